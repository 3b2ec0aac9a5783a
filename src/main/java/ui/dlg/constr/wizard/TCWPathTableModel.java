/*
 * Adapts a list of TCWPath objects to a Swing table with four read-only columns: name, start
 * point, end point and synchronizer depth. Column order, names, classes and tooltips are held in a
 * ColumnInfoMgr built by initColumnInfo. getValueAt maps each view column index to a column id
 * through that manager before calling the matching TCWPath getter. Tooltips come from resource
 * descriptions, with plain English text as the fallback. getSelectable, getPath and
 * getSynchronizers give callers per-row access to the underlying data.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.timing.Path;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;

/**
 * Table model (implemented with ColumnInfoMgr) for the paths table of the Timing Constraints Wizard.
 */
public class TCWPathTableModel extends AbstractTableModel {
    /**
     * Fixed column ids, independent of display position; createTooltip, initColumnInfo and
     * getValueAt all switch on these values.
     */
    public static final int PATH_NAME_COLUMN_ID = 0;
    public static final int PATH_FROM_COLUMN_ID = 1;
    public static final int PATH_TO_COLUMN_ID = 2;
    public static final int PATH_SYNCHRONIZER_DEPTH_COLUMN_ID = 3;

    /**
     * Column manager
     */
    protected ColumnInfoMgr m_colnInfoMgr;

    /**
     * The model (holding the paths)
     */
    List<TCWPath> m_model = new ArrayList<TCWPath>();

    /**
     * Default constructor
     */
    public TCWPathTableModel() {

        // Initialize the column info
        initColumnInfo();
    }

    /**
     * Constructor
     *
     * @param paths the paths to display
     */
    public TCWPathTableModel(List<TCWPath> paths) {
        // Set the paths
        m_model = paths;

        // Initialize the column info
        initColumnInfo();
    }

    /**
     * Returns the row's path as a Selectable, or null when the row is outside 0..size-1; for
     * example, row 3 on a two-row model gives null instead of an exception.
     */
    public Selectable getSelectable(int row) {
        Selectable selectable = null;
        // Row out of range -> null object
        if ((m_model.size() > 0) && (row >= 0) && (row < m_model.size())) {
            selectable = m_model.get(row).getSelectable();
        }

        return selectable;
    }

    /**
     * Compute the tooltip for the column with the given id
     *
     * @param colID column id
     * @return tooltip for the given column
     */
    public String createTooltip(int colID) {
        // An unknown column id leaves tip empty and resource null, so an empty string is returned.
        String tip = "";
        HResource resource = null;
        switch (colID) {
            case PATH_NAME_COLUMN_ID:
                tip = "Path name";
                resource = PAResourceTtoZ.TCWPathTableModel_PATH_NAME;
                break;

            case PATH_FROM_COLUMN_ID:
                tip = "From path endpoint";
                resource = PAResourceTtoZ.TCWPathTableModel_FROM_PATH_ENDPOINT;
                break;

            case PATH_TO_COLUMN_ID:
                tip = "To path endpoint";
                resource = PAResourceTtoZ.TCWPathTableModel_TO_PATH_ENDPOINT;
                break;
                
            case PATH_SYNCHRONIZER_DEPTH_COLUMN_ID:
            	tip = "Synchronizer depth";
            	resource = PAResourceTtoZ.TCWPathTableModel_SYNCHRONIZER_DEPTH;
            	break;
        }

        // Return the correct tip
        return resource != null ? resource.getDescription() : tip;
    }

    /**
     * Unlike getSelectable, there is no range check here: an out-of-range row throws
     * IndexOutOfBoundsException from the list.
     */
    public Path getPath(int row) {
        return m_model.get(row).getPath();
    }
    
    /**
     * Returns the row's own synchronizer list rather than a copy, and like getPath it does no
     * range check.
     */
    public ArrayList<AHElement> getSynchronizers(int row) {
    	return m_model.get(row).getSynchronizers();
    }
    
    /**
     * Translates a view column index into one of the column id constants through the column
     * manager.
     */
    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }

    /**
     * Initialize the column info manager with column info
     */
    protected void initColumnInfo() {
        // Create column info
        m_colnInfoMgr = new ColumnInfoMgr();

        //    Add the columns
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PATH_NAME_COLUMN_ID,
                String.class, "Name",
                createTooltip(PATH_NAME_COLUMN_ID),false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PATH_FROM_COLUMN_ID,
        		String.class, "From",
                createTooltip(PATH_FROM_COLUMN_ID),false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PATH_TO_COLUMN_ID,
        		String.class, "To",
                createTooltip(PATH_TO_COLUMN_ID),false));
        // Declared as Integer so a standard JTable renderer displays the depth as a number rather
        // than as text.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PATH_SYNCHRONIZER_DEPTH_COLUMN_ID,
        		Integer.class, "Synchronizer Depth",
                createTooltip(PATH_SYNCHRONIZER_DEPTH_COLUMN_ID),false));
    }
    @Override
    public int getRowCount() {
        // Reads the backing list live; because the constructor keeps the caller's list itself,
        // later changes to that list change this count too.
        return m_model.size();
    }
    @Override
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }
    @Override
    public String getColumnName(int column) {
        return m_colnInfoMgr.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }

    /**
     * Reads back the tooltip text that initColumnInfo stored in the column manager from
     * createTooltip.
     */
    public String getToolTipText(int columnIndex) {
        return m_colnInfoMgr.getColumnTooltipText(columnIndex);
    }


    /**
     * Get the value at (row, col)
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Switches on the column id rather than the view index, so the column manager's mapping
        // decides which field each position shows; unknown ids show an empty string.
        switch (m_colnInfoMgr.getColumnId(col)) {
            case PATH_NAME_COLUMN_ID:
                return m_model.get(row).getName();

            case PATH_FROM_COLUMN_ID:
                return m_model.get(row).getPathStartPointName();

            case PATH_TO_COLUMN_ID:
                return m_model.get(row).getPathEndPointName();
                
            case PATH_SYNCHRONIZER_DEPTH_COLUMN_ID:
            	return m_model.get(row).getSynchronizerDepth();

            default:
                return "";
        }
    }

    /**
     * The model is not editable
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {

    }
}
