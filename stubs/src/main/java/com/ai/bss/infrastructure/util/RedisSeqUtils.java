package com.ai.bss.infrastructure.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;

/**
 * Stand-in for the platform's Redis sequences: the next terminal command id is the INCR of one
 * key on the Redis that spring.redis.host and spring.redis.port name.
 */
@Component
public class RedisSeqUtils {

    private static final String TERMINAL_COMMAND_ID_KEY = "dmp:seq:terminalCommandId";

    private static String host = "localhost";
    private static int port = 6379;

    @Value("${spring.redis.host:localhost}")
    public void setHost(String redisHost) {
        host = redisHost;
    }

    @Value("${spring.redis.port:6379}")
    public void setPort(int redisPort) {
        port = redisPort;
    }

    public static long getRedisTerminalCommandIdSeq() {
        try (Jedis jedis = new Jedis(host, port)) {
            return jedis.incr(TERMINAL_COMMAND_ID_KEY);
        }
    }
}
