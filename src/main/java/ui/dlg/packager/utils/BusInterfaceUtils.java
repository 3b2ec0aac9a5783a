package ui.dlg.packager.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPMgr;
import ui.data.coregen.PortMap;
import ui.data.coregen.RepoBusAbs;
import ui.data.coregen.RepoBusDef;
import ui.project.Project;
import ui.views.ProjectTab;

/**
 * Static helpers for bus interfaces in the packager: look-ups of bus and abstraction definitions
 * in the project's IP catalog by VLNV, the definition pairs, and the ports and port maps of an
 * abstraction or interface.
 */
public class BusInterfaceUtils
{
    /** The name part of the VLNV of the abstraction a new interface starts with. */
    private static final String DEFAULT_ABSTRACTION_NAME = ":aximm_rtl:";

    /**
     * The presence of a logical port in one interface mode, as spelled in IP-XACT (toString
     * gives the lower case spelling).
     */
    public static enum PresenceEnum {
        REQUIRED,
        OPTIONAL,
        ILLEGAL,
        UNKNOWN;

        @Override
        public String toString()
        {
            // For example, REQUIRED prints as "required".
            return name().toLowerCase();
        }

        /** The enum for an IP-XACT presence, UNKNOWN for null or anything else. */
        public static PresenceEnum getEnum(String val)
        {
            if (val != null) {
                for (PresenceEnum presence : values()) {
                    // Matching ignores case and surrounding spaces, so " Optional " gives
                    // OPTIONAL.
                    if (presence.name().equalsIgnoreCase(val.trim())) {
                        return presence;
                    }
                }
            }
            return UNKNOWN;
        }

        public static String getValue(PresenceEnum presence)
        {
            return presence.toString();
        }
    }

    private BusInterfaceUtils()
    {
    }

    private static IPMgr getIPMgr(ProjectTab projTab)
    {
        // A missing tab or project gives no manager, so the finders return null.
        if (projTab == null || projTab.getProject() == null) {
            return null;
        }
        return projTab.getProject().getIPMgr();
    }

    /**
     * The bus definition with the given VLNV key in the catalog of the tab's project, null when it
     * is not there or its file does not load.
     */
    public static BusDefinition findDefinitionFromVLNV(ProjectTab projTab, String vlnv)
    {
        IPMgr ipMgr = getIPMgr(projTab);
        if (ipMgr == null || vlnv == null) {
            return null;
        }
        RepoBusDef repoBusDef = ipMgr.findBusDef(vlnv);
        return repoBusDef == null ? null : repoBusDef.getFileObj();
    }

    /**
     * The abstraction definition with the given VLNV key in the catalog of the tab's project, null
     * when it is not there or its file does not load.
     */
    public static AbstractionDefinition findAbstractionFromVLNV(ProjectTab projTab, String vlnv)
    {
        IPMgr ipMgr = getIPMgr(projTab);
        if (ipMgr == null || vlnv == null) {
            return null;
        }
        RepoBusAbs repoBusAbs = ipMgr.findBusAbs(vlnv);
        return repoBusAbs == null ? null : repoBusAbs.getFileObj();
    }

    /**
     * The abstraction a new interface is given: the AXI memory mapped one (its last version in
     * the sorted list) when the catalog has it, else the first loaded abstraction, else null.
     */
    public static AbstractionDefinition findDefaultAbstractionDefinition(ProjectTab projTab)
    {
        if (projTab == null) {
            return null;
        }
        AbstractionDefinition first = null;
        AbstractionDefinition axi = null;
        for (RepoBusAbs repoBusAbs : getSortedBusAbstractions(projTab.getProject())) {
            AbstractionDefinition def = repoBusAbs.getFileObj();
            // Entries whose file does not load are skipped, so first is the first loaded
            // abstraction.
            if (def == null) {
                continue;
            }
            if (first == null) {
                first = def;
            }
            // The key is lower-cased before the test, and the colons in the constant require both
            // separators around the name. Later matches overwrite earlier ones, so the last key in
            // case-insensitive string order wins.
            if (repoBusAbs.getVLNV().getKey().toLowerCase().contains(DEFAULT_ABSTRACTION_NAME)) {
                axi = def;
            }
        }
        return axi != null ? axi : first;
    }

