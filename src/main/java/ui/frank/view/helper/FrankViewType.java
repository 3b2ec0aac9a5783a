/*
 * Enumerates report and view kinds as View constants, each holding a caption, an optional pretty
 * name, an HResource that is null for several, and a lazy-load flag. The caption serves as name
 * and tab title. getPrettyName and the boolean overloads derive display text from it, optionally
 * ending in " Report". getView looks a name up by caption across these constants in declaration
 * order before deferring to RDIViews. The private _initResources only steps a local tip string
 * through values that mirror the captions.
 */
package ui.frank.view.helper;

import ui.frank.frmwork.resource.FrankResource;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.views.RDIViews;
import ui.views.View;

/**
 * Declaration order matters: values() and getView walk the constants in the order written here.
 */
public enum FrankViewType implements View {

    /*******************************************************************
     * AI Engine Report Formats
     *******************************************************************/
    AIE_ARRAY_REPORT             ("Array",             FrankResource.FrankViewType_AI_ENGINE_ARRAY),
    AIE_CONSTRAINTS_REPORT       ("Constraints", FrankResource.FrankViewType_CONSTRAINTS),
    /**
     * Seven constants share the caption "Summary"; this is the first one declared, so a lookup by
     * that caption through getView returns it.
     */
    AIE_COMPILE_SUMMARY_REPORT   ("Summary",           FrankResource.FrankViewType_AI_ENGINE_COMPILE_SUMMARY),
    AIE_DMA_ANALYSIS_REPORT      ("DMA Analysis", FrankResource.FrankViewType_DMA_ANALYSIS),
    AIE_DMA_LOCK_REPORT          ("Lock Allocation", FrankResource.FrankViewType_DMA_LOCK),
    AIE_GRAPH_REPORT             ("Graph",             FrankResource.FrankViewType_AI_ENGINE_GRAPH),
    /**
     * A null resource is accepted, and getResource then returns null for this constant, as it does
     * for the other constants built with null.
     */
    AIE_INPUT_GRAPH_REPORT       ("Input Graph",       null),
    AIE_MAPPING_ANALYSIS_REPORT  ("Mapping Analysis", FrankResource.FrankViewType_MAPPING_ANALYSIS),
    AIE_METRICS_REPORT           ("Performance Metrics", FrankResource.FrankViewType_PERFORMANCE_METRICS),
    AIE_PACKET_SWITCHING_REPORT  ("Packet Switching", FrankResource.FrankViewType_PACKET_SWITCHING),
    /**
     * Uses the caption and pretty-name constructor, so getPrettyName() yields "AI Engine Profile"
     * while name, caption and tab title stay "Profile".
     */
    AIE_PROFILE_REPORT           ("Profile",           "AI Engine Profile", FrankResource.FrankViewType_PROFILE),
    AIE_RUN_SUMMARY_REPORT       ("Summary",           FrankResource.FrankViewType_AI_ENGINE_RUN_SUMMARY),
    AIE_STATE_DUMP_REPORT        ("State Dump",    FrankResource.FrankViewType_STATE_DUMP),
    AIE_X86_DEADLOCK_ANALYSIS_REPORT
    						 	 ("Deadlock Analysis", null),
    PL_DEADLOCK_ANALYSIS_REPORT  ("PL Deadlock Analysis", null),
    AIE_SIMULATOR_OUTPUT_REPORT  ("Simulator Output", FrankResource.FrankViewType_SIMULATOR_OUTPUT),
    /**
     * Follows the same pattern as Profile: the pretty name "AI Engine Trace" differs from the
     * caption "Trace".
     */
    AIE_TRACE_REPORT             ("Trace",             "AI Engine Trace", FrankResource.FrankViewType_TRACE),

    /*******************************************************************
     * Application Timeline Report Format
     *******************************************************************/
    APPLICATION_TIMELINE_REPORT  ("Application Timeline", FrankResource.FrankViewType_APPLICATION_TIMELINE),

