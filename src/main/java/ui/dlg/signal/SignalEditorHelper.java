/*
 * Holds a list of selected signals and the project tab they belong to, and routes edits and
 * queries for those signals to PortSwigCommands and the floorplan's SignalTree. setContext must
 * run before any other method, because every setter and query reads the two fields it stores. Each
 * setter calls checkStaleDesign first and, through the short-circuit &&, runs its command only
 * when that returns true. The attribute setters also return true without running a command when
 * the new value equals the current one. The nested converter class and its three instances let
 * JIDE's ObjectConverterManager turn names into IOStandard, PackagePin and bus or signal objects
 * for the current tab.
 */
package ui.dlg.signal;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

import java.util.Collection;
import java.util.List;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.InTermType;
import ui.data.device.io.IOStandard;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.project.Design;
import ui.project.Project;
import ui.views.ProjectTab;

public class SignalEditorHelper
{
	/**
	 * Signals that every setter and query acts on together; setNegDiffPair reads its first
	 * element, so that method expects the list to be non-empty.
	 */
	private List<Signal>	m_editableSignals;
	
	/**
	 * Source of the project, design and floorplan; getFloorplan reads it on every call rather than
	 * caching a floorplan.
	 */
	private ProjectTab		m_projectTab;
	
	public void setContext(List<Signal> editableSignals, ProjectTab projectTab)
	{
		m_editableSignals = editableSignals;
		
		m_projectTab = projectTab;
		
		// Register the object converters used to display attribute values in a user-friendly way,
		// and point them at the current project tab.
		
		ObjectConverter ioStandardConverter = ObjectConverterManager.getConverter(IOStandard.class);
		// The converter registry is shared by all callers. A converter is created and registered
		// only when the one found for IOStandard is not already of this type; otherwise the
		// existing one is reused and only its tab is replaced, so the last setContext call decides
		// which tab every conversion of that type resolves against.
		if (!(ioStandardConverter instanceof SignalAttributeObjectConverter))
		{
			ObjectConverterManager.registerConverter(IOStandard.class, ioStandardConverter = createIOStandardConverter());
		}
		((SignalAttributeObjectConverter)ioStandardConverter).setContext(m_projectTab);
		
		// Same reuse-or-register step for PackagePin, so that site names entered in a cell resolve
		// to package pins of the current device.
		ObjectConverter siteConverter = ObjectConverterManager.getConverter(PackagePin.class);
		if (!(siteConverter instanceof SignalAttributeObjectConverter))
		{
			ObjectConverterManager.registerConverter(PackagePin.class, siteConverter = createSiteConverter());
		}
		((SignalAttributeObjectConverter)siteConverter).setContext(m_projectTab);
		
		// Returns a tree object, either a SignalBus (when in tree node) or a Signal (when in tree leaf).
		ObjectConverter portAndBusConverter = ObjectConverterManager.getConverter(Selectable.class);
		if (!(portAndBusConverter instanceof SignalAttributeObjectConverter))
		{
			ObjectConverterManager.registerConverter(Selectable.class, portAndBusConverter = createPortAndBusConverter());
		}
		((SignalAttributeObjectConverter)portAndBusConverter).setContext(m_projectTab);
	}

