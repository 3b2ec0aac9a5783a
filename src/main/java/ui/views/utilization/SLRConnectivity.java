/*
 * Selectable object of type SLR_CONNECTIVITY that wraps only a name. The name is returned for the
 * selectable name, the info text and getName alike, whatever the context object or html flag.
 */
package ui.views.utilization;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class SLRConnectivity implements Selectable
{
  private String m_name;
  public SLRConnectivity(String name)
  {
    m_name = name;
  }

  public String getSelectableName(Object contextObj)
  {
    return m_name;
  }

  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.SLR_CONNECTIVITY;
  }

  @Override
  public String getTypeName()
  {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html)
  {
    return getName();
  }

  @Override
  public String getName()
  {
    return m_name;
  }
}
