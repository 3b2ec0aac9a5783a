/*
 * Wraps a native waveform executive handle and forwards view actions to it: state JSON, markers,
 * menu queries, searches, mouse and keyboard navigation, scrolling, zooming, selection and
 * preferences. Most instance methods pass the handle held in m_cPtr to a matching waveformi
 * function and return its result unchanged. Name, value, all-object and graphics payloads are
 * fetched as byte arrays and compared with the last ones kept here, so an unchanged payload yields
 * null. Preferences are read into m_prefsMsg and turned into colour fields, and the view is told
 * when the name/value background changes. closeWcfg or cleanup marks the instance dead, and
 * several methods then return early instead of calling native code.
 */
package ui.views.waveform.executive;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.cmd.CommandsProcessor;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.LongVector;
import ui.data.common.collection.StringVector;
import ui.data.common.protobuf.HProtobufUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HTimeUtils;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVNameValue;
import ui.views.waveform.executive.protobuf.WVPrefs;
import ui.views.waveform.util.WaveformConstant;
import ui.views.waveform.util.WaveformUtils;
import ui.views.waveform.waveformi;

/**
 * Waveform Executive is interface between Waveform Model and Views.
 * This class has interface with Waveform backend executive which
 * routes the request to backend waveform model.
 *
 * This interface is calls between views and Model.
 */
public final class WaveformExecutive extends Wrapper {
    /**
     * View that owns this executive; used to build context menus and to repaint the name/value
     * background, and set to null by cleanup.
     */
    private WaveformView m_view;
    /**
     * Last size sent to the native viewport, after any robot-mode adjustment; setViewportSize
     * skips a call whose size equals it, and cleanup sets it to null.
     */
    private Dimension m_lastViewportSize = new Dimension(0, 0);
    /**
     * Last name, value, graphics and all-object payloads; a fetch that equals its stored array
     * returns null, and clearCache drops all four.
     */
    private byte[] m_lastNameProtoBA;
    private byte[] m_lastValueProtoBA;
    private byte[] m_lastGraphicsDataProtoBA;
    private byte[] m_lastAllWaveObjectsProtoBA;
    /**
     * Public colours, first set to the WaveformConstant defaults and then replaced by
     * _initColorPrefs from the colour preferences.
     */
    public Color m_nameValueBgColor = WaveformConstant.WAVEFORM_NAME_VALUE_BACKGROUND_COLOR;
    public Color m_nameValueFgColor = WaveformConstant.WAVEFORM_NAME_VALUE_FOREGROUND_COLOR;
    public Color m_waveformTextColor = WaveformConstant.WAVEFORM_TEXT_COLOR;
    private String m_defaultWcfgPath;
    /**
     * Set by closeWcfg and cleanup; closeWcfg, getTitle, isModified, hasWaveObjectSelection and
     * setViewportSize check it and skip the native call once it is true.
     */
    private boolean m_isDead;
    /**
     * Last preferences message read by initPreferences; null when the engine returned an empty
     * string, and after cleanup.
     */
    public WVPrefs.WVPrefsMessage m_prefsMsg;
    /**
     * Every coloured object from the preferences as description/colour pairs, in engine order;
     * rebuilt by _initColorPrefs.
     */
    public List<Pair<String, Color>> m_colorPrefsList;

    /**
     * Marker label and JSON keys used to build the runtime-goal marker state.
     */
    private static final String APP_RUNTIME_GOAL = "Runtime Goal";
    private static final String LABEL = "label";
    private static final String TIME = "time";
    private static final String MARKERS = "markers";

    /**
     * WaveformExecutive class. Always a wrapper around a c pointer.
     *
     * @param view of type WaveformView
     * @param cPtr c pointer
     */
    public WaveformExecutive(WaveformView view,
        long cPtr) {
        // The native object is made from cPtr by waveformi and handed to Wrapper; from here on
        // m_cPtr holds that handle.
        super(waveformi.new_WVExecutive(cPtr), true);
        m_view = view;

        WaveformUtils.debug("WaveformExecutive instantiated");
    }

    // STATE OPERATIONS
    public String addMarker() { return waveformi.WVExecutive_addMarker(m_cPtr); };

    /**
     * Returns the engine state serialised as JSON; getCursor1Time scans its time portion for the
     * first cursor.
     */
    public String getCurrentStateAsJsonString() {
        return waveformi.WVExecutive_getState(m_cPtr);
    }

    /**
     * Drops the "expandedObjects" entry and everything after it, then closes the object, so only
     * the keys before it are kept.
     */
    public String getCurrentTimeStatesAsJsonString() {
        String jsonStr = getCurrentStateAsJsonString();
        // Strings.isValid decides what counts as usable; an unusable string is returned as it
        // came.
        if (!Strings.isValid(jsonStr)) {
            return jsonStr;
        }
        // Example: {"cursor1Time":"10 ns","expandedObjects":[3,4]} is cut at the comma to
        // {"cursor1Time":"10 ns" and then gets "}" appended. When the key is absent the JSON is
        // returned untouched.
        int expandedObjectsIdx = jsonStr.indexOf(",\"expandedObjects");
        if (expandedObjectsIdx != -1) {
            jsonStr = jsonStr.substring(0, expandedObjectsIdx) + "}";
        }
        return jsonStr;
    }

    /**
     * Hands a JSON state string to the engine; setCursor1Time sends one that holds only the
     * cursor1Time key.
     */
    public void setCurrentStateAsJsonString(String jsonStr) {
        waveformi.WVExecutive_setState(m_cPtr, jsonStr);
    }

    /**
     * Builds {"markers":[{"label":"Runtime Goal","time":"2.5 ms"}]} for a target of 2.5, using
     * Float's own string form for the number.
     */
    private ObjectNode _createAppRuntimeGoalMarkerState(Float runtimeTarget) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode state = mapper.createObjectNode();
        ArrayNode markers = mapper.createArrayNode();

        ObjectNode marker = mapper.createObjectNode();
        marker.put(LABEL, APP_RUNTIME_GOAL);
        // With a null target the marker has only its label, which is how
        // removeAppRuntimeGoalMarker describes the marker to remove.
        if (runtimeTarget != null) {
            marker.put(TIME, String.format("%s ms", runtimeTarget));
        }
        markers.add(marker);
        state.set(MARKERS, markers);