    /*******************************************************************
     * Vitis Specific Report Formats
     *******************************************************************/
    BUILD_SUMMARY_REPORT         ("Summary",           FrankResource.FrankViewType_BUILD_SUMMARY),
	CHESS_REPORT                 ("AI Engine Compilation",  null),
    CONSOLE                      ("Console",           FrankResource.FrankViewType_CONSOLE),
    FLEXML_ORG_GRAPH_REPORT      ("Original Graph",    null),
    FLEXML_FUSED_GRAPH_REPORT    ("Fused Graph",       null),
    FLEXML_MAPPED_GRAPH_REPORT   ("Mapped Graph",      null),
    FLEXML_SCHEDULE_REPORT       ("Schedule",          FrankResource.FrankViewType_FLEXML_SCHEDULE),
    FLEXML_SUMMARY_REPORT        ("Summary",           FrankResource.FrankViewType_FLEXML_SCHEDULE),
    GETTING_STARTED              ("Getting Started",   FrankResource.FrankViewType_GETTING_STARTED),
    HLS_REPORT                   ("HLS Synthesis",     FrankResource.FrankViewType_HLS_SYNTHESIS),
    HTML_FILE                    ("HTML",              FrankResource.FrankViewType_HTML_FILE),
    KERNEL_ESTIMATE_REPORT       ("Kernel Estimate", FrankResource.FrankViewType_KERNEL_ESTIMATE),
    KERNEL_GUIDANCE_REPORT       ("Kernel Guidance", FrankResource.FrankViewType_KERNEL_GUIDANCE),
    LINK_STRATEGY_SUMMARY_REPORT ("Summary",           FrankResource.FrankViewType_LINK_STRATEGY_SUMMARY),
    LOG_REPORT                   ("Log",               FrankResource.FrankViewType_LOG),
    OPERATION_TRACE_REPORT       ("Operation Trace",   FrankResource.FrankViewType_OPERATION_TRACE),
    PLATFORM_DIAGRAM_REPORT      ("Platform Diagram", FrankResource.FrankViewType_PLATFORM_DIAGRAM),
    PROFILE_SUMMARY_REPORT       ("Profile Summary",   FrankResource.FrankViewType_PROFILE_SUMMARY),
    REPORT_NAVIGATOR             ("Navigator",         FrankResource.FrankViewType_NAVIGATOR),
    RUN_GUIDANCE_REPORT          ("Run Guidance", FrankResource.FrankViewType_RUN_GUIDANCE),
    RUN_SUMMARY_REPORT           ("Summary",           FrankResource.FrankViewType_RUN_SUMMARY),
    SOURCE_FILE                  ("Source",            FrankResource.FrankViewType_SOURCE_FILE),
    SYSTEM_DIAGRAM_REPORT        ("System Diagram",    FrankResource.FrankViewType_SYSTEM_DIAGRAM),
    SYSTEM_ESTIMATE_REPORT       ("System Estimate", FrankResource.FrankViewType_SYSTEM_ESTIMATE),
    SYSTEM_GUIDANCE_REPORT       ("System Guidance", FrankResource.FrankViewType_SYSTEM_GUIDANCE),
    TEXT_FILE                    ("Text",              FrankResource.FrankViewType_TEXT_FILE),

    /*******************************************************************
     * Automation Report Formats
     *******************************************************************/
     AUTOMATION_SUMMARY_REPORT    ("Vivado Automation Summary", null),

    /*******************************************************************
     * Vivado Report Formats
     *******************************************************************/
    TIMING_SUMMARY_REPORT        ("Timing Summary", FrankResource.FrankViewType_TIMING_SUMMARY),
    TIMING_SUMMARY_FAIL_REPORT   ("Slack Timing Summary", null),
    UTILIZATION_REPORT           ("Utilization",       FrankResource.FrankViewType_UTILIZATION),
    VP_TRACE_REPORT              ("Timeline Trace",    FrankResource.FrankViewType_TIMELINE_TRACE),
    WAVEFORM_REPORT              ("Waveform",          FrankResource.FrankViewType_WAVEFORM),
    XCLBIN_SUMMARY_REPORT        ("Summary",           FrankResource.FrankViewType_XCLBIN_SUMMARY),

