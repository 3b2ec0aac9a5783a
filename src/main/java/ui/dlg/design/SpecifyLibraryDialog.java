/*
 * Dialog for choosing the library name of selected sources from a combo box listing the current
 * source set's libraries. The name in ms_libName, initially "work", is added to the list if absent
 * and preselected. Enter in the combo editor clicks OK, and onOK accepts only names that pass
 * Strings.isLegalObjectName, keeping the dialog open otherwise.
 */
package ui.dlg.design;

import com.jidesoft.swing.DelegateAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class SpecifyLibraryDialog extends BaseMsgDialog {

  /**
   * Static, so shared by all instances; here it only seeds the initial selection.
   */
  private static String       ms_libName = "work";
  private LibraryComboBox m_libChooser;
  private static final String TITLE = "Set Library";
  private Project m_project;

  public SpecifyLibraryDialog(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);
    m_project = tab.getProject();
    init();
  }

  protected String getInfoText() {
    return "Set the library name for selected sources.";
  }

  protected Component createActionContent() {
    GridPanel panel = getGridPanel();

    // row 1
    panel.createLabel(0, 0, "Library name: ");
    String tip = "Library name";
    m_libChooser = new LibraryComboBox(m_project.getFileMgr().getCurrSrcSet(),
        PAResourceQtoS.SpecifyLibraryDialog_LIBRARY_NAME);
    // A negative index means the name is not listed yet, so it is added before being selected; a
    // name already listed is not added twice.
    if (m_libChooser.getIndex(ms_libName) < 0) {
      m_libChooser.addItem(ms_libName);
    }
    m_libChooser.setSelectedItem(ms_libName);
    panel.addComponent(1, 0, m_libChooser, true);
    pressEnterToAccept();

    return panel;
  }

    // Press enter to accept (run the Ok button).
    private void pressEnterToAccept()
    {
        // Only a JComponent editor gets the new binding; any other editor keeps its default Enter
        // behavior.
        Component editorComponent = m_libChooser.getEditor().getEditorComponent();
        if(editorComponent instanceof JComponent) {
            JComponent component = (JComponent)editorComponent;
            DelegateAction selectAction = new DelegateAction() {

                public boolean delegateActionPerformed(ActionEvent e) {
                    // Take action for enter key stroke
                    getOkButton().doClick();
                    return true;
                }
            };
            // Rebinds Enter in the focused editor so pressing it while typing submits through the
            // same path as clicking OK, including the name check in onOK.
            DelegateAction.replaceAction(component, JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), selectAction, true);
        }
    }

  @Override
  public void onOK() {
    // An illegal name shows an error and leaves the dialog open.
    String txt = (String) m_libChooser.getSelectedItem();
    if (!Strings.isLegalObjectName(txt)) {
      String msg = "Please specify a valid library name";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      return;
    }
    super.onOK();
  }

  @Override
  public void showDialog() {
    SwingUtilities.invokeLater( () -> m_libChooser.requestFocus() );
    super.showDialog();
  }

  /**
   * Overrides the initial selection; usable after construction, since the combo is built during
   * init.
   */
  public void setDefaultLibName(String libName) {
    m_libChooser.setSelectedItem(libName);
  }

  public String getLibName() {
    return (String)m_libChooser.getSelectedItem();
  }

}
