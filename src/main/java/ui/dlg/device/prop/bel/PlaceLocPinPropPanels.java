/*
 * Shows the property pages for one BEL pin (PlaceLocPin) in a floorplan tab. The pages are a
 * General grid of read-only fields and clickable labels, a Tcl properties page handled by the base
 * class, and a BEL timing arcs tree table that exists only when the debug timing flag is set and
 * the floorplan has a route API. createPropertyPanels builds the widgets once, and
 * initPropertyPanels stores the selected pin and then fills them. The cell pin row and the Tcl
 * page are filled later through SwingUtilities.invokeLater. NUM_OF_PANELS is the shared state that
 * getNumOfPanels reports, and it is rewritten whenever the timing page is dropped or rebuilt.
 */
package ui.dlg.device.prop.bel;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.PlaceLocLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.SiteTypeNetLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.view.floorplan.label.InstTermLabel;
import ui.dlg.device.view.floorplan.table.TimingArcsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * This class handles property panel functionality of a {@link ui.data.device.bel.PlaceLocPin}  object.
 *
 */
public class PlaceLocPinPropPanels extends PAPropertyPanels {

    /**
     * Page indices used by getPanel, getPanelTitle and getPanelResource; index 1 is not handled in
     * this class and falls through to the base class.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int TCL_PROPERTIES_PANEL = 1;
    public static final int BEL_TIMING_ARCS_PANEL = 2;

    /**
     * Page counts for NUM_OF_PANELS: the timing arcs page sits at index 2, so only the count of 3
     * includes it.
     */
    public static final int NUM_OF_PANELS_WITHOUT_BEL_TIMING_ARCS_PANEL = 2;
    public static final int NUM_OF_PANELS_WITH_BEL_TIMING_ARCS_PANEL = 3;

    /**
     * A mutable instance field despite its constant-style name: it starts at 3 when the debug
     * timing flag is set and 2 otherwise, then clearTimingArcsPanel sets it to 2 and
     * initTimingArcsPanel sets it back to 3 when it rebuilds the timing page.
     */
    public int NUM_OF_PANELS = _isDebugTiming() ? (NUM_OF_PANELS_WITH_BEL_TIMING_ARCS_PANEL) : (NUM_OF_PANELS_WITHOUT_BEL_TIMING_ARCS_PANEL);

    /**
     * The selected BEL pin, assigned in initPropertyPanels and read by every init method, so they
     * must run after that assignment.
     */
    private PlaceLocPin m_locPin;
    private ScrollableGridPanel m_generalPanel;
    private FloorplanTab m_fpTab;
    private HTextField m_nameTF;
    private HTextField m_directionTF;
    private HTextField m_belTypeTF;
    private HLabel m_instTermCaption;
    private InstTermLabel m_instTermLabel;
    private PlaceLocLabel m_placeLocLabel;
    private SiteLabel m_siteLabel;
    private HLabel m_siteTypeNetCaption;
    private SiteTypeNetLabel m_siteTypeNetLabel;
    private TileLabel m_tileLabel;
    private ClockRegionLabel m_clockRegionLabel;
    private TimingArcsTreeTablePanel m_belTimingArcsPanel;