    /*******************************************************************
     * Other views
     *******************************************************************/
    DEVICE_MAP_REPORT            ("Device Map",        FrankResource.FrankViewType_DEVICE_MAP),
    /**
     * The lone semicolon ends the constant list so the constructors and members below can follow.
     */
    ;

    /**
     * Used by most constants; m_prettyName and m_isLazyLoad are left at their Java defaults, null
     * and false.
     */
    private FrankViewType(String caption, HResource resource) {
        m_caption   = caption;
        m_resource  = resource;
    }

    /**
     * Sets the flag that isLazyLoad reports; the pretty name stays null.
     */
    private FrankViewType(String caption, boolean isLazyLoad, HResource resource) {
        m_caption   = caption;
        m_isLazyLoad = isLazyLoad;
        m_resource  = resource;
    }

    /**
     * When Strings.isValid accepts the pretty name, getPrettyName prefers it over the caption.
     */
    private FrankViewType(String caption, String prettyName, HResource resource) {
        m_caption   = caption;
        m_prettyName = prettyName;
        m_resource  = resource;
    }

    private FrankViewType(String caption, String prettyName, boolean isLazyLoad, HResource resource) {
        m_caption   = caption;
        m_prettyName = prettyName;
        m_isLazyLoad = isLazyLoad;
        m_resource  = resource;
    }

    @Override
    public String getCaption() {
    	// Delegates to getName, so caption, name and tab title all come from m_caption.
    	return getName();
    }

    /**
     * Returns a "Pretty" name.  If that doesn't exist, then the caption is returned.
     *
     * @return
     */
    @Override
    public String getPrettyName() {
        // For AIE_TRACE_REPORT this yields "AI Engine Trace". For LOG_REPORT, whose pretty name
        // stays null, the result depends on Strings.isValid rejecting that value, in which case it
        // falls back to the caption "Log".
        return Strings.isValid(m_prettyName) ? m_prettyName : getCaption();
    }

    /**
     * Returns a "Pretty" name.  If that doesn't exist, then the caption is returned.
     * The "isAppendReportIfNotPresent" parameter will append " Report" to the end of
     * the pretty name if it is not already present.
     *
     * @param isAppendReportIfNotPresent if true, then " Report" will be appended to the name
     *                                   if it is not already present.
     * @return
     */
    public String getPrettyName(boolean isAppendReportIfNotPresent) {
        // Builds on getPrettyName(), which already substitutes the caption. The caption branch
        // below is therefore reached only when that result is itself rejected by Strings.isValid.
        String prettyName = this.getPrettyName();
        if (!Strings.isValid(prettyName)) {
            return getCaption(isAppendReportIfNotPresent);
        }
        if (isAppendReportIfNotPresent) {
            // For AIE_TRACE_REPORT with true, " Report" is added to "AI Engine Trace"; a name that
            // already contains it is returned unchanged, per the helper's documented contract.
            return Strings.appendStringIfNotPresent(prettyName, " Report");
        }
        return prettyName;
    }
    

    /**
     * Returns the caption, optionally appending " Report" to the result if
     * it is not already present
     *
     * @param isAppendReportIfNotPresent if true, then " Report" will be appended
     *        to the caption if it is not already present
     *
     * @return
     */
    public String getCaption(boolean isAppendReportIfNotPresent) {
        String caption = this.getCaption();
        if (isAppendReportIfNotPresent) {
            // For LOG_REPORT, true gives "Log Report", while false returns "Log" as it is.
            return Strings.appendStringIfNotPresent(caption, " Report");
        }
        return caption;
    }

    @Override
    public String getName() {
        return m_caption;
    }
    
    @Override
    public HResource getResource() {
        return m_resource;
    }
    
