package ui.frmwork.regression.testtracker;
import com.jidesoft.grid.HeaderLineWrapModel;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import org.jdesktop.swingx.JXFrame;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.scroll.HScrollPane;

public class HTestTracker {
	
	private JXFrame m_frame;
	
	private Thread m_loadLoggedIEsThread;
	private AbstractSearchablePanel m_vivadoIEsSearchablePanel;
	private JPanel m_vivadoIEsTablePanel;
	private HTable m_vivadoIEsTable;
	private List<List<Object>> m_vivadoIEsList = new ArrayList<List<Object>>(3000);
	
	private AbstractSearchablePanel m_sdxIEsSearchablePanel;
	private JPanel m_sdxIEsTablePanel;
	private HTable m_sdxIEsTable;
	private List<List<Object>> m_sdxIEsList = new ArrayList<List<Object>>(3000);

	
	private void buildIEsTables() {
		
		// Wait for the loader thread to finish before building the tables
		try {
			// The tables are built from lists filled by the loader thread, so this blocks until
			// loading ends; an interrupt is ignored and building goes on with whatever was loaded.
			if (m_loadLoggedIEsThread != null && m_loadLoggedIEsThread.isAlive()) {
				m_loadLoggedIEsThread.join();
			}
		} catch (Exception e) {
		
		}
		
		// With no vivado rows nothing is rebuilt, and the existing panels stay as they are.
		if (!HCollectionUtils.isValid(m_vivadoIEsList)) {
			return;
		}
		
		// Any old searchable panel is removed first so a rebuild replaces it instead of stacking a
		// second copy.
		if (m_vivadoIEsSearchablePanel != null) {
			m_vivadoIEsTablePanel.remove(m_vivadoIEsSearchablePanel);
		}

		if (m_sdxIEsSearchablePanel != null) {
			m_sdxIEsTablePanel.remove(m_sdxIEsSearchablePanel);
		}

		m_vivadoIEsTable = createIEsTable(false);
		m_sdxIEsTable = createIEsTable(true);
		
		m_vivadoIEsTablePanel.add(m_vivadoIEsSearchablePanel = new AbstractSearchablePanel((HResource) null) {
			{
				add(new HScrollPane(m_vivadoIEsTable));
			}
			
			@Override
			public Filterable getFilterable() {
				return m_vivadoIEsTable;
			}
			
		});

		m_sdxIEsTablePanel.add(m_sdxIEsSearchablePanel = new AbstractSearchablePanel((HResource) null) {
			{
				add(new HScrollPane(m_sdxIEsTable));
			}
			
			@Override
			public Filterable getFilterable() {
				return m_sdxIEsTable;
			}
			
		});

		m_vivadoIEsSearchablePanel.setSearchPanelShowing(true);
		m_vivadoIEsSearchablePanel.revalidate();
		m_vivadoIEsTablePanel.revalidate();
		
		// Only the vivado list was checked non-empty above, so this model is always set; the sdx
		// model below is guarded separately because its list may be empty.
		m_vivadoIEsTable.setModel(new _IEsTableModel(m_vivadoIEsList));
		
		// Column sizing is queued on the event thread so it runs after the new model has created
		// its columns; column 7 is the wide "Preview" column and column 2 the "Build Date" column.
		SwingUtilities.invokeLater(() -> {
			HTableUtils.fitAllColumns(m_vivadoIEsTable);
			
			TableColumn tc = m_vivadoIEsTable.getColumnModel().getColumn(7);
			tc.setMinWidth(2500);
			
			tc = m_vivadoIEsTable.getColumnModel().getColumn(2);
			tc.setMinWidth(100);
		});
		
		
		m_sdxIEsSearchablePanel.setSearchPanelShowing(true);
		m_sdxIEsSearchablePanel.revalidate();
		m_sdxIEsTablePanel.revalidate();

		if (m_sdxIEsTable != null && HCollectionUtils.isValid(m_sdxIEsList)) {			
			m_sdxIEsTable.setModel(new _IEsTableModel(m_sdxIEsList));
			
			SwingUtilities.invokeLater(() -> {
				HTableUtils.fitAllColumns(m_sdxIEsTable);
				
				TableColumn tc = m_sdxIEsTable.getColumnModel().getColumn(7);
				tc.setMinWidth(2500);
				
				tc = m_sdxIEsTable.getColumnModel().getColumn(2);
				tc.setMinWidth(100);
			});
		}
	}
	
