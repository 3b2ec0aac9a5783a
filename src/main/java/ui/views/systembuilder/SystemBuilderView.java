/*
 * Maps blocks, ports, nets, interface connections and bundles to viewer text commands and back.
 * reload clears the viewer and sends load commands for the top design and each expanded design,
 * while getObjectId and getObject translate between model objects and viewer ids. The selection is
 * copied both ways, from the tab's selection listener to the viewer and from viewer notifications
 * to the tab, with m_syncingSelection stopping each side from echoing the other. Expanding, moving
 * and rotating end in saveLayout, so the system keeps the layout and the expanded list.
 */
package ui.views.systembuilder;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewBindCallbackEvent;
import de.concept.nlview.NlviewEvent;
import de.concept.nlview.NlviewException;
import de.concept.nlview.NlviewHierDownEvent;
import de.concept.nlview.NlviewListener;
import de.concept.nlview.NlviewMsgEvent;
import de.concept.nlview.NlviewPageNotifyEvent;
import de.concept.nlview.NlviewPrintMap;
import de.concept.nlview.NlviewProgressNotifyEvent;
import de.concept.nlview.NlviewSelectionNotifyEvent;
import de.concept.nlview.NlviewViewportNotifyEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.coregen.IPDataWrapper;
import ui.data.design.DesignGraphNode;
import ui.project.Project;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.world.PAWorldView;

/**
 * The block design canvas: draws one design of the system (and the hierarchical blocks expanded
 * in it) in an Nlview, keeps the selection in step with the tab's selection, and stores layout,
 * view settings ("emotional views") and comments of the design.
 *
 * Objects are named for the viewer with hierarchy paths relative to the top design, joined by
 * {@link #NLVIEW_HIER_SEP}: an instance "a|b", a pin {pin a|b clk}, a port {port clk}.
 */
public class SystemBuilderView extends HInternalFrame implements HEventListener, NlviewListener {

  /** Shortcut action names of the canvas. */
  public static final String CONNECT_MODE = "rsb_connect_mode";
  public static final String MOVE_DOWN_SELECTED = "rsb_move_down_selected";
  public static final String MOVE_UP_SELECTED = "rsb_move_up_selected";
  public static final String ADD_IP = "rsb_add_ip";
  public static final String PICK_FROM_SYSTEM_TREE = "rsb_pick_from_system_tree";
  /** Source of the preference event that tells the views a view was saved under a new name. */
  public static final String SAVE_VIEW_AS = "rsb_save_view_as";

  /** Separator of hierarchy levels in the viewer's object names. */
  public static final String NLVIEW_HIER_SEP = "|";
  /**
   * Preference key holding the name of the last active view.
   */
  private static final String ms_activeViewPref = "RSB_ACTIVE_EMOTIONAL_VIEW";
  /**
   * Prefix of root-block GUI parameters that hold project-specific layer values, e.g. "layer:"
   * followed by the layer name.
   */
  private static final String ms_layerParamPrefix = "layer:";

  private final SystemTab m_sysTab;
  private final RSBSystem m_system;
  private final RSBDesign m_topDesign;
  private final String m_diveInBlockName;

  private final Nlview m_nlview;
  private final NLViewCommon m_nlviewCommon;
  private final JScrollBar m_hsb = new JScrollBar(JScrollBar.HORIZONTAL);
  private final JScrollBar m_vsb = new JScrollBar(JScrollBar.VERTICAL);
  private final HViewWithOptionsComponent m_viewFrame;
  private SystemBuilderLayersView m_layersView;
  private final JToggleButton m_optionsBtn = new JToggleButton("Settings");
  private final JLayeredPane m_layeredPane = new JLayeredPane();
  private final PAWorldView m_worldView;

  private final CommentBlock m_commentBlock;
  private final RSBAttributeDisplay m_attrDisplay;
  private final RSBBundleNetsForView m_bundleNets;
  private final RSBApplyAutomationBar m_automationBar;
  private final EmotionalViewsFactory m_viewsFactory;

  /** Hierarchical blocks whose content is drawn inside them. */
  private final Set<RSBHierarchicalBlock> m_expanded = new LinkedHashSet<>();
  /**
   * Filled only by updatePinnedObjs and returned as is by getPinnedObjs.
   */
  private final ArrayList<Selectable> m_pinnedObjs = new ArrayList<>();
  /**
   * Objects highlighted by addTemporaryMarker; reload highlights them again after clearing the
   * viewer.
   */
  private final ArrayList<Selectable> m_temporaryMarkers = new ArrayList<>();
  private String m_activeView;
  private Point m_popupLocation;
  private boolean m_connectionMode = false;
  private boolean m_interfacesOnlyMode = false;
  private boolean m_autoFitSelection = false;
  private boolean m_showFindPopup = false;
  /**
   * Set while the selection is copied in either direction, so the echo from the other side is
   * ignored.
   */
  private boolean m_syncingSelection = false;
  /**
   * Task waiting for the next viewActivated, set when setLoadAfterVisible was called while the
   * view was hidden.
   */
  private Runnable m_loadAfterVisible;

