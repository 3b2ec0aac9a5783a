package ui.icon;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.transcoder.SVGAbstractTranscoder;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;

/**
 * Reads SVG images: rendered to an image of a given size, or as the drawing itself (a graphics
 * node) that can be painted at any scale.
 */
public class HSVGImageLoader
{
	/**
	 * Renders the SVG at the URL to an image of the given size (in pixels).
	 */
	public static BufferedImage loadSVG(URL url, int width, int height) throws IOException
	{
		// The transcoder hands the rendered image to writeImage instead of returning it, so the
		// anonymous class stores it in this one-element array.
		final BufferedImage[] image = new BufferedImage[1];
		ImageTranscoder transcoder = new ImageTranscoder()
		{
			@Override
			public BufferedImage createImage(int w, int h)
			{
				// ARGB keeps the transparent parts of the SVG transparent.
				return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			}

			@Override
			public void writeImage(BufferedImage img, TranscoderOutput output)
			{
				// The output passed to transcode is null, so the image is only kept here and
				// nothing is written.
				image[0] = img;
			}
		};
		// Sizes below 1 become 1 pixel, e.g. a width of 0 or -5 renders 1 pixel wide.
		transcoder.addTranscodingHint(SVGAbstractTranscoder.KEY_WIDTH, Float.valueOf(Math.max(1, width)));
		transcoder.addTranscodingHint(SVGAbstractTranscoder.KEY_HEIGHT, Float.valueOf(Math.max(1, height)));
		try
		{
			transcoder.transcode(new TranscoderInput(url.toString()), null);
		}
		catch (TranscoderException e)
		{
			throw new IOException("Cannot read SVG image '" + url + "'", e);
		}
		return image[0];
	}

	/**
	 * Builds the drawing of the SVG at the URL; its bounds are those of the SVG's content.
	 */
	public static GraphicsNode loadGraphicsNode(URL url) throws IOException
	{
		SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
		Document doc = factory.createDocument(url.toString());
		UserAgent userAgent = new UserAgentAdapter();
		BridgeContext ctx = new BridgeContext(userAgent, new DocumentLoader(userAgent));
		// STATIC builds the drawing without keeping it linked to the document for scripting or
		// animation.
		ctx.setDynamicState(BridgeContext.STATIC);
		return new GVTBuilder().build(ctx, doc);
	}
}