	HTable createIEsTable(boolean isSDX) {
		HTable iesTable = new HTable((HResource) null) {
			
			@Override
			protected void processRightMouseEvent(MouseEvent me) {
				super.processRightMouseEvent(me);
				
				Point p = me.getPoint();
				
				// rowAtPoint gives a view row, which may differ from the list index once the table
				// is sorted, so it is mapped back with getActualRowAt before indexing the backing
				// list.
				int row = isSDX ? m_sdxIEsTable.getActualRowAt(rowAtPoint(p)) : m_vivadoIEsTable.getActualRowAt(rowAtPoint(p));
				// Selected rows are captured when the menu opens and are view indices; each one is
				// converted to a model row only when the remove action runs.
				int rows[] = isSDX ? m_sdxIEsTable.getSelectedRows() : m_vivadoIEsTable.getSelectedRows();
				int col = columnAtPoint(p);
				
				HPopupMenu m = new HPopupMenu();
				
				HMenuItem copyToClipboardMI = new HMenuItem("Copy to clipboard", (HResource) null);
				m.add(copyToClipboardMI);
				copyToClipboardMI.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						List<Object> ieList = isSDX ? m_sdxIEsList.get(row) : m_vivadoIEsList.get(row);
						
						// Column 8 shows the parent directory, so copying from it copies that
						// directory; any other column copies the preview text at index 6.
						if (col == 8) {
							String path = (String) ieList.get(7);
							HUtils.copyToClipboard(HFileUtils.getParentPath(path));
							
						} else {
							String ie = (String) ieList.get(6);
							HUtils.copyToClipboard(ie);
						}
					}
				});
				
