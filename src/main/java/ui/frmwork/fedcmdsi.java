/*
 * Declares static native entry points for a design-editing command object, with bodies supplied by
 * a linked native library and not by Java. new_FedCmds returns a long handle, every FedCmds_
 * method takes a long as its first argument, and delete_FedCmds takes one back. Most edit commands
 * are paired with a can-prefixed query that returns boolean. A caller can ask that query before
 * issuing the command. No state is kept in Java, so the handle is the only link between calls. Any
 * call throws UnsatisfiedLinkError unless the JVM has linked a library exporting that symbol.
 */
package ui.frmwork;

public class fedcmdsi {

	/**
	 * Returns a long meant to be passed as the first argument of the FedCmds_ methods and handed
	 * once to delete_FedCmds. Nothing on the Java side tracks whether that handle has already been
	 * deleted.
	 */
	public static final native long new_FedCmds(long jarg1_);

	public static final native void delete_FedCmds(long jarg1);

	/**
	 * addCellForBel and addCellForSite share one shape: after the handle come two Strings, a long,
	 * a boolean and a long, and each returns a long. Their can-queries take only the handle and
	 * one long, so a check needs fewer inputs than the command it guards.
	 */
	public static final native long FedCmds_addCellForBel(long jarg1_, String jarg2, String jarg3_, long jarg4_, boolean jarg5, long jarg6_);

	public static final native boolean FedCmds_canAddCellForBel(long jarg1_, long jarg2_);

	public static final native long FedCmds_addCellForSite(long jarg1_, String jarg2, String jarg3_, long jarg4_, boolean jarg5, long jarg6_);

	public static final native boolean FedCmds_canAddCellForSite(long jarg1_, long jarg2_);

