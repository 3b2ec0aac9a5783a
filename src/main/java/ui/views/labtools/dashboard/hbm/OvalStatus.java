/*
 * Paints a round status marker whose fill colour shows a state, with optional centred text, and
 * shows the state's name as its tooltip. The constructor or setStatus sets the state;
 * paintComponent fills and outlines a circle sized from the component height. getMcStatus turns
 * numeric status ids into states.
 */
package ui.views.labtools.dashboard.hbm;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;

public class OvalStatus extends JPanel {

	private String m_text;
	private OvalState m_ovalState;

	public OvalStatus(String name, OvalState status) {
		m_text = name;
		m_ovalState = status;
		setToolTipText(m_ovalState.getStatus());
	}

	public OvalStatus(OvalState status) {
		this("", status);
	}

	/**
	 * Only the field and tooltip change; the new colour appears at the next paint.
	 */
	public void setStatus(OvalState state) {
		m_ovalState = state;
		setToolTipText(m_ovalState.getStatus());
	}

	/**
	 * OTHER and any unlisted state are painted red.
	 */
	private static Color getStateBackgroundColor(OvalState state) {
		switch (state) {
		case DISABLED:
			return Color.GRAY;
		case ACTIVE:
			return HColorUtils.getGreenBackgroundColor();
		case POWER_DOWN:
			return new Color(32, 178, 170);// light sea green
		case SELF_REFRESH:
			return Color.BLUE;
		case OTHER:
		default:
			return Color.RED;
		}
	}

	public static enum OvalState {
		DISABLED("Disabled"),
		ACTIVE("Active"),
		POWER_DOWN("Power Down"),
		SELF_REFRESH("Self Refresh"),
		OTHER("Other");
		;

		String m_name;

		OvalState(String name) {
			m_name = name;
		}

		public String getStatus() {
			return m_name;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Built from the fixed 12-pixel insets only, giving 24x24.
		return new Dimension(getInsets().left + getInsets().right, getInsets().top
				+ getInsets().bottom);
	}

	@Override
	public Insets getInsets() {
		return new Insets(12, 12, 12, 12);
	}

	@Override
	protected void paintComponent(java.awt.Graphics g) {
		Color oldColor = g.getColor();

		// The diameter is the height minus 2, so with a height of 24 the circle is 22 pixels wide
		// and its outline stays inside the component.
		int ovalHeight = getHeight() - 2;
		Shape fillOval = new Ellipse2D.Float(0, 0, ovalHeight, ovalHeight);
		final Color fgColor = HColorUtils.getLabelForeground();

		g.setColor(getStateBackgroundColor(m_ovalState));
		g.fillOval(0, 0, ovalHeight, ovalHeight);

		g.setColor(Color.BLACK);
		// for anti-alias
		Object aaHint = JideSwingUtilities.setupShapeAntialiasing(g);
		g.drawOval(0, 0, ovalHeight, ovalHeight);

		if (Strings.isValid(m_text)) {
			paintString(g, m_text, fillOval, fgColor);
		}

		g.setColor(oldColor);
		JideSwingUtilities.restoreShapeAntialiasing(g, aaHint);
	}

	private void paintString(Graphics g, String str, Shape oval, Color color) {
		g.setColor(color);
		Font font = getFont();
		FontMetrics fm = getFontMetrics(font);
		int strWidth = fm.stringWidth(str);
		// Centres the text in the circle's bounds; with width 22 and a text width of 10, x is 11 -
		// 5 + 1 = 7.
		g.drawString(str, oval.getBounds().width / 2 - (strWidth / 2) + 1, oval.getBounds().height / 2
						+ (fm.getHeight() / 2) - 2);
	}

	// helper for initial coloring
	public static OvalState getMcStatus(int statId) {
		// Ids 0 to 3 map to fixed states; any other id, negative ones included, gives OTHER.
		switch (statId) {
		case 0:
			return OvalState.DISABLED;
		case 1:
			return OvalState.ACTIVE;
		case 2:
			return OvalState.POWER_DOWN;
		case 3:
			return OvalState.SELF_REFRESH;
		default:
			return OvalState.OTHER;
		}
	}

}
