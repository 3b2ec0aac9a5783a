/*
 * Groups the call bars that place one macro, loaded from a protobuf call table. draw, find and
 * getAllObjects go over the bars in array order, and tag lookup searches them in turn. The Xgd's
 * toplevel tag is cleared before bars draw or hit-test.
 */
package ui.data.xgd.db.calltable;

import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;

public final class XgdCallTable {

	private final XgdCallBar[] m_callBars;
	
	private final int m_macroId;

	
	public XgdCallTable(final Xgd xgd, final HDGD.XgdCallTable callTable) {
		m_callBars = new XgdCallBar[callTable.getCallbarCount()];
		m_macroId = callTable.getMacroId();

		final int callCount = callTable.getCallbarCount();
		for(int ii = 0; ii < callCount; ++ii) {
			m_callBars[ii] = new XgdCallBar(xgd, callTable.getCallbar(ii), m_macroId);
		}
	}
	
	public final void draw(final Xgd xgd, final int macroX, final int macroY) {
		xgd.m_toplevelTag = null;

		if( xgd.m_drawAbstract ) {
			final XgdMacro macro = xgd.m_macros[m_macroId];
			final int macroWidth = macro.getWidth();
			final int macroHeight = macro.getHeight();
			
			final HDGD.XgdGridExtrema gridExtrema = xgd.getXgdGridExtrema();
    		// Thresholds are 1.5 center tiles. For example, a 100x80 tile gives 150 and 120, so a
    		// 140x100 macro is skipped in abstract mode while a 160x100 one is drawn, since its
    		// width is not below 150.
    		final int unitWidthThreshold = (int) (gridExtrema.getCenterTileWidth() * 1.50);
    		final int unitHeightThreshold = (int) (gridExtrema.getCenterTileHeight() * 1.50);

			if( macroWidth < unitWidthThreshold && macroHeight < unitHeightThreshold ) {
				return;
			}
		}
		
		for(final XgdCallBar bar : m_callBars) {
			bar.draw(xgd, macroX, macroY);
		}
		
		xgd.m_toplevelTag = null;
	}
	
	public final boolean find(final Xgd xgd, final XgdAbstractObj caller, final int macroX, final int macroY) {
		xgd.m_toplevelTag = null;
		
		for(final XgdCallBar bar : m_callBars) {
			// The first bar that hits ends the search, and the second reset is then bypassed, so
			// state set during that hit is left in place.
			if( bar.find(xgd, caller, macroX, macroY) ) {
				return true;
			}
		}
		
		xgd.m_toplevelTag = null;
		
		return false;
	}
	
	public final Pair<XgdCallBar, Integer> findMacroInfo(final int macroCallTag) {
		int hintRow = -1;
		
		for(final XgdCallBar bar : m_callBars) {
			// Each bar's returned row is passed to the next bar as its hint. A hint out of range
			// for the next bar falls back to a full search there.
			final int row = bar.findRow(macroCallTag, hintRow);
			
			if( bar.m_macroCallTags[row] == macroCallTag ) {
				// Pairs the matching bar with the Y offset of the call, not with its row index.
				return new Pair<XgdCallBar, Integer>(bar, Integer.valueOf(bar.m_macroYs[row]));
			}
			else {
				hintRow = row;
			}
		}
		
		return null;
	}
	
	public final ArrayList<XgdMacroCall> getAllMacroCalls() {
		// Bars are appended in array order; the capacity of 50 only sizes the list at the start.
		final ArrayList<XgdMacroCall> macroCalls = new ArrayList<XgdMacroCall>(50);
		
		for(final XgdCallBar bar : m_callBars) {
			macroCalls.addAll(bar.getAllMacroCalls());
		}
		
		return macroCalls;
	}

	
	public final void getAllObjects(final Xgd xgd, final XgdAbstractObj caller, final HTreeNode<Triplet<Integer,Integer,Short>> node) {
		for(final XgdCallBar bar : m_callBars) {
			bar.getAllObjects(xgd, caller, node);			
		}
	}
	
	public final int getMacroId() {
		return m_macroId;
	}

	@Override
	public final String toString() {
		return Integer.toString(m_macroId);
	}


	@SuppressWarnings("unused")
	private void _testMacroCallFind() {
		for(final XgdCallBar bar : m_callBars) {
			final int numCalls = bar.getCount();

			for(int c = 0; c < numCalls; ++c) {
				final int macroCallTag = bar.m_macroCallTags[c];
				final Pair<XgdCallBar, Integer> macroInfo = this.findMacroInfo(macroCallTag);

				if( macroInfo == null ) {
					HSystem.out("Can't find macro call with tag: 0x" + Integer.toHexString(macroCallTag) + "  in call table with macro id: " + m_macroId);
				}
				else if( macroCallTag != macroInfo.getObj1().m_macroCallTags[macroInfo.getObj2()] ) {
					HSystem.out("Can't find macro call with tag: 0x" + Integer.toHexString(macroCallTag) + "  in call table with macro id: " + m_macroId);
				}
			}
		}
	}

}
