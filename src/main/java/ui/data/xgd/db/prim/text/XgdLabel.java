/*
 * Draws a pin-name label read from a parsed protobuf label record. The constructor keeps the
 * label's box coordinates, tag, optional alignments and direction. Each draw call places the box
 * at the macro origin in the manager's shared string rectangle and skips the label when okToDraw
 * rejects that box. Otherwise the enclosing group's tag picks a BEL or site definition, whose pin
 * definition supplies the name. A font is then chosen, adjusted for alignment and checked against
 * size limits before the bytes are drawn. A false result means the label was too small to draw.
 */
package ui.data.xgd.db.prim.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import ui.data.device.bel.BelDef;
import ui.data.device.bel.BelPinDef;
import ui.data.device.site.SitePinDef;
import ui.data.device.site.SiteType;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.Strings;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;

/**
 * Data representation of an XGD label.
 *
 */
public final class XgdLabel extends XgdAbstractPrim {
    /**
     * The upper bits (tag >>> 8) select the pin within the BEL or site definition that the group
     * tag chooses.
     */
    private final int m_tag;
    /**
     * Each has flag records whether that alignment was present in the message, and the matching
     * alignment value is only consulted when its flag is true.
     */
    private final boolean m_hasHorizontalAlignment;
    private final HFontMgr.Alignment m_horizontalAlignment;
    private final boolean m_hasVerticalAlignment;
    private final HFontMgr.VerticalAlignment m_verticalAlignment;
    private final HFontInfo.Direction m_dir;
    /**
     * When non-null, drawing uses this font as it is and skips the font manager's sizing.
     */
    private final Font m_fixedFont;
    /**
     * Filled by the first fixed-font draw and reused by every later draw of this object.
     */
    private Rectangle2D m_fixedStringBounds;

