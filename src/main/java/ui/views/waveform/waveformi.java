/*
 * Declares the Java entry points of a native waveform viewer library. Every member is a static
 * native method whose body lives in native code reached through JNI, and the class has no fields,
 * so it keeps no state on the Java side. new_WVExecutive returns a long, delete_WVExecutive takes
 * one, and most WVExecutive_ methods take a long as their first argument. Bulk data comes back in
 * two steps: a size query, then a call that fills a byte array the caller supplies. The native
 * library has to be loaded into the JVM before any member is called, or the call throws
 * UnsatisfiedLinkError.
 */
package ui.views.waveform;

/**
 * There are no fields and no declared constructor, so the implicit public constructor gives empty
 * instances, and callers reach every member statically. The final modifier on each static method
 * stops a subclass from declaring a hiding method with the same signature; such a declaration
 * would not compile.
 */
public class waveformi {
  /**
   * Each get_WVCommonDefs_ and get_WVExecutive_Match getter returns its int from native code at
   * run time. The values are therefore not compile-time constants, so they cannot be case labels
   * in a switch, and callers compare against them with equality checks instead.
   */
  public final static native int get_WVCommonDefs_MouseCursorArrow();
  public final static native int get_WVCommonDefs_MouseCursorOpenHand();
  public final static native int get_WVCommonDefs_MouseCursorClosedHand();
  public final static native int get_WVCommonDefs_MouseCursorSplitH();
  /**
   * Each modifier value costs its own JNI call. Reading them once and keeping them avoids a native
   * transition on every key event that needs them.
   */
  public final static native int get_WVCommonDefs_KeyModifierShift();
  public final static native int get_WVCommonDefs_KeyModifierCtrl();
  public final static native int get_WVCommonDefs_KeyModifierAlt();
  public final static native int get_WVExecutive_MatchExact();
  public final static native int get_WVExecutive_MatchBeginning();
  public final static native int get_WVExecutive_MatchEnd();
  /**
   * The JVM sees the returned long as a plain number and does not track what lies behind it. The
   * garbage collector therefore reclaims nothing here, and the caller owns the release through one
   * explicit delete_WVExecutive call.
   */
  public final static native long new_WVExecutive(long jarg1);
  public final static native void delete_WVExecutive(long jarg1);
  public final static native boolean WVExecutive_isReadOnly(long jarg1);
  public final static native void WVExecutive_setCurrentWcfg(long jarg1);
  /**
   * getLayerDefFileLocation, openWcfg and newWcfg take no long argument. The native side receives
   * no instance through their arguments, so their effect is not tied to any one value from
   * new_WVExecutive.
   */
  public final static native String WVExecutive_getLayerDefFileLocation();
  /**
   * The size comes back as a long, but the fill method takes an int length and a byte[], and Java
   * arrays are indexed by int. For example, a size of 4096 is narrowed to int, used to allocate
   * new byte[4096], and passed as the third argument. A size above Integer.MAX_VALUE cannot be
   * held in one array. The fill call returns void, so its results arrive only as native writes
   * into the array passed in.
   */
  public final static native long WVExecutive_getAllObjectDataSize(long jarg1);
  public final static native void WVExecutive_getAllObjectDataByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native void WVExecutive_filterWaveObjects(long jarg1, long jarg2);
  public final static native void WVExecutive_restoreWcfg(long jarg1);
  public final static native long WVExecutive_getWcfg(long jarg1);
  /**
   * Name, value and graphics data use the same size-then-fill order as the object data above, each
   * with its own size query. A size read for one kind of data should not be used to size the array
   * for another.
   */
  public final static native long WVExecutive_getNameDataSize(long jarg1);
  public final static native void WVExecutive_getNameDataByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native long WVExecutive_getValueDataSize(long jarg1);
  public final static native void WVExecutive_getValueDataByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native long WVExecutive_getGraphicsDataSize(long jarg1);
  public final static native void WVExecutive_getGraphicsDataByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native void WVExecutive_setViewportSize(long jarg1, int jarg2, int jarg3);
  public final static native void WVExecutive_formatTime(long jarg1, long jarg2, long jarg3);
  public final static native void WVExecutive_getTransition(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native String WVExecutive_getTitle(long jarg1);
  public final static native String WVExecutive_getFileName(long jarg1);
  public final static native boolean WVExecutive_isModified(long jarg1);
  public final static native void WVExecutive_save(long jarg1, String jarg2);
  public final static native void WVExecutive_saveWcfg(long jarg1, String jarg2);
  public final static native void WVExecutive_openWcfg(String jarg1);
  public final static native void WVExecutive_closeWcfg(long jarg1, boolean jarg2);
  public final static native void WVExecutive_newWcfg();
  public final static native void WVExecutive_setPrefsFile(long jarg1, String jarg2);
  public final static native String WVExecutive_getPrefsMessage(long jarg1, String jarg2);
  public final static native void WVExecutive_setPrefsMessage(long jarg1, String jarg2);
  public final static native void WVExecutive_resetPrefs(long jarg1);
  public final static native void WVExecutive_setColumnWidths(long jarg1, long jarg2);
  public final static native void WVExecutive_getColumnWidths(long jarg1, long jarg2);
  /**
   * These four setters take only ints and no long handle. The row height, margin and font measures
   * they pass therefore go to the native side without naming any particular instance.
   */
  public final static native void WVExecutive_setDefaultRowHeight(int jarg1);
  public final static native void WVExecutive_setTopMargin(int jarg1);
  public final static native void WVExecutive_setFontHeightAndWidth(int jarg1, int jarg2);
  public final static native void WVExecutive_setFontMetrics(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void WVExecutive_useWhiteBackground(long jarg1);
  public final static native void WVExecutive_useBlackBackground(long jarg1);
  public final static native void WVExecutive_zoomFull(long jarg1);
  public final static native void WVExecutive_zoomIn(long jarg1, int jarg2);
  public final static native void WVExecutive_zoomOut(long jarg1, int jarg2);
  public final static native void WVExecutive_zoomToSelection(long jarg1);
  public final static native void WVExecutive_zoomRange(long jarg1, String jarg2, String jarg3);
  public final static native void WVExecutive_loadZoomSettings(long jarg1);
  /**
   * Maximum, extent and value for each scroll bar are fetched by separate native calls. A caller
   * syncing a Java scroll bar makes all three calls and then applies the values together, rather
   * than applying each as it arrives.
   */
  public final static native int WVExecutive_getHSBMaximum(long jarg1);
  public final static native int WVExecutive_getHSBExtentAmount(long jarg1);
  public final static native int WVExecutive_getHSBValue(long jarg1);
  public final static native boolean WVExecutive_isHSBNearMax(long jarg1);
  public final static native int WVExecutive_getVSBMaximum(long jarg1);
  public final static native int WVExecutive_getVSBExtentAmount(long jarg1);
  public final static native int WVExecutive_getVSBValue(long jarg1);
  public final static native boolean WVExecutive_isVSBNearMax(long jarg1);
  public final static native void WVExecutive_scrollRight(long jarg1, int jarg2);
  public final static native void WVExecutive_scrollLeft(long jarg1, int jarg2);
  public final static native void WVExecutive_scrollPageLeft(long jarg1);
  public final static native void WVExecutive_scrollPageRight(long jarg1);
  public final static native void WVExecutive_scrollUp(long jarg1, int jarg2);
  public final static native void WVExecutive_scrollDown(long jarg1, int jarg2);
  public final static native void WVExecutive_scrollPageUp(long jarg1);
  public final static native void WVExecutive_scrollPageDown(long jarg1);
  public final static native void WVExecutive_scrollHSBTo(long jarg1, int jarg2);
  public final static native void WVExecutive_scrollVSBTo(long jarg1, int jarg2);
  /**
   * scrollTimerEvent returns nothing, and isScrollTimerOn is the only way shown to learn the timer
   * state. A caller driving a timer checks it after each event to decide whether to keep firing.
   */
  public final static native void WVExecutive_scrollTimerEvent(long jarg1);
  public final static native boolean WVExecutive_isScrollTimerOn(long jarg1);
  public final static native void WVExecutive_scrollTo(long jarg1, long jarg2);
  public final static native void WVExecutive_moveDivisionRight(long jarg1);
  public final static native void WVExecutive_moveDivisionLeft(long jarg1);
  public final static native void WVExecutive_moveRight(long jarg1);
  public final static native void WVExecutive_moveLeft(long jarg1);
  public final static native void WVExecutive_moveUp(long jarg1, int jarg2);
  public final static native void WVExecutive_moveDown(long jarg1, int jarg2);
  public final static native void WVExecutive_movePageRight(long jarg1);
  public final static native void WVExecutive_movePageLeft(long jarg1);
  public final static native void WVExecutive_movePageUp(long jarg1, int jarg2);
  public final static native void WVExecutive_movePageDown(long jarg1, int jarg2);
  public final static native void WVExecutive_moveStart(long jarg1);
  public final static native void WVExecutive_moveEnd(long jarg1);
  public final static native void WVExecutive_moveTop(long jarg1, int jarg2);
  public final static native void WVExecutive_moveBottom(long jarg1, int jarg2);
  public final static native void WVExecutive_nextTransition(long jarg1);
  public final static native void WVExecutive_previousTransition(long jarg1);
  public final static native void WVExecutive_moveDivisionRightSelect(long jarg1);
  public final static native void WVExecutive_moveDivisionLeftSelect(long jarg1);
  public final static native void WVExecutive_moveRightSelect(long jarg1);
  public final static native void WVExecutive_moveLeftSelect(long jarg1);
  public final static native void WVExecutive_movePageRightSelect(long jarg1);
  public final static native void WVExecutive_movePageLeftSelect(long jarg1);
  public final static native void WVExecutive_moveStartSelect(long jarg1);
  public final static native void WVExecutive_moveEndSelect(long jarg1);
  public final static native void WVExecutive_nextTransitionSelect(long jarg1);
  public final static native void WVExecutive_previousTransitionSelect(long jarg1);
  public final static native void WVExecutive_swapCursors(long jarg1);
  public final static native void WVExecutive_previousMarker(long jarg1);
  public final static native void WVExecutive_nextMarker(long jarg1);
  /**
   * Press, move and release are separate entry points with different argument counts: three ints
   * for press and two for move and release. Only the release hands back a String, so a caller
   * acting on the end of a drag reads its result from that call.
   */
  public final static native void WVExecutive_mouseLeftPressEvent(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void WVExecutive_mouseMoveEvent(long jarg1, int jarg2, int jarg3);
  public final static native String WVExecutive_mouseReleaseEvent(long jarg1, int jarg2, int jarg3);
  /**
   * The int returned here has the same type as the MouseCursor getters at the top of the class.
   * Mapping it to a platform cursor therefore goes through equality checks against those fetched
   * values.
   */
  public final static native int WVExecutive_getMouseCursor(long jarg1);
  public final static native String WVExecutive_getTooltipTextImmediate(long jarg1);
  public final static native String WVExecutive_getTooltipTextDelayed(long jarg1);
  public final static native int WVExecutive_getTooltipInitialDelay(long jarg1);
  public final static native void WVExecutive_mouseSelectEvent(long jarg1, long jarg2, int jarg3);
  public final static native String WVExecutive_getWaveObjectTooltip(long jarg1, long jarg2);
  public final static native String WVExecutive_getCursor1Time(long jarg1);
  public final static native void WVExecutive_setWaveObjectSelection(long jarg1, long jarg2);
  public final static native void WVExecutive_clearWaveObjectSelection(long jarg1);
  public final static native void WVExecutive_cancel(long jarg1);
  public final static native void WVExecutive_selectFocusWaveObject(long jarg1, int jarg2);
  public final static native void WVExecutive_selectAllWaveObjects(long jarg1);
  public final static native boolean WVExecutive_hasWaveObjectSelection(long jarg1);
  public final static native void WVExecutive_selectWaveObject(long jarg1, long jarg2);
  public final static native void WVExecutive_hightlightWaveItem(long jarg1, long jarg2, String jarg3);
  public final static native void WVExecutive_clearHighlightWaveItem(long jarg1);
  public final static native String WVExecutive_getWaveObjectPropertyValue(long jarg1, long jarg2, String jarg3);
  public final static native void WVExecutive_expand(long jarg1, int jarg2);
  public final static native void WVExecutive_expandAll(long jarg1);
  public final static native void WVExecutive_collapse(long jarg1, int jarg2);
  public final static native void WVExecutive_collapseAll(long jarg1);
  public final static native void WVExecutive_setHeight(long jarg1, int jarg2, int jarg3);
  public final static native void WVExecutive_onSnapToEdges(long jarg1);
  public final static native void WVExecutive_setSnapToEdgesState(long jarg1, boolean jarg2);
  public final static native boolean WVExecutive_getSnapToEdgesState(long jarg1);
  public final static native void WVExecutive_setFloatingRulerOnState(long jarg1, boolean jarg2);
  public final static native boolean WVExecutive_getFloatingRulerOnState(long jarg1);
  public final static native String WVExecutive_getClipboardMimeType(long jarg1);
  public final static native String WVExecutive_getClipboardContent(long jarg1, boolean jarg2);
  public final static native void WVExecutive_deleteSelection(long jarg1);
  public final static native void WVExecutive_deleteAllMarkers(long jarg1);
  public final static native void WVExecutive_paste(long jarg1, String jarg2, boolean jarg3);
  public final static native String WVExecutive_getDragMimeType(long jarg1);
  public final static native boolean WVExecutive_canDrop(long jarg1, long jarg2, int jarg3);
  public final static native void WVExecutive_dropFromSimulation(long jarg1, long jarg2, long jarg3, int jarg4);
  public final static native void WVExecutive_dropFromWaveform(long jarg1, long jarg2, int jarg3, boolean jarg4);
  public final static native void WVExecutive_renameWaveObject(long jarg1, int jarg2, String jarg3);
  public final static native void WVExecutive_renameWaveObjects(long jarg1, long jarg2, long jarg3);
  /**
   * Each can* query is a fresh native call. Its answer reflects native state at that moment and
   * may differ after any later move, zoom, scroll or edit call, so a caller re-queries after such
   * calls before enabling or disabling an action.
   */
  public final static native boolean WVExecutive_canZoomIn(long jarg1);
  public final static native boolean WVExecutive_canZoomOut(long jarg1);
  public final static native boolean WVExecutive_canZoomFull(long jarg1);
  public final static native boolean WVExecutive_canMoveStart(long jarg1);
  public final static native boolean WVExecutive_canMoveEnd(long jarg1);
  public final static native boolean WVExecutive_canPreviousTransition(long jarg1);
  public final static native boolean WVExecutive_canNextTransition(long jarg1);
  public final static native boolean WVExecutive_canAddMarker(long jarg1);
  public final static native boolean WVExecutive_canPreviousMarker(long jarg1);
  public final static native boolean WVExecutive_canNextMarker(long jarg1);
  public final static native boolean WVExecutive_canSwapCursors(long jarg1);
  public final static native boolean WVExecutive_canFloatingRuler(long jarg1);
  public final static native boolean WVExecutive_canCut(long jarg1);
  public final static native boolean WVExecutive_canDelete(long jarg1);
  public final static native boolean WVExecutive_canDeleteMarker(long jarg1);
  /**
   * hasMarker and hasScreenAssociation return booleans like the can* queries above and are read
   * the same way, once per state change.
   */
  public final static native boolean WVExecutive_hasMarker(long jarg1);
  public final static native boolean WVExecutive_hasScreenAssociation(long jarg1);
  /**
   * Unlike the other can* queries, canFindValue returns a String rather than a boolean. Its result
   * is text to inspect, not a flag to test with an if.
   */
  public final static native String WVExecutive_canFindValue(long jarg1);
  public final static native String WVExecutive_addMarker(long jarg1);
  public final static native String WVExecutive_getState(long jarg1);
  public final static native void WVExecutive_setState(long jarg1, String jarg2);
  public final static native void WVExecutive_addAppRuntimeGoalMarker(long jarg1, String jarg2);
  public final static native void WVExecutive_removeAppRuntimeGoalMarker(long jarg1, String jarg2);
  /**
   * findNext and findPrevious share one parameter list: a String, three booleans and a String, and
   * both return a String. findAll replaces the last String with a long and returns void, so
   * anything it finds is not delivered through a return value.
   */
  public final static native String WVExecutive_findNext(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, String jarg6);
  public final static native String WVExecutive_findPrevious(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, String jarg6);
  public final static native void WVExecutive_findAll(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, long jarg6);
  public final static native String WVExecutive_getSelectedObjectRadix(long jarg1);
  /**
   * isFindValuePatternValid returns a String rather than a boolean, so the validity result is
   * text. Its first four arguments after the handle line up in type with the first three of
   * findNextValue and findPreviousValue, which then take a long before their final String.
   */
  public final static native String WVExecutive_isFindValuePatternValid(long jarg1, String jarg2, String jarg3, int jarg4, String jarg5);
  public final static native String WVExecutive_findNextValue(long jarg1, String jarg2, String jarg3, int jarg4, long jarg5, String jarg6);
  public final static native String WVExecutive_findPreviousValue(long jarg1, String jarg2, String jarg3, int jarg4, long jarg5, String jarg6);
  public final static native String WVExecutive_onGotoTime(long jarg1, String jarg2, String jarg3);
  /**
   * The name and value menu getters take a long after the handle, while getWaveformMenuData takes
   * two ints. Each returns its menu description as a String, and executeMenuItem takes an int and
   * a String and returns a String of its own.
   */
  public final static native String WVExecutive_getNameMenuData(long jarg1, long jarg2, String jarg3);
  public final static native String WVExecutive_getValueMenuData(long jarg1, long jarg2, String jarg3);
  public final static native String WVExecutive_getWaveformMenuData(long jarg1, int jarg2, int jarg3, String jarg4);
  public final static native String WVExecutive_executeMenuItem(long jarg1, int jarg2, String jarg3);
  public final static native String WVExecutive_getCurrentWaveObjectValue(long jarg1);
  /**
   * The real and analog settings each pair a getter that takes and returns a String with a setter
   * that takes one String and returns void. Any change made by a setter is visible only through
   * later native calls.
   */
  public final static native String WVExecutive_getRealSettings(long jarg1, String jarg2);
  public final static native void WVExecutive_setRealSettings(long jarg1, String jarg2);
  public final static native String WVExecutive_getAnalogSettings(long jarg1, String jarg2);
  public final static native void WVExecutive_setAnalogSettings(long jarg1, String jarg2);
  /**
   * Takes two longs and returns void. Whatever the event changes shows up on the Java side only
   * through later calls, such as the size and fill queries or the can* queries above.
   */
  public final static native void WVExecutive_processModelEvent(long jarg1, long jarg2);
}
