package ui.utils.swing.panel;

import com.jidesoft.dialog.BannerPanel;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;

/**
 * A JIDE banner panel that carries an HResource and takes its component name from that resource.
 */
public class HBannerPanel extends BannerPanel implements iResourceComponent
{
    private HResource  m_resource;

    /**
     * Create a banner panel.
     *
     * @param resource the component resource.
     */
    public HBannerPanel( HResource resource )
    {
        super();
        setResource( resource );
    }

    /**
     * {@inheritDoc}
     */
    public HBannerPanel( String title, HResource resource )
    {
        super( title );
        setResource( resource );
    }

    /**
     * {@inheritDoc}
     */
    public HBannerPanel( String title, String subtitle, HResource resource )
    {
        super( title, subtitle );
        setResource( resource );
    }

    /**
     * {@inheritDoc}
     */
    public HBannerPanel( String title, String subtitle, ImageIcon titleIcon, HResource resource )
    {
        super( title, subtitle, titleIcon );
        setResource( resource );
    }

    /**
     * {@inheritDoc}
     */
    public HBannerPanel( String title, String subtitle, JComponent iconComponent, HResource resource )
    {
        super( title, subtitle, iconComponent );
        setResource( resource );
    }


    /**
     * Set the resource for this component.
     *
     * @param resource the resource.
     */
    public void setResource( HResource resource )
    {
        m_resource = resource;

        // An existing valid name is kept. The resource's enum name is applied only when no name is
        // set, so calling setName before setResource wins, and a null resource leaves the name
        // unchanged.
        if ( m_resource != null && !Strings.isValid( getName() ) )
        {
            setName( m_resource.getEnumName() );
        }
    }

    /**
     * Return the resource associated with this component.
     *
     * @return the resource or null if there isn't one.
     */
    @Override
    public HResource getResource()
    {
        return m_resource;
    }
}
