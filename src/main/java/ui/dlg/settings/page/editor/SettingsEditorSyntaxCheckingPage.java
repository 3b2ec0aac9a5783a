/*
 * Builds the "Syntax Checking" settings page: a combo that picks the checking type, warning and
 * note checkboxes, cache and optional Monaco panels, a style list for marker colors, and a
 * read-only preview editor with simulated error, warning and note markers. buildSettingsPanel
 * creates every panel and field that the other methods use or null-check, so it has to run before
 * them. Edits in the controls go to ApplyButtonProxy, which rebuilds the preview and turns on
 * Apply when isModified finds a difference from the stored preferences. The combo switches panel
 * visibility through updateSettingsPage. onApply writes the preferences, copies the edited styles
 * into the cached schema of every token type and stores the result.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.PlainTokenMarker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.common.ParamMgr;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.HStyleListPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsUtils;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.texteditor.lsp4v.HdlLanguageServerProcess;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.HCodeEditorUtils;
import ui.views.workspace.texteditor.HCodeEditorUtils.SyntaxCheckingType;
import ui.views.workspace.texteditor.NotePanel;
import ui.views.workspace.texteditor.StyleUtils;
import ui.views.workspace.texteditor.StyleUtils.StyleTokenType;

/**
 * The settings page for "Syntax Checking" under the "Editor" group.
 *
 */
public class SettingsEditorSyntaxCheckingPage extends SettingsEditorPage {
    static final public String TITLE = "Syntax Checking";

    /**
     * A single proxy instance serves as action, item, property and change listener for most
     * controls, so all of them share one event-suppression flag.
     */
    private ApplyButtonProxy m_applyButtonProxy = new ApplyButtonProxy();

    /**
     * Assigned inside createSyntaxCheckingDisplayOptionsPanel, and buildSettingsPanel reads it
     * right after that call, so it must not be moved out of that builder.
     */
    private GridPanel m_editorSyntaxDisplayPanel;

    private HCheckBox m_showWarnings;
    private HCheckBox m_showNotes;
    private HStyleListPanel m_stylesPanel;
    private HPanel m_previewPanel;
    private HCodeEditor m_previewEditor;
    /**
     * Fixed to SyntaxCheck in the constructor; it decides which cached schema the style list
     * loads, compares against and writes back.
     */
    private StyleTokenType m_styleTokenType;
    private HComboBox m_syntaxCheckingCombo;
    private NotePanel m_syntaxNotePanel;
    private HPanel m_colorSettingsPanel;
    private GridPanel m_sigasiCacheSettingsPanel;
    private HFileChooserPanel m_sigasiCacheChooserPanel;
    private HCheckBox m_lspCacheSizeChecks;
    private HCheckBox m_useMonacoEditor;
    private HCheckBox m_useMonacoDarkTheme;
    /**
     * Stays null unless showMonacoSettings is set, which is why updateSettingsPage checks it
     * before changing its visibility.
     */
    private TitledGridPanel m_sigasiMonacoPanel;
    // Monaco settings are only shown when the "enableMonaco" test key is set
    private boolean showMonacoSettings = ParamMgr.getTestKeys().contains("enableMonaco");
    /**
     * With this false, the dark-theme checkbox is never created and onApply never reads it,
     * because both sites test the same flag.
     */
    private boolean showDarkThemeSettings = false;

    public SettingsEditorSyntaxCheckingPage(SettingsDialog parent) {
        super(parent, TITLE);

        // Set before the base class asks for the settings panel, so the style list loads the
        // syntax-check schema and not some other one.
        m_styleTokenType = StyleTokenType.SyntaxCheck;
    }

    /**
     * Sets up the settings panel.
     */
    @Override
    protected void buildSettingsPanel() {
        // Only the left side of the split scrolls; the preview becomes the right side through
        // createSplitPanel.
        ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
        sgp.getScrollPane().setBorder(null);

        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;
        gp.addComponent(0, gridy++, createEditorSyntaxCheckingPanel(), false);
        // Uses the stored enable flag for the first display; after that, updateSettingsPage
        // controls this panel from the combo's value.
        m_editorSyntaxDisplayPanel.setVisible(UserPreferences.getEnableCodeEditorSyntaxChecking());
        // The preview has to be built before the combo selection below, because the combo's
        // listener calls updateSettingsPage, which calls setVisible on m_previewPanel.
        JPanel contentPanel = SettingsUtils.createSplitPanel(sgp, createPreviewPanel(), 0, 0.7);
        m_settingsPanel = contentPanel;
        
        // JComboBox fires an action event on setSelectedItem even when the value is unchanged, so
        // this runs the combo listener once: panels are shown or hidden, the note text is set and
        // the parent is told whether LSP mode is on.
        m_syntaxCheckingCombo.setSelectedItem(HCodeEditorUtils.getSyntaxCheckPrefValue());
    }

