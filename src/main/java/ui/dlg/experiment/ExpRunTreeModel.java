/*
 * Abstract base for runs tree-table models: subclasses decide which Column sits at each index
 * through the two getColumn mappings. This class derives column names and classes from that
 * Column's caption and class. It also keeps the first column from being dragged and collects the
 * rows that wrap runs. Several hooks return neutral defaults (-1, false or null) that subclasses
 * may override.
 */
package ui.dlg.experiment;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.ArrayList;
import java.util.List;

import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpStatSpec;
import ui.frmwork.Annotations;
import ui.utils.jide.table.HTreeTableModel;

public abstract class ExpRunTreeModel extends HTreeTableModel implements ColumnDraggableSupport{

    protected ExpMgr m_mgr = ExpMgr.sharedInstance();
    
    // Enums defining the columns in the table

    public enum Column {
        NAME                ("Name"             , ExpRunRow.class),
        PART                ("Part"             , String.class),
        CONFIG              ("Configuration"    , String.class),
        DFX_MODE            ("DFX Mode"         , String.class),
        RM_INSTANCE         ("RM Instance"      , String.class),
        CONSTRAINTS         ("Constraints"      , String.class),
        STRATEGY            ("Run Strategy"     , String.class),
        REPORT_STRATEGY     ("Report Strategy"  , String.class),
        SELECT              ("Select"           , Boolean.class),
        HOST                ("Host"             , String.class),
        STATUS              ("Status"           , String.class),
        PROGRESS            ("Progress"         , Integer.class),
        DESCRIPTION         ("Description"      , String.class),
        INCREMENTAL         ("Incremental"      , Boolean.class),
        /**
         * STAT has an empty caption and is shared by every statistic column, so its cells are told
         * apart by column index.
         */
        STAT                (""                 , String.class);
        
        /**
         * Reported as the column class, which decides how the table renders and edits cells, e.g.
         * a Boolean column for SELECT.
         */
        public Class m_class;
        public String m_caption;
        
        private Column (String s, Class c) {
            m_caption=s;
            m_class=c;
        }
    }

    /**
     * Returns -1 here; subclasses that have stat columns may return the index of the first one.
     */
    public int getStatColumnStart(){return -1;};




    // The first column cannot be dragged
    @Override
    public boolean isColumnDraggable(int columnIndex) {
        if (columnIndex != 0) {
            return true;
        }
        return false;
    }

    // Constructor

    public ExpRunTreeModel(List<ExpRunRow> rows) {
        super(rows);
    }

    /**
     * Subclasses supply both index-to-column and column-to-index mappings; getColumnName and
     * getColumnClass rely on the first.
     */
    public abstract Column getColumn(int c);
    public abstract int getColumn(Column column);


    @Annotations.IgnoreMethod
    public ExpStatSpec getExpStatSpec(){return null;};

    @Override
    public String getColumnName(int c) {
        Column col = getColumn(c);

        // For example, an index that maps to STRATEGY is headed "Run Strategy".
        return col.m_caption;
    }
    public boolean isDefaultUtilHiddenColumn(int colIndex) {
        return false;
    }


    @Override
    public Class<?> getColumnClass(int c) {
        Column col = getColumn(c);
        return col.m_class;
    }


    public ArrayList<ExpRunRow> getRunRows() {
        ArrayList<ExpRunRow> runRows = new ArrayList<ExpRunRow>();
        // Every row from getRows(true) must be an ExpRunRow for the cast; rows wrapping a run are
        // returned in list order.
        List allRows = this.getRows(true);
        for (Object o : allRows) {
            ExpRunRow row = (ExpRunRow)o;
            if (row.isRun())
                runRows.add(row);
        }
        return runRows;
    }
    
    public int getWBSScolIndex() {
    	return -1;
    }

    public boolean isBramsCol(int c) {
    	return false;
    }
}
