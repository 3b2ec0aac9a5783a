/*
 * Holds one table row: its raw string values in model column order, and the Module objects of its
 * top-cell columns keyed by column index. getRowValueAt passes the raw string through
 * convertToFloatIfApplicable together with the model, while getActualRowValueAt returns it
 * untouched.
 */
package ui.views.designAnalysis;

import java.util.HashMap;
import java.util.List;

import ui.data.Selectable;

public class RDAPlacedMaxTableRow extends RDATableRow {

  private List<String> m_values;
  private HashMap<Integer, RDATablePanel.Module> m_moduleMap;

  public RDAPlacedMaxTableRow(RDASelectableTableModel model, Selectable selectable,
      RDAData designAnalysisData, List<String> values, HashMap<Integer, RDATablePanel.Module> moduleMap) {

    super(model, selectable, designAnalysisData);
    m_values = values;
    m_moduleMap = moduleMap;
  }

  public Object getRowValueAt(int col, RDAPlacedMaxTableModel model) {
    return convertToFloatIfApplicable(col, model, m_values.get(col));
  }

  @Override
  public Object getActualRowValueAt(int col) {
    return m_values.get(col);
  }

  /**
   * Returns null for a column without a module, as HashMap.get does for an absent key.
   */
  public Object getModule(int col) {
    return m_moduleMap.get(col);
  }
}
