/*
 * Exposes a native signal tree to the UI. Each SignalTree holds a native pointer, m_cPtr,
 * inherited from ThinWrapper. Most methods pass that pointer, together with floorplan and signal
 * pointers, to static calls on signali, projecti, grip or pkg, then wrap any returned pointer and
 * turn a zero pointer into null. Generic attribute queries on interfaces, buses, signals or
 * collections go to one shared SignalHelper, and the per-attribute getters here build on its
 * defined-or-default values. Bus-level getters walk the bus bits and fold them into one common
 * value, null, or the MULTIPLE_DISPLAY marker when bits differ. Validation collectors gather
 * failing signals per attribute, which can then be regrouped into ports and buses for selection.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.ahier.AHTerminalIter;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.StringIter;
import ui.data.device.CtleEqType;
import ui.data.device.DCBias;
import ui.data.device.DataRateType;
import ui.data.device.DelayValues;
import ui.data.device.DfeEqType;
import ui.data.device.EqualizationType;
import ui.data.device.InTermType;
import ui.data.device.LvdsPreEmphasisType;
import ui.data.device.OdtType;
import ui.data.device.OffChipTerm;
import ui.data.device.OffChipTermMgr;
import ui.data.device.OffsetCntrlType;
import ui.data.device.OutputImpedanceType;
import ui.data.device.PreEmphasisType;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.Voh;
import ui.data.device.diff.DiffPairType;
import ui.data.device.diff.DiffTermAdvType;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkg;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.grip.grip;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal.AttributeType;
import ui.project.projecti;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

public class SignalTree extends ThinWrapper
{
	
	/**
	 * Marker returned by display-value methods when the inspected objects disagree. The bus and
	 * group loops compare against it with equals and stop once it is set, so callers must check
	 * for it before casting a result to an attribute type.
	 */
	public static final String MULTIPLE_DISPLAY = "(Multiple)";
	/**
	 * Shown in place of a phase name when none is set. isDefault also accepts DEFAULT_PHASE in any
	 * letter case, so a stored name such as "Default" displays the same way.
	 */
	private static final String DEFAULT_PHASE_DISPLAY = "(default)";
	private static final String DEFAULT_PHASE = "default";

	/**
	 * One helper per tree. It answers the generic attribute queries (validity, defaults,
	 * homogeneity, ranges, display values) for every object kind these methods accept.
	 */
	private SignalHelper m_signalHelper = new SignalHelper();
	
	public SignalTree( long p ) { super(p); }
	
	/**
	 * Looks up a signal by name. newSignal returns null for an unknown name, and a SignalBusBit
	 * when the native signal can be viewed as a bus bit.
	 */
	public Signal getSignal( String name )
	{
		long p = signali.SigTree_getSignal__SWIG_0(m_cPtr, name);
		return newSignal(p);
	}
	
	/**
	 * Returns null, rather than a wrapper around a zero pointer, when no bus has this name;
	 * getInterface below follows the same rule.
	 */
	public SignalBus getBus( String name )
	{
		long p = signali.SigTree_getSigBus(m_cPtr, name);
		if( p == 0L ) return null;
		return new SignalBus(p);	
	}
	
	public SignalInterface getInterface( String name )
	{
		long p = signali.SigTree_getSigIfc(m_cPtr, name);
		if( p == 0L ) return null;
		return new SignalInterface(p);	
	}
	
	/**
	 * Only bus bits have a bus. The cast relies on bus bits having been wrapped as SignalBusBit,
	 * which newSignal does for the signals it wraps; any other signal gives null.
	 */
	public SignalBus getBus(Signal p)
	{
		if( p.isBusBit() )
		{
			assert p instanceof SignalBusBit;
			return ((SignalBusBit)p).getBus();
		}
		else
		{
			return null;
		}	
	}
	
	/**
	 * Maps a bus terminal to its port bus. Each bit terminal is resolved to a signal, and bits
	 * with no signal are dropped. The floorplan then merges the set of bit signals, and only a
	 * merge producing exactly one element that is a SignalBus is returned; a partial match,
	 * several pieces, or a null terminal gives null.
	 */
	public SignalBus getBus( Floorplan fp, AHBusTerminal busTerminal )
	{
		SignalBus portBus = null;
		
		if( busTerminal != null )
		{
			// A set, so a signal reached from two bit terminals is merged once.
			Set<Signal> busBits = new HashSet<Signal>();
			AHTerminalIter i = busTerminal.createTerminalBitIter();
			while( i.hasNext() )
			{
				final Signal port = this.getSignal(i.next());
				if( port != null ) busBits.add(port);
			}
			
			List<Object> l = fp.mergeArrayElements(busBits);
			if( l.size() == 1 && l.get(0) instanceof SignalBus ) portBus = ((SignalBus)l.get(0));
		}
		
		return portBus;
	}
	
	/**
	 * Reverse of the method above. It collects each bit's terminal and returns the merged
	 * AHBusTerminal only when the merge yields exactly one such terminal, else null.
	 */
	public AHBusTerminal getBus( Floorplan fp, SignalBus portBus )
	{
		AHBusTerminal busTerminal = null;
		
		if( portBus != null )
		{
			Set<AHTerminal> busBits = new HashSet<AHTerminal>();
			for( Signal port : portBus.getBits() )
			{
				busBits.add(port.getTerminal());
			}
			
			List<Object> l = fp.mergeArrayElements(busBits);
			if( l.size() == 1 && l.get(0) instanceof AHBusTerminal ) busTerminal = ((AHBusTerminal)l.get(0));
		}
		
		return busTerminal;
	}
	
	public SignalRoot getRoot()
	{
		// Null when the native tree has no root. getAllPorts, getFlatSignalCount and getPhaseNames
		// call through the root directly, so they need a tree that has one.
		long p = signali.SigTree_getRoot(m_cPtr);
		if( p == 0L )
			return null;
		return new SignalRoot(p);
	}
	
	// Support for SignalHelper queries, etc.
	
	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return
	 */
	public boolean isValid( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.isValid(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return
	 */
	public boolean isDefault( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.isDefault(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o should be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return
	 */
	public boolean isHomogeneous( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.isHomogeneous(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return
	 */
	public boolean isSupported( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.isSupported(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o should be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return
	 */
	public boolean isDefined( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.isDefined(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return a collection of object values, or null if the {@link Signal#AttributeType} is not supported or undefined.
	 */
	public Collection getDefinedValues( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.getDefinedValues(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return a collection of object values, or an empty collection if the {@link Signal#AttributeType} is not supported.
	 */
	public Collection getDefinedOrDefaultValues( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.getDefinedOrDefaultValues(fp, o, attrType);
	}

	public Collection getDefaultValues( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.getDefaultValues(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType one of the attribute types.
	 * @return an object currently being displayed or {@value #MULTIPLE_DISPLAY} if there more than one object defined.
	 */
	public Object getDisplayValue( Floorplan fp, Object o, AttributeType attrType )
	{
		return m_signalHelper.getDisplayValue(fp, o, attrType);
	}

	/**
	 * 
	 * @param fp
	 * @param o can be a {@link SignalInterface}, {@link SignalBus}, {@link Signal}, or a Collection of buses/ports.
	 * @param attrType
	 * @return true if the attribute is not supported, is the IO bank, or is otherwise read only.
	 */
	public boolean isReadOnly( Floorplan fp, Object o, AttributeType attrType )
	{
		// Short-circuits in order: an unsupported attribute is read-only without asking the
		// helper, IOBank is always read-only, and only then is the helper consulted.
		return ! isSupported(fp, o, attrType) || attrType == AttributeType.IOBank || m_signalHelper.isReadOnly(fp, o, attrType);
	}

	
	/**
	 * Keeps each IO standard of the device package that is compatible with at least one of the
	 * given directions; the break moves on to the next standard after the first match. An empty
	 * collection yields an empty set, and every element must be a Directions value or the cast
	 * fails.
	 */
	public Collection<IOStandard> getValidIOStandardsForDirection(Floorplan fp, Collection directions)
	{
		Set<IOStandard> validIOStds = new HashSet<IOStandard>();
        for( IOStandard ioStd : fp.getDevicePackage().createIOStandardIter() )
        {
            for( Object sigDir : directions )
            {
                Directions direction = (Directions) sigDir;
                if( IOPlacerUtil.isDirectionCompatible(direction, ioStd, fp) )
                {
                	validIOStds.add(ioStd);
                	break;
                }
            }
        }
        return validIOStds;
	}

	/**
	 * Keeps a standard when its differential flag matches at least one requested type.
	 * DIFFERENTIAL selects differential standards, and any other element, null included, selects
	 * non-differential ones, so a mix of DIFFERENTIAL and another type keeps every standard.
	 */
	public Collection<IOStandard> getValidIOStandardsForSignalType(Floorplan fp, Collection sigTypes)
	{
        Set<IOStandard> validIOStds = new HashSet<IOStandard>();
        for( IOStandard ioStd : fp.getDevicePackage().createIOStandardIter() )
        {
            for( Object sigType : sigTypes )
            {
            	if( ioStd.isDifferential() == (IOSignalType.DIFFERENTIAL == sigType) )
            	{
            		validIOStds.add(ioStd);
            		break;
            	}
            }
        }
        return validIOStds;
	}

	public void dump()
	{
		signali.HASGUtils_dumpTree(m_cPtr, 0L, true);
	}

	
	/**
	 * Null when the signal is not placed on a package pin; getUnplacedPorts relies on this to find
	 * unplaced ports.
	 */
	public PackagePin getPackagePin( Floorplan fp, Signal signal )
	{
		long p = signali.SigTree_getPkgPin(m_cPtr, fp.getCPtr(), signal.getCPtr());
		if( p == 0L )
			return null;
		else
			return new PackagePin(p);
	}
	
	/**
	 * Fills the caller's vector with every signal the native tree reports for the pin; the
	 * overloads below build on this one.
	 */
	public void getSignals( Floorplan fp, PackagePin pp, SignalVector sigVec )
	{
		signali.SigTree_getSignals(m_cPtr, fp.getCPtr(), pp.getCPtr(), sigVec.getCPtr());
	}
	
	public SignalVector getSignals( Floorplan fp, PackagePin pp )
	{
		SignalVector vec = new SignalVector();
		getSignals(fp, pp, vec);
		return vec;
	}
	
	/**
	 * Returns the first of possibly several signals on the pin, or null when there are none;
	 * getSignalNames lists all of them.
	 */
	public Signal getSignal( Floorplan fp, PackagePin pp )
	{
		SignalVector vec = getSignals(fp, pp);
		if( vec.size() == 0 )
			return null;
		else
			return vec.createIter().next();
	}

	public SignalControllerVector getControllers( Floorplan fp )
	{
		// Controllers come from the design's grip manager, reached through the floorplan's design,
		// not from this tree's own pointer.
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.getControllers(mgrPtr);
		return new SignalControllerVector(p, true);  
	}
	
	public ByteGroup getByteGroup( Floorplan fp, SignalGroup sigGroup )
	{
		// Byte-group and signal-group lookups go through the same grip manager in opposite
		// directions; each returns null when nothing is mapped.
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.getPbyte(mgrPtr, sigGroup.getCPtr());
		return p != 0L ? new ByteGroup(p) : null;
	}
	
	public SignalGroup getSignalGroup( Floorplan fp, ByteGroup byteGroup )
	{
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.getNbyte(mgrPtr, byteGroup.getCPtr());
		return p != 0L ? new SignalGroup(p) : null;
	}

	public List<SignalGroup> getValidSignalGroups( Floorplan fp, ByteGroup byteGroup )
	{
		// The helper's range result is cast to List and copied into a new ArrayList, so the caller
		// gets a list it can change freely; a range that is not a List would fail the cast.
		List l = (List)m_signalHelper.getRange(fp, byteGroup, AttributeType.ValidSignalGroupRangeForByteGroup);
		return new ArrayList(l);
	}
	
	public List<Signal> getValidSignals( Floorplan fp, PackagePin pp )
	{
		// Same copy-of-range pattern as above, keyed by ValidSignalRangeForPackagePin.
		List l = (List)m_signalHelper.getRange(fp, pp, AttributeType.ValidSignalRangeForPackagePin);
		return new ArrayList(l);
	}
	
	public boolean hasValidSignals( Floorplan fp, PackagePin pp )
	{
		// Asks only whether the pin's range is empty, without building the list that
		// getValidSignals returns.
		return ! m_signalHelper.isRangeEmpty(fp, pp);
	}
	
	public List<ByteGroup> getValidByteGroups( Floorplan fp, SignalGroup sigGroup )
	{
		// Same copy-of-range pattern, keyed by ValidByteGroupRangeForSignalGroup.
		List l = (List)m_signalHelper.getRange(fp, sigGroup, AttributeType.ValidByteGroupRangeForSignalGroup);
		return new ArrayList(l);
	}
	
	public List<PackagePin> getValidPackagePins( Floorplan fp, Signal s )
	{
		// Same copy-of-range pattern, keyed by ValidPackagePinRangeForSignal.
		List l = (List)m_signalHelper.getRange(fp, s, AttributeType.ValidPackagePinRangeForSignal);
		return new ArrayList(l);
	}

	public boolean isMigPort( Signal port ) { return signali.SigTree_isMigSignal(getCPtr(), port.getCPtr()); }
	
	public SignalVector getMigPorts( Floorplan fp )
	{
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.GripMgr_getMemorySignals(mgrPtr);
		// Never returns null: a zero pointer from the grip manager becomes an empty vector, so
		// callers can iterate the result directly.
		return p != 0L ? new SignalVector(p) : new SignalVector();
	}
	
	public boolean isSignalConnectedToXcvr( Floorplan fp, Signal signal )
	{
		return signali.SigTree_isSignalConnectedToXcvr(getCPtr(), fp.getCPtr(), signal.getCPtr());
	}

	public boolean signalConnectedToXcvrHasDiffPort( Floorplan fp, Signal signal )
	{
		return signali.SigTree_signalConnectedToXcvrHasDiffPort(getCPtr(), fp.getCPtr(), signal.getCPtr());
	}

	
	// SignalBus, SignalInterface, SignalController, etc
	
	public List<Signal> getUnplacedPorts( Floorplan fp, SignalController c )
	{
		// A port counts as unplaced when getPackagePin finds no pin for it; the result follows the
		// controller's signal iteration order.
		List<Signal> unplacedPorts = new ArrayList<Signal>();
		
		for( Signal port : c.createSignalIter() )
		{
			if( this.getPackagePin(fp, port) == null ) unplacedPorts.add(port);
		}
		
		return unplacedPorts;
	}
	
	public boolean isLegal( Floorplan fp, ThinWrapper o )
	{
		// Only SignalGroup and SignalController objects are accepted. Any other wrapper is
		// rejected through HDebugUtils before the grip manager is asked whether the object is
		// legal.
		if( ! (o instanceof SignalGroup) && ! (o instanceof SignalController) )
			HDebugUtils.throwIllegalArgumentException("isLegal works with SignalGroup and Controller objects", true);

		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		return grip.isLegal(mgrPtr, o.getCPtr());			
	}
	
//	 Advanced Hier Terminal stuff 
	
    public Signal getSignal(AHTerminal term)
    {
        // Resolves a hierarchical terminal to its signal. newSignal gives null when the terminal
        // has none.
        long cPtr = signali.SigTree_getSignal__SWIG_1(m_cPtr, term.getCPtr());
        return newSignal(cPtr);
    }
    
    public ArrayList<Signal> getAllSignals(ArrayList<Terminal> terminals)
    {
       	// Presized to the input list. Terminals with no signal are skipped, so the result can be
       	// shorter and its indexes need not line up with the input.
       	ArrayList<Signal> signals = new ArrayList<Signal>(terminals.size());
    	for (Terminal terminal : terminals)
    	{
    		Signal signal = getSignal(terminal);
    		if (signal != null)
    		{
    			signals.add(signal);
    		}
    	}
    	return signals;
    }

	/**
	 * Wraps a native signal pointer in the most specific Java type. Zero gives null; a pointer the
	 * native layer can view as a bus bit gives a SignalBusBit around the bus-bit pointer; anything
	 * else gives a plain Signal. getBus(Signal) depends on bus bits arriving as SignalBusBit.
	 */
	public static Signal newSignal(long p)
	{
		if (p == 0)
		{
			return null;
		}

		long p2 = signali.SWIGBusBitFromSignal(p);

		if (p2 != 0)
		{
			return new SignalBusBit(p2);
		}

		return new Signal(p);
	}

	/**
	 * Joins the names of all signals on the pin with ", ", adding the separator only while another
	 * signal follows. For signals a and b the result is "a, b", and a pin with no signals gives an
	 * empty string.
	 */
	public String getSignalNames( Floorplan f, PackagePin pin )
	{
		SignalVector vec = new SignalVector();
		this.getSignals(f, pin, vec);

		StringBuilder builder = new StringBuilder();
		SignalIter it = vec.createIter();
		while( it.hasNext() )
		{
			Signal signal = it.next();
			builder.append( signal.getName() );
			if( it.hasNext() ) builder.append(", ");
		}

		return builder.toString();
	}

	public boolean isProhibited(Floorplan fp, Object o)
	{
		// Prohibition of any object is decided by the site commands; isProhibit is the pin-typed
		// form of the same check.
		return SiteSwigCommands.isProhibited(fp, o);
	}

	public boolean isProhibit(Floorplan fp, PackagePin pin)
	{
		return this.isProhibited(fp, pin);
	}

	public boolean isUserProhibit(Floorplan fp, PackagePin pin)
	{
		// This and the following queries each ask the native tree about one kind of prohibit on
		// the pin for this floorplan.
		return signali.SigTree_isUserProhibit(m_cPtr, fp.getCPtr(), pin.getCPtr());
	}

	public boolean isImpliedProhibit(Floorplan fp, PackagePin pin)
	{
		return signali.SigTree_isImpliedProhibit(m_cPtr, fp.getCPtr(), pin.getCPtr());
	}

	public boolean isImpliedProhibitFromPersist(Floorplan fp, PackagePin pin)
	{
		return signali.SigTree_isImpliedProhibitFromPersist(m_cPtr, fp.getCPtr(),
				pin.getCPtr());
	}

	public boolean isImpliedProhibitFromPartCompat(Floorplan fp, PackagePin pin)
	{
		return signali.SigTree_isImpliedProhibitFromPartCompat(m_cPtr, fp.getCPtr(),
				pin.getCPtr());
	}

	// Handy utility starts here

	public IOStandard getIOStandard( Floorplan fp, Signal port )
	{
		// Uses the defined-or-default values, so a port with no explicit standard still gets its
		// default. Zero values or more than one value yield null.
		Collection c = getDefinedOrDefaultValues(fp, port, AttributeType.IOSTANDARD);
		return c != null && c.size() == 1 ? (IOStandard)c.iterator().next() : null;
	}

	public IOStandard getIOStandard( Floorplan fp, SignalBus bus )
	{
		Collection c = getDefinedOrDefaultValues(fp, bus, AttributeType.IOSTANDARD);
		// For a bus the values can come from several bits. A non-empty result is used only when
		// the helper reports the IO standard homogeneous across the bus; otherwise null.
		return c == null || c.isEmpty() ? null : isHomogeneous(fp, bus, AttributeType.IOSTANDARD) ? (IOStandard)c.iterator().next() : null;
	}

    public boolean isIOStandardSupported(Floorplan fp, Signal port)
    {
        return signali.SigTree_canHaveIOStd(m_cPtr, fp.getCPtr(), port.getCPtr());
    }

	/**
	 * True only when every port can have an IO standard; an empty collection gives true.
	 */
	public boolean isIOStandardSupported( Floorplan fp, Collection<Signal> signals )
	{
		for( Signal port : signals )
			if( ! this.isIOStandardSupported(fp, port) ) return false;
		return true;
	}

	public Integer getDriveStrength( Floorplan fp, Signal port )
	{
		// The drive, delay and slew getters share one rule: the defined-or-default values must
		// hold exactly one entry, which is cast to the attribute's type; otherwise the result is
		// null.
		Collection c = getDefinedOrDefaultValues(fp, port, AttributeType.DRIVE);
		return c != null && c.size() == 1 ? (Integer)c.iterator().next() : null;
	}

	public Integer getDriveStrength( Floorplan fp, SignalBus bus )
	{
		Collection c = getDefinedOrDefaultValues(fp, bus, AttributeType.DRIVE);
		return c != null && c.size() == 1 ? (Integer)c.iterator().next() : null;
	}

	public Integer getDelayValue( Floorplan fp, SignalBus bus )
	{
		Collection c = getDefinedOrDefaultValues(fp, bus, AttributeType.DELAY_VALUE_XPHY);
		return c != null && c.size() == 1 ? (Integer)c.iterator().next() : null;
	}

	public SlewType getSlewType( Floorplan fp, Signal port )
	{
		Collection c = getDefinedOrDefaultValues(fp, port, AttributeType.SLEW);
		return c != null && c.size() == 1 ? (SlewType)c.iterator().next() : null;
	}

	public SlewType getSlewType( Floorplan fp, SignalBus bus )
	{
		Collection c = getDefinedOrDefaultValues(fp, bus, AttributeType.SLEW);
		return c != null && c.size() == 1 ? (SlewType)c.iterator().next() : null;
	}

	public PullType getPullType( Floorplan fp, Signal port )
	{
		// Unlike the drive and slew getters, the port form reports only an explicitly defined pull
		// type, not a default from the IO standard.
		return getDefinedPullType(fp, port);
	}

	public PullType getPullType( Floorplan fp, SignalBus bus )
	{
		// The bus display value may be MULTIPLE_DISPLAY or null, and both become null here.
		Object pullType = getPullTypeDisplayValue(fp, bus);
		return pullType instanceof PullType ? (PullType)pullType : null;
	}

	/**
	 * Returns whether the given port has a pull type defined.
	 * @param fp the floor plan
	 * @param port the port
	 * @return whether the port has a pull type defined in the netlist, not the interface pin map or direction
	 */
	public boolean hasPullType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasPullType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean isPullTypeSupported( Floorplan fp, Signal port )
	{
		// Pull-type support is the same native test as IO-standard support.
		return isIOStandardSupported(fp, port);
	}

	public boolean isPullTypeSupported( Floorplan fp, Collection<Signal> ports )
	{
		for( Signal port : ports )
			if( ! this.isPullTypeSupported(fp, port) ) return false;
		return true;
	}

	public boolean hasPullType( Floorplan fp, Collection<Signal> ports )
	{
		// Requires every port to have a pull type, and an empty collection gives true. The
		// collection form of hasDelayValue differs: it needs only one port.
		for( Signal port : ports ) if( ! hasPullType(fp, port) ) return false;
		return true;
	}

	public Object getPullTypeDisplayValue( Floorplan fp, Signal port )
	{
		/** First try explicitly specified value.
		 * This value does NOT reflect what is in IOStandard or PkgPinPropTech. */
		return isPullTypeSupported(fp, port) ? getDefinedPullType(fp, port) : null;
	}

	/**
	 * Only uses user-specified pull types, not the ones usually set by the IO standard or PkgPinPropTech.
	 * @return null if not defined.
	 */
	public PullType getDefinedPullType( Floorplan fp, Signal port )
	{
		if( isPullTypeSupported(fp, port) )
		{
			// The native id is mapped to an enum value through PullType.getPullType.
			int id =signali.SigTree_getPullType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
			return PullType.getPullType(id);
		}
		else
		{
			return null;
		}
	}

	public Object getPullTypeDisplayValue( Floorplan fp, SignalBus bus )
	{
		// Folds the bits into one display value. The first bit with a non-null value sets the
		// common value and whether it was explicitly defined. A later bit that differs in value or
		// in defined-ness turns the result into MULTIPLE_DISPLAY, which also ends the loop. An
		// empty bus gives null.
		Object common = null;
		boolean isDefined = false;
		Iterator<Signal> itr = bus.getBits().iterator();
		while( !MULTIPLE_DISPLAY.equals(common) && itr.hasNext() )
		{
			Signal signal = itr.next();
			Object pullType = getPullTypeDisplayValue(fp, signal);
			boolean defined = getDefinedPullType(fp, signal) != null;

			// While common is still null the current bit simply replaces it, so leading null bits
			// are skipped. A null after a value counts as different: for bit values null, X, null
			// the result is X after the second bit and MULTIPLE_DISPLAY after the third.
			if( common == null )
			{
				common = pullType;
				isDefined = defined;
			}
			else if( !common.equals(pullType) || isDefined != defined )
				common = MULTIPLE_DISPLAY;
		}
		return common;
	}


	/**
	 * Same native query as isDCBiasSupported.
	 */
	public boolean canHaveDCBias( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveDcBiasType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	/**
	 * The port form reports only the explicitly defined DC bias.
	 */
	public DCBias getDCBias( Floorplan fp, Signal port ) { return getDefinedDCBias(fp, port); }

	public DCBias getDCBias( Floorplan fp, SignalBus bus )
	{
		// MULTIPLE_DISPLAY or null from the bus fold both come back as null.
		Object biasType = getDCBiasDisplayValue(fp, bus);
		return biasType instanceof DCBias ? (DCBias)biasType : null;
	}

	public boolean hasDCBias( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasDcBiasType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	/**
	 * Returns whether a DC bias type is defined for the given port.
	 * @param fp the floor plan
	 * @param port the port
	 * @return whether the port has a DC bias type defined
	 */
	public boolean isDcBiasTypeDefined( Floorplan fp, Signal port )
	{
		return signali.SigTree_isDcBiasTypeDefined(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean isDCBiasSupported( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveDcBiasType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	/**
	 * Only uses user-specified dc bias types, not any defaults that may be in the package model.
	 * @return null if not defined or not supported.
	 */
	public Object getDCBiasDisplayValue( Floorplan fp, Signal port )
	{
		/** First try explicitly specified value.
		 * This value does NOT reflect what is in IOStandard or PkgPinPropTech. */
		return isDCBiasSupported(fp, port) ? getDefinedDCBias(fp, port) : null;
	}

	/**
	 * Only uses user-specified dc bias types, not any defaults that may be in the package model.
	 * @return null if not defined.
	 */
	public DCBias getDefinedDCBias( Floorplan fp, Signal port )
	{
		// DCBias.getDCBias maps the native pointer. No support check is made here;
		// getDCBiasDisplayValue adds one before calling this.
		long cptr = signali.SigTree_getDcBiasType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		return DCBias.getDCBias(cptr);
	}

	public Object getDCBiasDisplayValue( Floorplan fp, SignalBus bus )
	{
		// Same fold as the pull-type bus display value: the first non-null bit sets the value, and
		// any later difference in value or defined-ness gives MULTIPLE_DISPLAY.
		Object common = null;
		boolean isDefined = false;

		Iterator<Signal> itr = bus.getBits().iterator();
		while( !MULTIPLE_DISPLAY.equals(common) && itr.hasNext() )
		{
			Signal signal = itr.next();
			Object biasType = getDCBiasDisplayValue(fp, signal);
			boolean defined = getDefinedDCBias(fp, signal) != null;
			if( common == null )
			{
				common = biasType;
				isDefined = defined;
			}
			else if( !common.equals(biasType) || isDefined != defined )
			{
				common = MULTIPLE_DISPLAY;
			}
		}
		return common;
	}

	public OffChipTerm getOffChipTerm( Floorplan fp, Signal port )
	{
		// Goes through the display value, so the result includes the IO-standard default described
		// below; any result that is not an OffChipTerm becomes null.
		Object oct = getOffChipTermTypeDisplayValue(fp, port);
		return oct instanceof OffChipTerm ? (OffChipTerm)oct : null;
	}

	public void setOffChipTerm( Floorplan fp, Signal port, OffChipTerm ocTerm )
	{
		signali.SigTree_setOCTerm(this.m_cPtr, fp.getCPtr(), port.getCPtr(), ocTerm.getCPtr(), false);
	}

	public boolean isValidOffChipTerm( Floorplan fp, Signal port )
	{
		// Valid when the port's current termination is among those the global manager supports for
		// that port.
		return OffChipTermMgr.getGlobal().getSupportedOffChipTerms(fp, port).contains(getOffChipTerm(fp, port));
	}

	public boolean isValidOffChipTerm( Floorplan fp, SignalBus bus )
	{
		// A bus is valid only if every bit is; an empty bus is valid.
		for(Signal port : bus.getBits() )
			if( ! isValidOffChipTerm(fp, port) ) return false;
		return true;
	}

	/**
	 * Whether the given port supports an off-chip termination setting.
	 * @param fp the floor plan
	 * @param port the port
	 * @return whether the given port supports an off-chip termination setting
	 */
	public boolean hasOffChipTerm( Floorplan fp, Signal port )
	{
		return isIOStandardSupported(fp, port);
	}

	public boolean hasDefaultOffChipTerm( Floorplan fp, Signal port )
	{
		// Compares the manager's default for the port with the port's current termination, calling
		// equals on the default.
		return OffChipTermMgr.getGlobal().getDefaultOffChipTerm(fp, port).equals(getOffChipTerm(fp, port));
	}

	public boolean hasDefaultOffChipTerm( Floorplan fp, SignalBus bus )
	{
		// Every bit must hold its default termination; an empty bus gives true.
		for(Signal port : bus.getBits() )
			if( ! hasDefaultOffChipTerm(fp, port) ) return false;
		return true;
	}

	/**
	 * Returns the off-chip termination setting for the given port.
	 * If the OCT has been explicitly set, that value is used.
	 * If the OCT has not been set and there is a default for the given IO standard, that value is used.
	 * If the OCT has not been set and there is not a default for the given IO standard, null is returned.
	 * @param fp the floor plan
	 * @param port the signal port
	 * @return the off-chip termination setting
	 */
	public Object getOffChipTermTypeDisplayValue( Floorplan fp, Signal port )
	{
		if( hasOffChipTerm(fp, port) )
		{
			// Only reached for ports that pass the IO-standard support test. A zero pointer means
			// neither a set nor a default termination was found.
			long cPtr = signali.SigTree_getOrDefaultOCTerm(this.m_cPtr, fp.getCPtr(), port.getCPtr());
			return cPtr != 0 ? new OffChipTerm(cPtr) : null;
		}
		else
		{
			return null;
		}
	}

	public List<OffChipTerm> getCompatibleOffChipTerms( Floorplan fp, Collection<Signal> signals )
	{
		// Intersects the supported terminations of all signals, keeping the first signal's order
		// in a LinkedHashSet. retainAll returns true only when it removed something, so the early
		// return fires on the step that empties the set. An empty signal collection, or an empty
		// first set, still ends with an empty list. Example: {A,B,C} then {C,A} leaves [A,C].
		Collection<OffChipTerm> compatibleOCTerms = null;
		OffChipTermMgr octMgr = OffChipTermMgr.getGlobal();
		for( Signal signal : signals )
		{
			Collection<OffChipTerm> supportedTerms = octMgr.getSupportedOffChipTerms(fp, signal);
			if( compatibleOCTerms == null )
			{
				compatibleOCTerms = new LinkedHashSet<OffChipTerm>(supportedTerms);
			}
			else if( compatibleOCTerms.retainAll(supportedTerms) && compatibleOCTerms.isEmpty() )
			{
				return Collections.emptyList();
			}
		}

		if( compatibleOCTerms != null )
		{
			return new ArrayList<OffChipTerm>(compatibleOCTerms);
		}
		return Collections.emptyList();
	}

	public InTermType getInTermType( Floorplan fp, Signal port )
	{
		int id = signali.SigTree_getInTermType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		return InTermType.getInTermType(id);
	}

	public InTermType getInTermType( Floorplan fp, SignalBus bus )
	{
		// Returns the input termination shared by all bits, or null as soon as a bit differs. If
		// the first bit's type is null the next bit becomes the reference; an empty bus gives
		// null.
		SignalBusBitIter it = bus.createBitIter();
		InTermType type = null;
		while( it.hasNext() )
		{
			SignalBusBit port = it.next();
			if( type == null )
			{
				type = getInTermType(fp, port);
			}
			else if( ! type.equals(getInTermType(fp, port)) )
			{
				return null;
			}
		}
		return type;
	}

	public OutTermType getOutTermType( Floorplan fp, Signal port )
	{
		int id = signali.SigTree_getOutTermType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		return OutTermType.getOutTermType(id);
	}

	public OutTermType getOutTermType( Floorplan fp, SignalBus bus )
	{
		// Same fold as the input-termination bus form, for output termination.
		SignalBusBitIter it = bus.createBitIter();
		OutTermType type = null;
		while( it.hasNext() )
		{
			SignalBusBit port = it.next();
			if( type == null )
			{
				type = getOutTermType(fp, port);
			}
			else if( ! type.equals(getOutTermType(fp, port)) )
			{
				return null;
			}
		}
		return type;
	}

	public boolean isValidOutTermType( Floorplan fp, Signal port )
	{
		// The floorplan returns null when it finds no invalid output terminations, so a null
		// result means valid. The port is wrapped in a one-element list to use that check.
		return fp.findSignalsWithInvalidOutTerms(Arrays.asList(new Signal[]{port})) == null;
	}

	public boolean isValidOutTermType( Floorplan fp, SignalBus bus )
	{
		// The bus form passes all bits at once; any bit with an invalid output termination makes
		// the bus invalid.
		return fp.findSignalsWithInvalidOutTerms(bus.getBits()) == null;
	}

	/**
     * Returns the VCC of the given port, or null if it has none.
     * @param fp
     * @param port
     * @return
     */
    public Float getVcc( Floorplan fp, Signal port )
    {
        // The native call returns an optional float, and a non-zero inner pointer means a value is
        // present. The value is read first, and the optional is then deleted whether or not it
        // held a value.
        long cPtr = signali.SigTree_getVcc(this.m_cPtr, fp.getCPtr(), port.getCPtr());
        boolean isValid = signali.OptionalFloat_get_ptr(cPtr) != 0L;
        Float vcc = isValid ? signali.OptionalFloat_get(cPtr) : null;
        signali.delete_OptionalFloat(cPtr);
        return vcc;
    }

	public boolean canHaveOutputImpedanceType( Floorplan fp, Signal port )
	{
		// Each attribute from here on follows one pattern of native queries keyed by tree,
		// floorplan and port. The two getters differ only in the native function called, and both
		// unwrap the returned pointer through the type's OptionalWrapper.
		return signali.SigTree_canHaveOutputImpedanceType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasOutputImpedanceType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasOutputImpedanceType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public OutputImpedanceType getOrDefaultOutputImpedanceType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultOutputImpedanceType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OutputImpedanceType.OptionalWrapper wrapper = new OutputImpedanceType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public OutputImpedanceType getOutputImpedanceType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOutputImpedanceType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OutputImpedanceType.OptionalWrapper wrapper = new OutputImpedanceType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean canHaveOdtType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveOdtType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasOdtType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasOdtType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public OdtType getOrDefaultOdtType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultOdtType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OdtType.OptionalWrapper wrapper = new OdtType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public OdtType getOdtType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOdtType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OdtType.OptionalWrapper wrapper = new OdtType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public OdtType getOdtTypeDefault( Floorplan fp, Signal port )
	{
		// Derives a default ODT from the port's IO standard, direction and bank type. A null port
		// means no bank and UNKNOWN direction. When no standard is found, the package's default
		// for an UNKNOWN signal type is used, and RTT_NONE is returned when even that is missing.
		IOBank bank = port != null ? port.getBank(fp) : null;
		IOBank.BankType bankType = bank != null ? bank.getBankType() : null;
		IOStandard ioStd = getIOStandard(fp, port);
		if (ioStd == null)
		{
			ioStd = fp.getDevicePackage().getDefaultIOStandard(IOSignalType.UNKNOWN);
		}
		if (ioStd == null)
		{
			return OdtType.RTT_NONE;
		}
		Directions direction = port != null ? port.getDirection() : Directions.UNKNOWN;
		return getOdtTypeDefault(ioStd, direction, bankType);
	}

	public OdtType getOdtTypeDefault( IOStandard ioStd, Directions direction, IOBank.BankType bankType )
	{
        // A null bank type is treated as NONE so that its id can be passed to the attribute
        // lookup.
        if (bankType == null)
        {
            bankType = IOBank.BankType.NONE;
        }
		OdtType odtType = OdtType.RTT_NONE;
		if (ioStd == null)
		{
			return odtType;
		}
		// Looks up the standard's default "ODT" attribute for this direction and bank type and
		// maps the name with OdtType.getOdtType.
		String odtTypeName = pkg.IOStandard_getAttrDefault(ioStd.getCPtr(), "ODT", direction.id, bankType.m_id);
		odtType = OdtType.getOdtType(odtTypeName);
		return odtType;
	}

	/**
	 * A non-null port overrides the passed standard, direction and bank type with its own. ODT
	 * counts as supported when the standard defines a valid default ODT name for that direction
	 * and bank type. With no standard or no direction the answer is false.
	 */
	public boolean isOdtSupported( Floorplan fp, Signal port, IOStandard ioStd, Directions direction, IOBank.BankType bankType )
	{
		// given port takes precedence over passed in IOStandard.
		ioStd = port != null ? getIOStandard(fp, port) : ioStd;
		if (ioStd == null)
		{
			return false;
		}
		direction = port != null ? port.getDirection() : direction;
		if (direction == null)
		{
			// No direction, then no ODT support
			return false;
		}
		IOBank bank = port != null ? port.getBank(fp) : null;
		// Chained choice: the port's bank type if the port has a bank, else the argument, else
		// NONE, so the assert below always holds.
		bankType = bank != null ? bank.getBankType() : bankType != null ? bankType : IOBank.BankType.NONE;
		assert (bankType != null);

		String odtTypeName = pkg.IOStandard_getAttrDefault(ioStd.getCPtr(), "ODT", direction.id, bankType.m_id);
		return Strings.isValid(odtTypeName);
	}

	public boolean canHaveOffsetCntrlType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveOffsetCntrlType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasOffsetCntrlType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasOffsetCntrlType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public OffsetCntrlType getOrDefaultOffsetCntrlType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultOffsetCntrlType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OffsetCntrlType.OptionalWrapper wrapper = new OffsetCntrlType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public OffsetCntrlType getOffsetCntrlType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOffsetCntrlType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		OffsetCntrlType.OptionalWrapper wrapper = new OffsetCntrlType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean canHavePreEmphasisType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHavePreEmphasisType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasPreEmphasisType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasPreEmphasisType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public PreEmphasisType getOrDefaultPreEmphasisType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultPreEmphasisType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		PreEmphasisType.OptionalWrapper wrapper = new PreEmphasisType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public PreEmphasisType getPreEmphasisType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getPreEmphasisType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
    PreEmphasisType.OptionalWrapper wrapper = new PreEmphasisType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean canHaveEqualizationType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveEqualizationType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasEqualizationType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasEqualizationType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public EqualizationType getOrDefaultEqualizationType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultEqualizationType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		EqualizationType.OptionalWrapper wrapper = new EqualizationType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public EqualizationType getEqualizationType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getEqualizationType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		EqualizationType.OptionalWrapper wrapper = new EqualizationType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean isEqualizationSupported( Floorplan fp )
	{
		// Equalization, DFE and CTLE support is asked once per floorplan, not per port.
		return signali.SigTree_isEqualizationSupported(this.m_cPtr, fp.getCPtr());
	}

	public boolean canHaveDfeEqType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveDfeEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasDfeEqType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasDfeEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public DfeEqType getOrDefaultDfeEqType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultDfeEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		DfeEqType.OptionalWrapper wrapper = new DfeEqType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public DfeEqType getDfeEqType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getDfeEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		DfeEqType.OptionalWrapper wrapper = new DfeEqType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean isDfeEqSupported( Floorplan fp )
	{
		return signali.SigTree_isDfeEqSupported(this.m_cPtr, fp.getCPtr());
	}

	public boolean canHaveCtleEqType( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveCtleEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasCtleEqType( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasCtleEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public CtleEqType getOrDefaultCtleEqType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultCtleEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		CtleEqType.OptionalWrapper wrapper = new CtleEqType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public CtleEqType getCtleEqType( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getCtleEqType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		CtleEqType.OptionalWrapper wrapper = new CtleEqType.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public boolean isCtleEqSupported( Floorplan fp )
	{
		return signali.SigTree_isCtleEqSupported(this.m_cPtr, fp.getCPtr());
	}

	public boolean isVohSupported( Floorplan fp )
	{
		return signali.SigTree_isVohSupported(this.m_cPtr, fp.getCPtr());
	}

	public boolean canHaveVoh( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveVoh(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasVoh( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasVoh(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public Integer getOrDefaultVoh( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultVoh(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		Voh.OptionalWrapper wrapper = new Voh.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public Integer getVoh( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getVoh(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		// Unlike getOrDefaultVoh, this pointer is converted with Voh.asInteger rather than an
		// OptionalWrapper.
		return Voh.asInteger(cPtr);
	}

	public Integer getVoh( Floorplan fp, SignalBus bus )
	{
		long cPtr = signali.SigTree_getVoh(this.m_cPtr, fp.getCPtr(), bus.getCPtr());
		return Voh.asInteger(cPtr);
	}

	public boolean canHaveDelayValue( Floorplan fp, Signal port )
	{
		return signali.SigTree_canHaveDelayValue(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasDelayValue( Floorplan fp, Signal port )
	{
		return signali.SigTree_hasDelayValue(this.m_cPtr, fp.getCPtr(), port.getCPtr());
	}

	public boolean hasDelayValue( Floorplan fp, Collection<Signal> ports )
	{
		// True as soon as any port has a delay value; an empty collection gives false.
		for( Signal port : ports )
		{
			boolean hasValue = signali.SigTree_hasDelayValue(this.m_cPtr, fp.getCPtr(), port.getCPtr());
			if( hasValue )
			{
				return true;
			}
		}
		return false;
	}

	public Integer getOrDefaultDelayValue( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getOrDefaultDelayValue(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		DelayValues.OptionalWrapper wrapper = new DelayValues.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public Integer getDelayValue( Floorplan fp, Signal port )
	{
		long cPtr = signali.SigTree_getDelayValue(this.m_cPtr, fp.getCPtr(), port.getCPtr());
		DelayValues.OptionalWrapper wrapper = new DelayValues.OptionalWrapper(cPtr);
		return wrapper.get();
	}

	public Integer getDelayValueMin( Floorplan fp )
	{
		// The minimum and maximum delay values come from the native tree for the floorplan and are
		// boxed to Integer.
		return signali.SigTree_getDelayValueMin(this.m_cPtr, fp.getCPtr());
	}

	public Integer getDelayValueMax( Floorplan fp )
	{
		return signali.SigTree_getDelayValueMax(this.m_cPtr, fp.getCPtr());
	}

    public boolean canHaveDiffTermAdvType(Floorplan fp, Signal port)
    {
        return signali.SigTree_canHaveDiffTermAdvType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
    }

    public boolean hasDiffTermAdvType(Floorplan fp, Signal port)
    {
        return signali.SigTree_hasDiffTermAdvType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
    }

    public DiffTermAdvType getOrDefaultDiffTermAdvType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getOrDefaultDiffTermAdvType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
        DiffTermAdvType.OptionalWrapper wrapper = new DiffTermAdvType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public DiffTermAdvType getDiffTermAdvType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getDiffTermAdvType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
        DiffTermAdvType.OptionalWrapper wrapper = new DiffTermAdvType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public boolean canHaveLvdsPreEmphasisType(Floorplan fp, Signal port)
    {
        return signali.SigTree_canHaveLvdsPreEmphasisType(m_cPtr, fp.getCPtr(),
                port.getCPtr());
    }

    public boolean hasLvdsPreEmphasisType(Floorplan fp, Signal port)
    {
        return signali.SigTree_hasLvdsPreEmphasisType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
    }

    public LvdsPreEmphasisType getOrDefaultLvdsPreEmphasisType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getOrDefaultLvdsPreEmphasisType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
        LvdsPreEmphasisType.OptionalWrapper wrapper = new LvdsPreEmphasisType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public LvdsPreEmphasisType getLvdsPreEmphasisType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getLvdsPreEmphasisType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
        LvdsPreEmphasisType.OptionalWrapper wrapper = new LvdsPreEmphasisType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public boolean canHaveDataRateType(Floorplan fp, Signal port)
    {
        return signali.SigTree_canHaveDataRateType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
    }

    public boolean hasDataRateType(Floorplan fp, Signal port)
    {
        return signali.SigTree_hasDataRateType(this.m_cPtr, fp.getCPtr(), port.getCPtr());
    }

    public DataRateType getOrDefaultDataRateType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getOrDefaultDataRateType(this.m_cPtr, fp.getCPtr(),
                port.getCPtr());
        DataRateType.OptionalWrapper wrapper = new DataRateType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public DataRateType getDataRateType(Floorplan fp, Signal port)
    {
        long cPtr = signali.SigTree_getDataRateType(m_cPtr, fp.getCPtr(), port.getCPtr());
        DataRateType.OptionalWrapper wrapper = new DataRateType.OptionalWrapper(
                cPtr);
        return wrapper.get();
    }

    public IOSignalType getIOSignalType( Signal port )
        {
            int id = signali.SigTree_getIOSignalType(this.m_cPtr, port.getCPtr());
            return IOSignalType.getIOSignalType(id);
        }

        public boolean belongsToDiffPair( Signal port )
        {
                // Any pair type other than NONE means the port is one end of a differential pair;
                // isPositiveEnd narrows this to POS.
                return this.getDiffPairType(port) != DiffPairType.NONE;
        }

        public boolean isPositiveEnd( Signal port )
        {
                return this.getDiffPairType(port) == DiffPairType.POS;
        }

        public DiffPairType getDiffPairType( Signal port )
        {
                int id = signali.SigTree_getDiffPairType(this.m_cPtr, port.getCPtr());
                return DiffPairType.getDiffPairType(id);
        }

        public Signal getDiffPairSignal( Signal port )
        {
                // Returns the other end of the port's pair, or null when the native tree returns a
                // zero pointer.
                long cPtr = signali.SigTree_getDiffPairSignal(this.m_cPtr, port.getCPtr());
                return newSignal(cPtr);
        }

        /**
         * Returns a map in which the key is the drive strength and the value is an
         * array list of signals with that drive strength.
         *
         * @param fp
         *            the floor plan
         * @param signals
         *            the signals
         * @return a map in which the key is the drive strength and the value is an
         *         array list of signals with that drive strength
         */
                public Map<Integer, Collection<Signal>> getDriveStrengths( Floorplan fp,
                                Collection<Signal> signals )
                {
                        // Groups signals by getDriveStrength. Signals without exactly one drive
                        // value share the null key, which HashMap allows. Example: ports with
                        // drives 8, 8 and none give {8=[p1,p2], null=[p3]}.
                        assert (fp != null && signals != null);

                        Map<Integer, Collection<Signal>> results = new HashMap<Integer, Collection<Signal>>();
                        for( Signal signal : signals )
                        {
                                Integer driveStrength = this.getDriveStrength(fp, signal);
                                Collection<Signal> signalsForDrive = results.get(driveStrength);
                                if( signalsForDrive == null )
                                {
                                        results.put(driveStrength, signalsForDrive = new HashSet<Signal>());
                                }
                                signalsForDrive.add(signal);
                        }

                        return results;
                }

    	public boolean isDefaultDriveStrength( Floorplan fp, Signal port )
    	{
    		// A port with no drive value, or with no IO standard, counts as default. Otherwise the
    		// standard must have a default drive strength equal to the port's value.
    		Integer driveStrength = this.getDriveStrength(fp, port);
    		if( driveStrength == null )
    		{
    			return true;
    		}

    		IOStandard std = this.getIOStandard(fp, port);
    		return std == null || (std.hasDefaultDriveStrength() && driveStrength.equals(std.getDefaultDriveStrength()));
    	}

    	public boolean isDefaultDriveStrength( Floorplan fp, SignalBus bus )
    	{
		// Bus form: no common drive value, or no common standard, counts as default; otherwise the
		// common value is compared with the standard's default.
		Integer strength = this.getDriveStrength(fp, bus);
		if( strength == null ) return true;

		IOStandard iostd = this.getIOStandard(fp, bus);
    		return iostd == null || strength.equals(iostd.getDefaultDriveStrength());
    	}

    	public boolean isDefaultVoh( Floorplan fp, SignalBus bus )
    	{
		// Default exactly when getVoh returns null for the bus.
		Integer voh = this.getVoh(fp, bus);
		if( voh == null ) return true;

    		return false;
    	}

    	public boolean isValidDriveStrength( Floorplan fp, Signal port )
    	{
    		// No drive value, or no IO standard, is valid; otherwise the standard must list the
    		// value.
    		Integer strength = this.getDriveStrength(fp, port);
    		if( strength == null )
    		{
    			return true;
    		}

    		IOStandard std = this.getIOStandard(fp, port);
    		return std == null || std.hasDriveStrength(strength);
    	}

    	public boolean isValidVoh( Floorplan fp, Signal port )
    	{
    		Integer voh = this.getVoh(fp, port);
    		if( voh == null )
    		{
    			return true;
    		}

    		return false;
    	}

    	public boolean isValidDelayValue( Floorplan fp, Signal port )
    	{
    		Integer voh = this.getDelayValue(fp, port);
    		if( voh == null )
    		{
    			return true;
    		}

    		return false;
    	}

    	public boolean isValidDriveStrength( Floorplan fp, SignalBus bus )
    	{
    		// Uses the common drive value and the common standard, so a bus whose bits have
    		// different drive values returns true at the null check.
    		Integer strength = this.getDriveStrength(fp, bus);
    		if( strength == null ) return true;

    		IOStandard std = this.getIOStandard(fp, bus);
    		return std == null || std.hasDriveStrength(strength);
    	}


    	/**
    	 * Unions the drive strengths that each signal's IO standard offers for this device package
    	 * and returns them sorted ascending. If any signal cannot take an IO standard, or has an
    	 * output termination other than NONE, the whole answer is an empty list. Example:
    	 * standards offering {4,8,12} and {8,16} give [4,8,12,16].
    	 */
    	public List<Integer> getCompatibleDriveStrengths( Floorplan fp, Collection<Signal> signals )
    	{
    		HashSet<Integer> driveStrengths = new HashSet<Integer>();
    		HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();
    		SignalTree signalTree = fp.getNetlist().getSignalTree();
    		for (Signal signal : signals)
    		{
    			if (signalTree.isIOStandardSupported(fp, signal)
    					&& (signalTree.getOutTermType(fp, signal) == OutTermType.NONE))
    			{
    				IOStandard ioStandard = signalTree.getIOStandard(fp, signal);
    				if (!ioStandardsAlreadyLookedAt.contains(ioStandard))
    				{
    					// check to see if we have a list of drive
    					// strengths here.
    					IntIter i = ioStandard.createDriveStrengthIter(fp.getDevicePackage());
    					while (i.hasNext())
    					{
    						driveStrengths.add(i.next());
    					}
    				}
    			}
    			else
    			{
    				// if any signals individually does not support an out
    				// term type or IO standard than give up.
    				return new ArrayList<Integer>();
    			}
    		}

    		ArrayList<Integer> voltageList = new ArrayList<Integer>(driveStrengths);
    		Collections.sort(voltageList);
    		return voltageList;
    	}

    	public List<Integer> getCompatibleVohs( Floorplan fp, Collection<Signal> signals )
    	{
    		// Same gate as the drive strengths: any signal that fails the IO-standard or
    		// output-termination test empties the answer. The values collected are the package's
    		// VOH attribute values, de-duplicated and sorted ascending.
    		HashSet<Integer> vohs = new HashSet<Integer>();
    		HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();
    		SignalTree signalTree = fp.getNetlist().getSignalTree();
    		for (Signal signal : signals)
    		{
    			if (signalTree.isIOStandardSupported(fp, signal)
    					&& (signalTree.getOutTermType(fp, signal) == OutTermType.NONE))
    			{
    				IOStandard ioStandard = signalTree.getIOStandard(fp, signal);
    				if (!ioStandardsAlreadyLookedAt.contains(ioStandard))
    				{
    						List<Integer> values = fp.getDevicePackage().getAllAttrIntValues("VOH");
    						vohs.addAll(values);
    				}
    			}
    			else
    			{
    				// if any signals individually does not support an out
    				// term type or IO standard than give up.
    				return new ArrayList<Integer>();
    			}
    		}

    		ArrayList<Integer> vohList = new ArrayList<Integer>(vohs);
    		Collections.sort(vohList);
    		return vohList;
    	}

    	public List<Integer> getCompatibleDelayValues( Floorplan fp, Collection<Signal> signals )
    	{
    		// The package's DELAY_VALUE_XPHY values, with duplicates removed by the set, are
    		// returned sorted ascending.
    		HashSet<Integer> vohs = new HashSet<Integer>();
    		List<Integer> values = fp.getDevicePackage().getAllAttrIntValues("DELAY_VALUE_XPHY");
    		vohs.addAll(values);

    		ArrayList<Integer> delayValueList = new ArrayList<Integer>(vohs);
    		Collections.sort(delayValueList);
    		return delayValueList;
    	}


			public boolean isDefaultIOStandard( Floorplan fp, SignalBus bus )
			{
					// A bus with no common standard counts as default, while an empty bus or a
					// miscreant differential pair never does. Otherwise the common standard is
					// compared with the package default for the first bit's signal type.
					IOStandard std = this.getIOStandard(fp, bus);
					if( std == null) return true;

					if( bus.getBitCount() == 0 ) return false;

					if (this.isMiscreantDiffPair(bus)) return false;

					Signal port = bus.createBitIter().next();
					return std.equals(fp.getDevicePackage().getDefaultIOStandard(this.getIOSignalType(port)));
			}

			public boolean isNonDefaultIOStandard( Floorplan fp, SignalBus bus )
			{
					// Mirrors isDefaultIOStandard except that a missing common standard gives
					// false. For an empty or miscreant bus both methods return false.
					IOStandard std = this.getIOStandard(fp, bus);
					if( std == null) return false;

					if( bus.getBitCount() == 0 ) return false;

					if (this.isMiscreantDiffPair(bus)) return false;

					Signal port = bus.createBitIter().next();
					return !std.equals(fp.getDevicePackage().getDefaultIOStandard(this.getIOSignalType(port)));
			}

	public boolean isValidSlewType( Floorplan fp, Signal port )
    {
        // A port without a standard is valid; otherwise its slew, which may be null, is checked
        // with hasSlewType. The bus form below also accepts a null slew.
        SlewType slew = this.getSlewType(fp, port);
        IOStandard std = this.getIOStandard(fp, port);
        return std == null || std.hasSlewType(slew);
    }

    public boolean isValidSlewType( Floorplan fp, SignalBus bus )
    {
        SlewType slew = this.getSlewType(fp, bus);
        IOStandard std = this.getIOStandard(fp, bus);
        return std == null || slew == null || std.hasSlewType(slew);
    }

    public boolean isDefaultSlewType( Floorplan fp, Signal port )
    {
        // No standard counts as default. If the standard has a default slew, the port's slew must
        // equal it; if it has none, only a port with no slew is default. Example: a default X with
        // a null port slew gives false.
        SlewType type = this.getSlewType(fp, port);
        IOStandard std = this.getIOStandard(fp, port);
        SlewType defaultSlew = std != null ? std.getDefaultSlewType() : null;
        return std == null || (defaultSlew != null ? defaultSlew.equals(type) : type == null);
    }

    public boolean isDefaultSlewType( Floorplan fp, SignalBus bus )
    {
		SlewType slewType = this.getSlewType(fp, bus);
        IOStandard iostd = this.getIOStandard(fp, bus);
        SlewType defaultSlew = iostd != null ? iostd.getDefaultSlewType() : null;
        return iostd == null || (defaultSlew != null ? defaultSlew.equals(slewType) : slewType == null);
    }

	public List<SlewType> getCompatibleSlewTypes( Floorplan fp, Collection<Signal> signals )
    {
        // Unions the slew types of each signal's IO standard in first-seen order; a LinkedHashSet
        // keeps that order and nothing is sorted. The same all-or-nothing gate on IO-standard
        // support and NONE output termination applies.
        LinkedHashSet<SlewType> slewTypes = new LinkedHashSet<SlewType>();
        HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();
        SignalTree signalTree = fp.getNetlist().getSignalTree();
        for (Signal signal : signals)
        {
            if (signalTree.isIOStandardSupported(fp, signal)
                    && (signalTree.getOutTermType(fp, signal) == OutTermType.NONE))
            {
                IOStandard ioStandard = signalTree.getIOStandard(fp, signal);
                if (!ioStandardsAlreadyLookedAt.contains(ioStandard))
                {
                    SlewType.Iterator i = ioStandard.createSlewTypeIter();
                    while(i.hasNext())
                    {
                        slewTypes.add(i.next());
                    }
                }
            }
            else
            {
                // if any signals individually does not support an out
                // term type or IO standard than give up.
                return new ArrayList<SlewType>();
            }
        }

        return new ArrayList<SlewType>(slewTypes);
    }

	public boolean isDefaultPullType( Floorplan fp, Signal port )
    {
        // Same rule as for slew, applied to pull type: the explicitly defined pull type must equal
        // the standard's default, and null matches only when the standard has no default.
        PullType type = this.getPullType(fp, port);
        IOStandard std = this.getIOStandard(fp,  port);
        PullType defaultPull = std != null ? std.getDefaultPullType() : null;
        return std == null || (defaultPull != null ? defaultPull.equals(type) : type == null);
    }

    public boolean isDefaultPullType( Floorplan fp, SignalBus bus )
    {
		PullType type = this.getPullType(fp, bus);
        IOStandard iostd = this.getIOStandard(fp, bus);
        PullType defaultPull = iostd != null ? iostd.getDefaultPullType() : null;
        return iostd == null || (defaultPull != null ? defaultPull.equals(type) : type == null);
    }

	/**
	 * Each differential-pair query below runs a fresh native analysis of the bus through
	 * analyzeBus and reads one field of the report.
	 */
	public boolean isNegDiffPair( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		// The negative end of a perfect pair needs both the PERFECT_DIFFPAIR diagnosis and the
		// analyzed type NEG.
		return info.getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR
				&& info.getDiffPairType() == DiffPairType.NEG;
	}

	public boolean isPosDiffPair( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		return info.getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR
				&& info.getDiffPairType() == DiffPairType.POS;
	}

	public boolean isPerfectDiffPair( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		return info.getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR;
	}

	public boolean isMiscreantDiffPair( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		return info.getDiagnosis() == BusDiagnosis.MISCREANT_DIFFPAIR;
	}

	public boolean isNonDiffPair( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		return info.getDiagnosis() == BusDiagnosis.NO_DIFFPAIR;
	}

	public SignalBus getDiffPairPartner( SignalBus bus )
	{
		// The partner is read whatever the diagnosis; the report gives null when it holds none.
		BusReport info = analyzeBus(bus);
		return info.getPerfectPartner();
	}

	/**
	 * Returns the positive bus of a perfect pair: the bus itself when it is the POS end, otherwise
	 * its partner. Returns null when the bus is not a perfect pair.
	 */
	public SignalBus getPDiffPairPartner( SignalBus bus )
	{
		BusReport info = analyzeBus(bus);
		if( info.getDiagnosis() != BusDiagnosis.PERFECT_DIFFPAIR ) return null;

		if( info.getDiffPairType() == DiffPairType.POS ) return bus;
		else return info.getPerfectPartner();
	}

	public ArrayList<Signal> getAllPorts()
	{
		ArrayList<Signal> ports = new ArrayList<Signal>();
		// Flattens the whole tree from the root, bus bits included, in the flat iterator's order.
		SignalIter it = this.getRoot().createFlatSignalIter();
		while( it.hasNext() )
		{
			ports.add(it.next());
		}
		return ports;
	}

	public List<SignalBus> getAllBuses()
	{
		// The LinkedHashSet keeps one entry per bus, in the order its first bit appears among the
		// ports.
		LinkedHashSet<SignalBus> buses = new LinkedHashSet<SignalBus>();
		for( Signal port : this.getAllPorts() )
		{
			if( port.isBusBit() )
			{
				buses.add(getBus(port));
			}
		}
		return new ArrayList<SignalBus>(buses);
	}

	/**
	 * Tries interface_1, interface_2 and so on, and returns the first name with no interface. With
	 * interface_1 and interface_2 taken, the result is interface_3.
	 */
	public String generateInterfaceName()
	{
		String stem = "interface_";
		for( int idx=1; ; idx++ )
		{
			String ifcName = stem + idx;
			if( this.getInterface(ifcName) == null )
			{
				return ifcName;
			}
		}
	}

	public String generatePortName()
	{
		String stem = "port_";
		for( int idx=1; ; idx++ )
		{
			String portName = stem + idx;
			// A port name must clash with neither a signal nor a bus, so port_1 is skipped if
			// either exists.
			if( this.getSignal(portName) == null && this.getBus(portName) == null )
			{
				return portName;
			}
		}
	}

	public String getBoardPartPin( Signal signal, Floorplan fp )
	{
		String rvStr = signali.SigTree_getBoardPartPin(this.m_cPtr, signal.getCPtr(), fp.getCPtr());
		// An empty native string means no board part pin and becomes null; getBoardPartIfc below
		// does the same.
		return rvStr.isEmpty() ? null : rvStr;
	}

	public String getBoardPartIfc( SignalInterface sigifc, Floorplan fp )
	{
		String rvStr = signali.SigTree_getBoardPartIfc(this.m_cPtr, sigifc.getCPtr(), fp.getCPtr());
		return rvStr.isEmpty() ? null : rvStr;
	}

	public boolean canProhibit( Floorplan fp, PackagePin pp )
	{
		// A pin without a site cannot be prohibited, and the site check short-circuits before the
		// native query.
		return pp.getSite() != null && signali.SigTree_canProhibit(this.m_cPtr, fp.getCPtr(), pp.getCPtr());
	}

	public Collection<IOBank> getIOBanks( Floorplan fp, Object o )
	{
		// Collects the distinct banks of the pins the floorplan associates with the object; pins
		// without a bank are skipped.
		Set<IOBank> iobanks = new HashSet<IOBank>();
		for(PackagePin pp : fp.getPackagePins(o))
		{
			IOBank bank = pp.getBank();
			if( bank != null )
				iobanks.add(bank);
		}
		return iobanks;
	}

	public IOBank getIOBank( SignalBus bus, Floorplan fp )
	{
		// Unplaced bits are ignored. All placed bits must share one bank or the result is null,
		// and a bus with no placed bit also gives null. A placed bit whose pin has no bank leaves
		// the common bank null, so the next placed bit becomes the reference.
		IOBank commonBank = null;
		for( Signal bit : bus.getBits() )
		{
			PackagePin pp = this.getPackagePin(fp, bit);
			if( pp != null )
			{
				IOBank bank = pp.getBank();
				if( commonBank == null )
				{
					commonBank = bank;
				}
				else if( ! commonBank.equals(bank) )
				{
					return null;
				}
			}
		}
		return commonBank;
	}

	public int getFlatSignalCount() { return this.getRoot().getFlatSignalCount(); }

	public boolean isEmpty() { return getFlatSignalCount() == 0; }


	/**
	 * Gathers each flat signal's display phase name once and sorts the list. Because '(' sorts
	 * before digits and letters, "(default)" comes first when present, for example [(default), rx,
	 * tx].
	 */
	public ArrayList<String> getPhaseNames( Floorplan fp )
	{
		ArrayList<String> names = new ArrayList<String>();

		SignalIter it = this.getRoot().createFlatSignalIter();
		while( it.hasNext() )
		{
			Signal sig = it.next();
			String name = getPhaseName(fp, sig);
			if( !names.contains(name) )
			{
				names.add(name);
			}
		}

		Collections.sort(names);
		return names;
	}


	/**
	 * Maps the native bus-report diagnosis ids to Java constants. The ids are read from native
	 * getters when the enum is initialised, and an id with no match maps to UNKNOWN.
	 */
	private enum BusDiagnosis
    {
    	UNKNOWN(signali.get_BusReport_BR_UNKNOWN()),
        NO_DIFFPAIR(signali.get_BusReport_BR_NO_DP()),
        MISCREANT_DIFFPAIR(signali.get_BusReport_BR_CRAZY_DP()),
        PERFECT_DIFFPAIR(signali.get_BusReport_BR_PERFECT_DP());

        private int m_id;

        BusDiagnosis(int id)
        {
            m_id = id;
        }

        public int getId()
        {
            return m_id;
        }

        public static BusDiagnosis getBusDiagnosis(int id)
        {
            for( BusDiagnosis type : values() )
            {
                if( type.m_id == id )
                {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

	/**
	 * Wraps a native bus report created against this tree's pointer, which is why it is an inner
	 * class that reads SignalTree.this. deleteCObject frees it with delete_BusReport.
	 */
	private class BusReport extends Wrapper
	{
	    public BusReport()
	    {
	        super(signali.new_BusReport(SignalTree.this.getCPtr()), true);
	    }

	    @Override
	    public void deleteCObject()
	    {
	        signali.delete_BusReport(m_cPtr);
	    }

	    public BusDiagnosis getDiagnosis()
	    {
	        int id = signali.BusReport_getDiagnosis(this.m_cPtr);
	        return BusDiagnosis.getBusDiagnosis(id);
	    }

	    public SignalBus getPerfectPartner()
	    {
	        // Null when the analysis found no perfect partner.
	        long cPtr = signali.BusReport_getPerfectPartner(this.m_cPtr);
	        if( cPtr == 0L )
	        {
	            return null;
	        }
	        else
	        {
	            return new SignalBus(cPtr);
	        }
	    }

	    /**
	     * The analyzed pair type is only meaningful together with the diagnosis; the POS and NEG
	     * checks above always read both.
	     */
	    public DiffPairType getDiffPairType()
	    {
	        int id = signali.BusReport_getAnalyzedDPT(this.m_cPtr);
	        return DiffPairType.getDiffPairType(id);
	    }
	}

	public BusReport analyzeBus( SignalBus bus )
	{
	    // The report is created first because the native analysis writes its results into it.
	    BusReport report = new BusReport();
	    signali.HASGUtils_analyzeBus(bus.getCPtr(), report.getCPtr());
	    return report;
	}

	public int getUserColCount( Floorplan fp )
	{
		// User columns are kept per floorplan; values are looked up by column name and package
		// pin.
		return signali.SigTree_getUserColCount(this.m_cPtr, fp.getCPtr());
	}

	public StringIter createUserColNameIter( Floorplan fp )
	{
		long cPtr = signali.SigTree_createUserColNameIter(this.m_cPtr, fp.getCPtr());
		return new StringIter(cPtr);
	}

	public boolean hasUserCol( Floorplan fp, String colName )
	{
		return signali.SigTree_hasUserCol(this.m_cPtr, fp.getCPtr(), colName);
	}

	public String getUserColValue( Floorplan fp, String colName, PackagePin pkgPin )
	{
		return signali.SigTree_getUserColValue(this.m_cPtr, fp.getCPtr(), colName, pkgPin.getCPtr());
	}

    public boolean hasPhaseName( Floorplan fp, Signal port )
    {
        return signali.SigTree_hasPhaseName(this.m_cPtr, fp.getCPtr(), port.getCPtr());
    }

    /*
     * returns "(default)" if a phase name is not explicitly defined;
     * otherwise returns phase name.
     */
	public String getPhaseName( Floorplan fp, Signal port )
    {
        // A port with no explicit phase shows "(default)". An explicit name that spells default in
        // any case is normalised to the same text by convertPhaseName.
        if (!hasPhaseName(fp, port))
        {
            return DEFAULT_PHASE_DISPLAY;
        }
        String name = signali.SigTree_getPhaseName(this.m_cPtr, fp.getCPtr(), port.getCPtr());
        return convertPhaseName(name);
    }

	// look at whole bus.  If they aren't all explicitly set "same"
	// then return null
	public String getPhaseName( Floorplan fp, SignalBus bus )
	{
        // Returns the bits' common display phase, or null as soon as two differ. Each bit already
        // yields a converted name, so bits set explicitly to default and unset bits agree. An
        // empty bus gives null through convertPhaseName.
        String busPhase = null;

        SignalBusBitIter it = bus.createBitIter();
        while (it.hasNext())
        {
            SignalBusBit sig = it.next();
            String sigPhase = getPhaseName(fp, sig);

            if (busPhase == null)
            {
                busPhase = sigPhase;
            }
            else if (!busPhase.equals(sigPhase))
            {
                return null;
            }
        }

        return convertPhaseName(busPhase);
	}

    public static boolean isDefault(String phaseName)
    {
        // Matches either the display form exactly or the stored word in any case. "(default)",
        // "default" and "DEFAULT" all match, but "(Default)" does not. A null name is not
        // accepted; convertPhaseName checks for null first.
        return phaseName.equals(DEFAULT_PHASE_DISPLAY) ||
               phaseName.equalsIgnoreCase(DEFAULT_PHASE);
    }

	public String convertPhaseName(String name)
    {
        // Leaves null and non-default names unchanged and replaces any default spelling with
        // "(default)".
        return name != null && isDefault(name) ? DEFAULT_PHASE_DISPLAY : name;
    }

    public boolean supportsInTerm(Floorplan fp, IOStandard ioStd, Directions direction) {
        // Input termination needs a direction of IN or INOUT, or no direction at all, plus package
        // support. OUT alone is rejected. When those hold, a null standard counts as supported,
        // and otherwise the native check for that standard decides.
        if ((direction == null
                || direction == Directions.IN
                || direction == Directions.INOUT)
            && fp.getDevicePackage().supportsInTerm()) {
            return ioStd == null || signali.SigTree_supportsInTerm(fp.getCPtr(), ioStd.getCPtr());
        }
        return false;
    }

    public boolean hasInTerm(Floorplan fp, Signal port) {
            return signali.SigTree_canHaveInTermType(this.getCPtr(), fp.getCPtr(), port.getCPtr());
    }

    public boolean supportsOutTerm(Floorplan fp, IOStandard ioStd, Directions direction) {
        // Output counterpart: OUT, INOUT or no direction, plus package support. IN alone is
        // rejected, and a null standard counts as supported.
        if ((direction == null
                || direction == Directions.OUT
                || direction == Directions.INOUT)
            && fp.getDevicePackage().supportsOutTerm()) {
            return ioStd == null || signali.SigTree_supportsOutTerm(fp.getCPtr(), ioStd.getCPtr());
        }
        return false;
    }

    public boolean hasOutTerm(Floorplan fp, Signal port) {
            return signali.SigTree_canHaveOutTermType(this.getCPtr(), fp.getCPtr(), port.getCPtr());
    }

    public boolean isFixed( Floorplan fp, Signal port )
    {
    	// The fixed state is read from the floorplan's constraints handler for the port's
    	// terminal.
    	return fp.getConstraintsHandler().isFixed(port.getTerminal());
    }

    public Collection<Signal> getFixedSignals( Floorplan fp, Object o )
	{
    	// Infers the ports of the object through the floorplan and keeps those whose terminal is
    	// fixed; the set removes duplicates.
    	final Set<Signal> fixedSignals = new HashSet<Signal>();
		for( Signal signal : this.getSignals(fp, o) )
		{
	        if( fp.getConstraintsHandler().isFixed(signal.getTerminal()) )
			{
				fixedSignals.add(signal);
			}
		}
		return fixedSignals;
	}

	/**
	 * Walks the interface depth-first, handling child interfaces before the parent's own buses and
	 * ports, and appends to the caller's lists without clearing them. A signal fails when its slew
	 * is neither default nor valid. A bus that fails as a whole is added to buses and its bits are
	 * not checked; otherwise its failing bits go into ports.
	 */
	public void getInvalidSlewTypeSignals(Floorplan fp,
            SignalInterface parent,
            ArrayList<SignalBus> buses,
            ArrayList<Signal> ports)
    {
        // recurse into child interfaces, then check buses and ports.
        SignalInterfaceIter iter = parent.createInterfaceIter();
        while (iter.hasNext())
        {
            getInvalidSlewTypeSignals(fp, iter.next(),  buses, ports);
        }
        SignalBusIter busIter = parent.createBusIter();
        while (busIter.hasNext())
        {
            SignalBus bus = busIter.next();
            if (!isDefaultSlewType(fp, bus) && !isValidSlewType(fp, bus))
            {
                buses.add(bus);
            }
            else
            {
                // check the bus's bits individually.
                for (Signal sig : bus.getBits())
                {
                    if (!isDefaultSlewType(fp, sig) && !isValidSlewType(fp, sig))
                    {
                        ports.add(sig);
                    }
                }
            }
        }
        SignalIter portIter = parent.createSignalIter();
        while (portIter.hasNext())
        {
            Signal port = portIter.next();
            if (!isDefaultSlewType(fp, port) && !isValidSlewType(fp, port))
            {
                ports.add(port);
            }
        }
    }

	public Collection<Signal> getInvalidIOStandardSignals( Floorplan floorplan, Collection<Signal> signals )
    {
        // Returns null, not an empty collection, when every signal is valid. The other collectors
        // below follow the same rule, and mapSignalsByInvalidAttribute checks for it.
        Collection<Signal> invalidSignals = new ArrayList<Signal>();
        for (Signal signal : signals)
        {
            if (!this.isIOStandardValid(floorplan, signal ))
            {
                invalidSignals.add(signal);
            }
        }
        return invalidSignals.isEmpty() ? null : invalidSignals;
    }

	public boolean isIOStandardValid( Floorplan floorplan, Signal signal )
    {
        // A signal with no IO standard is valid; otherwise the floorplan checks the standard
        // against that single signal.
        IOStandard ioStandard = getIOStandard(floorplan, signal);
        return ioStandard == null || floorplan.isCompatibleIOStandard(Collections.singleton(signal), ioStandard);
    }

    public boolean isIOStandardValid(Floorplan fp, SignalBus bus)
    {
        // Stops at the first invalid bit; an empty bus is valid.
        boolean retval = true;
        SignalBusBitIter itr = bus.createBitIter();
        while( retval && itr.hasNext() )
        {
            retval = this.isIOStandardValid(fp, itr.next());
        }
        return retval;
    }

	public Collection<Signal> getInvalidDriveStrengthSignals( Floorplan floorplan, Collection<Signal> signals )
	{
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		for( Signal signal : signals )
		{
			if( ! this.isValidDriveStrength(floorplan, signal) )
			{
				invalidSignals.add(signal);
			}
		}
		return invalidSignals.isEmpty() ? null : invalidSignals;
	}

	public Collection<Signal> getInvalidVohSignals( Floorplan floorplan, Collection<Signal> signals )
	{
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		for( Signal signal : signals )
		{
			if( ! this.isValidVoh(floorplan, signal) )
			{
				invalidSignals.add(signal);
			}
		}
		return invalidSignals.isEmpty() ? null : invalidSignals;
	}

	public Collection<Signal> getInvalidSlewTypeSignals( Floorplan floorplan, Collection<Signal> signals )
	{
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		for( Signal signal : signals )
		{
			if( ! this.isValidSlewType(floorplan, signal) )
			{
				invalidSignals.add(signal);
			}
		}
		return invalidSignals.isEmpty() ? null : invalidSignals;
	}

	/**
	 * Same depth-first walk and bus-before-bits rule as the slew version, using the drive-strength
	 * default and validity checks.
	 */
	public void getInvalidDriveStrengthSignals(Floorplan fp,
            SignalInterface parent,
            ArrayList<SignalBus> buses,
            ArrayList<Signal> ports)
    {
        // recurse into child interfaces, then check buses and ports.
        SignalInterfaceIter iter = parent.createInterfaceIter();
        while (iter.hasNext())
        {
            getInvalidDriveStrengthSignals(fp, iter.next(),  buses, ports);
        }
        SignalBusIter busIter = parent.createBusIter();
        while (busIter.hasNext())
        {
            SignalBus bus = busIter.next();
            if (!isDefaultDriveStrength(fp, bus) && !isValidDriveStrength(fp, bus))
            {
                buses.add(bus);
            }
            else
            {
                // check the bus's bits individually.
                for (Signal sig : bus.getBits())
                {
                    if (!isDefaultDriveStrength(fp, sig) && !isValidDriveStrength(fp, sig))
                    {
                        ports.add(sig);
                    }
                }
            }
        }
        SignalIter portIter = parent.createSignalIter();
        while (portIter.hasNext())
        {
            Signal port = portIter.next();
            if (!isDefaultDriveStrength(fp, port) && !isValidDriveStrength(fp, port))
            {
                ports.add(port);
            }
        }
    }

	/**
	 * Returns the reference voltage shared by the signals' IO standards, or MULTIPLE_DISPLAY when
	 * they differ; a signal without a standard or a Vref contributes null. A leading null is
	 * replaced by the next value, but a null after a value counts as different: [null, v] gives v
	 * while [v, null] gives MULTIPLE_DISPLAY. An empty input gives null.
	 */
	public Object getVref(Floorplan floorplan, Collection<Signal> signals)
    {
        Float groupVref = null;
        for (Signal signal : signals)
        {
            IOStandard ioStandard = this.getIOStandard(floorplan, signal);
            Float vref = ioStandard != null && ioStandard.hasVref() ? ioStandard.getVref() : null;
            if (groupVref == null)
            {
                groupVref = vref;
            }
            else if (!groupVref.equals(vref))
            {
                return MULTIPLE_DISPLAY;
            }
        }
        return groupVref;
    }

	/**
	 * Regroups the signals of all attribute entries. Bus bits are replaced by their bus and other
	 * signals are kept as ports, with sets removing duplicates across attributes. The PORT and
	 * PORT_BUS keys are present only when their set is non-empty, so an empty input gives an empty
	 * map.
	 */
	public Map<SelectableType, Collection<Selectable>> divideSignalsIntoPortsAndBuses(Map<AttributeType, Collection<Signal>> invalids)
    {
        Set<Selectable> ports = new HashSet<Selectable>();
        Set<Selectable> buses = new HashSet<Selectable>();
        for( Collection<Signal> signals : invalids.values() )
        {
            for( Signal signal : signals )
            {
                SignalBus bus = this.getBus(signal);
                if( bus != null )
                {
                    buses.add(bus);
                }
                else
                {
                    ports.add(signal);
                }
            }
        }

        Map<SelectableType, Collection<Selectable>> map = new HashMap<SelectableType, Collection<Selectable>>();

        if( !ports.isEmpty() )
        {
            map.put(RDISelectableType.PORT, ports);
        }
        if( !buses.isEmpty() )
        {
            map.put(RDISelectableType.PORT_BUS, buses);
        }
        return map;
    }

	/**
	 * Runs four checks in turn (IO standard, drive, VOH, slew) and files each non-null result
	 * under its attribute, so a signal failing several checks appears under each. An attribute
	 * with no invalid signals gets no key.
	 */
	public Map<AttributeType, Collection<Signal>> mapSignalsByInvalidAttribute(Floorplan floorplan,
            Collection<Signal> signals)
    {
        Map<AttributeType, Collection<Signal>> invalids = new HashMap<AttributeType, Collection<Signal>>();
        Collection<Signal> invalidSignals = getInvalidIOStandardSignals(floorplan,
                signals);
        if (invalidSignals != null && !invalidSignals.isEmpty())
        {
            Collection<Signal> invalidIOStds = invalids.get(AttributeType.IOSTANDARD);
            if( invalidIOStds == null )
            {
                invalids.put(AttributeType.IOSTANDARD, invalidIOStds = new HashSet<Signal>());
            }
            invalidIOStds.addAll(invalidSignals);
        }
        invalidSignals = getInvalidDriveStrengthSignals(floorplan, signals);
        if (invalidSignals != null && !invalidSignals.isEmpty())
        {
            Collection<Signal> invalidDrives = invalids.get(AttributeType.DRIVE);
            if( invalidDrives == null )
            {
                invalids.put(AttributeType.DRIVE, invalidDrives = new HashSet<Signal>());
            }
            invalidDrives.addAll(invalidSignals);
        }
        invalidSignals = this.getInvalidVohSignals(floorplan, signals);
        if (invalidSignals != null && !invalidSignals.isEmpty())
        {
            Collection<Signal> invalidvohs = invalids.get(AttributeType.VOH);
            if( invalidvohs == null )
            {
                invalids.put(AttributeType.VOH, invalidvohs = new HashSet<Signal>());
            }
            invalidvohs.addAll(invalidSignals);
        }

        invalidSignals = getInvalidSlewTypeSignals(floorplan, signals);
        if (invalidSignals != null && !invalidSignals.isEmpty())
        {
            Collection<Signal> invalidSlew = invalids.get(AttributeType.SLEW);
            if( invalidSlew == null )
            {
                invalids.put(AttributeType.SLEW, invalidSlew = new HashSet<Signal>());
            }
            invalidSlew.addAll(invalidSignals);
        }
        return invalids;
    }

	public Collection<Signal> flattenSignals(Collection<? extends Selectable> objects)
    {
        // Flattens a selection into distinct signals. Interfaces contribute all their flat
        // signals, buses their bits, and signals themselves; other selectables are ignored.
        Set<Signal> signals = new HashSet<Signal>();
        for( Selectable s : objects )
        {
            if( s instanceof SignalInterface )
            {
                SignalInterface group = (SignalInterface) s;
                signals.addAll(group.getFlatSignals());
            }
            else if( s instanceof SignalBus )
            {
                SignalBus bus = (SignalBus) s;
                signals.addAll(bus.getBits());
            }
            else if( s instanceof Signal )
            {
                Signal signal = (Signal) s;
                signals.add(signal);
            }
        }
        return signals;
    }

	public List<Signal> getSignals(Floorplan fp, Object o)
	{
		// Port inference for any object is delegated to the floorplan; getFixedSignals builds on
		// this.
		return fp.inferPorts(o);
	}

}
