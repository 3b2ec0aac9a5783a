/*
 * Adds auto-resize entries to a table header's popup menu: one for the clicked column, added only
 * when a column was hit, and one that resizes all columns. Both actions read the elide style from
 * the first column of the HTable given at construction whose renderer is an HTableCellRenderer.
 * They switch that table to the DEFAULT style and repaint, run the JIDE TableUtils resize, then
 * restore the saved style and repaint again. Per-table client properties override the inherited
 * header and visible-row settings, and the menu text comes from GridResource in the header's
 * locale, captured on each popup.
 */
package ui.utils.jide.table.renderer;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.GridResource;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableSplitPane;
import com.jidesoft.grid.TableUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.HConstant;
import ui.utils.jide.table.HTable;

public class HAutoResizePopupMenuCustomizer extends AutoResizePopupMenuCustomizer {
	/**
	 * Set from the header on every customizePopupMenu call and read by getResourceString while the
	 * menu items are labelled, so it has to be assigned before those lookups.
	 */
	private Locale m_locale;
	/**
	 * Holds the HTable whose elide style is switched; the table actually resized is the one taken
	 * from the header, which may be a different table.
	 */
	private HTable m_table;

	public HAutoResizePopupMenuCustomizer(HTable table) {
		m_table = table;
	}

