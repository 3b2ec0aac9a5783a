/*
 * Mutable node of a parsed XML tree: cells keyed by column index, a parent link that is null for a
 * Tree root, ordered children, and optional attributes that the parser copies from the element.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;
import java.util.Vector;

public class PSSXMLTreeRow
{
  public HashMap<Integer,PSSXMLTreeCell> m_cells;
  public PSSXMLTreeRow m_prent;
  public Vector<PSSXMLTreeRow> m_child;
  public String m_name;
  public String m_type;
  /**
   * Text of the element's "enable" attribute, or null when the element has none.
   */
  public String m_eparam;
  public String m_advancedMode;
  public String m_rangeMin;
  public String m_rangeMax;
  public boolean m_showRowEnabled;
  
  public PSSXMLTreeRow(PSSXMLTreeRow parent)
  {
    m_prent = parent;
    m_type = null;
    m_eparam = null;
    m_advancedMode = null;
    m_rangeMax = null;
    m_rangeMin = null;
    
    m_cells = new HashMap<Integer,PSSXMLTreeCell>();
    m_child = new Vector<PSSXMLTreeRow>();
    m_showRowEnabled = false;
  }
  
}
