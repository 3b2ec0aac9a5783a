/*
 * Builds the Console color page. createConsoleRows makes nine ColorItem rows, each tying a label
 * to a console Type in the theme preferences. buildSettingsPanel shows those rows in an HTable
 * backed by SettingsColorsGeneralTableModel, below the theme selector. A color edit in the table
 * writes straight to the preferences through the model, which then calls fireDataChanged here to
 * redraw the table.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences.Type;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;

/**
 * Settings Colors - Console page 
 */
public class SettingsColorsConsolePage extends SettingsColorsPage {
  private static final String TITLE = "Console";

  private HTable m_displayTable;

  private JPanel m_consolePanel;  

  public SettingsColorsConsolePage(final SettingsDialog parent) {
    super(parent,TITLE);
  }

  protected void buildSettingsPanel() {
    // The model is given the dialog and this page so that a color edit can enable the dialog's
    // Apply button and call back fireDataChanged.
    TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createConsoleRows());
    String tip = "Highlight colors Table";
    m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsConsolePage_HIGHLIGHT_COLORS_TABLE);
    m_displayTable.sizeAllColumns();
    m_consolePanel = createObjectsDisplayPanel(m_displayTable);
    createSettingsPanel();
  }

  /**
   * The order of addRow calls is the order of the table's rows, with Background first and Cursor
   * Color last.
   */
  private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createConsoleRows() {
    ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
    String str = "Background";
    addRow(str, Type.CONSOLE_BACKGROUND, rows);
    str = "Foreground";
    addRow(str, Type.CONSOLE_FOREGROUND, rows);
    str = "Find Highlight Background";
    addRow(str, Type.CONSOLE_FIND_HIGHLIGHT_BACKGROUND, rows);
    str = "Selection Color";
    addRow(str, Type.CONSOLE_SELECTION_BACKGROUND, rows);
    str = "Matching Words Background";
    addRow(str, Type.CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND, rows);
    str = "Command Text";
    addRow(str, Type.CONSOLE_COMMAND_TEXT, rows);
    str = "Error Text";
    addRow(str, Type.CONSOLE_ERROR_TEXT, rows);
    str = "Warning Text";
    addRow(str, Type.CONSOLE_WARNING_TEXT, rows);
    str = "Cursor Color";
    addRow(str,Type.CONSOLE_CURSOR_COLOR, rows);
    return rows;
  }

  private void addRow (String name, Type type, ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows) {
    // The row keeps the preferences object that getThemePreferences returns at this moment, and
    // all of its color reads and writes go there.
    SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem (getThemePreferences(), name, type);
    rows.add(row);
  }

  protected String getPageInfoText() {
    return "Specify tcl console colors.";
  }

  private void createSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createThemePanel(), BorderLayout.NORTH);
    panel.add(m_consolePanel, BorderLayout.CENTER);
    m_settingsPanel = panel;
  }

  /**
   * Recreates the outer panel with a fresh theme panel around the existing console panel and
   * table, then lets refreshGui update the page.
   */
  public void refreshSettingsPanel () {
    createSettingsPanel();
    refreshGui();
  }

  public void fireDataChanged() {
    // The table is null until buildSettingsPanel has run. The cast holds because this table's
    // model is always a SettingsColorsGeneralTableModel.
    if (m_displayTable != null) {
      AbstractTableModel tableModel = (AbstractTableModel) m_displayTable.getModel();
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
