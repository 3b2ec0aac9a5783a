package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.netlist.Net;
import ui.utils.Strings;

/**
 * This class represents a C++ DebugPort object. A debug core instance could
 * have many ports. Each port is associated with a debug port specification.
 * 
 */
public class DebugPort extends ThinWrapper implements Selectable, TclObject 
{
	/** Available probe types */
	public enum ProbeType {
		DATA_AND_TRIGGER("Data and Trigger"),
		DATA("Data"),
		TRIGGER("Trigger"),
		NONE("None");
		
		private String m_prettyName;
		private ProbeType(String prettyName) {
			m_prettyName = prettyName;
		}
		public String toString() {
			return m_prettyName;
		}
	};
	
	/**
	 * Standard constructor. Generally called by a *Iter next() call
	 * 
	 * @param cPtr
	 *            pointer to C object
	 */
	public DebugPort(long cPtr)
	{
		super(cPtr);
	}
	
	/**
	 * Returns the debug port specification of this debug port
	 * 
	 * @return The debug port specification
	 */
	public DebugPortSpec getPortSpec() {
		return new DebugPortSpec(debugcorei.DebugPort_getPortSpec(m_cPtr));
	}
	
	/**
	 * Returns whether the port is a debug probe port
	 * 
	 * @return True if this port is a debug probe port, false otherwise
	 */
	 public boolean isProbe(){
		 return getPortSpec().isProbe();
	 }
	
	/**
	 * Returns the probe's probe type
	 * 
	 * @return The probe type of the probe
	 */
	 public ProbeType getProbeType() {
		 // Only ports whose spec is named "probe" have a probe type; every other port reports
		 // NONE.
		 if (!isProbe()) return ProbeType.NONE;
		 
		 OptGroup port = getParamSet();
		 AttrSpec probeType = port.getSpec("PROBE_TYPE");
		 // A probe whose parameter set lacks the PROBE_TYPE spec is treated as NONE.
		 if (probeType == null) return ProbeType.NONE;
		 
		 // The value is compared with the enum constant names such as "DATA_AND_TRIGGER", not with
		 // the pretty names returned by toString().
		 String val = port.getEnumVal(probeType).getVal();
		 if (!Strings.isValid(val)) return ProbeType.NONE;
		 
		 // Value corresponds to a probe type
		 for (ProbeType type : ProbeType.values()) {
			 // Matching is case sensitive, so "data" falls through to NONE.
			 if (type.name().equals(val)) return type;
		 }
		 
		 // No matching probe type found
		 return ProbeType.NONE;
	 }
	 
	/**
	 * Returns the index of this debug port
	 * 
	 * @return the index of this debug port
	 */
	public int getPortIndex()
	{
		return debugcorei.DebugPort_getPortIndex(m_cPtr);
	}
	
	/**
	 * Returns the parameters of this debug port
	 * 
	 * @return the parameters of this debug port
	 */
	public OptGroup getParamSet()
	{
		return new OptGroup(debugcorei.DebugPort_getParamSet(m_cPtr));
	}
	
	/**
	 * Returns the debug core with which this debug port is associated
	 * 
	 * @return The debug core with which this debug port is associated
	 */
	public DebugCore getDebugCore()
	{
		return new DebugCore(debugcorei.DebugPort_getCoreInst(m_cPtr));
	}
	
	/**
	 * Returns the width (the number of channels) of this debug port
	 * 
	 * @return The width of this debug port
	 */
	public int getWidth()
	{
		return debugcorei.DebugPort_getWidth(m_cPtr);
	}
	
	/**
	 * Returns the channel at the given channel index
	 * 
	 * @param channelIndex
	 *            The index of the channel to return
	 * @return The channel at the given channel index
	 */
	public DebugChannel getChannel(final int channelIndex)
	{
		return new DebugChannel(debugcorei.DebugPort_getChannel(m_cPtr, channelIndex));
	}
	
	
	/**
	 * Returns the name of this debug port
	 * 
	 * @return the name of this debug port
	 */
	public String getName()
	{
		return debugcorei.DebugPort_getName(m_cPtr);
	}
	
	/**
	 * Returns the name of this debug port (in the given context)
	 * 
	 * @param contextObj
	 *            The context in which to obtain the debug port name.
	 * @return the name of the debug port in the given context
	 */
	public String getSelectableName(Object contextObj){
		return getName();
	}
	
	/**
	 * Returns the full hierarchical name of this debug port
	 * 
	 * @param netlist
	 * 			The netlist used to build the hierarchical name
	 * @return the hierarchical name of this debug port
	 */
	public String getHierName(AHNetlist netlist) {
		// Example: core instance "u_ila", separator "/" and port "probe0" give "u_ila/probe0".
		return netlist.getHierName(getDebugCore().getInstance()) + netlist.getHierarchySeparator() + getName();
	}
	
	/**
	 * Returns the type of this object
	 * 
	 * @return RDISelectableType.DEBUG_PORT
	 */
	public RDISelectableType getObjectType()
	{
		return RDISelectableType.DEBUG_PORT;
	}
	
	/**
	 * Returns String representation of the type of this object
	 * 
	 * @return the string name of this object type
	 */
	public String getTypeName()
	{
		return getObjectType().getName();
	}
	
	/**
	 * Returns a short summary of this object
	 * 
	 * @param html
	 *            True if the summary should be in html format, false otherwise.
	 * @return A one-line summary of this object
	 */
	public String getInfo(final boolean html)
	{
		// Uses the port index rather than the name, so two ports of the same type show the same
		// text only when they share an index.
		return getTypeName() + " " + Integer.toString(getPortIndex());
	}
	
