/*
 * Wraps a native pointer and turns the object behind it into a typed Selectable by trying native
 * conversion calls one after another. Each call returns 0 when the object is not of that kind, and
 * the first non-zero handle decides the wrapper class that is built. getSelectable needs a Design:
 * it tries netlist, device and timing kinds only when the design has a floorplan, then source,
 * system builder, board, clock and isolation kinds. getHardwareSelectable tries lab hardware kinds
 * and needs no design. The order of the checks matters, because an object that passes an earlier
 * check never reaches a later one.
 */
package ui.frmwork;

import ui.data.BoardComponent;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.data.dataflow.DataflowPath;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.board.BoardInterface;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.experiment.ExpRun;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.lthwdatai;
import ui.data.labtools.ltsiodatai;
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
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.data.labtools.vio.HardwareVio;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalInterface;
import ui.data.systembuilder.RSBAddrElement;
import ui.data.systembuilder.RSBAddrElmHolder;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBTypeFactory;
import ui.data.systembuilder.isolation.IsoAccess;
import ui.data.systembuilder.isolation.IsoCell;
import ui.data.systembuilder.isolation.IsoDomain;
import ui.data.systembuilder.isolation.IsoMaster;
import ui.data.systembuilder.isolation.IsoProtectionUnit;
import ui.data.systembuilder.isolation.IsoSlave;
import ui.data.timing.Path;
import ui.data.timing.XilinxClock;
import ui.project.Design;
import ui.views.device.view.fed.helper.FedConstant;

public class HTclAny {
  /**
   * Native pointer passed unchanged to every conversion call; it is set once in the constructor
   * and never changed or freed in this class.
   */
  private long m_cPtr;

  public HTclAny(long cPtr) {
    m_cPtr=cPtr;
  }

