/*
 * Spring Data repository of terminals, found by id and spec together, or by IMEI taking the first
 * match.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Terminal;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminalRepository extends JpaRepository<Terminal, Long> {

    Terminal findByResourceIdAndSpecId(Long resourceId, Long specId);

    Terminal findFirstByImei(String imei);
}
