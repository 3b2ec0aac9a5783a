/*
 * Generates output products for block design files in the project. canRun scans block, design and
 * simulation file sets for a composite BD source that the project can generate outputs for. run
 * builds one menu item per enabled BD file through getGenerateBlockDesigns, then either triggers
 * the single item directly or shows all the items in a popup at the mouse pointer. Each item runs
 * ManageCompositeTargets for its file on the active project tab.
 */
package ui.views.cmdhandler;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.PlanAheadTab;

public class GenerateOutputForBDFile extends ProjectCommandHandler
{

   public GenerateOutputForBDFile(ProjectTab tab)
   {
      super(tab);
   }

   @Override
   protected boolean canRun()
   {
      for (FileSet fs : m_project.getFileMgr().getFileSetIter())
      {
         if (fs.getType().isBlockSetType() || fs.getType().isDesignSetType() || fs.getType().isSimulationSetType())
         {
            SrcFileIter iter = fs.createSrcFileIter();
            while (iter.hasNext())
            {
               SrcFile srcFile = iter.next();
               // The scan stops at the first qualifying file, so one match is enough to enable the
               // command.
               if (srcFile.isCompositeFile() && srcFile.getType().isBDType() && m_project.canGenerateOutputProducts(srcFile))   
                  return true;                                        
            }
         }
      }
      return false;
   }

   @Override
   public boolean canShow()
   {
      // Hidden in labtools standalone mode.
      return !HSystem.isLabtoolsStandaloneMode();
   }

   @Override
   public String getHandlerName()
   {
      return "GenerateOutputForBDFile";
   }

   public static Collection<HMenuItem> getGenerateBlockDesigns(final PlanAheadTab tab)
   {
      ArrayList<SrcFile> bdFiles = tab.getProject().getFileMgr().getBDFiles();
      Collection<HMenuItem> items = new ArrayList<HMenuItem>();
      for (SrcFile file : bdFiles)
      {
         // Disabled BD files get no menu item.
         if (file.isEnabled() == false)
         {
            continue;
         }
         HMenuItem item = new HMenuItem(file.getName(), HIcon.RSB_SYSTEM, (HResource) null);
         // The final copy lets the listener keep the file from this pass of the loop.
         final SrcFile srcFile = file;
         item.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               new ManageCompositeTargets(tab.getActiveProjectTab(), srcFile, true).run();
            }
         });
         items.add(item);
      }
      return items;
   }

   @Override
   protected void run()
   {
      if (false == m_projTab.checkReadOnlyProject())
         return;
      
      Collection<HMenuItem> col  = getGenerateBlockDesigns(m_projTab.getPlanAheadTab());
      if(col.size() == 1)
      {
         // With exactly one item, its first listener is invoked directly with a null event instead
         // of showing a one-entry menu.
         col.iterator().next().getActionListeners()[0].actionPerformed(null);
         return;
      }
      
      JPopupMenu menu = new HPopupMenu();
     
      for(HMenuItem item : col)
      {
         menu.add(item);
      }
      Point pt = MouseInfo.getPointerInfo().getLocation();
      // The pointer's screen location is converted to the top-level frame's coordinates, since
      // show positions the menu relative to that frame.
      SwingUtilities.convertPointFromScreen(pt, m_projTab.getTopLevelFrame());
      menu.show(m_projTab.getTopLevelFrame(), pt.x, pt.y);
   }

}
