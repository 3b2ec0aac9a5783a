package ui.views.systembuilder.addressmap.style;

import java.awt.Color;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style of the group of a slave segment on the address map: as the other groups, in the colours
 * of slave segments.
 */
public class HSlaveGroupNodeStyle extends AddressMapGroupNodeStyle {

    public HSlaveGroupNodeStyle(String name) {
        super(name);
    }

    /**
     * Only border and fill change; the title keeps the base style's text colour.
     */
    @Override
    protected Color getBorderColor() {
        return GraphColor.UNASSIGNED_SLAVE_SEGMENT_BORDER_COLOR;
    }

    @Override
    protected Color getFillColor() {
        return GraphColor.UNASSIGNED_SLAVE_SEGMENT_COLOR;
    }
}
