/*
 * Polyline edge style, with a smoothing length of 25, that draws each edge and its target arrow in
 * the colour a selection object assigns to it. When that object gives no colour for an edge, the
 * common selection colour from HyFilesUtils is used.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphColorSelection;

public class HEdgeSelectionStyle extends PolylineEdgeStyle {

    public HEdgeSelectionStyle(HGraphColorSelection colorSelection) {
        super(new EdgeStyleRenderer(colorSelection));
        setSmoothingLength(25);
    }


    private static class EdgeStyleRenderer extends PolylineEdgeStyleRenderer {

        private final HGraphColorSelection m_colorSelection;


        EdgeStyleRenderer(HGraphColorSelection colorSelection) {
            m_colorSelection = colorSelection;
        }

        /**
         * Built with the highlight pen helper as well, so selected edges share its line settings
         * and differ only in colour.
         */
        protected Pen getPen() {
            Color c = getSelectionColor();
            return HyFilesUtils.getHighlightPen(c);
        }

        protected IArrow getTargetArrow() {
            Color c = getSelectionColor();
            return new Arrow(ArrowType.DEFAULT, c);
        }

        /**
         * The colour of the edge being drawn comes from the selection object; for an edge it
         * returns null for, the common selection colour from HyFilesUtils is used instead.
         */
        private Color getSelectionColor() {
            Color c = m_colorSelection.getColor(getEdge());
            if (c == null)
                c = HyFilesUtils.getSelectionColor();
            return c;
        }


    }
}
