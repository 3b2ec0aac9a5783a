/*
 * Builds the Hierarchy View color page. createHierarchyRows makes rows for the instance
 * hierarchy's background, foreground, selection, markers, both fills and cell text, plus a line
 * color row only when HSystem.upgradeLookAndFeel() is false. buildSettingsPanel shows these rows
 * in an HTable over SettingsColorsGeneralTableModel, below the theme selector. A color edit writes
 * to the theme preferences through the model, which calls fireDataChanged here to redraw the
 * table.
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
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;

/**
 * Settings Colors - Hierarchy View page
 */
public class SettingsColorsHierarchyPage extends SettingsColorsPage {
  private static final String TITLE = "Hierarchy View";

  private HTable m_displayTable;

  private JPanel m_hierarchyPanel;

  public SettingsColorsHierarchyPage(final SettingsDialog parent) {
    super(parent,TITLE);
  }

  protected void buildSettingsPanel() {
    TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createHierarchyRows());
    String tip = "Highlight colors Table";
    m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsHierarchyPage_HIGHLIGHT_COLORS_TABLE);
    m_displayTable.sizeAllColumns();
    m_hierarchyPanel = createObjectsDisplayPanel(m_displayTable);
    createSettingsPanel();
  }

  private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createHierarchyRows() {
    ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
    String str = "Background";
    addRow(str, Type.INST_HIER_BACKGROUND, rows);
    str = "Foreground";
    addRow(str, Type.INST_HIER_FOREGROUND, rows);
    str = "Selection";
    addRow(str, Type.INST_HIER_SELECTION, rows);
    str = "Markers"; 
    addRow(str, Type.INST_HIER_MARKERS, rows);
    str = "Leaf Cell Fill"; 
    addRow(str, Type.INST_HIER_LEAF_CELL_FILL, rows);
    str = "Hierarchy Cell Fill"; 
    addRow(str, Type.INST_HIER_FILL, rows);
    // The row count depends on this check: eight rows when upgradeLookAndFeel returns false, seven
    // when it returns true, in which case "Cell text" moves up one position.
    if (!HSystem.upgradeLookAndFeel()) {
      str = "Line Color"; 
      addRow(str, Type.INST_HIER_LINE, rows);
    }
    str = "Cell text"; 
    addRow(str, Type.INST_HIER_TEXT, rows);
    return rows;
  }

  /**
   * Each row keeps the preferences object that getThemePreferences returns at this moment, and all
   * of its color reads and writes go there.
   */
  private void addRow(String name, Type type, ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows) {
    SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem(getThemePreferences(),
                                                                                                 name, type);
    rows.add(row);
  }

  protected String getPageInfoText() {
    return "Specify colors for hierarchy view.";
  }

  private void createSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createThemePanel(), BorderLayout.NORTH);
    panel.add(m_hierarchyPanel, BorderLayout.CENTER);
    m_settingsPanel = panel;
  }

  /**
   * Recreates the outer panel with a fresh theme panel around the existing table, then sizes the
   * columns again once refreshGui has run.
   */
  public void refreshSettingsPanel () {
    createSettingsPanel();
    refreshGui();
    m_displayTable.sizeAllColumns();
  }

  public void fireDataChanged() {
    // The table is null until buildSettingsPanel has run, and its model is always a
    // SettingsColorsGeneralTableModel, so the cast holds.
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
