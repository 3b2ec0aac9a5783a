/*
 * Draws a plain percentage bar. It paints a gray gradient base, then a track in the background
 * color, and, when the value is positive, a gradient fill whose width is value/100 of the track.
 * Border and fill colors can be replaced, and passing null restores the defaults. setValue only
 * stores the number, so the bar changes at the next paint.
 */
package ui.utils.swing;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class HProgressBar extends JPanel
{
	private int m_value = 0;
	
	private Color m_orgFg;
	private Color m_fg;

	private Color m_orgFillDk;
	private Color m_orgFillLt;
	private Color m_fillDk;
	private Color m_fillLt;
	
	public HProgressBar()
	{
		init();
		Border outer = SwingUtils.createLineBorder(m_fg);
		setBorder(outer);
	}
	
	private void init()
	{
		m_orgFg = new Color(204, 204, 204);
		m_fg = m_orgFg;
		m_orgFillDk = new Color(65, 180, 39);
		m_orgFillLt = m_orgFillDk;
		m_fillDk = m_orgFillDk;
		m_fillLt = m_orgFillLt;
	}
	
	public void setValue(int i){m_value = i;}	
	@Override public void setForeground(Color c) // null restores the original border color
	{
		super.setForeground(m_fg = (c != null ? c : m_orgFg));		
	}
	public void setFill(Color c1, Color c2)
	{
		// c1 is the light end of the fill gradient and c2 the dark end.
		m_fillLt = c1 != null ? c1 : m_orgFillLt;
		m_fillDk = c2 != null ? c2 : m_orgFillDk;
	}
	
	@Override
	protected void paintComponent(Graphics g) 
	{
		int offset = 3;
		Border outer = SwingUtils.createEmptyBorder(0, offset, 0, 0); 
	    Border inner = SwingUtils.createLineBorder(m_fg);
	    // The border is rebuilt on every paint so it follows the current m_fg, indented by the
	    // 3-pixel offset.
	    setBorder(new CompoundBorder(outer, inner));
	    
	    Rectangle fullRect = new Rectangle(offset, 0, getWidth(), getHeight());
	    JideSwingUtilities.fillGradient((Graphics2D)g, fullRect, new Color(240, 240, 240), new Color(190, 190, 190), true);
	    
		g.setColor(getBackground());
		Rectangle rect = new Rectangle(offset+1, 1, getWidth()-offset, getHeight()-1);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);

		if (m_value > 0)
		{
			double perc = (double)m_value/100;
			// For example, a value of 40 on a bar 203 pixels wide gives (203-3)*0.4 = 80 pixels of
			// fill.
			int w = (int) ((getWidth()-offset)*perc);
			rect = new Rectangle(offset+1, 1, w, getHeight()-1);
			JideSwingUtilities.fillGradient((Graphics2D)g, rect, m_fillLt, m_fillDk, true);
		}
	}
}
