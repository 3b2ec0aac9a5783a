/*
 * A tree-table row that holds either a Selectable or, for a group row built from a name, an
 * HFolder with that name. Reads and writes find the column's facet through the owning
 * FacetTreeTableModel and go through FacetTableUtils. The read-only flag hides the selectable, and
 * that also shuts off editing.
 */
package ui.views.packager.tables.datamodels;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.IPPort;
import ui.utils.HSystem;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class FacetTreeRow extends HTreeTableRow {
  /**
   * Null for group rows; m_folder is set only by the name constructor.
   */
  private final Selectable m_selectable;
  private HFolder m_folder = null;
  private String m_name;
  private boolean m_isReadOnly = false;

  public FacetTreeRow(HTreeTableModel model, Selectable s) {
    super(model);
    m_selectable = s;
  }

  public FacetTreeRow(HTreeTableModel model, String name) {
    super(model);
    m_name = name;
    m_selectable = null;
    m_folder = new HFolder(RDISelectableType.NONE, m_name);
  }

  @Override
  public String getName(boolean showCount) {
    return m_selectable != null ? m_selectable.getName() : m_name;
  }

  @Override
  public Selectable getSelectable() {
    // A read-only row returns null, so isCellEditable finds no BaseObject and refuses the edit.
    if (m_isReadOnly)
      return null;
    return m_selectable != null ? m_selectable : m_folder;
  }

  /**
   * Only a FacetTreeTableModel counts. With any other model, reads return null and writes do
   * nothing.
   */
  FacetTableModelSupport getModel() {
    if (m_model instanceof FacetTreeTableModel) {
      return (FacetTreeTableModel)m_model;
    }
    return null;
  }

  @Override
  public boolean isCellEditable(int columnIndex) {
    // Editing is refused while a long task is running, and always for folder rows.
    if (!HSystem.isLongTaskRunning() && getModel() != null) {
      if (getSelectable() instanceof HFolder)
        return false;
      else if (getSelectable() instanceof BaseObject && !m_isReadOnly)
        return FacetTableUtils.isCellEditable(getModel().getFacetForColumn(columnIndex), (BaseObject)getSelectable());
    }
    return false;
  }

  @Override
  public Object getRowValueAt(int col) {
    if (getModel() == null)
      return null;
    Facet facet = getModel().getFacetForColumn(col);
    if (facet == null)
      return null;
    // The name column returns the row itself rather than a facet value.
    if (facet.getName().equals("name"))
      return this;
    //Handle special casing for IPPorts -- bus vs. port
    if (m_selectable != null && m_selectable.getObjectType() == RDISelectableType.IP_PORT) {
      IPPort port = (IPPort)m_selectable;
      // Size bounds are left blank for ports that are not vectors.
      if (!port.getIsVector() && (facet.getName().equals("size_left") || facet.getName().equals("size_right"))) {
        return null;
      }
    }
    //handle -1 widths on abstraction definition ports
    if (m_selectable != null && m_selectable.getObjectType() == RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT) {
      // A width whose value equals the string "-1" is shown as an empty cell.
      if ((facet.getName().equals("master_width") || facet.getName().equals("slave_width")) && (FacetTableUtils.getFacetValue(facet, (BaseObject)m_selectable).equals("-1"))) {
        return null;
      }
    }
    return FacetTableUtils.getFacetValue(facet, (BaseObject)m_selectable);
  }

  @Override
  public void setValueAt(Object value, int columnIndex) {
    if (getModel() == null)
      return;

    Facet facet = getModel().getFacetForColumn(columnIndex);
    if (facet == null)
      return;

    // The current cell value lets setFacetValue skip an unchanged write. The boolean result of
    // setFacetValue is not used here.
    Object currentValueAt = getValueAt(columnIndex);
    FacetTableUtils.setFacetValue(value, currentValueAt, (BaseObject)m_selectable, facet);
  }

  public void setReadOnly(boolean b) {
    m_isReadOnly = b;
  }
}
