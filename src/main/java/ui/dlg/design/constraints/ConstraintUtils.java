/*
 * Static helpers for the GUI's constraint actions. They pick or create the design's target
 * constraints file, save constraints through a progress task or a save-as dialog, and create
 * constraint sets after prompting for a name. They also show information dialogs around a save:
 * debug-command migration, runs going out of date, and a target file that is not last in compile
 * order. Most helpers reach the project, design and floorplan through a ProjectTab, use the
 * project's main window as the dialog parent, and make their changes through DesignCommands.
 * ConstraintFileMap is a small map from a file key to a set of values.
 */
package ui.dlg.design.constraints;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.data.PAFloorplan;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.arch.Arch;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.design.SaveDesignsTask;

// Helpers for dealing with project constraints
public class ConstraintUtils
{
   /**
    * Looks up the file in the current design's constraint set. If it is not there, the file is
    * created through DesignCommands and looked up again before it is made the target.
    */
   public static void setTargetConstraintsFile(ProjectTab projectTab, File file, boolean isLocalToProject)
   {
      Project project = projectTab.getProject();
      FileSet fileSet = project.getCurrentDesign().getConstrSet();
      SrcFile srcFile = fileSet.getSrcFile(file);
      if (srcFile == null) // create the file if it doesn't exist
      {
         DesignCommands.createConstraintFile(project, fileSet, file, false, isLocalToProject);

         // re-retrieve the src file
         if (isLocalToProject)
            file = new File(fileSet.getDefaultSourceDir(), file.getName());
         // For a project-local file, the lookup path is rebuilt from the set's default source
         // directory and the file's name, so /tmp/a.xdc is looked up as <defaultSourceDir>/a.xdc.
         srcFile = fileSet.getSrcFile(file);
         // The assertion is checked only when assertions are enabled on the JVM.
         assert(srcFile != null) : "srcFile should never be null here";
      }

      // make the file the target constraints file
      DesignCommands.setTargetConstrsFile(project, fileSet, srcFile);
   }

   /**
    * Sets the overwrite flag on the design first, then runs a SaveDesignsTask over a one-element
    * list holding only this design inside a ProgressDialog.
    */
   public static void saveConstraintsForNoTargetFlow(ProjectTab projectTab)    
   {       
      Design design = projectTab.getDesign();
      design.setOKToOverwrite(true);
      
      SaveDesignsTask task = new SaveDesignsTask(projectTab, Collections.singletonList(design));
      ProgressDialog dlg = new ProgressDialog( projectTab.getTopLevelFrame(), task, true, false );
      dlg.startLongTask();
   }
      
   /**
    * Leaves the choice of the new name and location to SaveConstraintsAsDialog.
    */
   public static void saveConstraintsAsForNoTargetFlow(ProjectTab projectTab)    
   {       
      SaveConstraintsAsDialog dlg = new SaveConstraintsAsDialog(projectTab);
      dlg.showDialog();
   }
      
   /**
    * Create constraint sets
    * 
    * @param project
    *           To add the constraints.
    * @param cnsSetType
    *           Type of constraint set to add.
    * @param title
    *           Title of the confirmation dialog.
    */
   public static boolean createCnsSet(Project project, String cnsSetType, String title)
   {
      // Sets are matched when the name of their constraint-set type equals cnsSetType exactly.
      Collection<FileSet> cnsSetList = getCnsSetsForType(project, cnsSetType);

      FileSet.ConstrSetType type = FileSet.ConstrSetType.getType(cnsSetType);

      if (cnsSetList.size() == 0) {
         String msg = "There is no " + cnsSetType
               + " constraint set in this project. Would you like to create one now?";

         // Of the possible replies, only 0 goes on to the naming prompt.
         int reply = HOptionPane.showConfirmDialog(getParent(project), msg, title, 0, 3);

         // The && short-circuits, so createConstraintSet runs only after a reply of 0, and its
         // result becomes the return value.
         return (reply == 0 && createConstraintSet(project, type));
      }
      else {
         // When a set of this type already exists, no confirmation is asked and the naming prompt
         // opens at once.
         return createConstraintSet(project, type);
      }
   }
   
