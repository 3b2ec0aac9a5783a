/*
 * Panel that shows an HlsReportTableModel as a read-only table whose cells can hold file paths
 * that act as links. createTable builds the table and its header panel and attaches the mouse
 * handling. A right-click offers Copy and Export to Spreadsheet. A left-click on a path cell opens
 * that file at the line given after the colon, and hovering over such a cell shows a hand cursor.
 * The cell renderer right-aligns all values and shows paths in blue as just their last segment.
 */
package ui.frank.report.build.hls.table;

import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.frank.util.FrankUtils;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;

public class HlsReportTablePanel extends JPanel {

	private final HlsReportTableModel m_tableModel;
	private JPanel m_contentPanel;
	/**
	 * Assigned in _init after createTable returns; getFilePath reads this field, so mouse events
	 * only work once construction has finished.
	 */
	private HTable m_table;
	
	
	public HlsReportTablePanel(HlsReportTableModel  model) {
		
		super(new BorderLayout());
		setOpaque(false);
		
		m_tableModel = model;
		
	
		m_contentPanel = new JPanel(new BorderLayout());
		m_contentPanel.setOpaque(false);
		// Placed in the WEST region, so BorderLayout gives the table its preferred width instead
		// of stretching it across the panel.
		add(m_contentPanel, BorderLayout.WEST);
		
		_init();
	}
	
	
	private void _init() {
		Pair<JPanel, HTable> table = createTable(m_tableModel, (HResource) null);
		m_contentPanel.add((Component) table.getFirst());
		
		m_table = (HTable) table.getSecond();
		
		int cnt = m_table.getColumnCount();
		for (int i = 0; i <cnt ; i++) {
			// Every column starts at a scaled preferred width of 150 before sizeAllColumns adjusts
			// the columns.
			m_table.getTableColumn(i).setPreferredWidth(SwingUtils.scaleSize(150f));
		}
		
		TableUtils.setAutoResizeExtraWidth(SwingUtils.scaleSize(15f));
		
		
		m_table.sizeAllColumns();
		
	}
	
	
	public Pair<JPanel, HTable> createTable(HlsReportTableModel model, HResource resource) {
		       
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(HBorderUtils.createTableBorder());
        panel.setOpaque(false);
        
        HTable table = new HTable(model, resource);
	    table.addMouseListener(new MouseAdapter() {
        	public void mousePressed(MouseEvent e) {
        		if (SwingUtilities.isRightMouseButton(e)) {
	        	
					JPopupMenu popup = new HPopupMenu();
		    		
		    		JMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);
			        copyMenuItem.addActionListener(new ActionListener() {
			        	public void actionPerformed(ActionEvent e) {

			        		    // Walks all cells in view order. Selected cells in one row are
			        		    // joined by tabs, a null cell becomes a space, and only rows with
			        		    // a selection are kept, joined by newlines. For example, selected
			        		    // (0,0)="a", (0,1)=null and (2,1)="c" give "a\t \nc" before the
			        		    // whole text is trimmed.
			        		    StringBuilder allSelection = new StringBuilder();
			        		    StringBuilder rowSelection = null;
			        			int rowCount = table.getRowCount();
			        			int columnCount = table.getColumnCount();

			        			boolean hasSelection = false;
			        			for (int i = 0 ; i < rowCount; i++) {
			        				rowSelection = null;
			        				for (int j = 0; j < columnCount; j++) {
			        					if (table.isCellSelected(i , j)) {
			        						Object value = table.getValueAt(i, j);
			        						if (rowSelection == null) {
			        							rowSelection = new StringBuilder("");
			        						}
			        						else {
			        							rowSelection.append('\t');
			        						}
			        						rowSelection.append(value != null ? value.toString() : " ");
			        					}
			        				}
			        				if (rowSelection != null) {
			        					if (hasSelection) {
			        						allSelection.append('\n');
			        					}
			        					else {
			        						hasSelection = true;
			        					}

			        					allSelection.append(rowSelection.toString());
			        				}
			        			}
			        			
			        			String selection = allSelection.toString().trim();
			        			if (selection != null) {
			        				Clipboard clipboard = table.getToolkit().getSystemClipboard();
			        		        StringSelection contents = new StringSelection(selection);
			        		        clipboard.setContents(contents, null);
			        			}
			        	}
					});
					
					popup.add(copyMenuItem);
					
			        HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...", (HResource) null);
			        exportItem.addActionListener(new ActionListener() {
			        	public void actionPerformed(ActionEvent e) {
			        		ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(HlsReportTablePanel.this, table);
			        		dlg.showDialog();
			        	}
			        });
			        // Export is disabled when the table has no rows.
			        exportItem.setEnabled(table.getRowCount() > 0);
			        popup.add(exportItem);
		        	
		        	SwingUtils.showPopup(popup, table, e);  
        		} else if (SwingUtilities.isLeftMouseButton(e)) {
        			// A left-click acts only if the clicked cell's text is recognized as a file
        			// path.
        			String path = getFilePath(e.getPoint());
					if (Strings.isValid(path)) {
						_openSourceFile(path);
					} 
        		}
        		
        	}
        });	
               
