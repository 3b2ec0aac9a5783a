/*
 * Builds a multi-page wizard dialog over a shared MigIpDataMgr, with a fixed sequence of pages
 * plus one copy of the controller, AXI, memory, bank and pin pages for each extra controller.
 * addPages appends the fixed pages with controller 0's copies, then defers updateMigPages, which
 * inserts the copies for controllers 1 and up right after controller 0's copy of each kind, so all
 * copies of one kind stay contiguous. When the controller count changes, setNoOfCtrls stores it,
 * updatePages removes every extra copy and rebuilds them, and the memory selection page is reset.
 * Finish hands the LongTask to a ProgressDialog, and a confirmed cancel ends that task as
 * canceled.
 */
package ui.dlg.mig.mig7;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.dlg.mig.mig7.data.MigIpDataMgr;
import ui.dlg.mig.mig7.pages.AbstractMigPage;
import ui.dlg.mig.mig7.pages.MigAxiParametersPage;
import ui.dlg.mig.mig7.pages.MigBankSelectionPage;
import ui.dlg.mig.mig7.pages.MigCompatibleFPGAPage;
import ui.dlg.mig.mig7.pages.MigControllerOptionsPage;
import ui.dlg.mig.mig7.pages.MigDesignNotesPage;
import ui.dlg.mig.mig7.pages.MigExtendedFPGAOptionsPage;
import ui.dlg.mig.mig7.pages.MigFPGAOptionsPage;
import ui.dlg.mig.mig7.pages.MigIOPlanningOptionsPage;
import ui.dlg.mig.mig7.pages.MigLicensePage;
import ui.dlg.mig.mig7.pages.MigLoadPrjUcfPage;
import ui.dlg.mig.mig7.pages.MigMemoryOptionsPage;
import ui.dlg.mig.mig7.pages.MigMemorySelectionPage;
import ui.dlg.mig.mig7.pages.MigPcbInformationPage;
import ui.dlg.mig.mig7.pages.MigPinSelectionPage;
import ui.dlg.mig.mig7.pages.MigSummaryPage;
import ui.dlg.mig.mig7.pages.MigSystemSignalsSelectionPage;
import ui.dlg.mig.mig7.pages.MigUserOptionsPage;
import ui.dlg.mig.mig7.pages.MigWelcomePage;
import ui.frmwork.LongTask;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;

public class MigWizard extends HWizardDialog {
  /*
   * Titles for data pages
   */
  public static final String WELCOME_PAGE_TITLE = "MIG Interface Generator";
  public static final String USER_OPTIONS_TITLE = "User options";
  public static final String FPGA_COMPATIBILITY_TITLE = "Pin Compatible FPGAs";
  public static final String MEMORY_SELECTION_TITLE = "Memory Selection";
  public static final String CONTROLLER_OPTIONS_TITLE = "Controller Options";
  public static final String AXI_PARAMETER_OPTIONS_TITLE = "AXI Parameter";
  public static final String MEMORY_OPTIONS_TITLE = "Memory Options";
  public static final String FPGA_OPTIONS_TITLE = "FPGA Options";
  public static final String EXTENDED_FPGA_OPTIONS_TITLE = "Extended FPGA Options";  
  public static final String IO_PLANNING_TITLE = "IO Planning Options";
  public static final String BANK_SELECTION_TITLE = "Bank Selection";
  public static final String LOAD_MIG_PRJ_UCF_TITLE = "Load mig.prj and UCF";
  public static final String PIN_SELECTION_TITLE = "Pin Selection";
  public static final String SYSTEM_SIGNALS_SELECTION_TITLE = "System Signals Selection";
  public static final String MIG_SUMMARY_TITLE = "Summary";
  public static final String MIG_LICENSE_TITLE = "Simulation Options";
  public static final String PCB_INFORMATION_TITLE = "PCB information";
  public static final String DESIGN_NOTES_TITLE = "Design Notes";
  
  /**
   * Upper bound on controllers; updatePages removes extra-controller pages numbered 1 through
   * MAX_CONTROLLERS - 1, that is 1 to 7.
   */
  public static final int MAX_CONTROLLERS = 8;

