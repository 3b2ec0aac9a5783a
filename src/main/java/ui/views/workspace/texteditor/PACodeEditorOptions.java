/*
 * Builds the code editor's options pane as tabs for code completion, syntax checking and general
 * editor settings. Each control writes straight into the shared UserPreferences and then calls
 * synchronizeSettings, so the editor defaults and an open SettingsDialog pick up the change. While
 * each panel is built, the current preference values are copied into the fields ending in UP.
 * Reset later clicks the controls back to those copies, so the usual listeners store and spread
 * the restored values. The pane also listens for UserPreferences events to refresh its controls,
 * and cleanup must be called to drop that registration.
 */
package ui.views.workspace.texteditor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceOtoP;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.BaseTab;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.HCodeEditorUtils.SyntaxCheckingType;

public class PACodeEditorOptions extends OptionsView
   implements HEventListener {

   private HCodeView                    m_codeView;

   private HTabbedPane                  m_tabbedPane;
   
   /**
    * Filled by ChooseOptionsToResetDialog's createActionContent and read by reset to decide which
    * groups to restore. These stay null until that dialog builds its content.
    */
   private HCheckBox                    m_codeCompletionCB;
   private HCheckBox                    m_syntaxCheckingCB;
   private HCheckBox                    m_generalCB;


   private HCheckBox                    m_codeFoldingCB;
   private HCheckBox                    m_showFilePathCB;
   private HCheckBox                    m_showLineNumbersCB;
   private HCheckBox                    m_showWordMatchesCB;
   /**
    * Stays null when showIndentOnPasting is false at build time, so every later use checks for
    * null first.
    */
   private HCheckBox                    m_indentOnPastingCB         = null;
   private HCheckBox                    m_showWarningsCB;
   private HCheckBox                    m_showNotesCB;

   /**
    * Holds the titled warnings and notes panel, so its visibility can follow whether the chosen
    * syntax checking type is NONE.
    */
   private GridPanel                    m_editorSyntaxDisplayPanel;

   private HRadioButton                 m_codeCompleteOnDemand;
   private HRadioButton                 m_codeCompletionAsYouType;
   private HRadioButton                 m_disableCodeCompletion;

   /**
    * Preference values captured when the panels were built. Reset compares the controls with these
    * copies, not with the current preferences.
    */
   private String                       m_codeCompletionUP;

   private boolean                      m_codeFoldingUP;
   private boolean                      m_showFilePathUP;
   private boolean                      m_showLineNumbersUP;
   private boolean                      m_showWordMatchesUP;
   private boolean                      m_indentOnPastingUP;
   private boolean                      m_showWarningsUP;
   private boolean                      m_showNotesUP;

   private HComboBox                    m_syntaxCheckingCombo;
   /**
    * Kept in a field so updateSyntaxCheckingPanel can detach and reattach this same listener
    * around a selection made by code.
    */
   private ActionListener               m_syntaxCheckingListener;

   private NotePanel                    m_syntaxNotePanel;
         
   private SyntaxCheckingType           m_syntaxCheckingUP;

   public PACodeEditorOptions(OptionsViewSplitPane parent, BaseTab tab, HCodeView codeView) {
      super(parent, tab, "Package Options");
      
      m_codeView = codeView;
      
      // Order matters here. installOptionsPanels creates the combo, listener and check boxes that
      // updateSyntaxCheckingPanel then uses, and registering for preference events last means no
      // event is handled before the controls exist.
      installOptionsPanels();
      updateSyntaxCheckingPanel();
      
      UserPreferences.sharedInstance().addEventListener(this);
   }

   protected UserPreferences getUserPreferences()
      { return UserPreferences.sharedInstance(); }

   private void installOptionsPanels() {
      String tip = "Editor Options Pane";

      m_tabbedPane = new HTabbedPane(JTabbedPane.TOP, PAResourceOtoP.PACodeEditorOptions_EDITOR_OPTIONS_PANE);

      showTitlePane(false);
      setContent(m_tabbedPane);

      m_tabbedPane.addTab("Code Completion", new HScrollPane(createCodeCompletionOptionsPanel()), PAResourceOtoP.PACodeEditorOptions_CODE_COMPLETION);
      m_tabbedPane.addTab("Syntax Checking", new HScrollPane(createSyntaxCheckingOptionsPanel()), PAResourceOtoP.PACodeEditorOptions_SYNTAX_CHECKING);

      // Tab 1 is removed before tab 0. Removing index 0 first would shift Syntax Checking down to
      // index 0, leaving no tab at index 1. Both panels are still built, so their fields are set
      // even in this mode, and General ends up the only tab.
      if (HSystem.isFrankMode()) {
         m_tabbedPane.removeTabAt(1);
         m_tabbedPane.removeTabAt(0);
      }

      m_tabbedPane.addTab("General", new HScrollPane(createGeneralPanel()), PAResourceOtoP.PACodeEditorOptions_GENERAL);

      // Re-reads the general preferences on every tab switch, so the check boxes show values
      // changed elsewhere while another tab was in front.
      m_tabbedPane.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent e) {
            updateGeneralPanel();
         }
      });

      m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
   }
   
   @Override
   public Dimension getPreferredSize() {
   	Dimension dimension = new Dimension(42, 1);
		return dimension;
   }

   @Override
   protected JButton createFrameCloseButton() {
      // Closing goes through the code view's closeOptionsPane rather than the base class's default
      // close action.
      Action closeFrame = new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            m_codeView.closeOptionsPane();
         }
      };

   	return super.createFrameCloseButton(closeFrame);
   }
   
   private JPanel createCodeCompletionOptionsPanel() {
      GridPanel gp = new GridPanel(true);

      int      gridy = 0;

      // All three radio buttons share this group, so selecting one deselects the others.
      ButtonGroup grp = new ButtonGroup();

      String         msg   = "Display a list of choices on demand (use Ctrl+Space to display choices)";
      String         tip   = "Only display a list of matching choices when Ctrl_Space is pressed";
      m_codeCompleteOnDemand = gp.createRadioButton(0, gridy++, msg, PAResourceOtoP.PACodeEditorOptions_ONLY_DISPLAY_LIST_OF_MATCHING_CHOICES, grp, true, false, true);

      msg         = "Display a list of choices as you type";
      tip         = "A list of matches for what you have typed is displayed as you type";
      m_codeCompletionAsYouType = gp.createRadioButton(0, gridy++, msg, PAResourceOtoP.PACodeEditorOptions_LIST_OF_MATCHES_FOR_WHAT_YOU_HAVE, grp, true, true, true);
      
      tip = "Disable code completion";
      m_disableCodeCompletion = gp.createRadioButton(0, gridy++, tip, PAResourceOtoP.PACodeEditorOptions_DISABLE_CODE_COMPLETION, grp, true, false, true);
      
      // Snapshot that resetCodeCompletionOptions restores.
      m_codeCompletionUP = UserPreferences.getEditorAutoCompletionPreference();
      
      // The initial selection is made before any action listener is attached, so building the
      // panel stores nothing back.
      setCodeCompletionOption();
      
      // Each button stores its own value string and passes that same string on to
      // synchronizeSettings.
      m_codeCompleteOnDemand.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            UserPreferences.setEditorAutoCompletionPreference("OnDemand");
            synchronizeSettings("OnDemand");
         }
      });

      m_codeCompletionAsYouType.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            UserPreferences.setEditorAutoCompletionPreference("AsYouType");
            synchronizeSettings("AsYouType");
         }
      });

      m_disableCodeCompletion.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            UserPreferences.setEditorAutoCompletionPreference("Off");
            synchronizeSettings("Off");
         }
      });

      return gp;
   }
   
   private void updateCodeCompletionPanel() {
      setCodeCompletionOption();
   }
   
   /**
    * Maps the stored value to a button: "AsYouType" and "Off" select their own buttons, while
    * "OnDemand" or any other string selects the on-demand button.
    */
   private void setCodeCompletionOption() {
      String   val = UserPreferences.getEditorAutoCompletionPreference();
      
      switch(val) {
         case "AsYouType" : { m_codeCompletionAsYouType.setSelected(true); break; }
         case "Off"       : { m_disableCodeCompletion.setSelected(true);   break; }
         default          : { m_codeCompleteOnDemand.setSelected(true);    break; }
      }
   }

   private Component createSyntaxCheckingOptionsPanel() {
      GridPanel miscGP = new GridPanel();

      int      y                = 0;

      GridPanel gp = new GridPanel(false);
      int      gridy = 0;

      SyntaxCheckingType[]                   values = SyntaxCheckingType.getValues();
      List<HCodeEditorUtils.SyntaxCheckingType>    types  = Arrays.asList(values);

      // Items come from SyntaxCheckingType.getValues, in that array's order.
      m_syntaxCheckingCombo = gp.createComboBox(0, gridy, "Syntax checking:", PAResourceOtoP.PACodeEditorOptions_SYNTAX_CHECKING, types.iterator(), false, false);
      gp.createLabel(2, gridy++, "(requires a restart of " + HSystem.getAppName() + ")");
      
      // Runs on the user's selection and on any setSelectedItem made while the listener is
      // attached. A null selection is ignored.
      m_syntaxCheckingListener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            SyntaxCheckingType         selected = (SyntaxCheckingType)m_syntaxCheckingCombo.getSelectedItem();
            
            if (selected != null) {
               updateSettingsPage(selected);
            }
         }
      };

      m_syntaxCheckingCombo.addActionListener(m_syntaxCheckingListener);
      
