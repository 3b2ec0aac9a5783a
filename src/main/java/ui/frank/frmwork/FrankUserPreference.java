/*
 * Holds the Frank application's user preferences on top of UserPreferences. It defines string keys
 * for report, view and search settings, and it sets default colors and object display styles for
 * the system diagram, device map, AIE array, AIE graph and metrics views. It also keeps fourteen
 * most-recently-used string lists and per-metric color bins for STALL_TIME and UTILIZATION_TIME.
 * The overridden hooks supply the Frank-specific part of setup, loading and storing:
 * initExclusiveParams creates the lists and seeds the bins, and the load and store hooks move the
 * lists and bins to and from property text and an XML document. Metric entries are saved under
 * keys made from AIE_METRIC_ plus the metric name, and both loaders strip that prefix to find the
 * entry in m_metricDisplayMap.
 */
package ui.frank.frmwork;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;

/**
 * Final subclass. All Frank-specific state sits in the private lists and maps declared at the end
 * of the class, and it is reached only through the overridden hooks and the public methods below.
 */
public final class FrankUserPreference extends UserPreferences
{
    // Report properties
    public static final String AIE_PROFILE_REPORT_PROPERTY              = "FRANK_AIE_PROFILE_REPORT"; 
    public static final String AIE_TRACE_REPORT_PROPERTY                = "FRANK_AIE_TRACE_REPORT"; 
    public static final String APPLICATION_TIMELINE_REPORT_PROPERTY     = "FRANK_APPLICATION_TIMELINE_REPORT"; 
    public static final String VP_TRACE_REPORT_PROPERTY                 = "FRANK_VP_TRACE_REPORT"; 

    // Preference properties
    public static final String AUTOMATICALLY_OPEN_ALL_REPORTS_FOR_HOLDER_PREFERENCE_PROPERTY = "FRANK_AUTOMATICALLY_OPEN_ALL_REPORTS_FOR_HOLDER_PREFERENCE";

    /**
     * Each constant's string value, not its field name, is the key text. Several values drop the
     * FRANK_ prefix or word the key differently from the field, so always refer to a key through
     * its constant rather than building the text by hand.
     */
    public static final String BUILD_SUMMARY_REPORT_PROPERTY                     = "FRANK_BUILD_SUMMARY_REPORT";
    public static final String LINK_STRATEGY_SUMMARY_REPORT_PROPERTY                     = "FRANK_LINK_STRATEGY_SUMMARY_REPORT";
    public static final String FLEXML_SUMMARY_REPORT_PROPERTY           = "FRANK_FLEXML_SUMMARY_REPORT";
    public static final String CONFIRM_CLOSE_PREFERENCE_PROPERTY         = "FRANK_CONFIRM_CLOSE_PREFERENCE";
    public static final String DEFAULT_DIRECTORY_PREFERENCE_PROPERTY     = "FRANK_DEFAULT_DIRECTORY_PREFERENCE";
    public static final String TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY  = "FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY";
    
    public static final String DEVICE_MAP_PREFERENCE_PROPERTY            = "FRANK_DEVICE_MAP_PREFERENCE";
    public static final String DEFAULT_LOCATION_PREFERENCE_PROPERTY      = "FRANK_DEFAULT_LOCATION_PREFERENCE";
    
    public static final String HLS_REPORT_PROPERTY                       = "FRANK_HLS_REPORT";
    public static final String KERNEL_ESTIMATE_REPORT_PROPERTY           = "FRANK_KERNEL_ESTIMATE_REPORT";
    public static final String KERNEL_GUIDANCE_REPORT_PROPERTY           = "FRANK_KERNEL_GUIDANCE_REPORT";
    public static final String LOG_REPORT_PROPERTY                       = "FRANK_LOG_REPORT"; 
    public static final String AIE_GRAPH_REPORT_PROPERTY                 = "FRANK_AIE_GRAPH_REPORT"; 
    public static final String AIE_ARRAY_REPORT_PROPERTY                 = "FRANK_AIE_ARRAY_REPORT"; 
    public static final String AIE_CONSTRAINTS_REPORT_PROPERTY           = "FRANK_AIE_CONSTRAINTS_REPORT"; 
    public static final String AIE_METRICS_REPORT_PROPERTY               = "FRANK_AIE_METRICS_REPORT";
    /**
     * The FLEXML report and graph-table keys have no FRANK_ prefix, unlike most keys above them.
     */
    public static final String FLEXML_SCHEDULE_REPORT_PROPERTY        = "FLEXML_SCHEDULE_REPORT"; 
    public static final String FLEXML_ORG_GRAPH_REPORT_PROPERTY        = "FLEXML_ORIGINAL_GRAPH_REPORT"; 
    public static final String FLEXML_FUSED_GRAPH_REPORT_PROPERTY        = "FLEXML_FUSED_GRAPH_REPORT"; 
    public static final String FLEXML_MAPPED_GRAPH_REPORT_PROPERTY       = "FLEXML_MAPPED_GRAPH_REPORT"; 

    public static final String FLEXML_GRAPH_REPORT_SHOW_TABLE_PROPERTY    = "FLEXML_GRAPH_REPORT_SHOW_TABLE"; 
    public static final String FLEXML_GRAPH_REPORT_SHOW_PROPERTY_PROPERTY = "FLEXML_GRAPH_REPORT_SHOW_PROPERTY"; 

