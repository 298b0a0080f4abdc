/*
 * Collects the shared constants for terminal commands: event status codes, each with the text
 * shown to users, and two delivery quality-of-service names, each paired with a numeric id string.
 */
package com.ai.bss.terminal.command.constant;

public class TerminalCommandConsts {

    //指令成功
    public static final String COMMAND_EVENT_STATUS_SUCCESS = "3";
    public static final String COMMAND_EVENT_STATUS_SUCCESS_DISPLAY = "成功";

    //指令失败
    public static final String COMMAND_EVENT_STATUS_FAILURE = "4";
    public static final String COMMAND_EVENT_STATUS_FAILURE_DISPLAY = "失败";

    //指令超时
    public static final String COMMAND_EVENT_STATUS_TIMEOUT = "2";
    public static final String COMMAND_EVENT_STATUS_TIMEOUT_DISPLAY = "超时";

    //指令下发
    public static final String COMMAND_EVENT_STATUS_EXECUTING = "1";
    public static final String COMMAND_EVENT_STATUS_EXECUTING_DISPLAY = "指令下发成功，等待执行...";

    /**
     * Delivery guarantee names; the QOS1 and QOS0 suffixes match the id constants below.
     */
    public static final String COMMAND_QOS1 = "AT_LEAST_ONCE";
    public static final String COMMAND_QOS0 = "AT_MOST_ONCE";

    public static final String COMMAND_QOS1_ID = "701015002";
    public static final String COMMAND_QOS0_ID = "701015001";

    public static final Long COMMAND_STATUS_ID = 701007L;
}
