/*
 * The lookup takes its id as a String, while the entity key is a Long; the paged query reads a
 * TerminalCommandDto's criteria together with a PageInfo.
 */
package com.ai.bss.terminal.command.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.ResTerminalCommand;

import java.util.List;

/**
 * Stores, updates and pages the records of commands sent to terminals.
 */
public interface ResTerminalCommandService {
	ResTerminalCommand findResTerminalCommand(String terminalCommandId);
	List<ResTerminalCommand> findTerminalCommandByStartTimeAndEndTime(TerminalCommandDto terminalCommandDto, PageInfo pageInfo);
	ResTerminalCommand saveResTerminalCommand(ResTerminalCommand resTerminalCommand);
	/**
	 * Kept separate from saveResTerminalCommand; both return the stored entity.
	 */
	ResTerminalCommand updateResTerminalCommand(ResTerminalCommand resTerminalCommand);
}