  /**
   * Returned by getData; updateMigPages and setNoOfCtrls read the controller count from it.
   */
  private MigIpDataMgr m_migDataMgr;
  /**
   * Run inside a ProgressDialog on finish and ended as CANCELED on a confirmed cancel; onCancel
   * skips it when it is null.
   */
  private LongTask m_wizardEndTask;

  public MigWizard(Component parent, String title, MigIpDataMgr migIpDataMgr, LongTask endTask) {
    super(parent, title);
    m_migDataMgr = migIpDataMgr;
    m_wizardEndTask = endTask;
    // Both fields are assigned first, because the page-building code reads m_migDataMgr for the
    // controller count.
    initPages();
    
    setLeftPanelWidth(210);
    getContentPane().setPreferredSize(SwingUtils.scaleSize(1050, WIZARD_HEIGHT + 200));
    setDefaultNextAction();
  }

  @Override
  protected void addPages(PageList model) {
    //
    // The pages appear in the order they are added to the model
    //
    AbstractDialogPage welcomePage = new MigWelcomePage(this, WELCOME_PAGE_TITLE);
    AbstractDialogPage optionsPage = new MigUserOptionsPage(this, USER_OPTIONS_TITLE);
    AbstractDialogPage pinCompatiblePage = new MigCompatibleFPGAPage(this, FPGA_COMPATIBILITY_TITLE);
    AbstractDialogPage memSelectionPage = new MigMemorySelectionPage(this, MEMORY_SELECTION_TITLE);
    // Only controller 0's copies of the per-controller pages are created here; copies for other
    // controllers are added later by updateMigPages.
    AbstractDialogPage ctrlOptionsPage = new MigControllerOptionsPage(this, 0, CONTROLLER_OPTIONS_TITLE);
    AbstractDialogPage axiOptionsPage = new MigAxiParametersPage(this, 0, AXI_PARAMETER_OPTIONS_TITLE);    
    AbstractDialogPage memoryOptionsPage = new MigMemoryOptionsPage(this, 0, MEMORY_OPTIONS_TITLE);
    MigFPGAOptionsPage fpgaOptionsPage = new MigFPGAOptionsPage(this, FPGA_OPTIONS_TITLE);
    MigExtendedFPGAOptionsPage extendedFpgaOptionsPage = new MigExtendedFPGAOptionsPage(this, EXTENDED_FPGA_OPTIONS_TITLE);
    MigIOPlanningOptionsPage ioPlanningPage = new MigIOPlanningOptionsPage(this, IO_PLANNING_TITLE);
    MigBankSelectionPage bankSelectionPage = new MigBankSelectionPage(this, 0, BANK_SELECTION_TITLE);
    MigLoadPrjUcfPage loadPrjUcfPage = new MigLoadPrjUcfPage(this, LOAD_MIG_PRJ_UCF_TITLE);
    MigPinSelectionPage pinSelectionPage = new MigPinSelectionPage(this, 0, PIN_SELECTION_TITLE);
    MigSystemSignalsSelectionPage systemSignalsSelectionPage = new MigSystemSignalsSelectionPage(this, SYSTEM_SIGNALS_SELECTION_TITLE);
    MigSummaryPage summaryPage = new MigSummaryPage(this, MIG_SUMMARY_TITLE);
    MigLicensePage licensePage = new MigLicensePage(this, MIG_LICENSE_TITLE); 
    MigPcbInformationPage pcbInformationPage = new MigPcbInformationPage(this, PCB_INFORMATION_TITLE);
    MigDesignNotesPage designNotesPage = new MigDesignNotesPage(this, DESIGN_NOTES_TITLE);
    // Display order follows these append calls, not the creation order above, so the load page
    // comes before bank selection.
    model.append(welcomePage);
    model.append(optionsPage);
    model.append(pinCompatiblePage);
    model.append(memSelectionPage);
    model.append(ctrlOptionsPage);
    model.append(axiOptionsPage);    
    model.append(memoryOptionsPage);
    model.append(fpgaOptionsPage);
    model.append(extendedFpgaOptionsPage);
    model.append(ioPlanningPage);
    model.append(loadPrjUcfPage);
    model.append(bankSelectionPage);
    model.append(pinSelectionPage);
    model.append(systemSignalsSelectionPage);
    model.append(summaryPage);
    model.append(licensePage);   
    model.append(pcbInformationPage);    
    model.append(designNotesPage);

    // this line of code should always be last - it creates the pages
    // for the additional controllers
    SwingUtilities.invokeLater(() -> updateMigPages());
  }

