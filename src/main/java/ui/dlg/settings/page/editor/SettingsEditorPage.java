/*
 * Builds a settings page with an editor picker above two titled panels of check boxes, a combo box
 * and a spinner, each seeded from UserPreferences and wired so that any change enables Apply. The
 * picker's callback, and the end of buildSettingsPanel, tell the parent dialog which editor is
 * chosen so it can update its other text editor pages, and show or hide both option panels.
 * onApply first lets the picker apply its choice, then writes every control back as a named
 * preference, refreshes editor defaults and the main window, and finally stores the preferences.
 * updateWindowBehavior and synchronizeSettings pull values back from the preferences into the
 * controls, and a pair of helpers converts the undo limit between combo strings and ints. A nested
 * abstract token marker keeps a per-line, per-column table of tokens that takes priority over the
 * tokens its base class would return.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.tokenmarker.Token;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Segment;

import ui.PlanAhead;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.texteditor.lsp4v.HdlLanguageClient;
import ui.texteditor.utils.HTextEditorPicker;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.HVHDL2019TokenMarker;

/**
 * Settings page for choosing the text editor and configuring its general and display options.
 */
@SuppressWarnings("serial")
public class SettingsEditorPage extends FilterableSettingsPanel {

    /**
     * Passed up as the page title and also forwarded by the two-argument constructor, so
     * subclasses report it alongside their own title.
     */
    public static final String TITLE = "Text Editor";

