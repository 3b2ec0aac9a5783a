package ui.views.labtools.serial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoRedoChangeEvent;
import ui.frmwork.undo.UndoRedoChangeListener;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.serial.WriteSioScan;
import ui.views.labtools.serial.svg.ISioScanViewable;
import ui.views.labtools.serial.svg.SioScanHeatMapView;
import ui.views.labtools.serial.svg.SioScanView;

/**
 * Displays the plots of a hardware serial I/O scan. Allows to switch between heat-map
 * and polygon view.
 *
 */
public class HardwareSioScanPlotsView<T extends Component & ISioScanViewable>
        extends HInternalFrame
        implements HEventListener, ActionListener, HTclEventListener, Undoable,
        ZoomSupport, UndoRedoChangeListener {
    
    static private final String SHORTCUT_SUFFIX = "_hw_sio_scan_plots_view";

    private ProjectTab m_projectTab;
    private HardwareSioScan m_scan;
    private ChartHolder m_views;
    private ScrollableGridPanel m_infoPanel;
    private HTextField m_nameTF;
    private HTextField m_descriptionTF;
    private HTextField m_startedTF;
    private HTextField m_endedTF;
    private HTextField m_openAreaTF;
    private HTextField m_horizPercentageTF;
    private HTextField m_linkSettingsTF;
    private HTextField m_horzIncrementTF;
    private HTextField m_horzRangeTF;
    private HTextField m_vertIncrementTF;
    private HTextField m_vertRangeTF;
    private HComboBox m_plotTypeComboBox;
    private PlotTypesComboBoxListener m_plotTypesComboListener;

    /**
     * Constructs a HardwareSioScanPlotsView object.
     */
    public HardwareSioScanPlotsView(HardwareSioScan scan, ProjectTab projectTab) {
        super(PAViews.HARDWARE_SIO_SCAN_PLOTS, projectTab);

        m_projectTab = projectTab;
        m_plotTypesComboListener = new PlotTypesComboBoxListener();
        
        // The chart holder is created before the toolbar because createToolbar() calls
        // updateToolbar(), which asks the holder for its visible view.
        setLayout(new BorderLayout());        
        add(m_views = new ChartHolder(), BorderLayout.CENTER);
        add(createToolbar(), BorderLayout.NORTH);
        add(createInfoPane(), BorderLayout.SOUTH);
        installListeners();

        setScan(scan); // Calls update(), which also fills the plot type combo
    }
    
    @Override
    public String getHelpKey() {
        return "scan";
    }

    /**
     * Returns the hardware serial I/O scan associated with this view.
     */
    public HardwareSioScan getScan() {
        return m_scan;
    }
    
    /**
     * Returns the name of the hardware serial I/O scan associated with this view.
     */
    public String getScanName() {
        return (getScan() != null) ? getScan().getName() : null;
    }

    /**
     * Set the hardware serial I/O scan associated with this view.
     */
    public void setScan(HardwareSioScan scan) {
        // The field is replaced only when the scan differs, but update() runs in every case, so
        // passing the same scan again still rebuilds the panel and views.
        if (m_scan == null ? scan != null : !m_scan.equals(scan)) {
            m_scan = scan;
        }

        update();
    }

    /**
     * Refreshes the title, info panel and toolbar, then rebuilds the plot views from the scan's
     * current keys, reusing views whose key is unchanged.
     */
    public void update() {
        setTitle(getScanName());
        updateInfoPanel();
        updateToolbar();
        m_views.resetViews();
        if (getScan() != null) {
            updatePlotTypesCombo();
        }
    }

    /**
     * This method is called when the view is to be permanently destroyed. It
     * should remove all listeners and unregister itself from any objects that
     * it is still registered with; it is a good idea to set references to null
     * as well.
     */
    public void cleanup() {
        // Listeners are removed first so no event can reach the view while setScan(null) empties
        // it and drops the undo listeners of every plot view.
        uninstallListeners();
        setScan(null);
        super.cleanup();
    }

    /**
     * Override of the HEventListener interface method.
     * @param event The event description object.
     */
    public void handleEvent(HEvent event) {
        int type = event.getType();
        switch (type) {
        case 7: {
                updateToolbar();
                repaint();
            }
            break;
        case 80: 
        case 81: {
                repaint();
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")

    /**
     * Override of the HTclEventListener interface method.
     * @param event The event description object.
     */
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();

        switch (eventType) {
        case HW_SIO_SCAN_CHANGE: {
                // The event carries only a native pointer; it is wrapped in a scan object so it
                // can be compared with this view's scan.
                HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());

                // Only the after phase of a change to this view's own scan is handled, and it only
                // refreshes the toolbar.
                if (scan.equals(getScan()) && event.isAfter()) {
                    // This updates a view on this scan.
                    updateToolbar();
                }
            }
            break;
        case HW_SIO_SCAN_REDRAW: {
                HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                // A redraw of this scan rebuilds the info panel and all plot views, unlike a plain
                // change.
                if (scan.equals(getScan()) && event.isAfter()) {
                    update();
                }
            }
            break;
        }
    }

    /**
     * Create an UndoInfo object that describes the current state of this view.
     * May be called by a view when it is about to change it's state and needs
     * to support undo. This method may return null if the view does not support
     * undo.
     */
    public UndoInfo createUndoInfoForCurrentState() {
        // Undo state belongs to the visible plot view; this returns null when no view is showing.
        // Every T must also implement Undoable, or the cast fails.
        T v = m_views.getVisibleView();
        return (v != null) ? ((Undoable) v).createUndoInfoForCurrentState() : null;
    }

    /**
     * Given an UndoInfo object, changes the state of this view to what it
     * describes.
     *
     * @param     info Defines the state of this view after this call.
     */
    public void applyUndoInfo(UndoInfo info) {
        T v = m_views.getVisibleView();
        if (v != null) {
            ((Undoable) v).applyUndoInfo(info);
        }
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public void zoomIn() {
        // Zoom goes only to the visible plot view, which must implement ZoomSupport; with no
        // visible view the call does nothing.
        T v = m_views.getVisibleView();
        if (v != null) {
            ((ZoomSupport) v).zoomIn();
        }
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public void zoomOut() {
        T v = m_views.getVisibleView();
        if (v != null) {
            ((ZoomSupport) v).zoomOut();
        }
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public void zoomFit() {
        T v = m_views.getVisibleView();
        if (v != null) {
            ((ZoomSupport) v).zoomFit();
        }
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public void zoomArea() { }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public boolean canZoomIn() {
        return true;
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public boolean canZoomOut() {
        return true;
    }

    /**
     * Implementation of ZoomSupport interface method.
     */
    public boolean canZoom() {
        return true;
    }

    private void updateInfoPanel() {
        HardwareSioScan scan = getScan();
        // With no scan, every field is cleared, except link settings, which then show "N/A".
        m_nameTF.setText((scan != null) ? scan.getHandle() : null);
        m_descriptionTF.setText((scan != null) ? scan.getDescription() : null);
        m_startedTF.setText((scan != null) ? scan.getParam(HardwareSioScan.STARTED) : null);
        m_endedTF.setText((scan != null) ? scan.getParam(HardwareSioScan.ENDED) : null);
        m_openAreaTF.setText((scan != null) ? scan.getParam(HardwareSioScan.OPEN_AREA) : null);
        m_horizPercentageTF.setText((scan != null) ? scan.getParam(HardwareSioScan.HORIZONTAL_PERCENTAGE) : null);
        String linkSettings = (scan != null) ? scan.getParam(HardwareSioScan.LINK_SETTINGS) : null;
        // An invalid or missing link setting shows "N/A" instead of an empty field.
        m_linkSettingsTF.setText( Strings.isValid(linkSettings) ? linkSettings : "N/A");
        m_horzIncrementTF.setText((scan != null) ? Integer.toString(scan.getLastHorzIncr()) : null);
        m_horzRangeTF.setText((scan != null) ? scan.getLastHorzRange() : null);
        m_vertIncrementTF.setText((scan != null) ? Integer.toString(scan.getLastVertIncr()) : null);
        m_vertRangeTF.setText((scan != null) ? scan.getLastVertRange() : null);
        
        // The vertical fields are shown only when the scan defines those parameters; their text is
        // set above either way.
        m_vertIncrementTF.setVisible(scan != null && scan.paramExists(HardwareSioScan.VERT_INCR));
        m_vertRangeTF.setVisible(scan != null && scan.paramExists(HardwareSioScan.VERT_RANGE));
    }

    private JPanel createInfoPane() {
        m_infoPanel = new ScrollableGridPanel();

        // The white backgrounds apply only to the older look and feel; the upgraded one keeps its
        // own colours.
        if (!HSystem.upgradeLookAndFeel()) {
            m_infoPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
        }
        m_infoPanel.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
        
        GridPanel panel = m_infoPanel.getGridPanel();
        panel.setOpaque(true);
        if (!HSystem.upgradeLookAndFeel()) {
            panel.setBackground(Color.WHITE);
        }

        // The three groups sit side by side in one row: summary, metrics, then settings.
        panel.addComponent(0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, 1, createSummarySubPanel());
        panel.addComponent(1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, 1, createMetricsSubPanel());
        panel.addComponent(2, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, 1, createSettingsSubPanel());

        return m_infoPanel;
    }
    
    private JPanel createSummarySubPanel() {
        GridPanel gp = new GridPanel(null, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);
        gp.setBorder(new HTitledBorder("Summary"));
        int gridy = 0;
        m_nameTF = gp.createTextField(0, gridy++, "Name: ", "", PAResourceEtoH.HardwareSioScanPlotsView_NAME, false, true);
        m_descriptionTF = gp.createTextField(0, gridy++, "Description: ", "", PAResourceEtoH.HardwareSioScanPlotsView_DESCRIPTION, false, true);
        m_startedTF = gp.createTextField(0, gridy++, "Started: ", "", PAResourceEtoH.HardwareSioScanPlotsView_STARTED, false, true);
        m_endedTF = gp.createTextField(0, gridy, "Ended: ", "", PAResourceEtoH.HardwareSioScanPlotsView_ENDED, false, true);
        return gp;
    }

    private JPanel createMetricsSubPanel() {
        GridPanel gp = new GridPanel(null, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);
        gp.setBorder(new HTitledBorder("Metrics"));
        int gridy = 0;
        m_openAreaTF = gp.createTextField(0, gridy, "Open area: ", "", PAResourceEtoH.HardwareSioScanPlotsView_OPEN_AREA, false, true);
        gridy++;
        m_horizPercentageTF = gp.createTextField(0, gridy, "Open UI %: ", "", PAResourceEtoH.HardwareSioScanPlotsView_OPEN_UI, false, true);
        return gp;
    }
    
    private JPanel createSettingsSubPanel() {
        GridPanel gp = new GridPanel(null, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);
        gp.setBorder(new HTitledBorder("Settings"));
        int gridy = 0;
        m_linkSettingsTF = gp.createTextField(0, gridy++, "Link settings: ", "", PAResourceEtoH.HardwareSioScanPlotsView_LINK_SETTINGS, false, true);
        
        m_horzIncrementTF = gp.createTextField(0, gridy++, "Horizontal increment: ", "", PAResourceEtoH.HardwareSioScanPlotsView_HORIZONTAL_INCREMENT, false, true);
        m_horzRangeTF = gp.createTextField(0, gridy++, "Horizontal range: ", "", PAResourceEtoH.HardwareSioScanPlotsView_HORIZONTAL_RANGE, false, true);
        m_vertIncrementTF = gp.createTextField(0, gridy++, "Vertical increment: ", "", PAResourceEtoH.HardwareSioScanPlotsView_VERTICAL_INCREMENT, false, true);
        m_vertRangeTF = gp.createTextField(0, gridy, "Vertical range: ", "", PAResourceEtoH.HardwareSioScanPlotsView_VERTICAL_RANGE, false, true);

        return gp;
    }

    private void installListeners() {
        // Each listener added here must have a matching removal in uninstallListeners().
        m_projectTab.getSelection().addEventListener(this);
        m_projectTab.getProject().addEventListener(this);

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // A null filter registers for these event types on every scan; handleTclEvent then ignores
        // scans other than this one.
        broker.addListener(RDITclEventType.HW_SIO_SCAN_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SCAN_REDRAW, null, this);
    }

    private void uninstallListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Removal runs in the reverse order of installListeners().
        broker.removeAllListeners(this);

        m_projectTab.getProject().removeEventListener(this);
        m_projectTab.getSelection().removeEventListener(this);
    }

    /**
     * The handler for the UndoRedoChangeEvent
     */
    public void stateChanged(UndoRedoChangeEvent evt) {
        updateToolbar();
    }

    //----------------------------------------------------------------------------

    /*
     * Container for the plot views of the current scan.
     * Accepts generic view objects so that the implementation is not dependent
     * on the actual type. Caller must enforce the policy that it is part of
     * the ISioScanViewable interface so its key can be retrieved.
     */
    private class ChartHolder extends JPanel {

        /**
         * Every view kept here has a key from the current scan and carries this frame as its
         * undo/redo listener.
         */
        private List<T> m_views = new ArrayList<T>();

        /**
         * Construct a new ChartHolder object.
         */
        public ChartHolder() {
            super(new BorderLayout());

            setInheritsPopupMenu(true);
        }

        /**
         * Make this the "visible" (on top) view.
         */
        public void showView(String key) {
            // The holder shows at most one child at a time, the view for the selected key.
            assert getComponentCount() <= 1;
            
            // The key must name a view built by resetViews(); showing the view already on top does
            // nothing.
            T currView = getVisibleView();
            T newView = getViews().get(key);

            if (currView == null ? newView != null : !currView.equals(newView)) {
                if (currView != null) {
                    // Remove top component; call parent implementation to work around our removal restriction
                    super.remove(0);
                }

                // Add next component; call parent implementation to work around our addition restriction
                super.addImpl(newView, null, -1);

                revalidate();
                repaint();
            }
        }

        /**
         * Returns the currently visible view.
         */
        public T getVisibleView() {
            // A view counts as visible only while it is showing on screen, so this returns null
            // whenever the frame itself is hidden.
            for (T v : m_views) {
                if (v.isShowing()) {
                    return v;
                }
            }
            return null;
        }

        /**
         * Returns Map of available view keys to view objects.
         */
        public Map<String, T> getViews() {
            Map<String, T> views = new HashMap<String,T>();
            for (T v : m_views) {
                // Keys are expected to be unique; if two views share a key, the later one wins in
                // the map.
                views.put(v.getKey(), v);
            }
            return views;
        }
        
        /**
         * Creates new view objects as needed based on current key set, disposes
         * of unneeded views.
         */
        @SuppressWarnings("unchecked")
        public void resetViews() {
            // The old views are captured by key before clearing so that unchanged keys keep their
            // view objects and their zoom and undo state.
            Map<String, T> currViews = getViews();
            List<String> newViewKeys = (getScan() != null) ? getScan().getSVGKeys() : Collections.emptyList();

            // Remove all undo listeners
            for (T v : currViews.values()) {
                // Listeners are removed from every old view first so reused views are not
                // registered twice below.
                v.removeUndoRedoChangeListener(HardwareSioScanPlotsView.this);
            }

            // Remove all views; call parent implementation to work around our removal restriction
            super.removeAll();
            m_views.clear();

            for (String key : newViewKeys) {
                T v = currViews.get(key);
                if (v == null) {
                    // The "Heat map" key gets the heat-map view, every other key a plot view
                    v = "Heat map".equals(key) ? (T) new SioScanHeatMapView(m_projectTab, HardwareSioScanPlotsView.this) : (T) new SioScanView(getScan(), key);
                }
                else {
                    // Reused views are refreshed rather than recreated.
                    v.update();
                }
    
                m_views.add(v);
                v.addUndoRedoChangeListener(HardwareSioScanPlotsView.this);
            }

            if (!m_views.isEmpty()) {
                // After a rebuild the first key's view is always brought to the top; with no keys,
                // nothing is shown.
                showView(m_views.get(0).getKey());
            }
        }

        // Disabled; views are added and removed only through the parent implementation
        protected void addImpl(Component comp, Object constraints, int index) { }
        public void remove(int index) { }
        public void removeAll() { }
    }

    //----------------------------------------------------------------------------

    /**
     * Handles activation of toolbar or menu commands.
     */
    public void actionPerformed(ActionEvent e) {
        // Every command is ignored while no plot view is showing, including the summary toggle.
        T view = m_views.getVisibleView();
        if (view == null) {
            return;
        }

        switch (e.getActionCommand()) {
        // The previous and next view buttons step through the visible view's own undo and redo
        // history.
        case "previousview":
            view.undo();
            break;
        case "nextview":
            view.redo();
            break;
        case "toggle_description":
            m_infoPanel.setVisible(!m_infoPanel.isVisible());
            break;
        case "refresh":
            view.update();
            break;
        } 
        // Undo, redo and refresh change what can be undone, so the toolbar state is recalculated
        // after every command.
        updateToolbar();
    }

    @Override
    public void updateToolbar() {
        T view = m_views.getVisibleView();
        // Both history buttons stay disabled while no view is visible.
        m_toolBar.enableButton("previousview", view != null && view.canUndo());
        m_toolBar.enableButton("nextview", view != null && view.canRedo() );
        
        HardwareSioScan scan = getScan();
        if (view != null) {
	        String key = view.getKey();
	        // The combo follows the visible view. Setting it fires the combo listener, whose
	        // showView() call does nothing because that view is already on top.
	        if (key != null && !key.equals(m_plotTypeComboBox.getSelectedValue())) {
	            m_plotTypeComboBox.setSelectedItem(view.getKey());
	        }
        }
        // Regenerating is refused while the scan is still running.
        m_toolBar.enableButton("refresh", scan != null && !scan.isRunning());

        m_toolBar.updateToolbar();
        super.updateToolbar();
    }

    private HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.HARDWARE_SIO_SCAN_PLOTS, this, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        
        m_toolBar.createButton("previousview", "Previous view", PAResourceEtoH.HardwareSioScanPlotsView_PREVIOUS_VIEW);
        m_toolBar.createButton("nextview", "Next view", PAResourceEtoH.HardwareSioScanPlotsView_NEXT_VIEW);
        
        m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        m_toolBar.createButton("refresh", "Regenerate plot", PAResourceEtoH.HardwareSioScanPlotsView_REGENERATE_PLOT);
        m_toolBar.createCommandButton(PACommandNames.WRITE_SIO_SCAN, this, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();

        String tip = "Show summary";
        m_toolBar.createBooleanButton("toggle_description", HToolBar.getIcon("toggle_description"),
                tip, PAResourceEtoH.HardwareSioScanPlotsView_SHOW_SUMMARY, true);

        // Runs before the combo box exists; this is fine only because no view is visible yet, so
        // the combo is not touched.
        updateToolbar();
        m_toolBar.getFirstCommandBar().add(createPlotTypeComboBox());
        return m_toolBar;
    }
    
    /**
     * Creates a button group, one radio button for each plot type.
     * 
     */
    private ArrayList<HRadioButton> createPlotTypeRadioButtons() {
        
        ButtonGroup buttonGroup = new ButtonGroup();
        ArrayList<HRadioButton> radioButtonList = new ArrayList<HRadioButton>();
        
        // Without a visible view there is no current key, so no buttons are made.
        if (m_views != null && m_views.getVisibleView() != null) {
            String currentKey = m_views.getVisibleView().getKey();
            
            for (final String key : getScan().getSVGKeys()) {
                String tip = "";
                // Only the button for the visible view's key starts selected; the button group
                // keeps the choice exclusive.
                final HRadioButton radioButton = new HRadioButton(key, currentKey.equals(key), (HResource) null);
                buttonGroup.add(radioButton);
                
                radioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Choosing a button switches the view and then moves the combo to the same
                        // key without its listener firing.
                        m_views.showView(key);
                        
                        if (m_plotTypeComboBox != null) {
                            updatePlotTypesComboSelection(key);
                        }
                    }
                });
                radioButtonList.add(radioButton);
            }
            return radioButtonList;
        }
        else {
            return new ArrayList<HRadioButton>();
        }
    }
    
    /**
     * When the plot type is programatically changed, we must update the combo box selection.
     * In order for the process to work, the ActionListener must be removed and reinstalled.
     * Otherwise, the user will receive a spurious view switch.
     */
    private void updatePlotTypesComboSelection(String key) {
        if (m_plotTypeComboBox != null) {
            m_plotTypeComboBox.removeActionListener(m_plotTypesComboListener);
            m_plotTypeComboBox.setSelectedItem(key);
            m_plotTypeComboBox.addActionListener(m_plotTypesComboListener);
        }
    }

    public JPopupMenu getComponentPopupMenu() {
        // The inherited menu is not used; a new popup is built each time so item states match the
        // current scan.
        super.getComponentPopupMenu();
        
        HPopupMenu popup = new HPopupMenu();

        // Allow parent container UndoZoomSupport object to supply zoom commands
        ZoomMenu menu = new ZoomMenu(m_projectTab);
        menu.addZoomItems(popup, true);

        popup.addSeparator();
        String tip = "Regenerate Plot";
        HMenuItem item = new HMenuItem(tip, PAResourceEtoH.HardwareSioScanPlotsView_REGENERATE_PLOT);
        // Matches the toolbar rule: disabled while this scan is running.
        item.setEnabled(getScan() != null && !getScan().isRunning());
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                T v = m_views.getVisibleView();
                if (v != null) {
                    v.update();
                }
            }
        });
        item.setIcon(HIcon.REFRESH.getSmallIcon());
        popup.add(item);
        
        popup.addSeparator();
        addPlotTypeCommands(popup);

        popup.addSeparator();
        popup.add(getWriteScanMenuItem());

        return popup;
    }
    
    private HMenuItem getWriteScanMenuItem() {
        String tip = "Write Scan Data...";
        HMenuItem item = new HMenuItem(new AbstractAction(tip) {
            public void actionPerformed(ActionEvent e) {
                CommandHandler handler = new WriteSioScan(m_projectTab, getScan());
                if (handler.canRunCommand()) {
                    handler.runCommand();
                }
            }
        }, PAResourceEtoH.HardwareSioScanPlotsView_WRITE_SCAN_DATA);
        item.setIcon(HIcon.SAVE_STATS.getSmallIcon());
        // Writing is disabled while any scan is running, not only this one.
        item.setEnabled(!HardwareSioManager.areAnyScansRunning());
        return item;
    }
    
    /**
     * Creates the combo box for selecting the plot type.
     *
     */
    private JComponent createPlotTypeComboBox() {
        
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(3));

        ArrayList<String> typeNames = new ArrayList<String>();
        if (getScan() == null) {
        	// With no scan yet, a placeholder item is added; updatePlotTypesCombo() replaces the
        	// list once a scan is set.
        	typeNames.add("temp holder"); // So this element gets created correctly in toolbar
        }
        else {
	        for (String key : getScan().getSVGKeys()) {
	        	typeNames.add(key);
	        }
        }
        
        String tip = "Select Scan Plot Types";
        m_plotTypeComboBox = new HComboBox("", typeNames.iterator(), PAResourceEtoH.HardwareSioScanPlotsView_SELECT_SCAN_PLOT_TYPES);
        // This listener is detached whenever items or the selection are changed from code, so that
        // only user choices switch the view.
        m_plotTypeComboBox.addActionListener(m_plotTypesComboListener);
        box.add(m_plotTypeComboBox);
        box.add(Box.createHorizontalStrut(7));

        return box;
    }
    
    //----------------------------------------------------------------------------

    /**
     * Places the plot type selection commands in the given menu.
     *
     * @param     menu The menu to place the commands onto.
     */
    public void addPlotTypeCommands(JPopupMenu menu) {
        addPlotTypeRadioButtons(menu);
    }
    
    private void addPlotTypeRadioButtons(JPopupMenu menu) {

        HardwareSioScan scan = getScan();
        // With no scan, no plot type submenu is added.
        if (scan == null) {
            return;
        }
        
        HMenu plotTypeMenu = new HMenu("Scan Plot Type", PAResourceEtoH.HardwareSioScanPlotsView_SCAN_PLOT_TYPE);
        for (HRadioButton radioButton : createPlotTypeRadioButtons()) {
            plotTypeMenu.add(radioButton);
        }
        
        menu.add(plotTypeMenu);
    }
    
    /**
     * Refills the plot type combo box with the keys of the current scan.
     */
    private void updatePlotTypesCombo() {
        // The listener is detached while items are replaced, since removing and adding items
        // changes the selection and would switch views.
        m_plotTypeComboBox.removeActionListener(m_plotTypesComboListener);
        m_plotTypeComboBox.removeAllItems();
        for (String key : getScan().getSVGKeys()) {
            m_plotTypeComboBox.addItem(key);
        }
        m_plotTypeComboBox.addActionListener(m_plotTypesComboListener);
    }

    /**
     * Handles selection changes in the plot type combo box.
     */
    protected class PlotTypesComboBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The selected item is used as a view key, so combo items must match the scan's keys.
            String key = (String) m_plotTypeComboBox.getSelectedItem();
            m_views.showView(key);
        }
    }

}
