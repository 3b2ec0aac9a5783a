/*
 * Builds the "General" section of the QoR assessments report: a scrollable white grid holding one
 * nested grid of captioned, read-only property rows. The rows show the report name, the design
 * name, a part description, the product version and build, the current date and the Tcl command.
 * Design and part come from the floorplan tab through the superclass, and the command comes from
 * the report data. Each row is placed one grid row below the previous one by a shared row counter.
 */
package ui.views.qorAssessments;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class ReportQorAssessmentsGeneralPanel extends ReportQorAssessmentsSectionPanel {
    /**
     * Creates the general section panel of the report.
     * 
     * @param fpTab
     *            the floorplan tab which all data of the panel will be relative to
     * @param resultTab
     *            the result tab containing the panel
     * @param sectionName
     *            the section name in hierarchy
     * @param displayName
     *            the displayed section name
     * @param result
     *            the report data
     */
    public ReportQorAssessmentsGeneralPanel(FloorplanTab fpTab, ReportQorAssessmentsResultTab resultTab,
            String sectionName, String displayName, ReportQorAssessmentsData result) {
        super(fpTab, resultTab, sectionName, displayName, result);
    }

    /**
     * Build the main panel and all of its sub panels.
     */
    @Override
    protected Component buildPanel() {
        JPanel topPanel = new JPanel(new BorderLayout());
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        // The viewport is painted white only when the upgraded look and feel is not in use.
        if (!HSystem.upgradeLookAndFeel()) {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        GridPanel panel = gridScrollPanel.getGridPanel();
        // The grid is made transparent, so the white background set around it is what shows
        // through.
        panel.setOpaque(false);
        panel.setBackground(Color.WHITE);

        JPanel general = buildGeneralInfoPanel();
        panel.addComponent(0, 0, 1, 17, 3, 1.0, general);

        topPanel.add(gridScrollPanel, BorderLayout.CENTER);
        return topPanel;

    }

    private GridPanel buildGeneralInfoPanel() {
        GridPanel tPanel = new GridPanel();
        tPanel.setOpaque(false);
        // Row index shared by all the blocks below; each block takes the current value and then
        // advances it, so the rows stack in the order written, from 0 to 5.
        int gridy = 0;

        {
            String name = "QoR Assessments";
            createPropertyField(tPanel, "<html><b>Report: </b></html>", name, gridy++, true);
        }

        {
            String name = getDesign().getName();
            createPropertyField(tPanel, "<html><b>Design: </b></html>", name, gridy++, true);
        }

        {
            // The part text is assembled as "Device = <name> Package = <pkg> Speed = <speed>".
            DeviceInfo info = getPart();
            StringBuilder part = new StringBuilder();
            part.append("Device = ");
            part.append(info.getDeviceName(true));
            part.append(" Package = ");
            part.append(info.getPackageName());
            part.append(" Speed = ");
            part.append(info.getSpeed());
            // The temperature grade is appended only when the string is valid, so parts without a
            // grade end after the speed.
            if (Strings.isValid(info.getTemperatureGrade())) {
                part.append(" Temperature = ");
                part.append(info.getTemperatureGrade());
            }
            createPropertyField(tPanel, "<html><b>Part: </b></html>", part.toString(), gridy++, true);
        }

        {
            StringBuilder productVersion = new StringBuilder();
            productVersion.append(HSystem.getEnvUtils().getFullProductVersionStr());
            productVersion.append(" ");
            productVersion.append(HSystem.getEnvUtils().getFullBuildStr());
            createPropertyField(tPanel, "<html><b>Version: </b></html>", productVersion.toString(), gridy++, true);
        }

        {
            // With no locale argument, the formatter uses the JVM's default locale and time zone,
            // so day and month names follow that locale. The value is the time the panel was
            // built, not the time the report was run.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
            String dateStr = sdf.format(new Date());
            createPropertyField(tPanel, "<html><b>Date: </b></html>", dateStr, gridy++, true);
        }

        {
            // As the final row, this one uses gridy without incrementing it.
            createPropertyField(tPanel, "<html><b>Command: </b></html>", m_qorAssessmentsData.getTclCommand(), gridy,
                    true);
        }
        return tPanel;
    }
    
    /**
     * Creates a field at column 0 with an empty border and no opaque fill, matching the
     * five-argument inherited version that the rows above call.
     */
    protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy,
            boolean lastComp, boolean isBlock) {
        HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
        tf.setBorder(SwingUtils.createEmptyBorder());
        tf.setOpaque(false);
        return tf;
    }
}
