/*
 * Declares the native entry points for statistics tables, command options and several statistics
 * reports, and passes every native object across as a long handle. Each kind of object follows the
 * same pattern: a new_ function returns a handle, the other functions for that kind take the
 * handle as their first argument, and the matching delete_ function releases it. A handle must
 * therefore be created before use and not used after its delete call. The argument-free get_
 * functions fetch int codes for table categories, table types and report formats from the native
 * side, and those codes are what the int parameters elsewhere expect.
 */
package ui.data.stats;

public class statsi {

    /**
     * Returns a handle to a new native StatsTables object, which should be passed to
     * delete_StatsTables once the selection calls below are no longer needed.
     */
    public final static native long new_StatsTables();

    public final static native void delete_StatsTables(long jarg1);

    /**
     * Table category codes whose values come from the native side at call time, so Java code
     * should compare against these results rather than fixed numbers.
     */
    public final static native int get_StatsTables_TC_NETLIST();

    public final static native int get_StatsTables_TC_INSTANCE();

    public final static native int get_StatsTables_TC_RTL_NETLIST();

    public final static native int get_StatsTables_TC_RTL_INSTANCE();

    public final static native int get_StatsTables_TC_PBLOCK();

    public final static native int get_StatsTables_TC_CLOCK_REGION();

    public final static native int get_StatsTables_TC_UNKNOWN();

    /**
     * Table type codes, the values that the StatsTables title, option and availability functions
     * take or return.
     */
    public final static native int get_StatsTables_TT_RTL_MACRO();

    public final static native int get_StatsTables_TT_RTL_PRIMITIVE();

    public final static native int get_StatsTables_TT_RTL_HIERARCHY();

    public final static native int get_StatsTables_TT_RTL_MEMORY();

    public final static native int get_StatsTables_TT_RTL_POWER();

    public final static native int get_StatsTables_TT_RTL_POWER_SUMMARY();

    public final static native int get_StatsTables_TT_NET_BOUNDARY();

    public final static native int get_StatsTables_TT_PRIMITIVE();

    public final static native int get_StatsTables_TT_CARRY_CHAIN();

    public final static native int get_StatsTables_TT_IO();

    public final static native int get_StatsTables_TT_RPM();

    public final static native int get_StatsTables_TT_PHYSICAL_RESOURCE();

    public final static native int get_StatsTables_TT_CLOCK();

    public final static native int get_StatsTables_TT_PR_MODULE();

    public final static native int get_StatsTables_TT_PBLOCK_OVERLAP();

    public final static native int get_StatsTables_TT_IO_BANK();

    public final static native int get_StatsTables_TT_UNDEFINED();

    public final static native String StatsTables_getTableTitle(int jarg1);

    public final static native String StatsTables_getTableOption(int jarg1);

    /**
     * Maps an option string back to its table type code, the reverse of
     * StatsTables_getTableOption.
     */
    public final static native int StatsTables_getTableTypeFromOption(String jarg1);

    /**
     * Takes no object handle, so availability is decided from the two int codes alone.
     */
    public final static native boolean StatsTables_isAvailable(int jarg1, int jarg2);

    public final static native boolean StatsTables_isSelected(long jarg1, int jarg2);

    public final static native void StatsTables_setSelected(long jarg1, int jarg2);

    /**
     * Report format codes accepted by CommandOptions_setFormat and returned by
     * CommandOptions_getFormat.
     */
    public final static native int get_CommandOptions_RF_TABULAR();

    public final static native int get_CommandOptions_RF_XML();

    public final static native int get_CommandOptions_RF_XLS();

    public final static native int get_CommandOptions_RF_UNKNOWN();

    public final static native long new_CommandOptions();

    public final static native void delete_CommandOptions(long jarg1);

    public final static native String CommandOptions_getFile(long jarg1);

    public final static native int CommandOptions_getFormat(long jarg1);

    public final static native int CommandOptions_getLevel(long jarg1);

    public final static native boolean CommandOptions_isTableSelected(long jarg1, int jarg2);

    public final static native void CommandOptions_setFile(long jarg1, String jarg2);

    public final static native void CommandOptions_setFormat(long jarg1, int jarg2);

    public final static native void CommandOptions_setLevel(long jarg1, int jarg2);

    public final static native void CommandOptions_setTableSelected(long jarg1, int jarg2);

    public final static native void CommandOptions_resetTableAll(long jarg1);

    public final static native long new_PBlockStats__SWIG_0(long jarg1, long jarg2);

    /**
     * Second constructor overload, taking the same two handles plus two boolean flags.
     */
    public final static native long new_PBlockStats__SWIG_1(long jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public final static native void delete_PBlockStats(long jarg1);

    /**
     * Both return further native handles rather than Java objects.
     */
    public final static native long PBlockStats_getReportDocument(long jarg1);

    public final static native long PBlockStats_getReportElement(long jarg1);

    public final static native void PBlockStats_cancelStatsComputation(long jarg1);

    public final static native long new_ClockRegionStats(long jarg1, long jarg2);

    public final static native void delete_ClockRegionStats(long jarg1);

    public final static native long ClockRegionStats_getReportDocument(long jarg1);

    public final static native void ClockRegionStats_cancelStatsComputation(long jarg1);

    /**
     * Only construction and deletion are exposed for this type.
     */
    public final static native long new_NetlistSiteEstimate(long jarg1, long jarg2);

    public final static native void delete_NetlistSiteEstimate(long jarg1);

    public final static native long new_SLRStats(long jarg1, long jarg2);

    public final static native void delete_SLRStats(long jarg1);

    public final static native long SLRStats_getReportDocument(long jarg1);

    public final static native void SLRStats_cancelStatsComputation(long jarg1);
}
