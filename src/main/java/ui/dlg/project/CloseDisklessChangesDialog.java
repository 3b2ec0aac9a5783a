package ui.dlg.project;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

/**
 * Warns that constraint changes of a diskless (in-memory) project have nowhere to be saved. Yes
 * ("Save Project As...") closes this dialog and opens the Save Project As dialog, so the pending
 * close or exit does not go on; No closes or exits without saving; Cancel aborts.
 */
@SuppressWarnings("serial")
public class CloseDisklessChangesDialog extends BaseOptionsDialog {
  /** What the user was doing when the unsaved changes were found; it sets the wording. */
  public enum MODE {
    /**
     * The "close the design" wording; the default of the one-argument constructor.
     */
    CLOSE_DESIGN,
    /**
     * The "exit" wording.
     */
    EXIT_APP
  }

  private PABaseTab m_tab;
  private MODE m_mode;

  public CloseDisklessChangesDialog(PABaseTab tab) {
    this(tab, MODE.CLOSE_DESIGN);
  }

  public CloseDisklessChangesDialog(PABaseTab tab, MODE mode) {
    super(tab.getTopLevelFrame(), HOptionPane.WARNING_MESSAGE, "Unsaved Changes");
    m_tab = tab;
    m_mode = mode;
    // Three replies, whose Yes and No labels are replaced in addReplyPanelButtons.
    setOptionType(BaseDialog.OptionType.YES_NO_CANCEL_OPTION);
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(500.0F));
  }

  @Override
  protected String getInfoText() {
    String action = (m_mode == MODE.EXIT_APP) ? "exit" : "close the design";
    return "The design has unsaved constraint changes, but the project exists in memory only and has no "
        + "location to save them to. Save the project to disk first, or " + action + " without saving "
        + "the changes.";
  }

  @Override
  protected Component createActionContent() {
    return null;
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    // The base buttons must exist before they are relabelled below.
    super.addReplyPanelButtons(replyPanel);
    getYesButton().setText("Save Project As...", PAResourceAtoD.CloseDisklessChangesDialog_SAVE_PROJECT_AS);
    getNoButton().setText("Close Without Saving", PAResourceAtoD.CloseDisklessChangesDialog_CLOSE_WITHOUT_SAVING);
    // Sized after relabelling, so the sizes follow the longer texts.
    processReplyButtonsPreferredSize(Arrays.asList(new AbstractButton[] { getYesButton(), getNoButton(),
        getCancelButton() }));
  }

  @Override
  protected void onYes() {
    // The base Yes handling runs first, before the Save Project As dialog is queued.
    super.onYes();
    // Opened after this dialog has gone, once the caller has dropped the pending close or exit.
    SwingUtilities.invokeLater(() -> new SaveProjectAsDialog(m_tab.getTopLevelFrame(), m_tab).showDialog());
  }
}
