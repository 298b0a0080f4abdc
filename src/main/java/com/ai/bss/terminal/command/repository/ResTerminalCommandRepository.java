/*
 * Gives JPA access to ResTerminalCommand rows by their Long key, plus Specification queries for
 * dynamic filters.
 */
package com.ai.bss.terminal.command.repository;

import com.ai.bss.terminal.command.model.ResTerminalCommand;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ResTerminalCommandRepository extends JpaRepository<ResTerminalCommand, Long>, JpaSpecificationExecutor<ResTerminalCommand> {

    /**
     * Returns null rather than an Optional when no row matches.
     */
    ResTerminalCommand findByTerminalCommandId(Long terminalCommandId);
}
