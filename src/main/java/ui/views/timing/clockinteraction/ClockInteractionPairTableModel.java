/*
 * Presents each interaction clock pair of a ClockInteraction as one table row, with setup and hold
 * slack figures per pair. setClockInteraction scans every pair for setup (WNS) or hold (WHS) data
 * and sets two flags. initColumnInfo then rebuilds the ColumnInfoMgr so that each six-column group
 * appears only when at least one pair has that data, and the table structure is refreshed. Columns
 * are addressed by the stable *_COL ids. getValueAt turns a view column into an id through the
 * manager before it picks a value. Row index and pair index are currently the same.
 */
package ui.views.timing.clockinteraction;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.ToolTipSupport;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.timing.ClockInteraction;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.Slack;

/**
 * ClockInteractionPairTableModel is responsible for the data associated with the
 * ClockInteractionPairTable. The row index of the table maps directly
 * to the index of the interaction clock pair.
 */
public class ClockInteractionPairTableModel extends AbstractTableModel implements ToolTipSupport, HeaderLineWrapModel {
    /**
     * These are column ids, not view positions: when a group is hidden the remaining ids keep
     * their values and getColumnId and getColumnNumber convert between id and position.
     */
    public static final int ID_COL = 0;
    public static final int FROM_CLOCK_COL = 1;
    public static final int TO_CLOCK_COL = 2;
    public static final int WNS_TRANSITION_PAIR_COL = 3;
    public static final int WNS_COL = 4;
    public static final int TNS_COL = 5;
    public static final int TNS_FAILING_ENDPOINTS_COL = 6;
    public static final int TNS_TOTAL_ENDPOINTS_COL = 7;
    public static final int WNS_REQUIREMENTS_COL = 8;
    public static final int WHS_TRANSITION_PAIR_COL = 9;
    public static final int WHS_COL = 10;
    public static final int THS_COL = 11;
    public static final int THS_FAILING_ENDPOINTS_COL = 12;
    public static final int THS_TOTAL_ENDPOINTS_COL = 13;
    public static final int WHS_REQUIREMENTS_COL = 14;

    public static final int PRIMARY_CLOCK_COL = 15;
    public static final int INTER_CLOCK_COL = 16;
    
    /**
     * The header line-wrap hooks return the same value for every column, and only the preferred
     * row count is concrete (two header lines).
     */
    @Override
    public int getMaximumRows(int colIndex) {
        return -1;
    }
    
    public int getMinimumRows(int colIndex) {
        return -1;
    }
    
    public int getPreferredRows(int colIndex) {
        return 2;
    }
    
    public int getPreferredWidth(int colIndex) {
        return -1;
    }
    
    /**
     * Null when the model was built empty. getRowCount then reports zero rows, so getValueAt,
     * which does not check for null, is not reached for data.
     */
    private ClockInteraction m_cdc;

    // hide columns depending on the available information
    private boolean m_hasWns;
    /**
     * Like m_hasWns, this is only written by setClockInteraction and is read by initColumnInfo to
     * choose the column groups.
     */
    private boolean m_hasWhs;
    /**
     * Replaced by a new manager on every setClockInteraction call. The constructor always calls
     * that method, so it is non-null once construction finishes.
     */
    private ColumnInfoMgr m_colnInfoMgr;
    
    /**
     * Builds an empty model: zero rows but five columns (Id, source, destination, classification,
     * inter-clock), because initColumnInfo runs even when the interaction is null.
     */
    public ClockInteractionPairTableModel() {
        this(null);
    }
    
    public ClockInteractionPairTableModel(ClockInteraction design) {
        setClockInteraction(design);
        
        // The Slack comparator is registered with JIDE's global ObjectComparatorManager under the
        // slack-order context. The registration is not tied to this instance and is repeated by
        // each construction.
        ObjectComparatorManager.registerComparator(Slack.class, Slack.getSlackComparator(), TimingComparatorContextProvider.SLACK_ORDER_COMPARATOR_CONTEXT);
    }
    
    public ClockInteraction getClockInteraction() {
        return m_cdc;
    }
    
    /**
     * Both flags are reset before the scan so columns from a previously shown interaction do not
     * linger. initColumnInfo must run before fireTableStructureChanged so listeners that re-read
     * the column count and classes see the new set.
     */
    public void setClockInteraction(ClockInteraction cdc) {
        m_hasWns = false;
        m_hasWhs = false;
        m_cdc = cdc;
        int pairCount = m_cdc != null ? m_cdc.getInteractionClockPairCount() : 0;

        for (int cpIdx = 0; cpIdx < pairCount; ++cpIdx) {
            // Once a flag is set its query is skipped for later pairs, but the loop still visits
            // every pair. Example: three pairs where only pair 1 has WNS and none has WHS give
            // m_hasWns true and m_hasWhs false, so 5 + 6 = 11 columns.
            if (!m_hasWns && m_cdc.hasClockPairWNS(cpIdx)) {
                m_hasWns = true;
            }
            
            if (!m_hasWhs && m_cdc.hasClockPairWHS(cpIdx)) {
                m_hasWhs = true;
            }
        }        
        
        initColumnInfo();
        fireTableStructureChanged();
    }
    
