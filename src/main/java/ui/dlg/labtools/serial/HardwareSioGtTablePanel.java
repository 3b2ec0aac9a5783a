package ui.dlg.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioGt;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

/**
 * An instance of HardwareSioGtTablePanel is responsible for displaying a list
 * of available HardwareSioGt in the project, as well as allowing the user to
 * view the HardwareSioGt properties and to select an HardwareSioGt.
 */
public final class HardwareSioGtTablePanel extends PADeviceSelectableTablePanel {
  private TableModel m_tableModel;

  /**
   * Creates a new HardwareSioGtTablePanel object
   * 
   * @param projTab the parent ProjectTab.
   */
  public HardwareSioGtTablePanel(ProjectTab projTab) {
    // The true flag and the resource are passed straight to the base selectable table panel.
    super(projTab, true, PAResourceEtoH.HardwareSioGtTablePanel_HARDWARE_SIO_GT_TABLE);
    String tip = "Hardware Sio GT Table";

    m_tableModel = new TableModel();
    setModel(m_tableModel);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#createTable()
   */
  protected HTable createTable() {
    // The column preference key keeps this table's saved column layout apart from other tables.
    m_table = new HTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        return "HW_SIO_GT_TABLE_COLUMNS";
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(final int columnIndex) {
        return new CellRenderer(HardwareSioGtTablePanel.this) {
          @Override
          protected boolean isIconColumn(int column) {
            // Only the name column draws the object's icon.
            return (column == TableModel.NAME_COL);
          }
        };
      }
    };
    return m_table;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.ISelectablePanel#getName()
   */
  public String getName() {
    return "GTs";
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#initPopup(javax.swing.JPopupMenu)
   */
  protected void initPopup(JPopupMenu popup) {
    Collection<Selectable> selectables = getSelectedModelObjects();
    LabtoolsMenu menu = new LabtoolsMenu(m_projTab, selectables);

    popup.add(menu.getProperties());

    popup.addSeparator();

    menu.showSelectMenu(popup);

    // end select
    popup.addSeparator();
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#clearTable()
   */
  public void clearTable() {
    super.clearTable();
    // The model list is emptied as well, so no rows remain after the base class clears its state.
    m_tableModel.m_gts.clear();
    m_tableModel.fireTableDataChanged();
  }

  /**
   * Gets the tool tip text for the given selectable object.
   * 
   * @param s specified selectable object.
   * 
   * @return the tooltip text for the table row; null if no tip text exists.
   */
  protected String getToolTipText(Selectable s) {
    HardwareSioGt gt = (HardwareSioGt) s;
    return gt.getInfo(true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#initSelectableTable(java.util.Iterator)
   */
  public void initSelectableTable(Iterator siteIter) {
    // The iterator must yield only HardwareSioGt objects, or the cast in the model fails.
    m_tableModel.initTable(siteIter);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#getObject(int)
   */
  public Selectable getObject(int row) {
    return m_tableModel.getGt(row);
  }

  /**
   * A one-column model holding the GT objects themselves; the name column returns the object so
   * the renderer can show its icon and text.
   */
  private static class TableModel extends AbstractTableModel {
    private static final int NAME_COL = 0;
    private static final int NUM_COLS = 1;
    private ArrayList<HardwareSioGt> m_gts = new ArrayList<HardwareSioGt>();

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
      return m_gts.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int col) {
      switch (col) {
        case NAME_COL:
          return "Name";
        default:
          // Columns beyond the name column get a blank header.
          return " ";
      }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col) {
      switch (col) {
        default:
          return String.class;
      }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
      return NUM_COLS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
      // Throws IndexOutOfBoundsException when row is outside the list.
      HardwareSioGt gt = (HardwareSioGt) m_gts.get(row);
      Object obj = null;

      switch (col) {
        case NAME_COL:
          obj = gt;
          break;
        default:
          break;
      }
      return obj;
    }

    /**
     * Gets the gt at the specified row.
     * 
     * @param row specified row.
     */
    public Selectable getGt(int row) {
      return (Selectable) m_gts.get(row);
    }

    /**
     * Initializes the table with the given gt objects iterator.
     * 
     * @param gtIter gt objects iterator.
     */
    public void initTable(Iterator gtIter) {
      // Replaces the contents rather than appending, so calling it again does not duplicate rows.
      m_gts.clear();
      while (gtIter.hasNext()) {
        m_gts.add((HardwareSioGt) gtIter.next());
      }
      // A TableModelEvent built from just the model means the whole table changed, structure
      // included.
      fireTableChanged(new TableModelEvent(this));
    }

  }
}
