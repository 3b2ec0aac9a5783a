/*
 * Settings section of the utilization report: it lays out titled "Device", "Environment" and
 * "Default Activity Rates" grid panels in one grid with a 3-pixel inset on each side.
 */
package ui.views.utilization;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.HMathUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

class ReportUtilSettingsPanel extends ReportUtilBasePanel {

    public ReportUtilSettingsPanel(FloorplanTab fpTab, String sectionName, String displayName, UtilizationData result) {
        super(fpTab, sectionName, displayName, result);
    }

    @Override
    protected Component buildPanel() {
        GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
        panel.setOpaque(false);

        JPanel device = buildDeviceInfoPanel();
        panel.addComponent(0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, 1.0, device);

        Component el = buildEnvironmentInfoPanel();
        panel.addComponent(1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, 1.0, el);

        Component dl = buildDefaultActivityInfoPanel();
        // The third panel goes through addComponentY rather than addComponent, unlike the two
        // above it.
        panel.addComponentY(2, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, 1.0,dl);

        m_topPane.add(panel, BorderLayout.WEST);

        return panel;
    }

    private GridPanel buildDeviceInfoPanel() {
        // Each builder makes a titled grid panel and turns off its opacity, so it paints no
        // background of its own.
        GridPanel tPanel = SwingUtils.createTitledGridPanel("Device");
        tPanel.setOpaque(false);
        int gridy = 0;

        return tPanel;
    }

    private GridPanel buildEnvironmentInfoPanel() {
        GridPanel tPanel = SwingUtils.createTitledGridPanel("Environment");
        tPanel.setOpaque(false);
        int gridy = 0;

        return tPanel;
    }

    private GridPanel buildDefaultActivityInfoPanel() {

        GridPanel tPanel = SwingUtils.createTitledGridPanel("Default Activity Rates");
        tPanel.setOpaque(false);
        int gridy = 0;
        HMathUtils.createDecimalFormat(2);

        return tPanel;
    }

}
