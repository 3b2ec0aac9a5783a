/*
 * Toolbar button built on JideButton that standardizes tooltip, name, sizing and enablement. Each
 * constructor stores its caption, icon, command or resource, sets the tooltip and default name
 * through setResource (the Action constructor skips this when the action already carries a long
 * description), then calls _init. _init derives the long-task gating flag and installs listeners.
 * Both isEnabled and the model installed by setModel report disabled while HSystem says a long
 * task is running, unless the flag was cleared. After initSTRComponentListener, action, mouse and
 * key events all pass through _processSTRModified, which fires the STR runnable only when enough
 * time has passed since the last stamped event.
 */
package ui.utils.swing.button;

import com.jidesoft.swing.JideButton;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.iRequiresTcl;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HTimeUtils;

/**
 * A custom button for use in toolbars which standardizes the appearance of the
 * toolbar buttons.
 */
public class HToolBarButton extends JideButton implements iResourceComponent, iSTRComponent, iRequiresTcl
{
    /**
     * Set only by the CommandName constructor; when non-null its key becomes the action command
     * and name, and its detailed tooltip or raw key takes precedence over other tooltip sources.
     */
    private CommandName m_cmd;
    private HResource m_resource;
    /**
     * Fallback tooltip and component name when there is no resource; also copied into an action's
     * SHORT_DESCRIPTION when that is still empty.
     */
    private String m_tipCaption;
    /**
     * Cursor saved on mouse press and put back after the action, only when the wait-cursor option
     * is on.
     */
    private Cursor m_defaultCursor = SwingUtils.DEFAULT_CURSOR;
    private boolean m_isShowActionWaitCursor;

    //  The Runnable to use to trigger STR events.
    public Runnable m_strRunnable;

    //  The latest timestamp from an STR event associated with this component.
    private long m_lastSTREventTimestamp;

    //  The last ActionEvent generated from this button being clicked.
    private ActionEvent m_lastActionEvent;

    //  Whether this button's name is to be used when building STR scripts.
    private boolean m_isUseNameForStr = false;

    //  Whether this button must be disabled while a long-running task is being
    //  executed (if false then it stays enabled); defaults to "true".
    private boolean m_isRequiresTcl = true;

    private HIcon m_hicon;

    public HToolBarButton( String tipCaption,
                           HResource resource )
    {
        // Assigned before setResource, which falls back to this caption for the tooltip and name
        // when the resource is null.
        m_tipCaption = tipCaption;
        setResource( resource );
        _init();
    }

    public HToolBarButton( Action action,
                           HResource resource )
    {
        // The superclass configures text, icon and tooltip from the action before any resource
        // handling runs.
        super( action );

        m_resource = resource;

        // With no long description, setResource builds the tooltip and, through
        // _processResourceToolTip, writes the resource description into the action as
        // LONG_DESCRIPTION (Action.LONG_DESCRIPTION is the "LongDescription" key). An existing
        // description is left alone.
        if ( action.getValue( "LongDescription" ) == null )
        {
            setResource( resource );
        }
        else
        {
            //  LongDescription was already set by the caller.
            m_resource = resource;
        }
        _init();
    }

    public HToolBarButton( HIcon hicon,
                           String tipCaption,
                           HResource resource )
    {
        // hicon is dereferenced inside the super call, so this constructor needs a non-null HIcon.
        super( hicon.getIcon() );
        m_hicon = hicon;
        m_tipCaption = tipCaption;
        setResource( resource );
        _init();
    }

    public HToolBarButton( Icon icon,
                           String tipCaption,
                           HResource resource )
    {
        super( icon );
        m_tipCaption = tipCaption;
        setResource( resource );
        _init();
    }

