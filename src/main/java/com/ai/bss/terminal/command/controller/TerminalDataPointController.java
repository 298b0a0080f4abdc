/*
 * Serves /dmp/terminalDataPoint endpoints that look up and save data point records through
 * TerminalDataPointService. The two lookups build a TerminalDataPoint probe from the request input
 * and return the service's match, while the save passes the posted body straight through.
 */
package com.ai.bss.terminal.command.controller;

import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.command.dto.TerminalDataPointDto;
import com.ai.bss.terminal.command.model.TerminalDataPoint;
import com.ai.bss.terminal.command.service.TerminalDataPointService;

import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 数据点Controller
 */
@Controller
@RequestMapping("/dmp/terminalDataPoint")
public class TerminalDataPointController {

    @Autowired
    TerminalDataPointService terminalDataPointService;

    @ResponseBody
    @RequestMapping(value = "/findTerminalDataPoint", method = RequestMethod.GET)
    public ResponseResult findTerminalDataPoint(@RequestParam(required=false) Long customerId) {
        TerminalDataPoint terminalDataPoint = new TerminalDataPoint();
        terminalDataPoint.setCustomerId(customerId);
        return ResponseResult.sucess(terminalDataPointService.findTerminalDataPoint(terminalDataPoint));
    }

    @ResponseBody
    @RequestMapping(value = "/saveTerminalDataPoint", method = RequestMethod.POST)
    public ResponseResult saveTerminalDataPoint(@RequestBody TerminalDataPoint terminalDataPoint) {
        // No exception is caught here, so a failing save propagates instead of producing an error
        // result.
        terminalDataPointService.saveTerminalDataPoint(terminalDataPoint);
        return ResponseResult.sucess();
    }

    @ResponseBody
    @RequestMapping(value = "/findTerminalCommandDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalCommandDetail(@RequestBody TerminalDataPointDto terminalDataPointDto) {
        TerminalDataPoint terminalDataPoint = new TerminalDataPoint();
        terminalDataPoint.setCustomerId(terminalDataPointDto.getCustomerId());
        terminalDataPoint.setResourceId(terminalDataPointDto.getResourceId());
        terminalDataPoint.setResourceId(terminalDataPointDto.getResourceId());
        // eventTime is epoch milliseconds; when it is missing, the probe has no time at all.
        if(terminalDataPointDto.getEventTime()!=null){
            terminalDataPoint.setEventTime(new Timestamp(terminalDataPointDto.getEventTime()));
        }
        // The probe variable is reused to hold the service's result, which is what the response
        // carries.
        terminalDataPoint = terminalDataPointService.findTerminalDataPoint(terminalDataPoint);
        return ResponseResult.sucess(terminalDataPoint);
    }

}
