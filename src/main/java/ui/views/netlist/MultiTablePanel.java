/*
 * Stacks a fixed set of selectable table panels in one CardLayout so a caller can switch which
 * list of design objects is visible. The constructor decides which set exists: a FloorplanTab
 * builds netlist, device and floorplan tables, a SystemTab builds block design tables, and the
 * other set of fields stays null. Each show method optionally reloads one panel from an iterator,
 * brings its card to the front, and records the panel in m_table or m_treeTable, which the query
 * methods then read. The overridden add collects every panel so cleanup can release them all at
 * the end.
 */
package ui.views.netlist;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.device.table.ArcTablePanel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.IOBankTablePanel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.table.PlaceLocPinTablePanel;
import ui.dlg.device.table.PlaceLocTablePanel;
import ui.dlg.device.table.SitePinTablePanel;
import ui.dlg.device.table.SiteTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTreeTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTreeTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.device.view.floorplan.table.NetTreeTablePanel;
import ui.dlg.device.view.floorplan.table.SignalTreeTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockTreeTablePanel;
import ui.dlg.rpm.RPMTablePanel;
import ui.views.FloorplanTab;
import ui.views.dataflow.path.DataflowPathTablePanel;
import ui.views.device.PackageTablePanel;
import ui.views.signal.SignalTablePanel;
import ui.views.systembuilder.RSBBaseInterfaceTablePanel;
import ui.views.systembuilder.RSBBasePortTablePanel;
import ui.views.systembuilder.RSBBaseTablePanel;
import ui.views.systembuilder.RSBBlockInterfaceTablePanel;
import ui.views.systembuilder.RSBBlockTablePanel;
import ui.views.systembuilder.RSBInterfaceConnTablePanel;
import ui.views.systembuilder.RSBNetTablePanel;
import ui.views.systembuilder.SystemTab;

public class MultiTablePanel extends JPanel {
	
	/**
	 * Card names passed both to add and to CardLayout.show; a show method must use the same
	 * constant its panel was added under, otherwise CardLayout finds no matching card and the
	 * visible card does not change.
	 */
	private static final String NET_TABLE_NAME = "nets";
	private static final String NET_TREE_TABLE_NAME = "nets tree";
	private static final String INST_TABLE_NAME = "instances";
	private static final String INST_TREE_TABLE_NAME = "instances tree";
	private static final String SITE_TABLE_NAME = "sites";
	private static final String PLACE_LOC_TABLE_NAME = "bels";
	private static final String PLACE_LOC_PIN_TABLE_NAME = "belpins";
	private static final String SITE_PIN_TABLE_NAME = "sitepins";
	private static final String PBLOCK_TABLE_NAME = "pblocks";
	private static final String PBLOCK_TREE_TABLE_NAME = "pblocks tree";
	private static final String PIN_TABLE_NAME = "pins";
	private static final String PIN_TREE_TABLE_NAME = "pins tree";
	private static final String RPM_TABLE_NAME = "rpms";
  private static final String CLOCK_REGION_TABLE_NAME = "clockregions";
	private static final String TILE_TABLE_NAME = "tiles";
	private static final String ARC_TABLE_NAME = "arcs";
	private static final String NODE_TABLE_NAME = "nodes";
	private static final String IOBANK_TABLE_NAME = "iobanks";
	private static final String SIGNAL_TABLE_NAME = "ports";
	private static final String SIGNAL_TREE_TABLE_NAME = "ports tree";
	private static final String PACKAGE_PIN_TABLE_NAME = "packagepins";
	private static final String DATAFLOW_PATH_TABLE_NAME = "dataflow path";
	
	/**
	 * Card names for the panels built only by the SystemTab constructor.
	 */
	private static final String BD_NET_TABLE_NAME = "system nets";
	private static final String BD_PIN_TABLE_NAME = "block pins";
	private static final String BD_PORT_TABLE_NAME = "external ports";
	private static final String BD_BLOCK_TABLE_NAME = "blocks";
	private static final String BD_INTF_NET_TABLE_NAME = "interface connection";
	private static final String BD_INTF_PIN_TABLE_NAME = "block ports";
	private static final String BD_INTF_PORT_TABLE_NAME = "external interfaces";
	
	/**
	 * Holds one card per table panel; only one card is visible at a time.
	 */
	protected CardLayout m_cardLayout;
	
