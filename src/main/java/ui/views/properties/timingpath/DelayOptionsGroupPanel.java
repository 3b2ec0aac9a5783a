/*
 * Builds a "Timer Settings" group of two read-only fields that show the interconnect delay type
 * and speed grade used by a timing run. init shows the group only for report-timing-path and
 * timing-summary results. It marks each value with ReportTimingInfoPanel.setUserColor when the
 * value differs from the default that the design or device implies.
 */
package ui.views.properties.timingpath;

import java.awt.GridBagConstraints;

import javax.swing.SwingConstants;

import ui.data.PAFloorplan;
import ui.data.timing.TimingResults;
import ui.data.timing.UpdateTimingParams;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.timing.reporttiming.navigable.sections.reportinfo.ReportTimingInfoPanel;

public class DelayOptionsGroupPanel extends GridPanel {
    private HTextField m_interconnField;
    private HTextField m_speedGradeField;
    
    public DelayOptionsGroupPanel(){
        setBorder(new HTitledBorder("Timer Settings"));
        setOpaque(false);
        int gridy = 0;

        HLabel label = new HLabel("Interconnect: ", SwingConstants.TRAILING);
        String tip = "Interconnect";
        addComponent(0, gridy, 1, GridBagConstraints.LINE_END, GridBagConstraints.HORIZONTAL, 0.0, label);
        // Each row has a trailing-aligned label in column 0, the read-only field in column 1 and a
        // gap in column 2.
        m_interconnField = createTextField(1, gridy, null, "", PAResourceAtoD.DelayOptionsGroupPanel_INTERCONNECT, false, false);
        addGap(2, gridy++);

        label = new HLabel("Speed grade: ", SwingConstants.TRAILING);
        tip = "Speed grade";
        addComponent(0, gridy, 1, GridBagConstraints.LINE_END, GridBagConstraints.HORIZONTAL, 0.0, label);
        m_speedGradeField = createTextField(1, gridy, null, "", PAResourceAtoD.DelayOptionsGroupPanel_SPEED_GRADE, false, false);
        addGap(2, gridy);
    }
    
    public void init( PAFloorplan floorplan, TimingResults.Type resType, UpdateTimingParams updateParams ){
        // For any other result type the group is hidden and the fields keep whatever they held
        // before.
        if(resType != TimingResults.Type.REPORT_TIMING_PATH_RESULTS &&
                resType != TimingResults.Type.TIMING_SUMMARY_RESULTS){
            setVisible(false);
            return;
        }
        setVisible(true);
        
        String text = updateParams.getInterconnectDelayTypeName();
        m_interconnField.setText(text);
        // The expected interconnect is "Actual" once the design is implemented and "Estimated"
        // before that; the check ignores case, so "actual" still counts as the default.
        String defaultInterconnect = floorplan.getDesign().isImplemented() ? "Actual" : "Estimated";
        ReportTimingInfoPanel.setUserColor(m_interconnField, !text.equalsIgnoreCase(defaultInterconnect));
        
        String speed = updateParams.getSpeedGrade();
        // The colour is set before the suffix is added, because the suffixed text would never
        // equal the device speed; a grade of "6" that matches the device is shown as "6
        // (default)".
        ReportTimingInfoPanel.setUserColor(m_speedGradeField, !speed.equals(floorplan.getDeviceInfo().getSpeed()));
        if(speed.equals(floorplan.getDeviceInfo().getSpeed())) speed += " (default)";
        m_speedGradeField.setText(speed);
    }
}