	public boolean setSignalName(String name)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		// Like the other setters, renaming checks checkStaleDesign first.
		return m_projectTab.checkStaleDesign() && cmds.setSignalName(m_projectTab.getProject(), m_projectTab.getDesign(), name, m_editableSignals);
	}
	
	public boolean setDirection(String direction)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		// Direction, phase and placement pass project and design to their command and return its
		// boolean; a stale design returns false and no command runs.
		return m_projectTab.checkStaleDesign() && cmds.setDirection(m_projectTab.getProject(), m_projectTab.getDesign(), direction, m_editableSignals);
	}

	public boolean setIOStandard(Object ioStandard)
	{
		Object currentValue = getDefinedValue(Signal.AttributeType.IOSTANDARD);
		// Compares against the value defined on the selection, which getDefinedValue reports only
		// when all selected signals share it; e.g. two signals set to different standards give
		// null here, so any non-null choice is sent. The other attribute setters compare against
		// getDisplayObject instead.
		if (currentValue != null ? currentValue.equals(ioStandard) : (ioStandard == null))
		{
			// no change
			return true;
		}
		else
		{
			// The command takes a name string; a null choice is forwarded as null.
			String ioStdName = ioStandard != null ? ioStandard.toString() : null;
	
			// setPortProperty reports success as 0; any other code makes this method return false.
			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), "iostandard", ioStdName, m_editableSignals) == 0;
		}
	}

	public boolean setDriveStrength(Object driveStrength)
	{
		// Drive, slew, pull type and off-chip termination follow the same pattern but compare with
		// the displayed value, which may be inferred rather than defined, so choosing the value
		// already shown runs no command.
		Object currentValue = getDisplayObject(Signal.AttributeType.DRIVE);
		if (currentValue != null ? currentValue.equals(driveStrength) : (driveStrength == null))
		{
			// no change
			return true;
		}
		else
		{
			String driveName = driveStrength != null ? driveStrength.toString() : null;
	
			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), "drive", driveName, m_editableSignals) == 0;
		}
	}

	public boolean setSlewType(Object slewType)
	{
		Object currentValue = getDisplayObject(Signal.AttributeType.SLEW);
		if (currentValue != null ? currentValue.equals(slewType) : (slewType == null))
		{
			// no change
			return true;
		}
		else
		{
			String slewName = slewType != null ? slewType.toString() : null;

			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), "slew", slewName, m_editableSignals) == 0;
		}
	}

	public boolean setPullType(Object pullType)
	{
		Object currentValue = getDisplayObject(Signal.AttributeType.PULLTYPE);
		if (currentValue != null ? currentValue.equals(pullType) : (pullType == null))
		{
			// no change
			return true;
		}
		else
		{
			String pullName = pullType != null ? pullType.toString() : null;

			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), "pulltype", pullName, m_editableSignals) == 0;
		}
	}

	public boolean setOffChipTermination(Object offChipTerm)
	{
		Object currentValue = getDisplayObject(Signal.AttributeType.OFFCHIP_TERM);
		if (currentValue != null ? currentValue.equals(offChipTerm) : (offChipTerm == null))
		{
			// no change
			return true;
		}
		else
		{
			String offChipTermName = offChipTerm != null ? offChipTerm.toString() : null;

			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), "offchip_term", offChipTermName, m_editableSignals) == 0;
		}
	}

	public boolean setTermType(Class clz, Object value)
	{
		// Only InTermType.class selects the input termination; any other class maps to OUT_TERM
		// and the "out_term" property.
		Signal.AttributeType attrType = (clz == InTermType.class) ? Signal.AttributeType.IN_TERM : Signal.AttributeType.OUT_TERM;
		Object currentValue = getDisplayObject(attrType);
		if (currentValue != null ? currentValue.equals(value) : (value == null))
		{
			// no change
			return true;
		}
		else
		{
			String name = value != null ? value.toString() : null;
			String attrName = (clz == InTermType.class) ? "in_term" : "out_term";
			
			return m_projectTab.checkStaleDesign() && new PortSwigCommands().setPortProperty(getFloorplan(), attrName, name, m_editableSignals) == 0;
		}
	}
	
	public boolean setPhase(String phase)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		return m_projectTab.checkStaleDesign() && cmds.setPhase(m_projectTab.getProject(), m_projectTab.getDesign(), phase, m_editableSignals);
	}
	
	/**
	 * One overload takes a resolved PackagePin, as produced by the site converter below; the other
	 * passes a pin name to a separate command.
	 */
	public boolean setSignalPlacement(PackagePin packagePin)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		return m_projectTab.checkStaleDesign() && cmds.setSignalPlacement(m_projectTab.getProject(), m_projectTab.getDesign(), packagePin, m_editableSignals);
	}
	
	public boolean setSignalPlacement(String pinName)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		return m_projectTab.checkStaleDesign() && cmds.setSignalPlacementWithPinName(m_projectTab.getProject(), m_projectTab.getDesign(), pinName, m_editableSignals);
	}
	
	public boolean setFixed(boolean fixed)
	{
		if (!m_projectTab.checkStaleDesign())
			return false;
		
		// Unlike the other setters this calls a static command on the floorplan, and its outcome
		// is not checked, so true is returned whenever the stale check passes.
		PortSwigCommands.fixPorts(m_projectTab.getFloorplan(), m_editableSignals, fixed);
		
		return true;
	}
	
	/**
	 * Pairs the selection with portOrBus as its negative side, splitting any existing pairs on
	 * both sides first; passing null only splits. Any other Selectable type runs no command but
	 * still returns true.
	 */
	public boolean setNegDiffPair(Selectable portOrBus)
	{
		PortSwigCommands cmds = new PortSwigCommands();
		// These are read before the stale check, but no command runs until it passes.
		Project project = m_projectTab.getProject();
		Design design = m_projectTab.getDesign();
		Floorplan floorplan = m_projectTab.getFloorplan();

		if (!m_projectTab.checkStaleDesign())
			return false;

		if (portOrBus instanceof SignalBus)
		{
			// For a bus, the selection is resolved to the bus its signals share via getCommonBus.
			SignalBus bus = floorplan.getCommonBus(m_editableSignals);
			
			cmds.splitDiffPairsIfPossible(project, design, bus);
			
			cmds.splitDiffPairsIfPossible(project, design, (SignalBus)portOrBus);

			cmds.makeDiffPair(project, design, bus, (SignalBus)portOrBus);
		}
		else if (portOrBus instanceof Signal)
		{
			// Only the first selected signal is paired; other signals in the list are not touched
			// here.
			Signal port = m_editableSignals.get(0);
			
			cmds.splitDiffPairIfPossible(project, design, port);
			
			cmds.splitDiffPairIfPossible(project, design, (Signal)portOrBus);

			cmds.makeDiffPair(project, design, port, (Signal)portOrBus);
		}
		else if (portOrBus == null)
		{
			// With null, the shared bus's pairs are split when the selection has one, otherwise
			// only the first signal's pair.
			SignalBus bus = floorplan.getCommonBus(m_editableSignals);
			
			if (bus != null)
				cmds.splitDiffPairsIfPossible(project, design, bus);
			else
				cmds.splitDiffPairIfPossible(project, design, m_editableSignals.get(0));
		}
		
		// The stale check has already guarded the commands above.
		return true;
	}

	/**
	 * The queries below evaluate all selected signals together through the current floorplan.
	 */
	public List<IOStandard> getCompatibleIOStandards()
	{
		return getFloorplan().getCompatibleIOStandards(m_editableSignals);
	}
	
	public int getDefaultDriveStrength()
	{
		return getFloorplan().getDefaultDriveStrength(m_editableSignals);
	}

	public IOStandard getDefaultIOStandard()
	{
		SignalTree signalTree = getFloorplan().getNetlist().getSignalTree();

		Collection c = signalTree.getDefaultValues(getFloorplan(), m_editableSignals, Signal.AttributeType.IOSTANDARD);
		
		// Takes the first default value in the collection's iteration order, or null when there is
		// none.
		return (c != null && !c.isEmpty()) ? (IOStandard)c.iterator().next() : null;
	}
	
	public Object getDisplayObject(Signal.AttributeType attrType)
	{
		SignalTree signalTree = getFloorplan().getNetlist().getSignalTree();

		return signalTree.getDisplayValue(getFloorplan(), m_editableSignals, attrType);
	}
	
	public Object getDefinedValue(Signal.AttributeType attrType)
	{
		SignalTree signalTree = getFloorplan().getNetlist().getSignalTree();

		Collection c = signalTree.getDefinedValues(getFloorplan(), m_editableSignals, attrType);
		
		// Yields a value only when at least one is defined and isHomogeneous holds across the
		// selection; a mixed or undefined selection gives null.
		return (c != null && !c.isEmpty() && signalTree.isHomogeneous(getFloorplan(), m_editableSignals, attrType)) ? c.iterator().next() : null;
	}
	
	public boolean supportsInTerm()
	{
		SignalTree signalTree = getFloorplan().getNetlist().getSignalTree();

		// supportsOutTerm differs from this only in asking about OUT_TERM.
		return signalTree.isSupported(getFloorplan(), m_editableSignals, Signal.AttributeType.IN_TERM);
	}
	
	public boolean supportsOutTerm()
	{
		SignalTree signalTree = getFloorplan().getNetlist().getSignalTree();

		return signalTree.isSupported(getFloorplan(), m_editableSignals, Signal.AttributeType.OUT_TERM);
	}
	
	public boolean hasValidDriveStrengths()
	{
		Floorplan floorplan = getFloorplan();
		SignalTree signalTree = floorplan.getNetlist().getSignalTree();

		// A null result from the search means no selected signal has an invalid drive strength.
		return signalTree.getInvalidDriveStrengthSignals(floorplan, m_editableSignals) == null;
	}
	
	/**
	 * Returns true if all of the selected signals have valid in-term settings for their package/device.
	 */
	public boolean hasValidInTerms()
	{
		return getFloorplan().findSignalsWithInvalidInTerms(m_editableSignals) == null;
	}
	
	/**
	 * Returns true if all of the selected signals have valid out-term settings for their package/device.
	 */
	public boolean hasValidOutTerms()
	{
		return getFloorplan().findSignalsWithInvalidOutTerms(m_editableSignals) == null;
	}
	
	public List<PackagePin> getValidSignalPlacementSites()
	{
		return getFloorplan().getValidSignalPlacementSites(m_editableSignals);
	}
	
	public List<? extends Selectable> getNegDiffPairCandidates()
	{
		return getFloorplan().getNegDiffPairCandidates(m_editableSignals);
	}
	
	public void displayStatus(String statusMessage)
	{
		m_projectTab.getMainWindow().displayStatus(statusMessage);
	}
	
	private Floorplan getFloorplan()
	{
		return m_projectTab.getFloorplan();
	}
	
	private SignalAttributeObjectConverter createIOStandardConverter()
	{
		return new SignalAttributeObjectConverter(IOStandard.class)
		{
			@Override
			public Object fromString(String string, ConverterContext context)
			{
				// m_projectTab here is the converter's own inherited field set by its setContext,
				// not the helper's, so lookups follow whichever tab was bound last.
				Floorplan floorplan = m_projectTab.getFloorplan();
				DevicePackage devicePackage = floorplan.getDevicePackage();

				return devicePackage.getIOStandard(string);
			}

			@Override
            public String toString(Object object, ConverterContext context)
            {
				// A cell may hold the standard as a plain name; resolving it first lets the base
				// toString accept it, since the base returns null for anything not an IOStandard.
				// A name the package does not resolve to an IOStandard therefore converts to null.
				if (object instanceof String)
					object = fromString(object.toString(), context);
				
				return super.toString(object, context);
            }
		}; 
	}

	private SignalAttributeObjectConverter createSiteConverter()
	{
		return new SignalAttributeObjectConverter(PackagePin.class)
		{
			@Override
			public Object fromString(String string, ConverterContext context)
			{
				DeviceModel deviceModel = m_projectTab.getDeviceModel();
				DevicePackage devicePackage = deviceModel.getDevicePackage();
				
				// The device model finds the site and the package supplies the pin last added for
				// it; an unknown site name gives null.
				Site site = deviceModel.findSite(string);
				
				return site != null ? devicePackage.getLastPackagePinAdded(site) : null;
			}
		}; 
	}
	
	private SignalAttributeObjectConverter createPortAndBusConverter()
	{
		return new SignalAttributeObjectConverter(Selectable.class)
		{
			@Override
			public Object fromString(String string, ConverterContext context)
			{
				SignalTree signalTree = m_projectTab.getDesign().getSignalTree();

				// Bus names are tried before signal names, so when a bus and a signal share a name
				// the bus is returned; a null string yields null.
				SignalBus bus = string != null ? signalTree.getBus(string) : null;
				
				return bus != null ? bus : (string != null ? signalTree.getSignal(string) : null);
			}
		}; 
	}
	
	/**
	 * Shared base for the three converters: it carries the class it converts and the tab that the
	 * fromString implementations read.
	 */
	private static abstract class SignalAttributeObjectConverter implements ObjectConverter
	{
		private Class			m_clazz;
		
		protected ProjectTab	m_projectTab;
		
		public SignalAttributeObjectConverter(Class clazz)
		{
			m_clazz = clazz;
		}
		
		public void setContext(ProjectTab projectTab)
		{
			m_projectTab = projectTab;
		}
		
		public String toString(Object object, ConverterContext context)
		{
			// Uses the object's own toString only when it is an instance of the converter's class;
			// anything else, including null, converts to null.
			return m_clazz.isInstance(object) ? object.toString() : null;
		}
	
		public boolean supportToString(Object object, ConverterContext context)
		{
			// Neither support check rejects any value; a failed conversion shows up only as a null
			// result.
			return true;
		}
	
		public boolean supportFromString(String string, ConverterContext context)
		{
			return true;
		}
	}
}
