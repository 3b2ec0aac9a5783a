package ui.data.stats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ui.data.experiment.ExpRun;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

/**
 * A derived class of run-based estimator that only gets information from the map report.
 */
public class ImplRunEstimate extends RunEstimate {
	
	/* Set of sections to consider */
	private static final HashSet<String> m_sections = new HashSet<String>();
	static {
		m_sections.add("MAP_SLICE_REPORTING");
		m_sections.add("MAP_IOB_REPORTING");
		m_sections.add("MAP_HARD_IP_REPORTING");
		m_sections.add("MAP_RAM_FIFO_DATA");
		m_sections.add("MAP_IP_DATA");
		m_sections.add("MAP_BUFG_DATA");
	}
	
	/**
	 * Set of items to ignore in the map report.
	 */
	private static final HashSet<String> m_ignore = new HashSet<String>();
	static {
		m_ignore.add("MAP_NUM_STARTUP");
		m_ignore.add("MAP_NUM_IOB_FF");
		m_ignore.add("MAP_NUM_BONDED_IOBM");
		m_ignore.add("MAP_NUM_BONDED_IOBS");
	}
	
	/**
	 * Setup the estimate.
	 * @param run the data backing the estiamte
	 */
	public ImplRunEstimate(ExpRun run) {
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
				
				/* The Saxparser parses the map report with the following sytle:
				 * 
				 * <report>
				 *    <task>
				 *       <section> 			(only certain sections want to be looked at)
				 *          <item>          (Multiple possible items per section)
				 *             <item> 		(Some elements have items _in_ items)
				 *             </item>
				 *          </item>
				 *       </section>
				 *    </task>
				 * </report>
				 */
				
				/**
				 * The current section to pick up estimates from, or empty
				 * if not within such a section.
				 */
				public String m_section = "";
				
				/**
				 * Whether the parser is currently within the task section of the 
				 * report.
				 */
				public boolean m_task; 
				
				/**
				 * The level of items that the parser currently is within.
				 */
				public int m_item = 0;
				
				/**
				 * Items for which available needs to be read before writing should begin.
				 */
				public ArrayList<Pair<String, Integer>> m_items = new ArrayList<Pair<String, Integer>>();
				
				/**
				 * The available value for items.
				 */
				public int m_available;
				
				
				/**
				 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
				 */
				@Override
			    public void startElement(String uri, String localName,
		                String qName, Attributes attributes)
		                throws SAXException {
			    
					// A "task" start only sets the flag; sections outside a task are never picked
					// up, and a nested task end clears the flag for the whole report.
					if (qName.equals("task")) {
						m_task = true;
					} else if (m_task && qName.equals("section") 
							&& m_sections.contains(attributes.getValue("stringID"))) {
						// Once set, every following item start is examined until the section end
						// clears this back to empty.
						m_section = attributes.getValue("stringID");
					} else if (m_section.length() > 0 && qName.equals("item")) {
						
						// check for item to ignore
						if (m_ignore.contains(attributes.getValue("stringID"))) {
							// Ignored items do not raise m_item, and their end tag does not lower
							// it either, because endElement checks only the depth and the tag
							// name.
							return;
						}						
						
						// Only a top-level item that carries AVAILABLE, value and stringID opens a
						// new resource; the same attributes at depth one or more fall through to
						// the pending branch.
						if ((attributes.getIndex("AVAILABLE") >= 0) 
								&& (attributes.getIndex("value") >= 0)
								&& (attributes.getIndex("stringID") >= 0)
								&& (m_item == 0)) {
							// new resource found
							m_item++;
							
							// need to write items that have come before
							writeItems();
							
							// add new item
							String name;
							if (attributes.getIndex("label") >= 0) {
								name = formatName(attributes.getValue("label")); 
							} else {
								name = formatName(attributes.getValue("stringID"));
							}
							
							// Integer.valueOf throws NumberFormatException on a non-integer
							// attribute; that exception is not a SAXException and leaves parseFile
							// uncaught.
							int available = Integer.valueOf(attributes.getValue("AVAILABLE"));
							int estimate = Integer.valueOf(attributes.getValue("value"));
							
							// A resource with its own AVAILABLE goes straight into m_ests, ahead
							// of any pending child items written later.
							m_ests.add(new EstInfo(name, estimate, available));
						
						} else if ((attributes.getIndex("value") >= 0) 
								&& (attributes.getIndex("stringID") >= 0)) {
							// an item part of the same resource as the parent item
							// gets pending, waiting for the AVAILABLE to come along
							m_item++;
							
							String strID = attributes.getValue("stringID");
							// A MAP_AVAILABLE child supplies the shared total for the pending
							// items; the last such value before the flush wins.
							if (strID.startsWith("MAP_AVAILABLE")) {
								m_available = Integer.valueOf(attributes.getValue("value"));
							} else {
								String name;
								if (attributes.getIndex("label") >= 0) {
									name = formatName(attributes.getValue("label")); 
								} else {
									name = formatName(strID);
								}
								int estimate = Integer.valueOf(attributes.getValue("value"));
								
								// Held until writeItems, which drops them if no positive AVAILABLE
								// was seen; for example two pending items with MAP_AVAILABLE 200
								// become two EstInfo entries, each with available 200.
								m_items.add(new Pair<String, Integer>(name, estimate));
							}
						}
					}
			    }
			    
				/**
				 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
				 */
			    public void endElement (String uri, String localName, String qName) 
			    		throws SAXException {
			    	// Decrementing only when positive keeps the depth from going negative on item
			    	// ends that were never counted.
			    	if (m_item > 0 && qName.equals("item")) {
			    		m_item--;
			    	} else if (qName.equals("section")) {
			    		// Pending items must be flushed before the section name is cleared, or the
			    		// last resource of each section would be lost.
			    		writeItems();
			    		m_section = "";
			    	} else if (qName.equals("task")) {
			    		m_task = false;
			    	}
			    }

			    /**
			     * Write out items.
			     */
				private void writeItems() {
					// need to write items that have come before
		    		if (m_available > 0) {
		    			// Each pending item is written with the same shared available value.
		    			for (Pair<String, Integer> p : m_items) {
		    				m_ests.add(new EstInfo(p.getObj1(), 
		    						p.getObj2().intValue(), 
		    						m_available));
		    			}
		    			// Reset so a later group cannot reuse this total.
		    			m_available = 0;
		    		}
		    		// Cleared whether or not anything was written, so items without a positive
		    		// total are discarded.
		    		m_items.clear();
				}
			});
			
		} catch (SAXException ex1) {
			// A malformed report stops parsing, but entries already added to m_ests stay.
			return;
		} catch (FileNotFoundException ex2) {
			// already checked for this
		} catch (IOException ex3) {
			return;
		}
	}
}
