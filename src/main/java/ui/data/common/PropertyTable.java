/*
 * Holds a title, a selectable type and a collection of objects; getObjects returns the same
 * collection passed to the constructor, not a copy.
 */
package ui.data.common;

import java.util.Collection;

import ui.data.SelectableType;

public class PropertyTable {
  private String m_title;
  private SelectableType m_type;
  private Collection m_objList;
  
  public PropertyTable(String title, SelectableType type, Collection objList) {
    m_title = title;
    m_type = type;
    m_objList = objList;
  }
  
  public String getTitle() {
    return m_title;
  }
  
  public SelectableType getType() {
    return m_type;
  }
  
  public Collection getObjects() {
    return m_objList;
  }
}
