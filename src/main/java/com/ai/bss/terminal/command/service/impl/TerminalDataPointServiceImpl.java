/*
 * Enriches and stores terminal data points, and looks them up by delegating to the data point
 * repository. Saving fills in the event time and its text form, the terminal's resource name, the
 * message spec matched by topic, and the resource spec details. A data point whose resource id
 * matches no terminal is dropped without being stored.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.command.model.TerminalDataPoint;
import com.ai.bss.terminal.command.repository.TerminalCommandRepositoryForPage;
import com.ai.bss.terminal.command.repository.TerminalDataPointRepository;
import com.ai.bss.terminal.command.service.TerminalDataPointService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.service.TerminalService;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalDataPointServiceImpl implements TerminalDataPointService {

    private static final Logger log = LoggerFactory.getLogger(TerminalDataPointServiceImpl.class);

    @Autowired
    TerminalDataPointRepository terminalDataPointRepository;

    @Autowired
    TerminalCommandRepositoryForPage terminalCommandRepositoryForPage;

    @Autowired
    TerminalService terminalService;

    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;


    @Autowired
    ResourceSpecService resourceSpecService;


    @Override
    public void saveTerminalDataPoint(TerminalDataPoint terminalDataPoint) {
        Timestamp eventTime = null;
        // A missing event time defaults to the current time, so every stored point has both a
        // timestamp and its formatted string.
        if (terminalDataPoint.getEventTime() == null) {
            eventTime = new Timestamp(System.currentTimeMillis());
            terminalDataPoint.setEventTime(eventTime);
        }
        eventTime = terminalDataPoint.getEventTime();
        // The format includes milliseconds and uses the JVM's default time zone, for example
        // "2024-01-05 08:30:12.045"; a new instance is made per call because SimpleDateFormat is
        // not thread-safe.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        terminalDataPoint.setEventTimeStr(sdf.format(eventTime));

        Terminal terminal = terminalService.findTerminalSimpleByResoureId(terminalDataPoint.getResourceId());
        // Returning here skips the save entirely, so points from unknown resources are silently
        // discarded.
        if (terminal == null) {
            return;
        }
        terminalDataPoint.setResourceName(terminal.getResourceName());
        // The message spec is looked up by the point's topic together with the terminal's spec id;
        // if none is found, the event name and id stay unset.
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResoureSpecId(terminalDataPoint.getMessageTopic(), terminal.getSpecId());
        if (terminalMessageSpec != null) {
            terminalDataPoint.setTerminalEventName(terminalMessageSpec.getSpecName());
            terminalDataPoint.setTerminalEventId(terminalMessageSpec.getSpecId());
        }
        try {
            // A null spec or a failed lookup throws inside this block, leaving specId and specName
            // unset.
            ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminal.getSpecId());
            terminalDataPoint.setSpecId(resourceSpec.getSpecId());
            terminalDataPoint.setSpecName(resourceSpec.getSpecName());
        }catch(Exception e){
            // spec details are optional; the data point is saved without them
        }
        terminalDataPointRepository.saveTerminalDataPoint(terminalDataPoint);

    }


    /**
     * Pure delegation; the probe object's fields are passed to the repository unchanged.
     */
    @Override
    public TerminalDataPoint findTerminalDataPoint(TerminalDataPoint terminalDataPoint) {

        return terminalDataPointRepository.findTerminalDataPoint(terminalDataPoint);
    }

}
