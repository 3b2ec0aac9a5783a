/*
 * Draws the AIE graph view, builds its right-click menu and its HTML tooltips, and maps model
 * objects such as DMA site connections, event stalls, buffers and coordinate-based objects to the
 * graph items that show them. Whenever selection is applied, runtime status is painted first.
 * Lock-stall edges, stall objects and stalled DMA sites are selected and colored through the
 * shared color selection, and then the base class applies the normal selection. The report view in
 * m_view supplies the compiler solution, runtime status and detail text. It is cleared by cleanup,
 * and several methods use it without a null check, so they must run before cleanup.
 */
package ui.frank.report.build.aie.aiegraph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;
import com.yworks.yfiles.view.input.ToolTipQueryEventArgs;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.PlanAhead;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieBufferPortConnection;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieEventStall;
import ui.frank.model.aiengine.AieLockStall;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.build.aie.aiearray.AieArrayEditor;
import ui.frank.report.build.aie.helper.AieViewMenu;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

class AieGraphComponent extends HGraphComponent {
  /**
   * Source of the compiler solution, runtime status, detail text and report; it is null after
   * cleanup.
   */
  private AieGraphReportView m_view = null;

  AieGraphComponent(AieGraphReportView view) {
    super(PlanAhead.sharedInstance().getActiveMainWindow());
    m_view = view;
  }

  /**
   * Cleans up the view before the base class, then drops the reference so the null-checking
   * callbacks (openFile, initInputMode, getStallObjects) leave it alone afterwards.
   */
  public void cleanup() {
    if (m_view != null)
      m_view.cleanup();
    m_view = null;

    super.cleanup();
  }

  @Override
  public void onPopulateMenu(PopulateMenuEventArgs args) {
    super.onPopulateMenu(args);
    // A base-class handler that already filled the menu wins, and the AIE entries are not added.
    if (args.isHandled())
      return;

    Object popupMenu = args.getMenu();
    // Only a Swing popup gets the AIE entries, in the order source, selection, highlight, view,
    // separator and SVG export; any other menu type gets nothing but is still marked handled.
    if (popupMenu instanceof JPopupMenu) {
      AieViewMenu menu = new AieViewMenu(m_view.getCompilerSolution());

      menu.addSourceMenu((JPopupMenu) popupMenu);
      menu.addSelectionMenu((JPopupMenu) popupMenu);
      menu.addHighlightMenu((JPopupMenu) popupMenu);
      menu.addViewMenu(m_view, (JPopupMenu) popupMenu);
      ((JPopupMenu) popupMenu).addSeparator();
      ((JPopupMenu) popupMenu).add(createSaveToSVGMenu());

    }

    // Marking the event handled stops later handlers from adding entries of their own.
    args.setHandled(true);
  }

  @Override
  public void onToolTip(ToolTipQueryEventArgs args) {
    super.onToolTip(args);
    if (args.isHandled())
      return;

    PointD loc = args.getQueryLocation();

    // The hit is either a list of model items, of which only the first is used, or the hyperlink
    // of an HTML label.
    Object hits = getPointHits(loc);
    if (hits instanceof ArrayList && ((ArrayList<?>) hits).size() > 0) {
      IModelItem iModelItem = (IModelItem) ((ArrayList<?>) hits).get(0);

      Object tag = iModelItem.getTag();
      if (tag instanceof HYObject) {
        ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();
        if (selectables.size() > 0) {
          // Each selectable with valid info adds a block that starts in bold, and the bold is
          // closed only when the view has extra detail for it. Blocks are joined by a blank line,
          // so A and B without detail give "<b>A<br><br><b>B".
          String toolTipText = "";
          for (Selectable s : selectables) {
            String info = s.getInfo(false);
            if (Strings.isValid(info)) {
              String extraInfo = m_view.getDetailedInfo(s);
              info = "<b>" + info;
              if (Strings.isValid(extraInfo))
                info = info + "</b>" + extraInfo;

              if (Strings.isValid(toolTipText))
                toolTipText += "<br><br>";

              toolTipText += info;
            }
          }

          // A tooltip is set only if at least one selectable produced text, and that text is
          // wrapped as an HTML string first.
          if (Strings.isValid(toolTipText)) {
            toolTipText = HtmlUtils.createHtmlString(toolTipText, false);
            args.setToolTip(toolTipText);
          }
        }
      }

    } else if (hits instanceof HtmlLabelStyle.Hyperlink) {
      args.setToolTip("Open " + ((HtmlLabelStyle.Hyperlink) hits).getDescription());
    }

    // Marked handled even when no tooltip was found.
    args.setHandled(true);
  }

  @Override
  protected void openFile(String fileName) {
    // Does nothing without a view and a loaded solution.
    if (m_view != null && m_view.getCompilerSolution() != null)
      AieViewMenu.openIOFile(m_view.getCompilerSolution(), fileName, m_view);
  }

  @Override
  protected void initInputMode() {
    // Reports in incognito mode skip installing the base input mode.
    if (m_view != null && m_view.getReport() != null && m_view.getReport().isIncognitoMode())
      return;

    super.initInputMode();
  }

