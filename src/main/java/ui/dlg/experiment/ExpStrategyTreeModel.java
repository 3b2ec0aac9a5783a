package ui.dlg.experiment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.Selectable;
import ui.data.experiment.ExpStrategy;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Tree table model for strategies.
 */
public class ExpStrategyTreeModel extends HTreeTableModel {
	
	/** Column indexes. */
	protected static final int NAME_COL = 0;
	protected static final int DESCRIPTION_COL = 1;
	protected static final int SELECT_COL = 2;
	
	/** Number of columns. */
	protected static final int NUM_COLUMNS = SELECT_COL+1;
	
	/** 
	 * Constructor.
	 * @param rows rows.
	 */
	public ExpStrategyTreeModel(List<ExpStrategyRow> rows) {
		super(rows);
	}

	/**
	 * Always returns null, so callers looking a row up by Selectable never get a match from this
	 * model.
	 */
	public HTreeTableRow getRow(Selectable obj) {
		return null;
	}

	@Override
	public String getColumnName(int column) {
		switch(column) {
		case NAME_COL:
			return "Run Strategy";
		case DESCRIPTION_COL:
			return "Description";
		case SELECT_COL:
			return "Select";
		default:
			return "Unknown";
		}
	}

	@Override
	public int getColumnCount() {
		return NUM_COLUMNS;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case NAME_COL:
			// The name column reports the row type itself so the tree renderer can draw the row
			// node.
			return ExpStrategyRow.class;
		case DESCRIPTION_COL:
			return String.class;
		case SELECT_COL:
			return Boolean.class;
		default:
			return super.getColumnClass(columnIndex);
		}
	}
	
	
	/**
	 * Get the row for the input strategy.
	 * @param strat strategy to find.
	 * @return its row, null if not found.
	 */
	public ExpStrategyRow getStrategyRow(ExpStrategy strat) {
		Iterator it = getStrategyRows().iterator();
		while (it.hasNext()) {
			ExpStrategyRow stratRow = (ExpStrategyRow)it.next();
			if (stratRow.isStrategy()) {
				// Compares with equals on the row's strategy, so a null strat matches nothing and
				// the first equal strategy wins.
				if (stratRow.getStrategy().equals(strat)) {
					return stratRow;
				}
			}
				
		}
		
		return null;
	}
	
	
	/**
	 * Get all rows as strategies.
	 * @return rows.
	 */
    public ArrayList<ExpStrategyRow> getStrategyRows() {
    	// Returns a fresh list on each call, so callers may modify it without touching the model.
    	ArrayList<ExpStrategyRow> runRows = new ArrayList<ExpStrategyRow>(64);
		// Only the top-level original rows are walked, and only their direct children are
		// collected; deeper descendants are not searched.
		Iterator it = getCategoryRows().iterator();
		getStrategyRows(it, runRows);
		return runRows;
	}
	
    
    /**
     * Subroutine of getStrategyRows(): collects the strategy children of the given parent rows.
     * @param parentsIt parent's iterator
     * @param stratRows strategies collected
     */
	private void getStrategyRows(Iterator parentsIt,
			ArrayList<ExpStrategyRow> stratRows) {
		while (parentsIt.hasNext()) {
			ExpStrategyRow parentRow = (ExpStrategyRow)parentsIt.next();
			
			Iterator kidIt = parentRow.getChildren().iterator();
			while (kidIt.hasNext()) {
				ExpStrategyRow kidRow = (ExpStrategyRow)kidIt.next();
				if (kidRow.isStrategy()) {
					stratRows.add(kidRow);
				}
			}
			
		}

	}
	
	
	  /**
     * Get the list of top level category rows.
     * @return category rows.
     */
    private List getCategoryRows() {
        return getOriginalRows();     
    }	


}
