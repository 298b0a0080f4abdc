package com.ai.bss.infrastructure.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date helper.
 */
public class DateUtils {

    /**
     * The current time as yyyyMMddHHmmss.
     */
    public static String getCurFullDateString() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
