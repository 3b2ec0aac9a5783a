/*
 * Renders list cells as HTML labels that paint a filled, outlined background when the cell is
 * selected or under the mouse. getListCellRendererComponent records the selection state and value,
 * resets the hover state and builds the label text through customizeStyledLabel and
 * customizeLabel. setRollover later flips the hover state and rebuilds the color and text from the
 * stored value. paintComponent draws the gradient and outline before the label text, and
 * getPreferredSize adds a fixed vertical padding; colors are re-read from HColorUtils on
 * construction and on each hover change.
 */
package ui.utils.swing.list;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jdesktop.swingx.painter.RectanglePainter;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

//----------------------------------------------------
//----------------------------------------------------
//----------------------------------------------------
public class HRolloverListCellRenderer extends DefaultListCellRenderer {
    protected static int MAX_WIDTH = 0;
    /**
     * Shared by every instance: each constructor replaces it, so all renderers use the indent of
     * the most recently constructed one.
     */
    protected static Border ROLLOVER_BORDER;

    //----------------------------------------------------
    protected boolean m_selected;
    /**
     * Hover state, set true only through setRollover and reset to false each time the renderer is
     * configured for a cell.
     */
    protected boolean m_rollover;
    //----------------------------------------------------


    private Color m_pressedLt;
    /**
     * Start and end colors of the background gradient for each state, plus the outline color; all
     * of them are filled by initColors.
     */
    private Color m_pressedDk;
    private Color m_rolloverLt;
    private Color m_rolloverDk;
    private Color m_defaultLt;
    private Color m_defaultDk;
    private Color m_borderColor;
    protected Color m_textSelectionForeground;
    protected Color m_textDefaultForeground;

    //----------------------------------------------------
    public HRolloverListCellRenderer() {
        initColors();
        // Colors are loaded first; the left inset adds getXIndent, so with the default of 5 the
        // insets are 3, 8, 3, 3.
        ROLLOVER_BORDER = SwingUtils.createEmptyBorder(3, 3+getXIndent(), 3, 3);
        setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
    }

    //----------------------------------------------------
    protected void initColors() {
        // Reads the current theme colors; updateForeground calls this again, so a theme change is
        // picked up on the next hover change.
        m_textSelectionForeground = HColorUtils.getSelectionForeground();
        m_textDefaultForeground = HColorUtils.getLabelForeground();



        // Pressed, rollover and border colors all come from the selection background, and both
        // default ends from the panel background, so each gradient painted below has equal ends.
        m_pressedDk =  HColorUtils.getSelectionBackground();
        m_pressedLt =  m_pressedDk;
        m_rolloverDk= m_pressedDk;
        m_rolloverLt =   m_pressedDk;
        m_defaultLt = HColorUtils.getDefaultPanelBackground();
        m_defaultDk = m_defaultLt;

        m_borderColor = m_pressedDk;



        GradientPaint _defaultGradient = new GradientPaint(new Point2D.Double(0.0D, 0.0D), m_rolloverLt, new Point2D.Double(0.0D, 1.0D), m_rolloverDk);
        RectanglePainter _cellPainter = new RectanglePainter();
        _cellPainter.setFillPaint(_defaultGradient);
        _cellPainter.setPaintStretched(true);
        _cellPainter.setBorderPaint(m_pressedDk);


    }

    //----------------------------------------------------
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        applyComponentOrientation(list.getComponentOrientation());
        // When selected only the foreground follows the list; the selected background is drawn by
        // paintComponent instead.
        if (isSelected) {
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setFont(list.getFont());
        setEnabled(list.isEnabled());
        setVerticalAlignment(SwingConstants.BOTTOM);
        setBorder(ROLLOVER_BORDER);

        // m_value is kept so updateForeground can rebuild the text later; m_rollover is reset so a
        // reused renderer carries no hover state over from another cell.
        m_selected = isSelected;
        m_rollover = false;
        m_value = value;

        // Runs last because customizeLabel reads m_selected and isEnabled, and it replaces the
        // foreground set above with the theme colors.
        customizeStyledLabel(list,value,index,isSelected,cellHasFocus);
        return this;

    }
    //----------------------------------------------------
    protected int getHeightOffset() {
        return 9;
    }
    //----------------------------------------------------
    protected int getXIndent() {
        return 5;
    }

