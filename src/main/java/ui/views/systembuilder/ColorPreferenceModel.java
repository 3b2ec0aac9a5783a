/*
 * Exposes a fixed list of block design colour types as a two-column table. The name column is
 * derived from each type's key, and the colour column is read live from the shared user
 * preferences. Only the colour cell is editable. An edit stores the colour under the active block
 * design theme, tells every open block design view in each main window's active project tab to
 * reapply its colours, and then refreshes that row.
 */
package ui.views.systembuilder;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.PlanAhead;
import ui.frmwork.UserPreferences;
import ui.MainWindow;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * Table of the block design colours, column 0 the item name and column 1 its colour in the
 * active block design theme. Editing a colour stores it for that theme and recolours the open
 * block design views.
 */
public class ColorPreferenceModel extends AbstractTableModel {

  static final int NAME_COL = 0;
  static final int COLOR_COL = 1;
  static final int COLUMN_COUNT = 2;

  private final String[] m_columnNames = new String[] { "Item", "Color" };
  /**
   * The row order of the table is the order in which the constructor adds the types.
   */
  private final ArrayList<UserPreferences.Type> m_types = new ArrayList<UserPreferences.Type>();

  public ColorPreferenceModel() {
    m_types.add(UserPreferences.Type.RSB_BACKGROUND);
    m_types.add(UserPreferences.Type.RSB_SELECTION);
    m_types.add(UserPreferences.Type.RSB_INSTANCE_TEXT);
    m_types.add(UserPreferences.Type.RSB_INSTANCE_BORDER);
    m_types.add(UserPreferences.Type.RSB_INSTANCE_FILL);
    m_types.add(UserPreferences.Type.RSB_HIERARCHY_FILL);
    m_types.add(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL);
    m_types.add(UserPreferences.Type.RSB_PIN_TEXT);
    m_types.add(UserPreferences.Type.RSB_PORT_TEXT);
    m_types.add(UserPreferences.Type.RSB_CLOCK_NET);
    m_types.add(UserPreferences.Type.RSB_RESET_NET);
    m_types.add(UserPreferences.Type.RSB_INTERRUPT_NET);
    m_types.add(UserPreferences.Type.RSB_CLOCK_ENABLE_NET);
    m_types.add(UserPreferences.Type.RSB_DATA_NET);
    m_types.add(UserPreferences.Type.RSB_NET);
    m_types.add(UserPreferences.Type.RSB_AXI4MM_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_AXI4LITE_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_AXI3_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_AXIINI_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_INTERFACE_CONNECTION);
    m_types.add(UserPreferences.Type.RSB_BUS);
    m_types.add(UserPreferences.Type.RSB_PORT);
    m_types.add(UserPreferences.Type.RSB_PORT_FILL);
    m_types.add(UserPreferences.Type.RSB_INTERFACE_PORT);
    m_types.add(UserPreferences.Type.RSB_INTERFACE_PORT_FILL);
    m_types.add(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR);
    m_types.add(UserPreferences.Type.RSB_COMMENT_BORDER);
    m_types.add(UserPreferences.Type.RSB_COMMENT_TEXT);
  }

  @Override
  public int getRowCount() {
    return m_types.size();
  }

  @Override
  public int getColumnCount() {
    return COLUMN_COUNT;
  }

  @Override
  public String getColumnName(int col) {
    // Out-of-range columns get an empty header rather than an exception.
    return (col >= 0 && col < COLUMN_COUNT) ? m_columnNames[col] : "";
  }

  @Override
  public Object getValueAt(int row, int col) {
    if (col == NAME_COL)
      return getDisplayName(m_types.get(row));
    // read live, so a theme change only needs a table refresh
    return UserPreferences.sharedInstance().getGeneralColor(m_types.get(row));
  }

  /** "RSB_INSTANCE_TEXT" as "Instance text". */
  private static String getDisplayName(UserPreferences.Type type) {
    // The "RSB_" prefix is removed, underscores become spaces, and the text is lower-cased; for
    // example, RSB_CLOCK_ENABLE_NET becomes "clock enable net", and the next line turns it into
    // "Clock enable net".
    String words = type.getKey().replaceFirst("^RSB_", "").replace('_', ' ').toLowerCase();
    return Character.toUpperCase(words.charAt(0)) + words.substring(1);
  }

  @Override
  public void setValueAt(Object value, int row, int col) {
    // Writes to the name column and values that are not Colors are ignored silently.
    if (col != COLOR_COL || !(value instanceof Color))
      return;
    UserPreferences prefs = UserPreferences.sharedInstance();
    // Stored per theme, so the same type can hold different colours in other themes.
    prefs.setGeneralColor(prefs.getActiveBlockDesignTheme(), m_types.get(row), (Color) value);
    // Each main window's active project tab is searched for block design views, and each one
    // reloads with the new colours.
    for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
      for (HInternalFrame frame : mw.getActiveProjectTab().getWorkspace().getAllViewsOfType(PAViews.SYSTEM_BUILDER)) {
        ((SystemBuilderView) frame).colorSettingsChanged();
      }
    }
    // Only the edited row is refreshed; the other rows read their colours live anyway.
    fireTableRowsUpdated(row, row);
  }

  @Override
  public Class<?> getColumnClass(int col) {
    return col == COLOR_COL ? Color.class : String.class;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    return col == COLOR_COL;
  }
}