    /**
     * Columns are added in the order they should appear. The count is 5 base columns plus 6 for
     * each flag that is set, so 5, 11 or 17.
     */
    protected void initColumnInfo() {
        m_colnInfoMgr = new ColumnInfoMgr();
        
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(ID_COL, Integer.class, "Id", false, true));               
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_CLOCK_COL, String.class, "Source Clock", false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_CLOCK_COL, String.class, "Destination Clock", false));
        
        // The setup group: clock edge pair, WNS, TNS, failing and total endpoint counts, and path
        // requirement.
        if (m_hasWns) {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WNS_TRANSITION_PAIR_COL, 
                                                       String.class, 
                                                       "Edges (WNS)", 
                                                       "Clock Edges (Worst Negative Slack)",
                                                       false));
            
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WNS_COL, Slack.class, "WNS (ns)", "Worst Negative Slack (ns)", false));            
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(TNS_COL, Slack.class, "TNS (ns)", "Total Negative Slack (ns)", false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(TNS_FAILING_ENDPOINTS_COL, 
                                                       Integer.class, 
                                                       "Failing Endpoints (TNS)",
                                                       "Failing Endpoints (Total Negative Slack)",
                                                       false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(TNS_TOTAL_ENDPOINTS_COL, 
                                                       Integer.class, 
                                                       "Total Endpoints (TNS)", 
                                                       "Total Endpoints (Total Negative Slack)",
                                                       false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WNS_REQUIREMENTS_COL, 
                                                       Slack.class, 
                                                       "Path Req (WNS)",
                                                       false));
        }

        // The hold group mirrors the setup group and is added after it, so when both exist the
        // hold columns follow the setup columns.
        if (m_hasWhs) {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WHS_TRANSITION_PAIR_COL, 
                                                       String.class, 
                                                       "Edges (WHS)", 
                                                       "Clock Edges (Worst Hold Slack)",
                                                       false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WHS_COL, Slack.class, "WHS (ns)", "Worst Hold Slack (ns)", false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(THS_COL, Slack.class, "THS (ns)", "Total Negative Hold Slack (ns)", false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(THS_FAILING_ENDPOINTS_COL, 
                                                       Integer.class, 
                                                       "Failing Endpoints (THS)",
                                                       "Failing Endpoints (Total Negative Hold Slack)",
                                                       false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(THS_TOTAL_ENDPOINTS_COL, 
                                                       Integer.class, 
                                                       "Total Endpoints (THS)", 
                                                       "Total Endpoints (Total Negative Hold Slack)",
                                                       false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(WHS_REQUIREMENTS_COL, 
                                                       Slack.class, 
                                                       "Path Req (WHS)",
                                                       "Path Requirement (Worst Hold Slack)",
                                                       false));                                   
        }
                             
        // Classification and inter-clock columns are always present and always come last.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PRIMARY_CLOCK_COL, String.class, "Clock Pair Classification", false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(INTER_CLOCK_COL, String.class, "Inter-Clock Constraints", false));        
    }
    
    public List<Integer> getHiddenColumns() {
        return m_colnInfoMgr.getHiddenColumns();
    }
    
    /**
     * Every row-to-pair lookup in this class goes through getPairIndexFromRow, so the mapping can
     * only be changed safely by changing both methods together.
     */
    public int getRowFromPairIndex( int pairIdx ){
       // rows currently match interaction clock pairs one-to-one
       return pairIdx;         
    }

    public int getPairIndexFromRow( int rowIdx ){
       // rows currently match interaction clock pairs one-to-one
       return rowIdx;                        
    }


    // ***********************TABLE MODEL MANDATORY METHODS DO NOT REMOVE *******************************
    @Override
    public int getRowCount() {
        return m_cdc == null ? 0 : m_cdc.getInteractionClockPairCount();
                 
    }

    @Override
    public int getColumnCount() {
        // Guards against a missing manager, although after construction the manager is always set.
        return m_colnInfoMgr != null ? m_colnInfoMgr.getColumnCount() : 0;
    }

    @Override
    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }

    @Override
    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }   

    @Override
    public String getToolTipText(int columnIndex) {
        return m_colnInfoMgr.getColumnTooltipText(columnIndex);
    }
    
    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }
    
    public int getColumnNumber(int colId) {
        return m_colnInfoMgr.getColumn(colId);
    }

    // The table MUST be returning an object type that matches the class type for the column. If it does not, then
    // the table will override some comparison methods and possibly mis-sort data. Either return the
    // types as instructed in the column information, or remove the type from the column information
    @Override
    public synchronized Object getValueAt(int row,
                                          int col) {
        // Switching on the id rather than on col keeps each case correct whatever groups are
        // hidden.
        int columnId = getColumnId(col);
        int pairIndex = getPairIndexFromRow( row );
        switch (columnId) {
            case ID_COL:
                // A one-based display id, so row 0 shows 1. It is boxed to Integer to match the
                // column's declared class.
                return row+ 1;
           
            case FROM_CLOCK_COL:
                return m_cdc.getClockPairSrcClockName(pairIndex);
           
            case TO_CLOCK_COL:
                return m_cdc.getClockPairDestClockName(pairIndex);

            case WNS_TRANSITION_PAIR_COL:  
                // Yields an empty string rather than null when the pair has no setup data.
                return m_cdc.hasClockPairWNS(pairIndex) ? m_cdc.getWNSClockTransPairName(pairIndex) : "";

            case WNS_COL:
                // A pair without WNS gets a no-argument Slack instead of null, so the column holds
                // only Slack objects for the registered comparator to sort.
                return (m_cdc.hasClockPairWNS(pairIndex)) ? new Slack(Double.valueOf(m_cdc.getClockPairWNS(pairIndex))) : new Slack();        

            case TNS_COL:
                return (m_cdc.hasClockPairWNS(pairIndex)) ? new Slack(Double.valueOf( m_cdc.getClockPairTNS(pairIndex))) : new Slack();                

            case TNS_FAILING_ENDPOINTS_COL:
                // The endpoint counts are returned without checking hasClockPairWNS, unlike the
                // slack columns.
                return m_cdc.getClockPairTNSFailEPCnt(pairIndex);
                
            case TNS_TOTAL_ENDPOINTS_COL:
                return m_cdc.getClockPairTNSTotalEPCnt(pairIndex);
                
            case WNS_REQUIREMENTS_COL:
                // There are three outcomes: no WNS gives an empty Slack, WNS marked unexpanded
                // gives a Slack built from the text " Unexpanded", and otherwise the numeric path
                // requirement is wrapped.
                return (m_cdc.hasClockPairWNS(pairIndex)) ? 
                    (m_cdc.getClockPairWNSUnexpanded(pairIndex) ? new Slack(" Unexpanded") : new Slack(Double.valueOf(m_cdc.getClockPairWNSReqm(pairIndex))) ) : new Slack();                

            // hold analysis
            case WHS_TRANSITION_PAIR_COL:
                // Unlike the setup edge column, this returns null when the pair has no hold data.
                return m_cdc.hasClockPairWHS(pairIndex) ? m_cdc.getWHSClockTransPairName(pairIndex) : null;
             
            case WHS_COL:
                return (m_cdc.hasClockPairWHS(pairIndex)) ? new Slack(Double.valueOf(m_cdc.getClockPairWHS(pairIndex))) : new Slack();        

            case THS_COL:
                return (m_cdc.hasClockPairWHS(pairIndex)) ? new Slack(Double.valueOf( m_cdc.getClockPairTHS(pairIndex))) : new Slack();                
 
             case THS_FAILING_ENDPOINTS_COL:
                return m_cdc.getClockPairTHSFailEPCnt(pairIndex);
                
             case THS_TOTAL_ENDPOINTS_COL:
                return m_cdc.getClockPairTHSTotalEPCnt(pairIndex);
                
             case WHS_REQUIREMENTS_COL:
                // This follows the same three-way choice as the setup requirement, using the hold
                // data.
                return (m_cdc.hasClockPairWHS(pairIndex)) ? 
                        (m_cdc.getClockPairWHSUnexpanded(pairIndex) ? new Slack(" Unexpanded") : new Slack(Double.valueOf(m_cdc.getClockPairWHSReqm(pairIndex))) ) : new Slack();                

            case PRIMARY_CLOCK_COL:
                return m_cdc.getClockPairClassification(pairIndex);
                
            case INTER_CLOCK_COL:
                return m_cdc.getClockPairTypeString(pairIndex);
        }

        // Reached only for an id that matches no case.
        return null;
    }    
    
    
    /**
     * Returns null when no interaction is set; otherwise it resolves the row to a pair index
     * first.
     */
    public String getSrcClockName(int row ) {
        return (m_cdc==null) ? null : m_cdc.getClockPairSrcClockName( getPairIndexFromRow( row ));
    } 

    /**
     * Mirrors getSrcClockName for the destination clock.
     */
    public String getDestClockName(int row ) {
        return (m_cdc==null) ? null : m_cdc.getClockPairDestClockName( getPairIndexFromRow( row ));
    } 
}
