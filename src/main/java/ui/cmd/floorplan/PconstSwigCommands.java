/*
 * Turns floorplan and placement commands into calls on the loccmdi, propertyi and writecmdi helper
 * functions, passing each Java object through its getCPtr() handle. Every command first makes the
 * floorplan or design current through SdcCommands, and most placement commands also set the
 * current top instance before any handle is passed on. Collections of pblocks, instances, IO
 * banks, instance terminals or terminals are copied into the matching vector wrappers so that each
 * collection travels as one handle. placeInstance and canPlace share canPlaceImpl, which tries the
 * clock-instance path in canPlaceSpecial before the general port or place-location check against
 * the floorplan's ConstraintsHandler.
 */
package ui.cmd.floorplan;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.PrimGroup;
import ui.data.common.collection.IntList;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.IOBankVector;
import ui.data.device.io.IOBank;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.PlaceLocSet;
import ui.data.signal.Signal;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.loccmdi;
import ui.frmwork.propertyi;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.collection.couples.Pair;

public class PconstSwigCommands
{
  // reads a ucf file; the instance, if given, is passed on to the reader
  public void importPhyConst(Floorplan fp, String filename, Instance ssi, boolean makeBus)
  {
    SdcCommands.setCurrentDesign(fp);
    // A null instance is passed on as a zero handle.
    writecmdi.ReadHelper_importUcf(fp.getCPtr(), filename, ssi!=null? ssi.getCPtr() : 0);
  }
  public void importXdc(Floorplan fp, String filename)
  {
    SdcCommands.setCurrentDesign(fp);
    writecmdi.ReadHelper_importXdc(fp.getCPtr(), filename);
  }
  public void fixInstances(Floorplan fp, Collection<Pblock> pblocks, Collection<Instance> instances,
      IntList typeIDs, boolean enableFixing)
  {
    SdcCommands.setCurrentDesign(fp);
    SdcCommands.setCurrentTopInstance();
    if (pblocks != null && pblocks.size() != 0) {
      PblockList x = new PblockList();
      for (Pblock p : pblocks) {
        x.push_back(p);
      }
      loccmdi.HTCLocPlaceHelper_fixPblockInstances(x.getCPtr(), enableFixing);
    } else {
      InstanceVector x = new InstanceVector(instances);
      loccmdi.HTCLocPlaceHelper_fixInstances(x.getCPtr(), enableFixing);
    }
  }
  /**
   * Places inst with a location constraint, and enforceLock is passed through unchanged;
   * canPlaceImpl and canPlaceSpecial call this with true.
   */
  public static void createLocConstrain(Floorplan fp, Instance inst, Site site, PlaceLoc ploc,
      boolean enforceLock)
  {
    SdcCommands.setCurrentDesign(fp);
    SdcCommands.setCurrentTopInstance();
    // When ploc carries a bel element, its bel name and its own site replace the site argument.
    // With a null ploc, as from canPlaceImpl, the given site is used and bel stays empty.
    String bel = "";
    if ((ploc != null) && (ploc.getBelElement() != null)) {
      bel = ploc.getBelElement().getBelName();
      site = ploc.getSite();
    }
    loccmdi.HTCLocPlaceHelper_placeInstance(fp.getCPtr(), inst.getCPtr(), site.getCPtr(),
        bel, enforceLock);
  }

