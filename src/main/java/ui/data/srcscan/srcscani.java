/*
 * Declares the static native entry points of a source-scanning library, with native objects passed
 * around as long handles. They cover three vector types (parse info, fold info and completion
 * strings), each with create, append, size, clear, iterate and delete calls. They also give field
 * readers for cached declarations, references and matches. The largest group is an editor-assist
 * object that loads files, holds temporary file text, reports parse and fold ranges, looks up
 * symbols, maps file IDs to names and takes characters. The Java side checks nothing, so the
 * lifetime and validity of each handle are up to callers.
 */
package ui.data.srcscan;

/**
 * Each member is a static native method with no Java body. A call throws UnsatisfiedLinkError
 * unless a matching native library has been loaded and linked first.
 */
public class srcscani {
  /**
   * The iterator calls take a handle from the matching createIter call. next returns another long
   * handle for the element, not a Java object.
   */
  public final static native long ParseInfoIter_next(long jarg1);
  public final static native boolean ParseInfoIter_hasNext(long jarg1);
  public final static native void delete_ParseInfoIter(long jarg1);
  /**
   * new_ returns a fresh vector handle, which is the value the matching delete_, push_back, size,
   * clear and createIter calls take as their first argument.
   */
  public final static native long new_ParseInfoVector();
  public final static native void delete_ParseInfoVector(long jarg1);
  public final static native void ParseInfoVector_push_back(long jarg1, long jarg2);
  public final static native int ParseInfoVector_size(long jarg1);
  public final static native void ParseInfoVector_clear(long jarg1);
  public final static native long ParseInfoVector_createIter(long jarg1);
  public final static native long FoldInfoIter_next(long jarg1);
  public final static native boolean FoldInfoIter_hasNext(long jarg1);
  public final static native void delete_FoldInfoIter(long jarg1);
  public final static native long new_FoldInfoVector();
  public final static native void delete_FoldInfoVector(long jarg1);
  public final static native void FoldInfoVector_push_back(long jarg1, long jarg2);
  public final static native int FoldInfoVector_size(long jarg1);
  public final static native void FoldInfoVector_clear(long jarg1);
  public final static native long FoldInfoVector_createIter(long jarg1);
  /**
   * Completion entries cross as plain Java strings, so next and push_back exchange String values
   * instead of element handles.
   */
  public final static native String CompletionIter_next(long jarg1);
  public final static native boolean CompletionIter_hasNext(long jarg1);
  public final static native void delete_CompletionIter(long jarg1);
  public final static native long new_CompletionVector();
  public final static native void delete_CompletionVector(long jarg1);
  public final static native void CompletionVector_push_back(long jarg1, String jarg2);
  public final static native int CompletionVector_size(long jarg1);
  public final static native void CompletionVector_clear(long jarg1);
  public final static native long CompletionVector_createIter(long jarg1);
  /**
   * Reference fields are read one at a time from a reference handle, with line and column returned
   * as long.
   */
  public final static native long get_Cache_Reference_m_fileId(long jarg1);
  public final static native long get_Cache_Reference_m_line(long jarg1);
  public final static native long get_Cache_Reference_m_column(long jarg1);
  public final static native long Cache_Declaration_referenceCount(long jarg1);
  /**
   * referenceAt takes a declaration handle and a long index. referenceCount gives the count the
   * index is bounded by.
   */
  public final static native long Cache_Declaration_referenceAt(long jarg1, long jarg2);
  public final static native String get_Cache_Declaration_m_name(long jarg1);
  public final static native String get_Cache_Declaration_m_typeStr(long jarg1);
  public final static native long get_Cache_Declaration_m_line(long jarg1);
  public final static native long get_Cache_Declaration_m_column(long jarg1);
  public final static native String get_Cache_Declaration_m_declFilename(long jarg1);
  public final static native long get_Cache_Declaration_m_references(long jarg1);
  /**
   * These four return match-type codes from native code at run time rather than as Java constants,
   * for comparison with get_Cache_Match_m_matchType.
   */
  public final static native int get_Cache_XR_PENDING();
  public final static native int get_Cache_XR_NOTHING();
  public final static native int get_Cache_XR_DECLARATION();
  public final static native int get_Cache_XR_REFERENCE();
  public final static native int get_Cache_Match_m_matchType(long jarg1);
  public final static native long get_Cache_Match_m_declaration(long jarg1);
  public final static native long get_Cache_Match_m_reference(long jarg1);
  /**
   * Takes a cache handle, a string, two long values and a flag, and returns a match handle whose
   * fields are read with the Match getters above.
   */
  public final static native long Cache_lookup(long jarg1, String jarg2, long jarg3, long jarg4, boolean jarg5);
  /**
   * Builds the editor object from another native handle. The returned handle is the first argument
   * to every EditorAssist call, including delete_EditorAssist.
   */
  public final static native long new_EditorAssist(long jarg1);
  public final static native void delete_EditorAssist(long jarg1);
  /**
   * Adding files reports its outcome as a boolean rather than by throwing.
   */
  public final static native boolean EditorAssist_addFilesFrom(long jarg1, long jarg2);
  public final static native boolean EditorAssist_addFilesFromDefaultSrcSet(long jarg1);
  /**
   * setTempFile and clearTempFile take the editor handle plus strings and report success as a
   * boolean.
   */
  public final static native boolean EditorAssist_setTempFile(long jarg1, String jarg2, String jarg3);
  public final static native boolean EditorAssist_clearTempFile(long jarg1, String jarg2);
  public final static native void EditorAssist_refresh(long jarg1);
  /**
   * ParseInfo fields come as setter and getter pairs on an element handle, with offsets and type
   * held as int.
   */
  public final static native void set_EditorAssist_ParseInfo_startOffset(long jarg1, int jarg2);
  public final static native int get_EditorAssist_ParseInfo_startOffset(long jarg1);
  public final static native void set_EditorAssist_ParseInfo_endOffset(long jarg1, int jarg2);
  public final static native int get_EditorAssist_ParseInfo_endOffset(long jarg1);
  public final static native void set_EditorAssist_ParseInfo_type(long jarg1, int jarg2);
  public final static native int get_EditorAssist_ParseInfo_type(long jarg1);
  public final static native void set_EditorAssist_ParseInfo_message(long jarg1, String jarg2);
  public final static native String get_EditorAssist_ParseInfo_message(long jarg1);
  /**
   * Returns an iterator handle for one named file, walked with the ParseInfoIter calls at the top.
   */
  public final static native long EditorAssist_createParseInfoIter(long jarg1, String jarg2);
  /**
   * The three type codes come from native code, for comparison with
   * get_EditorAssist_ParseInfo_type.
   */
  public final static native int EditorAssist_getErrorType(long jarg1);
  public final static native int EditorAssist_getWarningType(long jarg1);
  public final static native int EditorAssist_getInfoType(long jarg1);
  public final static native void set_EditorAssist_FoldInfo_startOffset(long jarg1, int jarg2);
  public final static native int get_EditorAssist_FoldInfo_startOffset(long jarg1);
  public final static native void set_EditorAssist_FoldInfo_endOffset(long jarg1, int jarg2);
  public final static native int get_EditorAssist_FoldInfo_endOffset(long jarg1);
  public final static native long EditorAssist_createFoldInfoIter(long jarg1, String jarg2);
  /**
   * Same argument shape as Cache_lookup, but called on an editor handle.
   */
  public final static native long EditorAssist_lookup(long jarg1, String jarg2, long jarg3, long jarg4, boolean jarg5);
  public final static native String EditorAssist_filenameFromFileId(long jarg1, long jarg2);
  public final static native String EditorAssist_getOriginalFilenameFromFileId(long jarg1, long jarg2);
  public final static native String EditorAssist_getOriginalFilename(long jarg1, String jarg2);
  /**
   * setInsertPoint takes a string and three long values. pushCharacter and popCharacter each take
   * the editor handle and return a long.
   */
  public final static native void EditorAssist_setInsertPoint(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long EditorAssist_pushCharacter(long jarg1, char jarg2);
  public final static native long EditorAssist_popCharacter(long jarg1);
}
