/*
 * Draws a group node's name as bold centred text above the node's top edge, and keeps that node's
 * layout in sync with its computed bounds. The style makes one visual per node. createVisual first
 * resizes the node through HyFilesUtils.calculateBounds when the canvas is a GraphComponent. Later
 * renders go through updateVisual, which reuses the visual and only refreshes its cached location
 * and size, so the bounds are not recomputed.
 */
package ui.views.systembuilder.addressmap.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import org.apache.commons.lang.StringUtils;

import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.utils.HyFilesUtils;

public class TopLevelGroupNodeStyle extends AbstractNodeStyle {

    private String m_name;
    private boolean m_top;

    public TopLevelGroupNodeStyle(String name, boolean top) {
        m_name = name;
        m_top = top;
    }

    @Override
    protected IVisual createVisual(IRenderContext iRenderContext, INode iNode) {
        TopLevelGroupNodeVisual visual = new TopLevelGroupNodeVisual(m_name, m_top);
        CanvasComponent component = iRenderContext.getCanvasComponent();
        if(component instanceof GraphComponent) {
            IGraph graph = ((GraphComponent) component).getGraph();
            // The computed rectangle is written back as the node's layout before the visual reads
            // it, so the cached location and size below already reflect the resized node.
            RectD rectD = HyFilesUtils.calculateBounds(graph, iNode);
            graph.setNodeLayout(iNode, rectD);
        }
        // Location and size are captured here; updateVisual refreshes them on later layout changes.
        visual.update(iNode.getLayout());
        return visual;
    }

    @Override
    protected IVisual updateVisual(IRenderContext iRenderContext, IVisual iVisual, INode iNode) {
        // The visual is reused with the node's current location and size.
        if (iVisual instanceof TopLevelGroupNodeVisual) {
            ((TopLevelGroupNodeVisual) iVisual).update(iNode.getLayout());
            return iVisual;
        }
        // Reached when the visual passed in is not one this style created, so a fresh one is built
        // and the node's bounds are recomputed again.
        return createVisual(iRenderContext, iNode);
    }

    protected static class TopLevelGroupNodeVisual implements IVisual {

        /**
         * Location and size stay null until update runs; paint relies on createVisual or
         * updateVisual having called it first.
         */
        private SizeD m_size;
        private PointD m_location;
        private String m_name;
        private boolean m_top;
        private final static Color TEXT_COLOR = Color.decode("#333333");
        private final static Font TEXT_FONT = new Font(Font.DIALOG, Font.BOLD, 36);
        private final static FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics();

        public TopLevelGroupNodeVisual(String name, boolean top) {
            m_name = name;
            m_top = top;
        }

        void update(IRectangle layout) {
            m_location = layout.getTopLeft();
            m_size = layout.toSizeD();
        }

        @Override
        public void paint(IRenderContext iRenderContext, Graphics2D graphics) {
            // Works on a copy so the translate, font and colour changes never reach the caller's
            // Graphics2D; the finally block releases the copy even if drawing throws.
            Graphics2D gfx = (Graphics2D) graphics.create();
            try {
                gfx.translate(m_location.getX(), m_location.getY());
                if (!StringUtils.isEmpty(m_name)) {
                    // Centres the text horizontally and clamps at 0. Example: width 500 and text
                    // width 200 give x = 150, while text wider than the node gives a negative
                    // value and the text starts at the left edge.
                    float x = (float) Math.max(0, (m_size.width - Strings.getConservativeStringWidth(m_name, TEXT_FM)) / 2.0);
                    gfx.setFont(TEXT_FONT);
                    gfx.setColor(TEXT_COLOR);
                    // Negative baselines place the text above the node's top edge: 100 units up
                    // for a top-level group, 40 otherwise.
                    if(m_top)
                        gfx.drawString(m_name, x, -100);
                    else
                        gfx.drawString(m_name, x, -40);
                }
            }
            finally {
                gfx.dispose();
            }

        }
    }
}
