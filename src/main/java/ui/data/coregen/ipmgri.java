/*
 * Declares the Java side of a set of native entry points. Every method is static and native with
 * no Java body, so each call hands its arguments straight to a native library and returns whatever
 * that code yields. The class loads no library itself, so a call throws UnsatisfiedLinkError
 * unless a library exporting the matching symbol was loaded first. Java never reads or checks the
 * long values, so callers must pass ones the native side accepts.
 */
package ui.data.coregen;

/**
 * JNI finds each function by package, class and method name, so renaming this class, moving it out
 * of ui.data.coregen or renaming a method breaks linking at the first call. Changing a parameter
 * or return type leaves the Java declaration out of step with the native function. Parameter names
 * play no part, which is why the com_swig_jargN and jargN styles can mix freely.
 */
public class ipmgri {
	/**
	 * Under JNI name mangling each underscore in a method name becomes _1, so this binds to
	 * Java_ui_data_coregen_ipmgri_IPMgr_1getFileSet; a null String is passed to native code as a
	 * null reference, unchecked.
	 */
	public final static native long IPMgr_getFileSet( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native boolean IPMgr_updateIPCatalog( long com_swig_jarg1, long com_swig_jarg2, boolean com_swig_jarg3 );
	public final static native boolean IPMgr_isIPCatalogLoaded( long com_swig_jarg1 );
	public final static native boolean IPMgr_isCatalogUsingLatestIPRepoPaths( long com_swig_jarg1 );
	public final static native boolean IPMgr_projectHasIPInsts( long com_swig_jarg1 );
	public final static native boolean IPMgr_hasXlUtilityIps( long com_swig_jarg1 );
	public final static native boolean IPMgr_isRTLProject( long jarg1 );
	/**
	 * Returns void, so nothing comes back in Java; any output can only show up in native state,
	 * such as the object behind a handle argument.
	 */
	public final static native void IPMgr_getIPRepoPaths( long jarg1, long jarg2 );
	public final static native boolean IPMgr_rebuildAll( long jarg1, boolean jarg2, long jarg3 );
	public final static native boolean IPMgr_rebuildRepo( long jarg1, String jarg2, boolean jarg3, long jarg4 );
	public final static native boolean IPMgr_addIpToRepo( long jarg1, String jarg2, String jarg3, boolean jarg4, long jarg5 );
	public final static native boolean IPMgr_deleteIpFromRepo( long jarg1, String jarg2, String jarg3, boolean jarg4, long jarg5 );
	public final static native boolean IPMgr_deleteMultIpsFromRepo( long jarg1, long jarg2, String jarg3, boolean jarg4, long jarg5 );
	public final static native boolean IPMgr_isUpgradeListComplete( long jarg1, long jarg2 );
	/**
	 * The __SWIG_0 and __SWIG_1 suffixes give separate names to entry points that share a base
	 * name. This form takes a handle and a String and returns a long, while findBusDef__SWIG_1
	 * takes four longs and a boolean and returns a boolean. Its symbol is
	 * Java_ui_data_coregen_ipmgri_IPMgr_1findBusDef_1_1SWIG_10.
	 */
	public final static native long IPMgr_findBusDef__SWIG_0( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native long IPMgr_findBusAbs__SWIG_0( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native long IPMgr_findParamDef__SWIG_0( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native boolean IPMgr_getAllBusDef( long com_swig_jarg1, long com_swig_jarg2 );
	public final static native boolean IPMgr_getAllBusAbs( long com_swig_jarg1, long com_swig_jarg2 );
	public final static native boolean IPMgr_getAllParamDef( long com_swig_jarg1, long com_swig_jarg2 );
	/**
	 * Same shape as the two lines after it: three longs after the first plus a trailing boolean,
	 * with a boolean result instead of the long returned by the __SWIG_0 form.
	 */
	public final static native boolean IPMgr_findBusDef__SWIG_1( long com_swig_jarg1, long com_swig_jarg2, long com_swig_jarg3, long com_swig_jarg4, boolean com_swig_jarg5 );
	public final static native boolean IPMgr_findBusAbs__SWIG_1( long com_swig_jarg1, long com_swig_jarg2, long com_swig_jarg3, long com_swig_jarg4, boolean com_swig_jarg5 );
	public final static native boolean IPMgr_findParamDef__SWIG_1( long com_swig_jarg1, long com_swig_jarg2, long com_swig_jarg3, long com_swig_jarg4, boolean com_swig_jarg5 );
	public final static native long IPMgr_findBusInterfaceIPData( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native boolean IPMgr_isIPCatalogStale( long com_swig_jarg1, boolean com_swig_jarg2, long com_swig_jarg3, long com_swig_jarg4, String com_swig_jarg5 );
	public final static native long IPMgr_getModRefMgr( long com_swig_jarg1 );
	/**
	 * Returns a signed 32-bit int rather than a long handle.
	 */
	public final static native int IPMgr_getNumberIPInsts( long jarg1 );
	public final static native long IPMgr_getRepositoryConfiguration( long com_swig_jarg1 );
	public final static native boolean IPMgr_conflictsWithIPCacheDir( long com_swig_jarg1, String com_swig_jarg2 );
	/**
	 * The only IPMgr_ method whose first parameter is a String rather than a long, so it takes no
	 * leading handle.
	 */
	public final static native void IPMgr_setDeprecatedCatalogData( String jarg1, long jarg2 );
	public final static native boolean IPMgr_checkIPIntegrity( long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5 );
	public final static native long IPMgr_createIPDataIterator( long jarg1 );
	/**
	 * The String result is built on the native side, and nothing in Java rules out a null.
	 */
	public final static native String IPMgr_getDefaultIPName( long jarg1, long jarg2, long jarg3 );
	public final static native boolean IPMgr_isUnusedInstanceName( long jarg1, String jarg2 );
	/**
	 * Returns an int, not a boolean; which values mean what is decided entirely in native code.
	 */
	public final static native int IPMgr_launchScriptCustomization( long jarg1, long jarg2, long jarg3, long jarg4, long jarg5 );
	public final static native boolean IPMgr_importIP( long jarg1, String jarg2, String jarg3, long jarg4, long jarg5, long jarg6 );
	public final static native long IPMgr_createTmpIP( long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6, String jarg7, long jarg8 );
	public final static native long IPMgr_getTmpSubcoresForInst( long jarg1, long jarg2 );
	public final static native long IPMgr_copyIPAsTmp( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native void IPMgr_deleteIP( long jarg1, long jarg2, boolean jarg3, boolean jarg4 );
	public final static native long IPMgr_createPreviewIP( long jarg1, long jarg2, long jarg3 );
	public final static native void IPMgr_deletePreviewIP( long jarg1, long jarg2, boolean jarg3, boolean jarg4 );
	public final static native boolean IPMgr_initGuiData( long jarg1, long jarg2, boolean jarg3 );
	public final static native boolean IPMgr_canImport( long jarg1, String jarg2, String jarg3, long jarg4 );
	public final static native boolean IPMgr_displayReadmeFile( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native boolean IPMgr_displayDatasheet( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native boolean IPMgr_displayVersionInfo( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native boolean IPMgr_displayProductWebPage( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native boolean IPMgr_displayAnswerRecord( long jarg1, long jarg2, long jarg3, long jarg4 );
	public final static native boolean IPMgr_displayProductGuide( long jarg1, long jarg2, boolean jarg3, long jarg4, long jarg5 );
	public final static native boolean IPMgr_examplePrecheckFails( long jarg1, long jarg2, long jarg3 );
	public final static native long IPMgr_getCurrentProjectOptions( long jarg1 );
	public final static native boolean IPMgr_isLatestVersion( long com_swig_jarg1, long com_swig_jarg2 );
	public final static native long IPMgr_getUpgrades( long com_swig_jarg1, long com_swig_jarg2 );
	public final static native long IPMgr_getUpgradeCollection( long com_swig_jarg1, long com_swig_jarg2 );
	public final static native boolean IPMgr_supportsUpgrade( long com_swig_jarg1, long com_swig_jarg2, boolean com_swig_jarg3 );
	public final static native long IPMgr_findIPInst( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native long IPMgr_findIPInstByName( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native long IPMgr_findIPData( long com_swig_jarg1, String com_swig_jarg2 );
	public final static native long IPMgr_createMsgMgrHandlesIter( long jarg1 );
	public final static native boolean IPMgr_isValidInstanceName( long jarg1, String jarg2, long jarg3 );
	public final static native boolean IPMgr_isReservedInstanceName( long jarg1, String jarg2, long jarg3, long jarg4 );
	public final static native void IPMgr_enableRepoMonitor( long jarg1, boolean jarg2 );
	public final static native boolean IPMgr_getTmpMode( long jarg1 );
	public final static native boolean IPMgr_setTmpMode( long jarg1, boolean jarg2 );
	public final static native void IPMgr_clearHardTmpInstances( long jarg1 );
	/**
	 * Has no IPMgr_ prefix, so its symbol is Java_ui_data_coregen_ipmgri_getTclAnyForIPInst.
	 */
	public final static native void getTclAnyForIPInst( long com_swig_jarg1,long com_swig_jarg2 );
}
