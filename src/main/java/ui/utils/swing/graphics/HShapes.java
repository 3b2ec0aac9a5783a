package ui.utils.swing.graphics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Vector;

public class HShapes {
	private final static int VERTICAL_MUX = 0;
	private final static int HORIZONTAL_MUX = 1;
	private final static int AND = 2;
	private final static int OR = 3;
	private final static int XOR = 4;
	private final static int LUT41 = 5;
	private final static int FF = 6;
	private final static int LUT61 = 7;
	private final static int LUT61_PARTIAL = 8;
	private final static int LUT51 = 9;
	private final static int CARRY4 = 10;
	
	private final static int NUM_SHAPES = 11;

	/*
	 * Shapes are cached to improve performance. The key of the hash map is a
	 * Rectangle2D of width and height with location at (0,0). Location of
	 * actual shape is specified in the function, and shapes in the hash map get
	 * translated appropriately by that amount. Thus, if a shape with a
	 * dimensions 2x2 and a location (2,2) is desired, it is looked up as a 2x2
	 * rectangle at (0,0) and the shape is then translated to (2,2).
	 */
	@SuppressWarnings("unchecked")
	private static final Vector<HashMap<Rectangle2D, GeneralPath>> ms_shapeMaps = createShapes();

	/**
	 * Entries are added in constant order, so each shape constant doubles as its index. A new kind
	 * needs a constant, a matching add here, and NUM_SHAPES raised to keep the indices in sync.
	 */
	private static Vector<HashMap<Rectangle2D, GeneralPath>> createShapes() {

		Vector<HashMap<Rectangle2D, GeneralPath>> maps = new Vector<HashMap<Rectangle2D, GeneralPath>>(
				NUM_SHAPES);

		maps.add(VERTICAL_MUX, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(HORIZONTAL_MUX, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(AND, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(OR, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(XOR, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(LUT41, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(FF, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(LUT61, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(LUT61_PARTIAL, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(LUT51, new HashMap<Rectangle2D, GeneralPath>());
		maps.add(CARRY4, new HashMap<Rectangle2D, GeneralPath>());

		return maps;
	}

	/**
	 * The vertical mux is shaped as an isoceles trapazoid. The mux draws pins
	 * on all three sides.
	 * 
	 * @param bb
	 *            bounding box to fit the shape inside
	 * 
	 * @return shape representing a Vertical Mux
	 */
	public static Shape createVerticalMux(Rectangle2D bb) {

		// On a cache hit the copy is returned already moved to bb's position, skipping
		// construction.
		GeneralPath gp = lookupShape(VERTICAL_MUX, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();

		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		// Pins extend 20% of the box width beyond the outline, so the drawn figure spills outside
		// bb on all four sides.
		float pinSize = (float) inner.getWidth() * 0.20f;

		gp.moveTo(x, y + height);
		gp.lineTo(x + width * 0.20f, y);
		gp.lineTo(x + width * 0.80f, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);

		// pin 1
		gp.moveTo(x - pinSize + width * (0.10f), y + height * 0.50f);
		gp.lineTo(x + width * (0.10f), y + height * 0.50f);

		// pin 2
		gp.moveTo(x + width * 0.5f, y - pinSize);
		gp.lineTo(x + width * 0.5f, y);

		// pin 3
		gp.moveTo(x + width * 1f / 3f, y + height + pinSize);
		gp.lineTo(x + width * 1f / 3f, y + height);

		// pin 4
		gp.moveTo(x + width * 2f / 3f, y + height + pinSize);
		gp.lineTo(x + width * 2f / 3f, y + height);

		saveShape(VERTICAL_MUX, bb, gp);

		return gp;
	}

	/**
	 * 
	 * Horizontal Mux
	 * 
	 * Similar design as Vertical Mux, but rotated.
	 * 
	 * @return shape representing a Horizontal Mux
	 */
	public static Shape createHorizontalMux(Rectangle2D bb) {

		GeneralPath gp = lookupShape(HORIZONTAL_MUX, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();

		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		gp.moveTo(x, y);
		gp.lineTo(x + width, y + height * 0.20f);
		gp.lineTo(x + width, y + height * 0.80f);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// SelA joins at top
		gp.moveTo(x + width * 0.5f, y - height * 0.10f);
		gp.lineTo(x + width * 0.5f, y + height * 0.10f);

		// A joins on left at 1/3
		gp.moveTo(x - width * 0.2f, y + height * 1f / 3f);
		gp.lineTo(x, y + height * 1f / 3f);

		// B joins on left at 2/3
		gp.moveTo(x - width * 0.2f, y + height * 2f / 3f);
		gp.lineTo(x, y + height * 2f / 3f);

		// out joins on right at middle
		gp.moveTo(x + width, y + height * 0.5f);
		gp.lineTo(x + 1.2f * width, y + height * 0.5f);

		saveShape(HORIZONTAL_MUX, bb, gp);

		return gp;
	}

	/**
	 * LUT4
	 * 
	 * Drawn as a rectangle with inputs on left and output on right.
	 * 
	 * @return shape representing a 4-input LUT
	 */
	public static Shape createLUT41(Rectangle2D bb) {

		GeneralPath gp = lookupShape(LUT41, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		float pinSize = (float) (inner.getWidth() * 0.20);

		gp.moveTo(x, y);
		gp.lineTo(x + width, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// inputs on left
		gp.moveTo(x - pinSize, y + height * 1f / 5f);
		gp.lineTo(x, y + height * 1f / 5f);

		gp.moveTo(x - pinSize, y + height * 2f / 5f);
		gp.lineTo(x, y + height * 2f / 5f);

		gp.moveTo(x - pinSize, y + height * 3f / 5f);
		gp.lineTo(x, y + height * 3f / 5f);

		gp.moveTo(x - pinSize, y + height * 4f / 5f);
		gp.lineTo(x, y + height * 4f / 5f);

		// output on right at 1/3 of the way down
		gp.moveTo(x + width, y + height * 1f / 3f);
		gp.lineTo(x + width + pinSize, y + height * 1f / 3f);

		saveShape(LUT41, bb, gp);

		return gp;
	}

	/**
	 * Draws a LUT6_2
	 * 
	 * @param drawComplete
	 *            if true, draws all pins. Otherwise, only the first input pin
	 *            is drawn. Both variants use the same bounding box.
	 * 
	 * @return shape representing a LUT6_2
	 */
	public static Shape createLUT61(Rectangle2D bb, boolean drawComplete) {

		// The complete and partial variants use separate cache maps. Sharing one key space would
		// hand a one-pin shape to a caller asking for all six pins at the same size.
		int shapeType = drawComplete ? LUT61 : LUT61_PARTIAL;

		GeneralPath gp = lookupShape(shapeType, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		float pinSize = (float) (inner.getWidth() * 0.20);

		// Six pins sit five gaps apart across 60% of the height, centred vertically. For height
		// 100, pinGap is 12 and the first pin is at y+20, so the last pin lands at y+80.
		float pinGap = (float) (height * 0.60 / 5.0);
		float pinY = y + (height - 5f * pinGap) / 2f;

		gp.moveTo(x, y);
		gp.lineTo(x + width, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// inputs on left
		for (int i = 0; i < 6; i++) {

			gp.moveTo(x - pinSize, pinY);
			gp.lineTo(x, pinY);

			// In the partial variant the loop stops after drawing the first pin at pinY, so only
			// the topmost input appears.
			if (!drawComplete) {
				break;
			}

			pinY += pinGap;
		}

		// output on right at 1/3 of the way down
		gp.moveTo(x + width, y + height * 1f / 3f);
		gp.lineTo(x + width + pinSize, y + height * 1f / 3f);

		saveShape(shapeType, bb, gp);

		return gp;
	}

	/**
	 * Draws a LUT5 with five inputs on the left and an output on the right.
	 */
	public static Shape createLUT51(Rectangle2D bb) {

		GeneralPath gp = lookupShape(LUT51, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		// Pins here reach 65% of the width, much longer than the 20% used by the other rectangular
		// shapes.
		float pinSize = (float) (inner.getWidth() * 0.65f);

		// 0.205 * 5 = 1.025 which is apx 1. Don't want to loose pixels with
		// rounding.
		float pinGap = (float) (height * 0.205);
		// The first pin is at 10% of the height and the pins are 20.5% apart, so for height 100
		// they fall at 10, 30.5, 51, 71.5 and 92, all inside the box.
		float pinY = y + height * (1f / 10f);

		gp.moveTo(x, y);
		gp.lineTo(x + width, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// inputs on left
		for (int i = 0; i < 5; i++) {
			gp.moveTo(x - pinSize, pinY);
			gp.lineTo(x, pinY);
			pinY += pinGap;
		}

		// o5 output on right at 2/3 of the way down
		gp.moveTo(x + width, y + height * 2f / 3f);
		gp.lineTo(x + width + pinSize, y + height * 2f / 3f);

		saveShape(LUT51, bb, gp);

		return gp;
	}

	/**
	 * Draws a CARRY4
	 * 
	 * @return shape representing a CARRY4
	 */
	public static Shape createCarry4(Rectangle2D bb) {

		GeneralPath gp = lookupShape(CARRY4, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		// The pins here use only 5% of the width, presumably because the box is wide. Even so they
		// still extend outside bb.
		float pinSize = (float) (inner.getWidth() * 0.05);

		gp.moveTo(x, y);
		gp.lineTo(x + width, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// data inputs on left
		gp.moveTo(x - pinSize, y + height * 1f / 9f);
		gp.lineTo(x, y + height * 1f / 9f);

		gp.moveTo(x - pinSize, y + height * 2f / 9f);
		gp.lineTo(x, y + height * 2f / 9f);

		gp.moveTo(x - pinSize, y + height * 3f / 9f);
		gp.lineTo(x, y + height * 3f / 9f);

		gp.moveTo(x - pinSize, y + height * 4f / 9f);
		gp.lineTo(x, y + height * 4f / 9f);

		gp.moveTo(x - pinSize, y + height * 5f / 9f);
		gp.lineTo(x, y + height * 5f / 9f);

		gp.moveTo(x - pinSize, y + height * 6f / 9f);
		gp.lineTo(x, y + height * 6f / 9f);

		gp.moveTo(x - pinSize, y + height * 7f / 9f);
		gp.lineTo(x, y + height * 7f / 9f);

		gp.moveTo(x - pinSize, y + height * 8f / 9f);
		gp.lineTo(x, y + height * 8f / 9f);

		// outputs on right
		gp.moveTo(x + width, y + height * 1f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 1f / 8f);

		gp.moveTo(x + width, y + height * 2f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 2f / 8f);

		gp.moveTo(x + width, y + height * 3f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 3f / 8f);

		gp.moveTo(x + width, y + height * 4f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 4f / 8f);

		gp.moveTo(x + width, y + height * 5f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 5f / 8f);

		gp.moveTo(x + width, y + height * 6f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 6f / 8f);

		gp.moveTo(x + width, y + height * 7f / 8f);
		gp.lineTo(x + width + pinSize, y + height * 7f / 8f);

		// inputs on bottom
		gp.moveTo(x + width / 3f, y + height);
		gp.lineTo(x + width / 3f, y + height + pinSize);

		gp.moveTo(x + 2f * width / 3f, y + height);
		gp.lineTo(x + 2f * width / 3f, y + height + pinSize);

		// input on top
		gp.moveTo(x + width / 2f, y);
		gp.lineTo(x + width / 2f, y - pinSize);

		saveShape(CARRY4, bb, gp);

		return gp;
	}

	/**
	 * Draws a flip flop
	 */
	public static Shape createFF(Rectangle2D bb) {

		GeneralPath gp = lookupShape(FF, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		float pinSize = (float) (inner.getWidth() * 0.20);

		gp.moveTo(x, y);
		gp.lineTo(x + width, y);
		gp.lineTo(x + width, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// inputs on left
		gp.moveTo(x - pinSize, y + height * 1f / 4f);
		gp.lineTo(x, y + height * 1f / 4f);

		gp.moveTo(x - pinSize, y + height * 3f / 4f);
		gp.lineTo(x, y + height * 3f / 4f);

		// clock triangle at the lower input
		float tri = height / 4.0f;
		float triX = (float) Math.sqrt(tri * tri - tri / 2f
				* tri / 2f);

		gp.moveTo(x, y + height * 3f / 4f - tri / 2f);

		gp.lineTo(x + triX, y + height * 3f / 4f);
		gp.lineTo(x, y + height * 3f / 4f + tri / 2f);

		// output on right at 1/3 of the way down
		gp.moveTo(x + width, y + height * 1f / 3f);
		gp.lineTo(x + width + pinSize, y + height * 1f / 3f);

		saveShape(FF, bb, gp);

		return gp;
	}

	public static Shape createAndShape(Rectangle2D bb) {

		GeneralPath gp = lookupShape(AND, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();

		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		float pinSize = (float) (inner.getWidth() * 0.20);

		gp.moveTo(x, y);
		gp.lineTo(x + width * 0.5f, y);
		gp.quadTo(x + width, y, x + width, y + height * 0.5f);
		gp.quadTo(x + width, y + height, x + width * 0.5f, y + height);
		gp.lineTo(x, y + height);
		gp.lineTo(x, y);

		// inputs on left
		gp.moveTo(x - pinSize, y + height * 1f / 3f);
		gp.lineTo(x, y + height * 1f / 3f);

		gp.moveTo(x - pinSize, y + height * 2f / 3f);
		gp.lineTo(x, y + height * 2f / 3f);

		// output on right at middle
		gp.moveTo(x + width, y + height / 2f);
		gp.lineTo(x + width + pinSize, y + height / 2f);

		saveShape(AND, bb, gp);

		return gp;
	}

	public static Shape createOrShape(Rectangle2D bb) {

		GeneralPath gp = lookupShape(OR, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();

		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		float pinSize = width * 0.20f;

		gp.moveTo(x, y);
		gp.quadTo(x + width * 0.75f, y, x + width, y + height * 0.5f);
		gp.quadTo(x + width * 0.75f, y + height, x, y + height);
		gp.quadTo(x + width * 0.30f, y + height * 0.5f, x, y);

		// The OR body's left side curves inward to 0.30*width at its control point, so the input
		// pins are pushed right by 13% of the width to touch the curve instead of ending in empty
		// space.
		float fudge = width * 0.13f;

		// inputs on left
		gp.moveTo(x - pinSize + fudge, y + height * 1f / 3f);
		gp.lineTo(x + fudge, y + height * 1f / 3f);

		gp.moveTo(x - pinSize + fudge, y + height * 2f / 3f);
		gp.lineTo(x + fudge, y + height * 2f / 3f);

		// output on right at middle
		gp.moveTo(x + width, y + height / 2f);
		gp.lineTo(x + width + pinSize, y + height / 2f);

		saveShape(OR, bb, gp);

		return gp;
	}

	/**
	 * This builds only the OR-like body with the same half-curveSpace shift as createXorShape, so
	 * it lines up with the outline of an XOR of the same box. It is never cached, so each call
	 * builds a new path.
	 */
	public static Shape createXorFillShape(Rectangle2D bb) {

		GeneralPath gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();

		gp.moveTo(x, y);
		gp.quadTo(x + width * 0.75f, y, x + width, y + height * 0.5f);
		gp.quadTo(x + width * 0.75f, y + height, x, y + height);
		gp.quadTo(x + width * 0.30f, y + height * 0.5f, x, y);

		float curveSpace = width * 0.20f;

		AffineTransform tx = new AffineTransform();
		tx.translate(curveSpace / 2.0f, 0.0f);

		gp.transform(tx);

		return gp;
	}

	public static Shape createXorShape(Rectangle2D bb) {

		GeneralPath gp = lookupShape(XOR, bb);
		if (gp != null) {
			return gp;
		}

		gp = new GeneralPath();
		Rectangle2D inner = bb;

		float width = (float) inner.getWidth();
		float height = (float) inner.getHeight();
		float x = (float) inner.getX();
		float y = (float) inner.getY();
		float pinSize = width * 0.20f;

		gp.moveTo(x, y);
		gp.quadTo(x + width * 0.75f, y, x + width, y + height * 0.5f);
		gp.quadTo(x + width * 0.75f, y + height, x, y + height);
		gp.quadTo(x + width * 0.30f, y + height * 0.5f, x, y);

		// Extra curve over regular OR shape
		float curveSpace = width * 0.20f;
		gp.moveTo(x - curveSpace, y);
		gp.quadTo(x + width * 0.10f, y + height * 0.5f, x - curveSpace, y
				+ height);

		// Input pins are placed relative to the extra back curve, not the body, and are shifted
		// right to meet that curve's bulge.
		float fudge = width * 0.125f;

		// inputs on left
		gp.moveTo(x - curveSpace - pinSize + fudge, y + height * 1f / 3f);
		gp.lineTo(x - curveSpace + fudge, y + height * 1f / 3f);

		gp.moveTo(x - curveSpace - pinSize + fudge, y + height * 2f / 3f);
		gp.lineTo(x - curveSpace + fudge, y + height * 2f / 3f);

		// output on right at middle
		gp.moveTo(x + width, y + height / 2f);
		gp.lineTo(x + width + pinSize, y + height / 2f);

		// The whole XOR figure, including the pins and the cached copy, is moved right by half the
		// extra curve spacing. For width 20, curveSpace is 4 and the shift is 2, which pulls the
		// outer curve at x-4 in to x-2.
		AffineTransform tx = new AffineTransform();
		tx.translate(curveSpace / 2.0f, 0.0f);

		gp.transform(tx);

		saveShape(XOR, bb, gp);

		return gp;
	}

	/**
	 * Every cached shape is stored at the origin and copied on lookup, so a caller that transforms
	 * the returned path never alters the cached original.
	 */
	private static GeneralPath lookupShape(int shapeId, Rectangle2D bb) {
		HashMap<Rectangle2D, GeneralPath> map = ms_shapeMaps.get(shapeId);
		// The key holds only the float width and height at origin (0,0), so boxes of equal size at
		// different positions share one entry. A 2x2 box at (5,7) hits the entry saved for a 2x2
		// box at (1,1).
		Rectangle2D.Float key = new Rectangle2D.Float(0f, 0f, (float) bb
				.getWidth(), (float) bb.getHeight());
		GeneralPath gp = map.get(key);
		if (gp == null) {
			return null;
		}

		// Copying before the translate is required; transforming the cached path directly would
		// shift it, and every later lookup would be displaced by the sum of all earlier offsets.
		gp = new GeneralPath(gp);

		AffineTransform tx = new AffineTransform();
		tx.translate(bb.getX(), bb.getY());

		gp.transform(tx);

		return gp;
	}

	/**
	 * The path arrives already placed at bb's location. It is copied and moved back to the origin
	 * so that lookupShape can re-apply any other location.
	 */
	private static void saveShape(int shapeId, Rectangle2D bb, GeneralPath gp) {
		HashMap<Rectangle2D, GeneralPath> map = ms_shapeMaps.get(shapeId);
		Rectangle2D.Float key = new Rectangle2D.Float(0f, 0f, (float) bb
				.getWidth(), (float) bb.getHeight());

		// This copy keeps the caller's returned path at its drawn position; translating the
		// argument itself would move the shape the create method is about to return.
		gp = new GeneralPath(gp);
		AffineTransform tx = new AffineTransform();
		tx.translate(-bb.getX(), -bb.getY());
		gp.transform(tx);
		// A second save for the same kind and size replaces the earlier entry, which is harmless
		// because both were built from the same proportions.
		map.put(key, gp);
	}
}
