package ui.dlg.rpm;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.rpm.RPMMgr;
import ui.data.rpm.RPMSubGroup;
import ui.dlg.common.PASelectableTablePanel;
import ui.menu.HMenu;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * 
 * A class for a RPMSubGroup table panel object
 * 
 */
public class RPMSubGroupTablePanel extends PASelectableTablePanel {

  private TableModel m_tableModel;
  private RPMMgr m_mgr;

  /**
   * Constructor
   * 
   * @param fpTab View
   */
  public RPMSubGroupTablePanel(FloorplanTab fpTab) {
    // The manager is read once here and may be null; the instances column then shows 0.
    super(fpTab, true, PAResourceQtoS.RPMSubGroupTablePanel_RPM_SUB_GROUP_TABLE);

    String tip = "RPM Sub Group Table";
    Floorplan fp = fpTab.getFloorplan();
    m_mgr = fp.getRPMMgr();

    m_tableModel = new TableModel();
    setModel(m_tableModel);
  }

  /**
   * @see PASelectableTablePanel#createTable()
   */
  @Override
  protected HTable createTable() {
    m_table = new HTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        return "RPM_SUBGROUP_TABLE_COLUMNS";
      }
    };
    return m_table;
  }

  /**
   * @param columnIndex Column index
   * @return TRUE if the column is sortable
   */
  @Override
  public boolean isColumnSortable(int columnIndex) {
    // The Id column shows a row number, not data, so sorting by it is turned off.
    return (columnIndex != TableModel.ID_COL);
  }

  /**
   * @param p Popup (menu)
   */
  @Override
  protected void initPopup(JPopupMenu p) {

    // Create a primitive menu object
    PrimitivesMenu pm = new PrimitivesMenu(m_projTab, m_projTab.getNetlist(),
        getSelectedModelObjects());

    // Add properties
    p.add(pm.getProperties());

    // Add delete command
    p.add(pm.getDelete());

    p.addSeparator();

    p.add(new HMenu("Floorplanning",
        PAResourceQtoS.RPMSubGroupTablePanel_FLOORPLANNING, pm.getAssignToPblock(), pm
            .getDrawAndCreatePblock(), pm.getNewPblock()));

    p.addSeparator();

    // Add schematic and connectivity
    p.add(pm.getSchematic());
    p.add(pm.getShowConnectivity());

    p.addSeparator();

    pm.addHighlightMarkCmds(p);
  }

  /**
   * @see PASelectableTablePanel#clearTable()
   */
  @Override
  public void clearTable() {
    super.clearTable();
    // The model's own list is emptied as well, so rows cannot point at stale subgroups.
    m_tableModel.m_subGroups.clear();
  }

  /**
   * @see PASelectableTablePanel#initSelectableTable(Iterator)
   */
  @Override
  protected void initSelectableTable(Iterator rpmSubGroupIter) {
    m_tableModel.initTable(rpmSubGroupIter);
  }

  /**
   * This method returns the RPM subgroup at the specified row
   * 
   * @param row row index
   * @return RPM subgroup
   */
  @Override
  public Selectable getObject(int row) {
    return m_tableModel.getSubGroup(row);
  }

  /**
   * Holds the subgroups as rows; the list is replaced as a whole by initTable.
   */
  private class TableModel extends AbstractTableModel {

    // ANCHOR CONSTANTS -------------------------------------------

    private static final int ICON_COL = 0;
    private static final int ID_COL = 1;
    private static final int NAME_COL = 2;
    private static final int RPM_COL = 3;
    private static final int INSTANCES_COL = 4;
    private static final int NUM_COLS = 5;
    private ArrayList<RPMSubGroup> m_subGroups = new ArrayList<RPMSubGroup>();

    public TableModel() {
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
      return m_subGroups.size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int col) {
      switch (col) {
        case ID_COL:
          return "Id";
        case NAME_COL:
          return "Name";
        case RPM_COL:
          return "RPM";
        case INSTANCES_COL:
          return "Instances";

        default:
          // The icon column and any unknown index get a blank header.
          return " ";
      }
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int col) {
      switch (col) {
        case ICON_COL:
          return Icon.class;
        case ID_COL:
        case INSTANCES_COL:
          return Integer.class;
        default:
          return String.class;
      }
    }


    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
      return NUM_COLS;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
      RPMSubGroup subGroup = m_subGroups.get(row);
      Object obj = null;
      switch (col) {
        case ICON_COL:
          obj = m_projTab.getIconForObject(subGroup, true);
          break;
        case ID_COL:
          // The Id is the 1-based position through the sorted row mapping, so the first row of a
          // sorted view shows 1 whatever the underlying order.
          obj = m_table.getSortedRowAt(row) + 1;
          break;
        case NAME_COL:
          obj = subGroup.getName();
          break;
        case RPM_COL:
          obj = subGroup.getRPM().getName();
          break;
        case INSTANCES_COL:
          int count = m_mgr != null ? m_mgr.getResolvedInstanceCount(subGroup) : 0;
          obj = count;
          break;

        default:
          break;
      }
      return obj;
    }

    /**
     * This method returns the RPM subgroup at the specified row
     * 
     * @param row row index
     * @return RPM subgroup
     */
    public RPMSubGroup getSubGroup(int row) {
      return m_subGroups.get(row);
    }

    /**
     * This method initialize the table with the provided iterator
     * 
     * @param subGroupIter iterator for RPM subgroups
     */
    public void initTable(Iterator subGroupIter) {
      // Earlier rows are dropped so a repeated init replaces the list rather than adding to it.
      m_subGroups.clear();

      // Add RPM subgroups
      while (subGroupIter.hasNext()) {
        // Every element must be an RPMSubGroup; anything else fails this cast.
        RPMSubGroup sg = (RPMSubGroup) subGroupIter.next();
        m_subGroups.add(sg);
      }
      fireTableDataChanged();
    }
  }
}
