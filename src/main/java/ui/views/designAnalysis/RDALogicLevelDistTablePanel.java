/*
 * Builds a sortable table of the logic-level distribution held in RDAData, with one row per
 * distribution record and one cell-info object per column name. Each cell is tagged with its row's
 * clock name and requirement. Cells that have paths are drawn and edited as hyperlink buttons.
 * Clicking one opens a popup that either runs a Tcl report on those paths or adds them to the
 * floorplan tab's selection, in both cases inside a modal progress dialog. The hyperlink
 * editor-renderer keeps the cell info and button it configured last in fields, and its action
 * handler reads them.
 */
package ui.views.designAnalysis;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.reports.protobuf.RDA;
import ui.data.timing.Path;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

/*
 * This class generates the table that displays the logic level distribution
 */

public class RDALogicLevelDistTablePanel extends RDATablePanel {

	/**
	 * Contains the information about the table column descriptions
	 */

	private ColumnInfoMgr m_columnInfoMgr;
	
	public RDALogicLevelDistTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName) {
		super (fpTab, designAnalysisData, sectionName);
	}

	/**
	 * Order matters here: rows are built first, then the column manager, which must exist before
	 * it is handed to the model, and the model is installed last.
	 */
	@Override
	protected void createModel() {
		
		m_tableModel = new RDALogicLevelDistTableModel(createRows());
		initColumnInfoMgr();
		m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
		setModel(m_tableModel);
	}
	
	@Override
	protected HTable createTable() {
		// The renderer and editor are chosen per cell, because one column can mix cells with paths
		// and cells without them.
		m_table = new HTable(m_tableModel, getResource()) {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The view column is mapped through the column model, and the view row is mapped
				// through sorting and then unwrapped with TableModelWrapperUtils. This way the
				// value is read from the panel's own model at its real position.
				int modelColumn = this.getColumnModel().getColumn(column).getModelIndex();
				int modelRow = TableModelWrapperUtils.getActualRowAt(this.getModel(), convertRowIndexToModel(row), RDALogicLevelDistTablePanel.this.m_tableModel);
				Object value = RDALogicLevelDistTablePanel.this.m_tableModel.getValueAt(modelRow, modelColumn);
				if (value instanceof RDALogicLevelDistCellInfo) {
					RDALogicLevelDistCellInfo cellInfo = (RDALogicLevelDistCellInfo)value;
					if(cellInfo.hasPaths()) {
						return new RDALLDistHyperlinkRenderer();
					}
					return new RDALLDistDefaultRenderer(RDALogicLevelDistTablePanel.this); 
				}
				return new AbstractSelectableTablePanel.CellRenderer(RDALogicLevelDistTablePanel.this);
			}

			// A path cell gets the hyperlink editor, so a click that starts editing reaches the
			// button and opens its popup. Every other cell uses the normal column editor.
			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				int modelColumn = this.getColumnModel().getColumn(column).getModelIndex();
				int modelRow = TableModelWrapperUtils.getActualRowAt(this.getModel(), convertRowIndexToModel(row), RDALogicLevelDistTablePanel.this.m_tableModel);
				Object value = RDALogicLevelDistTablePanel.this.m_tableModel.getValueAt(modelRow, modelColumn);
				if (value instanceof RDALogicLevelDistCellInfo) {
					RDALogicLevelDistCellInfo cellInfo = (RDALogicLevelDistCellInfo)value;
					if(cellInfo.hasPaths()) {
						return new RDALLDistHyperlinkRenderer();
					}
				}
				return super.createTableColumnCellEditor(column);
			}
		};
		m_table.setSortable(true);
		m_table.setDefaultRenderer(String.class, new AbstractSelectableTablePanel.CellRenderer(this));
		setTransferHandler(createTransferHandler());
		return m_table;
	}
	
	@Override
	protected ArrayList<RDALogicLevelDistTableRow> createRows() {
		ArrayList<RDALogicLevelDistTableRow> rows = new ArrayList<RDALogicLevelDistTableRow>();
		List<String> columnNames = m_designAnalysisData.getLLDistributionColumnNames();
		
		List<RDA.PB_RDALLDistribution> llCharsList = m_designAnalysisData.getLLDistributionChars();
		for(int i = 0; i < llCharsList.size(); ++i) {
			List<RDALogicLevelDistCellInfo> rowData = new ArrayList<RDALogicLevelDistCellInfo>();
			RDA.PB_RDALLDistribution llDistChars = llCharsList.get(i);
			
			String clockName = "";
			float requirement = 0;
			
			for(int column = 0; column < columnNames.size(); ++column) {
				RDALogicLevelDistCellInfo cellInfo = m_designAnalysisData.getLLDistRowInfoForColumn(columnNames.get(column), llDistChars);
				// Column 0 is always visited first, so the clock name is known before any cell of
				// the row is tagged with it.
				if (column == 0) {
					clockName = cellInfo.getValue();
				}
				if (column == 1) {
					String reqStr = cellInfo.getValue();
					// The "ns" suffix is stripped before parsing. A value that still isn't a
					// number throws NumberFormatException, and building the rows stops.
					requirement = Float.parseFloat(reqStr.replace("ns", "")); 
				}
				cellInfo.setClockName(clockName);
				cellInfo.setRequirement(requirement);
				rowData.add(cellInfo);
			}
			RDALogicLevelDistTableRow row = new RDALogicLevelDistTableRow(m_tableModel, null, m_designAnalysisData, rowData);
			rows.add(row);
		}	
		return rows;
	}
	
	

	/**
	 * Adds no extra toolbar controls; the popup menu and selection preloading below are also left
	 * empty.
	 */
	@Override
	protected void createMoreToolBarOptions(HToolBar toolBar) {
		
	}
	/**
	 * Every column is declared as String and named in the data's order, so indexes match the cell
	 * order produced by createRows.
	 */
	protected void initColumnInfoMgr() {
		m_columnInfoMgr = new ColumnInfoMgr();
		List<String> columnNames = m_designAnalysisData.getLLDistributionColumnNames();
		int columnCount = columnNames.size();
		
		
		for (int column = 0; column < columnCount; ++column) {
			String columnName = columnNames.get(column);
			m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnName));
			
		}
	}
	
	@Override
	protected void initPopup(JPopupMenu popup) {
		
	}
	
	@Override
	protected void initSelectableTable(Iterator<? extends Object> objIter) {
		
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
	}
	
	/**
	 * Renders a cell without paths as its value text rather than the object's string form. Text
	 * that parses as a float is right-aligned, so numeric columns line up.
	 */
	private class RDALLDistDefaultRenderer extends AbstractSelectableTablePanel.CellRenderer {
		public RDALLDistDefaultRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
		        boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			
			if (value instanceof RDALogicLevelDistCellInfo) {
				RDALogicLevelDistCellInfo cellInfo = ((RDALogicLevelDistCellInfo)value);
				String cellValue = cellInfo.getValue(); 
				setText(cellValue);
				
				try {
					Float.parseFloat(cellValue);
					
					setHorizontalAlignment(SwingConstants.RIGHT);
					
				} catch (NumberFormatException e) {
					// non-numeric values keep the default alignment
				}
				
			}
			return comp;
		}


		
	}
	/**
	 * The reruns repeat the -routes option only when the command that produced this report used
	 * it.
	 */
	private boolean isRoute() {
		String executedCommand = m_designAnalysisData.getExecutedTclCommand();
		return executedCommand.contains("-routes");
	}
	
	/**
	 * Serves as both renderer and editor for cells with paths. Configuring a cell stores that cell
	 * and its button in the fields, and the popup actions use the stored cell.
	 */
	private class RDALLDistHyperlinkRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
	
		private RDALogicLevelDistCellInfo m_cellInfo;
		private RDALLDistHyperLinkCellButton m_hyperLinkCellButton;
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Nothing has been configured yet, so there is no cell to act on.
			if (m_cellInfo == null) {
				return;
			}
			if (m_cellInfo.hasPaths()) {
				final HPopupMenu p = new HPopupMenu();
				
				final HMenuItem rdaOnPaths = new HMenuItem("Report Design Analysis on Timing Paths", PAResourceQtoS.RDALogicLevelDistTablePanel_REPORT_DESIGN_ANALYSIS_ON_TIMING_PATHS);
				rdaOnPaths.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						runReportOnPaths("rda");
						
					}
				});
				
				final HMenuItem reportTimingOnPaths= new HMenuItem("Report Timing on Timing Paths", PAResourceQtoS.RDALogicLevelDistTablePanel_REPORT_TIMING_ON_TIMING_PATHS);
				reportTimingOnPaths.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						runReportOnPaths("timing");
						
					}
				});
				
				
				final HMenuItem selectPaths= new HMenuItem("Select Timing Paths", PAResourceQtoS.RDALogicLevelDistTablePanel_SELECT_TIMING_PATHS);
				selectPaths.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// Holding Ctrl while choosing the item keeps the current selection and
						// adds the paths to it. Without Ctrl, the selection is replaced.
						boolean ctrlPressed = (e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK;
						selectTimingPaths(ctrlPressed);
						
					}
				});
				p.add(rdaOnPaths);
				p.add(reportTimingOnPaths);
				p.add(selectPaths);
				// The popup opens at the pointer only while the pointer is over the button.
				// Otherwise no menu appears.
				if (m_hyperLinkCellButton.getMousePosition() != null) {
					SwingUtils.showPopup(p, m_hyperLinkCellButton, m_hyperLinkCellButton.getMousePosition());
				}	
					
				
			}
		}
	
		/**
		 * Builds one Tcl command and runs it in a modal progress dialog. Example for "rda" with
		 * clock clk, column 5 and requirement 10.0: report_design_analysis -timing
		 * -of_timing_paths [filter [report_design_analysis -end_point_clocks clk -logic_levels 5
		 * -return_timing_paths] {REQUIREMENT == 10.0}] -name design_analysis_clk_5_10.0
		 */
		private void runReportOnPaths(final String reportType) {
			final ArrayList<Path> paths = new ArrayList<Path>();
			MsgLongTask longTask = new MsgLongTask() {
				
				@Override
				public String getTaskTitle() {
					return "Run " + ((reportType.equals("rda")) ? "Report design analysis" : "Report Timing") + " on paths";
				}
				
				@Override
				public String getTaskInitialMessage() {
					return "Running " + ((reportType.equals("rda")) ? "Report design analysis" : "Report Timing") + " on paths ..." ;
				}
				
				@Override
				public void runTask() throws CommandFailedException {
					StringBuffer tclCommand = new StringBuffer();
					
					tclCommand.append(((reportType.equals("rda")) ? "report_design_analysis -timing -of_timing_paths [filter [report_design_analysis -end_point_clocks " : 
						"report_timing -routable_nets -of_objects [filter [report_design_analysis -end_point_clocks ") );
					
					tclCommand.append(m_cellInfo.getClockName());
					tclCommand.append(" -logic_levels ");
					tclCommand.append(m_cellInfo.getColumnName());
					
					// The path-count and -cell options are added only when the cell provides a
					// positive count or a valid cell string.
					if(m_cellInfo.getLogicLevelDistPaths() > 0) {
						tclCommand.append(" -logic_level_dist_paths ");
						tclCommand.append(m_cellInfo.getLogicLevelDistPaths());
					}
					if(isRoute()) {
						tclCommand.append(" -routes ");
					}
					String cells = m_cellInfo.getCellsCmd();
					
					if(Strings.isValid(cells)) {
						tclCommand.append(" -cell ");
						tclCommand.append(cells);
					}
					
					// The inner query returns paths across requirements, so filtering on
					// REQUIREMENT keeps only the paths in this row's requirement group.
					tclCommand.append(" -return_timing_paths] {REQUIREMENT == ");
					tclCommand.append(m_cellInfo.getRequirement());
					tclCommand.append("}] -name ");
					tclCommand.append((reportType.equals("rda")) ? "design_analysis_" : "timing_");
					tclCommand.append(m_cellInfo.getClockName() + "_" + m_cellInfo.getColumnName());
					tclCommand.append("_" + m_cellInfo.getRequirement());

					SdcCommands.executeCommand(tclCommand.toString());
				}
				
				@Override
				public void endTask(int state) {
					
				}
			};
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		} 
		
		/**
		 * The paths are collected inside the progress task. The selection change is posted to the
		 * event thread afterward, because endTask may not run there.
		 */
		private void selectTimingPaths(final boolean ctrlPressed) {
			final List<Path> selectables = new ArrayList<Path>();
			MsgLongTask longTask = new MsgLongTask() {
				
				@Override
				public String getTaskTitle() {
					return "Select Paths";
				}
				
				@Override
				public String getTaskInitialMessage() {
					return "Selecting Paths ..." ;
				}
			
				
				@Override
				public void runTask() throws CommandFailedException {
					selectables.addAll(m_cellInfo.getPaths());
				}
		
			
				@Override
				public void endTask(int state) {
					// An empty result returns early, so the current selection is not cleared.
					if (selectables.isEmpty()) {
						return;
					}
					SwingUtilities.invokeLater(() -> {
						
						if (!ctrlPressed) {
							m_fpTab.getSelection().clearSelections(RDALogicLevelDistTablePanel.this);
						}
						m_fpTab.getSelection().addAll(selectables.iterator(), RDALogicLevelDistTablePanel.this);
					
					});
				}
				
				@Override
				public boolean canCancelTask() {
					return false;
				}
			};
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask, true, true);
			dlg.startLongTask();
		} 
	
		/**
		 * A fresh button is made on each call, registered for tooltips and wired to this object's
		 * action handler. The field is then repointed to it for the popup to use.
		 */
		@Override
		public Component createTableCellEditorRendererComponent(final JTable table, int row, int column) {
			
			String tip = "Hyper link cell button";
			m_hyperLinkCellButton = new RDALLDistHyperLinkCellButton("", PAResourceQtoS.RDALogicLevelDistTablePanel_HYPER_LINK_CELL_BUTTON);
			ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
			m_hyperLinkCellButton.addActionListener(this);
			
			
			return m_hyperLinkCellButton;
			
		}
	
		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
		        boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent,
			        forRenderer, value, isSelected, hasFocus, row, column);
			if (value instanceof RDALogicLevelDistCellInfo) {
			
				m_cellInfo = (RDALogicLevelDistCellInfo) value;
				
				// An empty value leaves the button with the blank text it was created with.
				if (!m_cellInfo.getValue().isEmpty()) {
					m_hyperLinkCellButton.setText(m_cellInfo.getValue());
					
					// Values that parse as a float are right-aligned, matching the default
					// renderer.
					try {
						Float.parseFloat(m_cellInfo.getValue());
						m_hyperLinkCellButton.setHorizontalAlignment(SwingConstants.RIGHT);
						
						
					} catch (NumberFormatException e) {
						// non-numeric values keep the default alignment
					}
					 
					m_hyperLinkCellButton.setActionCommand(m_cellInfo.getValue());
					m_hyperLinkCellButton.setVisible(true);
				}
				
			}
			
			// The selection colours are copied from the table, so the button matches the row's
			// selected state.
			editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			editorRendererComponent
			        .setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			
		}
	
		@Override
		public Component getTableCellRendererComponent(final JTable table, Object value,
		        boolean isSelected, boolean hasFocus, int row, int column) {
			
			
			// Rendering goes through the same create-then-configure steps as editing, with
			// forRenderer set to true.
			Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
			
			
			configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected,
			        hasFocus, row, column);
			
			
			return rendererComponent;
		}
	
		public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
			
			// Rollover is enabled for any cell whose value is a cell-info object.
			return table.getValueAt(row, column) instanceof RDALogicLevelDistCellInfo;
			
		}
	
	}
	
	private class RDALLDistHyperLinkCellButton extends HHyperLinkButton {
		
		private RDALLDistHyperLinkCellButton(String text, HResource resource) {
			super(text, resource);
			
			setHorizontalAlignment(SwingConstants.LEADING);
			// The button is opaque but does not fill its content area, so the background set
			// during configuration shows as a plain table cell.
			setContentAreaFilled(false);
			setRequestFocusEnabled(false);
			setOpaque(true);
			setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
			setRecordable(false);
			// The foreground for states 1 and 2 is set to the current foreground, so those states
			// do not change the text colour.
			setForegroundOfState(2, getForeground());
			setForegroundOfState(1, getForeground());
			addMouseListener(new MouseAdapter() {
	 
				
				@Override
				public void mousePressed(MouseEvent me) {
					Object obj = me.getSource();
					if (!(obj instanceof RDALLDistHyperLinkCellButton)) {
						return;
					}
					
					RDALLDistHyperLinkCellButton btn = (RDALLDistHyperLinkCellButton) obj;
					// Presses are forwarded only while the button sits directly inside an HTable,
					// as it does when used as an editor.
					if (!(btn.getParent() instanceof HTable)) {
						return;
					}
					
					HTable tt = (HTable) btn.getParent();
					
					// forward the press to the table so it can start editing the cell
					MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
					tt.processMousePressed(newME);
					
				}
				
			});
			
		}
	
		
		@Override
		public String getToolTipText() {
			// The tooltip shows the cell's value, which configuration stores as the action
			// command.
			return getActionCommand();
		}
	
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Cursor getCursor() {
			return SwingUtils.HAND_CURSOR;
		}
		
	
	}
}