    /**
     * Keys for the user-chosen limits on open tabs and on the recent lists. The two int defaults
     * below are plain counts, not keys.
     */
    public static final String MAX_NUMBER_OF_OPEN_TABS_COUNT_PREFERENCE_PROPERTY                 = "FRANK_MAX_NUMBER_OF_OPEN_TABS_COUNT_PREFEREMCE";
    public static final String MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE_PROPERTY      = "FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE";
    public static final String MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE_PROPERTY           = "FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE";
    public static final String MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE_PROPERTY         = "FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE";
    public static final String MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE_PROPERTY           = "FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE";
    /**
     * A plain count. Passed as maxCount to one of the update methods near the end of the class, it
     * keeps at most the first 10 entries of each list it trims.
     */
    public static final int MAX_NUMBER_OF_RECENT_COUNT_DEFAULT                                   = 10;
    public static final int MAX_NUMBER_OF_OPEN_TABS_COUNT_DEFAULT                                = 10;
    public static final String NAVIGATOR_GROUP_BY_DIR_PREFERENCE_PROPERTY                        = "FRANK_NAVIGATOR_GROUP_BY_DIR_PREFERENCE";
    public static final String LAST_SUMMARY_OPEN_PROPERTY                                        = "FRANK_LAST_SUMMARY_OPEN";
    public static final String CURRENT_DIRECTORY_PROPERTY                                        = "FRANK_CURRENT_DIRECTORY";
    public static final String LAST_DIRECTORY_OPEN_PROPERTY                                      = "FRANK_LAST_DIRECTORY_OPEN";
    public static final String LAST_REPORTS_HOLDER_ACTIVE_PROPERTY                               = "FRANK_LAST_REPORTS_HOLDER_ACTIVE";
    /**
     * Keys for the fourteen recent lists. Each one appears as a case in
     * getExclusivePreferenceAsList, loadExclusiveGeneralProperties and
     * setExclusivePreferenceFromList, and in storeExclusiveGeneralPreferences, so a saved list is
     * matched back by this exact string. Changing a value would leave lists stored under the old
     * text unmatched.
     */
    public static final String RECENT_DIRECTORIES_LIST_PROPERTY                                  = "FRANK_RECENT_DIRECTORIES_LIST";
    public static final String RECENT_COMPILE_SUMMARIES_LIST_PROPERTY                            = "FRANK_RECENT_COMPILE_SUMMARIES_LIST";
    public static final String RECENT_LINK_SUMMARIES_LIST_PROPERTY                               = "FRANK_RECENT_LINK_SUMMARIES_LIST";
    public static final String RECENT_PACKAGE_SUMMARIES_LIST_PROPERTY                            = "FRANK_RECENT_PACKAGE_SUMMARIES_LIST";
    public static final String RECENT_REPORTS_LIST_PROPERTY                                      = "FRANK_RECENT_REPORTS_LIST";
    public static final String RECENT_FILES_LIST_PROPERTY                                        = "FRANK_RECENT_FILES_LIST";
    public static final String RECENT_RUN_SUMMARIES_LIST_PROPERTY                                = "FRANK_RECENT_RUN_SUMMARIES_LIST";
    public static final String RECENT_AIE_COMPILE_SUMMARIES_LIST_PROPERTY                        = "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST";
    public static final String RECENT_AIE_RUN_SUMMARIES_LIST_PROPERTY                            = "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST";
    public static final String RECENT_OPEN_REPORTS_LIST_PROPERTY                                 = "FRANK_RECENT_OPEN_REPORTS_LIST";
    public static final String RECENT_REPORT_HOLDERS_LIST_PROPERTY                               = "FRANK_RECENT_REPORT_HOLDERS_LIST";
    public static final String RECENT_XCLBINS_LIST_PROPERTY                                      = "FRANK_RECENT_XCLBINS_LIST";
    public static final String RECENT_FLEXML_LIST_PROPERTY                                       = "FRANK_RECENT_FLEXML_LIST";
    public static final String RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE_PROPERTY               = "FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE";
    /**
     * Boolean-style keys that decide which summary kinds are hidden. Only the key text is defined
     * here; how the flag is read is not part of this class.
     */
    public static final String HIDE_XCLBIN_REPORTS_PREFERENCE_PROPERTY                           = "FRANK_HIDE_XCLBIN_REPORTS_PREFERENCE";
    public static final String HIDE_COMPILE_SUMMARY_REPORTS_PREFERENCE_PROPERTY                  = "FRANK_HIDE_COMPILE_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY                      = "FRANK_HIDE_RUN_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_AIE_COMPILE_SUMMARY_REPORTS_PREFERENCE_PROPERTY              = "FRANK_HIDE_AIE_COMPILE_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_AIE_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY                  = "FRANK_HIDE_AIE_RUN_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_FLEXML_SUMMARY_REPORTS_PREFERENCE_PROPERTY                  = "FRANK_HIDE_FLEXML_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_LINK_SUMMARY_REPORTS_PREFERENCE_PROPERTY                     = "FRANK_HIDE_LINK_SUMMARY_REPORTS_PREFERENCE";
    public static final String HIDE_LINK_STRATEGY_REPORTS_PREFERENCE_PROPERTY                     = "FRANK_HIDE_LINK_STRATEGY_REPORTS_PREFERENCE";
    public static final String AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY               = "FRANK_AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY";
    public static final String SHOW_LINK_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE_PROPERTY            = "FRANK_SHOW_LINK_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE";
    public static final String SHOW_PLATFORM_DIAGRAM_DESCRIPTION_PREFERENCE_PROPERTY             = "FRANK_SHOW_PLATFORM_DIAGRAM_DESCRIPTION_PREFERENCE";
    public static final String SHOW_RUN_SUMMARY_CU_PROFILE_SUMMARY_PREFERENCE_PROPERTY           = "FRANK_SHOW_RUN_SUMMARY_CU_PROFILE_SUMMARY_PREFERENCE";
    public static final String SHOW_RUN_SUMMARY_CU_PORT_STATS_PREFERENCE_PROPERTY             = "SHOW_RUN_SUMMARY_CU_PORT_STATS_PREFERENCE_PROPERTY";
    public static final String SHOW_RUN_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE_PROPERTY            = "FRANK_SHOW_RUN_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE";
    public static final String SHOW_SYSTEM_DIAGRAM_INTERFACE_PORTS_PREFERENCE_PROPERTY           = "FRANK_SHOW_SYSTEM_DIAGRAM_INTERFACE_PORTS_PREFERENCE";
    public static final String SHOW_SYSTEM_DIAGRAM_UNUSED_MEMORY_PREFERENCE_PROPERTY           = "FRANK_SHOW_SYSTEM_DIAGRAM_UNUSED_MEMORY_PREFERENCE";
    
    public static final String SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE_PROPERTY = "FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE";
    public static final String SHOW_FLEXML_GRAPH_TENSOR_INFO_PROPERTY = "FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE";
    public static final String SHOW_FLEXML_GRAPH_PORT_NAME_PROPERTY = "FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE";


    /**
     * Keys for which summary kinds are selected, one per summary family, matching the HIDE_ keys
     * above.
     */
    public static final String SELECT_XCLBIN_SUMMARIES_PREFERENCE_PROPERTY                       = "FRANK_SELECT_XCLBIN_SUMMARIES_PREFERENCE";
    public static final String SELECT_COMPILE_SUMMARIES_PREFERENCE_PROPERTY                      = "FRANK_SELECT_COMPILE_SUMMARIES_PREFERENCE";
    public static final String SELECT_LINK_SUMMARIES_PREFERENCE_PROPERTY                         = "FRANK_SELECT_LINK_SUMMARIES_PREFERENCE";
    public static final String SELECT_PACKAGE_SUMMARIES_PREFERENCE_PROPERTY                      = "FRANK_SELECT_PACKAGE_SUMMARIES_PREFERENCE";
    public static final String SELECT_RUN_SUMMARIES_PREFERENCE_PROPERTY                          = "FRANK_SELECT_RUN_SUMMARIES_PREFERENCE";
    public static final String SELECT_AIE_COMPILE_SUMMARIES_PREFERENCE_PROPERTY                  = "FRANK_SELECT_AIE_COMPILE_SUMMARIES_PREFERENCE";
    public static final String SELECT_AIE_RUN_SUMMARIES_PREFERENCE_PROPERTY                      = "FRANK_SELECT_AIE_RUN_SUMMARIES_PREFERENCE";
    public static final String SELECT_FLEXML_SUMMARIES_PREFERENCE_PROPERTY                       = "FRANK_SELECT_FLEXML_SUMMARIES_PREFERENCE";
    
