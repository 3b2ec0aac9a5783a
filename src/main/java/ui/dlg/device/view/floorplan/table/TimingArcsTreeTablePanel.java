/*
 * Tree table panel for timing arc data, tied to the project's selection and highlight models.
 * Loading the data through initTable also initializes selection. A one-time flag keeps the
 * parent's selection mode setup from running twice. The context menu carries properties and
 * highlight/mark commands, and adds a schematic item only for suitable selections.
 */
package ui.dlg.device.view.floorplan.table;

import javax.swing.JPopupMenu;

import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.views.ProjectTab;

public final class TimingArcsTreeTablePanel extends HGenericTreeTablePanel
{
   ProjectTab m_projTab;
   /**
    * Becomes true after the first setSelectionMode call; later calls return at once.
    */
   private boolean m_selectionModeSet;


   public TimingArcsTreeTablePanel(ProjectTab projTab, HResource propResource)
   {
      super(projTab.getMainWindow(), true, propResource);

      m_selection = projTab.getSelection();
      m_highlight = projTab.getHighlight();

      m_projTab = projTab;

      m_selectionModeSet = false;
   }


   public void initTable(HGenericTreeTableData.GenericTreeTableData treeTableData)
   {
      super.initTable(treeTableData);
      // The parent must load the tree data before selection is initialized.
      initSelection();
   }


   protected void setSelectionMode()
   {
      if (m_selectionModeSet) {
         return;
      }

      super.setSelectionMode();


      m_selectionModeSet = true;
   }


   protected void initPopup(JPopupMenu p)
   {
      SelectMenu sm = new SelectMenu(m_projTab ,getSelectedModelObjects());
      p.add(sm.getProperties());
      p.addSeparator();
      sm.addHighlightMarkCmds(p);

      // Checks the whole project selection, not just the table's rows, to decide whether to add
      // the schematic item.
      if (SelectMenu
            .hasSchematicableObjects(m_projTab.getSelection().getAllSelectedObjects())) {
         p.addSeparator();
         p.add(sm.getSchematic());
      }
   }
}
