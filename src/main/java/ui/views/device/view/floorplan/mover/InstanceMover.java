/*
 * Drags cells on the floorplan, either to assign them to a pblock or to create location
 * constraints on a site or BEL. A drag begins in okToMoveInstance or okToMoveLocConstrain (mouse
 * path), or in okToDragInstance and startDragInstance (AWT drop-target path), which set m_instance
 * and the two constraint-mode flags. On each point, continueMove or continueDragInstance
 * recomputes the target, the status text and the animation shape. endMove or endDragInstance
 * performs the drop and then resets state through cleanup. Location checks fill the shared fields
 * m_site, m_placeLoc and m_placeLocSet, plus parallel lists of extra selected cells shifted by the
 * same grid offset, which _InstanceMoveTask turns into constraints inside one command group.
 */
package ui.views.device.view.floorplan.mover;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.place.PlaceApi;
import ui.data.place.PlaceLocSet;
import ui.data.signal.Signal;
import ui.dlg.common.ObjectChooser;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.ToolMode;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.message.cmd.MsgLongTask;

public final class InstanceMover implements Mover {
  /**
   * Batch size for dropInstancesOnPblock: the selection is split into lists of at most this many
   * cells, each sent as one addInstances command; for example 65 cells become groups of 30, 30 and
   * 5.
   */
  private static final int INST_GROUP_SIZE = 30;

  private FloorplanEditor m_fpEditor;
  private MainWindow m_mainWindow;
  private PAFloorplan m_floorplan;
  private ConstraintsHandler m_constraintsHandler;
  private DeviceModel m_deviceModel;
  private UserPreferences m_prefs;
  /**
   * Result of the most recent target check, recomputed at every move point; continueMove returns
   * it and continueDragInstance accepts or rejects the drag by it.
   */
  private boolean m_okToDrop;
  /**
   * When true the drop creates a LOC constraint on a site or BEL instead of a pblock assignment;
   * okToMoveAssignedInstance resets it to false.
   */
  private boolean m_createLocConstraintMode;
  /**
   * BEL-level refinement of the LOC mode; _setInstance can only clear it, when the leaf cell has
   * no BEL constraint support.
   */
  private boolean m_createBELConstraintMode;
  /**
   * Logical point where the drag began; getMoveInstanceShape subtracts it from m_prevPoint to get
   * the offset of an unsnapped shape.
   */
  private Point m_startPoint;
  /**
   * Window-coordinate point that _continueMove updates in place, so a start method must create it
   * before any move call.
   */
  private Point m_prevWinPoint;
  /**
   * Logical point of the last move; it stays null until the first move, and endMove treats null as
   * "nothing moved".
   */
  private Point m_prevPoint;
  private Shape m_prevShape;
  /**
   * Shape of the dragged object at its start position; it is translated by the drag offset
   * whenever no snap target is found.
   */
  private Shape m_instShape;
  /**
   * Pblock that held the instance when the move began; pblock drops onto this same pblock alone
   * are skipped.
   */
  private Pblock m_pblock;
  private Instance m_instance;
  /**
   * Existing location being dragged; when non-null, startMove takes the location-constraint path.
   */
  private PlaceLoc m_locConstrain;
  private Instance m_locConstrainInstance;
  /**
   * Filled by findPblock with the pblocks overlapping the pointer; more than one entry makes the
   * drop ask the user to choose, and entry 0 is named as the alternative in the status text.
   */
  private ArrayList<Pblock> m_pblocks;
  private Tile m_tile;
  private Site m_site;
  /**
   * Selected instances and primitives captured by startDragInstance for a multi-cell pblock drag,
   * used while m_instance is null.
   */
  private ArrayList<Selectable> m_assignables;
  /**
   * Target location of the key instance from the last successful check; cleared to null when a
   * check fails.
   */
  private PlaceLoc m_placeLoc;
  /**
   * Whether the constraints handler accepts BEL constraints for the leaf cell; decides how endMove
   * detects an existing constraint at the target.
   */
  private boolean m_supportBel;
  /**
   * Reason text passed to canPlace; _updateMoveInstanceUiFeedback appends it to the status message
   * when a LOC cannot be created.
   */
  private StringBuilder m_canPlaceReason = new StringBuilder();
  /**
   * Proposed cell-to-location mapping that canPlace validates; the shape builders and getCaption
   * read it.
   */
  private PlaceLocSet m_placeLocSet;
  /**
   * True when the instance or its leaf is a basic IO; such cells are checked through their ports
   * and snap to a plain site rectangle.
   */
  private boolean m_isPort;
  /**
   * Parallel to m_moreInstances: entry i is the target of instance i; both lists are filled by
   * _okToMoveOtherSelectedInstances and consumed by _InstanceMoveTask.
   */
  private ArrayList<PlaceLoc> m_morePlaceLocs = new ArrayList<PlaceLoc>();
  private ArrayList<Instance> m_moreInstances = new ArrayList<Instance>();
  /**
   * Non-null while a placement task is pending; it blocks new drags and leaves cleanup to the
   * task's endTask.
   */
  LongTask m_dropTask = null;

  /**
   * Caches the editor, window, floorplan, device model and constraints handler; all drag state
   * starts empty, so a start method must run before any move call.
   */
  public InstanceMover(FloorplanEditor fpEditor) {
    m_fpEditor          = fpEditor;
    m_mainWindow        = fpEditor.getFloorplanTab().getMainWindow();
    m_floorplan         = fpEditor.getFloorplan();
    m_deviceModel       = m_floorplan.getDeviceModel();
    m_constraintsHandler= m_floorplan.getConstraintsHandler();
    m_prefs             = UserPreferences.sharedInstance();
    m_okToDrop          = false;
    m_createLocConstraintMode  = false;
    m_createBELConstraintMode = false;
    m_startPoint        = null;
    m_prevPoint         = null;
    m_prevWinPoint      = null;
    m_prevShape         = null;
    m_instShape         = null;
    m_pblock            = null;
    m_instance          = null;
    m_tile              = null;
    m_site              = null;
    m_pblocks           = new ArrayList<Pblock>(2);
  }

  /** Creates a mover for the given instance. */
  public InstanceMover(FloorplanEditor fe, Instance inst) {
    // The instance is normalized by _setInstance, so an internal cell is replaced by its primitive
    // ancestor.
    this(fe);
    _setInstance(inst);
  }

  /** Creates a mover for a location constraint of the given instance. */
  public InstanceMover(FloorplanEditor fe, PlaceLoc lc, Instance inst) {
    this(fe);
    // A non-null location makes startMove take the location-constraint path.
    m_locConstrain = lc;
    m_locConstrainInstance = inst;
  }

  /**
   * Stores the primitive ancestor when the given cell is internal to one, while the BEL-support
   * and port tests also look at the original leaf cell.
   */
  private void _setInstance(Instance inst) {
    Instance leafInst = inst;

    if ((inst != null) && (m_floorplan.getNetlist().isInternal(inst))) {
      inst = m_floorplan.getNetlist().getPrimitiveAncestor(inst);
    }
    m_instance = inst;
    ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
    // A null cell, or a null ancestor, disables BEL support.
    if ((leafInst == null) || (m_instance == null)) {
      m_supportBel = false;
    }
    else {
      m_supportBel = ch.supportBelConstraint(leafInst);
    }
    // This can switch BEL mode off but never on.
    m_createBELConstraintMode  = m_createBELConstraintMode && m_supportBel;
    // The port flag is set when either the ancestor or the leaf is a basic IO.
    m_isPort=m_floorplan.getNetlist().isBasicIO(m_instance) || m_floorplan.getNetlist().isBasicIO(leafInst);
  }

  /** external objects call */
  public boolean okToMoveInstance(MouseEvent event, boolean selected) {
    // Finds the instance under the event, through findInstance in drag-and-drop mode or through
    // findObject (instances only) otherwise, then decides with okToMoveAssignedInstance.
    if(m_dropTask != null) {
      // disable instance moving if we are in the midst of placing the instance
      return false;
    }
    boolean okToMove = false;

    // Cleared first so that a miss leaves no instance and the result is false.
    m_instance = null;
    if (selected) {
      // dnd mode
      _setInstance(m_fpEditor.findInstance(event, null, true));
    }
    else {
      // drag in progress
      Selectable object = m_fpEditor.findObject(event, null);

      if ((object != null) && (object.getObjectType() == RDISelectableType.INSTANCE)) {
        _setInstance((Instance) object);
      }
    }

    okToMove = okToMoveAssignedInstance();
    return okToMove;
  }

