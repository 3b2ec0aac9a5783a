package ui.dlg.device.view.floorplan.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.tile.Tile;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.InstTerm;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.cmdhandler.edit.fed.EditReassignLUTInputPins;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Instance Terminals Table Panel
 */
public class InstTermTablePanel extends PAFloorplanSelectableTablePanel {
	
	private transient Floorplan m_floorplan;
	
	/** Table model */
	protected InstTermTableModel m_tableModel;
	
	/** Netlist */
	private transient AHNetlist m_ahNetlist;
	
	/** Net Load delays */
	private ArrayList<String> m_netLoadDelays;
	
	/** InstTerms on the net: */
	private transient ArrayList<InstTerm> m_instTerms;
	
	/** List of booleans storing whether pins are routed */
	private ArrayList<Boolean> m_routeStatus;
	
	/** List of booleans storing whether pins are reused */
	private ArrayList<Boolean> m_reusedStatus;
	
	/** Panel with flow layout to show the "Load Net Delays" and "Reassign Pins..." buttons */
	private JPanel m_loadReassignFlowPanel;
	
	/** Button to load net delays */
	private HButton m_loadNetDelaysBtn;
	
	/** Button to reassign input pins */
	private HButton m_reassignInputPinsBtn;
	
	/** Flag to disable showing the Net Load Delay column */
	private boolean m_isShowNetLoadDelayCol;
	
	/** Flag to disable showing the Routed column */
	private boolean m_isShowRouteStatusCol;
	
	/** Flag to disable showing the Reused column */
	private boolean m_isShowReusedStatusCol;
	
	/** net */
	private transient AHNet m_net;
	
	/** instance to which pins belong to */
	private transient Instance m_instance;
	
	/** Running timer */
	private HSwingTimer m_updateRouteStatusTimer;
	
	/**
	 * Constructor
	 * @param projTab Component that provide access to the parent GUI components
	 * @param isShowNet Flag to determine whether the net column needs to be shown or not.
	 * @param isShowNetDelay Flag to determine whether the net delay column needs to be shown or not.
	 * @param isShowInstance Flag to determine whether the instance column needs to be shown or not.
	 * @param isShowRouteStatusCol Flag to determine whether the route status column needs to be shown or not.
	 * @param isShowReusedCol Flag to determine whether Reused column should be shown or not
	 */
	public InstTermTablePanel(ProjectTab projTab, boolean isShowNet, boolean isShowNetDelay,
			boolean isShowInstance, boolean isShowRouteStatusCol, boolean isShowReusedCol) {
		super(projTab, true, PAResourceItoN.InstTermTablePanel_INSTTERM_PINS_TABLE);
		String tip = "InstTerm Pins Table";
		m_floorplan = projTab.getFloorplan();
		m_reusedStatus = new ArrayList<Boolean>();
		_init(isShowNet, isShowNetDelay, isShowInstance, isShowRouteStatusCol, isShowReusedCol);
	}

	/**
	 * Constructor
	 * @param projTab Component that provide access to the parent GUI components
	 * @param isShowNet Flag to determine whether the net column needs to be shown or not.
	 * @param isShowNetDelay Flag to determine whether the net delay column needs to be shown or not.
	 * @param isShowInstance Flag to determine whether the instance column needs to be shown or not.
	 * @param isShowRouteStatusCol Flag to determine whether the route status column needs to be shown or not.
	 */
	public InstTermTablePanel(ProjectTab projTab, boolean isShowNet, boolean isShowNetDelay,
			boolean isShowInstance, boolean isShowRouteStatusCol) {
		this(projTab,isShowNet,isShowNetDelay,isShowInstance,isShowRouteStatusCol,false);
	}
	
