/*
 * Gathers static helpers for the waveform views. Protobuf strings from the executive are decoded
 * into typed menu, tree, name/value, preference and dialog messages, and key modifiers and cursor
 * ids are mapped to Swing values. Configuration files are created, opened and saved through file
 * choosers, confirmation dialogs and ProgressDialog tasks that call WaveformExecutive, and a
 * prompted save is announced through the shared static event manager. The diff helpers keep a
 * second view in step with a first: they copy its time state as JSON, shift times by the diff
 * toolbar offset, match panel sizes, and move both cursors to a common next or previous
 * transition, with each view's diff pause flag set during the update. The number formatter, event
 * manager and drag-and-drop id list are static and shared by every caller.
 */
package ui.views.waveform.util;

import com.google.protobuf.Message;
import com.jidesoft.swing.JideCursors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.common.protobuf.HProtobufUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HTimeUtils;
import ui.views.waveform.WaveformView;
import ui.views.waveform.diff.WaveformDiffToolBarPanel;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVMenu;
import ui.views.waveform.executive.protobuf.WVNameValue;
import ui.views.waveform.executive.protobuf.WVPrefs;
import ui.views.waveform.executive.protobuf.WVTree;
import ui.views.workspace.BaseWorkspace;

@SuppressWarnings("unused")
public class WaveformUtils
{
    // waveform preferences
    private static final String WAVEFORM_PREFERENCES_ROOT_DIRECTORY_NAME = "waveform";

    /**
     * Joined under the waveform directory by getWaveformPreferencesFilePath.
     */
    private static final String WAVEFORM_PREFERENCES_FILE_NAME = "wv.ini";

    // object IDs used to drive the drag and drop simulation
    private static ArrayList<Long> ms_dragAndDropSimulationObjectIDs = null;

    /**
     * Always writes three decimals and groups thousands with commas.
     */
    private static final DecimalFormat ms_formatter = new DecimalFormat("#,###.000");

    // --------------------------------------------------
    // Event manager used to notify waveform listeners
    // --------------------------------------------------
    public static HEventMgr ms_eventMgr = new HEventMgr();

    // --------------------------------------------------
    // Colors
    // --------------------------------------------------
    public static Color getColor(int rgb)
    {
        return HColorUtils.generateColor(rgb);
    }

    // --------------------------------------------------
    // Debug Messages
    // --------------------------------------------------
    public static void debug(String text)
    {
        // Does nothing unless waveform debugging is enabled. Non-empty text without a trailing
        // newline gets one appended.
        if (!HSystem.isDebugWaveform())
            return;

        if ((text.length() > 0) && (!text.endsWith("\n")))
            text += "\n";

        // Separator lines starting with "----" and blank text print as they are; anything else
        // gets the "Waveform Debug: " prefix.
        if ((text.startsWith("----") || text.trim().length() == 0))
            HSystem.out(text, true);
        else
            HSystem.out("Waveform Debug: " + text, true);
    }

    // --------------------------------------------
    // Paint bottom line separator
    // --------------------------------------------
    public static int paintBottomSeparator(JComponent comp, Graphics2D g2D, Color bgColor)
    {
        // Passes -1 so the line position is derived from the parent's height with the default
        // bottom margin.
        return paintBottomSeparator(comp, g2D, bgColor, WaveformConstant.WAVEFORM_BOTTOM_MARGIN, -1);
    }

    /**
     * Draws a one-pixel white line across the component's width at y, fills everything below it
     * with bgColor, and returns the y used. The component must have a parent, because its bounds
     * are read.
     */
    public static int paintBottomSeparator(JComponent comp, Graphics2D g2D, Color bgColor, int bottomMargin, int y)
    {
        Rectangle bounds       = comp.getBounds();
        Rectangle parentBounds = comp.getParent().getBounds();
        int x1 = 0;
        int x2 = 0;

        g2D.setColor(Color.WHITE);
        g2D.setStroke(HGraphicsUtils.createStroke(1));

        if (y == -1)
        {
            // Example: parent height 400, component y 50 and margin 20 give y = 330 in component
            // coordinates, or 333 on Linux.
            y = (int) parentBounds.getHeight()-bounds.y-bottomMargin;
            if(HSystem.isLinux())    
                y += 3;
        }

        x2 = bounds.width;
        g2D.drawLine(x1, y, x2, y);

        g2D.setColor(bgColor);
        // The fill starts one pixel under the line and uses the parent's full height, so it covers
        // the area below the line down to the component's bottom.
        g2D.fillRect(0, y+1, bounds.width, parentBounds.height);

        return y;
    }

    /**
     * Applies the same y rule as paintBottomSeparator without painting, so callers get the same
     * line position for the same arguments; any y other than -1 is returned unchanged.
     */
    public static int getBottomSeparatorLocation(JComponent comp, int bottomMargin, int y)
    {
        Rectangle bounds       = comp.getBounds();
        Rectangle parentBounds = comp.getParent().getBounds();

        if (y == -1)
        {
            y = (int) parentBounds.getHeight()-bounds.y-bottomMargin;
            if(HSystem.isLinux())    
                y += 3;
        }

        return y;
    }

