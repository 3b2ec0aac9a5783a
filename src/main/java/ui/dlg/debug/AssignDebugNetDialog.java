package ui.dlg.debug;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.DebugCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.NetVector;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.views.ProjectTab;

/**
 * Modal dialog that connects the chosen nets and pins to one debug port or channel, swapping the
 * project selection while open and restoring it on close.
 */
public class AssignDebugNetDialog extends BaseMsgDialog implements HEventListener {
   /** Project tab for the dialog */
   private ProjectTab m_projTab;

   // host tree table for debug nets
   private DebugCoresTreePanel m_treeTablePanel;

   /**
    * Selectable being highlighted in the debug tree table.
    */
   private Selectable m_selected;

   /**
    * the selected nets in the Netlist Tabbed Panel or Netlist or schematic
    * Viewer.
    */
   private Collection<Selectable> m_selectedNets;

   /** Pins selected */
   private Collection<Selectable> m_selectedInstTerms;

   /** Whether the tree table was disabled, so it is re-enabled instead of reloaded. */
   private boolean m_isDisableTable;

   /**
    * Selection in the selection manager when the dialog is created.
    */
   private ArrayList<Selectable> m_saveSelection;

   /**
    * Text is rebuilt on every show from the current nets and pins.
    */
   private MultilineLabel m_description;

   /**
    * Default ctr.
    * 
    * @param tab
    *           ProjectTab passed in as owner.
    */
   public AssignDebugNetDialog (ProjectTab tab) {
      super(tab.getTopLevelFrame(), PACommandNames.ASSIGN_DEBUG_NET.getCaption(true));
      m_projTab = tab;
      m_isDisableTable = false;
      createPanels();
   }

   /**
    * Returns the description of the dialog for display in bold as an info label.
    * 
    * @return The dialog description text.
    */
   protected String getInfoText () {
      return "Assigns selected nets to a debug port. The debug port will be automatically resized "
         + "if needed.";
   }

   /**
    * Returns the component to display in the content area of the dialog just below the info label.
    * 
    * @return The dialog content area component.
    */
   protected Component createActionContent () {
      JPanel panel = getJPanel();
      JPanel descriptionPanel = new JPanel(new BorderLayout());
      descriptionPanel.add(Box.createVerticalStrut(6), BorderLayout.NORTH);
      m_description = new HMultilineLabel();
      descriptionPanel.add(m_description, BorderLayout.CENTER);
      panel.add(descriptionPanel, BorderLayout.NORTH);

      String tip = "Debug Cores Tree Table";
      m_treeTablePanel = new DebugCoresTreePanel(m_projTab, false, true,
         PAResourceAtoD.AssignDebugNetDialog_DEBUG_CORES_TREE_TABLE);
      m_treeTablePanel.setName("ChipscopeTreeTablePanel");
      m_treeTablePanel.setAutoExpand(true);
      m_treeTablePanel.setSingleSelection();

      panel.add(m_treeTablePanel, BorderLayout.CENTER);

      panel.setPreferredSize(SwingUtils.scaleSize(500, 350));

      return panel;
   }

   /**
    * For listening events if an appropriate one is found the dialog will change
    * properly.
    * 
    * @param event
    *           the event triggered.
    */
   @Override
   public void handleEvent (HEvent event) {
      int type = event.getType();
      switch (type) {
         // current selection changed
         case 7:
            // Event type 7 marks a selection change; the dialog keeps only a port or channel as
            // the target, so OK stays disabled for any other object.
            m_selected = m_projTab.getSelection().getActiveSelectedObject();
            // only allow debug port or debug channel selectables
            if (m_selected == null || (!(m_selected instanceof DebugPort) && !(m_selected instanceof DebugChannel))) {
               m_selected = null;     
            }
            updateButtons();
            break;
         default:
            break;
      } // end switch
   }

   /**
    * Sets the current nets and pin selectables as the specified collections.
    * 
    * @param nets
    *           the collection of the nets to assign.
    * @param instTerms
    *           the collection of the pins to assign.
    */
   public void setSelectables (Collection<Selectable> nets, Collection<Selectable> instTerms) {
      // Both collections must be set and non-null before showDialog, since _init and
      // checkPortSelected read their sizes.
      m_selectedNets = nets;
      m_selectedInstTerms = instTerms;
   }

