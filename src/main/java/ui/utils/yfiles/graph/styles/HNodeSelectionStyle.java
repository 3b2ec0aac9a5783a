package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Color;

import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphColorSelection;

/**
 * Node selection outline. Either each node takes its colour from a colour selection (falling back
 * to the common selection colour), or all nodes share one fixed pen.
 */
public class HNodeSelectionStyle extends AbstractNodeStyle {

    private final HGraphColorSelection m_colorSelection;
    private final Pen m_pen;

    public HNodeSelectionStyle(HGraphColorSelection colorSelection) {
        m_colorSelection = colorSelection;
        // A null pen makes getPen choose a colour for each node.
        m_pen = null;
    }

    /** Fixed look; the colour is the one the pen already carries. */
    public HNodeSelectionStyle(Color color, Pen pen) {
        m_colorSelection = null;
        // A pen that is given is used as it is and the colour is ignored. Without a pen, the
        // highlight pen of the colour is used.
        m_pen = pen != null ? pen : HyFilesUtils.getHighlightPen(color);
    }

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        return new ShapeVisual(getOutline(node).createPath(new com.yworks.yfiles.geometry.Matrix2D()), getPen(node), null);
    }

    private Pen getPen(INode node) {
        // A fixed pen always wins over the colour selection.
        if (m_pen != null)
            return m_pen;
        // With no colour selection, or no colour for this node, the common selection colour is
        // used.
        Color c = m_colorSelection != null ? m_colorSelection.getColor(node) : null;
        return HyFilesUtils.getHighlightPen(c != null ? c : HyFilesUtils.getSelectionColor());
    }
}
