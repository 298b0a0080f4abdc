package com.ai.abc.util.datatype;

import com.ai.abc.exception.BaseException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the platform library's timestamp helper.
 */
public class TimestampUtils {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; a malformed text throws.
     */
    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            return new Timestamp(format.parse(dateTime).getTime());
        } catch (ParseException e) {
            throw new BaseException("时间格式不正确：" + dateTime);
        }
    }
}
