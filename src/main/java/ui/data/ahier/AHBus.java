/*
 * Wraps a native bus-net handle as a selectable object that can be compared with other buses. Bit
 * count, per-bit lookup and bit iteration all pass getAbstrCPtr() to ahieri calls, while the name
 * comes from phier through the upcast pointer from getElementPtr(). getNets drains a fresh bit
 * iterator into a list, createSortedNetBitIter sorts that list with Sorter, and getNthBit walks
 * the same iteration order. compareTo orders buses by their phier names.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Sorter;
import ui.data.floorplan.phier;
import ui.utils.Strings;

public class AHBus extends AHElement implements Comparable<AHBus>,  Selectable{
	public AHBus(long cPointer) {
		super(cPointer);
	}
	/**
	 * Converts the held bus pointer into the element pointer that getName hands to phier.
	 */
	public long getElementPtr() {
		return ahieri.AHBusNet_SWIGUpcast(m_cPtr);
	}

	public int getBitCount() {
		return ahieri.AHBusNet_bitCount(getAbstrCPtr());
	}

	public AHNet getNetBit(int bitIndex) {
		return AHFactory.newAHNet(ahieri.AHBusNet_getNetBit(getAbstrCPtr(), bitIndex));
	}
	
	/**
	 * @param n
	 *            - zero-based position of the bit in the bit iteration order
	 * @return the n-th net bit of this bus
	 */
	public AHNet getNthBit(int n){
		// Counts n down once per yielded bit, so n=2 returns the third net. A negative n never
		// reaches zero and ends in the exception, just as an n past the last bit does.
		AHNetIter i = createNetBitIter();
		while(i.hasNext()){
			AHNet net = i.next();
			if(n == 0)
				return net;
			n--;
		}
		// The message reports getBitCount(), which the loop itself never consults.
		throw new IndexOutOfBoundsException(getName()+" only has "+getBitCount()+" bits");
	}
	
	public AHNetIter createNetBitIter() {
		return new AHNetIter(ahieri.AHBusNet_createNetBitIter(getAbstrCPtr()));
	}
	
	public Iterator<AHNet> createSortedNetBitIter() {
		// A new list is built on every call, so the returned iterator is a snapshot and does not
		// follow later changes.
		ArrayList<AHNet> nets = getNets();	
		
		Sorter<AHNet> aHsorter = new Sorter<AHNet>();
		
		nets = aHsorter.sort(nets);
		return nets.iterator();
	}
	
	public ArrayList<AHNet> getNets(){
		ArrayList<AHNet> nets = new ArrayList<AHNet>();
		AHNetIter it = createNetBitIter();
		while (it.hasNext())
			nets.add(it.next());		
		return nets;
	}
	
	public String getToolTipText(AHNetlist netlist) {
		return netlist.getHierName(this);
	}

	public int compareTo(AHBus other){
		String name = this.getName();
		String otherName = other.getName();
		// Delegates to the shared natural comparator from Strings rather than plain String
		// ordering.
		return Strings.getNaturalComparator().compare(name, otherName);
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
		return RDISelectableType.BUS_NET;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "Bus: "+getName();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getTclCommand() {
		return "get_nets"; //$NON-NLS-1$
	}
}
