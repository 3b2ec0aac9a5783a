/*
 * Holds the child arrays of an Xgd container and fills and searches them. processResourceCounter
 * must run first: it sizes each array from the stored counts, after which addObj puts each loaded
 * object into the slot given by XgdLoadUtils.getCounter, wrapping primitive messages into prim
 * objects. Macros go into the owning Xgd's m_macros instead. Tag lookups pick their search from
 * m_searchType, while call tables are binary searched by macro id.
 */
package ui.data.xgd.db;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.db.node.view.XgdView;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.db.prim.XgdArc;
import ui.data.xgd.db.prim.XgdCircle;
import ui.data.xgd.db.prim.XgdDot;
import ui.data.xgd.db.prim.XgdGeneralPath;
import ui.data.xgd.db.prim.XgdLine;
import ui.data.xgd.db.prim.XgdMultiPolyline;
import ui.data.xgd.db.prim.XgdOrthoPolyline;
import ui.data.xgd.db.prim.XgdPolyline;
import ui.data.xgd.db.prim.XgdRect;
import ui.data.xgd.db.prim.XgdTriangle;
import ui.data.xgd.db.prim.text.XgdLabel;
import ui.data.xgd.db.prim.text.XgdLabelGroup;
import ui.data.xgd.db.prim.text.XgdText;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.load.XgdLoadUtils;

public abstract class XgdAbstractObj {

	/**
	 * Each array stays null until processResourceCounter sees a nonzero count for it; its length
	 * is that count, and addObj fills it slot by slot.
	 */
	public XgdAbstractPrim[] m_prims;
	public XgdLayer[] m_layers;
	public XgdView[] m_views;
	public XgdMacroCall[] m_macroCalls;
	public XgdCallTable[] m_callTables;

	// selects the search used by findMacroCall and findPrim
	// 0: linear search
	// 1: tags are sorted in ascending order
	// 2: tags are sorted in descending order
	// 3: tag index is equal to the list index
	// 4: tag index is equal to the length - 1 - list index
	// 5: no search
	public short m_searchType;

	public abstract HDGD.DELIMITER.TYPE getDelimiterType();

