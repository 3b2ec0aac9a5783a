/*
 * Sets or clears the prohibit constraint on selected package pins, sites and placement locations.
 * The two nested subclasses fix the direction through m_set and supply the handler name.
 * canRunImpl groups the selection by type and returns true as soon as one object would change
 * state. run maps each placement location to its bel, then sends the whole selection to
 * SiteSwigCommands.setProhibited and updates the GUI.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.SignalTree;
import ui.views.FloorplanTab;

public abstract class Prohibit extends FloorplanCommandHandler
{
    /**
     * True for SetProhibit, false for ClearProhibit.
     */
    private boolean m_set;
    
    public Prohibit(FloorplanTab tab, boolean set)
    {
        super(tab);
        m_set = set;
    }
    
    @Override
    public boolean canRun()
    {
        boolean rv = canRunImpl();
        return rv;
    }

    private boolean canRunImpl()
    {
        Floorplan fp = getFloorplan();
        
        ConstraintsHandler ch = fp.getConstraintsHandler();
        // Clearing returns false at once when nothing is prohibited, so the selection is never
        // scanned.
        if(!ch.hasProhibited() && !m_set) return false;

        Map<SelectableType,Collection<Selectable>> m;
        m = SelectionMgr.getObjectsByType(getSelectables());
        SignalTree sigTree = fp.getNetlist().getSignalTree();

        // Package pins are checked through the netlist's signal tree rather than the constraints
        // handler.
        if (m.containsKey(RDISelectableType.PACKAGE_PIN)) {
            for (Selectable pin: m.get(RDISelectableType.PACKAGE_PIN)) {
                if (sigTree.canProhibit(fp, (PackagePin)pin)) {
                    boolean isProhibit = sigTree.isProhibit(fp, (PackagePin)pin);
                    // Runnable when the pin's current state differs from the requested one. For
                    // example, SetProhibit on an unprohibited pin gives false != true.
                    if (isProhibit != m_set) {
                        return true;}
                }
            }
        }

        if (m.containsKey(RDISelectableType.SITE)) {
            DevicePackage devicePackage = fp.getDevicePackage();
            for (Selectable site: m.get(RDISelectableType.SITE)) {
                // A prohibited site that has a package pin is always runnable
                PackagePin pin = devicePackage.getLastPackagePinAdded((Site)site);
                // This case skips canProhibit and the m_set comparison, so it holds for both
                // SetProhibit and ClearProhibit.
                if (pin!=null && ch.isProhibit((Site) site)) return true;
               
                // For example, ClearProhibit on a prohibitable site that is prohibited compares
                // true != false, which enables the command.
                if (ch.canProhibit((Site)site) && ch.isProhibit((Site)site) != m_set) return true;
            }
        }
        
        if (m.containsKey(RDISelectableType.PLACE_LOC)) {
            for (Selectable ploc: m.get(RDISelectableType.PLACE_LOC)) {
                if (ch.canProhibit((PlaceLoc)ploc)) {
                    boolean isProhibit = ch.isProhibit((PlaceLoc)ploc);
                    if (isProhibit != m_set) {
                        return true;}
                }
            }
        }
        
        return false;
    }

    @Override
    protected void run()
    {
        // The command aborts unless checkStaleDesign returns true.
        if (!m_fpTab.checkStaleDesign()) return;

        List<Selectable> selection = new ArrayList<Selectable>();
        // A placement location is replaced by its bel when it has one and kept as is otherwise.
        // All other selectables are passed through unchanged.
        for (Selectable s : getSelectables()) {
            if (s instanceof PlaceLoc) {
                Bel bel = ((PlaceLoc) s).getBel();
                selection.add(bel != null ? bel : s);
            } else {
                selection.add(s);
            }
        }

        SiteSwigCommands.setProhibited(getFloorplan(), m_set, selection);
        m_mainWindow.updateGUI(); // update gui
    }

    public static class SetProhibit extends Prohibit
    {
        public SetProhibit(FloorplanTab tab)
        {
            super(tab, true);
        }
        
        @Override
        public String getHandlerName()
        {
            return "SetProhibit";
        }
    }

    public static class ClearProhibit extends Prohibit
    {
        public ClearProhibit(FloorplanTab tab)
        {
            super(tab, false);
        }

        @Override
        public String getHandlerName()
        {
            return "ClearProhibit";
        }
    }
}
