/*
 * Runs an unattended test of the report viewer against a directory of report holder files and
 * reports pass or fail. The directory comes from a chooser or from the constructor that takes a
 * File, and _runHandler validates it and closes open tabs and views. An HFileFinderTask then fills
 * m_reportHolderFiles and calls methodCallBack, which schedules _runTest. _runTest opens every
 * found holder, then every available report of each summary file and binary container, one
 * FrankOpenReportsTask at a time. Failure is tracked through the shared HDebugUtils exception
 * flag, and in robot mode the run ends by closing the project and exiting with a status code.
 */
package ui.frank.cmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.cmd.open.task.FrankOpenReportsTask;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileFinderTask;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;

/**
 * Acts as the callback for both the file finder task and each report-opening task, so
 * methodCallBack must tell the two apart by the source type.
 */
public class FrankAutonomousTestHandler extends FrankCommandHandler implements HCallBackInterface
{
  ////////////
  // FIELDS //
  ////////////
  
  private List<File> m_reportHolderFiles = new ArrayList<File>();
  
  // caption
  private static final String TITLE = HSystem.getAppName() + " Test"; //$NON-NLS-1$
  private static final String DESCRIPTION = "Running test..."; //$NON-NLS-1$
  
  /**
   * When true, _runHandler first asks for a directory with a chooser; the File constructor sets it
   * false to use the given directory as is.
   */
  private boolean m_isChooseTestLocation = true;
  
  /**
   * Set by _openReports before each report task starts; methodCallBack only closes report tabs for
   * a FrankOpenReportsTask once this is non-null.
   */
  private IFrankReportHolder m_currentReportHolder;
  
  /**
   * Seeded from the saved test location when it is a valid string, otherwise null; it is also the
   * starting folder shown by the chooser.
   */
  private File m_testDir =
     Strings.isValid( ParamMgr.getFrankTestLocation() ) ?
        new File( ParamMgr.getFrankTestLocation() ) :
        null;
  
  /**
   * Read once when the class loads, so canShow and canRun do not follow later changes to developer
   * mode.
   */
  private static final boolean ms_canShow = HSystem.isVitisAnalyzerDeveloperMode();

  ////////////////
  // CONSTRUCTS //
  ////////////////

  public FrankAutonomousTestHandler(
     BaseTab tab )
  {
      super( tab );
  }

  /**
   * Starts the test straight away on the calling thread, with no chooser and no invokeLater
   * deferral.
   */
  public FrankAutonomousTestHandler(
     File testDir )
  {
    super( FrankUtils.getFrankTab() );
    
    m_testDir = testDir;
    m_isChooseTestLocation = false;
    
    _runHandler();
  }

  ///////////////
  // OVERRIDES //
  ///////////////

  @Override
  protected boolean canRun()
  {
    return canShow();
  }

  @Override
  public boolean canShow()
  {
    return ms_canShow;
  }

  ////////////////////////
  // INTERFACE METHODS  //
  ////////////////////////
  
  @Override
  public void run()
  {
    // run later
    SwingUtilities.invokeLater( () -> {
      _runHandler();
    } );
  }

  @Override
  public String getHandlerName()
  {
    return "FrankTestHandler"; //$NON-NLS-1$
  }
  
  /**
   * Returns at once if the test directory no longer exists, so neither the test nor the tab
   * cleanup runs in that case.
   */
  @Override
  public void methodCallBack(
    Object source)
  {
    // test dir missing?
    if( !HFileUtils.exists( _getTestDir() ) ) return;
    
    // HFileFinderTask (inside _runHandler)
    if( source instanceof HFileFinderTask )
    {
      // An empty result from the finder shows an error and stops; the test never starts.
      if( !HCollectionUtils.isValid( m_reportHolderFiles ) )
      {
        String msg = HFileUtils.getCanonicalPath( "Summary and XclBin Files not found in: " + _getTestDir() ); //$NON-NLS-1$
        FrankUtils.showErrorMessage( msg, "Missing Summary & XclBin Files" ); //$NON-NLS-1$
        return;
      }
      
      // run the test later
      SwingUtilities.invokeLater( () -> {
        _runTest();
      } );
    }
    
    // open report holder task
    else if( source instanceof FrankOpenReportsTask && m_currentReportHolder != null )
    {
      // close it
      SwingUtilities.invokeLater( () -> {
        // Report tabs are closed after each holder's reports have been opened, so tabs do not pile
        // up across holders.
        FrankUtils.closeAllReportTabs();
      } );
    }
  }
  
