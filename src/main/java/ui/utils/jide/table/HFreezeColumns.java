/*
 * Replaces a JTable that already sits in a JScrollPane with a JIDE TableScrollPane that can freeze
 * leading columns. freezeColumns wraps the table's model in MultiModel, which forwards data calls
 * to the actual model and marks columns up to the freeze index as header columns. It then swaps
 * the new pane into the scroll pane's parent. The customizer, StandardCustomizer by default,
 * copies the original table's look and wiring onto each table the pane creates. setFreezeColumn,
 * also reachable from a popup item the customizer adds, moves the boundary and fires a structure
 * change for the pane.
 */
package ui.utils.jide.table;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableModelWrapper;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class HFreezeColumns {

	private HFreezeColumns() {}
	
/**
 * actualTable must have a JScrollPane ancestor, or IllegalStateException is thrown. When
 * tableProvider is given, it builds each table in place of the pane's default createTable.
 */
public static TableScrollPane freezeColumns(final JTable actualTable, BiConsumer<TableScrollPane,JTable> customizer,
			final BiFunction<TableModel, Boolean, JTable> tableProvider) {

		final BiConsumer<TableScrollPane, JTable> customizerImpl =
				customizer == null ? new StandardCustomizer(actualTable) : customizer;

		JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, actualTable);
		if (scrollPane == null) {
			
			throw new IllegalStateException("could not find scroll pane");
		}
		
		// A new MultiModel has freeze index 0, so the first column is frozen until setFreezeColumn
		// changes it.
		MultiModel model = new MultiModel(actualTable.getModel());

		TableScrollPane pane = new TableScrollPane(model) {
		
			protected void customizeTable(JTable table) {

				customizerImpl.accept(this, table);
			}
			
			protected JTable createTable(TableModel model, boolean sortable) {
				
				if (tableProvider == null) {
				
					return super.createTable(model, sortable);
				}
				return tableProvider.apply(model, sortable);
			}
			
		};

		Container parent = scrollPane.getParent();
		parent.remove(scrollPane);
		parent.add(pane);

		return pane;
	}

	/**
	 * The pane's model must be a MultiModel like the one freezeColumns creates, or the cast throws
	 * ClassCastException. Index -1 leaves every column regular, and index n freezes columns 0
	 * through n.
	 */
	public static void setFreezeColumn(TableScrollPane pane, int index) {
		
		MultiModel model = (MultiModel) pane.getModel();

		model.setFreezeColumn(index);
		
		model.fireTableStructureChanged();
	}
	
	public static class StandardCustomizer implements BiConsumer<TableScrollPane, JTable> {
	
		private JTable m_originalTable;
		
		public StandardCustomizer(JTable originalTable) {
			
			m_originalTable = originalTable;
		}
		
		@Override
		public void accept(TableScrollPane scrollPane, JTable table) {

			m_originalTable.getModel().addTableModelListener(table); // doesn't happen automatically
			// Selection mirrors one way. Each row changed in the new table is added to or removed
			// from the original table at the same index, skipping indices beyond its row count and
			// rows already in the matching state.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {

					for (int row = e.getFirstIndex(); row <= e.getLastIndex(); row++) {

						if ((row >= 0) && (row < m_originalTable.getRowCount())) {

							boolean selected = table.isRowSelected(row);
							if (m_originalTable.isRowSelected(row) != selected) {

								if (selected) {

									m_originalTable.addRowSelectionInterval(row, row);
								} else {

									m_originalTable.removeRowSelectionInterval(row, row);
								}
							}
						}
					}
				}
			});
			int selectionMode = m_originalTable.getSelectionModel().getSelectionMode();
			table.setSelectionMode(selectionMode);

			// Default renderers and editors are collected per column class, so columns sharing a
			// class produce one map entry. They are then installed on the new table so its cells
			// render and edit like the original's.
			Map<Class<?>, TableCellRenderer> renderers = new HashMap<>();
			Map<Class<?>, TableCellEditor> editors = new HashMap<>();
			for (int column = 0; column < m_originalTable.getColumnCount(); column++) {

				Class<?> type = m_originalTable.getColumnClass(column);
				TableCellRenderer renderer = m_originalTable.getDefaultRenderer(type);
				if (renderer != null) {

					renderers.put(type, renderer);
				}
				TableCellEditor editor = m_originalTable.getDefaultEditor(type);
				if (editor != null) {

					editors.put(type, editor);
				}
			}
			for (Class<?> type : renderers.keySet()) {

				table.setDefaultRenderer(type, renderers.get(type));
			}
			for (Class<?> type : editors.keySet()) {

				table.setDefaultEditor(type, editors.get(type));
			}
			table.setAutoResizeMode(m_originalTable.getAutoResizeMode());
			table.setIntercellSpacing(m_originalTable.getIntercellSpacing());
			HTableUtils.setDefaultHeaderRenderer(table);
			HTableUtils.applyColorPreferences(table);
			// The popup is the same instance the original table uses, which is why
			// addFreezeIndexSelectorMenuItem checks for an existing item first.
			table.setComponentPopupMenu(m_originalTable.getComponentPopupMenu());
			addFreezeIndexSelectorMenuItem(scrollPane, table);
			table.setRowHeight(m_originalTable.getRowHeight());
			HTableUtils.sizeAllColumns(table);
		}
	}


	/**
	 * Adds the item only when the table has a popup that lacks an item of that name, so repeated
	 * calls add it once. Valid input runs from -1 to columnCount - 1. With 5 columns, entering 7
	 * shows a message and reopens the prompt through the recursive call. Non-numeric text or a
	 * cancelled dialog leaves the freeze index unchanged.
	 */
	protected static void addFreezeIndexSelectorMenuItem(final TableScrollPane scrollPane, JTable origTable) {

		String name = "Set Freeze Index...";
		final JPopupMenu menu = origTable != null ? origTable.getComponentPopupMenu() : null;
		if ((menu != null) &&
				(SwingUtils.findMenuItem(menu, name) < 0)) {

			Action selectFreezeIndex = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {

					Object result = HOptionPane.showInputDialog(menu,
							"Add a column index to freeze.\n-1 clears frozen columns.",
							"Set Freeze Index", JOptionPane.INFORMATION_MESSAGE, null, null, null);
					if (result != null) {

						try {

							int index = Integer.parseInt(result.toString());
							int columnCount = scrollPane.getModel().getColumnCount();
							if ((index < -1) || (index >= columnCount)) {

								String msg = "Index must be between -1 and " + (columnCount - 1);
								HOptionPane.showMessageDialog(menu, msg, "Set Freeze Index", JOptionPane.INFORMATION_MESSAGE);
								actionPerformed(e);
								return;
							}
							setFreezeColumn(scrollPane, index);
						} catch (ClassCastException ex) {

						} catch (NumberFormatException ex) {

						}
					}
				}
			};
			selectFreezeIndex.putValue(Action.NAME, name);
			menu.add(selectFreezeIndex);
		}
	}
	
	/**
	 * A pass-through model whose only state of its own is the freeze index. getTableIndex returns
	 * 0, and both context getters return null for every cell.
	 */
	public static class MultiModel extends AbstractTableModel implements TableModelWrapper, MultiTableModel {

		private TableModel m_actualModel;

		private int m_frozenColumnIndex = 0;

		public MultiModel(TableModel actualModel) {

			m_actualModel = actualModel;
		}

		public void setFreezeColumn(int index) {

			m_frozenColumnIndex = index;
		}

		/**
		 * With index 1, columns 0 and 1 are HEADER_COLUMN and the rest are REGULAR_COLUMN; with
		 * -1, every column is REGULAR_COLUMN.
		 */
		public int getColumnType(int columnIndex) {

			return (columnIndex <= m_frozenColumnIndex) ? MultiTableModel.HEADER_COLUMN : MultiTableModel.REGULAR_COLUMN;
		}

		@Override
		public int getTableIndex(int columnIndex) {

			return 0;
		}

		@Override
		public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {

			return null;
		}

		@Override
		public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {

			return null;
		}

		@Override
		public Class<?> getCellClassAt(int rowIndex, int columnIndex) {

			return getActualModel().getColumnClass(columnIndex);
		}

		@Override
		public TableModel getActualModel() {

			return m_actualModel;
		}

		@Override
		public int getRowCount() {

			return getActualModel().getRowCount();
		}

		@Override
		public int getColumnCount() {

			return getActualModel().getColumnCount();
		}
		
		@Override
		public String getColumnName(int columnIndex) {

			return getActualModel().getColumnName(columnIndex);
		}
		
		@Override
		public Class<?> getColumnClass(int columnIndex) {

			return getActualModel().getColumnClass(columnIndex);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			return getActualModel().isCellEditable(rowIndex, columnIndex);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			return getActualModel().getValueAt(rowIndex, columnIndex);
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			getActualModel().setValueAt(aValue, rowIndex, columnIndex);
		}
	}

	/**
	 * Forwards the actual model's changes to multiTable while keeping its selection and stored
	 * table preference. The column-0 value of the selected row is remembered, the event is
	 * applied, and then every row whose column-0 value equals it is selected and scrolled into
	 * view. Only one selected row is remembered, but duplicates of its value all end up selected.
	 */
	public static void addListener(final JTable actualTable, final JTable multiTable) {
	
		actualTable.getModel().addTableModelListener(new TableModelListener() {
			
			public void tableChanged(TableModelEvent e) {

				String pref = TableUtils.getTablePreferenceByName(multiTable);
				Object selection = null;
				int selectedRow = multiTable.getSelectedRow();
				if ((selectedRow >= 0) && (selectedRow < actualTable.getRowCount())) {

					selection = actualTable.getValueAt(selectedRow, 0);
				}
				multiTable.tableChanged(e);
				if (selection != null) {

					for (int rowIndex = 0; rowIndex < multiTable.getRowCount(); rowIndex++) {

						Object val = actualTable.getValueAt(rowIndex, 0);
						if ((val != null) && val.equals(selection)) {

							multiTable.addRowSelectionInterval(rowIndex, rowIndex);
							multiTable.scrollRectToVisible(multiTable.getCellRect(rowIndex, 0, true));
						}
					}
				}
				TableUtils.setTablePreferenceByName(multiTable, pref);
			}
		});
	}
}
