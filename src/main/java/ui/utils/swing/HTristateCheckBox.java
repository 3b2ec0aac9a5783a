package ui.utils.swing;

import com.jidesoft.swing.TristateCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.time.HTimeUtils;

/**
 * Tri-State version of a check box
 */
public class HTristateCheckBox
	extends TristateCheckBox
    implements iResourceComponent, iSTRComponent
{
	/* ----------------------------------------------------------------------------------------- */
	/**							 P R I V A T E     M E M B E R S                                  */
	/* ----------------------------------------------------------------------------------------- */
	
	private HResource m_resource;
	

    // Do we register to STR events?
    private Runnable m_strRunnable;
    /**
     * Time of the last STR event handled, used to drop events arriving within the debounce window.
     */
    private long m_lastSTREventTimestamp;
    /**
     * Non-null when the latest interaction came from the mouse; getRobotCommand uses this to
     * choose the command form.
     */
    private MouseEvent m_lastStrMouseEvent;
	
	/* ----------------------------------------------------------------------------------------- */
	/**							      P U B L I C    M E T H O D S                                 */
	/* ----------------------------------------------------------------------------------------- */
	
	public HTristateCheckBox(String caption, HResource resource)
	{
		// Starts in state 1.
		this(caption, 1, resource);
	}

	public HTristateCheckBox(String caption, int state, HResource resource)
	{
		super(caption);
		// The state is set before the resource, so the tooltip and name are applied after the
		// state.
		setState(state);
		setResource(resource);
		_installListeners();
	}

	@Override
	public void setState(int state)
	{
	    super.setState(state);
	}

    public void setText(String text, HResource resource)
    {
        setText(text);
        if(resource != null) {
            setResource(resource);
        }
    }
	
	public void processMousePressedEvent(MouseEvent e)
	{
	}

	public void processMouseReleasedEvent(MouseEvent e)
	{
	}

    @Override
    public void setToolTipText(String tip) 
    {
        // An Action with a long description supplies the whole tooltip, and the tip passed in is
        // ignored.
        if(getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null)
        {
            tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        }
        else if((tip == null) && (m_resource != null))
        {
            tip = m_resource.getDescription();
        }      
        
        // Compared with the current caption, so a tip equal to the checkbox text is removed.
        super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
    }
    
    public void setResource(HResource resource)
    {
        m_resource = resource;
        if(resource != null)
        {
            setToolTipText(resource.getDescription());

            // An existing name is kept; the enum name is only a default.
            if(!Strings.isValid(getName()))
            {
                setName(resource.getEnumName());
            }
        }
    }
	
    public HResource getResource()
    {
        return m_resource;
    }

    public void initSTRComponentListener(Runnable r)
    {
        m_strRunnable = r;

        // Trap STR event when the component is activated
        ActionListener strActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Record the event ONLY if we can see the component
                if (!isShowing())
                {
                    return;
                }
                
                // Clear the last STR mouse event before recording the action
                m_lastStrMouseEvent = null;
                // The 1500 ms window absorbs the action that follows a mouse press or key press
                // already recorded with a 100 ms window.
                _processSTRModified(e.getWhen(), 1500);
            }
        };
        addActionListener(strActionListener);

        // Trap STR event when we click on the component with the mouse
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                processMousePressedEvent(e);
                // Remember the event
                m_lastStrMouseEvent = e;
                _processSTRModified(e.getWhen(), 100);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                // Remember the event
                m_lastStrMouseEvent = e;
                processMouseReleasedEvent(e);
            }
        });

        // Trap STR event when we press Enter or Alt + mnemonic
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (!SwingUtils.isEnterKeyEvent(e) && !(e.isAltDown() && e.getKeyCode() == getMnemonic()))
                {
                    return;
                }

                _processSTRModified(e.getWhen(), 100);
            }
        });
    }

    public String getRobotCommand() 
    {
        // TODO make sure that only pressed events count here
        return HRobotUtils.generateSelectCheckBoxCommand(this, m_lastStrMouseEvent != null);
    }    
	
	/* ----------------------------------------------------------------------------------------- */
	/**                                P R I V A T E     M E T H O D S                            */
	/* ----------------------------------------------------------------------------------------- */
	
    private void _installListeners()
    {
        // Register to STR events. Component needs to implement interface iSTRComponent.
        HSTRUtils.registerComponent(this);
    }

    private void _processSTRModified(long currentTimestamp, long min)
    {
        if (m_strRunnable == null)
        {
            return;
        }

        // A zero event time is replaced by the current time, so the debounce still works.
        if (currentTimestamp == 0)
        {
            currentTimestamp = HTimeUtils.now();
        }
        
        // Check if we are on a new event
        if (currentTimestamp - m_lastSTREventTimestamp > min)
        {
            HSTRUtils.processSTREvent(m_strRunnable, false);
        }
        m_lastSTREventTimestamp = currentTimestamp;
    }
}