  public void setNextPossiblePage(final String currentPageTitle) {
    // The page after the one titled currentPageTitle becomes the next page; when that title
    // belongs to the last page, the bound check leaves the next page unchanged.
    int nxtPageId = getPageList().getPageIndexByFullTitle(currentPageTitle) + 1;
    if (nxtPageId < getPageList().getPageCount()) {
      setNextPage(getPageList().getPage(nxtPageId));
    }
  }

  @Override
  public ButtonPanel createButtonPanel() {
    ButtonPanel buttonPanel = super.createButtonPanel();
    buttonPanel.setSizeConstraint(1);
    // Adds a User Guide button to the HELP group, which opens the user guide document through
    // HSystem's environment utilities.
    JButton ugButton = new HButton("User Guide", PAResourceItoN.MigWizard_USER_GUIDE);
    ugButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        String ugPath = "https://docs.example/cgi-bin/docs/ipdoc?c=mig_7series%3bv=latest%3bd=ug586_7Series_MIS.pdf";
        HSystem.getEnvUtils().openHTML(MigWizard.this, ugPath);
      }
    });
    buttonPanel.addButton(ugButton, "HELP");
    return buttonPanel;
  }
  
  public MigIpDataMgr getData() {
    return m_migDataMgr;
  }

  public void setNoOfCtrls(int num) {
    // Nothing is rebuilt when the count is unchanged, so the existing per-controller page objects
    // are kept and the memory selection page is not reset.
    if (num == m_migDataMgr.getNumOfCtrls()) {
      return;
    }
    m_migDataMgr.setNoOfCtrls(num);
    // Pages are rebuilt only after the new count is stored, because updateMigPages reads it from
    // the data manager.
    updatePages();
    // The memory selection page is reset after each change of count; a null result from
    // getPageByTitle is skipped.
    AbstractDialogPage page = getPageByTitle(MEMORY_SELECTION_TITLE);
    if(page != null) {
      page.reset();
    }
  }
  
  public void setHdlInterface(String hdlInterface) {
    // The comparison ignores case, so a value differing only in case is neither stored nor causes
    // a reset of the memory selection page.
    if (getData().getHdlInterface().equalsIgnoreCase(hdlInterface)) {
      return;
    }
    getData().setHdlInterface(hdlInterface);
    AbstractDialogPage page = getPageByTitle(MEMORY_SELECTION_TITLE);
    if(page != null) {
      page.reset();
    }
  }
  
  public void updatePages () {
    // Removes every extra-controller page of the five kinds for i from 1 to 7, then rebuilds them
    // for the current count. Example: going from 3 controllers to 2 removes the copies for
    // controllers 1 and 2, and updateMigPages then inserts copies for controller 1 only.
    for (int i = 1; i < MAX_CONTROLLERS; i++) {
      int index = getPageList().getPageIndexByFullTitle(CONTROLLER_OPTIONS_TITLE + i);
      AbstractDialogPage page = getPageByTitle(CONTROLLER_OPTIONS_TITLE + i);
      // The looked-up index is used only when a page with that title exists, so titles for
      // controllers above the current count are skipped.
      if(page != null) {
        getPageList().removeElementAt(index);
      }
      index = getPageList().getPageIndexByFullTitle(AXI_PARAMETER_OPTIONS_TITLE + i);
      page = getPageByTitle(AXI_PARAMETER_OPTIONS_TITLE + i);
      if(page != null) {
        getPageList().removeElementAt(index);
      }      
      index = getPageList().getPageIndexByFullTitle(MEMORY_OPTIONS_TITLE + i);
      page = getPageByTitle(MEMORY_OPTIONS_TITLE + i);
      if(page != null) {
        getPageList().removeElementAt(index);
      }
      index = getPageList().getPageIndexByFullTitle(BANK_SELECTION_TITLE + i);
      page = getPageByTitle(BANK_SELECTION_TITLE + i);
      if(page != null) {
        getPageList().removeElementAt(index);
      }
      index = getPageList().getPageIndexByFullTitle(PIN_SELECTION_TITLE + i);
      page = getPageByTitle(PIN_SELECTION_TITLE + i);
      if(page != null) {
        getPageList().removeElementAt(index);
      }
    }
    updateMigPages();
  }
  
  // Inserts the pages of each additional controller after the pages of controller 0
  private void updateMigPages () {
    // The loop runs zero times for one controller. Each index is looked up again before every
    // insert, because each insert shifts the pages after it. Example with 3 controllers: if
    // Controller Options0 sits at index 4, controller 1's copy goes to 5 and controller 2's copy
    // to 6.
    for (int i = 1; i < m_migDataMgr.getNumOfCtrls(); i++) {
      int ctrlIndex = getPageList().getPageIndexByFullTitle(CONTROLLER_OPTIONS_TITLE + "0");
      MigControllerOptionsPage controllerOptoinsPage = new MigControllerOptionsPage(this ,i, CONTROLLER_OPTIONS_TITLE);
      getPageList().insertElementAt(controllerOptoinsPage, ctrlIndex + i);
      int axiIndex = getPageList().getPageIndexByFullTitle(AXI_PARAMETER_OPTIONS_TITLE + "0");
      MigAxiParametersPage axiParametersPage = new MigAxiParametersPage(this ,i, AXI_PARAMETER_OPTIONS_TITLE);
      getPageList().insertElementAt(axiParametersPage, axiIndex + i);      
      int memoryIndex = getPageList().getPageIndexByFullTitle(MEMORY_OPTIONS_TITLE + "0");
      MigMemoryOptionsPage memoryOptoinsPage = new MigMemoryOptionsPage(this ,i, MEMORY_OPTIONS_TITLE);
      getPageList().insertElementAt(memoryOptoinsPage, memoryIndex + i);
      int bankPageIndex = getPageList().getPageIndexByFullTitle(BANK_SELECTION_TITLE + "0");
      MigBankSelectionPage bankSelectionPage = new MigBankSelectionPage(this, i, BANK_SELECTION_TITLE);
      getPageList().insertElementAt(bankSelectionPage, bankPageIndex + i);
      int pinPageIndex = getPageList().getPageIndexByFullTitle(PIN_SELECTION_TITLE + "0");
      MigPinSelectionPage pinSelectionPage = new MigPinSelectionPage(this, i, PIN_SELECTION_TITLE);
      getPageList().insertElementAt(pinSelectionPage, pinPageIndex + i);
    }
  }

  @Override
  protected boolean checkBackgroundProgressBar() {
    return false;
  }

  @Override
  protected void onBack() {
    AbstractDialogPage currentPage = getCurrentPage();
    // Back handling is passed to the current page only when it is an AbstractMigPage; other pages
    // get no action here.
    if (currentPage instanceof AbstractMigPage) {
      ((AbstractMigPage) currentPage).onBack();
    }
  }

  @Override
  public void onFinish() {
    // The parent's finish handling runs first; then the end task starts in a progress dialog owned
    // by the active project tab's top-level frame.
    super.onFinish();
    
    ProgressDialog dialog = new ProgressDialog(PlanAhead.sharedInstance().getActiveProjectTab().getTopLevelFrame(),
        m_wizardEndTask);
    dialog.startLongTask();
  }
  
  @Override
  protected void onCancel() {
    String msg = "Are you sure you want to quit?";
    // Any reply other than 0 keeps the wizard open and leaves the end task untouched.
    int reply = HOptionPane.showConfirmDialog(this, msg, "Confirm", 0, 2);
    if (reply != 0) {
      return;
    }
    
    // The end task is marked canceled before the dialog closes through the parent's cancel
    // handling.
    if (m_wizardEndTask != null) {
      m_wizardEndTask.endTask(TaskStatus.CANCELED);
    }
    super.onCancel();
  }

}
