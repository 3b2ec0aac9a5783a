/*
 * Builds a macro definition from a protobuf macro header: its id, type, optional name and user
 * object, aggregate, bounds-check and intersect settings, and its search type. The body is then
 * read through the inherited init, using the header's count and the same stream. Absent or empty
 * names become null, so callers only need to test for null. The hidden flag is only written by
 * setHidden and read by isHidden, which ignores its Xgd argument.
 */
package ui.data.xgd.db.node.macro;

import java.io.InputStream;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.IXgdNode;
import ui.data.xgd.db.node.XgdNode;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.view.XgdView;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;

public class XgdMacro extends XgdNode implements IXgdNode {
	
	private HDGD.XgdAggregateType m_aggreateType = HDGD.XgdAggregateType.XGD_AGGREGATE_NONE;
	private final boolean m_hasAggregate;
	private boolean m_isHidden;
	private final int m_id;
	private final HXGD.TYPE m_xgdType;
	private String m_name;
	private String m_userObject;
	public final boolean m_isBoundsCheckWithPrims;
	public final HDGD.XgdIntersectType m_intersectType;
	
	public XgdMacro(Xgd xgd, HDGD.XgdMacroHeader header, InputStream xgdFis) {
		m_hasAggregate = header.hasAggregate();
		m_aggreateType = header.getAggregate();
		m_id = header.getId();
		m_xgdType = header.getType();
		// Wire-type macros never keep a name, even when the header carries one.
		m_name = (m_xgdType != HXGD.TYPE.XGD_WIRE ? (header.hasName() ? header.getName().toStringUtf8() : null) : null);
		if (m_name != null && m_name.isEmpty()) {
			m_name = null;
		}
		m_userObject = header.hasUserObject() ? header.getUserObject().toStringUtf8() : null;
		m_isBoundsCheckWithPrims = header.getBoundsCheckWithPrims();
		m_intersectType = header.getIntersectType();
		// -1 marks a header without a search type; otherwise the enum's number is narrowed to a
		// short.
		m_searchType = header.hasSearchType() ? (short)header.getSearchType().getNumber() : -1;
		// All header fields are set before the inherited init reads the body, with
		// header.getCount() giving how much to read.
		super.init(xgd, header.getCount(), xgdFis);
	}
	
	/**
	 * Defaults for subclasses that load by other means: name and user object stay null, and the
	 * aggregate type keeps its NONE initializer.
	 */
	public XgdMacro() {
		super();
		m_isBoundsCheckWithPrims = false;
		m_hasAggregate = false;
		m_id = 0;
		m_xgdType = HXGD.TYPE.XGD_NONE;
		m_intersectType = HDGD.XgdIntersectType.XGD_INTERSECT_WITH_BOUNDS_ONLY;
	}
	
	@Override
	public boolean isHidden(Xgd xgd) {
		return m_isHidden;
	}
	
	@Override
	public int getId() {
		return m_id;
	}
	
	@Override
	public HXGD.TYPE getXgdType() {
		return m_xgdType;
	}
	
	@Override
	public final HDGD.DELIMITER.TYPE getDelimiterType() {
		return HDGD.DELIMITER.TYPE.XGD_MACRO;
	}
	
	public final boolean isBoundsCheckWithPrim() {
		return m_isBoundsCheckWithPrims;
	}
	
	@Override
	public final XgdView getDefaultView(Xgd xgd) {
		// Returns the first view, in array order, that is not hidden for the given Xgd; null when
		// there are no views or all are hidden.
		if (m_views != null) {
			for (XgdView view : m_views) {
				if (!view.isHidden(xgd)) {
					return view;
				}
			}
		}
		return null;
	}
	
	public final boolean hasAggregate() {
		return m_hasAggregate;
	}
	
	public final HDGD.XgdAggregateType getAggregateType() {
		return m_aggreateType;
	}

	public String getName() {
		return m_name;
	}
	
	public void clearName() {
		this.m_name = null;
	}
	
	public final void setHidden(boolean isHidden) {
		m_isHidden = isHidden;
	}
	
	@Override
	public final String toString() {
		return "XgdMacro: " + this.getId() + " [" + m_xgdType + "]";
	}
	
	public final XgdLayer getTopLayer() {
		// Index 0 is taken as the top layer; an empty array yields null.
		if (m_layers.length > 0) {
			return m_layers[0];
		}
		return null;
	}
	
	public final String getUserObject() {
		return m_userObject;
	}
	
	@Override
	public final void cleanup(Xgd xgd) {
		// The strings are dropped before the inherited cleanup runs.
		m_name = null;
		m_userObject = null;
		super.cleanup(xgd);
	}

}
