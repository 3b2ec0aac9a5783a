/*
 * Confirms and applies a differential I/O pair between two ports or two buses, or reverses the
 * polarity of a pair that already exists. Both constructors feed initValues, which detects an
 * existing pair and orders the two ends. The Polarity panel shows those ends and offers a Swap
 * button only for new pairs. onOK walks the positive and negative members in lockstep in four
 * passes: it validates every pair, splits existing pairs when reversing, collects
 * shouldMakeDiffPair warnings for a WarningDialog, and then makes each pair. Those commands are
 * grouped whenever buses or a reversal are involved.
 */
package ui.dlg.signal;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.common.collection.StringVector;
import ui.data.device.diff.DiffPairType;
import ui.data.netlist.PortReader;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;

public class MakeDiffPairDialog extends BaseMsgDialog
{
   private static final String TITLE = "Make I/O Diff Pair";
   /**
    * Either the two Signal fields or the two SignalBus fields are filled, depending on which
    * constructor ran; isBus tells the modes apart by checking m_posBus alone.
    */
   private Signal m_posPort;
   private Signal m_negPort;
   private JLabel m_posLabel;
   private JLabel m_negLabel;
   private Project m_project;
   private ProjectTab m_projTab;
   private SignalBus m_posBus;
   private SignalBus m_negBus;
   /**
    * True when the positive end already has a pair partner. It switches the dialog from creating
    * to reversing, hides the Swap button, and makes onOK split each pair before remaking it.
    */
   private boolean m_reversePolarity;

   public MakeDiffPairDialog(ProjectTab tab, Signal pos, Signal neg)
   {
      super(tab.getTopLevelFrame(), TITLE);
      initValues(tab, pos, neg, null, null);
      init();
   }
   
   public MakeDiffPairDialog(ProjectTab tab, SignalBus pos, SignalBus neg)
   {
      super(tab.getTopLevelFrame(), TITLE);
      initValues(tab, null, null, pos, neg);
      init();
   }

   /**
    * When the given positive end already has a partner, the dialog enters reversal mode. If that
    * end is currently typed POS, the two arguments are exchanged so the current negative becomes
    * the new positive. For example, with P (POS) already paired with N and the dialog opened as
    * (P, N), it ends with positive N and negative P.
    */
   private void initValues(ProjectTab tab, Signal pos, Signal neg, SignalBus posBus, SignalBus negBus)
   {
      m_posPort = pos;
      m_negPort = neg;
      m_posBus = posBus;
      m_negBus = negBus;
      m_project = tab.getProject();
      m_projTab = tab;
      Signal curNeg;

      SignalTree sigTree = m_projTab.getNetlist().getSignalTree();
      if (null != m_posPort)
      {
         curNeg = sigTree.getDiffPairSignal(m_posPort);
         if (null != curNeg)
         {
            m_reversePolarity = true;
            if (sigTree.getDiffPairType(m_posPort).equals(DiffPairType.POS))
            {
               m_posPort = neg;
               m_negPort = pos;
            }
         }
      }
      else
      {
         SignalBus curNegBus = null;
         if (null != m_posBus)
            curNegBus = sigTree.getDiffPairPartner(m_posBus);
         if (null != curNegBus)
         {
            m_reversePolarity = true;
            // Buses are judged by the pair type of the first bit of the positive bus, so that bus
            // must have at least one bit here.
            if (sigTree.getDiffPairType(m_posBus.getBits().iterator().next()).equals(DiffPairType.POS))
            {
               m_posBus = negBus;
               m_negBus = posBus;
            }
         }
      }
   }
   
   @Override
   protected String getInfoText()
   {
      String msg, txt;
      // For example, a reversal on buses yields "Reverse polarity for existing Differential I/O
      // Pair buses".
      if (this.m_reversePolarity)
         txt = "Reverse polarity for existing Differential I/O Pair ";
      else
         txt = "Create a Differential I/O Pair from the following two ";
      
      msg = txt;
      if (isBus())
         msg = msg + "buses";
      else
         msg = msg + "ports";
      return msg;
   }
   
   private boolean isBus()
   {
      return m_posBus != null;
   }

