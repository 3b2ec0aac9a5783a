/*
 * Draws a text string read from a parsed protobuf text record. The constructor keeps the text
 * bytes, box coordinates, direction, optional alignments and an optional fixed monospace font.
 * Each draw call places the box at the macro origin in the manager's shared string rectangle and
 * skips the text when okToDraw rejects that box. With a fixed font the bytes are drawn at the
 * view's scale factor. Otherwise a font sized for the box comes from the font manager, and the
 * position is aligned and the size checked before the graphical view draws it. A false result
 * means no font was found or the text was too small.
 */
package ui.data.xgd.db.prim.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;

/**
 * Data representation of an XGD text.
 *
 */
public final class XgdText extends XgdAbstractPrim {
    /**
     * Raw text bytes, turned into a String with the platform default charset wherever one is
     * needed.
     */
    private final byte[] m_text;
    private final boolean m_hasHorizontalAlignment;
    private final HFontMgr.Alignment m_horizontalAlignment;
    private final boolean m_hasVerticalAlignment;
    private final HFontMgr.VerticalAlignment m_verticalAlignment;
    private final HFontInfo.Direction m_dir;
    /**
     * Built by the constructor only when the message has a font size; when non-null, drawing skips
     * the font manager's sizing.
     */
    private final Font m_fixedFont;
    /**
     * Filled by the first fixed-font draw and reused by later draws.
     */
    private Rectangle2D m_fixedStringBounds;
    
