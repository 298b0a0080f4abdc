/*
 * Exports command records for download through GET /dmp/terminalCommand/exportTerminalCommandList.
 * Optional query parameters are copied into a TerminalCommandDto, which
 * TerminalCommandExportService receives together with the servlet response to write the export.
 */
package com.ai.bss.terminal.command.controller;

import com.ai.bss.infrastructure.annotations.EnableExportException;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.service.TerminalCommandExportService;
import com.ai.bss.terminal.command.service.TerminalCommandService;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Unlike the other command controllers, this one is a RestController, so results are serialized
 * without a ResponseBody annotation on each method.
 */
@RestController
@RequestMapping("/dmp/terminalCommand")
public class TerminalCommandImportExportController {

    private static final Logger log = LoggerFactory.getLogger(TerminalCommandImportExportController.class);

    @Autowired
    TerminalCommandService terminalCommandService;

    @Autowired
    private TerminalCommandExportService terminalCommandExportService;

    @EnableExportException
    @RequestMapping(value = "/exportTerminalCommandList", method = RequestMethod.GET)
    public ResponseResult downloadTerminalCommandInfo(@RequestParam(required = false) String startTime,
                                                      @RequestParam(required = false) String endTime,
                                                      @RequestParam(required = false) Long customerId,
                                                      @RequestParam(required = false) Long commandSpecId,
                                                      @RequestParam(required = false) Long resourceIdOrNa,
                                                      HttpServletResponse response) {
        // Every parameter is optional, so any DTO field may be null; the resourceIdOrNa parameter
        // is stored as the DTO's resource id.
        TerminalCommandDto terminalCommandDto = new TerminalCommandDto();
        terminalCommandDto.setStartTime(startTime);
        terminalCommandDto.setEndTime(endTime);
        terminalCommandDto.setCustomerId(customerId);
        terminalCommandDto.setCommandSpecId(commandSpecId);
        terminalCommandDto.setResourceId(resourceIdOrNa);
        // The export writes through the response object it is handed, and the ResponseResult is
        // returned only once the export call has returned without throwing.
        terminalCommandExportService.downloadResTerminalCommandInfo(terminalCommandDto, response);
        return ResponseResult.sucess();
    }
}
