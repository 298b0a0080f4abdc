/*
 * Carries the criteria a caller supplies when looking up command records, which
 * ResTerminalCommandService.findTerminalCommandByStartTimeAndEndTime takes together with a
 * PageInfo. Every field is a nullable wrapper, so an unset criterion stays null rather than
 * defaulting to zero. The Long ids line up with those on ResTerminalCommand and TerminalCommand.
 */
package com.ai.bss.terminal.command.dto;

/**
 * Query parameters of terminal commands and their records; times are "yyyy-MM-dd HH:mm:ss",
 * eventTime is epoch milliseconds.
 */
public class TerminalCommandDto {

    /**
     * A String, as ResTerminalCommandService.findResTerminalCommand takes it, whereas
     * ResTerminalCommand's key and the repository lookup use a Long.
     */
    private String terminalCommandId;
    private Long customerId;
    private Long commandSpecId;
    private Long resourceSpecId;
    private Long resourceId;
    /**
     * An Integer here, but a String on TerminalCommand, where it fills two characters of the HBase
     * row key.
     */
    private Integer eventState;
    private Long eventTime;
    /**
     * An Integer here, while ResTerminalCommand stores commandStatus as a String.
     */
    private Integer commandStatus;
    /**
     * Text bounds of a time window, kept apart from the exact eventTime.
     */
    private String startTime;
    private String endTime;

    public String getTerminalCommandId() {
        return terminalCommandId;
    }

    public void setTerminalCommandId(String terminalCommandId) {
        this.terminalCommandId = terminalCommandId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getCommandSpecId() {
        return commandSpecId;
    }

    public void setCommandSpecId(Long commandSpecId) {
        this.commandSpecId = commandSpecId;
    }

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getEventState() {
        return eventState;
    }

    public void setEventState(Integer eventState) {
        this.eventState = eventState;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
