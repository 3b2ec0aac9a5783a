package ui.frank.report.build.timing;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frank.util.FrankUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.table.generic.HGenericTreeTableView;

/** Utility methods to help with timing summary statistics
 *
 */
public class TimingSummaryUtils
{
    /** Metadata keys and units of the summary statistics */
    public enum Statistic {
        SETUP_WORST_SLACK("wns", "ns"),
        SETUP_TOTAL_SLACK("tns", "ns"),

        SETUP_FAILING_ENDPOINTS("setupErrCnt"),
        SETUP_TOTAL_ENDPOINTS("setupTtlCnt"),

        HOLD_WORST_SLACK("whs", "ns"),
        HOLD_TOTAL_SLACK("ths", "ns"),

        HOLD_FAILING_ENDPOINTS("holdErrCnt"),
        HOLD_TOTAL_ENDPOINTS("holdTtlCnt"),

        PULSEWIDTH_WORST_SLACK("cslWns", "ns"),
        PULSEWIDTH_TOTAL_SLACK("cslTns", "ns"),

        PULSEWIDTH_FAILING_ENDPOINTS("cslErrCnt"),
        PULSEWIDTH_TOTAL_ENDPOINTS("cslTtlCnt"),

        CONSTRAINTS_MET_MESSAGE("constraintsMetMsg"),
        ;

        private String m_key;
        private String m_units;

        Statistic(final String key, final String units) {
            m_key = key;
            m_units = units;
        }

        Statistic(final String key) {
            this(key, "");
        }

        public String getKey() {
            return m_key;
        }

        public String getUnits() {
            return m_units;
        }
    }

    /** Looks up the raw value of a statistic
     * @param stat Given stat to look up
     * @param metadata Metadata list parsed from file
     * @return Raw value found, or empty string otherwise
     */
    public static String getRawValue(final Statistic stat, final List<String> metadata) {
        // Matches the key followed by "=" at the start of an entry; for the key "wns", the entry
        // "wns=-0.250" gives "-0.250". The first match wins. A null metadata list throws
        // NullPointerException.
        final String searchString = stat.getKey() + "=";
        for (String entry : metadata) {
            if (entry.startsWith(searchString)) {
                return entry.substring(searchString.length());
            }
        }

        return "";
    }

    /** Helper method to retrieve proper value
     * @param stat Given stat to look up
     * @param metadata Metadata list parsed from file
     * @return Proper value including units, or empty string otherwise
     */
    public static String getValue(final Statistic stat, final List<String> metadata) {
        String value = getRawValue(stat, metadata);

        if (!stat.getUnits().isEmpty()) {
            value += " " + stat.getUnits();
        }

        return value;
    }

    /** Retrieve all timing summary metadata
     * @param report Given timing summary report
     * @return List of detailed statistics, or empty list otherwise
     */
    public static List<String> getMetadata(final TimingSummaryReport report) {
        if (report == null) {
            return Collections.emptyList();
        }

        final File protobufFile = report.getProtobufFile();
        if (protobufFile == null) {
            return Collections.emptyList();
        }

        final String protobufPath = HFileUtils.getCanonicalPath(protobufFile);
        final HGenericTreeTableView view = new HGenericTreeTableView(report.getViewType(), FrankUtils.getFrankTab(), protobufPath);
        return new ArrayList<>(view.getMetadataList());
    }
}
