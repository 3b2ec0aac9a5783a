package ui.data;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.Attributes;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.device.bel.Bel;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceVector;
import ui.data.pconstr.MacroConstrain;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMMgr;
import ui.data.rpm.RPMSubGroup;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import ui.data.stats.statsi;
import ui.data.timing.Path;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.views.floorplan.NetCollector;
import ui.views.floorplan.NetStarListHash;
import ui.views.floorplan.NetStarListKVIter;

public class Floorplan extends AHNetlist
    implements Selectable, HEventListener, HTclEventListener, Attributes,
               CommandsProcessor.CommandListener {

  public interface Cancellable {
    public void cancel();
  }

  private int m_blockLocEvents = 0;

  private HEventMgr m_eventMgr;

  private HashSet<AHNet> m_ioNetsList;
  protected boolean m_isDead;

  private Netlist m_netlist;

  private NetStarListHash m_netStarListHash;
  private boolean m_reloadAfterSource = false;
  private RPMMgr m_rpmMgr;
  private SelectionRules m_selectionRules;

  private DefaultTreeModel m_treeModel;

  /**
   * Rebuilds the IO net set from scratch. Any earlier star list is cleaned up before a new one is
   * created, so its resources are not left behind. The stored nets are the parent nets within
   * m_netlist, so bits of one parent collapse into a single set entry.
   */
  private void _makeIONetSet() {
    m_ioNetsList = new HashSet<AHNet>();

    NetCollector netCollector = new NetCollector(this);

    AHNetSet ioNetSet = new AHNetSet();

    // Collect all IO nets
    netCollector.getAllIONets(ioNetSet);

    if (m_netStarListHash != null)
      {
        m_netStarListHash.cleanup();
        m_netStarListHash = null;
      }

    m_netStarListHash = new NetStarListHash();

    UserPreferences userPreferences = UserPreferences.sharedInstance();

    // The star geometry depends on whether placed instances are currently shown, so toggling that
    // preference calls for a rebuild.
    boolean locsAreRendered =
        userPreferences.isShow(UserPreferences.Type.PLACED_INSTANCE);

    netCollector.getNetStars(ioNetSet, m_netStarListHash, locsAreRendered, false);

    NetStarListKVIter netStarListKVIter = m_netStarListHash.createNetStarListKVIter();

    // Add all IO nets found to our list of IO nets
    while ( netStarListKVIter.hasNext() ) {

      netStarListKVIter.next();

      AHNet parentNet = netStarListKVIter.getKey();

      parentNet = parentNet.getParentNet(m_netlist);

      m_ioNetsList.add(parentNet);
    }

  }

  private void _redisplay() {

    // Without a design or selection there is nothing to redraw, so no event is fired.
    if (getDesign() == null || getSelection() == null)
      return;

    HEvent e = new HEvent(102, this, getSelection().getAllSelectedObjects());
    getHighlight().fireEvent(e);
  }

  private void _redisplay(Selectable s) {

    HEvent e = new HEvent(100, this, Collections.singletonList(s));
    getHighlight().fireEvent(e);
  }

  private void _registerForTclEvents() {
  }

  private void _removePblockRectSelection(PblockRect pRect, Object source) {

    if (getSelection() != null && getSelection().isSelected(pRect))
      getSelection().removeType(source, RDISelectableType.PBLOCK_RECT);

    if (getHighlight().getHighlightedColor(pRect) != null)
      getHighlight().remove(pRect);

    if (getSelection() != null && getSelection().isMarked(pRect))
      getSelection().unmarkObject(pRect, source);
  }

  /**
   * Removes a pblock and all its rectangles from selection, marking and highlight. The pblock is
   * first mapped to its canonical selectable so that identity-based lookups find the stored
   * object. Wrapping the changes in start and end selection lets listeners see one change instead
   * of many. Selection may be null, but highlight is assumed present.
   */
  private void _removePblockSelection(Pblock pblock, Object source) {

    if (pblock == null) {

      return;
    }

    pblock = (Pblock) getOneTrueSelectable(pblock);

    SelectionMgr selection = getSelection();
    Highlight highlight = getHighlight();

    if (selection != null) {

      selection.startSelection();

      // The pblock's instances are deselected only if the pblock itself was selected, because
      // selecting a pblock selects its instances too.
      if (selection.isSelected(pblock)) {

        selection.remove(pblock, source);
        ArrayList arr = pblock.getInstances();
        for (Object obj : arr) {
        	selection.remove((Selectable) obj, source);
        }
      }

      if (selection.isMarked(pblock)) {

        selection.unmarkObject(pblock, source);
      }
    }

    if (highlight.getHighlightedColor(pblock) != null)
      highlight.remove(pblock);

    Iterator<PblockRect> it = pblock.createRectIter();

    while (it.hasNext()) {

      PblockRect pRect = it.next();

      if (selection != null && selection.isSelected(pRect))
        selection.remove(pRect, source);

      if (highlight.getHighlightedColor(pRect) != null)
        highlight.remove(pRect);

      if (selection != null && selection.isMarked(pRect))
        selection.unmarkObject(pRect, source);
    }

    if (selection != null)
      selection.endSelection(source);
  }

  private void _selectChipBanks(Chip chip, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(16))
      getSelection().addAll(chip.getAllIOBanks(getDeviceModel()), source);
  }

  private void _selectChipClockRegions(Chip chip, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(17))
      getSelection().addAll(chip.getAllClockRegions(getDeviceModel()), source);
  }

  private void _selectClockRegionBanks(ClockRegion cr, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(15))
      getSelection().addAll(getDeviceInfo().getIOBanksVector(cr).getAllIOBanks(), source);
  }

  private void _selectPathInstancesPorts(Path path, Object source) {

    boolean applySelRule = m_selectionRules.isEnabled(10);

    if (!applySelRule)
      return;

    if (getSelection() == null) {

      return;
    }

    ArrayList<Object> selectable = new ArrayList<Object>();

    getSelection().addAll(path.getAllInstances().iterator(), source);
    getSelection().addAll(path.getAllExternalPorts().iterator(), source);
  }

  private boolean _selectPblockRects(Pblock pblock, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(1);

    if (!applySelRule)
      return newSelection;

    if (getSelection() == null) {

      return false;
    }

    Iterator<PblockRect> rectIt = pblock.createRectIter();

    while (rectIt.hasNext()) {

      getSelection().add(rectIt.next(), source);

      newSelection = true;
    }

    return newSelection;
  }

  /**
   * The root pblock is excluded, so selecting the root does not select every instance in the
   * design.
   */
  private void _selectPblockInstances(Pblock pblock, Object source) {

    boolean applySelRule =
      getSelection() != null && m_selectionRules.isEnabled(0);

    if (applySelRule && !getRootPblock().equals(pblock)) {

      getSelection().addAll(pblock.getInstances().iterator(), source);
    }
  }

  private boolean _selectRPMInstances(RPM rpm, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(6);

    if (!applySelRule)
      return newSelection;

    if (getSelection() == null) {

      return false;
    }

    AHInstanceIter itr = rpm.createInstanceIter();

    while (itr.hasNext()) {
      AHInstance ai = itr.next();

      // Only members that are Instance objects are selected, and other hierarchy instances of the
      // RPM are skipped. The return value is true only if at least one of them was newly added to
      // the selection.
      if (ai instanceof Instance) {
        if (getSelection().add(ai, source)) {
          newSelection = true;
        }
      }
    }
    return newSelection;
  }

  private void _selectRPMSubGroupInstances(RPMSubGroup sg, Object src) {
    boolean applySelRule = m_selectionRules.isEnabled(6);
    if (m_rpmMgr == null)
      return;

    if (getSelection() == null)
      return;

    if(applySelRule)
    {
      Collection<Instance> instances = m_rpmMgr.getResolvedInstances(sg);
      getSelection().addAll(instances.iterator(), src);
    }
  }

  /**
   * Selects every signal on every package pin of the bank. Unlike the sibling helpers, this one
   * does not check for a null selection.
   */
  private boolean _selectSignals(IOBank bank, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(7);

    if (!applySelRule)
      return newSelection;

    for (PackagePinIter it = bank.createPinIter(); it.hasNext();)
    {
      PackagePin p = it.next();
      SignalVector vec = m_netlist.getSignalTree().getSignals(this, p);

      for (SignalIter sigIt = vec.createIter(); sigIt.hasNext();)
      {
        Signal signal = sigIt.next();

        getSelection().add(signal, source);

        newSelection = true;
      }
    }

    return newSelection;
  }

  /**
   * Skips all work once the object is dead or while location events are blocked. The RPM hierarchy
   * is synced before the tree is rebuilt so the tree shows the current groups, and nets and paths
   * are refreshed last because they depend on that state.
   */
  private void _update() {

    if (m_isDead)
      return;

    if (m_blockLocEvents > 0)
      return;

    // The flag is cleared only when the update actually runs, so a blocked update leaves a pending
    // reload recorded.
    m_reloadAfterSource = false;

    if (m_rpmMgr != null)
      m_rpmMgr.syncHier();

    _initTree();

    updateNetsAndPaths();
  }

  private void _updateNetsAndPaths(CoordHolder holder) {

    // IO nets are rebuilt before the holder's cached connections and paths are cleared, and the
    // redisplay comes last so it draws from the rebuilt state.
    createIONets();
    holder.clearInstanceConnections();
    holder.clearNetsPaths();

    _redisplay();
  }

  private void _updatePblockRects(CoordHolder holder) {

    Iterator<Pblock> iterator = getPblocksIter(false);

    while (iterator.hasNext()) {

      Pblock pblock = iterator.next();

      pblock.setRectangles(holder);
    }
  }

  /**
   * The compatible-part list is replaced as a whole. Existing parts are copied, the new one is
   * appended, and the full vector is handed to the native floorplan. A part already present is
   * left alone, so there are no duplicates.
   */
  public void addCompatiblePart(DeviceInfo part) {

    if (getCompatibleParts().contains(part, true))
      return; // part is already compatible

    DeviceVector vec = new DeviceVector(createCompatiblePartIter());
    vec.pushBack(part);

    floorplani.Floorplan_setCompatParts(m_cPtr, vec.getCPtr());
  }

  /**
   * Adds an event listener.
   *
   * @param listener listener object
   */
  public void addEventListener(HEventListener listener) {

    m_eventMgr.addListener(listener);
  }

  private void addMacroSubTrees(){
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeModel.getRoot();
	  for (MacroConstrain macro : getMacros()){
			  root.add(new DefaultMutableTreeNode(macro));
	  }
  }

  public static class ClockRegionStats extends Wrapper implements Cancellable {

    /**
     * Computes ClockRegion statistics.
     *
     * @param floorplan
     *        The Floorplan object
     *
     * @param p_clkReg
     *        The ClockRegion object
     */
    public ClockRegionStats(Floorplan floorplan, ClockRegion p_clkReg) {

      m_cPtr = statsi.new_ClockRegionStats(floorplan.getCPtr(),p_clkReg.getCPtr());
      m_cMemOwn = true;
    }

    /**
     * Cancellation failures are swallowed. The finally block still logs the attempt, even on the
     * early return from the catch.
     */
    @Override
    public void cancel() {
      try {
        statsi.ClockRegionStats_cancelStatsComputation(m_cPtr);
      } catch (Exception e) {
        // ignored; the cancellation is logged below
        return;
      } finally {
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

  public static class PblockStats extends Wrapper implements Cancellable {

    /**
     * Computes Pblock statistics.
     *
     * @param floorplan
     *        The Floorplan object
     *
     * @param pblock
     *        The pblock object
     */
    public PblockStats(Floorplan floorplan, Pblock pblock) {
      // With a null argument no native object is created and m_cPtr keeps its default, so the
      // other methods then operate on that default pointer.
      if ( pblock == null || floorplan == null)
        return;
      m_cPtr = statsi.new_PBlockStats__SWIG_0(floorplan.getCPtr(),pblock.getCPtr());
      m_cMemOwn = true;
    }

    @Override
    public void cancel() {
      try {
        statsi.PBlockStats_cancelStatsComputation(m_cPtr);
      } catch (Exception e) {
        // ignored; the cancellation is logged below
        return;
      } finally {
        HSystem.yak("Cancelling PB stats computation");
      }
    }

    @Override
    public void deleteCObject() {

      statsi.delete_PBlockStats(m_cPtr);
    }

    public long getReportDocument() {

      return statsi.PBlockStats_getReportDocument(m_cPtr);
    }

    public XMLElement getReportElement() {

      XMLElement elem = new XMLElement(statsi.PBlockStats_getReportElement(m_cPtr),this);

      return elem;
    }
  }

  public static class SLRStats extends Wrapper implements Cancellable {

    /**
     * Computes SLR statistics.
     *
     * @param floorplan
     *        The Floorplan object
     *
     * @param p_chip
     *        The Chip object
     */
    public SLRStats(Floorplan floorplan, Chip p_chip) {
      m_cPtr = statsi.new_SLRStats(floorplan.getCPtr(), p_chip.getCPtr());
      m_cMemOwn = true;
    }

    @Override
    public void cancel() {
      try {
        statsi.SLRStats_cancelStatsComputation(m_cPtr);
      } catch (Exception e) {
        // ignored; the cancellation is logged below
        return;
      } finally {
        HSystem.yak("Cancelling SLR stats computation");
      }
    }

    @Override
    public void deleteCObject() {

      statsi.delete_SLRStats(m_cPtr);
    }

    public long getReportDocument() {

      return statsi.SLRStats_getReportDocument(m_cPtr);
    }
  }

  /**
   * Thinly wraps the C++ Pblock and Instance trees.
   *
   * @see Floorplan
   * @see Pblock
   * @see Instance
   */
  public static class TreeHandler extends ThinWrapper {

    /**
     * Wraps a native TreeHandler.
     *
     * @param cPointer
     *        The TreeHandler pointer managed by the TreeHandler object.
     */
    public TreeHandler(long cPointer) {

      super(cPointer);
    }

    /**
     * Appends an Instance to a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param p_instance
     *        The Instance object.
     */
    public void appendInstance(Pblock pblock, Instance p_instance) {

      floorplani.TreeHandler_appendInstance(m_cPtr, pblock.getCPtr(), p_instance.getCPtr());
    }

    /**
     * Appends an InstanceVector to a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param instances
     *        The InstanceVector object.
     */
    public void appendInstances(Pblock pblock, InstanceVector instances) {

      floorplani.TreeHandler_appendInstances(m_cPtr, pblock.getCPtr(), instances.getCPtr());
    }

    /**
     * Appends a Pblock to a Pblock.
     *
     * @param p_parentPblock
     *        The parent Pblock object.
     *
     * @param p_childPblock
     *        The child Pblock object.
     */
    public void appendPblock(Pblock p_parentPblock, Pblock p_childPblock) {

      floorplani.TreeHandler_appendPBlock(m_cPtr, p_parentPblock.getCPtr(),
                      p_childPblock.getCPtr());
    }

    /**
     * Creates a new Pblock.
     *
     * @param blockName
     *        The name of the Pblock object.
     *
     * @return The Pblock object.
     */
    public Pblock createPblock(String blockName) {

      return new Pblock(floorplani.TreeHandler_createPBlock(m_cPtr, blockName));
    }

    /**
     * Retrieves a pblock by name.
     *
     * @param blockName
     *        The name of the Pblock object.
     *
     * @return The Pblock object if found, or null if a Pblock by that name does not exist.
     */
    public Pblock getPblock(String blockName) {

      long along = floorplani.TreeHandler_getPBlock(m_cPtr, blockName);

      // A zero native pointer means no pblock of that name, and null is returned instead of a
      // wrapper around zero.
      if (along != 0)
        return new Pblock(along);
      else
        return null;
    }

    /**
     * Returns the Pblock object for the Instance object.
     *
     * @param p_inst
     *        The Instance object.
     *
     * @return The Pblock object or null if the instance can not be found.
     */
    public Pblock getPblockForInstance(Instance p_inst) {

      // A zero native pointer means the instance belongs to no pblock, and null is returned
      // instead of a wrapper around zero.
      long along = floorplani.TreeHandler_getPBlockForInstance(m_cPtr, p_inst.getCPtr());

      if (along != 0)
        return new Pblock(along);
      else
        return null;
    }

    /**
     * Returns the root Pblock.
     *
     * @return The root Pblock.
     */
    public Pblock getRootPblock() {

      return new Pblock(floorplani.TreeHandler_getRootPBlock(m_cPtr));
    }

    /**
     * Returns whether the Instance object is the root of its tree.
     *
     * @param p_inst
     *        The Instance object.
     *
     * @return True if the Instance object is the root of the tree; false otherwise.
     */
    public boolean isInstATreeRoot(Instance p_inst) {

      return floorplani.TreeHandler_isInstATreeRoot(m_cPtr, p_inst.getCPtr());
    }

    /**
     * Returns whether the Pblock is a top-cell view Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @return True if the Pblock is a top-cell view Pblock; false otherwise.
     */
    public boolean isTopCellViewPblock(Pblock pblock) {

      return floorplani.TreeHandler_isTopCellViewPBlock(m_cPtr, pblock.getCPtr());
    }

    /**
     * Renames a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param newName
     *        The new name of the Pblock object.
     */
    public void renamePblock(Pblock pblock, String newName) {

      floorplani.TreeHandler_renamePBlock(m_cPtr, pblock.getCPtr(), newName);
    }
  }

  /**
   * Owns a native utility object. cleanup zeroes the pointer after deleting it, so a second
   * cleanup call does nothing.
   */
  private class _FloorplanUtils extends Wrapper {

    private _FloorplanUtils() {

      super(floorplani.new_Utils(), true);
    }

    public void cleanup() {

      if (m_cPtr != 0L) {

        floorplani.delete_Utils(m_cPtr);

        m_cPtr = 0L;
      }
    }

    @Override
    public void deleteCObject() {

      floorplani.delete_Utils(m_cPtr);
    }

    private int primitiveCount(Pblock pb) {

     return floorplani.Utils_primitiveCount_PB(m_cPtr, pb.getCPtr(), Floorplan.this.getCPtr());
    }
  }

  private static boolean _directionIsValid(AHTerminal.Directions d) {

    return Arrays.asList(AHTerminal.Directions.validTypes()).contains(d);
  }

  /**
   * Returns the value that every signal maps to, or null when the signals disagree, when any
   * mapped value is null, or when the collection is null or empty. For example, values A, A, A
   * give A, and A, B gives null at B. The first element seeds the common value, so the equality
   * check after it always passes for that element.
   */
  private static <T > T _getCommonElement(Collection<ui.data.signal.Signal> signals, HUtils.UnaryFunctor<T, Signal> elementFromSignal) {

    assert ( elementFromSignal != null ) : "transformer function must not be null";

    T commonElement = null;

    if (signals != null)
      for (ui.data.signal.Signal signal : signals) {

         T element = elementFromSignal.f(signal);

        if (commonElement == null)
          commonElement = element;

        // A null seed means the first signal mapped to null, and that ends the search with null
        // instead of letting a later non-null value become the common element.
        if (commonElement == null || !commonElement.equals(element))
          return null;
      }

    return commonElement;
  }

  /**
   * Flattens o, which may be a single object, a Collection or an Object array, nested to any
   * depth, into the distinct objects of the requested type. A null o gives an empty list, never
   * null. The LinkedHashSet drops duplicates and keeps first-seen order, so the same object
   * reached through two containers appears once.
   */
  public static <T > List<T> filterByType(Floorplan fp, Object o, Class<T> type) {

    LinkedHashSet<T> result = new LinkedHashSet<T>();

    if (o == null) {

      return new ArrayList<T>(result);
    }

    if (Collection.class.isAssignableFrom(o.getClass())) {

      for (Object child : (Collection) o) {

        result.addAll(filterByType(fp, child, type));
      }

      // o is an array, recurse on each element.
    } else if (o.getClass().isArray()) {

      // The cast to Object[] covers arrays of reference types only. An array of primitives would
      // fail this cast.
      for (Object child : (Object[]) o) {

        result.addAll(filterByType(fp, child, type));
      }

      // special cases for o
    } else if (type.equals( ui.data.signal.Signal.class)) {

      result.addAll((Collection<? extends T>) fp.getSignals(o));

    } else if (type.equals( Terminal.class)) {

      for ( ui.data.signal.Signal port : fp.getSignals(o)) {

        result.add((T) port.getTerminal());
      }
    } else if (type.equals(AHInstTerm.class)) {

      result.addAll((Collection<? extends T>) fp.getCellPins(o));

    } else if (type.equals(InstTerm.class)) {

      for (AHInstTerm pin : fp.getCellPins(o)) {

        if (pin instanceof InstTerm) {
          result.add((T) pin);
        }
      }
    } else if (type.equals(PackagePin.class)) {

      result.addAll((Collection<? extends T>) fp.getPackagePins(o));

    } else if (type.equals(Bel.class)) {

      // A Bel passed directly is kept as it is, and BELs reached through package pins are added as
      // well. Null BELs from pins are skipped.
      if (o instanceof Bel)
        result.add((T) o);

      // get any BELs associated with any PackagePins
      for (PackagePin pp : filterByType(fp, o, PackagePin.class)) {

        Bel bel =  pp.getBel();

        if (bel != null) {
            result.add((T) bel);
        }
      }
    } else if (AHNet.class.isAssignableFrom(type) && (o instanceof AHBus || o instanceof AHNet)) {
      if (o instanceof AHBus) {
        AHNetIter it = ((AHBus) o).createNetBitIter();
        while (it.hasNext()) {
          result.add((T) it.next() );
        }
      } else {
        result.add((T)o);
      }
    } // else just check the type
    else if (type.isAssignableFrom(o.getClass())) {

      result.add((T) o);
    }
    return new ArrayList<T>(result);
  }

  /**
   * Returns the one direction shared by all signals. MIXEDBUS means they differ or one of them is
   * not a valid direction, and UNKNOWN means the collection is null or empty. For example, IN, IN
   * gives IN, and IN, OUT gives MIXEDBUS.
   */
  public static AHTerminal.Directions getCommonDirection(Collection<ui.data.signal.Signal> signals) {

    AHTerminal.Directions commonDirection = AHTerminal.Directions.UNKNOWN;

    if (signals != null) {

      for (ui.data.signal.Signal signal : signals) {

        AHTerminal.Directions direction = signal.getDirection();

        // UNKNOWN is used as "not yet seeded", so a signal whose own direction is UNKNOWN reseeds
        // the value here. It then returns MIXEDBUS only if the validity check rejects UNKNOWN.
        if (commonDirection == AHTerminal.Directions.UNKNOWN)
          commonDirection = direction;

        if (!_directionIsValid(direction) || commonDirection != direction)
          return AHTerminal.Directions.MIXEDBUS;
      }
    }

    return commonDirection;
  }

}
