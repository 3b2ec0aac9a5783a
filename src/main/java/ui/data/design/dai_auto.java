/*
 * Declares static native entry points for a HADAFileSetChangeSummary that Java code holds only as
 * a long. new_HADAFileSetChangeSummary returns such a long, and delete_HADAFileSetChangeSummary
 * and every HADAFileSetChangeSummary_ method take one as their first argument. The get_ methods
 * return ints whose values are fixed only in the native library, not in Java. None of the methods
 * has a Java body, so the library implementing them must be loaded before any call, or the JVM
 * throws UnsatisfiedLinkError.
 */
package ui.data.design;

public class dai_auto {
  /**
   * jarg1 is a long supplied by the caller; the result is the long that the
   * HADAFileSetChangeSummary_ methods expect as their first argument.
   */
  public final native static long new_HADAFileSetChangeSummary(long jarg1);
  /**
   * Nothing in this class releases a handle automatically; it is released only through an explicit
   * call here.
   */
  public final native static void delete_HADAFileSetChangeSummary(long jarg1);

  /**
   * Because these values arrive through method calls, they are not compile-time constants and
   * cannot be used as case labels in a switch; callers compare them with if chains instead.
   */
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_AvailableFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_MissingFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_NewFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_DeletedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ModifiedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_StaleFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_DisabledFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_EnabledFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ImportedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_LibChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_AddrSpaceCellsChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_AddrMapCellsChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_TypeChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_RelocatedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_GlobalIncChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInSynthesisChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInImplimentationChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInSimulationChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInOutOFContextChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsVisableChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_CompositeFileChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_CompositeRefChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ScopeToRefAssocChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ScopeToCellAssocChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ConstraintFilesReadIntoDesign();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_QuickStatusChangeFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_ProcessingOrderChangeFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_RemovedFromFilesetFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_AddedToFileSetFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_IsToolManagedChangedFiles();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_UNKNOWN();
  public final native static int get_HADAFileSetChangeSummary_kFSCSCID_NUM_OF_FILE_COLLECTIONS();

  /**
   * A second group of int getters, with the kFSCSSID prefix, separate from the kFSCSCID group
   * above; each call fetches its value from native code.
   */
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_HasChanges();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_PropChanged();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_FileOrderChanged();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_DisabledPropChanged();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_UseBlackBoxStubPropChanged();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_DisabledRunStatusUpdate();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_UNKNOWN();
  public final native static int get_HADAFileSetChangeSummary_kFSCSSID_NUM_OF_STATUS_PROPERTIES();

  public final native static long HADAFileSetChangeSummary_getFileSet(long jarg1);
  /**
   * The int argument has the same type as the get_ values above; passing a number obtained from
   * them keeps Java in step with the native definitions, which a literal would not.
   */
  public final native static boolean HADAFileSetChangeSummary_hasFileChange(long jarg1, int jarg2, long jarg3);
  public final native static boolean HADAFileSetChangeSummary_hasUserDisabledFiles(long jarg1, long jarg2);
  public final native static boolean HADAFileSetChangeSummary_hasFileChangesForRun(long jarg1, int jarg2, String jarg3);
  public final native static int HADAFileSetChangeSummary_filesCount(long jarg1, int jarg2);
  public final native static long HADAFileSetChangeSummary_createFilesIter(long jarg1, int jarg2);
  public final native static void HADAFileSetChangeSummary_addFiles(long jarg1, int jarg2, long jarg3);
  /**
   * setStatus and getStatus take an int key and a boolean flag; as with every int here, the key
   * values come from the native side.
   */
  public final native static void HADAFileSetChangeSummary_setStatus(long jarg1, int jarg2, boolean jarg3);
  public final native static boolean HADAFileSetChangeSummary_getStatus(long jarg1, int jarg2);
  /**
   * Both path methods work on plain Strings; no path handling happens in Java.
   */
  public final native static void HADAFileSetChangeSummary_setImportFileMappingPath(long jarg1, String jarg2, String jarg3);
  public final native static String HADAFileSetChangeSummary_getImportOriginalFilePath(long jarg1, String jarg2);
  public final native static void HADAFileSetChangeSummary_aquireToBeDeletedFileSharedPointer(long jarg1, long jarg2, long jarg3);
  public final native static void HADAFileSetChangeSummary_addFileToDelete(long jarg1, long jarg2);
  /**
   * output_stream is a long, not a java.io stream, so only a native-side value can be passed.
   */
  public final native static void HADAFileSetChangeSummary_dump(long jarg1, long output_stream);
  /**
   * Like createFilesIter, these return a long whose meaning is defined only by the native library.
   */
  public final native static long HADAFileSetChangeSummary_createDeletedFilesIter(long jarg1);
  public final native static long HADAFileSetChangeSummary_createImportedFilesIter(long jarg1);
}
