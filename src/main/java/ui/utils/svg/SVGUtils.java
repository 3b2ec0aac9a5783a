package ui.utils.svg;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGRectElement;

import ui.icon.HIcon;

/**
 * SVG helpers: documents from streams or text, graphics nodes to paint them, boxes of elements,
 * icons as graphics nodes, and running changes of a shown document.
 */
public class SVGUtils {

    /**
     * A new factory is made on each call, using the XML parser class named by Batik's resource
     * descriptor.
     */
    private static SAXSVGDocumentFactory factory() {
        return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
    }

    public static SVGDocument createSVGDocument(InputStream in) throws IOException {
        // The document has no URI, so relative references in it have no base.
        return factory().createSVGDocument(null, in);
    }

    /** The SVG text as a document (to be shown on the canvas). */
    public static SVGDocument createSVGDocument(JSVGCanvas canvas, String svg) throws IOException {
        // The canvas URI is the base, so relative references resolve as they do for the shown
        // document. Without one, a fixed file URI is passed, because the factory is given a URI.
        String uri = (canvas != null && canvas.getURI() != null) ? canvas.getURI() : "file:/svg-data.svg";
        return factory().createSVGDocument(uri, new StringReader(svg));
    }

    /** The document built into a graphics node (its shapes and outline). */
    public static GraphicsNode createGraphicsNode(SVGDocument doc) {
        UserAgent agent = new UserAgentAdapter();
        BridgeContext ctx = new BridgeContext(agent, new DocumentLoader(agent));
        // STATIC builds the tree once, without scripting or animation. Later changes to the
        // document do not reach the returned node.
        ctx.setDynamicState(BridgeContext.STATIC);
        return new GVTBuilder().build(ctx, doc);
    }

    /** The icon's SVG image as a graphics node. */
    public static GraphicsNode load(HIcon icon) throws IOException {
        // An icon without an SVG image is an IOException, never a null result.
        URL url = icon.getURL("svg");
        if (url == null) {
            throw new IOException("No SVG image for " + icon.getName());
        }
        // The image's own URL is the document URI, so relative references resolve beside the file.
        // The stream is closed after parsing.
        try (InputStream in = url.openStream()) {
            SVGDocument doc = factory().createSVGDocument(url.toString(), in);
            return createGraphicsNode(doc);
        }
    }

    /** The box of a rect element from its attributes (null if they are not numbers). */
    public static Rectangle2D getBBox(SVGRectElement rect) {
        try {
            // A missing attribute counts as 0. One value that is not a number makes the whole box
            // null.
            return new Rectangle2D.Double(number(rect, "x"), number(rect, "y"), number(rect, "width"), number(rect, "height"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(Element e, String attr) {
        // Trailing lower-case unit letters or % are cut off: "12.5px" gives 12.5 and "50%" gives
        // 50. Upper-case units stay on and fail to parse.
        String v = e.getAttribute(attr).trim().replaceAll("[a-z%]+$", "");
        return v.isEmpty() ? 0.0 : Double.parseDouble(v);
    }

    /** The element's viewBox ("x y width height"), or null if it has none. */
    public static Rectangle2D getViewBox(Element e) {
        String vb = e.getAttribute("viewBox").trim();
        if (vb.isEmpty()) {
            return null;
        }
        // Parts are split on spaces and/or commas, so "0,0 100 50" gives four. Anything other than
        // four numbers gives null.
        String[] p = vb.split("[\\s,]+");
        if (p.length != 4) {
            return null;
        }
        try {
            return new Rectangle2D.Double(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]),
                Double.parseDouble(p[3]));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Runs the change in the canvas' update thread (now if the document is static). */
    public static void run(JSVGCanvas canvas, Runnable r) {
        UpdateManager um = canvas.getUpdateManager();
        // While the update manager runs, document changes go through its queue. Otherwise the
        // change runs at once on the calling thread.
        if (um != null && um.isRunning()) {
            um.getUpdateRunnableQueue().invokeLater(r);
        } else {
            r.run();
        }
    }
}
