/*
 * Places a macro, by id, at an (x, y) offset under a tag. Most traversal methods look the macro up
 * in xgd.m_macros, add this call's offset to the incoming one, delegate to the macro, and record
 * it in the shared xgd.m_currentMacro. draw, find and intersects first pass testDisplayFlag. The
 * protobuf constructor stores overlap tags in a map on the Xgd, keyed by this call's tag. find
 * later reads that map to also register overlapping calls found in the same caller.
 */
package ui.data.xgd.db.node.macro;

import java.awt.Shape;
import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;

public final class XgdMacroCall {

	public final int m_tag;
	private final boolean m_isTestDisplayFlag;
	public final int m_macroId;
	private final int m_macroX;
	private final int m_macroY;
	
	public XgdMacroCall(Xgd xgd, HDGD.XgdMacroCall macroCall) {
		// Values 0 to 3 are read in order as macro id, x, y and tag, so the value list must hold
		// at least four entries.
		m_macroId = macroCall.getValue(0);
		m_macroX = macroCall.getValue(1);
		m_macroY = macroCall.getValue(2);
		m_tag = macroCall.getValue(3);
		
		// A fifth value marks a macro call whose display is decided per tag
		m_isTestDisplayFlag = macroCall.getValueCount() > 4;
		
		// NOTE:
		//	There are potentially instances of overlapping with m_tag in the overlapTagList.
		if (macroCall.getOverlapTagCount() > 0) {
			// The overlap tags are copied into a list kept on the Xgd under this call's tag rather
			// than on the call itself.
			ArrayList<Integer> overlapTagList = new ArrayList<>(macroCall.getOverlapTagCount());
			for (Integer tag : macroCall.getOverlapTagList()) {
				overlapTagList.add(tag);
			}
			xgd.m_macroCallOverlapTagListHM.put(m_tag, overlapTagList);
		}
	}

	/**
	 * Calls made here never defer display to the per-tag test and register no overlap tags.
	 */
	public XgdMacroCall(int tag, int macroId, int macroCallX, int macroCallY) {
		m_tag = tag;
		m_macroId = macroId;
		m_isTestDisplayFlag = false;
		m_macroX = macroCallX;
		m_macroY = macroCallY;
	}
	
	public final int getTag() {
		return m_tag;
	}
	
	public final int getMacroId() {
		return m_macroId;
	}
	
	public final XgdMacro getMacro(Xgd xgd) {
		// m_macroId is used directly as an array index, so it must lie within xgd.m_macros.
		return xgd.m_macros[m_macroId];
	}
	
	public final int getMacroX() {
		return m_macroX;
	}
	
	public final int getMacroY() {
		return m_macroY;
	}

	public final void draw(Xgd xgd, int macroX, int macroY) {
		if (!testDisplayFlag(xgd)) {
			return;
		}
		
		final XgdMacro macro = xgd.m_macros[m_macroId];
		// Offsets accumulate through nesting: a call at (10, 5) inside a parent drawn at (100,
		// 200) draws its macro at (110, 205).
		macro.draw(xgd, m_macroX + macroX, m_macroY + macroY);
		xgd.m_currentMacro = macro;
	}
	
	public final boolean find(Xgd xgd, XgdAbstractObj caller, int macroX, int macroY) {
		if (!testDisplayFlag(xgd)) {
			return false;
		}
		
		final XgdMacro macro = xgd.m_macros[m_macroId];
		
		// Save the current layer to restore it afterwards.
		XgdLayer currentLayer = xgd.m_currentLayer;
		
		if (macro.find(xgd, caller, m_macroX + macroX, m_macroY + macroY)) {
			//	This is for XgdToplevelMacro only.
			//	This data should not be registered.
			if (m_tag == -1) {
				xgd.m_currentLayer = currentLayer;
				return true;
			}
			
			// The layer recorded is the one the nested find left in xgd.m_currentLayer, read
			// before the saved layer is restored.
			xgd.m_xgdSelectable.addTag(m_tag, macro.getId(), (short)xgd.m_currentLayer.getId()); 
			
			// In case overlapTag exists
			if (xgd.m_macroCallOverlapTagListHM != null) {
				if (xgd.m_macroCallOverlapTagListHM.get(m_tag) != null) {
					// The current tag is switched to each overlap call during its search and
					// restored afterwards.
					Integer currentMacroCallId = xgd.m_currentTag;
					
					// Search the overlap tags among the caller's macro calls
					ArrayList<Integer> macroCallOverlapTagList = (ArrayList<Integer>) xgd.m_macroCallOverlapTagListHM.get(m_tag);
					for (Integer overlapTag : macroCallOverlapTagList) {
						XgdMacroCall overlapMacroCall = caller.findMacroCall(xgd, overlapTag);
						
						if (overlapMacroCall == null) {
							continue; // overlap tag not found in the caller
						}
						
						xgd.setCurrentTag(overlapMacroCall.m_tag);
						
						XgdMacro overlapMacro = xgd.m_macros[overlapMacroCall.m_macroId];
						// Overlap calls are searched at the parent offset plus their own offset,
						// the same way this call's macro is searched.
						if (overlapMacro.find(xgd, caller, overlapMacroCall.getMacroX() + macroX, overlapMacroCall.getMacroY() + macroY)) {
							xgd.m_xgdSelectable.addTag(overlapMacroCall.m_tag, overlapMacro.getId(), (short)xgd.m_currentLayer.getId());
						}
					}
					
					xgd.setCurrentTag(currentMacroCallId);
				}
			}
			
			xgd.m_currentMacro = macro;
			// Unlike the tag -1 path, a null saved layer is not written back, so the layer set by
			// the nested find stays.
			if (currentLayer != null) {
				xgd.m_currentLayer = currentLayer;
			}
			
			return true;
		}
		
		xgd.m_currentMacro = macro;
		if (currentLayer != null) {
			xgd.m_currentLayer = currentLayer;
		}
		
		return false;
	}
	
