package ui.dlg.common;

import java.awt.Color;

import ui.utils.swing.SwingUtils;
import ui.views.StaleBanner;

/**
 *
 * HAC GC Implementation of the stale banner
 *
 */
public class HACGCStaleBanner extends StaleBanner
{
    /**
     * backGroundColor is passed twice to setBackground, so the banner gets one flat color.
     */
    public HACGCStaleBanner(boolean canClose, Color backGroundColor)
    {
        // constructor from base class
        super(canClose);

        // customize to specific look and feel
        setBorder(SwingUtils.createEmptyBorder());
        setBackground(backGroundColor, backGroundColor, true);

        // hide the icon for this instantiation
        m_infoIcon.setIcon(null);
    }
}
