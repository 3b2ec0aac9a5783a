/*
 * Holds one paint and one pen, changeable through setters, and draws each node using this style as
 * its outline path, filled and stroked with them. The defaults are the default group colour and a
 * black pen; HGroupNodeStyle reuses both getters for its rounded shape.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Paint;

import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Group node drawn as a filled rectangle with a border.
 */
public class HSimpleGroupNodeStyle extends AbstractNodeStyle {

    private Paint m_paint = HyFilesUtils.DEFAULT_GROUP_NODE_COLOR;
    private Pen m_pen = Pen.getBlack();

    public Paint getPaint() {
        return m_paint;
    }

    public void setPaint(Paint paint) {
        m_paint = paint;
    }

    public Pen getPen() {
        return m_pen;
    }

    public void setPen(Pen pen) {
        m_pen = pen;
    }

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        // The fields are read each time a visual is created, so a setter call affects only visuals
        // created after it.
        return new ShapeVisual(getOutline(node).createPath(new com.yworks.yfiles.geometry.Matrix2D()), m_pen, m_paint);
    }
}
