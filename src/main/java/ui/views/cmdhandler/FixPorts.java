/*
 * Fixes or unfixes placed ports on the floorplan, acting on the selected ports or, when none are
 * selected, on every port of the design. getValidPorts narrows that set to placed, changeable
 * ports whose fixed state differs from the target. run applies the change through
 * PortSwigCommands, recomputes the valid set to count how many changed, and shows a two-line
 * summary in a small OK dialog. canRun, getCaption and run all read the current selection, so the
 * caption and the scope follow it.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.SelectionMgr;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.views.FloorplanTab;

public class FixPorts extends FloorplanCommandHandler
{
   public FixPorts(FloorplanTab tab, boolean fix) {
      super(tab);
      m_fix = fix;
   }
   
   @Override
   protected boolean canRun() {
      // Above 2000 signals the per-port check is skipped and the command is always enabled
      return m_projTab.getNetlist().getSignalTree().getFlatSignalCount() > 2000 || !getValidPorts(getChosenPorts()).isEmpty();
   }

   @Override
   public String getCaption() {
      // For example, fix mode with nothing selected gives "Fix All Ports", and unfix mode with a
      // selection gives "Unfix Ports".
      return (m_fix ? "Fix" : "Unfix")+(getSelectedPorts().isEmpty() ? " All " : " ")+"Ports";
   }

   @Override
   public void run() {
      boolean hasSelectedPorts = !getSelectedPorts().isEmpty();
      Collection<Signal> ports = getChosenPorts();
      // Only placed ports whose fixed state differs from the requested one are changed.
      // If none are left there is nothing to do and no message is shown.
      Collection<Signal> preValidPorts = getValidPorts(ports);
      if (preValidPorts.size() == 0) {
         return;
      }
      // The fix is run without a command transaction.
      PortSwigCommands.fixPorts(m_fpTab.getFloorplan(),preValidPorts,m_fix);
      Collection<Signal> postValidPorts = getValidPorts(ports);
      
      
      
      // The changed count is the valid set's size before minus its size after: with 10 selected
      // ports, 4 valid before and 1 still valid after, fix mode reads "3/10 selected ports were
      // fixed."
      String summary1 = (preValidPorts.size() - postValidPorts.size())+"/"+ports.size()+
            (hasSelectedPorts ? " selected " : " ")+"ports were "+(m_fix ? "fixed" : "unfixed")+".";
      // This second count spans every port of the design, not just the chosen ones.
      int placedOnlyCount = getPlacedNotFixedCount();
      String summary2 = getPlacedNotFixedCount()+"/"+getAllPorts().size()+
            (placedOnlyCount == 1 ? " port is " : " ports are ")+"placed but not fixed.";;
      JPanel message = new JPanel();
      message.setLayout(new BoxLayout(message, BoxLayout.Y_AXIS));
      message.add(new JLabel(summary1));
      message.add(new JLabel(summary2));
      Dialog dialog = new Dialog(message);
      dialog.showDialog();
   }

   @Override
   public String getHandlerName() {
      return "FixPorts";
   }
   
   private Collection<Signal> getSelectedPorts() {
      SelectionMgr selection = m_fpTab.getSelection();
      return selection.findObjects(Signal.class);
   }
   
   private Collection<Signal> getAllPorts() {
      Floorplan fp = m_fpTab.getFloorplan();
      SignalTree sigTree = fp.getNetlist().getSignalTree();
      return sigTree.getAllPorts();
   }
   
   private Collection<Signal> getChosenPorts() {
      Collection<Signal> signals = getSelectedPorts();
      if (signals.isEmpty()) {
         // Nothing selected: use every port of the design.
         signals = getAllPorts();
      }
      return signals;
   }
   
   private Collection<Signal> getValidPorts(Collection<Signal> ports) {
      // A HashSet sized to the input collects the result, so a port that appears twice is kept
      // once.
      Collection<Signal> validPorts = new HashSet<>(ports.size());
      Floorplan fp = m_fpTab.getFloorplan();
      ConstraintsHandler constrs = fp.getConstraintsHandler();
      for (Signal port : ports) {
         Terminal term = port.getTerminal();
         if (!constrs.isPlaced(term)) {
            continue; // Ignore the ports that aren't placed
         }
         if (constrs.isFixed(term) == m_fix) {
            continue; // Ignore the ports that are already fixed/unfixed
         }
         if (PackagePin.isReadOnly(fp, port)) {
            continue; // Ignore ports which shouldn't be changed
         }
         validPorts.add(port);
      }
      return validPorts;
   }
   
   /**
    * Counts ports across the whole design that are placed but not fixed; only the summary's second
    * line uses it.
    */
   private int getPlacedNotFixedCount() {
      int count = 0;
      Floorplan fp = m_fpTab.getFloorplan();
      ConstraintsHandler constrs = fp.getConstraintsHandler();
      for (Signal port : getAllPorts()) {
         Terminal term = port.getTerminal();
         if (constrs.isPlaced(term) && !constrs.isFixed(term)) {
            count++;                  
         }
      }
      return count;
   }
  
   /**
    * OK-only dialog that shows the prebuilt message panel as its info content, with no info text
    * and an empty action area.
    */
   private class Dialog extends BaseOptionsDialog 
   {
      private Component m_message;
     
      
      public Dialog(Component message) {
         super(FixPorts.this.m_fpTab.getMainWindow(), 1, BaseDialog.OptionType.OK_OPTION, "Fix/Unfix Ports Complete");
         m_message = message;
         init();
      }

      @Override
      protected String getInfoText() {
         return null;
      }

      @Override
      protected Component createInfoContent() {
         return m_message;
      }

      @Override
      protected Component createActionContent() {
         return new JComponent() {
         };
      }
      
      

   }
   
   /**
    * True to fix and false to unfix; it sets the caption, the dialog summary and which fixed state
    * getValidPorts treats as already done.
    */
   private boolean m_fix;

}
