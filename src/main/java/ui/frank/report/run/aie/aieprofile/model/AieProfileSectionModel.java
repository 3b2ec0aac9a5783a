/*
 * Builds the rows of one AIE profile table for a section and processor at construction, then
 * answers per-column queries over them. _init picks the section's XML file through AieProfileUtils
 * and gets its function nodes sorted by the column stored as the section's user object. It turns
 * each node into a row of fifteen AieProfileSelectable cells, numbered from 1 in sorted order, and
 * adds up total cycles, with and without descendants, in two public counters. getMaxValue and
 * getValuesMap then scan the finished rows by column.
 */
package ui.frank.report.run.aie.aieprofile.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileSection;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileUtils;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.tree.xml.HXmlTreeModel;
import ui.utils.swing.tree.xml.HXmlTreeNode;

/**
 * Defines a model for an AIE Profile section.
 *
 */
public class AieProfileSectionModel {
    /**
     * Holds one array per function, with cells in AieProfileColumn declaration order; it stays
     * empty when no XML file or no function nodes are found.
     */
    private List<AieProfileSelectable[]> m_rowData = new ArrayList<>();

    private AieProfileSection m_section;
    private String m_processor;
    /**
     * Running sums filled only by _init, both left at 0 when the section produces no rows.
     */
    public int m_totalCyclesCount = 0;
    public int m_totalCyclesWithDescCount = 0;

    public AieProfileSectionModel(AieProfileSection section, String processor, AieProfileReport report) {
        m_section = section;
        m_processor = processor;
        _init(report);
    }

    public List<AieProfileSelectable[]> getRowData() {
        return m_rowData;
    }

    /**
     * Starts from 0, so non-integer cells (which read as -1) and an empty table both give 0. The
     * inner loop stops at the first cell of the wanted column in each row; for totals 120, 45 and
     * a non-numeric value it returns 120.
     */
    public Integer getMaxValue(AieProfileColumn col) {
        int maxVal = 0;
        for (AieProfileSelectable[] row : m_rowData) {
            for (AieProfileSelectable cell : row) {
                if (cell.getColumn() == col) {
                    maxVal = Math.max(maxVal, cell.getIntValue());
                    break;
                }
            }
        }

        return maxVal;
    }

    /**
     * Gets a map of <Row Id, Value> pairs for the given column.
     *
     * @param col the column to get row id to value mappings for
     * @return a map of <Row Id, Value> pairs
     */
    public Map<String, Integer> getValuesMap(AieProfileColumn col) {
        // The ID cell comes first in each row, so the key is set before the wanted column is
        // reached, and non-integer cells map to -1. Asking for ID_COL itself always takes the
        // first branch and returns an empty map. IDs come from a counter, so keys are unique and
        // no entry is overwritten.
        Map<String, Integer> map = new HashMap<>();
        for (AieProfileSelectable[] row : m_rowData) {
            String key = null;
            int val = -1;

            for (AieProfileSelectable cell : row) {
                if (cell.getColumn() == AieProfileColumn.ID_COL) {
                    key = cell.getStringValue();
                } else if (cell.getColumn() == col) {
                    val = cell.getIntValue();
                    map.put(key, val);
                    break;
                }
            }
        }

        return map;
    }

