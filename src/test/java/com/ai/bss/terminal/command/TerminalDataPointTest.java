/*
 * Exercises the terminal data point endpoints through MockMvc. It saves three points for two
 * customers, then checks the lookup by customer and the detail lookup by customer, resource and
 * event time. Every lookup reads what the three saves wrote, so the posts must run first.
 */
package com.ai.bss.terminal.command;

import static org.hamcrest.Matchers.endsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.bss.DmpTestBase;

import org.junit.Test;

public class TerminalDataPointTest extends DmpTestBase {

    @Test
    public void savesAndFindsDataPoints() throws Exception {
        // The millisecond part, 123, is what the eventTimeStr check below expects at the end of
        // the formatted text. The detail lookups send this same value back to match the point.
        long eventTime = 1767261600123L;
        post("/dmp/terminalDataPoint/saveTerminalDataPoint", "{\"customerId\":1002,\"resourceId\":4001,"
                + "\"messageTopic\":\"/event/temp\",\"eventTime\":" + eventTime + "}").andExpect(jsonPath("$.success").value(true));
        post("/dmp/terminalDataPoint/saveTerminalDataPoint", "{\"customerId\":1002,\"resourceId\":4002,\"messageTopic\":\"/event/none\"}");
        // Customer 1098's point is saved with neither topic nor time, and its answer is not
        // checked. The lookup for that customer below still expects no data.
        post("/dmp/terminalDataPoint/saveTerminalDataPoint", "{\"customerId\":1098,\"resourceId\":9999}");

        mvc.perform(get("/dmp/terminalDataPoint/findTerminalDataPoint").param("customerId", "1002"))
                .andExpect(jsonPath("$.data.resourceId").value(4001))
                .andExpect(jsonPath("$.data.resourceName").value("thermo-1"))
                .andExpect(jsonPath("$.data.terminalEventId").value(3003))
                .andExpect(jsonPath("$.data.terminalEventName").value("temperature"))
                .andExpect(jsonPath("$.data.specId").value(2001))
                .andExpect(jsonPath("$.data.specName").value("Thermo"))
                .andExpect(jsonPath("$.data.eventTimeStr").value(endsWith(".123")));
        mvc.perform(get("/dmp/terminalDataPoint/findTerminalDataPoint").param("customerId", "1098"))
                .andExpect(jsonPath("$.data").doesNotExist());

        // Sent without eventTime, the answer is expected to name the resource but carry no event
        // name for it.
        String detail = "{\"customerId\":1002,\"resourceId\":4002}";
        post("/dmp/terminalDataPoint/findTerminalCommandDetail", detail)
                .andExpect(jsonPath("$.data.resourceName").value("thermo-2"))
                .andExpect(jsonPath("$.data.terminalEventName").doesNotExist());
        post("/dmp/terminalDataPoint/findTerminalCommandDetail", "{\"customerId\":1002,\"resourceId\":4001,\"eventTime\":"
                + eventTime + "}").andExpect(jsonPath("$.data.messageTopic").value("/event/temp"));
        // One millisecond later, 1767261600124, finds nothing, so the detail lookup is expected to
        // match the event time exactly.
        post("/dmp/terminalDataPoint/findTerminalCommandDetail", "{\"customerId\":1002,\"resourceId\":4001,\"eventTime\":"
                + (eventTime + 1) + "}").andExpect(jsonPath("$.data").doesNotExist());
    }
}
