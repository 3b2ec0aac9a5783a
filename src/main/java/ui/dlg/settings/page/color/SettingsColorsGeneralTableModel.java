/*
 * Table model shared by the color pages. Each ColorItem row pairs a label with a preference Type
 * and reads and writes its color directly through the UserPreferences general colors, so the model
 * stores no copy of any color. Column 0 shows the name and column 1 the color, and only color
 * cells that currently hold a Color can be edited. Setting a color writes the preference, enables
 * the dialog's Apply button and calls the owning page's fireDataChanged.
 */
package ui.dlg.settings.page.color;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;

public class SettingsColorsGeneralTableModel extends AbstractTableModel {
  protected static final int NAME_COL = 0;
  protected static final int COLOR_COL = 1;
  protected static final int NUM_COLS = 2;

  protected final String[] COLUMN_NAMES = {"Name", "Color"};

  public static class ColorItem {
    private String m_name;
    private Type m_id;
    private UserPreferences m_prefs;

    public ColorItem(UserPreferences prefs, final String name, Type id) {
      m_prefs = prefs;
      m_name = name;
      m_id = id;
    }

    public String getName() {
      return m_name;
    }

    /**
     * Looks the color up on every call, so the table always shows the current preference value; a
     * null result is turned into an empty string by getValueAt.
     */
    public Color getColor() {
      return m_prefs.getGeneralColor(m_id);
    }

    public void setColor(Color c) {
      m_prefs.setGeneralColor(m_id,c);
    }
  }

  ArrayList<ColorItem> m_rows;
  SettingsDialog m_parent;
  SettingsColorsPage m_page;

  public SettingsColorsGeneralTableModel(final SettingsDialog dialog,
                                         final SettingsColorsPage page,
                                         final ArrayList<ColorItem> rows) {

    m_parent = dialog;
    m_page = page;
    m_rows = rows;
  }

  public int getRowCount() {
    // A null row list yields an empty table rather than an exception.
    return m_rows != null ? m_rows.size() : 0;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public int getColumnCount() {
    return NUM_COLS;
  }

  public Object getValueAt(int row, int col) {
    Object value = null;
    switch(col) {
      case NAME_COL:  value = m_rows.get(row).getName(); break;
      case COLOR_COL: value = m_rows.get(row).getColor(); break;
    }
    // Null values (no color stored, or a column other than 0 or 1) are returned as an empty
    // string. isCellEditable relies on this, because such a cell then holds no Color and is
    // read-only.
    return (value != null) ? value : "";
  }

  public void setValueAt(Object value, int row, int col) {
    // The cast expects the editor to hand back a Color; a null value is ignored, so nothing
    // changes.
    final Color c = (Color) value;
    if (c != null) {
      final ColorItem colorRow = m_rows.get(row);
      colorRow.setColor(c);
      m_parent.enableApplyButton();
      m_page.fireDataChanged();
      // AbstractTableModel.setValueAt does nothing, so this call stores nothing; the preference
      // write above is the actual update.
      super.setValueAt(value, row, col);
    }
  }

  public Class getColumnClass(int col) {
    switch(col) {
      case NAME_COL: return String.class;
      case COLOR_COL: return Color.class;
    }
    return null;
  }

  public boolean isCellEditable(int row, int col) {
    // For example, a row whose preference has no color shows an empty string in column 1, so the
    // instanceof check below returns false and the cell cannot be edited.
    if (col != COLOR_COL) {
      return false;
    }
    final Object obj = getValueAt(row, col);
    return (obj instanceof Color);
  }
}
