package ui.views.properties.tcl;

import java.util.List;

import ui.data.common.TclObject;

/**
 * Display for the properties of a single TclObject, with rows addressed by index and also looked
 * up by property name.
 */
interface ITclObjectDisplay {
  
  void setObject(TclObject tObj);
  
  TclObject getObject();
  
  /**
   * Gives the allowed values for the property shown on the given row.
   */
  Object[] getValueRange(int row);
  
  /**
   * Return row description.
   * 
   * @param row -
   *          the row
   *
   */
  String getDescription(int row);
  
  /**
   * Get properties selected.
   * 
   * @return -
   *           a list of property names selected
   *
   */
  List<String> getSelectedProperties();
  
  /**
   * Reset property value to default.
   * @param property
   *
   */
  void resetValue(String property);
  
  /**
   * Find out whether there is a row corresponding to the given property.
   * 
   * @param property -
   *          the property name
   * @return -
   *           -1 or row index
   *
   */
  int getRowIndex(String property);

  /**
   * Tells whether the given property may be restored to its default through resetValue.
   */
  boolean isResettable(String property);
  
}
