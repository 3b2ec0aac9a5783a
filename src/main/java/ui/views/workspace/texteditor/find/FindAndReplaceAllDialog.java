/*
 * Builds and runs a Swing dialog that finds, and optionally replaces, text across many project
 * files, on top of the JIDE find-and-replace dialog. The content panel overrides JIDE factory
 * methods to capture the find and replace combo boxes and the option controls, and adds a Scope
 * panel whose check boxes are seeded from user preferences and captioned with file counts from the
 * target. Pressing Find saves panel data, validates input, registers a progress listener and runs
 * FindAllTask under a ProgressDialog; endTask then shows results in the find-in-files view or a
 * message. Find and replace history lives in static fields shared by later dialogs, scope and
 * option choices are written back to preferences on hide, and combo-box edits are logged through
 * HSTRUtils as they happen.
 */
package ui.views.workspace.texteditor.find;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindAndReplaceDialog;
import com.jidesoft.search.FindAndReplaceEvent;
import com.jidesoft.search.FindAndReplaceListener;
import com.jidesoft.search.FindAndReplacePanel;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.SettingsSourceFilePage;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HStatusBar;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.lnf.HFontUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.PACodeEditor;

/**
 * The dialog is its own ItemListener, but the only call shown comes from initializeTargets, which
 * passes a null event that itemStateChanged never reads.
 */