	public final void getAllObjects(Xgd xgd, XgdAbstractObj caller, HTreeNode<Triplet<Integer, Integer, Short>> node) {
		final XgdMacro macro = xgd.m_macros[m_macroId];
		
		// -1 stands for no current layer.
		final short layerId = (xgd.m_currentLayer == null) ? -1 : (short)xgd.m_currentLayer.getId();
		Triplet<Integer, Integer, Short> couple = new Triplet<Integer, Integer, Short>(m_tag, macro.getId(), layerId);
		final HTreeNode<Triplet<Integer, Integer, Short>> childNode = new HTreeNode<>(couple);
		
		// The macro fills the child node before it is attached under the given node.
		macro.getAllObjects(xgd, caller, childNode);
		
		node.addChild(childNode);
		
		xgd.m_currentMacro = macro;
	}
	
	public final Shape getShape(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
		final XgdMacro macro = xgd.m_macros[m_macroId];
		macro.getShape(xgd, caller, xsobj, m_macroX + macroX, m_macroY + macroY, level);
		xgd.m_currentMacro = macro;
		
		// The shape is passed back through xsobj.m_shape, read after the nested call, rather than
		// through a return value.
		return xsobj.m_shape;
	}
	
	public final boolean drawShape(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
		final XgdMacro macro = xgd.m_macros[m_macroId];
		xgd.m_currentMacro = macro;
		return macro.drawShape(xgd, caller, xsobj, m_macroX + macroX, m_macroY + macroY, level);
	}
	
	public final XgdMacro getMacro(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
		final XgdMacro macro = xgd.m_macros[m_macroId];
		xgd.m_currentMacro = macro;
		return macro.getMacro(xgd, caller, xsobj, m_macroX + macroX, m_macroY + macroY, level);
	}
	
	public final boolean intersects(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
		if (!testDisplayFlag(xgd)) {
			return false;
		}
		
		final XgdMacro macro = xgd.m_macros[m_macroId];
		// xgd.m_currentMacro is updated only on a hit here.
		if (macro.intersects(xgd, caller, xsobj, m_macroX + macroX, m_macroY + macroY, level)) {
			xgd.m_currentMacro = macro;
			return true;
		}
		
		return false;
	}
	
	/**
	 * A call with a fifth value, while a toplevel tag is set, defers to isDisplayMacroCall.
	 * Otherwise, when an ignore set exists, a call whose tag is not -1 is hidden if that tag is
	 * ignored and a toplevel tag is set. Every other case is shown.
	 */
	public final boolean testDisplayFlag(Xgd xgd) {
		if (m_isTestDisplayFlag && xgd.m_toplevelTag != null) { 
			return xgd.isDisplayMacroCall(m_tag);
		}
		else if (xgd.m_ignoreMacroCallsHS != null) {
			if (m_tag != -1 && xgd.m_toplevelTag != null) {
				return !xgd.isIgnoreMacroCall(m_tag);
			}
		}
		return true;
	}
	
	@Override
	public final String toString() {
		return "MacroCall Tag: " + m_tag + "; Macro Id: " + m_macroId + "; X: " + m_macroX + "; Y: " + m_macroY;
	}
	
	public final String toString(Xgd xgd) {
		// Appends the macro's own text, e.g. "MacroCall Tag: 3; Macro Id: 7; X: 0; Y: 0; XgdMacro:
		// 7 [type]".
		return toString() + "; " + xgd.m_macros[m_macroId];
	}
	
}
