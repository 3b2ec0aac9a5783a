/*
 * Lets the user export the recorded values of one waveform signal to a text file. The dialog shows
 * a file chooser that defaults to signalvalues.txt in the user directory, plus a check box for
 * including transition times. onOK gives the name a .txt ending, checks the target with
 * HFileUtils, stores the check box state in a static field and starts the export as a LongTask
 * under a ProgressDialog. The task asks the view's executive for parallel time and value lists of
 * the waveform behind the first tree path, then writes the signal name as a header line followed
 * by one line per value.
 */
package ui.views.waveform.dialog;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.TreePath;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.waveform.WaveformView;

/**
 * Export signal to file
 *
 */
public class ExportTransitionsDialog extends BaseMsgDialog
{
   /**
    * Constructor
    * 
    * @param parent
    */
   public ExportTransitionsDialog(Component parent, WaveformView view, List<TreePath> paths)
   {
      super(parent, "Export Signal");
      m_view = view;
      m_paths = paths;
      createPanels();
   }

   /**
    * @return get signal name
    */
   private String getSignalName()
   {
      // Only the first tree path is used, even when several are passed in. Kept element strings
      // are joined with "/", so elements [true, top, clk] give "top/clk".
      StringBuilder str = new StringBuilder();
      boolean isFirst = true;
      for (Object obj : m_paths.get(0).getPath())
      {
         // Skip path elements shown as "true".
         if (!obj.toString().equals("true"))
         {
            // The separator is only written before a kept element that follows another kept
            // element, so a skipped element adds no "/".
            if (!isFirst)
               str.append("/");
            str.append(obj.toString());
            isFirst = false;
         }
      }
      
      return str.toString();
   }

   /**
    *
    * @return the information text to be used
    */
   @Override
   protected String getInfoText()
   {
      return "Export values of signal '" + getSignalName() + "'";
   }

   /**
    * @return main content panel
    */
   @Override
   protected Component createActionContent()
   {
      // The grid has two rows: row 0 holds the file label and chooser, and row 1 holds the
      // include-time check box.
      GridPanel gp = getGridPanel();
      String[] ext =
         {"txt"};
      int gridy = 0;
      // choose file name
      HResourceUtils.ms_tipUseCaption = "Select file name";
      m_chooserPanel =
         new HFileChooserPanel(this,
                              "Specify file", 
                              "", 
                              true,
                              RDIResource.ExportTransitionsDialog_SPECIFY_FILE,
                              ext);
      
      gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
      gp.addComponent(1, gridy++, m_chooserPanel, true);
      
      String dir = HFileChooser.getUserDir();
      
      // The default path is always built with the Linux separator, whatever the platform.
      String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "signalvalues.txt";
      
      m_chooserPanel.setPath(defName);
      
      // include transition times
      m_includeTimeCB =
         gp.createCheckBox(0,
                           gridy,
                           "Include transition time",
                           ms_lastIncludeTime,
                           RDIResource.ExportTransitionsDialog_INCLUDE_TRANSITION_TIME,
                           true,
                           true);

      // The check box starts from ms_lastIncludeTime, so it shows the choice made in the last
      // completed onOK of any instance in this JVM.
      return gp;
   }

   @Override
   public void onOK()
   {
      // A null name returns without closing the dialog, so the user can correct the entry.
      String fileName = m_chooserPanel.getFileName(false);
      if (fileName == null)
         return;
      // The test ignores case, so "out" becomes "out.txt" while "Data.TXT" is kept as it is.
      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".txt"))
      {
         fileName += ".txt";
      }

      File file = new File(fileName);

      // Only when this check passes is the choice stored, the export started and the dialog
      // closed; otherwise the dialog stays open.
      if (HFileUtils.validateOKToCreateFile(this,
                                            "Export Signal",
                                            file.getAbsolutePath()))
      {
         // This is stored before exportSignal because runTask reads the static field, not the
         // check box.
         ms_lastIncludeTime = m_includeTimeCB.isSelected();
         exportSignal(file);
         // The dialog closes once the progress dialog has been started, and also when exportSignal
         // skipped the export because the ID was not positive.
         super.onOK(); // close dialog
      }
   }
   
   private void exportSignal(File file)
   {
      // The waveform object ID is taken from the name node of the first path. It is final so the
      // anonymous task can capture it.
      final int waveformID = m_view.getNameTree().getNameNode(m_paths.get(0)).getNode().getWaveObjectID();
      
      LongTask task = new LongTask(){

         @Override
         public boolean canCancelTask()
         {
            // Once started, the export cannot be cancelled.
            return false;
         }

         @Override
         public String getTaskTitle()
         {
            return "Export Signal";
         }

         @Override
         public String getTaskInitialMessage()
         {
            return "Exporting signal values ...";
         }

         @Override
         public void endTask(int state)
         {
         }

         @Override
         public boolean isIndeterminate()
         {
            return false;
         }

         @Override
         public boolean showProgressBarImmediately()
         {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException
         {
            FileOutputStream stream = null;
            BufferedWriter writer = null;
            try
            {
               // getTransition fills both lists. The loop below indexes time by val's positions,
               // so with times included, time must hold at least val.size() entries.
               ArrayList<String> time = new ArrayList<String>();
               ArrayList<String> val = new ArrayList<String>();
               m_view.getExecutive().getTransition(waveformID,
                                                   time,
                                                   val);
               
               // This check happens before the file is opened, so a signal without values leaves
               // any existing file untouched and reports the failure through
               // CommandFailedException.
               if (val.size() == 0)
               {
                  throw new CommandFailedException("'" + getSignalName() + "' does not have any values.");
               }
               
               // FileOutputStream replaces any existing content. OutputStreamWriter without a
               // charset writes in the platform default encoding.
               stream = new FileOutputStream(file);
               writer = new BufferedWriter(new OutputStreamWriter(stream));
               
               writer.write(getSignalName() + "\n");
   
               // With times, an entry with time t and value v becomes the line "t,v"; without
               // times it becomes just "v".
               for (int i = 0; i < val.size(); ++i)
               {
                  if (ms_lastIncludeTime) writer.write(time.get(i) + ",");
                  writer.write(val.get(i) + "\n");
               }
   
               // The success path flushes and closes here. The finally block closes both again
               // quietly, which also covers the path where an exception skips these lines.
               writer.flush();
               writer.close();
               stream.close();
            }
            catch (IOException exp)
            {
               // Only the IOException's message is carried over into the CommandFailedException
               // that runTask declares.
               throw new CommandFailedException(exp.getMessage());
            }
            finally
            {
               HFileUtils.closeQuietly(stream);
               HFileUtils.closeQuietly(writer);
            }
            
         }
      };
      
      // The task runs only for a positive ID; for zero or a negative ID nothing is written and no
      // progress dialog appears.
      if (waveformID > 0)
      {
         ProgressDialog dlg = new ProgressDialog(this, task);
         dlg.setDisplayError(true);
         dlg.startLongTask();
      }
   }
   
   private HFileChooserPanel m_chooserPanel;
   
   private WaveformView m_view;
   
   private List<TreePath> m_paths;
   
   private HCheckBox m_includeTimeCB;
   
   /**
    * This static field is shared by every instance. It starts false and is updated only on an
    * accepted onOK.
    */
   private static boolean ms_lastIncludeTime = false;
}
