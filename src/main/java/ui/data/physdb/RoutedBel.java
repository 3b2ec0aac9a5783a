package ui.data.physdb;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.utils.collection.couples.Pair;

/** The route bel class
  *
  *   Contains function to access the route attributes on a BEL.
  *
  */
public class RoutedBel extends ThinWrapper
{
  public RoutedBel(long cPtr)
  {
    super(cPtr);
  }

  /** Return the Bel */
  public BelElement getBelElement()
  {
    return new BelElement(physdbi.RoutedBel_getElement(m_cPtr));
  }

  /** Return a specific BEL pin based on the name of a pin */
  public BelElementPin getBelElementPin(String pinName)
  {
    return new BelElementPin(physdbi.RoutedBel_getElementPin(m_cPtr, pinName));
  }

  /** Return the number of attributes with value set on this routed bel */
  public int getNumAttributes()
  {
    // The native count is a long; the cast truncates values beyond the int range.
    return (int) physdbi.RoutedBel_getNumAttributes(m_cPtr);
  }


  /** Get BEL attribute, specified by attribute name. Lookup by name is not supported; always returns null. */
  public RoutedValue getAttributeValue(String attrName)
  {
    // Always null whatever the name; only the index overload reaches the native side.
    return null;
  }
  /** Get BEL attribute, specified by attribute ordinal */
  public RoutedValue getAttributeValue(int index)
  {
    // The index is expected in 0..getNumAttributes()-1. A zero handle yields null.
    long cPtr = physdbi.RoutedBel_getAttributeValuePtr(m_cPtr, index);
    return cPtr != 0L ? new RoutedValue(cPtr) : null;
  }

  /**
   * Builds name/value pairs in index order. Slots without a value are skipped, so the list can be
   * shorter than getNumAttributes().
   */
  public ArrayList<Pair<String, String>> getAllAttributes()
  {
    // This also sets the initial list capacity.
    int numAttributes = (int) getNumAttributes();
    ArrayList<Pair<String, String>> attributes = new ArrayList<Pair<String, String>>(numAttributes);
    for (int ii = 0; ii < numAttributes; ++ii)
    {
      RoutedValue rv = getAttributeValue(ii);
      if (rv != null)
      {
        Pair<String, String> p = new Pair<String, String>(rv.getAttributeName(), rv.getValueAsString());
        attributes.add(p);
      }
    }
    return attributes;
  }
}
