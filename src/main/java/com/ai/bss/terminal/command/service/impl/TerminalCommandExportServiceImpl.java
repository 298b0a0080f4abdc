/*
 * Turns terminal command search results into downloadable CSV files written to the HTTP response
 * through ExportCsvUtils. One path reads ResTerminalCommand rows through ResTerminalCommandService
 * and joins fields with commas; the other reads TerminalCommand rows from an HbasePage search,
 * joins them with '|' and requires a customer id. Both build one text line per record, quote text
 * fields through csvValue, and only log an error when the export utility reports failure.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.DateUtils;
import com.ai.bss.infrastructure.util.ExportCsvUtils;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.ResTerminalCommand;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.service.ResTerminalCommandService;
import com.ai.bss.terminal.command.service.TerminalCommandExportService;
import com.ai.bss.terminal.command.service.TerminalCommandService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalCommandExportServiceImpl implements TerminalCommandExportService {
	private static final Logger log = LoggerFactory.getLogger(TerminalCommandExportServiceImpl.class);
	/**
	 * Used only by downloadTerminalCommandDtoInfo, which asks for page 1 of up to 999999 rows;
	 * downloadResTerminalCommandInfo declares a local pageSize that hides this field.
	 */
	private int pageNum=1;
	private int pageSize = 999999;
	@Autowired
	TerminalCommandService terminalCommandService;
	@Autowired
	ResTerminalCommandService resTerminalCommandService;

	/**
	 * When verification fails, or the search returns a null list, nothing is written to the
	 * response. Only one page is read, page 0 of 500 rows sorted newest first, so at most the 500
	 * newest matching commands reach the file.
	 */
	@Override
	public void downloadResTerminalCommandInfo(TerminalCommandDto terminalCommandDto, HttpServletResponse response) {
		if (!terminalCommandService.verifyProductAndResouceId(terminalCommandDto)) {
			return;
		}
		
		int pageNumber = 0;
		int pageSize = 500;
		PageInfo pageInfo = new PageInfo(pageNumber, pageSize);
		List<ResTerminalCommand> resTerminalCommandList = resTerminalCommandService.findTerminalCommandByStartTimeAndEndTime(terminalCommandDto, pageInfo);
		List<String> csvList = new ArrayList<>();
		if (null!=resTerminalCommandList) {
			for (ResTerminalCommand terminalCommand : resTerminalCommandList) {
				StringBuffer lineData = new StringBuffer();
				// csvValue gets the same separator that joins the row, so a resource name holding
				// a comma is quoted instead of spilling into the next column. A null resource id
				// prints as an empty field.
				lineData.append(terminalCommand.getTerminalCommandId()).append(",")
						.append(terminalCommand.getResourceId()==null?"":terminalCommand.getResourceId()).append(",")
						.append(csvValue(terminalCommand.getResourceName(), ",")).append(",")
						.append(csvValue(terminalCommand.getCustomerName(), ",")).append(",")
						.append(csvValue(terminalCommand.getResourceSpecName(), ",")).append(",")
						.append(csvValue(terminalCommand.getDetailInfo(), ",")).append(",")
						.append(csvValue(terminalCommand.getCommandSpecName(), ",")).append(",")
						.append(terminalCommand.getCommandTimeStr()==null?"":terminalCommand.getCommandTimeStr()).append(",")
						.append(terminalCommand.getCommandStatusDisplay()==null?"":terminalCommand.getCommandStatusDisplay()).append(",")
					  ;

				csvList.add(lineData.toString());
			}

			// The header has nine comma-separated columns in the same order as the row fields.
			// Each row also ends with a trailing comma. Text values are quoted where they hold the
			// separator, a quote or a line break.
			String sTitle = "指令ID,设备ID,设备名称,所属EC客户,所属产品,指令内容,指令,指令下发时间,执行结果";
			String fileName = "设备指令跟踪导出结果_" + DateUtils.getCurFullDateString() + ".csv";
			// A false return from exportFile is only logged; no exception reaches the caller and
			// the response is left as the utility left it.
			if (!ExportCsvUtils.exportFile(fileName, sTitle, csvList, 1000000, response)) {
				log.error("生成csv文件失败");
			}
		}

	}
	/**
	 * Requires a DTO with a customer id, otherwise throws BaseException for a missing customer ID
	 * parameter. Start and end strings are parsed only when non-empty; an absent bound stays null
	 * and is passed to the HBase search as null. Only customerId, commandSpecId, resourceId and
	 * the two times are passed on, so resourceSpecId and commandStatus in the DTO do not narrow
	 * this export.
	 */
	@Override
	public void downloadTerminalCommandDtoInfo(TerminalCommandDto terminalCommandDto, HttpServletResponse response) {
		Timestamp ts=null,te=null;
		if(terminalCommandDto !=null && terminalCommandDto.getCustomerId()!=null) {
		if (!StringUtils.isEmpty(terminalCommandDto.getStartTime())){
			ts = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getStartTime());
        }
        if (!StringUtils.isEmpty(terminalCommandDto.getEndTime())){
        	te = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getEndTime());
        }
		HbasePage<TerminalCommand> page = terminalCommandService.findTerminalCommandByStartTimeAndEndTime(terminalCommandDto.getCustomerId(), terminalCommandDto.getCommandSpecId(), terminalCommandDto.getResourceId(), ts, te, pageNum, pageSize);
		// A null result list skips the loop and the export, so no file is produced.
		List<TerminalCommand> terminalCommandList = page.getResults();
		List<String> csvList = new ArrayList<>();
		if (null!=terminalCommandList) {
			for (TerminalCommand terminalCommand : terminalCommandList) {
				StringBuffer lineData = new StringBuffer();
				// With '|' as the separator, csvValue quotes a field only when it holds '|', a
				// quote or a line break, so commas inside text stay unquoted. The event time and
				// event state display fill the last two columns.
				lineData.append(terminalCommand.getTerminalCommandId()).append("|")
						.append(terminalCommand.getResourceId()==null?"":terminalCommand.getResourceId()).append("|")
						.append(csvValue(terminalCommand.getResourceName(), "|")).append("|")
						.append(csvValue(terminalCommand.getCustomerName(), "|")).append("|")
						.append(csvValue(terminalCommand.getResourceSpecName(), "|")).append("|")
						.append(csvValue(terminalCommand.getDetailInfo(), "|")).append("|")
						.append(csvValue(terminalCommand.getCommandSpecName(), "|")).append("|")
						.append(terminalCommand.getEventTimeStr()==null?"":terminalCommand.getEventTimeStr()).append("|")
						.append(terminalCommand.getEventStateDisplay()==null?"":terminalCommand.getEventStateDisplay()).append("|")
					  ;

				csvList.add(lineData.toString());
			}

			// The header uses the same '|' separator and column order as the rows, even though the
			// file name ends in .csv.
			String sTitle = "指令ID|设备ID|设备名称|所属EC客户|所属产品|指令内容|指令|指令下发时间|执行结果";
			String fileName = "设备指令跟踪导出结果_" + DateUtils.getCurFullDateString() + ".csv";
			if (!ExportCsvUtils.exportFile(fileName, sTitle, csvList, 1000000, response)) {
				log.error("生成csv文件失败");
			}
		}
		}
		else {
			throw new BaseException(ExceptionMsgConsts.paramNotNull("客户ID"));
		}
	}

	/**
	 * A text value as one CSV field: empty when null, and in double quotes, with its quotes doubled,
	 * when it holds the separator, a quote or a line break.
	 */
	private static String csvValue(String value, String separator) {
		if (value == null) {
			return "";
		}
		// Example: with separator ',' the value a"b,c becomes "a""b,c", while with '|' the value
		// a,b is returned unchanged.
		if (value.contains(separator) || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}

}
