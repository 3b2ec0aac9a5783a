/*
 * A hyperlink button that opens a popup each time it is clicked. Each click builds a new HPopup
 * around the same content, makes it focusable with focus on that content, and shows it at the
 * center of the button on screen.
 */
package ui.utils.jide.hyperlink;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;

public class HHyperLinkPopup extends HHyperLinkButton{
    public HHyperLinkPopup(String caption, HResource resource, final HPopup.HPopupContent popupContent) {
        super(caption, resource);
        setHorizontalAlignment(SwingConstants.LEFT);
        setBorder(SwingUtils.createEmptyBorder());
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HPopup popup = new HPopup(popupContent, HHyperLinkPopup.this);
                popup.setFocusable(true); // so that it can get focus.
                popup.setDefaultFocusComponent(popup.getContent());
                Object source = e.getSource();
                // The listener is added only to this button, so the event source is always this
                // instance.
                Point location = ((HHyperLinkPopup) source).getLocationOnScreen();
                // The x and y values are the button's top-left corner on screen plus half its
                // size; at (100, 200) with size 80 by 20, the popup opens at (140, 210).
                int x = location.x + ((HHyperLinkPopup) source).getWidth()/2;
                int y = location.y + ((HHyperLinkPopup) source).getHeight()/2;
                popup.show(x, y);
                popup.cleanup();
            }
        });
    }
}
