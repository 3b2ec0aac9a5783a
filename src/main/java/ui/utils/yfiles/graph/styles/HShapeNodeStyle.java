package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.styles.ShapeNodeStyle;

/**
 * Shape node style painted by an {@link HShapeNodeStyleRenderer}.
 */
public class HShapeNodeStyle extends ShapeNodeStyle {

    public HShapeNodeStyle() {
        // The default renderer fills a node that has no paint in the default node colour.
        this(new HShapeNodeStyleRenderer());
    }

    public HShapeNodeStyle(HShapeNodeStyleRenderer renderer) {
        super(renderer);
    }
}
