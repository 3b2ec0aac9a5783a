package ui.data;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.ahier.PrimGroup;
import ui.data.common.AttrSpec;
import ui.data.common.Attributes;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.common.collection.StringList;
import ui.data.common.collection.StringVector;
import ui.data.common.xml;
import ui.data.dbcontext.DBContext;
import ui.data.design.FileSet;
import ui.data.device.InTermType;
import ui.data.device.OffChipTerm;
import ui.data.device.OffChipTermMgr;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.IOStandardIter;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.floorplani;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.data.stats.statsi;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEventListener;
import ui.utils.HSystem;
import ui.utils.HUtils;

public class Floorplan extends AHNetlist
  implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener 
{
  private HashMap<String, AttrSpec> m_cellAttrSpecMap;
  private HashSet<String> m_cellPrimEnumSet;
  private ConstraintsHandler m_constraintsHandler;
  private DeviceModel m_deviceModel;
  private Netlist m_netlist;

  private HashSet<BundleNet> m_shownBundleNetsHS;


  public enum ConstrFlow {
    UCF_FLOW,
    UNKNOWN_FLOW,
    XDC_FLOW
  }


  static public class ClockRegionStats extends Wrapper implements Cancellable {
    public ClockRegionStats(Floorplan floorplan, ClockRegion p_clkReg) {
      // The stats object owns its native peer (m_cMemOwn is true), so deleteCObject releases it;
      // XMLElements built from its report document keep a reference to this object.
      m_cPtr = statsi.new_ClockRegionStats(floorplan.getCPtr(), p_clkReg.getCPtr());
      m_cMemOwn = true;
    }


    /**
     * Stopping a computation must never propagate an exception to the caller, so any failure from
     * the native cancel is swallowed; the log message is written whether or not the cancel call
     * threw.
     */
    public void cancel() {
      try {
        statsi.ClockRegionStats_cancelStatsComputation(m_cPtr);
      }
      catch (Exception e) {
      }
      finally {
        HSystem.yak("Cancelling CR stats computation");
      }
    }


    @Override
    public void deleteCObject() {
      statsi.delete_ClockRegionStats(m_cPtr);
    }


    public long getReportDocument() {
      return statsi.ClockRegionStats_getReportDocument(m_cPtr);
    }
  }


  /**
   * Both bounds are inclusive, and only the bundle nets currently shown are considered.
   */
  public HashSet<BundleNet> getBundleNets(int minNets, int maxNets) {
    HashSet<BundleNet> bnets = new HashSet<BundleNet>();
    int netCount;

    for (BundleNet b : m_shownBundleNetsHS) {
      netCount = b.getNetsCount();
      if (netCount>=minNets && netCount<=maxNets)
        bnets.add(b);
    }

    return bnets;
  }


  public HashMap<String, AttrSpec> getCellAttrSpecsMap() {
    return m_cellAttrSpecMap;
  }


  /**
   * Flattens pins, instances, bus pins, placement pins, collections and arrays into a set of pins;
   * duplicates collapse and unknown types or null add nothing.
   */
  public Collection<AHInstTerm> getCellPins(Object o) {
    Set<AHInstTerm> pins = new HashSet<AHInstTerm>();

    if (o instanceof AHInstTerm) {
      pins.add((AHInstTerm)o);
    }
    else if (o instanceof Instance) {
      pins.addAll(((Instance)o).getAllInstTerms());
    }
    else if (o instanceof AHBusInstTerm) {
      pins.addAll(((AHBusInstTerm)o).getAllInstTerms());
    }
    else if (o instanceof PlaceLocPin) {
      PlaceApi api = getPlaceApi();
      PlaceLocPin loc = (PlaceLocPin)o;
      // A location with no placed instance yields an empty set.
      Instance cell = api.getInstance(loc.getPlaceLoc());
      if (cell != null) {
        for (InstTerm pin : cell.getAllInstTerms()) {
          List<PlaceLocPin> pinLocs = pin.getAllPlaceLocPins(api);
          // A pin with no placement location pins is taken as a match too. Only the first matching
          // pin is returned, so a location yields at most one pin.
          if (pinLocs.isEmpty() || pinLocs.contains(loc)) {
            pins.add(pin);
            return pins;
          }
        }
      }
    }
    else if (o instanceof Collection) {
      for (Object childObj : (Collection) o) {
        pins.addAll(getCellPins(childObj));
      }
    }
    else if (o != null && o.getClass().isArray()) {
      List<Object> list = Arrays.asList((Object[])o);
      pins.addAll(getCellPins(list));
    }

    return pins;
  }


