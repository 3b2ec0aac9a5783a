/*
 * Holds a set_property command as three text pieces and renders it by plain concatenation in
 * getCmdStr, which also backs getCmdName and toString. The name and value setters append a
 * trailing space, while setObjects stores its text as given. For example, name "P", value 1 and
 * objects "[get_cells a]" give "set_property P 1 [get_cells a]". The remaining overrides return
 * fixed answers: not editable, not deletable, not validatable, id 0, and no object type.
 */
package ui.data.timing.constr.sdc.wizard;

import ui.data.RDISelectableType;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;

/**
 * A set_property command built from a property name, a value and the objects
 * it applies to.
 */
public class TCWSetPropertyForConstraint extends SdcGuiConstrBase
{
  static String SET_PROPERTY = "set_property ";

  String m_name, m_value, m_objects;

  public TCWSetPropertyForConstraint()
  {
    // With empty strings, name and value each become a single space and objects stays empty.
    this( "", "", "" );
  }

  public TCWSetPropertyForConstraint( TCWSetPropertyForConstraint constr )
  {
    // The getters return the stored text with its trailing space, and the three-argument
    // constructor then appends another space to name and value.
    this( constr.getPropertyName(), constr.getValue(), constr.getObjects() );
  }

  public TCWSetPropertyForConstraint( String name, String value, String objects )
  {
    setPropertyName( name );
    setValue( value );
    setObjects( objects );
  }

  @Override
  public String getCmdName()
  {
    return getCmdStr();
  }

  @Override
  public String getCmdStr()
  {

    // No separators are added here; spacing comes only from the suffixes added by the setters.
    return SET_PROPERTY + m_name + m_value + m_objects;
  }

  @Override
  public String toString()
  {
    return getCmdStr();
  }

  @Override
  public String[] getCmdStrs()
  {
    // Returns an empty array rather than the command, so a caller collecting commands through
    // getCmdStrs gets nothing from this object.
    String[] array = new String[ 0 ];
    return array;
  }

  public String getPropertyName()
  {
    return m_name;
  }

  /**
   * @param propertyName stored followed by a space
   */
  public void setPropertyName( String propertyName )
  {
    m_name = propertyName + " ";

  }

  public String getValue()
  {
    return m_value;
  }

  /**
   * @param value stored followed by a space
   */
  public void setValue( String value )
  {
    m_value = value + " ";
  }

  /**
   * @param value stored followed by a space
   */
  public void setValue( boolean value )
  {
    // A boolean is stored as "true " or "false ", and an int such as 5 as "5 ".
    m_value = value + " ";
  }

  /**
   * @param value stored followed by a space
   */
  public void setValue( int value )
  {
    m_value = value + " ";
  }

  public String getObjects()
  {
    return m_objects;
  }

  public void setObjects( String objects )
  {
    // Objects are stored without a trailing space, so they end the command text exactly as given.
    m_objects = objects;
  }

  /**
   * cpp constraint ID
   */
  @Override
  public long getConstrID()
  {
    return 0;
  }

  @Override
  public boolean canEdit()
  {
    return false;
  }

  @Override
  public boolean canDelete()
  {
    return false;
  }

  @Override
  public boolean canValidate()
  {
    return false;
  }

  @Override
  public boolean isEditable()
  {
    return false;
  }

  @Override
  public boolean isUncommitted()
  {
    return false;
  }

  @Override
  public int getConstrType()
  {
    // The same type id is reported whatever property name is held.
    return XdcType.SET_PROPERTY_FOR_CLOCK_GROUPS.getId();
  }

  @Override
  public RDISelectableType getObjectType()
  {
    return RDISelectableType.NONE;
  }

  @Override
  public boolean isNewConstr()
  {
    return false;
  }

  @Override
  public int getInternalId()
  {
    // The internal id is always 0, and setPersistentId below discards its argument.
    return 0;
  }

  @Override
  public void setPersistentId( int id )
  {
  }

}
