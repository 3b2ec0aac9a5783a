/*
 * Wraps a native vector of mixed design objects, reached through an opaque pointer held by
 * Wrapper. Lets UI selections be copied into that vector. Native calls on tcltasksi create, size,
 * clear, iterate and delete the vector. pushBack inspects the Java type of each selected object
 * and calls the matching selectioni insert function with that object's native pointer. Bus-like
 * and composite objects are first broken down, or mapped to related objects, and pushed back again
 * recursively. The caller supplies a Collection that is shared across all those calls and stops
 * the same object from being inserted twice.
 */
package ui.frmwork;

import java.util.Collection;
import java.util.Iterator;

import ui.data.BoardComponent;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.NetGap;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.board.BoardInterface;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.experiment.ExpRun;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalInterface;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrSpace;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.Path;
import ui.data.timing.XilinxClock;
import ui.project.Design;
import ui.views.floorplan.NetSegment;

@SuppressWarnings({"unused", "unchecked"})
public class HTclAnyVector extends Wrapper
{
  // Asks the native layer for a new empty vector and passes true to Wrapper, unlike the pointer
  // constructor, which passes false.
  public HTclAnyVector()
  {
    super(tcltasksi.new_HTclAnyVector(), true);
  }
  // Wraps an existing native vector given by its pointer.
  public HTclAnyVector(long cPtr)
  {
    super(cPtr, false);
  }

  @Override
  public void deleteCObject()
  {
    tcltasksi.delete_HTclAnyVector(m_cPtr);
  }

  // The count comes straight from the native vector, so it includes every insert made by pushBack,
  // including bits of expanded buses.
  public int size()
  {
    return tcltasksi.HTclAnyVector_size(m_cPtr);
  }

  public void clear()
  {
    tcltasksi.HTclAnyVector_clear(m_cPtr);
  }

  // Creates a native iterator over the vector's current contents; the new HTclAnyIter is given
  // this vector along with the iterator pointer.
  public HTclAnyIter createIter()
  {
    long cPtr = tcltasksi.HTclAnyVector_createIter(m_cPtr);

    // A zero pointer from the native side means no iterator was created, and callers must handle
    // the null result.
    if (cPtr == 0)
      return null;

    return new HTclAnyIter(cPtr, this);
  }

