package com.ai.bss.terminal.constant;

/**
 * Terminal state codes: mgmtState of a disabled terminal, resourceState of an offline one.
 */
public class TerminalConsts {

    public static final String RESOURCE_STATUS_DISABLE = "disable";

    public static final String RESOURCE_STATUS_OFFLINE = "offline";
}
