/*
 * Builds a checkbox tree of the floorplan's IO banks and reports which banks the user has checked.
 * The constructor creates the tree, then loadAllBanks fills a fresh model: under a hidden root it
 * places one node per chip on multi-chip devices, then column nodes (keyed by the X number parsed
 * from each bank's first IOB alias), then bank leaves. Banks become leaves only if hasValidBytes
 * and hasProhibitPins allow them. getSelectedBanks expands every checked path down to its bank
 * leaves. The two radio buttons enable or disable the tree, and a disabled tree makes
 * getSelectedBanks return an empty vector.
 */
package ui.dlg.mig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import ui.data.Floorplan;
import ui.data.device.chip.Chip;
import ui.data.device.collection.ByteGroupIter;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.signal.SignalTree;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;

public class MIGIOPlanningBankSelPanel extends HPanel implements ActionListener {
   private final MIGIOBankSelCheckboxTree m_tree;
   private AbstractSearchablePanel m_searchablePanel;
   private TitledBorder m_titledBorder;
   private HToolBar m_toolBar;
   private HashMap<Object, Object> m_allRules;
   private Floorplan m_floorPlan;
   private HRadioButton m_user_selected;
   private HRadioButton m_system_selected;
    
   public MIGIOPlanningBankSelPanel(Floorplan fp, HResource resource) {
      m_floorPlan = fp;
      setLayout(new BorderLayout());
      // The tree must exist before initTree runs, because loadAllBanks installs its model on
      // m_tree.
      m_tree = new MIGIOBankSelCheckboxTree(resource); 
      m_tree.setShowsRootHandles( true );
      TreeCellRenderer renderer = new MIGIOBankSelTreeRenderer(m_floorPlan);
      m_tree.setCellRenderer(renderer);
      HScrollPane scrollPane = new HScrollPane( m_tree );
      scrollPane.getViewport().setBackground( m_tree.getBackground() );
      ButtonGroup buttonGroup = new ButtonGroup();
      m_user_selected = new HRadioButton("User Selected", buttonGroup, true, PAResourceItoN.MIGIOPlanningBankSelPanel_USER_SELECTED);
      m_system_selected = new HRadioButton("System Selected", buttonGroup, false, PAResourceItoN.MIGIOPlanningBankSelPanel_SYSTEM_SELECTED);
      HPanel buttonPanel = new HPanel();
      buttonPanel.add(m_user_selected);
      buttonPanel.add(m_system_selected);
      m_user_selected.addActionListener(this);
      m_system_selected.addActionListener(this);
      m_titledBorder = SwingUtils.createTitledBorderNoIndent("Select IOBanks");
      setBorder(SwingUtils.addTopPadding( m_titledBorder ) );
      add( scrollPane, BorderLayout.CENTER );
      initTree();
      // createToolbar must run before the next line and before the anonymous panel below, since
      // both read m_toolBar.
      createToolbar();      
      m_toolBar.getFirstCommandBar().add(buttonPanel);
      // The instance initializer of this anonymous subclass places the toolbar and scroll pane
      // inside the searchable panel. getFilterable hands back the bank tree, so searches filter
      // that tree.
      add( m_searchablePanel = new AbstractSearchablePanel(m_tree.getResource()){
         {
            Component toolBarPanel = SwingUtils.createPanelWithToolBar(MIGIOPlanningBankSelPanel.this.m_toolBar,scrollPane);   
            add(toolBarPanel);
         }
         @Override
         public Filterable getFilterable(){      
            return MIGIOPlanningBankSelPanel.this.m_tree;
         }
      });
      // Hiding the root makes the chip or column nodes the visible top level; expandAll opens
      // every column on first display.
      m_tree.setRootVisible(false);
      m_tree.expandAll();
      setPreferredSize( SwingUtils.scaleSize( 350, 200 ) );
   }

   private void initTree() {
      loadAllBanks();
   }
   
