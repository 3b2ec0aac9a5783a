package ui.utils.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/* ----------------------------------------------------------------------------------------- */

/** Utility class for ToolTips. 
 */
public class HToolTipUtils
{
	/* ----------------------------------------------------------------------------------------- */
	/**								D E F I N I T I O N S                                        */
	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * Line length beyond which tooltip text gets wrapped, depending on the locale.
	 */
    public final static int TOOLTIP_LINE_LENGTH =
            	HSystem.ms_locale == Locale.US ? 75 : 40;
	public final static int TOOLTIP_PADDING 	= HSystem.ms_locale == Locale.US ? 5 : 7;
	public final static String TOOLTIP_INDENT	= "&nbsp;&nbsp;&nbsp;";

	/**
	 * Popups opened by showToolTipImmediately, keyed by owning component; at most one entry per
	 * component because each show hides the previous one first. All access goes through a lock on
	 * this map.
	 */
	private static HashMap<JComponent, Pair<Popup, JToolTip>> ms_toolTipsMap = new HashMap<>();
	
	/* ----------------------------------------------------------------------------------------- */
	/**							P U B L I C     M E T H O D S                                    */
	/* ----------------------------------------------------------------------------------------- */

    /**
     *         Given a Tooltip text and the text of the component, creates a suitable Tooltip text
     * for the component. If the Tooltip text is the same as the component text, the Tooltip is
     * empty (or shows the resource key when i18n display is enabled).
     * @param   tip The Tooltip String.
     * @param   caption The component (short) caption.
     * @return  The processed Tooltip string.
     */
    public static String processToolTipText(String tip, String caption, HResource resource)
    {
        // Without a usable caption there is nothing to compare against, so only the plain
        // processing applies.
        if(!Strings.isValid(caption))
        {
            return processToolTipText(tip);
        }        
        caption = caption.trim();
        // Only one character is dropped even when the caption starts with "<", so "<Back" becomes
        // "<Bac" and "Next >" becomes "Next" before the comparison with the tip.
        if(caption.endsWith(":") || caption.endsWith(">") || caption.startsWith("<"))
        {
            caption = caption.substring(0, caption.length()-1);
            caption = caption.trim();
        }
        else if(caption.endsWith("..."))
        {
            caption = caption.substring(0, caption.length()-3);
            caption = caption.trim();
        }
        // Case-insensitive match: a tip that only repeats the caption adds nothing, so it is
        // cleared (null) unless i18n display is on, in which case the resource key is shown
        // instead.
        if(caption.equalsIgnoreCase(tip))
        {
            if(HSystem.isShowI18n() && resource != null) {
            	// The html is left unclosed; processToolTipText(String) then sees the "<html>"
            	// prefix and only adds a trailing period where that applies.
            	tip = "<html>" + 
            				"key: <b><font color=green>" +
            				resource.getKey();
            }
            else
            {
                tip = null;
            }
        }

        return processToolTipText(tip);
    }

    public static String processToolTipText(HResource resource)
    {
    	if(resource == null)
    		return null;
    	
    	return processToolTipText(resource.getDescription());
    }

    /**
     *         Checks the ToolTip specified. If none, returns it unchanged; if empty, returns null.
     * Otherwise, if the ToolTip isn't an HTML tip already, inserts newlines in long texts.
     * A trailing period is appended for English locales.
     * @param   tip The Tooltip String.
     */
    public static String processToolTipText(String tip)
    {
        // Invalid input (null or whatever Strings.isValid rejects) is returned unchanged rather
        // than normalised to null.
        if(!Strings.isValid(tip)) // Non valid String?
        {
            return tip;
        }
    	if(tip.startsWith("<html>") || tip.startsWith("<HTML>"))
    	{
    	    // don't add a period to non-English tool tips
    		return HLocaleUtils.isNonEnglishSupportedLocale() ? 
    		        tip :
    		        Strings.appendTrailingPeriodToToolTip(tip);
    	}
        else if(tip.contains("<br>"))
        {
            // Text that already has "<br>" breaks is made into html so Swing renders the breaks,
            // and is never rewrapped.
            return HLocaleUtils.isNonEnglishSupportedLocale() ?
                    "<html>" + tip :
                    Strings.appendTrailingPeriodToToolTip("<html>" + tip);     
        }
        else if(tip.length() < 1)
        {
            return null;
        } 
        else
        {
            // Wrap long texts only
            final int lineLength = TOOLTIP_LINE_LENGTH;
            final int htmlLineBreakLength = 0;
            final boolean allowPrefixToSpecifiedLength = true;
            // Wrapping starts only at 10 characters past the line length, e.g. 85 with the US
            // length of 75, so slightly long texts are not split into a short trailing line.
            if(tip.length() >= lineLength+10)
                tip = Strings.insertNewLines(tip, lineLength, htmlLineBreakLength, allowPrefixToSpecifiedLength);
    	    // we do not append a period for translated locales
            return HLocaleUtils.isNonEnglishSupportedLocale() ?
                    tip :
                    Strings.appendTrailingPeriodToToolTip(tip);
        }
    }
    
