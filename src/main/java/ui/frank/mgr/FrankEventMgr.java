package ui.frank.mgr;

import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.frank.cmd.open.task.FrankOpenReportsTask;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.collection.HCollectionUtils;
import ui.utils.time.HSwingTimer;

/**
 * Manager responsible for handling HEventIf Events.
 * 
 */
public class FrankEventMgr implements HEventListener, HTclEventListener
{

  // CONSTRUCTORS
  public FrankEventMgr()
  {
    // Listeners are registered at construction, so every instance starts receiving events at once;
    // cleanup() must be called to detach it.
    _installListeners();
  }

  public void cleanup()
  {
    FrankUtils.removeEventListeners(this);
  }

  // OVERRIDDEN METHODS
  @Override
  public void handleEvent(HEvent ev)
  {
    // Events with no source or no attached object are dropped before the switch, so each case may
    // cast getObject() without a null check.
    if (ev == null || !ev.hasSource() || !ev.hasObject()) return;

    // While several report holders are opening together, recent menus, current directory and
    // stored preferences are left alone to keep the batch fast.
    boolean performMinimalOperationsForPerformance = FrankUtils.isOpeningMultipleReportHolders();
    boolean updateRecent = !performMinimalOperationsForPerformance;
    
    switch (ev.getType())
    {
      case 500: // summary file open
      {
        SummaryFile sf = (SummaryFile) ev.getObject();
        processSummaryFileOpenEvent(sf, updateRecent, updateRecent, updateRecent);
        break;
      }

      case 502: // summary file modify
      {
        SummaryFile sf = (SummaryFile) ev.getObject();
        processSummaryFileModifyEvent(sf);
        break;
      }

      case 503: // summary file close
      {
        SummaryFile sf = (SummaryFile) ev.getObject();
        // Closing passes storePrefs as false even when updateRecent is true, so a close never
        // writes preferences from this path.
        processSummaryFileCloseEvent(sf, updateRecent, false);
      }
        break;

      case 511: // xclbin open
      {
        XclBin xb = (XclBin) ev.getObject();
        processXclBinOpenEvent(xb, updateRecent, updateRecent, updateRecent);
        break;
      }

      case 514: // xclbin close
      {
        XclBin xb = (XclBin) ev.getObject();
        processXclBinFileCloseEvent(xb, updateRecent, false);
      }
        break;

      case 517: // report open
      {
        FrankReport fr = (FrankReport) ev.getObject();
        processReportFileOpenEvent(fr, updateRecent, updateRecent, updateRecent);
        break;
      }

      case 519: // report modify
      {
        FrankReport fr = (FrankReport) ev.getObject();
        processReportFileModifyEvent(fr);
      }
        break;

      // The recent menus are rebuilt before the close is handed to Global Search, and only when
      // not in a batch open and a main menu manager exists.
      case 518: // report close
      {
        if (updateRecent && FrankUtils.getMainMenuMgr() != null)
        {
          FrankUtils.getMainMenuMgr().updateAllRecentMenus();
        }

        FrankReport fr = (FrankReport) ev.getObject();
        processReportFileCloseEvent(fr);
      }
        break;

      default:
        break;
    }
  }
  
  @Override
  @SuppressWarnings("deprecation")
  public void handleTclEvent(HTclEvent event)
  {
    // The cast assumes every Tcl event delivered here carries an RDITclEventType; any other type
    // throws ClassCastException.
    RDITclEventType type = (RDITclEventType) event.getType();
    
    // Both registered types fall through to default, so Tcl events currently cause no action.
    switch (type)
    {
      case PROJECT_NEW:
      case DESIGN_NEW:
      default:
        break;
    }
  }

  /**
   * Process summary file close. Update the Recent Summay Reports menu with the give file.
   * 
   * @param sf
   * @param updateRecent
   * @param storePrefs
   */
  public void processSummaryFileCloseEvent(SummaryFile sf, boolean updateRecent, boolean storePrefs)
  {
    FrankUtils.getRecentMgr().processSummaryFileClose(sf, updateRecent, storePrefs);
    GlobalSearchUtils.processReportHolderClose(sf);
  }


  /**
   * Process xclbin file close. Update the recent files with the given xclbin.
   * 
   * @param xb
   * @param updateRecent
   * @param storePrefs
   */
  public void processXclBinFileCloseEvent(XclBin xb, boolean updateRecent, boolean storePrefs)
  {
    FrankUtils.getRecentMgr().processXclBinClose(xb, updateRecent, storePrefs);
    GlobalSearchUtils.processReportHolderClose(xb);
  }


