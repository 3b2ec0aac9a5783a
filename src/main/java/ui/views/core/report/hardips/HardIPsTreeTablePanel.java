/*
 * Builds a tree table of hard IP instances, soft IP instance groups and standalone GT instances,
 * each under per-IP folder rows, and lets the user edit sites and REFCLK package pins for them.
 * Loading waits for the user: an overlay with a Populate link runs loadAll under a progress
 * dialog, and endTask then installs the new model, expands it and sizes the columns. During
 * loading, each instance's REFCLK signals and their IO buffer instances are stored in two maps, so
 * selecting an instance or a folder in the table also selects those sources. The REFCLK cell opens
 * a dialog whose table model keeps a bank and a pin choice per signal, and OK passes each pin
 * choice to the port location command in a long task.
 */
package ui.views.core.report.hardips;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.hints.ListDataIntelliHints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.InstanceVectorIter;
import ui.data.netlist.collection.InstanceVectorVector;
import ui.data.signal.HardIp;
import ui.data.signal.Signal;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.menu.InstanceMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;

/**
 * Panel for the tree-table view of Hard-IPs.
 */

public class HardIPsTreeTablePanel extends PASelectableTreeTablePanel
{         
   ////////////////////////////////////////////////////////////////////////////
   //                                  CONSTANTS
   ////////////////////////////////////////////////////////////////////////////
   
   protected static final String UNPLACE = "<Unplace>";
   
   ////////////////////////////////////////////////////////////////////////////
   //                                  INSTANCE FIELDS
   ////////////////////////////////////////////////////////////////////////////
   
   // flag identifying if the table has any rows (ie Hard IP blocks)
   private boolean m_containsHardBlocks;
   
   /**
    * stopTimer stops this timer and drops the reference only when it is non-null, so cleanup also
    * works when no timer was ever set.
    */
   private HSwingTimer m_updateDataTimer;

   /**
    * Maps each instance loaded by loadAll to the REFCLK signals its row reports; selectRefClkSrcs
    * reads it to widen the selection. It is keyed by the instance, so an instance listed under two
    * groups keeps the value from the last put.
    */
   private HashMap<Selectable, List<Signal>> m_instToRefClkMap = new HashMap<>();
   /**
    * Maps each loaded instance to the IO buffer instances HardIp returns for the same REFCLK
    * signals; it is filled next to the map above and read with it.
    */
   private HashMap<Selectable, List<Instance>> m_instToRefClkCellMap = new HashMap<>();
   
   ////////////////////////////////////////////////////////////////////////////
   //                                  CONSTRUCTORS
   ////////////////////////////////////////////////////////////////////////////
   
   /**
    * Constructor.
    */
   public HardIPsTreeTablePanel(FloorplanTab fpTab) {
      super(fpTab, true, PAResourceEtoH.HardIPsTreeTablePanel_HARD_IPS_TREE_TABLE_PANEL);
      String tip = "Hard IPs Tree Table Panel";

      // Gives the table an empty model before Populate is used; loadAll later puts a filled model
      // in m_treeTableModel, and endTask installs that one.
      setModel(new HardIPsTreeTableModel());
      
      // The table stays behind the Populate overlay until the user asks for the data.
      addInitialOverlay();
      
   }
   
