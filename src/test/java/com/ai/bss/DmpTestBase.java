/*
 * Shared base of the integration tests. It starts DevicePlatformStandIn once per JVM, boots the
 * whole application with MockMvc on in-memory H2, and reseeds the customer, product, message-spec
 * and terminal rows before every test. Subclasses add their own rows in their own @Before methods,
 * which JUnit runs after this one, and send JSON through post.
 */
package com.ai.bss;

import com.ai.bss.stub.DevicePlatformStandIn;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The running service on an in-memory database, with the device-platform stand-in on port 18090,
 * the Redis of the settings, and customers 1001 and 1002 permitted to the operator.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:dmp;DB_CLOSE_DELAY=-1",
        "dmpmgmt.service.url=http://localhost:18090/dmpmgmt/command?msg=",
        "lwm2m.client.url=http://localhost:18090/lwm2m/", "dmp.op.customer-ids=1001,1002"})
@AutoConfigureMockMvc
public abstract class DmpTestBase {

    static {
        try {
            // Runs when the class first loads, before Spring builds the context, so port 18090
            // named in the properties answers from the first request.
            DevicePlatformStandIn.start(18090);
        } catch (IOException e) {
            // A static initializer may not throw a checked exception, so a failed start is
            // rethrown unchecked and the test class fails to load.
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Terminals 4001 (online), 4002 (offline), 4004 (disabled) of customer 1001 and 4003 of the
     * customer 1003, all of resource spec 2001 with its command specs 3001 (topic /cmd/reboot),
     * 3002 (no topic) and event spec 3003 (topic /event/temp).
     */
    @Before
    public void devices() {
        // MERGE with KEY updates an existing row instead of failing on the key, so reseeding
        // before each test in the shared database repeats cleanly.
        jdbc.update("MERGE INTO customer KEY (customer_id) VALUES (1001, 'Acme'), (1003, 'Other')");
        jdbc.update("MERGE INTO resource_spec (spec_id, spec_name, data_exchange_protocol) KEY (spec_id)"
                + " VALUES (2001, 'Thermo', 701002002)");
        jdbc.update("MERGE INTO terminal_message_spec (spec_id, spec_name, message_topic, resource_spec_id) KEY (spec_id)"
                + " VALUES (3001, 'reboot', '/cmd/reboot', 2001), (3002, 'silent', NULL, 2001),"
                + " (3003, 'temperature', '/event/temp', 2001)");
        // Terminal 4003 belongs to customer 1003, outside the permitted customer ids, and 4004 is
        // online but disabled; both cover refusal cases.
        jdbc.update("MERGE INTO terminal (resource_id, customer_id, imei, mgmt_state, resource_name, resource_state, spec_id)"
                + " KEY (resource_id) VALUES (4001, 1001, '860000000000001', 'enable', 'thermo-1', 'online', 2001),"
                + " (4002, 1001, '860000000000002', 'enable', 'thermo-2', 'offline', 2001),"
                + " (4003, 1003, '860000000000003', 'enable', 'thermo-3', 'online', 2001),"
                + " (4004, 1001, '860000000000004', 'disable', 'thermo-4', 'online', 2001)");
    }

    protected ResultActions post(String url, String json) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }
}
