package ui.utils.swing.scroll;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Stores scroll location as a percentage of the original component size,
 * and can re-set the scroll bars as such when the scrollpane has been resized.
 */
public class ScrollKeeper {

	private JScrollPane m_scrollPane;
	private Component m_scrollableComp;
	private Rectangle m_currViewportRect;
	private double m_top, m_bottom, m_left, m_right;
	private boolean m_verticalOnly;
	private Dimension m_currScrollableCompSize;
	
    public ScrollKeeper(Component comp, JScrollPane pane, boolean verticalOnly) {
        m_scrollableComp = comp;
        m_scrollPane = pane;
        m_verticalOnly = verticalOnly;
    }
    
    public void saveScroll() {
        m_currViewportRect = m_scrollPane.getViewport().getViewRect();
        m_currScrollableCompSize = m_scrollableComp.getPreferredSize();
        JViewport viewport = m_scrollPane.getViewport();
        Dimension viewPortSize = viewport.getSize();
        // Fractions are only recorded when the content is taller than the viewport. Otherwise the
        // older fractions stay.
        if (m_currScrollableCompSize.height-viewPortSize.height > 0) {
            // These are fractions of the preferred size. For example, a view from y 200 to 400 in
            // 1000 pixels gives top 0.2 and bottom 0.4.
            m_top = m_currViewportRect.getMinY() /m_currScrollableCompSize.getHeight();
            m_bottom = m_currViewportRect.getMaxY()/m_currScrollableCompSize.getHeight();
            m_left = m_currViewportRect.getMinX() /m_currScrollableCompSize.getWidth();
            m_right = m_currViewportRect.getMaxX()/m_currScrollableCompSize.getWidth();
        }
    }
    
    public void setToBottom() {
        // Both fractions set to 1.0 make restoreScroll anchor the bottom. The bar is set to its
        // maximum, which it clamps to the end.
        m_top = m_bottom = 1.0;
        JScrollBar vsb = m_scrollPane.getVerticalScrollBar();
        vsb.setValue(vsb.getMaximum());
    }

    public void restoreScroll(boolean useSavedSize) {
        // restoreScroll does nothing until saveScroll has been called at least once.
        if (m_currViewportRect == null) {
            return;
        }
        // Resetting to 0 first lets scrollRectToVisible move from the origin toward the target
        // rectangle.
        m_scrollPane.getVerticalScrollBar().setValue(0);
        m_scrollPane.getHorizontalScrollBar().setValue(0);
        JViewport viewport = m_scrollPane.getViewport();
        Dimension viewPortSize = viewport.getSize();
        Dimension textAreaSize = (useSavedSize ? m_currScrollableCompSize : m_scrollableComp.getPreferredSize());
        if (textAreaSize.height-viewPortSize.height > 0) {
            int newLeft = m_currViewportRect.x;
            int newRight = m_currViewportRect.x+m_currViewportRect.width;
            int newTop;
            int newBot;
            
            // When the content has grown and the view was not at the bottom, the same pixel
            // position is kept.
            if (m_currViewportRect.getMaxY() < m_currScrollableCompSize.getHeight() && textAreaSize.getHeight() > m_currScrollableCompSize.getHeight()) {
                // content has grown and the view was not at the bottom: keep the old position
                newTop = m_currViewportRect.y;
                newBot = m_currViewportRect.y+m_currViewportRect.height;
            } else if ( (1-m_bottom) < m_top) {
                // anchor the bottom
                newBot = (int) (m_bottom*textAreaSize.height);
                newTop  = newBot-viewPortSize.height;
            } else {
                // anchor the top
                newTop = (int) (m_top*textAreaSize.height);
                newBot = newTop+viewPortSize.height;
            }
            // In vertical-only mode the saved x range is kept unchanged.
            if (!m_verticalOnly) {
                if (m_left < (1-m_right)) {
                    // anchor left
                    newLeft = (int) (m_left*textAreaSize.width);
                    newRight = newLeft+viewPortSize.width;
                } else {
                    // anchor right
                    newRight = (int) (m_right*textAreaSize.width);
                    newLeft = newRight-viewPortSize.width;
                }
            }
            Rectangle newRect = new Rectangle(newLeft, newTop, newRight-newLeft, newBot-newTop);
            viewport.scrollRectToVisible(newRect);
        }
    }
}
