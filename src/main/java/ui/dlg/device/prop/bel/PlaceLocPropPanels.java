/*
 * Shows the property pages for one BEL (PlaceLoc) in a floorplan tab. The pages are a General
 * grid, a Cell Pins table, a BEL Pins table, a Tcl properties page from the base class, and a BEL
 * Timing Arcs tree table gated by the FedConstant debug timing flag and the route API.
 * initPropertyPanels stores the BEL, calls the base class createPanels and fills the General grid
 * at once. It then queues one invokeLater task that fills the cell pin table, BEL pin table, Tcl
 * page and timing arcs, in that order. The General grid's cell-pin and BEL-pin counts are written
 * by the two table init methods in that deferred task, not by initGeneralPanel. Index-based
 * lookups return this class's panels and hand every other index to the base class.
 */
package ui.dlg.device.prop.bel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.PlaceLocPinTablePanel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.PackagePinLabel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.TimingArcsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.helper.FedConstant;

/**
 * This class handles property panel functionality of a {@link ui.data.device.bel.PlaceLoc} object.
 *
 */
public class PlaceLocPropPanels extends PAPropertyPanels {

    /**
     * Page indices used by getPanel, getPanelTitle and getPanelResource; index 1 is served by the
     * base class.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int TCL_PROPERTIES_PANEL = 1;
    public static final int INSTANCE_PINS_PANEL = 2;
    public static final int BEL_PINS_PANEL = 3;
    public static final int BEL_TIMING_ARCS_PANEL = 4;

    public static final int NUM_OF_PANELS_WITHOUT_TIMING_ARCS_PANEL = 4;
    public static final int NUM_OF_PANELS_WITH_TIMING_ARCS_PANEL = 5;

    
    /**
     * Set once, to 5 when the debug timing flag is set and to 4 otherwise; nothing in this class
     * reassigns it.
     */
    public int NUM_OF_PANELS = _isDebugTiming() ? (NUM_OF_PANELS_WITH_TIMING_ARCS_PANEL) : (NUM_OF_PANELS_WITHOUT_TIMING_ARCS_PANEL);

    private InstTermTablePanel m_instTermsPanel;
    private PlaceLocPinTablePanel m_placeLocPinPanel;
    private TimingArcsTreeTablePanel m_belTimingArcsPanel;

    private PlaceLoc m_placeLoc;
    private ScrollableGridPanel m_generalPanel;
    private FloorplanTab m_fpTab;
    private HTextField m_nameTF;
    private HTextField m_typeTF;
    private HTextField m_isBlockedTF;
    private HLabel m_physicalCellEQNCaption;
    private HTextField m_physicalCellEQNTF;
    private HTextField m_numInstTermsTF;
    private HTextField m_numPlaceLocPinsTF;
    private HTextField m_numInputPinsTF;
    private HTextField m_numOutputPinsTF;
    private HTextField m_numArcsTF;
    private HLabel m_instanceCaption;
    private InstanceLabel m_instanceLabel;
    private HLabel m_packagePinCaption;
    private PackagePinLabel m_packagePinLabel;
    private SiteLabel m_siteLabel;
    private HTextField m_siteTypeTF;
    private TileLabel m_tileLabel;
    private HLabel m_bankCaption;
    private IOBankLabel m_bankLabel;
    private JLabel m_clockRegionCaption;
    private ClockRegionLabel m_clockRegionLabel;