  /**
   * Process report file open event.
   * 
   * @param fr
   * @param updateRecent
   * @param updateCurrentDir
   * @param storePrefs
   */
  public void processReportFileOpenEvent(FrankReport fr, boolean updateRecent, boolean updateCurrentDir, boolean storePrefs)
  {
    // A report with neither a single file nor a file list is ignored, and it is not added to the
    // recent list.
    if (!fr.hasFile() && !fr.hasFiles()) return;

    FrankUtils.getRecentMgr().processReportOpen(fr, updateRecent, updateCurrentDir, storePrefs);

    // Deferred to the event thread so the test-mode exit timer starts only after the current event
    // has been handled.
    SwingUtilities.invokeLater(() -> FrankTestMgr.processVitisSpriteTestMode());
  }

  /**
   * Process report file close event.
   * 
   * @param fr
   */
  public void processReportFileCloseEvent(FrankReport fr)
  {
    GlobalSearchUtils.processReportClose(fr);
  }

  /**
   * Process file open event.
   * 
   * @param fr
   */
  public void processFileOpenEvent(FrankReport fr, boolean updateRecent, boolean updateCurrentDir, boolean storePrefs)
  {
    // Same guard as the report open path: a report without files does not touch the recent list.
    if (!fr.hasFile() && !fr.hasFiles()) return;

    FrankUtils.getRecentMgr().processFileOpen(fr, updateRecent, updateCurrentDir, storePrefs);
  }

  /**
   * Process summary file open event.
   * 
   * @param sf
   */
  public void processSummaryFileOpenEvent(SummaryFile sf, boolean updateRecent, boolean updateCurrentDir, boolean storePrefs)
  {
    // A null summary is ignored, so no Global Search timer is created for it.
    if (sf == null) return;

    FrankUtils.getRecentMgr().processSummaryFileOpen(sf, updateRecent, updateCurrentDir, storePrefs);

    // Open all Reports for the given Summary (if the Preference is set)
    if (FrankUserPreferenceUtils.getUserPreferences().getBoolPreference("FRANK_AUTOMATICALLY_OPEN_ALL_REPORTS_FOR_HOLDER_PREFERENCE"))
    {
      // Every available report of the summary is opened as one batch task; nothing is opened when
      // the list is empty or invalid.
      List<FrankReport> availReps = FrankReportUtils.getAvailableReports(sf, false);
      if (HCollectionUtils.isValid(availReps))
      {
        new FrankOpenReportsTask(availReps, true);
      }
    }

    // Register with Global Search after a delay
    new HSwingTimer(1500, true, false, "Global Search Timer")
    {
      @Override
      public void timerActionPerformed()
      {
        SwingUtilities.invokeLater(() -> GlobalSearchUtils.registerReportHolders(Arrays.asList(new IFrankReportHolder[] { sf })));
        SwingUtilities.invokeLater(() -> FrankTestMgr.processVitisSpriteTestMode());
      }
    };
  }

  /**
   * Process summary file modify event.
   * 
   * @param sf
   */
  public void processSummaryFileModifyEvent(SummaryFile sf)
  {
    GlobalSearchUtils.processReportHolderModify(sf);
  }

  /**
   * Process report file modify event.
   * 
   * @param fr
   */
  public void processReportFileModifyEvent(FrankReport fr)
  {
    GlobalSearchUtils.processReportModify(fr);
  }

  /**
   * Process xclbin open event.
   * 
   * @param xb
   */
  public void processXclBinOpenEvent(XclBin xb, boolean updateRecent, boolean updateCurrentDir, boolean storePrefs)
  {
    // Unlike the summary path there is no null check here, so xb is passed on to the recent
    // manager as given.
    FrankUtils.getRecentMgr().processXclBinOpen(xb, updateRecent, updateCurrentDir, storePrefs);

    // Register with Global Search after a delay
    new HSwingTimer(1500, true, false, "Global Search Timer")
    {
      @Override
      public void timerActionPerformed()
      {
        SwingUtilities.invokeLater(() -> GlobalSearchUtils.registerReportHolders(Arrays.asList(new IFrankReportHolder[] { xb })));
        SwingUtilities.invokeLater(() -> FrankTestMgr.processVitisSpriteTestMode());
      }
    };
  }

  /**
   * Installs RDI listeners.
   */
  private void _installListeners()
  {
    FrankUtils.addEventListeners(this);
  }
  
  @SuppressWarnings("deprecation")
  private void _registerForTclEvents()
  {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    
    broker.addListener(RDITclEventType.PROJECT_NEW, null, this);
    broker.addListener(RDITclEventType.DESIGN_NEW, null, this);
  }

}