	public static void setToolTipText(final JComponent component, HResource resource)
	{
		if((resource == null) || (component == null) || !Strings.isValid(resource.getDescription()))
		{
			return;
		}
		else
	    {
	        if(component instanceof iResourceComponent)
	        {
	            // Resource components get the description processed without the caption check;
	            // their own setToolTipText may do that itself.
	            component.setToolTipText(processToolTipText(resource.getDescription()));
	        }
	        else
	        {
                // For text components, process the ToolTip text to check if it contains
                // the text of the component.
                String txt = null;
                if(component instanceof AbstractButton)
                {
                    txt = ((AbstractButton)component).getText();
                }
                else if(component instanceof JLabel)
                {
                    txt = ((JLabel)component).getText();
                }
            	component.setToolTipText(processToolTipText(resource.getDescription(), txt, resource));
	        }
	    }
	}
	
	public static void setToolTipText(final JComponent component, CommandName cmd)
	{
		if((cmd == null) || (cmd.getResource() == null) || (component == null))
		{
			return;
		}
		else
	    {
	        if(component instanceof iResourceComponent)
            {
                // Raw description here: an iResourceComponent such as HTristateCheckBox processes
                // the text in its own setToolTipText, so processing it here too would apply it
                // twice.
                component.setToolTipText(cmd.getResource().getDescription());
            }
            else
            {
                component.setToolTipText(processToolTipText(cmd.getResource().getDescription()));
            }
	    }
	}
	
	/**
	 *          Sets a ToolTip to the given component.
	 * @param   res The component's useful resource.
	 * @param   isRecursive <code>true</code> to set ToolTips to all subcomponents, if any.
	 * @see #setToolTipText(Container, String)
	 */
	public static void setToolTipText(final JComponent component, 
	                                  HResource res, 
	                                  boolean isRecursive)
    {
	    if((res != null) && (component != null))
	    {
            if(!isRecursive)
            {
                setToolTipText(component, res);
            }
            else
            {
                // The recursive variant applies the plain description to the whole hierarchy,
                // skipping the caption comparison done by the non-recursive path.
                setToolTipText(component, res.getDescription());
            }
	    }
    }
	
    public static void setToolTipText(JComponent component, String caption, HResource resource)
    {
        component.setToolTipText(generateDetailedToolTipText(caption, resource));
    }

    public static void setToolTipText(JComponent component, String caption, String action, HResource resource)
    {
        // resource must not be null here, unlike the overload taking a caption and resource.
        component.setToolTipText(generateDetailedToolTipText(caption, action, resource.getDescription()));        
    }
    
    public static void setToolTipText(JComponent component, String caption, String description)
    {
        HToolTipUtils.setToolTipText(component, caption, null, description);
    }
    
    public static void setToolTipText(JComponent component, 
                                      String caption, 
                                      String action, 
                                      String description)
    {
        component.setToolTipText(generateDetailedToolTipText(caption, action, description));                        
    }
    
    public static String generateDetailedToolTipText(String caption, HResource resource)
    {
        return generateDetailedToolTipText(caption, (String) null, resource);
    }

    public static String generateDetailedToolTipText(String caption, String action, HResource resource)
    {
        return generateDetailedToolTipText(caption, action, resource != null ? resource.getDescription() : null);
    }

	public static String generateDetailedToolTipText(String caption, String description)
	{
	    return generateDetailedToolTipText(caption, (String) null, description);
	}
	
