package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.apache.batik.gvt.GraphicsNode;

import ui.icon.HIcon;
import ui.utils.svg.SVGUtils;
import ui.utils.yfiles.data.GraphSelectable;
import ui.utils.yfiles.data.HYImageNode;

/**
 * Node style drawing the SVG image of the node's icon, scaled into the node's layout. The icon
 * comes from the node's tag (an {@link HYImageNode} or a {@link GraphSelectable}).
 */
public class HSVGNodeStyle extends AbstractNodeStyle {
    /** Loaded drawings by icon; a failed load is kept as null so it is not tried again. */
    private static final Map<HIcon, GraphicsNode> ms_cache = new EnumMap<>(HIcon.class);

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        // A null painter, from no icon or a failed load, is passed on as it is.
        return new HVectorVisual(getPainter(getIcon(node)), node.getLayout());
    }

    private static HIcon getIcon(INode node) {
        Object tag = node.getTag();
        // Tags of any other type give no icon.
        if (tag instanceof HYImageNode)
            return ((HYImageNode) tag).getIcon();
        if (tag instanceof GraphSelectable)
            return ((GraphSelectable) tag).getImageIcon();
        return null;
    }

    /**
     * Synchronized because the cache is static and shared by every instance, and EnumMap does not
     * lock on its own.
     */
    private static synchronized GraphicsNode getPainter(HIcon icon) {
        if (icon == null)
            return null;
        // containsKey is used instead of get, so a stored null counts as already tried.
        if (!ms_cache.containsKey(icon)) {
            GraphicsNode painter = null;
            try {
                painter = SVGUtils.load(icon);
            } catch (IOException e) {
                // left null: the visual paints the error marker
            }
            ms_cache.put(icon, painter);
        }
        return ms_cache.get(icon);
    }
}