    /**
     * Initialize from protobuf XGD embedded text object
     * 
     * @param prim parsed XGD object 
     */
    public XgdText(HDGD.XgdText prim) {
        super();
        convertListToSimpleArray(prim.getCoordList());
        m_text = prim.getText().toByteArray();
        m_dir = prim.getVertical() ? HFontInfo.Direction.VERTICAL : HFontInfo.Direction.HORIZONTAL;
        m_hasVerticalAlignment = prim.hasVerticalAlignment();
        m_hasHorizontalAlignment = prim.hasHorizontalAlignment();
        // For vertical text the two alignment values are read from the opposite message fields,
        // while the has flags still come from their own fields.
        if (m_dir == HFontInfo.Direction.HORIZONTAL) {
            m_horizontalAlignment = XgdUtils.getAlignment(prim.getHorizontalAlignment());
            m_verticalAlignment = XgdUtils.getVerticalAlignment(prim.getVerticalAlignment());
        } else {
            m_horizontalAlignment = XgdUtils.getAlignment(prim.getVerticalAlignment());
            m_verticalAlignment = XgdUtils.getVerticalAlignment(prim.getHorizontalAlignment());
        }
        // m_xgdType is inherited from the base primitive and is set from the message's type.
        m_xgdType = prim.getType();
        // The fixed font is the default monospace font at the size scaled by SwingUtils, bold when
        // the OS font scale factor exceeds 100 and plain otherwise.
        m_fixedFont = prim.hasFontSize() ? SwingUtils.getDefaultMonospaceFont()
                                                     .deriveFont(SwingUtils.getOsFontScaleFactor() > 100.0f ?
                                                                 Font.BOLD : Font.PLAIN,
                                                                 SwingUtils.scaleSize(prim.getFontSize())) : null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void cleanup() {
        super.cleanup();

    }

    /**
     * Return the text.
     *
     * @return the text
     */
    public String getText() {
        // Each call builds a new String from the stored bytes.
        return new String(m_text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean draw(Xgd xgd, XgdAbstractObj caller, int macroX, int macroY) {
        // The generic draw never forces drawing.
        return _processText(xgd, macroX, macroY, false);
    }

    /**
     * XGD text draw primitive.
     *
     * @param xgd graphics context
     * @param macroX x origin in device coordinates
     * @param macroY y origin in device coordinates
     * @param isForce true=draw regardless of size, otherwise, do not draw if too small
     * @return true=OK, false=no font found or too small to draw
     */
    public final boolean draw(Xgd xgd, int macroX, int macroY, boolean isForce) {
        return _processText(xgd, macroX, macroY, isForce);
    }

    
    private boolean _processText(Xgd xgd, int macroX, int macroY, boolean isForce) {
        // Must run first: it overwrites the shared m_stringRect, which _drawText narrows and moves
        // in place, so each call starts from this text's own box.
        _initTextBounds(xgd, macroX, macroY);
        if (xgd.m_mgr.okToDraw(xgd.m_mgr.m_stringRect)) {
            return _drawText(xgd, xgd.m_mgr.m_stringRect, isForce);
        }
        // A box rejected by okToDraw counts as success rather than as too small.
        return true;
    }

    
    private boolean _drawText(Xgd xgd, Rectangle rect, boolean isForce) {
        // Fixed-font path: the baseline starts at the box bottom, moves only for TOP or CENTER
        // alignment, and the text is raised by the font's descent.
        if (m_fixedFont != null) {
            int x = rect.x;
            int y = rect.y + rect.height;
            xgd.m_mgr.m_g2D.setFont(m_fixedFont);
            FontMetrics fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, m_fixedFont);
            if (m_fixedStringBounds == null) {
                m_fixedStringBounds = fm.getStringBounds(new String(m_text), xgd.m_mgr.m_g2D);
            }
            if (m_hasVerticalAlignment) {
                switch (m_verticalAlignment) {
                    case TOP:
                        y = rect.y + (int) m_fixedStringBounds.getHeight() - 1;
                        break;
                    case CENTER:
                        // CENTER puts the baseline half of (box height + string height) below the
                        // top, e.g. top 50, height 20 and string height 10 give 65.
                        y = rect.y + ((rect.height + (int) m_fixedStringBounds.getHeight()) >>> 1);
                        break;
                    default: break;
                }
            }
            // Without a graphical view the bytes are drawn at scale 1.0, otherwise at the view's
            // scale factor.
            if (xgd.m_graphicalView == null)  {
                HGraphicsUtils.drawBytes(xgd.m_mgr.m_g2D, 1.0, m_text, 0, m_text.length, x, y - fm.getDescent());
            } else {
                HGraphicsUtils.drawBytes(xgd.m_mgr.m_g2D, xgd.m_graphicalView.getScaleFactor(), m_text, 0, m_text.length, x, y - fm.getDescent());
            }
        } else {
            int x = rect.x;
            int y = rect.y + rect.height;
            if (m_dir == HFontInfo.Direction.VERTICAL) {
                // Vertical text only has its width clamped to the view's largest viewable text
                // size.
                rect.width = Math.min(rect.width, xgd.m_graphicalView.getMaxViewableTextSize());  // set max width
            } else {
                int maxHeight = xgd.m_graphicalView.getMaxViewableTextSize();
                // Horizontal text taller than the limit is shrunk around its middle, e.g. height
                // 30 with limit 20 gives diff 10, so y moves down 5 and the height becomes 20.
                if (maxHeight < rect.height) {
                    int diff = rect.height - maxHeight;
                    rect.y += diff >>> 1;
                    rect.height = maxHeight;
                }
            }
            HFontInfo info;
            if (m_dir != HFontInfo.Direction.VERTICAL && m_hasHorizontalAlignment) {
                info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, m_text, m_dir, m_horizontalAlignment);
            } else if (m_dir == HFontInfo.Direction.VERTICAL) {
                // Vertical text always passes an alignment, whether or not a vertical alignment
                // was set: TRAILING when the vertical alignment is BOTTOM, otherwise LEADING.
                info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, m_text, m_dir,
                                                     m_verticalAlignment == HFontMgr.VerticalAlignment.BOTTOM ? 
                                                     HFontMgr.Alignment.TRAILING : HFontMgr.Alignment.LEADING);
            } else {
                info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, m_text, m_dir);
            }
            if (info.m_font == null) {
                // With no font found the draw fails and nothing is drawn.
                return false;
            }
            FontMetrics fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
            // check for horizontal adjustment
            if (m_dir == HFontInfo.Direction.VERTICAL) {
                if (m_hasVerticalAlignment) {
                    y = info.m_y;
                } else {
                    // Without vertical alignment, y is moved back by the string's width in this
                    // font.
                    y = info.m_y - Strings.getStringWidth(new String(m_text), fm);
                }
            } else {  // HORIZONTAL
                // A positive diff means the font manager started the text to the right of the
                // box's left edge.
                int diff = info.m_x - x;
                if (m_hasHorizontalAlignment && m_horizontalAlignment == HFontMgr.Alignment.TRAILING && diff > 0) {
                    int size = HGeometryUtils.getStringWidth(fm, m_text);
                    // Trailing case: text wider than the box grows the box leftward, keeping its
                    // right edge; otherwise the box is narrowed to start at the returned x.
                    // Example: x 100, width 60 and returned x 120 give a box at x 120, width 40.
                    if (size > rect.width) {
                        rect.x = rect.x + rect.width - size;
                        rect.width = size;
                    } else {
                        rect.x = info.m_x;
                        rect.width -= diff;
                    }
                    // The font is requested again for the adjusted box, and the text is
                    // right-aligned against the box's right edge.
                    info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, m_text, m_dir, m_horizontalAlignment);
                    fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
                    size = HGeometryUtils.getStringWidth(fm, m_text);
                    x = rect.x + rect.width - size;
                } else if (m_hasHorizontalAlignment && m_horizontalAlignment == HFontMgr.Alignment.CENTER 
                           && diff > 0) {
                    int size = HGeometryUtils.getStringWidth(fm, m_text);
                    if (size > rect.width && fm.getHeight() > rect.height) {
                        // Text that is both wider and taller than the box shrinks the box height
                        // by the ratio height / font height, e.g. height 10 with font height 16
                        // gives 6.25, cut to 6.
                        rect.height = (int) ((double) rect.height / (double) fm.getHeight() * (double) rect.height);
                    } else {
                        rect.x = info.m_x;
                        rect.width -= diff;
                    }
                    info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, m_text, m_dir, m_horizontalAlignment);
                    fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
                    size = HGeometryUtils.getStringWidth(fm, m_text);
                    // Centers the text in the box, e.g. x 100, width 60 and text width 20 give 100
                    // + 30 - 10 = 120.
                    x = rect.x + rect.width / 2 - size / 2;
                } else {
                    x = info.m_x;
                }
            }
            
            if (m_hasVerticalAlignment) {
                switch (m_verticalAlignment) {
                    case TOP:
                        // TOP sets the baseline one ascent below the box top; CENTER sets it half
                        // of (height + ascent) below.
                        y = rect.y + fm.getAscent();
                        break;
                    case CENTER:
                        y = rect.y + ((rect.height + fm.getAscent()) >>> 1);
                        break;
                    default: break;
                }
            }
            if (info.m_font != null) {
                // check if text drawn if too small based on actual font size (graphical)
                int fontSize = xgd.m_graphicalView.getFontSize(info.m_font);
                if (fontSize < 4 && isForce == false) {
                    return false;
                } else if (fontSize > xgd.m_graphicalView.getMaxTextFontSize() && 
                            m_dir != HFontInfo.Direction.VERTICAL) {
                    xgd.m_mgr.m_g2D.setFont(xgd.m_mgr.m_font_max);
                    // After switching to the maximum font, trailing text is right-aligned again,
                    // and centered text is recentered only when the box is wider than the text,
                    // e.g. width 60 and text 20 give an offset of 20.
                    if (m_hasHorizontalAlignment) {
                        fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, xgd.m_mgr.m_font_max);
                        int size = HGeometryUtils.getStringWidth(fm, m_text);
                        if (m_horizontalAlignment == HFontMgr.Alignment.TRAILING) {
                            x = rect.x + rect.width - size;
                        } else if (m_horizontalAlignment == HFontMgr.Alignment.CENTER &&
                                   rect.width > size) {
                            x = rect.x + ((rect.width - size) >> 1);
                        }
                    }
                } else if (fontSize > 2 && fontSize < 5) {
                    // normalize font size (size 3, 4)
                    if (m_dir != HFontInfo.Direction.VERTICAL) {
                        xgd.m_mgr.m_g2D.setFont(xgd.m_mgr.m_font_5);
                    } else {
                        xgd.m_mgr.m_g2D.setFont(xgd.m_mgr.m_font_5.deriveFont(HGraphicsUtils.ms_verticalRot90));
                    }
                } else {
                    xgd.m_mgr.m_g2D.setFont(info.m_font);
                }
                // The text is drawn through the graphical view with whichever font was set on the
                // shared Graphics2D above.
                xgd.m_graphicalView.drawBytes(xgd.m_mgr.m_g2D, m_text, 0, m_text.length, x, y);
            }
        }
        return true;
    }

    
    private void _initTextBounds(Xgd xgd, int macroX, int macroY) {
        xgd.m_mgr.m_stringRect.setRect(m_list[0] + macroX, m_list[3] + macroY,
                                       m_list[2] - m_list[0], m_list[1] - m_list[3]);
    }

    @Override
    public String toString() {
        // Appends the text in single quotes to the base description.
        return super.toString() + ": '" + new String(m_text) + "'";
    }
}
