/*
 * Builds the general section of a netlist report. It is a white scrollable grid holding one info
 * panel whose rows show the report type, design, part, tool version, current time and Tcl command.
 * Rows are placed by an incrementing gridy, so each field lands on the next grid row.
 */
package ui.views.clockUtilization;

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
import ui.views.FloorplanTab;

public class GenericNetlistReportGeneralPanel extends GenericNetlistReportBasePanel {

    /**
     * Create the panel.
     */
    public GenericNetlistReportGeneralPanel(FloorplanTab fpTab, String sectionName, String displayName, GenericNetlistReportData result) {
        super(fpTab, sectionName, displayName, result);
    }

    @Override
    protected Component buildPanel() {
        JPanel topPanel = new JPanel(new BorderLayout(0, 0));
        ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
        // The viewport is painted white only when the upgraded look and feel is not in use.
        if (!HSystem.upgradeLookAndFeel()) {
            gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        GridPanel panel = gridScrollPanel.getGridPanel();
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
        // gridy is advanced after each row except the last one written, which is placed at the
        // current value.
        int gridy = 0;

        // Report Name
        createPropertyField(tPanel, "<html><b>Report: </b></html>", m_resultData.getReportType(), gridy++, true);

        // Design Name
        createPropertyField(tPanel, "<html><b>Design: </b></html>", getDesign().getName(), gridy++, true);

        // Part used
        String tip = "Part used for calculations";
        DeviceInfo info = getPart();
        // Produces "Device = D Package = P Speed = S"; " Temperature = T" is appended only when
        // the temperature grade is valid.
        StringBuilder part = new StringBuilder();
        part.append("Device = ");
        part.append(info.getDeviceName(true));
        part.append(" Package = ");
        part.append(info.getPackageName());
        part.append(" Speed = ");
        part.append(info.getSpeed());
        if (Strings.isValid(info.getTemperatureGrade())) {
            part.append(" Temperature = ");
            part.append(info.getTemperatureGrade());
        }
        createPropertyField(tPanel, "<html><b>Part: </b></html>", part.toString(), gridy++, true);

        // Program Version
        StringBuilder productVersion = new StringBuilder();
        // Full product version and build string, separated by a space.
        productVersion.append(HSystem.getEnvUtils().getFullProductVersionStr());
        productVersion.append(" ");
        productVersion.append(HSystem.getEnvUtils().getFullBuildStr());
        createPropertyField(tPanel, "<html><b>Version: </b></html>", productVersion.toString(), gridy++, true);

        // Date Report was run
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        createPropertyField(tPanel, "<html><b>Date: </b></html>", sdf.format(new Date()), gridy++, true);

        // TCL Command
        if (isEverest()) {
            createPropertyField(tPanel, "<html><b>Command: </b></html>", m_resultData.getTclCommand(), gridy++, true);
            if(Strings.isValid(m_resultData.getGClkDeskewString()))
                createPropertyField(tPanel, "<html><b>GClk Deskew: </b></html>", m_resultData.getGClkDeskewString(), gridy, true);
        } else {
            createPropertyField(tPanel, "<html><b>Command: </b></html>", m_resultData.getTclCommand(), gridy, true);
        }
        return tPanel;
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
}
