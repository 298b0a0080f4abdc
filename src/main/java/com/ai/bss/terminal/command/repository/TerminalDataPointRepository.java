package com.ai.bss.terminal.command.repository;

import com.ai.abc.jpa.hbase.HbaseTable;
import com.ai.bss.terminal.command.model.TerminalDataPoint;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The HBase-side table of data points. Row key: customerId(10) + resourceId(10) + reversed
 * eventTime(19), so the newest data point of a terminal comes first.
 */
@Repository
public class TerminalDataPointRepository {

    private final HbaseTable<TerminalDataPoint> table = new HbaseTable<>();

    public void saveTerminalDataPoint(TerminalDataPoint terminalDataPoint) {
        table.put(HbaseTable.number(terminalDataPoint.getCustomerId(), 10)
                + HbaseTable.number(terminalDataPoint.getResourceId(), 10)
                + HbaseTable.reversedTime(terminalDataPoint.getEventTime()), terminalDataPoint);
    }

    /**
     * The first data point whose customerId, resourceId and eventTime equal those that the probe
     * sets; null when none.
     */
    public TerminalDataPoint findTerminalDataPoint(TerminalDataPoint probe) {
        List<TerminalDataPoint> found = table.scan(null, row -> HbaseTable.same(probe.getCustomerId(), row.getCustomerId())
                && HbaseTable.same(probe.getResourceId(), row.getResourceId())
                && HbaseTable.same(probe.getEventTime(), row.getEventTime()));
        return found.isEmpty() ? null : found.get(0);
    }
}
