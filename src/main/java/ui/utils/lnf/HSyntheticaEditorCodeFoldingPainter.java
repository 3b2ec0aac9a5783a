/*
 * Draws the code-folding markers in an editor margin using 13×12 scaled icons, with one normal set
 * and one highlighted set chosen when the state is 2. Each marker method stores its chosen icon in
 * m_scaledIcon and paints it through paintFolding. paintFoldingLine, paintBackground and
 * getPreferredWidth later read that shared field, so their positions and widths follow whichever
 * icon was painted last. Before any marker is painted they fall back to the rectangle centre or
 * the bottom icon's width.
 */
package ui.utils.lnf;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.Span;
import com.jidesoft.editor.margin.AbstractMargin;
import com.jidesoft.editor.margin.DefaultCodeFoldingPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.UIManager;

import ui.icon.HIcon;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.graphics.HGraphicsUtils;

/**
 * 代码浏览器代码折叠标签绘制
 *
 */
public class HSyntheticaEditorCodeFoldingPainter extends DefaultCodeFoldingPainter {
	private final static int WIDTH = 13;
	private final static int HEIGHT = 12;
	//标准模式
    private final static Icon FOLDING_BOTTOM = HIcon.FOLDING_BOTTOM.getScaledIcon(WIDTH, HEIGHT);
    private final static Icon FOLDING_TOP = HIcon.FOLDING_TOP.getScaledIcon(WIDTH, HEIGHT);
    
    private final static Icon FOLDING_CLOSED = HIcon.FOLDING_CLOSED.getScaledIcon(WIDTH, HEIGHT);
    private final static Icon FOLDING_OPENED = HIcon.FOLDING_OPENED.getScaledIcon(WIDTH, HEIGHT);
    //高度亮模式
    private final static Icon FOLDING_BOTTOM_R = HIcon.FOLDING_BOTTOM_R.getScaledIcon(WIDTH, HEIGHT);
    private final static Icon FOLDING_TOP_R = HIcon.FOLDING_TOP_R.getScaledIcon(WIDTH, HEIGHT);
    
    private final static Icon FOLDING_CLOSED_R = HIcon.FOLDING_CLOSED_R.getScaledIcon(WIDTH, HEIGHT);
    private final static Icon FOLDING_OPENED_R = HIcon.FOLDING_OPENED_R.getScaledIcon(WIDTH, HEIGHT);
    
    /**
     * Holds the icon chosen by the most recent marker call and is null until the first one. The
     * line, background and width calculations depend on it, so the order of paint calls matters.
     */
    private Icon m_scaledIcon;
    //虚线坐标色
    private final Color m_dashColor = UIManager.getColor("HDashedLineColor");
    
	@Override
	public int paintFoldingStart(Component component, Graphics g,
			Span span, Rectangle rect, int state) {
		// State 2 selects the highlighted icon; any other state selects the normal one.
		m_scaledIcon = (state == 2) ? FOLDING_TOP_R : FOLDING_TOP;
		return paintFolding(component, g, rect);
	}

	@Override
	public int paintFoldingEnd(Component component, Graphics g,
			Span span, Rectangle rect, int state) {
		m_scaledIcon = (state == 2) ? FOLDING_BOTTOM_R : FOLDING_BOTTOM;
		return paintFolding(component, g, rect);
	}
	
	private int paintFolding(Component component, Graphics g,
			Rectangle rect){
		// Centres the icon vertically and aligns it to the left edge; e.g. rect.y=20, height=16
		// and icon height 12 give y=20+8-6=22. The top y is returned to the caller.
		int y = rect.y + rect.height / 2 - m_scaledIcon.getIconHeight() / 2;
    	int x = rect.x;
    	m_scaledIcon.paintIcon(component, g, x, y);
    	return y;
	}

    @Override
    public void paintCollapsedFolding(Component component, Graphics g, Span span, Rectangle rect, int state) {
    	m_scaledIcon = (state == 2) ? FOLDING_CLOSED_R : FOLDING_CLOSED;
    	paintFolding(component, g, rect);
    }

    /**
     * Paints an expanded folding.
     *
     * @param component The component to render the painting
     * @param g         The graphics to paint on
     * @param rect      The painting rectangle
     */
    @Override
    public void paintExpandedFolding(Component component, Graphics g, Span span, Rectangle rect, int state) {
    	m_scaledIcon = (state == 2) ? FOLDING_OPENED_R : FOLDING_OPENED;
    	paintFolding(component, g, rect);
    }
	
    @Override
    public void paintFoldingLine(Component component, Graphics g, Span span, Rectangle rect, int state) {
		// The connecting line is drawn only in the highlighted state; other states draw nothing
		// here.
		if (state == 2) {
			//画黑线
			g.setColor(Color.BLACK);
	    	int x = rect.x + rect.width / 2;
	        int y = rect.y;
	        if(m_scaledIcon != null){
	        	// With an icon present, the line starts just below the icon and runs down its
	        	// centre column to the rectangle's bottom; a 13-wide icon gives x=rect.x+6.
	        	x = rect.x + (m_scaledIcon.getIconWidth() / 2);
	        	y = rect.y + m_scaledIcon.getIconHeight();
	        }
	        Graphics2D g2D = (Graphics2D) g;
		    g2D.setStroke(HGraphicsUtils.createScaledLineStroke(1));
	        g.drawLine(x, y, x, rect.y + rect.height);
		}
    }
    
    public void paintBackground(Component component, Graphics g, Rectangle rect) {
        // Uses the column of the icon's centre when an icon is known, otherwise the rectangle's
        // centre.
        int x = rect.x + rect.width / 2;
        if(m_scaledIcon != null){
        	x = rect.x + (m_scaledIcon.getIconWidth() / 2);
        }
        int height = rect.height;
        
        // Saves the colour and stroke because both are changed below and must be restored for
        // later painting on the same graphics.
        Color oldColor = g.getColor();
        Stroke oldStroke = ((Graphics2D) g).getStroke();
        g.setColor(component.getBackground());
        // Fills the strip left of the centre column with the margin component's own background.
        g.fillRect(rect.x, rect.y, x, height);
        
        // Past the column, the area takes the editor's text-area background when the margin
        // belongs to a code editor; otherwise it is white.
        if (component instanceof AbstractMargin && ((AbstractMargin) component).getCodeEditor() != null) {
            CodeEditor codeEditor = ((AbstractMargin) component).getCodeEditor();
            g.setColor(codeEditor.getPainter().getBackground());
        } else {
            g.setColor(Color.WHITE);
        }
        g.fillRect(rect.x + x + 1, rect.y, getPreferredWidth() + 4, height);//把框往加大
        
		// Draws the dotted guide line down the centre column over the full height.
		g.setColor(m_dashColor);
        ((Graphics2D) g).setStroke(HDashedBorder.DOTTED_STROKE);
        g.drawLine(x, 0, x, height);
        
        g.setColor(oldColor);
        ((Graphics2D) g).setStroke(oldStroke);
     }
    
    @Override
    public int getPreferredWidth() {
    	if(m_scaledIcon != null){
    		// The width is the icon width plus 9; an icon 13 wide gives 22.
    		return m_scaledIcon.getIconWidth() + 9;
    	}
        return FOLDING_BOTTOM.getIconWidth() + 9;
    }
}
