/*
 * Gives access to the native manager of configuration modes through one lazily created shared
 * instance. For a floorplan's architecture it finds modes by name, counts them and lists them
 * through a native iterator. The free modes are the full list minus those the floorplan reports as
 * active.
 */
package ui.data.device.config;

import java.util.ArrayList;
import java.util.List;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.device.arch.Arch;
import ui.data.device.collection.ConfigModeIter;
import ui.data.device.pkg;

public class ConfigModeMgr extends ThinWrapper {

    private static ConfigModeMgr sm_theMgr = null;
    public static ConfigModeMgr sharedInstance()  {

        // Built on the first call from the native global manager; later calls return the same
        // object.
        if (sm_theMgr == null)
            sm_theMgr = new ConfigModeMgr(pkg.ConfigModeMgr_getGlobal());

        return sm_theMgr;
    }

    public static boolean supportsArch(Arch arch)  {
        if (arch == null)   return false;

        // Zynq architectures count as supported even when the native check says no; a null
        // architecture never does.
        return (pkg.ConfigModeMgr_supportsArch(arch.getCPtr()) || arch.isZynq());
    }




    public ConfigMode findMode(Arch arch, String name, Floorplan fp) {
        final long cmPtr = pkg.ConfigModeMgr_findMode(m_cPtr, arch.getCPtr(), name);
        // Wraps the returned handle as it is, with no zero check.
        return new ConfigMode(cmPtr);
    }

    public ConfigMode getJtag(Floorplan fp) { return findMode(fp.getArch(), "JTAG", fp); }


    public int getModeCount(Arch arch) {
       final long cptr = arch.getCPtr();
        return pkg.ConfigModeMgr_getModeCount(m_cPtr, cptr);
    }

    public ConfigModeIter createModeIter(Floorplan fp) {
        final long archCPtr = fp.getArch().getCPtr();
        final long cptr = pkg.ConfigModeMgr_createModeIter(m_cPtr, archCPtr);

        return new ConfigModeIter(cptr);
    }

    public List<ConfigMode> getAllModes(Floorplan fp) {
        final List<ConfigMode> rv = new ArrayList<ConfigMode>();

        final ConfigModeIter modeIter = createModeIter(fp);
        // ConfigModeIter is iterated with for-each, which yields each mode of the floorplan's
        // architecture.
        for (ConfigMode cm : modeIter)
            rv.add(cm);

        return rv;
    }

    public List<ConfigMode> getActiveModes(Floorplan fp) {
        return fp.getActiveConfigModes().getConfigModes();
    }

    public List<ConfigMode> getFreeModes(Floorplan fp) {
        // A copy is made so that removing active modes does not touch the list getAllModes built.
        final List<ConfigMode> rv = new ArrayList<ConfigMode>(getAllModes(fp));

        final List<ConfigMode> activeModes = getActiveModes(fp);
        if (!activeModes.isEmpty())
            rv.removeAll(activeModes);

        return rv;

    }


    /**
     * Private, so sharedInstance is the only way to get a manager.
     */
    private ConfigModeMgr(long cptr) { super(cptr); }


}
