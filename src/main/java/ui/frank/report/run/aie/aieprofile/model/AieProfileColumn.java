/*
 * Lists the fifteen columns of an AIE profile table, each with an HTML header title, a plain
 * tooltip, the XML key its value is read by, and a flag for descendant-inclusive timings.
 * Declaration order is the column index: columnOf maps an index back to a constant through
 * values(), and the row arrays built in AieProfileSectionModel list their cells in this same
 * order, so reordering constants shifts both.
 */
package ui.frank.report.run.aie.aieprofile.model;

import ui.frmwork.NamedObject;

/**
 * Defines the columns for an AIE Profile section.
 *
 */
public enum AieProfileColumn implements NamedObject {
    /**
     * ID and the two percent columns have an empty XML key, because the section model does not
     * read their values by key: it uses a running counter for the ID and a TBD placeholder for the
     * percents.
     */
    ID_COL("Id", "Id", ""),
    /**
     * Titles start with <html> so Swing header renderers honour the <br> line break, while the
     * tooltip gives the same text on one plain line.
     */
    FUNCTION_NAME_COL("<html>Function<br>Name", "Function name", "function_name"),
    NUM_CALLS_COL("<html>Number of<br>Calls", "Number of calls", "calls"),

    TOTAL_FUNCTION_TIME_COL("<html>Total Function<br>Time (cycles)", "Total function time (cycles)", "total_cycle_count"),
    TOTAL_FUNCTION_TIME_PERCENT_COL("<html>Total Function<br>Time (%)", "Total function time (%)", ""),

    /**
     * Shares the key total_cycle_count with TOTAL_FUNCTION_TIME_COL, and the trailing true is the
     * only field that tells the two apart; the min, avg and max column pairs work the same way.
     */
    TOTAL_FUNCTION_DESCENDANTS_TIME_COL("<html>Total Function +<br>Descendants Time (cycles)", "Total function and descendants time (cycles)", "total_cycle_count", true),
    TOTAL_FUNCTION_DESCENDANTS_TIME_PERCENT_COL("<html>Total Function +<br>Descendants Time (%)", "Total function and descendants time (%)", ""),

    MIN_FUNCTION_TIME_COL("<html>Min Function<br>Time (cycles)", "Minimum function time (cycles)", "minimum_cycle_count"),
    AVG_FUNCTION_TIME_COL("<html>Avg Function<br>Time (cycles)", "Average function time (cycles)", "average_cycle_count"),
    MAX_FUNCTION_TIME_COL("<html>Max Function<br>Time (cycles)", "Maximum function time (cycles)", "maximum_cycle_count"),

    MIN_FUNCTION_DESCENDANTS_TIME_COL("<html>Min Function +<br>Descendants Time (cycles)", "Minimum function and descendants time (cycles)", "minimum_cycle_count", true),
    AVG_FUNCTION_DESCENDANTS_TIME_COL("<html>Avg Function +<br>Descendants Time (cycles)", "Average function and descendants time (cycles)", "average_cycle_count", true),
    MAX_FUNCTION_DESCENDANTS_TIME_COL("<html>Max Function +<br>Descendants Time (cycles)", "Maximum function and descendants time (cycles)", "maximum_cycle_count", true),
    LOW_PC_COL("<html>Low PC", "Low PC", "low_pc"),
    HIGH_PC_COL("<html>High PC", "High PC", "high_pc");

    private String m_title;
    private String m_tooltip;
    private String m_xmlKey;
    private boolean m_isIncludeDescendants;

    /**
     * Leaves m_isIncludeDescendants at its default false.
     */
    private AieProfileColumn(String title, String tooltip, String xmlKey) {
        m_title = title;
        m_tooltip = tooltip;
        m_xmlKey = xmlKey;
    }

    private AieProfileColumn(String title, String tooltip, String xmlKey, boolean isIncludeDescendants) {
        m_title = title;
        m_tooltip = tooltip;
        m_xmlKey = xmlKey;
        m_isIncludeDescendants = isIncludeDescendants;
    }

    /**
     * Because the name is the title, any NamedObject display shows the HTML header text.
     */
    @Override
    public String getName() {
        return getTitle();
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return m_title;
    }

    /**
     * Gets the tooltip.
     *
     * @return the tool tip
     */
    public String getTooltip() {
        return m_tooltip;
    }

    /**
     * Gets the XML key used by the parser.
     *
     * @return the XML key
     */
    public String getXmlKey() {
        return m_xmlKey;
    }

    /**
     * Whether we also include descendants for this attribute.
     *
     * @return true if we include, otherwise false
     */
    public boolean isIncludeDescendants() {
        return m_isIncludeDescendants;
    }

    /**
     * Gets the column that is at the given index.
     *
     * @param colIndex the column index
     * @return the <code>AieProfileColumn</code>
     */
    public static AieProfileColumn columnOf(int colIndex) {
        // Only the upper bound is checked, so an index of 15 or more gets this message, while a
        // negative index fails with the array's own ArrayIndexOutOfBoundsException. For example,
        // columnOf(3) is TOTAL_FUNCTION_TIME_COL.
        if (colIndex >= AieProfileColumn.values().length) {
            throw new IllegalArgumentException("no column with index: " + colIndex);
        }

        return AieProfileColumn.values()[colIndex];
    }
}