				HMenuItem removeMI = new HMenuItem("Remove permanently", (HResource) null);
				m.add(removeMI);
				removeMI.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						int response = HOptionPane.showConfirmDialog(m_frame, "Are you sure you want to permanently remove the selected IE(s) from the database?", "Remove IE Permanently", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						if (response != JOptionPane.OK_OPTION) {
							return;
						}
						
						// Each selected row is only resolved to its directory and printed here;
						// nothing is deleted from the lists or tables.
						for (int r : rows) {
							int actualRow = isSDX ? m_sdxIEsTable.getActualRowAt(r) : m_vivadoIEsTable.getActualRowAt(r);
							List<Object> ieList = isSDX ? m_sdxIEsList.get(actualRow) : m_vivadoIEsList.get(actualRow);
							String path = HFileUtils.getParentPath((String) ieList.get(7));
							
							HSystem.out(path);
						}
						
					}
				});
				
				m.show((Component) me.getSource(), me.getX(), me.getY());
			}
			
			@Override
			public String getToolTipText(MouseEvent me) {
				Point p = me.getPoint();
				
				int row = isSDX ? m_sdxIEsTable.getActualRowAt(rowAtPoint(p)) : m_vivadoIEsTable.getActualRowAt(rowAtPoint(p));
				int col = columnAtPoint(p);
				
				// Columns 0 through 7 show the preview text as an HTML tooltip; the "Path" column
				// shows none.
				if (col <= 7) {
					List<Object> ieList = isSDX ? m_sdxIEsList.get(row) : m_vivadoIEsList.get(row);
					String ie = (String) ieList.get(6);
					
					// Line breaks are turned into HTML breaks so the multi-line preview keeps its
					// lines in the tooltip.
					ie = Strings.replaceString(ie, "\n", "<br>       ");
					
					return HtmlUtils.convertToHTML(ie);
				}
				
				return null;
			}
		};

		// The new table is stored in its field before the menu and tooltip handlers can run, since
		// those handlers read the field rather than this local reference.
		if (isSDX) {
			m_sdxIEsTable = iesTable;
			
		} else {
			m_vivadoIEsTable = iesTable;
		}

		if (isSDX) {
			m_sdxIEsTable.setSortable(true);
			m_sdxIEsTable.setRowSelectionAllowed(true);
			m_sdxIEsTable.setColumnSelectionAllowed(false);
			m_sdxIEsTable.setColumnResizable(true);
			m_sdxIEsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_sdxIEsTable.setReorderingAllowed(false);
			
		} else {
			m_vivadoIEsTable.setSortable(true);
			m_vivadoIEsTable.setRowSelectionAllowed(true);
			m_vivadoIEsTable.setColumnSelectionAllowed(false);
			m_vivadoIEsTable.setColumnResizable(true);
			m_vivadoIEsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_vivadoIEsTable.setReorderingAllowed(false);
		}
		
		return iesTable;
	}
	
	private class _IEsTableModel extends DefaultTableModel implements HeaderLineWrapModel {
		
		private List<List<Object>> m_iesList = null;
		
		private _IEsTableModel(List<List<Object>> iesList) {
			// The first inner list sets the column count, so this throws on an empty list; callers
			// must pass at least one row. The extra column holds the 1-based row number.
			super(iesList.size() + 1,  iesList.iterator().next().size() + 1);
			m_iesList = iesList;
		}
		
	    @Override
		public int getColumnCount() {
	    	if (m_iesList == null) {
	    		return 0;
	    	}
	    	
	        // Same sizing rule as the constructor: one column per inner-list entry plus the row
	        // number column.
	        return m_iesList.iterator().next().size() + 1;
	    }

		@Override
		public int getRowCount() {
			if (m_iesList == null) {
				return 0;
			}
			
			return m_iesList.size();
		}
		
	    @Override
		public Object getValueAt(int row, int col) {
	    	if (col == 0) {
	    		// Column 0 shows a 1-based row number; for example, model row 0 shows 1.
	    		return row + 1;
	    		
	    	} else {
		    	// Model column N maps to inner-list index N-1 because column 0 is the generated
		    	// row number, so column 8 "Path" reads index 7.
		    	Object value = m_iesList.get(row).get(col - 1);
		    	
				// The path column shows the containing directory
				if (col == 8) {
					String path = (String) value;
					path = HFileUtils.getParentPath(path);
				
					return path;
				}
		    	
		    	return value;
	    	}
	    }
	    
	    @Override
		public boolean isCellEditable(int row, int col) {
	        return false;
	    }

	    @Override
		public String getColumnName(int col) {
	    	switch (col) {
	    	case 0 :
	    		return "#";
	    	case 1 :
	    		return "User";
	    	case 2 :
	    		return "Build Date";
	    	case 3 :
	    		return "Build";
	    	case 4 :
	    		return "Timezone";
	    	case 5 :
	    		return "Version";
	    	case 6 :
	    		return "OS";
	    	case 7 :
	    		return "Preview";
	    	case 8 :
	    		return "Path";
	    		
	    	default :
	    		return "";
	    	}
	    }
	    
	    @Override
	    public Class<?> getColumnClass(int col) {
	    	if (col == 0) {
	    		return Integer.class;
	    		
	    	}  else if (col == 2) {
	    		return Date.class;
	    		
	    	} else {
	    		return String.class;
	    	}
	    }

		@Override
		public int getMaximumRows(int col) {
			// Column headers wrap to at most two lines.
			return 2;
		}

		public int getMinimumRows(int col) {
			return -1;
		}

		public int getPreferredWidth(int col) {
			return -1;
		}

		public int getPreferredRows(int col) {
			return -1;
		}
	}
}