  /**
   * Returns the first kind that matches, or null when none does; some matches also return null
   * when a pin or bel is filtered out, which ends the search there.
   */
  public Selectable getSelectable(Design vivvyDesign)
  {
    // Reused by every check below: each condition assigns the converted handle and then tests it
    // against 0.
    long objHandle = 0;

    // Without a floorplan, all netlist, device, timing and dataflow kinds are skipped and the
    // search starts at source files.
    if(vivvyDesign.getFloorplan() != null)
    {
      //  //////////////////////////////////////////////////////////////////
      // From Netlist
      //  //////////////////////////////////////////////////////////////////
      // Cellview
      
      if(0!=(objHandle=selectioni.SWIGLHCellviewFromTclAny(m_cPtr)))
          return new Cellview(objHandle);

      // Instance
      if(0!=(objHandle=selectioni.SWIGLHInstanceFromTclAny(m_cPtr)))
        return new Instance(objHandle);

      // InstTerm
      if(0!=(objHandle=selectioni.SWIGLHInstTermFromTclAny(m_cPtr)))
        return new InstTerm(objHandle);

      //  //////////////////////////////////////////////////////////////////
      //  From PlanAhead
      //  //////////////////////////////////////////////////////////////////
      // Pblock
      if(0!=(objHandle=selectioni.SWIGPHBlockFromTclAny(m_cPtr))) {
        // Returns what the floorplan's getOneTrueSelectable gives for the new Pblock, not
        // necessarily the new wrapper itself; Site, ClockRegion and PackagePin go through the same
        // call.
        return vivvyDesign.getFloorplan().getOneTrueSelectable(new Pblock(objHandle));
      }

      // Net
      if(0!=(objHandle=selectioni.SWIGLHNetFromTclAny(m_cPtr))) {
    	  return new Net(objHandle);
      }

      // Netlist Terminal
      if(0!=(objHandle=selectioni.SWIGLHTerminalFromTclAny(m_cPtr))) {
        Terminal term = new Terminal(objHandle);

        // Prefer the signal for this terminal when there is one
        Signal sig = vivvyDesign.getSignalTree().getSignal(term);
        // When the signal tree maps this terminal to a signal, the signal is returned in place of
        // the terminal.
        if(sig != null) return sig;

        return term;
      }

      // Site
      if(0!=(objHandle=selectioni.SWIGHDDMSiteFromTclAny(m_cPtr))) {
        return vivvyDesign.getFloorplan().getOneTrueSelectable(new Site(objHandle));
      }

      // IO Bank
      if(0!=(objHandle=selectioni.SWIGHDARPkgBankFromTclAny(m_cPtr)))
        return new IOBank(objHandle);

      // Clock Region
      if (0!=(objHandle=selectioni.SWIGHDARClockRegionFromTclAny(m_cPtr)))
        return vivvyDesign.getFloorplan().getOneTrueSelectable(new ClockRegion(objHandle));

      //  //////////////////////////////////////////////////////////////////
      // From Interaction Mode
      //  //////////////////////////////////////////////////////////////////
      // Debug Core
      if(0!=(objHandle=selectioni.SWIGDebugCoreInstFromTclAny(m_cPtr)))
        return new DebugCore(objHandle);

      // Debug Port
      if(0!=(objHandle=selectioni.SWIGDebugPortFromTclAny(m_cPtr)))
        return new DebugPort(objHandle);

      // Signal Interface
      if(0!=(objHandle=selectioni.SWIGSigIfcFromTclAny(m_cPtr)))
        return new SignalInterface(objHandle);

      // Signal
      if(0!=(objHandle=selectioni.SWIGSignalFromTclAny(m_cPtr)))
        return new Signal(objHandle);

      //  //////////////////////////////////////////////////////////////////
      // From Floorplanning Mode
      //  //////////////////////////////////////////////////////////////////
      if (0 != (objHandle = selectioni.SWIGSitePinProxyTclAny(m_cPtr))) {
	// Site pins come from the device model proxy rather than from a direct wrapper constructor.
	DeviceModel dm = vivvyDesign.getFloorplan().getDeviceModel();
	SitePin pin = dm.getSitePinFromProxy(objHandle);
	// Bad pins, and test pins while device test features are off, return null instead of falling
	// through to later kinds.
	if (pin.isBad() || (pin.isTest() && !FedConstant.isEnableDeviceTestFeatures())) {
	  return null;
	}
	// A pin that is a bel pin is returned as its PlaceLoc pin instead of the site pin.
	if (pin.isBelPin()) {
	  return pin.getPlaceLocPin();
	}
	// Check if the Site types matches.
	Site site = pin.getSite();
	SiteType locSiteType = vivvyDesign.getFloorplan().getPlaceApi().getSiteType(site);
	// When the site's own type differs from the type the place API reports for that site, the pin
	// is rebound to the secondary pin definition for the reported type. This keeps the pin
	// consistent with the site type actually in use.
	if (site.getSiteType() != locSiteType) {
	  pin.setSitePin(site, dm.getSecondarySitePinDef(locSiteType,
							 pin.getSitePinDef()));
	}
	return pin;
      }
      // Bel pin proxies get the same bad and test filtering as site pins but no site-type
      // rebinding.
      if (0 != (objHandle = selectioni.SWIGBelPinProxyFromTclAny(m_cPtr))) {
	DeviceModel dm = vivvyDesign.getFloorplan().getDeviceModel();
	SitePin pin = dm.getBelPinFromProxy(objHandle);
	if (pin.isBad()|| (pin.isTest() && !FedConstant.isEnableDeviceTestFeatures())) {
	  return null;
	}
	if (pin.isBelPin()) {
	  return pin.getPlaceLocPin();
	}
	return pin;
      }
      if (0 != (objHandle = selectioni.SWIGBelProxyFromTclAny(m_cPtr))) {
	Bel bel = vivvyDesign.getFloorplan().getDeviceModel().getBelFromProxy(objHandle);
	// A bad bel ends the search with null.
	if (bel.isBad()) {
	  return null;
	}
	Site site = bel.getSite();
	// The site gets the floorplan's device info before the PlaceLoc is built from the site and the
	// bel element.
	site.setDeviceInfo(vivvyDesign.getFloorplan().getDeviceInfo());
	return new PlaceLoc(site, bel.getBelElement());
      }
      if (0 != (objHandle=selectioni.SWIGTileFromTclAny(m_cPtr)))
        return new Tile(objHandle);

      // Package Pin
      if(0!=(objHandle=selectioni.SWIGHDARPkgPinFromTclAny(m_cPtr))) {
        PackagePin pkgPin = new PackagePin(objHandle);
        return vivvyDesign.getFloorplan().getOneTrueSelectable(pkgPin);
      }

      //  //////////////////////////////////////////////////////////////////
      // From Device Model
      //  //////////////////////////////////////////////////////////////////
      // Node
      if(0!=(objHandle=selectioni.SWIGNodeProxyFromTclAny(m_cPtr))) {
        Node node = vivvyDesign.getFloorplan().getDeviceModel().getNodeFromProxy(objHandle);
        // A bad node is not returned and does not end the search: control falls through to the
        // wire instance check and everything after it.
        if (!node.isBad()) {
	  return node;
	}
      }
      
      // WireInstance
      if (0 != (objHandle=selectioni.SWIGWireInstanceProxyFromTclAny(m_cPtr))) {
	return vivvyDesign.getFloorplan().getDeviceModel().getWireInstanceFromProxy(objHandle);
      }

      // ArcInstance
      if (0 != (objHandle=selectioni.SWIGArcInstanceProxyFromTclAny(m_cPtr))) {
	return vivvyDesign.getFloorplan().getDeviceModel().getArcInstanceFromProxy(objHandle);
      }

      // Path
      if(0!=(objHandle=selectioni.SWIGStaPathFromTclAny(m_cPtr))) {
    	  // Timing paths are built with a 0 second argument and the floorplan.
    	  return new Path(objHandle, 0, vivvyDesign.getFloorplan());
      }
      
      // DataFlowViewer Path
      if (0 != (objHandle=selectioni.SWIGDataflowPathFromTclAny(m_cPtr))) {
          return new DataflowPath(objHandle);
      }
    }

    //  //////////////////////////////////////////////////////////////////
    // From Source Management
    //  //////////////////////////////////////////////////////////////////
    // SrcFile
    if(0!=(objHandle=selectioni.SWIGSrcFileFromTclAny(m_cPtr)))
      return new SrcFile(objHandle);

    // FileSet
    if(0!=(objHandle=selectioni.SWIGFileSetFromTclAny(m_cPtr)))
      return new FileSet(objHandle);

    // Chip
    if(0!=(objHandle=selectioni.SWIGChipFromTclAny(m_cPtr))) 
    {
      return new Chip(objHandle);
    }

    //  //////////////////////////////////////////////////////////////////
    // From System Builder
    //  //////////////////////////////////////////////////////////////////
    if(0!=(objHandle=selectioni.SWIGRSBBlkFromTclAny(m_cPtr)))
    {
      RSBBlock blk;
      // A block that also has a hierarchical handle becomes a hierarchical block; otherwise it is
      // wrapped as a repository block through a second conversion of the same handle.
      long    hierObjHandle =  selectioni.SWIGHierBlkFromBlk(objHandle);
      if(hierObjHandle != 0)
      {
        blk = new RSBHierarchicalBlock(hierObjHandle);
      }
      else
      {
        blk = new RSBReposBlock( selectioni.SWIGReposBlkFromBlk( objHandle ) );
      }
      return blk;
    }
    if(0!=(objHandle=selectioni.SWIGRSBBlkPortFromTclAny(m_cPtr)))
    {
      RSBBasePort basePort = new RSBBlockPort(objHandle);
      // A block port whose parent has no parent is swapped for its associated external port, so
      // the external port is what gets selected.
      if( ((RSBBlockPort)basePort).getParent().getParent() == null )
      {
        // rsb block port of ip defn is selected, but we want to select ext port instead.....
        basePort = ((RSBBlockPort)basePort).getAssociatedExternalPort();
      }
      // The cast requires every port type returned here to implement Selectable, or it throws
      // ClassCastException.
      return (Selectable) basePort;
    }
    if(0!=(objHandle=selectioni.SWIGRSBExtPortFromTclAny(m_cPtr)))
    {
      RSBBasePort basePort = new RSBExternalPort(objHandle);
      return (Selectable) basePort;
    }
    if(0!=(objHandle=selectioni.SWIGRSBBlkBifFromTclAny(m_cPtr)))
    {
        RSBBaseInterface basePort = new RSBBlockInterface(objHandle);
        // Block interfaces get the same swap as block ports: when the parent has no parent, the
        // associated external interface is returned.
        if( ((RSBBlockInterface)basePort).getParent().getParent() == null )
        {
          // rsb block interface of ip defn is selected, but we want to select ext port instead.....
          basePort = ((RSBBlockInterface)basePort).getAssocExternalInterface();
        }
        return basePort;
    }
    if(0!=(objHandle=selectioni.SWIGRSBExtBifFromTclAny(m_cPtr)))
    {
      RSBBaseInterface basePort = new RSBExternalInterface(objHandle);
      return basePort;
    }
    if(0!=(objHandle=selectioni.SWIGRSBBifConnFromTclAny(m_cPtr)))
    {
      RSBInterfaceConnection conn = new RSBInterfaceConnection(objHandle);
      return conn;
    }
    if(0!=(objHandle=selectioni.SWIGRSBNetFromTclAny(m_cPtr)))
    {
      RSBNet net = new RSBNet(objHandle);
      return net;
    }

    if(0!=(objHandle=selectioni.SWIGRSBAddrBaseFromTclAny(m_cPtr)))
    {
      // The factory picks the concrete address-base type; as with ports, the cast needs that type
      // to be Selectable.
      RSBAddrElmHolder addrSpace = RSBTypeFactory.getAddressBase(objHandle);
      return (Selectable) addrSpace;
    }
    if (0 != (objHandle=selectioni.SWIGRSBAddrElementFromTclAny(m_cPtr))) {
      RSBAddrElement seg = RSBTypeFactory.getAddrElement(objHandle);
      return (Selectable) seg;
    }
    if (0 != (objHandle=selectioni.SWIGRSBDiagramFromTclAny(m_cPtr))) {
      // Returns the system of the project's system design for this handle, or null when there is
      // no project or no matching design; the lookup runs twice on success.
      if (vivvyDesign.getProject()!= null && vivvyDesign.getProject().findSystemDesign(objHandle) != null) {
        return vivvyDesign.getProject().findSystemDesign(objHandle).getSystem();
      } else {
        return null;
      }
    }

    // Exprun
    if (0!=(objHandle=selectioni.SWIGExpRunFromTclAny(m_cPtr))) {
      return new ExpRun(objHandle);
    }

    // Board component
    if (0!=(objHandle=selectioni.SWIGBoardBusIfFromTclAny(m_cPtr)))
      return new BoardInterface(objHandle);
    if (0!=(objHandle=selectioni.SWIGBoardCompFromTclAny(m_cPtr)))
      return new BoardComponent(objHandle);

    // XilinxClock
    if (0 != (objHandle=selectioni.SWIGXilinxClockFromTclAny(m_cPtr))) {
      return new XilinxClock(objHandle);
    }

    // Isolation kinds are tried in a fixed order: cell, access, domain, master, slave, protection
    // unit.
    if (0 != (objHandle=selectioni.SWIGIsoCellFromTclAny(m_cPtr))) {
        return new IsoCell(objHandle);
    }
    if (0 != (objHandle=selectioni.SWIGIsoAccessFromTclAny(m_cPtr))) {
        return new IsoAccess(objHandle);
    }
    if (0 != (objHandle=selectioni.SWIGIsoDomainFromTclAny(m_cPtr))) {
        return new IsoDomain(objHandle);
    }
    if (0 != (objHandle=selectioni.SWIGIsoMasterFromTclAny(m_cPtr))) {
        return new IsoMaster(objHandle);
    }
    if (0 != (objHandle=selectioni.SWIGIsoSlaveFromTclAny(m_cPtr))) {
        return new IsoSlave(objHandle);
    }
    if (0 != (objHandle=selectioni.SWIGIsoUnitFromTclAny(m_cPtr))) {
        return new IsoProtectionUnit(objHandle);
    }

    // Reached when no conversion returned a non-zero handle.
    return null;
  }