	/**
	 * Builds "caption (accelerator)". The description only decides whether the caption is kept; it
	 * is never added to the tip.
	 */
	public static String generateDetailedToolTipText(String caption, String action, String description)
	{		
		if(caption != null)
		{
			caption = Strings.stripEllipses(caption);
	        caption = Strings.stripTrailingPeriod(caption, true);
		}
		if(description != null)
		{
		    description = Strings.stripTrailingPeriod(description, true);
		}
		
		// When the caption is missing or equals the description (ignoring ellipses and case), the
		// description takes its place when the caption is invalid, and is then dropped.
		if((caption == null) || caption.isEmpty() || 
		   ((description != null) && caption.trim().equalsIgnoreCase(Strings.stripEllipses(description.trim()))))
		{
		    if(!Strings.isValid(caption))
		    {
		        caption = description;
		    }
			description = null;
		}
		
		if(caption == null)
			return "";
				
		String tip = caption;
 
	    // Get the accelerator text, suitable for display:
        String acceleratorText = 
                HShortcutManager.hasShortcutManager() ?
                        HShortcutManager.sharedInstance().getAcceleratorText(action) :
                        null;
        
        // Append the accelerator text within parenthesis, if any:
        acceleratorText = Strings.isValid(acceleratorText) ? " (" + acceleratorText + ")" : "";
        tip = Strings.isValid(acceleratorText) ? tip + acceleratorText : tip;
        
		// Process the tip (line wrapping, trailing period).
		tip = processToolTipText(tip);

	    // ...and finalize the tip:
		return tip;
	}

	   
    public static String generateDetailedToolTipText(Action action)
    {
        String name = (String)action.getValue(Action.NAME);
        String caption = (String)action.getValue(Action.SHORT_DESCRIPTION);
        KeyStroke accKey = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
        String actionMapKey = (String)action.getValue(Action.ACTION_COMMAND_KEY);
        
        // If the Action has no accelerator of its own, the one registered for its command key is
        // used instead.
        if((accKey == null) && (actionMapKey != null))
        {
            accKey = HShortcutManager.sharedInstance().getAccelerator(actionMapKey);
        }
        String description = (String)action.getValue(Action.LONG_DESCRIPTION);
        
        if(caption != null)
        {
            caption = Strings.stripEllipses(caption);
            caption = Strings.stripTrailingPeriod(caption, true);
        }
        if(description != null)
        {
            description = Strings.stripTrailingPeriod(description, true);
        }
        
        if((caption == null) || caption.isEmpty() || 
           ((description != null) && caption.equalsIgnoreCase(Strings.stripEllipses(description))))
        {
            caption = description;
            description = null;
        }

        // Fall back on the name when there is an accelerator to show
        if((name != null) && (caption == null) && (accKey != null))
        {
            caption = name;
        }
        
        if(caption == null)
            return "";
                
        String tip = Strings.stripEllipses(caption);
 
        // Get the accelerator text, suitable for display:
        String acceleratorText = accKey != null ? HShortcutManager.getAcceleratorText(accKey) : null;
        
        // Append the accelerator text within parenthesis, if any:
        acceleratorText = Strings.isValid(acceleratorText) ? " (" + acceleratorText + ")" : "";
        tip = Strings.isValid(acceleratorText) ? tip + acceleratorText : tip;
        
        // Process the tip (line wrapping, trailing period).
        tip = HToolTipUtils.processToolTipText(tip);

        // ...and finalize the tip:
        return tip;
    }


    
    
	/* ----------------------------------------------------------------------------------------- */
	
    /**
	 *          Sets a ToolTip to the given component. Recursively among subcomponents.
	 * @param   container   Component whose and descending components ToolTips are to be set.
	 * @param   text		The ToolTip text. Processed with processToolTipText(String) for
	 *                      components that are not resource components.
	 */
    public static void setToolTipText(Container container, final String text) 
    {
        SwingUtils.applyToHierarchy(container, new SwingUtils.ComponentOp()
        {
            public void apply(Component comp)
            {
                if(comp instanceof JComponent)
                {
                    if(comp instanceof iResourceComponent)
                    {
                        ((JComponent)comp).setToolTipText(text);
                    }
                    else
                    {
                        ((JComponent)comp).setToolTipText(processToolTipText(text));
                    }
                }
            }
        });
    }
    