	/**
	 * Floorplan panels, created only by the FloorplanTab constructor; they remain null in an
	 * instance built from a SystemTab.
	 */
	private NetTablePanel m_netTable;
	private NetTreeTablePanel m_netTreeTable;
	private InstanceTablePanel m_instanceTable;
	private InstanceTreeTablePanel m_instanceTreeTable;
	private SiteTablePanel m_siteTable;
	private SitePinTablePanel m_sitePinTable;
	private PlaceLocTablePanel m_placeLocTable;
	private PlaceLocPinTablePanel m_placeLocPinTable;
	private PblockTablePanel m_pblockTable;
	private PblockTreeTablePanel m_pblockTreeTable;
	private RPMTablePanel m_rpmTable;
	private InstTermTablePanel m_pinTable;
	private InstTermTreeTablePanel m_pinTreeTable;
	private TileTablePanel m_tileTable;
	private ArcTablePanel m_arcTable;
	private NodeTablePanel m_nodeTable;
	private IOBankTablePanel m_iobankTable;
	private ClockRegionTablePanel m_clockRegionTable;
	private SignalTablePanel m_signalTable;
	private SignalTreeTablePanel m_signalTreeTable;
	private PackageTablePanel m_packagePinTable;
	private DataflowPathTablePanel m_dataflowPathTable;
	
	/**
	 * Block design panels, created only by the SystemTab constructor and null otherwise. The pin
	 * and port tables are two separate instances of the same class, told apart only by their card
	 * names.
	 */
	private RSBNetTablePanel m_rsbNetTable;
	private RSBBasePortTablePanel m_rsbPinTable;
	private RSBBasePortTablePanel m_rsbPortTable;
	private RSBBlockTablePanel m_rsbBlockTable;
	private RSBInterfaceConnTablePanel m_rsbIntfNetTable;
	private RSBBlockInterfaceTablePanel m_rsbIntfPinTable;
	private RSBBaseInterfaceTablePanel m_rsbExternalIntfTable;
	
	/**
	 * Last flat table brought forward by a show method; null until the first such call. No method
	 * resets it, so it keeps its value after a tree table is shown.
	 */
	protected PASelectableTablePanel m_table;
	/**
	 * Last tree table brought forward; like m_table it is set by show methods and never cleared,
	 * so both fields can be non-null at once.
	 */
	protected PASelectableTreeTablePanel m_treeTable;
	/**
	 * Every panel passed to add, in insertion order, kept so cleanup can reach them all. The
	 * floorplan constructor adds 22 panels, so the list grows past its initial capacity of 20.
	 */
	private ArrayList<AbstractSelectableTablePanel> m_allTables = new ArrayList<>(20);
	
