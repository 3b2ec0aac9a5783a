/*
 * Holds fixed descriptions of the report's sections, tables, columns and charts as enum constants,
 * plus static helpers that read guidance rule keys. Declaration order carries meaning: every
 * columnOf turns a column index into the constant at that position,
 * ProfileAieHelper.getDefaultAieCharts takes chart types in declaration order, and
 * SortAieCounterColumns falls back to ordinal. A section points to its parent by stored text
 * rather than by reference, and the lookups that follow such links scan values() on each call.
 * Table setting keys come from constant names. Rule keys are classified by upper-cased prefixes or
 * substrings, and the first test that matches decides.
 */
package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.List;

import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;

/**
 * What the profile summary report shows: its sections (and the groups that hold them in the
 * navigation tree), its tables with their columns, and its charts. It also maps the guidance
 * rules of a run to the sections that show their data.
 */
public class ProfileInfo {

    /** Guidance rules that check a runtime end with this. */
    private static final String RUNTIME_RULE_SUFFIX = "_RUNTIME";

    /**
     * A section of the report. Groups hold sections in the navigation tree and show their
     * tables one below the other; a section names its group by the group's name.
     */
    public enum SectionType {
        /**
         * NONE is the first constant and the value that getSectionType and getParentSection fall
         * back to; its null parent and SECTION kind make isSettings, isGroup and
         * isDeviceMeasurement all false.
         */
        NONE                           ("", null, Kind.SECTION),
        /**
         * The only SETTINGS kind, so isSettings is true for this constant alone.
         */
        SETTINGS                       ("Settings", null, Kind.SETTINGS),
        /**
         * Top-level sections pass a null parent name, and getParentSection then returns NONE
         * without any lookup.
         */
        SUMMARY                        ("Summary", null, Kind.SECTION),
        /**
         * GROUP kind makes isGroup true; the parent is null here too, so getParentSection returns
         * NONE for a group.
         */
        KERNELS_AND_CUS_GROUP          ("Kernels & Compute Units", null, Kind.GROUP),
        /**
         * The parent is given as text and resolved only when getParentSection or getChildSections
         * compares it, so a misspelled parent still compiles and simply matches nothing.
         */
        KERNEL_EXEC                    ("Kernel Execution", "KERNELS_AND_CUS_GROUP", Kind.SECTION),
        TOP_KERNEL_EXEC                ("Top Kernel Execution", "KERNELS_AND_CUS_GROUP", Kind.SECTION),
        CU_UTIL                        ("Compute Unit Utilization", "KERNELS_AND_CUS_GROUP", Kind.SECTION),
        CU_STALL_EXEC                  ("Compute Unit Stalls", "KERNELS_AND_CUS_GROUP", Kind.SECTION),
        CU_PIPELINE_USAGE              ("Compute Unit Pipeline Usage", "KERNELS_AND_CUS_GROUP", Kind.SECTION),
        KERNEL_DATA_TRANSFERS_GROUP    ("Kernel Data Transfers", null, Kind.GROUP),
        KERNEL_DATA_TRANSFER           ("Kernel Transfers", "KERNEL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        TOP_KERNEL_TRANSFER            ("Top Kernel Transfers", "KERNEL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        STREAM_DATA_TRANSFER           ("Kernel Stream Transfers", "KERNEL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        HOST_DATA_TRANSFERS_GROUP      ("Host Data Transfers", null, Kind.GROUP),
        HOST_DATA_TRANSFER             ("Host Transfers", "HOST_DATA_TRANSFERS_GROUP", Kind.SECTION),
        HOST_TRANSFER_DETAILS          ("Host Transfers per Memory", "HOST_DATA_TRANSFERS_GROUP", Kind.SECTION),
        TOP_MEMORY_WRITES              ("Top Memory Writes", "HOST_DATA_TRANSFERS_GROUP", Kind.SECTION),
        TOP_MEMORY_READS               ("Top Memory Reads", "HOST_DATA_TRANSFERS_GROUP", Kind.SECTION),
        HOST_ITERATIONS                ("Host Iterations", "HOST_DATA_TRANSFERS_GROUP", Kind.SECTION),
        SHELL_DATA_TRANSFERS_GROUP     ("Shell Data Transfers", null, Kind.GROUP),
        DMA_TRANSFER                   ("DMA", "SHELL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        DMA_BYPASS_TRANSFER            ("DMA Bypass", "SHELL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        MEMORY2MEMORY_TRANSFER         ("Memory to Memory", "SHELL_DATA_TRANSFERS_GROUP", Kind.SECTION),
        KERNEL_INTERNALS_GROUP         ("Kernel Internals", null, Kind.GROUP),
        CU_TRANSFER_EMU                ("Compute Unit Port Transfers", "KERNEL_INTERNALS_GROUP", Kind.SECTION),
        FUNCTION_TRANSFER_EMU          ("Function Port Transfers", "KERNEL_INTERNALS_GROUP", Kind.SECTION),
        CU_STALLS_EMU                  ("Compute Unit Running Stalls", "KERNEL_INTERNALS_GROUP", Kind.SECTION),
        FUNCTION_STALLS_EMU            ("Function Running Stalls", "KERNEL_INTERNALS_GROUP", Kind.SECTION),
        MEMORY_PROFILING_GROUP         ("Memory Profiling", null, Kind.GROUP),
        MEMORY_DMA                     ("DMA Memory", "MEMORY_PROFILING_GROUP", Kind.SECTION),
        MEMORY_MULTI_CHANNEL           ("Multi-Channel Memory", "MEMORY_PROFILING_GROUP", Kind.SECTION),
        MEMORY_SINGLE_CHANNEL          ("Single-Channel Memory", "MEMORY_PROFILING_GROUP", Kind.SECTION),
        AIE_COUNTERS_GROUP             ("AI Engine Counters", null, Kind.GROUP),
        AIE_COUNTERS_ENGINE_MEMORY     ("AI Engine & Memory", "AIE_COUNTERS_GROUP", Kind.SECTION),
        AIE_COUNTERS_MEMORY_CHANNELS   ("AI Engine Memory Tiles", "AIE_COUNTERS_GROUP", Kind.SECTION),
        AIE_COUNTERS_INTERFACE_CHANNELS("AI Engine Interface Tiles", "AIE_COUNTERS_GROUP", Kind.SECTION),
        NOC_COUNTERS_GROUP             ("NoC Counters", null, Kind.GROUP),
        NOC_COUNTERS_READ              ("NoC Reads", "NOC_COUNTERS_GROUP", Kind.SECTION),
        NOC_COUNTERS_WRITE             ("NoC Writes", "NOC_COUNTERS_GROUP", Kind.SECTION),
        API_CALLS_GROUP                ("API Calls", null, Kind.GROUP),
        OPENCL_API_CALLS               ("OpenCL API Calls", "API_CALLS_GROUP", Kind.SECTION),
        DEVICE_MEASUREMENTS_GROUP      ("Device Measurements", null, Kind.GROUP),
        /**
         * The only DEVICE_MEASUREMENT kind, so isDeviceMeasurement is true only here.
         */
        DEVICE_MEASUREMENTS            ("Device Measurement", "DEVICE_MEASUREMENTS_GROUP", Kind.DEVICE_MEASUREMENT),
        VITIS_AI                       ("DPU Activity", null, Kind.SECTION),
        DPU_SUMMARY                    ("DPU Summary", null, Kind.SECTION),
        USER_EVENTS_AND_RANGES         ("User Events & Ranges", null, Kind.SECTION),
        /**
         * These two name USER_EVENTS_AND_RANGES, a SECTION rather than a GROUP, as their parent;
         * getChildSections does not check the kind, so a plain section can have children.
         */
        USER_EVENTS                    ("User Events", "USER_EVENTS_AND_RANGES", Kind.SECTION),
        USER_RANGES                    ("User Ranges", "USER_EVENTS_AND_RANGES", Kind.SECTION),
        /**
         * GENERIC and GENERIC_GROUP share a word but differ in kind; getSectionType matches whole
         * names, so "Generic" finds only GENERIC.
         */
        GENERIC                        ("Generic", null, Kind.SECTION),
        GENERIC_GROUP                  ("Generic Group", null, Kind.GROUP);

        /**
         * Private, so outside code asks isSettings, isGroup or isDeviceMeasurement instead of
         * reading the kind; SECTION has no predicate of its own and is what all three returning
         * false means.
         */
        private enum Kind { SECTION, GROUP, SETTINGS, DEVICE_MEASUREMENT }

        /**
         * The shown text, also the text getSectionType matches with case-sensitive equals.
         */
        private final String m_name;
        /**
         * Compared with other constants' m_name; null marks a section with no parent.
         */
        private final String m_parentName;
        private final Kind m_kind;

        SectionType(String name, String parentName, Kind kind) {
            m_name = name;
            m_parentName = parentName;
            m_kind = kind;
        }

        /** The name of the section in the navigation tree and in the summary's tables. */
        public String getName() {
            return m_name;
        }

        /**
         * Returns m_name, the same text as getName.
         */
        public String getDisplayName() {
            return m_name;
        }

        public boolean isSettings() {
            return m_kind == Kind.SETTINGS;
        }

        public boolean isGroup() {
            return m_kind == Kind.GROUP;
        }

        public boolean isDeviceMeasurement() {
            return m_kind == Kind.DEVICE_MEASUREMENT;
        }

        /** The group the section sits in; NONE for sections at the top of the tree. */
        public SectionType getParentSection() {
            // Resolves the stored parent text through getSectionType, which compares it with each
            // constant's m_name and gives NONE when none equals it.
            return m_parentName != null ? getSectionType(m_parentName) : NONE;
        }

        /** The sections of this group (or multi-table section), in tree order. */
        public List<SectionType> getChildSections() {
            // Builds a fresh list on each call by scanning values() in declaration order and
            // keeping the constants whose m_parentName equals this constant's m_name, so tree
            // order is declaration order and the list is empty when nothing matches.
            List<SectionType> children = new ArrayList<>();
            for (SectionType type : values()) {
                if (m_name.equals(type.m_parentName)) {
                    children.add(type);
                }
            }
            return children;
        }

        /** The section of the given name; NONE when there is none. */
        public static SectionType getSectionType(String name) {
            // Linear scan in declaration order; the first constant whose m_name equals the
            // argument wins, and a null argument matches nothing, giving NONE.
            for (SectionType type : values()) {
                if (type.m_name.equals(name)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /** The tables of the report; the id of a table keys its column settings. */
    public enum TableType {
        /**
         * getTableID builds keys from these constant names, so AIE_COUNTER keys its column
         * settings as PROFILE_SUMMARY_AIE_COUNTER, and renaming a constant moves its settings to a
         * new key.
         */
        AIE_COUNTER,
        API_CALLS,
        CU_PIPELINE_USAGE,
        CU_PORT_TRANSFER,
        CU_STALLS,
        CU_UTIL,
        DPU_SUMMARY,
        FUNCTION_STALLS,
        FUNCTION_TRANSFER,
        GENERIC,
        HOST_ITERATIONS,
        HOST_TRANSFER,
        HOST_TRANSFERS_PER_MEMORY,
        KERNEL_EXEC,
        KERNEL_TRANSFER,
        NOC_COUNTER_READ,
        SHELL_TRANSFER,
        STALL_EXEC,
        STREAM_TRANSFER,
        TOP_HOST_TRANSFER_READ,
        TOP_HOST_TRANSFER_WRITE,
        TOP_KERNEL_EXEC,
        TOP_KERNEL_TRANSFER,
        USER_EVENTS,
        USER_RANGES
    }

    /** The charts of the sections with one chart. */
    public enum ChartType {
        /**
         * KERNEL_EXEC, CU_UTIL and CU_STALL_EXEC share their names with SectionType constants, but
         * the types are distinct and one cannot stand for the other.
         */
        KERNEL_EXEC("Kernel Execution Times"),
        CU_UTIL("Compute Unit Utilization"),
        CU_STALL_EXEC("Compute Unit Stalls"),
        API_CALLS("API Call Times");

        private final String m_title;

        ChartType(String title) {
            m_title = title;
        }

        public String getTitle() {
            return m_title;
        }
    }

    /** The kinds of tiles of the engine array that have counters. */
    public enum AieTileType {
        /**
         * ProfileAieHelper.getTileType picks the type by device row: row 0 gives INTERFACE_TILE,
         * rows 1 up to the open solution's memory tile row count give MEMORY_TILE, and higher rows
         * give TILE; with no solution open the count is 0, so every row above 0 is TILE.
         */
        TILE,
        /**
         * canShowAieMetric keeps mem_tile or memory_tile categories for this type, and
         * getDirection keeps their direction, whereas TILE metrics always get UNKNOWN_DIR.
         */
        MEMORY_TILE,
        INTERFACE_TILE
    }

    /**
     * The columns of the engine counter tables. Metric columns name their metric, the direction
     * of the data they count (UNKNOWN_DIR for any) and the metric set they belong to.
     */
    public enum AieCounterSummaryColumn {
        /**
         * Both leading columns use METRIC_UNKNOWN and an empty metric set, so getTitle and
         * getTooltip return their plain text and SortAieCounterColumns puts them before every
         * metric column, ordered by ordinal: SHOW_IN_CHART_COL, then TILE.
         */
        SHOW_IN_CHART_COL("Show in Chart", "Whether the row is shown in the chart", AieMetric.METRIC_UNKNOWN,
            VitisDirection.UNKNOWN_DIR, "", false, false),
        TILE("Tile", "Tile in the engine array", AieMetric.METRIC_UNKNOWN, VitisDirection.UNKNOWN_DIR, "", false, false),
        /**
         * showAsCount is set on the three core time columns, so a non-percent title reads "Active
         * (cycles)" rather than bytes.
         */
        ACTIVE_TIME("Active", "Time the core was active", AieMetric.ACTIVE_TIME, VitisDirection.UNKNOWN_DIR,
            "", true, false),
        STALL_TIME("Stalled", "Time the core was stalled", AieMetric.STALL_TIME, VitisDirection.UNKNOWN_DIR,
            "", true, false),
        /**
         * The only column with aieSimOnly set.
         */
        MEMORY_STALL("Memory Stalls", "Time stalled on memory", AieMetric.MEMORY_STALL,
            VitisDirection.UNKNOWN_DIR, "", true, true),
        /**
         * Both throughput columns count THROUGHPUT and differ only in direction; their metric set
         * "throughput" compares after the empty set of the core columns, so sorting keeps them
         * last, READ before WRITE by ordinal.
         */
        READ_THROUGHPUT("Read Throughput", "Data read", AieMetric.THROUGHPUT, VitisDirection.READ,
            "throughput", false, false),
        WRITE_THROUGHPUT("Write Throughput", "Data written", AieMetric.THROUGHPUT, VitisDirection.WRITE,
            "throughput", false, false);

        private final String m_title;
        private final String m_tooltip;
        /**
         * METRIC_UNKNOWN marks a column that is not a metric; getTitle, getTooltip and
         * SortAieCounterColumns all test for it.
         */
        private final AieMetric m_metric;
        private final VitisDirection m_direction;
        private final String m_metricSet;
        /**
         * Chooses cycles over bytes in titles and tooltips, but only when percent is false.
         */
        private final boolean m_showAsCount;
        private final boolean m_aieSimOnly;

        AieCounterSummaryColumn(String title, String tooltip, AieMetric metric, VitisDirection direction,
                String metricSet, boolean showAsCount, boolean aieSimOnly) {
            m_title = title;
            m_tooltip = tooltip;
            m_metric = metric;
            m_direction = direction;
            m_metricSet = metricSet;
            m_showAsCount = showAsCount;
            m_aieSimOnly = aieSimOnly;
        }

        public AieMetric getMetric() { return m_metric; }

        public VitisDirection getDirection() { return m_direction; }

        public String getMetricSet() { return m_metricSet; }

        /** Counted in cycles rather than as a total value. */
        public boolean isShowAsCount() { return m_showAsCount; }

        /** Only the engine simulator reports this column. */
        public boolean isAieSimOnly() { return m_aieSimOnly; }

        /** The title, with the unit of the metric columns: percent, cycles or bytes. */
        public String getTitle(boolean percent) {
            // Non-metric columns ignore every flag and give the bare text.
            if (m_metric == AieMetric.METRIC_UNKNOWN) {
                return m_title;
            }
            // Percent wins over the count flag: MEMORY_STALL gives "Memory Stalls (%)" with
            // percent true and "Memory Stalls (cycles)" with it false, while READ_THROUGHPUT with
            // percent false gives "Read Throughput (bytes)".
            return m_title + (percent ? " (%)" : m_showAsCount ? " (cycles)" : " (bytes)");
        }

        /** The tooltip; the count tooltip names the clock of the engine generation. */
        public String getTooltip(boolean percent, boolean emulation, boolean aie2) {
            if (m_metric == AieMetric.METRIC_UNKNOWN) {
                return m_tooltip;
            }
            // Same precedence as getTitle, and aie2 matters only for count columns: STALL_TIME
            // with percent false and aie2 true gets the second-generation wording, while
            // READ_THROUGHPUT gets "in bytes" whenever percent is false.
            String unit = percent ? "as a percent of the run" : m_showAsCount
                ? (aie2 ? "in clock cycles of the second-generation array" : "in clock cycles") : "in bytes";
            // Worked through: ACTIVE_TIME with percent and emulation both true gives "Time the
            // core was active as a percent of the run (emulation)".
            return m_tooltip + " " + unit + (emulation ? " (emulation)" : "");
        }
    }

    /** The engine counter charts: one metric and direction each. */
    public enum AieChartType {
        /**
         * ProfileAieHelper.getDefaultAieCharts walks these constants in declaration order and
         * keeps the first ones with samples, so with a limit of 2 and data for every core metric
         * it picks ACTIVE_TIME and STALL_TIME; reordering the constants changes the default
         * charts.
         */
        ACTIVE_TIME("Active Time", "Active (%)", AieMetric.ACTIVE_TIME, VitisDirection.UNKNOWN_DIR),
        STALL_TIME("Stall Time", "Stalled (%)", AieMetric.STALL_TIME, VitisDirection.UNKNOWN_DIR),
        MEMORY_STALL("Memory Stalls", "Memory Stalls (%)", AieMetric.MEMORY_STALL, VitisDirection.UNKNOWN_DIR),
        /**
         * Read and write throughput share one metric; the direction is what
         * ProfileAieHelper.hasData matches against each sample's direction, while the UNKNOWN_DIR
         * charts above accept samples of any direction.
         */
        READ_THROUGHPUT("Read Throughput", "Read (bytes)", AieMetric.THROUGHPUT, VitisDirection.READ),
        WRITE_THROUGHPUT("Write Throughput", "Written (bytes)", AieMetric.THROUGHPUT, VitisDirection.WRITE);

        private final String m_chartName;
        /**
         * Axis label with its unit fixed per constant: percent for the three core time charts,
         * bytes for the two throughput charts.
         */
        private final String m_yLabel;
        private final AieMetric m_metric;
        private final VitisDirection m_direction;

        AieChartType(String chartName, String yLabel, AieMetric metric, VitisDirection direction) {
            m_chartName = chartName;
            m_yLabel = yLabel;
            m_metric = metric;
            m_direction = direction;
        }

        public String getChartName() { return m_chartName; }

        public String getYLabel() { return m_yLabel; }

        public AieMetric getMetric() { return m_metric; }

        public VitisDirection getDirection() { return m_direction; }
    }

    /**
     * Columns of the API call table in display order; each constant's position is the index
     * columnOf maps back, and titles give the unit in parentheses while tooltips spell it out.
     */
    public enum ApiCallsColumn {
        NAME_COL("Name", "Name"),
        NUM_CALLS_COL("Number of Calls", "Number of Calls"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        MIN_TIME_COL("Minimum Time (ms)", "Minimum Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        MAX_TIME_COL("Maximum Time (ms)", "Maximum Time in ms");

        private final String m_title;
        private final String m_tooltip;

        ApiCallsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static ApiCallsColumn columnOf(int index) {
            // Indexes outside 0 to 5 throw ArrayIndexOutOfBoundsException; columnOf(0) is NAME_COL
            // and columnOf(5) is MAX_TIME_COL, and values() returns a new array on every call.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Same constants in the same order as HostIterationsColumn, but a separate type, so a column
     * of one cannot be passed where the other is expected.
     */
    public enum CUPipelineUsageColumn {
        NAME_COL("Name", "Name"),
        NUM_CALLS("Number of Calls", "Number of Calls"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        AVG_LATENCY_COL("Average Latency (ns)", "Average Latency in ns");

        private final String m_title;
        private final String m_tooltip;

        CUPipelineUsageColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static CUPipelineUsageColumn columnOf(int index) {
            // Five constants, so valid indexes run from 0 to 4; columnOf(4) is AVG_LATENCY_COL,
            // the only column in ns.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Times and percents per compute unit port come in write-then-read pairs; inserting a column
     * shifts every index columnOf returns after it.
     */
    public enum CUPortTransferColumn {
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        PORT_COL("Port", "Port"),
        WRITE_TIME_COL("Write Time (ms)", "Write Time in ms"),
        WRITE_PERCENT_COL("Write (%)", "Write in percent"),
        READ_TIME_COL("Read Time (ms)", "Read Time in ms"),
        READ_PERCENT_COL("Read (%)", "Read in percent");

        private final String m_title;
        private final String m_tooltip;

        CUPortTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static CUPortTransferColumn columnOf(int index) {
            // columnOf(2) gives WRITE_TIME_COL and columnOf(5) gives READ_PERCENT_COL; 6 and above
            // throw.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Running time followed by three stall kinds, all in ms; StallExecColumn and
     * FunctionStallsColumn keep the same three stall columns in their last three positions, at
     * indexes one higher.
     */
    public enum CUStallsColumn {
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        RUN_TIME_COL("Running Time (ms)", "Running Time in ms"),
        KERNEL_DATAFLOW_STALLS_COL("Intra-Kernel Dataflow Stalls (ms)", "Intra-Kernel Dataflow Stalls in ms"),
        EXTERNAL_MEM_STALLS_COL("External Memory Stalls (ms)", "External Memory Stalls in ms"),
        KERNEL_PIPE_STALLS_COL("Inter-Kernel Pipe Stalls (ms)", "Inter-Kernel Pipe Stalls in ms");

        private final String m_title;
        private final String m_tooltip;

        CUStallsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static CUStallsColumn columnOf(int index) {
            // Valid indexes 0 to 4; KERNEL_PIPE_STALLS_COL sits at 4 here but at 5 in
            // StallExecColumn and FunctionStallsColumn.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * The largest column set, 21 constants, mixing per-call timing, resource counts from LUTs to
     * DSPs with no unit, and dataflow figures.
     */
    public enum CUUtilColumn {
        NAME_COL("Name", "Name"),
        DEVICE_COL("Device", "Device"),
        KERNEL_COL("Kernel", "Kernel"),
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        /**
         * CALLS_COL and NUM_CALLS_COL are distinct columns at indexes 4 and 13, with different
         * titles.
         */
        CALLS_COL("Calls", "Calls"),
        DEVICE_UTILIZATION_COL("Device Utilization (%)", "Device Utilization in percent"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        LUT_COL("LUTs", "LUTs"),
        REGISTER_COL("Registers", "Registers"),
        BRAM_COL("BRAMs", "BRAMs"),
        URAM_COL("URAMs", "URAMs"),
        DSP_COL("DSPs", "DSPs"),
        NUM_CALLS_COL("Number of Calls", "Number of Calls"),
        UTILIZATION_COL("Utilization (%)", "Utilization in percent"),
        DATAFLOW_EXE_COL("Dataflow Execution", "Dataflow Execution"),
        MAX_PARALLEL_COL("Maximum Parallel Executions", "Maximum Parallel Executions"),
        DATAFLOW_ACC_COL("Dataflow Acceleration", "Dataflow Acceleration"),
        MIN_TIME_COL("Minimum Time (ms)", "Minimum Time in ms"),
        MAX_TIME_COL("Maximum Time (ms)", "Maximum Time in ms"),
        CLOCK_FREQ_COL("Clock Frequency (MHz)", "Clock Frequency in MHz");

        private final String m_title;
        private final String m_tooltip;

        CUUtilColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static CUUtilColumn columnOf(int index) {
            // Valid indexes run 0 to 20; columnOf(8) is LUT_COL and columnOf(20) is
            // CLOCK_FREQ_COL, the only column in MHz.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * A row names a kernel and compute unit, then minimum, average and maximum time in ms and the
     * run count.
     */
    public enum DpuSummaryColumn {
        KERNEL_COL("Kernel", "Kernel"),
        CU_COL("Compute Unit", "Compute Unit"),
        MIN_TIME_COL("Minimum Time (ms)", "Minimum Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        MAX_TIME_COL("Maximum Time (ms)", "Maximum Time in ms"),
        RUNS_COL("Runs", "Runs");

        private final String m_title;
        private final String m_tooltip;

        DpuSummaryColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static DpuSummaryColumn columnOf(int index) {
            // columnOf(5) is RUNS_COL; 6 or a negative index throws.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Adds FUNCTION_COL after the compute unit, so each stall column sits one index later than in
     * CUStallsColumn.
     */
    public enum FunctionStallsColumn {
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        FUNCTION_COL("Function", "Function"),
        RUN_TIME_COL("Running Time (ms)", "Running Time in ms"),
        KERNEL_DATAFLOW_STALLS_COL("Intra-Kernel Dataflow Stalls (ms)", "Intra-Kernel Dataflow Stalls in ms"),
        EXTERNAL_MEM_STALLS_COL("External Memory Stalls (ms)", "External Memory Stalls in ms"),
        KERNEL_PIPE_STALLS_COL("Inter-Kernel Pipe Stalls (ms)", "Inter-Kernel Pipe Stalls in ms");

        private final String m_title;
        private final String m_tooltip;

        FunctionStallsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static FunctionStallsColumn columnOf(int index) {
            // Six constants, valid indexes 0 to 5.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * CUPortTransferColumn with FUNCTION_COL inserted at index 1, which moves every later column
     * up by one: PORT_COL is 2 here and 1 there.
     */
    public enum FunctionTransferColumn {
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        FUNCTION_COL("Function", "Function"),
        PORT_COL("Port", "Port"),
        WRITE_TIME_COL("Write Time (ms)", "Write Time in ms"),
        WRITE_PERCENT_COL("Write (%)", "Write in percent"),
        READ_TIME_COL("Read Time (ms)", "Read Time in ms"),
        READ_PERCENT_COL("Read (%)", "Read in percent");

        private final String m_title;
        private final String m_tooltip;

        FunctionTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static FunctionTransferColumn columnOf(int index) {
            // columnOf(6) is READ_PERCENT_COL, the last one; 7 throws.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Average latency is in ns while the times are in ms; each title and tooltip names its own
     * unit.
     */
    public enum HostIterationsColumn {
        NAME_COL("Name", "Name"),
        NUM_CALLS("Number of Calls", "Number of Calls"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        AVG_LATENCY_COL("Average Latency (ns)", "Average Latency in ns");

        private final String m_title;
        private final String m_tooltip;

        HostIterationsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static HostIterationsColumn columnOf(int index) {
            // Five constants, valid indexes 0 to 4.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Rate in MB/s, size in KB and times in ms, each named in the title.
     */
    public enum HostTransferColumn {
        CONTEXT_COL("Context", "Context"),
        TRANSFER_TYPE_COL("Transfer Type", "Transfer Type"),
        NUM_TRANSFERS_COL("Number of Transfers", "Number of Transfers"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s"),
        TRANSFER_UTIL_COL("Average Bandwidth Utilization (%)", "Average Bandwidth Utilization in percent"),
        TRANSFER_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms");

        private final String m_title;
        private final String m_tooltip;

        HostTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static HostTransferColumn columnOf(int index) {
            // Eight constants, indexes 0 to 7; TRANSFER_UTIL_COL is 4.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Split by memory resource, with two rates, overall and active, and the active time column
     * between them.
     */
    public enum HostTransferDetailsColumn {
        MEM_RESOURCE_COL("Memory Resource", "Memory Resource"),
        TRANSFER_TYPE_COL("Transfer Type", "Transfer Type"),
        NUM_TRANSFERS_COL("Number of Transfers", "Number of Transfers"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        AVG_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        OVERALL_TRANSFER_RATE_COL("Overall Transfer Rate (MB/s)", "Overall Transfer Rate in MB/s"),
        ACTIVE_TIME_COL("Active Time (ms)", "Active Time in ms"),
        ACTIVE_TRANSFER_RATE_COL("Active Transfer Rate (MB/s)", "Active Transfer Rate in MB/s");

        private final String m_title;
        private final String m_tooltip;

        HostTransferDetailsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static HostTransferDetailsColumn columnOf(int index) {
            // columnOf(7) gives ACTIVE_TRANSFER_RATE_COL, the last one.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Kernel first, then the enqueue count, then total, minimum, average and maximum time in ms.
     */
    public enum KernelExecColumn {
        KERNEL_COL("Kernel", "Kernel"),
        ENQUEUE_COL("Enqueues", "Enqueues"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        MIN_TIME_COL("Minimum Time (ms)", "Minimum Time in ms"),
        AVG_TIME_COL("Average Time (ms)", "Average Time in ms"),
        MAX_TIME_COL("Maximum Time (ms)", "Maximum Time in ms");

        private final String m_title;
        private final String m_tooltip;

        KernelExecColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static KernelExecColumn columnOf(int index) {
            // Valid indexes 0 to 5; columnOf(1) is ENQUEUE_COL.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Achieved and ideal figures come in pairs: bandwidth utilization in percent at indexes 7 and
     * 8, and maximum bandwidth in MB/s at 9 and 10.
     */
    public enum KernelTransferColumn {
        DEVICE_COL("Device", "Device"),
        COMPUTE_UNIT_PORT_COL("Compute Unit Port", "Compute Unit Port"),
        KERNEL_ARGS_COL("Kernel Arguments", "Kernel Arguments"),
        MEM_RESOURCE_COL("Memory Resource", "Memory Resource"),
        TRANSFER_TYPE_COL("Transfer Type", "Transfer Type"),
        NUM_TRANSFERS_COL("Number of Transfers", "Number of Transfers"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s"),
        CURRENT_BW_UTIL_COL("Achieved Bandwidth Utilization (%)", "Achieved Bandwidth Utilization in percent"),
        IDEAL_BW_UTIL_COL("Ideal Bandwidth Utilization (%)", "Ideal Bandwidth Utilization in percent"),
        CURRENT_MAX_BW_COL("Achieved Maximum Bandwidth (MB/s)", "Achieved Maximum Bandwidth in MB/s"),
        IDEAL_MAX_BW_COL("Ideal Maximum Bandwidth (MB/s)", "Ideal Maximum Bandwidth in MB/s"),
        TRANSFER_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        LATENCY_COL("Average Latency (ns)", "Average Latency in ns");

        private final String m_title;
        private final String m_tooltip;

        KernelTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static KernelTransferColumn columnOf(int index) {
            // 13 constants, indexes 0 to 12, with LATENCY_COL last.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Starts with a Show in Chart column at index 0, as the engine counter table does; rates and
     * latencies each come as minimum, average and maximum, while size has only an average.
     */
    public enum NocCounterSummaryColumn {
        SHOW_IN_CHART_COL("Show in Chart", "Whether the row is shown in the chart"),
        NAME_COL("Name", "Name"),
        TRAFFIC_COL("Traffic Class", "Traffic Class"),
        REQ_QOS_COL("Requested QoS (MB/s)", "Requested QoS in MB/s"),
        MIN_TRANSFER_RATE_COL("Minimum Transfer Rate (MB/s)", "Minimum Transfer Rate in MB/s"),
        AVG_TRANSFER_RATE_COL("Average Transfer Rate (MB/s)", "Average Transfer Rate in MB/s"),
        MAX_TRANSFER_RATE_COL("Maximum Transfer Rate (MB/s)", "Maximum Transfer Rate in MB/s"),
        AVG_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        MIN_LATENCY_COL("Minimum Latency (ns)", "Minimum Latency in ns"),
        AVG_LATENCY_COL("Average Latency (ns)", "Average Latency in ns"),
        MAX_LATENCY_COL("Maximum Latency (ns)", "Maximum Latency in ns");

        private final String m_title;
        private final String m_tooltip;

        NocCounterSummaryColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static NocCounterSummaryColumn columnOf(int index) {
            // 11 constants, indexes 0 to 10; MAX_LATENCY_COL is last.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Mixes MB for total data with KB for average size and ns for latency, each named in the
     * title.
     */
    public enum ShellTransferColumn {
        DEVICE_COL("Device", "Device"),
        TRANSFER_TYPE_COL("Transfer Type", "Transfer Type"),
        NUM_TRANSFERS_COL("Number of Transfers", "Number of Transfers"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s"),
        AVG_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        TOTAL_DATA_COL("Total Data (MB)", "Total Data in MB"),
        TOTAL_TIME_COL("Total Time (ms)", "Total Time in ms"),
        AVG_LATENCY_COL("Average Latency (ns)", "Average Latency in ns");

        private final String m_title;
        private final String m_tooltip;

        ShellTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static ShellTransferColumn columnOf(int index) {
            // Indexes 0 to 7; TOTAL_DATA_COL is 5.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * CUStallsColumn plus EXEC_COUNT_COL at index 1, which moves running time to 2 and the stalls
     * to 3 through 5.
     */
    public enum StallExecColumn {
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        EXEC_COUNT_COL("Executions", "Executions"),
        RUN_TIME_COL("Running Time (ms)", "Running Time in ms"),
        KERNEL_DATAFLOW_STALLS_COL("Intra-Kernel Dataflow Stalls (ms)", "Intra-Kernel Dataflow Stalls in ms"),
        EXTERNAL_MEM_STALLS_COL("External Memory Stalls (ms)", "External Memory Stalls in ms"),
        KERNEL_PIPE_STALLS_COL("Inter-Kernel Pipe Stalls (ms)", "Inter-Kernel Pipe Stalls in ms");

        private final String m_title;
        private final String m_tooltip;

        StallExecColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static StallExecColumn columnOf(int index) {
            // Valid indexes 0 to 5; columnOf(1) is EXEC_COUNT_COL, a count with no unit.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * A row links a master port to a slave port, each with its kernel arguments, then transfer
     * figures and three link percentages at indexes 8 to 10.
     */
    public enum StreamTransferColumn {
        DEVICE_COL("Device", "Device"),
        MASTER_PORT_COL("Master Port", "Master Port"),
        MASTER_ARGS_COL("Master Kernel Arguments", "Master Kernel Arguments"),
        SLAVE_PORT_COL("Slave Port", "Slave Port"),
        SLAVE_ARGS_COL("Slave Kernel Arguments", "Slave Kernel Arguments"),
        NUM_TRANSFERS_COL("Number of Transfers", "Number of Transfers"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s"),
        AVG_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        UTILIZATION_COL("Utilization (%)", "Utilization in percent"),
        STALL_COL("Link Stall (%)", "Link Stall in percent"),
        STARVE_COL("Link Starve (%)", "Link Starve in percent");

        private final String m_title;
        private final String m_tooltip;

        StreamTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static StreamTransferColumn columnOf(int index) {
            // 11 constants, indexes 0 to 10.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Same constants as TopHostWriteTransferColumn; TableType keys the two tables separately as
     * TOP_HOST_TRANSFER_READ and TOP_HOST_TRANSFER_WRITE.
     */
    public enum TopHostReadTransferColumn {
        CONTEXT_ID_COL("Context ID", "Context ID"),
        COMMAND_QUEUE_ID_COL("Command Queue ID", "Command Queue ID"),
        BUFFER_ADDR_COL("Buffer Address", "Buffer Address"),
        START_TIME_COL("Start Time (ms)", "Start Time in ms"),
        DURATION_COL("Duration (ms)", "Duration in ms"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s");

        private final String m_title;
        private final String m_tooltip;

        TopHostReadTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static TopHostReadTransferColumn columnOf(int index) {
            // Six constants, indexes 0 to 5; START_TIME_COL is 3.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Same six columns as the read table, in the same order, so one index picks the same kind of
     * column in both.
     */
    public enum TopHostWriteTransferColumn {
        CONTEXT_ID_COL("Context ID", "Context ID"),
        COMMAND_QUEUE_ID_COL("Command Queue ID", "Command Queue ID"),
        BUFFER_ADDR_COL("Buffer Address", "Buffer Address"),
        START_TIME_COL("Start Time (ms)", "Start Time in ms"),
        DURATION_COL("Duration (ms)", "Duration in ms"),
        TRANSFER_RATE_COL("Transfer Rate (MB/s)", "Transfer Rate in MB/s");

        private final String m_title;
        private final String m_tooltip;

        TopHostWriteTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static TopHostWriteTransferColumn columnOf(int index) {
            // columnOf(5) is TRANSFER_RATE_COL; 6 throws.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Context, queue, device and kernel identify the execution, followed by its address, start
     * time and duration in ms.
     */
    public enum TopKernelExecColumn {
        CONTEXT_COL("Context", "Context"),
        QUEUE_COL("Command Queue", "Command Queue"),
        DEVICE_COL("Device", "Device"),
        KERNEL_COL("Kernel", "Kernel"),
        KERNEL_ADDRESS_COL("Kernel Address", "Kernel Address"),
        START_COL("Start Time (ms)", "Start Time in ms"),
        DURATION_COL("Duration (ms)", "Duration in ms");

        private final String m_title;
        private final String m_tooltip;

        TopKernelExecColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static TopKernelExecColumn columnOf(int index) {
            // Seven constants, indexes 0 to 6.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Total data transfer, write and read are in MB, average size in KB and efficiency in percent.
     */
    public enum TopKernelTransferColumn {
        DEVICE_COL("Device", "Device"),
        COMPUTE_UNIT_COL("Compute Unit", "Compute Unit"),
        NUM_TRANFERS_COL("Number of Transfers", "Number of Transfers"),
        AVG_TRANSFER_SIZE_COL("Average Size (KB)", "Average Size in KB"),
        TRANSFER_EFFICIENCY_COL("Transfer Efficiency (%)", "Transfer Efficiency in percent"),
        TOTAL_DATA_TRANSFER_COL("Total Data Transfer (MB)", "Total Data Transfer in MB"),
        TOTAL_WRITE_COL("Total Write (MB)", "Total Write in MB"),
        TOTAL_READ_COL("Total Read (MB)", "Total Read in MB"),
        TOTAL_TRANSFER_RATE_COL("Total Transfer Rate (MB/s)", "Total Transfer Rate in MB/s");

        private final String m_title;
        private final String m_tooltip;

        TopKernelTransferColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static TopKernelTransferColumn columnOf(int index) {
            // Nine constants, indexes 0 to 8; columnOf(2) is NUM_TRANFERS_COL.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * Two columns: the label, then its count.
     */
    public enum UserEventsColumn {
        LABEL_COL("Label", "Label"),
        COUNT_COL("Count", "Count");

        private final String m_title;
        private final String m_tooltip;

        UserEventsColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static UserEventsColumn columnOf(int index) {
            // Only 0 and 1 are valid; columnOf(2) throws.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /**
     * UserEventsColumn with a description between label and count, which moves COUNT_COL from 1 to
     * 2.
     */
    public enum UserRangesColumn {
        LABEL_COL("Label", "Label"),
        DESCRIPTION_COL("Description", "Description"),
        COUNT_COL("Count", "Count");

        private final String m_title;
        private final String m_tooltip;

        UserRangesColumn(String title, String tooltip) {
            m_title = title;
            m_tooltip = tooltip;
        }

        /** The column at index, in the order of the constants. */
        public static UserRangesColumn columnOf(int index) {
            // Valid indexes 0 to 2.
            return values()[index];
        }

        public String getTitle() { return m_title; }

        /** The title as a label, e.g. "Enqueues:". */
        public String getLabel() { return m_title + ":"; }

        public String getTooltip() { return m_tooltip; }
    }

    /** The key the column settings of a table are kept under. */
    public static String getTableID(TableType tableType) {
        // Built from name() rather than the title, so renaming a constant moves its settings to a
        // new key; CU_UTIL gives "PROFILE_SUMMARY_CU_UTIL".
        return "PROFILE_SUMMARY_" + tableType.name();
    }

    /** Rules that check the runtime of the application or of a kernel. */
    public static boolean isRuntimeRule(String ruleKey) {
        // Case-sensitive suffix test: KERNEL_RUNTIME passes, kernel_runtime does not, and null
        // gives false.
        return ruleKey != null && ruleKey.endsWith(RUNTIME_RULE_SUFFIX);
    }

    /**
     * The kind of object a rule of one object checks ("Kernel" for KERNEL_RUNTIME:vadd), by the
     * first word of the rule key.
     */
    public static String getObjectType(String ruleName) {
        // Upper-cases first so prefixes match in any case; a null name throws NullPointerException
        // here.
        String key = ruleName.toUpperCase();
        if (key.startsWith("KERNEL")) {
            return "Kernel";
        }
        // Prefix tests run in order and the first hit decides; any key beginning with CU counts as
        // a compute unit, e.g. CU_STALL gives "Compute Unit".
        if (key.startsWith("CU") || key.startsWith("COMPUTE_UNIT")) {
            return "Compute Unit";
        }
        if (key.startsWith("PORT")) {
            return "Port";
        }
        // The MEM prefix already covers MEMORY, so both spellings give "Memory".
        if (key.startsWith("MEMORY") || key.startsWith("MEM")) {
            return "Memory";
        }
        if (key.startsWith("DEVICE")) {
            return "Device";
        }
        // Keys with none of the prefixes get the general word.
        return "Object";
    }

    /**
     * The section that shows the data a guidance rule checks, by the words of its key; SUMMARY
     * for rules about the whole run.
     */
    public static SectionType getSectionForRuleSpecKey(String ruleKey) {
        // A null key falls through every test to SUMMARY.
        String key = ruleKey != null ? ruleKey.toUpperCase() : "";
        // Tests run top to bottom and look for words anywhere in the key, so earlier tests win:
        // KERNEL_STALL reaches the STALL test before the KERNEL one and maps to CU_STALL_EXEC.
        if (key.contains("API")) {
            return SectionType.OPENCL_API_CALLS;
        }
        if (key.contains("STREAM")) {
            return SectionType.STREAM_DATA_TRANSFER;
        }
        if (key.contains("STALL")) {
            return SectionType.CU_STALL_EXEC;
        }
        // HOST, BUFFER and MIGRATE are tested before TRANSFER, so HOST_TRANSFER maps to
        // HOST_DATA_TRANSFER rather than KERNEL_DATA_TRANSFER.
        if (key.contains("HOST") || key.contains("BUFFER") || key.contains("MIGRATE")) {
            return SectionType.HOST_DATA_TRANSFER;
        }
        // MEMORY here catches keys before the compute unit test, e.g. COMPUTE_UNIT_MEMORY gives
        // KERNEL_DATA_TRANSFER, not CU_UTIL.
        if (key.contains("TRANSFER") || key.contains("PORT") || key.contains("BANDWIDTH") || key.contains("MEMORY")) {
            return SectionType.KERNEL_DATA_TRANSFER;
        }
        // CU must start the key, while COMPUTE_UNIT may appear anywhere in it; CU_UTIL gives
        // CU_UTIL.
        if (key.startsWith("CU") || key.contains("COMPUTE_UNIT")) {
            return SectionType.CU_UTIL;
        }
        // Reached only by keys without any earlier word, e.g. KERNEL_RUNTIME gives KERNEL_EXEC.
        if (key.contains("KERNEL")) {
            return SectionType.KERNEL_EXEC;
        }
        return SectionType.SUMMARY;
    }
}
