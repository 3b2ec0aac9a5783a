package ui.views.systembuilder;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.device.board.BoardInterface;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabComponent;
import ui.data.systembuilder.RSBBITabComponentMode;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabInterfaceAttr;
import ui.data.systembuilder.RSBBITabInterfaceAttrIter;
import ui.data.systembuilder.RSBBITabInterfaceAttrVector;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rsbcmdi;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeImageFactory;
import ui.views.BaseTab;

public class BoardInterfaceConnectionDialog extends BaseMsgDialog { 

	/**
	 * Labels of the two top-level folder rows; existing blocks are listed under the first folder
	 * and new-IP candidates under the second, which is always added after it.
	 */
	private static final String EXISTING_IP_FOLDER = "Connect to existing IP";
	private static final String NEW_IP_FOLDER = "Create new IP";
	
	/**
	 * Column indexes of the tree table; NUM_COL doubles as the column count returned by
	 * BlockPinTableModel, so Name and VLNV are the only columns shown.
	 */
	private static final int NAME_COL = 0;
	private static final int VLNV_COL = 1;
	private static final int NUM_COL = 2;

	/**
	 * Option set for the board interface being connected; it supplies the existing-IP and new-IP
	 * options, the GT-flow and apply-connection flags, and whether the interface is dissolved into
	 * ports.
	 */
	private transient RSBBITabInterface m_curBoardConfig;
	private transient BoardInterface m_boardIntf;
	/**
	 * True when the user may check several pins; this switches the name column to check boxes and
	 * turns off table row selection.
	 */
	private boolean m_isMultipleSelect = false;
	private transient SystemTab m_sysTab;
	private BlockPinTablePanel m_tablePanel;
	private JPanel m_panel;
	private HToolBar m_toolBar;
	/**
	 * Rows the user picked, or that were preselected, in click order; onOK processes them and the
	 * OK button is enabled only while this list is not empty.
	 */
	transient ArrayList<BoardTableRow> m_selectedRows = new ArrayList<BoardTableRow>();
	ArrayList<Selectable> m_saveSelection = new ArrayList<Selectable>();
	/**
	 * Scroll position (first) and zoom factor (second) of each system builder view, captured
	 * before the dialog changes the selection, so they can be put back afterwards.
	 */
	transient HashMap<SystemBuilderView, Pair<Point, Float>> m_savePos = new HashMap<SystemBuilderView, Pair<Point, Float>>();
	/**
	 * Maps a block interface or block port shown as a pin row to the board-side bus interface name
	 * it came from; onOK passes this name to the automation command for RSBBase pins.
	 */
	private HashMap<Selectable, String> m_associatedBoardIntfName = new HashMap<Selectable, String>();
	private RSBBITabComponent m_boardTabComp;
	private HashMap<RSBBITabInterfaceAttr, String> m_boardOptionIntfMap = new HashMap<RSBBITabInterfaceAttr, String>();
	/**
	 * True only for the board-component constructor when its modes hold more than one interface in
	 * total; the table then lists blocks per mode instead of pins, and a mode combo box is shown.
	 */
	private boolean m_modeSelect = false;
	private BoardComponent m_boardComp;
	private HComboBox m_modeSelectCB;

	/**
	 * Board-interface constructor: the current option set alone decides whether multiple
	 * connections are allowed.
	 */
	public BoardInterfaceConnectionDialog(SystemTab tab, BoardInterface boardIntf, RSBBITabInterface curBoardConfig) {
		super(tab.getMainWindow(), "Connect Board Part Interface"); //$NON-NLS-1$
		m_sysTab = tab;
		m_boardIntf = boardIntf;
		m_curBoardConfig = curBoardConfig;
		m_isMultipleSelect = curBoardConfig.is_supports_multiple_conn();
		// The selection and per-view scroll and zoom are copied before the panels are built,
		// because building the table can preselect a preferred row and change the system tab's
		// selection.
		m_saveSelection.addAll(m_sysTab.getSelection().getSelectionList());
		
		for (SystemBuilderView view : m_sysTab.getWorkspace().getSystemBuilderViews()) {
			Point pt = view.getScrollPos();
			Float zoom = view.getScaleFactor();
			m_savePos.put(view,  new Pair<Point, Float>(pt, zoom));
		}
		createPanels();
		getContentPane().setPreferredSize(SwingUtils.scaleSize(500, 300));
		
		// m_tablePanel and m_selectedRows are read right after createPanels, so the table panel
		// and any preselection must exist by this point; exactly one preselected row is also made
		// the panel's own selection.
		if (m_selectedRows.size() == 1) {
			m_tablePanel.getSelection().replace(m_selectedRows.get(0).getSelectable(), this);
		}
        updateButton();
	}
	
	/**
	 * Board-component constructor; each configuration mode must list at least one interface,
	 * because get(0) is read for every mode.
	 */
	public BoardInterfaceConnectionDialog(SystemTab tab, RSBBITabComponent boardComp) {
		super(tab.getMainWindow(), "Connect Board Component"); //$NON-NLS-1$
		m_sysTab = tab;
		Board boardObj = tab.getProject().getBoard();
		int intfCount = 0;
		// Counts the interfaces over all modes; m_boardIntf and m_curBoardConfig are overwritten
		// on each pass, so they end up describing the first interface of the last mode.
		for (RSBBITabComponentMode mode : boardComp.getConfigurationModes()) {
			intfCount += mode.getInterfaces().size();
			m_boardIntf = boardObj.getBoardInterface(mode.getInterfaces().get(0));
			m_curBoardConfig = m_sysTab.getSystem().getBoardTab().getIntfOptions(mode.getInterfaces().get(0));
		}
		m_modeSelect = (intfCount > 1);//more than one interface in total: let the user pick a mode
		m_boardTabComp = boardComp;
		m_boardComp = boardComp.getBoardComponent();
		// Multi-pick is never offered in component-mode selection, since whole blocks are picked
		// there rather than pins.
		m_isMultipleSelect = !m_modeSelect && boardComp.supportsMultipleConnections();
		m_saveSelection.addAll(m_sysTab.getSelection().getSelectionList());
		
		for (SystemBuilderView view : m_sysTab.getWorkspace().getSystemBuilderViews()) {
			Point pt = view.getScrollPos();
			Float zoom = view.getScaleFactor();
			m_savePos.put(view,  new Pair<Point, Float>(pt, zoom));
		}
		createPanels();
		getContentPane().setPreferredSize(SwingUtils.scaleSize(500, 400));
		
		if (m_selectedRows.size() == 1) {
			m_tablePanel.getSelection().replace(m_selectedRows.get(0).getSelectable(), this);
		}
        updateButton();
	}

