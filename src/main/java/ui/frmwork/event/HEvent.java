package ui.frmwork.event;

/**
 * Base class for all HEvent classes.
 * All possible event types must be defined in this class.
 * Implementation classes can add method for easy access of source
 * and object.
 * 
 */
public class HEvent 
{
    /**
     * Event types.
     * All possible event types must be defined below.
     * 
     */
    
    // Select events values should be in the range 0 to 9
    public final static int SELECT_ADD = 1;
    /**
     * Values skip 4 and 6; codes in this class need not be consecutive, so a new constant must
     * only avoid numbers already taken.
     */
    public final static int SELECT_REMOVE = 2;
    public final static int SELECT_REMOVE_ALL = 3;
    public final static int SELECT_ACTIVE_CHANGED = 5;
    /**
     * SELECT_END is a marker for the top of the select block, not an event; select types must stay
     * below it.
     */
    public final static int SELECT_END = 7; // Placeholder for last possible
    
    // Netlist event values should be in the range 40 to 49
    public final static int NETLIST_DISABLE = 41;
    /**
     * Netlist events occupy only 41 and 42 of the 40 to 49 block.
     */
    public final static int NETLIST_ENABLE = 42;
    
    // Database event values should be in the range 50 to 59
    public final static int FLOORPLAN_MODIFY = 51;
    /**
     * These database types are named for the floorplan; 52 is left unused.
     */
    public final static int FLOORPLAN_TREE_CHANGE = 53;

    // Highlight objects event values should be in the range 80 to 89
    public final static int HIGHLIGHT_ADD = 80;
    public final static int HIGHLIGHT_REMOVE = 81;
    public final static int HIGHLIGHT_REMOVE_ALL = 82;
    public final static int HIGHLIGHT_START = 84;
    /**
     * HIGHLIGHT_START and HIGHLIGHT_END are real event codes, not range bounds; 83 is skipped.
     */
    public final static int HIGHLIGHT_END = 85;

    // User drawing objects event values should be in the range 90 to 99
    public final static int USERDRAW_ADD = 90;
    public final static int USERDRAW_REMOVE = 91;
    public final static int USERDRAW_REMOVE_ALL = 92;
    
    // Marker objects event values should be in the range 100 to 109
    public final static int MARKER_ADD = 100;
    public final static int MARKER_REMOVE = 101;
    public final static int MARKER_REMOVE_ALL = 102;
    /**
     * MARKER_END marks the top of the marker block, yet DB_ATTR_CHANGED at 108 lies above it and
     * inside the stated 100 to 109 range.
     */
    public final static int MARKER_END = 103; // Placeholder for last possible
    
    // Db attributes event value
    public static final int DB_ATTR_CHANGED = 108;
    
    // Constraints event values should be in the range 120 to 129
    public final static int CONSTR_ADD = 120;
    /**
     * Constraint events use 120 to 123, so 124 to 129 are still free.
     */
    public final static int CONSTR_MODIFY = 121;
    public final static int CONSTR_DELETE = 122;
    public final static int CONSTR_REFRESH = 123;
    
    // Session event values
    public static final int METRIC_DATA_UPDATE = 130;
    /**
     * The session block has no stated range and runs from 130 to 143 with gaps.
     */
    public static final int METRIC_VALUES_UPDATE = 131;
    public static final int METRIC_SHOW = 132;
    public static final int METRIC_HIDE = 133;
    public static final int REPORT_CONGESTION_METRIC_SHOW = 134;
    public static final int REPORT_CONGESTION_METRIC_HIDE = 135;
    public static final int DESIGN_CLOSING = 143;

    // Design runs event values should be in the range 150 to 159
    public static final int STRATEGY_ADD = 154;
    public static final int STRATEGY_DELETE = 155;
    /**
     * RUN_FAILED and RUN_COMPLETED share the design runs range with the strategy and file manager
     * codes.
     */
    public static final int RUN_FAILED = 156;
    public static final int RUN_COMPLETED = 157;
    public static final int FILEMGR_RELEASE_GRAPH = 158;
    public static final int FILEMGR_DG_ANALYSIS_MSG_RESET = 159;
    