    /** All bus definitions of the project's catalog, sorted by name. */
    public static ArrayList<RepoBusDef> getSortedBusDefinitions(Project project)
    {
        ArrayList<RepoBusDef> list = new ArrayList<RepoBusDef>();
        if (project != null && project.getIPMgr() != null) {
            list.addAll(project.getIPMgr().getAllBusDef());
        }
        Collections.sort(list);
        return list;
    }

    /** All abstraction definitions of the project's catalog, sorted by VLNV key. */
    public static ArrayList<RepoBusAbs> getSortedBusAbstractions(Project project)
    {
        ArrayList<RepoBusAbs> list = new ArrayList<RepoBusAbs>();
        if (project != null && project.getIPMgr() != null) {
            list.addAll(project.getIPMgr().getAllBusAbs());
        }
        // Keys are compared as strings without regard to case, not as version numbers.
        Collections.sort(list, new Comparator<RepoBusAbs>() {
            @Override
            public int compare(RepoBusAbs a, RepoBusAbs b)
            {
                return a.getVLNV().getKey().compareToIgnoreCase(b.getVLNV().getKey());
            }
        });
        return list;
    }

    /**
     * One pair for each loaded abstraction definition of the catalog whose bus definition is
     * found, in the order of the sorted abstractions.
     */
    public static ArrayList<InterfaceDefinitionPair> getDefinitionPairs(ProjectTab projTab)
    {
        ArrayList<InterfaceDefinitionPair> pairs = new ArrayList<InterfaceDefinitionPair>();
        if (projTab == null) {
            return pairs;
        }
        for (RepoBusAbs repoBusAbs : getSortedBusAbstractions(projTab.getProject())) {
            AbstractionDefinition absDef = repoBusAbs.getFileObj();
            if (absDef == null) {
                continue;
            }
            // An abstraction whose bus definition is not in the catalog or does not load gets no
            // pair and is left out silently.
            BusDefinition busDef = findDefinitionFromVLNV(projTab, absDef.getBusTypeVlnv());
            if (busDef != null) {
                pairs.add(new InterfaceDefinitionPair(busDef, absDef));
            }
        }
        return pairs;
    }

    /** The logical ports of the abstraction of the repository entry, in its own order. */
    public static ArrayList<AbstractionDefinitionPortsPort> getAllLogicalPorts(RepoBusAbs repoBusAbs)
    {
        ArrayList<AbstractionDefinitionPortsPort> ports = new ArrayList<AbstractionDefinitionPortsPort>();
        AbstractionDefinition absDefinition = repoBusAbs != null ? repoBusAbs.getFileObj() : null;
        if (absDefinition != null) {
            // The result is a new list, so callers can add or remove entries without touching the
            // definition's own list.
            for (AbstractionDefinitionPortsPort port : absDefinition.getAllPort()) {
                ports.add(port);
            }
        }
        return ports;
    }

    /** The port maps of the interface, in its own order. */
    public static ArrayList<PortMap> getAllPortMaps(BusInterface busInterface)
    {
        ArrayList<PortMap> portMaps = new ArrayList<PortMap>();
        if (busInterface != null) {
            for (PortMap portMap : busInterface.getAllPortMap()) {
                portMaps.add(portMap);
            }
        }
        return portMaps;
    }

    /**
     * True when the name can be a bus interface name: an XML name (IP-XACT spells interface names
     * as xs:Name). Otherwise a message ending in a newline goes into errorMsg.
     */
    public static boolean getValidBusInterfaceName(String name, StringVector errorMsg)
    {
        // errorMsg must not be null whenever the name fails. A blank name is reported before the
        // XML-name test, which gets the name untrimmed.
        if (name == null || name.trim().isEmpty()) {
            errorMsg.pushBack("Interface name is empty\n");
            return false;
        }
        if (!IPComponentUtils.isValidXSName(name)) {
            errorMsg.pushBack("Invalid interface name '" + name + "'\n");
            return false;
        }
        return true;
    }
}