  /** metalogic to decide if pblock containing a clicked on instance is a pick up candidate */
  public boolean okToMoveAssignedInstance() {
    // Allows a pick-up only when pblocks are shown and the instance lies in a pblock; it also
    // resets both constraint modes, so the move becomes a pblock assignment.
    boolean okToMove        = false;
    m_createLocConstraintMode      = false;
    m_createBELConstraintMode = false;
    boolean showPblocks     = m_prefs.isShow(UserPreferences.Type.PBLOCK_1);
    if (showPblocks && (m_instance != null)) {
      m_pblock = m_floorplan.findPblockWithInstance(m_instance, false);
      if(m_pblock == null)return false;

      PblockRect pblockRect = m_pblock.getPrimaryPblockRect();

      if((pblockRect != null) && (pblockRect.getShortIntRectangle() != null)){
        Rectangle viewableRect = m_fpEditor.getViewableArea();
        double totalViewArea = viewableRect.width*viewableRect.height;

        // The pblock rectangle is intersected with the visible area in the same coordinates.
        Rectangle overlap = viewableRect.intersection(getCoordHolder().getPblockRectRectangle(pblockRect));
        if(!overlap.isEmpty() ) {
          double totalOverlap = (overlap.width)*(overlap.height);
          // Refuses when the pblock covers more than half of the view; for example a 1000x800 view
          // (800000) with a 900x500 overlap (450000) gives 0.5625, so the pick-up is refused.
          if(totalOverlap/totalViewArea > 0.5 ){
            return false;
          }
        }

      }

      okToMove = (m_pblock != null) && (m_pblock.getInstanceRectangle(getCoordHolder(), m_instance) != null); // prevent start from empty void
    }
    return okToMove;
  }

  /** start moving either a location constraint or an assigned instance */
  @Override
  public void startMove(Point event) {
    // m_locConstrain is set by the three-argument constructor or by okToMoveLocConstrain.
    if(m_locConstrain != null) {
      _startMoveLocConstrain(event);
    }else {
      _startMoveInstance(event);
    }
  }

  /**
   * Expects m_instance to lie in a pblock, as okToMoveAssignedInstance checks first; the drag
   * shape is the instance rectangle, or the pblock's primary rectangle when that is missing.
   */
  private void _startMoveInstance(Point event) {

    m_startPoint  = m_fpEditor.getLogPoint(event.x, event.y);
    m_pblock    = m_floorplan.findPblockWithInstance(m_instance, false);

    m_instShape   = m_pblock.getInstanceRectangle(getCoordHolder(), m_instance);
    if (m_instShape == null) {
      m_instShape = m_pblock.getPrimaryRectangle(getCoordHolder());
    }
    m_prevShape   = m_instShape;
    // A null previous point marks that no movement has happened yet.
    m_prevPoint   = null;
    m_prevWinPoint= new Point(event.x, event.y);
  }

  @Override
  public void setLocCheckingMode(boolean bool) { /* not supported */ }

  /** continue moving the instance given the current point in window coords */
  @Override
  public boolean continueMove(Point event) {
    // Returns whether the current point is a valid drop target.
    return _continueMove(event.x, event.y);
  }

  private boolean _continueMove(int x, int y) {
    // firstTime is computed before m_prevPoint is reassigned because it tests that field for null;
    // nets for the animation are built only on the first move while the editor mode equals 6.
    int mode                = m_fpEditor.getMode();
    final boolean firstTime = (m_prevPoint == null) && (mode == 6);

    m_prevWinPoint.x        = x;
    m_prevWinPoint.y        = y;
    m_prevPoint             = m_fpEditor.getLogPoint(x, y);

    // In LOC mode, computing the shape also runs the site check and fills m_site, m_placeLoc and
    // m_placeLocSet before the status text is built.
    Shape newMoveShape      = getMoveInstanceShape();

    if(firstTime) {
      m_fpEditor.createNetsForAHInstancesMove(_getInstances());
    }

    _updateMoveInstanceUiFeedback();
    Color c = m_prefs.getLineColor(UserPreferences.Type.ASSIGNED_INSTANCE);

    // When no shape results, the previous animation shape is kept.
    if(newMoveShape != null) {
      m_fpEditor.drawAnimationMoveInstances(_getInstances(), newMoveShape, c);
      m_prevShape = newMoveShape;
    }
    return m_okToDrop;
  }

  /** the instances being moved: the single instance, or the pblock assignables of the selection */
  private Collection _getInstances() {
    // for a secondary selection instance is null!
    if(m_instance != null) {
      // For a single dragged cell the collection holds just that cell; otherwise the saved
      // assignables are converted by createPblockAssignables.
      return Collections.singletonList(m_instance);
    } else {
      return PrimitivesMenu.createPblockAssignables(m_assignables, m_floorplan, true);
    }
  }

  /** update the ui feedback */
  private void _updateMoveInstanceUiFeedback() {
    // Recomputes m_okToDrop and shows a status message: in LOC mode through
    // _okToCreateLocConstraint, otherwise from the pblock under the point, e.g. "Add selected
    // cells to Pblock B or A" when two pblocks overlap.
    m_okToDrop      = false;
    Pblock pblock     = null;

    if (m_createLocConstraintMode) {
      // location constraint
      m_okToDrop = _okToCreateLocConstraint(m_prevPoint);
    } else {
      // Pblock assignment
      boolean showPblocks = m_prefs.isShow(UserPreferences.Type.PBLOCK_1);

      if (showPblocks) {
        // This call also refills m_pblocks with the overlapping pblocks that later messages and
        // drops use.
        pblock          = m_floorplan.findPblock(getCoordHolder(), m_prevPoint.x, m_prevPoint.y, false, m_pblocks);
      }

      m_okToDrop = (pblock != null);
    }
    String   msg = null;

    if (m_createLocConstraintMode) {
      if (m_okToDrop) {
        // m_site is non-null here because a successful check always leaves it set.
        msg = "Create a Loc constraint on site " +
              m_site.getName(getDeviceInfo());
      } else {
        msg             = "Can't create a LOC constraint";
        String  reason  = m_canPlaceReason.toString();
        if (Strings.isValid(reason)) {
          msg += (": " + reason);
        }
      }
    } else {
      msg  = "Can't add cells to a Pblock";
      if (m_okToDrop){
        msg = "Add selected cells to Pblock " + pblock.getName();

        if (m_pblocks.size() > 1){
          Pblock parentPblock =  m_pblocks.get(0);
          msg += (" or " + parentPblock.getName());
        }
      }
    }
    m_mainWindow.displayStatus(msg);
  }

