/*
 * Paints small square legend icons for the address-path graph, one glyph per icon type. createIcon
 * draws a bordered swatch at the look-and-feel legend size, sets the pen colour, then hands the
 * same Graphics2D to one private drawing method chosen by the type. Most glyphs derive their
 * geometry from iconSize with integer division. The alias glyph instead uses fixed pixel steps.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.geometry.PointD;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.systembuilder.addrpath.model.AddrPathGraphIconType;

public class AddrPathGraphIconUtils {

    public static ImageIcon createIcon(AddrPathGraphIconType iconType) {
        // The image is square, iconSize by iconSize, with an alpha channel.
        int iconSize = HLookAndFeelUtils.getLegendSize();
        BufferedImage bufferedImage = new BufferedImage(iconSize, iconSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bufferedImage.createGraphics();

        g.setColor(HColorUtils.getColorSwatchBorderColor());
        g.fillRect(0, 0, iconSize, iconSize);

        g.setColor(GraphColor.CELL_FILL_COLOR);
        // lx is the inset on the top and left and lw the extra inset on the bottom and right.
        // Example: iconSize 16 at unit scale gives fillRect(1, 1, 14, 14), leaving a 1-pixel
        // border on every side.
        int lx = SwingUtils.scaleSize(1.0F);
        int lw = SwingUtils.scaleSize(1.0F);
        g.fillRect(lx, lx, iconSize - lw - lx, iconSize - lw - lx);

        g.setColor(GraphColor.CELL_BORDER_COLOR);
        // A type with no case here still gets the bordered swatch but no glyph.
        switch (iconType) {
            case BLOCK_IP:
                drawBlockIPIcon(g, iconSize);
                break;
            case BLOCK_SLAVE_INTERFACE:
                drawBlockSlaveInterfaceIcon(g, iconSize);
                break;
            case BLOCK_MASTER_INTERFACE:
                drawBlockMasterInterfaceIcon(g, iconSize);
                break;
            case EXTERNAL_SLAVE_INTERFACE:
                drawExternalSlaveInterfaceIcon(g, iconSize);
                break;
            case EXTERNAL_MASTER_INTERFACE:
                drawExternalMasterInterfaceIcon(g, iconSize);
                break;
            case BRIDGE:
                drawBridgeIcon(g, iconSize);
                break;
            case REMAP:
                drawReMapIcon(g, iconSize);
                break;
            case ALIAS:
                drawAliasIcon(g, iconSize);
                break;

        }
        // The graphics are released before the image is wrapped; every glyph has already been
        // drawn onto the image.
        g.dispose();

        return new ImageIcon(bufferedImage);
    }

    private static void drawBlockIPIcon(Graphics2D g, int iconSize) {
        // boxh is the box's horizontal extent and boxw its vertical one, and boxcx is used for
        // both axes because the icon is square. Example for 16: boxh 8, boxw 10, startx 4, starty
        // 3, so the box is Rectangle(4, 3, 8, 10).
        int boxcx = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        int startx = boxcx - boxh / 2;
        int starty = boxcx - boxw / 2;

        //sideview box
        Rectangle box = new Rectangle(startx, starty, boxh, boxw);
        g.draw(box);

        //sideview handle
        Rectangle sideviewhandle = new Rectangle(startx - boxh / 5, starty + boxw / 3, boxh / 5, boxw / 3);
        g.draw(sideviewhandle);

        //front view handle
        int[] frontPolyX = {startx + boxh, startx + boxh + boxh / 5, startx + boxh};
        int[] frontPolyY = {starty + boxw / 3, (starty + boxw / 3 + starty + 2 * (boxw / 3)) / 2, starty + 2 * (boxw / 3)};
        Polygon frontViewHandle = new Polygon(frontPolyX, frontPolyY, 3);
        g.draw(frontViewHandle);
    }

    /**
     * Same box as the IP icon but only the right triangle; the slave variant below keeps only the
     * left tab, and the IP icon has both.
     */
    private static void drawBlockMasterInterfaceIcon(Graphics2D g, int iconSize) {
        int boxcx = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        int startx = boxcx - boxh / 2;
        int starty = boxcx - boxw / 2;

        //sideview box
        Rectangle box = new Rectangle(startx, starty, boxh, boxw);
        g.draw(box);

        //front view handle
        int[] frontPolyX = {startx + boxh, startx + boxh + boxh / 5, startx + boxh};
        int[] frontPolyY = {starty + boxw / 3, (starty + boxw / 3 + starty + 2 * (boxw / 3)) / 2, starty + 2 * (boxw / 3)};
        Polygon frontViewHandle = new Polygon(frontPolyX, frontPolyY, 3);
        g.draw(frontViewHandle);
    }

    private static void drawBlockSlaveInterfaceIcon(Graphics2D g, int iconSize) {
        int boxcx = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        int startx = boxcx - boxh / 2;
        int starty = boxcx - boxw / 2;

        //sideview box
        Rectangle box = new Rectangle(startx, starty, boxh, boxw);
        g.draw(box);


        //sideview handle
        Rectangle sideviewhandle = new Rectangle(startx - boxh / 5, starty + boxw / 3, boxh / 5, boxw / 3);
        g.draw(sideviewhandle);
    }

    private static void drawExternalMasterInterfaceIcon(Graphics2D g, int iconSize) {
        int boxcx = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        int startx = boxcx - boxh / 2;
        int starty = boxcx - boxw / 2;

        //sideview handle
        int[] polyX = {startx, startx + boxh + boxh / 5, startx};
        int[] polyY = {starty, (starty + starty + boxw) / 2, starty + boxw};
        Polygon sideviewhandleExternalMaster = new Polygon(polyX, polyY, 3);
        g.draw(sideviewhandleExternalMaster);
    }

    private static void drawExternalSlaveInterfaceIcon(Graphics2D g, int iconSize) {
        int boxcx = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        // Shifting by boxh/4 with a width of boxh - boxh/2 centres the rectangle horizontally.
        // Example for 16: x 6, width 4, so it spans 6 to 10 around centre 8.
        int startx = boxcx - boxh / 4;
        int starty = boxcx - boxw / 2;

        //sideview handle
        Rectangle sideviewhandleExternalSlave = new Rectangle(startx, starty, boxh - boxh / 2, boxw);
        g.draw(sideviewhandleExternalSlave);
    }

    private static void drawBridgeIcon(Graphics2D g, int iconSize) {
        int cenY = iconSize / 2;
        int w = iconSize;
        int startX = 0;
        int startY = cenY;

        // A 2-pixel line with 2-on, 2-off dashes drawn across the full width at mid-height; the
        // stroke stays set on g, which createIcon disposes straight after.
        Stroke dashedStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[]{2}, 0);
        g.setStroke(dashedStroke);
        g.setPaint(GraphColor.CELL_BORDER_COLOR);
        Line2D line = new Line2D.Double(startX, startY, startX + w, startY);
        g.draw(line);
    }

    private static void drawReMapIcon(Graphics2D g, int iconSize) {
        int cenY = iconSize / 2;
        int boxh = iconSize / 2;
        int boxw = 2 * (iconSize / 3);
        int startX = 0;
        int startY = cenY;


        //Lines
        g.setPaint(GraphColor.CELL_BORDER_COLOR);
        // The polyline runs flat from the left edge to the quarter mark, up to the top centre,
        // straight down to the bottom centre, back up to the three-quarter mark at mid-height,
        // then flat to the right edge. Example for 16: (0,8) (4,8) (8,0) (8,16) (12,8) (16,8).
        Point point1 = new Point(startX, startY);
        Point point2 = new Point(startX + iconSize / 4, startY);
        Point point3 = new Point(startX + iconSize / 2, startY - iconSize / 2);
        Point point4 = new Point(startX + iconSize / 2, startY + iconSize / 2);
        Point point5 = new Point(startX + 3 * iconSize / 4, startY);
        Point point6 = new Point(startX + iconSize, startY);

        g.drawLine(point1.x, point1.y, point2.x, point2.y);
        g.drawLine(point2.x, point2.y, point3.x, point3.y);
        g.drawLine(point3.x, point3.y, point4.x, point4.y);
        g.drawLine(point4.x, point4.y, point5.x, point5.y);
        g.drawLine(point5.x, point5.y, point6.x, point6.y);
    }

    private static void drawAliasIcon(Graphics2D g, int iconSize) {
        int cenY = iconSize / 2;
        int startX = 0;
        int startY = cenY;

        // The zigzag uses fixed 4-pixel steps that do not scale with iconSize, so only the final
        // segment to the right edge stretches. Example for 16: (0,8) (4,4) (4,12) (8,4) (8,12)
        // (12,4) (12,12) (16,8).
        int spiralIncr = 4;
        int spiralW = 4;

        //Lines
        PointD point1 = new PointD(startX, startY);
        PointD point2 = new PointD(point1.getX() + spiralIncr, startY - spiralW);
        PointD point3 = new PointD(point1.getX() + spiralIncr, startY + spiralW);
        PointD point4 = new PointD(point3.getX() + spiralIncr, startY - spiralW);
        PointD point5 = new PointD(point3.getX() + spiralIncr, startY + spiralW);
        PointD point6 = new PointD(point5.getX() + spiralIncr, startY - spiralW);
        PointD point7 = new PointD(point5.getX() + spiralIncr, startY + spiralW);
        PointD point8 = new PointD(startX + iconSize, startY);

        // Each pair of points that share an x gives a vertical stroke, and the strokes between
        // them are diagonals.
        g.drawLine((int) point1.x, (int) point1.y, (int) point2.x, (int) point2.y);
        g.drawLine((int) point2.x, (int) point2.y, (int) point3.x, (int) point3.y);
        g.drawLine((int) point3.x, (int) point3.y, (int) point4.x, (int) point4.y);
        g.drawLine((int) point4.x, (int) point4.y, (int) point5.x, (int) point5.y);
        g.drawLine((int) point5.x, (int) point5.y, (int) point6.x, (int) point6.y);
        g.drawLine((int) point6.x, (int) point6.y, (int) point7.x, (int) point7.y);
        g.drawLine((int) point7.x, (int) point7.y, (int) point8.x, (int) point8.y);
    }
}
