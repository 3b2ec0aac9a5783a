/*
 * Holds a netlist, debug, pblock or system-builder object as a name plus its runtime class, and
 * later turns that pair back into a live object by looking the name up again. The constructor gets
 * the name from findNameFromNetlistObject. That name is a floorplan hierarchical name, a port
 * hierarchical name, a "pblock coords" string, a full system name or a plain name. The class comes
 * from findTypeFromNetlistObject, which rejects unsupported kinds with IllegalArgumentException.
 * getNetlistObject dispatches on the stored class to the matching floorplan, signal tree, debug
 * manager or system lookup. equals and hashCode depend only on name and class.
 */
package ui.data;

import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.ahieri;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeIter;
import ui.data.chipscope.DebugProbeManager;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.Path;
import ui.project.Project;
import ui.utils.debug.HDebugUtils;
import ui.views.systembuilder.SystemTab;

/**
 * Class that works as a proxy for a netlist object.
 * The proxy stores the object's name and type, and looks the object up again when it is requested.
 */
public class NetlistObjectProxy<T extends Selectable> {

	/**
	 * Lookup key whose format depends on the type and must match what the resolving branch parses.
	 * For example, a PblockRect name is the pblock name, one space, then the coordinate string.
	 */
	private String m_name;
	/**
	 * The proxied object's exact runtime class, not a matched supertype; several lookup branches
	 * compare it with ==.
	 */
	private Class<T> m_type;
	
	/**
	 * Returns whether the given object is a netlist object or not.
	 */
	public static boolean isNetlistObject(Selectable o) {
		// The type check reports rejection only through its exception, so the result starts true
		// and flips only when that exception is caught.
		boolean retval = true;
		try {
			findTypeFromNetlistObject(o);
		}
		catch (IllegalArgumentException e) {
			retval = false;
		}
		return retval;
	}
	
	/**
	 * Constructor
	 * @param fp The current design's floorplan.
	 * @param netlistObject The netlist object to create a proxy for.
	 */
	@SuppressWarnings("unchecked")
	public NetlistObjectProxy(Floorplan fp, T netlistObject) {
		// findNameFromNetlistObject validates the type itself, so an unsupported object throws
		// here and no proxy is built.
		m_name = findNameFromNetlistObject(fp, netlistObject);
		// Unchecked cast of the object's own runtime class, which is T or a subtype of it.
		m_type = (Class<T>)findTypeFromNetlistObject(netlistObject);
	}
	
	/**
	 * Returns the netlist object's name.
	 */
	public String getName() {
		return m_name;
	}
	
	/**
	 * Returns the netlist object's type.
	 */
	public Class<T> getType() {
		return m_type;
	}
	
	/**
	 * Returns the netlist object that this proxy corresponds to (or null if the object with the corresponding name does not exist).
	 */
	public T getNetlistObject(Floorplan fp) {
		// Yields null when fp is null, when no object has the stored name, or for timing paths.
		return findNetlistObjectFromProxy(fp);
	}
	
