/*
 * Summary section of the utilization report: a scrollable grid holding a resource usage table
 * followed by a resource usage chart. Both are built from this section's utilization data through
 * ResourceUsageGadget models, and the chart is given a width of 500 scaled for the display.
 */
package ui.views.utilization;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.summary.utilization.gadget.ResourceUsageGadget;
import ui.views.summary.utilization.project.ProjectSummaryUtilizationPanel;

class ReportUtilSummaryPanel extends ReportUtilBasePanel {

    public ReportUtilSummaryPanel(FloorplanTab fpTab, String sectionName, String displayName, UtilizationData result) {
        super(fpTab, sectionName, displayName, result);
    }

    @Override
    protected Component buildPanel() {
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        // The viewport is painted white only when the upgraded look and feel is off; otherwise it
        // keeps its default background.
        if (!HSystem.upgradeLookAndFeel()) {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        SwingUtils.setEmptyBorder(gridScrollPanel.getScrollPane());
        GridPanel panel = gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);

        JPanel s = buildSummaryPanel();
        panel.addComponent(0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, 1.0, s);

        // The scroll wrapper is returned rather than the inner grid, so it becomes the titled
        // pane's content and getTreeTable returns null for this section.
        return gridScrollPanel;
    }

    private GridPanel buildSummaryPanel() {
        GridPanel summaryPanel = new GridPanel(null, new Insets(3, 3, 3, 3));
        summaryPanel.setOpaque(false);

        ProjectSummaryUtilizationPanel panel = new ProjectSummaryUtilizationPanel();
        GridPanel gridPanel = null;
        // One ProjectSummaryUtilizationPanel builds both pieces. The chart width is set before
        // getChart so the chart is built at 500 scaled by SwingUtils.scaleSize.
        gridPanel = panel.getTable(new ResourceUsageGadget.ResourceTableModel(getUtilizationData()));
        summaryPanel.addComponent(0, 0, gridPanel, true);
        panel.setChartWidth(SwingUtils.scaleSize(500.0F));
        gridPanel = panel.getChart(new ResourceUsageGadget.ResourceChartModel(getUtilizationData()));
        summaryPanel.addComponent(0, 1, gridPanel, true);

        return summaryPanel;
    }

}