   /**
    * Internal initialization before showing the dialog.
    */
   private void _init () {
      m_selected = null;
      ArrayList<Selectable> selectList = new ArrayList<Selectable>();
      // Clears the project selection (an empty list) so that picking a row in the tree is the only
      // thing that enables OK.
      updateSelection(selectList);
      // add the event listeners
      m_projTab.getSelection().addEventListener(this);
      updateButtons();

      String netMsg = "";
      if (m_selectedNets.size() > 1) {
         netMsg = (m_selectedNets.size() + " nets");
      } else if (m_selectedNets.size() == 1) {
         netMsg = "'" + m_projTab.getNetlist().getHierName((Net) m_selectedNets.iterator().next()) + "' net";
      }

      String pinMsg = "";
      if (m_selectedInstTerms.size() > 1) {
         pinMsg = (m_selectedInstTerms.size() + " pins");
      } else if (m_selectedInstTerms.size() == 1) {
         Selectable sel = m_selectedInstTerms.iterator().next();
         String str = "' pin";
         if (sel instanceof AHBusInstTerm) {
            str = "' bus pin";
         }
         // Bus pins are cast to AHElement like other pins; only the suffix text differs.
         pinMsg = "'"+ m_projTab.getNetlist().getHierName((AHElement)m_selectedInstTerms.iterator().next()) + str;
      }

      // The joining " and " appears only when both nets and pins are present; for example, 3 nets
      // and 1 pin gives "Select a debug port to connect 3 nets and 'a/b' pin.".
      String msg = "Select a debug port to connect " + netMsg + ((m_selectedInstTerms.size() > 0 && m_selectedNets
         .size() > 0) ? " and " : "")
         + pinMsg + ".";
      m_description.setText(msg);
   }

   /**
    * Saves the current selection and replaces it with the given objects.
    */
   protected void updateSelection (Collection<Selectable> objects) {
      SelectionMgr sel = m_projTab.getSelection();
      // save selection first
      m_saveSelection = new ArrayList<Selectable>(sel.getAllSelectedObjects());
      // Rules are turned off so the replace is applied exactly as given, then turned back on.
      sel.disableSelectionRules();
      sel.replace(objects.iterator(), this);
      sel.enableSelectionRules();
   }

   private void restoreSelection () {
      if (m_saveSelection != null) {
         SelectionMgr selection = m_projTab.getSelection();
         selection.disableSelectionRules();
         selection.replace(m_saveSelection.iterator(), this);
         selection.enableSelectionRules();
      }
      // Cleared so a second restore cannot reapply a stale selection.
      m_saveSelection = null;
   }

   /**
    * Update the buttons states.
    */
   private void updateButtons () {
      if (m_selected == null) {
         m_okButton.setEnabled(false);
      } else {
         m_okButton.setEnabled(true);
      }
   }

   /**
    * Cancels the dialog and restores the original selection.
    */
   public void onCancel () {
      m_projTab.getSelection().removeEventListener(this);
      m_treeTablePanel.disableTable();
      // The flag makes the next showDialog re-enable the table rather than reload it.
      m_isDisableTable = true;
      restoreSelection();
      super.onCancel();
      m_selected = null;
      m_selectedNets = null;
      m_selectedInstTerms = null;
   }

   public void onOK () {
      if (!checkPortSelected())
         return;

      // Read before restoreSelection replaces the selection, since afterwards the chosen debug
      // ports are gone.
      Collection<Selectable> debugports = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_PORT);
      m_projTab.getSelection().removeEventListener(this);
      restoreSelection();
      m_treeTablePanel.disableTable();
      m_isDisableTable = true;
      super.onOK();

      DebugCommands cmds = new DebugCommands();
      // All connect calls are grouped as one source command; the finally ensures it is closed even
      // if a connect call throws.
      CommandsProcessor.sharedInstance().startSourceCommand();

      ArrayList<Selectable> allSelected = new ArrayList<>();
      allSelected.addAll(m_selectedNets);
      allSelected.addAll(m_selectedInstTerms);
      
