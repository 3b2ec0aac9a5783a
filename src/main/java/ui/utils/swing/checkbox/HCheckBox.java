/*
 * Extends a Swing check box with an HResource that supplies its tooltip and component name,
 * optional persistence of its checked state under a user preference key, and reporting of user
 * changes to an STR runnable. Every constructor funnels into the text/icon/selected/resource one,
 * which applies the resource, registers the box with HSTRUtils and then calls the installListeners
 * hook. When an Action is set, configurePropertiesFromAction reads the preference key and resource
 * from the action's values. The action, mouse and key listeners added by initSTRComponentListener
 * all go through _processSTRModified, which shares m_lastSTREventTimestamp with doClick to drop
 * events that arrive too close together.
 */
package ui.utils.swing.checkbox;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HTimeUtils;

public class                   HCheckBox       
				       		   extends       JCheckBox
				       		   implements    iResourceComponent,
				       		   				 iSTRComponent  
{
	private   long                        m_lastSTREventTimestamp;
	/**
	 * Cleared by each action event and set again on mouse press and release; getRobotCommand
	 * passes whether it is non-null.
	 */
	private   MouseEvent                  m_lastStrMouseEvent;
    private   ActionListener              m_prefListener;
    private   HResource                   m_resource;
    private   Runnable                    m_strRunnable;
    private   String                      m_userPrefKey;
    private   boolean					  m_isShowToolTip = true;
    
    /**
     * The action must not be null. Its resource is stored only when absent, because setAction runs
     * _setResourceFromAction, which would otherwise reset the resource to the action's null value.
     */
    public HCheckBox(final Action action, final HResource resource) 
    {
        this((String)null, (Icon)null, false, resource);
        if ( action.getValue("HResourceKey") == null && resource != null )
            action.putValue("HResourceKey", resource);
        setAction(action);
    }
    
    public HCheckBox(final HResource resource) 
    { this((String)null, (Icon)null, false, resource); }
    
    public HCheckBox(final String caption, final boolean checked, final boolean enabled, final HResource resource)
    {
        this(caption, (Icon)null, checked, resource);
        setEnabled(enabled);
    }
    
	/**
	 * The initial state comes from the stored preference, with defaultValue used only when none is
	 * stored; the false passed here is overwritten.
	 */
	public HCheckBox(final String caption, final String userPrefKey, final boolean defaultValue, final HResource resource)
	{
        this(caption, (Icon)null, false, resource);
        installUserPreference(userPrefKey, defaultValue);
    }
	
    public HCheckBox(final String caption, final boolean checked, final HResource resource)
    { this(caption, (Icon)null, checked, resource); }

    public HCheckBox(final String caption, final HResource resource)
    { this(caption, (Icon)null, false, resource); }
    
    public HCheckBox(String text, Icon icon, boolean selected, HResource resource)
	{
    	super(text, icon, selected);
    	
    	setResource(resource);
    	
    	HSTRUtils.registerComponent(this);
    	
    	installListeners();
	}
    
    /**
     * Also applies the user preference key and resource stored in the action.
     */
    @Override
    protected void configurePropertiesFromAction(final Action action)
    {
        // The preference comes first so its stored value, defaulting to the current selection, is
        // in place before the superclass copies the other action properties. A key-less action
        // removes any previously installed preference listener.
        _setUserPreferenceFromAction(action);
        _setResourceFromAction(action);
        super.configurePropertiesFromAction(action);
    }
    
    @Override
    public void doClick()
    {
    	// The action event fired by this click is then measured against this time, so it is
    	// suppressed by the 1500 ms gap in the STR action listener.
    	m_lastSTREventTimestamp = HTimeUtils.now();
    	super.doClick();
    }
    
    @Override
    public HResource getResource() 
    {   return m_resource; }

    @Override
	public String getRobotCommand()
    {
		if ( getParent() instanceof SortableTable )
			return null;
		return HRobotUtils.generateSelectCheckBoxCommand(this, m_lastStrMouseEvent != null);
	}
    
    @Override
    public void initSTRComponentListener(final Runnable r)
	{
    	// Each call adds another action, mouse and key listener, so repeated calls report the same
    	// change more than once.
    	m_strRunnable = r;
    	
    	final ActionListener strActionListener = new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				if ( !isShowing() )
					return;
				m_lastStrMouseEvent = null;
				// For example, a mouse press recorded at 1000 followed by its action event at 1100
				// gives 100, which is not above 1500, so only the press is reported.
				_processSTRModified(e.getWhen(), 1500);
			}
		};
		
		addActionListener(strActionListener);
		
    	addMouseListener(new MouseAdapter()
    	{
			@Override
			public void mousePressed(MouseEvent e)
			{
				processMousePressedEvent(e);
				
				m_lastStrMouseEvent = e;
				
				// mouse pressed is used to get previous state
				_processSTRModified(e.getWhen(), 100);
			}
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				m_lastStrMouseEvent = e;
				
				processMouseReleasedEvent(e);
			}
    	});
    	
    	addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(final KeyEvent e)
			{
				// Only Enter or Alt with the mnemonic key count as a keyboard change; other keys
				// are ignored.
				if ( !SwingUtils.isEnterKeyEvent(e) && !(e.isAltDown() && e.getKeyCode() == getMnemonic()) )
					return;
				
				// A keyboard change is reported here; the action it fires falls in the action
				// listener's 1500 ms gap.
				_processSTRModified(e.getWhen(), 100);
			}
		});
	}
	
    public boolean isEnabledAndSelected()
	{ return isEnabled() && isSelected(); }
    
    public void processMousePressedEvent(MouseEvent e)
    {
    	// subclasses may override this
    }

    public void processMouseReleasedEvent(MouseEvent e)
    {
    	// subclasses may override this
    }
    
    public void setResource(final HResource resource)
    {
        m_resource = resource;
        setToolTipText( m_resource != null ? resource.getDescription() : null );
        // An existing valid name is kept, so a later resource never renames the component.
        if ( !Strings.isValid(getName()) )
            setName( m_resource != null ? m_resource.getEnumName() : null );
    }
      
    /**
     * Call inherited setText() and also sets the resource.
     * @param text
     * @param resource
     */
    public void setText(final String text, final HResource resource)
    {
        setText(text);
        if ( resource != null )
            setResource(resource);    
    }
      
    @Override
	public void setToolTipText(String tip)
	{
    	// An action LONG_DESCRIPTION takes precedence over the passed tip, and a null tip falls
    	// back to the resource description.
    	if (m_isShowToolTip == true)
    	{
    		if ( getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null )
        		// if there is an explicitly defined LONG_DESCRIPTION, use it
        		tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        	else if ( tip == null && m_resource != null )
        		tip = m_resource.getDescription();
        	
        	super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
    	}
    	else
    	{
    		super.setToolTipText(null);
    	}
    }
      
    public void installUserPreference(String userPrefKey, boolean defaultValue)
    {
        // Removing the old listener first keeps repeated installs from stacking; with an invalid
        // key nothing is loaded or saved afterwards.
        if ( m_prefListener != null )
            removeActionListener(m_prefListener);
        m_userPrefKey = userPrefKey;
        if ( !Strings.isValid( userPrefKey ) )
            return;
        // Get the preference and set it
        final boolean selected = UserPreferences.sharedInstance().getBoolPreference(m_userPrefKey, defaultValue);
        setSelected(selected);
        // Install the listener that will store it
        m_prefListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	// Clicks while the box is not showing leave the stored preference unchanged.
            	if ( !isShowing() )
    				return;
            	
            	UserPreferences.sharedInstance().setPreference(m_userPrefKey, isSelected ());
            }
        };
        addActionListener(m_prefListener);
    }
    
    public boolean isShowTooltip()
    {
    	return m_isShowToolTip;
    }
    
    public void showLabelIcon(HIcon icon)
	{
		String text = getText();
		// strip existing HTML label markup before applying the icon
		String s = SwingUtils.getTextFromHtmlLabelString(text);

		if (s != null)
		{
			text = s;
		}

		if (icon != null)
		{
			text = SwingUtils.createHtmlLabelString(text, icon);
		}

		setText(text);
	}
    
    protected void installListeners()
    {
    	// designed to be overriden by extending classes
    }
    
    public void setShowToolTip(boolean show)
	{
		m_isShowToolTip = show;
		// Turning tooltips back on does not restore the old text until setToolTipText is called
		// again.
		if (m_isShowToolTip == false)
			setToolTipText(null);
	}
    
	private void _processSTRModified(long currentTimestamp, long min)
	{
		if (m_strRunnable == null)
			return;
		
		// An event without a timestamp is stamped with the current time so the gap check still
		// works.
		if (currentTimestamp == 0L)
			currentTimestamp = HTimeUtils.now();
		
		// The timestamp advances even when nothing is reported. With min 100, events at 1000, 1050
		// and 1120 are each within 100 ms of the one before, so only the first is reported if it
		// came after a quiet period.
		if (currentTimestamp - m_lastSTREventTimestamp > min)
			HSTRUtils.processSTREvent(m_strRunnable, false);
		
		m_lastSTREventTimestamp = currentTimestamp;
	}
	
    private void _setResourceFromAction(final Action action)
    {
        // An action without a resource sets a null resource, which clears the resource-based
        // tooltip but keeps any name already set.
        final Object resource = action != null ? action.getValue("HResourceKey") : null;
        setResource( (HResource)resource );
    }
    
    private void _setUserPreferenceFromAction(final Action action)
    {
        final Object key = action != null ? action.getValue("UserPrefKey") : null;
        // The current selection is passed as the default, so it is kept when no preference is
        // stored.
        installUserPreference((String)key, isSelected());
    } 
}