    /**
     * Constructor
     * @param fpTab Device tab
     * @param parent Parent window
     */
    public PlaceLocPinPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
        m_fpTab = fpTab;
    }

    /**
     * Creates all property panels.
     */
    @Override
    public void createPropertyPanels() {
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        createTimingArcsPanel();
    }

    /**
     * Initialize all property panels.
     * @param object {@link Selectable} object
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast expects a PlaceLocPin; any other Selectable throws ClassCastException here.
        m_locPin = (PlaceLocPin)object;

        createPanels();

        initGeneralPanel();
        initTimingArcsPanel();

        //late initialization of TCL property panel
        SwingUtilities.invokeLater(() -> {
            initTclPropertiesPanel(m_locPin);
        });
    }

    /**
     * Creates general panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        // Row counter: each property uses one row, with its caption in column 0 and its value in
        // column 1. A bare createLabel call does not advance gridy, so the label component added
        // next lands in the same row.
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_directionTF = gp.createPropertyField(0, gridy++, "Direction: ", "", false);

        // Only the captions whose rows initGeneralPanel can hide (cell pin, site wire) are kept in
        // fields.
        m_instTermCaption = gp.createLabel(0, gridy, "Cell pin: ");
        m_instTermLabel = new InstTermLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_instTermLabel, false);

        gp.createLabel(0, gridy, "BEL: ");
        m_placeLocLabel = new PlaceLocLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_placeLocLabel, false);

        m_belTypeTF = gp.createPropertyField(0, gridy++, "BEL type: ", "", false);


        gp.createLabel(0, gridy, "Site: ");
        m_siteLabel = new SiteLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_siteLabel, false);

        m_siteTypeNetCaption = gp.createLabel(0, gridy, "Site wire: ");
        m_siteTypeNetLabel = new SiteTypeNetLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_siteTypeNetLabel, false);

        gp.createLabel(0, gridy, "Tile: ");
        m_tileLabel = new TileLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_tileLabel, false);

        gp.createLabel(0, gridy, "Clock region: ");
        m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
        // The last row does not advance gridy because no row follows it.
        gp.addComponent(1, gridy, m_clockRegionLabel, false);
    }

    /**
     * Initializes general panel. Updates all components with BEL pin data.
     */
    private void initGeneralPanel() {

        // The BEL that owns this pin supplies the BEL type, the BEL label and the clock region
        // below.
        PlaceLoc loc = m_locPin.getPlaceLoc();

        m_nameTF.setText(m_locPin.getSelectableName(null));
        m_directionTF.setText(m_locPin.getDirectionString());
        
        m_belTypeTF.setText(loc.getBelTypeName());

        // Cell Pin
        SwingUtilities.invokeLater(() -> {
        	// The place API lookup runs in a later event-queue task. If it returns null, the
        	// caption and label are both hidden; otherwise the label is initialized and both are
        	// shown.
        	InstTerm instTerm = m_locPin.getInstTerm(m_floorplan.getPlaceApi());
        	boolean isVisible = (instTerm != null);
        	if(instTerm != null) {
        		m_instTermLabel.init(instTerm);
        	}
        	
        	m_instTermCaption.setVisible(isVisible);
        	m_instTermLabel.setVisible(isVisible);
        	
        });
        
        //BEL
        m_placeLocLabel.init(loc);

        //Site
        m_siteLabel.init(m_locPin.getSite());

        // The site wire is optional: the label is initialized only for a non-null value, and its
        // caption and label are hidden together otherwise, so no empty row is left.
        SiteTypeNetInstance stn = m_locPin.getSiteTypeNet();
        if (stn != null)
            m_siteTypeNetLabel.init(stn);

        m_siteTypeNetCaption.setVisible(stn != null);
        m_siteTypeNetLabel.setVisible(stn != null);

        m_tileLabel.init(m_locPin.getTile());
        // The clock region is looked up in the device model using the coordinate holder that the
        // floorplan tab reports as active for this pin.
        m_clockRegionLabel.init(loc.getClockRegion(getDeviceModel(),
                                        m_fpTab.getActiveCoordHolder(m_locPin)));
    }
    
    /**
     * Creates timing arcs panel if timing flag is ON and the route API is available
     */
    private void createTimingArcsPanel() {
    	
        // Both conditions must hold; otherwise m_belTimingArcsPanel stays null and getPanel(2)
        // falls back to the base class.
        if(_isDebugTiming() && m_floorplan.hasRouteApi()) {
            String tip = "Timing Arcs Table";            
            m_belTimingArcsPanel = new TimingArcsTreeTablePanel(m_projTab, PAResourceOtoP.PlaceLocPinPropPanels_TIMING_ARCS_TABLE);
            m_belTimingArcsPanel.setParentComponent(m_parent);
        }
    }

    /**
     * Clears and sets timing arcs panel to null
     */
    private void clearTimingArcsPanel() {
        // The null guard makes repeated calls no-ops. Lowering the count to 2 removes the timing
        // page from getNumOfPanels.
        if(m_belTimingArcsPanel != null) {
        	NUM_OF_PANELS = NUM_OF_PANELS_WITHOUT_BEL_TIMING_ARCS_PANEL;
            m_belTimingArcsPanel.cleanup();    	
            m_belTimingArcsPanel = null;
        }
    }

    /**
     * Initializes timing arcs panel
     */
    private void initTimingArcsPanel() {
    	
    	// If timing is off or the route API is missing, any timing page built by an earlier
    	// selection is removed.
    	if(!(_isDebugTiming() && m_floorplan.hasRouteApi())) {
    		clearTimingArcsPanel();    		
    		return;
    	}
    	
    	HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getTimingArcDataForPlaceLocPin(m_locPin);
    	// When there is no arc data for this pin, the page is dropped rather than showing an empty
    	// table.
    	if(treeTableData == null) {
    		clearTimingArcsPanel();
    		return;
    	}    	
    	
        // Rebuild after an earlier clear: the count goes back to 3, and createTimingArcsPanel
        // recreates the panel. Its conditions were already checked above, so the panel is non-null
        // when initTable is called.
        if(m_belTimingArcsPanel == null) {
        	NUM_OF_PANELS = NUM_OF_PANELS_WITH_BEL_TIMING_ARCS_PANEL;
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
    	// Indices with no panel of their own here (1, or 2 while the timing panel is null) fall
    	// back to the base class.
    	JPanel panel = null;
        switch (panelIdx) {
            case GENERAL_PANEL:
            	panel = m_generalPanel;
                break;
            case BEL_TIMING_ARCS_PANEL:
            	panel = m_belTimingArcsPanel;
                break;
        }
        return panel == null ? super.getPanel(panelIdx) : panel;
    }

    @Override
    public String getPanelTitle(int panelIdx) {
    	String title = null;
        switch (panelIdx) {
            case GENERAL_PANEL:
            	title = "General";
                break;
            case BEL_TIMING_ARCS_PANEL:
            	title = "BEL Timing Arcs";
                break;
        }
        return title == null ? super.getPanelTitle(panelIdx) : title;
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
    	// The base class resource is used for any index not matched here, including the Tcl page.
    	HResource resource = null;
        String tip = "";
        switch (panelIdx) {
            case GENERAL_PANEL:
            	tip = "General";
            	resource = PAResourceOtoP.PlaceLocPinPropPanels_GENERAL;
                break;
            case BEL_TIMING_ARCS_PANEL:
            	tip = "BEL Timing Arcs";
            	resource = PAResourceOtoP.PlaceLocPinPropPanels_BEL_TIMING_ARCS;
                break;
        }
        return resource == null ? super.getPanelResource(panelIdx) : resource;    	
    }


    @Override
    protected boolean isDesignObject() {
        return true;
    }
    
    /**
     * Reads the flag from ParamMgr on each call, so a change to it takes effect at the next create
     * or init call.
     */
    private static boolean _isDebugTiming() {
    	return ParamMgr.isDebugTiming();
    }    
}
