package ui.utils.swing.button;

import com.jidesoft.plaf.basic.BasicJideSplitButtonUI;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.MenuItemUI;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HDummyIcon;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.lnf.HSyntheticaJideButtonPainter;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

/**
 <PRE>
 *
 * HJideToolBarSplitButton provides a split button that when selected shows the list
 * of given HMenuItem objects. It is relevant when you want to group things in
 * a toolbar that is limited in space.
 *
 *                          INHERITANCE
 *
 * HJideToolBarSplitButton --> iResourceComponent
 *                         --> iSTRComponent
 *
 * Constructors to HJideToolBarSplitButton:
 *
 * HJideToolBarSplitButton(HResource, ArrayList) ----> init(HResource, ArrayList)
 *
 * HJideToolBarSplitButton(String, HResource, ArrayList) ----> init(HResource, ArrayList)
 *
 * HJideToolBarSplitButton(String, HIcon, HResource, ArrayList) ----> init(HResource, ArrayList)
 *
 * HJideToolBarSplitButton(HIcon, String, HResource, ArrayList) ----> init(HResource, ArrayList)
 *
 * HJideToolBarSplitButton(Action, HResource, ArrayList) ----> init(HResource, ArrayList)
 *
 *                              OPERATIONS
 *
 * init(HResource, ArrayList) -- used to set the resource, and add the HMenuItem
 * elements of the ArrayList to the button.
 *
 * setUI(MenuItemUI) ---------- Method used to install _HToolBarSplitComboButtonUI.
 *
 * addAdditionalMenuItems(...) -- Method used to append HMenuItem elements to the button,
 * after a separator.
 *
 * setMenuItems(...) ---- Method used to set/replace the standard list.
 *
 * setResource() - sets the button's HResource
 *
 * getResource() - gets the button's HResource
 *
 * _processToolTipText() - private method to generate tool-tip text.
 *
 * initSTRComponentListener() - method registers this button for any actions for STR.
 *
 * getRobotCommand() - method used to generate the STR statement for the button.
 *
 *                              IDIOMS
 *
 * public method _HToolBarSplitComboButtonUI.createUI()
 *
 * inner class: _HToolBarSplitComboButtonUI
 * </PRE>
 *
 */
public class HJideToolBarSplitButton extends JideSplitButton implements iResourceComponent, iSTRComponent
{
    //
    // OPERATIONS
    //

    /**
     * Instantiates an HJideToolBarSplitButton.
     *
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    public HJideToolBarSplitButton(HResource resource, ArrayList<HMenuItem> items)
    {
        // Only this constructor sets the list before init; setMenuItems replaces it anyway, and
        // the items argument must not be null or its loop throws.
        m_items = new ArrayList<HMenuItem>();
        init(resource, items);
    }

    /**
     * Instantiates an HJideToolBarSplitButton.
     *
     * @param text String caption
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    public HJideToolBarSplitButton(String text, HResource resource, ArrayList<HMenuItem> items)
    {
        super(text);
        init(resource, items);
    }

    /**
     * Instantiates an HJideToolBarSplitButton.
     *
     * @param text String caption
     * @param icon HIcon
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    public HJideToolBarSplitButton(String text, HIcon icon, HResource resource, ArrayList<HMenuItem> items)
    {
        // The icon is given a 4-pixel, scaled, blank spacer on its left before the superclass sees
        // it.
        super(text, adjustIcon(icon));
        init(resource, items);
    }

    /**
     * Instantiates an HJideToolBarSplitButton.
     *
     * @param icon HIcon for button, may be null.
     * @param tipCaption String help tip caption
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    public HJideToolBarSplitButton(HIcon icon, String tipCaption, HResource resource, ArrayList<HMenuItem> items)
    {
        super(adjustIcon(icon));
        m_tipCaption = tipCaption;
        init(resource, items);
    }

    /**
     * Instantiates an HJideToolBarSplitButton.
     *
     * @param a Action
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    public HJideToolBarSplitButton(Action a, HResource resource, ArrayList<HMenuItem> items)
    {
        super(a);
        init(resource, items);
    }

    /**
     * Method to prefix the icon with a small blank spacer icon.
     *
     * @param icon HIcon, may be null
     * @return Icon, null when icon is null
     */
    private static Icon adjustIcon(HIcon icon)
    {
        if (icon==null)
        {
            return null;
        }
        // The spacer takes the icon's own height so the combined icon keeps the original height.
        return HIcon.createDoubleIcon
        (
            new HDummyIcon(SwingUtils.scaleSize(4.0F),icon.getIcon().getIconHeight()), icon.getIcon()
        );
    }

