package ui.data.signal;

import java.util.List;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.common.collection.StringVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.SiteVector;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.InstanceVectorVector;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Hard IP queries and placement on the pins and sites API.
 **/
public class HardIp {

    /**
     * @param floorplan
     * @param terminal
     * @return all sites for the given instance
     */
    public static List<Site> getAllSites(Floorplan floorplan, Instance terminal) {
        // Native code fills the empty vector created here, and the sites are then copied out as a
        // Java list.
        SiteVector sites = new SiteVector();
        sigxio.HAXCHardIp_getAllSites(floorplan.getCPtr(), terminal.getCPtr(),
            sites.getCPtr());
        return sites.getSites();
    }

    /**
     * @return the list of all IP_TYPE names for Hard IP
     */
    public static List<String> getIpNames() {
        // The native call returns a new string vector, which is wrapped here and converted to a
        // Java list.
        StringVector strVec = new StringVector(sigxio.HAXCHardIp_getIpNames());
        return strVec.toList();
    }

    /**
     * @return the list of ip_names (IP_TYPE names) with fixed sites
     */
    public static List<String> fixedSitesIpNames() {
        StringVector strVec = new StringVector(sigxio.HAXCHardIp_fixedSitesIpNames());
        return strVec.toList();
    }

    /**
     * To retrieve all the Hard IP instances for a given IP_Type
     *
     * @param ipType to query against
     * @param floorplan
     * @return List of all the instances for a given IP_Type
     */
    public static List<Instance> getInsts(String ipType, Floorplan floorplan) {
        InstanceVector instVec = new InstanceVector();
        // The instance vector is an output argument that native code fills with the instances of
        // the given type.
        sigxio.HAXCHardIp_getInsts(ipType, floorplan.getCPtr(), instVec.getCPtr());
        return instVec.getAllInstances();
    }

    /**
     * To retrieve the soft block instances
     *
     * @param floorplan
     * @param instMap is output returning the soft block instances
     * @return the names of the soft IPs
     */
    public static List<String> getSoftIpInsts(Floorplan floorplan, InstanceVectorVector instMap) {
        StringVector ipNames = new StringVector();
        // Two outputs are filled together here: the names come back as the result, and the
        // instances are written into the instMap supplied by the caller.
        sigxio.HAXCHardIp_getSoftBlockInsts(floorplan.getCPtr(), ipNames.getCPtr(), instMap.getCPtr());
        return ipNames.toList();
    }

    /**
     * Get all the GT instances except EGW
     *
     * @return List of all the instances of GT
     */
    public static List<Instance> getGtInstsWithoutEGWInsts(Floorplan floorplan) {
        InstanceVector instVec = new InstanceVector();
        sigxio.HAXCHardIp_getGtsWithoutEgw(floorplan.getCPtr(), instVec.getCPtr());
        return instVec.getAllInstances();
    }

    /**
     * for a given instance, retrieve its data pins and banks
     * @param floorplan
     * @param instance
     * @param packagePins are outputs
     * @param bankList are output
     */
    public static void getDataPinsAndBankForInst(
        Floorplan floorplan, Instance instance, List<PackagePin> packagePins, List<IOBank> bankList) {
        PackagePinVector packagePinVec = new PackagePinVector();
        IOBankVector iobankVec = new IOBankVector();
        // Native code fills both vectors in one call.
        sigxio.HAXCHardIp_getDataPinsAndBankForInst(
            floorplan.getCPtr(), instance.getCPtr(), packagePinVec.getCPtr(),
            iobankVec.getCPtr());
        // The results are appended, so existing entries in the caller's lists are kept.
        packagePins.addAll(packagePinVec.getPackagePins());
        bankList.addAll(iobankVec.getBanks());
    }

    /**
     * retrieve the REFCLK ports of the instance
     * @param floorplan
     * @param instance
     * @return clock ports
     */
    public static List<String> getRefClkPorts(Floorplan floorplan, Instance instance) {
        StringVector clocks = new StringVector(sigxio.HAXCHardIp_getRefClkPorts(floorplan.getCPtr(),
            instance.getCPtr()));
        return clocks.toList();
    }

    /**
     * Retrieve the REFCLK signals of the instance
     * @param floorplan
     * @param instance
     * @return collection of signal's
     */
    public static List<Signal> getRefClkSignals(Floorplan floorplan, Instance instance) {
        SignalVector refClock = new SignalVector(sigxio.HAXCHardIp_getRefClkSignals(floorplan.getCPtr(), instance.getCPtr()));
        return refClock.toList();
    }


    /**
     * @param signalVec
     * @return gets iobuffer for a given signal
     */
    public static List<Instance> getIOBufferForSignal(Floorplan floorplan, List<Signal> signalVec) {
        InstanceVector instanceVec = new InstanceVector();
        // The Java signal list is copied into a native SignalVector so it can be passed as one
        // argument.
        sigxio.HAXCHardIp_getIOBufferForSignal(floorplan.getCPtr(),
            new SignalVector(signalVec).getCPtr(), instanceVec.getCPtr());
        return instanceVec.getAllInstances();
    }

    /**
     * @param floorplan
     * @return collection of REFCLK package pins
     */
    public static List<PackagePin> getAllRefClkPkgPins(Floorplan floorplan) {
        PackagePinVector refCLockVec = new PackagePinVector();
        sigxio.HAXCHardIp_getAllRefClkPkgPins(floorplan.getCPtr(), refCLockVec.getCPtr());
        return refCLockVec.toList();
    }

    /**
     * @param floorplan
     * @return collection of refclk iobank names
     */
    public static List<String> getRefClkBankNames(Floorplan floorplan) {
        StringVector bank = new StringVector();
        sigxio.HAXCHardIp_getRefClkBankNames(floorplan.getCPtr(), bank.getCPtr());
        return bank.toList();
    }

    /**
     * @param floorplan
     * @param bank
     * @param signal
     * @return collection of refclk pins available in given package bank
     */
    public static List<PackagePin> getRefClkPkgPinByBankName(Floorplan floorplan, String bank, Signal signal) {
        PackagePinVector clockPins = new PackagePinVector();
        // The signal is passed in together with the bank name, so the pins returned depend on
        // both.
        sigxio.HAXCHardIp_getRefClkPkgPinByBankName(floorplan.getCPtr(), bank,
                                                    signal.getCPtr(), clockPins.getCPtr());
        return clockPins.toList();
    }

    /**
     * Given a specified site, place an instance of HardIp there.
     *
     * @param terminal  An instance of an HardIp
     * @param siteName
     * @throws CommandFailedException
     */
    public static void placeInstance(Floorplan floorplan, Instance terminal, String siteName)
        throws CommandFailedException {
        // A placement failure is signalled through CommandFailedException.
        sigxio.HAXCHardIp_placeInst(floorplan.getCPtr(), terminal.getCPtr(), siteName);
    }

    /**
     * remove the GUI site dropdown for soft blocks of the given ip_type
     * @param ip_type
     * @param floorplan
     * @return the returned instance of ip_type, or null
     */
    public static Instance getInstanceForDisabledSite(String ip_type, Floorplan floorplan) {
        // The native call removes the GUI site dropdown for soft blocks of this type and hands
        // back the affected instance, where zero stands for none.
        long terminalPtr = sigxio.HAXCHardIp_removeGuiSiteDropDownForSoftBlocks(floorplan.getCPtr(), ip_type);
        if (terminalPtr != 0) {
            return new Instance(terminalPtr);
        }
        return null;
    }
}