	/*************************************************************************
  	 * GENERAL DIALOG IMPLEMENTATION METHODS
  	 ************************************************************************/
	@Override
	protected String getInfoText() {
		// Chooses one of five prompts: component with a mode choice, component with multi or
		// single pick, and board interface with multi or single pick.
		if (m_boardTabComp != null) {
			String name = m_boardTabComp.getBoardComponent().getName();
			if (m_modeSelect) {
				return "Select a component mode to connect board component '" + name + "'. to an IP.";
			} else {
				return (m_isMultipleSelect) ? "Select one or more pins to connect board component '" + name + "'." : //$NON-NLS-1$ //$NON-NLS-2$
				"Select an IP block interface for connecting board component '" + name + "'."; //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			return (m_isMultipleSelect) ? "Select one or more pins to connect board interface '" + m_boardIntf.getName() + "'." : //$NON-NLS-1$ //$NON-NLS-2$
			"Select an IP block interface for connecting board interface '" + m_boardIntf.getName() + "'."; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	protected Component createActionContent() {
		m_panel = new JPanel(new BorderLayout());
		// The mode combo box is added only in component-mode selection; its items are the
		// component's unconnected modes from the board tab.
		if (m_modeSelect) {
			GridPanel gp = new GridPanel(false, new Insets(0, 0, 8, 0));
			m_modeSelectCB = 
				gp.createComboBox(0, 0, "Component mode:", PAResourceAtoD.BoardInterfaceConnectionDialog_COMPONENT_MODE, m_sysTab.getSystem().getBoardTab().getUnconnectedModes(m_boardComp).iterator(), false, false);
			gp.createLabel(2, 0, "", true);
			// Changing the mode rebuilds the table, and loadAllModes also clears m_selectedRows,
			// so a pick made under the old mode cannot carry over.
			m_modeSelectCB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					m_tablePanel.loadAllModes(); 
				}			
			});
			m_panel.add(gp, BorderLayout.NORTH);
		}
		// The table panel must exist before createToolbar, because the search button is bound to
		// it.
		m_tablePanel = new BlockPinTablePanel();
		createToolbar();
		JPanel tbPanel = SwingUtils.createPanelWithToolBar(m_toolBar, m_tablePanel);
		m_panel.add(tbPanel, BorderLayout.CENTER);
		
		return m_panel;
	}
	
