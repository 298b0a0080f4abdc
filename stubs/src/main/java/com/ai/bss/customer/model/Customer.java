package com.ai.bss.customer.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stand-in for the customer module's customer: the id and name that commands carry.
 */
@Entity
public class Customer {

    @Id
    private Long customerId;
    private String customerName;

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }
}
