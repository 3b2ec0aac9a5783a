// Stand-in for the outside graph library: a group node showing a table of rows and columns.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.ITable;
import com.yworks.yfiles.graph.Table;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

/** Stand-in TableNodeStyle: background first, then the stripes. */
public class TableNodeStyle extends AbstractNodeStyle {
    private final ITable m_table;
    private INodeStyle m_background = VoidNodeStyle.INSTANCE;

    public TableNodeStyle(ITable table) {
        m_table = table;
    }

    public ITable getTable() {
        return m_table;
    }

    public INodeStyle getBackgroundStyle() {
        return m_background;
    }

    public void setBackgroundStyle(INodeStyle style) {
        m_background = style;
    }

    protected IVisual createVisual(IRenderContext context, INode node) {
        IVisual bg = m_background.getRenderer().getVisualCreator(node, m_background).createVisual(context);
        RectD r = node.getLayout().toRectD();
        return (ctx, g) -> {
            if (bg != null)
                bg.paint(ctx, g);
            // Stripes are painted only when the table is this stub's own Table class; any other
            // ITable shows just the background.
            if (m_table instanceof Table)
                ((Table) m_table).paintStripes(g, r, ctx);
        };
    }
}