  public SystemBuilderView(SystemTab tab, RSBDesign topDesign) {
    super(PAViews.SYSTEM_BUILDER, tab);
    m_sysTab = tab;
    m_system = tab.getSystem();
    m_topDesign = topDesign;
    // For a dive-in view, the top design belongs to a hierarchical block, and that block's full
    // name becomes the title suffix.
    m_diveInBlockName = topDesign.isRoot() ? null : topDesign.getParent().getFullName();

    m_nlview = new Nlview();
    m_nlviewCommon = new NLViewCommon(m_nlview, false);
    m_nlview.addNlviewListener(this);
    m_nlview.addAdjustable(m_hsb);
    m_nlview.addAdjustable(m_vsb);
    m_nlview.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
      }
    });

    m_viewsFactory = new EmotionalViewsFactory(this);
    m_attrDisplay = new RSBAttributeDisplay(this);
    // The factory views must exist before the active view is read, because
    // getActiveViewFromPreferences falls back to the factory default.
    m_viewsFactory.createFactoryViews();
    m_activeView = getActiveViewFromPreferences();
    m_bundleNets = new RSBBundleNetsForView(this);
    m_commentBlock = new CommentBlock(this);
    m_commentBlock.addShortcutListener();
    m_automationBar = new RSBApplyAutomationBar(this);

    final JPanel canvas = new JPanel(new BorderLayout());
    canvas.add(m_nlview, BorderLayout.CENTER);
    canvas.add(m_vsb, BorderLayout.EAST);
    canvas.add(m_hsb, BorderLayout.SOUTH);
    // m_layersView is assigned only when the frame calls createViewWithOptionsDockableFrame, so it
    // may be null before then; handleEvent checks for that.
    m_viewFrame = new HViewWithOptionsComponent() {
      @Override
      protected Component createViewPane() {
        return canvas;
      }

      @Override
      protected Component createViewWithOptionsDockableFrame() {
        m_layersView = new SystemBuilderLayersView(this, m_baseTab, SystemBuilderView.this);
        return m_layersView;
      }
    };
    m_layeredPane.setLayout(new BorderLayout());
    m_layeredPane.add(m_viewFrame);
    m_worldView = new PAWorldView(tab, this, null, canvas, m_layeredPane);

    m_toolBar = new HToolBar(PAViews.SYSTEM_BUILDER, tab);
    m_toolBar.add(new DiveIntoHierarchyField(this, null));
    m_optionsBtn.addActionListener(e -> m_viewFrame.showOption(m_optionsBtn.isSelected()));
    m_toolBar.add(m_optionsBtn);
    JPanel north = new JPanel(new BorderLayout());
    north.add(m_toolBar, BorderLayout.NORTH);
    north.add(m_automationBar, BorderLayout.SOUTH);
    setLayout(new BorderLayout());
    add(north, BorderLayout.NORTH);
    add(m_layeredPane, BorderLayout.CENTER);

    // Restores the expanded blocks stored by saveLayout; names that no longer resolve to a
    // hierarchical block are dropped.
    for (String hierName : m_system.loadExpandedHierarchy(topDesign.getParent())) {
      RSBBlock blk = m_system.getBlock(hierName);
      if (blk instanceof RSBHierarchicalBlock) m_expanded.add((RSBHierarchicalBlock) blk);
    }
    // Both listeners are registered before the first reload; cleanup removes them.
    m_sysTab.getSelection().addEventListener(this);
    UserPreferences.sharedInstance().addEventListener(this);
    reload();
    m_automationBar.redoBar(true);
  }

  // ---------------------------------------------------------------------------------------------
  // Model

  public SystemTab getSystemTab() {
    return m_sysTab;
  }

  public RSBSystem getSystem() {
    return m_system;
  }

  public Project getProject() {
    return m_sysTab.getProject();
  }

  public RSBDesign getTopDesign() {
    return m_topDesign;
  }

  /** Full name of the block this view was opened to dive into; null for the root design. */
  public String getDiveInBlockName() {
    return m_diveInBlockName;
  }

  public String getDesignTitle() {
    return m_diveInBlockName == null ? m_system.getName() : m_system.getName() + " - " + m_diveInBlockName;
  }

  public Nlview getNlview() {
    return m_nlview;
  }

  public CommentBlock getCommentBlock() {
    return m_commentBlock;
  }

  public RSBAttributeDisplay getAttributeDisplaySettings() {
    return m_attrDisplay;
  }

  public SystemBuilderLayersView getLayersView() {
    return m_layersView;
  }

  public AbstractButton getOptionsButton() {
    return m_optionsBtn;
  }

  public JScrollBar getVerticalScrollBar() {
    return m_vsb;
  }

  public JScrollBar getHorizontalScrollBar() {
    return m_hsb;
  }

  @Override
  public boolean isEmpty() {
    return m_topDesign.isEmpty();
  }

  // ---------------------------------------------------------------------------------------------
  // Viewer commands

  /** Runs a command line in the viewer; null when the viewer refuses it. */
  public String commandLine(String line) {
    try {
      return m_nlview.commandLine(line);
    } catch (NlviewException e) {
      HSystem.debug(e);
      return null;
    }
  }

  public String nlviewCommand(String command) {
    return m_nlviewCommon.nlviewCommand(command);
  }

  public String nlviewCommand(String command, String o1, String o2, String o3) {
    return m_nlviewCommon.nlviewCommand(command, o1, o2, o3);
  }

  /** Runs the argument list; with async set, off the Swing thread it is queued. */
  public String nlviewTraceCommandLine(NlviewArgList argList, boolean async) {
    // Off the event thread with async set, the merged command goes to commandLineAsync and its
    // reply is returned; otherwise it runs on the caller's thread through the common tracing path.
    if (async && !SwingUtilities.isEventDispatchThread()) {
      return m_nlview.commandLineAsync(argList.merge());
    }
    return m_nlviewCommon.nlviewTraceCommandLine(argList);
  }

  /** "#rrggbb" as the viewer takes colors. */
  public static String getNlviewColorString(Color color) {
    // For example, red 255, green 128 and blue 0 give "#ff8000"; alpha is dropped.
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }

  /** The color of a "#rrggbb" string; null when the string is not one. */
  public static Color getColorFromNlviewString(String str) {
    // Only the exact seven-character form is accepted; "#ff8000" parses as 0xff8000, and a non-hex
    // body such as "#gg0000" returns null.
    if (str == null || !str.startsWith("#") || str.length() != 7) return null;
    try {
      return new Color(Integer.parseInt(str.substring(1), 16));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** A viewer hierarchy path ("a|b") as a block path ("a/b"). */
  public String replaceNlviewSeparators(String name) {
    return name.replace(NLVIEW_HIER_SEP, "/");
  }

  /** The block's path below the top design, levels joined by the viewer's separator. */
  public String getHierName(RSBBlock blk) {
    // Strips the top design's block path and any leading slashes, then swaps "/" for the viewer
    // separator; for example, top "/sys" and block "/sys/a/b" give "a|b". A block outside the top
    // keeps its whole path, without the leading slashes.
    String top = m_topDesign.getParent().getFullName();
    String full = blk.getFullName();
    if (full.startsWith(top)) full = full.substring(top.length());
    while (full.startsWith("/")) full = full.substring(1);
    return full.replace("/", NLVIEW_HIER_SEP);
  }

  public String getHierName(RSBNetBundle netB) {
    return hierPrefix(netB.getDesign()) + netB.getName();
  }

  private String hierPrefix(RSBDesign design) {
    // Nets of the top design use bare names, while nets of an expanded design are prefixed with
    // its block's path, e.g. "a|b|" followed by the net name.
    return design.equals(m_topDesign) ? "" : getHierName(design.getParent()) + NLVIEW_HIER_SEP;
  }

  /** The viewer's name of an object, e.g. {inst a|b}, {pin a|b clk}, {port clk}. */
  public NlviewArgList getObjectId(Selectable sel) {
    NlviewArgList id = new NlviewArgList();
    // An object of none of these types yields an empty list, which hasObject, highlight, appendEnd
    // and the selection sync all skip.
    if (sel instanceof RSBCommentBlock) {
      id.append("cgraphic", ((RSBCommentBlock) sel).getId());
    } else if (sel instanceof RSBBlock) {
      id.append("inst", getHierName((RSBBlock) sel));
    } else if (sel instanceof RSBBlockPort) {
      RSBBlockPort p = (RSBBlockPort) sel;
      id.append("pin", getHierName(p.getParent()), p.getName());
    } else if (sel instanceof RSBBlockInterface) {
      RSBBlockInterface p = (RSBBlockInterface) sel;
      id.append("pin", getHierName(p.getParent()), p.getName());
    } else if (sel instanceof RSBExternalPort) {
      RSBExternalPort p = (RSBExternalPort) sel;
      externalId(id, p.getParent(), p.getName());
    } else if (sel instanceof RSBExternalInterface) {
      RSBExternalInterface p = (RSBExternalInterface) sel;
      externalId(id, p.getParent(), p.getName());
    } else if (sel instanceof RSBNet) {
      id.append("net", hierPrefix(((RSBNet) sel).getParent()) + ((RSBNet) sel).getName());
    } else if (sel instanceof RSBInterfaceConnection) {
      RSBInterfaceConnection c = (RSBInterfaceConnection) sel;
      id.append("net", hierPrefix(c.getParent()) + c.getName());
    } else if (sel instanceof RSBNetBundle) {
      id.append("net", getHierName((RSBNetBundle) sel));
    } else if (sel instanceof RSBPinBundle) {
      RSBPinBundle b = (RSBPinBundle) sel;
      id.append("pin", getHierName(b.getBlock()), b.getName());
    }
    return id;
  }

  /** A port of the top design is a port; one of an expanded design is a pin of its block. */
  private void externalId(NlviewArgList id, RSBDesign design, String name) {
    // For example, port clk of the top design becomes {port clk}, and port clk of the design
    // inside expanded block a|b becomes {hierPin a|b clk}.
    if (design.equals(m_topDesign))
      id.append("port", name);
    else
      id.append("hierPin", getHierName(design.getParent()), name);
  }

  /** Adds the objects named in a viewer list string ("{inst a} {pin a clk}") to objs. */
  public void getObjectsFromString(String str, ArrayList<Selectable> objs) {
    if (str == null || str.isEmpty()) return;
    try {
      // Each item is parsed again as an id list, and ids that resolve to nothing are dropped; a
      // malformed string stops the scan but keeps the objects already found.
      NlviewArgList list = new NlviewArgList(str);
      for (int i = 0; i < list.length(); i++) {
        Selectable sel = getObject(new NlviewArgList(list.item(i)));
        if (sel != null) objs.add(sel);
      }
    } catch (NlviewArgListException e) {
      HSystem.debug(e);
    }
  }

  private Selectable getObject(NlviewArgList id) {
    String type = id.item(0);
    String name = id.item(1);
    switch (type) {
      case "inst":
        return blockOf(name);
      case "cgraphic":
        return m_commentBlock.getCommentBlock(name);
      case "pin": {
        RSBBlock blk = blockOf(name);
        if (blk == null) return null;
        // A pin id may name a block port or a block interface; the port is tried first.
        RSBBlockPort port = blk.getBlockPort(id.item(2));
        return port != null ? port : blk.getBlockInterface(id.item(2));
      }
      case "hierPin": {
        RSBBlock blk = blockOf(name);
        if (!(blk instanceof RSBHierarchicalBlock)) return null;
        RSBDesign d = ((RSBHierarchicalBlock) blk).getDesign();
        RSBExternalPort port = d.getExternalPort(id.item(2));
        return port != null ? port : d.getExternalInterface(id.item(2));
      }
      case "port": {
        RSBExternalPort port = m_topDesign.getExternalPort(name);
        return port != null ? port : m_topDesign.getExternalInterface(name);
      }
      case "net": {
        RSBDesign d = m_topDesign;
        // A hierarchical net name is split at the last separator: "a|b|n" looks up net n in the
        // design of block a|b. If that block is not hierarchical, n is looked up in the top
        // design.
        if (name.contains(NLVIEW_HIER_SEP)) {
          RSBBlock blk = blockOf(name.substring(0, name.lastIndexOf(NLVIEW_HIER_SEP)));
          if (blk instanceof RSBHierarchicalBlock) d = ((RSBHierarchicalBlock) blk).getDesign();
          name = name.substring(name.lastIndexOf(NLVIEW_HIER_SEP) + 1);
        }
        RSBNet net = d.getNet(name);
        if (net != null) return net;
        RSBInterfaceConnection conn = d.getInterfaceConnection(name);
        // Plain nets are tried first, then interface connections, then the view's bundled nets.
        return conn != null ? conn : m_bundleNets.getNetBundle(d, name);
      }
      default:
        return null;
    }
  }

  private RSBBlock blockOf(String hierName) {
    String top = m_topDesign.getParent().getFullName();
    // Avoids a double slash when the top path already ends in "/"; for example, top "/" and "a|b"
    // give "/a/b".
    String sep = top.endsWith("/") ? "" : "/";
    return m_system.getBlock(top + sep + replaceNlviewSeparators(hierName));
  }

  public boolean hasObject(Selectable sel) {
    return hasObject(getObjectId(sel));
  }

  public boolean hasObject(NlviewArgList id) {
    if (id.length() == 0) return false;
    // Asks the viewer "search -exists" with the id's words, and only the reply "1" counts as
    // present.
    NlviewArgList cmd = new NlviewArgList().append("search", "-exists");
    for (int i = 0; i < id.length(); i++) cmd.append(id.item(i));
    return "1".equals(m_nlviewCommon.nlviewTraceCommandLine(cmd));
  }

  /** Whether the object is loaded in the viewer (objects of collapsed blocks are not). */
  public boolean isVisibleObject(NlviewArgList id) {
    return hasObject(id);
  }

  /** Screen box of the object; null when the viewer cannot tell. */
  public Rectangle bbox(NlviewArgList id) {
    return parseRect(commandLine("bbox {" + id.merge() + "}"));
  }

  /** Box of the object in database units; null when the viewer cannot tell. */
  public Rectangle bboxdb(NlviewArgList id) {
    return parseRect(commandLine("bbox -db {" + id.merge() + "}"));
  }

  private static Rectangle parseRect(String res) {
    if (res == null) return null;
    String[] v = res.trim().split("\\s+");
    // Expects at least four numbers, x1 y1 x2 y2, truncated to int and in either corner order; for
    // example, "10 40 30 20" gives x 10, y 20, width 20, height 20.
    if (v.length < 4) return null;
    try {
      int x1 = (int) Double.parseDouble(v[0]), y1 = (int) Double.parseDouble(v[1]);
      int x2 = (int) Double.parseDouble(v[2]), y2 = (int) Double.parseDouble(v[3]);
      return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Screen point to database units, by the viewer's zoom and scroll position. */
  public Point convertCoords(int x, int y) {
    float zoom = getScaleFactor();
    // A zero or negative zoom is treated as 1, so the division stays defined.
    if (zoom <= 0) zoom = 1;
    Point scroll = getScrollPos();
    // For example, zoom 2, scroll (100, 50) and screen point (30, 41) give (115, 71), since 41 / 2
    // = 20.5 rounds to 21.
    return new Point(scroll.x + Math.round(x / zoom), scroll.y + Math.round(y / zoom));
  }

  private int[] placement(RSBCommentBlock comment) {
    Rectangle r = bboxdb(getObjectId(comment));
    // A comment the viewer cannot box is reported at (0, 0).
    return r == null ? new int[] { 0, 0 } : new int[] { r.x, r.y };
  }

  public int getPlacementXCoord(RSBCommentBlock comment) {
    return placement(comment)[0];
  }

  public int getPlacementYCoord(RSBCommentBlock comment) {
    return placement(comment)[1];
  }

  // ---------------------------------------------------------------------------------------------
  // Loading

  /** Clears the viewer and loads the top design, the expanded designs and the comments again. */
  public void reload() {
    m_attrDisplay.clear();
    m_bundleNets.clear();
    m_commentBlock.clearComments();
    nlviewCommand("increment");
    commandLine("clear");
    // Bundled ports are registered before loadDesign, because loadDesign skips any port or net end
    // that m_bundleNets contains.
    m_bundleNets.addBundledExternalPorts();
    loadDesign(m_topDesign);
    for (RSBDesign d : getExpandedDesigns()) loadDesign(d);
    m_bundleNets.hideBundleNets();
    m_commentBlock.addComments();
    nlviewCommand("show");
    // The clear command removes the highlights, so the markers are highlighted again after
    // loading.
    for (Selectable sel : m_temporaryMarkers) highlight(sel, "2");
    m_sysTab.getMainWindow().updateGUI();
  }

  private void loadDesign(RSBDesign design) {
    boolean top = design.equals(m_topDesign);
    // Only the top design loads ports; an expanded design's ports are addressed as hierPins of its
    // block.
    if (top) {
      for (RSBExternalPort p : design.getExternalPorts()) {
        // Scalar ports are skipped in interfaces-only mode or when bundled; interface ports always
        // load, with direction inout.
        if (m_interfacesOnlyMode || m_bundleNets.contains(p)) continue;
        load(new NlviewArgList().append("load", "port", p.getName(), dir(p.getDirection())));
      }
      for (RSBExternalInterface i : design.getExternalInterfaces())
        load(new NlviewArgList().append("load", "port", i.getName(), "inout"));
    }
    for (RSBBlock blk : design.getBlocks()) {
      NlviewArgList load = new NlviewArgList().append("load", "inst", getHierName(blk), blk.getVLNV());
      // Pin bundles are appended to the block's load command before it is sent.
      m_bundleNets.addPinBudlesToBlock(blk, load);
      load(load);
    }
    m_bundleNets.addNetBundles(design);
    String prefix = hierPrefix(design);
    // Scalar nets are left out in interfaces-only mode; interface connections always load.
    if (!m_interfacesOnlyMode) {
      for (RSBNet net : design.getSortedNets()) {
        NlviewArgList load = new NlviewArgList().append("load", "net", prefix + net.getName());
        for (RSBBasePort p : net.getPorts()) {
          // Bundled ends are omitted, so a net whose ends are all bundled loads with no ends.
          if (m_bundleNets.contains(p)) continue;
          appendEnd(load, p);
        }
        load(load);
      }
    }
    for (RSBInterfaceConnection c : design.getSortedInterfaceConn()) {
      NlviewArgList load = new NlviewArgList().append("load", "net", prefix + c.getName());
      appendEnd(load, c.getInterfaceA());
      appendEnd(load, c.getInterfaceB());
      load(load);
    }
    m_attrDisplay.setDisplayStringForHierarchy(design);
  }

  private void appendEnd(NlviewArgList load, RSBBase end) {
    if (end == null) return;
    NlviewArgList id = getObjectId((Selectable) end);
    // A port id becomes "-port name", and a three-item pin or hierPin id becomes "-pin" or
    // "-hierPin" with block and name; other ids, such as an empty one, add nothing.
    if (id.item(0).equals("port"))
      load.append("-port", id.item(1));
    else if (id.length() == 3)
      load.append(id.item(0).equals("hierPin") ? "-hierPin" : "-pin", id.item(1), id.item(2));
  }

  private static String dir(RSBPortDirection d) {
    // Anything other than INPUT or OUTPUT, including null, loads as inout.
    return d == RSBPortDirection.INPUT ? "in" : d == RSBPortDirection.OUTPUT ? "out" : "inout";
  }

  private void load(NlviewArgList cmd) {
    m_nlviewCommon.nlviewTraceCommandLine(cmd);
  }

  /** Stores the viewer's layout and the expanded blocks with the system (saved with the design). */
  public void saveLayout() {
    String layout = commandLine("layout");
    // When the viewer returns no layout, the stored one is kept, so the expanded list can still be
    // saved; a null layout is stored as an empty string.
    if (layout == null || layout.isEmpty()) layout = m_system.loadLayout(m_topDesign.getParent());
    StringBuilder expanded = new StringBuilder();
    for (RSBHierarchicalBlock blk : m_expanded) {
      // Names are joined with the hierarchical block's GUI-parameter separator in insertion order;
      // the constructor reads them back through loadExpandedHierarchy.
      if (expanded.length() > 0) expanded.append(RSBHierarchicalBlock.ms_guiParmaSeparator);
      expanded.append(blk.getFullName());
    }
    m_system.storeModifiedLayout(m_topDesign.getParent(), layout == null ? "" : layout, expanded.toString());
  }

  // ---------------------------------------------------------------------------------------------
  // Expand / collapse

  public boolean isExpanded(RSBHierarchicalBlock blk) {
    // The block that owns the top design counts as expanded even though it is not in the set.
    return blk.getDesign().equals(m_topDesign) || m_expanded.contains(blk);
  }

  /** Designs of the expanded blocks, outer ones first. */
  public ArrayList<RSBDesign> getExpandedDesigns() {
    ArrayList<RSBDesign> designs = new ArrayList<>();
    for (RSBHierarchicalBlock blk : m_expanded) {
      // The top design's own block is skipped, because reload loads the top design first.
      if (!blk.getDesign().equals(m_topDesign)) designs.add(blk.getDesign());
    }
    return designs;
  }

  private void setExpanded(Collection<RSBHierarchicalBlock> blocks, boolean expand) {
    boolean changed = false;
    for (RSBHierarchicalBlock blk : blocks) {
      // changed is true only when adding or removing a listed block itself altered the set.
      changed |= expand ? m_expanded.add(blk) : m_expanded.remove(blk);
      // Descendants are matched by full name plus "/", so collapsing "a/b" drops "a/b/c" but keeps
      // the sibling "a/bc".
      if (!expand) {
        // the content of a collapsed block is no longer drawn, nor its expanded children
        m_expanded.removeIf(b -> b.getFullName().startsWith(blk.getFullName() + "/"));
      }
    }
    if (changed) {
      // Only an actual change reloads and saves, so expanding blocks that are already expanded
      // does nothing.
      reload();
      saveLayout();
    }
  }

  private ArrayList<RSBHierarchicalBlock> selectedHierBlocks() {
    ArrayList<RSBHierarchicalBlock> blocks = new ArrayList<>();
    for (Object o : m_sysTab.getSelection().getSelectionArray()) {
      // Objects that are not hierarchical blocks, and blocks with empty designs, are ignored.
      if (o instanceof RSBHierarchicalBlock && !((RSBHierarchicalBlock) o).getDesign().isEmpty()) blocks.add((RSBHierarchicalBlock) o);
    }
    return blocks;
  }

  public void expandSelected() {
    setExpanded(selectedHierBlocks(), true);
  }

  public void collapseSelected() {
    setExpanded(selectedHierBlocks(), false);
  }

  public void expandAll() {
    ArrayList<RSBHierarchicalBlock> all = new ArrayList<>();
    collectHierBlocks(m_topDesign, all);
    setExpanded(all, true);
  }

  public void collapseAll() {
    // A copy is passed, because setExpanded changes m_expanded while iterating its argument.
    setExpanded(new ArrayList<>(m_expanded), false);
  }

  private void collectHierBlocks(RSBDesign design, List<RSBHierarchicalBlock> out) {
    for (RSBHierarchicalBlock blk : design.getHierarchicalBlocks()) {
      // An empty design is skipped together with everything below it; the recursion places parents
      // before their children.
      if (blk.getDesign().isEmpty()) continue;
      out.add(blk);
      collectHierBlocks(blk.getDesign(), out);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Zoom and scroll

  public Float getScaleFactor() {
    return m_nlviewCommon.getScaleFactor();
  }

  public void setScaleFactor(Float scale) {
    // Null, zero and negative scales are ignored.
    if (scale != null && scale > 0) m_nlviewCommon.setScaleFactor(scale);
  }

  /** The viewer's scroll position in database units. */
  public Point getScrollPos() {
    String pos = nlviewCommand("scrollpos");
    if (pos != null) {
      String[] v = pos.trim().split("\\s+");
      if (v.length >= 2) {
        try {
          return new Point((int) Double.parseDouble(v[0]), (int) Double.parseDouble(v[1]));
        } catch (NumberFormatException e) {
          // not a position
        }
      }
    }
    // A missing or unparsable reply gives (0, 0).
    return new Point(0, 0);
  }

  public void setScrollPos(Point pt) {
    if (pt != null) m_nlviewCommon.nlviewCommand("scrollpos", Integer.toString(pt.x), Integer.toString(pt.y));
  }

  /** The visible area in database units. */
  public Rectangle getViewableArea() {
    float zoom = getScaleFactor();
    // Null when the zoom is not positive. For example, an 800 by 600 viewer at zoom 2 and scroll
    // (10, 20) covers (10, 20, 400, 300).
    if (zoom <= 0) return null;
    Point pos = getScrollPos();
    return new Rectangle(pos.x, pos.y, Math.round(m_nlview.getWidth() / zoom), Math.round(m_nlview.getHeight() / zoom));
  }

  public void zoomFit() {
    nlviewCommand("fullfit");
  }

  public boolean canFitSelection() {
    return m_sysTab.getSelection().hasSelection();
  }

  /** Zooms so that the selected objects fill the view. */
  public void fitSelection() {
    String sel = nlviewCommand("selection");
    // With nothing selected in the viewer, the whole design is fitted instead.
    if (sel == null || sel.isEmpty()) {
      zoomFit();
      return;
    }
    commandLine("center_objects -fit " + sel);
  }

  /** Toggles zooming to each new selection (the auto-fit selection command). */
  public void processAutoFitSelection() {
    // Turning it on fits at once when something is selected; from then on, handleEvent fits each
    // synced selection.
    m_autoFitSelection = !m_autoFitSelection;
    if (m_autoFitSelection && canFitSelection()) fitSelection();
  }

  /** Runs the task once the view is shown (a view opened from a message waits for its load). */
  public void setLoadAfterVisible(Runnable task) {
    // If the view is already showing, the task runs on a later event-loop turn; otherwise only the
    // latest task is kept until viewActivated.
    if (isShowing()) {
      SwingUtilities.invokeLater(task);
    } else {
      m_loadAfterVisible = task;
    }
  }

  @Override
  public void viewActivated() {
    super.viewActivated();
    if (m_loadAfterVisible != null) {
      Runnable r = m_loadAfterVisible;
      // The task is cleared before it is queued, so a second activation does not run it again.
      m_loadAfterVisible = null;
      SwingUtilities.invokeLater(r);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Editing

  public Point getPopupMenuLocation() {
    return m_popupLocation;
  }

  private void showPopup(MouseEvent e) {
    // Kept for getPopupMenuLocation, in the viewer component's coordinates.
    m_popupLocation = e.getPoint();
    ArrayList<Selectable> sel = new ArrayList<>();
    for (Object o : m_sysTab.getSelection().getSelectionArray()) {
      if (o instanceof Selectable) sel.add((Selectable) o);
    }
    SystemBuilderMenu menu = new SystemBuilderMenu(m_sysTab, this, sel);
    HPopupMenu popup = new HPopupMenu();
    // The popup offers only Properties and Delete for the tab's current selection.
    popup.add(menu.getProperties());
    popup.add(menu.getDelete());
    popup.show(m_nlview, e.getX(), e.getY());
  }

  public boolean isConnectionMode() {
    return m_connectionMode;
  }

  public boolean isInterfacesOnlyMode() {
    return m_interfacesOnlyMode;
  }

  public void setShowFindPopup(boolean show) {
    m_showFindPopup = show;
  }

  /** Moves the block so that its corner is at the screen location. */
  public void moveBlockToLocation(RSBBlock blk, Point location) {
    if (location == null) return;
    Point db = convertCoords(location.x, location.y);
    // The move is recorded with the system through a command, then applied in the viewer without a
    // reload, and saveLayout stores the result.
    RSBCommands.moveBlock(getProject(), m_system, blk, "0", Integer.toString(db.x), Integer.toString(db.y));
    NlviewArgList cmd = new NlviewArgList().append("move", "-db", "-x", Integer.toString(db.x), "-y", Integer.toString(db.y));
    cmd.append(getObjectId(blk).merge());
    commandLine(cmd.merge());
    saveLayout();
  }

  /** Rotates the selected blocks a quarter turn, left or right. */
  public void rotateSelected(boolean left) {
    for (Object o : m_sysTab.getSelection().getSelectionArray()) {
      if (o instanceof RSBBlock) {
        // Only blocks rotate and other selected objects are ignored, but the layout is saved
        // either way.
        commandLine("rotate " + (left ? "-left" : "-right") + " {" + getObjectId((RSBBlock) o).merge() + "}");
      }
    }
    saveLayout();
  }

  /** Places the external port next to the pin it was connected to. */
  public void alignExternalPortAndPin(RSBBase port, Selectable pin) {
    Rectangle r = bboxdb(getObjectId(pin));
    if (r == null) return;
    // The port is placed 80 database units left of the pin's box, at the box's smallest y.
    NlviewArgList cmd = new NlviewArgList().append("move", "-db", "-x", Integer.toString(r.x - 2 * 40), "-y", Integer.toString(r.y));
    cmd.append(getObjectId((Selectable) port).merge());
    commandLine(cmd.merge());
    saveLayout();
  }

  /** Adds a block for each IP, the first one placed at the location. */
  public void addSelectedIPAtLocation(Point location, Collection<IPDataWrapper> ips) {
    RSBHierarchicalBlock parent = m_topDesign.getParent();
    ArrayList<RSBBlock> added = new ArrayList<>();
    for (IPDataWrapper ip : ips) {
      // Names are generated by the top design, so two copies of one IP get distinct names; a block
      // the command did not create is not found and is not placed.
      String name = m_topDesign.generateChildBlockName(ip.getInternalName());
      RSBCommands.createIPBlock(getProject(), m_system, parent, ip, name);
      RSBBlock blk = m_topDesign.getBlock(name);
      if (blk != null) added.add(blk);
    }
    placeAdded(location, added);
  }

  /** Adds a module reference block for each design source, the first placed at the location. */
  public void addSelectedModuleAtLocation(Point location, List<? extends Selectable> modules) {
    RSBHierarchicalBlock parent = m_topDesign.getParent();
    ArrayList<RSBBlock> added = new ArrayList<>();
    for (Selectable sel : modules) {
      // Only design graph nodes can become module references; other selected objects are skipped.
      if (!(sel instanceof DesignGraphNode)) continue;
      DesignGraphNode node = (DesignGraphNode) sel;
      String name = m_topDesign.generateChildBlockName(node.getElementPrimaryName());
      RSBCommands.addModule(getProject(), m_system, parent, node, name);
      RSBBlock blk = m_topDesign.getBlock(name);
      if (blk != null) added.add(blk);
    }
    placeAdded(location, added);
  }

  private void placeAdded(Point location, ArrayList<RSBBlock> added) {
    if (added.isEmpty()) return;
    // Only the first added block is moved. All added blocks become the selection, with this view
    // as the source, so handleEvent ignores the change.
    if (location != null) moveBlockToLocation(added.get(0), location);
    m_sysTab.getSelection().replace(added.iterator(), this);
  }

  // ---------------------------------------------------------------------------------------------
  // Pinned objects and markers

  /** Blocks and ports pinned in the active view. */
  public Collection<Selectable> getPinnedObjs() {
    return m_pinnedObjs;
  }

  public void updatePinnedObjs() {
    RSBHierarchicalBlock parent = m_topDesign.getParent();
    // Custom views keep pinned objects under the view name, while factory views use the block's
    // shared set.
    if (isCustomEmotionalView())
      parent.updatePinnedObjs(m_activeView, m_system);
    else
      parent.updatePinnedObjs(m_system);
    m_pinnedObjs.clear();
    m_pinnedObjs.addAll(isCustomEmotionalView() ? parent.getPinnedBlocks(m_activeView, m_system) : parent.getPinnedBlocks(m_system));
    for (RSBBase port : isCustomEmotionalView() ? parent.getPinnedPorts(m_activeView, m_system) : parent.getPinnedPorts(m_system)) {
      // Pinned ports that are not Selectable are left out.
      if (port instanceof Selectable) m_pinnedObjs.add((Selectable) port);
    }
    m_sysTab.getMainWindow().updateGUI();
  }

  /** Marks the objects (e.g. those an automation would change) until removeTemporaryMarker. */
  public void addTemporaryMarker(ArrayList<Selectable> objs) {
    // Only one marker set exists, so earlier markers are cleared first.
    removeTemporaryMarker();
    m_temporaryMarkers.addAll(objs);
    for (Selectable sel : objs) highlight(sel, "2");
  }

  public void removeTemporaryMarker() {
    if (m_temporaryMarkers.isEmpty()) return;
    m_temporaryMarkers.clear();
    commandLine("highlight {}");
  }

  private void highlight(Selectable sel, String color) {
    NlviewArgList id = getObjectId(sel);
    // Objects without a viewer id are not highlighted.
    if (id.length() > 0) commandLine("highlight {" + id.merge() + "} " + color);
  }

  /** Greys the canvas while a banner asks for a decision; the canvas takes no input then. */
  public void setOverlayVisible(boolean visible) {
    // Disabling the viewer is what blocks input while the banner is shown.
    m_nlview.setEnabled(!visible);
    m_nlview.repaint();
  }

  // ---------------------------------------------------------------------------------------------
  // Views (named sets of layers, colors and general settings)

  public String getActiveEmotionalView() {
    return m_activeView;
  }

  public boolean isFactoryEmotionalView(String name) {
    return m_viewsFactory.isFactoryView(name);
  }

  public boolean isCustomEmotionalView() {
    return !isFactoryEmotionalView(m_activeView);
  }

  public String getActiveViewFromPreferences() {
    String name = UserPreferences.sharedInstance().getPreference(ms_activeViewPref, m_viewsFactory.getDefaultView());
    // A stored name that has no view in the preferences falls back to the factory default.
    return UserPreferences.sharedInstance().getIPIView(name) != null ? name : m_viewsFactory.getDefaultView();
  }

  public void setActiveViewInPreferences(String name) {
    UserPreferences.sharedInstance().setPreference(ms_activeViewPref, name);
  }

  /** Stores a new view with the settings of the previous one as its own and as its defaults. */
  public void addEmotionalViewDefaultSettings(String name, String previousView) {
    UserPreferences.EmotionalView prev = UserPreferences.sharedInstance().getIPIView(previousView);
    if (prev == null) return;
    // Each map is copied twice: one copy becomes the new view's current values and the other its
    // defaults, so later edits change neither the previous view nor the reset defaults.
    HashMap<String, String> layers = new LinkedHashMap<>(prev.getViewLayers().getLayers());
    HashMap<String, Boolean> general = new LinkedHashMap<>(prev.getViewGeneralProperties().getGeneralProperties());
    HashMap<UserPreferences.Type, Color> colors = new LinkedHashMap<>(prev.getViewColors().getColors());
    HashMap<String, String> props = new LinkedHashMap<>(prev.getViewProperties().getProperties());
    UserPreferences.ViewColors viewColors = new UserPreferences.ViewColors(colors, new LinkedHashMap<>(colors));
    // Theme colours are copied only when the previous view has them.
    if (prev.getViewColors().getThemesColors() != null) {
      viewColors.setThemeColors(new LinkedHashMap<>(prev.getViewColors().getThemesColors()), new LinkedHashMap<>(prev.getViewColors().getThemesColors()));
    }
    UserPreferences.EmotionalView view = new UserPreferences.EmotionalView(name,
        new UserPreferences.ViewLayers(layers, new LinkedHashMap<>(layers)),
        new UserPreferences.ViewGeneralProperties(general, new LinkedHashMap<>(general)),
        viewColors,
        new UserPreferences.ViewProperties(props, new LinkedHashMap<>(props)));
    UserPreferences.sharedInstance().updateEmotionalView(name, view);
  }

  /** A setting of the active view; the user preference when the view does not set it. */
  public boolean getUserPreference(String name, boolean dflt) {
    Boolean v = UserPreferences.sharedInstance().getEmotionalViewGeneralProperty(m_activeView, name);
    // The view's own value wins; without one, the general preference is used, and failing that,
    // dflt.
    return v != null ? v : UserPreferences.sharedInstance().getPreference(name, dflt);
  }

  public void updateEmotionalViewGeneralProperty(String name, boolean value) {
    UserPreferences.EmotionalView view = UserPreferences.sharedInstance().getIPIView(m_activeView);
    if (view == null) return;
    view.getViewGeneralProperties().getGeneralProperties().put(name, value);
    UserPreferences.sharedInstance().updateEmotionalView(m_activeView, view);
    // A reload applies the changed property to the drawing.
    reload();
  }

  /** "true", "false" or "partial"; a project-specific layer is kept with the design. */
  public String getLayerPreference(String viewName, String layer) {
    // A non-empty project value on the root block wins over the view; a missing view or layer
    // means "true".
    String v = m_system.getGuiParam(m_system.getRootBlock(), ms_layerParamPrefix + layer);
    if (v != null && !v.isEmpty()) return v;
    UserPreferences.EmotionalView view = UserPreferences.sharedInstance().getIPIView(viewName);
    if (view == null) return "true";
    String pref = view.getViewLayers().getLayers().get(layer);
    return pref != null ? pref : "true";
  }

  public void updateEmotionalViewLayer(String layer, String value, boolean isProjectSpecific) {
    // Project-specific values go to the root block and leave the view's layers untouched; no
    // reload happens here.
    if (isProjectSpecific) {
      m_system.setGuiParam(m_system.getRootBlock(), ms_layerParamPrefix + layer, value);
      return;
    }
    UserPreferences.EmotionalView view = UserPreferences.sharedInstance().getIPIView(m_activeView);
    if (view == null) return;
    view.getViewLayers().getLayers().put(layer, value);
    UserPreferences.sharedInstance().updateEmotionalView(m_activeView, view);
  }

  /** Puts the chosen parts of the active view back to the view's defaults. */
  public void resetEmotionalView(boolean layers, boolean colors, boolean general) {
    UserPreferences.EmotionalView view = UserPreferences.sharedInstance().getIPIView(m_activeView);
    if (view == null) return;
    if (layers) {
      // Each chosen part is replaced in place by its defaults, and parts not chosen keep their
      // edits.
      view.getViewLayers().getLayers().clear();
      view.getViewLayers().getLayers().putAll(view.getViewLayers().getDefaultLayers());
    }
    if (colors) {
      view.getViewColors().getColors().clear();
      view.getViewColors().getColors().putAll(view.getViewColors().getDefaultColors());
    }
    if (general) {
      view.getViewGeneralProperties().getGeneralProperties().clear();
      view.getViewGeneralProperties().getGeneralProperties().putAll(view.getViewGeneralProperties().getDefaultGeneralProperties());
    }
    UserPreferences.sharedInstance().updateEmotionalView(m_activeView, view);
    // Colours are reapplied and the design reloaded even when only layers or general settings were
    // reset.
    colorSettingsChanged();
  }

  /** Applies the colors of the active view to the viewer and redraws. */
  public void colorSettingsChanged() {
    m_nlviewCommon.setColors(m_activeView);
    m_commentBlock.updateBorderAndTextColors();
    m_commentBlock.updateFillColors();
    // The reload comes after the colours are set, so every object is drawn with them.
    reload();
  }

  // ---------------------------------------------------------------------------------------------
  // Printing and export

  @Override
  public boolean canPrint() {
    return true;
  }

  @Override
  public Printable getPrintable() {
    return m_nlview;
  }

  public void doPrint(PrinterJob job) {
    job.setPrintable(m_nlview);
    try {
      job.print();
    } catch (PrinterException e) {
      HSystem.debug(e);
    }
  }

  /** Draws the whole design (all) or the visible area into an image of the view's size. */
  private BufferedImage render(boolean all, String orientation) {
    // At least one pixel per side, so the image can be created even for a view of size zero.
    int w = Math.max(1, m_nlview.getWidth()), h = Math.max(1, m_nlview.getHeight());
    // Swaps the sides when the requested orientation disagrees with the view's shape; for example,
    // 800 by 600 with "portrait" becomes 600 by 800, and any other orientation keeps the size.
    if ("landscape".equalsIgnoreCase(orientation) ? w < h : "portrait".equalsIgnoreCase(orientation) && w > h) {
      int t = w; w = h; h = t;
    }
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    // White background, since a TYPE_INT_RGB image starts black.
    g.fillRect(0, 0, w, h);
    try {
      if (all)
        m_nlview.print(g, new Rectangle(0, 0, w, h), -1, 1, 1, true, new NlviewPrintMap(), true);
      else
        m_nlview.paint(g);
    } catch (PrinterException e) {
      HSystem.debug(e);
    } finally {
      g.dispose();
    }
    return img;
  }

  /** Writes the drawing as a one-page PDF holding the picture. */
  public void saveAsPDF(String file, String orientation, boolean all) {
    BufferedImage img = render(all, orientation);
    try {
      java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
      // The JPEG bytes are embedded unchanged, because the PDF DCTDecode filter reads JPEG data
      // directly.
      ImageIO.write(img, "jpg", jpg);
      PdfImageWriter.write(new File(file), img.getWidth(), img.getHeight(), jpg.toByteArray());
    } catch (IOException e) {
      HSystem.debug(e);
    }
  }

  /** Writes the drawing as an SVG file holding the picture. */
  public void saveAsSVG(String file, String orientation, boolean all) {
    BufferedImage img = render(all, orientation);
    try (Writer out = new FileWriter(file)) {
      java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
      ImageIO.write(img, "png", png);
      // The SVG only wraps the picture as a base64 PNG data URI, sized in pixels.
      out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\""
          + img.getWidth() + "\" height=\"" + img.getHeight() + "\">\n<image width=\"" + img.getWidth() + "\" height=\""
          + img.getHeight() + "\" xlink:href=\"data:image/png;base64,"
          + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n</svg>\n");
    } catch (IOException e) {
      HSystem.debug(e);
    }
  }

  /** A minimal PDF: one page with one JPEG image filling it. */
  private static final class PdfImageWriter {
    static void write(File f, int w, int h, byte[] jpg) throws IOException {
      java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
      ArrayList<Integer> offs = new ArrayList<>();
      // The content stream scales the unit image square to w by h points at the origin and draws
      // image Im0.
      String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
      b.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
      // Objects 1 to 4 in order: catalog, page tree, page and content stream. Object 5, the image,
      // is written separately because its stream is binary.
      String[] objs = {
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 5 0 R >> >> /Contents 4 0 R >>",
        "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
      };
      for (int i = 0; i < objs.length; i++) {
        // Each object's byte offset is recorded before it is written, for the cross-reference
        // table.
        offs.add(b.size());
        // Object numbers are i + 1, matching the "2 0 R", "3 0 R" and "4 0 R" references in the
        // objects.
        b.write(((i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n").getBytes("ISO-8859-1"));
      }
      offs.add(b.size());
      b.write(("5 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
          + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpg.length + " >>\nstream\n").getBytes("ISO-8859-1"));
      b.write(jpg);
      b.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
      int xref = b.size();
      // Six entries: free object 0, then objects 1 to 5, each given as a ten-digit offset in the
      // fixed 20-byte line form.
      StringBuilder t = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
      for (int o : offs) t.append(String.format("%010d 00000 n \n", o));
      t.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
      b.write(t.toString().getBytes("ISO-8859-1"));
      // The whole file is built in memory and written in one call.
      java.nio.file.Files.write(f.toPath(), b.toByteArray());
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Events

  /** Selection of the tab shown in the viewer; a saved view becomes the active one. */
  @Override
  public void handleEvent(HEvent e) {
    // A save-view-as event only switches this view to the new name and updates the label, with no
    // reload.
    if (e.getType() == HEvent.EMOTIONAL_VIEW_PREFERENCE_CHANGED && SAVE_VIEW_AS.equals(e.getSource())) {
      m_activeView = (String) e.getObject();
      if (m_layersView != null) m_layersView.updateEmotionalViewLabel();
      return;
    }
    // Ignores selection changes this view made itself, echoes during syncing, and any other
    // preference events.
    if (e.getSource() == this || m_syncingSelection || e.getSource() instanceof UserPreferences
        || e.getType() == HEvent.EMOTIONAL_VIEW_PREFERENCE_CHANGED) return;
    m_syncingSelection = true;
    try {
      StringBuilder ids = new StringBuilder();
      for (Object o : m_sysTab.getSelection().getSelectionArray()) {
        if (!(o instanceof Selectable)) continue;
        NlviewArgList id = getObjectId((Selectable) o);
        if (id.length() > 0) ids.append(" {").append(id.merge()).append("}");
      }
      // The viewer's selection is cleared first so objects no longer selected are dropped; objects
      // with no viewer id are left out.
      commandLine("selection -clear");
      if (ids.length() > 0) commandLine("selection" + ids);
      if (m_autoFitSelection && ids.length() > 0) fitSelection();
    } finally {
      m_syncingSelection = false;
    }
  }

  @Override
  public void selectionNotify(NlviewSelectionNotifyEvent e) {
    // Ignores viewer notifications caused by handleEvent's own selection commands.
    if (m_syncingSelection) return;
    ArrayList<Selectable> objs = new ArrayList<>();
    getObjectsFromString(e.getSelection(), objs);
    m_syncingSelection = true;
    try {
      // This view is passed as the source, so handleEvent skips the resulting event.
      m_sysTab.getSelection().replace(objs.iterator(), this);
    } finally {
      m_syncingSelection = false;
    }
  }

  @Override
  public void hierarchyDown(NlviewHierDownEvent e) {
  }

  @Override
  public void hierarchyUp(NlviewEvent e) {
  }

  @Override
  public void pageNotify(NlviewPageNotifyEvent e) {
  }

  @Override
  public void viewportNotify(NlviewViewportNotifyEvent e) {
    // Comment overlays are repositioned on every viewport change.
    m_commentBlock.updateLocation();
  }

  @Override
  public void messageOutput(NlviewMsgEvent e) {
  }

  @Override
  public void bindCallback(NlviewBindCallbackEvent e) {
  }

  @Override
  public void progressNotify(NlviewProgressNotifyEvent e) {
  }

  @Override
  public void cleanup() {
    // Detaches the listeners added in the constructor and releases the helpers before the base
    // cleanup.
    m_sysTab.getSelection().removeEventListener(this);
    UserPreferences.sharedInstance().removeEventListener(this);
    m_nlview.removeNlviewListener(this);
    m_commentBlock.cleanup();
    m_attrDisplay.cleanup();
    m_bundleNets.cleanup();
    m_automationBar.cleanup();
    m_viewFrame.cleanup();
    super.cleanup();
  }
}
