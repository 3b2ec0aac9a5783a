/*
 * Picks the largest font from a geometric ladder of sizes, derived from the graphics context's
 * font, at which a text still fits a rectangle, either upright or rotated 90 degrees. It returns
 * the font together with a drawing origin set by position and alignment. Ladder fonts are cached
 * per instance, and one font-to-metrics entry is shared statically by all instances. Static
 * helpers fit a font size by bisection or by linear scaling, add strikethrough, and divide a size
 * by a scale factor.
 */
package ui.utils.swing.graphics.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Map;

import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.font.HFontInfo.Direction;

public class HFontMgr
{
	// static to avoid calling g2D.getFontMetrics(f); every time
	private static final Pair<Font,FontMetrics> ms_lastFontMetrics = new Pair<Font,FontMetrics>(null, null);
	
	/**
	 * Index i holds ladder step i; m_vertFonts holds the same steps rotated.
	 */
	private ArrayList<Font> m_horzFonts = new ArrayList<Font>();
	private ArrayList<Font> m_vertFonts = new ArrayList<Font>();

	private Font m_nominalFont;
	private AffineTransform m_transMatrix;
	
	/**
	 * Upper bound on ladder steps tried per fit.
	 */
	private static final int MAX_FONT_SEARCH = 200;
	private static final float MULTIPLIER = 0.01f;
	private static final float SCALE = 1.1f;
	
	public enum Position
	{
		LEADING,
		TRAILING
	}
	
	public enum Alignment
	{
		LEADING,
		TRAILING,
		CENTER
	}

	public enum VerticalAlignment
	{
		TOP,
		CENTER,
		BOTTOM
	}

	public HFontMgr(Graphics2D g2D)
	{
		init(g2D);
	}

	private void init(Graphics2D g2D)
	{
		m_nominalFont = g2D.getFont();

		// 90 degree rotation used to derive the vertical fonts
		m_transMatrix = new AffineTransform();
		m_transMatrix.rotate(Math.toRadians(90));
	}

	/**
	 * Size is nominal * 0.01 * 1.2^i. For example, nominal 12 gives 0.12 at i=0 and about 11.4 at
	 * i=25.
	 */
	private Font getHorizFont(int i)
	{
		if (m_horzFonts.size() <= i || m_horzFonts.get(i) == null)
		{
			float multiplier = (float) (MULTIPLIER * Math.pow(1.2, i));
			float fsize = m_nominalFont.getSize2D();
			Font f = m_nominalFont.deriveFont(fsize * multiplier);
			
			// ArrayList.add(i, f) throws IndexOutOfBoundsException when i exceeds the current
			// size, so steps must be requested in order from 0; the getFont loops do this.
			m_horzFonts.add(i, f);
		}
		
		return m_horzFonts.get(i);
	}

	private Font getVertVont(int i)
	{
		if (m_vertFonts.size() <= i || m_vertFonts.get(i) == null)
		{
			Font f = getHorizFont(i);
			m_vertFonts.add(i, f.deriveFont(f.getStyle(), m_transMatrix));
		}
		
		return m_vertFonts.get(i);
	}

