/*
 * A four-page dialog for creating a project: addPages appends the welcome, name, part chooser and
 * completion pages in that order, and the last three are kept in fields so pages and callers can
 * reach one another through the getters. Finishing brings the main window to the front at once and
 * again from a timer. Cancelling deletes the project directory that the name page's chooser
 * reports it created, then lets the base dialog cancel.
 */
package ui.pdm.npw;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ui.MainWindow;
import ui.PlanAhead;
import ui.frmwork.UserPreferences;
import ui.pdm.npw.page.PdmNewProjectCompletionPage;
import ui.pdm.npw.page.PdmNewProjectNamePage;
import ui.pdm.npw.page.PdmNewProjectPartChooserPage;
import ui.pdm.npw.page.PdmNewProjectWelcomePage;
import ui.project.Project;
import ui.utils.PAUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;

public class PdmNewProjectWizard extends HWizardDialog {

  private BaseTab m_baseTab;
  protected Project m_project;
  protected PdmNewProjectNamePage m_namePage;
  protected PdmNewProjectPartChooserPage m_partChooserPage;
  protected PdmNewProjectCompletionPage m_completionPage;
  private UserPreferences m_prefs = UserPreferences.sharedInstance();
  
  public PdmNewProjectWizard(final BaseTab tab) {
    // m_baseTab is assigned only after the delegated constructor returns, so it is still null
    // while initPages runs, and stays null for dialogs built with the other constructor.
    this(tab.getMainWindow(), "New Project");
    m_baseTab = tab;
  }

  public PdmNewProjectWizard(final Component parent, final String title) {
    super(parent, title);
    initPages();
    
    setAutoProcessEnterEvent(false); // This will trigger Finish
        
    // The size is scaled through SwingUtils.scaleSize instead of using the raw pixel values.
    setPreferredSize(SwingUtils.scaleSize(new Dimension(900, 675))); // Set the size of the dialog.
  }
  
  @Override
  protected void addPages(PageList model) {
    PdmNewProjectWelcomePage welcomePage = new PdmNewProjectWelcomePage(this);
    m_namePage = new PdmNewProjectNamePage(this);
    m_partChooserPage = new PdmNewProjectPartChooserPage(this);
    m_completionPage = new PdmNewProjectCompletionPage(this);
    // The append order is the order the wizard steps through.
    model.append(welcomePage);
    model.append(m_namePage);
    model.append(m_partChooserPage);
    model.append(m_completionPage);

  }

  public String getFileName() {
    // Depends on the name page built in addPages, so it is only usable after the pages exist.
    return m_namePage.getProjectFullPath();
  }

  @Override
  public void onFinish() {
    super.onFinish();
    _mainWindowToFront();
  }

  @Override
  public void setCurrentPage(AbstractDialogPage abstractDialogPage) {
    super.setCurrentPage(abstractDialogPage);
    
    // After the page loads put the focus on the next button
    AbstractButton nextButton = getNextButton();
    // Focus goes to Next only if it exists and is enabled.
    if (nextButton != null && nextButton.isEnabled()) {
      nextButton.requestFocusInWindow();
    }
  }
  
  public boolean updateCurrentPage() {
    // Re-shows the last visited page as a backward move; this needs at least one visited page.
    AbstractDialogPage previousPage = (AbstractDialogPage) getVisitedPages().get(getVisitedPages().size() - 1);
    return setCurrentPage(previousPage, true);
  }

  @Override
  protected boolean setCurrentPage(AbstractDialogPage currentPage, boolean isBack) {
    return super.setCurrentPage(currentPage, isBack);
  }

  public PdmNewProjectNamePage getNamePage() {
    return m_namePage;
  }

  public PdmNewProjectPartChooserPage getPartChooserPage() {
    return m_partChooserPage;
  }
  
  public PdmNewProjectCompletionPage getCompletionPage() {
    return m_completionPage;
  }

  public BaseTab getBaseTab() {
    return m_baseTab;
  }

  private void _mainWindowToFront() {
    // Looks up the window for m_project and does nothing when none is found.
    final MainWindow mw = PlanAhead.sharedInstance().getMainWindow(m_project);
    if (mw == null) {
      return;
    }
    mw.toFront(); // get the main window out in front

    ActionListener toFrontPerformer = new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent evt) {
        Timer timer = (Timer) evt.getSource();
        // The timer is stopped on its first firing, so the delayed raise runs once.
        timer.stop();
        Toolkit.getDefaultToolkit().sync();
        SwingUtilities.invokeLater(() -> {
          try {
            // Only a visible window is raised again, and any exception from raising or focusing is
            // swallowed.
            if (mw.isVisible()) {
              mw.toFront();
              mw.requestFocus();
            }
          } catch (Exception e) { }

        });
      }
    };

    new HSwingTimer(1000, toFrontPerformer, true, SwingUtils.getSimpleClassName(this, true) + " To Front Timer"); // create a timer to bring the main window to front
  }

  @Override
  public void onCancel() {
    // delete the sub-dir this wizard created, if appropriate
    if(m_namePage != null) {
      // Only a directory the chooser reports it created is removed; File.delete removes a
      // directory only when it is empty.
      if( m_namePage.m_projectNameChooser.directoryWasCreated() ) {
        String dir = m_namePage.m_projectNameChooser.getProjectDirectory(false);
        File f = new File(dir);
        f.delete();
      }
    }
    // The base cancel runs after the directory cleanup.
    super.onCancel();
  }

  public MainWindow getMainWindow() {
    // Returns the active main window, not the one looked up for m_project.
    return PAUtils.getActiveMainWindow();
  }
}
