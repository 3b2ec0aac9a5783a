package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.styles.ShapeNodeStyleRenderer;

import java.awt.Paint;

import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Shape renderer that fills a node with no paint of its own in the default node colour.
 */
public class HShapeNodeStyleRenderer extends ShapeNodeStyleRenderer {

    @Override
    public Paint getPaint() {
        Paint p = super.getPaint();
        // The fallback applies only when no paint is set. A paint that is set is kept.
        return p != null ? p : HyFilesUtils.DEFAULT_NODE_COLOR;
    }
}