  @Override
  protected boolean getAutoFitPreference() {
    // Auto-fit to the selection is off unless the user preference turns it on.
    return UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_AIE_GRAPH_VIEW", false);
  }

  @Override
  protected Collection<IModelItem> getNodeOwnerFromSelectable(Selectable sel) {
    // Site connections resolve to DMA items and event stalls to stall items, which also colors
    // them; every other selectable uses the base lookup.
    if (sel instanceof AieSiteConnection)
      return getSelectedDma((AieSiteConnection) sel);
    return sel instanceof AieEventStall ? getStallObjects((AieEventStall) sel) : super.getNodeOwnerFromSelectable(sel);
  }

  public AieRuntimeStatus getAieRuntimeStatus() {
    return m_view.getAieRuntimeStatus();
  }

  /**
   * Adds runtime coloring to the color selection and does nothing when there is no runtime status.
   */
  public void applyRuntimeStatus() {
    AieRuntimeStatus status = getAieRuntimeStatus();
    if (status == null)
      return;

    Color selectedColor = HyFilesUtils.getSelectionColor();
    Color lockColor = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.AIE_ARRAY_STALLED_LOCK_REQUEST);

    // For each lock-stalled port and buffer pair, edges are found between the port and all of its
    // buffers and selectors, but only edges that also belong to the stalled buffer's net are
    // selected. The selection color is used when that exact port-to-buffer connection is globally
    // selected, otherwise the stalled-lock line color.
    for (Pair<AieBlockInstancePort, AieMemoryBuffer> lockConn : status.getAllLockStallPortBufPairs()) {
      ArrayList<AieMemoryBuffer> buffersAndSelectors = lockConn.getObj1().getBuffersAndSelectors();

      ArrayList<IModelItem> nodeBetween = getNodeBetween(lockConn.getObj1(), buffersAndSelectors);
      boolean isSelected = getPASelection().contains(
          new AieBufferPortConnection(lockConn.getObj1(), Collections.singletonList(lockConn.getObj2())));

      for (IModelItem item : getNodeOwner(Collections.singletonList(lockConn.getObj2().getNet()))) {
        if (nodeBetween.contains(item)) {
          m_graphMouseInputMode.setSelected(item, true, getInputModeContext());
          getColorSelection().add(item, isSelected ? selectedColor : lockColor);
        }
      }
    }

    // Stall objects that are already globally selected are skipped; the others are selected and
    // painted with their own stall color.
    for (Selectable sel : status.getStallObjs()) {
      if (getPASelection().contains(sel))
        // Use selected color if stall object is selected
        continue;

      // Use stall obj color
      Color c = AieArrayEditor.getStallObjColor(sel);
      setSelectionFromSelectable(sel);
      for (IModelItem item : getNodeOwner(Collections.singletonList(sel)))
        getColorSelection().add(item, c);
    }

