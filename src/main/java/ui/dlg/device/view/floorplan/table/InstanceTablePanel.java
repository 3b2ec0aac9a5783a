/*
 * Shows a netlist's cells (instances and primitive folders) in a table whose optional columns are
 * fixed when the panel is built. Callers pass the netlist, row-aligned connected pins, the cells
 * and optionally a net to an initTable overload. initSelectableTable copies the cells into the
 * inner model. The model's getValueAt reads the panel's netlist, pins and net delay strings
 * directly, so those fields and the model rows must stay in step. Net delays are loaded only on
 * request, through the button panel and a progress-dialog task.
 */
package ui.dlg.device.view.floorplan.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.netlist.Assignable;
import ui.data.netlist.InstTerm;
import ui.data.netlist.PrimitivesFolder;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.InstanceMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.views.ProjectTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Panel for showing a Netlist's Instance table
 */
public class InstanceTablePanel extends PAFloorplanSelectableTablePanel {

	//-----------------------------------------------------------------------------------
	// data:
	//-----------------------------------------------------------------------------------

	private transient Floorplan m_floorplan;

	/**
	 * Holds the rows; getObject and the tooltip code read rows from it by model row index.
	 */
	private InstanceTableModel m_tableModel;

	private transient AHNetlist m_ahNetlist;

	/**
	 * Indexed by table row, so with the Cell Pin column shown it needs at least as many entries as
	 * rows; a null entry shows as an empty pin name.
	 */
	private transient ArrayList<InstTerm> m_connectedPins;

	/**
	 * The model reads these four flags while it builds its columns in _init, so each constructor
	 * must set them before calling _init.
	 */
	private boolean m_showConnectedPin;

	private boolean m_showPrimitiveCount;

	private boolean m_showPinCount;

	private boolean m_showNetLoadDelayCol;

	/**
	 * Row-aligned delay strings; null until loaded, and reset to null by each initTable overload.
	 */
	private ArrayList<String> m_netLoadDelays;

	/**
	 * Holds the load button; it is created only when the net delay column is enabled.
	 */
	private JPanel m_loadNetDelayflowPanel;

	/**
	 * Net whose load delays the button fetches; the three-argument initTable clears it.
	 */
	private transient AHNet m_net;

	/**
	 * Returned by getName until setName replaces it.
	 */
	private String m_name = "Cells";

	//-----------------------------------------------------------------------------------
	// constructors:
	//-----------------------------------------------------------------------------------

	public InstanceTablePanel(ProjectTab projTab, boolean implementSelection, boolean showConnectedPin, boolean showPrimitiveCount, boolean showPinCount) {
		super(projTab, implementSelection, PAResourceItoN.InstanceTablePanel_INSTANCE_TABLE);
		String tip = "Instance Table";
		m_showConnectedPin = showConnectedPin;
		m_showPrimitiveCount = showPrimitiveCount;
		m_showPinCount = showPinCount;
		_init();
	}

	/**
	 * Same as the first constructor, but can also enable the net delay column and its load button;
	 * the first constructor leaves both off.
	 */
	public InstanceTablePanel(ProjectTab projTab, boolean implementSelection, boolean showConnectedPin, boolean showPrimitiveCount, boolean showPinCount, boolean showNetLoadDelayCol) {
		super(projTab, implementSelection, PAResourceItoN.InstanceTablePanel_INSTANCE_TABLE);
		m_showConnectedPin = showConnectedPin;
		m_showPrimitiveCount = showPrimitiveCount;
		m_showPinCount = showPinCount;
		m_showNetLoadDelayCol = showNetLoadDelayCol;
		_init();
	}

