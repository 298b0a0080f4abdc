package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Customer;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Stand-in for the customer module's store.
 */
public interface CustomerRepository extends JpaRepository<Customer, Long> {
}