	public HFontInfo getFont(Graphics2D g2D, Rectangle r, String name, Direction dir)
	{
		// getBytes uses the platform's default charset.
		return getFont(g2D, r, name.getBytes(), dir, Position.LEADING, Alignment.LEADING);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, String name, Direction dir, Alignment align)
	{
		return getFont(g2D, r, name.getBytes(), dir, Position.LEADING, align);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, String name, Direction dir, Position pos)
	{
		return getFont(g2D, r, name.getBytes(), dir, pos, Alignment.LEADING);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, String name, Direction dir, Position pos, Alignment align)
	{
		return getFont(g2D, r, name.getBytes(), dir, pos, align);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, byte[] name, Direction dir)
	{
		return getFont(g2D, r, name, dir, Position.LEADING, Alignment.LEADING);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, byte[] name, Direction dir, Alignment align)
	{
		return getFont(g2D, r, name, dir, Position.LEADING, align);
	}
	
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, byte[] name, Direction dir, Position pos)
	{
		return getFont(g2D, r, name, dir, pos, Alignment.LEADING);
	}
	
	/**
	 * Walks the ladder upward and keeps the last size that fits, stopping at the first that
	 * doesn't. If even step 0 fails, m_font stays null, m_idx stays -1, and the origin is r's
	 * corner.
	 */
	public HFontInfo getFont(Graphics2D g2D, Rectangle r, byte[] name, Direction dir, Position pos, Alignment align)
	{
		HFontInfo info = new HFontInfo();

		info.m_x = r.x;
		info.m_y = r.y;

		if (dir == Direction.HORIZONTAL)
		{
			for (int ii = 0; ii < MAX_FONT_SEARCH; ++ii)
			{
				Font f = getHorizFont(ii);

				FontMetrics fm = getFontMetrics(g2D, f);
				if (fm == null) continue;

				int fontAscent = fm.getMaxAscent();
				if (r.height < fontAscent)
					break;

				int size = HGeometryUtils.getStringWidth(fm, name);
				if (r.width < size)
					break;

				info.m_font = f;
				info.m_idx = ii;

				// m_y is a baseline: LEADING puts the top of the text at r's top, and TRAILING
				// puts the baseline on r's bottom.
				if (pos == Position.LEADING)
				{
					info.m_y = r.y + fontAscent;
				}
				else
				{
					info.m_y = r.y + r.height;
				}

				if (align == Alignment.TRAILING)
				{
					info.m_x = r.x + r.width - size;
				}
				else if (align == Alignment.CENTER)
				{
					// Example: r=(10,20,100,30) with text width 60 gives m_x = 10+40/2 = 30.
					info.m_x = r.x + (r.width - size) / 2;
				}
			}
		}
		else
		{
			for (int i = 0; i < MAX_FONT_SEARCH; ++i)
			{
				Font f = getHorizFont(i);

				FontMetrics fm = getFontMetrics(g2D, f);
				if (fm == null) continue;

				int fontAscent = fm.getMaxAscent();
				// Measured with the upright font: ascent across the width and text length along
				// the height; only the returned font is rotated.
				if (r.width < fontAscent)
					break;

				int size = HGeometryUtils.getStringWidth(fm, name);
				if (r.height < size)
					break;

				info.m_font = getVertVont(i);
				info.m_idx = i;

				if (pos == Position.LEADING)
				{
					// The baseline sits one ascent in from the right edge for LEADING, and at r.x
					// for TRAILING.
					info.m_x = r.x + r.width - fontAscent;

				}
				else
				{
					info.m_x = r.x;
				}

				if (align == Alignment.TRAILING)
				{
					info.m_y = r.y + r.height - size;
				}
				else if (align == Alignment.CENTER)
				{
					info.m_y = r.y + (r.height - size) / 2;
				}
			}
		}

		return info;
	}

	/**
	 * The single cached entry is keyed by Font.equals alone, so a hit returns metrics from
	 * whichever Graphics2D first measured that font. A failed lookup returns null, and getFont
	 * then skips that size.
	 */
	public static FontMetrics getFontMetrics(Graphics2D g2D, Font f)
	{
		if (f == null) return null;

		if (ms_lastFontMetrics.getObj1() != null && ms_lastFontMetrics.getObj1().equals(f))
			return ms_lastFontMetrics.getObj2();

		FontMetrics fm;
		try
		{
			fm = g2D.getFontMetrics(f);
			ms_lastFontMetrics.set(f, fm);
		}
		catch (Exception e)
		{
			fm = null;
		}

		return fm;
	}
	

	/**
	 * Bisects sizes in 0..288, starting from the font's own size, until the bounds are within 2.
	 * Height counts leading plus max ascent and max descent. Returns the largest size seen to fit,
	 * or 0 if none did.
	 */
	public static int getMaxFittingFontSize(Graphics g, Font font, String string, int width, int height)
	{
	    int minSize = 0;
	    int maxSize = 288;
	    int curSize = font.getSize();
	    
	    while (maxSize - minSize > 2)
	    {
    		FontMetrics fm = g.getFontMetrics(new Font(font.getName(), font.getStyle(), curSize));
    		int fontWidth = fm.stringWidth(string);
    		int fontHeight = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
    		
    		if (fontWidth <= width && fontHeight <= height)
    		{
    		    minSize = curSize;
    		    curSize = (minSize + maxSize) / 2;
    		}
    		else
    		{
    		    maxSize = curSize;
    		    curSize = (maxSize + minSize) / 2;
    		}
	    }
	    
	    return minSize;
	}

	/**
	 * Linear scaling, for example a text 160 wide at 16pt for width 100 gives 10pt. A font that
	 * already fits is returned unchanged.
	 */
	public static Font scaleFontToFit(String text, int width, Graphics g, Font pFont)
	{
		float fontSize = pFont.getSize();
		float fWidth = g.getFontMetrics(pFont).stringWidth(text);
		
		if (fWidth <= width)
			return pFont;
		
		fontSize = ((float)width / (float)fWidth) * (float)fontSize;
			
		return pFont.deriveFont(fontSize);
	}

	/**
	 * Bisects sizes between 0.1 and 72, starting at 18, and compares only rect.width. Each
	 * candidate is derived from g.getFont() rather than pFont. It returns early on an exact width
	 * match, else the last size tried.
	 */
	public static Font scaleFont(String text, Rectangle rect, Graphics g, Font pFont)
	{
		float min = 0.1f;
		float max = 72f;
		float size = 18f;

		Font font = pFont;
		while (max - min > 0.1)
		{
			font = g.getFont().deriveFont(size);
			FontMetrics fm = g.getFontMetrics(font);
			int width = fm.stringWidth(text);
			if (width == rect.width)
				return font;
			else if (width < rect.width)
				min = size;
			else
				max = size;
			size = (min + max) / 2;
		}

		return font;
	}
	
	/**
	 * Rebuilds the font from its attributes with strikethrough switched on.
	 */
	public static Font getStrikeThroughFont(Font font)
	{
		Map attributes = font.getAttributes();
		attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		return new Font(attributes);
	}
	
	/**
	 * Truncates size / scaleFactor; for example, 10 / 1.5 gives 6.
	 */
	public static Font getFont(Font font, int size, double scaleFactor)
	{
		return new Font(font.getName(), font.getStyle(),   (int)(size / scaleFactor));
	}
	
	public static Font getFont(Font font, int size, int style, double scaleFactor)
	{
		return new Font(font.getName(), style, (int) (size / scaleFactor));
	}
}