    /**
     * cmd must be non-null because its caption and resource are read directly; hicon may be null,
     * leaving the button without an icon.
     */
    public HToolBarButton( CommandName cmd,
                           HIcon hicon,
                           boolean isShowText )
    {
        m_hicon = hicon;

        if ( hicon != null )
        {
            setIcon( hicon.getIcon() );
        }

        if ( isShowText )
        {
            // Places the caption under the icon, centred, for a tall toolbar button.
            setVerticalTextPosition( SwingConstants.BOTTOM );
            setHorizontalTextPosition( SwingConstants.CENTER );
            setText( cmd.getCaption() );
        }

        // m_cmd is set before setResource so that setResource and _init can use the command key
        // and detailed tooltip.
        m_cmd = cmd;
        m_tipCaption = cmd.getCaption();

        setResource( cmd.getResource() );

        _init();
    }

    @Override
    public Insets getInsets()
    {
        if ( HSystem.upgradeLookAndFeel() )
        {
            // Under the upgraded look and feel every button gets a fixed 6-pixel padding on all
            // sides, whatever the border supplies.
            return new Insets( 6, 6, 6, 6 );
        }
        else
        {
            return super.getInsets();
        }
    }

    /*---------------------------------------------------------------------------
    |	METHOD:	getPreferredSize
    +--------------------------------------------------------------------------*/
    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();

