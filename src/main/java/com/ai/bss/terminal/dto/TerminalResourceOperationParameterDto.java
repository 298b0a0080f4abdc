/*
 * Carries one request to operate a resource of a terminal, naming the target twice: once as the
 * single url string and once as separate object, instance and resource ids with their names. It
 * holds no logic, so the class itself does not check that the url and the separate ids agree, or
 * that a write has a value. The tests expect those checks, and the lookup of the endpoint as an
 * IMEI, to happen when the request is handled.
 */
package com.ai.bss.terminal.dto;

/**
 * An operation to run on a terminal resource: endpoint (IMEI), url "object/instance/resource",
 * operationType R, W or E and, for W, the value.
 */
public class TerminalResourceOperationParameterDto {

    private String endpoint;
    private String url;
    private String operationType;
    /**
     * Set only for a write; in the tests its id repeats the resource id of the url, and a
     * non-numeric value is refused.
     */
    private ResourceOperationResultDto operationValue;
    private String objectId;
    private String objectName;
    private String instanceId;
    private String instanceName;
    private String resourceId;
    private String resourceName;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public ResourceOperationResultDto getOperationValue() {
        return operationValue;
    }

    public void setOperationValue(ResourceOperationResultDto operationValue) {
        this.operationValue = operationValue;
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
}
