/*
 * Answers which off-chip terminations a signal may use and which one is its default, through a
 * single pkg manager obtained from getGlobal. The Floorplan overloads gather the signal's
 * direction and IO properties from the signal tree and pass them to the overloads taking explicit
 * values. Those build a temporary pkg drive spec from the IO standard and the drive, query pkg,
 * and then free the spec. Finally the signal direction decides whether the pkg answer is used:
 * only OUT and INOUT signals get it, and every other direction gets the manager's none
 * termination.
 */
package ui.data.device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.common.ThinWrapper;
import ui.data.device.arch.Arch;
import ui.data.device.collection.OffChipTermVector;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

public class OffChipTermMgr extends ThinWrapper {
	/**
	 * Passes the arch's pointer to pkg, which decides whether the arch has off-chip termination
	 * support.
	 */
	public static boolean supportsArch(Arch arch) {
		return pkg.OffChipTermMgr_supportsArch(arch.getCPtr());
	}
	/**
	 * Each call makes a new wrapper around the pointer that pkg returns for the global manager.
	 */
	public static OffChipTermMgr getGlobal() {
		return new OffChipTermMgr(pkg.OffChipTermMgr_getGlobal());
	}
	
	/**
	 * Reads the manager's none-termination pointer from pkg and wraps it anew on every call.
	 */
	public OffChipTerm getNoneOffChipTerm() {
		long cPtr = pkg.get_OffChipTermMgr_noneOCTerm(getCPtr());
		return new OffChipTerm(cPtr);
	}
	
	/**
	 * Gets off chip termination options that are supported for the current arch and 
	 * the IO properties associated with the provided signal
	 */
	public Collection<OffChipTerm> getSupportedOffChipTerms(Floorplan floorplan, Signal signal) {
		// Reads the arch from the floorplan's device info and every IO property from the netlist's
		// signal tree before delegating, so both overloads answer alike for the same inputs.
		Arch                   arch             = floorplan.getDeviceInfo().getArch();
		SignalTree             signalTree       = floorplan.getNetlist().getSignalTree();
        AHTerminal.Directions  signalDirection  = signal.getDirection();
        IOStandard             ioStandard       = signalTree.getIOStandard(floorplan, signal);
        Integer                driveStrength    = signalTree.getDriveStrength(floorplan, signal);
        SlewType               slewType         = signalTree.getSlewType(floorplan, signal);
        OutTermType            outTermType      = signalTree.getOutTermType(floorplan, signal); 
		
		return getSupportedOffChipTerms(arch, signalDirection, ioStandard, driveStrength, slewType, outTermType);
	}
	
	/**
	 * Gets off chip termination options that are supported for the current arch and 
	 * the given IO properties
	 */
	public Collection<OffChipTerm> getSupportedOffChipTerms(Arch arch, AHTerminal.Directions signalDirection, IOStandard ioStd, Integer drive, SlewType slew, OutTermType outTerm) {

		// pkg fills this vector during the query below; it starts empty.
		OffChipTermVector resultVector = new OffChipTermVector();
		// A missing IO standard is passed to pkg as a zero pointer rather than skipped.
		long ioStdCPtr = 0;
		if (ioStd != null)
			ioStdCPtr = ioStd.getCPtr();
		// A null drive becomes an empty optional through Drive.asOptional, so the spec can be
		// built with or without a drive value.
		long driveSpecCPtr = pkg.new_DriveSpec(ioStdCPtr, ui.data.device.Drive.asOptional(drive).getCPtr());

		// The drive spec must still exist here; it is freed right after this call.
		pkg.OffChipTermMgr_getOCTerms(m_cPtr, arch.getCPtr(), driveSpecCPtr, resultVector.getCPtr());

		pkg.delete_DriveSpec(driveSpecCPtr);

		List<OffChipTerm> result = new ArrayList<OffChipTerm>();
		// The pkg query runs for every direction, but its results are kept only for OUT and INOUT
		// signals.
		if (signalDirection == AHTerminal.Directions.OUT || signalDirection == AHTerminal.Directions.INOUT) {
			for (OffChipTerm ocTerm : resultVector)
				result.add(ocTerm);
		}
		else {
			// Inputs and any other direction, including null, get a one-element list that holds
			// only the none termination.
			result.add(getNoneOffChipTerm());
		}

		// The unmodifiable view stops callers from changing the list this method built.
		return Collections.unmodifiableList(result);
	}
  
	/** Gets the default off chip termination value for a given signal (i.e., arch value) */
	public OffChipTerm getDefaultOffChipTerm(Floorplan floorplan, Signal signal) {
		// Collects the same properties as the supported-terms lookup, so the default is chosen
		// from identical inputs.
		Arch                   arch             = floorplan.getDeviceInfo().getArch();
		SignalTree             signalTree       = floorplan.getNetlist().getSignalTree();
		AHTerminal.Directions  signalDirection  = signal.getDirection();
		IOStandard             ioStandard       = signalTree.getIOStandard(floorplan, signal);
		Integer                driveStrength    = signalTree.getDriveStrength(floorplan, signal);
		SlewType               slewType         = signalTree.getSlewType(floorplan, signal);
		OutTermType            outTermType      = signalTree.getOutTermType(floorplan, signal); 

		return getDefaultOffChipTerm(arch, signalDirection, ioStandard, driveStrength, slewType, outTermType);
	}
  
	/**
	 * Gets the default off chip termination value for a given set of IO properties (i.e., arch value)
	 * NOTE: ODT is not supported for signals that are inputs only.
	 */
	public OffChipTerm getDefaultOffChipTerm(Arch arch, AHTerminal.Directions signalDirection, IOStandard ioStd, Integer drive, SlewType slew, OutTermType outTerm) {
		// With no IO standard, a zero pointer stands in for it in the drive spec.
		long ioStdCPtr = 0;
		if (ioStd != null)
			ioStdCPtr = ioStd.getCPtr();
		// As in getSupportedOffChipTerms, a null drive becomes an empty optional rather than being
		// rejected.
		long driveSpecCPtr = pkg.new_DriveSpec(ioStdCPtr, ui.data.device.Drive.asOptional(drive).getCPtr());

		// The default is read while the drive spec is still alive; the spec is deleted on the next
		// step.
		long cPtr = pkg.OffChipTermMgr_getDefaultOCTerm(m_cPtr, arch.getCPtr(), driveSpecCPtr);

		pkg.delete_DriveSpec(driveSpecCPtr);
		
		// For OUT and INOUT the pkg default is wrapped; any other direction discards it and
		// returns the none termination.
		if (signalDirection == AHTerminal.Directions.OUT || signalDirection == AHTerminal.Directions.INOUT)
			return new OffChipTerm(cPtr);
		else
			return getNoneOffChipTerm();
	}
    
	/**
	 * Private because instances are made only through getGlobal.
	 */
	private OffChipTermMgr(long cPtr) {
		super(cPtr);
	}
}
