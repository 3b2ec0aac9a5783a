/*
 * JXButton subclass with resource-based tooltips and names and STR recording. Every constructor
 * ends in init, which applies the resource (tooltip and default name) and then registers the
 * button with HSTRUtils. initSTRComponentListener adds action (1500 ms), mouse (100 ms) and key
 * (100 ms) listeners that pass through _processSTRModified, which fires the STR runnable only when
 * the event is far enough past the last stamp. doClick stamps first so programmatic clicks are not
 * recorded, and getRobotCommand comments out the command when recording is turned off.
 */
package ui.utils.swing.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

import org.jdesktop.swingx.JXButton;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HTimeUtils;

public class HXButton extends JXButton implements iResourceComponent, iSTRComponent
{
    private HResource m_resource;

    //  The Runnable to use to trigger STR events.
    public Runnable m_strRunnable;

    //  The latest timestamp from an STR event associated with this component.
    private long m_lastSTREventTimestamp;

    //  Whether the robot command for this button is emitted as active; if
    //  false it is emitted commented out.  Defaults to true and can be
    //  altered by calling setRecordable(false).
    private boolean m_isRecordable = true;

    //  The last ActionEvent generated from this button being clicked.
    private ActionEvent m_lastActionEvent;

    public HXButton( HResource resource )
    {
        init( resource );
    }

    public HXButton( String text,
                     HResource resource )
    {
        super( text );
        init( resource );
    }

    public HXButton( Action action,
                     HResource resource )
    {
        super( action );
        init( resource );
    }

    public HXButton( Icon icon,
                     HResource resource )
    {
        super( icon );
        init( resource );
    }

    public HXButton( String text,
                     Icon icon,
                     HResource resource )
    {
        super( text,
               icon );
        init( resource );
    }

    private void init( HResource resource )
    {
        setResource( resource );
        installListeners();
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
    public void setToolTipText( String tip )
    {
        // Precedence: the action's long description, then the tip passed in, then the resource
        // description when the tip is null. The button text is always passed for post-processing.
        if ( getAction() != null &&
             getAction().getValue( "LongDescription" ) != null )
        {
            tip = HToolTipUtils.generateDetailedToolTipText( getAction() );
        }
        else if ( tip == null && m_resource != null )
        {
            tip = m_resource.getDescription();
        }

        super.setToolTipText( HToolTipUtils.processToolTipText( tip,
                                                                getText(),
                                                                m_resource ) );
    }

    public void setResource( HResource resource )
    {
        m_resource = resource;

        // A null resource leaves the tooltip and name untouched. A name is set only when none is
        // valid yet, so an earlier name is kept.
        if ( m_resource != null )
        {
            super.setToolTipText( _processToolTipText() );
            if ( ! Strings.isValid( getName() ) )
            {
                setName( resource.getEnumName() );
            }
        }
    }

    @Override
    public HResource getResource()
    {
        return ( m_resource );
    }

    private String _processToolTipText()
    {
        if ( m_resource != null )
        {
            // Uses the current text, so constructors that pass text to super get it into the
            // tooltip because init runs afterwards.
            return ( HToolTipUtils.generateDetailedToolTipText( getText(),
                                                                m_resource ) );
        }
        else
        {
            return ( null );
        }
    }

    public void processMousePressedEvent( MouseEvent e )
    {
        //  By default, there is no special processing when the mouse button is
        //  pressed over this button.
    }

    @Override
    public void doClick()
    {
        // Stamping first puts the click's own action event within the 1500 ms window, so a
        // programmatic click triggers no STR event.
        m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    public void doClick( boolean isRecordActionEvent )
    {
        // When recording is wanted the stamp is left alone, so the resulting action can fire STR
        // if more than 1500 ms have passed.
        if ( ! isRecordActionEvent )
        {
            m_lastSTREventTimestamp = HTimeUtils.now();
        }
        super.doClick();
    }

    @Override
    public void initSTRComponentListener( Runnable r )
    {
        m_strRunnable = r;

        final ActionListener strActionListener = new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // The long window absorbs the action that follows a mouse or key press. For
                // example, a press stamped at 5000 and an action at 5200 differ by 200 ms, under
                // 1500, so only the press fires.
                _processSTRModified( e.getWhen(),
                                     1500 );
            }
        };
        addActionListener( strActionListener );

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
                if ( ( SwingUtils.isEnterKeyEvent( e ) ) ||
                     ( ( e.isAltDown() ) &&
                       ( e.getKeyCode() == getMnemonic() ) ) )
                {
                    //  The action fired by this key falls within the action
                    //  listener's 1500 ms window, so it produces no second STR event.
                    _processSTRModified( e.getWhen(),
                                         100 );
                }
            }
        } );
    }

    public void setRecordable( boolean isRecordable )
    {
        m_isRecordable = isRecordable;
    }

    @Override
    public String getRobotCommand()
    {
        String cmd = HRobotUtils.generateSelectButtonCommand( this );

        // When recording is off, the generated command is returned prefixed with " // ", so it
        // appears commented out in the script.
        return ( m_isRecordable ? cmd : " // " + cmd );
    }

    private void installListeners()
    {
        HSTRUtils.registerComponent( this );
    }

    private void _processSTRModified( long currentTimestamp,
                                      long min )
    {
        // The listeners that call this are added only by initSTRComponentListener, after
        // m_strRunnable is assigned. The comparison is strict, and the stamp below advances even
        // when nothing fires.
        if ( currentTimestamp - m_lastSTREventTimestamp > min )
        {
            HSTRUtils.processSTREvent( m_strRunnable,
                                       false );
        }

        m_lastSTREventTimestamp = currentTimestamp;
    }
}
