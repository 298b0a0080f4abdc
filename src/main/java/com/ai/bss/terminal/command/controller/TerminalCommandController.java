/*
 * Serves /dmp/terminalCommand endpoints that look up, page through and save command events through
 * TerminalCommandService. The lookups build a TerminalCommand probe from the request fields and
 * ask the service for the matching record. The page query parses the optional start and end times
 * and checks that the device belongs to the chosen product. It then asks the service for an
 * HbasePage, whose total and results form the response.
 */
package com.ai.bss.terminal.command.controller;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.service.TerminalCommandService;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 指令Controller
 */
@Controller
@RequestMapping("/dmp/terminalCommand")
public class TerminalCommandController {

    @Autowired
    TerminalCommandService terminalCommandService;

    @ResponseBody
    @RequestMapping(value = "/findTerminalCommand", method = RequestMethod.GET)
    public ResponseResult findTerminalCommand(@RequestParam(required = false) Long customerId) {
        TerminalCommand terminalCommand = new TerminalCommand();
        terminalCommand.setCustomerId(customerId);
        return ResponseResult.sucess(terminalCommandService.findTerminalCommand(terminalCommand));
    }

    /**
     * @Description 按时间段分页查询指令
     */

    @ResponseBody
    @RequestMapping(value = "/findTerminalCommandForPage", method = RequestMethod.POST)
    public ResponseResult findTerminalCommandByStartTimeAndEndTimeForPage(@RequestBody RequestParams<TerminalCommandDto> requestParams) {

        // Each bound stays null when its string is null or empty, and it is then passed to the
        // service as null.
        Timestamp ts = null;
        Timestamp te = null;
        TerminalCommandDto terminalCommandDto = requestParams.getBusinessParams();
        if (!StringUtils.isEmpty(terminalCommandDto.getStartTime())) {
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getStartTime());
        }
        if (!StringUtils.isEmpty(terminalCommandDto.getEndTime())) {
            te = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getEndTime());
        }

        // This check runs only after the timestamps are built; a device outside the selected
        // product yields an error response and no query.
        boolean haveResource = terminalCommandService.verifyProductAndResouceId(terminalCommandDto);
        if (!haveResource) {
            return ResponseResult.error("设备ID不属于所选产品");
        }
        // An absent page number or size defaults to the first page of 10. Unlike the
        // ResTerminalCommand page query, nothing is shifted here.
        int pageNumber = requestParams.getPageNumber() == null ? 1 : requestParams.getPageNumber();
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        HbasePage<TerminalCommand> page = terminalCommandService.findTerminalCommandByStartTimeAndEndTime(terminalCommandDto, ts, te, pageNumber, pageSize);
        // The response total is the page's total size, not the number of results in this page.
        return ResponseResult.sucess(page.getTotalSize(), page.getResults());
    }

    @ResponseBody
    @RequestMapping(value = "/saveTerminalCommand", method = RequestMethod.POST)
    public ResponseResult saveTerminalCommand(@RequestBody TerminalCommand terminalCommand) {
        // Starts empty and is replaced by the text the service returns from the save; a
        // BaseException skips that and returns an error instead.
        String msg = "";
        try {
            msg = terminalCommandService.saveTerminalCommand(terminalCommand);
        } catch (BaseException be) {
            return ResponseResult.error(be.getMessage());
        }
        return ResponseResult.sucess(msg);
    }

    @ResponseBody
    @RequestMapping(value = "/findTerminalCommandDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalCommandDetail(@RequestBody TerminalCommandDto terminalCommandDto) {
        TerminalCommand terminalCommand = new TerminalCommand();
        terminalCommand.setCustomerId(terminalCommandDto.getCustomerId());
        terminalCommand.setCommandSpecId(terminalCommandDto.getCommandSpecId());
        terminalCommand.setResourceSpecId(terminalCommandDto.getResourceSpecId());
        terminalCommand.setResourceId(terminalCommandDto.getResourceId());
        // Appending an empty string turns the event state into text, since the model's setter
        // takes a String.
        terminalCommand.setEventState(terminalCommandDto.getEventState() + "");
        // eventTime arrives as epoch milliseconds; when it is absent the probe leaves the time
        // unset rather than using the current time.
        if (terminalCommandDto.getEventTime() != null) {
            terminalCommand.setEventTime(new Timestamp(terminalCommandDto.getEventTime()));
        }
        TerminalCommand result = terminalCommandService.findTerminalCommand(terminalCommand);
        return ResponseResult.sucess(result);
    }
}
