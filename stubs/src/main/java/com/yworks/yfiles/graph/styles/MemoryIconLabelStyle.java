// Stand-in for the outside graph library: a label drawn as an image held in memory.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Image;

/** Stand-in MemoryIconLabelStyle: the icon fills the label's box. */
public class MemoryIconLabelStyle implements ILabelStyle {
    private Image m_icon;
    private ILabelModelParameter m_iconPlacement;

    private final ILabelStyleRenderer m_renderer = new LabelStyleRendererBase<MemoryIconLabelStyle>() {
        public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
            Image i = ((MemoryIconLabelStyle) style).m_icon;
            return i == null ? new SizeD(0, 0) : new SizeD(i.getWidth(null), i.getHeight(null));
        }

        public IVisual createVisual(IRenderContext context) {
            Image icon = m_icon;
            // The icon placement parameter is stored but never read here, so the icon is always
            // stretched over the whole label layout, whereas the library positions the icon with
            // that parameter.
            RectD r = getLayout();
            return (ctx, g) -> {
                if (icon != null)
                    g.drawImage(icon, (int) r.x, (int) r.y, (int) r.width, (int) r.height, null);
            };
        }
    };

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    public Image getIcon() {
        return m_icon;
    }

    public void setIcon(Image icon) {
        m_icon = icon;
    }

    public ILabelModelParameter getIconPlacement() {
        return m_iconPlacement;
    }

    public void setIconPlacement(ILabelModelParameter placement) {
        m_iconPlacement = placement;
    }
}