public class FindAndReplaceAllDialog extends FindAndReplaceDialog implements
    ItemListener {

  /**
   * Entries have the form "name (formatted size)" and are added while a scan runs, one for each
   * file the target reports as too big. findAll clears the list; the balloon message counts it,
   * and endTask passes it to the find-in-files view.
   */
  ArrayList<String> m_tooBigFiles = new ArrayList<String>();

  // Titles
  private static final String TITLE = "Find in Files";
  /**
   * The *_NAME strings are also the check boxes' component names, and setCaption rebuilds the
   * visible label from getName(), so editing one changes the label. The *_PREF strings are
   * preference keys read in createOptionsPanel and written in hide(); renaming one loses the
   * stored value.
   */
  private static final String DISABLED_FILES_NAME = "Disabled design sources";
  private static final String DISABLED_FILES_NAME_PREF = "FindInFilesDisabledDesignSources";
  private static final String SOURCE_FILES_NAME = "Enabled design sources";
  private static final String SIMULATION_FILES_NAME = "Enabled simulation sources";
  private static final String SOURCE_FILES_NAME_PREF = "FindInFilesEnabledDesignSources";
  private static final String SIMULATION_FILES_NAME_PREF = "FindInFilesEnabledSimulation";
  private static final String DISABLED_CONSTRAINT_FILES_NAME = "Disabled constraints";
  private static final String DISABLED_CONSTRAINT_FILES_NAME_PREF = "FindInFilesDisabledConstraints";
  private static final String DISABLED_SIMULATION_FILES_NAME = "Disabled simulation sources";
  private static final String DISABLED_SIMULATION_FILES_NAME_PREF = "FindInFilesDisabledSimulation";
  private static final String CONSTRAINT_FILES_NAME = "Enabled constraints";
  private static final String CONSTRAINT_FILES_NAME_PREF = "FindInFilesEnabledConstraints";
  private static final String REPORT_FILES_NAME = "Reports";
  private static final String REPORT_FILES_NAME_PREF = "FindInFilesReports";
  private static final String OPEN_IN_A_NEW_TAB = "Open in a new tab";
  /**
   * Written when Find is accepted and read again in endTask to decide whether the previous results
   * tab is replaced.
   */
  private static final String OPEN_IN_A_NEW_TAB_PREF = "FindInFilesOpenNewTab";;
  /**
   * These option keys are read by setOptions before the panel is built and written back in hide().
   */
  private static final String MATCH_CASE_PREF = "FindInFilesMatchCase";
  private static final String MATCH_WHOLE_WORD_PREF = "FindInFilesMatchWholeWord";
  private static final String USE_REGEXP_PREF = "FindInFilesUseRegex";
  private static final String USE_WILDCARD_PREF = "FindInFilesUseWildcard";
  private static final String USE_REGEX_OR_WILDCARD_PREF = "FindInFilesUseRegexOrWildcard";

  // Framework handles
  private ProjectTab m_projTab;
  /**
   * Non-null only from findAll until endTask. The progress listener ignores events while it is
   * null, so events outside a run do nothing.
   */
  private ProgressDialog m_progressDialog;

  // Content fields
  private HCheckBox m_searchDisabledFilesCheckBox;
  private HCheckBox m_searchSourceFilesCheckBox;
  private HCheckBox m_searchSimulationFilesCheckBox;
  private HCheckBox m_searchDisabledConstraintFilesCheckBox;
  private HCheckBox m_searchDisabledSimulationFilesCheckBox;
  private HCheckBox m_searchConstraintFilesCheckBox;
  private HCheckBox m_searchReportFilesCheckBox;
  private HCheckBox m_newTabCheckBox;

  /**
   * Not created here: the content-panel overrides pick both combo boxes out of the JIDE panels, so
   * they stay null until createContentPanel has run.
   */
  private JComboBox m_findCB;
  private JComboBox m_replaceCB;
  /**
   * Found by matching button text against the target's resource strings in createOptionsPanel;
   * isRegEx dereferences both, so it depends on those matches succeeding.
   */
  private JRadioButton m_regex;
  private JCheckBox m_use;

  /**
   * Captured when JIDE creates the panels so installComponents can hide the direction panel's
   * parent and remove the origin panel.
   */
  private JComponent m_directionPanel;
  private JComponent m_originPanel;

  // Internal
  private int m_fileIdx = 0;
  /**
   * Static, so all dialog instances in the JVM share them: saveData and prependFindText write
   * them, and _init of the next dialog copies them back into its FindAndReplace.
   */
  private static Vector<String> ms_findHistory;
  private static Vector<String> ms_replaceHistory;
  
  private HButton m_closeButton;
  private HButton m_findButton;
  /**
   * Set by any key in a combo editor other than Enter or Escape, and cleared by
   * _processSTRModified, so a pending edit is logged once rather than on every event.
   */
  private boolean m_isStrModified;


  /**
   * Constructor
   * 
   * @param tab Project tab
   * @param title Title
   * @param findAndReplace HFindAndReplace
   * @throws HeadlessException
   */
  public FindAndReplaceAllDialog(ProjectTab tab, String title,
      FindAndReplace findAndReplace) throws HeadlessException {
    super(JideSwingUtilities.getFrame(tab.getTopLevelFrame()), title,
        findAndReplace);
    // The project tab is kept for the lookups later on: the active views, the workspace, the
    // settings command, the status bar and the find-in-files view.
    m_projTab = tab;

    _init();
  }

  /**
   * Initialize
   */
  private void _init() {
    // On the first dialog of a session both statics are null and the FindAndReplace keeps its own
    // history; afterwards the history saved by the last dialog carries over.
    if (ms_findHistory != null) {
      _findAndReplace.setFindHistory(ms_findHistory);
    }
    if (ms_replaceHistory != null) {
      _findAndReplace.setReplaceHistory(ms_replaceHistory);
    }

    String tip = "Search disabled files";

    tip = "Search source files";

    tip = "Search constraint files";

    tip = "Search report files";

    tip = "Open in a new tab";

    tip = "Match case";

    tip = "Match whole word";
    
    tip = "Use";
    tip = "Regular Expressions";
    tip = "Wildcards";


    tip = "Find";


    tip = "Close";


    // Registers the window listener that routes the close box through the Close button and logs a
    // dismiss command after the window closes.
    _initListeners();
  }
  
  /**
   * Creates the banner panel at the top of the dialog.
   * 
   * @return JComponent the banner panel
   */
  @Override
  public JComponent createBannerPanel() {
    // With the upgraded look and feel the banner comes from createUpgradedBannerPanel and none of
    // the layout below is used.
    if(HSystem.upgradeLookAndFeel()) {
      return createUpgradedBannerPanel();
    }
    //Default UI for Jide
    JPanel panel = new JPanel(new BorderLayout());

    // On Windows 10 the 3-pixel thick-border line sits on top and the panel uses the dialog
    // background; elsewhere the line sits at the bottom and the panel is white.
    Border border = (HSystem.isWindows10()) ? SwingUtils
        .createMatteBorder(3, 0, 0, 0, HColorUtils
                .getSyntheticaThickBorderColor())
        : SwingUtils
            .createMatteBorder(0, 0, 3, 0, HColorUtils
                    .getSyntheticaThickBorderColor());
    panel.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils
        .createEmptyBorder(12, 15, 12, 15)));

    Color bg = (HSystem.isWindows10()) ? HColorUtils.getDialogPanelBackground()
          : Color.WHITE;
    panel.setBackground(bg);

    JPanel iconPanel = new JPanel(new BorderLayout());
    iconPanel.setOpaque(false);

    String tip = "";

    iconPanel.add(new HLabel(HIcon.LOGO_FLAT.get32Icon()), BorderLayout.CENTER);
    iconPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));

    panel.add(iconPanel, BorderLayout.EAST);

    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setOpaque(false);
    // Only the wording differs between replace mode and plain find mode; the rest of the banner is
    // the same.
    String text = (_findAndReplace.isReplace()) ? "Find and replace text in multiple files."
        : "Find text in multiple files.";
    Component infoContent = new HMultilinePanel(text);

    SwingUtils.setOpaque(infoContent, false);
    infoPanel.add(infoContent);

    panel.add(infoPanel, BorderLayout.CENTER);

    JPanel main = new JPanel(new BorderLayout(0, 0));
    main.add(panel, BorderLayout.CENTER);

    return main;

  }
  
  private JComponent createUpgradedBannerPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    Border border = HBorderUtils.createLineBorder();
    panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils
        .createEmptyBorder(25, 25, 0, 25), BorderFactory.createCompoundBorder(
        border, SwingUtils.createEmptyBorder(0, 0, 20, 0))));

    panel.setBackground(HColorUtils.getDialogPanelBackground());

    // The window title is shown inside the banner as a header label instead of in the title bar.
    HLabel titleLabel = new HLabel(getTitle());
    titleLabel.setFont(HFontUtils.getHeaderStrong());
    Insets insets = titleLabel.getInsets();
    // Keeps the label's own left and right insets, drops the top, and adds a scaled 10-pixel gap
    // below the title.
    titleLabel.setBorder( SwingUtils.createEmptyBorder(0,
        insets.left, SwingUtils.scaleSize(10.0f), insets.right));

    panel.add(titleLabel, BorderLayout.NORTH);
    // Order matters here: getTitle() is read for the label above before the title bar is blanked,
    // so building this banner a second time would give it an empty title.
    setTitle("");

    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setOpaque(false);
    String text = (_findAndReplace.isReplace()) ? "Find and replace text in multiple files."
        : "Find text in multiple files.";
    Component infoContent = new HMultilinePanel(text);

    SwingUtils.setOpaque(infoContent, false);
    infoPanel.add(infoContent);

    panel.add(infoPanel, BorderLayout.CENTER);

    JPanel main = new JPanel(new BorderLayout(0, 0));
    main.add(panel, BorderLayout.CENTER);

    return main;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.jidesoft.search.FindAndReplaceDialog#createContentPanel()
   */
  public JComponent createContentPanel() {
    // Update
    setOptions();

    // Anonymous JIDE panel subclass: its factory overrides capture the combo boxes and option
    // controls in fields of the dialog, and createOptionsPanel adds the Scope panel and the
    // file-size note.
    _findAndReplacePanel = new FindAndReplacePanel(_findAndReplace) {
      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#createFindComboBox()
       */
      @Override
      protected JComponent createFindComboBox() {
        JComponent panel = super.createFindComboBox();

        // Find the find combobox for other methods
        for (Component c : panel.getComponents()) {
          if (c instanceof JComboBox) {
            m_findCB = (JComboBox) c;
            break;
          }
        }

        assert m_findCB != null;

        // Text selected in an active view becomes the first history entry and so the initial find
        // string; see getSelectedText for which view wins.
        String selectedText = FindAndReplaceAllDialog.this.getSelectedText();
        prependFindText(selectedText);
        m_findCB.setName("pa.FindAndReplaceAllDialog_FIND_COMBO_BOX");

        _initSTRComponentListener(m_findCB);

        // Deferred because the panel is not displayed yet at this point, so asking for focus now
        // would have no visible effect.
        SwingUtilities.invokeLater(() -> m_findCB.requestFocus());
                
        return panel;
      }

      /*
       * (non-Javadoc)
       * 
       * @see
       * com.jidesoft.search.FindAndReplacePanel#createReplaceComboBox()
       */
      @Override
      protected JComponent createReplaceComboBox() {
        JComponent panel = super.createReplaceComboBox();

        // Find the replace combobox for other methods
        for (Component c : panel.getComponents()) {
          if (c instanceof JComboBox) {
            m_replaceCB = (JComboBox) c;
            break;
          }
        }

        assert m_replaceCB != null;
        m_replaceCB.setName("pa.FindAndReplaceAllDialog_REPLACE_COMBO_BOX");

        _initSTRComponentListener(m_replaceCB);
              
        return panel;
      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#createOptionsPanel()
       */
      @Override
      protected JComponent createOptionsPanel() {
        JComponent optionsPanel = super.createOptionsPanel();
        optionsPanel.setBorder(SwingUtils.createTitledBorder("Options"));

        // Find the fields
        for (Component c : optionsPanel.getComponents()) {
          if (c instanceof JCheckBox) {
            JCheckBox checkbox = (JCheckBox) c;
            if (checkbox.getText().equals(
                _findAndReplace.getTarget().getResourceString(
                    "FindAndReplace.use"))) {
              m_use = (JCheckBox) c;
            }
          }

          if (c instanceof JPanel) {
            for (Component comp : ((JPanel) c).getComponents()) {
              if (comp instanceof JRadioButton) {
                JRadioButton radioButton = (JRadioButton) comp;
                if (radioButton.getText().equals(
                    _findAndReplace.getTarget().getResourceString(
                        "FindAndReplace.regularExpressions"))) {
                  m_regex = (JRadioButton) comp;
                }
              }
            }
          }
        }

        // Preferences
        UserPreferences prefs = UserPreferences.sharedInstance();
        
        // Second panel
        int gridY = 0;

        // Each scope box starts from its stored preference. The default is false for disabled
        // design sources and true for every other scope and for the new-tab option.
        GridPanel panel = new GridPanel(
            SwingUtils.createTitledBorder("Scope"), new Insets(3, 3, 3, 3));

        // Disabled search
        String tip = "Search disabled design source files";
        m_searchDisabledFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_DISABLED_DESIGN_SOURCE_FILES);
        m_searchDisabledFilesCheckBox.setName(DISABLED_FILES_NAME);

        boolean b = prefs.getPreference(DISABLED_FILES_NAME_PREF, false);
        m_searchDisabledFilesCheckBox.setSelected(b);

        panel.addComponent(0, gridY, m_searchDisabledFilesCheckBox, true);
        gridY++;

        // Enabled source search
        tip = "Search enabled design source files";
        m_searchSourceFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_ENABLED_DESIGN_SOURCE_FILES);
        m_searchSourceFilesCheckBox.setName(SOURCE_FILES_NAME);

        b = prefs.getPreference(SOURCE_FILES_NAME_PREF, true);
        m_searchSourceFilesCheckBox.setSelected(b);
        panel.addComponent(0, gridY, m_searchSourceFilesCheckBox, true);
        gridY++;

        // Disabled constraints
        tip = "Search disabled constraint files";
        m_searchDisabledConstraintFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_DISABLED_CONSTRAINT_FILES);
        m_searchDisabledConstraintFilesCheckBox.setName(DISABLED_CONSTRAINT_FILES_NAME);

        b = prefs.getPreference(DISABLED_CONSTRAINT_FILES_NAME_PREF, true);
        m_searchDisabledConstraintFilesCheckBox.setSelected(b);
        panel.addComponent(0, gridY,
            m_searchDisabledConstraintFilesCheckBox, true);
        gridY++;

        // Disabled simulation
        tip = "Search disabled simulation files";
        m_searchDisabledSimulationFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_DISABLED_SIMULATION_FILES);
        m_searchDisabledSimulationFilesCheckBox.setName(DISABLED_SIMULATION_FILES_NAME);

        b = prefs.getPreference(DISABLED_SIMULATION_FILES_NAME_PREF, true);
        m_searchDisabledSimulationFilesCheckBox.setSelected(b);
        panel.addComponent(0, gridY,
            m_searchDisabledSimulationFilesCheckBox, true);
        gridY++;

        // Constraint search
        tip = "Search enabled constraint files";
        m_searchConstraintFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_ENABLED_CONSTRAINT_FILES);
        m_searchConstraintFilesCheckBox.setName(CONSTRAINT_FILES_NAME);

        b = prefs.getPreference(CONSTRAINT_FILES_NAME_PREF, true);
        m_searchConstraintFilesCheckBox.setSelected(b);
        panel.addComponent(0, gridY, m_searchConstraintFilesCheckBox, true);
        gridY++;

        // Simulation search
        tip = "Search enabled simulation files";
        m_searchSimulationFilesCheckBox = new HCheckBox(
            tip, PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_ENABLED_SIMULATION_FILES);
        m_searchSimulationFilesCheckBox.setName(SIMULATION_FILES_NAME);

        b = prefs.getPreference(SIMULATION_FILES_NAME_PREF, true);
        m_searchSimulationFilesCheckBox.setSelected(b);
        panel.addComponent(0, gridY, m_searchSimulationFilesCheckBox, true);
        gridY++;

        // Report search
        m_searchReportFilesCheckBox = new HCheckBox("Search report files", PAResourceEtoH.FindAndReplaceAllDialog_SEARCH_REPORT_FILES);
        
        // In replace mode the report box is never added to the panel, gets no name and is forced
        // unchecked, so it adds nothing to the scope check or to updateTarget; hide() also leaves
        // its preference alone.
        if (_findAndReplace.isReplace()) {
          m_searchReportFilesCheckBox.setSelected(false);
        } else {
          m_searchReportFilesCheckBox.setName(REPORT_FILES_NAME);

          b = prefs.getPreference(REPORT_FILES_NAME_PREF, true);
          m_searchReportFilesCheckBox.setSelected(b);
          panel.addComponent(0, gridY, m_searchReportFilesCheckBox, true);          
        }

        // Open in a new tab
        b = prefs.getPreference(OPEN_IN_A_NEW_TAB_PREF, true);
        m_newTabCheckBox = new HCheckBox(OPEN_IN_A_NEW_TAB,
            b, PAResourceEtoH.FindAndReplaceAllDialog_OPEN_IN_NEW_TAB);
        // Fixed mnemonic B, presumably chosen to avoid letters already taken in the panel.
        m_newTabCheckBox.setMnemonic('B');

        // Adjust panel
        GridPanel top = new GridPanel(false, new Insets(0, 0, 0, 0));
        int gridy = 0;
        // Stacking order from top to bottom: JIDE options, Scope, the new-tab box, and the
        // file-size note.
        top.addComponent(0, gridy++, optionsPanel, true);
        top.addComponent(0, gridy++, panel, true);
        top.addComponent(0, gridy++, m_newTabCheckBox, true);
        top.addComponent(0, gridy++, createNotePanel(), true);

        // Conditionally enable find button
        initializeTargets();

        // Return panel
        return top;
      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#installComponents()
       */
      @Override
      protected void installComponents() {
        // Both fields may be null if the base panel never called the create methods, hence the
        // checks. The direction panel's parent is hidden; the origin panel is removed from its
        // parent.
        super.installComponents();
        if (m_directionPanel != null) {
          Container container = m_directionPanel.getParent();
          if (container != null) {
            container.setVisible(false);
          }
        }

        if (m_originPanel != null) {
          Container container = m_originPanel.getParent();
          if (container != null) {
            container.remove(m_originPanel);
          }
        }

      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#installListeners()
       */
      @Override
      protected void installListeners() {
        super.installListeners();
      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#createDirectionPanel()
       */
      @Override
      protected JComponent createDirectionPanel() {
        // Hidden at creation as well, so it stays invisible even before installComponents hides
        // its container.
        m_directionPanel = super.createDirectionPanel();
        m_directionPanel.setVisible(false);
        return m_directionPanel;
      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#createOriginPanel()
       */
      @Override
      protected JComponent createOriginPanel() {
        m_originPanel = super.createOriginPanel();
        m_originPanel.setVisible(false);
        return m_originPanel;
      }

      /*
       * (non-Javadoc)
       * 
       * @see com.jidesoft.search.FindAndReplacePanel#createTargetPanel()
       */
      @Override
      protected JComponent createTargetPanel() {
        JComponent panel = super.createTargetPanel();
        return panel;
      }

      /**
       * Save all user input
       */
      @Override
      public void saveData() {
        // Update the _findText from the combo box
        String findText = ((JTextField) m_findCB.getEditor().getEditorComponent())
            .getText();
        // The editor text is read directly because typed text may not be committed to the combo
        // selection yet; empty text is not pushed, so the previous find text stays.
        if (Strings.isValid(findText)) {
          setFindText(findText);
        }

        super.saveData();

        // Save off history
        ms_findHistory = _findAndReplace.getFindHistory();
        ms_replaceHistory = _findAndReplace.getReplaceHistory();
      }

    };

    // Assign mnemonics
    SwingUtils.assignMnemonics(_findAndReplacePanel);

    HLookAndFeelUtils.adjustPanelBackground(_findAndReplacePanel);

    _findAndReplacePanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

    return _findAndReplacePanel;
  }


  /**
   * Creates the note about the file-size limit with a link to change it
   * 
   * @return the note panel
   */
  private GridPanel createNotePanel() {
    // Separator with 20 pixels of top padding, then an info line and a link, each on its own grid
    // row.
    GridPanel notePanel = new GridPanel(SwingUtils.addPadding(20, 0, 0, 0,
        SwingUtils.createSeparator()), new Insets(3, 3, 3, 3));
    int gridy = 0;
    
    UserPreferences.sharedInstance();
    // The limit is read once when the panel is built; changing it in settings does not update this
    // text while the dialog is open.
    String text = "Note: Files with size greater than "
        + UserPreferences.getFindInFilesMaxSizeInMB() + " MB will be skipped.";
    
    HIconMultilinePanel infoLabel = new HIconMultilinePanel(
        HIcon.INFORMATION.getIcon(), text);
    notePanel.addComponent(0, gridy++, infoLabel, true);

    // Link to change File size from prefrences
    HHyperLinkButton settingsHyperLink = new HHyperLinkButton(
        "Change file-size limit", PAResourceEtoH.FindAndReplaceAllDialog_CHANGE_FILE_SIZE_LIMIT);
    settingsHyperLink.setToolTipDisplayOverride(true);
    settingsHyperLink.setToolTipText("Click here to change file-size limit");

    // Update alignment and behavior
    settingsHyperLink.setHorizontalAlignment(SwingConstants.LEFT);
    settingsHyperLink.setBorder(new JLabel().getBorder());

    // Add listener to trigger Vivado Settings
    ActionListener actionListener = (ActionEvent e) -> {
        // Runs the settings command and then, only if the settings dialog is visible, closes this
        // dialog through the Close button and switches to the Source File page. If it is not
        // visible, this dialog stays open.
        VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) m_projTab.getPlanAheadTab().findCommand(
            RDICommands.SETTINGS);
        // Run
        toolsSettings.run();
        
        // Adjust page
        SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
        if(toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
          // Close this dialog
          m_closeButton.doClick();

          // The page is looked up by its title "Source File" and cast to SettingsSourceFilePage;
          // the spinner is focused later so the page has been shown first.
          SettingsSourceFilePage page = (SettingsSourceFilePage) toolsSettingsDialog.getPageFromPageTitle("Source File");        
          toolsSettingsDialog.setActivePage(page);
          SwingUtilities.invokeLater(() -> page.focusMaxFileSizeSpinner());          
        }        
    };
    settingsHyperLink.addActionListener(actionListener);
    
    notePanel.addComponent(0, gridy++, settingsHyperLink, true);
    
    return notePanel;
  }
  

  /**
   * Get selected text
   * 
   * @return String selected text
   */
  protected String getSelectedText() {
    // Need to look at active views for selected text and then default to
    // focused
    String selectedText = null;

    // Check PlanAhead Internal frame for selection
    PlanAheadTab planAheadTab = m_projTab.getMainWindow().getPlanAheadTab();
    // Selection rules: the active PlanAhead view comes first. The workspace selection overrides it
    // only when keyboard focus is a PACodeEditor inside the workspace, and is used anyway when the
    // first is null. Example: view "clk", editor "rst" with focus in the editor gives "rst"; with
    // focus elsewhere it gives "clk".
    HInternalFrame internalFrame = planAheadTab.getActiveView();
    if (internalFrame != null) {
      selectedText = internalFrame.getSelectedText();
    }

    // Check MDI frame for selection
    String mdiSelectedText = null;
    BaseWorkspace baseWorkspace = m_projTab.getWorkspace();
    HInternalFrame mdiInternalFrame = baseWorkspace.getActiveView();
    if (mdiInternalFrame != null) {
      mdiSelectedText = mdiInternalFrame.getSelectedText();
    }
    if (mdiSelectedText != null) {
      // Should only be a code editor or a text editor. The MDIInternalFrame
      // does not currently apply on non-text objects
      Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      if (focusOwner != null
          && SwingUtilities.isDescendingFrom(focusOwner, baseWorkspace)) {
        if (focusOwner instanceof PACodeEditor) {
          selectedText = mdiSelectedText;
        }
      }
    }

    // Choose mdiSelectedText if selectedText is not available
    if (selectedText == null) {
      selectedText = mdiSelectedText;
    }

    return selectedText;
  }

  /**
   * Updates the combo box with the selected text
   * 
   * @param text
   */
  protected void prependFindText(String text) {
    // Null or empty selections leave the history untouched.
    if (text == null || text.isEmpty()) {
      return;
    }

    // Prepend text
    ms_findHistory = _findAndReplace.getFindHistory();
    if (ms_findHistory != null) {
      while(ms_findHistory.remove(text)) {};
      ms_findHistory.insertElementAt(text, 0);
      _findAndReplace.setFindHistory(ms_findHistory);
    }
  }

  /**
   * Validate all user options
   * 
   * @return true if the search can be started
   */
  protected boolean isOkToFind() {
    // Three checks in order, each showing a message and returning false when it fails: find text
    // present, regex compiles, and at least one scope box both selected and visible.
    String txt = _findAndReplace.getFindText();
    if (!Strings.isValid(txt)) {
      String msg = "Nothing to find. The 'Find what' field is empty.";
      HOptionPane.showMessageDialog(this, msg, TITLE,
          JOptionPane.INFORMATION_MESSAGE);
      return false;
    }

    if (isRegEx()) {
      // The combo's selected item is compiled, not getFindText(); the compiled Pattern is
      // discarded because only syntax errors matter here.
      String regex = (String) m_findCB.getSelectedItem();
      try {
        Pattern pattern = Pattern.compile(regex);
      } catch (PatternSyntaxException e) {
        HOptionPane.showMessageDialog(this, e.getMessage(), TITLE,
            JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
    }

    // A box must be visible as well as checked: setCaption hides boxes whose count is 0. For
    // example, only "Reports" checked with no report files still gets the message below.
    if ((m_searchConstraintFilesCheckBox.isSelected() && m_searchConstraintFilesCheckBox.isVisible())
        || (m_searchDisabledConstraintFilesCheckBox.isSelected() && m_searchDisabledConstraintFilesCheckBox.isVisible())
        || (m_searchDisabledSimulationFilesCheckBox.isSelected() && m_searchDisabledSimulationFilesCheckBox.isVisible())
        || (m_searchDisabledFilesCheckBox.isSelected() && m_searchDisabledFilesCheckBox.isVisible())
        || (m_searchReportFilesCheckBox.isSelected() && m_searchReportFilesCheckBox.isVisible())
        || (m_searchSourceFilesCheckBox.isSelected() && m_searchSourceFilesCheckBox.isVisible())
        || (m_searchSimulationFilesCheckBox.isSelected() && m_searchSimulationFilesCheckBox.isVisible()))
    {
      return true;
    }

    String msg = "Nothing to find. All of the 'Scope' check boxes are unchecked.";
    HOptionPane.showMessageDialog(this, msg, TITLE,
        JOptionPane.INFORMATION_MESSAGE);

    return false;
  }

  /**
   * Create button panel
   * 
   * @return the button panel
   */
  public ButtonPanel createButtonPanel() {
    ButtonPanel buttonPanel = new ButtonPanel(SwingConstants.RIGHT);

    // Gap between button groups
    buttonPanel.setGroupGap(SwingUtils.scaleSize(23.0f));

    // Set default and build
    AbstractAction aa = new AbstractAction("Find") {
      public void actionPerformed(ActionEvent e) {
        // Logs any pending combo-box edit first, so the recorded script has the find text before
        // the Find action itself.
        _processSTRModified(null, false);

        // Find is ignored while another long task runs, unless HSystem.isTCWRunning() also reports
        // true.
        if (HSystem.isLongTaskRunning() && !HSystem.isTCWRunning()) {
          return;
        }

        // Must precede isOkToFind, which reads _findAndReplace.getFindText() and so depends on
        // saveData having pushed the typed text.
        _findAndReplacePanel.saveData();

        if (isOkToFind()) {
          // Save the open in a new tab option
          UserPreferences.sharedInstance().setPreference(OPEN_IN_A_NEW_TAB_PREF,
              m_newTabCheckBox.isSelected());

          findAll();
        }
      }
    };

    // On mouse press the pending combo-box edit is logged before the button's action runs.
    m_findButton = new HButton(aa, PAResourceEtoH.FindAndReplaceAllDialog_FIND) {
      public void processMousePressedEvent(MouseEvent e) {
        _processSTRModified(null, false);
      }
    };
    m_findButton.setMnemonic('F');
    buttonPanel.addButton(m_findButton, ButtonPanel.AFFIRMATIVE_BUTTON);

    aa = new AbstractAction("Close") {
      public void actionPerformed(ActionEvent e) {
        // Only hides the dialog; the hide() override writes the scope and option preferences.
        setVisible(false);
      }
    };

    m_closeButton = new HButton(aa, PAResourceEtoH.FindAndReplaceAllDialog_CLOSE) {
      public void processMousePressedEvent(MouseEvent e) {
        _processSTRModified(null, false);
      }
    };
    buttonPanel.addButton(m_closeButton, ButtonPanel.CANCEL_BUTTON);

    buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 20));

    HLookAndFeelUtils.adjustPanelBackground(buttonPanel);

    // Makes Enter trigger Find and Escape trigger Close anywhere in the dialog.
    setDefaultAction(m_findButton.getAction());
    setDefaultCancelAction(m_closeButton.getAction());
    getRootPane().setDefaultButton(m_findButton);

    return buttonPanel;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
   */
  public void itemStateChanged(ItemEvent e) {
    // For each HFindAndReplaceTarget all seven box states are pushed first and the captions are
    // rebuilt from the updated counts. Example: 10 source files with 3 disabled gives "Enabled
    // design sources (7)".
    for (FindAndReplaceTarget target : _findAndReplace.getTargets()) {
      if (target instanceof HFindAndReplaceTarget) {
        boolean searchDisabledSources = m_searchDisabledFilesCheckBox.isSelected();
        boolean searchEnabledSources = m_searchSourceFilesCheckBox.isSelected();
        boolean searchSimulation = m_searchSimulationFilesCheckBox.isSelected();
        boolean searchDisabledConstraints = m_searchDisabledConstraintFilesCheckBox.isSelected();
        boolean searchDisabledSimulation = m_searchDisabledSimulationFilesCheckBox.isSelected();
        boolean searchConstraints = m_searchConstraintFilesCheckBox.isSelected();
        boolean searchReports = m_searchReportFilesCheckBox.isSelected();

        HFindAndReplaceTarget hTarget = (HFindAndReplaceTarget) target;
        hTarget.updateTarget(searchDisabledSources, searchEnabledSources,
            searchDisabledConstraints, searchConstraints,
            searchDisabledSimulation, searchSimulation, searchReports);

        // The update target should update all the file counts
        setCaption(m_searchDisabledFilesCheckBox,
            hTarget.getDisabledSourceFileCount());
        setCaption(m_searchSourceFilesCheckBox, hTarget.getSourceFileCount()
            - hTarget.getDisabledSourceFileCount());

        // Disabled constraints combine two counters, and the enabled caption below subtracts this
        // sum from the matching total.
        int disabledConstraintFileCount = hTarget.getDisabledConstraintFileCount()
            + hTarget.getDisabledSourceConstraintFileCount();
        setCaption(m_searchDisabledConstraintFilesCheckBox,
            disabledConstraintFileCount);

        int disabledSimulationFileCount = hTarget.getDisabledSimulationFileCount()
              + hTarget.getDisabledSourceSimulationFileCount();
        setCaption(m_searchDisabledSimulationFilesCheckBox,
                disabledSimulationFileCount);

        int constraintFileCount = hTarget.getConstraintFileCount()
            + hTarget.getSourceConstraintFileCount();
        // Example: 4 constraint plus 2 source-constraint files is 6; with 1 plus 1 disabled that
        // is 2, so the caption reads "Enabled constraints (4)".
        setCaption(m_searchConstraintFilesCheckBox,
            constraintFileCount - disabledConstraintFileCount);

        // Example: 9 simulation files with getDisabledSimulationFileCount() of 2 gives "Enabled
        // simulation sources (7)".
        setCaption(m_searchSimulationFilesCheckBox,
                hTarget.getSimulationFileCount() - hTarget.getDisabledSimulationFileCount());
        
        setCaption(m_searchReportFilesCheckBox, hTarget.getReportFileCount());
      }
    }
  }

  /**
   * Sets the caption for the checkbox text
   * 
   * @param checkBox
   * @param fileCount
   */
  private void setCaption(JCheckBox checkBox, int fileCount) {
    // Format: <name> (<count>); hidden when there are no files

    checkBox.setText(checkBox.getName() + " (" + fileCount + ")");
    // A count of 0 or less hides the box. isOkToFind then ignores it even if checked, and hide()
    // still saves its checked state.
    checkBox.setVisible(fileCount > 0);
  }

  /**
   * Runs the initial data on the target
   */
  private void initializeTargets() {
    // The FindAndReplace is told the text changed before the counts and captions are recomputed.
    _findAndReplace.textChanged();
    itemStateChanged(null);
  }

  /**
   * Check to see if the find text is a valid regex string
   * 
   * @return true if regex string false if not valid or not flagged as a regex
   */
  private boolean isRegEx() {
    // True only when "Use" is checked and the regular-expressions radio is selected; a selected
    // wildcard radio gives false.
    return m_use.isSelected() && m_regex.isSelected();
  }

  /**
   * Executed based on the find results button being pressed
   */
  private void findAll() {
    // Make sure data exists first
    initializeTargets();

    // Per-run state is reset here; the matching counter and ask-once flag live in the new listener
    // below.
    m_tooBigFiles.clear();
    m_fileIdx = 0;

    // Add the needed listeners
    _findAndReplace.addFindAndReplaceListener(new FindAndReplaceListener() {
      int found = 0;
      boolean askToCancel = true;

      public void statusChanged(FindAndReplaceEvent e) {
        if (m_progressDialog != null) {
          // Cancellation is checked first: once the task is canceled, every later event calls
          // target.cancel() instead of updating progress.
          if (m_progressDialog.getTaskStatus().isCanceled()) {
            // Halt the scannings
            FindInAllFilesTarget target = (FindInAllFilesTarget) _findAndReplace.getTarget();
            target.cancel();
          } else if (e.getStatus() == 1) {
            // Scanning of the next file starts
            FindInAllFilesTarget target = (FindInAllFilesTarget) _findAndReplace.getTarget();
            String msg = "";
            // A too-big file is recorded with its size and leaves the status text empty, but it
            // still advances the progress counter.
            if (target.isTooBig()) {
              m_tooBigFiles.add(target.getCurrentName() + " ("
                  + HFileUtils.formatSize(target.getFile()) + ")");
            } else {
              msg = "Searching " + e.getTargetName();
            }
            int numFiles = target.getNumFiles();
            // Pre-increment counts the file now starting. Example: with 8 files, the third start
            // gives 3/8 = 0.375, times 100 is 37.5, truncated to 37.
            int percent = (int) (((float) ++m_fileIdx / numFiles) * 100.0f);
            m_progressDialog.getTaskStatus().changePercentComplete(percent);
            m_progressDialog.getTaskStatus().changeStatus(msg);
          } else if (askToCancel
              && e.getStatus() == 4) {
            // A match was found
            found++;
            // The question is asked only once, when the thousandth match arrives while the
            // progress dialog is showing. After that askToCancel is false and matches are no
            // longer counted; answering No cancels the target.
            if (found >= 1000 && m_progressDialog.isVisible()) {
              // Prevent future checks
              askToCancel = false;

              // Stop to ask user to continue
              final String msg = "More than 1000 usages found so far. Are you sure you wish to continue?";
              final HFindAndReplaceTarget target = (HFindAndReplaceTarget) _findAndReplace.getTarget();
              HUtils.runOnEDT(new Runnable() {
                public void run() {
                  final int reply = HOptionPane.showConfirmDialog(
                      m_progressDialog, msg, m_progressDialog.getTitle(),
                      JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                  if (reply == JOptionPane.NO_OPTION) {
                    target.cancel();
                  }
                }
              });
            }
          } else if (e.getStatus() == 2
              && !m_tooBigFiles.isEmpty()) {
            // Search finished: report the skipped files
            // <html>10 files were too large to be scanned. Click on Info icon
            // to view</html>
            
            StringBuilder msg = new StringBuilder("<html>" + Strings.wordifyNumber(m_tooBigFiles.size(), true));
            if (m_tooBigFiles.size() == 1) {
              msg.append(" file was");
            } else {
              msg.append(" files were");
            }
            msg.append(" too large to be scanned.");
            msg.append(" Click on Info icon to view.");
            msg.append("</html>");

            HLabel label = new HLabel(msg.toString());
            final HBalloonTip balloonTip = new HBalloonTip(label,
                HBalloonTip.Position.TOP);

            final HStatusBar statusBar = (m_projTab == null
                || m_projTab.getMainWindow() == null) ? null
                : m_projTab.getMainWindow().getStatusBar();
            // Without a project tab, main window or status bar there is nowhere to anchor the
            // balloon, so the skipped-file notice is dropped.
            if (statusBar == null) {
              return;
            }
            // The balloon is centered horizontally on the status bar at y 0 and shown later on the
            // event thread.
            SwingUtilities.invokeLater(() -> balloonTip.show(statusBar,
                statusBar.getX() + (statusBar.getWidth() / 2), 0));

            // The timer's action hides the balloon after 5000 ms.
            final int delay = 5000;
            final ActionListener taskPerformer = new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                balloonTip.hide();
              }
            };
            new HSwingTimer(delay, taskPerformer, true, false,
                "FileAndReplaceAllDialog Balloon Tip Timer");
          }
        }
      }
    });
    // The dialog is hidden before the task starts, which also writes the scope and option
    // preferences through hide().
    setVisible(false);

    // Prevent the replace from being activated if there are dirty files and the
    // operation is canceled
    if (_findAndReplace.isReplace()) {
      // In replace mode, modified source files are saved first; if the user cancels that save, no
      // search task starts.
      boolean cancelled = m_projTab.getPlanAheadTab().saveModifiedSourceFiles();
      if (cancelled) {
        return;
      }
    }

    // Submit task
    FindAllTask task = new FindAllTask();
    m_progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
    // The shared task status is made determinate so the percentages sent by the listener drive a
    // real progress bar.
    CommandsProcessor.getTaskStatus().setDeterminate(true);
    
    FindAndReplaceTarget findAndReplaceTarget = _findAndReplace.getTarget();
    if (findAndReplaceTarget instanceof HFindAndReplaceTarget) {
     // Cancel callback
      m_progressDialog.setCancelCallback((HFindAndReplaceTarget)findAndReplaceTarget);
    }
    
    // Starts FindAllTask: runTask performs the search, and endTask handles the results and clears
    // the target.
    m_progressDialog.startLongTask();
  }

  /**
   * Will clean up any unused scanning targets
   * 
   * @param unused
   */
  private void clearUnused(FindResults unused) {
    // The current "_findAndReplace" interpreter should be the same one
    // executed above
    HFindResultsInterpreter interp = (HFindResultsInterpreter) unused.getIntepreter();
    // Cleans up the top-level interpreter, then the interpreter of each FindResult, recursing into
    // nested FindResults groups so every level is cleared.
    HFindAndReplaceTarget target = (HFindAndReplaceTarget) _findAndReplace.getTarget();
    target.cleanup(interp);

    // Execute for all sub results
    for (int i = 0; i < unused.getElementCount(); i++) {
      Object element = unused.getElementAt(i);
      if (element instanceof FindResult) {
        FindResult result = (FindResult) element;
        interp = (HFindResultsInterpreter) result.getIntepreter();
        target = (HFindAndReplaceTarget) _findAndReplace.getTarget();
        target.cleanup(interp);
      } else if (element instanceof FindResults) {
        clearUnused((FindResults) element);
      }
    }
  }

  /**
   * The task runner that allows a progress bar to be performed
   */
  private class FindAllTask extends MsgLongTask {
    /**
     * Set in runTask and read in endTask; null if the search produced no result object.
     */
    private FindResults m_results;

    @Override
    public String getTaskTitle() {
      return TITLE;
    }

    @Override
    public String getTaskInitialMessage() {
      return "Finding in files...";
    }

    @Override
    public void runTask() throws CommandFailedException {
      // Add the targets to search
      m_results = _findAndReplacePanel.getFindAndReplace().searchAll();
      _findAndReplacePanel.getFindAndReplace().textChanged();
    }

    @Override
    public void endTask(int state) {
      // Every path ends by clearing the target and the progress dialog. The target is cleaned up
      // when canceled, when nothing is found, and when replace finds nothing editable; otherwise
      // the results go to the find-in-files view.
      FindInAllFilesTarget target = (FindInAllFilesTarget) _findAndReplace.getTarget();

      // Should make indices dirty
      HSystem.trashcan();

      // Open results
      if (state != TaskStatus.CANCELED) {
        // Open in a new view if there are results
        if (m_results == null || m_results.getNumberOfFindResults() == 0) {
          String msg = "No occurrences of \""
              + _findAndReplace.getFindText()
              + "\" found in files";
          HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, TITLE,
              JOptionPane.INFORMATION_MESSAGE);
          target.cleanup();
        } else {
          // If this is a find and replace operation we only want to save off
          // the results if we have files to replace
          // No read only file operations should be performed
          if (_findAndReplace.isReplace() && !areResultsEditable(m_results)) {
            String msg = "No occurrences of \"" + _findAndReplace.getFindText()
                + "\" found in editable files";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                TITLE, JOptionPane.INFORMATION_MESSAGE);
            target.cleanup();
          } else {
            // Use the find in files tab to hold results
            FindInFilesView view = m_projTab.getPlanAheadTab().getFindInFilesView();

            // Remove old result
            Component oldTab = null;
            boolean openNewTab = UserPreferences.sharedInstance().getPreference(
                OPEN_IN_A_NEW_TAB_PREF, true);
            // When the stored choice is to reuse the tab, the previous results tab is removed so
            // the new results take its place.
            if (!openNewTab) {
              oldTab = view.getPrevTab();
            }

            if (oldTab != null) {
              view.removeTab(oldTab);
            }

            // Add new results
            ArrayList<FindResults> results = new ArrayList<FindResults>(1);
            results.add(m_results);

            // The FindAndReplace goes with the results and the skipped-file list, so the view can
            // show them together.
            view.addResults(_findAndReplace, results);
            view.addSkippedFiles(m_tooBigFiles);

            // Show results
            // Should use invoke later since the clean up routine can take awhile
            // to run causing the find in files tab to not be displayed
            SwingUtilities.invokeLater(() -> {
            	// The view is shown after the current event finishes; trashcan runs again
            	// afterwards.
            	m_projTab.getPlanAheadTab().showFindInFilesView();
            	// Should make indices dirty
            	HSystem.trashcan();
              }
              
            );

          }
        }
      } else {
        // Do clean up
        target.cleanup();
      }

      // Clear out target
      _findAndReplace.setTarget(null);

      m_progressDialog = null;
    }

    private boolean areResultsEditable(FindResults results) {
      // Returns true at the first nested group with at least one match whose file, or temporary
      // file if there is none, maps to an editable SrcFile that can be written, in a project that
      // is not read-only. FindResult elements at the top level are not examined.
      boolean editable = false;
      // Loop through results to see what is enabled
      for (int i = 0; i < results.getElementCount(); i++) {
        Object element = results.getElementAt(i);
        if (element instanceof FindResults) {
          FindResults findResults = (FindResults) element;
          if (findResults.getElementCount() != 0) {
            HCodeEditor interp = (HCodeEditor) findResults.getIntepreter();
            File file = interp.getFile();
            if (file == null) {
              file = interp.getTmpFile();
            }
            if (file != null && m_projTab.getProject() != null
                && m_projTab.getProject().getFileMgr() != null) {
              SrcFile fSrcFile = m_projTab.getProject().getFileMgr().findSrcFile(
                  file);

              // Must be editable and writeable
              boolean isEditable = fSrcFile.isEditable();
              boolean canWrite = file.canWrite();
              if (isEditable && canWrite && !m_projTab.getProject().isReadOnly()) {
                editable = true;
                break;
              }
            }
          }
        }
      }
      
      return editable;
    }

    @Override
    public boolean isIndeterminate() {
      // Matches the determinate setting made in findAll, so percentages are shown rather than a
      // busy bar.
      return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.planahead.frmwork.cmd.LongTask#showProgressBarImmediately()
     */
    public boolean showProgressBarImmediately() {
      // Shows the progress bar from the start instead of after a delay.
      return true;
    }
  }

  /**
   * Updates the find and replace options
   */
  protected void setOptions() {
    // Defaults when nothing is stored: match case off, whole word off, regex on, wildcards off,
    // regex-or-wildcards off.
    UserPreferences prefs = UserPreferences.sharedInstance();
    
    // Match case
    _findAndReplace.setMatchCase(prefs.getPreference(MATCH_CASE_PREF, false));

    // Match whole word
    _findAndReplace.setMatchWholeWord(prefs.getPreference(MATCH_WHOLE_WORD_PREF,
        false));

    // Regex
    _findAndReplace.setUseRegex(prefs.getPreference(USE_REGEXP_PREF, true));    
    
    _findAndReplace.setUseWildcards(prefs.getPreference(USE_WILDCARD_PREF, false));
    
    _findAndReplace.setUseRegexOrWildcards(prefs.getPreference(USE_REGEX_OR_WILDCARD_PREF, false));
    
  }
  
  /**
   * Override. Need to process tooltips.
   * 
   * @param isVisible
   */
  @Override
  public void setVisible(boolean isVisible) {
    if (isVisible) {
      // Tooltips and recording listeners are attached before each show, while all descendants
      // exist.
      _processToolTipsAndSTR();
    }
    
    super.setVisible(isVisible);
  }

  /**
   * Initializes internal (e.g. window and focus listeners) and attached data
   * (e.g. tooltip, STR)
   */
  private void _initListeners() {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        // The subclass hook runs first; clicking Close then hides the dialog through the normal
        // path.
        onWindowClosing();
        m_closeButton.doClick();
      }

      public void windowClosed(WindowEvent event) {
        // The dismiss command is built now but logged after the close completes, so it is recorded
        // after any focus changes.
        HSTRUtils.processFocusOwner();
        
        // Generate the dismiss command
        StringBuilder robotSB = HRobotUtils.construct(
            HRobotUtils.generateDismissDialog(FindAndReplaceAllDialog.this),
            null);
        
        // Record post focus command: Need invokeLater since window is closing
        SwingUtilities.invokeLater(() -> HSTRUtils.log(robotSB)); 
      }
    });

  }
  
  /**
   * Initializes tooltips and STR on components
   */
  private void _processToolTipsAndSTR() {
    // Buttons are matched by exact text; note "Use:" with a colon. Buttons with null or empty text
    // are skipped.
    List<Component> comps = ComponentFinder.getAllDescendants(this);
    for (Component comp : comps) {
      if (comp instanceof AbstractButton) {
        AbstractButton ab = (AbstractButton) comp;
        String txt = ab.getText();
        if (txt == null || txt.isEmpty()) {
          continue;
        }

        if (txt.equals("Match case")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_MATCH_CASE);
        } else if (txt.equals("Match whole word")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_MATCH_WHOLE_WORD);
        } else if (txt.equals("Use:")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_USE);
        } else if (txt.equals("Regular Expressions")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_REGULAR_EXPRESSIONS);
        } else if (txt.equals("Wildcards")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_WILDCARDS);
        } else if (txt.equals("Find")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_FIND);
        } else if (txt.equals("Close")) {
          HToolTipUtils.setToolTipText(ab,
              PAResourceEtoH.FindAndReplaceAllDialog_CLOSE);
        }

        // STR
        // NOTE: pa buttons are handled in a class that overrides those classes
        if (comp instanceof JCheckBox || comp instanceof JRadioButton) {
          ((AbstractButton) comp).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              // Only plain JCheckBox and JRadioButton sources are logged; HCheckBox and
              // HRadioButton sources are skipped.
              Object source = e.getSource();
              if (source instanceof JCheckBox) {
                JCheckBox cb = (JCheckBox) source;
                if (!(cb instanceof HCheckBox)) {
                  HSTRUtils.log(HRobotUtils.construct(
                      HRobotUtils.generateSelectCheckBoxCommand(cb, false),
                      null));
                }
              } else if (source instanceof JRadioButton) {
                JRadioButton rb = (JRadioButton) source;
                if (!(rb instanceof HRadioButton)) {
                  HSTRUtils.log(HRobotUtils.construct(
                      HRobotUtils.generateSelectRadioButtonCommand(rb), null));
                }
              }
            }
          });
        }
      }
    }
  }

  @Override
  public void hide() {
    // AWT routes setVisible(false) through hide(), so Close, the close box and findAll all persist
    // preferences here.
    super.hide();

    // Update the preferences
    UserPreferences prefs = UserPreferences.sharedInstance();
    prefs.setPreference(DISABLED_FILES_NAME_PREF,
        m_searchDisabledFilesCheckBox.isSelected());
    prefs.setPreference(SOURCE_FILES_NAME_PREF,
        m_searchSourceFilesCheckBox.isSelected());
    prefs.setPreference(SIMULATION_FILES_NAME_PREF,
            m_searchSimulationFilesCheckBox.isSelected());
    prefs.setPreference(DISABLED_SIMULATION_FILES_NAME_PREF,
            m_searchDisabledSimulationFilesCheckBox.isSelected());
    prefs.setPreference(DISABLED_CONSTRAINT_FILES_NAME_PREF,
        m_searchDisabledConstraintFilesCheckBox.isSelected());
    prefs.setPreference(CONSTRAINT_FILES_NAME_PREF,
        m_searchConstraintFilesCheckBox.isSelected());
    // Skipped in replace mode, where the report box is forced unchecked, so the stored find-mode
    // choice survives.
    if (!_findAndReplace.isReplace()) {
      prefs.setPreference(REPORT_FILES_NAME_PREF,
          m_searchReportFilesCheckBox.isSelected());
    }
    prefs.setPreference(MATCH_CASE_PREF, _findAndReplace.isMatchCase());
    prefs.setPreference(MATCH_WHOLE_WORD_PREF,
        _findAndReplace.isMatchWholeWord());
    prefs.setPreference(USE_REGEXP_PREF, _findAndReplace.isUseRegex());
    prefs.setPreference(USE_WILDCARD_PREF, _findAndReplace.isUseWildcards());
    prefs.setPreference(USE_REGEX_OR_WILDCARD_PREF, _findAndReplace.isUseRegexOrWildcards());
  }


  /**
   * Override to provide customized form of closing.
   */
  public void onWindowClosing() {
    // for override
  }
  
  /**
   * Attaches listeners for supporting STR and to process data when the STR has
   * been modified (e.g. not quantum).
   * 
   * @param comboBox the combo box
   */
  private void _initSTRComponentListener(JComboBox comboBox) {
    // Only JTextField editors get listeners; any other editor leaves the combo box unrecorded.
    Component comp = comboBox.getEditor().getEditorComponent();
    if (!(comp instanceof JTextField)) {
      return;
    }

    // Initialize the key listener
    JTextField tf = (JTextField) comp;
    tf.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Enter and Escape first log any pending edit, then run the recording runnable of the Find
        // or Close button; any other key only marks the text as modified.
        if (SwingUtils.isEnterKeyEvent(e)) {
          if (m_isStrModified) {
            _processSTRModified(comboBox, false);
          }
          m_findButton.m_strRunnable.run();
        } else if (SwingUtils.isEscapeKeyEvent(e)) {
          if (m_isStrModified) {
            _processSTRModified(comboBox, false);
          }
          m_closeButton.m_strRunnable.run();
        } else {
          m_isStrModified = true;
        }
      }
    });
    tf.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // Logs only when an edit is pending, because _processSTRModified returns early otherwise.
        _processSTRModified(comboBox, false);
      }
    });
    
    // Init drop down list
    // -- "actionPerformed" is not triggered if no item is clicked
    // -- For that case, instead "processMousePressedEvent" may work although
    // this may be risky (e.g. receives the event when dropdown is open).
    // -- Checking the event source is the list component works, but this seems like
    // an undocumented behavior (e.g. "possibly" may be subject to change in the future)
    final JList list = HComboBoxUtils.getList(comboBox); 
    if (list != null) {
      list.addMouseListener( new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          // Only record when an item of the list is actually selected
          if (list.getSelectedValue() == null) {
            return;
          }
          
          // Forced and deferred, so the combo box already holds the clicked item when it is
          // logged, even without a key press.
          SwingUtilities.invokeLater(() -> _processSTRModified(comboBox, true));
        }
      });
    }
  }

  private void _processSTRModified(JComboBox comboBox, boolean isForce) {
    // Returns unless an edit is pending or logging is forced; the flag is cleared before anything
    // is logged.
    if (!m_isStrModified && !isForce) {
      return;
    }
    
    m_isStrModified = false;

    // NOTE:
    // -- If the combobox is not specified, both combo boxes are processed
    // sequentially: e.g. find and replace.
    // -- Do not apply this logic to >= this current component because the event
    // that occurs may be from a drop down menu, which also triggers focus lost
    // for the combo box text editor.
    
    // -- Selection logic based on selected item
    // Should not record if the selected item is not available
    if (comboBox != null &&
        comboBox.getSelectedItem() == null &&
        comboBox.getEditor().getItem() == null) {
      return;
    }
    
    // -- If specified, only process that component
    if (comboBox == null) {
      // Find
      if (m_findCB.getSelectedItem() != null ||
          m_findCB.getEditor().getItem() != null) {
        String cmd = HRobotUtils.generateSelectComboBoxCommand(m_findCB);
        if (Strings.isValid(cmd)) {
          HSTRUtils.log(HRobotUtils.construct(cmd, null));
        }
      }
      
      // Replace
      if (m_replaceCB.getSelectedItem() != null ||
          m_replaceCB.getEditor().getItem() != null) {
        String cmd = HRobotUtils.generateSelectComboBoxCommand(m_replaceCB);
        if (Strings.isValid(cmd)) {
          HSTRUtils.log(HRobotUtils.construct(cmd, null));
        }
      }
    } else {
      // specify
      String cmd = HRobotUtils.generateSelectComboBoxCommand(comboBox);
      if (Strings.isValid(cmd)) {
        HSTRUtils.log(HRobotUtils.construct(cmd, null));
      }
    }
  }
  
}
