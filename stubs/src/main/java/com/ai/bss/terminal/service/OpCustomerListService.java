package com.ai.bss.terminal.service;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the signed-in operator's customer list: the setting dmp.op.customer-ids
 * (comma-separated) lists the customers the operator may act for; empty means all.
 */
@Service
public class OpCustomerListService {

    @Value("${dmp.op.customer-ids:}")
    private String customerIds;

    /**
     * A null customer is permitted.
     */
    public boolean customerHasPermissions(Long customerId) {
        return customerId == null || customerIds.trim().isEmpty()
                || Arrays.asList(customerIds.replace(" ", "").split(",")).contains(customerId.toString());
    }
}
