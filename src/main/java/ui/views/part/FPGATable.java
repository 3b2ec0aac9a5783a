package ui.views.part;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;

public class FPGATable extends HTable implements PartUtils.Updatable {
	private PartUtils.FPGAProvider m_partProvider;

	public FPGATable(PartUtils.FPGAProvider partProvider, HResource resource) {
		super(resource);

		m_partProvider = partProvider;

		setSortable();

		setModel(new FPGATableModel(m_partProvider));

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Auto-size the columns with my custom column auto-sizing method
		HTableUtils.sizeAllColumns(this);
	}

	/**
	 * Get the selected object.
	 * 
	 * @return the selected object or <code>null</code> if there is no selection.
	 */
	public DeviceInfo getSelectedObject() {
		int rowIndex = getSelectedRow();
		return rowIndex >= 0 ? getPart(rowIndex) : null;
	}

	@Override
	public void autoResized() {
		// Assumes the Part column is present, which holds once update has rebuilt the columns.
		TableColumn partColumn = HTableUtils.findTableColumn(this, "Part");
		partColumn.setPreferredWidth(SwingUtils.scaleSize(230.0F));
		// Stores the forced Part width so it becomes the saved preference.
		getTableColumnPreferenceKeeper().storeTableColumnPreference();

		int rowIndex = getSelectedRow();
		if (rowIndex >= 0) {
			scrollRowToVisible(rowIndex);
		}
	}

	@Override
	public void update() {
		// The column preference is saved before the model rebuild, which resets the columns, and
		// is restored afterwards.
		String pref = TableUtils.getTablePreferenceByName(this);
		// The selection is kept as a part, not a row index, because rows can move or vanish after
		// the rebuild.
		DeviceInfo selection = getSelectedObject();
		((PartUtils.Updatable) TableModelWrapperUtils.getActualTableModel(getModel())).update();

		// Returns -1 when the old part is gone or there was no selection, and the selection is
		// then cleared.
		int rowIndex = getRowIndex(selection);
		if (rowIndex >= 0) {
			setSelectedRow(rowIndex);
			scrollRowToVisible(rowIndex);
		} else {
			clearSelection();
		}

		TableUtils.setTablePreferenceByName(this, pref);

		// The popup is rebuilt on every update so its menu item's enabled state follows the new
		// row count.
		installPopup();
	}

	@Override
	public void reset() {
		update();
	}

	/**
	 * Gets the part given a row index.
	 * 
	 * @param rowIndex The row index.
	 * @return The part.
	 */
	public DeviceInfo getPart(int rowIndex) {
		// Get the inner model
		FPGATableModel model = HTableUtils.getInnerModel(this, FPGATableModel.class);
		// Convert the view row to the model row
		int row = HTableUtils.getInnerModelRow(this, rowIndex);
		return model.getPart(row);
	}

	/**
	 * Gets the row index for the specified FPGA.
	 * 
	 * @param fpga The FPGA from which to find the row index.
	 * @return Returns the row index for the specified FPGA.
	 */
	public int getRowIndex(DeviceInfo fpga) {
		if (fpga == null) {
			return -1;
		}

		for (int rowIndex = 0, rowCount = getRowCount(); rowIndex < rowCount; rowIndex++) {
			// Compares parts through the view, so the index found is a view row that works under
			// sorting and filtering.
			if (fpga.equals(getPart(rowIndex))) {
				return rowIndex;
			}
		}

		return -1;
	}

	/**
	 * The table model used by the part table.
	 */
	private class FPGATableModel extends AbstractTableModel implements PartUtils.Updatable {
		/**
		 * The part provider for the table.
		 */
		private PartUtils.FPGAProvider m_partProvider;
		/**
		 * Contains all of the parts for the table.
		 */
		private List<DeviceInfo> m_parts;
		/**
		 * List of column names.
		 */
		private List<String> m_columnNames;
		/**
		 * List of column types.
		 */
		private List<Class<?>> m_columnTypes;
		/**
		 * Filter field to be associated with the table.
		 */
		@SuppressWarnings("unused")
		private QuickTableFilterField m_filterField;
		/**
		 * Map of part property column indexes to their IDs.
		 */
		private Map<Integer, String> m_partProps;

		/**
		 * Constructor for the part table model.
		 * 
		 * @param partProvider The part provider for the table.
		 */
		public FPGATableModel(PartUtils.FPGAProvider partProvider) {
			// Set the part provider
			m_partProvider = partProvider;
			// Create containers for parts, columns, and column classes
			m_parts = new ArrayList<DeviceInfo>();
			m_columnNames = new ArrayList<String>();
			m_columnTypes = new ArrayList<Class<?>>();
			m_partProps = new HashMap<Integer, String>();
		}

