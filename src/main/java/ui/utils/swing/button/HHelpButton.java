/*
 * A help-icon popup button that never takes keyboard focus. One constructor builds the popup from
 * a title and message, passing the resource twice. The other uses prepared popup content with the
 * flat icon.
 */
package ui.utils.swing.button;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.button.HJideButtonPopup;
import ui.utils.jide.popup.HPopup;

public class HHelpButton
    extends HJideButtonPopup
{
    public HHelpButton(String popupTitle, String popupMsg, HResource resource) {
        super(HIcon.HELP_FLAT, popupTitle, resource, popupMsg, resource);
        setFocusable(false);
    }

    public HHelpButton(HResource resource, HPopup.HPopupContent popupContent) {
        super(getIcon(false), resource, (HResource) null, popupContent);
        setFocusable(false);
    }

    private static HIcon getIcon(boolean mini) {
        return mini ? HIcon.HELP_MINI : HIcon.HELP_FLAT;
    }
}
