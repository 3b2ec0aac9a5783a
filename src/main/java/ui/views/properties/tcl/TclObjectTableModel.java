package ui.views.properties.tcl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import ui.data.common.TclObject;
import ui.views.propeditor.IDataProvider;

/**
 * Table model for a generic Tcl object.
 */
class TclObjectTableModel extends AbstractTableModel implements
		PropertyChangeListener {
	/** data provider */
	private IDataProvider m_data;
	/** current Tcl object */
	private TclObject m_object;
	/** list of properties */
	private List<String> m_properties;
	/** set of hidden properties */
	private Set<String> m_hiddenProps;

	/**
	 * Constructor.
	 * 
	 * @param data
	 *            the property data provider
	 */
	public TclObjectTableModel(IDataProvider data) {
		m_data = data;
		m_properties = new ArrayList<String>();
		m_hiddenProps = new HashSet<String>();
	}

	/**
	 * Set the TclObject.
	 * 
	 * @param o
	 *            TclObject
	 */
	public void setObject(TclObject o) {
		List<String> props = null;

		// The same object, or null on both sides: the property list is recomputed and compared, so
		// a refresh with no changes fires no structure event.
		if ((o == null) ? m_object == null : o.equals(m_object)) {
			props = ((m_object != null) ? m_data.getProperties(m_object)
					: new ArrayList<String>());
			// Hidden (parked) properties are always filtered out of the list before it is compared
			// or stored.
			props.removeAll(m_hiddenProps);
			if (m_properties.equals(props)) {
				return; // No changes of property list
			}
		}

		m_object = o;
		if (props != null) {
			// This reuses the list that was already computed and filtered above instead of asking
			// the provider again.
			m_properties = props;
		} else {
			m_properties = ((m_object != null) ? m_data
					.getProperties(m_object) : new ArrayList<String>());
			m_properties.removeAll(m_hiddenProps);
		}

		// A structure change is fired on every real change; since the table does not auto-create
		// columns, the existing columns are kept.
		fireTableStructureChanged();
	}

	/**
	 * Get the TclObject that is being rendered as a table.
	 * 
	 * @return TclObject that is being rendered as a table
	 */
	public TclObject getObject() {
		return m_object;
	}

	/**
	 * Get the type of a property value identified by row index.
	 * 
	 * @param rowIndex
	 *            row index
	 * @return type of the property value
	 */
	public Class getType(int rowIndex) {
		// rowIndex must be a model index; a view index gives the wrong property once the rows are
		// sorted.
		String property = m_properties.get(rowIndex);
		return m_data.getType(m_object, property);
	}

	/**
	 * Get the value range for the properties that have value range.
	 * 
	 * @param rowIndex
	 *            the row index of the property
	 * @return range array of the property
	 */
	public Object[] getValueRange(int rowIndex) {
		String property = m_properties.get(rowIndex);
		return m_data.getValueRange(m_object, property);
	}

	/**
	 * Get the description for the properties that have description.
	 * 
	 * @param rowIndex
	 *            the row index of the property
	 * @return description of the property
	 */
	public String getDescription(int rowIndex) {
		String property = m_properties.get(rowIndex);
		return m_data.getDescription(m_object, property);
	}

	/**
	 * Is the specified property of this TclObject enumerated?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is enumerated; false otherwise
	 */
	public boolean isEnumerated(String pname) {
		return m_data.isEnumerated(m_object, pname);
	}

	/**
	 * Does the specified property of this TclObject have a value range?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property has a value range; false otherwise
	 */
	public boolean isRangeSet(String pname) {
		return m_data.isRangeSet(m_object, pname);
	}

    /**
     * Is the specified property of this TclObject a project file?
     * @param pname property name
     * @return true if the property is a project file, false otherwise
     */
	public boolean isProjectFile(String pname) {
		return m_data.isProjectFile(m_object, pname);
	}

	/**
	 * Is the specified property of this TclObject a ncr file?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is a ncr file; false otherwise
	 */
	public boolean isNcrFile(String pname) {
		return m_data.isNcrFile(m_object, pname);
	}

	/**
	 * Reset the specified property of this TclObject.
	 * 
	 * @param pname
	 *            property name
	 */
	public void resetValue(String pname) {
		m_data.resetValue(m_object, pname);
	}

	/**
	 * Is the specified property of this TclObject resettable?
	 * 
	 * @param pname
	 *            property name
	 * @return true if the property is resettable; false otherwise
	 */
	public boolean isResettable(String pname) {
		return m_data.isResettable(m_object, pname);
	}

	/**
	 * Returns the number of rows/properties in the model.
	 * 
	 * @return the number of rows in the model
	 */
	public int getRowCount() {
		return m_properties.size();
	}

	/**
	 * Returns the number of columns/attributes in the model.
	 * 
	 * @return the number of columns in the model
	 */
	public int getColumnCount() {
		// There are exactly two columns: 0 is the property name and 1 is its value.
		return 2;
	}

	/**
	 * Returns the name of the column at indicated columnIndex.
	 * 
	 * @param columnIndex
	 *            column index
	 * @return column name
	 */
	public String getColumnName(int columnIndex) {
		return (columnIndex == 0) ? "Name" : "Value";
	}

	/**
	 * Returns true if the cell at rowIndex and columnIndex is editable.
	 * 
	 * @param rowIndex
	 *            row index of the cell
	 * @param columnIndex
	 *            column index of the cell
	 * @return true if the cell is editable; false otherwise
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 1) {
			String property = m_properties.get(rowIndex);
			return m_data.isEditable(m_object, property);
		}
		// The name column is never editable.
		return false;
	}

	/**
	 * Returns the value for the cell at columnIndex and rowIndex.
	 * 
	 * @param rowIndex
	 *            row index of the cell
	 * @param columnIndex
	 *            column index of the cell
	 * @return Object value of the cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (m_object == null) {
			// With no object, every cell reads as null; the table tolerates this in
			// getCellRenderer through its catch.
			return null;
		}

		String pname = m_properties.get(rowIndex);
		if (columnIndex == 0) {
			return pname;
		} else if (columnIndex == 1) {
			return m_data.getValue(m_object, pname);
		} else {
			// Any column other than 0 or 1 is rejected rather than returning null.
			throw new IndexOutOfBoundsException(
					"only 2 columns in tcl object table");
		}
	}

	/**
	 * Sets the value for the cell.
	 * 
	 * @param aValue
	 *            the new value
	 * @param rowIndex
	 *            row index of the cell
	 * @param columnIndex
	 *            column index of the cell
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only the value column is writable; this is checked only when assertions are enabled.
		assert (columnIndex == 1);

		String property = m_properties.get(rowIndex);
		m_data.setValue(m_object, property, aValue);
	}

	/**
	 * Updates the hidden properties when the parking lot property changes.
	 * 
	 * @param evt
	 *            A PropertyChangeEvent object describing the event source and
	 *            the property that has changed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("TclObjectView.ParkingLot")) {
			if (evt.getOldValue() instanceof Collection) {
				// The old parking-lot set is removed before the new one is added, so properties in
				// both sets stay hidden.
				m_hiddenProps.removeAll((Collection) evt.getOldValue());
			}

			if (evt.getNewValue() instanceof Collection) {
				m_hiddenProps.addAll((Collection) evt.getNewValue());
			}

			// repopulate the table with the current object
			setObject(getObject());
		}
	}
}
