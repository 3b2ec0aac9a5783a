/*
 * Shows a floorplan's signals in a Swing internal frame that holds two panels: a grouped tree
 * table and a flat table. The panels sit in a CardLayout, and the "groupbytype" toolbar toggle
 * chooses which one is visible. The constructor builds the banner overlay, then both panels, then
 * the toolbar. It then registers this frame with the project, floorplan, selection, the shared Tcl
 * event broker and the command processor, and cleanup removes those registrations. Signal and bus
 * Tcl events are applied to both panels so they stay in step whichever is visible, while interface
 * events reach only the tree panel. Netlist and signals updates disable and clear the panels
 * beforehand; afterwards the panels are re-enabled either directly or once Tcl sourcing or an
 * endgroup command finishes.
 */
package ui.views.signal;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.mig.MigIOPlanningTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * Acts as four listeners: HEventListener for project, floorplan and selection events,
 * HTclEventListener for broker events, ActionListener for toolbar actions, and CommandListener for
 * command start and finish notices.
 */
public class SignalsView extends HInternalFrame
   implements HEventListener, HTclEventListener, ActionListener,
      CommandsProcessor.CommandListener {
   /**
    * Card names that register and show the two panels in m_mainPanel; the same strings must be
    * used in both the add and the show calls.
    */
   private static String TABLE = "table";
   private static String TREE_TABLE = "treetable";

   private FloorplanTab m_fpTab;
   
   private CardLayout m_cardLayout;
   private JPanel m_mainPanel;
   private SignalTablePanel m_tablePanel;
   private SignalTreePanel m_treeTablePanel;
   private HDefaultOverlayable m_overlay;
   /**
    * Backs the autoscroll checkbox in the settings popup; its selected state drives autoExpand and
    * scrolling in both panels.
    */
   private SwingUtils.AutoscrollAction m_autoScroll;
   
   public SignalsView(FloorplanTab fpTab) {
      super(PAViews.PORTS, fpTab);

      // Fails at once because the panels, the toolbar and the listener registrations below all
      // call getFloorplan().
      if (fpTab.getFloorplan() == null) {
         throw new IllegalStateException("SignalsView needs a Floorplan");
      }

      m_fpTab = fpTab;
      setLayout(new BorderLayout());

      m_cardLayout = new CardLayout();
      m_mainPanel = new JPanel(m_cardLayout);
      add(m_mainPanel);
       
      // The banner must exist before createToolbar, which may call updateOverlay on m_overlay. The
      // panels must exist before the toolbar, because the search button binds to both of them.
      createBannerComponent();
      
      createPanels();

      m_mainPanel.add(m_treeTablePanel, TREE_TABLE);
      m_mainPanel.add(m_tablePanel, TABLE);   
      // The tree table is shown first, which matches the groupbytype toggle being created selected
      // (true) in createToolbar.
      m_cardLayout.show(m_mainPanel, TREE_TABLE);

      HToolBar bar = createToolbar(); 
      // createToolbar calls setOrientation(1) partway through, so the orientation is set again
      // here before the bar is placed.
      bar.setOrientation(0);
      add(bar, BorderLayout.NORTH);
      
      m_fpTab.getProject().addEventListener(this);
      m_fpTab.getFloorplan().addEventListener(this);
      m_fpTab.getSelection().addEventListener(this);
      
      // Design-level signal events, project-level part and netlist events, and floorplan-level LOC
      // constraint and modify events all arrive in handleTclEvent; removeAllListeners in cleanup
      // drops every one of them.
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.SIGNAL_ADD, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_DELETE, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_BUS_ADD, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_BUS_DELETE, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_BUS_BIT_DELETE, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_HIERARCHY_CHANGED, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_INTERFACE_ADD, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_INTERFACE_DELETE, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_INTERFACE_MODIFY, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.PART_MODIFIED, m_fpTab.getProject(), this);
      broker.addListener(RDITclEventType.NETLIST_UPDATE, m_fpTab.getProject(), this);
      broker.addListener(RDITclEventType.SIGNALS_UPDATE, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_RENAME, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.SIGNAL_BUS_RENAME, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_fpTab.getFloorplan(), this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_fpTab.getFloorplan(), this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_fpTab.getFloorplan(), this);
      broker.addListener(RDITclEventType.SIGNAL_MODIFY, m_fpTab.getDesign(), this);
      broker.addListener(RDITclEventType.FLOORPLAN_MODIFY,m_fpTab.getFloorplan(), this);
      
      CommandsProcessor.sharedInstance().registerCommandListener(this);
      
      String tip = "Memory Byte Planner";
   }
   
   /**
    * Builds both panels and sets which columns are visible. Whether a saved column preference
    * exists is read before loadAll fills the panel. Without a preference, the default hidden
    * columns are hidden; with one, the saved preference is reloaded. The tree panel starts with
    * autoExpand on, matching the autoscroll default of true.
    */
   private void createPanels() {
      m_treeTablePanel = new SignalTreePanel(m_fpTab);
      HTreeTable treeTable = m_treeTablePanel.getTreeTable();
      boolean treeHasPref = treeTable.hasTableColumnPreference();
      m_treeTablePanel.loadAll();
      m_treeTablePanel.setAutoExpand(true);
      
      if (!treeHasPref) {
         TableColumnChooser.hideColumns(treeTable, treeTable.getDefaultHiddenColumns());
      } else {
         treeTable.getTableColumnPreferenceKeeper().loadTableColumnPreference();
      }
      
      m_tablePanel = new SignalTablePanel(m_fpTab);      
      HTable table = m_tablePanel.getTable();
      boolean tableHasPref = table.hasTableColumnPreference();
      m_tablePanel.loadAll();
      
      if (!tableHasPref) {
         TableColumnChooser.hideColumns(table, table.getDefaultHiddenColumns());
      } else {
         table.getTableColumnPreferenceKeeper().loadTableColumnPreference();
      }
   }
   
   /**
    * Runs on PART_MODIFIED so that both panels update their columns.
    */
   private void resetBoardColumns() {
      m_tablePanel.updateColumns();
      m_treeTablePanel.updateColumns();
   }
   
   /**
    * Builds buttons whose action commands come back to actionPerformed. updateToolbar runs last
    * because expand and collapse depend on the groupbytype button, and every button must exist
    * before that check.
    */
   private HToolBar createToolbar() {
      m_toolBar = new HToolBar(PAViews.PORTS, this, m_baseTab);

      JideButton searchButton = 
         AbstractSearchablePanel.createSearchButton(m_treeTablePanel, 
            m_toolBar, this, "_signal_view");

      // A single search button serves both panels: it is created for the tree panel, and the flat
      // table panel is then registered with it.
      AbstractSearchablePanel.registerSearchPanel(searchButton, m_tablePanel);

      String tip = "Collapse All";
      m_toolBar.createShortcutButton("collapse_all", tip,
         PAResourceQtoS.SignalsView_COLLAPSE_ALL, this, this, "_signals_view");
      
      tip = "Expand All";
      m_toolBar.createShortcutButton("expand_all", tip,
         PAResourceQtoS.SignalsView_EXPAND_ALL, this, this, "_signals_view");

      tip = "Group by Interface and Bus";
      m_toolBar.createShortcutBooleanButton("groupbytype", tip,
                                               PAResourceQtoS.SignalsView_GROUP_BY_INTERFACE_AND_BUS, true, this, this,
                                               "_signals_view");

      tip = "Create";
      // When CREATE_PORTS can show, a split combo offers both create commands; otherwise only the
      // interface command gets a button.
      if (m_fpTab.findCommand(PACommandNames.CREATE_PORTS).canShow()) {
         ArrayList<CommandName> cmds = new ArrayList<CommandName>();
         cmds.add(PACommandNames.CREATE_PORTS);      
         cmds.add(PACommandNames.CREATE_PORT_INTERFACE);      

         m_toolBar.createSplitComboButton(tip,
            HIcon.ADD, tip, PAResourceQtoS.SignalsView_CREATE, cmds, false);
      } else {
         m_toolBar.createCommandButton(PACommandNames.CREATE_PORT_INTERFACE,
            this, "_signals_view");
      }
            
      m_toolBar.createCommandButton(PACommandNames.SCHEMATIC,
         this, "_signals_view");

      m_toolBar
         .createShortcutAutoscrollBooleanButton(true, this, this,
            "_signals_view");

      tip = "Fix All Ports";
      m_toolBar.setOrientation(1);

      // The planner link appears only for MIG designs while the mig.disablePhyDetection parameter
      // is false; in every other case the banner overlay is hidden.
      if (PortSwigCommands.isMigDesign(m_fpTab.getFloorplan()) &&
          !ParamMgr.sharedInstance().getValueAsBool("mig.disablePhyDetection")) {
        JPanel container = new JPanel() {};
        container.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

        // The isEverestAll result chooses between the advanced I/O planner label and resource and
        // the byte planner ones. Both links run a MigPinPlanningButton action.
        boolean isNibblePlanner = m_fpTab.getFloorplan().getDeviceInfo()
           .getArch().isEverestAll();
        
        tip = "This design has memory controller/advanced io wizard instances.";
        tip = "This design has memory controller instances.";
        String msg = isNibblePlanner ? "This design has memory controller/advanced io wizard instances." :
           "This design has memory controller instances.";
        HLabel label = new HLabel(msg);
        container.add(label);

        tip = "Open Advanced I/O Planner";
        tip = "Open Byte Planner";
        msg = isNibblePlanner ? "Open Advanced I/O Planner" :
                                                                                     "Open Byte Planner";
        HResource resource = isNibblePlanner ?
                    PAResourceQtoS.SignalsView_OPEN_ADVANCED_IO_PLANNER :
                    PAResourceQtoS.SignalsView_OPEN_BYTE_PLANNER;

        HHyperLinkButton button = new HHyperLinkButton(msg,
           new MigPinPlanningButton(), resource);
        container.add(button);
        m_toolBar.getFirstCommandBar().add(container);
      } else {
         updateOverlay(false);
      }

      
      // Forwards the checkbox's action events to this frame's actionPerformed, which dispatches on
      // the command string.
      m_autoScroll = new SwingUtils.AutoscrollAction() {
         public void actionPerformed(ActionEvent e) {
            SignalsView.this.actionPerformed(e);
         }
      };
      
      tip = "Check box";
      // The stock autoscroll toolbar button is hidden. A checkbox in the settings popup takes its
      // place, backed by m_autoScroll.
      m_toolBar.getButton("autoscroll_to_selection").setVisible(false);
      ArrayList<HCheckBox> checkBoxes = new ArrayList<HCheckBox>();
      checkBoxes.add(new HCheckBox(m_autoScroll, PAResourceQtoS.SignalsView_CHECK_BOX));      
      m_toolBar.createSettingsToggleButtonWithPopup(checkBoxes);
      
      // sets the enabled state of expand and collapse from groupbytype
      updateToolbar();
         
      return m_toolBar;
   }

   /**
    * Expand and collapse only mean something for the tree view, so they are enabled only while
    * groupbytype is selected. For example, toggling it off shows the flat table and disables both
    * buttons.
    */
   @Override
   public void updateToolbar() {
      AbstractButton b = m_toolBar.getButton("groupbytype");
      boolean selected = b.isSelected();
      m_toolBar.enableButton("expand_all", selected);
      m_toolBar.enableButton("collapse_all", selected);
      
      m_toolBar.updateToolbar();
      super.updateToolbar();
   }
      
   @Override
   public void actionPerformed(ActionEvent e) {
      // Tree expansion and card switching are deferred with invokeLater, while the autoscroll case
      // runs immediately on the calling thread.
      switch (e.getActionCommand()) {
         case "expand_all": 
            SwingUtilities.invokeLater(() -> m_treeTablePanel.expandAll());
            break;
         case "collapse_all": 
            SwingUtilities.invokeLater(() -> {
               // Collapsing everything and then expanding the first level leaves the top-level
               // groups visible instead of a single root.
               m_treeTablePanel.collapseAll();
               m_treeTablePanel.expandFirstLevel();
            });
            break;
         case "groupbytype": 
            SwingUtilities.invokeLater(() -> {
               AbstractButton b = m_toolBar.getButton("groupbytype");
               // Reads the toggle's current state instead of tracking it separately, so the
               // visible card always matches the button.
               m_cardLayout.show(m_mainPanel, b.isSelected() ? TREE_TABLE : TABLE);
               updateToolbar();
            });
            break;
         case "autoscroll_to_selection":
            // Both panels get the same autoExpand value, so switching cards keeps the same
            // behaviour.
            boolean shouldAutoScroll = m_autoScroll.isSelected(); 
            m_treeTablePanel.setAutoExpand(shouldAutoScroll);
            m_tablePanel.setAutoExpand(shouldAutoScroll);
            if (shouldAutoScroll) { // turning on; otherwise just sets autoExpand
               SelectionMgr selection = m_fpTab.getSelection();
               m_treeTablePanel.scrollToSelection(selection);
               m_tablePanel.scrollToSelection(selection);
            }
            break;
      }
   }
   
   @Override
   public void handleEvent(final HEvent event) {
      int type = event.getType();

      // Event type 7 refreshes the toolbar and repaints; types 80 and 81 only repaint; every other
      // type is ignored.
      switch (type) {
         case 7: {
            updateToolbar();
            repaint();
            break;
         }
         case 80: 
         case 81: {
            repaint();
            break;
         }
      }  
   }
   
   @Override
   public void handleTclEvent(HTclEvent event) {
      // Events for any design other than the project's current design are dropped, including
      // netlist before and after notices.
      if (!m_fpTab.getDesign().equals(m_fpTab.getProject().getCurrentDesign())) {
         return;
      }
      
      // Structural events change the panel models directly, while display-only changes just set
      // this flag for the repaint at the end.
      boolean isRepaint = false;
      
      RDITclEventType type = (RDITclEventType) event.getType();
      if (type == RDITclEventType.LOC_CONSTRAINT_ADD ||
            type == RDITclEventType.LOC_CONSTRAINT_REMOVE || 
            type == RDITclEventType.LOC_CONSTRAINT_MODIFY ||
            type == RDITclEventType.SIGNAL_INTERFACE_MODIFY) {
         
         isRepaint = true;
      } else if (type == RDITclEventType.SIGNAL_MODIFY) {
         // When the event carries a zero data pointer, no signal is wrapped and the differential
         // cleanup is skipped, but a repaint still follows.
         if (event.getDataCPtr() != 0) {
            removeNegPairSignalForDifferentialIoStandard(new Signal(event.getDataCPtr()));
         }
         
         isRepaint = true;
      } else if (type == RDITclEventType.SIGNAL_ADD) {
         long sigPtr = event.getDataCPtr();
         Signal signal = new Signal(sigPtr);
         m_treeTablePanel.addSignal(signal);
         m_tablePanel.addSignal(signal);
      } else if (type == RDITclEventType.SIGNAL_DELETE) {
         // Deletions arrive as a vector, and each signal in it is removed from both panels.
         SignalVector vec = new SignalVector(event.getDataCPtr());
         for (SignalIter iter = vec.createIter(); iter.hasNext();) {
            Signal signal = iter.next();
            m_treeTablePanel.removeSignal(signal);
            m_tablePanel.removeSignal(signal);
         }
      } else if (type == RDITclEventType.SIGNAL_BUS_ADD) {
         long sigPtr = event.getDataCPtr();
         SignalBus bus = new SignalBus(sigPtr);
         m_treeTablePanel.addBus(bus);
         m_tablePanel.addBus(bus);
      } else if (type == RDITclEventType.SIGNAL_BUS_BIT_DELETE) {
         // Deleting one bit removes the whole owning bus from both panels, not just that bit.
         long sigPtr = event.getDataCPtr();
         SignalBusBit signal = new SignalBusBit(sigPtr);
         m_treeTablePanel.removeBus(signal.getBus());
         m_tablePanel.removeBus(signal.getBus());
      } else if (type == RDITclEventType.SIGNAL_BUS_DELETE) {
         SignalBusVector vec = new SignalBusVector(event.getDataCPtr());
         for (SignalBusIter iter = vec.createIter(); iter.hasNext();) {
            SignalBus bus = iter.next();
            m_treeTablePanel.removeBus(bus);
            m_tablePanel.removeBus(bus);
         }
      } else if (type == RDITclEventType.SIGNAL_HIERARCHY_CHANGED) {
         // The tree panel updates its hierarchy in place while the flat table reloads completely;
         // the elapsed time is logged through yak.
         long startTime = HTimeUtils.now();
         m_treeTablePanel.hierarchyChanged();
         m_tablePanel.loadAll();
         isRepaint = true;
         
         HSystem.yak("signals view floorplan_modify handler:" + (HTimeUtils.now() - startTime));
      } else if (type == RDITclEventType.SIGNAL_INTERFACE_ADD) {
         long sigPtr = event.getDataCPtr();
         SignalInterface ifc = new SignalInterface(sigPtr);
         m_treeTablePanel.addInterface(ifc);
         // Interfaces are added only to the tree panel, and its column widths are refitted
         // afterwards to fit the new rows.
         HTableUtils.fitColumnWidthsToData(m_treeTablePanel.getTable());
         isRepaint = true;
      } else if (type == RDITclEventType.SIGNAL_INTERFACE_DELETE) {
         long sigPtr = event.getDataCPtr();
         SignalInterface ifc = new SignalInterface(sigPtr);
         m_treeTablePanel.removeInterface(ifc);

         isRepaint = true;
      } else if (type == RDITclEventType.NETLIST_UPDATE || type == RDITclEventType.SIGNALS_UPDATE) {
         // Before the update, the row count comes from the model unwrapped from JIDE's wrappers;
         // if it has rows, the tree is disabled and both panels are cleared. After the update, the
         // panels are re-enabled unless a Tcl file is being sourced or a start group is pending.
         // In those cases sourcingTclFinished or an endgroup in commandFinished re-enables them
         // later.
         if (event.isBefore()) {
            int rowCount =
               TableModelWrapperUtils.getActualTableModel(m_treeTablePanel.getTable().getModel())
                  .getRowCount();
            if (rowCount > 0) {
               m_treeTablePanel.disableTable();
               m_treeTablePanel.clearTable();
               m_tablePanel.clearTable();
            }
         } else {
            if (!HSystem.isSourcingTclFile() && !CommandsProcessor.sharedInstance().isStartGroupPending()) {
               m_treeTablePanel.enableTable();
               m_tablePanel.enableTable();
            }
         }
      } else if (type == RDITclEventType.SIGNAL_RENAME || type == RDITclEventType.SIGNAL_BUS_RENAME) {
         isRepaint = true;
      } else if (type == RDITclEventType.PART_MODIFIED) {
         resetBoardColumns();
      }
         
      // Repaints are suppressed while a long task runs.
      if (isRepaint && !HSystem.isLongTaskRunning()) {
         m_treeTablePanel.repaint();
         m_tablePanel.repaint();
      }
   }
   
  /**
   * Shows or hides the banner overlay built in createBannerComponent.
   */
  private void updateOverlay(boolean enable) {
    if (enable) {
       m_overlay.setVisible(true);
    } else {
       m_overlay.setVisible(false);
    }
  }

   @Override
   public boolean isEmpty() {
      // The view counts as empty when the netlist has no signal tree.
      return m_fpTab.getNetlist().getSignalTree() == null;
   }
   
   @Override
    public void cleanup() {
      // Undoes every registration made in the constructor, then releases both panels before the
      // superclass cleanup.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      CommandsProcessor.sharedInstance().unregisterCommandListener(this);
      m_fpTab.getProject().removeEventListener(this);
      m_fpTab.getSelection().removeEventListener(this);
      m_fpTab.getFloorplan().removeEventListener(this);
      m_treeTablePanel.cleanup();
      m_tablePanel.cleanup();
      
      super.cleanup();
   }

   // CommandsProcessor.CommandListener implementation

   @Override
   public void commandStarted(String commandName) {}

   @Override
   public void commandFinished(String commandName) {
      // Ignored while a Tcl file is being sourced. When endgroup finishes outside sourcing, it
      // triggers the same re-enable as the end of sourcing, which pairs with the
      // isStartGroupPending check in the netlist update handler.
      if (HSystem.isSourcingTclFile()) {
         return;
      }

      if (commandName.equals("endgroup")) {
         sourcingTclFinished();
      }
   }

   @Override
   public void sourcingTclFinished() {
      // Re-enables both panels only when the tree table has zero rows, which is the state left by
      // the before-update clearing. Runs directly on the event dispatch thread, or otherwise
      // blocks on invokeAndWait; if the wait is interrupted or the task throws, the method just
      // returns.
      Runnable runInEDT = new Runnable() {
         @Override
         public void run() {
            if (m_treeTablePanel.getTreeTable().getRowCount() == 0) {
               m_treeTablePanel.enableTable();
               m_tablePanel.enableTable();
            }
         }
      };

      if (SwingUtilities.isEventDispatchThread()) {
         runInEDT.run();
      } else {
         try {
            SwingUtilities.invokeAndWait(runInEDT);
         } catch (InterruptedException | InvocationTargetException ex) {
         }
      }
   }

   
   /**
    * Builds the banner: a message, a Memory Byte Planner button that runs a MigPinPlanningButton
    * action, and trailing text. It also fixes the overlay height to the large icon size plus 10 so
    * the banner fits.
    */
   private void createBannerComponent() {
      m_overlay = new HDefaultOverlayable(new JPanel()) {
         @Override
         protected Border getInsetBorder() {
            return SwingUtils.createEmptyBorder(0, 5, 0, 0);
         }
      };

      JPanel container1 = new JPanel(new BorderLayout());
      container1.setOpaque(false);

      String tip = "Close notification";
      HJideButton closeButton = new HJideButton(HIcon.getCloseIcon(), null, 
         PAResourceQtoS.SignalsView_CLOSE_NOTIFICATION);
      closeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            m_overlay.setVisible(false);
         }
      });

      JPanel container = HDefaultOverlayable.createContainer();

      tip = "This design has memory controller instances. Use memory byte planner to do bank/byte planning.";
      String htmlText = "<font color=\"black\">This design has memory instances. Press the </font>";
      HMultilinePanel label = new HMultilinePanel("<html>" + htmlText + "</html>");
      label.setAllowPreferredSize(true);
      label.setForeground(Color.BLACK);
      container.add(label);

      tip = "Edit I/O placement for memory controllers.";
      container.add(HDefaultOverlayable.createButton(
         HIcon.BYTE_GROUP_PARTIALLY_PLACED, 
         "Memory Byte Planner",
         PAResourceQtoS.SignalsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS,
         new MigPinPlanningButton()));

      container.add(HDefaultOverlayable.createColoredLabel(" button to do bank/byte planning.",
         PAResourceQtoS.SignalsView_BUTTON_TO_DO_BANK_BYTE_PLANNING,
         Color.BLACK));
      container1.add(container, BorderLayout.CENTER);

      // Earlier overlay components are cleared first so this banner is the only one shown.
      m_overlay.removeAllOverlayComponents();
      m_overlay.addOverlayComponent(container1, 7, -1);

      // make sure the height can show the banner
      SwingUtils.setPreferredHeight(m_overlay, HIcon.getLargeSize() + 10);
   }

   
   /**
    * Action shared by the toolbar hyperlink and the banner button. Each invocation creates a new
    * MigIOPlanningTask and runs it under a ProgressDialog owned by this frame.
    */
   private class MigPinPlanningButton extends AbstractAction {
      
     private MigPinPlanningButton() {
       String tip = "Edit I/O placement for memory controllers.";
       putValue(AbstractAction.ACTION_COMMAND_KEY, "mig planning button");
       putValue(AbstractAction.SHORT_DESCRIPTION, "Memory Byte Planner");
       putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SignalsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS));
       putValue(AbstractAction.LARGE_ICON_KEY, HIcon.BYTE_GROUP_PARTIALLY_PLACED.getIcon());
     }

     @Override
     public void actionPerformed(ActionEvent e) {
       MigIOPlanningTask task =
          new MigIOPlanningTask(SignalsView.this, m_fpTab);
       
       ProgressDialog dlg = new ProgressDialog(SignalsView.this, task);
       dlg.startLongTask();
     }
   }
   
   // removes the negative signal of a differential pair from both tables
   public void removeNegPairSignalForDifferentialIoStandard(Signal signal) {
      // Returns early when the signal or the tab is null, when the signal has no I/O standard,
      // when that standard is not differential, or when there is no pair signal. Otherwise,
      // whichever of the signal and its pair is NEG is removed from both panels. For example,
      // modifying the P side of a differential pair removes its N partner, while modifying the N
      // side removes that signal itself.
      if (signal == null) {
         return;
      }
      if (m_fpTab == null) {
         return;
      }
      Floorplan fp = m_fpTab.getFloorplan();
      SignalTree sigTree = fp.getNetlist().getSignalTree();
      Signal pairSignal = sigTree.getDiffPairSignal(signal);

      if (sigTree.getIOStandard(fp, signal) == null) {
         return;
      }
      
      if (!sigTree.getIOStandard(fp, signal).isDifferential()) {
         return;
      }
      
      if (pairSignal == null) {
         return;
      }
      if (sigTree.getDiffPairType(signal) == DiffPairType.NEG) {
         m_tablePanel.removeSignal(signal);
         m_treeTablePanel.removeSignal(signal);
      } else {
         if (sigTree.getDiffPairType(pairSignal) == DiffPairType.NEG) {
            m_tablePanel.removeSignal(pairSignal); 
            m_treeTablePanel.removeSignal(pairSignal);
         }
      } 
   }
}
