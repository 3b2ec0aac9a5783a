/*
 * Draws a target's device scan chain as a schematic inside an Nlview canvas. loadSvfTarget turns
 * the target's devices and configuration memories into Nlview text commands: it defines symbols,
 * places instances in a grid of rows and wires them TDI → device → … → device → TDO. It records
 * every net and each device's (level, y) position so later calls can find them. Selection flows
 * both ways: handleEvent pushes the shared debug-tab selection into Nlview through applySelection,
 * and getObjects maps Nlview object strings back to model objects for SvfChainNlviewListener. An
 * overlay with an Add Part button covers the canvas when the target is closed or has no devices.
 */
package ui.views.labtools.svf;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.labtools.DeviceChainConnection;
import ui.data.labtools.DeviceChainPort;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vdp.HardwareCfgMem;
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
import ui.menu.LabtoolsMenu;
import ui.menu.PABaseMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.labtools.utils.NlviewLabtoolsUtils;
import ui.views.world.PAWorldView;

public class SvfDeviceChainView extends JPanel implements ZoomSupport, HEventListener
{
    private Nlview m_nlview;
    private NlviewLabtoolsUtils m_nutils;
    /**
     * Action command of the toolbar's add button; the toolbar listener in createToolbar opens the
     * add menu for any command other than the three zoom commands.
     */
    private static String ADD_PART = "add_part";
    private ProgramDebugTab m_debugTab;
    private HardwareTarget m_hardwareTarget;
    private HDefaultOverlayable m_overlay;
    private SvfTargetView m_targetView;
    private JScrollBar m_vsb;
    private JScrollBar m_hsb;
    private HToolBar m_toolbar;
    private HToolBarButton m_addPartBtn;
    private JLayeredPane m_layeredPane;
    private PAWorldView m_worldView;
    private JPanel m_schPanel;
    private SvfOptionsView m_optionsView;
    private OptionsViewSplitPane m_splitPane;
    /**
     * Every net loaded by the last loadSvfTarget, so getObjects can turn an Nlview "net NAME"
     * string back into its DeviceChainConnection; cleared at the start of each load.
     */
    private ArrayList<DeviceChainConnection> m_nets = new ArrayList<DeviceChainConnection>();
    private SvfChainNlviewListener m_nlviewListener;
    /**
     * Device name → (Nlview level, y) set by addDevice; addCfgMemDevice and connectDevices read
     * it, so a device must be added before its memory or its outgoing net.
     */
    private HashMap<String, Pair<Integer, Integer>> m_deviceLoc = new HashMap<String, Pair<Integer, Integer>>();
    /**
     * Highest level used by any device in the current load; the TDO port is placed one level past
     * it.
     */
    private int m_lastDeviceLevel = 0;
    /**
     * y of the most recently added device, i.e. the last row, where the TDO port is placed.
     */
    private int m_lastDeviceY = 0;



    /**
     * m_hardwareTarget must be read before createPanel, because the panel and menus built there
     * query the target; the listener registered at the end is removed only by cleanup.
     */
    public SvfDeviceChainView(ProgramDebugTab debugTab, SvfTargetView targetView)
    {
        m_debugTab = debugTab;
        m_targetView = targetView;
        m_hardwareTarget = m_targetView.getTarget();
        createPanel();

        m_debugTab.getSelection().addEventListener(this);
    }


    public NlviewLabtoolsUtils getNlviewUtils()
    {
        return m_nutils;
    }


    public SvfTargetView getSvfTarget()
    {
        return m_targetView;
    }


    public ProgramDebugTab getDebugTab()
    {
        return m_debugTab;
    }


    /**
     * Row width grows with chain length to keep the grid from getting too tall: e.g. 30 devices
     * gives 12 per row, 50 gives 16, 70 gives 20, and 24 or fewer gives 8.
     */
    private int getMaxDevicePerRow()
    {
        if (m_hardwareTarget.getDeviceCount() > 64)
            return 20;

        if (m_hardwareTarget.getDeviceCount() > 48)
            return 16;

        if (m_hardwareTarget.getDeviceCount() > 24)
            return 12;

        return 8;
    }


