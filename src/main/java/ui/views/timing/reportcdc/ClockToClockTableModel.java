package ui.views.timing.reportcdc;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import ui.data.Selectable;
import ui.data.timing.CDCClockToClockItem;
import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.data.timing.Path;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

/**
 * Table model for CDC Timing Report tab.
 * 
 */
public class ClockToClockTableModel extends CDCBaseTableModel {

	/**
	 * Column ids in display order; createColumnInfo and getValueAt switch on these values.
	 */
	public static final int C2C_SEVERITY_COL    = 0;
    public static final int C2C_ID_COL          = 1;
    public static final int C2C_DESCRIPTION_COL = 2;
    public static final int C2C_DEPTH_COL       = 3;
    public static final int C2C_EXCEPTION_COL   = 4;
    public static final int C2C_PATH_SRC_COL    = 5;
    public static final int C2C_PATH_DEST_COL   = 6;
    public static final int C2C_PATH_TYPE_COL   = 7;

    protected Vector<CDCClockToClockItem> m_clockToClockItems;

    /**
     * -1 means not counted; getSeverityCount recounts only when any of the three counts is -1.
     */
    protected int m_criticalCount  = -1;
    protected int m_warningCount   = -1;
    protected int m_infoCount      = -1;
    private boolean m_duplicatePaths;
    private HashSet<Path> m_foundPaths =  new HashSet<Path>();
	
    /**
     * Constructor
     */
    public ClockToClockTableModel(CDCResults res, ProjectTab tab) {
        super(tab);

        m_clockToClockItems = new Vector<CDCClockToClockItem>();

        initColumnInfo();
        setResult(res);
        // Preferred-width slots for ten columns, more than the eight defined, all starting at -1.
        m_widths = new int[10];        
        Arrays.fill(m_widths, -1);
    }

