/*
 * Adds colouring to the name-column styling of the AIE tile table. For metric columns of
 * array-tile rows, the tile's runtime metric value decides between a red and a black foreground.
 * Fixed columns and memory tile rows keep the base styling.
 */
package ui.frank.report.build.aie.helper;

import java.awt.Color;

import javax.swing.JTable;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;

/**
 * Shows highlighted tile metric values in red.
 */
class AieTileTreeTableClosure1x1 extends NameColumnRenderer {

    // Number of leading columns that hold no metrics
    private static final int NUM_NO_METRICS_COL = 5;

    /**
     * Gives access to the tile panel's metrics and to row lookup.
     */
    final AieTileTreeTableClosure closure;

    AieTileTreeTableClosure1x1(final AieTileTreeTableClosure closure, AbstractSelectableTablePanel parent) {
        super(parent);
        this.closure = closure;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

        // Columns 0 to 4 hold no metrics. Column 5 maps to metric index 0.
        if (column - NUM_NO_METRICS_COL < 0) {
            return;
        }

        // Memory tile rows are left with the base colour.
        if (!(closure.tileTable.getTreeTable().getRowAt(row) instanceof AieTileTreeTable.TileRow)) {
            return;
        }

        AieRuntimeProfileMetric.MetricType metricType = closure.tileTable.m_runtimeProfileMetric.getAvailableTypes().get(column - NUM_NO_METRICS_COL);

        AieTileTreeTable.TileRow tileRow = (AieTileTreeTable.TileRow) closure.getRowAt(row);
        boolean highlightValue = false;
        AieRuntimeProfileMetric.MetricValue metricValue = closure.tileTable.m_runtimeProfileMetric.getAllTileMetrics().get(tileRow.getTile());
        if (metricValue != null) {
            highlightValue = metricValue.isValueHighlighted(metricType);
        }

        // Black is set explicitly so that a reused renderer does not carry red over from a
        // previously painted cell.
        setForeground(highlightValue ? Color.RED : Color.BLACK);
    }

}