	/**
	 * Compares this DebugPort to another object using the natural comparator.
	 * 
	 * @return the result of the natural comparison
	 * @param o
	 *            Object being compared
	 */
	public int compareTo(final Object o)
	{
		return Strings.getNaturalComparator().compare(this,o);
	}
	
	/**
	 * Returns the name of this debug port
	 * 
	 * @return the name of this debug port
	 */
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Returns the terminal type (input, output, inout) of the debug port
	 * 
	 * @return The terminal type of the debug port
	 */
	public AHTerminal.Directions getTermType()
	{
		// Converts the native direction code into the Java enum; each call goes back to the native
		// object.
		return AHTerminal.Directions.get(debugcorei.DebugPort_getTermType(m_cPtr));
	}
	
	/**
	 * Returns pretty name of the terminal type (input, output, inout) of the
	 * debug port
	 * 
	 * @return Pretty representation of the terminal type of the debug port
	 */
	public String getTermTypeName()
	{
		return getTermType().prettyName;
	}
	
	/**
	 * Returns whether the debug port is an input port
	 * 
	 * @return true if the debug port is an input port
	 */
	public boolean isInput()
	{
		return getTermType() == AHTerminal.Directions.IN;
	}
	
	/**
	 * Returns whether the debug port is an output port
	 * 
	 * @return true if the debug port is an output port
	 */
	public boolean isOutput()
	{
		return getTermType() == AHTerminal.Directions.OUT;
	}
	
	/**
	 * Returns whether the debug port connects to a clock
	 * 
	 * @return true if the debug port connects to a clock
	 */
	public boolean isClock() {
		return debugcorei.DebugPort_isClock(m_cPtr);
	}
	
	/**
	 * Returns the index (&gt;= startIndex) of the first vacant channel in the given debug port
	 * 
	 * @param startIndex
	 *            Index at which to start looking for vacant channels
	 * @return The index of the first vacant channel in the debug port starting at the given index.
	 * &lt; 0 if there are no vacant channels.
	 */
	public int getIndexOfVacantChannel(final int startIndex)
	{
		final int width = getWidth();
		
		// A startIndex at or beyond the width skips the loop and returns -1; a negative startIndex
		// would ask for channels below zero.
		for (int i = startIndex; i < width; ++i)
		{
			DebugChannel e = getChannel(i);
			
			// A channel counts as vacant when its instance terminal has no net attached.
			if (e.getInstTerm().getNet() == null) return i;
		}
		
		return -1;
	}
	
	/**
	 * Returns the number of channels in the given debug port that are in use starting at the given index.
	 * 
	 * @param startIndex
	 *            Index at which to start counting occupied channels
	 * @return The number of channels in the given debug port that are in use starting at the given index.
	 */
	public int getOccupiedChannelCount(final int startIndex)
	{
		int count = 0;
		final int width = getWidth();
		
		// Example: width 8 with channels 2 and 5 connected and startIndex 3 gives 1.
		for (int i = startIndex; i < width; ++i)
		{
			DebugChannel e = getChannel(i);
			
			if (e.getInstTerm().getNet() != null) ++count;
		}
		
		return count;
	}
	
	/**
	 * Returns the number of channels in the given debug port that are vacant starting at the given index.
	 * 
	 * @param startIndex
	 *            Index at which to start looking for vacant channels
	 * @return the number of channels in the given debug port that are vacant starting at the given index.
	 */
	public int getVacantChannelCount(final int startIndex)
	{
		int count = 0;
		final int width = getWidth();
		
		// For any startIndex from 0 to width, this count plus getOccupiedChannelCount(startIndex)
		// equals width minus startIndex.
		for (int i = startIndex; i < width; ++i)
		{
			DebugChannel e = getChannel(i);
			
			if (e.getInstTerm().getNet() == null) ++count;
		}
		
		return count;
	}
	
	/**
	 * Returns all debug channels in this debug port
	 * 
	 * @return An array list of all debug channels in this debug port
	 */
	public ArrayList<DebugChannel> getDebugChannels() { 
		ArrayList<DebugChannel> channels = new ArrayList<DebugChannel>();
		final int width = getWidth();
		// Each call builds new wrappers, and the list has exactly getWidth() entries, in index
		// order.
		for (int index = 0; index < width; index++) { channels.add(getChannel(index)); }
		return channels;
	}
	
	/**
	 * Returns whether this debug port can be deleted: its port specification
	 * must allow deletion and its debug core must not come from HDL
	 * 
	 * @return true if this debug port can be deleted, false otherwise
	 */
	public boolean canDelete() { return (getPortSpec().isCreatableDeletable() && !getDebugCore().isFromHDL()); }
	
	/**
	 * Returns a TclAny version of this DebugPort
	 * @return The TclAny version 
	 */
	public TclAny getTclAny() {
		TclAny object = new TclAny();
		// The native side fills in the TclAny object created above.
		debugcorei.getTclAnyForDebugPort(getCPtr(),object.getCPtr());
		return object;
	}
	
	/**
	 * Returns a collection of all objects related to this debug port.  This 
	 * includes channels and terminals of this port, and nets that are 
	 * connected to this port.
	 * 
	 * @return A collection of related objects.
	 */
	public Collection<Selectable> getRelatedObjects() {
		// A set keeps each object once, even when channels share a terminal or a probed net.
		Set<Selectable> related = new HashSet<Selectable>();
		related.add(this);
		
		for (DebugChannel channel : getDebugChannels()) {
			related.add(channel);
			related.add(channel.getInstTerm());
			Net net = channel.getProbedNet();
			// Channels with no probed net add only themselves and their terminal.
			if (net != null) related.add(net);
		}
		
		return related;
	}
}
