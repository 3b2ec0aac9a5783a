/*
 * Loads a fixed subsystems.xml file from the PS data directory when the class is constructed. It
 * turns each SUBSYSTEM element into a Subsystem entry keyed by its name attribute. Each entry
 * holds a master-list string and one segment string per slave TYPE. The lookup methods return null
 * for unknown names. If loading or parsing fails, the error is only printed, dom stays null and
 * the map stays empty.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.data.PAEnvUtils;

public class PSSXMPUPredefinedSubSystems {

	Document dom ;
	Vector<PSSPageInfo> m_pageInfo = new Vector<PSSPageInfo>();
	/**
	 * Keyed by the name attribute; a later SUBSYSTEM with the same name replaces the earlier
	 * entry.
	 */
	HashMap<String, Subsystem> m_preSubsystems = new HashMap<String, Subsystem>();
	
	   PSSXMPUPredefinedSubSystems(){
	    	parseXmlFile();
	    }
	 
	    private void parseXmlFile(){
	    	
	    	String fileName = PAEnvUtils.sharedInstance().getRDIDataDir("PS") + "/PS/8series/data/zynqconfig" + "/protection/subsystems.xml" ;
	    	
	        //get the factory
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        // do not resolve external entities
	        try {
	            // Turns off external general and parameter entities before the builder is created;
	            // if the factory rejects a feature, the error is printed and parsing goes on.
	            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        }catch(ParserConfigurationException pce) {
	            pce.printStackTrace();
	        }
	         
	        try {
	             
	            //Using factory get an instance of document builder
	            DocumentBuilder db = dbf.newDocumentBuilder();
	             
	            //parse using builder to get DOM representation of the XML file
	            dom = db.parse(fileName);
	             
	             
	        }catch(ParserConfigurationException pce) {
	            pce.printStackTrace();
	        }catch(SAXException se) {
	            se.printStackTrace();
	        }catch(IOException ioe) {
	            ioe.printStackTrace();
	        }
	        // Runs even after a failed parse; parseDocument then returns at once because dom is
	        // null.
	        parseDocument();
	    }
	    private void parseDocument(){
	    	if(dom == null) return;
	    	NodeList nl  = dom.getElementsByTagName("SUBSYSTEM");
	    	if(nl != null && nl.getLength() > 0) {
				for(int i = 0 ; i < nl.getLength();i++) {

					if(nl.item(i) instanceof Element){
						 Element el = (Element)nl.item(i);
						 Subsystem ss = new Subsystem();
						 ss.name = el.getAttribute("name");
						 m_preSubsystems.put(ss.name, ss);
						 
						 // getElementsByTagName matches descendants at any depth, not only direct
						 // children.
						 NodeList mastersEl = el.getElementsByTagName("MASTER");
						 if(mastersEl != null && mastersEl.getLength() > 0){
							
							 for(int mi =0; mi < mastersEl.getLength(); mi++){
								Element mEl = (Element)mastersEl.item(mi);
								// For subsystem A with masters M1 and M2 the result is "A:M1;M2";
								// with no MASTER elements it is "A:".
								if(ss.masterList.isEmpty()) ss.masterList = ss.name + ":" + mEl.getAttribute("name");
								else ss.masterList  = ss.masterList  + ";" + mEl.getAttribute("name"); 
							 }
								 
							}else ss.masterList = ss.name + ":" ;
						
							NodeList segEl = el.getElementsByTagName("SLAVE");
							if(segEl != null && segEl.getLength() > 0){
							
								 for(int si =0; si < segEl.getLength(); si++){
										Element sEl = (Element)segEl.item(si);
										updateSegments(sEl, ss);
									 }
								 
								}
					}
				}
	    	}
	    }

		void updateSegments(Element el, Subsystem ss){
		    //SA  SIZE  UNIT  TYPE  RegionTZ  WrAllowed
			String segmentInfo = "SA:" + el.getAttribute("SA")  
						+ " ; SIZE:" + el.getAttribute("SIZE") 
						+ "; UNIT:" + el.getAttribute("UNIT")
						+ "; RegionTZ:" + el.getAttribute("RegionTZ")
						+ " ; WrAllowed:" + el.getAttribute("WrAllowed")
						+ "; subsystemId:" + ss.name ;  
			
			String type = el.getAttribute("TYPE");
			String ssSegment = ss.getSegment(type);
			
			// Two slaves of the same TYPE are joined with "|"; a null from getSegment is passed
			// back unchanged to setSegment, so nothing is appended for that type.
			if(ssSegment != null){
				if(ssSegment.isEmpty()) ssSegment = segmentInfo ;
				else ssSegment = ssSegment + "|" + segmentInfo ;
			}
			ss.setSegment(type, ssSegment);
		
		}
		
		HashMap<String, Subsystem> getAllSubsystems(){
			// Returns the live map, so changes made by callers affect later lookups.
			return m_preSubsystems;
		}
		
		Subsystem getSubsystem(String name){
			return m_preSubsystems.get(name);
		}
		 
	    	    
	   String getMasterInfo(String ssName){
		   Subsystem ss = m_preSubsystems.get(ssName);
		   if(ss == null) return null;
		   return ss.masterList;
	   }
	   
	   String getSegmentInfo(String ssName,String type){
		   Subsystem ss = m_preSubsystems.get(ssName);
		   if(ss == null) return null;
		   return ss.getSegment(type);
	   }
	   
	   /**
	    * Names come out in HashMap iteration order, not in the order of the file.
	    */
	   Vector<String> getSubsystemNameList(){
		   Vector<String> list = new Vector<String>();
		   for(Subsystem ss:m_preSubsystems.values()){
			   list.add(ss.name);
		   }
		   return list;
	   }
	     
}