@SuppressWarnings("serial")
      DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
         // Shows each SyntaxCheckingType by its getName text. Any other value keeps the default
         // rendering.
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {   
            JLabel         label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            
            if (value instanceof SyntaxCheckingType) {
               label.setText(((SyntaxCheckingType)value).getName());
            }
            
            return label;
         }
      };
      m_syntaxCheckingCombo.setRenderer(renderer);

      // The note's first text and icon come from the stored preference, and the same value becomes
      // the snapshot that resetSyntaxCheckingOptions restores.
      SyntaxCheckingType       syntaxCheckValue = HCodeEditorUtils.getSyntaxCheckPrefValue();
      m_syntaxNotePanel = new NotePanel(SyntaxCheckingType.getDescription(syntaxCheckValue), syntaxCheckValue.getIcon());
      gp.addComponent(0, gridy++, m_syntaxNotePanel, true);
      
      m_syntaxCheckingUP    = syntaxCheckValue;
      
      gp.addComponent(0, gridy++, createSyntaxCheckingDisplayOptionsPanel(), true);
      
      miscGP.addComponent(0, y++, gp, true);
      
      return miscGP;
   }
   
   /**
    * Derives two flags from the type. For example, NONE gives syntCheckingOn false and lspOn
    * false. The type tested in lspOn gives both true, and any other type gives syntCheckingOn true
    * and lspOn false.
    */
   private void updateSettingsPage(SyntaxCheckingType type) {
      boolean  syntCheckingOn = !type.equals(SyntaxCheckingType.NONE);
      boolean  lspOn = type.equals(SyntaxCheckingType.SIGASI);

      getUserPreferences().setPreference("CODE_EDITOR_ENABLE_SYNTAX_CHECKING", syntCheckingOn);
      
      // The warnings and notes options are shown only while some syntax checking is on.
      m_editorSyntaxDisplayPanel.setVisible(syntCheckingOn);

      // The restart message appears for every type except NONE. It is posted with invokeLater, so
      // the dialog opens after the combo's event handling has returned instead of inside it.
      if (type != SyntaxCheckingType.NONE) {
         String appName = HSystem.getAppName();
         SwingUtilities.invokeLater(() -> HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), HConstant.SYNTAX_CHECKING_RESTART_MESSAGE, appName + " Settings", JOptionPane.INFORMATION_MESSAGE));
      }
      
      getUserPreferences().setPreference("CODE_EDITOR_LSP_ENABLE_2022_2__", lspOn);
   
      // Each of the two preference names is forwarded in its own call, so an open SettingsDialog
      // is asked to resync both.
      synchronizeSettings("CODE_EDITOR_ENABLE_SYNTAX_CHECKING");
      synchronizeSettings("CODE_EDITOR_LSP_ENABLE_2022_2__");
   
      updateNotePanel(type);
   }
   
   private void updateNotePanel(SyntaxCheckingType selected) {
      m_syntaxNotePanel.setIcon(selected.getIcon());
      m_syntaxNotePanel.setText(SyntaxCheckingType.getDescription(selected));
   }
   
   private JPanel createSyntaxCheckingDisplayOptionsPanel() {
      int      gridy = 0;

      GridPanel gp = new TitledGridPanel("Display Options");

      // Snapshot that resetSyntaxCheckingOptions restores.
      m_showWarningsUP    = UserPreferences.getDisplayCodeEditorSyntaxWarnings();
   	String tip = "Check to display warnings";
      m_showWarningsCB  = gp.createCheckBox(0, gridy++, "Display warnings", m_showWarningsUP, PAResourceOtoP.PACodeEditorOptions_CHECK_TO_DISPLAY_WARNINGS, true, true);
      m_showWarningsCB.setName("show_full_path");
      m_showWarningsCB.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	         // Stores the box's new state, then propagates it. The notes box below follows the
	         // same pattern with its own key.
	         getUserPreferences().setPreference("CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS", m_showWarningsCB.isSelected());
	         synchronizeSettings("CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS");
	      }
	   });
      
      m_showNotesUP     = UserPreferences.getDisplayCodeEditorSyntaxNotes();
      tip = "Check to display notes";
      m_showNotesCB   = gp.createCheckBox(0, gridy++, "Display notes", m_showNotesUP, PAResourceOtoP.PACodeEditorOptions_CHECK_TO_DISPLAY_NOTES, true, true);
      m_showNotesCB.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	         getUserPreferences().setPreference("CODE_EDITOR_DISPLAY_SYNTAX_NOTES", m_showNotesCB.isSelected());
	         synchronizeSettings("CODE_EDITOR_DISPLAY_SYNTAX_NOTES");
	      }
	   });

      // Stored so updateSettingsPage and updateSyntaxCheckingPanel can toggle its visibility.
      m_editorSyntaxDisplayPanel = gp;
      
      return gp;
   }
   
   /**
    * Refreshes the syntax controls from the stored preferences for display. It is called from the
    * constructor and when a type-245 event arrives.
    */
   private void updateSyntaxCheckingPanel() {
      SyntaxCheckingType syntaxCheckValue = HCodeEditorUtils.getSyntaxCheckPrefValue();
            
      // Detaching the listener keeps this setSelectedItem from running updateSettingsPage. That
      // would rewrite both preferences and pop up the restart message during a plain refresh.
      m_syntaxCheckingCombo.removeActionListener(m_syntaxCheckingListener);
      m_syntaxCheckingCombo.setSelectedItem(syntaxCheckValue);
      m_syntaxCheckingCombo.addActionListener(m_syntaxCheckingListener);

      m_showWarningsCB.setSelected(UserPreferences.getDisplayCodeEditorSyntaxWarnings());
      m_showNotesCB.setSelected(UserPreferences.getDisplayCodeEditorSyntaxNotes());
      
      m_editorSyntaxDisplayPanel.setVisible(!syntaxCheckValue.equals(SyntaxCheckingType.NONE));
   }
   
   private Component createGeneralPanel() {
      GridPanel gp = new GridPanel();

      int      gridy = 0;

      GridPanel miscGP = new GridPanel(false);

      int      y                = 0;

      // Snapshot taken even in Frank mode, where the matching check box is never created.
      m_codeFoldingUP     = UserPreferences.getEnableCodeEditorCodeFolding();

   	// In Frank mode m_codeFoldingCB stays null, so updateGeneralPanel and resetGeneralOptions
   	// guard it with this same test.
   	if (!HSystem.isFrankMode()) {
      	m_codeFoldingCB = miscGP.createCheckBox(0, y++, "Perform code folding", m_codeFoldingUP, PAResourceOtoP.PACodeEditorOptions_PERFORM_CODE_FOLDING, true, true);
      	m_codeFoldingCB.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	            getUserPreferences().setPreference("CODE_EDITOR_ENABLE_CODE_FOLDING", m_codeFoldingCB.isSelected());
	            synchronizeSettings("CODE_EDITOR_ENABLE_CODE_FOLDING");
       	      }
	      });
   	}
     
      m_indentOnPastingUP = UserPreferences.getIndentOnPasting();
      
      // The box is offered only for a code view that supports editing.
      if (showIndentOnPasting()) {
         m_indentOnPastingCB = miscGP.createCheckBox(0, y++, "Indent when pasting text", m_indentOnPastingUP, PAResourceOtoP.PACodeEditorOptions_INDENT_WHEN_PASTING_TEXT, true, true);
         m_indentOnPastingCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getUserPreferences().setPreference("CODE_EDITOR_INDENT_ON_PASTING", m_indentOnPastingCB.isSelected());
               synchronizeSettings("CODE_EDITOR_INDENT_ON_PASTING");
            }
         });
      }
      
      m_showFilePathUP    = UserPreferences.showPathInEditor();
      m_showFilePathCB  = miscGP.createCheckBox(0, y++, "Show file path", m_showFilePathUP, PAResourceOtoP.PACodeEditorOptions_SHOW_FILE_PATH, true, true);
      m_showFilePathCB.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	         getUserPreferences().setPreference("SHOW_PATH_IN_EDITOR", m_showFilePathCB.isSelected());
	         synchronizeSettings("SHOW_PATH_IN_EDITOR");
	      }
	   });

      m_showLineNumbersUP = UserPreferences.getDisplayLineNumbers();
      m_showLineNumbersCB = miscGP.createCheckBox(0, y++, "Display line numbers", m_showLineNumbersUP, PAResourceOtoP.PACodeEditorOptions_DISPLAY_LINE_NUMBERS, true, true);
      m_showLineNumbersCB.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	         getUserPreferences().setPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", m_showLineNumbersCB.isSelected());
	         synchronizeSettings("CODE_EDITOR_DISPLAY_LINE_NUMBERS");
	      }
	   });

      m_showWordMatchesUP = UserPreferences.getDisplayMatchingWords();
      m_showWordMatchesCB = miscGP.createCheckBox(0, y++, "Display matches for the selected word", m_showWordMatchesUP, PAResourceOtoP.PACodeEditorOptions_DISPLAY_MATCHES_FOR_SELECTED_WORD, true, true);
      m_showWordMatchesCB.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	         getUserPreferences().setPreference("CODE_EDITOR_DISPLAY_MATCHING_WORDS", m_showWordMatchesCB.isSelected());
	         synchronizeSettings("CODE_EDITOR_DISPLAY_MATCHING_WORDS");
	      }
	   });


      gp.addComponent(0, gridy++, miscGP, true);
      
      // Runs after every check box in this panel exists, so each can be set from the stored
      // preferences.
      updateGeneralPanel();
      
      return gp;
   }
   
   /**
    * Refreshes the code editor default settings first. It then walks the visible dialogs of the
    * main window's frame and forwards the name to the first SettingsDialog found. The loop breaks
    * there, so at most one dialog is updated; with none open, only the defaults refresh. The code
    * completion buttons pass their value string ("OnDemand", "AsYouType" or "Off") as the
    * argument.
    */
   public void synchronizeSettings(String preferenceName) {
      HCodeEditorDefaultSettings.updateCodeEditorSettings();
      
      ArrayList<Dialog> dialogs = SwingUtils.getAllVisibleDialogs(m_codeView.getMainWindow().getFrame());
      SettingsDialog    dialog;
      
      for (Dialog dlg : dialogs) {
         if (dlg instanceof SettingsDialog) {
            dialog = (SettingsDialog)dlg;
            dialog.synchronizeSettings(preferenceName);
            break;
         }
      }
   }
   
   /**
    * False when there is no code view or it does not support editing.
    */
   private boolean showIndentOnPasting()
      { return (m_codeView != null && m_codeView.supportsEditing()); }
   
   /**
    * Called at build time, on every tab switch and for type-245 events. It sets the boxes from the
    * stored preferences, skipping the folding box in Frank mode and the indent box when it was
    * never created.
    */
   public void updateGeneralPanel() {
   	if (!HSystem.isFrankMode())
         m_codeFoldingCB.setSelected(UserPreferences.getEnableCodeEditorCodeFolding());
      m_showFilePathCB.setSelected(UserPreferences.showPathInEditor());
      m_showLineNumbersCB.setSelected(UserPreferences.getDisplayLineNumbers());
      m_showWordMatchesCB.setSelected(UserPreferences.getDisplayMatchingWords());
      if (m_indentOnPastingCB != null)
         m_indentOnPastingCB.setSelected(UserPreferences.getIndentOnPasting());
   }
   
   /**
    * Only event type 245 refreshes all three groups from the stored preferences; any other type is
    * ignored.
    */
   @Override public void handleEvent(HEvent event) {
      switch (event.getType()) {
         case 245 : {
            updateGeneralPanel();
            updateSyntaxCheckingPanel();
            updateCodeCompletionPanel();
            break;
         }
      }
   }


   /**
    * In Frank mode only the General tab exists, so its options are reset without asking. Otherwise
    * the user ticks groups in ChooseOptionsToResetDialog. If the dialog is not confirmed nothing
    * changes; if it is, each ticked group is restored from its snapshot.
    */
   @Override
   public void reset() {
   	if (HSystem.isFrankMode())
   		resetGeneralOptions();
   	else {
		   ChooseOptionsToResetDialog dlg = new ChooseOptionsToResetDialog(SwingUtils.getTopLevelFrame(m_codeView));
		   dlg.showDialog();
		   if (!dlg.isOK())
		      return;
		   
		   if (m_codeCompletionCB.isSelected())
		      resetCodeCompletionOptions();
		
		   if (m_syntaxCheckingCB.isSelected())
		      resetSyntaxCheckingOptions();
		
		   if (m_generalCB.isSelected())
		      resetGeneralOptions();
   	}
   }

   /**
    * Uses doClick rather than setSelected so the button's own listener stores the value and
    * synchronizes. For example, a snapshot of "Off" clicks the disable button, which writes "Off".
    * An unrecognised snapshot falls to on-demand, matching setCodeCompletionOption.
    */
   private void resetCodeCompletionOptions() {
      switch(m_codeCompletionUP) {
         case "AsYouType" : { m_codeCompletionAsYouType.doClick();    break; }
         case "Off"       : { m_disableCodeCompletion.doClick();      break; }
         default          : { m_codeCompleteOnDemand.doClick();       break; }
      }
   }

   /**
    * Only controls that differ from the snapshot are touched. Here setSelectedItem runs with the
    * listener attached, so updateSettingsPage fires. For example, restoring NONE over another type
    * stores both flags as false, hides the display options and shows no restart message.
    */
   private void resetSyntaxCheckingOptions() {
      if (!m_syntaxCheckingCombo.getSelectedItem().equals(m_syntaxCheckingUP))
         m_syntaxCheckingCombo.setSelectedItem(m_syntaxCheckingUP);
      if (m_showWarningsCB.isSelected() != m_showWarningsUP)
         m_showWarningsCB.doClick();
      if (m_showNotesCB.isSelected() != m_showNotesUP)
      	m_showNotesCB.doClick();
   }

   /**
    * Same pattern as the syntax reset: doClick toggles a box whose state differs from its
    * snapshot, and the box's listener then stores the new state. For example, with
    * m_showLineNumbersUP true and the box unticked, one doClick ticks it and stores true.
    */
   private void resetGeneralOptions() {
   	if (!HSystem.isFrankMode())
	      if (m_codeFoldingCB.isSelected() != m_codeFoldingUP)
	         m_codeFoldingCB.doClick();
      if (m_showFilePathCB.isSelected() != m_showFilePathUP)
         m_showFilePathCB.doClick();
      if (m_showLineNumbersCB.isSelected() != m_showLineNumbersUP)
         m_showLineNumbersCB.doClick();
      if (m_showWordMatchesCB.isSelected() != m_showWordMatchesUP)
         m_showWordMatchesCB.doClick();
      if (m_indentOnPastingCB != null) 
         if (m_indentOnPastingCB.isSelected() != m_indentOnPastingUP)
            m_indentOnPastingCB.doClick();
   }

   /**
    * A non-static inner class, so its content fills the outer class's three check box fields. All
    * three start ticked, so accepting without changes resets every group.
    */
   private class ChooseOptionsToResetDialog extends BaseMsgDialog {

      private ChooseOptionsToResetDialog(Frame toplevelWindow) {
         super(toplevelWindow, "Reset Options");
         init();
         // The width is scaled through SwingUtils.scaleSize rather than fixed in pixels.
         setPreferredWidth(SwingUtils.scaleSize(250.0F));
      }
      
      @Override
      protected String getInfoText()
         { return "Choose options to reset."; }
   
      @Override
      protected Component createActionContent() {
         GridPanel      gp = new GridPanel();
         
         gp.setBorder(new HTitledBorder("Options"));
         
         int            gridy = 0;
         
         m_codeCompletionCB  = gp.createCheckBox(0, gridy++, "Code Completion",   true, PAResourceOtoP.PACodeEditorOptions_CODE_COMPLETION, true, true);
         m_syntaxCheckingCB  = gp.createCheckBox(0, gridy++, "Syntax Checking",   true, PAResourceOtoP.PACodeEditorOptions_SYNTAX_CHECKING, true, true);
         m_generalCB         = gp.createCheckBox(0, gridy  , "General",           true, PAResourceOtoP.PACodeEditorOptions_GENERAL, true, true);
   
         return gp;
      }
   
      @Override
      public void onOK() {         
         super.onOK();
      }
   }
   
   /**
    * Must be called when the pane is discarded. Until then UserPreferences keeps this pane
    * registered and keeps delivering events to it.
    */
   public void cleanup() {
      UserPreferences.sharedInstance().removeEventListener(this);
   }
   
}
