/*
 * Polyline edge style, with a smoothing length of 25, whose line and target arrow are coloured per
 * edge from a highlight. The renderer asks HyFilesUtils for the colour of the edge being drawn
 * each time the pen or the arrow is requested.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.PAHighlight;
import ui.utils.yfiles.utils.HyFilesUtils;

public class HEdgeHighlightStyle extends PolylineEdgeStyle {

    public HEdgeHighlightStyle(PAHighlight highlight) {
        super(new EdgeStyleRenderer(highlight));
        setSmoothingLength(25);
    }


    private static class EdgeStyleRenderer extends PolylineEdgeStyleRenderer {

        private final PAHighlight m_highlight;


        EdgeStyleRenderer(PAHighlight highlight) {
            m_highlight = highlight;
        }

        /**
         * The pen comes from HyFilesUtils.getHighlightPen; the target arrow is a default arrow in
         * the same per-edge colour.
         */
        protected Pen getPen() {
            Color c = getHighlightColor();
            return HyFilesUtils.getHighlightPen(c);
        }

        protected IArrow getTargetArrow() {
            Color c = getHighlightColor();
            return new Arrow(ArrowType.DEFAULT, c);
        }


        private Color getHighlightColor() {
            return HyFilesUtils.getHighlightColor(getEdge(), m_highlight);
        }


    }
}