  /** check if site can accomodate instance */
  private boolean _okToCreateLocConstraint(Point logPoint) {
    // Looks for sites near the point and tests whether the instance, and any other selected
    // located cells, can be constrained there. A port tests its first port against the closest
    // site; BEL mode on slice or Laguna sites tests individual BEL locations; every other case
    // walks the nearby sites in order until one accepts a site-level location. On failure m_site,
    // m_placeLoc and m_placeLocSet are cleared, so shapes and captions never show a stale target.
    boolean ok    = false;

    // create a hint rectangle so that we can do more than 1 axis search
    final int   slop  = getCoordHolder().getPlacecementSlop();
    // A square of side 2*slop centered on the point; for point (100,50) and slop 8 it is
    // (92,42,16,16).
    Rectangle   rect  = new Rectangle(logPoint.x - slop, logPoint.y - slop,
                                      2 * slop, 2 * slop);
    ArrayList<Site> sites = getCoordHolder().findNearestSitesToCenter(rect, logPoint, false);

    if(sites.isEmpty()){
      m_placeLocSet = null;
      m_site        = null;
      m_placeLoc    = null;
      return false;
    }

    // The first returned site is taken as the nearest.
    final Site closestSite = sites.iterator().next();
    // While the pointer stays over the same site and a multi-cell move has already been computed,
    // the earlier result is reused without checking again.
    if((m_moreInstances.size()>0) && (null != m_site ) && closestSite.equals(m_site)) {
      return true;
    }
    m_site = closestSite;

    m_tile        = m_site.getTile();
    m_placeLoc   = null;
    // Extras from the previous site are dropped so they never carry over to a new target.
    m_moreInstances.clear();
    m_morePlaceLocs.clear();
    if(m_isPort){
      ArrayList<Signal> ports=m_floorplan.getNetlist().getPorts(m_instance);
      // A port instance without ports leaves ok false.
      if(!ports.isEmpty()){
        ok=m_constraintsHandler.canPlace(ports.get(0), m_site, m_canPlaceReason);
      }
    } else {
      // The selection is reduced to distinct instances; their count decides the multi-selection
      // rules below.
      ArrayList<Selectable> insts=getSelection().findObjects(RDISelectableType.INSTANCE);
      ArrayList<Instance> selInsts = new ArrayList<Instance>(1);
      for (Selectable sel : insts) {
        final Instance inst = (Instance) sel;
        if (!selInsts.contains(inst)) {
          selInsts.add(inst);
        }
      }
      if(m_createBELConstraintMode && (m_site.isSliceType() || m_site.isLaguna())) {
        // bel level check
        ArrayList<PlaceLoc> locs = m_site.findNearestPlaceLocs(m_floorplan.getDeviceModel(), getCoordHolder(), logPoint);
        // The instance's current located cell and its location, or null when the instance has no
        // location.
        Pair<Instance, PlaceLoc> instLoc = m_constraintsHandler.getOneLocInstance(m_instance);
        // With several cells selected and a fixed BEL on the current location, the candidates are
        // narrowed to the nearest location with the same BEL type; if none matches, the list is
        // left as it was.
        if ((selInsts.size() > 1) && (locs.size() > 0) && (instLoc != null)) {
          // try to find similar bel locs lining up on selected sites
          PlaceLoc foundBelLoc = null;
          final PlaceLoc loc = instLoc.getObj2();
          if (loc.isElementFixed()) {
            for (PlaceLoc belLoc : locs) {
              if (belLoc.getBelType() == loc.getBelType()) {
                foundBelLoc = belLoc;
                break;
              }
            }
          }
          if (foundBelLoc != null) {
            locs.clear();
            locs.add(0, foundBelLoc);
          }
        }
        // Taken when the instance has no current location.
        if ((instLoc == null) || (!m_site.equals(closestSite))) {
          // loop over locs to find a suitable site: the order is pretty much the same as the closest distance
          StringBuilder reason = new StringBuilder();
          // Only the first candidate writes into m_canPlaceReason, so the status reports why the
          // nearest location failed; later failures go to a scratch buffer.
          boolean first = true;
          for (PlaceLoc loc: locs) {
            // A fresh set for each candidate keeps failed candidates from piling up.
            m_placeLocSet = new PlaceLocSet();
            if ((instLoc != null) && instLoc.getObj2().equals(loc)) {
              // if selection is exclusively the current loc, then skip
              continue;
            }
            m_placeLocSet.insertInstance(m_instance, loc, getDeviceInfo());
            if (m_constraintsHandler.canPlace(m_placeLocSet, first ? m_canPlaceReason : reason)) {
              ok = true;
              m_placeLoc = loc;
              break;
            }
            if (first) {
              // The first candidate is remembered even when it fails; the final failure branch
              // clears it.
              m_placeLoc = loc;
              if ((instLoc != null) && instLoc.getObj2().getSite().equals(m_placeLoc.getSite())) {
                // if this is the current site skip
                break;
              }
            }
            first = false;
          }
        } else {
          // in the current site: use the first placeable bel loc other than the current one
          final ArrayList<PlaceLoc> skipLocs = new ArrayList<PlaceLoc>();
          if (instLoc.getObj2() != null) {
            skipLocs.add(instLoc.getObj2());
          }
          PlaceLoc firstPlaceableLoc = _findPlaceableLoc(locs, m_instance, skipLocs, selInsts);
          if (firstPlaceableLoc == null) {
            locs = m_site.findNearestPlaceLocs(m_floorplan.getDeviceModel(), getCoordHolder(), logPoint);
            firstPlaceableLoc = _findPlaceableLoc(locs, m_instance, skipLocs, selInsts);
          }
          if (firstPlaceableLoc != null) {
            m_placeLocSet = new PlaceLocSet();
            m_placeLocSet.insertInstance(m_instance, firstPlaceableLoc, getDeviceInfo());
            m_placeLoc = firstPlaceableLoc;
            ok = true;
          }
        }
      } else {
        // site level check
        for(Site site : sites) {
          m_site = site;
          m_placeLocSet = new PlaceLocSet();
          final Pair<Instance, PlaceLoc> instLoc = m_constraintsHandler.getOneLocInstance(m_instance);
          if ((selInsts.size() > 1) && (instLoc != null) && instLoc.getObj2().isElementFixed() &&
              ((m_deviceModel.getSiteGridType(instLoc.getObj2().getSite().getSiteType())) ==
               m_deviceModel.getSiteGridType(m_site.getSiteType()))) {
            // keep the BEL of the located instance when relocating to a site of the same grid type
            m_placeLoc = new PlaceLoc(m_site, instLoc.getObj2().getBelElement());
          } else {
            // A location with only a site lets the BEL be left open for the handler.
            m_placeLoc = new PlaceLoc(m_site);
          }
          m_placeLocSet.insertInstance(m_instance, m_placeLoc, getDeviceInfo());
          ok = m_constraintsHandler.canPlace(m_placeLocSet, m_canPlaceReason);
          // With BEL support, the first location in the set replaces m_placeLoc, then the matching
          // location object of the floorplan's own site when one is found, so later shape lookups
          // use that object.
          if(ok && m_supportBel){
            m_placeLoc = m_placeLocSet.instLocs().createIter().next(getDeviceInfo());
            m_placeLoc.setDeviceInfo(m_floorplan.getDeviceInfo());
            Site s = (Site) m_floorplan.getOneTrueSelectable(m_placeLoc.getSite());
            PlaceLoc oneTrue = s.findPlaceLoc(m_floorplan.getDeviceModel(), m_placeLoc);
            if (oneTrue != null) {
              m_placeLoc = oneTrue;
              m_placeLoc.setDeviceInfo(m_floorplan.getDeviceInfo());
            }
          }
          if (ok) {
            break;
          }
        }
      }

      // The other selected cells are checked only once the key instance fits; if they fail, the
      // whole drop is refused.
      if(ok) {
        ok = _okToMoveOtherSelectedInstances(logPoint);
      }
    }

    if(!ok){
      m_placeLocSet = null;
      m_site        = null;
      m_placeLoc    = null;
    }
    return ok;
  }

  private DeviceInfo getDeviceInfo() {
    return m_deviceModel.getDeviceInfo();
  }

