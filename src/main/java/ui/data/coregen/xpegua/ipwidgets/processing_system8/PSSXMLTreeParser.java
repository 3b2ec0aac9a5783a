/*
 * Loads one XML layout file and turns it into a column header map and a set of named row trees.
 * The constructor parses at once: parseXmlFile builds the DOM with external entities and external
 * DTD loading switched off, then parseDocument reads the first colname element into m_columns. It
 * also turns each Tree element into a root row stored in m_treeMap under its name attribute.
 * parseRow recurses through children: column elements become cells keyed by numeric id, and row
 * elements become child rows, also indexed by name in m_rowMap across all trees. If loading fails,
 * the error is printed and dom stays null, so all lookups return null.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PSSXMLTreeParser
{

  String fileName;
  
  Document dom;
  private HashMap<Integer,PSSXMLTreeColumn> m_columns;
  /**
   * Rows from every Tree in the file share this index, so a repeated row name keeps only the last
   * row parsed.
   */
  HashMap<String,PSSXMLTreeRow> m_rowMap;
  HashMap<String,PSSXMLTreeRow> m_treeMap;
  
  public PSSXMLTreeParser(String _fileName)
  {
    fileName = _fileName;
    m_columns = new HashMap<Integer,PSSXMLTreeColumn>();
    m_rowMap = new HashMap<String,PSSXMLTreeRow>();
    m_treeMap = new HashMap<String, PSSXMLTreeRow>();
    // parseDocument depends on dom being set by parseXmlFile, so this order is required.
    parseXmlFile();
    parseDocument();
  }
  
  public PSSXMLTreeRow getXMLTreeRoot(String treeName)
  {
    return m_treeMap.get(treeName);
  }
  
  public PSSXMLTreeRow getXMLTreeRow(String rowName)
  {
    return m_rowMap.get(rowName);
  }
  
  public HashMap<Integer,PSSXMLTreeColumn> getColumnHeader()
  {
    // Returns the parser's own map, so later changes by a caller are seen here too.
    return m_columns;
  }
  
  private void parseXmlFile()
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    try 
    {
      // do not resolve external entities or DTDs
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      dom = db.parse(fileName);
    }
    catch (ParserConfigurationException pce)
    {
      pce.printStackTrace();
    }
    catch (SAXException se)
    {
      se.printStackTrace();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }

  }
  
  private void parseDocument()
  {
    // dom is null when parsing failed; the maps then stay empty.
    if(dom == null)
    return;
    
    Element docEle = dom.getDocumentElement();
    // Searches the whole document; only the first colname element found is used.
    NodeList nl = dom.getElementsByTagName("colname");
    if (nl.getLength() > 0) 
    {
       Element colEl = (Element) nl.item(0);
       parseColumnName(colEl);
   }
    NodeList treeList = dom.getElementsByTagName("Tree");
    if(treeList!= null && treeList.getLength()>0)
    {
      for(int i=0;i<treeList.getLength(); i++)
      {
        if(treeList.item(i) instanceof Element)
        {
          Element el = (Element) treeList.item(i);

          // Roots have no parent and no m_name. They are reachable only through m_treeMap.
          PSSXMLTreeRow xmlRow = new PSSXMLTreeRow(null);
          String name = el.getAttribute("name");
          if(el.hasAttribute("enable"))
            xmlRow.m_eparam = el.getAttribute("enable");
          if(el.hasAttribute("mode"))
          {
            xmlRow.m_advancedMode = el.getAttribute("mode");
          }
          
          parseRow((Element)treeList.item(i),xmlRow);
          // A repeated Tree name replaces the earlier root.
          m_treeMap.put(name, xmlRow);

        }
      }
    }
  }
  private void parseColumnName(Element colName)
  {
    m_columns.clear();
    NodeList nl = colName.getChildNodes();
    if(nl != null && nl.getLength()>0)
    {
      for(int i=0;i<nl.getLength(); i++)
      {
        if(nl.item(i) instanceof Element)
        {
          Element el = (Element) nl.item(i);
          PSSXMLTreeColumn xmlCol = new PSSXMLTreeColumn(el.getAttribute("name"),el.getAttribute("visible"));
          if(el.hasAttribute("size"))
            xmlCol.setSize(el.getAttribute("size"));
          if(el.getTagName() == "column")
          {
            // A non-numeric id is not caught here and propagates out of the constructor, unlike
            // the row-cell case below.
            int c_id = Integer.valueOf(el.getAttribute("id"));
            m_columns.put(c_id, xmlCol);
          }
        }
      }
    }
  }
  
  private void parseRow(Element rowEl, PSSXMLTreeRow curretnNode)
  {
    NodeList nl = rowEl.getChildNodes();
    if(nl != null && nl.getLength()>0)
    {
      for(int i=0;i<nl.getLength(); i++)
      {
        if(nl.item(i) instanceof Element)
        {
          Element el = (Element) nl.item(i);
          String name = el.getAttribute("name");
                   
          if(el.getTagName() == "column")
          {
            // On a bad id, c_id stays 0, so the cell is stored in column 0 and replaces any cell
            // already there.
            int c_id = 0;
            try
            {
              c_id = Integer.valueOf(el.getAttribute("id"));
            }catch(NumberFormatException e)
            {
              System.out.println("Error while parsing parameter " +name);
              e.printStackTrace();
            }
            PSSXMLTreeCell cell;
            // When "param" is present, any "value" attribute is ignored. Without "param", the
            // value is "" if that attribute is also absent.
            if(el.hasAttribute("param"))
              cell = new PSSXMLTreeCell(el.getAttribute("param"),null,el.getAttribute("id"));
            else
              cell = new PSSXMLTreeCell(null, el.getAttribute("value"),el.getAttribute("id"));
            
            if(el.hasAttribute("editable"))
              cell.setEditable(el.getAttribute("editable"));
            if(el.hasAttribute("type"))
              cell.setType(el.getAttribute("type"));
            // A repeated column id in the same row keeps only the last cell.
            curretnNode.m_cells.put(c_id, cell);
          }
          else if(el.getTagName() == "row")
          {
            PSSXMLTreeRow xmlRow = new PSSXMLTreeRow(curretnNode);
            if(el.hasAttribute("enable"))
              xmlRow.m_eparam = el.getAttribute("enable");
            if(el.hasAttribute("showRowEnabled"))
            {
              String val = el.getAttribute("showRowEnabled");
              // Only "1" sets the flag; any other value clears it.
              if(val.equals("1"))
                xmlRow.m_showRowEnabled = true;
              else
                xmlRow.m_showRowEnabled = false;
            }
            if(el.hasAttribute("mode"))
            {
              xmlRow.m_advancedMode = el.getAttribute("mode");
            }
            // An absent name attribute gives "", so unnamed rows all share one m_rowMap entry.
            xmlRow.m_name = name;
            m_rowMap.put(name, xmlRow);
            // Children are kept in document order before the recursion fills in this row's own
            // cells and rows.
            curretnNode.m_child.add(xmlRow);
            parseRow(el, xmlRow);
          }
        }
      }
    }
  }
}
