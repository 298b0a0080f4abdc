/*
 * Declares two download operations, each taking command filter criteria and the HTTP response that
 * the export is written into.
 */
package com.ai.bss.terminal.command.service;

import com.ai.bss.terminal.command.dto.TerminalCommandDto;

import javax.servlet.http.HttpServletResponse;

public interface TerminalCommandExportService {
	public void downloadTerminalCommandDtoInfo(TerminalCommandDto terminalCommandDto,HttpServletResponse response) ;
	public void downloadResTerminalCommandInfo(TerminalCommandDto terminalCommandDto,HttpServletResponse response) ;
}