	private void _init() {
		// The model constructor builds its column set from the flags and needs m_projTab's
		// floorplan for its design, so the model exists before the floorplan checks below.
		m_tableModel = new InstanceTableModel();
		setModel(m_tableModel);

		m_floorplan = getFloorplan();
		// Without a floorplan no listeners are registered, and the popup leaves out its floorplan
		// entries.
		if (m_floorplan != null) {
			// register this object to receive call-backs from Floorplan
			m_floorplan.addEventListener(this);

			// register this object to receive call-backs for this Floorplan when a
			// location constraint is added/deleted
			HTclEventBroker broker = HTclEventBroker.sharedInstance();
			// These registrations route location constraint events for this floorplan to
			// handleTclEvent; cleanup removes them.
			broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
			broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
		}

		if (m_implementSelection) {
			setDragEnabled(true);
			m_table.setDragEnabled(true);
		}

		if (m_showNetLoadDelayCol) {
			m_loadNetDelayflowPanel = new JPanel(new FlowLayout());
			final HButton loadNetDelaysBtn = new HButton("Load Net Delays", PAResourceItoN.InstanceTablePanel_LOAD_NET_DELAYS);
			loadNetDelaysBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Gives up before loading while routing resources are still loading or another
					// long task is running.
					if (FedUtils.checkRoutingResourcesLoading(m_projTab.getTopLevelFrame(), m_floorplan.getRouteApi())) {
						return;
					}
					if (HSystem.checkLongTaskRunning(m_projTab.getTopLevelFrame())) {
						return;
					}
					// Hiding the panel stops a second click during the load; the next initTable
					// call decides whether it is shown again.
					m_loadNetDelayflowPanel.setVisible(false);
					_processLoadNetDelays();
				}
			});
			m_loadNetDelayflowPanel.add(loadNetDelaysBtn);
			m_loadNetDelayflowPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
			m_loadNetDelayflowPanel.setOpaque(false);
			add(m_loadNetDelayflowPanel, BorderLayout.SOUTH);
		}
	}

	@Override
	protected HTable createTable() {
		m_table = new HTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "INSTANCE_TABLE_COLUMNS";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// NOTE: columnIndex has to be mapped to the inner InstanceTableModel index
				columnIndex = getInnerModelColumnIndex(this, columnIndex);
				int columnId = m_tableModel.getColumnId(columnIndex);
				if (columnId == InstanceTableModel.REUSED) {
					return new BooleanCellRenderer(InstanceTablePanel.this);
				}
				return new CellRenderer(InstanceTablePanel.this) {
					@Override
					protected boolean isIconColumn(int column) {
						// Name is always added first, so its model index equals its id NAME_COL
						// (0).
						return column == InstanceTableModel.NAME_COL;
					}
				};
			}
		};
		return m_table;
	}

	//-----------------------------------------------------------------------------------
	// methods (misc):
	//-----------------------------------------------------------------------------------

	@Override
	protected String getToolTipText(Selectable s) {
		// Rows are only Instances or PrimitivesFolders, so anything that is not an INSTANCE is
		// treated as a folder.
		SelectableType type = s.getObjectType();
		if (type == RDISelectableType.INSTANCE) {
			AHInstance i = (AHInstance) s;
			return i.getToolTipText(m_floorplan.getNetlist());
		}
		// PRIMITIVES
		PrimitivesFolder pf = (PrimitivesFolder) s;
		return pf.toString();
	}

	//-----------------------------------------------------------------------------------
	// methods (table):
	//-----------------------------------------------------------------------------------

	public void initTable(AHNetlist ahNetlist, ArrayList<InstTerm> connectedPins, Iterator instIter) {
		// With no net, the button is shown whenever the delay column is enabled.
		m_ahNetlist = ahNetlist;
		m_connectedPins = connectedPins;
		m_net = null;
		m_netLoadDelays = null;
		initTable(instIter);
		if (m_loadNetDelayflowPanel != null) {
			m_loadNetDelayflowPanel.setVisible(m_showNetLoadDelayCol);
		}
	}

	public void initTable(AHNetlist ahNetlist, ArrayList<InstTerm> connectedPins, Iterator instIter, AHNet net) {
		m_ahNetlist = ahNetlist;
		m_net = net;
		m_netLoadDelays = null;
		m_connectedPins = connectedPins;
		initTable(instIter);
		// Here the button appears only if a route API exists and it reports a placed driver and
		// load for the net.
		boolean showNetLoadDelayBtn = m_showNetLoadDelayCol && m_floorplan.getRouteApi() != null
				&& m_net != null && m_floorplan.getRouteApi().hasPlacedDriverAndLoad(m_net);
		if (m_loadNetDelayflowPanel != null) {
			m_loadNetDelayflowPanel.setVisible(showNetLoadDelayBtn);
		}
	}

	@Override
	public void initSelectableTable(Iterator instIter) {
		// The incoming iterator can be walked only once, so updateNetlist copies it and returns a
		// fresh iterator for the model.
		instIter = updateNetlist(instIter);
		m_tableModel.initTable(m_ahNetlist, instIter);
	}

	@Override
	public Selectable getObject(int row) {
		return m_tableModel.m_rows.get(row);
	}

	// PROLOGUE:
	// This method assumes that all Instances or PrimitivesFolders in
	// argument iterator 'instIter' belong to the same Netlist.
	//
	// EPILOGUE:
	// Returns an updated iterator 'instIter'.
	private Iterator updateNetlist(Iterator instIter) {
		// Each item is cast to Selectable. The netlist is looked up from the first Instance, and
		// only if no netlist was set by initTable.
		ArrayList<Selectable> instances = new ArrayList<Selectable>();
		while (instIter.hasNext()) {
			Object obj = instIter.next();
			instances.add((Selectable) obj);
			if (obj instanceof Instance) {
				Instance inst = (Instance) obj;
				if (m_ahNetlist == null) {
					// search for netlist only once
					m_ahNetlist = m_projTab.getProject().getNetlist(inst);
				}
			}
		}
		return instances.iterator();
	}

	//-----------------------------------------------------------------------------------
	// methods (JComponent):
	//-----------------------------------------------------------------------------------

	@Override
	protected void initPopup(JPopupMenu p) {
		// init selection assignments
		InstanceMenu im = new InstanceMenu(m_projTab, m_ahNetlist, getSelectedModelObjects());

		// init menu
		p.add(im.getProperties());
		// Unplace and swap need both a floorplan and a non-RTL netlist; m_ahNetlist must already
		// be set when the popup opens.
		if (m_ahNetlist.isRTL() == false && m_floorplan != null) {
			p.add(im.getUnplace());
			p.add(im.getSwapLocations());
		}
		p.addSeparator();
		im.addInstanceCmds(p);
		p.addSeparator();
		p.add(im.getDeleteCells());
		p.add(im.getLockLUTInputPins());
		p.add(im.getReassignLUTInputPins());
		p.add(im.getSchematic());
		if (m_floorplan != null) {
			p.add(im.getShowConnectivity());
		}
		im.addGotoSourceMenus(p);
	}

	//-----------------------------------------------------------------------------------
	// methods (Event Handling):
	//-----------------------------------------------------------------------------------
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		// Rows may render differently after a location constraint changes, so the table repaints;
		// the superclass still handles every event.
		if (eventType == RDITclEventType.LOC_CONSTRAINT_ADD || eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE) {
			// repaint table just in case a location constraint was just added
			// or deleted
			repaint();
		}
		super.handleTclEvent(event);
	}

	//-----------------------------------------------------------------------------------
	// methods (other):
	//-----------------------------------------------------------------------------------

	@Override
	public void clearTable() {
		super.clearTable();
		// The model clear fires a change event only if rows existed.
		m_tableModel.clearTable();
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public void setName(String name) {
		// Kept locally because getName returns m_name, not the superclass value.
		super.setName(name);
		m_name = name;
	}

	@Override
	public void cleanup() {
		// Drops the broker registrations made in _init before the superclass cleanup.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		super.cleanup();
	}

	//-----------------------------------------------------------------------------------
	// inner class:
	//-----------------------------------------------------------------------------------

	/**
	 * The table model for this panel.
	 */
	private class InstanceTableModel extends AbstractTableModel {

		/**
		 * Maps model column index to the fixed column id, class and header.
		 */
		private ColumnInfoMgr m_colnInfoMgr;

		private ArrayList<Assignable> m_rows;

		private TclDataProvider m_tclDataProvider;

		public InstanceTableModel() {
			initColumnInfos();
			// Supplies the IS_REUSED value for the Reused column.
			m_tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
			m_rows = new ArrayList<Assignable>(100);
		}

		/**
		 * Clears this table of all rows.
		 */
		public void clearTable() {
			// Skipping the event on an empty table avoids a redundant table refresh.
			if (m_rows.size() > 0) {
				m_rows.clear();
				fireTableDataChanged();
			}
		}

		/**
		 * Initializes this table with the passed instances.
		 */
		public void initTable(AHNetlist ahNetlist, Iterator instItr) {
			// Items that are neither Instance nor PrimitivesFolder are dropped; pins and delays
			// stay row-aligned only while every item is kept.
			InstanceTablePanel.this.m_ahNetlist = ahNetlist;
			m_rows.clear();
			while (instItr.hasNext()) {
				Selectable selectable = (Selectable) instItr.next();

				if (selectable instanceof Instance) {
					m_rows.add((Instance) selectable);
				} else if (selectable instanceof PrimitivesFolder) {
					m_rows.add((PrimitivesFolder) selectable);
				}

			}
			fireTableDataChanged();
		}

		// column ids
		private static final int NAME_COL = 0;

		private static final int CONNECTED_PIN_COL = 1;

		private static final int TYPE_COL = 2;

		private static final int PIN_COUNT_COL = 3;

		private static final int PRIMITIVES_COUNT_COL = 4;

		private static final int NET_LOAD_DELAY_COL = 5;

		private static final int REUSED = 6;

		/**
		 * Init column informations.
		 */
		private void initColumnInfos() {

			// Columns are added in a fixed order: Name, Cell Pin, Cell, Cell Pin Count, Leaf
			// Cells, Net Delay, Reused. A column's model index is its position among the added
			// ones; with every flag on and an incremental flow, index equals id (0 to 6).
			m_colnInfoMgr = new ColumnInfoMgr();

			m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));

			if (m_showConnectedPin) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(CONNECTED_PIN_COL, String.class, "Cell Pin"));
			}
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(TYPE_COL, String.class, "Cell"));
			if (m_showPinCount) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(PIN_COUNT_COL, Integer.class, "Cell Pin Count"));
			}
			if (m_showPrimitiveCount) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(PRIMITIVES_COUNT_COL, Integer.class, "Leaf Cells"));
			}
			if (m_showNetLoadDelayCol) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(NET_LOAD_DELAY_COL, String.class, "Net Delay (ps)"));
			}
			// Reused appears only in incremental flows.
			if (m_projTab.getFloorplan().isIncrementalFlow()) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(REUSED, Boolean.class, "Reused"));
			}
		}

		// TableModel Methods...
		@Override
		public int getRowCount() {
			return m_rows.size();
		}

		@Override
		public int getColumnCount() {
			return m_colnInfoMgr.getColumnCount();
		}

		@Override
		public String getColumnName(int col) {
			return m_colnInfoMgr.getColumnName(col);
		}

		@Override
		public Class getColumnClass(int col) {
			return m_colnInfoMgr.getColumnClass(col);
		}

		// this is get column id for model
		public int getColumnId(int col) {
			return m_colnInfoMgr.getColumnId(col);
		}

		@Override
		public Object getValueAt(int row, int col) {
			Selectable selectable = m_rows.get(row);

			boolean isInstance = (selectable.getObjectType() == RDISelectableType.INSTANCE);
			PrimitivesFolder pmFolder = null;
			AHInstance instance = null;
			if (isInstance) {
				instance = (AHInstance) selectable;
			} else {
				pmFolder = (PrimitivesFolder) selectable;
			}

			// The switch uses the column id, so the cases stay correct whichever optional columns
			// are present.
			int columnId = m_colnInfoMgr.getColumnId(col);
			switch (columnId) {
				case NAME_COL:
					return isInstance ? m_ahNetlist.getHierName(instance) : pmFolder.getHierName(m_ahNetlist);

				case CONNECTED_PIN_COL: {
					String pinName = "";
					if (m_connectedPins != null) {
						InstTerm term = m_connectedPins.get(row);
						if (term != null) {
							pinName = term.getName();
						}
					}
					return pinName;
				}

				case TYPE_COL:
					if (isInstance) {
						// Hidden secure instances show "<hidden>" only in the Cell column; their
						// names are still shown.
						if (m_ahNetlist.isHideSecureElement(instance)) {
							return "<hidden>";
						}
					}

					return isInstance ? instance.getViewName() : pmFolder.getTypeName();

				case PIN_COUNT_COL:
					// Primitive folders always report 0 pins.
					return isInstance ? instance.getNumInstTerms() : 0;

				case PRIMITIVES_COUNT_COL:
					return isInstance ? m_ahNetlist.getPrimitiveCount(instance) : pmFolder.getCount();

				case NET_LOAD_DELAY_COL: {
					// Until delays are loaded, or for rows beyond the loaded list, the cell is
					// blank.
					if (m_netLoadDelays != null && m_netLoadDelays.size() > row) {
						return m_netLoadDelays.get(row);
					}
					return "";
				}

				case REUSED:
					return isInstance ? (Boolean) m_tclDataProvider.getValue(instance, "IS_REUSED") : (Boolean) m_tclDataProvider
							.getValue(pmFolder, "IS_REUSED");

				default:
					// Only reached for an id no case handles.
					return "<unknown>";
			}
		}
	}

	/**
	 * Runs the delay query in a non-cancellable progress dialog with an indeterminate bar that is
	 * not shown at once. The result replaces m_netLoadDelays, and endTask queues a resize of all
	 * columns on the Swing event thread so the delay strings fit.
	 */
	private void _processLoadNetDelays() {
		LongTask task = new LongTask() {
			@Override
			public String getTaskTitle() {
				return "Net Delays";
			};

			@Override
			public String getTaskInitialMessage() {
				return "Loading net delays...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				m_netLoadDelays = m_floorplan.getRouteApi().getNetLoadDelayStrings(m_net, m_connectedPins);
			}

			@Override
			public void endTask(int state) {
				SwingUtilities.invokeLater(() -> m_table.sizeAllColumns());
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
		};
		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}
}
