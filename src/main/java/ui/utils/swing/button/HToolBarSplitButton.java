/*
 * Split-style toolbar button: when built from an Action carrying a LARGE_ICON_KEY icon, it
 * replaces that icon with a copy overlaid with a corner arrow; the other constructors delegate to
 * HToolBarButton unchanged.
 */
package ui.utils.swing.button;

import javax.swing.Action;
import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;

public class HToolBarSplitButton extends HToolBarButton
{
    public HToolBarSplitButton( String tipCaption,
                                HResource resource )
    {
        super( tipCaption,
               resource );
    }

    public HToolBarSplitButton( Action action,
                                HResource resource )
    {
        super( action,
               resource );

        Icon icon = getIcon( action );
        if ( icon != null )
        {
            setIcon( HIcon.createCornerArrowOverlayIcon( icon ) );
        }
    }

    public HToolBarSplitButton( Icon icon,
                                String tipCaption,
                                HResource resource )
    {
        super( icon,
               tipCaption,
               resource );
    }

    static Icon getIcon( Action action )
    {
        Object icon = action.getValue( Action.LARGE_ICON_KEY );

        // Yields null when the value is missing or is not an Icon, in which case the constructor
        // leaves the icon as set.
        return ( ( icon != null ) && ( icon instanceof Icon ) ? ( Icon ) icon : null );
    }
}
