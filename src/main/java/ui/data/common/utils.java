/*
 * Declares the static native methods that the Java GUI uses for host services. These cover
 * environment queries on an EnvUtils object, reading GUI events, launching documentation viewers,
 * file operations on HUTFile objects or plain path strings, the heap size, and hooking a Java
 * listener into the event path. EnvUtils_ calls work on the address made by new_EnvUtils, and
 * HUTFile_ calls with a leading long work on the one made by new_HUTFile, so each object must stay
 * alive until its delete_ call. GuiEventBase_ calls read an event given by address; this class has
 * no call that creates or frees one.
 */
package ui.data.common;

import ui.frmwork.HTclEventBroker;

/**
 * Native entry points of the host's utilities: the environment (install root, data and temp
 * directories, product and version strings), the GUI event path (the Java event receiver, the
 * registered event types and the events themselves), files, the documentation launcher and the
 * engine's memory. Every long parameter or result is a raw native address; an object made by a
 * new_ call is freed by its delete_ call.
 */
public class utils {
  public final static native String EnvUtils_getAMDCopyRight(long jarg1);
  public final static native String EnvUtils_getDomainName(long jarg1);
  public final static native String EnvUtils_getFullBuildStr(long jarg1);
  public final static native String EnvUtils_getFullIPBuildStr(long jarg1);
  public final static native String EnvUtils_getFullProductStr(long jarg1);
  public final static native String EnvUtils_getFullSharedDataBuildStr(long jarg1);
  public final static native String EnvUtils_getHDIAppDataDir(long jarg1);
  public final static native String EnvUtils_getHDIAppRoot(long jarg1);
  public final static native String EnvUtils_getHDIInstallRoot(long jarg1);
  public final static native String EnvUtils_getHDITmpDir(long jarg1);
  public final static native String EnvUtils_getISEVersion(long jarg1);
  public final static native String EnvUtils_getInstallRoot(long jarg1);
  public final static native String EnvUtils_getMajor(long jarg1);
  public final static native String EnvUtils_getMinor(long jarg1);
  public final static native int EnvUtils_getPid(long jarg1);
  public final static native String EnvUtils_getProductMajorMinorVersion(long jarg1);
  public final static native String EnvUtils_getProductName(long jarg1);
  public final static native String EnvUtils_getProductVersion(long jarg1);
  /**
   * Unlike the other EnvUtils getters, the two RDI lookups take a string as well as the EnvUtils
   * address.
   */
  public final static native String EnvUtils_getRDIAppRoot(long jarg1, String jarg2);
  public final static native String EnvUtils_getRDIDataDir(long jarg1, String jarg2);
  public final static native boolean EnvUtils_getRegressMode(long jarg1);
  public final static native String EnvUtils_getUserDocsDir(long jarg1);
  public final static native int EnvUtils_getUserId(long jarg1);
  public final static native String EnvUtils_getVersionQualifier(long jarg1);
  public final static native String EnvUtils_getXilinxCopyRight(long jarg1);
  public final static native String EnvUtils_getXilinxDir(long jarg1);
  public final static native String EnvUtils_getXsetupPath(long jarg1);
  public final static native boolean EnvUtils_isDebug(long jarg1);
  public final static native boolean EnvUtils_isInternalTA(long jarg1);
  public final static native boolean EnvUtils_isLongPathEnabled(long jarg1);
  public final static native boolean EnvUtils_isStandalone(long jarg1);
  public final static native boolean EnvUtils_matchISEVersion(long jarg1);
  /**
   * These are the two EnvUtils calls that return nothing; every other EnvUtils call yields a
   * value.
   */
  public final static native void EnvUtils_setProductName(long jarg1, String jarg2);
  public final static native void EnvUtils_setRegressMode(long jarg1, boolean jarg2);
  /**
   * The int argument selects which data address to return; getKey also returns an address rather
   * than a value.
   */
  public final static native long GuiEventBase_getData(long jarg1, int jarg2);
  public final static native long GuiEventBase_getKey(long jarg1);
  public final static native int GuiEventBase_getType(long jarg1);
  public final static native boolean GuiEventBase_isBefore(long jarg1);
  /**
   * The documentation launchers are static: each takes string arguments around one native address
   * and reports the outcome as a boolean.
   */
  public final static native boolean HUTDocUtils_openDOCNAV(String jarg1, long jarg2);
  public final static native boolean HUTDocUtils_openDOCNAVInstall(String jarg1, String jarg2, long jarg3);
  public final static native boolean HUTDocUtils_openDOCNavWithContextAndTarget(String jarg1, String jarg2, long jarg3, String jarg4, String jarg5);
  public final static native boolean HUTDocUtils_openHTML(String jarg1, long jarg2);
  public final static native boolean HUTDocUtils_openPDF(String jarg1, long jarg2);
  /**
   * The int is a copy mode; get_HUTFile_CM_OVERWRITE supplies one value for it, read from native
   * code rather than fixed in Java.
   */
  public final static native boolean HUTFile_copyToRecursive(long jarg1, String jarg2, int jarg3);
  /**
   * exists, isDir, isWriteable and mkDirRecursive take a path string and no HUTFile address, so
   * they need no new_HUTFile object.
   */
  public final static native boolean HUTFile_exists(String jarg1);
  public final static native int HUTFile_fileCount(long jarg1);
  public final static native String HUTFile_getBaseName(long jarg1, String jarg2);
  public final static native String HUTFile_getCanonicalName(long jarg1, String jarg2);
  public final static native String HUTFile_getExt(long jarg1, String jarg2);
  public final static native String HUTFile_getFullPath(long jarg1, String jarg2);
  public final static native String HUTFile_getName(long jarg1, String jarg2);
  public final static native String HUTFile_getNativeCanonicalName(long jarg1, String jarg2);
  public final static native String HUTFile_getNonNativeCanonicalName(long jarg1, String jarg2);
  public final static native String HUTFile_getParent(long jarg1, String jarg2);
  public final static native boolean HUTFile_isAbsolutePath(long jarg1);
  public final static native boolean HUTFile_isDir(String jarg1);
  public final static native boolean HUTFile_isExecutable(long jarg1);
  public final static native boolean HUTFile_isFile(long jarg1);
  public final static native boolean HUTFile_isWriteable(String jarg1);
  public final static native boolean HUTFile_mkDir(long jarg1);
  public final static native boolean HUTFile_mkDirRecursive(String jarg1);
  public final static native boolean HUTFile_mkExecutable(long jarg1);
  public final static native boolean HUTFile_mkReadOnly(long jarg1);
  /**
   * None of these declarations lists a checked exception, so Java callers are not forced to catch
   * anything and must check the boolean result instead.
   */
  public final static native boolean HUTFile_mv(long jarg1, String jarg2);
  public final static native boolean HUTFile_rm(long jarg1);
  public final static native boolean HUTFile_rmRecursive(long jarg1);
  public final static native void HUTFile_setPathname(long jarg1, String jarg2);
  public final static native int HUTFile_size(long jarg1);
  public final static native long MemUtils_getHeapSize();
  /**
   * This is the only entry point here that takes a Java object rather than a native address.
   */
  public final static native void addJavaTclListener(HTclEventBroker jarg1);
  public final static native void delete_EnvUtils(long jarg1);
  public final static native void delete_HUTFile(long jarg1);
  public final static native int get_HUTFile_CM_OVERWRITE();
  public final static native long new_EnvUtils();
  public final static native long new_HUTFile(String jarg1);
  /**
   * Takes an address and returns nothing, so its effect stays on the native side.
   */
  public final static native void registerGuiEvents(long jarg1);
}
