/*
 * Holds one column of placements of a single macro that share one X coordinate, kept as parallel
 * arrays of Y offsets and tags loaded from a protobuf call vector. It serves drawing, hit-testing,
 * tree listing and tag lookup over those placements. draw, find and initAbstractSites first move
 * the manager's shared rectangle to this bar's bounds, offset by the caller's origin, and then ask
 * the manager whether to go on. The constructor also fills the Xgd's overlap-tag map, which find
 * later reads. Tag lookup needs the tags to be sorted, and the sort direction is fixed at
 * construction.
 */
package ui.data.xgd.db.calltable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.utils.collection.HIntHashMap;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;

public final class XgdCallBar {

	/**
	 * True when the first tag is below the last one; it picks the comparison direction used by
	 * findRow and _findRow.
	 */
	private final boolean m_isMacroCallIdsAscending;
	
	private final int m_macroId;
	private final int m_macroX;
	
	/**
	 * Index i of m_macroYs and m_macroCallTags describes the same call; both arrays are public and
	 * read directly by XgdCallTable.
	 */
	public final int[] m_macroYs;
	public final int[] m_macroCallTags;
	
	/**
	 * Bounds in the parent's local coordinates; _initBoundsRect adds the caller's origin each
	 * time, so the stored values never change.
	 */
	private final int[] m_boundsRect;
	
