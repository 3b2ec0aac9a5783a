/*
 * Builds the read-only general-information block of a design analysis report as a scrollable grid
 * of label-value rows. Each row is filled from the report data, the design or the part supplied by
 * the base panel. Rows go in a fixed order: an optional row is skipped rather than left blank, and
 * the Command row is always last.
 */
package ui.views.designAnalysis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.FloorplanTab;

/**
 * "General Information" section of a design analysis report: report name, design, part, delay
 * type and the command that produced the report, as read-only rows.
 */
public class RDAGeneralPanel extends RDAResultBasePanel {

    public RDAGeneralPanel(FloorplanTab fpTab, String sectionName, String displayName, RDAData result) {
        super(fpTab, sectionName, displayName, result);
    }

    @Override
    protected Component buildPanel() {
        JPanel topPanel = new JPanel(new BorderLayout(0, 0));
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        if (!HSystem.upgradeLookAndFeel()) {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        GridPanel panel = gridScrollPanel.getGridPanel();
        panel.setOpaque(false);
        // gridy is post-incremented once per row added, so a skipped optional row leaves no gap.
        // For example, with a delay type the rows are Report 0, Design 1, Part 2, Delay Type 3 and
        // Command 4; without one, Command lands on row 3.
        int gridy = 0;
        RDAData data = getDesignAnalysisData();
        createPropertyField(panel, "<html><b>Report: </b></html>", data.getResultName(), gridy++, false);
        createPropertyField(panel, "<html><b>Design: </b></html>", getDesign().getName(), gridy++, false);
        DeviceInfo info = getPart();
        StringBuilder part = new StringBuilder();
        part.append("Device = ").append(info.getDeviceName(true));
        part.append(" Package = ").append(info.getPackageName());
        part.append(" Speed = ").append(info.getSpeed());
        // The temperature is appended only when the grade is valid, so a part without one ends at
        // the Speed entry.
        if (Strings.isValid(info.getTemperatureGrade())) {
            part.append(" Temperature = ").append(info.getTemperatureGrade());
        }
        createPropertyField(panel, "<html><b>Part: </b></html>", part.toString(), gridy++, false);
        if (Strings.isValid(data.getDelayType())) {
            createPropertyField(panel, "<html><b>Delay Type: </b></html>", data.getDelayType(), gridy++, false);
        }
        // Only the last row uses gridy without incrementing it, and only this row passes true as
        // the final argument where the other rows pass false.
        createPropertyField(panel, "<html><b>Command: </b></html>", data.getExecutedTclCommand(), gridy, true);
        topPanel.add(gridScrollPanel, BorderLayout.CENTER);
        return topPanel;
    }
}
