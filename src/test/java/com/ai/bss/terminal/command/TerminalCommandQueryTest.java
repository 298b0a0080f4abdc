/*
 * Checks lookups, paging, filtering and export of TerminalCommand entries written through
 * TerminalCommandRepository rather than by JDBC. It works both through the HTTP endpoints and by
 * calling the services directly. All three commands share customer 1002 and resource spec 2001, so
 * each filter is measured against a known set of three.
 */
package com.ai.bss.terminal.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.abc.exception.BaseException;
import com.ai.bss.DmpTestBase;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.repository.TerminalCommandRepository;
import com.ai.bss.terminal.command.service.TerminalCommandExportService;
import com.ai.bss.terminal.command.service.TerminalCommandService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.ResultActions;

public class TerminalCommandQueryTest extends DmpTestBase {

    @Autowired
    TerminalCommandRepository terminalCommandRepository;

    @Autowired
    TerminalCommandService terminalCommandService;

    @Autowired
    TerminalCommandExportService terminalCommandExportService;

    /**
     * Commands h1, h2, h3 of customer 1002 on three days.
     */
    @Before
    public void commands() {
        // h1 and h3 share spec 3001 and terminal 4001; h2 alone has spec 3002, terminal 4002 and
        // state 1, which the filters below pick apart.
        command("h1", 1002L, "3", 3001L, 4001L, "2026-02-01 10:00:00", "reboot now");
        command("h2", 1002L, "1", 3002L, 4002L, "2026-02-02 10:00:00", "set interval");
        command("h3", 1002L, "4", 3001L, 4001L, "2026-02-03 10:00:00", "reboot again");
    }

    /**
     * The customer, resource and spec names are never set, so the export rows leave those columns
     * blank; eventStateDisplay is what the export prints as the result.
     */
    private void command(String id, Long customerId, String state, Long commandSpecId, Long resourceId, String time, String detail) {
        TerminalCommand command = new TerminalCommand();
        command.setTerminalCommandId(id);
        command.setCustomerId(customerId);
        command.setEventState(state);
        command.setResourceSpecId(2001L);
        command.setCommandSpecId(commandSpecId);
        command.setResourceId(resourceId);
        command.setEventTime(Timestamp.valueOf(time));
        command.setEventTimeStr(time);
        command.setDetailInfo(detail);
        command.setEventStateDisplay("state " + state);
        terminalCommandRepository.saveTerminalCommand(command);
    }

    /**
     * customerId 1002 is always sent, so businessParams must start with a comma when given.
     */
    private ResultActions page(String businessParams, int pageNumber, int pageSize) throws Exception {
        return post("/dmp/terminalCommand/findTerminalCommandForPage", "{\"businessParams\":{\"customerId\":1002"
                + businessParams + "},\"pageNumber\":" + pageNumber + ",\"pageSize\":" + pageSize + "}");
    }

    private static List<String> ids(List<TerminalCommand> commands) {
        return commands.stream().map(TerminalCommand::getTerminalCommandId).collect(Collectors.toList());
    }

    @Test
    public void findsTheNewestCommandOfACustomer() throws Exception {
        // With no other filter, the newest of the three, h3, is returned.
        mvc.perform(get("/dmp/terminalCommand/findTerminalCommand").param("customerId", "1002"))
                .andExpect(jsonPath("$.data.terminalCommandId").value("h3"));
    }

