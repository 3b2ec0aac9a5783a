package ui.data.xgd.db.node.view;

import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;

/**
 * Represents a view defined in the XGD file.
 * 
 * @see HDGD#XgdViewAttr
 */
public final class XgdViewDef {

	/**
	 * The id of the <code>XgdViewDef</code>.
	 */
	public short m_id;

	/**
	 * The type of the <code>XgdViewDef</code>.
	 */
	public HXGD.TYPE m_type;

	/**
	 * The name of the <code>XgdViewDef</code>.
	 */
	public String m_name;

	/**
	 * The description of the <code>XgdViewDef</code>.
	 */
	public String m_description;

	/**
	 * The <code>HDGD.XgdGridExtrema</code> of the <code>XgdViewDef</code>.
	 */
	private HDGD.XgdGridExtrema m_xgdGridExtrema;

	/**
	 * Constructor for <code>XgdViewDef</code>.
	 * 
	 * @param attr
	 *            the view attributes read from the database in the XGD file.
	 * 
	 * @see HDGD#XgdViewAttr
	 */
	public XgdViewDef(HDGD.XgdViewAttr attr) {
		_init(attr);
	}

	/**
	 * getName
	 * 
	 * The name of the view.
	 * 
	 * @return view's name.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * getId
	 * 
	 * The ID of the view.
	 * 
	 * @return id of the view, or -1 if none was given.
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * getXgdGridExtrema
	 * 
	 * The grid extrema of the view.
	 * 
	 * @return view's grid extrema.
	 */
	public HDGD.XgdGridExtrema getXgdGridExtrema() {
		return m_xgdGridExtrema;
	}

	/**
	 * removeXgdGridExtrema
	 * 
	 * Removes the grid extrema of this view.
	 */
	public void removeXgdGridExtrema() {
		m_xgdGridExtrema = null;
	}

	/**
	 * _init
	 * 
	 * Sets the members of the instance with the given data. The description is
	 * preferred over the name as the view's name.
	 * 
	 * @param attr
	 *            the view attributes data read from the database in the XGD
	 *            file.
	 */
	private void _init(HDGD.XgdViewAttr attr) {
		// The description, when present, wins as the display name; the name is used only when
		// there is no description.
		if (attr.hasDescription()) {
			m_name = attr.getDescription().toStringUtf8();
		} else if (attr.hasName()) {
			m_name = attr.getName().toStringUtf8();
		}
		// Set even when no description is present, in which case the protobuf default is stored
		// rather than null.
		m_description = attr.getDescription().toStringUtf8();
		m_type = attr.getType();
		// -1 stands for a missing id, which matches what getId documents.
		m_id = (attr.hasId()) ? (short) attr.getId() : (short) -1;
		// Stored as read; removeXgdGridExtrema may later clear it to null, so callers of
		// getXgdGridExtrema must allow for null.
		m_xgdGridExtrema = attr.getGridExtrema();
	}

}