  /**
   * Moves the other selected located cells by the same gridded site offset as the key instance and
   * validates the combined set. For example, a key moved from grid (10,4) to (12,5) gives offset
   * (2,1), so a cell at (7,3) targets (9,4) on a site of its own type. It needs m_site, m_placeLoc
   * and m_placeLocSet from the caller. It returns true with no extras when one distinct cell is
   * selected, when no other cell remains, or when none can be shifted.
   */
  private boolean _okToMoveOtherSelectedInstances(Point logPoint) {
    m_moreInstances.clear();
    m_morePlaceLocs.clear();
    ArrayList<Selectable> insts=getSelection().findObjects(RDISelectableType.INSTANCE);
    ArrayList<Instance> selInsts = new ArrayList<Instance>(1);
    for (Selectable sel : insts) {
      final Instance inst = (Instance) sel;
      if (!selInsts.contains(inst)) {
        selInsts.add(inst);
      }
    }
    if (selInsts.size() <= 1) {
      // exclusive drag so OK, m_placeLocSet and m_site are good already
      return true;
    }
    // The offset is taken from the key's current location, so an unlocated key, or a missing set,
    // makes the move fail.
    Pair<Instance, PlaceLoc> locInst = m_constraintsHandler.getOneLocInstance(m_instance);
    if (locInst == null || m_placeLocSet == null) {
      return false;
    }
    InstanceVector vec= m_placeLocSet.instances();
    insts=getSelection().findObjects(RDISelectableType.INSTANCE);
    InstanceIter iter = vec.createIter();
    // Removes the cells already in the set and the key itself; what remains are the other
    // candidates.
    while(iter.hasNext())
      insts.remove(iter.next());
    insts.remove(m_instance);
    if (insts.size() == 0) {
      // original single drag candidate selection, so OK
      return true;
    }

    final Site curSite = m_deviceModel.findSite(locInst.getObj2().getSite());
    // grid offset of the drag relative to the current site
    final int diffX = m_placeLoc.getSite().getGriddedSiteX(m_deviceModel) - curSite.getGriddedSiteX(m_deviceModel);
    final int diffY = m_placeLoc.getSite().getGriddedSiteY(m_deviceModel) - curSite.getGriddedSiteY(m_deviceModel);

    final ArrayList<Instance> arr= new ArrayList<Instance>();
    for (Selectable sel : insts) {
      Instance inst = (Instance) sel;
      // A cell inside a transparent macro is handled through the macro.
      Instance macroInst = m_floorplan.getNetlist().getTransparentMacroAncestor(inst);
      if (macroInst != null) {
        inst = macroInst;
      }
      // is it also a placed instance?
      locInst = m_constraintsHandler.getOneLocInstance(inst);
      // Skips cells without a location and cells already in the set.
      if ((locInst == null) || _foundInPlaceLocSet(inst)) {
        continue;
      }
      // find if the new site is the same type and exists
      final PlaceLoc origLoc = locInst.getObj2();
      final Site s = origLoc.getSite();
      // Only cells whose site grid type matches the target site's grid type can follow the offset.
      if (m_deviceModel.getSiteGridType(s.getSiteType()) !=
          m_deviceModel.getSiteGridType(m_site.getSiteType())) {
        continue;
      }
      // Looks up the site of the same type at the shifted gridded coordinates; it is null past the
      // device edge, and the cell is then skipped.
      final Site newSite = m_deviceModel.getSite(s.getSiteType(), s.getGriddedSiteX(m_deviceModel) + diffX,
                                                 s.getGriddedSiteY(m_deviceModel) + diffY);
      if (newSite == null || m_deviceModel.getSiteGridType(s.getSiteType()) !=
          m_deviceModel.getSiteGridType(m_site.getSiteType())) {
        continue;
      }
      arr.add(inst);
    }
    if (arr.size() == 0) {
      // no more move possible, so actually OK
      return true;
    }
    // The set is rebuilt with the key instance first, at its chosen location.
    m_placeLocSet = new PlaceLocSet();
    // do the key one first
    m_placeLocSet.insertInstance(m_instance, m_placeLoc, getDeviceInfo());
    for (Instance inst : arr) {
      locInst = m_constraintsHandler.getOneLocInstance(inst);
      final PlaceLoc origLoc = locInst.getObj2();
      final Site s = origLoc.getSite();
      final Site newSite = m_deviceModel.getSite(s.getSiteType(), s.getGriddedSiteX(m_deviceModel) + diffX,
                                                 s.getGriddedSiteY(m_deviceModel) + diffY);
      // With a zero offset the target is the cell's own site, so a free compatible location is
      // searched in m_site near the point instead.
      if(newSite.equals(origLoc.getSite())) {
        // just use the current site
        // loop over locs to find compatible but free
        final ArrayList<PlaceLoc> locs = m_site.findNearestPlaceLocs(m_floorplan.getDeviceModel(), getCoordHolder(), logPoint);
        final HashSet<PlaceLoc> skipLocs = new HashSet<PlaceLoc>();
        if(m_placeLoc != null)
          skipLocs.add(m_placeLoc);
        // Locations already used in the set are skipped, so no two cells get the same one.
        skipLocs.addAll(m_placeLocSet.getAllPlaceLocs(m_floorplan.getDeviceInfo()));
        PlaceLoc loc = _findPlaceableLoc(locs, locInst.getObj1(), skipLocs, selInsts);
        // A cell without a free location is left out of the set here and is not itself a failure.
        if (loc != null) {
          m_placeLocSet.insertInstance(locInst.getObj1(), loc, getDeviceInfo());
        }
      } else {
        // site move
        final ArrayList<PlaceLoc> locs = newSite.findNearestPlaceLocs(m_floorplan.getDeviceModel(), getCoordHolder(), logPoint);
        final HashSet<PlaceLoc> skipLocs = new HashSet<PlaceLoc>();
        if(m_placeLoc != null)
          skipLocs.add(m_placeLoc);
        skipLocs.addAll(m_placeLocSet.getAllPlaceLocs(getDeviceInfo()));
        final PlaceLoc loc = _findPlaceableLoc(locs, locInst.getObj1(), skipLocs, selInsts);
        if (loc != null) {
          m_placeLocSet.insertInstance(locInst.getObj1(), loc, getDeviceInfo());
        }
      }
    }

    // The instance and location iterators of the set are walked in step; each instance is mapped
    // to its macro and then to its primitive ancestor so it matches an entry of arr, and repeats
    // keep only the first location.
    if(m_constraintsHandler.canPlace(m_placeLocSet, m_canPlaceReason)) {
      // collect the additional instances and their target locations
      final InstanceVector instVec = m_placeLocSet.instances();
      final InstanceIter instIter = instVec.createIter();
      final PlaceLocVector locVec = m_placeLocSet.instLocs();
      final PlaceLocIter locIter = locVec.createIter();
      while(instIter.hasNext()) {
        Instance i = instIter.next();
        Instance macroInst = m_floorplan.getNetlist().getTransparentMacroAncestor(i);
        if (macroInst != null) {
          i = macroInst;
        }
        i = m_floorplan.getNetlist().getPrimitiveAncestor(i);
        final PlaceLoc loc = locIter.next(getDeviceInfo());
        if (arr.contains(i) && !m_moreInstances.contains(i)) {
          m_moreInstances.add(i);
          m_morePlaceLocs.add(loc);
        }
      }
      // A set that passes canPlace yet yields no extra cell gives false.
      return m_moreInstances.size() > 0;
    } else {
      // cannot place so give up
      return false;
    }
  }

  /**
   * Picks a free location for an instance in two passes. The first pass needs a location that is
   * not skipped, has a slice type equivalent to the instance's current location, has no placement
   * and passes canPlace; with exactly one selected cell the first such location wins, otherwise
   * one with the current BEL element is preferred, else the first. The second pass drops the
   * equivalent-type rule. It returns null when neither pass finds a location.
   */
  private PlaceLoc _findPlaceableLoc(ArrayList<PlaceLoc> locs, Instance instance,
                                     Collection<PlaceLoc> skipLocs, ArrayList<Instance> selInsts) {
    final ArrayList<PlaceLoc> filteredLocs = new ArrayList<PlaceLoc>();
    final PlaceLoc currentLoc = getPlaceApi().getPlaceLoc(instance);
    for (PlaceLoc loc : locs) {
      // equivalent slice BEL type, has no current placement, and can be the site instance into
      if (!skipLocs.contains(loc) && loc.isEquivalentSliceType(currentLoc) && !loc.hasPlacement(getPlaceApi()) &&
          m_constraintsHandler.canPlace(instance, loc)) {
        if (selInsts.size() == 1) {
          // special case when only one cell is selected, the first placeable is picked
          return loc;
        }
        filteredLocs.add(loc);
      }
    }
    if (!filteredLocs.isEmpty()) {
      if (filteredLocs.size() == 1) {
        return filteredLocs.get(0);
      }
      // Keeping the same BEL element preserves the cell's position within the site when several
      // candidates qualify.
      BelElement currentBE = currentLoc.getBelElement();
      for (PlaceLoc loc : filteredLocs) {
        if (loc.getBelElement().equals(currentBE)) {
          return loc;
        }
      }
      // no exact BEL match, let's just pick the first one
      return filteredLocs.get(0);
    }

    // no filter candidates in the site -> resort to regular
    for (PlaceLoc loc : locs) {
      // has no current placement, and can be the site instance into
      if (!skipLocs.contains(loc) && !loc.hasPlacement(getPlaceApi()) &&
          m_constraintsHandler.canPlace(instance, loc)) {
        return loc;
      }
    }
    return null;

  }

  /**
   * Linear scan of the set's instances by equals.
   */
  private boolean _foundInPlaceLocSet(Instance inst) {
    InstanceVector vec=m_placeLocSet.instances();
    InstanceIter iter=vec.createIter();
    while(iter.hasNext()){
      Instance i=iter.next();
      if(i.equals(inst))
        return true;
    }
    return false;
  }

  /**
   * For ports, returns the inner rectangle of m_site; otherwise the union of the inner rectangles
   * of every site in m_placeLocSet, skipping unresolved sites, or null when none resolves.
   */
  private Shape _getSnapSiteShape() {
    GeneralPath moveShape = null;
    if(m_isPort){
      Rectangle siteRect = getCoordHolder().getSiteRectangle(m_site);
      siteRect=_createSiteInnerRect(siteRect);
      return siteRect;
    }
    PlaceLocIter plIt=m_placeLocSet.instLocs().createIter();
    while(plIt.hasNext()){
      PlaceLoc loc=plIt.next(getDeviceInfo());
      Site s=loc.getSite();
      if (s == null) {
        continue;
      }
      // Maps the location's site to the floorplan's own site object before looking up its
      // rectangle.
      s = (Site) m_floorplan.getOneTrueSelectable(s);
      if (s == null) {
        continue;
      }
      Rectangle siteRect = getCoordHolder().getSiteRectangle(s);

      if (siteRect != null) {
        siteRect=_createSiteInnerRect(siteRect);
      }
      if (siteRect != null) {
        if (moveShape == null) {
          moveShape = new GeneralPath();
        }
        moveShape.append(siteRect, false);
      }
    }
    return moveShape;
  }

  /** shrink the site rectangle inward, halving the margin until it fits the site */
  private Rectangle _createSiteInnerRect(Rectangle siteRect) {
    // The margin is halved until three margins fit both width and height; for example space 10 on
    // a 20x50 site becomes 5, so the rectangle is inset to 10x40.
    if(siteRect == null)
      return null;
    int space = m_constraintsHandler.getLocConstraintSpace();
    while (3 * space > siteRect.width) {
      space /= 2;
    }
    for (; 3 * space > siteRect.height; space /= 2)
      ;
    siteRect = new Rectangle(siteRect.x + space,
                             siteRect.y + space,
                             siteRect.width - (2 * space),
                             siteRect.height - (2 * space));
    return siteRect;
  }