    //----------------------------------------------------
    public void setRollover(boolean isRollover) {
        m_rollover=isRollover;
        updateForeground();
    }
    //----------------------------------------------------
    protected void updateForeground() {
        initColors();
        // Hover uses the selection foreground even on an unselected cell, and the rebuilt text
        // drops the gray span that customizeLabel adds only for a plain cell.
        setForeground(m_rollover ? m_textSelectionForeground : m_textDefaultForeground);
        if (m_value!=null)
            setText(customizeLabel(m_value.toString()));
    }
    //----------------------------------------------------
    protected void paintComponent(Graphics g) {
        // A plain cell gets no custom background here, only the label painting below.
        if (m_selected || m_rollover) {
            int w = getSize().width;
            int h = getSize().height;
            // One less than the size because drawRect covers width+1 by height+1 pixels, so the
            // outline stays inside the component.
            int sw = w - 1;
            int sh = h - 1;
            Color cs = m_defaultLt;
            Color ce = m_defaultDk;

            // A disabled cell keeps the panel background colors even when selected or hovered.
            if (isEnabled()) {
                if (m_selected){
                    // Selected and hovered swaps the gradient direction; with the colors from
                    // initColors both ends are equal, so the swap looks the same.
                    if (!m_rollover)
                    {
                        ce =  m_pressedDk ;
                        cs =  m_pressedLt ;
                    }
                    else
                    {
                        cs =  m_pressedDk ;
                        ce =  m_pressedLt ;
                    }

                }
                if (!m_selected && m_rollover) {
                    ce = m_rolloverDk ;
                    cs =  m_rolloverLt;
                }
            }

            Shape bg = new Rectangle2D.Float(0.0F, 0.0F, sw, sh);
            JideSwingUtilities.fillGradient((Graphics2D) g, bg, cs, ce, true);

            Color border = m_borderColor;
            g.setColor(border);
            Object o = JideSwingUtilities.setupShapeAntialiasing(g);
            g.drawRect(0, 0, sw, sh);

            // Selected cells get their bottom edge filled again and outlined in the border color.
            if (m_selected) {
                bg = new Rectangle(0, sh ,sw ,0);
                JideSwingUtilities.fillGradient((Graphics2D) g, bg, cs, ce, true);

                g.setColor(border);
                g.drawLine(0,sh,sw,sh);
                g.drawLine(0,sh,0,sh);
                g.drawLine(sw,sh,sw, sh);
            }


            JideSwingUtilities.restoreShapeAntialiasing(g, o);
        }

        // Label text and icon are painted after the background and outline, so they sit on top.
        super.paintComponent(g);
    }
    //----------------------------------------------------
    public Dimension getPreferredSize() {
        // Example: a label preferring 16 pixels of height reports 25 with the default offset of 9.
        int height = super.getPreferredSize().height;
        int width = super.getPreferredSize().width;

        return new Dimension(width, height + getHeightOffset());
    }

    //----------------------------------------------------
    private Object m_value;
    //----------------------------------------------------
    protected void customizeStyledLabel(JList list,
                                     Object value,
                                     int index,
                                     boolean isSelected,
                                     boolean cellHasFocus) {
        setEnabled(list.isEnabled());
        setForeground(isSelected ? m_textSelectionForeground : m_textDefaultForeground);
        // A null value leaves the previous text in place.
        if (value!=null) {
            setText(customizeLabel(value.toString()));
        }

    }

    //----------------------------------------------------
    protected String customizeLabel(String text) {
        String fontStyleS = "";
        String fontStyleF = "";
        String colorS = "";
        String colorF = "";
        String str = "<html>";
        if (isEnabled()){
            // Example: "Name (detail)" has startIndex 5 and, unselected and not hovered, becomes
            // <html>Name <span style="color:gray">(detail)</span></html>; selected or hovered, the
            // spans are empty. Text with no "(" or starting with one is wrapped unstyled.
            int startIndex = text.indexOf("(");
            if (startIndex > 0) {
                colorS = !m_selected && !m_rollover ? "<span style=\"color:gray\">" : "";
                colorF = !m_selected && !m_rollover ? "</span>" :  "";
                str +=  fontStyleS  + text.substring(0,startIndex) + fontStyleF + colorS
                        +  text.substring(startIndex,text.length()) + colorF;
            }
            else {
                str += fontStyleS  + text + fontStyleF;
            }
        }
        else {
            // Disabled renders the whole text gray whatever the selection or hover state.
            str += fontStyleS  + "<span style=\"color:gray\">" + text + "</span>" + fontStyleF;
        }
        str +="</html>";
        return str;
    }
}
//----------------------------------------------------
//----------------------------------------------------
//----------------------------------------------------