  private File _getTestDir()
  {
    return m_testDir;
  }
  
  private void _runHandler()
  {
    // Clears the failure flag left by any earlier run, because _openAllAvailableReports decides
    // pass or fail only from this flag.
    HDebugUtils.setHasExceptionEncountered( false );
    
    // does user want to choose directory?
    if( m_isChooseTestLocation )
    {
      // choose test dir
      String dir = HFileChooser.selectDirectory(
         FrankUtils.getTopLevelFrame(),
         FrankCommand.CHOOSE_TEST_LOCATION.getCaption( true ),
         HFileUtils.getCanonicalPath( m_testDir ), 
         false );
      // A cancelled chooser returns here and leaves m_testDir unchanged.
      if ( !Strings.isValid( dir ) ) return;
      m_testDir = new File( dir );
    }

    // validate
    if( !_validate() ) return;

    // set flag for the robot to wait
    HSystem.setRobotShouldWait( true );

    // close all reports tabs
    FrankUtils.closeAllReportTabs();

    FrankUtils.closeAllViews();
    
    SwingUtilities.invokeLater( () -> {
      // Collects the files under the test directory whose extensions match report holders into
      // m_reportHolderFiles, then calls back into methodCallBack with the task as source.
      new HFileFinderTask(
         HSystem.getAppName() + " Test", //$NON-NLS-1$
         "Searching " + _getTestDir(), //$NON-NLS-1$
         Arrays.asList( new File[] { _getTestDir() } ),
         HFileView.getFrankReportHolderExtensions(),
         m_reportHolderFiles,
         true,
         this );
    } );
  }
  
  /**
   * Shows an error naming the directory and returns false when it does not exist; a null directory
   * takes the same path.
   */
  private boolean _validate()
  {
    // exists?
    if( HFileUtils.exists( _getTestDir() ) ) return true;
    
    // message
    String msg = HFileUtils.getCanonicalPath( _getTestDir() + " does not exist" ); //$NON-NLS-1$
    FrankUtils.showErrorMessage( msg, "Missing " + HSystem.getAppName() + " Regression Directory" ); //$NON-NLS-1$ //$NON-NLS-2$

    return false;
  }
  
  private void _runTest()
  {
    // test mode 
    FrankUtils.setTestMode( true );
    
    // open all report holders and then all reports
    new HSwingTimer( 500, true, false, "Open All Reports Timer" )
    {
      @Override
      public void timerActionPerformed()
      {
        // close previous views
        out( "Closing All Views..." ); //$NON-NLS-1$
        FrankUtils.closeAllViews();
        
        // run later
        SwingUtilities.invokeLater( () -> {
          // open all report holders
          out( "Opening All Report Holders..." ); //$NON-NLS-1$
          // Each step is queued behind the one before, so the holders are opened before the report
          // pass begins.
          _openAllReportHolders();
          
          // open all reports
          SwingUtilities.invokeLater( () -> {
            out( "Opening All Reports..." ); //$NON-NLS-1$
            _openAllAvailableReports();
          } );
        } );
      }
    };
  }
  
  private boolean _openAllReportHolders()
  {
    // timer message
    out( "Opening All Report Holders" ); //$NON-NLS-1$
    
    // open the report holder files
    if( !FrankUtils.openFiles(
       HFileUtils.convertFileListToPathList( m_reportHolderFiles ),
       false ) ) return false;

    // success
    return true;
  }
  
