/*
 * Panel with a clickable arrow and an upper-case title above a content component that is shown or
 * hidden on click. The constructor only stores the title and resource. A subclass must call init,
 * which builds the header and gets the content from the createContent hook, before any expand,
 * collapse or rollover call, because those use the labels and content that init creates. The
 * visibility of the content is the only record of the collapsed state, and each change fires an
 * EXPANDED_PROP property change so listeners can react.
 */
package ui.frank.report.helper.container;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class FrankCollapsiblePanel extends HPanel implements FrankTitledComponent
{
    /**
     * Property name fired with the old and new expanded values, for example false then true when a
     * collapsed panel opens.
     */
    public static final String EXPANDED_PROP = "expandedState";

    private final HResource m_resource;
    private String m_title;
    private HLabel m_titleLabel;
    private HLabel m_expanderLabel;
    private JComponent m_content;
    private boolean m_rollover;

    public FrankCollapsiblePanel( String title , HResource resource )
    {
        super( new BorderLayout() );
        m_title = title;
        m_resource = resource;
    }

    protected final void init()
    {
        // The border comes from the look and feel and is left unset when that key has no value.
        Border border = UIManager.getBorder( "HCollapsiblePanel.border" );
        if( border != null )
        {
            setBorder( border );
        }

        JPanel top = new JPanel();
        top.setLayout( new FlowLayout( FlowLayout.LEADING , 0 , 0 ) );

        m_expanderLabel = createExpander();
        top.add( m_expanderLabel );

        m_titleLabel = createTitle();
        top.add( m_titleLabel );

        add( top , BorderLayout.NORTH );

        m_content = createContent();
        // The border of whatever createContent returns is replaced by this vertical padding.
        m_content.setBorder( SwingUtils.createEmptyBorder( 7 , 0 , 7 , 0 ) );

        add( m_content );
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
    }

    /**
     * Override to supply the panel body; the default is an empty JPanel.
     */
    protected JComponent createContent()
    {
        return new JPanel();
    }

    @Override
    public String getTitle()
    {
        return m_title;
    }

    //Allows the title to be dynamic.
    //When called it should also be followed by rebuilding the owning container.
    @Override
    public void setTitle( String title )
    {
        // The header label keeps the text it got in init, so a new title shows only once the
        // header is created again.
        m_title = title;
    }

    public void rebuild()
    {
    }

    private HLabel createTitle()
    {
        // The title is upper-cased once here, so it must be non-null when init runs.
        HLabel label = new HLabel( m_title.toUpperCase() );
        label.setRecordable( true );
        label.setFont( label.getFont().deriveFont( Font.BOLD ) );
        Border emptyBorder = SwingUtils.createEmptyBorder( 8 , 3 , 2 , 8 );
        label.setBorder( emptyBorder );
        // Each header label gets its own listener, so a click on either the arrow or the title
        // toggles the panel.
        label.addMouseListener( createMouseListener() );
        return label;
    }

    private HLabel createExpander()
    {
        HLabel expander = new HLabel( getExpandedIcon() );
        expander.setRecordable( true );
        expander.setBorder( SwingUtils.createEmptyBorder( 8 , 0 , 2 , 2 ) );
        expander.addMouseListener( createMouseListener() );
        return expander;
    }

    private MouseAdapter createMouseListener()
    {
        return new MouseAdapter()
        {
            @Override
            public void mouseReleased( MouseEvent e )
            {
                updateExpand();
            }

            @Override
            public void mouseEntered( MouseEvent e )
            {
                updateRollover( true );
            }

            @Override
            public void mouseExited( MouseEvent e )
            {
                updateRollover( false );
            }
        };
    }

    /**
     * Swaps the cursor and picks the rollover or normal arrow for the current state; the rollover
     * icons equal the normal ones unless a subclass overrides them.
     */
    private void updateRollover( boolean rollover )
    {
        m_rollover = rollover;
        Cursor cursor = rollover ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor();
        setCursor( cursor );
        Color fg = Color.black;
        m_titleLabel.setForeground( fg );
        updateExpander( !isCollapsed() );
        repaint();
    }

    protected void updateExpand()
    {
        // Toggles the state: hidden content is shown and visible content is hidden.
        updateExpand( !m_content.isVisible() );
    }

    private void updateExpand( boolean expand )
    {
        m_content.setVisible( expand );
        updateExpander( expand );
        // The old and new values always differ, so listeners get the event on every call, even
        // when the state did not change.
        firePropertyChange( EXPANDED_PROP , !expand , expand );
    }

    private void updateExpander( boolean expanded )
    {
        Icon icon = expanded
                ? (m_rollover ? getRolloverExpandedIcon() : getExpandedIcon())
                : (m_rollover ? getRolloverCollapsedIcon() : getCollapsedIcon());
        m_expanderLabel.setIcon( icon );
        m_expanderLabel.invalidate();
    }

    public boolean isCollapsed()
    {
        return !m_content.isVisible();
    }

    public void collapse()
    {
        setCollapsed( true );
    }

    public void expand()
    {
        setCollapsed( false );
    }

    /**
     * true hides the content and false shows it, taking the same path as a click.
     */
    public void setCollapsed( boolean collapsed )
    {
        updateExpand( !collapsed );
    }

    public Icon getExpandedIcon()
    {
        return HIcon.FRANK_ARROW_EXPANDED.get8Icon();
    }

    public Icon getCollapsedIcon()
    {
        return HIcon.FRANK_ARROW_COLLAPSED.get8Icon();
    }

    public Icon getRolloverExpandedIcon()
    {
        return getExpandedIcon();
    }

    public Icon getRolloverCollapsedIcon()
    {
        return getCollapsedIcon();
    }
}
