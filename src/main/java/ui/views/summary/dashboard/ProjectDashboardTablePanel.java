/*
 * Shows a dashboard gadget as a table with one row per report run and one column per configured
 * statistic, or an overlay panel when there is nothing to show. update() clears the panel and
 * calls initReportTableData(), which builds the rows through addTableRows(), installs a new model
 * on the shared table and records which statistic columns are hidden. update() then checks that
 * hide list to choose between the scrolling table and the overlay. The first column uses its own
 * renderer with an icon, and the statistic columns use a numeric renderer that formats and colours
 * values. A right-click popup offers export of the table to a spreadsheet.
 */
package ui.views.summary.dashboard;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.summary.DashboardData;
import ui.data.summary.ReportConfigData;
import ui.data.summary.UtilSummaryStatistics;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.summary.ProjectDashboardView;

public class ProjectDashboardTablePanel extends ProjectDashboardContentPanel
{
	private HScrollPane							m_tablePanel;

	private HTable								m_table;

	private ProjectDashboardTableModel				m_tablemodel;

	/**
	 * Model column indices of the statistic columns hidden as unused. It is set to null when there
	 * is no report data, which makes update() show the overlay instead of the table.
	 */
	private HIntArrayList									m_columnsToHide;

	public ProjectDashboardTablePanel(ProjectDashboardView owner, String tabId, DashboardData dashboardData, ProjectDashboardGadgetConfiguration gadgetConfiguration)
	{
		super(owner, tabId, dashboardData, gadgetConfiguration);
		
		String tip = "Project Dashboard Table";
		
		// A new renderer object is made on every call. The choice depends on the column index, so
		// the report column must stay at index 0.
		m_table = new HTable(PAResourceOtoP.ProjectDashboardTablePanel_PROJECT_DASHBOARD_TABLE)
		{
			@Override
			public TableCellRenderer getCellRenderer(int row, int col)
			{
				if(col > 0) // anything but the first column
				{
					return new ProjectDashboardTableCellRenderer();
				}
				else
				{
					return new ProjectDashboardReportRenderer();
				}
			}
		};
		MouseAdapter listener = new MouseAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				// Both press and release are checked because the platform may report the popup
				// trigger on either event.
				if(SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
				{
					JPopupMenu popup = createPopupMenu();
					SwingUtils.showPopup(popup, e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if(SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
				{
					JPopupMenu popup = createPopupMenu();
					SwingUtils.showPopup(popup, e);
				}
			}
		};

		m_table.addMouseListener(listener);
		m_table.addMouseMotionListener(listener);

		RolloverTableUtils.install(m_table);

		update();
	}

	private JPopupMenu createPopupMenu()
	{
		JPopupMenu popup = new HPopupMenu();
		
		// The tooltip text goes into a shared static field right before the menu item is built.
		HResourceUtils.ms_tipUseCaption = "Export the current table to a spreadsheet";
		HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...",PAResourceOtoP.ProjectDashboardTablePanel_EXPORT_TO_SPREADSHEET);
		
		exportItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(getBaseTab().getTopLevelFrame(), m_table);
				dlg.showDialog();
			}
		});
		
		
		popup.add(exportItem);
		return popup;
	}

	@Override
	protected void update()
	{
		// The panel is rebuilt from scratch on every update, so the table or the overlay added
		// earlier is removed first.
		removeAll();
		
		initReportTableData();

		// The first model column holds report names, so the table appears only when at least one
		// statistic column stays visible. For example, with four columns (Report plus three
		// statistics) and three hidden, 3 > 3 is false and the overlay is shown.
		if(m_columnsToHide != null && m_table.getModel().getColumnCount() - 1 > m_columnsToHide.size()) //Should account for the reports column
		{
			m_tablePanel = new HScrollPane(m_table);
			m_tablePanel.setAutoscrolls(true);

			if(HSystem.upgradeLookAndFeel())
	        {
				m_tablePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12), HBorderUtils.createThickBorder()));
	        } 
	        else
            {
            	m_tablePanel.setBorder(null);
            }
			m_tablePanel.addMouseWheelListener(new ProjectDashboardMouseWheelListener(m_tablePanel));

			// The preferred height fits every row and the header, plus 30 pixels of slack, so the
			// gadget does not need an inner vertical scroll bar.
			int height = m_table.getPreferredSize().height + m_table.getTableHeader().getPreferredSize().height + 30;

			add(m_tablePanel, BorderLayout.CENTER);
			setPreferredSize(new Dimension(m_tablePanel.getPreferredSize().width, height));
			
			// Column sizing runs after the scroll pane has been added to this panel.
			m_table.sizeAllColumns();

		}
		else
		{
			JPanel content = createOverlayPanel();
			content.setOpaque(false);
			HDefaultOverlayable overlayable = new HDefaultOverlayable(content);
			overlayable.setOpaque(false);

			HScrollPane scrollPane = new HScrollPane();
			scrollPane.setOpaque(false);
			
			if(HSystem.upgradeLookAndFeel())
	        {
				scrollPane.setBorder(new HEmptyBorder(12, 0, 0, 0));
	        } 
	        else
            {
				scrollPane.setBorder(new HEmptyBorder(1, 0, 0, 0));
            }
			scrollPane.addMouseWheelListener(new ProjectDashboardMouseWheelListener(scrollPane));
						
			add(scrollPane, BorderLayout.CENTER);
			// The fixed 300x60 size is scaled by SwingUtils so the overlay keeps its proportions
			// at other display scales.
			setPreferredSize(SwingUtils.scaleSize(new Dimension(300, 60)));
		}
	}

	private void initReportTableData()
	{
		List<String> reportConfigs = m_gadgetConfiguration.getReportConfigList();
		// The configured report names are resolved against the project first, then matched to the
		// dashboard's data map. Only the reports that have data reach the table.
		List<ProjectDashboardGadgetConfiguration.ReportConfig> reportConfigList = ProjectDashboardUtils.getReportConfigList(getProject(), reportConfigs);
		List<ReportConfigData> reportConfigDatas = ProjectDashboardUtils.getReportConfigDataList(m_dashboardData.getReportConfigDataMap(), reportConfigList);
						
		// With no report data the hide list is cleared, so update() shows the overlay.
		if(reportConfigDatas.size() == 0)
		{
			m_columnsToHide = null;
			return; // no report data to show
		}
		
		// Rows are sorted by run name before they are built, so the table order follows that
		// comparator rather than the order in the configuration.
		Collections.sort(reportConfigDatas, ReportConfigData.getRunNameComparator());
		
		ArrayList<String> cols = new ArrayList<String>();
		// Column 0 holds the report label, and each statistic name from the gadget configuration
		// follows in order. The model and the renderers depend on this layout.
		cols.add("Report");
		for( String stat : m_gadgetConfiguration.getStatistics())
		{
			cols.add(stat);
		}
				
		ArrayList<Object> val = new ArrayList<Object>();										
		
		if(m_gadgetConfiguration.getRunInfo().getRunType().equals(ProjectDashboard.RunType.IMPL))
		{
			val.add("Implementation");
		}
		else
		{
			val.add("Synthesis");
		}
		
		ArrayList<ProjectDashboardTableRow> tableRows = new ArrayList<ProjectDashboardTableRow>();
		addTableRows(reportConfigDatas,tableRows);
		
		// A fresh model replaces the old one on every update, so hidden columns and the
		// used-statistics list are recomputed below as well.
		m_tablemodel = new ProjectDashboardTableModel(cols,tableRows);
		m_table.setModel(m_tablemodel);
		
		
		//Manually hide columns that satisfy the condition of
		//being un-used
		//Must iterate through all cells and check if every value is ZERO
		m_usedStats.clear();
		m_columnsToHide = new HIntArrayList();
		// A statistic column counts as unused only when every cell is empty, "NA" or parses to
		// zero. A single non-zero value, such as 0.5, stops the scan for that column.
		for(int col = 1; col < m_tablemodel.getColumnCount(); col++)
		{
			
			//For the current column, iterate through each row
			boolean isUnusedValue = true;
			for(int row = 0; row < m_tablemodel.getRowCount(); row++)
			{
				Object value = m_tablemodel.getValueAt(row, col);
				
				//Check for non zero value
				if(!Strings.isValid(value) || value.equals("NA")){
					//Nothing to do here
				}
				else
				{
					double dVAl = Double.valueOf(value.toString());
					
					if(dVAl != 0)
					{
						isUnusedValue = false;
						break;
					}
				}
			}
			
			// When hiding is turned off, every statistic column is recorded as used and the hide
			// list stays empty, so update() shows the table whenever at least one statistic is
			// configured.
			if(isUnusedValue && m_gadgetConfiguration.isHideUnused())
			{
				m_columnsToHide.add(col);
			}else
			{
				m_usedStats.add(m_tablemodel.getColumnName(col));
			}
			
			if(m_gadgetConfiguration.isHideUnused())
			{
				// This call runs once per column and passes the whole hide list built so far.
				TableColumnChooser.hideColumns(m_table, m_columnsToHide.toArray());
			}
		}	
		
	}
		
	/**
	 * Each row is the display label "run name, report name" followed by one value per configured
	 * statistic, in the same order as the column names. Every report is also recorded in
	 * m_usedReports, which is cleared first.
	 */
	private void addTableRows(List<ReportConfigData> reportConfigDatas, ArrayList<ProjectDashboardTableRow> rows)
	{
		m_usedReports.clear();
		for(ReportConfigData data : reportConfigDatas)
		{
			String reportPrettyName = data.getRunName()+", "+data.getReportConfig().getReportDisplayName();
			
			ArrayList<Object> values = new ArrayList<Object>();
			values.add(reportPrettyName);
								
			m_usedReports.add(data.getReportConfig());
			
			for( String stat : m_gadgetConfiguration.getStatistics())
			{
				// "NA" stays as the cell value when the report has no statistics object. Otherwise
				// the looked-up value is used as it is.
				Object val = "NA";
				if(data.getReportStatistics() != null && data.getReportStatistics().getStatistics() != null)
				{
					val = data.getReportStatistics().getStatistics().get(stat);
					if(val instanceof UtilSummaryStatistics)
					{
						// Utilisation statistics are shown as their percentage rather than as the
						// whole statistics object.
						val = ((UtilSummaryStatistics)val).getPercent();
					}
				}
				values.add(val);
			}			
			ProjectDashboardTableRow tableRow = new ProjectDashboardTableRow(values);
			rows.add(tableRow);
		}
	}

	@Override
	public void handleEvent(HEvent event)
	{
		if(247 == event.getType())
		{
		}
	}

	/**
	 * Column 0 is declared String and every other column Double, though statistic cells can also
	 * hold the text "NA".
	 */
	private class ProjectDashboardTableModel extends AbstractTableModel implements ColumnDraggableSupport
	{
		private ArrayList<String> m_columns;
		private ArrayList<ProjectDashboardTableRow> m_rows;

		public ProjectDashboardTableModel(ArrayList<String> columns, ArrayList<ProjectDashboardTableRow> rows)
		{
			m_columns = columns;
			m_rows = rows;
		}

		@Override
		public int getRowCount()
		{
			return m_rows.size();
		}

		@Override
		public int getColumnCount()
		{
			return m_columns.size();
		}
		
		@Override
		public String getColumnName(int column)
		{
			// Column indices outside the list give an empty name instead of throwing.
			if(m_columns == null || column < 0 || column >= m_columns.size())
			{
				return "";
			}
			return m_columns.get(column);
		}
		
		@Override
        public Class<?> getColumnClass(int column)
        {
			return column == 0 ? String.class : Double.class;
        }

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) 
		{			
			return m_rows.get(rowIndex).getValueAt(columnIndex);
		}
		
		@Override
		public boolean isColumnDraggable(int column)
		{
			// Dragging is turned off for all columns, which keeps the report column first where
			// the renderer choice expects it.
			return false;
		}
	}
	
	private class ProjectDashboardTableRow
	{
		ArrayList<Object> m_rowValues;
		
		ProjectDashboardTableRow(ArrayList<Object> rowValues)
		{
			m_rowValues = rowValues;
		}
		
		public Object getValueAt(int columnIndex)
		{
			// Out-of-range indices give an empty string, so a row shorter than the column list
			// renders blank cells.
			if(m_rowValues == null || columnIndex < 0 || columnIndex >= m_rowValues.size())
			{
				return "";
			}
			return m_rowValues.get(columnIndex);
		}
		
		public HIcon getIcon()
		{
			return HIcon.REPORT_GENERATED;
		}
	}
	
	
	class ProjectDashboardTableCellRenderer extends HTableCellRenderer
	{
		public ProjectDashboardTableCellRenderer()
		{
			// Empty
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Numbers are right-aligned. customizeStyledLabel then replaces the text the
			// superclass set.
			setHorizontalAlignment(SwingConstants.RIGHT);
			
			customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

			return this;
		}

		@Override
		protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

			try
			{
				// A value the %.3f format cannot take, such as "NA", throws here. The catch below
				// then leaves the superclass text unchanged.
				String text = String.format("%.3f", value);
				double val = Double.valueOf(value.toString());
				
				// Values above zero but below 0.001 read "<0.001" instead of rounding to "0.000".
				// For example, 0.0004 shows "<0.001", 0 shows "0" and 1.23456 shows "1.235".
				if(column > 0 && val > 0 &&  val <  0.001)
				{
					text = "<0.001";
				}					
				else
				{
					if(val == 0)
					{
						text = "0";
					}
				}
				
				// Utilisation gadgets add a percent sign and turn values over 100 red, so 120.5
				// shows a red "120.500%". Other gadget types turn negative values red.
				if(m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.UTILIZATION))
				{
					text += "%";
					if(val > 100) setForeground(Color.RED);
				}else
				{
					if(val < 0) setForeground(Color.RED);
				}
				setText(text);
			}
			catch(Exception e2)
			{
				// Do nothing, just swallow the exception
			}
		}
	}	

	public class ProjectDashboardReportRenderer extends HTableCellRenderer
	{

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);

			// The first column shows the report-generated icon next to the report label.
			setIcon(HIcon.REPORT_GENERATED.getSmallIcon());

			return this;
		}
	}
	
}
