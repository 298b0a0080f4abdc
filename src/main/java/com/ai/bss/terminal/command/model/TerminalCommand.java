/*
 * Holds one command event for the HBase-side store; TerminalCommandRepository builds its row key
 * from customerId, eventTime, eventState, resourceSpecId, commandSpecId and resourceId. The same
 * class also serves as a lookup probe and as the start and end templates of range scans, where an
 * unset field places no constraint. It mirrors ResTerminalCommand's ids and names but keys by a
 * String id and tracks an event state instead of a command status.
 */
package com.ai.bss.terminal.command.model;

import java.sql.Timestamp;

/**
 * A command sent to a terminal, kept in the HBase-side table.
 */
public class TerminalCommand {

    /**
     * A String, unlike ResTerminalCommand's Long key; it is not in the row key, and the
     * repository's probe matching ignores it.
     */
    private String terminalCommandId;
    private Long customerId;
    private String customerName;
    private Long resourceId;
    private String resourceName;
    private Long resourceSpecId;
    private String resourceSpecName;
    private Long commandSpecId;
    private String commandSpecName;
    private String topic;
    private String detailInfo;
    /**
     * Text, like TerminalCommandMsgDto.qos_level.
     */
    private String qosLevel;
    /**
     * An Integer here, while MsgDto.data_type is a String.
     */
    private Integer dataType;
    /**
     * Fills two characters of the row key, right after the reversed time, and is one of the fields
     * the repository's probe matching compares.
     */
    private String eventState;
    /**
     * Display text for eventState; this class does not derive it.
     */
    private String eventStateDisplay;
    private String description;
    /**
     * Feeds the reversed-time part of the row key, so newer events sort first, and is the value
     * compared against the start and end templates in range scans.
     */
    private Timestamp eventTime;
    /**
     * Preformatted text of eventTime, not kept in step by this class.
     */
    private String eventTimeStr;
    /**
     * Separate from eventTime; it is neither in the row key nor used in scan matching.
     */
    private Timestamp createDate;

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public String getResourceSpecName() {
        return resourceSpecName;
    }

    public void setResourceSpecName(String resourceSpecName) {
        this.resourceSpecName = resourceSpecName;
    }

    public Long getCommandSpecId() {
        return commandSpecId;
    }

    public void setCommandSpecId(Long commandSpecId) {
        this.commandSpecId = commandSpecId;
    }

    public String getCommandSpecName() {
        return commandSpecName;
    }

    public void setCommandSpecName(String commandSpecName) {
        this.commandSpecName = commandSpecName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getQosLevel() {
        return qosLevel;
    }

    public void setQosLevel(String qosLevel) {
        this.qosLevel = qosLevel;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getEventState() {
        return eventState;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public String getEventStateDisplay() {
        return eventStateDisplay;
    }

    public void setEventStateDisplay(String eventStateDisplay) {
        this.eventStateDisplay = eventStateDisplay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }
}
