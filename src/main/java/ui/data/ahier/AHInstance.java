/*
 * Abstract base for hierarchy instances that combines pointer queries (counts, leaf, black-box and
 * macro flags, pin iteration) with Java-side walks over children and nets. Children come from the
 * subclass's createInstanceIterLH, and the walks use isArchLeaf to tell leaves apart. Parent
 * lookups go through a Floorplan, and primitive counts through an AHNetlist, both supplied by the
 * caller.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.Traceable;
import ui.data.common.TclObject;
import ui.data.netlist.collection.InstanceIter;
import ui.data.place.PlaceApi;

public abstract class AHInstance extends AHElement implements Selectable, Traceable, TclObject {
	
	public AHInstance(long cPointer) {
		super (cPointer);
	}
		
	public long getElementPtr() {
		return ahieri.AHInstance_SWIGUpcast(m_cPtr);
	}

	public abstract AHCellview getCellview();
	
	public abstract String getName();
	
	public String getViewName() {
		return getCellview().getName();
	}

	public int getNumInstances() {
		return ahieri.AHInstance_instanceCount(m_cPtr);
	}

	public int getNumCellPins() {
		return getNumInstTerms();
	}


	public int getNumInstTerms() {
		return ahieri.AHInstance_instTermCount(m_cPtr);
	}

	public boolean isPrimitive() {
		return ahieri.AHInstance_isPrimitive(m_cPtr);
	}
	
	/**
	 * Delegates to isArchLeaf, so the two always agree; the child walks below rely on this test to
	 * separate leaves.
	 */
	public boolean isPrimitiveOrInternalAndEmpty() { 
		return isArchLeaf();
	}
	
	public boolean isInternalInternal () {
		return ahieri.AHInstance_isInternal(m_cPtr);
	}
	
	/**
	 * Always returns false whatever the pointer says; isInternalInternal gives the queried value.
	 */
	public boolean isInternal() {
		return false;
	}
	
	public boolean isEmpty() {		
		return ahieri.AHInstance_isEmpty(m_cPtr);
	}
	
	public boolean isBlackBox () {
		return ahieri.AHInstance_isHierBlackBox(m_cPtr);
	}

	public boolean isPrimMacro () {
		return ahieri.AHInstance_isPrimMacro(m_cPtr);
	}
	
	public boolean isTransparentMacro() {
		return isPrimMacro();
	}

	public boolean isArchLeaf() {
	    return ahieri.AHInstance_isArchLeaf(m_cPtr);
	}
	
	public AHInstTermIter createAHInstTermIter() {
		return new AHInstTermIter(ahieri.AHInstance_createInstTermIter(m_cPtr));
	}

	public abstract RDISelectableType getObjectType();
	public abstract String getTypeName();
	public abstract String getInfo(boolean verbose);
	
	public String getToolTipText(Netlist netlist) {		
		return netlist.getHierName(this);		
	}

	
	// Walks up the parent chain until this instance or the top is reached
	public boolean contains(AHInstance instance, Floorplan f) {
		// The loop ends at null once it passes the top without meeting this instance. With the
		// chain C to B to A, A.contains(C) is true and B.contains(A) is false, and an instance
		// contains itself because the check starts at the argument.
		while (instance != null && !instance.equals(this) ) {
			instance = f.getParentInstance(instance);
		} 		
		return (instance != null);
	}
	
	public abstract InstanceIter createInstanceIterLH();
	
	// Non-primitive children sorted by descending primitive count, followed by the primitives
	public Iterator createSizeSortedInstanceIter(final AHNetlist n) {
		// Leaves are collected separately and appended after the sort, so they keep iterator order
		// while the other children are ordered by count.
		ArrayList<Instance> sorted = new ArrayList<Instance>(128); 
		
		InstanceIter it = createInstanceIterLH();
		ArrayList<Instance> primArr = new ArrayList<Instance>();
		
		while (it.hasNext()) {
			Instance inst = (Instance)it.next();
			if (inst.isPrimitiveOrInternalAndEmpty()) {
			    primArr.add(inst);
			}
			else {
				sorted.add(inst);
			}
		}
		
		Collections.sort(sorted, new Comparator() {
			public int compare(Object o1, Object o2) {
				Instance i1 = (Instance)o1;
				Instance i2 = (Instance)o2;
						
				// Counts are recomputed on every comparison; returning 1 when the second count is
				// larger puts larger counts first, so counts 5 and 9 sort as 9 then 5.
				int c1 = n.getPrimitiveCount(i1);
				int c2 = n.getPrimitiveCount(i2);
				
				if (c2 > c1) {
				  return 1;
				}
				else if (c1 > c2) {
				  return -1;
				} else {
			      return 0;
				}
			}				
		});			
		sorted.addAll(primArr);
		return sorted.iterator();
	}

    /**
     * Uses the same leaf test as the size-sorted walk but keeps only the children that are not
     * leaves, in iterator order.
     */
    public Collection<Instance> getNonPrmitiveChildren() {
        ArrayList<Instance> nonPrimKids = new ArrayList<Instance>();
        InstanceIter it = createInstanceIterLH();
        while (it.hasNext()) {
            Instance inst = it.next();            
            if (!inst.isPrimitiveOrInternalAndEmpty()) {
                nonPrimKids.add(inst);
            }
        }        
        
        return nonPrimKids;
    }

	/**
	 * True when some pin on the net is OUT and belongs to this instance by equals; null pins are
	 * skipped, and INOUT pins never count.
	 */
	public boolean isDriverOf(AHNet net) { 
		AHInstTermIter it = net.createAHInstTermIter();
		while (it.hasNext()) {
			AHInstTerm pin = it.next();
			if (pin != null && pin.getTermType() == AHTerminal.Directions.OUT && pin.getInstanceAH().equals(this)) {
				return true;
			} 
		}
		return false;
	}

	/**
	 * Decided from local flags: hierarchical unless the instance is a black box, a leaf or a
	 * primitive macro; isHierarchical asks the PlaceApi instead.
	 */
	public boolean isHierarchicalDEPRECATED() {
		return !isBlackBox() && !isPrimitiveOrInternalAndEmpty() &&
		       !isTransparentMacro();
	}
		
	public boolean isHierarchical(PlaceApi placeApi) {
		return placeApi.isInstanceHierarchical(this);
	}
	
	public String getTclCommand () {
		return "get_cells";
	}
	
}
