/*
 * Shows a power estimation as a lazily filled tree table, with a utilization column, a
 * selectable-name column, a vertical toolbar and an optional notes area below the table.
 * Subclasses supply the model, any extra renderers and the row builders. initTreeTable creates the
 * model, installs renderers, adds the root row with its first level, sizes the columns and expands
 * the first level, in that order. A row that has not been opened yet has a single
 * DummyPowerTreeRow child, and the will-expand listener swaps that child for real children through
 * populate just before the node opens. update clears every row and rebuilds the tree from a new
 * estimation.
 */
package ui.views.power;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.netlist.PrimitivesFolder;
import ui.data.power.PowerEstimation;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.power.report.PowerItemTreeRow;

public abstract class PowerTreeTablePanel extends PASelectableTreeTablePanel implements ActionListener
{
   /**
    * Appended to the ids of the search and collapse-all shortcut buttons.
    */
   private static final String SHORTCUT_SUFFIX = "_power_tabe";
   protected HToolBar m_toolBar;
   protected PowerEstimation m_estimate;
   /**
    * Passed to getNetlistPower to compute the root row's value.
    */
   protected int m_prop;
   /**
    * True while a will-expand event is being handled, so any will-expand event fired during
    * populate or restoreExpandedState is ignored.
    */
   private boolean m_expanding = false;
   protected int m_dummyCount = 0;

   /**
    * Vertical split with the scrolled tree table on top and m_bottomPanel below; stays null when
    * init(false) is used.
    */
   protected JideSplitPane m_mainPanel;
   private JComponent m_bottomPanel;
   protected JComponent m_notesPanel;
   private JLabel m_nameLabel;
   private MultilineLabel m_bottomArea;

   /**
    * Only the selection mode and the expand listener are set here; init or init(boolean) must run
    * afterwards to build the model, rows and layout.
    */
   public PowerTreeTablePanel(ProjectTab tab, PowerEstimation estimation, int prop, HResource resource)
   {
      super(tab, true, resource);
      m_estimate = estimation;
      m_prop = prop;
      _init();
      String tip = "Power Tree Table";
   }

