/*
 * Base for property panels of a project tab. It caches the tab's floorplan, project and netlists,
 * listens for Tcl events, and manages one Tcl properties panel at an index chosen by a subclass. A
 * netlist-update event sent before the update calls killAllThreads, and property-set events go to
 * the processPropertySetEvent hook. Loading Tcl properties is deferred: initTclPropertiesPanel
 * records the object, but only pushes it to the view while the Properties tab is selected.
 * Otherwise stateChanged loads it once that tab is chosen. Text fields built here apply edits when
 * they lose focus and cancel on Escape.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNetlist;
import ui.data.common.TclObject;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.view.fed.RouteApi;
import ui.data.place.PlaceApi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.properties.tcl.TclObjectView;

public abstract class PAPropertyPanels extends PropertyPanels implements ChangeListener,
                                                                         HTclEventListener {

    /** Tab where panel appears */
    protected ProjectTab m_projTab;
    protected PAFloorplan m_floorplan;
    protected AHNetlist m_ahNetlist;
    /**
     * Gate netlist from the tab. m_ahNetlist starts as this netlist and initNetlist switches back
     * to it for bundle nets and paths.
     */
    private Netlist m_gateNetlist;
    protected Project m_project;
    /**
     * Re-entry guard set while a focus loss is running doApply, so a focus change caused by the
     * apply itself does not start a second apply.
     */
    private boolean m_focusLostProcessing = false;

    /* Current Object properties */
    protected TclObjectView m_tclObjectView;
    protected JPanel m_tclPropsPanel;
    /**
     * -1 until createTclPropertiesPanel or setTclPropertiesPanelIndex stores a real index.
     */
    private int m_tclPropsPanelIdx = -1;
    private TclObject m_tclObject;
    /**
     * True once the current object has been pushed to the view; false means the load is pending
     * until the Properties tab is selected.
     */
    private boolean m_hasTclPropsLoaded;

    /**
     * Compared with the tabbed pane's selected title to decide whether the Tcl properties may be
     * loaded now.
     */
    public static String PROPERTIES_TAB = "Properties";

    /**
     * Constructor
     */
    public PAPropertyPanels(ProjectTab tab, Component parent) {
        super(tab, parent);

        m_projTab = tab;
        m_floorplan = tab.getFloorplan();
        m_project = tab.getProject();
        m_gateNetlist = tab.getNetlist();
        m_ahNetlist = m_gateNetlist;

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Netlist updates are heard only for this panel's project; property-set events are
        // registered with no project given.
        broker.addListener(RDITclEventType.NETLIST_UPDATE, m_project, this);
        broker.addListener(RDITclEventType.PROPERTY_SET, null, this);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eType = (RDITclEventType)event.getType();
        switch (eType) {
            case NETLIST_UPDATE:
                // Only the notice sent before the update stops the threads; the notice sent after
                // is ignored.
                if (event.isBefore()) {
                    killAllThreads();
                }
                break;
            case PROPERTY_SET:
                processPropertySetEvent(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPanels(Selectable object) {
        long ms = HTimeUtils.now();

        // The floorplan's separator is copied into the shared static constant before the panels
        // are built, so code reading it during the build sees this design's separator.
        if (m_floorplan != null) {
            HConstant.FLOORPLAN_HIERARCHY_SEPARATOR = m_floorplan.getHierarchySeparator();
        }

        ((MainWindow) m_mainWindow).updateEngine(true);

        super.initPanels(object);
        // Times the whole setup, including the engine update and the superclass's panel work.
        HProfiler.log("PAPropertyPanels.initPanels ("+object+")", ms, 0.15f);
    }

    /**
     * An AHElement gets the project's netlist for that element. Bundle nets and paths reset to the
     * gate netlist, and any other type keeps the current netlist. obj must not be null, since
     * getObjectType is called on it.
     */
    protected void initNetlist(Selectable obj) {
        if (obj instanceof AHElement) {
            AHElement elem = (AHElement) obj;
            m_ahNetlist = m_project.getNetlist(elem);
        } else {
            RDISelectableType type = (RDISelectableType) obj.getObjectType();
            switch (type) {
                case BUNDLE_NET:
                case PATH:
                    m_ahNetlist = m_gateNetlist;
                    break;
                default:
                    break;
            }
        }
    }

    protected boolean isFloorplanTab() {
        return (m_projTab instanceof FloorplanTab);
    }

    @Override
    public boolean canApplyChanges() {
        // Objects that are not design objects can always be applied; design objects only when the
        // tab's stale-design check passes.
        return (!isDesignObject() || m_projTab.checkStaleDesign());
    }

    /**
     * Creates the Tcl properties panel at the given panel index
     */
    protected void createTclPropertiesPanel(int tclPropertiesPanelIdx) {
        // Builds the view and wraps it in an HPanel inside a BorderLayout panel; getPanel returns
        // that wrapper for the stored index.
        m_tclPropsPanelIdx = tclPropertiesPanelIdx;
        m_tclObjectView = createTclPropertyTablePanel();
        m_tclPropsPanel = new JPanel(new BorderLayout());
        m_tclPropsPanel.add(new HPanel(null, m_tclObjectView, null, null));
    }

    protected void setTclPropertiesPanelIndex(int tclPropertiesPanelIdx) {
        m_tclPropsPanelIdx = tclPropertiesPanelIdx;
    }

    protected void initTclPropertiesPanel(TclObject tclObject) {
        // Does nothing after cleanup has dropped the view or once the system is shutting down.
        if (m_tclObjectView == null || HSystem.isShutdown()) {
            return;
        }

        if (tclObject instanceof AHElement) {
            AHNetlist netlist = m_projTab.getNetlist();
            // When the tab's netlist reports isHideSecureElement for the element, null is loaded
            // instead, so the view shows no properties for it.
            boolean hideElement = netlist.isHideSecureElement((AHElement)tclObject);
            if (hideElement) {
                tclObject = null;
            }
        }

        // Stored even when the load is deferred, so stateChanged can load this object later.
        m_tclObject = tclObject;

        // Load the properties only while the Properties tab is shown
        if (m_tabbedPane != null) {
            String title = m_tabbedPane.getSelectedTitle();
            // A missing or different selected title skips the load and marks it pending. With no
            // tabbed pane at all, the view is always loaded at once.
            if (!Strings.isValid(title) || !title.equals(PROPERTIES_TAB)) {
                m_hasTclPropsLoaded = false;
                return;
            }
            m_hasTclPropsLoaded = true;
        }
        long ms = HTimeUtils.now();
        m_tclObjectView.setObject(tclObject);
        HProfiler.log("PAPropertyPanels.initTclPropertiesPanel",ms, 1.0f);
    }

    protected TclObjectView createTclPropertyTablePanel() {
        return new TclObjectView(m_projTab);
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Only the Tcl properties index has a panel here. For example, with m_tclPropsPanelIdx 2,
        // getPanel(2) returns the wrapper and getPanel(0) returns null.
        if (panelIdx == m_tclPropsPanelIdx) {
            return m_tclPropsPanel;
        } else {
            return null;
        }
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        String tip;
        // A matching index still reports Unknown until the view has been created.
        if (panelIdx == m_tclPropsPanelIdx && m_tclObjectView != null) {
            tip = "Properties";
        } else {
            tip = "Unknown";
        }
        return tip;
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        final HResource resource;
        if (panelIdx == m_tclPropsPanelIdx && m_tclObjectView != null) {
            resource = PAResourceOtoP.PAPropertyPanels_PROPERTIES;
        } else {
            resource = PAResourceOtoP.PAPropertyPanels_UNKNOWN;
        }
        return resource;
    }

    /**
     * Empty hook called for each PROPERTY_SET event.
     */
    protected void processPropertySetEvent(HTclEvent event) {
    }

    @Override
    public void updateToolbar(int panelIdx) {
        // Runs the Tcl properties toolbar hook for that index only, then always lets the
        // superclass update.
        if (panelIdx == m_tclPropsPanelIdx && m_tclObjectView != null) {
            updateTclPropertiesToolbar();
        }
        super.updateToolbar(panelIdx);
    }

    /**
     * Empty hook for the Tcl properties panel's toolbar.
     */
    protected void updateTclPropertiesToolbar() {
    }

    protected HTextField createGridPanelTextField(GridPanel gp,
                                                  final int panel,
                                                  int gridx,
                                                  int gridy,
                                                  String name,
                                                  String value,
                                                  Character mnemonic,
                                                  HResource resource,
                                                  boolean editable,
                                                  boolean lastComp) {
        HTextField textField = gp.createTextField(gridx, gridy, name, value,
                                                  mnemonic, resource,
                                                  editable, lastComp);
        // Enter and Escape handling is bound to this panel index, and apply-on-focus-loss is added
        // alongside it.
        textField.addKeyListener(createKeyAdapter(panel));
        textField.addFocusListener(createFocusAdaptor());
        return textField;
    }

    protected FocusAdapter createFocusAdaptor() {
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Returns after cleanup has nulled the main window, and while an apply started by
                // a focus loss is still running.
                if (m_mainWindow == null || m_focusLostProcessing) {
                    return;
                }
                // Only text fields trigger the apply, and not while a long task is running.
                if (e.getSource() instanceof JTextField && !HSystem.isLongTaskRunning()) {
                    m_focusLostProcessing = true;
                    doApply();
                    m_focusLostProcessing = false;
                }
            }
            @Override
            public void focusGained(FocusEvent e) {}
        };
    }

    protected KeyAdapter createKeyAdapter(final int panel) {
        return new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (SwingUtils.isEnterKeyEvent(e)) {
                    if (e.getSource() instanceof JTextField) {
                        JTextField tf = (JTextField)e.getSource();
                        // Turning focusability off and on takes focus from the field, so the
                        // focus-lost handler applies the edit.
                        tf.setFocusable(false);
                        tf.setFocusable(true);
                    }
                } else if (SwingUtils.isEscapeKeyEvent(e)) {
                    // Escape cancels edits for the panel index captured when the field was made.
                    onCancel(panel);
                }
            }
        };
    }

    @Override
    public void onApply(int panelIdx) {
        // The toolbar is refreshed before the superclass applies.
        updateToolbar(panelIdx);
        super.onApply(panelIdx);
    }

    @Override
    public void onCancel(int panelIdx) {
        // The toolbar is refreshed before the superclass cancels.
        updateToolbar(panelIdx);
        super.onCancel(panelIdx);
    }

    protected boolean isEditable() {
        return !m_project.isReadOnly();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        /* Load the deferred properties once the Properties tab gets selected */
        if (!m_hasTclPropsLoaded && m_tclObject != null && m_tabbedPane != null) {
            final String title = m_tabbedPane.getSelectedTitle();
            if (Strings.isValid(title) && title.equals(PROPERTIES_TAB)) {
                // The wait cursor is set now and the load is queued on the event thread, so the
                // cursor can show before the load starts.
                m_tabbedPane.setCursor(SwingUtils.WAIT_CURSOR);
            } else {
                return;
            }
            SwingUtilities.invokeLater(() -> {
                // The object may have been cleared before the queued load runs; it then returns
                // without loading.
                if (m_tclObject == null) {
                    return;
                }
                initTclPropertiesPanel(m_tclObject);
                m_tabbedPane.setCursor(SwingUtils.DEFAULT_CURSOR);
            });
        } else if (m_tclObject == null) {
            // With no object, the view is reset with null right away.
            initTclPropertiesPanel(m_tclObject);
        }
    }

    @Override
    public void clear() {
        // Forgetting the object first means a queued deferred load finds null and skips.
        m_tclObject = null;
        if (m_tclObjectView != null) {
            m_tclObjectView.clearAll();
        }
        super.clear();
    }

    protected abstract boolean isDesignObject();

    public void savePanelsState() {
        if (m_tclObjectView != null) {
            m_tclObjectView.saveTreeExpansion();
        }
    }

    public void restorePanelsState() {
        // Re-expansion is queued on the event thread, so it runs after events already waiting
        // there.
        SwingUtilities.invokeLater(() -> {
            if (m_tclObjectView != null) {
                m_tclObjectView.reExpand();
            }
        });
    }


    @Override
    public void cleanup() {
        // Tcl events are unsubscribed first, so none arrive while the fields below are nulled.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        killAllThreads();
        if (m_tclPropsPanel != null) {
            // The wrapper and the view are built together in createTclPropertiesPanel, so a
            // non-null wrapper means there is a view to clean.
            m_tclObjectView.cleanup();
        }
        m_tclPropsPanel = null;
        m_tclObjectView = null;
        m_tclObject = null;
        m_hasTclPropsLoaded = false;

        m_projTab = null;
        m_floorplan = null;
        m_ahNetlist = null;
        m_gateNetlist = null;
        m_mainWindow = null;
        m_project = null;
        super.cleanup();
    }

    /**
     * @return  An array of Tcl properties for selected object.
     * @note Array may be null
     */
    @Override
    public String[] getSelectedProperties() {
        // Null when the current selectable is not a TclObject.
        TclObject o = (getSelectable() instanceof TclObject) ? (TclObject)getSelectable() : null;
        return (o != null) ? m_tclObjectView.getSelectedProperties(o) : null;
    }

    /*
     * Route API Support
     */
    public DeviceModel getDeviceModel() {
        // Null when the tab had no floorplan at construction. The getters below follow the same
        // rule, except getFloorplan, which asks the current tab each time.
        return (m_floorplan != null) ? m_floorplan.getDeviceModel() : null;
    }

    public DeviceOracle getDeviceOracle() {
        return (m_floorplan != null) ? m_floorplan.getDeviceOracle() : null;
    }

    public FloorplanTab getFloorplanTab() {
        return (m_projTab instanceof FloorplanTab) ? (FloorplanTab)m_projTab : null;
    }

    public PAFloorplan getFloorplan() {
        // Read fresh from the tab, so it can differ from m_floorplan, which is cached in the
        // constructor.
        return m_projTab.getFloorplan();
    }

    public Netlist getNetlist() {
        // Netlist from the cached floorplan, not the gate netlist taken from the tab.
        return (m_floorplan != null) ? m_floorplan.getNetlist() : null;
    }

    public PlaceApi getPlaceApi() {
        return (m_floorplan != null) ? m_floorplan.getPlaceApi() : null;
    }

    public RouteApi getRouteApi() {
        return (m_floorplan != null) ? m_floorplan.getRouteApi() : null;
    }
}
