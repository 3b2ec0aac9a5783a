/*
 * Shows and edits the properties of one selected netlist instance as a set of numbered tabs:
 * general placement info, Tcl properties, pins, children, nets, a LUT truth table or ROM values,
 * statistics, power, timing arcs and debug-core options and ports. createPropertyPanels builds the
 * widgets, and initPropertyPanels then fills them for the instance in m_instance and renumbers the
 * optional tabs. getPanel, getPanelTitle, getPanelResource, isModified, onApply and onCancel all
 * map a tab index back to its widget by comparing it with the index fields. Tab indices are
 * consecutive from 0, and an index of -1 marks a tab that is not shown for the current instance.
 */
package ui.dlg.netlist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.cmd.DebugCommands;
import ui.cmd.PropertyCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.chipscope.DebugCore;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupSpec;
import ui.data.common.ParamMgr;
import ui.data.common.SrcInfo;
import ui.data.common.XMLElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstTermIter;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.debug.DebugPortTablePanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.label.PlaceLocLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.PblockLabel;
import ui.dlg.device.view.floorplan.prop.PowerPropPanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.device.view.floorplan.table.TimingArcsTreeTablePanel;
import ui.dlg.netlist.equation.ComputeEqn;
import ui.dlg.netlist.equation.EditLUTEquationDialog;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.properties.tcl.TclDataProvider;

/**
 * The Property Inspector for Instances.
 */
public class InstancePropPanels extends PAPropertyPanels {
  /**
   * Only the General and Tcl tabs have fixed indices; every index below is a mutable field that
   * initPropertyPanels reassigns for each instance.
   */
  private static final int GENERAL_PANEL         = 0;
  private static final int TCL_PROPERTIES_PANEL  = 1;
  /**
   * These starting values only matter before the first initPropertyPanels call; afterwards each
   * field holds either a consecutive tab index or -1.
   */
  private int STATS_PANEL            = 2;
  private int PINS_PANEL             = 3;
  private int CHILDREN_PANEL         = 4;
  private int LUT_OR_ROM_PANEL       = STATS_PANEL + 2;
  private int TRACE_PANEL            = LUT_OR_ROM_PANEL+1;
  private int TIMING_ARCS_PANEL      = TRACE_PANEL+1;
  /**
   * -1 keeps these tabs hidden, because no index passed to getPanel or isModified will equal -1.
   */
  private int POWER_PANEL            = -1;
  private int DEBUG_CORE_OPTIONS_PANEL = -1;
  private int DEBUG_PORTS_PANEL      = -1;

  /**
   * These two counts only seed NUM_OF_PANELS; initPropertyPanels overwrites it with the count it
   * derives while numbering the tabs.
   */
  private int NUM_OF_PANELS_WITHOUT_TIMING_ARCS_PANEL = 7;
  private int NUM_OF_PANELS_WITH_TIMING_ARCS_PANEL = 8;
  /**
   * With debug timing on, this starts at 8, otherwise at 7, until the first instance is shown.
   */
  private int NUM_OF_PANELS = _isDebugTiming() ? NUM_OF_PANELS_WITH_TIMING_ARCS_PANEL : NUM_OF_PANELS_WITHOUT_TIMING_ARCS_PANEL;

  /**
   * The instance currently displayed; every init, save and modified check reads it, so it must be
   * set before any of them run.
   */
  private Instance                       m_instance;
  private ScrollableGridPanel            m_generalPanel;
  private HTextField                     m_nameTF;
  private HTextField                     m_referenceNameTF;
  private JLabel                      m_parentCaption;
  private InstanceLabel                  m_parentLabel;
  private JLabel                      m_pblockCaption;
  private PblockLabel                    m_pblockLabel;
  
  private JLabel                         m_cellTypeCaption;
  private HTextField                        m_cellTypeTF;
  
  private JLabel                      m_debugCoreTypeCaption;
  private HTextField                  m_debugCoreTypeTF;

  private JLabel                      m_tileCaption;
  private TileLabel                      m_tileLabel;

  private HLabel						   m_bankCaption;
  private IOBankLabel					   m_bankLabel;

  private JLabel                         m_clockRegionCaption;
  private ClockRegionLabel               m_clockRegionLabel;

  private JLabel                      m_siteCaption;
  private SiteLabel                      m_siteLabel;
  private JPanel                         m_sitePanel;
  /**
   * The site Fixed box is hidden each time the general panel is filled, so isFixed normally reads
   * the BEL Fixed box instead.
   */
  private HCheckBox                      m_siteFixed;

  private JLabel                      m_placeLocCaption;
  private PlaceLocLabel                  m_placeLocLabel;
  private JPanel                         m_placeLocPanel;
  private HCheckBox                      m_placeLocFixed;

  private InstTermTablePanel             m_pinsPanel;
  private InstanceTablePanel             m_instancesPanel;
  private JPanel                         m_lutOrRomPanel;
  private HTable                         m_lutOrRomTable;
  private HButton                        m_editLUTEqnBtn;

  private NetTablePanel                  m_netsTablePanel;
  private HTextField                        m_numNetsTF;
  private HTextField                        m_numInstTermsTF;  
  private HTextField                     m_reusedStatusTF;  
  
  //fields for partition editing
  private HCheckBox                       m_boundaryOptCB;
  /**
   * Like m_boundaryOptCB, this field is only read through null checks, so the partition save and
   * modified paths do nothing while it is null.
   */
  private HTextField                     m_importTagTF;
  /**
   * Baseline values; the partition checks compare the widgets against them to decide whether
   * anything changed.
   */
  private boolean                        m_curBoundaryOpt;
  private String                         m_curImportTag;
  
  private PropertyOptionsTablePanel      m_debugCoreOptionsPanel;
  /**
   * Option group last loaded from the debug core; isDebugCoreOptionsPanelModified asks the options
   * panel to compare against it.
   */
  private OptGroup                       m_debugCoreOptGroup;
  private DebugPortTablePanel            m_debugPortsPanel;
  private TimingArcsTreeTablePanel       m_timingArcsPanel;

  private PowerPropPanel                 m_powerPanel;

  /**
   * Report element written by the background step in initStatsPanel and read by its finishing step
   * to rebuild the statistics tab.
   */
  private XMLElement                     m_element;