	/**
	 * Returns the system object that this proxy corresponds to (or null if the object with the corresponding name does not exist).
	 */
	public T getNetlistObject(SystemTab sTab) {
		// Resolves system-builder objects against the tab's design system instead of a floorplan.
		return findNetlistObjectFromProxy(sTab);
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Uses the same two fields as equals, keeping equal proxies in the same bucket; a null name
	 * contributes nothing beyond the shifted type hash.
	 */
	@Override
	public int hashCode() {
		if(getName() == null) {
			return getType().hashCode() << 2;
		}
		return (getType().hashCode() << 2) + getName().hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		// Raw types, so proxies with different type parameters compare by name and class alone.
		if(o instanceof NetlistObjectProxy) {
			NetlistObjectProxy other = (NetlistObjectProxy)o;
			String name = other.getName();
			// Null-tolerant comparison: two null names count as equal.
			boolean b1 = (name == null) ? (getName() == null) : name.equals(getName());
			Class type = other.getType();
			boolean b2 = (type == null) ? (getType() == null) : type.equals(getType());
			return b1 && b2;
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	private T findNetlistObjectFromProxy(Floorplan fp) {
		// With no floorplan or type there is nothing to search, so this returns null instead of
		// throwing.
		if(fp == null || getType() == null) {
			return null;
		}
		Netlist netlist = fp.getNetlist();
		Class<T> type = getType();
		String name = getName();
		// Exact-class matches only; an AHElement class with no branch below skips the rest of this
		// chain and reaches the report at the end.
		if(AHElement.class.isAssignableFrom(type)) {
			if(type == AHInstance.class) {
				return type.cast(fp.findInstanceLH(name));
			}
			else if(type == AHNet.class) {
				return type.cast(fp.findNetLH(name));
			}
			else if(type == AHBus.class) {
				return type.cast(fp.findBusLH(name));
			}
			else if(type == AHInstTerm.class) {
				// The stored name is the instance path plus the pin name, split at the last
				// separator. With a "/" separator, "top/u1/D" gives instance "top/u1" and pin "D".
				String instName = getParentCellName(fp, name);
				AHInstance instance = fp.findInstanceLH(instName);
				String instTermName = getChildShortName(fp, name);
				return type.cast(fp.findInstTermLH(instTermName, instance));
			}
			else if(type == AHBusInstTerm.class) {
				String instName = getParentCellName(fp, name);
				AHInstance instance = fp.findInstanceLH(instName);
				String busName = getChildShortName(fp, name);
				return type.cast(fp.findBusInstTermLH(busName, instance));
			}
			else if(type == AHTerminal.class) {
				String instName = getParentCellName(fp, name);
				AHInstance instance = fp.findInstanceLH(instName);
				// Terminals belong to the parent instance's cellview; a missing instance passes a
				// null cellview to the lookup.
				AHCellview cellview = (instance != null) ? instance.getCellview() : null;
				String termName = getChildShortName(fp, name);
				return type.cast(fp.findTerminalLH(termName, cellview));
			}
			else if(type == AHBusTerminal.class) {
				String instName = getParentCellName(fp, name);
				AHInstance instance = fp.findInstanceLH(instName);
				AHCellview cellview = (instance != null) ? instance.getCellview() : null;
				String busName = getChildShortName(fp, name);
				return type.cast(fp.findBusTerminalLH(busName, cellview));
			}
			else if(type == Instance.class) {
				return type.cast(fp.findInstanceLH(name));
			}
			else if(type == Net.class) {
				return type.cast(fp.findNetLH(name));
			}
			else if(type == Terminal.class) {
				// Terminals of this exact class are looked up by the full unsplit name, together
				// with the flag value that ahieri supplies.
				int citType = ahieri.get_LogPhyTypes_CIT_BITWISE();
				return type.cast(fp.findTerminalLH(name, citType));
			}
			else if(type == InstTerm.class) {
				String instName = getParentCellName(fp, name);
				Instance instance = (Instance)fp.findInstanceLH(instName);
				String instTermName = getChildShortName(fp, name);
				return type.cast(fp.findInstTermLH(instTermName, instance));
			}
			else if(getType() == Pblock.class) {
				return getType().cast(fp.findPblock(getName()));
			}
		}
		else if(Signal.class.isAssignableFrom(type)) {
			// Signals and signal buses are resolved through the signal tree of the floorplan's
			// netlist, fetched on the first line of this method.
			SignalTree sigTree = netlist.getSignalTree();
			return type.cast(sigTree.getSignal(name));
		}
		else if(SignalBus.class.isAssignableFrom(type)) {
			SignalTree sigTree = netlist.getSignalTree();
			return type.cast(sigTree.getBus(name));
		}
		else if(Floorplan.class.isAssignableFrom(type)) {
			// The floorplan passed in is itself the object; the stored name is not consulted.
			return getType().cast(fp);
		}
		else if(AHNetlist.class.isAssignableFrom(type)) {
			return getType().cast(fp.getNetlist());
		}
		else if(type == DebugCore.class) {
			// Linear scan of the project's debug cores for this netlist; the first core whose name
			// matches is returned.
			DebugCoreMgr mgr = ((Project)fp.getProject()).getDebugCoreMgr(fp.getNetlist());
			DebugCoreIter itr = mgr.createDebugCoreIter();
			while(itr.hasNext()) {
				DebugCore core = itr.next();
				if(core.getName().equals(getName())) {
					return type.cast(core);
				}
			}
			return null;
		}
		else if(type == DebugPort.class) {
			DebugCoreMgr mgr = ((Project)fp.getProject()).getDebugCoreMgr(fp.getNetlist());
			DebugCoreIter itr = mgr.createDebugCoreIter();
			while(itr.hasNext()) {
				DebugCore core = itr.next();
				for(DebugPort port : core.getDebugPorts()) {
					// Ports are matched by hierarchical name, the same form
					// findNameFromNetlistObject stored.
					if(port.getHierName(fp.getNetlist()).equals(getName())) {
						return type.cast(port);
					}
				}
			}
			return null;
		}
		else if(type == DebugChannel.class) {
			DebugCoreMgr mgr = ((Project)fp.getProject()).getDebugCoreMgr(fp.getNetlist());
			DebugCoreIter itr = mgr.createDebugCoreIter();
			while(itr.hasNext()) {
				DebugCore core = itr.next();
				for(DebugPort port : core.getDebugPorts()) {
					for(DebugChannel channel : port.getDebugChannels()) {
						// Channels are matched by plain name across every port of every core, so
						// the earliest match in iteration order wins.
						if(channel.getName().equals(getName())) {
							return type.cast(channel);
						}
					}
				}
			}
			return null;
		}
		else if(DebugProbe.class.isAssignableFrom(type)) {
			// Probes come from the hardware session manager, not from the netlist.
			HardwareSessionMgr hwsmgr = ((Project)fp.getProject()).getHWSessionMgr();
			DebugProbeManager dbpmgr = hwsmgr.getDebugProbeManager();
			DebugProbeIter itr = dbpmgr.createProbeIter();
			while(itr.hasNext()) {
				DebugProbe probe = itr.next();
				if(probe.getName().equals(getName())) {
					return type.cast(probe);
				}
			}
			return null;
		}
		else if(PblockRect.class.isAssignableFrom(type)) {
			// Splits the stored name at its first space. For example, "pb_1 c" gives pblock "pb_1"
			// and coordinate string "c", which is then compared with each rectangle's coordinate
			// string.
			Pblock pblock = fp.findPblock(getName().substring(0, getName().indexOf(" ")));
			if(pblock != null) {
				String coord = getName().substring(getName().indexOf(" ") + 1);
				for(PblockRect rect : pblock.getPblockRects()) {
					if(rect.getCoordString().equals(coord)) {
						return type.cast(rect);
					}
				}
			}
			return null;
		}
		else if(Path.class.isAssignableFrom(type)) {
			// Timing paths pass the type check but are never resolved.
			return null;
		}
		// Any class not handled above ends here, including AHElement classes without an exact
		// branch, and is reported through HDebugUtils.
		HDebugUtils.throwIllegalArgumentException("unrecognized object type " + type, true);
		return null;
	}
	
	private T findNetlistObjectFromProxy(SystemTab sTab) {
		Class<T> type = getType();
		String name = getName();
		// A missing tab, design or system each gives null.
		if(sTab != null && sTab.getDesign() != null && sTab.getDesign().getSystem() != null) {
			RSBSystem sys = sTab.getDesign().getSystem();
			// Tested in order with isAssignableFrom, so the first branch whose class is a
			// supertype of the stored type answers.
			if(RSBNet.class.isAssignableFrom(type)) {
				return type.cast(sys.getNet(name));
			}
	  		if(RSBBlockPort.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getBlockPort(name));
	  		}
	  		if(RSBExternalPort.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getExternalPort(name));
	  		}
	  		if(RSBBlock.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getBlock(name));
	  		}
	  		if(RSBBlockInterface.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getBlockInterface(name));
	  		}
	  		if(RSBInterfaceConnection.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getInterfaceConnection(name));
	  		}
	  		if(RSBExternalInterface.class.isAssignableFrom(type)) {
	  			return type.cast(sys.getExternalInterface(name));
	  		}
		}
		return null;
	}
	
	/**
	 * Everything before the last separator, or null if there is none. With "/", "a/b/c" gives
	 * "a/b".
	 */
	private String getParentCellName(Floorplan fp, String s) {
		String sep = fp.getNetlist().getHierarchySeparator();
		int index = s.lastIndexOf(sep);
		return (index != -1) ? s.substring(0, index) : null;
	}
	
	private String getChildShortName(Floorplan fp, String s) {
		String sep = fp.getNetlist().getHierarchySeparator();
		int index = s.lastIndexOf(sep);
		// Everything after the last separator. If there is no separator, or it is the final
		// character, the whole string comes back: with "/", "a/b/c" gives "c" and "a/b/" gives
		// "a/b/".
		return (index != -1 && index + 1 < s.length()) ? s.substring(index + 1) : s;
	}
	
	private String findNameFromNetlistObject(Floorplan fp, Selectable o) {
		// validates the object type; throws for unsupported objects
		findTypeFromNetlistObject(o);
		if(o instanceof AHElement) {
			return fp.getHierNameLH((AHElement)o);
		}
		else if(o instanceof DebugPort) {
			return ((DebugPort)o).getHierName(fp.getNetlist());
		}
		else if(o instanceof PblockRect) {
			PblockRect rect = (PblockRect)o;
			// Produces the "pblock coords" form that the PblockRect lookup splits at its first
			// space.
			return rect.getPblock().getName() + " " + rect.getCoordString();
		}
		else if(o instanceof RSBBase) {
			return ((RSBBase)o).getFullName();
		}
		else {
			// The remaining accepted types, such as signals, cores, channels and probes, are
			// stored under their own getName.
			return o.getName();
		}
	}
	
	@SuppressWarnings("unchecked")
	private static Class findTypeFromNetlistObject(Selectable o) {
		// The accepted kinds; a name and lookup for each are handled by findNameFromNetlistObject
		// and findNetlistObjectFromProxy. The returned class is the object's runtime class, not
		// the listed type it matched.
		if(o instanceof AHElement || 
		   o instanceof AHNetlist || 
		   o instanceof Signal || 
		   o instanceof SignalBus || 
		   o instanceof Path || 
		   o instanceof DebugCore || 
		   o instanceof DebugPort || 
		   o instanceof DebugChannel || 
		   o instanceof PblockRect || 
		   o instanceof DebugProbe ||
		   o instanceof RSBNet ||
		   o instanceof RSBBlockPort ||
		   o instanceof RSBExternalPort ||
		   o instanceof RSBBlock ||
		   o instanceof RSBBlockInterface ||
		   o instanceof RSBInterfaceConnection ||
		   o instanceof RSBExternalInterface) {
			return o.getClass();
		}
		throw new IllegalArgumentException("unrecognized object type " + o.getClass().getSimpleName());
	}
}
