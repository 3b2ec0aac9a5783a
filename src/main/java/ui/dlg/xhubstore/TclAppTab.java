/*
 * Shows the Tcl app store as a searchable list of app panels beside a details pane, with Install
 * and Uninstall buttons and a popup that switches between the All, Installed and Needs Update
 * pages. Each page name maps to a callback that fills and caches a list of app names from TclApp.
 * initAppList reads the active page's list into the version set, the vendor map and the status
 * lists. updateListModel then turns each name into a FilterableTclAppPanel row. After an install,
 * uninstall, update or catalog download, the caches are cleared and rebuilt, and the selected app
 * is kept. The long tasks at the end run TclApp.load or unload and fire event 291.
 */
package ui.dlg.xhubstore;

import com.jidesoft.filter.Filter;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXPanel;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.tclapp.TclApp;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.tclstore.FilterableTclAppPanel;
import ui.dlg.tclstore.TclAppListCellRenderer;
import ui.dlg.tclstore.TclAppPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.toc.HFilteringTOC;
import ui.views.task.PlanAheadTab;

public class TclAppTab extends JPanel implements HEventListener, HTclEventListener {
    private static final String CATALOG_UPDATE = "Catalog was last updated on ";

    /**
     * Maps a page title from TclAppTitle to the callback that supplies that page's app names; init
     * fills it before anything reads it.
     */
    private final HashMap<String, TclAppListCallback> m_listCallbackMap = new HashMap<String, TclAppListCallback>();
    /**
     * Lazily filled caches behind the three page callbacks. A cache is refilled only when it is
     * empty, so clearAppLists must empty it to force a new query.
     */
    private final ArrayList<String> m_allAppList = new ArrayList<String>();
    private final ArrayList<String> m_installedAppList = new ArrayList<String>();
    private final ArrayList<String> m_updatesAppList = new ArrayList<String>();
    /**
     * Status lists built by initAppList from the active page only. Each app goes into exactly one
     * of installed or uninstalled, and may also go into need-update.
     */
    private ArrayList<String> m_allInstalledAppList = new ArrayList<String>();
    private ArrayList<String> m_needUpdateAppList = new ArrayList<String>();
    private ArrayList<String> m_allUninstalledAppList = new ArrayList<String>();

    private HList m_list;
    private DefaultListModel m_ListModel;
    /**
     * Distinct revisions of the apps on the active page. Because it is a set, rebuilding the page
     * adds no duplicate entries.
     */
    private HashSet<String> m_versions;

    /**
     * Company name to the apps from that company, rebuilt from the active page by initAppList.
     */
    private HashMap<String, ArrayList<String>> m_vendorAppsMap;

    private final PABaseTab m_baseTab;
    /**
     * Last pointer position over the list, in list coordinates, kept by the mouse-motion listener.
     */
    private Point m_lastMouseLocation;

    /**
     * Refers to the same list object that the active page's callback returns, not a copy. Clearing
     * it therefore also clears that page's cache.
     */
    private ArrayList<String> m_activeList;
    private StoreFilteringTOC m_filteringToc;

    /**
     * Display name of the page currently shown. It selects the callback in initAppList and the
     * preselected radio button in the filter popup.
     */
    private String ms_activePageTitle;
    HashMap<String,HTreeNode> m_parentMap;

    /**
     * Page names with numeric ids. The names are the keys of m_listCallbackMap and also the labels
     * of the filter radio buttons.
     */
    private enum TclAppTitle {
        ALL("All", 0),
        INSTALLED("Installed", 1),
        UPDATES("Needs Update", 2);

        private final String m_name;
        private final int m_id;
        TclAppTitle(String title, int id) {
            m_name = title;
            m_id = id;
        }

        private String getName() {
            return m_name;
        }

        /**
         * Linear search by display name. Returns -1 when no constant has that name, for example
         * getID("Other").
         */
        public static int getID(String name) {
            for(TclAppTitle t : TclAppTitle.values()) {
                if (t.getName().equals(name)) {
                    return t.m_id;
                }
            }
            return -1;
        }

        /**
         * Like getID, but an unknown name falls back to ALL instead of signalling an error.
         */
        public static TclAppTitle getTitle(String name) {
            for(TclAppTitle t : TclAppTitle.values()) {
                if (t.getName().equals(name)) {
                    return t;
                }
            }
            return ALL;
        }
    }

