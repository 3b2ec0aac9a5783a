package ui.utils.swing.world;

import java.awt.Dimension;

import javax.swing.JScrollBar;

import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.button.HJideButton;

/**
 * Button shown in corner of viewport geometry if the world view is shown and wants this button displayed
 */
public class HCornerWorldViewButton extends HJideButton {

    public HCornerWorldViewButton() {
        // The tooltip text and the resource key are passed to the superclass here, so the local
        // tip string below is never read.
        super(HIcon.WORLD_VIEW_EXPAND.get9Icon(), "Show World View", RDIResource.HCornerWorldViewButton_SHOW_WORLD_VIEW);
        setFocusPainted(false);
        setBorderPainted(false);
        // Not focusable, so clicking the corner button does not take keyboard focus from the view
        // it sits on.
        setFocusable(false);
        // Square button sized to match a scroll bar's width
        int widthAndHeight = new JScrollBar().getPreferredSize().width;
        this.setPreferredSize(new Dimension(widthAndHeight, widthAndHeight));
        String tip = "Show World View";
    }

}
