/*
 * Shows the properties of a selected site pin in a floorplan. The General panel holds text fields
 * plus clickable labels for the cell pin, site, site wire, node, tile and clock region. The Tcl
 * properties panel sits at index 1. A Speed Models table is added only when the timing-debug
 * parameter is on and the floorplan has a route API. initPropertyPanels fills the General panel at
 * once, then queues the Tcl, speed-model and cell-pin lookups on the Swing event queue.
 * NUM_OF_PANELS is per-instance state that starts at 2 or 3 and is lowered or raised as the
 * speed-model panel is cleared or recreated. Rows for the bus name, node, site wire, cell pin and
 * clock region are hidden when the pin lacks that value.
 */
package ui.dlg.device.prop.site;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.clock.ClockRegion;
import ui.data.device.node.Node;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.SiteTypeNetLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.view.floorplan.label.InstTermLabel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class SitePinPropPanels extends PAPropertyPanels {
    public static final int GENERAL_PANEL = 0;
    /**
     * Index 1 is built by createTclPropertiesPanel and has no case in the get methods below, so
     * they fall through to the superclass for it.
     */
    public static final int TCL_PROPERTIES_PANEL = 1;
    public static final int SPEED_MODELS_PANEL = 2;

    private int NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL   = 2;
    private int NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL      = 3;
    /**
     * Evaluated once per instance: with timing debug on, this is 3 and indices 0 to 2 are offered;
     * otherwise it is 2.
     */
    public int NUM_OF_PANELS = _isDebugTiming() ? NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL : NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;

    // Fields
    private SitePin m_sitePin;

    // general panel fields
    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_directionTF;
    private HTextField m_speedIdxTF;
    private FloorplanTab m_fpTab;

    private JLabel m_busNameCaption;
    private HTextField m_busNameTF;

    private SiteLabel m_siteLabel;
    private TileLabel m_tileLabel;
    private HLabel m_instTermCaption;
    private InstTermLabel m_instTermLabel;
    private JLabel m_nodeCaption;
    private NodeLabel m_nodeLabel;
    private JLabel m_clockRegionCaption;
    private ClockRegionLabel m_clockRegionLabel;
    private HLabel m_siteTypeNetCaption;
    private SiteTypeNetLabel m_siteTypeNetLabel;

    private SpeedModelsTreeTablePanel m_speedModelsPanel;

    public SitePinPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
        m_fpTab = fpTab;
    }

