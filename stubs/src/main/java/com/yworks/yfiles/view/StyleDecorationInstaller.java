// Stand-in for the outside graph library: base of the installers that mark selected or
// highlighted items by painting them again with another style.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;

/** Stand-in base of the style decoration installers. */
public abstract class StyleDecorationInstaller {
    private StyleDecorationZoomPolicy m_zoomPolicy = StyleDecorationZoomPolicy.MIXED;

    public StyleDecorationZoomPolicy getZoomPolicy() {
        return m_zoomPolicy;
    }

    /**
     * Only stored here; yFiles scales decorations by it.
     */
    public void setZoomPolicy(StyleDecorationZoomPolicy policy) {
        m_zoomPolicy = policy;
    }

    /** What paints the decoration of item, or null for the plain mark. */
    abstract IVisualCreator getVisualCreator(IModelItem item);
}
