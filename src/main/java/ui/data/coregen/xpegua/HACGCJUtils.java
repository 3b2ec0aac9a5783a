/*
 * Static helpers for the customizer GUI: reflowing tooltip text into HTML lines that fit a fifth
 * of the screen width, building a one-entry file filter collection, and classifying a parameter as
 * constant for an integrator IP.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.utils.file.HFileFilter;
import ui.utils.swing.SwingUtils;

public class HACGCJUtils 
{

	public static final String COMMA_DELIMITER = ",";
	public static final String COLON_DELIMITER = ":";
	public static final String SPACE_DELIMITER = " ";
	
	

	/*#####################################################################
 #  Class Info:  Attempts to Format the tooltip string to fit the       #
 #               fonts used and the screen resolution                    #
 #####################################################################*/
	public static String formatedStr(Component comp, String inputStr)
	{
		// Normalizes the input first: removes "<br>" tags, turns newlines into spaces and replaces
		// each pair of spaces with one, before splitting on single spaces.
		String inputString = "", existElem = "", nextElem = "";
		inputString = inputStr.replaceAll("<br>", "");
		inputString = inputString.replaceAll("\n", " ");
		inputString = inputString.replaceAll("  ", " ");

		// For example, a screen 1920 pixels wide gives a line limit of 384 pixels.
		Dimension screenSize = SwingUtils.getScreenSize();
		int fixedwidth = screenSize.width/5;  // Assuming max width of 20% screen size for the lineattribute	

		Font font_used = comp.getFont();
		// The fallback font is the last Font value met while enumerating the UI defaults. A fixed
		// Dialog font is used only when none is found there.
		if (font_used == null)
		{
			UIDefaults defaults = UIManager.getDefaults();
			for (Enumeration items = defaults.keys(); items.hasMoreElements(); ) 
			{
				Object oKey = items.nextElement();
				Object oVal = defaults.get(oKey);
				if (oVal != null && oVal instanceof Font)
				{	
					font_used = UIManager.getFont(oKey);
				}
			}

			if (font_used == null)
			{
				font_used = new Font("Dialog", Font.PLAIN, 96);
			}
		}

		FontMetrics fntmetrcs = comp.getFontMetrics(font_used);
		String[] strArry = (inputString.split(SPACE_DELIMITER));
		List<String> strList = Arrays.asList(strArry);

		int i = 0, j = 0, prevWidth = 0, strWidth = 0;
		boolean inConditionFlag = false, hadTagFlag = false;

		LinkedList<String> finalList = new LinkedList<>();
		// finalList.add(j, ...) inserts at index j, so this initial empty entry is pushed back,
		// and the final loop reads only entries 0 to j.
		finalList.add(j, "");

		while (i < strList.size()) 
		{
			nextElem = strList.get(i);

			// List markup tokens flush the current line and start a new one. inConditionFlag then
			// stops them from being appended again as words below.
			if (nextElem.compareTo("<ul><li>") == 0)      // new Line tag
			{
				existElem += "<br/>";
				finalList.add(j, existElem);
				existElem = nextElem;
				hadTagFlag = true;
				j++;
				inConditionFlag = true;
			} 
			else if (nextElem.compareTo("</li><li>") == 0)   // bullet tag
			{
				existElem +="</li>";
				finalList.add(j, existElem);
				existElem ="<li>";
				j++;
				inConditionFlag = true;
			} 
			else if (nextElem.compareTo("</li></ul>") == 0)     // end bullet tag
			{
				existElem += nextElem;
				finalList.add(j, existElem);
				existElem ="";
				j++;
				inConditionFlag = true;
				hadTagFlag = false;
			}
			else
			{
				inConditionFlag = false;	
			}	

			// While inside a list, a fixed 40 pixels is added to each measured width.
			prevWidth = hadTagFlag ? 40 : 0;

			// After "<ul><li>" the pending text equals the token, so it is measured once rather
			// than twice.
			if (!existElem.equals(nextElem))
			{
				strWidth = prevWidth + fntmetrcs.stringWidth(existElem) + fntmetrcs.stringWidth(nextElem);
			} 
			else 
			{
				strWidth = prevWidth + fntmetrcs.stringWidth(existElem);
			}

			// If the word fits, it is appended with a leading space, or the line is closed after a
			// word containing "<br/>". On overflow, the line is closed with "<br/>" and the same
			// word is retried on the next pass, unless the line was empty, in which case the word
			// forms a line by itself. For example, words a and b that fit within 384 pixels yield
			// " a b".
			if (strWidth < fixedwidth) 
			{
				if (!inConditionFlag)
				{
					// Blocks all "<br/>" tags. in the string to preserve the indentation
					if (nextElem.contains("<br/>"))
					{
						existElem += nextElem;
						finalList.add(j, existElem);
						j++;
						existElem = "";
					}
					else
					{
						existElem += " " + nextElem;
					}
				}
				i++;
			} 
			else
			{
				if (existElem.isEmpty())
				{
					existElem = nextElem;    
					i++;
				}

				if (nextElem.compareTo("<br/><br/>") != 0)
				{
					existElem += "<br/>";
				}

				finalList.add(j, existElem);

				j++;

				existElem="";
			} 

			if(i == strList.size()) 
			{
				finalList.add(j, existElem);
			}
		}

		i = 0;
		StringBuilder fpS = new StringBuilder();
		for (; i <= j; i++) 
		{      
			fpS.append(finalList.get(i));			 
		}

		return fpS.toString();
	}


	/**
	 * Sets the given default border on the component after reading the parameter's XML data by
	 * name.
	 */
	public static void setModificationBorder(JComponent comp, HACGCGuiParam param, Border defaultBorder )
	{
		param.getXmlData(param.getName());

		comp.setBorder(defaultBorder);
	}

	/**
	 * Wraps a single HACGCFileFilter for the extension and description in a new list.
	 */
	public static Collection<HFileFilter> createFileFilters(String extension, String description) {
		Collection<HFileFilter> filters = new ArrayList<HFileFilter>();
		filters.add(new HACGCFileFilter(extension, description));
		return filters;
	}

	/**
	 * True only for an integrator IP whose XML parameter is constant and is neither propagated,
	 * overridable nor overridden. Every other case returns false.
	 */
	public static boolean isParamBDConstant( HACGCJModel model, HACGCGuiParam param) 
	{
		if( model.getCustomizer().isIntegratorIP() ) 
		{
			boolean isBDParamOverridden = false;
			if( (!param.getXMLParam().isPropagated() && !param.getXMLParam().canOverride() &&
					!param.getXMLParam().isOverridden()) && param.getXMLParam().isConstant()) 
			{
				isBDParamOverridden = true;
			} 
			return isBDParamOverridden;
		}
		return false;
	}

}
