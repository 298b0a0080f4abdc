/*
 * Records one LwM2M operation on a device resource for the HBase-side store.
 * TerminalResourceOperationRepository keys it by reversed operationTime, actionState, specId,
 * imei, objectId, instanceId and resourceId, so the newest operations sort first across all
 * devices. The url holds the object/instance/resource path, whose segments are also kept apart,
 * each with its name. Two times are tracked: operationTime forms the key and the scan range,
 * actionTime is kept beside it, and each has a preformatted string twin.
 */
package com.ai.bss.terminal.command.model;

import java.sql.Timestamp;

/**
 * An operation on a terminal resource over LwM2M, kept in the HBase-side table.
 */
public class TerminalResourceOperation {

    /**
     * Not in the row key; the imei stands for the device there.
     */
    private Long deviceId;
    /**
     * Fills a 20-character slot of the row key, after specId.
     */
    private String imei;
    /**
     * Written as 12 characters of the row key and compared, with resourceId, when a probe is
     * matched.
     */
    private Long specId;
    private String specName;
    /**
     * The whole "/object/instance/resource" path, duplicating the three segment fields below.
     */
    private String url;
    /**
     * objectId, instanceId and resourceId are Strings taking 6, 2 and 6 characters at the end of
     * the row key, in that order.
     */
    private String objectId;
    private String objectName;
    private String instanceId;
    private String instanceName;
    /**
     * A path segment, not a numeric id.
     */
    private String resourceId;
    private String resourceName;
    private String action;
    private String actionValue;
    /**
     * The only action field in the row key: two characters right after the reversed time.
     */
    private String actionState;
    /**
     * Raw result, while actionResultDisplay holds its display text; nothing here keeps them in
     * step.
     */
    private String actionResult;
    private String actionResultDisplay;
    /**
     * Drives the leading reversed time of the key and the range check in scans;
     * TerminalResourceOperationDto carries it as Long millis.
     */
    private Timestamp operationTime;
    private String operationTimeStr;
    /**
     * Used in neither the row key nor the scan range.
     */
    private Timestamp actionTime;
    private String actionTimeStr;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getActionState() {
        return actionState;
    }

    public void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public String getActionResult() {
        return actionResult;
    }

    public void setActionResult(String actionResult) {
        this.actionResult = actionResult;
    }

    public String getActionResultDisplay() {
        return actionResultDisplay;
    }

    public void setActionResultDisplay(String actionResultDisplay) {
        this.actionResultDisplay = actionResultDisplay;
    }

    public Timestamp getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Timestamp operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperationTimeStr() {
        return operationTimeStr;
    }

    public void setOperationTimeStr(String operationTimeStr) {
        this.operationTimeStr = operationTimeStr;
    }

    public Timestamp getActionTime() {
        return actionTime;
    }

    public void setActionTime(Timestamp actionTime) {
        this.actionTime = actionTime;
    }

    public String getActionTimeStr() {
        return actionTimeStr;
    }

    public void setActionTimeStr(String actionTimeStr) {
        this.actionTimeStr = actionTimeStr;
    }
}
