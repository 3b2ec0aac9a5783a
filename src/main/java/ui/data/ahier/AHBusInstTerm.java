/*
 * Wraps a native bus instance-terminal handle. Bit count, per-bit access, direction and owning
 * instance all come from ahieri calls on getAbstrCPtr(), and the name comes from phier through the
 * upcast getElementPtr(). getAllInstTerms and createSortedBitIter each drain a fresh bit iterator
 * into a new list. isConnectedToNet scans the first of these lists and stops at the first bit that
 * has a net. isInput, isOutput and isInout compare getTermType() against AHTerminal.Directions
 * constants.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Sorter;
import ui.data.floorplan.phier;
import ui.data.netlist.InstTerm;

public class AHBusInstTerm extends AHElement implements Selectable{

	public AHBusInstTerm(long cPointer) {
		super(cPointer);
	}
	public int getBitCount() {
		return ahieri.AHBusInstTerm_bitCount(getAbstrCPtr());
	}

	public AHInstTerm getInstTermBit(int bitIndex) {
		return AHFactory.newAHInstTerm(ahieri.AHBusInstTerm_getInstTermBit(getAbstrCPtr(),bitIndex));
	}
	
	public AHInstTermIter createInstTermBitIter() {
		return new AHInstTermIter(ahieri.AHBusInstTerm_createInstTermBitIter(getAbstrCPtr()));
	}
	
	public ArrayList<InstTerm> getAllInstTerms() {	
		ArrayList<InstTerm> arr = new ArrayList<InstTerm>();
		AHInstTermIter iter = createInstTermBitIter();
		while (iter.hasNext()) {
			// Each bit is cast to InstTerm, so every iterated AHInstTerm must also be an InstTerm
			// or a ClassCastException is thrown.
			arr.add((InstTerm)iter.next());
		}
		return arr;
	}
	
	public boolean isConnectedToNet(){
		// Returns true at the first bit with a non-null net. An empty bus, or one whose bits all
		// lack a net, gives false.
		for (InstTerm term : getAllInstTerms()) {
			if (term.getNet() != null) {
				return true;
			}
		}
		return false;
	}
	
	public Iterator<AHInstTerm> createSortedBitIter() {
		ArrayList<AHInstTerm> arr = new ArrayList<AHInstTerm>();
		AHInstTermIter iter = createInstTermBitIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		// Sorts a freshly built list, so the iterator does not reflect later changes.
		Sorter<AHInstTerm> aHsorter = new Sorter<AHInstTerm>();
		return aHsorter.sort(arr).iterator();
	}

	@Override
	public long getElementPtr() {
		return ahieri.AHBusInstTerm_SWIGUpcast(m_cPtr);
	}
	
	public AHTerminal.Directions getTermType() {
		// Maps the native direction code to an enum value through AHTerminal.Directions.get.
		return AHTerminal.Directions.get(ahieri.AHBusInstTerm_getTermType(getAbstrCPtr()));
	}

	public String getTermTypeName() {
		// The display label is the prettyName field of the mapped direction.
		return getTermType().prettyName;
	}
	
	public AHInstance getInstanceAH() {
		return AHFactory.newAHInstance(ahieri.AHBusInstTerm_getInstance(getAbstrCPtr()));
	}

	public boolean isInput() {
		return getTermType() == AHTerminal.Directions.IN;
	}

	public boolean isOutput() {
		return getTermType() == AHTerminal.Directions.OUT;
	}

	public boolean isInout() {
		return getTermType() == AHTerminal.Directions.INOUT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}
	
	@Override
	public String getName(){
		String name = phier.getNameFromAHElement(getElementPtr());
		return name;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.BUS_PIN;
	}

	@Override
	public String getInfo(boolean html) {
		return "Bus Pin: "+getName();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getTclCommand() {
		return "get_pins"; //$NON-NLS-1$
	}


}
