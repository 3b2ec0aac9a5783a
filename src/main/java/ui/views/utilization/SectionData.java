/*
 * Holds one report section's name, site type, optional instance and used, located and available
 * counts. The counts default to 0 and are set through their setters.
 */
package ui.views.utilization;

import ui.data.Instance;

public class SectionData
{
  private Instance m_instance = null;
  private String m_name;
  private String m_siteType;
  private int m_used = 0;
  private int m_loced = 0;
  private int m_available = 0;

  public SectionData(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isInstance()
  {
    return (m_instance != null);
  }

  public void setInstance(Instance instance)
  {
    m_instance = instance;
  }

  public Instance getInstance()
  {
    return m_instance;
  }

  public void setType(String type)
  {
    m_siteType = type;
  }

  public String getType()
  {
    return m_siteType;
  }

  public void setUsed(int used)
  {
    m_used = used;
  }

  public int getUsed()
  {
    return m_used;
  }

  public void setAvailable(int available)
  {
    m_available = available;
  }

  public int getAvailable()
  {
    return m_available;
  }

  /**
   * Uses float division, so 30 used of 120 available gives 0.25; zero available gives Infinity, or
   * NaN when used is also 0.
   */
  public float getPercentage()
  {
    return (float) m_used / m_available;
  }

  public void setLocated(int located)
  {
    m_loced = located;
  }

  public int getLocated()
  {
    return m_loced;
  }

  public void cleanup()
  {
    m_instance = null;
  }
}
