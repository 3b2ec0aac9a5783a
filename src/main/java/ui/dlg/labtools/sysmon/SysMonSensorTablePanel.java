/*
 * Table panel listing the sensors of a hardware system monitor through a SysMonSensorTableModel
 * built over the table that createTable makes. Rows can be dragged out but nothing can be dropped
 * in. The panel listens to the Tcl event broker for monitor change and delete events. A change
 * event refreshes the whole table on the event thread unless HardwareManager is ignoring object
 * changes, and a before-delete event drops the monitor and empties the table. cleanup unregisters
 * those listeners.
 */
package ui.dlg.labtools.sysmon;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.tooltip.BalloonTip;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.sysmon.SysMonSensorTableModel;

/*
 * Table panel listing the sensors of a hardware system monitor.
 */
public final class SysMonSensorTablePanel extends PASelectableTablePanel {

  private SysMonSensorTableModel m_tableModel;
  private HardwareSysMon m_sysmon;

  protected BalloonTip m_balloonTip;

  /**
   * Constructor
   * 
   * @param projTab
   * @param sysMon
   */
  public SysMonSensorTablePanel(ProjectTab projTab, HardwareSysMon sysMon) {
    super(projTab, true, PAResourceQtoS.SysMonSensorTablePanel_SYSTEM_MONITOR_SENSOR_TABLE);

    String tip = "System Monitor Sensor Table";

    m_sysmon = sysMon;

    // The model is built over m_table, so createTable must already have set it.
    m_tableModel = new SysMonSensorTableModel(m_table, m_sysmon);
    setModel(m_tableModel);
    setDropEnabled(false);      
    setDragEnabled(true);
    m_table.setTransferHandler(createTransferHandler());
    // A one-colour stripe array gives every row the table's own background.
    m_table.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { m_table.getBackground() }));
    HTableUtils.fitAllColumns(m_table);

    /*
     * Register for Tcl events
     */
    HTclEventBroker broker = HTclEventBroker.sharedInstance();

    // No listeners for creation events
    broker.addListener(RDITclEventType.HW_SYSMON_CHANGE, null, this, 
                                 false);
    // Both registrations target this panel, so handleTclEvent receives change and delete events
    // until cleanup removes them.
    broker.addListener(RDITclEventType.HW_SYSMON_DELETE, null, this);


  }

  /**
   * Only the reference changes here; loadAll is needed to refresh the rows.
   */
  public void setSysMon(HardwareSysMon sysMon) {
    m_sysmon = sysMon;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension preferredSize = super.getPreferredSize();
    // Width follows the table's preferred width, while height keeps the superclass value.
    if (m_table != null)
      return new Dimension(m_table.getPreferredSize().width, preferredSize.height);
    else
      return preferredSize;
  }

  @Override
  protected HTable createTable() {
    m_table = new HTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        return "HW_SYSMON_SENSOR_TABLE_COLUMNS";
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return new AbstractSelectableTablePanel.CellRenderer(SysMonSensorTablePanel.this) {
          @Override
          protected boolean isIconColumn(int column) {
            // Column 0 is drawn as an icon column.
            return column == 0;
          }
        };
      }
    };
    return m_table;
  }

  /**
   * Load panel, including sensors.
   */
  public void loadAll() {
    // clearTable uses the same load call with null to empty the model.
    m_tableModel.load(m_sysmon);
  }

  @Override
  public void clearTable() {
    m_tableModel.load(null);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void initSelectableTable(Iterator sensorIter) {
    m_tableModel.initTable(sensorIter);
  }
  
  @Override
  public Selectable getObject(int row) {
    return m_tableModel.getSelectable(row);
  }

  @Override
  public String getName() {
    return "System Monitor Sensor";
  }

  @Override
  public void handleEvent(HEvent ev) {

    super.handleEvent(ev);

    // Type 7 is handled as an active-selection change. Only a HardwareSysMon selection updates the
    // stored monitor, and the table is not reloaded here.
    switch (ev.getType()) {

      // Active selection changed
      case 7: {
        Selectable object = m_selection.getActiveSelectedObject();
        if (object instanceof HardwareSysMon) {
          m_sysmon = (HardwareSysMon) object;
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {

    RDITclEventType eventType = (RDITclEventType) event.getType();

    switch (eventType) {

      case HW_SYSMON_CHANGE:
        // The refresh is queued on the event thread. updateSelectable ignores its argument and
        // fires a full data change.
        if (!HardwareManager.ignoreObjectChanges()) {
          try {
            SwingUtilities.invokeLater(() -> {
              updateSelectable(m_sysmon);
            });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;

      case HW_SYSMON_DELETE:
        // Only the before-phase of a delete clears the panel, so the table is emptied before the
        // monitor goes away.
        if (event.isBefore()) {
          m_sysmon = null;
          clearTable();
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void tableChanged(TableModelEvent e) {
    super.tableChanged(e);
  }
  
  public void RemoveSensors() {
    // Every selected sensor row is removed from the model; selected objects that are not sensors
    // are skipped.
    for (Object obj : getSelectedModelObjects()) {
      if (obj instanceof HardwareSysMonSensor) {
        removeAndResetSensor((HardwareSysMonSensor) obj, true);
      }
    }
  }
  
  /** Removes the row of the given sensor from the table.
   * @param sensor Sensor to target
   * @param doTcl Currently unused
   */
  private void removeAndResetSensor(HardwareSysMonSensor sensor, boolean doTcl) {
    Integer row = getRowIndex(sensor);
    if (row != null) {
      // The index from getRowIndex is passed through mapRow before it is removed from the model.
      int actualRow = m_table.mapRow(row);
      m_tableModel.removeRow(actualRow);
    }
  }
  
  public ArrayList<HardwareSysMonSensor> getSensors() {
    // Returns an empty list when no model exists.
    return m_tableModel != null ? m_tableModel.getSensors() : new ArrayList<HardwareSysMonSensor>();
  }
  
  public void updateSelectable(Selectable sel) {
    m_tableModel.fireTableDataChanged();
  }
  
  @Override
  public void cleanup() {
    // Listeners are removed first, so no Tcl event can reach the panel after its monitor is
    // cleared.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    m_sysmon = null;
    super.cleanup();
  }  
}
