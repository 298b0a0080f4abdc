package com.ai.bss.terminal.command.repository;

import com.ai.abc.jpa.hbase.HbaseTable;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.command.model.TerminalCommand;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Pages the HBase-side table of terminal commands.
 */
@Repository
public class TerminalCommandRepositoryForPage {

    @Autowired
    TerminalCommandRepository terminalCommandRepository;

    /**
     * The page that hbasePageInfo names of the commands between the templates' event times,
     * narrowed to those whose detailInfo contains the text when it is not empty; the total of
     * every match goes into hbasePageInfo.
     */
    public List<TerminalCommand> findTerminalCommandPage(TerminalCommand start, TerminalCommand end, String detailInfo,
                                                         HbasePageInfo hbasePageInfo) {
        List<TerminalCommand> found = terminalCommandRepository.findTerminalCommandList(start, end).stream()
                .filter(row -> StringUtils.isEmpty(detailInfo) || StringUtils.contains(row.getDetailInfo(), detailInfo))
                .collect(Collectors.toList());
        HbasePage<TerminalCommand> page = HbaseTable.page(found, hbasePageInfo.getPageNumber(), hbasePageInfo.getPageSize());
        hbasePageInfo.setTotalNumber(page.getTotalSize());
        return page.getResults();
    }
}
