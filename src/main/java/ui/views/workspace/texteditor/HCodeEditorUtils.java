/*
 * Provides the syntax-checking choices shown to the user and a set of whitespace-editing commands
 * for the code editor. Each public command picks a task that works on the selection when one
 * exists and on the whole text otherwise, then hands it to runCodeEditorTask. runCodeEditorTask
 * records the caret or selection in static fields and runs the task through a progress dialog that
 * cannot be cancelled. The dialog's long task calls the task's run to compute the new text and
 * then its end to write that text back, after which end restores the recorded caret or selection.
 * Because the recorded position lives in static fields, all editors and commands share a single
 * saved position.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.caret.CaretPosition;

import javax.swing.ImageIcon;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;

////////////////////////////////////////////////////////////////////////////////
public class HCodeEditorUtils {
    //==========================================================================
    public static final int TOO_BIG_TO_OPEN = 1500000000;
    //==========================================================================
    public enum SyntaxCheckingType {
        /**
         * Each constant carries a display name and an optional icon; RUBIK uses the same display
         * name as VIVADO, and getValues lists only one of the two, depending on the mode.
         */
        SIGASI("Sigasi", HIcon.SIGASI_LOGO.getScaledIcon(96,
                                                        32)),
        VIVADO("Vivado", null),
        RUBIK("Vivado", null),
        NONE("None", null);

        private final String m_name;
        private final ImageIcon m_icon;

        private SyntaxCheckingType(String name, ImageIcon icon) {
            m_name = name;
            m_icon = icon;
        }

        public String getName() {
            return m_name;
        }

        public ImageIcon getIcon() {
            return m_icon;
        }

        public HResource getResource() {
            return null;
        }

        /**
         * Returns every constant except whichever of VIVADO and RUBIK does not fit the current
         * mode: in Rubik mode VIVADO is dropped, otherwise RUBIK is. The array is one shorter than
         * values() because exactly one of the two is always skipped; outside that mode, for
         * example, the result is SIGASI, VIVADO, NONE.
         */
        public static SyntaxCheckingType[] getValues() {
            SyntaxCheckingType[] allValues = values();
            SyntaxCheckingType[] values = new SyntaxCheckingType[allValues.length - 1];
            int ii = 0;
            for (SyntaxCheckingType type : allValues) {
                if (type != VIVADO || !HSystem.isRubikMode()) {
                    if (type != RUBIK || HSystem.isRubikMode()) {
                        values[ii++] = type;
                    }
                }
            }
            return values;
        }

        /**
         * For SIGASI this builds HTML text with a link whose query carries the product's major and
         * minor version; every other type gets a plain sentence. A null type makes the switch
         * throw NullPointerException, and the empty string after the switch is returned only if
         * the type matches no case.
         */
        public static String getDescription(SyntaxCheckingType type) {

            switch (type) {
                case SIGASI:
                    String majorVer = HSystem.getEnvUtils().
                            getProductMajorVersion();

                    String minorVer = HSystem.getEnvUtils().
                            getProductMinorVersion();

                    String link = "http://www.sigasi.com/vivado?ver=v" +
                            majorVer + "." + minorVer;

                    return ("<html>" +
                            "Enhanced Sigasi features for " +
                            "your " + HSystem.getAppName() + " editor:" +
                            "<br>" +
                            "- Type time error checking<br>" +
                            "- Autocompletes<br>" +
                            "- Go to definition<br>" +
                            "- Find usages<br>" +
                            "- Tooltips (rich hovers)<br>" +
                            "- Semantic highlighting<br>" +
                            "Discover more details on " +
                            "<a href=\"" + link + "\">" +
                            "www.sigasi.com/vivado</html>");

                case VIVADO:
                    return (HSystem.getAppName() +
                            " syntax checking will be performed.");

                case RUBIK:
                    return ("Vivado syntax checking will be " +
                            "performed.");

                case NONE:
                    return ("No syntax checking will be performed.");
            }
            return ("");
        }
    }
    //==========================================================================
    private static CaretPosition ms_modelPosition;
    /**
     * Selection bounds written by saveSelectionPosition, with the start never above the end, and
     * read back by restoreSelectionPosition; the selected-text trim tasks move the end to match
     * the new text length before restoring.
     */
    private static int ms_selectionStart;
    private static int ms_selectionEnd;
    //==========================================================================

    public static SyntaxCheckingType getSyntaxCheckPrefValue() {
        // The checks run in a fixed order: with syntax checking off the result is NONE whatever
        // the LSP setting is, then the LSP setting selects SIGASI, and only after that does the
        // mode choose between RUBIK and VIVADO.
        boolean enableCodeEditorSyntaxChecking =
                UserPreferences.getEnableCodeEditorSyntaxChecking();
        boolean enableLSPServer =
                UserPreferences.getEnableCodeEditorLSPSyntaxChecking();
        if (!enableCodeEditorSyntaxChecking) {
            return SyntaxCheckingType.NONE;
        } else if (enableLSPServer) {
            return SyntaxCheckingType.SIGASI;
        } else if (HSystem.isRubikMode()) {
            return SyntaxCheckingType.RUBIK;
        } else {
            return SyntaxCheckingType.VIVADO;
        }

    }

    /**
     * Records where the user is before any text changes, because the tasks replace text and would
     * otherwise lose the caret or selection. A selection is kept as offsets, otherwise the caret's
     * model position is kept. The task then runs in a progress dialog with its cancel button
     * disabled, which matches canCancelTask returning false.
     */
    protected static void runCodeEditorTask(HCodeEditor codeEditor, Task task)
    {
        if (codeEditor == null) {
            return;
        }

        // save current carat pos here and restore it after the task
        if (codeEditor.getSelectionModel().hasSelection()) {
            saveSelectionPosition(codeEditor);
        } else {
            saveCaretPosition(codeEditor);
        }

        ProgressDialog progressDialog = new ProgressDialog(
                new CodeEditorUtilsLongTask(task), false);
        progressDialog.disableCancelButton();
        progressDialog.startLongTask();
    }

    /**
     * Trims trailing whitespace from each line of the selection, or of the whole document when
     * nothing is selected; a null editor does nothing.
     */
    public static void trimTrailingWhiteSpace(HCodeEditor codeEditor) {
        if (codeEditor == null) {
            return;
        }

        Task task = null;
        if (codeEditor.getSelectionModel().hasSelection()) {
            task = new TrimSelectedTrailingWhiteSpaceTask(codeEditor);
        } else {
            task = new TrimAllTrailingWhiteSpaceTask(codeEditor);
        }
        runCodeEditorTask(codeEditor, task);
    }

    /**
     * Splits the text into lines, strips the trailing whitespace of each line and rejoins them
     * with a newline between lines but none after the last; for example "int a;  " and "b\t"
     * become "int a;", a newline, then "b".
     */
    protected static String trimTrailingWhiteSpace(String stringToTrim) {
        StringBuilder newSelectedText = new StringBuilder();
        String[] allLines = Strings.getAllLines(stringToTrim);
        int allLinesLength = allLines.length;
        for (int i = 0; i < allLinesLength; i++) {
            String lineText = allLines[i];
            newSelectedText.append(Strings.stripTrailingWhiteSpaces(lineText));

            if (i < allLinesLength - 1) {
                Strings.appendNewLine(newSelectedText);
            }

        }
        return newSelectedText.toString();
    }

    /**
     * Selected-text variant that reuses the title and message of the whole-text task and overrides
     * only where the text comes from and how it is written back.
     */
    public static class TrimSelectedTrailingWhiteSpaceTask extends
            TrimAllTrailingWhiteSpaceTask {
        public TrimSelectedTrailingWhiteSpaceTask(HCodeEditor codeEditor) {
            super(codeEditor);
        }

        public void run() {
            m_text = m_codeEditor.getSelectedText();
            m_text = trimTrailingWhiteSpace(m_text);
        }

        /**
         * Writes the trimmed text over the selection and selects it again; a selection of 10..20
         * whose text trims to 7 characters becomes 10..17.
         */
        public void end() {
            m_codeEditor.setSelectedText(m_text);
            
            // the selection now ends after the trimmed text
            ms_selectionEnd = ms_selectionStart + m_text.length();
            restoreSelectionPosition(m_codeEditor);
        }
    }

    /**
     * Whole-text task: run reads the full text and computes the trimmed copy, and end writes that
     * copy over everything and then puts the caret back at its recorded model position.
     */
    public static class TrimAllTrailingWhiteSpaceTask implements Task {
        HCodeEditor m_codeEditor;
        String m_text;

        public TrimAllTrailingWhiteSpaceTask(HCodeEditor codeEditor) {
            m_codeEditor = codeEditor;
        }

        public String getTitle() {
            return "Trim Trailing White Space";
        }

        public String getInitialMessage() {
            return "Trimming trailing white space...";
        }

        public void run() {
            m_text = m_codeEditor.getText();
            m_text = trimTrailingWhiteSpace(m_text);
        }

        public void end() {
            // Selecting all first makes setSelectedText replace the entire document in one call.
            m_codeEditor.selectAll();
            m_codeEditor.setSelectedText(m_text);
            restoreCaretPosition(m_codeEditor);
        }
    }

    /**
     * Removes indentation from each line of the selection, or of the whole document when nothing
     * is selected; a null editor does nothing.
     */
    public static void trimLeadingWhiteSpace(HCodeEditor codeEditor) {
        if (codeEditor == null) {
            return;
        }

        Task task = null;
        if (codeEditor.getSelectionModel().hasSelection()) {
            task = new TrimSelectedLeadingWhiteSpaceTask(codeEditor);
        } else {
            task = new TrimAllLeadingWhiteSpaceTask(codeEditor);
        }

        runCodeEditorTask(codeEditor, task);
    }

    /**
     * Uses the same split and rejoin as the trailing version but strips the start of each line, so
     * "  a" and "\tb" become "a", a newline, then "b".
     */
    protected static String trimLeadingWhiteSpace(String stringToTrim) {
        StringBuilder newSelectedText = new StringBuilder();
        String[] allLines = Strings.getAllLines(stringToTrim);
        int allLinesLength = allLines.length;
        for (int i = 0; i < allLinesLength; i++) {
            String lineText = allLines[i];
            newSelectedText.append(Strings.stripLeadingWhiteSpaces(lineText));

            if (i < allLinesLength - 1) {
                Strings.appendNewLine(newSelectedText);
            }

        }

        return newSelectedText.toString();
    }

    public static class TrimSelectedLeadingWhiteSpaceTask extends
            TrimAllLeadingWhiteSpaceTask {
        public TrimSelectedLeadingWhiteSpaceTask(HCodeEditor codeEditor) {
            super(codeEditor);
        }

        public void run() {
            m_text = m_codeEditor.getSelectedText();
            m_text = trimLeadingWhiteSpace(m_text);
        }

        public void end() {
            m_codeEditor.setSelectedText(m_text);
            
            // the selection now ends after the trimmed text
            ms_selectionEnd = ms_selectionStart + m_text.length();
            restoreSelectionPosition(m_codeEditor);
        }
    }

    public static class TrimAllLeadingWhiteSpaceTask implements Task {
        HCodeEditor m_codeEditor;
        String m_text;

        public TrimAllLeadingWhiteSpaceTask(HCodeEditor codeEditor) {
            m_codeEditor = codeEditor;
        }

        public String getTitle() {
            return "Trim Leading White Space";
        }

        public String getInitialMessage() {
            return "Trimming leading white space...";
        }

        public void run() {
            m_text = m_codeEditor.getText();
            m_text = trimLeadingWhiteSpace(m_text);
        }

        public void end() {
            m_codeEditor.selectAll();
            m_codeEditor.setSelectedText(m_text);

            // apply the user's undo limit to the document's undo manager
            m_codeEditor.getDocument().getUndoManager().setLimit(
                    UserPreferences.getUndoLimit());
            restoreCaretPosition(m_codeEditor);
        }
    }

    /**
     * Strips whitespace from both ends of each line in the selection, or in the whole document
     * when nothing is selected; a null editor does nothing.
     */
    public static void trimLeadingAndTrailingWhiteSpace(HCodeEditor codeEditor) {
        if (codeEditor == null) {
            return;
        }

        Task task = null;
        if (codeEditor.getSelectionModel().hasSelection()) {
            task = new TrimSelectedLeadingAndTrailingWhiteSpaceTask(codeEditor);
        } else {
            task = new TrimAllLeadingAndTrailingWhiteSpaceTask(codeEditor);
        }

        runCodeEditorTask(codeEditor, task);
    }

    /**
     * String.trim removes every character at or below the space character from both ends of a
     * line, not only spaces and tabs; for example "  x = 1;\t" becomes "x = 1;".
     */
    protected static String trimLeadingAndTrailingWhiteSpace(
            String stringToTrim) {
        StringBuilder newSelectedText = new StringBuilder();
        String[] allLines = Strings.getAllLines(stringToTrim);
        int allLinesLength = allLines.length;
        for (int i = 0; i < allLinesLength; i++) {
            String lineText = allLines[i];

            newSelectedText.append(lineText.trim());

            if (i < allLinesLength - 1) {
                Strings.appendNewLine(newSelectedText);
            }

        }
        return newSelectedText.toString();
    }

    public static class TrimSelectedLeadingAndTrailingWhiteSpaceTask extends
            TrimAllLeadingAndTrailingWhiteSpaceTask {
        public TrimSelectedLeadingAndTrailingWhiteSpaceTask(
                HCodeEditor codeEditor) {
            super(codeEditor);
        }

        public void run() {
            m_text = m_codeEditor.getSelectedText();
            m_text = trimLeadingAndTrailingWhiteSpace(m_text);
        }

        public void end() {
            m_codeEditor.setSelectedText(m_text);
            
            // the selection now ends after the trimmed text
            ms_selectionEnd = ms_selectionStart + m_text.length();
            restoreSelectionPosition(m_codeEditor);
        }
    }

    public static class TrimAllLeadingAndTrailingWhiteSpaceTask implements Task {
        HCodeEditor m_codeEditor;
        String m_text;

        public TrimAllLeadingAndTrailingWhiteSpaceTask(HCodeEditor codeEditor) {
            m_codeEditor = codeEditor;
        }

        public String getTitle() {
            return "Trim Leading and Trailing White Space";
        }

        public String getInitialMessage() {
            return "Trimming leading and trailing white space...";
        }

        public void run() {
            m_text = m_codeEditor.getText();
            m_text = trimLeadingAndTrailingWhiteSpace(m_text);
        }

        public void end() {
            m_codeEditor.selectAll();
            m_codeEditor.setSelectedText(m_text);
            restoreCaretPosition(m_codeEditor);
        }
    }

    /**
     * Each tab becomes exactly one space; no tab width or column alignment is applied.
     */
    public static void tabToSpace(HCodeEditor codeEditor) {
        thisToThat(codeEditor, '\t', ' ');
    }

    /**
     * Each single space becomes one tab, so "a  b" becomes "a" followed by two tabs and then "b".
     */
    public static void spaceToTab(HCodeEditor codeEditor) {
        thisToThat(codeEditor, ' ', '\t');
    }

    /**
     * Records the caret or selection and then runs the matching task; replacement is one character
     * for one, so offsets and line lengths do not change.
     */
    public static void thisToThat(HCodeEditor codeEditor,
            char thisOne,
            char thatOne) {
        if (codeEditor == null) {
            return;
        }

        Task task = null;
        if (codeEditor.getSelectionModel().hasSelection()) {
            saveSelectionPosition(codeEditor);
            task = new ThisToThatSelectedTask(codeEditor, thisOne, thatOne);
        } else {
            saveCaretPosition(codeEditor);
            task = new ThisToThatAllTask(codeEditor, thisOne, thatOne);
        }

        runCodeEditorTask(codeEditor, task);
    }

    public static class ThisToThatSelectedTask extends ThisToThatAllTask {
        public ThisToThatSelectedTask(HCodeEditor codeEditor,
                char thisOne,
                char thatOne) {
            super(codeEditor, thisOne, thatOne);
        }

        @Override
        public void run() {
            m_text = m_codeEditor.getSelectedText();
            m_text = m_text.replace(m_thisOne, m_thatOne);
        }

        @Override
        public void end() {
            // The length of the text is unchanged, so the recorded bounds still cover the replaced
            // text and need no adjustment, unlike in the trim tasks.
            m_codeEditor.setSelectedText(m_text);
            restoreSelectionPosition(m_codeEditor);
        }
    }

    public static class ThisToThatAllTask implements Task {
        private String m_spaceToTabTitle = "Spaces with Tabs";
        private String m_tabToSpacesTitle = "Tabs with Spaces";
        HCodeEditor m_codeEditor;
        String m_text;
        char m_thisOne;
        char m_thatOne;

        public ThisToThatAllTask(HCodeEditor codeEditor,
                char thisOne,
                char thatOne) {
            m_codeEditor = codeEditor;
            m_thisOne = thisOne;
            m_thatOne = thatOne;
        }

        /**
         * The title depends only on whether the replaced character is a space: a space gives
         * "Replace Spaces with Tabs", and any other character gives "Replace Tabs with Spaces".
         */
        public String getTitle() {
            return "Replace " + (m_thisOne == ' ' ? m_spaceToTabTitle : m_tabToSpacesTitle);
        }

        public String getInitialMessage() {
            // Uses the same phrase in lower case, for example "Replacing tabs with spaces...".
            return "Replacing " + (m_thisOne == ' ' ? m_spaceToTabTitle : m_tabToSpacesTitle).toLowerCase() + "...";
        }

        public void run() {
            m_text = m_codeEditor.getText();
            m_text = m_text.replace(m_thisOne, m_thatOne);
        }

        public void end() {
            m_codeEditor.selectAll();
            m_codeEditor.setSelectedText(m_text);
            restoreCaretPosition(m_codeEditor);
        }
    }

    /**
     * Stores the caret's model position in the shared static field, overwriting any earlier value
     * that was never restored.
     */
    public static void saveCaretPosition(HCodeEditor codeEditor) {
        if (codeEditor == null) {
            return;
        }

        ms_modelPosition = codeEditor.getCaretModel().getModelPosition();
    }

    /**
     * Moves the caret back and passes both the start of its line and the caret itself to
     * scrollToViewPosition, then clears the stored position, so a second call with no new save
     * does nothing.
     */
    public static void restoreCaretPosition(HCodeEditor codeEditor) {
        if (ms_modelPosition != null && codeEditor != null) {
            codeEditor.getCaretModel().setModelPosition(ms_modelPosition);
            codeEditor.scrollToViewPosition(new CaretPosition(
                    ms_modelPosition.line,
                            0), ms_modelPosition);
            ms_modelPosition = null;
        }
    }

    public static void saveSelectionPosition(HCodeEditor codeEditor) {
        if (codeEditor == null) {
            return;
        }

        // The selection start and end may come in either order, so min and max store them as a
        // lower and an upper bound.
        ms_selectionStart = Math.min(codeEditor.getSelectionModel().
                getSelectionStart(),
                codeEditor.getSelectionModel().
                        getSelectionEnd());
        ms_selectionEnd = Math.max(codeEditor.getSelectionModel().
                getSelectionStart(),
                codeEditor.getSelectionModel().
                        getSelectionEnd());
    }

    public static void restoreSelectionPosition(HCodeEditor codeEditor) {
        // Returns without change when either bound is -1; otherwise it selects the stored range,
        // which stays stored after use, unlike the caret position.
        if (codeEditor == null || ms_selectionStart == -1 ||
            ms_selectionEnd == -1) {
            return;
        }

        codeEditor.getSelectionModel().setSelection(ms_selectionStart,
                ms_selectionEnd);
    }

    /**
     * Adapts a Task to the progress framework: runTask calls the task's run, endTask calls its
     * end, and the dialog shows an indeterminate progress bar that is not shown immediately.
     */
    public static class CodeEditorUtilsLongTask extends HLongTask {
        private Task m_task;

        public CodeEditorUtilsLongTask(Task task) {
            m_task = task;
        }

        public String getTaskTitle() {
            return m_task.getTitle();
        }

        public String getTaskInitialMessage() {
            return m_task.getInitialMessage();
        }

        public boolean canCancelTask() {
            return false;
        }

        public void runTask() throws CommandFailedException {
            m_task.run();
        }

        public void endTask(int state) {
            // Ignores the state argument and always calls end.
            m_task.end();
        }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    /**
     * Contract for an editing step: run computes the new text from the editor, and end writes it
     * back and restores the position; end relies on run having filled in the text.
     */
    protected interface Task {
        public String getTitle();

        public String getInitialMessage();

        public void run();

        public void end();
    }
}
