/*
 * Builds a tree table of signals from an iterator. initTable clears the model and adds a "Ports"
 * root folder, then places each signal under its parent row, creating any missing ancestor rows on
 * demand. Scalar signals hang under interface rows, and bus bits hang under bus rows, which in
 * turn hang under interface rows. Interface rows are built recursively up to the signal tree root,
 * which maps to the Ports folder. m_rows keeps the flat list of signals in iteration order and
 * backs getNumItems, getItemAt and the Ports folder's contents.
 */
package ui.dlg.device.view.floorplan.table;

import com.jidesoft.grid.AbstractExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.data.common.AbstractFolder;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.utils.jide.table.HTableUtils;
import ui.views.FloorplanTab;
import ui.views.signal.SignalTreePanel;
import ui.views.signal.SignalTreeRow;

public class SignalTreeTablePanel extends SignalTreePanel
{
   /**
    * Flat list of every signal passed to initTable, in iteration order, including bus bits that
    * addBusBitRow skips.
    */
   private ArrayList<Selectable> m_rows;
   /**
    * Set during field initialization, which runs after the superclass constructor, so m_projTab
    * must already be assigned by then.
    */
   private SignalTree m_sigTree = m_projTab.getNetlist().getSignalTree();

   public SignalTreeTablePanel(FloorplanTab fpTab)
   {
      super(fpTab);
      m_rows = new ArrayList<Selectable>(100);
   }


   /**
    * Rebuilds the whole tree from signalIter, which must yield Signal objects; any other type
    * fails the cast.
    */
   public void initTable(final AHNetlist netlist, final Iterator signalIter)
   {
      AbstractExpandable root = (AbstractExpandable)m_treeTableModel.getRoot();

      // Marks the root as adjusting for the whole bulk insert, so row additions can be batched
      // until it is cleared below.
      root.setAdjusting(true);

      // Clearing first keeps m_rows from accumulating across repeated initTable calls.
      m_rows.clear();
      addRootInterface();
      while (signalIter.hasNext()) {
         Selectable selectable = (Selectable)signalIter.next();
         // The row is placed in the tree before the signal is recorded in m_rows.
         addSignalRow((Signal)selectable);
         m_rows.add(selectable);
      }

      root.setAdjusting(false);

      // Columns are sized only after all rows exist, so the widths reflect the full content.
      HTableUtils.sizeAllColumns(m_treeTable);

      // Default view: only the first level expanded
      collapseAll();
      expandFirstLevel();
   }


   /**
    * Empties the model and the scalar folder cache, then adds the Ports folder as the single top
    * row; when the netlist has no signal tree, no root row is added.
    */
   private void addRootInterface()
   {
      m_treeTableModel.clear();
      m_scalarsFolders.clear();

      if (m_projTab.getNetlist().getSignalTree() != null) {

         m_rootFolder = new AbstractFolder() {
            {
               m_objType = RDISelectableType.PORTS;
               setName("Ports");
            }


            @SuppressWarnings("unchecked")
            public Collection<Signal> getObjects()
            {
               ArrayList<Signal> signals = new ArrayList<Signal>();
               for (Selectable signal : m_rows) {
                  signals.add((Signal)signal);
               }
               return signals;
            }


            // Delegates to getNumItems, so the folder count equals the size of m_rows.
            public int getCount()
            {
               return SignalTreeTablePanel.this.getNumItems();
            }
         };

         SignalTreeRow ifcRow = createRow(m_rootFolder);
         addRow(null, ifcRow);
      }
   }


   private void addSignalRow(final Signal signal)
   {
      // Bus bits go under their bus row, and every other signal goes under its interface row.
      if (signal.isBusBit()) {
         addBusBitRow(signal);
      } else {
         addScalarSignalRow(signal);
      }
   }


   private void addScalarSignalRow(final Signal signal)
   {
      // Looks up the parent interface row and creates it, with its ancestors, if it is missing; a
      // signal directly on the root lands under Ports.
      SignalInterface parent = signal.getParentInterface();
      SignalTreeRow parentRow = (SignalTreeRow)getRow(parent);
      if (parentRow == null) {
         parentRow = addInterfaceRow(parent);
      }

      SignalTreeRow signalRow = createRow(signal);
      addRow(parentRow, signalRow);
   }


   private void addBusBitRow(final Signal signal)
   {
      // Only SignalBusBit instances get a row; any other signal that reports isBusBit is silently
      // dropped.
      if (signal instanceof SignalBusBit) {
         SignalBusBit bit = (SignalBusBit)signal;

         SignalBus bus = bit.getBus();
         // The negative half of a differential pair is skipped, so only the positive bus gets bit
         // rows.
         if (m_projTab.getNetlist().getSignalTree().isNegDiffPair(bus)) {
            return;
         }

         SignalTreeRow parentRow = (SignalTreeRow)getRow(bus);
         if (parentRow == null) {
            addBusRow(bus);
            // addBusRow returns nothing, so the new bus row is fetched again by lookup.
            parentRow = (SignalTreeRow)getRow(bus);
         }
         SignalTreeRow signalRow = createRow(bit);
         addRow(parentRow, signalRow);
      }
   }


   private void addBusRow(final SignalBus bus)
   {
      SignalInterface parent = bus.getParentInterface();
      SignalTreeRow parentRow = (SignalTreeRow)getRow(parent);
      // The root check runs before the null check, so a bus placed directly on the root always
      // goes under the Ports folder.
      if (parent.equals(m_sigTree.getRoot())) {
         parentRow = (SignalTreeRow)getRow(m_rootFolder);
      } else if (parentRow == null) {
         parentRow = addInterfaceRow(parent);
      }
      SignalTreeRow busRow = createRow(bus);
      addRow(parentRow, busRow);
   }


   /**
    * Recursion ends at the root, which maps to Ports. Example: for interface B with a missing
    * parent A, A is first appended under Ports, then B is appended under A.
    */
   private SignalTreeRow addInterfaceRow(final SignalInterface ifc)
   {
      if (ifc.equals(m_sigTree.getRoot())) {
         return (SignalTreeRow)getRow(m_rootFolder);
      }

      SignalInterface parent = ifc.getParentInterface();
      SignalTreeRow parentRow = (SignalTreeRow)getRow(parent);
      if (parentRow == null) {
         parentRow = addInterfaceRow(parent);
      }

      // The insert index is the parent's current count of interface children; with two existing
      // interface children, the new row goes in at index 2.
      Integer position = getInterfaceChildren(parentRow).size();

      SignalTreeRow ifcRow = createRow(ifc);
      addRow(parentRow, ifcRow, position);

      return ifcRow;
   }


   @Override
   public int getNumItems()
   {
      return m_rows.size();
   }


   @Override
   public Selectable getItemAt(int index)
   {
      return m_rows.get(index);
   }
}
