/*
 * Holds the result of a font fit: the chosen font, its size-ladder index (-1 when none fit) and
 * the text origin.
 */
package ui.utils.swing.graphics.font;

import java.awt.Font;

public class HFontInfo
{
	public Font m_font;
	public float m_ascent;
	public int m_dir;

	public enum Direction
	{
		HORIZONTAL,
		VERTICAL
	}

	public int m_x;
	public int m_y;
	
	public int m_idx = -1;

	public HFontInfo()
	{
	}
	
	public HFontInfo(Font font, float ascent, int dir, int x, int y)
	{
		m_font = font;
		m_ascent = ascent;
		m_dir = dir;
		m_x = x;
		m_y = y;
	}
}
