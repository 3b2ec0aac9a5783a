/*
 * Builds and fills the property panels for one I/O bank in a floorplan view. These are a general
 * summary, a port summary with two count tables, and tables of package pins, ports, sites, tiles,
 * special resources and clock regions. createPropertyPanels must run first to build the empty
 * components. initPropertyPanels then stores the selected bank in m_bank, fills the general panel
 * at once and queues the rest onto the Swing event thread. Each init method reads m_bank together
 * with the floorplan, netlist and device model inherited from the base class, and the integer
 * panel IDs tie getPanel, getPanelTitle and getPanelResource together.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.ahier.AHTerminal;
import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.device.chip.Chip;
import ui.data.device.collection.ClockRegionIter;
import ui.data.device.collection.IOStandardIter;
import ui.data.device.collection.IOStandardVector;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.collection.SiteIter;
import ui.data.device.collection.SiteVector;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBankInfo;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.SiteTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.PackageTablePanel;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.signal.SignalTablePanel;

public class IOBankPropPanels extends PAPropertyPanels
{
  // Panel IDs
  public static final int GENERAL_PANEL = 0;
  /**
   * No component is kept for this ID here; getPanel, getPanelTitle and getPanelResource all pass
   * it to the base class, which received it through createTclPropertiesPanel.
   */
  public static final int TCL_PROPERTIES_PANEL = 1;
  public static final int PORT_SUMMARY_PANEL = 2;
  public static final int PINS_PANEL = 3;
  public static final int PORTS_PANEL = 4;
  public static final int SITES_PANEL = 5;
  public static final int TILES_PANEL = 6;
  public static final int RESOURCES_PANEL = 7;
  public static final int CLOCK_REGIONS_PANEL = 8;

  /**
   * Counts IDs 0 through 8 above and is what getNumOfPanels reports, so a new panel ID needs this
   * raised and a case in each switch below.
   */
  public static final int NUM_OF_PANELS = 9;


  private HTextField m_nameTF;
  private ScrollableGridPanel m_generalPanel;
  private ScrollableGridPanel m_portSummaryPanel;
  /**
   * Floorplan tab passed to the constructor of every table panel built below.
   */
  private FloorplanTab m_fpTab;

  private PackageTablePanel m_pinsPanel;
  private SignalTablePanel m_portsPanel;

  /**
   * Bank being shown; set by initPropertyPanels and read by every init method, including those run
   * later through invokeLater.
   */
  private IOBank m_bank;
  private HTextField m_availableUserPinsTF;
  private HTextField m_assignedUserPinsTF;
  private HTextField m_prohibitedUserPinsTF;
  private HTextField m_totalUserPinsTF;
  private HTextField m_totalPinTF;

  /**
   * Repeats the available user pin count from the general panel on the port summary panel.
   */
  private HTextField m_copyOfAvailableUserPinsTF;
  private HTextField m_unplacedSignalCountTF;
  private HTextField m_placedSignalCountTF;
  /**
   * Each caption is kept next to its field so both can be hidden together when the bank has no
   * value for that row.
   */
  private JLabel m_ioStdsCaption;
  private HTextField m_ioStdsTF;
  private JLabel m_vrefUsedCaption;
  private HTextField m_vrefUsedTF;
  private JLabel m_vccoUsedCaption;
  private HTextField m_vccoUsedTF;

  private TileTablePanel m_tilesPanel;
  private SiteTablePanel m_sitesPanel;
  private SiteTablePanel m_resourcesPanel;
  private ClockRegionTablePanel m_clockRegionsPanel;

  private JScrollPane m_ioStdFrequencyPane;
  private HTable m_ioStdFrequencyTable;
  private JLabel m_ioStdFrequencyLabel;

  private JScrollPane m_directionFrequencyPane;
  private HTable m_directionFrequencyTable;
  private JLabel m_directionFrequencyLabel;

  private HTextField m_numSitesTF;
  private HTextField m_numTilesTF;
  private HTextField m_numClockRegionsTF;

  /**
   * Null unless the device model had visible chips when the general panel was built;
   * initGeneralPanel checks for that.
   */
  private ChipLabel m_chipLabel;

  public IOBankPropPanels(FloorplanTab fpTab, Component parent)
  {
    super(fpTab, parent);
    // The tab is kept here as well because every table panel is constructed with it.
    m_fpTab = fpTab;
  }

  /**
   * Create a collection of property panels for the specified object.
   * 
   */
  public void createPropertyPanels()
  {
    // Each create method only builds empty components; their content comes later from
    // initPropertyPanels.
    createGeneralPanel();
    createPortSummaryPanel();
    createPinsPanel();
    createPortsPanel();
    createResourcesPanel();
    createTilesPanel();
    createSitesPanel();
    createClockRegionsPanel();
    // The Tcl properties panel is registered under TCL_PROPERTIES_PANEL, the one ID that the
    // switches below leave to the base class.
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
  }

  /**
   * Initialize a collection of property panels for the specified I/O bank.
   */
  public void initPropertyPanels(Selectable object)
  {
    // Cast without a check: callers must pass an IOBank, or this throws ClassCastException.
    m_bank = (IOBank)object;
    createPanels();
    // Filled at once; every remaining panel is filled in a later event-dispatch cycle.
    initGeneralPanel();
    // The lambda reads m_bank when it runs, not when it is queued, so a second call before it runs
    // makes both queued tasks fill in the newer bank.
    SwingUtilities.invokeLater(() -> {
      initPortSummaryPanel();
      initPortsPanel();
      initPinsPanel();
      initResourcesPanel();
      initSitesPanel();
      initTilesPanel();
      initClockRegionsPanel();
      initTclPropertiesPanel(m_bank);
    });
  }

  private void createGeneralPanel()
  {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    String tip;

    int gridy = 0;
    // gridy is advanced after each row so rows stack in the order they are created.
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
    // The SLR row exists only on devices with visible chips; otherwise m_chipLabel stays null and
    // no row index is used.
    if (getDeviceModel().hasVisibleChips()) {
      gp.createLabel(0, gridy, "SLR: ");

      // Built with the project tab and parent component held by the base class.
      m_chipLabel = new ChipLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_chipLabel, false);
    }

    m_availableUserPinsTF = gp.createPropertyField(0, gridy++, "Available user I/O pins: ", "", false);
    m_assignedUserPinsTF = gp.createPropertyField(0, gridy++, "Used user I/O pins: ", "", false);
    m_prohibitedUserPinsTF = gp.createPropertyField(0, gridy++, "Prohibited user I/O pins: ", "", false);
    m_totalUserPinsTF = gp.createPropertyField(0, gridy++, "Total user I/O pins: ", "", false);
    m_totalPinTF = gp.createPropertyField(0, gridy++, "Total I/O pins: ", "", false);

    // Caption and field are separate components, the field created with a null label, so
    // initGeneralPanel can hide both; setLabelFor ties the caption to the field for accessibility.
    m_ioStdsCaption = gp.createLabel(0, gridy, "I/O standards used: ");
    tip = "I/O standards used";
    m_ioStdsTF = gp.createPropertyField(1, gridy++, null, "", false);
    m_ioStdsCaption.setLabelFor(m_ioStdsTF);

    tip = "Vref used";
    m_vrefUsedCaption = gp.createLabel(0, gridy, "Vref used: ", false);
    m_vrefUsedTF = gp.createPropertyField(1, gridy++, null, "", false);
    m_vrefUsedCaption.setLabelFor(m_vrefUsedTF);

    m_vccoUsedCaption = gp.createLabel(0, gridy, "Vcco used: ", false);
    tip = "Vcco used";
    m_vccoUsedTF = gp.createPropertyField(1, gridy++, null, "", false);
    m_vccoUsedCaption.setLabelFor(m_vccoUsedTF);

    m_numSitesTF = gp.createPropertyField(0, gridy++, "Number of sites: ", "", false);
    m_numTilesTF = gp.createPropertyField(0, gridy++, "Number of tiles: ", "", false);
    // Last row, so gridy is not advanced.
    m_numClockRegionsTF = gp.createPropertyField(0, gridy, "Number of clock regions: ", "", false);
  }

  private void createPortSummaryPanel()
  {
    m_portSummaryPanel = new ScrollableGridPanel();
    GridPanel gp = m_portSummaryPanel.getGridPanel();
    String tip;

    int gridy = 0;
    // Values for this panel's rows and tables are filled in by initPortSummaryPanel.
    m_copyOfAvailableUserPinsTF = gp.createPropertyField(0, gridy++, "Available user I/O pins: ", "", false);
    m_unplacedSignalCountTF = gp.createPropertyField(0, gridy++, "Unplaced I/O signal count: ", "", false);
    m_placedSignalCountTF = gp.createPropertyField(0, gridy++, "I/O signal count placed in this bank: ", "", false);
    
    tip = "Placed I/O signal count by I/O standard";
    m_ioStdFrequencyLabel = gp.createLabel(0, gridy++, "Placed I/O signal count by I/O standard: ");
    // The HTable is assigned inside the constructor call, so the field and the scroll pane's view
    // are the same table.
    m_ioStdFrequencyPane = new HScrollPane(m_ioStdFrequencyTable = new HTable(PAResourceItoN.IOBankPropPanels_PLACED_IO_SIGNAL_COUNT_BY_IO_STANDARD));
    m_ioStdFrequencyTable.setTableStyleProvider(null);
    m_ioStdFrequencyTable.setSortable();
    gp.addComponent(0, gridy++, m_ioStdFrequencyPane, false);

    tip = "Placed I/O signal count by signal direction";
    m_directionFrequencyLabel = gp.createLabel(0, gridy++, "Placed I/O signal count by signal direction: ");
    m_directionFrequencyPane = new HScrollPane(m_directionFrequencyTable = new HTable(PAResourceItoN.IOBankPropPanels_PLACED_IO_SIGNAL_COUNT_BY_SIGNAL_DIRECTION));
    m_directionFrequencyTable.setTableStyleProvider(null);
    m_directionFrequencyTable.setSortable();
    // Last row, so gridy is not advanced.
    gp.addComponent(0, gridy, m_directionFrequencyPane, false);
  }

  private void initGeneralPanel()
  {
    // A fresh IOBankInfo over the current floorplan supplies the pin counts and the standards and
    // voltages used.
    IOBankInfo info = new IOBankInfo(m_floorplan);

    m_nameTF.setText(getNameAndTypeStr(m_bank));

    // Boxed into an Integer only so toString can format each count; the same variable is reused
    // for every row.
    Integer i = info.getAvailableUserPinCount(m_bank);
    m_availableUserPinsTF.setText(i.toString());

    i = info.getAssignedUserPinCount(m_bank);
    m_assignedUserPinsTF.setText(i.toString());

    i = info.getProhibitedUserPinCount(m_bank);
    m_prohibitedUserPinsTF.setText(i.toString());

    i = info.getTotalUserPinCount(m_bank);
    m_totalUserPinsTF.setText(i.toString());

    i = m_bank.pinCount();
    m_totalPinTF.setText(i.toString());

    IOStandardVector stds = info.getIOStandardsUsed(m_bank);
    IOStandardIter stdIt = stds.createIter();
    StringBuilder builder = new StringBuilder();
    boolean first = true;
    // Joins names with a separator placed before every item but the first; for example, two
    // standards named A and B give "A, B".
    while(stdIt.hasNext()) {
      if (!first) {
        builder.append(", ");
      }
      first = false;
      builder.append(stdIt.next().getName());
    }
    m_ioStdsTF.setText(builder.toString());
    // Caption and field are hidden together whenever Strings.isValid rejects the joined text.
    m_ioStdsTF.setVisible(Strings.isValid(builder.toString()));
    m_ioStdsCaption.setVisible(Strings.isValid(builder.toString()));

    FloatVector vrefVec = info.getVrefUsed(m_bank);
    // Vref uses the vector's own toString, while Vcco below joins its elements by hand, so the two
    // rows may be formatted differently.
    m_vrefUsedTF.setText(vrefVec.toString());
    m_vrefUsedTF.setVisible(Strings.isValid(vrefVec.toString()));
    m_vrefUsedCaption.setVisible(Strings.isValid(vrefVec.toString()));

    FloatVector vccoVec = info.getVccoUsed(m_bank);
    FloatIter vccoIt = vccoVec.createIter();
    // The builder is reset and reused; for example, Vcco values 1.8 and 3.3 give "1.8, 3.3".
    builder.setLength(0);
    first = true;
    while(vccoIt.hasNext()) {
      if (!first) {
        builder.append(", ");
      }
      first = false;
      builder.append(vccoIt.next().toString());
    }
    m_vccoUsedTF.setText(builder.toString());
    m_vccoUsedTF.setVisible(Strings.isValid(builder.toString()));
    m_vccoUsedCaption.setVisible(Strings.isValid(builder.toString()));

    // Present only when the SLR row was built; the label is hidden if the bank reports no chip.
    if (m_chipLabel != null) {
        Chip chip = m_bank.getChip();
        m_chipLabel.init(chip);
        m_chipLabel.setVisible(chip != null);
    }
  }

  /**
   * Returns just the bank name.
   */
  private String getNameAndTypeStr(IOBank bank)
  {
    return bank.getName();
  }

  private void initPortSummaryPanel()
  {
    IOBankInfo info = new IOBankInfo(m_floorplan);
    Integer i = info.getAvailableUserPinCount(m_bank);
    m_copyOfAvailableUserPinsTF.setText(i.toString());
    // bankSignalCount counts ports placed in this bank, while unplacedSignalCount counts ports
    // with no package pin anywhere in the design, not only in this bank.
    int bankSignalCount = 0;
    int unplacedSignalCount = 0;
    HashMap<IOStandard, Integer> ioStdFrequencies = new HashMap<IOStandard, Integer>();
    HashMap<AHTerminal.Directions, Integer> directionFrequencies = new HashMap<AHTerminal.Directions, Integer>();
    SignalTree signalTree = getNetlist().getSignalTree();
    // Every port in the netlist is visited; ports placed on pins of other banks add to no counter.
    for (Signal signal : signalTree.getAllPorts()) {
      PackagePin packagePin = signalTree.getPackagePin(m_floorplan, signal);
      if (packagePin == null) {
        ++unplacedSignalCount;
        continue;
      }
      if (m_bank.equals(packagePin.getBank())) {
        ++bankSignalCount;
        // A port whose I/O standard is null still counts as placed but adds no I/O standard row,
        // so that table can sum to less than the placed count. For example, three ports here, two
        // with standard S and one with none, give a placed count of 3 and a single row S with 2.
        countIOStandard(ioStdFrequencies, signalTree.getIOStandard(m_floorplan, signal));        
        countDirection(directionFrequencies, signal.getDirection());        
      }
    }
    m_unplacedSignalCountTF.setText(unplacedSignalCount, true);
    m_placedSignalCountTF.setText(bankSignalCount, true);
    // Each table and its caption are shown only when at least one entry was counted, and are made
    // visible explicitly because an earlier bank may have hidden them.
    if (!ioStdFrequencies.isEmpty()) {
      m_ioStdFrequencyPane.setVisible(true);
      m_ioStdFrequencyLabel.setVisible(true);
      // One row per distinct standard and two columns; getColumnName is overridden because
      // DefaultTableModel would otherwise show letter names.
      TableModel model = new DefaultTableModel(ioStdFrequencies.size(), 2) {
        @Override
        public String getColumnName(int columnIndex)
        {
          return (columnIndex == 0 ? "I/O Standard" : (columnIndex == 1 ? "Pin Count" : null));
        }
      };
      int rowIndex = 0;
      // Rows follow HashMap iteration order, which is unspecified; the table was made sortable in
      // createPortSummaryPanel.
      Iterator<Map.Entry<IOStandard, Integer>> itr = ioStdFrequencies.entrySet().iterator();
      while (itr.hasNext()) {
        Map.Entry<IOStandard, Integer> entry = itr.next();
        model.setValueAt(entry.getKey().toString(), rowIndex, 0);
        model.setValueAt(entry.getValue(), rowIndex, 1);
        rowIndex++;
      }
      m_ioStdFrequencyTable.setModel(model);
      HTableUtils.sizeAllColumns(m_ioStdFrequencyTable, false);
      // Width is the sized table's preferred width plus 5 pixels; height is a fixed 100 passed
      // through SwingUtils.scaleSize.
      m_ioStdFrequencyPane.setPreferredSize(new Dimension((int)m_ioStdFrequencyTable.getPreferredSize().getWidth() + 5, SwingUtils.scaleSize(100.0F)));
    }
    else {
      m_ioStdFrequencyPane.setVisible(false);
      m_ioStdFrequencyLabel.setVisible(false);
    }
    if (!directionFrequencies.isEmpty()) {
      m_directionFrequencyPane.setVisible(true);
      m_directionFrequencyLabel.setVisible(true);
      // Same layout as the I/O standard table, but keyed by direction, with each key labelled
      // through AHTerminal.getDirectionName.
      TableModel model = new DefaultTableModel(directionFrequencies.size(), 2) {
        @Override
        public String getColumnName(int columnIndex)
        {
          return (columnIndex == 0 ? "Direction" : (columnIndex == 1 ? "Pin Count" : null));
        }
      };
      int rowIndex = 0;
      Iterator<Map.Entry<AHTerminal.Directions, Integer>> itr = directionFrequencies.entrySet().iterator();
      while (itr.hasNext()) {
        Map.Entry<AHTerminal.Directions, Integer> dirCount = itr.next();
        model.setValueAt(AHTerminal.getDirectionName(dirCount.getKey()), rowIndex, 0);
        model.setValueAt(dirCount.getValue(), rowIndex, 1);
        rowIndex++;
      }
      m_directionFrequencyTable.setModel(model);
      HTableUtils.sizeAllColumns(m_directionFrequencyTable, false);
      m_directionFrequencyPane.setPreferredSize(new Dimension((int)m_directionFrequencyTable.getPreferredSize().getWidth() + 5, SwingUtils.scaleSize(100.0F)));
    }
    else {
      m_directionFrequencyPane.setVisible(false);
      m_directionFrequencyLabel.setVisible(false);
    }

  }

  /**
   * Adds one to the tally for ioStandard and skips null standards; a first sighting stores 0 and
   * then overwrites it with 1.
   */
  private static void countIOStandard(HashMap<IOStandard, Integer> ioStandardFrequencies, IOStandard ioStandard)
  {
    assert (ioStandardFrequencies != null);
    if (ioStandard == null) {
      return;
    }
    Integer ioStandardCount =  ioStandardFrequencies.get(ioStandard);
    if (ioStandardCount == null) {
      ioStandardFrequencies.put(ioStandard, ioStandardCount = 0);
    }
    // The pre-increment unboxes, adds one and reboxes, so the stored value is the old count plus
    // one.
    ioStandardFrequencies.put(ioStandard, ++ioStandardCount);
  }
  
  /**
   * Same tally as countIOStandard but with no null check: a null direction becomes its own HashMap
   * key and gets its own table row.
   */
  private static void countDirection(HashMap<AHTerminal.Directions, Integer> directionFrequencies, AHTerminal.Directions direction)
  {
    assert (directionFrequencies != null);
    Integer directionCount =  directionFrequencies.get(direction);
    if (directionCount == null) {
      directionFrequencies.put(direction, directionCount = 0);
    }
    directionFrequencies.put(direction, ++directionCount);
  }
  
  private void createPinsPanel()
  {
    m_pinsPanel = new PackageTablePanel(m_fpTab);
    m_pinsPanel.setParentComponent(m_parent);
  }

  private void initPinsPanel()
  {
    // The pin table receives the bank's pin iterator directly, in the order the bank yields its
    // pins.
    PackagePinIter it = m_bank.createPinIter();
    m_pinsPanel.initTable(it);
  }

  private void createPortsPanel()
  {
    m_portsPanel = new SignalTablePanel(m_fpTab);
    m_portsPanel.setParentComponent(m_parent);
  }

  private void initPortsPanel()
  {
    // Collects, in pin order, every signal the signal tree maps to each of the bank's pins; a pin
    // with several signals adds each of them, and a pin with none adds nothing.
    ArrayList<Signal> ports = new ArrayList<Signal>();
    PackagePinIter it = m_bank.createPinIter();
    while (it.hasNext()) {
      PackagePin pp = it.next();
      SignalVector signals = getNetlist().getSignalTree().getSignals(m_floorplan, pp);
      SignalIter sigIt = signals.createIter();
      while (sigIt.hasNext()) {
        ports.add(sigIt.next());
      }
    }
    m_portsPanel.initTable(ports.iterator());
  }

  private void createTilesPanel()
  {
    m_tilesPanel = new TileTablePanel(m_fpTab);
    m_tilesPanel.setParentComponent(m_parent);
  }
  
  private void createSitesPanel()
  {  
    m_sitesPanel = new SiteTablePanel(m_fpTab);
    m_sitesPanel.setParentComponent(m_parent);
  }
  
  private void createClockRegionsPanel()
  {
    m_clockRegionsPanel = new ClockRegionTablePanel(m_fpTab, true);
    m_clockRegionsPanel.setParentComponent(m_parent);
  }
 
  private void createResourcesPanel()
  {
    // The resources panel reuses the site table type but is filled with special-resource sites
    // rather than all of the bank's sites.
    m_resourcesPanel = new SiteTablePanel(m_fpTab);
    m_resourcesPanel.setParentComponent(m_parent);
  }
  
 


  private void initTilesPanel()
  {
    ArrayList<Tile> allTiles;
    // With a floorplan, tiles come from the overload that takes the device model; otherwise the
    // bank's own list is used.
    if (m_floorplan != null) {
      allTiles = m_bank.getAllTiles(getDeviceModel());
    }
    else {
      allTiles = m_bank.getAllTiles();
    }  
    // Sorts the returned list in place, which requires Tile to be Comparable; the count field is
    // set from the same list.
    Collections.sort(allTiles);
    m_numTilesTF.setText(allTiles.size(), true);
    m_tilesPanel.initTable(allTiles.iterator());
  }

  private void initSitesPanel()
  {
    // The device test features flag is passed straight through to getAllSites.
    ArrayList<Site> allSites = m_bank.getAllSites(FedConstant.isEnableDeviceTestFeatures());
    Collections.sort(allSites);
    m_numSitesTF.setText(allSites.size(), true);
    m_sitesPanel.initTable(allSites.iterator());
  }
  
  private void initClockRegionsPanel()
  {
    m_clockRegionsPanel.initTable(m_bank.getAllClockRegions(m_floorplan.getDeviceInfo()).iterator());
    // The count is read back from the panel, so this line must follow initTable.
    m_numClockRegionsTF.setText(m_clockRegionsPanel.getNumItems());
  }

  private void initResourcesPanel()
  {
    // A HashSet merges sites reported by more than one clock region so each appears once; its
    // iteration order, and so the table's initial order, is unspecified, unlike the sorted sites
    // panel.
    HashSet<Site> sites = new HashSet<Site>();
    IOBankInfo info = new IOBankInfo(m_floorplan);
    // Walks every clock region the device info lists for this bank and gathers that region's
    // special resource sites.
    ClockRegionIter i = m_floorplan.getDeviceInfo().getClockRegionsVector(m_bank).createIter();
    while (i.hasNext()) {
      SiteIter j = info.getSpecialResources(i.next()).createIter();
      while (j.hasNext()) {
        sites.add(j.next());
      }
    }
    SiteVector vec = new SiteVector(sites);
    m_resourcesPanel.initTable(vec.createIter());
  }

  /**
   * Returns the number of primary panels.
   * 
   * @return the number of primary panels.
   */
  public int getNumOfPanels()
  {
    return NUM_OF_PANELS;
  }

  /**
   * Returns the panel with the specified IDX.
   * 
   * @param panelIdx the IDX of the panel
   * @return the panel with the specified IDX (null if none defined)
   */
  public JPanel getPanel(int panelIdx)
  {
    // TCL_PROPERTIES_PANEL and any unknown ID fall through to the base class.
    switch (panelIdx) {
    case GENERAL_PANEL:
      return m_generalPanel;
    case PORT_SUMMARY_PANEL:
      return m_portSummaryPanel;
    case PINS_PANEL:
      return m_pinsPanel;
    case PORTS_PANEL:
      return m_portsPanel;
    case SITES_PANEL:
      return m_sitesPanel;
    case TILES_PANEL:
      return m_tilesPanel;
    case RESOURCES_PANEL:
      return m_resourcesPanel;
    case CLOCK_REGIONS_PANEL:
      return m_clockRegionsPanel;
    }

    return super.getPanel(panelIdx);
  }

  /**
   * Returns the title bar string of the panel with the specified IDX.
   * 
   * @param panelIdx the IDX of the panel
   * @return the title string of the panel with the specified IDX.
   */
  public String getPanelTitle(int panelIdx)
  {
    switch (panelIdx) {
    case GENERAL_PANEL:
      return "General";
    case PORT_SUMMARY_PANEL:
      return "Port Summary";
    case PINS_PANEL:
      return "Package Pins";
    case PORTS_PANEL:
      return "I/O Ports";
    case SITES_PANEL:
      // Titles for sites, tiles and clock regions come from the table panels' own names; the
      // others are fixed strings.
      return m_sitesPanel.getName();
    case TILES_PANEL:
      return m_tilesPanel.getName();
    case RESOURCES_PANEL:
      return "Resources";
    case CLOCK_REGIONS_PANEL:
      return m_clockRegionsPanel.getName();
    }

    return super.getPanelTitle(panelIdx);
  }
  
  public HResource getPanelResource(int aIdx)
  {
    HResource resource = null;
    String tip = null;
    switch(aIdx)
      {
      case GENERAL_PANEL:
        tip = "General";
        resource = PAResourceItoN.IOBankPropPanels_GENERAL;
        break;
      case PORT_SUMMARY_PANEL:
        tip = "Port Summary";
        resource = PAResourceItoN.IOBankPropPanels_PORT_SUMMARY;
        break;
      case PINS_PANEL:
        tip = "Package Pins";
        resource = PAResourceItoN.IOBankPropPanels_PACKAGE_PINS;
        break;
      case PORTS_PANEL:  
        tip = "I/O Ports";
        resource = PAResourceItoN.IOBankPropPanels_IO_PORTS;
        break;
      case SITES_PANEL:  
        tip = "Sites";
        resource = PAResourceItoN.IOBankPropPanels_SITES;
        break;
      case TILES_PANEL:  
        tip = "Tiles";
        resource = PAResourceItoN.IOBankPropPanels_TILES;
        break;
      case RESOURCES_PANEL:  
        tip = "Resources";
        resource = PAResourceItoN.IOBankPropPanels_RESOURCES;
        break;
      case CLOCK_REGIONS_PANEL:  
        tip = "Clock Regions";
        resource = PAResourceItoN.IOBankPropPanels_CLOCK_REGIONS;
        break;
      }
    // IDs without a case here, including TCL_PROPERTIES_PANEL, leave resource null and so get the
    // base class resource.
    return resource == null? super.getPanelResource(aIdx) : resource;
  }
  
  
  /**
   * Indicates whether the object whose properties are being viewed is a design object or not. 
   * If it is, then the its name is not editable from the properties panel.
   * 
   * @return true if the object is a design object, false otherwise.
   */
  @Override
  protected boolean isDesignObject()
  {
    return true;
  }
  
  public static Integer getDefaultPanel()
  {
    // The boxed PINS_PANEL ID, 3.
    return Integer.valueOf(PINS_PANEL);
  }
}
