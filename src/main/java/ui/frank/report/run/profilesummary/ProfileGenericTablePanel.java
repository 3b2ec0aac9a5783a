/*
 * Shows one protobuf GenericTable, whose headers define the columns (title, tooltip, value type)
 * and whose entries define the rows. The model reads the protobuf directly, with no data provider.
 * The object type comes from the first header and decides two things: whether column 0 gets the
 * selectable icon renderer, and what getObject builds from that column's text. For example, a
 * DEVICE table turns the name in column 0 into a ProfileSumDevice holding a device with only that
 * name set. Each column's renderer is picked from its header type: floats use the
 * significant-digit renderer and ints a default HTableCellRenderer.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.profilesummary.ProfileSumDevice;
import ui.frank.model.profilesummary.ProfileSumMemory;
import ui.frank.model.profilesummary.ProfileSumNocPort;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Creates contents for a generic table
 * 
 */
public class ProfileGenericTablePanel extends ProfileBaseTablePanel {

	private Profile.GenericTable m_data;
	private ProfileGenericTableModel m_tableModel;
	private VitisObject.VitisObjectType m_objectType = VitisObject.VitisObjectType.UNKNOWN_OBJECT;

	/**
	 * Constructor
	 */
	ProfileGenericTablePanel(Profile.ProfileSummary summary, Profile.GenericTable data) {
		// Passes a null resource; getName supplies the table's title from the data instead.
		super(summary, (HResource) null);
		String tip = "Generic Table";
		m_data = data;
		m_tableModel = new ProfileGenericTableModel();
		// With no headers the type stays UNKNOWN_OBJECT, so no column gets the icon renderer and
		// getObject returns null.
		if (m_data.getHeadersCount() > 0) {
			m_objectType = m_data.getHeaders(0).getObjectType();
		}
		this.setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public String getName() {
		// Uses the protobuf title as the panel name, and an empty string when there is no data.
		return m_data != null ? m_data.getTitle() : "";
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.GENERIC;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}

	/**
	 * Add selectable table support to the shell table plus tool tips
	 */
	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {

				// The renderer is chosen from the header at the same index as the column.
				Profile.GenericHeader header = m_data.getHeaders(columnIndex);
				switch (header.getType()) {
				case TYPE_FLOAT:
					return new HTableCellRenderer(false, this.getSignificantDigits());
				case TYPE_INT:
					return new HTableCellRenderer();
				case TYPE_STRING:
					// Only column 0 can be selectable, and only when the table declares a known
					// object type; other string columns use the base renderer.
					if (columnIndex == 0 && m_objectType != VitisObject.VitisObjectType.UNKNOWN_OBJECT) {
						return new AbstractSelectableTablePanel.CellRenderer(ProfileGenericTablePanel.this) {
							@Override
							protected boolean isIconColumn(int column) {
								return true;
							}
						};
					} else {
						return super.createTableColumnCellRenderer(columnIndex);
					}
				default:
					// Any other header type, such as TYPE_BOOL, falls back to the base renderer.
					return super.createTableColumnCellRenderer(columnIndex);
				}
			}

			@Override
			protected ProfileInfo.TableType getTableType() {
				return ProfileGenericTablePanel.this.getTableType();
			}
		};
		return m_table;
	}

	/**
	 * Refresh the table model.
	 */
	@Override
	public void initSelectableTable(Iterator iter) {
		m_tableModel.initTable(iter);
	}

	/**
	 * based on the row index return a Selectable object for the first column, depending on the table's object type
	 */
	@Override
	public Selectable getObject(int row) {
		// first check to make sure we should be returning anything
		if (m_tableModel.getColumnCount() < 1) {
			return null;
		}
		Object object = m_tableModel.getValueAt(row, 0);
		if (object == null) {
			// A missing cell means there is no name to resolve.
			return null;
		}
		// toString makes any column-0 value usable as a name, e.g. an int value 5 becomes "5".
		String name = object.toString();

		// Each object type becomes a different selectable wrapper built from the name alone. Types
		// not listed, including UNKNOWN_OBJECT, yield null.
		switch (m_objectType) {
		case DEVICE:
			VitisObject.Device device = VitisObject.Device.newBuilder().setName(name).build();
			return new ProfileSumDevice(device);
		case NOC_PORT:
			return new ProfileSumNocPort(name);
		case GLOBAL_MEMORY:
		case MEMORY_ELEMENT:
			return new ProfileSumMemory(name);
		case AIE_TILE:
			// AIE tiles are resolved by name through ProfileAieHelper rather than by a new
			// wrapper.
			return ProfileAieHelper.getSelectableAieObject(name);
		default:
			return null;
		}
	}

	/**
	 * No popup menu items for this table.
	 */
	@Override
	protected void initPopup(JPopupMenu p) {
	}

	/** custom table model */
	private class ProfileGenericTableModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * constructor
		 */
		ProfileGenericTableModel() {
		}

		public void initTable(Iterator iter) {
			// Re-reads from the same m_data; the iterator is ignored.
			this.fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// The row count is the number of protobuf entries.
			return m_data.getEntriesList().size();
		}

		@Override
		public int getColumnCount() {
			// The column count equals the number of headers, so each entry's values line up with
			// headers by index.
			return m_data.getHeadersCount();
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			Profile.GenericHeader header = m_data.getHeaders(columnIndex);
			// The declared class follows the header type, and any type not listed, including
			// strings, is reported as String.
			switch (header.getType()) {
			case TYPE_FLOAT:
				return Float.class;
			case TYPE_INT:
				return Integer.class;
			case TYPE_BOOL:
				return Boolean.class;
			default:
				return String.class;
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			return m_data.getHeaders(columnIndex).getTitle();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			Profile.GenericEntry entry = m_data.getEntries(rowIndex);
			Profile.GenericValue value = entry.getValues(columnIndex);
	        // The value is boxed according to whichever oneof field is set in the cell.
	        switch (value.getValueOneofCase()) {
	            case VALUE_INT:
	            	return value.getValueInt();
	            case VALUE_BOOL:
	            	return value.getValueBool();
	            case VALUE_FLOAT:
	            	return value.getValueFloat();
	            case VALUE_STRING:
	            	return value.getValueString();
	            default:
	            	// A cell with no value set shows as an empty string.
	            	return "";
	        }
		}

		public String getToolTipText(int col) {
			// Tooltips come from the header at the same index as the column.
			return m_data.getHeaders(col).getTooltip();
		}
	}
}
