/*
 * A dialog that lets the user pick a net, a bus, or a power or ground placeholder to connect the
 * selected pins and ports to. The hierarchy chooser names an instance, and every edit to its text
 * calls NetTree.updateView. That call rebuilds a map from signal type to buses and scalar nets of
 * that instance's cellview, or of the top cellview for null, and refreshes the tree. Tree
 * selection changes and rebuilds both re-run updateOK, which enables OK only for a net, bus or
 * placeholder. onOK also rejects a bus whose bit count does not divide the pin/port count, and
 * cancelling clears the selection.
 */
package ui.dlg.eco;

import com.jidesoft.tree.AbstractTreeModel;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusIter;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.views.FloorplanTab;
import ui.views.eco.NetlistHierarchyChooser;

public class ConnectNetsDialog extends BaseMsgDialog {
  private static final String TITLE = "Connect Net";
  private FloorplanTab m_fpTab;
  private NetlistHierarchyChooser m_cellChooser;
  private NetTree m_netBusChooser;
  /**
   * Only the size of this set is used, in the bus width check in onOK.
   */
  private Set<AHElement> m_pinsAndPorts;

  public ConnectNetsDialog(Component parent, FloorplanTab fpTab, Set<AHElement> pinsAndPorts) {
    super(parent, TITLE);
    m_fpTab = fpTab;
    m_pinsAndPorts = pinsAndPorts;
    // updateOK dereferences m_netBusChooser, so it can only run once init has built the content.
    init();
    updateOK();
  }

  /**
   * Returns an AHNet, an AHBus, a placeholder, a type-name folder String, or null when nothing is
   * selected or the dialog was cancelled.
   */
  public Object getSelection() {
    return m_netBusChooser.getSelectedElement();
  }

  /**
   * A null result stands for the top cellview, matching how setView treats a null instance.
   */
  public AHInstance getParentSelection() {
    return m_cellChooser.getInstance();
  }

  @Override
  public void onOK() {
    Object netBus = m_netBusChooser.getSelectedElement();
    assert netBus == null || netBus instanceof AHNet || netBus instanceof AHBus || isVccGndPlaceholder(netBus);
    // Pins must split evenly across bus bits: 8 pins on a 4-bit bus gives 8 % 4 = 0 and passes,
    // while 6 pins gives 2, so the message shows and the dialog stays open.
    if (netBus instanceof AHBus && m_pinsAndPorts.size() % ((AHBus) netBus).getBitCount() != 0) {
      String msg = "Bus bit and cell pin/port count mismatch";
      HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    super.onOK();
  }

  @Override
  public void closeDialog() {
    // Clearing on cancel makes getSelection return null, so callers cannot act on a pick the user
    // abandoned.
    if (!m_isOK )
      m_netBusChooser.clearSelection();
    super.closeDialog();
  }

  @Override
  protected String getInfoText() {
    return "Connect selected pins or ports with a net.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel();
    int gridy = 0;
    gp.createLabel(0, gridy, "Hierarchy:");
    // The chooser is created inline and stored in the field; the next line fixes its width at 300
    // while keeping its own preferred height.
    gp.addComponent(1, gridy++, m_cellChooser = NetlistHierarchyChooser.get(m_fpTab), true);
    m_cellChooser.setPreferredSize(new Dimension(300, m_cellChooser.getPreferredSize().height));

    //select the parent instance of the first pin, if it belongs to some instance
    Floorplan fp = m_fpTab.getFloorplan();
    Collection<Selectable> o = m_fpTab.getSelection().getAllSelectedObjects();
    List<AHElement> pinsPorts = fp.getAllPinsAndPorts(o);
    // If the first pin/port is an instance terminal, its parent instance is preselected; if the
    // list is empty the chooser is reset to null; a leading top-level port leaves the chooser
    // unchanged.
    if (!pinsPorts.isEmpty()) {
      if (pinsPorts.get(0) instanceof AHInstTerm)
        m_cellChooser.setInstance((fp.getParentInstanceLH((AHInstTerm) pinsPorts.get(0))));
    } else
      m_cellChooser.setInstance(null);

    // All three callbacks do the same work: rebuild the tree for the chooser's current text, then
    // recheck OK. The listener is attached after the preselection above, so that preselection does
    // not fire it; the setView call at the end builds the first view instead.
    DocumentListener documentListener = new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        m_netBusChooser.updateView(m_cellChooser.getInstance(), m_cellChooser.isInputValid());
        updateOK();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        m_netBusChooser.updateView(m_cellChooser.getInstance(), m_cellChooser.isInputValid());
        updateOK();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        m_netBusChooser.updateView(m_cellChooser.getInstance(), m_cellChooser.isInputValid());
        updateOK();
      }
    };
    m_cellChooser.addDocumentListener(documentListener);

