/*
 * Describes one column header from the XML layout: its name, visibility, and a width that stays 0
 * until setSize receives a size attribute.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSXMLTreeColumn
{
  String m_name;
  boolean m_visible;
  int m_size;
  
  
  public PSSXMLTreeColumn(String name, String visible)
  {
    m_name = name;
    m_size = 0;
    // An absent attribute reads as "" and means visible. Otherwise only "true", ignoring case,
    // keeps the column visible.
    if(visible.isEmpty())
      m_visible = true;
    else 
      m_visible = Boolean.valueOf(visible);
  }
  
  public void setSize(String size)
  {
    // Non-numeric text throws NumberFormatException.
    m_size = Integer.valueOf(size);
  }
  
  public int getSize()
  {
    return m_size;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public boolean isVisible()
  {
    return m_visible;
  }
}
