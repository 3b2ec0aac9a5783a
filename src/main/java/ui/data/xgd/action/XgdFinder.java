/*
 * Runs hit-testing and lookup queries on one Xgd by handing each to its top-level macro, which
 * walks from offset 0,0. Point and rectangle selection share the manager's m_findRect: the point
 * overload fills it through _initFindRect, then calls the rectangle overload with null so that
 * rectangle is kept. Results come back through the Xgd's m_xgdSelectable, which each selection
 * replaces. After cleanup every query throws NullPointerException.
 */
package ui.data.xgd.action;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;
import ui.utils.tree.Tree;

public final class XgdFinder {

	public Xgd m_xgd;

	public XgdFinder(Xgd xgd) {
		m_xgd = xgd;
	}

	// select point
	public final XgdSelectable find(Point logPt, boolean isAddSlop) {
		// Must run first, because find(null) leaves m_findRect exactly as set here.
		_initFindRect(logPt, isAddSlop);
		return find(null);
	}

	// select rect
	public final XgdSelectable find(Rectangle findRect) {
		m_xgd.resetCurrent();

		// A fresh selectable for every call; whatever the macro walk adds to it is what gets
		// returned.
		m_xgd.m_xgdSelectable = new XgdSelectable(m_xgd);

		if (findRect != null) {
			m_xgd.m_mgr.m_findRect.setRect(findRect);
		}

		// Null results both when the walk reports false and when it reports true but collected
		// nothing.
		if (m_xgd.m_toplevelMacro.find(m_xgd, m_xgd.m_toplevelMacro, 0, 0)) {
			if (m_xgd.m_xgdSelectable.isEmpty()) {
				return null;
			}
			else {
				// Matches are handed back in the reverse of the order they were collected.
				m_xgd.m_xgdSelectable.reverseOrder();
				return m_xgd.m_xgdSelectable;
			}
		}
		return null;
	}

	// get shape of the given searchable object, starting at the top level macro
	public final Shape getShape(XgdSearchableObj xsobj) {
		m_xgd.resetCurrent();

		// An empty searchable object short-circuits to null without walking any macro.
		if (xsobj.isEmpty()) {
			return null;
		}

		Shape shape = m_xgd.m_toplevelMacro.getShape(m_xgd,
		                m_xgd.m_toplevelMacro, xsobj, 0, 0, 0);

		if (shape == null) {
			return null;
		}
		else {
			return shape;
		}
	}

	// get shape of the given searchable object, starting at the given macro
	public final Shape getShape(XgdSearchableObj xsobj, XgdMacro macro,
	                            int macroX, int macroY) {
		m_xgd.resetCurrent();

		if (xsobj.isEmpty()) {
			return null;
		}

		return macro.getShape(m_xgd, macro, xsobj, macroX, macroY, 0);
	}

	// find first macro that satisfies criteria
	public final XgdMacro getMacro(XgdSearchableObj xsobj, XgdMacro macro,
	                               int macroX, int macroY) {
		m_xgd.resetCurrent();

		return m_xgd.m_toplevelMacro.getMacro(m_xgd, macro, xsobj, macroX,
		                                      macroY, 0);
	}

	// get xgd call tables
	public final XgdCallTable[] getCallTables() {
		// Only the top level's own tables are consulted or, failing those, the tables of the macro
		// named by its first macro call; later calls are never searched.
		if (m_xgd.m_toplevelMacro.m_callTables != null) {
			return m_xgd.m_toplevelMacro.m_callTables;
		}

		// fall back to the call tables of the first called macro
		if (m_xgd.m_toplevelMacro.m_macroCalls != null) {
			XgdMacro macro =
			                m_xgd.m_macros[m_xgd.m_toplevelMacro.m_macroCalls[0]
			                               .getMacroId()];
			if (macro.m_callTables != null) {
				return macro.m_callTables;
			}
		}

		return null;
	}

	final public boolean intersects(XgdSearchableObj xsobj, Rectangle rect) {
		m_xgd.resetCurrent();
		if (xsobj.isEmpty()) {
			return false;
		}
		// Overwrites the shared search rectangle, so a later find(null) would search this rect.
		m_xgd.m_mgr.m_findRect.setRect(rect);
		return m_xgd.m_toplevelMacro.intersects(m_xgd, m_xgd.m_toplevelMacro,
		                xsobj, 0, 0, 0) == true;
	}

	/**
	 * Concatenates the macro calls of every call table in array order; capacity only presizes the
	 * list, and null means no tables were located.
	 */
	public final ArrayList<XgdMacroCall> getAllCallTablesMacroCalls(int capacity) {
		XgdCallTable[] callTables = getCallTables();

		if (callTables == null) {
			XgdUtils.debug("Error: Can't locate call XGD call tables");
			return null;
		}

		ArrayList<XgdMacroCall> macroCalls = new ArrayList<XgdMacroCall>(
		                capacity);

		for (XgdCallTable callTable : callTables) {
			macroCalls.addAll(callTable.getAllMacroCalls());
		}

		return macroCalls;
	}

	// collect all objects into a tree rooted at an empty node
	public final Tree<Triplet<Integer, Integer, Short>> getAllObjects() {
		Tree<Triplet<Integer, Integer, Short>> tree = new Tree<Triplet<Integer, Integer, Short>>();

		// The root carries no element of its own; the macro walk builds the collected objects
		// beneath it.
		HTreeNode<Triplet<Integer, Integer, Short>> parent = new HTreeNode<Triplet<Integer, Integer, Short>>();

		tree.setRootElement(parent);

		m_xgd.m_toplevelMacro.getAllObjects(m_xgd, m_xgd.m_toplevelMacro,
		                parent);

		return tree;
	}

	private void _initFindRect(Point logPt, boolean isAddSlop) {

		if (isAddSlop) {
			// init a slop sized rectangle ending at the click point
			int bloat = _getSlop(4/* bloat */);

			// Example: bloat 20 at (100,50) gives origin (90,40) and size 10x10; a quasi-full view
			// or a bloat of 8 or less uses a fixed 4x4 square instead. Origins are clamped at 0
			// without shrinking the size, so near an edge the square reaches past the click.
			if (!m_xgd.m_mgr.isQuasiFullView() && bloat > 8) {
				m_xgd.m_mgr.m_findRect.setRect(
				                Math.max(0, logPt.getX() - bloat / 2),
				                Math.max(0, logPt.getY() - bloat / 2),
				                bloat / 2, bloat / 2);
			}
			else {
				m_xgd.m_mgr.m_findRect.setRect(
				                Math.max(0, logPt.getX()
				                         - (double) 4/* bloat */),
				                Math.max(0, logPt.getY()
				                         - (double) 4/* bloat */),
				                4/* bloat */, 4/* bloat */);
			}

		}
		else {
			// init a rectangle at the click point - unity height
			// and width
			m_xgd.m_mgr.m_findRect.setRect(Math.max(0, logPt.getX()),
			                Math.max(0, logPt.getY()), 1, 1);
		}
	}

	private int _getSlop(int pixels) {
		return m_xgd.m_graphicalView.getPixels(pixels);
	}

	public final void cleanup() {
		m_xgd = null;
	}
}
