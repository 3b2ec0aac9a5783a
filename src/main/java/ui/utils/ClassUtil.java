/*
 * Keeps a table from Java classes to the display names of the tool's selectable object types,
 * stored as one map in the Swing UIManager defaults and filled by the static initializer when
 * ClassUtil is first initialized. getPrettyName reads that table, and when a class has no entry of
 * its own it borrows and caches the name of a registered supertype. A second, reflective part
 * walks the ui package tree on disk and records, for each class it loads, its direct superclass
 * and its directly declared interfaces. That record is used either to check that each class filed
 * directly under TclObject has a name, stopping with an exception at the first that lacks one, or
 * to print the hierarchy as an indented text tree.
 */
package ui.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.UIManager;

import ui.PlanAhead;
import ui.data.Board;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.common.TclObject;
import ui.data.coregen.IPInst;
import ui.data.design.FileSet;
import ui.data.design.PANetlist;
import ui.data.design.SrcFile;
import ui.data.device.PipJunction;
import ui.data.device.arc.Arc;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.BelPinDef;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.board.BoardInterface;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.node.Node;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SitePinDef;
import ui.data.device.site.SiteTypeNet;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.site.SiteWire;
import ui.data.device.site.SiteWireInstance;
import ui.data.device.tile.Tile;
import ui.data.drc.VioSpec;
import ui.data.experiment.ExpRun;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareObject;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioPll;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioTx;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vio.HardwareVio;
import ui.data.physdb.NetProxy;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalInterface;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.timing.Path;
import ui.project.Design;
import ui.views.floorplan.NetSegment;

public class ClassUtil {
  /**
   * Key under which the shared PrettyNameMap lives in the UIManager defaults; getPrettyName and
   * setPrettyName look it up on each call, so both work on the same table once it exists.
   */
  private static final String PRETTY_NAME_MAP_KEY = "vv.prettyNameMapKey";

  /**
   * @param c the class object
   * @return the pretty name for the tcl class, or null if one has not been set
   */
  public static String getPrettyName(Class c) {
    // The static initializer registers names before any static method of this class can run, so
    // map is non-null here unless the UIManager entry has been replaced or removed; the assert
    // only runs with assertions enabled, and without them a foreign value under the key fails at
    // the cast instead.
    Object map = UIManager.get(PRETTY_NAME_MAP_KEY);
    assert (map == null || map instanceof PrettyNameMap) : "should never get here";
    String name =  map != null ? ((PrettyNameMap) map).get(c) : null;
    // A class with no entry falls back to the first registered key that is the same type as c or a
    // supertype, class or interface. The key set is a HashMap view, so when several registered
    // supertypes match, the one picked follows hash iteration order, not nearness in the
    // hierarchy. Example: an unregistered subclass of Site gets Site's name when Site is the only
    // matching key.
    if (name == null && map!=null) {
      // fall back to a registered superclass or interface and cache the result for this class
      final Class  superClass =
        ((PrettyNameMap) map).keySet().stream().filter(cls -> cls.isAssignableFrom(c)).findFirst().orElse(null);

      if (superClass != null) {
        // The borrowed name is stored under c, so the next lookup for c is a direct hit and skips
        // the scan; when no supertype matches nothing is stored and each later call scans again.
        setPrettyName(c, name = ((PrettyNameMap) map).get(superClass));
      }
    }

    return name;
  }

  /**
   * Creates the shared map on first use, then adds or replaces the entry for c, so a later call
   * for the same class overwrites the earlier name.
   */
  public static void setPrettyName(Class c, String prettyName) {
    Object map = UIManager.get(PRETTY_NAME_MAP_KEY);
    if (map == null) {
      UIManager.put(PRETTY_NAME_MAP_KEY, map = new PrettyNameMap());
    }
    assert (map instanceof PrettyNameMap) : "should never get here";
    ((PrettyNameMap) map).put(c, prettyName);
  }