    public static final String OPERATION_TRACE_REPORT_PROPERTY                   = "FRANK_OPERATION_TRACE_REPORT"; 
    public static final String PLATFORM_DIAGRAM_REPORT_PROPERTY                  = "FRANK_PLATFORM_DIAGRAM_REPORT"; 
    public static final String PROFILE_SUMMARY_REPORT_PROPERTY                   = "FRANK_PROFILE_SUMMARY_REPORT";
    public static final String RUN_GUIDANCE_REPORT_PROPERTY                      = "FRANK_RUN_GUIDANCE_REPORT"; 
    public static final String RUN_SUMMARY_REPORT_PROPERTY                       = "FRANK_RUN_SUMMARY_REPORT";
    public static final String SYSTEM_DIAGRAM_REPORT_PROPERTY                    = "FRANK_SYSTEM_DIAGRAM_REPORT"; 
    public static final String SYSTEM_ESTIMATE_REPORT_PROPERTY                   = "FRANK_SYSTEM_ESTIMATE_REPORT";
    public static final String SYSTEM_GUIDANCE_REPORT_PROPERTY                   = "FRANK_SYSTEM_GUIDANCE_REPORT"; 
    public static final String TIMING_SUMMARY_REPORT_PROPERTY                    = "FRANK_TIMING_SUMMARY_REPORT"; 
    public static final String AUTOMATION_SUMMARY_REPORT_PROPERTY                = "FRANK_AUTOMATION_SUMMARY_REPORT"; 
    public static final String UTILIZATION_REPORT_PROPERTY                       = "FRANK_UTILIZATION_REPORT"; 
    public static final String CHESS_REPORT_PROPERTY                             = "FRANK_CHESS_REPORT"; 
    public static final String WAVEFORM_REPORT_PROPERTY                          = "FRANK_WAVEFORM_REPORT"; 
    public static final String XCLBIN_SUMMARY_REPORT_PROPERTY                    = "FRANK_XCLBIN_SUMMARY_REPORT"; 
    public static final String AIE_RUN_SUMMARY_REPORT_PROPERTY                   = "FRANK_AIE_RUN_SUMMARY_REPORT"; 
    public static final String AIE_COMPILE_SUMMARY_REPORT_PROPERTY               = "FRANK_AIE_COMPILE_SUMMARY_REPORT"; 
    public static final String AIE_MAPPING_ANALYSIS_REPORT_PROPERTY              = "FRANK_AIE_MAPPING_ANALYSIS_REPORT"; 
    public static final String AIE_PACKET_SWITCHING_REPORT_PROPERTY              = "FRANK_AIE_PACKET_SWITCHING_REPORT"; 
    public static final String AIE_DMA_ANALYSIS_REPORT_PROPERTY                  = "FRANK_AIE_DMA_ANALYSIS_REPORT"; 
    public static final String AIE_DMA_LOCK_REPORT_PROPERTY                      = "FRANK_AIE_DMA_LOCK_REPORT"; 
    public static final String AIE_STATE_DUMP_REPORT_PROPERTY                    = "FRANK_AIE_STATE_DUMP_REPORT";
    public static final String AIE_X86SIM_DEADLOCK_REPORT_PROPERTY               = "AIE_X86SIM_DEADLOCK_REPORT";
    public static final String PL_DEADLOCK_REPORT_PROPERTY                       = "PL_DEADLOCK_REPORT";
    public static final String AIE_SIMULATOR_OUTPUT_REPORT_PROPERTY              = "FRANK_AIE_SIMULATOR_OUTPUT_REPORT"; 
    public static final String TEXT_FILE_PROPERTY                                = "FRANK_TEXT_FILE";
    public static final String SOURCE_FILE_PROPERTY                              = "FRANK_SOURCE_FILE";
    public static final String HTML_FILE_PROPERTY                                = "FRANK_HTML_FILE";
    /**
     * Auto-fit keys for the graphical views carry no FRANK_ prefix. The FLEXML schedule key's
     * value also leaves out FLEXML.
     */
    public static final String AUTO_FIT_SELECTION_AIE_ARRAY_VIEW                 = "AUTO_FIT_SELECTION_AIE_ARRAY_VIEW";
    public static final String AUTO_FIT_SELECTION_AIE_GRAPH_VIEW                 = "AUTO_FIT_SELECTION_AIE_GRAPH_VIEW";
    public static final String AUTO_FIT_SELECTION_DEVICE_MAP_VIEW                = "AUTO_FIT_SELECTION_DEVICE_MAP_VIEW";
    public static final String AUTO_FIT_SELECTION_FRANK_SYSTEM_DIAGRAM_VIEW      = "AUTO_FIT_SELECTION_FRANK_SYSTEM_DIAGRAM_VIEW";
    public static final String AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW            = "AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW";
    public static final String AUTO_FIT_SELECTION_FLEXML_SCHEDULE_VIEW           = "AUTO_FIT_SELECTION_SCHEDULE_VIEW";
    public static final String AIE_GRAPH_GROUP_PL                                = "FRANK_AIE_GRAPH_GROUP_PL";
    /**
     * Group-by keys for the AIE graph and array tables. Some values end in a 2 that the field name
     * lacks, so stored settings are keyed by that suffixed text.
     */
    public static final String AIE_GRAPH_GROUP_BY                                = "FRANK_AIE_GRAPH_GROUP_BY";
    public static final String AIE_GRAPH_FUNCTION_TABLE_GROUP_BY                = "FRANK_AIE_GRAPH_FUNCTION_TABLE_GROUP_BY";
    public static final String AIE_GRAPH_PORT_TABLE_GROUP_BY                     = "FRANK_AIE_GRAPH_PORT_TABLE_GROUP_BY";
    public static final String AIE_GRAPH_BUFFER_TABLE_GROUP_BY                   = "FRANK_AIE_GRAPH_BUFFER_TABLE_GROUP_BY";
    public static final String AIE_GRAPH_PL_TABLE_GROUP_BY                        = "AIE_GRAPH_PL_TABLE_GROUP_BY";
    public static final String AIE_GRAPH_NETS_TABLE_GROUP_BY                      = "AIE_GRAPH_NETS_TABLE_GROUP_BY2";
    public static final String AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY             = "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY";
    public static final String AIE_GRAPH_SHOW_FIFOS                         = "AIE_GRAPH_SHOW_FIFOS";
    public static final String AIE_ARRAY_FUNCTION_TABLE_GROUP_BY                = "FRANK_AIE_ARRAY_FUNCTION_TABLE_GROUP_BY";
    public static final String AIE_ARRAY_PORT_TABLE_GROUP_BY                     = "FRANK_AIE_ARRAY_PORT_TABLE_GROUP_BY";
    public static final String AIE_ARRAY_BUFFER_TABLE_GROUP_BY                   = "FRANK_AIE_ARRAY_BUFFER_TABLE_GROUP_BY";
    public static final String AIE_ARRAY_PL_TABLE_GROUP_BY                        = "AIE_ARRAY_PL_TABLE_GROUP_BY";
    public static final String AIE_ARRAY_NET_TABLE_GROUP_BY                       = "AIE_ARRAY_NET_TABLE_GROUP_BY2";
    public static final String AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY               = "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY";
    public static final String AIE_SHOW_PORT_TO_BUFFER_CONNECTION                = "FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION";
    
    
    public static final String AIE_SELECT_ALL_CONSTRAINT_OBJS                     = "AIE_SELECT_ALL_CONSTRAINT_OBJS";
    public static final String AIE_GROUP_CONSTR_BY_SUBGRAPH                       = "AIE_GROUP_CONSTR_BY_SUBGRAPH";
    
    public static final String UTILIZATION_REPORT_SHOW_PERCENT_PREFERENCE_PROPERTY   = "FRANK_UTILIZATION_REPORT_SHOW_PERCENT_PREFERENCE";  

    public static final String UTILIZATION_REPORT_SHOW_AS_TEXT_PREFERENCE_PROPERTY   = "FRANK_UTILIZATION_PROFILE_SHOW_AS_TEXT_PREFERENCE"; 
    public static final String AIE_PROFILE_SHOW_AS_TEXT_PREFERENCE_PROPERTY              = "FRANK_AIE_PROFILE_SHOW_AS_TEXT_PREFERENCE"; 
    
    /**
     * The recent-search list key is one of the fourteen handled by the list hooks. The remaining
     * search keys are flags.
     */
    public static final String GLOBAL_SEARCH_RECENT_LIST_PROPERTY = "FRANK_GLOBAL_SEARCH_RECENT_LIST"; 
    public static final String GLOBAL_SEARCH_MATCH_CASE_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_MATCH_CASE_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_MATCH_WORDS_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_MATCH_WORDS_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_MATCH_REGEX_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_MATCH_REGEX_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_MATCH_ONLY_OPEN_REPORTS_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_MATCH_ONLY_OPEN_REPORTS_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_MATCH_INCLUDE_LOG_REPORTS_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_MATCH_INCLUDE_LOG_REPORTS_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PROPERTY = "FRANK_GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PREFERENCE"; 
    public static final String GLOBAL_SEARCH_PIN_RESULTS_POPUP_PREFERENCE_PROPERTY = "FRANK_GLOBAL_SEARCH_PIN_RESULTS_POPUP_PREFERENCE"; 
    
    public static final String GUIDANCE_RELOAD_ON_EDIT_THRESHOLD_PREFERENCE_PROPERTY   = "FRANK_GUIDANCE_RELOAD_ON_EDIT_THRESHOLD_PREFERENCE";  
    public static final String GUIDANCE_EXPORT_ON_RESET_THRESHOLDS_PREFERENCE_PROPERTY   = "FRANK_GUIDANCE_EXPORT_ON_RESET_THRESHOLDS_PREFERENCE";  
    public static final String AIE_METRICS_SHOW_PERCENTAGE               = "FRANK_AIE_METRIC_SHOW_PERCENTAGE";  
    public static final String AIE_METRICS_TYPE_PROPERTY                 = "FRANK_AIE_METRIC_TYPE_PREFERENCE";
    
    /**
     * Prefix for metric keys in the INI output and for metric element names in the XML. Both
     * loaders strip it to get the metric name; for example, AIE_METRIC_STALL_TIME maps to
     * STALL_TIME.
     */
    private static final String AIE_METRICS_PREFIX = "AIE_METRIC_";
    /**
     * Prefix for the bin child elements written by storeMetricDisplayPreferences, numbered from 1
     * per metric, e.g. AIE_METRIC_RANGE_1. The XML loader reads those elements' attributes without
     * checking their names.
     */
    private static final String AIE_METRICS_BIN_PREFIX = "AIE_METRIC_RANGE_";

    
    /**
     * UI which holds cached color FrankType values.
     */
    public enum FrankType
    {        // pairs of display names and their keys.
        FRANK_SYS_BACKGROUND("Background", "FRANK_SYS_BACKGROUND"),
        FRANK_SYS_SELECTION("Selection", "FRANK_SYS_SELECTION"),
        FRANK_SYS_MARKERS("Markers", "FRANK_SYS_MARKERS"),

