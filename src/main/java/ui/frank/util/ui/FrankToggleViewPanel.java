package ui.frank.util.ui;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJideButtonUI;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.ColorUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;

/**
 * A panel which displays a docking container's toggle view button.
 * 
 */
public class FrankToggleViewPanel extends JPanel {

	private final HToggleViewButton m_toggleViewButton;
	private final boolean m_left;

	/**
	 * Create a panel which displays a toggle view button.
	 * @param name Name of toggle view button.
	 * @param action Action associated with the toggle view button.
	 * @param left Left or right side.
	 * @param resource HResource.
	 */
	public FrankToggleViewPanel(String name, Action action, boolean left, HResource resource) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		m_left = left;

		// Preserve a visible "separation" at the top, matching the
		// docking container's border.
		int top = 1;
		// Falls back to a one pixel top gap when the look and feel defines no docking container
		// border.
		Border border = UIManager.getBorder("HDockingContainer.border");
		if(border != null) {
			top = border.getBorderInsets(this).top;
		}
		setBorder(SwingUtils.createEmptyBorder(top, 0, 0, 0));
		setOpaque(true);
		setBackground(UIManager.getColor("HDockingContainer.background"));

		m_toggleViewButton = createToggleViewButton(name, action, resource);
		add(m_toggleViewButton);
		