    	table.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {

				
				String path = getFilePath(e.getPoint());
				
				// The cursor is reset on every move, so it returns to the default once the pointer
				// leaves a path cell.
				table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if (Strings.isValid(path)) {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					
				} 
				
			}
		});
    	
    	
	    table.setShowNegativeValuesInRed(true);
	    table.setDefaultCellRenderer(new HlsTableCellRenderer());
	    table.setNumOfSignificantDigits(2);
	    panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
	    panel.add(table, BorderLayout.CENTER);
	    
	    return new Pair<JPanel, HTable>(panel, table);
	}


	private String getFilePath(Point point) {
		// The returned point holds the column in x and the row in y.
		Point cellAt = HTableUtils.getCellAt(m_table, point);
		int row = cellAt.y;
		int col = cellAt.x;

		Object valueAt = m_table.getValueAt(row, col);
		if (valueAt != null) {
			String path = valueAt.toString().trim();
			// The cell text is trimmed before the path check, and the trimmed text is what gets
			// returned.
			if (HFileUtils.isFilePath(path, false)) {

				return path;
			}
		}
		
		return null;
	}
	
	
	private void _openSourceFile(String path) {
		if (!Strings.isValid(path)) return;
		
		String srcFile = "";
		int lineNumber = 0;
		
		// expected form is "file:line"
		String drive = path.matches("[A-Za-z]:[\\\\/].*") ? path.substring(0, 2) : "";
		String[] split = path.substring(drive.length()).split(":");
		if (split.length > 0) {
			srcFile = drive + split[0];
		}
		if (split.length > 1) {
			// The part after the colon must parse as an integer; no other parsing is done.
			lineNumber = new Integer(split[1]);
		}
		
		if (Strings.isValid(srcFile)) {
			FrankUtils.openSourceFile(this, new File(srcFile), lineNumber);
		}
	}
	
	
	private static class HlsTableCellRenderer extends HTableCellRenderer {
		
		protected HlsTableCellRenderer() {}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (comp instanceof JLabel) {
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
			}
			
			// The renderer itself is returned, so the right alignment set above only takes effect
			// when the base call also returned this renderer as a JLabel.
			return this;
		}
		
		
		@Override
		protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
			
			// Path cells are drawn in blue with a shortened name, while the cell value keeps the
			// full path that the click and hover handlers read.
			if (value != null && HFileUtils.isFilePath(value.toString(), false)) {
				setForeground(Color.blue);
				setText(getShortPath(value.toString().trim()));
			} else {
				setForeground(Color.black);
			}
			
		}
		
		private String getShortPath(String path) {
			if (path != null && HFileUtils.isFilePath(path, false)) {
				int idx = path.lastIndexOf("/");
				// Keeps only the text after the last "/", so "src/top.cpp:12" shows as
				// "top.cpp:12". The full path is kept when there is no slash after the first
				// character or the slash is the last character.
				if (idx > 0 && idx + 1 < path.length()) return path.substring(idx+1);
				
				return path;
			}
			
			return path;
		}
		
	}
	
}
