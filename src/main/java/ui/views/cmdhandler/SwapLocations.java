/*
 * Swaps the location constraints of two selected objects of one kind: two sites, two placed
 * instances or two placed ports. canRun reads the active object's type and then checks the whole
 * selection of that type, and canShow simply repeats it. run walks the selection the same way. For
 * ports and instances it first asks the ConstraintsHandler whether the swap is allowed, showing
 * the returned reason in an error dialog if not. The swap itself runs through
 * PconstSwigCommands.swapLocations inside a non-cancellable, indeterminate progress dialog, one
 * helper per object kind.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.diff.DiffPairType;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;

public class SwapLocations extends FloorplanCommandHandler {
   public SwapLocations(FloorplanTab tab) {
      super(tab);
   }

   @Override
   public boolean canShow() {
      // The command is hidden whenever it cannot run.
      return canRun();
   }

   @Override
   protected boolean canRun() {
      SelectionMgr selection = m_projTab.getSelection();
      Selectable active = selection.getActiveSelectedObject();
      if (active == null) {
         return false;
      }
      ConstraintsHandler ch = m_fpTab.getFloorplan().getConstraintsHandler();
      SelectableType activeType = active.getObjectType();
      // Only these four active types can lead to a swap; everything else is refused.
      if (activeType.equals(RDISelectableType.INSTANCE) ||
          activeType.equals(RDISelectableType.PORT) ||
          activeType.equals(RDISelectableType.PACKAGE_PIN) ||
          activeType.equals(RDISelectableType.SITE)) {
         // check to see if the selected object is swappable
         if (activeType.equals(RDISelectableType.SITE)) {
            // Exactly two sites must be selected, their types must be the same object (compared
            // with !=), and each must carry at least one location constraint.
            Collection<Selectable> sites = selection.findObjects(RDISelectableType.SITE);
            if (sites.size() != 2) {
               return false;
            }
            Iterator<Selectable> iter = sites.iterator();
            Site site1 = (Site) iter.next();
            Site site2 = (Site) iter.next();
            if (site1.getType() != site2.getType()) {
               return false; // must be of the same sitetype
            }

            // both sites need to have loc constraints
            return (ch.getLocConstraintCount(site1) > 0 && ch.getLocConstraintCount(site2) > 0);
         }

         if (activeType.equals(RDISelectableType.PORT)) {
            // check if the selected ports are swappable
            Collection<Selectable> portCol = selection.findObjects(RDISelectableType.PORT);
            int portCount = 0;
            SignalTree sigTree = m_fpTab.getNetlist().getSignalTree();
            for (Selectable sel : portCol) {
               Signal sig = (Signal)sel;
               // Ports can only be swapped if already placed
               if (!ch.isPlaced(sig.getTerminal())) {
                  return false;
               }
               DiffPairType diffType = sigTree.getDiffPairType(sig);
               if (!diffType.equals(DiffPairType.NEG)) {
                  portCount++;
               }
            }
            if (portCount == 2) {
               return true;
            } else {
               return false;
            }
         } else {
            // Reached for both INSTANCE and PACKAGE_PIN active types; both are judged only by the
            // selected instances, of which there must be exactly two.
            Collection<Selectable> instCol = selection.findObjects(RDISelectableType.INSTANCE);
            if (instCol.size() != 2) {
               return false;
            }
            for (Selectable sel : instCol) {
               Instance inst = (Instance)sel;
               // Since && binds before ||, an instance is refused if it is neither
               // primitive/internal-empty nor a transparent macro, or if isInternalInternal is
               // true in any case.
               if (!inst.isPrimitiveOrInternalAndEmpty() && !inst.isTransparentMacro() || inst.isInternalInternal()) {
                  return false;
               }
               // Instances can only be swapped if already placed
               if (!ch.isPlaced(inst)) {
                  return false;
               }
            }
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected void run() {
      // A stale design aborts the command before any selection is read.
      if ( !m_fpTab.checkStaleDesign() )
         return;

      ConstraintsHandler ch = m_fpTab.getFloorplan().getConstraintsHandler();
      SelectionMgr selection = m_projTab.getSelection();
      Selectable active = selection.getActiveSelectedObject();
      if (active == null) {
         return;
      }
      SelectableType activeType = active.getObjectType();
      if (activeType.equals(RDISelectableType.SITE)) {
         // Takes the first two sites from the selection; canRun has already checked their count,
         // type and constraints.
         Collection<Selectable> sites = selection.findObjects(RDISelectableType.SITE);
         Iterator<Selectable> iter = sites.iterator();
         Site site1 = (Site)iter.next();
         Site site2 = (Site)iter.next();
         swapSites(site1, site2);
      } else if (activeType.equals(RDISelectableType.PORT)) {
         SignalTree sigTree = m_fpTab.getNetlist().getSignalTree();
         Collection<Selectable> portCol = selection.findObjects(RDISelectableType.PORT);
         Signal sig1 = null;
         Signal sig2 = null;

         // Keeps the first non-NEG port in sig1 and the last in sig2; canRun ensures there are
         // exactly two, so both end up set.
         for (Selectable sel : portCol) {
            DiffPairType diffType = sigTree.getDiffPairType((Signal)sel);
            if (!diffType.equals(DiffPairType.NEG)) {
               if (sig1 == null) {
                  sig1 = (Signal)sel;
               } else {
                  sig2 = (Signal)sel;
               }
            }
         }
         if (sig1 != null && sig2 != null) {
            ArrayList<Site> sites = new ArrayList<Site>();;
            // canSwapPorts fills reason when it refuses, and that text becomes the error dialog's
            // message.
            StringBuilder reason = new StringBuilder();
            if (ch.canSwapPorts(sig1, sig2, reason, sites)) {
               ArrayList<Signal> sigs = new ArrayList<Signal>();
               sigs.add(sig1);
               sigs.add(sig2);
               swapPorts(sigs);
            } else {
               HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), 
                                             reason.toString(), 
                                             "Swap Location", 
                                             JOptionPane.ERROR_MESSAGE);
            }

         }
      } else {
         // Serves both INSTANCE and PACKAGE_PIN active types, taking the first two selected
         // instances.
         Collection<Selectable> instCol = selection.findObjects(RDISelectableType.INSTANCE);
         Iterator<Selectable> iter = instCol.iterator();
         Instance inst1 = (Instance)iter.next();
         Instance inst2 = (Instance)iter.next();
         Instance parentMacro = null;;
         // An instance inside a transparent macro is replaced by that macro ancestor, so the whole
         // macro is checked and swapped.
         if ((parentMacro = m_fpTab.getNetlist().getTransparentMacroAncestor(inst1)) != null) {
            inst1 = parentMacro;
         }
         if ((parentMacro = m_fpTab.getNetlist().getTransparentMacroAncestor(inst2)) != null) {
            inst2 = parentMacro;
         }
         StringBuilder reason = new StringBuilder();
         ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
         // On refusal, canSwapInstances leaves its explanation in reason, which is shown to the
         // user.
         if (ch.canSwapInstances(inst1, inst2, reason, locs)) {
            ArrayList<Instance> instances = new ArrayList<Instance>();
            instances.add(inst1);
            instances.add(inst2);
            swapInstances(instances);
         } else {
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), 
                                          reason.toString(), 
                                          "Swap Location", 
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   /**
    * Runs the site swap on the current design as a long task; the progress bar is indeterminate,
    * cannot be cancelled, is not shown immediately, and endTask does nothing afterwards.
    */
   private void swapSites(final Site site1, final Site site2) {
      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(),
            new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Swap locations";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Swap LOC constraints found in sites...";
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

       @Override
       public boolean isIndeterminate() {
           return true;
       }

         @Override
         public void runTask() throws CommandFailedException {
            PconstSwigCommands cmds = new PconstSwigCommands();
            cmds.swapLocations(m_fpTab.getDesign(), site1, site2);
         }

         @Override
         public void endTask(int state) {
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }

      });
      dlg.startLongTask();
   }

   /**
    * The collection is built in run with exactly two entries, in the order added; runTask takes
    * them in that order.
    */
   private void swapInstances(final Collection<Instance> instances) {
      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(),
            new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Swap locations";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Swap LOC constraints for instances...";
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

       @Override
       public boolean isIndeterminate() {
           return true;
       }

         @Override
         public void runTask() throws CommandFailedException {
            PconstSwigCommands cmds = new PconstSwigCommands();
            Iterator<Instance> iter = instances.iterator();
            Instance inst1 = iter.next();
            Instance inst2 = iter.next();
            cmds.swapLocations(m_fpTab.getDesign(), inst1, inst2);
         }

         @Override
         public void endTask(int state) {
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }

      });
      dlg.startLongTask();
   }

   /**
    * Same long-task setup as the other swaps; the two signals come from the list built in run, in
    * the order added.
    */
   private void swapPorts(final Collection<Signal> sigs) {
      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(),
            new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Swap locations";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Swap LOC constraints for ports...";
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

       @Override
       public boolean isIndeterminate() {
           return true;
       }

         @Override
         public void runTask() throws CommandFailedException {
            Iterator<Signal> iter = sigs.iterator();
            Signal sig1 = iter.next();
            Signal sig2 = iter.next();
            PconstSwigCommands pcmd = new PconstSwigCommands();
            pcmd.swapLocations(m_fpTab.getDesign(), sig1, sig2);
         }

         @Override
         public void endTask(int state) {
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }

      });
      dlg.startLongTask();
   }

   @Override
   public String getHandlerName() {
      return "SwapLocations";
   }
}
