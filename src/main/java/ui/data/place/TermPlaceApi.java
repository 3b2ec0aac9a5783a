/*
 * Checks whether netlist terminals can be placed on device package pins and answers
 * part-compatibility questions, all through a native terminal-placement object built from the
 * floorplan kept in m_floorplan. The placement checks first reject read-only pins and ports and
 * MIG ports, writing a fixed message into the caller's reason, and only then call the native
 * check. At most the first native message reaches the reason. getLegalPins builds on canPlace by
 * testing every package pin, and the compatibility helpers build on getCompatibleParts.
 */
package ui.data.place;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.XBB;
import ui.data.common.ParamMgr;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.arch.Arch;
import ui.data.device.collection.DeviceIter;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.utils.HSystem;

public class TermPlaceApi extends Wrapper
{
    /**
     * Shared reason text for MIG ports in both placement checks.
     */
    private static final String MIG_MESSAGE = "Use the Package Pins or I/O Ports windows to assign or modify MIG IP I/O constraints.";
    
    /**
     * Kept so the checks can reach the netlist's signal tree and the device package.
     */
    private Floorplan m_floorplan;
    
    public TermPlaceApi(Floorplan fp)
    { 
        super(termplacei.new_TermPlace(fp.getCPtr()), true);
        m_floorplan = fp;
    }
    
    @Override
    public void deleteCObject()
    {
        termplacei.delete_TermPlace(m_cPtr);
    }
    
    public void debug()
    {
        // The native debug output runs only when performance debugging is switched on.
        if (HSystem.isDebugPerformance())
        {
            termplacei.TermPlace_debug(getCPtr());
        }
    }
    
    public boolean canPlace(TerminalVector termsToPlace, PackagePin rootPkgPin, TermPlaceParams params, 
                            InstanceVector instsPlaced, PlaceLocVector suggestedInstLocs, 
                            TerminalVector termsPlaced, PlaceLocVector suggestedTermLocs, StringBuilder reason)
    {
        // PSSIO port placement is illegal
        if (rootPkgPin.isReadOnly())
        {
            // The root pin is checked before any port, so a read-only root pin rejects the call
            // whatever terminals are given.
            reason.append("ports can only be placed on PSSIO package pins by in the constraints file created by the Processor Subsystem Wizard.");
            return false;
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            for (Signal port : signalTree.getSignals(m_floorplan, termsToPlace))
            {
                // Ports are checked in order, and the first read-only or blocked MIG port ends the
                // call with one reason message and no native check.
                if (PackagePin.isReadOnly(m_floorplan, port))
                {
                    reason.append("PSSIO ports can only be modified in the constraints file.");
                    return false;
                }
                else if (signalTree.isMigPort(port) && !ParamMgr.sharedInstance().getValueAsBool("memory.enable_drag_drop"))
                {
                    // MIG ports pass this filter only when the memory.enable_drag_drop parameter
                    // is true; canPlaceArea blocks them regardless.
                    reason.append(MIG_MESSAGE);
                    return false;
                }
            }
        }
        
        StringVector msgs = new StringVector();
        long startTime = System.nanoTime();
        boolean ok;
        // The try and finally make sure the elapsed time is logged and the wrappers are touched
        // even if the native call throws.
        try
        {
            HSystem.yak("can place before ***********************************************");
            
            HSystem.yak("          terms: " + termsToPlace);
            HSystem.yak("          sites: " + rootPkgPin);
        
            ok = termplacei.TermPlace_canPlace(m_cPtr, termsToPlace.getCPtr(), rootPkgPin.getCPtr(), params.getCPtr(), 
                                                       instsPlaced.getCPtr(), suggestedInstLocs.getCPtr(), 
                                                       termsPlaced.getCPtr(), suggestedTermLocs.getCPtr(), msgs.getCPtr());
        
            HSystem.yak("can place after ***********************************************");
            HSystem.yak("          terms placed: " + termsPlaced);
            HSystem.yak("          suggested term locs: " + suggestedTermLocs);
            HSystem.yak("          sites: " + rootPkgPin);
            HSystem.yak("          canPlace: " + ok);
            HSystem.yak("          msg count: " + msgs.size());
            if (msgs.size() > 0)
            {
                StringIter i = msgs.createIter();
                while(i.hasNext())
                {
                    HSystem.yak("          msg: " + i.next());
                }
            }
        }
        finally
        {
            long endTime = System.nanoTime();
            // Nanoseconds are divided by 1,000,000 with integer division, so 2,700,000 ns logs as
            // 2.
            HSystem.yak("canPlace elapsed time:" + ((endTime-startTime)/1000000));
            
            // Touch the wrappers so that the objects stay around a little longer.
            termsToPlace.getCPtr();
            rootPkgPin.getCPtr(); 
            params.getCPtr(); 
            instsPlaced.getCPtr();
            suggestedInstLocs.getCPtr();
            termsPlaced.getCPtr();
            suggestedTermLocs.getCPtr();
            msgs.getCPtr();
        }
        
        // Reached only when the native call returned, and just the first message is appended.
        if (msgs.size() > 0)
        {
            reason.append(msgs.createIter().next());
        }
        
        return ok;
    }
    
