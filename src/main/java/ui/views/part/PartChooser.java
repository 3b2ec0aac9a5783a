/*
 * Lets the user pick either an FPGA device or a board, with one FPGA chooser table and one board
 * chooser table that are shown alone or side by side as two tabs. The panel keeps at most one
 * chooser or one tabbed pane in its centre, and a look-and-feel switch picks which of two
 * tabbed-pane variants and layout paths is used. A shared handler listens to both tables: when
 * both have a row selected, it clears the table that did not raise the event, then fires a
 * "PartSelectionChange" property change only if the chosen part differs from the last one
 * reported. Tcl events about the board catalog and store discard or reload board data, and these
 * listeners are registered only while the panel is in a displayable hierarchy.
 */
package ui.views.part;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.cmd.CommandsProcessor;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.BoardConnectionPairVector;
import ui.data.XBB;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.part.board.BoardChooser;
import ui.views.part.board.XHubBoardTable;

/**
 *  Class to choose either an fpga device or of a board
 */

public class PartChooser extends JPanel 
    implements PartUtils.Updatable, HTclEventListener, HEventListener {

    private Project           			m_project;
    /**
     * The board chooser's refresh panel while it is added at BorderLayout.SOUTH; set back to null
     * whenever removeAll drops it, so it never points at a detached component.
     */
    private JComponent					m_refreshPanel;

    private FPGAChooser       			m_fpgaChooser;
    private BoardChooser      			m_boardChooser;
    /**
     * Only one of these two panes is created in init, chosen by HSystem.upgradeLookAndFeel(); the
     * other stays null and its visibility path is never taken.
     */
    private HTabbedPane       			m_tabbedPane;
    private HToolBarTabbedPane			m_toolBarTabbedPane;

    private PartChangeHandler 			m_partChangeHandler;
    /**
     * Read by createBoardChooser during init, so it must be assigned before init runs, as the
     * (Project, boolean) constructor does.
     */
    private boolean           			m_isCED;
	
	/**
	 * The pretty names become tab titles, and the visibility code always adds FPGA as tab 0 and
	 * BOARD as tab 1, so tab indexes are fixed to this order.
	 */
	private enum Type {

        FPGA("Parts"),
        BOARD("Boards");
		private String m_name;

		private Type(String name) {
			m_name = name;
		}

		public String prettyName() {
			return m_name;	
		}
	}
	
	// Guards against adding the change handler to the choosers more than once.
	private boolean m_isChangeListenerAdded = false;

    /**
     *  Create a PartChooser
     */

    public PartChooser() {
        // The null is taken as a Project, so this is the single-argument Project constructor with
        // no project and CED off.
        this(null);
    }

    /**
     *  Create a PartChooser for CED
     */

    public PartChooser(boolean isCED) {
        this(null, isCED);
    }

    /**
     *  Create a Part Chooser
     *  @param project the project, may be null.
     */

    public PartChooser(Project project, boolean isCED) {
        // Set before init because init creates the board chooser, which reads m_isCED.
        m_isCED = isCED;
        init(project);
    }

    /**
     *  Create a Part Chooser
     *  @param project the project, may be null.
     */

    public PartChooser(Project project) {
        m_project = project;
        init(project);
    }

    /**
     *  Test if either a Part,  Board or FPGA has been choosen
     *  @returns true if a part has been chooses
     */

    public boolean isSelectionValid() {
        return getSelectedPart() != null;	
    }

    /**
     *  Get the currently selected part.
     *
     *  @returns DeviceInfo or Board object if valid, otherwise null
     */

    public Object getSelectedPart() {
        // The FPGA selection wins; a board is only reported when no FPGA row is chosen, which is
        // why the change handler clears the other table before asking for the part.
        DeviceInfo fpga = m_fpgaChooser.getSelection();
        if (fpga != null) {
            return fpga;	
        }
        else if (m_boardChooser.getSelection() != null && 
                 m_boardChooser.getSelection().getBoard() != null) {
            return m_boardChooser.getSelection().getBoard();	
        }
        return null;
    }

    /**
     *  Get the currently selected fpga
     *
     *  @returns DeviceInfo if valid, otherwise null
     */

    public DeviceInfo getSelectedFPGA() {
        Object part = getSelectedPart();
        if (part instanceof DeviceInfo) {
            return (DeviceInfo) part;	
        }
        else if (part instanceof Board) {
            // For a board, the FPGA is the board's own part, so callers get a device whichever
            // table was used.
            return ((Board) part).getPart();	
        }
        return null;
    }

    /**
     *  Get the currently selected board
     *
     *  @returns Board if valid, otherwise null
     */

    public Board getSelectedBoard() {
        Object part = getSelectedPart();
        return (part instanceof Board) ? (Board) part : null;
    }

    /**
     *  Set the selected part.
     *
     *  @param part inst of FPGA or board, if null, clear selection.
     */

    public void setSelectedPart(Object part) {
        // Anything other than null, a DeviceInfo, an XHub board or a Board is rejected; the return
        // stops the method if the debug helper returns instead of throwing.
        if (!(part instanceof DeviceInfo) && 
            !(part instanceof XHubBoardTable.XHubBoard)  &&
            !(part instanceof Board) && part != null) {
            HDebugUtils.throwIllegalArgumentException("part must be FPGA or Board", true);
            return;
        }

        if (part instanceof DeviceInfo) {
            m_fpgaChooser.setSelection((DeviceInfo) part);
            m_boardChooser.setSelection(null);
        }
        else {
            // Null also reaches this branch, so null clears both choosers.
            m_boardChooser.setSelection((Board) part);
            m_fpgaChooser.setSelection(null);
        }
        // Re-reads the resulting selection so the matching chooser is made visible and its tab
        // brought forward.
        updateSelection();
    }

    /**
     *  Return the connection pairs that exist on the currently selected
     *  board. If no board is currently selected, then the vector
     *  will be empty.
     *
     *  @returns connection vector.
     */

    public BoardConnectionPairVector getConnectionPairs() {

        // Stays empty unless the selected part is a Board, since getSelectedBoard returns null for
        // a device.
        Board board = getSelectedBoard();
        BoardConnectionPairVector vec = new BoardConnectionPairVector();

        if (board != null) {
            // The map goes from a board component to its connected component; only entries whose
            // key lies on the selected board are copied, each as a key/value pair.
            Iterator itr = 
                m_boardChooser.getConnectionMap().keySet().iterator();

            while (itr.hasNext()) {
                BoardComponent c = (BoardComponent) itr.next();
                if (board.equals(c.getBoard())) {
                    vec.add(c, (BoardComponent) 
                            m_boardChooser.getConnectionMap().
                            get(c));	
                }
            }
        }
        return vec;
    }

    //
    //  Set CED mode and pass it on to the board chooser.
    //

    public void setCED(boolean isCED) {
        // Kept in this panel too, so that later board chooser creation and reads see the same
        // mode.
        m_isCED = isCED;
        m_boardChooser.setCED(m_isCED);
    }

    //
    // Add property change listener.
    //

    public void addPartChangeListener(PropertyChangeListener l) {
        // Listeners get the old and new part as the event's values; events are raised by
        // PartChangeHandler.fireEvent.
        m_partChangeHandler.addListener(l);
    }

    //
    // Remove property change listener.
    //

    public void removePartChangeListener(PropertyChangeListener l) {
        m_partChangeHandler.removeListener(l);
    }

    /**
     *  Add listener to the tables.
     */

    public void addMouseListenerToTables(MouseListener l) {
        // The same listener is attached to both tables, so it fires whichever one is in view.
        m_fpgaChooser.addMouseListenerToTable(l);
        m_boardChooser.addMouseListenerToTable(l);
    }

    /**
     *  Remove listener to the tables.
     */

    public void removeMouseListenerFromTables(MouseListener l) {
        m_fpgaChooser.removeMouseListenerFromTable(l);
        m_boardChooser.removeMouseListenerFromTable(l);
    }

    public void addKeyListenerToTables(KeyListener l) {
        m_fpgaChooser.addKeyListenerToTable(l);
        m_boardChooser.addKeyListenerToTable(l);
    }

    public void removeKeyListenerFromTables(KeyListener l) {
        m_fpgaChooser.removeKeyListenerFromTable(l);
        m_boardChooser.removeKeyListenerFromTable(l);
    }

    /**
     *  Set the visibility of the fpga chooser
     */

    public void setFPGAChooserVisible(boolean visible) {
        updateVisibility(Type.FPGA, visible);
    }

    /**
     *  Set the visibility of the board chooser
     */

    public void setBoardChooserVisible(boolean visible) {
        updateVisibility(Type.BOARD, visible);
    }


    /**
     *  Show only the tables of the part and board choosers.
     */

    public void setOnlyTablesVisible(boolean b) {
        m_fpgaChooser.setOnlyTableVisible(b);
        m_boardChooser.setOnlyTableVisible(b);
    }

    /**
     *  Update the filter history of the part/board tables
     */

    public void updateFilterHistory() {
        m_fpgaChooser.updateFilterHistory();
        m_boardChooser.updateFilterHistory();
    }

    /**
     *  Create a custom list of parts to show in the fpga table
     *  if null uses default of whatever is supported in
     *  the database.
     *
     *  @returns list to show - should be null by default. 
     */

    protected List<DeviceInfo> createCustomFPGAList() {
        // Hook for subclasses: a non-null result replaces the database list in the FPGA chooser
        // and also limits its families.
        return null;
    }

    /**
     *  Create a custom list of parts to show in the board table
     *  if null uses default of whatever is supported in
     *  the database.
     *
     *  @returns list to show - should be null by default.
     */

    protected List<Board> createCustomBoardList() {
        return null;
    }

    public List<DeviceInfo> getFPGAs() {
        return m_fpgaChooser.getFPGAs();
    }

    public List<Board> getBoards() {
        return m_boardChooser.getBoards();
    }

    /**
     *  Factory method to create the fpga table, by default it
     *  creates an FPGA chooser, but this can be overridden by
     *  subclasses.
     */

    protected FPGAChooser createFPGAChooser() {

        // Anonymous subclass so the custom-list hooks of this panel reach the chooser's data;
        // createCustomFPGAList is called again on each getFPGAs and getFamilies call.
        return new FPGAChooser() {

            @Override
            public List<DeviceInfo> getFPGAs() {
                // Custom and default lists both go through XBB.filterXBB.
                List<DeviceInfo> customList = createCustomFPGAList();
                if (customList != null) {
                    return XBB.filterXBB(customList);	
                }
                return XBB.filterXBB(super.getFPGAs());
            }

            // Overrides the superclass family list when a custom list exists.
            public List<DeviceFamily> getFamilies() {
                List<DeviceInfo> customList = createCustomFPGAList();
                if (customList != null) {
                    Set<DeviceFamily> deviceFamilies = customList.stream().
                        map(DeviceInfo::getDeviceFamily).
                        collect(Collectors.toSet());
                    // Walking DeviceFamily.values() gives enum order without duplicates; for
                    // devices in families B, A, B it returns [A, B] when A is declared before B.
                    return Arrays.stream(DeviceFamily.values()).
                        filter(deviceFamilies::contains).
                        collect(Collectors.toList());
                }

                return super.getFamilies();	
            }
        };
    }

    /**
     *  Factory method to create the board table, by default it
     *  creates an board chooser, but this can be overriden by
     *  subclasses.
     */

    protected BoardChooser createBoardChooser(Project project) {

        // Created from init, which runs in the constructor, so a subclass override of this or of
        // createCustomBoardList runs before that subclass's own field initializers.
        return new BoardChooser(project, m_isCED) {
            @Override
            public List<Board> getBoards() {
                // Unlike the FPGA list, a custom board list is returned as given, with no XBB
                // filtering.
                List customList = createCustomBoardList();
                if (customList != null) {
                    // Resolves to the board chooser's own setCED, so a custom list switches that
                    // chooser to CED mode but leaves m_isCED untouched.
                    setCED(true);
                    return customList;	
                }
                return super.getBoards();
            }
        };
    }

    /**
     * Forwards to both choosers; no selection event is fired here unless the choosers raise one.
     */
    public void update() {
        m_fpgaChooser.update();
        m_boardChooser.update();
    }

    /**
     * Also called once from init after the tabs are built.
     */
    public void reset() {
        m_fpgaChooser.reset();
        m_boardChooser.reset();
    }

    /**
     *  Refresh the board chooser, retaining its filter.
     */

    public void updateBoardChooser() {
        // Used after board catalog or store changes, so the user's filter text survives the
        // reload.
        m_boardChooser.updateAndRetainFilter();
    }

    //
    //  Update the selection of the tables based on the selected object.
    //

    private void updateSelection() {
        // Re-applies the current selection so the chooser holding it is shown.
        Object part = getSelectedPart();
        updateSelection(part);
    }

    public void updateSelection(Object part) {
        // A board makes the board chooser visible, which in tabbed mode only switches to tab 1,
        // and then selects it.
        if (part instanceof Board &&
            (Board) part != null) {
            setBoardChooserVisible(true);
            m_boardChooser.setSelection((Board) part);
        }
        else if (part instanceof DeviceInfo) {
            setFPGAChooserVisible(true);
            m_fpgaChooser.setSelection((DeviceInfo) part);
        }
        else {
            // Neither kind of part: both tables are cleared.
            m_fpgaChooser.setSelection(null);
            m_boardChooser.setSelection(null);	
        }
    }

    /**
     * Non-upgraded layout; the panel's single child is one of none, the FPGA chooser, the board
     * chooser or the tabbed pane holding both, and each call moves between these states.
     */
    private void updateVisibility(Type type, boolean visible) {

        // The upgraded look and feel has its own path, since it also manages a border and the
        // refresh panel.
        if (HSystem.upgradeLookAndFeel()) {
            updateUpgradedVisiblity(type, visible);
            return;
        }	

        if (type == null) {
            HDebugUtils.throwIllegalArgumentException("type cannot be null", true);
            return;
        }

        // Without the plain tabbed pane there is no way to show both choosers, so nothing changes.
        if (m_tabbedPane == null) {
            return;	
        }

        // Only a sole child is considered; a panel with two or more children is treated like an
        // empty one here.
        Component c = (getComponentCount() == 1) ? getComponent(0) : null;
        if (c != null && 
            !c.equals(m_fpgaChooser) &&
            !c.equals(m_boardChooser) &&
            !c.equals(m_tabbedPane)) {
            HDebugUtils.throwIllegalArgumentException("widget must be either fpga chooser, board chooser, both (tabbed pane), or none (null)", true);
            return;
        }

        // Visiblie case.
        if (visible) {
            // Empty panel: the requested chooser is added on its own.
            if (c == null) {
                if (type == Type.FPGA) {
                    add(m_fpgaChooser);
                }
                else {
                    add(m_boardChooser);
                }
            }
            else {
                // One is visible, and the other not
                if (type == Type.FPGA && c.equals(m_boardChooser)) {
                    // Board chooser alone, FPGA requested: both go into the tabbed pane and Parts
                    // (index 0) is selected; the BOARD branch below is the mirror case ending on
                    // index 1.
                    removeAll();
                    m_tabbedPane.removeAll();
                    m_tabbedPane.addTab(Type.FPGA.prettyName(), m_fpgaChooser);
                    m_tabbedPane.addTab(Type.BOARD.prettyName(), m_boardChooser);
                    add(m_tabbedPane);
                    m_tabbedPane.setSelectedIndex(0);
                }
                else if (type == Type.BOARD && c.equals(m_fpgaChooser)) {
                    removeAll();
                    m_tabbedPane.removeAll();
                    m_tabbedPane.addTab(Type.FPGA.prettyName(), m_fpgaChooser);
                    m_tabbedPane.addTab(Type.BOARD.prettyName(), m_boardChooser);
                    add(m_tabbedPane);
                    m_tabbedPane.setSelectedIndex(1);
                }
                else if (c.equals(m_tabbedPane)) {
                    // Both already in tabs: only the tab switches.
                    m_tabbedPane.setSelectedIndex((type == Type.FPGA) ? 0 : 1);
                }
            }
        }
        // Hide case.
        else {
            // Hiding one side of the tabbed pane leaves the other chooser alone in the panel;
            // hiding the only chooser shown empties it; any other pairing changes nothing.
            if (m_tabbedPane.equals(c)) {
                removeAll();
                if (type == Type.FPGA) {
                    add(m_boardChooser);
                }
                else {
                    add(m_fpgaChooser);
                }
            }
            else if ((type == Type.FPGA && m_fpgaChooser.equals(c)) ||
                     (type == Type.BOARD && m_boardChooser.equals(c))) {
                removeAll();
            }
        }

        // Needed because children were added or removed after the panel may already be laid out.
        revalidate();
        repaint();

        // The state machine above must leave zero or one child; more means a transition went
        // wrong.
        if (getComponentCount() >= 2) {
            throw new IllegalStateException("should have 0 or 1 component in the view");
        }
    }


    //
    //  Upgraded method to show the tabbed pane if needed.
    //

    private void updateUpgradedVisiblity(Type type, boolean visible) {

        String tip = "FPGA Chooser";
        tip = "Board chooser";

        // Same transitions as updateVisibility, but here a thick border is set while a single
        // chooser is shown and removed for the tabbed pane or an empty panel, and the refresh
        // panel may sit at SOUTH.
        if (type == null) {
            HDebugUtils.throwIllegalArgumentException("type cannot be null", true);
            return;
        }

        if (m_toolBarTabbedPane == null) {
            return;	
        }

        // The chooser or tabbed pane is always added before the refresh panel, so index 0 is the
        // centre widget even when two children exist.
        Component c = (getComponentCount() > 0) ? getComponent(0) : null;
        if (c != null && 
            !c.equals(m_fpgaChooser) &&
            !c.equals(m_boardChooser) &&
            !c.equals(m_toolBarTabbedPane)) {
            HDebugUtils.throwIllegalArgumentException("widget must be either fpga chooser, board chooser, both (tabbed pane), or none (null)", true);
            return;
        }

        // Visiblie case.
        if (visible) {
            if (c == null) {
                if (type == Type.FPGA) {
                    add(m_fpgaChooser);
                    // The border is set after the add, each time a lone chooser is put in place.
                    setBorder(HBorderUtils.createThickBorder(true, true, true, true));
                }
                else {
                    add(m_boardChooser);
                    // The board chooser's refresh panel goes in with it but starts hidden.
                    updateRefreshPanel();			
                    setBorder(HBorderUtils.createThickBorder(true, true, true, true));
                }
            }
            else {
                // One is visible, and the other not
                if (type == Type.FPGA && c.equals(m_boardChooser)) {
                    // removeAll also drops the refresh panel, so the field is reset before tabs
                    // are rebuilt and updateRefreshPanel adds it again.
                    setBorder(null);
                    removeAll();
                    m_refreshPanel = null;
                    m_toolBarTabbedPane.removeAll();
                    m_toolBarTabbedPane.addTab(Type.FPGA.prettyName(), 
                                               m_fpgaChooser, 
                                               m_fpgaChooser.getToolBar(),
                                               PAResourceOtoP.PartChooser_FPGA_CHOOSER);

                    m_toolBarTabbedPane.addTab(Type.BOARD.prettyName(), 
                                               m_boardChooser, 
                                               m_boardChooser.getToolBar(),
                                               PAResourceOtoP.PartChooser_BOARD_CHOOSER);

                    add(m_toolBarTabbedPane);
                    updateRefreshPanel();
                    // The refresh panel is added before the tab is chosen; the override in init
                    // shows it only while tab 1 (Boards) is selected.
                    m_toolBarTabbedPane.setSelectedIndex(0);
                }
                else if (type == Type.BOARD && c.equals(m_fpgaChooser)) {
                    setBorder(null);
                    removeAll();
                    m_refreshPanel = null;
                    m_toolBarTabbedPane.removeAll();
                    m_toolBarTabbedPane.addTab(Type.FPGA.prettyName(), 
                                               m_fpgaChooser, 
                                               m_fpgaChooser.getToolBar(),
                                               PAResourceOtoP.PartChooser_FPGA_CHOOSER);

                    m_toolBarTabbedPane.addTab(Type.BOARD.prettyName(), 
                                               m_boardChooser, 
                                               m_boardChooser.getToolBar(),
                                               PAResourceOtoP.PartChooser_BOARD_CHOOSER);
                    add(m_toolBarTabbedPane);
                    updateRefreshPanel();
                    m_toolBarTabbedPane.setSelectedIndex(1);
                }
                else if (c.equals(m_toolBarTabbedPane)) {
                    // Tabs already present: only the selected index changes.
                    m_toolBarTabbedPane.setSelectedIndex((type == Type.FPGA) ? 0 : 1);
                }
            }
        }
        // Hide case.
        else {
            // Leaving tabbed mode; the remaining chooser gets the thick border, and the refresh
            // panel comes back only with the board chooser.
            if (m_toolBarTabbedPane.equals(c)) {
                removeAll();
                m_refreshPanel = null;
                if (type == Type.FPGA) {
                    add(m_boardChooser);
                    updateRefreshPanel();
                    setBorder(HBorderUtils.createThickBorder(true, true, true, true));
                }
                else {
                    add(m_fpgaChooser);	
                    setBorder(HBorderUtils.createThickBorder(true, true, true, true));
                }
            }
            else if ((type == Type.FPGA && m_fpgaChooser.equals(c)) ||
                     (type == Type.BOARD && m_boardChooser.equals(c))) {
                // The last chooser is hidden, so the panel, its refresh panel and its border are
                // cleared.
                removeAll();
                m_refreshPanel = null;
                setBorder(null);
            }
        }

        revalidate();
        repaint();

        // Up to two children are allowed here: the centre widget plus the refresh panel.
        if (getComponentCount() >= 3) {
            throw new IllegalStateException("should have 0 to 2 component in the view");
        }
    }

    // Adds the board chooser's refresh panel, if any, hidden at the bottom.
    private void updateRefreshPanel() {
        // Does nothing when the board chooser has no refresh panel, leaving m_refreshPanel as it
        // was.
        if (m_boardChooser.getRefreshPanel() != null) {
            m_refreshPanel = m_boardChooser.getRefreshPanel();
            add(m_refreshPanel, BorderLayout.SOUTH);
            m_refreshPanel.setVisible(false);
        }
    }

    public void cleanup() {
        // Undoes addChangeHandler and clears the flag so a later addChangeHandler call can attach
        // the handler again.
        m_fpgaChooser.removeListeners(m_partChangeHandler);
        m_boardChooser.removeListeners(m_partChangeHandler);
		m_isChangeListenerAdded = false;
    }

    //
    // Add listeners for update Notify
    //

    @Override
        public void addNotify() {
            super.addNotify();
            // Tcl and preference listeners are registered only while the panel is displayable, and
            // removeNotify drops them all, so a panel taken off screen gets no events.
            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            broker.addListener(RDITclEventType.BOARD_CATALOG_MODIFIED, null, this);
            broker.addListener(RDITclEventType.XHUB_XSTORE_REFRESH, null, this);
            broker.addListener(RDITclEventType.XHUB_XSTORE_DIR_CHANGE, null, this);
            UserPreferences.sharedInstance().addEventListener(this);
        }

    //
    // Remove listeners on remove Notify
    //

    @Override
        public void removeNotify() {
            super.removeNotify();
            // Removes this panel from every event type at once, matching the three added above.
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            UserPreferences.sharedInstance().removeEventListener(this);
        }

    public void handleTclEvent(HTclEvent event) {
        boolean safe;

        // The cast assumes the broker only delivers RDITclEventType values, which holds for the
        // types registered in addNotify.
        RDITclEventType eventType = (RDITclEventType) event.getType();
        safe = eventType == RDITclEventType.BOARD_CATALOG_MODIFIED;

        // Before a catalog change or store refresh or directory change, cached board data is
        // dropped so the table does not show stale boards while the change runs.
        if (safe && event.isBefore()) {
            nukeAllBoardData();	
        }
        else if ((eventType == RDITclEventType.XHUB_XSTORE_REFRESH || 
                  eventType == RDITclEventType.XHUB_XSTORE_DIR_CHANGE) &&
                 event.isBefore()) {
            nukeAllBoardData();
        }
        else if (eventType == RDITclEventType.BOARD_CATALOG_MODIFIED &&
                 event.isAfter()) {
            // After a catalog change the board chooser always reloads.
            updateBoardChooser();
        }
        else if ((eventType == RDITclEventType.XHUB_XSTORE_REFRESH || 
                  eventType == RDITclEventType.XHUB_XSTORE_DIR_CHANGE) &&
                 event.isAfter() && 
                 !HSystem.isCommandRunning() &&
                 !HSystem.isLongTaskRunning() &&
                 CommandsProcessor.sharedInstance().isTclEventLoopRunning()) {
            // After a store refresh or directory change the reload only happens when no command or
            // long task is running and the Tcl event loop is up; otherwise the data dropped
            // earlier stays empty until a later update.
            updateBoardChooser();
        }
    }

    //
    // Non tcl events are ignored.
    //

    public void handleEvent(HEvent event) {
    }

    public void nukeAllBoardData() {
        // Board data only; the FPGA table is untouched.
        m_boardChooser.nukeAllData();	
    }

    //
    // Initialization
    //

    private void init(Project project) {

        // BorderLayout lets the chooser or tabbed pane fill the centre and the refresh panel take
        // the south edge.
        setLayout(new BorderLayout());

        // The choosers must exist before any visibility call, since those add them to the panel.
        m_fpgaChooser = createFPGAChooser();
        m_boardChooser = createBoardChooser(project);

        String tip  = "Tabbed Pane";
        
        // Only one of m_toolBarTabbedPane and m_tabbedPane is created, matching the path
        // updateVisibility takes.
        if (HSystem.upgradeLookAndFeel()) {
            m_toolBarTabbedPane = new HToolBarTabbedPane(true, PAResourceOtoP.PartChooser_TABBED_PANE) {
                    @Override
                    public void processTabSelected(int idx) {
                        super.processTabSelected(idx);
                        // Shows the board chooser's refresh panel only while the Boards tab (index
                        // 1) is selected.
                        if (m_refreshPanel != null) {
                            m_refreshPanel.setVisible(idx == 1);
                        }
                    }
            };
        }
        else {
            m_tabbedPane = new HTabbedPane(JTabbedPane.TOP,  PAResourceOtoP.PartChooser_TABBED_PANE);
        }

        // all choosers visible by default
        setBoardChooserVisible(true);
        // The call above found an empty panel and added the board chooser alone; this call then
        // builds the tabbed pane with both and selects Parts, so the panel starts on the FPGA tab.
        setFPGAChooserVisible(true);
        // Runs before the change handler is attached below, so selection changes from this reset
        // reach no part listeners.
        reset();

        // Created after the visibility and reset calls; addPartChangeListener needs it, so it must
        // not be used before init completes.
        m_partChangeHandler = new PartChangeHandler();
        addChangeHandler();

        // Give the chooser a decent initial width.
        SwingUtils.setPreferredWidth(this, 
                Math.max(SwingUtils.scaleSize(1050.0F), 
                    Math.max(m_fpgaChooser.getPreferredSize().width, m_boardChooser.getPreferredSize().width)));
    }

	/**
	 * The flag makes this idempotent, so repeated calls never register the handler twice on the
	 * tables.
	 */
	public void addChangeHandler() {
		if (!m_isChangeListenerAdded) {
        	m_fpgaChooser.addListeners(m_partChangeHandler);
        	m_boardChooser.addListeners(m_partChangeHandler);
			m_isChangeListenerAdded = true;
		}
	}

    //
    // Change Handler for selection and model changes of the fpga and
    // board tables.  A selection in one table clears the selection in
    // the other, and a property change is fired only when the selected
    // part actually changes.
    //

    private class PartChangeHandler 
        implements javax.swing.event.ListSelectionListener,
        javax.swing.event.TableModelListener {

        /**
         * Property name shared by addListener, removeListener and fireEvent, so listeners only
         * receive part selection changes from this panel.
         */
        private static final String PROPERTY = "PartSelectionChange";
        /**
         * The last part reported to listeners; starts null, so the first non-null selection always
         * fires.
         */
        private Object m_selection;

        public void addListener(PropertyChangeListener l) {
            PartChooser.this.addPropertyChangeListener(PROPERTY, l);
        }

        public void removeListener(PropertyChangeListener l) {
            PartChooser.this.removePropertyChangeListener(PROPERTY, l);
        }

        /**
         * Clearing the other table must come first, since getSelectedPart prefers the FPGA table
         * and would otherwise report a stale device after a board click.
         */
        public void valueChanged(ListSelectionEvent e) {
            clearOldSelection((EventObject) e);
            fireEvent();
        }

        public void tableChanged(TableModelEvent e) {
            clearOldSelection((EventObject) e);
            fireEvent();
        }

        /**
         * Model changes such as reloads also come here, so a refresh that drops the selected row
         * reports the change to null.
         */
        private void fireEvent() {
            Object oldSelection = m_selection;
            Object newSelection = PartChooser.this.getSelectedPart();
            // Null-aware comparison: null to D fires (null, D); D to D fires nothing; D to null
            // fires (D, null).
            boolean differentSelection = 
                (oldSelection != null) ? 
                !oldSelection.equals(newSelection) : 
                newSelection != null;
            if (differentSelection) {
                m_selection = newSelection;	
                PartChooser.this.firePropertyChange(PROPERTY, oldSelection, newSelection);
            }
        }

        //
        // FPGA CHOOSER "removes" selected in Board Chooser, while
        // Board Chooser "removes" selection in fpga chooser.
        //

        private void clearOldSelection(EventObject event) {
            // JTable returns -1 when no row is selected.
            int fpgaRow = m_fpgaChooser.table().getSelectedRow();
            int boardRow = m_boardChooser.table().getSelectedRow();

            // Only when both tables hold a selection is one cleared; e.g. FPGA row 3 selected and
            // the user picks board row 0, the event comes from the board selection model, so the
            // FPGA selection is cleared.
            if (fpgaRow > -1 && boardRow > -1) {
                if (isEventSource(event, m_fpgaChooser.table())) {
                    m_boardChooser.setSelection(null);	
                }
                else if (isEventSource(event, m_boardChooser.table())) {
                    m_fpgaChooser.setSelection(null);	
                }
            }
        }

        private boolean isEventSource(EventObject event, JTable table) {
            Object source = event.getSource();
            // A table can raise events through its data model or its selection model, so either
            // counts as that table being the source.
            return source == table.getModel() || source == table.getSelectionModel();
        }
    }
}
