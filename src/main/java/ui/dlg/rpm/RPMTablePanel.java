package ui.dlg.rpm;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.rpm.RPM;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HMenu;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * 
 * A class for a RPM table panel object
 * 
 */
public final class RPMTablePanel extends PASelectableTablePanel implements HTclEventListener {

  private transient Floorplan m_floorplan;
  private TableModel m_tableModel;

  /**
   * Constructor
   * 
   * @param fpTab View
   */
  public RPMTablePanel(FloorplanTab fpTab) {
    super(fpTab, true, PAResourceQtoS.RPMTablePanel_RPM_TABLE);

    String tip = "RPM Table";
    m_floorplan = fpTab.getFloorplan();
    // The floorplan keeps a reference to this panel as a listener from here on.
    m_floorplan.addEventListener(this);

    m_tableModel = new TableModel();
    setModel(m_tableModel);

    // register to appropriate Tcl events
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RPM_DELETE,
        m_floorplan.getDesign(), this);
  }

  /**
   * @see PASelectableTablePanel#createTable()
   */
  @Override
  protected HTable createTable() {
    m_table = new HTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        return "RPM_TABLE_COLUMNS";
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
    // Column 1 is the Id column, which shows a row number, so sorting by it is turned off.
    return (columnIndex != 1);
  }

  /**
   * @param p Popup (menu)
   */
  @Override
  protected void initPopup(JPopupMenu p) {
    // Create a primitive menu object
    PrimitivesMenu pm = new PrimitivesMenu(m_projTab, m_floorplan.getNetlist(),
        getSelectedModelObjects());

    // Add properties
    p.add(pm.getProperties());

    // Add delete command
    p.add(pm.getDelete());

    p.addSeparator();

    p.add(new HMenu("Floorplanning", PAResourceQtoS.RPMTablePanel_FLOORPLANNING, pm
        .getAssignToPblock(), pm.getDrawAndCreatePblock(), pm.getNewPblock()));

    p.addSeparator();

    // Add schematic and connectivity
    p.add(pm.getSchematic());
    p.add(pm.getShowConnectivity());

    p.addSeparator();

    pm.addHighlightMarkCmds(p);
  }

  /**
   * This method provides the tooltip text for the given input s
   * 
   */
  protected String getToolTipText(Selectable s) {
    // An empty string is returned for every object, so rows get no specific tooltip.
    return "";
  }

  /**
   * @see PASelectableTablePanel#initSelectableTable(Iterator)
   */
  @Override
  public void initSelectableTable(Iterator rpmIter) {
    m_tableModel.initTable(rpmIter);
  }

  /**
   * This method returns the RPM object at the specified row
   * 
   * @param row row index
   * @return RPM
   */
  @Override
  public Selectable getObject(int row) {
    return m_tableModel.getRPM(row);
  }

  private class TableModel extends AbstractTableModel {

    // ANCHOR CONSTANTS -------------------------------------------

    private static final int ICON_COL = 0;
    private static final int ID_COL = 1;
    private static final int NAME_COL = 2;
    private static final int INSTANCE_COUNT_COL = 3;
    private static final int NUM_COLS = 4;
    private ArrayList<RPM> m_rpms = new ArrayList<RPM>();

    public TableModel() {
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
      return m_rpms.size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int col) {
      switch (col) {
        case ID_COL:
          return "Id";
        case NAME_COL:
          return "Name";
        case INSTANCE_COUNT_COL:
          return "Instances";

        default:
          return " ";
      }
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col) {
      switch (col) {
        case ICON_COL:
          return Icon.class;
        case ID_COL:
        case INSTANCE_COUNT_COL:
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
      RPM rpm = m_rpms.get(row);
      Object obj = null;
      switch (col) {
        case ICON_COL:
          obj = m_projTab.getIconForObject(rpm, true);
          break;
        case ID_COL:
          // The Id is the 1-based position through the sorted row mapping, so it follows the
          // displayed order, not the data order.
          obj = m_table.getSortedRowAt(row) + 1;
          break;
        case NAME_COL:
          obj = rpm.getName();
          break;
        case INSTANCE_COUNT_COL:
          obj = rpm.getInstanceCount();
          break;

        default:
          break;
      }
      return obj;
    }

    /**
     * This method returns the RPM object at the specified row
     * 
     * @param row row index
     * @return RPM
     */
    public Selectable getRPM(int row) {
      return m_rpms.get(row);
    }

    /**
     * This method initialize the table with the provided iterator
     * 
     * @param rpmIter iterator
     */
    public void initTable(Iterator rpmIter) {
      // Earlier rows are dropped so a repeated init replaces the list rather than adding to it.
      m_rpms.clear();

      // Add RPMs
      while (rpmIter.hasNext()) {
        // Every element must be an RPM; anything else fails this cast.
        RPM r = (RPM) rpmIter.next();
        m_rpms.add(r);
      }
      fireTableDataChanged();
    }

    /**
     * This method removes an RPM
     * 
     * @param rpm RPM to remove
     */
    public void removeRPM(RPM rpm) {
      // A null row means the RPM is not in the table, and then nothing changes.
      Integer row = getRowIndex(rpm);
      if (row != null) {
        // intValue() picks remove by index; passing the Integer itself would call remove(Object)
        // and delete nothing.
        m_rpms.remove(row.intValue());
        // Listeners are told about the single row removed so the view stays in step with the list.
        fireTableRowsDeleted(row, row);
      }
    }
  }

  /**
   * This method is called to handle the passed in event.
   * 
   * @param event the input event
   */
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType) {
      case RPM_DELETE:
        // The table is cleared before the delete runs so no row refers to an RPM about to be
        // removed; the after event is ignored.
        if (event.isBefore()) {
          clearTable();
        }
        break;

      default:
        break;
    }
  }

  /**
   * @see PASelectableTablePanel#clearTable()
   */
  @Override
  public void clearTable() {
    super.clearTable();
    // The model's own list is emptied too, since the base clear does not touch it.
    m_tableModel.m_rpms.clear();
  }

  /**
   * This method removes an RPM from the table
   * 
   * @param rpm RPM
   */
  private void removeRPM(RPM rpm) {
    m_tableModel.removeRPM(rpm);
  }

  /**
   * @see ui.dlg.common.PASelectableTablePanel#cleanup()
   */
  @Override
  public void cleanup() {
    super.cleanup();
 
    // Drops this panel from the event broker so deleted RPM events no longer reach a disposed
    // panel.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }
}
