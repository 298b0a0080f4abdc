/*
 * Declares an operation that acts on a terminal resource from a parameter DTO and returns a result
 * DTO, plus paged time-window searches of stored resource operations and a single lookup.
 */
package com.ai.bss.terminal.command.service;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.terminal.command.dto.TerminalResourceOperationDto;
import com.ai.bss.terminal.command.model.TerminalResourceOperation;
import com.ai.bss.terminal.dto.ResourceOperationResultDto;
import com.ai.bss.terminal.dto.TerminalResourceOperationParameterDto;

import java.sql.Timestamp;

public interface TerminalResourceOperationService {
	ResourceOperationResultDto operationTerminalResource(TerminalResourceOperationParameterDto parameterDto);
	HbasePage<TerminalResourceOperation> findTerminalResourceOperationByStartTimeAndEndTime(Long customerId, Long resourceSpecId,Long resourceId,  Timestamp startTime, Timestamp endTime, int pageNum, int pageSize);
	/**
	 * Same paged search as the overload above, with the filters bundled in a DTO instead of
	 * separate customer, resource spec and resource ids.
	 */
	HbasePage<TerminalResourceOperation> findTerminalResourceOperationByStartTimeAndEndTime(TerminalResourceOperationDto terminalResourceOperationDto, Timestamp startTime, Timestamp endTime, int pageNum, int pageSize);
	TerminalResourceOperation findTerminalResourceOperation(TerminalResourceOperation terminalResourceOperation);
}