  /**
   * The first card added, the instance table, is the one CardLayout shows initially, yet m_table
   * stays null until a show method runs, so getTableSize returns 0 and getFilterable returns null
   * at that point.
   */
  public MultiTablePanel(FloorplanTab fpTab) {
    super();
    m_cardLayout = new CardLayout();
    setLayout(m_cardLayout);
    
    m_netTable = new NetTablePanel(fpTab, false, true, true, false);
    m_netTreeTable = new NetTreeTablePanel(fpTab, true);
    m_instanceTable = new InstanceTablePanel(fpTab, true, false, false, true);
    m_instanceTreeTable = new InstanceTreeTablePanel(fpTab, true);
    m_pinTable = new InstTermTablePanel(fpTab, true, false, true, false);
    m_pinTreeTable = new InstTermTreeTablePanel(fpTab, true);
    m_signalTable = new SignalTablePanel(fpTab);
    m_signalTreeTable = new SignalTreeTablePanel(fpTab);
    
    // Each add goes through the overridden add below, which also records the panel in m_allTables.
    add(m_instanceTable, INST_TABLE_NAME);
    add(m_instanceTreeTable, INST_TREE_TABLE_NAME);    
    add(m_netTable, NET_TABLE_NAME);
    add(m_netTreeTable, NET_TREE_TABLE_NAME);
    add(m_pinTable, PIN_TABLE_NAME);
    add(m_pinTreeTable, PIN_TREE_TABLE_NAME);
    add(m_signalTable, SIGNAL_TABLE_NAME);
    add(m_signalTreeTable, SIGNAL_TREE_TABLE_NAME);
    
    // This class calls initTable on these device panels only from their show methods, and only
    // when the iterator passed there is non-null.
    m_siteTable = new SiteTablePanel(fpTab);
    m_sitePinTable = new SitePinTablePanel(fpTab);
    m_placeLocTable = new PlaceLocTablePanel(fpTab);
    m_placeLocPinTable = new PlaceLocPinTablePanel(fpTab);
    m_arcTable = new ArcTablePanel(fpTab);
    m_nodeTable = new NodeTablePanel(fpTab);  
    m_pblockTable = new PblockTablePanel(fpTab, true);
    m_pblockTreeTable = new PblockTreeTablePanel(fpTab, true);
    m_rpmTable = new RPMTablePanel(fpTab);     
    m_tileTable = new TileTablePanel(fpTab);
    m_iobankTable = new IOBankTablePanel(fpTab, true);
    m_clockRegionTable = new ClockRegionTablePanel(fpTab, true);
    m_packagePinTable = new PackageTablePanel(fpTab);
    m_dataflowPathTable = new DataflowPathTablePanel(fpTab);
    
    add(m_placeLocPinTable, PLACE_LOC_PIN_TABLE_NAME);
    add(m_placeLocTable, PLACE_LOC_TABLE_NAME);
    add(m_sitePinTable, SITE_PIN_TABLE_NAME);
    add(m_arcTable, ARC_TABLE_NAME);
    add(m_nodeTable, NODE_TABLE_NAME);     
    add(m_siteTable, SITE_TABLE_NAME);
    add(m_pblockTable, PBLOCK_TABLE_NAME);
    add(m_pblockTreeTable, PBLOCK_TREE_TABLE_NAME);  
    add(m_rpmTable, RPM_TABLE_NAME);
    add(m_tileTable, TILE_TABLE_NAME);
    add(m_iobankTable, IOBANK_TABLE_NAME);
    add(m_clockRegionTable, CLOCK_REGION_TABLE_NAME);
    add(m_packagePinTable, PACKAGE_PIN_TABLE_NAME);    
    add(m_dataflowPathTable, DATAFLOW_PATH_TABLE_NAME);
  }
	
	/**
	 * The floorplan fields stay null here, so calling a floorplan show method with a non-null
	 * iterator on an instance built this way throws NullPointerException.
	 */
	public MultiTablePanel(SystemTab sysTab) {
	  m_cardLayout = new CardLayout();
	  setLayout(m_cardLayout);
	  
	  m_rsbNetTable = new RSBNetTablePanel(sysTab);
	  m_rsbPinTable = new RSBBasePortTablePanel(sysTab);
	  m_rsbPortTable = new RSBBasePortTablePanel(sysTab);
	  m_rsbBlockTable = new RSBBlockTablePanel(sysTab);
	  m_rsbIntfNetTable = new RSBInterfaceConnTablePanel(sysTab);
	  m_rsbIntfPinTable = new RSBBlockInterfaceTablePanel(sysTab);
	  m_rsbExternalIntfTable = new RSBBaseInterfaceTablePanel(sysTab);
	  
	  // The system net table, added first, is the card CardLayout shows until a show method is
	  // called.
	  add(m_rsbNetTable, BD_NET_TABLE_NAME);
	  add(m_rsbPinTable, BD_PIN_TABLE_NAME);
	  add(m_rsbPortTable, BD_PORT_TABLE_NAME);
	  add(m_rsbBlockTable, BD_BLOCK_TABLE_NAME);
	  add(m_rsbIntfNetTable, BD_INTF_NET_TABLE_NAME);
	  add(m_rsbIntfPinTable, BD_INTF_PIN_TABLE_NAME);
	  add(m_rsbExternalIntfTable, BD_INTF_PORT_TABLE_NAME);
	}
	
	/* get the NetlistTablePanel that is being displayed,
	 * from which one could get all the selected NetlistObjects */
	public PASelectableTablePanel getNetlistObjectTable() {
		// Only tables whose rows are netlist or block design objects qualify; a site, tile, node
		// or other device table in m_table yields null. RSBBasePortTablePanel covers both the
		// block pin and the external port tables.
		if (m_table instanceof InstanceTablePanel || 
        m_table instanceof InstTermTablePanel || 
        m_table instanceof NetTablePanel || 
        m_table instanceof PblockTablePanel ||
        m_table instanceof SignalTablePanel ||
        m_table instanceof RSBNetTablePanel ||
        m_table instanceof RSBBasePortTablePanel ||
        m_table instanceof RSBBlockTablePanel ||
        m_table instanceof RSBInterfaceConnTablePanel ||
        m_table instanceof RSBBlockInterfaceTablePanel ||
        m_table instanceof RSBBaseInterfaceTablePanel) {
			return m_table;
		} else {
			return null;
		}
	}
	