    @Test
    public void pagesCommandsNewestFirst() throws Exception {
        // Three commands at page size 2 give h3 and h2 on page 1, and h1 alone on page 2.
        page("", 1, 2).andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value("h3"))
                .andExpect(jsonPath("$.data[1].terminalCommandId").value("h2"));
        // Empty start and end strings are expected to act as no bounds.
        page(",\"startTime\":\"\",\"endTime\":\"\"", 2, 2).andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value("h1"));
        // Without paging fields, the first page starts with h3 and the total still counts all
        // three.
        post("/dmp/terminalCommand/findTerminalCommandForPage", "{\"businessParams\":{\"customerId\":1002}}")
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.data[0].terminalCommandId").value("h3"));
    }

    @Test
    public void eachFilterNarrowsThePage() throws Exception {
        page(",\"eventState\":1", 1, 10).andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value("h2"));
        page(",\"resourceSpecId\":2002", 1, 10).andExpect(jsonPath("$.total").value(0));
        // Both spec-3001 commands come back newest first, so h1 is second.
        page(",\"commandSpecId\":3001", 1, 10).andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[1].terminalCommandId").value("h1"));
        page(",\"resourceId\":4002", 1, 10).andExpect(jsonPath("$.data[0].terminalCommandId").value("h2"))
                .andExpect(jsonPath("$.total").value(1));
        // From noon of the first day to exactly ten on the second keeps only h2, so the end bound
        // includes its own instant.
        page(",\"startTime\":\"2026-02-01 12:00:00\",\"endTime\":\"2026-02-02 10:00:00\"", 1, 10)
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].terminalCommandId").value("h2"));
        // Here a start time alone drops h1, unlike the record page in ResTerminalCommandTest,
        // where it leaves all records counted.
        page(",\"startTime\":\"2026-02-02 00:00:00\"", 1, 10).andExpect(jsonPath("$.total").value(2));
        // Customer 1003 is outside the permitted ids, so the page is refused rather than answered
        // empty.
        post("/dmp/terminalCommand/findTerminalCommandForPage", "{\"businessParams\":{\"customerId\":1003},"
                + "\"pageNumber\":1,\"pageSize\":10}").andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(ExceptionMsgConsts.paramNotPermissions("设备")));
    }

    @Test
    public void findsTheCommandOfADetail() throws Exception {
        // The detail lookup is expected to match eventTime to the millisecond: h2's own time finds
        // it, and one second later finds nothing.
        String detail = "{\"customerId\":1002,\"commandSpecId\":3002,\"resourceSpecId\":2001,\"resourceId\":4002,"
                + "\"eventState\":1,\"eventTime\":";
        post("/dmp/terminalCommand/findTerminalCommandDetail", detail + Timestamp.valueOf("2026-02-02 10:00:00").getTime() + "}")
                .andExpect(jsonPath("$.data.terminalCommandId").value("h2"));
        post("/dmp/terminalCommand/findTerminalCommandDetail", detail + Timestamp.valueOf("2026-02-02 10:00:01").getTime() + "}")
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    public void serviceCallsReturnTheMatchingCommands() {
        TerminalCommand probe = new TerminalCommand();
        probe.setCustomerId(1002L);
        probe.setCommandSpecId(3001L);
        // Customer 1002 and spec 3001 select h3 and h1, newest first.
        assertEquals(Arrays.asList("h3", "h1"), ids(terminalCommandService.findByRowKeyPrefixFilter(probe)));
        // With only resource 4002 besides the customer, the call yields h2; adding 2002 as the
        // third argument matches nothing.
        assertEquals(Arrays.asList("h2"), ids(terminalCommandService.findTerminalCommandByStartTimeAndEndTime(
                1002L, null, null, 4002L, null, null)));
        assertEquals(Arrays.asList(), ids(terminalCommandService.findTerminalCommandByStartTimeAndEndTime(
                1002L, null, 2002L, 4002L, null, null)));
        // Filled in as an output: the call returns only h3, while getTotalNumber reports both
        // spec-3001 commands after the start time.
        HbasePageInfo pageInfo = new HbasePageInfo(1, 1);
        assertEquals(Arrays.asList("h3"), ids(terminalCommandService.findTerminalCommandByStartTimeAndEndTimeForPage(
                1002L, 3001L, 2001L, null, Timestamp.valueOf("2026-02-01 00:00:00"), null, pageInfo, "reboot")));
        assertEquals(2, pageInfo.getTotalNumber());
    }

    @Test
    public void exportsCommandsWithBars() throws Exception {
        // Customer 1002 and a start time alone select h3 and h2. Columns are separated by bars,
        // each row ends with one, and the result column prints eventStateDisplay.
        TerminalCommandDto dto = new TerminalCommandDto();
        dto.setCustomerId(1002L);
        dto.setStartTime("2026-02-02 00:00:00");
        MockHttpServletResponse response = new MockHttpServletResponse();
        terminalCommandExportService.downloadTerminalCommandDtoInfo(dto, response);
        assertEquals("指令ID|设备ID|设备名称|所属EC客户|所属产品|指令内容|指令|指令下发时间|执行结果\r\n"
                + "h3|4001||||reboot again||2026-02-03 10:00:00|state 4|\r\n"
                + "h2|4002||||set interval||2026-02-02 10:00:00|state 1|\r\n", response.getContentAsString());
        // Without a customer id, the export throws BaseException carrying the not-null message for
        // the customer id.
        try {
            terminalCommandExportService.downloadTerminalCommandDtoInfo(new TerminalCommandDto(), response);
            fail();
        } catch (BaseException e) {
            assertEquals(ExceptionMsgConsts.paramNotNull("客户ID"), e.getMessage());
        }
    }
}