		@Override
		public int getRowCount() {
			return m_parts.size();
		}

		@Override
		public int getColumnCount() {
			return m_columnNames.size();
		}

		@Override
		public String getColumnName(int columnIndex) {
			return m_columnNames.get(columnIndex);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return m_columnTypes.get(columnIndex);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			DeviceInfo part = m_parts.get(rowIndex);
			Class<?> type = getColumnClass(columnIndex);
			// Column types are marker classes that pick which part value a cell shows, so columns
			// never need fixed indexes.
			if (type == DeviceInfo.class) {
				return part;
			} else if (type == PartProp.class) {
				// Property columns resolve their ID through the column index, so two families with
				// the same pretty name for different IDs keep separate map entries.
				return part.getDevicePropertyValue(m_partProps.get(columnIndex));
			} else if (type == PartPinCount.class) {
				return part.getPinCount();
			} else {
				assert false : "should never get here"; //$NON-NLS-1$
			}
			return null;
		}

		/**
		 * Gets the part given a row index.
		 * 
		 * @param rowIndex The row index.
		 * @return The part.
		 */
		public DeviceInfo getPart(int rowIndex) {
			// A negative row gives null rather than an exception; indexes past the end still
			// throw.
			return (rowIndex >= 0 ? m_parts.get(rowIndex) : null);
		}

		@Override
		public void update() {
			m_parts.clear();
			m_columnTypes.clear();
			m_columnNames.clear();
			m_partProps.clear();

			m_parts.addAll(m_partProvider.getFPGAs());

			// Add column for the part
			m_columnNames.add("Part");
			m_columnTypes.add(DeviceInfo.class);

			// Add column for the pin count
			m_columnNames.add("I/O Pin Count");
			m_columnTypes.add(PartPinCount.class);

			Set<DeviceFamily> deviceFamilies = new HashSet<DeviceFamily>(m_partProvider.getFamilies());
			// Filtering the enum values keeps columns in declaration order instead of hash-set
			// order, so column order stays stable between updates.
			List<DeviceFamily> orderedDevFams = Arrays.stream(DeviceFamily.values()).filter(deviceFamilies::contains)
					.collect(Collectors.toList());

			// Add the part property columns.
			// some families may have the same properties, each is added only once
			List<String> propNames = new ArrayList<String>();
			for (DeviceFamily devFam : orderedDevFams) {
				// A property ID already added by an earlier family is skipped, so each property
				// gets one column however many families share it.
				List<String> pNames = devFam.getDevicePropertyNames().stream().filter(pn -> !propNames.contains(pn))
						.collect(Collectors.toList());
				propNames.addAll(pNames);
				for (String propID : pNames) {
					String prettyName = devFam.getDevicePropertyPrettyName(propID);
					m_partProps.put(m_columnNames.size(), propID);
					m_columnNames.add(prettyName);
					m_columnTypes.add(PartProp.class);
				}

			}

			// The column set is rebuilt on every update, so the structure event is needed for the
			// table to recreate its columns.
			fireTableStructureChanged();
		}

		@Override
		public void reset() {
			update();
		}

	}

	private interface PartProp {
		// Nothing to serve as a type
	}

	private interface PartPinCount {
		// Nothing to serve as a type
	}

	@Override
	protected Comparator createRowComparator() {
		return Strings.getNaturalComparator();
	}

	/**
	 * Install the popup.
	 */
	private void installPopup() {
		// Create the export to spreadsheet actions
		Action exportToSpreadsheet = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new ExportToSpreadsheetDialog(FPGATable.this).showDialog();
			}
		};

		// Create resource for the export to spreadsheet actions
		HResource resource = null;
		String tip = "Export to Spreadsheet"; //$NON-NLS-1$
		exportToSpreadsheet.putValue(Action.NAME, "Export to Spreadsheet...");
		exportToSpreadsheet.putValue(Action.SHORT_DESCRIPTION, tip);
		exportToSpreadsheet.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(resource));

		// Create the context menu
		JPopupMenu popup = new HPopupMenu();

		// Create and add the export to spreadsheet menu item
		HMenuItem menuItem = new HMenuItem(exportToSpreadsheet, resource);
		// Export is disabled when the table has no rows.
		menuItem.setEnabled(getRowCount() > 0);
		popup.add(menuItem);

		// Attach the popup to the component
		setComponentPopupMenu(popup);
	}
}