    /**
     * Verifies whether a set of terminals can be placed in a certain region on the package.
     * Parameters and return values are the same as those for canPlace().
     */
    public boolean canPlaceArea(TerminalVector termsToPlace, PackagePinVector packagePins, 
                                InstanceVector instsPlaced, PlaceLocVector suggestedInstLocs, 
                                TerminalVector termsPlaced, PlaceLocVector suggestedTermLocs, TermPlaceParams params, boolean isSequentialMode, StringBuilder reason)
    {
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        for (Signal port : signalTree.getSignals(m_floorplan, termsToPlace))
        {
            if (PackagePin.isReadOnly(m_floorplan, port))
            {
                reason.append("PSSIO ports can only be modified in the constraints file.");
                return false;
            }
            else if (signalTree.isMigPort(port))
            {
                reason.append(MIG_MESSAGE);
                return false;
            }
        }
        
        StringVector msgs = new StringVector();
        long startTime = System.nanoTime();
        // Unlike canPlace, no root pin is checked here; the pins come as a set together with a
        // sequential-mode flag.
        boolean ok = termplacei.TermPlace_canPlaceInSet(m_cPtr, termsToPlace.getCPtr(), packagePins.getCPtr(), 
                                                        instsPlaced.getCPtr(), suggestedInstLocs.getCPtr(), 
                                                        termsPlaced.getCPtr(), suggestedTermLocs.getCPtr(), params.getCPtr(), isSequentialMode, msgs.getCPtr());
        // The timer covers only the native call, and the logging below runs afterwards.
        long endTime = System.nanoTime();
        HSystem.yak("can place area ***********************************************");
        HSystem.yak("          terms: " + termsToPlace);
        HSystem.yak("          sites: " + packagePins);
        HSystem.yak("          canPlace: " + ok);
        HSystem.yak("canPlaceArea elapsed time:" + ((endTime-startTime)/1000000));
       
        if (msgs.size() > 0)
        {
            reason.append(msgs.createIter().next());
        }
        
        return ok;
    }
    
    public Collection<PackagePin> getLegalPins(Collection<Signal> signalsToPlace)
    {
        // A HashSet keeps each pin once.
        Collection<PackagePin> legalPins = new HashSet<PackagePin>();
        DevicePackage pkg = m_floorplan.getDevicePackage();
        int rowCount = pkg.getYPinsCount();
        // Scans the package grid by row (Y), then by column (X), while getPackagePin takes the
        // column first. Grid positions without a pin return null and are skipped.
        for (int row = 0; row < rowCount; row++)
        {
            int colCount = pkg.getXPinsCount();
            for (int col = 0; col < colCount; col++)
            {
                PackagePin pin = pkg.getPackagePin(col, row);
                if (pin != null)
                {
                    boolean canPlace = false;
                    Iterator<Signal> iter = signalsToPlace.iterator();
                    // Stops at the first signal that fits. With signals A and B, if A is rejected
                    // and B fits, the pin is added after two canPlace calls. The worst case is
                    // rows × columns × signals checks.
                    while (iter.hasNext() && !canPlace)
                    {
                        Signal port = iter.next();
                        // Each check uses fresh parameters, which re-read the user preference on
                        // construction. It also uses throwaway output vectors and a throwaway
                        // reason, so their contents are discarded.
                        canPlace = canPlace(new TerminalVector(port.getTerminal()), pin, new TermPlaceParams(), 
                                            new InstanceVector(), new PlaceLocVector(), 
                                            new TerminalVector(), new PlaceLocVector(), new StringBuilder());
                        if (canPlace)
                        {
                            legalPins.add(pin);
                        }
                    }
                }
            }
        }
        return legalPins;
    }
    
    public DeviceVector getCompatibleParts(DeviceInfo device)
    {
        DeviceVector vec = new DeviceVector();
        termplacei.TermPlace_getCompatibleParts(device.getCPtr(), vec.getCPtr());
        // The result passes through XBB.filterXBB, so the helpers below see only what that filter
        // keeps.
        return XBB.filterXBB(vec);
    }
    
    public PackagePinVector getPinsToProhibit(DeviceInfo thisPart, DeviceInfo otherPart, StringVector msg)
    {
        PackagePinVector vec = new PackagePinVector();
        // msg's native pointer is passed along with the output vector, and only the pin vector is
        // returned.
        termplacei.TermPlace_getProhibSites(thisPart.getCPtr(), otherPart.getCPtr(), vec.getCPtr(), msg.getCPtr());
        return vec;
    }
    
    public boolean isSameDevicePart(DeviceInfo thisPart, DeviceInfo otherPart)
    {
        // Matches by speed-agnostic name against every compatible part of thisPart. thisPart
        // itself counts only if getCompatibleParts returns it.
        String otherSpeedAgnosticName = otherPart.getSpeedAgnosticName();
        for (DeviceIter it = getCompatibleParts(thisPart).createIter(); it.hasNext(); )
        {
            DeviceInfo part = it.next();
            if (part.getSpeedAgnosticName().equals(otherSpeedAgnosticName))
            {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasCompatibleDevices(DeviceInfo device)
    {
        // True when the filtered compatible list has at least one entry.
        return getCompatibleParts(device).createIter().hasNext();
    }
    
    public boolean supportsPartCompatibility(Arch arch)
    {
        return termplacei.TermPlace_supportPartCompatibility(arch.getCPtr());
    }
}
