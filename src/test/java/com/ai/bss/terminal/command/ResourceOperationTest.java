/*
 * Drives the resource-operation endpoint with writes, reads and executes on terminal resources. It
 * then checks the operation log through its page and detail endpoints, and the error codes of
 * refused or failed operations. A read returns what was written just before, and the log keys
 * operations by the url with a leading slash.
 */
package com.ai.bss.terminal.command;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.bss.DmpTestBase;
import com.jayway.jsonpath.JsonPath;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

public class ResourceOperationTest extends DmpTestBase {

    private ResultActions operate(String endpoint, String url, String type, String value) throws Exception {
        // One leading slash is dropped before splitting, so 3303/0/5700 and /3303/0/5700 give the
        // same three parts for objectId, instanceId and resourceId. A null value leaves
        // operationValue out of the body.
        String[] parts = url.replaceFirst("^/", "").split("/");
        return post("/dmp/terminalResourceOperation/operationTerminalResource", "{\"endpoint\":\"" + endpoint
                + "\",\"url\":\"" + url + "\",\"operationType\":\"" + type + "\","
                + (value == null ? "" : "\"operationValue\":{\"id\":" + parts[2] + ",\"value\":\"" + value + "\"},")
                + "\"objectId\":\"" + parts[0] + "\",\"instanceId\":\"" + parts[1] + "\",\"resourceId\":\"" + parts[2] + "\"}");
    }

    private ResultActions page(String businessParams, int pageNumber, int pageSize) throws Exception {
        return post("/dmp/terminalResourceOperation/findTerminalResourceOperationForPage", "{\"businessParams\":{"
                + businessParams + "},\"pageNumber\":" + pageNumber + ",\"pageSize\":" + pageSize + "}");
    }

    @Test
    public void writesReadsAndExecutesResources() throws Exception {
        // Writes 21.5 to terminal 4001; the answer echoes 5700, the id sent in operationValue.
        operate("860000000000001", "3303/0/5700", "W", "21.5").andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.id").value(5700));
        // The same resource, given with a leading slash, reads back the value just written.
        operate("860000000000001", "/3303/0/5700", "R", null).andExpect(jsonPath("$.data.value").value("21.5"));
        operate("860000000000001", "3303/0/5605", "E", null).andExpect(jsonPath("$.success").value(true));

        // The log keys both operations under /3303/0/5700, newest first: the read, then the write
        // with state 1, the IMEI and the product name of spec 2001.
        page("\"url\":\"/3303/0/5700\"", 1, 10).andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[0].action").value("R"))
                .andExpect(jsonPath("$.data[0].actionResultDisplay").value("21.5"))
                .andExpect(jsonPath("$.data[1].action").value("W"))
                .andExpect(jsonPath("$.data[1].actionValue").value("21.5"))
                .andExpect(jsonPath("$.data[1].actionState").value("1"))
                .andExpect(jsonPath("$.data[1].imei").value("860000000000001"))
                .andExpect(jsonPath("$.data[1].specName").value("Thermo"));
        page("\"url\":\"/3303/0/5605\"", 1, 10).andExpect(jsonPath("$.data[0].actionState").value("1"));
    }

    @Test
    public void pagesAndFindsOperationsByFilters() throws Exception {
        // Two writes on the same resource, from 4003 and then 4001, so 4003's write is the older
        // entry.
        operate("860000000000003", "3311/0/5850", "W", "1");
        operate("860000000000001", "3311/0/5850", "W", "0");
        String url = "\"url\":\"/3311/0/5850\"";
        page(url, 1, 10).andExpect(jsonPath("$.total").value(2));
        page(url + ",\"imei\":\"860000000000003\"", 1, 10).andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].actionValue").value("1"));
        page(url + ",\"specId\":2001,\"actionState\":\"1\"", 1, 10).andExpect(jsonPath("$.total").value(2));
        page(url + ",\"specId\":2999", 1, 10).andExpect(jsonPath("$.total").value(0));
        // With no url filter, resourceId 5850 matches the resource part of the url, and the IMEI
        // leaves only 4003's write.
        page("\"actionState\":\"1\",\"specId\":2001,\"imei\":\"860000000000003\",\"resourceId\":\"5850\"", 1, 10)
                .andExpect(jsonPath("$.total").value(1));
        page(url + ",\"actionState\":\"0\"", 1, 10).andExpect(jsonPath("$.total").value(0));
        // A start time after both writes, or an end time before them, leaves nothing.
        page(url + ",\"startTime\":\"2099-01-01 00:00:00\"", 1, 10).andExpect(jsonPath("$.total").value(0));
        page(url + ",\"endTime\":\"2000-01-01 00:00:00\"", 1, 10).andExpect(jsonPath("$.total").value(0));
        // Page 2 at size 1 is the older entry, 4003's write; its body is kept to read the exact
        // operation time.
        String second = page(url, 2, 1).andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[0].imei").value("860000000000003")).andReturn().getResponse().getContentAsString();
        // With no paging fields both entries come back, the older one second.
        post("/dmp/terminalResourceOperation/findTerminalResourceOperationForPage", "{\"businessParams\":{" + url + "}}")
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.data[1].imei").value("860000000000003"));

        // The time is parsed with its milliseconds and zone into epoch milliseconds, because the
        // detail lookup matches it exactly; one millisecond earlier finds nothing.
        long operationTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .parse(JsonPath.read(second, "$.data[0].operationTime")).getTime();
        String detail = "{\"specId\":2001,\"resourceId\":\"5850\",\"operationTime\":";
        post("/dmp/terminalResourceOperation/findTerminalResourceOperationDetail", detail + operationTime + "}")
                .andExpect(jsonPath("$.data.imei").value("860000000000003"));
        post("/dmp/terminalResourceOperation/findTerminalResourceOperationDetail", detail + (operationTime - 1) + "}")
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    public void answersFailedOperationsWithTheirCodes() throws Exception {
        // A request with no url is refused with code 10013, the same code as an unknown IMEI
        // below.
        post("/dmp/terminalResourceOperation/operationTerminalResource", "{\"endpoint\":\"860000000000001\",\"operationType\":\"R\"}")
                .andExpect(jsonPath("$.code").value("10013")).andExpect(jsonPath("$.message").value("参数不得为空!"));
        operate("869999999999999", "3303/0/5700", "R", null).andExpect(jsonPath("$.code").value("10013"))
                .andExpect(jsonPath("$.message").value("设备不存在!"));
        // Once the terminal is found, failures carry code 23001 and the reason after a common
        // prefix. The cases are a write with no value, a non-numeric value, and resource 5999,
        // whose operation fails.
        operate("860000000000001", "3303/0/5700", "W", null).andExpect(jsonPath("$.code").value("23001"))
                .andExpect(jsonPath("$.message").value("操作资源失败：参数不得为空!"));
        operate("860000000000001", "3303/0/5700", "W", "hot").andExpect(jsonPath("$.code").value("23001"))
                .andExpect(jsonPath("$.message").value("操作资源失败：操作值必须为数字"));
        operate("860000000000001", "3303/0/5999", "R", null).andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.code").value("23001")).andExpect(jsonPath("$.message").value("操作资源失败：操作资源失败"));
    }
}
