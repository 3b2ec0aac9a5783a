/*
 * Records user actions on Swing components as lines of a replay script (the STR log), then turns
 * that log into a Java robot class that it compiles and loads. Each generate*Command method checks
 * the recording flag and whether the component can be identified. It then builds a call string
 * from the resource enum name, the component name or the visible text, quoting every argument
 * through _processText and closing with generateComment or generateMouseEventArgsAndComment.
 * construct turns a command or comment into a log entry and keeps the last command, its timestamp
 * and the last standalone comment in static fields, which it uses to suppress duplicates and to
 * add elapsed-time notes. generateRobotTestJavaFile wraps the log in a class and writes it out,
 * generateRobotJarFile runs javac and jar on it, and launchRobotFile loads the resulting jar.
 */
package ui.frmwork.str.robot;

import com.jidesoft.swing.CheckBoxListSelectionModel;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.JideToggleButton;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.data.PAEnvUtils;
import ui.data.common.ParamMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.svg.HSVGCanvas;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.task.TaskBanner;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Every member is static, and the four static fields are shared by every caller. Recording state,
 * duplicate suppression and timing therefore span the whole process rather than a single recorder
 * instance.
 */
@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
@SuppressWarnings({"unchecked"})
public class HRobotUtils {

    // The literal text written as an argument when a component has no resource. Several methods
    // compare against it to choose a shorter call form or to drop the resource from a comment, so
    // its spelling has to stay in step with those comparisons.
    public final static String HRESOURCE_NULL = "(HResource) null";

    // Gate read at the start of nearly every generate*Command method, which returns null when it
    // is false. generateRobotTestJavaFile sets it to false while it writes the class and sets it
    // back to true afterwards.
    public static boolean ms_isRobotRecordingMode = true;
    // Last standalone comment written by construct. An identical comment that follows it is
    // dropped, and writing a command does not reset this field.
    private static String ms_lastComment;
    // Last command accepted by construct. The duplicate-checking overloads compare against it, and
    // its presence enables the elapsed-time note.
    private static String ms_lastCommand;
    // Time from HTimeUtils.now() when ms_lastCommand was stored. construct divides the gap by 1000
    // to report seconds, and isLastCommandGreaterThan/LessThan measure from it.
    private static long ms_lastCommandTimestamp;

    // Splits the throwable's stack trace at CRLF and logs each non-empty line as a "// " comment
    // line in the STR file.
    public static boolean appendComment(Throwable throwable) {
        return appendComments(HDebugUtils.splitStackTrace(throwable, "\r\n"));
    }

    // Entries that fail Strings.isValid are skipped. If every entry is invalid, appendLines still
    // runs with an empty list, which opens and closes the file and returns true without writing
    // anything.
    public static boolean appendComments(String... comments) {
        List<String> linesList = new ArrayList<String>();
        for (String comment : comments) {
            if (Strings.isValid(comment)) {
                linesList.add("// " + comment);
            }
        }
        return appendLines(linesList);
    }

    public static boolean appendLine(String line) {
        return appendLines(Arrays.asList(line));
    }