        FRANK_SYS_INSTANCE_TEXT("Cell Text", "FRANK_SYS_INSTANCE_TEXT"),
        FRANK_SYS_INSTANCE_BORDER("Cell Border", "FRANK_SYS_INSTANCE_BORDER"),
        /**
         * The key differs from the constant name, so anything looking this entry up by key must
         * use FRANK_SYS_INSTANCE_NO_GRADIENT_FILL.
         */
        FRANK_SYS_INSTANCE_FILL("Cell Fill", "FRANK_SYS_INSTANCE_NO_GRADIENT_FILL"),
        FRANK_SYS_HIERARCHY_FILL("Hierarchy Fill", "FRANK_SYS_HIERARCHY_FILL"),
        FRANK_SYS_EXPANDED_HIERARCHY_FILL("Expanded Fill", "FRANK_SYS_EXPANDED_HIERARCHY_FILL"),
        FRANK_SYS_PIN_TEXT("Pin text", "FRANK_SYS_PIN_TEXT"),
        FRANK_SYS_PORT_TEXT("Port Text", "FRANK_SYS_PORT_TEXT"),
        FRANK_SYS_NET("Other nets", "FRANK_SYS_NET"),
        FRANK_SYS_BUS   ("Buses", "FRANK_SYS_BUS"),
        FRANK_SYS_PORT("Ports", "FRANK_SYS_PORT"),
        FRANK_SYS_PORT_FILL("Port Fill", "FRANK_SYS_PORT_FILL"),
        FRANK_SYS_COMMENT_TEXT("Comment Text", "FRANK_SYS_COMMENT_TEXT"),
        FRANK_SYS_COMMENT_BORDER("Comment Border", "FRANK_SYS_COMMENT_BORDER"),

        /**
         * Built through the one-argument constructor, so only the key is set and getName returns
         * null for this constant.
         */
        LAST_OBJ("Don't Use");

        /**
         * Display name. It stays null for constants made with the key-only constructor.
         */
        private String m_name;
        private String m_key;

        FrankType(String name, String key)
        {
            m_name = name;
            m_key = key;
        }

        /**
         * Sets only the key. Used by LAST_OBJ alone.
         */
        FrankType(String key)
        {
            m_key = key;
        }

        /**
         * Returns null for LAST_OBJ, since its constructor never assigns m_name.
         */
        public String getName()
        {
            return m_name;
        }

        public String getKey()
        {
            return m_key;
        }
    }
    
    /**
     * Delegates to the theme constructor with the parent's LIGHT_THEME value.
     */
    public FrankUserPreference()
    {
       this(LIGHT_THEME);

    }

    /**
     * Runs super(themeType) first, then applies the Frank view defaults on top of whatever the
     * parent set up. Any setGeneralColor call here for a type the parent also sets happens later
     * in the sequence.
     */
    public FrankUserPreference(int themeType)
    {
      super(themeType);
      // Uses the same hex string as the system diagram selection color set in
      // initFrankSystemDiagramTypes.
      setGeneralColor(UserPreferences.Type.WORLDVIEW_VIEWABLE_AREA, HColorUtils.stringToColor("fd862b"));
      // Each init call writes only its own view's types, so their order among themselves does not
      // change the result.
      initFrankSystemDiagramTypes();
      initAieArrayViewPref();
      initAieMetricsViewPref();
      initAieGraphViewPref();
      initDeviceMapViewPref();
    }

    /**
     * Empty. The parent's assignment is not extended, so m_frankGeneralColorsHM and the metric
     * bins are not touched by this hook.
     */
    @Override
    protected void assignThemeExclusively(UserPreferences otherObj){
    
    }
    
    /**
     * Empty as well. Copying a theme through this hook adds nothing Frank-specific to the copy.
     */
    @Override
    protected void copyThemeExclusively(UserPreferences objCopy){
    
    }
  