  public HashSet<String> getCellPrimitiveTypeEnumSet() {
    return m_cellPrimEnumSet;
  }


  /**
   * A fresh PrimGroup is built on each call, and a negative group type gives an empty name.
   */
  public String getCellType(Instance i) {
    if (i.isBlackBox())
      return "Black Box";

    PrimGroup pg = new PrimGroup(this);
    int type = pg.getGroupType(i);
    if (type>=0)
      return PrimGroup.getGroupTypeName(type);
    return "";
  }


  public XMLElement getClockRegionReportElement(ClockRegion clkReg, ClockRegionStats clkRegStats) {
    // A cached element takes priority, and in that case clkRegStats is not consulted at all.
    XMLElement ret = getReportElement(clkReg);
    
    // Reuse the cached report element if there is one
    if (ret!=null)
      return ret;

    long documentPtr = clkRegStats.getReportDocument();
    long elementPtr = xml.XMLDocument_getDocumentElement(documentPtr);

    // The element is given clkRegStats as owner so the report document stays tied to the stats
    // object that produced it; the element is cached per clock region, so later calls return it
    // even when passed a different stats object.
    ret = new XMLElement(elementPtr, clkRegStats);
    putReportElement(clkReg, ret);

    return ret;
  }


  /**
   * An empty collection or one with no bus bits gives null.
   */
  public SignalBus getCommonBus(Collection<Signal> signals) {
    SignalBus bus = null;
    SignalTree signalTree = getNetlist().getSignalTree();

    for (Signal signal: signals) {
      if (signal.isBusBit()) {
        if (bus==null)
          bus = signalTree.getBus(signal);
        else if (bus.equals(signalTree.getBus(signal)) == false)
          return null;
      }
    }

    // A bus is returned only when every signal is a bit of the same bus and the count matches its
    // width, e.g. 8 bits of an 8-bit bus give the bus, while 7 of them give null. Signals that are
    // not bus bits are skipped by the loop but still counted here, so any mix gives null.
    if (bus!=null && bus.getBitCount()!=signals.size())
      bus = null;

    return bus;
  }


