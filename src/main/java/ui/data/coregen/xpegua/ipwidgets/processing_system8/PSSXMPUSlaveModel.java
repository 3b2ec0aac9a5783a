/*
 * Loads the slave list from the current value of the PSU__PROTECTION__SLAVES GUI parameter. It
 * splits that value on '|' into records, splits each record on ';' into type, name, sa, ea and
 * enable fields, and keys the resulting slaves by name in m_slaveMap. After every load it parses
 * slaveList.xml from the PS data directory to attach a classification to each slave found there by
 * name, and collects the distinct classifications in m_classes. Callers then look slaves up by
 * name, by a single hex value or by a hex range, and the selection panel lists enabled slaves with
 * their classification.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.PAEnvUtils;
import ui.data.partition.PairStrStr;

public class PSSXMPUSlaveModel
{
    HashMap <String,PSSXMPUSlave> m_slaveMap;
    HACGCJModel     m_model;
    HashSet<String> m_classes;
    
    public PSSXMPUSlaveModel(HACGCJModel model)
    {
        
        m_model = model;
        m_slaveMap = new HashMap <String,PSSXMPUSlave>();
        m_classes = new HashSet<String>();
        populateSlaveMap();
    }
    
    public void refreshSlaves()
    {
        // The map is emptied before reloading, but m_classes keeps the classes from earlier loads.
        m_slaveMap.clear();
        populateSlaveMap();
    }

    private void populateSlaveMap()
    {
        String m_param = ParamNames.PSU__PROTECTION__SLAVES;
        HACGCGuiParam uiParam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(m_param,false));

        // With no such parameter the map stays empty, yet the classification pass still runs.
        if (uiParam != null)
        {
            HACGCUserParameter xmlparam = uiParam.getXmlData(m_param);
            String value = xmlparam.getCurrentValue();
            // The bar is escaped because split takes a regular expression.
            String[] slaveList = value.split("\\|");
            for( int sl = 0; sl < slaveList.length; sl++)
            {
                String []  slaveAttr = slaveList[sl].split(";");
                // Records without exactly five fields are skipped; for example
                // "LPD;s0;0x1000;0x1FFF;1" is kept. A later record with the same name replaces the
                // earlier one.
                if (slaveAttr.length==5) //type (fpd/lpd..);name;sa;ea;enable
                {
                    PSSXMPUSlave slave = new PSSXMPUSlave(slaveAttr[0].trim(), slaveAttr[1].trim(), slaveAttr[2].trim(), slaveAttr[3].trim(), slaveAttr[4].trim());
                    m_slaveMap.put(slaveAttr[1].trim(), slave);
                }
            }
        }
        // Classification must follow filling the map, because it only updates slaves already
        // present.
        updateSlaveClassification();
    }
    
    /**
     * The type argument is not used; the whole live map is returned.
     */
    HashMap <String, PSSXMPUSlave> getSlaves(String type)
    {
        return m_slaveMap;
    }
    /**
     * Only enabled slaves are listed, in the map's unspecified order. An unclassified slave has ""
     * as its second string, which the selection panel places at the top level.
     */
    Vector<PairStrStr> getSlaveListWithClassification( ) {
        Vector<PairStrStr> slaveList = new Vector<PairStrStr>();
        HashMap <String,PSSXMPUSlave> slaveMap =  m_slaveMap;
        if (slaveMap!=null)
        {
            for (PSSXMPUSlave sl: slaveMap.values())
            {
                if(sl.isEnabled())
                {
                    PairStrStr sValue = new PairStrStr();
                    sValue.setFirst(sl.getName());
                    sValue.setSecond(sl.getClassificationType());
                    slaveList.add(sValue);
                }
            }
        }
        return slaveList;
    }
    
    public Vector<String> getSlaveList( ) {
        Vector<String> slaveList = new Vector<String>();
        HashMap <String,PSSXMPUSlave> slaveMap = m_slaveMap;
        if (slaveMap!=null)
        {
            for (PSSXMPUSlave sl: slaveMap.values())
            {
                if(sl.isEnabled())
                {
                    slaveList.add(sl.getName());
                }
            }
        }
        return slaveList;
    }
    
    public HashSet<String> getSlaveClasses(){
        return m_classes;
    }
    
    /**
     * An LPD slave matches only when both bounds equal its own; any other type matches when the
     * range lies inside it. With a slave at 1000..1FFF, the range 1200..12FF matches a DDR slave
     * but not an LPD one. If several slaves match, which name comes back depends on HashMap order.
     */
    public String getSlaveName(String type, String sa, String ea)
    {
        HashMap <String,PSSXMPUSlave> slaves = getSlaves(type);
        if (slaves!=null)
        {
            for(PSSXMPUSlave slave:  slaves.values())
            {
                //in case of LPD slave, size must match
                if (slave.getType().equalsIgnoreCase("LPD")){
                    if (equalRange(sa,ea,slave))
                        return slave.getName();
                } else {
                 if (inRange(sa,ea,slave))
                    return slave.getName();
                }
            }
        }
        return null;
    }
    /**
     * Returns the first slave, in map order, whose inclusive bounds contain sa, or null.
     */
    public PSSXMPUSlave getSlave(String sa)
    {
        HashMap <String,PSSXMPUSlave> slaves = m_slaveMap;
        sa = sa.trim();
        for(PSSXMPUSlave slave: m_slaveMap.values())
        {
            if (inRange(sa, slave))
            {
                return slave;
            }
        }
        return null;
    }
    
    
    /**
     * type is not used; the lookup is by name only.
     */
    public PSSXMPUSlave getSlave(String type, String name)
    {
        HashMap <String,PSSXMPUSlave> slaves = m_slaveMap;
        if (slaves != null) return slaves.get(name); 
        return null;
    }
    
    public PSSXMPUSlave getSlaveByName(String name)
    {
        HashMap <String,PSSXMPUSlave> slaves = m_slaveMap;
        if (slaves != null) return slaves.get(name); 
        return null;
    }
    
    /**
     * name must be in the map, or this throws NullPointerException.
     */
    public String getSlaveClass(String name)
    {
        return m_slaveMap.get(name).getClassificationType();
    }
    
    /**
     * Same precondition as getSlaveClass: an unknown name throws NullPointerException.
     */
    public String getSlaveType(String name)
    {
        return m_slaveMap.get(name).getType();
    }
    
    /**
     * Both values are parsed as hex after stripping "0x" and trimming.
     */
    public boolean inRange(String sa, String ea,  PSSXMPUSlave slave)
    {
        if (slave == null ) return false;
        
        sa = sa.replace("0x", "");
        ea = ea.replace("0x", "");
        sa = sa.trim();
        ea = ea.trim();
        
        String slaveSA = slave.getSA().replace("0x", "");
        String slaveEA = slave.getEA().replace("0x", "");
        
        try {
            long l1_sa = Long.parseLong(sa, 16);
            long l1_ea = Long.parseLong(ea, 16);
            long l2_sa = Long.parseLong(slaveSA, 16);
            long l2_ea = Long.parseLong(slaveEA, 16);
            // The range fails if it is reversed or if either end lies outside the slave's
            // inclusive bounds. For a slave at 1000..1FFF, 1000..1FFF passes and 0FFF..1200 fails.
            if ( (l1_sa > l1_ea) || 
                 (l1_sa < l2_sa) ||
                 (l1_sa > l2_ea) || 
                 (l1_ea > l2_ea)||
                 (l1_ea < l2_sa)){
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            // Text that is not hex, or a value above the long maximum, makes the check return
            // false rather than throw.
            return false;
        }
        return true;
    }

    /** 
     * Compare address in range
     * @param sa address
     * @param slave slave
     * @return true if address in range
     */
    public boolean inRange(String sa,  PSSXMPUSlave slave)
    {
        if (slave == null ) return false;
        
        sa = sa.replace("0x", "");
        sa = sa.trim();
        String slaveSA = slave.getSA().replace("0x", "");
        String slaveEA = slave.getEA().replace("0x", "");
        
        try {
            long l1_sa = Long.parseLong(sa, 16);
            long l2_sa = Long.parseLong(slaveSA, 16);
            long l2_ea = Long.parseLong(slaveEA, 16);
            // Both slave bounds are inclusive, so an sa equal to either bound is in range.
            if ((l1_sa < l2_sa)||(l1_sa > l2_ea)){
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }
    public boolean equalRange(String sa, String ea,  PSSXMPUSlave slave)
    {
        if (slave == null ) return false;
        
        sa = sa.replace("0x", "");
        ea = ea.replace("0x", "");
        sa = sa.trim();
        ea = ea.trim();
        
        String slaveSA = slave.getSA().replace("0x", "");
        String slaveEA = slave.getEA().replace("0x", "");
        
        try {
            long l1_sa = Long.parseLong(sa, 16);
            long l1_ea = Long.parseLong(ea, 16);
            long l2_sa = Long.parseLong(slaveSA, 16);
            long l2_ea = Long.parseLong(slaveEA, 16);
            // The comparison is numeric, so "0x0100" and "100" are equal.
            if ( (l1_sa != l2_sa) || (l1_ea != l2_ea)){
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    private void updateSlaveClassification()
    {
        parseXmlFile();
    }
    
    private void parseXmlFile() {
        Document dom = null;
        String fileName =  PAEnvUtils.sharedInstance().getRDIDataDir("PS") + "/PS/8series/data/zynqconfig/protection/slaveList.xml";
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // no external entities in the slave list
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // On any parse or I/O error the trace is printed and dom stays null, so parseDocument
            // returns without classifying anything.
            dom =  db.parse(fileName);
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        parseDocument(dom);
    }
    
    private void parseDocument(Document dom)   {
         if (dom== null) return;
         // getElementsByTagName searches all descendants, so nested SLAVE elements are found too.
         // Within each one, only the first NAME and the first CLASSIFICATION are used.
         NodeList nl = dom.getElementsByTagName("SLAVE");
         if (nl != null && nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                if(nl.item(i) instanceof Element) { 
                    Element el = (Element)nl.item(i); 
                    String slaveName = null;
                    el.getAttribute("type");
                    NodeList nameEl = el.getElementsByTagName("NAME");
                    if (nameEl != null && nameEl.getLength() > 0)  {
                        Element mEl = (Element)nameEl.item(0);
                        slaveName =  mEl.getAttribute("value");
                    }
                    NodeList slaveEl = el.getElementsByTagName("CLASSIFICATION");
                    if (slaveEl != null && slaveEl.getLength() > 0 && slaveName != null)  {
                            Element mEl = (Element)slaveEl.item(0);
                            // A CLASSIFICATION without a value attribute yields "", which is then
                            // stored and added to m_classes.
                            String type = mEl.getAttribute("value");
                            PSSXMPUSlave slave = m_slaveMap.get(slaveName);
                            // Slaves named in the file but absent from the map are ignored.
                            if (slave != null)  {
                                slave.setClassification(type);
                                m_classes.add(type);
                            }
                    }   
                 }
            }
       } 
    }
}
