package ui.data;

import ui.frmwork.NamedObject;

/**
 * An object the user can select in a view: the selection manager, the property window and the
 * object lists show it by its name, its type and its info text.
 */
public interface Selectable extends NamedObject
{
   /**
    * The name of the object as the views show it.
    */
   @Override
   public String getName();

   /**
    * The display name of the object's type, normally {@code getObjectType().getName()}.
    */
   public String getTypeName();

   /**
    * The name of the object as seen from the given context (for example a hierarchical instance
    * or a netlist); the context may be null.
    */
   public String getSelectableName(Object contextObj);

   /**
    * The full hierarchical name of the object (for example "parent/name"); for an object that
    * sits in no hierarchy it is its name.
    */
   public default String getHierName()
   {
      // Objects that sit in a hierarchy must override this; otherwise their full name is the bare
      // name.
      return getName();
   }

   /**
    * A short description of the object for tool tips and the status bar, as HTML when
    * {@code html} is true.
    */
   public String getInfo(boolean html);

   /**
    * The kind of the object; selections are grouped and filtered by it.
    */
   public SelectableType getObjectType();

   /**
    * Whether this object stands for the same design object as {@code other} (a selection matches
    * equivalent objects too); by default the objects must be equal.
    */
   public default boolean isEquivalent(Selectable other)
   {
      // Plain equality is the narrowest match; an override may widen it to other objects for the
      // same design object but should still accept equal ones.
      return equals(other);
   }
}