  public void clearLocConstraints(Floorplan fp, Collection<Pblock> pblocks, Collection<Instance> instances,
      boolean enforceLock, IntList typeID, boolean preferredLocOnly)
          throws CommandFailedException
  {
    SdcCommands.setCurrentDesign(fp);
    SdcCommands.setCurrentTopInstance();

    // Branches are taken in order: pblocks, then instance types, then explicit instances. For
    // example, with an empty pblock list and a non-null typeID, the call goes to
    // clearLocForInstanceTypes and instances is not used.
    if ((pblocks != null) && (pblocks.size() > 0)) {
      PblockList x = new PblockList();
      for (Pblock p : pblocks) {
        x.push_back(p);
      }
      // The pblock helper always receives a type list handle, so a null typeID becomes a new empty
      // IntList here.
      IntList typeID1 = typeID!=null? typeID : new IntList();
      loccmdi.HTCLocPlaceHelper_clearLocPblockInstances(x.getCPtr(), typeID1.getCPtr(), enforceLock, preferredLocOnly);
    } else if (typeID != null) {
      loccmdi.HTCLocPlaceHelper_clearLocForInstanceTypes(typeID.getCPtr(), enforceLock);
    } else {
      InstanceVector x = new InstanceVector(instances);
      loccmdi.HTCLocPlaceHelper_clearLocInstances(x.getCPtr(), enforceLock);
    }
  }

  public void clearBelOnlyConstraints(Floorplan fp, Collection<Instance> instances,
      IntList typeID) throws CommandFailedException
  {
    SdcCommands.setCurrentDesign(fp);
    SdcCommands.setCurrentTopInstance();

    // A non-null typeID wins over the instance collection.
    if (typeID != null) {
      loccmdi.HTCLocPlaceHelper_clearBelOnlyForInstanceTypes(typeID.getCPtr());
    } else {
      InstanceVector x = new InstanceVector(instances);
      loccmdi.HTCLocPlaceHelper_clearBelOnlyInstances(x.getCPtr());
    }
  }

  public void unloadFile(Floorplan fp, String filename) throws CommandFailedException
  {
    SdcCommands.setCurrentDesign(fp);
    loccmdi.HTCLocPlaceHelper_unloadUcfFile(filename);
  }

  public void createDciCascade(Floorplan fp, IOBank master, Iterable<IOBank> slaves)
  {
    SdcCommands.setCurrentDesign(fp);

    // Slaves are copied one at a time because the parameter is only an Iterable.
    IOBankVector vec = new IOBankVector();
    for (IOBank i : slaves) {
      vec.add(i);
    }

    loccmdi.HTCLocPlaceHelper_addDciCascade(master.getCPtr(), vec.getCPtr());
  }

  public void deleteDciCascade(Floorplan fp, IOBank master)
  {
    SdcCommands.setCurrentDesign(fp);

    loccmdi.HTCLocPlaceHelper_removeDciCascade(master.getCPtr());
  }

  public void addVccoSenseMode(Floorplan fp, String vccoSenseModeStr, Collection<IOBank> banks)
  {
    SdcCommands.setCurrentDesign(fp);

    IOBankVector vec = new IOBankVector(banks);
    propertyi.setVccoSenseModes(vec.getCPtr(), vccoSenseModeStr);
  }

  public void addInternalVref(Floorplan fp, float vrefVoltageLevel, Collection<IOBank> banks)
  {
    SdcCommands.setCurrentDesign(fp);

    IOBankVector vec = new IOBankVector(banks);
    propertyi.setInternalVrefs(vec.getCPtr(), vrefVoltageLevel);
  }

  public void swapLocations(Design d, Instance inst1, Instance inst2)
  {
    SdcCommands.setCurrentDesign(d);
    SdcCommands.setCurrentTopInstance();
    loccmdi.HTCLocPlaceHelper_swapInsts(inst1.getCPtr(), inst2.getCPtr());
  }
  public void swapLocations(Design d, Signal sig1, Signal sig2)
  {
    SdcCommands.setCurrentDesign(d);
    // The ports are swapped through each signal's terminal.
    loccmdi.HTCLocPlaceHelper_swapPorts(sig1.getTerminal().getCPtr(), sig2.getTerminal().getCPtr());
  }

