/*
 * Declares static native commands for managing IP, IP repositories and an IP cache, with bodies in
 * a linked native library. Unlike the other command classes, most members take a String name or
 * path instead of an object handle. Only pairstrstr and VectorPairstrstr are created and deleted
 * through handles here. Cache mode is switched by the argument-light ipCache calls and read back
 * through the long-taking queries. Nothing is held on the Java side between calls.
 */
package ui.frmwork;

public class ipcmds {

	public static final native void createIP(long jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6_, String jarg7);

	public static final native void copyIP(long jarg1_, String jarg2, String jarg3, long jarg4_);

	/**
	 * These setters act on an IP named by their first String, so no handle has to be created
	 * before calling them.
	 */
	public static final native void setIPLockedByUser(String jarg1, boolean jarg2);

	public static final native void setIPParam(String jarg1, String jarg2, String jarg3);

	/**
	 * setIPParams takes the IP name plus two longs, so bulk parameters cross the boundary as
	 * handles rather than as Java collections.
	 */
	public static final native void setIPParams(String jarg1, long jarg2_, long jarg3_);

	public static final native void postGuiIPCreate(String jarg1);

	public static final native void resetIPParam(String jarg1);

	/**
	 * upgradeIP and upgradeBlockDesignContainers are the only commands here that return boolean.
	 * The remaining boolean returns are cache and repo-path queries.
	 */
	public static final native boolean upgradeIP(long jarg1_, String jarg2, String jarg3, long jarg4_);

	public static final native boolean upgradeBlockDesignContainers(long jarg1_);
	
	public static final native void importAndNameIP(long jarg1_, String jarg2, String jarg3);

	public static final native void importIP(long jarg1_, long jarg2_);

	public static final native void reportIPStatus(String jarg1, String jarg2);

	public static final native void updateIPCatalog(boolean jarg1_, boolean jarg2_);

	/**
	 * refreshRepo, addIPtoRepo, addInterfacetoRepo and deleteIPfromRepo take the repository as a
	 * String. deleteMultIPFromRepo instead takes a long first and one String.
	 */
	public static final native void refreshRepo(String jarg1, boolean jarg2_);

	public static final native void addIPtoRepo(String jarg1, String jarg2);

	public static final native void addInterfacetoRepo(String jarg1, String jarg2);

	public static final native void deleteIPfromRepo(String jarg1, String jarg2);

	public static final native void deleteMultIPFromRepo(long jarg1_, String jarg2);

	public static final native void enableIPinIPRepo(String jarg1, String jarg2, boolean jarg3);

	public static final native void setIPRepoPaths(long jarg1_);

	public static final native void setOutputIPRepoPath(String jarg1);

	/**
	 * The three booleans are passed positionally, so swapping two of them at a call site goes
	 * unnoticed by the compiler.
	 */
	public static final native void setIPCachePermissions(boolean jarg1, boolean jarg2, boolean jarg3);

	public static final native void reportIPFiles(long jarg1_, long jarg2_, long jarg3_, String jarg4, String jarg5);

	public static final native void importSharedLogicFiles(String jarg1, long jarg2_, String jarg3, boolean jarg4_);

	public static final native void guiDone(String jarg1, long jarg2_);

	/**
	 * ipCacheUseGlobal takes a String, while the project, disable, clear and stale-catalog calls
	 * take no arguments at all.
	 */
	public static final native void ipCacheUseGlobal(String jarg1);

	public static final native void ipCacheUseProject();

	public static final native void ipCacheDisable();

	public static final native void clearIpCache();

	public static final native void updateStaleIPCatalog();

	/**
	 * The cache queries each take a single long, written jarg1 without the trailing underscore
	 * used by handle arguments elsewhere.
	 */
	public static final native String ipCacheGetGlobalRepo(long jarg1);

	public static final native boolean ipCacheIsProjectCache(long jarg1);

	public static final native boolean ipCacheIsEnabled(long jarg1);

	public static final native boolean ipCacheIsReadable(long jarg1);

	public static final native boolean isOutputRepoImplicitLastRepoPath(long jarg1);

	public static final native String ipCacheProjectLocation(long jarg1);

	public static final native String ipCacheOutputRepo(long jarg1);

	/**
	 * pairstrstr is built with new_pairstrstr, filled through the first and second setters, read
	 * through the getters, and released with delete_pairstrstr. It is distinct from PairStrStr in
	 * partitioncmdi despite the similar name.
	 */
	public static final native void set_pairstrstr_first(long jarg1, String jarg2);

	public static final native String get_pairstrstr_first(long jarg1);

	public static final native void set_pairstrstr_second(long jarg1, String jarg2);

	public static final native String get_pairstrstr_second(long jarg1);

	public static final native long new_pairstrstr();

	public static final native void delete_pairstrstr(long jarg1);

	public static final native long new_VectorPairstrstr();

	public static final native void delete_VectorPairstrstr(long jarg1);

	/**
	 * push_back takes the vector handle and a pairstrstr handle, while size returns the element
	 * count as an int.
	 */
	public static final native void VectorPairstrstr_push_back(long jarg1, long jarg2);

	public static final native int VectorPairstrstr_size(long jarg1);

	public static final native void VectorPairstrstr_clear(long jarg1);

	public static final native long VectorPairstrstr_createIter(long jarg1);

}
