package ui.utils;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.systembuilder.addrpath.graph.AddrPathGraphIconUtils;
import ui.views.systembuilder.addrpath.model.AddrPathGraphIconType;

/**
 * HLegendBar is toolbar that is used to present legends of different colors in
 * a horizontal bar. To create the color legend, simple pass in the label and
 * the {@code Color} object associated with the label.
 */
public class HLegendBar extends HToolBar
{
    public HLegendBar(String name, ActionListener listener, BaseTab tab)
    {
        super(name, listener, tab);
    }

    /**
     * Left and right padding are DPI-scaled. Top and bottom (5 and 3) are not, so vertical spacing
     * stays fixed.
     */
    public static HLabel createLegendLabel(String name, Color color)
    {
        HLabel label = new HLabel(name, HIcon.createLegendIcon(color), SwingConstants.LEADING);
        label.setBorder(BorderFactory.createEmptyBorder(5, SwingUtils.scaleSize(7.0F), 3, SwingUtils.scaleSize(10.0F)));
        return label;
    }
    
    /**
     * Uses the same padding as createLegendLabel, so mixed legends line up.
     */
    public static HLabel createLegendWithGraphIcon (AddrPathGraphIconType type)
    {
        HLabel label = new HLabel(type.getName(), AddrPathGraphIconUtils.createIcon(type), SwingConstants.LEADING);
        label.setBorder(BorderFactory.createEmptyBorder(5, SwingUtils.scaleSize(7.0F), 3, SwingUtils.scaleSize(10.0F)));
        return label;
    }
}
