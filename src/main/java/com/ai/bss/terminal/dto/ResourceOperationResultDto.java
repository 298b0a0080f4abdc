package com.ai.bss.terminal.dto;

import java.util.Date;

/**
 * The value of a terminal resource: its id, value and the time of the operation.
 */
public class ResourceOperationResultDto {

    private Integer id;
    private String value;
    private Date operationTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }
}
