package ui.data.xgd.db.prim;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Shape;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Represents the path of an XgdObj. The data is read as segments. Each segment
 * consists or one of the following HDGD.XGDGENPATHTYPE's. XGD_GP_MOVETO,
 * XGD_GP_LINETO, XGD_GP_QUADTO, and XGD_GP_CURVETO. Prior to display on the
 * <code>Canvas</code>, the reusable path in <code>XgdMgr</code> is reset and
 * rebuilt from the stored segments.
 * 
 * This type may have a fill color and a fill composite.
 * 
 * @see XgdAbstractPrim
 * @see HDGD#XgdGeneralPath
 */

public final class XgdGeneralPath extends XgdAbstractPrim {

	/**
	 * The integer data that represents the points in each segment.
	 */
	public final int[][] m_lists;
	/**
	 * The type of each segment. Can be XGD_GP_MOVETO, XGD_GP_LINETO,
	 * XGD_GP_QUADTO, or XGD_GP_CURVETO.
	 */
	public final HDGD.XGDGENPATHTYPE[] m_types;

	/**
	 * Does this primitive have an XGD_GP_CLOSE?
	 */
	public final boolean m_hasClose;

	/**
	 * The fill composite associated with the fill.
	 */
	private Composite m_fillComposite;
	
	
	/**
	 * The color used to fill the set points in the <code>Shape</code> created
	 * from the stored points and fill directive.
	 */
	private Color m_fillColor;

	/**
	 * Buffered value used for mouse selection.
	 */
	private final int m_tag;

	/**
	 * Constructor.
	 * 
	 * @param xgp
	 *            HDGD.XgdGeneralPath protobuf from which the data is stored by
	 *            this class.
	 * 
	 * @see HDGD.XgdGeneralPath
	 */
	public XgdGeneralPath(HDGD.XgdGeneralPath xgp) {
		m_xgdType = xgp.getType();
		if (xgp.hasAlpha()) {
			m_fillComposite = XgdUtils.createComposite(xgp.getAlpha());
		}
		if (xgp.hasFillColor()) {
			m_fillColor = HColorUtils.generateColor(xgp.getFillColor());
		}
		m_tag = xgp.getTag();
		// One coordinate array and one type per segment, kept at the same index so the loop in
		// _initGeneralPath can pair them.
		m_lists = new int[xgp.getSegmentCount()][];
		m_types = new HDGD.XGDGENPATHTYPE[xgp.getSegmentCount()];
		int count = xgp.getSegmentCount();
		for (int ii = 0; ii < count; ii++) {
			HDGD.XgdGeneralPath.Segment seg = xgp.getSegment(ii);
			List<Integer> list = seg.getCoordList();
			int size = list.size();
			m_lists[ii] = new int[size];
			for (int jj = 0; jj < size; jj++) {
				m_lists[ii][jj] = list.get(jj);
			}
			m_types[ii] = seg.getType();
		}
		// The close flag is applied once, after all segments, rather than as a segment of its own.
		m_hasClose = xgp.hasClose();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTag() {
		// The path keeps its tag from the protobuf because it never fills m_list, so the base
		// getTag would return -1.
		return m_tag;
	}

	@Override
	public final void cleanup() {
		m_fillColor = null;
		m_fillComposite = null;
		// m_lists and m_types are final and stay alive after cleanup.
		super.cleanup();
	}
	/**
	 * getShape
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 * 
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_initGeneralPath(xgd, translateX, translateY);
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_path) : xgd.m_mgr.m_path;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void _draw(Xgd xgd, int translateX, int translateY) {
		Shape shape = getShape(xgd, translateX, translateY, false);
		xgd.m_mgr.draw(shape);
		if(m_fillColor != null) {
			if(m_fillComposite != null) {
				xgd.m_mgr.setFillComposite(m_fillComposite);
			}
			XgdUtils.fillShape(xgd, shape, m_fillColor, true);
		} else if(xgd.m_mgr.m_fillColor != null) {
			XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
		}
	}

	/**
	 * _initGeneralPath
	 * 
	 * Initializes the <code>Path</code> object found in <code>XgdMgr</code>.
	 * Constructs the <code>Path2D</code> with the data stored in the
	 * <code>XgdGeneralPath</code> object's data. Works by constructing the
	 * instance using the appropriate methods according to the type of primitive
	 * in a loop.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 */
	private void _initGeneralPath(Xgd xgd, int translateX, int translateY) {
		// The shared path must be reset, otherwise the segments of the previously built shape
		// would stay in it.
		xgd.m_mgr.m_path.reset();

		int length = m_lists.length;

		for (int ii = 0; ii < length; ii++) {
			HDGD.XGDGENPATHTYPE type = m_types[ii];
			int[] list = m_lists[ii];
			switch (type) {

			// moveTo (x,y)
			case XGD_GP_MOVETO:
				xgd.m_mgr.m_path.moveTo(list[0] + translateX, list[1] + translateY);
				break;
			// lineTo (x, y)
			case XGD_GP_LINETO:
				xgd.m_mgr.m_path.lineTo(list[0] + translateX, list[1] + translateY);
				break;
			// curveTo (x1,y1,x2,y2,x3,y3)
			case XGD_GP_CURVETO:
				// A curve needs six coordinates and a quad needs four; a shorter segment throws
				// ArrayIndexOutOfBoundsException.
				xgd.m_mgr.m_path.curveTo(list[0] + translateX, list[1] + translateY, list[2] + translateX, list[3] + translateY,
						list[4] + translateX, list[5] + translateY);
				break;
			// quadTo (x1,y1,x2,y2)
			case XGD_GP_QUADTO:
				xgd.m_mgr.m_path.quadTo(list[0] + translateX, list[1] + translateY, list[2] + translateX, list[3] + translateY);
				break;
			// Unknown segment types are skipped silently.
			default:
				break;
			}
		}
		if(m_hasClose) {
			xgd.m_mgr.m_path.closePath();
		}
	}

}
