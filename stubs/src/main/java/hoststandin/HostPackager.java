/*
 * Stand-in for the host's IP packager peripherals, part of the host stand-in (HostStandIn); the
 * native CAD core is not in this tree. The IP Packager wizard's new AXI4 peripheral
 * (ptgeniJNI.Peripheral_createAxiPeripheral) is a component that holds what the program tells it:
 * its vendor, library, name, version and folder, the values set on it, and its interfaces (name,
 * mode, AXI protocol and the values set on them; no bus definition is held, so their bus types
 * are unnamed). The interface protocols and modes are the ones the wizard names. Generate runs
 * none of the CAD core's work: it reports what reached it, and no file is written.
 */
package hoststandin;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HostPackager {

  /** The held components and interfaces: the values set on each, by the name of its setter. */
  private static final Map<Long, Map<String, Object>> ms_held = new ConcurrentHashMap<>();

  /** The interface modes' names, by id. */
  private static final Map<Integer, String>           ms_modes = new ConcurrentHashMap<>();

  private HostPackager() {
  }

  /** Answers the natives of the peripherals; else HostProjects.UNHANDLED. */
  static Object answer(String key, String name, Object[] args) {
    if (key.startsWith("packagerEngine.get_BusInterface_InterfaceMode_")) {
      return modeId(name.substring("get_BusInterface_InterfaceMode_".length()).toLowerCase());
    }
    switch (key) {
      case "ptgeniJNI.Peripheral_getAllInterfaceTypes":
      case "ptgeniJNI.Peripheral_getAllInterfaceModes": {
        // the AXI protocols and modes the IP Packager wizard names (NewIpWizard)
        long vector = HostStandIn.newList();
        HostStandIn.list(vector).addAll(name.endsWith("Types") ? List.of("lite", "full", "stream") : List.of("slave", "master"));
        return vector;
      }
      case "ptgeniJNI.Peripheral_createAxiPeripheral":
      case "packagerMisc.MiscCommands_createPeripheral":
        return hold("Vendor", args[0], "Library", args[1], "Name", args[2], "Version", args[3], "RootDirectory", args[4],
            "VLNV", identifier((String) args[0], (String) args[1], (String) args[2], (String) args[3]), "Interfaces", HostStandIn.newList());
      case "ptgeniJNI.Peripheral_addPeripheralInterface":
        return addInterface(args[0], (String) args[1], (String) args[2], (String) args[3]);
      case "packagerMisc.MiscCommands_addPeripheralInterface":
        return addInterface(args[3], (String) args[0], (String) args[1], (String) args[2]);
      case "packagerEngine.IPComponentUtilities_getVendorFromDomain":
        return vendorFromDomain();
      case "packagerEngine.BusInterface_stringToInterfaceMode":
        return modeId((String) args[0]);
      case "packagerEngine.BusInterface_interfaceModeToString":
        return ms_modes.get(args[0]);
      case "packagerEngine.BusInterface_setInterfaceMode":
        return ms_held.containsKey(args[0]) && ms_held.get(args[0]).put("InterfaceMode", modeId((String) args[1])) != null;
      case "packagerEngine.BusInterface_addBusParameter":
        return addParameter(args[0], (String) args[1], "");
      case "packagerEngine.BusInterface_removeBusParameter":
        return ms_held.containsKey(args[0]) && ms_held.get(args[0]).remove("BusParameter " + args[1]) != null;
      case "packagerEngine.BusInterface_getBusParameter__SWIG_0": {
        Object parameter = value(args[0], "BusParameter " + args[1]);
        return (parameter != null) ? parameter : 0L;
      }
      case "packagerMisc.MiscCommands_getBusParameter": {
        Object parameter = value(args[1], "BusParameter " + args[0]);
        return (parameter != null) ? parameter : 0L;
      }
      case "packagerMisc.MiscCommands_setPropertyOnBusParam":
        return ms_held.containsKey(args[1]) && ms_held.get(args[1]).put("Value", args[0]) != null;
      case "packagerMisc.MiscCommands_generatePeripheral":
        System.err.println("hoststandin: generate peripheral " + value(value(args[0], "VLNV"), "Key") + " in " + value(args[0], "RootDirectory")
            + " with " + describe(args[0]) + " (no CAD core: nothing is generated)");
        // Always answers false, and nothing is written under the root folder, unlike the host,
        // whose generate writes the peripheral's files there.
        return Boolean.FALSE;
      case "ptgeniJNI.Peripheral_removePeripheralInterface":
        return HostStandIn.list(value(args[0], "Interfaces")).remove(args[1]);
      case "ptgeniJNI.Peripheral_getAllAxiInterfaceCount":
        return HostStandIn.list(value(args[0], "Interfaces")).size();
      case "ptgeniJNI.Peripheral_getAllAxiPeripheralInterfaces":
      case "packagerEngine.IPComponent_getAllBusInterface": {
        long vector = HostStandIn.newList(); // a copy: its wrapper deletes it
        HostStandIn.list(vector).addAll(HostStandIn.list(value(args[0], "Interfaces")));
        return vector;
      }
      default:
        break;
    }
    Map<String, Object> held = (args.length > 0 && args[0] instanceof Long) ? ms_held.get(args[0]) : null;
    if (held == null) {
      return HostProjects.UNHANDLED;
    }
    String member = name.substring(name.indexOf('_') + 1);
    if (member.equals("SWIGUpcast")) {
      return args[0]; // one host object at each level of its class
    }
    if (member.startsWith("set") && args.length == 2) {
      held.put(member.substring(3), args[1]);
      return Boolean.TRUE;
    }
    if (member.startsWith("get") && args.length == 1 && held.containsKey(member.substring(3))) {
      return held.get(member.substring(3));
    }
    if (member.startsWith("getAll") && args.length == 1) {
      return HostStandIn.newList(); // nothing is generated from bus definitions (none held): no ports, port maps or parameters
    }
    return HostProjects.UNHANDLED;
  }

  /**
   * A new interface of the peripheral: its name, mode and AXI protocol (taken in any case, as the
   * wizard passes their display names), with the wizard's parameters at the wizard's defaults
   * (WIZ_DATA_WIDTH 32; slave lite: WIZ_NUM_REG 4; slave full: WIZ_MEMORY_SIZE 64); no bus
   * definition is held (no IP catalog), so its bus and abstraction types are unnamed.
   */
  private static long addInterface(Object component, String name, String mode, String protocol) {
    long busif = hold("Name", name, "InterfaceMode", modeId(mode), "AxiProtocol", protocol.toLowerCase(), "BusTypeVlnv", identifier("", "", "", ""),
        "AbstractionTypeVlnv", identifier("", "", "", ""));
    addParameter(busif, "WIZ_DATA_WIDTH", "32");
    if (mode.equalsIgnoreCase("slave") && protocol.equalsIgnoreCase("lite")) {
      addParameter(busif, "WIZ_NUM_REG", "4");
    } else if (mode.equalsIgnoreCase("slave") && protocol.equalsIgnoreCase("full")) {
      addParameter(busif, "WIZ_MEMORY_SIZE", "64");
    }
    HostStandIn.list(value(component, "Interfaces")).add(busif);
    return busif;
  }

  /** The id of an interface mode (slave, master, ...), as the program's mode constants take it. */
  private static int modeId(String mode) {
    int id = HostProjects.enumId("BusInterface", "InterfaceMode_" + mode.toUpperCase());
    ms_modes.put(id, mode.toLowerCase());
    return id;
  }

  /** The default IP vendor: the domain of this machine (its name after the first dot), else its name. */
  private static String vendorFromDomain() {
    try {
      String host = java.net.InetAddress.getLocalHost().getCanonicalHostName();
      return host.contains(".") ? host.substring(host.indexOf('.') + 1) : host;
    } catch (java.net.UnknownHostException e) {
      return "";
    }
  }

  /** A new bus parameter of the interface, held under its name. */
  private static long addParameter(Object busif, String name, String value) {
    long parameter = hold("Name", name, "Value", value);
    ms_held.get(busif).put("BusParameter " + name, parameter);
    return parameter;
  }

  /** The peripheral's interfaces as the host was told them: name, protocol and parameters. */
  private static String describe(Object component) {
    StringBuilder text = new StringBuilder();
    for (Object busif : HostStandIn.list(value(component, "Interfaces"))) {
      text.append(value(busif, "Name")).append(" (").append(ms_modes.get(value(busif, "InterfaceMode"))).append(' ').append(value(busif, "AxiProtocol"));
      ms_held.get(busif).forEach((key, parameter) -> {
        if (key.startsWith("BusParameter ")) {
          text.append(' ').append(value(parameter, "Name")).append('=').append(value(parameter, "Value"));
        }
      });
      text.append(") ");
    }
    return text.toString().trim();
  }

  /** A new held object with the given names and values. */
  private static long hold(Object... namesAndValues) {
    Map<String, Object> held = Collections.synchronizedMap(new HashMap<>()); // a value may be null
    for (int i = 0; i < namesAndValues.length; i += 2) {
      held.put((String) namesAndValues[i], namesAndValues[i + 1]);
    }
    long handle = HostStandIn.newHandle();
    ms_held.put(handle, held);
    return handle;
  }

  /** A versioned identifier: its key vendor:library:name:version, empty when it names nothing. */
  private static long identifier(String vendor, String library, String name, String version) {
    String key = (vendor + library + name + version).isEmpty() ? "" : String.join(":", vendor, library, name, version);
    return hold("Key", key, "Vendor", vendor, "Library", library, "Name", name, "Version", version);
  }

  private static Object value(Object handle, String name) {
    Map<String, Object> held = (handle instanceof Long) ? ms_held.get(handle) : null;
    return (held != null) ? held.get(name) : null;
  }
}
