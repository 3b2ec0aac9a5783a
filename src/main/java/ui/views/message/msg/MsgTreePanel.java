/*
 * Shows the messages that an ActiveMsgMonitor collects as a filterable Swing tree and lets the
 * user act on them. MsgModel holds the nodes. writeMessage feeds batches of new messages into it
 * and expands the paths the model reports as new. _refresh clears the model, has the monitor
 * replay its messages, and restores expansion and filter state around that rebuild. Mouse motion
 * and clicks on the tree are re-dispatched to the cell renderer's editor pane, so HTML links
 * inside a message can change the cursor, cross-probe or open a details popup. A right-click loads
 * MessageMenu with the current selection, and its actions copy, search, suppress, unsuppress,
 * change severity, toggle wrapping or export the messages.
 */
package ui.views.message.msg;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.RootExpandableRow;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HLongTask;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.message.MsgParser;
import ui.frmwork.message.MsgXprobeInfo;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.editorkit.WrapEditorKit;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.MultiLineTreeUI;
import ui.views.message.msg.severity.MsgSetSeverityDialog;
import ui.views.message.msg.suppression.MsgManageSuppressionDialog;
import ui.views.task.PlanAheadTab;

/**
 * The Message Tree Panel.
 */
public class MsgTreePanel extends AbstractSearchablePanel {
    //needed for filter
    private HTree m_tree;
    /**
     * A single popup reused for every right-click; MsgTree.processMouseEvent rewrites its
     * selection fields and calls updateMenu before each show.
     */
    private MessageMenu m_msgPopupMenu;
    private PlanAheadTab m_planAheadTab;
    private MsgView m_msgView;
    private MsgModel m_treeModel;
    /**
     * Reentrancy guard for writeMessage: while it is true, further calls skip the model entirely
     * and return false.
     */
    private boolean m_writing;
    /**
     * True only between the start and end of _refresh. While it is true, writeMessage fires one
     * structure change on the root and leaves expansion to the state _refresh saved.
     */
    private boolean m_refreshing;
    private ActiveMsgMonitor m_msgMgr;
    /**
     * Screen location of the last mouse event forwarded to a renderer; the message-details popup
     * is shown at this point when a link is activated.
     */
    private Point m_lastDispachedEventPoint;

    /**
     * Size seen at the last handled resize. The starting value of -1 can never match a real width,
     * so the first resize event re-lays out the rows.
     */
    private int m_lastWidth = -1;
    private int m_lastHeight = -1;

    /**
     * Menu texts that updateMenu swaps between singular and plural forms, depending on whether
     * more than one message instance is selected.
     */
    private static final String SUPPRESS_THIS_MESSAGE = "Suppress this Message";
    private static final String SUPPRESS_THESE_MESSAGES = "Suppress these Messages";
    private static final String SUPPRESS_MESSAGES_WITH_THIS_ID = "Suppress Messages with this ID";
    private static final String SUPPRESS_MESSAGES_WITH_THESE_IDS = "Suppress Messages with these IDs";
    private static final String SUPPRESS_MESSAGES_WITH_THIS_TYPE = "Suppress Messages with this Severity";
    private static final String SUPPRESS_MESSAGES_WITH_THESE_TYPES = "Suppress Messages with these Severities";

