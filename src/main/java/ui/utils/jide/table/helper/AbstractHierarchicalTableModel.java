package ui.utils.jide.table.helper;

import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This is an implementation of HierarchicalTableModel based on the requirement of HierarchicalTable.
 * It is table model. 
 * <p>
 * It doesn't have any expandable rows.
 */
public abstract  class AbstractHierarchicalTableModel<T extends Row> extends AbstractSpanTableModel implements HierarchicalTableModel
{
    private List<T> _rows;

    /**
     * Creates an empty model.
     */
    public AbstractHierarchicalTableModel()
    {
		setOriginalRows(new ArrayList<>());
    }

    /**
     * Creates a model with rows passed inside.
     * @param rows rows which will displayed in the table
     */
    protected AbstractHierarchicalTableModel(List<? extends T> rows)
    {
		setOriginalRows(rows);
    }
    
    /**
	 * Sets the original rows to built the final rows data structure. Normally you just use this method to set the original rows.
	 * The getRows method will return the final rows data structure.
	 *
	 * @param rows the original rows data structure.
	 */
    public void setOriginalRows(List<? extends T> rows) {
    	if(rows == null){
    		rows = new ArrayList<T>();
    	}    	
    	// Passing null is treated as an empty list, so getRows never throws after this call.
    	_rows = buildRows(rows);
		fireTableDataChanged();
    }
    
	/**
	 * This method will be called by the setOriginalRows method. You can override this method to build your own data structure.
	 */
	protected List<T> buildRows(List<? extends T> rows) {
		// Rows are collected into the new list without firing events; the table-data-changed event
		// afterwards resynchronises the view.
		List<T> returnList = createRows();
        if(rows != null) {
            for(T row: rows) {
                returnList.add(row);
            }
        }
        return returnList;
	}

	protected List<T> createRows() {
		return new Vector<T>();
	}

	private void add(List<T> list, T row) {
		list.add(row);
		// The index is looked up with indexOf, so a row already in the list is reported at its
		// first position, not the new one.
		int index = getRowIndex(row);
		fireTableRowsInserted(index, index);
	}
	
	private void add(List<T> list, T row, int index) {
		list.add(index, row);
		fireTableRowsInserted(index, index);
	}

	/**
	 * Appends a row to the end of the row list.
	 *
	 * @param row the row to add. 
	 */
	public void addRow(T row) {
		add(getRows(), row);
	}
    
	public void addRow(int index, T row) {
		addRow(index, row, false);
	}
	
	/**
	 * With before false the row goes after the index, e.g. index 2 inserts at 3; an index of -1
	 * means after the last row, or at the front when before is true.
	 */
	public void addRow(int index, T row, boolean before) {
		
		if(getRowCount() == 0) {
			if(before) {
				index = 0;
			}
			else {
				index = -1;
			}
		}
		else if(index == -1){
			if(before) {
				index = 0;
			}
			else {
				index = getRowCount() - 1;
			}
		}   	
		if(before) {
			add(getRows(), row, index);
		}
		else {
			add(getRows(), row, ++index);
		}
	}

	/**
     * Remove a row from the model based on row instance.
     *
     * @param row the row to be removed
     */
	public void removeRow(T row) {
		if(row != null){
			int indexToDelete = getRowIndex(row);
			getRows().remove(row);
			fireTableRowsDeleted(indexToDelete, indexToDelete);
		}
	}

    /**
     * Remove a row from the model based on index.
     *
     * @param rowIndex the row index of row to be removed
     */
    public void removeRow(int rowIndex) {
        T row = getRowAt(rowIndex);
        if (row != null) {
            removeRow(row);
        }
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Row row = (Row) getRowAt(rowIndex);
        if (row == null)
            return;

        row.setValueAt(aValue, columnIndex);
        fireTableCellUpdated(rowIndex, columnIndex);
    }

	/**
	 * {@inheritDoc}
	 */    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Row row = (Row) getRowAt(rowIndex);
        return row != null && row.isCellEditable(columnIndex);
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public int getRowCount() {
    	if(_rows != null) {
    		return getRows().size();
    	}
    	return 0;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Row row = (Row) getRowAt(rowIndex);
        if (row == null) {
            // An out-of-range index shows "-" instead of throwing.
            return "-";
        }
        return row.getValueAt(columnIndex);
    }

    public T getRowAt(int rowIndex)
	{
		// An index outside the list returns null, which callers use to skip the row.
		if (rowIndex >= 0 && rowIndex < getRows().size()) {
			return (T) getRows().get(rowIndex);
		}
		return null;
	}

    public int getRowIndex(T row) {
    	if(row == null || _rows == null){
    		return -1;
    	}
		return getRows().indexOf(row);
	}

    public List<T> getOriginalRows() {
    	return _rows;
    }
    
    public List<T> getRows() {
    	if(_rows == null){
    		throw new IllegalStateException("Please call setOriginalRows(List rows) to populate the data first.");
    	}
    	return _rows;
    }

    @Override
    public void fireTableRowsUpdated(int firstRow, int lastRow) {
    	// use the smallest index of the rows in the range as first row
    	int minIndex = firstRow;
    	for (int rowIndex = firstRow; rowIndex <= lastRow; rowIndex++) {
			T row = getRowAt(rowIndex);
			if(getRowIndex(row) < minIndex) {
				minIndex = getRowIndex(row);
			}
		}
    	super.fireTableRowsUpdated(minIndex, lastRow);
    }

	public void clear() {
		// The count is taken before clearing; on an empty model the deleted range becomes 0 to -1.
		int numRows = getRowCount();
		getRows().clear();
		fireTableRowsDeleted(0, numRows -1);
	}
}
