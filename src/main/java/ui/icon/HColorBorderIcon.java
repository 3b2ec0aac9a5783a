package ui.icon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * An object's icon shown highlighted: the icon inside a frame of the highlight color. A marked
 * object also gets a small triangle of the marker color in the top left corner.
 */
public class HColorBorderIcon implements Icon
{
	private static final int BORDER = 1;

	private final Icon m_icon;
	private final Color m_color;
	private final boolean m_isMarked;
	private final Color m_markerColor;

	/**
	 * @param color
	 *            the highlight color; null draws no frame.
	 * @param markerColor
	 *            the marker color, used when isMarked.
	 */
	public HColorBorderIcon(Icon icon, Color color, boolean isMarked, Color markerColor)
	{
		m_icon = icon;
		m_color = color;
		m_isMarked = isMarked;
		m_markerColor = markerColor;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// This works on a copy, so the stroke and antialiasing set here do not leak into the
		// caller's Graphics. The copy is disposed in finally.
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			if (m_color != null)
			{
				g2.setColor(m_color);
				g2.setStroke(new BasicStroke(BORDER));
				// drawRect covers width + 1 pixels, hence the -1: the frame fits exactly in
				// getIconWidth by getIconHeight.
				g2.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
			}
			if (m_icon != null)
			{
				// The icon is shifted by the frame width so that it sits inside the frame.
				m_icon.paintIcon(c, g2, x + BORDER, y + BORDER);
			}
			if (m_isMarked && m_markerColor != null)
			{
				// The triangle's side is half the height, at least 4. For example, a 16 pixel icon
				// gives a height of 18 and a side of 9.
				int size = Math.max(4, getIconHeight() / 2);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(m_markerColor);
				g2.fillPolygon(new int[] { x, x + size, x }, new int[] { y, y, y + size }, 3);
			}
		}
		finally
		{
			g2.dispose();
		}
	}

	@Override
	public int getIconWidth()
	{
		// With no icon, this is still 2 pixels wide for the frame.
		return (m_icon != null ? m_icon.getIconWidth() : 0) + 2 * BORDER;
	}

	@Override
	public int getIconHeight()
	{
		return (m_icon != null ? m_icon.getIconHeight() : 0) + 2 * BORDER;
	}
}