        return state;
    }

    /**
     * Sends the single-marker JSON to the engine, adding a marker labelled with APP_RUNTIME_GOAL
     * at the given number of milliseconds.
     */
    public void setAppRuntimeGoalMarker(Float runtimeTarget) {
        ObjectNode state = _createAppRuntimeGoalMarkerState(runtimeTarget);
        waveformi.WVExecutive_addAppRuntimeGoalMarker(m_cPtr, state.toString());
    }

    /**
     * Sends the same JSON shape without a time so the engine can match the marker by label.
     */
    public void removeAppRuntimeGoalMarker() {
        ObjectNode state = _createAppRuntimeGoalMarkerState(null);
        waveformi.WVExecutive_removeAppRuntimeGoalMarker(m_cPtr, state.toString());
    }

    // MENU OPERATIONS
    public boolean canAddMarker() { return waveformi.WVExecutive_canAddMarker(m_cPtr); };
    public final void cancel() { waveformi.WVExecutive_cancel(m_cPtr); };
    public boolean canCut() { return waveformi.WVExecutive_canCut(m_cPtr); };
    public boolean canDelete() { return waveformi.WVExecutive_canDelete(m_cPtr); };
    public boolean canDeleteMarker() { return waveformi.WVExecutive_canDeleteMarker(m_cPtr); };
    public boolean canDrop(int waveObjectsId, int relativePosition) { return waveformi.WVExecutive_canDrop(m_cPtr, waveObjectsId, relativePosition); };
    public String canFindValue() { return waveformi.WVExecutive_canFindValue(m_cPtr); };
    public boolean canFloatingRuler() { return waveformi.WVExecutive_canFloatingRuler(m_cPtr); };
    public boolean canMoveEnd() { return waveformi.WVExecutive_canMoveEnd(m_cPtr); };
    public boolean canMoveStart() { return waveformi.WVExecutive_canMoveStart(m_cPtr); };
    public boolean canNextMarker() { return waveformi.WVExecutive_canNextMarker(m_cPtr); };
    public boolean canNextTransition() { return waveformi.WVExecutive_canNextTransition(m_cPtr); };
    public boolean canPreviousMarker() { return waveformi.WVExecutive_canPreviousMarker(m_cPtr); };
    public boolean canPreviousTransition() { return waveformi.WVExecutive_canPreviousTransition(m_cPtr); };
    public boolean canSwapCursors() { return waveformi.WVExecutive_canSwapCursors(m_cPtr); };
    public boolean canZoomFit() { return waveformi.WVExecutive_canZoomFull(m_cPtr); };
    public boolean canZoomIn() { return waveformi.WVExecutive_canZoomIn(m_cPtr); };
    public boolean canZoomOut() { return waveformi.WVExecutive_canZoomOut(m_cPtr); };

    /**
     * Destroys waveform executive and its c pointer associated
     * @param isDeleteEngineExecutive whether the native executive is deleted as well
     */
    public void cleanup(boolean isDeleteEngineExecutive) {
        m_isDead = true;
        m_lastViewportSize = null;
        m_view = null;
        m_defaultWcfgPath = null;

        clearCache();
        m_defaultWcfgPath = null;
        m_prefsMsg = null;
        m_colorPrefsList = null;

        // The native object is deleted only when a handle exists and the caller asks for it;
        // zeroing m_cPtr makes a later cleanup skip the delete.
        if (m_cPtr != 0 && isDeleteEngineExecutive) {
            WaveformUtils.debug("WaveformExecutive deleteCObject");
            waveformi.delete_WVExecutive(m_cPtr);
            m_cPtr = 0L;
        }

        WaveformUtils.debug("WaveformExecutive disposed");
    }

    /**
     * After this the next fetch of every payload returns decoded data even if it matches what was
     * read before the call.
     */
    public void clearCache() {
        m_lastNameProtoBA = null;
        m_lastValueProtoBA = null;
        m_lastGraphicsDataProtoBA = null;
        m_lastAllWaveObjectsProtoBA = null;
    }

    /**
     * Clears the wave-object selection in the engine; unselectAll forwards here.
     */
    public void clearWaveObjectSelection() {
        waveformi.WVExecutive_clearWaveObjectSelection(m_cPtr);
    };

    /**
     * A second call, or a call after cleanup, returns at once because m_isDead is already true.
     */
    public void closeWcfg(boolean isForced) {
        if (m_isDead) {
            return;
        }
        WaveformUtils.debug("WaveformExecutive.closeWcfg");
        // Setting the flag before the native call means code reached during the close sees the
        // executive as dead.
        m_isDead = true;
        // If the broker delivers a WAVEFORM_CLOSE_WCFG event while the listener is registered, the
        // executive cleans up and deletes its native object.
        HTclEventListener l = new HTclEventListener() {
            public void handleTclEvent(HTclEvent event) {
                cleanup(true);
            }
        };
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_CLOSE_WCFG, this, l);
        waveformi.WVExecutive_closeWcfg(m_cPtr, isForced); // call destroy on model
        // The listener is removed right after the native close, so later close events no longer
        // reach this executive.
        HTclEventBroker.sharedInstance().removeAllListeners(l);
    }

    /**
     * Expand and collapse requests take the wave-object id chosen in the view.
     */
    public void collapse(int waveObjectId) { waveformi.WVExecutive_collapse(m_cPtr, waveObjectId); };
    public void collapseAll() { waveformi.WVExecutive_collapseAll(m_cPtr); };
    public void expandAll() { waveformi.WVExecutive_expandAll(m_cPtr); };

    public DataFlavor createWaveformDataFlavor() {
        // Builds the flavor from the engine's clipboard MIME type plus a class parameter, so the
        // transferred data is a java.lang.String.
        return new DataFlavor(getClipboardMimeType() + "; class=java.lang.String", "Examplecorp WaveformObject");
    }

    public final void deleteCObject() { }
    /**
     * Removes the marker through deleteSelection; no marker-specific native call is made.
     */
    public void deleteMarker() { deleteSelection(); };
    public void deleteAllMarkers() { waveformi.WVExecutive_deleteAllMarkers(m_cPtr); };
    public void deleteSelection() { waveformi.WVExecutive_deleteSelection(m_cPtr); };

    /**
     * The simulation object ids are copied into a native LongVector and dropped at waveObjectId,
     * placed by relativePosition.
     */
    public void drop(Collection<Long> simulationObjectIDs, int waveObjectId, int relativePosition) {
        LongVector lv = new LongVector(simulationObjectIDs);
        waveformi.WVExecutive_dropFromSimulation(m_cPtr, lv.getCPtr(), waveObjectId, relativePosition);
    }
    /**
     * Drops wave objects already in the waveform; isCopy tells the engine to copy rather than move
     * them.
     */
    public void drop(int waveObjectsId, int relativePosition, boolean isCopy) {
        waveformi.WVExecutive_dropFromWaveform(m_cPtr, waveObjectsId, relativePosition, isCopy);
    }

    /**
     * Runs the engine menu action menuId with the given extra text and returns the engine's reply
     * string.
     */
    public String executeMenuItem(int menuId,
        String additionalInfo) throws CommandFailedException {
        WaveformUtils.debug("WaveformExecutive Menu Item: " + menuId + " " + additionalInfo);

        return waveformi.WVExecutive_executeMenuItem(m_cPtr, menuId, additionalInfo);
    }

    /**
     * Expands call waveform executive.
     * @param waveObjectId id of the wave object to expand
     */
    public void expand(int waveObjectId) {
        waveformi.WVExecutive_expand(m_cPtr, waveObjectId);
    }

    /**
     * Copies the ids into a native IntVector and asks the engine to filter the wave objects by
     * them.
     */
    public void filterWaveObjects(List<Integer> waveObjectIdsList) {
        IntVector vec = new IntVector(waveObjectIdsList);
        waveformi.WVExecutive_filterWaveObjects(m_cPtr, vec.getCPtr());
    }

    /**
     * Searches forward by name with whole-word matching turned off; the last argument is passed as
     * an empty string.
     */
    public String findNext(String pattern,
        boolean isMathCase,
        boolean isFullName) {
        boolean isWholeWord = false;
        return waveformi.WVExecutive_findNext(m_cPtr, pattern, isMathCase, isWholeWord, isFullName, "");
    }

    /**
     * Value search also passes the native handle of the current command task status from
     * CommandsProcessor.
     */
    public String findNextValue(String pattern, String radix, int matchId) {
        return waveformi.WVExecutive_findNextValue(m_cPtr, pattern, radix, matchId,
                CommandsProcessor.getTaskStatus().getCPtr(), "");
   }

    /**
     * Backward counterpart of findNext, with the same fixed whole-word and empty last arguments.
     */
    public String findPrevious(String pattern,
        boolean isMathCase,
        boolean isFullName) {
        boolean isWholeWord = false;
        return waveformi.WVExecutive_findPrevious(m_cPtr, pattern, isMathCase, isWholeWord, isFullName, "");
    }

    public String findPrevValue(String pattern, String radix, int matchId) {
        return waveformi.WVExecutive_findPreviousValue(m_cPtr, pattern, radix, matchId,
                CommandsProcessor.getTaskStatus().getCPtr(), "");
    }

    /**
     * Flat kernels that do not start with "_" gain a "_render" suffix, and dots, brackets and
     * parentheses become underscores. Example: tile "3_2", kernel "k.a[1]", flat gives
     * "k.a[1]_render", then "k_a_1__render", and the pattern "*3_2*k_a_1__render".
     */
    public List<Integer> findAllKernels(String tile, String kernel, boolean isFlat) {
        if (isFlat && !kernel.startsWith("_")) {
            kernel += "_render";
        }
        kernel = kernel.replace('.', '_');
        kernel = kernel.replace('[', '_');
        kernel = kernel.replace(']', '_');
        kernel = kernel.replace('(', '_');
        kernel = kernel.replace(')', '_');
        String pattern = "*" + tile + "*" + kernel;
        return findAll(pattern, true, false);
    }

    /**
     * Pattern is "*tile*kernel/port"; for tile "1", kernel "k", port "in" it is "*1*k/in".
     */
    public List<Integer> findAllPorts(String tile, String kernel, String port) {
        String pattern = "*" + tile + "*" + kernel + "/" + port;
        return findAll(pattern, true, false);
    }

    public List<Integer> findAllNets(String net, boolean isFlat) {
        String pattern = isFlat ? "/DataView/" + net + "/*_group" : "DataViewNet_" + net + "_group";
        return findAll(pattern, true, false);
    }

    /**
     * Matches the group named "Tile_" + tile + "_group".
     */
    public List<Integer> findAllTiles(String tile) {
        String pattern = "Tile_" + tile + "_group";
        return findAll(pattern, true, false);
    }

    /**
     * A leading "*" matches any object whose name ends with the lock name.
     */
    public List<Integer> findAllLocks(String lock) {
        String pattern = "*" + lock;
        return findAll(pattern, true, false);
    }

    /**
     * Unlike findNext and findPrevious, whole-word matching is on; the engine fills a native
     * IntVector with every matching wave-object id, returned as a Java list.
     */
    public List<Integer> findAll(String pattern,
        boolean isMathCase,
        boolean isFullName) {
        boolean isWholeWord = true;
        IntVector vec = new IntVector();
        waveformi.WVExecutive_findAll(m_cPtr, pattern, isMathCase, isWholeWord, isFullName, vec.getCPtr());
        return vec.getAllInts();
    }

    /**
     * A pattern with a space splits at its first space: the part before is searched by name, and
     * only ids whose label contains the part after are kept. Example: "*clk* tx" searches "*clk*"
     * and keeps objects whose label contains "tx". Without a space it is a plain findAll.
     */
    public List<Integer> findMatchWithLabel(String pattern,
        boolean isMathCase,
        boolean isFullName) {
        ArrayList<Integer> arr = new ArrayList<Integer>();
        if (pattern.contains(" ")) {
            List<Integer> ids = findAll(pattern.substring(0, pattern.indexOf(' ')), isMathCase, isFullName);
            String label = pattern.substring(pattern.indexOf(' ') + 1);
            for (int id : ids) {
                String labelForWaveobjectId = getLabelForWaveobjectId(id);
                if (labelForWaveobjectId.contains(label)) {
                    arr.add(id);
                }
            }
            return arr;
        } else {
            return findAll(pattern, isMathCase, isFullName);
        }
    }

    /**
     * Returns the first id findAll gives for the name, or -1 when nothing matches.
     */
    public int getWaveObjectIdFromFpName(String fpName) {
        List<Integer> ids = findAll(fpName, true, false);
        if (ids.size() > 0) {
            return ids.get(0);
        } else {
            return -1;
        }
    }

    /**
     * Negative ids, such as the -1 from getWaveObjectIdFromFpName, give "" without asking the
     * engine.
     */
    public String getLabelForWaveobjectId(int id) {
        if (id >= 0) {
            return waveformi.WVExecutive_getWaveObjectPropertyValue(m_cPtr, id, LABEL);
        } else {
            return "";
        }
    }

    /**
     * The engine returns menu data as a string, and the view's menu manager turns it into a popup;
     * m_view must still be set, so this cannot follow cleanup.
     */
    public HPopupMenu generateNameMenu(int waveObjectId) {
        return m_view.getMenuMgr().generateContextMenu(waveformi.WVExecutive_getNameMenuData(m_cPtr, waveObjectId, ""));
    }

    public HPopupMenu generateValueMenu(int waveObjectId) {
        return m_view.getMenuMgr().generateContextMenu(waveformi.WVExecutive_getValueMenuData(m_cPtr, waveObjectId, ""));
    }

    /**
     * The waveform menu depends on the clicked point, so the engine gets the x and y of the click.
     */
    public HPopupMenu generateWaveformMenu(int x, int y) {
        return m_view.getMenuMgr().generateContextMenu(waveformi.WVExecutive_getWaveformMenuData(m_cPtr, x, y, ""));
    }

    /**
     * Gets analog settings.
     *
     * @return WVAnalogSettings from waveform engine
     */
    public WVDialogs.WVAnalogSettings getAnalogSettings() {

        // The engine returns the settings as a serialised protobuf string, which WaveformUtils
        // decodes.
        String analogSettingsProtobuf = waveformi.WVExecutive_getAnalogSettings(m_cPtr, "");
        return WaveformUtils.getAnalogSettings(analogSettingsProtobuf);
    }
    public String getClipboardContent(boolean isPlainText) {
        return waveformi.WVExecutive_getClipboardContent(m_cPtr, isPlainText);
    }
    public String getClipboardMimeType() { return waveformi.WVExecutive_getClipboardMimeType(m_cPtr); };
    /**
     * The engine fills a native IntVector with the column widths, returned as a Java list.
     */
    public ArrayList<Integer> getColumnWidths() {
        IntVector vec = new IntVector();
        waveformi.WVExecutive_getColumnWidths(m_cPtr, vec.getCPtr());
        return vec.getAllInts();
    }
    public String getCurrentWaveObjectValue() {
        return waveformi.WVExecutive_getCurrentWaveObjectValue(m_cPtr);
    }
    public String getDefaultWcfgPath() { return m_defaultWcfgPath; }
    public String getDragMimeType() { return waveformi.WVExecutive_getDragMimeType(m_cPtr); };
    public String getFileName() { return waveformi.WVExecutive_getFileName(m_cPtr); };
    public boolean getFloatingRulerOnState() { return waveformi.WVExecutive_getFloatingRulerOnState(m_cPtr); };

    /**
     * Returns decoded graphics only when the payload is non-empty and differs from the previous
     * one; otherwise null.
     */
    public ByteArrayInputStream getGraphicsData() {
        long ms = HTimeUtils.now();
        int size = 0;

        try {
            size = (int) waveformi.WVExecutive_getGraphicsDataSize(m_cPtr);
            if (size == 0) {
                return null;
            }
        } catch (Exception exception) {
            // A native failure whose text contains "Unknown exception occurred" is treated like an
            // empty payload; any other exception is rethrown.
            if (exception.toString().contains("Unknown exception occurred")) {
                return null;
            } else {
                throw exception;
            }
        }

        // The buffer is one byte longer than the reported size, and size is passed as the count to
        // copy; the extra byte is part of the comparison below.
        byte[] retBuf = new byte[size + 1];
        waveformi.WVExecutive_getGraphicsDataByteArray(m_cPtr, retBuf, size);

        // Null means the payload matches the last one kept; an empty payload also gives null, so
        // callers cannot tell those two cases apart.
        if ((m_lastGraphicsDataProtoBA != null) &&
            (retBuf.length == m_lastGraphicsDataProtoBA.length) && Arrays.equals(retBuf, m_lastGraphicsDataProtoBA)) {
            return null;
        }
        // This payload becomes the baseline for the next call.
        m_lastGraphicsDataProtoBA = retBuf;

        WaveformUtils.debug("WaveformExecutive.getGraphicsData: " + (HTimeUtils.now() - ms) + " ms");
        return WaveformUtils.getGraphicsData(retBuf);
    }

    public final int getHSBExtentAmount() { return waveformi.WVExecutive_getHSBExtentAmount(m_cPtr); };
    public final int getHSBMaximum() { return waveformi.WVExecutive_getHSBMaximum(m_cPtr); };
    public final int getHSBValue() { return waveformi.WVExecutive_getHSBValue(m_cPtr); };

    /**
     * Returns the last size sent to the engine, or null after cleanup.
     */
    public final Dimension getLastViewportSize() { return m_lastViewportSize; };

    /**
     * The engine writes the formatted time into a native StringVector, and its first entry is
     * returned.
     */
    public String getFormattedTime(long rawTime) {
        StringVector vec = new StringVector();
        waveformi.WVExecutive_formatTime(m_cPtr, rawTime, vec.getCPtr());
        return vec.getFirstString();
    }

    public final Cursor getMouseCursor() {
        // The engine reports a cursor id, which WaveformUtils maps to an AWT Cursor.
        int mouseCursorId = waveformi.WVExecutive_getMouseCursor(m_cPtr);
        return WaveformUtils.getMouseCursor(mouseCursorId);
    }
    /**
     * Same fetch-and-compare scheme as getGraphicsData, with its own cache, so a repeated name
     * payload gives null.
     */
    public WVNameValue.WVNameTreeMessage getNameTreeMessage() {
        int size = (int) waveformi.WVExecutive_getNameDataSize(m_cPtr);
        if (size == 0) {
            return null;
        }

        byte[] retBuf = new byte[size + 1];
        waveformi.WVExecutive_getNameDataByteArray(m_cPtr, retBuf, size);

        // return null when the data is unchanged since the last call
        if ((m_lastNameProtoBA != null) &&
            (retBuf.length == m_lastNameProtoBA.length) && Arrays.equals(retBuf, m_lastNameProtoBA)) {
            return null;
        }
        m_lastNameProtoBA = retBuf;
        return WaveformUtils.getNameTreeMessage(retBuf);
    }

    /**
     * Uses a cache of its own, so this check does not change whether getNameTreeMessage sees its
     * data as changed.
     */
    public WVNameValue.WVNameTreeMessage getAllObjectsNameTreeMessage() {
        int size = (int) waveformi.WVExecutive_getAllObjectDataSize(m_cPtr);
        if (size == 0) {
            return null;
        }

        byte[] retBuf = new byte[size + 1];
        waveformi.WVExecutive_getAllObjectDataByteArray(m_cPtr, retBuf, size);

        // return null when the data is unchanged since the last call
        if ((m_lastAllWaveObjectsProtoBA != null) &&
            (retBuf.length == m_lastAllWaveObjectsProtoBA.length) && Arrays.equals(retBuf, m_lastAllWaveObjectsProtoBA)) {
            return null;
        }
        m_lastAllWaveObjectsProtoBA = retBuf;
        return WaveformUtils.getNameTreeMessage(retBuf);
    }

    /**
     * Walks the quoted strings of the time-state JSON in order; the value is the quoted string
     * after "cursor1Time". Example: {"cursor1Time":"12.5 ns"} gives "12.5 ns", kept because its
     * first word "12.5" is numeric; a non-numeric value gives null.
     */
    public String getCursor1Time() {
        String jsonStr = getCurrentTimeStatesAsJsonString();

        List<String> stringsList = Strings.getAllQuotedStrings(jsonStr);
        int ii = 0;
        for (String str : stringsList) {
            if (str.equals("cursor1Time")) {
                String val = stringsList.get(ii + 1);
                return Strings.isNumeric(Strings.getFirstWord(val)) ? val : null;
            }
            ii++;
        }

        return null;
    }

    /**
     * Splits "12.5 ns" at the first space into 12.5 and "ns" and converts with HTimeUtils; any
     * missing part, bad number or failed conversion gives -1.
     */
    public double getCursor1TimeInNanonseconds() {
        String time = getCursor1Time();
        if (!Strings.isValid(time)) {
            return -1;
        }

        String arr[] = time.split(" ", 2);
        if (arr.length != 2) {
            return -1;
        }

        String timeVal = arr[0].trim();
        String timeUnit = arr[1].trim();

        Number timeNum = Strings.getNumber(timeVal);
        if (timeNum == null) {
            return -1;
        }

        if (!Strings.isValid(timeUnit)) {
            return -1;
        }

        try {
            return HTimeUtils.convertToNanoseconds(timeNum.doubleValue(), timeUnit);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Parses the time the same way as getCursor1TimeInNanonseconds, but returns its unit ("ns" for
     * "12.5 ns") or null.
     */
    public String getCursor1TimeUnit() {
        String time = getCursor1Time();
        if (!Strings.isValid(time)) {
            return null;
        }

        String arr[] = time.split(" ", 2);
        if (arr.length != 2) {
            return null;
        }

        String timeVal = arr[0].trim();
        String timeUnit = arr[1].trim();

        Number timeNum = Strings.getNumber(timeVal);
        if (timeNum == null) {
            return null;
        }

        if (!Strings.isValid(timeUnit)) {
            return null;
        }

        return timeUnit;
    }

    /**
     * Nothing is sent when the new text is not valid, the current time cannot be read, or the two
     * strings are equal.
     */
    public void setCursor1Time(String newCursor1TimeStr) {
        if (!Strings.isValid(newCursor1TimeStr)) {
            return;
        }

        String currCursor1Time = getCursor1Time();
        if (!Strings.isValid(currCursor1Time)) {
            return;
        }

        if (currCursor1Time.equals(newCursor1TimeStr)) {
            return;
        }

        // Only the cursor1Time key is sent, for example {"cursor1Time":"20 ns"}.
        String newTimestr = "{\"cursor1Time\":\"" + newCursor1TimeStr + "\"}";
        setCurrentStateAsJsonString(newTimestr);
    }

    /**
     * Gets preference/properties message.
     *
     * @return WVPrefsMessage from waveform engine
     */
    public WVPrefs.WVPrefsMessage getPrefsMessage() {
        // An empty string from the engine means no preferences and gives null, so initPreferences
        // leaves the colours as they are.
        String prefsProtobuf = waveformi.WVExecutive_getPrefsMessage(m_cPtr, "");
        if (prefsProtobuf.length() == 0) {
            return null;
        }
        return WaveformUtils.getPrefsMessage(prefsProtobuf);
    }

    /**
     * Gets Real settings message protobuf.
     *
     * @return WVRealSettings from waveform engine
     */
    public WVDialogs.WVRealSettings getRealSettings() {
        // The settings come as a serialised protobuf string and are decoded by WaveformUtils.
        String realSettingsProtobuf = waveformi.WVExecutive_getRealSettings(m_cPtr, "");
        return WaveformUtils.getRealSettings(realSettingsProtobuf);
    }

    /**
     * Returns current selected WaveObject Radix.
     * @return Radix String
     */
    public String getSelectedObjectRadix() {
        return  waveformi.WVExecutive_getSelectedObjectRadix(m_cPtr);
    }

    public boolean getSnapToEdgesState() { return waveformi.WVExecutive_getSnapToEdgesState(m_cPtr); };
    /**
     * Gives "" once the handle is zero or the executive is dead, so toString still works after
     * cleanup.
     */
    public String getTitle() {
        if (m_cPtr == 0 || m_isDead) {
            return "";
        }
        return waveformi.WVExecutive_getTitle(m_cPtr);
    }

    public final int getTooltipInitialDelay() { return waveformi.WVExecutive_getTooltipInitialDelay(m_cPtr); };
    public final String getTooltipTextDelayed() { return waveformi.WVExecutive_getTooltipTextDelayed(m_cPtr); };
    public final String getTooltipTextImmediate() { return waveformi.WVExecutive_getTooltipTextImmediate(m_cPtr); };

    /**
     * Same fetch-and-compare scheme as getNameTreeMessage, with a cache of its own for value data.
     */
    public WVNameValue.WVValueTreeMessage getValueListMessage() {
        int size = (int) waveformi.WVExecutive_getValueDataSize(m_cPtr);
        if (size == 0) {
            return null;
        }

        byte[] retBuf = new byte[size + 1];
        waveformi.WVExecutive_getValueDataByteArray(m_cPtr, retBuf, size);

        // return null when the data is unchanged since the last call
        if ((m_lastValueProtoBA != null) &&
            (retBuf.length == m_lastValueProtoBA.length) && Arrays.equals(retBuf, m_lastValueProtoBA)) {
            return null;
        }
        m_lastValueProtoBA = retBuf;
        return WaveformUtils.getValueTreeMessage(retBuf);
    }

    public final int getVSBExtentAmount() { return waveformi.WVExecutive_getVSBExtentAmount(m_cPtr); };
    public final int getVSBMaximum() { return waveformi.WVExecutive_getVSBMaximum(m_cPtr); };
    public final int getVSBValue() { return waveformi.WVExecutive_getVSBValue(m_cPtr); };
    public final String getWaveObjectToolTip(int waveObjectId) {
        return waveformi.WVExecutive_getWaveObjectTooltip(m_cPtr, waveObjectId);
    }

    /**
     * Returns the engine's wcfg as a long; the engine defines what the value stands for.
     */
    public long getWcfg() { return waveformi.WVExecutive_getWcfg(m_cPtr); };
    public boolean hasArrowDisplay() {
        return waveformi.WVExecutive_hasScreenAssociation(m_cPtr);
    }
    /**
     * True when a path was set through setDefaultWcfgPath or save and Strings.isValid accepts it.
     */
    public boolean hasDefaultWcfgPath() {
        return Strings.isValid(m_defaultWcfgPath);
    }
    public boolean hasFileName() {
        return Strings.isValid(getFileName());
    }
    public boolean hasMarkers() {
        return waveformi.WVExecutive_hasMarker(m_cPtr);
    }
    public boolean hasWaveObjectSelection() {
        if (m_isDead) {
            return false;
        }
        return waveformi.WVExecutive_hasWaveObjectSelection(m_cPtr);
    };
    /**
     * Reloads preferences and rebuilds the colour fields; an empty engine reply leaves the current
     * colours in place.
     */
    public void initPreferences() {
        // Waveform Preferences
        m_prefsMsg = getPrefsMessage();
        if (m_prefsMsg == null) {
            return;
        }
        _initColorPrefs();
    }
    public boolean isDead() { return m_isDead; };

    public String isFindValueValid(String pattern, String radix, int matchId) {
        return waveformi.WVExecutive_isFindValuePatternValid(m_cPtr, pattern, radix, matchId, "");
    }

    public boolean isHSBNearMax() {
        return waveformi.WVExecutive_isHSBNearMax(m_cPtr);
    }
    /**
     * Gives false without a native call when the executive is dead or has no handle.
     */
    public boolean isModified() {
        if (m_isDead || m_cPtr == 0) {
            return false;
        }
        return waveformi.WVExecutive_isModified(m_cPtr);
    };
    public boolean isReadOnly() { return waveformi.WVExecutive_isReadOnly(m_cPtr); };
    public final boolean isScrollTimerOn() { return waveformi.WVExecutive_isScrollTimerOn(m_cPtr); };
    public boolean isVSBNearMax() {
        return waveformi.WVExecutive_isVSBNearMax(m_cPtr);
    }

    /**
     * WaveformUtils turns the Swing event's modifier keys into the engine's modifier id.
     */
    public final void mouseLeftPressEvent(int x, int y, MouseEvent event) {
        waveformi.WVExecutive_mouseLeftPressEvent(m_cPtr, x, y, WaveformUtils.getKeyModifierId(event));
    }

    public final void mouseMoveEvent(int x, int y) { waveformi.WVExecutive_mouseMoveEvent(m_cPtr, x, y); };
    public String mouseReleaseEvent(int x, int y) { return waveformi.WVExecutive_mouseReleaseEvent(m_cPtr, x, y); };

    /**
     * Without an event the engine is told that no modifier key was held.
     */
    public void mouseSelectEvent(int waveObjectId) {
        waveformi.WVExecutive_mouseSelectEvent(m_cPtr, waveObjectId,
            WaveformConstant.WaveformCommonDefs.KeyModifiedNone.m_id);
    }

    public void mouseSelectEvent(int waveObjectId, MouseEvent event) {
        waveformi.WVExecutive_mouseSelectEvent(m_cPtr, waveObjectId,
            WaveformUtils.getKeyModifierId(event));
    }

    /**
     * Keyboard moves that take a KeyEvent pass its modifier id so the engine can tell a plain move
     * from a modified one.
     */
    public void moveBottom(KeyEvent event) { waveformi.WVExecutive_moveBottom(m_cPtr, WaveformUtils.getKeyModifierId(event)); };
    public final void moveCursorTo() { };
    public final void moveDivisionLeft() { waveformi.WVExecutive_moveDivisionLeft(m_cPtr); };
    public final void moveDivisionLeftSelect() { waveformi.WVExecutive_moveDivisionLeftSelect(m_cPtr); };
    public final void moveDivisionRight() { waveformi.WVExecutive_moveDivisionRight(m_cPtr); };
    public final void moveDivisionRightSelect() { waveformi.WVExecutive_moveDivisionRightSelect(m_cPtr); };
    public void moveDown(KeyEvent event) { waveformi.WVExecutive_moveDown(m_cPtr, WaveformUtils.getKeyModifierId(event)); };
    public final void moveEnd() { waveformi.WVExecutive_moveEnd(m_cPtr); };
    public final void moveEndSelect() { waveformi.WVExecutive_moveEndSelect(m_cPtr); };
    public final void moveLeft() { waveformi.WVExecutive_moveLeft(m_cPtr); };
    public final void moveLeftSelect() { waveformi.WVExecutive_moveLeftSelect(m_cPtr); };
    public void movePageDown(KeyEvent event) { waveformi.WVExecutive_movePageDown(m_cPtr, WaveformUtils.getKeyModifierId(event)); };
    public final void movePageLeft() { waveformi.WVExecutive_movePageLeft(m_cPtr); };
    public final void movePageLeftSelect() { waveformi.WVExecutive_movePageLeftSelect(m_cPtr); };
    public final void movePageRight() { waveformi.WVExecutive_movePageRight(m_cPtr); };
    public final void movePageRightSelect() { waveformi.WVExecutive_movePageRightSelect(m_cPtr); };
    public void movePageUp(KeyEvent event) { waveformi.WVExecutive_movePageUp(m_cPtr, WaveformUtils.getKeyModifierId(event)); };
    public final void moveRight() { waveformi.WVExecutive_moveRight(m_cPtr); };
    public final void moveRightSelect() { waveformi.WVExecutive_moveRightSelect(m_cPtr); };
    public final void moveStart() { waveformi.WVExecutive_moveStart(m_cPtr); };
    public final void moveStartSelect() { waveformi.WVExecutive_moveStartSelect(m_cPtr); };
    public void moveTop(KeyEvent event) { waveformi.WVExecutive_moveTop(m_cPtr, WaveformUtils.getKeyModifierId(event)); };
    public void moveUp(KeyEvent event) { waveformi.WVExecutive_moveUp(m_cPtr, WaveformUtils.getKeyModifierId(event)); };

    public final void nextMarker() { waveformi.WVExecutive_nextMarker(m_cPtr); };
    public final void nextTransition() { waveformi.WVExecutive_nextTransition(m_cPtr); };
    public final void nextTransitionSelect() { waveformi.WVExecutive_nextTransitionSelect(m_cPtr); };
    /**
     * Sends the time text to the engine and returns its reply string.
     */
    public String onGotoTime(String time) { return waveformi.WVExecutive_onGotoTime(m_cPtr, time, ""); };
    public void onSnapToEdges() { waveformi.WVExecutive_onSnapToEdges(m_cPtr); };
    public void paste(String clipboardContent, boolean isPlainText) { waveformi.WVExecutive_paste(m_cPtr, clipboardContent, isPlainText); };
    public final void previousMarker() { waveformi.WVExecutive_previousMarker(m_cPtr); };
    public final void previousTransition() { waveformi.WVExecutive_previousTransition(m_cPtr); };
    public final void previousTransitionSelect() { waveformi.WVExecutive_previousTransitionSelect(m_cPtr); };
    public void processModelEvent(long id) { waveformi.WVExecutive_processModelEvent(m_cPtr, id); };
    public void renameWaveObject(int waveObjectId,
        String newName) {
        waveformi.WVExecutive_renameWaveObject(m_cPtr, waveObjectId, newName);
    }
    /**
     * Reloads after the reset so m_prefsMsg and the colour fields match the engine's reset values.
     */
    public void resetPrefs() {
        waveformi.WVExecutive_resetPrefs(m_cPtr);
        initPreferences();
    }
    public void restoreWcfg() { waveformi.WVExecutive_restoreWcfg(m_cPtr); };
    /**
     * The file name is kept as the default wcfg path after the native save returns; an exception
     * from the save leaves the old path.
     */
    public void save(String fileName) {
        waveformi.WVExecutive_save(m_cPtr, fileName);
        m_defaultWcfgPath = fileName;
    }
    public final void scrollDown(int step) { waveformi.WVExecutive_scrollDown(m_cPtr, step); };
    public final void scrollHSBTo(int value) { waveformi.WVExecutive_scrollHSBTo(m_cPtr, value); };
    public final void scrollLeft(int step) { waveformi.WVExecutive_scrollLeft(m_cPtr, step); };
    public final void scrollPageDown() { waveformi.WVExecutive_scrollPageDown(m_cPtr); };
    public final void scrollPageLeft() { waveformi.WVExecutive_scrollPageLeft(m_cPtr); };
    public final void scrollPageRight() { waveformi.WVExecutive_scrollPageRight(m_cPtr); };
    public final void scrollPageUp() { waveformi.WVExecutive_scrollPageUp(m_cPtr); };
    public final void scrollRight(int step) { waveformi.WVExecutive_scrollRight(m_cPtr, step); };
    public final void scrollTimerEvent() { waveformi.WVExecutive_scrollTimerEvent(m_cPtr); };
    public final void scrollUp(int step) { waveformi.WVExecutive_scrollUp(m_cPtr, step); };
    public final void scrollVSBTo(int value) { waveformi.WVExecutive_scrollVSBTo(m_cPtr, value); };
    public void selectAllWaveObjects() { waveformi.WVExecutive_selectAllWaveObjects(m_cPtr); };
    public void selectFocusWaveObject(KeyEvent event) {
        waveformi.WVExecutive_selectFocusWaveObject(m_cPtr, WaveformUtils.getKeyModifierId(event));
    }

    /**
     * Sets Analog settings as serialized protobuf.
     *
     * @param analogSettings Analog preferences
     */
    public void setAnalogSettings(WVDialogs.WVAnalogSettings analogSettings) {
        // The settings message is encoded with HProtobufUtils before it is handed to the engine.
        waveformi.WVExecutive_setAnalogSettings(m_cPtr, HProtobufUtils.encodeMessage(analogSettings));
    }
    /**
     * The engine gets three entries: the name value, the value value, then 0.
     */
    public void setColumnWidths(int nameUid,
        int valueUid) {
        IntVector vec = new IntVector();
        vec.pushBack(nameUid);
        vec.pushBack(valueUid);
        vec.pushBack(0); // always push 0
        waveformi.WVExecutive_setColumnWidths(m_cPtr, vec.getCPtr());
    }

    public final void setCurrentWcfg() {
        WaveformUtils.debug("WaveformExecutive.setCurrentWcfg: " + this);
        waveformi.WVExecutive_setCurrentWcfg(m_cPtr);
    }
    public void setDefaultWcfgPath(String defaultWcfgPath) { m_defaultWcfgPath = defaultWcfgPath; }
    public void setFloatingRulerOnState(boolean isOn) { waveformi.WVExecutive_setFloatingRulerOnState(m_cPtr, isOn); };
    /**
     * Pushes the message to the engine and re-reads it, so the colour fields follow the new
     * preferences.
     */
    public void setPrefsMessage(String prefsMessage) {
        waveformi.WVExecutive_setPrefsMessage(m_cPtr, prefsMessage);
        initPreferences();
    }

    /**
     * Sets RealSettings.
     *
     * @param realSettings Real settings data protobuf
     */
    public void setRealSettings(WVDialogs.WVRealSettings realSettings) {
        waveformi.WVExecutive_setRealSettings(m_cPtr, HProtobufUtils.encodeMessage(realSettings));
    }

    public void setRowHeight(int waveObjectId,
        int rowHeight) {
        waveformi.WVExecutive_setHeight(m_cPtr, waveObjectId, rowHeight);
    }

    public void setSnapToEdgesState(boolean snap) { waveformi.WVExecutive_setSnapToEdgesState(m_cPtr, snap); };
    /**
     * No call is made after cleanup or without a handle. In robot mode the height grows by 500, so
     * 400x300 is sent as 400x800, and that adjusted size is what later calls compare against.
     */
    public final void setViewportSize(int width, int height) {
        if (m_cPtr == 0 || m_isDead) {
            return;
        }
        if (HSystem.isRobotRunningMode()) {
            height += 500;
        }
        Dimension dim = new Dimension(width, height);
        if (dim.equals(m_lastViewportSize)) {
            return;
        }
        m_lastViewportSize = dim;
        waveformi.WVExecutive_setViewportSize(m_cPtr, width, height);
    }

    public void setWaveformPreferencesFilePath(String prefsFile) {
        waveformi.WVExecutive_setPrefsFile(m_cPtr, prefsFile);
    }

    /**
     * Wraps the single id in a native IntVector so it uses the same engine call as the list
     * version.
     */
    public void setWaveObjectSelection(int waveObjectId) {
        IntVector iv = new IntVector();
        iv.pushBack(waveObjectId);
        waveformi.WVExecutive_setWaveObjectSelection(m_cPtr, iv.getCPtr());
    }

    /**
     * A null list sends an empty vector to the engine.
     */
    public void setWaveObjectSelection(List<Integer> waveObjectIds) {
        IntVector iv = new IntVector();
        if (waveObjectIds != null) {
            for (int waveObjectId : waveObjectIds) {
                iv.pushBack(waveObjectId);
            }
        }
        waveformi.WVExecutive_setWaveObjectSelection(m_cPtr, iv.getCPtr());
    }

    /**
     * Hands the id to the engine's selectWaveObject call.
     */
    public void showWaveformObject(int id ) {
        waveformi.WVExecutive_selectWaveObject(m_cPtr, id);
    }

    public final void swapCursors() { waveformi.WVExecutive_swapCursors(m_cPtr); };

    /**
     * Appends the engine's transition times and values to the caller's lists without clearing
     * them; entries are added pairwise in the engine's order.
     */
    public void getTransition(int waveId, ArrayList<String> time, ArrayList<String> values) {
        StringVector timeVec = new StringVector();
        StringVector valVec = new StringVector();
        waveformi.WVExecutive_getTransition(m_cPtr, waveId, timeVec.getCPtr(), valVec.getCPtr());
        time.addAll(timeVec.getAllStrings());
        values.addAll(valVec.getAllStrings());
    }

    @Override
    public String toString() { return getTitle(); }
    public final void unselectAll() { clearWaveObjectSelection(); };
    public final void zoomFull() { waveformi.WVExecutive_zoomFull(m_cPtr); };
    public final void zoomIn(int step) { waveformi.WVExecutive_zoomIn(m_cPtr, step); };
    public final void zoomOut(int step) { waveformi.WVExecutive_zoomOut(m_cPtr, step); };
    public final void zoomToSelection() { waveformi.WVExecutive_zoomToSelection(m_cPtr); };
    /**
     * Both ends get the same unit suffix: values 100 and 200 with isNs false become "100ps" and
     * "200ps".
     */
    public void zommRangeNs(long startTimeNs, long endTimeNs, boolean isNs) {
        waveformi.WVExecutive_zoomRange(m_cPtr, Long.toString(startTimeNs) + (isNs ? "ns" : "ps"),
            Long.toString(endTimeNs) + (isNs ? "ns" : "ps"));
    }
    public void loadZoomSettings() { waveformi.WVExecutive_loadZoomSettings(m_cPtr); }
    /**
     * The time is sent with an "ns" suffix, or "ps" when isNs is false, as in zommRangeNs.
     */
    public void highlightTransaction(int signal, long timeInNs, boolean isNs) {
        waveformi.WVExecutive_hightlightWaveItem(m_cPtr, signal, Long.toString(timeInNs) + (isNs ? "ns" : "ps"));
    }
    public void scrollTo(int signal) { waveformi.WVExecutive_scrollTo(m_cPtr, signal);}

    public void clearHighlightTransaction() { waveformi.WVExecutive_clearHighlightWaveItem(m_cPtr); }

    /**
     * Needs m_prefsMsg to be set, which initPreferences checks first. The background colour is
     * kept so the view is told only when it actually changes.
     */
    private void _initColorPrefs() {
        Color currentBgColor = m_nameValueBgColor;

        WVPrefs.WVColorPrefs colorPrefs = m_prefsMsg.getColorPrefs();
        m_colorPrefsList = new ArrayList<Pair<String, Color>>(colorPrefs.getColoredObjectsCount());
        // The three colours are set to null so the first coloured object whose description
        // matches, ignoring case, sets each one.
        m_nameValueBgColor = null;
        m_nameValueFgColor = null;
        m_waveformTextColor = null;
        for (WVPrefs.WVColoredObject colorObj : colorPrefs.getColoredObjectsList()) {
            Pair<String, Color> p = new Pair<String, Color>(colorObj.getDescription(),
                    new Color(colorObj.getRed(), colorObj.getGreen(), colorObj.getBlue()));
            m_colorPrefsList.add(p);

            if (m_nameValueBgColor == null && p.getObj1().equalsIgnoreCase(
                "Name/Value Area Background")) {
                m_nameValueBgColor = p.getObj2();
            }
            if (m_nameValueFgColor == null && p.getObj1().equalsIgnoreCase(
                "Name/Value Area Text")) {
                m_nameValueFgColor = p.getObj2();
            }
            if (m_waveformTextColor == null && p.getObj1().equalsIgnoreCase(
                "Waveform Text")) {
                m_waveformTextColor = p.getObj2();
            }
        }

        // A colour with no matching description falls back to its WaveformConstant default.
        if (m_nameValueBgColor == null) {
            m_nameValueBgColor = WaveformConstant.WAVEFORM_NAME_VALUE_BACKGROUND_COLOR;
        }
        if (m_nameValueFgColor == null) {
            m_nameValueFgColor = WaveformConstant.WAVEFORM_NAME_VALUE_FOREGROUND_COLOR;
        }
        if (m_waveformTextColor == null) {
            m_waveformTextColor = WaveformConstant.WAVEFORM_TEXT_COLOR;
        }

        // The content panel updates only when the background differs from before, which needs
        // m_view to still be set.
        if (currentBgColor != null && !currentBgColor.equals(m_nameValueBgColor)) {
            m_view.m_contentPanel.updateNameValueBackgroundColor();
        }
    }

    // static method
    public static void initRowWidthHeight() {
        // Sets the engine's default row height to the look-and-feel's tree row height plus one,
        // for example 16 becomes 17.
        _setDefaultRowHeight(UIManager.getDefaults().getInt("Tree.rowHeight") + 1);

        // Metrics come from the default monospace font, and the width of "A" is used as the
        // character width.
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(SwingUtils.getDefaultMonospaceFont());
        _setFontHeightAndWidth(fm.getHeight(), SwingUtilities.computeStringWidth(fm, "A"));
        _setFontMetrics(fm);
    }

    public static void newWcfg() { waveformi.WVExecutive_newWcfg(); };
    public static void openWcfg(String fileName) { waveformi.WVExecutive_openWcfg(fileName); };
    public static void setDefaultMarginHeight(int topMargin) { waveformi.WVExecutive_setTopMargin(topMargin); };

    private static void _setDefaultRowHeight(int rowHeight) { waveformi.WVExecutive_setDefaultRowHeight(rowHeight); };
    private static void _setFontMetrics(FontMetrics fm) {
        // Under OS font scaling only the height is unscaled; the width, point size, ascent and
        // descent are passed as measured.
        int height = fm.getHeight();
        int size = fm.getFont().getSize();
        if (SwingUtils.isOsFontScaling()) {
            height = SwingUtils.unscaleSize(height);
        }
        waveformi.WVExecutive_setFontMetrics(height, SwingUtilities.computeStringWidth(fm, "A"),
            size, fm.getAscent(), fm.getDescent());
    };
    private static void _setFontHeightAndWidth(int height,
        int width) {
        // Unscales the height the same way as _setFontMetrics before the engine gets it; the width
        // is passed unchanged.
        if (SwingUtils.isOsFontScaling()) {
            height = SwingUtils.unscaleSize(height);
        }
        waveformi.WVExecutive_setFontHeightAndWidth(height, width);
    };
}
