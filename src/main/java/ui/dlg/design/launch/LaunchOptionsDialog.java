/*
 * Wraps a LaunchPanel, built without the no-launch choice and outside the multiple-runs wizard,
 * above the standard reply buttons. On OK the panel writes its choices to preferences before the
 * dialog closes.
 */
package ui.dlg.design.launch;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.views.ProjectTab;

public class LaunchOptionsDialog extends BaseDialog {
  private static final String TITLE = "Specify Launch Options";

  public LaunchPanel m_launchPanel;

  public LaunchOptionsDialog(Dialog parent, ProjectTab projTab, boolean isImpl) {
    super(parent, TITLE);
    JPanel panel = new JPanel(new BorderLayout());
    
    m_launchPanel = new LaunchPanel(this, projTab, false, false);
    panel.add(m_launchPanel, BorderLayout.CENTER);
    panel.add(createReplyPanel(), BorderLayout.SOUTH);
    
    setContentPane(panel);
  }

  @Override
  public void onOK() {
    // Saving happens before the base onOK, so the choices are stored before the dialog closes.
    m_launchPanel.savePreferences();
    super.onOK();
  }
}