    //Net or bus
    JPanel treeContainer = new JPanel(new BorderLayout());
    String tip = "Select a net or bus";
    m_netBusChooser = new NetTree(m_fpTab);
    // The instance initializer hands the real NetTreeModel to the filter field and switches the
    // tree to the filter's display model. This wrapping is why setView unwraps with
    // TreeModelWrapperUtils.getActualTreeModel to reach the NetTreeModel.
    AbstractSearchablePanel searchable = new AbstractSearchablePanel(m_netBusChooser.getResource()) {
      {
        m_netBusChooser.getFilterField().setTreeModel(m_netBusChooser.getModel());
        m_netBusChooser.setModel(m_netBusChooser.getFilterField().getDisplayTreeModel());
        add(new HScrollPane(m_netBusChooser));
      }

      @Override
      public Filterable getFilterable() {
        return m_netBusChooser;
      }
    };


    m_netBusChooser.addTreeSelectionListener(new TreeSelectionListener() {
      @Override
      public void valueChanged(TreeSelectionEvent e) {
        updateOK();
      }
    });
    searchable.setSearchPanelShowing(true);
    searchable.setPreferredSize(searchable.getPreferredSize()); //will be showing, fix size
    treeContainer.add(searchable);
    treeContainer.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(3, 1, 3, 0),
                                                               SwingUtils.createTitledBorderNoIndent("Net or Bus:")));
    gp.addComponent(0, gridy++, treeContainer, true);
    // Builds the first view for the preselected instance, passing true for validity regardless of
    // the chooser's input state.
    m_netBusChooser.setView(m_cellChooser.getInstance(), true);
    return gp;
  }

  @Override
  protected void onEnter() {
    // Enter confirms the dialog only while OK is enabled.
    setAutoProcessEnterEvent(getOkButton().isEnabled());
  }

  //
  // P R I V A T E
  //
  private void updateOK() {
    Object netOrBus = m_netBusChooser.getSelectedElement();
    // Type folders are plain Strings, so selecting a folder leaves OK disabled.
    boolean ok = netOrBus instanceof AHNet ||
        netOrBus instanceof AHBus ||
        netOrBus == ECOCommands.POWER_PLACEHOLDER ||
        netOrBus == ECOCommands.GROUND_PLACEHOLDER;
    getOKButton().setEnabled(ok);
  }

  //
  // STATIC STUFF
  //
  private static boolean isVccGndPlaceholder(Object o) {
    // Identity comparison, so only the exact placeholder objects from ECOCommands match.
    return o == ECOCommands.POWER_PLACEHOLDER || o == ECOCommands.GROUND_PLACEHOLDER;
  }

  //inner class
  private static class NetTree extends HTree {
    /**
     * Used to read the floorplan's top cellview when no instance is chosen.
     */
    private FloorplanTab m_fpTab;
    /**
     * Maps a signal type name to its buses followed by its scalar nets; setView replaces it whole
     * and NetTreeModel reads it.
     */
    private TreeMap<String, List<?>> m_map = new TreeMap<String, List<?>>();
    /**
     * The last successfully shown instance and validity flag let updateView skip needless
     * rebuilds.
     */
    private AHInstance m_instance = null;
    private boolean m_isValid = true; //assume instance is good
    private String tip = "Select a net or bus";

    public NetTree(FloorplanTab fpTab) {
      super(PAResourceAtoD.ConnectNetsDialog_SELECT_NET_OR_BUS);
      m_fpTab = fpTab;
      setModel(new NetTreeModel());
      // Builds the top cellview's nets right away so the tree is never blank before a chooser
      // edit.
      setView(null, true); //empty view
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      setRootVisible(false);
      setCellRenderer(new NetTreeRenderer(m_fpTab));
    }

    public Object getSelectedElement() {
      return getSelectionPath() != null ? getSelectionPath().getLastPathComponent() : null;
    }

    public void updateView(AHInstance instance, boolean isValid) {
      // Null-safe comparison: a null previous instance and a null new instance count as unchanged,
      // so only a validity flip would rebuild.
      boolean isInstModified = m_instance != null ? !m_instance.equals(instance) : instance != null;
      if (isInstModified || m_isValid != isValid)
        setView(instance, isValid);
    }

    @Override
    public void setModel(TreeModel m) {
      super.setModel(m);
    }

    //
    // P R I V A T E
    //
    private void setView(AHInstance instance, boolean isInstanceValid) {
      m_isValid = isInstanceValid;
      // Invalid chooser input empties the tree but keeps m_instance, so returning to the same
      // valid instance still rebuilds because m_isValid changed.
      if (!isInstanceValid) {
        m_map.clear(); //clean
        NetTreeModel m = (NetTreeModel) TreeModelWrapperUtils.getActualTreeModel(getModel());
        m.fireTreeStructureChanged();
        return;
      }

      Floorplan fp = m_fpTab.getFloorplan();
      TreeMap<String, List<?>> map = new TreeMap<String, List<?>>(Strings.getNaturalComparator());
      AHCellview cv = instance != null ? instance.getCellview() : fp.getTopViewLH();

      //vector
      List<AHBus> buses = new ArrayList<AHBus>();
      AHBusIter i = cv.createBusNetIter();
      while (i.hasNext())
        buses.add(i.next());
      //sort
      Collections.sort(buses, Strings.getNaturalComparator());
      for (AHBus bus : buses) {
        // A bus is filed under the signal type of its first member net.
        String type = ((AHNet) bus.getNets().get(0)).getSigTypeName();
        List typedList = map.get(type);
        if (typedList == null)
          map.put(type, typedList = new ArrayList());
        typedList.add(bus);
      }

      //scalar
      List<AHNet> nets = new ArrayList<AHNet>();
      AHNetIter i1 = cv.createScalarNetIter();
      while (i1.hasNext())
        nets.add(i1.next());
      //sort
      Collections.sort(nets, Strings.getNaturalComparator());
      for (AHNet net : nets) {
        String type = net.getSigTypeName();
        List typedList = map.get(type);
        if (typedList == null)
          map.put(type, typedList = new ArrayList());
        typedList.add(net);
      }

      // add POWER and GROUND
      // VCC
      if (map.get("POWER") == null) {
        List powerList = Collections.singletonList(ECOCommands.POWER_PLACEHOLDER);
        map.put("POWER", powerList);
      }
      // GND
      if (map.get("GROUND") == null) {
        List groundList = Collections.singletonList(ECOCommands.GROUND_PLACEHOLDER);
        map.put("GROUND", groundList);
      }

      //commit
      TreePath selectionPath = getSelectionPath();
      m_instance = instance;
      m_map = map;
      NetTreeModel m = (NetTreeModel) TreeModelWrapperUtils.getActualTreeModel(getModel());
      m.fireTreeStructureChanged();
      setSelectionPath(selectionPath);
      expandAll();
    }

    //root, types (instances nets order by type), nets/buses (sorted)
    private class NetTreeModel extends AbstractTreeModel {
      /**
       * A private sentinel matched by identity; it is never displayed because the root is hidden.
       */
      private Object m_root = new Object();

      public NetTreeModel() {}

      @Override
      public Object getRoot() {
        return m_root;
      }

      @Override
      @SuppressWarnings("rawtypes")
      public Object getChild(Object parent, int index) {
        assert index >= 0;
        if (parent == m_root) {
          // Index order follows the map's sorted key order; the keys are copied into a list on
          // each call.
          List<String> types = new ArrayList<String>(m_map.keySet());
          assert index < types.size();
          return types.get(index);
        }
        // Any String other than a placeholder is treated as a type key; leaves fall through to
        // null.
        if (parent instanceof String && !isVccGndPlaceholder(parent)) {
          List<?> typedList = m_map.get(parent);
          assert index < typedList.size();
          return typedList.get(index);
        }
        return null;
      }

      @Override
      public int getChildCount(Object parent) {
        if (parent == m_root)
          return m_map.keySet().size();

        if (parent instanceof String && !isVccGndPlaceholder(parent)) {
          List<?> typedList = m_map.get(parent);
          // Unknown keys count as leaves here, whereas getChild and getIndexOfChild expect the key
          // to exist.
          return typedList != null ? typedList.size() : 0;
        }
        return 0;
      }

      @Override
      public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
      }

      @Override
      @SuppressWarnings("rawtypes")
      public int getIndexOfChild(Object parent, Object child) {
        if (parent == m_root) {
          List<String> types = new ArrayList<String>(m_map.keySet());
          return types.indexOf(child);
        }

        if (parent instanceof String && !isVccGndPlaceholder(parent)) {
          List<?> typedList = m_map.get(parent);
          return typedList.indexOf(child);
        }
        // Reached for nets, buses and placeholders, which have no children to index.
        throw new IllegalStateException(parent + " does not have children");
      }

      public void fireTreeStructureChanged() {
        // Passing only the root path with null indices and children tells listeners the whole tree
        // changed.
        fireTreeStructureChanged(this, new Object[]{m_root}, null, null);
      }
    }

    private class NetTreeRenderer extends DefaultTreeCellRenderer {
      private FloorplanTab m_fpTab;

      public NetTreeRenderer(FloorplanTab fpTab) {
        m_fpTab = fpTab;
      }

      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Text defaults to toString; placeholders are relabelled as constant 0 or 1, and type
        // folders get an open or closed icon depending on expansion.
        String text = value.toString();
        if (value instanceof AHElement)
          setIcon(m_fpTab.getIconForObject((Selectable) value, true));
        else if (isVccGndPlaceholder(value)) {
          text = value == ECOCommands.GROUND_PLACEHOLDER ? "<const0>*" : "<const1>*";
          setIcon(HIcon.NET.getSmallIcon());
        } else {
          //type
          HIcon icon = expanded ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER;
          setIcon(icon.getSmallIcon());
        }
        setText(text);
        return this;
      }
    }
  }
}
