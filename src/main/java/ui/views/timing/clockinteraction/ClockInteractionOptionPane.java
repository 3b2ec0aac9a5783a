/*
 * Builds the dockable options pane for a clock interaction view. It has two tabs: a layer tree of
 * primary clocks with their derived clocks, whose check states decide which clocks the view shows,
 * and a table of clock interaction colors kept in the shared user preferences. The tree is backed
 * by ClockDataModel, which reads clock names from the view's timing results. This pane listens to
 * that model and passes visibility changes to the view through updateClockVisibility. Color edits
 * go straight to UserPreferences and refresh the view. The reset button opens a dialog whose two
 * check boxes choose whether tree visibility, colors, or both return to defaults.
 */
package ui.views.timing.clockinteraction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.timing.ClockInteraction;
import ui.data.timing.TimingResults;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.LayerCellEditor;
import ui.utils.swing.layers.LayerCellRenderer;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.layers.LayerModel;
import ui.utils.swing.layers.LayerNode;
import ui.utils.swing.layers.LayerTree;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.viewoptions.HViewWithOptionsDockableFrame;
import ui.utils.swing.viewoptions.HViewWithOptionsUtils;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

public class ClockInteractionOptionPane extends HViewWithOptionsDockableFrame implements LayerChangeListener {
  /**
   * Appended to the shortcut ids of the search, collapse and expand buttons so they are registered
   * under this pane's own names.
   */
  private static final String SHORTCUT_SUFFIX = "_cdc_layers";

  private HToolBar m_toolBar;
  private SearchableView m_searchableView;
  private ClockInteractionView m_cdcView;
  private LayerTree m_clocksTree;
  private HTabbedPane m_tabbedPane;
  private ClockDataModel m_clockModel;
  /**
   * These two check boxes are assigned only when the reset dialog builds its content, and
   * _resetToDefaults reads them after that dialog closes.
   */
  private HCheckBox m_clocksCB;
  private HCheckBox m_colorsCB;

  public ClockInteractionOptionPane(HViewWithOptionsComponent frame, ClockInteractionView view) {
    super("Options", frame);
    m_cdcView = view;
    _init();
    setPreferredSize(SwingUtils.scaleSize(400, 150));
  }

  private void _init() {
    setLayout(new BorderLayout());
    // installView creates m_tabbedPane, so it must run before the tabbed pane is added below;
    // until then the field is null.
    installView();
    JPanel panel = new JPanel(new VerticalFlowLayout());
    add(m_tabbedPane, BorderLayout.CENTER);
  }

  private void installView() {
    m_clockModel = new ClockDataModel(m_cdcView);
    // Registers the pane so that check-state changes in the tree reach layerStateChanged, which
    // pushes them to the view.
    m_clockModel.addLayerChangeListener(this);

    String tip = "Clock Interaction Options Pane Tabbed Pane";
    m_tabbedPane = new HTabbedPane(1, PAResourceAtoD.ClockInteractionOptionPane_CLOCK_INTERACTION_OPTIONS_PANE_TABBED);
    m_tabbedPane.addTab("Clock Visibility", createClockOptionsPanel(), PAResourceAtoD.ClockInteractionOptionPane_CLOCK_VISIBILITY);
    m_tabbedPane.addTab("Colors", createColorOptionsGridPanel(), PAResourceAtoD.ClockInteractionOptionPane_COLORS);

    // The options button panel sits at the trailing end of the tab strip rather than inside either
    // tab.
    JPanel rightPanel = createOptionsButtonPanel();
    m_tabbedPane.setTabTrailingComponent(rightPanel);
  }

  private JPanel createClockOptionsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    // The toolbar is created before the SearchableView below. The SearchableView constructor asks
    // getSearchButton for the toolbar's "search" button, and that lookup needs m_toolBar to
    // already hold it.
    panel.add(createToolbar(panel), BorderLayout.NORTH);