   /**
    * Method that should be called on all constraint saves (or writes to disk)
    * initiated by the GUI.  This gives the user a chance to migrate any 
    * debug commands to a separate file.
    */
   public static boolean migrateConstraints(ProjectTab projTab)
   {
      // hasConstraintsToMigrate may fill svDebug with debug file names. The first entry names the
      // file in the message, and debug.xdc is used when the vector stays empty.
      StringVector svDebug = new StringVector();   
      if( hasConstraintsToMigrate(projTab, svDebug) ) {
         String debugName = "debug.xdc";
         if( svDebug != null && !svDebug.isEmpty() ) {
            debugName = svDebug.getFirstString();
         }         
         
         UserPreferences.sharedInstance().getPreference( "ASK_MIGRATE_DEBUG_COMMANDS", true);
         
            String msg = "Debug commands will be moved to '" + debugName + "' file as part of saving constraints.";
            String title = "Migrate Debug Constraints";            
            String tip = "Migrate Debug Constraints";
            
            // The dialog is given the key ASK_MIGRATE_DEBUG_COMMANDS, so its don't-show-again
            // choice is stored under that key.
            DontShowThisAgainDialog dialog = new DontShowThisAgainDialog( getParent(projTab.getProject()),
                                                                          1, 
                                                                          msg, "ASK_MIGRATE_DEBUG_COMMANDS", 
                                                                          title, true,
                                                                          PAResourceAtoD.ConstraintUtils_MIGRATE_DEBUG_CONSTRAINTS);
            dialog.hideCancelButton();
            dialog.showDialog();
      }
      // Returns true whether or not a dialog was shown.
      return true;
   }
   
   /*
    * Warns that saving constraints may set synthesis and/or implementation runs out-of-date
    */
   public static void checkForFalseStale(ProjectTab projTab) {
      // Gate-level projects never show this warning.
      if (projTab.getProject().isGateLevelMode())
         return;
      
      Design d = projTab.getDesign();
  
      boolean falseStaleSynth = d.saveGivesFalseStaleSynth();   
      boolean falseStaleImpl = d.saveGivesFalseStaleImpl();
      if (falseStaleImpl || falseStaleSynth) {       
         boolean showSaveConstraintsInfo = (UserPreferences.sharedInstance().getPreference("SHOW_BAD_STALE_ON_SAVE_MSG", true));      
         if (showSaveConstraintsInfo) {            
            // The block is reached only when at least one flag is true. Both true gives "synthesis
            // and implementation", synth false gives "implementation", and impl false gives
            // "synthesis".
            String runs = "synthesis and implementation";     
            if(falseStaleSynth == false) {
               runs = "implementation";
            } else if(falseStaleImpl == false) {
               runs = "synthesis";               
            }            
            String tip = "Saving current constraints";
            String msg = "Saving the current constraints to the target project constraints file may cause your " 
                  + runs + " to go out-of-date. To avoid re-running " + runs
                  + ", you can force the design up-to-date by selecting the run in the Design Runs tab, right clicking, " 
                  + "and selecting 'Force Up-to-Date'.";
            String title = "Out of Date Design";
            // The key passed here is the same preference read above, so turning the message off in
            // this dialog stops later warnings.
            DontShowThisAgainDialog dialog = new DontShowThisAgainDialog(getParent(projTab.getProject()),
                                                                         1,
                                                                         msg, "SHOW_BAD_STALE_ON_SAVE_MSG",
                                                                         title, true,
                                                                         PAResourceAtoD.ConstraintUtils_SAVING_CURRENT_CONSTRAINTS);
            dialog.hideCancelButton();
            dialog.showDialog();
         }        
      }
   }
      