  // used to detect missing pretty names in the ui package
  public static void testPrettyNameCoverage() {
    Package rootPkg = Package.getPackage("ui");
    Map<Class, Set<Class>> map = new HashMap<>();
    mapPackage(map, rootPkg);

    // Only classes recorded with TclObject as their direct superclass or as a directly declared
    // interface are in this set; a class that reaches TclObject through an intermediate type is
    // not checked here.
    Set<Class> tclObjClasses = map.get(TclObject.class);

    // Each lookup goes through getPrettyName, so a class covered only by a registered supertype
    // passes and has that name cached as a side effect; the first class with no name at all ends
    // the check with IllegalStateException.
    for (Class cls : tclObjClasses) {
      if (getPrettyName(cls) == null) throw new IllegalStateException("missing a pretty name for " + cls.getName());
    }
  }

  /**
   * A named HashMap subclass gives the UIManager entry a distinct type that the asserts can
   * recognize.
   */
  private static class PrettyNameMap extends HashMap<Class, String> {
  }

  /**
   * Builds the inheritance map for the whole ui package tree, passes the elapsed milliseconds to
   * HSystem.yak, then prints the tree starting from its roots.
   */
  private static void findClasses() {
    Package rootPkg = Package.getPackage("ui");
    Map<Class, Set<Class>> map = new HashMap<>();

    long time = System.currentTimeMillis();
    mapPackage(map, rootPkg);
    HSystem.yak("done mapping inheritance hierarchy: " + (System.currentTimeMillis() - time));

    dumpInheritanceTree(map, null, "");
  }

  /**
   * Prints one level of the tree and recurses into each child. row is the prefix that lines the
   * level up under its parent; classes is sorted in place, which is why each recursive call passes
   * a new ArrayList copy of the child set instead of the set stored in map.
   */
  private static void dumpInheritanceTree(Map<Class, Set<Class>> map,
                                          List<Class> classes,
                                          String row) {
    // the initial call passes classes == null
    if (classes == null) {
      // ok this is the class hierarchy root.
      classes = new ArrayList<>(Arrays.asList(new Class[]{Object.class, null}));
      // The roots are Object and null: mapPackage files each interface, whose getSuperclass is
      // null, under the null key, and getShortClassName prints that key as Interfaces. A scanned
      // class whose superclass is a library type that was not itself scanned does not appear below
      // Object, though it can still appear below an interface it implements.
      row = "";
    }

    // sort children by class name
    Collections.sort(classes, new Comparator<Class>() {
      @Override
      public int compare(Class o1, Class o2) {
        // getShortClassName accepts the null root, so the root list sorts by name without a
        // separate null check.
        return Strings.getNaturalComparator().compare(getShortClassName(o1), getShortClassName(o2));
      }
    });

    // render each class in this collection on its row, along with its children (each child is on a separate row)
    for (int i = 0; i < classes.size(); i++) {
      String addOn;
      Class superClass;
      String extras;

      addOn = "|-------------------------------------------------";
      superClass = classes.get(i);
      // Each row is the inherited prefix, a connector, then the short name left-aligned in a
      // 50-character field.
      HSystem.out(row + addOn + String.format("%-50s", getShortClassName(superClass)));

      // Only types that were recorded as a superclass or interface key have children; a leaf class
      // gets null here and no subtree.
      Set<Class> subClasses = map.get(superClass);

      // The child prefix extends row by one character plus 49 spaces: a vertical bar while later
      // siblings remain at this level, so their connector line runs down past this subtree, or a
      // space after the last sibling, which ends that line.
      if (subClasses != null && !subClasses.isEmpty()) {
        // column spacing between classes
        extras = (i < classes.size() - 1 ? "|" : " ") + String.format("%49s", "");
        dumpInheritanceTree(map, new ArrayList<>(subClasses), row + extras);
      }
    }
  }

  /**
   * Returns Interfaces for the null root; anonymous classes have an empty simple name, so the
   * fallback takes the binary name after its last dot, e.g. ui.utils.ClassUtil$1 gives
   * ClassUtil$1.
   */
  private static String getShortClassName(Class c) {
    String name = c != null ? c.getSimpleName() : null;

    if (name == null) {
      return "Interfaces";
    } else if (!name.isEmpty()) {
      return name;
    } else {
      name = c.getName();
      return name.substring(name.lastIndexOf('.') + 1);
    }
  }

