/*
 * Lets the user pick a top module and provides static checks that run before synthesis or
 * simulation. run opens TopModuleDialog in simulation mode when a simulation file set, or a file
 * in one, is selected, and in synthesis mode otherwise. ensureTopModule and
 * ensureSimulationTopModule return true when a usable top module already exists. Otherwise they
 * ask whether to set one, may open the dialog, and return false so the caller stops.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.design.TopModuleDialog;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class SetTopModule extends ProjectCommandHandler {
   public SetTopModule(ProjectTab tab) {
      super(tab);
   }

   @Override
   public String getHandlerName() {
      return "SetTopModule";
   }

   @Override
   public boolean canRun() {
      return canShowCommand() && m_project.hasSources();
   }

   @Override
   public boolean canShow() {
      // The && binds first, so the command shows in RTL mode only without automatic hierarchy
      // update, and in every gate-level project.
      return m_project.isRTLMode() && !m_project.isAutoUpdateHierarchy()
         || m_project.isGateLevelMode();
   }

   
   /**
    * Selected file sets are checked first, then the set of each selected source file; files
    * without a set are skipped.
    */
   private boolean isSimSetOrFileSelected() {
      Collection<FileSet> fileSets = getSelection().findObjects(FileSet.class);
      for (FileSet fs : fileSets) {
         if (fs.isSimulationType())
            return true;
      }
      Collection<SrcFile> srcFiles = getSelection().findObjects(SrcFile.class);
      for (SrcFile f : srcFiles) {
         if (f.getFileSet() != null && f.getFileSet().isSimulationType())
            return true;
      }
      return false;
   }

   @Override
   public void run() {
      if (m_projTab.checkReadOnlyProject() == false)
         return;
      TopModuleDialog dialog = null;
      if (isSimSetOrFileSelected())
         dialog = new TopModuleDialog(m_projTab.getMainWindow(), m_projTab.getProject(), true);
      else
         dialog = new TopModuleDialog(m_projTab.getMainWindow(), m_projTab.getProject(), false);
      if (dialog != null)
         dialog.showDialog();
   }

   public static boolean ensureTopModule(ProjectTab tab) {
      return ensureTopModule(tab.getMainWindow(), tab.getProject());
   }
   
   public static boolean ensureTopModule(MainWindow mw, Project p) {
      String tip = "Ensure top module";
      // Passes a null cancel message, so an existing valid top module name passes without a
      // prompt.
      return ensureTopModule(mw, p, null, PAResourceQtoS.SetTopModule_ENSURE_TOP_MODULE);
   }

   public static boolean ensureSimulationTopModule(ProjectTab tab) {
      String name = tab.getProject().getActiveSimSet().getTopModuleName();
      if (Strings.isValid(name))
         return true;
      

      String msg = "There is no top module specified for simulation '" + tab.getProject().getActiveSimSet().getName() +"'.\nWould you like to specify one now ?";
      int reply = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg, "Run Simulation",
         JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (reply == JOptionPane.OK_OPTION) {
         TopModuleDialog dialog = new TopModuleDialog(tab.getMainWindow(), tab.getProject(), true);
         dialog.showDialog();
      }
      // Returns false even if the user opens the dialog and picks a module, so the caller must run
      // the check again.
      return false;
   }

   
   /**
    * 
    * @param mw
    * @param p
    * @param cancelMessage
    * @param resource
    * @return true if the top module is valid
    */
   public static boolean ensureTopModule(MainWindow mw, Project p, String cancelMessage, HResource resource) {
      // Pin-planning projects skip the check entirely. So does robot-running mode when a graph
      // update is forced.
      if (p.isPinPlanningMode()
            || (p.getFileMgr().isForceUpdateGraph() && HSystem.isRobotRunningMode())) {
         return true;
      }

      FileMgr fileMgr = p.getFileMgr();
      FileSet currSrcSet = fileMgr.getCurrSrcSet();
      ArrayList<SrcFile> srcFiles = currSrcSet.getSrcFiles();
      // An empty current source set counts as valid.
      if (srcFiles.isEmpty()) {
         return true;
      }

      // Applies in gate-level mode with no top file, more than one source, and an EDIF or NGC file
      // present. The missing top file is reported as an error, and no dialog is offered.
      if (p.isGateLevelMode() && fileMgr.getTopFile() == null && srcFiles.size() > 1
            && (currSrcSet.contains(SrcFileType.getEDIF()) || currSrcSet.contains(SrcFileType.getNGC()))) {
         String msg = "Top file was not found. Please add a top file.";
         HOptionPane.showMessageDialog(mw, msg, "Top File Not Found",
            JOptionPane.ERROR_MESSAGE);
         return false;
      }

      
      // A non-null cancelMessage forces the prompt even when the name is valid, and the message is
      // then handed to TopModuleDialog.
      if (Strings.isValid(currSrcSet.getTopModuleName()) && cancelMessage == null)
         return true;

      String msg = "There is no top module specified for synthesis.\nWould you like to specify one now ?";
      int reply = HOptionPane.showConfirmDialog(mw, msg, "Run Synthesis",
         JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (reply == JOptionPane.OK_OPTION) {
         TopModuleDialog dialog = new TopModuleDialog(mw, p, cancelMessage);
         dialog.showDialog();
      }
      return false;
   }

}