    String tip = "Layer Tree";
    m_clocksTree = new LayerTree(m_clockModel, PAResourceAtoD.ClockInteractionOptionPane_LAYER_TREE);
    m_clocksTree.setCellRenderer(new CellRenderer());
    // The editor gets its own CellRenderer, so a cell being edited draws with the same visibility
    // icon and gray text as the rendered rows.
    m_clocksTree.setCellEditor(new LayerCellEditor(new CellRenderer()));
    m_clocksTree.setRootVisible(true);
    m_clocksTree.setShowCategoryPaints(false);
    m_clocksTree.setDragEnabled(false);
    // Starts fully expanded so every derived clock row is visible without clicking.
    m_clocksTree.expandAll();
    // Makes the tree, not the whole pane, the focus cycle root, so keyboard focus traversal cycles
    // among the tree's components.
    setFocusCycleRoot(false);
    m_clocksTree.setFocusCycleRoot(true);

    panel.add(m_searchableView = new SearchableView(m_clocksTree), BorderLayout.CENTER);
    return panel;
  }

  private GridPanel createColorOptionsGridPanel() {
    GridPanel gridPanel = new GridPanel(false);
    String tip = "Option Pane Table";
    HTable table =
        new HTable(new ColorPreferenceModel(), PAResourceAtoD.ClockInteractionOptionPane_OPTION_PANE_TABLE);

    table.sizeAllColumns();
    // Column 1 is the color column of ColorPreferenceModel; it gets a fixed preferred width of
    // 100, scaled for the display.
    HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(100.0f));
    JPanel colorOptionsPanel = HViewWithOptionsUtils.createObjectsDisplayPanel(table, true, false);
    gridPanel.addToCenter(colorOptionsPanel);
    return gridPanel;
  }

  private HToolBar createToolbar(JComponent parent) {
    m_toolBar = new HToolBar("ClockInteractionOptions", null, m_cdcView.getFloorplanTab());
    AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.ClockInteractionOptionPane_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.ClockInteractionOptionPane_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.addSeparator();
    m_toolBar.updateSeparators();
    return m_toolBar;
  }

  protected HToolBarButton createFrameCloseButton() {
    Action closeFrame = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Walks up the component hierarchy to the enclosing options host. When one is found, it
        // hides the options and deselects the view's options toggle so the button matches the
        // pane.
        Container c = SwingUtilities.getAncestorOfClass(HViewWithOptionsComponent.class, ClockInteractionOptionPane.this);
        if (c instanceof HViewWithOptionsComponent) {
          ((HViewWithOptionsComponent)c).showOption(false);
          m_cdcView.getOptionsButton().setSelected(false);
        }
      }
    };
    return super.createFrameCloseButton(closeFrame);
  }

  protected HToolBarButton createResetButton() {
    Action reset = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        _resetToDefaults();
      }
    };
    return createResetButton(reset);
  }

  private void _resetToDefaults() {
    ChooseOptionsToResetDialog dlg = new ChooseOptionsToResetDialog(SwingUtils.getTopLevelFrame(m_cdcView));
    dlg.showDialog();
    // Nothing is reset unless the dialog reports OK; the check boxes are read only after
    // showDialog has been called.
    if (!dlg.isOK()) return;

    if (m_clocksCB.isSelected()) {
      // reset clock visibility.
      _resetClocksTree();
    }

    if (m_colorsCB.isSelected()) {
      _resetColors();
    }
  }

  private void _resetClocksTree() {
    // First, set everything visibility to true.
    m_clocksTree.setViewable(true, 0); // set visibility recursively.
    // Collapsing and then expanding leaves every node expanded, the same state the tree is built
    // with.
    m_clocksTree.collapseAll();
    m_clocksTree.expandAll();
  }

  private void _resetColors() {
    // Re-creates the clock interaction color entries from the current base theme and background
    // darkness, then refreshes the view so it draws with those colors.
    UserPreferences.sharedInstance().initClockInteractionTypes(UserPreferences.sharedInstance().getBaseTheme(), UserPreferences.sharedInstance().isClockInteractionBackgroundDark());
    updateColors();
  }

  private void updateColors() {
    m_cdcView.refresh();
  }

  private AbstractButton getSearchButton() {
    // Looks up the button registered under the id "search" by
    // AbstractSearchablePanel.createSearchButton. When it is absent, createToolbar builds a new
    // toolbar and replaces m_toolBar.
    AbstractButton searchButton = getToolbar().getButton("search");
    if (searchButton == null) {
      createToolbar(this);
    }
    return searchButton;
  }

  private HToolBar getToolbar() {
    // Builds the toolbar on first use when nothing has created it yet.
    if (m_toolBar == null) {
      createToolbar(this);
    }
    return m_toolBar;
  }

  @Override
  public void layerStateChanged(LayerChangeEvent e) {
    // Only Viewable events are handled, and an event whose old and new values match is ignored.
    // Each changed object is treated as a ClockNode. Clocks already in the view's hidden set are
    // skipped. For example, if a primary clock p and its derived clock d both change to false and
    // d is already hidden, only p is sent to updateClockVisibility with false.
    if (e.getType() == LayerChangeEvent.Type.Viewable) {
      // Any value other than Boolean.TRUE counts as false here.
      boolean oldValue = e.getOldValue().equals(Boolean.TRUE);
      boolean newValue = e.getNewValue().equals(Boolean.TRUE);
      if (oldValue == newValue) return;

      Set changedTargets = e.getChangedObjects();
      if (changedTargets != null && changedTargets.size() > 0) {
        HashSet<String> hiddenClocks = m_cdcView.getHiddenClocks();
        ArrayList<String> clockNames = new ArrayList<>(changedTargets.size());
        for (Object target : changedTargets) {
          if (!hiddenClocks.contains(((ClockNode)target).getClockName())) {
            clockNames.add(((ClockNode)target).getClockName());
          }
        }
        m_cdcView.updateClockVisibility(clockNames, newValue);
      }
    }
  }

  /**
   * Renders each row with an icon chosen from the tree's TriState visibility for that row, and
   * draws clocks that are in the view's hidden set in gray.
   */
  public static class CellRenderer extends LayerCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      assert (tree instanceof LayerTree);
      LayerTree layerTree = (LayerTree)tree;
      TriState viewable = layerTree.isViewable(row);
      Icon viewableIcon = getIcon(viewable);
      setIcon(viewableIcon);
      if (value instanceof ClockNode) {
        ClockNode clockNode = (ClockNode)value;
        boolean isHidden = clockNode.getClockInteractionView().getHiddenClocks().contains(clockNode.getClockName());
        if (isHidden) {
          setForeground(Color.GRAY);
        }
      }
      return this;
    }
  }

  /**
   * One instance serves both toolbar buttons and tells them apart by action command. Any other
   * command is ignored, and nothing happens before the SearchableView exists.
   */
  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      boolean expandAll = "expand_all".equals(e.getActionCommand());
      boolean collapseAll = !expandAll && "collapse_all".equals(e.getActionCommand());
      if (!expandAll && !collapseAll) return;
      if (m_searchableView != null) {
        if (expandAll) {
          m_searchableView.expandAll();
        }
        else {
          m_searchableView.collapseAll();
        }
      }
    }
  }

  /**
   * Wraps the tree in a scroll pane and registers itself with the pane's search button; the tree
   * is what the search filters.
   */
  private class SearchableView extends AbstractSearchablePanel {
    private LayerTree m_clockTree;

    public SearchableView(LayerTree tree) {
      super(tree.getResource());
      m_clockTree = tree;
      add(new JScrollPane(tree));
      registerSearchPanel(ClockInteractionOptionPane.this.getSearchButton(), this);
    }

    public Filterable getFilterable() {
      return m_clockTree;
    }

    public void expandAll() {
      m_clockTree.expandAll();
    }

    public void collapseAll() {
      m_clockTree.collapseAll();
    }
  }

  /**
   * A tree node whose user object's string form is the clock name. The root carries the text
   * "Source Clocks".
   */
  private class ClockNode extends LayerNode {
    private ClockInteractionView m_view;

    public ClockNode(String text, Icon icon, ClockInteractionView view) {
      super(text, icon);
      m_view = view;
    }

    public String getClockName() {
      Object o = getUserObject();
      return (o == null) ? null : o.toString();
    }

    public ClockInteractionView getClockInteractionView() {
      return m_view;
    }

    /**
     * When the node's state differs from the requested one, the node is recorded and each child is
     * set recursively before super runs. For example, a Partial node asked for true records itself
     * and pushes true down to all descendants. The cast is valid because ClockDataModel creates
     * only ClockNode instances.
     */
    public void setViewable(boolean viewable, Set changedObjects) {
      if (viewable ? m_viewable != TriState.True : m_viewable != TriState.False) {
        changedObjects.add(this);
        Enumeration<LayerNode> e = (children());
        while (e.hasMoreElements()) {
          ClockNode node = (ClockNode)e.nextElement();
          node.setViewable(viewable, changedObjects);
        }
      }
      super.setViewable(viewable, changedObjects);
    }

    /**
     * Recomputes each ancestor's state from its children and continues upward until the parent is
     * null. A non-root parent whose clock the view shows becomes True only when all children are
     * True, otherwise Partial. A parent whose clock is not shown becomes False only when all
     * children are False, otherwise Partial. The root takes the children's common state, or
     * Partial when that is null.
     */
    protected void setAncestorsViewable(LayerNode parentNode, Set changedObjects) {
      if (parentNode == null) return;
      TriState newParentVisible = null;
      TriState commonStateOfChildren = commonViewableStateOfChildren(parentNode);
      if (parentNode.getParent() != null) {
        boolean isParentVisible = m_cdcView.isClockVisible(((ClockNode)parentNode).getClockName());
        newParentVisible = (isParentVisible) ? ((commonStateOfChildren == TriState.True) ? TriState.True : TriState.Partial) : ((commonStateOfChildren == TriState.False) ? TriState.False : TriState.Partial);
      }
      else {
        newParentVisible = (commonStateOfChildren == null) ? TriState.Partial : commonStateOfChildren;
      }
      // Ancestors whose state actually changes add their objects to the changed set, which is what
      // layerStateChanged later forwards to the view.
      if (parentNode.isViewable() != newParentVisible) {
        changedObjects.addAll(parentNode.getObjects());
      }
      ((ClockNode)parentNode).m_viewable = newParentVisible;
      setAncestorsViewable(parentNode.getParent(), changedObjects);
    }

    @Override
    public int hashCode() {
      // hashCode and equals both use the node's text, so two nodes showing the same clock name are
      // equal and hash alike.
      int hashCode = 17;
      hashCode = 31 * hashCode + toString().hashCode();
      return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
      return (obj instanceof ClockNode) && obj.toString().equals(toString());
    }
  }

  /**
   * Builds the tree under the "Source Clocks" root: one node per primary clock, with the derived
   * clocks nested beneath recursively. Without timing results or clock interaction data, the tree
   * holds only the root.
   */
  private class ClockDataModel extends LayerModel {
    private ClockInteraction m_cdc;
    private ClockInteractionView m_view;

    public ClockDataModel(ClockInteractionView view) {
      m_view = view;
      TimingResults res = view.getTimingResults();
      ClockInteraction cdc = (res == null) ? null : res.clockInteraction();
      if (cdc != null) {
        init(cdc);
      }
    }

    private void init(ClockInteraction cdc) {
      m_cdc = cdc;
      StringVector names = cdc.getPrimaryClockNames();
      // A null or empty list of primary clock names leaves the root with no children.
      if (names == null || names.size() <= 0) return;
      createClockNode((ClockNode)getRoot(), names);
    }

    private void createClockNode(ClockNode parent, StringVector names) {
      StringIter itr = names.createIter();
      while (itr.hasNext()) {
        String nm = itr.next();
        ClockNode node = new ClockNode(nm, null, m_view);
        StringVector vc = m_cdc.getDerivedClockNames(nm);
        if (vc != null && vc.size() > 0) {
          createClockNode(node, vc);
        }
        // Each node's children are sorted after its subtree is built and before the node is
        // attached. The primary clocks under the root keep the order returned by
        // getPrimaryClockNames.
        sortChildren(node);
        parent.add(node);
      }
    }

    @Override
    protected LayerNode createRoot() {
      return new ClockNode("Source Clocks", null, m_view);
    }
  }

  /**
   * A fixed list of 11 color preference types, one per row. Column 0 shows the type's name, and
   * column 1 reads the current color from the shared preferences on each call.
   */
  private class ColorPreferenceModel extends AbstractTableModel {
    static final int NAME_COL = 0;
    static final int COLOR_COL = 1;
    static final int COLUMN_COUNT = 2;

    private final String[] columnNames = { "Item", "Color" };
    private ArrayList<UserPreferences.Type> m_prefs;

    public ColorPreferenceModel() {
      m_prefs = new ArrayList<>();
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_GRID);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_AXIS);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_TICK);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_SELECTION);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_NO_PATH);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_USER_IGNORED_PATHS);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_TIMED);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_TIMED_UNSAFE);
      m_prefs.add(UserPreferences.Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY);
    }

    public int getRowCount() {
      return m_prefs.size();
    }

    public int getColumnCount() {
      return COLUMN_COUNT;
    }

    public String getColumnName(int col) {
      // A column index outside 0..1 yields an empty header.
      if ((col < 0) || (col >= COLUMN_COUNT)) return "";
      return columnNames[col];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      if (columnIndex == NAME_COL) {
        return m_prefs.get(rowIndex).getName();
      }
      if (columnIndex == COLOR_COL) {
        UserPreferences prefs = UserPreferences.sharedInstance();
        return prefs.getGeneralColor(m_prefs.get(rowIndex));
      }
      return "";
    }

    public void setValueAt(Object value, int row, int col) {
      // Only a Color written to the color column is stored; anything else is silently ignored.
      // After storing, the view is refreshed and the tool settings are reset.
      if (col != COLOR_COL || value == null || (!(value instanceof Color))) return;
      UserPreferences prefs = UserPreferences.sharedInstance();
      prefs.setGeneralColor(m_prefs.get(row), (Color)value);
      updateColors();
      VivadoSettingsCmdHandler.resetToolSettings();
    }

    @Override
    public Class getColumnClass(int col) {
      switch (col) {
        case NAME_COL: return String.class;
        case COLOR_COL: return Color.class;
      }
      // Columns other than name and color report no class.
      return null;
    }

    public boolean isCellEditable(int row, int col) {
      return col == COLOR_COL;
    }
  }

  /**
   * Both check boxes start selected, so pressing OK without changes resets clock visibility and
   * colors together.
   */
  private class ChooseOptionsToResetDialog extends BaseMsgDialog {
    private ChooseOptionsToResetDialog(Frame toplevelWindow) {
      super(toplevelWindow, "Reset Options");
      init();
      this.setPreferredWidth(SwingUtils.scaleSize(300.0f));
    }

    protected String getInfoText() {
      return "Choose options to reset.";
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = new GridPanel();
      gp.setBorder(new HTitledBorder("Options"));
      int gridy = 0;
      // gridy is post-incremented, so the two check boxes stack in rows 0 and 1.
      m_clocksCB = gp.createCheckBox(0, gridy++, "Clock visibility", true, PAResourceAtoD.ClockInteractionOptionPane_CLOCK_VISIBILITY, true, true);
      m_colorsCB = gp.createCheckBox(0, gridy, "Colors", true, PAResourceAtoD.ClockInteractionOptionPane_COLORS, true, true);
      return gp;
    }
  }
}
