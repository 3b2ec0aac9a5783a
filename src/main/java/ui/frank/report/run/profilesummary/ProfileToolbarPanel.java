package ui.frank.report.run.profilesummary;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.common.PASelectableTablePanel;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 ********************************************************************************************************
 * <p><b>Description:</b> ProfileToolbarPanel is a toolbar use in profile summary panels to display the
 * profile summary toolbar and the table panel
 ********************************************************************************************************
 */
@SuppressWarnings("serial")
public class ProfileToolbarPanel extends HPanel {

    /**
     * The field is public and is also returned by getTablePanel; both give the same panel.
     */
    public PASelectableTablePanel m_tablePanel;

    /**
     * constructor to display table panel and HToolbar on top
     *
     * @param tablePanel
     * @param toolbar
     */
    public ProfileToolbarPanel(PASelectableTablePanel tablePanel, HToolBar toolbar) {
        m_tablePanel = tablePanel;
        setLayout(new BorderLayout());

        // top
        JPanel toolbarPanel = new HPanel(new BorderLayout());
        // The toolbar sits in its own bordered panel at the top, and the table fills the remaining
        // space.
        toolbarPanel.setBorder(HBorderUtils.createLineBorder(true));
        toolbarPanel.add(toolbar, BorderLayout.NORTH);

        add(toolbarPanel, BorderLayout.NORTH);
        add(m_tablePanel, BorderLayout.CENTER);
    }


    public PASelectableTablePanel getTablePanel() {
        return m_tablePanel;
    }
}
