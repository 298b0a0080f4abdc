/*
 * Holds the inner body of a terminal command, nested as the msg field of TerminalCommandMsgDto
 * beside the routing fields.
 */
package com.ai.bss.terminal.command.dto;

/**
 * The msg part of a command message; the getters give its JSON keys.
 */
public class MsgDto {

    private String command_id;
    private String command_content;
    /**
     * A String here, while TerminalCommand keeps dataType as an Integer.
     */
    private String data_type;

    public String getCommand_id() {
        return command_id;
    }

    public void setCommand_id(String command_id) {
        this.command_id = command_id;
    }

    public String getCommand_content() {
        return command_content;
    }

    public void setCommand_content(String command_content) {
        this.command_content = command_content;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }
}