        // Icon-only buttons are made square. For example, a 30x22 preferred size becomes 22x22
        // under the upgraded look and feel (smaller side) and 30x30 otherwise (larger side).
        // Buttons with text keep the superclass size.
        if ( ! Strings.isValid( getText() ) &&
                getIcon() != null )
        {
            int max = ( int ) Math.max( size.getWidth(),
                                        size.getHeight() );
            if ( HSystem.upgradeLookAndFeel() )
            {
                int min = ( int ) Math.min( size.getWidth(),
                                            size.getHeight() );

                return new Dimension( min, min );
            }
            else
            {
                return new Dimension( max, max );
            }
        }
        else
        {
            return ( size );
        }
    }

    @Override
    public boolean requiresTcl()
    {
        return ( m_isRequiresTcl );
    }

    @Override
    public void setRequiresTcl( boolean requiresTcl )
    {
        m_isRequiresTcl = requiresTcl;
    }

    /**
     * Indicate whether to show a "wait" cursor while this button's action is
     * being performed. Setting is false by default.
     */
    public void setShowActionWaitCursor( boolean isShowActionWaitCursor )
    {
        m_isShowActionWaitCursor = isShowActionWaitCursor;
    }

    public void set( String text,
                     HIcon hicon,
                     String tipCaption,
                     HResource resource )
    {
        // hicon must be non-null because its icon is read for the delegated call.
        m_hicon = hicon;

        set( text,
             hicon.getIcon(),
             tipCaption,
             resource );
    }

    public void set( String text,
                     Icon icon,
                     String tipCaption,
                     HResource resource )
    {
        setText( text );
        setIcon( icon );
        // The caption is stored before setResource so the resource-less fallback uses the new
        // caption, not the old one.
        m_tipCaption = tipCaption;
        setResource( resource );
    }

    /**
     * Set the Action. Very similar to setAction() but with less parameters.
     */
    @Override
    public void setAction( Action action )
    {
        super.setAction( action );
    }

    /**
     * Set the Action for the Command
     *
     * @param action The associated action.
     * @param shortDescription The short description of the tool tip.
     * @param longDescription The long description of the tool tip.
     */
    public void setAction( Action action,
                           String shortDescription,
                           String longDescription )
    {
        // The descriptions are written into the action itself, so every component sharing this
        // action sees them. Installing the action afterwards lets the button pick up
        // SHORT_DESCRIPTION as its tooltip.
        action.putValue( Action.LONG_DESCRIPTION,
                         longDescription );
        action.putValue( Action.SHORT_DESCRIPTION,
                         shortDescription );
        setAction( action );
    }

    /**
     * Set the Action for the Command
     */
    public void setAction( Action action,
                           HResource resource )
    {

        // setResource runs before the new action is installed, so any tooltip it derives from an
        // action uses the previous one. The tooltip is rebuilt when setAction installs the new
        // action.
        setResource( resource );
        if ( resource == null )
        {
            setAction( action );
        }
        else
        {
            // The resource description serves as both the short and the long tooltip text.
            setAction( action,
                       resource.getDescription(),
                       resource.getDescription() );
        }
    }

    @Override
    public void setModel( ButtonModel newModel )
    {
        // The model passed in is replaced by this anonymous model. Its isEnabled reads
        // m_isRequiresTcl at each call, so later setRequiresTcl calls take effect without
        // reinstalling the model.
        DefaultButtonModel model = new DefaultButtonModel()
        {
            @Override
            public boolean isEnabled()
            {
                return ( ( ! m_isRequiresTcl ||
                           ( ! HSystem.isLongTaskRunning() ) ) &&
                         ( super.isEnabled() ) );
            }

            @Override
            public void setRollover( boolean b )
            {
                // Uses the plain enabled flag rather than the overridden isEnabled, so rollover
                // highlighting keeps tracking the mouse while a long task disables the button.
                if ( isRollover() != b && super.isEnabled() )
                {
                    if ( b )
                    {
                        stateMask |= ROLLOVER;
                    }
                    else
                    {
                        stateMask &= ~ROLLOVER;
                    }
                    // Notifies change listeners so the UI repaints the rollover state.
                    fireStateChanged();
                }
            }
        };
        super.setModel( model );
    }

    private void _init()
    {
        // An action implementing iRequiresTcl decides gating itself. Any other action is looked up
        // by its ActionCommandKey, which may be null. With no action, the current flag (default
        // true) stays.
        Action action = getAction();
        if ( action instanceof iRequiresTcl )
        {
            setRequiresTcl( ( ( iRequiresTcl ) action ).requiresTcl() );
        }
        //  Otherwise derive the setting from the action's command key.
        else if ( action != null )
        {
            setRequiresTcl( HToolBar.isRequiresTcl( ( String )
                    action.getValue( "ActionCommandKey" ) ) );
        }

        if ( m_cmd != null )
        {
            setActionCommand( m_cmd.getKey() );
            setName( m_cmd.getKey() );
            // Reapplies the command's resource now that the action is known, so the tooltip
            // reflects the command.
            setResource( m_cmd.getResource() );
        }

        // Listeners are installed last, after name and resource are settled, because HSTRUtils
        // registration receives the fully configured button.
        installListeners();
    }

    @Override
    public void setToolTipText( String tip )
    {
        // In show-command-keys mode the raw command key replaces any requested tip.
        if ( ParamMgr.isShowCommandKeys() && m_cmd != null )
        {
            tip = m_cmd.getKey();
            super.setToolTipText( tip );
            return;
        }

        // Precedence: the action's long description, then the resource-derived tooltip, then the
        // tip passed in.
        if ( getAction() != null &&
             getAction().getValue( "LongDescription" ) != null )
        {
            tip = HToolTipUtils.generateDetailedToolTipText( getAction() );
        }
        else if ( m_resource != null )
        {
            tip = _processResourceToolTip();
        }

        // The button text is passed for post-processing only when there is no action.
        super.setToolTipText( HToolTipUtils.processToolTipText( tip,
                getAction() == null ? getText() : null,
                m_resource ) );
    }

    public void setToolTipText( String tip,
                                boolean isForce )
    {
        // Command-key mode still wins; isForce true sets the tip verbatim, skipping the derivation
        // in the one-argument overload.
        if ( ParamMgr.isShowCommandKeys() && m_cmd != null )
        {
            tip = m_cmd.getKey();
            super.setToolTipText( tip );
            return;
        }
        else if ( isForce )
        {
            super.setToolTipText( tip );
        }
        else
        {
            setToolTipText( tip );
        }
    }

    public CommandName getCommandName()
    {
        return ( m_cmd );
    }

    /**
     * Overrides superclasses setEnabled to ensure that the Action reflects this
     * state. (You should always set an AbstractButton's enabled state through
     * the Action, if the AbstractButton has an ActionListener that is an Action
     * and not just a regular ActionListener.)
     */
    @Override
    public void setEnabled( boolean b )
    {
        // Mirrors the state onto the action so the action and the button it configures agree.
        super.setEnabled( b );
        if ( getAction() != null )
        {
            getAction().setEnabled( b );
        }
    }

    @Override
    public boolean isEnabled()
    {
        // Same gate as the custom model: with a long task running and gating on, this returns
        // false even after setEnabled(true).
        return ( ( ! m_isRequiresTcl || ( ! HSystem.isLongTaskRunning() ) ) &&
                 super.isEnabled() );
    }

    /**
     * Hook for subclasses, called from the STR mouse listener before STR processing; it runs only
     * once initSTRComponentListener has been called.
     */
    public void processMousePressedEvent( MouseEvent e )
    {
        //  By default, there is no special processing when the mouse button is
        //  pressed over this button.
    }

    @Override
    protected void fireActionPerformed( ActionEvent e )
    {
        // Recorded before listeners run, so they can read it through getLastActionEvent.
        m_lastActionEvent = e;
        super.fireActionPerformed( e );
    }

    public void clearLastActionEvent()
    {
        m_lastActionEvent = null;
    }

    public ActionEvent getLastActionEvent()
    {
        return ( m_lastActionEvent );
    }

    @Override
    public void doClick()
    {
        // Stamping the time first means the action event this click produces lands within the 1500
        // ms action window, so a programmatic click triggers no STR event.
        m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    public void doClick( boolean isRecordActionEvent )
    {
        // Leaving the stamp untouched when recording is wanted lets the resulting action event
        // fire STR if more than 1500 ms have passed.
        if ( ! isRecordActionEvent )
        {
            m_lastSTREventTimestamp = HTimeUtils.now();
        }
        super.doClick();
    }

    @Override
    public void initSTRComponentListener( Runnable r )
    {
        // Thresholds are 1500 ms for action events and 100 ms for mouse and key presses. For
        // example, a press at 10000 fires and stamps 10000; the action from the release at 10120
        // is only 120 ms later, so it fires nothing.
        m_strRunnable = r;

        addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                _processSTRModified( e.getWhen(),
                                     1500 );
            }
        } );

        addMouseListener( new MouseAdapter()
        {
            @Override
            public void mousePressed( MouseEvent e )
            {
                processMousePressedEvent( e );
                _processSTRModified( e.getWhen(),
                                     100 );
            }
        } );

        addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent e )
            {
                // Only Enter, or Alt plus the mnemonic key, counts as a keyboard activation for
                // STR.
                if ( ( SwingUtils.isEnterKeyEvent( e ) ) ||
                     ( ( e.isAltDown() ) &&
                       ( e.getKeyCode() == getMnemonic() ) ) )
                {
                    _processSTRModified( e.getWhen(),
                                         100 );
                }
            }
        } );
    }

    @Override
    public String getRobotCommand()
    {
        return ( HRobotUtils.generateSelectButtonCommand( this ) );
    }

    public void configureFromAction()
    {
        configurePropertiesFromAction( getAction() );
    }

    @Override
    public void addNotify()
    {
        super.addNotify();

        // Runs each time the button joins a displayed hierarchy, so it overrides any earlier
        // setFocusable(true) and toolbar clicks do not take keyboard focus.
        setFocusable( false );
    }

    public void setResource( HResource resource )
    {
        // Tooltip precedence: command key in show-command-keys mode, then resource, then caption.
        // With neither resource nor caption the tooltip is left as it was. super.setToolTipText
        // bypasses the derivation in this class's override.
        m_resource = resource;

        if ( ParamMgr.isShowCommandKeys() && m_cmd != null )
        {
            super.setToolTipText( m_cmd.getKey() );
        }
        else if ( m_resource != null )
        {
            super.setToolTipText( _processResourceToolTip() );
            // A name is assigned only while none is set, so the first name given, from the command
            // or the caller, is kept.
            if ( ! Strings.isValid( getName() ) )
            {
                setName( resource.getEnumName() );
            }
        }
        else if ( m_tipCaption != null )
        {
            super.setToolTipText( m_tipCaption );
            if ( ! Strings.isValid( getName() ) )
            {
                setName( m_tipCaption );
            }
        }
    }

    @Override
    public HResource getResource()
    {
        return ( m_resource );
    }

    private String _processResourceToolTip()
    {
        if ( m_resource != null )
        {
            if ( m_cmd != null )
            {
                // A command's own detailed tooltip wins over the action and the resource.
                return ( m_cmd.getDetailedToolTip() );
            }
            else if ( getAction() != null )
            {
                Action action = getAction();

                // Writes into the shared action, overwriting any long description it had with the
                // resource description.
                action.putValue( Action.LONG_DESCRIPTION,
                                 HResourceUtils.getDescription( m_resource ) );

                // The caption becomes the short description only when the action has none, so a
                // caller-set short description survives.
                if ( Strings.isValid( m_tipCaption ) &&
                     action.getValue( Action.SHORT_DESCRIPTION ) == null )
                {
                    action.putValue( Action.SHORT_DESCRIPTION,
                                     m_tipCaption );
                }

                return ( HToolTipUtils.generateDetailedToolTipText( getAction() ) );
            }
            else
            {
                return ( HToolTipUtils.generateDetailedToolTipText( m_tipCaption,
                                                                    m_resource ) );
            }
        }
        else
        {
            if ( getAction() != null )
            {
                Action action = getAction();
                if ( Strings.isValid( m_tipCaption ) &&
                     action.getValue( Action.SHORT_DESCRIPTION ) == null )
                {
                    action.putValue( Action.SHORT_DESCRIPTION,
                                     m_tipCaption );
                }

                return ( HToolTipUtils.generateDetailedToolTipText( getAction() ) );
            }
            else
            {
                return ( m_tipCaption );
            }
        }
    }

    protected void installListeners()
    {
        // Registers with HSTRUtils on every construction path, before any STR listener exists.
        HSTRUtils.registerComponent( this );

        addMouseListener( new MouseAdapter()
        {
            @Override
            public void mousePressed( MouseEvent e )
            {
                if ( m_isShowActionWaitCursor )
                {
                    Cursor cursor = getCursor();
                    // Skipping the save when the wait cursor is already showing keeps a repeated
                    // press from saving the wait cursor as the default.
                    if ( cursor != SwingUtils.WAIT_CURSOR )
                    {
                        m_defaultCursor = cursor;
                        setCursor( SwingUtils.WAIT_CURSOR );
                    }
                }
            }
        } );

        addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                if ( m_isShowActionWaitCursor )
                {
                    // Restoring is queued until the current event has finished dispatching, so the
                    // wait cursor stays visible while the remaining listeners for this click run.
                    SwingUtilities.invokeLater( () ->
                    {
                        setCursor( m_defaultCursor );
                    } );
                }
            }
        } );
    }

    private void _processSTRModified( long currentTimestamp,
                                      long min )
    {
        // Returns early until initSTRComponentListener supplies a runnable.
        if ( m_strRunnable == null )
        {
            return;
        }

        // The comparison is strict: an event exactly min ms after the last one does not fire.
        if ( currentTimestamp - m_lastSTREventTimestamp > min )
        {
            HSTRUtils.processSTREvent( m_strRunnable,
                                       false );
        }

        // The stamp advances even when nothing fired, so a burst of events keeps suppressing the
        // ones close behind it.
        m_lastSTREventTimestamp = currentTimestamp;
    }

    @Override
    public void setName( String name )
    {
        super.setName( name );
    }

    public void setName( String name,
                         boolean isUseNameForStr )
    {
        super.setName( name );
        m_isUseNameForStr = isUseNameForStr;
    }

    public void setUseNameForStr( boolean isUseNameForStr )
    {
        m_isUseNameForStr = isUseNameForStr;
    }

    public boolean isUseNameForStr()
    {
        return ( m_isUseNameForStr );
    }
}