  /**
   * Uses the same first-match scheme for lab hardware objects, drawing on two native binding
   * classes. Groups are checked before their members: GT group before GT, link group before link.
   */
  public Selectable getHardwareSelectable() {
    long objHandle = 0;

    if (0 != (objHandle=lthwdatai.SWIGHWServerFromTclAny(m_cPtr)))
        return new HardwareServer(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWTargetFromTclAny(m_cPtr)))
        return new HardwareTarget(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWDeviceFromTclAny(m_cPtr)))
        return new HardwareDevice(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWIlaFromTclAny(m_cPtr)))
        return new HardwareIla(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWVIOFromTclAny(m_cPtr)))
        return new HardwareVio(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWAXIFromTclAny(m_cPtr)))
        return new HardwareAxi(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWMIGFromTclAny(m_cPtr)))
        return new HardwareMig(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWSysMonFromTclAny(m_cPtr)))
        return new HardwareSysMon(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWIBERTFromTclAny(m_cPtr)))
        return new HardwareIbert(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWGTGroupFromTclAny(m_cPtr)))
        return new HardwareSioGtGroup(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWGTFromTclAny(m_cPtr)))
        return new HardwareSioGt(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWGTCommonFromTclAny(m_cPtr)))
        return new HardwareSioGtCommon(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWLinkGroupFromTclAny(m_cPtr)))
        return new HardwareSioLinkGroup(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWLinkFromTclAny(m_cPtr)))
        return new HardwareSioLink(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWPLLFromTclAny(m_cPtr)))
        return new HardwareSioPll(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWRXFromTclAny(m_cPtr)))
        return new HardwareSioRx(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWTXFromTclAny(m_cPtr)))
        return new HardwareSioTx(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWScanFromTclAny(m_cPtr)))
        return new HardwareSioScan(objHandle);

    if (0 != (objHandle=ltsiodatai.SWIGHWSweepFromTclAny(m_cPtr)))
        return new HardwareSioSweep(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGHWCfgMemFromTclAny(m_cPtr))) 
        return new HardwareCfgMem(objHandle);

    if (0 != (objHandle=lthwdatai.SWIGCfgMemPartFromTclAny(m_cPtr)))
        return new HardwareCfgMemPart(objHandle);

    // Null when the object is not one of the hardware kinds listed above.
    return null;
  }
}