   private void createToolbar() {
      m_toolBar = new HToolBar("Select IOBanks", null, null, SwingUtilities.VERTICAL);
      // Passing this as the listener routes the toolbar's commands to actionPerformed, which acts
      // on the "expand_all" and "collapse_all" action commands.
      m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_io_banks_panel");
      m_toolBar.addSeparator();
      m_toolBar.createExpandAllButtonWithCustomAction(this, this,"_io_banks_panel");
   }
   /*
    * Creates Chip -> Column -> Bank 
    * 
    */
   private void loadAllBanks() {    
       DevicePackage devPack = m_floorPlan.getDevicePackage();
       DeviceModel devModel = m_floorPlan.getDeviceModel();
       DefaultMutableTreeNode root_node = new DefaultMutableTreeNode("Root_Node");
       // Each call installs a new model with an empty root, so any earlier tree content is
       // discarded.
       m_tree.setModel(new DefaultTreeModel(root_node));
       int numChips = devModel.getNumChips();
       /*Multi-chip devices group the banks per chip,
        * otherwise columns are added directly under the root
        */
       if(numChips > 1) {
           // The chips are copied into a new list before reversing, so the device model's own list
           // keeps its order while the tree shows the chips in reverse order.
           ArrayList<Chip> chips = new ArrayList<Chip>(devModel.getAllChips());
           Collections.reverse(chips);
           for(Chip chip  : chips) {
               loadChipBanks(chip, root_node);
           }
       } else {
           ArrayList<IOBank> ioBanks = new ArrayList<IOBank>(devPack.getIOBanks());
           // Column nodes are created from the unreversed list, so columns keep first-occurrence
           // order. Banks are then attached in reverse. Example: banks A(X0), B(X1), C(X0) give
           // columns X0 then X1, with X0 holding C then A and X1 holding B.
           Map<Integer, DefaultMutableTreeNode> bankvsColumn = populateColumns(ioBanks, root_node);
           Collections.reverse(ioBanks);
           for(IOBank ioBank : ioBanks) {
               loadColumnBank(ioBank, root_node, bankvsColumn);
           }
       }
   }
    /**
     * Puts a bank under the node for its column, creating and registering that column node if the
     * map has none. When populateColumns has already seen the same bank list, every column is
     * present and the lookup branch is taken.
     */
    private void loadColumnBank(IOBank bank, DefaultMutableTreeNode parentChipRow, Map<Integer, DefaultMutableTreeNode> columnVsBanks) {
        Integer column = getIntegerBankNumber(bank);
        DefaultMutableTreeNode parentColumnRow;
        if(columnVsBanks.get(column) != null) {
            parentColumnRow = columnVsBanks.get(column);          
        } else {
            parentColumnRow = new ColumnNode("Column:" + column);
            parentChipRow.add(parentColumnRow);
            columnVsBanks.put(column, parentColumnRow);  
        }
        loadBank(bank, parentColumnRow);
    }
    
    /**
     * Adds the bank as a leaf only if some byte group qualifies and no pin is prohibited,
     * returning the new node or null. Callers ignore the return value. A column node created
     * earlier stays in the tree even when none of its banks pass.
     */
    private DefaultMutableTreeNode loadBank(IOBank bank, DefaultMutableTreeNode parent) {
        if (hasValidBytes(bank) && !hasProhibitPins(bank)) {
            DefaultMutableTreeNode bankNode = new IOBankNode(bank);
            parent.add(bankNode);
            return bankNode;
        }
        return null;
    }
    