  /**
   * Adds package.class mappings to the given map.
   * @param map the inheritance map
   * @param pkg the package to walk for class maps.  May be null, in which case no mappings are made.
   */
  private static void mapPackage(Map<Class, Set<Class>> map, Package pkg) {
    // A null package ends this branch of the walk, which also covers a subdirectory whose package
    // name getPackage does not resolve.
    if (pkg == null) return;

    // the package name has "." between the elements, but we want "/"
    String pkgDir = pkg.getName().replace('.', '/');
    // use any class so we get the classloader
    URL url = PlanAhead.class.getClassLoader().getResource(pkgDir);


    try {
      // The package is read as a directory through the class loader's resource URL; new File(URI)
      // accepts only file: URIs, so this walk expects the classes to sit in a directory on disk.
      File dir = new File(url.toURI());

      // Entries are visited in whatever order listFiles returns them; .class files are recorded
      // and subdirectories are walked as subpackages.
      for (File file : dir.listFiles()) {
        if (file.getName().endsWith(".class")) {
          try {
            // Example: ClassUtil$PrettyNameMap.class loses its six-character suffix and becomes
            // ui.utils.ClassUtil$PrettyNameMap, a binary name that Class.forName accepts for
            // nested classes.
            String className = file.getName();

            // trim off the ".class"
            className = className.substring(0, className.length() - 6);

            // we want the fully-qualified package name
            className = pkg.getName() + "." + className;

            // The one-argument forName loads and initializes the class, so the static initializer
            // of each scanned class runs during the walk.
            Class cls = Class.forName(className);
            // For an interface this is null, so interfaces are grouped under the null key that
            // dumpInheritanceTree prints as Interfaces, while direct subclasses of Object go under
            // Object.class.
            Class superCls = cls.getSuperclass();
            Set<Class> classes;

            // get the class from the map, and create into the map if it's missing
            classes = map.get(superCls);
            // Each parent's set is created the first time a child needs it; only direct parents
            // are recorded, one entry under the superclass and one under each interface named in
            // the class's own declaration.
            if (classes == null) {
              map.put(superCls, classes = new HashSet<Class>());
            }

            // put the class in
            classes.add(cls);

            // now do the same for implemented interfaces
            for(Class interfaceClass : cls.getInterfaces()) {
              // getInterfaces lists only the interfaces this class declares itself, so a class is
              // not filed under interfaces it inherits from its superclass.
              classes = map.get(interfaceClass);
              if (classes == null) {
                map.put(interfaceClass, classes = new HashSet<Class>());
              }
              classes.add(cls);
            }
          } catch (ClassNotFoundException e) {
            // should never happen
            e.printStackTrace();
          }
        } else if (file.isDirectory()) {
          // The subpackage name is built from the directory name, e.g. ui and data give ui.data.
          String subPkgName = pkg.getName() + "." + file.getName();
          Package subPkg = Package.getPackage(subPkgName);

          mapPackage(map, subPkg);
        }
      }
    } catch (URISyntaxException e) {
      // should not happen
      e.printStackTrace();
    }
  }

  /**
   * Private so the class holds only static helpers and is never instantiated.
   */
  private ClassUtil() {
  }

