/*
 * Popup menu commands for selected instances, built on PrimitivesMenu. When a floorplan is
 * present, createSelectMenus adds an Unassign from Pblock item, enabled only if some selected
 * instance sits in a Pblock. unassign passes exactly those instances to ConfirmDelete.
 * addInstanceCmds, addPrimitiveCmds and addGoToMenus then lay the inherited and new items into a
 * caller's JPopupMenu.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPopupMenu;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.ConfirmDelete;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;

public class InstanceMenu extends PrimitivesMenu {
   private HMenuItem m_unassignFromPblock;
   private HMenuItem m_setPRItem;
   private HMenuItem m_clearPRItem;
   private HMenuItem m_addConfigItem;
   private HMenuItem m_setPartitionItem;
   private HMenuItem m_clearPartitionItem;
   
   public InstanceMenu(final ProjectTab projTab, final AHNetlist netlist, final AHInstance i) {
      super(projTab, netlist, i);
   }

   /**
    * Create popup menu for this autohier instance
    * @param projTab
    * @param netlist
    * @param instances
    */
   public InstanceMenu(final ProjectTab projTab, final AHNetlist netlist, final Collection instances) {
      super(projTab, netlist, instances);
   }

   /**
    * Create popup menu for this autohier instance
    * @param projTab
    * @param netlist
    * @param instances
    * @param canSelect
    */
   public InstanceMenu(final ProjectTab projTab, final AHNetlist netlist,
           final Collection instances, final CanSelectPrimitives canSelect) {
      this(projTab, netlist, instances);
      // Assigned only after the delegated constructor has completed.
      m_canSelectPrimitives = canSelect;
   }

   @Override
   protected void createSelectMenus() {
      // Runs the inherited menu setup first; the unassign item is created only when m_floorplan is
      // set, so getUnassignFromPblock returns null otherwise.
      super.createSelectMenus();

      if (m_floorplan != null) {
         m_unassignFromPblock = new HMenuItem("Unassign from Pblock", PAResourceItoN.InstanceMenu_UNASSIGN_FROM_PBLOCK);
         m_unassignFromPblock.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
               unassign();
            }
         });

         // The enabled state is computed once, when the menu is built.
         enableUnassign();
      }
   }

   private void enableUnassign() {
      boolean enable = false;

      // Skips objects that are not instances and stops at the first instance with a Pblock; e.g. a
      // net followed by two instances, the second of which is in a Pblock, enables the item after
      // three checks.
      for (final Selectable s : getObjects()) {
         SelectableType type = s.getObjectType();

         if (type != RDISelectableType.INSTANCE) {
            continue;
         }

         Instance i = (Instance)s;
         Pblock pb = m_floorplan.findPblockWithInstance(i, true);
         if (pb != null) {
            enable = true;
            break;
         }
      }

      m_unassignFromPblock.setEnabled(enable);
   }

   private void unassign() {
      // remove instance from pblock.
      final ArrayList instances = new ArrayList(getObjects().size());
      for (final Selectable s : getObjects()) {
         SelectableType type = s.getObjectType();
         if (type != RDISelectableType.INSTANCE) {
            continue;
         }

         Instance i = (Instance)s;
         Pblock pb = m_floorplan.findPblockWithInstance(i, true);
         if (pb != null) {
            instances.add(i);
         }
      }

      // Receives only instances found in a Pblock, by the same test enableUnassign uses; onOK is
      // called directly on the new ConfirmDelete.
      ConfirmDelete cd = new ConfirmDelete(m_projTab, instances, ConfirmDelete.Action.UNASSIGN);
      cd.onOK();
   }

   public HMenuItem getUnassignFromPblock() {
      return m_unassignFromPblock;
   }

   public void addInstanceCmds(final JPopupMenu p) {
      // Defaults to the non-floorplanning layout.
      addInstanceCmds(p, false);
   }

   public void addInstanceCmds(final JPopupMenu p, final boolean isFloorplanning) {
      // The floorplanning layout puts the assign, unassign, draw, new Pblock, unplace, swap and
      // fix or unfix items into one submenu. The other layout uses a shorter submenu that adds
      // getSetPblockSize, and adds fix and unfix at top level only for a non-null, non-RTL
      // netlist.
      if (isFloorplanning) {
         final HMenu floorplanning = new HMenu("Floorplanning", PAResourceItoN.InstanceMenu_FLOORPLANNING);
         p.add(floorplanning);
         floorplanning.addSeparator();
         floorplanning.add(getAssignToPblock(), getUnassignFromPblock(), getDrawAndCreatePblock(), getNewPblock());

         floorplanning.addSeparator();
         floorplanning.add(getUnplace());
         floorplanning.add(getSwapLocations());

         floorplanning.add(m_fixItem);
         floorplanning.add(m_unfixItem);
      } else {
         p.add(new HMenu("Floorplanning", PAResourceItoN.InstanceMenu_FLOORPLANNING,
                          getAssignToPblock(), getUnassignFromPblock(), getDrawAndCreatePblock(), getSetPblockSize(),
                          getNewPblock()));
         p.addSeparator();
      }

      p.add(getSelectPrimitives());
      p.add(getSelectPrimitiveParents());
      p.addSeparator();

      addHighlightPrimitivesWithCmds(p);
      p.add(getUnhighlightPrimitives());
      addHighlightMarkCmds(p);

      if (m_netlist != null && !m_netlist.isRTL() && !isFloorplanning) {
         p.addSeparator();
         p.add(m_fixItem);
         p.add(m_unfixItem);
      }
   }
   
 public void addPrimitiveCmds(final JPopupMenu p) {
    // The Floorplanning submenu appears only when a floorplan exists.
    if (m_floorplan != null) {
       p.add(new HMenu("Floorplanning", PAResourceItoN.InstanceMenu_FLOORPLANNING,
                        getAssignToPblock(), getUnassignFromPblock(), getDrawAndCreatePblock(),
                        getNewPblock()));
       p.addSeparator();
    }

    p.add(getSelectPrimitiveParents());
    p.addSeparator();

    p.add(m_fixItem);
    p.add(m_unfixItem);
 }

 public void addGoToMenus(final JPopupMenu popup) {
    final Selectable selectable = m_selection.getActiveSelectedObject();
    // Nothing is added when there is no active selected object.
    if (selectable == null) {
       return;
    }

    addGotoSourceMenus(popup);
 }

}
