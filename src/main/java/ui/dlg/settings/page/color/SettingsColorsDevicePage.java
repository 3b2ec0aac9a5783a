/*
 * Builds the Device color page from two tables stacked under the theme selector. The first is a
 * fixed-height table of four general device colors (background, foreground, selection, markers)
 * edited through SettingsColorsGeneralTableModel. The second is an "Object Types" table over
 * ObjectsDisplayModel that lists the floorplan design types with clock distribution first.
 * refreshSettingsPanel rebuilds the layout around both existing tables and resizes their columns,
 * while fireDataChanged refreshes only the object-types table.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;

/**
 * Settings Colors - Device page
 */
public class SettingsColorsDevicePage extends SettingsColorsPage {
  private static final String TITLE = "Device";
  private HTable m_deviceTable;
  private JPanel m_devicePanel;

  private HTable m_objectsTable;
  private JPanel m_objectsPanel;

  public SettingsColorsDevicePage(final SettingsDialog parent) {
    super(parent,TITLE);
  }


  protected void buildSettingsPanel() {
    TableModel deviceModel = new SettingsColorsGeneralTableModel(m_parent, this, createDeviceRows());
    String tip = "Device general colors Table";
    m_deviceTable= new HTable(deviceModel, PAResourceQtoS.SettingsColorsDevicePage_DEVICE_GENERAL_COLORS_TABLE);
    m_deviceTable.sizeAllColumns();
    m_devicePanel = createObjectsDisplayPanel(m_deviceTable);

    // The returned list is copied into a new ArrayList, so inserting at index 0 leaves the
    // original list unchanged. CLOCK_DISTRIBUTION then becomes the first row, ahead of the design
    // types.
    ArrayList<Type> types = new ArrayList<>(UserPreferences.getXgdFloorplanDesignTypes(null));
    types.add(0, UserPreferences.Type.CLOCK_DISTRIBUTION);
    TableModel tableModel = new ObjectsDisplayModel(types, UserPreferences.getXgdFloorplanTypes());
    tip = "Xgd Floorplan Type Table";
    m_objectsTable= new HTable(tableModel, PAResourceQtoS.SettingsColorsDevicePage_XGD_FLOORPLAN_TYPE_TABLE);
    // Column 1 is removed only from the view's column model; the table model still reports that
    // column, so model column indices past 0 no longer match view indices.
    m_objectsTable.getColumnModel().removeColumn(m_objectsTable.getColumnModel().getColumn(1));
    m_objectsTable.sizeAllColumns();
    m_objectsPanel = createObjectsDisplayPanel(m_objectsTable);

    TitledBorder border = SwingUtils.createTitledBorderNoIndent("Object Types", true);
    m_objectsPanel.setBorder(border);

    createSettingsPanel();
  }

  private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createDeviceRows() {
    ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
    String str = "Background";
    addRow(str, Type.DEVICE_BACKGROUND, rows);
    str = "Foreground";
    addRow(str, Type.DEVICE_FOREGROUND, rows);
    str = "Selection";
    addRow(str, Type.DEVICE_SELECTION, rows);
    str = "Markers";
    addRow(str, Type.DEVICE_MARKERS, rows);
    return rows;
  }

  private void addRow (String name, Type type, ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows) {
    SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem (getThemePreferences(), name, type);
    rows.add(row);
  }

  protected String getPageInfoText() {
    return "Specify colors associated to device view.";
  }

  private void createSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createThemePanel(), BorderLayout.NORTH);

    JPanel contentPanel = new JPanel (new BorderLayout());
    // Keeps the panel's current width and fixes its preferred height at 130 pixels, so the device
    // table stays short in the NORTH slot and the objects table in CENTER takes the remaining
    // space. Before the first layout, getWidth returns 0.
    m_devicePanel.setPreferredSize(new Dimension(m_devicePanel.getWidth(), 130));
    contentPanel.add(m_devicePanel, BorderLayout.NORTH);
    contentPanel.add(m_objectsPanel, BorderLayout.CENTER);

    panel.add(contentPanel, BorderLayout.CENTER);
    m_settingsPanel = panel;
  }

  public void refreshSettingsPanel () {
    createSettingsPanel();
    refreshGui();
    m_deviceTable.sizeAllColumns();
    m_objectsTable.sizeAllColumns();
  }

  /**
   * The device table's model also calls this method after a color edit, but only the objects
   * table's model is notified here.
   */
  public void fireDataChanged() {
    if (m_objectsTable != null) {
      AbstractTableModel tableModel = (AbstractTableModel) m_objectsTable.getModel();
      tableModel.fireTableDataChanged();
    }
  }

  protected boolean onApply() {
		repaint();
		return true;
	}

  protected void onCancel() {
  }
}