  static {
    // Runs once when ClassUtil is initialized, before any of its static methods execute. Most
    // names come from getName on a RDISelectableType or PASelectableType constant; a few are
    // literals.
    setPrettyName(SrcFile                        .class, RDISelectableType.SRC_FILE                       .getName());
    setPrettyName(RSBBlockPort                   .class, PASelectableType.RSB_BLOCK_PORT                  .getName());
    setPrettyName(ClockRegion                    .class, RDISelectableType.CLOCK_REGION                   .getName());
    setPrettyName(BelElement                     .class, "BEL Element");
    setPrettyName(HardwareIbert                  .class, RDISelectableType.HW_IBERT                       .getName());
    // SrcFile is registered a second time with the same value; the later put replaces the earlier
    // entry.
    setPrettyName(SrcFile                        .class, RDISelectableType.SRC_FILE                       .getName());
    setPrettyName(Chip                           .class, RDISelectableType.CHIP                           .getName());
    setPrettyName(PANetlist                      .class, RDISelectableType.NETLIST                        .getName());
    setPrettyName(RSBInterfaceConnection         .class, PASelectableType.RSB_INTERFACE_CONN              .getName());
    setPrettyName(PlaceLoc                       .class, RDISelectableType.PLACE_LOC                      .getName());
    setPrettyName(Wire                           .class, RDISelectableType.WIRE                           .getName());
    setPrettyName(VioSpec                        .class, RDISelectableType.VIOSPEC                        .getName());
    setPrettyName(DeviceInfo                     .class, "Part");
    setPrettyName(RSBBlock                       .class, PASelectableType.RSB_BLOCK                       .getName());
    // Three block classes share one display name; pretty names need not be unique across classes.
    setPrettyName(RSBHierarchicalBlock           .class, PASelectableType.RSB_BLOCK                       .getName());
    setPrettyName(RSBReposBlock                  .class, PASelectableType.RSB_BLOCK                       .getName());
    setPrettyName(Path                           .class, RDISelectableType.PATH                           .getName());
    setPrettyName(ConnboxPort                    .class, RDISelectableType.CONNBOX_PORT                   .getName());
    setPrettyName(HardwareSioScan                .class, RDISelectableType.HW_SIO_SCAN                    .getName());
    setPrettyName(Bel                            .class, RDISelectableType.BEL                            .getName());
    setPrettyName(PipJunction                    .class, RDISelectableType.PIP_JUNCTION                   .getName());
    setPrettyName(HardwareTarget                 .class, RDISelectableType.HW_TARGET                      .getName());
    // This second entry for HardwareTarget replaces the one above, so HardwareTarget ends up with
    // the name of HW_TARGET_XVC.
    setPrettyName(HardwareTarget                 .class, RDISelectableType.HW_TARGET_XVC                  .getName());
    setPrettyName(HardwareSioGt                  .class, RDISelectableType.HW_SIO_GT                      .getName());
    setPrettyName(DebugPort                      .class, RDISelectableType.DEBUG_PORT                     .getName());
    setPrettyName(HardwareVio                    .class, RDISelectableType.HW_VIO                         .getName());
    setPrettyName(HardwareMig                    .class, RDISelectableType.HW_MIG                         .getName());
    setPrettyName(HardwareHbm                    .class, RDISelectableType.HW_HBM                         .getName());
    setPrettyName(HardwareHbmMc                  .class, RDISelectableType.HW_HBM_MC                      .getName());
    setPrettyName(SitePin                        .class, RDISelectableType.SITE_PIN                       .getName());
    setPrettyName(RSBBlockInterface              .class, PASelectableType.RSB_BLOCK_INTERFACE             .getName());
    setPrettyName(IOBank                         .class, RDISelectableType.IOBANK                         .getName());
    setPrettyName(BoardInterface                 .class, PASelectableType.RSB_BOARD_INTERFACE             .getName());
    setPrettyName(RSBNet                         .class, PASelectableType.RSB_NET                         .getName());
    setPrettyName(ExpRun                         .class, RDISelectableType.EXP_RUN                        .getName());
    setPrettyName(Design                         .class, "Design");
    setPrettyName(SignalInterface                .class, RDISelectableType.PORT_INTERFACE                 .getName());
    // WireInstance shares Wire's name, as ArcInstance shares Arc's and SiteTypeNetInstance and
    // SiteWireInstance share the names of their base types.
    setPrettyName(WireInstance                   .class, RDISelectableType.WIRE                           .getName());
    setPrettyName(ArcInstance                    .class, RDISelectableType.ARC                            .getName());
    setPrettyName(AHInstTerm                     .class, RDISelectableType.INST_TERM                      .getName());
    setPrettyName(HardwareSioLink                .class, RDISelectableType.HW_SIO_LINK                    .getName());
    setPrettyName(AHNet                          .class, RDISelectableType.NET                            .getName());
    setPrettyName(NetSegment                     .class, RDISelectableType.NET_SEGMENT                    .getName());
    setPrettyName(HardwareIla                    .class, RDISelectableType.HW_ILA                         .getName());
    setPrettyName(SiteTypeNet                    .class, RDISelectableType.SITE_TYPE_NET                  .getName());
    setPrettyName(NetProxy                       .class, RDISelectableType.NET_PROXY                      .getName());
    setPrettyName(Site                           .class, RDISelectableType.SITE                           .getName());
    setPrettyName(HardwareSioPll                 .class, RDISelectableType.HW_SIO_PLL                     .getName());
    setPrettyName(RSBExternalInterface           .class, PASelectableType.RSB_EXTERNAL_INTERFACE          .getName());
    setPrettyName(SitePinDef                     .class, RDISelectableType.SITE_PIN_DEF                   .getName());
    setPrettyName(HardwareSioLinkGroup           .class, RDISelectableType.HW_SIO_LINK_GROUP              .getName());
    setPrettyName(PlaceLocPin                    .class, RDISelectableType.PLACE_LOC_PIN                  .getName());
    setPrettyName(BelElementPin                  .class, "BEL Element Pin");
    setPrettyName(HardwareSioRx                  .class, RDISelectableType.HW_SIO_RX                      .getName());
    setPrettyName(SiteTypeNetInstance            .class, RDISelectableType.SITE_TYPE_NET                  .getName());
    setPrettyName(SiteWireInstance               .class, RDISelectableType.SITE_WIRE                      .getName());
    setPrettyName(HardwareDevice                 .class, RDISelectableType.HW_DEVICE                      .getName());
    setPrettyName(IPInst                         .class, RDISelectableType.CORE_INST                      .getName());
    setPrettyName(HardwareServer                 .class, RDISelectableType.HW_SERVER                      .getName());
    setPrettyName(BelPinDef                      .class, "BEL Pin Definition");
    setPrettyName(Signal                         .class, RDISelectableType.PORT                           .getName());
    setPrettyName(SignalBus                      .class, RDISelectableType.PORT_BUS                       .getName());
    // The bus-bit name is derived rather than taken from a constant: the PORT_BUS name followed by
    // the word Bit.
    setPrettyName(SignalBusBit                   .class, RDISelectableType.PORT_BUS                       .getName() + " Bit");
    setPrettyName(FileSet                        .class, RDISelectableType.FILE_SET                       .getName());
    setPrettyName(Tile                           .class, RDISelectableType.TILE                           .getName());
    setPrettyName(HardwareSioGtGroup             .class, RDISelectableType.HW_SIO_GT_GROUP                .getName());
    setPrettyName(Arc                            .class, RDISelectableType.ARC                            .getName());
    setPrettyName(Board                          .class, RDISelectableType.BOARD                          .getName());
    setPrettyName(AHTerminal                     .class, RDISelectableType.TERMINAL                       .getName());
    setPrettyName(SiteWire                       .class, RDISelectableType.SITE_WIRE                      .getName());
    setPrettyName(HardwareSysMon                 .class, RDISelectableType.HW_SYSMON                      .getName());
    setPrettyName(HardwareSioTx                  .class, RDISelectableType.HW_SIO_TX                      .getName());
    // HardwareObject gets a literal name, which getPrettyName can also hand to any unregistered
    // class that extends or implements it, subject to the hash-order choice when other registered
    // supertypes match too.
    setPrettyName(HardwareObject                 .class, "Hardware Object");
    setPrettyName(PackagePin                     .class, RDISelectableType.PACKAGE_PIN                    .getName());
    setPrettyName(RSBExternalPort                .class, PASelectableType.RSB_EXTERNAL_PORT                .getName());
    setPrettyName(Node                           .class, RDISelectableType.NODE                           .getName());
    setPrettyName(AHInstance                     .class, RDISelectableType.INSTANCE                       .getName());
    setPrettyName(HardwareSioGtCommon            .class, RDISelectableType.HW_SIO_GT_COMMON               .getName());
    setPrettyName(HardwareSioSweep               .class, RDISelectableType.HW_SIO_SWEEP                   .getName());
    setPrettyName(DebugProbe                     .class, RDISelectableType.DEBUG_PROBE                    .getName());
    setPrettyName(ByteGroup                      .class, RDISelectableType.BYTE_GROUP                     .getName());
    setPrettyName(SignalGroup                    .class, RDISelectableType.SIGNAL_GROUP                   .getName());
    setPrettyName(SignalController               .class, RDISelectableType.CONTROLLER                     .getName());
  }
}
