/*
 * Serves /dmp/terminalResourceOperation endpoints for device operation records through
 * TerminalResourceOperationService. When the bounds are missing, the page query fills in a default
 * time window of the last seven days up to now, then returns an HbasePage's total and results. The
 * detail query builds a probe from the spec, resource and operation time. The operate endpoint
 * hands its optional body to the service and returns the service's result.
 */
package com.ai.bss.terminal.command.controller;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.command.dto.TerminalResourceOperationDto;
import com.ai.bss.terminal.command.model.TerminalResourceOperation;
import com.ai.bss.terminal.command.service.TerminalResourceOperationService;
import com.ai.bss.terminal.dto.ResourceOperationResultDto;
import com.ai.bss.terminal.dto.TerminalResourceOperationParameterDto;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 设备操作Controller
 */
@Controller
@RequestMapping("/dmp/terminalResourceOperation")
public class TerminalResourceOperationController {

    @Autowired
    TerminalResourceOperationService terminalResourceOperationService;

    @ResponseBody
    @RequestMapping(value = "/findTerminalResourceOperationForPage", method = RequestMethod.POST)
    public ResponseResult findTerminalResourceOperationForPage(@RequestBody RequestParams<TerminalResourceOperationDto> requestParams) {

        Timestamp ts = null;
        Timestamp te = null;
        // An empty DTO is used when businessParams is absent, so the later getStartTime and
        // getEndTime calls do not run on null.
        TerminalResourceOperationDto terminalResourceOperationDto = new TerminalResourceOperationDto();

        if (requestParams.getBusinessParams() != null) {
            terminalResourceOperationDto = requestParams.getBusinessParams();
        }
        // Builds the default start: the current moment moved back seven calendar days and
        // formatted as text with whole-second precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.DATE arithmetic rolls across month and year ends, so the default start is seven
        // days earlier in local time even at the start of a month.
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        String day = format.format(d);

        if (!StringUtils.isEmpty(terminalResourceOperationDto.getStartTime())) {
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalResourceOperationDto.getStartTime());
        } else {
            // The formatted string is parsed back, so the default start drops milliseconds; a
            // request with neither bound covers the past seven days, ending at the current
            // millisecond.
            ts = TimestampUtils.dateTimeStringToTimestamp(day);
        }

        if (!StringUtils.isEmpty(terminalResourceOperationDto.getEndTime())) {
            te = TimestampUtils.dateTimeStringToTimestamp(terminalResourceOperationDto.getEndTime());
        } else {
            te = new Timestamp(System.currentTimeMillis());
        }

        // An absent page number or size defaults to the first page of 10.
        int pageNumber = requestParams.getPageNumber() == null ? 1 : requestParams.getPageNumber();
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        HbasePage<TerminalResourceOperation> page = terminalResourceOperationService.findTerminalResourceOperationByStartTimeAndEndTime(terminalResourceOperationDto, ts, te, pageNumber, pageSize);
        return ResponseResult.sucess(page.getTotalSize(), page.getResults());
    }

    @ResponseBody
    @RequestMapping(value = "/findTerminalResourceOperationDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalResourceOperationDetail(@RequestBody TerminalResourceOperationDto terminalResourceOperationDto) {
        TerminalResourceOperation terminalResourceOperation = new TerminalResourceOperation();
        // Only the spec id, resource id and operation time are copied, so other DTO fields play no
        // part in the lookup.
        terminalResourceOperation.setSpecId(terminalResourceOperationDto.getSpecId());
        terminalResourceOperation.setResourceId(terminalResourceOperationDto.getResourceId());
        // operationTime is epoch milliseconds; when it is absent, the probe leaves it unset.
        if (terminalResourceOperationDto.getOperationTime() != null) {
            terminalResourceOperation.setOperationTime(new Timestamp(terminalResourceOperationDto.getOperationTime()));
        }
        TerminalResourceOperation result = terminalResourceOperationService.findTerminalResourceOperation(terminalResourceOperation);
        return ResponseResult.sucess(result);
    }

    @ResponseBody
    @RequestMapping(value = "/operationTerminalResource", method = RequestMethod.POST)
    public ResponseResult operationTerminalResource(@RequestBody(required = false) TerminalResourceOperationParameterDto terminalResourceOperationParameterDto) {
        ResourceOperationResultDto resourceOperationResultDto = terminalResourceOperationService.operationTerminalResource(terminalResourceOperationParameterDto);
        return ResponseResult.sucess(resourceOperationResultDto);
    }
}
