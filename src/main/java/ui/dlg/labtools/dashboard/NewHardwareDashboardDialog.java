package ui.dlg.labtools.dashboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardOptionsPanel;
import ui.views.labtools.dashboard.HardwareDashboardView;

/**
 * Dialog for a new hardware dashboard: its name and the windows it shows. The windows of the
 * selected cores are checked at first; the name is the first unused "dashboard_N".
 */
public class NewHardwareDashboardDialog extends BaseMsgDialog
{
    /**
     * Lookups for used names and the options panel's start state come from this tab.
     */
    private final ProjectTab m_projTab;
    private HTextField m_nameTF;
    private HardwareDashboardOptionsPanel m_optionsPanel;

    public NewHardwareDashboardDialog(ProjectTab projTab)
    {
        super(projTab.getTopLevelFrame(), "New Dashboard", BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        // Builds the content, so m_nameTF and m_optionsPanel exist only after this call.
        init();
    }

    @Override
    protected String getInfoText()
    {
        return "Enter a name for the new dashboard and select the debug core windows it shows";
    }

    @Override
    protected Component createActionContent()
    {
        JPanel panel = new JPanel(new BorderLayout(0, SwingUtils.LAYOUT_VERTICAL_SPACING));
        GridPanel gp = getGridPanel();
        String tip = "Name";
        m_nameTF = gp.createTextField(0, 0, "Name: ", getUnusedName(), PAResourceItoN.NewHardwareDashboardDialog_NAME, true, true);
        panel.add(gp, BorderLayout.NORTH);

        // Without a dashboard view the panel starts from the cores selected in the tab.
        m_optionsPanel = new HardwareDashboardOptionsPanel(m_projTab, null, new ArrayList<String>());
        // Preferred size of 350 by 400, passed through SwingUtils.scaleSize.
        m_optionsPanel.setPreferredSize(SwingUtils.scaleSize(350, 400));
        panel.add(m_optionsPanel, BorderLayout.CENTER);
        return panel;
    }

    private String getUnusedName()
    {
        int i = 1;
        // Tries dashboard_1, dashboard_2 and so on, and returns the first name that is not used in
        // this tab.
        while (HardwareDashboardView.isDashboardNameUsed(m_projTab, HardwareDashboardView.DASHBOARD_PREFIX + i))
            i++;
        return HardwareDashboardView.DASHBOARD_PREFIX + i;
    }

    /**
     * @return the dashboard name entered; before the content exists, the component name
     */
    @Override
    public String getName()
    {
        // The null check covers calls to getName made before createActionContent has run. The
        // entered name is trimmed, so "  a  " gives "a".
        return (m_nameTF == null) ? super.getName() : m_nameTF.getText().trim();
    }

    /**
     * @return the IDs ("device/core" or "device/core/window") of the checked windows
     */
    public Collection<String> getViewableWindows()
    {
        // Valid only after the content is created, since m_optionsPanel is set in
        // createActionContent.
        return m_optionsPanel.getViewableWindows();
    }

    /**
     * The name must be a legal object name and not used by an open or saved dashboard;
     * otherwise the dialog stays open.
     */
    @Override
    public void onOK()
    {
        String name = getName();
        String msg = null;
        // Legality is checked first, so an illegal name is never looked up as a dashboard name.
        if (!Strings.isLegalObjectName(name))
            msg = "The dashboard name is invalid. Please correct the name.";
        else if (HardwareDashboardView.isDashboardNameUsed(m_projTab, name))
            msg = "The dashboard name is already used. Please correct the name.";
        if (msg != null)
        {
            HOptionPane.showMessageDialog(this, msg, "New Dashboard", HOptionPane.WARNING_MESSAGE);
            // Returns without super.onOK(), which keeps the dialog open with focus on the name for
            // correction.
            m_nameTF.requestFocusInWindow();
            return;
        }
        super.onOK();
    }
}
