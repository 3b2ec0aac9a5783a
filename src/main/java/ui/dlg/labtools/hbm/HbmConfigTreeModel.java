package ui.dlg.labtools.hbm;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Tree model of the configuration information of an HBM core: property name and value, with the
 * categorized properties under their category rows.
 */
public class HbmConfigTreeModel extends HTreeTableModel<HbmConfigRow> {
  private static final String[] COLUMN_NAMES = {"Property", "Value"};

  public HbmConfigTreeModel(List<HbmConfigRow> rows) {
    // Rows are handed to the base tree model as given; the categorized rows are nested by the base
    // class.
    setOriginalRows(rows);
  }

  @Override
  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  @Override
  public String getColumnName(int column) {
    // column must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
    return COLUMN_NAMES[column];
  }
}