	public RSBBaseTablePanel getRSBTablePanel() {
	  // Returns null when no flat table has been shown yet, since a null m_table fails the
	  // instanceof test.
	  if (m_table instanceof RSBBaseTablePanel) {
	    return (RSBBaseTablePanel)m_table;
	  }
	  
	  return null;
	}
	
	public PASelectableTreeTablePanel getNetlistObjectTreeTable() {
		// isTreeTablePanel only tests m_treeTable for null, so this returns the last tree table
		// shown, or null if none has been, even when a flat table is the visible card.
		if (isTreeTablePanel()) {
			return m_treeTable;
		} else {
			return null;
		}
	}
	
	/**
	 * Every component added to this panel must be an AbstractSelectableTablePanel; any other type
	 * throws ClassCastException before reaching the container. The constraints object is the card
	 * name CardLayout maps to the component.
	 */
	@Override
	public void add(Component comp, Object constraints) {
		m_allTables.add((AbstractSelectableTablePanel)comp);
		super.add(comp, constraints);
	}
  
  public void showInstanceTable(AHNetlist ahNetlist, Iterator instIter) {
    // A null iterator skips initTable, so the card is shown with whatever rows it loaded last; a
    // non-null one reloads the table before it becomes visible. All show methods follow this
    // pattern.
    if (instIter != null) {
      ((InstanceTablePanel)m_instanceTable).initTable(ahNetlist, null, instIter);
    }
    m_cardLayout.show(this, INST_TABLE_NAME);
    // Assigning m_table makes this panel the target of getTableSize, getFilterable and
    // getNetlistObjectTable; m_treeTable keeps its older value.
    m_table = m_instanceTable;
  }
  
  public void showInstanceTreeTable(AHNetlist ahNetlist, Iterator instIter) {
    if (instIter != null) {
    	((InstanceTreeTablePanel)m_instanceTreeTable).initTable(ahNetlist, instIter);
    }
    m_cardLayout.show(this, INST_TREE_TABLE_NAME);
    // Only m_treeTable changes; m_table still points to the last flat table, and because
    // getTableSize and getFilterable test m_table first, they keep reporting on that flat table if
    // one was shown earlier.
    m_treeTable = m_instanceTreeTable;
  }
  
  public void showNetTable(AHNetlist ahNetlist, Iterator netIter) {
    if (netIter != null) {
      ((NetTablePanel)m_netTable).initTable(ahNetlist, null, netIter);
    }
    m_cardLayout.show(this, NET_TABLE_NAME);
    m_table = m_netTable;
}
  
  public void showNetTreeTable(AHNetlist ahNetlist, Iterator netIter)
  {
    // Without braces the if guards only the initTable call; the card switch and the field update
    // always run.
    if (netIter != null)
	    ((NetTreeTablePanel)m_netTreeTable).initTable(ahNetlist, netIter);
    m_cardLayout.show(this, NET_TREE_TABLE_NAME);
    m_treeTable = m_netTreeTable;
  }
  
  public void showPblockTable(Iterator it)
  {
    if (it != null)
	    ((PblockTablePanel)m_pblockTable).initTable(it);
    m_cardLayout.show(this, PBLOCK_TABLE_NAME);
    m_table = m_pblockTable;
  }
  
  public void showPblockTreeTable(Iterator it) {
    // The first initTable argument is null here, whereas the instance and net tree tables receive
    // the AHNetlist.
    if (it != null) {
    	((PblockTreeTablePanel)m_pblockTreeTable).initTable(null, it);
    }
    m_cardLayout.show(this, PBLOCK_TREE_TABLE_NAME);
    m_treeTable = m_pblockTreeTable;
  }
  
  public void showSiteTable(Iterator it) {
    if (it != null) {
    	((SiteTablePanel)m_siteTable).initTable(it);
    }
    m_cardLayout.show(this, SITE_TABLE_NAME);
    m_table = m_siteTable;
  }
  
  public void showSitePinTable(Iterator it) {
    if (it != null) {
    	((SitePinTablePanel)m_sitePinTable).initTable(it);
    }
    m_cardLayout.show(this, SITE_PIN_TABLE_NAME);
    m_table = m_sitePinTable;
  }
  