    /**
     * Updates the UI based on properties set from another SettingsPage.
     * 
     * @param prefName the preferences keyword that will trigger the synchronization
     */
    @Override
    public void synchronizeSettings(String prefName) {
        // The combo only syncs again for the two keys that set the syntax-checking type; other
        // keys leave whatever the user chose there.
        if (m_syntaxCheckingCombo != null) {
            if (prefName.equals("CODE_EDITOR_ENABLE_SYNTAX_CHECKING") || 
                    prefName.equals("CODE_EDITOR_LSP_ENABLE_2022_2__")) {
                m_syntaxCheckingCombo.setSelectedItem(HCodeEditorUtils.getSyntaxCheckPrefValue());
            }
        }
        if (m_showWarnings != null && 
                prefName.equals("CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS")) {
            m_showWarnings.setSelected(UserPreferences.getDisplayCodeEditorSyntaxWarnings());
        }
        if (m_showNotes != null && prefName.equals("CODE_EDITOR_DISPLAY_SYNTAX_NOTES")) {
            m_showNotes.setSelected(UserPreferences.getDisplayCodeEditorSyntaxNotes());
        }
        // Visibility is refreshed for any key from the stored preference, so after a sync the
        // panels follow the saved type even if the combo still shows an unapplied choice.
        if (m_previewPanel != null) {
            updateSettingsPage(HCodeEditorUtils.getSyntaxCheckPrefValue());
        }
    }
    
    /**
     * Update the window behavior when something is changed in another settings page.
     */
    @Override
    public void updateWindowBehavior() {
        // Unlike synchronizeSettings, this resets the combo and both checkboxes from the stored
        // preferences with no key filter, which throws away unapplied edits on this page.
        if (m_syntaxCheckingCombo != null) {
            m_syntaxCheckingCombo.setSelectedItem(HCodeEditorUtils.getSyntaxCheckPrefValue());
        }
        if (m_showWarnings != null) {
            m_showWarnings.setSelected(UserPreferences.getDisplayCodeEditorSyntaxWarnings());
        }
        if (m_showNotes != null) {
            m_showNotes.setSelected(UserPreferences.getDisplayCodeEditorSyntaxNotes());
        }
        if (m_previewPanel != null) {
            updateSettingsPage(HCodeEditorUtils.getSyntaxCheckPrefValue());
        }
    }

