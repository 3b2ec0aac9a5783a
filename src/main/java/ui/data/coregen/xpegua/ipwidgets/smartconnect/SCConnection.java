package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * A connection from the MI port of a source cell to the SI port of a destination cell,
 * with optional annotations.
 *
 * Usage:
 * 1. First connect two cells to create the connection
 * 2. render the connection
 *
 */
public class SCConnection {

    SCCell srcCell;
    SCCell destCell;
    int srcPort;
    int destPort;

    SCParam upperAnnotationParam;
    SCParam lowerAnnotationParam;

    String upperAnnotation = "";
    String lowerAnnotation = "";

    Color upperAnnotationColor;
    Color lowerAnnotationColor;

    /**
     * Cells stay null until connect is called; render needs both.
     */
    SCConnection() {
        // setup some reasonable defaults
        srcPort = 0;
        destPort = 0;
    }

    SCConnection(SCCell src, SCCell dest) { connect(src, dest);}

    /**
     * Connect the source and destination cells at port 0
     * @param src
     * @param dest
     */
    public void connect(SCCell src, SCCell dest) {
        srcCell = src;
        destCell = dest;
        srcPort = 0;
        destPort = 0;
    }

    /**
     * Connect the source and destination cells
     * @param src
     * @param srcPort
     * @param dest
     * @param destPort
     */
    public void connect(SCCell src, int srcPort, SCCell dest, int destPort) {
        // Ports index the attach rows of each cell; no range check is made against the cell port
        // counts.
        srcCell = src;
        destCell = dest;
        this.destPort = destPort;
        this.srcPort = srcPort;
    }

    /**
     * Annotate the connection with a string drawn above the line.
     *
     * @param ua
     */
    public void setUpperAnnotation( String ua ) { upperAnnotation = ua; }

    /**
     * Annotate the connection with a string drawn below the line.
     *
     * @param la
     */
    public void setLowerAnnotation( String la ) { lowerAnnotation = la; }

    /**
     * Annotate the connection with a parameter whose value defines the upper annotation string.
     * If the parameter related annotation is not set, this feature has no effect.
     *
     * @param p
     */
    public void setUpperAnnotation( SCParam p ) { upperAnnotationParam = p; }

    /**
     * Annotate the connection with a parameter whose value defines the lower annotation string.
     * If the parameter related annotation is not set, this feature has no effect.
     *
     * @param p
     */
    public void setLowerAnnotation( SCParam p ) { lowerAnnotationParam = p; }

    public void render( Graphics2D g2 ) {
        // Line runs from the source MI edge to the destination SI edge; lw is its horizontal span,
        // used to centre the labels.
        Line2D l = new Line2D.Double(srcCell.getMIAttach(srcPort), destCell.getSIAttach(destPort));
        int lw = (int)(l.getX2() - l.getX1());

        // A parameter annotation overrides any string set directly and overwrites it, so the
        // parameter value wins on every render.
        if (upperAnnotationParam != null) {
            upperAnnotation = upperAnnotationParam.getValue();
        }
        if (!upperAnnotation.isEmpty()) {
            g2.setColor(Color.BLUE);
            int sw = g2.getFontMetrics().stringWidth(upperAnnotation);
            // Upper text is centred on the line span and raised 2 pixels above the source end.
            g2.drawString(upperAnnotation, (int)l.getX1() + (lw - sw)/2, (int)l.getY1() -2);
        }

        if (lowerAnnotationParam != null) {
            lowerAnnotation = lowerAnnotationParam.getValue();
        }
        if (!lowerAnnotation.isEmpty()) {
            g2.setColor(Color.BLUE);
            int sw = g2.getFontMetrics().stringWidth(lowerAnnotation);
            // Lower text baseline is one text line below the source end.
            g2.drawString(lowerAnnotation, (int)l.getX1() + (lw - sw)/2, (int)l.getY1() + g2.getFontMetrics().getHeight());
        }
        g2.setColor(Color.BLACK);
        g2.draw(l);
    }
}
