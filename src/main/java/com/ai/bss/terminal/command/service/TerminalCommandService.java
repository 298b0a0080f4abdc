/*
 * Declares saving, single lookup, row-key-prefix lookup and time-window searches for terminal
 * commands, with results returned either as plain lists or as HbasePage pages.
 */
package com.ai.bss.terminal.command.service;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.TerminalCommand;

import java.sql.Timestamp;
import java.util.List;

public interface TerminalCommandService {
	String saveTerminalCommand(TerminalCommand terminalCommand);
	TerminalCommand findTerminalCommand(TerminalCommand terminalCommand);
	List<TerminalCommand> findByRowKeyPrefixFilter(TerminalCommand terminalCommand);
	/**
	 * Takes an HbasePageInfo and a detailInfo string on top of the id and time filters, and
	 * returns a plain list.
	 */
	List<TerminalCommand> findTerminalCommandByStartTimeAndEndTimeForPage(Long customerId, Long commandSpecId, Long resourceSpecId , Long resourceId, Timestamp startTime, Timestamp endTime,HbasePageInfo hbasePageInfo,String detailInfo);
	/**
	 * The CSV export of ResTerminalCommand rows returns without writing anything when this answers
	 * false.
	 */
	boolean verifyProductAndResouceId(TerminalCommandDto terminalCommandDto);
	/**
	 * The pipe-separated export calls this overload with customer, command spec and resource ids,
	 * an optional time window, and page number and size.
	 */
	HbasePage<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(Long customerId, Long commandSpecId,Long resourceId,  Timestamp startTime, Timestamp endTime, int pageNum, int pageSize);
	HbasePage<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(TerminalCommandDto terminalCommandDto,Timestamp startTime, Timestamp endTime,int pageNum,int pageSize);
	List<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(Long customerId, Long commandSpecId,Long resourceSpecId,Long resourceId,  Timestamp startTime, Timestamp endTime);
}
