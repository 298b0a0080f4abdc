/*
 * Holds one data point reported by a terminal for the HBase-side store.
 * TerminalDataPointRepository keys it by customerId, resourceId and reversed eventTime, so the
 * rows of one terminal sit together. Names sit next to their ids as plain text.
 */
package com.ai.bss.terminal.command.model;

import java.sql.Timestamp;

/**
 * A data point reported by a terminal, kept in the HBase-side table.
 */
public class TerminalDataPoint {

    private Long customerId;
    private Long resourceId;
    private String resourceName;
    private Long specId;
    private String specName;
    private String messageTopic;
    /**
     * Not in the row key, which is built from customerId, resourceId and eventTime alone.
     */
    private Long terminalEventId;
    private String terminalEventName;
    /**
     * A Timestamp here, while TerminalDataPointDto carries the same instant as Long epoch millis;
     * Timestamp.getTime converts one way and new Timestamp(long) the other.
     */
    private Timestamp eventTime;
    /**
     * Preformatted text of eventTime, not derived here.
     */
    private String eventTimeStr;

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

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public Long getTerminalEventId() {
        return terminalEventId;
    }

    public void setTerminalEventId(Long terminalEventId) {
        this.terminalEventId = terminalEventId;
    }

    public String getTerminalEventName() {
        return terminalEventName;
    }

    public void setTerminalEventName(String terminalEventName) {
        this.terminalEventName = terminalEventName;
    }

    public Timestamp getEventTime() {
        return eventTime;
    }

    public void setEventTime(Timestamp eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventTimeStr() {
        return eventTimeStr;
    }

    public void setEventTimeStr(String eventTimeStr) {
        this.eventTimeStr = eventTimeStr;
    }
}