  /**
   * Metric Colors
   */
  private void initAieMetricsViewPref() {
    // Fixed defaults for the metrics chart. The axis and tick colors share one value, and so do
    // the selection colors of the metrics, graph, device map and AIE array views.
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_BACKGROUND, HColorUtils.stringToColor("f6f6f6"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_AXIS, HColorUtils.stringToColor("98afc7"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_GRID, HColorUtils.stringToColor("cecece"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_SELECTION, HColorUtils.stringToColor("0000ff"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_TICK, HColorUtils.stringToColor("98afc7"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_BAR, HColorUtils.stringToColor("d3d3d3"));
    setGeneralColor(UserPreferences.Type.FRANK_METRICS_ANNOTATION, HColorUtils.stringToColor("434343"));
    
  }
  
  /**
   * Aie Graph colors
   */
  public void initAieGraphViewPref() {
    // Public, so the single AIE graph selection color can be reapplied after construction without
    // rebuilding the object.
    setGeneralColor(UserPreferences.Type.FRANK_AIE_GRAPH_SELECTION, HColorUtils.stringToColor("0000ff"));
  }
  
  /**
   * Device map defaults. Plain colors go through setGeneralColor; per-object styles are put
   * straight into the parent's m_objectsDisplayProperties map, so a second call replaces the
   * entries for these types.
   */
  private void initDeviceMapViewPref() {
    setGeneralColor(Type.FRANK_DEVICE_MAP_BACKGROUND, HColorUtils.stringToColor("ffffff"));  // white
    setGeneralColor(Type.FRANK_DEVICE_MAP_FOREGROUND, HColorUtils.stringToColor("98afc7"));
    setGeneralColor(Type.FRANK_DEVICE_MAP_SELECTION, HColorUtils.stringToColor("0000ff"));  // blue
    setGeneralColor(Type.FRANK_DEVICE_MAP_MARKER, HColorUtils.stringToColor("ff0000"));  // red
    
    // Every entry passes true for its first three flags. The styles differ only in their two
    // colors and in the two middle flags.
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_COMPUTE_UNIT, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("646464"), true, true, HColorUtils.stringToColor("646464")));

    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_PLRAM, new ObjectDisplayProperties(true, true, true, 
        Color.red, true, true, Color.red));
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_DYNAMIC_REGION, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("72a600"), true, true, HColorUtils.stringToColor("72a600")));
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_STATIC_REGION, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("72a6fd"), true, true, HColorUtils.stringToColor("72a6fd")));
    // The SLR and tile-grid entries are the only device-map styles whose middle flags are false.
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_SLR, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("828282"), false, false, HColorUtils.stringToColor("ffffff")));
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_USED_DDR, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("646464"), true, true, HColorUtils.stringToColor("646464")));
    // Used and unused DDR share the first color and all flags and differ only in the last color
    // argument. HBM below follows the same pattern.
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_UNUSED_DDR, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("646464"), true, true, HColorUtils.stringToColor("ffffff")));
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_USED_HBM, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("646464"), true, true, HColorUtils.stringToColor("646464")));
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_UNUSED_HBM, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("646464"), true, true, HColorUtils.stringToColor("ffffff")));
    
    //color of the tile outlines - TileGrid
    m_objectsDisplayProperties.put(Type.FRANK_DEVICE_TILE_GRID, new ObjectDisplayProperties(true, true, true, 
        HColorUtils.stringToColor("f0f0f0"), false, false, HColorUtils.stringToColor("f0f0f0")));
    
    // The tile label color is a general color rather than an object style, unlike the tile grid
    // above.
    setGeneralColor(Type.FRANK_DEVICE_TILE_LABEL, HColorUtils.stringToColor("c8c8c8")); 
  }

  /**
   * AIE array defaults. Like the device map, the four view colors go through setGeneralColor and
   * every object style is written directly into m_objectsDisplayProperties.
   */
  public void initAieArrayViewPref()
  {
      setGeneralColor(Type.AIE_ARRAY_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      setGeneralColor(Type.AIE_ARRAY_FOREGROUND, HColorUtils.stringToColor("0"));
      setGeneralColor(Type.AIE_ARRAY_MARKERS, HColorUtils.stringToColor("ffff00"));
      setGeneralColor(Type.AIE_ARRAY_SELECTION, HColorUtils.stringToColor("0000ff"));

      // The base resource styles share one value for both colors. Only DMA turns on the two middle
      // flags.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_CORE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_DMA, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), true, true, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_FIFO, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_LOCK, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_MEMORY, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STREAM_SWITCH, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_CTRL, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_TRACE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_PL, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      
      // The USED_ variants mirror the base list. Core, lock and memory keep the base styling,
      // while DMA, FIFO, stream switch, ctrl, trace and PL get a distinct first color, and only
      // DMA and FIFO enable the middle flags.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_CORE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_DMA, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ddaa00"), true, true, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_FIFO, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("557799"), true, true, HColorUtils.stringToColor("ffff99")));
      
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_LOCK, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_MEMORY, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("bbbbbb"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_STREAM_SWITCH, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00aa"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_CTRL, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("9797dd"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_TRACE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00aa"), false, false, HColorUtils.stringToColor("bbbbbb")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_USED_PL, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("0000ff"), false, false, HColorUtils.stringToColor("bbbbbb")));
      
      // All six net kinds share one color for both arguments with the middle flags off, so they
      // can be told apart only if a user changes them.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_PACKET_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_TRACE_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_BROADCAST_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_CASCADE_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_WINDOW_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("19b400"), false, false, HColorUtils.stringToColor("19b400")));
      
      // Function, PL and buffer styles all enable the middle flags and pair a first color with a
      // separate second color. The RTP and LUT buffers copy the plain buffer style exactly.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_FUNCTION, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("5a7591"), true, true, HColorUtils.stringToColor("dfebf8")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_PL_FUNCTION, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("5588aa"), true, true, HColorUtils.stringToColor("ffffee")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_PL_IO, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("993399"), true, true, HColorUtils.stringToColor("ffcdef")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_BUFFER, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00ff"), true, true, HColorUtils.stringToColor("ffefff")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_RTP_BUFFER, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00ff"), true, true, HColorUtils.stringToColor("ffefff")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_LUT_BUFFER, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00ff"), true, true, HColorUtils.stringToColor("ffefff")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_RESERVED_BUFFER, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), true, true, HColorUtils.stringToColor("ffefef")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_FIFO_BUFFER, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("22bb22"), true, true, HColorUtils.stringToColor("ccffcc")));

      // The CTRL and DMA instance first colors match the USED_CTRL and USED_DMA first colors
      // above.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_CTRL_INSTANCE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("9797dd"), true, true, HColorUtils.stringToColor("ffffdd")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_DMA_INSTANCE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ddaa00"), true, true, HColorUtils.stringToColor("ddffff")));  
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_PKT_INSTANCE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("aa00aa"), true, true, HColorUtils.stringToColor("ffccff")));  

      // Stalled styles all use the value the device-map marker uses. Core and net enable the
      // middle flags; function, port and lock request do not.
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STALLED_FUNCTION, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), false, false, HColorUtils.stringToColor("ff0000")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STALLED_CORE, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), true, true, HColorUtils.stringToColor("ff0000")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STALLED_NET, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), true, true, HColorUtils.stringToColor("ff0000")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STALLED_PORT, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), false, false, HColorUtils.stringToColor("ff0000")));
      m_objectsDisplayProperties.put(Type.AIE_ARRAY_STALLED_LOCK_REQUEST, new ObjectDisplayProperties(true, true, true, 
          HColorUtils.stringToColor("ff0000"), false, false, HColorUtils.stringToColor("ff0000")));

  }

  /**
   * Hands back the live field, not a copy, so a caller that edits the returned list changes what
   * is later stored and trimmed. Unknown names return null, and a null prefName makes the string
   * switch throw NullPointerException.
   */
  @Override
  protected List<String> getExclusivePreferenceAsList(String prefName, String defValue) {
    switch (prefName)
    {
      case RECENT_DIRECTORIES_LIST_PROPERTY:
        return m_recentDirectoriesList;
      case RECENT_COMPILE_SUMMARIES_LIST_PROPERTY:
        return m_recentCompileSummariesList;
      case RECENT_AIE_COMPILE_SUMMARIES_LIST_PROPERTY:
        return m_recentAieCompileSummariesList;
      case RECENT_LINK_SUMMARIES_LIST_PROPERTY:
        return m_recentLinkSummariesList;
      case RECENT_PACKAGE_SUMMARIES_LIST_PROPERTY:
        return m_recentPackageSummariesList;
      case RECENT_RUN_SUMMARIES_LIST_PROPERTY:
        return m_recentRunSummariesList;
      case RECENT_AIE_RUN_SUMMARIES_LIST_PROPERTY:
        return m_recentAieRunSummariesList;
      case RECENT_FLEXML_LIST_PROPERTY:
        return m_recentFlexmlSummariesList;
      case RECENT_XCLBINS_LIST_PROPERTY:
        return m_recentXclBinsList;
      case RECENT_REPORTS_LIST_PROPERTY:
        return m_recentReportsList;
      case RECENT_FILES_LIST_PROPERTY:
        return m_recentFilesList;
      case RECENT_OPEN_REPORTS_LIST_PROPERTY:
        return m_recentOpenReportsList;
      case RECENT_REPORT_HOLDERS_LIST_PROPERTY:
        return m_recentReportHoldersList;
      case GLOBAL_SEARCH_RECENT_LIST_PROPERTY:
        return m_globalSearchRecentList;
      default:
          return null;
    }
      
  }
  
  /**
   * Empty. The light theme gets no Frank-specific values from this hook.
   */
  @Override
  protected void initExclusiveLightTheme(){
  }
  
  /**
   * Set up the initial values for class parameters.
   */
  @Override
  protected void initExclusiveParams(){
    m_recentDirectoriesList = new ArrayList<String>();
    m_recentCompileSummariesList = new ArrayList<String>();
    m_recentAieCompileSummariesList = new ArrayList<String>();
    m_recentLinkSummariesList = new ArrayList<String>();
    m_recentPackageSummariesList = new ArrayList<String>();
    m_recentRunSummariesList = new ArrayList<String>();
    m_recentAieRunSummariesList = new ArrayList<String>();
    m_recentFlexmlSummariesList = new ArrayList<String>();
    m_recentXclBinsList = new ArrayList<String>();
    m_recentReportsList = new ArrayList<String>();
    m_recentFilesList = new ArrayList<String>();
    m_recentOpenReportsList = new ArrayList<String>();
    m_recentReportHoldersList = new ArrayList<String>();
    m_globalSearchRecentList = new ArrayList<String>();
    // Keyed by bare metric name such as STALL_TIME, without the AIE_METRIC_ prefix.
    m_metricDisplayMap = new HashMap<String, MetricDisplayProps>();
    
    // Must stay after the map is created above.
    initMetricBins();
  }
  
  /**
   * Empty. The default theme gets no Frank-specific values from this hook.
   */
  @Override
  protected void initExlusiveDefaultTheme(){
  
  }

  /**
   * Type here resolves to the inherited UserPreferences.Type, not to FrankType. These calls fill
   * the parent's color table and never touch m_frankGeneralColorsHM, even though FrankType has
   * constants with matching names.
   */
  public void initFrankSystemDiagramTypes()
  {
      // Frank System Diagram View colors
      setGeneralColor(Type.FRANK_SYS_BACKGROUND, stringToColor("ffffff")                       );
      setGeneralColor(Type.FRANK_SYS_SELECTION, stringToColor("fd862b")                         );
      setGeneralColor(Type.FRANK_SYS_MARKERS, stringToColor("ffff00")                           );

      setGeneralColor(Type.FRANK_SYS_BUS               ,stringToColor("469cb9")               );
      setGeneralColor(Type.FRANK_SYS_INSTANCE_TEXT     ,stringToColor("0")              );
      setGeneralColor(Type.FRANK_SYS_INSTANCE_BORDER   ,stringToColor("41619f")         );
      setGeneralColor(Type.FRANK_SYS_INSTANCE_FILL   ,stringToColor("edf6fe")         );
      setGeneralColor(Type.FRANK_SYS_HIERARCHY_FILL   ,stringToColor("aac4f7")         );
      setGeneralColor(Type.FRANK_SYS_EXPANDED_HIERARCHY_FILL   ,stringToColor("fafdfe")                        );
      setGeneralColor(Type.FRANK_SYS_NET               ,stringToColor("102235")               );
      setGeneralColor(Type.FRANK_SYS_PIN_TEXT          ,stringToColor("0")                    );
      setGeneralColor(Type.FRANK_SYS_PORT              ,stringToColor("102235")               );
      setGeneralColor(Type.FRANK_SYS_PORT_TEXT         ,stringToColor("0")                    );
      setGeneralColor(Type.FRANK_SYS_PORT_FILL         ,stringToColor("ddd4d0")               );
      setGeneralColor(Type.FRANK_SYS_COMMENT_BORDER    ,stringToColor("0")                    );
      setGeneralColor(Type.FRANK_SYS_COMMENT_TEXT      ,stringToColor("0")                    );
  }
  
  /**
   * Seeds two metrics with three bins each, covering 0 to 100 with shared boundaries at 30 and 70.
   * Whether a boundary value such as 30 falls in the lower or upper bin is decided by
   * MetricBinDisplayProps, not here.
   */
  private void initMetricBins() {
    
    // STALL_TIME
    // bin1 : (green) 0 - 30
    // bin2 : (yellow) 30 - 70
    // bin3: (red) 70 - 100
    String typeName = "STALL_TIME";
    // The entry is registered before its bins are added, so the lazy creation branch in
    // addMetricBinProps is not taken on this path.
    m_metricDisplayMap.put(typeName, new MetricDisplayProps(typeName));
    // Float.parseFloat accepts the trailing f suffix, so "0f" and "30f" parse to 0.0 and 30.0.
    addMetricBinProps(typeName, Float.parseFloat("0f"),   Float.parseFloat("30f"), true, HColorUtils.stringToColor("008040"));
    addMetricBinProps(typeName, Float.parseFloat("30f"),   Float.parseFloat("70f"), true, HColorUtils.stringToColor("ffff00"));
    addMetricBinProps(typeName, Float.parseFloat("70f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("a00202"));
    
    // UTILIZATION_TIME
    // bin1 : (red) 0 - 30
    // bin2 : (yellow) 30 - 70
    // bin3: (green) 70 - 100
    typeName = "UTILIZATION_TIME";
    // Same ranges as STALL_TIME with the outer two colors swapped, so a high value lands in the
    // bin colored like STALL_TIME's lowest one.
    m_metricDisplayMap.put(typeName, new MetricDisplayProps(typeName));
    addMetricBinProps(typeName, Float.parseFloat("0f"),   Float.parseFloat("30f"), true, HColorUtils.stringToColor("a00202"));
    addMetricBinProps(typeName, Float.parseFloat("30f"),   Float.parseFloat("70f"), true, HColorUtils.stringToColor("ffff00"));
    addMetricBinProps(typeName, Float.parseFloat("70f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("008040"));
    
  }
  
  /**
   * Convenience overload that wraps the range, visibility flag and color in one
   * MetricBinDisplayProps.
   */
  private void addMetricBinProps(String metricName, float from, float to, boolean show, Color color) {
    MetricBinDisplayProps props = new MetricBinDisplayProps(from, to, show, color);
    addMetricBinProps(metricName, props);
  }
  
  /**
   * Adds a bin to the named metric. If no entry exists it first creates one and registers it
   * through setMetricDisplayProps, which keys it by props.getName(), i.e. the same metricName. A
   * bin for an unknown metric therefore still lands in the map.
   */
  private void addMetricBinProps(String metricName, MetricBinDisplayProps binProps) {
    MetricDisplayProps metricProps = m_metricDisplayMap.get(metricName);
    if (metricProps == null) {
      metricProps = new MetricDisplayProps(metricName);
      setMetricDisplayProps(metricProps);
    }
    // Bins are appended in call order, which is the order createBinIter later yields them when
    // storing.
    metricProps.addBinProps(binProps);
  }
  
  /**
   * Updates user preferences from the given properties.
   *
   * @param properties
   */
  @Override
  protected void loadFromProperties(Properties properties)
  {
    // Reads VERSION as an int and defaults to 0 when the key is absent. A non-numeric value makes
    // Integer.parseInt throw NumberFormatException before any loading happens.
    String property, value;
    int propertiesVersion = 0;

    property = "VERSION";
    value = properties.getProperty(property);
    if (value != null)
    {
      propertiesVersion = Integer.parseInt(value);
    }
    
    // Runs before the parent pass because loadFromExclusiveProperties removes the metric keys it
    // applies to existing entries. Those keys are then gone from the Properties object the parent
    // receives, while keys that create new metrics stay in it.
    loadFromExclusiveProperties(propertiesVersion, properties);

    // call parent method at the end.
    super.loadFromProperties(properties);
  }
  
  /**
   * Load General preferences that were specific to Frank.
   *
   * @param typeNode   Node to load
   * @return true if loaded successfully
   */
  @Override
  protected boolean loadExclusiveGeneralProperties(Node typeNode)
  {
    // A null node is reported as not handled.
    if (typeNode == null)
    {
      return false;
    }
    String typeNodeName = typeNode.getNodeName();
    // Each case hands the matching list to loadRecent and reports the node as handled. Any other
    // node name falls through to return false, leaving it unprocessed here.
    switch (typeNodeName)
    {
      case RECENT_DIRECTORIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentDirectoriesList);
        return true;
      case RECENT_COMPILE_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentCompileSummariesList);
        return true;
      case RECENT_AIE_COMPILE_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentAieCompileSummariesList);
        return true;
      case RECENT_LINK_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentLinkSummariesList);
        return true;
      case RECENT_PACKAGE_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentPackageSummariesList);
        return true;
      case RECENT_RUN_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentRunSummariesList);
        return true;
      case RECENT_AIE_RUN_SUMMARIES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentAieRunSummariesList);
        return true;
      case RECENT_FLEXML_LIST_PROPERTY:
        loadRecent(typeNode, m_recentFlexmlSummariesList);
        return true;
        
      case RECENT_XCLBINS_LIST_PROPERTY:
        loadRecent(typeNode, m_recentXclBinsList);
        return true;
      case RECENT_REPORTS_LIST_PROPERTY:
        loadRecent(typeNode, m_recentReportsList);
        return true;
      case RECENT_FILES_LIST_PROPERTY:
        loadRecent(typeNode, m_recentFilesList);
        return true;

      case RECENT_OPEN_REPORTS_LIST_PROPERTY:
        loadRecent(typeNode, m_recentOpenReportsList);
        return true;
      case RECENT_REPORT_HOLDERS_LIST_PROPERTY:
        loadRecent(typeNode, m_recentReportHoldersList);
        return true;
      case  GLOBAL_SEARCH_RECENT_LIST_PROPERTY:
        loadRecent(typeNode, m_globalSearchRecentList);
        return true;
      default:
        break;
    }

    return false;
  }


  /**
   * Load Frank specific (exclusive) object preferences.
   *
   * @param typeNodeName    String value of the node Name from user pref schema
   * @param typeChildNodeName String value of the child node Name from user pref schema
   * @return always null, Frank has no exclusive object display types
   */
  @Override
  protected ObjectDisplayProperties loadExclusiveObjectDisplay(String typeNodeName, String typeChildNodeName){
    // Always null, so no object display type read from the XML is taken over by this class.
    ObjectDisplayProperties props = null;

    return props;
  }
  
  @Override
  protected void loadFromExclusiveProperties(int propertiesVersion, Properties properties){
  
    // Iterates a copy of the key set because matching keys are removed from properties inside the
    // loop; removing while iterating the live key set would throw ConcurrentModificationException.
    Collection keys = new ArrayList( properties.keySet() );
    for(Object obj : keys) {
      String key = (String)obj;
      // Only keys starting with AIE_METRIC_ are considered. Every other property is left for the
      // parent's loader.
      if (key.startsWith(AIE_METRICS_PREFIX)) {
        // get rather than getProperty, so a non-String value stored under a String key would fail
        // the cast with ClassCastException.
        String value = (String)properties.get(key);
        if (value != null) {
          //remove the prefix
          String metricName = key.replace(AIE_METRICS_PREFIX, "");
          // For a known metric, e.g. key AIE_METRIC_STALL_TIME, the entry STALL_TIME is updated in
          // place from the value text and the key is dropped from properties.
          MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(metricName);
          if (metricDisplayProps != null) {
            metricDisplayProps.resetBins(value);
            //remove the processed key and its value
            properties.remove(key);
          } else {
            // An unknown metric name gets a new entry parsed from the value. This key is not
            // removed from properties.
            try {
              MetricDisplayProps props = new MetricDisplayProps(metricName, value);
              m_metricDisplayMap.put(metricName, props);
            } catch (NoSuchElementException exp) {
              // A value the parsing constructor rejects with NoSuchElementException is reported on
              // the error stream and skipped, so the map keeps no entry for that name.
              HSystem.err("Invalid values in .ini file for Metric " + metricName);
            }
          }
        }
      }
    }
    
  }
  
  /**
   * Load Exclusive Node for current UserPreferences.
   *
   * @param typeNode   Node to load
   * @return true if loaded successfully
   */
  @Override
  protected boolean loadOneNode(Node typeNode){
    String typeNodeName;

    if (typeNode == null)
    {
      return false;
    }
    typeNodeName = typeNode.getNodeName();
    switch (typeNodeName){
      case "metric_display":
        loadMetricDisplay(typeNode);
        return true;
     default:
       break;           
    }
    return false;
  }
  
  /**
   * Walks metric_display's children, expected as AIE_METRIC_<name> elements, and their children,
   * expected as numbered bin elements. Every attribute of every bin is collected as a name/value
   * pair in document order into one flat list per metric. That list then resets the bins of the
   * matching existing metric.
   */
  protected void loadMetricDisplay(Node typeNode) {
    Node typeChildNode, metricBinNode, attribute;
    String typeChildNodeName;

    for (typeChildNode = typeNode.getFirstChild(); typeChildNode != null; typeChildNode = typeChildNode.getNextSibling())
    {
      typeChildNodeName = typeChildNode.getNodeName();
      // Skips nameless nodes and nodes without children, which includes whitespace text between
      // elements, since DOM text nodes have no children.
      if ((typeChildNodeName == null) || (!typeChildNode.hasChildNodes())) {
        continue;
      }
      ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
      for (metricBinNode = typeChildNode.getFirstChild(); metricBinNode != null; metricBinNode = metricBinNode.getNextSibling()) {
        // Only element nodes report attributes, so whitespace text nodes among the bin elements
        // add nothing to the list.
        if (metricBinNode.hasAttributes()) {
          NamedNodeMap attributes = metricBinNode.getAttributes();
          int attributeCount = attributes.getLength();
          for (int i = 0; i < attributeCount; i++) {
            attribute = attributes.item(i);
            preferences.add(Pair.makePair(attribute.getNodeName(), attribute.getNodeValue()));
          }
        }
      }
      // The metric element itself is stored with no attributes, so only bin attributes end up in
      // preferences. A name not already in m_metricDisplayMap is ignored here, unlike the property
      // path, which creates new entries.
      MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(typeChildNodeName.replace(AIE_METRICS_PREFIX, ""));
      // An empty pair list leaves the existing bins untouched rather than clearing them.
      if ((metricDisplayProps != null) && !preferences.isEmpty()) {
        metricDisplayProps.resetBins(preferences);
      }
    }
  }
  
  /**
   * Load Exclusive Object from List.
   * @param prefName to process.
   * @param prefValues values to set.
   * @return true if successful
   */
  @Override
  protected boolean setExclusivePreferenceFromList(String prefName, List<String> prefValues){
    // Handles the same fourteen recent-list names as getExclusivePreferenceAsList and fills the
    // matching field through setRecentFromList. Any other name returns false, and a null prefName
    // throws NullPointerException from the string switch.
    switch (prefName)
    {
      case RECENT_DIRECTORIES_LIST_PROPERTY:
        setRecentFromList(m_recentDirectoriesList, prefValues);
        return true;
      case RECENT_COMPILE_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentCompileSummariesList, prefValues);
        return true;
      case RECENT_LINK_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentLinkSummariesList, prefValues);
        return true;
      case RECENT_PACKAGE_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentPackageSummariesList, prefValues);
        return true;
      case RECENT_RUN_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentRunSummariesList, prefValues);
        return true;
      case RECENT_AIE_COMPILE_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentAieCompileSummariesList, prefValues);
        return true;
      case RECENT_AIE_RUN_SUMMARIES_LIST_PROPERTY:
        setRecentFromList(m_recentAieRunSummariesList, prefValues);
        return true;
      case RECENT_FLEXML_LIST_PROPERTY:
        setRecentFromList(m_recentFlexmlSummariesList, prefValues);
        return true;
      
      case RECENT_XCLBINS_LIST_PROPERTY:
        setRecentFromList(m_recentXclBinsList, prefValues);
        return true;
      case RECENT_REPORTS_LIST_PROPERTY:
        setRecentFromList(m_recentReportsList, prefValues);
        return true;
      case RECENT_FILES_LIST_PROPERTY:
        setRecentFromList(m_recentFilesList, prefValues);
        return true;
        
      case RECENT_OPEN_REPORTS_LIST_PROPERTY:
        setRecentFromList(m_recentOpenReportsList, prefValues);
        return true;
      case RECENT_REPORT_HOLDERS_LIST_PROPERTY:
        setRecentFromList(m_recentReportHoldersList, prefValues);
        return true;
      case GLOBAL_SEARCH_RECENT_LIST_PROPERTY:
          setRecentFromList(m_globalSearchRecentList, prefValues);
          return true;
        
      default:
          return false;
    }
  }
  
  @Override
  public UserPreferences.MetricDisplayProps getMetricDisplayProps(String metricName) {
    // Looks up by bare metric name, e.g. STALL_TIME, not AIE_METRIC_STALL_TIME. Returns null for a
    // name never registered.
    return m_metricDisplayMap.get(metricName);
    
  }
  
  @Override
  public void setMetricDisplayProps(UserPreferences.MetricDisplayProps props) {
      // Replaces any existing entry with the same name. A null props throws NullPointerException
      // on getName.
      m_metricDisplayMap.put(props.getName(), props);
  }

  
  /**
   * Store General preferences individually in XML file using document builder factory
   *
   * @param document           Document representing DocumentBuilderFactory
   * @param generalPreferences Root element for storing General preferences
   */
  @Override
  protected void storeExclusiveGeneralPreferences(Document document,
      Element generalPreferences)
  {
    // Writes each of the fourteen recent lists under its key. Every key here has a matching case
    // in loadExclusiveGeneralProperties, so each list written here can be matched back on load.
    storeRecent(document, generalPreferences, RECENT_DIRECTORIES_LIST_PROPERTY,  m_recentDirectoriesList);
    storeRecent(document, generalPreferences, RECENT_COMPILE_SUMMARIES_LIST_PROPERTY,  m_recentCompileSummariesList);
    storeRecent(document, generalPreferences, RECENT_AIE_COMPILE_SUMMARIES_LIST_PROPERTY,  m_recentAieCompileSummariesList);
    storeRecent(document, generalPreferences, RECENT_LINK_SUMMARIES_LIST_PROPERTY,  m_recentLinkSummariesList);
    storeRecent(document, generalPreferences, RECENT_PACKAGE_SUMMARIES_LIST_PROPERTY,  m_recentPackageSummariesList);
    storeRecent(document, generalPreferences, RECENT_RUN_SUMMARIES_LIST_PROPERTY,  m_recentRunSummariesList);
    storeRecent(document, generalPreferences, RECENT_AIE_RUN_SUMMARIES_LIST_PROPERTY,  m_recentAieRunSummariesList);
    storeRecent(document, generalPreferences, RECENT_FLEXML_LIST_PROPERTY,  m_recentFlexmlSummariesList);

    storeRecent(document, generalPreferences, RECENT_XCLBINS_LIST_PROPERTY,  m_recentXclBinsList);
    storeRecent(document, generalPreferences, RECENT_REPORTS_LIST_PROPERTY,  m_recentReportsList);
    storeRecent(document, generalPreferences, RECENT_FILES_LIST_PROPERTY,  m_recentFilesList);
    storeRecent(document, generalPreferences, RECENT_OPEN_REPORTS_LIST_PROPERTY,  m_recentOpenReportsList);
    storeRecent(document, generalPreferences, RECENT_REPORT_HOLDERS_LIST_PROPERTY,m_recentReportHoldersList);
    storeRecent(document, generalPreferences, GLOBAL_SEARCH_RECENT_LIST_PROPERTY,m_globalSearchRecentList);
  }
    
    /**
     * Store Frank specific preferences individually in XML file using document builder factory
     *
     * @param javaFile           Optional writer receiving the equivalent Java initialization code
     * @param document           Document representing DocumentBuilderFactory
     * @param rootElement        Root element for storing the preferences
     */
    @Override
    protected void storeExclusiveInfo(BufferedWriter javaFile, Document document, Element rootElement) throws IOException
    {
      // The only Frank-specific XML content is the metric tree. The recent lists are written
      // separately by storeExclusiveGeneralPreferences.
      storeMetricDisplayPreferences(javaFile, document, rootElement);
    }
    

  @Override
  protected void storeExclusiveToINI(BufferedWriter prefFile, BufferedWriter javaFile) throws IOException {
    
    // Iterates names in the order sortStringKeys returns rather than HashMap order, so repeated
    // saves of the same map write the lines in the same sequence.
    Collection<String> metricNames = m_metricDisplayMap.keySet();
    metricNames = sortStringKeys(metricNames);
    for (String metricName : metricNames) {
      MetricDisplayProps props = m_metricDisplayMap.get(metricName);
      
      // Produces lines such as AIE_METRIC_STALL_TIME=<props.toString()>, the form
      // loadFromExclusiveProperties recognizes by prefix and passes to resetBins or the parsing
      // constructor.
      String key = AIE_METRICS_PREFIX + metricName;
      String value = props.toString();
      
      prefFile.write(key + "=" + value);
      prefFile.newLine();
      
      // When a Java writer is supplied, it also emits statements in the same shape initMetricBins
      // uses: one map put creating the metric, then one line per bin from toJava. A null writer
      // skips this.
      if (javaFile != null) {
        javaFile.write("m_metricDisplayMap.put(\"" + metricName 
                                + "\", new MetricDisplayProps(\"" + metricName + "\"));");
        javaFile.newLine();
        for (MetricBinDisplayProps bin : props.createBinIter()) {
          String javaCode = bin.toJava(metricName);
          javaFile.write(javaCode);
          javaFile.newLine();
        }
      }
    }

  }
  
  /**
   * Builds a metric_display element under rootElement with one AIE_METRIC_<name> child per metric
   * and, beneath each, one AIE_METRIC_RANGE_<n> element per bin, numbered from 1. loadOneNode and
   * loadMetricDisplay read this layout back.
   */
  private void storeMetricDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
    ArrayList<Pair<String, String>> attributes = new ArrayList<Pair<String, String>>();
    Element metricDisplay =  document.createElement("metric_display");
    rootElement.appendChild(metricDisplay);
   
    // Same sorted iteration as the INI writer, so the XML lists metrics in the same order.
    Collection<String> metricNames = m_metricDisplayMap.keySet();
    metricNames = sortStringKeys(metricNames);
    for (String metricName : metricNames) {
      MetricDisplayProps props = m_metricDisplayMap.get(metricName);
      ArrayList<Pair<String, String>> prefValues = new ArrayList<Pair<String, String>>();
      
      props.toArray(prefValues);
      String key = AIE_METRICS_PREFIX + metricName;
      // The shared attributes list is cleared before each addElement call, so the metric element
      // itself gets no attributes.
      attributes.clear();

      Element metricProps = addElement(document, metricDisplay, key, attributes);
      
      // Restarts at 1 for every metric, so each metric's bins are named RANGE_1, RANGE_2 and so
      // on, in createBinIter order.
      int binNumber = 1;
      for (MetricBinDisplayProps bin : props.createBinIter()) {
        bin.toArray(prefValues);
        key = AIE_METRICS_BIN_PREFIX + (binNumber++);
        // Each bin element receives whatever pairs prefValues holds at this point.
        attributes.clear();
        attributes.addAll(prefValues);
        addElement(document, metricProps, key, attributes);
      }
      
      // When a Java writer is supplied, it emits the same creation statement and per-bin toJava
      // lines as storeExclusiveToINI does.
      if (javaFile != null) {
        javaFile.write("m_metricDisplayMap.put(\"" + metricName 
                                + "\", new MetricDisplayProps(\"" + metricName + "\"));");
        javaFile.newLine();
        for (MetricBinDisplayProps bin : props.createBinIter()) {
          bin.toArray(prefValues);
          String javaCode = bin.toJava(metricName);
          javaFile.write(javaCode);
          javaFile.newLine();
        }
      }
    }
  }

  /**
   * Stores into m_frankGeneralColorsHM, keyed by FrankType. Nothing else in this class fills that
   * map.
   */
  public void setFrankGeneralColor(FrankType id, Color c)
  {
    m_frankGeneralColorsHM.put(id, c);
  }
  
  // Get by FrankType id
  public Color getFrankGeneralColor(FrankType id)
  {
      // Returns null for any FrankType never set through setFrankGeneralColor.
      Color color = m_frankGeneralColorsHM.get(id);

      return color;
  }

  /**
   * Trims the list to the specified maximum number of entries.
   *
   * @param maxNumRecentBinContainers Maximum number of elements to keep in the list
   */
  public void updateRecentXclBinList(int maxNumRecentBinContainers)
  {
    // Trims in place, keeping the first maxNumRecentBinContainers entries.
    _updateRecentList(m_recentXclBinsList, maxNumRecentBinContainers);
  }
  
  /**
   * Copies the list, clears it and re-adds items until maxCount are copied. For a 5-item list and
   * maxCount 3 the loop adds at counts 0, 1 and 2 and stops when 3 < 3 fails, keeping the first
   * three. A maxCount of zero or less leaves the list empty, and callers holding the list keep
   * seeing it because it is changed in place.
   */
  private void _updateRecentList(List<String> recentList, int maxCount) {
    ArrayList<String> temp = new ArrayList<String>(recentList); 
    recentList.clear();
    int count = 0;
    Iterator<String> it = temp.iterator();
    while (count++ < maxCount && it.hasNext()) {
      recentList.add(it.next()); //copy only the first maxCount items
    }
  }

  /**
   * Trims the list to the specified maximum number of entries.
   *
   * @param maxNumRecentReports Maximum number of elements to keep in the list
   */
  public void updateRecentReportsList(int maxNumRecentReports)
  {
    _updateRecentList(m_recentReportsList, maxNumRecentReports);
  }
  
  /**
   * Same in-place trim applied to the recent files list.
   */
  public void updateRecentFilesList(int maxNumRecentReports)
  {
    _updateRecentList(m_recentFilesList, maxNumRecentReports);
  }
  
  /**
   * Trims the directories, xclbin and every summary list, including AIE and FLEXML, to one shared
   * limit. The reports, files, open reports, report holders and search lists are not touched here.
   */
  public void updateRecentSummaryLists(int maxNumRecentSummaries)
  {
    _updateRecentList(m_recentDirectoriesList, maxNumRecentSummaries);
    _updateRecentList(m_recentCompileSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentLinkSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentPackageSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentRunSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentXclBinsList, maxNumRecentSummaries);
    _updateRecentList(m_recentAieCompileSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentAieRunSummariesList, maxNumRecentSummaries);
    _updateRecentList(m_recentFlexmlSummariesList, maxNumRecentSummaries);
  }

  
  /**
   * Trims the recent search list to the given count, keeping its first entries.
   */
  public void updateGlobalSearchRecentList(int maxNumRecentSearch)
  {
    _updateRecentList(m_globalSearchRecentList, maxNumRecentSearch);
  }
  
  /**
   * These fields have no initializer. A value assigned to them by an overridden hook while the
   * superclass constructor runs survives; adding an initializer would overwrite it once super()
   * returns.
   */
  private List<String> m_recentXclBinsList  ;
  private List<String> m_recentDirectoriesList;
  private List<String> m_recentCompileSummariesList;
  private List<String> m_recentLinkSummariesList;
  private List<String> m_recentPackageSummariesList;
  private List<String> m_recentReportsList;
  private List<String> m_recentFilesList;
  private List<String> m_recentRunSummariesList ;
  private List<String> m_recentAieCompileSummariesList ;
  private List<String> m_recentAieRunSummariesList ;
  private List<String> m_recentFlexmlSummariesList ;
  private List<String> m_recentOpenReportsList;
  private List<String> m_recentReportHoldersList;
  private List<String> m_globalSearchRecentList;
  /**
   * Metric display settings keyed by bare metric name, filled by initMetricBins and updated by
   * both loaders.
   */
  private HashMap<String, MetricDisplayProps> m_metricDisplayMap;

  // General colors per FrankType.
  protected HashMap<FrankType, Color>  m_frankGeneralColorsHM = new HashMap<FrankType, Color>(100);

 
}