   // enables the Overlay with the Populate link for loading the planner
   private void addInitialOverlay() {
      JPanel container = HDefaultOverlayable.createContainer();
      ActionListener loadPlanner = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // The load and the display are split: runTask only builds the model through loadAll,
            // and endTask attaches it to the table and updates the overlay.
            LongTask task = new LongTask() {

               @Override
               public boolean canCancelTask() {
                  
                  return false;
               }

               @Override
               public String getTaskTitle() {
                  return "Load Hard Block Planner";
               }

               @Override
               public String getTaskInitialMessage() {
                  return "Loading Hard Block Planner";
               }

               @Override
               public void endTask(int state) {
                  
                  // update the table model, refresh the overlay, then size the table
                  setModel(m_treeTableModel);
                  updateOverlay();
                  // Expansion and column sizing come after setModel because they act on the model
                  // and rows the table now shows.
                  m_treeTableModel.expandAll();
                  m_treeTable.sizeAllColumns();
                  // The overlay stays enabled only when loadAll added no instance row, so a design
                  // without blocks keeps an overlay over the empty tree.
                  setOverlayEnabled(!m_containsHardBlocks);
               }

               @Override
               public boolean isIndeterminate() {
                  
                  return false;
               }

               @Override
               public boolean showProgressBarImmediately() {
                  
                  return true;
               }

               @Override
               public void runTask() throws CommandFailedException {
                  
                  loadAll();
               }
            };
            // The ProgressDialog drives the task's runTask and endTask calls.
            new ProgressDialog(task).startLongTask();   
         }
      };
      // Clicking the Populate link runs loadPlanner, which starts the load above.
      container.add(HDefaultOverlayable.createLink("Populate", PAResourceEtoH.HardIPsTreeTablePanel_POPULATE, loadPlanner)); // NOI18N
      container.add(HDefaultOverlayable.createLabel(" Hard Block Planner data"));
      // This container replaces whatever overlay component the base panel set, until endTask
      // refreshes the overlay.
      getOverlay().setOverlayComponent(container);
      
      // start with overlay visible and call logic methods at endTask
      setOverlayVisible(true);
   }
        
   ////////////////////////////////////////////////////////////////////////////
   //                                  LOCAL METHODS
   ////////////////////////////////////////////////////////////////////////////
   
   @Override
   protected SortableTable createTable() {
      // Renderers and editors are chosen per column from the model's COLUMNS value, which getCol
      // gives for a view column index.
      m_treeTable = new HTreeTable(getResource()) {
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int column) {
            HardIPsTreeTableModel.COLUMNS c = HardIPsTreeTableModel.getCol(column);
            switch (c) {
            case NAME_COL:
               // The name column draws icons and elides long names to fit the cell.
               AbstractSelectableTablePanel.CellRenderer renderer = 
               new AbstractSelectableTablePanel.CellRenderer(HardIPsTreeTablePanel.this) {
                  @Override
                  protected boolean isIconColumn(int column) {
                     return true;
                  }

                  @Override
                  public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                                 final boolean isSelected, final boolean hasFocus,
                                                                 final int row, final int column) {
                     // The base renderer sets the icon and full text first; the text is then
                     // swapped for a shorter form only when it does not fit.
                     super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     // A right inset of 75 pixels is passed to getAbbreviatedString, so the fitted
                     // text is measured against a narrower width than the cell.
                     Insets borderInsets = new Insets(0, 0, 0, 75);
                     String elidedStr = HTableUtils.getAbbreviatedString(table,  
                           value.toString(), table.getCellRect(row, column, false), borderInsets, m_elideStyle);
                     // The value is replaced only when elision changed it, so names that fit are
                     // drawn unchanged.
                     if (!elidedStr.equals(value.toString())) {
                        setValue(elidedStr);
                     }
                     return this;
                  }
               };
               // Middle elision keeps both the start and the end of a long instance name visible.
               renderer.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
               return renderer;
            case FIXED_COL:
               return new CellHelpers.BooleanRenderer();
            case SITE_COL:
               return new CellHelpers.ComboRenderer();
            case REFCLK_SRC_COL:
               // The same class serves as renderer and editor for the REFCLK column, so the label
               // and More button look the same in both states.
               return new RefClkPkgPinChooserEditorRenderer();
            default:
               return new CellHelpers.StringRenderer();
            }
         }
         
         @Override
         public TableCellEditor createTableColumnCellEditor(int column) {
            HardIPsTreeTableModel.COLUMNS c = HardIPsTreeTableModel.getCol(column);
            switch (c) {
            case FIXED_COL:
               return new CellHelpers.BooleanEditor();
            case SITE_COL:
               // SitesEditor throws IllegalStateException when getFloorplan() returns null, so
               // this column can only be edited with a floorplan open.
               return new SitesEditor(getFloorplan());
            case REFCLK_SRC_COL:
               return new RefClkPkgPinChooserEditorRenderer();
            default:
               return super.createTableColumnCellEditor(column);
            }
         }

         @Override
         public void autoResized() {
            // Whenever the table resizes itself, the name column is set back to a width of 400
            // scaled for the screen.
            HTableUtils.sizeColumn(m_treeTable, 0, SwingUtils.scaleSize(400f));
         }
      };
      // Dragging is turned on together with the transfer handler, so rows can be dragged out of
      // the tree.
      setTransferHandler(createTransferHandler());
      m_treeTable.setShowsRootHandles(true);
      m_treeTable.setDragEnabled(true);
      
      return m_treeTable;
   }
   
   /**
    * Asks each HardIPsTreeRow returned by getRows(true) to refresh its own data; rows of any other
    * type are skipped.
    */
   public void updateData() {
    
      for (Object rowObj : m_treeTableModel.getRows(true)) {
         if (rowObj instanceof HardIPsTreeRow)
            ((HardIPsTreeRow)rowObj).updateData();
      }
   }
   
   public void loadAll() {
      // A fresh model replaces the field, while the table keeps showing the old one until endTask
      // calls setModel.
      m_treeTableModel = new HardIPsTreeTableModel();

      
      // The Hard-IPs group row is always added, even when no IP name has instances.
      HFolder root = new HFolder(RDISelectableType.CORE_FOLDER, "Hard-IPs");
      // Group rows get a null IP name, while folder and instance rows carry the IP name they
      // belong to.
      HardIPsTreeRow rootRow = new HardIPsTreeRow(root, (FloorplanTab) getProjectTab(), null);
      m_treeTableModel.addRow(rootRow);
      
      // For example, if two IP names are returned and only the first has three instances, the
      // model gets the Hard-IPs row, one folder row and three instance rows, and the second name
      // adds nothing.
      for (String ipName : HardIp.getIpNames()) {
         List<Instance> insts = HardIp.getInsts(ipName, getFloorplan());
         if (!insts.isEmpty()) {
            // instance placed on a disabled site, if any
            Instance instanceForDisabledSite = HardIp.getInstanceForDisabledSite(ipName, getFloorplan());
            
            HFolder ipFolder = new HFolder(RDISelectableType.CORE_FOLDER, ipName);
            // The folder row is added first, so each instance row can be attached under it.
            HardIPsTreeRow ipFolderRow = new HardIPsTreeRow(ipFolder, (FloorplanTab) getProjectTab(), ipName);
            m_treeTableModel.addRow(rootRow, ipFolderRow);
            for (Instance inst: insts) {
               HardIPsTreeRow ipRow = new HardIPsTreeRow(inst, (FloorplanTab) getProjectTab(), ipName);
               // Only the single instance HardIp reports for a disabled site is flagged, and only
               // when it is in this list.
               if (inst.equals(instanceForDisabledSite)) ipRow.setDisabledSite(true);
               // Each instance is added to both the group folder and the IP folder, so selecting
               // either folder in handleEvent selects every instance under it.
               root.addObject(inst);
               ipFolder.addObject(inst);
               m_treeTableModel.addRow(ipFolderRow, ipRow);
               // Any instance row, hard, soft or GT, marks the panel as non-empty for isEmpty and
               // for the overlay in endTask.
               m_containsHardBlocks = true;
               // Both REFCLK maps are filled from the row's signals, so the selection can be
               // widened later without looking them up again.
               m_instToRefClkMap.put(inst, ipRow.getRefClks());
               m_instToRefClkCellMap.put(inst, HardIp.getIOBufferForSignal(getFloorplan(), ipRow.getRefClks()));
            }
         }
      }
      
      InstanceVectorVector vec = new InstanceVectorVector();
      // getSoftIpInsts fills vec with one instance vector per group and returns the group names;
      // the loop below pairs the i-th name with the i-th vector, so both must be in the same
      // order.
      List<String> list = HardIp.getSoftIpInsts(getFloorplan(), vec);
      InstanceVectorIter iter = vec.createIter();
      
      if (!list.isEmpty()) {
         // root and rootRow are reassigned here, so the soft IP folders below hang under this
         // group and its folder collects their instances.
         root = new HFolder(RDISelectableType.CORE_FOLDER, "Soft-IPs (each GT Group sequentially lists the GT QUADS with RESETDONE connected)");
         rootRow = new HardIPsTreeRow(root, (FloorplanTab) getProjectTab(), null);
         m_treeTableModel.addRow(rootRow);
      }
      
      int i=0;
      while (iter.hasNext()) {
         // i counts the vectors read so far and picks the matching name from list.
         String softIpName = list.get(i);
         Instance instanceForDisabledSite = HardIp.getInstanceForDisabledSite(softIpName, getFloorplan());
         
         HFolder ipFolder = new HFolder(RDISelectableType.CORE_FOLDER, softIpName);
         HardIPsTreeRow ipFolderRow = new HardIPsTreeRow(ipFolder, (FloorplanTab) getProjectTab(), softIpName);
         m_treeTableModel.addRow(rootRow, ipFolderRow);
         
         InstanceVector softIpInsts = iter.next();
         InstanceIter instItr = softIpInsts.createIter();
         
         while (instItr.hasNext()) {
            Instance inst = instItr.next();
            HardIPsTreeRow ipRow = new HardIPsTreeRow(inst, (FloorplanTab) getProjectTab(), softIpName);
            if (inst.equals(instanceForDisabledSite)) ipRow.setDisabledSite(true);
            root.addObject(inst);
            ipFolder.addObject(inst);
            m_treeTableModel.addRow(ipFolderRow, ipRow);
            m_containsHardBlocks = true;
            m_instToRefClkMap.put(inst, ipRow.getRefClks());
            m_instToRefClkCellMap.put(inst, HardIp.getIOBufferForSignal(getFloorplan(), ipRow.getRefClks()));
         }
         i++;
      }
      
      // These instances go under a Standalone GTs group with a single folder named GT.
      List<Instance> insts = HardIp.getGtInstsWithoutEGWInsts(getFloorplan());
      if (!insts.isEmpty()) {
         root = new HFolder(RDISelectableType.CORE_FOLDER, "Standalone GTs");
         rootRow = new HardIPsTreeRow(root, (FloorplanTab) getProjectTab(), null);
         m_treeTableModel.addRow(rootRow);
      }
      
      // This uses the same test as above, so rootRow is the Standalone GTs row whenever this block
      // runs.
      if (!insts.isEmpty()) {
         String ipName = "GT";
         Instance instanceForDisabledSite = HardIp.getInstanceForDisabledSite(ipName, getFloorplan());
         
         HFolder ipFolder = new HFolder(RDISelectableType.CORE_FOLDER, ipName);
         HardIPsTreeRow ipFolderRow = new HardIPsTreeRow(ipFolder, (FloorplanTab) getProjectTab(), ipName);
         m_treeTableModel.addRow(rootRow, ipFolderRow);
         for (Instance inst: insts) {
            HardIPsTreeRow ipRow = new HardIPsTreeRow(inst, (FloorplanTab) getProjectTab(), ipName);
            if (inst.equals(instanceForDisabledSite)) ipRow.setDisabledSite(true);
            root.addObject(inst);
            ipFolder.addObject(inst);
            m_treeTableModel.addRow(ipFolderRow, ipRow);
            m_containsHardBlocks = true;
            m_instToRefClkMap.put(inst, ipRow.getRefClks());
            m_instToRefClkCellMap.put(inst, HardIp.getIOBufferForSignal(getFloorplan(), ipRow.getRefClks()));
         }
      }

   }
  
   @Override
   public void handleEvent(final HEvent ev) {
      // The base class handles the event first, so its selection handling runs before the extra
      // items are added here.
      super.handleEvent(ev);
      switch (ev.getType()) {
         // For type 7 events, the selection is widened only when the event came from this panel or
         // its table, so selections made in other views are left as they are.
         case 7:
            // Only process the event if it was propagated from here.
            if ((ev.getSource() == this) || (ev.getSource() == getTable())) {
               // If a folder is selected, add all contained objects to the selection.
               ArrayList<Selectable> moreItems = getSelectedObjects();
               for (Selectable sel : moreItems) {
                  if (sel instanceof HFolder) {
                     for (Selectable instSelectable : ((HFolder) sel).getObjects()) {
                        // A selected folder adds each of its contained instances, together with
                        // the REFCLK sources of each one.
                        m_selection.add(instSelectable, this);
                        selectRefClkSrcs(instSelectable);
                     }
                  } else if (sel instanceof Instance) {
                     // A selected instance keeps its place in the selection and only adds its
                     // REFCLK signals and their buffers.
                     selectRefClkSrcs(sel);
                  }
               }
               // This break sits inside the source check; other sources fall through to the
               // default case, which also breaks.
               break;
           }
         default:
            break;
      }
   }
   
   private void selectRefClkSrcs(Selectable inst) {
      // Both lists are looked up by the selected object, and entries exist only for instances that
      // loadAll put in the maps.
      m_selection.addAll(m_instToRefClkMap.get(inst), this);
      m_selection.addAll(m_instToRefClkCellMap.get(inst), this);
   }
   
   private void stopTimer(){
      if (m_updateDataTimer != null) {
         m_updateDataTimer.stop();
         m_updateDataTimer = null;
      }
   }

   @Override
   public void cleanup() {
      super.cleanup();
      // The timer is stopped after the base cleanup, and then every Tcl event listener registered
      // for this panel is removed.
      stopTimer();
      
      HTclEventBroker.sharedInstance().removeAllListeners(this);
   }
   
   @Override
   protected JComponent createOverlayComponent() {
      // This is the label shown over the table when the panel has no rows to show.
      return HDefaultOverlayable.createLabel("No hard blocks in the design");
   }

   @Override
   public boolean isEmpty() {
      // The panel counts as empty until loadAll adds at least one instance row.
      return !m_containsHardBlocks;
   }
   
   @Override
   protected void initPopup(JPopupMenu p) {
      // The menu acts on the model objects currently selected in the table.
      InstanceMenu instanceMenu = new InstanceMenu(m_projTab, m_projTab.getNetlist(), getSelectedModelObjects());
      
      // properties
      p.add(instanceMenu.getProperties());
      
      // Unplace and swap-locations are offered only for a netlist that is not RTL and only when a
      // floorplan is open.
      if (!m_projTab.getNetlist().isRTL() && getFloorplan() != null) {
         // unplace
         p.add(instanceMenu.getUnplace());
         
         // swap-locations
         p.add(instanceMenu.getSwapLocations());
      }
      
      p.addSeparator();
      
      // schematic
      p.add(instanceMenu.getSchematic());
      
      // Connectivity is shown only when a floorplan is open.
      if (getFloorplan() != null) {
         // connectivity
         p.add(instanceMenu.getShowConnectivity());
      }
      
      // add commands registered
      instanceMenu.addInstanceCmds(p);
   }
   
  /**
   * Text cell editor with site completion hints to assign sites for Hard-IP Blocks
   */
   public static class SitesEditor extends DefaultCellEditor{
      /**
       * These completion hints are attached to the editor's text field and get a new list each
       * time editing starts.
       */
      private ListDataIntelliHints m_hints;
      private Floorplan m_fp;
      
      public SitesEditor(Floorplan fp){
         super(new JTextField());
         // The floorplan is required because the site list for each instance comes from it.
         if (fp == null) throw new IllegalStateException("Hard IPs tree needs a Floorplan");
         m_fp = fp;
         m_hints = new Hints((JTextField) editorComponent);
      }
      
      @Override
      public Component getTableCellEditorComponent(final JTable table,
                                                   final Object value,
                                                   final boolean isSelected,
                                                   final int row,
                                                   final int column) {
         // The completion list is rebuilt only for instance rows; on other rows the previous list
         // stays in place.
         if (table instanceof HTreeTable) {
            Object rowObj = ((HTreeTable) table).getRowAt(row);
            if (rowObj instanceof HardIPsTreeRow) {
               Selectable sel = ((HardIPsTreeRow) rowObj).getSelectable();
               if (sel instanceof Instance) {
                  List<Site> sites = HardIp.getAllSites(m_fp, (Instance) sel);
                  List<String> siteNames = new ArrayList<String>();
                  // UNPLACE is always the first choice, followed by the name of each site HardIp
                  // returns for the instance.
                  siteNames.add(UNPLACE);
                  sites.stream().forEach(site -> siteNames.add(site.getName()));
                  m_hints.setCompletionList(siteNames);
               }
            }
         }
         // Three nested invokeLater calls run on later event cycles: the field is first cleared,
         // the hint popup is then shown, and finally the cell value is put back and fully selected
         // so typing replaces it.
         SwingUtilities.invokeLater(()->{
            ((JTextField) editorComponent).setText("");
            SwingUtilities.invokeLater(()->{
               m_hints.showHints(true);
               SwingUtilities.invokeLater(()->{
                  ((JTextField) editorComponent).setText(value != null ? value.toString() : null);
                  ((JTextField) editorComponent).selectAll();
               });
            });
         });
         
         // The base editor's component is returned at once; the deferred steps above run after the
         // table has installed it.
         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }
      
      /**
       * Editing starts on any event that is not a mouse event, and on any mouse event with a click
       * count above zero, so a single click is enough.
       */
      @Override
      public boolean isCellEditable(EventObject anEvent) {
         // Starts editing on a single mouse click.
         return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() > 0;
      }
      
      private class Hints extends ListDataIntelliHints {
         private Hints(JTextComponent comp) {
            super(comp, new ArrayList());
         }

         @Override
         public void acceptHint(Object selected) {
            super.acceptHint(selected);
            // Picking a hint ends editing at once, so the chosen site is committed without
            // pressing Enter.
            delegate.stopCellEditing();
         }   
      }
   }
   
   /**
    * Shows the REFCLK value as a label and, for editable instance rows, adds a More button that
    * opens the pin dialog.
    */
   private class RefClkPkgPinChooserEditorRenderer extends AbstractTableCellEditorRenderer {
      
      private JLabel m_label;
      
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
         // The component is reset before each render because whether the More button is present
         // depends on the row.
         resetRendererComponent();
         return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
      
      @Override
      public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
         JPanel panel = new JPanel(new BorderLayout());
         // A single label is created lazily and reused; each call adds it to a new panel, which
         // moves it out of any earlier one.
         if (m_label == null) {
            m_label = new HLabel();
         }
         panel.add(m_label, BorderLayout.CENTER);
         if (table instanceof HTreeTable) {
            Object rowObj = ((HTreeTable) table).getRowAt(row);
            if (rowObj instanceof HardIPsTreeRow) {
               // The button is added only when the row reports the column as editable and the row
               // holds an instance.
               if (((HardIPsTreeRow) rowObj).isCellEditable(column)) {
                  Selectable sel = ((HardIPsTreeRow) rowObj).getSelectable();
                  if (sel instanceof Instance) {
                     String tip = "More Button";
                     HMoreButton moreButton = new HMoreButton(
                           PAResourceEtoH.HardIPsTreeTablePanel_MORE_BUTTON);
                     moreButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                           new RefClkPkgPinChooserDialog((Instance) sel, HardIPsTreeTablePanel.this).showDialog();
                           // Editing stops after the dialog returns, so the cell goes back to
                           // renderer mode.
                           stopCellEditing();
                        }
                     });
                     moreButton.setPreferredSize(SwingUtils.scaleSize(20, 20));
                     panel.add(moreButton, BorderLayout.EAST);
                  }
               }
            }
         }
         return panel;
      }
      
      @Override
      public void configureTableCellEditorRendererComponent(JTable table,
            Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
         // A null value leaves the label with its earlier text.
         if (m_label != null && value != null) {
            m_label.setText(value.toString());
         }
         if (isSelected) {
            editorRendererComponent.setForeground(table.getSelectionForeground());
            editorRendererComponent.setBackground(table.getSelectionBackground());
         }
         
      }
      
      @Override
      public Object getCellEditorValue() {
         // The edited value is the label's text, or an empty string before any label exists.
         return m_label != null ? m_label.getText() : "";
      }
   }
   
   private class RefClkPkgPinChooserDialog extends BaseMsgDialog {
      
      private Instance m_inst;
      private RefClkPkgPinTableModel m_model;

      /**
       * Constructor.
       */
      private RefClkPkgPinChooserDialog(Instance hardIpInst, Component parent) {
         // The dialog is parented to this panel.
         super(parent, "Package Pin Assignment"); // NOI18N
         m_inst = hardIpInst;
         // init runs before the preferred size is set, so the content is in place before the size
         // is applied.
         init();
         setPreferredSize(SwingUtils.scaleSize(475, 240));
      }

      @Override
      protected String getInfoText() {
         return "Select Pin for REFCLK Sources";
      }

      @Override
      protected Component createActionContent() {
         // Bank names and the REFCLK signals are read once when the content is built; the
         // renderers and editors below reuse them for each row.
         List<String> banksList = HardIp.getRefClkBankNames(getFloorplan());
         List<Signal> signals = HardIp.getRefClkSignals(getFloorplan(), m_inst);
         m_model = new RefClkPkgPinTableModel(signals);
         HTable table = new HTable(getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
               // The bank column uses a combo of all REFCLK bank names, and the editor stops
               // editing as soon as the selection changes.
               if (column == m_model.BANK_COL_NUM) {
                  return new HTableCellRendererWrappers.ComboBoxEditorRenderer(banksList.toArray()) {
                     @Override
                     public void selectionChanged() {
                        stopCellEditing();
                     }
                  };
               } else if (column == m_model.PIN_COL_NUM) {
                  // Pin choices are UNPLACE plus the pins HardIp lists for the row's bank and
                  // signal; with no bank only UNPLACE is offered.
                  ArrayList<Object> list = new ArrayList<>();
                  list.add(UNPLACE);
                  Object bank = m_model.getValueAt(row, m_model.BANK_COL_NUM);
                  if (bank != null && !bank.toString().isEmpty()) {
                     // signals.get(row) assumes the view row index matches the order of signals in
                     // the model.
                     list.addAll(HardIp.getRefClkPkgPinByBankName(getFloorplan(), bank.toString(), signals.get(row)));
                  }
                  return new HTableCellRendererWrappers.ComboBoxEditorRenderer(list.toArray());
               } else {
                  return new AbstractSelectableTablePanel.CellRenderer(HardIPsTreeTablePanel.this) {
                     @Override
                     public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                                    final boolean isSelected, final boolean hasFocus,
                                                                    final int row, final int column) {
                        Component component = super.
                                                getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        // The icon is taken from the row's signal rather than from the cell value.
                        setIcon(getIconForObject(signals.get(row)));
                        return component;
                     }

                     @Override
                     protected boolean isIconColumn(int column) {
                        // Only the REFCLK name column shows an icon.
                        return column == m_model.REFCLK_NAME_COL_NUM;
                     }
                  };
               }
            }
            
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
               if (column == m_model.BANK_COL_NUM) {
                  return new HTableCellRendererWrappers.ComboBoxEditorRenderer(banksList.toArray()) {
                     @Override
                     public void selectionChanged() {
                        stopCellEditing();
                     }
                  };
               } else if (column == m_model.PIN_COL_NUM) {
                  ArrayList<Object> list = new ArrayList<>();
                  list.add(UNPLACE);
                  Object bank = m_model.getValueAt(row, m_model.BANK_COL_NUM);
                  if (bank != null && !bank.toString().isEmpty()) {
                     list.addAll(HardIp.getRefClkPkgPinByBankName(getFloorplan(), bank.toString(), signals.get(row)));
                  }
                  return new HTableCellRendererWrappers.ComboBoxEditorRenderer(list.toArray()) {
                     @Override
                     public void selectionChanged() {
                        stopCellEditing();
                     }
                  };
               } else {
                  // Any other column uses the table's default editor; the model reports the name
                  // column as read-only.
                  return super.getCellEditor(row, column);
               }
            }
            
           };
         // All columns are sized after the model is set, so the widths fit the loaded signal rows.
         table.setModel(m_model);
         table.sizeAllColumns();
         return new HScrollPane(table);

      }

      @Override
      public void onOK(){
         // The assignments are sent through a long task with progress shown.
         MsgLongTask longTask = new MsgLongTask(getProjectTab()) {

            @Override
            public String getTaskTitle() {
               return "REFCLK Package Pin Assignment"; // NOI18N
            }

            @Override
            public void runTask() throws CommandFailedException {
               super.runTask();
               // Every signal in the pin map is sent, including unchanged ones, with a value that
               // may be a PackagePin, the UNPLACE string or null.
               for (Map.Entry<Signal, Object> entry : m_model.getAssignmentData().entrySet()) {
                  PortSwigCommands.locPorts(getFloorplan(), entry.getKey(), entry.getValue());
               }
            }

            @Override
            public String getTaskInitialMessage() {
               return "Assigning Package Pin to REFCLK source";
            }
         };
         ProgressDialog dialog = new ProgressDialog(longTask);
         // The task is started before the base onOK is called.
         dialog.startLongTask();
         super.onOK();
      }
   }
   
   /**
    * Each row is one REFCLK signal of the instance; the bank and pin choices are kept in maps
    * keyed by that signal.
    */
   private class RefClkPkgPinTableModel extends AbstractTableModel {
      //data members
      private List<Signal> m_signals;
      private HashMap<Signal, Object> m_refClkBankMap;
      private HashMap<Signal, Object> m_refClkPkgPinMap;
      
      /**
       * The column numbers are also read by the dialog's renderers and editors to pick a column's
       * behaviour.
       */
      final private int NUM_OF_COLS = 3;
      final private int REFCLK_NAME_COL_NUM = 0;
      final private int BANK_COL_NUM = 1;
      final private int PIN_COL_NUM = 2;
      
      //constructor
      private RefClkPkgPinTableModel(List<Signal> signals) {
         m_signals = signals;
         m_refClkBankMap = new HashMap<>();
         m_refClkPkgPinMap = new HashMap<>();
         for (Signal signal : m_signals) {
            // The current pin seeds both maps: its bank id goes into the bank map only when the
            // pin and its bank exist, while the pin map gets an entry even when the pin is null.
            PackagePin pin = signal.getPackagePin(getFloorplan());
            // populate the current bank and pin assignment, if any
            if (pin != null && pin.getBank() != null) {
               m_refClkBankMap.put(signal, pin.getBank().getId());
            }
            m_refClkPkgPinMap.put(signal, pin);
         }
      }
      
      private HashMap<Signal, Object> getAssignmentData(){
         // The model's own map is returned, so onOK reads exactly what setValueAt stored.
         return m_refClkPkgPinMap;
      }
      
      @Override
      public int getRowCount() {
         return m_signals.size();
      }

      @Override
      public int getColumnCount() {
         return NUM_OF_COLS;
      }
      
      @Override
      public String getColumnName(int column) {
         switch (column) {
         case REFCLK_NAME_COL_NUM:
            return "REFCLK";
         case BANK_COL_NUM:
            return "Bank ";
         case PIN_COL_NUM:
            return "Package Pin ";
         default:
            return "";
         }
      }
      
      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
         // package pin cell is editable only if Bank is selected
         if (columnIndex == PIN_COL_NUM) {
            // The pin cell is editable only when Strings.isValid accepts the row's bank value; the
            // bank cell is always editable.
            if (!Strings.isValid(getValueAt(rowIndex, BANK_COL_NUM))) return false;
            return true;
         } else if(columnIndex == BANK_COL_NUM){
            return true;
         }
         // For the name column this falls through to AbstractTableModel, which reports cells as
         // not editable.
         return super.isCellEditable(rowIndex, columnIndex);
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {
         switch (columnIndex) {
         case REFCLK_NAME_COL_NUM:
            // The Signal object itself is returned, and the name column's renderer displays it.
            return m_signals.get(rowIndex);
         case BANK_COL_NUM:
            return m_refClkBankMap.get(m_signals.get(rowIndex));
         case PIN_COL_NUM:
            return m_refClkPkgPinMap.get(m_signals.get(rowIndex));
         default:
            return null;
         }
      }
      
      @Override
      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
         if (columnIndex == BANK_COL_NUM) {
            // The chosen bank is stored for the row's signal.
            m_refClkBankMap.put(m_signals.get(rowIndex), aValue);
            //When Bank is changed reset the package pin combo box if the bank is selected
            if (aValue != null && !aValue.toString().isEmpty()) m_refClkPkgPinMap.put(m_signals.get(rowIndex), UNPLACE);
         } else if (columnIndex == PIN_COL_NUM) {
            // The chosen pin is stored as given, whether it is a pin from the combo or UNPLACE.
            m_refClkPkgPinMap.put(m_signals.get(rowIndex), aValue);
         }
      }
      
      
   }
      
}
