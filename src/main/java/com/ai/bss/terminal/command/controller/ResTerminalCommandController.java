/*
 * Exposes POST endpoints under /dmp/resTerminalCommand that pass requests for stored command
 * records to ResTerminalCommandService and wrap the results in ResponseResult. The page query
 * first asks TerminalCommandService whether the device belongs to the chosen product, and it stops
 * with an error if it does not. A BaseException from the services becomes an error response
 * carrying its message, while any other exception leaves the method unhandled.
 */
package com.ai.bss.terminal.command.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.ResTerminalCommand;
import com.ai.bss.terminal.command.service.ResTerminalCommandService;
import com.ai.bss.terminal.command.service.TerminalCommandService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 指令Controller
 */
@Controller
@RequestMapping("/dmp/resTerminalCommand")
public class ResTerminalCommandController {

    @Autowired
    ResTerminalCommandService resTerminalCommandService;

    @Autowired
    TerminalCommandService terminalCommandService;


    @ResponseBody
    @RequestMapping(value = "/findResTerminalCommandForPage", method = RequestMethod.POST)
    public ResponseResult findTerminalCommandByStartTimeAndEndTimeForPage(@RequestBody RequestParams<TerminalCommandDto> requestParams) {
        try {
            TerminalCommandDto terminalCommandDto = requestParams.getBusinessParams();
            // The ownership check runs before any paging or query work, so a device that doesn't
            // match the product returns the error without touching the record store.
            boolean haveResource = terminalCommandService.verifyProductAndResouceId(terminalCommandDto);
            if (!haveResource) {
                return ResponseResult.error("设备ID不属于所选产品");
            }
            // A supplied page number is shifted down by one, so 3 becomes 2. When it is absent, the
            // first page (0) is used. The page size defaults to 10.
            int pageNumber = requestParams.getPageNumber() == null ? 0 : (requestParams.getPageNumber() - 1);
            int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();

            PageInfo pageInfo = new PageInfo(pageNumber, pageSize);

            // The service gets the same PageInfo that is later asked for the total, so the count
            // in the response is whatever the service stored on that object during the query.
            List<ResTerminalCommand> resTerminalCommandList = resTerminalCommandService.findTerminalCommandByStartTimeAndEndTime(terminalCommandDto, pageInfo);
            return ResponseResult.sucess(pageInfo.getTotalNumber(), resTerminalCommandList);
        } catch (BaseException be) {
            return ResponseResult.error(be.getMessage());
        }
    }

    @ResponseBody
    @RequestMapping(value = "/updateResTerminalCommand", method = RequestMethod.POST)
    public ResponseResult updateTerminalCommand(@RequestBody ResTerminalCommand resTerminalCommand) {
        try {
            resTerminalCommandService.updateResTerminalCommand(resTerminalCommand);
        } catch (BaseException be) {
            return ResponseResult.error(be.getMessage());
        }
        return ResponseResult.sucess();
    }

    @ResponseBody
    @RequestMapping(value = "/findResTerminalCommandDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalCommandDetail(@RequestBody TerminalCommandDto terminalCommandDto) {
        try {
            // Only the command id is read from the DTO, and any other fields in the body are
            // ignored for this lookup.
            String terminalCommandId = terminalCommandDto.getTerminalCommandId();
            ResTerminalCommand resTerminalCommand = resTerminalCommandService.findResTerminalCommand(terminalCommandId);
            return ResponseResult.sucess(resTerminalCommand);
        } catch (BaseException be) {
            return ResponseResult.error(be.getMessage());
        }
    }
}