	@Override
	public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, final int clickingColumn) {
		m_locale = header.getLocale();
		// A negative clickingColumn means the click landed outside any column, so only the
		// resize-all entry is added.
		if(clickingColumn >= 0) {
			JMenuItem autoResizeColumn = new JMenuItem(getResourceString("TableColumnChooser.autoResize"));
			autoResizeColumn.setName("TableColumnChooser.autoResize");
			popup.add(autoResizeColumn);
			autoResizeColumn.addActionListener(new AbstractAction() {
				private static final long serialVersionUID = -8365626902184562238L;

				@Override
				public void actionPerformed(ActionEvent ae) {
					// Store the elide style used and reset it
					HConstant.ELIDE_STYLE elideStyle = null;

					if(clickingColumn >= 0) {
						if(m_table != null) {
							TableColumnModel columnModel = m_table.getColumnModel();
							if(columnModel != null) {
								// Only the first HTableCellRenderer found is consulted, and the
								// whole table is later set back to that one style. Under DEFAULT,
								// HTableCellRenderer does not abbreviate strings to the current
								// cell width, so the full text is in place while the column is
								// sized.
								for(int i = 0; i < columnModel.getColumnCount(); i++) {
									TableColumn column = columnModel.getColumn(i);
									TableCellRenderer renderer = column.getCellRenderer();
									if(renderer instanceof HTableCellRenderer) {
										elideStyle = ((HTableCellRenderer) renderer).getElideStyle();
										break;
									}
								}
							}

							// Temporarily reset the elide style of the table
							m_table.setElideStyle(HConstant.ELIDE_STYLE.DEFAULT);
							// Repaint the table
							m_table.repaint();
						}

						JTable table = header.getTable();
						// A client property on the table wins over the customizer's own setting;
						// any non-null value other than Boolean.TRUE counts as false.
						Object clientProperty = table.getClientProperty("AutoResize.considerHeader");
						boolean considerTableHeader;
						if(clientProperty != null) {
							considerTableHeader = Boolean.TRUE.equals(clientProperty);
						} else {
							considerTableHeader = isConsiderTableHeader();
						}
						clientProperty = table.getClientProperty("AutoResize.considerVisibleRowsOnly");
						boolean considerVisibleRows;
						if(clientProperty != null) {
							considerVisibleRows = Boolean.TRUE.equals(clientProperty);
						} else {
							considerVisibleRows = isConsiderVisibleRowsOnly();
						}
						int minimumWidth;
						int[] minimumWidths = getMinimumWidth();
						// The per-column minimum is looked up by the clicked index; with an array
						// of length 3, column 2 uses minimumWidths[2] while column 3 falls back to
						// -1.
						if(minimumWidths != null && minimumWidths.length > clickingColumn) {
							minimumWidth = minimumWidths[clickingColumn];
						}
						else {
							minimumWidth = -1;
						}
						// Only the header's own table is resized here, unlike the resize-all
						// action, which also covers sibling tables.
						TableUtils.autoResizeColumn(table, clickingColumn, considerTableHeader, considerVisibleRows, minimumWidth);

						// Now reset the table with the original elide style
						if(m_table != null) {
							m_table.setElideStyle(elideStyle);
							// Let's repaint the table
							m_table.repaint();
						}
					}
				}
			});
		}

		JMenuItem autoResizeAllColumns = new JMenuItem(getResourceString("TableColumnChooser.autoResizeAll"));
		autoResizeAllColumns.setName("TableColumnChooser.autoResizeAll");
		popup.add(autoResizeAllColumns);
		autoResizeAllColumns.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 4416998105999035855L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Save the elide style value to restore it later
				HConstant.ELIDE_STYLE elideStyle = null;
				if(m_table != null) {
					TableColumnModel columnModel = m_table.getColumnModel();
					if(columnModel != null) {
						for(int i = 0; i < columnModel.getColumnCount(); i++) {
							TableColumn column = columnModel.getColumn(i);
							TableCellRenderer renderer = column.getCellRenderer();
							if(renderer instanceof HTableCellRenderer) {
								elideStyle = ((HTableCellRenderer) renderer).getElideStyle();
								break;
							}
						}
					}

					// Temporarily reset it
					m_table.setElideStyle(HConstant.ELIDE_STYLE.DEFAULT);
					// Let's repaint the table
					m_table.repaint();
				}

				JTable table = header.getTable();

				// If this table is part of a TableScrollPane or TableSplitPane, resize all columns
				// of all tables
				java.util.List<JTable> tables = new ArrayList<>();
				// A table inside a TableScrollPane brings in the pane's row header, row footer and
				// main tables, in that order, skipping any that are null.
				if(table.getClientProperty("TableScrollPane.Parent") != null) {
					TableScrollPane pane = (TableScrollPane) table.getClientProperty("TableScrollPane.Parent");
					JTable rowHeaderTable = pane.getRowHeaderTable();
					if(rowHeaderTable != null) {
						tables.add(rowHeaderTable);
					}
					JTable rowFooterTable = pane.getRowFooterTable();
					if(rowFooterTable != null) {
						tables.add(rowFooterTable);
					}
					JTable mainTable = pane.getMainTable();
					if(mainTable != null) {
						tables.add(mainTable);
					}
				} else if(table.getClientProperty("TableSplitPane.Parent") != null) {
					// For a TableSplitPane the same three tables are gathered from every scroll
					// pane it holds, so all split sections are resized together.
					TableSplitPane splitPane = (TableSplitPane) table.getClientProperty("TableSplitPane.Parent");
					TableScrollPane[] panes = splitPane.getTableScrollPanes();
					for(TableScrollPane pane : panes) {
						JTable rowHeaderTable = pane.getRowHeaderTable();
						if(rowHeaderTable != null) {
							tables.add(rowHeaderTable);
						}
						JTable rowFooterTable = pane.getRowFooterTable();
						if(rowFooterTable != null) {
							tables.add(rowFooterTable);
						}
						JTable mainTable = pane.getMainTable();
						if(mainTable != null) {
							tables.add(mainTable);
						}
					}
				} else {
					tables.add(table);
				}

				for(JTable t : tables) {
					// Each gathered table is checked for its own client properties, so sibling
					// tables may be sized with different header and visible-row rules.
					Object clientProperty = t.getClientProperty("AutoResize.considerHeader");
					boolean considerTableHeader;
					if(clientProperty != null) {
						considerTableHeader = Boolean.TRUE.equals(clientProperty);
					} else {
						considerTableHeader = isConsiderTableHeader();
					}
					clientProperty = t.getClientProperty("AutoResize.considerVisibleRowsOnly");
					boolean considerVisibleRows;
					if(clientProperty != null) {
						considerVisibleRows = Boolean.TRUE.equals(clientProperty);
					} else {
						considerVisibleRows = isConsiderVisibleRowsOnly();
					}
					// The same minimum-width array from getMinimumWidth is passed for every table
					// gathered above.
					TableUtils.autoResizeAllColumns(t, getMinimumWidth(), considerTableHeader, considerVisibleRows);
				}

				// Reset the elide style back to its original value
				if(m_table != null) {
					m_table.setElideStyle(elideStyle);
					// Let's repaint the table
					m_table.repaint();
				}
			}
		});
	}

	protected String getResourceString(String key) {
		// Falls back to the JVM default locale when no popup has been customized yet.
		return GridResource.getResourceBundle(m_locale != null ? m_locale : Locale.getDefault()).getString(key);
	}

}
