/*
 * Hosts a schematic canvas inside an internal frame and translates between the application's
 * netlist objects (instances, pins, nets, buses, ports, timing paths, clock networks) and Nlview
 * object ids such as "inst", "pin", "net" or "portBus". Objects enter the schematic through
 * addToCone and addToSchematic, which send "increment", a run of "ictrl add" commands and a
 * closing "ictrl addDone", and then show the result. Cone tracing runs as long tasks (AddConeTask,
 * TraceConeTask) that may drive a headless Nlview off the event thread and swap back to the
 * visible one in endTask. In the other direction, getObjectsFromString parses Nlview ids back into
 * selectables and uses layer mapping for generated objects. Argument lists for nets, buses and
 * paths, used for markers, are cached in hash maps that handleEvent clears together; the
 * constructor builds the toolbar, page navigator, world view and options slider in an order that
 * later steps depend on.
 */
package ui.views.schematic;

import com.jidesoft.swing.JideButton;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Highlight;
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
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetSetIter;
import ui.data.ahier.AHNetTraversal;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.archutilsi;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.schematic.SchematicMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBitIter;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.NetlistChanges;
import ui.frmwork.PACommandNames;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HSlideOutListener;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.SelectionSource;
import ui.views.floorplan.NetSegment;
import ui.views.floorplan.NetSegmentIter;
import ui.views.floorplan.NetSegmentList;
import ui.views.message.cmd.MsgLongTask;
import ui.views.world.PAWorldView;