	/**
	 * Layers, views, macro calls, call tables and macros are stored as given and returned
	 * unchanged; primitive messages are wrapped in a new prim that is both stored and returned, so
	 * callers get the prim only from the return value. An object not matching its delimiter type
	 * throws ClassCastException, and the target array must already be sized.
	 */
	public final Object addObj(Xgd xgd, Object xgdObj,
	                           HDGD.DELIMITER.TYPE delimiterType) {
		Object retObj = xgdObj;

		switch (delimiterType) {
		case XGD_LAYER:
			m_layers[XgdLoadUtils.getCounter(m_layers)] = (XgdLayer) xgdObj;
			break;
		case XGD_MACRO:
			xgd.m_macros[XgdLoadUtils.getCounter(xgd.m_macros)] =
			                (XgdMacro) xgdObj;
			break;
		case XGD_VIEW:
			m_views[XgdLoadUtils.getCounter(m_views)] = (XgdView) xgdObj;
			break;
		case XGD_MACROCALL:
			m_macroCalls[XgdLoadUtils.getCounter(m_macroCalls)] =
			                (XgdMacroCall) xgdObj;
			break;
		case XGD_CALLTABLE:
			final XgdCallTable table = (XgdCallTable) xgdObj;
			m_callTables[XgdLoadUtils.getCounter(m_callTables)] = table;
			break;
		case XGD_VLINE:
		case XGD_HLINE:
		case XGD_LINE:
			final XgdLine linePrim = new XgdLine(xgdObj, delimiterType);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = linePrim;
			retObj = linePrim;
			break;
		case XGD_RECT:
			final XgdRect rectPrim = new XgdRect((HDGD.XgdRect) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = rectPrim;
			retObj = rectPrim;
			break;
		case XGD_PLINE:
			final XgdPolyline plinePrim = new XgdPolyline((HDGD.XgdPline) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = plinePrim;
			retObj = plinePrim;
			break;
		case XGD_ORTHOPLINE:
			final XgdOrthoPolyline orthoPline = new XgdOrthoPolyline(
			                (HDGD.XgdOrthoPline) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = orthoPline;
			retObj = orthoPline;
			break;
		case XGD_MULTIPLINE:
			final XgdMultiPolyline multiPlinePrim = new XgdMultiPolyline(
			                (HDGD.XgdMultiPline) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = multiPlinePrim;
			retObj = multiPlinePrim;
			break;
		case XGD_CIRCLE:
			final XgdCircle circlePrim = new XgdCircle((HDGD.XgdCircle) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = circlePrim;
			retObj = circlePrim;
			break;
		case XGD_ARC:
			final XgdArc arcPrim = new XgdArc((HDGD.XgdArc) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = arcPrim;
			retObj = arcPrim;
			break;
		case XGD_TRIANGLE:
			final XgdTriangle trianglePrim = new XgdTriangle(
			                (HDGD.XgdTriangle) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = trianglePrim;
			retObj = trianglePrim;
			break;
		case XGD_DOT:
			final XgdDot dotPrim = new XgdDot((HDGD.XgdDot) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = dotPrim;
			retObj = dotPrim;
			break;
		case XGD_TEXT:
			final XgdText textPrim = new XgdText((HDGD.XgdText) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = textPrim;
			retObj = textPrim;
			break;
		case XGD_LABEL_GROUP:
			final XgdLabelGroup labelGroupPrim = new XgdLabelGroup(
			                (HDGD.XgdLabelGroup) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = labelGroupPrim;
			retObj = labelGroupPrim;
			break;
		case XGD_LABEL:
			final XgdLabel labelPrim = new XgdLabel((HDGD.XgdLabel) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = labelPrim;
			retObj = labelPrim;
			break;
		case XGD_GENERAL_PATH:
			final XgdGeneralPath gpPrim = new XgdGeneralPath(
			                (HDGD.XgdGeneralPath) xgdObj);
			m_prims[XgdLoadUtils.getCounter(m_prims)] = gpPrim;
			retObj = gpPrim;
			break;
		// Unknown delimiter types store nothing and give back the input.
		default:
			break;
		}

		return retObj;
	}

	/**
	 * A zero count leaves the matching array as it was, possibly null; a nonzero count allocates a
	 * new empty array, discarding any earlier contents.
	 */
	public final void processResourceCounter(Xgd xgd, HDGD.XgdResourceCounter rc) {

		if (rc.getNumPrims() != 0) {
			m_prims = new XgdAbstractPrim[rc.getNumPrims()];
		}

		if (rc.getNumMacros() != 0) {
			xgd.m_macros = new XgdMacro[rc.getNumMacros()];
		}

		if (rc.getNumLayers() != 0) {
			m_layers = new XgdLayer[rc.getNumLayers()];
		}

		if (rc.getNumViews() != 0) {
			m_views = new XgdView[rc.getNumViews()];
		}

		if (rc.getNumMacroCalls() != 0) {
			m_macroCalls = new XgdMacroCall[rc.getNumMacroCalls()];
		}

		if (rc.getNumCalltables() != 0) {
			m_callTables = new XgdCallTable[rc.getNumCalltables()];
		}

	}

	// find in this list
	protected final XgdCallTable findCallTable(int macroId) {
		int low = 0;
		int high = m_callTables.length - 1;

		while (low <= high) {
			final int mid = (low + high) >>> 1;
			if (m_callTables[mid].getMacroId() < macroId) {
				low = mid + 1;
			}
			else if (m_callTables[mid].getMacroId() > macroId) {
				high = mid - 1;
			}
			else {
				return m_callTables[mid];
			}
		}
		return null;
	}

	/**
	 * Dispatches on m_searchType: 5 finds nothing, 0 scans linearly, 1 and 2 binary search
	 * ascending or descending tags but scan six calls or fewer linearly, 3 and 4 compute the slot
	 * from the tag, and any other value scans six or fewer and otherwise searches as descending.
	 */
	public final XgdMacroCall findMacroCall(Xgd xgd, int callTag) {
		if (m_searchType == 5) {
			return null;
		}

		switch (m_searchType) {
		case 0:
			return _findMacroCallLinear(callTag);
		case 1:
			if (m_macroCalls.length <= 6) {
				return _findMacroCallLinear(callTag);
			}
			return _findMacroCallBinaryAscending(callTag);
		case 2:
			if (m_macroCalls.length <= 6) {
				return _findMacroCallLinear(callTag);
			}
			return _findMacroCallBinaryDescending(xgd, callTag);
		case 3:
			// call tags in increasing sequence from 1st call to last call line
			int index = (callTag >>> 8);
			if (index >= 0 && index < m_macroCalls.length &&
							m_macroCalls[index].getTag() == callTag) {
				return m_macroCalls[index];
			}
			else {
				return null;
			}
		case 4:
			// call tags in reverse sequence from last call to 1st call line
			index = (m_macroCalls.length - 1) - (callTag >>> 8);
			if (index >= 0 && index < m_macroCalls.length &&
							m_macroCalls[index].getTag() == callTag) {
				return m_macroCalls[index];
			}
			else {
				return null;
			}
		default:
			// findMacroCallBinaryDescending handles empty list case
			if (m_macroCalls != null && m_macroCalls.length <= 6) {
				return _findMacroCallLinear(callTag);
			}
			else {
				// assume descending order
				XgdMacroCall macroCall = _findMacroCallBinaryDescending(xgd,
				                callTag);
				return macroCall;
			}
		}
	}

	// macro calls must be sorted in descending order
	private XgdMacroCall _findMacroCallBinaryDescending(Xgd xgd, int callTag) {
		if (m_macroCalls == null) {
			return null;
		}

		int low = 0;
		int high = m_macroCalls.length - 1;

		while (low <= high) {
			final int mid = (low + high) >>> 1;
			if (m_macroCalls[mid].m_tag < callTag) {
				high = mid - 1;
			}
			else if (m_macroCalls[mid].m_tag > callTag) {
				low = mid + 1;
			}
			else {
				return m_macroCalls[mid];
			}
		}
		return null;
	}

	// macro calls must be sorted in ascending order
	private XgdMacroCall _findMacroCallBinaryAscending(int callTag) {
		int low = 0;
		int high = m_macroCalls.length - 1;

		while (low <= high) {
			final int mid = (low + high) >>> 1;
			if (m_macroCalls[mid].m_tag < callTag) {
				low = mid + 1;
			}
			else if (m_macroCalls[mid].m_tag > callTag) {
				high = mid - 1;
			}
			else {
				return m_macroCalls[mid];
			}
		}
		return null;
	}

	/**
	 * Scanning from the end means that among duplicate tags the one nearest the end wins.
	 */
	private XgdMacroCall _findMacroCallLinear(int cagllTag) {
		// search called objects - in reverse order
		final int size = m_macroCalls.length;
		for (int ii = size - 1; ii >= 0; ii--) {
			XgdMacroCall macroCall = m_macroCalls[ii];
			if (macroCall.m_tag == cagllTag) {
				return macroCall;
			}
		}

		// special -1 tag case
		if (m_macroCalls[0].m_tag == -1) {
			return m_macroCalls[0];
		}

		if (m_macroCalls[m_macroCalls.length - 1].m_tag == -1) {
			return m_macroCalls[m_macroCalls.length - 1];
		}
		return null;
	}

	/**
	 * Same dispatch as findMacroCall, except that a -1 tag or three prims or fewer always scan
	 * linearly, and unlisted search types assume ascending rather than descending order.
	 */
	public final XgdAbstractPrim findPrim(int primTag) {
		if (m_searchType == 5) {
			return null;
		}

		if (primTag == -1 || m_prims.length <= 3) {
			return _findPrimLinear(primTag);
		}

		switch (m_searchType) {
		case 0:
			return _findPrimLinear(primTag);
		case 1:
			if (m_prims.length <= 6) {
				return _findPrimLinear(primTag);
			}
			return _findPrimBinaryAscending(primTag);
		case 2:
			if (m_prims.length <= 6) {
				return _findPrimLinear(primTag);
			}
			return _findPrimBinaryDescending(primTag);
		case 3:
			// prim tags in increasing sequence from 1st prim to last prim
			int index = (primTag >>> 8);
			if (index >= 0 && index < m_prims.length &&
							(m_prims[index].getTag()) == primTag) {
				return m_prims[index];
			}
			else {
				return null;
			}
		case 4:
			// prim tags in reverse sequence from last prim to 1st prim
			index = (m_prims.length - 1) - (primTag >>> 8);
			if (index >= 0 && index < m_prims.length &&
							(m_prims[index].getTag()) == primTag) {
				return m_prims[index];
			}
			else {
				return null;
			}
		default:
			if (m_prims.length <= 6) {
				return _findPrimLinear(primTag);
			}
			else {
				// assume ascending order
				XgdAbstractPrim prim = _findPrimBinaryAscending(primTag);
				return prim;
			}
		}
	}

	/**
	 * Needs prims sorted by ascending tag; a miss returns null.
	 */
	private XgdAbstractPrim _findPrimBinaryAscending(int primTag) {
		int low = 0;
		int high = m_prims.length - 1;

		while (low <= high) {
			final int mid = (low + high) >>> 1;
			if (m_prims[mid].getTag() < primTag) {
				low = mid + 1;
			}
			else if (m_prims[mid].getTag() > primTag) {
				high = mid - 1;
			}
			else {
				return m_prims[mid];
			}
		}

		return null;
	}

	private XgdAbstractPrim _findPrimBinaryDescending(int primTag) {
		int low = 0;
		int high = m_prims.length - 1;

		while (low <= high) {
			final int mid = (low + high) >>> 1;
			if (m_prims[mid].getTag() < primTag) {
				high = mid - 1;
			}
			else if (m_prims[mid].getTag() > primTag) {
				low = mid + 1;
			}
			else {
				return m_prims[mid];
			}
		}

		return null;
	}

	private XgdAbstractPrim _findPrimLinear(int primTag) {
		// a -1 tag stops at the first prim
		for (XgdAbstractPrim prim : this.m_prims) {
			// For an ordinary tag, prims with other tags are skipped and the first equal one is
			// returned, so duplicates resolve to the earliest. For -1 only the first prim counts:
			// it is returned if its own tag is -1, otherwise null. An empty array gives null.
			if (prim.getTag() != primTag && primTag != -1) {
				continue;
			}
			if (primTag != prim.getTag()) {
				return null;
			}
			else {
				return prim;
			}
		}

		return null;
	}

	/**
	 * Layers receive the Xgd for their own cleanup and prims clean up alone; views, macro calls
	 * and call tables are only dropped. Afterwards all five arrays are null until resized.
	 */
	public void cleanup(Xgd xgd) {

		if (m_layers != null) {
			for (XgdLayer layer : m_layers) {
				layer.cleanup(xgd);
			}
		}

		if (m_prims != null) {
			for (XgdAbstractPrim prim : m_prims) {
				prim.cleanup();
			}
		}

		m_prims = null;
		m_layers = null;
		m_views = null;
		m_macroCalls = null;
		m_callTables = null;
	}
}