    PASelectionMgr selection = getPASelection();
    // DMA sites with stalls or errors that are not globally selected get their items selected in
    // the stalled-lock color.
    for (AieSiteConnection conn : status.getDmaSitesWithStallsAndErrors())
      if (!selection.contains(conn)) {
        for (IModelItem item : getSelectedDma(conn)) {
          m_graphMouseInputMode.setSelected(item, true, getInputModeContext());
          getColorSelection().add(item, lockColor);
        }
      }
  }

  @Override
  public void applySelection(boolean sameViewSelection) {
    // Runtime coloring goes in before the base selection is applied.
    applyRuntimeStatus();
    super.applySelection(sameViewSelection);
  }

  /**
   * Needs runtime status and a DMA site at either end of the channel. The side checked is the
   * master if it is a DMA site, else the slave. For a memory tile it returns the items of every
   * net on the far port of the connected net, meaning the destination port for a master and the
   * source port for a slave. Otherwise it returns the edges between the near port and the buffers
   * the solution links to the channel. Any failed lookup gives an empty list.
   */
  private ArrayList<IModelItem> getSelectedDma(AieSiteConnection dmaCh) {
    ArrayList<IModelItem> arr = new ArrayList<IModelItem>();

    AieCompilerSolution compSol = m_view.getCompilerSolution();
    boolean isMaster = dmaCh.getMaster() instanceof AieDMASite;

    AieRuntimeStatus status = getAieRuntimeStatus();
    if (status != null && (dmaCh.getMaster() instanceof AieDMASite || dmaCh.getSlave() instanceof AieDMASite)) {
      AieNet net = compSol.getNetConnectedToDma(dmaCh);
      if (net != null) {
        boolean isMemTile = isMaster ? dmaCh.getMaster().isMemTile() : dmaCh.getSlave().isMemTile();

        if (isMemTile) {
          Collection<AieNet> nets = isMaster ? net.getDstPort().getNets() : net.getSrcPort().getNets();
          if (nets != null)
            return getNodeOwner(new ArrayList<Selectable>(nets));
        } else {
          AieBlockInstancePort port = isMaster ? net.getSrcPort() : net.getDstPort();
          if (port != null)
            return getNodeBetween(port, compSol.getBuffersConnectedToDma(dmaCh));
        }
      }
    }

    return arr;
  }

  /**
   * Colors as a side effect: related objects get the selection color, stalled objects get their
   * stall color, and for a lock stall the port-to-buffer edges get the stalled-lock color. The
   * result begins with the color selection as it was on entry and, after coloring, has the whole
   * color selection appended.
   */
  private ArrayList<IModelItem> getStallObjects(AieEventStall stall) {
    ArrayList<IModelItem> arr = new ArrayList<IModelItem>();

    // Add current selection first
    arr.addAll(getColorSelection().getAll());

    // A stall that is not part of the view's current solution adds no color, and only the items
    // already colored are returned.
    if (m_view != null && m_view.getCompilerSolution() != null && m_view.getCompilerSolution().contains(stall)) {
      AieCompilerSolution compSol = m_view.getCompilerSolution();

      Color c = HyFilesUtils.getSelectionColor();
      ArrayList<Selectable> reledObjs = stall.getRelatedObjs(compSol);
      if (reledObjs.size() > 0) {
        getColorSelection().addAll(getNodeOwner(reledObjs), c);
      }

      ArrayList<Selectable> stalledObjs = stall.getStalledObjs(compSol);
      for (Selectable sel : stalledObjs) {
        c = AieArrayEditor.getStallObjColor(sel);
        for (IModelItem item : getNodeOwner(Collections.singletonList(sel))) {
          getColorSelection().add(item, c);
        }
      }

      if (stall instanceof AieLockStall) {
        AieBlockInstancePort p = ((AieLockStall) stall).getStalledPort(compSol);
        if (p != null) {
          c = UserPreferences.sharedInstance().getLineColor(UserPreferences.Type.AIE_ARRAY_STALLED_LOCK_REQUEST);
          for (IModelItem item : getNodeBetween(p, Collections.singletonList(((AieLockStall) stall).getBuffer()))) {
            getColorSelection().add(item, c);
          }
        }
      }

      arr.addAll(getColorSelection().getAll());
    }

    return arr;
  }

  /**
   * Returns each edge, in either direction, between a port item of the block port and a port of a
   * node drawn for one of the buffers; a pair adds at most one edge, with buffer-to-port checked
   * first. The base lookup is called directly, bypassing this class's override. Items that are not
   * ports, and buffer items that are not nodes, are ignored.
   */
  private ArrayList<IModelItem> getNodeBetween(AieBlockInstancePort port, List<AieMemoryBuffer> buffers) {
    ArrayList<IModelItem> objs = new ArrayList<IModelItem>();

    Collection<IModelItem> ports = super.getNodeOwnerFromSelectable(port);
    for (AieMemoryBuffer buffer : buffers) {
      Collection<IModelItem> bufNodes = super.getNodeOwnerFromSelectable(buffer);
      for (IModelItem bufNode : bufNodes) {
        if (bufNode instanceof INode) {
          IListEnumerable<IPort> bufPorts = ((INode) bufNode).getPorts();
          for (IPort bufPort : bufPorts) {
            for (IModelItem p : ports) {
              if (p instanceof IPort) {
                IEdge edge = getGraph().getEdge(bufPort, (IPort) p);
                if (edge == null)
                  edge = getGraph().getEdge((IPort) p, bufPort);

                if (edge != null)
                  objs.add(edge);
              }
            }
          }
        }
      }
    }

    return objs;
  }

  /**
   * A memory buffer with no item of its own falls back to the items of its tile. An AieCoordInfo
   * always maps to its tile, and its own items are dropped. Everything else keeps its own items,
   * and a missing tile adds nothing.
   */
  private ArrayList<IModelItem> getNodeOwner(List<Selectable> selectables) {
    ArrayList<IModelItem> objs = new ArrayList<IModelItem>();
    for (Selectable sel : selectables) {
      Collection<IModelItem> items = super.getNodeOwnerFromSelectable(sel);

      if (sel instanceof AieMemoryBuffer && items.isEmpty()) {
        Selectable tile = getTile(((AieMemoryBuffer) sel).getColumn(), ((AieMemoryBuffer) sel).getRow());
        if (tile != null)
          objs.addAll(super.getNodeOwnerFromSelectable(tile));
      } else if (sel instanceof AieCoordInfo) {
        Selectable tile = getTile(((AieCoordInfo) sel).getCol(), ((AieCoordInfo) sel).getRow());
        if (tile != null)
          objs.addAll(super.getNodeOwnerFromSelectable(tile));
      } else
        objs.addAll(items);
    }

    return objs;
  }

  /**
   * Both coordinates set and neither -1 give an array tile, so (3, 2) is column 3, row 2; row -1
   * gives the shim tile of the column, so (3, -1) is shim 3. A null coordinate or column -1 gives
   * null.
   */
  private Selectable getTile(Integer col, Integer row) {
    if (row != null && col != null && col != -1 && row != -1)
      return new AieArrayTile(col, row);
    else if (row != null && col != null && col != -1 && row == -1)
      return new AieShimTile(col);
    return null;
  }
}
