/*
 * Holds the values for looking up one data point; they are the fields that
 * TerminalDataPointRepository builds its row key from and compares against a probe.
 */
package com.ai.bss.terminal.command.dto;

/**
 * Query parameters of a data point; eventTime is epoch milliseconds.
 */
public class TerminalDataPointDto {

    private Long customerId;
    private Long resourceId;
    /**
     * Long epoch millis here, while TerminalDataPoint holds a Timestamp.
     */
    private Long eventTime;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }
}
