/*
 * Collects the filters for querying resource operations: spec, IMEI, resource, action state and
 * path, plus a text time window and an exact operationTime. Each matches a field of
 * TerminalResourceOperation, which keeps the object, instance and resource segments of url in
 * separate fields as well.
 */
package com.ai.bss.terminal.command.dto;

/**
 * Query parameters of resource operations; url is "/object/instance/resource", times are
 * "yyyy-MM-dd HH:mm:ss", operationTime is epoch milliseconds.
 */
public class TerminalResourceOperationDto {

    private Long specId;
    private String imei;
    /**
     * A String, like TerminalResourceOperation.resourceId: the last path segment, not a numeric
     * key.
     */
    private String resourceId;
    /**
     * Also a String on the model, where TerminalResourceOperationRepository writes two characters
     * of it into the row key.
     */
    private String actionState;
    private String url;
    private String startTime;
    private String endTime;
    /**
     * Long epoch millis here, a Timestamp on TerminalResourceOperation.
     */
    private Long operationTime;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getActionState() {
        return actionState;
    }

    public void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }
}
