package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyleRenderer;
import com.yworks.yfiles.graph.styles.LabelStyleRendererBase;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.util.Map;
import java.util.TreeMap;

/**
 * Label style that hands each label to another style chosen by the zoom: the style added with
 * the largest threshold not above the current zoom.
 */
public class LevelOfDetailLabelStyle implements ILabelStyle {

    /** Styles keyed by the lowest zoom they are used at. */
    public static class Styles {
        private final TreeMap<Double, ILabelStyle> m_styles = new TreeMap<>();

        public void add(double zoom, ILabelStyle style) {
            // Adding at a zoom that is already there replaces the earlier style.
            m_styles.put(zoom, style);
        }

        /** The style for the zoom; below every threshold the lowest one. */
        public ILabelStyle get(double zoom) {
            // Example with thresholds 0.5 and 1.0: zoom 0.7 gives the 0.5 style, zoom 0.3 falls
            // back to the 0.5 style, and zoom 2 gives the 1.0 style.
            Map.Entry<Double, ILabelStyle> e = m_styles.floorEntry(zoom);
            if (e == null)
                e = m_styles.firstEntry();
            // With no styles the result is null.
            return e != null ? e.getValue() : null;
        }

        ILabelStyle getMostDetailed() {
            return m_styles.isEmpty() ? null : m_styles.lastEntry().getValue();
        }
    }

    private final Styles m_styles = new Styles();
    private final Renderer m_renderer = new Renderer();

    public Styles getStyles() {
        return m_styles;
    }

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    private final class Renderer extends LabelStyleRendererBase<LevelOfDetailLabelStyle> {
        /** The space of the full label, so the label keeps its place at every zoom. */
        public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
            ILabelStyle s = m_styles.getMostDetailed();
            // With no styles the size is empty.
            return s != null ? s.getRenderer().getPreferredSize(label, s) : SizeD.EMPTY;
        }

        public IVisual createVisual(IRenderContext context) {
            // Without a context, zoom 1 is used.
            ILabelStyle s = m_styles.get(context != null ? context.getZoom() : 1);
            // With no style there is no visual.
            if (s == null)
                return null;
            return s.getRenderer().getVisualCreator(getLabel(), s).createVisual(context);
        }
    }
}