	private void createToolbar() {
		// One listener serves both tree buttons and dispatches on the action command, "expand_all"
		// or "collapse_all".
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if ("expand_all".equals(ae.getActionCommand())) { //$NON-NLS-1$
					m_tablePanel.expandAll();
				} else if ("collapse_all".equals(ae.getActionCommand())) { //$NON-NLS-1$
					m_tablePanel.collapseAll();
				}
			}
		};
		m_toolBar = new HToolBar("RSBBoardInterfaceToolbar", //$NON-NLS-1$ 
				null, (BaseTab)null, 1);
		AbstractSearchablePanel.createSearchButton(m_tablePanel,
		   		m_toolBar, m_panel, "_rsb_board_conn_dlg"); //$NON-NLS-1$
		m_toolBar.createCollapseAllButtonWithCustomAction(listener, m_panel, "_rsb_board_conn_dlg"); //$NON-NLS-1$
		m_toolBar.createExpandAllButtonWithCustomAction(listener, m_panel, "_rsb_board_conn_dlg"); //$NON-NLS-1$
	}

	private void updateButton() {
        // OK stays disabled until at least one row is collected; each click handler calls this
        // after it updates the list.
        getOKButton().setEnabled( m_selectedRows.size() > 0);
	}
	
	/**
	 * Puts back the selection and each view's zoom and scroll position saved on construction, then
	 * empties the saved state so a second call changes nothing.
	 */
	private void restoreSelection(){
		if (m_saveSelection.size() > 0 ) {
			m_sysTab.getSelection().replace(m_saveSelection.iterator(), this);
		}
		for (SystemBuilderView view : m_savePos.keySet()) {
			// Zoom is set before the scroll position, so the restored scroll position is the last
			// change applied to the view.
			view.setScaleFactor(m_savePos.get(view).getObj2());
			view.setScrollPos(m_savePos.get(view).getObj1());
        }
		m_saveSelection.clear();
		m_savePos.clear();
	}

	@Override
	public void onCancel() {
		restoreSelection();
		super.onCancel();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onOK() {
		// In component-mode selection the chosen mode is checked first; if the board tab gives a
		// reason it cannot be used, the message is shown and the dialog stays open without running
		// anything.
		if (m_modeSelect) {
			String reason = m_sysTab.getSystem().getBoardTab().getDisabledReason
			(m_boardComp, (RSBBITabComponentMode)m_modeSelectCB.getSelectedItem());
			if (reason != null) {
				HOptionPane.showMessageDialog(this, reason, "Connect Board Component", 2);
				return;
			}
		}
		
		super.onOK();
		// The saved selection and view positions are restored before the task starts, so the
		// task's final selection in endTask is not overwritten.
		restoreSelection();
		LongTask task = new LongTask() {
            // Records whether this task opened a command group, so endTask closes exactly the
            // group it opened.
            private boolean m_isStartGroup = false;
			@Override
            public String getTaskTitle() {
				return m_boardComp != null ? "Connect Board Component" : "Connect Board Part Interface";
			} 

			@Override
            public String getTaskInitialMessage() {
				return m_boardComp != null ? "Connecting board component" : "Connecting board part interface";
			} 

			@Override
            public boolean canCancelTask() {
				return false;
			}

			@Override
            public void runTask() throws CommandFailedException {
				// Several rows or a component mode can produce several automation commands, so
				// these are wrapped in one command group from the start.
				if (m_selectedRows.size() > 1 || m_modeSelect) {
					CommandsProcessor.sharedInstance().startCommandGroup();
					m_isStartGroup = true;
				}
				String modeName = "";
				if (m_modeSelect) {
					modeName = ((RSBBITabComponentMode)m_modeSelectCB.getSelectedItem()).getName();
				}
				// Each row is reduced to its block row: a pin row's parent is its block row, while
				// a block row selected in component-mode selection is used as is.
				for (BoardTableRow row : m_selectedRows) {
					Selectable sel = row.getSelectable();
					BlockRow blkRow = null;
					if (row instanceof PinRow) {
						blkRow = (BlockRow) row.getParent();
					} else {
						blkRow = (BlockRow) row;
					}
					String instName;

					// New-IP rows hold an IPDataWrapper; the block is created first under a fresh
					// child name derived from the IP's internal name, and a group is opened here
					// if none is open yet, so the creation and the following automation share it.
					if (blkRow.getSelectable() instanceof IPDataWrapper) {
						if (!m_isStartGroup) {
							CommandsProcessor.sharedInstance().startCommandGroup();
							m_isStartGroup = true;
						}
						IPDataWrapper ipData = (IPDataWrapper) blkRow.getSelectable();
						instName = m_sysTab.getSystem().getRootDesign().generateChildBlockName(ipData.getInternalName());
						RSBCommands.createIPBlock(m_sysTab.getProject(), m_sysTab.getSystem(), 
								m_sysTab.getSystem().getRootBlock(), ipData, instName);
					} else {
						instName = ((RSBBase)blkRow.getSelectable()).getFullName();
					}
					// In the GT flow, presets are set and block automation is run for this block
					// only, and the task then returns, so rows after the first are not processed;
					// when the option set says connections are not applied, the task returns
					// without any automation.
					if (m_curBoardConfig.isForGTFlow()) {
						String vlnv = (String)blkRow.getRowValueAt(VLNV_COL);
						String paramStr = m_sysTab.getSystem().getBoardTab().
								getBlockAutomationParamStringForGTFlow(m_curBoardConfig.getBoardInterface().getName(), vlnv);
						Project p = m_sysTab.getProject();
						RSBCommands.setPresets(p, m_sysTab.getSystem(), instName, m_curBoardConfig.getBoardInterface().getName());
						doBlockAutomation(vlnv, paramStr, instName);
						return;
					} else if (!m_curBoardConfig.shouldApplyConn()) {
						return;
					}
					if (m_modeSelect) {
						// Component-mode path: first applies automation for every board interface
						// this block row collected in loadAllModes, each with its default bus
						// interface; a nonzero result stops this loop.
						HashMap<String, String> defaultConn = blkRow.getDefaultConnections();
						for (String intf : defaultConn.keySet()) {
							int result = rsbcmdi.HRSBTcCommands_applyBoardAutomation(intf, (String)blkRow.getRowValueAt(VLNV_COL), 
									instName, defaultConn.get(intf), m_sysTab.getSystem().getName());
							if (result != 0) {
								break;
							}
						}
						// Two parallel lists, matched by index: secondaryIntfs holds mode
						// interfaces not already covered by the default connections whose
						// existing-IP options name this instance, and defaultIntfs holds the
						// default bus interface of each match.
						ArrayList<String> defaultIntfs = new ArrayList<String>();
						ArrayList<String> secondaryIntfs = new ArrayList<String>();
						RSBBITabComponentMode mode = m_sysTab.getSystem().getBoardTab().getBoardComponentConfig(m_boardComp).getConfigurationMode(modeName);
						ArrayList<String> intfs = mode.getInterfaces();
						for (String modeIntf : intfs) {
							if (defaultConn.keySet().contains(modeIntf)) {
								continue;
							}
							RSBBITabInterface bIntf = m_sysTab.getSystem().getBoardTab().getIntfOptions(modeIntf);
							if (bIntf == null) {
								continue;
							}
							bIntf.get_existing_ip_options();
							RSBBITabInterfaceAttrIter itr = bIntf.get_existing_ip_options().createIter();
					        while (itr.hasNext()) {
					        	RSBBITabInterfaceAttr option = (RSBBITabInterfaceAttr) itr.next();
					        	String name = option.getFullName();
					        	// Option names may carry a leading slash, so "/blk" and "blk" are
					        	// both treated as the instance "blk".
					        	if (name.equals("/" + instName) || name.equals(instName)) {
					        		secondaryIntfs.add(modeIntf);
					        		defaultIntfs.add(option.getDefaultSelectedBusIf());
					        	}
					        }
						}
						// Applies automation for each secondary interface whose existing-IP option
						// names this instance, again allowing for a leading slash; a nonzero
						// result stops only the scan of that interface's options.
						for (int i = 0; i < secondaryIntfs.size(); i++) {
							RSBBITabInterface tabIntf = m_sysTab.getSystem().getBoardTab().getIntfOptions(secondaryIntfs.get(i));
							 if (tabIntf != null) {
								ArrayList<RSBBITabInterfaceAttr> options = tabIntf.getExistingIPOptions();
								for (RSBBITabInterfaceAttr option : options) {
									String fullName = option.getFullName();
									if (fullName.startsWith("/")) {
										fullName = fullName.substring(1);
									}
									if (fullName.equals(instName) || instName.equals("/" + fullName)) {
										int result = rsbcmdi.HRSBTcCommands_applyBoardAutomation(secondaryIntfs.get(i), (String)blkRow.getRowValueAt(VLNV_COL), 
												instName, defaultIntfs.get(i), m_sysTab.getSystem().getName());
										if (result != 0) {
											break;
										}
									}
								}
							 }
						}
					} else {
						// Single-interface path: for a block interface or port pin the board-side
						// name saved in loadAll is sent, and for a placeholder pin its own name is
						// sent; a nonzero result stops processing of the remaining rows.
						int result = rsbcmdi.HRSBTcCommands_applyBoardAutomation(m_boardIntf.getName(), (String)blkRow.getRowValueAt(VLNV_COL), instName, 
								(sel instanceof RSBBase ? m_associatedBoardIntfName.get(sel) : sel.getName()), m_sysTab.getSystem().getName());
						if (result != 0) {
							break;
						}
					}
				}
			}
			
			@Override
            public void endTask(int state) {
                // Closes the group only if runTask opened one, then selects the board component or
                // interface that was connected.
                if (m_isStartGroup) {
                	 CommandsProcessor.sharedInstance().finishCommandGroup();
                }                
				if (m_boardComp != null) {
					m_sysTab.getSelection().replace(m_boardComp, this);
				} else {
					m_sysTab.getSelection().replace(m_boardIntf, this);
				}
			}						
			
			@Override public boolean isIndeterminate() { return false; }
			@Override public boolean showProgressBarImmediately() { return false; }

			// Builds the automation rule name from a block VLNV by keeping the first and third
			// fields and putting "bd_rule" in the library slot, e.g. "a:ip:b:1.0" gives
			// "a:bd_rule:b"; the VLNV needs at least three colon-separated fields.
			private String getBlockAutomationRuleVlnv(String blockVlnv) {
				String[] tokens = blockVlnv.split(":");
				return String.join(":", tokens[0], "bd_rule", tokens[2]);
			}

			private void doBlockAutomation(String blockVlnv, String optionsStr, String blockName) {
				Project p = m_sysTab.getProject();

				String rule = getBlockAutomationRuleVlnv(blockVlnv);
				RSBCommands.appyBdAutomation(p, m_sysTab.getSystem(), blockName, rule, optionsStr);
			}			
		};
		// The progress dialog runs the task, which cannot be cancelled.
		ProgressDialog dlg = new ProgressDialog(m_sysTab.getMainWindow(), task);
		dlg.startLongTask();
	}

	/*************************************************************************
  	 * TABLE IMPLEMENTATION CLASSES
  	 ************************************************************************/
	public class BlockPinTablePanel extends PASelectableTreeTablePanel {
		/**
		 * Pin row under the left mouse button between press and release; the check box renderer
		 * draws it in its pressed state.
		 */
		private PinRow m_pressed;
		private boolean m_isRollOver = false;

		public BlockPinTablePanel() {
			// The constructor fills the model right away: per-mode block rows in component-mode
			// selection, otherwise block and pin rows for the single option set.
			super(m_sysTab, false, PAResourceAtoD.BoardInterfaceConnectionDialog_TREE_TABLE);
			String tip = "Tree Table"; //$NON-NLS-1$
			setModel(new BlockPinTableModel());
			if (m_modeSelect) {
				loadAllModes();
			} else {
				loadAll();
			}
			// Single selection is the default, and the click handler clears m_selectedRows before
			// each pick in non-multi mode, so they match.
			getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public boolean isRollOver() { 
			return m_isRollOver; 
		}
		public PinRow getPressed() { 
			return m_pressed; 
		}
		
		@Override
		protected SortableTable createTable() {
			m_treeTable = new HTreeTable(getResource()) {
				@Override
				public String getTableColumnPreferenceKey() {
					return "RSB_BOARD_INTERFACE_CONN_TABLE"; //$NON-NLS-1$
				}

				@Override
				public TableCellRenderer createTableColumnCellRenderer(int column) {
					// The name column gets a check box renderer in multi-pick mode and a plain
					// name renderer otherwise; other columns use the shared cell renderer.
					if (column == 0)  {
						if (m_isMultipleSelect) {
							return new CheckBoxNameColRenderer(BlockPinTablePanel.this);
						} else {
							return new NameColRenderer(BlockPinTablePanel.this);
						}
					}
					return new AbstractSelectableTablePanel.CellRenderer(BlockPinTablePanel.this);
				}
			};

			m_treeTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {

					// Only left clicks in the name column below the first table row count as
					// picks.
					if (SwingUtilities.isLeftMouseButton(e)) {
						int col = m_treeTable.columnAtPoint(e.getPoint());
						if (col == NAME_COL) {
							int row = m_treeTable.rowAtPoint(e.getPoint());
							if (row > 0)  // skip the first row
							{
								// A single-pick click replaces the previous pick, while a
								// multi-pick click keeps it and toggles the clicked pin.
								if (!m_isMultipleSelect) {
									m_selectedRows.clear();
								}

								Object val = m_treeTableModel.getValueAt(row, col);
								// Mirrors the clicked row into the system tab selection before it
								// is collected, so the design view shows the block or pin under
								// consideration.
								if (val instanceof BoardTableRow) {
									updateSelection((BoardTableRow) val);
								}
								// Block rows are collectable only in component-mode selection;
								// elsewhere only pin rows are.
								if (val instanceof BlockRow && m_modeSelect) {
									m_selectedRows.add((BlockRow) val);
								} else if (val instanceof PinRow) {
									PinRow pinRow = ((PinRow) val);
									if (!m_isMultipleSelect) {
										m_selectedRows.add(pinRow);
										// A double click on a pin in single-pick mode confirms
										// right away, with the pin already collected.
										if (e.getClickCount() == 2 && !m_isMultipleSelect) {
											onOK();
										}
									} else {
										pinRow.toggle();
									}
								}
							}
						}
					}
					updateButton();
					super.mouseClicked(e);
				}

				@Override
				public void mousePressed(MouseEvent e) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						// Only multi-pick mode tracks the pressed pin, because only its renderer
						// draws a pressed check box.
						if (m_isMultipleSelect) {
							int col = m_treeTable.columnAtPoint(e.getPoint());
							if (col == NAME_COL) {
								int row = m_treeTable.rowAtPoint(e.getPoint());
								if (row > 0) {
									Object val = m_treeTableModel.getValueAt(row, col);
									if (val instanceof PinRow) {
										m_pressed = (PinRow) val;
									}
								}
							}							
						}
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					m_pressed = null;
					super.mouseReleased(e);
				}
			});
			m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] {m_treeTable.getBackground()}));
			m_treeTable.setColumnSelectionAllowed(false);
			m_treeTable.setColumnSelectionAllowed(false);
			// In multi-pick mode the table highlights nothing; the checked state lives in each
			// PinRow and in m_selectedRows instead.
			if (m_isMultipleSelect) {
				m_treeTable.setRowSelectionAllowed(false);
				m_treeTable.setCellSelectionEnabled(false);
			}

			return m_treeTable;
		}

		/**
		 * Picks what to select in the design for a row: a pin that wraps a block interface or port
		 * is selected itself, a placeholder pin falls back to its parent block, and a block row is
		 * selected only if it is an existing block; new-IP rows select nothing.
		 */
		private void updateSelection(BoardTableRow row) {
			Selectable selected = null;
			if (row instanceof PinRow) {
				PinRow pinRow = (PinRow) row;
				if (pinRow.getSelectable() instanceof RSBBase) {
					selected = pinRow.getSelectable();
				} else {
					BlockRow blkRow = (BlockRow) pinRow.getParent();
					if (blkRow.getSelectable() instanceof RSBBlock) {
						selected = blkRow.getSelectable();
					}
				}
			} else if (row instanceof BlockRow) {
				BlockRow blkRow = (BlockRow) row;
				if (blkRow.getSelectable() instanceof RSBBlock) {
					selected = blkRow.getSelectable();
				}
			}
			if (selected != null) {
				m_sysTab.getSelection().replace(selected, this);
			}
		}
		
		/**
		 * Compares options by full name when the option has one (an existing block), otherwise by
		 * VLNV (a new IP); e.g. an option with an empty name and VLNV "a:ip:b:1.0" matches any
		 * item with that VLNV.
		 */
		private boolean containsOption(RSBBITabInterfaceAttr option, Collection<RSBBITabInterfaceAttr> options) {
			String fullName = option.getFullName();
			String vlnv = option.getVLNV();
			if (fullName != null && fullName.length() > 0) {//block
				for (RSBBITabInterfaceAttr item : options) {
					if (fullName.equals(item.getFullName())) {
						return true;
					}
				}
			} else {//vlnv
				for (RSBBITabInterfaceAttr item : options) {
					if (vlnv.equals(item.getVLNV())) {
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * Rebuilds the table for the mode in the combo box, listing only the mode's required
		 * interfaces and only options found in the mode's option list.
		 */
		public void loadAllModes() {
			m_treeTableModel.clear();
			m_selectedRows.clear();//clear everything when load a new option set
			m_boardTabComp.getConfigurationModes();
			// Block rows are deduplicated: existing blocks by block object and new IPs by VLNV, so
			// a block offered by several interfaces appears once and gathers one default
			// connection per interface.
			HashMap<RSBBlock, BlockRow> blkMap = new HashMap<RSBBlock, BlockRow>();
			HashMap<String, BlockRow> ipMap = new HashMap<String, BlockRow>();
			RSBBITab boardTab = m_sysTab.getSystem().getBoardTab();
			FolderRow existingIPRow = null;
			FolderRow newIPRow = null;
			RSBBITabComponentMode mode = (RSBBITabComponentMode)m_modeSelectCB.getSelectedItem();
			ArrayList<String> requiredIntfs = mode.getRequiredInterfaces();
			// A disabled mode offers no preferred option, so nothing is preselected for it.
			RSBBITabInterfaceAttr preferredOption = mode.isEnabled() ? mode.getPreferredOption() : null;
			ArrayList<RSBBITabInterfaceAttr> validOptions = mode.getOptions();
			for (String intf : mode.getInterfaces()) {
				if (!requiredIntfs.contains(intf)) {
					continue;
				}
				RSBBITabInterface tabIntf = boardTab.getIntfOptions(intf);
				if (tabIntf == null) {
					continue;
				}
				RSBBITabInterfaceAttrVector ipInstInterfaces = tabIntf.get_existing_ip_options();
				RSBBITabInterfaceAttrIter itr = ipInstInterfaces.createIter();
		        while (itr.hasNext()) {
		        	RSBBITabInterfaceAttr option = itr.next();
		        	if (!containsOption(option, validOptions)) {
		        		continue;
		        	}
			        boolean isPreferred = preferredOption != null 
			        		&& containsOption(option, Collections.singletonList(preferredOption));
		        	m_boardOptionIntfMap.put(option, intf);
		            String instName = option.getFullName();
		            if (instName != null && instName.length() > 0) {//block
		                RSBBlock block = m_sysTab.getSystem().getBlock(instName);
	                	// Existing blocks that are not in the design, or that lack an option for
	                	// any required interface of the mode, are skipped.
	                	if (block == null || !supportsMode(instName, mode)) {//block must provide all required interfaces of the mode
	                		continue;
	                	}
	                	// Folder rows are created lazily, so a folder with no entries is never
	                	// added.
	                	if (existingIPRow == null) {
	                		HFolder folder = new HFolder(RDISelectableType.NONE, EXISTING_IP_FOLDER);
	                		folder.setShowBold(true);
	                		folder.setShowIcon(false);
	                		existingIPRow = new FolderRow(folder);
	                		addRow(null, existingIPRow);
	                	}
	                	BlockRow blockRow = blkMap.get(block);
	                	if (blockRow == null) {
	                		blockRow = new BlockRow(block, option.getVLNV());	                		
	                		blkMap.put(block, blockRow);
	                		addRow(existingIPRow, blockRow);
	                		// Only the first preferred block found is preselected, since the list
	                		// must still be empty.
	                		if (m_selectedRows.size() == 0 && isPreferred) {//try to catch the preferred
	                			m_selectedRows.add(blockRow);
	                		}
	                	}
	                	// Records which default bus interface connects to this board interface;
	                	// onOK replays these pairs through board automation.
	                	blockRow.addDefaultConnection(intf, option.getDefaultSelectedBusIf());
			        }
		        }
	        	//the new ip will all be at the end
	        	RSBBITabInterfaceAttrVector newIPOptions = tabIntf.get_new_ip_options();
	        	itr = newIPOptions.createIter();
	        	while (itr.hasNext()) {
	        		RSBBITabInterfaceAttr option = itr.next();
	        		if (!containsOption(option, validOptions)) {
		        		continue;
		        	}
		        	boolean isPreferred = preferredOption != null
		        			&& containsOption(option, Collections.singletonList(preferredOption));
	        		m_boardOptionIntfMap.put(option, intf);
		            String vlnv = option.getVLNV();
		            // New-IP options are listed only when the IP catalog knows the VLNV and the
		            // system tab accepts the IP.
		            IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(vlnv);
		    		if (ipDataByVlnv == null) {
		    			continue;
		    		}
		    		IPDataWrapper wrapper = new IPDataWrapper(ipDataByVlnv);
		    		// make sure that IP is valid 
			    	if (!m_sysTab.isValidIPForRSB(wrapper)) {
			    		continue;
			    	}
			    	if (newIPRow == null) {
			    		HFolder folder = new HFolder(RDISelectableType.NONE, NEW_IP_FOLDER);
			    		folder.setShowBold(true);
			    		folder.setShowIcon(false);
			    		newIPRow = new FolderRow(folder);
			    		addRow(null, newIPRow);
                	}
	                BlockRow blockRow = ipMap.get(vlnv);
	                if (blockRow == null) {
	                	blockRow = new BlockRow(wrapper, vlnv);
	                	ipMap.put(vlnv, blockRow);
	                	addRow(newIPRow, blockRow);
	                	if (m_selectedRows.size() == 0 && isPreferred) {
	                		// A preferred new IP is also made the panel's own selection.
	                		getSelection().replace(blockRow.getSelectable(), this);
	                		m_selectedRows.add(blockRow);
	        			}
	                }		            
	                blockRow.addDefaultConnection(intf, option.getDefaultSelectedBusIf());
		        }
			}
			expandAll();
			sizeAllColumns();
		}
		
		/**
		 * True when each required interface of the mode has an existing-IP option naming the
		 * instance; e.g. two required interfaces with a match in only one give count 1, not 2, so
		 * false. An interface with no option set counts as unmatched, and a mode with no required
		 * interfaces gives true.
		 */
		private boolean supportsMode(String instName, RSBBITabComponentMode mode) {
			ArrayList<String> intfs = mode.getRequiredInterfaces();
			int count = 0;
			for (String intf : intfs) {
				RSBBITabInterface tabIntf = m_sysTab.getSystem().getBoardTab().getIntfOptions(intf);
				if (tabIntf == null) {
					continue;
				}
				RSBBITabInterfaceAttrVector ipInstInterfaces = tabIntf.get_existing_ip_options();
				RSBBITabInterfaceAttrIter itr = ipInstInterfaces.createIter();
		        while (itr.hasNext()) {
		        	RSBBITabInterfaceAttr option = (RSBBITabInterfaceAttr) itr.next();
		        	// Unlike onOK, this compares names exactly, without stripping a leading slash.
		        	if (option.getFullName().equals(instName)) {
		        		count++;
		        		break;
		        	}
		        }
			}
			return intfs.size() == count;
		}

		/**
		 * Fills the table for a single option set: existing blocks with one pin row per bus
		 * interface, then new IPs with one placeholder pin per bus interface.
		 */
		private void loadAll() {
			RSBBITabInterfaceAttrVector ipInstInterfaces = m_curBoardConfig.get_existing_ip_options();
			RSBBITabInterfaceAttrIter itr = ipInstInterfaces.createIter();
			FolderRow existingIPRow = null;
			// When the interface is not dissolved, pins are block interfaces looked up by name;
			// when it is dissolved, pins are block ports looked up through the option's physical
			// port for that name.
			boolean isBlockIntf = !m_curBoardConfig.isInterfaceDissolved();
			RSBBITabInterfaceAttr preferred = null;
			// For a board component the preferred option comes from its first configuration mode,
			// and only when that mode is enabled.
			if (m_boardTabComp != null && m_boardTabComp.getConfigurationModes().size() > 0) {//use first mode
				RSBBITabComponentMode mode = m_boardTabComp.getConfigurationModes().get(0);
				preferred = (mode.isEnabled()) ? mode.getPreferredOption() : null;
			}
	        while (itr.hasNext()) {
	            RSBBITabInterfaceAttr ipInstObj = (RSBBITabInterfaceAttr) itr.next();
		        boolean isPreferred = preferred != null 
		        		&& containsOption(ipInstObj, Collections.singletonList(preferred));
	            RSBBlock block = m_sysTab.getSystem().getBlock(ipInstObj.getFullName());
	            // Options naming a block not in the design are skipped.
	            if (block == null) {
	            	continue;
	            }
	            BlockRow blockRow = new BlockRow(block, ipInstObj.getVLNV());
                if (existingIPRow == null) {
                	HFolder folder = new HFolder(RDISelectableType.NONE, EXISTING_IP_FOLDER);
                	folder.setShowBold(true);
                	folder.setShowIcon(false);
                	existingIPRow = new FolderRow(folder);
                	addRow(null, existingIPRow);
                }

                addRow(existingIPRow, blockRow);
                for (String intfName : ipInstObj.getBusIfs().getAllStrings()) {
                	PinRow pinRow;
                	if (isBlockIntf) {
	                	RSBBlockInterface blkIntf = block.getBlockInterface(intfName);
						m_associatedBoardIntfName.put(blkIntf, intfName);
	                	// A name with no matching block interface or port still gets a row, as a
	                	// placeholder pin carrying just the name.
	                	if (blkIntf == null) {
	                		pinRow = new PinRow(intfName);
	                		addRow(blockRow, pinRow);
	                	} else {
	                		pinRow = new PinRow(blkIntf);
	                		addRow(blockRow, pinRow);
	                	}
                	} else {
                		RSBBlockPort blkPort = block.getBlockPort(ipInstObj.getPhysicalPort(intfName));
	            		m_associatedBoardIntfName.put(blkPort, intfName);
                		if (blkPort == null) {
                			pinRow = new PinRow(intfName);
                			addRow(blockRow, pinRow);
                		} else {
	                		pinRow = new PinRow(blkPort);
	                		addRow(blockRow, pinRow);
	                	}
                	}
    	            // Preselects the option's default bus interface pin, but only while nothing is
    	            // collected yet, so at most one pin is checked this way; toggle adds it to
    	            // m_selectedRows.
    	            if (isPreferred 
    	            		&& m_selectedRows.size() == 0 
    	            		&& ipInstObj.getDefaultSelectedBusIf().equals(intfName)) {
    	            	pinRow.toggle();
    	            }
                }
            }

	        FolderRow newIPRow = null;
        	//the new ip will all be at the end
        	RSBBITabInterfaceAttrVector newIPOptions = m_curBoardConfig.get_new_ip_options();
        	itr = newIPOptions.createIter();
        	while (itr.hasNext()) {
        		RSBBITabInterfaceAttr bdInst = itr.next();
        		boolean isPreferred = preferred != null 
		        		&& containsOption(bdInst, Collections.singletonList(preferred));
	            String vlnv = bdInst.getVLNV();
	            IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(vlnv);
	    		if (ipDataByVlnv == null) {
	    			continue;
	    		}
	    		IPDataWrapper wrapper = new IPDataWrapper(ipDataByVlnv);
	    		// make sure that IP is valid 
		    	if (!m_sysTab.isValidIPForRSB(wrapper)) {
		    		continue;
		    	}
		    	
		    	BlockRow blockRow = new BlockRow(wrapper, vlnv);
		    	if (newIPRow == null) {
		    		HFolder folder = new HFolder(RDISelectableType.NONE, NEW_IP_FOLDER);
		    		folder.setShowBold(true);
		    		folder.setShowIcon(false);
		    		newIPRow = new FolderRow(folder);
		    		addRow(null, newIPRow);
            	}
                addRow(newIPRow, blockRow);
		    	// New IPs have no block yet, so every pin is a placeholder built from the bus
		    	// interface name.
		    	for (String intfName : bdInst.getBusIfs()) {
                	PinRow pinRow;
                	pinRow = new PinRow(intfName);
                	addRow(blockRow, pinRow);
    	            if (isPreferred 
    	            		&& m_selectedRows.size() == 0 
    	            		&& bdInst.getDefaultSelectedBusIf().equals(intfName)) {
    	            	pinRow.toggle();
    	            }
                }
            }
	        
			// Expands the tree so every pin is visible, then sizes columns to the loaded content.
			expandAll();
			sizeAllColumns();
		}

		@Override
		protected void initPopup(JPopupMenu p) {
		}

		@Override
		public Icon getIconForObject(Selectable obj) {
			// New-IP rows show an add icon to set them apart from existing blocks.
			if (obj instanceof IPDataWrapper) {
				return HIcon.ADD.getSmallIcon();
			}
			return super.getIconForObject(obj);
		}
	}
	
	@SuppressWarnings("serial")
	public static class BlockPinTableModel extends HTreeTableModel<BoardTableRow> implements ColumnDraggableSupport {
		
		@Override
		public int getColumnCount() {
			return NUM_COL;
		}

		@Override
		public boolean isColumnDraggable(int columnIndex) {
			return false;
		}

		/**
		 * Only the two columns counted by NUM_COL are asked for; the default branch covers any
		 * other index.
		 */
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case NAME_COL:
				return "Name"; //$NON-NLS-1$				
			case VLNV_COL:
				return "VLNV"; //$NON-NLS-1$
			default:
				return "Unknown"; //$NON-NLS-1$				
			}
		}
		
		@Override
		public Class<?> getColumnClass(int col) {
			switch (col) {
			case NAME_COL:
			case VLNV_COL:
				return String.class;
			default:
				return super.getColumnClass(col);					
			}
		}
	}
	
	/*************************************************************************
  	 * TABLE ROW CLASSES
  	 ************************************************************************/
	public abstract class BoardTableRow extends HTreeTableRow {
	}

	/*************************************************************************
  	 * FOLDER ROW 
  	 ************************************************************************/
	public class FolderRow extends BoardTableRow {
		HFolder m_folder;

		public FolderRow(HFolder folder) {
			m_folder = folder;
		}

		/**
		 * Appends the folder's count when asked and the count is not negative, e.g. "Create new
		 * IP" with count 3 becomes "Create new IP (3)".
		 */
		@Override
		public String getName(boolean showCount) {
			int count = m_folder.getCount();
			String name = m_folder.getName();

			if (showCount && (count >= 0)) {
				name += (" (" + count + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return name;
		}

		@Override
		public Object getRowValueAt(int col) {
			// Every column returns the row itself, so the renderer draws the folder name.
			return this;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}

		@Override
		public Selectable getSelectable() {
			return m_folder;
		}
	}
	
	/*************************************************************************
  	 * BLOCK ROW
  	 ************************************************************************/
	public class BlockRow extends BoardTableRow {
		
		/**
		 * Either an existing design block or an IPDataWrapper for an IP to be created; onOK tells
		 * the two apart by type.
		 */
		Selectable m_block;
		String m_vlnv;
		/**
		 * Board interface name mapped to the default bus interface to connect, filled only in
		 * loadAllModes; a later entry for the same board interface replaces the earlier one.
		 */
		private HashMap<String, String> m_defaultIntfMap = new HashMap<String, String>();

		public BlockRow(Selectable sel, String vlnv) {
			m_block = sel;
			m_vlnv = vlnv;
		}  
		
		public void addDefaultConnection(String boardIntf, String defaultIntf) {
			m_defaultIntfMap.put(boardIntf, defaultIntf);
		}

		public HashMap<String, String> getDefaultConnections() {
			return m_defaultIntfMap;
		}

		@Override
		public Object getRowValueAt(int col) {
			// The VLNV column returns the plain string, which onOK reads by casting; the other
			// column returns the row for the name renderer.
			if (col == VLNV_COL) {
				return m_vlnv;
			} else {
				return this;
			}
		}

		@Override
		public Selectable getSelectable() {
			return m_block;
		}

		@Override
		public String getName(boolean showCount) {
			// Existing blocks show their full hierarchical name; IP wrappers show their own name.
			if (m_block instanceof RSBBlock) {
				return ((RSBBlock)m_block).getFullName();
			}
			return m_block.getName();
		}
	}
	
	/*************************************************************************
  	 * PIN ROW
  	 ************************************************************************/
	public class PinRow extends BoardTableRow {
		/**
		 * Either a design block interface or port, or an HFolder placeholder carrying only a bus
		 * interface name.
		 */
		private Selectable m_pin;
		private boolean m_isSelected = false;
		private ArrayList<RSBBITabInterfaceAttr> m_options = new ArrayList<RSBBITabInterfaceAttr>();

		public PinRow(Selectable sel) {
			m_pin = sel;
		}

		/**
		 * The placeholder's type and icon follow the dialog mode: a block interface in
		 * component-mode selection, otherwise a port when the interface is dissolved and a block
		 * interface when it is not.
		 */
		public PinRow(String pinName) {
			HFolder folder;
			if (m_modeSelect) {
				folder = new HFolder(PASelectableType.RSB_BLOCK_INTERFACE, pinName);
				folder.setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT);
			} else {
				if (m_curBoardConfig.isInterfaceDissolved()) {
					folder = new HFolder(PASelectableType.RSB_BLOCK_PORT, (String) pinName);
					folder.setIcon(HIcon.RSB_BLOCK_PORT);
				} else {
					folder = new HFolder(PASelectableType.RSB_BLOCK_INTERFACE, (String) pinName);
					folder.setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT);
				}
			}
			m_pin = folder;
		}
		
		public void addOption(RSBBITabInterfaceAttr attr) {
			m_options.add(attr);
		}
		
		public ArrayList<RSBBITabInterfaceAttr> getOptions() {
			return m_options;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		/**
		 * Flips the checked state and keeps m_selectedRows in step, adding the row when it becomes
		 * checked and removing it when unchecked, so two toggles leave the list as it was.
		 */
		public void toggle() {
			m_isSelected = !m_isSelected;
			if (m_isSelected) {
				m_selectedRows.add(this);
			} else {
				m_selectedRows.remove(this);
			}
		}

		public boolean isSelected() {
			return m_isSelected;
		}

		@Override
		public Selectable getSelectable() {
			return m_pin;
		}

		@Override
		public String getName(boolean showCount) {
			return m_pin.getName();
		}
	}
	
	public class NameColRenderer extends AbstractSelectableTablePanel.CellRenderer  {
        NameColRenderer(SelectableTreeTablePanel panel) {
            super(panel);
        }
        
		@Override
		protected void customizeStyledLabel(
			JTable t, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) 
		{
			super.customizeStyledLabel(t, value, isSelected, hasFocus, row, column);
			
			// Existing blocks are labelled with their name relative to the system, followed by the
			// IP's display name in parentheses when the catalog knows the block's VLNV, e.g.
			// "sub/blk (Some IP)".
			if (value instanceof BlockRow) {
				BlockRow blkRow = ((BlockRow)value);
				Selectable sel = blkRow.getSelectable();
				if (sel instanceof RSBBlock) {
					RSBBlock blk = (RSBBlock) sel;
					setText(RSBSystem.getRelativeName(blk));
					IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(blk.getVLNV());
					if (ipDataByVlnv != null) {
						IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
						setText(getText() + " (" + ipData.getName() + ")");
					}
				}
			} 
          	// In the name column, the part in parentheses is drawn gray.
          	if (column == NAME_COL) {
          		SwingUtils.setTextInParensGray(this);
			}         		 
        }
    }
	
	public class CheckBoxNameColRenderer extends NameColRenderer  {
        public CheckBoxNameColRenderer(SelectableTreeTablePanel parent) { 
        	super(parent); 
        }

		@Override
	    public Component getTableCellRendererComponent(
	            JTable table,
	            Object   value,
	            boolean  isSelected,
	            boolean  hasFocus,
	            int      row,
	            int      column)
	    {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Folder and block rows render as plain names; only pin rows get a check box.
			if (!(value instanceof PinRow)) {
	    		return this;
	    	}
			PinRow pinRow = (PinRow) value;
			BlockPinTablePanel pinTable = (BlockPinTablePanel)m_parent;
			// The check box reflects the pin's checked state, whether it is the pin currently
			// pressed, and the panel's roll-over flag; it is then layered in front of the port
			// icon.
			Icon checkBox = HTreeImageFactory.getIcon(
					(pinRow.isSelected()) ? TriState.True : TriState.False, 
					pinRow == m_tablePanel.getPressed(),
					pinTable.isRollOver()
							, true);
			setIcon(LayerImageFactory.getDoubleIcon(checkBox, HIcon.RSB_BLOCK_PORT_INPUT_SCALAR.getIcon()));
	        return this;
	    }
	}
	
	private void _tips() {
		String tip;
		tip = "Connect to existing IP"; //$NON-NLS-1$
		tip = "Create new IP"; //$NON-NLS-1$

	}
}
