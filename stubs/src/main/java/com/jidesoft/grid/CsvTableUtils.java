// Stand-in for the outside grid library: writes a table as comma separated values.
package com.jidesoft.grid;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import javax.swing.JTable;

/** Writes the shown cells of a table (view order) to a CSV file. */
public final class CsvTableUtils {
    private CsvTableUtils() {
    }

    /**
     * @param converter turns a cell value into the written one when it is a {@link Function}; other
     * converters leave the value as it is
     */
    @SuppressWarnings("unchecked")
    public static boolean export(JTable table, String fileName, boolean includeHeader, Object converter) throws IOException {
        try (PrintWriter out = new PrintWriter(fileName, StandardCharsets.UTF_8)) {
            if (includeHeader) {
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    sb.append(c > 0 ? "," : "").append(quote(table.getColumnName(c)));
                }
                out.println(sb);
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object v = table.getValueAt(r, c);
                    if (converter instanceof Function) {
                        v = ((Function<Object, Object>) converter).apply(v);
                    }
                    sb.append(c > 0 ? "," : "").append(quote(v == null ? "" : v.toString()));
                }
                out.println(sb);
            }
        }
        return true;
    }

    private static String quote(String s) {
        if (s.contains(",") || s.contains("\"") || s.contains("\n")) {
            return '"' + s.replace("\"", "\"\"") + '"';
        }
        return s;
    }
}
