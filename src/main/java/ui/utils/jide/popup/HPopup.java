/*
 * Wraps a JIDE popup that shows a content component under a title bar near an owner component, and
 * opens it on a mouse release over the owner when that listener is installed. Most settings are
 * held in fields and applied only when a show method runs, because _showPopup builds a new
 * HJidePopup each time and copies those fields and the stored PopupMenuListeners onto it. The show
 * variants compute a start point and clamp it against the multi-monitor screen size. _showPopup
 * then adds a fixed offset, packs the popup and clamps again against the usable area of the
 * nearest screen. Closing saves location and size into an owner that implements PopupPreference
 * and hides the popup, and an auto-hide hide also detaches the owner and window listeners.
 */
package ui.utils.jide.popup;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.PopupMenuListener;

import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;

public class HPopup {
	/**
	 * Offset added to the requested point in _showPopup; show() and close() subtract it, so the
	 * popup corner lands on the intended point and saved locations match the values passed in.
	 */
	public static final int ADJWIDTH = 10;
	public static final int ADJHEIGHT = 10;

	private Component m_owner;
	private Component m_content;

	/**
	 * Null until the first show, and replaced by a fresh instance on every show, so state set
	 * directly on it does not carry over to the next one.
	 */
	public HJidePopup m_jidePopup;
	private MouseListener m_mouseListener;
	private String m_title;
	/**
	 * Holds PopupMenuListeners between shows; _showPopup adds all of them to each new JIDE popup.
	 */
	private EventListenerList listenerList = new EventListenerList();

	protected JComponent m_rightDecoration;
	private JComponent m_leftDecoration;

	/**
	 * Non-null once a listener has been created for the owner window, which stops a second
	 * registration.
	 */
	private WindowFocusListener m_windowFocustListener;

	private boolean m_isMovable = true;
	private boolean m_isFocusable = true;
	private boolean m_isTransient = true;

	private Component m_defaultFocusComponent;

	/**
	 * Both default to 0 and are passed to the JIDE popup as they are; setting either one turns
	 * auto pack off until setAutoPack turns it back on.
	 */
	private int m_preferredWidth;
	private int m_preferredHeight;

	private boolean m_isAutoPack = true;

	private boolean m_isAddPinToggleButton;

	public HPopup(HPopupContent content, Component owner) {
		this(content.getTitle(), owner, content.getComponent());
	}

	public HPopup(String title, Component owner) {
		this(title, owner, null);
	}

	public HPopup(String title, Component owner, Component content) {
		this(title, owner, content, false, true);
	}

	public HPopup(String title, Component owner, Component content,
			boolean addPinToggleButton) {
		this(title, owner, content, addPinToggleButton, true);
	}

	/**
	 * When isAddMouseListener is true the owner must be non-null, since the listener is attached
	 * right away; cleanup removes it again.
	 */
	public HPopup(String title, Component owner, Component content,
			boolean isAddPinToggleButton, boolean isAddMouseListener) {
		m_title = title;
		m_owner = owner;
		m_content = content;

		m_isAddPinToggleButton = isAddPinToggleButton;

		if (isAddMouseListener) {
			m_mouseListener = new HToolTipMouseAdapter();
			m_owner.addMouseListener(m_mouseListener);
		}
	}

	public void setRightDecoration(JComponent rightDecoration) {
		m_rightDecoration = rightDecoration;
	}

	public void setLeftDecoration(JComponent leftDecoration) {
		m_leftDecoration = leftDecoration;
	}

	public void setContent(Component content) {
		m_content = content;
	}

	public Component getContent() {
		return m_content;
	}

	public void setPreferredWidth(int width) {
		m_preferredWidth = width;
		m_isAutoPack = false;
	}

	public int getPreferredWidth() {
		return m_preferredWidth;
	}

	public void setPreferredHeight(int height) {
		m_preferredHeight = height;
		m_isAutoPack = false;
	}

	/**
	 * Detaches the owner's mouse listener so releases over the owner stop opening the popup; the
	 * auto-hide path of the JIDE popup also calls this.
	 */
	public void cleanup() {
		if (m_mouseListener != null) {
			m_owner.removeMouseListener(m_mouseListener);
		}
	}

	/**
	 * Applies at once to a popup that is already shown, and is kept for later shows.
	 */
	public void setTransient(boolean isTransient) {
		m_isTransient = isTransient;
		if (m_jidePopup != null) {
			m_jidePopup.setTransient(m_isTransient);
		}
	}

