/*
 * Runs a localhost JDK HTTP server that answers with JSON, always status 200. A DMP message passes
 * only if it has a client_id and a topic field; an LwM2M PUT body is stored by URI path in a
 * shared map, and a GET on that path returns it as content, or fails if nothing was put.
 */
package com.ai.bss.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the device platform, JDK only. It plays the DMP management service at
 * GET /dmpmgmt/command?msg=<url-encoded JSON message> and the LwM2M server at
 * /lwm2m/<endpoint>/<object>/<instance>/<resource>, and prints each request it answers.
 * Start: java -cp target/classes com.ai.bss.stub.DevicePlatformStandIn [port, default 8090]
 */
public class DevicePlatformStandIn {

    private static final Pattern CLIENT_ID = Pattern.compile("\"client_id\"\\s*:\\s*\"[^\"]+\"");
    private static final Pattern TOPIC = Pattern.compile("\"topic\"\\s*:\\s*\"[^\"]+\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("device platform stand-in listening on port " + port);
    }

    public static HttpServer start(int port) throws IOException {
        Map<String, String> resourceValues = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/dmpmgmt/command", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String message = query == null ? "" : URLDecoder.decode(query.replaceFirst("^msg=", ""), "UTF-8");
            System.out.println("DMP message " + message);
            String missing = !CLIENT_ID.matcher(message).find() ? "client_id" : !TOPIC.matcher(message).find() ? "topic" : null;
            answer(exchange, missing == null ? "{\"X_RESULTCODE\":\"0\",\"X_RESULTINFO\":\"OK\"}"
                    : "{\"X_RESULTCODE\":\"1\",\"X_RESULTINFO\":\"指令缺少" + missing + "\"}");
        });
        server.createContext("/lwm2m/", exchange -> {
            String resource = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            System.out.println("LwM2M " + method + " " + exchange.getRequestURI() + " " + body);
            if ("PUT".equals(method)) {
                resourceValues.put(resource, body);
            }
            String value = resourceValues.get(resource);
            boolean read = "GET".equals(method);
            answer(exchange, read && value == null ? "{\"success\":false}"
                    : "{\"success\":true" + (read ? ",\"content\":" + value : "") + "}");
        });
        server.start();
        return server;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