  // Dispatches on the concrete type through an ordered if-else chain, so the first matching branch
  // wins. For example, RSBHierarchicalBlock is tested before RSBBlock and is inserted through
  // getAbstrCPtr instead of getCPtr. A type that matches no branch is still recorded in added, but
  // nothing is inserted for it.
  public void pushBack(Selectable sel, Design d, Collection<Selectable> added) {
    // A null or non-ThinWrapper selection returns here before touching added. This is how the
    // NetSegment branch safely recurses on a path that may be null.
    if(!(sel instanceof ThinWrapper obj))
      return;

    // The shared added collection makes repeated selections and recursive expansions idempotent:
    // an object already seen is skipped whichever route reached it.
    if(added.contains(sel))
      return;
    // The object is marked before dispatch, so a later recursion that reaches it again stops at
    // the check above.
    added.add(sel);

    // Most branches simply hand this object's native pointer to the type-specific selectioni
    // insert call.
    if(obj instanceof Cellview)
      selectioni.HTCSelectAnyVectorHelper_insertCellview(m_cPtr, obj.getCPtr());
    else if(obj instanceof Instance)
      selectioni.HTCSelectAnyVectorHelper_insertInstance(m_cPtr, obj.getCPtr());
    else if(obj instanceof Pblock)
      selectioni.HTCSelectAnyVectorHelper_insertPblock(m_cPtr, obj.getCPtr());
    else if(obj instanceof Net)
      selectioni.HTCSelectAnyVectorHelper_insertNet(m_cPtr, obj.getCPtr());
    else if(obj instanceof Terminal term) {
      // A terminal picked directly is not inserted itself. It is replaced by its parent instance
      // terminal from the design's netlist, and nothing is inserted when there is no parent.
      InstTerm  instTerm = d.getNetlist().getParentInstTerm(term);
      if(instTerm != null)
        pushBack(instTerm, d, added);
    }
    else if(obj instanceof AHBusTerminal busTerm) {
      // Bus terminals are likewise replaced by their parent bus instance terminal. The recursive
      // call then expands that bus terminal bit by bit in the AHBusInstTerm branch.
      AHBusInstTerm busInstTerm = d.getNetlist().getParentBusInstTerm(busTerm);
      if(busInstTerm != null)
        pushBack(busInstTerm, d, added);
    }
    else if(obj instanceof InstTerm)
      selectioni.HTCSelectAnyVectorHelper_insertInstTerm(m_cPtr, obj.getCPtr());
    else if(obj instanceof Site)
      selectioni.HTCSelectAnyVectorHelper_insertSite(m_cPtr, obj.getCPtr());
    else if(obj instanceof IOBank)
      selectioni.HTCSelectAnyVectorHelper_insertPkgBank(m_cPtr, obj.getCPtr());
    else if(obj instanceof ClockRegion)
      selectioni.HTCSelectAnyVectorHelper_insertClockRegion(m_cPtr, obj.getCPtr());
    else if(obj instanceof DebugCore)
      selectioni.HTCSelectAnyVectorHelper_insertDebugCore(m_cPtr, obj.getCPtr());
    else if(obj instanceof DebugPort)
      selectioni.HTCSelectAnyVectorHelper_insertDebugPort(m_cPtr, obj.getCPtr());
    else if(obj instanceof SrcFile)
      selectioni.HTCSelectAnyVectorHelper_insertSrcFile(m_cPtr, obj.getCPtr());
    else if(obj instanceof FileSet)
      selectioni.HTCSelectAnyVectorHelper_insertFileSet(m_cPtr, obj.getCPtr());
    else if(obj instanceof SignalInterface)
      selectioni.HTCSelectAnyVectorHelper_insertSigInterface(m_cPtr, obj.getCPtr());
    else if(obj instanceof Signal) {
      // if there is a terminal, select the terminal instead
      Terminal term = ((Signal)obj).getTerminal();
      // The terminal is recorded in added here, so the same terminal selected later on its own is
      // skipped. A terminal reached this way is inserted as a terminal and is not mapped to its
      // instance terminal.
      if(term != null) {
        added.add(term);
        selectioni.HTCSelectAnyVectorHelper_insertTerminal(m_cPtr, term.getCPtr());
      } else
        selectioni.HTCSelectAnyVectorHelper_insertSignal(m_cPtr, obj.getCPtr());

    }
    else if(obj instanceof SitePin)
      selectioni.HTCSelectAnyVectorHelper_insertSitePin(m_cPtr, obj.getCPtr());
    else if(obj instanceof PlaceLoc loc) {
      // A placement location with a BEL element becomes the matching Bel on its site. Without an
      // element, nothing is inserted even though the location stays in added.
      BelElement elem = loc.getBelElement();
      if(elem != null) {
        Bel bel = loc.getSite().getBel(elem);
        // If the site has no Bel for the element, the call ends without inserting anything.
        if(bel == null)
          return;
        selectioni.HTCSelectAnyVectorHelper_insertBel(m_cPtr, bel.getCPtr());
      }
    }
    else if(obj instanceof PlaceLocPin placeLocPin) {
      SitePin bpin = placeLocPin.getSitePin();
      // A pin that is a BEL pin is inserted directly as a BEL pin.
      if(bpin != null && bpin.isBelPin())
        selectioni.HTCSelectAnyVectorHelper_insertBelPin(m_cPtr, bpin.getCPtr());
      else {
        // Otherwise the pin is looked up on the location's site and pushed back as an ordinary
        // site pin through the SitePin branch.
        Site s = placeLocPin.getSite();
        SitePin pin = s.getSitePin(placeLocPin);
        if(pin != null)
          pushBack(pin, d, added);
      }
    }
    else if(obj instanceof AHBus bus) {
      // A bus is expanded into its net bits in sorted order. Each bit goes through the full
      // dispatch and the shared added check, so a bus with three bits produces up to three
      // recursive inserts.
      Iterator<AHNet> iter = bus.createSortedNetBitIter();
      while(iter.hasNext()) {
        AHNet net = iter.next();
        pushBack(net, d, added);
      }
    }
    else if(obj instanceof AHBusInstTerm busTerm) {
      // Bus instance terminals expand into their per-bit instance terminals in the same way.
      AHInstTermIter iter = busTerm.createInstTermBitIter();
      while(iter.hasNext()) {
        AHInstTerm term = iter.next();
        pushBack(term, d, added);
      }
    }
    else if(obj instanceof  SignalBus busPort) {
      // Signal buses expand into their bit signals. The recursive call handles each bit, whatever
      // its type, through the same dispatch.
      Iterator<SignalBusBit> iter = busPort.createBitIter();
      while(iter.hasNext()) {
        SignalBusBit bit = iter.next();
        pushBack(bit, d, added);
      }
    }
    else if(obj instanceof PackagePin)
      selectioni.HTCSelectAnyVectorHelper_insertPkgPin(m_cPtr, obj.getCPtr());
    else if(obj instanceof Tile)
      selectioni.HTCSelectAnyVectorHelper_insertTile(m_cPtr, obj.getCPtr());
    else if(obj instanceof Node) {
      // A NetGap that is also a Node is inserted as up to two nodes, the ones on either side of
      // the gap, plus the net that owns the gap. A null node on either side is skipped.
      if(obj instanceof NetGap) {
        NetGap netGap = (NetGap)obj;
        Node beforeGap = netGap.getNodeBeforeGap();
        Node afterGap = netGap.getNodeAfterGap();
        if(beforeGap != null)
          selectioni.HTCSelectAnyVectorHelper_insertNode(m_cPtr, beforeGap.getCPtr());
        if(afterGap != null)
          selectioni.HTCSelectAnyVectorHelper_insertNode(m_cPtr, afterGap.getCPtr());
        // The gap's net is inserted directly here, not through pushBack, so it is not recorded in
        // added. The same net may appear again if it is selected separately.
        selectioni.HTCSelectAnyVectorHelper_insertNet(m_cPtr, netGap.getNet().getCPtr());
      }
      else
        selectioni.HTCSelectAnyVectorHelper_insertNode(m_cPtr, obj.getCPtr());
    }
    else if(obj instanceof WireInstance)
      selectioni.HTCSelectAnyVectorHelper_insertWireInstance(m_cPtr, obj.getCPtr());
    else if(obj instanceof ArcInstance)
      selectioni.HTCSelectAnyVectorHelper_insertArcInstance(m_cPtr, obj.getCPtr());
    else if(obj instanceof Chip)
      selectioni.HTCSelectAnyVectorHelper_insertChip(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBBlockPort)
      selectioni.HTCSelectAnyVectorHelper_insertRSBBlkPort(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBExternalPort)
      selectioni.HTCSelectAnyVectorHelper_insertRSBExtPort(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBBlockInterface)
      selectioni.HTCSelectAnyVectorHelper_insertRSBBlkBif(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBExternalInterface)
      selectioni.HTCSelectAnyVectorHelper_insertRSBExtBif(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBHierarchicalBlock)
      selectioni.HTCSelectAnyVectorHelper_insertRSBBlk(m_cPtr, obj.getAbstrCPtr());
    else if(obj instanceof RSBBlock)
      selectioni.HTCSelectAnyVectorHelper_insertRSBBlk(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBInterfaceConnection)
      selectioni.HTCSelectAnyVectorHelper_insertRSBBifConn(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBNet)
      selectioni.HTCSelectAnyVectorHelper_insertRSBNet(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBSystem)
      selectioni.HTCSelectAnyVectorHelper_insertRSBDiagram(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBAddrSpace)
      selectioni.HTCSelectAnyVectorHelper_insertRSBAddrSpace(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBAddrBlock)
      selectioni.HTCSelectAnyVectorHelper_insertRSBAddrBlk(m_cPtr, obj.getCPtr());
    else if(obj instanceof RSBAddrSegment)
      selectioni.HTCSelectAnyVectorHelper_insertRSBAddrSegment(m_cPtr, obj.getCPtr());
    else if(obj instanceof ExpRun) {
      selectioni.HTCSelectAnyVectorHelper_insertExpRun(m_cPtr, obj.getCPtr());
    }
    else if(obj instanceof Path)
      selectioni.HTCSelectAnyVectorHelper_insertStaPath(m_cPtr, obj.getCPtr());
    else if(obj instanceof NetSegment ns) {
      // A net segment is replaced by its net when it has one, and otherwise by its timing path;
      // either one then goes through the normal dispatch.
      Net net = ns.getNet();
      if(net != null)
        pushBack(net,d,added);
      else
        pushBack(ns.getPath(), d, added);
    }
    else if(obj instanceof BoardInterface)
      selectioni.HTCSelectAnyVectorHelper_insertBoardBusIntf(m_cPtr, obj.getCPtr());
    else if(obj instanceof BoardComponent)
      selectioni.HTCSelectAnyVectorHelper_insertBoardComponent(m_cPtr, obj.getCPtr());
    else if(obj instanceof XilinxClock)
      selectioni.HTCSelectAnyVectorHelper_insertXilinxClock(m_cPtr, obj.getCPtr());
  }
}
