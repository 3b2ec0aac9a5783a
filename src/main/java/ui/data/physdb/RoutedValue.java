package ui.data.physdb;

import ui.data.common.ThinWrapper;

/** The RoutedValue class.
 *
 *   This class is a wrapper for attributes stored on
 *   routed objects.
 *
 */
public class RoutedValue extends ThinWrapper
{

	public RoutedValue(long cPtr)
  {
    super(cPtr);
  }

  /** Returns the attribute name */
  public String getAttributeName()
  {
    return physdbi.RoutedValue_getAttributeName(m_cPtr);
  }

  /** Returns the value as a string for display regardless of the
   *    type.
   */
  public String getValueAsString()
  {
    // Gives display text for any value type.
    return physdbi.RoutedValue_getValueAsString(m_cPtr);
  }

  /** Return the Attribute Id. */
  public int getAttributeId()
  {
    return physdbi.RoutedValue_getAttributeId(m_cPtr);
  }
}
