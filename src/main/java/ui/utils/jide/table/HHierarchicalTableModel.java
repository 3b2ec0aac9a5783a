package ui.utils.jide.table;

import java.util.ArrayList;
import java.util.List;

import ui.utils.jide.table.helper.AbstractHierarchicalTableModel;

public abstract class HHierarchicalTableModel<T extends HTableRow> extends AbstractHierarchicalTableModel<T> {
	
	public HHierarchicalTableModel() {}

	protected HHierarchicalTableModel(List<? extends T> rows) {
		
		super(rows);
	}

	@SuppressWarnings("unchecked")
	public T getRowAt(int rowIndex) {
		
		return (T) super.getRowAt(rowIndex);
	}
	
	// removes and cleans up all rows
	public void cleanup() {
		
		// to prevent a co-modification exception, copy all rows into a new list
		List<T> rows = new ArrayList<>(getOriginalRows());
		for (T row : rows) {
			
			removeRow(row);
		}
	}
	
	public void removeRow(T row) {
		
		super.removeRow(row);
		row.cleanup();
	}
}
