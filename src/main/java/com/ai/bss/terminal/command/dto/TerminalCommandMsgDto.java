/*
 * Packs one outgoing terminal command: client_id, topic, qos_level and serial_number route it, and
 * msg, a MsgDto, carries the command id, content and data type.
 */
package com.ai.bss.terminal.command.dto;

/**
 * The message sent to the DMP management service; the getters give its JSON keys.
 */
public class TerminalCommandMsgDto {

    private String client_id;
    /**
     * Text rather than a number, matching TerminalCommand.qosLevel.
     */
    private String qos_level;
    private String serial_number;
    private MsgDto msg;
    private String topic;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getQos_level() {
        return qos_level;
    }

    public void setQos_level(String qos_level) {
        this.qos_level = qos_level;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public MsgDto getMsg() {
        return msg;
    }

    public void setMsg(MsgDto msg) {
        this.msg = msg;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
