/*
 * Builds and holds the code editor's shared default settings: one lazily created instance carrying
 * font, caret, colors, syntax styles and completion, syntax checking and language server options.
 * Static helpers push user preference colors and switches into that instance and into every open
 * code editor. The no-argument updateCodeEditorSettings writes to the shared instance, so
 * getDefaults must have assigned it first; getDefaults itself calls it once, after styles are in
 * place, unless running in regression or robot mode. Each instance setter changes state and fires
 * a property change only when the value differs, then marks a matching "set" flag.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.DefaultSettings;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.action.DefaultInputHandler;

import java.awt.Color;
import java.awt.Font;

import ui.editor.LanguageDelegate;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;

public class HCodeEditorDefaultSettings extends DefaultSettings implements HCodeEditorSettings {

    public final static String PROPERTY_MATCHING_WORD_HIGHLIGHT_COLOR = "MatchingWordHighlightColor";
    /**
     * Shared instance, created on the first getDefaults call and reused afterwards.
     */
    private static HCodeEditorDefaultSettings DEFAULTS;

    public Color getSimulationBreakpointLineColor() {
        return m_simulationBreakpointLineColor;
    }

    public void setSimulationBreakpointLineColor(Color simulationBreakpointLineColor) {
        this.m_simulationBreakpointLineColor = simulationBreakpointLineColor;
    }

    /**
     * Syntax styles
     */
    public static byte NOTE_ID = 14;

    // Sigasi specific: VHDL
    public static byte LSP_VHDL_LABELS = 5;
    public static byte LSP_VHDL_TYPES = 8;
    public static byte LSP_VHDL_CONSTANTS = 15;
    public static byte LSP_VHDL_ATTRIBUTES = 16;
    public static byte LSP_VHDL_SIGNALS = 17;
    public static byte LSP_VHDL_VARIABLES = 18;
    public static byte LSP_VHDL_PORTS = 19;
    public static byte LSP_VHDL_SUBPROGRAMS = 20;

    // Sigasi specific: Verilog / SV
    public static byte LSP_VERILOG_PORTS = 15;
    /**
     * The Verilog ids 15 to 20 are the same numbers as the VHDL ids from constants through
     * subprograms, so in one schema they resolve to the same style entries; addLspStyles registers
     * styles only under the VHDL names.
     */
    public static byte LSP_VERILOG_NETS = 16;
    public static byte LSP_VERILOG_MACROS = 17;
    public static byte LSP_VERILOG_DISABLED_MACROS = 18;
    public static byte LSP_VERILOG_PARAMETERS = 19;
    public static byte LSP_VERILOG_LOCAL_PARAMETERS = 20;

    private boolean m_isSyntaxCheckingEnabled = true;
    private boolean m_isSyntaxCheckingEnabledSet = false;
    private boolean m_isLspEnabled = false;
    private boolean m_isCodeEditorLSPCacheSizeCheckEnabled = true;
    private boolean m_isLspEnabledSet = false;
    /**
     * Uses the same path expression as getDefaults, so the later setLspCacheDirectory call there
     * normally finds an equal value and changes nothing.
     */
    private String m_lspCacheDirectory = HFileUtils.getOSIndependentPath(HSystem.getPreferencesDirectoryPath() + "sigasi-cache");
    private boolean m_lspCacheDirectorySet = false;
    private LanguageDelegate m_languageDelegate;
    private boolean m_languageDelegateSet = false;
    /**
     * Null until getCodeStyleDefaults or the preference update assigns it.
     */
    private Color m_simulationBreakpointLineColor;
    private boolean m_isCodeEditorLSPCacheSizeCheckEnabledSet;

    /**
     * Makes sure the shared default settings are created.
     */
    public static void init() {
        getDefaults();
    }

    /**
     * Lazily builds the shared instance from getCodeStyleDefaults, swaps in a fresh style schema
     * with the note and language server styles added, optionally overlays preference colors, and
     * then fixes the completion, syntax checking and cache options.
     */
    public static HCodeEditorDefaultSettings getDefaults() {
        if (DEFAULTS == null) {
            DEFAULTS = getCodeStyleDefaults();
            // This replaces the schema prepared inside getCodeStyleDefaults with a new one, which
            // is why the note and language server styles are added again right after.
            DEFAULTS.setStyles(StyleUtils.getSyntheticaSyntaxStyles());
            SyntaxStyleSchema syntaxStyleSchema = DEFAULTS.getStyles();
            addNoteStyle(syntaxStyleSchema);
            addLspStyles(syntaxStyleSchema);
            // In regression or robot mode preference colors are not applied, so the built-in
            // colors from getCodeStyleDefaults stay in effect.
            if (!HSystem.isRegressionOrRobotMode()) {
                updateCodeEditorSettings();
            }
            // Starting from field defaults, both completion flags go from false to true, so those
            // setters fire and mark themselves set; syntax checking (already true), language
            // server (already false) and cache size check (already true) match their fields, so
            // those setters do nothing and their set flags stay false.
            DEFAULTS.setOnTypeCompletion(true);
            DEFAULTS.setOnDemandCompletion(true);
            DEFAULTS.setSyntaxCheckingEnabled(true);
            DEFAULTS.setLspEnabled(false);
            DEFAULTS.setCodeEditorLSPCacheSizeCheckEnabled(true);
            DEFAULTS.setLspCacheDirectory(HFileUtils.getOSIndependentPath(HSystem.getPreferencesDirectoryPath() + "sigasi-cache"));
        }
        return DEFAULTS;
    }

    public static Font getDefaultFont() {
        return SwingUtils.getDefaultMonospaceFont();
    }

    public static void addNoteStyle(final SyntaxStyleSchema syntaxStyleSchema) {
        // Adds the note style only when its id is free, so repeated calls keep whatever style is
        // already there; the style is built from the note marker color and black.
        if (syntaxStyleSchema != null && syntaxStyleSchema.getStyle(NOTE_ID) == null) {
            Color infoBackground = HColorUtils.getNoteMarkerColor();
            SyntaxStyle syntaxStyle = new HSyntaxStyle(infoBackground, Color.BLACK, infoBackground);
            syntaxStyleSchema.addStyle(NOTE_ID, syntaxStyle);
        }
    }

    public static void addLspStyles(final SyntaxStyleSchema syntaxStyleSchema) {
        // Only the attributes id is checked: a schema that already has it is left unchanged,
        // otherwise all eight VHDL ids receive the same black style.
        if (syntaxStyleSchema != null && syntaxStyleSchema.getStyle(LSP_VHDL_ATTRIBUTES) == null) {
            syntaxStyleSchema.addStyle(LSP_VHDL_ATTRIBUTES, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_LABELS, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_CONSTANTS, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_TYPES, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_SIGNALS, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_VARIABLES, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_PORTS, new HSyntaxStyle(new Color(0,0,0), 2));
            syntaxStyleSchema.addStyle(LSP_VHDL_SUBPROGRAMS, new HSyntaxStyle(new Color(0,0,0), 2));
        }
    }

    public static HCodeEditorDefaultSettings getCodeStyleDefaults() {
        // Returns a new, separate instance on every call; it does not touch the shared one.
        HCodeEditorDefaultSettings cDefaults = new HCodeEditorDefaultSettings();
        cDefaults.setFont(getDefaultFont());
        cDefaults.setBlockCaret(false);
        cDefaults.setCaretVisible(false);
        cDefaults.setCaretBlinks(true);
        cDefaults.setElectricScroll(1);
        SyntaxStyleSchema syntaxStyleSchema = StyleUtils.getSyntheticaSyntaxStyles();
        // This later call replaces the font from getDefaultFont, so the instance ends with plain
        // Monospaced at size 12.
        cDefaults.setFont(new Font("Monospaced", Font.PLAIN, 12));
        addNoteStyle(syntaxStyleSchema);
        addLspStyles(syntaxStyleSchema);
        cDefaults.setStyles(syntaxStyleSchema);
        cDefaults.setCaretColor(Color.BLACK);
        cDefaults.setSimulationBreakpointLineColor(new Color(240,249,156));
        cDefaults.setSelectionColor(new Color(160, 179, 240));
        cDefaults.setLineHighlightColor(new Color(255, 255, 215));
        cDefaults.setLineHighlightVisible(true);
        cDefaults.setBracketHighlightColor(new Color(152, 204, 255));
        cDefaults.setBracketHighlightVisible(true);
        cDefaults.setSpecialCharactersColor(new Color(197, 197, 197));
        cDefaults.setSpecialCharactersVisible(false);
        cDefaults.setPaintInvalid(false);
        cDefaults.setTabSize(4);
        cDefaults.setInputHandler(new DefaultInputHandler());
        return cDefaults;
    }

    public static void updateCodeEditorSettings() {
        // Writes to DEFAULTS without a null check, so getDefaults must have created it first.
        UserPreferences prefs = UserPreferences.sharedInstance();

        // Only these four colors reach the shared defaults; foreground, background, find highlight
        // and matching-word colors go only to open editors below.
        DEFAULTS.setLineHighlightColor(prefs.getGeneralColor(Type.CODE_EDITOR_LINE_HIGHLIGHT));
        DEFAULTS.setSelectionColor(prefs.getGeneralColor(Type.CODE_EDITOR_SELECTION_BACKGROUND));
        DEFAULTS.setCaretColor(prefs.getGeneralColor(Type.CODE_EDITOR_CURSOR_COLOR));
        DEFAULTS.setSimulationBreakpointLineColor(prefs.getGeneralColor(Type.CODE_EDITOR_BREAKPOINT_BACKGROUND));

        // Only HCodeView instances are refreshed, and each shows its path panel before its editor
        // receives the preferences.
        for (ICodeView codeView : HSystem.getAllActiveCodeViews()) {
            if (codeView instanceof HCodeView) {
                HCodeView hcodeView = (HCodeView) codeView;
                hcodeView.showPathPanel();
                HCodeEditor codeEditor = hcodeView.getEditor();
                updateCodeEditorSettings(codeEditor, prefs);
            }
        }
    }

    public static void updateCodeEditorSettings(HCodeEditor codeEditor, UserPreferences prefs) {
        // Colors are read from the given prefs object, while the on/off switches come from static
        // UserPreferences getters.
        codeEditor.updateStyles(prefs);
        codeEditor.getPainter().setForeground(prefs.getGeneralColor(Type.CODE_EDITOR_FOREGROUND));
        codeEditor.getPainter().setBackground(prefs.getGeneralColor(Type.CODE_EDITOR_BACKGROUND));
        codeEditor.setLineHighlightColor(prefs.getGeneralColor(Type.CODE_EDITOR_LINE_HIGHLIGHT));
        codeEditor.setSelectionColor(prefs.getGeneralColor(Type.CODE_EDITOR_SELECTION_BACKGROUND));
        codeEditor.setHighlightColor(prefs.getGeneralColor(Type.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
        codeEditor.setSyntaxCheckingEnabled(UserPreferences.getEnableCodeEditorSyntaxChecking());
        codeEditor.setDisplaySyntaxWarnings(UserPreferences.getDisplayCodeEditorSyntaxWarnings());
        codeEditor.setDisplaySyntaxNotes(UserPreferences.getDisplayCodeEditorSyntaxNotes());
        codeEditor.setLineNumberVisible(UserPreferences.getDisplayLineNumbers());
        codeEditor.setCodeFoldingEnabled(UserPreferences.getEnableCodeEditorCodeFolding());
        codeEditor.setMatchingWordsVisible(UserPreferences.getDisplayMatchingWords());
        codeEditor.setMatchingWordHighlightColor(prefs.getGeneralColor(Type.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND));
        codeEditor.setCaretColor(prefs.getGeneralColor(Type.CODE_EDITOR_CURSOR_COLOR));
        // An editor not attached to a code view has no breakpoint line to repaint, so that step is
        // skipped.
        if (codeEditor.getCodeView() != null) {
            codeEditor.getCodeView().repaintBreakpointTriggeredLine();
        }
        // Runs last, after the syntax and display switches above are in place.
        codeEditor.updateIntellihints();
    }

    @Override
    public boolean isOnTypeCompletion() {
        return m_onTypeCompletion;
    }

    @Override
    public boolean isOnTypeCompletionSet() {
        return m_onTypeCompletionSet;
    }

    private boolean m_onTypeCompletion;
    private boolean m_onTypeCompletionSet;

    @Override
    public void setOnTypeCompletion(boolean onTypeCompletion) {
        // Same pattern as the other setters: an unchanged value neither fires an event nor marks
        // the "set" flag, and no shown code resets a flag once marked.
        boolean old = m_onTypeCompletion;
        if (old != onTypeCompletion) {
            m_onTypeCompletion = onTypeCompletion;
            m_onTypeCompletionSet = true;
            firePropertyChange("onTypeCompletion", old, onTypeCompletion);
        }
    }

    @Override
    public boolean isOnDemandCompletion() {
        return m_onDemandCompletion;
    }

    @Override
    public boolean isOnDemandCompletionSet() {
        return m_onDemandCompletionSet;
    }

    private boolean m_onDemandCompletion;
    private boolean m_onDemandCompletionSet;

    @Override
    public void setOnDemandCompletion(boolean onDemandCompletion) {
        boolean old = m_onDemandCompletion;
        if (old != onDemandCompletion) {
            m_onDemandCompletion = onDemandCompletion;
            m_onDemandCompletionSet = true;
            firePropertyChange("onDemandCompletion", old, onDemandCompletion);
        }
        m_onDemandCompletion = onDemandCompletion;
    }

    @Override
    public boolean isSyntaxCheckingEnabled() {
        return m_isSyntaxCheckingEnabled;
    }


    public void setSyntaxCheckingEnabled(boolean syntaxCheckingEnabled) {
        boolean old = m_isSyntaxCheckingEnabled;
        if (old != syntaxCheckingEnabled) {
            m_isSyntaxCheckingEnabled = syntaxCheckingEnabled;
            m_isSyntaxCheckingEnabledSet = true;
            firePropertyChange("syntaxCheckingEnabled", old, m_isSyntaxCheckingEnabled);
        }
    }

    @Override
    public boolean isLspEnabled() {
        return m_isLspEnabled;
    }


    public void setLspEnabled(boolean lspEnabled) {
        boolean old = m_isLspEnabled;
        if (old != lspEnabled) {
            m_isLspEnabled = lspEnabled;
            m_isLspEnabledSet = true;
            firePropertyChange("lspEnabled", old, m_isLspEnabled);
        }
    }

    @Override
    public boolean isCodeEditorLSPCacheSizeCheckEnabled() {
        return m_isCodeEditorLSPCacheSizeCheckEnabled;
    }

    public void setCodeEditorLSPCacheSizeCheckEnabled(boolean cacheSizeCheckEnabled) {
        boolean old = m_isCodeEditorLSPCacheSizeCheckEnabled;
        if (old != cacheSizeCheckEnabled) {
            m_isCodeEditorLSPCacheSizeCheckEnabled = cacheSizeCheckEnabled;
            m_isCodeEditorLSPCacheSizeCheckEnabledSet = true;
            firePropertyChange("lspCacheSizeCheckEnabled", old, m_isCodeEditorLSPCacheSizeCheckEnabled);
        }
    }

    @Override
    public String getLspCacheDirectory() {
        return m_lspCacheDirectory;
    }

    public void setLspCacheDirectory(String cacheDirectory) {
        final String old = m_lspCacheDirectory;
        // Comparison is null-safe: both null returns early; old "a" with new null or old null with
        // new "a" counts as a change and fires; equal strings do nothing.
        if ((old == null) && (cacheDirectory == null)) {
            return; // do nothing
        }
        if ((old != null && !old.equals(cacheDirectory)) ||
                (cacheDirectory != null && !cacheDirectory.equals(old))) {
            m_lspCacheDirectory = cacheDirectory;
            m_lspCacheDirectorySet = true;
            firePropertyChange("lspCache", old, m_lspCacheDirectory);
        }
    }

    @Override
    public LanguageDelegate getLanguageDelegate() {
        return m_languageDelegate;
    }

    public void setLanguageDelegate(LanguageDelegate languageDelegate) {
        final LanguageDelegate old = m_languageDelegate;
        // Compared by identity, so a distinct delegate that is equal in value still replaces the
        // old one and fires a change.
        if (old != languageDelegate) {
            m_languageDelegate = languageDelegate;
            m_languageDelegateSet = true;
            firePropertyChange("languageDelegate", old, m_languageDelegate);
        }
    }
}
