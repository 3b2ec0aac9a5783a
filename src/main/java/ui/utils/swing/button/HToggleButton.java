/*
 * A toggle button that takes its tooltip and name from an HResource, a CommandName or a Swing
 * Action, and reports user presses to the STR framework through HSTRUtils. Each constructor stores
 * its fields first and calls _init last, which applies the command key as action command and name
 * and registers the button. Tooltips are built by _processToolTipText when a resource is set, or
 * by setToolTipText otherwise, and both paths show only the command key when
 * ParamMgr.isShowCommandKeys() is on and a command is set. Action, mouse and key events are
 * debounced against m_lastSTREventTimestamp, which doClick also stamps before clicking.
 */
package ui.utils.swing.button;

import com.jidesoft.swing.JideToggleButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;

import ui.data.common.ParamMgr;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.time.HTimeUtils;

public class HToggleButton extends JideToggleButton implements iResourceComponent, iSTRComponent
{
    /**
     * The text doubles as the tip caption, so with no resource _processToolTipText returns null
     * whenever the caption equals the trimmed text, ignoring case.
     */
    public HToggleButton(String text, Icon icon, HResource resource)
    {
    	set(text, icon, text, resource);
    	_init();
    }
    
    public HToggleButton(String tipCaption, HResource resource)
    {
    	m_tipCaption = tipCaption;
    	// The caption is assigned before setResource because setResource builds the tooltip from
    	// it.
    	setResource(resource);
    	_init();
    }

    public HToggleButton(Icon icon, String tipCaption, HResource resource)
    {
    	super(icon);
    	m_tipCaption = tipCaption;
    	setResource(resource);
    	_init();
    }

    public HToggleButton(Icon icon, String tipCaption, boolean isSelected, HResource resource)
    {
    	super(icon, isSelected);
    	m_tipCaption = tipCaption;
    	setResource(resource);
    	_init();
    }

    public HToggleButton(CommandName cmd, HIcon icon) {
    	// The HIcon is dereferenced here, so it cannot be null.
    	super(icon.getIcon());
    	// Runs before _init so that _init sees m_cmd and applies its key as action command and
    	// name.
    	setCommandName(cmd);
    	_init();
    }

    public HToggleButton(CommandName cmd)
    {
    	setCommandName(cmd);
    	_init();
    }

    public HToggleButton(Action action){
    	super(action);
    	_init();
    }

    public HToggleButton(Action action, HResource resource) {
        super(action);
        setResource(resource);
        _init();
    }

    /**
     * A null resource leaves the current tooltip as it is, and the new caption only shows up at
     * the next setResource call.
     */
    public void set(String tipCaption, HResource resource)
    {
    	m_tipCaption = tipCaption;
    	if (resource != null) {
    		setResource(resource);
    	}
    }
    
    public void set(String text, Icon icon, String tipCaption, HResource resource)
    {
    	setText(text);
    	setIcon(icon);
    	m_tipCaption = tipCaption;
    	if (resource != null) {
    		setResource(resource);
    	}
    }
    
    public void setText(String text, HResource resource)
    {
    	setText(text);
    	if (resource != null) {
    		setResource(resource);
	    }
	}

    public void setAction(Action action)
    {
    	super.setAction(action);
    }

    /**
     * The descriptions are written into the Action itself, so every component sharing it sees
     * them, and setToolTipText builds its detailed tooltip from LONG_DESCRIPTION.
     */
    public void setAction(Action action, String shortDescription, String longDescription)
    {
    	action.putValue(Action.LONG_DESCRIPTION, longDescription);
		action.putValue(Action.SHORT_DESCRIPTION, shortDescription);
    	setAction(action);
    }

    /**
     * With a resource and no caption, the caption is taken from the action's SHORT_DESCRIPTION,
     * else from its NAME. For example, NAME "Run", no short description and resource description
     * "Runs the job" give caption "Run", with short description "Run" and long description "Runs
     * the job".
     */
    public void setAction(Action action, HResource resource) {
    	// Runs before the caption fallback below, so the tooltip built here still sees the old
    	// caption.
    	setResource(resource);
    	if (resource != null && m_tipCaption == null) //take tooltip caption from the action if it is null
    	{
    		if (action.getValue(Action.SHORT_DESCRIPTION)!= null && action.getValue(Action.SHORT_DESCRIPTION) instanceof String) {
    			m_tipCaption = (String) action.getValue(Action.SHORT_DESCRIPTION);
    		}
    		else if (action.getValue(Action.NAME) instanceof String) {
    			m_tipCaption = (String) action.getValue(Action.NAME);
    		}
    	}
    	if (resource == null) {
    		setAction(action);
    	}
    	else {
    		setAction(action, (m_tipCaption != null? m_tipCaption : resource.getDescription()), resource.getDescription());
    	}
    }

