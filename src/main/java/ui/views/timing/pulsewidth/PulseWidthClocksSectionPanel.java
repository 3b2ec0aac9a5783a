/*
 * Shows pulse-width results as a sortable table with one row per clock, listing name, waveform,
 * worst slack and period. The section panel builds the table panel in buildPanel, passes it to the
 * table search in createToolbar, and loads the results into it from its constructor through
 * setResult. The table model keeps a reference to the results object and reads it through getters
 * on each cell request, working out worst slack as the minimum over a clock's checks.
 * Right-clicking the table offers spreadsheet export, and the header menu offers auto-resize,
 * selection and column-chooser actions.
 */
package ui.views.timing.pulsewidth;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.timing.PulseWidthResults;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class PulseWidthClocksSectionPanel extends ReportSectionPanel {

	// Data members
	private PulseWidthClocksTablePanel m_tablePanel;
	
	/**
	 * Constructor
	 * @param tab containing tab
	 * @param sectionName section name 
	 * @param res result object
	 */
	public PulseWidthClocksSectionPanel(FloorplanTab tab, String sectionName, PulseWidthResults res) {
		super(tab, sectionName);
		
		// m_tablePanel is assigned only in buildPanel, so buildPanel must have run before this
		// line, or this call throws a NullPointerException.
		m_tablePanel.setResult(res);
	}
	
	public FloorplanTab getFloorplanTab() {
		return (FloorplanTab)m_baseTab;
	}
	
	@Override
	protected HToolBar createToolbar() {
		m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
		m_toolBar.setOrientation(SwingConstants.VERTICAL); 
		
		// Registers m_tablePanel with the table search, so buildPanel must already have created
		// it; otherwise the search is set up with null.
		setUpTableSearch("_pulsewidthclocks_view", m_tablePanel);
		
		super.updateToolbar();
		
		return m_toolBar;
	}

	@Override
	protected Component buildPanel() {
		HScrollablePanel panel = new HScrollablePanel();
		panel.setLayout(new BorderLayout());
		
		// Create clocks table
		m_tablePanel = new PulseWidthClocksTablePanel();
		panel.add(m_tablePanel, BorderLayout.CENTER);
		
		return panel;
	}
	
	class PulseWidthClocksTablePanel extends AbstractSearchablePanel {
		
		private HTable m_table;
		private PulseWidthClocksTableModel m_tableModel;
		protected JScrollPane m_scrollPane;

		/**
		 * Constructor
		 */
		public PulseWidthClocksTablePanel() {
			super(PAResourceOtoP.PulseWidthClocksSectionPanel_PULSE_WIDTH_CLOCKS_SECTION_TABLE);
			String tip = "Pulse Width Clocks Section Table";
			
			createTable();

			m_scrollPane = new HScrollPane(m_table);
			if (!HSystem.upgradeLookAndFeel()) {
				m_scrollPane.getViewport().setBackground(Color.WHITE);
			}
			m_scrollPane.setAutoscrolls(true);
			m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			add (m_scrollPane, BorderLayout.CENTER);
		}
	
		/**
		 * Builds the table as an anonymous HTable subclass that sets up renderers, the name-column
		 * width cap and right-click handling, then adds filter and header popup menus; no model is
		 * set here, so setResult must run before the table shows any rows.
		 */
		protected HTable createTable() {
			m_table = new HTable(getResource()) {
				@Override
				public TableCellRenderer createTableColumnCellRenderer(int column) {
					switch (column) {
						case PulseWidthClocksTableModel.SLACK_COL:
						case PulseWidthClocksTableModel.PERIOD_COL: {
							// Slack and period are right-aligned, and only the slack column also
							// shows negative values in red, so clocks with negative slack stand
							// out.
							HTableCellRenderer renderer = new HTableCellRenderer();
							renderer.setHorizontalAlignment(SwingConstants.RIGHT);
							if (column == PulseWidthClocksTableModel.SLACK_COL){
								renderer.setShowNegativeValuesInRed(true);
							}
							return renderer;
						}
						default:
							return super.createTableColumnCellRenderer(column);
					}
				}
				
				@Override
				public void autoResized() {
					TableColumn column;
					// Limit width of column 0
					column = columnModel.getColumn(0);
					// Caps the name column: at a scale of 1, a width of 250 exceeds 210 and drops
					// the preferred width to 200, while a width of 205 is left alone.
					if (column != null) {
						int w = column.getWidth();
						if (w > SwingUtils.scaleSize(210.0F)) {
							column.setPreferredWidth(SwingUtils.scaleSize(200.0F));
						}	
					}
				}
	
				@Override
				protected void init(int sigDigits, HResource resource) { 
					super.init(sigDigits, resource);
					setSortable(true);
					
					MouseAdapter listener = new MouseAdapter() {
						@Override
						public void mousePressed( MouseEvent e ) {
							// Only right presses react; the selection is adjusted to the pointer
							// first, and a new menu with the export item is built on every press.
							if (SwingUtilities.isRightMouseButton(e)) {
								adjustActiveSelection(e);
								
								JPopupMenu popup = new HPopupMenu();
	
								String tip = "Export to Spreadsheet";
								JMenuItem item = new HMenuItem( 
										HTableUtils.getExportToSpreadsheetAction
										(PulseWidthClocksSectionPanel.this.m_baseTab.getTopLevelFrame(), PulseWidthClocksTablePanel.this.m_table),
										PAResourceOtoP.PulseWidthClocksSectionPanel_EXPORT_TO_SPREADSHEET );
								popup.add( item );
								
								SwingUtils.showPopup(popup, e);
							}
						}
					};
					addMouseListener(listener);
				}
			};
			
			// Keeps view column order equal to model order, which autoResized depends on when it
			// treats view column 0 as the name column.
			m_table.getTableHeader().setReorderingAllowed(false);
			HTableUtils.addColumnFilterMenus(m_table);
	
			// Add popup menu
			TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(m_table);
			installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
			
			return m_table;
		}
		
		/**
		 * Returns object that can be filtered
		 * @return Filterable interface
		 */
		public Filterable getFilterable() {
			return m_table;
		}
		
		/**
		 * Sets the result object
		 * @param res object to set
		 */
		public void setResult(PulseWidthResults res) {
			// Each call replaces the model outright, so the table shows only the latest results;
			// the columns are then sized and the rows sorted on the slack column.
			m_tableModel = new PulseWidthClocksTableModel(res);
			m_table.setModel(m_tableModel);
			m_table.sizeAllColumns();
			m_table.sortColumn(PulseWidthClocksTableModel.SLACK_COL, true, true);
		}
		
		/**
		 * Class for our table model
		 */
		private class PulseWidthClocksTableModel extends AbstractTableModel {
			private PulseWidthResults m_result;

			public PulseWidthClocksTableModel(PulseWidthResults res) {
				m_result = res;
			}
			
			/**
			 * The renderer choice, column class, headers and getValueAt all switch on these
			 * indices, and getColumnCount derives the count from the last one.
			 */
			public static final int CLOCK_COL 	= 0;
			public static final int WAVEFORM_COL = 1;
			public static final int SLACK_COL 	= 2;
			public static final int PERIOD_COL 	= 3;

			public int getColumnCount() { 
				// Gives 4 because PERIOD_COL is 3; any column added after it must become the new
				// base for this count.
				return this.PERIOD_COL + 1; 
			}
			
			public int getRowCount() {
				return m_result.getClockCount();
			}

			public boolean isEmpty() {
				return (getRowCount() <= 0);
			}
			
			@Override
			public Class<?> getColumnClass(int columnIndex) {
				switch (columnIndex) {
					case CLOCK_COL:				
					case WAVEFORM_COL:		
						return String.class;
					case SLACK_COL:
					case PERIOD_COL:
						// Reporting Double lets the table handle slack and period as numbers
						// rather than text.
						return Double.class;
					default:
						return super.getColumnClass(columnIndex);
				}
			}
			
			@Override
			public String getColumnName(int column) {
				switch (column) {
					case CLOCK_COL:
						return "Name";
					case WAVEFORM_COL:
						return "Waveform";
					case SLACK_COL:
						return "Worst Slack";
					case PERIOD_COL:
						return "Period";
					default:
						return super.getColumnName(column);
				}
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				switch (columnIndex) {
					case CLOCK_COL:
						return m_result.getClockName(rowIndex);
					case WAVEFORM_COL:
						return m_result.getClock(rowIndex).getWaveFormAsString();
					case SLACK_COL: {
						// this clock may have multiple checks, show worst slack
						double worstSlack = 999999999.0;
						int checkCount = m_result.getCheckCount(rowIndex);
						// Takes the minimum over the clock's checks: slacks of 0.5 and -0.2 give
						// -0.2. A clock with zero checks skips the loop and shows the starting
						// value 999999999.0.
						for (int i = 0; i < checkCount; i++){
							worstSlack = Math.min(worstSlack, m_result.getCheckSlack(rowIndex, i));
						}
						return worstSlack;
					}
					case PERIOD_COL:
						return m_result.getClock(rowIndex).getClockPeriod();
					default:
						// Any index outside the four defined columns yields null.
						return null;
				}
			}
			
		}
	}
}