public abstract class SchematicView extends HInternalFrame 
    implements ActionListener, HEventListener, ZoomSupport, FitSelectionSupport, FitMarkersSupport,
    FitHighlightSupport, SelectAreaSupport, WorldViewSupport, DropTargetListener, SelectionSource {

    private Netlist m_netlist; // set once in outer class but used in inner class
    /**
     * Native handle taken once in the constructor from the netlist; it is not refreshed if the
     * netlist is replaced.
     */
    private long m_netlistCPtr;
    /**
     * Shared selection manager of the owning tab; the constructor registers this view as a
     * listener on it, which is how handleEvent receives events.
     */
    private SelectionMgr m_selection;
    private HToggleButton m_selectAreaTB;
    /**
     * Built lazily by getEchoTextFormat and shared by every schematic view because it is static;
     * it is not rebuilt when the look and feel changes.
     */
    private static String ms_echoTextFormat;

    /**
     * The Nlview wrapper created by the subclass through createSchNlview; nearly every command,
     * page query and zoom in this class passes through it, so it must exist before createWorldView
     * and the drop target are set up.
     */
    protected SchNlview m_sNlviewTrace;
    public PAWorldView m_worldView;
    /**
     * Hierarchy separator read once from the netlist; getHierName, findInstanceAH and findNet all
     * use it, so names built for Nlview and names parsed back from Nlview agree.
     */
    private String m_hierSep;

    public static final String SCHEMATIC_TAB_MODULE = "Module";
    public static final String SCHEMATIC_TAB_TRACE = "Trace";

    public static final String MENU_CMD_CONE = "cone";
    public static final String MENU_CMD_CONE_IN = "conein";
    public static final String MENU_CMD_CONE_OUT = "coneout";
    public static final String MENU_CMD_PROPERTIES = "properties";

    private ProjectTab m_projTab;

    /**
     * Cache from a net to its set of related nets plus itself, filled on first use by
     * getNetArgList and emptied by handleEvent.
     */
    HashMap<AHNet, AHNetSet> m_relatedNets;
    /**
     * Cache from a bus to the related nets of all its bits plus the bits themselves, filled by
     * getBusNetArgList and emptied by handleEvent.
     */
    HashMap<AHBus, AHNetSet> m_relatedNetsToBus;
    /**
     * Per-path caches of marker argument lists for the data path, the source clock path and the
     * destination clock path; each is filled on first request and emptied by handleEvent.
     */
    HashMap<Path, ArrayList<NlviewArgList>> m_datapathInstanceList;
    HashMap<Path, ArrayList<NlviewArgList>> m_srcclkpathInstanceList;
    HashMap<Path, ArrayList<NlviewArgList>> m_dstclkkpathInstanceList;
    /**
     * Page navigator pieces; createTopPanel builds them and updatePageTitle shows the panel only
     * when the schematic has more than one page.
     */
    private JPanel m_pagePanel;
    private JideButton m_prevPageButton;
    private JideButton m_nextPageButton;
    private HTextField m_pageTF;
    private JLabel m_totalPagesLabel;
    protected JPanel m_objsPanel;
    protected HHyperLinkButton m_cellLink;
    protected HHyperLinkButton m_netLink;
    protected HHyperLinkButton m_portLink;
    protected JPanel m_topPanel;
    private JLayeredPane m_layeredPane;
    private SchOptionsView m_layersView;
    private AbstractButton m_optionsBtn;
    private HViewWithOptionsComponent m_viewFrame;
    /**
     * True until the page field first gains focus; that first focus is handed to the schematic so
     * the text field does not capture the initial focus.
     */
    private boolean m_setFirstFocus = true;
    /**
     * Set by restoreFromFile; afterwards updateConnectivity refreshes the netlist, and the cone
     * tasks issue "ictrl update -connectivity" before adding objects.
     */
    private boolean m_updateConnectivity = false;
    private Component m_parentComp;
    /**
     * Read by isEmptySchematic, which returns its negation; zoom, fit and post-show steps are
     * skipped while it is false.
     */
    protected boolean m_hasInstancesPorts = false;

    private static class TerminalPair {
        public NlviewArgList leftTermArg;
        public NlviewArgList rightTermArg;
    }

    /**
     * Reacts only to events of type 102, dropping all five argument-list caches so markers are
     * recomputed from current data on their next request; other event types are ignored.
     */
    @Override
    public void handleEvent(HEvent event) {
        int eventType = event.getType();
        // Clear related nets so that we calculate them again.
        if (eventType == 102) {
            m_relatedNets.clear();
            m_relatedNetsToBus.clear();

            m_datapathInstanceList.clear();
            m_srcclkpathInstanceList.clear();
            m_dstclkkpathInstanceList.clear();

        }
    }

    /**
     * Builds a regular, non-magnify schematic view.
     */
    public SchematicView(BaseTab projTab, Netlist netlist, Dimension r) {
        this(projTab, netlist, r, false);
    }

    /**
     * Construction order matters: the caches are created before any argument-list method can run,
     * the top panel before the toolbar (the toolbar appends m_pagePanel), and the Nlview wrapper
     * before the drop target, the world view and the world-view button.
     */
    public SchematicView(BaseTab projTab, Netlist netlist, Dimension r, boolean isMagnify) {
        // The view type chosen here is what isMagnifyWindow later compares against, and that check
        // gates focus requests, the toolbar's visibility and most actions.
        super(isMagnify ? PAViews.MAGNIFY_SCHEMATIC : PAViews.SCHEMATIC, projTab);
        m_selection = projTab.getSelection();
        m_selection.addEventListener(this);

        m_netlist = netlist;
        m_netlistCPtr = netlist.getCPtr();
        // Read once; every name passed to or parsed from Nlview uses this separator.
        m_hierSep = m_netlist.getUnambiguousHierarchySeparator();
        m_projTab = (ProjectTab) projTab;

        m_relatedNets = new HashMap<>();
        m_relatedNetsToBus = new HashMap<>();

        m_datapathInstanceList = new HashMap<>();
        m_srcclkpathInstanceList = new HashMap<>();
        m_dstclkkpathInstanceList = new HashMap<>();

        JComponent contentPane = this;
        contentPane.setLayout(new BorderLayout());

        // Initial size comes from the dimension also passed to createSchNlview, so the frame and
        // the canvas start at the same size.
        setSize(r.width, r.height);
        

        m_topPanel = createTopPanel();

        // Subclass hook for the cell, net and port links; createToolbar calls it again before
        // adding those links to the command bar.
        createObjectLinks();
        HToolBar bar = createToolbar();

        m_sNlviewTrace = createSchNlview(r);
        // Registers this view as the drop listener on the canvas with copy as the accepted action;
        // dragEnter, dragOver and drop below handle the gestures.
        new DropTarget(m_sNlviewTrace, DnDConstants.ACTION_COPY, this).setActive(true);

        JPanel schPanel = new JPanel(new BorderLayout());
        schPanel.add(m_sNlviewTrace, BorderLayout.CENTER);
        
        // The layered pane fills the frame and carries both the schematic with its options slider
        // and the world-view overlay.
        m_layeredPane = new JLayeredPane();
        this.add(m_layeredPane);

        // createWorldView needs m_sNlviewTrace and m_layeredPane, so it cannot move above the
        // lines that create them.
        m_worldView = createWorldView();
        m_layeredPane.setLayout(new BorderLayout()); // Needed so that the panels adhere to the bounds of the layered pane here.

        // The view pane is the panel holding the canvas; the options side panel is built on demand
        // and stored in m_layersView, which stays null until the frame asks for it.
        m_viewFrame =
                new HViewWithOptionsComponent() {
                    @Override
                    protected Component createViewPane() {                        
                        return schPanel;
                    }

                    @Override
                    protected Component createViewWithOptionsDockableFrame() {                        
                        m_layersView = new SchOptionsView(this, m_baseTab,SchematicView.this);
                        return m_layersView;
                    }
                };
        // While the options slider is open the world view stops testing for out-of-bounds
        // positions, and the test is switched back on once the slider has closed.
        m_viewFrame.addSlideOutListener(new HSlideOutListener() {
            @Override            
            public void sliderOpening() {
            }

            @Override
            public void sliderClosing() {
            }

            @Override
            public void sliderOpened() {                
                m_worldView.setTestForOutOfBounds(false);                
            }

            @Override
            public void sliderClosed() {                
                m_worldView.setTestForOutOfBounds(true);                
            }
        });
        m_layeredPane.add(m_viewFrame);

        // Add the world view button
        GridBagLayout gb = (GridBagLayout) m_sNlviewTrace.getLayout();
        // Places the world-view toggle into the canvas's own GridBagLayout, so it sits inside the
        // schematic area rather than on the toolbar.
        m_sNlviewTrace.addWithConstraints(m_worldView.getButton(), gb, new GridBagConstraints(), 2, 0.0, 0.0, 1, 1);

        // Add tool bar
        String orientation = BorderLayout.NORTH;
        // The toolbar is built vertical and switched to horizontal inside createToolbar; it is set
        // horizontal again here before being docked at the top.
        bar.setOrientation(SwingConstants.HORIZONTAL);
        this.add(bar, orientation);
        
        setVisible(true);

        // Any focus reaching the frame is forwarded to the Nlview component so keyboard input goes
        // to the schematic; magnify windows are left alone so they do not take focus.
        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {             
                if (!isMagnifyWindow()) {
                    m_sNlviewTrace.m_nlview.requestFocusInWindow();
                }
            }
        });

        String tip = "Options";
        
    }

    /**
     * Creates the overview window over the canvas and links it back to the canvas so each side can
     * update the other; also stores it in m_worldView.
     */
    public PAWorldView createWorldView() {
        m_worldView = new PAWorldView(m_baseTab, this, null, m_sNlviewTrace, m_layeredPane);
        m_sNlviewTrace.setWorldView(m_worldView);
        return m_worldView;
    }

    @Override
    public Component getParentComponent() {
        return m_parentComp;
    }

    public void setParentComponent(Component comp) {
        m_parentComp = comp;
    }

    /**
     * True only when the view was constructed as a magnify schematic.
     */
    public boolean isMagnifyWindow() {
        return getViewType().equals(PAViews.MAGNIFY_SCHEMATIC) ? true : false;
    }
    
    public SchOptionsView getLayersView() {
        return m_layersView;
    }
    
    public AbstractButton getOptionsButton() {
        return m_optionsBtn;
    }

    /**
     * Subclasses supply the concrete canvas; it is called once from the constructor with the
     * initial size.
     */
    protected abstract SchNlview createSchNlview(Dimension r);

    /**
     * Builds the panel for the object links and the page navigator (previous button, page field,
     * total label, next button); the navigator panel is later appended to the toolbar's first
     * command bar.
     */
    private JPanel createTopPanel() {        
        final JPanel topPanel = new JPanel(new BorderLayout(0, 0));
        topPanel.setOpaque(false);
        // Outer one-pixel empty margin, then a one-pixel grey line on the left, then three pixels
        // of horizontal padding.
        topPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1), 
                            BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 1, 0, 0, new Color(200,200,200)), 
                                                            SwingUtils.createEmptyBorder(0, 3, 0, 3))));
        
        
        m_objsPanel = new JPanel();
        m_objsPanel.setLayout(new BoxLayout(m_objsPanel, BoxLayout.X_AXIS));

        topPanel.add(m_objsPanel, BorderLayout.CENTER);

        m_pagePanel = new JPanel();
        m_pagePanel.setLayout(new BoxLayout(m_pagePanel, BoxLayout.X_AXIS));
        m_pagePanel.setOpaque(false);
        m_pagePanel.setBorder(SwingUtils.createEmptyBorder());
        
        PAResourceQtoS tip = PAResourceQtoS.SchematicView_PREVIOUS_PAGE;
        m_prevPageButton = new HJideButton(HIcon.PAGE_BACK.getIcon(), null, tip) ;
        // The button is disabled while the page loads and re-enabled in the callback, so repeated
        // clicks cannot queue several page changes; on page 1 nothing happens.
        m_prevPageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final int page = m_sNlviewTrace.getCurPage();
                if (page > 1) {
                    m_prevPageButton.setEnabled(false);
                    m_sNlviewTrace.showPage(page - 1, new Runnable() {
                        @Override
                        public void run() {
                            m_prevPageButton.setEnabled(true);
                            updatePageTitle();
                        }
                    });
                }
            }
        });

        tip = PAResourceQtoS.SchematicView_NEXT_PAGE;
        m_nextPageButton = new HJideButton(HIcon.PAGE_FORWARD.getIcon(), null, tip);
        // Mirrors the previous-page button: it moves forward only while the current page is below
        // the page count, and is re-enabled with a fresh title when the page has loaded.
        m_nextPageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final int page = m_sNlviewTrace.getCurPage();
                if (page < m_sNlviewTrace.getPageCount()) {
                    m_nextPageButton.setEnabled(false);
                    m_sNlviewTrace.showPage(page + 1, new Runnable() {
                        @Override
                        public void run() {
                            m_nextPageButton.setEnabled(true);
                            updatePageTitle();
                        }
                    });
                }
            }
        });

        tip = PAResourceQtoS.SchematicView_TWO_THOUSAND;
        // The preferred width is the width of a six-digit string, matching the six-digit limit
        // enforced in keyTyped.
        m_pageTF = new HTextField("2000", tip) {
            @Override
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();                
                dim.width = getFontMetrics(getFont()).stringWidth("500000");
                return dim;
            }
        };
        // Filters typing so the field can only hold a page number from 1 to the page count with at
        // most six digits.
        m_pageTF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Input is allowed integers and not more than 6 digits, and in the range 1->pagecount                
                char c = e.getKeyChar();
                // When the text is already six characters long any non-backspace key is consumed,
                // so a seventh digit cannot be typed even over a selection.
                if (c != KeyEvent.VK_BACK_SPACE) {
                    if (m_pageTF.getText().length() > 5) {
                        e.consume();
                    }
                }
                // Everything but digits and backspace is consumed here.
                if (((c >= '0') && (c <= '9')) || c == KeyEvent.VK_BACK_SPACE) {
                    // Integers allowed
                } else {
                    // Not inter or backspace
                    e.consume();
                }
                // Builds the text as it would read after this keystroke, so a digit that would
                // push the number out of range can be refused before it appears.
                if ((c >= '0') && (c <= '9')) { // make sure that user is entering the insert mode       
                    String text = m_pageTF.getText();
                    String sel = m_pageTF.getSelectedText(); 
                    // With a selection, the typed digit replaces it: text "1234", selection
                    // covering "23", typing 9 gives "194".
                    if (sel != null && sel.length() > 0) {
                        // Here we are building a string as the user would expect after insertion
                        String str = "";                    
                        if (m_pageTF.getSelectionStart() > 0) {
                            str = text.substring(0, m_pageTF.getSelectionStart());
                        } 
                        str = str + c;
                        if (m_pageTF.getSelectionEnd() < text.length()) {
                            str = str + text.substring(m_pageTF.getSelectionEnd(), text.length());
                        }
                        text = str;
                    } else { // entering the char at current location
                        // Without a selection the digit is inserted at the caret: text "12", caret
                        // at 1, typing 3 gives "132".
                        String str = "";                    
                        if (m_pageTF.getCaretPosition() > 0) {
                            str = text.substring(0, m_pageTF.getCaretPosition());
                        } 
                        str = str + c;
                        if (m_pageTF.getCaretPosition() < text.length()) {
                            str = str + text.substring(m_pageTF.getCaretPosition());
                        }
                        text = str;                        
                    }
                    // A value that fails to parse leaves page at 0 and is consumed; with a page
                    // count of 100, the prospective "132" falls outside 1..100 and the keystroke
                    // is refused.
                    if (!text.isEmpty()) { // this should never happen since we test for digits.
                        int page = 0;
                        try {
                            page = Integer.parseInt(text);
                        } catch (NumberFormatException e1) {
                            e.consume();
                        }
                        if (page < 1 || page > m_sNlviewTrace.getPageCount()) {
                            e.consume();
                         }
                    }
                }             
            }
            @Override
            public void keyPressed(KeyEvent e) {
                // On Enter, a valid page is shown and the title refreshed afterwards; text that
                // fails to parse leaves page at 0, so the else branch restores the field from the
                // current page.
                if (SwingUtils.isEnterKeyEvent(e)) {
                    String text = m_pageTF.getText();
                    if (!text.isEmpty()) {
                        int page = 0;
                        try {
                            page = Integer.parseInt(text);
                        } catch (NumberFormatException e1) {
                            updatePageTitle();
                        }
                        if (page > 0 && page <= m_sNlviewTrace.getPageCount()) {
                            m_sNlviewTrace.showPage(page, new Runnable() {
                                @Override
                                public void run() {
                                    updatePageTitle();                        
                                }}); 
                        } else {
                            updatePageTitle();
                        }
                    }
                }
            }
    
        });
        // The first time the page field gains focus, focus is passed to the canvas instead; later
        // focus gains stay in the field.
        m_pageTF.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                if (m_setFirstFocus == true) {
                    m_setFirstFocus = false;
                    // Focus should be on nlview.
                    if (!isMagnifyWindow()) {
                        m_sNlviewTrace.requestFocusInWindow();
                    }
                }
            }


            // Leaving the field without pressing Enter discards the edit, because updatePageTitle
            // rewrites the field from the current page.
            public void focusLost(FocusEvent e) {
                updatePageTitle();
            }
        });

        // Placeholder text; updatePageTitle replaces it with the real total once the schematic has
        // more than one page.
        m_totalPagesLabel = new HLabel("Of 200");

        m_pagePanel.add(m_prevPageButton);
        JLabel label = new HLabel(" Page:");
        m_pagePanel.add(m_pageTF);
        m_pagePanel.add(m_totalPagesLabel);
        m_pagePanel.add(m_nextPageButton);

        // Both panels are pinned to a height of 19 pixels and keep their natural widths.
        m_pagePanel.setPreferredSize(new Dimension(m_pagePanel.getPreferredSize().width, 19));
        
        topPanel.setPreferredSize(new Dimension(topPanel.getPreferredSize().width, 19));


        // Clicking the page buttons would otherwise leave focus on them; this listener hands it
        // back to the canvas unless the view is a magnify window.
        FocusListener listener = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!isMagnifyWindow()) {
                    m_sNlviewTrace.requestFocusInWindow();
                }
            }
        };

        m_prevPageButton.addFocusListener(listener);
        m_nextPageButton.addFocusListener(listener);

        
        return topPanel;
    }

    /**
     * Returns true as soon as one marked object has at least one drawable point; during
     * incremental loading it returns false without looking at the markers.
     */
    @Override
    public boolean canFitMarkers() {
        if (m_sNlviewTrace.isIncrLoading()) return false;
        Iterator<Selectable> it = m_selection.getMarkedListIter();
        while (it.hasNext()) {
            Selectable sel = it.next();
            List<Point> pts = getArgPointList(getSelArgList(sel),sel);
            if (pts.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the argument list of every marked object that has a point on the canvas and centers
     * the view on all of them together; during incremental loading it does nothing.
     */
    @Override
    public void fitMarkers() {
        if (m_sNlviewTrace.isIncrLoading()) return;
        Iterator<Selectable> it = m_selection.getMarkedListIter();
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        while (it.hasNext()) {
            Selectable sel = it.next();
            AbstractList<NlviewArgList> args = getSelArgList(sel);
            for (NlviewArgList arg: args) {
                if (!m_sNlviewTrace.bboxspot(arg,sel).isEmpty()) {
                    argsList.add(arg);
                }
            }
        }
        m_sNlviewTrace.center_objects(argsList);
    }

    /**
     * Paints the markers of marked objects on top of the schematic with a three-pixel stroke and
     * restores the previous stroke afterwards.
     */
    protected void drawMarkers(Graphics2D g2d) {

        if (m_sNlviewTrace.isIncrLoading()) return;

        // This preference colour is only a starting value; the loop replaces it with each object's
        // own marker colour before drawing.
        Color rest = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_MARKERS);
        Stroke prevStroke = g2d.getStroke();
        g2d.setStroke(HGraphicsUtils.createStroke(3));
        
        Iterator<Selectable> it = m_selection.getMarkedListIter();
        // Instances belonging to a marked timing path are collected so they are drawn only as part
        // of the path, not a second time as separate markers.
        ArrayList<Selectable> paths = m_selection.findMarkedObjects(RDISelectableType.PATH);
        ArrayList<Selectable> excludeInsts = new ArrayList<>();       
        for (Selectable path : paths) {
            excludeInsts.addAll(((Path)path).getAllInstances());
        }
        while (it.hasNext()) {
            Selectable sel = it.next();
            rest = m_selection.getMarkerColor(sel) ;
            if (sel.getObjectType() != RDISelectableType.PATH && !excludeInsts.contains(sel)) { // path must be handled below
                AbstractList<NlviewArgList> argList = getSelArgList(sel);
                List<Point> pts = getArgPointList(argList, sel);
                // if we have terminal/instterm, circle it else in case of instance, put marker at the top right corner
                if (pts.size() > 0 && sel instanceof Instance && m_sNlviewTrace.canCollapseInside((Instance)sel,false)) {
                    Rectangle rect = m_sNlviewTrace.bbox(argList.get(0), true);
                    pts.clear();
                    pts.add(new Point(rect.x + rect.width - 10 , rect.y + 10));                   
                }
                HGraphicsUtils.drawMarkers(g2d, pts, rest, rest, rest, 1, false);                
            }
        }
        // Paths use green for the first point and red for the last, with the path's marker colour
        // for the points between them.
        Color first = Color.GREEN;
        Color last = Color.RED;
        it = paths.iterator();        
        while (it.hasNext()) {
            Selectable sel = it.next();
            rest = m_selection.getMarkerColor(sel) ;
            HGraphicsUtils.drawMarkers(g2d, getArgPointList(getDataPathArgList((Path)sel),sel), first, last, rest, 1 , false);
            // Clock segments are drawn only when the path includes clock paths, mirroring
            // getAllPathArgList.
            boolean isSelectClock = ((Path)sel).includeClockPaths();
            if (isSelectClock) {
                HGraphicsUtils.drawMarkers(g2d,getArgPointList(getSrcClkPathArgList((Path)sel),sel), first, last, rest, 1 , false);
                HGraphicsUtils.drawMarkers(g2d,getArgPointList(getDstClkPathArgList((Path)sel),sel), first, last, rest, 1 , false);                
            }            
        }        
        g2d.setStroke(prevStroke);
    }

    /**
     * Maps a selectable to the Nlview argument lists that identify it on the canvas; a null
     * argument or an unhandled type yields an empty list.
     */
    private AbstractList<NlviewArgList> getSelArgList(Selectable sel) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        if (sel == null) return argsList;
        SelectableType type = sel.getObjectType();
        // Pblocks share the instance branch and are cast to AHInstance.
        if (type == RDISelectableType.INSTANCE || type == RDISelectableType.PBLOCK) {
            AHInstance inst = (AHInstance)sel;
            return getInstanceArgList(inst);
        } else if (type == RDISelectableType.BUS_NET) {
            AHBus bus = (AHBus)sel;
            return getBusNetArgList(bus);
        } else if (type == RDISelectableType.NET) {
            AHNet net = (AHNet)sel;
            return getNetArgList(net);
        } else if (type == RDISelectableType.NET_SEGMENT) {
            NetSegment netSegment = (NetSegment)sel;
            Selectable source = netSegment.getSourceSelectable();
            Selectable destination = netSegment.getDestinationSelectable();
            AbstractList<NlviewArgList> argsSource = getSelArgList(source);
            AbstractList<NlviewArgList> argsDestination = getSelArgList(destination);
            argsList.addAll(argsSource);
            argsList.addAll(argsDestination);
        } else if (type == RDISelectableType.PATH) {
            Path path = (Path)sel;
            return getAllPathArgList(path);
        } else if (sel instanceof BusPath) {
            return getBusPathArgList((BusPath)sel);
        } else if (sel instanceof PinPath) {
            return getPinPathArgList((PinPath)sel);
        } else if (type == RDISelectableType.CLOCK_NETWORK) {
            return getClockNetworkArgList((ClockNetwork)sel);
        } else if (type == RDISelectableType.BUS_PIN) {
            AHBusInstTerm busInstTerm = (AHBusInstTerm)sel;
            return getBusInstTermArgList(busInstTerm);
        } else if (type == RDISelectableType.INST_TERM) {
            AHInstTerm instTerm = (AHInstTerm)sel;
            return getInstTermArgList(instTerm);
        } else if (type == RDISelectableType.BUS_PORT) {
            AHBusTerminal busTerm = (AHBusTerminal)sel;
            return getBusTerminalArgList(busTerm);
        } else if (type == RDISelectableType.TERMINAL) {
            AHTerminal term = (AHTerminal)sel;
            Signal sig = m_netlist.getSignalTree().getSignal((Terminal)term);
            if (sig != null) {
                return getSignalArgList(sig);
            } else {
                return getTerminalArgList(term);
            }
        } else if (type == RDISelectableType.PORT) {
            Signal sig = (Signal)sel;
            return getSignalArgList(sig);
        } else if (type == RDISelectableType.PORT_BUS) {
            SignalBus sig = (SignalBus)sel;
            return getSignalBusArgList(sig);
        }
        return argsList;
    }

    /**
     * Asks the canvas for the spot points of each argument list and concatenates them; lists that
     * yield no valid points are skipped, and a missing canvas yields an empty list.
     */
    private List<Point> getArgPointList(AbstractList<NlviewArgList> argList, Selectable sel) {
        List<Point> pointsList = new ArrayList<>();
        if (m_sNlviewTrace == null) return pointsList;
        for (NlviewArgList arg: argList) {
            List<Point> pts = m_sNlviewTrace.bboxspot(arg, sel);
            if (HCollectionUtils.isValid(pts)) {
                pointsList.addAll(pts);
            }
        }
        return pointsList;
    }

    /**
     * Lets the canvas fill an argument list for the instance, then splits its first item back into
     * the same list so the id is flat rather than nested; if splitting fails the list is kept as
     * filled.
     */
    private AbstractList<NlviewArgList> getInstanceArgList(AHInstance inst) {
        ArrayList<NlviewArgList> argList = new ArrayList<>();
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        getHierName(ahNetlist, cellview, inst);

        NlviewArgList arg = new NlviewArgList();
        m_sNlviewTrace.selectInstance(inst, arg);
        try {
            arg.split(arg.item(0));
        } catch(Exception e) {
            // do nothing
        }
        argList.add(arg);
        return argList;
    }

    /**
     * The related-net set is stored in the cache before being filled, so it is computed once per
     * bus until handleEvent clears the cache; every bit adds its related nets and itself, and the
     * pins of each net in the set are then listed.
     */
    private AbstractList<NlviewArgList> getBusNetArgList(AHBus bus) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        AHNetSet relatedSet = m_relatedNetsToBus.get(bus);
        if (relatedSet == null) {
            relatedSet = new AHNetSet();
            m_relatedNetsToBus.put(bus, relatedSet);
            AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
            AHNetIter netIt = bus.createNetBitIter();
            while (netIt.hasNext()) {
                AHNet n = netIt.next();
                AHNetTraversal trav = n.getTraversalObj(ahNetlist);
                trav.getRelatedNets(n, relatedSet);
                relatedSet.add(n);
            }
        }
        AHNetSetIter it = relatedSet.createIter();
        while (it.hasNext()) {
            AHNet alias = it.next();
            argsList.addAll(getRelatedNetArgList(alias));
        }
        return argsList;
    }

    /**
     * Same caching as for buses but for one net: the set holds the net's related nets plus the
     * net, and each contributes its pin ids.
     */
    private AbstractList<NlviewArgList> getNetArgList(AHNet net) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        AHNetSet relatedSet = m_relatedNets.get(net);
        if (relatedSet == null) {
            relatedSet = new AHNetSet();
            m_relatedNets.put(net, relatedSet);
            AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
            AHNetTraversal trav = net.getTraversalObj(ahNetlist);
            trav.getRelatedNets(net, relatedSet);
            relatedSet.add(net);
        }
        AHNetSetIter it = relatedSet.createIter();
        while (it.hasNext()) {
            AHNet alias = it.next();
            argsList.addAll(getRelatedNetArgList(alias));
        }
        return argsList;
    }

    /**
     * Lists a "pin" id for each pin on the net, but skips pins of hierarchical, non-black-box
     * instances whose hierarchical pin is already drawn connected to a net, so the same connection
     * is not marked twice.
     */
    private AbstractList<NlviewArgList> getRelatedNetArgList(AHNet ahNet) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHInstTermIter ahITIter = ahNet.createAHInstTermIter();
        while (ahITIter.hasNext()) {
            AHInstTerm term = ahITIter.next();
            if (term == null) {
                continue;
            }

            // Skip pins of hierarchical cells whose hier pin is already connected to a net in the schematic
            AHInstance inst = term.getInstanceAH();

            // Primitive or empty internal instances and black boxes keep their pins without the
            // search below.
            if (!inst.isPrimitiveOrInternalAndEmpty() && !inst.isBlackBox()) {
                String instName = getHierName(ahNetlist, inst);
                instName = cleanInstName(instName);

                String termName = term.getName();
                // A bus-bit pin such as "data[3]" is looked up as the bus "data", and it counts as
                // connected when the result mentions a net member.
                if (termName.endsWith("]")) {
                    String busName = termName.substring(0, termName.indexOf("["));
                    String results = m_sNlviewTrace.nlviewCommand("search", "-conn", "hierPinBus", instName, busName);
                    if (results.contains("-netMember")) {
                        continue;
                    }
                } else {
                    String results = m_sNlviewTrace.nlviewCommand("search", "-conn", "hierPin", instName, term.getName());
                    if (results.contains("-net")) {
                        continue;
                    }
                }
            }
            // The id names the instance relative to the canvas's current cellview.
            String instName = getHierName(ahNetlist, cellview, inst);
            NlviewArgList arg = new NlviewArgList();
            arg.append("pin");
            arg.append(instName);
            arg.append(term.getName());
            argsList.add(arg);
        }
        return argsList;
    }

    /**
     * Identifies a bus pin as "pinBus" with the instance name and the bus pin's name.
     */
    private AbstractList<NlviewArgList> getBusInstTermArgList(AHBusInstTerm busInstTerm) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        String objType = "pinBus";
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHInstance inst = busInstTerm.getInstanceAH();
        String instName = getHierName(ahNetlist, cellview, inst);
        NlviewArgList arg = new NlviewArgList();
        arg.append(objType);
        arg.append(instName);
        arg.append(busInstTerm.getName());
        argsList.add(arg);
        return argsList;
    }

    /**
     * Identifies a single pin as "pin" with the instance name and the pin name.
     */
    private AbstractList<NlviewArgList> getInstTermArgList(AHInstTerm instTerm) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        String objType = "pin";
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHInstance inst = instTerm.getInstanceAH();
        String instName = getHierName(ahNetlist, cellview, inst);
        NlviewArgList arg = new NlviewArgList();
        arg.append(objType);
        arg.append(instName);
        arg.append(instTerm.getName());
        argsList.add(arg);
        return argsList;
    }

    /**
     * Only terminals with a parent instance become "hierPinBus" ids; a bus terminal without one
     * yields an empty list.
     */
    private AbstractList<NlviewArgList> getBusTerminalArgList(AHBusTerminal busTerm) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        String objType = "hierPinBus";
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHInstance inst = ahNetlist.getParentInstance(busTerm);
        if (inst != null) {
            String instName = getHierName(ahNetlist, cellview, inst);
            NlviewArgList arg = new NlviewArgList();
            arg.append(objType);
            arg.append(instName);
            arg.append(busTerm.getName());
            argsList.add(arg);
        }
        return argsList;
    }

    /**
     * Same rule for single terminals: a "hierPin" id when there is a parent instance, else an
     * empty list.
     */
    private AbstractList<NlviewArgList> getTerminalArgList(AHTerminal term) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        String objType = "hierPin";
        AHCellview cellview = m_sNlviewTrace.getCellview();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHInstance inst = ahNetlist.getParentInstance(term);
        if (inst != null) {
            String instName = getHierName(ahNetlist, cellview, inst);
            NlviewArgList arg = new NlviewArgList();
            arg.append(objType);
            arg.append(instName);
            arg.append(term.getName());
            argsList.add(arg);
        }
        return argsList;
    }

    /**
     * Without clock paths only the data path is returned; with them, the data, source-clock and
     * destination-clock lists are concatenated in that order.
     */
    private AbstractList<NlviewArgList> getAllPathArgList(Path path) {
        boolean isShowClkPath = path.includeClockPaths();
        if (isShowClkPath) {
            ArrayList<NlviewArgList> argsList = new ArrayList<>();
            argsList.addAll(getDataPathArgList(path));
            argsList.addAll(getSrcClkPathArgList(path));
            argsList.addAll(getDstClkPathArgList(path));
            return argsList;
        }
        return getDataPathArgList(path);
    }

    /**
     * The list is cached before being filled, so later calls return the same object until
     * handleEvent clears the caches.
     */
    private AbstractList<NlviewArgList> getDataPathArgList(Path path) {
        ArrayList<NlviewArgList> argsList = m_datapathInstanceList.get(path);
        if (argsList == null) {
            argsList = new ArrayList<>();
            m_datapathInstanceList.put(path, argsList);
            getPathArgList(path, path.getDataPathElements(), argsList);
        }
        return argsList;
    }

    private AbstractList<NlviewArgList> getSrcClkPathArgList(Path path) {
        ArrayList<NlviewArgList> argsList = m_srcclkpathInstanceList.get(path);
        if (argsList == null) {
            argsList = new ArrayList<>();
            m_srcclkpathInstanceList.put(path, argsList);
            getPathArgList(path, path.getSrcClockPathElements(), argsList);
        }
        return argsList;
    }

    private AbstractList<NlviewArgList> getDstClkPathArgList(Path path) {
        ArrayList<NlviewArgList> argsList = m_dstclkkpathInstanceList.get(path);
        if (argsList == null) {
            argsList = new ArrayList<>();
            m_dstclkkpathInstanceList.put(path, argsList);
            getPathArgList(path, path.getDstClockPathElements(), argsList);
        }
        return argsList;
    }

    /**
     * The path reports its schematic pin pairs for the given elements, and each endpoint is
     * resolved through getSelArgList, so both ends of every pair are marked.
     */
    private void getPathArgList(Path path, Collection<PathElement> elems, ArrayList<NlviewArgList> argsList) {
        ArrayList<Pair<AHElement,AHElement>> pairs = new ArrayList<>();
        path.getSchematicPinPairs(elems, pairs);
        for (Pair<AHElement,AHElement> pair : pairs) {
            argsList.addAll(getSelArgList((Selectable)pair.getObj1()));
            argsList.addAll(getSelArgList((Selectable)pair.getObj2()));
        }
    }

    /**
     * Concatenates the full argument lists of every path in the bus path.
     */
    private AbstractList<NlviewArgList> getBusPathArgList(BusPath busPath) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        for (Path path : busPath.getPaths()) {
            if (path instanceof Path) {
                argsList.addAll(getAllPathArgList((Path)path));
            }
        }
        return argsList;
    }
    
    /**
     * Builds net-segment ids for a path's data elements and, when clock paths are included, for
     * both clock element lists too.
     */
    public ArrayList<NlviewArgList> getPathNetSegmentArgList(Path path) {
        ArrayList<NlviewArgList> arr = new ArrayList<>();
        arr.addAll(getPathNetSegmentArgList(path.getDataPathElements()));
        if (path.includeClockPaths()) {
            arr.addAll(getPathNetSegmentArgList(path.getSrcClockPathElements()));
            arr.addAll(getPathNetSegmentArgList(path.getDstClockPathElements()));
        }
        return arr;
    }
    
    public ArrayList<NlviewArgList> getNetSegmentArgList(NetSegment segment) {
        return getPathNetSegmentArgList(segment.getAllElements());
    }
    
    /**
     * Walks the elements and pairs each pin with the next pin that follows a net. For terminal A,
     * net N, pin B, segments run from A to B and both markers reset, so B does not start the next
     * pair; a pin met before any net replaces the pending one.
     */
    private ArrayList<NlviewArgList> getPathNetSegmentArgList(ArrayList<PathElement> elements) {
        PathElement prevElem = null;
        PathElement netElem = null;
        ArrayList<NlviewArgList> objList = new ArrayList<>();
        for (PathElement currElem : elements) {
            if (currElem.isNet())  netElem = currElem;
            if (currElem.isTerminal() || currElem.isInstTerm()) {
                if (prevElem != null && netElem != null) {
                    AHElement first = null,second=null;
                    if (prevElem.isTerminal()) first = prevElem.getTerminal();
                    else if (prevElem.isInstTerm()) first = prevElem.getInstTerm();
                    if (currElem.isTerminal()) second = currElem.getTerminal();
                    else if (currElem.isInstTerm()) second = currElem.getInstTerm();
                    // Only terminals and pins can be endpoints; other element kinds leave first or
                    // second null and produce no segment.
                    if (first != null && second != null) {                                              
                        NetSegmentList nsList = new NetSegmentList();                        
                        m_netlist.getNetTracer().getNetSegments(prevElem,currElem,nsList);                        
                        objList.addAll(getNetSegmentObjs(nsList));
                    }
                    prevElem = netElem = null;
                } else {
                    prevElem = currElem;
                }
            }
        }
        return objList;
    }

    /**
     * Each pin pair contributes the ids of those endpoints that are terminals or pins; other
     * endpoint kinds contribute nothing.
     */
    private AbstractList<NlviewArgList> getPinPathArgList(PinPath pinPath) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        for (Pair<AHElement,AHElement> pinPair : pinPath.getPins()) {
            if (pinPair.getObj1() instanceof Terminal) {
                argsList.addAll(getTerminalArgList((AHTerminal)pinPair.getObj1()));
            } else if (pinPair.getObj1() instanceof InstTerm) {
                argsList.addAll(getInstTermArgList((InstTerm)pinPair.getObj1()));
            }
            if (pinPair.getObj2() instanceof Terminal) {
                argsList.addAll(getTerminalArgList((AHTerminal)pinPair.getObj2()));
            } else if (pinPair.getObj2() instanceof InstTerm) {
                argsList.addAll(getInstTermArgList((InstTerm)pinPair.getObj2()));
            }
        }
        return argsList;
    }

    /**
     * Walks every tree path of the clock network, leaving out high-fanout parts, and lists an id
     * for each pin and terminal met; other elements on the paths are skipped.
     */
    private AbstractList<NlviewArgList> getClockNetworkArgList(ClockNetwork clock) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        Enumeration<List<Selectable>> en = clock.getTreePathsWithoutHighFanout();
        while (en.hasMoreElements()) {
            List<Selectable> path = en.nextElement();
            for (Selectable s : path) {
                if (s instanceof InstTerm pin) {
                    argsList.addAll(getInstTermArgList((InstTerm)s));
                } else if (s instanceof Terminal) {
                    argsList.addAll(getTerminalArgList((Terminal)s));
                }
            }
        }
        return argsList;
    }

    /**
     * Top-level ports are identified by name alone, with no instance part.
     */
    private AbstractList<NlviewArgList> getSignalArgList(Signal sig) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        NlviewArgList arg = new NlviewArgList();
        arg.append("port");
        arg.append(sig.getName());
        argsList.add(arg);
        return argsList;
    }

    private AbstractList<NlviewArgList> getSignalBusArgList(SignalBus sig) {
        ArrayList<NlviewArgList> argsList = new ArrayList<>();
        NlviewArgList arg = new NlviewArgList();
        arg.append("portBus");
        arg.append(sig.getName());
        argsList.add(arg);
        return argsList;
    }

    /**
     * Names the Nlview component itself, not the frame.
     */
    public void setTabName(String tabName) {
        m_sNlviewTrace.m_nlview.setName(tabName);
    }

    /**
     * Sets print mode, scale and highlight printing on the Nlview component and returns that
     * component as the Printable, so these settings stay on it after printing.
     */
    @Override
    public Printable getPrintable() {
        Nlview nlv = m_sNlviewTrace.m_nlview;
        nlv.setPrintMode(1);
        nlv.setPrintScale(2);
        nlv.setPrintHi(true);
        return nlv;
    }

    /**
     * Saves the zoom scale and the database position of the view's top-left corner, prints, then
     * restores both, so printing does not leave the view scrolled or rescaled; a printer failure
     * is reported in a dialog and the view is still restored.
     */
    public void doPrint(PrinterJob printable) {
        //
        // Just let nlview print it out.
        //
        float scale = m_sNlviewTrace.getScaleFactor();
        Point topLeft = m_sNlviewTrace.convertCoords(0, 0);
        try {
            printable.print();
        } catch (PrinterException exp) {
            String errMsg = "Printer job failed: " + Strings.stripNewLines(exp.getMessage(), " ");
            HOptionPane.showMessageDialog(this.getMainWindow(), errMsg, HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
        }
        m_sNlviewTrace.setScaleFactor(scale);
        m_sNlviewTrace.nlviewCommand("scrollpos", "-db", Integer.toString(topLeft.x), Integer.toString(topLeft.y));

    }

    /**
     * Hook for subclasses that add the cell, net and port links; the base version adds nothing.
     */
    protected void createObjectLinks() {
        
    }

    /**
     * Builds the toolbar vertical, fills it, then switches it to horizontal before adding the
     * options toggle; it is hidden entirely in magnify windows.
     */
    private HToolBar createToolbar() {
        JideButton btn;
        createObjectLinks();

        m_toolBar = new HToolBar(PAViews.SCHEMATIC,this,m_baseTab);

        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        HToolBar bar = m_toolBar;

        // Navigation
        HResourceUtils.ms_tipUseCaption = "Previous schematic";
        m_toolBar.createShortcutButton("previousview", "Previous", PAResourceQtoS.SchematicView_PREVIOUS, this, this ,"_schematic_view");
        HResourceUtils.ms_tipUseCaption = "Next schematic";
        m_toolBar.createShortcutButton("nextview", "Next", PAResourceQtoS.SchematicView_NEXT, this, this,"_schematic_view");
        m_toolBar.addSeparator();

        // These command buttons are created with this listener and then detached from it, so
        // actionPerformed here never sees them and their commands are handled elsewhere.
        JideButton button = m_toolBar.createCommandButton(PACommandNames.ZOOM_IN,this,"_schematic_view");
        button.removeActionListener(this);
        button = m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT,this,"_schematic_view");
        button.removeActionListener(this);
        button = m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT,this,"_schematic_view");
        button.removeActionListener(this);        
        m_toolBar.addSeparator();

        m_selectAreaTB = m_toolBar.createCommandToggleButton(PACommandNames.SELECT_AREA,this,"_schematic_view");
        m_selectAreaTB.removeActionListener(this);
        
        // A preference-backed toggle stored under AUTO_FIT_SELECTION_SCHEMATIC_VIEW, read by
        // processAutoFitSelection; regression runs without a robot select it up front.
        btn = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,"AUTO_FIT_SELECTION_SCHEMATIC_VIEW", false, false);
        btn.removeActionListener(this);
        if (HSystem.isRegressionNonRobotMode()) {
            btn.setSelected(true);
        }

        m_toolBar.addSeparator();
        PAResourceQtoS tip = PAResourceQtoS.SchematicView_TOGGLE_AUTOHIDE_PINS_FOR_SELECTED_CELLS;
        // The button's own listener toggles autohide directly; updateToolbar later sets its
        // enabled and selected state from the current selection.
        m_autoHideBtn = m_toolBar.createBooleanButton("autohidepins", "Toggle autohide pins for selected cells", PAResourceQtoS.SchematicView_TOGGLE_AUTOHIDE_PINS_FOR_SELECTED_CELLS,false);
        m_autoHideBtn.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                m_sNlviewTrace.toggleAutohide();
            }
            
            
        });

        HResourceUtils.ms_tipUseCaption = "Add selected elements to schematic";
        m_toolBar.createShortcutButton("addToSchematic","Add",PAResourceQtoS.SchematicView_ADD,this,this,"_schematic_view");

        HResourceUtils.ms_tipUseCaption = "Remove selected elements from schematic";
        HToolBarButton tb = m_toolBar.createShortcutButton("remove","Remove",PAResourceQtoS.SchematicView_REMOVE,this,this,"_schematic_view");
        tb.setRequiresTcl(false);


        m_toolBar.addSeparator();

        // Delete is bound to an empty action, so the key does nothing while focus is inside this
        // view.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                "x");
        getActionMap().put("x", new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
        });
        // Minus is bound to the action key "remove", the same command string as the Remove button.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0),
                "remove");

        // Refresh
        HResourceUtils.ms_tipUseCaption = "Regenerate schematic";
        m_toolBar.createShortcutButton("refresh","Regenerate",PAResourceQtoS.SchematicView_REGENERATE,this,this,"_schematic_view");

        // The object links and the page navigator are placed on the first command bar; the
        // navigator must already exist from createTopPanel.
        m_toolBar.getCommandBar(0).add(m_cellLink);
        m_toolBar.getCommandBar(0).add(m_portLink);
        m_toolBar.getCommandBar(0).add(m_netLink);
        m_toolBar.getCommandBar(0).add(m_pagePanel);
        
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        // Opens or closes the options slider; it does nothing if the view frame has been released
        // by cleanup.
        m_optionsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_viewFrame != null) { 
                    m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
                }
            }        
        });
        m_toolBar.setVisible(!isMagnifyWindow());
        return m_toolBar;
    }

    public void setAutoHideHierCells(boolean isHide) {

    }

    public void setAutoHidePrimCells(boolean isHide) {


    }
    /**
     * Reads the options panel, so it assumes m_layersView has been built by the view frame; before
     * that it is null.
     */
    public boolean isAutoHideHierarchyCells() {
        return m_layersView.isAutoHideHierarchyPins();
    }

    public boolean isAutoHidePrimitiveCells() {
        return m_layersView.isAutoHidePrimitivePins();
    }

    /**
     * Nothing is sent to the canvas while both autohide options are off, so turning them off does
     * not undo hiding already applied.
     */
    protected void updateAutoHide() {
       if (isAutoHideHierarchyCells() || isAutoHidePrimitiveCells()) {
            m_sNlviewTrace.updateAutoHide(isAutoHideHierarchyCells(),isAutoHidePrimitiveCells());
        }
    }

    /**
     * Keeps the pins of the hierarchical cells owning the given objects from being autohidden.
     *
     * @param col the objects being added
     */
    private void doNotApplyAutoHideForHierCells(Collection<Selectable> col) {
        if (isAutoHideHierarchyCells()) {
            for (Selectable sel : col) {
                if (sel instanceof AHBusInstTerm) {
                    sel = ((AHBusInstTerm)sel).getInstanceAH();
                } else if (sel instanceof AHInstTerm) {
                    sel = ((AHInstTerm)sel).getInstanceAH();
                } else if (sel instanceof AHBusTerminal) {
                    AHCellview parentCV = m_netlist.getParentCellview((AHBusTerminal) sel);
                    if (parentCV != null) {
                        if (!parentCV.equals(m_netlist.getTopViewAH())) {
                            sel = m_netlist.getParentInstance((AHBusTerminal) sel);
                        }
                    }
                } else if (sel instanceof AHTerminal) {
                    AHCellview parentCV = m_netlist.getParentCellview((AHTerminal) sel);
                    if (parentCV != null) {
                        if (!parentCV.equals(m_netlist.getTopViewAH())) {
                            sel = m_netlist.getParentInstance((AHTerminal) sel);
                        }
                    }
                }
                if (sel instanceof Instance) {
                    Instance inst = (Instance)sel;
                    if (!inst.isPrimitiveOrInternalAndEmpty()) {
                            m_sNlviewTrace.addToAutoHideInstance(inst);
                    }
                }
            }
        }
    }
    
    public void testVDIFunctions() {
        m_sNlviewTrace.testVDIFunctions();
    }

    public void setLogFile(String logFileName) {
        m_sNlviewTrace.nlviewCommand("logfile",logFileName); // NOPMD
    }

    public void enableAllNlviewSelectionNotification() {
        m_sNlviewTrace.enableNlviewSelectionNotification();
    }

    public void disableAllNlviewSelectionNotification() {
        m_sNlviewTrace.disableNlviewSelectionNotification();
    }

    public void clearCone() {
        m_sNlviewTrace.clearSchematic();
    }

    /**
     * Opens the trace schematic on this view's netlist when the canvas has no netlist yet; once
     * one is open it does nothing.
     */
    private void initCone(Collection objSet) {
        // in case of no modules
        if (m_sNlviewTrace.getNetlist() == null) {
            boolean hasPaths = false;
            boolean hasPhyObjs = false;
            for (Object currObj : objSet) {
                if (currObj instanceof Path) {
                    hasPaths = true;
                } else if (currObj instanceof Floorplan) {
                    hasPhyObjs = true;
                }
            }
            AHNetlist ahNetlist = null;
            if (hasPaths) {
                ahNetlist = m_netlist;
            } else {
                ahNetlist = m_netlist;
            }
            m_sNlviewTrace.openTraceSchematic(ahNetlist);
        }
    }

    /**
     * Starts an AddConeTask as a long task after making sure a netlist is open; runLater runs when
     * the task ends normally and runOnCancel when it is cancelled.
     */
    public void showCone(Collection objSet, Runnable runLater, Runnable runOnCancel) {
        initCone(objSet);
        AddConeTask traceConeTask = new AddConeTask(objSet, runLater, runOnCancel);
        m_sNlviewTrace.startLongTask(traceConeTask);
    }

    public void showCone(Collection objSet, Runnable runLater) {
        showCone(objSet, runLater,null);
    }

    /**
     * Runs the same add task directly on the calling thread and finishes it as done; a
     * CommandFailedException is swallowed, leaving whatever was already added.
     */
    public void showConeInEDT(Collection objSet) {
        initCone(objSet);
        AddConeTask traceConeTask = new AddConeTask(objSet, null,null);
        try {
            traceConeTask.runTask();
            traceConeTask.endTask(TaskStatus.DONE);
        } catch (CommandFailedException ce) {
        }
    }

    /**
     * When a new obj needs to be added - this function will be called.
     *
     * @param obj
     */
    public void addToCone(Selectable obj, HashSet<AHInstance> parents) {
        if (obj == null) return;
        if (obj instanceof Path) {
                addPathToCone((Path)obj, parents);
        } else if (obj instanceof BusPath) {
            addBusPathToCone((BusPath) obj,parents);
        } else if (obj instanceof NetSegment) {
            addNetSegmentObjToCone((NetSegment) obj, parents);
        } else if (obj instanceof PinPath) {
            addPinPathToCone((PinPath)obj, parents);
        } else if (obj instanceof ClockNetwork) {
            addClockNetworkToCone((ClockNetwork) obj, parents);
        } else if (obj instanceof AHNetlist) {
            getTraceSnlview().expandNetlist();
        } else if (obj instanceof Signal) {
            Signal signal = (Signal)obj;
            Terminal t = signal.getTerminal();
            addPortToCone(t,parents);
        } else if (obj instanceof SignalBus) {
            SignalBus bus = (SignalBus)obj;
            addPortBusToCone(bus);
        } else if (obj instanceof AHElement) {
            AHElement ahElem = (AHElement)obj;
            AHNetlist ahNetlist = getTraceSnlview().getNetlist();
            // Elements from another netlist are ignored without any message.
            if (!ahNetlist.contains(ahElem)) return;
            if (ahElem instanceof AHBus) {
                addBusToCone((AHBus)ahElem,parents);
            } else if (ahElem instanceof AHNet) {
                addNetToCone((AHNet)ahElem,parents);
            } else if (ahElem instanceof AHBusTerminal) {
                AHBusTerminal ahBusTerm = (AHBusTerminal)ahElem;
                AHCellview parentCV = ahNetlist.getParentCellview(ahBusTerm);
                // A bus terminal of the top cellview is a visible port bus; a lower-level one is
                // shown through its parent instance with its pins unhidden.
                if (parentCV.equals(ahNetlist.getTopViewAH())) {
                    addBusTerminalToCone(ahBusTerm,parents);
                } else {
                    addInstToCone(ahNetlist.getParentInstance(ahBusTerm),parents, true);
                }
            } else if (ahElem instanceof AHTerminal) {
                 AHTerminal ahTerm = (AHTerminal)ahElem;
                 AHCellview parentCV = ahNetlist.getParentCellview(ahTerm);
                if (parentCV.equals(ahNetlist.getTopViewAH())) {
                    addPortToCone(ahTerm,parents);
                } else {
                    addInstToCone(ahNetlist.getParentInstance(ahTerm),parents,true);
                }

            } else if(ahElem instanceof AHInstance) {
                AHInstance inst = (AHInstance)ahElem;
                // If VCC and ground of a constant then find the net of the cell.
                if (archutilsi.PrimUtils_isVCC(inst.getCPtr(), m_netlist.getCPtr()) ||
                    archutilsi.PrimUtils_isGround(inst.getCPtr(), m_netlist.getCPtr())) {
                    InstTerm term = (InstTerm) inst.createAHInstTermIter().next();
                    Net net = term.getNet();
                    if (net != null) addNetToCone(net,parents);                    
                } else {
                    addInstToCone(inst,parents, true);
                }
            } else if (ahElem instanceof AHBusInstTerm) {
                addInstToCone(((AHBusInstTerm)ahElem).getInstanceAH(), parents, true);                
            } else if (ahElem instanceof AHInstTerm) {
                addInstToCone(((AHInstTerm)ahElem).getInstanceAH(), parents, true);                
            }
        } 
    }
    
    
    /**
     * Adds the data path's elements and, when clock paths are included, both clock paths, all with
     * the same parents set.
     */
    private void addPathToCone(Path path, HashSet<AHInstance> parents) {        
        addPathElementList(path.getDataPathElements(),parents);        
        if (path.includeClockPaths()) {
            addPathElementList(path.getSrcClockPathElements(),parents);
            addPathElementList(path.getDstClockPathElements(),parents);
        }
    }

    private void addBusPathToCone(BusPath busPath, HashSet<AHInstance> parents) {       
        for (Path path : busPath.getPaths()) {
            if (path instanceof Path) {
                addPathToCone((Path)path,parents);
            }
        }
    }
    
    /**
     * Only the segment's two endpoints are added, with the net segment between them.
     */
    private void addNetSegmentObjToCone(NetSegment segment, HashSet<AHInstance> parents) {       
        ArrayList<PathElement> arr = new ArrayList<>();
        arr.add(segment.getSource());
        arr.add(segment.getDestination());
        addPathElementList(arr,parents);
    }
        
    /**
     * Adds each pin, port or instance as it is met and, after a pin that follows a net, the net
     * segments from the pending pin to this one. For port P, net N, pin Q: P is added and pending,
     * N is noted, Q is added and P–Q's segments are added, then both reset. Textual proxies are
     * skipped without breaking the pairing.
     */
    private void addPathElementList(ArrayList<PathElement> arr, HashSet<AHInstance> parents) {
        PathElement prevElem = null;
        PathElement netElem = null;
        for (PathElement currElem : arr) {
            if (currElem.isTerminal()) {
                addPortToCone(currElem.getTerminal(),parents);
            } else if (currElem.isInstTerm() || currElem.isInstance()) {
                addInstToCone(currElem.getNonInternalInstance(), parents);
            } else if (currElem.isNet()) {
                netElem = currElem;
                continue;
            } else if (currElem.isTextualProxy()) {
                continue;
            } else {
                // Element kinds other than those handled above make the call throw.
                HSystem.throwException("addPathToCone: Unknown type: "+currElem.toString(), true);
            }
            if (prevElem != null && netElem != null) {
                addNetToCone(prevElem, currElem);
                prevElem = netElem = null;                        
            } else {
                prevElem = currElem;
            }
        }        
                
    }
    
    /**
     * For each pair, the terminal endpoints are added as ports and the pin endpoints through their
     * instances, and then the net segments linking the two endpoints.
     */
    private void addPinPathToCone(PinPath pinPath, HashSet<AHInstance> parents) {
        for (Pair<AHElement,AHElement> pinPair : pinPath.getPins()) {
            AHElement elem1 = pinPair.getObj1();
            AHElement elem2 = pinPair.getObj2();
            
            if (elem1 instanceof Terminal) {
                addPortToCone((Terminal)elem1,parents);
            }
            if (elem2 instanceof Terminal) {
                addPortToCone((Terminal)elem2,parents);
            }
            if (elem1 instanceof InstTerm ) {
                addInstToCone(((InstTerm) elem1).getInstance(), parents);
            }
            if (elem2 instanceof InstTerm) {
                addInstToCone(((InstTerm) elem2).getInstance(), parents);
            }  
            addNetToCone(elem1,elem2);
        }
    }
    
    /**
     * Needs a floorplan from a PABaseTab; without one the call returns without adding anything.
     */
    private void addClockNetworkToCone(ClockNetwork clock, HashSet<AHInstance> parents) {
        Floorplan floorplan = m_baseTab instanceof PABaseTab ? ((PABaseTab)m_baseTab).getFloorplan() : null;
        if (floorplan == null) {
            return;
        }
        ArrayList<Pair<AHElement,AHElement>> pinPath = new ArrayList<>();
        Enumeration<List<Selectable>> en = clock.getTreePathsWithoutHighFanout();
        AHElement elem1 = null;
        while (en.hasMoreElements()) {
            List<Selectable> path = en.nextElement();
            for (Selectable sel : path) {                
                // Signals are replaced by their terminals before pairing.
                if (sel instanceof Signal) sel = ((Signal)sel).getTerminal();
                // Pins and terminals are paired in the order met, so the 1st and 2nd form a pair,
                // then the 3rd and 4th; nets are skipped, and any other element drops the pending
                // pin.
                if (sel instanceof InstTerm || sel instanceof Terminal) {
                    if (elem1 == null) {
                        elem1 = (AHElement)sel;
                    } else {
                        pinPath.add(new Pair<AHElement,AHElement>(elem1,(AHElement)sel));
                        elem1 = null;
                    }
                } else if (!(sel instanceof Net)) {
                    elem1 = null;
                }
            }
        }
        if (pinPath.size() > 0) {
            addPinPathToCone(new PinPath(pinPath), parents);
        } else  if (elem1 !=  null) {
            addToCone((Selectable)elem1,parents);
            if (elem1 instanceof InstTerm) {
                InstTerm instTerm = (InstTerm)elem1;
                if (instTerm.getNet() != null) {
                    addToCone(instTerm.getNet(),parents);
                }
            }
        }
    }

    /**
     * We make sure as we move down to the main instance, all the hierarchies above/parent are also
     * included in the calcuation
     */
    private void addParentsToCone(AHElement ahElem, HashSet<AHInstance> parents) {
        if (!m_layersView.isShowHierarchy()) return;
        AHNetlist ahNetlist = getTraceSnlview().getNetlist();
        AHInstance parentInst = ahNetlist.getParentInstance(ahElem);
        if (parentInst == null) return; // Object is a top level instance
        if (!ahNetlist.contains(parentInst)) return; // Parent not exist
        if (parents.contains(parentInst)) return; // Already done

        
        addParentsToCone(parentInst, parents); // Go to the top most parent
        parents.add(parentInst);

        String parentInstName = getHierName(ahNetlist, parentInst);
        addObjectToCone(parentInstName, "inst");                        

    }
    
    private void addInstToCone(AHInstance ahInst, HashSet<AHInstance> parents) {
        addInstToCone(ahInst, parents, false);
    }

    /**
     * Check if the current module is dataflow mode or not
     * @return 
     */
    public boolean isDataflowViewerMode() {
        return HSystem.isDataflowViewerEnabled() && m_projTab.getDesign().isDataflowDesign();
    }

    /**
     * Reset the group connections 
     * 
     */
    public void resetDfvGroupConnections() {
        if (m_sNlviewTrace instanceof DFVSchNlview) {
            DFVSchNlview viewTrace = (DFVSchNlview)m_sNlviewTrace;
            viewTrace.resetGroupConnections();
        }     
    }

    /**
     * Adds the instance after its parents. With isUnautohidePins, a hierarchical, non-black-box
     * instance is also flagged so its pins are not autohidden.
     */
    private void addInstToCone(AHInstance ahInst, HashSet<AHInstance> parents, boolean isUnautohidePins) {
        addParentsToCone(ahInst,parents);

        SchNlview snlvTrace = getTraceSnlview();
        String instName = getHierName(snlvTrace.getNetlist(), ahInst);
        addObjectToCone(instName, "inst");
        if (isUnautohidePins) {
            if (!ahInst.isPrimitiveOrInternalAndEmpty() && !ahInst.isBlackBox()) {
                NlviewArgList obj = new NlviewArgList();
                obj.set("inst",instName,instName);
                m_sNlviewTrace.nlviewCommand("flag", "-unautohide", obj.merge());
            }
        }
    }

    /**
     * Adds a terminal as a "port" after adding its parents.
     */
    private void addPortToCone(AHTerminal term, HashSet<AHInstance> parents) {
        addParentsToCone(term,parents);
        SchNlview snlvTrace = getTraceSnlview();
        String terminalName = getHierName(snlvTrace.getNetlist(), term);
        addObjectToCone(terminalName, "port");        
    }

    /**
     * Adds a bus terminal as "portBus" after adding its parents.
     */
    private void addBusTerminalToCone(AHBusTerminal busTerm, HashSet<AHInstance> parents) {
        addParentsToCone(busTerm,parents);
        SchNlview snlvTrace = getTraceSnlview();
        String busTerminalName = getHierName(snlvTrace.getNetlist(), busTerm);
        addObjectToCone(busTerminalName, "portBus");        
    }

    /**
     * Signal buses are added by name with no parent handling.
     */
    private void addPortBusToCone(SignalBus bus) {
        String busTerminalName = bus.getName();
        addObjectToCone(busTerminalName, "portBus");        
    }

    /**
     * Adds the bus's parents, then each bit as a separate net with all the pins on it.
     */
    private void addBusToCone(AHBus ahBus, HashSet<AHInstance> parents) {
        addParentsToCone(ahBus,parents);
        AHNetIter busBitIter = ahBus.createNetBitIter();
        while (busBitIter.hasNext()) {
            addNetToCone(busBitIter.next(),parents);            
        }
    }

    /**
     * Adds a single object to the schematic with "ictrl add".
     *
     * @param name name of the object
     * @param typeName nlview type of the object
     */
    private void addObjectToCone(String name, String typeName) {
        NlviewArgList obj = new NlviewArgList();
        obj.set(typeName, name);
        try {
            if (m_sNlviewTrace.getNlviewHeadless() != null) {
                m_sNlviewTrace.getNlviewHeadless().command("ictrl", "add", obj.merge());
            } else {
                m_sNlviewTrace.m_nlview.command("ictrl", "add", obj.merge());
            }
        } catch (NlviewException e) {
            try {
                // an error here indicates that some kind of generated
                // object has been chosen for a cone operation,
                // forward it to nlview which should return a valid
                // object to use

                String unmap;

                if (m_sNlviewTrace.getGlayerCache() != null){
                    unmap = m_sNlviewTrace.commandLineOnCache("ictrl layer * unmap {" + obj.merge() + "}",false);
                }else{
                    unmap = m_sNlviewTrace.nlviewCommand("ictrl", "layer", "*", "unmap", obj.merge());
                }

                // A reply of two characters or fewer, or one that is just the original id inside
                // braces, means there is nothing to substitute: for id "inst u1" the reply "{inst
                // u1}" is treated as an error and only logged.
                if (unmap.length() <= 2 || obj.merge().equals(unmap.substring(1, unmap.length() - 1))) {
                    // indicate an error
                    HSystem.debug(e);
                } else {
                    // there is an option so recurse
                    obj.split(unmap);
                    if (obj.length() == 1) {
                        m_sNlviewTrace.nlviewCommand("ictrl", "add", obj.item(0));
                    }
                }
            }catch (NlviewArgListException eInner) {
                // ignore
            }
        }
    }

    /**
     * True only for Instance objects that the netlist reports as internal.
     */
    private boolean isInternalCell(AHInstance ahInst) {
        if (ahInst instanceof Instance) {
            if (m_netlist.isInternal((Instance)ahInst)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds every instance on the net except internal cells and constant drivers, then the net's
     * terminals when the net lies in the top cellview, then the net itself unless it is internal;
     * parents are added first.
     */
    private void addNetToCone(AHNet ahNet, HashSet<AHInstance> parents) {
        addParentsToCone(ahNet,parents);
        AHInstTermIter ahITIter = ahNet.createAHInstTermIter();
        while (ahITIter.hasNext()) {
            AHInstTerm pin = ahITIter.next();
            AHInstance ahInst = (pin != null) ? pin.getInstanceAH() : null;
            if (ahInst != null) {
                // In case of internal cells, we do not add the drivers of the nets to the fanin
                // of an object
                if ((!isInternalCell(ahInst)) && (!archutilsi.PrimUtils_isVCC(ahInst.getCPtr(), m_netlist.getCPtr()) && !archutilsi.PrimUtils_isGround(ahInst.getCPtr(), m_netlist.getCPtr()))) {
                    addInstToCone(ahInst,parents);
                }
            }
        }
        AHNetlist n = getTraceSnlview().getNetlist();
        // Terminals of lower cellviews are not added as ports; only nets in the top cellview add
        // their terminals here.
        boolean isTop = n.getParentCellview(ahNet).equals(n.getTopViewAH());

        AHTerminalIter ahTermItr = ahNet.createAHTerminalIter();
        while (ahTermItr.hasNext()) {
            AHTerminal term = ahTermItr.next();
            if (isTop) {
                addPortToCone(term,parents);
            }
        }
        if (!ahNet.isInternalNet(n)) {
            String netName = getHierName(n,ahNet);
            addObjectToCone(netName,"net");
        }
    }
    
    /**
     * The net tracer lists the segments between two elements, and those segments are added to the
     * cone.
     */
    private void addNetToCone(AHElement pe1, AHElement pe2) {
        NetSegmentList nsList = new NetSegmentList();
        m_netlist.getNetTracer().getNetSegments(pe1, pe2, nsList);
        addNetSegmentToCone(nsList);
    }
    
    private void addNetToCone(PathElement pe1, PathElement pe2) {
        NetSegmentList nsList = new NetSegmentList();
        m_netlist.getNetTracer().getNetSegments(pe1, pe2, nsList);
        addNetSegmentToCone(nsList);
    }
    
    /**
     * Each non-empty segment id goes into one "ictrl add".
     */
    private void addNetSegmentToCone(NetSegmentList nsList) {
        for (NlviewArgList obj : getNetSegmentObjs(nsList)) {                
            if (obj != null && obj.length() > 0) {                                        
                nlviewCommand("ictrl", "add", obj.merge());
            } 
        }
    }    
    
    /**
     * Converts every traced segment to an Nlview id relative to the top cellview; segments that
     * yield no id are dropped.
     */
    private ArrayList<NlviewArgList> getNetSegmentObjs(NetSegmentList nsList) {
        SchNlview snlvTrace = getTraceSnlview();
        AHNetlist aNetlist = snlvTrace.getNetlist();
        AHCellview topCV = aNetlist.getTopViewAH();
        NetSegmentIter iter = nsList.createIter();
        
        ArrayList<NlviewArgList> objList = new ArrayList<>();
        while (iter.hasNext()) {
            NetSegment ns = iter.next();
            NlviewArgList obj = getNetSegmentObj(ns, topCV);
            if (obj != null) objList.add(obj);
        }       
        return objList;
    }
    
    
    /**
     * Builds a segment id from its endpoints. Pin-to-pin gives "segm"; one top-level port gives
     * "segm1io" with the port name first; a lower-level terminal gives "segm1h" with the terminal
     * side first; two top ports give "segm0io"; two lower terminals give "segm0h". The net name
     * comes from the source endpoint. A null cellview falls back to the netlist's top view.
     */
    public NlviewArgList getNetSegmentObj(NetSegment ns, AHCellview topCV) {
        
        SchNlview snlvTrace = getTraceSnlview();
        AHNetlist aNetlist = snlvTrace.getNetlist();
        if (topCV == null) topCV = aNetlist.getTopViewAH();
        
        AHElement from = ns.getSourceElement();
        AHElement to = ns.getDestinationElement();

        boolean fromTopTerminal = false;
        boolean toTopTerminal = false;

        String fromPinName = aNetlist.getName(from);
        String toPinName = aNetlist.getName(to);

        NlviewArgList obj = new NlviewArgList();

        String fromCellName;
        String netName;

        if (from instanceof InstTerm) {
            InstTerm it = (InstTerm)from;
            AHInstance instance = it.getInstance();
            fromCellName = getHierName(aNetlist, instance);

            Net net = ((InstTerm) it).getNet();
            netName = getHierName(aNetlist, net);

        } else if (from instanceof Terminal) {
            // A lower-level terminal is named by its parent instance so the id can point at that
            // instance's hierarchical pin.
            fromCellName = getHierName(aNetlist, from);
            Terminal term = ((Terminal) from);
            Net net = term.getNet();
            netName = getHierName(aNetlist, net);
            AHCellview parentCV = aNetlist.getParentCellview(term);
            if (topCV.equals(parentCV)) {
                fromTopTerminal = true;
            } else {
                AHInstance ahInstance = aNetlist.getParentInstance(term);
                if (ahInstance != null) {
                    fromCellName = getHierName(aNetlist, ahInstance);
                }
            }
        } else {
            // A source that is neither pin nor terminal makes the call throw; null is returned if
            // the throw does not end the call.
            HSystem.throwException("Unknown FROM type", true);
            return null;
        }

        String toCellName;
        if (to instanceof InstTerm) {
            InstTerm it = (InstTerm) to;
            AHInstance instance = it.getInstance();
            toCellName = getHierName(aNetlist, instance);
        } else if (to instanceof Terminal) {
            toCellName = getHierName(aNetlist, to);
            Terminal term = ((Terminal) to);
            AHCellview parentCV = aNetlist.getParentCellview(term);
            if (topCV.equals(parentCV)) {
                toTopTerminal = true;
            } else {
                AHInstance ahInstance = aNetlist.getParentInstance(term);
                if (ahInstance != null) {
                    toCellName = getHierName(aNetlist, ahInstance);
                }
            }
        } else {
            HSystem.throwException("Unknown TO type", true);
            return null;
        }

        if (from instanceof InstTerm && to instanceof InstTerm) {
            obj.set("segm", netName, fromCellName, fromPinName, toCellName, toPinName);
        } else if (from instanceof Terminal && to instanceof InstTerm) {
            if (fromTopTerminal) {
                obj.set("segm1io", netName, fromPinName, toCellName, toPinName);
            } else {
                obj.set("segm1h", netName, fromCellName, fromPinName, toCellName, toPinName);
            }
        } else if (from instanceof InstTerm && to instanceof Terminal) {
            if (toTopTerminal) {
                // The port side is always written first for "segm1io", so a pin-to-port segment
                // swaps its endpoints.
                obj.set("segm1io", netName, toPinName, fromCellName, fromPinName);
            } else {
                obj.set("segm1h", netName, toCellName, toPinName, fromCellName, fromPinName);
            }
        } else if (from instanceof Terminal && to instanceof Terminal) {
            if (fromTopTerminal && toTopTerminal) {
                obj.set("segm0io", netName, fromPinName, toPinName);
            } else if (fromTopTerminal) {
                obj.set("segm1h", netName, toCellName, toPinName, fromCellName, fromPinName);
            } else if (toTopTerminal) {
                obj.set("segm1h", netName, fromCellName, fromPinName, toCellName, toPinName);
            } else {
                obj.set("segm0h", netName, fromCellName, fromPinName, toCellName, toPinName);
            }
        }
        // Returns null when no case set the list.
        return obj.length() > 0 ? obj : null;
    }
    

    /**
     * Expands a bus pin, bus, bus terminal or instance into its bits or pins and asks whether
     * tracing that many is too large; a single pin, terminal or net never prompts.
     */
    private boolean cancelTraceCone(Selectable sel) {

        Netlist netlist = m_netlist ;

        if (sel instanceof AHBusInstTerm) {
            AHBusInstTerm busPin = (AHBusInstTerm) sel;
            Collection<Selectable> bits = new ArrayList<Selectable>(1024);
            AHInstTermIter iter = busPin.createInstTermBitIter();
            while (iter.hasNext()) {
                bits.add(iter.next());
            }
            return cancelLargeSchematic(bits, this, netlist);
        } else if (sel instanceof AHBus) {
            Collection<Selectable> bits = new ArrayList<Selectable>(1024);
            AHNetIter iter = ((AHBus) sel).createNetBitIter();
            while (iter.hasNext()) {
                bits.add(iter.next());
            }
            return cancelLargeSchematic(bits, this, netlist);
        } else if (sel instanceof AHBusTerminal) {
            Collection<Selectable> bits = new ArrayList<Selectable>(1024);
            AHTerminalIter iter = ((AHBusTerminal) sel).createTerminalBitIter();
            while (iter.hasNext()) {
                bits.add(iter.next());
            }
            return cancelLargeSchematic(bits, this, netlist);                        
        } else if (sel instanceof AHInstance) {
            ArrayList<Selectable> pins = new ArrayList<>(1024);
            AHInstance inst = (AHInstance)sel;
            AHInstTermIter iter = inst.createAHInstTermIter();
            while (iter.hasNext()) {
                AHInstTerm instTerm = iter.next();                
                pins.add(instTerm);
            }
            return cancelLargeSchematic(pins, this, netlist);            
        } else { // singular elements won't have any issue
            return false;
        }
    }

    /**
     * Traces cones from the given objects as a long task; target-instance mode is off here.
     */
    public void doTraceConeCollection(Collection<Selectable> col, int searchDepth, boolean isAllPrimitives, boolean isFlops, int hintX, int hintY, boolean isZoomFit) {
        TraceConeTask traceConeTask = new TraceConeTask(col, searchDepth, isAllPrimitives,false, isFlops, hintX, hintY, isZoomFit);
        m_sNlviewTrace.startLongTask(traceConeTask);
    }

    /**
     * Traces only until target instances are reached; I/O targeting and primitive expansion are
     * off.
     */
    public void doTraceTargetInstances(Collection<Selectable> col, int searchDepth, int hintX, int hintY,boolean isZoomFit) {
        TraceConeTask traceConeTask = new TraceConeTask(col, searchDepth, false, true, false, hintX, hintY, isZoomFit);
        m_sNlviewTrace.startLongTask(traceConeTask);
    }
        

    /**
     * Builds the object id and the directions to trace, then runs one "ictrl addcone" per
     * direction. Returns false only when the canvas returns null, which stops the caller's whole
     * loop; other element kinds do nothing and return true.
     */
    private boolean doTraceConeElement(AHElement ahElem, int searchDepth, boolean targetIO,
                                    boolean targetFlaggedInst, Collection<Selectable> tracedItems) {

        NlviewArgList obj = new NlviewArgList();
        ArrayList<String> direction = new ArrayList<>();
        AHNetlist ahNetlist = m_sNlviewTrace.getNetlist();
        AHCellview ahCellview = m_sNlviewTrace.getCellview();
        String in = "-in";
        String out = "-out";

        if (ahElem instanceof AHInstTerm || ahElem instanceof AHInstance || ahElem instanceof AHTerminal || ahElem instanceof AHNet) {
            if (ahElem instanceof AHInstance) {
                AHInstance inst = (AHInstance)ahElem;
                String instName = getHierName(ahNetlist, inst);
                obj.set("inst", instName);
                // Generated objects are replaced through the canvas's unmap step before tracing.
                m_sNlviewTrace.unmapObj(obj);
                direction.add(in);
                if (targetIO) {
                    direction.add(out);
                }                
            } else if (ahElem instanceof AHInstTerm) {
                AHInstTerm instTerm = (AHInstTerm)ahElem;
                AHInstance inst = instTerm.getInstanceAH();
                String objName = ahNetlist.getName(instTerm);
                String instName = getHierName(ahNetlist, inst);
                obj.set("pin", instName, objName);

                // kind of un-intuitive, but if trace out pin, no need to
                // trace it again
                if (!targetIO && instTerm.isOutput()) return true;

                m_sNlviewTrace.unmapObj(obj);
                if (instTerm.isInOut()) {
                    direction.add(in);
                    direction.add(out);                     
                }  else {
                    direction.add(instTerm.isInput() ? in : out);
                }                                    
            } else if (ahElem instanceof AHTerminal) {
                AHInstance inst = ahNetlist.getParentInstance(ahElem);
                String instName = null;
                if (inst != null) instName = getHierName(ahNetlist, inst);
                AHTerminal terminal = (AHTerminal)ahElem;
                String objName = ahNetlist.getName(terminal);
                if (instName != null) {
                    obj.set("hierPin", instName, objName);
                } else {
                    obj.set("port", objName);
                }
                if (terminal.getTermType() == AHTerminal.Directions.INOUT) {
                    direction.add(in);
                    direction.add(out);                     
                } else {
                    // Direction is reversed for terminals: an input terminal is traced outward, an
                    // output inward, and an inout both ways.
                    direction.add(terminal.getTermType() == AHTerminal.Directions.IN ? out : in); // reverse mapping for hier
                }
            } else if (ahElem instanceof AHNet) {
                AHNet net = (AHNet)ahElem;
                String objName = getHierName(ahNetlist, net);
                obj.set("net", objName);
                direction.add(in);
                direction.add(out);                                       
            }
            // Commands are sent only when the canvas has both a netlist and a cellview open.
            if (ahNetlist != null && ahCellview != null ) {
                for (String dir : direction) {                    
                    NlviewArgList cmd = new NlviewArgList();
                    int depth = searchDepth;
                    String depthStr = Integer.toString(depth);
                    cmd.set("ictrl", "addcone", "-targetPGNet");  //depth not applicable
                    if (dir != null) cmd.append(dir);
                    if (targetFlaggedInst) cmd.append("-targetFlaggedInst");
                    if (targetIO) {
                        cmd.append("-dash");                        
                        cmd.append("-targetIO");
                        cmd.append("-targetFlaggedNet");
                    }
                    if (tracedItems != null) {
                        // "-report" asks for the added objects to be returned, and only when the
                        // caller collects traced items.
                        cmd.append("-report");
                    }
                    cmd.append(obj.merge());

                    String addObjs = m_sNlviewTrace.commandLine(cmd.merge(),false);
                    if (addObjs == null) return false;
                    ArrayList<Selectable> addedSel = new ArrayList<>();
                    NlviewArgList args = new NlviewArgList();
                    // Each reported id is resolved back into selectables; a reply that fails to
                    // split is ignored and adds nothing.
                    try {
                        args.split(addObjs);
                        int len = args.length();
                        for (int i = 0; i < len; i++) {
                            String elem = args.item(i);
                            getObjectsFromString(elem, addedSel);
                        }
                    } catch (NlviewArgListException e) {
                     }
                    // keep track of what has been traced
                    if (tracedItems != null) tracedItems.addAll(addedSel);
                }
            }
        }
        return true;
    }

    /**
     * Gives the canvas the instances that stop tracing: each Instance, plus the instance of each
     * pin. Passing an empty collection clears them, and the count sent is returned.
     */
    private int setTargetInstances(Collection<Selectable> col) {
        InstanceVector vec = new InstanceVector();
        for (Selectable sel : col) {
            if (sel instanceof Instance) {
                vec.pushBack((Instance)sel);
            } else if (sel instanceof AHInstTerm) {
                vec.pushBack((Instance)((AHInstTerm)sel).getInstanceAH());
            }
        }
        m_sNlviewTrace.setTargetInstances(vec);
        return vec.size();
    }
    
    /**
     * Only acts after restoreFromFile has set the connectivity flag.
     */
    public void updateConnectivity() {        
        if (m_updateConnectivity) updateNetlist(null);        
    }
    
    public void updateAttributes() {
        if (!SwingUtilities.isEventDispatchThread()) {
            TaskStatus status = new TaskStatus("Updating Schematic");
        }
        m_sNlviewTrace.commandLineAsync("ictrl update -attr");            
    }

    /**
     * Refreshes a schematic after netlist changes. Off the event thread a headless canvas is first
     * set up on the event thread, and an interruption or failure there returns without updating
     * anything. Connectivity is then updated, or the schematic cleared if that check fails;
     * attributes are refreshed, newly added items are added, and the schematic is shown with a
     * final zoom fit.
     */
    public void updateNetlist(final Object changes) {
        if (!SwingUtilities.isEventDispatchThread()) {
            // Create an headless nlview here
            try {
                SwingUtilities.invokeAndWait(new Runnable(){
                    @Override
                    public void run() {
                        m_sNlviewTrace.setupNlviewHeadless();
                    }
                });
            } catch (InterruptedException e) {
                return;
            } catch (InvocationTargetException e) {
                return;
            }
        }
        m_sNlviewTrace.commandLineAsync("increment");
        // In ECO mode pin autohide is switched off for the update and back on just before the
        // schematic is shown.
        if (m_sNlviewTrace.isECO()) nlviewCommand("property", "pinautohide", "0");
        if (!SwingUtilities.isEventDispatchThread()) {
            // We are in a swing worker thread, create task status!!
            TaskStatus taskStatus = new TaskStatus("Updating Schematic");
        }

        if (!m_sNlviewTrace.checkCommandLineAsync("ictrl update -connectivity")) {
            m_sNlviewTrace.commandLineAsync("clear");
        }
        m_sNlviewTrace.commandLineAsync("ictrl update -attr");        
        boolean isBus = false;
        if (changes instanceof NetlistChanges) {
            NetlistChanges netlistChanges = (NetlistChanges)changes;
            ArrayList<Selectable> addedItems = netlistChanges.getAddedItems();
            int addedItemCount = 0;
            for (Object currObj : addedItems) {
                if (!(currObj instanceof Selectable)) {
                    continue;
                }
                // Only items not yet on the canvas are added, and any bus among them makes the
                // closing addDone use "-bus".
                if (canAddToCone((Selectable)currObj)) {
                    if (currObj instanceof AHBus) {
                        isBus = true;
                    }
                    addedItemCount++;
                    String name = getHierName(m_netlist, (AHElement)currObj);                    
                    if (currObj instanceof AHBus) {
                        addObjectToCone(name, "netBundle");
                    } else if (currObj instanceof AHNet) {
                        addObjectToCone(name, "net");
                    } else if (currObj instanceof AHInstance) {
                        addObjectToCone(name, "inst");
                    } else {
                        // Items that are neither bus, net nor instance were counted above and are
                        // uncounted here, so they do not force an addDone.
                        --addedItemCount;
                    }
                }
            }
            if (addedItemCount > 0) {
                if (isBus) m_sNlviewTrace.commandLineAsync("ictrl addDone -bus");
                else m_sNlviewTrace.commandLineAsync("ictrl addDone");
            }
        }

        // Runs after the asynchronous show: zoom fit only if something is shown, then the toolbar
        // is refreshed.
        Runnable postShow = new Runnable() {
            @Override
            public void run() {
                if (!isEmptySchematic()) {
                    m_sNlviewTrace.zoomFit();
                }

                m_sNlviewTrace.updateToolbar();

            }
        };
        
        if (m_sNlviewTrace.isECO()) nlviewCommand("property", "pinautohide", "1");
        m_sNlviewTrace.showSchematicAsync(postShow);
    }

    /**
     * Checks whether the object can still be added to the schematic.
     *
     * @param obj
     *
     * @return
     */
    private boolean canAddToCone(Selectable obj) {
        if (obj instanceof InstTerm) {
            InstTerm instTerm = (InstTerm)obj;
            return canAddToCone(instTerm.getInstance());
        } else if (obj instanceof AHBusInstTerm) {
            AHBusInstTerm instTerm = (AHBusInstTerm)obj;
            return canAddToCone(instTerm.getInstanceAH());
        } else if (obj instanceof AHInstance) {
            // Already part of the schematic.
            if (m_sNlviewTrace.contains((AHInstance)obj)) {
                return false;
            } else {
                return true;
            }

        } else if (obj instanceof AHBus) {
            // A bus qualifies when it is not shown as a whole and at least one bit qualifies as a
            // net.
            AHBus bus = (AHBus)obj;
            if (m_sNlviewTrace.contains(bus)) {
                return false;
            }

            AHNetIter iter = bus.createNetBitIter();
            while (iter.hasNext()) {
                if (canAddToCone(iter.next())) {
                    return true;
                }
            }
        } else if (obj instanceof AHNet) {
            AHNet net = (AHNet)obj;

            // If net, is not part of the schematic, definitely process it.
            if (!m_sNlviewTrace.contains((AHNet)obj)) {
                return true;
            } 

            AHInstance parentInst = m_netlist.getParentInstance((AHElement)obj);
            if (parentInst == null) return true;
            if (!m_sNlviewTrace.canCollapseInside(parentInst)) return false;

            AHInstTermIter iter = net.createAHInstTermIter();
            while (iter.hasNext()) {
                AHInstTerm pin = iter.next();
                if (pin != null && canAddToCone(pin.getInstanceAH())) {
                    return true;
                }
            }
            AHTerminalIter termIter = net.createAHTerminalIter();
            while (termIter.hasNext()) {
                AHTerminal term = termIter.next();
                AHInstance inst = m_netlist.getParentInstance(term);
                if (inst != null) {
                    if (canAddToCone(inst)) {
                        return true;
                    }
                }
            }
        } else if (obj instanceof Signal) {
            Signal sig = (Signal)obj;
            return !m_sNlviewTrace.contains(sig);
        } else if (obj instanceof SignalBus) {
            SignalBus bus = (SignalBus)obj;
            return !m_sNlviewTrace.contains(bus);
        } else if (obj instanceof PinPath) {
            return true;
        } else if (obj instanceof Path) {
            return true;
        } 
        return false;
    }

    /**
     * All these overloads fill the missing arguments with null and pass on to the canvas's
     * six-argument command; printException defaults to true.
     */
    public String nlviewCommand(String arg1) {
        return nlviewCommand(arg1, null, null, null, null, null,true);
    }

    public String nlviewCommand(String arg1,boolean printException) {
        return nlviewCommand(arg1, null, null, null, null, null,printException);
    }
    
    public String nlviewCommand(String arg1, String arg2) {
        return nlviewCommand(arg1, arg2, null, null, null, null,true);
    }

    public String nlviewCommand(String arg1, String arg2,boolean printException) {
        return nlviewCommand(arg1, arg2, null, null, null, null,printException);
    }

    public String nlviewCommand(String arg1, String arg2, String arg3) {
        return nlviewCommand(arg1, arg2, arg3, null, null, null,true);
    }

    public String nlviewCommand(String arg1, String arg2, String arg3, String arg4) {
        return nlviewCommand(arg1, arg2, arg3, arg4, null, null,true);
    }

    public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5) {
        return nlviewCommand(arg1, arg2, arg3, arg4, arg5, null,true);
    }

    private String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,boolean printException) {
        return m_sNlviewTrace.nlviewCommand(arg1, arg2, arg3, arg4, arg5, arg6,printException);
    }

    private String nlviewCommandLine(String arg1,boolean printException) {
        return m_sNlviewTrace.commandLine(arg1,printException);
    }

    /**
     * Trace commands go to the same canvas as nlviewCommand; these overloads only supply defaults.
     */
    private String nlviewTraceCommand(String arg1) {
        return nlviewTraceCommand(arg1, null, null, null, null, null,true);
    }
    
    private String nlviewTraceCommand(String arg1,boolean printException) {
        return nlviewTraceCommand(arg1, null, null, null, null, null,printException);
    }

    private String nlviewTraceCommand(String arg1, String arg2) {
        return nlviewTraceCommand(arg1, arg2, null, null, null, null,true);
    }

    

    private String nlviewTraceCommand(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,boolean printException) {
        return nlviewCommand(arg1, arg2, arg3, arg4, arg5, arg6,printException);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    /**
     * Builds the full hierarchical name with this view's separator and strips escape characters so
     * it matches how the schematic spells it.
     */
    public String getHierName(AHNetlist nl, AHElement elem) {
        String hierName = nl.getHierName(elem, getHierSep());
        hierName = SchematicMgr.stripEscapeChars(hierName, getHierSep(), m_netlist.getEscapeCharacter());
        return hierName;
    }

    /**
     * Names the element relative to the given cellview; empty or invalid names are returned
     * unchanged instead of being stripped.
     */
    public String getHierName(AHNetlist nl, AHCellview cv, AHElement elem) {
        String hierName = nl.getHierName(elem, cv, getHierSep());
        if (Strings.isValid(hierName)) {
            hierName = SchematicMgr.stripEscapeChars(hierName, getHierSep(), m_netlist.getEscapeCharacter());
        }
        return hierName;
    }

    /**
     * Escape characters are added back before the lookup, reversing getHierName, and the search
     * starts from the netlist's top view.
     */
    public AHInstance findInstanceAH(String instName, AHCellview cellview) {
        instName = SchematicMgr.addEscapeChars(instName, getHierSep(), m_netlist.getEscapeCharacter());
        return m_netlist.findInstanceAH(instName, m_netlist.getTopView(), getHierSep());        
    }

    public AHNet findNet(String netName, AHCellview ahCellview) {
        netName = SchematicMgr.addEscapeChars(netName, getHierSep(), m_netlist.getEscapeCharacter());
        return m_netlist.findNet(netName, ahCellview,getHierSep());
    }
    
    /**
     * Escapes square brackets for Nlview search patterns: "u1[3]" becomes "u1\[3\]".
     */
    public static String cleanInstName(String name) {

        name = name.replace("[", "\\[");
        name = name.replace("]", "\\]");
        return name;
    }

    private SchNlview getTraceSnlview() {
        return m_sNlviewTrace;
    }

    public String getHierSep() {
        return m_hierSep;
    }

    public Netlist getNetlist() {
        return m_netlist;
    }

    public SelectionMgr getSelection() {
        return m_selection;
    }

    public Highlight getHighlight() {
        return m_baseTab.getHighlight();
    }

    @Override
    public void refresh() {
        m_sNlviewTrace.redraw();
        refreshWorld(false);
    }

    /**
     * Reapplies colours from preferences, then the expanded-hierarchy and cell-text colours,
     * redraws, and refreshes the world view; the options panel is themed only when the
     * look-and-feel upgrade is enabled.
     */
    public void colorSettingsChanged() {
        m_sNlviewTrace.setColors();
        applyExpandInstanceColor();
        applyCellColorColor();
        m_sNlviewTrace.redraw();
        
        refreshWorld(false);
        if (HSystem.upgradeLookAndFeel()) {            
            m_layersView.updateThemeSettings();
        }        
    }

    /**
     * Fits all selected objects in the schematic window
     */ 
    @Override
    public void fitSelection() {
        if (!m_sNlviewTrace.isECO()) {
            m_sNlviewTrace.saveUndoInfo();
            fitSelectionTrace();
        }
    }
    
    /**
     * Fits the selected elements in the traceConeschematic window
     */
    
    public void fitSelectionModule() {
        
        String res = nlviewCommand("selection");
        if (res.length() == 0) return;

        NlviewArgList args = new NlviewArgList();
        try {
            args.split(res);
        } catch (NlviewArgListException e) {
            HSystem.debug(e);
            return;
        }
        NlviewArgList cmd = new NlviewArgList();
        cmd.set("center_objects", "-all","-zoom_to");
        cmd.append(args.merge());

        nlviewCommandLine(cmd.merge(),true);
        
    }

    /**
     * False during incremental loading, on an empty schematic, or when Nlview reports no
     * selection.
     */
    @Override
    public boolean canFitSelection() {
        if (m_sNlviewTrace.isIncrLoading()) return false;
        if (isEmptySchematic()) return false;

        String res = nlviewTraceCommand("selection",false);
        return res.length() != 0;
    }

    public void fitSelectionTrace() {
        String res = nlviewTraceCommand("selection");
        zoomFitItems(res);
    }

    @Override
    public boolean canFitHighlight() {
        String res = nlviewTraceCommand("highlight_len", false);
        return (res != null && !res.equals("0"));
    }

    @Override
    public void fitHighlight() {
        String res = nlviewTraceCommand("highlight");
        zoomFitItems(res);
    }

    /**
     * Empty replies do nothing; a reply that cannot be split is logged and ignored; undo
     * information is saved only when a fit will happen.
     */
    private void zoomFitItems(String res) {        
        if (res.length() == 0)  return;                 
        NlviewArgList args = new NlviewArgList();
        try {
            args.split(res);
        } catch (NlviewArgListException e) {
            HSystem.debug(e);
            return;
        }
        m_sNlviewTrace.saveUndoInfo();
        zoomFitItems(args);
    }
    
    /**
     * After centering, a selected net or net segment causes a further zoom out by 0.5; otherwise
     * any scale above 1 is capped at 1, so fitting a small object does not zoom in past full size.
     */
    private void zoomFitItems(NlviewArgList args) {        
        NlviewArgList cmd = new NlviewArgList();
        cmd.set("center_objects", "-all","-zoom_to");
        cmd.append(args.merge());

        m_sNlviewTrace.commandLine(cmd.merge(),false);
        if (m_selection.findObject(RDISelectableType.NET) != null || m_selection.findObject(RDISelectableType.NET_SEGMENT) != null) {
            doZoom("zoom", "-0.5");
        } else {
            if (m_sNlviewTrace.getScaleFactor() > 1) {
                m_sNlviewTrace.setScaleFactor(1.0f);
            }
        }
    }

    @Override
    public void zoomIn() {
        m_sNlviewTrace.saveUndoInfo();
        doZoom("zoom", "+.5");
    }

    /**
     * The factor is appended as text, so zoomIn(0.25) sends "zoom +0.25".
     */
    public void zoomIn(double factor) {
        m_sNlviewTrace.saveUndoInfo();
        doZoom("zoom", "+" + Double.toString(factor));
    }

    @Override
    public void zoomOut() {
        m_sNlviewTrace.saveUndoInfo();
        doZoom("zoom", "-0.5");
    }

    public void zoomOut(double factor) {
        m_sNlviewTrace.saveUndoInfo();
        doZoom("zoom", "-" + Double.toString(factor));
    }

    @Override
    public void zoomFit() {
        m_sNlviewTrace.saveUndoInfo();
        m_sNlviewTrace.nlviewCommand("fullfit", null);
    }

    @Override
    public boolean canZoomIn() {
        return !isEmptySchematic() && m_sNlviewTrace.getScaleFactor() < m_sNlviewTrace.m_nlview.getMaxzoom() ? true : false;
    }

    @Override
    public boolean canZoomOut() {
        return m_sNlviewTrace.allowZoomout() ? true : false;
    }

    private void doZoom(String cmd, String option) {
        nlviewTraceCommand(cmd, option);
    }

    @Override
    public boolean hasWorldView() {
        return true;
    }

    @Override
    public HWorldViewOverview getWorldViewOverview() {
        return m_worldView.getWorldViewOverview();
    }

    /**
     * Centers the view on one instance by its id padded with four empty fields.
     */
    private void centerInstance(AHInstance instance, AHNetlist ahNetlist, int where) {
        NlviewArgList obj = new NlviewArgList();
        String objName = getHierName(ahNetlist, instance);
        obj.set("inst", objName, "", "", "", "");
        NlviewArgList cmd = new NlviewArgList();
        cmd.set("center_objects");
        cmd.append("-itemized");
        cmd.append(obj.merge());
        if (where == 1) {
            nlviewCommandLine(cmd.merge(),false);
        } else {
            m_sNlviewTrace.commandLine(cmd.merge(),false);
        }
    }

    private void centerTerminal(AHTerminal terminal, AHNetlist ahNetlist, int where) {
        NlviewArgList obj = new NlviewArgList();
        String objName = getHierName(ahNetlist, terminal);
        obj.set("port", objName, "", "", "", "");
        NlviewArgList cmd = new NlviewArgList();
        cmd.set("center_objects");
        cmd.append("-itemized");
        cmd.append(obj.merge());
        if (where == 1) {
            nlviewCommandLine(cmd.merge(),false);
        } else {
            nlviewCommandLine(cmd.merge(),false);
        }
    }

    // Selection
    public void selectClear(SchNlview sNlview) {
        m_selection.removeAll( sNlview);
    }

    /**
     * Collapses or expands the hierarchy of the given instance.
     *
     * @param inst
     */
    public void loadOrUnloadHierarchy(String inst, boolean isCollapse) {
        ArrayList<Selectable> arr = new ArrayList<>();
        getObjectsFromString(inst, arr);
        if (arr.size() == 1) {
            m_sNlviewTrace.saveUndoInfo();
            if (isCollapse) {                
                m_sNlviewTrace.collapseInside(arr);
            } else {
                Runnable postExpand = new Runnable() {
                    @Override
                    public void run() {
                        // We go down one level so no other attributes have to be
                        // reupdated
                        updatePageTitle();
                        updateToolbar();
                        refreshWorld(true);
                    }};
                m_sNlviewTrace.expandInside(arr,postExpand);
            }
        }
    }
    
    /**
     * Unfolding an instance that is not folded falls back to expanding it. Otherwise the fold flag
     * and fill colour are changed inside a constant increment, the schematic is shown, and
     * selection and highlight are reapplied.
     */
    public void foldOrUnfoldHierarchy(String inst, boolean isFold) {
        ArrayList<Selectable> arr = new ArrayList<>();
        getObjectsFromString(inst, arr);
        if (arr.size() == 1) {
            Instance i = (Instance)arr.get(0);
            if (!isFold){ //Unfold Can also be used to expand or load the hierarchy
                // The flag reply is checked for "-fold" to learn whether the instance is currently
                // folded.
                String res = nlviewCommandLine("flag {inst " + getHierName( m_netlist,i) + "}",false);
                if (!res.contains("-fold")) {
                    loadOrUnloadHierarchy(inst,false);
                    return;
                }
            }
            m_sNlviewTrace.saveUndoInfo(); //Since unfold can also result in expanded hieararchy - we want undo for that as well
            nlviewCommand("increment", "-const");            
            if (isFold) {
                Color expandColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_FILL_1);
                String colorStr = SchNlview.getNlviewColorString(expandColor);
                nlviewCommandLine("attribute \"inst " + getHierName( m_netlist,i)+"\" -attr @fillcolor "+colorStr, false);
                
                nlviewCommandLine("flag {inst " + getHierName( m_netlist,i) + "} -fold",false);
            } else {
                nlviewCommandLine("flag {inst " + getHierName( m_netlist,i) + "} -unfold",false);
                Color expandColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL);               
                String colorStr = SchNlview.getNlviewColorString(expandColor);
                nlviewCommandLine("attribute \"inst " + getHierName( m_netlist,i)+"\" -attr @fillcolor "+colorStr, false);                
            }
            nlviewCommand("show");
            if (!isFold)  updateAutoHide();
            m_sNlviewTrace.applySelection();
            m_sNlviewTrace.applyHighlight();
        }
    }
    

    /**
     * Finds hierarchical instances on the schematic and gives those for which
     * canCollapseInside(inst,false) holds the expanded-hierarchy fill colour; a reply that cannot
     * be split leaves the list empty and nothing is recoloured.
     */
    public void applyExpandInstanceColor() {
        String results = nlviewCommand("search","-onlyhier","inst","*");
        if (results == null || results.length() == 0) return;
        NlviewArgList argList = new NlviewArgList();
        try {
            argList.split(results);
        } catch (NlviewArgListException e) {

        }
        ArrayList<Selectable> arr = new ArrayList<>();
        for (int i =0 ; i < argList.length(); i++) {
            String item;
            try {
                item = argList.item(i);
            } catch (Exception e) {
                continue;
            }
            if (item != null) {
                getObjectsFromString(item,arr);
            }
        }

        Color expandColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL);
        String colorStr = SchNlview.getNlviewColorString(expandColor);
        for (Selectable sel : arr) {
            if (sel instanceof Instance) {                
                if (m_sNlviewTrace.canCollapseInside((AHInstance)sel,false)) {
                    AbstractList<NlviewArgList> col = getSelArgList(sel);
                    m_sNlviewTrace.commandLine("attribute {"+col.get(0).merge()+"} -attr @fillcolor "+colorStr,false);
                }
            }
        }

    }
    
    
    /**
     * Gives every instance's cell label the cell-text colour from preferences.
     */
    public void applyCellColorColor() {
        String results = nlviewCommand("search","inst","*");
        if (results == null || results.length() == 0) return;
        NlviewArgList argList = new NlviewArgList();
        try {
            argList.split(results);
        } catch (NlviewArgListException e) {

        }
        ArrayList<Selectable> arr = new ArrayList<>();
        for (int i =0 ; i < argList.length(); i++) {
            String item;
            try {
                item = argList.item(i);
            } catch (Exception e) {
                continue;
            }
            if (item != null) {
                getObjectsFromString(item,arr);
            }
        }

        Color color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_CELL_TEXT);
        String colorStr = SchNlview.getNlviewColorString(color);
        for (Selectable sel : arr) {
            if (sel instanceof Instance) {                
                AbstractList<NlviewArgList> col = getSelArgList(sel);
                m_sNlviewTrace.commandLine("attribute \""+col.get(0).merge()+"\" -attr @cell -format ("+colorStr+")");                
            }
        }

    }
    
    /**
     * Adds each object to the shared selection. A port that was already selected, while no long
     * task runs, is replaced by its parent instance; a newly selected signal bus first removes its
     * individual bits from the selection.
     */
    public void selectObjects(AHNetlist ahNetlist, SchNlview sNlview, ArrayList<Selectable> arr, Collection<Selectable> prevSelection) {
        for (Selectable sel : arr) {
            if (sel instanceof AHBusTerminal || sel instanceof AHTerminal) {
                if (prevSelection.contains(sel) && !HSystem.isLongTaskRunning()) {
                    sel = ahNetlist.getParentInstance((AHElement)sel);
                }
            }
            if (sel instanceof SignalBus && !m_selection.contains(sel)) {
                m_selection.removeAll(((SignalBus)sel).getBits().iterator(), sNlview);
            }
            m_selection.add( sel, sNlview);
        }
    }

    public void getObjectsFromResultString(String results, Collection<Selectable> objs) {
        NlviewArgList argList = new NlviewArgList();
        try {
            argList.split(results);
        } catch (NlviewArgListException e) {
        }
        for (int i =0 ; i < argList.length(); i++) {
            getObjectsFromString(argList.item(i),objs);
        }

    }

    /**
     * Resolves an object id through the nlview layer mapping.
     */
    public void getMappedObjectsFromString(String objId, Collection<Selectable> objs) {
        try {
            String oid = "{"+objId+"}";
            String map;

            if(m_sNlviewTrace.getGlayerCache() != null)
                map = m_sNlviewTrace.commandLineOnCache("ictrl layer *  map " + oid,false);
            else
                map = m_sNlviewTrace.commandLine("ictrl layer *  map " + oid);

            if (map != null && map.length() > 0) {
                if (!oid.equals(map)) {
                    NlviewArgList mapList = new NlviewArgList();
                    mapList.split(map);
                    for (int i = 0; i < mapList.length(); i++) {
                        getObjectsFromString(mapList.item(i), objs);
                    }
                }
            }
        } catch (NlviewArgListException nlve) {
            HSystem.debug(nlve);
        }
    }

    /**
     * Parses one Nlview id and appends the matching selectables to objs. Objects that cannot be
     * found add nothing, and some kinds fall back to layer mapping; parse errors are logged.
     */
    public void getObjectsFromString(String obj, Collection<Selectable> objs){
        NlviewArgList resultList = new NlviewArgList();
        try {
            if (obj.length() < 1) {return;}
            resultList.split(obj);
            String objectType = resultList.item(0);

            // Ids from a magnify window are first unmapped. A bus pin unmaps as a whole bus when
            // its bit count equals the count at item 5, otherwise bit by bit; single pins and
            // bundles unmap bit by bit. A braced reply lists several ids, each resolved in turn.
            if (objectType.equals("magnify")) {
            	String unmapMode = "-unmap";
            	if (resultList.item(1).equals("pinBus")) {
            		int countArg = Integer.parseInt(resultList.item(5));
            		String   unmap = nlviewCommand("magnify", "-unmapBus", obj);
            		resultList.split(unmap);

            		ArrayList<Selectable> busItem = new ArrayList<Selectable>();
            		getObjectsFromString(resultList.item(0), busItem);

            		if (busItem.size() == 1) {
            			Selectable sel = busItem.get(0);
            			int bitCount = 0;
            			if (sel instanceof AHBusInstTerm) {
            				bitCount = ((AHBusInstTerm)sel).getBitCount();
            			} else if (sel instanceof AHBusTerminal) {
            				bitCount = ((AHBusTerminal)sel).bitCount();
            			}
            			if (bitCount ==  countArg) {
            				unmapMode = "-unmapBus";
            			}else {
            				unmapMode = "-unmapBits";
            			}
            		}
            	} else if (resultList.item(1).equals("pin") || resultList.item(1).equals("netBundle")){
            		unmapMode = "-unmapBits";
            	} else if (resultList.item(1).equals("cgraphic")){
            		unmapMode = null;
            		obj = null;
            	}
            	String   unmap = nlviewCommand("magnify", unmapMode, obj);
            	if (unmap.startsWith("{")) {
            		resultList.split(unmap);
            	    for (int i = 0; i < resultList.length(); i++) {
            		getObjectsFromString(resultList.item(i), objs);
            		}
            	}  else {
            		getObjectsFromString(unmap, objs);
            	}
                return;
            }
            // Only Instance and Pblock results are kept; an unknown name is tried through layer
            // mapping.
            if (objectType.equals("inst")) {
                String instName = resultList.item(1);
                AHInstance instance = findInstanceAH(instName, m_netlist.getTopView());
                if (instance != null) {
                    if (instance instanceof Instance) {
                        objs.add(instance);
                    } else if (instance instanceof Pblock) {
                        objs.add(instance);
                    }
                } else {
                    
                    getMappedObjectsFromString("inst " + instName, objs);
                }
            } else if (objectType.equals("net")) {
                String netName = resultList.item(1);
                AHNet ahNet = findNet(netName,m_netlist.getTopView());
                if (ahNet != null) {
                    objs.add(ahNet);
                }
            } else if (objectType.equals("pin")) {
                String pinName = resultList.item(2);
                String instName = resultList.item(1);
                AHInstance ahInstance = findInstanceAH(instName, m_netlist.getTopView());
                if (ahInstance != null) {
                    AHInstTerm ahInstTerm = m_netlist.findInstTerm(pinName,ahInstance);
                    if (ahInstTerm!= null && ahInstTerm instanceof InstTerm) {
                        objs.add((InstTerm)ahInstTerm);
                    }
                } else {
                    getMappedObjectsFromString("pin " + resultList.item(1) + " " + resultList.item(2), objs);
                }

            } else if (objectType.equals("hierPin")) {
                String pinName = resultList.item(2);
                String instName = resultList.item(1);
                AHInstance ahInstance = findInstanceAH(instName, m_netlist.getTopView());
                if (ahInstance != null) {
                    AHCellview masterView = ahInstance.getCellview();
                    AHTerminal ahTerminal = m_netlist.findTerminal(pinName,masterView);
                    if (ahTerminal!= null && ahTerminal instanceof Terminal) {
                        objs.add((Terminal)ahTerminal);
                    }
                }
            } else if (objectType.equals("port")) {
                String portName = resultList.item(1);
                
                AHTerminal ahTerminal = m_netlist.findTerminal(portName, m_netlist.getTopView(), getHierSep());
                if (ahTerminal != null && ahTerminal instanceof Terminal) {
                    Signal sig = m_netlist.getSignalTree().getSignal(((Terminal)ahTerminal).getName());
                    if (sig != null)  objs.add(sig);                    
                }
            } else if (objectType.equals("netBundle")) {
                String busName = resultList.item(1);
                AHBus ahBus = m_netlist.findBus(busName, m_netlist.getTopView(), getHierSep());
                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                if (ahBus != null) {
                    arr.add(ahBus);
                } else {
                    AHBus bus = null;
                    for (int i = 3; i < resultList.length(); i++) {
                        String netName = resultList.item(i);
                        AHNet ahNet = findNet(netName,m_netlist.getTopView());
                        if (ahNet!= null && AHNet.isBusNetBit(ahNet)) {
                            if (i == 3) {
                                bus = AHNet.getBusNetFromBit(ahNet);
                            } else if (bus != null && !bus.equals(AHNet.getBusNetFromBit(ahNet))) {
                                bus = null;
                            }
                        }
                        if (ahNet != null) arr.add(ahNet);
                    }
                    if (bus != null && bus.getBitCount() == resultList.length()-3) {
                        arr.clear();
                        arr.add(bus);
                    }
                }
                objs.addAll(arr);
            } else if (objectType.equals("pinBus")) {
                String instanceName = resultList.item(1);
                String pinName = resultList.item(2);
                AHInstance instance = findInstanceAH(instanceName, m_netlist.getTopView());
                if (instance == null) {
                    getMappedObjectsFromString("pinBus " + resultList.item(1) + " " + resultList.item(2), objs);
                    return;
                }
                AHBusInstTerm ahBusInstTerm = m_netlist.findBusInstTerm(pinName, instance);                
                if (ahBusInstTerm != null) {
                    objs.add(ahBusInstTerm);
                }
            } else if (objectType.equals("hierPinBus")) {
                String instanceName = resultList.item(1);
                String pinName = resultList.item(2);
                AHInstance instance = findInstanceAH(instanceName, m_netlist.getTopView());
                if (instance != null) {
                    AHCellview masterView = instance.getCellview();
                    AHBusTerminal ahBusTerminal = m_netlist.findBusTerminal(pinName, masterView);
                    if (ahBusTerminal != null) {
                        objs.add(ahBusTerminal);
                    }
                }
            } else if (objectType.equals("portBus")) {
                String name = resultList.item(1);
                SignalBus bus = m_netlist.getSignalTree().getBus(name);
                if (bus != null) {
                    objs.add(bus);
                }
            }
        } catch (NlviewArgListException nlve) {
             HSystem.debug(nlve);
        }
    }

    @Override
    protected void processEvent(AWTEvent e) {
        try {
            super.processEvent(e);
        } catch (RuntimeException  exp) {
            HSystem.debug(exp);
        }
    }

    @Override
    public void cleanup() {

        m_sNlviewTrace.cleanup();
        if (m_layersView != null) {
            m_layersView.cleanup();
        }
        m_layersView = null;                      
        if (m_viewFrame != null) {
            m_viewFrame.cleanup();
        }
        m_viewFrame = null;
        super.cleanup();
    }

    public boolean canUndo() {
        return m_sNlviewTrace.canUndo();
    }


    public boolean canRedo() {
        return m_sNlviewTrace.canRedo();
    }
    public void undo() {
       m_sNlviewTrace.undo();
    }

    public void redo() {
        m_sNlviewTrace.redo();
    }

    /**
     * Saves the schematic through Nlview to the file's absolute path.
     */
    public void saveToFile(final File file) {
        nlviewCommand("save",file.getAbsolutePath());
    }

    /**
     * Restores a saved schematic without its module and turns on connectivity updates. Instances
     * on the current page that neither resolve nor map to any object are coloured and counted, and
     * the count is returned; a reply that cannot be split stops the count at that point.
     */
    public int restoreFromFile(File file) {
        int missingCount = 0;
        nlviewCommand("restore","-nomodule",file.getAbsolutePath(), null, null, null,false);
        m_updateConnectivity = true;
        String results = nlviewCommand("search","-curpage","inst","*");
        NlviewArgList args = new NlviewArgList();
        NlviewArgList buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0;i <args.length(); i++) {
                buf.split(args.item(i));
                String instName = buf.item(1);
                AHInstance instance = findInstanceAH(instName, m_netlist.getTopView());
                if (instance == null) {
                    ArrayList<Selectable> mappedObjs = m_sNlviewTrace.mapObj(buf);
                    if (mappedObjs.size() == 0) {
                        Color expandColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.HIGHLIGHT_6);
                        String colorStr = SchNlview.getNlviewColorString(expandColor);
                        nlviewCommandLine("attribute \"inst " + instName+"\" -attr @color "+colorStr, false);
                        missingCount += 1;
                    }
                }
            }
        } catch (NlviewArgListException e) {

        }
        return missingCount;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (isMagnifyWindow()) return;
        if (!m_netlist.hasNetlistNodes() && m_baseTab.checkBackgroundProgressBar()) return;

        String cmd = e.getActionCommand();

        if (cmd.equals("refresh")) {
            m_sNlviewTrace.saveUndoInfo();
            m_sNlviewTrace.regenerate();
        } else if (cmd.equals("previousview")) { // NOPMD
            // previous
            m_sNlviewTrace.undo();
        } else if (cmd.equals("nextview")) {
            m_sNlviewTrace.redo();
        } else if (cmd.equals(RDICommands.OPTIONS.getKey())) {
            m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
        } else {
            m_sNlviewTrace.saveUndoInfo();
            switch(cmd) {
                case "autohidepins": // NOPMD
                    m_sNlviewTrace.toggleAutohide();
                    break;
                case "expandinside": // NOPMD
                    expandInside(false);
                    break;
                case "expandoutside": // NOPMD
                    expandOutside();
                    break;
                case "collapseinside": // NOPMD      
                    m_sNlviewTrace.collapseInside();
                    break;
                case "collapseoutside": // NOPMD                           
                    m_sNlviewTrace.collapseOutside();
                    break;
                case "addToSchematic": // NOPMD
                    addSelectedToSchematic();
                    break;
                case "remove": // NOPMD
                    m_sNlviewTrace.unload();
                    break;
                case "magnifybuspin": // NOPMD
                    m_sNlviewTrace.showMagnifyWindow();
                    break;
                default:
                    break;
            }
            applyExpandInstanceColor();
            m_sNlviewTrace.applySelection();
            m_sNlviewTrace.applyHighlight();
            refreshWorld(false);            
        }
        updateToolbar();
    }

    /**
     * Expands asynchronously; afterwards the view is zoom-fitted only when isExpandCollapse is
     * true, and the page title, toolbar and world view are refreshed.
     */
    public void expandInside(final boolean isExpandCollapse) {
        Runnable postExpand = new Runnable() {
            @Override
            public void run() {

                // We go down one level so no other attributes have to be updated
                if (isExpandCollapse) {
                    m_sNlviewTrace.zoomFit();                    
                }
                updatePageTitle();
                updateToolbar();
                
                refreshWorld(true);
            }
        };

        m_sNlviewTrace.expandInside(postExpand);
    }

    public void expandOutside() {
        Runnable postExpand = new Runnable() {
            @Override
            public void run() {
                // We go up one level so no other attributes have to be
                // updated.
                updatePageTitle();
                updateToolbar();                
                refreshWorld(true);
            }
        };
        m_sNlviewTrace.expandOutside(postExpand);
    }

    /**
     * Only a visible overview is touched: it is zoom-fitted after regeneration and repainted
     * otherwise.
     */
    public void refreshWorld(boolean isRegenerate) {
        if (m_worldView != null) {
            if (m_worldView.getWorldViewOverview().isShowing() ) {
                 if (isRegenerate) {
                     m_worldView.getWorldViewOverview().getWorld().zoomFit();
                 } else {
                     m_worldView.refresh();
                 }
            }
        }
    }

    /**
     * Created in createToolbar; the methods below assume the toolbar has been built.
     */
    private HToggleButton m_autoHideBtn;

    /**
     * A disabled button counts as not selected even when its selected state is set.
     */
    public boolean isAutoHideBtnSelected() {
        return m_autoHideBtn.isEnabled() && m_autoHideBtn.isSelected();
    }

    public void toggleAutoHideBtn() {
        m_autoHideBtn.setSelected(!m_autoHideBtn.isSelected());
        m_sNlviewTrace.toggleAutohide();
    }

    @Override
    public void updateToolbar() {        
        m_sNlviewTrace.updateToolbar();
        m_toolBar.updateToolbar();  
        m_optionsBtn.setEnabled(m_netlist.hasNetlistNodes());
        boolean isEnable = m_sNlviewTrace.canToggleAutohide();
        boolean isAutoHide = false;
        if (isEnable) {
            Selectable sel = m_selection.findObject(RDISelectableType.INSTANCE);
            isAutoHide = m_sNlviewTrace.isAutoHide((AHInstance)sel);
        }
        m_autoHideBtn.setEnabled(isEnable);
        m_autoHideBtn.setSelected(isAutoHide);       
        super.updateToolbar();
    }
    

    /**
     * Skipped during incremental loading; with more than one page the field, total, and
     * previous/next enabling are updated and the navigator shown, otherwise it is hidden.
     */
    public void updatePageTitle() {
        if (m_sNlviewTrace.isIncrLoading()) {
            return;
        }
        int pageCount = m_sNlviewTrace.getPageCount();

        if (pageCount > 1) {
            m_pageTF.setText(String.valueOf(m_sNlviewTrace.getCurPage()));
            m_totalPagesLabel.setText(" of " + m_sNlviewTrace.getPageCount() + " " );
            m_prevPageButton.setEnabled(m_sNlviewTrace.getCurPage() > 1);
            m_nextPageButton.setEnabled(m_sNlviewTrace.getCurPage() < m_sNlviewTrace.getPageCount());
            m_pagePanel.setVisible(true);
        } else {
            m_pagePanel.setVisible(false);
        }
        m_pagePanel.invalidate();
        m_objsPanel.repaint();            
    }

    /**
     * Multi-select is turned off and plain and ctrl left-drags are bound to a rectangle callback
     * with the caption and tooltip colours, so the next drag defines the area; cancelMode undoes
     * the bindings.
     */
    private void startRectangleMode(String caption) {
        //
        // Turn off multi-select and set up the rectangle.
        //
        m_sNlviewTrace.disableMultiMode();
        m_sNlviewTrace.commandLine("bind stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \"" + caption + "\"" +  getEchoTextFormat());
        m_sNlviewTrace.commandLine("bind ctrl-stroke-1 -action callback -echo_type rectangle  -autoscroll -echo_text \"" + caption + "\"" +  getEchoTextFormat());
        updateCursor(Cursor.CROSSHAIR_CURSOR);
        
    }


    /**
     * Cursor changes are queued on the event thread and applied to the Nlview component, the
     * wrapper and the frame.
     */
    public void updateCursor(final int cursorType) {        
        SwingUtilities.invokeLater(()->{
           m_sNlviewTrace.m_nlview.setCursor(Cursor.getPredefinedCursor(cursorType));
           m_sNlviewTrace.setCursor(Cursor.getPredefinedCursor(cursorType));            
           this.setCursor(Cursor.getPredefinedCursor(cursorType));
        });
        
    }

    public void updateCursor(final Cursor cur) {
        SwingUtilities.invokeLater(()->m_sNlviewTrace.m_nlview.setCursor(cur));
    }

    @Override
    public void zoomArea() {
        startRectangleMode("Zoom area");
    }

    public void selectArea() {
        startRectangleMode("Select area");
    }

    /**
     * Clears the plain-drag binding, returns ctrl-drag to panning, resets the cursor and the
     * select-area toggle, and puts the tab back in select mode.
     */
    public void cancelMode() {
        int cursorType = Cursor.DEFAULT_CURSOR;
        // Remove the rectangle binding
        m_sNlviewTrace.nlviewCommand("bind", "stroke-1", "-action", "");
        m_sNlviewTrace.nlviewCommand("bind", "ctrl-stroke-1", "-action", "pan");
        updateCursor(cursorType);
        m_selectAreaTB.setSelected(false);
        m_baseTab.setMode(RDIToolMode.SELECT_MODE);        
    }

    /**
     * Asks the user whether to cancel when the objects would produce a large schematic.
     */
    public static boolean cancelLargeSchematic(Collection<Selectable> objs, Component parent, Netlist netlist) {
        return cancelLargeSchematic(objs,parent,netlist,2000,false) ? true : cancelLargeSchematic(objs,parent,netlist,12000,true) ? true : false;
    }


  /**
   * Prompts when the collection is larger than the limit, or when any netlist's top instance count
   * or any net's flat pin count is above it; otherwise returns false without prompting.
   */
  private static boolean cancelLargeSchematic(Collection<Selectable> objs, Component parent, Netlist netlist, int maxCount, boolean isHuge) {
      Iterator<Selectable> it = objs.iterator();
      if (objs.size() > maxCount) return SchNlview.cancelLargeSchematic(parent,isHuge);
    
      while (it.hasNext()) {
          Selectable obj = it.next();
        if (obj instanceof AHNetlist) {
            AHNetlist n = (AHNetlist) obj;
            AHCellview cv = n.getTopViewAH();
            int count = cv.instanceCount();
            if (count > maxCount) return SchNlview.cancelLargeSchematic(parent,isHuge);
        } else if (obj instanceof Net) {
            Net net = (Net)obj;
            int count = netlist.getFlatPinCount(net);
            if (count > maxCount)  return SchNlview.cancelLargeSchematic(parent,isHuge);
        }
    }
      return false;
    
  }

    public Nlview getNlview() {
        return m_sNlviewTrace.m_nlview;
    }

    public SchNlview getTraceView() {
        return m_sNlviewTrace;
    }
         
  
    public static String cleanSchematicName(String name) {
        name = name.replace("[", "\\[");
        name = name.replace("]", "\\]");
        return name;
    }
    
    public boolean isEmptySchematic() {
        return !m_hasInstancesPorts;
    }
    
    /**
     * Builds " -format (#fg,#bg,1.0)" from the tooltip colours once and reuses it.
     */
    public static String getEchoTextFormat() {
        if (ms_echoTextFormat == null) {
            ms_echoTextFormat = " -format (";
            Color bg = UIManager.getColor("ToolTip.background");
            Color fg = UIManager.getColor("ToolTip.foreground");
            String fgString = HColorUtils.colorToString(fg,true);
            String bgString = HColorUtils.colorToString(bg,true);
            ms_echoTextFormat +="#"+fgString+",";
            ms_echoTextFormat +="#"+bgString+",";
            ms_echoTextFormat +="1.0)";
        }
        return ms_echoTextFormat;
    }
    
    public boolean isRTL() {
        return m_netlist.isRTL();
    }

    public JScrollBar getVerticalScrollBar() {
        return m_sNlviewTrace.m_vsb;
    }

    public JScrollBar getHorizontalScrollBar() {        
        return m_sNlviewTrace.m_hsb;
    }
    
    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
             checkOKToDrag(dtde);
    }
    
    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        ArrayList<Selectable> droppable = checkOKToDrag(dtde);
        m_sNlviewTrace.setLastDragTooltip(null, null);
        m_sNlviewTrace.getVisibleRect();
        if (droppable.size() > 0) {
            String caption = "Add " + droppable.size() +  " selected element" + (droppable.size() > 1 ? "s" : "") + 
                        " to Schematic";
            m_sNlviewTrace.setLastDragTooltip(caption, dtde.getLocation());
            m_sNlviewTrace.repaint();                      
        }               
    }
    
    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {        
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
        m_sNlviewTrace.setLastDragTooltip(null, null);
        m_sNlviewTrace.m_nlview.repaint();
    }
    
    @Override
    public void drop(DropTargetDropEvent dtde) {
        m_sNlviewTrace.setLastDragTooltip(null, null);
        if (checkOKToDrag(null).size() > 0) {
            m_sNlviewTrace.saveUndoInfo();
            addSelectedToSchematic();
        }
    }    

    public void addSelectedToSchematic() {
        addObjsSchematic(m_selection.getAllSelectedObjects());        
    }
    
    public void unload(List<Selectable> col) {
        m_sNlviewTrace.unload(col);
    }

    /**
     * Only objects that would change the schematic are added; with none, no command is sent.
     */
    public void addObjsSchematic(Collection<Selectable> addedItems) {
        ArrayList<Selectable> elems = new ArrayList<>();
        for (Selectable sel : addedItems) {                                          
            if (canAddToCone(sel)) {
                elems.add(sel);                              
            }
        }
        if (elems.size() == 0) {
            return;
        }
        addToSchematic(elems);
    }    
    
    /**
     * Adds the objects and the nets connecting them to the schematic.
     */
    private void addToSchematic(Collection<Selectable> elems) {
        Collection<AHElement> connectedNets = getNetsConnected(elems, null);
        boolean isBus = false;
        HashSet<AHInstance> parents = new HashSet<>();
        nlviewCommand("increment");
        for (Selectable elem : elems) {
            if (elem instanceof AHBus) isBus = true;
            addToCone(elem,parents);
        }
        for (AHElement elem : connectedNets) {
            if (elem instanceof AHBus) {
                isBus = true;
                AHNetIter busBitIter = ((AHBus)elem).createNetBitIter();
                while (busBitIter.hasNext()) {
                    String name = getHierName(m_netlist,busBitIter.next());
                    addObjectToCone(name,"net");
                }
            } else if (elem instanceof AHNet) {
                String name = getHierName(m_netlist,elem);
                addObjectToCone(name,"net");
        
            }
        }
        doNotApplyAutoHideForHierCells(elems);
        if (isBus) nlviewCommand("ictrl", "addDone", "-bus");
        else nlviewCommand("ictrl", "addDone");
        Runnable postShow = new Runnable() {
            @Override
            public void run() {
                applyExpandInstanceColor();
                m_sNlviewTrace.applySelection();
                m_sNlviewTrace.applyHighlight();
                if (!isEmptySchematic()) {
                    m_sNlviewTrace.zoomFit();
                }
                m_sNlviewTrace.updateToolbar();

            }
        };
        
        m_sNlviewTrace.showSchematic();
        updateAutoHide();
        postShow.run();
    }
    
    /* Adds the objects to the schematic using the "ictrl more" command. */
    private void ictrlMoreToSchematic(Collection<Selectable> elems) {
        nlviewCommand("increment");
        for (Selectable elem : elems) {
            ictrlMore(elem);
        }
        nlviewCommand("ictrl", "addDone", "-bus");        
        Runnable postShow = new Runnable() {
            @Override
            public void run() {
                applyExpandInstanceColor();
                m_sNlviewTrace.applySelection();
                m_sNlviewTrace.applyHighlight();
                if (!isEmptySchematic()) {
                    m_sNlviewTrace.zoomFit();
                }
                m_sNlviewTrace.updateToolbar();

            }
        };        
        m_sNlviewTrace.showSchematic();
        postShow.run();
    }
    
    private void ictrlMore(Selectable ahElem) {
        NlviewArgList cmd = new NlviewArgList();        
        cmd.append("ictrl", "more", "-thruhier");
        m_sNlviewTrace.addObjectId(ahElem,cmd);
        m_sNlviewTrace.commandLine(cmd.merge(),false);        
    }
     

    /**
     * Finds nets worth drawing between the given objects: a net on an instance's pin is kept when
     * another pin on it belongs to a listed or already shown instance, or when one of its
     * terminals is shown. With addedItems given, that list replaces the canvas check for other
     * instances. Constant nets are skipped for instances and signals.
     */
    private Collection<AHElement> getNetsConnected(Collection<Selectable> elems,ArrayList<Selectable> addedItems) {
        HashSet<AHElement> nets = new HashSet<>();
        for (Selectable elem : elems) {
            if (elem instanceof AHInstance) {                
                AHInstance inst = (AHInstance)elem;
                AHInstTermIter iter = inst.createAHInstTermIter();        
                while (iter.hasNext()) {
                    AHInstTerm ahinstTerm = iter.next();
                    if (!(ahinstTerm instanceof InstTerm)) continue;
                    InstTerm instTerm = (InstTerm)ahinstTerm;
                    Net net = instTerm.getNet();
                    if (net != null && !nets.contains(net) && !net.isConst()) {
                        InstTermIter instTermIter = net.createInstTermIterLH();
                        while (instTermIter.hasNext()) {
                            InstTerm iterm = instTermIter.next();
                            // Pins on the same instance do not link the net to another object.
                            if (iterm.equals(instTerm) || iterm.getInstance().equals(instTerm.getInstance())) continue;
                            Instance termInst = iterm.getInstance();
                            if (elems.contains(termInst) || (addedItems == null && m_sNlviewTrace.contains(termInst)) || (addedItems != null && addedItems.contains(termInst))) {
                                nets.add(net);
                            }
                        }
                        TerminalIter termIter =  net.createTerminalIterLH();
                        while (termIter.hasNext()) {
                            Terminal terminal = termIter.next();
                            if (m_sNlviewTrace.contains(terminal)) nets.add(net);                            
                        }
                    }               
                }
            } else if (elem instanceof Signal) {
                Signal sig = (Signal)elem;
                Net net = sig.getTerminal().getNet();
                if (net != null && !nets.contains(net) && !net.isConst()) {
                    InstTermIter instTermIter = net.createInstTermIterLH();
                    while (instTermIter.hasNext()) {
                        InstTerm iterm = instTermIter.next();                        
                        Instance termInst = iterm.getInstance();
                        if (elems.contains(termInst) || m_sNlviewTrace.contains(termInst)) {
                            nets.add(net);
                        }
                    }
                }
            } else if (elem instanceof SignalBus) {
                SignalBus bus = (SignalBus)elem;
                SignalBusBitIter iter = bus.createBitIter();
                while (iter.hasNext()) {
                    Signal sig = iter.next();
                    Net net = sig.getTerminal().getNet();                    
                    if (net != null && !nets.contains(net)) {
                        InstTermIter instTermIter = net.createInstTermIterLH();
                        while (instTermIter.hasNext()) {
                            InstTerm iterm = instTermIter.next();                        
                            Instance termInst = iterm.getInstance();
                            if (elems.contains(termInst) || m_sNlviewTrace.contains(termInst)) {
                                nets.add(net);
                            }
                        }
                    }
                }                
            }
        }
        return nets;
    }

    /**
     * With 1000 or more selected objects nothing is checked and the list stays empty; a null event
     * skips accept or reject.
     */
    public ArrayList<Selectable> checkOKToDrag(DropTargetDragEvent e) {
        ArrayList<Selectable> arr = new ArrayList<>();        
        if (m_selection.getAllSelectedObjects().size() < 1000) { // safety check if select auto
            for (Selectable sel : m_selection.getAllSelectedObjects()) {                
                if (canAddToCone(sel)) {
                    arr.add(sel);
                }
            }
        }
        if (e != null) {
            if (arr.size() > 0) {
                e.acceptDrag (DnDConstants.ACTION_COPY);
            }   else {
                e.rejectDrag();
             }
        }
        return arr;
    }

    /**
     * More than 1000 selected objects makes the answer false without checking.
     */
    public boolean canAddSelectedToSchematic() {
        if (m_selection.getAllSelectedObjects().size() > 1000) {
            return false;
        } else {
            for (Selectable sel : m_selection.getAllSelectedObjects()) {
                if (canAddToCone(sel)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Lists the instances on the current page, using layer mapping for ids that do not name a
     * netlist instance.
     */
    public ArrayList<Selectable> getInstances() {
        ArrayList<Selectable> arr = new ArrayList<>();
        String results = nlviewCommand("search","-curpage","inst","*");
        NlviewArgList args = new NlviewArgList();
        NlviewArgList buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0; i < args.length(); i++) {
                buf.split(args.item(i));
                String instName = buf.item(1);
                AHInstance instance = findInstanceAH(instName, m_netlist.getTopView());
                if (instance == null) {
                    ArrayList<Selectable> mapped = getTraceView().mapObj(buf);
                    if (mapped.size() > 0) arr.addAll(mapped);
                } else {
                    arr.add(instance);
                }
            }
        } catch (NlviewArgListException e) {

        }
        return arr;
    }
    
    /**
     * Lists the ports on the current page, including bus members, as signals; names not in the
     * signal tree are skipped.
     */
    public ArrayList<Selectable> getPorts() {
        ArrayList<Selectable> arr = new ArrayList<>();
        String results = nlviewCommand("search","-curpage","-in_bus","port","*");
        NlviewArgList args = new NlviewArgList();
        NlviewArgList buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0; i < args.length(); i++) {
                buf.split(args.item(i));
                String portName = buf.item(1);
                Signal signal = m_netlist.getSignalTree().getSignal(portName);
                if (signal != null) arr.add(signal);
            }
        } catch (NlviewArgListException e) {

        }        
        return arr;
    }
    

    public ArrayList<Selectable> getNets() {
        ArrayList<Selectable> arr = new ArrayList<>();
        String results = nlviewCommand("search","-curpage","net","*");
        NlviewArgList args = new NlviewArgList();
        NlviewArgList buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0; i < args.length(); i++) {
                buf.split(args.item(i));
                String netName = buf.item(1);
                AHNet net = findNet(netName, m_netlist.getTopView());
                if (net != null) arr.add(net);
            }
        } catch (NlviewArgListException e) {

        }
        return arr;
    }

    /**
     * Lists single pins, then each bus pin as its individual bits; a reply that cannot be split
     * ends that half of the scan.
     */
    public Collection<Selectable> getPins() {
        ArrayList<Selectable> arr = new ArrayList<>();
        String results = nlviewCommand("search","-curpage","pin","*","*");
        NlviewArgList args = new NlviewArgList();
        NlviewArgList buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0; i < args.length(); i++) {
                buf.split(args.item(i));
                String instName = buf.item(1);
                String pinName = buf.item(2);
                AHInstance inst = findInstanceAH(instName, m_netlist.getTopView());
                if (inst != null) {
                    AHInstTerm ahInstTerm = m_netlist.findInstTerm(pinName,inst);
                    if (ahInstTerm != null) arr.add(ahInstTerm);
                }
            }
        } catch (NlviewArgListException e) {

        }
        results = nlviewCommand("search","-curpage","pinBus","*","*");
        args = new NlviewArgList();
        buf = new NlviewArgList();
        try {
            args.split(results);
            for (int i =0; i < args.length(); i++) {
                buf.split(args.item(i));
                String instName = buf.item(1);
                String pinName = buf.item(2);
                AHInstance inst = findInstanceAH(instName, m_netlist.getTopView());
                if (inst != null) {
                    AHBusInstTerm ahBusInstTerm = m_netlist.findBusInstTerm(pinName,inst);
                    if (ahBusInstTerm != null) {
                        AHInstTermIter iter = ahBusInstTerm.createInstTermBitIter();
                        while (iter.hasNext()) {
                            arr.add(iter.next());
                        }
                    }
                }
            }
        } catch (NlviewArgListException e) {

        }
        return arr;
    }

    /**
     * Fits the selection only outside magnify windows, when fitting is possible and the auto-fit
     * preference is on.
     */
    public void processAutoFitSelection() {
        if (!isMagnifyWindow() && canFitSelection() && UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_SCHEMATIC_VIEW", false)) {
            fitSelection();
        }
    }

    /**
     * Long task that adds a collection of objects to the schematic. The constructor marks the
     * canvas busy and, unless a command or long task is already running, prepares a headless
     * canvas; runTask adds everything and endTask restores the visible canvas and finishes the
     * display.
     */
    private class AddConeTask extends GenerateSchematicTask {
        Collection<Selectable> m_objs;
        private boolean m_isDone = false;
        private Runnable m_runLater;
        private Runnable m_runOnCancel;
        private boolean m_isECO;
            
        public AddConeTask(Collection<Selectable> objs, Runnable runLater, Runnable runOnCancel) {
            m_objs = objs;
            m_runLater = runLater;
            m_runOnCancel = runOnCancel;     
            
            m_isECO = m_sNlviewTrace.isECO();
            
            m_sNlviewTrace.setBusySchematic(true);
            boolean isEDT = HSystem.isCommandRunning() || HSystem.isLongTaskReallyRunning();
            if (!isEDT) {
                m_sNlviewTrace.setupNlviewHeadless();
            }
        }

        @Override
        public void runTask() throws CommandFailedException {                        

            if (SwingUtilities.isEventDispatchThread()) m_sNlviewTrace.swapFromHeadless();

            HashSet<AHInstance> parents = new HashSet<>();

            ArrayList<Selectable> toRemove = new ArrayList<>();
            for (Object obj : m_objs) {

                if (obj instanceof NetSegment) {
                    obj = ((NetSegment)obj).getPath();
                }

                if (obj instanceof Path) {
                    Path path = (Path)obj;
                    Iterator it = path.createInstanceIter();
                    while (it.hasNext()) {
                        toRemove.add((Instance)it.next());
                    }
                } 
            }
            // The collection passed to the task is changed here, so callers must give a mutable
            // collection they do not need unchanged.
            m_objs.removeAll(toRemove);
            for (Object currObj : m_objs) {
                if (!(currObj instanceof Selectable)) {
                    continue;
                }
                addToCone((Selectable)currObj,parents);
            }
            ArrayList<Selectable> addedItems = new ArrayList<>();
            addedItems.addAll(m_objs);
            addedItems.addAll(toRemove);
            Collection<AHElement> connectedNets = getNetsConnected(m_objs, addedItems);
            for (AHElement elem : connectedNets) {
                String name = getHierName(m_netlist,elem);
                if (elem instanceof AHBus) {
                        addObjectToCone(name,"netBundle");
                } else if (elem instanceof AHNet) {
                        addObjectToCone(name,"net");
                }
            }
            doNotApplyAutoHideForHierCells(m_objs);
            // On the event thread a pending connectivity update is added before the schematic is
            // shown.
            if (!SwingUtilities.isEventDispatchThread()) {
                m_sNlviewTrace.commandLineAsync("ictrl addDone");                
                m_sNlviewTrace.showSchematicAsync(null);
            } else {                
                m_sNlviewTrace.commandLineAsync("ictrl addDone");                 
                if (m_updateConnectivity) m_sNlviewTrace.commandLineAsync("ictrl update -connectivity");
                m_sNlviewTrace.showSchematicAsync(null);                
            }
            updateAutoHide();
            m_sNlviewTrace.regenerate();
        }
        
        @Override
        public void endTask(int endType) {
            m_sNlviewTrace.swapFromHeadless();
            boolean setECO = m_isECO && !m_sNlviewTrace.isECO();
            if (setECO) m_sNlviewTrace.setECO(true);    
            try {
                if (SchematicView.this.isDead()) {
                   return;
                }    
                m_sNlviewTrace.setBusySchematic(false);     

                if (endType == TaskStatus.CANCELED && !isMagnifyWindow()) {                    
                   SchematicView.this.cleanup();
                   if (m_runOnCancel != null) {
                       m_runOnCancel.run();
                   } 
                   return;                 
                }    
                m_isDone = true;        
                m_sNlviewTrace.updatePageTitle();
                getLayersView().updateAttributes();

                // Deferred to the event thread: regenerate with optimization, reapply colours,
                // selection and highlight, then zoom fit or report an empty schematic unless a
                // script file is being sourced.
                SwingUtilities.invokeLater(()->{
                    boolean _setECO = m_isECO && !m_sNlviewTrace.isECO();
                    if (_setECO) m_sNlviewTrace.setECO(true); 
                    try {
                        if (SchematicView.this.isDead()) {
                           return;
                        }    
                        if (!isEmptySchematic() && !isMagnifyWindow()) {
                            nlviewCommand("regenerate", "-optimize");
                        }
                        applyExpandInstanceColor();  
                        m_sNlviewTrace.applySelection();
                        m_sNlviewTrace.applyHighlight();
                        String tip = "Schematic is empty.";
                        if (!isEmptySchematic()) {   
                            m_sNlviewTrace.zoomFit();
                        } else if (!CommandsProcessor.sharedInstance().isSourcingFile() && !isMagnifyWindow()) {                        
                            HOptionPane.showMessageDialog(SchematicView.this.getMainWindow(), "Schematic is empty.", "Generate Schematic", JOptionPane.INFORMATION_MESSAGE);
                        }

                         m_sNlviewTrace.updateToolbar();
                         if (!isMagnifyWindow()) m_sNlviewTrace.requestFocus();
                     } finally {
                         if (_setECO) m_sNlviewTrace.setECO(false); 
                     }
                });
                // runLater runs right away, so it may run before the deferred block above.
                if (m_runLater != null) {
                    m_runLater.run();                    
                }
                
            } finally {
                 if (setECO) m_sNlviewTrace.setECO(false); 
             }            
        }
        
        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
        
        public boolean isDone() {
            return m_isDone;
        }
    }
    
    /**
     * Shared title and starting message for the schematic-generation tasks.
     */
    public static class GenerateSchematicTask extends MsgLongTask {
        
        @Override
        public String getTaskTitle() {
            return "Generate Schematic";
        }
    
        @Override
        public String getTaskInitialMessage() {
            return "Generating schematic..";
        }
    
    }

    /**
     * Long task to find objects in the cone.
     */
    private class TraceConeTask extends GenerateSchematicTask {

        private Collection<Selectable> m_sel;
        private int m_searchDepth;
        private boolean m_allPrimitives;
        private boolean m_targetInstances;
        private boolean m_targetFlops;    
        private int m_hintX;
        private int m_hintY;
        private boolean m_bus = false;
        private ArrayList<Selectable> m_tracedItems; // only used if isAllPrimitives is true
        private boolean m_isZoomFit;
        private ArrayList<Selectable> m_selectNets = new ArrayList<Selectable>();

        /**
         * The selection is copied so the task can add related nets without changing the caller's
         * collection.
         */
        public TraceConeTask(Collection<Selectable> sel, int searchDepth, boolean isAllPrimitives,boolean isTargetInstances, boolean isFlops, int hintX, int hintY, boolean isZoomFit) 
        {
            m_sel = new ArrayList<>() ;
            m_sel.addAll(sel);
            m_searchDepth = searchDepth;
            m_allPrimitives = isAllPrimitives;
            m_targetFlops = isFlops;                
            m_targetInstances = isTargetInstances;
            m_isZoomFit = isZoomFit;            
            boolean isEdt = HSystem.isCommandRunning() || HSystem.isLongTaskReallyRunning();
            m_hintX = hintX;
            m_hintY = hintY;
            m_sNlviewTrace.setBusySchematic(true);
            if (!isEdt) m_sNlviewTrace.setupNlviewHeadless();
        }

        public void cancel() { // not needed
        }
        
        @Override
        public void runTask() throws CommandFailedException {
            // In primitive mode each selected net brings its related nets into the traced set and
            // the later selection.
            if (m_allPrimitives) {         
                m_tracedItems = new ArrayList<>();

                // Select the current set of net - if net in allprimitives mode, we always want to get the related nets
                HashSet<AHNet> relatedNets = new HashSet<>();
                for (Selectable item : m_sel) {
                    if (item instanceof Net) {
                        if (relatedNets.contains(item)) continue;
                        AHNetSet relatedSet = new AHNetSet();
                        // Any selected net turns off traced-item collection, so endTask then
                        // selects only the related nets.
                        m_tracedItems = null;
                        Net net = (Net)item;                        
                        AHNetTraversal trav = net.getTraversalObj(m_netlist);
                        trav.getRelatedNets(net, relatedSet);
                        relatedNets.addAll(relatedSet.toArrayList());
                        relatedNets.add(net);
                    }
                }
                for (AHNet net : relatedNets) {
                    m_selectNets.add(net);
                    if (!m_sel.contains(net)) {
                        m_sel.add(net);
                    }
                }
            }
            
            if(m_targetInstances) {                
                setTargetInstances(m_sel);
            }
            m_sNlviewTrace.commandLine("increment");
            if (m_allPrimitives) {
                m_sNlviewTrace.setExpandToPrimitives(true);
            }
            if (m_targetFlops) {
                m_sNlviewTrace.setExpandToFlops(true);
            }
            if (m_updateConnectivity) {
                m_sNlviewTrace.commandLine("ictrl update -connectivity");
            }
            // I/O targeting is on unless target instances are used, and flagged instances are
            // targeted in any of the three modes; the loop stops at the first trace that returns
            // false.
            for (Selectable item : m_sel) {
                if (!doTraceCone(item, m_searchDepth,!m_targetInstances, m_targetInstances || m_allPrimitives || m_targetFlops,m_tracedItems)) {
                    break;
                }
                // Instances and any bus kind make the closing addDone use "-bus".
                if (item instanceof AHInstance || item instanceof AHBusInstTerm || item instanceof AHBusTerminal || item instanceof AHBus) {
                    m_bus = true;
                }
            }
            if (m_targetInstances) {
                setTargetInstances(new ArrayList<Selectable>());
            }

            if (m_bus) nlviewCommand("ictrl", "addDone", "-bus");
            else nlviewCommand("ictrl", "addDone");
            m_sNlviewTrace.showSchematicAsync(null);
            updateAutoHide();
        }
        
        /**
         * Traces one object, tracing buses and bus pins bit by bit. Nets are added directly with
         * their pins rather than traced; objects that are not netlist elements, or that the user
         * cancels as too large, are skipped with true so later objects still run.
         */
        private boolean doTraceCone(Selectable sel,int searchDepth, boolean isTargetIO, boolean isTargetInstances,Collection<Selectable> tracedItems) {
            if (sel instanceof Signal) {
                sel = ((Signal)sel).getTerminal();
            }
            if (!(sel instanceof AHElement)) return true;            
            if (cancelTraceCone(sel)) return true;

            AHElement ahElem = (AHElement)sel;
            Collection selSet = new ArrayList();
            selSet.add(ahElem);
            initCone(selSet);
            if (ahElem instanceof AHInstance) {
                AHInstance instance = (AHInstance)ahElem;
                if (!doTraceConeElement(instance, searchDepth,isTargetIO,isTargetInstances,tracedItems)) return false;
            } else if (ahElem instanceof AHBusInstTerm) {
                AHBusInstTerm busPin = (AHBusInstTerm)ahElem;
                AHInstTermIter iter = busPin.createInstTermBitIter();
                while (iter.hasNext()) {
                    AHInstTerm ahInstTerm = iter.next();
                    if (!doTraceConeElement(ahInstTerm, searchDepth,isTargetIO,isTargetInstances,tracedItems)) return false;
                }
            } else if (ahElem instanceof AHBusTerminal) {
                AHBusTerminal busTerm = (AHBusTerminal)ahElem;
                AHTerminalIter iter = busTerm.createTerminalBitIter();
                while (iter.hasNext()) {
                    AHTerminal ahTerminal = iter.next();
                    if (!doTraceConeElement(ahTerminal, searchDepth,isTargetIO,isTargetInstances,tracedItems)) return false;
                }
            } else if (ahElem instanceof AHBus) {
                AHBus ahBus = (AHBus)ahElem;
                AHNetIter iter = ahBus.createNetBitIter();
                while (iter.hasNext()) {
                    AHNet ahNet = iter.next();
                    if (!doTraceConeElement(ahNet, searchDepth,isTargetIO,isTargetInstances,tracedItems)) return false;
                }
            } else if (ahElem instanceof AHInstTerm || ahElem instanceof AHTerminal) {
                if (!doTraceConeElement(ahElem, searchDepth,isTargetIO,isTargetInstances,tracedItems)) return false;
            } else if (ahElem instanceof AHNet) {
                AHNet ahNet = (AHNet)ahElem;
                HashSet<AHInstance> parents = new HashSet<>();
                addNetToCone(ahNet,parents);
            }            
            return true;
        }
        
        @Override
        public void endTask(int endType) {
            if (SchematicView.this.isDead()) return;
            m_sNlviewTrace.swapFromHeadless();
            m_sNlviewTrace.setExpandToPrimitives(false);
            m_sNlviewTrace.setExpandToFlops(false);
            
            if (m_targetInstances) {
                setTargetInstances(new ArrayList<Selectable>());
            }
            if (endType == TaskStatus.CANCELED) {
                nlviewCommand("clear" );
            }
            m_sNlviewTrace.setBusySchematic(false);     
            // Cancelled or  end
            if (endType == TaskStatus.DONE) {
                addUnconnectedNets();
                ArrayList<Selectable> tracedItems = new ArrayList<>();
                ArrayList<Selectable> excludeItems = new ArrayList<>();
                // The objects traced from, and the instances of traced pins, are kept out of the
                // new selection.
                excludeItems.addAll(m_sel);
                for (Selectable sel : m_sel) {
                    if (sel instanceof AHInstTerm) {
                        excludeItems.add(((AHInstTerm)sel).getInstanceAH());
                    } else if (sel instanceof AHBusInstTerm) {
                        excludeItems.add(((AHBusInstTerm)sel).getInstanceAH());
                    }
                }
                if (m_tracedItems != null) { // Only in allPrimitives case                                                                                           
                    for (Selectable sel : m_tracedItems) {
                        if (excludeItems.contains(sel)) {
                            continue;
                        }
                        if (sel instanceof Signal || sel instanceof SignalBus) {
                            tracedItems.add(sel);
                        } else if (sel instanceof Instance) {
                            Instance inst = (Instance)sel;
                            if (inst.isPrimitiveOrInternalAndEmpty()) // add it to the selection item
                            tracedItems.add(sel);
                        }
                    }               
                    m_tracedItems = tracedItems;
                    // Traced items are selected only when there are some and zoom fitting was
                    // requested; makeVisible is scheduled only when the auto-fit preference is
                    // also on.
                    if (m_tracedItems.size() > 0 && m_isZoomFit) {
                        if (canFitSelection() && UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_SCHEMATIC_VIEW", false)) {
                            makeVisible();
                        }
                        m_selection.addAll(m_tracedItems.iterator(), m_sNlviewTrace);            
                    }

                }
                if (m_selectNets.size() > 0) {
                    m_selection.addAll(m_selectNets.iterator(), m_sNlviewTrace);
                }
            } 
            
            applyExpandInstanceColor();
            m_sNlviewTrace.applySelection();
            m_sNlviewTrace.applyHighlight();
          
            if (endType == TaskStatus.CANCELED) {
                SchematicView.this.actionPerformed(new ActionEvent(this, 0, "previousview"));            
            }
        }
        
        /**
         * In primitive mode with hierarchy shown, adds the selected pins and terminals whose nets
         * are not yet drawn through "ictrl more".
         */
        private void addUnconnectedNets() {
            if (!m_allPrimitives || !m_layersView.isShowHierarchy()) {
                return; 
            }
            ArrayList<Selectable> unconnected = new ArrayList<>();

            for (Selectable sel : m_sel) {
                if (sel instanceof AHInstTerm) {
                    getUnconnectedInstTerm((AHInstTerm)sel, unconnected);
                } if (sel instanceof AHTerminal) {
                    getUnconnectedTerminal((AHTerminal)sel, unconnected);
                } else if (sel instanceof AHInstance) {
                    AHInstance inst = (AHInstance)sel;
                    AHInstTermIter iter = inst.createAHInstTermIter();        
                    while (iter.hasNext()) {
                        getUnconnectedInstTerm(iter.next(), unconnected);
                    }
                } else if (sel instanceof AHBusInstTerm) {
                    AHBusInstTerm bus = (AHBusInstTerm)sel;
                    for (AHInstTerm term : bus.getAllInstTerms()) {
                        getUnconnectedInstTerm(term, unconnected);
                    }                    
                } else if (sel instanceof AHBusTerminal) {
                    AHBusTerminal bus = (AHBusTerminal)sel;
                    AHTerminalIter iter = bus.createTerminalBitIter();
                    while (iter.hasNext()) {
                        getUnconnectedTerminal(iter.next(), unconnected);
                    }
                }
            }
            if (unconnected.size() > 0) {
                ictrlMoreToSchematic(unconnected);
            }            
        }
        
        private void getUnconnectedInstTerm(AHInstTerm term, ArrayList<Selectable> unconnected) {
            AHNet net = m_netlist.getNet(term);
            if (net != null && !m_sNlviewTrace.contains(net)) {
                unconnected.add(term);
            }                        
        }
        
        private void getUnconnectedTerminal(AHTerminal term, ArrayList<Selectable> unconnected) {
            AHNet net = term.getNetAH();
            if (net != null && !m_sNlviewTrace.contains(net)) {
                unconnected.add(term);  
            }          
        }
        /**
         * Deferred to the event thread: if any traced object is not visible, the view fits the
         * traced objects together with the starting objects; if that zooms in past the previous
         * scale, the old scale is restored.
         */
        private void makeVisible() {
            // This is the deferred part.
            SwingUtilities.invokeLater(()->{
                NlviewArgList objs = new NlviewArgList();
                ArrayList<NlviewArgList> checkVisibleArr = new ArrayList<>();

                for (Selectable sel : m_tracedItems) {
                    m_sNlviewTrace.addObjectId(sel, objs);
                    AbstractList<NlviewArgList> arr = SchematicView.this.getSelArgList(sel);
                    if (arr != null) {
                        checkVisibleArr.addAll(arr);
                    }
                }
                boolean isVisible = true;
                if (checkVisibleArr.size() > 0) {
                    for (NlviewArgList arg : checkVisibleArr) {
                        isVisible = m_sNlviewTrace.isVisibleObject(arg);
                        if (!isVisible) {
                            break;
                        }
                    }
                }
                for (Selectable sel : m_sel) {
                    if (sel instanceof AHInstTerm) { 
                        sel = ((AHInstTerm)sel).getInstanceAH();
                    } else if (sel instanceof AHBusInstTerm) {
                        sel = ((AHBusInstTerm)sel).getInstanceAH();                                    
                    }
                    m_sNlviewTrace.addObjectId(sel, objs);
                }
                if (!isVisible) {
                    float scaleFactor = m_sNlviewTrace.getScaleFactor();
                    zoomFitItems(objs);
                    if (scaleFactor < m_sNlviewTrace.getScaleFactor()) {         
                            m_sNlviewTrace.setScaleFactor(scaleFactor);
                    }                    
                }
            });
        }
    }
    
    

    
    /**
     * Folder wrapping a list of pin pairs treated as one object; each pair names the two ends of a
     * connection to add or mark.
     */
    public static class PinPath extends HFolder {
        ArrayList<Pair<AHElement,AHElement>> m_pinPairs = new ArrayList<>();
        
        public PinPath(Collection<Pair<AHElement,AHElement>> col) {
            super(RDISelectableType.NONE);
            m_pinPairs.addAll(col);
        }

        public Collection<Pair<AHElement,AHElement>> getPins() {
            return m_pinPairs;
        }
    }

    /**
     * Folder grouping timing paths under one name with a waived flag; marking and adding walk its
     * paths one by one.
     */
    public static class BusPath extends HFolder {
        ArrayList<Path> m_paths = new ArrayList<>();
        private boolean m_isWaived;

        public BusPath(String name, Collection<Path> collection) {
            super(RDISelectableType.BUS_PATHS);
            m_name = name;
            m_paths.addAll(collection);
        }

        @Override
        public String getName() {
            return m_name;
        }

        public Collection<Path> getPaths() {
            return m_paths;
        }

        public void setWaived(boolean isWaived) {
            m_isWaived = isWaived;    
        }
        
        public boolean isWaived() {
            return m_isWaived;
        }
    }


}
