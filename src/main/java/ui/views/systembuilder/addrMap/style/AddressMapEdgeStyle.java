/*
 * Draws address-map edges as polylines in a color chosen for each style instance.
 */
package ui.views.systembuilder.addrMap.style;

import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

public class AddressMapEdgeStyle extends PolylineEdgeStyle {
    /**
     * The constructor passes the color to a private renderer, which keeps it for getPen.
     */
    public AddressMapEdgeStyle(Color color) {
        super(new EdgeStyleRenderer(color));
    }

    private static class EdgeStyleRenderer extends PolylineEdgeStyleRenderer {
        private Color m_color;

        public EdgeStyleRenderer(Color color) {
            m_color = color;
        }

        /**
         * Only the stored color goes into the Pen, so no width is given here.
         */
        protected Pen getPen() {
            return new Pen(m_color);
        }
    }
}
