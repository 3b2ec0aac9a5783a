package ui.data.stats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ui.data.experiment.ExpRun;
import ui.utils.file.HFileUtils;

/**
 * A derived class of run estimator that uses only the information in the synthesis report.
 */
public class SynthRunEstimate extends RunEstimate {

	/**
	 * Things to ignore from the synthesis report.
	 */
	private static final HashSet<String> m_ignore = new HashSet<String>();
	static {
		// Only exact stringID matches are skipped.
		m_ignore.add("XST_NUMBER_OF_FULLY_USED_LUTFF_PAIRS");
	}
	
	/**
	 * Setup the estimate.
	 * @param run the data backing the estiamte
	 */
	public SynthRunEstimate(ExpRun run) {
		super(run);
	}

	/**
	 * @see RunEstimate#parseFile(java.io.File)
	 */
	@Override
	protected void parseFile(File file) {
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		
		// do not resolve external entities in the report
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException | SAXException ex) {
			// keep the default settings if the features are unsupported
		}
		
		try {
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException ex) {
			return;
		} catch (SAXException ex) {
			return;
		}
		try {			
			parser.parse(HFileUtils.getAbsolutePath(file), 
				new DefaultHandler() {
					
					/**
					 * The current estimate being read in the case that
					 * the estimate reading is nested.
					 */
					private EstInfo m_estInfo;
					
					/**
					 * Whether the parser is currently within 
					 * the summary section of the report.
					 */
					public boolean m_section; 
					
					/**
					 * The level of items that the parser currently is within.
					 */
					public int m_item = 0;
					
					/**
					 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
					 */
			        public void startElement(String uri, String localName,
			                String qName, Attributes attributes)
			                throws SAXException {
						if (qName.equals("section") 
								&& (attributes.getValue("stringID").equals("XST_DEVICE_UTILIZATION_SUMMARY"))) {
							m_section = true;
						} else if (m_section && qName.equals("item") 
								&& (attributes.getIndex("AVAILABLE") >= 0) 
								&& (attributes.getIndex("value") >= 0)
								&& (attributes.getIndex("stringID") >= 0)) {
													
							// check for an item to be ignore
							if (m_ignore.contains(attributes.getValue("stringID"))) {
								// Ignored items are not counted, so their end tags leave the depth
								// unchanged because it only decreases while positive.
								return;
							}		
							
							// Counted before the prefix check so the matching end tag keeps the
							// depth balanced.
							m_item++;
							
							if (!attributes.getValue("stringID").startsWith("XST_NUMBER_OF")) {
								return;
							}
							
							// add new item unless the parent item has already been added
							if (m_estInfo == null) {
							
								String name;
								if (attributes.getIndex("label") >= 0) {
									name = formatName(attributes.getValue("label")); 
								} else {
									name = formatName(attributes.getValue("stringID"));
								}
								
								int available = Integer.valueOf(attributes.getValue("AVAILABLE"));
								int estimate = Integer.valueOf(attributes.getValue("value"));
								
								m_estInfo = new EstInfo(name, estimate, available);
								
							} 
						}
				    }
				    
					/**
					 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
					 */
				    public void endElement (String uri, String localName, String qName) 
				    		throws SAXException {
				    	if (m_item > 0 && qName.equals("item")) {
				    		m_item--;
				    		
				    		// handle any finished item
				    		if (m_item == 0 && m_estInfo != null) {
				    			// The estimate is published only when its outermost item closes,
				    			// which reunites nested children with their parent.
				    			m_ests.add(m_estInfo);
				    			m_estInfo = null;
				    		}
				    	} else if (qName.equals("section")) {
				    		m_section = false;
				    	}
				    	
				    }
				});
			
		} catch (SAXException ex1) {
			// Entries completed before a parse error remain in m_ests.
			return;
		} catch (FileNotFoundException ex2) {
			// already checked for this
		} catch (IOException ex3) {
			return;
		}
	}
}
