/*
 * Builds the design options rows of a dialog inside a grid panel owned by the caller, starting at
 * a given row: a top module chooser and, only in RTL mode, a titled language options panel. Both
 * are seeded from the options of the project's current source set. getElaborateOptions and
 * setElaborateOptions move values between these widgets and an ElaborateOptions object. getGridY
 * tells the caller the first row left free after these additions, so it can keep adding rows
 * below.
 */
package ui.dlg.design;

import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.design.TopModuleChooser;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.synth.LanguageOptionsPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.panel.titled.TitledGridPanel;

public class RTLOptionsPanel extends GridPanel {
  /**
   * Caller's grid panel; the rows built here are added to it, not to this GridPanel itself.
   */
  private GridPanel m_gp;
  /**
   * Next free row in m_gp, advanced once for each row added during construction.
   */
  private int m_gridy;
  private TopModuleChooser m_topModuleChooser;    // input field and browse dialog for top module
  private LanguageOptionsPanel m_languageOptionsPanel; // only created in RTL mode
  private Project m_project;
  private Dialog m_parent;

  public RTLOptionsPanel(Dialog parent,
                         Project p,
                         GridPanel gp,
                         int gridy) {
    super(true, DEFAULT_INSETS);
    m_gridy = gridy;
    m_project = p;
    m_gp = gp;
    m_parent = parent;
    _init();
  }

  private void _init() {
    // The current source set's options supply the top module shown initially.
    ElaborateOptions opts = m_project.getFileMgr().getCurrSrcSet().getOptions();
    JLabel label = m_gp.createLabel(0, m_gridy, "Top module name: ", false);
    String tip = "Select the top module of your design.";
    m_topModuleChooser = new TopModuleChooser(m_project, m_parent, null, null,
        opts.getTopModule(), PAResourceQtoS.RTLOptionsPanel_SELECT_TOP_MODULE_OF_YOUR_DESIGN);
    // The label targets the chooser's open button and both use mnemonic M, so the keyboard
    // shortcut reaches the button.
    label.setLabelFor(m_topModuleChooser.getOpenButton());
    label.setDisplayedMnemonic('M');
    m_topModuleChooser.getOpenButton().setMnemonic('M');
    m_gp.addComponent(1, m_gridy, m_topModuleChooser, true);
    m_gridy++;
   // The row index is post-incremented, so afterwards m_gridy is one past the language options
   // row; outside RTL mode m_languageOptionsPanel stays null, which each later use checks.
   if (m_project.isRTLMode()) {
      m_gp.addComponent(0, m_gridy++, _createLanguageOptionsPanel(), true);
    }
  }

  /**
   * Builds a new object rather than editing the source set's options: the top module comes from
   * the chooser and, in RTL mode, the language panel writes its settings through updateOpts.
   */
  public ui.data.rtl.ElaborateOptions getElaborateOptions() {
    ui.data.rtl.ElaborateOptions opts = new ui.data.rtl.ElaborateOptions();
    opts.setTopModule(m_topModuleChooser.getSelectedTop());
    if (m_languageOptionsPanel != null) {
      m_languageOptionsPanel.updateOpts(opts);
    }
    return opts;
  }

  /**
   * The language panel receives a separate ElaborateOptions filled by copy, not the caller's
   * instance.
   */
  public void setElaborateOptions(ElaborateOptions opts) {
    m_topModuleChooser.selectTop(opts.getTopModule());
    ElaborateOptions copyOfOpts = new ElaborateOptions();
    copyOfOpts.copy(opts, false);
    if (m_languageOptionsPanel != null) {
      m_languageOptionsPanel.setElaborateOptions(copyOfOpts);
    }
  }

  public boolean checkTopModule() {
    return m_topModuleChooser.checkTopModule();
  }

  public boolean isSynthOptionsModified() {
    // Always false outside RTL mode, because the language panel is never created there.
    return m_languageOptionsPanel != null && m_languageOptionsPanel.m_isSynthOptionsModified;
  }

  /**
   * Call after construction; l is told on chooser selection, and also with a null item on every
   * key release in the text field, so typing a name counts as a change.
   */
  public  void addSelectionListener(final ChooserPanel.SelectionListener l) {
    m_topModuleChooser.addSelectionListener(l);
    // notify the listener when the top module is edited by typing
    m_topModuleChooser.getTextField().addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        l.itemSelected(null);
      }
    });
    if (m_languageOptionsPanel != null) {
      m_languageOptionsPanel.addSelectionListener(l);
    }
  }

  public void focusTopModuleChooser() {
    if (m_topModuleChooser != null) {
      m_topModuleChooser.getOpenButton().requestFocusInWindow();
    }
  }

  // language options, initialized from a copy of the current source set options
  private JPanel _createLanguageOptionsPanel() {
    GridPanel gp = new TitledGridPanel("Language Options");
    ElaborateOptions opts = m_project.getFileMgr().getCurrSrcSet().getOptions();
    ElaborateOptions copyOfOpts = new ElaborateOptions();
    copyOfOpts.copy(opts, false);
    m_languageOptionsPanel = new LanguageOptionsPanel(m_parent, m_project, copyOfOpts, false);
    gp.addComponent(0,0, m_languageOptionsPanel, true);
    return gp;
  }

  /**
   * Row index just past the rows added here; callers continue their layout from it.
   */
  public int getGridY() {
    return m_gridy;
  }
}
