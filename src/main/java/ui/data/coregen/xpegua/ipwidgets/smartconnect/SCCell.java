package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class representing a SmartConnect cell.
 * <p>
 *      From the users perspective, a SmartConnect cell is somewhat opaque, just encapsulating the user parameters
 * of the associated SmartConnect element.  SC cells present a "Slave Interface <-> SmartConnect Element <-> Master Interface"
 * contract in terms of the unit grid and parameter list.  Embedded in the cell is the positioning and rendering
 * contract used to place the cells as well as the graphics needed to draw the cell.
 *
 * <ul>
 * Attributes of the cell are:
 * <li>Cell name</li>
 * <li>Associated parameter set</li>
 * <li>Unit cell width and port stride</li>
 * <li>Slave interface(s) connections</li>
 * <li>master interface(s) connection</li>
 * </ul>
 *
 */
class SCCell {

    // Cell name
    private String name;

    // Number of user parameters associated with this block
    private int num_params = 0;

    private String[] pnames;

    /**
     * The set of parameters associated with this cell
     */
    private List<SCParam> params;

    /**
     * The cells and ports connected on the mi and si sides of this cell
     */
    private SCCell miConnectionCell;
    private SCCell siConnectionCell;
    private int miConnectionPort;
    private int siConnectionPort;

    /**
     * Flag indicating the selection state of this cell
     */
    private boolean isSelected;

    private int param_pad = 2;

    // dimensions for block info
    private int unit = 15;
    // location in unit intervals
    private int ux = 0;
    private int uy = 0;
    private int num_si = 1;
    private int num_mi = 1;
    private int max_bif = 1;

    private int u_cell_width = 12;   // cell width in number of units
    private int unit_portstride = 3;

    private Rectangle cellRect;

    private String cellAnnotation;

    HashMap<String, Color> colorPalette;

    Color cellFill = new Color(0xe0e0e0);
    Color cellSelectedFill = new Color(0xfff2e6);
    Color cellBorder = Color.BLACK;
    Color portBorder = Color.GRAY;
    Color userBorder = Color.BLACK;
    Color defaultBorder = Color.DARK_GRAY;
    Color disabledFill = cellFill;
    Color defaultFill = Color.LIGHT_GRAY;
    Color fillTrue = new Color(0xf7b965);
    Color fillFalse = Color.WHITE;
    Color fillInt = Color.WHITE;
    Color intParamTextColor = Color.BLACK;
    Color paramTextColor = Color.BLACK;
    Color dropShadow = Color.BLACK;
    Color cellText = Color.BLACK;

    HashMap<String, String> mutexGroupCount;

    /**
     * max_bif is fixed here from the SI and MI counts, so the body height set in render never
     * tracks later changes; num_si and num_mi have no setters in this class.
     */
    public SCCell(String name, int num_si, int num_mi) {
        this.name = name;
        this.num_si = num_si;
        this.num_mi = num_mi;
        max_bif = Math.max(num_si, num_mi);
        params = new ArrayList<SCParam>();
        cellRect = new Rectangle();
        cellAnnotation = "";
        isSelected = false;
        mutexGroupCount = new HashMap<String,String>();
        colorPalette = new HashMap<String,Color>();
        colorPalette.put("cellFill", new Color(0xe0e0e0));
        colorPalette.put("cellSelectedFill", new Color(0xf0f0f0));
        colorPalette.put("cellBorder", Color.BLACK);
        colorPalette.put("portBorder", Color.GRAY);
        colorPalette.put("userBorder", Color.BLACK);
        colorPalette.put("defaultBorder", Color.DARK_GRAY);
        colorPalette.put("defaultFill", Color.LIGHT_GRAY);
        colorPalette.put("fillTrue", new Color(0xf7b965));
        colorPalette.put("fillFalse", Color.WHITE);
        colorPalette.put("fillInt", Color.WHITE);
        colorPalette.put("intParamTextColor", Color.BLACK);
        colorPalette.put("paramTextColor", Color.BLACK);
        colorPalette.put("dropShadow", Color.BLACK);
        colorPalette.put("cellText", Color.BLACK);

    }

    public SCCell(String name) { this(name, 1,1);}

