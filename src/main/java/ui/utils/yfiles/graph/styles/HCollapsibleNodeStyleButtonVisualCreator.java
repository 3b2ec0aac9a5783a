/*
 * Draws the expand and collapse button of collapsible group nodes as a minus sign, or a plus sign
 * when collapsed, with an optional oval outline. createVisual builds a ButtonVisual from the
 * creator's expanded state and size. updateVisual copies both onto an existing ButtonVisual before
 * the base class handles it. ButtonVisual paints from (0, 0) in its own coordinates and restores
 * the paint and stroke of the Graphics2D when done.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleButtonVisualCreator;
import com.yworks.yfiles.view.Colors;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

import ui.utils.swing.SwingUtils;

public class HCollapsibleNodeStyleButtonVisualCreator extends CollapsibleNodeStyleButtonVisualCreator {

    /**
     * Whether the oval outline is painted; the one-argument constructor turns it on.
     */
    private boolean m_drawBorder;

    HCollapsibleNodeStyleButtonVisualCreator(SizeD buttonSize) {
        this(buttonSize, true);
    }

    HCollapsibleNodeStyleButtonVisualCreator(SizeD buttonSize, boolean drawBorder)
    {
        super(buttonSize, true);
        m_drawBorder = drawBorder;
    }

    @Override
    public IVisual createVisual(IRenderContext context)
    {
        HCollapsibleNodeStyleButtonVisualCreator.ButtonVisual buttonVisual = new HCollapsibleNodeStyleButtonVisualCreator.ButtonVisual(this.isExpanded(), m_drawBorder);
        buttonVisual.setButtonSize(this.getButtonSize());
        // New visuals get a scaled margin of 4 in place of the default 2; the inset keeps its
        // default of 2.
        buttonVisual.setMargin(SwingUtils.scaleSize(4.0F));
        return buttonVisual;
    }

    @Override
    public IVisual updateVisual(IRenderContext context, IVisual group)
    {
        // Only this class's visuals are refreshed here; any other visual goes to the base
        // unchanged, and the base result is returned in both cases.
        if (group instanceof HCollapsibleNodeStyleButtonVisualCreator.ButtonVisual) {
            HCollapsibleNodeStyleButtonVisualCreator.ButtonVisual buttonVisual = (HCollapsibleNodeStyleButtonVisualCreator.ButtonVisual)group;
            buttonVisual.setExpanded(this.isExpanded());
            buttonVisual.setButtonSize(this.getButtonSize());
        }

        return super.updateVisual(context, group);
    }

    private static class ButtonVisual implements IVisual {
        private boolean m_expanded;
        private SizeD m_buttonSize;
        private boolean m_drawBorder;

        private int m_margin = SwingUtils.scaleSize(2.0F);
        private int m_inset = SwingUtils.scaleSize(2.0F);

        public ButtonVisual(boolean expanded, boolean drawBorder) {
            m_expanded = expanded;
            m_drawBorder = drawBorder;
        }

        public void setExpanded(boolean expanded) {
            m_expanded = expanded;
        }


        public void setButtonSize(SizeD buttonSize) {
            m_buttonSize = buttonSize;
        }


        public SizeD getButtonSize() {
            return m_buttonSize;
        }


        public void setMargin(int margin) {
            m_margin = margin;
        }


        public int getMargin() {
            return m_margin;
        }


        public int getInset() {
            return m_inset;
        }

        public void setInset(int inset) {
            m_inset = inset;
        }

        @Override
        public void paint(IRenderContext context, Graphics2D g) {
            Paint oldPaint = g.getPaint();
            Stroke oldStroke = g.getStroke();

            try {
                int x = 0;
                int y = 0;
                // Button size is cut to whole pixels before the drawing arithmetic.
                int width = (int)(double)this.getButtonSize().getWidth();
                int height = (int)(double)this.getButtonSize().getHeight();
                int margin = this.getMargin();
                int gap = this.getInset();
                int doubleMargin = 2 * margin;
                if (m_drawBorder) {
                    g.setPaint(Colors.BLACK);
                    // The oval is inset by the margin on each side, so a 24-pixel button with
                    // margin 4 gets an oval at (4, 4) sized 16 by 16.
                    g.drawOval(x + margin, y + margin, width - doubleMargin, height - doubleMargin);
                }

                // horizontal bar ("minus"); the vertical bar turns it into a "plus" when collapsed
                g.setPaint(Color.BLACK);
                // The bar is as thick as the inset and spans the width less margin and inset on
                // both sides. For 24 pixels, margin 4 and inset 2 it is drawn at (6, 11), 12 wide
                // and 2 high.
                g.fillRect(x + margin + gap, (int)((double)y + (double)height * 0.5 - 1.0), width - 2 * (margin + gap), gap);
                if (!this.m_expanded) {
                    // The mirrored vertical bar, at (11, 6), 2 wide and 12 high in the same
                    // example, is added only when collapsed.
                    g.fillRect((int)((double)x + (double)width * 0.5 - 1.0), y + margin + gap, gap, height - 2 * (margin + gap));
                }
            } finally {
                // Restored in finally, so a failed paint cannot leave its colour or stroke on the
                // shared graphics.
                g.setPaint(oldPaint);
                g.setStroke(oldStroke);
            }

        }
    }
}