   private void _init()
   {
      // Allows one contiguous range of rows to be selected.
      m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      m_treeTable.setShowsRootHandles(true);
      m_treeTable.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener()
      {
         public void treeWillExpand(javax.swing.event.TreeExpansionEvent event) throws javax.swing.tree.ExpandVetoException
         {
            if (!m_expanding)
            {
               m_expanding = true;
               // The expansion state is captured before populate changes the rows and is reapplied
               // after they change.
               saveExpandedState();
               populate(event.getPath());
               restoreExpandedState();
               m_expanding = false;
            }
         }

         // Collapsing keeps loaded children, so reopening a populated row skips the rebuild
         // because the row no longer has a lone dummy child.
         public void treeWillCollapse(javax.swing.event.TreeExpansionEvent event) throws javax.swing.tree.ExpandVetoException
         {
         }
      });
   }

   /**
    * The tree table must be built before the main component wraps it in a scroll pane and before
    * the toolbar is created.
    */
   protected void init()
   {
      initTreeTable();
      m_mainPanel = createMainComponent();
      if (m_mainPanel != null)
      {
         add(m_mainPanel, BorderLayout.CENTER);
      }
      buildToolBar();

      // Caps the preferred height at a scaled 150, so a table preferring 400 asks for only the
      // scaled 150, while one preferring 100 keeps 100.
      int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150.0F));
      setPreferredSize(new Dimension(getPreferredSize().width, height));
   }

   /**
    * With false, only the tree table is built, and m_mainPanel and m_toolBar stay unset.
    */
   protected void init(boolean isAddToolBar)
   {
      if (isAddToolBar)
      {
         init();
         return;
      }

      initTreeTable();
   }

   private void initTreeTable()
   {
      createModel();
      // Model changes do not rebuild the columns, so the renderers installed next stay on their
      // columns.
      m_treeTable.setAutoCreateColumnsFromModel(false);

      installSharedCellRenderers();
      installCellRenderers();
      createRows();
      sizeAllColumns();
      expandFirstLevel();
   }

   private void installSharedCellRenderers()
   {
      TableColumnModel columnModel = m_treeTable.getColumnModel();
      // Column 1 holds the row objects, and this renderer casts each value to PowerTreeRow.
      columnModel.getColumn(1).setCellRenderer(new SelectableCellRenderer(this));

      // set up renderer for Utilization column
      columnModel.getColumn(0).setCellRenderer(new UtilizationCellRenderer(this, m_estimate, m_projTab));
   }

   protected abstract void installCellRenderers();

   protected void buildToolBar()
   {
      m_toolBar = new HToolBar(PAViews.POWER_ESTIMATION, m_projTab);
      m_toolBar.setOrientation(SwingConstants.VERTICAL);

      createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

      ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

      // ExpandCollapseAction collapses everything unless the event's command is "expand_all".
      m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PowerTreeTablePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

      // The notes toggle starts in the state given by showBottomArea, and its clicks reach
      // actionPerformed.
      if (showBottomArea())
      {
         String tip = "Show notes";
         HToggleButton showBottomPanelButton = m_toolBar.createBooleanButton("showbottompowerpanel", HToolBar.getIcon("toggle_description"), tip, PAResourceOtoP.PowerTreeTablePanel_SHOW_NOTES, showBottomArea());
         HToolBar.addActionListener(this, showBottomPanelButton);
      }

      updateToolbar();
   }

   public HToolBar getToolBar()
   {
      return m_toolBar;
   }

   /**
    * Subclasses return true to show the notes area at start and to add its toolbar toggle.
    */
   protected boolean showBottomArea()
   {
      return false;
   }

   /**
    * Each click flips the notes panel's visibility; m_bottomPanel is set in createMainComponent.
    */
   public void actionPerformed(ActionEvent event)
   {
      String cmd = event.getActionCommand();
      if (cmd.equals("showbottompowerpanel"))
      {
         m_bottomPanel.setVisible(!m_bottomPanel.isVisible());
      }
   }

   public void updateToolbar()
   {
      m_toolBar.updateToolbar();
   }

   protected JideSplitPane createMainComponent()
   {
      JideSplitPane mainPanel = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
      ((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);
      HScrollPane scrollPane = new HScrollPane(m_treeTable);
      SwingUtils.setEmptyBorder(scrollPane);

      // The table takes the spare space, while the notes panel is sized flexibly beneath it.
      mainPanel.add(scrollPane, JideBoxLayout.VARY);

      m_bottomPanel = createBottomPanel();
      mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
      // The notes panel is created in every case and hidden unless showBottomArea is true, so the
      // toggle has a panel to show.
      m_bottomPanel.setVisible(showBottomArea());
      return mainPanel;
   }

   /**
    * Builds a bold name label above a scrollable multi-line text area, and removes focus from
    * both.
    */
   protected JComponent createBottomPanel()
   {
      m_nameLabel = new HLabel();
      m_nameLabel.setFont(getFont().deriveFont(Font.BOLD));

      m_bottomArea = createBottomArea();
      PortingUtils.removeFocus(m_nameLabel);
      PortingUtils.removeFocus(m_bottomArea);

      return createBottomPanel(m_nameLabel, m_bottomArea);
   }

   protected JPanel createBottomPanel(JComponent nameLabel, JComponent bottomArea)
   {
      JPanel panel = new JPanel(new BorderLayout(0, 0));
      panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(getBorderColor()), SwingUtils.createEmptyBorder(1, 1, 1, 1)));
      panel.add(nameLabel, BorderLayout.BEFORE_FIRST_LINE);
      JScrollPane pane = new JScrollPane(bottomArea);
      pane.setBorder(SwingUtils.createEmptyBorder());
      panel.add(pane, BorderLayout.CENTER);
      return panel;
   }

   public java.awt.Color getBorderColor()
   {
      return UIDefaultsLookup.getColor("controlShadow");
   }

   protected MultilineLabel createBottomArea()
   {
      MultilineLabel bottomArea = new MultilineLabel();
      // Preferred height of three text rows.
      bottomArea.setRows(3);
      return bottomArea;
   }

   /**
    * m_nameLabel is created in createBottomPanel, which must run before this is called.
    */
   protected void setBottomLabelText(String text)
   {
      m_nameLabel.setText(text);
   }

   /**
    * m_bottomArea is created in createBottomPanel, which must run before this is called.
    */
   protected void setBottomAreaText(String text)
   {
      m_bottomArea.setText(text);

   }

   /**
    * Base sizing runs first, and the adjustments below are applied to its result.
    */
   public void sizeAllColumns()
   {
      super.sizeAllColumns();
      sizeUtilizationColumn();
      sizeNameColumn();
   }

   private void sizeNameColumn()
   {
      int col = 1;
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, col);
      if (tc != null)
      {
         int width = tc.getPreferredWidth();
         // The name column is at least 200 wide: a preferred width of 120 becomes 200, and 260
         // stays 260.
         width = Math.max(width, 200);
         tc.setPreferredWidth(width);
      }
   }

   private void sizeUtilizationColumn()
   {
      int col = 0;
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, col);
      if (tc != null)
      {
         tc.setPreferredWidth(tc.getPreferredWidth() + 15); // for icon
      }
   }

   protected abstract void createModel();

   private void createRows()
   {
      // The root row's value is the netlist power for m_prop.
      float value = m_estimate.getNetlistPower(m_prop);

      // An estimation from a different design is shown without a netlist, so the root row gets a
      // null netlist and its first level is built from a null source.
      if (!m_estimate.isResultFromDiffDesign())
      {
         Netlist netlist = m_projTab.getNetlist();
         PowerRootTreeRow topRow = new PowerRootTreeRow(m_treeTableModel, netlist, value, m_estimate);
         addRow(null, topRow);
         // and first level of children
         createOneLevel(netlist.getTopView(), topRow);
      }
      else
      {
         PowerRootTreeRow topRow = new PowerRootTreeRow(m_treeTableModel, null, value, m_estimate);
         addRow(null, topRow);
         // and first level of children
         createOneLevel(null, topRow);
      }

   }

   /**
    * Fills a row only when its one child is a DummyPowerTreeRow. The source for the new children
    * is the power item for a PowerItemTreeRow, the top view for a netlist, and otherwise the row's
    * selectable.
    */
   public void populate(TreePath path)
   {
      PowerTreeRow row = (PowerTreeRow) path.getLastPathComponent();

      // if it's already been populated with some nodes, nothing to do
      int idx = 0; // always looking at first child
      if ((row.getChildrenCount() == 1) && (row.getChildAt(idx) instanceof DummyPowerTreeRow))
      {
         // clear children to repopulate
         row.removeAllChildren();
         Object uo = row.getSelectable();
         // The row's index is read before the children are created, and that row is then reported
         // as updated.
         int i = m_treeTable.getRowIndex(row);
         if (row instanceof PowerItemTreeRow)
         {
            uo = ((PowerItemTreeRow) row).getPowerItem();
         }
         else if (uo instanceof Netlist)
         {
            uo = ((Netlist) uo).getTopView();
         }
         createOneLevel(uo, row);
         m_treeTableModel.fireTableRowsUpdated(i, i);
      }
   }

   /**
    * Subclasses add the child rows for source under parentRow; source can be null for results from
    * a different design. A row that can expand later needs a single DummyPowerTreeRow child so
    * that populate will fill it.
    */
   protected abstract boolean createOneLevel(Object source, PowerTreeRow parentRow);

   protected abstract boolean createDummyRow(Object source, PowerTreeRow parentRow);

   /**
    * Clearing first cleans up the old rows; the rebuild then recreates the renderers, and
    * UtilizationCellRenderer reads its units and total power from the new estimate.
    */
   void update(PowerEstimation estimate)
   {
      clearTable();
      m_estimate = estimate;
      initTreeTable();
   }

   @Override
   public void clearTable()
   {
      m_treeTableModel.clear();
      // Each mapped row is cleaned up before the object map is emptied.
      for (HTreeTableRow row : m_objectMap.values())
      {
         row.cleanup();
      }
      clearObjectMap();
   }

   ///////////////////////////////////////////////////////////////////////
   // context menu
   ///////////////////////////////////////////////////////////////////////
   protected void initPopup(final JPopupMenu p)
   {
      SelectionMgr selection = getSelection();
      SelectableType[] types = {RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES, RDISelectableType.NETLIST};
      Collection<Selectable> objs = selection.findObjects(types);
      SelectableType active = selection.getActiveSelectionType();
      // Primitives get the same commands as instances.
      boolean isInstance = (active == RDISelectableType.INSTANCE) || (active == RDISelectableType.PRIMITIVES);
      boolean isNetlist = (active == RDISelectableType.NETLIST);

      NetMenu sm = new NetMenu(m_projTab, objs);
      p.add(sm.getProperties());

      // Unplace is offered only for instances of a non-RTL netlist when a floorplan exists.
      if (isInstance && !m_projTab.getNetlist().isRTL() && (getFloorplan() != null))
      {
         p.add(sm.getUnplace());
      }
      if ((active == RDISelectableType.NET) || (active == RDISelectableType.BUS_NET))
      {
         NetMenu.addDebugNetCommands(m_projTab.getNetlist(), sm, p);
         p.add(sm.getSelectNetDriverPin());
      }
      // The separator and the highlight/mark commands at the end are added only when the instance
      // command block was not added.
      boolean highlightShown = false;

      p.addSeparator();

      if (isInstance)
      {
         highlightShown = true;

         InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), objs);
         im.addInstanceCmds(p);
         p.addSeparator();
      }

      p.add(sm.getSchematic());

      if (getFloorplan() != null)
      {
         p.add(sm.getShowConnectivity());
      }

      sm.addGotoSourceMenus(p);

      if (!highlightShown)
      {
         p.addSeparator();
         sm.addHighlightMarkCmds(p);
      }

   }

   /**
    * Sorts rows by descending value: for rows worth 1.5 and 3.0, compare(1.5, 3.0) returns 1, so
    * 3.0 comes first. NaN values compare as equal.
    */
   protected Comparator<PowerTreeRow> getNodeComparator()
   {
      return new Comparator<PowerTreeRow>()
      {
         public int compare(PowerTreeRow o1, PowerTreeRow o2)
         {
            float c1 = o1.getValue();
            float c2 = o2.getValue();
            if (c2 > c1)
            {
               return 1;
            }
            else if (c1 > c2)
            {
               return -1;
            }
            return 0;
         }
      };
   }

   @Override
   public void cleanup()
   {
      super.cleanup();
      if (m_treeTable != null)
      {
         m_treeTable = null;
      }
      m_estimate = null;
   }

   /**
    * Renders the row object itself and gives primitives folders their own icon when one is found.
    */
   protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer
   {
      public SelectableCellRenderer(AbstractSelectableTablePanel parent)
      {
         super(parent);
      }

      public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         PowerTreeRow obj = (PowerTreeRow) value;
         Selectable sel = obj.getSelectable();

         // set icon
         if (sel instanceof PrimitivesFolder)
         {
            // set custom icon
            javax.swing.Icon icon = PowerTreeTablePanel.this.getIconForObject(sel);
            if (icon != null)
            {
               setIcon(icon);
            }
         }

         return this;
      }

      protected void customizeStyledLabel(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
         // Shows any parenthesized part of the label text in gray.
         SwingUtils.setTextInParensGray(this);
      }
   }

   /**
    * Adds no behavior of its own beyond the base renderer.
    */
   protected class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer
   {
      public GenericRenderer(AbstractSelectableTablePanel parent)
      {
         super(parent);
      }

      public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         return comp;
      }
   }

   /**
    * Right-aligns the cell when the base renderer returns a JLabel.
    */
   protected class RightAlignedRenderer extends GenericRenderer
   {
      public RightAlignedRenderer(AbstractSelectableTablePanel parent)
      {
         super(parent);
      }

      public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         if (comp instanceof JLabel)
         {
            ((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
         }
         return comp;
      }
   }

   /**
    * Serves the toolbar's expand and collapse shortcuts and picks the direction from the action
    * command.
    */
   private class ExpandCollapseAction extends javax.swing.AbstractAction
   {

      public void actionPerformed(ActionEvent e)
      {
         boolean expandAll = "expand_all".equals(e.getActionCommand());
         if (expandAll)
         {
            PowerTreeTablePanel.this.expandAll();
         }
         else
         {
            PowerTreeTablePanel.this.collapseAll();
         }
      }
   }
}