   // constraints may be ordered incorrectly after a save
   public static void checkForOutOfOrderTargetConstraints(ProjectTab projTab) {
      // With no tab or design, debug-licensed and regression/robot sessions dump the stack and
      // throw; any other session returns silently.
      if( projTab == null || projTab.getDesign() == null ) {
         if( HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode() ) {
            Thread.dumpStack();
            throw new IllegalStateException("should never get here");
         }      
         
         return;
      }
      
      if( projTab.getDesign().hasOutOfOrderTargetConstraints() ) {
         FileSet constrSet = projTab.getDesign().getConstrSet();      
         // The message names the target file by its full path and the set by name, to point at the
         // file that is not last in compile order.
         String targetFile = constrSet.getTargetCnsFile().getFullPath();      
         String msg = "All new constraints are saved to the target constraint file '" + targetFile 
                      + "' in constraint set '" + constrSet.getName() 
                      + "' which is not last in the constraints compile order. The order of the constraint "
                      + "files in the constraint set does not match the order in which the constraint files "
                      + "will be read during the next design load operation. You must validate that the saved "
                      + "constraints still apply correctly by reloading the design and re-validating the constraints "
                      + "before running synthesis or implementation.";
         String title = "Constraints Order Changed"; 
         HOptionPane.showMessageDialog(getParent(projTab.getProject()),
                                       msg,title,1);
      }
   }
   
   /**
    * Reports migration only when a floorplan and a project exist and the architecture reports
    * isEverest; the project then decides and may fill svDebug. Otherwise it returns false and
    * leaves svDebug untouched.
    */
   public static boolean hasConstraintsToMigrate(ProjectTab projTab, StringVector svDebug) {
      PAFloorplan floorplan = projTab.getFloorplan();
      Project     proj = projTab.getProject();
      if( floorplan != null && proj != null ) {
         Arch arch = floorplan.getArch();
         if( arch != null && arch.isEverest() ) {
            return proj.hasConstraintsToMigrate(svDebug);
         }
      }
      return false;
   }
   
   /**
    * Every dialog in this class uses the project's main window as its parent.
    */
   private static MainWindow getParent(Project project) {
      return PlanAhead.sharedInstance().getMainWindow(project);
   }

   /**
    * Keeps file sets whose type is a constraint-set type and whose set-type enum name equals
    * cnsSetType, case-sensitive. Returns a new list, which is empty when none match.
    */
   private static Collection<FileSet> getCnsSetsForType(Project project, String cnsSetType) {
      ArrayList<FileSet> result = new ArrayList<FileSet>();

      for (FileSet fileSet : project.getFileMgr().getFileSetIter()) {
         if (fileSet.getType().isConstraintSetType()
               && fileSet.getCnsSetType().name().equals(cnsSetType)) {
            result.add(fileSet);
         }
      }

      return result;
   }