  /**
   * Summary files are processed first, then binary containers, and either loop stops at the first
   * recorded exception. The method then waits for the last long task, reports the result, and in
   * robot mode shuts down.
   */
  private boolean _openAllAvailableReports()
  {
    // get all the available reports for summary files
    List<SummaryFile> summaryFiles = FrankUtils.getSummaryFileDatabase().getSummaryFiles();
    for( SummaryFile summaryFile : summaryFiles )
    {
      // error?  exit
      if( HDebugUtils.hasExceptionEncountered() ) break;
      
      // get available reports
      List<FrankReport> reports = FrankReportUtils.getAvailableReports( summaryFile, true );
      // A summary file with no available reports is skipped, with no message printed.
      if( !HCollectionUtils.isValid( reports ) ) continue;
      
      // message
      out( "\nSummary File: " + summaryFile ); //$NON-NLS-1$
      
      // open reports
      _openReports( summaryFile, reports );
    }
    
    // open all the xcl bins
    List<XclBin> xclBins = FrankUtils.getXclBinDatabase().getXclBins();
    for( XclBin xclBin : xclBins )
    {
      // error?  exit
      if( HDebugUtils.hasExceptionEncountered() ) break;

      // get available reports
      List<FrankReport> reports = FrankReportUtils.getAvailableReports( xclBin, true );
      
      // message
      out( "\nBinary Container: " + xclBin ); //$NON-NLS-1$
      
      // open reports
      _openReports( xclBin, reports );
    }
    
    // wait until complete
    while( HSystem.isLongTaskRunning() && !HDebugUtils.hasExceptionEncountered() )
    {
      // Polls every 500 ms until no long task is running or an exception has been recorded.
      HUtils.sleep( 500 );
    }
    
    // mazel?
    if( !HDebugUtils.hasExceptionEncountered() )
    {
      String msg = "Test Passed.\nMazel!"; //$NON-NLS-1$
      
      if( !HSystem.isRobotRunningMode() )
      {
        FrankUtils.showInfoMessage( msg, TITLE );
      }

      out( Strings.stripNewLines( "\n" + msg ) ); //$NON-NLS-1$
    }
    else
    {
      String msg = "Test Failed.\nSchlimazel!"; //$NON-NLS-1$
      
      if( !HSystem.isRobotRunningMode() )
      {
        FrankUtils.showInfoMessage( msg, TITLE );
      }
      
      out( Strings.stripNewLines( "\n" + msg ) ); //$NON-NLS-1$
    }
  
    // robot mode: close views and project, then exit
    if( HSystem.isRobotRunningMode() )
    {
      // Views are closed, then the project is closed, then the app exits, with each later step
      // queued behind the one before it.
      FrankUtils.closeAllViews( true, true, false );
      
      SwingUtilities.invokeLater( () -> {
        HSystem.tclCloseProject( true, false );
        
        SwingUtilities.invokeLater(  () -> {
          // Exit status is -1 when any exception was recorded during the run, otherwise 0.
          HSystem.exit( HDebugUtils.hasExceptionEncountered() ? -1 : 0, true );
        } );
      } );
    }
    
    return true;
  }
  
  /**
   * Blocks until any running long task ends, so the report tasks run one after another rather than
   * overlapping.
   */
  private boolean _openReports(
    IFrankReportHolder reportHolder,
    List<FrankReport> reports )
  {
    // wait untill complete
    while( HSystem.isLongTaskRunning() == true && !HDebugUtils.hasExceptionEncountered() )
    {
      HUtils.sleep( 500 );
    }
    
    // set
    m_currentReportHolder = reportHolder;
    
    // open the reports
    FrankOpenReportsTask task = new FrankOpenReportsTask(
       reports,
       TITLE,
       DESCRIPTION,
       false,
       this );
    
    // show dialog that's also a task
    ProgressDialog dlg = new ProgressDialog( FrankUtils.getTopLevelFrame(), task, true, false );
    // The dialog drives the task; when the task finishes it calls methodCallBack with itself as
    // source.
    dlg.startLongTask();
    
    // success
    return true;
  }
  
  /**
   * A leading newline becomes a separate blank line, so "\nSummary File: a" prints an empty line
   * and then "< Test Msg >  Summary File: a". A remainder that Strings.isValid rejects prints
   * nothing after that blank line.
   */
  public static void out(
    String msg )
  {
    // leading newline?
    if( msg.startsWith( "\n" ) ) //$NON-NLS-1$
    {
      HSystem.out( "" ); //$NON-NLS-1$
      msg = msg.substring( 1 );
    }
    
    // message
    if( !Strings.isValid( msg ) ) return;
    HSystem.out( "< Test Msg >  " + msg ); //$NON-NLS-1$
  }
}