	/**
	 * Initialization
	 * @param isShowNetCol Flag to disable showing Net columns
	 * @param isShowNetLoadDelayCol Flag to disable showing Net Load delay columns
	 * @param isShowInstanceCol Flag to disable showing  Instance column
	 * @param isShowRouteStatusCol Flag to disable showing  RouteStatus column
	 * @param isShowReusedCol Flag to disable showing Reused column
	 */
	private void _init(boolean isShowNetCol, boolean isShowNetLoadDelayCol,
			boolean isShowInstanceCol, boolean isShowRouteStatusCol, boolean isShowReusedCol) {
		m_isShowNetLoadDelayCol = isShowNetLoadDelayCol;
		m_isShowRouteStatusCol = isShowRouteStatusCol;
		m_isShowReusedStatusCol = isShowReusedCol;
		boolean isCurrentDesignElaborated = m_projTab.getProject().isCurrentDesignElaborated();
		boolean hasPartitionPins = m_floorplan.getPartitionPinMgr().hasPartitionPins();
		int numCols = InstTermTableModel.NUM_COLS;
		// Each condition that drops a column here must match the matching skip in the loop below.
		// If they differ, the array is either too short, which throws ArrayIndexOutOfBounds, or
		// has unused trailing slots left at 0, which would show NAME_COL a second time.
		if(!isShowNetLoadDelayCol || isCurrentDesignElaborated) numCols--;
		if(!isShowNetCol) numCols--;
		if(!isShowInstanceCol) numCols--;
		if(!hasPartitionPins) numCols--;
		if(!isShowRouteStatusCol || isCurrentDesignElaborated) numCols--;
		if(!m_isShowReusedStatusCol) numCols--;
		int[] columnIDs = new int[numCols];
		int col = 0;
		// Visible columns keep ascending ID order. A view column index maps to its ID through
		// m_columnsIDs, so with only NAME, DIR, ROUTED shown the array is {0, 1, 6}.
		for(int columnID=0; columnID<InstTermTableModel.NUM_COLS; columnID++) {
			if(columnID == InstTermTableModel.INSTANCE_COL && !isShowInstanceCol) continue;
			if(columnID == InstTermTableModel.NET_COL && !isShowNetCol) continue;
			if(columnID == InstTermTableModel.NET_LOAD_DELAY_COL && (!isShowNetLoadDelayCol || isCurrentDesignElaborated)) continue;
			if(columnID == InstTermTableModel.PARTITION_PIN_COL && !hasPartitionPins) continue;
			if(columnID == InstTermTableModel.ROUTED_COL && (!isShowRouteStatusCol || isCurrentDesignElaborated)) continue;
			if(columnID == InstTermTableModel.REUSED_COL && !m_isShowReusedStatusCol) continue;
			columnIDs[col++] = columnID;
		}
		m_tableModel = new InstTermTableModel(columnIDs);
		setModel(m_tableModel);
		m_loadReassignFlowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));
		if(isShowNetLoadDelayCol && !isCurrentDesignElaborated) {
			m_loadNetDelaysBtn = new HButton("Load Net Delays",PAResourceItoN.InstTermTablePanel_LOAD_NET_DELAYS);
			m_loadNetDelaysBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Does nothing while routing resources are still loading or another long task
					// holds the UI, so a second delay load cannot overlap.
					if(FedUtils.checkRoutingResourcesLoading(m_projTab.getTopLevelFrame(),m_floorplan.getRouteApi())) return;
					if (HSystem.checkLongTaskRunning(m_projTab.getTopLevelFrame())) return;
					// The button is single-use for the current net until initTable shows it again.
					// The whole panel is hidden once neither button is visible.
					m_loadNetDelaysBtn.setVisible(false);
					m_loadReassignFlowPanel.setVisible(m_loadNetDelaysBtn.isVisible() || m_reassignInputPinsBtn.isVisible());
					_processLoadNetDelays();
				}
			});
			m_loadReassignFlowPanel.add(m_loadNetDelaysBtn);
			m_loadReassignFlowPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
			m_loadReassignFlowPanel.setOpaque(false);
		}
		m_reassignInputPinsBtn = new HButton("Reassign Pins...",PAResourceItoN.InstTermTablePanel_REASSIGN_PINS);
		m_reassignInputPinsBtn.setVisible(false);
		m_reassignInputPinsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The command may not be registered, in which case the click does nothing.
				EditReassignLUTInputPins cmd = (EditReassignLUTInputPins)m_projTab.findCommand(PACommandNames.REASSIGN_LUT_INPUT_PINS);
				if(cmd != null) {
					cmd.run(m_instance);
				}
			}
		});
		m_loadReassignFlowPanel.add(m_reassignInputPinsBtn);
		add(m_loadReassignFlowPanel,BorderLayout.SOUTH);
		setDragEnabled(true);
		_addListeners();
	}
	
	/**
	 * Add all the listeners to the panel
	 */
	public void _addListeners() {
		// listeners for Tcl event
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// A null filter subscribes to every ROUTE_NET and ROUTE_DESIGN event, so route status
		// refreshes after any routing.
		broker.addListener(RDITclEventType.ROUTE_NET, null, this);
		broker.addListener(RDITclEventType.ROUTE_DESIGN, null, this);
	}
	
	@Override
	public void cleanup() {
		// Listeners and the pending timer are released here so no refresh reaches a disposed
		// panel.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		if (m_updateRouteStatusTimer != null) {
			m_updateRouteStatusTimer.stop();
			m_updateRouteStatusTimer = null;
		}
		super.cleanup();
	}
	
	@Override
	public void handleTclEvent(HTclEvent tclEvent) {
		HTclEvent.Type eventType = tclEvent.getType();
		if (eventType == RDITclEventType.ROUTE_DESIGN
				|| eventType == RDITclEventType.ROUTE_NET) {
			// update route status of pins in this table
			_handleRouteStorageAndRouteStatusUpdates();
		}
	}
	
	@Override
	protected HTable createTable() {
		m_table = new HTable(getResource()) {
	    	@Override
			public String getTableColumnPreferenceKey() {
	    		return InstTermTablePanel.this.getTableColumnPreferenceKey();
	    	}
	    	
	    	@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
	    		// The view index is converted to the inner model index first, because columns may
	    		// be reordered or hidden in the view.
	    		columnIndex = AbstractSelectableTablePanel.getInnerModelColumnIndex(this, columnIndex);
	    		int columnId = m_tableModel.getColumnId(columnIndex);
	    		switch(columnId) {
					case InstTermTableModel.ROUTED_COL:
					case InstTermTableModel.REUSED_COL:
						return new AbstractSelectableTablePanel.BooleanCellRenderer(InstTermTablePanel.this);
					default:
						return new AbstractSelectableTablePanel.CellRenderer(InstTermTablePanel.this) {
							@Override
							protected boolean isIconColumn(int column) {
								// Only the first view column draws the object icon.
								return column == 0;
							}
						};
				}
			}
		};
		m_table.setTransferHandler(new TransferHandler() {
	    	
	    	@Override
			public int getSourceActions(JComponent c) { 
	    		// Any return value other than NONE lets the table act as a drag source.
	    		return TransferHandler.COPY_OR_MOVE; 
	    	}
	    	
	    	@Override
			protected Transferable createTransferable(JComponent c) { 
	    		Set<Selectable> selectables = new HashSet<Selectable>(getSelectedObjects());
	    		// Only a selection made entirely of partition pins can be dragged. Returning null
	    		// cancels the export.
	    		if(!PartitionPinMgr.isPartitionPins(m_floorplan.getPartitionPinMgr(),selectables)) return null;
	    		Transferable transferable = new DataTransferUtils.SelectableCollectionTransferable(selectables);
	    		return transferable;
	    	}
	    	
	    	@Override
			protected void exportDone(JComponent c, Transferable data, int action) {
	    	}
		});
		return m_table;
	}

	@Override
	public void initSelectableTable(Iterator instTermIter) {
		m_tableModel.initTable(instTermIter);
	}
	
	/**
	 * Initializes the table with the the specific instTerms for a net
	 * @param instTermIter The instTerm and instTermPin iterators (null for all)
	 * @param net The selected net
	 */
	public void initTable(AHNetlist netlist, Iterator instTermIter, AHNet net) {
		m_ahNetlist = netlist;
		m_net = net;
		// A net-based view has no owning instance, so Reassign Pins is hidden and any old delays
		// or route status are dropped.
		m_instance = null;
		m_netLoadDelays = null;
		m_instTerms = null;
		m_routeStatus = null;
		// Net delays are offered only when a route API exists and the net has both its driver and
		// a load placed.
		boolean isShowNetLoadDelayBtn = m_isShowNetLoadDelayCol &&
				m_floorplan.getRouteApi() != null && m_net != null &&
				m_floorplan.getRouteApi().hasPlacedDriverAndLoad(m_net);
		// The model is rebuilt before the buttons are updated, so the button state reflects the
		// new rows.
		initTable(instTermIter);
		if(m_loadNetDelaysBtn != null) m_loadNetDelaysBtn.setVisible(isShowNetLoadDelayBtn);
		m_reassignInputPinsBtn.setVisible(false);
		m_loadReassignFlowPanel.setVisible((m_loadNetDelaysBtn != null && m_loadNetDelaysBtn.isVisible()) ||
				m_reassignInputPinsBtn.isVisible());
	}

	/**
	 * Initializes the table with the the specific instTerms
	 * @param instTermIter The instTerm and instTermPin iterators
	 * @param instance The selected Instance
	 */
	public void initTable(AHNetlist netlist, Iterator instTermIter, Instance instance) {
		m_ahNetlist = netlist;
		m_netLoadDelays = null;
		m_routeStatus = null;
		m_net = null;
		m_instance = instance;
		// The delay button is offered whenever the instance has at least one terminal, even if all
		// of them are INTERNAL and are filtered out later.
		if(m_loadNetDelaysBtn != null) m_loadNetDelaysBtn.setVisible(m_isShowNetLoadDelayCol && instTermIter.hasNext());
		initTable(instTermIter);
		// Reassign is offered only when the FED commands accept LUT input reassignment for this
		// instance.
		m_reassignInputPinsBtn.setVisible(instance != null && m_projTab.getFedCmds().canReassignLUTInputs(instance));
		m_loadReassignFlowPanel.setVisible((m_loadNetDelaysBtn != null && m_loadNetDelaysBtn.isVisible()) ||
				m_reassignInputPinsBtn.isVisible());
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
		p.add(sm.getProperties());
		p.addSeparator();
		p.add(sm.getSchematic());
		p.addSeparator();
		sm.addHighlightMarkCmds(p);

		if (m_floorplan!=null) {
			p.addSeparator();
			p.add(sm.getShowConnectivity());
		}	
		p.add(sm.getConnectPins());
		p.add(sm.getUnconnectPins());
		p.add(sm.getSwapPins());
		p.add(sm.getMovePin());
		p.add(sm.getAddNet());
		p.add(sm.getUnroute());
	}
	

	@Override
	public void clearTable() {
		super.clearTable();
		// The rows are cleared here as well as by the superclass, and the change event makes the
		// view drop its cached row count.
		m_tableModel.m_rows.clear();
		m_tableModel.fireTableDataChanged();
	}

	@Override
	protected String getToolTipText(Selectable s) {
		AHInstTerm pin = (AHInstTerm) s;
		return pin.getInfo(true);
	}

	protected class InstTermTableModel extends AbstractTableModel {
		
		public final static int NAME_COL   = 0;
		private final static int DIR_COL   = 1;
		private final static int PLACE_LOC_PIN_COL  = 2;
		private final static int INSTANCE_COL = 3;
		private final static int NET_COL = 4;
		private final static int NET_LOAD_DELAY_COL = 5;
		public final static int ROUTED_COL = 6;
		private final static int PARTITION_PIN_COL = 7;
		private final static int REUSED_COL = 8;
		private final static int NUM_COLS   = 9;

		/**
		 * Attribute used to store the columns or order in which columns are visible on this table
		 */
		private int[] m_columnsIDs;

		/**
		 * List of instTermPins.
		 */
		private ArrayList<AHInstTerm> m_rows;

		protected InstTermTableModel(int[] columnIDs) {
			assert(columnIDs != null) : "Columns must be specified";
			m_columnsIDs = columnIDs;
			// 100 is only the initial capacity; the list grows as needed.
			m_rows = new ArrayList<AHInstTerm>(100);
		}
		
		/**
		 * Returns column ID (NAME_COL, DIR_COL, etc) for a particular column number.
		 * @return one of the col ids defined above, -1 if error.
		 */
		public int getColumnId(int col) {
			// An out-of-range index yields -1, which falls to the default branch in the value,
			// name and class switches.
			if (col < 0 || col >= m_columnsIDs.length) return -1;
			return m_columnsIDs[col];
		}

		/**
		 * Initializes the table with the specific instTerms
		 * @param instTermIter The instTerm iterator
		 */
		public void initTable(Iterator instTermIter) {
			TclDataProvider tclDataProvider = new TclDataProvider(m_projTab.getDesign());
			// m_reusedStatus, m_instTerms, m_routeStatus and m_netLoadDelays are all read by row
			// index, so each one must stay aligned with m_rows.
			m_reusedStatus.clear();
			m_rows.clear();
			m_instTerms = new ArrayList<InstTerm>();
			while (instTermIter.hasNext()) {
				AHInstTerm instTerm = (AHInstTerm) instTermIter.next();
				// INTERNAL terminals are dropped from both m_rows and m_instTerms, so route status
				// and delays fetched for m_instTerms line up with table rows.
				if (instTerm.getTermType() == AHTerminal.Directions.INTERNAL) continue;
				m_instTerms.add((InstTerm)instTerm);
				m_rows.add(instTerm);
			}
			// The reused list is filled only when its column exists. Otherwise it stays empty, and
			// REUSED_COL is never requested.
			if(m_isShowReusedStatusCol) {
				for(InstTerm instTerm:m_instTerms) {
					// A missing IS_REUSED value counts as not reused.
					Boolean reused = (Boolean)tclDataProvider.getValue(instTerm,"IS_REUSED");
					m_reusedStatus.add(reused != null && reused);
				}
			}
			_updateRouteStatus();
			fireTableDataChanged();
		}

		/**
		 * Updates route status for instTerms 
		 */
		private void _updateRouteStatus() {
			// Route status is fetched only when the column is shown, the design is not just
			// elaborated, and route storage is not still initializing. It is also skipped for
			// hierarchical instances. When any check fails, the previous m_routeStatus value is
			// kept.
			if(m_isShowRouteStatusCol && m_projTab.getProject()!=null && !m_projTab.getProject().isCurrentDesignElaborated() && 
					m_floorplan.getRouteApi() != null && 
					!m_floorplan.getRouteApi().isInitRouteStorageRunning() &&
					(m_instance == null || !m_instance.isHierarchical(m_floorplan.getPlaceApi()))) {
				// The returned list is expected to follow the order of m_instTerms, one entry per
				// row.
				m_routeStatus = m_floorplan.getRouteApi().getRouteStatus(m_instTerms);
			}
		}

		@Override
		public int getColumnCount() {return m_columnsIDs.length;}
		@Override
		public int getRowCount() {return m_rows.size();}

		@Override
		public Object getValueAt(int row, int col) {
			AHInstTerm ahInstTerm = m_rows.get(row);
			InstTerm instTerm = (ahInstTerm instanceof InstTerm) ? (InstTerm)ahInstTerm : null;
			int columnID = getColumnId(col);
			switch(columnID) {
				case NAME_COL:
					// Secure elements hidden by the netlist show a placeholder instead of their
					// real name.
					if(m_ahNetlist != null && m_ahNetlist.isHideSecureElement(ahInstTerm)) return "<hidden>";
					return ahInstTerm.getName();                
				case DIR_COL:
					return ahInstTerm.getTermTypeName();
				case PLACE_LOC_PIN_COL:
					if(instTerm == null) return "";
					PlaceLocPin pin = instTerm.getFirstPlaceLocPin(m_floorplan.getPlaceApi());
					return pin != null ? pin.getName() : "";
				case INSTANCE_COL:
					AHInstance inst = ahInstTerm.getInstanceAH();
					// Instances use the netlist's hierarchical naming when a netlist is set;
					// anything else is named through the floorplan.
					if(inst instanceof Instance && m_ahNetlist!=null) {
						return m_ahNetlist.getHierName(inst);
					} else {
						return m_floorplan.getHierName(inst);
					}
				case NET_COL:
					AHNet net;
					if(instTerm!=null) {
						net = instTerm.getNet();
					} else {
						// Terminals that are not InstTerm have no net of their own, so the net is
						// looked up through the netlist.
						net = m_ahNetlist!=null ? m_ahNetlist.getNet(ahInstTerm) : null;
					}
					if(net == null) return "";
					// Like the instance column, the net is named through the floorplan when no
					// netlist is set.
					return (m_ahNetlist != null) ? m_ahNetlist.getHierName(net) : m_floorplan.getHierName(net);
				case NET_LOAD_DELAY_COL:
					// The size check covers delays that are not loaded yet or were loaded for an
					// earlier row set; those rows show an empty cell.
					if (m_netLoadDelays!=null && m_netLoadDelays.size() > row) {
						return m_netLoadDelays.get(row);
					} else return "";
				case ROUTED_COL:
					// A row without a status entry shows as not routed.
					if(m_routeStatus != null && m_routeStatus.size() > row) {
						return m_routeStatus.get(row);
					} else return false;
				case PARTITION_PIN_COL:
					// A non-InstTerm row returns Boolean false even though the column class is
					// String.
					if(instTerm == null) return false;
					Tile tile = m_floorplan.getPartitionPinMgr().getTile(instTerm,true);
					// "N/A" marks an InstTerm that has no partition pin tile.
					return tile == null ? "N/A" : tile.getName();
				case REUSED_COL:
					return m_reusedStatus.get(row);
				default:
					return "<Error>";
			}
		}

		@Override
		public String getColumnName(int col) {
			int columnID = getColumnId(col);
			switch(columnID) {
				case NAME_COL:		return "Name";
				case DIR_COL:		return "Dir";
				case PLACE_LOC_PIN_COL:		return "BEL Pin";
				case INSTANCE_COL:	return "Cell";
				case NET_COL:		return "Net";
				case NET_LOAD_DELAY_COL: return "Net Delay (ps)";
				case ROUTED_COL:	return "Routed";
				case PARTITION_PIN_COL: return "Partition Pin Location";
				case REUSED_COL:		return "Reused";
				default:				return "<unknown>";
			}

		}
		
		@Override
		public Class getColumnClass(int col) {
			int columnID = getColumnId(col);
			switch(columnID) {
				case NAME_COL:
				case DIR_COL:
				case PLACE_LOC_PIN_COL:
				case INSTANCE_COL:
				case NET_COL:
				case NET_LOAD_DELAY_COL:
				case PARTITION_PIN_COL:
					return String.class;
				case ROUTED_COL:
				case REUSED_COL:
					return Boolean.class;
				default:			return String.class;
			}
		}
	}
	
	@Override
	public Selectable getObject(int row) {
		return (Selectable) m_tableModel.m_rows.get(row);
	}
	
	@Override
	public String getName() {
		return "Cell Pins";
	}
	
	/**
	 * Processes the loading of net delays from the current route database
	 */
	private void _processLoadNetDelays() {
		LongTask task = new LongTask() { 
			@Override
			public String getTaskTitle() { return "Net Delays"; }
			@Override
			public String getTaskInitialMessage() { return "Loading net delays..."; }
			@Override
			public boolean canCancelTask() { return false; }
			@Override
			public void runTask() throws CommandFailedException {
				// Delays are fetched for the current net and the rows' InstTerms. The result is
				// indexed by row in getValueAt.
				m_netLoadDelays = m_floorplan.getRouteApi().getNetLoadDelayStrings(m_net,m_instTerms);
			}
			@Override
			public void endTask(int state) {
				// endTask may run off the event dispatch thread, so the resize and repaint are
				// posted to it.
				SwingUtilities.invokeLater(()-> {
						m_table.sizeAllColumns();
						m_table.repaint();
				});
			}
			@Override
			public boolean isIndeterminate() { return true; }
			@Override
			public boolean showProgressBarImmediately() { return false; }
		};		
		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(),task);
		dlg.startLongTask();
	}

	private void _handleRouteStorageAndRouteStatusUpdates() {
		if (m_isShowRouteStatusCol) {
			// Route storage is not updated while another long task runs. A one-second repeating
			// timer waits instead, then runs the update once and stops itself.
			if (HSystem.isLongTaskRunning()) {
				// Only one pending timer exists at a time; further events while it waits are
				// absorbed by it.
				if (m_updateRouteStatusTimer == null) {
					m_updateRouteStatusTimer = new HSwingTimer(1000, true, true, "InstTermTablePanel Pending Long Task Running Timer") {
						@Override
						public void timerActionPerformed() {
							// The null check keeps a tick that was already queued from acting
							// after cleanup or after an earlier tick has finished.
							if (m_updateRouteStatusTimer != null && !HSystem.isLongTaskRunning()) {
								_updateRouteStorageAndRouteStatus();
								m_updateRouteStatusTimer.stop();
								m_updateRouteStatusTimer=null;
							}
						}
					};
				}
			} else {
				_updateRouteStorageAndRouteStatus();
			}
		}
		
	}
	
	private void _updateRouteStorageAndRouteStatus() {
		// Nothing is refreshed until a table has been initialized or when no floorplan tab is
		// open.
		if (m_instTerms !=null && m_projTab.getFloorplanTab() != null) {
			// Storage update, status fetch and repaint all run together on the event dispatch
			// thread, so the model never shows half-updated status.
			SwingUtilities.invokeLater(()->{
				FedUtils.updateRouteStorage(m_projTab.getFloorplanTab());
				m_tableModel._updateRouteStatus();
				m_tableModel.fireTableDataChanged();
			});
		}
	}
	
	protected String getTableColumnPreferenceKey() {
		return "INST_TERM_TABLE_COLUMNS";
	}
}