  /**
   * Builds the drag shape from the current locations of every selected instance: an inner site
   * rectangle for site types other than slice or Laguna, otherwise the BEL shape, drawn in detail
   * only when the editor can draw BEL details.
   */
  private Shape createMoveLocShape() {
    Shape        moveShape = null;
    Collection<Selectable> insts = getSelection().findObjects(RDISelectableType.INSTANCE);
    final ArrayList<PlaceLoc> allLocs = new ArrayList<PlaceLoc>();
    for(Selectable sel : insts) {
      Instance inst = (Instance) sel;
      final Collection<PlaceLoc> locs = m_floorplan.getConstraintsHandler().findPlaceLocs(inst);
      if(locs.size()>0) {
        allLocs.addAll(locs);
      }
    }
    for(PlaceLoc loc : allLocs) {
      if (loc.getSite() == null) {
        continue;
      }
      // figure out if drag is BEL or SITE level
      Site site = (Site) m_floorplan.getOneTrueSelectable(loc.getSite());
      Shape s = null;
      if (!(site.isSliceType() || site.isLaguna())) {
        // SITE level move
        final Rectangle siteRect = getCoordHolder().getSiteRectangle(site);
        if (siteRect != null) {
          s = _createSiteInnerRect(siteRect);
        }
      } else {
        // BEL level move
        final PlaceLoc oneTrue = site.findPlaceLoc(m_floorplan.getDeviceModel(), loc);
        // Locations the site cannot resolve add nothing.
        if(oneTrue == null)
          continue;
        if(m_fpEditor.canDrawBELDetails()) {
          s = getCoordHolder().getPlaceLocShape(oneTrue, true);
        } else {
          s = getCoordHolder().getRectangle(oneTrue);
        }
      }
      if(s == null) {
        continue;
      }
      if (moveShape == null) {
        moveShape = new GeneralPath();
      }
      ((GeneralPath)moveShape).append(s, false);
    }
    if(moveShape != null) {
      return moveShape;
    }

    // fall back to the shape of the dragged location constraint
    moveShape = getCoordHolder().getPlaceLocShape(m_locConstrain, true);
    if ((moveShape == null) && !(m_locConstrain.isSliceType() || m_locConstrain.isLaguna())) {
      moveShape = getCoordHolder().getSiteShape(m_locConstrain.getSite(), false);
    }
    return moveShape;
  }

  /**
   * Joins the BEL shapes of every location in m_placeLocSet, falling back to the site shape for
   * site types other than slice or Laguna. The path is created before the checks, so a non-empty
   * set whose locations never resolve yields an empty path, and an empty set yields null.
   */
  public Shape getMoveBELShape() {
    GeneralPath        moveShape = null;
    PlaceLocIter plIt=m_placeLocSet.instLocs().createIter();
    while (plIt.hasNext()) {
      PlaceLoc loc = plIt.next(getDeviceInfo());
      if (moveShape == null) {
        moveShape = new GeneralPath();
      }
      Site s = loc.getSite();
      if (s == null) {
        continue;
      }
      s = (Site) m_floorplan.getOneTrueSelectable(s);
      if (s == null) {
        continue;
      }
      loc = s.findPlaceLoc(m_floorplan.getDeviceModel(), loc);
      if(loc == null)
        continue;
      Shape locShape = getCoordHolder().getPlaceLocShape(loc, true);
      if ((locShape == null) && !(loc.isSliceType() || loc.isLaguna())) {
        locShape = getCoordHolder().getSiteShape(loc.getSite(), false);
      }
      if (locShape == null) {
        continue;
      }

      moveShape.append(locShape, false);
    }
    return moveShape;
  }
  /**
   * Centers a copy of the dragged shape, the dragged location's shape or m_instShape, on each
   * target site in m_placeLocSet and joins the copies.
   */
  public Shape getMoveSiteShape() {
    GeneralPath        moveShape = null;
    PlaceLocIter plIt=m_placeLocSet.instLocs().createIter();
    while (plIt.hasNext()) {
      PlaceLoc loc = plIt.next(getDeviceInfo());
      if (moveShape == null) {
        moveShape = new GeneralPath();
      }
      Site s = loc.getSite();
      if (s == null) {
        continue;
      }
      s = (Site) m_floorplan.getOneTrueSelectable(s);
      if (s == null) {
        continue;
      }

      Shape instShape = ( m_locConstrain != null)?
        getCoordHolder().getPlaceLocShape(m_locConstrain, true):m_instShape;
      if ((instShape == null) && (m_locConstrain != null)
          && !(m_locConstrain.isSliceType() || m_locConstrain.isLaguna())) {
        instShape = getCoordHolder().getSiteShape(m_locConstrain.getSite(), false);
      }
      // center a copy of the shape on the target site
      instShape = new GeneralPath(instShape);
      Rectangle bounds=instShape.getBounds();
      double cx=getCoordHolder().getSiteRectangle(s).getCenterX();
      double cy=getCoordHolder().getSiteRectangle(s).getCenterY();
      // The offset moves the bounds center onto the site center; a center of (40,40) on a site
      // centered at (100,60) shifts by (60,20).
      double transx=cx-bounds.getCenterX();
      double transy=cy-bounds.getCenterY();
      AffineTransform at=new AffineTransform();
      at.translate(transx,transy);
      ((GeneralPath)instShape).transform(at);
      moveShape.append(instShape, false);
    }
    return moveShape;
  }
  /** get the shape of the moved object at the current mouse point */
  public Shape getMoveInstanceShape() {
    // Returns the drag shape at the current point. In LOC mode a successful snap gives BEL shapes
    // in BEL mode, centered copies when the instance has exactly one location, or inner site
    // rectangles otherwise; pblock mode gives the scaled pblock rectangle; with no snap,
    // m_instShape is simply offset by the drag distance.
    int   dx        = m_prevPoint.x - m_startPoint.x;
    int   dy        = m_prevPoint.y - m_startPoint.y;
    Shape moveShape = null;
    boolean success = false;

    if (m_createLocConstraintMode) {
      success   = _snapMoveInstance(m_prevPoint);
      if(success) {
        if(m_placeLoc != null && m_placeLoc.getBelElement() != null && (m_placeLoc.isSliceType() || m_placeLoc.isLaguna()) && getCoordHolder().contains(m_placeLoc)) {
          if(m_createBELConstraintMode)
            moveShape = getMoveBELShape();
          else { // site level constraints
            if(m_constraintsHandler.findPlaceLocs(m_instance).size() == 1) {
              moveShape = getMoveSiteShape();
            }
            else {
              moveShape = _getSnapSiteShape();
            }
          }
        } else {
          moveShape = _getSnapSiteShape();
        }
      }
    } else {
      PblockRect prect  = snapAssignInstance(m_prevPoint);
      success           = prect != null;
      if (success) {
        Rectangle r   = getCoordHolder().getPblockRectRectangle(prect);
        moveShape     = new Rectangle(r);
        int w=r.width;int h=r.height;
        // Both sides shrink by 20% of the shorter side; for a 100x40 rectangle xscale is
        // (100-8)/100 = 0.92 and yscale stays 0.8, so each side loses 8.
        float xscale=0.8F;
        float yscale=0.8F;
        if(w>h) {
          xscale=(w-0.2F*h)/w;
        } else {
          yscale=(h-0.2F*w)/h;
        }

        moveShape = HGeometryUtils.scaleRectangle((Rectangle)moveShape, xscale, yscale);
      }
    }
    if (!success && (m_instShape != null)) {
      GeneralPath    gp = new GeneralPath(m_instShape);
      AffineTransform tx = new AffineTransform();

      tx.translate(dx, dy);
      gp.transform(tx);
      moveShape = gp;
    }
    return moveShape;
  }

  /** check that a site is under the point and a location constraint can be created there */
  private boolean _snapMoveInstance(Point prevPoint) {
    // A tile and a closest site under the point are required before the full location check runs.
    Tile tile = getCoordHolder().findTile(prevPoint);
    if (tile == null) {
      return false;
    }

    Site s = tile.findClosestSite(getCoordHolder(), prevPoint);
    if (s == null) {
      return false;
    }
    if(!_okToCreateLocConstraint(prevPoint)) {
      return false;
    }
    return true;
  }

  /** find the pblock rect under the point if pblocks are shown */
  private PblockRect snapAssignInstance(Point prevPoint) {
    // Returns null when pblocks are hidden, so pblock mode then never snaps.
    PblockRect prect    = null;
    boolean isShowPblocks   = m_prefs.isShow(UserPreferences.Type.PBLOCK_1);

    if (isShowPblocks) {
      prect             = m_floorplan.findPblockRect(getCoordHolder(), prevPoint.x,
                                                     prevPoint.y, false);
    }
    return prect;
  }

