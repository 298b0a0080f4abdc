package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the platform's CSV download helper.
 */
public class ExportCsvUtils {

    /**
     * Writes the title line and at most maxRows rows into the response as a UTF-8 CSV attachment
     * and closes it, so nothing else is written after the file. Returns false when writing fails.
     */
    public static boolean exportFile(String fileName, String title, List<String> rows, int maxRows,
                                     HttpServletResponse response) {
        try {
            response.setContentType("text/csv;charset=UTF-8");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            StringBuilder csv = new StringBuilder(title).append("\r\n");
            for (String row : rows.subList(0, Math.min(maxRows, rows.size()))) {
                csv.append(row).append("\r\n");
            }
            OutputStream out = response.getOutputStream();
            out.write(csv.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