  /**
   * Only stores the tab and parent in the superclass; the widgets are built later in
   * createPropertyPanels.
   */
  public InstancePropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
  }
  
  @Override
  public void createPropertyPanels() {
    // Every widget is created here before any instance is shown, so the init methods can use these
    // fields without creating them.
    createGeneralPanel();
    createInstTermsPanel();
    createInstancesPanel();
    createLUTPanel();
    createNetsTablePanel();
    createStatsPanel();
    // The Tcl tab is built against the fixed index 1, which is why the optional tabs are numbered
    // from 2 upward.
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);                                                               
    
    createdebugCoreOptionsPanel();
    createDebugPortsPanel();
    createPowerPanel();
    createTimingArcsPanel();
  }

  @Override
  public void initPropertyPanels(Selectable object) {
    // The selectable is assumed to be an Instance; any other type fails this cast.
    m_instance = (Instance)object;
    initNetlist(m_instance);
    createPanels();
    initPowerPanel();
    // Power is shown only when a power panel exists, which requires a synthesized or implemented
    // design, and it accepts this object.
    boolean showPower = m_powerPanel != null ?
                        m_powerPanel.canShowPower(object) : false;
    // Numbering starts at the Tcl index, so the first ++index below gives 2.
    int index = TCL_PROPERTIES_PANEL;

    // The same tab slot holds either the LUT truth table or the ROM values, so one flag decides
    // whether that slot exists.
    boolean isLUTOrROM = hasLUTInitString() || hasROMInitString();

    // Primitive or internal-and-empty instances get no statistics, children or debug tabs. For
    // example, with power shown, debug timing off and a LUT: POWER=2, TRACE=3, TIMING=-1, PINS=4,
    // LUT=5, and NUM_OF_PANELS becomes 6.
    if (m_instance.isPrimitiveOrInternalAndEmpty()){
    	
    	STATS_PANEL = -1;
    	CHILDREN_PANEL = -1;
    	
    		// Each ++index claims the next free slot, so skipping a tab shifts every later tab
    		// down by one.
    		POWER_PANEL =  showPower ? ++index : -1;
        	TRACE_PANEL = ++index;
        	TIMING_ARCS_PANEL =  _isDebugTiming() ?++index :-1;
        	PINS_PANEL = ++index;

        	DEBUG_CORE_OPTIONS_PANEL = -1;
        	DEBUG_PORTS_PANEL = -1;
        	LUT_OR_ROM_PANEL =   isLUTOrROM ? ++index : -1;
    	
    }else{
    	// Look up the instance in the debugCode table see if it has an
        // instance for it. If so add two panels
        if (getDebugCoreForInstance() != null) {
          // Instances with a debug core get the options and ports tabs right after Tcl, at indices
          // 2 and 3.
          DEBUG_CORE_OPTIONS_PANEL = ++index;
          DEBUG_PORTS_PANEL = ++index;
        } else {
          // These must be reset to -1, because the values from a previously shown instance would
          // otherwise still match a tab index.
          DEBUG_CORE_OPTIONS_PANEL = -1;
          DEBUG_PORTS_PANEL = -1;
        }
    	   // For a hierarchical instance with no debug core, no power, timing off and no LUT or
    	   // ROM: STATS=2, TRACE=3, PINS=4, CHILDREN=5, LUT=-1, and NUM_OF_PANELS becomes 6.
    	   STATS_PANEL = ++index;
    	   POWER_PANEL = showPower ? ++index : -1;
           TRACE_PANEL = ++index;
           TIMING_ARCS_PANEL =  _isDebugTiming() ?++index :-1;
           PINS_PANEL = ++index;
           CHILDREN_PANEL = ++index;
           LUT_OR_ROM_PANEL = isLUTOrROM ? ++index : -1;
           
    }

    // The indices in use are 0 up to the last one handed out, so the tab count is that last index
    // plus one.
    NUM_OF_PANELS = ++index;
    // The widgets are refilled only after the indices are set, because some of these steps, such
    // as the timing arcs one, may create or drop a panel.
    initGeneralPanel();
    initInstTermsPanel();
    initInstancesPanel();
    initLUTTable();
    initROMTable();
    initNetsTablePanel();
    initStatsPanel();
    initTclPropertiesPanel(m_instance);

    initDebugCoreOptionsPanel();
    initDebugPortsPanel();

    // This may build the timing arcs panel or discard it, depending on whether route data exists
    // for this instance.
    initTimingArcsTreeTablePanel();

    // The Edit LUT Equation button is visible only for instances with a LUT init string, which
    // matches when the header popup offers the same action.
    m_editLUTEqnBtn.setVisible(isEnableEditLUTEquation());
  }
  
  /**
   * Builds the General tab one grid row per property by advancing gridy. The placement rows exist
   * only when a floorplan is present, and later code checks for null where it has to.
   */
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    int gridy = 0;

    // Name
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

    // Parent
    m_parentCaption = gp.createLabel(0, gridy, "Parent: ");
    // Each caption is bound to its value label with setLabelFor, so the caption and label are
    // shown or hidden together in initGeneralPanel.
    m_parentLabel = new InstanceLabel(m_projTab, m_parent);
    gp.addComponent(1, gridy++, m_parentLabel, false);
    m_parentCaption.setLabelFor(m_parentLabel);

    // Pblock
    if(m_floorplan != null) {
      // The Pblock row is only built with a floorplan; initGeneralPanel tests m_pblockLabel for
      // null before using it.
      m_pblockCaption = gp.createLabel(0, gridy, "Pblock: ");
      m_pblockLabel = new PblockLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_pblockLabel, false);
      m_pblockCaption.setLabelFor(m_pblockLabel);
    }
    
    // Reference name
    m_referenceNameTF = gp.createPropertyField(0, gridy++, "Reference name: ", "",false);
    

    // Type, debug core, BEL, site, tile, bank, clock region and the count rows exist only in this
    // branch.
    if(m_floorplan != null) {
      // Type
      m_cellTypeCaption = gp.createLabel(0, gridy, "Type: ");
      String tip = "Type";
      m_cellTypeTF      = gp.createPropertyField(1, gridy++, null, "", false);
      m_cellTypeCaption.setLabelFor(m_cellTypeTF);
      
      // Debug core type
      tip = "Debug core type";
      m_debugCoreTypeCaption = gp.createLabel(0, gridy, "Debug core type: ");
      m_debugCoreTypeTF = gp.createPropertyField(1, gridy++, null, "", false);
      m_debugCoreTypeCaption.setLabelFor(m_debugCoreTypeTF);

      // Clicking either Fixed box applies at once through doApply instead of waiting for an Apply
      // button; the General tab's apply path then calls saveProperties.
      ActionListener al = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          doApply();
        }
      };

      // Bels
      m_placeLocCaption = gp.createLabel(0, gridy, "BEL: ");
      m_placeLocLabel = new PlaceLocLabel(m_projTab, m_parent);
      m_placeLocPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
      // The BEL row places its label and a Fixed box side by side in a flow panel with a 5-pixel
      // gap.
      m_placeLocFixed = new HCheckBox("Fixed", false, PAResourceItoN.InstancePropPanels_FIXED);
      m_placeLocPanel.add(m_placeLocLabel);
      m_placeLocPanel.add(Box.createHorizontalStrut(5));
      m_placeLocPanel.add(m_placeLocFixed);
      gp.addComponent(1, gridy++, m_placeLocPanel, false);
      m_placeLocCaption.setLabelFor(m_placeLocLabel);

      // Site
      m_siteCaption = gp.createLabel(0, gridy, "Site: ");
      m_siteLabel = new SiteLabel(m_projTab, m_parent);
      m_sitePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
      m_siteFixed = new HCheckBox("Fixed", false, PAResourceItoN.InstancePropPanels_FIXED);
      // The site box is not focusable, so keyboard focus moves past it.
      m_siteFixed.setFocusable(false);
      m_sitePanel.add(m_siteLabel);
      m_sitePanel.add(Box.createHorizontalStrut(5));
      m_sitePanel.add(m_siteFixed);
      gp.addComponent(1, gridy++, m_sitePanel, false);
      m_siteCaption.setLabelFor(m_siteLabel);
      
      // Tile
      m_tileCaption = gp.createLabel(0, gridy, "Tile: ");
      m_tileLabel = new TileLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_tileLabel, false);
      m_tileCaption.setLabelFor(m_tileLabel);
      
      // I/O bank
      m_bankCaption = gp.createLabel(0, gridy, "I/O bank: ");
      m_bankLabel = new IOBankLabel(getFloorplanTab(), m_parent);
      gp.addComponent(1, gridy++, m_bankLabel, false);
      m_bankCaption.setLabelFor(m_bankLabel);

      // Clock region
      m_clockRegionCaption = gp.createLabel(0, gridy, "Clock region: ");
      m_clockRegionLabel = new ClockRegionLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_clockRegionLabel, false);
      m_clockRegionCaption.setLabelFor(m_clockRegionLabel);

      // One shared listener is used, so both boxes go through the same apply path.
      m_placeLocFixed.addActionListener(al);
      m_siteFixed.addActionListener(al);

      // Number of cell pins
      m_numInstTermsTF = gp.createPropertyField(0, gridy++, "Number of cell pins: ", "", false);

      // Number of nets
      m_numNetsTF = gp.createPropertyField(0, gridy++, "Number of nets: ", "", false);
      
      // Reused Status
      m_reusedStatusTF = gp.createPropertyField(0, gridy, "Reused Status: ", "", false);
      
    }
  }
  
  /**
   * Fills the General tab from m_instance, using the hierarchical name when a netlist view
   * (m_ahNetlist) exists. It reads m_floorplan to build the Tcl data provider.
   */
  private void initGeneralPanel() {
	TclDataProvider tclDataProvider = new TclDataProvider(m_floorplan.getDesign());
    // Without m_ahNetlist, the plain instance name is shown.
    m_nameTF.setText(m_ahNetlist != null ?
                   m_ahNetlist.getHierName(m_instance) :
                   m_instance.getName());
    // IS_REUSED is read through the Tcl data provider. A null value leaves the field blank; any
    // other value is cast to Boolean and shown as Reused or Non-Reused.
    Object value = tclDataProvider.getValue(m_instance, "IS_REUSED");
	m_reusedStatusTF.setText("");                   
	if (value != null) {
		m_reusedStatusTF.setText(((Boolean) value).booleanValue() ? "Reused" : "Non-Reused");
	}
	// The reuse row is shown only in the incremental flow.
	m_reusedStatusTF.setVisible(m_floorplan.isIncrementalFlow());

    // Without m_ahNetlist, the instance itself is passed as the parent, so the Parent row is shown
    // whenever m_instance is set.
    Instance parent = m_ahNetlist != null ?
                      (Instance)m_ahNetlist.getParentInstance(m_instance) :
                      m_instance;
    m_parentLabel.init(m_ahNetlist,  parent);
    m_parentLabel.setVisible(parent != null);
    m_parentCaption.setVisible(parent != null);
    
    // Secure elements hidden by the netlist view show the placeholder text instead of their real
    // reference name.
    if(m_ahNetlist!=null && m_ahNetlist.isHideSecureElement(m_instance)){
    	m_referenceNameTF.setText("<hidden>");
    } else {
    	m_referenceNameTF.setText(m_instance.getViewName());
    }

    // m_pblockLabel is null when the panel was built without a floorplan, so the whole Pblock step
    // is skipped.
    if (m_pblockLabel != null) {
      // The Pblock row is hidden when no Pblock contains this instance.
      Pblock pblock = m_floorplan.findPblockWithInstance(m_instance,true);
      m_pblockLabel.init(pblock);
      m_pblockLabel.setVisible(pblock != null);
      m_pblockCaption.setVisible(pblock != null);
    }
    
    if (m_floorplan != null) {
      // Cell type
      m_cellTypeTF.setText(m_floorplan.getCellType(m_instance));
      // The Type row is shown only when Strings.isValid accepts the cell type text.
      String txt = m_cellTypeTF.getText();
      m_cellTypeTF.setVisible(Strings.isValid(txt));
      m_cellTypeCaption.setVisible(Strings.isValid(txt));
        
      // The debug core type row appears only for instances that getDebugCoreForInstance resolves
      // to a core.
      DebugCore core = getDebugCoreForInstance();
      if (core != null) {
        m_debugCoreTypeTF.setText(core.getCoreSpec().getName());
      }
      m_debugCoreTypeCaption.setVisible(core != null);
      m_debugCoreTypeTF.setVisible(core != null);
      
      // Place loc
      ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
      // If the instance's own PlaceLoc has no site, one other located instance from the
      // constraints handler is used, and its PlaceLoc is shown instead. isSite is derived from the
      // PlaceLoc that results.
      PlaceLoc first = ch.getPlaceLoc(m_instance);
      Instance inst = m_instance;
      // getPlaceLoc must not return null here, since its site is read directly.
      if (first.getSite() == null) {
        Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance(m_instance);
        if (instLoc != null) {
          inst = instLoc.getObj1();
          first = ch.getPlaceApi().getPlaceLoc(inst);
        }
      }
      // Every site, tile, BEL and Fixed row visibility below follows this flag.
      boolean isSite = first.getSite() != null;
      boolean isInternal = m_instance.isInternalInternal();
      
      // Site
      m_siteFixed.setSelected(ch.isFixed(m_instance,false));
      // The boolean argument selects site-level (false) or BEL-level (true) fixed state; the site
      // box above receives the site-level value.
      m_placeLocFixed.setSelected(ch.isFixed(m_instance,true));
      // Internal-internal instances and read-only views cannot change fixed state, so both boxes
      // are disabled for them.
      m_siteFixed.setEnabled(!isInternal && isEditable());
      m_placeLocFixed.setEnabled(!isInternal && isEditable());

      // Site, tile, and clock region labels
      boolean hasClockRegion = false;
      // With a site, both site and tile are passed through getOneTrueSelectable before being
      // shown. The clock region comes from the device model and the tab's active coordinate
      // holder, or from null when there is no floorplan tab.
      if (isSite) {
        Site site = first.getSite();
        // The site label shows the selectable returned here, not necessarily the raw site object.
        site = (Site)m_floorplan.getOneTrueSelectable(site);
        m_siteLabel.init(site);
        Tile tile = site.getTile();
        tile = (Tile)m_floorplan.getOneTrueSelectable(tile);
        m_tileLabel.init(tile);
        FloorplanTab fpTab = getFloorplanTab();
        // A null clock region leaves hasClockRegion false, which hides that row.
        ClockRegion cr = site.getClockRegion(m_projTab.getDeviceModel(),
                                             fpTab != null ? fpTab.getActiveCoordHolder(site) : null);
        if (cr != null) {
          m_clockRegionLabel.init(cr);
          hasClockRegion = true;
        }
      }
      
      // Place loc
      PlaceLoc pLoc = first;
        // The BEL label is filled even when it is then hidden because isSite is false.
        m_placeLocLabel.init(pLoc);
      
      // The I/O bank row appears only when the place API maps this instance to a bank.
      IOBank bank = (m_instance != null) ? getPlaceApi().getIOBankForInstance(m_instance) : null;                             
      if(bank != null){
    	  m_bankLabel.init(bank);
      }
      m_bankCaption.setVisible(bank != null);
      m_bankLabel.setVisible(bank != null);
      
      // Each row's caption and value share one visibility flag, so they always appear together.
      m_clockRegionCaption.setVisible(hasClockRegion);
      m_clockRegionLabel.setVisible(hasClockRegion);
      m_tileLabel.setVisible(isSite);
      m_tileCaption.setVisible(isSite);
      m_siteLabel.setVisible(isSite);
      m_siteCaption.setVisible(isSite);
      // The site Fixed box is hidden unconditionally; only the BEL Fixed box is ever visible here.
      m_siteFixed.setVisible(false);
      m_sitePanel.setVisible(isSite);
      m_placeLocLabel.setVisible(isSite);
      m_placeLocCaption.setVisible(isSite);
      m_placeLocFixed.setVisible(isSite);
      m_placeLocPanel.setVisible(isSite);
    }
  }
  
  /**
   * Returns null unless an instance is set, the design is synthesized, and the instance is neither
   * primitive-or-internal-and-empty nor a transparent macro. Each caller looks the core up again
   * instead of caching it.
   */
  private DebugCore getDebugCoreForInstance() {
    if(m_instance != null && m_projTab.getDesign().isSynthesized() && ! m_instance.isPrimitiveOrInternalAndEmpty() && ! m_instance.isTransparentMacro()) {
      return m_project.getDebugCoreMgr(m_projTab.getNetlist()).getDebugCoreForInstance(m_instance);
    }

    return null;
  }
  
  // Instance terminals
  private void createInstTermsPanel() {
    // The last flag passes the incremental flow setting, so the pins table is configured for that
    // flow.
    m_pinsPanel = new InstTermTablePanel(m_projTab, true, true, false, true, m_floorplan.isIncrementalFlow());
    m_pinsPanel.setParentComponent(m_parent);
  }

  // Instance terminals
  private void initInstTermsPanel() {
    // Sorting is skipped for large instances: up to 4999 pins use the sorted iterator, and 5000 or
    // more use createInstTermIterLH instead.
    int count = m_instance.getNumInstTerms();
    Iterator iter;
    if (count < 5000) {
      iter = m_instance.createSortedInstTermIter();
    } else {
      iter = m_instance.createInstTermIterLH();
    }
    m_pinsPanel.initTable(m_ahNetlist, iter, m_instance);
    // The pin count in the General tab is refreshed together with the table.
    m_numInstTermsTF.setText(Integer.valueOf(m_instance.getNumInstTerms()), true);
  }
  
  // Instances contained within this instance
  private void createInstancesPanel() {
    // The children table is filled once here and again in initInstancesPanel for each instance.
    m_instancesPanel = new InstanceTablePanel(m_projTab, true,false,false,true);
    m_instancesPanel.setName("Children");
    // createChildIter reads m_instance, so this relies on an instance already being set when the
    // panels are created.
    m_instancesPanel.initTable(m_ahNetlist, null, createChildIter());
    m_instancesPanel.setParentComponent(m_parent);
  }

  // Instances contained within this instance
  private void initInstancesPanel() {
    // Primitive or internal-and-empty instances get an empty iterator, so the table is cleared
    // instead of showing stale children.
    m_instancesPanel.initTable(m_ahNetlist, null, createChildIter());
  }
  
  /**
   * One table serves both the LUT truth table and the ROM values, and each init method replaces
   * its model. The header has a right-click menu, the body has a spreadsheet export menu, and the
   * south edge holds the equation button.
   */
  private void createLUTPanel() {
    m_lutOrRomPanel = new JPanel(new BorderLayout());
    String tip = "LUT Or ROM Table";
    // Right-clicking the header offers Edit LUT Equation and Copy only for LUT instances; with
    // neither item, no popup is shown.
    m_lutOrRomTable = new HTable(PAResourceItoN.InstancePropPanels_LUT_OR_ROM_TABLE);
    
    // right click header to edit the equation or copy the output column name
    m_lutOrRomTable.getTableHeader().addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}
      
      @Override
      public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          JPopupMenu popup = new HPopupMenu();
          boolean isPopup = false;
          // Edit LUT Equation
          if(isEnableEditLUTEquation()){
            // Both the menu item and the button call _processEditLUTEqnActionEvent, so they edit
            // the same equation.
            HMenuItem mi = new HMenuItem("Edit LUT Equation...", PAResourceItoN.InstancePropPanels_EDIT_LUT_EQUATION);
            mi.addActionListener(new ActionListener() {
              
              @Override
              public void actionPerformed(ActionEvent e) {
                _processEditLUTEqnActionEvent();
              }
            });
            
            isPopup = true;
            popup.add(mi);
          }
          
          // Copy column name
          if(hasLUTInitString()){
            // Copy places the last column header, the "O=" plus equation string built in
            // initLUTTable, on the system clipboard.
            isPopup = true;
            HMenuItem mi = new HMenuItem("Copy", HIcon.COPY, PAResourceItoN.InstancePropPanels_COPY);
            mi.addActionListener(new ActionListener() {
              
              @Override
              public void actionPerformed(ActionEvent e) {
                // The last column is read at click time, so the copied text matches the model
                // currently installed.
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                StringSelection contents = new StringSelection(m_lutOrRomTable.getColumnName(m_lutOrRomTable.getColumnCount() - 1));
                clipboard.setContents(contents, null);
              }
            });
            popup.add(mi);
          }
          
          // isPopup is set only when an item was added, so an empty menu is never shown.
          if(isPopup){
            SwingUtils.showPopup(popup,e);
          }
        }
      }
      
      @Override
      public void mouseReleased(MouseEvent e) {}
      
      @Override
      public void mouseEntered(MouseEvent e) {}
      
      @Override
      public void mouseExited(MouseEvent e) {}
    });
    

    HScrollPane scrollPane = new HScrollPane(m_lutOrRomTable);
    m_lutOrRomPanel.add(scrollPane, BorderLayout.CENTER);
    // Right-clicking a table cell offers only the export action for the current model, LUT or ROM.
    MouseListener listener = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          JPopupMenu p = new HPopupMenu();
          String tip = "Export to Spreadsheet";
          HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_mainWindow, m_lutOrRomTable), PAResourceItoN.InstancePropPanels_EXPORT_TO_SPREADSHEET);
          p.add(item);
          SwingUtils.showPopup(p, e);
        }
      }
    };
    m_lutOrRomTable.addMouseListener(listener);

    // Edit LUT Equation button
    m_editLUTEqnBtn = new HButton("Edit LUT Equation...", PAResourceItoN.InstancePropPanels_EDIT_LUT_EQUATION);
    // The button and the header menu share one handler; initPropertyPanels controls whether the
    // button is visible.
    m_editLUTEqnBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        _processEditLUTEqnActionEvent();
      }
    });
    m_editLUTEqnBtn.setMnemonic('U');
    JPanel flowPanel = new JPanel(new FlowLayout());
    flowPanel.add(m_editLUTEqnBtn);
    m_lutOrRomPanel.add(flowPanel, BorderLayout.SOUTH);

    // The name is set at creation, and hasLUTInitString returns false when m_instance is null, so
    // getPanelTitle works out the tab title again on each call.
    m_lutOrRomPanel.setName(hasLUTInitString()?"Truth Table":"ROM values");
  }
  
  /**
   * Rebuilds the truth table from the LUT value: one column per input pin plus one output column,
   * one row per input combination, and a header equation for the output. Returns at once for
   * instances without a LUT init string.
   */
  private void initLUTTable() {
	  if(!hasLUTInitString()){
		  return;
	  }
    // Bit i of this value is the output for input row i.
    long lutVal = getLUTVal();

    // get Number of columns
    int numCols = m_instance.getNumInstTerms();
    // Input count is the pin count minus outputs; for example, 4 pins with one output gives 3
    // inputs.
    for (InstTerm instTerm : m_instance.getAllInstTerms()) {
      if (instTerm.isOutput())
        numCols--;
    }

    // output column
    numCols++;
    // One row per input combination: with numCols 4 (3 inputs plus the output), this gives 1 << 3
    // = 8 rows.
    int numrows = (1 << (numCols - 1));
    Integer[][] data = new Integer[numrows][numCols];

    // gen equation and raw data
    ArrayList<Byte> terms = new ArrayList<Byte>();
    // Rows with output 1 collect their minterm index in terms; rows with output 0 collect theirs
    // in negterms.
    ArrayList<Byte> negterms = new ArrayList<Byte>(); // based on negation of the LUT value
    // Column j holds bit numCols-2-j of the row number, so column 0 is the most significant bit
    // and term always ends up equal to i. With 3 inputs and i = 5: mask 4 sets 1, mask 2 sets 0,
    // mask 1 sets 1, and term is 5.
    for (int i = 0; i < numrows; i++) {
      int term = 0;
      for (int j = 0; j < numCols - 1; j++) {
        // This mask is recomputed per column; only bits below numCols-1 are ever tested.
        long mask = 1 << numCols - 2 - j;
        if ((mask & i) == mask){
          data[i][j] = 1;
          term = term | (1 << numCols - 2 - j);
        } else {
          data[i][j] = 0;
        }
      }  
      // Unsigned shift so that bit i lands at position 0. For example, with lutVal 0x96 row 1 gets
      // output 1 and row 0 gets output 0.
      long shiftBits = lutVal >>> i;
      long mask = 1;
      // non zero value
      if ((shiftBits & mask) > 0) {
        data[i][numCols-1] = 1;
        Integer termIndex = term;
        // Each minterm index is stored as a byte, narrowed from the int term.
        terms.add(termIndex.byteValue());
      } else {
        data[i][numCols-1] = 0;
        Integer termIndex = term;
        negterms.add(termIndex.byteValue());
      }
    }
    ComputeEqn eqn = new ComputeEqn();
    String eqnStr = "";
    // When exactly one row is true, or exactly one is false, a single-term form is built; the flag
    // asks for negation when the lone row came from negterms. Otherwise the equation is built from
    // all true minterms.
    if (terms.size() == 1 || negterms.size() == 1) {
      eqnStr = eqn.singleTermEqn(terms.size() == 1 ? terms.get(0) : negterms.get(0), terms.size() == 1 ? false : true, numCols-1);
    } else {
      eqnStr = eqn.getEqn(terms, numCols-1);
    }
  
    // The built equation is checked against the original LUT value for this input count.
    ComputeEqn.verifyEqn(eqnStr, numCols - 1, lutVal);
    
   
    // Input names are placed right to left: the first input pin goes to column numCols-2, the
    // least significant bit, and later inputs move left. With 3 inputs, pins go to columns 2, 1
    // and 0, and the output header is "O=" plus the equation.
    String[] cols = new String[numCols];
    InstTermIter iter = m_instance.createInstTermIterLH();
    int index = 0;
    while (iter.hasNext()) {
      InstTerm term = iter.next();
      if (term.isOutput()) {
        cols[numCols-1] = "O=" + eqnStr;
      } else {
        cols[numCols - 2 - index] = term.getName();
        index++;
      }
    }
    
    // The model is read-only, so cell edits cannot drift from the LUT value.
    DefaultTableModel model = new DefaultTableModel(data, cols) {
      @Override
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

    m_lutOrRomTable.setModel(model);
    m_lutOrRomTable.sizeAllColumns();
    // Input columns are narrowed to a scaled 25 after autosizing, leaving the output column at its
    // computed width.
    for (int i = 0; i < numCols -1; i ++ ){
      m_lutOrRomTable.getTableColumn(i).setPreferredWidth(SwingUtils.scaleSize(25.0F));
    }
  }
  
  /**
   * Shows ROM INIT entries as a two-column read-only table. With no ROM init string, or no parsed
   * entries, it returns without replacing the model already installed.
   */
  private void initROMTable(){
	  if(!hasROMInitString()){
		  return;
	  }
	  ArrayList<Pair<String,String>> arr = getROMVal();
	  if(arr.size()==0){
		  return;
	  }
	  // Rows follow the order in which getROMVal parsed the entries.
	  String[][] data = new String[arr.size()][2];
	  int i=0;
	  for(Pair<String,String> val : arr){
		  data[i][0] = val.getObj1();
		  data[i++][1] = val.getObj2();
	  }
	  String[] cols = {"INIT","Value"};
	  
	  DefaultTableModel model = new DefaultTableModel(data, cols) {
	      @Override
	      public boolean isCellEditable(int row, int column) {
	        return false;
	      }
	    };
	    m_lutOrRomTable.setModel(model);
	    m_lutOrRomTable.getTableColumn(0).setPreferredWidth(SwingUtils.scaleSize(100.0F));
	    m_lutOrRomTable.getTableColumn(1).setPreferredWidth(SwingUtils.scaleSize(300.0F));
  }
  
  /**
   * Returns false when no instance is set, so it is safe to call during panel creation.
   */
  private boolean hasLUTInitString(){
    return m_instance != null ? getPlaceApi().hasLUTInitString(m_instance) : false;
  }
  
  /**
   * Equation editing is enabled for exactly the instances that have a LUT init string.
   */
  private boolean isEnableEditLUTEquation(){
    return hasLUTInitString();
  }
  
  private boolean hasROMInitString(){
	    return m_instance != null ? getPlaceApi().hasROMInitString(m_instance) : false;
	  }
  
  /**
   * Requires m_instance to be set; callers only reach it after hasLUTInitString returned true.
   */
  private long getLUTVal(){
    return getPlaceApi().getLUTValue(m_instance);
  }
  
  /**
   * Parses the INIT_VAL attribute as comma-separated name:value pairs. Pieces without exactly one
   * colon are dropped, so "A:1,B:2,C" gives two pairs. Returns an empty list when the attribute is
   * absent.
   */
  private ArrayList<Pair<String,String>> getROMVal(){
	  ArrayList<Pair<String,String>> arr = new  ArrayList<Pair<String,String>>();
	  
	  AttrMap attrMap = PropertyCommands.getAttrs(m_projTab.getDesign(), m_instance);
	  Attr attr = attrMap.getAttr("INIT_VAL");
	  if(attr!=null){
		  String attrValue = attr.getStringVal();
		  // No trimming is done, so spaces around commas or colons remain in the names and values.
		  String[] initVals = attrValue.split(",");
		  for(String initStr : initVals){
			  String[] init = initStr.split(":");
			  if(init.length==2){
				  arr.add(new Pair<String,String>(init[0],init[1]));
			  }
		  }
	  }
	  return arr;
  }
  
  // Nets connecting pins and this instance
  private void createNetsTablePanel() {
    // The nets table is created empty; initNetsTablePanel fills it per instance.
    m_netsTablePanel = new NetTablePanel(m_projTab, true,false, true, true);
    m_netsTablePanel.setName("Nets");
    m_netsTablePanel.setParentComponent(m_parent);
  }    
  
  /**
   * createTraceNetsList returns the nets and also fills connectedPins as an out parameter; both
   * are handed to the table, and the net count goes into the General tab.
   */
  private void initNetsTablePanel() {
    ArrayList<InstTerm> connectedPins = new ArrayList<InstTerm>();
    ArrayList<Net> nets = m_instance.createTraceNetsList(connectedPins);
    m_netsTablePanel.initTable(m_ahNetlist, connectedPins, nets.iterator());
    m_numNetsTF.setText(Integer.valueOf(nets.size()), true);
  }

  @Override
  protected void createStatsPanel() {
    super.createStatsPanel();
  }

  /**
   * Loads the statistics report off the UI path through initLater: construct computes m_element,
   * and finished rebuilds m_statsPanel from it. Nothing is done when no instance is set.
   */
  protected void initStatsPanel() {
    Runnable construct = new Runnable() {
      @Override
      public void run() {
        if(m_instance != null) {
          boolean isDFVParamSet = HSystem.isDataflowViewerEnabled();
          Design currentDesign = m_project.getCurrentDesign();
          boolean isDFVDesign = currentDesign != null &&
                                currentDesign.isDataflowDesign();
          // Uses the dataflow path only when the viewer is enabled and the current design is a
          // dataflow design. Without a non-RTL design, the report comes from the instance's own
          // netlist. Otherwise, a non-primitive instance whose hierarchical name is found in the
          // non-RTL floorplan gets its report from that netlist.
          if(isDFVParamSet && isDFVDesign) {
            Design nonRTLDesign = m_project.getNonRTLDesign();
            if (nonRTLDesign == null) {
              Netlist n = m_project.getNetlist(m_instance);
              m_element = n.getInstanceReportElement(currentDesign.getFloorplan(),
                                                     m_instance);
            } else if (!m_instance.isPrimitive()) {
              // check if the hier inst exists in the non-rtl design
              if (nonRTLDesign.getFloorplan().findInstanceLH(m_ahNetlist.getHierName(m_instance)) != null) {
                // The hierarchical name is passed so the report is resolved within the non-RTL
                // design's floorplan.
                Netlist n = nonRTLDesign.getNetlist();
                m_element = n.getInstanceReportElement(nonRTLDesign.getFloorplan(), m_instance, m_ahNetlist.getHierName(m_instance));
              }
            }
          } else {
            // Without a netlist for the instance, m_element is set to null, which makes the
            // finishing step skip the rebuild.
            Netlist n = m_project.getNetlist(m_instance);
            m_element = n != null ? n.getInstanceReportElement(getFloorplan(),m_instance) : null;
          }
        }
      }
    };
    // The instance is captured when loading starts, so a report that finishes after the selection
    // changed is not drawn into the wrong instance's tab.
    final Instance instanceAtStart = m_instance;
    Runnable finished = new Runnable() {
      @Override
      public void run() {
        // Only rebuilds when the same instance is still shown and a report exists; removeAll
        // followed by revalidate and repaint replaces the tab contents.
        if(instanceAtStart.equals(m_instance) && m_element != null) {
          m_statsPanel.removeAll();
          initStatsPanel(m_element);
          m_statsPanel.revalidate();
          m_statsPanel.repaint();
        }
      }
    };
    // The exact threading is decided by initLater; this method only supplies the two steps.
    initLater(m_statsPanel, null, construct, finished);
  }

  /**
   * Indicates if data in a property panel has been modified
   * @param panelIdx the index of the target panel
   * @return true if there are modifications not yet applied, else false
   */
  @Override
  public boolean isModified(int panelIdx) {
    // Checks run in order and the first index match wins. Power counts only when its panel exists,
    // and every other tab falls through to the superclass.
    if (panelIdx == GENERAL_PANEL)
      return isGeneralModified();
    else if (panelIdx == DEBUG_CORE_OPTIONS_PANEL)
      return isDebugCoreOptionsPanelModified();
    else if (panelIdx == POWER_PANEL && m_powerPanel != null) 
      return m_powerPanel.isModified();
    return super.isModified(panelIdx);
  }

  /**
   * Removes current content of the panel.
   */
  @Override
  public void clear() {
    // The nets and timing-arcs tables are cleared here, before the superclass clears the rest.
    if (m_netsTablePanel != null)
      m_netsTablePanel.clearTable();
    if (m_timingArcsPanel != null)
      m_timingArcsPanel.clearTable();
    super.clear();
  }

  /**
   * Compares the site-level fixed state stored in the constraints handler with the state the GUI
   * now shows.
   */
  private boolean isGeneralModified() {
    boolean enFixed = m_floorplan.getConstraintsHandler().isFixed(m_instance,false);
    boolean guiFixed = isFixed();
    return enFixed != guiFixed;
  }
  
  /**
   * Reads whichever Fixed box is visible. When neither is shown, such as for an unplaced instance,
   * it returns the stored state, so isGeneralModified reports no change.
   */
  private boolean isFixed() {
    if (m_siteFixed.isVisible())
      return m_siteFixed.isSelected();
    else if (m_placeLocFixed.isVisible())
      return m_placeLocFixed.isSelected();
    // Also used by saveProperties, so applying with no visible box writes back the current stored
    // state.
    return m_floorplan.getConstraintsHandler().isFixed(m_instance,false);
  }
  
  /**
   * Reports no change when the checkbox does not exist.
   */
  private boolean isBoundaryOptModified(){
    return m_boundaryOptCB!=null && m_curBoundaryOpt != m_boundaryOptCB.isSelected();
  }

  private boolean isDebugCoreOptionsPanelModified() {
    // The options panel works on iterators, so the single group is wrapped in a one-element list.
    Iterator<OptGroup> specIter = Collections.singletonList(m_debugCoreOptGroup).iterator();
    return m_debugCoreOptionsPanel.isModified(specIter);
  }
  
  private boolean isImportTagModified(){
    // Reports no change when the text field does not exist; otherwise m_curImportTag must be
    // non-null.
    return m_importTagTF !=null && !m_curImportTag.equals(m_importTagTF.getText());
  }

  /**
   * Any property change in the options table calls doApply at once, which leads to
   * saveDebugCoreOptionsPanel through onApply.
   */
  private void createdebugCoreOptionsPanel() {
    PropertyChangeListener pl = new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        doApply();
      }
    };
    String tip = "Options Table";
    // The panel's name becomes its tab title in getPanelTitle.
    m_debugCoreOptionsPanel = new PropertyOptionsTablePanel(pl, null, PAResourceItoN.InstancePropPanels_OPTIONS_TABLE);
    m_debugCoreOptionsPanel.setName("Debug Core Options");
  }

  /**
   * Loads the debug core's parameter set. Editing is allowed only when the project is not
   * read-only and the core did not come from HDL. With no core or no set, the panel keeps its
   * previous content.
   */
  private void initDebugCoreOptionsPanel() {
    DebugCore core = getDebugCoreForInstance();
    if (core != null) {
      m_debugCoreOptGroup = core.getParamSet();
      if(m_debugCoreOptGroup != null) {
        Iterator<OptGroup> specIter = Collections.singletonList(m_debugCoreOptGroup).iterator();
        m_debugCoreOptionsPanel.init(specIter,!m_project.isReadOnly() && !core.isFromHDL());
      }
    }
  }

  private void createDebugPortsPanel() {
    m_debugPortsPanel = new DebugPortTablePanel(m_projTab);
    m_debugPortsPanel.setParentComponent(m_parent);
  }

  /**
   * Lists the core's debug ports; without a core, the table is left unchanged.
   */
  private void initDebugPortsPanel() {
    DebugCore core = getDebugCoreForInstance();
    if (core != null) {
      m_debugPortsPanel.initTable(core.getDebugPorts().iterator());
    }
  }

  /**
   * The power panel is only created for synthesized or implemented designs; otherwise it stays
   * null, and every power path checks for that.
   */
  private void createPowerPanel() {
    if (m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented())
      m_powerPanel = new PowerPropPanel(m_projTab,
                                        m_propertiesViewToolbar,true);
  }

  private void initPowerPanel() {
    if (m_powerPanel != null)
      m_powerPanel.setObject(m_instance);
  }

  /**
   * The timing arcs panel is only built in debug-timing mode with a route API present, so it may
   * stay null.
   */
  private void createTimingArcsPanel(){
    if (_isDebugTiming() &&
        m_floorplan.hasRouteApi()){
      String tip = "Timing Arcs Table";
      m_timingArcsPanel = new TimingArcsTreeTablePanel(m_projTab, PAResourceItoN.InstancePropPanels_TIMING_ARCS_TABLE);
      m_timingArcsPanel.setParentComponent(m_parent);
    }
  }

  /**
   * Releases and drops the panel, so a later init has to rebuild it.
   */
  private void clearTimingArcsPanel(){
    if (m_timingArcsPanel != null){
      m_timingArcsPanel.cleanup();
      m_timingArcsPanel = null;
    }
  }

  /**
   * Asks the route API for this cell's timing arc data. No data, no debug timing or no route API
   * drops the panel; data with no panel present creates one first.
   */
  private void initTimingArcsTreeTablePanel(){
    if (_isDebugTiming() &&
        m_floorplan.hasRouteApi()){
      HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getTimingArcDataForCell(m_instance);
      if (treeTableData == null)
        clearTimingArcsPanel();
      else{
        // The panel can be null here after an earlier instance cleared it, hence the recreate.
        if (m_timingArcsPanel == null){
          createTimingArcsPanel();
        }
        m_timingArcsPanel.initTable(treeTableData);
      }
    }else
      clearTimingArcsPanel();
  }

  /**
   * The General tab writes the fixed state and refreshes its toolbar, the debug options tab saves
   * changed options, and power delegates to its panel. The superclass apply runs for every tab.
   */
  @Override
  public void onApply(int panel) {
    if (panel == GENERAL_PANEL) {
      saveProperties();
      updateGeneralToolbar();
    } else if (panel == DEBUG_CORE_OPTIONS_PANEL) {
      saveDebugCoreOptionsPanel();
    } else if (panel == POWER_PANEL && m_powerPanel != null) {
      m_powerPanel.onApply();
    }

    super.onApply(panel);
  }
  
  /**
   * Cancelling General or debug options rereads everything from m_instance, which throws away
   * unsaved edits in every tab, not just the cancelled one.
   */
  @Override
  public void onCancel(int panel) {
    if (panel == GENERAL_PANEL || panel == DEBUG_CORE_OPTIONS_PANEL) {
      // This also renumbers the tabs, because initPropertyPanels recomputes every index.
      initPropertyPanels(m_instance);
    } else if (panel == POWER_PANEL && m_powerPanel != null) {
      m_powerPanel.onCancel();
    }
    super.onCancel(panel);
  }

  /**
   * STATS and POWER may be -1 and then match no real tab; the superclass update runs in every
   * case.
   */
  @Override
  public void updateToolbar(int panel) {
    if (panel == GENERAL_PANEL)
      updateGeneralToolbar();
    else if (panel == STATS_PANEL)
      updateStatsToolbar();
    else if (panel == POWER_PANEL)
      updatePowerToolbar();
    super.updateToolbar(panel);
  }
  
  /**
   * The General tab has no toolbar actions of its own, so this is empty.
   */
  private void updateGeneralToolbar() {
  }
  
  private void updatePartitionToolbar() {
  }
  
  private void updatePowerToolbar() {
    if (m_powerPanel != null)
      m_powerPanel.updateToolbar();
  }
  
  /**
   * Primitive or internal-and-empty instances yield an empty iterator instead of asking for
   * children.
   */
  private Iterator createChildIter() {
    if (m_instance.isPrimitiveOrInternalAndEmpty()) {
      return new ArrayList().iterator();
    } else {
      return m_instance.createInstanceIterLH();
    }
  }

  /**
   * Equals the highest tab index plus one once initPropertyPanels has run.
   */
  @Override
  public int getNumOfPanels() {
    return NUM_OF_PANELS;
  }

  /**
   * Looks up tabs in order, so indices must be unique; absent tabs hold -1 and never match.
   * Unmatched indices, including the Tcl tab, go to the superclass.
   */
  @Override
  public JPanel getPanel(int panelIdx) {
    if (panelIdx == GENERAL_PANEL)
      return m_generalPanel;
    else if (panelIdx == PINS_PANEL)
      return m_pinsPanel;
    else if (panelIdx == CHILDREN_PANEL)
      return m_instancesPanel;
    else if (panelIdx == LUT_OR_ROM_PANEL)
        return m_lutOrRomPanel;
    else if (panelIdx == STATS_PANEL)
      return m_statsPanel;
    else if (panelIdx == TRACE_PANEL)
      return m_netsTablePanel;
    else if (panelIdx == DEBUG_CORE_OPTIONS_PANEL)
      return m_debugCoreOptionsPanel;
    else if (panelIdx == DEBUG_PORTS_PANEL)
      return m_debugPortsPanel;
    else if (panelIdx == POWER_PANEL)
      return m_powerPanel;
    else if (panelIdx == TIMING_ARCS_PANEL)
      return m_timingArcsPanel;
    return super.getPanel(panelIdx);
  }
  
  /**
   * Returns the resource for this class's tabs and leaves any other index to the superclass. The
   * tip strings are not used in the result.
   */
  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    String tip = "";
    if (panelIdx == GENERAL_PANEL) {
      tip = "General";
      resource = PAResourceItoN.InstancePropPanels_GENERAL;
    }
    else if (panelIdx == PINS_PANEL) {
      tip = "Cell Pins";
      resource = PAResourceItoN.InstancePropPanels_CELL_PINS;
    }
    else if (panelIdx == CHILDREN_PANEL) {
      tip = "Children";
      resource = PAResourceItoN.InstancePropPanels_CHILDREN;
    }
    else if (panelIdx == LUT_OR_ROM_PANEL){
    	tip = "Truth Table";
        tip = "ROM values";
        // The LUT/ROM slot picks its resource from the current instance, so the same index can
        // yield either resource.
        resource = hasLUTInitString()?PAResourceItoN.InstancePropPanels_TRUTH_TABLE:PAResourceItoN.InstancePropPanels_ROM_VALUES;
    }
    else if (panelIdx == STATS_PANEL) {
      tip = "Statistics";
      resource = PAResourceItoN.InstancePropPanels_STATISTICS;
    }
    else if (panelIdx == TRACE_PANEL) {
      tip = "Nets";
      resource = PAResourceItoN.InstancePropPanels_NETS;
    }
    else if (panelIdx == TIMING_ARCS_PANEL) {
      tip = "Timing Arcs";
      resource = PAResourceItoN.InstancePropPanels_TIMING_ARCS;
    }
    else if (panelIdx == DEBUG_CORE_OPTIONS_PANEL) {
      tip = "Debug Core Options";
      resource = PAResourceItoN.InstancePropPanels_DEBUG_CORE_OPTIONS;
    }
    else if (panelIdx == DEBUG_PORTS_PANEL) {
      tip = "Debug Ports";
      resource = PAResourceItoN.InstancePropPanels_DEBUG_PORTS;
    }
    else if (panelIdx == POWER_PANEL) {
      tip = "Power";
      resource = PAResourceItoN.InstancePropPanels_POWER;
    }
    // A null resource means the index belongs to a tab owned by the superclass.
    return resource == null ? super.getPanelResource(panelIdx) : resource;
  }
  
  /**
   * Most titles come from the panels' own names; the LUT/ROM title is recomputed from the current
   * instance instead of using the name set at creation.
   */
  @Override
  public String getPanelTitle(int panelIdx) {
    if (panelIdx == GENERAL_PANEL)
      return m_generalPanel.getName();
    else if (panelIdx == PINS_PANEL)
      return m_pinsPanel.getName();
    else if (panelIdx == CHILDREN_PANEL)
      return m_instancesPanel.getName();
    else if (panelIdx == LUT_OR_ROM_PANEL)
    	return hasLUTInitString()?"Truth Table":"ROM values";
    else if (panelIdx == STATS_PANEL)
      return m_statsPanel.getName();
    else if (panelIdx == TRACE_PANEL)
      return m_netsTablePanel.getName();
    else if (panelIdx == DEBUG_CORE_OPTIONS_PANEL)
      return m_debugCoreOptionsPanel.getName();
    else if (panelIdx == DEBUG_PORTS_PANEL)
      return m_debugPortsPanel.getName();
    else if (panelIdx == POWER_PANEL)
      return m_powerPanel.getName();
    else if (panelIdx == TIMING_ARCS_PANEL)
      return "Timing Arcs";
    return super.getPanelTitle(panelIdx);
  }

  /**
   * Applies the Fixed state shown in the GUI to this one instance through the placement commands.
   */
  private void saveProperties() {
    PconstSwigCommands cmds = new PconstSwigCommands();
    boolean fix = isFixed();
    // isFixed decides the flag, so an unplaced instance gets its current stored state written
    // back.
    cmds.fixInstances(m_floorplan, null, Collections.singletonList(m_instance), null, fix);
  }
  
  /**
   * Reads the widgets, falling back to false and an empty tag when they are absent, then saves
   * each value only if it differs from its baseline.
   */
  private void savePartitionPanel() {
    boolean isBoundaryOpt = m_boundaryOptCB != null ? m_boundaryOptCB.isSelected() : false;
    String importTag = m_importTagTF!=null?m_importTagTF.getText():"";
    saveBoundaryOpt(isBoundaryOpt);
    saveImportTag(importTag);
  }
  
  /**
   * Validates the options against the core's parameter spec and sends only the changed options to
   * configDebugCore; nothing is sent when validation fails or nothing changed. It expects the
   * instance to resolve to a debug core.
   */
  private void saveDebugCoreOptionsPanel() {
    DebugCore debugCore = getDebugCoreForInstance();
    OptGroupSpec spec = debugCore.getCoreSpec().getParamSpec();
    Iterator<OptGroupSpec> specIter = Collections.singletonList( spec).iterator();
    // Validation runs against the spec, while the changes are collected against the current
    // parameter set.
    if (m_debugCoreOptionsPanel.checkProperties(specIter) == true) {
      Iterator<OptGroup> iter = Collections.singletonList(debugCore.getParamSet()).iterator();
      ArrayList<String> changedList = m_debugCoreOptionsPanel.getChangedOptions(iter);
      // An empty change list skips the command entirely.
      if (changedList.size() > 0) {
        DebugCommands cmds = new DebugCommands();
        cmds.configDebugCore(m_projTab.getProject(),
                             m_projTab.getDesign(),
                             debugCore,
                             changedList);
      }
    }
  }
  
  /**
   * Writes HD_BOUNDARY_OPT as ALL or NONE when the checkbox differs from its baseline. The
   * attribute's existing SrcInfo is kept, or INPUT is used for a new one, and any failure is shown
   * in a dialog.
   */
  private void saveBoundaryOpt(boolean isBoundaryOpt){
    if (m_boundaryOptCB != null) {
      if(isBoundaryOpt != m_curBoundaryOpt){
        AttrMap attrMap = PropertyCommands.getAttrs(m_projTab.getDesign(), m_instance);
        Attr attr = attrMap.getAttr("HD_BOUNDARY_OPT");
        // The default source applies only when the attribute does not exist yet.
        SrcInfo srcInfo = new SrcInfo(SrcInfo.INPUT);
        if (attr != null) {
          srcInfo = attr.getSrcInfo();
        }
        try{
          // The value is taken from the checkbox itself, not from the isBoundaryOpt argument.
          PropertyCommands.setEnumAttr(m_projTab.getDesign(), m_instance, "HD_BOUNDARY_OPT",
              m_boundaryOptCB.isSelected() ? "ALL" : "NONE",
              srcInfo);
        }catch(Exception e){
          HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), e, "Boundary Optimization", 0);
        }
      }
    }
  }
  
  /**
   * Writes HD_IMPORT_TAG when the text differs from its baseline, reusing the existing attribute's
   * SrcInfo or INPUT when there is none. Failures are reported in a dialog rather than thrown.
   */
  private void saveImportTag(String importTag){
    if (m_importTagTF != null) {
      // The argument must be non-null; the comparison is case-sensitive.
      if(!importTag.equals(m_curImportTag)){
        AttrMap attrMap = PropertyCommands.getAttrs(m_projTab.getDesign(), m_instance);
        Attr attr = attrMap.getAttr("HD_IMPORT_TAG");
        SrcInfo srcInfo = new SrcInfo(SrcInfo.INPUT);
        if (attr != null) {
          srcInfo = attr.getSrcInfo();
        }
        try{
          PropertyCommands.setStringAttr(m_projTab.getDesign(), m_instance, "HD_IMPORT_TAG",
              importTag, srcInfo);
        }catch(Exception e){
          HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), e, "Import Tag", 0);
        }
      }
    }
  }

  @Override
  protected boolean canSaveStats() {
    return !m_instance.isPrimitiveOrInternalAndEmpty();
  }

  /**
   * The timing and power panels are checked for null because they may not exist; the three tables
   * are built in createPropertyPanels.
   */
  @Override
  public void cleanup() {
    m_pinsPanel.cleanup();
    m_instancesPanel.cleanup();
    m_netsTablePanel.cleanup();
    m_boundaryOptCB=null;
    m_importTagTF=null;
    if (m_powerPanel != null) {
      m_powerPanel.cleanup();
    }
    if (m_timingArcsPanel != null){
      m_timingArcsPanel.cleanup();
    }
    super.cleanup();
  }
  
  @Override
  protected boolean isDesignObject() {
    return true;
  }
  
  /**
   * Public way to rebuild the truth table from the current LUT value; the equation dialog is given
   * this object.
   */
  public void updateLUTTable(){
    initLUTTable();
  }
  
  private void _processEditLUTEqnActionEvent() {
    // The current equation is read from the last column header, the "O=" string set in
    // initLUTTable, so the LUT table must be installed first.
    String currentLUTEqn = m_lutOrRomTable.getColumnName(m_lutOrRomTable.getColumnCount() - 1);
    EditLUTEquationDialog dlg = new EditLUTEquationDialog(m_projTab, m_instance, currentLUTEqn, this);
    dlg.showDialog();
  }

  /**
   * Debug-timing mode decides whether the timing arcs tab is counted and built.
   */
  private static boolean _isDebugTiming() {
    return ParamMgr.isDebugTiming();
  }
}
