package com.ai.bss.customer.service;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.repository.CustomerRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the customer module's lookup.
 */
@Service
public class CustomerService {

    @Autowired
    CustomerRepository customerRepository;

    /**
     * The customer, or null when none has that id.
     */
    public Customer queryCustomerByCustomerId(Long customerId) {
        return customerId == null ? null : customerRepository.findById(customerId).orElse(null);
    }
}
