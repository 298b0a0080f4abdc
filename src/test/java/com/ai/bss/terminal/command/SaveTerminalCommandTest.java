/*
 * Sends commands through the save endpoint and checks both stores a send touches: the
 * res_terminal_command row read by JDBC and the TerminalCommand in TerminalCommandRepository. It
 * covers an immediate send, a send queued for an offline terminal, and each refusal or failure,
 * including which ones still leave a record.
 */
package com.ai.bss.terminal.command;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.bss.DmpTestBase;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.repository.TerminalCommandRepository;
import com.ai.bss.terminal.command.service.TerminalCommandProcessService;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

public class SaveTerminalCommandTest extends DmpTestBase {

    @Autowired
    TerminalCommandRepository terminalCommandRepository;

    @Autowired
    TerminalCommandProcessService terminalCommandProcessService;

    private ResultActions send(String json) throws Exception {
        return post("/dmp/terminalCommand/saveTerminalCommand", json);
    }

    /**
     * The newest record of a resource is taken as the one with the highest id.
     */
    private Map<String, Object> lastRecord(long resourceId) {
        return jdbc.queryForMap("SELECT * FROM res_terminal_command WHERE resource_id = ?"
                + " ORDER BY terminal_command_id DESC LIMIT 1", resourceId);
    }

    @Test
    public void sendsCommandsAndRecordsThem() throws Exception {
        // Online terminal 4001 with qos 701015001 is sent at once and recorded with status 3.
        send("{\"resourceId\":4001,\"commandSpecId\":3001,\"detailInfo\":\"reboot now\",\"qosLevel\":\"701015001\"}")
                .andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data").value("成功"));
        assertEquals("3", lastRecord(4001).get("COMMAND_STATUS"));

        // Offline 4002 with qos 701015002 is accepted and left at status 1. The topic alone
        // resolves command spec 3001 through resource spec 2001, and the customer and product
        // names are copied into the record.
        send("{\"resourceId\":4002,\"topic\":\"/cmd/reboot\",\"detailInfo\":\"later\",\"qosLevel\":\"701015002\"}")
                .andExpect(jsonPath("$.data").value("指令下发成功，等待执行..."));
        Map<String, Object> record = lastRecord(4002);
        assertEquals("1", record.get("COMMAND_STATUS"));
        assertEquals(3001L, record.get("COMMAND_SPEC_ID"));
        assertEquals("Acme", record.get("CUSTOMER_NAME"));
        assertEquals("Thermo", record.get("RESOURCE_SPEC_NAME"));

        // The repository entry shares the record's id and stores the qos as AT_LEAST_ONCE, with
        // data type 1.
        TerminalCommand probe = new TerminalCommand();
        probe.setResourceId(4002L);
        TerminalCommand sent = terminalCommandRepository.findTerminalCommand(probe);
        assertEquals(record.get("TERMINAL_COMMAND_ID").toString(), sent.getTerminalCommandId());
        assertEquals("AT_LEAST_ONCE", sent.getQosLevel());
        assertEquals("/cmd/reboot", sent.getTopic());
        assertEquals(Integer.valueOf(1), sent.getDataType());
        assertEquals("later", sent.getDetailInfo());
    }

    @Test
    public void refusesOrRecordsFailedSends() throws Exception {
        send("{\"resourceId\":9999,\"commandSpecId\":3001}").andExpect(jsonPath("$.message").value("设备为空！"));
        // The same offline terminal with qos 701015001 is refused, so whether an offline send is
        // queued depends on the qos.
        send("{\"resourceId\":4002,\"commandSpecId\":3001,\"qosLevel\":\"701015001\"}")
                .andExpect(jsonPath("$.message").value("设备不在线"));
        // Disabled 4004 gets the offline message even though its resource state is online.
        send("{\"resourceId\":4004,\"commandSpecId\":3001}").andExpect(jsonPath("$.message").value("设备不在线"));
        send("{\"resourceId\":4001,\"topic\":\"/cmd/unknown\"}")
                .andExpect(jsonPath("$.message").value("messageTopic或commandSpecId不正确！"));
        send("{\"resourceId\":4003,\"commandSpecId\":3001}")
                .andExpect(jsonPath("$.message").value(ExceptionMsgConsts.paramNotPermissions("设备")));

        // Spec 3002 has no topic: the send fails, yet it still leaves a record with status 4.
        send("{\"resourceId\":4001,\"commandSpecId\":3002}")
                .andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.message").value("指令缺少topic"));
        assertEquals("4", lastRecord(4001).get("COMMAND_STATUS"));

        // Points the service at an unreachable address to make the send fail. The address is
        // restored in finally because Spring caches the test context, with this bean, for other
        // test classes.
        Object url = ReflectionTestUtils.getField(terminalCommandProcessService, "dmpMgmtServiceUrl");
        ReflectionTestUtils.setField(terminalCommandProcessService, "dmpMgmtServiceUrl", "http://localhost:1/?msg=");
        try {
            send("{\"resourceId\":4001,\"commandSpecId\":3001}").andExpect(jsonPath("$.message").value("失败"));
            assertEquals("4", lastRecord(4001).get("COMMAND_STATUS"));
        } finally {
            ReflectionTestUtils.setField(terminalCommandProcessService, "dmpMgmtServiceUrl", url);
        }
    }
}
