/*
 * Property pages for a block interface: a General page showing name, mode, connection and
 * associated clock, plus a Tcl properties page. `initPropertyPanels` stores the interface, builds
 * the panels and fills them. `onApply`, `onCancel`, `isModified`, `getPanel`, `getPanelTitle` and
 * `getPanelResource` handle the General index themselves and route every other index to
 * `PAPropertyPanels`. A changed name is saved only after `CreateRSBInterfaceDialog.checkName`
 * accepts it, and it is applied through `RSBCommands` to the associated external interface.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBInterfaceMode;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBBlockInterfacePropPanels extends PAPropertyPanels
{
    /**
     * Panel indices are 0 for General and 1 for Tcl properties; `NUM_OF_PANELS` counts both and is
     * what `getNumOfPanels` returns.
     */
    public static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    public static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_modeTF;
    private JLabel m_unconnectedLabel;
    private RSBInterfaceConnLabel m_connLabel;
    private RSBBlockInterface m_blkInterface;
    private RSBBaseLabel m_assocClockPin;
    private JLabel m_noAssocClockPin;

    public RSBBlockInterfacePropPanels(ProjectTab tab,
                                       Component parent)
    {
        super(tab, parent);
    }

    protected boolean isDesignObject()
    {
        return true;
    }

    protected void createPropertyPanels()
    {
        createGeneralPanel();

        // The Tcl page is registered at index 1 and served through the default branches that call
        // the base class.
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();

        GridPanel gp = m_generalPanel.getGridPanel();
        int gridx = 0;
        int gridy = 0;
        String tip = "Name";
        String propName = "Name: ";
        String propValue = "";

        m_nameTF = createGridPanelTextField(gp,
                                            0,
                                            gridx,
                                            gridy,
                                            propName,
                                            propValue,
                                            null,
                                            PAResourceQtoS.RSBBlockInterfacePropPanels_NAME,
                                            true,
                                            false);
        gridy++;
        RSBInterfaceMode.getValidValues();
        m_modeTF = gp.createPropertyField(gridx, gridy++, "Mode: ", "", false);

        // After each keystroke the toolbar is updated for the General page; `isGeneralModified`
        // compares the field text against the display name.
        m_nameTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e)
            {
                updateToolbar(GENERAL_PANEL);
            }
        });

        // The connection label and the "Unconnected" label share cell (1, gridy); `gridy` advances
        // only after the second one, and `initGeneralPanel` makes exactly one of them visible.
        gp.createLabel(gridx, gridy, "Connection");
        m_connLabel = new RSBInterfaceConnLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_connLabel, false);
        m_unconnectedLabel = gp.createLabel(1, gridy++, "Unconnected");
        
        // The clock row uses the same pattern: the pin label and "None" share one cell, and
        // visibility is chosen from whether a clock port exists.
        gp.createLabel(gridx, gridy, "Associated clock:");
        m_assocClockPin = new RSBBaseLabel(m_projTab, m_parent);
        m_assocClockPin.setShortName(true);
        gp.addComponent(1, gridy, m_assocClockPin, false);
        m_noAssocClockPin = gp.createLabel(1, gridy, "None");
        
    }

    protected void initPropertyPanels(Selectable object)
    {
        m_blkInterface = (RSBBlockInterface) object;
        // Panels are created before they are filled, so the fields exist when `initGeneralPanel`
        // writes to them.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_blkInterface);
    }

    private void initGeneralPanel()
    {
        m_nameTF.setText(m_blkInterface.getDisplayName());
        // The name is editable only when the parent is a hierarchical block without an xpice GUI
        // and the interface is not part of the app core; an interface on any other parent is
        // read-only.
        boolean isEditable = (m_blkInterface.getParent() instanceof RSBHierarchicalBlock) && (!m_blkInterface.getParent()
																													.hasXpiceGUI()) && (
				!m_projTab.getDesign().getSystem().isPartofAppCore(
				m_blkInterface));
        m_nameTF.setEditable(isEditable);
        m_modeTF.setText(m_blkInterface.getMode().toString());

        RSBInterfaceConnection conn = m_blkInterface.getInterfaceConnection();
        m_connLabel.init(conn);
        m_connLabel.setVisible(conn != null);
        m_unconnectedLabel.setVisible(conn == null);
        
        RSBBasePort clkPort = m_blkInterface.getAssociatedClkPortForBif();
        // Null is passed when there is no clock port; the label is then hidden and "None" is shown
        // in its place.
        m_assocClockPin.init((clkPort != null)?(Selectable) clkPort:null);
        m_assocClockPin.setVisible(clkPort != null);
        m_noAssocClockPin.setVisible(clkPort == null);
    }

    public int getNumOfPanels()
    {
        return NUM_OF_PANELS;
    }

    public JPanel getPanel(int panelIdx)
    {
        JPanel panel = null;

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            panel = m_generalPanel;
            break;
        default:
            panel = super.getPanel(panelIdx);
            break;
        }
        return panel;
    }

    public String getPanelTitle(int panelIdx)
    {
        String title = "";

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            title = "General";
            break;
        default:
            title = super.getPanelTitle(panelIdx);
            break;
        }
        return title;
    }

    public HResource getPanelResource(int panelIdx)
    {
        HResource resource = null;
        String tip = "";

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceQtoS.RSBBlockInterfacePropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            break;
        }
        return resource;
    }

    public void onApply(int panel)
    {
        switch (panel)
        {

        case GENERAL_PANEL:
            saveGeneralPanel();
            break;
        default:
            super.onApply(panel);
            break;
        }
    }

    public void onCancel(int panel)
    {
        switch (panel)
        {
        case GENERAL_PANEL:
            // Cancel re-reads everything from the interface, discarding text typed into the name
            // field.
            initGeneralPanel();
            break;
        default:
            super.onCancel(panel);
            break;
        }
    }

    public boolean isModified(int panelIdx)
    {
        boolean isModified = false;

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            isModified = isGeneralModified();
            break;
        default:
            isModified = super.isModified(panelIdx);
            break;
        }
        return isModified;
    }

    private boolean isGeneralModified()
    {
        // The comparison is untrimmed while saving trims. For example, "foo" edited to "foo "
        // counts as modified, but saving trims it back to "foo", which matches, so nothing is
        // sent.
        return (!m_blkInterface.getDisplayName().equals(m_nameTF.getText()));
    }

    private void saveGeneralPanel()
    {
        String name = m_nameTF.getText().trim();

        if (!m_blkInterface.getDisplayName().equals(name))
        {
            // `checkName` validates the new name against the parent's design, and the cast
            // requires that parent to be an `RSBHierarchicalBlock`.
            if (CreateRSBInterfaceDialog.checkName(m_projTab.getTopLevelFrame(), ((RSBHierarchicalBlock) m_blkInterface.getParent()).getDesign(), name, null))
            {
                // The rename is issued on the associated external interface of this block
                // interface, through the system's command layer.
                RSBCommands.setInterfaceName(m_project, m_projTab.getDesign().getSystem(), m_blkInterface.getAssocExternalInterface(), name);
            }
        }
    }
}
