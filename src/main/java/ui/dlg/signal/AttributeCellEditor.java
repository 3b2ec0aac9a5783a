package ui.dlg.signal;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;

import ui.data.device.model.DeviceInfo;
import ui.data.signal.Signal;
import ui.views.FloorplanTab;
import ui.views.propeditor.CellHelpers;

/**
 * Combo box editor for a signal attribute. It fills its choices from the device package each time
 * editing starts.
 */
public class AttributeCellEditor extends CellHelpers.ComboEditor {

  private FloorplanTab m_fpTab;
  private Signal.AttributeType m_type;

  public AttributeCellEditor(FloorplanTab fpTab, Signal.AttributeType type) {
    m_fpTab = fpTab;
    m_type = type;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
    // A new model is built for every edit, so the choices follow the current device. The cell's
    // current value is selected even if it is not in the range.
    DefaultComboBoxModel model = new DefaultComboBoxModel(getValueRange(table, row));
    model.setSelectedItem(value);
    setModel(model);
    return component;
  }

  /**
   * Returns Java array of values for the range of given attribute in current device package.
   * 
   * @param table
   * @param rowIndex
   * @return the values of the attribute, or an empty array for other attribute types
   */
  private Object[] getValueRange(JTable table, int rowIndex) {
    switch (m_type) {
      case VOH: {
        DeviceInfo deviceInfo = m_fpTab.getDeviceInfo();
        // Only VOH has a value range. The device info and its package are assumed to be present.
        return deviceInfo.getDevicePackage().getAllAttrIntValues("VOH").toArray();
      }
    }
    // Any other attribute type gets an empty list of choices.
    return new Object[] {};
  }

}
