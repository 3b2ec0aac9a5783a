/*
 * Tree-table model for clock summary rows whose columns are chosen by subclasses. The constructor
 * asks isColumnSupported about each fixed column id in order and registers the supported ones with
 * a ColumnInfoMgr. Column count, name and class all come from that manager, and getColumnId and
 * getColumnNumber convert between view index and fixed id. Rows of type 2 span the full width, and
 * the first column cannot be dragged.
 */
package ui.views.timing;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Row;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public abstract class AbstractClockSummaryTreeTableModel extends HTreeTableModel implements ColumnDraggableSupport {
	/**
	 * Fixed column ids, not view positions; use getColumnNumber to find where an id is shown.
	 */
	public static final int NAME_COL = 0;
	public static final int WAVEFORM_COL = 1;
	public static final int PERIOD_COL = 2;
	public static final int FREQ_COL = 3;
	public static final int FMAX_COL = 4;
	public static final int ATTRIBS_COL = 5;
    
    protected ColumnInfoMgr m_colnInfoMgr;
    protected Floorplan m_floorplan;
    
    public AbstractClockSummaryTreeTableModel(Floorplan floorplan, ArrayList<ClockSummaryTreeTableRow> rows) {
    	super(rows);
    	
    	m_floorplan = floorplan;
    	m_colnInfoMgr = new ColumnInfoMgr();
    	// initColumnInfo runs inside the constructor, so a subclass's isColumnSupported runs
    	// before that subclass's own fields are set and must not depend on them.
    	initColumnInfo();

        // Registers the natural string comparator globally for String under this context, again on
        // each new model.
        ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
    }
    
    public Floorplan getFloorplan() {
    	return m_floorplan;
    }
    
    protected abstract boolean isColumnSupported(int col);
    
    /**
     * Columns are added in id order, so the supported ones keep their relative order, e.g. NAME,
     * PERIOD, FREQ when only those three are supported.
     */
    protected void initColumnInfo() {
    	String tip = null;   	
    	if(isColumnSupported(NAME_COL)) {
    		ColumnInfo nameColumnInfo = new ColumnInfo( NAME_COL,  ClockSummaryTreeTableRow.class, "Name", false);
    		m_colnInfoMgr.addColumnInfo(nameColumnInfo);
    	}
    	
    	if(isColumnSupported(WAVEFORM_COL)) { 
    		ColumnInfo waveFormColumnInfo = new ColumnInfo(WAVEFORM_COL,  String.class, "Waveform", false);
    		m_colnInfoMgr.addColumnInfo(waveFormColumnInfo);
    	}
    	
    	if(isColumnSupported(PERIOD_COL)) {
    		ColumnInfo valueColumnInfo = new ColumnInfo( PERIOD_COL,  Double.class, "Period (ns)", false);
    		m_colnInfoMgr.addColumnInfo(valueColumnInfo);
    	}
    	
    	if(isColumnSupported(FREQ_COL)) {
    		ColumnInfo valueColumnInfo = new ColumnInfo( FREQ_COL, Double.class, "Frequency (MHz)", false);
    		m_colnInfoMgr.addColumnInfo(valueColumnInfo);
    	}
    	
    	if(isColumnSupported(FMAX_COL)) {
    		ColumnInfo valueColumnInfo = new ColumnInfo(FMAX_COL,  Double.class, "FMax (MHz)", false);
    		m_colnInfoMgr.addColumnInfo(valueColumnInfo);
    	}
    	
    	if(isColumnSupported(ATTRIBS_COL)) {
    		ColumnInfo attribsColumnInfo = new ColumnInfo(ATTRIBS_COL,  String.class, "Attributes", false);
    		m_colnInfoMgr.addColumnInfo(attribsColumnInfo);
    	}
    }

    /**
     * Turns a view index into its fixed column id, such as PERIOD_COL.
     */
    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }    
    
    public int getColumnNumber(int columnId) {
        return m_colnInfoMgr.getColumn(columnId);
    }
    
    @Override
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public String getColumnName(int col) {
        return  m_colnInfoMgr.getColumnName(col);
    }
    
    @Override
    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }
    
    @Override
    public CellSpan getCellSpanAt(int rowIndex, int colIndex) {
        // Only ClockSummaryTreeTableRow rows get a span here; a null row or any other row type
        // falls through to the parent class.
        Row row = getRowAt(rowIndex);
        if (row != null) {
            if (row instanceof ClockSummaryTreeTableRow) {
                ClockSummaryTreeTableRow itemRow = (ClockSummaryTreeTableRow) row;

                int rowType = itemRow.getRowType();
                // rows of type 2 span the whole table width
                return rowType == 2 ? new CellSpan(rowIndex, 0, 1, getColumnCount()) : null;
            }
        }
        return super.getCellSpanAt(rowIndex, colIndex);
    }
    
    @Override
    public boolean isColumnDraggable(int columnIndex) {
        // Compares the view index with NAME_COL (0), so the first column stays in place while the
        // others can be moved.
        return columnIndex != NAME_COL;
    }
}
