/*
 * Maps the five column positions of the launch-runs tree to Column values and back; the two
 * getColumn methods are inverses over these five.
 */
package ui.dlg.experiment;

import java.util.List;

public class LaunchRunsTreeModel extends ExpRunTreeModel {
  private static final int NAME_COL = 0;
  private static final int PART_COL = 1;
  private static final int STRATETY_COL = 2;
  private static final int REPORT_STRATETY_COL = 3;
  private static final int SELECT_COL = 4;
  private static final int NUM_COLUMNS = 5;

  public LaunchRunsTreeModel(List<ExpRunRow> rows) {
    super(rows);
  }

  @Override
  public int getColumnCount() {
    return NUM_COLUMNS;
  }

  /**
   * Any index outside 0 to 4 returns null.
   */
  @Override
  public Column getColumn(int c) {
    switch (c) {
      case NAME_COL:
        return Column.NAME;
      case PART_COL:
        return Column.PART;
      case SELECT_COL:
        return Column.SELECT;
      case STRATETY_COL:
        return Column.STRATEGY;
      case REPORT_STRATETY_COL:
        return Column.REPORT_STRATEGY;
      default:
        break;
    }
    return null;
  }

  /**
   * Any Column other than these five returns -1.
   */
  @Override
  public int getColumn(Column col) {
    switch (col) {
      case NAME:
        return NAME_COL;
      case PART:
        return PART_COL;
      case SELECT:
        return SELECT_COL;
      case STRATEGY:
        return STRATETY_COL;
      case REPORT_STRATEGY:
        return REPORT_STRATETY_COL;
      default:
        break;
    }
    return -1;
  }
}
