/*
 * Renders a system or platform diagram in an Nlview schematic widget by sending it text commands,
 * and keeps the widget in step with the tab's shared selection and highlight. The constructor
 * builds the widget, its scroll bars, an overlay, the toolbar and the options split pane. init
 * then loads either the platform layout (host, memories, board part or SLRs) or the system layout
 * (host, memories, compute units and their nets), chosen by the report type. Selection flows both
 * ways: applySelection turns model objects into Nlview object ids through getObjectId, and
 * getObjects parses Nlview id strings back into model objects. Checkbox actions and
 * preference-change events store display settings and rebuild the diagram.
 */
package ui.frank.report.build.systemdiagram;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.frank.frmwork.FrankUserPreference;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.profilesummary.ProfileSumComputeUnitStream;
import ui.frank.model.systemdiagram.Argument;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.ComputeUnitArg;
import ui.frank.model.systemdiagram.ComputeUnitPort;
import ui.frank.model.systemdiagram.Host;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.model.systemdiagram.KernelPort;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.model.systemdiagram.SLR;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.StaleBanner;
import ui.views.world.PAWorldView;

/**
 * Zoom support is delegated entirely to m_nutils. The view receives HEvents from the tab's
 * selection and highlight managers and from the project, and handleEvent reacts to them only after
 * init has finished.
 */
public class FrankDiagramView extends JPanel implements ZoomSupport, HEventListener
{
    /**
     * The schematic widget. Its anonymous subclass prepares rendering hints on every paint and
     * sends every mouse event to m_nlviewListener before the library handles it.
     */
    private Nlview                                  m_nlview;
    /**
     * Helper that wraps command issuing, zoom and geometry queries for m_nlview. It is created
     * right after m_nlview because setColors and the paint override both call it, so it must exist
     * before any color or load command runs.
     */
    private FrankDiagramNlviewUtils                 m_nutils;
    /**
     * Wraps the schematic panel and can cover it with a "not available" label. While that label is
     * visible, handleEvent skips selection and highlight updates.
     */
    private HDefaultOverlayable                     m_overlay;
    private JScrollBar                              m_vsb;
    private JScrollBar                              m_hsb;
    private HToolBar                                m_toolbar;
    private JLayeredPane                            m_layeredPane;
    private PAWorldView                             m_worldView;
    private JPanel                                  m_schPanel;
    private FrankDiagramOptionsView                 m_optionsView;
    private OptionsViewSplitPane                    m_splitPane;
    private ArrayList<SystemDiagramConnection>      m_nets                   = new ArrayList<SystemDiagramConnection>();
    private FrankDiagramNlviewListener              m_nlviewListener;
    private HashMap<String, Pair<Integer, Integer>> m_deviceLoc              = new HashMap<String, Pair<Integer, Integer>>();
    private FrankSystemDiagram                      m_systemDiagram;
    private FrankSystemReportView                   m_view;
    private BaseTab                                 m_baseTab;
    private HToggleButton                           m_settingsButton;
    private HCheckBox                               m_showDescrCB;
    private HCheckBox                               m_showUnusedMemCB;
    private HCheckBox                               m_showIntPortsCB;
    private HCheckBox                               m_showResourceCB;
    private HCheckBox                               m_showProfileCB;
    private HCheckBox                               m_showPortAttrCB;
    /**
     * Set to true only at the end of init. Until then handleEvent returns at once, so no selection
     * or highlight is pushed into a widget that has not been loaded yet.
     */
    private boolean                                 m_isLoaded               = false;
    private StaleBanner                             m_staleBanner;
    /**
     * True while createToolbar sets the checkboxes' initial states. Every checkbox action returns
     * early while it is set, so construction writes no preference and triggers no reload.
     */
    private boolean                                 m_skipAct;
    private JPanel                                  m_platformInfoPanel;
    /**
     * Maps stream net names built by connectComputeUnitsArgs and connectComputeUnitsPorts to
     * folders that hold both compute units and both arguments of the stream. getObjects and
     * getEquivalentSelectable use it to turn a net name back into that folder. Later loads put
     * entries under the same name again, which replaces the old folder.
     */
    HashMap<String, HFolder>                        m_streamNets             = new HashMap<String, HFolder>();

    /**
     * Every field that init uses, including the toolbar checkboxes and m_nlviewListener, is
     * created by createPanel before init runs. In normal mode the view registers with the
     * selection, highlight and project event sources and loads later. In incognito mode it
     * registers nothing and loads immediately.
     */
    public FrankDiagramView(FrankSystemReportView view)
    {
        m_view = view;
        m_baseTab = m_view.getBaseTab();
        m_systemDiagram = view.getSystemDiagram();
        createPanel();
        if (!view.getReport().isIncognitoMode())
        {
            m_baseTab.getSelection().addEventListener(this);
            m_baseTab.getHighlight().addEventListener(this);
            FrankUtils.getProject().addEventListener(this);

            // invokeLater runs init on the Swing event thread after the constructor has returned,
            // so the diagram is loaded once the view has been fully built.
            SwingUtilities.invokeLater(() -> init());
        }
        else
        {
            init();
        }

    }

    /**
     * Runs exactly one of the two loaders according to isPlatform. It then refreshes the toolbar
     * and focuses the widget, and only after that marks the view as loaded so that handleEvent
     * starts reacting.
     */
    private void init()
    {
        if (!isPlatform())
        {
            loadSystem();
        }
        else
        {
            loadPlatform();
        }

        m_toolbar.updateToolbar();
        m_nlview.setFocusable(true);
        m_nlview.requestFocusInWindow();
        m_isLoaded = true;
    }

    private void createStaleBanner()
    {
    }

    public void updateToolbar()
    {
        m_toolbar.updateToolbar();
    }

    /**
     * True only for the platform diagram report type. This decides which checkboxes the settings
     * popup offers, whether the platform info panel exists and which loader init runs.
     */
    public boolean isPlatform()
    {
        return m_view.getReport().getReportType().equals(FrankReportType.PLATFORM_DIAGRAM_REPORT);
    }

