/*
 * A FacetTreeRow for file-group tables, where a row built from a name stands for a sub-core. Such
 * a row resolves, through the table's project IP manager, to an IPDataWrapper for the IP whose
 * VLNV equals that name. On group rows the IS_INCLUDE column is combined from the children:
 * reading merges their flags into one value, and writing pushes the value down to every child. The
 * type column is blank and locked on groups.
 */
package ui.views.packager.tables.datamodels;

import java.util.ArrayList;
import java.util.HashSet;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FileFacets;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFile;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.packager.tables.FileGroupFacetTable;

public class FileGroupTreeRow extends FacetTreeRow {

  /**
   * Null for rows made with the Selectable constructor, so those rows never look up IP data.
   */
  private FileGroupFacetTable m_table;

  public FileGroupTreeRow(HTreeTableModel model, Selectable s) {
    super(model, s);
  }

  public FileGroupTreeRow(FileGroupFacetTable table, HTreeTableModel model, String subCore) {
    super(model, subCore);
    m_table = table;
    // The folder is retyped as IP_COMPONENT when the row is built.
    if (getSelectable() instanceof HFolder) {
      ((HFolder) getSelectable()).setObjectType(RDISelectableType.IP_COMPONENT);
    }
  }

  public String getName(boolean showCount) {
    return getDisplayName();
  }

  public Selectable getSelectable() {
    // When a project IP manager is reachable and has IP data matching the folder name, a new
    // IPDataWrapper is built on every call. Otherwise the folder itself is returned.
    Selectable select = super.getSelectable();
    if (select != null && select instanceof HFolder) {

      if (m_table != null && m_table.getProjectTab() != null
          && m_table.getProjectTab().getProject() != null
          && m_table.getProjectTab().getProject().getIPMgr() != null) {
        IPData ipData = m_table.getProjectTab().getProject().getIPMgr().findIpDataByVlnv(select.getName());
        if (ipData != null) {
          return new IPDataWrapper(ipData);
        }
      }

    }
    return select;
  }

  /**
   * Groups are named by FileGroupUtils; other rows use the base name, which is the selectable's
   * name or the stored name.
   */
  private String getDisplayName() {
    String str = "";
    if (getSelectable() == null) {
      return str;
    }
    if (getSelectable() instanceof FileGroup) {
      str = FileGroupUtils.getDisplayName((FileGroup) getSelectable());
    }
    else {
      str = super.getName(false);
    }
    return str;
  }

  public FileGroupType getFileGroupType() {
    return getSelectable() != null && getSelectable() instanceof FileGroup ?
        ((FileGroup) getSelectable()).getFileGroupType() : null;
  }

  public IPFile getIPFile() {
    return getSelectable() != null && getSelectable() instanceof IPFile ?
        (IPFile) getSelectable() : null;
  }

  /**
   * The type column is locked on group rows. IS_INCLUDE is forced to be editable on any group that
   * has children, whatever the base check returned.
   */
  public boolean isCellEditable(int column) {
    boolean cellEditable = super.isCellEditable(column);
      if (getModel().getFacetForColumn(column).equals(FileFacets.getTYPE()) && (getSelectable() instanceof FileGroup)){
          cellEditable = false;
    }
     if(getModel().getFacetForColumn(column).equals(FileFacets.getIS_INCLUDE()) && (getSelectable() instanceof FileGroup) && this.hasChildren()){
        cellEditable = true;
    }
    return cellEditable;
  }

  public void setValueAt(Object value, int columnIndex) {
    if (getModel() == null)
      return;

    Facet facet = getModel().getFacetForColumn(columnIndex);
    if (facet == null)
      return;
    // A write to a group or folder pushes IS_INCLUDE to every child. Each child applies its own
    // rules, so nested groups pass it further down. A null value is ignored.
    if (facet.equals(FileFacets.getIS_INCLUDE()) && ( getSelectable() instanceof FileGroup ||  getSelectable() instanceof HFolder ) ) {
      ArrayList<FacetTreeRow> vals = (ArrayList) getChildren();
        if( value!= null){
      for(int i = 0; i < vals.size(); i++){
        FacetTreeRow child = vals.get(i);
        child.setValueAt(value,columnIndex);
      }
        }
    }
    else {
      
      super.setValueAt(value, columnIndex);
    }
  }

  public Object getRowValueAt(int col) {
    if (getModel() == null)
      return null;

    Facet facet = getModel().getFacetForColumn(col);
    if (facet == null)
      return null;

    if (facet.equals(FileFacets.getNAME())) {
      return this;
    }

    // Rows whose selectable is not a BaseObject, such as read-only rows, show empty cells outside
    // the name column.
    if (!(this.getSelectable() instanceof BaseObject) ) {
      return null;
    }

    if (getSelectable() instanceof FileGroup && facet.equals(FileFacets.getTYPE())) {
      return null;
    }
    final HashSet <Boolean> isInclude = new HashSet<Boolean>();
    // The group value merges its children's IS_INCLUDE cells into a set. Strings are parsed with
    // Boolean.valueOf, and values of any other type, such as a nested group's 2, are skipped. The
    // result is false with no children or no usable values, the single value when all agree, and
    // Integer 2 when they mix. For example, children true and "false" give 2, while true and true
    // give true.
    if (facet.equals(FileFacets.getIS_INCLUDE()) && (getSelectable() instanceof FileGroup)) {
      ArrayList<FacetTreeRow> vals = (ArrayList<FacetTreeRow>) getChildren();
      for(int i = 0; i < vals.size(); i++){
        FacetTreeRow child = vals.get(i);
        Object curVal = child.getRowValueAt(col); // get the IS_INCLUDE values
        boolean b;
        if((curVal instanceof String) || curVal instanceof Boolean){
            if(curVal instanceof String)
            b = Boolean.valueOf((String)curVal);
            else b = ((Boolean)curVal);
            isInclude.add(b);  
        }
      }
      if(vals.size() == 0) return false;
      if(isInclude.size() == 0) return false;
      if(isInclude.size() == 1) return isInclude.iterator().next(); //just one value for the set
      else  return 2; // children have mixed values
    }
    return FacetTableUtils.getFacetValue(facet, (BaseObject)getSelectable());
  }


}
