/*
 * Table model for a tree table whose rows are serial links and link groups; each column has a
 * fixed integer id registered once in a ColumnInfoMgr, which answers the name, class, editability
 * and default-hidden questions the table asks. The column count starts at the fixed set and grows
 * by two when checkForGtzLinks finds a GTZ link, with enableGtzColumns firing a structure change.
 * getParamName maps a column id to a link's property name, and linksHaveSameParamName uses it
 * across a group. getHiddenColumns rewrites the default-hidden flags from HardwareSioManager's
 * valid and visible column lists, keyed through getColumnInfoMap, and isCellEditable combines
 * column info, row kind, parameter support and per-link read-only state.
 */
package ui.views.labtools.serial;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioManager;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class HardwareSioLinkTreeModel extends HTreeTableModel implements ColumnDraggableSupport {

    // Columns
    public static final int NAME_COL                = 0;
    /**
     * Each id is the previous one plus one, so inserting a constant shifts every later id, and
     * with it the registrations in initColumnInfo and the cases in getParamName and
     * isCellEditable.
     */
    public static final int TX_GT_COL               = NAME_COL + 1;
    public static final int RX_GT_COL               = TX_GT_COL + 1;
    public static final int STATUS_COL              = RX_GT_COL + 1;
    public static final int BIT_COUNT_COL           = STATUS_COL+1;
    public static final int ERROR_COUNT_COL         = BIT_COUNT_COL+1;
    public static final int BER_COL                 = ERROR_COUNT_COL+1;
    public static final int PRE_FEC_BER_COL         = BER_COL + 1;
    public static final int POST_FEC_BER_COL        = PRE_FEC_BER_COL + 1;
    public static final int BERT_RESET_COL          = POST_FEC_BER_COL+1;
    public static final int TX_PATTERN_COL          = BERT_RESET_COL+1;
    public static final int RX_PATTERN_COL          = TX_PATTERN_COL+1;
    public static final int TX_PRE_COL              = RX_PATTERN_COL+1;
    public static final int TX_PRE2_COL             = TX_PRE_COL+1;
    public static final int TX_POST_COL             = TX_PRE2_COL+1;
    public static final int TX_DIFF_SWING_COL       = TX_POST_COL+1;
    public static final int DFE_ENABLED_COL         = TX_DIFF_SWING_COL+1;
    public static final int INJECT_ERROR_COL        = DFE_ENABLED_COL+1;
    public static final int TX_RESET_COL            = INJECT_ERROR_COL+1;
    public static final int RX_RESET_COL            = TX_RESET_COL+1;
    public static final int RX_PLL_STATUS_COL       = RX_RESET_COL+1;
    public static final int TX_PLL_STATUS_COL       = RX_PLL_STATUS_COL+1;
    public static final int LOOPBACK_COL            = TX_PLL_STATUS_COL+1;
    public static final int TERM_VOLTAGE_COL        = LOOPBACK_COL+1;
    public static final int RX_COMMON_MODE_COL      = TERM_VOLTAGE_COL+1;
    public static final int TX_USERCLK_FREQ_COL     = RX_COMMON_MODE_COL+1;
    public static final int TX_USERCLK2_FREQ_COL    = TX_USERCLK_FREQ_COL+1;
    public static final int RX_USERCLK_FREQ_COL     = TX_USERCLK2_FREQ_COL+1;
    public static final int RX_USERCLK2_FREQ_COL    = RX_USERCLK_FREQ_COL+1;
    public static final int TX_POLARITY_INVERT_COL  = RX_USERCLK2_FREQ_COL+1;
    public static final int RX_POLARITY_INVERT_COL  = TX_POLARITY_INVERT_COL+1;
    public static final int CTLE_EXTERNAL           = RX_POLARITY_INVERT_COL+1;
    public static final int CTLE_INTERNAL           = CTLE_EXTERNAL+1;
    public static final int RX_FEC_RESET_COL        = CTLE_INTERNAL+1;
    public static final int TX_FEC_RESET_COL        = RX_FEC_RESET_COL+1;
    public static final int TX_PRE3_COL             = TX_FEC_RESET_COL+1;
    public static final int TX_MAIN_COL             = TX_PRE3_COL+1;
    public static final int TX_POLARITY_COL         = TX_MAIN_COL+1;
    public static final int RX_POLARITY_COL         = TX_POLARITY_COL+1;
    /**
     * Counting from NAME_COL = 0 through RX_POLARITY_COL = 38 gives 39 fixed columns.
     */
    public static final int NUM_COLUMNS             = RX_POLARITY_COL+1;
    /**
     * Reported by getColumnCount; it starts at 39 and only enableGtzColumns changes it, to 41 or
     * back to 39.
     */
    int m_numColumns = NUM_COLUMNS;

    /**
     * Built by initColumnInfo in the constructor; every column query below delegates to it, so it
     * must be filled before the table asks for names or classes.
     */
    protected ColumnInfoMgr m_colnInfoMgr;


    /**
     * The rows are handed to the tree-table base class, then the column metadata is registered.
     */
    public HardwareSioLinkTreeModel(List<HardwareSioLinkTreeRow> list) {
        super(list);
        initColumnInfo();

    }

    protected void initColumnInfo() 
    {
        // A new manager is created on each call, so calling this again discards any hidden flags
        // set earlier by getHiddenColumns.
        m_colnInfoMgr = new ColumnInfoMgr();
        
        // The three-argument form uses ColumnInfo's default editability; the Name column reports
        // the row class itself so the tree cell can render the row.
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(NAME_COL,HardwareSioLinkTreeRow.class, "Name"));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_GT_COL,String.class, "TX"));
        // The fourth argument is the editable flag; isCellEditable still allows the action columns
        // whose flag is false here.
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_GT_COL,String.class, "RX",false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(STATUS_COL,String.class,"Status",false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(BIT_COUNT_COL,Double.class,"Bits", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(ERROR_COUNT_COL,Double.class,"Errors",false)); // not editable
        String tip = "BER (Bit Error Rate)";
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(BER_COL,Double.class,"BER",false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(PRE_FEC_BER_COL,Double.class,"Pre-FEC BER", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(POST_FEC_BER_COL,Double.class,"Post-FEC BER", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(BERT_RESET_COL,String.class,"BERT Reset", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_PATTERN_COL,String.class,"TX Pattern",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_PATTERN_COL,String.class,"RX Pattern",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_PRE_COL,String.class,"TX Pre-Cursor",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_PRE2_COL,String.class,"TX Pre-Cursor2",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_POST_COL,String.class,"TX Post-Cursor",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_DIFF_SWING_COL,String.class,"TX Diff Swing",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(DFE_ENABLED_COL,Integer.class,"DFE Enabled",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(INJECT_ERROR_COL,String.class,"Inject Error", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_RESET_COL,String.class,"TX Reset", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_RESET_COL,String.class,"RX Reset", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_PLL_STATUS_COL,String.class,"RX PLL Status", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_PLL_STATUS_COL,String.class,"TX PLL Status", false)); // not editable
        // The fifth argument is hiddenByDefault; false here keeps loopback shown, while the
        // columns passing true up to CTLE Internal start hidden until getHiddenColumns rewrites
        // the flags.
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(LOOPBACK_COL,String.class,"Loopback Mode",true,false));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TERM_VOLTAGE_COL,Float.class,"Termination Voltage",true, true)); // advanced one
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_COMMON_MODE_COL,String.class,"RX Common Mode",true, true)); // editable advanced one
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_USERCLK_FREQ_COL,Double.class,"TXUSERCLK Freq",false, true));    
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_USERCLK2_FREQ_COL,Double.class,"TXUSERCLK2 Freq",false, true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_USERCLK_FREQ_COL,Double.class,"RXUSERCLK Freq",false, true));    
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_USERCLK2_FREQ_COL,Double.class,"RXUSERCLK2 Freq",false, true));    
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_POLARITY_INVERT_COL,Integer.class,"TX Polarity Invert", true, true)); // editable advanced one
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_POLARITY_INVERT_COL,Integer.class,"RX Polarity Invert", true, true)); // editable advanced one
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(CTLE_EXTERNAL,String.class,"CTLE External",false, true)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(CTLE_INTERNAL,String.class,"CTLE Internal",false, true)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_FEC_RESET_COL,String.class,"RX FEC Reset", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_FEC_RESET_COL,String.class,"TX FEC Reset", false)); // not editable
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_PRE3_COL,String.class,"TX Pre-Cursor3",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_MAIN_COL,String.class,"TX Main-Cursor",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(TX_POLARITY_COL,String.class,"TX Polarity",true));
        m_colnInfoMgr.addColumnInfo( new SioLinkColumnInfo(RX_POLARITY_COL,String.class,"RX Polarity",true));
    }

    /**
     * Returns the current count rather than NUM_COLUMNS, so the GTZ columns appear only after
     * enableGtzColumns(true).
     */
    @Override
    public int getColumnCount() 
    {
        return m_numColumns;
    }

    public void enableGtzColumns(boolean enable) 
    {
        // With the flag the count becomes 39 + 2 = 41, without it 39.
        int numColumns = NUM_COLUMNS + (enable ? 2 : 0);
        // The structure event is fired only on an actual change, so repeated calls with the same
        // flag cause no table rebuild.
        if (m_numColumns != numColumns) {
            m_numColumns = numColumns;
            fireTableStructureChanged();
        }
    }

    @Override
    public String getColumnName(int col) 
    {
        // Name, class and id lookups go through the manager, so they answer only for columns it
        // has registered.
        return m_colnInfoMgr.getColumnName(col);
    }

    @Override
    public Class<?> getColumnClass(int col) 
    {
        return m_colnInfoMgr.getColumnClass(col);
    }

    /**
     * Converts a table column index to the column id stored in its ColumnInfo; getColumnNumber
     * does the reverse lookup.
     */
    public int getColumnId(int col) 
    {
        return m_colnInfoMgr.getColumnId(col);
    }
    
    public int getColumnNumber(int colId) 
    {
        return m_colnInfoMgr.getColumn(colId);
    }
    
    /**
     * Returns the link's property name for a column, or null for columns with no case here, such
     * as Name, TX, RX, Status and the two PLL status columns; for those the link is never touched.
     */
    public static String getParamName(HardwareSioLink link, int col)
    {
        String name = null;
        
        switch (col) {
        case BIT_COUNT_COL:
            name = link.getPropertyBitCount();
            break;
        case BERT_RESET_COL:
            name = link.getPropertyBERTReset();
            break;
        case BER_COL:
            name = link.getPropertyBER();
            break;
        case PRE_FEC_BER_COL:
            name = link.getPropertyLinkBERPreFEC();
            break;
        case POST_FEC_BER_COL:
            name = link.getPropertyLinkBERPostFEC();
            break;
        case ERROR_COUNT_COL:
            name = link.getPropertyErrorCount();
            break;
        case LOOPBACK_COL:
            name = link.getPropertyLoopback();
            break;
        case RX_PATTERN_COL:
            name = link.getPropertyRXPattern();
            break;
        case TX_PATTERN_COL:
            name = link.getPropertyTXPattern();
            break;
        case TX_PRE_COL:
            name = link.getPropertyTXPreCursor();
            break;
        case TX_PRE2_COL:
            name = link.getPropertyLinkTXPreCursor2();
            break;
        case TX_PRE3_COL:
            name = link.getPropertyLinkTXPreCursor3();
            break;
        case TX_POST_COL:
            name = link.getPropertyTXPostCursor();
            break;
        case TX_MAIN_COL:
            name = link.getPropertyTXMainCursor();
            break;
        case DFE_ENABLED_COL:
            name = link.getPropertyDFEEnabled();
            break;
        case TX_DIFF_SWING_COL:
            name = link.getPropertyTXDiffSwing();
            break;
        case TERM_VOLTAGE_COL:
            name = link.getPropertyTerminationVoltage();
            break;
        case RX_COMMON_MODE_COL:
            name = link.getPropertyRXCommonMode();
            break;
        case TX_RESET_COL:
            name = link.getPropertyTXReset();
            break;
        case RX_RESET_COL:
            name = link.getPropertyRXReset();
            break;
        case TX_POLARITY_COL:
            name = link.getPropertyTXPolarity();
            break;
        case RX_POLARITY_COL:
            name = link.getPropertyRXPolarity();
            break;
        case TX_POLARITY_INVERT_COL:
            name = link.getPropertyTXPolarityInvert();
            break;
        case RX_POLARITY_INVERT_COL:
            name = link.getPropertyRXPolarityInvert();
            break;
        case INJECT_ERROR_COL:
            name = link.getPropertyInjectError();
            break;
        case TX_USERCLK_FREQ_COL:
            name = link.getPropertyTXUserClkFreq();
            break;
        case TX_USERCLK2_FREQ_COL:
            name = link.getPropertyTXUserClk2Freq();
            break;
        case RX_USERCLK_FREQ_COL:
            name = link.getPropertyRXUserClkFreq();
            break;
        case RX_USERCLK2_FREQ_COL:
            name = link.getPropertyRXUserClk2Freq();
            break;
        case TX_FEC_RESET_COL:
            name = link.getPropertyLinkTXFECReset();
            break;
        case RX_FEC_RESET_COL:
            name = link.getPropertyLinkRXFECReset();
            break;
        case CTLE_EXTERNAL:
            name = link.getPropertyLinkTuneCTLEExternal();
            break;
        case CTLE_INTERNAL:
            name = link.getPropertyLinkTuneCTLEInternal();
            break;
        }

        return name;
    }

    /**
     * Returns true when every link in the group yields the same property name for the column, and
     * true for an empty group.
     */
    public static boolean linksHaveSameParamName(HardwareSioLinkGroup group, int col)
    {
        boolean sameParam = true;
        // The empty string marks that no reference name has been taken yet; while it is still
        // empty each link's name becomes the reference, so leading empty names are never a
        // mismatch.
        String paramName = "";
        
        HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
        while (linkIter.hasNext()) {
            HardwareSioLink link = linkIter.next();            
            // Once a link returns null the reference stays null and later links match only if they
            // also return null, since Objects.equals treats two nulls as equal.
            if (paramName != null && paramName.isEmpty()) {
                paramName = HardwareSioLinkTreeModel.getParamName(link,col);
            }
            // The first link that sets the reference always matches itself; with names "X", "X",
            // "Y" the loop stops at the third link and returns false.
            if (Objects.equals(paramName, HardwareSioLinkTreeModel.getParamName(link,col))==false) {
                sameParam = false;
                break;
            }
        }
        return sameParam;
    }
    
    /**
     * Returns display names with "..." appended, built from HardwareSioManager's valid link
     * columns plus Name, TX and RX; the HashSet drops duplicates and has no fixed order.
     */
    public Collection<String> getValidColumnNames() 
    {
        String elided = "...";
        HashSet<String> mapValidNames = new HashSet<String>();
        // The map is keyed by link attribute name, which is the form
        // HardwareSioManager.getValidLinkColumns uses for lookups here.
        Map<String,ColumnInfo> mapCI = getColumnInfoMap();

        // When the manager reports no valid-column iterations, only the three fixed names below
        // are returned.
        if (HardwareSioManager.getValidLinkViewColumnIterCounts() > 0 ) {
            Collection<String> validLinkColumnNames = HardwareSioManager.getValidLinkColumns();
            ColumnInfo columnInfo;
            for (String name : validLinkColumnNames) {
                columnInfo = mapCI.get(name);
                mapValidNames.add(columnInfo.getColumnName()+elided);
            }
        }
        // Always add these columns with elisions
        mapValidNames.add("Name"+elided);
        mapValidNames.add("TX"+elided);
        mapValidNames.add("RX"+elided);
        return mapValidNames;
    }

    /**
     * Builds a fresh map on each call from attribute name to ColumnInfo, skipping Name, TX and RX;
     * known display names map to HardwareSioLink attribute constants and the rest fall through to
     * a derived key.
     */
    private Map<String,ColumnInfo> getColumnInfoMap()
    {
        HashMap<String,ColumnInfo> mapCI = new HashMap<String,ColumnInfo>();
        Collection<ColumnInfo> columnInfos = m_colnInfoMgr.getColumnInfoList();
        for (ColumnInfo info : columnInfos) {
            String colName = info.getColumnName();            
            // These three columns are left out, so getHiddenColumns never changes their hidden
            // flags.
            if (colName.equals("Name") || colName.equals("TX") || colName.equals("RX")) {
                continue;
            }
            if (colName.equals("Bits")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXBitCount, info);
            } else if (colName.equals("Errors")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXErrorCount, info);
            } else if (colName.equals("Pre-FEC BER")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXBERPreFEC, info);
            } else if (colName.equals("Post-FEC BER")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXBERPostFEC, info);
            } else if (colName.equals("TX Pre-Cursor")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXPreCursor, info);
            } else if (colName.equals("TX Pre-Cursor2")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXPreCursor2, info);
            } else if (colName.equals("TX Pre-Cursor3")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXPreCursor3, info);
            } else if (colName.equals("TX Post-Cursor")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXPostCursor, info);
            } else if (colName.equals("TX Main-Cursor")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXMainCursor, info);
            } else if (colName.equals("Loopback Mode")) {
                mapCI.put( HardwareSioLink.LinkAttributeLoopback, info);
            } else if (colName.equals("Termination Voltage")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXTerminationVoltage, info);
            } else if (colName.equals("TXUSERCLK Freq")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXUSRClkFreq, info);
            } else if (colName.equals("TXUSERCLK2 Freq")) {
                mapCI.put( HardwareSioLink.LinkAttributeTXUSRClk2Freq, info);
            } else if (colName.equals("RXUSERCLK Freq")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXUSRClkFreq, info);
            } else if (colName.equals("RXUSERCLK2 Freq")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXUSRClk2Freq, info);
            } else if (colName.equals("BER")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXBER, info);
            } else if (colName.equals("DFE Enabled")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXDFEEnabled, info);
            } else if (colName.equals("CTLE Internal")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXTuneCTLEInternal, info);
            } else if (colName.equals("CTLE External")) {
                mapCI.put( HardwareSioLink.LinkAttributeRXTuneCTLEExternal, info);
            } else {
                // Derived key: spaces become underscores and the result is uppercased, e.g. "TX
                // Pattern" gives "TX_PATTERN" and "Status" gives "STATUS".
                if (colName.contains(" ")) {
                    mapCI.put( colName.replace(' ', '_').toUpperCase(),info);
                } else {
                    mapCI.put( info.getColumnName().toUpperCase(),info);
                }
            }
        }
        return mapCI;
    }
    
    /**
     * Rewrites the hidden-by-default flags from the manager's lists and then returns the manager's
     * own list of hidden columns.
     */
    public List<Integer> getHiddenColumns()
    {
        // Removing keys below affects only this map, while setHiddenByDefault acts on the
        // ColumnInfo objects taken from the manager's list.
        Map<String,ColumnInfo> mapColumns = getColumnInfoMap();
        if (HardwareSioManager.getValidLinkViewColumnIterCounts() > 0 ) {
            Collection<String> validLinkColumnNames = HardwareSioManager.getValidLinkColumns();

            // Every valid column is first marked shown.
            for (String name : validLinkColumnNames) {
                ColumnInfo columnInfo = mapColumns.get(name);                
                columnInfo.setHiddenByDefault(false);
            }

            // Visible columns are taken out of the map so the final pass cannot hide them.
            Collection<String> enabledColumnNames = HardwareSioManager.getVisibleLinkColumns();
            for (String name : enabledColumnNames) {
                mapColumns.remove(name);                
            }

            // Whatever is left is marked hidden, including valid columns that are not visible;
            // with valid {A, B} and visible {A}, A ends shown and B is shown by the first pass,
            // then hidden here.
            for (Map.Entry<String, ColumnInfo> entry : mapColumns.entrySet()) {
                ColumnInfo columnInfo = entry.getValue();                
                columnInfo.setHiddenByDefault(true);
            }
        }

        // When the manager reports no valid-column iterations the flags keep the values given in
        // initColumnInfo.
        return m_colnInfoMgr.getHiddenColumns();
    }

    @Override
    public boolean isCellEditable(int row, int col) 
    {
        // Rows that are neither a link nor a link group are never editable.
        HardwareSioLinkTreeRow item = (HardwareSioLinkTreeRow) getRowAt(row);
        // Is this a link row or link group row?
        if (item.isLink()==false && item.isLinkGroup()==false) {
            return false;
        }
        
        // Check if the column is editable
        if (m_colnInfoMgr.getColumnInfo(col)==null || m_colnInfoMgr.getColumnInfo(col).isEditable()==false) {
            // Check for special cases
            switch (col) {
                // These action columns are registered as not editable but return true for any link
                // or group row, before the support and read-only checks further down.
                case RX_RESET_COL:
                case TX_RESET_COL:
                case CTLE_EXTERNAL:
                case CTLE_INTERNAL:
                case BERT_RESET_COL:
                case INJECT_ERROR_COL:
                case RX_FEC_RESET_COL:
                case TX_FEC_RESET_COL:
                    // Action columns are always editable on links and link groups
                    return true;
                default:
                    return false;
            }
        }

        // A link cell needs both parameter support and an editable link.
        if (item.isLink()) {
            // Check if the link supports this parameter
            if (HardwareSioLinkTreeRow.linkSupportsParam(col, (HardwareSioLink) item.getSelectable())==false) {
                return false;
            }
            
            // Check if the link is readonly
            if (HardwareSioManager.canEditDeleteLink((HardwareSioLink) item.getSelectable())==false) {
                return false;
            }
        } 
        else if (item.isLinkGroup()) {
            // Check if the link group supports this parameter
            if (item.itemSupportsParam(col)==null) {
                return false;
            }
            
            // Check if the link group is readonly
            HardwareSioLinkIter linkIter = ((HardwareSioLinkGroup) item.getSelectable()).createHardwareSioLinkIter();
            while (linkIter.hasNext()) {
                HardwareSioLink link = linkIter.next();
                if (HardwareSioManager.canEditDeleteLink(link)==false) {
                    return false;
                }
            }
        }
        
        // Link is editable and param is editable !
        return true;
    }

    /**
     * Scans the rows from getRows(true), skipping objects that are not tree rows and stopping at
     * the first GTZ link, then widens or narrows the column set; call it after rows change so the
     * count matches the links shown.
     */
    public void checkForGtzLinks() 
    {
        boolean haveGtz = false;
        List allRows = getRows(true);
        for (Object obj : allRows) {
            if ((obj instanceof HardwareSioLinkTreeRow) == false) {
                continue;
            }
            HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) obj;
            if (row.isLink()) {
                HardwareSioLink link = (HardwareSioLink) row.getSelectable();
                if (link.isGtz()) {
                    haveGtz = true;
                    break;
                }
            }
        }
        enableGtzColumns(haveGtz);
    }

    /**
     * Fires an update for just this row; a row not found by getRowIndex gives a negative index and
     * no event.
     */
    public void updateRow(HardwareSioLinkTreeRow row) 
    {
        int rowIdx = getRowIndex(row);
        if (rowIdx >= 0) {
            fireTableRowsUpdated(rowIdx, rowIdx);
        }
    }

    /**
     * Private class for managing visibility This is very basic visibility
     * scheme.
     */
    private class SioLinkColumnInfo extends ColumnInfo {
        /**
         * Starts true and changes only through set_visibility.
         */
        private boolean m_visibility = true;

        /**
         * Each constructor forwards its arguments to the matching ColumnInfo constructor and adds
         * only the visibility flag.
         */
        public SioLinkColumnInfo(int columnId, Class columnClass, String columnName) {
            super(columnId, columnClass, columnName);
        }

        public SioLinkColumnInfo(int columnId, Class columnClass, String columnName, boolean isColumnEditable) {
            super(columnId, columnClass, columnName, isColumnEditable);
        }

        public SioLinkColumnInfo(
                int columnId, Class columnClass, String columnName, boolean isColumnEditable, boolean hiddenByDefault) {
            super(columnId, columnClass, columnName, isColumnEditable, hiddenByDefault);
        }

        public SioLinkColumnInfo(
                int columnId, Class columnClass, String columnName, String tooltip, boolean isColumnEditable) {
            super(columnId, columnClass, columnName, tooltip, isColumnEditable);
        }
        
        public boolean isVisible() {
            return m_visibility;
        }

        public void set_visibility(boolean visible) {
            this.m_visibility = visible;
        }        
    }

    /**
     * Every column except Name, at index 0, can be dragged, which keeps the tree column in place.
     */
    @Override
    public boolean isColumnDraggable(int columnIndex) 
    {
        return columnIndex != NAME_COL;
    }
        
}
