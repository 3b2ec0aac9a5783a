/*
 * Builds tree-table panels for the processing-system configuration pages. Each panel takes a tree
 * and column header from an XML layout file and pairs them with the shared parameter map. One
 * builder is kept in a static field: getTreeBuilder creates it on the first call, and later calls
 * return that instance and ignore their model argument until clearTreeBuilder resets the field.
 * getTreeTablePanel maps a page title to an XML file base name and a root tree name. createXmlTree
 * resolves that file under the PS data directory, switching to the EP subfolder when the EP__IP
 * parameter is not "0".
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.PAEnvUtils;
import ui.resource.PAResourceOtoP;

public class PSSTreeTablePanelBuilder
{
  private HACGCJModel m_model;
  PSSXMLGUIDataParser m_guidata;
  PSSXMLTreeParser  m_xmlTree;
  
  /**
   * Shared instance; stays null until the first getTreeBuilder call and again after
   * clearTreeBuilder.
   */
  public static PSSTreeTablePanelBuilder m_treebuilder = null;
  
  private PSSTreeTablePanelBuilder(HACGCJModel model) 
  {
    m_model = model;

  }
  
  public static PSSTreeTablePanelBuilder getTreeBuilder(HACGCJModel model)
  {
    if(m_treebuilder == null)
      m_treebuilder = new PSSTreeTablePanelBuilder(model);
    return m_treebuilder;
  }
  
  public static void clearTreeBuilder()
  {
    m_treebuilder = null;
  }
  
  /**
   * Each call parses a fresh XML file and builds a new panel. An unknown title falls through to
   * the generic branch at the end.
   */
  public PSSTreeTablePanel getTreeTablePanel(String type)
  {
    // The parameter map is fetched once and passed to whichever panel the chosen branch builds.
    HashMap<String, PSSGUIParam> paramMap = 
                             PSSParameterDataBase.getParamData(m_model).getParamMap();
    
    if(type.equals("I/O Configuration"))
    {    
      PSSXMLTreeParser xmlTree = createXmlTree("MIOTree");
      String tip = "MIO Tree";
      // The root tree in MIOTree.xml is named "Peripheral Tree", not after the file, unlike the
      // other branches.
      return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot("Peripheral Tree"), 
                                    xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_MIO_TREE);
    }
    else if(type.equals("Isolation Configuration"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("XMPUTree");
      // The isolation page takes only the column header from XML. Its rows come from the XMPU
      // model control built here.
      PSSXMPUModelControl modelControl = new PSSXMPUModelControl(m_model);
      String tip = "XMPU Tree";
      return new PSSXMPUTreeTablePanel(m_model,modelControl,xmlTree.getColumnHeader(), 
                                           paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_XMPU_TREE);
    }
    else if(type.equals("PS-PL Configuration"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("PSPLTree");
      String tip = "PSPL Tree";
      return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot("PSPLTree"), 
                                   xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_PSPL_TREE);
    }
    else if(type.equals("DDR Configuration"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("DDRTree");
      String tip = "DDR Tree";
      return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot("DDRTree"), 
                                   xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_DDR_TREE);
    }
    else if(type.equals("Clock Configuration"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("CLKTree");
      String tip = "CLK Tree";
      return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot("CLKTree"), 
                                   xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_CLK_TREE);
    }
    else if(type.equals("Advance Clock Configuration"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("ADVClkTree");
      String tip = "Adv CLK Tree";
      return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot("ADVClkTree"), 
                                   xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_ADV_CLK_TREE);
    }
    
    // Generic case: the title serves as both file name and tree name, e.g. "Foo" reads Foo.xml and
    // asks for tree "Foo". The root is null if the file has no such tree.
    PSSXMLTreeParser xmlTree = createXmlTree(type);
    String tip = "General Tree";
    return new PSSTreeTablePanel(m_model,xmlTree.getXMLTreeRoot(type), 
                                   xmlTree.getColumnHeader(), paramMap, true,PAResourceOtoP.PSSTreeTablePanelBuilder_GENERAL_TREE);
  }
  
  private PSSXMLTreeParser createXmlTree(String filename)
  {
    // Adds the extension only when missing, so "DDRTree" becomes "DDRTree.xml" and "DDRTree.xml"
    // is left unchanged.
    if(!filename.endsWith(".xml"))
      filename = filename.concat(".xml");
    String filePath = PAEnvUtils.sharedInstance().getRDIDataDir("PS")
                      +"/PS/8series/data/zynqconfig/guidata/" + filename;
    
    HACGCGuiParam _uiparam = 
            (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(ParamNames.EP__IP, false));
    if(_uiparam != null)
    {
      HACGCUserParameter xmlparam = _uiparam.getXmlData(ParamNames.EP__IP);
      String value = xmlparam.getCurrentValue();
      // Any value other than exactly "0" selects the EP folder. If the parameter is absent, the
      // default folder is kept.
      if(!value.equals("0"))
      {
        filePath = PAEnvUtils.sharedInstance().getRDIDataDir("PS")
           +"/PS/8series/data/zynqconfig/guidata/EP/" + filename;
      }    
    }
    // The parser reads the file in its constructor. An unreadable file gives a parser whose
    // lookups return null.
    return new PSSXMLTreeParser(filePath);
    
  }
  
  public PSSXMLTreeRow getXMLTree(String treeName)
  {
    // "MIO Pin Tree" lives inside MIOTree.xml, so its file name differs from the tree name.
    if (treeName.equals("MIO Pin Tree"))
    {
      PSSXMLTreeParser xmlTree = createXmlTree("MIOTree");
      return xmlTree.getXMLTreeRoot(treeName);
    }
    else 
    {
      // An empty name returns null without touching the file system.
      if(!treeName.isEmpty())
      {
        PSSXMLTreeParser xmlTree = createXmlTree(treeName);
        if(xmlTree != null)
          return xmlTree.getXMLTreeRoot(treeName);
      }
    }
    return null;
  }
}
