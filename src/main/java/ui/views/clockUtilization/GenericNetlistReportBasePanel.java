/*
 * Base for panels that each show one section of a generic netlist report inside a floorplan tab.
 * The constructors store the tab, the report data and an info message, and only then call
 * finishLoading. Helpers give subclasses the design, the part, the device architecture and a
 * borderless property-field builder. actionPerformed opens a path timing report from the active
 * selection, and cleanup releases the data and any panel given to setBuildPanel.
 */
package ui.views.clockUtilization;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.model.DeviceInfo;
import ui.data.timing.Path;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Design;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public abstract class GenericNetlistReportBasePanel extends ReportSectionPanel implements ActionListener {
    protected FloorplanTab m_fpTab;
    protected GenericNetlistReportData m_resultData;
    protected String m_infoMessage;
    
    private HPanel m_panel;

    /**
     * Create the panel.
     */
    public GenericNetlistReportBasePanel(FloorplanTab fpTab, String sectionName, String displayName, GenericNetlistReportData result) {
        // An empty info message is passed when none is given.
        this(fpTab, sectionName, displayName, result, "");
    }

    public GenericNetlistReportBasePanel(FloorplanTab fpTab, String sectionName, String displayName, GenericNetlistReportData result, String infoMessage) {
        super(fpTab, sectionName, true);
        m_fpTab = fpTab;
        m_resultData = result;
        m_infoMessage = infoMessage;
        finishLoading();
    }


    protected Design getDesign() {
        return m_fpTab.getDesign();
    }

    protected DeviceInfo getPart() {
        return m_fpTab.getDesign().getPart();
    }

    protected boolean isEverest() {
        return m_fpTab.getDeviceInfo().getArch().isEverest();
    }

    protected void setBuildPanel(HPanel panel) {
        m_panel = panel;
    }

    public HPanel getBuildPanel() {
        return m_panel;
    }

    /**
     * Builds the field in column 0 at the given row, then strips its border and makes it
     * transparent so it reads as plain text.
     */
    protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy, boolean lastComp)
    {
        HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
        tf.setBorder(SwingUtils.createEmptyBorder());
        tf.setOpaque(false);
        return tf;
    }

    /**
     * Returns a new transparent grid panel with 3-pixel insets on every side on each call; nothing
     * is cached.
     */
    protected GridPanel getPanel() {
        GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
        panel.setOpaque(false);
        return panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Only the open_timing_report command acts, and only when the active selection is a path;
        // the toolbar is refreshed for every command.
        if (cmd.equals("open_timing_report")) {
            Selectable s = m_fpTab.getFloorplan().getSelection().getActiveSelectedObject();
            if (s != null && s.getObjectType() == RDISelectableType.PATH) {
                Path path = (Path)s;
                m_fpTab.getFloorplanTab().getWorkspace().addPathReport(path);
            }
        }
        updateToolbar();
    }
    @Override
    public void cleanup() {
        // Drops the report data reference and cleans up the panel given to setBuildPanel, if one
        // was set.
        super.cleanup();
        m_resultData = null;
        
        if (m_panel != null) {
            m_panel.cleanup();
        }
    }
}