    @Override
    public String getTabTitle() {
        return getName();
    }

    /**
     * Returns false for every constant declared above, since each is built through a constructor
     * that leaves this flag at its default.
     */
    @Override
    public boolean isLazyLoad() {
        return m_isLazyLoad;
    }

    /**
     * Each field is set only by a constructor and is not reassigned afterwards. Fields a
     * constructor does not set keep null or false.
     */
    private String          m_caption;
    private String          m_prettyName;
    private boolean         m_isLazyLoad;
    private HResource       m_resource;

    /**
     * Given a string, try resolving this as a FrankViewType and if that fails, then
     * try resolving as a RDIViews
     *
     * @param name
     * @return
     */
    public static View getView(String name) {
    	// Scans the constants in declaration order and compares captions with a case-sensitive
    	// equals; the first match wins, so a shared caption resolves to the earliest constant
    	// declared.
    	for (FrankViewType v : FrankViewType.values()) {
    	    if (v.getName().equals(name)) {
    	        return v;
    	    }
    	}
        // Any name with no matching caption here, null included since equals(null) is false, is
        // passed to RDIViews.getView, and that result is returned as it is.
        return RDIViews.getView(name);
    }

    /**
     * Assigns a series of strings to the local tip, each overwriting the last. The values follow
     * the constants' captions, or the pretty name for Profile and Trace, in much the same order as
     * the declarations above.
     */
    private static void _initResources() {

        String tip;
        
        //****************************************************************
        // Engine Reports
        //****************************************************************
        
        //
        // Array
        tip = "Array";;

        // Constraints
        tip = "Constraints";

        // Summary
        tip = "Summary";

        // DMA Analysis
        tip = "DMA Analysis";

        // Lock Allocation
        tip = "Lock Allocation";

        // Graph
        tip = "Graph";

        // Mapping Analysis
        tip = "Mapping Analysis";

        // Performance Metrics
        tip = "Performance Metrics";

        // Packet Switching
        tip = "Packet Switching";

        // Profile
        tip = "AI Engine Profile";

        // Summary
        tip = "Summary";

        // State Dump
        tip = "State Dump";

        // Simulator Output
        tip = "Simulator Output";

        // Trace
        tip = "AI Engine Trace";

        // Application Timeline
        tip = "Application Timeline";        

        // Summary
        tip = "Summary";
                    
        //****************************************************************
        // Other Reports
        //****************************************************************
        
        //
        // AI Engine Compilation
        tip = "AI Engine Compilation";
        
        //
        // Console
        tip = "Console";        

        //
        // Getting Started
        tip = "Getting Started";
        
        //
        // HLS Synthesis
        tip = "HLS Synthesis";
        
        //
        // HTML
        tip = "HTML";
        
        //
        // Kernel Estimate
        tip = "Kernel Estimate";
        
        // Kernel Guidance
        tip = "Kernel Guidance";
        
        //
        // Log
        tip = "Log";
        
        //
        // Operation Trace
        tip = "Operation Trace";        

        //
        // Platform Diagram
        tip = "Platform Diagram";
        
        //
        // Profile Summary
        tip = "Profile Summary";
        
        //
        // Navigator
        tip = "Navigator";
        
        //
        // Run Guidance
        tip = "Run Guidance";        

        //
        // Summary
        tip = "Summary";
        
        //
        // Source
        tip = "Source";        

        //
        // System Diagram
        tip = "System Diagram";
        
        //
        // System Estimate
        tip = "System Estimate";
        
        //
        // System Guidance
        tip = "System Guidance";
        
        //
        // Text
        tip = "Text";

        //
        // Timing Summary
        tip = "Timing Summary";
        
        //
        // Utilization
        tip = "Utilization";

        //
        // Timeline Trace
        tip = "Timeline Trace";
        
        //
        // Waveform
        tip = "Waveform";

        //
        // Summary
        tip = "Summary";
        
        //
        // Device Map
        tip = "Device Map";

    }
}
