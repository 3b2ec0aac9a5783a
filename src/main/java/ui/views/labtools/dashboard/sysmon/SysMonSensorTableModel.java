package ui.views.labtools.dashboard.sysmon;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.HardwareSysMonSensorIter;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;

/**
 * Table model listing the sensors of a system monitor with their current,
 * minimum and maximum values.
 ************************************************************
 */
public class SysMonSensorTableModel extends AbstractTableModel {
  public static final int NAME_COL        = 0;
  public static final int CUR_VAL_COL     = NAME_COL+1;
  public static final int MIN_VAL_COL     = CUR_VAL_COL+1;
  public static final int MAX_VAL_COL     = MIN_VAL_COL+1;
  public static final int NUM_COLUMNS     = MAX_VAL_COL+1;

  private ArrayList<HardwareSysMonSensor> m_sensors = new ArrayList<HardwareSysMonSensor>();
  private HardwareSysMon m_sysmon;
  private HTable m_table;

  /**
   * Constructs a <code>SysMonSensorTableModel</code> object.
   *
   ********************************************************************
   */
  public SysMonSensorTableModel(HTable table, HardwareSysMon sysmon) {
    m_table = table;
    load(sysmon);
  }

  /**
   * Loads the table model.
   *
   ********************************************************************
   */
  public void load(HardwareSysMon sysmon) {
    m_sysmon = sysmon;
    m_sensors.clear();

    if (m_sysmon != null) {
      m_sensors.addAll(m_sysmon.getSensors());
    }

    // This signals a structure change rather than a data change, so the table rebuilds its columns
    // as well as its rows.
    fireTableStructureChanged();
  }

  /**
   * Gets the table row count.
   *
   * @return int value
   ********************************************************************
   */
  @Override
  public int getRowCount() {
    return m_sensors.size();
  }

  /**
   * Gets the sensor list.
   *
   * @return ArrayList object
   ********************************************************************
   */
  public ArrayList<HardwareSysMonSensor> getSensors() {
    // This returns the live list, so changes made by the caller bypass table events.
    return m_sensors;
  }

  /**
   * Gets the column header name.
   *
   * @param col column index
   * @return String value
   ********************************************************************
   */
  @Override
  public String getColumnName(int col) {
    switch (col) {
      case NAME_COL:
        return "Sensor";
      case CUR_VAL_COL:
        return "Current";
      case MIN_VAL_COL:
        return "Min";
      case MAX_VAL_COL:
        return "Max";
      default:
        return "Error";
    }
  }

  /**
   * Gets the column class.
   *
   * @param col column index
   * @return column class
   ********************************************************************
   */
  @Override
  public Class<?> getColumnClass(int col) {
    switch (col) {
      case NAME_COL:
      case CUR_VAL_COL:
      case MIN_VAL_COL:
      case MAX_VAL_COL:
        return String.class;
      default:
        return super.getColumnClass(col);
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public int getColumnCount() {
    return NUM_COLUMNS;
  }

  /**
   * Gets the cell value.
   *
   * @param row row index
   * @param col column index
   * @return cell value
   ********************************************************************
   */
  @Override
  public Object getValueAt(int row, int col) {
    // The view row is mapped to the model row through the table, so sorting or filtering does not
    // show the wrong sensor. The bounds check below tests the view row, not the mapped index.
    int idxRow = m_table.getActualRowAt(row);
    if (row >= m_sensors.size()) {
      return null;
    }

    Object retval = "";
    HardwareSysMonSensor sensor = m_sensors.get(idxRow);

    switch (col) {
      case NAME_COL:
        retval = sensor.getName();
        break;
      case CUR_VAL_COL:
        // The unit suffix index is 1 for current, 2 for min and 3 for max. The current value is
        // always shown, while min and max are left blank unless Strings.isValid accepts them.
        retval = sensor.getCurrentValue() + sensor.getSMSDisplayUnitName(1);
        break;
      case MIN_VAL_COL:
        String sMin = sensor.getMinValue();
        if (Strings.isValid(sMin)) {
          retval = sMin + sensor.getSMSDisplayUnitName(2);
        }
        break;
      case MAX_VAL_COL:
        String sMax = sensor.getMaxValue();
        if (Strings.isValid(sMax)) {
          retval = sMax + sensor.getSMSDisplayUnitName(3);
        }
        break;
    }

    return retval;
  }

  /**
   * Gets the selectable.
   *
   * @param row table row
   * @return Selectable object
   ********************************************************************
   */
  public Selectable getSelectable(int row) {
    // This uses the raw model index with no view mapping, unlike getValueAt. A row at or beyond
    // the size gives null.
    return (row < m_sensors.size()) ? m_sensors.get(row) : null;
  }

  /**
   * Initializes the table.
   *
   * @param sensorIter Iterator object for the specified sensors
   ********************************************************************
   */
  public void initTable(Iterator sensorIter) {
    m_sensors.clear();
    // Any other iterator type just empties the table. Only sensors whose system monitor equals the
    // one loaded here are kept.
    if (sensorIter instanceof HardwareSysMonSensorIter) {
      while (((HardwareSysMonSensorIter)sensorIter).hasNext()) {
        HardwareSysMonSensor sensor = (HardwareSysMonSensor)sensorIter.next();
        HardwareSysMon sysMon = sensor.getSysMon();
        if (sysMon != null  && sysMon.equals(m_sysmon)) {
          m_sensors.add(sensor);
        }
      }
    }

    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Removes the specified row in the table.
   *
   * @param row table row to be removed
   ********************************************************************
   */
  public void removeRow(int row) {
    m_sensors.remove(row);
    fireTableRowsDeleted(row, row);
  }

  /**
   * Clears all sensors.
   *
   ************************************************************
   */
  public void clearSensors() {
    // The add, remove and clear methods below fire no table events, so the caller must notify the
    // table itself.
    m_sensors.clear();
  }

  /**
   * Checks if m_sensors contains the specified sensor.
   *
   * @param sensor
   * @return boolean
   ************************************************************
   */
  public boolean containSensor(HardwareSysMonSensor sensor) {
    return m_sensors.contains(sensor);
  }

  /**
   * Removes the specified sensor from m_sensors.
   *
   * @param sensor
   ************************************************************
   */
  public void removeSensor(HardwareSysMonSensor sensor) {
    m_sensors.remove(sensor);
  }

  /**
   * Adds the specified sensor to m_sensors.
   *
   * @param sensor
   ************************************************************
   */
  public void addSensor(HardwareSysMonSensor sensor) {
    // The sensor is inserted at the top rather than appended, so existing model row indices shift
    // by one.
    m_sensors.add(0, sensor);
  }

  /**
   * Adds the specified sensor to m_sensors with the specified row.
   *
   * @param rowIdx
   * @param sensor
   ************************************************************
   */
  public void addSensor(int rowIdx, HardwareSysMonSensor sensor) {
    m_sensors.add(rowIdx, sensor);
  }
}
