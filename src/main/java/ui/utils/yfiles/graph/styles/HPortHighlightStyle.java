/*
 * Draws a highlighted port as a filled dot. It reuses the dot bounds and dot shape of
 * HPortSelectionStyle, so highlight and selection dots cover the same area. Only the colour
 * differs: it comes from HyFilesUtils, for the port and the highlight given.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.IPortStyleRenderer;
import com.yworks.yfiles.graph.styles.PortStyleRendererBase;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import ui.data.PAHighlight;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Port highlight: a dot in the colour the highlight gives the port.
 */
public class HPortHighlightStyle implements IPortStyle {

    private final Renderer m_renderer = new Renderer();
    private final PAHighlight m_highlight;

    public HPortHighlightStyle(PAHighlight highlight) {
        m_highlight = highlight;
    }

    public IPortStyleRenderer getRenderer() {
        return m_renderer;
    }

    private final class Renderer extends PortStyleRendererBase<HPortHighlightStyle> {
        @Override
        protected RectD getItemBounds() {
            // Without a port there are no bounds; otherwise the bounds are the square the dot is
            // drawn in.
            return getPort() != null ? HPortSelectionStyle.getDotBounds(getPort().getLocation()) : null;
        }

        public IVisual createVisual(IRenderContext context) {
            return HPortSelectionStyle.createDot(getPort().getLocation(),
                    HyFilesUtils.getHighlightColor(getPort(), m_highlight));
        }
    }
}