	public XgdCallBar(final Xgd xgd, final HDGD.XgdCallVector callVector, final int macroId) {
		final Collection<HDGD.XgdMacroCall> macroCalls = callVector.getCallList();
		final List<Integer> boundsList = callVector.getBoundsList();
		
		final int macroX = callVector.getCommonCoord();
		
		m_macroYs = new int[macroCalls.size()];
		m_macroCallTags = new int[macroCalls.size()];
	
		m_macroId = macroId;
		m_macroX  = macroX;
		
		int counter = 0;
		for(final HDGD.XgdMacroCall macroCall : macroCalls) {
			// Value 0 of each protobuf call is its Y offset and value 1 is its tag.
			m_macroYs[counter] = macroCall.getValue(0);
			m_macroCallTags[counter++] = macroCall.getValue(1);
			
			if( macroCall.getOverlapTagCount() > 0 ) {
				final ArrayList<Integer> overlapTagList = new ArrayList<Integer>(macroCall.getOverlapTagCount());
				
				for(final Integer tag : macroCall.getOverlapTagList()) {
					overlapTagList.add(tag);
				}
				
				// The overlap list is keyed by tag in a map owned by the Xgd, so a later bar that
				// has the same tag replaces the earlier list.
				xgd.m_macroCallOverlapTagListHM.put(macroCall.getValue(1), overlapTagList);
			}
		}

		// Needs at least four bounds entries, in the order x, y, width, height as _initBoundsRect
		// reads them back.
		m_boundsRect = XgdLoadUtils.createBoundsRect(boundsList.get(0), boundsList.get(1), boundsList.get(2), boundsList.get(3));
		// Needs at least one call, since an empty vector makes index 0 throw
		// ArrayIndexOutOfBoundsException. With a single call the flag is false and the descending
		// search is used, which still finds that call.
		m_isMacroCallIdsAscending = m_macroCallTags[0] < m_macroCallTags[m_macroCallTags.length - 1];
	}
	
	
    protected boolean initAbstractSites(final Xgd xgd, final int macroX, final int macroY) {
        this._initBoundsRect(xgd, macroX, macroY);
        
        if( !xgd.m_mgr.okToDraw() )
    		return false;
        
        final XgdMacro macro = xgd.m_macros[m_macroId];

        if( xgd.m_drawAbstract && m_macroYs.length > 0) {
			final int tag = m_macroCallTags[0];

			final int mx = m_macroX + macroX;
			final int my = m_macroYs[0] + macroY;
			
			xgd.setToplevelTag(tag);
    		macro.draw(xgd, mx, my);
		}
        
        return true;
    }
	
	
	public boolean draw(final Xgd xgd, final int macroX, final int macroY) {
		this._initBoundsRect(xgd, macroX, macroY);
		
		if( !xgd.m_mgr.okToDraw() )
    		return false;

		final XgdMacro macro = xgd.m_macros[m_macroId];
		
		int index = 0;
		for(final int y : m_macroYs) {
			final int tag = m_macroCallTags[index++];
			
			final int mx = m_macroX + macroX;
			final int my = y + macroY;
			
			xgd.setToplevelTag(tag);
			macro.draw(xgd, mx, my);
		}
		
		return true;
	}
	
	
	public boolean find(final Xgd xgd, final XgdAbstractObj caller, final int macroX, final int macroY) {
		this._initBoundsRect(xgd, macroX, macroY);

		if( !xgd.m_mgr.doesFindRectIntersect() )
			return false;
		
		final XgdMacro macro = xgd.m_macros[m_macroId];
		// The macro's top layer becomes the current layer, so overlap hits below are recorded with
		// that layer's id.
		xgd.m_currentLayer = macro.getTopLayer(); // a hack essentially
		
		// Stops at the first call that reports a hit, so a bar selects at most one of its own
		// calls plus that call's overlaps.
		for(int ii = 0; ii < m_macroCallTags.length; ++ii) {
			final int macroCallTag = m_macroCallTags[ii];
			xgd.setToplevelTag(macroCallTag);
			
			if( macro.find(xgd, caller, m_macroX + macroX, m_macroYs[ii] + macroY) ) {
				xgd.m_xgdSelectable.addTag(
					macroCallTag, 
					macro.getId(), 
					(short)macro.getTopLayer().getId()
				); 
				
				if( xgd.m_macroCallOverlapTagListHM.get(macroCallTag) != null ) {
					final ArrayList<Integer> macroCallOverlapTagList = (ArrayList<Integer>) xgd.m_macroCallOverlapTagListHM.get(macroCallTag);
					 
					for(final Integer overlapTag : macroCallOverlapTagList) {
						// Overlap tags are resolved through the caller and drawn at their own
						// stored position plus this bar's origin; tags the caller cannot resolve
						// are skipped.
						final XgdMacroCall overlapMacroCall = caller.findMacroCall(xgd, overlapTag);
						
						if( overlapMacroCall == null ) continue;
						
						final XgdMacro overlapMacro = xgd.m_macros[overlapMacroCall.m_macroId];
						
						if( overlapMacro.find(xgd, caller, overlapMacroCall.getMacroX() + macroX, overlapMacroCall.getMacroY() + macroY) ) {
							xgd.m_xgdSelectable.addTag(
								overlapMacroCall.m_tag, 
								overlapMacro.getId(), 
								(short) xgd.m_currentLayer.getId()
							);
						}
					}
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	
	public final void getAllObjects(final Xgd xgd, final XgdAbstractObj caller, final HTreeNode<Triplet<Integer,Integer,Short>> node) {
		final XgdMacro macro = xgd.m_macros[m_macroId];
		
		for(final int macroCallTag : m_macroCallTags) {
			// Each call becomes a child node labelled (tag, macro id, current layer id), and the
			// macro fills that child with its own contents.
			final Triplet<Integer,Integer,Short> triplet = new Triplet<Integer, Integer, Short>(
				macroCallTag,
				macro.getId(),
				(short) xgd.m_currentLayer.getId()
			);
			
			final HTreeNode<Triplet<Integer, Integer, Short>> childNode = new HTreeNode<Triplet<Integer,Integer,Short>>(triplet);
			macro.getAllObjects(xgd, caller, childNode);
			node.addChild(childNode);
		}
	}
	
	
	public final int[] getBoundsRect() {
		return m_boundsRect;
	}
	
	
	public final void buildMacroCallsInfoHM(final HIntHashMap m_macroCallsInfoHM) {
		for(int ii = 0; ii < m_macroCallTags.length; ++ii) {
			// Packs X above bit 40, Y from bit 16 and the macro id in the low 16 bits. For
			// example, x=2, y=3, id=4 gives 2199023255552 + 196608 + 4 = 2199023452164. The fields
			// stay apart only while the id is in 0..65535 and Y is a non-negative value below
			// 2^24, because a negative int is sign-extended into the upper bits.
			final long val = ((long)m_macroX << 40) | ((long)m_macroYs[ii] << 16) | m_macroId;
			m_macroCallsInfoHM.put(m_macroCallTags[ii], Long.valueOf(val));
		}
	}
	

	public final int getCount() {
		return m_macroCallTags.length;
	}
	
	
	public final boolean isMacroCallTagInRange(final int macroCallTag) {
		// Tests containment between the first and last tags in either order, so it works for
		// ascending and descending bars alike.
		return (m_macroCallTags[0] <= macroCallTag && m_macroCallTags[m_macroCallTags.length - 1] >= macroCallTag) || 
		       (m_macroCallTags[0] >= macroCallTag && m_macroCallTags[m_macroCallTags.length - 1] <= macroCallTag);
	}
	
	
	/**
	 * Returns an index whose tag the caller must compare, because a miss still returns the last
	 * probed row. The hint is tried first, then a three-row window around it, then the whole bar.
	 * For example, with tags [10,20,30], hint 1 and tag 30, the window 0..2 holds 30 and the
	 * search returns 2.
	 */
	public final int findRow(final int macroCallTag, final int hintRow) {
		if( hintRow < 0 || hintRow >= m_macroCallTags.length ) {
			return this._findRow(macroCallTag, 0, m_macroCallTags.length - 1);
		}
		
		if( m_macroCallTags[hintRow] == macroCallTag ) {
			return hintRow;
		}
		
		final int low  = Math.max(0, hintRow - 1);
		final int high = Math.min(hintRow + 1, m_macroCallTags.length - 1);
		
		if( m_isMacroCallIdsAscending ) {
			return m_macroCallTags[high] >= macroCallTag && m_macroCallTags[low] <= macroCallTag ?
					this._findRow(macroCallTag, low, high) : 
		            this._findRow(macroCallTag, 0, m_macroCallTags.length - 1);
		}
		else {
			return m_macroCallTags[low] >= macroCallTag && m_macroCallTags[high] <= macroCallTag ?
					this._findRow(macroCallTag, low, high) : 
					this._findRow(macroCallTag, 0, m_macroCallTags.length - 1);
		}
	}
	
	
	public final int getMacroId() {
		return m_macroId;
	}
	
	
	public final int getMacroX() {
		return m_macroX;
	}
	
	
	public final ArrayList<XgdMacroCall> getAllMacroCalls() {
		final int num = m_macroCallTags.length;
		final ArrayList<XgdMacroCall> macroCalls = new ArrayList<XgdMacroCall>(num);
		
		for(int ii = 0; ii < num; ++ii) {
			macroCalls.add( new XgdMacroCall(m_macroCallTags[ii], m_macroId, m_macroX, m_macroYs[ii]) );
		}
		
		return macroCalls;
	}
	

	/**
	 * Binary search in the direction of m_isMacroCallIdsAscending that breaks on an equal tag.
	 * Tracing tag 25 over [10,20,30]: mid 1 moves low to 2, mid 2 moves high to 1, and 2 is
	 * returned. The result is -1 only when low starts above high.
	 */
	private int _findRow(final int macroCallTag, int low, int high) {
		int mid = -1;

		if( m_isMacroCallIdsAscending ) {
		    while( low <= high ) {
		        mid = (low + high) >>> 1;
		        final int midVal = m_macroCallTags[mid];
	
		        if( midVal < macroCallTag )
		            low = mid + 1;
		        else if( midVal <= macroCallTag )
		        	break;
		        else
		            high = mid - 1;
		    }
		}
		else {
			while( low <= high ) {
		        mid = (low + high) >>> 1;
		        final int midVal = m_macroCallTags[mid];
	
		        if( midVal > macroCallTag )
		            low = mid + 1;
		        else if( midVal >= macroCallTag )
		        	break;
		        else
		            high = mid - 1;
		    }
		}

	    return mid;
	}
	
	private boolean _isMacroCallIdsAscending() {
		return m_macroCallTags[0] < m_macroCallTags[m_macroCallTags.length - 1];
	}
	
	private void _initBoundsRect(final Xgd xgd, final int macroX, final int macroY) {
		xgd.m_mgr.m_rect.setRect(
			m_boundsRect[0] + macroX,
			m_boundsRect[1] + macroY,
			m_boundsRect[2],
			m_boundsRect[3]
		);
	}

}
