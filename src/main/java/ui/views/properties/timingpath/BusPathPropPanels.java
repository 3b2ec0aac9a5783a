/*
 * Shows the property pages for a selected bus path. There is a General page with the bus name and
 * how many paths it holds, and a Scalar Paths page that lists those paths in a PathTablePanel.
 * createPropertyPanels builds the widgets. initPropertyPanels stores the selection, calls the
 * inherited createPanels and then fills both pages from m_bus. Page index 0 is General and index 1
 * is Scalar Paths in getPanel, getPanelTitle and getPanelResource, and any other index goes to the
 * superclass.
 */
package ui.views.properties.timingpath;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.schematic.SchematicView;

public class BusPathPropPanels extends PAPropertyPanels {

    public static final int GENERAL_PANEL = 0;
    public static final int BUS_PATHS_PANEL = 1;

    public static final int NUM_OF_PANELS = 2;

    /**
     * Set on each initPropertyPanels call; both init methods and getRelatedPathsIterator read it,
     * so they must not run before a selection is set.
     */
    private SchematicView.BusPath m_bus;

    // General
    private GridPanel m_generalGridPanel;
    private HTextField m_nameTF;
    private HTextField m_widthTF;

    private PathTablePanel m_pathsPanel;
    private ScrollableGridPanel m_generalPanel;

    public BusPathPropPanels(ProjectTab projTab, Component parent){
        super(projTab, parent);
    }

    @Override
    public void      createPropertyPanels             ()
    {
        createGeneralPanel();
        createPathsPanel();
    }

    @Override
    public void      initPropertyPanels            (Selectable object)
    {
        // The selection must be a SchematicView.BusPath, or this cast throws ClassCastException.
        m_bus = (SchematicView.BusPath) object;
        createPanels  ();

        initGeneralPanel();
        initPathsPanel();
    }
    
    private void createGeneralPanel(){
        m_generalPanel = new ScrollableGridPanel();
        m_generalGridPanel = m_generalPanel.getGridPanel();
        
        int gridy = 0;
        m_nameTF = m_generalGridPanel.createPropertyField(0, gridy++, "Name: ", "", false);
        // gridy was incremented after the name row, so this field sits on row 1 under it.
        m_widthTF = m_generalGridPanel.createPropertyField(0, gridy, "Number of paths: ", "", false);
    }
    
    private void      initGeneralPanel           ()
    {
        String propValue = m_bus.getName();
        m_nameTF.setText(propValue);
        // Shows the count of scalar paths, not a bit width: a bus holding 8 paths shows 8.
        m_widthTF.setText(Integer.valueOf(m_bus.getPaths().size()), true);
    }

    private void     createPathsPanel    ()
    {
        m_pathsPanel = new PathTablePanel(m_projTab, true);
        m_pathsPanel.setParentComponent(m_parent);
    }


    private void     initPathsPanel           ()
    {
        // Fills the table with the inherited netlist and the bus's own paths, passing null for the
        // second argument.
        m_pathsPanel.initTable(m_ahNetlist, null, getRelatedPathsIterator());
    }

    public void      clear                  ()
    {
        // clear can be called before createPathsPanel has run, so the table is emptied only when
        // it exists.
        if (m_pathsPanel    != null) m_pathsPanel.clearTable();

        super.clear();
    }

    private Iterator getRelatedPathsIterator     ()
    {
        return m_bus.getPaths().iterator();
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        switch (panelIdx)
        {
            case GENERAL_PANEL   : return m_generalPanel;
            case BUS_PATHS_PANEL : return m_pathsPanel;
            default              : return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx)
        {
            case GENERAL_PANEL   : return "General";
            case BUS_PATHS_PANEL : return "Scalar Paths";
            default              : return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx)
    {
        HResource resource = null;
        String tip = "";
        switch (panelIdx)
        {
            case GENERAL_PANEL   : tip = "General";
                                   resource = PAResourceAtoD.BusPathPropPanels_GENERAL;
                                   break;

            case BUS_PATHS_PANEL : tip = "Scalar Paths";
                                   resource = PAResourceAtoD.BusPathPropPanels_SCALAR_PATHS;
                                   break;

            default              : resource = super.getPanelResource(panelIdx);
                                   break;
        }

        return ( resource == null ?
                 null :
                 resource );
    }

    public void  cleanup()
    {
        // Releases the path table before the superclass releases its own state.
        m_pathsPanel.cleanup();

        super.cleanup();
    }

    /**
     * Returns true to the base class, where NetPathPropPanels returns false.
     */
    protected boolean isDesignObject()
    {
        return true;
    }
}
