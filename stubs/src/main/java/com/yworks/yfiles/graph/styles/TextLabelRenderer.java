// Stand-in for the outside graph library: paints label text (plain or HTML) in the label's box.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Renderer shared by the text label styles; the style supplies font, colors and alignment. */
class TextLabelRenderer<S extends ILabelStyle> extends LabelStyleRendererBase<S> {
    interface Look {
        Font getFont();

        Paint getTextPaint();

        Paint getBackgroundPaint();

        InsetsD getInsets();

        int getHorizontalAlignment();

        /**
         * The renderer never calls isHtml; JLabel itself shows text that starts with <html> as
         * HTML, whatever this returns.
         */
        boolean isHtml();
    }

    private JLabel component(Look look, String text) {
        JLabel l = new JLabel(text == null ? "" : text);
        l.setFont(look.getFont());
        // A text paint that is not a Color is dropped, and the label keeps its default foreground.
        if (look.getTextPaint() instanceof Color)
            l.setForeground((Color) look.getTextPaint());
        l.setHorizontalAlignment(look.getHorizontalAlignment());
        l.setVerticalAlignment(SwingConstants.CENTER);
        return l;
    }

    public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
        Look look = (Look) style;
        Dimension d = component(look, label.getText()).getPreferredSize();
        InsetsD i = look.getInsets();
        return new SizeD(d.width + i.getLeft() + i.getRight(), d.height + i.getTop() + i.getBottom());
    }

    public IVisual createVisual(IRenderContext context) {
        Look look = (Look) getStyle();
        RectD r = getLayout();
        JLabel c = component(look, getLabel().getText());
        InsetsD i = look.getInsets();
        return (ctx, g) -> {
            if (look.getBackgroundPaint() != null) {
                g.setPaint(look.getBackgroundPaint());
                g.fill(r.toRectangle2D());
            }
            int w = (int) Math.ceil(r.width - i.getLeft() - i.getRight()), h = (int) Math.ceil(r.height - i.getTop() - i.getBottom());
            if (w <= 0 || h <= 0)
                return;
            c.setBounds(0, 0, w, h);
            java.awt.Graphics2D cg = (java.awt.Graphics2D) g.create();
            try {
                cg.translate(r.x + i.getLeft(), r.y + i.getTop());
                c.paint(cg);
            } finally {
                cg.dispose();
            }
        };
    }
}