  public static void placeParitionPinInstTerms(Design d, ArrayList<InstTerm> instTerms, Tile target)
  {
    SdcCommands.setCurrentDesign(d);
    InstTermVector vec = new InstTermVector(instTerms);
    loccmdi.HTCLocPlaceHelper_placeHDPPLocInstTerms(vec.getCPtr(),
        target.getCPtr());
  }
  public static void deleteParitionPinInstTerms(Design d, Collection<InstTerm> instTerms)
  {
    SdcCommands.setCurrentDesign(d);
    InstTermVector vec = new InstTermVector(instTerms);
    loccmdi.HTCLocPlaceHelper_deleteHDPPLocInstTerms(vec.getCPtr());
  }
  public static void placePartitionPinSignals(Design d, ArrayList<Signal> signals, Tile target)
  {
    SdcCommands.setCurrentDesign(d);
    // Signals are converted into a TerminalVector here, while the terminal overloads below build
    // the same vector type with an extra true argument; both reach the same place and delete
    // helpers.
    TerminalVector vec = new TerminalVector(signals);
    loccmdi.HTCLocPlaceHelper_placeHDPPLocTerminals(vec.getCPtr(), target.getCPtr());
  }
  public static void deleteParitionPinSignals(Design d, Collection<Signal> signals)
  {
    SdcCommands.setCurrentDesign(d);
    TerminalVector vec = new TerminalVector(signals);
    loccmdi.HTCLocPlaceHelper_deleteHDPPLocTerminals(vec.getCPtr());
  }

  public static void placePartitionPinTerminals(Design d, ArrayList<Terminal> terminals, Tile target)
  {
    SdcCommands.setCurrentDesign(d);
    TerminalVector vec = new TerminalVector(terminals, true);
    loccmdi.HTCLocPlaceHelper_placeHDPPLocTerminals(vec.getCPtr(), target.getCPtr());
  }

  public static void deletePartitionPinTerminals(Design d, Collection<Terminal> terminals)
  {
    SdcCommands.setCurrentDesign(d);
    TerminalVector vec = new TerminalVector(terminals, true);
    loccmdi.HTCLocPlaceHelper_deleteHDPPLocTerminals(vec.getCPtr());
  }

  public void swapLocations(Design d, Site site1, Site site2)
  {
    SdcCommands.setCurrentDesign(d);
    loccmdi.HTCLocPlaceHelper_swapSites(site1.getCPtr(), site2.getCPtr());
  }


  // Pconst command to place an instance on a site, if the constraints allow it.
  public void placeInstance(Floorplan fp, Instance inst, Site site)
  {
    // The boolean result is dropped, so a placement that the constraints reject ends silently.
    canPlaceImpl(fp, inst, site, true);
  }

  // says if the instance can be placed on the site
  public boolean canPlace(Floorplan fp, Instance inst, Site site)
  {
    return canPlaceImpl(fp, inst, site, false);

  }