    /**
     * Receives every value in onApply and is stored at the end of it.
     */
    protected transient UserPreferences m_prefs = UserPreferences.sharedInstance();
    /**
     * One listener shared by all check boxes; it only enables Apply and does not record which
     * control changed.
     */
    protected transient ActionListener m_actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            enableApplyButton();
        }
    };

	/**
	 * Used as the label text of the show-path check box in the display panel;
	 * createEditorGeneralPanel declares a local of the same name that shadows it.
	 */
	private String tip = "Custom Editor";

	/**
	 * Owns the editor combo box, remembers the previous choice and handles its own apply and
	 * cancel.
	 */
	private HTextEditorPicker m_textEditorPicker = new HTextEditorPicker();

    private HCheckBox m_showFullPathInEditor;
    private HComboBox m_undoLimitCB;
    private HCheckBox m_enableCodeFolding;
    private HCheckBox m_displayLineNumbers;
    private HCheckBox m_displayMatchingWords;
    private HCheckBox m_indentOnPasting;
    private HSpinner m_maxFindHistoryLength;
    private HCheckBox m_skipEmptyLinesOnLineComments;
    private HCheckBox m_useAltKeyForColumnSelection;
    private HCheckBox m_synchronizeSplitViewScrolling;
    private HCheckBox m_showOnBreakSimulation;
    private HCheckBox m_goToBreakpointSimulation;

    /**
     * Kept so their visibility can be switched with the editor choice; both stay null until their
     * create methods run.
     */
    private GridPanel m_editorGeneralPanel;
    private GridPanel m_editorDisplayPanel;

    /**
     * The choices offered in the undo limit combo box.
     */
    private static final String[] ms_undoLimits = {"10", "200 (default)", "1000", "Unlimited"};

    /**
     * Constructs the text editor settings page.
     * 
     * @param parent the parent settings dialog
     */
    public SettingsEditorPage(SettingsDialog parent) {
        super(parent, TITLE);
    }

    /**
     * For subclasses: passes their own title plus this page's TITLE to the superclass, as
     * SettingsEditorTabsPage does with "Tabs".
     */
    public SettingsEditorPage(SettingsDialog parent, String title) {
        super(parent, title, TITLE);
    }

    @Override
    protected void buildSettingsPanel() {
        ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
        sgp.getScrollPane().setBorder(null);
        GridPanel gridPanel = sgp.getGridPanel();
        int gridy = 0;

        // Runs when the user picks another editor. The null check guards against the callback
        // running before createEditorGeneralPanel has set the field.
        HTextEditorPicker.ParentCallBack parentCallBack = isVivadoEditor -> {
          m_parent.updateTextEditorPages(isVivadoEditor);
          enableApplyButton();
          if (m_editorGeneralPanel != null) {
            m_editorGeneralPanel.setVisible(isVivadoEditor);
            m_editorDisplayPanel.setVisible(isVivadoEditor);
          }
        };
        // Rows 0, 1 and 2 hold the picker, the general panel and the display panel; gridy is not
        // incremented after the last row because nothing follows.
        gridPanel.addComponent(0, gridy++, m_textEditorPicker.createEditorChooserPanel(m_parent, parentCallBack, null, getBackground(), true), true);
        gridPanel.addComponent(0, gridy++, createEditorGeneralPanel(), true);
        gridPanel.addComponent(0, gridy, createEditorDisplayOptionsPanel(), true);

        m_settingsPanel = sgp;
            // Repeats the callback's work for the editor selected at build time, so the parent's
            // pages and the panels' visibility match before the user touches anything; this also
            // enables Apply right away.
            Object selectedItem = (m_textEditorPicker.getSelectedEditor());
        boolean isVivadoTextEditor = m_textEditorPicker.isVivadoTextEditor(selectedItem);
        m_parent.updateTextEditorPages(isVivadoTextEditor);
        enableApplyButton();
        if (m_editorGeneralPanel != null) {
            m_editorGeneralPanel.setVisible(isVivadoTextEditor);
            m_editorDisplayPanel.setVisible(isVivadoTextEditor);
        }
    }

    /**
     * Refreshes the check box bound to the given preference from the stored value.
     *
     * @param preferenceName the name of the changed preference
     */
    public void synchronizeSettings(String preferenceName) {
        // Each field is null-checked because this can be called before the page is built; only
        // these five preference names are handled, and any other name leaves the page unchanged.
        if (m_enableCodeFolding != null) {
            if (preferenceName.equals("CODE_EDITOR_ENABLE_CODE_FOLDING")) {
                m_enableCodeFolding.setSelected(UserPreferences.getEnableCodeEditorCodeFolding());
            }
        }
        if (m_showFullPathInEditor != null) {
            if (preferenceName.equals("SHOW_PATH_IN_EDITOR")) {
                m_showFullPathInEditor.setSelected(UserPreferences.showPathInEditor());
            }
        }
        if (m_displayLineNumbers != null) {
            if (preferenceName.equals("CODE_EDITOR_DISPLAY_LINE_NUMBERS")) {
                m_displayLineNumbers.setSelected(UserPreferences.getDisplayLineNumbers());
            }
        }
        if (m_displayMatchingWords != null) {
            if (preferenceName.equals("CODE_EDITOR_DISPLAY_MATCHING_WORDS")) {
                m_displayMatchingWords.setSelected(UserPreferences.getDisplayMatchingWords());
            }
        }
        if (m_indentOnPasting != null) {
            if (preferenceName.equals("CODE_EDITOR_INDENT_ON_PASTING")) {
                m_indentOnPasting.setSelected(UserPreferences.getIndentOnPasting());
            }
        }
    }

  /**
   * Discards unapplied edits by restoring the previously chosen editor and reloading each option
   * from the stored preferences.
   */
  public void updateWindowBehavior() {
    // Reverts the editor choice to the one the picker recorded as previous, but only once its
    // combo box exists.
    if (m_textEditorPicker.getEditorCB() != null) {
      m_textEditorPicker.setSelectedEditor(m_textEditorPicker.getPreviousEditor());
    }
    if (m_enableCodeFolding != null) {
      m_enableCodeFolding.setSelected(UserPreferences.getEnableCodeEditorCodeFolding());
    }
    if (m_showFullPathInEditor != null) {
      m_showFullPathInEditor.setSelected(UserPreferences.showPathInEditor());
    }
    if (m_displayLineNumbers != null) {
      m_displayLineNumbers.setSelected(UserPreferences.getDisplayLineNumbers());
    }
    if (m_displayMatchingWords != null) {
      m_displayMatchingWords.setSelected(UserPreferences.getDisplayMatchingWords());
    }
    if (m_indentOnPasting != null) {
      m_indentOnPasting.setSelected(UserPreferences.getIndentOnPasting());
    }
    if (m_skipEmptyLinesOnLineComments != null) {
      m_skipEmptyLinesOnLineComments.setSelected(UserPreferences.getSkipEmptyLinesOnLineComments());
    }
    if (m_useAltKeyForColumnSelection != null) {
      m_useAltKeyForColumnSelection.setSelected(UserPreferences.getUseAltKeyForColumnSelection());
    }
    if (m_synchronizeSplitViewScrolling != null) {
      m_synchronizeSplitViewScrolling.setSelected(UserPreferences.getSynchronizeSplitViewScrolling());
    }
    if (m_showOnBreakSimulation != null) {
      m_showOnBreakSimulation.setSelected(UserPreferences.getOpenEditorOnSimulationBreak());
    }
    if (m_goToBreakpointSimulation != null) {
      m_goToBreakpointSimulation.setSelected(UserPreferences.getGoToSimulationBreakpoint());
    }
    if (m_undoLimitCB != null) {
      // Goes through getUndoLimit because the combo box holds display strings, not ints.
      m_undoLimitCB.setSelectedItem(getUndoLimit());
    }
    if (m_maxFindHistoryLength != null) {
      m_maxFindHistoryLength.setValue(UserPreferences.getFindMaxHistoryLength());
    }
  }

    @Override
    protected String getPageInfoText() {
        return "Choose the text editor to use.";
    }

    /**
     * Rows are filled top to bottom with gridy bumped after each control; every check box starts
     * from its stored preference and shares m_actionListener.
     */
    protected JPanel createEditorGeneralPanel() {
        int gridy = 0;
        TitledGridPanel gp = new TitledGridPanel(HSystem.getAppName() + " Editor General Settings");
        //Code folding
        String tip = "Check to perform folding of code spans";
        boolean enableCodeEditorCodeFolding = UserPreferences.getEnableCodeEditorCodeFolding();
        m_enableCodeFolding = gp.createCheckBox(0, gridy++, "Perform code folding",
            enableCodeEditorCodeFolding, PAResourceQtoS.SettingsEditorPage_CHECK_TO_PERFORM_FOLDING_OF_CODE_SPANS, true, true);
        m_enableCodeFolding.addActionListener(m_actionListener);

        tip = "Check to indent text when pasting";
        boolean indentOnPasting = UserPreferences.getIndentOnPasting();
        m_indentOnPasting = gp.createCheckBox(0, gridy++, "Indent when pasting text",
                indentOnPasting, PAResourceQtoS.SettingsEditorPage_CHECK_TO_INDENT_TEXT_WHEN_PASTING, true, true);
        m_indentOnPasting.addActionListener(m_actionListener);

        tip = "Skip blank lines when using line comments";
        boolean skipEmptyLinesOnLineComments = UserPreferences.getSkipEmptyLinesOnLineComments();
        m_skipEmptyLinesOnLineComments = gp.createCheckBox(0, gridy++, "Skip blank lines when using line comments",
            skipEmptyLinesOnLineComments, PAResourceQtoS.SettingsEditorPage_SKIP_BLANK_LINES_WHEN_USING_LINE_COMMENTS, true, true);
        m_skipEmptyLinesOnLineComments.addActionListener(m_actionListener);

        boolean useAltKeyForColumnSelection = UserPreferences.getUseAltKeyForColumnSelection();
        tip = "Use 'Alt' key for column selection (default is 'Ctrl')";
        m_useAltKeyForColumnSelection = gp.createCheckBox(0, gridy++, "Use 'Alt' key for column selection (default is 'Ctrl')", useAltKeyForColumnSelection, PAResourceQtoS.SettingsEditorPage_USE_ALT_KEY_FOR_COLUMN_SELECTION, true, true);
        m_useAltKeyForColumnSelection.addActionListener(m_actionListener);

        boolean synchronizeSplitViewScrolling = UserPreferences.getSynchronizeSplitViewScrolling();
        tip = "Synchronize scrolling on edit when a code editor is split into two or more views";
        m_synchronizeSplitViewScrolling = gp.createCheckBox(0, gridy++, "Synchronize split views when editing", synchronizeSplitViewScrolling, PAResourceQtoS.SettingsEditorPage_SYNCHRONIZE_SCROLLING_ON_EDIT_WHEN, true, true);
        m_synchronizeSplitViewScrolling.addActionListener(m_actionListener);

        boolean openOnBreakSim = UserPreferences.getOpenEditorOnSimulationBreak();
        tip = "Open editor automatically and show location on simulation break";
        m_showOnBreakSimulation = gp.createCheckBox(0, gridy++, "Open editor automatically and show location on simulation break", openOnBreakSim, PAResourceQtoS.SettingsEditorPage_OPEN_EDITOR_AUTOMATICALLY_AND_SHOW_LOCATION, true, true);
        m_showOnBreakSimulation.addActionListener(m_actionListener);

        boolean goToBreakpointSim = UserPreferences.getGoToSimulationBreakpoint();
        tip = "Display the line and bring the editor into view on simulation break";
        m_goToBreakpointSimulation = gp.createCheckBox(0, gridy++, "Bring an open editor to the front and show the location on simulation break", goToBreakpointSim, PAResourceQtoS.SettingsEditorPage_DISPLAY_LINE_AND_BRING_EDITOR, true, true);
        m_goToBreakpointSimulation.addActionListener(m_actionListener);

        tip = "Maximum number of undo operations to allow";
        // The array is wrapped in a Vector only to hand the combo box an iterator over the choices
        // in their declared order.
        Vector undoLimits = new Vector(Arrays.asList(ms_undoLimits));
        m_undoLimitCB = gp.createComboBox(0, gridy++, "Maximum number of undo operations to allow:", PAResourceQtoS.SettingsEditorPage_MAXIMUM_NUMBER_OF_UNDO_OPERATIONS, undoLimits.iterator(), false, false);
        m_undoLimitCB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                enableApplyButton();
            }
        });
        // Selection is set after the listener is attached, from the stored limit translated to one
        // of the four strings.
        m_undoLimitCB.setSelectedItem(getUndoLimit());

        // The spinner allows 1 to 50 and starts from the stored history length.
        int maxHistoryLength = UserPreferences.getFindMaxHistoryLength();
        tip = "Number of recent finds to list";
        // makes a new row
        ++gridy;
        m_maxFindHistoryLength = gp.createSpinner(0, gridy, "Number of recent finds to list: ", null, PAResourceQtoS.SettingsEditorPage_NUMBER_OF_RECENT_FINDS_TO_LIST, 1, 50, maxHistoryLength, true, false);
        // add space at the end of the row
        gp.addGap(0, gridy++);
        m_maxFindHistoryLength.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        // Stored so the editor callback can hide or show it.
        m_editorGeneralPanel = gp;
        return m_editorGeneralPanel;
    }

    /**
     * Maps the stored undo limit to its combo box entry; unknown values show the default.
     */
    private String getUndoLimit() {
        // Maps the stored int onto the exact strings in ms_undoLimits so setSelectedItem finds a
        // match: -1 gives "Unlimited" (the last entry), 10 gives "10", and 200, 500 or any other
        // value gives "200 (default)".
        int undoLimit = UserPreferences.getUndoLimit();
        String undo = "200 (default)";
        switch (undoLimit) {
            case -1: {
                undo = ms_undoLimits[ms_undoLimits.length - 1];
                break;
            }
            case 10:
            case 1000:
                undo = Strings.toString(undoLimit);
                break;
        }
        return undo;
    }

    /**
     * Inverse of getUndoLimit: "10" gives 10, "Unlimited" gives -1, and "200 (default)" falls to
     * the default 200; a null selection would make the string switch throw NullPointerException.
     */
    private int getUndoLimitAsInt() {
        String selectedValue = m_undoLimitCB.getSelectedValue();
        int value = 200;
        switch (selectedValue) {
            case "10":
            case "1000":
                value = Integer.valueOf(selectedValue);
                break;
            case "Unlimited":
                value = -1;
                break;
        }
        return value;
    }

    /**
     * Three check boxes on rows 0 to 2; the first takes its label from the tip field.
     */
    private JPanel createEditorDisplayOptionsPanel() {
        int gridy = 0;
        TitledGridPanel gp = new TitledGridPanel(HSystem.getAppName() + " Editor Display Settings");
        tip = "Show file path in text editor";
       m_showFullPathInEditor = gp.createCheckBox(0, gridy++, tip,
             UserPreferences.showPathInEditor(), PAResourceQtoS.SettingsEditorPage_SHOW_FILE_PATH_IN_TEXT_EDITOR, true, true);
        // Gives the check box a component name that other code can find it by.
        m_showFullPathInEditor.setName("show_full_path");
        m_showFullPathInEditor.addActionListener(m_actionListener);

        tip = "Check to display line numbers";
        boolean displayLineNumbers = UserPreferences.getDisplayLineNumbers();
        m_displayLineNumbers = gp.createCheckBox(0, gridy++, "Display line numbers",
            displayLineNumbers, PAResourceQtoS.SettingsEditorPage_CHECK_TO_DISPLAY_LINE_NUMBERS, true, true);
        m_displayLineNumbers.addActionListener(m_actionListener);

        tip = "Check to display matches for the selected word";
        boolean displayMatchingWords = UserPreferences.getDisplayMatchingWords();
        m_displayMatchingWords = gp.createCheckBox(0, gridy++,"Display matches for the selected word",
            displayMatchingWords,PAResourceQtoS.SettingsEditorPage_CHECK_TO_DISPLAY_MATCHES_FOR_SELECTED, true,true);
        m_displayMatchingWords.addActionListener(m_actionListener);

        m_editorDisplayPanel = gp;
        return m_editorDisplayPanel;
    }

    /**
     * Order matters: the picker applies first, preferences are written next, views refresh from
     * them, and only then is everything stored. Every control is dereferenced without a null
     * check, so the page must have been built; it always returns true.
     */
    @Override
    protected boolean onApply() {
      /*
       * Apply the chosen text editor.
       */
        m_textEditorPicker.applyEditorOptions();

        // The combo string is converted back to an int, with -1 for Unlimited.
        m_prefs.setPreference("CODE_EDITOR_UNDO_LIMIT", getUndoLimitAsInt());
        // The spinner value is cast to Integer, which holds as long as the spinner's model is
        // numeric with int bounds as set up above.
        m_prefs.setPreference("CODE_EDITOR_MAX_FIND_HISTORY_LENGTH", ((Integer) m_maxFindHistoryLength.getValue()).intValue());
        m_prefs.setPreference("CODE_EDITOR_ENABLE_CODE_FOLDING", m_enableCodeFolding.isSelected());
        m_prefs.setPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", m_displayLineNumbers.isSelected());
        m_prefs.setPreference("CODE_EDITOR_DISPLAY_MATCHING_WORDS", m_displayMatchingWords.isSelected());
        m_prefs.setPreference("CODE_EDITOR_INDENT_ON_PASTING", m_indentOnPasting.isSelected());
        m_prefs.setPreference("CODE_EDITOR_SKIP_EMPTY_LINES_ON_LINE_COMMENTS", m_skipEmptyLinesOnLineComments.isSelected());
        m_prefs.setPreference("CODE_EDITOR_USE_ALT_KEY_FOR_COLUMN_SELECTION", m_useAltKeyForColumnSelection.isSelected());
        m_prefs.setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", m_synchronizeSplitViewScrolling.isSelected());
        m_prefs.setPreference("CODE_EDITOR_OPEN_ON_BREAK_SIMULATION", m_showOnBreakSimulation.isSelected());
        m_prefs.setPreference("CODE_EDITOR_GO_TO_BREAKPOINT_SIMULATION", m_goToBreakpointSimulation.isSelected());
        m_prefs.setPreference("SHOW_PATH_IN_EDITOR", m_showFullPathInEditor.isSelected());

        // Now update all the views and menus
      HCodeEditorDefaultSettings.updateCodeEditorSettings();
        // The shared application instance redraws its GUI and menus so they pick up the new
        // settings before this page repaints.
        PlanAhead pa = PlanAhead.sharedInstance();
        pa.updateGUI();
        pa.updateMenu();
        pa.repaint();
        this.repaint();
        // persist the settings
        m_prefs.store();
        return true;
  }

  /**
   * Only the picker is reset here; the option controls are reloaded by updateWindowBehavior, not
   * by this method.
   */
  @Override
  protected void onCancel() {
     m_textEditorPicker.onCancel();
  }

  /**
   * Looks up tokens in a table filled through putInLineToOffsetToTokenMap before falling back to
   * the base VHDL marker. Each entry's scope index selects a list of names in scopesList, which
   * HdlLanguageClient.getId turns into a token id.
   */
  static abstract class PreviewLSPVHDLTokenMarker extends HVHDL2019TokenMarker {

    /**
     * Insertion-ordered maps keep lines and offsets in the order they were added.
     */
    Map<Integer, Map<Integer, TokenDesc>> tokens = new LinkedHashMap<>(); // line number -> offset -> token length and scope index

    List<List<String>> scopesList = new ArrayList<>();



    /**
     * Every token the base marker leaves unclassified is handed to doKeyword, and returning true
     * reports it as handled.
     */
    @Override
    protected boolean foundNullTokenDefaultCase(Segment line, int lineIndex, int offset, int index){
      // process keyword
      doKeyword(line, lineIndex, offset, index);
      return true;
    }

    /**
     * Creates a line's inner map on first use; a second entry at the same line and offset replaces
     * the first.
     */
    protected void putInLineToOffsetToTokenMap(int line, int offset, int length, int scope ) {
      if( !tokens.containsKey(line )){
        tokens.put( line, new LinkedHashMap<>());
      }

      Map<Integer, TokenDesc> integerTokMap = tokens.get( line );
      integerTokMap.put( offset, new TokenDesc( length, scope ));
    }



    @Override
    protected Token getToken(File file, int lineNumber, int column) {
      if( tokens.containsKey( lineNumber ) ){
        Map<Integer, TokenDesc> integerTokMap = tokens.get( lineNumber );
        if( integerTokMap.containsKey( column )){
          TokenDesc tok = integerTokMap.get( column );
          return toToken( tok );
        }
      }
      return super.getToken(file, lineNumber, column);
    }



    /**
     * scopesList must hold an entry for every scope index stored, or get throws
     * IndexOutOfBoundsException.
     */
    protected Token toToken(TokenDesc tok) {
      int style = tok.scope;

      List<String> scopeNamesForIndex = scopesList.get( style);

      byte id = HdlLanguageClient.getId(scopeNamesForIndex);

      return new Token(tok.length, id);
    }

    /**
     * Immutable pair of token length and scope index, unboxed in toToken.
     */
    protected static class TokenDesc {
      private final Integer length;
      private final Integer scope;

      TokenDesc(Integer length, Integer scope) {
        this.length = length;
        this.scope = scope;
      }

    }
  }

}