    /**
     * Builds the whole UI through init and then registers for preference events and for the
     * after-effects of the four Tcl app commands. Selecting row 0 last fires the selection
     * listener added in initContent, which fills the details pane.
     */
    public TclAppTab(PABaseTab tab) {
        super(new BorderLayout());

        m_baseTab = tab;

        m_versions = new HashSet<String>();
        m_vendorAppsMap = new HashMap<String, ArrayList<String>>();

        init();

        UserPreferences.sharedInstance().addEventListener(this);

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.TCLAPP_INSTALL,null,this);
        broker.addListener(RDITclEventType.TCLAPP_UNINSTALL,null,this);
        broker.addListener(RDITclEventType.TCLAPP_UPDATE,null,this);
        broker.addListener(RDITclEventType.TCLAPP_DOWNLOAD_CATALOG, null, this);

        m_list.setSelectedIndex(0);


        addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            // Repaints only after pending events are handled, so the panel is drawn again once it
            // is visible.
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        repaint();
                    }
                });
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
    }

    /**
     * The order of steps matters here. The callbacks must exist before initAppList looks up the
     * active page, and initAppList must set m_activeList before createTree builds the model from
     * it. createTree must create m_list before initContent wraps it in StoreFilteringTOC.
     */
    private void init() {


        m_listCallbackMap.put(TclAppTitle.ALL.getName(), new TclAppListCallback() {
            @Override
            public ArrayList<String> getAppList() {
                // An empty cache triggers a query, so a source that really returns no apps is
                // queried again on every call.
                if (m_allAppList.isEmpty()) {
                    for(String app : TclApp.getAvailableApps()) {
                        m_allAppList.add(app);
                    }
                }
                return m_allAppList;
            }
        });

        m_listCallbackMap.put(TclAppTitle.INSTALLED.getName(), new TclAppListCallback() {
            @Override
            public ArrayList<String> getAppList() {
                if (m_installedAppList.isEmpty()) {
                    for(String app : TclApp.getLoadedApps()) {
                        m_installedAppList.add(app);
                    }
                }
                return m_installedAppList;
            }
        });

        m_listCallbackMap.put(TclAppTitle.UPDATES.getName(), new TclAppListCallback() {
            @Override
            public ArrayList<String> getAppList() {
                if (m_updatesAppList.isEmpty()) {
                    for(String app : TclApp.getStaleApps()) {
                        m_updatesAppList.add(app);
                    }
                }
                return m_updatesAppList;
            }
        });

        // The first page shown is All.
        ms_activePageTitle = TclAppTitle.ALL.getName();
        initAppList();
        createTree();
        HFilteringTOC filteringTOC = initContent();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(filteringTOC, BorderLayout.CENTER);
        add(panel, BorderLayout.CENTER);
        // Sets the starting enabled state of Install and Uninstall; the work itself is deferred by
        // invokeLater in updateToolBar.
        m_filteringToc.m_searchableView.updateToolBar();
    }

    /**
     * Does not reset the version set, vendor map or status lists itself. Every caller of updateTab
     * in this class calls clearAppLists first, which keeps those lists free of repeated names.
     */
    private void initAppList() {

        m_activeList = m_listCallbackMap.get(ms_activePageTitle).getAppList();
        for(String item : m_activeList) {
            m_versions.add(TclApp.getAppRevision(item));

            String company = TclApp.getAppCompany(item);
            ArrayList<String> items = m_vendorAppsMap.get(company);
            if (items == null) {
                // Creates the vendor's list on first sight and stores it in the same expression,
                // so the add below works for both new and known vendors.
                m_vendorAppsMap.put(company, items = new ArrayList<String>());
            }
            items.add(item);

            // An app can be both installed and in need of an update, so this check is kept
            // separate from the loaded check below.
            if (TclApp.hasUpdate(item)) {
                m_needUpdateAppList.add(item);
            }

            if (TclApp.isLoaded(item)) {
                m_allInstalledAppList.add(item);
            } else {
                m_allUninstalledAppList.add(item);
            }
        }
    }

    /**
     * Creates the list and its renderer, then wires search, focus and mouse behaviour. The cells
     * are stamped by TclAppListCellRenderer rather than being live components, so clicks and hover
     * have to be forwarded by hand.
     */
    private void createTree() {
        String tip = "List";

        m_list = new HList((HResource) null);

        m_list.setCellRenderer(new TclAppListCellRenderer(m_baseTab));
        m_list.setModel(createTocModel());

        m_list.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // On each search text change, each row's filterable page recomputes its matches.
                // Rows wrapped in an HScrollPane are first unwrapped to their view.
                if ("searchText".equals(evt.getPropertyName())) {
                    for (Object obj : m_list.getAllElements()) {
                        if (obj instanceof HScrollPane) {
                            obj = ((HScrollPane) obj).getViewport().getView();
                        }
                        updateFilterablePanelMatches(obj);
                    }
                    // When getAllElements returns nothing, the details side is replaced by an
                    // overlay that says no matches were found and offers a link that clears the
                    // search.
                    if(m_list.getAllElements().size() == 0) {
                        JPanel overlayContainer = HDefaultOverlayable.createContainer();
                        String txt = "No matches found.";
                        overlayContainer.add(HDefaultOverlayable.createLabel(txt));
                        String tip = "Clear search";
                        overlayContainer.add(HDefaultOverlayable.createLink(tip, PAResourceTtoZ.TclAppTab_CLEAR_SEARCH, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                clearSearch();
                            }
                        }));
                        HPanel emptyPanel = new HPanel(new GridBagLayout());
                        HDefaultOverlayable overlay = new HDefaultOverlayable(emptyPanel, true);
                        overlay.setOverlayComponent(overlayContainer);
                        overlay.setOverlayVisible(true);
                        overlay.setName("No content");
                        m_filteringToc.setContent(overlay);
                    }
                }
            }
        });

        // When the search field gains focus, pages whose fading had been removed get their matches
        // recomputed. Fading is then switched back on for every page and each one is repainted.
        m_list.getFilterField().getTextField().addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                for (Object obj : m_list.getAllElements()) {
                    if (obj instanceof HScrollPane) {
                        obj = ((HScrollPane) obj).getViewport().getView();
                    }
                    if (obj instanceof FilterableTclAppPanel) {
                        HFilteringTOC.FilterablePage page = ((FilterableTclAppPanel) obj).getFilterablePage();
                        if (page.isFadingRemoved()) {
                            updateFilterablePanelMatches(obj);
                        }
                        page.setRemoveFading(false);
                        page.repaint();
                    }
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // A second search listener. It selects the first row if the search left nothing selected
        // but rows remain, then refreshes the matches of every page.
        m_list.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("searchText".equals(evt.getPropertyName())) {
                    if (m_list.getSelectedValue() == null && m_list.getNumItems() > 0) m_list.setSelectedIndex(0);
                    updatePageMatches(m_list);
                }
            }
        });

        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Cells are painted by a renderer, so a button inside a cell only reacts when the
                // release event is forwarded to the renderer's panel.
                dispatchEventToRenderer(m_list, e);
            }
        });

        // Switches to the hand cursor while the pointer is over a button in the hovered row's
        // panel. The row is first rendered for its index so that its panel has that row's layout.
        m_list.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                m_lastMouseLocation = e.getPoint();
                int index = m_list.locationToIndex(m_lastMouseLocation);

                if(index >= 0) {
                    Object element = m_list.getAllElements().get(index);
                    Component renderer = m_list.getCellRenderer().getListCellRendererComponent(m_list, element, index, false, false);
                    if(renderer != null && renderer instanceof TclAppListCellRenderer) {
                        // Converts to cell coordinates, because isOverButton tests a point
                        // relative to the panel.
                        Point point = covertPointToRenderer(m_list, index, m_lastMouseLocation);
                        TclAppPanel appPanel = ((TclAppListCellRenderer)renderer).getPanel();
                        if(appPanel != null) {
                            boolean overLink = appPanel.isOverButton(point);

                            Cursor cursor = overLink ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor();
                            m_list.setCursor(cursor);
                            return;
                        }
                    }
                }

                // Reached when no row or no app panel is under the pointer, so a hand cursor left
                // from an earlier move is reset.
                m_list.setCursor(Cursor.getDefaultCursor());
            }
        });
    }

    /**
     * Creates a new model and fills it from m_activeList, which initAppList must already have set.
     */
    private ListModel createTocModel() {
        m_ListModel = new DefaultListModel();
        updateListModel(m_activeList);
        return m_ListModel;
    }

    public void clearSearch() {
        // Clear search string from filter field
        if (m_list != null)
            m_list.getFilterField().setText("");
    }

    /**
     * Recomputes the active page's data and then rebuilds the list rows; callers clear the caches
     * first.
     */
    private void updateTab() {
        initAppList();
        updateList();
    }

    /**
     * Rebuilds the rows while keeping the search and the selection. Filtering is switched off
     * during the rebuild and switched back on afterwards, so the current search is applied to the
     * new panels. The app that was selected before is then selected again by name.
     */
    private void updateList() {
        String selectedApp = getSelectedAppName();

        //Get filterable list and check whether filters are applied
        ListModel filter = ListModelWrapperUtils.getActualListModel(m_list.getModel(), FilterableListModel.class);
        boolean isFilterApplied = filter instanceof FilterableListModel ? ((FilterableListModel) filter).isFiltersApplied() : false;

        //Reset the filter
        if (isFilterApplied)
            ((FilterableListModel) filter).setFiltersApplied(false);

        updateListModel(m_activeList);

        //Reapply search if it was on before refresh
        if (isFilterApplied)
            ((FilterableListModel) filter).setFiltersApplied(isFilterApplied);

        selectApp(selectedApp);
    }

    /**
     * Replaces every row with a new FilterableTclAppPanel per name, so panels from before the
     * rebuild are no longer in the model. Iterating over a copy means the loop never runs over a
     * list that changes underneath it.
     */
    private void updateListModel(Collection<String> appVector) {
        m_ListModel.clear();
        ArrayList<String> list = new ArrayList<String>(appVector);
        for(String app : list) {
            FilterableTclAppPanel panel = new FilterableTclAppPanel(m_baseTab, app);
            m_ListModel.addElement(panel);
        }
    }

    /**
     * If nothing is selected, this selects row 0 and returns without looking for the given app.
     * Otherwise it selects the first row whose app name equals app. If no row matches, for example
     * when app is null, the selection is unchanged. The toolbar is refreshed in the search case
     * only.
     */
    private void selectApp(String app) {
        String selectedApp = getSelectedAppName();
        if(selectedApp == null) {
            m_list.setSelectedIndex(0);
            return;
        }

        ListModel model = m_list.getModel();
        for(int i = 0; i < model.getSize(); i++) {
            Object element = model.getElementAt(i);
            if(element instanceof FilterableTclAppPanel) {
                String appName = ((FilterableTclAppPanel)element).getAppName();
                if(appName.equals(app)) {
                    m_list.setSelectedIndex(i);
                    break;
                }
            }
        }
        m_filteringToc.m_searchableView.updateToolBar();
    }

    /**
     * Returns null when nothing is selected or the selection is not an app panel.
     */
    private String getSelectedAppName() {
        Object selectedValue = m_list.getSelectedValue();
        if(selectedValue != null && selectedValue instanceof FilterableTclAppPanel) {
            return((FilterableTclAppPanel)selectedValue).getAppName();
        }

        return null;
    }

    /**
     * Acts only on the after-phase of an event, when the command's effect is already visible
     * through TclApp. The name is read before clearing because rebuilding the rows replaces the
     * selected panel.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        if (event.isAfter()) {
            if (eventType == RDITclEventType.TCLAPP_DOWNLOAD_CATALOG) {
                String name = getSelectedAppName();
                clearAppLists();
                updateTab();
                selectApp(name);
            } else if (eventType == RDITclEventType.TCLAPP_UPDATE
                    || eventType == RDITclEventType.TCLAPP_INSTALL
                    || eventType == RDITclEventType.TCLAPP_UNINSTALL) {

                String name = getSelectedAppName();
                clearAppLists();
                updateTab();
                selectApp(name);

                // Install, uninstall and update change which toolbar buttons apply to the
                // selection, so the buttons are refreshed again.
                m_filteringToc.m_searchableView.updateToolBar();
            }
        }
    }

    /**
     * Empties all three page caches, so the next getAppList call queries TclApp again.
     * m_activeList is one of those caches, so clearing it here clears the same list.
     */
    public void clearAppLists() {
        m_allAppList.clear();
        m_installedAppList.clear();
        m_updatesAppList.clear();
        m_vendorAppsMap.clear();
        m_activeList.clear();

        // m_parentMap can still be null here, so it is only cleared when it exists.
        if(m_parentMap != null) {
            m_parentMap.clear();
        }

        m_allInstalledAppList.clear();
        m_allUninstalledAppList.clear();
        m_needUpdateAppList.clear();
        ((DefaultListModel)m_list.getFilterField().getListModel()).clear();
    }

    /**
     * For event type 291 the event object is read as an app name, and that app is selected.
     */
    @Override
    public void handleEvent(HEvent event) {
        if(event.getType() == 291) {
            String app = (String) event.getObject();
            selectApp(app);
        }
    }

    /**
     * Wraps m_list in StoreFilteringTOC and connects the selection to the details pane.
     */
    private HFilteringTOC initContent() {
        m_filteringToc = new StoreFilteringTOC(m_list, false, m_list.getResource());
        m_list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                // Matches and the toolbar are refreshed on every selection change. The details
                // pane is swapped only once the change is final, which avoids rebuilding it for
                // each step of a drag.
                updatePageMatches(m_list);
                m_filteringToc.m_searchableView.updateToolBar();
                if (!e.getValueIsAdjusting()) {
                    Object value = m_list.getSelectedValue();
                    Component c = null;
                    if (value instanceof Component) {
                        c = (Component) value;
                    }

                    // A selection that is not a component, including no selection at all, shows a
                    // gray "No content" placeholder instead.
                    if (c == null) {
                        HPanel emptyPanel = SwingUtils.createTitledPanel("Details", false);
                        JLabel label = new HLabel("No content");
                        label.setHorizontalAlignment(SwingConstants.CENTER);
                        label.setForeground(Color.gray);
                        label.setPreferredSize(new Dimension(emptyPanel.getPreferredSize().width, label.getPreferredSize().height));
                        emptyPanel.add(label, BorderLayout.CENTER);
                        c = emptyPanel;
                    }
                    m_filteringToc.setContent(c);
                    HFilteringTOC.FilterablePage page = TclAppTab.getFilterablePage(c);
                    if (page != null) {
                        // highlight the first match if there is
                        if (!page.getMatches().isEmpty()) {
                            // The match's bounds are converted into the page's coordinates before
                            // scrolling, because getBounds is relative to the match's own parent.
                            Component match = (Component) page.getMatches().get(0);
                            Rectangle bounds = SwingUtilities.convertRectangle(match, match.getBounds(), page);
                            page.scrollRectToVisible(bounds);
                        }
                    }
                }
            }
        });

        m_filteringToc.setProportionalLayout(true);
        // Gives the list side 45 percent of the split and the details side the rest.
        m_filteringToc.setProportions(new double[] {0.45});

        return m_filteringToc;
    }

    /**
     * Recomputes the page's matches against the current filter text and switches fading back on.
     * Objects that are not app panels are ignored.
     */
    public void updateFilterablePanelMatches(Object obj) {
        if (obj instanceof FilterableTclAppPanel) {
            HFilteringTOC.FilterablePage page = ((FilterableTclAppPanel) obj).getFilterablePage();
            page.updateMatches(m_list.getFilterField());
            page.setRemoveFading(false);
            page.repaint();
        }
    }

    /**
     * Unlike updateFilterablePanelMatches, this leaves the fading flag and painting untouched and
     * only recomputes matches.
     */
    private void updatePageMatches(HList list) {
        for (Object o : list.getAllElements()) {
            HFilteringTOC.FilterablePage page = getFilterablePage(o);
            if (page != null) page.updateMatches(list.getFilterField());
        }
    }

    /**
     * Finds the filterable page behind an app panel, a bare page, or a scroll pane whose view is a
     * page. Anything else gives null.
     */
    public static HFilteringTOC.FilterablePage getFilterablePage(Object o) {

        if (o instanceof FilterableTclAppPanel) {
            return ((FilterableTclAppPanel) o).getFilterablePage();
        } else if (o instanceof HFilteringTOC.FilterablePage) {
            return (HFilteringTOC.FilterablePage) o;
        } else if (o instanceof JScrollPane) {
            if (((JScrollPane) o).getViewport().getView() instanceof HFilteringTOC.FilterablePage) {
                return (HFilteringTOC.FilterablePage) ((JScrollPane) o).getViewport().getView();
            } else
                return null;
        } else {
            return null;
        }
    }

    /**
     * Renders the row under the pointer with its real selection state, so the panel has the same
     * layout the user sees. The event is then re-created in panel coordinates and dispatched to
     * the panel, with the pointer's screen location set on the panel first.
     */
    private void dispatchEventToRenderer(HList list, MouseEvent event) {
        int index = list.locationToIndex(event.getPoint());
        if(index >= 0) {
            Object element = list.getAllElements().get(index);
            boolean selected = list.isSelectedIndex(index);
            Component renderer = list.getCellRenderer().getListCellRendererComponent(list, element, index, selected, false);
            if(renderer != null && renderer instanceof TclAppListCellRenderer) {
                Point point = covertPointToRenderer(list, index, event.getPoint());
                TclAppPanel appPanel = ((TclAppListCellRenderer)renderer).getPanel();
                if(appPanel != null) {
                    MouseEvent newEvent = new MouseEvent(appPanel, event.getID(), event.getWhen(),  event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger(), event.getButton());
                    appPanel.setLastMouseLocation(event.getLocationOnScreen());
                    appPanel.dispatchEvent(newEvent);
                }
            }
        }
    }

    /**
     * Subtracts the cell's origin from a list point. For example, a row whose bounds start at
     * (0,120) turns the list point (30,135) into (30,15). The index must be a valid row, since it
     * comes from locationToIndex.
     */
    private Point covertPointToRenderer(HList list, int index, Point p) {
        Rectangle rowBounds = list.getCellBounds(index, index);
        Point origin = rowBounds.getLocation();
        return new Point(p.x - origin.x, p.y - origin.y);
    }

    @Override
    public Dimension getPreferredSize() {
        return SwingUtils.scaleSize(950, 500);
    }

    /**
     * Removes the listeners that the constructor registered with the shared preference and Tcl
     * event objects.
     */
    public void cleanup() {
        UserPreferences.sharedInstance().removeEventListener(this);
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    /**
     * A filtering TOC whose left side holds the toolbar, the search field and the app list. Its
     * table-of-contents filter is tied to the list's filter field.
     */
    private class StoreFilteringTOC extends HFilteringTOC {
        private SearchableView m_searchableView;
        private TocFilter m_tocFilter;

        private StoreFilteringTOC(Filterable toc, boolean showBorder, HResource resource) {
            super(toc, showBorder, resource);
        }


        @Override
        protected void createLeftSidePanel(HResource resource) {
            JPanel tocPanel = new JPanel(new BorderLayout());
            m_searchableView = new SearchableView(resource);
            m_searchableView.initContent();
            tocPanel.add(m_searchableView);
            add(tocPanel);
        }


        @Override
        protected Filter createDefaultTocFilter() {
            // The filter is kept in a field so that resetFilter can reinstall the same instance
            // later.
            m_tocFilter = new HFilteringTOC.TocFilter(m_list.getFilterField());
            return m_tocFilter;
        }

        public void resetFilter() {
            super.setFilter(m_tocFilter);
        }

        /**
         * The left side panel. It owns the toolbar, whose buttons are found by the keys "install"
         * and "uninstall", and the search panel built around the list's filter field.
         */
        private class SearchableView extends AbstractSearchablePanel  {
            private HToolBar m_toolbar;
            private HPanel m_searchpanel;

            private SearchableView(HResource resource) {
                super(resource);
            }

            /**
             * The toolbar is created first, because createSearchPanel reads m_toolbar.
             */
            public void initContent() {
                createToolbar();

                HPanel optionsPanel = new HPanel();
                optionsPanel.setLayout(new BorderLayout());
                optionsPanel.add(m_list, BorderLayout.CENTER);

                HScrollPane scrollPane = new HScrollPane(optionsPanel);
                // One scroll step moves the list by one line of the panel's font.
                scrollPane.getVerticalScrollBar().setUnitIncrement(optionsPanel.getFontMetrics(optionsPanel.getFont()).getHeight());

                add(scrollPane);
            }

            /**
             * Maps each selected index to its row. Every row is a FilterableTclAppPanel built by
             * updateListModel, so the cast relies on that.
             */
            private ArrayList<FilterableTclAppPanel> getSelectedApps() {
                ArrayList<FilterableTclAppPanel> elements = new ArrayList<FilterableTclAppPanel>();
                for(int i : m_list.getSelectedIndices()) {
                    elements.add((FilterableTclAppPanel)m_list.getAllElements().get(i));
                }
                return elements;
            }

            /**
             * Deferred with invokeLater so that it reads the selection after pending changes are
             * done. Both buttons start disabled. An installed app enables Uninstall, an app that
             * is not installed enables Install, and an app with an update enables both. For
             * example, one installed app plus one uninstalled app enables both buttons.
             */
            private void updateToolBar() {
                SwingUtilities.invokeLater( () ->{
                    ArrayList<FilterableTclAppPanel> elements = getSelectedApps();

                    AbstractButton deleteBtn = m_filteringToc.m_searchableView.m_toolbar.getButton("uninstall");
                    AbstractButton installBtn = m_filteringToc.m_searchableView.m_toolbar.getButton("install");
                    installBtn.setEnabled(false);
                    deleteBtn.setEnabled(false);

                    for(FilterableTclAppPanel item : elements) {
                        if (TclApp.isLoaded(item.getAppName())) {
                            deleteBtn.setEnabled(true);
                        } else {
                            installBtn.setEnabled(true);
                        }

                        if (TclApp.hasUpdate(item.getAppName())) {
                            deleteBtn.setEnabled(true);
                            installBtn.setEnabled(true);
                        }

                        m_filteringToc.m_searchableView.m_toolbar.revalidate();
                        m_filteringToc.m_searchableView.m_toolbar.repaint();
                    }
                });
            }

            /**
             * Creates the search toggle, the status filter split button, and the Install and
             * Uninstall buttons. The keys given to createButton are the ones updateToolBar uses to
             * find them.
             */
            private void createToolbar() {
                m_toolbar = new HToolBar("Store", null, m_baseTab, 0);
                HToggleButton searchButton = createSearchButton(m_toolbar, this, "_store_dialog", true);
                registerSearchPanel(searchButton, this);

                m_toolbar.createSplitComboButton(new ShowMessagesAction(), PAResourceTtoZ.TclAppTab_FILTER_APPLICATIONS_BY_STATUS);

                String tip = "Install";
                tip = "Uninstall";

                HToolBarButton m_install = m_toolbar.createButton("install", HIcon.DOWNLOADS_FOLDER, "Install", PAResourceTtoZ.TclAppTab_INSTALL);
                m_install.setRequiresTcl(false);
                m_install.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Install does nothing when no rows are selected. The rows are rebuilt
                        // later when the Tcl install events arrive.
                        ArrayList<FilterableTclAppPanel> elements = getSelectedApps();
                        if(elements.size() > 0) {
                            installApps(m_baseTab.getPlanAheadTab(), elements);
                            updateToolBar();
                        }
                    }
                });

                HToolBarButton m_uninstall = m_toolbar.createButton("uninstall", HIcon.XITEM_UNINSTALL, "Uninstall", PAResourceTtoZ.TclAppTab_UNINSTALL);
                m_uninstall.setRequiresTcl(false);
                m_uninstall.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ArrayList<FilterableTclAppPanel> elements =  getSelectedApps();
                        if(elements.size() > 0) {
                            uninstallApps(m_baseTab.getPlanAheadTab(), elements);
                            updateToolBar();
                        }
                    }
                });
                m_toolbar.updateSeparators();
            }

            /**
             * Runs the loads in a progress dialog with its cancel button hidden.
             */
            public void installApps(PlanAheadTab tab, ArrayList<FilterableTclAppPanel> elements) {
                TclApp.TclAppLongTask loadApps = new LoadTclApps(tab, elements);
                ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), loadApps, true, false);
                dlg.getCancelButton().setVisible(false);
                dlg.startLongTask();
            }

            /**
             * Asks for confirmation first, and starts the unload task only when the answer is Yes.
             */
            public void uninstallApps(PlanAheadTab tab, ArrayList<FilterableTclAppPanel> elements) {
                String msg = "Are you sure you want to uninstall Selected applications ?";
                int retValue = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg, "Uninstall Application", JOptionPane.YES_NO_OPTION);
                if(retValue == JOptionPane.YES_OPTION) {
                    TclApp.TclAppLongTask unloadApps = new UnLoadTclApps(tab, elements);
                    ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), unloadApps, false, false);
                    dlg.startLongTask();
                }
            }

            @Override
            public Filterable getFilterable() {
                return m_list;
            }

            @Override
            protected JComponent createSearchPanel() {
                // wrap the right search panel inside a panel with a different layout
                m_searchpanel = new HPanel(new BorderLayout());

                // The border is cleared and then set to a thick border with the bottom edge left
                // off.
                final JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, getFilterField());
                panel.setBorder(null);
                panel.setBorder(HBorderUtils.createThickBorder(true, true, false, true));
                m_searchpanel.add(panel, BorderLayout.CENTER);

                return m_searchpanel;
            }

            @Override
            public void setSearchPanelShowing(boolean b) {
                super.setSearchPanelShowing(b);
                m_searchpanel.setVisible(true);
                getSearchPanel().setVisible(b);
            }

            @Override
            public JComponent getSearchPanel() {
                return getFilterField();
            }

            /**
             * Action behind the split button; it opens the status filter popup.
             */
            private class ShowMessagesAction extends AbstractAction {
                private ShowMessagesAction() {
                    putValue(ACTION_COMMAND_KEY, "filterApplications");
                    putValue(SHORT_DESCRIPTION, "Filter Applications");
                    String tip = "Filter applications by status";
                    putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclAppTab_FILTER_APPLICATIONS_BY_STATUS));
                    putValue(LARGE_ICON_KEY, HIcon.FILTER.getIcon());
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    showFilterPopup();
                }
            }

            /**
             * Opens a popup at the pointer, moved 5 pixels up and left so the pointer lands inside
             * it. It holds one radio button per page, with the current page preselected. Choosing
             * a page switches ms_activePageTitle, clears all cached lists and rebuilds the rows
             * for that page.
             */
            public void showFilterPopup() {
                final HToolBar toolBar = m_toolbar;
                Point pt = MouseInfo.getPointerInfo().getLocation();
                pt.x = pt.x - 5;
                pt.y = pt.y - 5;
                final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));
                HPopup popup = new HPopup(new HPopup.HPopupContent() {
                    @Override
                    public Component getComponent() {
                        return topPanel;
                    }

                    @Override
                    public String getTitle() {
                        return "Filter Applications";
                    }
                }, toolBar);

                GridPanel gp = new GridPanel();
                // Row index for the next radio button; the increments place All, Installed and
                // Needs Update in rows 0, 1 and 2.
                int gridy = 0;

                {
                    GridPanel suppressionPanel = new GridPanel(false);
                    gp.addComponent(0, 0, suppressionPanel, true);

                    ButtonGroup rg = new ButtonGroup();

                    boolean select = ms_activePageTitle.equals(TclAppTitle.ALL.getName());
                    String tip = TclAppTitle.ALL.getName();
                    HRadioButton allRB = suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg, true, select, true);
                    allRB.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ms_activePageTitle = TclAppTitle.ALL.getName();
                            clearAppLists();
                            updateTab();
                        }
                    });

                    select = ms_activePageTitle.equals(TclAppTitle.INSTALLED.getName());
                    tip = TclAppTitle.INSTALLED.getName();
                    HRadioButton installedRB = suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg, true, select, true);
                    installedRB.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ms_activePageTitle = TclAppTitle.INSTALLED.getName();
                            clearAppLists();
                            updateTab();
                        }
                    });

                    select = ms_activePageTitle.equals(TclAppTitle.UPDATES.getName());
                    tip = TclAppTitle.UPDATES.getName();
                    HRadioButton updatesRB = suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg, true, select, true);
                    updatesRB.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ms_activePageTitle = TclAppTitle.UPDATES.getName();
                            clearAppLists();
                            updateTab();
                        }
                    });
                }

                topPanel.add(gp, BorderLayout.CENTER);
                topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
                popup.show(pt.x, pt.y);
            }
        }
    }

    /**
     * Loads the chosen apps by name in a progress task. runTask and endTask bracket the work with
     * the start and finish calls of the commands processor's source command.
     */
    private static class LoadTclApps extends TclApp.TclAppLongTask {
        private final ArrayList<FilterableTclAppPanel> m_apps;
        public LoadTclApps(PlanAheadTab tab, ArrayList<FilterableTclAppPanel> apps) {
            super(tab);
            m_apps = apps;
        }

        @Override
        public String getTaskTitle() {
            return "Install";
        }

        @Override
        public String getTaskInitialMessage() {
            return "<html>Installing Applications ...</html>";
        }

        @Override
        public void runTask() throws CommandFailedException {
            CommandsProcessor.sharedInstance().startSourceCommand();
            super.runTask();
            // Apps are loaded in selection order. A CommandFailedException from one load ends the
            // loop, so the apps after it are not loaded.
            for(int i = 0; i < m_apps.size(); i++) {
                TclApp.load(m_apps.get(i).m_appName);
            }
        }

        @Override
        public void endTask(int state) {
            CommandsProcessor.sharedInstance().finishSourceCommand();
            super.endTask(state);
            // Fires event 291 with the list of app panels once the task has ended.
            HEvent event = new HEvent(291, this, m_apps);
            PlanAhead.sharedInstance().fireEvent(event);
        }
    }

    /**
     * Unloads the chosen apps by name in selection order, then fires event 291 with the list when
     * the task ends.
     */
    private static class UnLoadTclApps extends TclApp.TclAppLongTask {
        private final ArrayList<FilterableTclAppPanel> m_apps;
        public UnLoadTclApps(PlanAheadTab tab, ArrayList<FilterableTclAppPanel> apps) {
            super(tab);
            m_apps = apps;
        }

        @Override
        public String getTaskTitle() {
            return "Uninstall";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Uninstalling...";
        }

        @Override
        public void runTask() throws CommandFailedException {
            for(int i = 0; i < m_apps.size(); i++) {
                TclApp.unload(m_apps.get(i).m_appName);
            }
        }

        @Override
        public void endTask(int state) {
            HEvent event = new HEvent(291, this, m_apps);
            PlanAhead.sharedInstance().fireEvent(event);
        }
    }

    /**
     * Supplies the app names for one page. The implementations in init return a cached list that
     * callers may keep and change.
     */
    public interface TclAppListCallback {
        public ArrayList<String> getAppList();
    }
}
