/*
 * Declares static native pblock editing commands, with bodies in a linked native library. Each
 * returns an int result and takes long handles together with Strings, ints or booleans. How that
 * int is to be read is decided natively, and Java keeps no state between calls.
 */
package ui.frmwork;

public class pblockcmdi {

	/**
	 * createPblock takes a handle, a name, two more handles and four ints. removeRect also takes
	 * four ints, in its case after two handles.
	 */
	public static final native int HTCPblockCommands_createPblock(long jarg1_, String jarg2, long jarg3_, long jarg4_, int jarg5,
			int jarg6, int jarg7, int jarg8);

	public static final native int HTCPblockCommands_setProperty(long jarg1_, long jarg2_, String jarg3, long jarg4_, long jarg5_);

	public static final native int HTCPblockCommands_resizePblock(long jarg1_, long jarg2_, long jarg3_);

	public static final native int HTCPblockCommands_removeRect(long jarg1_, long jarg2_, int jarg3, int jarg4, int jarg5, int jarg6,
			boolean jarg7_);

	/**
	 * deletePblock and deletePblocks have the same signature and differ in name only.
	 */
	public static final native int HTCPblockCommands_deletePblock(long jarg1_, long jarg2_, boolean jarg3_);

	public static final native int HTCPblockCommands_deletePblocks(long jarg1_, long jarg2_, boolean jarg3_);

	/**
	 * addCellsToPblock takes two handles after the first and three trailing booleans, which are
	 * easily swapped at a call site.
	 */
	public static final native int HTCPblockCommands_addCellsToPblock(long jarg1_, long jarg2_, long jarg3_, boolean jarg4,
			boolean jarg5_, boolean jarg6_);

	public static final native int HTCPblockCommands_removeCellsFromPblock(long jarg1_, long jarg2_, long jarg3_);

	public static final native int HTCPblockCommands_addRPMsToPblock(long jarg1_, long jarg2_, long jarg3_);

	/**
	 * The three flag setters each take one handle and one boolean.
	 */
	public static final native int HTCPblockCommands_setIsSoft(long jarg1_, boolean jarg2_);

	public static final native int HTCPblockCommands_setExcludePlacement(long jarg1_, boolean jarg2_);

	public static final native int HTCPblockCommands_setContainRouting(long jarg1_, boolean jarg2_);

}