  // ============================================================
  //             End Move
  // ============================================================

  @Override
  public boolean okToEndMove(Point eventPt) {
    // False when nothing moved; in LOC mode the site check is repeated, otherwise the pointer must
    // be over a pblock other than the starting one.
    if (m_prevPoint != null) {
      if (m_createLocConstraintMode) {
        return _okToCreateLocConstraint(m_prevPoint);
      } else {
        Pblock pblock     = m_floorplan.findPblock(getCoordHolder(), m_prevPoint.x, m_prevPoint.y, false, m_pblocks);

        if (pblock != null) {
          // The start pblock counts as the same only when it is the sole overlapping pblock, so a
          // drop is still allowed among overlapping pblocks.
          boolean samePblock = m_pblock.equals(pblock) && (m_pblocks.size() == 1);
          return !samePblock;
        }
      }
    }
    return false;
  }

  /**
   * Drops only with an event point, after at least one move, and when checkStaleDesign passes; in
   * LOC mode the site check is repeated, and nothing is done when the instance already has a
   * constraint at the target.
   */
  @Override
  public void endMove(Point eventPt) {
    boolean moved = m_prevPoint != null;

    m_fpEditor.eraseAnimation();

    if ((eventPt != null) && moved && m_fpEditor.getFloorplanTab().checkStaleDesign()) {
      if (m_createLocConstraintMode) {
        if (_okToCreateLocConstraint(m_prevPoint)) {
          final ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
          boolean hasLoc = false;
          // With BEL support the handler compares the exact location; otherwise the site of the
          // current placement, or of the located cell's placement, is compared with the target
          // site.
          if (m_supportBel) {
            hasLoc = ch.hasLocConstraint(m_instance, m_placeLoc);
          } else {
            PlaceLoc loc = getCoordHolder().getPlaceLoc(m_instance);
            if (loc == null) {
              Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance(m_instance);
              if (instLoc != null) {
                loc = getCoordHolder().getPlaceLoc(instLoc.getObj1());
              }
            }
            final Site s = (loc != null) ? loc.getSite() : null;
            hasLoc = (s != null) && ((m_placeLoc != null) && s.equals(m_placeLoc.getSite()));
          }
          if (!hasLoc) {
            _dropInstanceOnSite();
          }
        }
      } else {
        // Pblock assignment
        m_prevPoint             = m_fpEditor.getLogPoint(eventPt.x, eventPt.y);
        Pblock pblock           = m_floorplan.findPblock(getCoordHolder(), m_prevPoint.x, m_prevPoint.y, false, m_pblocks);

        if (pblock != null) {
          boolean samePblock = m_pblock.equals(pblock) && (m_pblocks.size() == 1);

          if (!samePblock){
            _dropInstanceOnPblock(pblock);
          }
        }
      }
    }
    // A started placement task calls cleanup from its endTask, so it is not called here.
    if(m_dropTask == null)
      cleanup();
  }

  /**
   * Resets the per-drag fields and the animation. m_instance, m_locConstrain, m_placeLocSet and
   * the mode flags are left as they are; the next pick-up check sets them.
   */
  private void cleanup() {
    // action goes back to selecting
    m_fpEditor.setMode(0);

    m_pblock      = null;
    m_startPoint  = null;
    m_prevPoint   = null;
    m_prevShape   = null;
    m_instShape   = null;
    m_tile    = null;
    m_site    = null;
    m_fpEditor.clearAnimationInstances();
    m_moreInstances.clear();
    m_morePlaceLocs.clear();
    m_dropTask = null;
  }

  /**
   * Not supported for Instance.
   * @return winPt
   */
  @Override
  public Point snapInside(Point winPt) {
    return winPt;
  }

  // ============================================================
  // Commands Support
  // ============================================================

  @Override
  public Selectable getObject() {
    // In LOC mode the cell the location was picked from is returned, not its primitive ancestor.
    if (m_createLocConstraintMode) {
      return m_locConstrainInstance;
    }
    return m_instance;
  }

  // ============================================================
  // Feedback Support
  // ============================================================

  @Override
  public String getTypeName() {
    return "Cell";
  }
  /**
   * Describes the pending placement: several cells give "Place" with the count in words and the
   * grid type name of m_site; one cell gives its name in quotes; with no set the caption is "Move
   * Cell".
   */
  public String getCaption() {
    if (m_placeLocSet != null) {
      final InstanceVector vec = m_placeLocSet.instances();
      if (vec.size() > 1) {
        return "Place " + Strings.wordifyNumber(vec.size(), false) + " " + m_deviceModel.getGridTypeName(m_site.getSiteType()) + " cells";
      } else if (vec.size() == 1) {
        return "Place '" + vec.getAllInstances().get(0) + "'";
      }
    }
    return "Move Cell";
  }

  // ============================================================
  // Assistance Methods
  // ============================================================

  public Pair<Instance,PlaceLoc> findMovableLoc(MouseEvent event, boolean selected) {
    // Returns the cell under the pointer with its placement when no selection is required, or when
    // its primitive ancestor or its transparent macro ancestor is selected; the pair holds the
    // leaf cell, not the ancestor.
    final Point logPoint= m_fpEditor.getLogPoint(event.getX(), event.getY());
    Instance inst = getCoordHolder().findInstance(logPoint);
    if (inst != null)
      {
        Instance selectedInst = m_floorplan.getNetlist().getPrimitiveAncestor(inst);

        if ( !selected || (selected && getSelection().isSelected(selectedInst))) {
          return new Pair<Instance,PlaceLoc>(inst, getCoordHolder().getPlaceLoc(inst));
        }
        selectedInst = m_floorplan.getNetlist().getTransparentMacroAncestor(inst);
        if (selectedInst != null && (selected && getSelection().isSelected(selectedInst))) {
          return new Pair<Instance,PlaceLoc>(inst, getCoordHolder().getPlaceLoc(inst));
        }
    }
    return null;
  }

  /**
   * Looks up a selected cell under the pointer and stores its location, or clears both fields on a
   * miss.
   */
  public boolean okToMoveLocConstrain(MouseEvent event, boolean selected) {
    if (m_dropTask != null) {
      // disable dnd mode if we are in the midst of placing the instance
      return false;
    }

    Pair<Instance, PlaceLoc> pair = findMovableLoc(event, true);
    if (pair != null) {
      m_locConstrain         = pair.getObj2();
      m_locConstrainInstance = pair.getObj1();
    }
    else {
      m_locConstrain         = null;
      m_locConstrainInstance = null;
    }
    return okToMoveLocConstrain();
  }

  /** metalogic to decide if pick up of location constraint is allowed */
  public boolean okToMoveLocConstrain() {
    // With a location present, enters LOC mode for its cell; BEL mode follows the drag-and-drop
    // tool mode when it names BEL or site explicitly, and otherwise holds unless the cell's
    // constraint is inferred.
    boolean okToMove        = false;

    if (m_locConstrain != null) {
      _setInstance(m_locConstrainInstance);
      m_createLocConstraintMode = true;
      if(!m_supportBel)
        m_createBELConstraintMode = false;
      else {
        ToolMode dndMode = m_mainWindow.getActiveProjectTab().getDndMode();
        if(dndMode == PADndToolMode.CREATE_BEL_CONST_MODE)
          m_createBELConstraintMode = true;
        else if(dndMode == PADndToolMode.CREATE_SITE_CONST_MODE) // explicit site level drag
          m_createBELConstraintMode = false;
        else
          m_createBELConstraintMode = !m_constraintsHandler.isInferred(m_locConstrainInstance);
      }
      okToMove                  = true;
    }
    return okToMove;
  }

  /** start moving a location constraint from the given point */
  private void _startMoveLocConstrain(Point event) {
    // m_pblock here is the pblock under the start point, not the instance's pblock.
    m_startPoint  = m_fpEditor.getLogPoint(event.x, event.y);
    m_pblock    = m_floorplan.findPblock(getCoordHolder(), m_startPoint.x, m_startPoint.y, false, null);
    // loop over all selections, not just BEL or site based
    m_instShape   = createMoveLocShape();
    m_prevShape   = m_instShape;
    m_prevPoint   = null;
    m_prevWinPoint= new Point(event.x, event.y);
  }