  public void showPlaceLocTable(Iterator it) {
    if (it != null) {
    	((PlaceLocTablePanel)m_placeLocTable).initTable(it);
    }
    m_cardLayout.show(this, PLACE_LOC_TABLE_NAME);
    m_table = m_placeLocTable;
  }
  
  public void showPlaceLocPinTable(Iterator it) {
    if (it != null) {
    	((PlaceLocPinTablePanel)m_placeLocPinTable).initTable(it);
    }
    m_cardLayout.show(this, PLACE_LOC_PIN_TABLE_NAME);
    m_table = m_placeLocPinTable;
  }
  
  public void showPinTable(AHNetlist ahNetlist, Iterator it) {
    // The cast gives the null argument the static type Instance, which fixes which initTable
    // signature the compiler selects.
    if (it != null) {
	    ((InstTermTablePanel)m_pinTable).initTable(ahNetlist, it, (Instance)null);
    }
    m_cardLayout.show(this, PIN_TABLE_NAME);
    m_table = m_pinTable;
  }
  
  public void showPinTreeTable(AHNetlist ahNetlist, Iterator it) {
    if (it != null) {
    	((InstTermTreeTablePanel)m_pinTreeTable).initTable(ahNetlist, it);
    }
    m_cardLayout.show(this, PIN_TREE_TABLE_NAME);
    m_treeTable = m_pinTreeTable;
  }
  
  public void showRPMTable(Iterator it) {
    if (it != null) {
    	((RPMTablePanel)m_rpmTable).initTable(it);
    }
    m_cardLayout.show(this, RPM_TABLE_NAME);
    m_table = m_rpmTable;
  }
  
  public void showClockRegionTable(Iterator it) {
    if (it != null) {
    	((ClockRegionTablePanel)m_clockRegionTable).initTable(it);
    }
    m_cardLayout.show(this, CLOCK_REGION_TABLE_NAME);
    m_table = m_clockRegionTable;
  }
  
  public void showTileTable(Iterator it) {
    if (it != null) {
    	((TileTablePanel)m_tileTable).initTable(it);
    }
    m_cardLayout.show(this, TILE_TABLE_NAME);
    m_table = m_tileTable;
  }
  
  public void showDataflowPathTable(Iterator it) {
    if (it != null) {
    	((DataflowPathTablePanel)m_dataflowPathTable).initTable(it);
    }
    m_cardLayout.show(this, DATAFLOW_PATH_TABLE_NAME);
    m_table = m_dataflowPathTable;
  }
  
  public void showNodeTable(Iterator it) {
    if (it != null) {
    	((NodeTablePanel)m_nodeTable).initTable(it);
    }
    m_cardLayout.show(this, NODE_TABLE_NAME);
    m_table = m_nodeTable;
  }
  
  public void showArcTable(Iterator it) {
    if (it != null) {
    	((ArcTablePanel)m_arcTable).initTable(it);
    }
    m_cardLayout.show(this, ARC_TABLE_NAME);
    m_table = m_arcTable;
  }
  
  public void showIOBankTable(Iterator it) {
    if (it != null) {
    	((IOBankTablePanel)m_iobankTable).initTable(it);
    }
    m_cardLayout.show(this, IOBANK_TABLE_NAME);
    m_table = m_iobankTable;
  }
  
  public void showSignalTable(Iterator it) {
    if (it != null) {
    	((SignalTablePanel)m_signalTable).initTable(it);
    }
    m_cardLayout.show(this, SIGNAL_TABLE_NAME);
    m_table = m_signalTable;
  }
  
  public void showSignalTreeTable(Iterator it) {
    // As with the pblock tree table, initTable gets null where the netlist tree tables take the
    // AHNetlist.
    if (it != null) {
    	((SignalTreeTablePanel)m_signalTreeTable).initTable(null, it);
    }
    m_cardLayout.show(this, SIGNAL_TREE_TABLE_NAME);
    m_treeTable = m_signalTreeTable;
  }
  
  public void showPackagePinTable(Iterator packagePinIter) {
  	if (packagePinIter != null) {
  		((PackageTablePanel)m_packagePinTable).initTable(packagePinIter);
  	}
  	m_cardLayout.show(this, PACKAGE_PIN_TABLE_NAME);
  	m_table = m_packagePinTable;
  }
  