    // Report strategy event values should be in the range 160 to 164
    public static final int REPORT_STRATEGY_ADD  = 160;
    public static final int REPORT_STRATEGY_DELETE = 161;
    /**
     * RUN_GRAPH_UPDATED is 165, one past the stated 160 to 164 report strategy range.
     */
    public static final int RUN_GRAPH_UPDATED = 165;
    
    // Cluster Config event values should be in the range 170 to 172
    public static final int CLUSTER_CONFIG_ADD = 170;
    public static final int CLUSTER_CONFIG_DELETE = 171;
    /**
     * All three cluster config values are in use, so the stated 170 to 172 range is full.
     */
    public static final int CLUSTER_CONFIG_CHANGE = 172;
    
    // Preference values should be in the range 200 to 219
    public final static int LNF_UPDATED = 200;
    public final static int PARAM_UPDATED = 201;
    public final static int MESSAGES_CHANGED = 202;
    public final static int ACTIVE_PROJECT_TAB_CHANGED = 203;
    /**
     * 204 is unused inside the preference block.
     */
    public final static int MESSAGE_LIMIT_CHANGED = 205;

    // Editor window event values should be in the range 220 to 239
    public final static int SRC_UPDATE = 221;
    public static final int SRC_LIBRARY_CHANGED = 225;
    public static final int SRC_EDITED = 226;
    public static final int SRCSET_CHANGE = 227;
    public static final int SRC_FILE_PROPERTIES_CHANGED = 228;
    
    // User preference event values should be in the range 240 to 259
    public static final int USER_PREFERENCE_CHANGED = 245;
    public static final int USER_PREFERENCES_LOADED = 246;
    public static final int THEME_CHANGED = 247;

    // Emotional view output data event value(s)
    public static final int EMOTIONAL_VIEW_PREFERENCE_CHANGED = 260;
    
    /**
     * Codes from 270 to 297 have no stated range and are not in numeric order: 293 sits before
     * 289, and 290 and 294 are unused.
     */
    public static final int STATE_CHANGED = 270;
    public static final int SCHEDULED_OPTIONS_CHANGED = 275;
    public static final int TAB_CHANGED = 281;
    public static final int LAYER_CHANGE = 282;
    public static final int SITE_TYPE_CHANGED = 283;
    public static final int XDC_APPLIED = 284;
    public static final int IP_STATE_CHANGED = 285;
    public static final int IP_UNLOADING = 286;
    public static final int IP_INTEGRITY_UPDATED = 287;
    public static final int IP_LOADING = 288;
    public static final int IP_PREVIEW_CREATED = 293;
    
    /**
     * WAVEFORM_SAVE is outside the 400 to 419 waveform viewer range.
     */
    public static final int WAVEFORM_SAVE = 289;

    public static final int TCLAPP_DO_SELECT = 291;

    public static final int IP_SUMMARY_RESULTS_RECEIVED = 292;

    public static final int XHUBAPP_DO_SELECT = 295;
    public static final int XHUBAPP_CED_REFRESH = 296;
    public static final int CED_RESET_GUI = 297;
    
    // ECO event values should be in the range 300 to 399
    public static final int ECO_EVENT_START = 300; // Placeholder for first possible
    /**
     * ECO_EVENT_START at 300 and ECO_EVENT_END at 399 enclose every ECO type, so a range test
     * between them recognizes an ECO event; new ECO codes must stay between those two bounds.
     */
    public static final int CELL_CREATE = 301;
    public static final int PIN_CREATE = 302;
    public static final int PORT_CREATE = 303;
    public static final int NET_CREATE = 304;
    public static final int CELL_REMOVE = 305;
    public static final int PIN_REMOVE = 306;
    public static final int PORT_REMOVE = 307;
    public static final int NET_REMOVE = 308;
    public static final int NET_CONNECT = 309;
    public static final int NET_DISCONNECT = 310;
    /**
     * Bulk create and remove use 390 and 391, leaving 311 to 389 free for single object ECO
     * events.
     */
    public static final int OBJECTS_CREATE = 390;
    public static final int OBJECTS_REMOVE = 391;
    public static final int ECO_EVENT_END = 399; // Placeholder for last possible
    
