package ui.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A swatch: a rectangle filled with one color, with an optional border (for menus of colors,
 * legends and table cells).
 */
public class HColorFillIcon implements Icon
{
	private final Color m_color;
	private final int m_width;
	private final int m_height;
	private final int m_borderWidth;
	private Color m_borderColor = Color.black;

	/**
	 * A small-icon square with a one pixel border.
	 */
	public HColorFillIcon(Color color)
	{
		// getSmallSize returns an int, which widens to the float parameters.
		this(color, HIcon.getSmallSize(), HIcon.getSmallSize(), 1);
	}

	/**
	 * @param borderWidth
	 *            the width of the border in pixels, 0 for none.
	 */
	public HColorFillIcon(Color color, float width, float height, int borderWidth)
	{
		m_color = color;
		// Sizes are rounded, so 15.5 becomes 16.
		m_width = Math.round(width);
		m_height = Math.round(height);
		// A negative border counts as no border.
		m_borderWidth = Math.max(0, borderWidth);
	}

	public void setBorderColor(Color color)
	{
		m_borderColor = color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// The caller's color is restored at the end, since this paints on the shared Graphics.
		Color old = g.getColor();
		if (m_borderWidth > 0 && m_borderColor != null)
		{
			g.setColor(m_borderColor);
			// The whole rectangle is filled with the border color first; the inner fill then
			// covers all but a ring of m_borderWidth.
			g.fillRect(x, y, m_width, m_height);
		}
		if (m_color != null)
		{
			g.setColor(m_color);
			// The fill is inset even when no border was drawn. For example, 16x16 with border 1
			// fills 14x14 at (1, 1).
			g.fillRect(x + m_borderWidth, y + m_borderWidth, m_width - 2 * m_borderWidth, m_height - 2 * m_borderWidth);
		}
		g.setColor(old);
	}

	@Override
	public int getIconWidth()
	{
		return m_width;
	}

	@Override
	public int getIconHeight()
	{
		return m_height;
	}
}
