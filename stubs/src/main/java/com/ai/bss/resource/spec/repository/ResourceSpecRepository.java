package com.ai.bss.resource.spec.repository;

import com.ai.bss.resource.spec.model.ResourceSpec;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Stand-in for the resource-spec module's store.
 */
public interface ResourceSpecRepository extends JpaRepository<ResourceSpec, Long> {
}