    /**
     * Refreshes the preview editor from the current theme preferences.
     */
    public void refreshSettingsPanel() {
    	// Font and editor defaults come from the dialog's theme preferences, so the preview can
    	// show theme changes that are not yet applied.
    	getPreviewEditor().setFont(getThemePreferences().getCachedFont());
        HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor, getThemePreferences());
        getPreviewEditor().repaint();
        // A null event is enough here, because itemStateChanged never reads its argument; the call
        // pushes the style list into the theme cache, rebuilds the preview text and turns on Apply
        // if anything differs.
        m_applyButtonProxy.itemStateChanged(null);
    }

    @Override
    protected String getPageInfoText() {
        // The application name comes from HSystem at call time and is not cached.
        return "Specify syntax checking settings for " + HSystem.getAppName() + " text editor.";
    }
    
    /**
     * Creates the Syntax Checking Panel
     */
    private JPanel createEditorSyntaxCheckingPanel() {
        GridPanel gp = new GridPanel(false);
        int gridy = 0;
        
        // The combo items are the SyntaxCheckingType values in the order getValues returns, and
        // the renderer further down shows their names.
        SyntaxCheckingType[] values = SyntaxCheckingType.getValues();
        List<SyntaxCheckingType> types =  Arrays.asList(values);
        
        m_syntaxCheckingCombo = gp.createComboBox(0, gridy, "Syntax checking:", PAResourceQtoS.SettingsEditorSyntaxCheckingPage_SYNTAX_CHECKING, 
        		types.iterator(), false, false);
        // Placed in column 2 of the same row, so the restart hint sits beside the combo and not
        // under it.
        gp.createLabel(2, gridy++, "(requires a restart of " + HSystem.getAppName() + ")");
        m_syntaxCheckingCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Apply is turned on for every combo action, even when the choice matches the
                // stored type, because isModified does not look at the combo.
                enableApplyButton();
                SyntaxCheckingType selected = (SyntaxCheckingType)m_syntaxCheckingCombo.getSelectedItem();
                if (selected != null) {
                    updateSettingsPage(selected);
                    // The parent gets the LSP flag on each selection, before Apply, so it follows
                    // the pending choice and not the stored one.
                    m_parent.setLsp(selected.equals(SyntaxCheckingType.SIGASI));
                }
            }
        });
        m_syntaxCheckingCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The default renderer sets up colors and focus; after that only the text is
                // replaced by the type's name, and any other value, such as null with no
                // selection, keeps the default text.
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof SyntaxCheckingType) {
                    label.setText(((SyntaxCheckingType) value).getName());
                }
                return label;
            }
        });

        SyntaxCheckingType syntaxCheckValue = HCodeEditorUtils.getSyntaxCheckPrefValue();


        // The note starts from the stored preference; buildSettingsPanel later brings it in line
        // with the combo through the forced selection.
        m_syntaxNotePanel = new NotePanel(SyntaxCheckingType.getDescription(syntaxCheckValue), syntaxCheckValue.getIcon());
        gp.addComponent(0, gridy++, m_syntaxNotePanel, true);

        gp.addComponent(0, gridy++, createSyntaxCheckingDisplayOptionsPanel(), true);

        gp.addComponent(0, gridy++, createSigasiCacheDirectoryPanel(), true);

        // The Monaco panel is added only when the test key is set; otherwise m_sigasiMonacoPanel
        // and m_useMonacoEditor stay null.
        if (showMonacoSettings) {
            gp.addComponent(0, gridy++, createSigasiMonacoPanel(), true);
        }

        // The color panel is built last, so it can hook the proxy onto style controls that already
        // exist.
        gp.addComponent(0, gridy++, createSyntaxCheckingColorPanel(), true);

        return gp;
    }

    private void updateSettingsPage(SyntaxCheckingType type) {
        // A SIGASI selection shows the display, color, cache and Monaco panels; NONE hides the
        // display, color and cache panels; any other type shows display and color but hides cache
        // and Monaco.
        boolean syntCheckingOn = !type.equals(SyntaxCheckingType.NONE);
        boolean sigasiSyntaxChecking = syntCheckingOn && type.equals(SyntaxCheckingType.SIGASI);
        m_editorSyntaxDisplayPanel.setVisible(syntCheckingOn);
        m_colorSettingsPanel.setVisible(syntCheckingOn);
        // The preview is always shown, whatever the type.
        m_previewPanel.setVisible(true);
        m_sigasiCacheSettingsPanel.setVisible(sigasiSyntaxChecking);
        if (m_sigasiMonacoPanel != null) {
            m_sigasiMonacoPanel.setVisible(sigasiSyntaxChecking);
        }
        updateNotePanel(type);
    }
    
    /**
     * Updates the <code>NotePanel</code>.
     * @param selected The currently selected <code>SyntaxCheckingType</code>
     */
    private void updateNotePanel(SyntaxCheckingType selected) {
        // The icon and description are both taken from the type, so the note always matches the
        // last type passed to updateSettingsPage.
        m_syntaxNotePanel.setIcon(selected.getIcon());
        m_syntaxNotePanel.setText(SyntaxCheckingType.getDescription(selected));
    }

    /**
     * Creates the display settings panel for warnings and notes.
     */
    private JPanel createSyntaxCheckingDisplayOptionsPanel() {
        int gridy = 0;

        // Checkbox state is read from the stored preferences only here and in the sync methods;
        // after that the checkboxes hold the pending values that isModified compares.
        GridPanel gp = new TitledGridPanel("Display Settings");

        String tip = "Check to display warnings";
        m_showWarnings = gp.createCheckBox(0, gridy++, "Display warnings",
                UserPreferences.getDisplayCodeEditorSyntaxWarnings(), PAResourceQtoS.SettingsEditorSyntaxCheckingPage_CHECK_TO_DISPLAY_WARNINGS, true, true);
        m_showWarnings.setName("show_full_path");
        // A click goes through the proxy, which rebuilds the preview so the simulated warning line
        // appears or disappears at once.
        m_showWarnings.addActionListener(m_applyButtonProxy);

        tip = "Check to display notes";
        m_showNotes = gp.createCheckBox(0, gridy++, "Display notes",
                UserPreferences.getDisplayCodeEditorSyntaxNotes(), PAResourceQtoS.SettingsEditorSyntaxCheckingPage_CHECK_TO_DISPLAY_NOTES, true, true);
        // Same path as the warnings checkbox: the preview gains or loses the simulated note line.
        m_showNotes.addActionListener(m_applyButtonProxy);

        m_editorSyntaxDisplayPanel = gp;
        return gp;
    }

    /**
     * Creates the color panel for syntax checking, which contains the style list.
     */
    private JPanel createSyntaxCheckingColorPanel() {
        // This titled panel is what the method returns and what updateSettingsPage hides; the
        // wrapper panel built below is not returned.
        m_colorSettingsPanel = SwingUtils.createTitledPanel("Color Settings", false, true);
        m_stylesPanel = new HStyleListPanel();

        // The list must be filled before installStyleListeners runs, because those listeners are
        // attached by searching the panel's current components.
        initStylesPanel();

        m_stylesPanel.setBorder(SwingUtils.createEmptyBorder());
        m_colorSettingsPanel.add(m_stylesPanel);

        JPanel panel = new JPanel(new BorderLayout(5, 5)) {
            @Override
            public Insets getInsets() {
                return new Insets(5, 5, 5, 1);
            }
        };
        panel.add(m_colorSettingsPanel, BorderLayout.CENTER);

        // Called after initStylesPanel so the combo boxes and checkboxes it searches for already
        // exist; components added later would not get the proxy.
        installStyleListeners();

        return m_colorSettingsPanel;
    }
    
    private JPanel createSigasiCacheDirectoryPanel() {
        int gridy = 0;
        // The whole cache panel is shown only for SIGASI; see updateSettingsPage.
        m_sigasiCacheSettingsPanel = new TitledGridPanel("Cache Settings");
        m_sigasiCacheChooserPanel = new HFileChooserPanel(m_sigasiCacheSettingsPanel, 
                "Specfiy cache directory", 
                UserPreferences.getCodeEditorLSPCache(), 
                true, 
                true, 
                PAResourceQtoS.SettingsEditorSyntaxCheckingPage_SPECFIY_CACHE_DIRECTORY);
        
        m_sigasiCacheChooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
            @Override
            public void itemSelectionRequested(ChooserPanel panel) {}

            @Override
            public void itemSelected(ChooserPanel panel) {
                // invokeLater defers the read until the current event has finished, and a blank or
                // null directory name is replaced with the default cache directory, so the field
                // never stays empty.
                SwingUtilities.invokeLater(() -> {                    
                    String fileNameText = m_sigasiCacheChooserPanel.getDirectoryName(false);
                    if (fileNameText == null || fileNameText.isBlank()) {
                        m_sigasiCacheChooserPanel.setPath(HCodeEditorDefaultSettings.getDefaults().getLspCacheDirectory());
                    }
                    enableApplyButton();
                });
            }
        });
        // Property changes on the chooser go through the proxy, but isModified does not compare
        // the directory, so the explicit enableApplyButton above is what flags a directory change.
        m_sigasiCacheChooserPanel.addPropertyChangeListener(m_applyButtonProxy);
        m_sigasiCacheSettingsPanel.addComponent(0, gridy++, 2, 10, 2, 0.0, m_sigasiCacheChooserPanel);
        
        // The checkbox starts from the stored flag and isModified compares it against that flag.
        m_lspCacheSizeChecks = new HCheckBox("Check cache size on startup",
                UserPreferences.getCodeEditorLSPCacheSizeChecks(), 
                PAResourceQtoS.SettingsEditorSyntaxCheckingPage_CHECK_CACHE_SIZE_ON_STARTUP);
        m_sigasiCacheSettingsPanel.addComponent(0, gridy, m_lspCacheSizeChecks, false);
        m_lspCacheSizeChecks.addActionListener(m_applyButtonProxy);

        HButton clearCache = new HButton("Clear", PAResourceQtoS.SettingsEditorSyntaxCheckingPage_CLEAR);
        m_sigasiCacheSettingsPanel.addComponent(1, gridy++, clearCache, false);
        clearCache.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cache is cleared right away on click, apart from Apply and Cancel.
                HdlLanguageServerProcess.clearCacheDirectory();
            }});

        return m_sigasiCacheSettingsPanel;
    }

    private Component createSigasiMonacoPanel() {
        int gridy = 0;
        m_sigasiMonacoPanel = new TitledGridPanel("Monaco Settings");
        boolean useMonacoEditor = UserPreferences.useMonacoEditor();
        String tip = "Use Monaco Editor";
        m_useMonacoEditor = m_sigasiMonacoPanel.createCheckBox(0, gridy++, "Use Monaco Editor", useMonacoEditor, PAResourceQtoS.SettingsEditorSyntaxCheckingPage_USE_MONACO_EDITOR, true, true);
        // These checkboxes use the inherited m_actionListener and not the proxy, so toggling them
        // does not rebuild the preview; onApply detects a change by comparing with
        // UserPreferences.useMonacoEditor.
        m_useMonacoEditor.addActionListener(m_actionListener);
        
        if (showDarkThemeSettings) {
            boolean useMonacoDarkTheme = UserPreferences.useMonacoDarkTheme();
            m_useMonacoDarkTheme = m_sigasiMonacoPanel.createCheckBox(0, gridy++, "Use Monaco Dark Theme", useMonacoDarkTheme, null, true, true);
            m_useMonacoDarkTheme.addActionListener(m_actionListener);
        }
        return m_sigasiMonacoPanel;
    }


    protected void initStylesPanel() {
        // The id-name map set here is also the set of style ids that onApply copies into every
        // token type's schema.
        getStyleListPanel().setIDNameMap(StyleUtils.getStyleTokenIdNameMap(m_styleTokenType));
        getStyleListPanel().setNames(StyleUtils.getStyleTokenNames(m_styleTokenType));
        getStyleListPanel().setSyntaxStyleNames(StyleUtils.getSyntaxStyleTokenNames());

        SyntaxStyleSchema getStylesSchema = getStyles();
        // The list edits the result of cloneSyntaxStyleSchema and not the cached schema object
        // itself; edits reach the theme cache only when the proxy's itemStateChanged or onApply
        // writes the list's schema back.
        SyntaxStyleSchema cloneStylesSchema = StyleUtils.cloneSyntaxStyleSchema(getStylesSchema);
        getStyleListPanel().setStyles(cloneStylesSchema);
        getStyleListPanel().loadStyleNameList();
    }

    protected void setPreviewStyles() {
           // The preview starts with the cached schema; later edits reach it through
           // ApplyButtonProxy.itemStateChanged.
           getPreviewEditor().setStyles(getStyles());
    }

    /**
     * With lsp set, the checkboxes do not change the VHDL sample, only which markers
     * updateSigasiPreviewMarkers adds to it.
     */
    protected String getPreviewText(boolean lsp) {
        if (lsp) {
            return getSigasiPreviewText();
        }
        // The error line is always present; the warning and note lines follow it only when
        // checked, so each shown marker type gets its own line, in the order error, warning, note.
        String previewText = "This is a simulated error,\n";

        if (m_showWarnings.isSelected()) {
            previewText += "This is a simulated warning.\n";
        }
        if (m_showNotes.isSelected()) {
            previewText += "This is a simulated note.\n";
        }

        return previewText;
    }
    
    /**
     * Gets the sample text to display when displaying the Sigasi Editor.
     * @return The sample HDL text.
     */
    private String getSigasiPreviewText() {
        return "library IEEE;\n"
                + "use IEEE.STD_LOGIC_1164.ALL;\n" 
                + "entity example is\n"
                + "    Port ( inport : in STD_LOGIC;\n"
                + "         outport : out STD_LOGIC);\n"
                + "end example;\n"
                + "architecture Behavioral of example is\n"
                + "    signal sig: STD_LOGIC;\n"
                + "begin\n"
                + "    process (inport)\n"
                + "    begin\n"
                + "        if inport = '0' then\n"
                + "            sig <= '0';\n"
                + "        else\n"
                + "            sig <= '1';\n"
                + "        end if;\n"
                + "    end process;\n"
                + "    outport <= sig;\n"
                + "end architecture;\n";
    }

    protected void updatePreviewText(boolean lsp) {
        // Replacing the text comes before adding markers, because the offsets below are looked up
        // in the new text.
        setPreviewText(getPreviewEditor(), getPreviewText(lsp));
        if (lsp) {
            updateSigasiPreviewMarkers();
        } else {
            // marker types: 0 = error, 1 = warning, 3 = note
            int line = 0;
            int startOffset = getPreviewEditor().getLineStartOffset(line);
            int endOffset = getPreviewEditor().getLineEndOffset(line++);
            getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 0, "a simulated error");

            if (m_showWarnings.isSelected()) {
                startOffset = getPreviewEditor().getLineStartOffset(line);
                endOffset = getPreviewEditor().getLineEndOffset(line++);
                getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 1, "a simulated warning");
            }
            if (m_showNotes.isSelected()) {
                startOffset = getPreviewEditor().getLineStartOffset(line);
                endOffset = getPreviewEditor().getLineEndOffset(line++);
                getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 3, "a simulated note");
            }
        }
    }

    /**
     * Package-private and static, so it works on any preview editor; after two failed setText
     * attempts the exception is dropped, and its details are printed only for smart-editor
     * developers.
     */
    static void setPreviewText(HCodeEditor preview, String text) {
        try {
            preview.setText(text);
        } catch (RuntimeException runtimeException) {
            try {
                // retry once before giving up
                preview.setText(text);
            } catch (RuntimeException e) {
                if (HSystem.smartEditorDeveloper()) {
                    HSystem.debug(e);
                    HSystem.debug("Text throwing exception was: " + text);
                }
            }
        }
    }     
    
    private void updateSigasiPreviewMarkers() {
        int line = 0;

        // The token marker is swapped on the Sigasi path only; the non-LSP path in
        // updatePreviewText leaves whatever marker is already set.
        getPreviewEditor().setTokenMarker(new SettingsEditorSyntaxCheckingTokenMarker());
        // Markers go on the first lines of the VHDL sample in the same order as the plain preview:
        // error on "library IEEE;", then a warning and a note on the next lines when those boxes
        // are checked.
        int startOffset = getPreviewEditor().getLineStartOffset(line);
        int endOffset = getPreviewEditor().getLineEndOffset(line++);
        getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 0, "a simulated error");

        if (m_showWarnings.isSelected()) {
            startOffset = getPreviewEditor().getLineStartOffset(line);
            endOffset = getPreviewEditor().getLineEndOffset(line++);
            getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 1, "a simulated warning");
        }
        if (m_showNotes.isSelected()) {
            startOffset = getPreviewEditor().getLineStartOffset(line);
            endOffset = getPreviewEditor().getLineEndOffset(line++);
            getPreviewEditor().getMarkerModel().addMarker(startOffset, endOffset, 3, "a simulated note");
        }
    }

    protected JPanel createPreviewPanel() {
        m_previewPanel = SwingUtils.createTitledPanel("Preview", false, false);
        SyntaxCheckingType type = HCodeEditorUtils.getSyntaxCheckPrefValue();
        // The preview mode comes from the stored syntax-check preference, not from the combo, so a
        // pending combo change does not switch the sample text.
        boolean lsp = type.equals(SyntaxCheckingType.SIGASI);
        // The editor comes from the parent dialog, and this page takes ownership of it through
        // m_previewEditor.
        m_previewEditor = m_parent.createPreviewEditor();
        getPreviewEditor().setEditable(false);
        getPreviewEditor().setLineNumberVisible(true);
        getPreviewEditor().setMatchingWordsVisible(true);
        setPreviewStyles();
        // Plain token marking is the starting state; updatePreviewText replaces it with the Sigasi
        // token marker when lsp is true.
        getPreviewEditor().setTokenMarker(new PlainTokenMarker());
        updatePreviewText(lsp);
        // Moving to the document start after the text is set keeps the first lines, where the
        // markers are, in view.
        getPreviewEditor().moveToDocumentStart(false);
        m_previewPanel.add(m_previewEditor, BorderLayout.CENTER);

        JPanel panel = createJPanel();
        panel.add(m_previewPanel, BorderLayout.CENTER);

        getPreviewEditor().repaint();

        return panel;
    }

    protected HCodeEditor getPreviewEditor() {
        return m_previewEditor;
    }
    
    // //////////////////////////////////////////////////////////////////
    // Listeners
    // //////////////////////////////////////////////////////////////////
    /**
     * Adds <code>ItemListeners<code> to style list panel contents.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void installStyleListeners() {
        // The list listener has to be wrapped first, so that the item events fired while the list
        // loads a newly selected style are already suppressed when the proxy is attached below.
        replaceStyleElementListListenerWithProxy();

        Collection<JComboBox> comboBoxes = SettingsUtils.findComboBoxes(m_stylesPanel);
        for (JComboBox combo : comboBoxes) {
            combo.addItemListener(m_applyButtonProxy);
        }

        Collection<ColorComboBox> colorComboBoxes = SettingsUtils.findColorComboBoxes(m_stylesPanel);
        for (ColorComboBox combo : colorComboBoxes) {
            // Invalid values are allowed so that an intermediate color entry is not rolled back
            // while the user edits.
            combo.setInvalidValueAllowed(true); // avoid getting color changes canceled on every change
            combo.addItemListener(m_applyButtonProxy);

        }

        Collection<JCheckBox> checkBoxes = SettingsUtils.findCheckBoxes(m_stylesPanel);
        for (JCheckBox checkBox : checkBoxes) {
            checkBox.addItemListener(m_applyButtonProxy);
        }

    }

    private void replaceStyleElementListListenerWithProxy() {
        final JList list = m_stylesPanel.getStyleList();
        ListSelectionListener[] listSelectionListeners = list.getListSelectionListeners();
        // The asserts work only with assertions enabled; without them, an empty listener array
        // makes the index below throw.
        assert listSelectionListeners.length != 0;

        // Only the first registered listener is wrapped; any further list selection listeners keep
        // running without suppression.
        final ListSelectionListener listener = listSelectionListeners[0];
        assert listener != null;

        list.removeListSelectionListener(listener);
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Suppression is switched off and back on around the original handler, so the
                // preview still refreshes while Apply is not turned on just by picking another
                // style in the list.
                m_applyButtonProxy.enableEventHandling(false);
                listener.valueChanged(e);
                m_applyButtonProxy.enableEventHandling(true);
            }
        });

    }

    /**
     * @return {@code true} if the styles, the display settings or the cache size check
     *      differ from the stored preferences
     */
    private boolean isModified() {
        // The syntax-check combo, the cache directory and the Monaco checkbox are not part of this
        // test; those controls turn on Apply directly or through the inherited listener.
        return hasModifiedStyles()
                || m_showWarnings.isSelected() != UserPreferences.getDisplayCodeEditorSyntaxWarnings()
                || m_showNotes.isSelected() != UserPreferences.getDisplayCodeEditorSyntaxNotes()
                || m_lspCacheSizeChecks.isSelected() != UserPreferences.getCodeEditorLSPCacheSizeChecks();
    }

    private boolean hasModifiedStyles() {
        // The comparison is made against the shared instance's cached schema, while the proxy
        // writes edits into the dialog's theme preferences.
        SyntaxStyleSchema systemStyles = UserPreferences.sharedInstance().getCachedSyntaxStyleSchema(m_styleTokenType);
        // saveStyle is called first so that edits not yet committed in the list's editors are
        // included in the schema read on the next line.
        m_stylesPanel.saveStyle();
        SyntaxStyleSchema userStyles = m_stylesPanel.getStyles();

        int nSystemStyles = systemStyles.getStyleCount();
        int nUserStyles = userStyles.getStyleCount();
        // A different style count counts as modified at once, before any pair of styles is
        // compared.
        if (nSystemStyles != nUserStyles) {
            return true;
        }

        // Styles are paired by index, so the test assumes both schemas list the same styles in the
        // same order.
        for (int i = 0; i < nSystemStyles; i++) {
            SyntaxStyle sysSyntax = systemStyles.getStyleByIndex(i);
            SyntaxStyle userSyntax = userStyles.getStyleByIndex(i);

            // Bold and italic are checked alongside the font style, and four colors are compared
            // with null-tolerant matching, since a style may have no background, effect or stripe
            // color.
            if (sysSyntax.getFontStyle() != userSyntax.getFontStyle() ||
                sysSyntax.isBold() != userSyntax.isBold() ||
                sysSyntax.isItalic() != userSyntax.isItalic() ||
                !colorsMatch(sysSyntax.getForeground(), userSyntax.getForeground()) ||
                !colorsMatch(sysSyntax.getBackground(), userSyntax.getBackground()) ||
                sysSyntax.getEffect() != userSyntax.getEffect() ||
                !colorsMatch(sysSyntax.getEffectColor(), userSyntax.getEffectColor()) ||
                !colorsMatch(sysSyntax.getStripeColor(), userSyntax.getStripeColor())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares two colors.
     * @param c1 The first <code>Color</code> to consider.
     * @param c2 The second <code>Color</code> to consider.
     * @return {@code true} if both colors are {@code null} or if they are equal.
     */
    private boolean colorsMatch(Color c1, Color c2) {
        // For example, null and null match, null and red do not, and two separate Color objects
        // with the same RGBA value match because Color.equals compares values.
        return c1 == null
            ? c2 == null
            : c1.equals(c2);
    }

    protected HStyleListPanel getStyleListPanel() {
        return m_stylesPanel;
    }

    protected UserPreferences getThemePreferences() {
        return m_parent.getThemePreferences();
    }

    protected SyntaxStyleSchema getStyles() {
        // Reads from the dialog's theme preferences, so the preview shows unapplied theme changes
        // as well.
        return getThemePreferences().getCachedSyntaxStyleSchema(m_styleTokenType);
    }

    private void setStyles(SyntaxStyleSchema styles) {
        getThemePreferences().setCachedSyntaxStyleSchema(m_styleTokenType, styles);
    }

    @Override
    protected boolean onApply() {

        // The cast assumes the combo has a selection; onApply does not check for null.
        SyntaxCheckingType selectedType = (SyntaxCheckingType) m_syntaxCheckingCombo.getSelectedItem();

        boolean isSigasi = selectedType.equals(SyntaxCheckingType.SIGASI);

        String cacheDirectory       = m_sigasiCacheChooserPanel.getDirectoryName(false);

        // the default cache directory is stored as an empty string
        if (HCodeEditorDefaultSettings.getDefaults().getLspCacheDirectory().equals(cacheDirectory)) {
            cacheDirectory = "";
        }

        // The restart message appears only when the type changes to something other than NONE;
        // switching to NONE shows no message, and the Monaco message is shown only when no type
        // restart message was shown.
        if (HCodeEditorUtils.getSyntaxCheckPrefValue()      != selectedType                  && // current != selected?
                selectedType                                != SyntaxCheckingType.NONE) {       // selected != none?
            String appName = HSystem.getAppName();
            HOptionPane.showMessageDialog(this, HConstant.SYNTAX_CHECKING_RESTART_MESSAGE, appName + " Settings",
                    JOptionPane.INFORMATION_MESSAGE);
        } else if (m_useMonacoEditor != null && UserPreferences.useMonacoEditor() != m_useMonacoEditor.isSelected()) {
            String appName = HSystem.getAppName();
            HOptionPane.showMessageDialog(this, HConstant.SYNTAX_CHECKING_RESTART_MESSAGE_LSP_EDITOR, appName + " Settings",
                    JOptionPane.INFORMATION_MESSAGE);
        }

        // The type is saved as two flags: NONE clears the enable flag, and only SIGASI sets the
        // LSP flag.
        m_prefs.setPreference("CODE_EDITOR_ENABLE_SYNTAX_CHECKING", !selectedType.equals(SyntaxCheckingType.NONE));
        m_prefs.setPreference("CODE_EDITOR_LSP_ENABLE_2022_2__", isSigasi);
        m_prefs.setPreference("CODE_EDITOR_LSP_CACHE_SIZE_CHECK_ENABLED",  m_lspCacheSizeChecks.isSelected());
        m_prefs.setPreference("CODE_EDITOR_LSP_CACHE",                     cacheDirectory);

        // m_useMonacoEditor exists only when showMonacoSettings is true, so this guard also
        // prevents a null dereference.
        if (showMonacoSettings) {
            m_prefs.setPreference("CODE_EDITOR_MONACO", m_useMonacoEditor.isSelected());
            if (showDarkThemeSettings) {
                m_prefs.setPreference("CODE_EDITOR_MONACO_THEME", m_useMonacoDarkTheme.isSelected());
            }
        }
        
        m_prefs.setPreference("CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS", m_showWarnings.isSelected());
        m_prefs.setPreference("CODE_EDITOR_DISPLAY_SYNTAX_NOTES", m_showNotes.isSelected());

        // The style attributes in the id map are copied into the cached schema of every
        // StyleTokenType, including SyntaxCheck itself, so each id edited on this page looks the
        // same in every token type.
        for (StyleTokenType styleTokenType : StyleTokenType.values()) {
            SyntaxStyleSchema syntaxStyleSchema = getThemePreferences().getCachedSyntaxStyleSchema(styleTokenType);

            HashMap<Integer, String> idNameMap = m_stylesPanel.getIDNameMap();
            for (Map.Entry entry : idNameMap.entrySet()) {
                // The map is read through a raw Map.Entry, so keys are type-checked at runtime and
                // anything that is not an Integer is skipped.
                if (!(entry.getKey() instanceof Integer)) {
                    continue;
                }
                int id = (Integer) entry.getKey();
                SyntaxStyle otherStyle = syntaxStyleSchema.getStyle(id);
                SyntaxStyle syntaxStyle = m_stylesPanel.getStyles().getStyle(id);
                // The copy covers font style, foreground, background, effect, effect color and
                // stripe color; bold and italic get no separate setter here.
                otherStyle.setFontStyle(syntaxStyle.getFontStyle());
                otherStyle.setForeground(syntaxStyle.getForeground());
                otherStyle.setBackground(syntaxStyle.getBackground());
                otherStyle.setEffect(syntaxStyle.getEffect());
                otherStyle.setEffectColor(syntaxStyle.getEffectColor());
                otherStyle.setStripeColor(syntaxStyle.getStripeColor());
            }

            getThemePreferences().setCachedSyntaxStyleSchema(styleTokenType, syntaxStyleSchema);
        }

        // Open editors are updated from the new cached schemas before the page's own schema is
        // saved and the preferences are stored.
        HCodeEditorDefaultSettings.updateCodeEditorSettings();

        // The page's schema is saved last, so the SyntaxCheck cache ends up holding the style
        // list's schema and not the copy made in the loop above.
        m_stylesPanel.saveStyle();
        setStyles(m_stylesPanel.getStyles());
        
        // Preferences are written to storage only after every preference and schema has been set.
        m_prefs.store();
        return true;
    }

    @Override
    protected void onCancel() {
    	// No special handling needed on cancel
    }

    // //////////////////////////////////////////////////////////////////
    // Listeners
    // //////////////////////////////////////////////////////////////////
    /**
     * The purpose of this class is to raise the Apply Button whenever there
     * is an item selected in the Style Panel Combo Box.
     */
    class ApplyButtonProxy implements ActionListener, ItemListener, PropertyChangeListener, ChangeListener {
        /**
         * While false, update() still rebuilds the preview but does not turn on Apply; only
         * replaceStyleElementListListenerWithProxy switches it.
         */
        private boolean m_enableEventHandling = true;

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            update();
        } 

        @Override
        public void itemStateChanged(ItemEvent e) {
            // An item change is the only event type that first writes the style list's schema into
            // the theme cache and the preview; the other listener methods just call update.
            SyntaxStyleSchema syntaxStyleSchema = m_stylesPanel.getStyles();
            getThemePreferences().setCachedSyntaxStyleSchema(m_styleTokenType, syntaxStyleSchema);

            getPreviewEditor().setStyles(syntaxStyleSchema);

            update();
        }

        /* (non-Javadoc)
         * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            update();
        }

        /* (non-Javadoc)
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            update();
        }

        public void enableEventHandling(boolean enable) {
            m_enableEventHandling = enable;
        }

        private void update() {
            // The preview mode follows the stored type, so after a combo change the preview keeps
            // its old sample until the type is applied.
            SyntaxCheckingType type = HCodeEditorUtils.getSyntaxCheckPrefValue();
            boolean lsp = type.equals(SyntaxCheckingType.SIGASI);
            updatePreviewText(lsp);

            // The font is applied again after each text rebuild, so theme font changes show in the
            // preview.
            getPreviewEditor().setFont(getThemePreferences().getCachedFont());
            getPreviewEditor().repaint();
            
            // isModified is checked only when event handling is on; for example, a warnings
            // checkbox that differs from its stored value turns Apply on, and checking it back
            // does not turn Apply off here.
            if (m_enableEventHandling && isModified()) {
                enableApplyButton();
            }
        }
    }

    /**
     * Simulates a highlighting on the preview text
     */
    private static class SettingsEditorSyntaxCheckingTokenMarker extends PreviewLSPVHDLTokenMarker {
        SettingsEditorSyntaxCheckingTokenMarker() {
            // These entries are fixed to the layout of the VHDL sample from getSigasiPreviewText,
            // which is the text updateSigasiPreviewMarkers shows with this marker; a change to
            // that sample text needs matching changes here.
            putInLineToOffsetToTokenMap(3,11,6, 4);
            putInLineToOffsetToTokenMap(3,23,9, 22);
            putInLineToOffsetToTokenMap(4,9,7, 4);
            putInLineToOffsetToTokenMap(4,23,9, 22);
            putInLineToOffsetToTokenMap(7,11,3, 25);
            putInLineToOffsetToTokenMap(7,16,9, 22);
            putInLineToOffsetToTokenMap(9,13,6, 4);
            putInLineToOffsetToTokenMap(11,11,6, 4);
            putInLineToOffsetToTokenMap(11,20,1, 13);
            putInLineToOffsetToTokenMap(11,21,1, 13);
            putInLineToOffsetToTokenMap(11,22,1, 13);
            putInLineToOffsetToTokenMap(12,12,3, 25);
            putInLineToOffsetToTokenMap(12,19,1, 13);
            putInLineToOffsetToTokenMap(12,20,1, 13);
            putInLineToOffsetToTokenMap(12,21,1, 13);
            putInLineToOffsetToTokenMap(14,12,3, 25);
            putInLineToOffsetToTokenMap(14,19,1, 13);
            putInLineToOffsetToTokenMap(14,20,1, 13);
            putInLineToOffsetToTokenMap(14,21,1, 13);
            putInLineToOffsetToTokenMap(17,4, 7, 4);
            putInLineToOffsetToTokenMap(17,15,3, 25);


            // @formatter:off
            scopesList.add(Collections.singletonList("Covergroup"));
            // Scopes are added in a fixed order, so each one keeps its position in scopesList;
            // inserting or reordering entries moves every entry after it.
            scopesList.add(Collections.singletonList("label"));
            scopesList.add(Collections.singletonList("Type"));
            scopesList.add(Collections.singletonList("task"));
            scopesList.add(Collections.singletonList("port"));
            scopesList.add(Collections.singletonList("Class"));
            scopesList.add(Collections.singletonList("Parameter"));
            scopesList.add(Collections.singletonList("punctuation"));
            scopesList.add(Collections.singletonList("comment"));
            scopesList.add(Collections.singletonList("Net"));
            scopesList.add(Collections.singletonList("variable"));
            scopesList.add(Collections.singletonList("Macro"));
            scopesList.add(Collections.singletonList("error"));
            scopesList.add(Collections.singletonList("constant"));
            scopesList.add(Collections.singletonList("string"));
            scopesList.add(Collections.singletonList("subprogram"));
            scopesList.add(Collections.singletonList("Port"));
            scopesList.add(Collections.singletonList("Macro.directive"));
            scopesList.add(Collections.singletonList("Macro.name"));
            scopesList.add(Collections.singletonList("VirtualClass"));
            scopesList.add(Collections.singletonList("InterfaceClass"));
            scopesList.add(Collections.singletonList("Localparam"));
            scopesList.add(Collections.singletonList("type"));
            scopesList.add(Collections.singletonList("number"));
            scopesList.add(Collections.singletonList("Macro.disabled"));
            scopesList.add(Collections.singletonList("signal"));
            scopesList.add(Collections.singletonList("default"));
            scopesList.add(Collections.singletonList("attribute"));
            scopesList.add(Collections.singletonList("keyword"));
    
            // @formatter:on
        }
    }

}