    //private data members....
    private CommandName m_cmd;
    private HResource m_resource;
    private String m_tipCaption;
    private boolean m_isForceHidden;
    private long m_lastSTREventTimestamp;
    private ActionEvent m_lastActionEvent;

    private void _init()
    {
    	// Keeps an Action's NAME from being shown as the button's text.
    	setHideActionText(true);
        if (m_cmd != null) {
            setActionCommand(m_cmd.getKey());
            setName(m_cmd.getKey());
            setResource(m_cmd.getResource());
        }
        _installListeners();
    }

    /**
     * Precedence: in command-key mode the key replaces any argument. Otherwise, an action with a
     * LONG_DESCRIPTION replaces the argument. Otherwise, a null argument falls back to the
     * resource description. The result is then passed through processToolTipText with the button
     * text and resource.
     */
    @Override
    public void setToolTipText(String tip)
    {
		if (ParamMgr.isShowCommandKeys() && m_cmd != null) {
			tip = m_cmd.getKey();
			super.setToolTipText(tip);
			return;
		}
		else {
			if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null) {
		        tip = HToolTipUtils.generateDetailedToolTipText(getAction());
			}
			else {
		        if (tip == null && m_resource != null) {
		        	tip = m_resource.getDescription();
		        }
			}
			super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
			return;
		}
	}

    public void setResource(HResource resource) {
    	m_resource = resource;
		// In command-key mode this returns before the name is set from the resource.
		if (ParamMgr.isShowCommandKeys() && m_cmd != null) {
			super.setToolTipText(m_cmd.getKey());
			return;
		}

    	// An existing valid name, such as the command key, is kept, and only an unnamed button
    	// takes the resource's enum name.
    	if (m_resource != null && !Strings.isValid(getName())) {
    		setName(resource.getEnumName());
    	}
    	String tip = _processToolTipText();
    	// A null or empty tip leaves the previous tooltip in place rather than clearing it.
    	if (tip != null && !tip.isEmpty()) {
    		super.setToolTipText(_processToolTipText());
    	}
    }

    public CommandName getCommandName(){
    	return m_cmd;
    }

    public HResource getResource() {
		return m_resource;
	}

    /**
     * used to show label for action for this tool button
     * @param labelForComp
     */
    public void setSharedComponent(Component labelForComp){
    	m_sharedComp = labelForComp;
    	/**
    	 * Setup hotkey for button if it has label for
    	 */
    	if (labelForComp != null && labelForComp instanceof JLabel) {
    		// Only a JLabel's text is passed on, and other components are just stored.
    		HLabelUtils.processSetLabelFor(this, ((JLabel) labelForComp).getText());
    	}
    }

    public Component getLabelForComponent(){
    	return m_sharedComp;
    }

	@Override
	public void addNotify() {
		super.addNotify();
		// Reapplied after super.addNotify, so each time the button joins a displayed hierarchy it
		// becomes non-focusable again, even after an earlier setFocusable(true).
		setFocusable(false);
	}

    /**
     * Hook called by the STR mouse listener before debouncing, and it is empty here.
     */
    public void processMousePressedEvent(MouseEvent e) {
    }

    //used to create tooltip for a button....
    private String _processToolTipText()
    {
    	// With a resource, a set caption always wins. Otherwise the text is used, unless it equals
    	// the resource description after trimming and ignoring case: text "Save" with description
    	// " save " gives null. Without a resource, the caption is returned only when the text is
    	// invalid or differs from it.
    	String text = getText();
    	if (m_resource != null)
    	{
    		if (m_tipCaption != null) { //use this caption only
    			return HToolTipUtils.generateDetailedToolTipText(m_tipCaption, m_resource);
    		}

	        if (Strings.isValid(text) && Strings.trim(text, true).equalsIgnoreCase(Strings.trim(HResourceUtils.getDescription(m_resource), true))) {
	        	//tip is the same as first line --> no need for tip
	        }
	        else {
	        	return HToolTipUtils.generateDetailedToolTipText(text, m_resource);
	        }
    	}
    	else {
    		if (Strings.isValid(m_tipCaption)) {
    			if (!Strings.isValid(text) || !Strings.trim(text, true).equalsIgnoreCase(m_tipCaption)) //tip is different from text
    			return m_tipCaption;
    		}
    	}

        return null;
    }

    public void doClick(){
    	// Stamped before clicking, so the click's own action event is compared against this time
    	// by the 1500 ms check.
    	m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    public void doClick(boolean isRecordActionEvent){
    	// Passing true leaves the timestamp alone, so the resulting action event can reach STR,
    	// while false behaves like doClick().
    	if (!isRecordActionEvent) {
    		m_lastSTREventTimestamp = HTimeUtils.now();
    	}
        super.doClick();
    }

    public Runnable m_strRunnable;

	@Override
	public void initSTRComponentListener(Runnable r) {
		// Each call adds another three listeners, while the runnable field is simply replaced.
		m_strRunnable = r;
		addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Action events use a 1500 ms window. A mouse press at t=1000 is reported and
            	// stamps 1000, so the action event at t=1080 (80 ≤ 1500) is not reported again.
            	_processSTRModified(e.getWhen(), 1500);
            }

        });

		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				processMousePressedEvent(e); //generic mouse pressed when button is pressed by mouse...
				_processSTRModified(e.getWhen(), 100);
            }
        });

		addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
            	// Only Enter or Alt with the mnemonic key counts as a press, while other keys are
            	// ignored.
            	if (SwingUtils.isEnterKeyEvent(e) || (e.isAltDown() && e.getKeyCode() == getMnemonic()))
            		_processSTRModified(e.getWhen(), 100);
            }
        });
	}

	 @Override
	public void setVisible(boolean isVisible) {
		// While force-hidden, every request to show the button is turned into a hide.
		if (m_isForceHidden) {
    		super.setVisible(false);
    	}
        else {
        	super.setVisible(isVisible);
        }
	}

    public void setForceHidden(boolean isForceHidden) {
    	m_isForceHidden = isForceHidden;
    	if (m_isForceHidden) {
    		super.setVisible(false);
    	}
        else {
        	// Clearing the flag always shows the button, even if it was hidden before it was
        	// forced hidden.
        	super.setVisible(true);
        }
    }

	public void setCommandName(CommandName cmd){
		// cmd is dereferenced, so it cannot be null, and the caption is set before setResource so
		// the tooltip uses the command's caption.
		m_cmd = cmd;
		m_tipCaption = m_cmd.getCaption();
		setResource(cmd.getResource());
    }

	@Override
	public String getRobotCommand() {
		return HRobotUtils.generateSelectButtonCommand(this);
	}

	public Component m_sharedComp;

	public void setEnabled(boolean b){
		super.setEnabled(b);
		if (getAction() != null) {
			// The shared Action is enabled or disabled too, which affects every component bound to
			// it.
			getAction().setEnabled(b);
		}
	}

    //remember the last fired action event
    //---------------------------------------------------
    @Override
	protected void fireActionPerformed(ActionEvent e) {
    	// Stored before listeners run, so a listener can read getLastActionEvent for the event
    	// being fired.
    	m_lastActionEvent = e;
		super.fireActionPerformed(e);
	}

	public void clearLastActionEvent(){
    	m_lastActionEvent = null;
    }

    public ActionEvent getLastActionEvent(){
    	return m_lastActionEvent;
    }

	private void _installListeners(){
		HSTRUtils.registerComponent(this);
    }

    private void _processSTRModified(long currentTimestamp, long min) {
    	// The timestamp is updated whether or not an event is reported, so a burst of events each
    	// within min of the previous one is reported only once, at its start.
    	if (currentTimestamp - m_lastSTREventTimestamp > min) {
    		HSTRUtils.processSTREvent(m_strRunnable, false);
    	}
    	m_lastSTREventTimestamp = currentTimestamp;
    }

}
