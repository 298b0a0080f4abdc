package com.ai.abc.jpa.hbase;

import com.ai.abc.jpa.hbase.model.HbasePage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Predicate;

import org.apache.hadoop.hbase.KeyValueUtil;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * Stand-in for an HBase table and its scans: rows are held in memory, sorted by row key, as long
 * as the program runs. The real hbase-client filters decide which row keys pass.
 */
public class HbaseTable<T> {

    private final Map<String, T> rows = new ConcurrentSkipListMap<>();

    public void put(String rowKey, T row) {
        rows.put(rowKey, row);
    }

    /**
     * The rows, in row-key order, whose key passes the filter list (a null list passes every row)
     * and that meet the condition.
     */
    public List<T> scan(FilterList filterList, Predicate<T> condition) {
        List<T> result = new ArrayList<>();
        rows.forEach((rowKey, row) -> {
            if (passes(filterList, rowKey) && condition.test(row)) {
                result.add(row);
            }
        });
        return result;
    }

    private static boolean passes(FilterList filterList, String rowKey) {
        if (filterList == null) {
            return true;
        }
        try {
            filterList.reset();
            return !filterList.filterRowKey(KeyValueUtil.createFirstOnRow(Bytes.toBytes(rowKey)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Page pageNumber (1-based) of the rows, with the count of all of them.
     */
    public static <T> HbasePage<T> page(List<T> rows, int pageNumber, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNumber - 1) * pageSize));
        int to = Math.min(rows.size(), from + Math.max(0, pageSize));
        return new HbasePage<>(new ArrayList<>(rows.subList(from, to)), rows.size());
    }

    /**
     * A number zero-padded on the left to the width; a missing one is zeros.
     */
    public static String number(Long value, int width) {
        return String.format("%0" + width + "d", value == null ? 0L : value);
    }

    /**
     * A text zero-padded on the left, keeping its last width characters; a missing one is zeros.
     */
    public static String text(String value, int width) {
        String padded = String.format("%0" + width + "d", 0) + (value == null ? "" : value);
        return padded.substring(padded.length() - width);
    }

    /**
     * The time reversed as Long.MAX_VALUE - millis in 19 digits, so the newest sorts first; a
     * missing one is zeros.
     */
    public static String reversedTime(Timestamp time) {
        return String.format("%019d", time == null ? 0L : Long.MAX_VALUE - time.getTime());
    }

    /**
     * Whether the row's value equals the probe's, where the probe sets it.
     */
    public static boolean same(Object probeValue, Object rowValue) {
        return probeValue == null || probeValue.equals(rowValue);
    }

    /**
     * Whether the time lies between the bounds, a null bound being open.
     */
    public static boolean between(Timestamp time, Timestamp start, Timestamp end, boolean inclusive) {
        return (start == null || time != null && (inclusive ? !time.before(start) : time.after(start)))
                && (end == null || time != null && (inclusive ? !time.after(end) : time.before(end)));
    }
}