  public Integer getCommonDriveStrength(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<Integer, Signal> driveFromSignal = new HUtils.UnaryFunctor<Integer, Signal>() {
      public Integer f(Signal signal) {
        return signalTree.getDriveStrength(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, driveFromSignal);
  }


  public InTermType getCommonInTerm(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<InTermType, Signal> inTermFromSignal = new HUtils.UnaryFunctor<InTermType, Signal>() {
      public InTermType f(Signal signal) {
        return signalTree.getInTermType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, inTermFromSignal);
  }


  public IOBank getCommonIOBank(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<IOBank, Signal> bankFromSignal = new HUtils.UnaryFunctor<IOBank, Signal>() {
      public IOBank f(Signal signal) {
        PackagePin packagePin = signalTree.getPackagePin(Floorplan.this, signal);
        return (packagePin != null ? packagePin.getBank() : null);
      }
    };

    return _getCommonElement(signals, bankFromSignal);
  }


  public IOStandard getCommonIOStandard(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<IOStandard, Signal> ioStdFromSignal = new HUtils.UnaryFunctor<IOStandard, Signal>() {
      public IOStandard f(Signal signal) {
        return signalTree.getIOStandard(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, ioStdFromSignal);
  }


  public OffChipTerm getCommonOffChipTermination(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<OffChipTerm, Signal> octermFromSignal = new HUtils.UnaryFunctor<OffChipTerm, Signal>() {
      public OffChipTerm f(Signal signal) {
        return signalTree.getOffChipTerm(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, octermFromSignal);
  }


  public OutTermType getCommonOutTerm(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<OutTermType, Signal> outTermFromSignal = new HUtils.UnaryFunctor<OutTermType, Signal>() {
      public OutTermType f(Signal signal) {
        return signalTree.getOutTermType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, outTermFromSignal);
  }


  public String getCommonPhase(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<String, Signal> phaseFromSignal = new HUtils.UnaryFunctor<String, Signal>() {
      public String f(Signal signal) {
        return signalTree.getPhaseName(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, phaseFromSignal);
  }


  public PullType getCommonPullType(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<PullType, Signal> pullTypeFromSignal = new HUtils.UnaryFunctor<PullType, Signal>() {
      public PullType f(Signal signal) {
        return signalTree.getPullType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, pullTypeFromSignal);
  }


  public SlewType getCommonSlewType(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<SlewType, Signal> slewTypeFromSignal = new HUtils.UnaryFunctor<SlewType, Signal>() {
      public SlewType f(Signal signal) {
        return signalTree.getSlewType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, slewTypeFromSignal);
  }


  public List<IOStandard> getCompatibleIOStandards(Collection<Signal> signals) {
    IOSignalType commonIOSignalType = _getCommonIOSignalType(signals);
    AHTerminal.Directions commonDirection = getCommonDirection(signals);
    ArrayList<IOStandard> validIOStandards = new ArrayList<IOStandard>();

    // Direction and signal type are computed before this check, but when the signals cannot take
    // an I/O standard the list is returned empty.
    if(commonCanHaveIOStandard(signals) == false) {
      return validIOStandards;
    }

    // Transceiver signals allow single-ended standards always and differential ones only when a
    // differential port is present; all other signals need a standard whose kind matches the
    // common signal type exactly, so a mixed or unknown type matches nothing.
    if (isSignalConnectedToXcvr(signals)) {
      boolean hasDiff = signalConnectedToXcvrHasDiffPort(signals);
      IOStandardIter i = getDevicePackage().createIOStandardIter();

      while(i.hasNext()) {
        IOStandard ioStandard = i.next();
        if ((hasDiff || !ioStandard.isDifferential()) && IOPlacerUtil.isDirectionCompatible(commonDirection, ioStandard, this))
          validIOStandards.add(ioStandard);
      }
    }
    else {
      IOStandardIter i = getDevicePackage().createIOStandardIter();

      while(i.hasNext()) {
        IOStandard ioStandard = i.next();
        if ((ioStandard.isDifferential() ? commonIOSignalType == IOSignalType.DIFFERENTIAL 
                                         : commonIOSignalType == IOSignalType.SINGLE) && IOPlacerUtil.isDirectionCompatible(commonDirection, ioStandard, this))
          validIOStandards.add(ioStandard);
      }
    }

    // Sorted by display name, with null entries placed first, so the list order does not depend on
    // the package iterator.
    Collections.sort(validIOStandards, new Comparator<IOStandard>() {
      @Override
      public int compare(IOStandard o1, IOStandard o2) {
        String name1 = (o1 == null) ? null : o1.toString();
        String name2 = (o2 == null) ? null : o2.toString();
        if (name1 == null || name2 == null) {
          return name1 == null ? (name2 == null ? 0 : -1) : 1;
        }
        return name1.compareTo(name2);
      }
    });

    return validIOStandards;
  }


  // Only the first signal is checked
  private boolean isSignalConnectedToXcvr(Collection<Signal> signals) {
    SignalTree signalTree = m_netlist.getSignalTree();

    // Returns on the first element, so only the first signal decides; an empty collection gives
    // false.
    for(Signal signal : signals) {
      return signalTree.isSignalConnectedToXcvr(this, signal);
    }

    return false;
  }


  // Only the first signal is checked
  private boolean signalConnectedToXcvrHasDiffPort(Collection<Signal> signals) {
    SignalTree signalTree = m_netlist.getSignalTree();

    for(Signal signal : signals) {
      return signalTree.signalConnectedToXcvrHasDiffPort(this, signal);
    }

    return false;
  }


  public DeviceVector getCompatibleParts() {
    return new DeviceVector(createCompatiblePartIter());
  }


  /**
   * Results keep first-seen order and hold no duplicates, because nets are gathered in a
   * LinkedHashSet and copied to a list; null and unsupported objects add nothing.
   */
  public List<AHNet> getConnectedNets(Object o) {
    LinkedHashSet<AHNet> nets = new LinkedHashSet<AHNet>();

    if (o!=null) {
      if (o instanceof HFolder) {
        for (Object child : ((HFolder)o).getObjects()) {
          nets.addAll(getConnectedNets(child));
        }
      }
      else if (o instanceof Collection) {
        for (Object child : (Collection)o) {
          nets.addAll(getConnectedNets(child));
        }
      }
      else if (o.getClass().isArray()) {
        List<Object> list = Arrays.asList((Object[])o);
        nets.addAll(getConnectedNets(list));
      }
      else if (AHElement.class.isAssignableFrom(o.getClass())) {
        if (o instanceof AHInstTerm) {
          AHNet net = getNet((AHInstTerm)o);
          
          if (net!=null)
            nets.add(net);
        }
        else if (o instanceof AHBusInstTerm) {
          for (AHInstTerm pin : ((AHBusInstTerm)o).getAllInstTerms()) {
            nets.addAll(getConnectedNets(pin));
          }
        }
        else if (o instanceof AHTerminal) {
          AHNet net = ((AHTerminal)o).getNetAH();
          if (net!=null)
            nets.add(net);
        }
        else if (o instanceof AHBusTerminal) {
          AHTerminalIter itr = ((AHBusTerminal)o).createTerminalBitIter();
          while (itr.hasNext()) {
            nets.addAll(getConnectedNets(itr.next()));
          }
        }
        else if (o instanceof Signal) {
          nets.addAll(getConnectedNets(((Signal)o).getTerminal()));
        }
        else if (o instanceof SignalBus) {
          for (Signal port : ((SignalBus)o).getBusBitsInOrder()) {
            nets.addAll(getConnectedNets(port));
          }
        }
        else if (o instanceof AHInstance) {
          AHInstance instance = (AHInstance)o;
          AHInstTermIter itr = instance.createAHInstTermIter();
          while (itr.hasNext()) {
            nets.addAll(getConnectedNets(itr.next()));
          }
        }
      }
    }

    return new ArrayList<AHNet>(nets);
  }


  public List<AHElement> getConnectedPinsAndPorts(Object o) {
    return _getPinsAndPorts(o, true);
  }


  public StringList getConstraintFiles() {
    return new StringList();
  }


  public ConstraintsHandler getConstraintsHandler() {
    return m_constraintsHandler;
  }


  public ConstrFlow getConstrFlowType() {
    // getConstrSet returns null in this class, so this throws unless a subclass overrides it.
    FileSet.ConstrSetType type = getConstrSet().getCnsSetType();

    if (type.isUCF())
      return ConstrFlow.UCF_FLOW;
    else if (type.isXDC())
      return ConstrFlow.XDC_FLOW;

    return ConstrFlow.UNKNOWN_FLOW;
  }


  public FileSet getConstrSet() {
    return null;
  }


  /**
   * Any bundle net that contains the pblock contributes all of its nets; nets shared between
   * bundles appear only once.
   */
  public Collection<AHNet> getCrossingNets(Pblock pblock) {
    HashSet<AHNet> col = new HashSet<AHNet>();

    for (BundleNet bnet : m_shownBundleNetsHS) {
      if (bnet.contains(pblock)) 
        col.addAll(bnet.getNets());
    }

    return col;
  }


  public DBContext getDBContext() {
    DBContext ctxt = new DBContext(this, getSrcSet());
    return ctxt;
  }


  public int getDefaultDriveStrength(List<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();
    HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();

    // Stays -1 when no signal's standard defines a default drive strength, and also when the list
    // is null or empty.
    int commonDefaultDriveStrength = -1;
    if (signals != null) {
      for (Signal signal : signals) {
        IOStandard ioStandard = signalTree.getIOStandard(this, signal);
        // A single signal without an I/O standard makes the whole result -1.
        if (ioStandard==null) {
          return -1;
        }
        // Each distinct standard is looked at only once, and standards without a default are
        // skipped rather than treated as a conflict.
        if (ioStandardsAlreadyLookedAt.contains(ioStandard) || !ioStandard.hasDefaultDriveStrength()) {
          continue;
        }
        ioStandardsAlreadyLookedAt.add(ioStandard);
        int defaultDriveStrength = ioStandard.getDefaultDriveStrength();
        if (commonDefaultDriveStrength < 0) {
          commonDefaultDriveStrength = defaultDriveStrength;
        }
        if (commonDefaultDriveStrength >= 0 && commonDefaultDriveStrength == defaultDriveStrength) {
          continue;
        }
        // The signals' I/O standards disagree on the default drive strength
        return -1;
      }
    }

    return commonDefaultDriveStrength;
  }


  public IOStandard getDefaultIOStandard(List<Signal> signals) {
    if (getCommonIOStandard(signals)!=null) {
      // Takes the signal type from the first signal only, after checking that all signals share an
      // I/O standard; an empty list is not guarded against here.
      IOSignalType ioSignalType = m_netlist.getSignalTree().getIOSignalType(signals.get(0));
      return getDevicePackage().getDefaultIOStandard(ioSignalType);
    }
    return null;
  }


  public OffChipTerm getDefaultOffChipTermination(List<Signal> signals) {
    OffChipTermMgr octMgr = OffChipTermMgr.getGlobal();
    OffChipTerm commonDefaultOCTerm = null;

    if (signals != null) {
      for (Signal signal : signals) {
        OffChipTerm defaultOCTerm = octMgr.getDefaultOffChipTerm(this, signal);
        // A null default from the first signal is replaced by the next signal's value, so leading
        // nulls are skipped; a null appearing after a value has been set counts as a mismatch and
        // gives null.
        if (commonDefaultOCTerm == null) {
          commonDefaultOCTerm = defaultOCTerm;
        }
        else if (!commonDefaultOCTerm.equals(defaultOCTerm)) {
          return null;
        }
      }
    }

    return commonDefaultOCTerm;
  }


  public BitSet getDefaultSiteGridTypeSet() {
    return floorplani.Floorplan_getDefaultSiteGridTypeSet(m_cPtr);
  }


  public BitSet getDefaultSiteGridTypeSetForPblock(Pblock pblock) {
    // A null pblock is passed to the native call as a 0 pointer.
    long pblockPtr = (pblock == null) ? 0 : pblock.getCPtr();
    return floorplani.Floorplan_getDefaultSiteGridTypeSetForPblock(m_cPtr, pblockPtr);
  }


  public SlewType getDefaultSlewType(List<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();
    HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();

    SlewType commonDefaultSlewType = null;
    if (signals != null) {
      for (Signal signal : signals) {
        // Any signal whose I/O standard is unsupported makes the whole result null.
        if (!signalTree.isIOStandardSupported(this, signal)) {
          return null;
        }
        IOStandard ioStandard = signalTree.getIOStandard(this, signal);
        if (ioStandardsAlreadyLookedAt.contains(ioStandard)) {
          continue;
        }
        ioStandardsAlreadyLookedAt.add(ioStandard);
        SlewType defaultSlewType = ioStandard.getDefaultSlewType();
        if (commonDefaultSlewType == null) {
          commonDefaultSlewType = defaultSlewType;
        }
        // Compared by identity, so SlewType values must be unique instances. If the first
        // standard's default is null, the next standard's default takes its place.
        if (commonDefaultSlewType != null && commonDefaultSlewType == defaultSlewType) {
          continue;
        }
        // The signals' I/O standards have no common default slew type
        return null;
      }
    }

    return commonDefaultSlewType;
  }


  public ThinWrapper getDesign() {
    return null;
  }


  public boolean getDesignSpecificAttrSpecValues(String className, AttrSpec spec, StringVector values) {
    return floorplani.Floorplan_getDesignSpecificAttrSpecValues(m_cPtr, className, spec.getCPtr(), values.getCPtr());
  }


  public String getDeviceName() {
    DeviceInfo info = getDeviceInfo();
    if (info == null) {
      return null;
    }
    return info.getDeviceName();
  }


  public DeviceInfo getDeviceInfo() {
    // Before the device model is built, the part comes from the native floorplan; a 0 pointer
    // means no part and gives null. This call never builds the model.
    if (m_deviceModel == null) {
      long along = floorplani.Floorplan_getPart(m_cPtr);
      if (along == 0) {
        return null;
      }
      return new DeviceInfo(along);
    }
    return m_deviceModel.getDeviceInfo();
  }


  public DeviceModel getDeviceModel() {
    // The device model is built lazily on first use; getDeviceOracle does not do this, and returns
    // null until the model exists.
    _initDeviceModel();
    return m_deviceModel;
  }


  public DeviceOracle getDeviceOracle() {
    return (m_deviceModel != null ? m_deviceModel.getDeviceOracle() : null);
  }


  public DevicePackage getDevicePackage() {
    return getDeviceModel().getDevicePackage();
  }

}
