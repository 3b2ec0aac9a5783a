/*
 * Edits an external interface through a General page and the inherited Tcl page.
 * initPropertyPanels stores the interface and fills the fields. While the user types in the name
 * field, the toolbar re-queries isModified, which compares the field with the current name.
 * onApply renames through a command after checking the new name against the interface's parent
 * design, and onCancel re-reads the interface. The connection row and the associated clock row
 * each place two components in one cell, and only one of each pair is shown at a time.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels for an external interface (an interface port of a design): General (name,
 * mode, connection, associated clock), then Tcl properties. The name can be changed unless the
 * interface belongs to the application core.
 */
public class RSBExternalInterfacePropPanels extends PAPropertyPanels
{
    public static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    public static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_modeTF;
    private JLabel m_unconnectedLabel;
    private RSBInterfaceConnLabel m_connLabel;
    private RSBBaseLabel m_assocClockPort;
    private JLabel m_noAssocClockPort;
    private RSBExternalInterface m_extInterface;

    public RSBExternalInterfacePropPanels(ProjectTab tab, Component parent)
    {
        super(tab, parent);
    }

    protected boolean isDesignObject()
    {
        return true;
    }

    protected void createPropertyPanels()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;
        m_nameTF = createGridPanelTextField(gp, 0, 0, gridy++, "Name: ", "", null, null, true, false);
        m_modeTF = gp.createPropertyField(0, gridy++, "Mode: ", "", false);
        // Each key release refreshes the toolbar, so Apply and Cancel follow isModified while the
        // user types.
        m_nameTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e)
            {
                updateToolbar(GENERAL_PANEL);
            }
        });

        gp.createLabel(0, gridy, "Connection");
        m_connLabel = new RSBInterfaceConnLabel(m_projTab, m_parent);
        // the connection and the "Unconnected" text share one cell; only one is shown
        gp.addComponent(1, gridy, m_connLabel, false);
        m_unconnectedLabel = gp.createLabel(1, gridy++, "Unconnected");

        gp.createLabel(0, gridy, "Associated clock:");
        m_assocClockPort = new RSBBaseLabel(m_projTab, m_parent);
        m_assocClockPort.setShortName(true);
        gp.addComponent(1, gridy, m_assocClockPort, false);
        // Shares a cell with the clock port label, and initGeneralPanel shows exactly one of the
        // two; gridy is not advanced because this is the last row.
        m_noAssocClockPort = gp.createLabel(1, gridy, "None");

        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    protected void initPropertyPanels(Selectable object)
    {
        m_extInterface = (RSBExternalInterface) object;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_extInterface);
    }

    private void initGeneralPanel()
    {
        m_nameTF.setText(m_extInterface.getName());
        // Names of interfaces that are part of the application core are shown but cannot be
        // edited.
        m_nameTF.setEditable(!m_projTab.getDesign().getSystem().isPartofAppCore(m_extInterface));
        m_modeTF.setText(m_extInterface.getMode().toString());

        RSBInterfaceConnection conn = m_extInterface.getInterfaceConnection();
        // The label is initialised even when conn is null; in that case it is hidden and
        // "Unconnected" is shown instead.
        m_connLabel.init(conn);
        m_connLabel.setVisible(conn != null);
        m_unconnectedLabel.setVisible(conn == null);

        RSBExternalPort clkPort = m_extInterface.getAssociatedClkPort();
        m_assocClockPort.init(clkPort);
        m_assocClockPort.setVisible(clkPort != null);
        m_noAssocClockPort.setVisible(clkPort == null);
    }

    public int getNumOfPanels()
    {
        return NUM_OF_PANELS;
    }

    public JPanel getPanel(int panelIdx)
    {
        return panelIdx == GENERAL_PANEL ? m_generalPanel : super.getPanel(panelIdx);
    }

    public String getPanelTitle(int panelIdx)
    {
        return panelIdx == GENERAL_PANEL ? "General" : super.getPanelTitle(panelIdx);
    }

    public void onApply(int panel)
    {
        // Only the General page is saved here; other pages go to the base class.
        if (panel == GENERAL_PANEL)
            saveGeneralPanel();
        else
            super.onApply(panel);
    }

    public void onCancel(int panel)
    {
        if (panel == GENERAL_PANEL)
            initGeneralPanel();
        else
            super.onCancel(panel);
    }

    public boolean isModified(int panelIdx)
    {
        // Compares the raw field text, while saveGeneralPanel trims it; for example, "clk "
        // against the name "clk" counts as modified, but saving renames nothing.
        if (panelIdx == GENERAL_PANEL)
            return !m_extInterface.getName().equals(m_nameTF.getText());
        return super.isModified(panelIdx);
    }

    private void saveGeneralPanel()
    {
        String name = m_nameTF.getText().trim();
        // Renames only when the trimmed name differs and checkName accepts it for the parent
        // design; otherwise nothing is stored and the field keeps the typed text.
        if (!m_extInterface.getName().equals(name)
            && CreateRSBInterfaceDialog.checkName(m_projTab.getTopLevelFrame(), m_extInterface.getParent(), name, null))
        {
            // The rename goes through a project command rather than a direct setter on the
            // interface.
            RSBCommands.setInterfaceName(m_project, m_projTab.getDesign().getSystem(), m_extInterface, name);
        }
    }
}
