/*
 * Replaces the floorplan selection with the driver elements of the selected nets and bus nets.
 * canRun enables the command only when the active selected object is a Net or an AHBus. run then
 * gathers drivers from every selected Net, and from each net bit of every selected AHBus, looking
 * each net's drivers up against the tab's netlist.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNetIter;
import ui.data.netlist.Net;
import ui.views.FloorplanTab;

public class SelectDriverPins extends FloorplanCommandHandler {

   public SelectDriverPins(FloorplanTab fpTab) {
      super(fpTab);
   }
   
   @Override
   protected boolean canRun() {
        Selectable sel = m_fpTab.getSelection().getActiveSelectedObject();
         if (sel != null)
         {
            if (sel instanceof Net || sel instanceof AHBus)
               return true;
         }
         return false;
   }

   public String getHandlerName() {
      return "SelectDriverPins";
   }

   protected void run() {
      // Both NET and BUS_NET are queried so that a mixed selection of scalar nets and buses is
      // handled in one pass.
      SelectableType types[] = {RDISelectableType.NET, RDISelectableType.BUS_NET};
      Collection<Selectable> col = m_fpTab.getSelection().findObjects(types);
      ArrayList<AHElement> drivers = new ArrayList<AHElement>();

      // Find the logical pins of the driver cells for all selected nets / bus nets.
      Net net;
      for (Selectable sel: col)
         if (sel instanceof Net) {
            net = (Net)sel;
            drivers.addAll(net.getDriver(m_fpTab.getNetlist()));
         } else if (sel instanceof AHBus) {
            AHBus bus = (AHBus)sel;
            // A bus contributes the drivers of each of its bits, and every item the iterator
            // yields is cast to Net.
            AHNetIter iter = bus.createNetBitIter();
            while (iter.hasNext()) {
               net = (Net)iter.next();
               drivers.addAll(net.getDriver(m_fpTab.getNetlist()));
            }
         }
      // The selection is replaced only when at least one driver was found, so an empty result
      // leaves the current selection as it is. A driver shared by two nets appears twice in the
      // list passed to replace.
      if (drivers.size() > 0)
         m_fpTab.getSelection().replace(drivers.iterator(), this);
   }
}