  /**
   * called from DropTarget AWT drag. This variant is specific to drag/drop
   * Instance related operations: assign pblock or move location constraint
   */
  public boolean okToDragInstance() {
    // Sets both constraint modes from the drag-and-drop tool mode, then accepts the active
    // selected object. In LOC mode only primitives, empty internal cells or transparent macros
    // qualify; in pblock mode an internal-internal cell qualifies only if another selected
    // instance is not internal-internal; primitives and paths are accepted only for pblock
    // assignment.
    SelectionMgr selection=getSelection();
    Selectable sourceObj = selection.getActiveSelectedObject();

    if (sourceObj == null) {
      return false;
    }
    
    ToolMode dndMode       = m_mainWindow.getActiveProjectTab().getDndMode();
    m_createBELConstraintMode   = dndMode == PADndToolMode.CREATE_BEL_CONST_MODE;
    m_createLocConstraintMode   = (dndMode == PADndToolMode.CREATE_SITE_CONST_MODE) || m_createBELConstraintMode;
    
    boolean okToDrag            = false;
    SelectableType type         = sourceObj.getObjectType();

    if (type == RDISelectableType.INSTANCE) {
      Instance inst=(Instance)sourceObj;

      _setInstance((Instance) sourceObj);
      if (m_createLocConstraintMode) {
        // reject macros and black boxes
        okToDrag = (m_instance.isPrimitiveOrInternalAndEmpty() || m_instance.isTransparentMacro())
          && (!m_instance.isInternalInternal()) && !inst.isRTL();
      } else {
        if (m_instance.isInternalInternal()) {
          final ArrayList<Selectable> arr=selection.findObjects(RDISelectableType.INSTANCE);
          for(Selectable sel : arr) {
            Instance otherInst=(Instance)sel;
            if (!otherInst.isInternalInternal()) {
              okToDrag=true;
              break;
            }
          }
        } else {
          okToDrag=true;
        }
      }
    } else if (type == RDISelectableType.PRIMITIVES || type == RDISelectableType.PATH) {
      okToDrag=!m_createLocConstraintMode;
    }
    return okToDrag;
  }

  /** start dragging the selection and draw the initial drag shape */
  public void startDragInstance(DropTargetDragEvent event) {
    // Sets editor mode 8, records the start points and builds the initial drag shape before
    // drawing the first animation.
    m_fpEditor.setMode(8);
    m_prevWinPoint  = event.getLocation();
    m_startPoint    = m_fpEditor.getLogPoint(m_prevWinPoint.x, m_prevWinPoint.y);
    m_instShape       = null;
    SelectionMgr selection = getSelection();
    m_assignables = new ArrayList<Selectable>();

    if (m_createLocConstraintMode) {
      // only the active selected instance is dragged
      _setInstance((Instance)selection.getActiveSelectedObject());
    } else {
      // handle multiple drag
      m_instance = null;
      final SelectableType[] types = new SelectableType[] {
        RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES
      };
      m_assignables.addAll(selection.findObjects(types));
    }

    if (m_createLocConstraintMode) {
      // try to see if bel size based rectangle
      int        belType = m_constraintsHandler.getSliceBelType(m_instance);
      if (belType != BelElement.NA) {
        m_instShape = getCoordHolder().getBelShape(belType);
      }
      if (m_instShape != null) {
        if(!m_fpEditor.canDrawBELDetails() || !m_createBELConstraintMode)
          m_instShape = m_instShape.getBounds2D();
        // move the shape to the start point
        GeneralPath gp = new GeneralPath(m_instShape);
        AffineTransform tx = new AffineTransform();

        tx.translate(m_startPoint.x, m_startPoint.y);
        gp.transform(tx);
        m_instShape = gp;
      }
    }
    if (m_instShape == null) {
      // Default square with half-side 20 divided by the scale factor; at scale 0.5 that is an
      // 80x80 logical square centered on the start point.
      int      rectWH = (int) (20.0 / m_fpEditor.getScaleFactor());

      m_instShape = new Rectangle(m_startPoint.x - rectWH,
                                  m_startPoint.y
                                  -rectWH,
                                  2 * rectWH,
                                  2 *
                                  rectWH);
    }
    m_prevShape = m_instShape;
    m_prevPoint     = null;
    m_pblock        = null;
    Collection instances = _getInstances();
    m_fpEditor.createNetsForAHInstancesMove(instances);
    m_fpEditor.drawAnimationMoveInstances(instances, m_prevShape, null);
  }

  /** continue dragging instance and erase existing animation */
  public void continueDragInstance(DropTargetDragEvent event) {
    // Work is redone only when the logical point changes, so repeated events at one point neither
    // redraw nor re-check; the drag is accepted as COPY or rejected from m_okToDrop.
    Point location = event.getLocation();
    Point logPt = m_fpEditor.getLogPoint(location);

    if((m_prevPoint == null) || !m_prevPoint.equals(logPt)) {
      m_fpEditor.eraseAnimation();
      _continueMove(location.x, location.y);
      if(m_okToDrop)event.acceptDrag(DnDConstants.ACTION_COPY);
      else event.rejectDrag();
    }
  }

  /** end dragging instance and drop the dragged object */
  public void endDragInstance(DropTargetDropEvent event) {
    // Rechecks the target at the drop location, performs the drop only when the design is not
    // stale, and completes or rejects the drop event; a null event just cleans up.
    m_fpEditor.eraseAnimation();

    if (event != null) {
      Point location = event.getLocation();
      m_prevPoint    = m_fpEditor.getLogPoint(location.x, location.y);
      Pblock pblock  = null;

      if (m_createLocConstraintMode) {
        m_okToDrop = _okToCreateLocConstraint(m_prevPoint);
      } else {
        // Here the pblock is found from the window-coordinate location.
        pblock     = m_fpEditor.findPblock(location, m_pblocks);
        m_okToDrop = pblock != null;
      }

      if (m_okToDrop) {
        if (m_fpEditor.getFloorplanTab().checkStaleDesign()) {
          if (m_createLocConstraintMode) {
            _dropInstanceOnSite();
          } else {
            _dropInstanceOnPblock(pblock);
          }
          event.acceptDrop(DnDConstants.ACTION_COPY);
          event.dropComplete(true);
        } else {
          event.rejectDrop(); // cancel drag if out of date
        }
      } else {
        event.rejectDrop();
      }
    }
    if(m_dropTask == null)
      cleanup();
  }

  /**
   * user input wants to add instances to a pblock. If there are more than 1
   * overlaping Pblocks, ask user which one should be selected.
   */
  private void _dropInstanceOnPblock(Pblock pblock) {
    // With overlapping pblocks the user picks one from m_pblocks; a null result skips the
    // assignment.
    if (m_pblocks.size() > 1) {
      final String tip     = "Please select one of the following Pblocks";
      ObjectChooser selectPblockDlg = new ObjectChooser(m_mainWindow, tip,
                                                        "Pblocks", m_pblocks,
                                                        PAResourceItoN.InstanceMover_SELECT_ONE_OF_FOLLOWING_PBLOCKS);

      selectPblockDlg.showDialog();
      pblock = (Pblock) selectPblockDlg.getResult();
    }

    if (pblock != null) {
      try {
        // All selected objects are assigned, not only the dragged cell; a failed command is only
        // logged.
        PrimitivesMenu.assignSelectedObjectsToPblock(m_floorplan, pblock, m_mainWindow, true);
      } catch (CommandFailedException e) {
        HSystem.debug(e);
      }
    }
  }

