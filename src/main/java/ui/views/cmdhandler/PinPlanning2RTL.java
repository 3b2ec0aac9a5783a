/*
 * Migrates a pin planning project into an RTL project in three steps, each handing off to the
 * next. The command handler, offered only in pin planning mode, shows a dialog where the user
 * picks a top RTL file, a netlist language and whether to write differential buffers. On OK the
 * dialog runs a check task behind a progress dialog. When the check finishes, its end step lists
 * any issues, asks whether to continue, and then runs the migration task, which performs the
 * conversion. The chosen file name, language text and flag pass unchanged through both tasks.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.cmd.DesignCommands;
import ui.data.Floorplan;
import ui.data.common.collection.StringVector;
import ui.data.design.SrcFileType;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;

public class PinPlanning2RTL extends FloorplanCommandHandler
{
   /**
    * Shared title of the dialog and the migration task, and the base of the check task's title.
    */
   private static String   TITLE = "Migrate to RTL"; //$NON-NLS-1$
   
   public PinPlanning2RTL(FloorplanTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canShow()
   {
     // Showing and running share one condition: a project exists and is in pin planning mode.
     return canRun();
   }

   @Override
   protected boolean canRun()
   {
      return (m_project != null && m_project.isPinPlanningMode());
   }

   @Override
   public boolean canShowInTask(DesignTask task)
   {
     // Within task views the command is further limited to the empty IO planning task; the helper
     // class repeats this same test.
     return (m_project != null && m_project.isPinPlanningMode() && task.equals(DesignTask.IO_EMPTY_PLANNING));
   }
   
   @Override
   protected void run()
   {
      PinPlanning2RTLDialog dlg = new PinPlanning2RTLDialog(m_fpTab);
      dlg.showDialog(); 
   }

   @Override
   public String getHandlerName()
   {
      return "PinPlanning2RTL"; //$NON-NLS-1$
   }
   
   /**
    * The dialog listens to its own language combo box, registering in createActionContent and
    * unregistering in dispose.
    */
   private static class PinPlanning2RTLDialog extends BaseMsgDialog implements ActionListener
   {
      private FloorplanTab m_tab;
      private HFileChooserPanel m_topRtlFileChooser;
      private HComboBox m_rtlLanguageChooser;
      private HCheckBox m_writeDiffPairs;
     
      public PinPlanning2RTLDialog(FloorplanTab tab)
      {
         super(tab.getTopLevelFrame(), TITLE);
         m_tab = tab;
         createPanels();      
         setPreferredWidth(SwingUtils.scaleSize(550.0f));
      }
      
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Only language changes are handled here; every event is still passed on to the base
         // dialog.
         if (e.getSource().equals(m_rtlLanguageChooser))
         {
            Object selection = m_rtlLanguageChooser.getSelectedItem();
            assert(selection instanceof SrcFileType);
            SrcFileType type = (SrcFileType) selection;
            String ext = type.getDefaultTypeExt();
            // A language change rewrites the file name's extension and limits the chooser to that
            // language's files; for example, switching to VHDL turns dir/top.x into dir/top plus
            // the VHDL default extension.
            String fileName = replaceExtension(m_topRtlFileChooser.getFileName(), ext);
            m_topRtlFileChooser.getTextField().setText(fileName);
            HFileFilter filter = new HFileFilter(new String[] { ext }, type.toString() + " Files"); //$NON-NLS-1$
            m_topRtlFileChooser.setFileFilters(Arrays.asList(new HFileFilter[] { filter }));
         }
         
         super.actionPerformed(e);
      }
      
      @Override
      public void dispose()
      {
         // Removing the listener stops a disposed dialog from reacting to combo box events.
         m_rtlLanguageChooser.removeActionListener(this);
         
         super.dispose();
      }

      @Override
      protected String getInfoText()
      {
         return "Migrate the current Pin Planning Project into an RTL Project. The conversion cannot be undone.";
      }

      @Override
      protected Component createActionContent()
      {
         // Starts at -1 so each ++gridy yields rows 0, 1 and 2 for the file, language and diff
         // buffer rows.
         int gridy = -1;

         GridPanel gp = new GridPanel();
         
         List<SrcFileType> targetLanguages = Arrays.asList(new SrcFileType[] { SrcFileType.getVerilog(), SrcFileType.getVHDL() });
         
         String txt = "Top RTL file";
         gp.createLabel(0, ++gridy, txt);
         HResourceUtils.ms_tipUseCaption = "Select a top RTL file";
         m_topRtlFileChooser = new HFileChooserPanel(m_tab.getTopLevelFrame(), "topRTLFile", null, true, PAResourceOtoP.PinPlanning2RTL_TOPRTLFILE, null); //$NON-NLS-1$
         // The default path uses the first language, Verilog, joining the project directory and
         // the current design's name.
         m_topRtlFileChooser.setPath(getDefaultTopRTLFileName(targetLanguages.get(0)));
         gp.addComponent(1, gridy, m_topRtlFileChooser, true);
         m_rtlLanguageChooser = gp.createComboBox(0, ++gridy, "Netlist format", PAResourceOtoP.PinPlanning2RTL_NETLIST_FORMAT, targetLanguages.iterator(), false, false);
         
         txt = "Write diff buffers";
         gp.createLabel(0, ++gridy, txt);
         String tip = "Write diff buffers into the new top netlist file";
         m_writeDiffPairs = gp.createCheckBox(1, gridy, null, true, PAResourceOtoP.PinPlanning2RTL_WRITE_DIFF_BUFFERS_INTO_NEW_TOP, true, false);
         
         // Added only after both the file chooser and the combo box exist, because actionPerformed
         // uses both.
         m_rtlLanguageChooser.addActionListener(this);
         
         return gp;
      }
      
      @Override
      public void onOK()
      {
         String fileName = m_topRtlFileChooser.getFileName();
         
         // With no file name the dialog stays open and nothing runs, because super.onOK is not
         // reached.
         if (fileName != null)
         {
            // The language is passed on as its display text, not as the type.
            String targetLanguage = m_rtlLanguageChooser.getSelectedItem().toString();
            boolean writeDiffPairs = m_writeDiffPairs.isSelected();
            
            // The check starts before the dialog closes; the migration itself is started later
            // from the check task's endTask.
            CheckForMigrationProblems task = new CheckForMigrationProblems(m_tab, fileName, targetLanguage, writeDiffPairs);
            (new ProgressDialog(m_tab.getTopLevelFrame(), task)).startLongTask();
            
            super.onOK();
         }
      }

      private String getDefaultTopRTLFileName(SrcFileType srcFileType)
      {
         Project project = m_tab.getProject();
         String ext = srcFileType.getDefaultTypeExt();
         return HFileUtils.appendExtension(project.getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + project.getCurrentDesign().getName(), ext);            
      }
      
      private String replaceExtension(String fileName, final String newExtension)
      {
         // Returns the name unchanged when it is null, has no dot, has its last dot first, or ends
         // with a dot; for example, /p/top.x becomes /p/top with the new extension appended, while
         // .hidden and top. stay as they are.
         int i = fileName != null ? fileName.lastIndexOf(".") : -1; //$NON-NLS-1$
         if (i > 0 && fileName.length() > i + 1)
            fileName = HFileUtils.appendExtension(fileName.substring(0, i), newExtension);
         return fileName;
      }      
   }
   
   /**
    * Performs the conversion; it is built only by the check task, after the check finds no issues
    * or the user agrees to continue.
    */
   private static class PinPlanning2RTLTask extends MsgLongTask
   {
      private Floorplan m_floorplan;
      private String m_topRtlFileName;
      private String m_topNetlistFormat;
      private boolean m_writeDiffPairs;
      
      public PinPlanning2RTLTask(Floorplan floorplan, String topRtlFileName, String topNetlistFormat, boolean writeDiffPairs)
      {
         m_floorplan = floorplan;
         m_topRtlFileName = topRtlFileName;
         m_topNetlistFormat = topNetlistFormat;
         m_writeDiffPairs = writeDiffPairs;
      }

      @Override
      public String getTaskTitle()
      {
         return TITLE;
      }

      @Override
      public String getTaskInitialMessage()
      {
         return getTaskTitle();
      }

      @Override
      public boolean canCancelTask()
      {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {         
         DesignCommands.migrateIoPlanningToRtl(m_floorplan, m_topRtlFileName, m_topNetlistFormat, m_writeDiffPairs);
      }

      @Override
      public void endTask(int state)
      {
         // no GUI updates to perform at end of task
      }

      @Override
      public boolean isIndeterminate()
      {
         return true;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
         return false;
      }
   }

   private static class CheckForMigrationProblems extends MsgLongTask
   {
      private static String CHECK_FOR_PROBLEMS = "Check " + TITLE; //$NON-NLS-1$
      
      private Floorplan m_floorplan;
      private String m_topRtlFileName;
      private String m_topNetlistFormat;
      private boolean m_writeDiffPairs;
      /**
       * Filled by the check in runTask and read in endTask to decide whether to ask the user.
       */
      private StringVector m_messages = new StringVector();
      private MainWindow m_mainWindow;
      /**
       * Volatile so the write in runTask is visible to endTask if that runs on another thread; it
       * stays false if the check throws.
       */
      private volatile boolean m_checkCompleted = false;

      public CheckForMigrationProblems(FloorplanTab floorplanTab, String topRtlFileName, String topNetlistFormat, boolean writeDiffPairs)
      {
         m_floorplan = floorplanTab.getFloorplan();
         m_topRtlFileName = topRtlFileName;
         m_topNetlistFormat = topNetlistFormat;
         m_writeDiffPairs = writeDiffPairs;
         m_mainWindow = floorplanTab.getMainWindow();
      }

      @Override
      public String getTaskTitle()
      {
         return CHECK_FOR_PROBLEMS;
      }

      @Override
      public String getTaskInitialMessage()
      {
         return getTaskTitle() + "...";
      }

      @Override
      public boolean canCancelTask()
      {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {     
         // If this call throws, the flag below is never set, so endTask starts nothing.
         DesignCommands.areThereMigrationIssues(m_floorplan, m_topRtlFileName, m_topNetlistFormat, m_writeDiffPairs, m_messages);         
         m_checkCompleted = true;
      }

      @Override
      public void endTask(int state)
      {
         // A check that did not complete starts no migration.
         if (!m_checkCompleted)
            return;
         
         if (!m_messages.isEmpty())
         {
            StringBuilder sb = new StringBuilder("<html>"); //$NON-NLS-1$
            // A single issue is shown as plain text; two or more become a numbered HTML list.
            if (m_messages.size() == 1)
            {
               sb.append(m_messages.createIter().next()).append("<br><br>");
            }
            else
            {
               sb.append("The following issues were found:<ol>");
               for (String message : m_messages.createIter())
               {
                  sb.append("<li>").append(message).append("</li>");
               }
               sb.append("</ol>");
            }
            sb.append("Do you want to continue migrating this project?<br><br></html>"); //$NON-NLS-1$
            
            // Only the OK answer (0) continues; cancel or closing the dialog stops before any
            // migration.
            if (0 != HOptionPane.showConfirmDialog(m_mainWindow, sb.toString(),
                              "Migration Issues Found", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE))
               return;
         }
         
         // Reached when there are no issues or the user chose to continue; the migration runs in
         // its own progress dialog.
         PinPlanning2RTLTask task = new PinPlanning2RTLTask(m_floorplan, m_topRtlFileName, m_topNetlistFormat, m_writeDiffPairs);
         ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
         dlg.startLongTask();
      }

      @Override
      public boolean isIndeterminate()
      {
         return true;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
         return false;
      }
   }
}
