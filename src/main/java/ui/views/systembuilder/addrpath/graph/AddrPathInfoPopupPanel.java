/*
 * Paints a popup showing the address ranges of an address path, in one of three layouts chosen by
 * the constructor. The single-interface layout shows one interface's full range with its assigned
 * sub-range. The remap layout draws a slanted band between a slave range and a master range. The
 * alias layout draws a band that narrows from the master range to the slave range. Each
 * constructor stores the interfaces and fixes the preferred size and the label insets from
 * measured hex strings; paint then moves the origin and picks the draw method from the remap and
 * alias flags. Label text is read again from the path on every paint.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.graph.INode;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.systembuilder.addrpath.model.Tooltip;

public class AddrPathInfoPopupPanel extends HPanel {

    private RSBBaseInterface m_baseInterface;
    private RSBBaseInterface m_slaveInterface;
    private RSBBaseInterface m_masterInterface;
    private RSBAddrPath m_addrPath;
    /**
     * Address block size in pixels after SwingUtils.scaleSize; all drawing coordinates are
     * relative to this block.
     */
    private int m_addrBlockWidth;
    private int m_addrBlockHeight;
    /**
     * Preferred panel size, also returned by the overridden getWidth, which paint uses to place
     * the block instead of the laid-out width.
     */
    private int m_width;
    private int m_height;
    private static final int INSET_X = 2;
    private static final int INSET_Y = 2;
    /**
     * At most one of these is set per constructor; when both are false paint uses the
     * single-interface layout.
     */
    private boolean m_remap = false;
    private boolean m_alias = false;
    /**
     * Metrics of the default font, used for every width measurement even though labels are drawn
     * with TEXT_FONT or a monospaced font.
     */
    private static final FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics();
    private static final Color TEXT_COLOR = Color.decode("#333333");
    private static final Font TEXT_FONT = new Font("Dialog", Font.BOLD, 14);
    private static final Font TEXT_FONT_ADDR_BIT = new Font("monospaced", Font.PLAIN, 12);
    /**
     * Horizontal room kept for labels beside the block in the remap and alias layouts; stays 0 in
     * the single-interface layout, which does not read it.
     */
    private int m_leftInset;
    private int m_rightInset;
    private static final int BORDER_INSET = 20;

    /**
     * Shared by all public constructors: scales the nominal block size for the display and keeps
     * the path.
     */
    private AddrPathInfoPopupPanel(int width, int height, RSBAddrPath addrPath) {
        m_addrBlockWidth = SwingUtils.scaleSize(width);
        m_addrBlockHeight = SwingUtils.scaleSize(height);
        m_addrPath = addrPath;
        setLayout(new BorderLayout());
    }

    /**
     * Single-interface layout with a 50 by 200 block (before scaling) in a fixed 300 by 300 panel;
     * no insets are computed.
     */
    public AddrPathInfoPopupPanel(RSBBaseInterface baseInterface, RSBAddrPath addrPath) {
        this(50, 200, addrPath);
        m_width = 300;
        m_height = 300;
        m_baseInterface = baseInterface;
    }

    /**
     * Remap layout: drawRemap puts the slave range labels left of the block and the master labels
     * right of it, so the widest master label sets the right inset and the widest slave label the
     * left inset.
     */
    public AddrPathInfoPopupPanel(RSBBaseInterface masterInterface,
            RSBBaseInterface slaveInterface, boolean remap, RSBAddrPath addrPath) {
        this(100, 200, addrPath);
        m_remap = remap;
        m_masterInterface = masterInterface;
        m_slaveInterface = slaveInterface;

        // Master and slave strings are both looked up in the path's master segment, keyed by
        // interface, and are measured here only to size the panel; drawRemap fetches them again
        // when painting.
        String masterBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String masterHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getHighAddr()
                .getPrettyHexStringValue();

        String slaveBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String slaveHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getHighAddr()
                .getPrettyHexStringValue();

        int mb = Strings.getConservativeStringWidth(masterBaseAddr, TEXT_FM);
        int mh = Strings.getConservativeStringWidth(masterHighAddr, TEXT_FM);
        int sb = Strings.getConservativeStringWidth(slaveBaseAddr, TEXT_FM);
        int sh = Strings.getConservativeStringWidth(slaveHighAddr, TEXT_FM);
        // Example: a 100 px block, master labels up to 80 px and slave labels up to 90 px give 100
        // + 80 + 90 + 20 = 290.
        m_width = m_addrBlockWidth + Math.max(mh, mb) + Math.max(sb, sh) + BORDER_INSET;
        m_height = 300;
        m_rightInset = Math.max(mb, mh);
        m_leftInset = Math.max(sb, sh);
    }

    /**
     * Alias layout built from two graph nodes. If a node's tag is not a Pair whose first element
     * is an RSBBaseInterface, that interface stays null and the range lookups below receive null.
     */
    public AddrPathInfoPopupPanel(INode left, INode right, boolean alias, RSBAddrPath addrPath) {
        this(100, 200, addrPath);
        m_height = 300;
        m_alias = alias;
        // instanceof already rejects null, so the cast happens only once the tag is a Pair; its
        // Tooltip half is not used.
        if (left.getTag() != null && left.getTag() instanceof Pair) {
            @SuppressWarnings("unchecked")
            Pair<Object, Tooltip> pair = (Pair<Object, Tooltip>) left.getTag();
            if (pair.getObj1() instanceof RSBBaseInterface) {
                m_masterInterface = (RSBBaseInterface) pair.getObj1();
            }
        }
        if (right.getTag() != null && right.getTag() instanceof Pair) {
            @SuppressWarnings("unchecked")
            Pair<Object, Tooltip> pair = (Pair<Object, Tooltip>) right.getTag();
            if (pair.getObj1() instanceof RSBBaseInterface) {
                m_slaveInterface = (RSBBaseInterface) pair.getObj1();
            }
        }

        String masterBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String masterHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getHighAddr()
                .getPrettyHexStringValue();

        String slaveBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String slaveHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getHighAddr()
                .getPrettyHexStringValue();

        int mb = Strings.getConservativeStringWidth(masterBaseAddr, TEXT_FM);
        int mh = Strings.getConservativeStringWidth(masterHighAddr, TEXT_FM);
        int sb = Strings.getConservativeStringWidth(slaveBaseAddr, TEXT_FM);
        int sh = Strings.getConservativeStringWidth(slaveHighAddr, TEXT_FM);
        m_width = m_addrBlockWidth + Math.max(mh, mb) + Math.max(sb, sh) + BORDER_INSET;
        // drawAlias labels the master range on the left and the slave range on the right, so these
        // insets are the reverse of the remap constructor's.
        m_rightInset = Math.max(sb, sh);
        m_leftInset = Math.max(mb, mh);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2D = (Graphics2D) g;
        Paint oldPaint = g2D.getPaint();
        try {
            g2D.setFont(TEXT_FONT);
            // The single-interface block sits at an eighth of the panel width (300 / 8 = 37 px).
            // The other layouts leave the right inset plus 10 px to the right of the block. In the
            // 290 px example with an 80 px right inset, the block starts at x = 290 - 80 - 100 -
            // 10 = 100, which leaves room for the 90 px left labels.
            if (!m_remap && !m_alias) {
                g2D.translate(getWidth()/8, 20);
            } else {
                g2D.translate(getWidth() - m_rightInset - m_addrBlockWidth - 10, 20);
            }
            // The grey full block is drawn first in every layout, so the band or bar drawn next
            // lies on top of it.
            drawCompleteAddressSpace(g2D);
            if (m_remap) {
                drawRemap(g2D);
            } else if (m_alias){
                drawAlias(g2D);
            } else {
                drawAssignedAddressSpace(g2D);
                drawLabels(g2D);
            }
        } catch (Exception e) {
            g2D.setPaint(oldPaint);
        }
    }

    /**
     * Reports the preferred width rather than the laid-out width; the translation in paint relies
     * on this.
     */
    @Override
    public int getWidth() {
        return m_width;
    }

    /**
     * Draws a trapezoid whose left edge spans the master range and whose right edge spans the
     * slave range, narrowing from 100 px to 40 px around the vertical centre. With a 200 px block,
     * the left edge runs from y 50 to 150 and the right edge from 80 to 120.
     */
    private void drawAlias(Graphics2D g) {
        String masterBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String masterHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getHighAddr()
                .getPrettyHexStringValue();

        String slaveBaseAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                .getPrettyHexStringValue();
        String slaveHighAddr = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getHighAddr()
                .getPrettyHexStringValue();

        int mb = Strings.getConservativeStringWidth(masterBaseAddr, TEXT_FM);
        int mh = Strings.getConservativeStringWidth(masterHighAddr, TEXT_FM);
        // Recomputed here with the same value as m_leftInset; every master label starts at this
        // distance left of the block, so the widest one ends at the block edge.
        int leftInset = Math.max(mb, mh);

        Point2D p1 = new Point2D.Double(0,
                (m_addrBlockHeight) / 2 - 50);
        Point2D p2 = new Point2D.Double(0,
                (m_addrBlockHeight) / 2 + 50);
        Point2D p3 = new Point2D.Double(m_addrBlockWidth,
                (m_addrBlockHeight) / 2 + 20);
        Point2D p4 = new Point2D.Double(m_addrBlockWidth,
                (m_addrBlockHeight) / 2 - 20);
        ArrayList<Point2D> points = new ArrayList<Point2D>(
                Arrays.asList(p1, p2, p3, p4));

        g.setPaint(GraphColor.DFX_FILL_COLOR);
        g.fillPolygon(createPolygon(points));
        g.setPaint(GraphColor.CELL_BORDER_COLOR);
        g.drawPolygon(createPolygon(points));
        g.setPaint(TEXT_COLOR);
        // Base labels sit 5 px above the top corners and high labels 5 px below the bottom
        // corners, master on the left and slave on the right.
        g.drawString(masterBaseAddr, (int) p1.getX() - leftInset, (int) p1.getY() - 5);
        g.drawString(masterHighAddr, (int) p2.getX() - leftInset, (int) p2.getY() + 5);
        g.drawString(slaveBaseAddr, (int) p4.getX() + INSET_X, (int) p4.getY());
        g.drawString(slaveHighAddr, (int) p3.getX() + INSET_X, (int) p3.getY() + 5);

        // Address-bit counts use a smaller monospaced font. The master count is shifted left by
        // its measured width plus INSET_X, and the slave count starts just right of the block,
        // both at mid-height.
        g.setFont(new Font("monospaced", Font.PLAIN, 12));
        String masterAddrBit = String.valueOf(m_masterInterface.getBifNumAddrBits());
        int d = (int) Strings.getConservativeStringWidth(masterAddrBit, TEXT_FM);
        g.drawString(masterAddrBit, -d+INSET_X,
                m_addrBlockHeight / 2);
        String slaveAddrBit = String.valueOf(m_slaveInterface.getBifNumAddrBits());
        g.drawString(slaveAddrBit, m_addrBlockWidth+INSET_X,
                m_addrBlockHeight / 2);
    }

    /**
     * Draws a slanted band from the slave range on the left to the master range on the right;
     * which base address is larger decides whether the band rises or falls.
     */
    private void drawRemap(Graphics2D g) {
        BigInteger slaveB = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                .getBigIntegerValue();
        BigInteger masterB = m_addrPath.getMasterSegment()
                .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                .getBigIntegerValue();
        // compareTo returns -1, 0 or 1, so this branch runs when the slave base is greater than or
        // equal to the master base. The slave end sits low (y h-40 to h-20) and the master end
        // high (y 20 to 40).
        if (slaveB.compareTo(masterB) != -1) {
            // The points go around the outline: a 10 px stub on the left, the diagonal up to a 10
            // px stub on the right, up the right edge, then back along the upper diagonal.
            Point2D p1 = new Point2D.Double(0, m_addrBlockHeight - 40);
            Point2D p2 = new Point2D.Double(0, m_addrBlockHeight - 20);
            Point2D p3 = new Point2D.Double(10, m_addrBlockHeight - 20);
            Point2D p4 = new Point2D.Double(m_addrBlockWidth - 10, 40);
            Point2D p5 = new Point2D.Double(m_addrBlockWidth, 40);
            Point2D p6 = new Point2D.Double(m_addrBlockWidth, 20);
            Point2D p7 = new Point2D.Double(m_addrBlockWidth - 10, 20);
            Point2D p8 = new Point2D.Double(10, m_addrBlockHeight - 40);
            ArrayList<Point2D> points = new ArrayList<Point2D>(Arrays.asList(p1,
                    p2, p3, p4, p5, p6, p7, p8));
            g.setPaint(GraphColor.DFX_FILL_COLOR);
            g.fillPolygon(createPolygon(points));
            g.setPaint(GraphColor.CELL_BORDER_COLOR);
            g.setStroke(new BasicStroke(1));
            g.drawPolygon(createPolygon(points));
            g.setPaint(TEXT_COLOR);
            String slaveBaseAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                    .getPrettyHexStringValue();
            int d = (int) Strings.getConservativeStringWidth(slaveBaseAddr, TEXT_FM);
            // Slave labels are right-aligned to the block's left edge by subtracting their width;
            // the high label goes 10 px below the stub's bottom.
            g.drawString(slaveBaseAddr, (int) p1.getX() - d, (int) p1.getY());
            String slaveHighAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_slaveInterface).getHighAddr()
                    .getPrettyHexStringValue();
            d = (int) Strings.getConservativeStringWidth(slaveHighAddr, TEXT_FM);
            g.drawString(slaveHighAddr, (int) p2.getX() - d,
                    (int) p2.getY() + 10);
            String masterBaseAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                    .getPrettyHexStringValue();
            // Master labels start at the right edge (p1's x is 0). The base sits at the top of the
            // upper stub and the high label 10 px below its bottom, at y 20 and 50.
            g.drawString(masterBaseAddr, (int) p1.getX() + m_addrBlockWidth,
                    (int) p6.getY());
            String masterHighAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_masterInterface).getHighAddr()
                    .getPrettyHexStringValue();
            g.drawString(masterHighAddr, (int) p1.getX() + m_addrBlockWidth,
                    (int) p5.getY() + 10);
        } else {
            // 8 points describing the remap block as a polygon
            Point2D p1 = new Point2D.Double(0, 20);
            // Mirror of the branch above: the slave end is high (y 20 to 40) and the master end
            // low (y h-40 to h-20), so the band falls from left to right.
            Point2D p2 = new Point2D.Double(10, 20);
            Point2D p3 = new Point2D.Double(m_addrBlockWidth - 10,
                    m_addrBlockHeight - 40);
            Point2D p4 = new Point2D.Double(m_addrBlockWidth,
                    m_addrBlockHeight - 40);
            Point2D p5 = new Point2D.Double(m_addrBlockWidth,
                    m_addrBlockHeight - 20);
            Point2D p6 = new Point2D.Double(m_addrBlockWidth - 10,
                    m_addrBlockHeight - 20);
            Point2D p7 = new Point2D.Double(10, 40);
            Point2D p8 = new Point2D.Double(0, 40);
            ArrayList<Point2D> points = new ArrayList<Point2D>(Arrays.asList(p1,
                    p2, p3, p4, p5, p6, p7, p8));
            g.setPaint(GraphColor.DFX_FILL_COLOR);
            g.fillPolygon(createPolygon(points));
            g.setPaint(GraphColor.CELL_BORDER_COLOR);
            g.setStroke(new BasicStroke(1));
            g.drawPolygon(createPolygon(points));
            g.setPaint(TEXT_COLOR);
            String slaveBaseAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_slaveInterface).getBaseAddr()
                    .getPrettyHexStringValue();
            int d = (int) Strings.getConservativeStringWidth(slaveBaseAddr, TEXT_FM);
            g.drawString(slaveBaseAddr, (int) p1.getX() - d, (int) p1.getY());
            String slaveHighAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_slaveInterface).getHighAddr()
                    .getPrettyHexStringValue();
            d = (int) Strings.getConservativeStringWidth(slaveHighAddr, TEXT_FM);
            g.drawString(slaveHighAddr, (int) p8.getX() - d,
                    (int) p8.getY() + 10);
            String masterBaseAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_masterInterface).getBaseAddr()
                    .getPrettyHexStringValue();
            // Master labels sit at the lower-right stub: the base at its top (h-40) and the high
            // label 10 px below its bottom (h-10).
            g.drawString(masterBaseAddr, (int) p4.getX(), (int) p4.getY());
            String masterHighAddr = m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_masterInterface).getHighAddr()
                    .getPrettyHexStringValue();
            g.drawString(masterHighAddr, (int) p5.getX(), (int) p5.getY() + 10);
        }
    }

    /**
     * Copies the points into a new Polygon, truncating each coordinate toward zero; an empty list
     * gives a polygon with no points. It is called separately for the fill and the outline, so
     * each call builds its own arrays.
     */
    private Polygon createPolygon(ArrayList<Point2D> points) {
        int[] xPoints = new int[points.size()];
        int[] yPoints = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            xPoints[i] = (int) points.get(i).getX();
            yPoints[i] = (int) points.get(i).getY();
        }
        Polygon polygon = new Polygon();
        polygon.xpoints = xPoints;
        polygon.ypoints = yPoints;
        polygon.npoints = points.size();
        return polygon;
    }

    /**
     * Fills and outlines the whole block at the moved origin; drawRect covers one pixel more than
     * fillRect in each direction, so the border encloses the fill.
     */
    private void drawCompleteAddressSpace(Graphics2D g) {
        g.setPaint(GraphColor.ADDR_SPACE_BACKGROUND);
        g.fillRect(0, 0, m_addrBlockWidth, m_addrBlockHeight);
        g.setPaint(GraphColor.CELL_BORDER_COLOR);
        g.drawRect(0, 0, m_addrBlockWidth, m_addrBlockHeight);
    }

    /**
     * The assigned range is a 20 px bar at a fixed y of 60 in block coordinates; the address
     * values do not set its position.
     */
    private void drawAssignedAddressSpace(Graphics2D g) {
        g.setPaint(GraphColor.VALID_ADDR_ASSIGNMENT_COLOR);
        g.fillRect(0, 60, m_addrBlockWidth, 20);
        g.setPaint(GraphColor.CELL_BORDER_COLOR);
        g.drawRect(0, 60, m_addrBlockWidth, 20);
    }

    /**
     * drawAddrBitString switches the font, so it stays last; the four address labels before it
     * keep TEXT_FONT set in paint.
     */
    private void drawLabels(Graphics2D g) {
        g.setPaint(TEXT_COLOR);
        drawBaseAddrString(g);
        drawHighAddressString(g);
        drawAssignedBaseAddrString(g);
        drawAssignedHighAddrString(g);
        drawAddrBitString(g);
    }

    /**
     * The assigned labels bracket the bar: the base label at its top (60) and the high label at
     * 90, 10 px below its bottom.
     */
    private void drawAssignedBaseAddrString(Graphics2D g) {
        g.drawString(getAssignedBaseAddress(), m_addrBlockWidth + INSET_X, 60);
    }

    private void drawAssignedHighAddrString(Graphics2D g) {
        g.drawString(getAssignedHighAddress(), m_addrBlockWidth + INSET_X, 90);
    }

    /**
     * The full-range base label sits on the block's top edge, so its text lies above the block;
     * the high label sits on the bottom edge.
     */
    private void drawBaseAddrString(Graphics2D g) {
        g.drawString(getBaseAddress(), m_addrBlockWidth + INSET_X, 0);
    }

    private void drawHighAddressString(Graphics2D g) {
        g.drawString(getHighAddress(), m_addrBlockWidth + INSET_X,
                m_addrBlockHeight);
    }

    /**
     * The bit count is drawn 15 px below the block, starting at a third of its width.
     */
    private void drawAddrBitString(Graphics2D g) {
        g.setFont(new Font("monospaced", Font.PLAIN, 12));
        g.drawString(String.valueOf(m_baseInterface.getBifNumAddrBits()),
                m_addrBlockWidth / 3, m_addrBlockHeight + 15);
    }

    /**
     * When the base interface is null, this and the next getters return an empty string, so those
     * labels come out blank.
     */
    private String getBaseAddress() {
        if (m_baseInterface != null) {
            return m_baseInterface.getBaseOffsetRange().getBaseAddr()
                    .getPrettyHexStringValue();
        }
        return "";
    }

    private String getHighAddress() {
        if (m_baseInterface != null) {
            return m_baseInterface.getBaseOffsetRange().getHighAddr()
                    .getPrettyHexStringValue();
        }
        return "";
    }

    /**
     * Size of the interface's full offset range, as a scaled integer string.
     */
    private String getRange() {
        if (m_baseInterface != null) {
            return m_baseInterface.getBaseOffsetRange().getRange()
                    .getScaledIntStringValue();
        }
        return "";
    }

    /**
     * Assigned values come from the interface's logical offset range within the path's master
     * segment, not from its full base offset range.
     */
    private String getAssignedBaseAddress() {
        if (m_addrPath != null && m_baseInterface != null) {
            return m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_baseInterface).getBaseAddr()
                    .getPrettyHexStringValue();
        }
        return "";
    }

    private String getAssignedHighAddress() {
        if (m_addrPath != null && m_baseInterface != null) {
            return m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_baseInterface).getHighAddr()
                    .getPrettyHexStringValue();
        }
        return "";
    }

    private String getAssignedRange() {
        if (m_addrPath != null && m_baseInterface != null) {
            return m_addrPath.getMasterSegment()
                    .getLogOffSetRangeAt(m_baseInterface).getRange()
                    .getScaledIntStringValue();
        }
        return "";
    }

    /**
     * Fixed at construction: 300 high in every layout; the width is either 300 or derived from the
     * label widths.
     */
    @Override
    public int getPreferredHeight() {
        return m_height;
    }

    @Override
    public int getPreferredWidth() {
        return m_width;
    }
}
