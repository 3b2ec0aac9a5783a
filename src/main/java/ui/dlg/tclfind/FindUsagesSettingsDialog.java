/*
 * Confirms a find-usages request with a message that can name a file, relabels the OK button as
 * Find, and adds two option checkboxes, each bound to a public preference key. The constructor
 * hands the built message, the PREF key, the title and an OK/Cancel option type to the
 * DontShowThisAgainDialog base, and the two overrides supply that base with the reply buttons and
 * the options panel.
 */
package ui.dlg.tclfind;

import java.awt.Component;

import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;

@SuppressWarnings("SameReturnValue")
public class FindUsagesSettingsDialog extends DontShowThisAgainDialog {

  private static final String MSG = "Find usages?";
  private static final String FILE_SPECIFIC_MSG = "Find usages for %s?";
  private static final String PREF = "CODE_EDITOR_SHOW_FIND_USAGES_DIALOG";
  public static final String OPEN_IN_A_NEW_TAB_PREF = "FindUsagesOpenNewTab";
  public static final String SKIP_RESULTS_TAB_PREF = "FindUsagesSkipResultsTab";

  private static final String TITLE = "Find Usages";

  /**
   * Picks the custom text when Strings.isValid accepts it, else the %s template, then substitutes
   * the file name only if that is also valid; e.g. no custom text and file name a.tcl gives "Find
   * usages for a.tcl?", while an invalid name leaves the literal %s in the template.
   */
  private static String customizeMessage(String customMessage, String fileName) {
      final String message = Strings.isValid(customMessage)
              ? customMessage : FILE_SPECIFIC_MSG;
      return Strings.isValid(fileName) ? message.replace("%s", fileName) : message;
  }

  public FindUsagesSettingsDialog(Component parent, String customMessage, String fileName) {
    // The message is built by a static helper because the super call must come first and cannot
    // use instance state.
    super(parent, -1, customizeMessage(customMessage, fileName), PREF, TITLE, Strings.getDefaultLineLength(), true, true, BaseDialog.OptionType.OK_CANCEL_OPTION,
          PAResourceEtoH.FindUsagesSettingsDialog_FIND_USAGES_IN_SOURCE_FILES);

    String tip = "Find usages in source files?";
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    // The base buttons are created first so the OK button can then be renamed; the null check
    // covers a base that did not create one.
    super.addReplyPanelButtons(replyPanel);
    if (getOkButton() != null) {
      getOkButton().setText("Find");
      getOkButton().setToolTipText("Find usages in source files");
    }
  }

  @Override
  protected JPanel createInsertToMainPanel() {
    GridPanel panel = new GridPanel("Options");
  
    String tip = "Open in a new tab";
    // Both checkboxes sit in one column of the Options grid, at rows 0 and 1, and are keyed by
    // public preference constants that other classes can reach.
    m_openInNewTabCB = panel.createCheckBox(0, 0, "Open in a new tab",
            PAResourceEtoH.FindUsagesSettingsDialog_OPEN_IN_NEW_TAB,
            OPEN_IN_A_NEW_TAB_PREF, true, true);
    m_skipResultsTabCB = panel.createCheckBox(0, 1, "Skip results tab when only one usage is found",
            null, SKIP_RESULTS_TAB_PREF, false, true);

    return panel;
  }

  private HCheckBox m_openInNewTabCB;
  private HCheckBox m_skipResultsTabCB;
}
