/*
 * Stores one column entry of a parsed XML row: either a parameter reference or a literal value,
 * the column id text, and the editable and range flags the parser sets from optional attributes.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSXMLTreeCell
{
  String m_param;
  String m_colId;
  String m_value;
  boolean m_editable;
  boolean m_rangeParam;
  
  public PSSXMLTreeCell(String param, String value, String colId)
  {
    m_param = param;
    m_value = value;
    m_colId = colId;
    m_editable = true;
    m_rangeParam = false;
  }
  
  public PSSXMLTreeCell(String param)
  {
    m_param = param;
    m_value = null;
    m_colId = null;
    m_editable = true;
  }
  
  /**
   * Any text other than "true", in any case, turns editing off. Nothing turns it back on.
   */
  public void setEditable(String val)
  {
    val = val.toUpperCase();
    if(!val.equals("TRUE"))
      m_editable = false;
  }
  
  /**
   * Only the exact lowercase "range" sets the flag; other values leave it unchanged.
   */
  public void setType(String val)
  {
    if(val.equals("range"))
      m_rangeParam = true;
  }
  
  public boolean isRangeParam()
  {
    return m_rangeParam;
  }
  
  public boolean isEditable()
  {
    return m_editable;
  }
  public boolean hasParam()
  {
    return (m_param != null);
  }
  
  public String getParam()
  {
    return m_param;
  }
  
  public String getValue()
  {
    return m_value;
  }

  public String getColumnId()
  {
    return m_colId;
  }
  
  public void setValue(String value)
  {
    m_value = value;
  }
}
