package com.ai.bss.terminal.command.repository;

import com.ai.abc.jpa.hbase.HbaseTable;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.terminal.command.model.TerminalCommand;

import java.util.List;

import org.apache.hadoop.hbase.filter.FilterList;
import org.springframework.stereotype.Repository;

/**
 * The HBase-side table of terminal commands. Row key: customerId(10) + reversed eventTime(19) +
 * eventState(2) + resourceSpecId(11) + commandSpecId(11) + resourceId(10); the tail is the layout
 * that TerminalCommandServiceImpl.generateFilterList matches, and the newest command comes first.
 */
@Repository
public class TerminalCommandRepository {

    private final HbaseTable<TerminalCommand> table = new HbaseTable<>();

    public void saveTerminalCommand(TerminalCommand terminalCommand) {
        table.put(HbaseTable.number(terminalCommand.getCustomerId(), 10)
                + HbaseTable.reversedTime(terminalCommand.getEventTime())
                + HbaseTable.text(terminalCommand.getEventState(), 2)
                + HbaseTable.number(terminalCommand.getResourceSpecId(), 11)
                + HbaseTable.number(terminalCommand.getCommandSpecId(), 11)
                + HbaseTable.number(terminalCommand.getResourceId(), 10), terminalCommand);
    }

    /**
     * The first command whose key fields equal every key field that the probe sets; null when none.
     */
    public TerminalCommand findTerminalCommand(TerminalCommand probe) {
        List<TerminalCommand> found = findByRowKeyPrefixFilter(probe);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The commands whose key fields equal every key field that the probe sets.
     */
    public List<TerminalCommand> findByRowKeyPrefixFilter(TerminalCommand probe) {
        return table.scan(null, row -> sameIds(probe, row) && HbaseTable.same(probe.getEventTime(), row.getEventTime()));
    }

    /**
     * One 1-based page of the commands between the start and end templates' event times.
     */
    public HbasePage<TerminalCommand> findTerminalCommand(TerminalCommand end, TerminalCommand start, int pageNumber,
                                                          int pageSize, FilterList filterList, boolean inclusive) {
        return HbaseTable.page(findTerminalCommandList(start, end, filterList, inclusive), pageNumber, pageSize);
    }

    public List<TerminalCommand> findTerminalCommandList(TerminalCommand start, TerminalCommand end) {
        return findTerminalCommandList(start, end, null, true);
    }

    /**
     * The commands whose event time lies between the templates' (a null bound is open; inclusive
     * keeps the bounds themselves), whose ids equal those set on the start template and whose row
     * keys pass the filter list.
     */
    List<TerminalCommand> findTerminalCommandList(TerminalCommand start, TerminalCommand end, FilterList filterList,
                                                  boolean inclusive) {
        return table.scan(filterList, row -> sameIds(start, row)
                && HbaseTable.between(row.getEventTime(), start.getEventTime(), end.getEventTime(), inclusive));
    }

    private static boolean sameIds(TerminalCommand probe, TerminalCommand row) {
        return HbaseTable.same(probe.getCustomerId(), row.getCustomerId())
                && HbaseTable.same(probe.getEventState(), row.getEventState())
                && HbaseTable.same(probe.getResourceSpecId(), row.getResourceSpecId())
                && HbaseTable.same(probe.getCommandSpecId(), row.getCommandSpecId())
                && HbaseTable.same(probe.getResourceId(), row.getResourceId());
    }
}