      try {
         if (m_selected instanceof DebugPort) {
            // In port mode every selected debug port receives the same nets and pins, not only
            // m_selected.
            for(Selectable sel : debugports) {
               cmds.connectDebugPort(m_projTab.getProject(), m_projTab.getDesign(),  (DebugPort) sel, allSelected);
            }
         } else if (m_selected instanceof DebugChannel) {
            cmds.connectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), (DebugChannel) m_selected, allSelected);
         }
      } finally {
         CommandsProcessor.sharedInstance().finishSourceCommand();
      }
      // Cleared after use so a later show needs setSelectables to be called again.
      m_selectedNets = null;
      m_selectedInstTerms = null;
      m_selected = null;
   }

   /**
    * check for number of nets and selected cores
    */
   private boolean checkPortSelected () {
      DebugPort port = null;
      DebugChannel chan = null;
      
      String netMsg = "";
      if (m_selectedNets.size() > 1) {
         netMsg = (m_selectedNets.size() + " nets");
      } else if (m_selectedNets.size() == 1) {
         Net net = (Net) m_selectedNets.iterator().next();
         netMsg = (m_projTab.getNetlist().getHierName(net) + " net");
      }

      String pinMsg = "";
      if (m_selectedInstTerms.size() > 1) {
         pinMsg = (m_selectedInstTerms.size() + " pins");
      } else if (m_selectedInstTerms.size() == 1) {
         Selectable sel = m_selectedInstTerms.iterator().next();
         if (sel instanceof AHBusInstTerm) {
            pinMsg = (m_projTab.getNetlist().getHierName((AHBusInstTerm)sel) + " bus pin");
         } else {
            pinMsg = (m_projTab.getNetlist().getHierName((AHInstTerm)sel) + " pin");
         }
      }

      
      // selectable should be a debug port or debug channel
      if (m_selected instanceof DebugPort) {
         port = (DebugPort) m_selected;
      } else if (m_selected instanceof DebugChannel) {
         chan = (DebugChannel) m_selected;
         port = chan.getDebugPort();
         int maxWidth = port.getPortSpec().getMaxWidth();
         // The vacant count is taken from the channel's index onward; only channels beyond those
         // vacant slots widen the port.
         int vacant = port.getVacantChannelCount(chan.getIndex());
         // For example, 5 items with 2 vacant slots need 3 more channels; with width 14 and a max
         // of 16 the check fails.
         int moreChannels = m_selectedNets.size() + m_selectedInstTerms.size() - vacant;
         // cannot exceed the port's maximum width
         if (moreChannels+port.getWidth() > port.getPortSpec().getMaxWidth()) {
            String msg = netMsg + ((m_selectedInstTerms.size() > 0 && m_selectedNets.size() > 0) ? " and " : "") + pinMsg + " cannot be connected to Debug Port "
                + port.getName() + " as " + moreChannels + " required channels exceeds maximum limit of " + maxWidth;
            HOptionPane.showMessageDialog(this, msg, PACommandNames.ASSIGN_DEBUG_NET.getCaption(true),
               JOptionPane.ERROR_MESSAGE);
            return false;
         }
      } 
      
      if (port != null) {
         int maxWidth = port.getPortSpec().getMaxWidth();
         // The second check applies to both modes: total occupied channels from index 0 plus new
         // items must fit the maximum.
         int occupied = port.getOccupiedChannelCount(0);
         // cannot exceed the port's maximum width
         if (m_selectedNets.size() + m_selectedInstTerms.size() + occupied > port.getPortSpec().getMaxWidth()) {
            String msg = netMsg + ((m_selectedInstTerms.size() > 0 && m_selectedNets.size() > 0) ? " and " : "") + pinMsg + " cannot be connected to Debug Port "
               + port.getName() + " due to limit of " + maxWidth + " channels for the Debug Port";
            HOptionPane.showMessageDialog(this, msg, PACommandNames.ASSIGN_DEBUG_NET.getCaption(true),
               JOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         NetVector netVec = new NetVector();
         InstTermVector pinVec = new InstTermVector();
         DebugCommands cmds = new DebugCommands();
         cmds.getNetsAndPins( m_selectedNets, netVec, pinVec);
         cmds.getNetsAndPins( m_selectedInstTerms, netVec, pinVec);
         
         DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr (m_projTab.getDesign().getNetlist());
         StringBuilder messages = new StringBuilder();
         // A true result means multi-driver issues were found; the user may still go ahead, and
         // only an answer other than OK (0) aborts.
         if (mgr.checkConnectionsForMultiDriver(port.getDebugCore(), port, netVec, pinVec, messages)) {
            String msg = messages.toString();
            msg += " OK to continue and assign to Debug Port?";
            if( HOptionPane.showConfirmDialog(this, msg, PACommandNames.ASSIGN_DEBUG_NET.getCaption(true),
               JOptionPane.OK_CANCEL_OPTION) != 0 ) {
               return false;
            }
         }
         return true;
      }
      // Reached when m_selected is neither a port nor a channel, so OK does nothing.
      return false;
   }

   /**
    * Show the dialog.
    */
   public void showDialog () {
      _init();
      // A table disabled by a previous close is re-enabled rather than loaded again.
      if (m_isDisableTable) {
         m_treeTablePanel.enableTable();
      } else {
         m_treeTablePanel.loadAll();
      }
      super.showDialog();
   }

   /**
    * Close the dialog.
    */
   public void closeDialog () {

      // Return values are discarded; these calls have no effect visible here before the dialog
      // closes.
      m_projTab.getDesign().getFloorplan();

      HTclEventBroker.sharedInstance();
      super.closeDialog();
   }

}