		// Default to not visible.
		setVisible(false);
	}

	/**
	 * Create toggle view button.
	 * @param name Name of toggle view button.
	 * @param action Action associated with the toggle view button.
	 * @param resource HResource.
	 * @return The toggle view button.
	 */
	private HToggleViewButton createToggleViewButton(String name, Action action, HResource resource) {
		HToggleViewButton button = new HToggleViewButton(action, resource);
		// Null or invalid names leave the text supplied by the action.
		if(Strings.isValid(name)) {
			button.setText(name);
		}
		return button;
	}
	
	/**
	 * @return The button.
	 */
	public HToggleViewButton getButton() {
		return m_toggleViewButton;
	}
	
	/**
	 * The HJideButton which is used for the toggle view button for 
	 * HDockingContainer.
	 */
	private class HToggleViewButton extends HJideButton {

		/**
		 * Constructor.
		 */
		private HToggleViewButton(Action action, HResource resource) {
			super(action, resource);

			setBorder(SwingUtils.createEmptyBorder());
			setBackground(HColorUtils.getTaskBackgroundColor());
			setFocusable(false);
			setButtonOrientation();
			// Fixed left-to-right so the rotation and side-specific offsets in paintText don't
			// flip under right-to-left locales.
			setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			setFont(HLookAndFeelUtils.deriveDefaultFont(11f));
		}

		/**
		 * Set the button's orientation.
		 */
		private void setButtonOrientation() {
			setOrientation(JideButton.VERTICAL);
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#updateUI()
		 */
		@Override
		public void updateUI() {
			// Replaces the look and feel's delegate on every look and feel change, so the
			// side-specific painting survives a theme switch; m_left is already set because the
			// panel constructor assigns it before creating the button.
			setUI(HToggleViewButtonUI.createUI(this, m_left));
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#getInsets()
		 */
		@Override
		public Insets getInsets() {
			// Horizontal 7 and vertical 35 are swapped-looking for a vertical button on purpose:
			// the label is drawn rotated, so 35 pads along the text run and 7 across it, before
			// scaling for display density.
			return SwingUtils.scaleSize(new Insets(7, 35, 7, 35));
		}
	}

	/**
	 * HToggleViewButton's UI delegate. Mostly extends the
	 * BasicJideButtonUI but has some customization.<br>
	 * <br>
	 * The UI delegate paints the button's rounded background and
	 * its rotated text.
	 */
	private static class HToggleViewButtonUI extends BasicJideButtonUI {

		private final boolean m_left;
		
		private Color m_pressedColor;
		private Color m_rolloverColor;
		private Color m_defaultColor;

		/**
		 * Create UI delegate.
		 * @param c Component to create UI for.
		 * @param left Left or right edge toggle view button.
		 * @return Created ComponentUI.
		 */
		public static ComponentUI createUI(JComponent c, boolean left) {
			return new HToggleViewButtonUI(left);
		}

		/**
		 * Constructor.
		 * @param left Left or right edge toggle view button.
		 */
		private HToggleViewButtonUI(boolean left) {
			// Colours are read once here; a new delegate from updateUI picks up changed UI
			// defaults.
			m_left = left;
			installDefaults();
		}

		/**
		 * Install defaults.
		 */
		private void installDefaults() {
			m_pressedColor = UIDefaultsLookup.getColor("HToggleViewButton.selectedBackground");
			m_rolloverColor = UIDefaultsLookup.getColor("HToggleViewButton.rolloverBackground");
			m_defaultColor = UIDefaultsLookup.getColor("HToggleViewButton.background");
		}

		/**
		 * Paint the button's background.
		 */
		protected void paintBackground(Graphics g, AbstractButton b) {

			Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());

			// Based on the button's state, determine the
			// button's color.
			int state = JideSwingUtilities.getButtonState(b);
			Color color = m_defaultColor;
			switch(state) {

			// States 1 and 3 share the pressed colour; a missing UI default falls back to a colour
			// derived from the default background.
			case 1:
			case 3:
				if(m_pressedColor == null) {
					color = ColorUtils.getDerivedColor(m_defaultColor, 0.6f);
				} else {
					color = m_pressedColor;
				}
				break;

			case 2:
				if(m_rolloverColor == null) {
					color = ColorUtils.getDerivedColor(m_defaultColor, 0.6f);
				} else {
					color = m_rolloverColor;
				}
				break;

			// State 5 only changes colour when a default background exists, otherwise color stays
			// null and nothing is filled or outlined.
			case 5: {
				if (m_defaultColor != null) {
					color = ColorUtils.toGrayscale(ColorUtils.getDerivedColor(m_defaultColor, 0.6f));
				}
				break;
			}

			default:
				break;
			} // end switch

			Graphics2D g2 = (Graphics2D) g;
			Object aaHints = JideSwingUtilities.setupShapeAntialiasing(g);
			int arc = 3;
			// Width and height are reduced by one so the one pixel outline stays inside the
			// component bounds.
			Shape shape = createShape(0, 0, rect.width - 1, rect.height - 1, arc);
			if (color != null) {
				JideSwingUtilities.fillGradient(g2, shape, color, color, false);
			}

			// The outline uses the fill colour, so the edge only smooths the rounded corners
			// rather than showing a contrasting border.
			Color borderColor = color;

			if (borderColor != null) {
				g2.setStroke(new BasicStroke(1f));
				g2.setPaint(borderColor);
				g2.draw(shape);
			}

			JideSwingUtilities.restoreShapeAntialiasing(g, aaHints);
		}

		/**
		 * Create the button's shape, rounded on the side facing
		 * away from the edge.
		 * @param x
		 * @param y
		 * @param w 
		 * @param h 
		 * @param arc
		 * @return The shape.
		 */
		private Shape createShape(int x, int y, int w, int h, int arc) {
			GeneralPath path = new GeneralPath();
			// Left-side buttons keep square corners on the left edge and round the right side;
			// right-side buttons do the reverse, so the flat side always meets the window edge.
			if(m_left) {
				path.moveTo(x, y);
				path.lineTo(x + w - arc, y);
				path.quadTo(x + w, y, x + w, y + arc);
				path.lineTo(x + w, y + h - arc);
				path.quadTo(x + w, y + h, x + w - arc, y + h);
				path.lineTo(x, y + h);
			} else {
				path.moveTo(x + arc, y);
				path.lineTo(x + w, y);
				path.lineTo(x + w, y + h);
				path.lineTo(x + arc, y + h);
				path.quadTo(x, y + h, x, y + h - arc);
				path.lineTo(x, y + arc);
				path.quadTo(x, y, x + arc, y);
			}
			return path;
		}

		/* (non-Javadoc)
		 * @see javax.swing.plaf.basic.BasicButtonUI#paintText(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle, java.lang.String)
		 */
		@Override
		protected void paintText(Graphics g, JComponent c, Rectangle textRect,
				String text) {

			AbstractButton b = (AbstractButton)c;
			boolean isHorizontal = true;
			if (JideSwingUtilities.getOrientationOf(c) == JideButton.VERTICAL) {
				isHorizontal = false;
			}
			ButtonModel model = b.getModel();
			FontMetrics fm = g.getFontMetrics();
			int mnemonicIndex = b.getDisplayedMnemonicIndex();

			if (!isHorizontal) {
				// Works on a copy so the translate and rotate don't leak into later painting; the
				// copy is disposed once drawing ends.
				Graphics2D g2d = (Graphics2D) g.create();

				if(m_left) {
					// For the left side the text reads bottom to top: origin moves to the bottom
					// of the text area and to the baseline offset (half the ascent right of
					// centre), then rotates 270 degrees.
					int x = textRect.x + textRect.width / 2 + fm.getAscent() / 2 - 1;
					int y = c.getHeight() - textRect.y + getTextShiftOffset(); 
					g2d.translate(x, y);
					int angle = 270;
					g2d.rotate(Math.toRadians(angle));
				} else {
					// For the right side the text reads top to bottom: origin stays at the top of
					// the text area, shifted by half the ascent, then rotates 90 degrees.
					int x = textRect.x + fm.getAscent() / 2 - 1;
					int y = textRect.y + getTextShiftOffset(); 
					g2d.translate(x, y);
					int angle = 90;
					g2d.rotate(Math.toRadians(angle));
				}

				if (model.isEnabled()) {
					g2d.setColor(getForegroundOfState(b));
					JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, 0, 0);
				}
				else {
					Color color = UIDefaultsLookup.getColor("Button.disabledForeground");
					g2d.setColor(color == null ? b.getBackground().darker() : color);
					JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, 0, 0);
				}

				g2d.dispose();
			}
			else {
				super.paintText(g, c, textRect, text);
			}
		}

	}

}
