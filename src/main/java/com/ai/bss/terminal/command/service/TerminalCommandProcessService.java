/*
 * Declares a single operation that takes a terminal command and returns a TerminalCommand as its
 * result.
 */
package com.ai.bss.terminal.command.service;

import com.ai.bss.terminal.command.model.TerminalCommand;

public interface TerminalCommandProcessService {
	public TerminalCommand processTerminalCommand(TerminalCommand terminalCommand);
}