    public static void showToolTipImmediately(JComponent component, String toolTipText, int x, int y)
	{
		synchronized(ms_toolTipsMap)
		{
			// Any popup already shown for this component is hidden first, so the map never loses
			// track of an open popup.
			hideToolTip(component);
			if(!Strings.isValid(toolTipText))
				return;
		
			// No font metrics means the component cannot be measured yet, so nothing is shown.
			if(SwingUtils.getFontMetrics(component) == null)
        		return;
        	
        	JToolTip tooltip = component.createToolTip();
        	PopupFactory popupFactory = PopupFactory.getSharedInstance();
        	tooltip.setTipText(toolTipText);
        	
        	Dimension screenSize = SwingUtils.getScreenSize();
        	// The width is widened to the total multi-monitor width so a tip on a secondary screen
        	// is not pulled back onto the first.
        	if(screenSize.width != SwingUtils.getMultiMonitorTotalScreenWidth())
        		screenSize.width = SwingUtils.getMultiMonitorTotalScreenWidth();
        	
        	/*
        	 * Adjust x and y so that the ToolTip appears on the screen
        	 */
        	int toolTipWidth = Strings.getStringWidth(toolTipText, component.getGraphics().getFontMetrics());
        	
        	int marginX = 50;
        	// Keeps the tip on screen with margin, e.g. width 1920, tip 300: any x above 1570
        	// becomes 1570. x can become negative when the tip is wider than the screen.
        	if(x+toolTipWidth+marginX > screenSize.width)
        		x = screenSize.width-(toolTipWidth+marginX);
        	
        	int marginY = 70;
        	if(y+marginY > screenSize.height)
        		y = screenSize.height-marginY;
        	
        	final Popup tooltipContainer = popupFactory.getPopup(component, tooltip, x, y);
        	
        	// Recorded before show so hideToolTip and hideAllToolTips can reach the popup.
        	ms_toolTipsMap.put(component, new Pair<Popup, JToolTip>(tooltipContainer, tooltip));
        	tooltipContainer.show();
        	
        	tooltip.addMouseListener(new MouseAdapter()
        	{
        		// Clicking the tip closes it; this runs on the event thread without taking the map
        		// lock.
        		public void mouseClicked(MouseEvent e)
        		{
        			tooltipContainer.hide();
        			ms_toolTipsMap.remove(component);
        		}
        	});
		}
	}
	
	public static void hideToolTip(JComponent component)
	{
		synchronized(ms_toolTipsMap)
		{
			Pair<Popup, JToolTip> tooltip = ms_toolTipsMap.get(component);
			if(tooltip == null)
				return;
			
			tooltip.getObj1().hide();
			ms_toolTipsMap.remove(component);
		}
	}
	
	public static void hideAllToolTips()
	{
		// Quick unlocked check to skip locking when nothing is open; it is repeated under the
		// lock.
		if((ms_toolTipsMap == null) || ms_toolTipsMap.isEmpty())
			return;
		
		synchronized(ms_toolTipsMap)
		{	
			if(ms_toolTipsMap.isEmpty())
				return;
				
			ArrayList<JComponent> comps = new ArrayList<JComponent>();
			// Keys are copied first because hideToolTip removes entries and would break iteration
			// over the live key set.
			comps.addAll(ms_toolTipsMap.keySet());
			for(JComponent comp : comps)
				hideToolTip(comp);
		}
	}
	
	public static JToolTip customizeToolTip(JToolTip toolTip, Color foreground, Color background)
	{
		toolTip.setBackground(background);
		int rowHeightInset = UIManager.getInt("HSynthetica.rowHeightInset");
		// Insets of 2 or less are treated as none, giving a vertical padding of zero.
		int adj = rowHeightInset > 2 ? rowHeightInset : 0;
		toolTip.setBorder(BorderFactory.createCompoundBorder(
			SwingUtils.createLineBorder(foreground), 
								     SwingUtils.createEmptyBorder(adj, 4, adj, 4)));
		return toolTip;
	}
	
	public static JToolTip customizeToolTip(JToolTip toolTip)
	{
		Color backgroundColor = (Color)UIManager.get("ToolTip.background");
	    Color foregroundColor = (Color)UIManager.get("ToolTip.foreground");
		return customizeToolTip(toolTip, foregroundColor, backgroundColor);
	}
	
	/**
	 * We need to know if the renderer is clipped or not
    */
    public static boolean needToolTip(JComponent component, JLabel label)
    {
        // The label's preferred size sits at origin 0,0 and is compared with the visible part of
        // the viewport.
        Rectangle cellRect = new Rectangle(label.getPreferredSize());
        JViewport viewport = SwingUtils.getViewportAncestor(component);
        if(viewport == null)
        	return false;	
        	
        Rectangle vpRect = viewport.getViewRect();
        return (vpRect.x > cellRect.x) 
                || ((vpRect.x+vpRect.width) < (cellRect.x+cellRect.width) );
    }
	
	
	public static void clearAllToolTips(JComponent parent, Class somekindofComponentType)
	{
        if(parent == null)
            return;

        List<Component> comps;
        if(somekindofComponentType == null)
        {
            comps = ComponentFinder.getAllDescendants(parent);
        }
        else
        {
            comps = ComponentFinder.getAllDescendantsOfType(parent, somekindofComponentType);
        }

        for(Component comp : comps)
        {
            // Descendants that are not Swing components carry no tooltip and are skipped.
            if(!(comp instanceof JComponent))
                continue;
            JComponent jcomp = (JComponent)comp;
            if(Strings.isValid(jcomp.getToolTipText()))
            {
                // Set to "" rather than null; the condition skips components with no valid tip.
                jcomp.setToolTipText("");
            }
        }	
	}
}