	/**
	 * Calls cleanup on every registered panel, then drops the list. Afterwards m_allTables is
	 * null, so a later add or a second cleanup throws NullPointerException; m_table and
	 * m_treeTable still reference their panels.
	 */
	public void cleanup() {
		for (AbstractSelectableTablePanel table : m_allTables) {
			table.cleanup();
		}
		m_allTables.clear();
		m_allTables = null;	
	}
	
	/** get the table size that is being shown.
	 * if no such table or no data, 0 is returned   */
	public int getTableSize() {
		// A flat table wins whenever m_table has ever been set, because this check runs before the
		// tree check; its size is the row count of the panel's getTable(). For example, after
		// showSiteTable and then showNetTreeTable, the site table's row count is returned although
		// the net tree card is visible.
		if (isTablePanel()) {
			return m_table.getTable().getRowCount();
		}
		if (isTreeTablePanel()) {
			// Only these five tree types report getNumItems and any other counts as 0. Every tree
			// panel a show method here assigns is one of these five, so the 0 branch covers only a
			// value set from elsewhere.
			if (m_treeTable instanceof InstanceTreeTablePanel ||
					m_treeTable instanceof NetTreeTablePanel ||
					m_treeTable instanceof PblockTreeTablePanel ||
					m_treeTable instanceof InstTermTreeTablePanel ||
          m_treeTable instanceof SignalTreeTablePanel) {
				return m_treeTable.getNumItems();
			} else {
				return 0;
			}
		}
		return 0;
	}
	
	public Filterable getFilterable() {
		// Same precedence as getTableSize: the flat table's filter is returned whenever m_table is
		// set, even if a tree card is visible; null only before any show call.
		if (isTablePanel()) {
			return m_table.getFilterable();
		} else if (isTreeTablePanel()) {
			return m_treeTable.getFilterable();
		} else {
			return null;
		}
	}

	/**
	 * True once any tree show method has run; it does not mean a tree card is currently visible.
	 */
	public boolean isTreeTablePanel() {
		return (m_treeTable != null);
	}
	
	/**
	 * True once any flat show method has assigned a non-null panel; it does not mean a flat card
	 * is currently visible.
	 */
	public boolean isTablePanel() {
		return (m_table != null);
	}
	
	/* methods to show board design tables */
	public void showRSBNetTable(Iterator<Selectable> it) {
	  // The block design fields are null on an instance built from a FloorplanTab, so a non-null
	  // iterator throws NullPointerException there; with a null iterator CardLayout finds no such
	  // card, the view stays as it was, and m_table becomes null.
	  if (it != null) {
	    m_rsbNetTable.initTable(it);
	  }
	  m_cardLayout.show(this, BD_NET_TABLE_NAME);
	  m_table = m_rsbNetTable;
	}
	
	public void showRSBPinTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbPinTable.initTable(it);
	  }
	  
	  // The card name is all that distinguishes this panel from the external port table of the
	  // same class.
	  m_cardLayout.show(this, BD_PIN_TABLE_NAME);
	  m_table = m_rsbPinTable;
	}
	
	public void showRSBPortTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbPortTable.initTable(it);
	  }
	  
	  m_cardLayout.show(this, BD_PORT_TABLE_NAME);
	  m_table = m_rsbPortTable;
	}
	
	public void showRSBBlockTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbBlockTable.initTable(it);
	  }
	  
	  m_cardLayout.show(this, BD_BLOCK_TABLE_NAME);
	  m_table = m_rsbBlockTable;
	}
	
	public void showRSBIntfNetTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbIntfNetTable.initTable(it);
	  }
	  
	  m_cardLayout.show(this, BD_INTF_NET_TABLE_NAME);
	  m_table = m_rsbIntfNetTable;
	}
	
	public void showRSBIntfPinTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbIntfPinTable.initTable(it);
	  }
	  
	  m_cardLayout.show(this, BD_INTF_PIN_TABLE_NAME);
	  m_table = m_rsbIntfPinTable;
	}
	
	public void showRSBExternalIntfTable(Iterator<Selectable> it) {
	  if (it != null) {
	    m_rsbExternalIntfTable.initTable(it);
	  }
	  
	  m_cardLayout.show(this, BD_INTF_PORT_TABLE_NAME);
	  // The card name must match the one this panel was added under in the SystemTab constructor,
	  // here the external interfaces card.
	  m_table = m_rsbExternalIntfTable;
	}
}