    public SCCell(String name, ArrayList<SCParam> params) {
        this(name, 1, 1);
        setParams(params);
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public void setSelected(boolean s) { isSelected = s; }

    public boolean getSelected(boolean s) { return isSelected; }

    public void setParams(List<SCParam> params) { this.params = params; }

    /**
     * Returns a new list holding only strength 1 parameters, in list order.
     */
    public List<SCParam> getUserParams() {
        List<SCParam> uParams = new ArrayList<>();
        for (SCParam p: params) {
            if (p.getStrength() == 1) {
                uParams.add(p);
            }
        }
        return uParams;
    }

    public List<SCParam> getParams() { return params; }

    /**
     * Returns every parameter of this cell whose name differs from the clicked one, matched by
     * name only.
     */
    public List<SCParam> getMutexRemainder(SCParam clickedParam) {
        // Get all the related mutex params for the interactive view
        List<SCParam> mutexGroup = new ArrayList<>();
        for (SCParam p: params) {
            if (!p.getName().equals(clickedParam.getName())) {
                mutexGroup.add(p);
            }
        }
        return mutexGroup;
    }

    /**
     * Setup the scale of the cell in pixels
     *
     * @param unit
     */
    public void setUnit( int unit) { this.unit = unit; }

    public void setUnitCellWidth(int u_cell_width) { this.u_cell_width = u_cell_width; }

    public void setUnitOrigin(int ux, int uy) {
        this.ux = ux;
        this.uy = uy;
    }

    public void setUnitPortStride(int unit_portstride) { this.unit_portstride = unit_portstride; }

    public void setMIConnection(SCCell cell, int port) {
        miConnectionCell = cell;
        miConnectionPort = port;
    }

    public void setSIConnection(SCCell cell, int port) {
        siConnectionCell = cell;
        siConnectionPort = port;
    }

    /**
     * Sets the size of the gap before/after the user parameter list on the cell
     * @param pad
     */
    public void setParamPad(int pad) { param_pad = pad; }

    /**
     * Get the SI port attach point (x,y) on the block edge
     *
     * @param si
     * @return
     */
    public  Point getSIAttach(int si) {
        // SI attach point sits on the left edge of the cell origin at x = ux*unit, centred
        // vertically in the port box. With unit 15, uy 0, stride 3, port 1: y = (0+2+3)*15 + 7 =
        // 82.
        Point p = new Point(ux * unit, (uy + 2 + si * unit_portstride) * unit + unit/2 );
        return p;
    }

    /**
     * Set the border color for the cell
     *
     * @param col
     */
    public void setCellBorderColor(Color col) {
        cellBorder = col;
        colorPalette.put("cellBorder", col);
    }

    /**
     * Get the MI port attach point (x,y) on the block edge
     * @param mi
     * @return
     */
    public Point getMIAttach(int mi) {
        // MI attach point is the right edge of the MI port box, which starts at ux+1+u_cell_width
        // units, so its far edge is ux+u_cell_width+2. With ux 0, width 12, unit 15 this gives x =
        // 210.
        Point p = new Point((ux + u_cell_width + 2) * unit, (uy + 2 + mi * unit_portstride) * unit + unit/2 );
        return p;
    }

    /**
     *
     * @return rectangle of selection area for this cell
     */
    public Rectangle getCellRect() { return cellRect; }

    /**
     * Used to apply text (like a criteria fulfillment message) to the canvas
     * under the cell
     * @param a
     */
    public void setCellAnnotation(String a) { if (a != null) cellAnnotation = a; }

    /**
     * General SmartConnect cell rendering function
     *
     * @param g2
     */
    public void render( Graphics2D g2) {

        // Layout rule: one unit of margin left and above, so the body starts at unit (ux+1, uy+1)
        // and the first port box one unit below that, matching the uy+2 row used by the attach
        // points.
        int x = ux * unit;
        int y = uy * unit;
        int sb_x = x + unit;
        int sb_y = y + unit;

         /*
          This logic calculates the minimum size of a unit block drawn on the virtual unit grid.
          The maximum of bif number or number of parameters is used
          */
        int bifheight = max_bif * unit_portstride;

        int paramheight = 0;
        if (params != null) {
            for (SCParam p : params) {
                if (p.getStrength() == 1) {
                    paramheight += 1;
                }
            }
            // The extra two units are the padding above and below the user parameter list; a null
            // list adds nothing, giving height 0 from parameters.
            paramheight += 2;
        }

        // This is the unit heigh of the main SmartBlock body
        int sb_unitheight = Math.max(bifheight, paramheight);

        // cell main body
        g2.setStroke(new BasicStroke(3));

        // SmartConnect cell principal rectangle
        cellRect.setBounds( sb_x, sb_y, u_cell_width * unit, sb_unitheight * unit);

        // Set the cell fill paint color
        if (isSelected) {
            g2.setColor(cellSelectedFill);
        } else {
            g2.setColor(cellFill);
        }

        // Fill the cell rectangle
        g2.fill(cellRect);
        g2.setColor(cellBorder);

        // Port boxes sit one unit wide just outside the body edges and step down by
        // unit_portstride units per port, giving the same rows as getSIAttach and getMIAttach.
        Rectangle siPortRect = new Rectangle( sb_x - unit, sb_y + unit, unit, unit);
        for (int i = 0; i < num_si; i++) {
            g2.draw(siPortRect);
            siPortRect.translate(0, unit_portstride * unit);
        }

        Rectangle miPortRect = new Rectangle( sb_x + u_cell_width * unit, sb_y + unit, unit, unit);
        for (int i = 0; i < num_mi; i++) {
            g2.draw(miPortRect);
            miPortRect.translate(0, unit_portstride * unit);
        }

        // Draw principal cell rectangle
        g2.setColor(cellBorder);
        g2.draw(cellRect);

        // Drop the stroke width back down
        g2.setStroke(new BasicStroke(1));

        g2.setColor(cellText);

        // Write string top left on cell body
        g2.drawString(name, sb_x + 10, sb_y - g2.getFontMetrics().getHeight() + 9);

        // Draw any annotation below the main cel
        if (!cellAnnotation.isEmpty()) {
            // Annotation lines start one text line below the body and each newline starts a
            // further line.
            int ca_y = cellRect.y + cellRect.height + g2.getFontMetrics().getHeight();
            for (String l : cellAnnotation.split("\n")) {
                g2.drawString(l, sb_x + 10, ca_y);
                ca_y += g2.getFontMetrics().getHeight();
            }
        }

        // param rects and contract
        int i = 0;
        if (params != null) {
            for (SCParam param : params) {
                // Only strength 1 parameters get a slot and a rectangle; others keep whatever
                // rectangle they had and are not drawn here.
                if (param.getStrength() == 1) {
                    // Each parameter box is three units wide, one unit tall, starting one unit
                    // inside the body on row uy+2+i, so its rows line up with the port rows.
                    param.setRectangle(new Rectangle((ux + 2) * unit, (uy + 2 + i) * unit, unit * 3, unit));
                    renderParam(param, g2);
                    i++;
                }
            }
        }
    }

    /**
     * Generic cell parameter rendering routine
     *
     * @param param
     * @param g2
     */
    protected void renderParam( SCParam param, Graphics2D g2 ) {

        // parameters get drawn in a smaller font
        Font origFont = g2.getFont();
        // Font is restored at the end, so callers see the Graphics2D font unchanged.
        Font attrFont = origFont.deriveFont(origFont.getSize() * 0.9f);
        g2.setFont(attrFont);
        Rectangle pr = param.getRectangle();

        // Figure out fill color based on param type and value
        if (param.getStrength() == 0) {
            // Strength 0 parameters are drawn as defaults, greyed by enablement, with no value
            // text.
            if (param.getEnabled() == 1) {
                g2.setColor(defaultFill);
            } else {
                g2.setColor(disabledFill);
            }
            g2.fill(pr);
            g2.setColor(defaultBorder);
            g2.draw(pr);
        } else {
            if (param.isBoolean()) {
                // A boolean is on only when its value string is exactly "1"; any other value uses
                // the false fill.
                if (param.getValue().equals("1")) {
                    g2.setColor(fillTrue);
                } else {
                    g2.setColor(fillFalse);
                }
                g2.fill(pr);
            } else {
                g2.setColor(fillInt);
                g2.fill(pr);
                g2.setColor(intParamTextColor);
                g2.drawString(param.getValue(), (int)pr.getX() + 5, (int)pr.getY() + g2.getFontMetrics().getHeight() - 2);
            }
            g2.setColor(userBorder);
            g2.draw(pr);
        }

        // Write property name next to option box
        g2.setColor(paramTextColor);
        // Name text starts one unit right of the box and sits 3 pixels above its bottom edge.
        g2.drawString(param.getName(), (int)pr.getMaxX() + unit, (int)pr.getMaxY() - 3);
        // restore the cached font
        g2.setFont(origFont);
    }

    /**
     *
     * @return bounding box right edge unit position
     */
    public int getUnitRight() {return ux + 2 * param_pad + u_cell_width;}
}
