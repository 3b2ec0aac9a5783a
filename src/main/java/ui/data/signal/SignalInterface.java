package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.AbstractFolder;
import ui.data.common.Sorter;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

/**
 * Thin view of a native signal interface; several iterators below are created with no owner and
 * become invalid when the native interface is deleted.
 */
public class SignalInterface extends ThinWrapper implements Selectable, TclObject {
	
	public SignalInterface(long cPtr) {
		super(cPtr);
	}
	
	@Override
	public String getName() {
		return signali.SigIfc_getName(m_cPtr);
	}

   public String getSelectableName(Object contextObj) {
      return getName();
   }

   @Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.PORT_INTERFACE;
	}

   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }

	@Override
	public String getInfo(boolean html) {
		return "Signal Interface: " + getName();
	}
	
	/**
	 * A zero native pointer means this interface has no parent and maps to null.
	 */
	public SignalInterface getParentInterface() {
		long cPtr = signali.SigIfc_getParentIfc(m_cPtr);
		if (cPtr == 0)
			return null;
		else
			return new SignalInterface(cPtr);
	}
	
	/**
	 * Despite its name, this gathers the flat signal set and keeps the native order, unlike
	 * getScalarSignals.
	 */
	public List<Signal> getSignals() {
		List<Signal> signals = new ArrayList<Signal>();
		for (SignalIter i = createFlatSignalIter(); i.hasNext();)
			signals.add(i.next());
		return signals;
	}

	/**
	 * Returns the number of signals of this Signal Interface.
	 * 
	 * 
	 * @return the number of signals of this Signal Interface.
	 */
	public int getSignalCount() {
		return signali.SigIfc_signalCount(m_cPtr);
	}

	/**
	 * Externally owned: When this object is DELETED, iters will be invalid.<br>
	 * <br>
	 * Returns an iterator of signal into this signal interface.
	 * 
	 * @return an iterator of Signal objects
	 */
	public SignalIter createSignalIter() {
		long cPtr = signali.SigIfc_createSignalIter(m_cPtr);
		return new SignalIter(cPtr, null);

	}

	/**
	 * Only direct signals are gathered, then they are sorted with the natural string comparator.
	 */
	public List<Signal> getScalarSignals() {
		List<Signal> signals = new ArrayList<Signal>();
		for (Signal sig : createSignalIter()) {
			signals.add(sig);
		}
		Collections.sort(signals, Strings.getNaturalComparator());
		return signals;
	}

	/**
	 * Copies every direct signal into a list first, so the sort never works on the native iterator
	 * itself.
	 */
	@SuppressWarnings("unchecked")
	public Iterator<Signal> createSortedSignalIter() {
		ArrayList<Signal> arr = new ArrayList<Signal>();
		SignalIter iter = createSignalIter();
		while (iter.hasNext())
			arr.add(iter.next());
		Sorter<Signal> sorter = new Sorter<Signal>();
		return sorter.sort(arr).iterator();
	}
	
	/**
	 * Returns the number of signal interfaces of this Signal Interface.
	 * 
	 * @return the number of signal interfaces
	 */
	public int getGroupCount() {
		return signali.SigIfc_sigIfcCount(m_cPtr);
	}

	/**
	 * Externally owned: When this object is DELETED, iters will be invalid.
	 * <br><br>
	 * Returns an iterator of signal interfaces
	 * 
	 * @return an iterator of signal interfaces
	 */
	public SignalInterfaceIter createInterfaceIter() {
		long cPtr = signali.SigIfc_createSigIfcIter(m_cPtr);
		return new SignalInterfaceIter(cPtr, null);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<SignalInterface> createSortedInterfaceIter() {
		ArrayList<SignalInterface> arr = new ArrayList<SignalInterface>();
		SignalInterfaceIter iter = createInterfaceIter();
		while (iter.hasNext())
			arr.add(iter.next());
		Sorter<SignalInterface> sorter = new Sorter<SignalInterface>();
		return sorter.sort(arr).iterator();
	}
	
	public int getFlatSignalCount() {
		return signali.SigIfc_flatSignalCount(m_cPtr);
	}
	
	public SignalIter createFlatSignalIter() {
		long cPtr = signali.SigIfc_createFlatSignalIter(m_cPtr);
		return new SignalIter(cPtr, null);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<Signal> createSortedFlatSignalIter() {
		ArrayList<Signal> arr = new ArrayList<Signal>();
		SignalIter iter = createFlatSignalIter();
		while (iter.hasNext())
			arr.add(iter.next());
		Sorter<Signal> sorter = new Sorter<Signal>();
		return sorter.sort(arr).iterator();
	}
	
	public SignalBusIter createBusIter() {
		long cPtr = signali.SigIfc_createSigBusIter(m_cPtr);
		return new SignalBusIter(cPtr, null);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<SignalBus> createSortedBusIter() {
		ArrayList<SignalBus> arr = new ArrayList<SignalBus>();
		SignalBusIter iter = createBusIter();
		while (iter.hasNext())
			arr.add(iter.next());
		Sorter<SignalBus> sorter = new Sorter<SignalBus>();
		return sorter.sort(arr).iterator();
	}

	/**
	 * Uniquifies/'Implies' signal interfaces from a list of objects, gathering
	 * only the most explicit objects to satisfy the list. For example, if an
	 * interface is selected, 'uniqueIfcs' would contain the ancestor-most
	 * interface selected.
	 *
	 * Every interface, bus and signal that lies (recursively) inside one of the
	 * given interfaces is considered implied selected.
	 *
	 * Implied Selected objects are NOT in any of the collections but part of
	 * some selected object.
	 *
	 * Note: this does not de-duplicate objects inside the individual collections!
	 *
	 * @param objs
	 *            The objects that you wish to be implied.
	 * @param uniqueIfcs
	 *            A collection of the signal interfaces that were in objs but
	 *            not implied selected.
	 * @param uniqueBuses
	 *            A collection of the signal buses that were in objs but
	 *            not implied selected.
	 * @param uniquePorts
	 *            A collection of the signals that were in objs but
	 *            not implied selected.
	 */
	public static void uniquifyAssignment(Collection<? extends Selectable> objs, Collection<SignalInterface> uniqueIfcs,
			Collection<SignalBus> uniqueBuses, Collection<Signal> uniquePorts) {
		// Pass one gathers every descendant of each selected interface, so pass two can skip them
		// whatever order objs is in.
		HashSet<Selectable> implied = new HashSet<Selectable>();
		SelectableType type;
		for (Selectable s : objs) {
			type = s.getObjectType();
			if (type == RDISelectableType.PORT_INTERFACE)
				uniquifyAssignment((SignalInterface)s, implied);
		}

		for (Selectable s : objs) {
			// Implied objects are dropped, so only the outermost selected items are kept.
			if (implied.contains(s)) continue;
			switch ((RDISelectableType)s.getObjectType()) {
			case PORT:
				// Bus bits are never added as ports on their own; they are left to their bus.
				if (!((Signal)s).isBusBit()) uniquePorts.add((Signal)s); break;
			case PORT_BUS: uniqueBuses.add((SignalBus)s); break;
			case PORT_INTERFACE: uniqueIfcs.add((SignalInterface)s); break;
			// Folder contents are added only when they are not implied.
			case PORTS: // we don't care about adding the folder, but we do need the signals inside of them.
				assert(s instanceof AbstractFolder);
				for (Object o : ((AbstractFolder)s).getObjects()) {
					assert(o instanceof Signal && !((Signal)o).isBusBit());
					if (!implied.contains(o)) uniquePorts.add((Signal)o);
				}
				break;
			default: break;
			}
		}
	}

	/**
	 * Uniquifies/'Implies' signal interfaces from a list of objects, gathering
	 * only the most explicit objects to satisfy the list. For example, if an
	 * interface is selected, 'uniqueIfcs' would contain the ancestor-most
	 * interface selected.
	 *
	 * See uniquifyAssignment(Collection,Collection,Collection,Collection)
	 *
	 * IMPORTANT: This function does NOT deduplicate objects INSIDE the collections!
	 *
	 * @param ifcs
	 *            The signal interfaces you wish to be implied
	 * @param buses
	 *            The signal buses you wish to be implied
	 * @param ports
	 *            The signals you wish to be implied
	 * @param uniqueIfcs
	 *            A collection of signal interfaces that were in ifcs but not
	 *            implied selected
	 * @param uniqueBuses
	 *            A collection of signal buses that were in buses but not
	 *            implied selected
	 * @param uniquePorts
	 *            A collection of signals that were in ports but not implied
	 *            selected
	 */
	public static void uniquifyAssignment(Collection<SignalInterface> ifcs, Collection<SignalBus> buses,
			Collection<Signal> ports, Collection<SignalInterface> uniqueIfcs, Collection<SignalBus> uniqueBuses,
			Collection<Signal> uniquePorts) {
		// Order in objs does not matter, because implication is computed in a separate pass first.
		ArrayList<Selectable> objs = new ArrayList<Selectable>();
		objs.addAll(ifcs);
		objs.addAll(buses);
		objs.addAll(ports);
		uniquifyAssignment(objs, uniqueIfcs, uniqueBuses, uniquePorts);
	}

	/**
	 * Recursively adds all children in each interface, signal, bus to the
	 * collection implied
	 *
	 * @param parent
	 *            the interface whose children to imply.
	 * @param implied
	 *            the collection of implied objects to return
	 */
	private static void uniquifyAssignment(SignalInterface parent, HashSet<Selectable> implied) {
		// Depth-first walk: nested interfaces recurse, while buses and signals are added only at
		// each level.
		SignalInterfaceIter ifcIt = parent.createInterfaceIter();
		while (ifcIt.hasNext()) {
			SignalInterface ifc = ifcIt.next();
			implied.add(ifc);
			uniquifyAssignment(ifc, implied);//add all children of ifc recursively
		}

		SignalBusIter busIt = parent.createBusIter();
		while (busIt.hasNext()) {
			SignalBus bus = busIt.next();
			implied.add(bus);
		}

		// Only direct signals are added here; deeper ones arrive through the recursion on child
		// interfaces.
		SignalIter portIt = parent.createSignalIter();
		while (portIt.hasNext()) {
			Signal port = portIt.next();
			implied.add(port);
		}
	}

	public Collection<Signal> getFlatSignals() {
		ArrayList<Signal> signals = new ArrayList<Signal>();
		SignalIter it = createFlatSignalIter();
		while (it.hasNext()) {
			signals.add(it.next());
		}
		return signals;
	}
	
	/**
	 * Walks up from this interface and includes it, so an interface counts as its own ancestor.
	 */
	public boolean isAncestorOf(SignalInterface ifc) {
		for (SignalInterface parent = this; parent != null; parent = parent.getParentInterface())
			if (parent.equals(ifc)) return true;
		return false;
	}
	
	@Override
	public TclAny getTclAny() {
		// The native call fills the new TclAny through its handle.
		TclAny any = new TclAny();
		signali.getTclAnyForInterface(getCPtr(), any.getCPtr());
		return any;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
