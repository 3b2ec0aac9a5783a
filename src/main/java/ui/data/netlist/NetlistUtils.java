package ui.data.netlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusBitIter;
import ui.utils.HSystem;

public class NetlistUtils {

	/**
	 * Small aid for allowing the caller to interrupt 
	 * possibly long-running merge array call;
	 * note that no explicit thread code is needed
	 * if you just want to break out of the loop and expect
	 * to see the effects immediately and resume in the same
	 * thread
	 */
	public static class Interrupter {
		/**
		 * Volatile so a flag set from another thread is seen by the merge loop.
		 */
		private volatile boolean m_interrupted = false;
		private volatile boolean m_safe = false;
		public boolean isInterrupted() {
			return m_interrupted;
		}
		public void setInterrupted() {
			m_interrupted = true;
		}
		public boolean isSafe() {
			return m_safe;
		}
		/**
		 * Marked safe only after an interrupt, which tells the caller the merge has discarded its
		 * results.
		 */
		public void setSafe() {
			if (isInterrupted()) {
				// assume safe only if actually interrupted
				m_safe = true;
			}
		}
	}

	/**
	 * Used by calling mergeArrayElements alone, ie without an interrupter
	 */
	public static List<Object> mergeArrayElements(Object o) {
		return mergeArrayElements(o, null);
	}

	/**
	 * Converts a single or array of netlist objects into array form (bus) 
	 * by grouping all bits of a bus together into the bus;
	 * use caution, this is an expensive operation
	 * 
	 * The object can be a Collection, an array, or a single object
	 * 
	 * You can provide an interrupter if your merge can be long-running;
	 * an interrupted merge returns an empty list
	 * 
	 * @param o
	 * @param interrupter, can be null
	 * @return array of elements that are either singular scalars
	 * or else array forms; arrays can refer to nets, terminals, inst 
	 * terminals or signals
	 */
	public static List<Object> mergeArrayElements(Object o, Interrupter interrupter) {

		long t = System.currentTimeMillis();

		// prepare the set
		// De-dup input objects first
		Set<Object> originals;
		// Input is copied into a set, so duplicates collapse and the caller's collection is not
		// modified.
		if (o instanceof Collection) {
			originals = new HashSet<Object>((Collection)o);
		} else if (o.getClass().isArray()) {
			originals = new HashSet<Object>(Arrays.asList((Object[])o));
		} else {
			originals = new HashSet<Object>(Collections.singleton(o));
		}

		ArrayList<Object> merged = new ArrayList<Object>(originals.size());
		mergeArrayImpl(originals, merged, interrupter);

		// An interrupted merge returns an empty list rather than a partial one.
		if (interrupter != null && interrupter.isInterrupted()) {
			// discard current processing
			merged.clear();
			interrupter.setSafe();
		}
		merged.trimToSize();

		HSystem.yak("mergeArrayElements: elapsed time " + (System.currentTimeMillis() - t));
		return merged;
	}

	/**
	 * original contains the set to process;
	 * result is kept in merged
	 * checks interrupted flag to abort early
	 * 
	 * <p> Warning: the bits discovered by findBusBits for a 'bus'
	 * need not all be in the original set, so only the bits
	 * still contained in it are taken over
	 */
	private static void mergeArrayImpl(Set<Object> original, List<Object> merged, Interrupter interrupter) {
		// The snapshot fixes the visit order while the set shrinks as whole buses are removed.
		Object [] objects = original.toArray(new Object[original.size()]);
		int i = 0;
		int sz = objects.length;
		Set<Object> bits = new HashSet<Object>();
		// objects may already have been removed from original as bits of an earlier bus
		while (!original.isEmpty() && 
				(interrupter == null || !interrupter.isInterrupted())) {
			// The loop stops once the set is empty, and every remaining element is still in the
			// snapshot, so i cannot run past it.
			assert i < sz;
			// grab the next item from the original that has not been processed
			Object o;
			// Skips snapshot entries already removed as bits of an earlier bus.
			while (!original.contains(o = objects[i++])) {
			}
			Object bus = findBusBits(o, bits);
			if (bus != null) {
				// Example: input holds bits 0 and 1 of a 4-bit bus but not the bus itself; only
				// those two bits are emitted instead of the bus.
				if (!bus.equals(o) && !original.contains(bus) && !original.containsAll(bits)) {
					// partial bus: add only the bits that are present
					bits.retainAll(original);
					merged.addAll(bits);
				} else {
					merged.add(bus);
				}
				// wipe out from original
				original.remove(bus);
				original.removeAll(bits);
			} else {
				// not a bus object, just add to merged
				original.remove(o);
				merged.add(o);	
			}
		}
	}

	/**
	 * Returns the owner bus if not null, and the total bus bits
	 * 
	 * @param o
	 * @param bits out result, in/out contract guarantees the set is <b>always</b> cleared first on each call
	 * @return non-null bus, or null if o is not bus object
	 */
	private static Object findBusBits(Object o, Set<Object> bits) {
		Object bus = null;
		// Cleared first, so the set only holds the bits of the bus found in this call.
		bits.clear();
		
		if (o instanceof AHBus || o instanceof AHNet) {
			if (o instanceof AHBus) {
				bus = o;
			} else {
				// bit - find parent bus
				bus = AHNet.getBusNetFromBit((AHNet)o);
			}
			if (bus != null) {
				AHNetIter i = ((AHBus)bus).createNetBitIter();
				while (i.hasNext()) {
					bits.add(i.next());
				}
				return bus;
			}
		}
		if (o instanceof AHBusInstTerm || o instanceof AHInstTerm) {
			if (o instanceof AHBusInstTerm) {
				bus = o;
			} else {
				bus = ((AHInstTerm)o).getBusInstTermAH();
			}
			if (bus != null) {
				AHInstTermIter i = ((AHBusInstTerm)bus).createInstTermBitIter();
				while (i.hasNext()) {
					bits.add(i.next());
				}
				return bus;
			}
		}
		if (o instanceof AHBusTerminal || o instanceof AHTerminal) {
			if (o instanceof AHBusTerminal) {
				bus = o;
			} else {
				bus = ((AHTerminal)o).getBusTerminalAH();
			}
			if (bus != null) {
				AHTerminalIter i = ((AHBusTerminal)bus).createTerminalBitIter();
				while (i.hasNext()) {
					bits.add(i.next());
				}
				return bus;
			}
		}
		if (o instanceof SignalBus || o instanceof SignalBusBit) {
			if (o instanceof SignalBus) {
				bus = o;
			} else {
				// bit - find parent bus
				bus = ((SignalBusBit)o).getBus();
			}
			if (bus != null) {
				SignalBusBitIter i = ((SignalBus)bus).createBitIter();
				while (i.hasNext()) {
					bits.add(i.next());
				}
				return bus;
			}
		}
		// bail if at this point there is no bus
		return null;
	}

}
