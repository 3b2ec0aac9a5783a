/*
 * Runs the primitives menu's select-primitives action as a project command. Each call to canRun or
 * run builds a fresh PrimitivesMenu from the tab's netlist and all currently selected objects.
 * Because of this, both the enabled state and the action reflect the selection at that moment.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.menu.PrimitivesMenu;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class SelectPrimitives extends ProjectCommandHandler {

   public SelectPrimitives(ProjectTab projTab) {
      super(projTab);
   }


   @Override
   protected boolean canRun() {
      return isRunnable();
   }

   @Override
   protected void run() {
      selectPrimitives();
   }

   @Override
   public boolean requiresTcl() {
      return false;
   }

   @Override
   public String getHandlerName() {
      return "SelectPrimitvies";
   }



   private boolean isRunnable() {
      return createPrimitivesMenu().getSelectPrimitives().isEnabled();
   }

   private void selectPrimitives() {
      // doClick fires the menu item's action as a user click would, so the menu's own code
      // performs the selection.
      createPrimitivesMenu().getSelectPrimitives().doClick();
   }

   private PrimitivesMenu createPrimitivesMenu() {
      AHNetlist netlist = m_projTab.getNetlist();
      SelectionMgr selection = m_projTab.getSelection();
      Collection<Selectable> selectables = selection.getAllSelectedObjects();
      return new PrimitivesMenu(m_projTab, netlist, selectables);
   }
}