    // --------------------------------------------
    // Menu messages
    // --------------------------------------------
    public static WVMenu.WVMenuMessage getMenuMessage(String menuProtobuf)
    {
        // A null or invalid string yields null before any decoding.
        if (!Strings.isValid(menuProtobuf)) return null;

        // Decodes the string with HProtobufUtils.decodeMessage, merges the bytes into a fresh
        // builder of the target type and casts the built message. A parse IOException is logged
        // and null is returned, so callers must check for null.
        Message.Builder buffer = WVMenu.WVMenuMessage.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(menuProtobuf);

        try
        {
            return (WVMenu.WVMenuMessage) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    // --------------------------------------------
    // Name/Value messages
    // --------------------------------------------
    public static WVNameValue.WVValueTreeMessage getValueTreeMessage(String valueProtobuf)
    {
        // Uses the same decode, merge and build steps as getMenuMessage, for a value tree; no
        // validity check is made on the input string first.
        Message.Builder buffer = WVNameValue.WVValueTreeMessage.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(valueProtobuf);

        try
        {
            return (WVNameValue.WVValueTreeMessage) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * Byte-array variant that skips the decode step and merges the given bytes directly; returns
     * null on a parse IOException.
     */
    public static WVNameValue.WVValueTreeMessage getValueTreeMessage(byte[] valueBytes)
    {
        Message.Builder buffer = WVNameValue.WVValueTreeMessage.newBuilder();

        try
        {
            return (WVNameValue.WVValueTreeMessage) buffer.mergeFrom(valueBytes, 0, valueBytes.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * Name-tree counterpart of getValueTreeMessage(String); returns null on a parse failure.
     */
    public static WVNameValue.WVNameTreeMessage getNameTreeMessage(String nameProtobuf)
    {
        Message.Builder buffer = WVNameValue.WVNameTreeMessage.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(nameProtobuf);

        try
        {
            return (WVNameValue.WVNameTreeMessage) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * Byte-array variant for name trees; the bytes are merged without decoding.
     */
    public static WVNameValue.WVNameTreeMessage getNameTreeMessage(byte[] nameBytes)
    {
        Message.Builder buffer = WVNameValue.WVNameTreeMessage.newBuilder();

        try
        {
            return (WVNameValue.WVNameTreeMessage) buffer.mergeFrom(nameBytes, 0, nameBytes.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    // --------------------------------------------
    // Preferences messages
    // --------------------------------------------
    public static WVPrefs.WVPrefsMessage getPrefsMessage(String prefsProtobuf)
    {
        // Parses a preferences message with the same steps and null-on-failure rule.
        Message.Builder buffer = WVPrefs.WVPrefsMessage.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(prefsProtobuf);

        try
        {
            return (WVPrefs.WVPrefsMessage) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    // --------------------------------------------
    // Various Dialog messages
    // --------------------------------------------
    public static WVDialogs.WVRealSettings getRealSettings(String realSettingsProtobuf)
    {
        // Parses real-value dialog settings in the same way as the other string parsers.
        Message.Builder buffer = WVDialogs.WVRealSettings.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(realSettingsProtobuf);

        try
        {
            return (WVDialogs.WVRealSettings) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * Parses analog dialog settings in the same way.
     */
    public static WVDialogs.WVAnalogSettings getAnalogSettings(String analogSettingsProtobuf)
    {
        Message.Builder buffer = WVDialogs.WVAnalogSettings.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(analogSettingsProtobuf);

        try
        {
            return (WVDialogs.WVAnalogSettings) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    // --------------------------------------------
    // Tree messages
    // --------------------------------------------
    public static WVTree.WVTreeMessage getTreeMessage(String treeProtobuf)
    {
        // Parses a tree message in the same way; returns null when parsing fails.
        Message.Builder buffer = WVTree.WVTreeMessage.newBuilder();
        byte[] outBuf = HProtobufUtils.decodeMessage(treeProtobuf);

        try
        {
            return (WVTree.WVTreeMessage) buffer.mergeFrom(outBuf, 0, outBuf.length-1).build();
        }
        catch(IOException e)
        {
            HSystem.debug(e);
        }

        return null;
    }

    // --------------------------------------------
    // Special/Function key modifier
    // --------------------------------------------
    public static int getKeyModifierId(MouseEvent event)
    {
        // A null mouse event counts as no modifiers; the KeyEvent overload has no such check.
        if (event == null) return WaveformConstant.WaveformCommonDefs.KeyModifiedNone.m_id;
        return getKeyModifierId(event.isAltDown(), event.isControlDown(), event.isShiftDown());
    }

    public static int getKeyModifierId(KeyEvent event)
    {
        return getKeyModifierId(event.isAltDown(), event.isControlDown(), event.isShiftDown());
    }

    public static int getKeyModifierId(boolean isAltDown, boolean isCtrlDown, boolean isShiftDown)
    {
        // Each pressed key ORs its own flag into the None base, so Ctrl+Shift yields None | Ctrl |
        // Shift and the receiver can test each flag on its own.
        int keyModifier = WaveformConstant.WaveformCommonDefs.KeyModifiedNone.m_id;
        if (isAltDown)   keyModifier |= WaveformConstant.WaveformCommonDefs.KeyModifiedAlt.m_id;
        if (isCtrlDown)  keyModifier |= WaveformConstant.WaveformCommonDefs.KeyModifiedCtrl.m_id;
        if (isShiftDown) keyModifier |= WaveformConstant.WaveformCommonDefs.KeyModifiedShift.m_id;

        return keyModifier;
    }

    // --------------------------------------------
    // Mouse cursor
    // --------------------------------------------
    public static Cursor getMouseCursor(int mouseCursorId)
    {
        // The closed hand maps to the AWT move cursor. Any id not listed here falls through to the
        // default arrow at the end.
        if (mouseCursorId == WaveformConstant.WaveformCommonDefs.MouseCursorArrow.m_id)
            return SwingUtils.DEFAULT_CURSOR;

        else if (mouseCursorId == WaveformConstant.WaveformCommonDefs.MouseCursorOpenHand.m_id)
            return SwingUtils.HAND_CURSOR;

        else if (mouseCursorId == WaveformConstant.WaveformCommonDefs.MouseCursorCloseHand.m_id)
            return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

        // Jide split cursor
        else if (mouseCursorId == WaveformConstant.WaveformCommonDefs.MouseCursorSplitH.m_id)
            return JideCursors.getPredefinedCursor(20);

        return SwingUtils.DEFAULT_CURSOR;
    }

    // --------------------------------------------
    // Graphics.xgd file(s)
    // --------------------------------------------
    public static ByteArrayInputStream getGraphicsData(String graphicsData)
    {
        // Both overloads pass the XGD payload straight to HProtobufUtils.processXgd and return its
        // stream.
        return HProtobufUtils.processXgd(graphicsData);
    }

    public static ByteArrayInputStream getGraphicsData(byte[] xgdBytes)
    {
        return HProtobufUtils.processXgd(xgdBytes);
    }

    // ------------------------------------------
    // Get waveform preferences path
    // ------------------------------------------
    public static String getWaveformPreferencesFilePath()
    {
        try
        {
            // mkdir creates only the last directory level. Any exception is logged, and the path
            // is still returned even if the directory could not be made.
            File file = new File(HSystem.getPreferencesDirectoryPath() + WAVEFORM_PREFERENCES_ROOT_DIRECTORY_NAME);
            if (!file.exists()) file.mkdir();
        }
        catch(Exception e)
        {
            HSystem.debug(e);
        }

        // Builds the path from the preferences directory, "waveform", a forward slash and
        // "wv.ini", then normalizes it with getCanonicalPath. No separator is added after the
        // preferences path, so it must already end with one.
        return HFileUtils.getCanonicalPath(HSystem.getPreferencesDirectoryPath()
                                           + WAVEFORM_PREFERENCES_ROOT_DIRECTORY_NAME
                                           + HFileUtils.LINUX_FILE_SEPARATOR_STR
                                           + WAVEFORM_PREFERENCES_FILE_NAME);
    }

    // ------------------------------------------
    // New / Open / Save waveform configuration
    // ------------------------------------------
    public static void newWaveformConfiguration(Component parent)
    {
        // Runs WaveformExecutive.newWcfg inside a ProgressDialog. The task cannot be cancelled,
        // has an indeterminate bar that is not shown at once, and does nothing when it ends.
        LongTask task = new LongTask()
        {
            private static final String TITLE = "New Waveform Configuration";

            @Override
            public String getTaskTitle()
            {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage()
            {
                return "New Waveform Configuration";
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                WaveformExecutive.newWcfg();
            }

            @Override
            public void endTask(int state)
            {
            }

            @Override
            public boolean isIndeterminate()
            {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately()
            {
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(parent, task);
        dlg.startLongTask();
    }

    /**
     * Returns false only when the user dismisses the file chooser. Every other path returns true,
     * including a null view or executive.
     */
    public static boolean saveWaveformConfiguration(WaveformView view, String fileName, boolean isForce)
    {
        if (view != null && view.m_executive != null)
        {
            // With a valid name and isForce set, the file is written with no prompt and no event
            // is fired.
            if ((Strings.isValid(fileName)) && isForce)
            {
                // already has a file name or default waveform save path specified (no prompting)
                if (view.m_executive != null)
                    view.m_executive.save(fileName);
            }

            else
            {
                // The chooser's initial name comes first from the given name, then from the
                // executive's default wcfg path, then from its current file name.
                String[] extensions = {"wcfg"};

                // check any previously saved filenames
                String fName = Strings.isValid(fileName) ? fileName
                             : view.m_executive.hasDefaultWcfgPath() ? view.m_executive.getDefaultWcfgPath()
                             : view.m_executive.getFileName();

                fileName = HFileChooser.selectFile(view.getTopLevelFrame(), "Save Waveform", extensions,
                                                   HFileView.getTypeDescription("wcfg"), fName, true);
                // Null means the chooser was dismissed, so nothing is saved and no event fires.
                if (fileName == null) return false;

                // append extension
                if (!HFileUtils.containsExtension(fileName, "wcfg"))
                    fileName = HFileUtils.appendExtension(HFileUtils.getPathWithoutExtension(fileName), "wcfg");

                if (view.m_executive != null)
                    view.m_executive.save(fileName);

                // Only the prompted path fires event 289. It carries the view as source and the
                // chosen file name, and reaches listeners registered through addEventListener.
                HEvent event = new HEvent(289, view, fileName);
                fireEvent(event);
            }

            return true;
        }

        return true;
    }

    public static void openWaveformConfiguration(BaseWorkspace workspace)
    {
        String[] extensions = {"wcfg"};
        String fileName = HFileChooser.selectFile(workspace.getMainWindow(), "Open Waveform Configuration", extensions, HFileView.getTypeDescription("wcfg"), false);
        if (fileName == null) return;

        // already open?
        if (containsWaveform(workspace, fileName)) {
            // The check is an exact string match against the file names of open views. On a match,
            // an error dialog is shown and nothing is opened.
            String msg = "Waveform configuration '" + HFileUtils.getFileName(fileName)
                    + "' is already open. Please choose another waveform configuration.";
            HOptionPane.showMessageDialog(workspace, msg, "Open Waveform Configuration", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Same non-cancellable, indeterminate task shape as newWaveformConfiguration, but it runs
        // openWcfg with the chosen name; the anonymous class captures fileName, so fileName must
        // stay effectively final.
        LongTask task = new LongTask()
        {
            private static final String TITLE = "Open Waveform Configuration";

            @Override
            public String getTaskTitle()
            {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage()
            {
                return "Open Waveform Configuration";
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                WaveformExecutive.openWcfg(fileName);
            }

            @Override
            public void endTask(int state)
            {
            }

            @Override
            public boolean isIndeterminate()
            {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately()
            {
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(workspace.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * Returns true when the caller may proceed, meaning all were saved or discarded. It returns
     * false on Cancel, on a closed dialog, or when a file chooser is dismissed.
     */
    public static boolean processSaveAllWaveforms(ArrayList<WaveformView> modified)
    {
        String[] buttons;
        String   msg;
        int reply;

        // A single modified view goes through the per-view prompt, with that method's
        // regression-mode and file-name rules.
        if (modified.size() == 1) {
            return processSaveWaveformConfiguration(modified.get(0));
        }

        else
        {
            // Example: three modified views give a message that begins with '3' waveform
            // configurations.
            msg = "'" + modified.size() + "' waveform configurations have been modified. Do you want to save these changes?";
            buttons = new String[] {"Save", "Discard", "Cancel"};
            reply =
                    HOptionPane.showConfirmDialog(HSystem.getActiveTopLevelWindow(),
                                                  msg,
                                                  "Save Waveform Configurations",
                                                  JOptionPane.YES_NO_CANCEL_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE,
                                                  buttons,
                                                  "Cancel");

            // Any reply other than Save or Discard, including closing the dialog, reaches the
            // final branch and cancels.
            if (reply == JOptionPane.YES_OPTION)
            {
                // save (or prompt to save) all modified waveform tabs
                for (WaveformView view : modified)
                {
                    view.m_executive.setCurrentWcfg();

                    // Views with a file name are written without prompting; the others open the
                    // chooser. Dismissing the chooser ends the loop with false: views saved
                    // earlier in the loop stay saved and later ones are left alone.
                    if (view.m_executive.hasFileName() && Strings.isValid(view.m_executive.getFileName()))
                        saveWaveformConfiguration(view, view.m_executive.getFileName(), true);
                    else
                    {
                        if (!saveWaveformConfiguration(view, null, false))
                            return false;
                    }

                    if (HSystem.isRobotRunningMode())
                        Thread.yield();
                }

                return true;
            }

            else if (reply == JOptionPane.NO_OPTION)
            {
                return true;
            }

            else
            {
                return false;
            }
        }
    }

    public static boolean processSaveWaveformConfiguration(WaveformView view)
    {
        // In regression non-robot mode the prompt is skipped and true is returned, so nothing is
        // saved.
        if (HSystem.isRegressionNonRobotMode()) return true;

        // Prompts only for a modified view that has a file name or a default wcfg path. An
        // unmodified view, or a modified view with neither, returns true with no prompt.
        if (view.m_executive.isModified()
            && (view.m_executive.hasFileName() || view.m_executive.hasDefaultWcfgPath()))
        {
            String   msg = "Waveform '" + view.m_executive.getTitle() + "' configuration has been modified. Do you want to save these changes?";
            String[] buttons = new String[] {"Save", "Discard", "Cancel"};
            int      reply =
                            HOptionPane.showConfirmDialog(HSystem.getActiveTopLevelWindow(),
                                                          msg,
                                                          "Save Waveform Configuration",
                                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                                          JOptionPane.QUESTION_MESSAGE,
                                                          buttons,
                                                          "Cancel");
            if (reply == JOptionPane.YES_OPTION)
            {
                // Without a usable file name the chooser opens, starting from the default wcfg
                // path when one exists.
                if (view.m_executive.hasFileName() && Strings.isValid(view.m_executive.getFileName()))
                    return saveWaveformConfiguration(view, view.m_executive.getFileName(), true);

                else
                    return saveWaveformConfiguration(view, null, false);
            }

            else if (reply != JOptionPane.NO_OPTION)
            {
                // Cancel or closing the dialog returns false; Discard falls through to the final
                // true.
                return false;
            }
        }

        return true;
    }

    /**
     * Collects names only from views whose executive reports a file name. Untitled views are left
     * out, so they never match in containsWaveform.
     */
    public static ArrayList<String> getAllOpenWavefomFileNames(BaseWorkspace workspace) {
        ArrayList<String> fnames = new ArrayList<>();

        for (WaveformView wv : workspace.getAllWaveformViews()) {
            if (wv.m_executive.hasFileName())
                fnames.add(wv.m_executive.getFileName());
        }

        return fnames;
    }

    public static boolean containsWaveform(BaseWorkspace workspace, String fileName) {
        ArrayList<String> fnames = getAllOpenWavefomFileNames(workspace);
        return fnames.contains(fileName);
    }

    /**
     * Picks a neighbour of the given view: the next view, or the previous one when the given view
     * is last. Example with three views: index 0 gives index 1, index 1 gives index 2, index 2
     * gives index 1. Returns null when the view is alone or not in the list.
     */
    public static WaveformView getAdjacentActiveWaveform(WaveformView currentWaveformView) {
        ArrayList<WaveformView> views = currentWaveformView.getBaseTab().getWorkspace().getAllWaveformViews();
        if (views.isEmpty()) {
            return null;
        }

        int loc                 = views.indexOf(currentWaveformView);
        WaveformView activeView = null;

        if ( (loc == -1) || (views.size() == 1)) {
            return null;
        }

        if (loc == 0) {
            activeView = views.get(1);
        }
        else if  (loc == views.size()-1) {
            activeView = views.get(views.size()-2);
        }
        else {
            activeView = views.get(loc+1);
        }

        return activeView;
    }

    // --------------------------------------------
    // Drag and Drop
    // --------------------------------------------
    public static void setDragAndDropSimulationObjectIDs(ArrayList<Long> dragAndDropSimulationObjectIDs)
    {
        // Keeps the caller's list reference as given. The field is null until this is called.
        ms_dragAndDropSimulationObjectIDs = dragAndDropSimulationObjectIDs;
    }

    public static ArrayList<Long> getDragAndDropSimulationObjectIDs()
    {
        return ms_dragAndDropSimulationObjectIDs;
    }

    // --------------------------------------------
    // Event management
    // --------------------------------------------
    public static void addEventListener(HEventListener l)
    {
        ms_eventMgr.addListener(l);
    }

    public static void removeEventListener(HEventListener l)
    {
        ms_eventMgr.removeListener(l);
    }

    public static void fireEvent(HEvent event)
    {
        // In GUI mode on the event dispatch thread, listeners run inline. Otherwise the call is
        // queued on the EDT, and invokeAndWait blocks this thread until every listener has
        // returned.
        if ((HSystem.isGuiMode() && SwingUtilities.isEventDispatchThread()))
            ms_eventMgr.fireEvent(event);
        else
        {
            // Exceptions from invokeAndWait, including one wrapping a listener's failure, are
            // caught and dropped, so fireEvent never passes them to its caller.
            try
            {
                SwingUtilities.invokeAndWait(() ->
                {
                    ms_eventMgr.fireEvent(event);
                });
            }
            catch(Exception e)
            {
                // ignore exceptions
            }
        }
    }

    public static WVNameValue.WVNameNode getNameNode(WaveformView view, int waveObjectID)
    {
        return view.getNameTree().getNameNode(waveObjectID);
    }

    // ------------------------------------------
    // Sync Two Waveform states
    // ------------------------------------------
    public static void syncTwoWaveformStates(WaveformView view1, WaveformView view2)
    {
        // Copies view1's time state to view2 as a JSON string; a missing or invalid string leaves
        // view2 untouched.
        String view1JsonStr = view1.getExecutive().getCurrentTimeStatesAsJsonString();
        if (!Strings.isValid(view1JsonStr))
        {
            return;
        }

        // must delete current markers before replaying state
        view2.m_executive.deleteAllMarkers();

        view2.m_executive.setCurrentStateAsJsonString(view1JsonStr);
        
        WaveformDiffToolBarPanel diffToolbar1 = view1.getDiffToolBarPanel();
        WaveformDiffToolBarPanel diffToolbar2 = view2.getDiffToolBarPanel();

        // Toolbar values are copied only when both views have a diff toolbar. view2's toolbar is
        // paused while its combo selection and time offset are set, then unpaused.
        if ( (diffToolbar1 != null) && (diffToolbar2 != null) ) {            
            diffToolbar2.setPaused(true);
            
            if ( (diffToolbar1.getComboBox() != null) && (diffToolbar2.getComboBox() != null) ) {
                diffToolbar2.getComboBox().setSelectedValue(diffToolbar1.getComboBox().getSelectedValue());
            }

            if ( (diffToolbar1.getTimeOffsetSpinner() != null) && (diffToolbar2.getTimeOffsetSpinner() != null) ) {
                diffToolbar2.getTimeOffsetSpinner().setValue(diffToolbar1.getTimeOffsetSpinner().getValue());
            }
            diffToolbar2.setPaused(false);
        }
    }

    // ------------------------------------------
    // Diff Two Waveform states
    // ------------------------------------------
    public static void syncTwoWaveformStatesForDiff(WaveformView view1, WaveformView view2, boolean isSyncTimeUnits, boolean showMessage)
    {
        // Both JSON strings must be valid. view2's string is kept so the end of the method can
        // tell whether anything changed.
        String view1JsonStr = view1.getExecutive().getCurrentTimeStatesAsJsonString();
        String view2JsonStr = view2.getExecutive().getCurrentTimeStatesAsJsonString();

        if (!Strings.isValid(view1JsonStr, view2JsonStr)) {
            return;
        }

        WaveformDiffToolBarPanel diffToolbarPanel_1  = view1.getDiffToolBarPanel();
        WaveformDiffToolBarPanel diffToolbarPanel_2  = view2.getDiffToolBarPanel();
        // Offset and unit come from view1's toolbar when it has a spinner, otherwise from view2's.
        WaveformDiffToolBarPanel diffToolBarPanel = ( (diffToolbarPanel_1 != null) && (diffToolbarPanel_1.getTimeOffsetSpinner() != null) )
                                                  ? diffToolbarPanel_1
                                                  : diffToolbarPanel_2;
        // The spinner value is narrowed to float before widening to double, so the offset carries
        // float precision.
        double timeOffset         = diffToolBarPanel.m_timeOffsetSpinner.getValue().floatValue();
        String timeOffsetUnit     = (String)diffToolBarPanel.m_timeOffsetUnitsCB.getSelectedValue();

        // The rewritten state starts from view1's JSON: view2 gets view1's state, with times
        // shifted when an offset is set.
        String newView2JsonStr = view1JsonStr;

        // wave2 start is offset
        if (timeOffset != 0)
        {
            // Every quoted string is visited in order. Only strings of the form number, space,
            // unit are shifted, and each keeps its own unit.
            List<String> stringsList = Strings.getAllQuotedStrings(newView2JsonStr);
            int searchFrom = 0;

            for(String strVal : stringsList)
            {
                // it's a string, not a number
                if (!Strings.isNumeric(Strings.getFirstWord(strVal)))
                    continue;

                String[] arr = strVal.split(" ", 2);
                if (arr.length != 2)
                    continue;

                String currVal = arr[0].trim();
                // keep original units whether "ns", "fs", "ms", "ps", etc.
                String unit    = arr[1].trim();
                if (!Strings.isValid(unit))
                    continue;

                Number num = Strings.getNumber(currVal);
                if (num == null)
                    continue;

                // Both operands are converted to nanoseconds, so mixed units combine. Example: "10
                // ns" with a 2 ns offset becomes 12 ns when view2 is view1's diff slave and 8 ns
                // otherwise; "1500 ps" less 1 ns becomes 0.5 ns.
                double valNS = HTimeUtils.convertToNanoseconds(num.doubleValue(), unit);
                double timeOffsetNS = HTimeUtils.convertToNanoseconds(timeOffset, timeOffsetUnit);
                double newValNS = view1.isDiffSlaveWaveform(view2) ? valNS+timeOffsetNS
                                                               : valNS-timeOffsetNS;

                // With showMessage set, a negative shifted time stops the whole rewrite. An
                // information dialog is shown unless one is already open, the spinner is reset to
                // 0 while paused, and view2 is left unchanged. Without showMessage the negative
                // value is written.
                if (showMessage && (newValNS < 0) )
                {
                    if (!HOptionPane.hasCurrentOptionPaneDialog())
                    {
                        String msg = "The start of the bottom view cannot be offset to a value less than 0.0 " + unit;
                        HOptionPane.showMessageDialog(diffToolBarPanel, msg, "Time Offset ", JOptionPane.INFORMATION_MESSAGE, true);
                    }

                    diffToolBarPanel.setPaused(true);
                    diffToolBarPanel.getTimeOffsetSpinner().setValue(0);
                    diffToolBarPanel.setPaused(false);

                    return;
                }

                // Converts back to the string's own unit with three decimals, e.g. 0.5 ns in "ps"
                // gives 500.
                BigDecimal newVal = HTimeUtils.convertNanonsecondsToUnit(newValNS, unit, 3);
                // Only the value inside the quoted string being visited is replaced, in order of
                // appearance, so each time is shifted exactly once.
                int strPos = newView2JsonStr.indexOf("\"" + strVal + "\"", searchFrom);
                if (strPos < 0)
                    continue;
                // valPos is searched from the opening quote, so the number replaced is the one
                // inside that string. searchFrom then moves past the new text, so a repeated
                // string matches at its next occurrence.
                int valPos = newView2JsonStr.indexOf(currVal, strPos);
                // The shared formatter groups thousands and drops a lone leading zero: 500 becomes
                // "500.000", 1234.5 becomes "1,234.500", 0.5 becomes ".500".
                String newValStr = ms_formatter.format(newVal.doubleValue());
                newView2JsonStr = newView2JsonStr.substring(0, valPos) + newValStr + newView2JsonStr.substring(valPos + currVal.length());
                searchFrom = valPos + newValStr.length();
            }
        }
        
        else if (isSyncTimeUnits && !diffToolBarPanel.m_timeOffsetUnitsCB.hasFocus() && !diffToolBarPanel.m_timeOffsetSpinner.hasFocus())
        {
            // With no offset, only unit syncing runs, and only while neither toolbar control has
            // focus. The first quoted number-with-unit decides, and the loop stops there whether
            // or not the units matched.
            List<String> stringsList = Strings.getAllQuotedStrings(newView2JsonStr);
            // set the top's view's current time unit to the bottom's
            for(String strVal : stringsList)
            {
                // it's a string, not a number
                if (!Strings.isNumeric(Strings.getFirstWord(strVal)))
                    continue;

                String[] arr = strVal.split(" ", 2);
                if (arr.length != 2)
                    continue;

                String currVal = arr[0].trim();
                // keep original units whether "ns", "fs", "ms", "ps", etc.
                String unit    = arr[1].trim();
                if (!Strings.isValid(unit))
                    continue;

                // bottom and top time unit match - exit
                if (unit.equals(timeOffsetUnit))
                    break;

                // Example: offset unit "ns" and a first time of "5 ps" switch the units combo to
                // "ps" and record "ps" on both views.
                diffToolBarPanel.m_timeOffsetUnitsCB.setSelectedItem(unit);
                view1.m_diffWaveformTimeOffsetUnit = unit;
                view2.m_diffWaveformTimeOffsetUnit = unit;
                break;
            }
        }

        // if time offsets have changed reset JSON string for view2
        if (Strings.isValid(newView2JsonStr) && !view2JsonStr.equals(newView2JsonStr))
        {
            // Replays only when the rewritten JSON differs from view2's current state. Both views'
            // diff pause flags are set during the replay, and each view's previous flag is
            // restored afterwards rather than forced off.
            boolean isPauseView1 = view1.isPauseDiffTwoWaveforms();
            boolean isPauseView2 = view2.isPauseDiffTwoWaveforms();

            view1.setPauseDiffTwoWaveforms(true);
            view2.setPauseDiffTwoWaveforms(true);

            // must delete current markers before replaying state
            view2.m_executive.deleteAllMarkers();

            view2.m_executive.setCurrentStateAsJsonString(newView2JsonStr);

            view1.setPauseDiffTwoWaveforms(isPauseView1);
            view2.setPauseDiffTwoWaveforms(isPauseView2);
        }
    }

    // ------------------------------------------
    // Sync Two Waveform state sizes/dims
    // ------------------------------------------
    public static void syncTwoWaveformSizes(WaveformView view1, WaveformView view2)
    {
        if ( (view1 == null) || (view2 == null) )
        {
            return;
        }

        // view2's graphics panel and scroll bars take view1's sizes first, so the editor size
        // below comes from view1's dimensions.
        view2.m_contentPanel.m_graphicsPanel.setSize(view1.m_contentPanel.m_graphicsPanel.getSize());
        view2.m_contentPanel.m_vsb.setSize(view1.m_contentPanel.m_vsb.getSize());
        view2.m_contentPanel.m_hsb.setSize(view1.m_contentPanel.m_hsb.getSize());

        // resize view2's editor
        Dimension dim = view2.m_contentPanel.m_graphicsPanel.getSize();
        // Example: an 800x600 graphics panel with a 15-pixel-wide vertical bar and a 15-pixel-high
        // horizontal bar gives a 785x585 editor.
        dim.width  -= view2.m_contentPanel.m_vsb.getWidth();
        dim.height -= view2.m_contentPanel.m_hsb.getHeight();

        // keep at least a (scaled) 100x100 size
        dim.width  = Math.max(SwingUtils.scaleSize(100.0F), dim.width);
        dim.height = Math.max(SwingUtils.scaleSize(100.0F), dim.height);

        // only resize while the editor is still attached to a root pane
        if (SwingUtils.getRootPaneAncestor(view2.getEditor()) != null)
        {
            // The executive's viewport gets the same clamped dimensions as the editor's preferred
            // size.
            view2.getEditor().setPreferredSize(dim);
            view2.m_executive.setViewportSize(dim.width, dim.height);
        }
    }

    // ------------------------------------------
    // Process Next Transition for two Waveforms
    // ------------------------------------------
    public static boolean processNextTransitionForTwoWaveforms(WaveformView view1, WaveformView view2) {
        // Returns false without pausing anything when either view is null or cannot move forward.
        if ( (view1 == null) || (view2 == null) || !view1.m_executive.canNextTransition() || !view2.m_executive.canNextTransition() ) {
            return false;
        }

        // Both views stay paused for the whole step and are unpaused on every return below.
        view1.setPauseDiffTwoWaveforms(true);
        view2.setPauseDiffTwoWaveforms(true);

        double currTime1 = view1.m_executive.getCursor1TimeInNanonseconds();
        double currTime2 = view2.m_executive.getCursor1TimeInNanonseconds();

        // Each view steps once. A view whose cursor time did not change is stepped a second time,
        // once only.
        view1.m_executive.nextTransition();
        view2.m_executive.nextTransition();

        double time1 = view1.m_executive.getCursor1TimeInNanonseconds();
        double time2 = view2.m_executive.getCursor1TimeInNanonseconds();

        if (currTime1 == time1) {
            view1.m_executive.nextTransition();
            time1 = view1.m_executive.getCursor1TimeInNanonseconds();
        }

        if (currTime2 == time2) {
            view2.m_executive.nextTransition();
            time2 = view2.m_executive.getCursor1TimeInNanonseconds();
        }

        // A time of -1 means a view has no further transition. Equal times need no alignment. In
        // both cases the method returns false, and the pause flags set above are cleared.
        if ( (time1 != -1) && (time2 != -1) && (time1 != time2) ) {
            String time1Unit = view1.m_executive.getCursor1TimeUnit();
            String time2Unit = view2.m_executive.getCursor1TimeUnit();

            // Both cursor units must be valid. The text built below uses view1's unit for both
            // views.
            if (!Strings.isValid(time1Unit, time2Unit)) {
                view1.setPauseDiffTwoWaveforms(false);
                view2.setPauseDiffTwoWaveforms(false);
                return false;
            }

            // this is always in NS
            double newTransitionNS       = Math.min(time1, time2);
            // The earlier of the two next transitions wins, and both cursors are set to it.
            // Example: time1 12 ns, time2 15.5 ns and unit "ns" give "12.000 ns" for both, pulling
            // view2 back to view1's transition.
            double newTransition         = HTimeUtils.convertNanonsecondsToUnit(newTransitionNS, time1Unit, 3).doubleValue();
            String minNextTransitionStr = ms_formatter.format(newTransition) + " " + time1Unit;

            if (Strings.isValid(minNextTransitionStr)) {
                view1.m_executive.setCursor1Time(minNextTransitionStr);
                view2.m_executive.setCursor1Time(minNextTransitionStr);
            }

            view1.setPauseDiffTwoWaveforms(false);
            view2.setPauseDiffTwoWaveforms(false);

            return Strings.isValid(minNextTransitionStr);
        }

        // The cursors stay where the single or double steps left them; only the alignment is
        // skipped.
        view1.setPauseDiffTwoWaveforms(false);
        view2.setPauseDiffTwoWaveforms(false);
        return false;
    }

    // ------------------------------------------
    // Process Previous Transition for two Waveforms
    // ------------------------------------------
    public static boolean processPreviousTransitionForTwoWaveforms(WaveformView view1, WaveformView view2) {
        // Mirror of the next-transition step, moving backwards. It returns false without pausing
        // when either view is null or cannot move back.
        if ( (view1 == null) || (view2 == null) || !view1.m_executive.canPreviousTransition() || !view2.m_executive.canPreviousTransition() ) {
            return false;
        }

        view1.setPauseDiffTwoWaveforms(true);
        view2.setPauseDiffTwoWaveforms(true);

        double currTime1 = view1.m_executive.getCursor1TimeInNanonseconds();
        double currTime2 = view2.m_executive.getCursor1TimeInNanonseconds();

        view1.m_executive.previousTransition();
        view2.m_executive.previousTransition();

        double time1 = view1.m_executive.getCursor1TimeInNanonseconds();
        double time2 = view2.m_executive.getCursor1TimeInNanonseconds();

        // As in the forward step, a view whose time did not change steps back once more.
        if (currTime1 == time1) {
            view1.m_executive.previousTransition();
            time1 = view1.m_executive.getCursor1TimeInNanonseconds();
        }

        if (currTime2 == time2) {
            view2.m_executive.previousTransition();
            time2 = view2.m_executive.getCursor1TimeInNanonseconds();
        }

        if ( (time1 != -1) && (time2 != -1) && (time1 != time2) ) {
            String time1Unit = view1.m_executive.getCursor1TimeUnit();
            String time2Unit = view2.m_executive.getCursor1TimeUnit();

            // Unlike the forward step, the two cursor units must also be equal; otherwise both
            // views are unpaused and false is returned.
            if ( !Strings.isValid(time1Unit) || !Strings.isValid(time2Unit) || !time1Unit.equals(time2Unit) ) {
                view1.setPauseDiffTwoWaveforms(false);
                view2.setPauseDiffTwoWaveforms(false);
                return false;
            }

            // The later of the two previous transitions wins. Example: time1 40 ns and time2 37 ns
            // put "40.000 ns" on both cursors.
            double newTransitionNS = Math.max(time1, time2);
            double newTransition   = HTimeUtils.convertNanonsecondsToUnit(newTransitionNS, time1Unit, 3).doubleValue();
            String maxPrevTransitionStr = ms_formatter.format(newTransition) + " " + time2Unit;

            if (Strings.isValid(maxPrevTransitionStr)) {
                view1.m_executive.setCursor1Time(maxPrevTransitionStr);
                view2.m_executive.setCursor1Time(maxPrevTransitionStr);
            }

            view1.setPauseDiffTwoWaveforms(false);
            view2.setPauseDiffTwoWaveforms(false);

            return Strings.isValid(maxPrevTransitionStr);
        }

        // Reached when a view reports -1 or both times already agree. Pause flags are cleared, and
        // the stepped cursors keep their new positions.
        view1.setPauseDiffTwoWaveforms(false);
        view2.setPauseDiffTwoWaveforms(false);
        return false;
    }
}