    private void _init(AieProfileReport report) {
        // With no XML file for this section and processor, the model stays empty and both totals
        // stay 0.
        File xmlFile = AieProfileUtils.getXmlFileForSection(report, m_section, m_processor, report.getFiles());
        if (xmlFile == null) {
            return;
        }

        HXmlTreeModel model = AieProfileUtils.getXmlModel(report, xmlFile);
        // The section's user object must be an AieProfileColumn, or this cast throws
        // ClassCastException; that column sets the sort order.
        List<HXmlTreeNode> functsNodesList = AieProfileUtils.getSortedFunctionNodes(report, xmlFile, (AieProfileColumn)m_section.getUserObject());
        if (!HCollectionUtils.isValid(functsNodesList)) {
            return;
        }

        // Incremented before use, so the first sorted function gets ID 1.
        int id = 0;
        for (HXmlTreeNode functNode : functsNodesList) {
            id++;
            String functName = AieProfileUtils.getValue(model, functNode, AieProfileColumn.FUNCTION_NAME_COL);
            String numCalls = AieProfileUtils.getValue(model, functNode, AieProfileColumn.NUM_CALLS_COL);
            String lowPc = AieProfileUtils.getValue(model, functNode, AieProfileColumn.LOW_PC_COL);
            String highPc = AieProfileUtils.getValue(model, functNode, AieProfileColumn.HIGH_PC_COL);

            String totalCycleCount = AieProfileUtils.getValue(model, functNode, AieProfileColumn.TOTAL_FUNCTION_TIME_COL);
            // Values that are not integers add nothing, and the int sums stop at the int range
            // instead of wrapping.
            this.m_totalCyclesCount = _addCycles(this.m_totalCyclesCount, totalCycleCount);

            String totalCycleWithDescCount = AieProfileUtils.getValue(model, functNode, AieProfileColumn.TOTAL_FUNCTION_DESCENDANTS_TIME_COL);
            this.m_totalCyclesWithDescCount = _addCycles(this.m_totalCyclesWithDescCount, totalCycleWithDescCount);

            String minCycleCount = AieProfileUtils.getValue(model, functNode, AieProfileColumn.MIN_FUNCTION_TIME_COL);
            String minCycleCountWtihDesc = AieProfileUtils.getValue(model, functNode, AieProfileColumn.MIN_FUNCTION_DESCENDANTS_TIME_COL);

            String avgCycleCount = AieProfileUtils.getValue(model, functNode, AieProfileColumn.AVG_FUNCTION_TIME_COL);
            String avgCycleCountWithDesc = AieProfileUtils.getValue(model, functNode, AieProfileColumn.AVG_FUNCTION_DESCENDANTS_TIME_COL);
            String maxCycleCount = AieProfileUtils.getValue(model, functNode, AieProfileColumn.MAX_FUNCTION_TIME_COL);
            String maxCycleCountWithDesc = AieProfileUtils.getValue(model, functNode, AieProfileColumn.MAX_FUNCTION_DESCENDANTS_TIME_COL);

            // The cell order here must match AieProfileColumn's declaration order. The two percent
            // columns hold the text TBD rather than a number.
            m_rowData.add(new AieProfileSelectable[] {
                    new AieProfileSelectable(AieProfileColumn.ID_COL, Strings.toString(id)),
                    new AieProfileSelectable(AieProfileColumn.FUNCTION_NAME_COL, functName),
                    new AieProfileSelectable(AieProfileColumn.NUM_CALLS_COL, numCalls),
                    new AieProfileSelectable(AieProfileColumn.TOTAL_FUNCTION_TIME_COL, totalCycleCount),
                    new AieProfileSelectable(AieProfileColumn.TOTAL_FUNCTION_TIME_PERCENT_COL, "TBD"),
                    new AieProfileSelectable(AieProfileColumn.TOTAL_FUNCTION_DESCENDANTS_TIME_COL, totalCycleWithDescCount),
                    new AieProfileSelectable(AieProfileColumn.TOTAL_FUNCTION_DESCENDANTS_TIME_PERCENT_COL, "TBD"),
                    new AieProfileSelectable(AieProfileColumn.MIN_FUNCTION_TIME_COL, minCycleCount),
                    new AieProfileSelectable(AieProfileColumn.AVG_FUNCTION_TIME_COL, avgCycleCount),
                    new AieProfileSelectable(AieProfileColumn.MAX_FUNCTION_TIME_COL, maxCycleCount),
                    new AieProfileSelectable(AieProfileColumn.MIN_FUNCTION_DESCENDANTS_TIME_COL, minCycleCountWtihDesc),
                    new AieProfileSelectable(AieProfileColumn.AVG_FUNCTION_DESCENDANTS_TIME_COL, avgCycleCountWithDesc),
                    new AieProfileSelectable(AieProfileColumn.MAX_FUNCTION_DESCENDANTS_TIME_COL, maxCycleCountWithDesc),
                    new AieProfileSelectable(AieProfileColumn.LOW_PC_COL, lowPc),
                    new AieProfileSelectable(AieProfileColumn.HIGH_PC_COL, highPc)
            });
        }
    }

    /**
     * Adds in long so the sum cannot wrap before it is clamped. Example: sum 2147483000 plus value
     * "1000" gives 2147484000, which is clamped to 2147483647. A value of "abc" makes parseLong
     * throw NumberFormatException, and the sum comes back unchanged, as it does for null.
     */
    private static int _addCycles(int sum, String value) {
        if (value == null) {
            return sum;
        }
        try {
            long total = (long) sum + Long.parseLong(value);
            return (int) HMathUtils.clamp(total, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } catch (NumberFormatException e) {
            return sum;
        }
    }
}