    /**
     * The schematic panel uses a grid with three cells: the widget at (0,0) growing both ways, the
     * vertical bar at (1,0) growing only vertically, and the horizontal bar at (0,1) growing only
     * horizontally. The overlay, toolbar, layered pane and split pane are then stacked around it.
     * The Nlview listener is created and attached last.
     */
    private void createPanel()
    {
        // SCHEMATIC PANEL

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        m_schPanel = new JPanel(new BorderLayout());
        // The BorderLayout passed to the constructor is replaced here by the GridBagLayout that
        // addWithConstraints fills in.
        m_schPanel.setLayout(gb);
        m_nlview = new Nlview()
        {
            public void paint(Graphics graphics)

            {
                // Images are registered again through the helper on every paint, before the hints
                // are set and the library draws.
                m_nutils.registerImages();

                Graphics2D g2d = (Graphics2D) graphics;
                g2d.getFont();
                g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                super.paint(graphics);
            }

            @Override
            public void processMouseEvent(MouseEvent mouseEvent)
            {
                // The listener sees each event before super.processMouseEvent, so its handling
                // runs ahead of the library's own selection handling for the same click.
                m_nlviewListener.processMouseEvent(mouseEvent);
                // The popup is queued on the event thread, so it is built after this method,
                // including super.processMouseEvent, has finished with the event. It therefore
                // sees whatever selection that click produced.
                if (SwingUtilities.isRightMouseButton(mouseEvent) && mouseEvent.isPopupTrigger())
                {
                    SwingUtilities.invokeLater(() -> showPopup(mouseEvent));
                }

                super.processMouseEvent(mouseEvent);
                // On a press that is a popup trigger, a select-view command for this view and
                // event is built and logged through HSTRUtils, also deferred to the event thread.
                if (SwingUtils.isPopupTrigger(mouseEvent) && SwingUtils.isMousePressed(mouseEvent))
                {
                    HSTRUtils.processFocusOwner();
                    SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(
                            HRobotUtils.generateSelectViewCommand(m_view, mouseEvent), null)));
                }
            }
        };

        m_nutils = new FrankDiagramNlviewUtils(m_nlview);
        setColors();

        // Registers three images under fixed names that symbol commands refer to by those names.
        m_nlview.registerImage("xilinxchip", HIcon.SVF_XIL_DEVICE_LOGO.getBufferedImage(), false);
        m_nlview.registerImage("nonxilinxchip", HIcon.SVF_NON_XIL_DEVICE_LOGO.getBufferedImage(), false);
        m_nlview.registerImage("configmemchip", HIcon.SVF_XIL_CONFIG_MEM_LOGO.getBufferedImage(), false);

        m_nlview.setInstattrmax(10);

        addWithConstraints(m_schPanel, m_nlview, gb, c, GridBagConstraints.BOTH, 1.00, 1.00, 0, 0);

        // Both bars start at value 128 with extent 10 over the range 0 to 255. After they are laid
        // out they are handed to the widget through addAdjustable.
        m_vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255)
        {
            // The name is the enclosing view's name plus a suffix. For example, a view named "sd"
            // gives "sd_vscrollBar", and the horizontal bar gives "sd_hscrollBar".
            public String getName()
            {
                return FrankDiagramView.this.getName() + "_vscrollBar";
            }
        };

        m_hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255)
        {
            public String getName()
            {
                return FrankDiagramView.this.getName() + "_hscrollBar";
            }
        };

        // add vsb
        addWithConstraints(m_schPanel, m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.00, 1.00, 1, 0);
        m_nlview.addAdjustable(m_vsb);

        // add hsb
        addWithConstraints(m_schPanel, m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.00, 0.00, 0, 1);
        m_nlview.addAdjustable(m_hsb);

        // The initial widget size is the workspace document size minus the vertical bar's
        // preferred width and a 24-pixel margin on each axis. For example, a 1000x800 document
        // with a 17-pixel bar gives 1000-17-24 = 959 by 800-24 = 776.
        Dimension dim = FrankUtils.getFrankWorkspace().getDocumentSize();
        dim.width -= m_vsb.getPreferredSize().width;
        dim.width -= 24;
        dim.height -= 24;
        m_nlview.setSize(dim.width, dim.height);

        // END SCHEMATIC VIEW PANEL ****

        createOverlay(m_schPanel);
        createToolbar();
        m_layeredPane = new JLayeredPane();
        // The world view is constructed with m_layeredPane, so the pane has to be created on the
        // line before.
        m_worldView = createWorldView();

        // LAYERED PANE ***

        m_layeredPane.setLayout(new BorderLayout());

        m_layeredPane.add(m_overlay, BorderLayout.CENTER);

        // END LAYERED PANE ***

        _installOptionsView();

        setLayout(new BorderLayout());
        add(m_splitPane, BorderLayout.CENTER);

        String orientation = BorderLayout.NORTH; // the toolbar side
        m_toolbar.setOrientation(JToolBar.HORIZONTAL);

        JPanel northPanel = new JPanel(new BorderLayout());

        // The info panel is built only for platform reports. m_platformInfoPanel stays null for
        // system reports, so showPlatformDescription must only run for platform reports.
        if (isPlatform())
        {
            m_platformInfoPanel = createPlatformInfoPanel();
            northPanel.add(m_platformInfoPanel, BorderLayout.CENTER);
        }

        createStaleBanner();

        northPanel.add(m_toolbar, orientation);
        // The banner is added below the toolbar only when one exists.
        if (m_staleBanner != null)
        {
            northPanel.add(m_staleBanner, BorderLayout.SOUTH);
        }
        add(northPanel, BorderLayout.NORTH);

        // The listener refers back to this view. It is created after the whole panel has been
        // built and is then attached to the widget.
        m_nlviewListener = new FrankDiagramNlviewListener(this);

        m_nlview.addNlviewListener(m_nlviewListener);
    }

    public String getTabTitle()
    {
        return isPlatform() ? "Platform Diagram" : "System Diagram";
    }

    public SelectionMgr getSelection()
    {
        return m_baseTab.getSelection();
    }

    FrankDiagramNlviewUtils getNlviewUtils()
    {
        return m_nutils;
    }

    /**
     * Applies the user's preference colors to the widget. Some are set through typed setters, and
     * others through "property" commands that take a color string from getNlviewColorString. Must
     * run after m_nutils exists. It is called from createPanel before any content is loaded.
     */
    public void setColors()
    {
        UserPreferences prefs = UserPreferences.sharedInstance();

        m_nutils.nlviewCommand("property", "fillcolor1");
        m_nutils.nlviewCommand("property", "fillcolor5");

        m_nlview.setBackgroundcolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_BACKGROUND));
        m_nlview.setBoxinstcolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_INSTANCE_TEXT));
        m_nlview.setBoxpincolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_PIN_TEXT));
        m_nlview.setPortnamecolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_PORT_TEXT));
        m_nlview.setPbusnamecolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_PORT_TEXT));

        m_nlview.setNetcolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_NET));
        m_nlview.setBuscolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_BUS));
        m_nlview.setPortcolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_PORT));
        m_nlview.setPbuscolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_PORT));

        m_nlview.setBoxcolor0(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_INSTANCE_BORDER));
        m_nlview.setBoxcolor1(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_INSTANCE_BORDER));
        m_nlview.setBoxcolor2(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_INSTANCE_BORDER));

        m_nlview.setFillcolor2(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_HIERARCHY_FILL));
        m_nlview.setFillcolor3(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_HIERARCHY_FILL));
        m_nutils.nlviewCommand("property", "fillcolor4",
                m_nutils.getNlviewColorString(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_HIERARCHY_FILL)));
        m_nutils.nlviewCommand("property", "fillcolor5",
                m_nutils.getNlviewColorString(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_INSTANCE_FILL)));
        m_nutils.nlviewCommand("property", "boxcolor3",
                m_nutils.getNlviewColorString(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_COMMENT_BORDER)));
        m_nutils.nlviewCommand("property", "boxcolor4",
                m_nutils.getNlviewColorString(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_COMMENT_TEXT)));
        m_nutils.nlviewCommand("property", "boxcolor9",
                m_nutils.getNlviewColorString(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_BACKGROUND)));
        m_nlview.setSelectioncolor(prefs.getGeneralColor(UserPreferences.Type.FRANK_SYS_SELECTION));
        m_nlview.setAttrfontsize(8);

        // Fills the twenty highlight slots objecthighlight0 through objecthighlight19 from the
        // preference colors. applyHighlight passes getHighlightId as the -color index, so an id
        // outside 0..19 gets no color from this loop.
        for (int i = 0; i <= 19; i++)
        {
            m_nutils.nlviewCommand("property", "objecthighlight" + i,
                    m_nutils.getNlviewColorString(prefs.getHighlightColor(i)));
        }
    }

    /**
     * All components share one GridBagConstraints object. This works because
     * GridBagLayout.setConstraints stores a copy, so changing c for the next component does not
     * affect the ones already added.
     */
    private void addWithConstraints(JPanel container, Component comp, GridBagLayout gb, GridBagConstraints c, int fill,
            double wx, double wy, int x, int y)
    {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        container.add(comp);
    }

    /**
     * The overlay starts hidden, with a "System Diagram not available" label as its overlay
     * content. Mouse listeners on the overlay forward every click, press, release, enter and exit
     * to the widget's processMouseEvent, so the schematic keeps reacting through the overlay.
     */
    private void createOverlay(JPanel parent)
    {
        m_overlay = new HDefaultOverlayable(parent)
        {

            @Override
            public void paint(Graphics graphics)
            {
                graphics.getFont();
                super.paint(graphics);
            }
        };

        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add(HDefaultOverlayable.createLabel("System Diagram not available"));
        m_overlay.addMouseListener(new MouseListener()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {

                FrankDiagramView.this.m_nlview.processMouseEvent(e);
                // Only a click also moves keyboard focus to this view. The other mouse events are
                // only forwarded.
                FrankDiagramView.this.requestFocusInWindow();
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                FrankDiagramView.this.m_nlview.processMouseEvent(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                FrankDiagramView.this.m_nlview.processMouseEvent(e);
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                FrankDiagramView.this.m_nlview.processMouseEvent(e);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                FrankDiagramView.this.m_nlview.processMouseEvent(e);
            }
        });
        m_overlay.setOverlayComponent(panel);
        m_overlay.setOverlayVisible(false);
    }

    /**
     * Creates the zoom command buttons, which route to m_view; the auto-fit toggle, which stores
     * its preference and applies it at once; and the info toggle, which shows or hides m_view's
     * info panel. It then builds the display checkboxes from stored preferences. The settings
     * popup gets the description box only for platform reports. For system reports it gets unused
     * memory, interface ports, profile and port info (only when a run summary exists), and
     * resource info.
     */
    private void createToolbar()
    {
        m_toolbar = new HToolBar(m_view.getViewType(), null, m_baseTab);
        m_toolbar.setOrientation(JToolBar.VERTICAL);

        m_toolbar.createCommandButton(PACommandNames.ZOOM_IN, m_view, "_system_diagram_view");
        m_toolbar.createCommandButton(PACommandNames.ZOOM_OUT, m_view, "_system_diagram_view");
        m_toolbar.createCommandButton(PACommandNames.ZOOM_FIT, m_view, "_system_diagram_view");

        HToggleButton autoFitBtn = m_toolbar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,
                "AUTO_FIT_SELECTION_FRANK_SYSTEM_DIAGRAM_VIEW", false, false);
        autoFitBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_FRANK_SYSTEM_DIAGRAM_VIEW",
                        autoFitBtn.isSelected());
                processAutoFitSelection();
            }
        });
        HToggleButton showTableButton = m_toolbar.createBooleanButton("Info", "Show tables",
                FrankResource.FrankDiagramView_SHOW_TABLES, true);
        showTableButton.setAction(new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_view.showInfoPanel(showTableButton.isSelected());
            }
        });
        showTableButton.setIcon(HIcon.INFORMATION.getIcon());

        UserPreferences prefs = UserPreferences.sharedInstance();
        // Set before any checkbox gets its initial state, and cleared only after the settings
        // popup has been built from cbList.
        m_skipAct = true;
        ArrayList<HCheckBox> cbList = new ArrayList<HCheckBox>();

        // The description checkbox is created for both report types, but it is offered in the
        // popup only for platform reports.
        m_showDescrCB = new HCheckBox(new ShowPlatformDescriptionAction(),
                FrankResource.FrankDiagramView_SHOW_DESCRIPTION);
        m_showDescrCB.setSelected(
                prefs.getPreference("FRANK_SHOW_PLATFORM_DIAGRAM_DESCRIPTION_PREFERENCE", false));
        if (isPlatform())
        {
            cbList.add(m_showDescrCB);
        }

        String tip = "Show Unused Memory";
        m_showUnusedMemCB = new HCheckBox(new ShowUnusedMemAction(), FrankResource.FrankDiagramView_SHOW_UNUSED_MEMORY);
        m_showUnusedMemCB.setSelected(
                prefs.getPreference("FRANK_SHOW_SYSTEM_DIAGRAM_UNUSED_MEMORY_PREFERENCE", false));

        tip = "Show Interface Ports";
        m_showIntPortsCB = new HCheckBox(new ShowInterfacePortsAction(),
                FrankResource.FrankDiagramView_SHOW_INTERFACE_PORTS);
        m_showIntPortsCB.setSelected(
                prefs.getPreference("FRANK_SHOW_SYSTEM_DIAGRAM_INTERFACE_PORTS_PREFERENCE", false));

        if (!isPlatform())
        {
            cbList.add(m_showUnusedMemCB);
            cbList.add(m_showIntPortsCB);
            // The profile and port-info checkboxes exist only when the diagram has a run summary.
            // Otherwise they stay null, which is why later code checks m_showProfileCB and
            // m_showPortAttrCB for null before reading them.
            if (m_systemDiagram.getRunSummary() != null)
            {
                tip = "Show Profile Info";
                m_showProfileCB = new HCheckBox(new ShowProfileAction(),
                        FrankResource.FrankDiagramView_SHOW_PROFILE_INFO);
                m_showProfileCB.setSelected(prefs.getPreference(
                        "FRANK_SHOW_RUN_SUMMARY_CU_PROFILE_SUMMARY_PREFERENCE", true));
                cbList.add(m_showProfileCB);

                tip = "Show Port Info";
                m_showPortAttrCB = new HCheckBox(new ShowPortAttrAction(),
                        FrankResource.FrankDiagramView_SHOW_PORT_INFO);
                m_showPortAttrCB.setSelected(prefs.getPreference(
                        "SHOW_RUN_SUMMARY_CU_PORT_STATS_PREFERENCE_PROPERTY", true));
                cbList.add(m_showPortAttrCB);
            }
            tip = "Show Resource Info";
            m_showResourceCB = new HCheckBox(new ShowResourceAction(),
                    FrankResource.FrankDiagramView_SHOW_RESOURCE_INFO);
            // The preference key depends on whether a run summary exists. The default is true only
            // when there is no run summary, so without one the resource text is shown unless it
            // was turned off.
            m_showResourceCB.setSelected(prefs.getPreference(
                    m_systemDiagram.getRunSummary() != null
                            ? "FRANK_SHOW_RUN_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE"
                            : "FRANK_SHOW_LINK_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE",
                    m_systemDiagram.getRunSummary() == null));
            cbList.add(m_showResourceCB);
        }

        // For a platform report cbList holds one entry. For a system report it holds three or five
        // entries, depending on the run summary.
        m_settingsButton = m_toolbar.createSettingsToggleButtonWithPopup(cbList);
        m_skipAct = false;
        m_toolbar.updateToolbar();

    }

    /**
     * Builds the world view over the widget and the layered pane, keeps it in m_worldView and also
     * returns it.
     */
    public PAWorldView createWorldView()
    {
        m_worldView = new PAWorldView(m_baseTab, m_view, null, m_nlview, m_layeredPane);
        return m_worldView;
    }

    /**
     * The options view and the layered pane share one split pane, which starts closed.
     */
    private void _installOptionsView()
    {
        m_splitPane = new OptionsViewSplitPane(m_baseTab);
        m_optionsView = new FrankDiagramOptionsView(m_splitPane, m_baseTab, this);
        m_splitPane.setInheritsPopupMenu(true);
        m_splitPane.setOptionViewPanels(m_optionsView, m_layeredPane);
        m_splitPane.setOpened(false);
    }

    /**
     * Maps each selected object to its counterpart in this diagram through getEquivalentSelectable
     * and drops objects with no counterpart. It then selects their ids in the widget in one
     * command. The Nlview listener is detached for the whole update, so this selection is not
     * reported back through m_nlviewListener. Errors from the selection command are swallowed, and
     * the rest of the method still runs.
     */
    public void applySelection(Object source)
    {
        disableNlviewSelectionNotification();

        NlviewArgList cmd = new NlviewArgList();
        Iterator<Selectable> it = m_baseTab.getSelection().iterator();
        while (it.hasNext())
        {
            Selectable object = it.next();
            object = getEquivalentSelectable(object);
            if (object != null)
            {
                addObjectId(object, cmd);
            }
        }
        try
        {
            m_nlview.commandLine("selection -ignore {" + cmd.merge() + "}");
        }
        catch (NlviewException e)
        {
        }
        // Reads the widget's resulting selection. When the result is empty, the click-3 binding is
        // left unchanged.
        String curSel = m_nutils.commandLine("selection");
        NlviewArgList objs = new NlviewArgList();
        if (curSel.length() > 0)
        {
            try
            {
                objs.split(curSel);
            }
            catch (NlviewArgListException e)
            {
            }
            // With zero or one selected object, click-3 is bound to the selection action. With two
            // or more, it is bound to an empty action.
            if (objs.length() <= 1)
            {
                m_nutils.commandLine("bind click-3 -action selection");
            }
            else
            {
                m_nutils.commandLine("bind click-3 -action \"\"");
            }
        }
        // The re-enable helper removes the listener before adding it, so the listener ends up
        // registered exactly once even if it was still attached.
        enableNlviewSelectionNotification();
    }

    /**
     * Clears every highlight, then builds one append command per color group with that group's
     * color id and a width of 4. Groups whose objects give no ids are skipped. Unlike
     * applySelection, objects are used as they are, without a getEquivalentSelectable lookup, so
     * only objects whose class getObjectId recognizes are highlighted.
     */
    public void applyHighlight()
    {
        m_nutils.commandLine("highlight {}");
        Iterator<Highlight.ColorGroup> groupIt = m_baseTab.getHighlight().createColorGroupIter();
        ArrayList<String> pinIds = new ArrayList<String>();
        ArrayList<String> cmds = new ArrayList<String>();
        while (groupIt.hasNext())
        {
            NlviewArgList cmd = new NlviewArgList();
            Highlight.ColorGroup cg = (Highlight.ColorGroup) groupIt.next();
            int id = UserPreferences.sharedInstance().getHighlightId(cg.getColor());
            for (Object obj : cg)
            {
                addObjectId((Selectable) obj, cmd);
            }
            if (cmd.length() > 0)
            {
                cmds.add("highlight  -append -width 4 -color " + id + " -ignore {" + cmd.merge() + "}");
            }
        }

        for (String cmd : cmds)
        {
            m_nutils.commandLine(cmd);
        }
    }

    private void disableNlviewSelectionNotification()
    {
        m_nlview.removeNlviewListener(m_nlviewListener);
    }

    private void enableNlviewSelectionNotification()
    {
        disableNlviewSelectionNotification();
        m_nlview.addNlviewListener(m_nlviewListener);
    }

    /**
     * A null id (an unsupported object type) or an empty merged string adds nothing, so the list
     * holds only usable ids.
     */
    private void addObjectId(Selectable sel, NlviewArgList objs)
    {
        NlviewArgList obj = getObjectId(sel);
        if (obj != null)
        {
            String str = obj.merge();
            if (str != null && !str.isEmpty())
            {
                objs.append(str);
            }
        }

    }

    /**
     * Builds the widget id as kind, then owner instance where there is one, then name. Hosts,
     * memories, SLRs and compute units become "inst <name>". Connections become "net <name>".
     * Arguments become "pin" or "pinBus" with the compute unit as owner. Ports become "pin <cu>
     * <name>". Any other type returns null. For example, argument "a" on "cu1" with interface
     * ports shown gives pin, cu1|cu1, a.
     */
    public NlviewArgList getObjectId(Selectable sel)
    {
        NlviewArgList argList = new NlviewArgList();
        if (sel instanceof ComputeUnit || sel instanceof Memory || sel instanceof SLR || sel instanceof Host)
        {
            argList.append("inst");
        }
        else if (sel instanceof SystemDiagramConnection)
        {
            argList.append("net");
        }
        else if (sel instanceof HFolder && sel.getObjectType().equals(FrankSelectableType.FRANK_SYSTEM_CONNECTION))
        {
            argList.append("net");
        }
        else if (sel instanceof ComputeUnitArg)
        {
            ComputeUnitArg arg = (ComputeUnitArg) sel;
            // Without interface ports, an argument bound to memory is drawn by loadComputeUnit as
            // a bus, so its id kind is "pinBus". With interface ports shown, or with no memory, it
            // is a plain "pin".
            if (!m_showIntPortsCB.isSelected() && arg.getComputeUnit().getMemory(arg.getArg()) != null)
            {
                argList.append("pinBus");
            }
            else
            {
                argList.append("pin");
            }
            // With interface ports shown, arguments sit on the inner instance that
            // loadComputeUnitWithPorts names "<cu>|<cu>", so the owner takes that form.
            if (m_showIntPortsCB.isSelected())
            {
                argList.append(arg.getComputeUnit().getName() + "|" + arg.getComputeUnit().getName());
            }
            else
            {
                argList.append(arg.getComputeUnit().getName());
            }

        }
        else if (sel instanceof ComputeUnitPort)
        {
            ComputeUnitPort port = (ComputeUnitPort) sel;
            argList.append("pin");
            argList.append(port.getComputeUnit().getName());
        }
        else
        {
            return null;
        }

        argList.append(sel.getName());
        return argList;
    }

    /**
     * Turns a selectable from any view into the matching object of this diagram, using its type
     * and name. Types that are not Frank types give null. For compute-unit arguments and ports,
     * the compute unit name is the text of hierName before the first '/'; for example, "cu1/in"
     * gives "cu1". hierName must contain a '/', because otherwise substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private Selectable getEquivalentSelectable(Selectable selectable)
    {
        if (!(selectable.getObjectType() instanceof FrankSelectableType))
        {
            return null;
        }
        FrankSelectableType type = (FrankSelectableType) selectable.getObjectType();
        String name = selectable.getName();
        String hierName = selectable.getHierName();
        ComputeUnit cu;
        KernelPort port;
        Memory mem;
        switch (type)
        {
        case FRANK_COMPUTE_UNIT:
            cu = m_systemDiagram.getComputeUnit(name);
            if (cu != null && cu.isEquivalent(selectable))
            {
                return cu;
            }
            return null;

        // Looks the name up first as a kernel argument. If no argument matches, it falls back to a
        // kernel port whose name matches ignoring case, and returns that as a ComputeUnitPort.
        case FRANK_COMPUTE_UNIT_ARG:
            String cuName = hierName.substring(0, hierName.indexOf('/'));
            cu = m_systemDiagram.getComputeUnit(cuName);
            if (cu == null)
            {
                return null;
            }
            Argument arg = cu.getKernel().getArg(name);
            if (arg != null)
            {
                return new ComputeUnitArg(cu, arg);
            }
            else
            {
                for (KernelPort p : cu.getKernel().getPorts())
                {
                    if (p.getName().equalsIgnoreCase(name))
                    {
                        return new ComputeUnitPort(p, cu);
                    }
                }
            }
            return null;

        case FRANK_COMPUTE_UNIT_PORT:
            String cuName2 = hierName.substring(0, hierName.indexOf('/'));
            cu = m_systemDiagram.getComputeUnit(cuName2);
            if (cu == null)
            {
                return null;
            }
            for (KernelPort p : cu.getKernel().getPorts())
            {
                if (p.getName().equalsIgnoreCase(name))
                {
                    return new ComputeUnitPort(p, cu);
                }
            }
            return null;

        // A kernel is returned itself when equivalent. getObjectId has no case for Kernel, so a
        // selected kernel still gets no widget id.
        case FRANK_KERNEL:
            for (Kernel kernel : m_systemDiagram.getKernels())
            {
                if (kernel.isEquivalent(selectable))
                {
                    return kernel;
                }
            }
            return null;

        // Here the text before '/' is a kernel name, not a compute unit name. The first compute
        // unit whose kernel has that name and a matching port wins, so when several units share a
        // kernel, the one earliest in getComputeUnits is returned.
        case FRANK_KERNEL_PORT:
            String kernelName = hierName.substring(0, hierName.indexOf('/'));
            for (ComputeUnit c : m_systemDiagram.getComputeUnits())
            {
                Kernel kernel = c.getKernel();
                if (!kernel.getName().equals(kernelName))
                {
                    continue;
                }
                for (KernelPort p : kernel.getPorts())
                {
                    if (p.getName().equalsIgnoreCase(name))
                    {
                        return new ComputeUnitPort(p, c);
                    }
                }
            }
            return null;

        case FRANK_MEMORY:
            mem = m_systemDiagram.getMemory(name);
            if (mem != null && mem.isEquivalent(selectable))
            {
                return mem;
            }
            return null;

        // For a profile stream, the master and slave compute units are resolved by name and their
        // ports are looked up by upper-cased name. A missing compute unit leaves its port null.
        // The first folder in m_streamNets that holds an Argument on either port is returned. An
        // HFolder that is not a stream is returned as it is.
        case FRANK_SYSTEM_CONNECTION:
            if (selectable instanceof ProfileSumComputeUnitStream)
            {
                ProfileSumComputeUnitStream str = (ProfileSumComputeUnitStream) selectable;
                ComputeUnit masterCu = m_systemDiagram
                        .getComputeUnit(str.getStream().getMaster().getComputeUnit().getName());
                KernelPort masterArg = null;
                if (masterCu != null)
                {
                    masterArg = masterCu.getKernel().getPort(str.getStream().getMaster().getName().toUpperCase());
                }
                ComputeUnit slaveCu = m_systemDiagram
                        .getComputeUnit(str.getStream().getSlave().getComputeUnit().getName());
                KernelPort slaveArg = null;
                if (slaveCu != null)
                {
                    slaveArg = slaveCu.getKernel().getPort(str.getStream().getSlave().getName().toUpperCase());
                }
                for (HFolder sysNet : m_streamNets.values())
                {
                    for (Selectable sel : sysNet.getObjects())
                    {
                        if ((sel instanceof Argument) && (((Argument) sel).getPort().equals(masterArg)
                                || ((Argument) sel).getPort().equals(slaveArg)))
                        {
                            return sysNet;
                        }
                    }
                }

            }
            else if (selectable instanceof HFolder)
            {
                return selectable;
            }

        // A stream with no matching folder, or a connection that is neither a stream nor an
        // HFolder, falls through to here and gives null.
        default:
            return null;
        }

    }

    /**
     * Parses one widget object string and appends the matching model objects to arr. Unknown forms
     * add nothing. Only StringIndexOutOfBoundsException is caught: it is printed, and that string
     * adds nothing.
     */
    public void getObjects(String obj, ArrayList<Selectable> arr)
    {
        obj = obj.trim();
        try
        {
            // The name is the text between the first and second spaces, so "inst mem0 x" gives
            // "mem0". A string such as "inst mem0" with no second space makes substring throw, and
            // nothing is added. Lookup order: memory, SLR, compute unit, then the first host by
            // name.
            if (obj.startsWith("inst "))
            {
                int index = obj.indexOf(" ") + 1;
                String name = obj.substring(index, obj.indexOf(" ", index));
                Memory mem = m_systemDiagram.getMemory(name);
                SLR slr = (mem == null) ? m_systemDiagram.getSLR(name) : null;
                ComputeUnit cu = (mem == null && slr == null) ? m_systemDiagram.getComputeUnit(name) : null;
                // The first host is fetched for every "inst" string, so the hosts list must not be
                // empty. An IndexOutOfBoundsException from get(0) is not caught here.
                Host host = m_systemDiagram.getHosts().get(0);

                if (mem != null)
                {
                    arr.add(mem);
                }
                else if (slr != null)
                {
                    arr.add(slr);
                }
                else if (cu != null)
                {
                    arr.add(cu);
                }
                else if (host.getName().equals(name))
                {
                    arr.add(host);
                }
                else if (name.contains("|"))
                {
                    name = name.substring(0, name.indexOf("|"));
                    cu = m_systemDiagram.getComputeUnit(name);
                    if (cu != null)
                    {
                        arr.add(cu);
                    }
                }
            }
            else if (obj.startsWith("net "))
            {
                // Everything after the first space is the net name. A recorded stream net gives
                // its stored folder. Any other net gives a new connection folder with that name,
                // which getObjectId turns back into "net <name>".
                int index = obj.indexOf(" ") + 1;
                String name = obj.substring(index);
                if (m_streamNets.containsKey(name))
                {
                    arr.add(m_streamNets.get(name));
                }
                else
                {
                    arr.add(new HFolder(FrankSelectableType.FRANK_SYSTEM_CONNECTION, name));
                }
            }
            else if (obj.startsWith("netBundle "))
            {
                // Only tokens ending in "_net", or naming a recorded stream net, are taken as net
                // names. The bundle keyword and other tokens are skipped.
                ArrayList<String> values = Strings.tokenizeString(obj, " ");
                for (String name : values)
                {
                    if (m_streamNets.containsKey(name))
                    {
                        arr.add(m_streamNets.get(name));
                    }
                    else if (name.endsWith("_net"))
                    {
                        arr.add(new HFolder(FrankSelectableType.FRANK_SYSTEM_CONNECTION, name));
                    }
                }
            }
            else if (obj.startsWith("pin "))
            {
                // Token 1 is the owner instance, trimmed at the first '|' when it is an inner
                // instance, and token 2 is the pin name. For example, "pin cu1|cu1 a" looks up "a"
                // on cu1, trying the argument first and then the kernel port. An unknown compute
                // unit adds nothing.
                ArrayList<String> tokens = Strings.tokenizeString(obj);

                String cuStr = tokens.get(1);
                if (cuStr.contains("|"))
                {
                    cuStr = cuStr.substring(0, cuStr.indexOf("|"));
                }
                ComputeUnit cu = m_systemDiagram.getComputeUnit(cuStr);
                if (cu != null)
                {
                    Argument arg = cu.getKernel().getArg(tokens.get(2));
                    if (arg != null)
                    {
                        arr.add(new ComputeUnitArg(cu, arg));
                    }
                    else
                    {
                        KernelPort port = cu.getKernel().getPort(tokens.get(2));
                        if (port != null)
                        {
                            arr.add(new ComputeUnitPort(port, cu));
                        }
                    }
                }

            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            System.out.println("Exception " + obj + " " + e);
        }

    }

    /**
     * Rebuilds the platform layout from scratch: a new module, symbol definitions, host,
     * non-direct memories, then the board part or its SLRs. Host-to-memory and SLR-to-memory nets
     * come after the instances, because they name pins on instances loaded above. It then shows
     * and regenerates, fits the zoom, enables multi mode and applies the description setting.
     * m_showDescrCB must exist, so this runs only after createToolbar.
     */
    private void loadPlatform()
    {
        m_nutils.clear();
        m_nutils.nlviewCommand("module", "new", "first", "-nosplit");
        m_nutils.nlviewCommand("increment");

        loadSymbols();
        addHosts(m_systemDiagram.getHosts());

        addMemory(m_systemDiagram.getNonDirectMemory());

        addBoardPart();

        connectHostMemory(m_systemDiagram.getHosts());
        connectSLRMemory(m_systemDiagram.getSLRs());

        m_nutils.nlviewCommand("show");
        // The regenerate flag is true when the diagram holds more than two memories; for example,
        // three memories give true.
        m_nutils.regenerate(m_systemDiagram.getMemory().size() > 2);
        m_nutils.zoomFit();
        m_nutils.zoomFit();
        m_nutils.enableMultiMode();
        showPlatformDescription(m_showDescrCB.isSelected());
    }

    /**
     * Rebuilds the system layout from scratch. Instances are loaded before the nets that name
     * their pins. moveProfileInfo runs after regenerate because it reads bounding boxes from the
     * laid-out diagram. Highlight and selection are applied again at the end because the widget
     * was cleared at the start. Each checkbox action and each relevant preference change calls
     * this.
     */
    private void loadSystem()
    {
        m_nutils.clear();

        m_nutils.nlviewCommand("module", "new", "first", "-nosplit");
        m_nutils.nlviewCommand("increment");

        loadSymbols();
        addHosts(m_systemDiagram.getHosts());

        // The unused-memory checkbox chooses between all non-direct memories and only the memories
        // in use. The same checkbox, or a platform report, decides which memories
        // connectHostMemory wires.
        ArrayList<Memory> mems = new ArrayList<>(
                m_showUnusedMemCB.isSelected() ? m_systemDiagram.getNonDirectMemory() : m_systemDiagram.getUsedMemory());
        addMemory(mems);

        ArrayList<ComputeUnit> cus = new ArrayList<>(m_systemDiagram.getComputeUnits());
        ComputeUnit aiengine = m_systemDiagram.getAieEngine();
        // The AI engine is moved to the front, so it gets y = 0 and its name is the one
        // addComputeUnits passes to setComputeUnit. Later steps skip it when placing annotation
        // text.
        if (aiengine != null)
        {
            cus.remove(aiengine);
            cus.add(0, aiengine);
        }

        addComputeUnits(cus);

        connectHostMemory(m_systemDiagram.getHosts());
        // The net loaders get the original compute unit order from getComputeUnits, not the
        // reordered list.
        if (m_showIntPortsCB.isSelected())
        {
            connectComputeUnitsPorts(m_systemDiagram.getComputeUnits());
        }
        else
        {
            connectComputeUnitsArgs(m_systemDiagram.getComputeUnits());
        }

        m_nutils.nlviewCommand("show");
        m_nutils.regenerate(mems.size() > 2);
        moveProfileInfo();
        m_nutils.zoomFit();
        m_nutils.enableMultiMode();
        applyHighlight();
        applySelection(this);
    }

    /**
     * Only the first host is drawn. An empty list throws from get(0). The host is placed at level
     * 1, y 0, with its pin O labelled "PCIE" for an X86 host and a single space otherwise. Its
     * images are registered through setHostDevice before the instance is loaded.
     */
    private void addHosts(ArrayList<Host> hosts)
    {
        Host host = hosts.get(0);
        String symbol = host.getType().getNlviewSymbolName();
        String cmd = "load inst " + host.getName() + " " + symbol + " v";
        int level = 1;
        int y = 0;
        cmd += " -pinAttr O";
        if (host.getType().equals(Host.HostType.X86))
        {
            cmd += " @name PCIE";
        }
        else
        {
            cmd += " @name \" \"";
        }
        cmd += " -pg 1 -lvl " + level + " -y " + y;
        m_nutils.setHostDevice(host.getName(), host.getType().getRegisterImage(), host.getType().getSvgImage());
        m_nutils.nlviewTraceCommandLine(cmd);

    }

    /**
     * Each memory is placed at level 2, with y stepping by 100 (0, 100, 200 and so on), after its
     * device images have been registered. PLRAM memories also get the PL region background, which
     * is non-empty only when the first host is X86.
     */
    private void addMemory(ArrayList<Memory> mems)
    {
        int i = 0;
        int y = 0;
        int level = 2;

        for (Memory mem : mems)
        {
            String symbol = mem.getType().getNlviewSymbolName();
            m_nutils.setMemDevice(mem.getName(), mem.getType().getRegisterImage(), mem.getType().getSvgImage());
            String cmd = "load inst " + mem.getName() + " " + symbol + " v";
            cmd += " -pg 1 -lvl " + level + " -y " + y;

            if (mem.getType().equals(Memory.MemoryType.PLRAM))
            {
                cmd += getPLRegionBackground();
            }

            y += 100;

            m_nutils.nlviewTraceCommandLine(cmd);
        }
    }

    /**
     * Each compute unit is placed at level 3 by the loader chosen by the interface-ports checkbox,
     * with y stepping by 200. Only the first unit in the list, at y = 0, is passed to
     * setComputeUnit.
     */
    private void addComputeUnits(ArrayList<ComputeUnit> cus)
    {
        int i = 0;
        int y = 0;

        for (ComputeUnit cu : cus)
        {
            if (m_showIntPortsCB.isSelected())
            {
                loadComputeUnitWithPorts(cu, y);
            }
            else
            {
                loadComputeUnit(cu, y);
            }
            if (y == 0)
            {
                m_nutils.setComputeUnit(cu.getName());
            }
            y += 200;
        }

    }

    private void loadComputeUnit(ComputeUnit cu, int y)
    {
        int level = 3;
        String symbol = cu.getName() + "_sym";
        StringBuilder cmd = new StringBuilder("load symbol " + symbol + " v IGEN ");
        for (Argument arg : cu.getKernel().getArguments())
        {
            String dir = " in ";
            if (arg.getDirection().equals(Argument.ArgDirection.OUT))
            {
                dir = " out ";
            }
            ArrayList<Memory> mems = cu.getMemory(arg);
            if (mems != null)
            {
                cmd.append("pinBus " + arg.getNlviewId() + dir + " " + mems.size());
                for (int i = 0; i < mems.size(); i++)
                {
                    cmd.append(" " + arg.getName() + "[" + i + "]");
                }
                cmd.append(" pinlinewidth 1 linecolor 1 ");
            }
            else
            {
                cmd.append("pin " + arg.getNlviewId() + dir + " pinlinewidth 1 linecolor 1 ");
            }
        }
        cmd.append(" fillcolor 4 linewidth 1 ");
        m_nutils.nlviewTraceCommandLine(cmd.toString());
        String loadinstcmd = "load inst " + cu.getName() + " " + symbol + " v";
        loadinstcmd = loadinstcmd + " -pg 1 -lvl " + level + " -y " + y + " -attr @cell " + cu.getKernel().getName();
        loadinstcmd = loadinstcmd + getPLRegionBackground();

        m_nutils.nlviewTraceCommandLine(loadinstcmd);
        // Port statistics are added only when the port-info checkbox exists, meaning a run summary
        // is present, and is checked. Arguments whose text fails Strings.isValid are skipped.
        if (m_showPortAttrCB != null && m_showPortAttrCB.isSelected())
        {
            for (Argument arg : cu.getKernel().getArguments())
            {
                String attr = m_systemDiagram.getComputeUnitArgAttr(cu, arg);
                if (!Strings.isValid(attr))
                {
                    continue;
                }

                String cmdline = "attribute {pin " + cu.getName() + " " + arg.getFirstPin() + "} -attr @attr {"
                        + m_systemDiagram.getComputeUnitArgAttr(cu, arg) + "}";
                m_nutils.nlviewTraceCommandLine(cmdline);
            }
        }
        addComputeUnitComment(cu);
    }

    /**
     * Builds two levels. The outer instance "<cu>" uses symbol "<cu>_hsym", with one pin per
     * kernel port. The inner instance "<cu>|<cu>" uses symbol "<cu>_sym", with one pin per
     * argument, and is placed inside the outer one through -hier and labelled with the kernel
     * name. connectComputeUnitsPorts later links the outer hierPins to the inner pins, and
     * getObjectId and getObjects use the "<cu>|<cu>" name for the inner instance.
     */
    private void loadComputeUnitWithPorts(ComputeUnit cu, int y)
    {
        String symbol = cu.getName() + "_hsym";
        StringBuilder cmd = new StringBuilder("load symbol " + symbol + " v HIERIGEN ");
        for (KernelPort p : cu.getKernel().getPorts())
        {
            String dir = " in ";
            if (p.getDirection().equals(Argument.ArgDirection.OUT))
            {
                dir = " out ";
            }
            cmd.append("pin " + p.getNlviewId() + dir + "  pinlinewidth 1 linecolor 1 ");
        }
        cmd.append("fillcolor 1 linewidth 1 ");
        m_nutils.nlviewTraceCommandLine(cmd.toString());
        int level = 3;
        String loadinstcmd = "load inst " + cu.getName() + " " + symbol + " v";
        loadinstcmd = loadinstcmd + " -pg 1 -lvl " + level + " -y " + y + " -attr @cell \"\"";
        m_nutils.nlviewTraceCommandLine(loadinstcmd);

        symbol = cu.getName() + "_sym";
        cmd = new StringBuilder("load symbol " + symbol + " v IGEN ");
        for (Argument arg : cu.getKernel().getArguments())
        {
            String dir = " in ";
            if (arg.getDirection().equals(Argument.ArgDirection.OUT))
            {
                dir = " out ";
            }
            cmd.append("pin " + arg.getNlviewId() + dir + " pinlinewidth 1 linecolor 1 ");
        }
        cmd.append("fillcolor 4 linewidth 1 ");
        m_nutils.nlviewTraceCommandLine(cmd.toString());
        // Port statistics are attached to the outer instance's hierPins. Argument statistics are
        // attached only after the inner instance has been loaded, because they name its pins.
        if (m_showPortAttrCB != null && m_showPortAttrCB.isSelected())
        {
            for (KernelPort p : cu.getKernel().getPorts())
            {
                String cmdline = "attribute {hierPin " + cu.getName() + " " + p.getNlviewId() + "} -attr @attr {"
                        + m_systemDiagram.getComputeUnitPortAttr(cu, p) + "}";
                m_nutils.nlviewTraceCommandLine(cmdline);
            }
        }

        loadinstcmd = "load inst " + cu.getName() + "|" + cu.getName() + " " + symbol + " v";
        loadinstcmd = loadinstcmd + " -hier " + cu.getName();
        loadinstcmd = loadinstcmd + " -pg 1  -attr @cell \"\" -attr @name " + cu.getKernel().getName();
        loadinstcmd = loadinstcmd + getPLRegionBackground();

        m_nutils.nlviewTraceCommandLine(loadinstcmd);
        if (m_showPortAttrCB != null && m_showPortAttrCB.isSelected())
        {
            for (Argument arg : cu.getKernel().getArguments())
            {
                String cmdline = "attribute {pin " + cu.getName() + "|" + cu.getName() + " " + arg.getNlviewId()
                        + "} -attr @attr {" + m_systemDiagram.getComputeUnitArgAttr(cu, arg) + "}";
                m_nutils.nlviewTraceCommandLine(cmdline);
            }
        }
        addComputeUnitComment(cu);

    }

    /**
     * Adds resource and profile text next to a compute unit; the AI engine gets none. The vertical
     * offset is -(arguments*12, plus 10 when ports are shown), capped at -50 at most. For example,
     * 3 arguments with ports hidden give min(-36, -50) = -50, and 6 with ports shown give -82. The
     * x offset is 40 with ports shown and 20 otherwise. When resource text is drawn, the profile
     * text shifts 170 further right.
     */
    private void addComputeUnitComment(ComputeUnit cu)
    {
        if (m_systemDiagram.getAieEngine() == cu)
        {
            return;
        }
        int starty = -(cu.getKernel().getArguments().size() * 12 + (m_showIntPortsCB.isSelected() ? 10 : 0));
        starty = Math.min(starty, -50);

        int startx = m_showIntPortsCB.isSelected() ? 40 : 20;
        String instName = cu.getName();
        String comment = "";
        // m_showResourceCB exists only for system reports. This method is reached only from the
        // system loaders.
        if (m_showResourceCB.isSelected())
        {
            comment = cu.getUtilizationString(m_systemDiagram.getBoardPart());
        }
        if (!comment.isEmpty())
        {
            // A non-empty text must contain a newline. The first line becomes the title graphic
            // "<id>_restitle", and the rest becomes "<id>_res", drawn 10 right and 25 down.
            // Without a newline, indexOf returns -1 and substring throws.
            String title = comment.substring(0, comment.indexOf("\n")).trim();
            String commentCmd = "load cgraphic " + cu.getCommentId() + "_restitle linkto {inst " + instName + "} place right " + startx
                    + " " + starty;
            commentCmd += " text \"" + title + "\" -ul 0 0 12  autofpath 1 linewidth 0 textcolor 4";
            m_nutils.nlviewTraceCommandLine(commentCmd);
            comment = comment.substring(comment.indexOf("\n")).trim();
            commentCmd = "load cgraphic " + cu.getCommentId() + "_res linkto {inst " + instName + "} place right " + (startx + 10)
                    + " " + (starty + 25);

            commentCmd += " text \"" + comment + "\" -ul 0 0 12  autofpath 1 linewidth 2 textcolor 4";
            m_nutils.nlviewTraceCommandLine(commentCmd);
            startx += 170;
        }
        if (m_showProfileCB != null && m_showProfileCB.isSelected())
        {
            comment = m_systemDiagram.getProfileString(cu);
            if (!comment.isEmpty())
            {
                String title = comment.substring(0, comment.indexOf("\n")).trim();
                String commentCmd = "load cgraphic " + cu.getCommentId() + "_profiletitle linkto {inst " + instName + "} place right "
                        + startx + " " + starty;
                commentCmd += " text \"" + title + "\" -ul 0 0 12  autofpath 1 linewidth 0 textcolor 4";
                m_nutils.nlviewTraceCommandLine(commentCmd);
                comment = comment.substring(comment.indexOf("\n")).trim();
                commentCmd = "load cgraphic " + cu.getCommentId() + "_profile linkto {inst " + instName + "} place right "
                        + (startx + 10) + " " + (starty + 25);

                commentCmd += " text \"" + comment + "\" -ul 0 0 12  autofpath 1 linewidth 2 textcolor 4";
                m_nutils.nlviewTraceCommandLine(commentCmd);
            }

        }

    }

    /**
     * Moves the annotation graphics to database coordinates once the layout exists. The x base is
     * the height field of the Dimension returned by getLevelXPos(3.5). Resource text goes to x
     * base+20 (title) and base+27 (body), with y at the instance top +2 and +25. Profile text is
     * placed relative to the resource body's box when resources are shown, and otherwise relative
     * to the instance box.
     */
    private void moveProfileInfo()
    {
        Dimension xpos = m_nutils.getLevelXPos(3.5);
        if (m_showResourceCB != null && m_showResourceCB.isSelected())
        {
            for (ComputeUnit cu : m_systemDiagram.getComputeUnits())
            {
                NlviewArgList argList = new NlviewArgList();
                argList.append("inst");
                argList.append(cu.getName());
                Rectangle rect = m_nutils.bboxdb(argList);

                String cmd = "move -db -x " + (xpos.height + 5 + 15) + " -y " + (rect.y + 2) + " {cgraphic "
                        + cu.getCommentId() + "_restitle}";
                m_nutils.nlviewTraceCommandLine(cmd);
                cmd = "move -db -x " + (xpos.height + 5 + 7 + 15) + " -y " + (rect.y + 25) + " {cgraphic " + cu.getCommentId()
                        + "_res}";
                m_nutils.nlviewTraceCommandLine(cmd);
            }
        }
        if (m_showProfileCB != null && m_showProfileCB.isSelected())
        {
            for (ComputeUnit cu : m_systemDiagram.getComputeUnits())
            {
                NlviewArgList argList = new NlviewArgList();
                if (cu == this.m_systemDiagram.getAieEngine())
                {
                    continue;
                }
                Rectangle rect = null;
                if (m_showResourceCB != null && m_showResourceCB.isSelected())
                {
                    argList.append("cgraphic");
                    argList.append(cu.getCommentId() + "_res");
                    rect = m_nutils.bboxdb(argList);
                }
                // Without a resource box, the instance box is used with its width set to 0 and x
                // moved to base+15. For example, with base 400 and instance top 100, the title
                // goes to x 430, y 85 and the body to x 435, y 108.
                if (rect == null)
                {
                    argList = new NlviewArgList();
                    argList.append("inst");
                    argList.append(cu.getName());
                    rect = m_nutils.bboxdb(argList);
                    if (rect != null)
                    {
                        rect.width = 0;
                        rect.x = xpos.height + 15;
                    }

                }

                if (rect != null)
                {
                    String cmd = "move -db -x " + (rect.x + rect.width + 15) + " -y " + (rect.y - 15) + " {cgraphic "
                            + cu.getCommentId() + "_profiletitle}";
                    m_nutils.nlviewTraceCommandLine(cmd);

                    cmd = "move -db -x " + (rect.x + rect.width + 20) + " -y " + (rect.y + 8) + " {cgraphic " + cu.getCommentId()
                            + "_profile}";
                    m_nutils.nlviewTraceCommandLine(cmd);
                }
            }
        }

    }

    private void showPlatformDescription(boolean show)
    {
        m_platformInfoPanel.setVisible(show);
    }

    /**
     * On Windows 10 the panel gets an empty 3-pixel bottom border and the dialog background.
     * Elsewhere it gets a 3-pixel matte bottom line and a white background. Either way there is
     * 12/15 pixel inner padding. An empty board description is replaced by a placeholder text.
     */
    private JPanel createPlatformInfoPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());
        Border b = HSystem.isWindows10()
                ? SwingUtils.createEmptyBorder(0, 0, 3, 0)
                : SwingUtils.createMatteBorder(0, 0, 3, 0, HColorUtils.getSyntheticaThickBorderColor());
        panel.setBorder(BorderFactory.createCompoundBorder(b, SwingUtils.createEmptyBorder(12, 15, 12, 15)));
        Color bg = HSystem.isWindows10() ? HColorUtils.getDialogPanelBackground() : Color.white;
        panel.setBackground(bg);

        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.setOpaque(false);
        String descr = m_systemDiagram.getBoardPart().getDescription();
        if (descr.isEmpty())
        {
            descr = "<Description of this platform>";
        }
        HMultilinePanel descPanel = new HMultilinePanel(descr);
        SwingUtils.setOpaque(descPanel, false);
        infoPanel.add(descPanel);
        panel.add(infoPanel, BorderLayout.CENTER);
        JPanel main = new JPanel(new BorderLayout());
        main.add(panel, BorderLayout.CENTER);

        return main;
    }

    private void addPlatformTitle()
    {

        String descr = m_systemDiagram.getBoardPart().getDescription();
        if (descr.isEmpty())
        {
            descr = "<Description of this platform>";
        }
        if (!descr.isEmpty())
        {
            descr = Strings.wordWrap(descr, 80);
            int lineCount = Strings.getStringCount(descr, "\n") + 1;
            int fntSize = m_nutils.getCommentFontSize(18);
            if (fntSize < 12)
            {
                fntSize = 12;
            }
            Font fnt = m_nlview.getScaledFont(fntSize * m_nutils.getScaleFactor());
            FontMetrics fmt = m_nlview.getFontMetrics(fnt);
            Rectangle2D r = fmt.getStringBounds(descr, null);
            int start = (m_nlview.getWidth() - r.getBounds().width) / 2;
            if (start < 0)
                start = 0;
            start = m_nutils.convertCoords(start, 0).x;

            fnt = m_nlview.getScaledFont(fntSize);
            fmt = m_nlview.getFontMetrics(fnt);
            String cmd = "load cgraphic titlecomment_id linkto 1 place top " + start + " -" + fmt.getHeight() * (lineCount+1);
            cmd += " text \"" + descr + "\" -ul 0 0 " + fntSize + " autofpath 1 linewidth 2 textcolor 4";
            m_nutils.nlviewTraceCommandLine(cmd);

        }
    }

    /**
     * A board part with SLRs is drawn as its SLRs, and the method returns. Otherwise a single
     * instance named after the part is drawn with the "boardpartdevice" symbol at level 3, y 100.
     * connectSLRMemory wires memories to whichever of these was drawn.
     */
    private void addBoardPart()
    {
        if (m_systemDiagram.getBoardPart().getSLRs().size() > 0)
        {
            addSLRs(m_systemDiagram.getBoardPart().getSLRs());
            return;
        }

        String name = m_systemDiagram.getBoardPart().getPart();
        m_nutils.setBoardPartDevice(name);
        String symbol = "boardpartdevice";
        int level = 3;

        String cmd = "load inst " + name + " " + symbol + " v";
        cmd += " -pg 1 -lvl " + level + " -y " + " 100";
        m_nutils.nlviewTraceCommandLine(cmd);

    }

    /**
     * Each SLR is placed at level 3 with y stepping by 200, and only the first one is passed to
     * setSlrDevice. Two graphics are linked to each SLR: a title at right 20, -45 and the
     * available-resources list, joined one per line, at right 25, -20.
     */
    private void addSLRs(ArrayList<SLR> slrs)
    {
        int i = 0;
        int y = 0;
        int level = 3;
        String symbol = "slrdevice";
        for (SLR slr : slrs)
        {
            if (y == 0)
            {
                m_nutils.setSlrDevice(slr.getName());
            }

            String cmd = "load inst " + slr.getName() + " " + symbol + " v";
            cmd += " -pg 1 -lvl " + level + " -y " + y + getPLRegionBackground();
            y += 200;
            m_nutils.nlviewTraceCommandLine(cmd);

            String val = "Available Resources\n";
            cmd = "load cgraphic " + slr.getCommentId() + "_title linkto {inst " + slr.getName() + "} place right 20 -45";
            cmd += " text \"" + val + "\" -ul 0 0 12  autofpath 1  linewidth 0 textcolor 4";
            m_nutils.nlviewTraceCommandLine(cmd);

            val = slr.getResourcesAvailable().stream().map(Object::toString)
                    .collect(Collectors.joining("\n"));

            cmd = "load cgraphic " + slr.getCommentId() + " linkto {inst " + slr.getName() + "} place right 25 -20";
            cmd += " text \"" + val + "\" -ul 0 0 12  autofpath 1  linewidth 2 textcolor 4";
            m_nutils.nlviewTraceCommandLine(cmd);

        }
    }

    /**
     * All host-to-memory edges share one net, "<host>_Mem", from the host's pin O to each memory's
     * pin I. Direct memory types are skipped. Platform reports, and system reports with unused
     * memory shown, use the host's memory list; otherwise only the memories in use are wired.
     */
    private void connectHostMemory(ArrayList<Host> hosts)
    {
        Host host = hosts.get(0);
        String net = host.getName() + "_Mem";
        ArrayList<Memory> mems = (isPlatform() || m_showUnusedMemCB.isSelected()) ? host.getMemory()
                : m_systemDiagram.getUsedMemory();
        for (Memory mem : mems)
        {
            if (!mem.isDirectMemoryType())
            {
                String cmd = "load net " + net + " -pin " + host.getName() + " O -pin " + mem.getName() + " I -attr @width 3";
                m_nutils.nlviewTraceCommandLine(cmd);
            }
        }
    }

    /**
     * With no SLRs, every memory from getMemory is wired to the board-part instance on the net
     * "board_part_net". With SLRs, each SLR's memories go on "<slr>_Mem". In both cases the edge
     * runs from memory pin O to pin I.
     */
    private void connectSLRMemory(ArrayList<SLR> slrs)
    {
        if (slrs.size() == 0)
        {
            String net = "board_part_net";
            for (Memory mem : m_systemDiagram.getMemory())
            {
                String cmd = "load net " + net + " -pin " + mem.getName() + " O -pin "
                        + m_systemDiagram.getBoardPart().getPart() + " I -attr @width 3";
                m_nutils.nlviewTraceCommandLine(cmd);
            }
        }
        for (SLR slr : slrs)
        {
            String net = slr.getName() + "_Mem";
            for (Memory mem : slr.getMemory())
            {
                String cmd = "load net " + net + " -pin " + mem.getName() + " O -pin " + slr.getName() + " I -attr @width 3";
                m_nutils.nlviewTraceCommandLine(cmd);
            }
        }
    }

    /**
     * Memory edges go from the memory's pin O to bus bit arg[index]. index counts per argument in
     * cu.getMemory order, matching the bits that loadComputeUnit declared. Stream edges are dashed
     * nets named "<peer cu>_net_<i>" and are recorded in m_streamNets. i rises once per compute
     * unit and once per stream net; for example, the first unit with one stream to cuB gives
     * "cuB_net_1", and the next unit starts at 3.
     */
    private void connectComputeUnitsArgs(Collection<ComputeUnit> cus)
    {
        int i = 0;
        for (ComputeUnit cu : cus)
        {
            i++;
            for (Argument arg : cu.getKernel().getArguments())
            {
                ArrayList<Memory> mems = cu.getMemory(arg);
                if (mems == null)
                {
                    continue;
                }
                int index = 0;
                for (Memory mem : mems)
                {
                    String net = mem.getName() + "_net";
                    // Every memory edge uses the name "<mem>_net", so all compute units bound to
                    // one memory share that net name.
                    String cmd = "load net " + net + " -pin " + mem.getName() + " O -pin " + cu.getName() + " "
                            + arg.getNlviewId() + "[" + index + "] -attr @width 3";
                    m_nutils.nlviewTraceCommandLine(cmd);
                    index++;
                }
            }
            for (Argument arg : cu.getKernel().getArguments())
            {
                Pair<ComputeUnit, Argument> arg2 = cu.getConnectArg(arg);
                if (arg2!= null && arg2.getSecond()!= null)
                {
                    String net = arg2.getFirst().getName() + "_net_" + i;
                    HFolder sel = new HFolder(FrankSelectableType.FRANK_SYSTEM_CONNECTION, net);
                    sel.addObject(cu);
                    sel.addObject(arg);
                    sel.addObject(arg2.getFirst());
                    sel.addObject(arg2.getSecond());
                    m_streamNets.put(net, sel);
                    String cmd = "load net " + net + " -pin " + cu.getName() + " " + arg.getNlviewId() + " -pin "
                            + arg2.getFirst().getName() + " " + arg2.getSecond().getNlviewId()
                            + " -attr @style dashed2 -attr @width 3";
                    m_nutils.nlviewTraceCommandLine(cmd);
                    i++;
                }
            }
        }

    }

    /**
     * Wires at port level for the interface-ports layout. A memory's net name is reused if the
     * memory already has one; otherwise the port's existing net is used; otherwise "<mem>_net".
     * For example, port P bound to mem0 and then mem1 puts both on "mem0_net". Stream nets skip
     * ports already wired to memory. The last loop links each outer hierPin to the inner pin of
     * every argument on that port.
     */
    private void connectComputeUnitsPorts(Collection<ComputeUnit> cus)
    {
        int i = 0;

        HashMap<Memory,String> memNetMap= new HashMap<Memory,String>();
        HashMap<ComputeUnitPort,String> portMap= new HashMap<ComputeUnitPort,String>();
        for (ComputeUnit cu : cus)
        {
            i++;
            ArrayList<KernelPort> connected = new ArrayList<>();

            for (Argument arg : cu.getKernel().getArguments())
            {
                ArrayList<Memory> mems = cu.getMemory(arg);
                if (mems == null)
                {
                    continue;
                }
                // Records ports wired to memory, so the stream loop below adds no dashed net on
                // them and adds at most one stream net per port.
                connected.add(arg.getPort());
                for (Memory mem : mems)
                {
                    String net= memNetMap.get(mem);
                    if (net== null)
                        net=  portMap.get(new ComputeUnitPort(arg.getPort(), cu));
                    if (net == null)
                        net = mem.getName() + "_net";
                    
                    memNetMap.put(mem, net);
                    portMap.put(new ComputeUnitPort(arg.getPort(), cu), net);
                    
                    String cmd = "load net " + net + " -pin " + mem.getName() + " O -pin " + cu.getName() + " "
                            + arg.getPort().getNlviewId() + " -attr @width 3";
                    m_nutils.nlviewTraceCommandLine(cmd);
                }
            }
            for (Argument arg : cu.getKernel().getArguments())
            {
                Pair<ComputeUnit, Argument> arg2 = cu.getConnectArg(arg);
                if (arg2!= null && arg2.getFirst()!= null && arg2.getSecond()!= null && !connected.contains(arg.getPort()))
                {
                    connected.add(arg.getPort());
                    String net = arg2.getFirst().getName() + "_net_" + i;
                    HFolder sel = new HFolder(FrankSelectableType.FRANK_SYSTEM_CONNECTION, net);
                    sel.addObject(cu);
                    sel.addObject(arg);
                    sel.addObject(arg2.getFirst());
                    sel.addObject(arg2.getSecond());
                    m_streamNets.put(net, sel);
                    String cmd = "load net " + net + " -pin " + cu.getName() + " " + arg.getPort().getNlviewId() + " -pin "
                            + arg2.getFirst().getName() + " " + arg2.getSecond().getPort().getNlviewId()
                            + " -attr @style dashed2 -attr @width 3";
                    m_nutils.nlviewTraceCommandLine(cmd);
                    i++;
                }
            }
        }

        for (ComputeUnit cu : cus)
        {
            ArrayList<KernelPort> connected = new ArrayList<>();
            for (Argument arg : cu.getKernel().getArguments())
            {
                KernelPort port = arg.getPort();
                connected.add(arg.getPort());

                // Arguments that share a port produce the same "<cu>|<port>_net" name, so they
                // join one net with that hierPin.
                String net = cu.getName() + "|" + port.getName() + "_net";
                String cmd = "load net " + net + " -hierPin " + cu.getName() + " " + port.getName() + " -pin " + cu.getName() + "|"
                        + cu.getName() + " " + arg.getNlviewId() + " -attr @width 3";
                m_nutils.nlviewTraceCommandLine(cmd);
            }
        }
    }

    /**
     * Symbols must exist before any "load inst" names them, so both loaders call this first.
     * boxcolor10 is set to the PL region color only when getPLRegionBackground is non-empty,
     * meaning the first host is X86. The two fixed box symbols have the same pins, I, O, Y and R;
     * they differ only in image and box color (10 for SLRs, 9 for the board part, which setColors
     * sets to the background color).
     */
    private void loadSymbols()
    {
        if (!this.getPLRegionBackground().isEmpty())
        {
            m_nutils.nlviewCommand("property", "boxcolor10", m_nutils.getPLRegionColor());
        }

        for (Memory.MemoryType typ : Memory.MemoryType.values())
        {
            m_nutils.nlviewTraceCommandLine(typ.getNlviewSymbolCmd());
        }

        for (Host.HostType hostType : Host.HostType.values())
        {
            m_nutils.nlviewTraceCommandLine(hostType.getNlviewSymbolCmd());
        }
        String cmd = "load symbol slrdevice v DEF pin I input -loc -50 0 -50 0 pin O output -loc 50 0 50 0 pin Y output -loc 0 -50 0 -50  pin R output -loc 0 50 0 50  imagedsp slrchip -cc 0 0 92 92 fpath -50 -50 50 -50 50 50 -50 50 -50 -50 linewidth 2 boxcolor 10 attrdsp value -lc 0 -53  12 attrdsp @name -uc 0 55 12 ";
        m_nutils.nlviewTraceCommandLine(cmd);

        cmd = "load symbol boardpartdevice v DEF pin I input -loc -50 0 -50 0 pin O output -loc 50 0 50 0 pin Y output -loc 0 -50 0 -50  pin R output -loc 0 50 0 50  imagedsp boardpart -cc 0 0 92 92 fpath -50 -50 50 -50 50 50 -50 50 -50 -50 linewidth 2 boxcolor 9 attrdsp value -lc 0 -53  12 attrdsp @name -uc 0 55 12 ";
        m_nutils.nlviewTraceCommandLine(cmd);

    }

    /**
     * Selection events apply the selection and refresh the toolbar, and they auto-fit only when
     * another source sent them. Selection and highlight events are skipped while the overlay is
     * shown. For a preference event, the stored value is compared with its checkbox and acts only
     * on a difference. An event arriving after a checkbox action has already stored that
     * checkbox's state therefore causes no second reload.
     */
    @Override
    public void handleEvent(HEvent event)
    {
        if (!m_isLoaded)
        {
            return;
        }
        int eventType = event.getType();
        // 7: selection changed, 85: highlight changed, 507: preferences changed
        if (eventType == 7 && !m_overlay.isOverlayVisible())
        {
            applySelection(event.getSource());
            updateToolbar();
            if (event.getSource() != this)
            {
                processAutoFitSelection();
            }
        }
        else if (eventType == 85 && !m_overlay.isOverlayVisible())
        {
            applyHighlight();
        }
        else if (eventType == 507)
        {
            UserPreferences prefs = FrankUserPreference.sharedInstance();
            if (isPlatform())
            {
                if (m_showDescrCB != null)
                {
                    boolean bShow= prefs.getPreference("FRANK_SHOW_PLATFORM_DIAGRAM_DESCRIPTION_PREFERENCE",false);
                    if (bShow != m_showDescrCB.isSelected())
                    {
                        m_showDescrCB.setSelected(bShow);
                        showPlatformDescription(bShow);
                    }

                }

            }
            else
            {
                if (m_showUnusedMemCB != null)
                {
                    boolean bShowMem= prefs.getPreference("FRANK_SHOW_SYSTEM_DIAGRAM_UNUSED_MEMORY_PREFERENCE",false);
                    if (bShowMem != m_showUnusedMemCB.isSelected())
                    {
                        m_showUnusedMemCB.setSelected(bShowMem);
                        // Each changed setting triggers its own reload, so an event that changes
                        // both unused memory and interface ports rebuilds the diagram twice.
                        loadSystem();

                    }

                }
                if (m_showIntPortsCB != null)
                {
                    boolean bShowPorts= prefs.getPreference("FRANK_SHOW_SYSTEM_DIAGRAM_INTERFACE_PORTS_PREFERENCE",false);
                    if (bShowPorts != m_showIntPortsCB.isSelected())
                    {
                        m_showIntPortsCB.setSelected(bShowPorts);
                        loadSystem();

                    }

                }

            }

        }

    }

    /**
     * Returns the background attribute fragment only when the first host is X86, and an empty
     * string otherwise. loadSymbols checks this emptiness before setting boxcolor10.
     */
    private String getPLRegionBackground()
    {
        if (m_systemDiagram.getHosts().get(0).getType().equals(Host.HostType.X86))
        {
            return " -attr @background " + m_nutils.getPLRegionColor() + " ";
        }
        return "";
    }

    // ############################## ZOOM SUPPORT IMPLEMENTATION

    @Override
    public boolean canZoomIn()
    {
        return m_nutils.canZoomIn();
    }

    @Override
    public boolean canZoomOut()
    {
        return m_nutils.canZoomOut();
    }

    @Override
    public boolean canZoom()
    {
        return m_nutils.canZoom();
    }

    @Override
    public void zoomIn()
    {
        m_nutils.zoomIn();
    }

    @Override
    public void zoomOut()
    {
        m_nutils.zoomOut();
    }

    @Override
    public void zoomFit()
    {
        m_nutils.zoomFit();
    }

    @Override
    public void zoomArea()
    {
        m_nutils.zoomArea();
    }

    /**
     * True when the widget contains the id of any currently selected object. Objects are used as
     * they are, without a getEquivalentSelectable lookup.
     */
    public boolean canFitSelection()
    {
        for (Selectable sel : m_baseTab.getSelection().getAllSelectedObjects())
        {
            if (m_nutils.hasObject(getObjectId(sel)))
            {
                return true;
            }
        }

        return false;
    }

    public void fitSelection()
    {
        m_nutils.fitSelection();

    }

    /**
     * Fits the selection only when the auto-fit preference is on and at least one selected object
     * is drawn. The auto-fit button calls this right after storing its state, and so do selection
     * events sent from outside this view.
     */
    public void processAutoFitSelection()
    {
        if (canFitSelection()
                && UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_FRANK_SYSTEM_DIAGRAM_VIEW", false))
        {
            fitSelection();
        }
    }

    /**
     * Builds the menu fresh for each right click. It offers highlight commands for the current
     * selection, the two unhighlight entries, and the zoom items (zoom in and out enabled by
     * canZoomIn and canZoomOut, zoom fit always enabled), then the PDF item.
     */
    private void showPopup(MouseEvent evt)
    {
        JPopupMenu popupMenu = new HPopupMenu();
        SelectMenu selectMenu = new SelectMenu((FrankTab) m_baseTab);
        Collection<Selectable> obj = m_baseTab.getSelection().getAllSelectedObjects();
        selectMenu.addHighlightCommand(popupMenu, obj);
        popupMenu.add(selectMenu.getUnhighlightSelection());
        popupMenu.add(selectMenu.getUnhighlightAll());
        popupMenu.addSeparator();

        HMenuItem menuItem;

        menuItem = new HMenuItem(PACommandNames.ZOOM_IN);
        menuItem.setEnabled(canZoomIn());
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FrankDiagramView.this.zoomIn();
            }
        });
        popupMenu.add(menuItem);

        menuItem = new HMenuItem(PACommandNames.ZOOM_OUT);
        menuItem.setEnabled(canZoomOut());
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FrankDiagramView.this.zoomOut();
            }
        });

        popupMenu.add(menuItem);

        menuItem = new HMenuItem(PACommandNames.ZOOM_FIT);
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FrankDiagramView.this.zoomFit();
            }
        });
        popupMenu.add(menuItem);

        popupMenu.addSeparator();

        popupMenu.add(getSaveAsPDFItem());

        SwingUtils.showPopup(popupMenu, evt);
    }

    /**
     * The enabled state is taken when the item is created, so it reflects whether a long task was
     * running when the menu opened.
     */
    public HMenuItem getSaveAsPDFItem()
    {
        HMenuItem item = new HMenuItem("Save as PDF File...", HIcon.PDF, FrankResource.FrankDiagramView_SAVE_AS_PDF_FILE);
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FrankSavePDFDialog dlg = new FrankSavePDFDialog(FrankDiagramView.this.m_baseTab.getMainWindow(), FrankDiagramView.this);
                dlg.showDialog();
            }
        });
        item.setEnabled(!HSystem.isLongTaskRunning());

        return item;
    }

    /**
     * Removes the three registrations made by the constructor. In incognito mode none were made.
     */
    public void cleanup()
    {
        m_baseTab.getSelection().removeEventListener(this);
        m_baseTab.getHighlight().removeEventListener(this);
        FrankUtils.removeEventListenerFromProject(this);
    }

    /**
     * Each checkbox action returns early while m_skipAct is set. Otherwise it stores its
     * checkbox's state under that checkbox's preference key and then applies it, either by
     * toggling the description panel or by rebuilding the system diagram.
     */
    private class ShowPlatformDescriptionAction extends AbstractAction
    {
        public ShowPlatformDescriptionAction()
        {
            String tip = "Show Description";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowPlatformDescriptionAction");
            putValue(Action.SHORT_DESCRIPTION, "show description");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_DESCRIPTION, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance()
                    .setPreference("FRANK_SHOW_PLATFORM_DIAGRAM_DESCRIPTION_PREFERENCE",
                            m_showDescrCB.isSelected());
            showPlatformDescription(m_showDescrCB.isSelected());
        }
    }

    private class ShowUnusedMemAction extends AbstractAction
    {
        public ShowUnusedMemAction()
        {
            String tip = "Show Unused Memory";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowUnusedMemAction");
            putValue(Action.SHORT_DESCRIPTION, "show unused memory");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_UNUSED_MEMORY, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance()
                    .setPreference("FRANK_SHOW_SYSTEM_DIAGRAM_UNUSED_MEMORY_PREFERENCE",
                            m_showUnusedMemCB.isSelected());
            loadSystem();
        }
    }

    private class ShowInterfacePortsAction extends AbstractAction
    {
        public ShowInterfacePortsAction()
        {
            String tip = "Show Interface Ports";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowInterfacePortsAction");
            putValue(Action.SHORT_DESCRIPTION, "show interface ports");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_INTERFACE_PORTS, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance()
                    .setPreference("FRANK_SHOW_SYSTEM_DIAGRAM_INTERFACE_PORTS_PREFERENCE",
                            m_showIntPortsCB.isSelected());
            loadSystem();
        }
    }

    private class ShowProfileAction extends AbstractAction
    {
        public ShowProfileAction()
        {
            String tip = "Show Profile Info";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowProfileAction");
            putValue(Action.SHORT_DESCRIPTION, "show profile summary in diagram");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_PROFILE_INFO, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance().setPreference(
                    "FRANK_SHOW_RUN_SUMMARY_CU_PROFILE_SUMMARY_PREFERENCE", m_showProfileCB.isSelected());
            loadSystem();
        }
    }

    private class ShowPortAttrAction extends AbstractAction
    {
        public ShowPortAttrAction()
        {
            String tip = "Show Port Info";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowPortAttrAction");
            putValue(Action.SHORT_DESCRIPTION, "show profile statistics on ports");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_PORT_INFO, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance()
                    .setPreference("SHOW_RUN_SUMMARY_CU_PORT_STATS_PREFERENCE_PROPERTY", m_showPortAttrCB.isSelected());
            loadSystem();
        }
    }

    /**
     * Stores the checkbox state under the same key that createToolbar read, chosen by whether a
     * run summary exists, so the next view opens with the same setting.
     */
    private class ShowResourceAction extends AbstractAction
    {
        public ShowResourceAction()
        {
            String tip = "Show Resource Info";
            putValue(Action.NAME, tip);
            putValue(Action.ACTION_COMMAND_KEY, "FrankDiagramView.ShowResourceAction");
            putValue(Action.SHORT_DESCRIPTION, "show device resource summary in diagram");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(FrankResource.FrankDiagramView_SHOW_RESOURCE_INFO, tip));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (m_skipAct)
            {
                return;
            }
            UserPreferences.sharedInstance().setPreference(
                    m_systemDiagram.getRunSummary() != null
                            ? "FRANK_SHOW_RUN_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE"
                            : "FRANK_SHOW_LINK_SUMMARY_CU_RESOURCE_UTIL_PREFERENCE",
                    m_showResourceCB.isSelected());
            loadSystem();
        }
    }
}
