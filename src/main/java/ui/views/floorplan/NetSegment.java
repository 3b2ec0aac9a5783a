/*
 * One driver-to-load hop of a net, built either on a native segment pointer or on three timing
 * path elements for source, net and destination. Each endpoint query first uses the stored path
 * element and falls back to the native from-element or to-element call only when that element is
 * null. The source and destination getters narrow the endpoint to an instance, an inst-term or a
 * terminal, and return null for any other kind. The segment can also be selected and passed to
 * Tcl, and it takes its name from the net element or, if that is missing, from its source element.
 */
package ui.views.floorplan;

import java.util.ArrayList;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHFactory;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.timing.Path;
import ui.data.timing.PathElement;

public class NetSegment extends ThinWrapper implements Selectable, TclObject {

	/**
	 * Set by the three-argument constructor or by the setters. While one of them is null, the
	 * matching query goes to the native segment instead.
	 */
	private PathElement m_source;
	private PathElement m_net;
	private PathElement m_destination;
	
	/**
	 * Wraps a native segment. The path element fields start as null, so every endpoint query reads
	 * the native side.
	 */
	public NetSegment(long cPtr){
		super(cPtr);
	}	
	
	/**
	 * Builds a segment from path elements alone. The getters read these elements for as long as
	 * they are non-null.
	 */
	public NetSegment(PathElement driver, PathElement net, PathElement load) {
		m_source = driver;
		m_net = net;
		m_destination = load;
	}

	public AHElement getSourceElement() {
		if (m_source != null) {
			return m_source.getElement();
		}
		// Native fallback: AHFactory builds the Java element from the pointer that the native
		// from-element query returns.
		long cPtr = netdraweri.HANDNetSeg_getFromElement(m_cPtr);
		return AHFactory.newAHElement(cPtr);
	}

	public InstTerm getSourceInstTerm() {
		AHElement element = getSourceElement();
		if (element instanceof InstTerm) {
			return (InstTerm) element;
		}
		return null;
	}

	public Instance getSourceInstance() {
		AHElement element = getSourceElement();
		if (element instanceof Instance) {
			return (Instance) element;
		}
		return null;
	}

	public Terminal getSourceTerminal() {
		AHElement element = getSourceElement();
		if (element instanceof Terminal) {
			return (Terminal) element;
		}
		return null;
	}

	public AHElement getDestinationElement() {
		if (m_destination != null)
			return m_destination.getElement();
		long cPtr = netdraweri.HANDNetSeg_getToElement(m_cPtr);
		return AHFactory.newAHElement(cPtr);
	}

	public InstTerm getDestinationInstTerm() {
		AHElement element = getDestinationElement();
		if (element instanceof InstTerm) {
			return (InstTerm) element;
		}
		return null;
	}

	public Instance getDestinationInstance() {
		AHElement element = getDestinationElement();
		if (element instanceof Instance) {
			return (Instance) element;
		}
		return null;
	}

	public Terminal getDestinationTerminal() {
		AHElement element = getDestinationElement();
		if (element instanceof Terminal) {
			return (Terminal) element;
		}
		return null;
	}

	public String getSelectableName(Object contextObj) {
		return this.getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.NET_SEGMENT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean verbose) {
		return "";
	}

	@Override
	public String getName() {
		// The name comes from the net element when one is set. Otherwise it is the name of the
		// source element if that is an inst-term, a terminal or an instance, and an empty string
		// for anything else.
		if (m_net != null) {
			return m_net.getName();
		}
		AHElement element = getSourceElement();
		if (element.isInstTerm()) {
			return ((InstTerm) element).getName();
		}
		if (element.isTerminal()) {
			return ((Terminal) element).getName();
		}
		if (element.isInstance()) {
			return ((Instance) element).getName();
		}
		return "";
	}

	public void setNetElement(PathElement net) {
		m_net = net;
	}
	
	public PathElement geNetElement() {
		return m_net;
	}

	public void setSource(PathElement source) {
		m_source = source;
	}

	public PathElement getSource() {
		return m_source;
	}

	public Selectable getSourceSelectable() {
		Instance instance = getSourceInstance();
		InstTerm instTerm = getSourceInstTerm();
		Terminal terminal = getSourceTerminal();
		// Checks in this order: instance, then inst-term, then terminal. Each helper calls
		// getSourceElement again, so the source is resolved three times. The result is null when
		// the source is none of these kinds.
		return (instance != null) ? (Selectable) instance : (instTerm != null) ? (Selectable) instTerm : terminal;
	}

	public void setDestination(PathElement destination) {
		m_destination = destination;
	}

	public PathElement getDestination() {
		return m_destination;
	}

	public Selectable getDestinationSelectable() {
		Instance instance = getDestinationInstance();
		InstTerm instTerm = getDestinationInstTerm();
		Terminal terminal = getDestinationTerminal();
		// Uses the same instance, inst-term, terminal order as the source side.
		return (instance != null) ? (Selectable) instance : (instTerm != null) ? (Selectable) instTerm : terminal;
	}

	public Net getNet() {
		// A segment wrapping only a native pointer has no net element, so this returns null for
		// it.
		return m_net != null ? (Net) m_net.getNet() : null;
	}

	public Path getPath() {
		// The path is read from the source path element, so it is null unless a source has been
		// set.
		return m_source != null ? m_source.getPath() : null;
	}

	public ArrayList<PathElement> getAllElements() {
		// The list always holds three entries in source, net, destination order. Entries are the
		// stored fields as they are, so unset ones are null.
		ArrayList<PathElement> elements = new ArrayList<PathElement>();
		elements.add(m_source);
		elements.add(m_net);
		elements.add(m_destination);
		return elements;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NetSegment)) {
			return false;
		}
		NetSegment other = (NetSegment) o;
		
		// Returns false when the other segment cannot resolve either endpoint.
		if(other.getSourceElement() == null || other.getDestinationElement() == null) {
			return false;
		}
		// Two segments are equal when their source and destination elements match and their nets
		// are either both null or equal.
		boolean isEquals = other.getSourceElement().equals(getSourceElement())
				&& other.getDestinationElement().equals(getDestinationElement());
		if (!isEquals)
			return false;
		Net otherNet = other.getNet();
		Net net = getNet();
		if (net == null && otherNet == null){
			return true;
		}
		return otherNet != null && net != null && otherNet.equals(net);
	}
	

	@Override
	public TclAny getTclAny() {
		return this.getNet().getTclAny();
	}
	
	@Override
	public String toString() {
		return getName();
	}
	@Override
	public int hashCode(){
		// Hashes on the source path element when it is set, and otherwise uses the superclass
		// hash.
		return m_source != null ? m_source.hashCode() : super.hashCode();
	}
}
