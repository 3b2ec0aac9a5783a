/*
 * Base for the source actions: it keeps the project tab and an action map key, stores that key as
 * the action command, and looks up the accelerator from the shortcut manager on every request, so
 * a remapped shortcut is seen on the next lookup. Subclasses build their checks on getSelection
 * and getProject, and by default an action stays enabled and visible until a subclass overrides
 * that.
 */
package ui.views.fileset;

import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.frmwork.shortcut.HShortcutManager;
import ui.project.Project;
import ui.views.ProjectTab;

public abstract class SourceAction extends AbstractAction {
   private ProjectTab m_projectTab;
   private String m_actionMapKey;

   /**
    * @param projectTab
    * @param actionMapKey
    */
   public SourceAction(ProjectTab projectTab, String actionMapKey) {
      m_projectTab = projectTab;
      m_actionMapKey = actionMapKey;
      putValue(ACTION_COMMAND_KEY, actionMapKey);
   }

   public String getActionMapKey() {
      return m_actionMapKey;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   public boolean isVisible() {
      return true;
   }

   @Override
   public Object getValue(String key) {
      // Only ACCELERATOR_KEY is redirected; every other key, including values set with putValue,
      // comes from AbstractAction.
      if (key != null && key.equals(Action.ACCELERATOR_KEY)) {
         return HShortcutManager.sharedInstance().getAccelerator(getActionMapKey());
      } else {
         return super.getValue(key);
      }
   }

   /**
    * Counts only selected source files; with no selection the size is zero.
    */
   protected int getSelectionSize() {
      SelectableType[] validTypes = new SelectableType[] { RDISelectableType.SRC_FILE };
      return getSelection() != null ? getSelection().findObjects(validTypes).size() : 0;
   }

   protected SelectionMgr getSelection() {
      ProjectTab projectTab = getProjectTab();
      assert projectTab != null;
      return m_projectTab.getSelection();
   }

   protected Project getProject() {
      ProjectTab projectTab = getProjectTab();
      assert projectTab != null;
      return m_projectTab.getProject();
   }
   
   protected ProjectTab getProjectTab() {
      return m_projectTab;
   }
   
   /**
    * File sets are checked before source files and the first match returns true; an empty
    * selection gives false. getSelection must be non-null here.
    */
   protected boolean isDesignSetOrFileSelected() {
      // if either the fileset $<design sources> is selected, 
      // or some source file of that type is selected
      Collection<FileSet> fileSets = getSelection().findObjects(FileSet.class);
      for (FileSet fs : fileSets) {
         if (fs.getType().isDesignSetType()) {
            return true;
         }
      }
      
      Collection<SrcFile> srcFiles = getSelection().findObjects(SrcFile.class);
      for (SrcFile f : srcFiles) {
         if (f.getType().isDesignSourcesType()) {
            return true;
         }
      }
      return false;
   }
}