    /**
     * Constructor
     * @param fpTab Device tab
     * @param parent Parent window
     */
    public PlaceLocPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
        m_fpTab = fpTab;
    }

    /**
     * Creates all property panels.
     */
    @Override
    public void createPropertyPanels() {
        createGeneralPanel();
        createInstTermsPanel();
        createPlaceLocPinsPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        createTimingArcsPanel();
    }

    /**
     * Initialize all property panels.
     * @param object {@link Selectable} object
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast expects a PlaceLoc; any other Selectable throws ClassCastException.
        m_placeLoc = (PlaceLoc)object;
        
        createPanels();

        initGeneralPanel();

        //late initialization of the remaining panels
        SwingUtilities.invokeLater(() -> {
            // These four run in one later event-queue task, after the General grid is filled. The
            // first two also write the cell-pin and BEL-pin counts on the General grid.
            initInstTermsPanel();
            initPlaceLocPinPanel();
            initTclPropertiesPanel(m_placeLoc);
            initTimingArcsPanel();
        });

    }

    /**
     * Creates general panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        // Row counter: the caption goes in column 0 and the value in column 1. A bare createLabel
        // call does not advance gridy, so the component added next shares its row.
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_typeTF = gp.createPropertyField(0, gridy++, "Type: ", "", false);

        m_instanceCaption = gp.createLabel(0, gridy, "Cell: ");
        m_instanceLabel = new InstanceLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_instanceLabel, false);

        m_packagePinCaption = gp.createLabel(0, gridy, "Package Pin:");
        m_packagePinLabel = new PackagePinLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_packagePinLabel, false);

        // The caption is a separate label, and the field is placed in column 1 with no caption of
        // its own, so initGeneralPanel can hide the two as a pair.
        m_physicalCellEQNCaption = gp.createLabel(0, gridy, "Physical cell equation: ");
        m_physicalCellEQNTF = gp.createPropertyField(1, gridy++, null, "", false);

        m_isBlockedTF = gp.createPropertyField(0, gridy++, "Is Blocked: ", "", false);

        m_siteTypeTF = gp.createPropertyField(0, gridy++, "Site type: ", "", false);

        gp.createLabel(0, gridy, "Site: ");
        m_siteLabel = new SiteLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_siteLabel, false);

        gp.createLabel(0, gridy, "Tile: ");
        m_tileLabel = new TileLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_tileLabel, false);

        m_bankCaption = gp.createLabel(0, gridy, "I/O bank: ");
        m_bankLabel = new IOBankLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_bankLabel, false);

        m_clockRegionCaption = gp.createLabel(0, gridy, "Clock region: ");
        m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_clockRegionLabel, false);

        m_numInstTermsTF = gp.createPropertyField(0, gridy++, "Number of cell pins: ", "", false);
        m_numPlaceLocPinsTF = gp.createPropertyField(0, gridy++, "Number of BEL pins: ", "", false);
        m_numInputPinsTF = gp.createPropertyField(0, gridy++, "Number of input BEL pins: ", "", false);
        m_numOutputPinsTF = gp.createPropertyField(0, gridy++, "Number of output BEL pins: ", "", false);

        // The last row does not advance gridy because no row follows it.
        m_numArcsTF = gp.createPropertyField(0, gridy, "Number of pips: ", "", false);
    }

    /**
     * Initializes general panel. Updates all components with BEL data.
     */
    private void initGeneralPanel() {

        m_nameTF.setText(m_placeLoc.getSelectableName(null));

        // The type text comes from the place API, and IOB BELs get " (IOB)" appended, so a type
        // name T is shown as "T (IOB)".
        String belTypeName = m_placeLoc.getBelTypeName(true, m_floorplan.getPlaceApi());
        if (m_placeLoc.isIOB())
            belTypeName += " (IOB)";

        m_typeTF.setText(belTypeName);

        // The field is made visible only when the BEL is blocked, so a visible field always reads
        // "True".
        m_isBlockedTF.setText(m_placeLoc.isBlocked(getPlaceApi()) ? "True" : "False" );
        m_isBlockedTF.setVisible(m_placeLoc.isBlocked(getPlaceApi()));

        // RBEL BELs skip the instance lookup entirely, so their Cell row is hidden, just as it is
        // when the place API returns no instance.
        Instance instance = m_placeLoc.isRbel() ? null : m_placeLoc.getInstance(m_floorplan.getPlaceApi());
        if (instance != null) {
            m_instanceLabel.init(m_ahNetlist, instance);
            m_instanceCaption.setVisible(true);
            m_instanceLabel.setVisible(true);
        } else {
            m_instanceCaption.setVisible(false);
            m_instanceLabel.setVisible(false);
        }

        // The package pin is looked up in the floorplan's device package, and the row is hidden
        // when there is none.
        PackagePin packagePin = m_placeLoc.getPackagePin(m_floorplan.getDevicePackage());
        if (packagePin != null) {
            m_packagePinLabel.init(packagePin);
            m_packagePinCaption.setVisible(true);
            m_packagePinLabel.setVisible(true);
        } else {
        	m_packagePinCaption.setVisible(false);
        	m_packagePinLabel.setVisible(false);
        }
        
        // The equation row needs a route API: it is shown only when a route API exists and the BEL
        // reports an equation.
        if(m_floorplan.getRouteApi() != null) {
	        if(m_placeLoc.hasPhysicalCellEQN(m_floorplan.getRouteApi())) {
	        	m_physicalCellEQNTF.setText(m_placeLoc.getPhysicalCellEQN(m_floorplan.getRouteApi()));
	        	m_physicalCellEQNCaption.setVisible(true);
	        	m_physicalCellEQNTF.setVisible(true);
	        } else {
	        	m_physicalCellEQNCaption.setVisible(false);
	        	m_physicalCellEQNTF.setVisible(false);        	
	        }
        } else {
        	m_physicalCellEQNCaption.setVisible(false);
        	m_physicalCellEQNTF.setVisible(false);
        }

        // A BEL without a site returns here. The site, site type, tile, I/O bank, clock region and
        // input/output/pip fields below are then left as they were.
        Site site = m_placeLoc.getSite();
        if (site == null)
            return;

        m_siteLabel.init(m_placeLoc.getSite());
        m_siteTypeTF.setText(m_placeLoc.getSiteType().getName());

        m_tileLabel.init(m_placeLoc.getSite().getTile());

        // The bank's presence is tested through the site, but the label is filled from the device
        // package's bank for that site.
        IOBank bank = m_placeLoc.getSite().getIOBank(m_floorplan);
        if (bank != null) {
            m_bankLabel.init(m_floorplan.getDevicePackage().getIOBank(m_placeLoc.getSite()));
            m_bankCaption.setVisible(true);
            m_bankLabel.setVisible(true);
        } else {
            m_bankCaption.setVisible(false);
            m_bankLabel.setVisible(false);
        }

        // The clock region uses the coordinate holder the tab reports as active for this BEL; its
        // caption and label are hidden when it is null.
        ClockRegion cr = m_placeLoc.getClockRegion(getDeviceModel(), m_fpTab.getActiveCoordHolder(m_placeLoc));
        boolean isClockRegionVisible = false;
        if (cr != null) {
        	m_clockRegionLabel.init(cr);
        	isClockRegionVisible = true;
        }
        m_clockRegionCaption.setVisible(isClockRegionVisible);
        m_clockRegionLabel.setVisible(isClockRegionVisible);

        m_numInputPinsTF.setText(m_placeLoc.getNumInputs(), true);
        m_numOutputPinsTF.setText(m_placeLoc.getNumOutputs(), true);
        m_numArcsTF.setText(m_placeLoc.getNumArcs(), true);
    }

    /**
     * Creates instance terms panel.
     */
    private void createInstTermsPanel() {
        m_instTermsPanel = new InstTermTablePanel(m_projTab, true, true, true, true);
        m_instTermsPanel.setParentComponent(m_parent);
    }

    /**
     * Creates BEL pins panel.
     */
    private void createPlaceLocPinsPanel() {
        m_placeLocPinPanel = new PlaceLocPinTablePanel(m_fpTab);
        m_placeLocPinPanel.setParentComponent(m_parent);
    }

    /**
     * Initializes the {@link InstTerm} properties panel. Sets all components with data.
     */
    private void initInstTermsPanel() {
        // Cell pins come from the place API. Their count goes to the General grid, and the table
        // is given an iterator over them with a null Instance.
        ArrayList<InstTerm> instTerms = m_placeLoc.getAllInstTerms(m_floorplan.getPlaceApi());
        m_numInstTermsTF.setText(instTerms.size(), true);
        m_instTermsPanel.initTable(getNetlist(), instTerms.iterator(), (Instance)null);
    }

    /**
     * Initializes the {@link ui.data.device.bel.PlaceLocPin}s properties panel. Sets all components with data.
     */
    private void initPlaceLocPinPanel() {
        // The returned list is sorted in place by PlaceLocPin's natural ordering before it reaches
        // the table. The count field uses getNumPins rather than the list size.
        ArrayList<PlaceLocPin> pins = m_placeLoc.getAllPlaceLocPins(getDeviceModel());
        Collections.sort(pins);
        m_placeLocPinPanel.initTable(pins.iterator());
        m_numPlaceLocPinsTF.setText(m_placeLoc.getNumPins(), true);
    }
    
    /**
     * Creates timing arcs panel if timing flag is ON and the route API is available
     */
    private void createTimingArcsPanel() {
    	
        // Both conditions must hold; otherwise the field stays null until initTimingArcsPanel
        // finds data.
        if(_isDebugTiming() && m_floorplan.hasRouteApi()) {
            String tip = "Timing Arcs Table";            
            m_belTimingArcsPanel = new TimingArcsTreeTablePanel(m_projTab, PAResourceOtoP.PlaceLocPropPanels_TIMING_ARCS_TABLE);
            m_belTimingArcsPanel.setParentComponent(m_parent);
        }
    }

    /**
     * Clears and sets timing arcs panel to null
     */
    private void clearTimingArcsPanel() {
        // The null guard makes repeated calls no-ops. After this, getPanel(4) returns null,
        // because the switch returns the field directly.
        if(m_belTimingArcsPanel != null) {
            m_belTimingArcsPanel.cleanup();    	
            m_belTimingArcsPanel = null;
        }
    }

    /**
     * Initializes timing arcs panel
     */
    private void initTimingArcsPanel() {
    	
    	// If timing is off or the route API is missing, any timing page built for an earlier
    	// selection is discarded.
    	if(!(_isDebugTiming() && m_floorplan.hasRouteApi())) {
    		clearTimingArcsPanel();    		
    		return;
    	}
    	
    	HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getTimingArcDataForPlaceLoc(m_placeLoc);
    	// When the route API has no arc data for this BEL, the page is dropped instead of showing
    	// an empty table.
    	if(treeTableData == null) {
    		clearTimingArcsPanel();
    		return;
    	}    	
    	
        // Recreates the panel after an earlier clear. The gating checked above guarantees the
        // panel is non-null before initTable.
        if(m_belTimingArcsPanel == null) {
            createTimingArcsPanel();
        }        
        m_belTimingArcsPanel.initTable(treeTableData);    	
    }

        
    /**
     * Returns the total number of property panels even the panels that has no data.
     * @return total number of panels
     */
    @Override
    public int getNumOfPanels(){
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Each matched case returns its field even when that field is null; only index 1 and
        // unknown indices reach the base class.
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case INSTANCE_PINS_PANEL:
                return m_instTermsPanel;
            case BEL_PINS_PANEL:
                return m_placeLocPinPanel;
            case BEL_TIMING_ARCS_PANEL:
                return m_belTimingArcsPanel;
        }
        return super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            case INSTANCE_PINS_PANEL:
                return "Cell Pins";
            case BEL_PINS_PANEL:
                return "BEL Pins";
            case BEL_TIMING_ARCS_PANEL:
                return "BEL Timing Arcs";
        }
        return super.getPanelTitle(panelIdx);
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
    	// Any index without a resource here, including the Tcl page, uses the base class resource.
    	HResource resource = null;
    	String tip = null;
        switch (panelIdx) {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceOtoP.PlaceLocPropPanels_GENERAL;
                break;
            case INSTANCE_PINS_PANEL:
                tip = "Cell Pins";
                resource = PAResourceOtoP.PlaceLocPropPanels_CELL_PINS;
                break;
            case BEL_PINS_PANEL:
                tip = "BEL Pins";
                resource = PAResourceOtoP.PlaceLocPropPanels_BEL_PINS;
                break;
            case BEL_TIMING_ARCS_PANEL:
                tip = "BEL Timing Arcs";
                resource = PAResourceOtoP.PlaceLocPropPanels_BEL_TIMING_ARCS;
                break;
        }
        return resource == null ? super.getPanelResource(panelIdx) : resource;
    }



    @Override
    protected boolean isDesignObject() {
        return true;
    }
    
    /**
     * Reads the flag from FedConstant on each call, so a change to it takes effect at the next
     * create or init call.
     */
    private static boolean _isDebugTiming() {
    	return FedConstant.isDebugTiming();
    }
    
}