	public static final native void FedCmds_deleteCells(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canDeleteCells(long jarg1_, long jarg2_);

	public static final native long FedCmds_addPort(long jarg1_, String jarg2, String jarg3_, long jarg4_);

	public static final native boolean FedCmds_canAddPort(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canAddPortForSite(long jarg1_, long jarg2_);

	/**
	 * setPortLoc and setPortSite have no can-prefixed counterpart here, while canAddPortForSite
	 * has no matching command. Checks and commands therefore do not pair one-to-one by name.
	 */
	public static final native void FedCmds_setPortLoc(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_setPortSite(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_deletePorts(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canDeletePorts(long jarg1_, long jarg2_);

	/**
	 * addNet returns a long, and its query canAddNet takes two longs after the handle rather than
	 * one.
	 */
	public static final native long FedCmds_addNet(long jarg1_, String jarg2, long jarg3_, long jarg4_, boolean jarg5_);

	public static final native boolean FedCmds_canAddNet(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_addPinsOrPorts(long jarg1_, long jarg2_, long jarg3_, long jarg4_, boolean jarg5_);

	public static final native boolean FedCmds_canAddPinsOrPorts(long jarg1_, long jarg2_, long jarg3_, long jarg4_);

	public static final native void FedCmds_deletePinsOrPorts(long jarg1_, long jarg2_, long jarg3_, boolean jarg4_);

	public static final native boolean FedCmds_canDeletePinsOrPorts(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_deleteNets(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canDeleteNets(long jarg1_, long jarg2_);

	public static final native void FedCmds_deleteNetProxies(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canDeleteNetProxies(long jarg1_, long jarg2_);

	public static final native void FedCmds_swapPins(long jarg1_, long jarg2_, long jarg3_, boolean jarg4_);

	public static final native boolean FedCmds_canSwapPins(long jarg1_, long jarg2_);

	public static final native void FedCmds_movePin(long jarg1_, long jarg2_, long jarg3_);

	public static final native boolean FedCmds_canMovePin(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_lockLUTInputs(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canLockLUTInputs(long jarg1_, long jarg2_);

	/**
	 * addPinAssignment is the only member taking three Strings after the handle, and it returns a
	 * String rather than a handle or boolean.
	 */
	public static final native String FedCmds_addPinAssignment(long jarg1_, String jarg2, String jarg3, String jarg4);

	public static final native void FedCmds_reassignLUTInputs(long jarg1_, long jarg2_, long jarg3_);

	public static final native boolean FedCmds_canReassignLUTInputs(long jarg1_, long jarg2_);

	public static final native void FedCmds_routeNets(long jarg1_, long jarg2_);

	public static final native void FedCmds_routeNetProxies(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canRouteNets(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canRouteNetProxies(long jarg1_, long jarg2_);

	public static final native void FedCmds_unrouteNets(long jarg1_, long jarg2_);

	public static final native void FedCmds_unrouteNetProxies(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canUnrouteNets(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canUnrouteNetProxies(long jarg1_, long jarg2_);

	public static final native void FedCmds_unroutePins(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canUnroutePins(long jarg1_, long jarg2_);

	/**
	 * unrouteAll and canUnrouteAll take only the handle, with no collection argument.
	 */
	public static final native void FedCmds_unrouteAll(long jarg1_);

	public static final native boolean FedCmds_canUnrouteAll(long jarg1_);

	public static final native void FedCmds_fixRoutes(long jarg1_, long jarg2_);

	public static final native void FedCmds_unfixRoutes(long jarg1_, long jarg2_, boolean jarg3_, boolean jarg4_);

	public static final native boolean FedCmds_canFixRoutes(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canUnfixRoutes(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canFixRoutesForLoads(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_fixRoutesForLoads(long jarg1_, long jarg2_, long jarg3_);

	/**
	 * canAssignRouting is the one can-query that returns a String instead of boolean, and it takes
	 * a String besides the handle and two longs. Callers cannot test it the way they test the
	 * other queries.
	 */
	public static final native String FedCmds_canAssignRouting(long jarg1_, long jarg2_, long jarg3_, String jarg4);

	public static final native void FedCmds_assignRouting(long jarg1_, long jarg2_, long jarg3_, long jarg4_, boolean jarg5_);

	/**
	 * The three unused-name checks each take the handle and a candidate name and answer with a
	 * boolean.
	 */
	public static final native boolean FedCmds_unusedCellName(long jarg1_, String jarg2);

	public static final native boolean FedCmds_unusedNetName(long jarg1_, String jarg2);

	public static final native boolean FedCmds_unusedPortName(long jarg1_, String jarg2);

	public static final native String FedCmds_getTileTypeNames(long jarg1_, String jarg2_);

	/**
	 * Both tile-type lookups return int; they differ only in what the long after the handle
	 * identifies.
	 */
	public static final native int FedCmds_getTileTypeIndexForTileIndex(long jarg1_, long jarg2_);

	public static final native int FedCmds_getTileTypeIndexForTile(long jarg1_, long jarg2_);

	/**
	 * getSiteTag is the only member here that takes an int argument.
	 */
	public static final native long FedCmds_getSiteTag(long jarg1_, long jarg2_, int jarg3);

	public static final native boolean FedCmds_canToggleOptionalInverter(long jarg1_, long jarg2_, long jarg3_);

	public static final native void FedCmds_toggleOptionalInverter(long jarg1_, long jarg2_, long jarg3_);

	/**
	 * The getter returns the current mode as a String, and the setter reports with a boolean
	 * whether the given String was accepted.
	 */
	public static final native String FedCmds_getOnPlaceChangeMode(long jarg1_);

	public static final native boolean FedCmds_setOnPlaceChangeMode(long jarg1_, String jarg2);

	public static final native void FedCmds_reportNets(long jarg1_, long jarg2_);

	/**
	 * Net proxies have their own report, route, unroute and delete methods alongside those for
	 * nets, each with its own can-query.
	 */
	public static final native void FedCmds_reportNetProxies(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canReportNets(long jarg1_, long jarg2_);

	public static final native boolean FedCmds_canReportNetProxies(long jarg1_, long jarg2_);

}