    // Waveform viewer event values should be in the range 400 to 419
    public static final int WAVEFORM_ADD_POPUP = 402;
    
    // Frank profile reporting window related event value(s)
    public static final int FRANK_SUMMARY_FILE_OPEN = 500;
    /**
     * The FRANK codes run from 500 to 544 with gaps at 509, 510, 515 and 516.
     */
    public static final int FRANK_SUMMARY_FILE_ALREADY_OPEN = 501;
    public static final int FRANK_SUMMARY_FILE_MODIFY = 502;
    public static final int FRANK_SUMMARY_FILE_CLOSE = 503;
    public static final int FRANK_FILE_WATCHER_SUMMARY_FILE_MODIFY = 504;
    public static final int FRANK_FILE_WATCHER_SUMMARY_FILE_DELETE = 505;
    public static final int FRANK_REPORT_DATABASE_MODIFY = 506;
    public static final int FRANK_WINDOW_SELECTION_CHANGE = 507;
    public static final int FRANK_WINDOW_ROLLOVER_CHANGE = 508;
    public static final int FRANK_XCLBIN_FILE_OPEN = 511;
    public static final int FRANK_XCLBIN_FILE_ALREADY_OPEN = 512;
    public static final int FRANK_XCLBIN_FILE_OPEN_FAILED = 513;
    public static final int FRANK_XCLBIN_FILE_CLOSE = 514;
    public static final int FRANK_REPORT_FILE_OPEN = 517;
    public static final int FRANK_REPORT_FILE_CLOSE = 518;
    public static final int FRANK_REPORT_FILE_MODIFY = 519;
    public static final int FRANK_REPORT_OPEN = 520;
    public static final int FRANK_REPORT_CLOSE = 521;
    public static final int FRANK_SUMMARY_GUIDANCE_MODIFY = 522;
    public static final int FRANK_SUMMARY_STATUS_MODIFY = 523;
    public static final int FRANK_SUMMARY_STARTED_TIME_MODIFY = 524;
    public static final int FRANK_SUMMARY_COMPLETED_TIME_MODIFY = 525;
    public static final int FRANK_SUMMARY_ELAPSED_TIME_MODIFY = 526;
    public static final int FRANK_PLATFORM_XPFM_CACHE_MODIFY = 527;
    public static final int FRANK_REPORTS_PREFERENCE_MODIFY = 528;
    public static final int FRANK_SHOW_ERROR_MESSAGE = 529;
    public static final int FRANK_SHOW_WARNING_MESSAGE = 530;
    public static final int FRANK_SHOW_INFO_MESSAGE = 531;
    public static final int FRANK_FILE_WATCHER_REPORT_FILE_MODIFY = 532;
    public static final int FRANK_FILE_WATCHER_REPORT_FILE_DELETE = 533;
    public static final int FRANK_TARGET_RUN_START = 534;
    public static final int FRANK_TARGET_RUN_END = 535;
      
    // Chess summary related event values
    public static final int FRANK_CHESS_LOG_STATUS_MODIFY = 536;
    public static final int FRANK_CHESS_SUMMARY_SOURCES_MODIFY = 537;
    public static final int FRANK_CHESS_SUMMARY_OPTIONS_MODIFY = 538;
    
    /**
     * These chess log codes continue the same FRANK sequence without a break.
     */
    public static final int FRANK_SELECT_CHESS_LOG_NODE = 539;
    public static final int FRANK_CHESS_LOG_CONTENT_MODIFY = 540;
    public static final int FRANK_CHESS_LOG_STATUS_GATHERED = 541;
    