	/**
	 * Opens the popup at the screen point of each mouse release over the owner.
	 */
	private class HToolTipMouseAdapter extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			show(e.getXOnScreen(), e.getYOnScreen());
		}
	}

	/**
	 * An owner that implements this receives the popup's last location and size from close().
	 */
	public interface PopupPreference {
		void setPopupLocation(Point point);

		void setPopupDimension(Dimension dimension);
	};

	public interface HPopupContent {
		String getTitle();

		Component getComponent();
	};

	/**
	 * Takes effect only at the next show, because the live popup is not updated here.
	 */
	public void addPopupMenuListener(PopupMenuListener listener) {
		listenerList.add(PopupMenuListener.class, listener);
	}

	/**
	 * Removes from both the stored list and the live popup, so the listener stops at once and is
	 * not added on later shows.
	 */
	public void removePopupMenuListener(PopupMenuListener listener) {
		listenerList.remove(PopupMenuListener.class, listener);
		if (m_jidePopup != null) {
			m_jidePopup.removePopupMenuListener(listener);
		}
	}

	/**
	 * Returns without storing anything until a popup with a title component exists; before the
	 * first show, show(x, y, newTitle) sets the title instead.
	 */
	public void setTitle(String title) {
		if (m_jidePopup == null || m_jidePopup.getTitleComponent() == null) {
			return;
		}
		m_jidePopup.getTitleComponent().setTitle(title);
		m_title = title;
	}

	private void _showPopup(int x, int y) {
		m_jidePopup = createJidePopup();
		m_jidePopup.setTransient(m_isTransient);
		m_jidePopup.setPopupBorder(getPopupBorder());

		m_jidePopup.setAutoPack(m_isAutoPack);
		m_jidePopup.setPreferredHeight(m_preferredHeight);
		m_jidePopup.setPreferredWidth(m_preferredWidth);

		for (PopupMenuListener l : listenerList
				.getListeners(PopupMenuListener.class)) {
			m_jidePopup.addPopupMenuListener(l);
		}

		// Focusability is pushed only when true; with false the JIDE popup keeps its own default.
		if (m_isFocusable) {
			m_jidePopup.setFocusable(m_isFocusable);
		}

		if (m_defaultFocusComponent != null) {
			m_jidePopup.setDefaultFocusComponent(m_defaultFocusComponent);
		}

		HPopupTitle titleComponent = m_isAddPinToggleButton ? createPopupTitleWithPinToggleButton()
				: createPopupTitle();
		m_jidePopup.setTitleComponent(titleComponent);

		// Decorations and the close button become excluded components of the JIDE popup, so
		// clicking them is not taken as a click outside that hides it.
		if (m_leftDecoration != null) {
			m_jidePopup.addExcludedComponent(m_leftDecoration);
		}
		if (m_rightDecoration != null) {
			m_jidePopup.addExcludedComponent(m_rightDecoration);
		}

		if (titleComponent.getCloseButton() != null) {
			m_jidePopup.addExcludedComponent(titleComponent.getCloseButton());
		}

		// The content sits in a transparent BorderLayout panel so it fills the popup and the popup
		// background shows through.
		JPanel content = new JPanel(new BorderLayout());
		content.setOpaque(false);
		content.add(m_content, BorderLayout.CENTER);
		m_jidePopup.add(content);

		// Packing comes before the size is read below, so the screen clamp uses the packed
		// preferred size.
		m_jidePopup.packPopup();

		_addWindowLostFocusAdapter();

		// Adds back the offset that show() subtracts, so a show() call puts the corner at the
		// owner's bottom center.
		x += ADJWIDTH;
		y += ADJHEIGHT;

		Dimension dim = m_jidePopup.getPreferredSize();

		Rectangle bounds = new Rectangle(new Point(x, y), dim);
		// The nearest screen is chosen from the popup's full rectangle, so the clamp uses that
		// monitor's usable area rather than the whole desktop.
		GraphicsDevice screen = SwingUtils.getNearestScreen(bounds);
		Rectangle usableBounds = SwingUtils.getUsableBounds(screen);

		int deltaX = 0;
		int deltaY = 0;

		int endBoundsX = x + dim.width;
		int endBoundsY = y + dim.height;

		int maxScreenX = usableBounds.x + usableBounds.width;
		int maxScreenY = usableBounds.y + usableBounds.height;

		// Only right and bottom overflow are corrected. Example: x 1670 becomes 1680; with a popup
		// 260 wide the right end is 1940, and on a usable area ending at 1920 deltaX is 20, so the
		// popup appears at 1660.
		if (maxScreenX < endBoundsX) {
			deltaX = endBoundsX - maxScreenX;
		}

		if (maxScreenY < endBoundsY) {
			deltaY = endBoundsY - maxScreenY;
		}

		m_jidePopup.showPopup(x - deltaX, y - deltaY, m_owner);
		m_jidePopup.setMovable(m_isMovable);
		m_jidePopup.setAttachable(false);
	}

	public boolean isVisible() {
		return getJidePopup() != null && getJidePopup().isPopupVisible();
	}

	protected Border getPopupBorder() {
		return SwingUtils.createMatteBorder(1, 1, 1, 1,
				HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER);
	}

	/**
	 * The title bar's close button calls close(), which saves preferences and then hides.
	 */
	protected HPopupTitle createPopupTitle() {
		HPopupTitle popupTitle = new HPopupTitle(m_title, m_rightDecoration,
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						close();
					}
				});
		return popupTitle;
	}

	/**
	 * The title's pin hook is forwarded to this class's processPinToggleButtonSelectionEvent so
	 * subclasses can react; the close button still calls close().
	 */
	protected HPopupTitle createPopupTitleWithPinToggleButton() {
		ActionListener pinActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		};
		HPopupTitle popupTitle = new HPopupTitle(m_title, m_rightDecoration,
				true, pinActionListener) {
			@Override
			protected void processPinToggleButtonSelectionEvent(MouseEvent e) {
				HPopup.this.processPinToggleButtonSelectionEvent(e);
			}

		};
		return popupTitle;
	}

	/**
	 * The override refuses to hide while auto-hide is off. close() turns auto-hide on first so its
	 * hide goes through, and only then are the window focus listener and owner mouse listener
	 * removed.
	 */
	protected HJidePopup createJidePopup() {
		return new HJidePopup() {
			@Override
			public void hidePopupImmediately(boolean cancelled) {
				if (!HPopup.this.m_jidePopup.isAutoHide()) {
					return;
				}
				HPopup.this._removeWindowLostFocusAdapter();
				HPopup.this.cleanup();
				super.hidePopupImmediately(cancelled);
			}
		};
	}

	public HJidePopup getJidePopup() {
		return m_jidePopup;
	}

	public void setMovable(boolean isMovable) {
		m_isMovable = isMovable;
	}

	public void setAutoPack(boolean isAutoPack) {
		m_isAutoPack = isAutoPack;
	}

	/**
	 * Example: an owner at (100, 200) sized 80 x 30 gives x = 100 + 40 - 10 = 130 and y = 200 + 30
	 * - 10 = 220; after _showPopup adds the offsets the corner is at (140, 230), the owner's
	 * bottom center.
	 */
	public void show() {
		Point loc = m_owner.getLocationOnScreen();
		int x = loc.x + m_owner.getWidth() / 2 - ADJWIDTH;
		int y = loc.y + m_owner.getHeight() - ADJHEIGHT;
		show(x, y);
	}

	public void show(int x, int y, String newTitle) {
		m_title = newTitle;
		show(x, y);
	}

	/**
	 * Clamps before the JIDE popup exists, so it estimates the size from the content's preferred
	 * size plus fixed insets, the offset and platform padding (none on Linux, 30 x 60 elsewhere).
	 */
	public void show(int x, int y) {
		Point loc = new Point(x, y);

		Dimension scrnsize = SwingUtils.getMultiMonitorMaxScreenSize();
		int scrnWidth = SwingUtils.getMultiMonitorTotalScreenWidth();
		Dimension popupDim = new Dimension(0, 0);
		if (m_content != null) {
			popupDim = m_content.getPreferredSize();
		}

		Dimension paddingDim = HSystem.isLinux() ? new Dimension(0, 0)
				: new Dimension(30, 60);

		Insets insets = new Insets(3, 5, 3, 5);

		// Example on a desktop 1920 wide, off Linux: x = 1800 with content 200 wide gives 1800 +
		// 200 + 10 + 10 + 30 = 2050, so x drops by 130 to 1670; it is never set below 0.
		if (x + popupDim.width + ADJWIDTH + insets.left + insets.right
				+ paddingDim.width > scrnWidth) {
			x -= x + popupDim.width + ADJWIDTH + insets.left + insets.right
					+ paddingDim.width - scrnWidth;
			x = Math.max(0, x);
		}

		// A right decoration moves the point left, by its full width on Linux and by half of it
		// elsewhere; the width is cast to int before dividing, so a width of 41 gives 20.
		if (m_rightDecoration != null) {
			if (HSystem.isLinux()) {
				x = Math.max(
						0,
						x
								- (int) m_rightDecoration.getPreferredSize()
										.getWidth());
			} else {
				Rectangle screenBounds = SwingUtils.getScreenBoundsForPoint(loc);
				// On a monitor with negative x coordinates the shifted value may go below 0, so no
				// zero floor applies there; on other monitors it is floored at 0.
				if (screenBounds.getX() < 0) {
					x = Math.min(
							x,
							x
									- (int) m_rightDecoration
											.getPreferredSize().getWidth() / 2);
				} else {
					x = Math.max(
							0,
							x
									- (int) m_rightDecoration
											.getPreferredSize().getWidth() / 2);
				}
			}
		}

		// Vertical overflow is measured against the largest single screen height rather than a
		// total, and is floored at 0 in the same way.
		if (y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom
				+ paddingDim.height > scrnsize.height) {
			y -= y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom
					+ paddingDim.height - scrnsize.height;
			y = Math.max(0, y);
		}

		_showPopup(x, y);
	}

	/**
	 * Aligns the popup's right edge near the owner's right edge, just below the owner. It then
	 * runs the same clamps as show(x, y), but with 30 x 60 padding on every platform and no case
	 * for negative screen coordinates.
	 */
	public void showForGear() {
		Dimension scrnsize = SwingUtils.getMultiMonitorMaxScreenSize();
		int scrnWidth = SwingUtils.getMultiMonitorTotalScreenWidth();
		Dimension popupDim = new Dimension(0, 0);
		if (m_content != null) {
			popupDim = m_content.getPreferredSize();
		}

		Dimension paddingDim = new Dimension(30, 60);

		Insets insets = new Insets(3, 5, 3, 5);

		Point loc = m_owner.getLocationOnScreen();

		// Example: an owner at x = 500 that is 24 wide, with content 200 wide, gives x = 500 + 24
		// - 200 - 9 = 315; _showPopup later adds 10.
		int x = loc.x + m_owner.getWidth() - popupDim.width - 9;
		int y = loc.y + m_owner.getHeight() - 6;

		if (x + popupDim.width + ADJWIDTH + insets.left + insets.right
				+ paddingDim.width > scrnWidth) {
			x -= x + popupDim.width + ADJWIDTH + insets.left + insets.right
					+ paddingDim.width - scrnWidth;
			x = Math.max(0, x);
		}

		if (m_rightDecoration != null) {
			x = HSystem.isLinux() ? Math.max(
					0,
					x
							- (int) m_rightDecoration.getPreferredSize()
									.getWidth()) : Math.max(
					0,
					x - (int) m_rightDecoration.getPreferredSize().getWidth()
							/ 2);
		}

		if (y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom
				+ paddingDim.height > scrnsize.height) {
			y -= y + popupDim.height + ADJHEIGHT + insets.top + insets.bottom
					+ paddingDim.height - scrnsize.height;
			y = Math.max(0, y);
		}

		_showPopup(x, y);
	}

	/**
	 * Before the first show, the look-and-feel popup color is returned in place of the popup's own
	 * background.
	 */
	public Color getBackground() {
		return m_jidePopup != null ? m_jidePopup.getBackground() : HColorUtils
				.getPopupBackgroundColor();
	}

	private void _addWindowLostFocusAdapter() {
		Window toplevel = m_owner != null ? SwingUtilities
				.windowForComponent(m_owner) : null;
		// Returns early when the owner has no window or a listener has already been created.
		if (toplevel == null || m_windowFocustListener != null) {
			return;
		}

		// The listener is registered once per owner window; focus changes are not acted upon.
		toplevel.addWindowFocusListener(m_windowFocustListener = new WindowFocusListener() {
			public void windowLostFocus(WindowEvent e) {
			}

			public void windowGainedFocus(WindowEvent e) {
			}
		});
	}

	/**
	 * Removes only from the owner's current window, and returns quietly if the owner has none.
	 */
	private void _removeWindowLostFocusAdapter() {
		if (m_windowFocustListener == null) {
			return;
		}
		Window toplevel = m_owner != null ? SwingUtilities
				.windowForComponent(m_owner) : null;
		if (toplevel == null) {
			return;
		}
		toplevel.removeWindowFocusListener(m_windowFocustListener);
	}

	public void hide() {
		hidePopup();
	}

	/**
	 * Does nothing before the first show.
	 */
	public void hidePopup() {
		if (m_jidePopup == null) {
			return;
		}

		m_jidePopup.grabFocus();
		m_jidePopup.hidePopup();
	}

	/**
	 * Hook for subclasses, called with the pin button's mouse event after its selection has been
	 * flipped; empty here.
	 */
	protected void processPinToggleButtonSelectionEvent(MouseEvent e) {
	}

	public HToggleButton getPinToggleButton() {
		return m_jidePopup.getTitleComponent().getPinToggleButton();
	}

	/**
	 * Subtracts the offset from the popup's screen location so the saved point matches what a
	 * later show(x, y) expects. It then turns auto-hide on so the hidePopupImmediately override
	 * lets the hide through.
	 */
	public void close() {
		if ((m_owner instanceof PopupPreference) && m_jidePopup != null) {
			Point point = m_jidePopup.getLocationOnScreen();
			point.translate(-ADJWIDTH, -ADJHEIGHT);
			((PopupPreference) m_owner).setPopupLocation(point);
			((PopupPreference) m_owner).setPopupDimension(m_jidePopup
					.getSize());
		}
		getJidePopup().setAutoHide(true);
		hidePopup();
	}

	public void setFocusable(boolean isFocusable) {
		m_isFocusable = isFocusable;
	}

	public void setDefaultFocusComponent(Component defaultFocusComponent) {
		m_defaultFocusComponent = defaultFocusComponent;
	}

	/**
	 * Treats the text as HTML already and skips the scroll pane; getTextComponent(text) below does
	 * the opposite, converting trimmed plain text and scrolling.
	 */
	public static Component getTextComponentNoScroll(String text) {
		return getTextComponent(text, true, false);
	}

	public static Component getTextComponent(String text) {
		return getTextComponent(text, false, true);
	}

	public static Component getTextComponent(String text, boolean isHtml,
			boolean scroll) {
		return getTextComponent(text, isHtml, scroll, null);
	}

	/**
	 * Builds a transparent multiline text panel with a 5-pixel empty border, optionally inside a
	 * transparent scroll pane with a height cap.
	 */
	public static Component getTextComponent(String text, boolean isHtml,
			boolean scroll, HyperlinkListener hyperlinkListener) {
		if (!isHtml) {
			text = HtmlUtils.convertToHTML(text.trim());
		}

		HMultilinePanel textArea = new HMultilinePanel(text, scroll);
		textArea.setOpaque(false);
		textArea.setFocusable(true);

		if (hyperlinkListener != null) {
			textArea.addHyperLinkListener(hyperlinkListener);
		}

		// Width is clamped between scaled 100 and scaled 300: at scale 1 a natural width of 450
		// becomes 300 and one of 60 becomes 100, and the height is then computed for that width.
		int prefWidth = Math.min(
				SwingUtils.scaleSize(300.0F),
				Math.max(textArea.getPreferredSize().width,
						SwingUtils.scaleSize(100.0F)));
		int prefHeight = textArea.getPreferredHeightForWidth(prefWidth);
		textArea.setSize(new Dimension(prefWidth, prefHeight));

		textArea.setText(text);

		JPanel content = new JPanel(new BorderLayout());
		content.setOpaque(false);
		content.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
		content.add(textArea, BorderLayout.CENTER);

		if (scroll) {
			JideScrollPane scrollPane = new JideScrollPane(content,
					JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.getViewport().setOpaque(false);
			scrollPane.setOpaque(false);
			scrollPane.setBorder(SwingUtils.createEmptyBorder());
			// Only a scroll pane taller than scaled 250 is cut to that height, keeping its
			// preferred width; shorter ones keep their natural size.
			final double height = scrollPane.getPreferredSize().getHeight();
			int maxHeight = SwingUtils.scaleSize(250.0F);
			if (height > maxHeight) {
				scrollPane.setPreferredSize(new Dimension(scrollPane
						.getPreferredSize().width, maxHeight));
			}
			return scrollPane;
		} else {
			return content;
		}
	}

	/**
	 * False when the title has no pin button.
	 */
	public boolean isPinToggleButtonSelected() {
		return m_jidePopup.getTitleComponent().getPinToggleButton() != null
				&& m_jidePopup.getTitleComponent().getPinToggleButton()
						.isSelected();
	}
}