   @Override
   protected Component createActionContent()
   {
      int gridy = 0;
      GridPanel gp = new GridPanel();
      JLabel label = gp.createLabel(0, gridy, "Positive end: ", false);
      m_posLabel = gp.createLabel(1, gridy, "", true);
      gridy++;
      label.setLabelFor(m_posLabel);

      label = gp.createLabel(0, gridy, "Negative end: ", false);
      m_negLabel = gp.createLabel(1, gridy, "", true);
      label.setLabelFor(m_negLabel);
      
      JPanel bp = new JPanel(new FlowLayout(FlowLayout.CENTER));
      HResourceUtils.ms_tipUseCaption = "Swap positive and negative differential ends of diff pair";
      HButton swapButton = new HButton("Swap", HIcon.REFRESH.getIcon(), PAResourceItoN.MakeDiffPairDialog_SWAP);
      // Swap is only offered for new pairs; in reversal mode the order set up in initValues is
      // kept. The listener is still attached, but the button cannot be reached.
      if (!m_reversePolarity)
         bp.add(swapButton);
      swapButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            swap();
         }
      });
      
      JPanel panel = new HPanel(new BorderLayout());
      panel.add(gp, BorderLayout.CENTER);
      panel.add(bp, BorderLayout.SOUTH);
      panel.setBorder(new HTitledBorder("Polarity"));

      // Runs only after both value labels exist, because updateLabels writes into them.
      updateLabels();
      
      return panel;
   }

   private void updateLabels()
   {
      String posName, negName;
      int STR_LENGTH = 50;
      
      if (isBus())
      {
         posName = Strings.expandString(m_posBus.getName(), STR_LENGTH);
         negName = Strings.expandString(m_negBus.getName(), STR_LENGTH);
         m_posLabel.setText(posName);
         m_negLabel.setText(negName);
         m_posLabel.setIcon(m_projTab.getIconForObject(m_posBus, true));
         m_negLabel.setIcon(m_projTab.getIconForObject(m_negBus, true));
      }
      else
      {
         posName = Strings.expandString(m_posPort.getName(), STR_LENGTH);
         negName = Strings.expandString(m_negPort.getName(), STR_LENGTH);
         m_posLabel.setText(posName);
         m_negLabel.setText(negName);
         m_posLabel.setIcon(m_projTab.getIconForObject(m_posPort, true));
         m_negLabel.setIcon(m_projTab.getIconForObject(m_negPort, true));
      }
   }

   /**
    * Exchanges the ends for whichever mode isBus reports, then refreshes the labels. The panel and
    * the later onOK passes both use the new order.
    */
   private void swap()
   {
      if (isBus())
      {
         SignalBus temp;
         temp = m_posBus;
         m_posBus = m_negBus;
         m_negBus = temp;
      }
      else
      {
         Signal temp;
         temp = m_posPort;
         m_posPort = m_negPort;
         m_negPort = temp;
      }
      updateLabels();
   }
   
   /**
    * A bus expands to its bits in the bus's own iteration order, so the n-th positive bit pairs
    * with the n-th negative bit; a single port gives a one-element list.
    */
   private Collection<Signal> getPosPorts()
   {
      ArrayList<Signal> ports = new ArrayList<Signal>();
      if (isBus())
         ports.addAll(m_posBus.getBits());
      else
         ports.add(m_posPort);
      return ports;
   }
   
   private Collection<Signal> getNegPorts()
   {
      ArrayList<Signal> ports = new ArrayList<Signal>();
      if (isBus())
         ports.addAll(m_negBus.getBits());
      else
         ports.add(m_negPort);
      return ports;
   }

   @Override
   public void onOK()
   {
      // The first pass only validates, so nothing changes unless every pair passes
      // canSplitDiffPair (reversal) or canMakeDiffPair (creation). The first failing pair stops
      // everything and shows only its first reason: as a warning for a split, as an error for a
      // make.
      SignalTree sigTree = m_projTab.getNetlist().getSignalTree();
      Iterator<Signal> negIt;
      
      PortReader r = new PortReader();
      // negIt advances once per positive member, so the negative side needs at least as many
      // members as the positive side; extra negative bits are ignored.
      negIt = getNegPorts().iterator();
      for (Signal pos : getPosPorts())
      {
         StringVector reasons = new StringVector();
         Signal neg = negIt.next();
         if (m_reversePolarity)
         {
            if (!r.canSplitDiffPair(sigTree, pos, neg, reasons))
            {
               HOptionPane.showMessageDialog(
                  this,
                  reasons.createIter().next(),
                  TITLE,
                  HOptionPane.WARNING_MESSAGE);
               return;
            }
         }
         else
         {
            boolean canMake;
            canMake = r.canMakeDiffPair(sigTree, pos, neg, reasons);
            if (!canMake)
            {
               HOptionPane.showMessageDialog(
                  this,
                  reasons.createIter().next(),
                  TITLE,
                  HOptionPane.ERROR_MESSAGE);
               return;
            }
         }
      }

      PortSwigCommands cmds = new PortSwigCommands();
      PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
      // Buses and reversals issue several commands, so they are wrapped in one command group. A
      // single new port pair issues only one makeDiffPair and stays ungrouped.
      if (isBus() || m_reversePolarity)
         cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
      
      negIt = getNegPorts().iterator();
      // In reversal mode every existing pair is split here, before warnings are gathered, which is
      // why the cancel path below has work to revert.
      for (Signal pos : getPosPorts())
      {
         Signal neg = negIt.next();
         if (m_reversePolarity)
            cmds.splitDiffPair(m_project, m_projTab.getDesign(), pos, neg);
      }
      
      List<String> warnings = new ArrayList<String>();
      negIt = getNegPorts().iterator();
      for (Signal pos : getPosPorts())
      {
         Signal neg = negIt.next();
         StringVector vec = new StringVector();
         // A true result means the pair has nothing to report; only on false are its messages
         // added to the list shown to the user.
         if (cmds.shouldMakeDiffPair(m_project, pos, neg, vec))
            continue;
         for (String msg : vec)
            warnings.add(msg);
      }
      if (!warnings.isEmpty())
      {
         WarningDialog dlg = new WarningDialog(warnings);
         dlg.showDialog();
         if (!dlg.isOK())
         {
            // The group is finished before the undo is issued, so the undo runs outside the open
            // group. When creating bus pairs nothing has executed yet, so only the group is
            // closed.
            if (isBus() || m_reversePolarity)
               CommandsProcessor.sharedInstance().finishCommandGroup();
            // only the split has been executed so far; revert it
            if (m_reversePolarity)
               CommandsProcessor.sharedInstance().execTclCommand("undo");
            return;
         }
      }
      
      // The final pass makes each pair in the same positive/negative order; when a group is open,
      // these commands join it after the splits.
      negIt = getNegPorts().iterator();
      for (Signal pos : getPosPorts())
      {
         Signal neg = negIt.next();
         cmds.makeDiffPair(m_project, m_projTab.getDesign(), pos, neg);
      }
      
      if (isBus() || m_reversePolarity)
         CommandsProcessor.sharedInstance().finishCommandGroup();
      
      // Reached only when every pair was made; each early return above skips it.
      super.onOK();
   }

   /**
    * Lists the collected warnings so the user can continue or stop; onOK reads isOK after
    * showDialog to decide whether to make the pairs.
    */
   private class WarningDialog extends BaseOptionsDialog
   {
      private List<String> m_warnings;

      public WarningDialog(List<String> warnings)
      {
         super(MakeDiffPairDialog.this, 2, "Warnings Found");
         
         m_warnings = warnings;
         createPanels();
      }

      @Override
      protected String getInfoText()
      {
         // With one warning this reads "1 problem was found. ..."; with three it reads "3 problems
         // were found. ...".
         return m_warnings.size() + " problem" + ((m_warnings.size() == 1) ? " was" : "s were") + " found. Click OK to continue diff pair creation.";
      }

      protected Component createActionContent()
      {
         JPanel panel = new JPanel(new BorderLayout());
         final String tip = "Make diff pair warning list";
         JList warningList = new HList(m_warnings.toArray(), PAResourceItoN.MakeDiffPairDialog_MAKE_DIFF_PAIR_WARNING_LIST);
         warningList.setCellRenderer(new StyledListCellRenderer()
            {
               public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
               {
                  // isSelected is forced to false so rows never paint as selected, and every row
                  // gets the small warning icon.
                  Component c = super.getListCellRendererComponent(list, value, index, false, cellHasFocus);
                  setIcon(HIcon.WARNING.getSmallIcon());
                  return c;
               }
            });
            
         panel.add(new JScrollPane(warningList));
         return panel;
      }
   }
}
