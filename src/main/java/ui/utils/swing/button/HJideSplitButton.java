package ui.utils.swing.button;

import com.jidesoft.swing.JideSplitButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 <PRE>
 *
 * HJideSplitButton provides a base instance of the JideSplitButton intended for
 * normal use, with an HResource and STR registration.
 *
 *                          INHERITANCE
 *
 * JideSplitButton --> HJideSplitButton
 *
 *                            OPERATIONS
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
 * </PRE>
 *
 */
public class HJideSplitButton extends JideSplitButton implements iResourceComponent, iSTRComponent
{
    //
    // OPERATIONS
    //

    /**
     * Instantiates an HJideSplitButton.
     *
     * @param resource HResource
     */
    public HJideSplitButton(HResource resource)
    {
        // The no-argument super runs implicitly, so the button has no text or icon when the tool
        // tip is first built.
        init(resource);
    }

    /**
     * Instantiates an HJideSplitButton.
     *
     * @param text String caption
     * @param resource HResource
     */
    public HJideSplitButton(String text, HResource resource)
    {
        super(text);
        init(resource);
    }

    /**
     * Instantiates an HJideSplitButton.
     *
     * @param text String caption
     * @param icon Icon
     * @param resource HResource
     */
    public HJideSplitButton(String text, Icon icon, HResource resource)
    {
        super(text, icon);
        init(resource);
    }

    /**
     * Instantiates an HJideSplitButton.
     *
     * @param icon Icon for button
     * @param tipCaption String help tip caption
     * @param resource HResource
     */
    public HJideSplitButton(Icon icon, String tipCaption, HResource resource)
    {
        super(icon);
        // Stored before init because setResource builds the tool tip from it.
        m_tipCaption = tipCaption;
        init(resource);
    }

    /**
     * Instantiates an HJideSplitButton.
     *
     * @param a Action
     * @param resource HResource
     */
    public HJideSplitButton(Action a, HResource resource)
    {
        super(a);
        init(resource);
    }

    /**
     * Initializes object, setting HResource, and registering object for STR.
     *
     * @param resource HResource
     */
    private void init(HResource resource)
    {
        setResource(resource);
        _installListeners();
    }
    /**
     * Method installs listeners on this instance to do STR.
     */
    private void _installListeners() { HSTRUtils.registerComponent(this); }

    @Override
    public void setToolTipText(String tip)
    {
        if (getAction()!=null && getAction().getValue(Action.LONG_DESCRIPTION)!=null)
        {
            tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        }
        else if (tip==null && m_resource!=null)
        {
            tip = m_resource.getDescription();
        }
        // A tip equal to the caption clears the caption for good, so later tips fall back to the
        // button text.
        if (tip!=null && m_tipCaption!=null && m_tipCaption.equals(tip))
        {
            m_tipCaption = null;
        }
        // The caption, when still set, is passed in place of the button text.
        super.setToolTipText(HToolTipUtils.processToolTipText(tip, (m_tipCaption!=null) ? m_tipCaption:getText(), m_resource));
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

    @Override
    public void setName(String name)
    {
        super.setName(name);
    }

    @Override
    public void setText(String text)
    {
        super.setText(text);
    }

    /**
     * Method to set the button's text, and the HResource, which is retained. If
     * the HResource resource is null, it's ignored. This method is intended for
     * initialization.
     *
     * @param text String text
     * @param resource HResource
     */
    public void setText(String text, HResource resource)
    {
        super.setText(text);
        if (resource!=null)
        {
            setResource(resource);
        }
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
        // Calls super directly so the override above does not rework the tip or clear the caption.
        super.setToolTipText(_processToolTipText());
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
        // Each call adds another listener, so calling it twice records each press twice.
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Every press is recorded; unlike HJideButton there is no time window.
                HSTRUtils.processSTREvent(r, false);
            }

            public void mouseReleased(MouseEvent e)
            {
            }
        });
    }

    @Override
    public String getRobotCommand()
    {
        return HRobotUtils.generateSelectButtonCommand(this);
    }

    //
    // DATA
    //

    /**
     * save the button's HResource handle.
     */
    private HResource m_resource;

    /**
     * The default tip caption string; when a resource is not provided.
     */
    private String m_tipCaption;
}