  /** whether any of the selected instances has a location constraint that is not legal in the pblock */
  public static boolean needToAskAboutClipLocs(Floorplan f, Pblock pblock, Collection<Selectable> selectedInstances) {
    // Returns true at the first selected instance whose location constraint is not legal in the
    // pblock; each entry is cast to Instance.
    final ConstraintsHandler constraintsHandler = f.getConstraintsHandler();
    for (Selectable selectedInstance : selectedInstances) {
      Instance instance = (Instance) selectedInstance;
      if (!constraintsHandler.isLegalAppendInstConstrain(instance, pblock)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns 0 for Cancel, 1 for Yes and 2 for any other reply, including a closed dialog.
   */
  public static int askUserAlsoClearExternalLocs(MainWindow mw) {
    int reply=HOptionPane.showConfirmDialog(mw,
                                              "Also clear the location constraints that fall outside " +
                                              "the pblock?",
                                              "Assign Cells to Pblock",
                                              JOptionPane.YES_NO_CANCEL_OPTION);
    if (reply == JOptionPane.CANCEL_OPTION) {
      return 0;
    }
    return (reply == JOptionPane.YES_OPTION) ? 1 : 2;
  }

  /**
   * Asks about cells already assigned to other pblocks, splits the selection into groups and adds
   * each group to the pblock. Several groups are wrapped in one command group unless a group start
   * is already pending. It returns false only when a command fails; if the user declines the
   * unassign question nothing is done and true is returned.
   */
  public static boolean dropInstancesOnPblock(Floorplan f, MainWindow mw, Pblock pblock,
                                              Collection<Selectable> selectedInstances, boolean clearLocs) {
    final PACommandsProcessor cp = (PACommandsProcessor)CommandsProcessor.sharedInstance();
    boolean ok = true;
    boolean doit = true;

    if(doit)
      doit = okToUnassignChildren(selectedInstances, f, mw);

    ArrayList<ArrayList<Instance>> instanceGroups= new ArrayList<ArrayList<Instance>>
      (selectedInstances.size()/INST_GROUP_SIZE);
    Iterator<Selectable> it= selectedInstances.iterator();
    ArrayList<Instance> instanceGroup=null;
    int counter=0;
    // split list of selected instances into manageable groups
    while(it.hasNext()){
      if (counter == 0) {
        instanceGroup= new ArrayList<Instance>(INST_GROUP_SIZE);
        instanceGroups.add(instanceGroup);
      }
      instanceGroup.add((Instance)it.next());
      // The counter wraps to zero every INST_GROUP_SIZE cells, which starts a new group; 61 cells
      // give groups of 30, 30 and 1.
      counter = (counter+1)%INST_GROUP_SIZE;
    }

    if (doit) {
      boolean groupCmd = ((instanceGroups.size() > 1) && !cp.isStartGroupPending());
      if (groupCmd) {
        cp.startCommandGroup(f);
      }
      try {
        Iterator<ArrayList<Instance>> groupIt= instanceGroups.iterator();
        counter=0;
        while(groupIt.hasNext()){
          // Refresh runs only for the first and last groups; with three groups that is groups 0
          // and 2.
          final boolean refresh = (counter == 0) || (counter == (instanceGroups.size() -1));
          instanceGroup= groupIt.next();
          PblockSwigCommands.addInstances(f, pblock, instanceGroup, clearLocs, refresh, true);
          counter++;
        }
      }
      catch (final CommandFailedException exp) {
        ok = false;
        // The error dialog is shown on the event dispatch thread, queued there when the caller
        // runs elsewhere.
        if (SwingUtilities.isEventDispatchThread()) {
          HOptionPane.showMessageDialog(mw, exp, HSystem.getAppName(),
                                        JOptionPane.ERROR_MESSAGE);
        } else {
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                HOptionPane.showMessageDialog(mw, exp, HSystem.getAppName(),
                                              JOptionPane.ERROR_MESSAGE);
              }
            });
        }
      }
      if (groupCmd) {
        cp.finishCommandGroup();
      }
    }
    return ok;
  }

  /** check to see if any of the sources are already assigned to other pblocks.
      If so, ask the user if it's OK to unassign them and proceed. */
  public static boolean okToUnassignChildren(Collection selectedInstances,
                                             Floorplan f, MainWindow mw) {
    // Counts, over each selected instance's depth-first iteration, the cells that are tree roots
    // of the floorplan, then asks once with a singular or plural message; returns true when none
    // are found or the user confirms.
    int         assignedKids = 0;
    for (Object selectedInstance : selectedInstances) {
      Instance inst = (Instance) selectedInstance;
      final Iterator<Instance> kidIter = inst.createDepthFirstInstanceIterator();
      while (kidIter.hasNext()) {
        final Instance kid = kidIter.next();
        if (f.isInstATreeRoot(kid)) {
          assignedKids++;
        }
      }
    }
    
    boolean doit = true;
    if (assignedKids > 0) {
      String noun = (assignedKids == 1) ? "cell" : "cells";
      String pronoun = (assignedKids == 1) ? "it" : "they";
      String verb = (assignedKids == 1) ? "is" : "are";
      
      String msg = "A total of " + assignedKids + " child " + noun + " " + verb +
        " already assigned to other Pblocks; " + pronoun +
        " must first be unassigned before proceeding with this cell " +
        "assignment operation. OK to unassign and proceed?";
      
      int reply = HOptionPane.showConfirmDialog(mw, msg, HSystem.getAppName(),
                                                JOptionPane.OK_CANCEL_OPTION);
      doit = reply == JOptionPane.OK_OPTION;
    }
    return doit;
  }

  private void _dropInstanceOnSite() {
    // do nothing while a background task is still running
    if(m_mainWindow.getActiveTab().checkBackgroundProgressBar()) {
      return;
    }

    // Setting m_dropTask first makes the callers skip cleanup; endTask runs it instead.
    m_dropTask = new _InstanceMoveTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, m_dropTask);

    // moving more than 1 instance or rerouting runs as a long task with progress dialog
    if(m_moreInstances.size() > 0 || FedUtils.isOnPlaceChangeModeReroutePins() ||
       m_floorplan.getRouteApi().shouldWaitForSwingWorkersToFinish())
      dlg.startLongTask();
    else {
      try {
        m_dropTask.runTask();
        m_dropTask.endTask(0);
      } catch(CommandFailedException e) {
        m_dropTask.endTask(0);
      }
    }
  }

  /**
   * Creates the constraints the last check chose, for the key cell and any extra cells, and cannot
   * be cancelled.
   */
  private class _InstanceMoveTask extends MsgLongTask {
    /**
     * Set when a port is placed; that path starts no command group, so endTask must not finish
     * one.
     */
    private boolean m_isPlacePorts = false;
    @Override
    public String getTaskTitle() {

      return "Placing cells";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Placing cells";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      ArrayList<Signal> ports=m_floorplan.getNetlist().getPorts(m_instance);
      // On an IOB or gigabit pad site an instance with ports places its first port there and
      // selects that port instead of creating a cell constraint.
      if((m_site.isIOB() || m_site.isGigabitPad())&&ports.size()>0){
        m_isPlacePorts = true;
        PortSwigCommands.placePort(m_floorplan, ports.get(0),m_site);
        getSelection().replace(ports.get(0), m_fpEditor);
      } else {
        final PconstSwigCommands pconstCommands = new PconstSwigCommands();
        final TaskStatus          ts=new TaskStatus("Placing cells");
        Site s=null;
        PlaceLoc loc=null;
        // BEL mode passes the chosen location and other modes the site; a missing location in BEL
        // mode falls back to the site.
        if(m_createBELConstraintMode)
          loc=m_placeLoc;
        else
          s=m_site;
        if(loc == null)
          s = m_site;
        // Redisplay and location-constraint events are blocked for the whole group; endTask lifts
        // both.
        m_mainWindow.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(true);
        m_floorplan.blockLocConstraintEvents(true);
        final PACommandsProcessor cp= (PACommandsProcessor) CommandsProcessor.sharedInstance();
        cp.startCommandGroup(m_floorplan);

        if (m_moreInstances.size() > 0) {
          // check if we should clear bel level loc cstrs as well
          final boolean clearBel = m_floorplan.getConstraintsHandler().isAnyLocAndBelInstance(m_moreInstances);
          // The extra cells' current location constraints are cleared first, including BEL-level
          // ones when any has both, so their new constraints do not clash.
          pconstCommands.clearLocConstraints(m_floorplan, null, m_moreInstances, false, null, clearBel);
          ts.setDeterminate(true);
        }
        // A cell inside a transparent macro is constrained through the macro.
        Instance parent = m_floorplan.getNetlist().getTransparentMacroAncestor(m_instance);
        if (parent != null) {
          PconstSwigCommands.createLocConstrain(m_floorplan, parent, s, loc, true);
        } else {
          PconstSwigCommands.createLocConstrain(m_floorplan, m_instance, s, loc, true);
        }
        Iterator<PlaceLoc> locIter = m_morePlaceLocs.iterator();
        // The count starts at 1 for the key cell; with three extras progress goes to 50, 75 and
        // 100 percent.
        double count = 1.0;
        for (Instance inst : m_moreInstances) {
          final PlaceLoc val = locIter.next();
          count += 1.0;
          // Extras that still have a location after the clearing are skipped.
          if (m_constraintsHandler.getOneLocInstance(inst) == null) {
            ts.changeStatus("Placing cell '" + m_floorplan.getNetlist().getHierName(inst) + "'");
            // The BEL is passed only when its element is fixed; otherwise only the site is
            // constrained.
            PconstSwigCommands.createLocConstrain(m_floorplan, inst, val.getSite(),
                                                  !val.isElementFixed() ? null : val, true);
            double per=(100.0 * count / (m_moreInstances.size() + 1));
            ts.changePercentComplete(per);
          }
        }
      }
    }

    /**
     * Finishes the command group and unblocks redisplay and events unless a port was placed, then
     * resets drag state; the state argument is not used.
     */
    @Override
    public void endTask(int state)
    {
      if(!m_isPlacePorts){
        CommandsProcessor.sharedInstance().finishCommandGroup();
        m_mainWindow.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(false);
        m_floorplan.blockLocConstraintEvents(false);
      }
      cleanup();
    }

    @Override
    public boolean isIndeterminate()
    {
      return false;
    }
  }

  /**
   * Reads the editor's coordinate holder field directly on each call.
   */
  public CoordHolder getCoordHolder() {return m_fpEditor.m_coordHolder;}
  public PlaceApi getPlaceApi() {return m_floorplan.getPlaceApi();}
  public SelectionMgr getSelection() {return m_floorplan.getSelection();}
}
