package com.ai.bss.terminal.command.repository;

import org.springframework.stereotype.Repository;

/**
 * Pages the HBase-side table of resource operations; the service autowires it and calls nothing
 * on it yet.
 */
@Repository
public class TerminalResourceOperationRepositoryForPage {
}