    /**
     * Initialize column headers.
     */
    protected void initColumnInfo() {
    	m_colnInfoMgr = new ColumnInfoMgr();
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_SEVERITY_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_ID_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_DESCRIPTION_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_DEPTH_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_EXCEPTION_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_PATH_SRC_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_PATH_DEST_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(C2C_PATH_TYPE_COL));
    }

    /**
     * Helper to create each ColumnInfo object
     */
    protected ColumnInfo createColumnInfo(int columnId) {

        switch(columnId) {

            case C2C_SEVERITY_COL:
                return new ColumnInfo(columnId, CDCSeverity.class, "Severity");
            case C2C_ID_COL:
                return new ColumnInfo(columnId, String.class, "ID");
            case C2C_DESCRIPTION_COL:
                return new ColumnInfo(columnId, String.class, "Description");
            case C2C_DEPTH_COL:
                return new ColumnInfo(columnId, Integer.class, "Depth");
            case C2C_EXCEPTION_COL:
                return new ColumnInfo(columnId, String.class, "Exception");
            case C2C_PATH_SRC_COL:
                return new ColumnInfo(columnId, String.class, "Source (From)");
            case C2C_PATH_DEST_COL:
                return new ColumnInfo(columnId, String.class, "Destination (To)");
            case C2C_PATH_TYPE_COL:
                return new ColumnInfo(columnId, String.class, "Category");
        }
        return null;
    }

    /**
     * Sets the cdc result object and refreshes the table.
     * 
     * @param res
     */
    @Override
    protected synchronized void setResult(CDCResults res) {

        super.setResult(res);

        // Find the number of rows.
        m_rowCount = m_result.getCDCNum();

        fireTableDataChanged();
    }

    /**
     * Returns the CDC result object.
     * 
     * @return
     */
    @Override
    public synchronized CDCResults getResult() {
        return (CDCResults) m_result;
    }

    @Override
    public int getRowCount() {
        return m_clockToClockItems.size();
    }

    /**
     * Once duplicate single paths are seen, every row returns its path group and not its own
     * selectable.
     */
    public Selectable getSelectable(int row) {
        CDCClockToClockItem item = m_clockToClockItems.elementAt(row);
        if (m_duplicatePaths) {
            return item.getPaths();
        } else {
            return item.getSelectable();
        }
    }

    /**
     * Performs a count of the severities of all Paths in the table
     */
    public void getSeverityCount() {
        // The counts are cached; call resetCount after the items change or the old totals are
        // returned.
        if (!(m_criticalCount != -1 && m_warningCount != -1 && m_infoCount != -1)) {
            m_criticalCount = 0;
            m_warningCount = 0;
            m_infoCount = 0;

            for (CDCClockToClockItem item : m_clockToClockItems) {
                // Endpoint and no-async-register categories are not counted, nor are rows with no
                // severity, so the three totals can add up to fewer than the rows.
                if (item.getCategory() == m_result.getCDCEndpointsCategory() 
                		|| item.getCategory() == m_result.getCDCNoAsyncRegCategory()) {
                    // We are ignoring endpoints/noasync messages, no pertinent severity, only used in addition to other paths with valid sevs        
                    continue;
                }                    
                CDCSeverity severity = m_result.getCDCPathSeverity(item.getCDCIndex(), item.getCategory(), item.getPathIndex());
                if (severity == null) {
                    continue;
                }
                switch (severity) {
                    case CRITICAL:
                        ++m_criticalCount;
                        break;
                    case WARNING:
                        ++m_warningCount;
                        break;
                    case INFO:
                        ++m_infoCount;
                        break;
                }
            }
        }
    }

    public void resetCount() {
        m_criticalCount = -1;
        m_warningCount = -1;
        m_infoCount = -1;
    }

    public int getCriticalCount() {
        getSeverityCount();
        return m_criticalCount;
    }

    public int getWarningCount() {
        getSeverityCount();
        return m_warningCount;
    }

    public int getInfoCount() {
        getSeverityCount();
        return m_infoCount;
    }

    public CDCClockToClockItem getClockToClockItem(int row){
    	return (CDCClockToClockItem) m_clockToClockItems.get(row);
    }
    
    /**
     * Returns a value for the given cell indices
     */
    @Override
    public synchronized Object getValueAt(final int row, final int column) {
        // Guards against rows that go away while the list changes; negative rows are not checked.
        if (row >= m_clockToClockItems.size())
            return null; // The row may be out of range while the item list changes

        int columnId = getColumnId(column);
        int cdcIndex = m_clockToClockItems.elementAt(row).getCDCIndex();
        int category = m_clockToClockItems.elementAt(row).getCategory();
        int pathIndex = m_clockToClockItems.elementAt(row).getPathIndex();

        Object valueObj = null;

        switch (columnId) {

            case C2C_SEVERITY_COL:
                valueObj = m_result.getCDCPathSeverity(cdcIndex, category, pathIndex);
                break;
            case C2C_ID_COL:
                valueObj = m_result.getCDCPathRuleID(cdcIndex, category, pathIndex);
                break;
            case C2C_DESCRIPTION_COL:
                valueObj = m_result.getCDCPathDescription(cdcIndex, category, pathIndex);
                break;
            case C2C_DEPTH_COL:
                valueObj = m_result.getCDCPathDepth(cdcIndex, category, pathIndex);
                break;
            case C2C_EXCEPTION_COL:
                valueObj = m_result.getCDCPathException(cdcIndex, category, pathIndex);
                break;
            case C2C_PATH_SRC_COL:
                valueObj = m_result.getCDCPathSrcName(cdcIndex, category, pathIndex);
                break;
            case C2C_PATH_DEST_COL:
                valueObj = m_result.getCDCPathTgtName(cdcIndex, category, pathIndex);
                break;
            case C2C_PATH_TYPE_COL:
                valueObj = m_result.getCategoryPathName(category);
                break;
        }

        return valueObj;
    }

    /**
     * Appends an item to the item list and calculates the cell width.
     * 
     * @param item
     */
    public synchronized void addCLockToClockItem(CDCClockToClockItem item) {
    	// Must be checked before the item is added so it is compared only with paths seen earlier.
    	updateDuplicatePaths(item);
    	
        m_clockToClockItems.add(item);

        int cdcIndex = item.getCDCIndex();
        int category = item.getCategory();
        int pathIndex = item.getPathIndex();
               
        // Assumes every added item has a severity; a null severity fails here.
        setPreferredWidth(C2C_SEVERITY_COL, m_result.getCDCPathSeverity(cdcIndex, category, pathIndex).getName());
        setPreferredWidth(C2C_ID_COL, m_result.getCDCPathRuleID(cdcIndex, category, pathIndex));      
        setPreferredWidth(C2C_DESCRIPTION_COL, m_result.getCDCPathDescription(cdcIndex, category, pathIndex));
        setPreferredWidth(C2C_DEPTH_COL, Integer.toString(m_result.getCDCPathDepth(cdcIndex, category, pathIndex)));
        setPreferredWidth(C2C_EXCEPTION_COL, m_result.getCDCPathException(cdcIndex, category, pathIndex));
        setPreferredWidth(C2C_PATH_SRC_COL, m_result.getCDCPathSrcName(cdcIndex, category, pathIndex));
        setPreferredWidth(C2C_PATH_DEST_COL, m_result.getCDCPathTgtName(cdcIndex, category, pathIndex));
        setPreferredWidth(C2C_PATH_TYPE_COL, m_result.getCategoryPathName(category));
    }
    
    /**
     * Removes an item from the m_clockToClockItems list.
     * 
     * @param item
     */
    public synchronized void removeCLockToClockItem(CDCClockToClockItem item) {
        m_clockToClockItems.remove(item);
    }
    
    /**
     * When there are duplicate path objects in the table after the clear command is run in the message window,
     * this is a special case problem when combining bus paths.  For example if Vivado combined the paths
     * "bus[0]" and "bus[1]" into a bus path "bus[1:0]" and then the message window was cleared, there would be a
     * duplicate path of just "bus[0]" that would show up in the table.  We need to recognize these special cases and 
     * not combine those paths into a Bus path.
     * 
     * In this function we're looking for these exact bus path situations and setting the duplicating path boolean to
     * true when found so that we lose Bus Paths.
     * 
     * So really when we're going through the list of ClockToClockItems that are not being combined into Bus Paths we
     * check them against the list of already processed (single) paths.  If we find an already processed single path at 
     * the C2C item level (which would only occur in the case of duplicates being in the Path object) then we 
     * shouldn't combine the paths in this model.
     * 
     * @param otherItem
     */
    private void updateDuplicatePaths(CDCClockToClockItem otherItem) {
    	// Only single-path items are tracked. After the first duplicate the flag stays set and the
    	// seen set is cleared.
    	if (!m_duplicatePaths) {
    		if (otherItem.getPaths().getPaths().size() == 1) {
    			
	    		//this checks if this current path is already in the list - if so it's a duplicate path and we need to allow duplicates.
	    		if (m_foundPaths.contains(otherItem.getPaths().getPaths().iterator().next())) {
	    			m_duplicatePaths = true;
	    			m_foundPaths.clear(); // no longer necessary so free it up
	    		} else {
	    			//keep around all the paths we've already seen.
	    			m_foundPaths.add((Path) otherItem.getPaths().getPaths().iterator().next());
	    		}
    		}
    	}
    		
    }
}
