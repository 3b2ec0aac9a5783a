/*
 * Shows a byte count right aligned in binary units, with one decimal once the size reaches 1024
 * bytes.
 */
package ui.utils.jide.table.renderer;

import javax.swing.SwingConstants;

/**
 * Renders a file size (bytes) as "12.3 KB", right aligned.
 */
public class HFileSizeCellRenderer extends HTableCellRenderer {

    public HFileSizeCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /** "512 bytes", "12.3 KB", "4.0 MB" ... */
    public static String formatFileSize(long size) {
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        double s = size;
        int u = 0;
        // Divides by 1024 until below it or at TB; for example 1536 becomes 1.5 after one step,
        // giving "1.5 KB".
        while (s >= 1024 && u < units.length - 1) {
            s /= 1024;
            u++;
        }
        return (u == 0) ? size + " " + units[0] : String.format("%.1f %s", s, units[u]);
    }

    @Override
    public void setValue(Object value) {
        // Non-numeric values pass through unchanged.
        super.setValue(value instanceof Number ? formatFileSize(((Number) value).longValue()) : value);
    }
}
