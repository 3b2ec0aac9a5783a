package ui.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.awt.image.RenderedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.svg.SVGDocumentFactory;
import org.apache.batik.ext.awt.RenderingHintsKeyExt;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.svg.SVGDocumentLoaderAdapter;
import org.apache.batik.swing.svg.SVGDocumentLoaderEvent;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

import ui.icon.HIcon;
import ui.utils.debug.HDebugUtils;

/** 
 * utilities for loading, caching and rendering SVG images.
 * A loaded JSVGCanvas can be turned into:
 * BufferedImage:	see createImage(), allows specifying a rectangle of any size to draw the image into
 * Icon:			see createIcon(), an ImageIcon wrapping such a BufferedImage
 * Path2D:			see getPath(), the outline of the image transformed into the given bounds
 */
public class Images {
	/**
	 * @see paint(Graphics g, GraphicsNode graphicsNode, AffineTransform at)
	 */
	public static boolean paint(Graphics g, Object id, Rectangle2D bounds) {
		// The document is parsed again on every call, so callers that repaint often should hold on
		// to a node from createGraphicsNode() instead. Any failure, including a missing file or a
		// non-Graphics2D g, is swallowed and reported as false.
		try {
			URI uri = Images.findSVGURI(id);
			
			UserAgent ua = new UserAgentAdapter();
			SVGDocument svgDocument = Images.createSVGDocument(ua, uri.toString());
			GraphicsNode graphicsNode = Images.createGraphicsNode(ua, svgDocument);
			Rectangle2D svgBounds = Images.getSVGBounds(svgDocument, graphicsNode);
			AffineTransform at = Images.getTransform(svgDocument, graphicsNode, bounds, svgBounds, true);
			graphicsNode.setTransform(at);
			
			Graphics2D g2 = (Graphics2D) g;
			// Hints are saved and restored so the caller's Graphics keeps its own settings after
			// the SVG is drawn.
			RenderingHints saveHints = g2.getRenderingHints();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// This Batik hint is set to "Printing" on every paint path in this class.
			g2.setRenderingHint(RenderingHintsKeyExt.KEY_TRANSCODING, "Printing");
			
			graphicsNode.paint(g2);
			
			g2.setRenderingHints(saveHints);
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Renders an SVG image.
	 * @param g it is assumed to be a Graphics2D object
	 * @param at the transformation mapping svg doc coordinates to svg screen coordinates. it is recommended to use Images.getTransform() to get it.
	 */
	public static void paint(Graphics g, GraphicsNode graphicsNode, AffineTransform at) {
		// The transform is stored on the node itself, so a node shared between callers keeps
		// whichever transform was set last.
		graphicsNode.setTransform(at);
		
		Graphics2D g2 = (Graphics2D) g;
		RenderingHints saveHints = g2.getRenderingHints();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHintsKeyExt.KEY_TRANSCODING, "Printing");
		
		graphicsNode.paint(g2);
		
		g2.setRenderingHints(saveHints);
	}
	
	/**
	 * mapping from SVG coordinates of all elements to screen coordinates.
	 * @param bounds maps to the bounds of the svg coords. if null, then svgBounds used.
	 * @param aspectRatio whether to keep the ratio and add margins instead of resizing each axis separately.
	 */
	public static AffineTransform getTransform(SVGDocument svgDocument, GraphicsNode node, Rectangle2D bounds, Rectangle2D svgDocumentBounds, boolean aspectRatio) {
		Rectangle2D svgBounds = svgDocumentBounds == null ? Images.getSVGBounds(svgDocument, node)
				: svgDocumentBounds;
		if (bounds == null) {
			bounds = svgBounds;
		}
		// Steps run in reverse order of application: a point is first moved to the SVG center,
		// then scaled, then moved to the target center. For svgBounds 0,0,32,32 and bounds
		// 0,0,64,32 with aspectRatio, the scale is min(2,1)=1 and the 32x32 image sits centered
		// with 16-pixel margins on both sides.
		AffineTransform at = new AffineTransform();
		
		//3. translate to center of new rect
		at.translate(bounds.getCenterX(),
					 bounds.getCenterY());
		
		//2. scale to match new rect
		double sx = bounds.getWidth()/svgBounds.getWidth();
		// A zero SVG width or height gives an infinite or NaN scale.
		double sy = bounds.getHeight()/svgBounds.getHeight();
		
		if (aspectRatio) {
			// Using the smaller factor keeps the whole image inside bounds; the longer axis gets
			// the margin.
			sx = sy = Math.min(sx, sy);
		}
		at.scale(sx, sy);
		
		//1. translate to center of SVG coords
		at.translate(-svgBounds.getCenterX(), 
					 -svgBounds.getCenterY());
		
		return at;
	}
	
	public static SVGDocument createSVGDocument(UserAgent ua, String uri) {
		SVGDocumentFactory docFactory = new SAXSVGDocumentFactory(ua.getXMLParserClassName(), true);
		
		SVGDocument svgDocument;
		try {
			// Only IOException is caught here; a null result makes the callers fail on the next
			// step.
			svgDocument = docFactory.createSVGDocument(uri.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		return svgDocument;
	}

	public static GraphicsNode createGraphicsNode(UserAgent ua, SVGDocument svgDocument) {
		BridgeContext bridgeContext = new BridgeContext(ua);
		GVTBuilder builder = new GVTBuilder();
		return builder.build(bridgeContext, svgDocument);
	}
	
	public static GraphicsNode createGraphicsNode(Object id, Rectangle2D bounds) {
		try {
			URI uri = Images.findSVGURI(id);
			
			UserAgent ua = new UserAgentAdapter();
			SVGDocument svgDocument = Images.createSVGDocument(ua, uri.toString());
			GraphicsNode graphicsNode = Images.createGraphicsNode(ua, svgDocument);
			if (bounds != null) {
				// bounds is an output parameter: it is overwritten with the SVG bounds, not used
				// as input.
				bounds.setRect(Images.getSVGBounds(svgDocument, graphicsNode));
			}
			return graphicsNode;
		} catch (Exception e) {
			// Only triggers with assertions enabled; otherwise null is returned silently.
			assert false : "could not find SVG image file";
			return null;
		}
	}
	

	public static URI findSVGURI(Object id) throws FileNotFoundException, URISyntaxException {
		// Resources are looked up on the classpath relative to this directory, first by exact
		// name, then with ".svg" appended.
		String dir = "ui/images/";
		String fileName = null;
		if (id instanceof String) {
			fileName = (String) id;
		} else if (id instanceof HIcon) {
			fileName = ((HIcon) id).getName();
		} else if (id != null) {
			fileName = id.toString();
		}
		
		// try the name as given first, then with the .svg extension
		URL url = null;
		if (fileName != null) {
			url = Images.class.getClassLoader().getResource(dir + fileName);
			if (url == null) {
				url = Images.class.getClassLoader().getResource(dir + fileName + ".svg");
			}
		}
		
		if (url == null) {
			throw new FileNotFoundException(dir + (fileName != null ? fileName : "<null>") + " not found");
		}
		
		URI uri = url.toURI();
		return uri;
	}
	
	/**
	 * @param node optional, only use if defined.
	 * @return the bounds of the SVG unresized doc according to the SVG doc height/width and document x,y.
	 * 	Values missing in the SVG data are taken from the node bounds (or a 32x32 rectangle without a node).
	 */
	public static Rectangle2D getSVGBounds(SVGDocument svgDocument, GraphicsNode node) {
		SVGSVGElement root = svgDocument.getRootElement();
		int defaultLength = 32;
		// A missing node falls back to a 32x32 rectangle at the origin.
		Rectangle2D nodeBounds = node != null ? node.getBounds() : new Rectangle(defaultLength, defaultLength);
		double svgWidth;
		try {
			// A root attribute absent from the data surfaces as a NullPointerException somewhere
			// in this chain, which is taken as "not specified".
			svgWidth = root.getWidth().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgWidth = nodeBounds.getWidth();
		}
		double svgHeight;
		try {
			svgHeight = root.getHeight().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgHeight = nodeBounds.getHeight();
		}
		
		double svgX;
		try {
			svgX = root.getX().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgX = nodeBounds.getX();
		}
		double svgY;
		try {
			svgY = root.getY().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgY = nodeBounds.getY();
		}
		
		return new Rectangle2D.Double(svgX, svgY, svgWidth, svgHeight);
	}
	
	/**
	 * Not synchronized; entries are never removed, so every loaded canvas stays for the life of
	 * the class.
	 */
	private static Map<Object, JSVGCanvas> m_svgCanvasCache = new HashMap<>();
	
	private Images() {}
	
	public static BufferedImage createCompatibleImage(int width, int height) {
		BufferedImage buffer = null;
		try {
			// first try to create a compatible image that optimizes the performance
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice dev = env.getDefaultScreenDevice();
			GraphicsConfiguration config = dev.getDefaultConfiguration();
			// The premultiplied ARGB type keeps transparency for SVG and filtered images.
			buffer = config.createCompatibleImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
		} catch (Exception e) {
			// In case it is headless, create a regular image
			buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
		}
		return buffer;
	}
	
	public static Icon createIcon(JSVGCanvas canvas, Rectangle2D bounds) {
		if (bounds.getWidth() <= 0 
				|| bounds.getHeight() <= 0) {
			// If the helper does not throw, null is returned instead of an icon.
			HDebugUtils.throwIllegalArgumentException("width and height must be more than zero", true);
			return null;
		}
		
		Icon icon = new ImageIcon(createImage(canvas, bounds));
		
		return icon;
	}
	
	public static BufferedImage createImage(JSVGCanvas canvas, Rectangle2D bounds) {
		// Fractional sizes are truncated, so a width below 1 gives a zero-size image request.
		BufferedImage img = createCompatibleImage((int) bounds.getWidth(), (int) bounds.getHeight());
		
		// An unloaded canvas yields a blank, fully transparent image of the requested size.
		if (isLoaded(canvas)) {
			Graphics2D g = img.createGraphics();
			paint(g, canvas, bounds, true);
			g.dispose();
		}
		
		return img;
	}
	
	public static void paint(Graphics g, JSVGCanvas canvas, Rectangle2D bounds, boolean aspectRatio) {
		if (isLoaded(canvas)) {
			AffineTransform at = Images.getTransform(canvas, bounds, aspectRatio);
			
			GraphicsNode node = canvas.getGraphicsNode();
			node.setTransform(at);
			
			Graphics2D g2 = (Graphics2D) g;
			RenderingHints saveHints = g2.getRenderingHints();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHintsKeyExt.KEY_TRANSCODING, "Printing");
			
			node.paint(g2);
			
			g2.setRenderingHints(saveHints);
		}
	}
	
	public static Path2D getPath(JSVGCanvas canvas, Rectangle2D bounds, boolean aspectRatio) {
		Path2D path = null;
		
		if (isLoaded(canvas)) {
			AffineTransform at = Images.getTransform(canvas, bounds, aspectRatio);
			
			GraphicsNode node = canvas.getGraphicsNode();
			node.setTransform(at);
			// The outline is in SVG coordinates and is mapped through the same transform into
			// bounds.
			path = new Path2D.Double(node.getOutline(), at);
		}
		
		return path;
	}
	
	/**
	 * mapping from SVG coordinates of all elements to screen coordinates.
	 * @param bounds maps to the bounds of the svg coords. if null, then svgBounds used.
	 * @param aspectRatio whether to keep the ratio and add margins instead of resizing each axis separately.
	 */
	public static AffineTransform getTransform(JSVGCanvas canvas, Rectangle2D bounds, boolean aspectRatio) {
		if (canvas == null) {
			throw new NullPointerException("canvas must not be null");
		}
		Rectangle2D svgBounds = getSvgBounds(canvas);
		if (bounds == null) {
			// With no target bounds the transform reduces to identity.
			bounds = getSvgBounds(canvas);
		}
		AffineTransform at = new AffineTransform();
		
		//3. translate to center of new rect
		at.translate(bounds.getCenterX(),
					 bounds.getCenterY());
		
		//2. scale to match new rect
		double sx = bounds.getWidth()/svgBounds.getWidth();
		double sy = bounds.getHeight()/svgBounds.getHeight();
		
		if (aspectRatio) {
			sx = sy = Math.min(sx, sy);
		}
		at.scale(sx, sy);
		
		//1. translate to center of SVG coords
		at.translate(-svgBounds.getCenterX(), 
					 -svgBounds.getCenterY());
		
		return at;
	}
	
	public static boolean isLoaded(JSVGCanvas canvas) {
		// Loading is asynchronous, so this is false until the document has been built; it throws
		// if canvas is null.
		return canvas.getGraphicsNode() != null;
	}
	
	public static JSVGCanvas getSvgCanvas(Object svgFileKey) {
		JSVGCanvas canvas = m_svgCanvasCache.get(svgFileKey);
		
		if (canvas == null) {
			try {
				// A missing file leaves the key uncached and null is returned; the lookup is
				// retried on every later call.
				loadSVG(new Object[] {svgFileKey});
				canvas = m_svgCanvasCache.get(svgFileKey);
			} catch (FileNotFoundException e) {
				
			}
		}
		return canvas;
	}
	
	/**
	 * As long as there is SVG data, this call doesn't change the stored canvas or bounds.
	 * @return Rectangle with the width, height, x, y given in the SVG data.<br>
	 * 	It is not affected by the set bounds of the canvas.<br>
	 * 	if one of the width, height, x, y isn't specified in the SVG data, <br>
	 * then it is replaced by the corresponding value of the canvas graphics node bounds.<br>
	 */
	public static Rectangle2D getSvgBounds(JSVGCanvas canvas) {
		assert canvas != null && canvas.getSVGDocument() != null;
		SVGSVGElement root = canvas.getSVGDocument().getRootElement();
		GraphicsNode node = canvas.getGraphicsNode();
		int defaultLength = 32;
		Rectangle2D nodeBounds = node != null ? node.getBounds() : new Rectangle(defaultLength, defaultLength);
		double svgWidth;
		try {
			svgWidth = root.getWidth().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgWidth = nodeBounds.getWidth();
		}
		double svgHeight;
		try {
			svgHeight = root.getHeight().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgHeight = nodeBounds.getHeight();
		}
		
		double svgX;
		try {
			svgX = root.getX().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgX = nodeBounds.getX();
		}
		double svgY;
		try {
			svgY = root.getY().getBaseVal().getValue();
		} catch (NullPointerException e) {
			svgY = nodeBounds.getY();
		}
		
		return new Rectangle2D.Double(svgX, svgY, svgWidth, svgHeight);
	}
	
	public static void loadSVG(Object[] svgFileKeys) throws FileNotFoundException {
		for (Object key : svgFileKeys) {
			String dir = "ui/images/";
			String fileName = null;
			if (key instanceof String) {
				fileName = (String) key;
			} else if (key instanceof HIcon) {
				fileName = ((HIcon) key).getName();
			} else if (key != null) {
				// Only the file name comes from toString(); the cache itself is keyed by the
				// object, so equals() and hashCode() decide cache hits.
				fileName = key.toString();//doesn't need to override equals() method, but will work better if it will.
			}
			
			URL url = null;
			if (fileName != null) {
				url = Images.class.getClassLoader().getResource(dir + fileName);
				if (url == null) {
					url = Images.class.getClassLoader().getResource(dir + fileName + ".svg");
				}
			}
			
			if (url == null) {
				throw new FileNotFoundException(dir + (fileName != null ? fileName : "<null>") + " not found");
			}
			
			final JSVGCanvas canvas = new JSVGCanvas(); {
				// Placeholder size until the document loads and its own bounds replace it.
				canvas.setSize(32, 32);//initially
				canvas.setName(fileName);
				// Static mode means the document is not treated as dynamic or scripted after load.
				canvas.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
				
				canvas.addSVGDocumentLoaderListener(new SVGDocumentLoaderAdapter() {
					@Override
					public void documentLoadingCompleted(SVGDocumentLoaderEvent e) {
						// One-shot listener: removed so later reloads do not resize the canvas
						// again.
						canvas.removeSVGDocumentLoaderListener(this);
						Rectangle bounds = getSvgBounds(canvas).getBounds();
						canvas.setBounds(bounds);
					}
				});
				canvas.loadSVGDocument(url.toString());
			}
			// The canvas is cached before loading finishes, so callers must check isLoaded()
			// before painting.
			addSVG(key, canvas);
		}
	}
	
	/**
	 * add an entry of svg image. This entry is associated with key. requesting the svg image using
	 * this key will result in the given canvas.
	 * @param key: make sure it has equals() and hashCode() methods that can identify it.
	 * @param canvas: the JSVGCanvas.
	 * @throws IllegalArgumentException if any of the arguments passed are null.
	 */
	public static void addSVG(Object key, final JSVGCanvas canvas) {
		if (canvas != null && key != null) {
			m_svgCanvasCache.put(key, canvas);
		} else {
			HDebugUtils.throwIllegalArgumentException("cannot use addSVG with null arguments", true);
		}
	}
	
	public static BufferedImage clearColor(Image im, final Color color) {
		ImageFilter filter = new RGBImageFilter() {
			  // the color we are looking for... Alpha bits are set to opaque
			  public int opaqueMask = color.getRGB() | 0xFF000000;

			  public final int filterRGB(int x, int y, int rgb) {
			    if ((rgb | 0xFF000000) == this.opaqueMask) {
			      // Mark the alpha bits as zero - transparent
			      return 0x00FFFFFF & rgb;
			    } else {
			      // nothing to do
			      return rgb;
			    }
			  }
		};

		ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
		Image image = Toolkit.getDefaultToolkit().createImage(ip);
		// Dimensions from getWidth(null) are -1 if the image is not yet loaded, which makes image
		// creation fail.
		BufferedImage output = Images.createCompatibleImage(im.getWidth(null), im.getHeight(null));
		Graphics2D g = output.createGraphics();
		g.drawImage(image, 0, 0, im.getWidth(null), im.getHeight(null), null);
		g.dispose();
		return output;
	}
	
	public static BufferedImage scaleImage(Image image, Dimension dim) {
		BufferedImage scaledImage = Images.createCompatibleImage(dim.width, dim.height);
		// draws the image on to the buffered image
		Graphics g = scaledImage.createGraphics();
		g.drawImage(image, 0, 0, dim.width, dim.height, null);
		g.dispose();
		return scaledImage;
	}

	public static BufferedImage createDisabledImage(Image i) {
		Image gray = GrayFilter.createDisabledImage(i);
        BufferedImage output = Images.createCompatibleImage(i.getWidth(null), i.getHeight(null));
        Graphics2D g = output.createGraphics();
        g.drawImage(gray, 0, 0, i.getWidth(null), i.getHeight(null), null);
        g.dispose();
        return output;
	}
	
	/**
	 * same as image.copyData(): 
	 * copies image data to a new 'raster'. does NOT copy props.
	 */
	public static BufferedImage copyImage (RenderedImage image) {
		 ColorModel cm = image.getColorModel();
		// The copy shares the color model but not the raster, so pixel edits do not affect the
		// source.
		return new BufferedImage(cm, image.copyData(null), cm.isAlphaPremultiplied(), null);
	}
}
