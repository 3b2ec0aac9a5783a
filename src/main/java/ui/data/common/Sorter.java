/*
 * Sorts named objects in three steps. Each object is wrapped in an Element whose toString yields
 * the name captured once through getElementName. The Elements are ordered with
 * NaturalOrderComparator and then unwrapped into a new list, so the input list is not reordered.
 */
package ui.data.common;

import java.util.ArrayList;
import java.util.Collections;

import ui.frmwork.NamedObject;
import ui.utils.sort.NaturalOrderComparator;

public class Sorter<T extends NamedObject> {

  private class Element  {
    private T m_obj;
    private String m_name;

    public Element( T obj) {
      m_name = getElementName(obj);
      m_obj = obj;
    }

    @Override
    public String toString() {
      return m_name;
    }
  }
  
  /**
   * Override this to sort by a key other than getName.
   */
  protected String getElementName( T obj ) {
    return obj.getName();
  }
  
  public ArrayList<T> sort( ArrayList<T> objs ) {
    ArrayList<Element> sortable = new ArrayList<Element>(objs.size());
    for( T obj : objs) {
      sortable.add( new Element( obj ));
    }
    Collections.sort(sortable, new NaturalOrderComparator());
    objs = new ArrayList<T>(objs.size());
    for( Element elem : sortable ) {
      objs.add(elem.m_obj);
    }
    return objs;
  }
}
