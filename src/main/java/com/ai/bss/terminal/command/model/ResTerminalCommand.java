/*
 * Maps the JPA entity for a command record, keyed by terminalCommandId, which
 * ResTerminalCommandRepository looks up as a Long. It keeps the ids of customer, resource,
 * resource spec and command spec next to their names, so one row carries both. Times come as a
 * Timestamp plus a preformatted string, and status as a raw value plus a display text; nothing in
 * the class keeps either pair in step.
 */
package com.ai.bss.terminal.command.model;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The record of a command sent to a terminal (the relation table res_terminal_command).
 */
@Entity
public class ResTerminalCommand {

    @Id
    private Long terminalCommandId;
    private Long customerId;
    private String customerName;
    private Long resourceId;
    private String resourceName;
    private Long resourceSpecId;
    private String resourceSpecName;
    private Long commandSpecId;
    private String commandSpecName;
    /**
     * Topic the command went out on, the same value TerminalCommandMsgDto.topic carries.
     */
    private String topic;
    /**
     * Free text; on the HBase-side TerminalCommand, TerminalCommandRepositoryForPage filters this
     * field by substring.
     */
    private String detailInfo;
    private Timestamp commandTime;
    private String commandTimeStr;
    /**
     * A String here, while TerminalCommandDto filters by an Integer commandStatus.
     */
    private String commandStatus;
    private String commandStatusDisplay;
    /**
     * Set on its own, separately from commandTime; no code here ties the two together.
     */
    private Timestamp commandStatusTime;

    public Long getTerminalCommandId() {
        return terminalCommandId;
    }

    public void setTerminalCommandId(Long terminalCommandId) {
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

    public Timestamp getCommandTime() {
        return commandTime;
    }

    public void setCommandTime(Timestamp commandTime) {
        this.commandTime = commandTime;
    }

    public String getCommandTimeStr() {
        return commandTimeStr;
    }

    public void setCommandTimeStr(String commandTimeStr) {
        this.commandTimeStr = commandTimeStr;
    }

    public String getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(String commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getCommandStatusDisplay() {
        return commandStatusDisplay;
    }

    public void setCommandStatusDisplay(String commandStatusDisplay) {
        this.commandStatusDisplay = commandStatusDisplay;
    }

    public Timestamp getCommandStatusTime() {
        return commandStatusTime;
    }

    public void setCommandStatusTime(Timestamp commandStatusTime) {
        this.commandStatusTime = commandStatusTime;
    }
}
