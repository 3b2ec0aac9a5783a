package ui.views.schematic;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import ui.MainWindow;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetTraversal;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.NetVector;
import ui.data.signal.Signal;
import ui.data.util.DataTransferUtils;
import ui.data.vorplex.VorplexFactory;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.ShowDataflowPaths;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.device.view.fed.utils.FedUtils;

public abstract class SchMenuAndMouse extends TransferHandler implements MouseListener,
        MouseMotionListener, MouseWheelListener, KeyListener {

    public static final String EXPAND_TO_FLOPS = "expand2flops";
    public static final String EXPAND_TO_PRIMS = "expand2prims";
    public static final String EXPAND_TO_TARGET_INSTS = "expand2targetInsts";
    public static final String CYCLE_SELECTION = "cycleselection";
    public static final String SELECT_ALL = "selectall";
    public static final String GOTO_PAGE = "gotopage ";
    public static final String NEXT_PAGE = "nextpage ";
    public static final String PREV_PAGE = "previouspage ";
    public static final String MAGNIFY_BUS_PIN = "magnifybuspin";
    public static final String RESET_AUTO_HIDE_PINS = "resetautohidepins";
    public static final String VORPLEX_EXPAND_HIERARCHY_ONE_LEVEL_DOWN = "vorplexexpandhierarchyoneleveldown";	
    public static final String VORPLEX_CROSS_PROBE = "vorplexcrossprobe";	

    protected SchNlview m_sNlview;
    private BaseTab m_baseTab;

    /** Popup menu item variables used for per-object menus. */
    protected JMenuItem m_menu_moduleTrace;
    protected JMenuItem m_menu_moduleTraceAdd;
    protected JMenuItem m_menu_traceConeFlopsAdd;
    protected JMenuItem m_menu_traceTargetInstances;
    protected JMenuItem m_menu_selectPrimitives;
    protected JMenuItem m_menuAdd;
    protected JMenuItem m_menuUnload;
    protected JMenuItem m_menuExpandInside;
    protected JMenuItem m_menuCollapseInside;
    protected JMenuItem m_menuExpandOutside;
    protected JMenuItem m_menuCollapseOutside;
    protected JMenuItem m_menuToggleAutohide;
    protected HCheckBoxMenuItem m_menuAutoHideHierCells;
    protected HCheckBoxMenuItem m_menuAutoHideAllCells;
    protected JMenuItem m_menuSaveAsPDF;
    protected JMenuItem m_menuReportTimingFrom;
    protected JMenuItem m_menuReportTimingThrough;
    protected JMenuItem m_menuReportTimingTo;
    protected JMenuItem m_menu_show_magnify_window;
    protected JMenuItem m_menuShowdataflowPathsFrom;
    protected JMenuItem m_menuShowdataflowPathsThrough;
    protected JMenuItem m_menuShowdataflowPathsTo;	

    protected JMenuItem m_menu_vorplexExpandHierarchyOneLevelDown;
    protected JMenuItem m_menu_vorplexCrossProbe;	
    protected JMenuItem m_menu_vorplexExpandPins;	
    protected JMenuItem m_menu_vorplexTracePinUp;	
    protected JMenuItem m_menu_vorplexTracePinDown;	
    
    public static final String MENU_CMD_PAGE = "Page";

    private static final int MAX_TIME_LIMIT = 1;

    private JMenuItem m_menu_traceConePrimitivesAdd;

    /** Holds the Schematic View that contains this Schematic. */
    private SchematicView m_schematicView;

    private AHInstance m_dragInstance;
    private AHNet m_dragNet;
    private AHBus m_dragBusNet;
    private AHInstTerm m_dragInstTerm;
    private AHBusInstTerm m_dragBusInstTerm;
    private AHTerminal m_dragTerminal;

    /** Holds the last x position within the Schematic. (used for panning) */
    private int m_lastMoveXPos = 0;

    /** Holds the last y position within the Schematic. (used for panning) */
    private int m_lastMoveYPos = 0;
    private UserPreferences m_prefs;

    protected SelectionMgr m_selection; /* shortcut */
    /**
     * Constructor
     *
     * @param sNlview SchNlview of this
     */
    public SchMenuAndMouse(SchNlview sNlview, BaseTab projTab) {
        // TransferHandler is built on the "text" property. Drag data itself comes from
        // createTransferable.
        super("text");
        m_baseTab = projTab;
        m_selection = m_baseTab.getSelection();
        m_sNlview = sNlview;
        m_schematicView = sNlview.m_schematicView;
        m_sNlview.setTransferHandler(this);

        m_prefs = UserPreferences.sharedInstance();

        ActionMap am = sNlview.m_nlview.getActionMap();
        
        // Each command is bound in the viewer's action map and in the shortcut manager, so keys
        // reach MenuHandler through ShortcutKeyAction. "nextpage " and "previouspage " keep their
        // trailing space, and so do their shortcut ids.
        String[] actionCommands = { EXPAND_TO_FLOPS, EXPAND_TO_PRIMS,
        	EXPAND_TO_TARGET_INSTS, CYCLE_SELECTION, SELECT_ALL,
        	PREV_PAGE, NEXT_PAGE, 
        	"collapseoutside", "collapseinside", "expandoutside", "expandinside", MAGNIFY_BUS_PIN 
        };

        for (int i=0; i<actionCommands.length; i++) {
            am.put(actionCommands[i], new ShortcutKeyAction(actionCommands[i]));
        }

        // Register these in the shortcut manager
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("expand2flops_menu_item", EXPAND_TO_FLOPS, sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("expand2prims_menu_item", EXPAND_TO_PRIMS, sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("expand2targetInsts_menu_item", EXPAND_TO_TARGET_INSTS,
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("cycleselection_menu_item", CYCLE_SELECTION,
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("magnifybuspin_menu_item", MAGNIFY_BUS_PIN,
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("selectall_menu_item", SELECT_ALL,
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("nextpage _menu_item", NEXT_PAGE,
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("previouspage _menu_item", PREV_PAGE,
                        sNlview.m_nlview));

        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("collapseoutside", "collapseoutside",
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("collapseinside", "collapseinside",
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("expandoutside", "expandoutside",
                        sNlview.m_nlview));
        scmgr.registerShortcutTarget(
                new ShortcutTargetAdapter("expandinside", "expandinside",
                        sNlview.m_nlview));

    }

    /**
     * Floorplans wrap a netlist, so it is unwrapped. Any other AHNetlist is assumed to be a
     * Netlist.
     */
    protected Netlist getNetlist() {
        AHNetlist an = m_sNlview.getNetlist();
        if (an instanceof Floorplan) {
            return ((Floorplan)an).getNetlist();
        }
        return (Netlist)an;
    }

    /******************************************************************
     * MouseListener, MouseMotionListener
     ******************************************************************/

    /**
     * Handles mouse move events. as for underneath the mouse cursor to see if
     * it is an instance, a pin, a net, or a bus net. If so change the cursor
     * icon appropriately
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mouseMoved(MouseEvent e) {
        // Hover handling is skipped while the schematic is loading incrementally, is busy, or runs
        // headless, because the pick commands below query the viewer.
        if (m_sNlview.isIncrLoading()
                || m_sNlview.isBusySchematic()
                || m_sNlview.getNlviewHeadless() != null) {
            return;
        }

        // The previous tooltip is cleared first so that a tip from an earlier object never remains
        // over empty space or in modes that set no new tip.
        m_sNlview.m_nlview.setToolTipText(null);

        // get the mode and status bar in prep
        MainDockableBarHolder mw = m_baseTab.getMainWindow();
        ToolMode mode = m_baseTab.getMode();

        // status bar is only relevant for default and area modes
        if (mode == RDIToolMode.SELECT_MODE) {
            // clear status info
            mw.displayStatus("");

            // check for what kind of objects were at the mouse
            AHInstance i = pickInstance(e.getX(), e.getY());
            AHNet net = pickNet(e.getX(), e.getY());

            AHBus busNet = pickBus(e.getX(), e.getY());
            AHInstTerm instTerm = pickInstTerm(e.getX(), e.getY());
            AHBusInstTerm busInstTerm = pickBusInstTerm(e.getX(), e.getY());
            AHTerminal terminal = pickTerminal(e.getX(), e.getY());
            Cursor buttonCursor = pickButtonCursor(e.getX(), e.getY());

            // check if we need to magnify cursor move cursor
            Cursor magnifyMoveCursor = pickMagnifyMoveCursor(e.getX(), e.getY());

            // All drag targets are cleared on every move in select mode. Because of this,
            // mouseDragged and initDrag only ever see the object under the most recent mouse
            // position, never a stale one.
            m_dragInstance = null;
            m_dragNet = null;
            m_dragBusNet = null;
            m_dragInstTerm = null;
            m_dragBusInstTerm = null;
            m_dragTerminal = null;

            /* only allow dragging when there is no zoom
             * and the item is already selected ! */
            if (m_schematicView.getTraceView().getScaleFactor() < 1.5) {
                if (i != null && m_selection.isSelected(i)) { m_dragInstance = i; }
                if (net != null && !net.isRTL() && m_selection.isSelected(net)) { m_dragNet = net; }
                if (busNet != null && !busNet.isRTL() && m_selection.isSelected(busNet)) { 
                    m_dragBusNet = busNet; 
                }
                if (instTerm != null && !instTerm.isRTL() && m_selection.isSelected(instTerm)) {
                    m_dragInstTerm = instTerm; 
                }
                if (busInstTerm != null && !busInstTerm.isRTL() && m_selection.isSelected(busInstTerm)) { 
                    m_dragBusInstTerm = busInstTerm;
                }
                if (terminal != null && !terminal.isRTL()) {
                    // A terminal also counts as selected when the signal it belongs to is
                    // selected. Only Terminal instances have a signal; for any other AHTerminal, s
                    // stays null.
                    Signal s = terminal instanceof Terminal ? ((Terminal) terminal).getSignal(getNetlist()) : null;
                    if (m_selection.isSelected(terminal) || m_selection.isSelected(s)) {
                        m_dragTerminal = terminal; 
                    }
                }
            }

            // If no drag target exists, the background drag gestures stay bound (multi mode), so a
            // drag draws a zoom stroke. If a drag target exists, the gestures are unbound so the
            // same drag starts a drag and drop instead.
            if (m_dragInstance == null &&
                    m_dragNet == null && m_dragBusNet == null &&
                    m_dragInstTerm == null && m_dragBusInstTerm == null &&
                    m_dragTerminal == null) {
                if (buttonCursor != null) {
                    m_schematicView.updateCursor(buttonCursor);
                } else if (magnifyMoveCursor != null) {
                    m_schematicView.updateCursor(magnifyMoveCursor);
                } else {
                    m_schematicView.updateCursor(Cursor.DEFAULT_CURSOR);
                }
                enableMultiMode();
                m_sNlview.updateZoomoutButton();
            } else {
                if (buttonCursor != null) {
                    m_schematicView.updateCursor(buttonCursor);
                } else {
                    m_schematicView.updateCursor(Cursor.HAND_CURSOR);
                }
                disableMultiMode();
            }

            String caption = ""; // caption to go in title bar
            String tip = ""; // tip aka tool tip to show in tool tip

            // Pin and bus-pin details are shown only above a 0.5 scale factor, where pins can be
            // told apart. Instances, nets and buses are described at any zoom. Pins are checked
            // first, so they win over the instance or net they sit on.
            if (busInstTerm != null && m_sNlview.getScaleFactor() > 0.5) {
                // Elements the netlist marks as secure show "<hidden>" instead of their info. The
                // detailed info and the tooltip are still built from that caption.
                caption = m_sNlview.getNetlist().isHideSecureElement(busInstTerm) ? "<hidden>" : busInstTerm.getInfo(false);
                String t = FedUtils.getDetailedInfo(busInstTerm, (ProjectTab) m_baseTab, null);

                if (Strings.isValid(t)) {
                    tip = "<b>" + HtmlUtils.replaceAllSpecialChars(caption) + "</b>" + t;
                }
            } else if (instTerm != null && m_sNlview.getScaleFactor() > 0.5) {
                caption = m_sNlview.getNetlist().isHideSecureElement(instTerm) ? "<hidden>" : instTerm.getInfo(false);
                String t = FedUtils.getDetailedInfo(instTerm, (ProjectTab) m_baseTab, null);

                if (Strings.isValid(t)) {
                    tip = "<b>" + HtmlUtils.replaceAllSpecialChars(caption) + "</b>" + t;
                }
            } else if (i != null) {
                tip = "Name"; // Text only, not for captions
                caption = "Name: " + m_sNlview.getNetlist().getHierName(i);
                caption += " (" + i.getCellview().getName() + ")";
                tip = PAResourceQtoS.SchMenuAndMouse_NAME + ": " + m_sNlview.getNetlist().getHierName(i);
                // For secure instances the cell name is left out of the tooltip, but the
                // hierarchical name is still shown.
                if (!m_sNlview.getNetlist().isHideSecureElement(i)) {
                    tip += " (" + i.getCellview().getName() + ")";
                }
                // add detailed info
                String t = FedUtils.getDetailedInfo(i, (ProjectTab) m_baseTab, null);
                if (Strings.isValid(t)) {
                    tip = "<b>" + HtmlUtils.replaceAllSpecialChars(tip) + "</b>" + t;
                }
            } else if (net != null) {
                tip = "Net"; // Text only, not for captions
                caption = tip = PAResourceQtoS.SchMenuAndMouse_NET + ": " + m_sNlview.getNetlist().getHierName(net);
                // add detailed info
                String t = FedUtils.getDetailedInfo(net, (ProjectTab) m_baseTab, null);
                if (Strings.isValid(t)) {
                    tip = "<b>" + HtmlUtils.replaceAllSpecialChars(tip) + "</b>" + t;
                }
                // add list of "hidden" buses that will be merged if "Group Connections"
                // feature is enabled and instance-to-instance connections can be identified
                if (m_schematicView.getLayersView().isGroupConnections() && 
                        m_schematicView.isDataflowViewerMode() && 
                        m_sNlview instanceof DFVSchNlview) {
                    DFVSchNlview dfvSchNlView =  (DFVSchNlview) m_sNlview;
                    HashSet<String> hiddenBusNets = dfvSchNlView.getDataFlowViewerHiddenBusNets(net);
                    int hiddenBusNetsSize = hiddenBusNets.size();
                    if (hiddenBusNetsSize > 0) {
                        tip +="<br>Merged Buses:";
                        int i2 = 0;
                        // The merged-bus list is capped so the tooltip stays readable. Up to 35
                        // names are all listed. Above 35, only 30 are listed and the rest are
                        // counted, so 40 hidden buses give 30 lines plus "and 10 other buses".
                        // There is a gap between 30 and 35 so the summary line never stands in for
                        // just one to five names.
                        int displayCount = (hiddenBusNetsSize > 35)? 30 : hiddenBusNetsSize;
                        for (String hiddenNet : hiddenBusNets) {
                            tip +="<br>" + ++i2 + ". " + hiddenNet;
                            if (i2 == displayCount) {
                                break;
                            }
                        }
                        // i2 falls short of the set size only when the loop stopped at the cap, so
                        // this line appears only for sets larger than 35.
                        if (i2 < hiddenBusNetsSize) {
                            tip +="<br>and " +(hiddenBusNetsSize - i2) + " other buses.";	
                        }
                    }
                }
            } else if (busNet != null) {
                tip = "Bus Net:"; // Text only, not for captions
                caption = "Bus Net: " + m_sNlview.getNetlist().getHierName(busNet) +
                        "(" + busNet.getBitCount() + ")";
                tip = PAResourceQtoS.SchMenuAndMouse_BUS_NET + ": " + m_sNlview.getNetlist().getHierName(busNet);
                // add detailed info
                String t = FedUtils.getDetailedInfo(busNet, (ProjectTab) m_baseTab, null);
                if (Strings.isValid(t)) {
                    tip = "<b>" + HtmlUtils.replaceAllSpecialChars(tip) + "</b>" + t;
                }
            }

            // show the tip in the status bar and as tool tip
            mw.displayStatus(tip);
            String str = HToolTipUtils.processToolTipText(tip);
            // An empty processed tip is passed as null, which turns the Swing tooltip off rather
            // than showing an empty box.
            m_sNlview.m_nlview.setToolTipText((str != null && str.length() > 0) ? str : null);
        } else if (mode == RDIToolMode.SELECT_AREA_MODE) {
            m_sNlview.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
    }

    /**
     * Returns true if the schematic window is a magnify window
     *
     * @return true if the window is a magnify window
     */
    public boolean isMagnifyWindow() {
        return m_schematicView.isMagnifyWindow();
    }

    /**
     * Dragged(left button). Zoom in. Middle button. Scroll
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mouseDragged(MouseEvent e) {
        if (m_sNlview.isIncrLoading()) {
            return;
        }

        if (m_sNlview.getNlviewHeadless() != null) {
            return;
        }

        ToolMode mode = m_baseTab.getMode();
        if(mode != RDIToolMode.SELECT_MODE) { return; }

        // Shift plus left drag is excluded so that it can be used for selection gestures instead
        // of zooming or drag and drop.
        if(SwingUtilities.isLeftMouseButton(e) && (e.getModifiers() & InputEvent.SHIFT_MASK) == 0) {
            if (m_dragInstance == null &&
                    m_dragNet == null && m_dragBusNet == null &&
                    m_dragInstTerm == null && m_dragBusInstTerm == null &&
                    m_dragTerminal == null) {
                // make sure we are in multi mode (should have happened already!)
                if (m_baseTab.getMode() != RDIToolMode.MULTI_MODE) { m_baseTab.toggleMode(RDIToolMode.MULTI_MODE); }

                // check if we need to magnify cursor move cursor
                Cursor magnifyMoveCursor = pickMagnifyMoveCursor(e.getX(), e.getY());
                if (magnifyMoveCursor != null) {
                    m_sNlview.m_schematicView.updateCursor(magnifyMoveCursor);
                } else {
                    m_sNlview.m_schematicView.updateCursor(Cursor.CROSSHAIR_CURSOR);
                }
            } else {
                // a selected object is under the mouse, start drag and drop
                initDrag(e);
            }
        }

        if (SwingUtilities.isMiddleMouseButton(e)) {
            // switch cursor
            m_sNlview.m_schematicView.updateCursor(Cursor.HAND_CURSOR);
            // scroll by the delta since the last mouse position
            int deltaX = e.getX() - m_lastMoveXPos;
            int deltaY = e.getY() - m_lastMoveYPos;
            m_lastMoveXPos = e.getX();
            m_lastMoveYPos = e.getY();

            String pos = m_sNlview.nlviewCommand("scrollpos");
            NlviewArgList buf = new NlviewArgList();
            try {
                buf.split(pos);
            } catch (NlviewArgListException e1) {
                HSystem.debug(e1);
            }
            // scrollpos is expected to answer with two integers, x then y.
            int oldX = Integer.valueOf(buf.item(0));
            int oldY = Integer.valueOf(buf.item(1));
            // The scroll position moves opposite to the mouse so the drawing follows the cursor.
            // With scrollpos "100 50" and a drag of +20,+10, the new position is 80,40.
            int newX = oldX - deltaX;
            int newY = oldY - deltaY;

            m_sNlview.nlviewCommand("scrollpos", Integer.toString(newX), Integer.toString(newY));
        }
    }

    /**
     * When the mouse is clicked it will search for the user's mouse click
     * center over if a doubleclick action. Select the object
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mouseClicked(MouseEvent e) {
        if (m_sNlview.isIncrLoading()) {
            return;
        }

        if (m_sNlview.getNlviewHeadless() != null) {
            return;
        }

        if ( SwingUtilities.isLeftMouseButton(e)) {
            if (e.getClickCount() == 2 && !e.isShiftDown()) {
                // Double clicks act only in viewer mode type 2; in other modes they are ignored.
                if (m_sNlview.getModeType() == 2) {
                    doubleClick(e);
                }
            }
        }
    }

    /**
     * When the mouse is entered, the cursor type will be set as appropriate when
     * entered from a different window.
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mouseEntered(MouseEvent e) {
        if (m_sNlview.isIncrLoading()) {
            return;
        }

        if (m_sNlview.getNlviewHeadless() != null) {
            return;
        }

        ToolMode mode = m_baseTab.getMode();
        // When the mouse comes back during an area zoom or area select, the same area handler is
        // called again so the gesture continues across windows.
        if (mode == RDIToolMode.ZOOM_AREA_MODE) {
            m_schematicView.zoomArea();
        } else if (mode == RDIToolMode.SELECT_AREA_MODE) {
            // if coming in from another window while doing a select area then
            // continue handling it just like when coming out.
            m_schematicView.selectArea();
        } else {
            enableMultiMode();
        }
    }

    public void mouseExited(MouseEvent e) {

    }

    /**
     * Cancels multi mode on release. The right button shows the popup menu,
     * any other button refreshes the cursor for the object under the mouse.
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mouseReleased(MouseEvent e) {
        if (m_sNlview.isIncrLoading()) {
            return;
        }

        if (m_sNlview.getNlviewHeadless() != null) {
            return;
        }

        ToolMode mode = m_baseTab.getMode();
        // Multi mode lasts only for one press-drag-release, so every release returns to the
        // previous mode.
        if (mode == RDIToolMode.MULTI_MODE) {
            m_schematicView.cancelMode();
        }

        if (SwingUtilities.isRightMouseButton(e)) {
            final MouseEvent evt = e;
            // The popup is built later on the event thread so the release is fully processed
            // first. The view may have been closed in the meantime, so it is checked before the
            // menu is shown.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (!m_schematicView.isDead()) {
                        showPopupMenu(evt);
                    }
                }
            });
        } else {
            // if on an object, get the cursor to dnd
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (!m_schematicView.isDead()) {
                        // Re-running the hover logic after release updates the cursor and drag
                        // targets for whatever is now under the mouse, for example after a
                        // selection click made an object draggable.
                        mouseMoved(e);
                    }
                }
            });
        }
    }

    /**
     * Handle pressing the mouse buttons.
     * Left button starts area zoom/select or enables multi mode.
     * Middle button starts panning the schematic.
     *
     * @param e The MouseEvent produced by the user pressing the mouse.
     */
    public void mousePressed(MouseEvent e) {
        // focus the object
        m_sNlview.m_nlview.requestFocusInWindow();

        if (SwingUtilities.isLeftMouseButton(e)) {
            // Zoom Area
            // Select Area
            ToolMode mode = m_baseTab.getMode();
            // In zoom-area and select-area modes, the left press goes to the view's area tools
            // instead of starting a multi-mode gesture.
            if (mode == RDIToolMode.ZOOM_AREA_MODE) {
                m_schematicView.zoomArea();
            } else if (mode == RDIToolMode.SELECT_AREA_MODE) {
                m_schematicView.selectArea();
            } else {
                enableMultiMode();
            }
        } else if (!SwingUtilities.isRightMouseButton(e) && SwingUtilities.isMiddleMouseButton(e)) {
            // Pan Schematic
            m_lastMoveXPos = e.getX();
            m_lastMoveYPos = e.getY();
            m_sNlview.m_schematicView.updateCursor(Cursor.HAND_CURSOR);
        }
    }

    private void showModulePopupMenu(MouseEvent e) {
    	
    	
    }
	protected abstract void showPopupMenu(MouseEvent e);

	/**
	 * The accelerator is looked up in the shortcut manager by the action command, so the menu
	 * shows the same key that the action map triggers.
	 */
	private JMenuItem createPopupMenuItem(JPopupMenu parentMenu, String name, String key, HIcon hicon,
	ActionListener al, HResource resource){
		HMenuItem menuItem = new HMenuItem(name, hicon, resource);
		menuItem.setRequiresTcl(false);
		parentMenu.add(menuItem);
		menuItem.setActionCommand(key);
		menuItem.addActionListener(al);
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
		KeyStroke keyStroke = scmgr.getAccelerator(key);
		if(keyStroke != null){
			menuItem.setAccelerator(keyStroke);
		}
		return menuItem;
	}

	private JMenuItem createMenuItem(HMenu parentMenu, String name, String key, HIcon hicon,
	ActionListener al, HResource resource){
		HMenuItem menuItem = new HMenuItem(name, hicon, resource);

		menuItem.setRequiresTcl(false);
		parentMenu.add(menuItem);
		menuItem.setActionCommand(key);
		menuItem.addActionListener(al);
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
		KeyStroke keyStroke = scmgr.getAccelerator(key);
		if (keyStroke != null) {
			menuItem.setAccelerator(keyStroke);
		} 
		return menuItem;
	}

	protected void createSchematicMenus(JPopupMenu popupMenu, MenuHandler menuHandler, int modetype) {
		createSchematicMenus(popupMenu,menuHandler,modetype,true);
	}
	/**
	 * modetype 1 adds the trace window items. addTraceCone adds the cone, Goto, add and remove
	 * entries.
	 */
	protected void createSchematicMenus(JPopupMenu popupMenu, MenuHandler menuHandler, int modetype, boolean addTraceCone) {
		JMenu menu=null;
		popupMenu.addSeparator();

		if(modetype == 1) {

			m_menu_moduleTrace = createPopupMenuItem(popupMenu,
					"Load Trace Window", "", null, menuHandler,
					PAResourceQtoS.SchMenuAndMouse_LOAD_TRACE_WINDOW);
			m_menu_moduleTraceAdd = createPopupMenuItem(popupMenu,
					"Add to Trace Window", "", null, menuHandler,
					PAResourceQtoS.SchMenuAndMouse_ADD_TO_TRACE_WINDOW);
		}
		
		if (addTraceCone) {
			m_menu_traceConeFlopsAdd = createPopupMenuItem(popupMenu,
					"To Flops or I/Os", EXPAND_TO_FLOPS, null, menuHandler,
					PAResourceQtoS.SchMenuAndMouse_TO_FLOPS_OR_IOS);
	
			m_menu_traceConePrimitivesAdd = createPopupMenuItem(popupMenu,
					"To Leaf Cells", EXPAND_TO_PRIMS, null, menuHandler,
					PAResourceQtoS.SchMenuAndMouse_TO_LEAF_CELLS);

			m_menu_traceTargetInstances = createPopupMenuItem(popupMenu,
					"To Selected Cells",	EXPAND_TO_TARGET_INSTS, null, menuHandler, 
					PAResourceQtoS.SchMenuAndMouse_TO_SELECTED_CELLS);

			// Add expand cone menu
			menu = new HMenu("Expand Cone",
					PAResourceQtoS.SchMenuAndMouse_EXPAND_CONE);
			menu.add(m_menu_traceConeFlopsAdd);
			menu.add(m_menu_traceConePrimitivesAdd); 
			menu.add(m_menu_traceTargetInstances);
			popupMenu.add(menu);

			ArrayList<Integer> pageList = getPageList();
			if (pageList.size() > 0) {
				menu = new HMenu("Goto", PAResourceQtoS.SchMenuAndMouse_GOTO);
				for (int i=0; i< pageList.size(); i++) {
					// The action command is GOTO_PAGE followed by the number, for example
					// "gotopage 3". The handler strips the prefix, including its trailing space,
					// and parses the rest.
					JMenuItem item = createPopupMenuItem(popupMenu,
							"Page " + String.valueOf(pageList.get(i)), GOTO_PAGE+ String.valueOf(pageList.get(i)),
							null, menuHandler, null);
					menu.add(item);
				}
				popupMenu.add(menu);
			}

			showAddSelectedMenu(popupMenu,menuHandler); 

			// Add delete menu
			showUnloadMenu(popupMenu,menuHandler);
		}

		if (HSystem.isVorplexMode()) {
			m_menu_vorplexExpandHierarchyOneLevelDown = createPopupMenuItem(popupMenu,
					"Expand Hierarchy One Level Down", VORPLEX_EXPAND_HIERARCHY_ONE_LEVEL_DOWN, null, menuHandler, (PAResourceQtoS ) null);		

			m_menu_vorplexCrossProbe = createPopupMenuItem(popupMenu, "Cross Probe", VORPLEX_CROSS_PROBE, null, menuHandler, (PAResourceQtoS ) null);

			m_menu_vorplexExpandPins = createPopupMenuItem(popupMenu, PACommandNames.VORPLEX_GRAPHICS_EXPAND_PINS.getCaption(),
					PACommandNames.VORPLEX_GRAPHICS_EXPAND_PINS.getCaption(), PACommandNames.VORPLEX_GRAPHICS_EXPAND_PINS.getHIcon(), menuHandler, (PAResourceQtoS ) null);
			m_menu_vorplexTracePinUp = createPopupMenuItem(popupMenu, PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP.getCaption(), 
					PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP.getCaption(), PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP.getHIcon(), menuHandler, (PAResourceQtoS ) null);
			m_menu_vorplexTracePinDown = createPopupMenuItem(popupMenu, PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_DOWN.getCaption(), 
					PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_DOWN.getCaption(), PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_DOWN.getHIcon(), menuHandler, (PAResourceQtoS ) null);

			menu = new HMenu("Vorplex Graphics", (PAResourceQtoS) null);
			menu.add(m_menu_vorplexExpandHierarchyOneLevelDown); 		
			menu.add(m_menu_vorplexExpandPins);
			menu.add(m_menu_vorplexTracePinUp);
			menu.add(m_menu_vorplexTracePinDown);
			menu.add(m_menu_vorplexCrossProbe);
			
			Icon i = HIcon.SCHEMATIC.getIcon();
			
			menu.setIcon(i);			
			popupMenu.add(menu);			
		}

		Selectable sel = m_selection.getActiveSelectedObject();
		// Magnify is offered only when the active object is a bus port, bus pin or port bus.
		if (sel != null && 
		   (sel.getObjectType().equals(RDISelectableType.BUS_PORT) ||
		    sel.getObjectType().equals(RDISelectableType.BUS_PIN) ||
		    sel.getObjectType().equals(RDISelectableType.PORT_BUS))) {			
			m_menu_show_magnify_window = createPopupMenuItem(popupMenu,
						"Magnify",MAGNIFY_BUS_PIN, null, menuHandler,
						PAResourceQtoS.SchMenuAndMouse_MAGNIFY);			
		}
	}

	private ArrayList<Integer> getPageList() {
		ArrayList<Integer> arr = new ArrayList<Integer>();
		Selectable sel = m_selection.getActiveSelectedObject();
		int curPage = m_sNlview.getCurPage();
		if (sel instanceof AHBus || sel instanceof AHNet) { 
			NlviewArgList cmd = new NlviewArgList();
			// An object that is not drawn in this schematic has no pages, so an empty list is
			// returned and no Goto menu is built.
			if ((sel instanceof AHBus && !m_sNlview.contains((AHBus) sel)) || 
					(sel instanceof AHNet && !m_sNlview.contains((AHNet) sel))) {
				return arr;
			}
			m_sNlview.addObjectId(sel, cmd);
			String res = m_sNlview.commandLine("pages " + cmd.merge());
			if (res!=null && !res.isEmpty()) {
				NlviewArgList buf = new NlviewArgList();
				try {
					buf.split(res);
					// Page numbers are returned only when the object spans more than one page, and
					// the current page is left out. For "1 2 3" on page 2 the list is [1, 3]. A
					// parse error leaves whatever was collected so far.
					if (buf.length() > 1) {
						for(int i=0; i<buf.length(); i++) {
							String str = buf.item(i);
							int page = Integer.parseInt(str);
							if (page != curPage) {
								arr.add(page);
							}
						}
					}
				} catch (NlviewArgListException e) {
					;
				}
			}
		}

		return arr;
	}
	protected void showSelectPrimMenu(JPopupMenu p, MenuHandler menuHandler) {   
		// The shared tooltip caption is set before the item is built so that the item picks it up.
		HResourceUtils.ms_tipUseCaption = "Cycle through selecting leaf cells, their parents and then nets in schematic";
		m_menu_selectPrimitives = createPopupMenuItem(p,
				"Cycle Selection", CYCLE_SELECTION, null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_CYCLE_SELECTION);
		p.add(m_menu_selectPrimitives);
		
	}

	protected void showSelectAllMenu(JPopupMenu p, MenuHandler menuHandler) {   
		JMenuItem item = createPopupMenuItem(p, "Select All", 
				SELECT_ALL, HIcon.SELECT_ALL, menuHandler, PAResourceQtoS.SchMenuAndMouse_SELECT_ALL); 
		p.add(item);
	}

	private void showAddSelectedMenu(JPopupMenu p, MenuHandler menuHandler) {   

		m_menuAdd = createPopupMenuItem(p, "Add Selected Items to Schematic",
				"", HIcon.ADD, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_ADD_SELECTED_ITEMS_TO_SCHEMATIC);
		p.add(m_menuAdd);
		// Enabled states are computed when the menu is built and are not refreshed while it stays
		// open.
		m_menuAdd.setEnabled(m_schematicView.canAddSelectedToSchematic());
	}

	private void showUnloadMenu(JPopupMenu p, MenuHandler menuHandler) {   

		m_menuUnload = createPopupMenuItem(p, "Remove Selected Items from Schematic",
				"", HIcon.REMOVE, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_REMOVE_SELECTED_ITEMS_FROM_SCHEMATIC);
		p.add(m_menuUnload);
		m_menuUnload.setEnabled(m_sNlview.canUnload());
	}

	protected void showSaveAsPDF(JPopupMenu p, MenuHandler menuHandler) {   
		m_menuSaveAsPDF = createPopupMenuItem(p, "Save as PDF File...", "",
				HIcon.PDF, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_SAVE_AS_PDF_FILE);
		p.add(m_menuSaveAsPDF);
		m_menuSaveAsPDF.setEnabled(!m_sNlview.isEmpty());
	}

	protected void showTimingReportFromMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Report timing from the selected object";
		m_menuReportTimingFrom = createMenuItem(p, "From " + type + "...", "",
				null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_REPORT_TIMING_FROM_SELECTED_OBJECT);
		p.add(m_menuReportTimingFrom);
		m_menuReportTimingFrom.setEnabled(m_sNlview.canReportTimingFrom());
	}

	protected void showTimingReportThroughMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Report timing through the selected object";
		m_menuReportTimingThrough = createMenuItem(p, "Through " + type + "...",
				"", null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_REPORT_TIMING_THROUGH_SELECTED_OBJECT);
		p.add(m_menuReportTimingThrough);
		m_menuReportTimingThrough.setEnabled(m_sNlview.canReportTimingThru());
	}

	protected void showTimingReportToMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Report timing to the selected object";
		m_menuReportTimingTo = createMenuItem(p, "To " + type + "...", "", null,
				menuHandler, PAResourceQtoS.SchMenuAndMouse_REPORT_TIMING_TO_SELECTED_OBJECT);
		p.add(m_menuReportTimingTo);
		m_menuReportTimingTo.setEnabled(m_sNlview.canReportTimingTo());
	}
	
	protected void showDataflowPathsFromMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Show Dataflow Paths from the selected object";
		m_menuShowdataflowPathsFrom = createMenuItem(p, "From " + type + "...", "",
				null, menuHandler, null);
		p.add(m_menuShowdataflowPathsFrom);
		m_menuShowdataflowPathsFrom.setEnabled(m_sNlview.canShowDataflowPathsFrom());
	}

	protected void showDataflowPathsThroughMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Show Dataflow Paths through the selected object";
		m_menuShowdataflowPathsThrough = createMenuItem(p, "Through " + type + "...",
				"", null, menuHandler, null);
		p.add(m_menuShowdataflowPathsThrough);
		m_menuShowdataflowPathsThrough.setEnabled(m_sNlview.canShowDataflowPathsThru());
	}

	protected void showDataflowPathsToMenu(HMenu p, MenuHandler menuHandler) {
		String type = m_selection.getActiveSelectedObject().getTypeName();
		String tip = "Show Dataflow Paths to the selected object";
		m_menuShowdataflowPathsTo = createMenuItem(p, "To " + type + "...", "", null,
				menuHandler, null);
		p.add(m_menuShowdataflowPathsTo);
		m_menuShowdataflowPathsTo.setEnabled(m_sNlview.canShowDataflowPathsTo());
	}

	protected void showExport(JPopupMenu p, MenuHandler menuHandler) {   
		HMenuItem item = new HMenuItem(PACommandNames.EXPORT_SCHEMATIC);
		p.add(item);
		item.addActionListener(menuHandler);
		item.setEnabled(!m_sNlview.isEmpty());

	}

	protected void showImport(JPopupMenu p, MenuHandler menuHandler) {   
		HMenuItem item = new HMenuItem(PACommandNames.IMPORT_SCHEMATIC);
		p.add(item);
		item.addActionListener(menuHandler);
		item.setEnabled(true);

	}	

	protected void showExpandInsideMenu(HMenu p, MenuHandler menuHandler) {
		String tip = "Expand and show logic inside the selected instances";
		m_menuExpandInside = createMenuItem(p, "Expand Inside", "expandinside", null,
				menuHandler, PAResourceQtoS.SchMenuAndMouse_EXPAND_AND_SHOW_LOGIC_INSIDE_SELECTED);
		p.add(m_menuExpandInside);
		m_menuExpandInside.setEnabled(m_sNlview.canExpandInside());
	}  	

	protected void showExpandOutsideMenu(HMenu p, MenuHandler menuHandler) {
		String tip = "Expand and show logic outside the selected instances";    
		m_menuExpandOutside = createMenuItem(p, "Expand Outside", "expandoutside",
				null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_EXPAND_AND_SHOW_LOGIC_OUTSIDE_SELECTED);
		p.add(m_menuExpandOutside);
		m_menuExpandOutside.setEnabled(m_sNlview.canExpandOutside());
	}  	

	protected void showCollapseOutsideMenu(HMenu p, MenuHandler menuHandler) {
		String tip = "Hide all logic outside the selected instances";
		m_menuCollapseOutside = createMenuItem(p, "Collapse Outside", "collapseoutside",
				null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_HIDE_ALL_LOGIC_OUTSIDE_SELECTED);
		p.add(m_menuCollapseOutside);
		m_menuCollapseOutside.setEnabled(m_sNlview.canCollapseOutside());
	}  	

	protected void showToggleAutohideMenu(JPopupMenu p, MenuHandler menuHandler) {

		AbstractAction action = new AbstractAction() {
			{
				String tip = "Toggle Autohide Pins";
				putValue(Action.NAME, "Toggle Autohide Pins");
				putValue(Action.SHORT_DESCRIPTION, "Toggle Autohide Pins");
			}

			public void actionPerformed(ActionEvent e) {
				m_schematicView.toggleAutoHideBtn();
			}
		};
		// The toggle appears only when an instance is in the selection and autohide can be
		// toggled. Its check mark reflects that instance's current autohide state.
		Selectable sel = m_selection.findObject(RDISelectableType.INSTANCE);
		if (sel != null && m_sNlview.canToggleAutohide()) {
			m_menuToggleAutohide = new HCheckBoxMenuItem(action, 
					PAResourceQtoS.SchMenuAndMouse_TOGGLE_AUTOHIDE_PINS);
			m_menuToggleAutohide.setSelected(m_schematicView.m_sNlviewTrace.isAutoHide((AHInstance) sel));
			p.add(m_menuToggleAutohide);
		}
	}  	

	protected void showUnexpandInstanceMenu(HMenu p, MenuHandler menuHandler) {
		String tip = "Hide all logic inside the selected instances";
		m_menuCollapseInside = createMenuItem(p, "Collapse Inside", "collapseinside",
				null, menuHandler,
				PAResourceQtoS.SchMenuAndMouse_HIDE_ALL_LOGIC_INSIDE_SELECTED_INSTANCES);
		p.add(m_menuCollapseInside);
		m_menuCollapseInside.setEnabled(m_sNlview.canCollapseInside());
	}  

	/**
	 * Adds a menu for the pages of the schematic
	 * @param popupMenu popup menu
	 * @param menuHandler listener for the page items
	 * @return true if more than one page or false if not
	 */
	protected boolean createPagesMenu(JPopupMenu popupMenu, ActionListener menuHandler) {
		String allPages = m_sNlview.commandLine("pages");
		if (allPages != null && allPages.length() > 0) {
			NlviewArgList args = new NlviewArgList();
			try {
				args.split(allPages);
				int count = args.length();
				// A schematic with one page gets no page menu, and the method returns false.
				if (count <= 1) {
					return false;
				}

				popupMenu.addSeparator();
				JMenu pageMenu = new HMenu("Go To Page", PAResourceQtoS.SchMenuAndMouse_GOTO_PAGE);
				JMenuItem menuItem = null;
				for (int i=0;i<count; i++) {
					menuItem = new HMenuItem("Page "+args.item(i), (HResource) null);
					HToolTipUtils.setToolTipText(menuItem, "Page "+args.item(i));
					pageMenu.add(menuItem);
					menuItem.addActionListener(menuHandler);
				}
				popupMenu.add(pageMenu);
				return true;

			} catch (NlviewArgListException e) {
				HSystem.debug(e);
			} 
		}
		return false;
	}

	/******************************************************************
	 * Private Operators
	 ******************************************************************/

	/**
	 * Pick a net. Using the mouse point, it will get objects from string and return the
	 * first net found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahNet is the currently selected net, if there is one, else null
	 */
	private AHNet pickNet(int x, int y) {
		String cmd = "pick net " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		// The pick helpers return null on an empty viewer answer or when the first mapped object
		// has a different type.
		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHNet) {
				return (AHNet) arr.get(0);
			}
		}
		return null;
	}

	/**
	 * Pick a bus. Using the mouse point, it will get objects from string and return the
	 * first bus found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahNet is the currently selected bus, if there is one, else null
	 */
	private AHBus pickBus(int x, int y) {
		String cmd = "pick netBundle " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHBus) {
				return (AHBus) arr.get(0);
			}
		}
		return null;
	}	

	/**
	 * Pick a pin. Using the mouse point, it will get objects from string and return the
	 * first pin found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahInstTerm is the currently selected pin, if there is one, else null
	 */
	private AHInstTerm pickInstTerm(int x, int y) {
		String cmd = "pick pin " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHInstTerm) {
				return (AHInstTerm) arr.get(0);
			}
		}
		return null;
	}	

	/**
	 * Pick a bus pin. Using the mouse point, it will get objects from string and return the
	 * first bus pin found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahBusInstTerm is the currently selected bus pin, if there is one, else null
	 */
	private AHBusInstTerm pickBusInstTerm(int x, int y) {
		String cmd = "pick pinBus " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHBusInstTerm) {
				return (AHBusInstTerm) arr.get(0);
			}
		}
		return null;
	}		

	/**
	 * Pick a button inside.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahButton is the currently selected button, if there is one, else null
	 */
	private Cursor pickButtonCursor(int x, int y) {
		// Selection attribute 2 picks hierarchy fold buttons. The result is matched by substring
		// to choose the unfold or fold cursor.
		String cmd = "pick * -selectattr 2  " + x + " "+ y;
		String r = m_sNlview.commandLine(cmd);
		if (r.length() > 0 && r.contains("button")) {
			if (r.contains("@hier_unfold")) {
				return HIcon.getHierUnfoldCursor();
			} else if (r.contains("@hier_fold")) {
				return HIcon.getHierfoldCursor();
			}
		}
		return null;
	}

	/**
	 * Check if we should switch cursor.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return the hand cursor if we need to switch cursor, else null
	 */
	private Cursor pickMagnifyMoveCursor(int x, int y) {
		String cmd = "pick * " + x + " "+ y;
		String r = m_sNlview.commandLine(cmd);
		// A hand cursor is shown over a cgraphic, the magnify graphic that can be dragged, unless
		// the pick result names a button.
		if (r.contains("cgraphic") && !r.contains("button)")) {
			return SwingUtils.HAND_CURSOR;
		}
		return null;
	}	

	/**
	 * Pick a Instance. Using the mouse point, it will get objects within a hilited
	 * selection and return the first instance found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return ahInstance is the currently selected instance, if there is one, else null
	 */
	private AHInstance pickInstance(int x, int y) {
		// Selection attribute 0 is passed in the instance pick, separate from the button pick
		// above. Only the first picked object is used, and only when it is an instance.
		String cmd = "pick  -selectattr 0 inst " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHInstance) {
				return (AHInstance) arr.get(0);
			}
		}
		return null;
	}

	/**
	 * Pick a Terminal. Using the mouse point, it will get objects from string and return the
	 * first Terminal found.
	 *
	 * @param x X position of pick point
	 * @param y Y position of pick point
	 * @return Terminal is the currently selected terminal, if there is one, else null
	 */
	private AHTerminal pickTerminal(int x, int y) {
		String cmd = "pick port " + x + " " + y;
		String r = m_sNlview.commandLine(cmd);

		if (r.length() < 1) {
			return null;
		}
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		m_schematicView.getObjectsFromString(r, arr);
		if (arr.size() > 0) {
			if (arr.get(0) instanceof AHTerminal) {
				return (AHTerminal) arr.get(0);
			} 
			if (arr.get(0) instanceof Signal) {
				// A picked port may map to a Signal, in which case the signal's terminal is
				// returned so callers always get an AHTerminal.
				return ((Signal) arr.get(0)).getTerminal();
			}
		}
		return null;
	}

	/**
	 * If it is a double click, try to expand or trace the instance/net/bus net/pin
	 * under the mouse.
	 *
	 * @param e the double click MouseEvent
	 */
	private void doubleClick(MouseEvent e) {
		// Double clicks are ignored in a magnify window.
		if (m_sNlview.isMagnifyWindow()) {
			return;
		}
		m_sNlview.m_nlview.requestFocusInWindow();
		String cmd = "pick * " + e.getX() + " " + e.getY();
		String r = m_sNlview.commandLine(cmd);
		if (r.length() < 1) {
			return;
		}
		NlviewArgList resultList = new NlviewArgList();
		try {
			resultList.split(r);
		} catch (NlviewArgListException e1) {
			// Should not happen
		}

		String object = resultList.item(0);
		// The first item of the pick result is the object type. An empty type is reported as an
		// error.
		if(object.length() < 1) {
			HSystem.throwException("No object found", true);
			return;
		}

		// This is the same guard used for menu commands: nothing is changed while the netlist is
		// still loading in the background.
		if (!getNetlist().hasNetlistNodes()
				&& m_baseTab.checkBackgroundProgressBar()) {
			return;
		}		
		
		// Undo information is saved before any trace or expand below changes the schematic.
		m_sNlview.saveUndoInfo();

		String results = null;
		NlviewArgList objList = new NlviewArgList();
		try {
			objList.split(r);
			final String itemType = objList.item(0);
			final String instanceName = objList.item(1);
			boolean isPin = itemType.equalsIgnoreCase("pin");
			boolean isNet = itemType.equalsIgnoreCase("net");
			boolean isBusPin = itemType.equalsIgnoreCase("pinBus");
			boolean isInstance = itemType.equalsIgnoreCase("inst");
			boolean isTerminal = itemType.equalsIgnoreCase("hierPin");
			boolean isBusTerminal = itemType.equalsIgnoreCase("hierPinBus");
			boolean isNetBundle = itemType.equalsIgnoreCase("netBundle");

			final ArrayList<Selectable>arr = new ArrayList<Selectable>();
			m_schematicView.getObjectsFromString(r, arr);


			// Pins, bus pins and hierarchical pins all trace their cone and zoom to fit.
			if(isPin || isBusPin || isTerminal) {
				tracePinToPrimitive(arr, e.getX(), e.getY(), isPin || isBusPin || isTerminal);
				return;
			}

			if(itemType.equalsIgnoreCase("pinBus")) {
				NlviewArgList busList = new NlviewArgList();
				results = m_sNlview.nlviewCommand("ictrl", "info", "-analyze_bus", r);
				busList.split(results);
				String keyword = busList.item(0);
				boolean ambiguousSingle = (keyword != null) &&
						keyword.equalsIgnoreCase("ambiguous-single");
				boolean ambiguousBus = (keyword != null) &&
						keyword.equalsIgnoreCase("ambiguous-bus");
				if(ambiguousBus || ambiguousSingle) {
					NlviewArgList pinList = new NlviewArgList();
					int index = busList.length();
					String pinName = null;
					for(int i=1; i<index; i++) {
						pinName = busList.item(i);
						pinList.set("pin", instanceName, pinName);
						m_sNlview.nlviewCommand("ictrl", "more", pinList.merge());
					}
					if(ambiguousBus) {
						results = m_sNlview.nlviewCommand("ictrl", "more", "-bus", r);
					}
				}			
				return;
			}				
			else if (isNetBundle) {
				handleNetBundleDoubleClick(e, objList, arr);
				return;			
			}
			else if (isInstance) {
				handleInstanceDoubleClick(e, instanceName, arr);
				return;
			}
			else if (isNet) {
				handleNetDoubleClick(e, objList, arr);
				return;
			}
			else if (isBusTerminal) {
				handleBusTerminalDoubleClick(e, objList, instanceName);
				return;
			}

			// For any other object type, the viewer expands incrementally at the click point:
			// Shift shows less, otherwise more is shown including buses.
			m_sNlview.nlviewCommand("increment", "-x", Integer.toString(e.getX()),
					"-y", Integer.toString(e.getY()));
			if(e.isShiftDown()) {
				results = m_sNlview.nlviewCommand("ictrl", "less", r);
			}
			else {
				results = m_sNlview.nlviewCommand("ictrl", "more", "-bus", r);
			}
			m_sNlview.showSchematic();

			endDoubleClick();
		} catch(NlviewArgListException nlve) {
			HSystem.debug(nlve);
		}

	}

	private void endDoubleClick() {
		m_sNlview.updateToolbar();
		m_schematicView.refreshWorld(false);
	}

	/*
	 * Finds the bus terminal on the master cellview of the named instance
	 * and traces its cone.
	 */
	private void handleBusTerminalDoubleClick(MouseEvent e, 
			NlviewArgList objList, String instanceName) {
		AHNetlist ahNetlist = m_sNlview.getNetlist();
		AHCellview ahCellview = m_sNlview.getCellview();
		AHInstance ahInstance = m_schematicView.findInstanceAH(
				instanceName, ahCellview);
		AHCellview masterView = ahInstance.getCellview();
		AHBusTerminal busTerm = ahNetlist.findBusTerminal(objList.item(2), masterView);
		Collection<Selectable> col = new ArrayList<Selectable>();
		col.add(busTerm);
		tracePinToPrimitive(col, e.getX(), e.getY(), true);
		endDoubleClick();
	}

	/*
	 * Selects the net and its related nets in a background task, then traces
	 * their cone unless Ctrl is held.
	 */
	private void handleNetDoubleClick(final MouseEvent e, 
			final NlviewArgList objList, 
			final ArrayList<Selectable> arr) {
		SchematicView.GenerateSchematicTask task = new SchematicView.GenerateSchematicTask() {
			public String getTaskInitialMessage() {
				return "Processing net..";
			}
			public void runTask() throws CommandFailedException {
				String netName = objList.item(1);
				AHNetlist ahNetlist = m_sNlview.getNetlist();
				AHCellview ahCellview = m_sNlview.getCellview();
				AHNet net = m_schematicView.findNet(netName, ahCellview);
				if (net != null) {
					m_relatedSet = new AHNetSet();
					AHNetTraversal trav = net.getTraversalObj(ahNetlist);
					trav.getRelatedNets(net, m_relatedSet);
					m_relatedSet.add(net);
					// Here the selection is replaced inside the background task itself, before
					// endTask runs.
					m_selection.replace(m_relatedSet.iterator(), this);
					for (AHNet obj : m_relatedSet.toArrayList()) {
						if (!arr.contains(obj)) {
							arr.add(obj);
						}
					}
				} 
			}
			public void endTask(int state) {
				// Holding Ctrl during the double click only selects the related nets and does not
				// trace them.
				if (!e.isControlDown()) {
					tracePinToPrimitive(arr, e.getX(), e.getY(), false);
				}
				endDoubleClick();
			}
			private AHNetSet m_relatedSet;
		};
		ProgressDialog dlg = new ProgressDialog(task);
		dlg.startLongTask();
	}

	/*
	 * Hierarchical instances are expanded in place, primitives and black boxes
	 * get their cone traced.
	 */
	private void handleInstanceDoubleClick(MouseEvent e, 
			final String instanceName, ArrayList<Selectable>arr) {
		// double click on an instance
		AHCellview ahCellview = m_sNlview.getCellview();
		AHInstance inst = m_schematicView.findInstanceAH(instanceName, ahCellview);
		if(inst == null) {
			// If the instance is not found in the current cellview, the picked objects are traced
			// instead.
			tracePinToPrimitive(arr, e.getX(), e.getY(), true);
		}
		else {
			// dataflow designs treat only true primitives as leaves
			boolean instIsPrimitive = inst.isPrimitiveOrInternalAndEmpty();
			// Dataflow designs treat only true primitives as leaves, so internal empty instances
			// are expanded there instead of traced.
			if (((ProjectTab)m_baseTab).getDesign().isDataflowDesign()) {
				instIsPrimitive = inst.isPrimitive();	
			}
			if (!instIsPrimitive && !inst.isBlackBox()) {
				boolean inside = m_sNlview.canExpandInside();
				boolean outside = m_sNlview.canCollapseOutside();
				// Logic outside is collapsed first. Expanding inside is deferred to a later event,
				// so it runs on the collapsed schematic and is skipped if the view has closed.
				if (outside) {
					m_sNlview.collapseOutside();
				}
				if (inside) {
					SwingUtilities.invokeLater( () -> {
						if (!m_schematicView.isDead()) {
							m_schematicView.expandInside(true);
						}
					});
				}
			}
			else {
				traceInstToPrimitive(inst, e.getX(), e.getY(), false);
			}
		}
		endDoubleClick();
	}

	/*
	 * For bus nets, we go through all its nets and select the related nets in a
	 * background task. The cone is traced unless Ctrl is held.
	 */
	private void handleNetBundleDoubleClick(final MouseEvent e, 
			final NlviewArgList objList, 
			final ArrayList<Selectable>arr) {
		SchematicView.GenerateSchematicTask task = new
				SchematicView.GenerateSchematicTask() {
			public String getTaskInitialMessage() {
				return "Processing net bundle..";
			}
			public void runTask() throws CommandFailedException {
				String bundleName = objList.item(1);
				AHNetlist ahNetlist = m_sNlview.getNetlist();
				AHCellview ahCellview = m_sNlview.getCellview();
				NetVector netVector = new NetVector();
				AHBus bus = ahNetlist.findBus(bundleName, ahCellview,
						m_sNlview.m_schematicView.getHierSep());
				if (bus != null) {
					AHNetIter netIt = bus.createNetBitIter();
					while (netIt.hasNext()) {
						netVector.pushBack(netIt.next());
					}
				}
				else {
					// When the bundle is not found as a bus, its member net names are read from
					// the pick result starting at item 3.
					for (int i=3; i<objList.length(); i++) {
						AHNet net = m_schematicView.findNet(objList.item(i), ahCellview);
						if (net != null) {
							netVector.pushBack(net);
						}
					}
				}
				if (netVector.size() > 0) {
					m_relatedSet = new AHNetSet();
					AHNetTraversal trav = ahNetlist.getTraversalObj(true);
					trav.getRelatedNets(netVector, m_relatedSet);
					arr.addAll(m_relatedSet.toArrayList());
					m_foundNets = true;
				}
			}
			public void endTask(int state) {
				// If no nets were found, the whole end step is skipped: the selection, the trace
				// and the toolbar refresh.
				if (!m_foundNets) {
					return;
				}
				// The selection is replaced on completion, not in the background task. Ctrl keeps
				// the new selection but skips the trace.
				m_selection.replace(m_relatedSet.iterator(), this);
				if(!e.isControlDown()) {
					tracePinToPrimitive(arr, e.getX(), e.getY(), false);
				}
				endDoubleClick();
			}
			private AHNetSet m_relatedSet;
			private boolean m_foundNets;
		};
		ProgressDialog dlg = new ProgressDialog(task);
		dlg.startLongTask();
	}

	/**
	 * Trace the cone of the given objects until the primitive level is reached.
	 *
	 * @param items objects to trace
	 * @param hintX X position of pick point
	 * @param hintY Y position of pick point
	 * @param isZoomFit whether to zoom to fit afterwards
	 */
	private void tracePinToPrimitive(Collection<Selectable> items, int hintX, int hintY, boolean isZoomFit) {
		// Tracing is deferred to the event thread with depth 10, expanding to primitives, and is
		// skipped if the view has closed.
		SwingUtilities.invokeLater( () -> {
			if (!m_schematicView.isDead()) {
				m_schematicView.doTraceConeCollection(items, 10, true, false, hintX, hintY, isZoomFit);
			}
		});
	}

	private void traceTerminalToPrimitive(AHTerminal term, int hintX, int hintY, boolean isZoomFit) {
		Collection<Selectable> col = new ArrayList<Selectable>(1);
		col.add(term);
		m_sNlview.m_schematicView.doTraceConeCollection(col, 10, true, false, hintX, hintY, isZoomFit);
	}

	private void traceInstToPrimitive(AHInstance inst, int hintX, int hintY, boolean isZoomFit) {
		SwingUtilities.invokeLater( () -> {
			if (m_schematicView.isDead()) {
				return;
			}
			Collection<Selectable> col = new ArrayList<Selectable>(1);
			col.add(inst);
			m_sNlview.m_schematicView.doTraceConeCollection(col, 10, true, false, hintX, hintY, isZoomFit);
		});
	}

	/**
	 * Handle a key typed event.
	 */
	public void keyTyped(KeyEvent e) {
		//no code
	}

	/**
	 * Handle a key pressed event.
	 */
	public void keyPressed(KeyEvent e) {
		//no code
	}

	/**
	 * Handle a key released event.
	 */
	public void keyReleased(KeyEvent e) {
		//no code
	}

	/**
	 * Handle a mouse wheel event.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Ctrl + wheel zooms
		if ((e.getModifiers() & MouseEvent.CTRL_MASK) != 0) {
			// Only Ctrl plus the wheel zooms, around the mouse point, and the event is then
			// consumed. A plain wheel is left for other listeners.
			m_sNlview.wheelZoom(e.getPoint(), e.getWheelRotation());
			e.consume();
		}
	}

	// Makes the dragged instance the active selection and starts the drag
	private void initDrag(MouseEvent e) {
		if (m_baseTab.getMode() != RDIToolMode.SELECT_MODE) { return; }		

		if (m_dragInstance != null) {
			boolean createLocConstrainMode = m_baseTab.getDndMode() == PADndToolMode.CREATE_SITE_CONST_MODE ||
					m_baseTab.getDndMode() == PADndToolMode.CREATE_BEL_CONST_MODE;
			// In site and BEL constraint drag modes, only primitive or empty internal instances
			// can be dragged; other instances do not start a drag.
			if (createLocConstrainMode && !m_dragInstance.isPrimitiveOrInternalAndEmpty()) {
				return;
			}
			// The dragged instance becomes the active selection. If it is not in the selection,
			// the selection is replaced by it alone.
			int index = m_selection.findObjectIndex(m_dragInstance);
			if (index >= 0 ) {
				m_selection.setActiveSelectionIndex(index, m_sNlview);
			}
			else {
				m_selection.removeAll(m_sNlview);
				m_selection.add(m_dragInstance, m_sNlview);
			}
		}
		// Stroke gestures are unbound before the drag starts so the viewer does not also draw a
		// zoom stroke.
		disableMultiMode();
		// Drags always export as COPY, which matches getSourceActions.
		exportAsDrag(m_sNlview, e, COPY);
	}

	/**
	 * Ctrl-drag pans, and plain left and middle strokes do nothing until enableMultiMode binds the
	 * directional zoom strokes. Left and right clicks select, Ctrl-click appends, Shift-click does
	 * nothing, and Ctrl-double-click magnifies.
	 */
	public void initStrokes() {
		// ctrl-drag background, pan
		commandLine("bind ctrl-stroke-1 -action pan");

		// drag nothing
		commandLine("bind stroke-1 -action \"\"");
		commandLine("bind stroke-2 -action \"\"");

		// click and drag on background
		enableMultiMode();

		commandLine("bind click-1 -action selection");
		commandLine("bind click-3 -action selection");
		commandLine("bind ctrl-click-1 -action selection_append");

		// shift-click
		commandLine("bind shift-click-1 -action \"\"");

		// ctrl-dbl click on a cgraphic to magnify
		commandLine("bind ctrl-doubleclick-1 -action magnify");

		// drag on a cgraphic
		commandLine("bind {stroke-1-magnify cgraphic titlebar} -action instdrag -autoscroll -echo_type instdrag");
	}

	/**
	 * Each stroke direction is bound to a zoom callback. North-west fits, north-east zooms out,
	 * south-east zooms to an area, and south-west zooms in. Zooming out and zooming to an area are
	 * unbound when they are not allowed at the current level.
	 */
	public void enableMultiMode() {
		// drag nothing
		commandLine("bind stroke-1 -action \"\"");

		// click on background
		// zoom fit (always enable)
		commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\""+SchematicView.getEchoTextFormat());
		// zoom out (disable at top level)
		if(m_sNlview.allowZoomout()) {
			commandLine("bind stroke-ne-1 -action callback -echo_type line -echo_text \"Zoom -%z\""+SchematicView.getEchoTextFormat());
		} else {
			commandLine("bind stroke-ne-1 -action \"\"");
		}
		// zoom area (disable at lowest block level)
		if(m_schematicView.canZoomIn()) {
			commandLine("bind stroke-se-1 -action callback -echo_type rectangle -autoscroll -echo_text \"Zoom area\""+SchematicView.getEchoTextFormat());
		} else {
			commandLine("bind stroke-se-1 -action \"\"");
		}
		// zoom in (always enable)
		commandLine("bind stroke-sw-1 -action callback -echo_type line -echo_text \"Zoom +%z\""+SchematicView.getEchoTextFormat());

		// get foreground color and font size
		Color fg = m_prefs.getGeneralColor(UserPreferences.Type.SCHEM_FOREGROUND);
		// The rubber-band text uses the Swing tooltip font size when the look and feel defines
		// one, and the schematic foreground colour.
		final Font f = UIManager.getFont("ToolTip.font");

		if (f != null) {m_sNlview.m_nlview.setRubberbandfontsize(f.getSize());}
		m_sNlview.m_nlview.setRubberbandcolor(fg);

		// override default left button behavior on hierarchy fold buttons
		commandLine("bind \"click-1-button @hier_fold\" -action callback");
		commandLine("bind \"click-1-button @hier_unfold\" -action callback");
		// override default shift left button behavior on hierarchy fold buttons
		commandLine("bind \"shift-click-1-button @hier_fold\" -action callback");
		commandLine("bind \"shift-click-1-button @hier_unfold\" -action callback");
	}

	/**
	 * Only the four directional strokes are unbound; the click and pan bindings stay.
	 */
	public void disableMultiMode() {
		commandLine("bind stroke-nw-1 -action \"\"");
		commandLine("bind stroke-ne-1 -action \"\"");
		commandLine("bind stroke-se-1 -action \"\"");
		commandLine("bind stroke-sw-1 -action \"\"");
	}

	private void commandLine(String s) {
		m_sNlview.commandLine(s);
	}

	// Inner Class
	class MenuHandler implements ActionListener
	{
		SchNlview m_sNlview;
		/**
		 * holds the x position
		 */
		private int m_x;

		/**
		 * holds the y position
		 */
		private int m_y;

		private String m_command; // allows shortcut key

		/**
		 * Constructor
		 *
		 * @param sNlview sNlview for this Schematic
		 * @param x x position of the menu
		 * @param y y position of the menu
		 */
		public MenuHandler(SchNlview sNlview, int x, int y)
		{
			m_sNlview = sNlview;
			m_x = x;
			m_y = y;
		}

		public MenuHandler(SchNlview sNlview, String command) {
			m_sNlview = sNlview;
			m_command = command;
		}

		/**
		 * Handles action events from the schematic menus and shortcut keys.
		 *
		 * @param event The ActionEvent produced by the user choosing a menu item.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			// Shortcut-key handlers carry a fixed command, and menu items supply it through the
			// event. Handlers built from a command have no menu position, so m_x and m_y are 0 for
			// them.
			String command = (m_command != null)?m_command:
				event.getActionCommand();

			// skip while the netlist is still loading
			if (!getNetlist().hasNetlistNodes()) {
				if (m_baseTab.checkBackgroundProgressBar()) { return; }
			}
			
			// adjust how much we try to nlview on single commands
			int originalTimeLimit = m_sNlview.m_nlview.getTimelimit();

			// Undo state is recorded before any schematic change, and only in viewer mode type 2.
			if (m_sNlview.getModeType() == 2) {
				m_sNlview.saveUndoInfo();
			}

			
			if (PREV_PAGE.equals(command)) {
				if (m_sNlview.getPageCount() > 1 && m_sNlview.getCurPage() > 1) {
					m_sNlview.showPage(m_sNlview.getCurPage()-1, null);
				}
			} else if (NEXT_PAGE.equals(command)) {
				if (m_sNlview.getPageCount() > 1 && m_sNlview.getCurPage() < m_sNlview.getPageCount()) {
					m_sNlview.showPage(m_sNlview.getCurPage()+1, null);
				}		
			} else if (MAGNIFY_BUS_PIN.equals(command) || source == m_menu_show_magnify_window) {
				m_sNlview.showMagnifyWindow();
			} else if(EXPAND_TO_FLOPS.equals(command) || source == m_menu_traceConeFlopsAdd) {
				m_sNlview.m_nlview.setTimelimit(MAX_TIME_LIMIT);
				// Flop and I/O tracing goes up to depth 1000 with the lower time limit. Leaf-cell
				// tracing uses tracePinToPrimitive, which has depth 10.
				m_sNlview.m_schematicView.doTraceConeCollection(m_selection.getAllSelectedObjects(), 1000, false, true, m_x, m_y, true);
			} else if (EXPAND_TO_PRIMS.equals(command) || source == m_menu_traceConePrimitivesAdd) {
				tracePinToPrimitive(m_selection.getAllSelectedObjects(), m_x, m_y, true);
			} else if (source == m_menu_moduleTrace) {
				m_sNlview.m_schematicView.clearCone();
				m_sNlview.m_schematicView.showCone(m_selection.getAllSelectedObjects(), null); 
			} else if (source == m_menu_moduleTraceAdd) {
				m_sNlview.m_schematicView.showCone(m_selection.getAllSelectedObjects(), null);
			} else if (command != null && command.startsWith(MENU_CMD_PAGE)) {
				final String nlviewCmd = command.substring(MENU_CMD_PAGE.length()+1);
				m_sNlview.nlviewCommand("show", nlviewCmd);
			} else if (CYCLE_SELECTION.equals(command) || source == m_menu_selectPrimitives) {
				selectAllPrimitives();	
			} else if(SELECT_ALL.equals(command)) {
				selectAll();
			} else if (EXPAND_TO_TARGET_INSTS.equals(command)) {
				m_sNlview.m_schematicView.doTraceTargetInstances(m_sNlview.getSelection().getAllSelectedObjects(), 10, m_x, m_y, true);	
			} else if (VORPLEX_EXPAND_HIERARCHY_ONE_LEVEL_DOWN.equals(command) && HSystem.isVorplexMode()) {
				Selectable sel = m_selection.getActiveSelectedObject();
				SelectableType type = sel.getObjectType();
				String name = "";
				if (sel instanceof AHElement) {
					name = getNetlist().getHierName((AHElement) sel);
				} else {
					name = sel.getName();
				}
				// Vorplex calls are made by reflection through VorplexFactory, so this class needs
				// no compile-time dependency on that API. Each lookup failure is only printed.
				if (type == RDISelectableType.INSTANCE) {
					 try {
					 	Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance"); 
					 	Object vorplexApi = vorplexMethod.invoke(null);
					 	VorplexFactory.getVorplexApi().getDeclaredMethod("showVorplexGraphicsOneLevelDown", ProjectTab.class, String.class)
                                            .invoke(vorplexApi, (ProjectTab) m_baseTab, name);
	        		  	
                    } catch (NoSuchMethodException e) {
                          e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }  
					
				} else if (type == RDISelectableType.INST_TERM) {
					// TODO
				} else if (type == RDISelectableType.NET) { 
					// TODO
				} 
			} else if (VORPLEX_CROSS_PROBE.equals(command) && HSystem.isVorplexMode()) {
				Selectable sel = m_selection.getActiveSelectedObject();
				SelectableType type = sel.getObjectType();
				String name = "";
				if (sel instanceof AHElement) {
					name = getNetlist().getHierName((AHElement) sel);
				} else {
					name = sel.getName();
				}
				if (type == RDISelectableType.INSTANCE) {
					 try {
					 	Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance"); 
					 	Object vorplexApi = vorplexMethod.invoke(null);
					 	VorplexFactory.getVorplexApi().getDeclaredMethod("crossProbeCell", ProjectTab.class, String.class)
                                            .invoke(vorplexApi, (ProjectTab) m_baseTab, name);

                    } catch (NoSuchMethodException e) {
                          e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }  
					
				} else if (type == RDISelectableType.INST_TERM) {
					 try {
					 	Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance"); 
					 	Object vorplexApi = vorplexMethod.invoke(null);
					 	VorplexFactory.getVorplexApi().getDeclaredMethod("crossProbePin", ProjectTab.class, String.class)
                                            .invoke(vorplexApi, (ProjectTab) m_baseTab, name);
                    } catch (NoSuchMethodException e) {
                          e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }  					
				} else if (type == RDISelectableType.NET) { 
					// TODO												
				}
			} else if ((PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP.getCaption().equals(command) || 
				PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_DOWN.getCaption().equals(command)) && HSystem.isVorplexMode()) {
				Selectable sel = m_selection.getActiveSelectedObject();
				SelectableType type = sel.getObjectType();
				String name = "";
				if (sel instanceof AHElement) {
					name = getNetlist().getHierName((AHElement) sel);
				} else {
					name = sel.getName();
				}
				if (type == RDISelectableType.INST_TERM) {
					 try {
					 	Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance"); 
					 	Object vorplexApi = vorplexMethod.invoke(null);
					 	// The same tracePin entry point serves both directions; the boolean
					 	// chooses up (true) or down (false).
					 	boolean isTracePinUp = PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP.getCaption().equals(command) ? true : false;
					 	VorplexFactory.getVorplexApi().getDeclaredMethod("tracePin", ProjectTab.class, String.class, boolean.class)
                                            .invoke(vorplexApi, (ProjectTab) m_baseTab, name, isTracePinUp);
	        		  	
                    } catch (NoSuchMethodException e) {
                          e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }  									
				} 
			} else if (PACommandNames.VORPLEX_GRAPHICS_EXPAND_PINS.getCaption().equals(command) && HSystem.isVorplexMode()) {
				Selectable sel = m_selection.getActiveSelectedObject();
				SelectableType type = sel.getObjectType();
				String name = "";
				if (sel instanceof AHElement) {
					name = getNetlist().getHierName((AHElement) sel);
				} else {
					name = sel.getName();
				}
				if (type == RDISelectableType.INSTANCE) {
					 try {
					 	Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance"); 
					 	Object vorplexApi = vorplexMethod.invoke(null);
					 	VorplexFactory.getVorplexApi().getDeclaredMethod("expandPins", ProjectTab.class, String.class)
                                            .invoke(vorplexApi, (ProjectTab) m_baseTab, name);
	        		  	
                    } catch (NoSuchMethodException e) {
                          e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                          e.printStackTrace();
                    } catch (IllegalAccessException e) {
                          e.printStackTrace();
                    } catch (InvocationTargetException e) {
                          e.printStackTrace();
                    }  									
				} 
			} else if (command != null && command.startsWith(GOTO_PAGE)) {
				// "gotopage 3" becomes "3". The page title is updated after the page is shown.
				String str = command.substring(GOTO_PAGE.length());
				int page = Integer.parseInt(str);
				m_sNlview.showPage(page, new Runnable() {
						public void run() {
							m_schematicView.updatePageTitle();
						}
					});
			} else if (source == m_menuExpandInside || command == "expandinside") {
				m_schematicView.expandInside(false);
			} else if (source == m_menuExpandOutside || command == "expandoutside") {
				m_schematicView.expandOutside();
			} else if (source == m_menuCollapseInside || command == "collapseinside") {
				m_sNlview.collapseInside();
			} else if (source == m_menuCollapseOutside || command == "collapseoutside") {
				m_sNlview.collapseOutside();
			} else if (source == m_menuToggleAutohide) {
				m_sNlview.toggleAutohide();
			} else if (source == m_menuAdd) {
				m_schematicView.addSelectedToSchematic();
			} else if (source == m_menuUnload) {
				m_sNlview.unload();
			} else if (source == m_menuSaveAsPDF) {
				SaveSchematicDialog dlg = new SaveSchematicDialog(m_baseTab.getTopLevelFrame(), m_sNlview);
				dlg.showDialog();
			} else if (source == m_menuReportTimingFrom) {
				reportTiming(0);
			} else if (source == m_menuReportTimingThrough) {
				reportTiming(1);
			} else if (source == m_menuReportTimingTo) {
				reportTiming(2);
			}  else if (source == m_menuShowdataflowPathsFrom) {
				showDataflowPaths(0);
			} else if (source == m_menuShowdataflowPathsThrough) {
				showDataflowPaths(1);
			} else if (source == m_menuShowdataflowPathsTo) {
				showDataflowPaths(2);
			}  else if(command != null && 
					command.equals(PACommandNames.EXPORT_SCHEMATIC.getCaption())) {
				ExportSchematicDialog dlg = 
						new ExportSchematicDialog(m_baseTab.getTopLevelFrame(), m_schematicView);
				dlg.showDialog();
			} else if(command != null && 
					command.equals(PACommandNames.IMPORT_SCHEMATIC.getCaption())) {
				ImportSchematicDialog dlg = 
						new ImportSchematicDialog((MainWindow) (m_baseTab.getMainWindow()));
				dlg.showDialog();
			}
			
			m_sNlview.m_nlview.setTimelimit(originalTimeLimit);
			m_sNlview.updateToolbar();
			m_schematicView.refreshWorld(false);

		}

	}
	/**
	 * The selected object is written as a Tcl object query. A bus lists every bit net separated by
	 * spaces, for example "[get_nets {a[0] a[1] }]". Other types keep the plain name, and an empty
	 * name does nothing. Only floorplan tabs that have a ReportTiming handler run this.
	 */
	protected void reportTiming(int fromThruTo) { // 0 from, 1 thru, 2 to
		if(!(m_baseTab instanceof FloorplanTab)) {
			return;
		}
		CommandHandler cmdHandler = m_baseTab.findCommand(
				PACommandNames.REPORT_TIMING);
		if (cmdHandler== null || !(cmdHandler instanceof ReportTiming) ) { 
			return; 
		}
		Selectable selectable = m_selection.getActiveSelectedObject(); 
		String name = "";
		if (selectable instanceof AHElement) {
			name = getNetlist().getHierName((AHElement) selectable);
		} else {
			name = selectable.getName();
		}
		SelectableType type = selectable.getObjectType();
		if (type == RDISelectableType.INSTANCE) {
			name = "[get_cells {"+name+"}]";
		} else if (type == RDISelectableType.INST_TERM) {
			name = "[get_pins {"+name+"}]";
		} else if (type == RDISelectableType.NET) {
			name = "[get_nets {"+name+"}]";
		} else if (type == RDISelectableType.BUS_NET) {
			name = "[get_nets {";
			// The cast relies on BUS_NET objects being AHBus.
			AHBus bus = (AHBus) selectable;
			ArrayList<AHNet> nets = bus.getNets();
			for(AHNet net : nets) {
				name +=  getNetlist().getHierName(net) + " ";
			}
			name += "}]";
		} else if (selectable instanceof Signal) {
			name = "[get_ports {"+name+"}]";
		}
		if (name.isEmpty()) return;

		String from = "", to = "";
		String[] thru = new String[1];
		// 0 fills from, 1 fills the single through entry, and 2 fills to. Any other value leaves
		// all three empty.
		switch(fromThruTo) {
			case 0: from = name; break;
			case 1: thru[0] = name; break;
			case 2: to = name; break;
		}
		((ReportTiming) cmdHandler).reportTimingFromThruTo(name, from, thru, to);
	}
	
	/**
	 * Builds the same query strings as reportTiming. Here "through" is a plain string rather than
	 * an array.
	 */
	protected void showDataflowPaths(int fromThruTo) { // 0 from, 1 thru, 2 to
		if(!(m_baseTab instanceof FloorplanTab)) {
			return;
		}
		CommandHandler cmdHandler = m_baseTab.findCommand(
				PACommandNames.SHOW_DATAFLOW_PATHS);
		if (cmdHandler== null || !(cmdHandler instanceof ShowDataflowPaths) ) { 
			return; 
		}
		Selectable selectable = m_selection.getActiveSelectedObject(); 
		String name = "";
		if (selectable instanceof AHElement) {
			name = getNetlist().getHierName((AHElement) selectable);
		} else {
			name = selectable.getName();
		}
		SelectableType type = selectable.getObjectType();
		if (type == RDISelectableType.INSTANCE) {
			name = "[get_cells {"+name+"}]";
		} else if (type == RDISelectableType.INST_TERM) {
			name = "[get_pins {"+name+"}]";
		} else if (type == RDISelectableType.NET) {
			name = "[get_nets {"+name+"}]";
		} else if (type == RDISelectableType.BUS_NET) {
			name = "[get_nets {";
			AHBus bus = (AHBus) selectable;
			ArrayList<AHNet> nets = bus.getNets();
			for(AHNet net : nets) {
				name +=  getNetlist().getHierName(net) + " ";
			}
			name += "}]";
		} else if (selectable instanceof Signal) {
			name = "[get_ports {"+name+"}]";
		}
		if (name.isEmpty()) return;
		
		String from = "", thru = "", to = "";
		switch(fromThruTo) {
			case 0: from = name; break;
			case 1: thru = name; break;
			case 2: to = name; break;
		}
		((ShowDataflowPaths) cmdHandler).showDataflowPathsFromThruTo(name, from, thru, to);
	}

	/**
	 * Binds a shortcut to a fixed command. Each key press creates a new MenuHandler, so no state
	 * is kept between presses.
	 */
	private class ShortcutKeyAction extends AbstractAction {
		private String m_command; // allows shortcut key
		public ShortcutKeyAction(String command) {
			m_command = command;
		}
		public void actionPerformed(ActionEvent e) {
			(new MenuHandler(m_sNlview,m_command)).actionPerformed(e);
		}
	}

	/**
	 * The matches for each viewer object type are appended one after another; a type with no match
	 * is skipped.
	 */
	private void selectAll() {
		String[] types = new String[] {"inst", "net", "port", "portBus"};
		for (String type : types) {
			String results = m_sNlview.nlviewCommand("search", type, "*");
			if (results.length() > 0) {
				m_sNlview.nlviewCommand("selection","-append", results);
			}
		}
	}

	/**
	 * Each call selects one step of the selection cycle and then moves the state on. Leaf
	 * instances are always selected. Their parents are added unless the state is PRIMITIVES, and
	 * nets are added only in PRIM_AND_NETS. The current selection is cleared first.
	 */
	private void selectAllPrimitives() {
		SchNlview.SelectState state =  m_sNlview.getSelectPrimitiveState();
		String results = m_sNlview.nlviewCommand("search", "inst", "*");
		AHNetlist ahNetlist = m_sNlview.getNetlist();
		AHCellview ahCellview = m_sNlview.getCellview();
		m_selection.removeAll(this);
		ArrayList<Selectable> sel = new ArrayList<Selectable>();
		NlviewArgList args = new NlviewArgList();
		NlviewArgList db = new NlviewArgList();
		try {
			args.split(results);
			int len = args.length();
			for(int i=0;i<len;i++) {
				String elem = args.item(i);
				db.split(elem);
				String instName = db.item(1);
				AHInstance ahInstance = m_schematicView.findInstanceAH(
						instName, ahCellview);
				if (ahInstance == null) {
					// Instances that are not in the current cellview are mapped through the trace
					// view. The parent is looked up from the first object mapped for this
					// instance.
					ArrayList<Selectable> mapped = m_schematicView.getTraceView().mapObj(db);
					if (mapped.size() > 0) {
						sel.addAll(mapped);
						if (!state.equals(SchNlview.SelectState.PRIMITIVES) && mapped.get(0) instanceof Instance) {
							ahInstance = ahNetlist.getParentInstance((Instance) mapped.get(0));
							if (ahInstance != null) {
								sel.add(ahInstance);
							}
						} 
					}
				} else if (ahInstance.isPrimitiveOrInternalAndEmpty()) {
					sel.add(ahInstance);
					if (!state.equals(SchNlview.SelectState.PRIMITIVES)) {
						ahInstance = ahNetlist.getParentInstance(ahInstance);
						if (ahInstance != null) {
							sel.add(ahInstance);
						}
					}
				}
			}
			if (state.equals(SchNlview.SelectState.PRIM_AND_NETS)) {
				results = m_sNlview.nlviewCommand("search", "net", "*");
				args.split(results);
				len = args.length();
				for(int i=0;i<len;i++) {
					String elem = args.item(i);
					db.split(elem);
					String netName = db.item(1);
					AHNet ahNet = m_schematicView.findNet(netName, ahCellview);
					if (ahNet != null) {
						sel.add(ahNet);
					}
				}
			}
			// Nothing is added when no primitives matched, but the cycle state still moves on.
			if (sel.size() > 0) {
				m_selection.addAll(sel.iterator(), this);
			}
			m_sNlview.setNextSelectionState(state);
		} catch (NlviewArgListException e) {
		    HSystem.debug(e);
		}
	}

	/**
	 * Returns the icon shown while dragging objects out of the schematic.
	 *
	 * @param t The data to be exported by this TransferHandler
	 * @return the small "assign to pblock" icon
	 */
	public Icon getVisualRepresentation(Transferable t) {
		// Every drag from the schematic shows the pblock assignment icon.
		return HIcon.ASSIGN_TO_PBLOCK.getSmallIcon();
	}

	/**
	 * Creates a <code>Transferable</code> holding all currently selected objects.
	 *
	 * @param c the component holding the data to be transferred; this
	 *   argument is provided to enable sharing of <code>TransferHandler</code>s
	 *   by multiple components
	 * @return the representation of the data to be transferred
	 */
	@Override
	protected Transferable createTransferable(JComponent c)
	{
		// The drag carries the whole selection, not only the object under the mouse.
		Collection<Selectable> selection= m_selection.getAllSelectedObjects();

		return new DataTransferUtils.SelectableCollectionTransferable(selection);
	}

	/**
	 * Causes the drag behavior to begin. Creates the transferable and
	 * initiates the drag operation if the transferable returned is non
	 * <code>null</code>.
	 *
	 * @param comp The component holding the data to be transferred. This
	 * argument is provided to enable sharing of <code>TransferHandler</code>
	 * by multiple components.
	 * @param e The currently occurring mouse event.
	 * @param action The initial action to use for the drag.
	 */
	public void exportAsDrag(JComponent comp, InputEvent e, int action) {
		super.exportAsDrag(comp, e, action);
	}

	/**
	 * Causes the <code>Transferable</code> from this
	 * <code>TransferHandler</code> to be placed on the given
	 * <code>Clipboard</code>.
	 * <p>
	 * This method can be called with a <code>null</code> component if the
	 * data transfer operation does not depend upon any properties of the
	 * source component.
	 *
	 * @param comp The component to perform a cut on. This
	 * argument is provided to enable sharing of <code>TransferHandler</code>
	 * by multiple components.
	 * @param clip The clipboard to perform a cut on.
	 * @param action The action to perform. An action of <code>DnDConstants.ACTION_NONE</code>
	 * implies that no data has ultimately been transferred. If the action was <code>DnDConstants.ACTION_MOVE</code>,
	 * the data should be removed from the source.
	 * @exception IllegalStateException if the data transfer did not succeed.
	 */
	@Override
	public void exportToClipboard(JComponent comp, Clipboard clip, int action) throws IllegalStateException {
		super.exportToClipboard(comp, clip, action);
	}

	/**
	 * Causes a transfer from the given <code>Transferable</code> to the
	 * given <code>JComponent</code>.  This method is called when the data
	 * has been transferred as the result of a paste operation or drop. This
	 * method should not be called with a <code>Transferable</code> originating
	 * from the given component. In that situation, the operation should be
	 * aborted and this method should return <code>false</code> to avoid
	 * adverse looping.
	 * <p>
	 * A <code>false</code> return should always be checked by the caller in
	 * the case of paste or drop, as an indication that the data was not
	 * imported to the component model successfully.
	 *
	 * @param comp the component to receive the transfer; this
	 *   argument is provided to enable sharing of <code>TransferHandler</code>
	 *   by multiple components
	 * @param t the data to import
	 * @return true if the data was inserted into the component, false otherwise
	 */
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		return super.importData(comp, t);
	}

	/**
	 * Indicates whether a component will accept an import of the given
	 * set of data flavors prior to actually attempting to import it.
	 * If the transfer is coming from this component, and dragging is being
	 * used (ie, this is part of a drag and drop gesture), then this method
	 * should return <code>false</code>, as moving something onto itself
	 * should result in a no-op.
	 * <p>
	 * This method should be implemented to always return <code>false</code>
	 * if the component does not support imports. Additional flavor
	 * specific checks can also be made based upon knowledge of the state
	 * of the transfer.
	 *
	 * @param comp the component to receive the transfer; this
	 *   argument is provided to enable sharing of <code>TransferHandler</code>
	 *   by multiple components
	 * @param transferFlavors the data formats available
	 * @return true if the data can be inserted into the component, false otherwise
	 */
	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		return super.canImport(comp, transferFlavors);
	}

	/**
	 * Returns the allowed source actions; only copy is supported.
	 *
	 * @param c  The component holding the data to be transferred; this
	 *           argument is provided to enable sharing of <code>TransferHandler</code>
	 *           instances by multiple components.
	 * @return <code>COPY</code>
	 */
	public int getSourceActions(JComponent c) {
		// Only COPY is offered as a source action.
		return COPY;
	}

	/**
	 * Invoked after data has been exported.
	 *
	 * @param source the component that was the source of the data
	 * @param data The data that was transferred or possibly null
	 *        if the action is <code>DnDConstants.ACTION_NONE</code>.
	 * @param action The actual action that was performed.
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		super.exportDone(source, data, action);
	}
}
