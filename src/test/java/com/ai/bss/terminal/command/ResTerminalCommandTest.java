/*
 * Exercises the command-record endpoints against rows written straight into res_terminal_command.
 * It covers paging newest first, filtering by status, time window and resource ownership, updating
 * a record, looking one up, and exporting as CSV. The customer, resource and spec names in the
 * answers come from the record's own columns.
 */
package com.ai.bss.terminal.command;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.bss.DmpTestBase;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.service.TerminalCommandExportService;

import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.ResultActions;

public class ResTerminalCommandTest extends DmpTestBase {

    @Autowired
    TerminalCommandExportService terminalCommandExportService;

    /**
     * Records 900001 (success), 900002 (failure) and 900003 (success) of customer 1002 on three
     * days, and 900009 of customer 1001, all on resource 4009, whose records no other test reads.
     */
    @Before
    public void records() {
        // Statuses 3 and 4 drive the two display texts checked in the page test; 900009 belongs to
        // customer 1001, so it stays out of every customer-1002 query.
        record(900001, 1002, "3", "2026-01-01 10:00:00");
        record(900002, 1002, "4", "2026-01-02 10:00:00");
        record(900003, 1002, "3", "2026-01-03 10:00:00");
        record(900009, 1001, "1", "2026-01-04 10:00:00");
    }

    /**
     * Each detail_info is cmd plus the id, which the update test relies on to show the detail
     * survives an update.
     */
    private void record(long id, long customerId, String status, String time) {
        jdbc.update("MERGE INTO res_terminal_command (terminal_command_id, customer_id, customer_name, resource_id,"
                + " resource_name, resource_spec_id, resource_spec_name, command_spec_id, command_spec_name, detail_info,"
                + " command_time, command_status) KEY (terminal_command_id)"
                + " VALUES (?, ?, 'Beta', 4009, 'thermo-9', 2001, 'Thermo', 3001, 'reboot', ?, ?, ?)",
                id, customerId, "cmd" + id, Timestamp.valueOf(time), status);
    }

    /**
     * The page argument starts with a comma when given, so an empty string leaves out paging
     * altogether.
     */
    private ResultActions page(String businessParams, String page) throws Exception {
        return post("/dmp/resTerminalCommand/findResTerminalCommandForPage",
                "{\"businessParams\":" + businessParams + page + "}");
    }

    @Test
    public void pagesRecordsNewestFirst() throws Exception {
        // There are three matching records at page size 2: page 1 holds the newest two, 900003
        // then 900002, and page 2 holds the oldest, 900001.
        page("{\"customerId\":1002}", ",\"pageNumber\":1,\"pageSize\":2").andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value(900003))
                .andExpect(jsonPath("$.data[0].commandTimeStr").value("2026-01-03 10:00:00"))
                .andExpect(jsonPath("$.data[0].commandStatusDisplay").value("成功"))
                .andExpect(jsonPath("$.data[1].terminalCommandId").value(900002))
                .andExpect(jsonPath("$.data[1].commandStatusDisplay").value("失败"));
        page("{\"customerId\":1002}", ",\"pageNumber\":2,\"pageSize\":2")
                .andExpect(jsonPath("$.data[0].terminalCommandId").value(900001));
    }

    @Test
    public void filtersRecordsByStatusTimeAndOwnership() throws Exception {
        page("{\"customerId\":1002,\"commandStatus\":4}", ",\"pageNumber\":1").andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value(900002));
        // The window runs from noon of the first day to exactly ten on the second. 900001 falls
        // before it, and 900002, at the end instant, is kept, so the end bound is inclusive.
        page("{\"customerId\":1002,\"startTime\":\"2026-01-01 12:00:00\",\"endTime\":\"2026-01-02 10:00:00\"}",
                ",\"pageNumber\":1").andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].terminalCommandId").value(900002));
        // A start time with no end time is expected to leave all three records counted.
        page("{\"customerId\":1002,\"startTime\":\"2026-01-02 12:00:00\"}", ",\"pageNumber\":1")
                .andExpect(jsonPath("$.total").value(3));
        // Resource 4001 is of spec 2001, so pairing it with 2999 is refused with the mismatch
        // message.
        page("{\"resourceId\":4001,\"resourceSpecId\":2999}", "").andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("设备ID不属于所选产品"));

        // The export path with the same mismatch is expected to write nothing to the response
        // rather than throw.
        TerminalCommandDto notOwned = new TerminalCommandDto();
        notOwned.setResourceId(4001L);
        notOwned.setResourceSpecId(2999L);
        MockHttpServletResponse response = new MockHttpServletResponse();
        terminalCommandExportService.downloadResTerminalCommandInfo(notOwned, response);
        assertEquals("", response.getContentAsString());
    }

    @Test
    public void updatesOnlyTheStatus() throws Exception {
        // The body also carries a new detailInfo, but the lookup that follows shows only the
        // status changed and a status time was set.
        post("/dmp/resTerminalCommand/updateResTerminalCommand",
                "{\"terminalCommandId\":900009,\"commandStatus\":\"2\",\"detailInfo\":\"changed\"}")
                .andExpect(jsonPath("$.success").value(true));
        post("/dmp/resTerminalCommand/findResTerminalCommandDetail", "{\"terminalCommandId\":\"900009\"}")
                .andExpect(jsonPath("$.data.commandStatus").value("2"))
                .andExpect(jsonPath("$.data.commandStatusDisplay").value("超时"))
                .andExpect(jsonPath("$.data.detailInfo").value("cmd900009"))
                .andExpect(jsonPath("$.data.commandStatusTime").isNotEmpty());
        // An unknown id still answers success, just without data.
        post("/dmp/resTerminalCommand/findResTerminalCommandDetail", "{\"terminalCommandId\":\"900404\"}")
                .andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    public void exportsRecordsAsCsv() throws Exception {
        // Gives one detail a comma and quotes, so the CSV must wrap that field in quotes and
        // double the inner ones.
        jdbc.update("UPDATE res_terminal_command SET detail_info = 'say \"hi\", then reboot' WHERE terminal_command_id = 900003");
        // The window covers the second and third days, so 900001 is left out and the rows come
        // newest first.
        MockHttpServletResponse response = mvc.perform(get("/dmp/terminalCommand/exportTerminalCommandList")
                .param("customerId", "1002").param("startTime", "2026-01-02 00:00:00").param("endTime", "2026-01-03 23:00:00"))
                .andExpect(header().string("Content-Disposition", startsWith(
                        "attachment;filename=%E8%AE%BE%E5%A4%87%E6%8C%87%E4%BB%A4%E8%B7%9F%E8%B8%AA%E5%AF%BC%E5%87%BA%E7%BB%93%E6%9E%9C_")))
                .andReturn().getResponse();
        // Every data row ends with a comma before CRLF, while the header does not.
        assertEquals("指令ID,设备ID,设备名称,所属EC客户,所属产品,指令内容,指令,指令下发时间,执行结果\r\n"
                + "900003,4009,thermo-9,Beta,Thermo,\"say \"\"hi\"\", then reboot\",reboot,2026-01-03 10:00:00,成功,\r\n"
                + "900002,4009,thermo-9,Beta,Thermo,cmd900002,reboot,2026-01-02 10:00:00,失败,\r\n",
                response.getContentAsString());
    }
}
