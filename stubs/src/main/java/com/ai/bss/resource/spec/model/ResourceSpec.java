package com.ai.bss.resource.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stand-in for the resource-spec module's product spec: id, name and data exchange protocol code.
 */
@Entity
public class ResourceSpec {

    @Id
    private Long specId;
    private String specName;
    private Long dataExchangeProtocol;

    public Long getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public Long getDataExchangeProtocol() {
        return dataExchangeProtocol;
    }
}