  // non-API
  private boolean canPlaceImpl(Floorplan fp, Instance inst, Site site, boolean placeInstance)
  {
    // clock instances are handled as a special case first
    Pair<Boolean, Boolean> special = canPlaceSpecial(fp, inst, site, placeInstance);
    // first=true means the clock path succeeded and placed if asked. second=true means the parent
    // instance was substituted and failed, so false is returned without trying the general path.
    // With both false, the general path runs.
    if (special.getFirst()) {
      return true; //done
    } else if (special.getSecond()) {
      return false; //we tried but unsuccesfully
    }

    ConstraintsHandler ch = fp.getConstraintsHandler();
    StringBuilder unsatisfied = new StringBuilder();
    ArrayList<Signal> ports = fp.getNetlist().getPorts(inst);
    // The port route is used only when the instance has a port and the site is an IOB or gigabit
    // pad. An instance with no ports on an IO site falls through to the PlaceLocSet check instead.
    if (!ports.isEmpty() && (site.isIOB() || site.isGigabitPad())) {
      // IO sites are placed through the instance's first port
      if (ch.canPlace(ports.get(0), site, unsatisfied)) {
        if (placeInstance) {
          PortSwigCommands.placePort(fp, ports.get(0), site);
        }
        return true;
      }
    } else {
      // Other sites are checked by building a one-instance PlaceLocSet for this site from the
      // device info.
      PlaceLocSet pls = new PlaceLocSet();
      pls.insertInstance(inst, site, fp.getDeviceInfo());
      if (ch.canPlace(pls, unsatisfied)) {
        if (placeInstance) {
          createLocConstrain(fp, inst, site, null, true/*fixed*/);
        }
        return true;
      }
    }
    return false;
  }
  // special case for clock instances: first = placeable/placed,
  // second = the parent instance was tried instead
  private Pair<Boolean, Boolean> canPlaceSpecial(Floorplan fp, Instance origInst, Site site, boolean performPlace)
  {
    Pair<Boolean, Boolean> retval = new Pair<>(false, false);
    StringBuilder unsatisfied = new StringBuilder();
    Instance inst = origInst;
    // Proceeds only when exactly one of isPrimMacro and isPrimitiveOrInternalAndEmpty is true and
    // the instance is a clock instance. For example, an instance with both false returns (false,
    // false) and canPlaceImpl continues on its general path.
    if ((inst.isPrimMacro() == inst.isPrimitiveOrInternalAndEmpty()) || !isClockInstance(fp, inst)) {
      return retval;
    }
    Netlist n = fp.getNetlist();
    if (inst.isPrimitiveOrInternalAndEmpty() && inst.isInternalInternal()) {
      // use the parent instance, if there is one
      inst = n.getParentInstance(inst);
      // With no parent, second stays false, so canPlaceImpl still runs its general path for the
      // original instance.
      if (inst == null) {
        return retval;
      }
      // From here on a failed attempt returns (false, true), which stops canPlaceImpl from
      // retrying the original instance.
      retval.setSecond(true); // we tried but not successfully
    }
    ConstraintsHandler ch = fp.getConstraintsHandler();
    if (site.isIOB() || site.isGigabitPad()) {
      // try the ports of the primitives, the original instance first
      ArrayList<Instance> insts = inst.getPrimitives();
      // origInst is moved to the front, or used alone when there are no primitives, so its ports
      // are checked first. For example, primitives [A, orig, B] become [orig, A, B].
      if (insts.isEmpty()) {
        insts.add(origInst);
      } else if (insts.contains(origInst) && !insts.get(0).equals(origInst)) {
        insts.remove(origInst);
        insts.add(0, origInst);
      }
      // The first port of any listed instance that the handler accepts for the site wins; later
      // ports and instances are not tried.
      for (Instance i1 : insts) {
        ArrayList<Signal> ports = n.getPorts(i1);
        for (Signal p : ports) {
          if (ch.canPlace(p, site, unsatisfied)) {
            if (performPlace) {
              PortSwigCommands.placePort(fp, p, site);
            }
            retval.setFirst(true);
            return retval;
          }
        }
      }
    } else {
      // Non-IO sites are checked with the possibly substituted parent instance, not with origInst.
      PlaceLocSet pls = new PlaceLocSet();
      pls.insertInstance(inst, site, fp.getDeviceInfo());
      if (ch.canPlace(pls, unsatisfied)) {
        if (performPlace) {
          createLocConstrain(fp, inst, site, null, true/*fixed*/);
        }
        retval.setFirst(true);
        return retval;
      }
    }
    return retval;
  }
  // helper used just by special case
  private boolean isClockInstance(Floorplan fp, Instance inst)
  {
    // Null instances and black boxes are never treated as clock instances. Otherwise a new
    // PrimGroup for the floorplan classifies the instance, and its group type is compared with the
    // CLOCK id.
    if (inst != null && !inst.isBlackBox()) {
      PrimGroup pg = new PrimGroup(fp);
      return pg.getGroupType(inst) == PrimGroup.PrimGroupT.CLOCK.getID();
    }
    return false;
  }
}
