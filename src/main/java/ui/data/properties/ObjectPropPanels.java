package ui.data.properties;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.dlg.common.PropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.swing.text.HTextField;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * Property panels for a single Selectable. Only the general panel, holding the object's name
 * field, is built here.
 */
public class ObjectPropPanels extends PropertyPanels
{
    public static final int   GENERAL_PANEL = 0;
    public static final int   TABLE_PANEL = 1;

    private Selectable        m_object;
    private GridPanel         m_generalGridPanel;
    private HTextField        m_nameTF;
    private JPanel            m_tablePanel;
    private ScrollableGridPanel m_generalPanel;

    public ObjectPropPanels (BaseTab tab, Component parent)
    {
        super (tab, parent);
    }

    /**
     * Always false, so this panel set never reports changes to apply.
     */
    public boolean canApplyChanges ()
    {
        return false;
    }

    /**
     * Reads m_object, so the object must be assigned before this runs. Otherwise getName fails on
     * null.
     */
    public void createPropertyPanels ()
    {
        m_generalPanel = new ScrollableGridPanel ();
        m_generalGridPanel = m_generalPanel.getGridPanel ();

        int gridx = 0, gridy = 0;
        String name = m_object.getName ();
        m_nameTF = m_generalGridPanel. 
            createPropertyField (gridx, gridy, "Name: ", name, true);
    }

    private void createSelectableTablePanel ()
    {
        m_tablePanel = new JPanel ();
    }

    public void initPropertyPanels (Selectable object)
    {
        // Assigned before createPanels, because building the panels reads the object's name.
        m_object = object;

        createPanels ();

        // Runs after createPanels, which is where m_nameTF is expected to exist.
        String name = m_object.getName ();
        m_nameTF.setText (name);
    }

    public int getNumOfPanels ()
    {
        return 1;
    }

    /**
     * Any index other than GENERAL_PANEL or TABLE_PANEL returns null.
     */
    public JPanel getPanel (int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;
            case TABLE_PANEL:
                return m_tablePanel;
            default:
                return null;
        }
    }

    /**
     * Only GENERAL_PANEL has a title. Every other index, TABLE_PANEL included, gives null.
     */
    public String getPanelTitle (int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return "General";
            default:
                return null;
        }
    }

    /**
     * Only GENERAL_PANEL maps to a resource. Any other index returns null.
     */
    public HResource getPanelResource (int panelIdx)
    {
        HResource resource = null;
        String tip = "";
        switch (panelIdx)
        {
            case GENERAL_PANEL:
              tip = "General";
              resource = RDIResource.ObjectPropPanels_GENERAL;
              break;
        }
        return resource;
    }

    public HInternalFrame getTclObjectView ()
    {
        return null;
    }
}
