/*
 * Table panel that lists the arguments of the kernel named "ai_engine", one row per argument,
 * showing its name, its port's name and the data width of the port beneath that. The model is
 * filled in the constructor from the system diagram and can be refilled through
 * initSelectableTable. getObject hands the row's Argument to selection. Building the table also
 * builds a search toolbar, which starts hidden.
 */
package ui.frank.report.build.systemdiagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.systemdiagram.Argument;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;

/**
 * AIE Engine Port Table view.
 * 
 */
public class AieEnginePortTableView extends FrankSelectableTablePanel {
  /** Data. */
  private static final int NAME_COL = 0;
  /**
   * Column indices in model order, starting from NAME_COL at 0; NUM_COLS is the count the model
   * reports.
   */
  private static final int IP_PORT_COL = 1;
  private static final int DATA_WIDTH_COL = 2;
  private static final int NUM_COLS = 3;
  /** Data. */
  private PortTableModel m_tableModel;
  private FrankSystemReportView m_view;
  private HToolBar m_toolBar;

  /**
   * Constructor.
   *
   * @param view System report view
   * @param resource Resource
   */
  AieEnginePortTableView(final FrankSystemReportView view,
      final HResource resource) {
    super(resource);
    m_view = view;
    // Without a system diagram no model is created, so initSelectableTable and getObject must not
    // be used on such a panel.
    if (m_view.getSystemDiagram() == null) {
      return;
    }

    m_tableModel = new PortTableModel();
    setModel(m_tableModel);
    if (!m_view.isIncognitoMode()) {
      sizeAllColumns();
    }
  }


  @Override
  protected HTable createTable() {
    m_table = new HTable(getResource()) {

      @Override
      public String getTableColumnPreferenceKey() {
        return "FRANK_MEMORY_COL";
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(
          final int columnIndex) {
        return new CellRenderer(AieEnginePortTableView.this) {
          @Override
          protected boolean isIconColumn(final int column) {
            // Only the name column is rendered with an icon.
            return column == NAME_COL;
          }
        };
      }
    };
    m_table.setRowSelectionAllowed(true);
    createToolbar();
    return m_table;
  }

  public HToolBar getToolbar() {
    return m_toolBar;
  }

  private void createToolbar() {
    m_toolBar = new HToolBar("vitis_memory_table", null, m_projTab);
    AbstractSearchablePanel.createSearchButton(m_toolBar, this,
        "_vitis_memory_table", false);
    AbstractSearchablePanel.registerSearchPanel(
        m_toolBar.getButton("search"), this);
    // The search panel is marked as showing, yet the toolbar is hidden after its buttons are laid
    // out; getToolbar hands it out as built.
    setSearchPanelShowing(true);

    m_toolBar.updateToolbar();
    m_toolBar.setVisible(false);
  }

  @Override
  public String getName() {
    return "Memory";
  }

  @Override
  public void initSelectableTable(final Iterator netIter) {
    m_tableModel.initTable(netIter);
  }

  @Override
  public Selectable getObject(final int row) {
    // Returns the Argument at the row, with rows in the order initTable received them.
    return m_tableModel.m_rows.get(row);
  }

  @Override
  protected void initPopup(final JPopupMenu p) {
    final SelectMenu selectMenu = new SelectMenu(m_projTab);
    final Collection<Selectable> obj =
        m_projTab.getSelection().getAllSelectedObjects();
    selectMenu.addHighlightCommand(p, obj);
    p.add(selectMenu.getUnhighlightSelection());
    p.add(selectMenu.getUnhighlightAll());
    p.addSeparator();
  }

  /**
   * Port Table Model for Aie Engine.
   */
  private class PortTableModel extends AbstractTableModel {
    private ArrayList<Argument> m_rows = new ArrayList<Argument>();

    PortTableModel() {
      // Only the first compute unit whose kernel is named "ai_engine" is used; if none matches,
      // the table stays empty.
      for (ComputeUnit cu : m_view.getSystemDiagram().getComputeUnits()) {
        if (cu.getKernel().getName().equals("ai_engine")) {
          initTable(cu.getKernel().getArguments().iterator());
          break;
        }
      }
    }

    /**
     * Replaces all rows with the iterator's elements; each must be an Argument or the cast throws
     * ClassCastException, and the change notice makes the table redraw.
     */
    public void initTable(final Iterator netIter) {
      m_rows.clear();
      while (netIter.hasNext()) {
        Selectable sel = (Selectable) netIter.next();
        Argument port = (Argument) sel;
        m_rows.add(port);
      }
      fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
      return m_rows.size();
    }

    @Override
    public int getColumnCount() {
      return NUM_COLS;
    }

    @Override
    public String getColumnName(final int col) {
      switch (col) {
        case NAME_COL:
          return "Name";
        case IP_PORT_COL:
          return "IP Port";
        case DATA_WIDTH_COL:
          return "Data Width";
        default:
          return super.getColumnName(col);
      }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
      Argument arg = m_rows.get(rowIndex);
      switch (columnIndex) {
        case NAME_COL:
          return arg.getName();
        case IP_PORT_COL:
          return arg.getPort().getName();
        case DATA_WIDTH_COL:
          // Data width comes from the port reached through the argument's port, not from the
          // argument's own port.
          return arg.getPort().getPort().getDataWidth();
        default :
          return "<Error>";
      }
    }

    @Override
    public Class getColumnClass(final int col) {
      // Every column, including unknown indices, reports String.
      switch (col) {
        case NAME_COL:
        case IP_PORT_COL:
        case DATA_WIDTH_COL:
          return String.class;
        default:
          return String.class;
      }
    }
  }
}