   /**
    * Prompts for a name and rejects a blank entry or a cancel with false. A duplicate or illegal
    * name shows a message and calls this method again, so the prompt repeats until a usable name
    * is given or the user cancels. Success is judged by whether the set can be found afterwards.
    */
   private static boolean createConstraintSet(Project project, FileSet.ConstrSetType type) {
      // "equal" to any name already used by a constraint set, ignoring case
      Comparator comparator = new Comparator() {
         public int compare(Object o1, Object o2) {
            return 0;
         }

         public int hashCode() {
            return 42;
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (obj instanceof String) {
               String name = (String) obj;
               // The set list is fetched on each call, so the comparison uses the project's sets
               // as they stand at that moment.
               ArrayList<FileSet> cnsSetList = project.getFileMgr().getConstraintFileSets();
               for (FileSet cnsSet : cnsSetList) {
                  if (name.equalsIgnoreCase(cnsSet.getName())) {
                     return true;
                  }
               }
            }
            return false;
         }
      };

      MainWindow parent = getParent(project);
      // The suggested text comes from generateConstrSetName, which receives the comparator above.
      // With no project there is no suggestion.
      String text = (String) HOptionPane.showInputDialog(parent, "Enter Constraint Set Name",
            PAResourceAtoD.ConstraintUtils_ENTER_CONSTRAINT_SET_NAME, "Create Constraint Set",
            -1, null, null, project != null ? project.getFileMgr()
                  .generateConstrSetName(comparator) : null);
      if (text == null || text.trim().length() == 0) {
         return false;
      }

      // The trimmed name is used for every later check, so " a " is checked and created as "a".
      String name = text.trim();
      if (project != null && project.getFileMgr().findFileSet(name) != null) {
         String msg = "Constraint Set: '" + name + "' is already defined";
         HOptionPane.showMessageDialog(parent, msg, "Constraint Set Already Defined",
               0);
         // Each rejection opens a fresh prompt through another nested call.
         return createConstraintSet(project, type);
      }

      StringBuffer msg = new StringBuffer();
      // msg is passed to the validator first, and the sentence naming the bad name is appended
      // after whatever it holds.
      if (!TclTaskHelpers.isLegalFileName(name, msg)) {
         msg.append(" '" + name + "' is not a valid constraint set name");
         HOptionPane.showMessageDialog(parent, msg, "Invalid Constraint Set Name",
               0);
         return createConstraintSet(project, type);
      }

      if (project != null) {
         DesignCommands.createConstraintSet(project, name, type.getID());
      }
      // The result reflects whether the set exists after the command, not any value returned by
      // the command.
      FileSet constraintSet = project != null ? project.getFileMgr().findFileSet(name) : null;
      if (constraintSet != null) {
         return true;
      } else {
         return false;
      }
   }
   
   
   /**
    * Delegates to DesignCommands.saveDesign; a CommandFailedException reaches the caller.
    */
   public static void saveConstraintsCommand( Design d )
      throws CommandFailedException
   {
      DesignCommands.saveDesign( d );
   }
   
   /**
    * Delegates to DesignCommands.saveConstraintsAs with the set name, directory and target file
    * unchanged.
    */
   public static void saveConstraintsAsCommand( Design d, 
                                                String csName, 
                                                String dirName, 
                                                String targetCsFile)
                                                throws CommandFailedException
   {
      DesignCommands.saveConstraintsAs(d, csName, dirName, targetCsFile);
   }
   
   /**
    * Map between a file and a list of constraints on the file.
    */
   public static class ConstraintFileMap<T> {
      /**
       * Values are kept per key in a HashSet, so putting the same value twice under one key stores
       * it once.
       */
      private Map<String, Set<T>> map;
      
      public ConstraintFileMap() {
         map = new HashMap<String, Set<T>>();
      }
      
      public boolean containsKey(String key) {
         return map.containsKey(key);
      }
      
      /**
       * The set for a key is created on its first put.
       */
      public void put(String key, T val) {
         if (map.containsKey(key)) {
            map.get(key).add(val);
         } else {
            Set<T> set = new HashSet<T>();
            set.add(val);
            map.put(key, set);
         }
      }
      
      /**
       * Merges the list into the key's set, and duplicates inside the list collapse.
       */
      public void put(String key, List<T> list) {
         if (map.containsKey(key)) {
            map.get(key).addAll(list);
         } else {
            map.put(key, new HashSet<T>(list));
         }
      }
      
      /**
       * Returns a fresh list that is empty for an unknown key and never null; its order follows
       * HashSet iteration, not insertion.
       */
      public List<T> get(String key) {
         if (map.containsKey(key)) {
            return new ArrayList<T>(map.get(key));
         }
         return new ArrayList<T>();
      }
      
      /**
       * The key stays in the map even when its set becomes empty.
       */
      public void remove(String key, String val) {
         if (map.containsKey(key)) {
            map.get(key).remove(val);
         }
      }
      
      /**
       * Drops the key together with all of its values.
       */
      public void remove(String key) {
         map.remove(key);
      }
   }
   
}
