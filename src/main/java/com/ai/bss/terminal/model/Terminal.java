package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A terminal (device): its product spec, customer, IMEI, management state and online state, whose
 * codes are in TerminalConsts.
 */
@Entity
public class Terminal {

    @Id
    private Long resourceId;
    private Long specId;
    private Long customerId;
    private String resourceName;
    private String imei;
    private String mgmtState;
    private String resourceState;

    public Long getResourceId() {
        return resourceId;
    }

    public Long getSpecId() {
        return specId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getImei() {
        return imei;
    }

    public String getMgmtState() {
        return mgmtState;
    }

    public String getResourceState() {
        return resourceState;
    }
}