    /**
     * Builds the model and tree first, because the scroll pane wraps m_tree and the popup menu
     * reads the monitor's view type. The ancestor listener re-lays out rows when the panel is
     * shown again after new messages arrived while it was hidden. The resize listener re-lays out
     * rows whenever the real size changes, so variable-height rows are measured again at the new
     * width.
     */
    public MsgTreePanel(MsgView msgView, PlanAheadTab planAheadTab, ActiveMsgMonitor msgMgr,
                         MsgCounter.MsgCountCallBack msgCountCallBack) {
        super (PAResourceItoN.MsgTreePanel_MESSAGE_VIEW_TREE);
        m_msgView = msgView;
        m_planAheadTab = planAheadTab;
        m_msgMgr = msgMgr;
        m_msgPopupMenu = new MessageMenu();
        createTree(msgCountCallBack);
        HScrollPane scrollPane = new HScrollPane(m_tree);
        SwingUtils.setEmptyBorder(scrollPane);
        add(scrollPane);
        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                // Refreshes when this panel itself is the added ancestor, or when writeMessage
                // flagged new messages. The work is deferred so it runs after the hierarchy change
                // has completed, and it clears the flag before laying out.
                if (event.getAncestor() instanceof MsgTreePanel || m_hasNewMessages) {
                    SwingUtilities.invokeLater(() -> {
                        m_hasNewMessages = false;
                        refreshLayout();
                    });
                }
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                // Clearing the flag here means that only messages arriving after the panel was
                // hidden set it again and trigger a layout on the next show.
                m_hasNewMessages = false;
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });
        addComponentListener (new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Resize events that report an unchanged size return early, which avoids a full
                // nodeStructureChanged for every spurious resize.
                if (m_lastWidth == getWidth() && m_lastHeight == getHeight()) {
                    return;
                }
                refreshLayout();
                m_lastWidth = getWidth();
                m_lastHeight = getHeight();
            }
        });
    }

     /**
     * Get the count of all synthesis messages with the specified MsgType.
     */
   public int getSynthesisMsgCount(MsgType typ) {
        return m_treeModel.getSynthesisMsgCount (typ);
    }
    
    /**
     * Get the count of all implementation messages with the specified MsgType.
     */
  public int getImplMsgCount(MsgType typ) {
        return m_treeModel.getImplMsgCount (typ);
    }
    
    
    
  /**
   * Forces the tree to recompute every row by firing nodeStructureChanged on the root. In a JTree
   * this drops expansion and selection below that node, so expansion, the selection paths and the
   * anchor are captured first and put back afterwards in that order.
   */
  protected void refreshLayout () {
        // Returns early after cleanup has nulled m_tree, because layout requests deferred by the
        // ancestor listener can still run later.
        if (m_tree == null) {
            return;
        }

        // save selected rows anchor paths
        TreePath[] selectionPaths = m_tree.getSelectionPaths();
        TreePath anchor = m_tree.getAnchorSelectionPath();

        m_tree.saveExpandedState();
        // The root is read from the tree's current model and cast to TreeNode before MsgModel is
        // told its whole structure changed.
        m_treeModel.nodeStructureChanged((TreeNode)m_tree.getModel().getRoot());
        if (MsgMgr.showDebug()) {
            HSystem.out("MSG_VIEW nodeStructureChanged(refreshLayout) ROOT");
        }

        //restore messages expanded state
        m_tree.restoreExpandedState(false);

        // restore select rows and anchor path
        m_tree.setSelectionPaths(selectionPaths);
        m_tree.setAnchorSelectionPath(anchor);
    }


     /**
      * Creates MsgModel and MsgTree and wires mouse-motion forwarding. It hides the root so that
      * top-level groups show with their own handles, and installs the first renderer through
      * initCellRenderer. It also hands the model a callback that lets MsgModel clear or toggle the
      * quick filter without holding a reference to the tree.
      */
     private void createTree(MsgCounter.MsgCountCallBack msgCountCallBack) {
        m_treeModel = new MsgModel(m_planAheadTab, m_msgMgr, msgCountCallBack);
        String tip = "Message View Tree";
        m_tree = new MsgTree(m_treeModel, PAResourceItoN.MsgTreePanel_MESSAGE_VIEW_TREE);

        //mouse moves are dispatched directly to the renderer's editor pane,
        //whose hyperlink events set the tree cursor
        m_tree.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                dispatchEventToRenderer (e);
            }
        });
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);

        initCellRenderer();

        // Keeps all children of a matching node visible while filtering, so a group that matches
        // still shows its messages.
        m_tree.getFilterField().setKeepAllChildren(true);
        // Registration with the shared ToolTipManager is needed because MsgTree computes a tooltip
        // for each link location in getToolTipText.
        ToolTipManager.sharedInstance().registerComponent(m_tree);

        m_treeModel.setFilterCallBack(new MsgFilterCallBack() {
           @Override
            public void clearFilters() {
                // The filtering model is looked up through the wrapper chain on every call,
                // because setSearchPanelShowing installs it only when the search panel is first
                // shown. Until then the lookup yields no FilterableTreeModel and clearing does
                // nothing.
                TreeModel filter = TreeModelWrapperUtils.getActualTreeModel(m_tree.getModel(), FilterableTreeModel.class);
                if (filter instanceof FilterableTreeModel && ((FilterableTreeModel)filter).isFiltersApplied()) {
                    // Only a non-empty filter list is cleared and refreshed, which avoids
                    // rebuilding the filtered view when there is nothing to remove.
                    if (((FilterableTreeModel)filter).getFilters().length > 0) {
                        ((FilterableTreeModel)filter).clearFilters();
                        ((FilterableTreeModel)filter).refresh();
                    }
                }
            }

            @Override
            public void setActive(boolean enable) {
                // Turns filtering off only when it is currently applied; a true argument switches
                // the filters back on.
                TreeModel filter = TreeModelWrapperUtils.getActualTreeModel(m_tree.getModel(), FilterableTreeModel.class);
                boolean isFilterApplied = filter instanceof FilterableTreeModel && ((FilterableTreeModel)filter).isFiltersApplied();
                if (isFilterApplied && !enable) {
                    ((FilterableTreeModel)filter).setFiltersApplied(false);
                } else if (enable){
                    ((FilterableTreeModel)filter).setFiltersApplied(true);
                }
            }
        });
    }

    /**
     * Set by dispatchEventToRenderer when the forwarded event is a left single click on a link.
     * MsgTree.processMouseEvent reads it to skip default tree handling for that click and then
     * resets it to false.
     */
    private boolean m_xprobing = false;
    /**
     * Renderers only stamp rows and are not live components. This method therefore has the
     * renderer configure itself for the node under the mouse, then forwards a translated copy of
     * the event to that renderer's editor pane. The pane's hyperlink listener, created by
     * createHyperlinkListener, then moves the cursor or acts on a click. A point off every node
     * resets the cursor and forwards nothing.
     */
    private void dispatchEventToRenderer (MouseEvent event) {
        int row = m_tree.getRowForLocation(event.getX(), event.getY());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getTreeNodeForLocation(event.getX(), event.getY());
        if (node == null) {
            m_tree.setCursor(Cursor.getDefaultCursor());
            return;
        }

        // Configures the shared renderer component for this node, unselected and with focus, so
        // that its editor pane holds this row's HTML before the event is forwarded.
        MsgBaseCellRenderer renderer = (MsgBaseCellRenderer)m_tree.getCellRenderer().
                getTreeCellRendererComponent(m_tree, node, false, true, node.isLeaf(), row, false);
        if (renderer == null) {
            m_tree.setCursor(Cursor.getDefaultCursor());
            return;
        }
        // Stored in screen coordinates because the details popup is later placed by screen
        // position.
        m_lastDispachedEventPoint = event.getLocationOnScreen();

        //translate the co-ordinates to renderer
        Point p1 = event.getPoint();
        Rectangle rowBounds = m_tree.getRowBounds(row);
        Point p2 = rowBounds.getLocation();

        //get the renderer editor to dispatch event
        Point point = new Point (p1.x - p2.x - renderer.getIconOffset(), p1.y - p2.y);
        HEditorPane editorPane = renderer.getEditorPane();
        if (editorPane != null) {
            MouseEvent newEvent = new MouseEvent (editorPane, event.getID(), event.getWhen(),
                        event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger(), event.getButton());
            // The pane is sized to the renderer's preferred size minus the icon, so that
            // viewToModel maps the point against the same wrapped layout that was painted for the
            // row.
            Dimension estSize = new Dimension (renderer.getPreferredSize().width - renderer.getIconOffset(),
                    renderer.getPreferredSize().height);
            editorPane.setSize (estSize);
            // The flag is computed from the same translated event the pane receives, before the
            // pane handles that event.
            m_xprobing = isHyperlinkClick (editorPane, newEvent);
            editorPane.dispatchEvent (newEvent);
        }
    }
    
    /**
     * True only for a left single click that lands on an anchor in a read-only, enabled pane. Any
     * other event, including a right click or a double click, yields false.
     */
    private boolean isHyperlinkClick (HEditorPane editorPane, MouseEvent newEvent) {
        if (!editorPane.isEditable() && editorPane.isEnabled() && SwingUtils.isLeftMouseSingleClick(newEvent)) {
            String link = getHyperlink(editorPane, newEvent);
            return link != null;
        }
        return false;
    }

    /**
     * Maps the point to a document offset, takes the character element at that offset, and reads
     * the HREF of the A tag attribute attached to it. It returns null for a negative offset, a
     * non-HTML document, or text outside any anchor. The raw href text is returned so that
     * MsgXprobeInfo can parse the meta data it carries.
     */
    private String getHyperlink (HEditorPane editorPane, MouseEvent event) {
        Point pt = new Point (event.getX(), event.getY());
        int pos = editorPane.viewToModel (pt);
        if (pos >= 0) {
            Document doc = editorPane.getDocument();
            if (doc instanceof HTMLDocument) {
                HTMLDocument hdoc = (HTMLDocument)doc;
                Element e = hdoc.getCharacterElement (pos);
                AttributeSet a = e.getAttributes();
                AttributeSet anchor = (AttributeSet)a.getAttribute (HTML.Tag.A);
                String href = null;
                if (anchor != null) {
                    href = (String)anchor.getAttribute (HTML.Attribute.HREF);
                }
                return href;
            }
        }
        return null;
    }
    
    public MsgView getMsgView() {
        return m_msgView;
    }

    /**
     * Applies the default wrap mode at construction, which installs the first cell renderer
     * together with its hyperlink listener.
     */
    private void initCellRenderer () {
        boolean wrap = getWrapDefaultValue();
        setWrapMessages (wrap);
    }
    
    private boolean getWrapDefaultValue() {
        //always line wrap by default
        return LINE_WRAP_DEFAULT;
    }
    
    /**
     * Showing all messages means turning wrapping off, and setWrapMessages then makes the model
     * ignore its limit. Passing false turns wrapping back on and brings the limit back.
     */
    public void showAllMessages(boolean enable) {
        //revert wrap message to show all messages
        setWrapMessages(!enable);
    }
    
    /**
     * A row height of 0 or below means variable-height rows, which only the wrapping renderer
     * sets. The row height is therefore the single source of the wrap state for menus and
     * canSetExpandedState.
     */
    boolean isWrapping() {
        return (m_tree.getRowHeight() <= 0);
    }

    private static final boolean LINE_WRAP_DEFAULT = true; // line wrap initial value
    /**
     * Switches the renderer inside a full _refresh, so the model is rebuilt under the new limit
     * setting. Wrapping uses row height 0 and turns the large model off so that each row is
     * measured. Single-line mode uses a fixed height with the large model on. The expanded state
     * is taken before the refresh and reinstated after it, because _refresh restores only its own
     * saved state and then forces the first level open.
     */
    private void setWrapMessages(boolean enable) {

        List<String[]> expandedState = m_tree.getExpandedState();
        _refresh(false, new MsgCommand() {
            public void execute() {
                m_treeModel.setIgnoreLimit(!enable);
                // A new listener is created for each switch because each renderer receives its
                // own. The listener moves the cursor and handles link clicks for events forwarded
                // to that renderer.
                HyperlinkListener listener = createHyperlinkListener();
                if (enable) {
                    m_tree.setRowHeight(0);
                    m_tree.setLargeModel(false);
                    m_tree.setCellRenderer (new MsgMultiLineCellRenderer(listener));
                } else {
                    m_tree.setRowHeight(MsgSingleLineCellRenderer.PREF_HEIGHT);
                    m_tree.setLargeModel(true);
                    m_tree.setCellRenderer (new MsgSingleLineCellRenderer(listener));
                }
            }
        });
        m_tree.saveExpandedState(expandedState);
        m_tree.restoreExpandedState();
    }

    /**
     * ENTERED and EXITED events set the tree cursor. ACTIVATED parses the link's href into
     * MsgXprobeInfo, records the robot command, and then either cross-probes a file or object
     * target through MsgUtils or opens a popup with the detailed text. The same factory also
     * serves the detail panels, so links inside a popup behave like links in the tree.
     */
    private HyperlinkListener createHyperlinkListener() {
        return new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                HyperlinkEvent.EventType type = e.getEventType();
                String style = null;
                if (type == HyperlinkEvent.EventType.ENTERED) {
                    //tree cursor follows the hyperlink enter/exit events of the editor pane
                    m_tree.setCursor(SwingUtils.HAND_CURSOR);
                } else if (type == HyperlinkEvent.EventType.EXITED) {
                    m_tree.setCursor(Cursor.getDefaultCursor());
                } else if (type == HyperlinkEvent.EventType.ACTIVATED) {
                    // The raw href text is used because MsgXprobeInfo parses it; getURL would be
                    // null for an href that is not a valid URL.
                    String str = e.getDescription();
                    MsgXprobeInfo info = new MsgXprobeInfo(str);

                    //clear previous STR variables and execute current STR variables    
                    m_tree.clearSTRVariables();
                    // STR variables are cleared and the STR event processed even when the link
                    // turns out not to be cross-probeable.
                    HSTRUtils.processSTREvent(m_tree.m_strRunnable, false);
                    if (!info.canXprobe()) {
                        return;
                    }

                    //generate STR
                    String cmd = HRobotUtils.generateMsgViewCrossProbeCommand (m_tree, str);
                    // A robot command is logged only when one could be generated for this link.
                    if(Strings.isValid(cmd)) {
                        HSTRUtils.processFocusOwner();
                        HSTRUtils.log (HRobotUtils.construct (cmd, null));
                    }

                    // Links that carry a file, object, show-all or limit target are handed to
                    // MsgUtils together with the Control key state. A wait cursor is shown during
                    // the call and the previous cursor is put back afterwards.
                    if (info.hasFile() || info.hasObject() || info.hasShowAll() || info.hasMsgLimit()) {
                        Cursor cursor = m_tree.getCursor();
                        m_tree.setCursor(SwingUtils.WAIT_CURSOR);
                        boolean controlDown = e.getInputEvent().isControlDown();
                        MsgUtils.xprobeMetaInfo(m_msgView, str, controlDown);
                        m_tree.setCursor(cursor);
                    }
                    else if (info.hasDetailedMsg() || info.hasResolution()) {
                        Component content = getDetailedMsgContent(info);
                        // Otherwise, detailed text or a resolution opens a popup titled with the
                        // message ID. Both ways the popup can close call cleanup, so the popup
                        // releases its content.
                        HPopup popup = new HPopup("'" + info.getNiceID() + "' Message Details", m_tree, content);
                        popup.addPopupMenuListener(new PopupMenuListener() {
                            @Override
                            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                            }

                            @Override
                            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                                popup.cleanup();
                            }

                            @Override
                            public void popupMenuCanceled(PopupMenuEvent e) {
                                popup.cleanup();
                            }
                        });
                        //auto pack process started by the show request leads to
                        //scroll bars coming up even though m_reportPane is set
                        //to its actual size. scroll bars come up due to some sub component
                        //of HPopup (or) HPopupContainer
                        popup.setAutoPack(false);
                        popup.setFocusable(true);
                        popup.setDefaultFocusComponent(popup.getContent());
                        // Uses the point stored when the click was forwarded. A link activated
                        // inside a detail panel therefore reuses the point of the last event
                        // forwarded from the tree.
                        popup.show(m_lastDispachedEventPoint.x, m_lastDispachedEventPoint.y);
                    }
                }
            }

            // Stacks a description row and a resolution row in a GridPanel, then adds a blank
            // label below them to share out the width. Content taller than 150 pixels is put in a
            // scroll pane that is 150 high and 20 wider than the content, leaving room for the
            // bar. For example, content 400 wide and 320 high gets a 420 by 150 viewport.
            private Component getDetailedMsgContent(MsgXprobeInfo info) {
                GridPanel content = new GridPanel();
                content.setOpaque(false);
                int gridy = 0;
                if (info.hasDetailedMsg()) {
                    createPanel(true/*description*/, info.getDetailedMsg(), content, gridy);
                }

                if (info.hasResolution()) {
                    // gridy only grows, so each later row and the spacer always land below the
                    // last row used.
                    ++gridy;
                    createPanel(false/*description*/, info.getResolution(), content, gridy);
                }
                ++gridy;
                //add dummy component to distribute width
                content.createLabel(0, gridy, " ");

                final int maxHeight = 150;
                if (content.getPreferredSize().height > maxHeight) {
                    JideScrollPane scrollPane = new JideScrollPane(content, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    scrollPane.getViewport().setOpaque(false);
                    scrollPane.setOpaque(false);
                    scrollPane.setBorder(SwingUtils.createEmptyBorder());
                    scrollPane.setPreferredSize(new Dimension(content.getPreferredSize().width + 20 /*scrollbar width*/, maxHeight));
                    return scrollPane;
                }
                return content;
            }

            // Turns br tags into newlines and ensures a trailing newline before MsgParser extracts
            // meta data. It then builds a throwaway MsgXprobeInfo with the text as either the
            // description or the resolution, so that MsgUtils.getXprobeMessage renders it as HTML
            // with live links.
            private void createPanel(boolean isDesc, String msg, GridPanel content, int gridy) {
                String title = isDesc ? "Description" : "Resolution";
                String desc = "<html><b>" + title + ":" + "</b></html>";
                msg = msg.replaceAll("<br>", "\n");
                if (!msg.endsWith("\n")) {
                    msg = msg + "\n";
                }
                ArrayList<MsgParser.MetaData> metaDataList = new ArrayList<MsgParser.MetaData>();
                MsgParser.parseMetaInfo(msg, metaDataList, MsgGroupType.UNKNOWN);
                // The text goes into the first slot for a description and into the second slot for
                // a resolution; the other slot stays empty.
                Pair<String, String> pair = isDesc ? new Pair<String, String>(msg, "") : new Pair<String, String>("", msg);
                MsgXprobeInfo detailInfo = new MsgXprobeInfo(metaDataList, "", pair);
                String caption = MsgUtils.getXprobeMessage(detailInfo, metaDataList, false, false, m_planAheadTab);
                caption = "<html>" + caption.trim() + "</html>";

                createDetailPanel(content, 0, gridy,
                           desc, caption, null, true);
            }
            // Adds an optional leading label and the HTML panel on the same grid row and links the
            // label to the panel. It then attaches a new hyperlink listener so that links nested
            // in the details can cross-probe in turn. The initial 470 by 250 size gives the editor
            // a width to wrap against before layout assigns the real one.
            public JPanel createDetailPanel (GridPanel panel, int gridx, int gridy, String name, String value, HResource resource, boolean lastComp) {
                JLabel label = null;
                if (name != null) {
                    label = new HLabel(name, SwingConstants.LEADING);
                    panel.addComponent(gridx, gridy, label, false, true);
                    gridx++;
                }

                DetailedMsgPanel multiLinePanel = new DetailedMsgPanel(value, resource);
                panel.addComponent(gridx, gridy, multiLinePanel, lastComp);

                if (label != null) {
                    label.setLabelFor(multiLinePanel);
                }

                multiLinePanel.addHyperLinkListener(createHyperlinkListener());
                multiLinePanel.setSize(470, 250);
                return multiLinePanel;
            }
        };
    }

    /**
     * Collects the display name of every selected BaseNode and, for nodes that wrap a single
     * message, its MsgInstance. The two lists can differ in length, because group nodes add a name
     * but no instance. No selection yields two empty lists rather than null.
     */
    private Pair<ArrayList<String>, ArrayList<MsgInstance>> getMessages() {
        ArrayList<String> messages = new ArrayList<String>();
        ArrayList<MsgInstance> msgInstances = new ArrayList<MsgInstance>();
        TreePath[] paths = m_tree.getSelectionPaths();
        if (paths == null) {
            return new Pair<ArrayList<String>, ArrayList<MsgInstance>> (messages, msgInstances);
        }

        for (TreePath p : paths) {
            // A null path in the selection array is treated as a non-node and skipped.
            Object msgNode = p != null ? p.getLastPathComponent() : null;
            if (msgNode instanceof BaseNode) {
                messages.add(((BaseNode) msgNode).getName());
                if (msgNode instanceof MsgNodeInterface) {
                    msgInstances.add (((MsgNodeInterface)msgNode).getMsgInstance());
                }
            }
        }

        return new Pair<ArrayList<String>, ArrayList<MsgInstance>> (messages, msgInstances);
    }
    
    /**
     * Resolves the message under the mouse, falling back to the current selection when the click
     * misses every row; non-message nodes give null.
     */
    private MsgInstance getMessageForMousePress(MouseEvent e) {
        Object msgNode = getSelectedObject(e);
        return msgNode instanceof MsgNodeInterface ? ((MsgNodeInterface)msgNode).getMsgInstance() : null;
    }

    private Object getSelectedObject(MouseEvent e) {
        TreePath treePath = m_tree.getPathForLocation(e.getX(), e.getY());
        if (treePath == null)
            treePath = m_tree.getSelectionPath();
        Object msgNode = treePath != null ? treePath.getLastPathComponent() : null;
        return msgNode;
    }

    /**
     * True when the point lies within a row's node bounds. Left clicks elsewhere are not forwarded
     * to a renderer.
     */
    private boolean hitANode (MouseEvent e) {
        return m_tree.getPathForLocation(e.getX(), e.getY()) != null;
    }
    
    public Filterable getFilterable() {
        return m_tree;
    }
    
    /**
     * Expands every top-level group node and, in the run view only, every top-level command node
     * as well. Other kinds of top-level node are left as they are.
     */
    public void expandFirstLevel() {
        for (BaseNode node: m_treeModel.getRoot().getChildren()) {
            if (node instanceof GroupNode) {
                getTree().expandPath(new TreePath(m_treeModel.getPathToRoot(node)), true);
            }
            
            //also expand command nodes in the run view
            if (m_msgMgr.getMsgViewType() == MsgViewType.RUN && node instanceof CmdNode) {
                getTree().expandPath(new TreePath(m_treeModel.getPathToRoot(node)), true);
            }
        }
    }
    
    /**
     * Searches only among the root's direct children. When the node is found, the whole tree is
     * collapsed first so that only that node's branch is open; an unknown name leaves the tree
     * unchanged.
     */
    void expandAt (String name) {
        BaseNode node = m_treeModel.findChildNode(m_treeModel.getRoot(), name);
        if (node != null) {
            getTree().collapseAll();
            getTree().expandNode(node, true);
        }
    }
    
    //2nd level
    void expandAt (String parent, String name) {
        //find lastchild node as there can be any number of implementation/synthesis nodes
        BaseNode node = m_treeModel.findChildNodeRecursive(m_treeModel.getRoot(), parent);
        // The parent is searched at any depth, while the name is matched against the captions of
        // that parent's children, taking the last match.
        if (node != null) {
            node = m_treeModel.findLastChildNodeByCaption(node, name);
        }
        
        // Unlike the one-argument form, this also scrolls the node into view through
        // MsgTree.scrollPathToVisible and selects it.
        if (node != null) {
            getTree().collapseAll();
            getTree().expandNode(node, true);
            TreePath path = new TreePath(m_treeModel.getPathToRoot(node));
            getTree().scrollPathToVisible(path);
            getTree().setSelectionPath(path);
        }
    }
        
    /**
     * Works like the one-argument expandAt, except that the name may match a node at any depth.
     */
    void expandAtSubNode(String name) {
        BaseNode node = m_treeModel.findChildNodeRecursive(m_treeModel.getRoot(), name);
        if (node != null) {
            getTree().collapseAll();
            getTree().expandNode(node, true);
        }
    }
    
    boolean containsNode(String name) {
        return m_treeModel.findChildNodeRecursive(m_treeModel.getRoot(), name) != null;
    }
    
    /**
     * Expands the parent of the first message of the given severity in display order, so that the
     * message itself becomes visible. When no such message exists, nothing changes.
     */
    void expandAtFirstMessage(MsgType type) {
        BaseNode n = findFirstNodeByType(m_treeModel.getRoot(), type);
        if (n != null) {
            getTree().expandPath(new TreePath(m_treeModel.getPathToRoot(n.getParent())), true);
        }
    }
     
    /**
     * Pre-order search: each child is tested, then its subtree is searched before the next
     * sibling, so the first hit in display order wins. Only MsgNode children are compared by type,
     * and a null result means there is no match below parent.
     */
    private BaseNode findFirstNodeByType (BaseNode parent, MsgType type) {
        BaseNode n = null;
        for (BaseNode node: parent.getChildren()) {
            if (node instanceof MsgNode) {
                if (((MsgNode)node).getMsgType().equals(type)) {
                    return node;
                }
            }
            
            n = findFirstNodeByType(node, type);
            if (n != null) {
                break;
            }
        }
        
        return n;
    }
    
    public HTree getTree() {
        return m_tree;
    }
    
    //check for emptiness of message tree
    boolean isEmpty() {
        return m_treeModel.isEmpty();
    }
       
    public boolean hasReachedLimit() {
        return m_treeModel.hasReachedLimit();
    }
    
    public int getMsgIdLimit() {
        return m_treeModel.getMsgIDLimit();
    }

    public int getMsgIdsWithLimit() {
        return m_treeModel.getMsgIdsWithLimit();
    }

    public boolean receivedMessages() {
        return m_treeModel.receivedMessages();
    }

    //writes the new messages of the given handles into the tree model
    boolean writeMessage (Collection<Triplet<Object, MsgMgrHandle, MsgInstanceVector>> msgHandles) {
        boolean newMsg = false;
        if (!m_writing) {
            m_writing = true;
            //clear the last paths from new path list
            m_treeModel.clearNewTreePath();
            
            for (Triplet<Object, MsgMgrHandle, MsgInstanceVector> pair: msgHandles) {
                // The last argument is false only while _refresh is replaying messages.
                boolean added = m_treeModel.addMessages(pair.getObj2(), pair.getObj3(), pair.getObj1(), !m_refreshing);
                // The result is sticky: once one triplet adds messages it stays true. For
                // per-triplet results false, true, false, newMsg ends as true.
                newMsg = newMsg ? newMsg : added;
            }
            
            int newPathSize = m_treeModel.getNewTreePath().size();
            if (newMsg || newPathSize > 0) {
                if (m_refreshing) {
                    // During a refresh, a single structure change on the root tells the tree about
                    // all rebuilt nodes at once.
                    m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
                }

                sendMsgCount();
               
                if (newPathSize > 0) {
                    //remember new messages for the next layout refresh
                    m_hasNewMessages = true;
                }
                
                //don't do anything on refresh (auto expand is saved from refresh)
                if (!m_refreshing || !m_tree.isExpandedStateSaved()) {
                    expandNewNodes();
                }
            }
            // The guard is released before the toolbar update, and the toolbar is updated even
            // when nothing was added.
            m_writing = false;
            m_msgView.updateToolbar();
        }
        return newMsg;
    }
    
    private void sendMsgCount() {
        // Only the all-messages and handle-list views fire the project event, with m_msgView as
        // its source; other view types send nothing. In debug mode the count of each severity is
        // printed first.
        if ((m_msgMgr.getMsgViewType() == MsgViewType.ALL) || (m_msgMgr.getMsgViewType() == MsgViewType.HANDLE_LIST)) {
            if (MsgMgr.showDebug()) {
                MsgCount actualCount = new MsgCount (m_treeModel.getMsgCount(MsgType.error),
                        m_treeModel.getMsgCount(MsgType.critical_warning),
                        m_treeModel.getMsgCount(MsgType.warning),
                        m_treeModel.getMsgCount(MsgType.advisory),
                        m_treeModel.getMsgCount(MsgType.info),
                        m_treeModel.getMsgCount(MsgType.status)
                        );
                HSystem.out("+++MSG_VIEW -- firing MESSAGES_CHANGED event; error = " + actualCount.getCount(MsgType.error) +
                        " critical warning = " + actualCount.getCount(MsgType.critical_warning) +
                        " warning = " + actualCount.getCount(MsgType.warning) +
                        " advisory = " + actualCount.getCount(MsgType.advisory) +
                        " info = " + actualCount.getCount(MsgType.info) +
                        " status = " + actualCount.getCount(MsgType.status));
            }
            m_planAheadTab.getProject().fireEvent(new HEvent (202, m_msgView, null));
        }
    }

    /**
     * Set when a write created new tree paths. ancestorAdded then re-lays out rows the next time
     * the panel is shown, and ancestorRemoved clears it.
     */
    private boolean m_hasNewMessages = false;
    /**
     * For each new path, expands the nearest path that can expand: a leaf is replaced by its
     * parent, so a new message opens its group. Paths that are already expanded are skipped. The
     * loop stops after the 101st expansion, which bounds the cost of very large batches.
     */
    private void expandNewNodes() {
        Collection<TreePath> newPaths = m_treeModel.getNewTreePath();
        int count = 0;
        for (TreePath p : newPaths) {
            TreePath orgPath = p;
            DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)p.getLastPathComponent();
            if (!(lastPathComponent.isRoot()) && m_tree.getModel().isLeaf(lastPathComponent)) {
                p = p.getParentPath();
            }

            // Raise exception (in debug build) when attempting to expand NULL path
            if (p==null && (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode())) {
                String path = (orgPath != null) ? orgPath.toString() : "null";
                String parent = (p != null) ? p.toString() : "null";
                HSystem.throwException("ERROR Expanding New Nodes in Msg View. Path = " + path + " Path/Parent = " + parent + "\n", true);
            }

            if (p!=null && !m_tree.isExpanded(p)) {
                m_tree.expandPath(p, true);
                count++;
                if (MsgMgr.showDebug()) {
                    HSystem.out("MSGVIEW EXPANDNEWPATH " + p.toString());
                }
                //limit the number of expanded paths
                if (count > 100) {
                    break;
                }
            }
        }
    }
    
    public void processManageSuppressionAction() {
         // Constructing MsgManageSuppressionDialog is all this does; no reference to the dialog is
         // kept.
         new MsgManageSuppressionDialog(m_msgView);
    }

    /**
     * Runs the rebuild synchronously only when already on the event dispatch thread and
     * isInvokeLater is false; otherwise it queues the rebuild. The queued task checks m_tree
     * because cleanup may have nulled it before the task runs.
     */
    public void refresh(boolean isInvokeLater, final boolean isRetrieveAllMessages) {
        if (!isInvokeLater && SwingUtilities.isEventDispatchThread()) {
           _refresh(isRetrieveAllMessages);
        } else {
            //to refresh later
            SwingUtilities.invokeLater(() -> {
                //make sure that the view still exists once this gets executed
                if (m_tree != null) {
                    _refresh(isRetrieveAllMessages);
                }
            });
        }
    }
    
    private void _refresh(boolean isRetrieveAllMessages) {
        _refresh (isRetrieveAllMessages, null);
    }

    /**
     * Rebuilds the tree from the monitor, in this order. Live delivery is paused and the expanded
     * state saved before the model is cleared. Filters are switched off while the model refills.
     * The optional command runs against the empty model, so its renderer or limit change applies
     * to the replayed messages. Expansion is then restored, the first level forced open, delivery
     * resumed and the wait cursor removed.
     */
    private void _refresh(boolean isRetrieveAllMessages,final MsgCommand command) {

        m_msgView.getMainWindow ().setWaitCursor();

        // Read by writeMessage, which then fires one root structure change per batch and leaves
        // expansion to the saved state.
        m_refreshing = true;
        m_msgMgr.stopSendingMessages();
        m_tree.saveExpandedState();

        // The filter is found through the wrapper chain and switched off so the model is rebuilt
        // unfiltered; it is switched back on only if it was on before.
        TreeModel filter = TreeModelWrapperUtils.getActualTreeModel(m_tree.getModel(), FilterableTreeModel.class);
        boolean isFilterApplied = filter instanceof FilterableTreeModel && ((FilterableTreeModel)filter).isFiltersApplied();
        if (isFilterApplied) {
            ((FilterableTreeModel)filter).setFiltersApplied(false);
        }

        // begin suppress event firing while we populate the resource item
        m_msgView.setAdjusting(true);

        //clear messages from treemodel
        m_treeModel.clearModel();
        
        if (command != null) {
            command.execute();
        }

        m_msgMgr.resetMsgMgrHandles();
        // Handles are reset before the monitor processes messages again; isRetrieveAllMessages is
        // passed on unchanged.
        m_msgMgr.processMessages(isRetrieveAllMessages);
        m_msgView.setAdjusting(false);

        if (isFilterApplied) {
            ((FilterableTreeModel)filter).setFiltersApplied(true);
        }

        // Restores the state saved at the start; the first level is then expanded whatever that
        // state held.
        m_tree.restoreExpandedState (false);
        // always expand first level on refresh
        expandFirstLevel();

        m_refreshing = false;
        m_msgMgr.startSendingMessages();
        
        m_msgView.updateToolbar();
        
        m_msgView.getMainWindow ().setDefaultCursor();
    }
    
    /**
     * Brackets a suppression or unsuppression task. True opens a source command on the shared
     * CommandsProcessor and pauses message delivery, and false finishes the command. Each LongTask
     * in MessageMenu calls it with true in runTask and with false in endTask, so the calls stay
     * paired.
     */
    public void setIgnoreRefresh(boolean enable) {
        if (enable) {
            CommandsProcessor.sharedInstance().startSourceCommand();
            //now just asking msgmgr not to send messages
            m_msgMgr.stopSendingMessages();
        } else {
            CommandsProcessor.sharedInstance().finishSourceCommand();
        }
    }
    
    /**
     * Marks each handle returned by the monitor for cleaning through MsgMgr, then refreshes so
     * that the model drops the cleaned messages. Finally it restores the expansion saved at the
     * start.
     */
    void cleanUpMessages() {
        m_tree.saveExpandedState();
        Collection<Pair<Object, MsgMgrHandle>> msgMgrHandlesToClean = m_msgMgr.getMsgMgrHandles(true);
        for (Pair<Object, MsgMgrHandle> pair: msgMgrHandlesToClean) {
            MsgMgrHandle msgHandle = pair.getObj2();
        
            //mark messages with handle for deletion                
            MsgMgr.sharedInstance ().cleanMsgHandle(msgHandle);
        }
        
        //now refresh
        //this will delete messages with cleaned states from tree model
        refresh(false, false);
        m_tree.restoreExpandedState(false);
    }

    boolean hasMessagesToCleanUp() {
        return m_treeModel.hasMessagesToCleanUp();
    }

    //support dynamic change of nodes on message view
    public boolean changeFromOneToManyRuns(ExpRun run) {
        // True only for an out-of-context synthesis run when the model has no out-of-context
        // synthesis group yet, which signals that the node layout must change. Every other run
        // yields false.
        if (run.isSynthesis() && run.isOOCRun()) {
            return !m_treeModel.hasOOCSynthGroupNode(MsgGroupType.SYNTH_GROUP.getName());
        }
        return false;
    }

    public void removeNode (String name) {
        m_treeModel.removeHandleNode(name);
    }
    
    /**
     * Releases the run's assets, then picks the node to drop from the kind of run. An
     * out-of-context synthesis run in the all-messages view loses only its entry under the
     * synthesis group. Other synthesis runs remove their own node when the model shows several
     * synthesis runs, and the whole synthesis group otherwise. Child implementation runs are
     * removed from the implementation group, and any other run removes the implementation group
     * node.
     */
    public void removeRunNode(ExpRun run) {
        //remove from reload handles
        m_treeModel.removeRunAssets(run);
        if (run.isSynthesis()) {
            MsgGroupType type = MsgGroupType.SYNTH_GROUP;
            if (run.isOOCRun() && m_msgMgr.getMsgViewType().equals(MsgViewType.ALL)) {
                m_treeModel.removeOOCRunNode(type.getName(), run.getName());
            } else {
                if (m_treeModel.showMultipleSyntRuns()) {
                    m_treeModel.removeHandleNode(run.getName());
                } else {
                    m_treeModel.removeHandleNode(type.getName());
                }
            }
        } else if (run.isChildImplRun()) {
            m_treeModel.removeNodeFromGroup(MsgGroupType.IMPL_GROUP, run.getName());
        } else {
            m_treeModel.removeHandleNode(MsgGroupType.IMPL_GROUP.getName());
        }
    }

    public void removeDesignGraphNode(String name) {
        m_treeModel.removeDesignGraphNode(name);
    }

    public void setVisible(MsgType msgType, boolean visible) {
        m_treeModel.setVisible(msgType, visible);
    }

    public void setGrouping(GroupOption option, boolean activate) {
        m_treeModel.setGrouping(option, activate);
    }

    public boolean groupSameMessages () {
        return m_treeModel.groupSameMessages();
    }

    public boolean groupFileMessages() {
        return m_treeModel.groupFileMessages();
    }

    public int getMsgCount(MsgType type) {
        return m_treeModel.getMsgCount(type);
    }

    private void displayAnswerRecord(String msg) {
        displayUrl (getAnswerRecordUrl(msg));
    }
    
    private void displayTranslation(String msg) {
        displayUrl (getTranslationUrl(msg));
    }
    
    /**
     * A null URL, which the builders return for an invalid message, opens nothing.
     */
    private void displayUrl(String url) {
        if (url != null) {
            HSystem.getEnvUtils().openHTML(this, url);
        }
    }
    
    /**
     * Builds a search address from the bracketed tag of the message. getSearchString extracts the
     * tag text, whitespace runs become colons, and the result is URL-encoded as the T parameter.
     * For example, '[Place 30-52] Device ...' gives the tag 'Place 30-52', which becomes
     * 'Place:30-52' and is encoded as 'Place%3A30-52'. The host prefix depends on whether the
     * Japanese locale is active.
     */
    private String getAnswerRecordUrl(String msg) {
        if (!Strings.isValid(msg)) {
            return null;
        }
        
        msg = getSearchString(msg);
        msg = msg.replaceAll("\\s+", ":");  // replace whitespace with :
        final StringBuilder url = new StringBuilder("http://");
        url.append(HLocaleUtils.isJapaneseLocale() ? "japan." : "www.");
        url.append("vendor.example");
        url.append("/cgi-bin/search/errornav?");   
        url.append("E=&B=&");
        
        try {
            // UTF-8 is a charset every Java runtime must support; if encoding failed anyway, the
            // trace is printed and the unencoded text is used.
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        url.append("T=");
        url.append(msg);
        
        return url.toString();
    }
    
    /**
     * Splits the tag at its first space into a class and a number, then adds the product version
     * cut at its first dot. For example, the tag 'Place 30-52' gives class 'Place' and number
     * '30-52'. A tag with no space, or one that starts with a space, is used whole as the number
     * with an empty class. The values are appended without URL encoding.
     */
    private String getTranslationUrl(String msg) {
        if (!Strings.isValid(msg)) {
            return null;
        }
        
        msg = getSearchString(msg);
        //eg msg = "[Place 30-52] User Monitor Device site 'KEY13' is overconstrained. AREA_GROUP constraint 'area_constraint2.english.txt:2' cannot be accepted as it results in the site being overconstrained." 

        int index = msg.indexOf(' ');
        String msgClass = "";
        String msgNum = msg;
        if (index > 0) {
            msgClass = msg.substring(0, index).trim(); //Place
            msgNum = msg.substring(index + 1, msg.length()).trim(); //30-52
        }
        
        String version = HSystem.getEnvUtils().getProductVersion();
        index = version.indexOf('.');
        if (index > 0) {
            version = version.substring (0, index); 
        }

        final StringBuilder url = new StringBuilder("http://www.vendor-jp.example/cgi-bin/jmessage?");
        url.append("message_class=");
        url.append(msgClass);
        url.append("&message_num=");
        url.append(msgNum);
        url.append("&sw_ver=");
        url.append(version);

        return url.toString();
    }
    
    /**
     * Returns the text from the second character up to the first ']', on the assumption that the
     * string opens with '['; for example, '[Place 30-52] Device ...' yields 'Place 30-52'. Without
     * a ']' after the first character, the input is returned unchanged.
     */
    private String getSearchString(String s) {
        int index = s.indexOf(']');
        return index > 0 ? s.substring(1, index) : s;
    }
    
    
    private void copyMessage(String message) {
        // Places the text on the system clipboard with no owner to notify when it is replaced.
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(message);
        clipboard.setContents(contents, null);
    }
    
    /**
     * Releases the tree, the model and the popup. m_tree is nulled first so that queued refresh
     * and layout tasks find it null and return. Methods that reach m_treeModel must not run after
     * this.
     */
    @Override
    public void cleanup() {
        m_tree = null;
        
        m_treeModel.cleanup();
        m_treeModel = null;
        
        if (m_msgPopupMenu != null) {
            m_msgPopupMenu.cleanup();
        }
        m_msgPopupMenu = null;
        
        super.cleanup();
    }

    /**
     * An HTree that installs MultiLineTreeUI and intercepts mouse events, forwarding link clicks
     * to the renderer and opening the context menu. It also builds tooltips from the link under
     * the mouse, scrolls only vertically to reach a path, and supplies a quick filter field whose
     * filtering model drops existing BasicTreeUI handlers before adding a listener.
     */
    private class MsgTree extends HTree {

        public MsgTree (TreeModel model, HResource resource) {
            super (model, resource);
        }

        protected void createUI() {
            m_UI = MultiLineTreeUI.createUI (this);
        }
        
        //handle popup's here
        protected void processMouseEvent(MouseEvent e) {
            // Resolved before any selection change, so it is the message under the mouse or, if
            // the click missed every row, the earlier selection.
            MsgInstance msg = getMessageForMousePress(e);

            //do as below conditions..
            if (SwingUtils.isLeftMouseSingleClick(e) && hitANode (e) ) {
                dispatchEventToRenderer (e);
            } else if (SwingUtilities.isRightMouseButton(e)) {
                //for right click set the tree path to earlier selected rows
                adjustActiveSelection(e);
                Pair<ArrayList<String>, ArrayList<MsgInstance>> msgs = getMessages();
                m_msgPopupMenu.m_messages = msgs.getObj1();
                m_msgPopupMenu.m_msgInstances = msgs.getObj2();
                m_msgPopupMenu.m_message = msg != null ? msg.getGUIMessage() : "";
                m_msgPopupMenu.updateMenu(msg);
                SwingUtils.showPopup(m_msgPopupMenu, m_tree, e);
            }

            //skip the default mouse handling when a hyperlink was clicked
            if (!m_xprobing) {
                super.processMouseEvent(e);
            }
            m_xprobing = false;
        }

        /**
         * Keeps a multi-selection when the right click lands on one of its rows, so the menu acts
         * on all of them. A click on an unselected row selects only that row, and with nothing
         * selected the clicked row becomes the selection. A click outside all rows leaves a
         * non-empty selection untouched.
         */
        public void adjustActiveSelection(MouseEvent e) {
            TreePath[] selectionPaths = m_tree.getSelectionPaths();
            if(selectionPaths == null || selectionPaths.length == 0) {
                int row = getRowForLocation(e.getX(), e.getY());
                setSelectionRow(row);
            } else {
                TreePath treePath = m_tree.getPathForLocation(e.getX(), e.getY());
                if(null != treePath) {
                    boolean contains = false;
                    for (TreePath path : selectionPaths) {
                        if (path.equals(treePath)) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        int row = getRowForLocation(e.getX(), e.getY());
                        setSelectionRow(row);
                    }
                }
            }
        }

        public String getNodeName(DefaultMutableTreeNode node,
                                  boolean isSelected, boolean hasFocus) {
            return node.toString();
        }
        
        public String getToolTipText(MouseEvent event) {
            int row = m_tree.getRowForLocation(event.getX(), event.getY());
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getTreeNodeForLocation(event.getX(), event.getY());
            if (node == null) {
                return null;
            }

            MsgBaseCellRenderer renderer = (MsgBaseCellRenderer)m_tree.getCellRenderer().
                    getTreeCellRendererComponent(m_tree, node, false, true, node.isLeaf(), row, false);
            if (renderer == null) {
                return null;
            }

            //translate the co-ordinates to renderer
            Point p1 = event.getPoint();
            Rectangle rowBounds = m_tree.getRowBounds(row);
            Point p2 = rowBounds.getLocation();

            //get the renderer editor to dispatch event
            Point point = new Point (p1.x - p2.x - renderer.getIconOffset(), p1.y - p2.y);
            HEditorPane editorPane = renderer.getEditorPane();
            String tip = null;
            if (editorPane != null) {
                MouseEvent newEvent = new MouseEvent (editorPane, event.getID(), event.getWhen(),
                            event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger(), event.getButton());
                String link = getHyperlink(editorPane, newEvent);
                if (link != null) {
                    MsgXprobeInfo info = new MsgXprobeInfo(link);
                    if (info.hasFile()) {
                        File file = info.getPrimaryFile();
                        int line = info.hasLine() ? info.getPrimaryLine() : 1;
                        tip = "Open '" + file.getName() + "' at line " + line;
                    } else if (info.hasObject()) {
                        for (String key : info.getObjectTypes()) {
                            ArrayList<Pair<String, String>> objectList = info.getObjectList(key);
                            // default prefix for link-type objects is "Select "
                            tip = "Select ";
                            // for Tcl objects, prefix is the Tcl command description
                            if (MsgParser.MetaType.META_TCL.equals(MsgParser.MetaType.getType(key))) {
                                tip = "Execute Tcl command ";
                                tip = PAResourceItoN.MsgTreePanel_EXECUTE_TCL_COMMAND.getDescription();
                            }
                            StringBuilder sb = new StringBuilder();
                            boolean isFirst = true;
                            for (Pair<String, String> pair : objectList) {
                                if (!isFirst) {
                                    sb.append(", ");
                                }
                                // Produces text of the form 'a', 'b', 'c' for the object names.
                                sb.append("'").append(pair.getFirst()).append("'");  // wrap in single quotes
                                isFirst = false;
                            }
                            tip += sb.toString();
                        }
                    } else if (info.hasDetailedMsg()) {
                        tip = "Show message details";
                        tip = PAResourceItoN.MsgTreePanel_SHOW_MESSAGE_DETAILS.getDescription();
                    } else if (info.hasMsgLimit()) {
                        tip = "Open Vivado Options Dialog to change settings";
                        tip = PAResourceItoN.MsgTreePanel_OPEN_VIVADO_OPTIONS_DIALOG_TO_CHANGE.getDescription();
                    }
                }
            }
            return tip;
        }

        public Point getToolTipLocation(MouseEvent event) {
            // Returning null lets Swing place the tooltip at its default location; otherwise the
            // tip sits 10 pixels right of and below the mouse.
            if (getToolTipText(event) == null) {
                return null;
            }

            int x = event.getX();
            int y = event.getY();
            return new Point(x + 10, y + 10);
        }
        
        /**
         * Narrows the target rectangle to 1 pixel wide at the row's x. Scrolling therefore brings
         * the start of the row into view vertically without moving sideways toward the end of a
         * long wrapped row.
         */
        public void scrollPathToVisible(TreePath path) {
            if (path != null) {
                makeVisible(path);

                Rectangle bounds = getPathBounds(path);

                if (bounds != null) {
                    // only want to scroll to top
                    bounds = new Rectangle(bounds.x, bounds.y, 1, bounds.height);

                    scrollRectToVisible(bounds);
                    // Notifies accessibility clients that the visible data changed.
                    if (accessibleContext != null) {
                        ((JTree.AccessibleJTree)accessibleContext).fireVisibleDataPropertyChange();
                    }
                }
            }
        }

        /**
         * Refuses null paths, raising an error first in debug, regression and robot modes. While
         * wrapping is on it also refuses to expand or collapse MsgIDGroupNode rows. All other
         * paths may change state.
         */
        protected boolean canSetExpandedState(TreePath path) {
            // never true for null paths
            if (path == null && (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode())) {
                HSystem.throwException("ERROR path==NULL checking expanded state in Msg View.\n", true);
            }
            if (path == null) {
                return false;
            }

            // never true for MsgIDGroup nodes if wrapping is on
            Object lastPathComponent = path.getLastPathComponent();
            return !isWrapping() || !(lastPathComponent instanceof MsgIDGroupNode);
        }

        @Override
        public void setRowHeight(int i) {
            super.setRowHeight(i);
        }

        @Override
        protected HQuickTreeFilterField createFilterField() {
            // Builds the quick filter field. Its FilterableTreeModel removes every
            // BasicTreeUI$Handler listener before adding a listener, so old handlers are gone
            // before the new listener is registered. In debug-licensed mode, finding any such
            // handler raises IllegalStateException instead.
            return new HQuickTreeFilterField() {
                protected FilterableTreeModel createDisplayTreeModel(TreeModel treeModel) {
                    return new FilterableTreeModel(treeModel) {
                        public void addTreeModelListener(TreeModelListener l) {
                            // remove all BasicTreeUI.Handler listeners before adding a new listener

                            TreeModelListener[] listeners = getTreeModelListeners();
                            ArrayList<TreeModelListener> removableListeners = new ArrayList<TreeModelListener>();
                            for (TreeModelListener listener : listeners) {
                                // The match is by class name because BasicTreeUI's handler class
                                // is private.
                                if (listener.getClass().getName().contains("BasicTreeUI$Handler")) {
                                    removableListeners.add(listener);
                                }
                            }

                            for (TreeModelListener listener : removableListeners) {
                                removeTreeModelListener(listener);
                            }

                            if (HSystem.isDebugLicensed() && removableListeners.size() > 0) {
                                throw new IllegalStateException("MsgTree.FilterableTreeModel.addTreeModelListener: invalid TreeModelListeners");
                            }
                            super.addTreeModelListener(l);
                        }
                    };
                }

                public String convertElementToString(Object element) {
                    // A null element is filtered as empty text instead of failing.
                    if (element == null) {
                        return "";
                    }
                    return element.toString();
                }

                public void applyFilter(String text) {
                    // Installs the field's filter on the display model the first time text is
                    // applied while the model has no filters, so the text has something to act on.
                    // Later calls reuse that filter.
                    if (getDisplayTreeModel() != null && getDisplayTreeModel().getFilters().length == 0) {
                        Filter filter = getFilter();
                        if (filter != null) {
                            getDisplayTreeModel().addFilter(filter);
                        }
                    }
                    super.applyFilter(text);
                }
            };
        }
    }

    // End MsgTree

    public HCheckBoxMenuItem getWrapMessagesMenu() {
        String tip = "Wrap messages";
        // Each call creates a new check box bound to a new Wrap action, ticked from the current
        // row height rather than from a stored flag.
        HCheckBoxMenuItem cb = new HCheckBoxMenuItem(new Wrap(), PAResourceItoN.MsgTreePanel_WRAP_MESSAGES);
        cb.setSelected(isWrapping());
        return cb;
    }

    //create the filterable tree model on demand
    @Override
    public void setSearchPanelShowing(boolean b) {
        super.setSearchPanelShowing(b);
        // The filterable model is installed the first time the search panel shows, so the filter
        // callbacks find no FilterableTreeModel until then.
        if (b && m_tree.getFilterableTreeModel() == null)
            m_tree.setTreeModel();
    }

    /**
     * Context menu whose items act on the selection captured at the last right-click: m_messages
     * holds node names, m_msgInstances the wrapped messages, and m_message the text of the message
     * under the mouse. Suppression and severity items exist only outside the lab-tools standalone
     * mode. updateMenu runs before each show to set item texts and enabled states.
     */
    private class MessageMenu extends JPopupMenu {
        private ArrayList<String> m_messages = new ArrayList<String>();
        private ArrayList<MsgInstance> m_msgInstances = new ArrayList<MsgInstance>();
        private String m_message;
        private HCheckBoxMenuItem m_wrapCB;
        private SearchAnswerRecord m_ansRecordMenu;
        private CopyMessage m_copyMsgMenu;
        private HMenuItem m_setMessageSeverityMI;
        private HMenuItem m_unsetMessageSeverityMI;
        private HMenuItem m_resetAllMessageSeveritiesMI;
        private HMenuItem m_suppressMessagesWithThisType;
        /**
         * Created once together with the menu and reused; updateMenu points it at the message
         * under the mouse.
         */
        private MsgSetSeverityDialog m_setSeverityDialog = new MsgSetSeverityDialog(m_msgView);
        private HMenuItem m_suppressThisMessageMI;
        private HMenuItem m_suppressMessagesWithThisIDMI;
         private HMenuItem m_manageSuppressionMI;
        private HMenuItem m_unsuppressMI;
        private HMenuItem m_discardMsg;
        private HMenuItem m_filterMessages;

        private MessageMenu() {
            m_ansRecordMenu = new SearchAnswerRecord();
            add(m_ansRecordMenu);

            m_copyMsgMenu = new CopyMessage();
            add(m_copyMsgMenu);
                        
            addSeparator();

            // Suppression and severity items are created only here. In standalone mode their
            // fields stay null, and updateMenu skips them under the same check.
            if (!HSystem.isLabtoolsStandaloneMode()) {
                _creatSuppressionItems();
                addSeparator();

                HMenu severityMenu = new HMenu("Message Severity", PAResourceItoN.MsgTreePanel_MESSAGE_SEVERITY);
                add(severityMenu);
                m_setMessageSeverityMI = new HMenuItem(
                        "Set Message Severity...", PAResourceItoN.MsgTreePanel_SET_MESSAGE_SEVERITY);
                severityMenu.add(m_setMessageSeverityMI);
                m_setMessageSeverityMI.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    _processSetMessageSeverityAction();
                    }
                });

                m_unsetMessageSeverityMI = new HMenuItem(
                        "Unset Message Severity", PAResourceItoN.MsgTreePanel_UNSET_MESSAGE_SEVERITY);
                severityMenu.add(m_unsetMessageSeverityMI);
                m_unsetMessageSeverityMI.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        _processUnsetMessageSeverityAction();
                    }
                });
                m_resetAllMessageSeveritiesMI = new HMenuItem(
                        "Reset All Message Severities", PAResourceItoN.MsgTreePanel_RESET_ALL_MESSAGE_SEVERITIES);

                severityMenu.addSeparator();
                severityMenu.add(m_resetAllMessageSeveritiesMI);
                m_resetAllMessageSeveritiesMI.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                            _processResetAllMessageSeveritiesAction();
                        }
                    });

                addSeparator();
            }

            m_filterMessages = new HMenuItem("Filter Messages...", PAResourceItoN.MsgTreePanel_FILTER_MESSAGES);
            m_filterMessages.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_msgView.showFilterPopup();
                }
            });
            Project project = m_planAheadTab.getProject();
            // Filtering is offered only when the project has message rules, and updateMenu
            // re-evaluates this on every show.
            boolean enable = project != null ? MsgMgr.hasMsgRules(project.getProjectID()) : false;
            m_filterMessages.setEnabled(enable);
            add(m_filterMessages);

            addSeparator();
            
            //allow for discarding user created messages
            if (m_msgMgr.getMsgViewType().equals(MsgViewType.ALL)) {
                m_discardMsg  = new HMenuItem ("Discard User Created Messages", HIcon.TRASH, PAResourceItoN.MsgTreePanel_DISCARD_USER_CREATED_MESSAGES);
                m_discardMsg.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cleanUpMessages();
                    }
                });
                add(m_discardMsg);
                addSeparator();
            }

            String tip = "Wrap messages";
            m_wrapCB = new HCheckBoxMenuItem(new Wrap(), PAResourceItoN.MsgTreePanel_WRAP_MESSAGES);
            // The initial tick comes from the default value; updateMenu replaces it with the real
            // wrap state before each show.
            m_wrapCB.setSelected(getWrapDefaultValue());
            add(m_wrapCB);
            
            tip = "Export to Spreadsheet";
            add(new HMenuItem(new ExportSpreadSheet(), PAResourceItoN.MsgTreePanel_EXPORT_TO_SPREADSHEET));
        }

        private void _creatSuppressionItems() {
            String tip = "Suppress this message";
            m_suppressThisMessageMI = new HMenuItem(
                    SUPPRESS_THIS_MESSAGE, PAResourceItoN.MsgTreePanel_SUPPRESS_THIS_MESSAGE);
            add(m_suppressThisMessageMI);
            m_suppressThisMessageMI.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _processSuppressTheseMessagesAction();
                }
            });

            tip = "Suppress messages with this ID";
            m_suppressMessagesWithThisIDMI = new HMenuItem(
                    SUPPRESS_MESSAGES_WITH_THIS_ID, PAResourceItoN.MsgTreePanel_SUPPRESS_MESSAGES_WITH_THIS_ID);
            add(m_suppressMessagesWithThisIDMI);
            m_suppressMessagesWithThisIDMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    _processSuppressMessagesWithThisIDAction();
                }
            });

            tip = "Suppress messages with this severity";
            m_suppressMessagesWithThisType = new HMenuItem(SUPPRESS_MESSAGES_WITH_THIS_TYPE,
                            PAResourceItoN.MsgTreePanel_SUPPRESS_MESSAGES_WITH_THIS_SEVERITY);
            add(m_suppressMessagesWithThisType);
            m_suppressMessagesWithThisType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _processSuppressMessagesWithThisTypeAction();
                }
            });

            m_unsuppressMI = new HMenuItem("Unsuppress", PAResourceItoN.MsgTreePanel_UNSUPPRESS);
            add(m_unsuppressMI);
            m_unsuppressMI.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _processUnsuppressAction();
                    }
                });
            m_manageSuppressionMI = new HMenuItem(
                    "Manage Suppression...", PAResourceItoN.MsgTreePanel_MANAGE_SUPPRESSION);
            add(m_manageSuppressionMI);
            m_manageSuppressionMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    processManageSuppressionAction();
                }
            });
        }

        /**
         * Sets enabled states from the captured selection. Severity changes need exactly one
         * selected name and a message under the mouse. Suppression needs at least one suppressible
         * instance and no running long task. Texts switch to plural above one instance. The
         * unsuppress label ends in '...' when a rule is involved, because a confirmation dialog
         * follows.
         */
        private void updateMenu(MsgInstance msg) {
            m_ansRecordMenu.setEnabled(Strings.isValid(m_message));
            m_copyMsgMenu.setEnabled(m_messages.size() > 0);
            if (!HSystem.isLabtoolsStandaloneMode()) {
                m_setMessageSeverityMI.setEnabled(
                        m_messages.size() == 1 && msg != null && MsgMgr.canChangeSeverity(msg.getType()));
                m_setSeverityDialog.updateMessageInstance(msg);
                // Unset needs a single selected message whose severity differs from its default,
                // and no running long task.
                m_unsetMessageSeverityMI.setEnabled(
                        !HSystem.isLongTaskRunning() && m_messages.size() == 1 && msg != null && !msg.isDefaultSeverity());
                if (m_msgInstances.size() > 1) {
                    m_suppressThisMessageMI.setText(SUPPRESS_THESE_MESSAGES);
                    m_suppressMessagesWithThisIDMI.setText(SUPPRESS_MESSAGES_WITH_THESE_IDS);
                    m_suppressMessagesWithThisType.setText(SUPPRESS_MESSAGES_WITH_THESE_TYPES);
                } else {
                    m_suppressThisMessageMI.setText(SUPPRESS_THIS_MESSAGE);
                    m_suppressMessagesWithThisIDMI.setText(SUPPRESS_MESSAGES_WITH_THIS_ID);
                    m_suppressMessagesWithThisType.setText(SUPPRESS_MESSAGES_WITH_THIS_TYPE);
                }
                m_suppressThisMessageMI.setEnabled(_canSuppressTheseMessages());
                m_suppressMessagesWithThisIDMI.setEnabled(_canSuppressMessagesWithThisID());
                m_suppressMessagesWithThisType.setEnabled(_canSuppressMessagesWithThisType());
                m_resetAllMessageSeveritiesMI.setEnabled(!HSystem.isLongTaskRunning());
                boolean canUnsuppress = _canUnsuppressTheseMessages();
                m_unsuppressMI.setEnabled(canUnsuppress);
                if (!canUnsuppress) {
                    m_unsuppressMI.setText("Unsuppress");
                } else if (_hasRules()) {
                    m_unsuppressMI.setText("Unsuppress...");
                } else {
                    m_unsuppressMI.setText(m_msgInstances.size() == 1 ? "Unsuppress this Message" : "Unsuppress these Messages");
                }
            }
            boolean enable = m_planAheadTab.getProject() != null ? MsgMgr.hasMsgRules(m_planAheadTab.getProject().getProjectID()) : false;
            m_filterMessages.setEnabled(enable);
            m_wrapCB.setSelected(isWrapping());
        }

        private void _processSetMessageSeverityAction() {
            m_setSeverityDialog.showDialog();
        }

        /**
         * Makes this tab's project current so that MsgMgr acts on it, then removes the override
         * for the first captured instance.
         */
        private void _processUnsetMessageSeverityAction() {
            ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
            MsgMgr.unsetMsgSeverity(m_msgInstances.get(0).getUniqeID());
        }
        
        private void _processResetAllMessageSeveritiesAction() {
            String msg = "Are you sure you want to reset all messages to their default severity?";
            int answer = HOptionPane.showConfirmDialog(m_msgView.getTopLevelFrame(), msg,
                                                            "Message Severity", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only an explicit Yes proceeds. No or closing the dialog cancels the reset.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
            // As in every severity and suppression action, the project is made current before
            // MsgMgr is called.
            ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
            MsgMgr.unsetAllMsgSeverities();
        }

        /**
         * True when at least one captured instance is suppressed; an empty selection yields false.
         */
        private boolean _canUnsuppressTheseMessages() {
            if (m_msgInstances.isEmpty()) {
                return false;
            }
            for (MsgInstance mi : m_msgInstances) {
                if (mi.isSuppressed()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Separates suppression by rule, which _confirmUnsuppress asks about, from plain
         * suppression.
         */
        private boolean _hasRules() {
            if (m_msgInstances.isEmpty()) {
                return false;
            }
            //If at least one MsgInstance is suppressed by a rule, return true
            for (MsgInstance mi : m_msgInstances) {
                if (mi.isSuppressed() && MsgMgr.isSuppressedAsRule(mi, getProjectID())) {
                    return true;
                }
            }

            return false;
        }

        /**
         * True when any captured instance can be suppressed and no long task is running.
         */
        private boolean _canSuppressTheseMessages() {
            if (m_msgInstances.isEmpty() || HSystem.isLongTaskRunning()) {
                return false;
            }
            for (MsgInstance mi : m_msgInstances) {
                if (mi.canSuppress()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Suppression by ID is offered when some instance can be suppressed and its default
         * severity is not STATUS.
         */
        private boolean _canSuppressMessagesWithThisID() {
            if (m_msgInstances.isEmpty() || HSystem.isLongTaskRunning()) {
                return false;
            }
            for (MsgInstance mi : m_msgInstances) {
                if (mi.canSuppress() && !mi.getDefaultSeverity().equals(MsgInstance.MsgType.STATUS)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Suppression by severity is offered when any instance passes _canSuppressByType and no
         * long task is running.
         */
        private boolean _canSuppressMessagesWithThisType() {
            if (m_msgInstances.isEmpty() || HSystem.isLongTaskRunning()) {
                return false;
            }
            for (MsgInstance mi : m_msgInstances) {
                if (_canSuppressByType(mi)) {
                    return true;
                }
            }

            return false;
        }

        private boolean _canSuppressByType(MsgInstance mi) {
            //ERRORs and CRITICAL_WARNINGs cannot be suppressed
            return mi.canSuppress() && mi.getType()!=MsgInstance.MsgType.CRITICAL_WARNING && mi.getType()!=MsgInstance.MsgType.ERROR;
        }

        /**
         * Runs in a non-cancelable progress task. For each suppressible instance it adds a rule
         * with the message ID and the trimmed text without trailing newlines. Refresh is paused in
         * runTask and resumed in endTask.
         */
        private void _processSuppressTheseMessagesAction() {
            LongTask task = new LongTask() {

                public String getTaskTitle() {
                    return "Message Suppression";
                }

                public String getTaskInitialMessage() {
                    return m_msgInstances.size() == 1 ? "Suppressing message..." : "Suppressing messages...";
                }
                
                public boolean canCancelTask () {
                    return false;
                }

                public void runTask() throws CommandFailedException {
                    ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
                    //begin ignore message refresh
                    setIgnoreRefresh(true);
                    for (MsgInstance mi : m_msgInstances) {
                        if (!mi.canSuppress()) {
                            continue;
                        }
                        // Instances whose default severity is STATUS get an empty ID in the rule.
                        String uniqeID = mi.getDefaultSeverity().equals(MsgInstance.MsgType.STATUS) ? "" : mi.getUniqeID();
                        MsgMgr.addSuppressRule(
                                uniqeID,
                                new ArrayList<String>(Arrays.asList(new String[]{Strings.stripTrailingNewLines(mi.getMessage().trim())})),
                                true,
                                true, true);
                    }
                }

                public void endTask(int state) {

                    //end ignore message refresh
                    setIgnoreRefresh(false);
                }

                public boolean isIndeterminate() {
                    return true;
                }

                public boolean showProgressBarImmediately() {
                    return false;
                }

            };

            // Marks the shared task status indeterminate before the dialog starts, matching
            // isIndeterminate.
            CommandsProcessor.getTaskStatus().setDeterminate(false);

            ProgressDialog dlg = new ProgressDialog(m_msgView.getTopLevelFrame(), task, true, false);
            dlg.startLongTask();
        }

        /**
         * Adds one rule for each suppressible instance, holding its ID and an empty text list,
         * inside a non-cancelable progress task with refresh paused.
         */
        private void _processSuppressMessagesWithThisIDAction() {
            LongTask task = new LongTask() {

                public String getTaskTitle() {
                    return "Message Suppression";
                }

                public String getTaskInitialMessage() {
                    return m_msgInstances.size() == 1 ? "Suppressing message..." : "Suppressing messages...";
                }

                @Override
                public boolean canCancelTask() {
                    return false;
                }

                public void runTask() throws CommandFailedException {
                    ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
                    //begin ignore message refresh
                    setIgnoreRefresh(true);
                    for (MsgInstance mi : m_msgInstances) {
                        if (!mi.canSuppress()) {
                            continue;
                        }
                        MsgMgr.addSuppressRule(
                                mi.getUniqeID(),
                                new ArrayList<String>(),
                                false,
                                true, true);
                    }
                }

                public void endTask(int state) {

                    //end ignore message refresh
                    setIgnoreRefresh(false);
                }

                public boolean isIndeterminate() {
                    return true;
                }

                public boolean showProgressBarImmediately() {
                    return false;
                }

            };

            CommandsProcessor.getTaskStatus().setDeterminate(false);

            ProgressDialog dlg = new ProgressDialog(m_msgView.getTopLevelFrame(), task, true, false);
            dlg.startLongTask();
        }

        /**
         * Collects each suppressible severity once, skipping errors and critical warnings, then
         * adds one rule per severity. For example, selecting three warnings and one info message
         * adds two rules.
         */
        private void _processSuppressMessagesWithThisTypeAction() {
            LongTask task = new LongTask() {

                public String getTaskTitle() {
                    return "Message Suppression";
                }

                public String getTaskInitialMessage() {
                    return m_msgInstances.size() == 1 ? "Suppressing message..." : "Suppressing messages...";
                }

                @Override
                public boolean canCancelTask() {
                    return false;
                }

                public void runTask() throws CommandFailedException {
                    ProjectCommands.setCurrentProject(m_planAheadTab.getProject());

                    ArrayList<MsgInstance.MsgType> types = new ArrayList<MsgInstance.MsgType>();
                    for (MsgInstance mi : m_msgInstances) {
                        // Duplicate severities are skipped here so that each type rule is added
                        // only once.
                        if (!_canSuppressByType(mi) || types.contains(mi.getType())) {
                            continue;
                        }
                        types.add(mi.getType());
                    }

                    //begin ignore message refresh
                    setIgnoreRefresh(true);
                    for (MsgInstance.MsgType type : types) {
                        MsgMgr.addSuppressRule(type);
                    }
                }

                public void endTask(int state) {

                    //end ignore message refresh
                    setIgnoreRefresh(false);
                }

                public boolean isIndeterminate() {
                    return true;
                }

                public boolean showProgressBarImmediately() {
                    return false;
                }

            };

            CommandsProcessor.getTaskStatus().setDeterminate(false);

            ProgressDialog dlg = new ProgressDialog(m_msgView.getTopLevelFrame(), task, true, false);
            dlg.startLongTask();
        }

        /**
         * Asks for confirmation when rules are involved, then in a progress task with refresh
         * paused deletes every rule that applies to each suppressed instance.
         */
        private void _processUnsuppressAction() {
            if (!_confirmUnsuppress()) {
                return;
            }
            
            LongTask task = new LongTask() {

                public String getTaskTitle() {
                    return "Unsuppress";
                }

                public String getTaskInitialMessage() {
                    return  m_msgInstances.size() == 1 ? "Unsuppressing Message" : "Unsuppressing Messages";
                }

                @Override
                public boolean canCancelTask() {
                    return false;
                }

                public void runTask() throws CommandFailedException {
                    //begin ignore message refresh
                    setIgnoreRefresh(true);
                    for (MsgInstance mi : m_msgInstances) {
                        if (mi.isSuppressed()) {
                            _unsuppressMsgInstance(mi);
                        }
                    }
                }

                public void endTask(int state) {

                    //end ignore message refresh
                    setIgnoreRefresh(false);
                }

                public boolean isIndeterminate() {
                    return true;
                }

                public boolean showProgressBarImmediately() {
                    return false;
                }
            };
            
            CommandsProcessor.getTaskStatus().setDeterminate(false);
            ProgressDialog dlg = new ProgressDialog(m_msgView.getTopLevelFrame(), task, true, false);
            dlg.startLongTask();
        }

        /**
         * Gathers the distinct rule IDs behind rule-suppressed instances, leaving out those MsgMgr
         * reports as suppressed messages. When none remain it returns true without asking.
         * Otherwise a three-button dialog maps Remove to YES, and Manage Rules to NO, which opens
         * the manage dialog on those rules and cancels. Cancel or closing the dialog returns
         * false.
         */
        private boolean _confirmUnsuppress() {
            ArrayList<String> ruleIds = new ArrayList<String>();
            for (MsgInstance mi : m_msgInstances) {
                if (mi.isSuppressed() && MsgMgr.isSuppressedAsRule(mi, getProjectID())) {
                    ArrayList<String> msgRuleIds = MsgMgr.whichSuppressRuleApply(mi, getProjectID());
                    for (String msgRuleId : msgRuleIds) {
                        if (!ruleIds.contains(msgRuleId) && !MsgMgr.isSuppressedMessage(msgRuleId, getProjectID())) {
                            ruleIds.add(msgRuleId);
                        }
                    }
                }
            }

            if (ruleIds.isEmpty()) {
                return true;
            }

            int numRules = ruleIds.size();

            String tip = "Unsuppressing these messages will require you to remove suppression rules. OK to remove rules?";
            String msg1 = "Unsuppressing this message will require you to remove one suppression rule. OK to remove rule?";
            String msg2 = "Unsuppressing these messages will require you to remove one suppression rule. OK to remove rule?";
            String msg3 = "Unsuppressing these messages will require you to remove " + Strings.wordifyNumber(numRules, false) + " suppression rules. OK to remove these rules?";
            // Picks the wording: one rule for one instance, one rule for several instances, or the
            // counted form for two or more rules.
            String msg = ruleIds.size() == 1 ? (m_msgInstances.size() == 1 ? msg1 : msg2) : msg3;
            String[] options = new String[]{numRules == 1 ? "Remove Rule" : "Remove Rules", "Manage Rules...", "Cancel"};
            String initialOption = options[0];
            int reply = HOptionPane.showConfirmDialog(
                    m_msgView.getTopLevelFrame(), msg, numRules == 1 ? "Remove Rule" : "Remove Rules",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, options, initialOption);
            if (reply == JOptionPane.NO_OPTION) {
                new MsgManageSuppressionDialog(m_msgView, ruleIds);
                return false;
            }
            return reply == JOptionPane.YES_OPTION;
        }

        /**
         * Deletes each applicable rule by the ID that MsgMgr extracts from the rule text; the
         * rules are looked up before the project is made current.
         */
        private void _unsuppressMsgInstance(MsgInstance msgInstance) {
            ArrayList<String> rules = MsgMgr.whichSuppressRuleApply(msgInstance, getProjectID());
            ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
            for (String rule : rules) {
                MsgMgr.deleteSuppressRuleByRuleId(MsgMgr.getIdFromRule(rule), getProjectID());
            }
        }

        /**
         * Opens the web search for the message under the mouse; updateMenu enables it only when
         * that text is valid.
         */
        private class SearchAnswerRecord extends AbstractAction {

            private SearchAnswerRecord() {
                putValue(NAME, "Search for Answer Record");
                putValue(SHORT_DESCRIPTION, "Search for Answer Record");
                putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgTreePanel_SEARCH_FOR_ANSWER_RECORD));
            }

            public void actionPerformed(ActionEvent e) {
                if (m_message != null) {
                    displayAnswerRecord(m_message);
                }
            }
        }
        
         private class CopyMessage extends AbstractAction {

            private CopyMessage() {
                putValue(NAME, "Copy Message");
                putValue(SHORT_DESCRIPTION, "Copy Message");
                putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgTreePanel_COPY_MESSAGE));
                putValue(SMALL_ICON, HIcon.COPY.getMenuIcon());
            }

            public void actionPerformed(ActionEvent e) {
                // The selected names are joined with nothing between them.
                StringBuilder sb = new StringBuilder();
                for (String message : m_messages) {
                    sb.append(message);
                }
                copyMessage(sb.toString());
            }
        }
         
        private class ExportSpreadSheet extends AbstractAction {            

            private ExportSpreadSheet() {
                String tip = "Export to Spreadsheet";
                putValue(NAME, "Export to Spreadsheet...");
                putValue(SHORT_DESCRIPTION, "Export");
                putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgTreePanel_EXPORT_TO_SPREADSHEET));
            }

            public void actionPerformed(ActionEvent e) {
                new ProgressDialog(new ExportToSpreadSheet()).startLongTask();
            }
        }
       
        /**
         * runTask walks the current tree model twice. The first walk builds ExportRow trees
         * recursively for the hierarchical view. The second uses an explicit stack to build a
         * pre-order list of MsgNode objects for the flat view. endTask builds the tables and the
         * dialog only when the state is DONE and both lists exist, so a canceled or failed walk
         * shows nothing.
         */
        private class ExportToSpreadSheet extends HLongTask {
            private List<ExportRow> m_nodes = null;
            private List m_flatNodes = null;
            public String getTaskTitle() {
                return "Export to spread sheet";
            }

            public String getTaskInitialMessage() {
                return "exporting...";
            }

            public boolean canCancelTask() {
                return true;
            }

            public void runTask() throws CommandFailedException {
                List topRows = new ArrayList();
                TreeModel m = m_tree.getModel();

                //make ExportRows
                for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
                    ExportRow row = addRow(null, m.getChild(m.getRoot(), i));
                    topRows.add(row);
                }
                
                m_nodes = topRows;

                //flatten list
                List flatNodes = new ArrayList();
                Deque stack = new ArrayDeque();
                stack.push(m.getRoot());

                while (!stack.isEmpty()) {
                    Object node = stack.pop();
                    if (node instanceof MsgNode) {
                        flatNodes.add(node);
                    }

                    // Children are pushed last-first so they pop in their natural order. For
                    // children A, B and C, C is pushed first and A is popped first, matching the
                    // tree's display order.
                    for (int i = m.getChildCount(node) - 1; i >= 0; i--) {
                        stack.push(m.getChild(node, i));
                    }
                }
                
                m_flatNodes = flatNodes;
            }

            public void endTask(int state) {
                if (state == TaskStatus.DONE && m_nodes != null && m_flatNodes != null) {
                    String tip = "Tree Table";
                    HTreeTable table = new HTreeTable(new ExportTreeTableModel(m_nodes), PAResourceItoN.MsgTreePanel_TREE_TABLE);
                    table.expandAll();
                    table.putClientProperty("ExcelOutputFormat:", "2007");
                    ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(MsgTreePanel.this, table);
                    dlg.setExportButtonsVisible(false);
                    tip = "Table";
                    dlg.addFlatView(new HTable(new ExportTableModel(m_flatNodes), PAResourceItoN.MsgTreePanel_TABLE));
                    dlg.showDialog();
                }
            }

            public boolean isIndeterminate() {
                return true;
            }

            public boolean showProgressBarImmediately() {
                return false;
            }

            /**
             * Creates a row for the node, adds it to the parent's children, and recurses
             * depth-first into the node's children. Top-level rows get a null parent and are
             * collected by runTask.
             */
            private ExportRow addRow(ExportRow parent, Object node) {
                TreeModel m = m_tree.getModel();
                assert node != null && !node.equals(m.getRoot());

                ExportRow row = new ExportRow(parent, node);
                if (parent != null) {
                    parent.getChildren().add(row);
                }

                for (int i = 0; i < m.getChildCount(node); i++) {
                    addRow(row, m.getChild(node, i));
                }

                return row;
            }
        } // end ExportToSpreadSheet

        /**
         * Tree-table model with the fixed columns Name, Severity and Details; the constructor adds
         * the top rows under the model's root expandable row.
         */
        private class ExportTreeTableModel extends HTreeTableModel {

            private RootExpandableRow m_root = null;

            public ExportTreeTableModel(List<ExportRow> topNodes) {
                for (ExportRow node : topNodes) {
                    ((ExpandableRow) getRoot()).addChild(node);
                }
            }

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int columnIndex) {
                if (columnIndex == 0) return "Name";
                if (columnIndex == 1) return "Severity";
                if (columnIndex == 2) return "Details";
                
                // Any other column index throws.
                throw new IndexOutOfBoundsException("columnIndex " + columnIndex + " is not 0, 1, or 2");
            }

        } // end ExportTreeTableModel
        
        private class ExportRow extends HTreeTableRow {

            private Object m_data;

            public ExportRow(Expandable parent, Object data) {
                _parent = parent;
                m_data = data;
            }

            public String getName(boolean showCount) {
                return null;
            }

            /**
             * Message rows give the ID, the severity's pretty name and the GUI text. Other nodes
             * show only their string form in the first column and null elsewhere.
             */
            public Object getRowValueAt(int col) {
                if (m_data instanceof MsgNodeInterface) {
                    MsgInstance mi = ((MsgNodeInterface) m_data).getMsgInstance();
                    if (col == 0) return mi.getUniqeID();
                    if (col == 1) return mi.getType().getPrettyName();
                    if (col == 2) return mi.getGUIMessage();
                } else {
                    if (col == 0) return m_data.toString();
                }
                
                return null; // for any other data
            }
        } // end ExportRow

        /**
         * Flat table over the collected MsgNode list. Its Details column uses the message without
         * prefix, while the tree table uses the GUI text.
         */
        private class ExportTableModel extends AbstractTableModel {

            private List m_nodes;

            public ExportTableModel(List nodes) {
                m_nodes = nodes;
            }

            public int getRowCount() {
                return m_nodes.size();
            }

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int columnIndex) {
                if (columnIndex == 0) return "Name";
                if (columnIndex == 1) return "Severity";
                if (columnIndex == 2) return "Details";
                
                throw new IndexOutOfBoundsException("columnIndex " + columnIndex + " is not 0, 1, or 2");
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                Object node = m_nodes.get(rowIndex);
                if (node instanceof MsgNode) {
                    MsgInstance mi = ((MsgNode) node).getMsgInstance();
                    if(columnIndex==0) return mi.getUniqeID();
                    if(columnIndex == 1) return mi.getType().getPrettyName();
                    if(columnIndex == 2) return mi.getMessageNoPrefix();
                } else {
                    if (columnIndex == 0) return node.toString();
                    if (columnIndex < 3) return null;
                }
                
                // Reached by a message row with a column outside 0 to 2, or by a non-message row
                // with column 3 or above.
                throw new IndexOutOfBoundsException("columnIndex " + columnIndex + " is not 0, 1, or 2");
            }
        } // end ExportTableModel
       
        /**
         * Drops the references held by the menu and disposes the severity dialog; the panel's
         * cleanup calls this.
         */
        protected void cleanup() {
            m_messages = null;
            m_msgInstances = null;
            m_message = null;
            m_wrapCB = null;
            m_ansRecordMenu = null;
            m_copyMsgMenu = null;
            m_setMessageSeverityMI = null;
            m_unsetMessageSeverityMI = null;
            m_resetAllMessageSeveritiesMI = null;
            if (m_setSeverityDialog != null) {
                m_setSeverityDialog.cleanup();
                m_setSeverityDialog.dispose();
                m_setSeverityDialog = null;
            }
            m_suppressThisMessageMI = null;
            m_suppressMessagesWithThisIDMI = null;
            m_manageSuppressionMI = null;
            m_unsuppressMI = null;
        }
    } // MessageMenu
    
    /**
     * Requires the tab to have a project; the suppression checks and deletions call it.
     */
    private String getProjectID() {
        return m_planAheadTab.getProject().getProjectID();
    }

    /**
     * Transparent, read-only HTML panel used in the details popup. It wraps its text to the
     * parent's width, passes hyperlinks that carry a real URL to openHTML, and keeps an HResource
     * that supplies its name and tooltip.
     */
    private static class DetailedMsgPanel extends JPanel implements iResourceComponent {

        private HEditorPane m_reportPane;
        private HResource m_resource;

        public DetailedMsgPanel(String text, HResource resource) {
            this(resource);
            setText(text);
        }

        public DetailedMsgPanel(HResource resource) {

            // the pane wraps its text to the parent width instead of tracking the viewport

            m_reportPane = new HEditorPane(resource) {
                // Not tracking the viewport lets getPreferredSize decide the size, so the
                // surrounding scroll pane can scroll.
                public boolean getScrollableTracksViewportWidth() {
                    return false;
                }

                public boolean getScrollableTracksViewportHeight() {
                    return false;
                }
                // Uses the parent's width, or 250 before the parent has a size. If the natural
                // width already fits, it is returned unchanged. Otherwise the root view is laid
                // out at that width with unbounded height to get the wrapped height. For example,
                // 600-pixel-wide text in a 470-wide parent reports 470 by the wrapped height.
                public Dimension getPreferredSize() {
                    int parentWidth = (getParent() != null) ? getParent().getSize().width : 0;
                    int preferredWidth = (parentWidth > 0) ? parentWidth : 250; // 250 is used while the parent is not yet set
                    Dimension d = super.getPreferredSize();
                    if (preferredWidth > d.width) {
                        return d ;
                    }
                   // recalculate the preferred height for the preferred width
                   View v = getUI().getRootView(this);
                   v.setSize(preferredWidth, Integer.MAX_VALUE);
                   int preferredHeight = (int) v.getPreferredSpan(View.Y_AXIS);
                   return new Dimension (preferredWidth, preferredHeight);
                }
            };

            init();
            setResource(resource);
        }

        private void init() {
            setOpaque(false);
            setLayout(new BorderLayout(0, 0));
            setBorder(SwingUtils.createEmptyBorder());
            add(m_reportPane);

            m_reportPane.setEditorKit(new WrapEditorKit());

            m_reportPane.setOpaque(false);
            m_reportPane.setEditable(false);
            m_reportPane.setBorder(SwingUtils.createEmptyBorder());

            // Opens only activated links that have a parseable URL. Meta-data links without a URL
            // do nothing here and are left to listeners added through addHyperLinkListener.
            m_reportPane.addHyperlinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        URL url1 = e.getURL();
                        if (url1 != null) {
                            String url = url1.toString();
                            if (Strings.isValid(url)) {
                                HSystem.getEnvUtils().openHTML(DetailedMsgPanel.this, url);
                            }
                        }
                    }
                }
            });

            // set default font
            HtmlUtils.addDefaultFontCssRule ((HTMLDocument)m_reportPane.getDocument());
        }
        
        /**
         * Also sizes the inner pane, so that wrapping can be computed before layout runs.
         */
        @Override public void setSize(int width, int height) {
            super.setSize(width, height);
            m_reportPane.setSize(width, height);
        }

        public void clear() {
            m_reportPane.setText("");
        }

        /**
         * The caret is reset so the view starts at the top of the new text.
         */
        public void setText(String text) {
            m_reportPane.setText(text);
            // scroll back to the start of the text
            m_reportPane.setCaretPosition(0);
        }

        public void setText(String text, HResource resource) {
            setText(text);
            setResource(resource);
        }

        public String getText() {
            return m_reportPane.getText();
        }

        public void addHyperLinkListener(HyperlinkListener listener) {
            m_reportPane.addHyperlinkListener(listener);
        }

        /**
         * Expands the given tip with the pane text and the resource into a detailed tooltip, and
         * applies it to both the pane and the panel.
         */
        public void setToolTipText(String tip) {
            tip = HToolTipUtils.generateDetailedToolTipText(tip, getText(), m_resource);
            m_reportPane.setToolTipText(tip);
            super.setToolTipText(tip);
        }

        /**
         * A resource sets the tooltip from its description and names the component after the
         * resource, unless a valid name is already set. A null resource only replaces the stored
         * one.
         */
        public void setResource(HResource resource) {
            m_resource = resource;
            if (resource != null) {
                setToolTipText(resource.getDescription());
                if (!Strings.isValid(getName())) {
                    setName(resource.getEnumName());
                }
            }
        }

        public HResource getResource() {
            return m_resource;
        }
    }
    //subclass abstract action
    private class Wrap extends AbstractAction {

        private Wrap () {
            String tip = "Wrap Messages";
            putValue(NAME, "Wrap Lines");
            putValue(SHORT_DESCRIPTION, "Wrap Lines");
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgTreePanel_WRAP_MESSAGES));
        }

        /**
         * Takes the new state from the source button's selection; any other source turns wrapping
         * off.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            boolean selected = false;
            if (source instanceof AbstractButton) {
                selected = ((AbstractButton) source).isSelected();
            }
            setWrapMessages(selected);
        }
    }

    /**
     * A step that _refresh runs after clearing the model and before replaying messages.
     */
    private interface MsgCommand {

        void execute();
    }
}
