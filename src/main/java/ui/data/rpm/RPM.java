/*
 * Wraps a native RPM handle as a selectable object whose name, equality and instance list all come
 * from native calls in rpmi. The name is fetched once and cached, and RPMMgr decides whether a
 * handle becomes a plain RPM or an RPMGroup.
 */
package ui.data.rpm;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHInstanceIter;
import ui.data.common.ThinWrapper;

public class RPM extends ThinWrapper implements Selectable
{
  /**
   * Cached name; it is null until the first getName call fills it, so later calls skip the native
   * lookup.
   */
  private String m_name = null;
  
  public RPM(long cPointer)
  {
    super(cPointer);
  }

  public String getName()
  {
    if( m_name != null )
      return m_name;
    String name = rpmi.RPM_getName(m_cPtr);
    m_name = name;
    return name;
  }

  public String getSelectableName(Object contextObj) 
  {
    return getName();
  }

  public RDISelectableType getObjectType()
  {
    return RDISelectableType.RPM;
  }
 
  public String getTypeName()
  {
    return getObjectType().getName();
  }

  public String getInfo(boolean html)
  {
    return getName();
  }
  

  public boolean isGroup()
  {
    return false;
  }
  
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }
  @Override
  public boolean equals(Object other)
  {
    // Stays false for null or any object that is not an RPM; otherwise the native side compares
    // the two handles.
    boolean eq = false;
    if( other instanceof RPM )
    {
      RPM otherRPM = (RPM)other;
      if( rpmi.RPM_isEqual(m_cPtr, otherRPM.getCPtr()) ) 
        eq = true;
    }
    return eq;
  }
  
  public AHInstanceIter createInstanceIter()
  {
    return new AHInstanceIter(rpmi.RPM_createInstIter(m_cPtr));
  }
  
  public String toString()
  {
    return getName();
  }
  
  /**
   * Counts by walking a fresh instance iterator to the end, so the cost grows with the number of
   * instances.
   */
  public int getInstanceCount()
  {
    int count = 0;
    AHInstanceIter it = createInstanceIter();
    while( it.hasNext())
    {
      it.next();
      count++;
    }
    return count;
  }
}