    /**
     * Append a list of STR lines to the STR log file.
     */
    public static boolean appendLines(List<String> lines) {
        // Opens the STR file in append mode, so each call adds to the end, and ends every line
        // with CRLF whatever the platform. An IOException while opening or writing returns false.
        // A failure while closing is ignored and the result stays true.
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(HSTRUtils.getSTRFile(), true);
            for (String line : lines) {
                fileWriter.append(line);
                fileWriter.append("\r\n");
            }
            fileWriter.flush();
        } catch (IOException e) {
            return false;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    // Reduces a display string to a comparison key. Invalid input, including null, is returned
    // unchanged. Otherwise the order of cuts matters: it keeps the text up to the first newline
    // and tab, strips HTML and the characters & > < and single quotes, then cuts at a double
    // space, "(", ".[" or "[", strips punctuation and caps the length at 50.
    public static String standardizeValue(String value) {
        if (!Strings.isValid(value)) {
            return value;
        }
        // Each step is followed by trim, so whitespace exposed by one cut cannot stop the next
        // marker test, such as the double-space cut, from lining up.
        value = Strings.substringUpToStr(value, "\n").trim();
        value = Strings.substringUpToStr(value, "\t").trim();
        value = HtmlUtils.stripHtml(value).trim();
        value = Strings.stripChar(value, '&').trim();
        value = Strings.stripChar(value, '>').trim();
        value = Strings.stripChar(value, '<').trim();
        value = Strings.stripChar(value, '\'').trim();
        value = Strings.stripEllipses(value);
        value = Strings.substringUpToStr(value, "  ").trim();
        value = Strings.substringUpToStr(value, "(").trim();
        value = Strings.substringUpToStr(value, ".[").trim();
        value = Strings.substringUpToStr(value, "[").trim();
        value = Strings.stripAllPunctuations(value);
        // The cap is applied last, after every strip, so the 50 characters are counted on the
        // reduced key rather than on the raw label.
        value = Strings.truncate(value, 50, false);
        return value;
    }

    // Returns a new empty list for an invalid array. Otherwise the list has the same length and
    // order as the array, so a position found in it is also the position in the original array.
    public static List<String> standardizeValues(String[] values) {
        if (!HCollectionUtils.isValid(values)) {
            return new ArrayList<String>();
        }
        List<String> standardizedValuesList = new ArrayList<String>(values.length);
        for (String val : values) {
            standardizedValuesList.add(standardizeValue(val));
        }
        return standardizedValuesList;
    }

    // Unlike the array overload, an invalid list is returned as the same object, null included,
    // rather than replaced by a new empty list.
    public static List<String> standardizeValues(List<String> valuesList) {
        if (!Strings.isValid(valuesList)) {
            return valuesList;
        }
        List<String> standardizedValuesList = new ArrayList<String>(valuesList.size());
        for (String val : valuesList) {
            standardizedValuesList.add(standardizeValue(val));
        }
        return standardizedValuesList;
    }

    /*
     * NOTE: if both values are Strings, they are compared by using Strings.equals(),
     *       after being standardized if isStandardizeValues is set.
     */
    public static boolean equals(Object value1, Object value2,
                                 boolean isIgnoreCase, boolean isStandardizeValues, int similarity) {

        // Only two Strings get the case, standardization and similarity options. Mixed or
        // non-string values fall through to value1.equals, so value1 must be non-null there.
        if (value1 instanceof String && value2 instanceof String) {
            return equals((String) value1, (String) value2, isIgnoreCase, isStandardizeValues, similarity);
        }
        return value1.equals(value2);
    }

    public static boolean equals(String value1, String value2,
                                 boolean isIgnoreCase, boolean isStandardizeValues, int similarity) {
        // The options apply only when both strings pass Strings.isValid. Otherwise plain equals
        // decides, ignoring case and similarity, and value1 must be non-null.
        if (Strings.isValid(value1) && Strings.isValid(value2)) {
            if (isStandardizeValues) {
                value1 = standardizeValue(value1);
                value2 = standardizeValue(value2);
            }
            return Strings.equals(value1, value2, isIgnoreCase, similarity);
        } else {
            return value1.equals(value2);
        }
    }

    // Returns -1 when the array or the target is invalid. Without standardization, the search runs
    // on the raw array with only the case flag, so the similarity argument is not used on that
    // path.
    public static int indexOf(String[] values, String target,
                              boolean isIgnoreCase, boolean isStandardizeValues, int similarity) {
        if (!HCollectionUtils.isValid(values) || !Strings.isValid(target)) {
            return -1;
        }
        if (!isStandardizeValues) {
            return HCollectionUtils.indexOf(values, target, isIgnoreCase);
        }
        // Both sides are reduced with the same standardizeValue steps before the search. Because
        // standardizeValues keeps order and length, the returned index points into the original
        // array.
        target = standardizeValue(target);
        List<String> standardizedValuesList = standardizeValues(values);
        return HCollectionUtils.indexOf(standardizedValuesList, target, isIgnoreCase);
    }

    // With the check on, this returns null, and writes nothing, when cmd is invalid or equals the
    // last recorded command, so callers must handle null. With the check off, an invalid cmd
    // reaches construct and yields an empty builder instead.
    public static StringBuilder construct(String cmd, boolean isCheckForDuplicates) {
        if (!isCheckForDuplicates) {
            return construct(cmd, null);
        }
        if (Strings.isValid(cmd)) {
            if (!Strings.isValid(getLastCommand()) || !cmd.equals(getLastCommand())) {
                return construct(cmd, null);
            }
        }
        return null;
    }

    // Builds one log entry: an optional elapsed-time note, the command and a comment. If there is
    // no command, it builds a standalone comment line instead. A comment over 750 characters is
    // dropped before anything else, so a command that carries one is logged bare. When neither
    // part is valid, an empty builder comes back and no state changes.
    public static StringBuilder construct(String cmd, String comment) {
        if (Strings.isValid(comment) && comment.length() > 750) {
            // drop overly long comments
            comment = null;
        }
        StringBuilder sb = new StringBuilder();
        if (!Strings.isValid(cmd) && !Strings.isValid(comment)) {
            return sb;
        }
        // Newlines in the comment become spaces so that the entry stays on one script line.
        comment = Strings.stripNewLines(comment, " ");
        if (Strings.isValid(cmd)) {
            // The note appears only after an earlier command and a gap over 10000 ms. For example,
            // a gap of 25400 ms writes "// Elapsed time: 25 seconds" on its own line before the
            // command, because of integer division.
            long currentTime = HTimeUtils.now();
            if (Strings.isValid(ms_lastCommand)) {
                if ((currentTime - ms_lastCommandTimestamp) > 10000) {
                    sb.append(Strings.appendLinuxNewLine("// Elapsed time: " + ((currentTime - ms_lastCommandTimestamp) / 1000) + " seconds"));
                }
            }
            // The state is updated before appending, so the next call measures its gap from this
            // command, and the duplicate checks compare against it.
            ms_lastCommand = cmd;
            ms_lastCommandTimestamp = currentTime;
            sb.append(cmd);
            if (Strings.isValid(comment)) {
                // A comment that already starts with "// " loses that prefix (substring(2) then
                // strip), so the separator is not doubled.
                if (comment.strip().startsWith("// ")) {
                    comment = comment.strip().substring(2).strip();
                }
                // Commands built by the generate methods already end in " // ..."; in that case
                // the extra comment is appended directly after the existing one with no second
                // separator.
                if (!cmd.contains("//")) {
                    sb.append(" // ");
                }
                sb.append(comment);
            }
            Strings.appendNewLine(sb);
        } else if (Strings.isValid(comment)) {
            // A standalone comment is written only when it differs from the previous standalone
            // comment. A repeat yields an empty builder, even when commands were logged in
            // between.
            if (!Strings.isValid(ms_lastComment) || (!ms_lastComment.equals(comment))) {
                ms_lastComment = comment;
                sb.append(Strings.appendLinuxNewLine("// " + comment));
            }
        }
        return sb;
    }

    // Prefixes the text with SwingUtils.getPrettyName of the component and a colon, then follows
    // the standalone-comment path of construct.
    public static StringBuilder constructComment(Component comp, String comment) {
        return constructComment(SwingUtils.getPrettyName(comp) + ": " + comment);
    }

    // Returns an empty builder, logging nothing and leaving the last-comment state alone, when the
    // component has no resource.
    public static StringBuilder constructComment(iResourceComponent comp, String comment) {
        if (comp.getResource() != null) {
            return constructComment(comp.getResource().getEnumName() + ": " + comment);
        }
        return new StringBuilder();
    }

    public static StringBuilder constructComment(String comment) {
        return construct(null, comment);
    }

    // The command text comes from the component's own getRobotCommand rather than from the
    // generate*Command helpers.
    public static StringBuilder constructRobotCommand(iSTRComponent comp, String comment) {
        return construct(comp.getRobotCommand(), comment);
    }

    public static StringBuilder constructRobotCommand(String robotCommand, String comment) {
        return construct(robotCommand, comment);
    }

    // Returns null when both the command and the comment are invalid, or when the command equals
    // the previous one. Unlike construct(String, boolean), it still logs a comment-only entry when
    // cmd is empty but the comment is present.
    public static StringBuilder constructRobotCommand(iSTRComponent comp, String comment,
                                                      boolean isCheckForDuplicates) {
        if (!isCheckForDuplicates) {
            return constructRobotCommand(comp, comment);
        }
        String lastCommand = ms_lastCommand;
        String cmd = comp.getRobotCommand();
        if (!Strings.isValid(cmd) && !Strings.isValid(comment)) {
            return null;
        }
        // With no previous command there is nothing to repeat, so the entry is built directly.
        if (!Strings.isValid(lastCommand)) {
            return construct(cmd, comment);
        }
        if (Strings.isValid(cmd)) {
            if (cmd.equals(lastCommand)) {
                // subsequent duplicate
                return null;
            }
        }
        return construct(cmd, comment);
    }

    // Invalid text returns at once without logging. Otherwise, leading line breaks go to stdout
    // first, and the message, prefixed "ERROR: Robot Error", is written to both stdout and the
    // log.
    public static void error(String error, boolean isThrowException) throws IllegalStateException {
        if (!Strings.isValid(error)) {
            return;
        }
        error = _processLineSeparatorsInMessage(error);
        if (Strings.isValid(error)) {
            if (Strings.startsWithIgnoreCaseAndSpaces("error")) {
                error = error.substring(6);
            }
        }
        error = Strings.trim(error);
        String msg = "ERROR: Robot Error " + error;
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        // In precommit test mode, tclExit runs with status 0 and the method returns, so no
        // exception is thrown whatever isThrowException says.
        if (HSystem.isPrecommitTestMode()) {
            HSystem.tclExit(0, false, false, true);
            return;
        }
        // Throws IllegalStateException carrying the message, unless all timers are disabled. In
        // that case it logs a second, non-throwing error and exits with -1. The nested call passes
        // false, so it cannot loop.
        if (isThrowException) {
            if (!HSwingTimer.isDisableAllTimers()) {
                throw new IllegalStateException(msg);
            } else {
                HRobotUtils.error("Error encountered (" + HTimeUtils.getDateTimeAsString() + "). Exiting Robot...", false);
                HSystem.exit(-1, false);
            }
        }
    }

    // Unlike the two-argument form, it does not check for empty text and throws whenever
    // isThrowException is set. The message includes comp.toString() and the component's class
    // name.
    public static void error(String error, Component comp, boolean isThrowException) {
        error = _processLineSeparatorsInMessage(error);
        String msg = "Robot Error: " + error + " [" + comp + ": " + SwingUtils.getSimpleClassName(comp, false, false) + "]";
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        if (HSystem.isPrecommitTestMode()) {
            HSystem.tclExit(0, false, false, true);
            return;
        }
        if (isThrowException) {
            throw new IllegalStateException(msg);
        }
    }

    public static String generateFunction(String functionName, String... args) {
        return generateFunction(functionName, false, args);
    }

    public static String generateFunction(String functionName,
                                          boolean isSkipNullArgs, String... args) {
        return generateFunctionWithComment(functionName, null, isSkipNullArgs, args);
    }

    public static String generateFunctionWithComment(String functionName,
                                                     String comment, String... args) {
        return generateFunctionWithComment(functionName, comment, false, args);
    }

    // Builds "name(a, b);" with an optional trailing comment. The last two characters are cut to
    // remove the final ", ". If no argument is appended, nothing is cut.
    public static String generateFunctionWithComment(String functionName,
                                                     String comment, boolean isSkipNullArgs, String... args) {
        StringBuilder sb = new StringBuilder(25);
        sb.append(functionName);
        sb.append("(");

        for (String arg : args) {
            if (isSkipNullArgs) {
                // With skipping on, arguments that fail Strings.isValid or equal "null" in any
                // case are left out. For example, ("f", true, "a", "null", "b") gives "f(a, b);".
                if (!Strings.isValid(arg) || arg.equalsIgnoreCase("null")) {
                    continue;
                }
            }
            sb.append(arg);
            sb.append(", ");
        }
        if (sb.charAt(sb.length() - 1) != '(') {
            sb.setLength(sb.length() - 2);
        }
        sb.append(")");
        sb.append(";");
        if (Strings.isValid(comment)) {
            sb.append(" // " + comment);
        }
        return sb.toString();
    }

    // Builds "applyEnter(<enum or name>, <text or name>);" followed by a class-name comment. It
    // returns null when recording is off or the component has neither a resource nor a name.
    public static String generateApplyEnterCommand(JComponent comp) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(comp, true)) {
            return null;
        }
        String cmd = "applyEnter(" + _getResourceEnumOrName(comp) + ", " + _getTextOrName(comp) + ");";
        cmd += generateComment(comp, null);
        return cmd;
    }

    // With validation on, it returns null when the enclosing BaseDialog or wizard reports that it
    // processes Enter itself (isIgnoreEnterKeyEvent), so no applyEnter line is produced for that
    // key.
    public static String generateApplyEnterCommand(JComponent comp, boolean isValidateComponent) {
        if (isValidateComponent) {
            if (isIgnoreEnterKeyEvent(comp)) {
                return null;
            }
        }
        return generateApplyEnterCommand(comp);
    }

    public static String generateApplyEscapeCommand(JComponent comp) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(comp, true)) {
            return null;
        }
        String cmd = "applyEscape(" + _getResourceEnumOrName(comp) + ", " + _getTextOrName(comp) + ");";
        cmd += generateComment(comp, null);
        return cmd;
    }

    public static String generateApplyEscapeCommand(JComponent comp, boolean isValidateComponent) {
        if (isValidateComponent) {
            if (isIgnoreEscapeKeyEvent(comp)) {
                return null;
            }
        }
        return generateApplyEscapeCommand(comp);
    }

    // closeFrame identifies the frame by enum and title. Under isWallE() the enum argument is left
    // out and only the title or name remains.
    public static String generateCloseFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd;
        // The same isWallE() split recurs in the frame, view and menu builders below; where it is
        // true, the one-argument call form is produced.
        if (isWallE()) {
            cmd = "closeFrame(" + _getTextOrName(frame) + ");";
        } else {
            cmd = "closeFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        }
        cmd += generateComment(frame, null);
        return cmd;
    }

    // No resource check is made here. The title is placed between literal quotes as it stands,
    // whereas most other arguments pass through _processText.
    public static String generateCloseMainWindowCommand(JFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        String cmd = "closeMainWindow(\"" + frame.getTitle() + "\");";
        cmd += generateComment(frame, null);
        return cmd;
    }

    // Each argument passes through _processText, so a null or empty caption, design or enum name
    // is written as (String) null.
    public static String generateCloseTaskCommand(String caption,
                                                  String designName, String enumName) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "closeTask(" + _processText(caption) + ", " + _processText(designName) + ", " +  _processText(enumName) + ");";
    }

    public static String generateCloseViewCommand(HInternalFrame hif) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(hif, true)) {
            return null;
        }
        String cmd = "closeView(" + _getResourceEnumName(hif) + ", " + _getTextOrName(hif) + ");";
        cmd += generateComment(hif, null);
        return cmd;
    }

    // Leaves the call open after the row. generateMouseEventArgsAndComment, given no event,
    // appends only ");" and the comment.
    public static String generateCollapseTreeCommand(JTree tree, TreePath path) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tree, true)) {
            return null;
        }
        // JTree.getRowForPath returns -1 when the path is not currently visible, and that -1 is
        // recorded as the row.
        int row = tree.getRowForPath(path);
        String pathStr = HTreeUtils.treePathToString(path);
        String cmd = "collapseTree(" + _getResourceEnumOrName(tree) + ", " + _processText(tree, pathStr) + ", " + row;
        cmd += generateMouseEventArgsAndComment(tree, null);
        return cmd;
    }

    // The row's cell values are joined with " ; " and quoted without trimming (isTrim false), so
    // leading and trailing spaces in cells are kept.
    public static String generateCollapseTreeTableCommand(HTreeTable table,
                                                          int row) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        // Uses the same row-value encoding as selectTable and selectTreeTable, so one row is
        // described in the same way across those commands.
        String values = HTableUtils.getAllValuesAsDelimiterSeparatedString(table, row, " ; ");
        values = _processText(table, values, false);
        String cmd = "collapseTreeTable(" + _getResourceEnumName(table) + ", " + values + ", " + row;
        cmd += generateMouseEventArgsAndComment(table, null);
        return cmd;
    }

    public static String generateComment(Component comp,
                                         boolean isShiftDown, boolean isControlDown, boolean isAltDown,
                                         boolean isPopupTrigger, boolean isDoubleClick) {
        return generateComment(SwingUtils.getSimpleClassName(comp, false, false),
                isShiftDown, isControlDown, isAltDown, isPopupTrigger, isDoubleClick);
    }

    public static String generateComment(Component comp) {
        return generateComment(comp, null);
    }

    // Returns "" for a null component. Otherwise it produces " // ClassName (enum, name)" or " //
    // ClassName" and appends mouse-modifier suffixes when an event is given.
    public static String generateComment(Component comp, MouseEvent me) {
        if (comp == null) {
            return "";
        }
        String enumAndOrName = _getResourceEnumAndOrName(comp, true);
        // The resource-null placeholder is not worth showing, so in that case the comment shows
        // the class name alone.
        if (Strings.isValid(enumAndOrName) && enumAndOrName.equalsIgnoreCase(HRESOURCE_NULL)) {
            enumAndOrName = null;
        }
        String comment = "";
        if (Strings.isValid(enumAndOrName)) {
            comment = " // " + SwingUtils.getSimpleClassName(comp, false, false) + " (" + enumAndOrName + ")";
        } else {
            comment = " // " + SwingUtils.getSimpleClassName(comp, false, false);
        }
        if (me != null) {
            comment += generateMouseEventComment(me);
        }
        // Reads HSystem's recording mode, not ms_isRobotRecordingMode. A non-window component
        // without a resource prints a boxed warning to stdout, and the returned comment is
        // unchanged by this.
        if (HSystem.isRobotRecordingMode()) {
            if (!HResourceUtils.hasResource(comp) && !(comp instanceof Window)) {
                String txt = _getTextOrName(comp);
                HSystem.out("===========================================================================================================");
                if (Strings.isValid(txt)) {
                    HSystem.out("WARNING: MISSING RESOURCE: " + txt + " [" + SwingUtils.getSimpleClassName(comp, false, false) + "]");
                } else {
                    HSystem.out("WARNING: MISSING RESOURCE: " + SwingUtils.getSimpleClassName(comp, false, false));
                }
                HSystem.out("===========================================================================================================");
            }
        }
        return comment;
    }

    public static String generateComment(String comment) {
        return " // " + comment;
    }

    public static String generateComment(String compDescription,
                                         boolean isShiftDown, boolean isControlDown, boolean isAltDown,
                                         boolean isPopupTrigger, boolean isDoubleClick) {
        String comment = " // " + compDescription;
        comment += generateMouseEventComment(isShiftDown, isControlDown, isAltDown, isPopupTrigger, isDoubleClick);
        return comment;
    }

    // Unlike the component commands, this has no identification check; only the recording flag can
    // suppress it.
    public static String generateDelayCommand(int delay) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "delay(" + delay + ");";
    }

    // The title passes through _processText, so a dialog with a null or empty title is dismissed
    // by the (String) null placeholder.
    public static String generateDismissDialog(Dialog dialog) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        String cmd = "dismissDialog(" + _processText(dialog, dialog.getTitle()) + ");";
        cmd += generateComment(dialog, null);
        return cmd;
    }

    public static String generateDismissFileChooserCommand() {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "dismissFileChooser();";
    }

    public static String generateDismissFolderChooserCommand() {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "dismissFolderChooser();";
    }

    // No resource or name check is done here, so an unnamed menu still yields a command built from
    // whatever _getTextOrName returns.
    public static String generateDismissMenu(JMenu menu) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "dismissMenu(" + _getTextOrName(menu) + ");";
        } else {
            cmd = "dismissMenu(" + _getResourceEnumName(menu) + ", " + _getTextOrName(menu) + ");";
        }
        cmd += generateComment(menu, null);
        return cmd;
    }

    public static String generateDockFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd = "dockFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        cmd += generateComment(frame, null);
        return cmd;
    }

    // Returns null for a null event or when no node lies under the pointer. Unlike select, expand
    // and collapse, which use HTreeUtils.treePathToString, the path text here comes from
    // TreePath.toString.
    public static String generateDragTreeCommand(JTree tree, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tree, true)) {
            return null;
        }
        // The row is computed before the null test; for a found path it is the row under the
        // pointer.
        TreePath path = me == null ? null : tree.getPathForLocation(me.getX(), me.getY());
        int row = path == null ? -1 : tree.getRowForPath(path);
        if (path == null) {
            return null;
        }
        String pathStr = path.toString();
        String cmd = "dragTree(" + _getResourceEnumName(tree) + ", " + _processText(tree, pathStr) + ", " + row;
        cmd += generateMouseEventArgsAndComment(tree, me);
        return cmd;
    }

    // Records a cell edit as "editTable(table, value, row, header title, column);". A read failure
    // counts as no value and is logged only in robot mode. The command is built only for non-empty
    // String, Float, Double, Integer or Boolean values; any other type returns null.
    public static String generateEditTableCommand(JTable table, int row,
                                                  int column) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        Object val = null;
        // getValueAt can throw for indices outside the model after an edit has changed the rows,
        // and the catch turns that into a skipped command rather than an exception.
        try {
            val = table.getValueAt(row, column);
        } catch (Exception eee) {
            if (HSystem.isRobotMode()) {
                HSystem.debug(eee);
            }
        }
        if (val == null || !Strings.isValid(val.toString())) {
            return null;
        }
        if (!(val instanceof String
                || val instanceof Float
                || val instanceof Double
                || val instanceof Integer
                || val instanceof Boolean)) {
            return null;
        }
        String value = _processText(table, val.toString(), false);
        String title = "";
        // The header title comes from the column model by view index. It is quoted untrimmed, like
        // the value, and stays "" when the model is null.
        if (table.getColumnModel() != null) {
            if (table.getColumnModel().getColumn(column) != null) {
                title = table.getColumnModel().getColumn(column).getHeaderValue().toString();
            }
        }
        title = _processText(table, title, false);
        String cmd = "editTable(" + _getResourceEnumOrName(table) + ", " + value + ", " + row + ", " + title + ", " + column + ");";
        cmd += generateComment(table, null);
        return cmd;
    }

    // Same as editTable, but HComboBox.HComboItem values are also accepted, recorded through their
    // toString.
    public static String generateEditTreeTableCommand(HTreeTable table,
                                                      int row, int column) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        Object val = null;
        try {
            val = table.getValueAt(row, column);
        } catch (Exception eee) {
            if (HSystem.isRobotMode()) {
                HSystem.debug(eee);
            }
        }
        if (val == null || !Strings.isValid(val.toString())) {
            return null;
        }
        // Values of other types, such as custom objects whose toString is not meaningful, make the
        // method return null and leave nothing recorded.
        if (!(val instanceof String
                || val instanceof Float
                || val instanceof Double
                || val instanceof Integer
                || val instanceof Boolean
                || val instanceof HComboBox.HComboItem)) {
            return null;
        }
        String value = _processText(table, val.toString(), false);
        String title = "";
        if (table.getColumnModel() != null) {
            if (table.getColumnModel().getColumn(column) != null) {
                title = table.getColumnModel().getColumn(column).getHeaderValue().toString();
            }
        }
        title = _processText(table, title, false);
        String cmd = "editTreeTable(" + _getResourceEnumOrName(table) + ", " + value + ", " + row + ", " + title + ", " + column + ");";
        cmd += generateComment(table, null);
        return cmd;
    }

    // Mirror of collapseTree: the path string from HTreeUtils, the visible row or -1, then a short
    // argument list closed with ");".
    public static String generateExpandTreeCommand(JTree tree, TreePath path) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tree, true)) {
            return null;
        }
        int row = tree.getRowForPath(path);
        String pathStr = HTreeUtils.treePathToString(path);
        String cmd = "expandTree(" + _getResourceEnumOrName(tree) + ", " + _processText(tree, pathStr) + ", " + row;
        cmd += generateMouseEventArgsAndComment(tree, null);
        return cmd;
    }

    public static String generateExpandTreeTableCommand(HTreeTable table,
                                                        int row) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        String values = HTableUtils.getAllValuesAsDelimiterSeparatedString(table, row, " ; ");
        values = _processText(table, values, false);
        String cmd = "expandTreeTable(" + _getResourceEnumName(table) + ", " + values + ", " + row;
        cmd += generateMouseEventArgsAndComment(table, null);
        return cmd;
    }

    public static String generateFloatFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd = "floatFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        cmd += generateComment(frame, null);
        return cmd;
    }

    public static String generateMaximizeFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "maximizeFrame(" + _getTextOrName(frame) + ");";
        } else {
            cmd = "maximizeFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        }
        cmd += generateComment(frame, null);
        return cmd;
    }

    // Under isWallE() the view is named by its class simple name in quotes rather than by enum and
    // title.
    public static String generateMaximizeViewCommand(HInternalFrame hif) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(hif, true)) {
            return null;
        }
        String cmd;
        // The class name is inserted without _processText, so it is quoted directly.
        if (isWallE()) {
            cmd = "maximizeView(\"" + SwingUtils.getSimpleClassName(hif) + "\");";
        } else {
            cmd = "maximizeView(" + _getResourceEnumName(hif) + ", " + _getTextOrName(hif) + ");";
        }
        cmd += generateComment(hif, null);
        return cmd;
    }

    public static String generateMinimizeFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "minimizeFrame(" + _getTextOrName(frame) + ");";
        } else {
            cmd = "minimizeFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        }
        cmd += generateComment(frame, null);
        return cmd;
    }

    // Produces the closing part of a call. When every flag is false and the arguments are not
    // required, it returns just ");". Otherwise it writes five booleans in the order shift,
    // control, alt, popup, double-click; for example, shift alone gives ", true, false, false,
    // false, false);".
    public static String generateMouseEventArgs(boolean isShiftDown, boolean isControlDown, boolean isAltDown,
                                                boolean isPopupTrigger, boolean isDoubleClick, boolean isRequireMouseEventArgs) {
        String args = "";
        String isShiftKeyStr = Boolean.toString(isShiftDown);
        String isControlKeyStr = Boolean.toString(isControlDown);
        String isAltKeyStr = Boolean.toString(isAltDown);
        String isPopupTriggerStr = Boolean.toString(isPopupTrigger);
        String isDoubleClickStr = Boolean.toString(isDoubleClick);
        // The short form lets a plain click replay through the shorter call overload.
        if (!isShiftDown && !isControlDown && !isAltDown && !isPopupTrigger && !isDoubleClick && !isRequireMouseEventArgs) {
            args += ");";
        } else {
            args += ", " + isShiftKeyStr + ", " + isControlKeyStr + ", " + isAltKeyStr + ", " + isPopupTriggerStr + ", " + isDoubleClickStr + ");";
        }
        return args;
    }

    // A null event counts as no modifiers, so the result is ");" unless isRequireMouseEventArgs
    // forces five false values.
    public static String generateMouseEventArgs(MouseEvent e, boolean isRequireMouseEventArgs) {
        if (e == null) {
            return generateMouseEventArgs(false, false, false, false, false, isRequireMouseEventArgs);
        }
        return generateMouseEventArgs(e.isShiftDown(), e.isControlDown(), e.isAltDown(), SwingUtils.isPopupTrigger(e), SwingUtils.isDoubleClick(e), isRequireMouseEventArgs);
    }

    public static String generateMouseEventArgsAndComment(Component comp) {
        return generateMouseEventArgsAndComment(comp, null);
    }

    public static String generateMouseEventArgsAndComment(Component comp, MouseEvent me) {
        return generateMouseEventArgsAndComment(comp, me, false);
    }

    // The arguments come first, to close the call, and then the comment, giving "...);" followed
    // by " // ...".
    public static String generateMouseEventArgsAndComment(Component comp, MouseEvent me, boolean isRequireMouseEventArgs) {
        String str = generateMouseEventArgs(me, isRequireMouseEventArgs);
        str += generateComment(comp, me);
        return str;
    }

    // Suffixes follow a fixed order. For example, control plus double-click gives " - Control Key
    // - Double Click", and no modifiers give "".
    public static String generateMouseEventComment(boolean isShiftDown, boolean isControlDown, boolean isAltDown,
                                                   boolean isPopupTrigger, boolean isDoubleClick) {
        String comment = "";
        if (isShiftDown) {
            comment += " - Shift Key";
        }
        if (isControlDown) {
            comment += " - Control Key";
        }
        if (isAltDown) {
            comment += " - Alt Key";
        }
        if (isPopupTrigger) {
            comment += " - Popup Trigger";
        }
        if (isDoubleClick) {
            comment += " - Double Click";
        }
        return comment;
    }

    public static String generateMouseEventComment(MouseEvent e) {
        return generateMouseEventComment(e.isShiftDown(), e.isControlDown(),
                e.isAltDown(), SwingUtils.isPopupTrigger(e),
                SwingUtils.isDoubleClick(e));
    }

    // The link description is put between literal quotes without _processText, so quotes or
    // newlines in it are copied unchanged.
    public static String generateMsgViewCrossProbeCommand(JTree tree,
                                                          String linkDescription) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tree, true)) {
            return null;
        }
        String cmd = "messagesViewCrossProbe(" + _getResourceEnumOrName(tree) + ", \"" + linkDescription + "\"";
        cmd += generateMouseEventArgsAndComment(tree, null);
        return cmd;
    }

    public static String generateRestoreFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd = "restoreFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        cmd += generateComment(frame, null);
        return cmd;
    }

    // This is not gated by ms_isRobotRecordingMode, so a runCommand string is returned even while
    // recording is off.
    public static String generateRunCommand(String cmdKey) {
        return "runCommand(" + _processText(cmdKey) + ");";
    }

    public static String generateOpenHTMLCommand(String urlPath) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!Strings.isValid(urlPath)) {
            return null;
        }
        return "openHTML (" + _processText(urlPath) + ");";
    }

    // Returns null for a null file. The path is canonicalized before quoting, and the line number
    // is written as a bare integer.
    public static String generateOpenSourceFileCommand(File srcFile, int lineNumber, String caption) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (srcFile == null) {
            return null;
        }
        return "openSourceFile (" +
                _processText(HFileUtils.getCanonicalPath(srcFile)) + ", " +
                lineNumber + ", " +
                _processText(caption) + ");";
    }

    // Takes the journal text captured before an action, reads it again now, and logs the
    // difference as Tcl commands. It returns without logging when either snapshot or the
    // difference is empty.
    public static void generateAndLogTclCommandForJournalFile(String jouFileContentsBefore) {
        if (!Strings.isValid(jouFileContentsBefore)) {
            return;
        }
        String jouFileContentsAfter = HSystem.getJournalFileContent();
        if (!Strings.isValid(jouFileContentsAfter)) {
            return;
        }
        // Strings.diffStrings supplies the text that differs between the snapshots;
        // generateAndLogTclCommand then handles it, one line or several.
        String tclCmd = Strings.diffStrings(jouFileContentsBefore, jouFileContentsAfter);
        if (!Strings.isValid(tclCmd)) {
            return;
        }
        generateAndLogTclCommand(tclCmd);
    }

    // Each non-empty line becomes its own runTclCommand entry. These go through construct without
    // a duplicate check, so repeated identical lines are each logged.
    public static void generateAndLogTclCommand(String tclCmd) {
        if (!Strings.isValid(tclCmd)) {
            return;
        }
        // For multi-line input, each line is stripped before wrapping, and the validity test is on
        // the raw line.
        if (Strings.containsNewline(tclCmd)) {
            String cmds[] = Strings.splitNewlines(tclCmd);
            for (String cmd : cmds) {
                String robotCmd = HRobotUtils.generateRunTclCommand(cmd.strip());
                if (Strings.isValid(cmd)) {
                    HSTRUtils.log(HRobotUtils.construct(robotCmd, null));
                }
            }
        } else {
            String robotCmd = HRobotUtils.generateRunTclCommand(tclCmd.strip());
            if (Strings.isValid(robotCmd)) {
                HSTRUtils.log(HRobotUtils.construct(robotCmd, null));
            }
        }
    }

    public static String generateRunTclCommand(String tclCmd) {
        return generateRunTclCommand(null, tclCmd);
    }

    // Uses the two-argument form only when a component is given and it resolves to a valid enum or
    // name; otherwise it writes just the quoted Tcl text. A comment is added only when a component
    // is given.
    public static String generateRunTclCommand(JComponent comp, String tclCmd) {
        if (!Strings.isValid(tclCmd)) {
            return null;
        }
        String name = _getResourceEnumOrName(comp);
        String cmd;
        if (comp != null && Strings.isValid(name)) {
            cmd = "runTclCommand (" + name + ", " + Strings.quote(tclCmd) + ");";
        } else {
            cmd = "runTclCommand (" + Strings.quote(tclCmd) + ");";
        }
        if (comp != null) {
            cmd += generateComment(comp);
        }
        return cmd;
    }

    // Order matters: JMenu is tested before JMenuItem because it is a subclass, and both go to
    // generateSelectMenuItemCommand. Other AbstractButtons, such as plain toggle buttons, return
    // null.
    public static String generateSelectAbstractButtonCommand(AbstractButton ab) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (ab instanceof JButton) {
            return generateSelectButtonCommand(ab);
        } else if (ab instanceof JRadioButton) {
            return generateSelectRadioButtonCommand((JRadioButton) ab);
        } else if (ab instanceof JCheckBox) {
            return generateSelectCheckBoxCommand((JCheckBox) ab, false);
        } else if (ab instanceof JMenu) {
            return generateSelectMenuItemCommand((JMenu) ab);
        } else if (ab instanceof JMenuItem) {
            return generateSelectMenuItemCommand((JMenuItem) ab);
        }
        return null;
    }

    // The first argument is the table's enum or the placeholder. A button without a resource but
    // with both a name and text is identified by its quoted name; otherwise by its enum. A
    // non-empty title of an enclosing JDialog is added as the last argument.
    public static String generateSelectTableHyperlinkCommand(HJideButton btn, HResource tableResource) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(btn)) {
            return null;
        }
        Window parentWindow = SwingUtils.getTopLevelWindow(btn);
        String dialogTitle = null;
        if (parentWindow instanceof JDialog) {
            dialogTitle = ((JDialog) parentWindow).getTitle();
        }
        String funcName = "selectTableHyperlink(";
        funcName += tableResource != null ? (tableResource.getEnumName() + ", ") : "(HResource) null, ";
        String cmd;
        // Having both a name and text is what lets a button without a resource still be found
        // again, by name, on replay.
        if (!HResourceUtils.hasResource(btn) && Strings.isValid(btn.getName()) && Strings.isValid(btn.getText())) {
            if (Strings.isValid(dialogTitle)) {
                cmd = funcName + _processText(btn, btn.getName()) + ", " + _getTextOrName(btn) + ", " + _processText(dialogTitle) + ");";
            } else {
                cmd = funcName + _processText(btn, btn.getName()) + ", " + _getTextOrName(btn) + ");";
            }
        } else {
            if (Strings.isValid(dialogTitle)) {
                cmd = funcName + _getResourceEnumName(btn) + ", " + _getTextOrName(btn) + ", " + _processText(dialogTitle) + ");";
            } else {
                cmd = funcName + _getResourceEnumName(btn) + ", " + _getTextOrName(btn) + ");";
            }
        }
        cmd += generateComment(btn, null);
        return cmd;
    }

    // Chooses among several call layouts for a button. All of them end with the text or name and,
    // when the top-level window is a titled JDialog, that title. HMoreButton uses selectMoreButton
    // instead of selectButton. A JideToggleButton also gets its pending state in the comment.
    public static String generateSelectButtonCommand(AbstractButton btn) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(btn)) {
            return null;
        }
        Window parentWindow = SwingUtils.getTopLevelWindow(btn);
        String dialogTitle = null;
        if (parentWindow instanceof JDialog) {
            dialogTitle = ((JDialog) parentWindow).getTitle();
        }
        // The dialog title was captured above, so it is available in both the isWallE() and the
        // regular branches.
        String funcName = btn instanceof HMoreButton ? "selectMoreButton(" : "selectButton(";
        String cmd;
        // Under isWallE(), the first argument is, in turn: the quoted name (buttons flagged
        // isUseNameForStr), the class simple name with the tooltip (HMoreButton), or an owner
        // title from the internal frame, the dialog, a TaskBanner class name or the top-level
        // class name.
        if (isWallE()) {
            if ((btn instanceof HButton && ((HButton) btn).isUseNameForStr()) ||
                (btn instanceof HToolBarButton && ((HToolBarButton) btn).isUseNameForStr())) {
                if (Strings.isValid(btn.getName()) && Strings.isValid(btn.getText())) {
                    cmd = funcName + _processText(btn, btn.getName()) + ", " + _processText(btn, btn.getText()) + ");";
                } else {
                    cmd = funcName + HRESOURCE_NULL + ", " + _processText(btn, btn.getName()) + ");";
                }
            } else if (btn instanceof HMoreButton) {
                String tip = btn.getToolTipText();
                cmd = funcName + "\"" + btn.getClass().getSimpleName() + "\", " +
                        "\"" + tip + "\");";
            } else {
                // The owner title is looked up in the order internal frame, JDialog top-level
                // ancestor, TaskBanner parent, and then whatever the top-level ancestor's class
                // is.
                String title = "";
                if (SwingUtils.getInternalFrameAncestor(btn) != null) {
                    title = SwingUtils.getInternalFrameAncestor(btn).getTitle();
                } else if (SwingUtils.getTopLevelAncestor(btn) instanceof JDialog) {
                    title = ((JDialog) SwingUtils.getTopLevelAncestor(btn)).getTitle();
                } else if (SwingUtils.getParentOfType(btn, TaskBanner.class) != null) {
                    title = SwingUtils.getSimpleClassName(SwingUtils.getParentOfType(btn, TaskBanner.class));
                } else {
                    title = SwingUtils.getSimpleClassName(SwingUtils.getTopLevelAncestor(btn));
                }
                String nameOrTitle = _processText(btn, title);
                if (Strings.isValid(dialogTitle)) {
                    cmd = funcName + nameOrTitle + ", " + _getTextOrName(btn) + ", " + _processText(dialogTitle) + ");";
                } else {
                    cmd = funcName + nameOrTitle + ", " + _getTextOrName(btn) + ");";
                }
            }
        } else {
            // Outside isWallE(), buttons flagged isUseNameForStr are written by name and text, or
            // by the placeholder and name. A button without a resource but with a name and text
            // goes by name. The rest go by enum, which is the placeholder when there is no
            // resource.
            if ((btn instanceof HButton && ((HButton) btn).isUseNameForStr()) ||
                    (btn instanceof HToolBarButton && ((HToolBarButton) btn).isUseNameForStr())) {
                if (Strings.isValid(btn.getName()) && Strings.isValid(btn.getText())) {
                    if (Strings.isValid(dialogTitle)) {
                        cmd = funcName + _processText(btn, btn.getName()) + ", " + _processText(btn, btn.getText()) + ", " + _processText(dialogTitle) + ");";
                    } else {
                        cmd = funcName + _processText(btn, btn.getName()) + ", " + _processText(btn, btn.getText()) + ");";
                    }
                } else {
                    if (Strings.isValid(dialogTitle)) {
                        cmd = funcName + HRESOURCE_NULL + ", " + _processText(btn, btn.getName()) + ", " + _processText(dialogTitle) + ");";
                    } else {
                        cmd = funcName + HRESOURCE_NULL + ", " + _processText(btn, btn.getName()) + ");";
                    }
                }
            } else if (!HResourceUtils.hasResource(btn) && Strings.isValid(btn.getName()) && Strings.isValid(btn.getText())) {
                if (Strings.isValid(dialogTitle)) {
                    cmd = funcName + _processText(btn, btn.getName()) + ", " + _getTextOrName(btn) + ", " + _processText(dialogTitle) + ");";
                } else {
                    cmd = funcName + _processText(btn, btn.getName()) + ", " + _getTextOrName(btn) + ");";
                }
            } else {
                if (Strings.isValid(dialogTitle)) {
                    cmd = funcName + _getResourceEnumName(btn) + ", " + _getTextOrName(btn) + ", " + _processText(dialogTitle) + ");";
                } else {
                    cmd = funcName + _getResourceEnumName(btn) + ", " + _getTextOrName(btn) + ");";
                }
            }
        }
        // The comment is appended before the toggle suffix, so the suffix ends up after the
        // class-name comment.
        cmd += generateComment(btn, null);
        // The suffix is the negation of isSelected() at call time, in capitals; for example, a
        // button that is now unselected gives ": TRUE".
        if (btn instanceof JideToggleButton) {
            JideToggleButton tb = (JideToggleButton) btn;
            cmd += ": " + Boolean.toString(!tb.isSelected()).toUpperCase();
        }
        return cmd;
    }

    public static String generateSelectCheckBoxCommand(JCheckBox cb, boolean isMousePressedEvent) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(cb)) {
            return null;
        }
        // on a mouse press the checkbox has not toggled yet
        boolean isSelected = isMousePressedEvent ? !cb.isSelected() : cb.isSelected();
        String selectedStr = Boolean.toString(isSelected).toLowerCase();
        String cmd = "selectCheckBox(" + _getResourceEnumName(cb) + ", " + _getTextOrName(cb) + ", " + selectedStr + ");";
        cmd += generateComment(cb, null) + ": " + selectedStr.toUpperCase();
        return cmd;
    }

    // Records a click on a checkbox list as "selectCheckBoxList(list, value, index);" plus a
    // comment. Without an event, or when the click maps to no index (-1), it returns null, as it
    // does for a null element.
    public static String generateSelectCheckBoxListCommand(HCheckBoxList list,
                                                           MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(list, true)) {
            return null;
        }
        // locationToIndex returns the nearest cell, so a click below the last entry can still map
        // to the last index.
        int index = me == null ? -1 : list.locationToIndex(me.getPoint());
        if (index == -1) {
            return null;
        }
        Object value = list.getModel().getElementAt(index);
        if (value == null) {
            return null;
        }
        String cmd = "selectCheckBoxList(" + _getResourceEnumName(list) + ", " + _processText(list, value.toString()) + ", " + index;
        cmd += generateMouseEventArgsAndComment(list, null);
        // The selection state is read after the comment and appended as " - True" or " - False"
        // after it.
        CheckBoxListSelectionModel selectionModel = list.getCheckBoxListSelectionModel();
        boolean isSelected = selectionModel.isSelectedIndex(index);
        cmd += " - " + Strings.capitalize(Boolean.toString(isSelected));
        return cmd;
    }

    // Records a checkbox-tree click with path, row, node flag, whether the point was on the check
    // control, and the TriState. Without any path the command gets placeholders and
    // TriState.Unknown.
    public static String generateSelectCheckBoxTreeCommand(HCheckBoxTree checkBoxTree,
                                                           MouseEvent me, KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(checkBoxTree, true)) {
            return null;
        }
        // A mouse event looks up the path at the pointer. A key event alone uses the current
        // selection path. With neither, the path starts as null.
        TreePath path = me == null && ke == null ? null
                : me != null ?
                checkBoxTree.getPathForLocation(me.getX(), me.getY())
                : checkBoxTree.getSelectionPath();
        // If the mouse missed every row, the closest path is used. With no event at all, the
        // current pointer position is converted into tree coordinates and its closest path is
        // used.
        if (path == null && me != null) {
            path = checkBoxTree.getClosestPathForLocation(me.getX(), me.getY());
        } else if (path == null && me == null && ke == null) {
            Point pt = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(pt, checkBoxTree);
            path = checkBoxTree.getClosestPathForLocation(pt.x, pt.y);
        }
        int row = path == null ? -1 : checkBoxTree.getRowForPath(path);
        boolean isNode = false;
        String cmd;
        // The placeholder arguments keep the same argument count as the filled form, so both
        // replay through one signature.
        if (path == null) {
            cmd = "selectCheckBoxTree(" + _getResourceEnumOrName(checkBoxTree) + ", null, -1, false, false, ui.utils.collection.couples.TriState.Unknown";
        } else {
            // The node flag is set only for DefaultMutableTreeNode paths; other node types record
            // false and never get the " - Node" suffix.
            boolean isLocationInCheckControl = checkBoxTree.isLocationInCheckControl(path, me);
            TriState state = checkBoxTree.getState(path);
            Object lastPathComponent = path.getLastPathComponent();
            String pathStr = HTreeUtils.treePathToString(path);
            if (lastPathComponent instanceof DefaultMutableTreeNode) {
                isNode = HTreeUtils.isNode(path);
                cmd = "selectCheckBoxTree(" + _getResourceEnumOrName(checkBoxTree) + ", " + _processText(checkBoxTree, pathStr) + ", " + row + ", " + isNode + ", " + isLocationInCheckControl + ", " + state;
            } else {
                cmd = "selectCheckBoxTree(" + _getResourceEnumOrName(checkBoxTree) + ", " + _processText(checkBoxTree, pathStr) + ", " + row + ", " + false + ", " + isLocationInCheckControl + ", " + state;
            }
        }
        cmd += generateMouseEventArgsAndComment(checkBoxTree, me);
        if (isNode) {
            cmd += " - Node";
        }
        return cmd;
    }

    // Records the raw event x and y in editor coordinates. The event must be non-null, because its
    // coordinates are read without a check.
    public static String generateSelectCodeEditorCommand(HCodeEditor ce,
                                                         MouseEvent me, KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(ce, true)) {
            return null;
        }
        int line = ce.yToLine(me.getY());
        ce.xToColumn(line, me.getX());
        String cmd = "selectCodeEditor(" + _getResourceEnumOrName(ce) + ", " + me.getX() + ", " + me.getY();
        cmd += generateMouseEventArgsAndComment(ce, me);
        return cmd;
    }

    // Records "selectComboBox(enum and/or name, text, index);". The index comes from the popup
    // list when one is found and otherwise from the combo box. An index of -1 with no usable text
    // returns null.
    public static String generateSelectComboBoxCommand(JComboBox cb) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(cb, true)) {
            return null;
        }
        // The popup list's index is preferred because it can differ from the committed selection
        // while the popup is open.
        int selectedIndex = cb.getSelectedIndex();
        JList list = HComboBoxUtils.getList(cb);
        if (list != null) {
            selectedIndex = list.getSelectedIndex();
        }
        // An index of -1 alone is not enough to drop the command: an editable combo box with typed
        // text is still recorded, with index -1.
        if (selectedIndex == -1) {
            if (!_hasTextOrName(cb)) {
                // empty combo box
                return null;
            }
        }
        String cmd = "selectComboBox(" + _getResourceEnumAndOrName(cb, false) + ", " + _getTextOrName(cb) + ", " + selectedIndex + ");";
        cmd += generateComment(cb, null);
        return cmd;
    }

    // The point is given in the view's logical coordinates, not in pixels of the event, and is
    // written as two bare integers.
    public static String generateSelectGraphicalViewCommand(
            GraphicalView gv, Point logPoint, MouseEvent me, KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(gv, true)) {
            return null;
        }
        String cmd = "selectGraphicalView(" + _getResourceEnumName(gv) + ", " + logPoint.x + ", " + logPoint.y;
        cmd += generateMouseEventArgsAndComment(gv, me);
        return cmd;
    }

    public static String generateLeftMouseClickCommand(Component comp, MouseEvent me, boolean isCommentSourceBlock) {
        String cmd = "leftMouseClick (" + me.getXOnScreen() + ", " + me.getYOnScreen() + ", true);";
        cmd += generateComment(comp, null);
        if (isCommentSourceBlock) {
            cmd = "/********** " + cmd + " **********/";
        }
        return cmd;
    }

    public static String generateStartDragCommand(Component comp, MouseEvent me, boolean isCommentSourceBlock) {
        String cmd = "startDrag (" + me.getXOnScreen() + ", " + me.getYOnScreen() + ");";
        cmd += generateComment(comp, null);
        if (isCommentSourceBlock) {
            cmd = "/********** " + cmd + " **********/";
        }
        return cmd;
    }

    public static String generateEndDragCommand(Component comp, MouseEvent me, boolean isCommentSourceBlock) {
        String cmd = "endDrag (" + me.getXOnScreen() + ", " + me.getYOnScreen() + ");";
        cmd += generateComment(comp, null);
        if (isCommentSourceBlock) {
            cmd = "/********** " + cmd + " **********/";
        }
        return cmd;
    }

    // Null when recording is off or the pane cannot be identified. The event is passed to
    // generateComment only, so modifiers appear in the comment but not as arguments.
    public static String generateSelectHyperlinkCommand(HEditorPane editorPane, String hyperlink, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(editorPane, true)) {
            return null;
        }
        String cmd = "selectHyperlink(" + _getResourceEnumName(editorPane) + ", " +  _processText(editorPane, hyperlink) + ");";
        cmd += generateComment(editorPane, me);
        return cmd;
    }

    // No identification check is made. Under isWallE() the first argument is the title of the
    // enclosing internal frame, its class simple name when the title is empty, or "" with no such
    // frame.
    public static  String generateSelectLabelCommand(JLabel label, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        String cmd;
        // The getTitle() result is called with isEmpty without a null test, so this path expects a
        // non-null title when a frame is present.
        if (isWallE()) {
            HInternalFrame internalFrame = SwingUtils.getInternalFrameAncestor(label);
            String ancestorName = "";
            if (internalFrame != null) {
                ancestorName = internalFrame.getTitle();
                if (ancestorName.isEmpty()) {
                    ancestorName = internalFrame.getClass().getSimpleName();
                }
            }

            cmd = "selectLabel(" + _processText(ancestorName) + ", " + _getTextOrName(label);
        } else {
            cmd = "selectLabel(" + _getResourceEnumName(label) + ", " +_getTextOrName(label);
        }
        cmd += generateMouseEventArgsAndComment(label, me);
        return cmd;
    }

    // Records "selectList(list, value, index, ...);". The index is the clicked cell for a mouse
    // event, the selected index for a key event, and -1 without either; -1 produces placeholder
    // arguments.
    public static String generateSelectListCommand(JList list, MouseEvent me, KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(list, true)) {
            return null;
        }
        if (list.getModel() == null) {
            return null;
        }
        // Only a mouse event supplies a location. A key event relies on the selection, which
        // already reflects the key press when this runs.
        int index = me == null && ke == null ? -1
                : me != null ? list.locationToIndex(me.getPoint())
                : list.getSelectedIndex();
        String cmd;
        if (index == -1) {
            cmd = "selectList(" + _getResourceEnumOrName(list) + ", null, -1";
        } else {
            // A component element is recorded by its getName(). Null from the model or from that
            // name returns null, with nothing recorded.
            Object value = list.getModel().getElementAt(index);
            if (value == null) {
                return null;
            } else if (value instanceof Component) {
                value = ((Component) value).getName();
            }
            if (value == null) {
                return null;
            }
            cmd = "selectList(" + _getResourceEnumOrName(list) + ", " + _processText(list, value.toString()) + ", " + index;
        }
        cmd += generateMouseEventArgsAndComment(list, me);
        return cmd;
    }

    // When the enum lookup returns the placeholder, the call drops the resource argument and uses
    // only the text or name.
    public static String generateSelectMenuCommand(JMenu menu) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(menu)) {
            return null;
        }
        String resourceEnumName = _getResourceEnumName(menu);
        String cmd;
        // Under isWallE(), _getResourceEnumName returns the placeholder for HMenu and HJideMenu,
        // so those menus take the one-argument form.
        if (resourceEnumName.equals(HRESOURCE_NULL)) {
            cmd = "selectMenu(" + _getTextOrName(menu) + ");";
        } else {
            cmd = "selectMenu(" + resourceEnumName + ", " + _getTextOrName(menu) + ");";
        }
        cmd += generateComment(menu, null);
        return cmd;
    }

    // Under isWallE(), a placeholder enum or a quoted "null" drops the resource argument. Outside
    // it, both arguments are always written, even when the enum is the placeholder.
    public static String generateSelectMenuItemCommand(JMenuItem mi) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(mi)) {
            return null;
        }
        String resourceEnumName = _getResourceEnumName(mi);
        String cmd;
        // The quoted "null" case covers a name value that reached _processText as the text "null".
        if (isWallE()) {
            if (resourceEnumName.equals(HRESOURCE_NULL) || resourceEnumName.equals("\"null\"")) {
                cmd = "selectMenuItem(" + _getTextOrName(mi) + ");";
            } else {
                cmd = "selectMenuItem(" + resourceEnumName + ", " + _getTextOrName(mi) + ");";
            }
        } else {
            cmd = "selectMenuItem(" + resourceEnumName + ", " + _getTextOrName(mi) + ");";
        }
        cmd += generateComment(mi, null);
        return cmd;
    }

    // The text is taken from the button through _getTextOrName, which handles multiline radio
    // buttons by reading the parent's text.
    public static String generateSelectRadioButtonCommand(JRadioButton rb) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(rb)) {
            return null;
        }
        String cmd = "selectRadioButton(" + _getResourceEnumName(rb) + ", " + _getTextOrName(rb) + ");";
        cmd += generateComment(rb, null);
        return cmd;
    }

    // Uses the caller's text instead of the button's own text, quoted through _processText.
    public static String generateSelectRadioButtonCommand(JRadioButton rb, String text) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!_hasTextOrNameOrResource(rb)) {
            return null;
        }
        String cmd = "selectRadioButton(" + _getResourceEnumName(rb) + ", " + _processText(rb, text) + ");";
        cmd += generateComment(rb, null);
        return cmd;
    }

    // The SVG element ID is wrapped with Strings.quote rather than _processText, so quotes in it
    // are not removed.
    public static String generateSelectSVGCanvasCommand(HSVGCanvas svg,
                                                        String ID, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(svg, true)) {
            return null;
        }
        String cmd = "selectSVGCanvas(" + _getResourceEnumName(svg) + ", " + Strings.quote(ID);
        cmd += generateMouseEventArgsAndComment(svg, me);
        return cmd;
    }

    // Reads the "enableWallE" test key on every call, so switching the key changes the command
    // layout from the next call on.
    public static boolean isWallE() {
        return HSystem.isTestKey("enableWallE");
    }

    // Records a tab click. The event must be non-null. A click outside any tab returns null.
    public static String generateSelectTabCommand(JideTabbedPane tabbedPane, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        // getTabAtLocation gives the tab under the pointer, which may not yet be the selected tab
        // when this runs.
        int tabIdx = tabbedPane.getTabAtLocation(me.getX(), me.getY());
        if (tabIdx < 0) {
            // selection occurred outside of tab card
            return null;
        }
        String title = tabbedPane.getTitleAt(tabIdx);
        String cmd;
        // Under isWallE(), the pane is named by its internal frame title when it is an HTabbedPane
        // inside one, and otherwise by the quoted top-level class name.
        if (isWallE()) {
            String tabbedPaneName;
            if (tabbedPane instanceof HTabbedPane
                    && SwingUtils.getInternalFrameAncestor(tabbedPane) != null) {
                tabbedPaneName = _processText(SwingUtils.getInternalFrameAncestor(tabbedPane).getTitle());
            } else {
                String text = SwingUtils.getSimpleClassName(SwingUtils.getTopLevelAncestor(tabbedPane));
                tabbedPaneName = _processText(tabbedPane, text);
            }
            // A plain click uses the four-argument form with a comment. A popup trigger or
            // double-click adds both flags and, on this branch, no comment.
            if (!SwingUtils.isPopupTrigger(me) && !SwingUtils.isDoubleClick(me)) {
                cmd = "selectTab(" + tabbedPaneName + ", " + _getTextOrName(tabbedPane) + ", " + tabIdx + ");";
                cmd += generateComment(tabbedPane, null);
            } else {
                cmd = "selectTab(" + tabbedPaneName + ", " + _getTextOrName(tabbedPane) + ", " + tabIdx + ", " +
                    SwingUtils.isPopupTrigger(me) + ", " + SwingUtils.isDoubleClick(me) + ");";
            }
        } else {
            // Outside isWallE(), an HTabbedPane that maps the clicked title to a resource writes
            // that tab's enum. Otherwise the pane's enum or name is written, with the placeholder
            // for the tab.
            if (!SwingUtils.isPopupTrigger(me) && !SwingUtils.isDoubleClick(me)) {
                if (tabbedPane instanceof HTabbedPane && ((HTabbedPane) tabbedPane).getTabResource(title) != null) {
                    HResource resource = ((HTabbedPane) tabbedPane).getTabResource(title);
                    cmd = "selectTab(" + _getResourceEnumName(tabbedPane) + ", " + resource.getEnumName() + ", " + _getTextOrName(tabbedPane) + ", " + tabIdx + ");";
                } else {
                    cmd = "selectTab(" + _getResourceEnumOrName(tabbedPane) + ", " + HRESOURCE_NULL + ", " + _getTextOrName(tabbedPane) + ", " + tabIdx + ");";
                }
                cmd += generateComment(tabbedPane, null);
            } else {
                // The popup and double-click form also adds the pane's quoted name, which becomes
                // (String) null when the pane has none.
                HResource tabbedPaneResource = tabbedPane instanceof HTabbedPane ? ((HTabbedPane) tabbedPane).getTabResource(title) : null;
                String tabbedPaneResourceStr = tabbedPaneResource != null ? tabbedPaneResource.getEnumName() : HRESOURCE_NULL;
                String tabbedPaneName = Strings.isValid(tabbedPane.getName()) ? tabbedPane.getName() : null;
                cmd = "selectTab(" + _getResourceEnumName(tabbedPane) + ", " + _processText(tabbedPaneName) + ", " + tabbedPaneResourceStr + ", " + _getTextOrName(tabbedPane) + ", " + tabIdx + ", " +
                        SwingUtils.isPopupTrigger(me) + ", " + SwingUtils.isDoubleClick(me) + ");";
                cmd += generateComment(tabbedPane, me);
            }
        }
        return cmd;
    }

    // Records "selectTable(table, row values, row, cell value, column, ...);", with placeholders
    // when no row is found.
    public static String generateSelectTableCommand(JTable table,
                                                    MouseEvent me, KeyEvent ke) {
        // Tree tables are handed off before the recording check because
        // generateSelectTreeTableCommand performs its own.
        if (table instanceof HTreeTable) {
            return generateSelectTreeTableCommand((HTreeTable) table, me, ke);
        }
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        // The row comes from the click point for a mouse event, from the selection for a key
        // event, and is -1 with neither.
        int row = me == null && ke == null ? -1
                : me != null ? table.rowAtPoint(me.getPoint())
                : table.getSelectedRow();
        // The column is known only from a mouse event; for a key event it is -1, and the cell
        // value becomes (String) null.
        int column = me == null ? -1 : table.columnAtPoint(me.getPoint());
        String cmd;
        if (row == -1) {
            cmd = "selectTable(" + _getResourceEnumOrName(table) + ", null, -1, null, -1";
        } else {
            String values = HTableUtils.getAllValuesAsDelimiterSeparatedString(table, row, " ; ");
            values = _processText(table, values, false);
            Object colObj = column == -1 ? null : table.getModel().getValueAt(row, column);
            String colValue = colObj == null ? null : colObj.toString();
            colValue = _processText(table, colValue, false);
            cmd = "selectTable(" + _getResourceEnumOrName(table) + ", " + values + ", " + row + ", " + colValue + ", " + column;
        }
        cmd += generateMouseEventArgsAndComment(table, me);
        return cmd;
    }

    // Records a header click as "selectTableHeader(table, title, column, ...);". It returns null
    // when there is no header or column model, or when no column is found.
    public static String generateSelectTableHeaderCommand(HTable table,
                                                          MouseEvent me, int clickingColumn) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        JTableHeader tableHeader = table.getTableHeader();
        if (tableHeader == null || tableHeader.getColumnModel() == null) {
            return null;
        }
        // The event position wins. When there is no event, or it hits no column, the caller's
        // clickingColumn is used, and -1 there returns null.
        int colIndex = me != null ? tableHeader.columnAtPoint(me.getPoint()) : clickingColumn;
        if (colIndex == -1) {
            colIndex = clickingColumn;
        }
        if (colIndex == -1) {
            return null;
        }
        if (tableHeader.getColumnModel().getColumn(colIndex) == null) {
            return null;
        }
        Object headerVal = tableHeader.getColumnModel().getColumn(colIndex).getHeaderValue();
        String columnHeaderTitle;
        // A null header value becomes _processText(""), which follows that method's handling of
        // empty text.
        if (headerVal == null) {
            columnHeaderTitle = _processText("");
        } else {
            columnHeaderTitle = _processText(headerVal.toString());
        }
        String cmd = "selectTableHeader(" + _getResourceEnumOrName(table) + ", " + columnHeaderTitle + ", " + colIndex;
        cmd += generateMouseEventArgsAndComment(table, me);
        return cmd;
    }

    // Only the identity is recorded. The call is closed by generateMouseEventArgsAndComment
    // without an event, so it ends in ");" and a comment.
    public static String generateSelectTextComponentCommand(JTextComponent textComp) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(textComp, true)) {
            return null;
        }
        String cmd = "selectTextComponent(" + _getResourceEnumAndOrName(textComp, false);
        cmd += generateMouseEventArgsAndComment(textComp);
        return cmd;
    }

    // Records a tree click with path, row and, for DefaultMutableTreeNode paths, a node flag. A
    // path found as a node also gets " - Node" after the comment.
    public static String generateSelectTreeCommand(JTree tree, MouseEvent me,
                                                   KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tree, true)) {
            return null;
        }
        // A mouse event uses the path at the pointer, a key event the selection path, and with
        // neither the path starts as null.
        TreePath path = me == null && ke == null ? null
                : me != null ? tree.getPathForLocation(me.getX(), me.getY())
                : tree.getSelectionPath();
        // The closest path is the fallback for a mouse miss. With no key event and pointer
        // information available, the live pointer position is converted to tree coordinates and
        // used.
        if (path == null && me != null) {
            path = tree.getClosestPathForLocation(me.getX(), me.getY());
        } else if (path == null && ke == null && MouseInfo.getPointerInfo() != null) {
            Point pt = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(pt, tree);
            path = tree.getClosestPathForLocation(pt.x, pt.y);
        }
        int row = path == null ? -1 : tree.getRowForPath(path);
        boolean isNode = false;
        String cmd;
        if (path == null) {
            cmd = "selectTree(" + _getResourceEnumOrName(tree) + ", null, -1";
        } else {
            Object lastPathComponent = path.getLastPathComponent();
            String pathStr = HTreeUtils.treePathToString(path);
            if (lastPathComponent instanceof DefaultMutableTreeNode) {
                isNode = HTreeUtils.isNode(path);
                cmd = "selectTree(" + _getResourceEnumOrName(tree) + ", " + _processText(tree, pathStr) + ", " + row + ", " + isNode;
            } else {
                cmd = "selectTree(" + _getResourceEnumOrName(tree) + ", " + _processText(tree, pathStr) + ", " + row;
            }
        }
        cmd += generateMouseEventArgsAndComment(tree, me);
        if (isNode) {
            cmd += " - Node";
        }
        return cmd;
    }

    // Records "selectTreeTable(table, row values, row, cell value, column, isNode, ...);". A
    // missing row or model gives placeholders with isNode false.
    public static String generateSelectTreeTableCommand(HTreeTable treeTable,
                                                        MouseEvent me, KeyEvent ke) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(treeTable, true)) {
            return null;
        }
        int row = me == null && ke == null ? -1
                : me != null ? treeTable.rowAtPoint(me.getPoint())
                : treeTable.getSelectedRow();
        int col = me == null ? -1 : treeTable.columnAtPoint(me.getPoint());
        boolean isNode = false;
        String cmd;
        // The model check sits with the row check, so a table without a model still gets a
        // recorded command, with placeholders.
        if (row == -1 || treeTable.getModel() == null) {
            cmd = "selectTreeTable(" + _getResourceEnumOrName(treeTable) + ", null, -1, null, -1, false";
        } else {
            String values = HTableUtils.getAllValuesAsDelimiterSeparatedString(treeTable, row, " ; ");
            values = _processText(treeTable, values, false);
            Object colObj = col == -1 ? null : treeTable.getModel().getValueAt(row, col);
            String colValue = colObj == null ? null : colObj.toString();
            colValue = _processText(treeTable, colValue, false);
            // Errors from isNode are swallowed, leaving isNode false so that recording goes on.
            try {
                isNode = treeTable.isNode(row);
            } catch (Exception eee) {
            }
            cmd = "selectTreeTable(" + _getResourceEnumOrName(treeTable) + ", " + values + ", " + row + ", " + colValue + ", " + col + ", " + isNode;
        }
        cmd += generateMouseEventArgsAndComment(treeTable, me);
        if (isNode) {
            cmd += " - Node";
        }
        return cmd;
    }

    // The event must be non-null. The title stays null, written as the bare word null, when there
    // is no column model or header value; a click outside the columns returns null.
    public static String generateSelectTreeTableHeaderCommand(HTreeTable table,
                                                              MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(table, true)) {
            return null;
        }
        JTableHeader tableHeader = table.getTableHeader();
        if (tableHeader == null) {
            return null;
        }
        int column = tableHeader.columnAtPoint(me.getPoint());
        if (column == -1) {
            return null;
        }
        String columnHeaderTitle = null;
        if (tableHeader.getColumnModel() != null) {
            if (tableHeader.getColumnModel().getColumn(column).getHeaderValue() != null) {
                columnHeaderTitle = _processText(tableHeader, tableHeader.getColumnModel().getColumn(column).getHeaderValue().toString());
            }
        }
        String cmd = "selectTreeTableHeader(" + _getResourceEnumOrName(table) + ", " + columnHeaderTitle + ", " + column;
        cmd += generateMouseEventArgsAndComment(table, me);
        return cmd;
    }

    // Records the point inside the view along with the view's current width and height.
    public static String generateSelectViewCommand(HInternalFrame hif,
                                                   int x, int y, MouseEvent me) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(hif, true)) {
            return null;
        }
        String cmd = "selectView(" + _getResourceEnumName(hif) + ", " + _getTextOrName(hif) + ", " + x + ", " + y + ", " + hif.getWidth() + ", " + hif.getHeight();
        cmd += generateMouseEventArgsAndComment(hif, me);
        return cmd;
    }

    public static String generateSelectViewCommand(HInternalFrame hif, MouseEvent me) {
        return generateSelectViewCommand(hif, me.getX(), me.getY(), me);
    }

    public static String generateSetFileChooserCommand(String filename) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "setFileChooser(" + _processText(filename) + ");";
    }

    // Writes two lines joined by CRLF: a String[] declaration and a setFileChooser call. The array
    // gets a random short suffix so that several such blocks can sit in the single generated run
    // method.
    public static String generateSetFileChooserCommand(String[] filenames) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        // A random suffix makes name clashes within one script unlikely but does not rule them
        // out.
        String filenamesVar = "filenames" + HMathUtils.generateRandomShort();
        String cmd = "String[] " + filenamesVar + " = {";
        for (int ii = 0; ii < filenames.length; ii++) {
            cmd += _processText(filenames[ii]);
            if (ii + 1 < filenames.length) {
                cmd += ", ";
            }
        }
        // Each file name is quoted through _processText, and a comma follows each one but the
        // last; for example, two names give {"a", "b"}.
        cmd += "};\r\n";
        cmd += "setFileChooser(" + filenamesVar + ");";
        return cmd;
    }

    public static String generateSetFolderChooserCommand(String dir) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        return "setFolderChooser(" + _processText(dir) + ");";
    }

    // Records "setSpinner(identity, text[, true]);". The trailing true marks that Enter was
    // applied.
    public static String generateSetSpinnerCommand(HSpinner spinner,
                                                   boolean isApplyEnterKey) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(spinner, true)) {
            return null;
        }
        String textOrName = _getTextOrName(spinner);
        Component labelComponent = spinner.getLabelForComponent();
        // Under isWallE(), a named label component adds its quoted name before the value. An
        // unnamed or missing label leaves the value alone.
        if (isWallE()) {
            if (labelComponent != null) {
                // A label without a name adds nothing.
                if (labelComponent.getName() != null && !labelComponent.getName().isEmpty()) {
                    textOrName = "\"" + labelComponent.getName() + "\", " + textOrName;
                }
            }
        }
        String cmd;
        if (isApplyEnterKey) {
            cmd = "setSpinner(" + _getResourceEnumAndOrName(spinner, false) + ", " + textOrName + ", true);";
        } else {
            cmd = "setSpinner(" + _getResourceEnumAndOrName(spinner, false) + ", " + textOrName + ");";
        }
        cmd += generateComment(spinner, null);
        return cmd;
    }

    // Records the current text of the component, not what was typed. A trailing true marks that
    // Enter was applied.
    public static String generateSetTextCommand(JTextComponent tc,
                                                boolean isApplyEnterKey) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(tc, true)) {
            return null;
        }
        String cmd;
        if (isApplyEnterKey) {
            cmd = "setText(" + _getResourceEnumAndOrName(tc, false) + ", " + _getTextOrName(tc) + ", true);";
        } else {
            cmd = "setText(" + _getResourceEnumAndOrName(tc, false) + ", " + _getTextOrName(tc) + ");";
        }
        cmd += generateComment(tc, null);
        return cmd;
    }

    // Records both the component's current text or name and the given typed text, each quoted.
    public static String generateTypeCommand(JComponent comp, String text) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(comp, true)) {
            return null;
        }
        String cmd = "type(" + _getResourceEnumName(comp) + ", " + _getTextOrName(comp) + ", " + _processText(comp, text) + ");";
        cmd += generateComment(comp, null);
        return cmd;
    }

    // Unlike most builders, this does not return null for an unidentified component. It writes
    // null for both identity arguments so the key itself is still recorded.
    public static String generateTypeControlKeyCommand(JComponent comp, char key) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        String cmd;
        // hasResourceOrName gets false here, while most builders pass true. The flag's meaning is
        // not shown, so the two checks should not be assumed to agree.
        if (!HResourceUtils.hasResourceOrName(comp, false)) {
            cmd = "typeControlKey(null, null, '" + key + "');";
        } else {
            cmd = "typeControlKey(" + _getResourceEnumName(comp) + ", " + _getTextOrName(comp) + ", '" + key + "');";
        }
        cmd += generateComment(comp, null);
        return cmd;
    }

    public static String generateUnmaximizeFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "unMaximizeFrame(" + _getTextOrName(frame) + ");";
        } else {
            cmd = "unMaximizeFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        }
        cmd += generateComment(frame, null);
        return cmd;
    }

    public static String generateUnmaximizeViewCommand(HInternalFrame hif) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(hif, true)) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "unmaximizeView(\"" + SwingUtils.getSimpleClassName(hif) + "\");";
        } else {
            cmd = "unmaximizeView(" + _getResourceEnumName(hif) + ", " + _getTextOrName(hif) + ");";
        }
        cmd += generateComment(hif, null);
        return cmd;
    }

    // Turns recording off while the class is built and written, so generate*Command calls
    // triggered meanwhile, for example by the dialog and editor opened at the end, return null.
    // Recording is switched back on whether or not writing fails.
    public static void generateRobotTestJavaFile(String strFileName, boolean isSilent, boolean isIncludeExit) {
        // Set before generateRobotTestClass so that nothing generated while the log is read is
        // recorded into it.
        ms_isRobotRecordingMode = false;
        StringBuilder sb = generateRobotTestClass(strFileName, isIncludeExit);
        try {
            _generateRobotTestJavaFile(sb, isSilent);
        } catch (Exception ex) {
            // Recording is turned back on before the debug output and the conditional HRobot
            // construction, and then again unconditionally after the catch.
            HRobotUtils.ms_isRobotRecordingMode = true;
            HSystem.debug(ex);
            if (ParamMgr.isGuiArchitectMode()
                    && HSystem.isRegressionMode()
                    && HSystem.isRobotRunningMode()
                    && HSystem.isWindowsXP() && HSystem.isLinux()) {
                new HRobot();
            }
        }
        // This restores recording on the success path as well.
        HRobotUtils.ms_isRobotRecordingMode = true;
    }

    // Builds the source of class ROBOT extending HRobot. Its constructor starts a minimum-priority
    // thread that runs the logged STR lines inside a try block; an exception is passed to debug
    // and ends the run before exit(). Lines end through Strings.appendNewLine.
    public static StringBuilder generateRobotTestClass(String strFileName, boolean isIncludeExit) {
        // Sixteen spaces; the STR lines get four more, which places them inside the generated try
        // block.
        String indent = "                ";
        StringBuilder sb = new StringBuilder(100000);
        sb.append("import ui.frmwork.str.robot.HRobot;");
        Strings.appendNewLine(sb);
        sb.append("import ui.resource.*;");
        Strings.appendNewLine(sb);
        sb.append("import ui.frmwork.resource.*;");
        Strings.appendNewLine(sb);
        sb.append("import ui.frmwork.*;");
        Strings.appendNewLine(sb);
        sb.append("import ui.frmwork.cmd.*;");
        // The two mode flags each add their own pair of resource imports so that logged enum names
        // from those resource classes compile.
        if (HSystem.isFrankMode()) {
            Strings.appendNewLine(sb);
            sb.append("import ui.frank.frmwork.resource.FrankResource;");
            Strings.appendNewLine(sb);
            sb.append("import ui.frank.frmwork.resource.FrankCommandResource;");
        } else if (HSystem.isPdmMode()) {
            Strings.appendNewLine(sb);
            sb.append("import ui.pdm.frmwork.resource.PdmResource;");
            Strings.appendNewLine(sb);
            sb.append("import ui.pdm.frmwork.resource.PdmCommandResource;");
        }
        Strings.appendNewLine(sb);
        Strings.appendNewLine(sb);
        sb.append("// generated by " + HSystem.getUserName() + " on " + HTimeUtils.getCurrentTimePretty());
        Strings.appendNewLine(sb);
        sb.append("// " + PAEnvUtils.sharedInstance().getFullProductVersionStr());
        Strings.appendNewLine(sb);
        sb.append("// " + PAEnvUtils.sharedInstance().getFullBuildStr());
        Strings.appendNewLine(sb);
        sb.append("// Copyright 1986-2021 Example Corp. All Rights Reserved.");
        Strings.appendNewLine(sb);
        Strings.appendNewLine(sb);
        // The generated class is named ROBOT, and its anonymous Thread subclass compiles to
        // ROBOT$1.class, which is why the jar helpers move and delete exactly those two class
        // files.
        sb.append("public class ROBOT extends HRobot {");
        Strings.appendNewLine(sb);
        sb.append("    public ROBOT() {");
        Strings.appendNewLine(sb);
        // The logged steps run on this new thread rather than on the caller's thread, and the
        // constructor returns once the thread starts.
        sb.append("        Thread thread = new Thread(\"Robot Thread\") {");
        Strings.appendNewLine(sb);
        sb.append("            @Override");
        Strings.appendNewLine(sb);
        sb.append("            public void run() {");
        Strings.appendNewLine(sb);
        Strings.appendNewLine(sb);
        sb.append(indent + "try {");
        Strings.appendNewLine(sb);
        Strings.appendNewLine(sb);
        sb.append(indent + "    // STR");
        Strings.appendNewLine(sb);
        // _getSTR returns the log already indented and line-terminated, or the empty log
        // unchanged.
        sb.append(_getSTR(strFileName, indent + "    "));
        Strings.appendNewLine(sb);
        sb.append(indent + "} catch (Exception ex) {");
        Strings.appendNewLine(sb);
        sb.append(indent + "    debug(ex);");
        Strings.appendNewLine(sb);
        sb.append(indent + "    return;");
        Strings.appendNewLine(sb);
        sb.append(indent + "}");
        Strings.appendNewLine(sb);
        Strings.appendNewLine(sb);
        // exit() is reached only when the steps finish without an exception, because the catch
        // block returns.
        if (isIncludeExit) {
            sb.append(indent + "exit();");
            Strings.appendNewLine(sb);
        }
        Strings.appendNewLine(sb);
        sb.append("            }");
        Strings.appendNewLine(sb);
        sb.append("        };");
        Strings.appendNewLine(sb);
        sb.append("        thread.setPriority(Thread.MIN_PRIORITY);");
        Strings.appendNewLine(sb);
        sb.append("        thread.start();");
        Strings.appendNewLine(sb);
        sb.append("    }");
        Strings.appendNewLine(sb);
        sb.append("}");
        Strings.appendNewLine(sb);
        return sb;
    }

    public static String getLastCommand() {
        return ms_lastCommand;
    }

    public static long getLastCommandTimestamp() {
        return ms_lastCommandTimestamp;
    }

    public static String getLastComment() {
        return ms_lastComment;
    }

    // Fixed location under the desktop directory where the Windows and Linux jar builders leave
    // ROBOT.jar.
    public static File getRobotFile() {
        return new File(HFileUtils.getDesktopDir() + "/robot/ROBOT.jar");
    }

    public static File getRobotJavaFile() {
        return new File(HFileUtils.getDesktopDir() + "/robot/ROBOT.java");
    }

    // True only when the top-level container is a BaseDialog or wizard dialog that processes Enter
    // automatically. BaseDialog is checked first, so a component that satisfies both tests uses
    // the BaseDialog setting.
    public static boolean isIgnoreEnterKeyEvent(JComponent comp) {
        if (!SwingUtils.isTopLevelBaseDialog(comp) && !SwingUtils.isTopLevelWizardDialog(comp)) {
            return false;
        } else if (SwingUtils.isTopLevelBaseDialog(comp)) {
            BaseDialog baseDialog = SwingUtils.getTopLevelBaseDialog(comp);
            return  baseDialog.isAutoProcessEnterEvent();
        } else {
            HWizardDialog wizardDialog = SwingUtils.getTopLevelWizardDialog(comp);
            return  wizardDialog.isAutoProcessEnterEvent();
        }
    }

    // Only BaseDialog is consulted for Escape, so inside a wizard dialog this returns false.
    public static boolean isIgnoreEscapeKeyEvent(JComponent comp) {
        if (!SwingUtils.isTopLevelBaseDialog(comp)) {
            return false;
        }
        BaseDialog baseDialog = SwingUtils.getTopLevelBaseDialog(comp);
        return  baseDialog.isAutoProcessEscapeEvent();
    }

    // True for an exception that HDebugUtils classifies as a sluggish-GUI one, and that check
    // comes before the null test. Otherwise it requires robot running mode with Tcl errors allowed
    // and a CommandFailedException.
    public static boolean isIgnoreException(Exception eee) {
        if (HDebugUtils.isSluggishGuiIE(eee)) {
            return true;
        }
        // The toString check also catches exceptions whose text names CommandFailedException, such
        // as one wrapping it as its cause.
        return eee != null && HSystem.isRobotRunningMode()
                && HRobot.isAllowTclErrors()
                && (eee instanceof CommandFailedException
                || eee.toString().contains("CommandFailedException"));
    }

    // HTimeUtils measures in seconds from the stored timestamp, and the comparison is strict in
    // both this method and isLastCommandLessThan.
    public static boolean isLastCommandGreaterThan(float greaterThan) {
        return HTimeUtils.getTimeDiffInSeconds(ms_lastCommandTimestamp) > greaterThan;
    }

    public static boolean isLastCommandLessThan(float lessThan) {
        return HTimeUtils.getTimeDiffInSeconds(ms_lastCommandTimestamp) < lessThan;
    }

    // Invalid text logs an empty line. The "Robot Message: " prefix is added only when the text
    // contains a letter or digit, so a separator line of dashes is logged bare.
    public static void message(String msg) {
        msg = _processLineSeparatorsInMessage(msg);
        if (!Strings.isValid(msg)) {
            msg = "";
        } else {
            // Leading line breaks were already printed to stdout by
            // _processLineSeparatorsInMessage, so only the rest is logged here.
            msg = Strings.containsAlphaNumeric(msg) ? "Robot Message: " + msg : msg;
        }
        HSystem.log(msg, false, true);
    }

    // Numbered form for listing steps. Numbers below 10 get two spaces after the dot so the text
    // lines up; for example, 7 gives "7.  " and 12 gives "12. ".
    public static void message(String msg, int lineNumber) {
        msg = _processLineSeparatorsInMessage(msg);
        if (!Strings.isValid(msg)) {
            msg = "";
        } else {
            String lineNumberStr = lineNumber < 10 ? lineNumber + ".  " : lineNumber + ". ";
            msg = Strings.containsAlphaNumeric(msg) ? "Robot Message: " + lineNumberStr + msg : msg;
        }
        HSystem.log(msg, false, true);
    }

    // The timestamped form skips the validity and alphanumeric checks and always adds the prefix
    // and the current time.
    public static void message(String msg, boolean isIncludeTimestamp) {
        if (!isIncludeTimestamp) {
            message(msg);
            return;
        }
        msg = _processLineSeparatorsInMessage(msg);
        msg = "Robot Message: " + msg + "; Current Time: " + HTimeUtils.getDateTimeAsString();
        HSystem.log(msg, false, true);
    }

    /*
     * Reports a component that could not be found: as a warning if it is not required or matches
     * one of the known missing component patterns, otherwise as an error.
     */
    public static void processMissingAbstractButton(HResource resource, String text_or_name,
                                                    boolean isMissingComponentError) {
        // With a resource present and no error requested, the result is always a warning, naming
        // the text when there is one.
        if (resource != null) {
            if (!isMissingComponentError) {
                if (Strings.isValid(text_or_name)) {
                    warning(resource.getEnumName() + " (" + text_or_name + ") was not found.");
                } else {
                    warning(resource.getEnumName() + " was not found.");
                }
            } else {
                // The lowercase resource toString is matched by prefix or suffix against
                // HRobotConstants.MISSING_COMPONENT_WARNINGS; failing that, the trimmed lowercase
                // text is matched by prefix. A match gives a warning, and otherwise error throws,
                // because isThrowException is true.
                if (HCollectionUtils.startsWith(HRobotConstants.MISSING_COMPONENT_WARNINGS, resource.toString().toLowerCase()) ||
                        HCollectionUtils.endsWith(HRobotConstants.MISSING_COMPONENT_WARNINGS, resource.toString().toLowerCase())) {
                    if (Strings.isValid(text_or_name)) {
                        warning(resource.getEnumName() + " (" + text_or_name + ") was not found.");
                    } else {
                        warning(resource.getEnumName() + " was not found.");
                    }
                } else if (Strings.isValid(text_or_name) &&
                           HCollectionUtils.startsWith(HRobotConstants.MISSING_COMPONENT_WARNINGS, text_or_name.toLowerCase().trim())) {
                        warning(resource.getEnumName() + " (" + text_or_name.trim() + ") was not found.");
                } else {
                    // The error message names only the enum, not the text.
                    error(resource.getEnumName() + " was not found.", true);
                }
            }
        } else {
            // Without a resource, the lowercase text must be contained in the warnings collection
            // itself to downgrade an error to a warning. A non-error call always warns. This
            // branch calls toLowerCase on text_or_name, so the text must be non-null here.
            if (!HCollectionUtils.contains(HRobotConstants.MISSING_COMPONENT_WARNINGS, text_or_name.toLowerCase()) &&
                    isMissingComponentError) {
                HRobotUtils.error("'" + text_or_name + "' was not found.", true);
            } else {
                HRobotUtils.warning("'" + text_or_name + "' was not found.");
            }
        }
    }

    // Drops the final line of the STR file through HFileUtils, which lets a caller take back an
    // entry it has just logged.
    public static void removeLastLine() {
        HFileUtils.removeLastLineFromFile(HSTRUtils.getSTRFile());
    }

    // Loads a robot given as a .jar file, or as a .java file that it compiles to a jar first. It
    // returns false on any failure, and an error dialog is shown only when isShowErrorMessage is
    // set.
    public static boolean launchRobotFile(String robotFilePath, boolean isShowErrorMessage, boolean isExitOnError) {
        Thread.yield();
        // Environment variables are expanded before the path is canonicalized, so a path such as
        // one under a home variable resolves before the existence test.
        robotFilePath = HFileUtils.processEnvironmentVariable(robotFilePath);
        File robotFile = new File(robotFilePath);
        try {
            robotFilePath = HFileUtils.getOSIndependentPath(robotFile.getCanonicalPath());
        } catch (Exception e) {
            HSystem.debug(e);
            return false;
        }
        // A missing file calls tclExit(-1) whether or not isExitOnError is set, unlike the compile
        // and extension failures below.
        if (!robotFile.exists()) {
            if (isShowErrorMessage) {
                HSystem.showErrorMessage("Can't Locate Robot File", "Error: Can't find robot file: '" + robotFilePath + "'", false);
            }
            HSystem.log("Error: Can't find robot file: '" + robotFilePath + "'", true, true);
            HSystem.tclExit(-1, true, false, false);
            return false;
        }
        // The extension is compared exactly, so "JAR" or "Java" in upper case fall through to the
        // unsupported-file branch.
        if ("jar".equals(HFileUtils.getExtension(robotFilePath))) {
            return HUtils.loadJAR(robotFilePath);
        } else if ("java".equals(HFileUtils.getExtension(robotFilePath))) {
            try {
                // generateRobotJarFile returns the jar path or null. Null here means compiling or
                // finding the jar failed, and an exception from it is logged and returns false
                // without exiting.
                robotFilePath = generateRobotJarFile(robotFilePath);
                if (robotFilePath == null) {
                    if (isShowErrorMessage) {
                        HSystem.showErrorMessage("Failed to Generate ROBOT.jar", "Error: Failed to generate ROBOT.jar", false);
                    }
                    HSystem.log("Error: Failed to generate ROBOT.jar", true, true);
                    if (isExitOnError) {
                        HSystem.tclExit(-1, true, true, false);
                    }
                    return false;
                }
            } catch (Exception e) {
                HSystem.debug(e);
                return false;
            }
            return HUtils.loadJAR(robotFilePath);
        }
        // Any other extension is reported as unsupported and exits only when isExitOnError is set.
        if (isShowErrorMessage) {
            HSystem.showErrorMessage("Failed to Load", "Error: Expected a Java or JAR file, but got '" + robotFilePath + "' instead", false);
        }
        HSystem.log("Error: Expected a Java or JAR file, but got '" + robotFilePath + "' instead", true, true);
        if (isExitOnError) {
            HSystem.tclExit(-1, true, false, false);
        }
        return false;
    }

    // Same shape as the other frame commands, though its name lacks the generate prefix: the title
    // alone under isWallE(), enum and title otherwise.
    public static String unMinimizeFrameCommand(HDockableFrame frame) {
        if (!ms_isRobotRecordingMode) {
            return null;
        }
        if (!HResourceUtils.hasResourceOrName(frame, true)) {
            return null;
        }
        String cmd;
        if (isWallE()) {
            cmd = "unMinimizeFrame(" + _getTextOrName(frame) + ");";
        } else {
            cmd = "unMinimizeFrame(" + _getResourceEnumName(frame) + ", " + _getTextOrName(frame) + ");";
        }
        cmd += generateComment(frame, null);
        return cmd;
    }

    // Leading line breaks are printed first; the rest is written with the "Robot Info: " prefix to
    // stdout and the log, each after a system line separator.
    public static void info(String info) {
        info = _processLineSeparatorsInMessage(info);
        String msg = "Robot Info: " + info;
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
    }

    // Same output path as info with a warning prefix, and it never throws, whatever the text.
    public static void warning(String warning) {
        warning = _processLineSeparatorsInMessage(warning);
        String msg = "Robot Warning: " + warning;
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
    }

    // The timestamped warning appends the current date and time after a semicolon.
    public static void warning(String warning, boolean isIncludeTimestamp) {
        if (!isIncludeTimestamp) {
            warning(warning);
            return;
        }
        warning = _processLineSeparatorsInMessage(warning);
        warning = "Robot Warning: " + warning + "; Current Time: " + HTimeUtils.getDateTimeAsString();
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + warning);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + warning);
    }

    // Adds comp.toString() and its class simple name in brackets so the warning identifies which
    // component it concerns.
    public static void warning(String warning, Component comp) {
        warning = _processLineSeparatorsInMessage(warning);
        String msg = "Robot Warning: " + warning + " [" + comp + ": " + SwingUtils.getSimpleClassName(comp, false, false) + "]";
        HSystem.out(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
        HSystem.log(HFileUtils.SYSTEM_LINE_SEPARATOR + msg);
    }

    // Prints the canonical working directory and the ROBOT.java path there, as diagnostic output
    // before the file is written.
    private static void _dumpInfoToStdout() throws Exception {
        File workingDirFile = new File(HSystem.getWorkingDir());
        String workingDir = HFileUtils.getCanonicalPath(workingDirFile) + "/";
        HSystem.out("Working Dir: " + workingDir);
        File robotJavaFile = new File(workingDir + "ROBOT.java");
        String robotJava = HFileUtils.getCanonicalPath(robotJavaFile);
        HSystem.out("ROBOT.java: " + robotJava);
    }

    // Writes the generated source to ROBOT.java in the working directory and again in the desktop
    // robot directory, both converted to Unix line endings. Unless silent, it then shows where the
    // files went, with replay steps for the two launch modes, and opens the copy in an editor.
    private static void _generateRobotTestJavaFile(StringBuilder javaSource, boolean isSilent) throws Exception {
        _dumpInfoToStdout();
        File workingDirFile = new File(HSystem.getWorkingDir());
        String workingDirStr = HFileUtils.getCanonicalPath(workingDirFile) + "/";
        File robotDirFile = new File(HFileUtils.getDesktopDir() + "/robot/");
        String robotDirStr = HFileUtils.getCanonicalPath(robotDirFile) + "/";
        File robotJavaFile = new File(workingDirStr + "ROBOT.java");
        // A previous ROBOT.java in the working directory is copied to ROBOT.java.sav before it is
        // deleted and rewritten.
        if (HFileUtils.exists(robotJavaFile)) {
            // save existing robot Java src
            HFileUtils.copyFile(robotJavaFile, new File(workingDirStr + "ROBOT.java.sav"));
        }
        // The old file is deleted even when the copy was skipped because there was none, so the
        // write below starts from nothing.
        robotJavaFile.delete();
        try {
            // recreate an empty robot directory
            HFileUtils.deleteDir(robotDirFile);
            HFileUtils.makeDirectories(robotDirFile);
        } catch (Exception eee) {
        }
        // The desktop robot directory was emptied above, so ROBOT.jar from an earlier run is
        // removed along with older sources.
        HFileUtils.writeStringToFile(javaSource.toString(), robotJavaFile);
        HFileUtils.dos2Unix(robotJavaFile); // enforce Linux-style source code
        File copyFile = new File(robotDirStr + "ROBOT.java");
        HFileUtils.writeStringToFile(javaSource.toString(), copyFile);
        HFileUtils.dos2Unix(copyFile); // enforce Linux-style source code
        // inform the user as to the location of ROBOT.java
        if (isSilent) {
            return;
        }
        // The dialog text is HTML, and the path shown includes /ROBOT.java inside the desktop
        // robot directory.
        String path = HFileUtils.getAbsolutePath(robotDirFile);
        String msg = "<b>ROBOT.java</b> was saved to: <b>'" + path + "'</b>";
        msg += "<br>and to: ";
        msg += "<b>'" + HFileUtils.getAbsolutePath(workingDirFile) + "'</b>";
        msg += "<br><br>Replay instuctions:<ol>";
        path += "/ROBOT.java";
        if (HSystem.isFrankMode()) {
            msg += "<li>Standalone: <b><font color=green>'vitis_analyzer -robot " + path + "' </b></li>";
            msg += "<li>Vitis Analyzer: <b><font color=green>'Developer->Robot->Replay'</b></li></ol>";
        } else {
            msg += "<li>Standalone: <b><font color=green>'vivado -robot " + path + "' </b></li>";
            msg += "<li>Vivado: <b><font color=green>'Developer->Robot->Replay'</b></li></ol>";
        }
        HSystem.showInfoMessage(msg, "ROBOT.java");
        HUtils.openSimpleTextEditor(HFileUtils.getCanonicalPath(path));
    }

    // Moves ROBOT.java into the desktop robot directory and runs an assemble.sh script in an
    // xterm, taken from the RDI root or from a fixed fallback location. Without either script it
    // builds the jar by hand. On success, ROBOT.java and ROBOT.jar are copied back to the working
    // directory.
    private static boolean _generateJarLinux(File robotJavaFile, File workingDirFile,
                                             String workingDirStr, String desktopRobotDirStr) throws Exception {
        // The move happens before the RDI root check, so an early return leaves the source only in
        // the robot directory.
        HFileUtils.move(new File(workingDirStr + "ROBOT.java"), new File(desktopRobotDirStr + "ROBOT.java"));
        // An empty RDI root aborts with an error dialog whose example shows the expected setting.
        if (!Strings.isValid(HSystem.getRdiRootDir())) {
            HSystem.showErrorMessage("Robot Error", "The 'RDI_ROOT' environment variable is required. " +
                    "For example: setenvroot RDI_ROOT /home/user1/work1/HEAD", true);
            return false;
        }
        File assembleScript = new File(HSystem.getRdiRootDir() + "/regression/gui/robot/assemble.sh");
        Process p;
        // The script must both exist and be executable. Otherwise the fallback path is tried, and
        // after that the manual build.
        if (assembleScript.exists() && assembleScript.canExecute()) {
            p = Runtime.getRuntime().exec(
                    new String[]{"xterm", "-e", assembleScript.getAbsolutePath()});
        } else {
            assembleScript = new File("/home/user1/assemble.sh");
            if (!assembleScript.exists() || !assembleScript.canExecute()) {
                HSystem.out("Robot Jar Generator Error: unable to locate assemble.sh. " +
                        "Please verify that your RDI_ROOT (" + HSystem.getRdiRootDir() + ") is correct");
                return _generateJarLinuxManual(robotJavaFile, workingDirFile,
                        workingDirStr, desktopRobotDirStr);
            }
            p = Runtime.getRuntime().exec(new String[]{"xterm", "-e", assembleScript.getAbsolutePath()});
        }
        // waitFor blocks until the xterm exits, and its exit status is what gets checked, so a
        // script failure that leaves the terminal exiting cleanly is not seen here.
        p.waitFor();
        if (p.exitValue() != 0) {
            HSystem.showInfoMessage("'assemble.sh' Failed " + HUtils.toString(p.getErrorStream()), "assemble.sh");
            return false;
        }
        // Copies rather than moves, so the source and jar remain in the robot directory as well.
        HFileUtils.copyFile(new File(desktopRobotDirStr + "ROBOT.java"), new File(workingDirStr + "ROBOT.java"));
        HFileUtils.copyFile(new File(desktopRobotDirStr + "ROBOT.jar"), new File(workingDirStr + "ROBOT.jar"));
        return true;
    }

    // Compiles in the working directory, moves ROBOT.java, ROBOT.class and ROBOT$1.class to the
    // robot directory, and runs jar in an xterm to package everything there. On success the class
    // files are deleted.
    private static boolean _generateJarLinuxManual(File robotJavaFile, File workingDirFile,
                                                   String workingDir, String desktopRobotDir) throws Exception {
        // HUtils.compile is expected to leave both class files in the working directory, since the
        // three moves below name them explicitly.
        HUtils.compile(robotJavaFile, workingDirFile);
        HFileUtils.move(new File(workingDir + "ROBOT.java"), new File(desktopRobotDir + "ROBOT.java"));
        // ROBOT$1.class is the compiled anonymous Thread subclass from the generated constructor.
        HFileUtils.move(new File(workingDir + "ROBOT.class"), new File(desktopRobotDir + "ROBOT.class"));
        HFileUtils.move(new File(workingDir + "ROBOT$1.class"), new File(desktopRobotDir + "ROBOT$1.class"));
        String jarLocation;
        if (new File("/tools/batonroot/rodin/devkits/lnx24/jdk1.8.0_112").exists()) {
            jarLocation = "/tools/batonroot/rodin/devkits/lnx24/jdk1.8.0_112/bin/jar";
        } else {
            jarLocation = "jar";
        }
        // "jar cf ROBOT.jar *" packages everything in the robot directory, source included,
        // because the shell expands the glob there after the cd.
        Process p = Runtime.getRuntime().exec(new String[]{"xterm", "-e",
                "cd " + desktopRobotDir + " ; " + jarLocation + " cf ROBOT.jar * "});
        p.waitFor();
        if (p.exitValue() != 0) {
            HSystem.showInfoMessage("JAR File Generation Failed", "ROBOT.jar");
            return false;
        }
        // remove intermediate .class files
        new File(desktopRobotDir + "ROBOT.class").delete();
        new File(desktopRobotDir + "ROBOT$1.class").delete();
        return true;
    }

    // Windows counterpart of the manual build. It compiles, moves the source and both class files
    // to the robot directory, runs jar through cmd start, and removes the class files. It returns
    // true without checking the jar process's exit status.
    private static boolean _generateJarWindows(File robotJavaFile, String robotJava, File robotJarFile,
                                               File workingDirFile, String workingDir, String desktopRobotDir) throws Exception {
        HUtils.compile(robotJavaFile, workingDirFile);
        File javaFile;
        HFileUtils.move(new File(workingDir + "ROBOT.java"), javaFile = new File(desktopRobotDir + "ROBOT.java"));
        HFileUtils.move(new File(workingDir + "ROBOT.class"), new File(desktopRobotDir + "ROBOT.class"));
        HFileUtils.move(new File(workingDir + "ROBOT$1.class"), new File(desktopRobotDir + "ROBOT$1.class"));
        Runtime runtime = Runtime.getRuntime();

        // first find the 'jar' executable
        String jarLocation;
        if (new File("c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.8.0_112").exists()) {
            jarLocation = "c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.8.0_112/bin/jar";
        } else if (new File("c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.8.0_112").exists()) {
            jarLocation = "c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.8.0_112/bin/jar";
        } else {
            jarLocation = "jar";
        }
        // The command opens a new console with /K; the "&& exit" closes it only when jar succeeds.
        String jarCmd = "cmd /c start cmd.exe /K \"cd " + desktopRobotDir + " && " + jarLocation + " cf ROBOT.jar * && exit\"";
        HSystem.out("Jar Generator: " + jarCmd);
        // Because of start, the process waited on is the outer cmd, which can finish before the
        // spawned console does.
        Process p = runtime.exec(jarCmd);
        p.waitFor();

        if (HSystem.isGuiArchitectMode()) {
            HUtils.openSimpleTextEditor(HFileUtils.getCanonicalPath(javaFile));
        }
        // remove intermediate .class files
        new File(desktopRobotDir + "ROBOT.class").delete();
        new File(desktopRobotDir + "ROBOT$1.class").delete();
        return true;
    }

    // An unnamed component gets the text (String) null, which _processText then wraps in quotes.
    // _hasTextOrName detects that quoted form by substring.
    private static String _getName(Component comp) {
        String name = comp.getName();
        if (!Strings.isValid(name)) {
            name = "(String) null"; // TODO: enumerate this
        }
        return _processText(comp, name);
    }

    // Returns null when isWallE() is false, and for component types that map to nothing; callers
    // then fall back to the resource enum. Otherwise it returns a quoted identity, or the
    // placeholder, chosen by component type. The first matching branch wins, so branch order
    // decides subclass handling.
    private static String _getWallEName(Component comp) {
        // only process the conditional section that follows
        if (!isWallE()) {
            return null;
        }
        // Menus, menu items and dockable frames map to the placeholder, which makes callers such
        // as selectMenu use their one-argument form.
        if (comp instanceof HMenu) {
            return HRESOURCE_NULL;
        } else if (comp instanceof HJideMenu) {
            return HRESOURCE_NULL;
        } else if (comp instanceof HMenuItem) {
            return HRESOURCE_NULL;
        } else if (comp instanceof HDockableFrame) {
            return HRESOURCE_NULL;
        } else if (comp instanceof JTextComponent) {
            String text = "";
            // Only an HTextField with a JLabel bound to it supplies the label text. Other text
            // components are left without text.
            HTextField textComponent = comp instanceof HTextField ? (HTextField) comp : null;
            if (textComponent != null && textComponent.getLabelForComponent() instanceof JLabel) {
                text = ((JLabel)textComponent.getLabelForComponent()).getText();
            }            return _processText(comp, text);
        } else if (comp instanceof JCheckBox) {
            // For checkboxes the identity is two quoted parts: the internal frame title, or the
            // top-level ancestor's class name when that title is invalid, and then the checkbox
            // class name.
            String title = null;
            HInternalFrame hInternalFrame = SwingUtils.getInternalFrameAncestor(comp);
            if (hInternalFrame != null) {
                title = hInternalFrame.getTitle();
            }
            String topLevelAncestor = SwingUtils.getSimpleClassName(((JComponent) comp).getTopLevelAncestor());
            return "\"" + (Strings.isValid(title) ? title : topLevelAncestor) + "\", \"" +
                    SwingUtils.getSimpleClassName(comp) + "\"";
        } else if (comp instanceof JRadioButton || comp instanceof JSpinner) {
            return "\"" + SwingUtils.getSimpleClassName(((JComponent) comp).getTopLevelAncestor()) + "\", \"" +
                    SwingUtils.getSimpleClassName(comp) + "\"";
        } else if (comp instanceof HSpinner) {
            return HRESOURCE_NULL;
        } else if (comp instanceof HComboBox) {
            // A named combo box returns its quoted name. An unnamed one returns null, so the
            // resource enum is used.
            String name = ((HComboBox) comp).getName();
            if (name != null && !name.isEmpty()) {
                return "\"" + name + "\"";
            } else {
                return null;
            }
        } else if (comp instanceof HXTree) {
            String name = comp.getName();
            if (name != null && !name.isEmpty()) {
                return "\"" + name + "\"";
            } else {
                return null;
            }
        } else if (comp instanceof JTree) {
            // A plain JTree, unlike HXTree, is named by its class simple name, so two trees of the
            // same class in one window share an identity.
            String name = SwingUtils.getSimpleClassName(comp);
            if (name != null && !name.isEmpty()) {
                return "\"" + name + "\"";
            } else {
                return null;
            }
        } else if (comp instanceof HFileChooserPanel) {
            return null;
        } else if (comp instanceof HToolBarButton) {
            // A toolbar button outside any internal frame, or in one with a null title, returns
            // null and so falls back to the resource enum.
            HInternalFrame internalFrame = SwingUtils.getInternalFrameAncestor(comp);
            if (internalFrame == null) {
                return null;
            }
            String title = internalFrame.getTitle();
            if (title != null) {
                return _processText(comp, title);
            } else {
                return null;
            }
        } else if (comp != null) {
            // Any remaining non-null component is named by the quoted class simple name of a
            // related component that SwingUtils looks up.
            Component xilinxDefinedComponent = SwingUtils.getXilinxDefinedComponent(comp);
            String simpleParentClassName = SwingUtils.getSimpleClassName(xilinxDefinedComponent);
            return "\"" + simpleParentClassName + "\"";
        }
        // Reached only for a null component.
        return HRESOURCE_NULL;
    }

    // Checks the isWallE() identity first, then the real resource enum, and otherwise returns the
    // placeholder.
    private static String _getResourceEnumName(Component comp) {
        String wallEName = _getWallEName(comp);
        if (wallEName != null) {
            return wallEName;
        }
        if (HResourceUtils.hasResource(comp)) {
            return HResourceUtils.getEnumName(comp);
        }
        return HRESOURCE_NULL;
    }

    // Like _getResourceEnumName, but before the placeholder it tries the component's own name,
    // quoted. A null component gives the placeholder directly.
    private static String _getResourceEnumOrName(Component comp) {
        if (comp == null) {
            return HRESOURCE_NULL;
        }
        String wallEName = _getWallEName(comp);
        if (wallEName != null) {
            return wallEName;
        }
        if (HResourceUtils.hasResource(comp)) {
            return HResourceUtils.getEnumName(comp);
        }
        String name = comp.getName();
        if (Strings.isValid(name)) {
            return _processText(comp, name);
        }
        return HRESOURCE_NULL;
    }

    // Combines the enum with the isWallE() identity or the component name, dropping whichever part
    // repeats the enum. For example, enum FOO_BTN with name "foo_btn" compares equal once the
    // quotes are stripped, so only FOO_BTN is returned. isComment leaves the name unquoted for
    // comment text.
    private static String _getResourceEnumAndOrName(Component comp, boolean isComment) {
        String wallEName = _getWallEName(comp);
        String resourceName = HResourceUtils.getEnumName(comp);
        // The component name is considered only when there is no isWallE() identity, so under
        // isWallE() the plain name never appears. This line also needs a non-null component.
        String compName = !Strings.isValid(wallEName) ? comp.getName() : null;
        if (Strings.isValid(compName)) {
            if (!isComment) {
                // the name is used as a command argument, so quote it
                compName = _processText(comp, compName);
            }
        }
        // The enum and the isWallE() identity are compared ignoring case, so a mapping that
        // repeats the enum is not written twice.
        if (Strings.isValid(resourceName) && Strings.isValid(wallEName)) {
            if (resourceName.equalsIgnoreCase(wallEName)) {
                wallEName = null;
            }
        }
        // stripQuotes undoes the quoting added above for command use, so the comparison sees the
        // bare name.
        if (Strings.isValid(resourceName) && Strings.isValid(compName)) {
            if (resourceName.equalsIgnoreCase(Strings.stripQuotes(compName))) {
                compName = null;
            }
        }
        // The isWallE() identity takes priority over the component name as the second part.
        String name = Strings.isValid(wallEName) ? wallEName : compName;
        if (Strings.isValid(resourceName) && Strings.isValid(name)) {
            return resourceName + ", " + name;
        } else if (Strings.isValid(resourceName)) {
            return resourceName;
        } else if (Strings.isValid(name)) {
            return name;
        }
        return HRESOURCE_NULL;
    }

    // Reads the STR log from the named file or from the default location, then prefixes each line
    // with the indent and ends it with a newline. An empty log is returned unchanged.
    private static String _getSTR(String strFileName, String indent) {
        String strLog = Strings.isValid(strFileName) ? HSTRUtils.getSTRLog(new File(strFileName), true) :
                HSTRUtils.getSTRLog(true);
        // Empty means nothing to wrap, and the caller appends the result as it is.
        if (Strings.isEmpty(strLog)) {
            return strLog;
        }
        StringBuilder sb = new StringBuilder(strLog.length() * 2);
        // StringTokenizer skips empty tokens, so blank lines disappear. Lines written with CRLF
        // keep their trailing CR, which the later dos2Unix pass on the written file normalizes.
        StringTokenizer st = new StringTokenizer(strLog, "\n");
        while (st.hasMoreTokens()) {
            sb.append(indent + st.nextToken() + "\n");
        }
        return sb.toString();
    }

    // Picks the text that best identifies the component's state: its label, value, selection or
    // title, depending on type, with some types falling back to their name. The result is always
    // passed through _processText, so it comes back quoted or as the placeholder.
    private static String _getTextOrName(Component comp) {
        // Text starts as null, and a type with no branch below, or a lookup that finds nothing,
        // leaves it null; that becomes the (String) null placeholder.
        String text = null;
        // first try text
        if (comp instanceof HRadioButton && comp.getParent() instanceof HMultilineRadioButton) {
            // A radio button inside HMultilineRadioButton takes the parent's text. Its own name is
            // used only when that text is invalid and the name differs from its resource enum, so
            // the enum is not repeated as text.
            HRadioButton rb = (HRadioButton) comp;
            text = ((HMultilineRadioButton) rb.getParent()).getText();
            if (!Strings.isValid(text)) {
                String name = rb.getName();
                if (Strings.isValid(name)) {
                    HResource r = rb.getResource();
                    if (r == null || !r.getEnumName().equals(name)) {
                        text = name;
                    }
                }
            }
        } else if (comp instanceof AbstractButton) {
            // For other buttons: the text first, then the name unless it repeats the resource
            // enum, then, under isWallE(), the tooltip.
            AbstractButton btn = (AbstractButton) comp;
            text = btn.getText();
            if (!Strings.isValid(text)) {
                String name = btn.getName();
                if (Strings.isValid(name)) {
                    // A button that is not an iResourceComponent has no enum to compare with, so
                    // its name is used as it is.
                    if (comp instanceof iResourceComponent) {
                        HResource r = ((iResourceComponent) comp).getResource();
                        if (r == null || !r.getEnumName().equals(name)) {
                            text = name;
                        }
                    } else {
                        text = name;
                    }
                }
                // The tooltip is consulted only after both the text and the name came up empty.
                if (isWallE()) {
                    if (!Strings.isValid(text)) {
                        String tooltip = btn.getToolTipText();
                        if (Strings.isValid(tooltip)) {
                            text = tooltip;
                        }
                    }
                }
            }
        } else if (comp instanceof JTextComponent) {
            JTextComponent tc = (JTextComponent) comp;
            text = tc.getText();
        } else if (comp instanceof JComboBox) {
            // For a combo box, the popup list's selected value is preferred over the committed
            // selection, and the editor's item is used when both are missing. This captures typed
            // but uncommitted text.
            JComboBox cb = (JComboBox) comp;
            Object item;
            JList list = HComboBoxUtils.getList(cb);
            item = cb.getSelectedItem();
            if (list != null && list.getSelectedValue() != null) {
                item = list.getSelectedValue();
            }
            // The editor item is read only when nothing is selected; for a non-editable combo box
            // that still returns the editor's current item.
            if (item == null) {
                item = cb.getEditor().getItem();
            }
            if (item != null) {
                if (item instanceof String) {
                    text = (String) item;
                } else {
                    text = item.toString();
                }
            }
        } else if (comp instanceof JList) {
            JList list = (JList) comp;
            Object item = list.getSelectedValue();
            if (item != null) {
                if (item instanceof String) {
                    text = (String) item;
                } else {
                    text = item.toString();
                }
            }
        } else if (comp instanceof JTabbedPane) {
            JTabbedPane tabbedPane = (JTabbedPane) comp;
            // A tabbed pane gives the title of its selected tab; with no selection (-1) the text
            // stays null.
            if (tabbedPane.getSelectedIndex() >= 0) {
                text = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
            }
        } else if (comp instanceof JSpinner) {
            JSpinner spinner = (JSpinner) comp;
            if (spinner.getValue() != null) {
                text = spinner.getValue().toString();
            }
        } else if (comp instanceof HInternalFrame) {
            text = ((HInternalFrame) comp).getTitle();
        } else if (comp instanceof HDockableFrame) {
            text = ((HDockableFrame) comp).getTitle();
        } else if (comp instanceof JLabel) {
            text = ((JLabel) comp).getText();
        } else if (comp instanceof HCodeEditor) {
            text = ((HCodeEditor) comp).getName();
        }
        // Null text becomes the placeholder here, so callers receive a string whatever happens
        // above.
        return _processText(comp, text);
    }

    // True only when the text or name is valid and is not the placeholder, which appears quoted
    // when it comes from _getName.
    private static boolean _hasTextOrName(Component comp) {
        String textOrName = _getTextOrName(comp);
        return Strings.isValid(textOrName) && !textOrName.contains("(String) null"); // TODO: enumerate this
    }

    // A resource or name decides first. Otherwise the text counts only when it lacks the substring
    // "null", so any text containing those four letters is treated as absent.
    private static boolean _hasTextOrNameOrResource(Component comp) {
        if (HResourceUtils.hasResourceOrName(comp, false)) {
            return true;
        }
        String textOrName = _getTextOrName(comp);
        if (Strings.isValid(textOrName)) {
            if (!textOrName.contains("null")) { // TODO: enumerate this
                return true;
            }
        }
        return false;
    }

    private static String _processText(String text) {
        return _processText(null, text);
    }

    // Every command argument passes through here. Null, empty or over-1000-character text becomes
    // the literal "(String) null". Anything else is trimmed, has newlines turned into ". " and
    // comes back wrapped in double quotes. Text components keep their quotes escaped and
    // backslashes doubled; other components have their quotes removed and backslashes doubled.
    private static String _processText(Component comp, String text) {
        // The length limit is checked before trimming, so 1001 characters of which most are spaces
        // still become the placeholder.
        if (!Strings.isValid(text) || text.length() > 1000) {
            return "(String) null";
        }
        text = text.trim();
        text = text.replaceAll("\n", ". "); // we don't do newlines in the STR file
        // prevent escape character pollution
        text = Strings.replaceString(text, "\\", "\\\\");
        // Backslashes are doubled before quotes are escaped, so the escape added for a quote is
        // not doubled. For example, a"b\c in a text component becomes a\"b\\c.
        if (comp instanceof JTextComponent) {
            // escape double-quotes of text components
            text = Strings.replaceString(text, "\"", "\\\"");
        } else {
            // remove all double-quotes
            text = text.replaceAll("\"", "");
        }

        // HTML detection runs after quote handling and trimming. Text that begins with <html> has
        // its tags stripped and its newlines turned into spaces, and is trimmed again before
        // wrapping.
        if (text.startsWith("<html>")) {
            text = HtmlUtils.stripHtml(text);
            text = text.replaceAll("\n", " ").trim();
        }
        text = text.trim();
        return Strings.wrap(text, '"');
    }

    // With isTrim true, this is the same as the two-argument form. Otherwise it keeps leading and
    // trailing spaces, applies no length limit or HTML stripping, and removes double quotes for
    // every component type, text components included; for example, "  a"b " becomes "  ab " in
    // quotes.
    private static String _processText(Component comp, String text, boolean isTrim) {
        if (isTrim) {
            return _processText(comp, text);
        } else if (!Strings.isValid(text)) {
            return "(String) null";
        }
        // Newlines become ". " as in the trimming form, so a multi-line cell still stays on one
        // script line.
        text = text.replaceAll("\n", ". "); // we don't do newlines in the STR file
        // remove all double-quotes
        text = text.replaceAll("\"", "");
        if (text.contains("\\")) {
            // prevent escape character pollution
            text = Strings.replaceString(text, "\\", "\\\\");
        }
        return "\"" + text + "\"";
    }

    // Moves one leading group of "\n\n", "\n" or "\r\n" to stdout and returns the rest, so blank
    // lines are printed before the prefixed message. Only one group is removed; "\n\n\nX" prints
    // two newlines and returns "\nX".
    private static String _processLineSeparatorsInMessage(String msg) {
        if (!Strings.isValid(msg) || !msg.startsWith("\n") && !msg.startsWith("\r\n")) {
            return msg;
        }
        // The double newline is tested before the single one; otherwise "\n\n" would lose only one
        // character.
        if (msg.startsWith("\n\n")) {
            HSystem.out("\n\n");
            msg = msg.substring(2);
        } else if (msg.startsWith("\n")) {
            HSystem.out("\n");
            msg = msg.substring(1);
        } else if (msg.startsWith("\r\n")) {
            HSystem.out("\r\n");
            msg = msg.substring(2);
        }
        return msg;
    }

    // Runs javac in the given directory and returns quietly on exit status 0. A nonzero status
    // logs an error and calls tclExit(-1). An IOException or interruption returns without logging,
    // leaving the missing-jar check in generateRobotJarFile to catch the failure.
    private static void _compileRobot(String workingDirPath, String[] javacCmd) {
        HSystem.log("\nExecuting: " + Arrays.toString(javacCmd) + " in " + workingDirPath, true, true);
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(javacCmd);
            processBuilder.directory(new File(workingDirPath));
            // The directory is set on the builder, so the relative "ROBOT.java" argument resolves
            // there.
            Process process = processBuilder.start();
            // Both output streams are drained on their own threads so that the child process
            // cannot block on a full pipe while waitFor is waiting.
            new Thread(new HUtils.HStreamGobbler(process.getErrorStream(), "EXEC ERROR")).start();
            new Thread(new HUtils.HStreamGobbler(process.getInputStream(), "EXEC OUTPUT")).start();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return;
            }
        } catch (IOException | InterruptedException e) {
            return;
        }
        HSystem.log("Error: Failed to compile ROBOT.java file in: " + workingDirPath, true, true);
        HSystem.tclExit(-1, true, false, false);
    }

    // Same pattern as _compileRobot for the jar step. Here the failure log call passes false where
    // the compile failure passed true.
    private static void _generateRobotJar(String workingDirPath, String[] jarCmd) {
        HSystem.log("\nExecuting: " + Arrays.toString(jarCmd) + " in " + workingDirPath, true, true);
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(jarCmd);
            processBuilder.directory(new File(workingDirPath));
            Process process = processBuilder.start();
            new Thread(new HUtils.HStreamGobbler(process.getErrorStream(), "EXEC ERROR")).start();
            new Thread(new HUtils.HStreamGobbler(process.getInputStream(), "EXEC OUTPUT")).start();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return;
            }
        } catch (IOException | InterruptedException e) {
            return;
        }
        HSystem.log("Error: Failed to jar Java file: ROBOT.jar in " + workingDirPath, false, true);
        HSystem.tclExit(-1, true, false, false);
    }

    // Moves an existing jar next to the given source aside, so that the existence check after the
    // build can only find a freshly built jar. For example, /x/ROBOT.java leads to /x/ROBOT.jar,
    // which is copied to ROBOT.jar.sav and then deleted.
    private static void _moveAsideExistingRobotJar(String javaFilePath) {
        // The jar path is derived from the source file's path by swapping the extension, so it
        // matches the path checked at the end of generateRobotJarFile.
        File robotJarFile = new File(HFileUtils.replaceExtension(new File(javaFilePath), "jar"));
        if (HFileUtils.exists(robotJarFile)) {
            // save existing robot jar
            try {
                HFileUtils.copyFile(robotJarFile, new File(HFileUtils.replaceExtension(robotJarFile, String.format("%s.sav", "jar"))));
            } catch (IOException ex) {
                // obsolete jar is cleaned up; eat any exception
            }
            // The delete runs even when the copy failed, because the exception is caught and
            // ignored.
            robotJarFile.delete();
        }
    }

    // Compiles ROBOT.java against the main application jar and packages ROBOT.jar in the source's
    // directory, returning the jar's OS-independent canonical path, or null after logging and
    // tclExit. The commands name ROBOT.java and ROBOT.jar literally, so the source file must be
    // named ROBOT.java for the final check to find the jar.
    public static String generateRobotJarFile(final String javaFilePath) throws Exception {
        HSystem.log("\nCompiling robot java: " + javaFilePath, false, true);

        // When the parent path is not valid, for example when a bare file name was given, the
        // working directory is used instead.
        String javaDir = HFileUtils.getParentPath(javaFilePath);
        if (!HFileUtils.isValidPath(javaDir)) {
            javaDir = HFileUtils.getCanonicalPath(HSystem.getWorkingDir());
        }

        // Both tools come from the same devkit bin directory, so javac and jar match.
        String java = HSystem.getDevkitsJavaBinPath() + "/javac";
        String jar = HSystem.getDevkitsJavaBinPath() + "/jar";

        // The main application jar supplies HRobot and the resource classes the generated source
        // imports; without it, compiling cannot succeed, so the method exits early.
        String jarPath = HUtils.getMainJarPathFromEnv();
        if (!Strings.isValid(jarPath)) {
            if (HSystem.isFrankMode()) {
                HSystem.log("Error: Failed to find frank.jar when compiling ROBOT.java file: " + javaFilePath, false, true);
            } else {
                HSystem.log("Error: Failed to find planAhead.jar when compiling ROBOT.java file: " + javaFilePath, false, true);
            }
            HSystem.tclExit(-1, true, false, false);
            return null;
        }

        // Stale class files are removed and the old jar is moved aside before compiling, so
        // neither can end up in the new jar or satisfy the final check.
        _cleanupRobotClassFiles(javaDir);
        _moveAsideExistingRobotJar(javaFilePath);
        String[] javacCmd;
        String[] jarCmd;
        // The javac arguments are the same on both platforms; only the jar invocation differs. On
        // Windows, start /wait makes the outer command wait for the spawned console.
        if (HSystem.isWindows()) {
            // "--release 11" compiles against the Java 11 API level whatever JDK the devkit
            // provides.
            javacCmd = new String[]{java, "-classpath", jarPath, "--release", "11", "ROBOT.java"};
            jarCmd = new String[]{"cmd", "/c", "start", "/wait", "cmd.exe", "/c", jar + " cf ROBOT.jar *.class *.java"};
        } else {
            javacCmd = new String[]{java, "-classpath", jarPath, "--release", "11", "ROBOT.java"};
            jarCmd = new String[]{"sh", "-c", jar + " cf ROBOT.jar *.class *.java"};
        }
        // The two steps run in order in the same directory; jar packages the *.class and *.java
        // files, so the source travels inside the jar.
        _compileRobot(javaDir, javacCmd);
        _generateRobotJar(javaDir, jarCmd);
        // remove the class files left behind by the compilation
        _cleanupRobotClassFiles(javaDir);
        // This existence check is the only success test that covers both a silent compile failure
        // and a silent jar failure.
        File robotJarFile = new File(HFileUtils.replaceExtension(new File(javaFilePath), "jar"));
        if (!robotJarFile.exists()) {
            HSystem.log("Error: Failed to find ROBOT.jar file: " + robotJarFile.getCanonicalPath(), false, true);
            HSystem.tclExit(-1, true, false, false);
            return null;
        }
        // The canonical path is converted to an OS-independent form before it is handed to
        // HUtils.loadJAR by launchRobotFile.
        return HFileUtils.getOSIndependentPath(robotJarFile.getCanonicalPath());
    }

    // Deletes the two class files a ROBOT.java compile produces: the class itself and its
    // anonymous thread. Missing files are skipped, since the results of delete are not checked.
    private static void _cleanupRobotClassFiles(String dir) {
        new File(HFileUtils.getCanonicalPath(dir + "/ROBOT.class")).delete();
        new File(HFileUtils.getCanonicalPath(dir + "/ROBOT$1.class")).delete();
    }

}