    /**
     * A single prohibited package pin excludes the whole bank. Each pin is tested against the
     * netlist's signal tree for this floorplan.
     */
    private boolean hasProhibitPins(IOBank bank){
        SignalTree signalTree = m_floorPlan.getNetlist().getSignalTree();
        PackagePinIter iter = bank.createPinIter();
        while (iter.hasNext()) {
            if(signalTree.isProhibit(m_floorPlan, iter.next())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True when at least one byte group has 13 or more package pins. For example, groups of 12 and
     * 13 pins give true, and groups of 12 and 12 give false. The loop still visits every group
     * after a match.
     */
    private boolean hasValidBytes(IOBank bank) {
        boolean returnValue = false;
        ByteGroupIter byteGroupIter = bank.createByteGroupIter();
        while (byteGroupIter.hasNext()) {
            ByteGroup group = byteGroupIter.next(); 
            if (group.getPackagePins().size() >= 13)
                returnValue = true;
        }
        return returnValue;    
    }
    
    // Column number is the X coordinate of the first pin's IOB alias, 0 if unknown
    private Integer getIntegerBankNumber(IOBank bank) {      
       // Each createPinIter call returns a fresh iterator, so next() on the second one yields the
       // first pin. The regex's second group is the digits after "IOB_X". For example, "IOB_X1Y26"
       // gives column 1. Banks with no pins, or with an alias that does not match, share column 0.
       if(bank.createPinIter().hasNext()){
           String iobalias = bank.createPinIter().next().getIOBAlias();
           String pattern = "^(IOB_X)(\\d+)Y(\\d+)(.*)$";
           Pattern r = Pattern.compile(pattern);
           Matcher m = r.matcher(iobalias);
           if(m.find()){
              return Integer.valueOf(m.group(2));
           }
       }
       return 0; 
    }   
        
    /**
     * Chips with no IO banks get no chip node. Otherwise the columns are created under the chip
     * node and the banks are attached in reversed order, as for single-chip devices.
     */
    private void loadChipBanks(Chip chip,DefaultMutableTreeNode parentNode) {
        ArrayList<IOBank> ioBanks = chip.getAllIOBanks(m_floorPlan.getDeviceModel());
        if(!ioBanks.isEmpty()) {            
            DefaultMutableTreeNode parentChipNode = new ChipNode(chip);
            parentNode.add(parentChipNode);
            Map<Integer, DefaultMutableTreeNode> bankvsColumn = populateColumns(ioBanks, parentChipNode);
            Collections.reverse(ioBanks);
            for(IOBank bank : ioBanks) {
                loadColumnBank(bank,parentChipNode ,bankvsColumn);
            }
        }
    }
    /*Populate Columns onto the  Mapping*/
    private Map<Integer, DefaultMutableTreeNode> populateColumns( ArrayList<IOBank> ioBanks, DefaultMutableTreeNode parentNode) {
        // Maps each column number to its column node and adds one node per distinct column under
        // parentNode, in the order the banks list them.
        Map<Integer, DefaultMutableTreeNode> bankvsColumn = new HashMap();

        for(IOBank bank : ioBanks) {
            Integer column = getIntegerBankNumber(bank);
            if(bankvsColumn.get(column) == null) {
                 DefaultMutableTreeNode parentColumnNode = new ColumnNode("Column:" + column);
                 parentNode.add(parentColumnNode);
                 bankvsColumn.put(column, parentColumnNode); 
            }            
        }
        return bankvsColumn;
    }
    
   /**
    * Checking a chip or column node yields all bank leaves below it, through addAllBanks. When the
    * tree is disabled ("System Selected"), the result is empty.
    */
   public Vector<IOBank> getSelectedBanks() {
       Vector<IOBank> banks = new Vector<IOBank>();
      //get selected banks
      if(m_tree.isEnabled()) {
          TreePath[] selectionPaths = m_tree.getCheckBoxTreeSelectionModel().getSelectionPaths();
          for( TreePath path : selectionPaths ) {
             DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
             addAllBanks(banks, node);
          }
      }
      return banks;
   }

   /**
    * Recursive walk: an IOBankNode contributes its IOBank user object, and any other node recurses
    * into all of its children.
    */
   private void addAllBanks(Vector<IOBank> rules , DefaultMutableTreeNode node) {
      if(node instanceof IOBankNode) {
         IOBank bank = (IOBank) node.getUserObject();
         rules.add( bank );
      } else {
         for(int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            addAllBanks(rules, child);
         }
      }
   }
   
   private void enableTree(boolean isEnabled) {
       m_tree.setEnabled(isEnabled);
   }
   /**
    * The radio buttons only toggle whether the tree is enabled. The expand and collapse commands
    * are handled separately, through the toolbar buttons that use this same listener.
    */
   public void actionPerformed(ActionEvent e) {
       if (e.getSource() == m_user_selected){
           enableTree(true);
       } else if (e.getSource() == m_system_selected) {
           enableTree(false);
       }
       if ("expand_all".equals(e.getActionCommand()) || "collapse_all".equals(e.getActionCommand())) {
           boolean expand = "expand_all".equals(e.getActionCommand());
           TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
           HTreeUtils.setExpansionState(m_tree, rootPath, expand);
           // After collapsing, the hidden root is re-expanded so the chip or column nodes stay
           // visible.
           if (!expand) m_tree.expandPath(rootPath);
       }
   }
}