    /**
     * Initializes object, setting HResource and menu items. Installs
     * _HToolBarSplitComboButtonUI to override the default definition.
     *
     * @param resource HResource
     * @param items ArrayList<HMenuItem>
     */
    private void init(HResource resource, ArrayList<HMenuItem> items)
    {
        setResource(resource);
        // The style constant is taken from HJideButton; it comes from the shared JIDE base type.
        setButtonStyle(HJideButton.TOOLBAR_STYLE);
        setButtonSelected(false);
        setAlwaysDropdown(false);
        setMenuItems(items);
        // The null is ignored; setUI always installs the custom UI, so it also replaces any UI a
        // look-and-feel update tries to set.
        setUI(null);
    }

    @Override
    public void setUI(MenuItemUI ui)
    {
        // The UI is made once and reused, keeping one painter through look-and-feel changes.
        if (m_UI==null)
        {
            m_UI = new _HToolBarSplitComboButtonUI(this);
        }
        super.setUI(m_UI);
    }

    /**
     * Method used to get the respective HResource.
     *
     * @return HResource
     */
    @Override
    public HResource getResource()
    {
        return m_resource;
    }

    /**
     * Method to set the resource, which is retained. If set to null, then sets
     * button to not have an HResource - indicating use of differently set items.
     *
     * @param resource HResource
     */
    public void setResource(HResource resource)
    {
        m_resource = resource;
        if (resource!=null && !Strings.isValid(getName()))
        {
            setName(resource.getEnumName());
        }
        super.setToolTipText(_processToolTipText());
    }

    /**
     * Method used to set the list of HMenuItem's shown by the button.
     *
     * @param items ArrayList<HMenuItem>
     */
    public void setMenuItems(ArrayList<HMenuItem> items)
    {
        // removeAll also drops additional items and separators, but m_moreItems keeps its lists.
        removeAll();
        m_items = items;
        for (HMenuItem item:m_items)
        {
            add(item);
        }
    }

    /**
     * Method used to add additional items to an existing split button.
     *
     * @param items ArrayList<HMenuItem>
     * @param wipeout boolean, if true, then resets the additional list.
     */
    public void addAdditionalMenuItems(ArrayList<HMenuItem> items, boolean wipeout)
    {
        if (wipeout)
        {
            // Rebuilding the standard list removes additional items and separators already added.
            setMenuItems(m_items);
            m_moreItems.clear();
        }
        if (items!=null && items.size()>0)
        {
            // A separator is added only when there are standard items, so additional items do not
            // start with a separator.
            if (m_items!=null && m_items.size()>0) { addSeparator(); }
            // The key is the current size, so with no wipeout the lists get keys 0, 1, 2 in the
            // order added.
            m_moreItems.put(m_moreItems.size(), items);
            for (HMenuItem item:items)
            {
                add(item);
            }
        }
    }