    // AI Engine Report Preferences related event value
    public static final int FRANK_AIE_GRAPH_PREF_CHANGED = 542;
    
    // FRANK report reloading related event value
    public static final int FRANK_IS_AUTO_RELOADING_MODIFY = 543;
 
    // Flex ML 
    public static final int FRANK_FLEXML_GRAPH_PREF_CHANGED = 544;	

    // PDM related event values
    public static final int PDM_NEW_PROJECT = 1000;
    /**
     * PDM, address editor and address map events share one consecutive block starting at 1000.
     */
    public static final int PDM_OPEN_PROJECT = 1001;
    public static final int PDM_SAVE_PROJECT = 1002;
    public static final int PDM_SAVE_AS_PROJECT = 1003;
    public static final int PDM_CLOSE_PROJECT = 1004;
    public static final int PDM_RECALCULATE = 1005;
    public static final int PDM_SCROLL_DOWN = 1006;
    public static final int PDM_SCROLL_UP = 1007;
    
    // Address Editor related events
    public static final int ADDR_EDITOR_UPDATE_BEFORE = 1008;
    /**
     * BEFORE and AFTER are separate event types, unlike the before and after flag stored on each
     * HEvent.
     */
    public static final int ADDR_EDITOR_UPDATE_AFTER = 1009;
    
    // Address Map related events
    public static final int ADDR_MAP_REFRESH = 1010;
    
    // Instance variables
    private int m_type;
    /**
     * HEventMgr.fireEvent asserts that the source is not null.
     */
    private Object m_source;
    private Object m_object;
    /**
     * Defaults to true in both constructors, so an event counts as an after event unless setBefore
     * is called.
     */
    private boolean m_after;
    
    /**
     * The object starts as null; hasObject returns false until setObject is called.
     */
    public HEvent(int type, Object source)
    {
        m_type = type;
        m_source = source;
        m_object = null;
        m_after = true;
    }
    
    public HEvent(int type, Object source, Object object)
    {
        m_type = type;
        m_source = source;
        m_object = object;
        m_after = true;
    }
    
    /**
     * Return the event type.
     */
    public int getType()
    {
        return m_type;
    }
    
    /**
     * Return the Object source
     */
    public Object getSource()
    {
        return m_source;
    }

    
    /**
     * Returns TRUE if source has been set.
     */
    public boolean hasSource()
    {
        return (m_source != null);
    }

    
    /**
     * Returns TRUE if object has been set.
     */
    public boolean hasObject()
    {
        return (m_object != null);
    }
    
    
    /**
     * Return result Object.
     * For many objects, there will be a more convenient method to access
     * the Object so that a typecast is not needed.  
     */
    public Object getObject()
    {
        return m_object;
    }
    
    /**
     * Sets the Object for for this HEvent.
     */
    public void setObject(Object o)
    {
        // The object can be replaced after construction, so a listener can see a different object
        // than the one passed to the constructor.
        m_object = o;
    }
    
    /**
     * Is this HEvent an after HEvent (TRUE) or a before HEvent (FALSE).
     */
    public boolean isAfter()
    {
        return m_after;
    }
    
    /**
     * Is this HEvent a before HEvent (TRUE) or an after HEvent (FALSE).
     */
    public boolean isBefore()
    {
        // Always the inverse of isAfter, because both read the same flag.
        return !m_after;
    }
    
    /**
     * Set this HEvent to a before HEvent.
     */
    public void setBefore()
    {
        m_after = false;
    }
    
    /**
     * Set this HEvent to an after HEvent.
     */
    public void setAfter()
    {
        m_after = true;
    }
    
    /**
     * Events are non-delete events by default; subclasses may override
     * this to return TRUE.
     * @return FALSE;
     */    
    public boolean isDeleteType()
    {
        // Returns false for every plain HEvent.
        return false;
    }
}
