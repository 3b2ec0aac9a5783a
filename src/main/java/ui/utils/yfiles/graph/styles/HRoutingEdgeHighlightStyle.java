/*
 * Keeps the parent's stub routing but uses a renderer whose pen colour is computed for each edge
 * from the highlight. Since the parent's renderer takes the arrow colour from the pen, the
 * arrowhead follows the highlight colour as well.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.PAHighlight;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Routed edge drawn, when highlighted, in the colour the highlight gives the edge.
 */
public class HRoutingEdgeHighlightStyle extends HRoutingEdgeStyle {

    public HRoutingEdgeHighlightStyle(int sourceStub, int targetStub, Color color, PAHighlight highlight) {
        // The edge is drawn at the selection thickness rather than the one-pixel default of the
        // simpler constructors.
        super(new HighlightRenderer(sourceStub, targetStub, highlight), color, HyFilesUtils.getSelectionThickness());
    }

    private static class HighlightRenderer extends RoutingRenderer {
        private final PAHighlight m_highlight;

        HighlightRenderer(int sourceStub, int targetStub, PAHighlight highlight) {
            super(sourceStub, targetStub);
            m_highlight = highlight;
        }

        @Override
        protected Pen getPen() {
            return HyFilesUtils.getHighlightPen(HyFilesUtils.getHighlightColor(getEdge(), m_highlight));
        }
    }
}
