package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Looks message specs up; each lookup answers null when no spec matches.
 */
@Service
public class TerminalMessageSpecService {

    @Autowired
    TerminalMessageSpecRepository terminalMessageSpecRepository;

    public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
        return terminalMessageSpecRepository.findById(specId).orElse(null);
    }

    /**
     * The spec with the topic among the message specs of the resource spec.
     */
    public TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resourceSpecId) {
        return terminalMessageSpecRepository.findFirstByMessageTopicAndResourceSpecId(messageTopic, resourceSpecId);
    }
}
