/*
 * Describes a Viewable, Paint or Order change to layers, with the old and new values and the set
 * of affected objects. All values are set at construction, and the getters return them as given.
 */
package ui.utils.swing.layers;

import java.util.EventObject;
import java.util.Set;

public class LayerChangeEvent extends EventObject
{
   private Type m_type;
   private Object m_oldValue;
   private Object m_newValue;
   private Set m_changedObjects;

   public enum Type {Viewable, Paint, Order}

   public LayerChangeEvent (Object source, Type type, Object oldValue, Object newValue, Set changedObjects)
   {
      super(source);
      m_type = type;
      m_oldValue = oldValue;
      m_newValue = newValue;
      m_changedObjects = changedObjects;
   }

   public Type getType ()
   {
      return m_type;
   }

   public Object getOldValue ()
   {
      return m_oldValue;
   }

   public Object getNewValue ()
   {
      return m_newValue;
   }

   public Set getChangedObjects ()
   {
      return m_changedObjects;
   }


}// End of class LayerChangeEvent
