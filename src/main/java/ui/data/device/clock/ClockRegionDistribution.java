/*
 * Holds one clock region distribution section of a clock utilization report: for each clock
 * region, a list of element rows with name, used and available counts as strings. It also keeps an
 * ordered map of element names to a show flag, a section name, and a flag that hides unused rows.
 * Both maps stay null until their first fill call. getElementUtilization turns one element of a
 * region into an aligned "name: used/available" cell, and getClockRegionDistShape shrinks a region
 * rectangle to an inner drawing area.
 */
package ui.data.device.clock;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Java Object Model class for clock region distribution section under the clock utilization report 
 **/

public class ClockRegionDistribution {
	
	private HashMap<ClockRegion, ArrayList<ElementDistribution>> m_distributionInfo;
	private LinkedHashMap<String, Boolean> m_elementDisplayInfo;
	/**
	 * Defaults to true, so an element whose used count is "0" formats as an empty string until
	 * this is turned off.
	 */
	private boolean m_hideUnusedMetrics = true;
	private String m_sectionName;	
	
	/**
	 * A null region is ignored, although the map is still created; filling the same region again
	 * replaces its list.
	 */
	public void fillDistrubutionInfo(ClockRegion region, ArrayList<ElementDistribution> elementDistributions){
		
		if(m_distributionInfo == null)
			m_distributionInfo = new HashMap<ClockRegion,ArrayList<ElementDistribution>>();
		
		if(region != null)
			m_distributionInfo.put(region, elementDistributions);
	}
	
	/**
	 * Insertion order is kept, and re-filling an existing name only updates its flag without
	 * moving it.
	 */
	public void fillElementDisplayInfo(String elementName, boolean show){
		
		if(m_elementDisplayInfo == null)
			m_elementDisplayInfo = new LinkedHashMap<String, Boolean>();
		
		if(elementName != null)
			m_elementDisplayInfo.put(elementName, show);
	}
	
	public HashMap<ClockRegion, ArrayList<ElementDistribution>> getDistributionInfo(){
		
		return m_distributionInfo;
	}
	
	public LinkedHashMap<String, Boolean> getElementDisplayInfo(){
		
		return m_elementDisplayInfo;
	}
	
	public String getSectionName(){
		
		return m_sectionName;
	}
	
	public void setSectionName(String sectionName) {
		
		m_sectionName = sectionName;
	}
	
	public boolean getHideUnusedMetrics(){
		
		return m_hideUnusedMetrics;
	}
	
	public void setHideUnusedMetrics(boolean hideUnusedMetrics){
		
		m_hideUnusedMetrics = hideUnusedMetrics;
	}
	
	public static class ElementDistribution{
		
		private String m_elementName;
	    private String m_used;
	    private String m_available;
	    
	    public ElementDistribution() {
	    	
		}
	    
	    public ElementDistribution(String elementName, String used, String available){
	    	
	    	m_elementName = elementName;
	    	m_used = used;
	    	m_available = available;
	    	
	    }
	    
	    public String getElementName(){
	    	
	    	return m_elementName;
	    }
	    
	    public void setElementName(String elementName) {
		
	    	m_elementName = elementName;
		}
	    
	    public String getUsed(){
	    	
	    	return m_used;
	    }
	    
	    public void setUsed(String used) {
		
	    	m_used = used;
		}
	    
	    public String getAvailable(){
	    	
	    	return m_available;
	    }
	    
	    public void setAvailable(String available) {
		
	    	m_available = available;
		}
	}
	
	/**
	 * Pads name and count to the widest entries among displayElements, so cells of one region line
	 * up. Example: displayed "IO" 3/50 and "BUFG" 12/24 give name width 4 and count width 4, so
	 * "IO" formats as "IO  : 3/50 ". The last list entry with a matching name supplies used and
	 * available. A name with no match keeps both empty and yields "name: /" plus padding.
	 */
	public String getElementUtilization(String elementName,  ArrayList<ElementDistribution> elemDistList, ArrayList<String> displayElements){
		
		String used = "";
		String available = "";
		
		int maxElementSize = 0, maxElementCountSize = 0;
		for(ElementDistribution eleDist : elemDistList){
			
			if(displayElements.contains(eleDist.getElementName())){
			
				
				if(eleDist.getElementName().length() >= maxElementSize)
					maxElementSize = eleDist.getElementName().length();
				
				if(((eleDist.getUsed().length()) + eleDist.getAvailable().length()) >= maxElementCountSize)
					maxElementCountSize = eleDist.getUsed().length() + eleDist.getAvailable().length();
			}
			
			if(elementName.equals(eleDist.getElementName())){
				used = eleDist.getUsed(); available = eleDist.getAvailable();
			}
		}
		
		
		if(this.getHideUnusedMetrics() && used.equals("0"))
			return "";
		else{
			StringBuilder builder = new StringBuilder();
			
			builder.append(elementName);
			for(int i = elementName.length(); i < maxElementSize; i++)
				builder.append(" ");
			
			builder.append(": ");
			builder.append(used);
			builder.append("/");
			builder.append(available);
			
			for(int i = used.length() + available.length(); i < maxElementCountSize; i++)
				builder.append(" ");
			
			return builder.toString();
		}
	}
	
	/**
	 * Insets the rectangle on each side by its size divided by the given factor. Example: x from 0
	 * to 100 with xpercent 10 gives deltax 10, so the result starts at x 10 with width 100 - 10 -
	 * 10 = 80.
	 */
	public Rectangle getClockRegionDistShape(Rectangle rect, int xpercent, int ypercent) {
		
		double minx = rect.getMinX();
		double maxx = rect.getMaxX();
		double deltax = (double) (maxx - minx) / (double) xpercent;
		double miny = rect.getMinY();
		double maxy = rect.getMaxY();
		double deltay = (maxy - miny) / (double) ypercent;
		
		int crdMinX = (int) (minx + deltax);
		int crdMinY = (int) (miny + deltay);
		int width = (int) (maxx - deltax - crdMinX );
		int height = (int) (maxy - deltay - crdMinY);
		
		Rectangle distRect = new Rectangle (crdMinX, crdMinY, width, height);
		return distRect;
	}
}
