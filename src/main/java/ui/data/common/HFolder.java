/*
 * Groups Selectable objects of one SelectableType under an optional name, and keeps a member list
 * alongside a separate count. The count starts at -1, meaning unknown. Replacing or adding objects
 * resets the count to the list size, while incrCount and decrCount change it without touching the
 * list, so the two can differ.
 */
package ui.data.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frmwork.resource.HResource;

public class HFolder extends AbstractFolder implements Selectable {
   private int m_count = -1; // -1 indicates that the count is unknown
   private ArrayList<Selectable> m_objects = new ArrayList<Selectable>();
   private HResource m_resource;

   public HFolder(SelectableType objType) {
      m_objType = objType;
      setName(null);
   }

   public HFolder(SelectableType objType, String name) {
      m_objType = objType;
      setName(name);
   }

   @Override
   public int getCount() {
      return m_count;
   }

   public void setCount(int count) {
      m_count = count;
   }

   /**
    * From the unknown value -1, the first increment gives 1, not 0.
    */
   public void incrCount() {
      m_count = m_count < 0 ? 1 : m_count + 1;
   }

   /**
    * The count never drops below 0, and decrementing an unknown count of -1 gives 0, which erases
    * the unknown marker.
    */
   public void decrCount() {
      m_count = m_count > 0 ? m_count - 1 : 0;
   }

   /**
    * Returns the live list, so changes made by callers affect this folder but leave m_count alone.
    */
   @Override
   public Collection<Selectable> getObjects() {
      return m_objects;
   }

   /**
    * Replaces the list and casts each element to Selectable. A non-Selectable element throws
    * ClassCastException part way through and leaves the new list partly filled.
    */
   public void setObjects(Iterator it) {
      m_objects = new ArrayList<Selectable>();
      while (it.hasNext()) {
         m_objects.add((Selectable) it.next());
      }
      setCount(m_objects.size());
   }

   /**
    * Appends to the existing list and then sets the count to the total, overriding any count set
    * by hand.
    */
   public void addObjects(Iterator it) {
      if (m_objects == null) {
         m_objects = new ArrayList<Selectable>();
      }
      while (it.hasNext()) {
         m_objects.add((Selectable) it.next());
      }
      setCount(m_objects.size());
   }

   public void addObject(Selectable sel) {
      if (m_objects == null) {
         m_objects = new ArrayList<Selectable>();
      }
      m_objects.add(sel);
      setCount(m_objects.size());
   }
}
