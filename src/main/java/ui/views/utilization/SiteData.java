/*
 * Holds one utilization row: a site type or instance, a fractional used count, located and
 * available counts, notes and a percentage. A used or available value of -1 marks a value that has
 * not been set.
 */
package ui.views.utilization;

import ui.data.Instance;

public class SiteData
{
  private Instance m_instance = null;
  private String m_siteType;
  private float m_used = -1.0f;
  private int m_loced = 0;
  private int m_available = -1;
  private String m_notes;
  private float m_perc = -1.0f;

  public SiteData()
  {}

  public SiteData(SiteData siteData)
  {
    // Copies every field except the notes; m_perc takes the ratio computed by getPercentage, not
    // the source's stored m_perc.
    m_instance = siteData.getInstance();
    m_siteType = siteData.getType();
    m_used = siteData.getUsed();
    m_loced = siteData.getLoced();
    m_available = siteData.getAvailable();
    m_perc = siteData.getPercentage();
  }

  public void setName(String name)
  {
    // Asterisks are stripped, so "LUT*" is stored as "LUT".
    m_siteType = name.replace("*", "");
  }

  public String getName()
  {
    // An instance, when present, supplies the name in place of the site type.
    return m_instance == null ? m_siteType : m_instance.toString();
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

  public void setUsed(float used)
  {
    m_used = used;
  }

  public float getUsed()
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
   * Divides used by available, so 3.0 of 12 gives 0.25; with both at their -1 defaults the result
   * is 1.0, and zero available gives Infinity or NaN.
   */
  public float getPercentage()
  {
    return m_used/m_available;
  }

  public void setPercentage(Double perc)
  {
    m_perc = perc.floatValue();
  }

  public void setLoced(int loced)
  {
    m_loced = loced;
  }

  public int getLoced()
  {
    return m_loced;
  }

  public void setNotes(String notes)
  {
    m_notes = notes;
  }

  public String getNotes()
  {
    return m_notes;
  }

  public void cleanup()
  {
    m_instance = null;
  }
}
