package ui.utils.file;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.PAUtils;
import ui.utils.callback.HCallBackInterface;
import ui.utils.helper.ICancelCallback;

/******************************************************************************/
/**
 * This class adds support to run the GUI "looking" for files using a Long Task.
 * The files found are added to the list passed in as retFiles; once the task ends
 * the given HCallBackInterface is called back on the AWT thread.
 */
public class HFileFinderTask extends HLongTask implements ICancelCallback
{
    private String m_title;
    private String m_description;
    private HCallBackInterface m_callBackClass;
    private List<File> m_directories;
    private String[] m_fileExtnesions;
    /**
     * Owned by the caller. runTask fills it and the callback reads it after the task ends.
     */
    List<File> m_retFiles;
    private boolean m_cancel = false;

// ========================================================================
// CONSTRUCTION
// ========================================================================
    public HFileFinderTask( String title, String description, List<File> directories, String[] fileExtensions, List<File> retFiles, boolean isStartLongTask, HCallBackInterface callBackClass)
    {
        m_title = title;
        m_description = description;
        m_callBackClass = callBackClass;
        m_directories = directories;
        m_fileExtnesions = fileExtensions;
        m_retFiles = retFiles;

        // The task starts while the constructor is still running, so every field must be assigned
        // above this point.
        if (isStartLongTask) {
            ProgressDialog dialog = new ProgressDialog( PAUtils.getActiveMainWindow(), this);
            dialog.startLongTask();
        }
   }


// ========================================================================
// Public METHODS
// ========================================================================
//************************************************************************
/// Return true if we need to show cancel button.
   public boolean canCancelTask()
   {
       return true;
   }


   public void cancelPerformed()
   {
       // Only sets the flag; runTask never reads it, so the search runs to completion.
       m_cancel = true;
   }


  //************************************************************************
  public void endTask( int state )
  {
      // With no callback the found files are only available through the caller's list.
      if (m_callBackClass==null)
         return;

      // The callback runs on the AWT thread whatever the end state, including after a cancel or a
      // failure.
      SwingUtilities.invokeLater( () -> m_callBackClass.methodCallBack(this) );
  }


  //************************************************************************
  // Get the text displayed initially in the progress dialog box
  public String getTaskInitialMessage()
  {
      return m_description;
  }


  //************************************************************************
  /// Get the title for the progress dialog box.
   public String getTaskTitle()
   {
       return m_title;
   }


   //************************************************************************
   /// Get whether the task has an indeterminate duration.
   ///   false means we know how long long we have to go. Example: its 80% done
   ///   true will show a progress bar that is spinning and never ends.
   public boolean isIndeterminate()
   {
       // Always indeterminate, because the number of files to search is not known in advance.
       return true;
   }


   //************************************************************************
   /// this is where all the work should happen
   public void runTask() throws CommandFailedException
   {
        HFileUtils.findFilesWithExtensions( m_directories, m_retFiles, m_fileExtnesions );
   }


   //************************************************************************
   /// Return true if the progress bar should be shown immediately
   public boolean showProgressBarImmediately()
   {
       return true;
   }
}