///////////////////////////////////////////////////////////////////////////////
    /**
     * Creates all property panels.
     */
    public void createPropertyPanels() {
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        createSpeedModelsPanel();
    }
    /**
     * Initializes all property panels.
     */
    public void initPropertyPanels(Selectable object) {
        // A selection of any other type makes this cast throw ClassCastException before any panel
        // is filled.
        m_sitePin = (SitePin)object;
        createPanels();
        initGeneralPanel();

        // These run after the current event finishes, so the General panel is filled first. Both
        // read m_sitePin when they run, not when they are queued.
        SwingUtilities.invokeLater(() -> {
            initTclPropertiesPanel(m_sitePin);
            initSpeedModelsPanel();
        });
    }
    /**
     * General Panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_busNameCaption = gp.createLabel(0, gridy, "Bus name: ");
        // The bus-name caption and field share one row and are kept in separate fields so both can
        // be hidden when the pin has no bus name; the null label means this call adds no caption
        // of its own.
        m_busNameTF = gp.createPropertyField(1, gridy++, null, "", false);
        m_directionTF = gp.createPropertyField(0, gridy++, "Direction: ", "", false);
        m_speedIdxTF = gp.createPropertyField(0, gridy++, "Speed index: ", "", false);

        // instTerm
        m_instTermCaption = gp.createLabel(0, gridy, "Cell pin: ");
        // Each navigable label gets the floorplan tab and parent component, and is filled later by
        // init in initGeneralPanel.
        m_instTermLabel = new InstTermLabel(m_fpTab, this.m_parent);
        gp.addComponent(1, gridy++, m_instTermLabel, false);

        // site
        gp.createLabel(0, gridy, "Site: ");
        m_siteLabel = new SiteLabel(m_fpTab, this.m_parent);
        gp.addComponent(1, gridy++, m_siteLabel, false);

        m_siteTypeNetCaption = gp.createLabel(0, gridy, "Site wire: ");
        m_siteTypeNetLabel = new SiteTypeNetLabel(m_fpTab, this.m_parent);
        gp.addComponent(1, gridy++, m_siteTypeNetLabel, false);

        // node
        m_nodeCaption = gp.createLabel(0, gridy, "Node: ");
        m_nodeLabel = new NodeLabel(m_fpTab, this.m_parent);
        gp.addComponent(1, gridy++, m_nodeLabel, false);

        gp.createLabel(0, gridy, "Tile: ");
        m_tileLabel = new TileLabel(m_fpTab, this.m_parent);
        gp.addComponent(1, gridy++, m_tileLabel, false);

        m_clockRegionCaption = gp.createLabel(0, gridy, "Clock region: ");
        m_clockRegionLabel = new ClockRegionLabel(m_fpTab, this.m_parent);
        // This is the last row, so gridy is not advanced.
        gp.addComponent(1, gridy, m_clockRegionLabel, false);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_sitePin.getHierarchicalName(m_floorplan.getDeviceInfo()));
        m_directionTF.setText(m_sitePin.getDirectionString());
        m_speedIdxTF.setText(""+m_sitePin.getSpeedIdx());

        Node node = m_sitePin.getNode();
        // init runs only for a present node. If the node is absent, the label keeps its earlier
        // contents, but the visibility calls below hide it and its caption.
        if (node != null) {
            m_nodeLabel.init(node);
        }
        m_nodeCaption.setVisible(node != null);
        m_nodeLabel.setVisible(node != null);

        // The site is looked up with the floorplan's device info, while the tile below comes from
        // the no-argument getSite.
        m_siteLabel.init(m_sitePin.getSite(m_floorplan.getDeviceInfo()));

        SiteTypeNetInstance stn = m_sitePin.getSiteTypeNet();
        if (stn != null) {
            m_siteTypeNetLabel.init(stn);
        }
        m_siteTypeNetCaption.setVisible(stn != null);
        m_siteTypeNetLabel.setVisible(stn != null);

        m_tileLabel.init(m_sitePin.getSite().getTile());

        // The clock region depends on the coordinate holder active for this pin. The same lookup
        // is repeated for init only when this first result is non-null.
        ClockRegion cr = m_sitePin.getSite().getClockRegion(getDeviceModel(), m_fpTab.getActiveCoordHolder(m_sitePin));
        if (cr != null) {
            m_clockRegionLabel.init(m_sitePin.getSite().getClockRegion(getDeviceModel(), m_fpTab.getActiveCoordHolder(m_sitePin)));
        }
        m_clockRegionCaption.setVisible(cr != null);
        m_clockRegionLabel.setVisible(cr != null);

        String busName = m_sitePin.getBusName();
        // Strings.isValid decides whether the bus-name row is shown; otherwise both caption and
        // field are hidden and the old text stays unseen.
        if (Strings.isValid(busName)) {
            m_busNameTF.setText(busName);
            m_busNameCaption.setVisible(true);
            m_busNameTF.setVisible(true);
        } else {
            m_busNameCaption.setVisible(false);
            m_busNameTF.setVisible(false);
        }

        // The cell-pin lookup goes through the constraints handler and the floorplan's first
        // coordinate holder. It is deferred, so the cell-pin row appears or disappears after the
        // rest of the panel.
        SwingUtilities.invokeLater(() -> {
            InstTerm instTerm = m_sitePin.getInstTerm(m_floorplan.getConstraintsHandler(), m_floorplan.getFirstCoordHolder());
            boolean isVisible = (instTerm != null);
            if (instTerm != null) {
                m_instTermLabel.init(instTerm);
            }
            m_instTermCaption.setVisible(isVisible);
            m_instTermLabel.setVisible(isVisible);
        });
    }

    private void createSpeedModelsPanel() {
        // This is the same test initSpeedModelsPanel uses, so the panel is created only when both
        // conditions hold and otherwise stays null.
        if (_isDebugTiming() && m_floorplan.hasRouteApi()) {
            String tip = "Speed Model Table";
            m_speedModelsPanel = new SpeedModelsTreeTablePanel(m_projTab, PAResourceQtoS.SitePinPropPanels_SPEED_MODEL_TABLE);
            m_speedModelsPanel.setParentComponent(m_parent);
        }
    }

    private void clearSpeedModelsPanel() {
        if (m_speedModelsPanel != null) {
            // Lowers the count to 2 before releasing the panel. The null check makes repeated
            // calls do nothing after the first.
            NUM_OF_PANELS = NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;
            m_speedModelsPanel.cleanup();
            m_speedModelsPanel = null;
        }
    }

    private void initSpeedModelsPanel() {
        if (_isDebugTiming() && m_floorplan.hasRouteApi()) {
            // Table data comes from the pin's node; null data means there is nothing to show, so
            // the panel is cleared and the count drops.
            HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getSpeedModelDataForNode(m_sitePin.getNode());
            if (treeTableData == null) {
                clearSpeedModelsPanel();
            } else  {
                // The panel may have been cleared by an earlier selection. Recreating it raises
                // the count back to 3, and the condition already checked above guarantees that
                // createSpeedModelsPanel assigns it before initTable.
                if (m_speedModelsPanel == null) {
                    NUM_OF_PANELS = NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL;
                    createSpeedModelsPanel();
                }
                m_speedModelsPanel.initTable(treeTableData);
            }
        } else {
            clearSpeedModelsPanel();
        }
    }

    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    public JPanel getPanel(int panelIdx) {
        JPanel panel = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            panel = m_generalPanel;
            break;
        case SPEED_MODELS_PANEL:
            panel = m_speedModelsPanel;
            break;
        }
        // panel is null for index 1, for unknown indices, and for index 2 after the speed-model
        // panel is cleared; in each case the superclass answers.
        return panel == null ? super.getPanel(panelIdx) : panel;
    }

    public String getPanelTitle(int panelIdx) {
        String title = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            title = "General";
            break;
        case SPEED_MODELS_PANEL:
            title = "Speed Models";
            break;
        }
        // Only indices 0 and 2 get titles here; for example, index 1 gets its title from the
        // superclass.
        return title == null ? super.getPanelTitle(panelIdx) : title;
    }
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceQtoS.SitePinPropPanels_GENERAL;
            break;
        case SPEED_MODELS_PANEL:
            tip = "Speed Models";
            resource = PAResourceQtoS.SitePinPropPanels_SPEED_MODELS;
            break;
        }
        return resource == null ? super.getPanelResource(panelIdx) : resource;
    }
///////////////////////////////////////////////////////////////////////////////

    protected boolean isDesignObject() {
        return true;
   }

    /**
     * Static, so the field initializer for NUM_OF_PANELS can call it before the constructor body
     * runs.
     */
    private static boolean _isDebugTiming() {
        return ParamMgr.isDebugTiming();
    }

}
