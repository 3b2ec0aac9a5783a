/*
 * Draws each node's outline shape with no fill, stroked with a pen built from the colour
 * HyFilesUtils derives for that node from the given highlight. The colour lookup and the pen
 * construction are separate protected methods, so a subclass can change either step without the
 * other.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Color;

import ui.data.PAHighlight;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Node highlight outline in the colour the highlight gives the node.
 */
public class HNodeHighlightStyle extends AbstractNodeStyle {

    private final PAHighlight m_highlight;

    public HNodeHighlightStyle(PAHighlight highlight) {
        m_highlight = highlight;
    }

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        // A null fill means only the outline is drawn.
        return new ShapeVisual(getOutline(node).createPath(new com.yworks.yfiles.geometry.Matrix2D()), getPen(getHighlightColor(node)), null);
    }

    protected Color getHighlightColor(INode node) {
        return HyFilesUtils.getHighlightColor(node, m_highlight);
    }

    protected Pen getPen(Color highlightColor) {
        return HyFilesUtils.getHighlightPen(highlightColor);
    }
}
