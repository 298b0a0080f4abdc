/*
 * Boots Spring; the component scan starts at this package, so annotated beans in every subpackage
 * are found.
 */
package com.ai.bss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the DMP terminal-command service.
 */
@SpringBootApplication
public class DmpTerminalCommandApplication {

    public static void main(String[] args) {
        SpringApplication.run(DmpTerminalCommandApplication.class, args);
    }
}