    /**
     * Builds the Nlview canvas with its scroll bars, the overlay, toolbar, layered pane and
     * options split pane, then registers the Nlview listener. The order matters: m_layeredPane
     * must exist before createWorldView and _installOptionsView use it, and m_overlay must exist
     * before it is added to the layered pane.
     */
    private void createPanel()
    {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        m_schPanel = new JPanel(new BorderLayout());
        m_schPanel.setLayout(gb);
        m_nlview = new Nlview()
        {
            // Registers the images again on every paint and turns on antialiasing and fractional
            // metrics before Nlview draws; m_nutils is assigned right after this subclass is
            // created, before any paint can happen.
            @Override
            public void paint(Graphics graphics)
            {
                m_nutils.registerImages();
                Graphics2D g2d = (Graphics2D) graphics;
                g2d.getFont();
                g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                super.paint(graphics);
            }


            // The Nlview listener sees the event first. The popup is deferred with invokeLater so
            // that Nlview's own handling in super.processMouseEvent finishes before the menu reads
            // the selection.
            @Override
            public void processMouseEvent(MouseEvent mouseEvent)
            {
                m_nlviewListener.processMouseEvent(mouseEvent);

                if (SwingUtilities.isRightMouseButton(mouseEvent) && mouseEvent.isPopupTrigger())
                {
                    SwingUtilities.invokeLater(
                            () -> showPopup(mouseEvent));
                }

                super.processMouseEvent(mouseEvent);

                // On a popup-trigger press, after the focus owner is processed, a select-view
                // command built by HRobotUtils for this view and event is logged later on the
                // event thread.
                if (SwingUtils.isPopupTrigger(mouseEvent) && SwingUtils.isMousePressed(mouseEvent))
                {
                    HSTRUtils.processFocusOwner();
                    SwingUtilities.invokeLater(
                            () -> HSTRUtils.log(HRobotUtils.construct(
                                    HRobotUtils.generateSelectViewCommand(m_targetView, mouseEvent), null)));
                }
            }
        };
        m_nutils = new NlviewLabtoolsUtils(m_nlview);
        setColors();
        // load images
        m_nlview.registerImage("xilinxchip", HIcon.SVF_XIL_DEVICE_LOGO.getBufferedImage(), false);
        m_nlview.registerImage("nonxilinxchip", HIcon.SVF_NON_XIL_DEVICE_LOGO.getBufferedImage(), false);
        m_nlview.registerImage("configmemchip", HIcon.SVF_XIL_CONFIG_MEM_LOGO.getBufferedImage(), false);
        // Keeps instance attribute display to at most 10, the value passed to setInstattrmax.
        m_nlview.setInstattrmax(10);

        addWithConstraints(m_schPanel, m_nlview, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);

        // Scroll bars
        m_vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255)
        {
            @Override
            public String getName()
            {
                // Scroll bar names follow this panel's name, e.g. "chain_vscrollBar" when the
                // panel is named "chain".
                return SvfDeviceChainView.this.getName() + "_vscrollBar";
            }
        }; //Allocate a vertical scrollbar
        m_hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255)
        {
            @Override
            public String getName()
            {
                return SvfDeviceChainView.this.getName() + "_hscrollBar";
            }
        };
        addWithConstraints(m_schPanel, m_vsb, gb, c, GridBagConstraints.VERTICAL,
                0.0, 1.0, 1, 0);
        // Registering the scroll bars with Nlview lets Nlview drive their range and position from
        // the schematic instead of the 0–255 values set here.
        m_nlview.addAdjustable(m_vsb);
        addWithConstraints(m_schPanel, m_hsb, gb, c, GridBagConstraints.HORIZONTAL,
                1.0, 0.0, 0, 1);
        m_nlview.addAdjustable(m_hsb);

        // The starting canvas size is the workspace document size minus the vertical scroll bar
        // width and a 24-pixel margin on each axis: a 1000×800 document with a 15-pixel bar gives
        // 961×776.
        Dimension dim = m_debugTab.getWorkspace().getDocumentSize();
        dim.width -= m_vsb.getPreferredSize().width;
        dim.width -= 24;
        dim.height -= 24;

        m_nlview.setSize(dim.width, dim.height);
        createOverlay(m_schPanel);
        createToolbar();
        m_layeredPane = new JLayeredPane();
        m_worldView = createWorldView();
        m_layeredPane.setLayout(new BorderLayout());
        m_layeredPane.add(m_overlay, BorderLayout.CENTER);
        String orientation;
        _installOptionsView();
        setLayout(new BorderLayout());
        add(m_splitPane, BorderLayout.CENTER);

        orientation = BorderLayout.WEST;
        orientation = BorderLayout.NORTH;
        // The toolbar is built vertical in createToolbar; it is switched to horizontal here and
        // placed on the north edge.
        m_toolbar.setOrientation(JToolBar.HORIZONTAL);

        add(m_toolbar, orientation);

        m_nlviewListener = new SvfChainNlviewListener(this);
        m_nlview.addNlviewListener(m_nlviewListener);
    }


    /**
     * Shares one GridBagConstraints object across calls; every field a call depends on is
     * overwritten first, so values left by the previous component don't leak into the next.
     */
    private void addWithConstraints(JPanel container, Component comp, GridBagLayout gb,
            GridBagConstraints c, int fill, double wx, double wy, int x, int y)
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
     * Reads m_nlview, m_layeredPane and m_debugTab, so it can only run after createPanel has built
     * them.
     */
    public PAWorldView createWorldView()
    {
        m_worldView = new PAWorldView(m_debugTab, m_targetView, null, m_nlview, m_layeredPane);
        return m_worldView;
    }


    /**
     * Reads colors from the user preferences each time it is called. Some are set through Nlview
     * setters, others through "property" commands with a converted color string, because those
     * slots (fillcolor4/5, boxcolor3/4/9, objecthighlight*) are set here only as properties.
     */
    public void setColors()
    {
        UserPreferences  prefs = UserPreferences.sharedInstance();
        m_nutils.nlviewCommand("property", "fillcolor1");
        m_nutils.nlviewCommand("property", "fillcolor5");

        m_nlview.setBackgroundcolor(prefs.getGeneralColor(UserPreferences.Type.RSB_BACKGROUND));
        m_nlview.setBoxinstcolor(prefs.getGeneralColor(UserPreferences.Type.RSB_INSTANCE_TEXT));
        m_nlview.setBoxpincolor(prefs.getGeneralColor(UserPreferences.Type.RSB_PIN_TEXT));
        m_nlview.setPortnamecolor(prefs.getGeneralColor(UserPreferences.Type.RSB_PORT_TEXT));
        m_nlview.setPbusnamecolor(prefs.getGeneralColor(UserPreferences.Type.RSB_PORT_TEXT));
        m_nlview.setNetcolor(prefs.getGeneralColor(UserPreferences.Type.RSB_NET));
        m_nlview.setBuscolor(prefs.getGeneralColor(UserPreferences.Type.RSB_BUS));
        m_nlview.setPortcolor(prefs.getGeneralColor(UserPreferences.Type.RSB_PORT));
        m_nlview.setPbuscolor(prefs.getGeneralColor(UserPreferences.Type.RSB_PORT));
        m_nlview.setBoxcolor0(prefs.getGeneralColor(UserPreferences.Type.RSB_INSTANCE_BORDER));
        m_nlview.setBoxcolor1(prefs.getGeneralColor(UserPreferences.Type.RSB_BACKGROUND));
        m_nlview.setBoxcolor2(prefs.getGeneralColor(UserPreferences.Type.RSB_INSTANCE_BORDER));
        m_nlview.setFillcolor2(prefs.getGeneralColor(UserPreferences.Type.RSB_HIERARCHY_FILL));
        m_nlview.setFillcolor3(prefs.getGeneralColor(UserPreferences.Type.RSB_HIERARCHY_FILL));
        m_nutils.nlviewCommand("property", "fillcolor4", m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_HIERARCHY_FILL)));
        m_nutils.nlviewCommand("property", "fillcolor5", m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_INSTANCE_FILL)));
        m_nutils.nlviewCommand("property", "boxcolor3", m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_COMMENT_BORDER)));
        m_nutils.nlviewCommand("property", "boxcolor4", m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_COMMENT_TEXT)));
        m_nutils.nlviewCommand("property", "boxcolor9", m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_BACKGROUND)));

        m_nlview.setSelectioncolor(prefs.getGeneralColor(UserPreferences.Type.RSB_SELECTION));
        String moveInstColor = m_nutils.getNlviewColorString(
                prefs.getGeneralColor(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
        // highlight move instances during drag and drop
        m_nutils.nlviewCommand("property", "objecthighlight69", moveInstColor);
        m_nlview.setAttrfontsize(8);

        // Highlight slots 0 through 19 take the user's highlight colors in index order; slot 69
        // was set above for drag and drop.
        for (int i = 0; i <= 19; i++)
        {
            m_nutils.nlviewCommand("property", "objecthighlight" + i,
                    m_nutils.getNlviewColorString(prefs.getHighlightColor(i)));
        }
    }


    /**
     * The overlay covers the schematic panel with an empty-chain message and an Add Part button.
     * That button opens the same menu as the toolbar button, anchored at m_addPartBtn.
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
        panel.add(HDefaultOverlayable.createLabel("This device chain is empty. Press " + "the "));
        HIcon icon = HIcon.ADD;
        panel.add(
                HDefaultOverlayable.createButton(icon, "Add Part", PAResourceQtoS.SvfDeviceChainView_ADD_PART, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SvfDeviceChainView.this.onAddMenu(m_addPartBtn);
            }
        }));

        panel.add(HDefaultOverlayable.createLabel(" button to add device."));

        // The overlay sits on top of the canvas, so mouse events are forwarded to Nlview by hand
        // to keep it reacting while the overlay is shown; a click also asks for keyboard focus.
        m_overlay.addMouseListener(new MouseListener()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                m_nlview.processMouseEvent(e);
                requestFocusInWindow();
            }


            @Override
            public void mousePressed(MouseEvent e)
            {
                m_nlview.processMouseEvent(e);
            }


            @Override
            public void mouseReleased(MouseEvent e)
            {
                m_nlview.processMouseEvent(e);
            }


            @Override
            public void mouseEntered(MouseEvent e)
            {
                m_nlview.processMouseEvent(e);
            }


            @Override
            public void mouseExited(MouseEvent e)
            {
                m_nlview.processMouseEvent(e);
            }
        });

        m_overlay.setOverlayComponent(panel);
    }


    /**
     * Zoom commands are served by command buttons bound to this ZoomSupport. The shared listener
     * therefore ignores them and opens the add menu, anchored at the event source, for any other
     * action.
     */
    private void createToolbar()
    {
        ActionListener listener;
        listener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String cmd = e.getActionCommand();
                if (!cmd.equals("zoom_in") && !cmd.equals("zoom_out") && !cmd.equals("zoom_fit"))
                {
                    SvfDeviceChainView.this.onAddMenu((Component) e.getSource());
                }
            }
        };

        m_toolbar = new HToolBar(PAViews.SVF_TARGET, listener, m_debugTab);

        m_toolbar.setOrientation(JToolBar.VERTICAL);
        m_toolbar.createCommandButton(PACommandNames.ZOOM_IN, this, "_svf_target_view");
        m_toolbar.createCommandButton(PACommandNames.ZOOM_OUT, this, "_svf_target_view");
        m_toolbar.createCommandButton(PACommandNames.ZOOM_FIT, this, "_svf_target_view");
        m_toolbar.addSeparator();

        m_addPartBtn = m_toolbar.createButton(ADD_PART, HIcon.ADD, "Add Part",
                PAResourceQtoS.SvfDeviceChainView_ADD_PART);
        // The corner-arrow overlay icon marks the add button as one that opens a menu.
        m_addPartBtn.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.ADD.getIcon()));

        m_toolbar.updateToolbar();
    }


    /**
     * The options view starts collapsed; the layered pane holding the overlay and canvas is the
     * main panel of the split.
     */
    private void _installOptionsView()
    {
        m_splitPane = new OptionsViewSplitPane(m_debugTab);
        m_optionsView = new SvfOptionsView(m_splitPane, m_debugTab, m_targetView);
        m_splitPane.setInheritsPopupMenu(true);
        m_splitPane.setOptionViewPanels(m_optionsView, m_layeredPane);
        m_splitPane.setOpened(false);
    }


    /**
     * Focus is requested only when the overlay goes from hidden to shown while Nlview holds focus,
     * so keyboard focus moves to this panel instead of staying on the covered canvas.
     */
    void setOverlayVisible(boolean isOverlayVisible)
    {
        boolean requestFocus = !m_overlay.isOverlayVisible() && isOverlayVisible && m_nlview.hasFocus();
        m_overlay.setOverlayVisible(isOverlayVisible);

        if (requestFocus)
        {
            requestFocusInWindow();
        }
    }


    public void updateToolbar()
    {
        m_toolbar.updateToolbar();
    }


    /**
     * These zoom methods are the ZoomSupport this panel passes to the toolbar's zoom command
     * buttons; each delegates to NlviewLabtoolsUtils.
     */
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
     * The menu opens at the parent's bottom-right corner, from its preferred width and height.
     */
    private void onAddMenu(Component parent)
    {
        HPopupMenu menu = new HPopupMenu("Add");
        HMenuItem item = PABaseMenu.createCommandMenuItem(m_debugTab,
                PACommandNames.ADD_XILINX_DEVICE_TO_SVF);
        menu.add(item);
        item = PABaseMenu.createCommandMenuItem(m_debugTab,
                PACommandNames.ADD_NON_XILINX_DEVICE_TO_SVF);
        menu.add(item);
        item = PABaseMenu.createCommandMenuItem(m_debugTab,
                PACommandNames.ADD_CONFIG_MEMORY);

        // A memory can only be attached to an existing device, so an enabled config-memory item is
        // further limited to an opened target that has at least one device; a disabled item stays
        // disabled.
        if (item.isEnabled())
        {
            item.setEnabled(m_hardwareTarget.isOpened() && m_hardwareTarget.getDeviceCount() > 0);
        }

        menu.add(item);
        item = PABaseMenu.createCommandMenuItem(m_debugTab, PACommandNames.ADD_SELECCTED_DEVICE_TO_SVF);
        menu.add(item);
        menu.show(parent, parent.getPreferredSize().width,
                parent.getPreferredSize().height);
    }


    /**
     * Item choice follows the active selected object. A device gets "add selected device" and, if
     * it supports programming, the add-program-device submenu; a configuration memory gets its
     * remove action and the add-program-memory submenu; the three add commands are always offered.
     */
    private void showPopup(MouseEvent e)
    {
        JPopupMenu menu = new HPopupMenu();
        Selectable activeSel = m_debugTab.getSelection().getActiveSelectedObject();
        LabtoolsMenu labMenu = new LabtoolsMenu(m_debugTab, m_debugTab.getSelection().getSelectionList());
        menu.add(labMenu.getProperties());
        menu.addSeparator();

        if (activeSel instanceof HardwareDevice)
        {
            HMenuItem item = PABaseMenu.createCommandMenuItem(m_debugTab, PACommandNames.ADD_SELECCTED_DEVICE_TO_SVF);
            menu.add(item);
            menu.addSeparator();
        }
        else if (activeSel instanceof HardwareCfgMem)
        {
            menu.add(m_debugTab.getHardwareView().getHardwareTreePanel().getRemoveConfigMemAction());
            menu.addSeparator();
        }

        HMenuItem item = PABaseMenu.createCommandMenuItem(m_debugTab, PACommandNames.ADD_XILINX_DEVICE_TO_SVF);
        menu.add(item);
        item = PABaseMenu.createCommandMenuItem(m_debugTab, PACommandNames.ADD_NON_XILINX_DEVICE_TO_SVF);
        menu.add(item);
        item = PABaseMenu.createCommandMenuItem(m_debugTab, PACommandNames.ADD_CONFIG_MEMORY);
        menu.add(item);

        if (activeSel instanceof HardwareDevice)
        {
            HardwareDevice device = (HardwareDevice) activeSel;

            if (device.isProgrammingSupported())
            {
                menu.add(m_targetView.getProgramsStepsPanel().getAddProgramDeviceMenu());
            }
        }

        if (activeSel instanceof HardwareCfgMem)
        {
            menu.add(m_targetView.getProgramsStepsPanel().getAddProgramConfigurationMemMenu());
        }

        SwingUtils.showPopup(menu, e);
    }


    /**
     * Rebuilds the whole schematic from the target. All saved layout state and Nlview contents are
     * reset first, so calling it twice gives the same picture rather than duplicates.
     */
    public void loadSvfTarget()
    {
        m_nets.clear();
        m_nutils.setOneDevice(null);
        m_lastDeviceY = 0;
        m_lastDeviceLevel = 0;
        m_deviceLoc.clear();
        m_nutils.nlviewCommand("clear");
        m_nutils.nlviewCommand("module", "new", "first", "-nosplit");

        // Nothing is drawn for a closed or empty target; only the overlay is shown.
        if (!m_hardwareTarget.isOpened() || m_hardwareTarget.getDeviceCount() == 0)
        {
            // show overlay
            setOverlayVisible(true);
        }
        else
        {
            m_nutils.nlviewCommand("increment");
            HardwareDeviceIter iter = m_hardwareTarget.createDeviceIter();

            if (iter.hasNext())
            {
                setOverlayVisible(false);
                // The TDI port and the three symbol definitions must be loaded before any instance
                // or net that refers to them.
                addTdiTdoPorts(true);
                loadSymbols();
            }

            int i = 0;

            HardwareDevice lastDevice = null;
            //get rows with mem devices
            boolean[] hasMem = new boolean[rowIndex(m_hardwareTarget.getDeviceCount() - 1) + 1];
            while (iter.hasNext())
            {
                HardwareDevice device = iter.next();
                HardwareCfgMem mem = device.getCfgMem();

                if (mem != null)
                {
                    hasMem[rowIndex(i)] = true;
                }

                i++;
            }

            // Second pass: iterators are used once, so a new one is created for placement.
            iter = m_hardwareTarget.createDeviceIter();
            i = 0;

            while (iter.hasNext())
            {
                HardwareDevice device = iter.next();
                // The device is placed before its memory and its nets, because addCfgMemDevice and
                // connectDevices read its entry in m_deviceLoc.
                addDevice(device, i, hasMem);
                HardwareCfgMem cfgMem = device.getCfgMem();

                if (device.getCfgMem() != null)
                {
                    addCfgMemDevice(device);
                    connectMemDevice(device, cfgMem);
                }

                i++;

                // The first device is fed by the TDI port; each later one is fed by the previous
                // device's output, giving a single chain in iteration order.
                if (lastDevice == null)
                {
                    // connect with TDI
                    connnectTDIPortToDevice(device);
                }
                else
                {
                    connectDevices(lastDevice, device);
                }

                lastDevice = device;
            }

            // TDO is placed after the loop because its position uses the final m_lastDeviceLevel
            // and m_lastDeviceY.
            if (lastDevice != null)
            {
                addTdiTdoPorts(false);
                connnectTDOPortToDevice(lastDevice);
            }

            m_nutils.nlviewCommand("show");
            m_nutils.zoomFit();
            m_nutils.enableMultiMode();
        }
    }


    /**
     * Maps a zero-based device index to its row; the subtraction and division together equal
     * integer division by the row width. With 8 per row, index 19 gives 19−3=16, then 16/8=2;
     * index 5 gives 0. Negative indexes map to row 0.
     */
    private int rowIndex(int deviceIndex)
    {
        if (deviceIndex < 0)
            return 0;

        int row = deviceIndex - deviceIndex % getMaxDevicePerRow();

        if (row > 0)
        {
            row /= getMaxDevicePerRow();
        }

        return row;
    }


    /**
     * TDI is loaded without placement. TDO goes one level past the widest row, at the last
     * device's y: with 10 devices at 8 per row, TDO sits at level 9 on row 1's y.
     */
    private void addTdiTdoPorts(boolean isTdi)
    {

        String portColorStr = m_nutils.getNlviewColorString(
                UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_PORT));
        String portFillColorStr = m_nutils.getNlviewColorString(
                UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_PORT_FILL));

        if (isTdi)
        {
            String cmd = "load port TDI in -attr @color " + portColorStr
                    + " -attr  @width 3 -attr @fillcolor " + portFillColorStr;
            m_nutils.nlviewTraceCommandLine(cmd);
        }
        else
        {
            String cmd = "load port TDO out -attr @color " + portColorStr
                    + " -attr  @width 3 -attr @fillcolor " + portFillColorStr;

            cmd += " -pg 1 -lvl " + (m_lastDeviceLevel + 1) + " -y " + m_lastDeviceY;

            m_nutils.nlviewTraceCommandLine(cmd);
        }
    }


    private void loadSymbols()
    {
        String cmd = "load symbol xilinxdevice v " +
                // xilinx chip ports
                "DEF " + "pin I input -loc -25 0 -25 0 " +
                "pin O output -loc 25 0 25 0 " +
                "pin Y output -loc 0 -25 0 -25  " +
                "pin R output -loc 0 25 0 25  " +

                // image
                "imagedsp xilinxchip -cc 0 0 46 46 fpath -25 -25 25 -25 25 25 -25 25 -25 -25 " +
                "linewidth 2 boxcolor 9 " +

                // attrs show
                "attrdsp value -lc 0 -28  12 " +
                "attrdsp @name -uc 0 30 12 ";

        m_nutils.nlviewTraceCommandLine(cmd);


        cmd = "load symbol nonxilinxdevice v " +
                // non-xilinx chip ports
                "DEF " + "pin I input -loc -25 0 -25 0 " +
                "pin O output -loc 25 0 25 0 " +
                "pin Y output -loc 0 -25 0 -25  " +
                "pin R output -loc 0 25 0 25  " +

                // image
                "imagedsp nonxilinxchip -cc 0 0 46 46 fpath -25 -25 25 -25 25 25 -25 25 -25 -25 " +
                "linewidth 2 boxcolor 9 " +

                // attrs show
                "attrdsp value -lc 0 -28  12 " +
                "attrdsp @name -uc 0 30 12 ";

        m_nutils.nlviewTraceCommandLine(cmd);


        cmd = "load symbol memdevice v " +
                // mem chip ports
                "DEF " + "pin I input -loc -25 0 -25 0 " +
                "pin O output -loc 25 0 25 0 " +
                "pin Y output -loc 0 -25 0 -25  " +
                "pin R output -loc 0 25 0 25  " +

                // image
                "imagedsp configmemchip -cc 0 0 46 46 fpath -25 -25 25 -25 25 25 -25 25 -25 -25 " +
                "linewidth 2 boxcolor 9 " +

                // attrs show
                "attrdsp value -lc 0 -28  12 " +
                "attrdsp @name -cl -80 -40 12 ";

        m_nutils.nlviewTraceCommandLine(cmd);
    }


    /**
     * Places device number count at level count % perRow + 1 (1-based column) and at a y built row
     * by row. Each row after the first adds 100, and each row with a memory adds another 100 to
     * leave room for memory symbols. Example with 8 per row, a memory in row 0 and none in row 1:
     * count 10 gives level 3, row 1, y = 100 + 100 = 200.
     */
    private void addDevice(HardwareDevice device, int count, boolean[] hasMem)
    {
        // Devices that support programming use the first symbol, all others the second.
        String symbol = device.isProgrammingSupported() ? "xilinxdevice" : "nonxilinxdevice";
        String cmd = "load inst " + device.getName() + " " + symbol + " v";
        int level = count % getMaxDevicePerRow() + 1;
        // count is reduced to the index of the first device in the same row before rowIndex is
        // applied.
        count -= level - 1;
        int y = 0;
        int row = rowIndex(count);

        for (int i = 0; i <= row; i++)
        {
            if (i > 0)
            {
                y += 100;
            }

            if (hasMem[i])
            {
                y += 100;
            }
        }

        cmd += " -pg 1 -lvl " + level + " -y " + y;

        if (level > m_lastDeviceLevel)
        {
            m_lastDeviceLevel = level;
        }

        m_lastDeviceY = y;
        m_deviceLoc.put(device.getName(), new Pair<>(level, y));
        // Passes each placed device's name to NlviewLabtoolsUtils; after a load it holds the last
        // device's name.
        m_nutils.setOneDevice(device.getName());
        m_nutils.nlviewTraceCommandLine(cmd);
    }


    /**
     * The memory instance is named after its device plus "_cfgmem". getObjectId and getObjects
     * rely on this name, and the instance is drawn at the device's level, 75 units away in y. A
     * device at (3, 200) puts its memory at (3, 125).
     */
    private void addCfgMemDevice(HardwareDevice device)
    {
        HardwareCfgMem mem = device.getCfgMem();
        String cmd = "load inst " + device.getName() + "_cfgmem memdevice v";
        // add -75 to y
        cmd += " -pg 1 -lvl " + m_deviceLoc.get(device.getName()).getObj1() + " -y "
                + (m_deviceLoc.get(device.getName()).getObj2() - 75);
        // add name
        cmd += " -attr @name " + mem.getCfgMemPart().getName();
        m_nutils.nlviewTraceCommandLine(cmd);
    }


    /**
     * The net is named after the device plus "_Y" and runs from the device's Y pin to the memory's
     * R pin.
     */
    private void connectMemDevice(HardwareDevice device, HardwareCfgMem mem)
    {
        // add connection
        String net = device.getName() + "_Y";
        m_nets.add(new DeviceChainConnection(m_hardwareTarget, net, device.getName(), mem.getCfgMemName()));
        String cmd = "load net " + net + " -pin " + device.getName() +
                " Y -pin " + device.getName() + "_cfgmem R -attr @width 3";
        m_nutils.nlviewTraceCommandLine(cmd);
    }


    /**
     * The TDI net has the same name as its port, which is the name getObjects matches when a "net
     * TDI" string comes back from Nlview.
     */
    private void connnectTDIPortToDevice(HardwareDevice device)
    {
        m_nets.add(new DeviceChainConnection(m_hardwareTarget, "TDI", "TDI", device.getName()));
        String cmd = "load net TDI -port TDI -pin " + device.getName()
                + " I -attr @width 3";
        m_nutils.nlviewTraceCommandLine(cmd);
    }


    private void connectDevices(HardwareDevice device1, HardwareDevice device2)
    {
        String net = device1.getName() + "_TDO";
        m_nets.add(new DeviceChainConnection(m_hardwareTarget, net, device1.getName(), device2.getName()));
        String cmd = "load net " + net + " -pin " + device1.getName() + " O -pin "
                + device2.getName() + " I -attr @width 3";
        m_nutils.nlviewTraceCommandLine(cmd);

        // if connection is between rows, then try to add some route points
        if (m_deviceLoc.get(device1.getName()).getObj1() > m_deviceLoc.get(device2.getName()).getObj1())
        {
            int y = m_deviceLoc.get(device1.getName()).getObj2() + 50;
            cmd = "netloc " + net + " 1 0 ";
            cmd += (getMaxDevicePerRow() + 1);

            for (int i = 0; i < getMaxDevicePerRow(); i++)
            {
                cmd += " N " + y;
            }

            cmd += " N";

            m_nutils.nlviewTraceCommandLine(cmd);
        }
    }


    /**
     * The TDO net runs from the last device's O pin to the TDO port and is named "TDO" for lookup
     * in getObjects.
     */
    private void connnectTDOPortToDevice(HardwareDevice device)
    {
        m_nets.add(new DeviceChainConnection(m_hardwareTarget, "TDO", device.getName(), "TDO"));
        String cmd = "load net TDO -pin " + device.getName() + " O -port TDO -attr @width 3";
        m_nutils.nlviewTraceCommandLine(cmd);
    }


    /**
     * Mirrors the debug tab's selection into Nlview. Nlview notifications are off while this runs,
     * so the change is not reported back as a new user selection; objects that have no Nlview form
     * are skipped by addObjectId.
     */
    public void applySelection()
    {
        disableNlviewSelectionNotification();
        NlviewArgList cmd = new NlviewArgList();
        Iterator<Selectable> it = m_debugTab.getSelection().iterator();

        while (it.hasNext())
        {
            Selectable object = it.next();
            addObjectId(object, cmd);
        }

        try
        {
            m_nlview.commandLine("selection -ignore {" + cmd.merge() + "}");
        }
        catch (NlviewException e)
        {
        }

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

            // With zero or one selected object, right-click also selects what is under the
            // pointer. With several, the right-click action is cleared so the click does not
            // replace the multi-selection.
            if (objs.length() <= 1)
            {
                m_nutils.commandLine("bind click-3 -action selection");
            }
            else
            {
                m_nutils.commandLine("bind click-3 -action \"\"");
            }
        }

        enableNlviewSelectionNotification();
    }


    private void disableNlviewSelectionNotification()
    {
        m_nlview.removeNlviewListener(m_nlviewListener);
    }


    /**
     * Removing first means the listener is never registered twice, even if notifications were not
     * disabled before.
     */
    private void enableNlviewSelectionNotification()
    {
        disableNlviewSelectionNotification();
        m_nlview.addNlviewListener(m_nlviewListener);
    }


    /**
     * Appends the merged id of a selectable, e.g. "inst dev0", skipping types getObjectId does not
     * map and ids that merge to nothing.
     */
    private void addObjectId(Selectable sel, NlviewArgList objs)
    {
        NlviewArgList obj = getObjectId(sel);

        if (obj != null)
        {
            String str = obj.merge();

            if ((str != null) && !str.isEmpty())
            {
                objs.append(str);
            }
        }
    }


    /**
     * Builds the Nlview id of a model object as a type word plus a name: devices and memories are
     * "inst", connections "net", ports "port", and any other type gives null. A memory is named
     * after its owning device plus "_cfgmem", as in addCfgMemDevice.
     */
    public NlviewArgList getObjectId(Selectable sel)
    {
        NlviewArgList argList = new NlviewArgList();

        if ((sel instanceof HardwareDevice) || (sel instanceof HardwareCfgMem))
        {
            argList.append("inst");
        }
        else if (sel instanceof DeviceChainConnection)
        {
            argList.append("net");
        }
        else if (sel instanceof DeviceChainPort)
        {
            argList.append("port");
        }
        else
        {
            return null;
        }

        if (sel instanceof HardwareCfgMem)
        {
            argList.append(((HardwareCfgMem) sel).getHardwareDevice().getName() + "_cfgmem");
        }
        else
        {
            argList.append(sel.getName());
        }

        return argList;
    }


    /**
     * Reverse of getObjectId: parses one Nlview object string and appends the matching model
     * objects to arr; no match means nothing is added.
     */
    public void getObjects(String obj, ArrayList<Selectable> arr)
    {
        obj = obj.trim();

        try
        {
            if (obj.startsWith("inst "))
            {
                int index = obj.indexOf(" ") + 1;

                // The instance name sits between the first and second space, so "inst dev0_cfgmem
                // memdevice" gives "dev0_cfgmem". A string with no second space throws
                // StringIndexOutOfBoundsException, which is caught below.
                String name = obj.substring(index, obj.indexOf(" ", index));

                if (obj.contains(" memdevice"))
                {
                    // The memory is found through its owner, taking the part of the name before
                    // "_cfgmem": "dev0_cfgmem" → device "dev0".
                    HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget,
                            name.substring(0, name.indexOf("_cfgmem")));

                    if (device != null)
                    {
                        HardwareCfgMem mem = device.getCfgMem();

                        if (mem != null)
                        {
                            arr.add(mem);
                        }
                    }
                }
                else
                {
                    HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget, name);

                    if (device != null)
                    {
                        arr.add(device);
                    }
                }
            }
            else if (obj.startsWith("net "))
            {
                // The net name is the last word. m_nets is searched in order; the first connection
                // with that name is added, and if none matches the method returns without adding
                // anything.
                String name = obj.substring(obj.lastIndexOf(" ") + 1);
                Iterator iterator = this.m_nets.iterator();
                DeviceChainConnection conn;

                do
                {
                    if (!iterator.hasNext())
                    {
                        return;
                    }

                    conn = (DeviceChainConnection) iterator.next();
                }
                while (!conn.getName().equals(name));

                arr.add(conn);
            }
            else if (obj.startsWith("port "))
            {
                // Only the TDI and TDO ports exist, so any port string containing "TDI" maps to
                // the TDI port and every other port string to TDO.
                arr.add(new DeviceChainPort(obj.contains("TDI"), m_hardwareTarget));
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            System.out.println("Exception " + obj + " " + e);
        }
    }


    @Override
    public void handleEvent(HEvent event)
    {
        int eventType = event.getType();

        switch (eventType)
        {
            // selection changed
            case 7:
                // While the overlay is shown the schematic is empty, so selection changes are not
                // applied and the toolbar is not refreshed.
                if (!m_overlay.isOverlayVisible())
                {
                    applySelection();
                    updateToolbar();
                }

                break;
        }
    }


    /**
     * Must be called when the view is discarded; it removes the selection listener added in the
     * constructor, after which handleEvent is no longer called.
     */
    public void cleanup()
    {
        m_debugTab.getSelection().removeEventListener(this);
    }
}
