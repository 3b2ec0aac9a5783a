package ui.data.xgd.db.node.view;

import java.io.InputStream;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.IXgdNode;
import ui.data.xgd.db.node.XgdNode;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;

/**
 * Represents a <em>view</em> in a drawing. A drawing can have many
 * <em>views</em>. Each view is represented by an <code>XgdView</code> object.
 * <code>XgdView</code> extends <code>XgdNode</code> which offers methods for
 * storing graphical XGD objects.
 * 
 * @see Xgd
 * @see HDGD#XgdViewHeader
 */

public final class XgdView extends XgdNode implements IXgdNode {

	/**
	 * The <em>view id</em> which the objects in this <code>XgdView</code>
	 * belong.
	 */
	public final short m_id;

	/**
	 * Constructor for creating <code>XgdView</code>.
	 * 
	 * @param xgd
	 *            the instance of <code>Xgd</code> which will be the parent of
	 *            this <code>XgdView</code>.
	 * @param header
	 *            the HDGD header for this <code>XgdView</code>. Supplies the
	 *            view id and the number of objects in this view.
	 * @param xgdFis
	 *            the data stream for this <code>XgdView</code>.
	 * 
	 * @see Xgd
	 */
	public XgdView(Xgd xgd, HDGD.XgdViewHeader header, InputStream xgdFis) {
		// The header id is narrowed to a short here; an id outside the short range wraps, so getId
		// and isHidden compare against the wrapped value.
		m_id = (short) header.getId();
		// m_id is assigned first so it is already set while init reads the objects of this view.
		super.init(xgd, header.getCount(), xgdFis);
	}

	/**
	 * <code>isHidden</code> is used to determine if an
	 * <code>XgdView</code> should be drawn.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> which this <code>XgdView</code> belongs.
	 * 
	 * @return true if this <code>XgdView</code> is not the current view of the
	 *         <code>Xgd</code>. false if it is.
	 */
	@Override
	public final boolean isHidden(Xgd xgd) {
		// Widens the current view id to int before comparing, so a view whose id wrapped when
		// narrowed to a short never matches and stays hidden.
		return xgd.m_viewId.intValue() != getId();
	}

	/**
	 * getId returns the view id for this <code>XgdView</code> object.
	 * 
	 * @return this <code>XgdView</code> object's id.
	 */
	@Override
	public final int getId() {
		return m_id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final HXGD.TYPE getXgdType() {
		// A view has no drawable XGD type of its own; only its child objects carry one.
		return HXGD.TYPE.XGD_NONE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final HDGD.DELIMITER.TYPE getDelimiterType() {
		// Marks this node as a view delimiter, unlike the primitive delimiters such as lines.
		return HDGD.DELIMITER.TYPE.XGD_VIEW;
	}

}
