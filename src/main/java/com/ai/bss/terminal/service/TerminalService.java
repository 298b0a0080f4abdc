/*
 * Thin wrapper over TerminalRepository that adds only a null guard on the id lookup.
 */
package com.ai.bss.terminal.service;

import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.repository.TerminalRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Looks terminals up; each lookup answers null when no terminal matches.
 */
@Service
public class TerminalService {

    @Autowired
    TerminalRepository terminalRepository;

    public Terminal findTerminalSimpleByResoureId(Long resourceId) {
        // The null check is needed because Spring Data findById throws on a null id rather than
        // answering empty.
        return resourceId == null ? null : terminalRepository.findById(resourceId).orElse(null);
    }

    public Terminal findByResourceIdAndSpecId(Long resourceId, Long specId) {
        return terminalRepository.findByResourceIdAndSpecId(resourceId, specId);
    }

    public Terminal findTerminalByImei(String imei) {
        // When several terminals share an IMEI, whichever the query yields first is returned.
        return terminalRepository.findFirstByImei(imei);
    }
}
