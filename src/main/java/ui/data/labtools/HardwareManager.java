/*
 * Provides static lookups and actions over the lab hardware tree (servers, targets, devices, and
 * the debug, memory, transceiver and monitor cores on them) by calling the native data layer
 * through lthwdatai and ltsiodatai. Native calls hand back pointers that are wrapped in Java
 * objects, and a zero pointer becomes null or an empty collection. Name lookups walk the native
 * iterators and return the first match, while the selection helpers pull the first object of a
 * given type from a tab's selection. Closing a target, disconnecting a server and enabling
 * auxiliary channels run as long tasks in a ProgressDialog, and the first two wait on a repeating
 * timer until no other long task is running. Any error dialog from those tasks is kept in the one
 * static slot ms_hwMsgDialog, and createServer and destroyServer clear or set a static flag that
 * tells callers to ignore object changes.
 */
package ui.data.labtools;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeIter;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.ddrmc.HardwareDdrMcIter;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmIter;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.hbm.HardwareHbmMcIter;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.mig.HardwareMigIter;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.pcie.HardwarePCIeIter;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareIbertIter;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.softmc.HardwareSoftMcIter;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonIter;
import ui.data.labtools.sysmon.HardwareSysMonVector;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.data.labtools.vdp.HardwareCfgMemPartIter;
import ui.data.labtools.vdp.HardwareCfgMemPartVector;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.HardwareVioIter;
import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.Annotations;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class HardwareManager
{
    /**
     * Set to false by createServer and to true by destroyServer, so any code that reads it through
     * ignoreObjectChanges sees true from the start of a teardown until the next server is created.
     */
    private static boolean ms_ignoreObjectChanges = false;

    /**
     * Read side of the shared teardown flag; setIgnoreObjectChanges lets outside code change it
     * between the server calls.
     */
    public static boolean ignoreObjectChanges()
    {
        return ms_ignoreObjectChanges;
    }

    public static void setIgnoreObjectChanges(boolean val)
    {
        ms_ignoreObjectChanges = val;
    }

    private static boolean ms_refreshAllDevices = false;

    /**
     * Holds the one message dialog shown by the close-target and disconnect-server tasks; each
     * task closes a visible one before storing its own, and each dialog clears this slot only when
     * it is still the stored instance.
     */
    public static CmdMsgDialog ms_hwMsgDialog = null;
    
    /**
     * Clears the ignore flag before the native server exists, so change notifications from the new
     * server are not dropped, then wraps the returned native pointer.
     */
    public static HardwareServer createServer(String host, int port, String password, String hardwareServerUrl)
    {
        ms_ignoreObjectChanges = false;
        return new HardwareServer(lthwdatai.HWObjectManager_createServer(host, port, password, hardwareServerUrl));
    }

    /**
     * Sets the ignore flag first so changes fired during teardown are ignored, and stops sysmon
     * refresh while the server can still be walked, before the native destroy call.
     */
    public static void destroyServer(HardwareServer server)
    {
        ms_ignoreObjectChanges = true;

        // Turn off sysmon refresh before detaching the server
        resetSysMonRefreshRate();

        lthwdatai.HWObjectManager_destroyServer(server.getCPtr());
    }

    /**
     * A zero native pointer yields an empty vector rather than null, so callers such as
     * getOpenedTargets can call getServers on the result without a check.
     */
    public static HardwareServerVector getServerVector()
    {
        long cPtr = lthwdatai.HWObjectManager_getServerVec();
        if (cPtr != 0)
            return new HardwareServerVector(cPtr);
        return new HardwareServerVector();
    }

    /**
     * Wraps a fresh native iterator over all servers; the second constructor argument is passed as
     * null.
     */
    @Annotations.IgnoreMethod
    public static HardwareServerIter createServerIter()
    {
        return new HardwareServerIter(lthwdatai.HWObjectManager_createServerIter(), null);
    }

    /**
     * Returns null when no server is current, and every current-server walk below relies on this
     * to do nothing when disconnected.
     */
    public static HardwareServer getCurrentServer()
    {
        long cPtr = lthwdatai.HWObjectManager_getCurrentServer();
        return cPtr != 0 ? new HardwareServer(cPtr) : null;
    }

    public static boolean isValidTargetName(String name)
    {
        return lthwdatai.HWObjectManager_isValidTargetName(name);
    }

    public static HardwareTarget getCurrentTarget()
    {
        long cPtr = lthwdatai.HWObjectManager_getCurrentTarget();
        return (cPtr != 0) ? new HardwareTarget(cPtr) : null;
    }

    /**
     * The long handle is narrowed to int before the native check.
     */
    public static boolean isCurrentTarget(long handle)
    {
        return lthwdatai.HWObjectManager_isCurrentTarget((int) handle);
    }

    /**
     * Checks for a current server first, so a stale current-device pointer is never wrapped while
     * no server is connected.
     */
    public static HardwareDevice getCurrentDevice()
    {
        // If there's no server connected, return null.
        if (lthwdatai.HWObjectManager_getCurrentServer() == 0)
            return null;
        long cPtr = lthwdatai.HWObjectManager_getCurrentDevice();
        return (cPtr != 0) ? new HardwareDevice(cPtr) : null;
    }

    /**
     * A null device is ignored and leaves the current device as it was.
     */
    public static void setCurrentDevice(HardwareDevice device)
    {
        if (device != null)
            lthwdatai.HWObjectManager_setCurrentDevice(device.getCPtr());
    }

    /**
     * Looks only at the current server, even with multiple cables enabled, and returns an empty
     * list when no server is connected.
     */
    public static ArrayList<HardwareTarget> getClosedTargets()
    {
        ArrayList<HardwareTarget> closedTargets = new ArrayList<HardwareTarget>();
        
        HardwareServer server = getCurrentServer();
        if (server != null)
        {
            for (HardwareTargetIter targetIter = server.createTargetIter();
                    targetIter.hasNext(); )
            {
                HardwareTarget target = targetIter.next();
                if (!target.isOpened())
                    closedTargets.add(target);
            }
        }
        return closedTargets;
    }

    /**
     * With multiple cables enabled every server in the native vector is scanned, otherwise only
     * the current one; the result keeps only opened targets, in server order and then target
     * order.
     */
    public static ArrayList<HardwareTarget> getOpenedTargets()
    {
        ArrayList<HardwareTarget> targets = new ArrayList<HardwareTarget>();
        
        ArrayList<HardwareServer> servers = new ArrayList<HardwareServer>();
        
        if( ParamMgr.isMultipleCablesEnabled() )
        {
            servers.addAll( getServerVector().getServers() );
        }
        else
        {
            HardwareServer server = getCurrentServer();
            if( server != null )
                servers.add( getCurrentServer() );
        }
        for( HardwareServer server : servers )
        {
            for( HardwareTarget target : server.getTargets() )
            {
                if( target.isOpened() )
                    targets.add( target );
            }
        }
        return targets;
    }

    /**
     * Same server choice as getOpenedTargets but keeps every target; in single-server mode a null
     * current server is added to the list and then skipped inside the loop.
     */
    public static ArrayList<HardwareTarget> getAllTargets()
    {
        ArrayList<HardwareTarget> targets = new ArrayList<HardwareTarget>();
        
        ArrayList<HardwareServer> servers = new ArrayList<HardwareServer>();

        if( ParamMgr.isMultipleCablesEnabled() )
        {
            servers.addAll( getServerVector().getServers() );
        }
        else
        {
            servers.add( getCurrentServer() );
        }
        for( HardwareServer server : servers )
        {
            if( server != null )
            {
                for( HardwareTarget target : server.getTargets() )
                {
                    targets.add( target );
                }   
            }
        }

        return targets;
        
    }
    /**
     * Builds the set of short target names (the text after the last slash), then returns the
     * lowest free name from hwtarget_0 to hwtarget_999. For example, if targets end in hwtarget_0
     * and hwtarget_2, the scan returns hwtarget_1; if all 1000 are taken it returns an empty
     * string.
     */
    public static String generateNewSvfTarget() {
        ArrayList<String> names = new ArrayList<String>();
        for (HardwareTarget target : getAllTargets()) {
            // lastIndexOf returns -1 when there is no slash, so adding 1 keeps the whole name.
            String name = target.getName().substring(target.getName().lastIndexOf("/") + 1);
            names.add(name);
        }

        String prefix = "hwtarget_";

        for (int i = 0; i < 1000; i++) {
            String name = prefix + i;
            if (!names.contains(name)) {
                return name;
            }
        }

        return "";
    }

    /**
     * Matches on the suffix "/" plus name, so a name given without its server path prefix still
     * finds the target; the first target from getAllTargets that matches wins.
     */
    public static HardwareTarget getTarget(String name) {
        // Assume that the targets have unique namings across servers in Labtools.
        
        for (HardwareTarget target : getAllTargets()) {
            if (target.getName().endsWith("/" + name)) {
                return target;
            }
        }
        return null;
    }
    
    /**
     * Equivalent to passing false, so devices that already have a configuration memory are still
     * included.
     */
    public static ArrayList<HardwareDevice> getProgrammableDevices()
    {
        return getProgrammableDevices(false);
    }
    
    /**
     * Same result as getDefaultCfgMemProgrammableDevice: the first programmable device on the
     * first opened target, or null.
     */
    public static HardwareDevice getFirstProgrammableDevice()
    {
        ArrayList<HardwareDevice> devices = getProgrammableDevices();
        
        return !devices.isEmpty() ? devices.get(0) : null;
    }

    /**
     * Walks only opened targets of the current server. A device is kept when programming is
     * supported and it is programmable; when checkCfgMem is true, devices that already report a
     * configuration memory are left out as well.
     */
    public static ArrayList<HardwareDevice> getProgrammableDevices(boolean checkCfgMem)
    {
        ArrayList<HardwareDevice> devices = new ArrayList<HardwareDevice>();

        HardwareServer server = getCurrentServer();
        if (server != null)
        {
            HardwareTargetIter targetIter = server.createTargetIter();
            while (targetIter.hasNext())
            {
                HardwareTarget target = targetIter.next();
                if (!target.isOpened())
                    continue;
                HardwareDeviceIter deviceIter = target.createDeviceIter();
                while (deviceIter.hasNext())
                {
                    HardwareDevice device = deviceIter.next();
                    if (device.isProgrammingSupported() && device.isProgrammable() &&
                            (!checkCfgMem || device.getCfgMem() == null))
                    {
                        devices.add(device);
                    }
                }
            }
        }

        return devices;
    }

    /**
     * Collects every device on the opened targets of the current server, with no capability
     * filter; getDevice(String) searches this list.
     */
    public static ArrayList<HardwareDevice> getAllDevices()
    {
        ArrayList<HardwareDevice> devices = new ArrayList<HardwareDevice>();
        
        HardwareServer server = getCurrentServer();
        if (server != null)
        {
            HardwareTargetIter targetIter = server.createTargetIter();
            while (targetIter.hasNext())
            {
                HardwareTarget target = targetIter.next();
                if (!target.isOpened())
                    continue;
                HardwareDeviceIter deviceIter = target.createDeviceIter();
                while (deviceIter.hasNext())
                    devices.add(deviceIter.next());
            }
        }

        return devices;
    }

    /**
     * Returns true as soon as one opened target on the current server is not a virtual target, and
     * false when there is no current server.
     */
    public static boolean hasNonSvfOpenTargets() {
        
        ArrayList<HardwareDevice> devices = new ArrayList<HardwareDevice>();
        
        HardwareServer server = getCurrentServer();
        if (server != null) {
            HardwareTargetIter targetIter = server.createTargetIter();
            while (targetIter.hasNext()) {
                HardwareTarget target = targetIter.next();
                if (target.isOpened() && !target.isVirtualTarget()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the first entry of the non-filtered programmable list, so a device that already has a
     * configuration memory can still be returned.
     */
    public static HardwareDevice getDefaultCfgMemProgrammableDevice()
    {
        ArrayList<HardwareDevice> devices = getProgrammableDevices();
        if (devices.size() > 0)
            return devices.get(0);
        return null;
    }

    // ILA MANAGER

    public static HardwareIlaIter createIlaIter()
    {
        // Wraps a native iterator over every ILA that the native layer knows, across all devices.
        return new HardwareIlaIter(lthwdatai.HWIlaManager_createHWIlaIter(), null);
    }

    // Get a list of all ILA names:
    static public ArrayList<String> getIlaNames()
    {
       // Uses getName, which is not always the same accessor that the name-based lookups below
       // compare against (getIlaName).
       ArrayList<String> arr = new ArrayList<String>();
       for(HardwareIla ila : createIlaIter())
       {
          arr.add(ila.getName());
       }
       
       return arr;
    }
    
    public static int getIlaCount()
    {
        // Returns the count straight from the native manager, without building an iterator.
        return lthwdatai.HWIlaManager_getHWIlaCount();
    }

    //Note: Returns null for non-hardware debug probes.
    public static String getHardwareIlaName(DebugProbe probe)
    {
        // Reads the probe's HW_ILA parameter; a probe whose parameter set has no such spec yields
        // null, which callers use to tell a hardware probe from any other.
        String retval = null;
        OptGroup optGroup = probe.getParamSet();
        AttrSpec attrSpec = optGroup.getSpec("HW_ILA");
        if (attrSpec != null)
            retval = optGroup.getStringVal(attrSpec);
        return retval;
    }

    /**
     * Resolves the probe's HW_ILA value and returns the first ILA whose getIlaName equals it
     * (compareTo is 0), or null when the probe has no such value or no ILA matches.
     */
    public static HardwareIla getHardwareIla(DebugProbe probe)
    {
        HardwareIla retval = null;
        String ilaName = getHardwareIlaName(probe);
        if (ilaName != null)
        {
            HardwareIlaIter ilaIter = createIlaIter();
            while (ilaIter.hasNext())
            {
                HardwareIla ila = ilaIter.next();
                if (ilaName.compareTo(ila.getIlaName()) == 0)
                {
                    retval = ila;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * Removes every occurrence of "_data", not only a trailing one, before the name lookup; for
     * example, hw_ila_1_data becomes hw_ila_1.
     */
    public static HardwareIla getHardwareIlaFromWaveData(String wavedata)
    {
        return getHardwareIla(wavedata.replace("_data", ""));
    }

    /**
     * Returns null for a name that Strings.isValid rejects, otherwise the first ILA in native
     * iteration order whose getIlaName matches exactly.
     */
    public static HardwareIla getHardwareIla(String ilaName)
    {
        if(!Strings.isValid(ilaName)) {
            return null;
        }
        HardwareIlaIter iter = createIlaIter();
        while (iter.hasNext())
        {
           HardwareIla ila = iter.next();
           if (ilaName.equals(ila.getIlaName()))
               return ila;
        }

        return null;
    }

   /**
    * Requires both the device and the ILA name to match, so identically named ILAs on different
    * devices are told apart.
    */
   public static HardwareIla getHardwareIla(String ilaName, HardwareDevice device)
   {
      if(!Strings.isValid(ilaName)) {
         return null;
      }
      HardwareIlaIter iter = createIlaIter();
      while (iter.hasNext())
      {
         HardwareIla ila = iter.next();
         if (ila.getDevice().equals(device) && ilaName.equals(ila.getIlaName()))
            return ila;
      }
      
      return null;
   }
   
    // VIO
    public static HardwareVioIter createVioIter()
    {
        // Wraps a native iterator over every VIO core across all devices.
        return new HardwareVioIter(lthwdatai.HWVIOManager_createHWVIOIter(), null);
    }

    public static int getVioCount()
    {
        return lthwdatai.HWVIOManager_getHWVIOCount();
    }

    /**
     * Reads the probe's HW_VIO parameter, giving null when the spec is absent, in the same way as
     * getHardwareIlaName.
     */
    public static String getHardwareVioName(VioDebugProbe probe)
    {
        String retval = null;
        OptGroup optGroup = probe.getParamSet();
        AttrSpec attrSpec = optGroup.getSpec("HW_VIO");
        if (attrSpec != null)
            retval = optGroup.getStringVal(attrSpec);
        return retval;
    }

    /**
     * Chains the HW_VIO lookup to the name search, so a probe with no HW_VIO value gives null
     * without building an iterator.
     */
    public static HardwareVio getHardwareVio(VioDebugProbe probe)
    {
        String vioName = getHardwareVioName(probe);
        return (vioName != null) ? getHardwareVio(vioName) : null;
    }
    
    /**
     * Compares against getVioName and returns the first VIO that matches; a name rejected by
     * Strings.isValid gives null.
     */
    public static HardwareVio getHardwareVio(String vioName)
    {
        if (Strings.isValid(vioName))
        {
            HardwareVioIter vioIter = createVioIter();
            while (vioIter.hasNext())
            {
                HardwareVio vio = vioIter.next();
                if (vioName.equals(vio.getVioName()))
                    return vio;
            }
        }
        return null;
    }

    /**
     * Compares the device and getName, unlike the one-argument form, which compares getVioName.
     */
    public static HardwareVio getHardwareVio(String vioName, HardwareDevice device)
    {
        if (Strings.isValid(vioName))
        {
            HardwareVioIter vioIter = createVioIter();
            while (vioIter.hasNext())
            {
                HardwareVio vio = vioIter.next();
                // Also check if VIO is under the right device.
                if (vio.getDevice().equals(device) && vio.getName().equals(vioName))
                    return vio;
            }
        }
        return null;
    }

    /**
     * Looks first among the probes of the named VIO, then scans every VIO, including the named one
     * again, for a probe with probeName. The first match is wrapped as a VioDebugProbe from the
     * same native pointer, so a probe name shared by several VIOs resolves to the first one found.
     * With no probe manager on the tab it returns null.
     */
    public static VioDebugProbe getVioProbe(BaseTab tab, String probeName, String vioName)
    {
        DebugProbeManager debugProbeMgr = tab.getDebugProbeManager();
        if (debugProbeMgr == null)
            return null;

        if (vioName != null && !vioName.isEmpty())
        {
            HardwareVio vio = getHardwareVio(vioName);
            if (vio != null)
            {
                DebugProbeVector probes = vio.getProbes(debugProbeMgr);
                for (DebugProbe probe : probes)
                {
                    if (probe.getName().equals(probeName))
                        return new VioDebugProbe(probe.getCPtr());
                }
            }
        }

        // Runs when vioName is null or empty, names no known VIO, or its VIO has no probe with
        // that name.
        ArrayList<HardwareVio> vios = new ArrayList<HardwareVio>();
        HardwareVioIter vioIter = createVioIter();
        while (vioIter.hasNext())
            vios.add(vioIter.next());
        for (HardwareVio vio : vios)
        {
            DebugProbeVector probes = vio.getProbes(debugProbeMgr);
            for (DebugProbe probe : probes)
            {
                if (probe.getName().equals(probeName))
                    return new VioDebugProbe(probe.getCPtr());
            }
        }
        return null;
    }

    /**
     * Returns true if any debug probe in the tab's probe manager maps to a hardware core on the
     * given device. ILA-type probes resolve through HW_ILA; every other probe is treated as a VIO
     * probe and resolves through HW_VIO. Probes that resolve to no core are skipped.
     */
    public static boolean haveProbes(BaseTab tab, HardwareDevice device)
    {
        DebugProbeManager debugProbeMgr = tab.getDebugProbeManager();
        if (debugProbeMgr == null)
            return false;

        for (DebugProbeIter iter = debugProbeMgr.createProbeIter(); iter.hasNext();)
        {
            DebugProbe probe = iter.next();
            if (probe.isIlaType())
            {
                HardwareIla ila = HardwareManager.getHardwareIla(probe);
                if (ila != null)
                {
                    if (ila.getDevice().equals(device))
                        return true;
                }
            }
            else
            {
                // Wraps the same native pointer as a VioDebugProbe so that the HW_VIO overload can
                // read its parameter set.
                HardwareVio vio = HardwareManager.getHardwareVio(new VioDebugProbe(probe.getCPtr()));
                if (vio != null)
                {
                    if (vio.getDevice().equals(device))
                        return true;
                }
            }
        }
        return false;
    }
        
    /**
     * Wraps a native iterator over the PCIe cores; hasPCIEs only checks whether it yields
     * anything.
     */
    public static HardwarePCIeIter createPCIeIter()
    {
        return new HardwarePCIeIter(lthwdatai.HWPCIeManager_createPCIeCoreIter(), null);
    }

    /**
     * Wraps a native iterator over the HBM memory controllers.
     */
    public static HardwareHbmMcIter createHbmMcIter()
    {
        return new HardwareHbmMcIter(lthwdatai.LTDHWHBMMCManager_createHBMMCIter(), null);
    }

    public static boolean hasPCIEs()
    {
        return createPCIeIter().hasNext();
    }

    /**
     * Gathers the GUI objects that belong to a device's debug cores. Each core's object comes
     * before any objects that belong to it. Probes are added only when a design with a project and
     * a probe manager is given, and a device without hardware debug support yields an empty list.
     */
    public static Collection<Selectable> getSelectablesToRemove(Design design, HardwareDevice device)
   {
        ArrayList<Selectable> selectables = new ArrayList<Selectable>();
        
        if (device.isHwDebugSupported())
        {
            for (HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter(); coreIter.hasNext();)
            {
                HardwareXsdbCore core = coreIter.next();
                // An ILA core whose ILA object is null adds nothing, not even probes.
                if (core.isIlaCore())
                {
                    HardwareIla ila = core.getIlaCore();
                    if (ila != null)
                    {
                        selectables.add(ila);
                        
                       if (design != null && design.getProject() != null)
                       {
                          DebugProbeManager debugProbeMgr = design.getProject().getDebugProbeManager();
                          if (debugProbeMgr != null)
                          {
                             DebugProbeVector probes = ila.getProbes(debugProbeMgr);
                             for (DebugProbe probe : probes)
                                 selectables.add(probe);
                          }
                       }
                    }
                }
                else if (core.isVioCore())
                {
                    // Unlike the ILA branch, the VIO object is added without a null check.
                    HardwareVio vio = core.getVioCore();
                    selectables.add(vio);
                    
                   if (design != null && design.getProject() != null)
                   {
                      DebugProbeManager debugProbeMgr = design.getProject().getDebugProbeManager();
                      if (debugProbeMgr != null)
                      {
                         DebugProbeVector probes = vio.getProbes(debugProbeMgr);
                         for (DebugProbe probe : probes)
                             selectables.add(probe);
                      }
                   }
                }
                else if (core.isIBERTCore())
                {
                    HardwareIbert ibert = core.getIBERTCore();
                    selectables.add(ibert);
                    // IBERT-related objects, such as its serial I/O children, come from
                    // HardwareSioManager and are added after the IBERT itself.
                    for (Selectable sel : HardwareSioManager.getSelectablesToRemove(ibert))
                        selectables.add(sel);
                }
                else if (core.isMigCore())
                {
                    selectables.add(core.getMigCore());
                }
                else if (core.isAXICore())
                {
                    selectables.add(core.getAXICore());
                }
            }
        }
        return selectables;
    }
    
    /**
     * Starts a one-second repeating timer with zero initial delay, which starts the close task
     * only once no other long task is running. A dead project or tab stops the timer with nothing
     * done.
     */
    public static void closeTarget(final Project project, final ProjectTab projTab,
            final long targetHandle)
    {
        // Run repeatedly from a timer until no other long task is running
        new HSwingTimer(1000, true, true, "Close Target")
        {
            public int getInitialDelay()
            {
                return 0;
            }

            public void timerActionPerformed()
            {
                if (project.isDead() || projTab.isDead())
                {
                    setRepeats(false);
                    stop();
                    return;
                }

                // In standalone labtools mode the project's force-update-graph state is not
                // checked; otherwise a pending forced graph update defers the close to a later
                // tick.
                if (!HSystem.isLongTaskRunning() && (HSystem.isLabtoolsStandaloneMode() || !project.getFileMgr().isForceUpdateGraph()))
                {
                    _CloseHWTargetTask task = new _CloseHWTargetTask(projTab, targetHandle);
                    ProgressDialog dlg = new ProgressDialog(projTab.getMainWindow(), task);
                    dlg.setStartInBackground();

                    // Checked again after the dialog is built; if a long task is running by now,
                    // the timer keeps repeating and this dialog is not started.
                    if (HSystem.isLongTaskRunning())
                        return;
                    setRepeats(false);
                    stop();
                    dlg.startLongTask();
                }
            }
        };
    }

    /**
     * Trims the server's name to the text up to and including the first colon, when the colon is
     * past index 1, then checks for hostName as a substring. For example, "localhost:3121" becomes
     * "localhost:", which contains "localhost" and returns true. Either string failing
     * Strings.isValid gives false.
     */
    public static boolean isSeverOpened(HardwareServer server, String hostName)
    {
        if (Strings.isValid(hostName) && Strings.isValid(server.getVcseServerName()))
        {
            String sName = server.getVcseServerName();
            if (sName.indexOf(':') > 1)
                sName = sName.substring(0, sName.indexOf(':') + 1);

            if (Strings.isValid(hostName) && sName.contains(hostName))
                return true;
        }

        return false;
    }

    /**
     * Uses the same trimmed-name test as isSeverOpened, and on a match closes the server by its
     * full untrimmed name.
     */
    public static void disconnectSameServer(HardwareServer server, String hostName  )
    {
        if (Strings.isValid(hostName) && Strings.isValid(server.getVcseServerName()))
        {
            String sName = server.getVcseServerName();
            if (sName.indexOf(':') > 1)
                sName = sName.substring(0, sName.indexOf(':') + 1);

            if ( Strings.isValid(hostName) && sName.contains( hostName ) )
            {
                // disconnect req frm GUI
                LabtoolsCommands.closeServer( server.getVcseServerName(),  true );
            }
        }
    }
    
    /**
     * Same deferral as closeTarget, except that the timer is stopped before the task and dialog
     * are built, so there is no second long-task check.
     */
    public static void disconnectServer(final Project project, final ProjectTab projTab,
            final long serverHandle)
    {
        // Run repeatedly from a timer until no other long task is running
        new HSwingTimer(1000, true, true, "Disconnect Server")
        {
            public int getInitialDelay()
            {
                return 0;
            }

            public void timerActionPerformed()
            {
                // A dead project or tab stops the timer here without calling setRepeats(false),
                // unlike closeTarget.
                if (project.isDead() || projTab.isDead())
                {
                    stop();
                    return;
                }

                if (!HSystem.isLongTaskRunning() && (HSystem.isLabtoolsStandaloneMode() || !project.getFileMgr().isForceUpdateGraph()))
                {
                    setRepeats(false);
                    stop();
                    DisconnectHWServerTask task = new DisconnectHWServerTask(projTab, serverHandle);
                    ProgressDialog dlg = new ProgressDialog(projTab.getMainWindow(), task);
                    dlg.setStartInBackground();
                    dlg.startLongTask();
                }
            }
        };
    }

    /**
     * Long task that disconnects one server by its native handle; it cannot be cancelled, and its
     * errors go to a DisconnectServerMsgDialog.
     */
    private static class DisconnectHWServerTask extends MsgLongTask
    {
        private long m_serverHandle;
        private ProjectTab m_projectTab;

        public DisconnectHWServerTask(ProjectTab projectTab, long serverHandle)
        {
            super(projectTab);
            m_projectTab = projectTab;
            m_serverHandle = serverHandle;
        }

        public String getTaskTitle()
        {
            return "Disconnect Hardware Server";
        }

        public String getTaskInitialMessage()
        {
            return "Disconnecting hardware server";
        }

        public boolean canCancelTask()
        {
            return false;
        }

        public void runTask() throws CommandFailedException
        {
            // The base runTask runs first; the progress status is then set to indeterminate, since
            // the disconnect command gives no progress steps.
            super.runTask();

            CommandsProcessor.getTaskStatus().setDeterminate(false);
            LabtoolsCommands.disconnectHWServer(m_serverHandle);
        }

        /**
         * Shows a dialog only when a tab is given and the message listener holds errors. Any
         * visible earlier dialog is hidden and closed first, and the new one is stored in the
         * shared slot and brought to the front.
         */
        public void showMessages(PlanAheadTab tab, String errorStr)
        {
            if (tab != null && m_msgListener != null && m_msgListener.hasErrorMessages())
            {
                if (ms_hwMsgDialog != null && ms_hwMsgDialog.isVisible())
                {
                    ms_hwMsgDialog.setVisible(false);
                    ms_hwMsgDialog.closeDialog();
                }
                ms_hwMsgDialog = new DisconnectServerMsgDialog(tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener, errorStr);
                ms_hwMsgDialog.showDialog();
                SwingUtils.bringWindowToFront(ms_hwMsgDialog);
            }
        }
    }
    
    /**
     * Error dialog for a server disconnect, with the cancel button and checkbox hidden.
     */
    private static class DisconnectServerMsgDialog extends CmdMsgDialog
    {
        public DisconnectServerMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener, String operationName) throws HeadlessException
        {
            super(parent, "Disconnect Hardware Server", pTab, userPreference, msgListener, RDIResource.HardwareManager_THERE_WERE_ERROR_MESSAGES);
            String tip = "There were error messages";

            updateCancelButton();
            // Append the operation name inside the HTML message
            m_errorStr = m_errorStr.replace("</html>", "");
            setMessage(m_errorStr + operationName + ".</html>");

            hideCheckBox();
        }

        /**
         * Clears the shared slot only when it still points at this dialog, so closing an older
         * dialog does not drop a newer one.
         */
        public void closeDialog()
        {
            if (ms_hwMsgDialog != null && ms_hwMsgDialog.equals(this))
                ms_hwMsgDialog = null;

            super.closeDialog();
        }

        /**
         * Creates the error message string, sub classes should override this to provide their string.
         */
        protected void initErrorString()
        {
            // Builds the preamble that the constructor completes with the operation name after "
            // during ".
            m_errorStr = getErrorPreamble(true, false) + " during ";
        }

        protected void updateCancelButton()
        {
            m_cancelButton.setVisible(false);
        }
    }

    /**
     * Long task that closes one target by its native handle; it cannot be cancelled, and its
     * errors go to a CloseTargetMsgDialog.
     */
    private static class _CloseHWTargetTask extends MsgLongTask
    {
        private long m_targetHandle;
        private ProjectTab m_projectTab;

        public _CloseHWTargetTask(ProjectTab projectTab, long targetHandle)
        {
            super(projectTab);
            m_projectTab = projectTab;
            m_targetHandle = targetHandle;
        }

        public String getTaskTitle()
        {
            return "Close Hardware Target";
        }

        public String getTaskInitialMessage()
        {
            return "Closing hardware target";
        }

        public boolean canCancelTask()
        {
            return false;
        }

        public void runTask() throws CommandFailedException
        {
            // As in the disconnect task, the status is made indeterminate before the close command
            // is issued.
            super.runTask();

            CommandsProcessor.getTaskStatus().setDeterminate(false);
            LabtoolsCommands.closeHWTarget(m_targetHandle);
        }

        public void showMessages(PlanAheadTab tab, String errorStr)
        {
            // The preference PROMPT_CLOSE_TARGET_ERROR defaults to true and, when false,
            // suppresses the error dialog; the same key is passed to the dialog as its preference
            // name.
            UserPreferences prefs = UserPreferences.sharedInstance();

            // Show messages, if any, for this task:
            if (tab != null && m_msgListener != null && m_msgListener.hasErrorMessages() && prefs.getPreference("PROMPT_CLOSE_TARGET_ERROR", true))
            {
                if (ms_hwMsgDialog != null && ms_hwMsgDialog.isVisible())
                {
                    ms_hwMsgDialog.setVisible(false);
                    ms_hwMsgDialog.closeDialog();
                }
                ms_hwMsgDialog = new CloseTargetMsgDialog(tab.getTopLevelFrame(), tab, "PROMPT_CLOSE_TARGET_ERROR", m_msgListener, errorStr);
                ms_hwMsgDialog.showDialog();
            }
        }
    }
    
    /**
     * Error dialog for a closed target that shows the fixed text "Hardware Target Shutdown" in
     * place of the generated error string.
     */
    private static class CloseTargetMsgDialog extends CmdMsgDialog
    {
        public CloseTargetMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener, String operationName) throws HeadlessException
        {
            super(parent, "Close Hardware Target", pTab, userPreference, msgListener, RDIResource.HardwareManager_HARDWARE_TARGET_HAS_BEEN_CLOSED);
            String tip = "Hardware target has been closed";

            updateCancelButton();
            m_errorStr = "Hardware Target Shutdown";
            setMessage(m_errorStr);
        }

        /**
         * Same guarded release of the shared slot as the disconnect dialog.
         */
        public void closeDialog()
        {
            if (ms_hwMsgDialog != null && ms_hwMsgDialog.equals(this))
                ms_hwMsgDialog = null;

            super.closeDialog();
        }

        /**
         * Creates the error message string, sub classes should override this to provide their string.
         */
        protected void initErrorString()
        {
            // Starts the error string empty; the constructor then overwrites it with the fixed
            // shutdown text.
            m_errorStr = "";
        }

        protected void updateCancelButton()
        {
            m_cancelButton.setVisible(false);
        }
    }
    
    public static HardwareMigIter createMigIter()
    {
        // Wraps a native iterator over all memory interface (MIG) cores.
        return new HardwareMigIter(lthwdatai.HWMIGManager_createMigIter(), null);
    }

    public static int getMigCount()
    {
        return (int) lthwdatai.HWMIGManager_getMigCount();
    }

    /**
     * A null device returns every MIG; otherwise only MIGs whose parent device equals the given
     * one, in native iteration order.
     */
    public static ArrayList<HardwareMig> getMigs(HardwareDevice device)
    {
        ArrayList<HardwareMig> migs = new ArrayList<HardwareMig>();
        
        HardwareMigIter iter = createMigIter();
        if (device == null)
        {
            while (iter.hasNext())
                migs.add(iter.next());
        }
        else
        {
            while (iter.hasNext())
            {
                HardwareMig mig = iter.next();
                if (mig.getDevice().equals(device))
                    migs.add(mig);
            }
        }
        return migs;    
    }

    public static HardwareMig getCurrentMig()
    {
        long cPtr = lthwdatai.HWMIGManager_getCurrentMig();
        return (cPtr != 0) ? new HardwareMig(cPtr) : null;
    }

    /**
     * Asks the native layer for the handle string of the MIG's native object.
     */
    public static String getHandleForMig(HardwareMig mig)
    {
        return lthwdatai.HWMIGManager_getHandleForMig(mig.getCPtr());
    }

    // IBERT
    public static HardwareIbertIter createIbertIter()
    {
        // IBERT cores come from the serial I/O native module ltsiodatai rather than lthwdatai.
        return new HardwareIbertIter(ltsiodatai.HWIbertManager_createIBERTIter(), null);
    }

    public static int getIbertCount()
    {
        return (int) ltsiodatai.HWIbertManager_getIBERTCount();
    }

    /**
     * A null device returns every IBERT; otherwise only those on the given device.
     */
    public static ArrayList<HardwareIbert> getIberts(HardwareDevice device)
    {
        ArrayList<HardwareIbert> iberts = new ArrayList<HardwareIbert>();

        HardwareIbertIter iter = createIbertIter();
        if (device == null)
        {
            while (iter.hasNext())
                iberts.add(iter.next());
        }
        else
        {
            while (iter.hasNext())
            {
                HardwareIbert i = iter.next();
                if (i.getDevice().equals(device))
                    iberts.add(i);
            }
        }
        return iberts;
    }

    /**
     * Forwards to the native wave manager's initialization.
     */
    public static void initializeLabtools()
    {
        lthwdatai.HWWaveManager_initializeLabtools();
    }

    /**
     * Returns null when the tab has no selection, or when the first HW_DEVICE object is not a
     * HardwareDevice.
     */
    public static HardwareDevice getSelectedDevice(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_DEVICE);
        return (sel instanceof HardwareDevice) ? (HardwareDevice) sel : null;
    }

    /**
     * When new target names are in use and no plain HW_TARGET is selected, it also looks for an
     * XVC target selection.
     */
    public static HardwareTarget getSelectedTarget(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_TARGET);

        if (ParamMgr.isUseNewTargetNames() && sel == null) {
            sel = tab.getSelection().findFirstObject(RDISelectableType.HW_TARGET_XVC);
        }

        return (sel instanceof HardwareTarget) ? (HardwareTarget) sel : null;
    }

    public static HardwareServer getSelectedServer(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_SERVER);
        return (sel instanceof HardwareServer) ? (HardwareServer) sel : null;
    }

    /**
     * Builds a list of ILA names from three sources: ILAs selected directly (added by getName),
     * the HW_ILA value of each selected debug probe, and the ILA names of the cores on each
     * selected device that supports programming. Names from the last two sources are added only if
     * not already present. An empty selection returns an empty list without touching the native
     * iterators.
     */
    public static ArrayList<String> getSelectedIlas(PASelectionMgr selection)
    {
        ArrayList<String> ilaList = new ArrayList<String>();

        if (!selection.hasSelection())
            return ilaList;

        HardwareIlaIter ilaIter = createIlaIter();
        while (ilaIter.hasNext())
        {
            HardwareIla ila = ilaIter.next();
            if (selection.contains(ila))
                ilaList.add(ila.getName());
        }

        for (Selectable sel : selection.getAllSelectedObjects())
        {
            if (sel instanceof DebugProbe)
            {
                String ilaName = HardwareManager.getHardwareIlaName((DebugProbe) sel);
                if (ilaName != null && !ilaList.contains(ilaName))
                    ilaList.add(ilaName);
            }
            else if (sel instanceof HardwareDevice)
            {
                HardwareDevice device = (HardwareDevice) sel;
                if (device.isProgrammingSupported())
                {
                    HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
                    while (coreIter.hasNext())
                    {
                        HardwareXsdbCore core = coreIter.next();
                        if (core.isIlaCore())
                        {
                            if (core.getIlaCore() != null)
                            {
                                String ilaName = core.getIlaCore().getIlaName();
                                if (ilaName != null && !ilaList.contains(ilaName))
                                    ilaList.add(ilaName);
                            }
                        }
                    }
                }
            }
        }
        return ilaList;
    }

    public static HardwareSysMon getSelectedSysMon(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_SYSMON);
        return (sel instanceof HardwareSysMon) ? (HardwareSysMon) sel : null;
    }

    public static HardwareCfgMem getSelectedCfgMem(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_CONFIG_MEMORY);
        return (sel instanceof HardwareCfgMem) ? (HardwareCfgMem) sel : null;
    }

    public static HardwareMig getSelectedMig(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_MIG);
        return (sel instanceof HardwareMig) ? (HardwareMig) sel : null;
    }

    public static HardwareDdrMc getSelectedDdrMc(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_DDRMC);
        return (sel instanceof HardwareDdrMc) ? (HardwareDdrMc) sel : null;
    }
    public static HardwareSoftMc getSelectedSoftMc(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_SOFTMC);
        return (sel instanceof HardwareSoftMc) ? (HardwareSoftMc) sel : null;
    }
    public static HardwareHbm getSelectedHbm(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_HBM);
        return (sel instanceof HardwareHbm) ? (HardwareHbm) sel : null;
    }

    public static HardwareHbmMc getSelectedHbmMc(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_HBM_MC);
        return (sel instanceof HardwareHbmMc) ? (HardwareHbmMc) sel : null;
    }

    public static HardwarePCIe getSelectedPCIe(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_PCIE);
        return (sel instanceof HardwarePCIe) ? (HardwarePCIe) sel : null;
    }

    /**
     * Looks through all selected IBERTs rather than only the first, and returns the first one that
     * is a GTM, or null.
     */
    public static HardwareIbert getSelectedGTM_Ibert(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();
        tab.getSelection().findObjects(RDISelectableType.HW_IBERT, foundObjects);
        for (Selectable sel : foundObjects)
        {
            if (sel instanceof HardwareIbert && ((HardwareIbert) sel).isGTM())
                return (HardwareIbert) sel;
        }
        return null;
    }
    
    /**
     * Same as getSelectedGTM_Ibert but for transceiver groups: the first selected group that is a
     * GTM.
     */
    public static HardwareSioGtGroup getSelectedGTM_SioGtGroup(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();
        tab.getSelection().findObjects(RDISelectableType.HW_SIO_GT_GROUP, foundObjects);
        for (Selectable sel : foundObjects)
        {
            if (sel instanceof HardwareSioGtGroup && ((HardwareSioGtGroup) sel).isGTM())
                return (HardwareSioGtGroup) sel;
        }
        return null;
    }

    /**
     * Unlike the other GTM helpers, returns the first selected transceiver without checking isGTM.
     */
    public static HardwareSioGt getSelectedGTM_SioGt(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_SIO_GT);
        return (sel instanceof HardwareSioGt) ? (HardwareSioGt) sel : null;
    }

    public static HardwareSioGtGroup getSelectedSioGtGroup(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return null;
        Selectable sel = tab.getSelection().findFirstObject(RDISelectableType.HW_SIO_GT_GROUP);
        return (sel instanceof HardwareSioGtGroup) ? (HardwareSioGtGroup) sel : null;
    }

    /**
     * Counts every selected object that is a DebugProbe, of any type; a null selection counts as
     * 0.
     */
    public static int getSelectedProbeCounts(BaseTab tab)
    {
        if (tab.getSelection() == null)
            return 0;
        int count = 0;
        Collection<Selectable> selectables = tab.getSelection().getAllSelectedObjects();
        for (Selectable sel : selectables)
        {
            if (sel instanceof DebugProbe)
                count++;
        }
        return count;
    }

    /**
     * Builds the full list to count it, so it is 0 whenever sysmon display is turned off.
     */
    public static int getSysMonCount()
    {
        return getSysMons().size();
    }
    
    /**
     * Returns an empty list when sysmon display is off or no server is current. Otherwise it walks
     * every target of the current server, opened or not, and every device that supports sysmon,
     * keeping the non-null sysmon vectors' contents in order.
     */
    public static Collection<HardwareSysMon> getSysMons()
    {
        ArrayList<HardwareSysMon> sysMons = new ArrayList<HardwareSysMon>();
        
        if (!ParamMgr.showSysMon())
            return sysMons;
        
        HardwareServer server = getCurrentServer();
        if (server == null)
            return sysMons;

        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
        {
            HardwareTarget target = targetIter.next();
            for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            {
                HardwareDevice device = deviceIter.next();
                if (device.isSysMonSupported())
                {
                    HardwareSysMonVector sysMonVector = device.getSysMons();
                    if (sysMonVector != null)
                    {
                        for (HardwareSysMonIter sysmonIter = sysMonVector.createIter(); sysmonIter.hasNext();)
                        {
                            HardwareSysMon sysMon = sysmonIter.next();
                            sysMons.add(sysMon);
                        }
                    }
                }
            }
        }
        return sysMons;
    }

    /**
     * Same walk as getSysMons, but without the ParamMgr.showSysMon check.
     */
    public static Collection<HardwareSysMon> getHardwareSysMons()
    {
        ArrayList<HardwareSysMon> sysMons = new ArrayList<HardwareSysMon>();
        
        HardwareServer server = getCurrentServer();
        if (server == null)
            return sysMons;

        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
        {
            HardwareTarget target = targetIter.next();
            for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            {
                HardwareDevice device = deviceIter.next();
                if (device.isSysMonSupported())
                {
                    HardwareSysMonVector sysMonVector = device.getSysMons();
                    if (sysMonVector != null)
                    {
                        for (HardwareSysMonIter sysmonIter = sysMonVector.createIter(); sysmonIter.hasNext();)
                        {
                            HardwareSysMon sysMon = sysmonIter.next();
                            sysMons.add(sysMon);
                        }
                    }
                }
            }
        }
        return sysMons;
    }

    /**
     * Finds the given device on the current server and sets a refresh rate of 0 on its first
     * non-null sysmon, then returns, so any later sysmons on that device keep their rate. It does
     * nothing when sysmon display is off, the device is null, or no server is current.
     */
    public static void resetSysMonRefreshRate(final HardwareDevice deviceToReset)
    {
        if (!ParamMgr.showSysMon())
            return;

        if (deviceToReset == null)
            return;

        HardwareServer server = getCurrentServer();
        if (server == null)
            return;

        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
        {
            HardwareTarget target = targetIter.next();
            for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            {
                HardwareDevice device = deviceIter.next();
                if (!device.equals(deviceToReset))
                    continue;

                if (device.isSysMonSupported())
                {
                    HardwareSysMonVector sysMonVector = device.getSysMons();
                    if (sysMonVector != null)
                    {
                        for (HardwareSysMonIter iter = sysMonVector.createIter(); iter.hasNext();)
                        {
                            HardwareSysMon sysmon = iter.next();
                            if (sysmon != null)
                            {
                                sysmon.setRefreshRate(0);
                                return;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets a refresh rate of 0 on every non-null sysmon of every device on every target of the
     * current server; destroyServer relies on this to turn sysmon refresh off before the server is
     * destroyed.
     */
    public static void resetSysMonRefreshRate()
    {
        if (!ParamMgr.showSysMon())
            return;

        HardwareServer server = getCurrentServer();
        if (server == null)
            return;

        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
        {
            HardwareTarget target = targetIter.next();
            for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            {
                HardwareDevice device = deviceIter.next();

                if (device.isSysMonSupported())
                {
                    HardwareSysMonVector sysMonVector = device.getSysMons();
                    if (sysMonVector != null)
                    {
                        for (HardwareSysMonIter iter = sysMonVector.createIter(); iter.hasNext();)
                        {
                            HardwareSysMon sysmon = iter.next();
                            if (sysmon != null)
                                sysmon.setRefreshRate(0);
                        }
                    }
                }

            }
        }
    }

    /**
     * Matches on the parent device's name, not the sysmon's own name, and returns the first sysmon
     * of that device; it searches getSysMons, so it gives null while sysmon display is off.
     */
    public static HardwareSysMon getHardwareSysMon(String deviceName)
    {
        if (Strings.isValid(deviceName))
        {
            for (HardwareSysMon sysmon : getSysMons())
            {
                if (deviceName.equals(sysmon.getDevice().getName()))
                    return sysmon;
            }

        }
        return null;
    }

    /**
     * Requires both the device and the sysmon's name to match.
     */
    public static HardwareSysMon getHardwareSysMon(String sysmonName, HardwareDevice device)
    {
        if (!Strings.isValid(sysmonName))
            return null;

        for (HardwareSysMon sysmon : getSysMons())
        {
            // Also check if SysMon is under the right device.
            if (sysmon.getDevice().equals(device) && sysmon.getName().equals(sysmonName)) 
                return sysmon;
        }
        return null;
    }

   public static HardwareHbmIter createHbmIter()
   {
      // Wraps a native iterator over all HBM cores.
      return new HardwareHbmIter(lthwdatai.HWHBMManager_createHBMIter(), null);
   }
   
   public static int getHbmCount()
   {
      return (int) lthwdatai.HWHBMManager_getHBMCount();
   }

   /**
    * A null device returns every HBM; otherwise only HBMs whose parent device equals the given
    * one.
    */
   public static ArrayList<HardwareHbm> getHbms(HardwareDevice device)
   {
      ArrayList<HardwareHbm> hbms = new ArrayList<HardwareHbm>();
      
      HardwareHbmIter iter = createHbmIter();
      if (device == null)
      {
         while (iter.hasNext())
            hbms.add(iter.next());
      }
      else
      {
         while (iter.hasNext())
         {
            HardwareHbm hbm = iter.next();
            if (hbm.getDevice().equals(device))
               hbms.add(hbm);
         }
      }
      
      return hbms;
   }
   
   /**
    * Returns the first HBM whose name matches exactly, or null for a name that Strings.isValid
    * rejects.
    */
   public static HardwareHbm getHardwareHbm(String hbmName)
   {
      if (Strings.isValid(hbmName))
      {
         HardwareHbmIter hbmIter = createHbmIter();
         while (hbmIter.hasNext())
         {
            HardwareHbm hbm = hbmIter.next();
            if (hbmName.equals(hbm.getName()))
               return hbm;
         }
      }
      return null;
   }

   /**
    * A null device falls back to the name-only search; otherwise it looks only within that
    * device's HBMs.
    */
   public static HardwareHbm getHardwareHbm(String hbmName, HardwareDevice device)
   {
      if (!Strings.isValid(hbmName))
         return null;

      if(device == null)
         return getHardwareHbm(hbmName);
      
      ArrayList <HardwareHbm> hbmArray = getHbms(device);
      for (HardwareHbm hbm : hbmArray)
      {
         if (hbm.getDevice().equals(device) && hbm.getName().equals(hbmName))
            return hbm;
      }
      return null;
   }
   
   public static HardwareHbm getCurrentHbm()
   {
      long cPtr = lthwdatai.HWHBMManager_getCurrentHBM();
      return (cPtr != 0) ? new HardwareHbm(cPtr) : null;
   }
    
   public static String getHandleForHbm(HardwareHbm hbm)
   {
      return lthwdatai.HWHBMManager_getHandleForHBM(hbm.getCPtr());
   }

   /**
    * Maps a selected ILA, VIO, sysmon, MIG, HBM, DDRMC or soft MC to its parent device; any other
    * object, including a HardwareDevice itself, gives null.
    */
   public static HardwareDevice getDevice(Selectable sel)
   {
        if (sel instanceof HardwareIla)
            return ((HardwareIla) sel).getDevice();
        if (sel instanceof HardwareVio)
            return ((HardwareVio) sel).getDevice();
        if (sel instanceof HardwareSysMon)
            return ((HardwareSysMon) sel).getDevice();
        if (sel instanceof HardwareMig)
            return ((HardwareMig) sel).getDevice();
        if (sel instanceof HardwareHbm)
            return ((HardwareHbm) sel).getDevice();
        if (sel instanceof HardwareDdrMc)
            return ((HardwareDdrMc) sel).getDevice();
        if (sel instanceof HardwareSoftMc)
            return ((HardwareSoftMc) sel).getDevice();
        return null;
    }

    /**
     * Searches only devices on opened targets of the current server (from getAllDevices) and
     * returns the first exact name match.
     */
    public static HardwareDevice getDevice(String deviceName)
    {
        if (!Strings.isValid(deviceName))
            return null;
        for (HardwareDevice device : getAllDevices())
        {
            if (device.getName().equals(deviceName))
                return device;
        }
        return null;
    }

    /**
     * Looks only at the configuration memories of programmable devices on opened targets, and
     * returns the first one with a matching name.
     */
    public static HardwareCfgMem getCfgMem(String name)
    {
        for (HardwareDevice device : getProgrammableDevices(false))
        {
            HardwareCfgMem mem = device.getCfgMem();
            if (mem != null && mem.getName().equals(name))
                return mem;
        }
        return null;
    }

    /**
     * Searches one given target, opened or not, for a device with an exact name match.
     */
    public static HardwareDevice getDevice(HardwareTarget target, String deviceName)
    {
        if (!Strings.isValid(deviceName))
            return null;

        for (HardwareDeviceIter iter = target.createDeviceIter(); iter.hasNext();)
        {
            HardwareDevice device = iter.next();
            if (device.getName().equals(deviceName))
                return device;
        }

        return null;
    }

    // Note: Includes devices with sysmons as well as programmable devices
    public static HardwareDevice getDeviceForDashboard(String deviceName)
    {
        if (!Strings.isValid(deviceName))
            return null;

        ArrayList<HardwareDevice> devices = new ArrayList<HardwareDevice>();
        HardwareServer server = getCurrentServer();
        if (server != null)
        {
            HardwareTargetIter targetIter = server.createTargetIter();
            while (targetIter.hasNext())
            {
                HardwareTarget target = targetIter.next();
                if (!target.isOpened())
                    continue;
                HardwareDeviceIter deviceIter = target.createDeviceIter();
                while (deviceIter.hasNext())
                {
                    HardwareDevice device = deviceIter.next();
                    if (device.isProgrammingSupported() || (ParamMgr.showSysMon() && device.isSysMonSupported()))
                        devices.add(device);
                }
            }
        }

        for (HardwareDevice device : devices)
        {
            if (device.getName().equals(deviceName))
                return device;
        }

        return null;
    }

    /**
     * True only for a readable, existing file with the tsm extension.
     */
    public static boolean findHardwareFile(File file)
    {
        return HFileUtils.containsExtension(file.getName(), "tsm") && file.exists() && file.canRead();
    }
    
    
    /**
     * The native call fills a new vector with the configuration memory parts for the given device
     * part name; an invalid name returns null, not an empty vector.
     */
    public static HardwareCfgMemPartVector getCfgMemParts(String devicePartName)
    {
        if (!Strings.isValid(devicePartName))
            return null;
        
        HardwareCfgMemPartVector retVec = new HardwareCfgMemPartVector();
        lthwdatai.CfgMemPartMgr_getCfgMemParts(devicePartName, retVec.getCPtr());
        return retVec;
    }

    /**
     * The native call fills a new string vector with the interfaces of the given part; the part
     * must pass the Strings.isValid check or null is returned.
     */
    public static StringVector getCfgMemInterface(HardwareCfgMemPart cfgMemPart)
    {
        if (!Strings.isValid(cfgMemPart))
            return null;

        StringVector retVec = new StringVector();
        lthwdatai.CfgMemPartMgr_getCfgMemInterface(cfgMemPart.getCPtr(), retVec.getCPtr());
        return retVec;
    }

    /**
     * Same pattern as getCfgMemParts, but the native layer fills the vector with the parts listed
     * for writing.
     */
    public static HardwareCfgMemPartVector getCfgMemPartsWrite(String devicePartName)
    {
        if (!Strings.isValid(devicePartName))
            return null;

        HardwareCfgMemPartVector retVec = new HardwareCfgMemPartVector();
        lthwdatai.CfgMemPartMgr_getCfgMemPartsWrite(devicePartName, retVec.getCPtr());
        return retVec;
    }

    /**
     * Uses the write list, so a device part counts as having parts only when that list is
     * non-empty.
     */
    public static boolean hasCfgMemParts(String devicePartName)
    {
        if (!Strings.isValid(devicePartName))
            return false;

        HardwareCfgMemPartVector retVec = new HardwareCfgMemPartVector();
        lthwdatai.CfgMemPartMgr_getCfgMemPartsWrite(devicePartName, retVec.getCPtr());
        return retVec.size() > 0;
    }
    
    /**
     * Looks the part up in the list for the device's architecture name, which is the non-write
     * list, using equals; a null device or part gives false.
     */
    public static boolean hasSpecificCfgMemParts(HardwareDevice device,HardwareCfgMemPart part)
    {
      if (device == null || part == null)
         return false;
      HardwareCfgMemPartVector vec = HardwareManager.getCfgMemParts(device.getArchName());
  
      if (vec == null)
         return false;
      
      for (HardwareCfgMemPartIter iter = vec.createIter();iter.hasNext();)
      {
         HardwareCfgMemPart part0 = iter.next();
         if (part.equals(part0))
            return true;
      }
      return false;
     
    }

    // Given the title of an ILA waveform, return the name of the ILA
    public static String getIlaNameFromWaveformTitle(String title)
    {
        // Remove trailing extension
        String filename = title.substring(0, title.lastIndexOf("."));

        // Remove _data suffix
        if (filename.contains("_data"))
            filename = filename.replace("_data", "");

        return filename;
    }

    // Given the title of a wave file, remove the extension to return
    // a full wave name
    public static String getWaveDataName(String title)
    {
        // Remove trailing extension
        String filename = title.substring(0, title.lastIndexOf("."));
        return filename;
    }

    /**
     * A null sysmon does nothing. Otherwise the task runs in a ProgressDialog built without a
     * parent window and, unlike the timer-driven tasks, is not set to start in the background.
     */
    public static void enableSysMonAuxChannels(ProjectTab projectTab, HardwareSysMon m_sysmon)
    {
        if (m_sysmon != null)
        {
            EnableAuxiliaryChannelsTask task = new EnableAuxiliaryChannelsTask(projectTab, m_sysmon);
            ProgressDialog pDialg = new ProgressDialog(task);
            pDialg.startLongTask();
        }
    }
    
   /**
    * Long task that issues the enable-auxiliary-channels command for one sysmon; its initial
    * message is its title followed by "...".
    */
   private static class EnableAuxiliaryChannelsTask extends MsgLongTask
   {
      private ProjectTab m_projTab;
      private HardwareSysMon m_sysmon;
      
      public EnableAuxiliaryChannelsTask(ProjectTab projTab, HardwareSysMon sysmom)
      {
         super(projTab);
         m_projTab = projTab;
         m_sysmon = sysmom;
      }
      
      public String getTaskTitle()
      {
         return "Enable All Auxiliary Channels";
      }
      
      public String getTaskInitialMessage()
      {
         return getTaskTitle() + "...";
      }
      
      public void runTask() throws CommandFailedException
      {
         super.runTask();
         
         // The status is set to indeterminate before the command runs, as in the other tasks.
         CommandsProcessor.getTaskStatus().setDeterminate(false);
         LabtoolsCommands.enableAuxChannels(m_sysmon);
      }
   }
    
    /**
     * Walks every target and device of the current server, opened or not, and every core on each
     * device, keeping the non-null HBM objects of HBM cores; with no current server it returns an
     * empty list.
     */
    public static Collection<HardwareHbm> getAllHbms()
    {
        ArrayList<HardwareHbm> Hbms = new ArrayList<HardwareHbm>();

        HardwareServer server = getCurrentServer();
        if (server == null)
            return Hbms;

        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
        {
            HardwareTarget target = targetIter.next();
            for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            {
                HardwareDevice device = deviceIter.next();
                for (HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter(); coreIter.hasNext();)
                {
                    HardwareXsdbCore core = coreIter.next();
                    if (core.isHbmCore())
                    {
                        HardwareHbm hbm = core.getHbmCore();
                        if (hbm != null)
                            Hbms.add(hbm);
                    }
                }
            }
        }
        return Hbms;
    }

    /**
     * Turns off AMon only on HBMs that report it on, so HBMs already off get no call.
     */
    public static void stopAllHbmAMonActivities()
    {
        Collection<HardwareHbm> hbms = getAllHbms();
        for (HardwareHbm hbm : hbms)
        {
            if (hbm.isAMonOn())
                hbm.turnAMonOnOff(false);
        }
    }

    /**
     * Walks a given server down through its targets and devices to the per-device method; the
     * server must not be null.
     */
    public static void stopHbmAMonActivities(HardwareServer server)
    {
        for (HardwareTargetIter targetIter = server.createTargetIter(); targetIter.hasNext();)
            stopHbmAMonActivities(targetIter.next());
    }

    public static void stopHbmAMonActivities(HardwareTarget target)
    {
        for (HardwareDeviceIter deviceIter = target.createDeviceIter(); deviceIter.hasNext();)
            stopHbmAMonActivities(deviceIter.next());
    }

    /**
     * The assignment inside the condition runs only for HBM cores, and the short-circuit skips
     * isAMonOn when the HBM object is null.
     */
    public static void stopHbmAMonActivities(HardwareDevice device)
    {
        for (HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter(); coreIter.hasNext();)
        {
            HardwareXsdbCore core = coreIter.next();
            HardwareHbm hbm = null;
            if (core.isHbmCore() && (hbm = core.getHbmCore()) != null && hbm.isAMonOn())
                hbm.turnAMonOnOff(false);
        }
    }

    public static boolean isValidBusPlotCsvFile(String filePath)
    {
        // A path that Strings.isValid rejects gives false without calling the native parser.
        return Strings.isValid(filePath) ? lthwdatai.LTDCsvParser_isValidBusPlotCsvFile(filePath) : false;
    }

    /**
     * Devices with AXI stream debug hub support get the second extension list from HFileView, and
     * all others, including null, get the first.
     */
    public static String[] getBitstreamExtensions(HardwareDevice device)
    {
        if (isEverest(device))
            return HFileView.getBitstreamExtensions2();
        return HFileView.getBitstreamExtensions();
    }

    /**
     * True only for a non-null device that supports the AXI stream debug hub.
     */
    public static boolean isEverest(HardwareDevice device)
    {
        return device != null && device.isAxisDebugHubSupported();
    }

    
    public static int getDDRMCCount()
    {
        return (int) lthwdatai.HWDDRMCManager_getDDRMCCount();
    }
    
    /**
     * Returns an empty list when the native layer gives no DDRMC iterator. When validate is true,
     * objects that report isInvalid are left out; when it is false, all are kept. A non-null
     * device further limits the list to that device's children.
     */
    public static ArrayList<HardwareDdrMc> getDdrMcs(HardwareDevice device, boolean validate)
    {        
        ArrayList<HardwareDdrMc> ddrMcs = new ArrayList<HardwareDdrMc>();
        
        // Obtain all DDRMC devices from Labtools.
        HardwareDdrMcIter iter = createDdrMcIter();
        if (iter == null)
            return ddrMcs;
        if (device == null) // If device argument is null, include all available HWDDRMC devices.
        {
            while (iter.hasNext())
            {
                HardwareDdrMc ddrmc = iter.next();
                // Validate: Include only valid objects.
                if (validate == false || (validate == true && ddrmc.isInvalid() == false) )
                {
                    ddrMcs.add(ddrmc);
                }
            }
        }
        else // If device argument is *not* null, include only ones that are children of "device" param.
        {
            while (iter.hasNext())
            {
                HardwareDdrMc ddrmc = iter.next();
                // Validate: Include only valid objects.
                if ( (validate == false || (validate == true && ddrmc.isInvalid() == false)) &&
                        (device.equals(ddrmc.getDevice())) )
                {
                    ddrMcs.add(ddrmc);
                }
            }
        }
        return ddrMcs;
    }
    
    /**
     * Returns null rather than an empty iterator when the native pointer is zero, so callers must
     * check for null, as getDdrMcs does.
     */
    public static HardwareDdrMcIter createDdrMcIter()
    {
        long cPtr = lthwdatai.HWDDRMCManager_createDDRMCIter();
        if (cPtr != 0)
        {            
            return new HardwareDdrMcIter(cPtr, null);
        }
        else
        {
            return null;
        }
    }
    
    public static int getSoftMCCount()
    {
        return (int) lthwdatai.HWSoftMCManager_getSoftMCCount();
    }
    
    /**
     * Same filtering as getDdrMcs (an empty list with no iterator, an optional validity check, an
     * optional device filter), applied to soft memory controllers.
     */
    public static ArrayList<HardwareSoftMc> getSoftMcs(HardwareDevice device, boolean validate)
    {        
        ArrayList<HardwareSoftMc> softMcs = new ArrayList<HardwareSoftMc>();
        
        // Obtain all SoftMC devices from Labtools.
        HardwareSoftMcIter iter = createSoftMcIter();
        if (iter == null)
            return softMcs;
        if (device == null) // If device argument is null, include all available HWSoftMCs devices.
        {
            while (iter.hasNext())
            {
                HardwareSoftMc ddrmc = iter.next();
                // Validate: Include only valid objects.
                if (validate == false || (validate == true && ddrmc.isInvalid() == false) )
                {
                    softMcs.add(ddrmc);
                }
            }
        }
        else // If device argument is *not* null, include only ones that are children of "device" param.
        {
            while (iter.hasNext())
            {
                HardwareSoftMc ddrmc = iter.next();
                // Validate: Include only valid objects.
                if ( (validate == false || (validate == true && ddrmc.isInvalid() == false)) &&
                        (device.equals(ddrmc.getDevice())) )
                {
                    softMcs.add(ddrmc);
                }
            }
        }
        return softMcs;
    }
    
    /**
     * Like createDdrMcIter, gives null when the native layer returns a zero pointer.
     */
    public static HardwareSoftMcIter createSoftMcIter()
    {
        long cPtr = lthwdatai.HWSoftMCManager_createSoftMCIter();
        if (cPtr != 0)
        {            
            return new HardwareSoftMcIter(cPtr, null);
        }
        else
        {
            return null;
        }
    }
    
}
