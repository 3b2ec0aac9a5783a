package ui.utils.swing.scroll;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;

/**
 * Scroll pane that uses empty borders in place of null borders under the upgraded look and feel.
 * <ul>
 *	<li> fills the two lower corners with panels.
 *  <li> allows scroll pane to enable/disable scrolling when shift-wheel is used.
 */
public class HScrollPane extends JScrollPane {
	
	private HScrollPanePreviewGadget m_previewGadget;
	/**
	 * When false, the next call to getVerticalScrollBar returns null and resets this flag.
	 * Cleared while shift-wheel scrolling is in progress.
	 * @see #processMouseWheelEvent(MouseWheelEvent)
	 */
	private boolean m_enableVerticalScroll = true;
	
	public HScrollPane() {
		super();
		_init();
	}

	public HScrollPane(Component view) {
		super(view);
		_init();
	}

	public HScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		_init();
	}

	public HScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		_init();
	}
	
	/**
	 * Same as super constructor -- convenience method
	 * @param view
	 * @param isHideVerticalScrollBar
	 * @param isHideHorizontalScrollBar
	 */
	public HScrollPane(Component view, boolean isHideVerticalScrollBar, boolean isHideHorizontalScrollBar) {
		this(view, isHideVerticalScrollBar ? JScrollPane.VERTICAL_SCROLLBAR_NEVER:JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, isHideHorizontalScrollBar ? JScrollPane.HORIZONTAL_SCROLLBAR_NEVER : JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	public void scrollComponentToVisible(Component comp) {
		Rectangle rect = comp.getBounds();
		scrollRectToVisible(rect);
	}

	/**
	 * set border -- a null border is replaced by an empty border under the upgraded look and feel
	 * @param border
	 */
	@Override
	public void setBorder(Border border) {
		if (border == null && HSystem.upgradeLookAndFeel()) {
			border = SwingUtils.createEmptyBorder();
		}
		super.setBorder(border);
	}
	
	/**
	 * Sets an empty border.
	 */
	public void setEmptyBorder() {
		setBorder(SwingUtils.createEmptyBorder());
	}

	/**
	 * Sets the viewport background to white.
	 */
	public void setViewportToWhiteBackground() {
		getViewport().setBackground(Color.white);
	}
	
	/**
	 * Overridden so we can disable vertical scroll bars.
	 * @see #processMouseWheelEvent(MouseWheelEvent)
	 */
	@Override
	public JScrollBar getVerticalScrollBar() {
		// JScrollPane's wheel handling reads the vertical bar. Returning null once after a
		// shift-wheel event stops that event from scrolling vertically.
		if (!m_enableVerticalScroll) {
			// only keep disabled for a single call.
			m_enableVerticalScroll = true;
			return null;
		}
		return this.verticalScrollBar;
	}
	
	/**
	 * Overridden so that "shift" mouse wheel turns off the vertical scroll.
	 * @see javax.swing.JScrollPane#processMouseWheelEvent(MouseWheelEvent)
	 */
	@Override
	protected void processMouseWheelEvent(MouseWheelEvent e) {
        // This must be set before super handles the event, because super's getVerticalScrollBar
        // call is the one that reads this flag.
        m_enableVerticalScroll = !e.isShiftDown();
        super.processMouseWheelEvent(e);
    }
	
	/**
	 * set style
	 */
	private void _init() {
		// This goes through the overridden setBorder, so a null border from the utility becomes an
		// empty border under the upgraded look and feel.
		setBorder(HBorderUtils.createScrollPaneBorder());
		
		// Fill the two lower corners with panels.
		JPanel ltCorner = new JPanel();
	    if (!HSystem.upgradeLookAndFeel()) {
	        // Only the old look and feel gets the grey trailing corner. Under the upgraded look
	        // and feel the panel keeps its default background.
	        ltCorner.setBackground(new Color(223, 223, 223));
	    }
		setCorner("LOWER_TRAILING_CORNER", ltCorner);
		JPanel llCorner = new JPanel();
		setCorner("LOWER_LEADING_CORNER", llCorner);
		
		// repaint the scroll pane whenever either scroll bar moves.
		JScrollBar vsb = getVerticalScrollBar();
		JScrollBar hsb = getHorizontalScrollBar();
		if (vsb != null) {
			vsb.addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					repaint();
				}			
			});
		}
		if (hsb != null) {
			hsb.addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					repaint();
				}			
			});
		}
		
	}
	
	@Override
	public void removeNotify() {
		// Called on every removal from the hierarchy. Re-adding the pane does not restore the
		// preview gadget.
		cleanup();
		super.removeNotify();
	}
	
	/**
	 * uninstall all listeners
	 */
	public void cleanup() {
		if (m_previewGadget != null) {
			// give a chance to clean up
			m_previewGadget.uninstallFromScrollPane();
		}
		m_previewGadget = null;
	}

	private boolean m_ignoreBorder = false;
	/**
	 * when true, getBorder returns null -- intention is to leave no border there at all
	 * @param enable
	 */
	public void setIgnoreBorder(boolean enable) {
		m_ignoreBorder = enable;
	}
	public boolean isIgnoreBorder() {return m_ignoreBorder;}
	@Override
	public Border getBorder() {
		// Overrides the border that is set. The stored border stays and comes back when this is
		// disabled.
		return m_ignoreBorder ? null : super.getBorder();
	}
	
	/**
	 * @param bounds
	 * @return true if the bounds fit within the current viewport size.
	 */
	public boolean rectangleFits(Rectangle bounds) {
		Dimension viewport = getViewport().getSize();
		return bounds.width <= viewport.width && bounds.height <= viewport.height;
	}
	
	/**
	 * @return true if one or both of the scroll bars are being shown.
	 */
	public boolean hasScrollBars() {
		// After a shift-wheel event this can return null and reset the flag. In that case only the
		// horizontal bar is checked.
		JScrollBar vsb = getVerticalScrollBar(); 
		JScrollBar hsb = getHorizontalScrollBar();
		return (hsb != null && hsb.isShowing()) || (vsb != null && vsb.isShowing());
	}
	
	/**
	 * scroll to the top of the scrollpane.
	 */
	public void scrollToTop() {
		// Two separate calls are made here. If the first one uses up the one-shot null, the second
		// returns the real bar.
		if (getVerticalScrollBar() != null) {
			getVerticalScrollBar().setValue(0);
		}
	}
	

}