    /**
     * This method assembles the tool tip proper, but it does not provide any text
     * in the event that the button's text equals the resource description, or,
     * when resource is null, equals the tipCaption.
     *
     * @return String tool tip. This can be null - if everything is same - to prevent
     * needless tool tip creation.
     */
    private String _processToolTipText()
    {
        String text = getText();
        if (m_resource!=null)
        {
            if (m_tipCaption!=null)
            {
                return HToolTipUtils.generateDetailedToolTipText(m_tipCaption, m_resource);
            }
            else if (!Strings.isValid(text) || !Strings.trim(text, true).equalsIgnoreCase(
                    Strings.trim(HResourceUtils.getDescription(m_resource), true)))
            {
                return HToolTipUtils.generateDetailedToolTipText(text, m_resource);
            }
        }
        else if (Strings.isValid(m_tipCaption) && (!Strings.isValid(text) ||
                 !Strings.trim(text, true).equalsIgnoreCase(m_tipCaption)))
        {
            return m_tipCaption;
        }
        return null;
    }

    @Override
    public void initSTRComponentListener(Runnable r)
    {
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                HSTRUtils.processSTREvent(r, false);
            }
        });
    }

    @Override
    public String getRobotCommand()
    {
        return HRobotUtils.generateSelectButtonCommand(this);
    }

    //
    // INNER CLASSES
    //

    /**
     * Class provides the painter and the drop-down arrow painting for the split button.
     */
    private static class _HToolBarSplitComboButtonUI extends BasicJideSplitButtonUI
    {
        //
        // OPERATIONS
        //

        /**
         * Method used to get a _HToolBarSplitComboButtonUI instance.
         *
         * @param c JComponent
         * @return ComponentUI
         */
        public static ComponentUI createUI(JComponent c)
        {
            return new _HToolBarSplitComboButtonUI(c);
        }

        /**
         * @param c JComponent
         */
        private _HToolBarSplitComboButtonUI(JComponent c)
        {
            // The split margin is set to 24 scaled pixels.
            _splitButtonMargin = SwingUtils.scaleSize(24.0F);
        }

        @Override
        protected void installDefaults()
        {
            super.installDefaults();
            // The painter is replaced after super so the default from installDefaults is
            // overridden.
            _painter = new HSyntheticaJideButtonPainter();
        }

        protected ThemePainter getPainter()
        {
            return _painter;
        }

        protected void paintArrow(JMenuItem splitButton, Graphics g)
        {
           int orientation = JideSwingUtilities.getOrientationOf(splitButton);
           int w = 0;
           int h = 0;
           // For vertical orientation width and height are swapped so the drop-down rectangle is
           // computed in the button's own axis.
           if (orientation == SwingConstants.HORIZONTAL)
           {
               w = splitButton.getWidth();
               h = splitButton.getHeight();
           }
           else
           {
               w = splitButton.getHeight();
               h = splitButton.getWidth();
           }

           Rectangle rect = getDropDownRect(splitButton, orientation, w, h);
           Icon arrow = (splitButton.isEnabled()) ? HIcon.SPLIT_ARROW.getIcon():
                                                    HIcon.SPLIT_ARROW_DISABLED.getIcon();
           if (arrow!=null)
           {
                // Centers the arrow: a 20-wide rect at x 100 with an 8-wide icon gives x 106.
                int rectX = rect.x + (rect.width - arrow.getIconWidth())/2;
                int rectY = rect.y + (rect.height - arrow.getIconHeight())/2;
                arrow.paintIcon(splitButton, g, rectX, rectY);
           }
        }
    }

    //
    // DATA
    //

    /**
     * Save the button's HResource handle.
     */
    private HResource m_resource;

    /**
     * The default tip caption string; when a resource is not provided.
     */
    private String m_tipCaption;

    /**
     * Save the list of HMenuItem elements for the button.
     */
    private ArrayList<HMenuItem> m_items;

    /**
     * Save the lists of additional HMenuItem elements for the button.
     * @see #addAdditionalMenuItems(ArrayList, boolean)
     */
    private HashMap<Integer, ArrayList<HMenuItem>> m_moreItems = new HashMap<Integer, ArrayList<HMenuItem>>();

    /**
     * @see #setUI(MenuItemUI)
     */
    private _HToolBarSplitComboButtonUI m_UI;
}
