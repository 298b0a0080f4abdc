package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A message (command or event) spec of a resource spec, with its topic.
 */
@Entity
public class TerminalMessageSpec {

    @Id
    private Long specId;
    private String specName;
    private String messageTopic;
    private Long resourceSpecId;

    public Long getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getMessageTopic() {
        return messageTopic;
    }
}