    /**
     * Initialize from protobuf XGD object
     *
     * @param prim parsed XGD object
     */
    public XgdLabel(HDGD.XgdLabel prim) {
        super();
        convertListToSimpleArray(prim.getCoordList());
        m_tag = prim.getTag();
        m_hasHorizontalAlignment = prim.hasHorizontalAlignment();
        m_horizontalAlignment = XgdUtils.getAlignment(prim.getHorizontalAlignment());
        m_hasVerticalAlignment = prim.hasVerticalAlignment();
        m_verticalAlignment = XgdUtils.getVerticalAlignment(prim.getVerticalAlignment());
        // Direction decides which box dimension is clamped and how the baseline is found.
        m_dir = prim.getVertical() ? HFontInfo.Direction.VERTICAL : HFontInfo.Direction.HORIZONTAL;
        m_fixedFont = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean draw(Xgd xgd, XgdAbstractObj caller, int macroX, int macroY) {
        // The generic draw has no group tag, so it passes -1 and never forces drawing.
        return _processLabel(xgd, -1, macroX, macroY, false);
    }

    /**
     * Draw label primitive.
     *
     * @param xgd graphics context
     * @param groupTag that contains the label.
     * @param macroX x origin in device coordinates
     * @param macroY y origin in device coordinates
     * @param isForce true=draw regardless of size, otherwise, do not draw if too small
     * @return true=OK, false=too small to draw
     */
    public final boolean draw(Xgd xgd, int groupTag, int macroX, int macroY, boolean isForce) {
        return _processLabel(xgd, groupTag, macroX, macroY, isForce);
    }

    
    private boolean _processLabel(Xgd xgd, int groupTag, int macroX, int macroY, boolean isForce) {
        // Must run first: it overwrites the shared m_stringRect, which the drawing code below
        // shrinks and moves in place, so each call starts from this label's own box.
        _initLabelBounds(xgd, macroX, macroY);
        if (xgd.m_mgr.okToDraw(xgd.m_mgr.m_stringRect)) {
            return _drawLabel(xgd, groupTag, xgd.m_mgr.m_stringRect, isForce);
        }
        // A box rejected by okToDraw counts as success, so XgdLabelGroup does not treat a skipped
        // label as too small.
        return true;
    }

    
    private boolean _drawLabel(Xgd xgd, int groupTag, Rectangle rect, boolean isForce) {
        // Stays a single zero byte when the definition or pin lookup fails, and that byte is still
        // passed on to be drawn.
        byte[] label = {0};
        // low byte of the group tag is the type, the rest is the definition index
        HXGD.TYPE labelType = HXGD.TYPE.valueOf(groupTag & 0xFF);
        if (labelType == HXGD.TYPE.XGD_BEL) {
            // Example: a group tag of (7 << 8) plus the type number gives definition index 7; the
            // label's own tag is split the same way to find the pin.
            int belDefIndex = groupTag >>> 8;
            BelDef belDef = xgd.m_deviceModel.getBelDef(belDefIndex);
            if (belDef != null) {
                BelPinDef pinDef = belDef.getPinDef(m_tag >>> 8);
                if (pinDef != null) {
                    // getBytes encodes with the platform default charset.
                    label = pinDef.getName().getBytes();
                }
            }
        } else if (labelType == HXGD.TYPE.XGD_SITE) {
            int siteTypeIndex = groupTag >>> 8;
            SiteType siteType = xgd.m_deviceModel.getSiteType(siteTypeIndex);
            if (siteType != null) {
                SitePinDef pinDef = siteType.getPinDef(m_tag >>> 8);
                if (pinDef != null) {
                    label = pinDef.getName().getBytes();
                }
            }
        } else {
            // Group types other than BEL and site draw nothing and report success.
            return true;
        }
        return _drawLabel(xgd, label, labelType, rect, isForce);
    }

    
    private boolean _drawLabel(Xgd xgd, byte[] label, HXGD.TYPE labelType, Rectangle rect, boolean isForce) {
        // Fixed-font path: the baseline starts at the box bottom, moves only for TOP or CENTER
        // alignment, and the text is then raised by the font's descent.
        if (m_fixedFont != null) {
            int x = rect.x;
            int y = rect.y + rect.height;
            xgd.m_mgr.m_g2D.setFont(m_fixedFont);
            FontMetrics fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, m_fixedFont);
            if (m_fixedStringBounds == null) {
                m_fixedStringBounds = fm.getStringBounds(new String(label), xgd.m_mgr.m_g2D);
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
            xgd.m_mgr.drawBytes(xgd.m_mgr.m_g2D, label, 0, label.length, x, y - fm.getDescent());
        } else {
            int x = rect.x;
            int y = rect.y + rect.height;
            if (m_dir == HFontInfo.Direction.VERTICAL) {
                // Vertical text clamps the box width, horizontal text its height, to the view's
                // largest viewable text size; this edits the shared rectangle.
                rect.width = Math.min(rect.width, xgd.m_graphicalView.getMaxViewableTextSize());  // set max width
            } else {
                rect.height = Math.min(rect.height, xgd.m_graphicalView.getMaxViewableTextSize());  // set max height
            }
            HFontInfo info;
            if (m_hasHorizontalAlignment) {
                // The font manager gets the clamped box, the bytes and the direction, plus the
                // horizontal alignment only when one was given; the returned info carries the font
                // and a starting x and y.
                info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, label, m_dir, m_horizontalAlignment);
            } else {
                info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, label, m_dir);
            }
            // With no font found nothing is drawn and the method still returns true.
            if (info.m_font != null) {
                // check for horizontal adjustment
                FontMetrics fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
                if (m_dir == HFontInfo.Direction.VERTICAL) {
                    if (m_hasVerticalAlignment) {
                        y = info.m_y;
                    } else {
                        // Without vertical alignment, y is moved back by the string's width in
                        // this font.
                        y = info.m_y - Strings.getStringWidth(new String(label), fm);
                    }
                } else {  // HORIZONTAL
                    // A positive diff means the font manager started the text to the right of the
                    // box's left edge.
                    int diff = info.m_x - x;
                    if (m_hasHorizontalAlignment && m_horizontalAlignment == HFontMgr.Alignment.TRAILING && diff > 0) {
                        int size = HGeometryUtils.getStringWidth(fm, label);
                        // Text wider than the box grows the box leftward, keeping its right edge;
                        // otherwise the box is narrowed to start at the returned x. Example: x
                        // 100, width 60 and returned x 120 give diff 20, and a 30-wide text turns
                        // the box into x 120, width 40.
                        if (size > rect.width) {
                            rect.x = rect.x + rect.width - size;
                            rect.width = size;
                        } else {
                            rect.x = info.m_x;
                            rect.width -= diff;
                        }
                        // The font is requested again for the adjusted box, and the text is then
                        // right-aligned against the box's right edge.
                        info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, label, m_dir, m_horizontalAlignment);
                        fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
                        size = HGeometryUtils.getStringWidth(fm, label);
                        x = rect.x + rect.width - size;
                    } else if (m_hasHorizontalAlignment && m_horizontalAlignment == HFontMgr.Alignment.CENTER
                               && diff > 0) {
                        int size = HGeometryUtils.getStringWidth(fm, label);
                        if (size > rect.width && fm.getHeight() > rect.height) {
                            // Text that is both wider and taller than the box shrinks the box
                            // height by the ratio height / font height, e.g. height 10 with font
                            // height 16 gives 6.25, cut to 6.
                            rect.height = (int) ((double) rect.height / (double) fm.getHeight() * (double) rect.height);
                        } else {
                            rect.x = info.m_x;
                            rect.width -= diff;
                        }
                        info = xgd.m_mgr.m_fontMgr.getFont(xgd.m_mgr.m_g2D, rect, label, m_dir, m_horizontalAlignment);
                        fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, info.m_font);
                        size = HGeometryUtils.getStringWidth(fm, label);
                        x = info.m_x;
                    } else {
                        x = info.m_x;
                    }
                }
                if (m_hasVerticalAlignment) {
                    switch (m_verticalAlignment) {
                        case TOP:
                            // TOP sets the baseline one ascent below the box top; CENTER sets it
                            // half of (height + ascent) below, e.g. top 50, height 20 and ascent
                            // 10 give 65.
                            y = rect.y + fm.getAscent();
                            break;
                        case CENTER:
                            y = rect.y + ((rect.height + fm.getAscent()) >>> 1);
                            break;
                        default: break;
                    }
                }
                // check if font size too small or too large
                int fontSize = xgd.m_graphicalView.getFontSize(info.m_font);
                if (fontSize < 4 && isForce == false) {
                    return false;
                } else if (fontSize > xgd.m_graphicalView.getMaxTextFontSize() && 
                            m_dir != HFontInfo.Direction.VERTICAL) {
                    xgd.m_mgr.m_g2D.setFont(xgd.m_mgr.m_font_max);
                    // Trailing text is right-aligned again using the width the text has in the
                    // maximum font.
                    if (m_hasHorizontalAlignment && m_horizontalAlignment == HFontMgr.Alignment.TRAILING) {
                        fm = HFontMgr.getFontMetrics(xgd.m_mgr.m_g2D, xgd.m_mgr.m_font_max);
                        int size = HGeometryUtils.getStringWidth(fm, label);
                        x = rect.x + rect.width - size;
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
                xgd.m_mgr.drawBytes(xgd.m_mgr.m_g2D, label, 0, label.length, x, y);
            }
        }
        return true;
    }

    
    private void _initLabelBounds(Xgd xgd, int macroX, int macroY) {
        // The box is x = m_list[0], y = m_list[3], width m_list[2] - m_list[0] and height
        // m_list[1] - m_list[3], shifted by the macro origin. Example: {10, 40, 50, 20} at origin
        // (100, 200) gives x 110, y 220, width 40, height 20.
        xgd.m_mgr.m_stringRect.setRect(m_list[0] + macroX, m_list[3] + macroY,
                                       m_list[2] - m_list[0], m_list[1] - m_list[3]);
    }
}
