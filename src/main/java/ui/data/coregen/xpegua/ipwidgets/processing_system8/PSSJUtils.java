/*
 * Static helpers for the processing-system editors: formatedStr wraps tooltip text into HTML lines
 * about one fifth of the screen wide, setModificationBorder resets a border, and the other methods
 * map subsystem names to ids, classify configuration blocks and turn hex sizes into MB or GB
 * strings. isConfigBlock relies on isSecurityEnable, which reads the current project's part.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.PlanAhead;
import ui.customizerjni.HACGCGuiParam;
import ui.data.coregen.IPPart;
import ui.project.Project;
import ui.utils.swing.SwingUtils;

public class PSSJUtils {
	
  /**
   * Returns "" for null input. Words are added to a line while its pixel width stays below the
   * limit, and then the line ends with "<br/>". The list tokens "<ul><li>", "</li><li>" and
   * "</li></ul>" close the current line, and text inside a list is measured with 40 extra pixels.
   */
  public static String formatedStr(Component comp, String inputStr) {
		    if(inputStr == null) return "";
		    String delim = " ";
		    String formatedStr = "";
		    // Existing breaks are removed and newlines become spaces, so the only breaks are the
		    // ones added here.
		    String inputString = inputStr.replaceAll("<br>", "");
		    inputString = inputString.replaceAll("\n"," ");
		    inputString = inputString.replaceAll("  "," ");
		    Dimension screenSize = SwingUtils.getScreenSize();
		    // The width limit is a fifth of the screen; a 1920-pixel-wide screen gives 384 pixels.
		    int fixedwidth = screenSize.width/5;
		    Font font_used = null;
		    UIDefaults defaults = UIManager.getDefaults();
		    Enumeration<Object> keys = defaults.keys();

		    // Scanning all UI defaults keeps the last Font value the enumeration returns; the
		    // 96-point font is used only if none is found.
		    while(keys.hasMoreElements()) {
		        Object key = keys.nextElement();
		        Object value = defaults.get(key);
		        if (value != null && value instanceof Font) {
		            font_used = UIManager.getFont(key);
		        }
		    }
		    if(font_used == null)
		    	font_used = new Font("Dialog", Font.PLAIN, 96);
		    
		    FontMetrics fntmetrcs = comp.getFontMetrics(font_used);
		    String[] strArry = inputString.split(" ");
		    List<String> strList = Arrays.asList(strArry);
		    int i = 0; int j =0;
		    List<String> finalList = new LinkedList<String>();
		    // A seed entry at index 0 means the final join always has at least one element.
		    finalList.add(j,"");
		    int prevWidth = 0;
		    String nextElem  = "";
		    String existElem = "";
		    boolean inConditionFlag = false;
		    int strWidth = 0;
		    boolean hadTagFlag = false;
		    
		    while(i < strList.size())    {
		    	nextElem = strList.get(i);
		    	// A list opening ends the current line with a break and starts a new line with the
		    	// tag, turning on the indent.
		    	if(nextElem.compareTo("<ul><li>")==0) {
			    	existElem = existElem + "<br/>";
			    	finalList.add(j,existElem);
			    	existElem = nextElem;
			    	hadTagFlag = true;
			    	j++;
			    	inConditionFlag = true;
			    }
		    	else if(nextElem.compareTo("</li><li>")==0){
		    	   	existElem = existElem + "</li>";
		        	finalList.add(j,existElem);
		        	existElem =  "<li>";
		        	j++;	
		        	inConditionFlag = true;
		        }
		    	else if(nextElem.compareTo("</li></ul>")==0){
		    		existElem = existElem + nextElem;
		        	finalList.add(j,existElem);
		        	existElem =  "";
		    		j++;
		    		inConditionFlag = true;
		    		hadTagFlag = false;
		    	}
		    	else{
		        	inConditionFlag = false;
		        }
		    	
		    	// Text inside a list is measured 40 pixels wider to allow for the bullet indent.
		    	prevWidth = hadTagFlag?40:0;
		    	
		    	if(existElem != nextElem)  { 
		        	strWidth = prevWidth+fntmetrcs.stringWidth(existElem) + fntmetrcs.stringWidth(nextElem);
		        }
		        else  { 
		        	strWidth = prevWidth+fntmetrcs.stringWidth(existElem);
		        }
		    	    	        
		        // When the word fits, i advances; tag tokens were already placed above, so only
		        // plain words are appended.
		        if(strWidth < fixedwidth) {
		           if(!inConditionFlag) {
		        	   // A word that carries its own "<br/>" ends the line at once.
		        	   if(nextElem.contains("<br/>")) {
		        		  existElem = existElem + nextElem;
		        		  finalList.add(j,existElem);
		        		  j++ ; existElem = "";
		        	   }
		        	   else
		        		  existElem =  existElem + delim + nextElem;
		           }
		           i++;
		        }
		        else { 
		              // A single word wider than the limit becomes its own line, so the loop still
		              // moves on. Otherwise the current line is flushed and the same word is tried
		              // again on an empty line.
		              if(existElem.isEmpty()) {
		            	  existElem = nextElem; i++;
		              }
		              // A "<br/><br/>" token already breaks the line, so no extra "<br/>" is added
		              // for it.
		              if(nextElem.compareTo("<br/><br/>") !=0)
		        	  	  existElem = existElem + "<br/>";
		              finalList.add(j,existElem); 
		              j++; 
		              existElem= "";
		        }
		           
		        // After the last token the unfinished line is stored at index j, which the join
		        // below includes.
		        if(i ==strList.size()) finalList.add(j,existElem);
		     }
		     
		     i = 0; 
		     formatedStr = "";
		     // The join runs through index j inclusive, and that covers the trailing line.
		     for(;i <= j;i++) {
		    	 strWidth =  fntmetrcs.stringWidth(finalList.get(i));
		    	 formatedStr= formatedStr + finalList.get(i);
		     }
		     return formatedStr;
		 }
		  
	/**
	 * The component always gets the given default border back, whatever the parameter's state.
	 */
	public static void setModificationBorder (JComponent comp, HACGCGuiParam param, Border defaultBorder) {
		    
	    param.getXmlData(param.getName());
	    comp.setBorder(defaultBorder);
	}
	
	/**
	 * Input is trimmed; "APU", "RPU" and "PL" map to "1", "2" and "3", any other name returns
	 * null, and null input throws NullPointerException.
	 */
	public static String getSubsystemID(String ss) {
		ss = ss.trim();
		if (ss.equals("APU")){
			return "1";
		}
		else if (ss.equals("RPU")){
			return "2";
		}
		else if (ss.equals("PL")){
			return "3";
		}
		return null;
	}
	
	/**
	 * This is the inverse of getSubsystemID, with the same trimming and a null result for unknown
	 * ids.
	 */
	public static String getSubsystemNameByID(String ssID) {
		ssID = ssID.trim();
		if (ssID.equals("1")){
			return "APU";
		}
		else if (ssID.equals("2")){
			return "RPU";
		}
		else if (ssID.equals("3")){
			return "PL";
		}
		return null;
	}
	
	/**
	 * Six fixed block names always count; "XMPU" counts only when isSecurityEnable is true.
	 */
	public static boolean isConfigBlock(String blkName) {
		if(blkName.equals("MIO_CONFIG") ||
				blkName.equals("GenSetting") ||
				blkName.equals("Clocking") ||
				blkName.equals("6X_AFI") ||
				blkName.equals("2X_AFI") ||
				blkName.equals("DDR")) {
			return true;
		}
		else if(blkName.equals("XMPU") && isSecurityEnable()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false only when a project is open and its part matches the device and
	 * silicon-revision substrings checked below; with no project it returns true.
	 */
	public static boolean isSecurityEnable() {
		PlanAhead planAhead = PlanAhead.sharedInstance();
		Project proj = planAhead.getCurrentProject();
		if (proj != null) {
			IPPart part = new IPPart(proj.getPart());
			String device = part.getDevice().toUpperCase();
			String siRev = part.getSiliconRevision().toUpperCase();
			
			String siVersion = "3.0";
			if(device.contains("ZU9") && siRev.contains("ES1")) {
				siVersion = "1.0";
			}
			
			if(siVersion.equals("1.0"))
				return false;
		}
		return true;
	}
	
	/**
	 * A hex string with an optional "0x" prefix becomes a size of at least 1MB. For example
	 * "0x100000" (1048576) gives 1 + 1 = "2MB", and "0x40000000" gives 1025 MB, which is more than
	 * 1023, so 1025 / 1024 = "1GB". Text that is not hex throws NumberFormatException.
	 */
	public static String getSizeFromHex(String hex) {
		int MB = 1024 * 1024;
		hex = hex.replace("0x","");
		long size = Long.parseLong(hex,16);
		// The added 1 rounds up by a whole megabyte, even when the size is an exact multiple.
		long sizeInMB = (size/MB) + 1;
		long sizeInGB = 0;
		if(sizeInMB > 1023) {
			sizeInGB = (sizeInMB/1024);
		}
		String finalSize = "";
		if(sizeInGB > 0) {
			finalSize  = Long.toString(sizeInGB) + "GB";
		}
		else {
			finalSize  = Long.toString(sizeInMB) + "MB";
		}
		return finalSize;
	}
	
	/**
	 * Uses the same arithmetic as getSizeFromHex, but returns 0 for anything below 1024 MB instead
	 * of an MB figure.
	 */
	public static long getSizeInGB(String hex) {
		int MB = 1024 * 1024;
		hex = hex.replace("0x","");
		long size = Long.parseLong(hex,16);
		long sizeInMB = (size/MB) + 1;
		long sizeInGB = 0;
		if(sizeInMB > 1023) {
			sizeInGB = (sizeInMB/1024);
		}
		return sizeInGB;
	}
}
