/*
 * Dialog that asks for the name and location of a new lab project and delegates the fields to a
 * ProjectNameChooser. OK is enabled only while the chooser reports a valid name, and this is
 * re-checked on every edit of the name field. Cancelling removes the directory the chooser
 * created, provided it is still empty.
 */
package ui.dlg.labtools.standalone;

import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.utils.PAUtils;
import ui.utils.swing.SwingUtils;

/**
 * The Dialog to create a new Labtools project.
 */
public class NewLabtoolsProjectDialog extends BaseMsgDialog {
  
  protected static final String TITLE_VIVADO = "New Vivado Lab Edition Project";

  protected ProjectNameChooser m_projectNameChooser;

  public NewLabtoolsProjectDialog() {
    super(PAUtils.getActiveMainWindow(), TITLE_VIVADO);

    _init();
  }

  private void _init() {
    
    setPreferredSize(SwingUtils.scaleSize(600, 235));

    // The chooser is created before init(), so the content built there can add the chooser's
    // fields.
    m_projectNameChooser = new ProjectNameChooser(this, TITLE_VIVADO, false);

    init();

    // The preview refresh is queued on the event thread so it runs after the dialog has finished
    // building.
    SwingUtilities.invokeLater(() -> m_projectNameChooser.updatePreview());
  }

  @Override
  protected String getInfoText() {
    return "Specify the name and location for a new Vivado Lab Edition project.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false);
    m_projectNameChooser.addToGridPanel(gp, 0, 0);

    // Inserts, removals and attribute changes all lead to the same validity check, so the OK
    // button tracks every keystroke.
    m_projectNameChooser.getProjectNameTF().getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void removeUpdate(DocumentEvent e) {
        updateButtons();
      }

      @Override
      public void insertUpdate(DocumentEvent e) {
        updateButtons();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        updateButtons();
      }
    });
    return gp;
  }

  private void updateButtons() {
    boolean okay = false;
    if (m_projectNameChooser.isProjectNameValid()) {
      okay = true;
    }
    getOkButton().setEnabled(okay);
  }

  public String getProjectName() {
    return m_projectNameChooser.getProjectName();
  }

  public String getProjectDirectory(boolean saveRoot) {
    return m_projectNameChooser.getProjectDirectory(saveRoot);
  }

  @Override
  public void onCancel() {
    if (m_projectNameChooser.directoryWasCreated()) {
      String dir = m_projectNameChooser.getProjectDirectory(false);
      File f = new File(dir);
      // File.delete removes a directory only when it is empty, so any files placed there are left
      // alone; a false result is ignored.
      f.delete(); // Removes the directory only if it is empty
    }
    super.onCancel();
  }
}
