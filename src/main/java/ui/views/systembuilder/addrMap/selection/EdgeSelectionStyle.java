/*
 * Renders selected edges as polylines, using a renderer whose getPen gives the edge-selection
 * color at a width of 2 scaled by SwingUtils.
 */
package ui.views.systembuilder.addrMap.selection;

import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import ui.utils.swing.SwingUtils;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * A style used to render selected edges.
 */
public class EdgeSelectionStyle extends PolylineEdgeStyle {
    public EdgeSelectionStyle() {
        super(new EdgeStyleRenderer());
    }

    private static class EdgeStyleRenderer extends PolylineEdgeStyleRenderer {
        /**
         * A new Pen is built on every call, so scaleSize is applied each time the renderer asks.
         */
        protected Pen getPen() {
            return new Pen(GraphColor.EDGE_SELECTION_COLOR, SwingUtils.scaleSize(2.0f));
        }
    }
}
