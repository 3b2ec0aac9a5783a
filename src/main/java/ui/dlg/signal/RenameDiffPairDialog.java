package ui.dlg.signal;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Allows to rename negative side of differential pair signal.
 * 
 */
public class RenameDiffPairDialog extends BaseMsgDialog {

   /** Tab for the floorplan passed in */
   private FloorplanTab m_fpTab;

   /** Port of interest */
   private Selectable m_port;
   
   /** Name of new port */
   private HTextField m_newNameTF;

   public RenameDiffPairDialog(FloorplanTab fpTab, Selectable port) {
      super(fpTab.getTopLevelFrame(), "Rename Diff-Pair");
      
      m_port = port;
      m_fpTab = fpTab;
      
      // The dialog only handles scalar signals or buses; getNSide assumes one of these two kinds.
      if(!(port instanceof Signal || port instanceof SignalBus)) {
         HDebugUtils.throwIllegalArgumentException("port arg must be either Signal or SignalBus object", true);
         return;
      }
      // Rejects ports that are not the P side of a differential pair, since getSuggestedNSideName
      // dereferences the N side without a null check.
      if(getNSide() == null) {
         HDebugUtils.throwIllegalArgumentException("port is expected to be P-side of diff pair", true);
         return;
      }
      
      createPanels();
      
      // Set dialog size
      setPreferredSize(SwingUtils.scaleSize(450, 200));
   }

   @Override
   protected String getInfoText() {
      return "The positive end of this differential pair was renamed '" + m_port.getName() + "'.\n" +
             "Click 'OK' to change the name of the negative end.";
   }

   @Override
   protected Component createActionContent() {
      GridPanel gp = new GridPanel();

      m_newNameTF = gp.createTextField(0, 0,
            "Negative side name",
            getSuggestedNSideName(), 
            PAResourceQtoS.RenameDiffPairDialog_NEGATIVE_SIDE_NAME, true, true);

      return gp; 
   }

   @Override
   public void onOK() {
      // check that name is valid before closing dialog
      String name = m_newNameTF.getText();
      if (Strings.isValid(name)) {
         // Execute comand only if name is different than existing name.
         if (!name.toLowerCase().equals(getNSide().getName().toLowerCase())) {
            // Execute command later - after current dialog is closed. Execute by getting signal object from object we refer to
            // and passing signal to command - so command is applied to the same interface
            SwingUtilities.invokeLater(()-> {
               Selectable s = getNSide();
               // For a bus, the command gets its first bit so that it applies to the same
               // interface as the bus.
               Signal signal = (s instanceof Signal ? (Signal)s : ((SignalBus)s).createBitIter().next());  
               List<Signal> sigArg = Collections.singletonList(signal);
               PortSwigCommands cmds = new PortSwigCommands();
               // If the command fails, reopen this dialog to allow user to edit the name
               if (!cmds.setSignalName(m_fpTab.getProject(), m_fpTab.getDesign(), name, sigArg)) {
                  // Deferred again so the new dialog opens after the failed command has finished,
                  // with the same P-side port.
                  SwingUtilities.invokeLater(() -> new RenameDiffPairDialog(m_fpTab, m_port).showDialog());
               }
               
            });
         }
         
         // Close dialog - call parent onOk().  
         super.onOK();
      }
   }

   /**
    * Returns N-side of diff pair while m_port is expected to be P side
    *
    */
   private Selectable getNSide() {
      SignalTree sigTree = m_fpTab.getNetlist().getSignalTree();
      if(m_port instanceof Signal) {
         Signal nSide = sigTree.getDiffPairSignal((Signal) m_port); 
         // A partner that is itself the positive end means m_port is the N side, so null is
         // returned.
         if(nSide != null && !sigTree.isPositiveEnd(nSide))
            return nSide;
      }
      else {
         assert(m_port instanceof SignalBus);
         SignalBus nSide = sigTree.getDiffPairPartner((SignalBus) m_port);
         if(nSide != null && sigTree.isNegDiffPair(nSide))
            return nSide;
      }
      
      return null;
   }

   private String getStringsThatDiffersByN(String pside, String nside) {
      // Applies only when the N name carries "_n" and the P name has no "_p" to swap; for example
      // P "CLK" with N "CLK_N" gives "CLK_N".
      if(nside.toLowerCase().contains("_n") && !pside.toLowerCase().contains("_p")) {
         return pside + "_N";
      }
      return null;
   }

   /**
    * Suggests a name for the negative side derived from the positive side name.
    */
   private String getSuggestedNSideName() {
      String pside = m_port.getName();
      String nside = getNSide().getName();
      
      String s;
      
      // algorithm #1.  Look for _N within n-side.   
      if ((s = getStringsThatDiffersByN(pside, nside)) != null) {
         return s;
      }
      
      //algorithm 2.  Look for strings that differ by P in p-side and N in N-side
      // This code uses the last occurrence of char 'p' in the pside and 'n' in the nside,
      // and starts from that point going both directions in each string until it finds
      // characters that don't match.
      
      int pPivot = pside.toLowerCase().lastIndexOf('p');
      int nPivot = nside.toLowerCase().lastIndexOf('n');
      // Without a 'p' in the P name or an 'n' in the N name there is no pivot, so the current N
      // name is kept.
      if (pPivot == -1 || nPivot == -1) return nside;

      //Go right to left looking for matching characters
      int matchStart = pPivot;
      // Walks backwards from both pivots while the characters match, ignoring case; matchStart
      // ends at the leftmost matching index.
      for (int i = pPivot - 1, j = nPivot - 1; i >= 0 && j >= 0; i--, j--) {
         if (Character.toLowerCase(pside.charAt(i)) != Character.toLowerCase(nside.charAt(j))) break;
         matchStart = i;
      }
      
      //Look for matching characters left to right
      int matchEnd = pPivot;
      for (int i = pPivot + 1, j = nPivot + 1; i < pside.length() && j < nside.length(); i++, j++) {
         if (Character.toLowerCase(pside.charAt(i)) != Character.toLowerCase(nside.charAt(j))) break;
         matchEnd = i;
      }

      //If there are common characters, we'll substitute the P/N found
      if (matchEnd - matchStart > 0) {
         // The case of the replacement follows the case of the P-side pivot character.
         char replacementChar = (pside.charAt(pPivot) == 'p') ? 'n' : 'N';
         String result = pside.substring(0, pPivot) + replacementChar;
         if (pPivot + 1 < pside.length()) result += pside.substring(pPivot + 1);
         return result;
      }
      
      // Default behavior - put the complete negative side
      return nside;
   }  
  
}
