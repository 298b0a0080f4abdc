package com.ai.bss.business.adapter.onelink.utils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the platform adapter's HTTP helper: each call returns the response body.
 */
public class HttpServiceUtil {

    public static String sendRequest(String url) throws IOException {
        return sendGet(url, StandardCharsets.UTF_8);
    }

    public static String sendGet(String url, Charset charset) throws IOException {
        return send("GET", url, null, charset);
    }

    public static String sendPut(String url, Map map, Charset charset) throws IOException {
        return send("PUT", url, map, charset);
    }

    public static String sendPost(String url, Map map, Charset charset) throws IOException {
        return send("POST", url, map, charset);
    }

    /**
     * Sends the map as a JSON body, none when it is null.
     */
    private static String send(String method, String url, Map map, Charset charset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (map != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=" + charset.name());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(map).getBytes(charset));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), charset);
        } finally {
            connection.disconnect();
        }
    }
}
