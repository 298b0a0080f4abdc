package com.ai.bss.terminal.command.repository;

import com.ai.abc.jpa.hbase.HbaseTable;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.terminal.command.model.TerminalResourceOperation;

import java.util.List;

import org.apache.hadoop.hbase.filter.FilterList;
import org.springframework.stereotype.Repository;

/**
 * The HBase-side table of resource operations. Row key: reversed operationTime(19) +
 * actionState(2) + specId(12) + imei(20) + objectId(6) + instanceId(2) + resourceId(6), the layout
 * that TerminalResourceOperationServiceImpl.generateFilterList matches; the newest comes first.
 */
@Repository
public class TerminalResourceOperationRepository {

    private final HbaseTable<TerminalResourceOperation> table = new HbaseTable<>();

    public void saveTerminalResourceOperation(TerminalResourceOperation operation) {
        table.put(HbaseTable.reversedTime(operation.getOperationTime())
                + HbaseTable.text(operation.getActionState(), 2)
                + HbaseTable.number(operation.getSpecId(), 12)
                + HbaseTable.text(operation.getImei(), 20)
                + HbaseTable.text(operation.getObjectId(), 6)
                + HbaseTable.text(operation.getInstanceId(), 2)
                + HbaseTable.text(operation.getResourceId(), 6), operation);
    }

    /**
     * The first operation whose specId, resourceId and operationTime equal those that the probe
     * sets; null when none.
     */
    public TerminalResourceOperation findTerminalResourceOperation(TerminalResourceOperation probe) {
        List<TerminalResourceOperation> found = table.scan(null, row -> sameIds(probe, row)
                && HbaseTable.same(probe.getOperationTime(), row.getOperationTime()));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * One 1-based page of the operations whose operation time lies between the start and end
     * templates' (a null bound is open; inclusive keeps the bounds themselves), whose ids equal
     * those set on the start template and whose row keys pass the filter list.
     */
    public HbasePage<TerminalResourceOperation> findTerminalResourceOperation(TerminalResourceOperation end,
            TerminalResourceOperation start, int pageNumber, int pageSize, FilterList filterList, boolean inclusive) {
        return HbaseTable.page(table.scan(filterList, row -> sameIds(start, row)
                && HbaseTable.between(row.getOperationTime(), start.getOperationTime(), end.getOperationTime(), inclusive)),
                pageNumber, pageSize);
    }

    private static boolean sameIds(TerminalResourceOperation probe, TerminalResourceOperation row) {
        return HbaseTable.same(probe.getSpecId(), row.getSpecId())
                && HbaseTable.same(probe.getResourceId(), row.getResourceId());
    }
}
