/*
 * Shows the items of one XHubStore as a grouped tree next to a detail pane, with search, status
 * filtering and install and uninstall controls. Items are fetched lazily for each status page
 * through callbacks. They are cut down to the newest revision per display name and wrapped as one
 * filterable panel per item in the HList model. The tree is then rebuilt from the elements the
 * list currently holds, grouped by vendor, by category path, or both. Selecting a tree row finds
 * the list panel with the same app name and shows it in the StoreFilteringTOC. Store refresh
 * events and the status popup clear the cached lists and rerun the fetch, list and tree steps,
 * while item install and update events only reselect and refresh icons and buttons.
 */
package ui.dlg.xhubstore;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXPanel;

import ui.PABaseTab;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.ItemSource;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubStore;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.toc.HFilteringTOC;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.task.PlanAheadTab;

/**
 * Builds the whole UI before subscribing to UserPreferences and the Tcl event broker, so no event
 * reaches a handler before m_list, m_treeTable and m_filteringToc exist; cleanup removes both
 * subscriptions.
 */
public class XhubStoreListTab extends JPanel implements HEventListener, HTclEventListener {
  /**
   * Keyed by AppTitle names; each callback fills and returns one of the four cache lists below.
   */
  private final HashMap<String, AppListCallback> m_listCallbackMap = new HashMap<>();
  /**
   * The cache lists are refilled only when empty, so clearing them is what forces a fresh fetch
   * from the store.
   */
  private final ArrayList<XHubItem> m_allAppList = new ArrayList<>();
  private final ArrayList<XHubItem> m_installedAppList = new ArrayList<>();
  private final ArrayList<XHubItem> m_updatesAppList = new ArrayList<>();
  private final ArrayList<XHubItem> m_notInstalledAppList = new ArrayList<>();
  /**
   * Maps each display name to every revision of that app in the active list; rebuilt by
   * initAppList.
   */
  private HashMap<String, ArrayList<XHubItem>> m_AppListMap = new HashMap<>();
  private XHubStore m_store;
  private HList m_list;
  private DefaultListModel m_ListModel;
  private HTreeTable m_treeTable;
  private HTreeTableModel m_treeTableModel;
  private final PABaseTab m_baseTab;
  /**
   * Refers to the same list object as one of the four caches, chosen by ms_activePageTitle.
   */
  private ArrayList<XHubItem> m_activeList;
  private StoreFilteringTOC m_filteringToc;
  /**
   * Always one of the AppTitle names; selects the callback that initAppList uses.
   */
  private String ms_activePageTitle;
  /**
   * Label text of the last clicked or initially selected tree row, used to reselect that row by
   * case-insensitive match after the tree is rebuilt.
   */
  private String m_activeTreeTableNode;
  /**
   * Both flags true gives a vendor, category path, app tree; any other mix gives single-level
   * grouping or none.
   */
  private boolean m_groupByVendor;
  private boolean m_groupByCategory;
  /**
   * Detail page of the panel last shown from a tree selection; refreshed when Tcl install,
   * uninstall or update events arrive.
   */
  private XhubAppDetailPanel m_detailPanel;

  /**
   * Status pages offered by the filter popup; the names double as keys of m_listCallbackMap and as
   * the radio button labels.
   */
  private enum AppTitle {
    ALL("All", 0),
    INSTALLED("Installed", 1),
    UPDATES("Needs Update", 2),
    NOT_INSTALLED("Not Installed", 3);

    private final String m_name;
    private final int m_id;

    private AppTitle(String title, int id) {
      m_name = title;
      m_id = id;
    }

    private String getName() {
      return m_name;
    }

    /**
     * Returns -1 for a name that matches no constant.
     */
    public static int getID(String name) {
      for (AppTitle t : values()) {
        if (t.getName().equals(name)) {
          return t.m_id;
        }
      }
      return -1;
    }

    /**
     * Falls back to ALL for an unknown name, unlike getID.
     */
    public static AppTitle getTitle(String name) {
      for (AppTitle t : values()) {
        if (t.getName().equals(name)) {
          return t;
        }
      }
      return ALL;
    }
  }

  public XhubStoreListTab(PABaseTab tab, XHubStore store) {
    super(new BorderLayout());
    m_baseTab = tab;
    m_store = store;
    // m_store is set before these reads because both key getters call isCEDStore to pick
    // store-specific keys; a missing preference reads as true.
    m_groupByVendor = UserPreferences.sharedInstance().getPreference(getVendorUserPreference(), true);
    m_groupByCategory = UserPreferences.sharedInstance().getPreference(getCategoryUserPreference(), true);
    init();

    UserPreferences.sharedInstance().addEventListener(this);
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Subscribes with a null second argument for each of the five store event types;
    // handleTclEvent tells them apart by type.
    broker.addListener(RDITclEventType.XHUB_XITEM_INSTALL, null, this);
    broker.addListener(RDITclEventType.XHUB_XITEM_UNINSTALL, null, this);
    broker.addListener(RDITclEventType.XHUB_XITEM_UPDATE, null, this);
    broker.addListener(RDITclEventType.XHUB_XSTORE_REFRESH, null, this);
    broker.addListener(RDITclEventType.XHUB_XSTORE_DIR_CHANGE, null, this);
    addComponentListener(new ComponentListener() {
      @Override
      public void componentResized(ComponentEvent e) {
      }

      @Override
      public void componentMoved(ComponentEvent e) {
      }

      @Override
      public void componentShown(ComponentEvent e) {
        // The repaint is queued on the event thread so it runs after the show has been processed.
        SwingUtilities.invokeLater(() -> XhubStoreListTab.this.repaint());
      }

      @Override
      public void componentHidden(ComponentEvent e) {
      }
    });
  }

  /**
   * Order matters here: the tree table must exist before createList, which ends in
   * updateTreeModel, and m_list must exist before initContent builds the StoreFilteringTOC around
   * it.
   */
  private void init() {
    m_listCallbackMap.put(AppTitle.ALL.getName(), new AppListCallback() {
      @Override
      public ArrayList<XHubItem> getAppList() {
        // Lazy fill: if the store returns no apps the cache stays empty, so the store is asked
        // again on the next call.
        if (m_allAppList.isEmpty()) {
          m_allAppList.addAll(Xhub.getAvailableApps(m_store));
        }
        return m_allAppList;
      }
    });
    m_listCallbackMap.put(AppTitle.INSTALLED.getName(), new AppListCallback() {
      @Override
      public ArrayList<XHubItem> getAppList() {
        if (m_installedAppList.isEmpty()) {
          m_installedAppList.addAll(Xhub.getLoadedApps(m_store));
        }
        return m_installedAppList;
      }
    });
    m_listCallbackMap.put(AppTitle.UPDATES.getName(), new AppListCallback() {
      @Override
      public ArrayList<XHubItem> getAppList() {
        if (m_updatesAppList.isEmpty()) {
          m_updatesAppList.addAll(Xhub.getStaleApps(m_store));
        }
        return m_updatesAppList;
      }
    });
    m_listCallbackMap.put(AppTitle.NOT_INSTALLED.getName(), new AppListCallback() {
      @Override
      public ArrayList<XHubItem> getAppList() {
        if (m_notInstalledAppList.isEmpty()) {
          m_notInstalledAppList.addAll(Xhub.getUninstalledApps(m_store));
        }
        return m_notInstalledAppList;
      }
    });

    // The tab starts on the ALL page.
    ms_activePageTitle = AppTitle.ALL.getName();
    initAppList();

    createTreeTable();

    createList();
    HFilteringTOC filteringTOC = initContent();
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(filteringTOC, BorderLayout.CENTER);
    add(panel, BorderLayout.CENTER);
    // Expand the first two rows and select the third row
    m_treeTable.expandRow(0);
    // With a vendor, category, app tree, expanding row 0 and then row 1 makes row 2 the first app,
    // which is why that row is the one selected.
    if (m_treeTable.getRowCount() > 0) {
      m_treeTable.expandRow(1);
    }
    if (m_treeTable.getRowCount() > 2) {
      m_treeTable.setRowSelectionInterval(2, 2);
      int selrow = m_treeTable.getSelectedRow();
      XhubTreeRow row = (XhubTreeRow) m_treeTableModel.getRowAt(selrow);
      if (row != null) {
        // Recorded so later tree rebuilds can reselect this row by name.
        m_activeTreeTableNode = row.m_object.toString();
      }
    }
    // Also covers the case where no row was selected, so both buttons still get their initial
    // disabled state.
    updateToolBar();
  }

  /**
   * Fetches or reuses the active page's list and groups it by display name; updateModel later
   * keeps one item from each group.
   */
  private void initAppList() {
    m_activeList = m_listCallbackMap.get(ms_activePageTitle).getAppList();
    m_AppListMap.clear();
    //group apps by display name
    for (XHubItem item : m_activeList) {
      ArrayList<XHubItem> items = m_AppListMap.get(item.getDisplayName());
      if (items == null) {
        // A group list is created only when an item is about to be added to it, so no group is
        // ever empty.
        m_AppListMap.put(item.getDisplayName(), items = new ArrayList<>());
      }
      items.add(item);
    }
  }

  /**
   * The model is filled through createTocModel before the listeners are attached, and the closing
   * updateTreeModel builds the first tree from those panels.
   */
  private void createList() {
    String tip = "List";
    m_list = new HList((HResource) null);
    m_list.setModel(createTocModel());
    m_list.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Only changes to the search text are acted on; other property changes of the filter field
        // are ignored.
        if ("searchText".equals(evt.getPropertyName())) {
          Collection<Object> all = m_list.getAllElements();
          for (Object obj : all) {
            // List elements may be app panels wrapped in a scroll pane; the viewport view is the
            // object that carries the filterable page.
            if (obj instanceof HScrollPane) {
              obj = ((HScrollPane) obj).getViewport().getView();
            }
            updateFilterablePanelMatches(obj);
          }
          // When no elements remain, the content area gets an overlay whose link calls clearSearch
          // to empty the filter text.
          if (m_list.getAllElements().size() == 0) {
            JPanel overlayContainer = HDefaultOverlayable.createContainer();
            String txt = "No matches found.";
            overlayContainer.add(HDefaultOverlayable.createLabel(txt));
            String tip = "Clear search";
            overlayContainer.add(HDefaultOverlayable.createLink(tip, PAResourceTtoZ.XhubStoreListTab_CLEAR_SEARCH,
                new ActionListener() {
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
          // The tree is rebuilt from the current list elements so it shows only the apps that
          // still match.
          updateTreeModelAndSelection();
        }
      }
    });
    m_list.getFilterField().getTextField().addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent e) {
        // On focus, pages whose fading flag was set are rematched first; then the flag is reset
        // and each app page is repainted.
        Collection<Object> all = m_list.getAllElements();
        for (Object obj : all) {
          if (obj instanceof HScrollPane) {
            obj = ((HScrollPane) obj).getViewport().getView();
          }
          if (obj instanceof FilterableXhubAppPanel) {
            HFilteringTOC.FilterablePage page = ((FilterableXhubAppPanel) obj).getFilterablePage();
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
    updateTreeModel();
  }

  private void createTreeTable() {
    String tip = "Tree Table";
    m_treeTable = new HTreeTable(PAResourceTtoZ.XhubStoreListTab_TREE_TABLE) {

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
        return new HTableCellRenderer() {
          public Component getTableCellRendererComponent(JTable table, Object value,
              boolean isSelected, boolean hasFocus, int row,
              int column) {
            // Group rows hold a plain String and get the folder icon; app rows hold an
            // XhubItemWrapper and get a status icon from getIcon.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof XhubItemWrapper) {
              setIcon(XhubStoreListTab.this.getIcon((XhubItemWrapper) value));
            } else {
              setIcon(HIcon.OPENED_FOLDER.getSmallIcon());
            }
            return c;
          }
        };
      }
    };
    m_treeTable.setRestoreSelectionAndRowHeightAutomatically(true);
    m_treeTable.setShowGrid(false);
    // Maps a tree selection to the list: the row label (display name for app rows, toString for
    // group rows) is compared with each panel's getAppName, and the first panel that matches
    // becomes the shown content.
    m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        updateToolBar();
        int index = m_treeTable.getSelectedRow();
        XhubTreeRow row = (XhubTreeRow) m_treeTableModel.getRowAt(index);
        if (row != null) {
          for (Object obj : m_list.getAllElements()) {
            if (obj instanceof HScrollPane) {
              obj = ((HScrollPane) obj).getViewport().getView();
            }
            if (obj instanceof FilterableXhubAppPanel) {
              FilterableXhubAppPanel panel = (FilterableXhubAppPanel) obj;
              String name = row.m_object.toString();
              if (row.m_object instanceof XhubItemWrapper) {
                name = ((XhubItemWrapper) row.m_object).getDisplayName();
              }
              if (name.equals(panel.getAppName())) {
                // Kept so Tcl install, uninstall and update events can refresh the same detail
                // page.
                m_detailPanel = panel.getDetailPage();
                panel.update();
                if (m_detailPanel != null) {
                  m_detailPanel.updateImage();
                }
                m_filteringToc.setContent(panel);
                // Stops at the first panel with that name; if none matches, the shown content is
                // left as it was.
                return;
              }
            }
          }
        } else {
          return;
        }
      }
    });
    m_treeTable.addMouseListener(new MouseListener() {

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mousePressed(MouseEvent e) {
        // A single left click refreshes the buttons directly as well as through the selection
        // listener.
        if (SwingUtils.isLeftMouseSingleClick(e)) {
          updateToolBar();
        }
        if (SwingUtils.isPopupTrigger(e)) {
          JPopupMenu p = new HPopupMenu();
          initPopup(p);
          // The menu is shown only if initPopup added at least one item; a selection holding only
          // group rows adds none.
          if (p.getComponentCount() > 0) {
            SwingUtils.showPopup(p, e);
          }
        }
      }

      @Override
      public void mouseExited(MouseEvent e) {
      }

      @Override
      public void mouseEntered(MouseEvent e) {
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        // Records the selected row's label on every click so updateTreeModelAndSelection can
        // restore it after a rebuild.
        int index = m_treeTable.getSelectedRow();
        XhubTreeRow row = (XhubTreeRow) m_treeTableModel.getRowAt(index);
        if (row != null) {
          m_activeTreeTableNode = row.m_object.toString();
        }
        if (SwingUtils.isDoubleClick(e)) {
          doubleClick();
        }
      }
    });
    m_treeTableModel = new XhubTreeTableModel(new ArrayList<XhubTreeRow>());
    m_treeTable.setModel(m_treeTableModel);
    RolloverTableUtils.install(m_treeTable);
  }

  private void doubleClick() {
  }

  /**
   * Both menu items are built up front but added only if at least one selected item qualifies;
   * each loop stops at the first qualifying item.
   */
  private void initPopup(JPopupMenu p) {
    ArrayList<XHubItem> items = getSelectedItems();
    if (HCollectionUtils.isValid(items)) {
      if (m_baseTab != null && m_baseTab.getPlanAheadTab() != null) {
        HMenuItem installMenu = new HMenuItem(new InstallAction(m_baseTab.getPlanAheadTab()), (HResource) null);
        for (XHubItem item : items) {
          // An item is skipped if it is loaded and has no update, or if its source is
          // ItemSource.INSTALL. Example: selecting one loaded, up-to-date item and one unloaded
          // item still adds Install, because of the second item.
          if (Xhub.isLoaded(item) && !Xhub.canUpdate(item) || item.getSource() == ItemSource.INSTALL) {
            continue;
          } else {
            p.add(installMenu);
            break;
          }
        }

        HMenuItem uninstallMenu = new HMenuItem(new UninstallAction(m_baseTab.getPlanAheadTab()), (HResource) null);
        for (XHubItem item : items) {
          // Uninstall qualifies for any item whose source is not INSTALL and that is loaded or has
          // an update.
          if (!Xhub.isLoaded(item) && !Xhub.canUpdate(item) || item.getSource() == ItemSource.INSTALL) {
            continue;
          } else {
            p.add(uninstallMenu);
            break;
          }
        }
      }
    }
  }

  /**
   * Reads the tree selection when the action fires, not when the menu was built, and does nothing
   * for an empty selection.
   */
  private class InstallAction extends PackagerAction {
    private PlanAheadTab m_planAheadTab;

    private InstallAction(PlanAheadTab planAheadTab) {
      super("Install...", planAheadTab.getActiveProjectTab(), PAResourceTtoZ.XhubStoreListTab_INSTALL);
      m_planAheadTab = planAheadTab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      ArrayList<XHubItem> items = getSelectedItems();
      if (items.size() > 0) {
        Xhub.installApps(m_planAheadTab, items);
      }
    }
  }

  /**
   * Passes the store-specific type words from getAppType and getTypeTitle on to
   * Xhub.uninstallApps.
   */
  private class UninstallAction extends PackagerAction {
    private PlanAheadTab m_planAheadTab;

    private UninstallAction(PlanAheadTab planAheadTab) {
      super("Uninstall...", planAheadTab.getActiveProjectTab(), PAResourceTtoZ.XhubStoreListTab_UNINSTALL);
      m_planAheadTab = planAheadTab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      ArrayList<XHubItem> items = getSelectedItems();
      if (items.size() > 0) {
        Xhub.uninstallApps(m_planAheadTab, items, getAppType(), getTypeTitle());
      }
    }
  }

  /**
   * Queued on the event thread, so it reads the selection as it stands when it runs. Both buttons
   * start disabled and each selected item can only turn them on: loaded enables Uninstall, not
   * loaded enables Install, and updatable enables both. Items whose source is ItemSource.INSTALL
   * enable nothing. Example: a single loaded, updatable item enables both buttons.
   */
  private void updateToolBar() {
    SwingUtilities.invokeLater(() -> {
      ArrayList<XHubItem> items = getSelectedItems();
      // The ids "uninstall" and "install" must match the ids given to the buttons in
      // createToolbar.
      AbstractButton deleteBtn = m_filteringToc.m_searchableView.m_toolbar.getButton("uninstall");
      AbstractButton installBtn = m_filteringToc.m_searchableView.m_toolbar.getButton("install");
      installBtn.setEnabled(false);
      deleteBtn.setEnabled(false);
      for (XHubItem item : items) {
        if (item.getSource() == ItemSource.INSTALL) {
          continue;
        }
        if (Xhub.isLoaded(item)) {
          deleteBtn.setEnabled(true);
        } else {
          installBtn.setEnabled(true);
        }
        if (Xhub.canUpdate(item)) {
          deleteBtn.setEnabled(true);
          installBtn.setEnabled(true);
        }
      }
      m_filteringToc.m_searchableView.m_toolbar.revalidate();
      m_filteringToc.m_searchableView.m_toolbar.repaint();
    });
  }

  /**
   * Installed and updatable gives the stale icon, installed and current gives the green check, and
   * anything not installed gives the not-installed icon.
   */
  private Icon getIcon(XhubItemWrapper appName) {
    if (appName.IsInstalled()) {
      return Xhub.canUpdate(appName.m_item) ? HIcon.RUN_STALE.getSmallIcon() : HIcon.CHECKMARK_GREEN.getSmallIcon();
    } else {
      return HIcon.NOT_INSTALLED.getSmallIcon();
    }
  }

  /**
   * Fills the new model from m_AppListMap, so initAppList must have run first.
   */
  private ListModel createTocModel() {
    m_ListModel = new DefaultListModel();
    updateModel();
    return m_ListModel;
  }

  /**
   * Expansion state and the selected row index are saved only while the search text is empty, so
   * expansions made for search results do not replace the saved state. Selection is restored by
   * row index, and only if that index still exists in the rebuilt tree.
   */
  private void updateTreeModel() {
    int selectedRow = -1;
    if (m_list.getFilterField().getText().isEmpty()) {
      m_treeTableModel.saveExpandedRows();
      selectedRow = m_treeTable.getSelectedRow();
    }
    m_treeTableModel.clear();
    // Both groupings on gives the nested vendor and category tree; any other combination uses the
    // single-level builder.
    if (m_groupByVendor && m_groupByCategory) {
      addTreeRowsByCategories();
    } else {
      addGroupTreeRowsByCategories();
    }
    if (m_list.getFilterField().getText().isEmpty()) {
      m_treeTableModel.reExpand();
    }
    m_treeTableModel.fireTableDataChanged();
    if (selectedRow >= 0 && m_treeTable.getRowCount() > selectedRow) {
      m_treeTable.setRowSelectionInterval(selectedRow, selectedRow);
    }
  }

  /**
   * Builds vendor, then category segments, then app from the current list elements. categoryMap
   * holds each group row under the key vendor plus path, so one category path under two vendors
   * makes two separate rows. Example: vendor "V" with category "Eval / Kits" gives V, then Eval
   * under key "VEval", then Kits under key "VEval/Kits", then the app.
   */
  private void addTreeRowsByCategories() {
    TreeMap<String, XhubTreeRow> vendorMap = new TreeMap<>();
    TreeMap<String, XhubTreeRow> categoryMap = new TreeMap<>();
    TreeMap<String, TreeSet<XhubTreeRow>> unCategorizedRowsMap = new TreeMap<>();
    for (Object obj : m_list.getAllElements()) {
      if (obj instanceof HScrollPane) {
        obj = ((HScrollPane) obj).getViewport().getView();
      }
      if (obj instanceof FilterableXhubAppPanel) {
        FilterableXhubAppPanel xhubAppPanel = (FilterableXhubAppPanel) obj;
        XhubTreeRow node = new XhubTreeRow(new XhubItemWrapper(xhubAppPanel.getApp()));
        String vendor = xhubAppPanel.getVendorName();
        XhubTreeRow parentNode = vendorMap.get(vendor);
        if (parentNode == null) {
          parentNode = new XhubTreeRow(vendor);
          vendorMap.put(vendor, parentNode);
          categoryMap.put(vendor, parentNode);
        }
        String category = getCategory(xhubAppPanel);
        if (category.contains("/")) {
          String[] categories = category.split("/");
          int i = 0;
          String hier = categories[i++].trim();
          if (!Strings.isValid(hier)) {
            // A blank first segment leaves the app out of the tree; blank later segments are
            // skipped, so "A//B" nests the same way as "A/B".
            continue;
          }
          XhubTreeRow childRow = categoryMap.get(vendor + hier);
          if (childRow == null) {
            childRow = new XhubTreeRow(hier);
            categoryMap.put(vendor + hier, childRow);
            // Children are appended at the end, so category rows keep the order in which they were
            // first met.
            parentNode.addChild(parentNode.getChildrenCount(), childRow);
          }
          parentNode = childRow;
          while (i < categories.length) {
            String name = categories[i++].trim();
            if (!Strings.isValid(name)) {
              continue;
            }
            hier += "/" + name;
            childRow = categoryMap.get(vendor + hier);
            if (childRow == null) {
              childRow = new XhubTreeRow(name);
              categoryMap.put(vendor + hier, childRow);
              parentNode.addChild(parentNode.getChildrenCount(), childRow);
            }
            parentNode = childRow;
          }
          // The app row is attached to the deepest segment row of its path.
          parentNode.addChild(parentNode.getChildrenCount(), node);
        } else {
          // Apps with a blank single category are held back per vendor and appended after that
          // vendor's category rows in TreeSet order; rows that compare as equal are kept only
          // once.
          if (!Strings.isValid(category)) {
            TreeSet<XhubTreeRow> uncategorizedSet = unCategorizedRowsMap.get(vendor);
            if (uncategorizedSet == null) {
              uncategorizedSet = new TreeSet<>();
              unCategorizedRowsMap.put(vendor, uncategorizedSet);
            }
            uncategorizedSet.add(node);
            continue;
          }
          XhubTreeRow childRow = categoryMap.get(vendor + category);
          if (childRow == null) {
            childRow = new XhubTreeRow(category);
            categoryMap.put(vendor + category, childRow);
            parentNode.addChild(parentNode.getChildrenCount(), childRow);
          }
          childRow.addChild(childRow.getChildrenCount(), node);
        }
      }
    }
    //Add Row to Model
    ArrayList<String> vendors = new ArrayList<String>(vendorMap.keySet());
    // Vendor rows are added in descending name order when vendor grouping is on, and in ascending
    // order otherwise.
    if (m_groupByVendor) {
      Collections.sort(vendors, Collections.reverseOrder());
    } else {
      Collections.sort(vendors);
    }
    if (unCategorizedRowsMap.size() > 0) {
      for (String key : unCategorizedRowsMap.keySet()) {
        TreeSet<XhubTreeRow> xhubTreeRowSet = unCategorizedRowsMap.get(key);
        for (XhubTreeRow row : xhubTreeRowSet) {
          // Appended after the main loop, so uncategorized apps always follow the category rows of
          // their vendor.
          vendorMap.get(key).addChild(vendorMap.get(key).getChildrenCount(), row);
        }
      }
    }
    for (String key : vendors) {
      m_treeTableModel.addRow(vendorMap.get(key));
    }
  }

  /**
   * Single-level grouping: the group value is the vendor name when vendor grouping is on, else the
   * category when category grouping is on, else empty. Values with "/" still become nested rows
   * keyed by their path in parentRowsMap. App rows are marked non-expandable because they never
   * get children here.
   */
  private void addGroupTreeRowsByCategories() {
    TreeMap<String, XhubTreeRow> parentRowsMap = new TreeMap<>();
    TreeSet<XhubTreeRow> unCategorizedRowsSet = new TreeSet<>();
    for (Object obj : m_list.getAllElements()) {
      if (obj instanceof HScrollPane) {
        obj = ((HScrollPane) obj).getViewport().getView();
      }
      if (obj instanceof FilterableXhubAppPanel) {
        FilterableXhubAppPanel xhubAppPanel = (FilterableXhubAppPanel) obj;
        XhubTreeRow node = new XhubTreeRow(new XhubItemWrapper((xhubAppPanel.getApp())));
        node.setExpandable(false);
        String displayName = xhubAppPanel.getAppName();
        String groupBy = "";
        String category = getCategory(xhubAppPanel);
        if (m_groupByVendor) {
          groupBy = xhubAppPanel.getVendorName();
        } else if (m_groupByCategory) {
          groupBy = category;
        }
        String groupByValue = groupBy;
        XhubTreeRow parentNode = null;
        if (groupByValue.contains("/")) {
          String[] categories = groupByValue.split("/");
          int i = 0;
          String hier = categories[i++].trim();
          if (!Strings.isValid(hier)) {
            continue;
          }
          parentNode = parentRowsMap.get(hier);
          if (parentNode == null) {
            if (m_groupByVendor || m_groupByCategory) {
              parentNode = new XhubTreeRow(hier);
              parentRowsMap.put(hier, parentNode);
            }
          }
          while (i < categories.length) {
            String name = categories[i++].trim();
            if (!Strings.isValid(name)) {
              continue;
            }
            hier += "/" + name;
            XhubTreeRow childRow = parentRowsMap.get(hier);
            if (childRow == null) {
              childRow = new XhubTreeRow(name);
              parentRowsMap.put(hier, childRow);
              parentNode.addChild(parentNode.getChildrenCount(), childRow);
            }
            parentNode = childRow;
          }
        } else {
          // Apps whose group value is blank go to unCategorizedRowsSet, whose rows are appended as
          // top-level rows after all groups.
          if (!Strings.isValid(groupBy)) {
            unCategorizedRowsSet.add(node);
            continue;
          }
          parentNode = parentRowsMap.get(groupBy);
          if (parentNode == null) {
            if (m_groupByVendor || m_groupByCategory) {
              parentNode = new XhubTreeRow(groupBy);
              parentRowsMap.put(groupBy, parentNode);
            }
          }
        }
        if (parentNode != null) {
          parentNode.addChild(parentNode.getChildrenCount(), node);
        } else {
          // An app without a parent row is stored under its display name and so becomes a
          // top-level row among the groups.
          parentRowsMap.put(displayName, node);
        }
      }
    }
    ArrayList<String> categories = new ArrayList<>(parentRowsMap.keySet());
    if (m_groupByVendor) {
      Collections.sort(categories, Collections.reverseOrder());
    } else {
      Collections.sort(categories);
    }
    for (String key : categories) {
      // Only keys without "/" are top-level; path keys are already children of their first
      // segment. Example: keys Boards, Eval and Eval/Kits in ascending order add only Boards and
      // Eval.
      if (!key.contains("/")) {
        m_treeTableModel.addRow(parentRowsMap.get(key));
      }
    }
    if (unCategorizedRowsSet.size() > 0) {
      for (XhubTreeRow row : unCategorizedRowsSet) {
        m_treeTableModel.addRow(row);
      }
    }
  }

  private String getCategory(FilterableXhubAppPanel xhubAppPanel) {
    return xhubAppPanel.getCategory();
  }

  /**
   * Order matters: the list model is built from m_AppListMap, and the tree is built from the
   * list's elements.
   */
  private void updateTab() {
    initAppList();
    updateList();
    updateTreeModelAndSelection();
  }

  public void clearSearch() {
    if (m_list != null) {
      m_list.getFilterField().setText("");
    }
  }

  /**
   * With search text, everything is expanded and the first leaf is selected so a matching app is
   * shown at once. Without it, the first row whose label equals m_activeTreeTableNode, ignoring
   * case, is selected again.
   */
  private void updateTreeModelAndSelection() {
    updateTreeModel();
    if (!m_list.getFilterField().getText().isEmpty()) {
      m_treeTable.expandAll();
      int index = firstLeafRowIndex();
      // An index of 0 means row 0 itself has no children, and no row is selected then.
      if (index > 0) {
        m_treeTable.setRowSelectionInterval(index, index);
      }
    } else if (Strings.isValid(m_activeTreeTableNode)) {
      List<HTreeTableRow> list = m_treeTableModel.getRows(true);
      for (int i = 0; i < list.size(); i++) {
        HTreeTableRow row = list.get(i);
        boolean found = ((XhubTreeRow) row).m_object.toString().equalsIgnoreCase(m_activeTreeTableNode);
        if (found) {
          m_treeTable.setSelectedRow(row);
          break;
        }
      }
    }
  }

  /**
   * Counts steps down the first-child chain from row 0. Once the tree is fully expanded, that
   * count equals the table row of the first leaf: vendor, category, app gives 2. A childless first
   * row gives 0.
   */
  private int firstLeafRowIndex() {
    int leafIndex = 0;
    HTreeTableRow row = m_treeTableModel.getRowAt(0);
    while (row != null && row.hasChildren()) {
      row = (HTreeTableRow) row.getChildAt(0);
      leafIndex++;
    }
    return leafIndex;
  }

  /**
   * Only empty caches are fetched from the new store; lists already filled keep their contents
   * until clearAppLists runs.
   */
  public void update(XHubStore store) {
    m_store = store;
    updateTab();
  }

  /**
   * Filtering is switched off around the refill and switched back on afterwards only if it was on
   * before; the previously selected app is then looked up again.
   */
  private void updateList() {
    XHubItem selectedApp = getSelectedAppName();
    ListModel filter = ListModelWrapperUtils.getActualListModel(m_list.getModel(), FilterableListModel.class);
    boolean isFilterApplied =
        (filter instanceof FilterableListModel) && ((FilterableListModel) filter).isFiltersApplied();
    if (isFilterApplied) {
      ((FilterableListModel) filter).setFiltersApplied(false);
    }
    updateModel();
    if (isFilterApplied) {
      ((FilterableListModel) filter).setFiltersApplied(true);
    }
    selectApp(selectedApp);
  }

  /**
   * Keeps one item per display name: each group is sorted in place in descending order of
   * getRevision and element 0 is kept. Example: two revisions r1 and r2 where r2 compares greater
   * leave only r2.
   */
  private void updateModel() {
    ArrayList<XHubItem> fileredValues = new ArrayList<>();
    for (String appName : m_AppListMap.keySet()) {
      ArrayList<XHubItem> items = m_AppListMap.get(appName);
      Collections.sort(items, new Comparator<XHubItem>() {
        @Override
        public int compare(XHubItem o1, XHubItem o2) {
          return o2.getRevision().compareTo(o1.getRevision());
        }
      });
      XHubItem item = items.get(0);
      fileredValues.add(item);
    }
    updateListModel(fileredValues);
  }

  /**
   * Scans the rows currently in the table, selects the first app row whose item equals app and
   * stops; by the equals contract a null app matches nothing. The toolbar is refreshed in every
   * case.
   */
  private void selectApp(XHubItem app) {
    int count = m_treeTable.getRowCount();
    for (int i = 0; i < count; i++) {
      XhubTreeRow row = (XhubTreeRow) m_treeTable.getTreeTableModel().getRowAt(i);
      if (row.m_object instanceof XhubItemWrapper && (((XhubItemWrapper) row.m_object).m_item).equals(app)) {
        m_treeTable.setRowSelectionInterval(i, i);
        break;
      }
    }
    updateToolBar();
  }

  /**
   * Redraws the tree in place and keeps the selected app selected; the rows themselves are not
   * rebuilt.
   */
  private void refreshGui() {
    XHubItem item = getSelectedAppName();
    m_treeTableModel.fireTableDataChanged();
    m_treeTable.repaint();
    m_treeTable.revalidate();
    if (item != null) {
      selectApp(item);
    }

    updateToolBar();
  }

  /**
   * Uses only the lead selected row; returns null when nothing is selected or when that row is a
   * group.
   */
  private XHubItem getSelectedAppName() {
    int i = m_treeTable.getSelectedRow();
    if (i >= 0) {
      XhubTreeRow row = (XhubTreeRow) m_treeTable.getTreeTableModel().getRowAt(i);
      return row.m_object instanceof XhubItemWrapper ? ((XhubItemWrapper) row.m_object).m_item : null;
    }
    return null;
  }

  /**
   * Store refresh and directory change clear the caches both before and after the command, and
   * only after it is the tab rebuilt, so the lists are fetched from the updated store. Item
   * install, uninstall and update only reselect the current app and refresh its detail page and
   * the buttons; the cached lists stay as they are.
   */
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    if (event.isAfter()) {
      if (eventType == RDITclEventType.XHUB_XSTORE_REFRESH || eventType == RDITclEventType.XHUB_XSTORE_DIR_CHANGE) {
        clearAppLists();
        updateTab();
      } else if (eventType == RDITclEventType.XHUB_XITEM_UPDATE || eventType == RDITclEventType.XHUB_XITEM_INSTALL ||
          eventType == RDITclEventType.XHUB_XITEM_UNINSTALL) {
        XHubItem name = getSelectedAppName();
        selectApp(name);
        if (m_detailPanel != null && name != null) {
          m_detailPanel.update(name);
        }

        updateToolBar();
      }
    } else {
      if (eventType == RDITclEventType.XHUB_XSTORE_REFRESH || eventType == RDITclEventType.XHUB_XSTORE_DIR_CHANGE) {
        clearAppLists();
      }
    }
  }

  /**
   * All four cache lists are cleared here, m_activeList among them.
   */
  public void clearAppLists() {
    m_allAppList.clear();
    m_installedAppList.clear();
    m_updatesAppList.clear();
    m_notInstalledAppList.clear();
    ((DefaultListModel) m_list.getFilterField().getListModel()).clear();
    // The tree and the content area are emptied too, so the tab shows "No content" until updateTab
    // rebuilds it.
    m_treeTableModel.clear();
    m_filteringToc.setContent(createNoContentComponent());
  }

  @Override
  public void handleEvent(HEvent event) {
    if (event.getType() == 295) {
      refreshGui();
    }
  }

  /**
   * The list selection listener rematches every page on each change but swaps the content only
   * once the selection settles. The first search match of the shown page is then scrolled into
   * view, after its bounds are converted into page coordinates.
   */
  private HFilteringTOC initContent() {
    m_filteringToc = new StoreFilteringTOC(m_list, false, m_list.getResource());
    m_list.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        updatePageMatches(m_list);
        if (!e.getValueIsAdjusting()) {
          Object value = m_list.getSelectedValue();
          Component c = null;
          if (value instanceof Component) {
            c = (Component) value;
          }
          if (c == null) {
            c = createNoContentComponent();
          }
          m_filteringToc.setContent(c);
          XhubAppDetailPanel detailPanel = getDetailPage(c);
          if (detailPanel != null) {
            detailPanel.updateImage();
          }
          HFilteringTOC.FilterablePage page = getFilterablePage(c);
          if (page != null && !page.getMatches().isEmpty()) {
            Component match = (Component) page.getMatches().get(0);
            Rectangle bounds = SwingUtilities.convertRectangle(match, match.getBounds(), page);
            page.scrollRectToVisible(bounds);
          }
        }
      }
    });
    // A single split proportion of 0.45 is passed to the proportional layout.
    m_filteringToc.setProportionalLayout(true);
    double[] props = new double[1];
    props[0] = 0.45;
    m_filteringToc.setProportions(props);
    return m_filteringToc;
  }

  /**
   * The label takes the titled panel's preferred width so the centred text spans the panel.
   */
  private Component createNoContentComponent() {
    HPanel emptyPanel = SwingUtils.createTitledPanel("Details", false);
    JLabel label = new HLabel("No content");
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setForeground(Color.gray);
    label.setPreferredSize(
        new Dimension(emptyPanel.getPreferredSize().width, label.getPreferredSize().height));
    emptyPanel.add(label, BorderLayout.CENTER);
    return emptyPanel;
  }

  /**
   * Ignores anything that is not an app panel; callers unwrap scroll panes first.
   */
  public void updateFilterablePanelMatches(Object obj) {
    if (obj instanceof FilterableXhubAppPanel) {
      HFilteringTOC.FilterablePage page = ((FilterableXhubAppPanel) obj).getFilterablePage();
      page.updateMatches(m_list.getFilterField());
      page.setRemoveFading(false);
      page.repaint();
    }
  }

  /**
   * Accepts any element kind that getFilterablePage can resolve and skips the rest.
   */
  private void updatePageMatches(HList list) {
    for (Object o : list.getAllElements()) {
      HFilteringTOC.FilterablePage page = getFilterablePage(o);
      if (page != null) {
        page.updateMatches(list.getFilterField());
      }
    }
  }

  /**
   * Resolves an app panel, a bare page, or a scroll pane whose view is a page; returns null for
   * anything else.
   */
  public static HFilteringTOC.FilterablePage getFilterablePage(Object o) {
    if (o instanceof FilterableXhubAppPanel) {
      return ((FilterableXhubAppPanel) o).getFilterablePage();
    } else if (o instanceof HFilteringTOC.FilterablePage) {
      return (HFilteringTOC.FilterablePage) o;
    } else if (o instanceof JScrollPane) {
      if (((JScrollPane) o).getViewport().getView() instanceof HFilteringTOC.FilterablePage) {
        return (HFilteringTOC.FilterablePage) ((JScrollPane) o).getViewport().getView();
      }
    }
    return null;
  }

  public static XhubAppDetailPanel getDetailPage(Object o) {
    if (o instanceof FilterableXhubAppPanel) {
      return ((FilterableXhubAppPanel) o).getDetailPage();
    }
    return null;
  }

  /**
   * Replaces every element with a new panel per item, sorted by display name with
   * String.compareTo, so the order is case-sensitive.
   */
  private void updateListModel(Collection<XHubItem> appVector) {
    m_ListModel.clear();
    ArrayList<XHubItem> list = new ArrayList<>(appVector);
    Collections.sort(list, new Comparator<XHubItem>() {
      @Override
      public int compare(XHubItem o1, XHubItem o2) {
        return o1.getDisplayName().compareTo(o2.getDisplayName());
      }
    });
    for (XHubItem app : list) {
      FilterableXhubAppPanel panel = new FilterableXhubAppPanel(m_baseTab.getPlanAheadTab(), app);
      m_ListModel.addElement(panel);
    }
  }

  /**
   * A fixed base size of 950 by 500, scaled through SwingUtils.
   */
  @Override
  public Dimension getPreferredSize() {
    return SwingUtils.scaleSize(950, 500);
  }

  /**
   * Undoes both subscriptions made in the constructor.
   */
  public void cleanup() {
    UserPreferences.sharedInstance().removeEventListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }

  /**
   * Collects the items of all selected app rows in ascending row order; group rows are skipped, so
   * the result may be empty but is never null.
   */
  private ArrayList<XHubItem> getSelectedItems() {
    ArrayList<XHubItem> items = new ArrayList<XHubItem>();
    for (int i : m_treeTable.getSelectedRows()) {
      XhubTreeRow row = (XhubTreeRow) m_treeTable.getTreeTableModel().getRowAt(i);
      if (row.m_object instanceof XhubItemWrapper) {
        items.add(((XhubItemWrapper) row.m_object).m_item);
      }
    }
    return items;
  }

  /**
   * Compares the store name with Xhub.CED_STORE, ignoring case; the result chooses the wording,
   * the preference keys and the category label.
   */
  private boolean isCEDStore() {
    return m_store.getName().equalsIgnoreCase(Xhub.CED_STORE);
  }

  private String getAppType() {
    return isCEDStore() ? "example design" : "board";
  }

  private String getTypeTitle() {
    return isCEDStore() ? "Example Design" : "Board";
  }

  /**
   * Separate keys let each kind of store remember its own grouping choice.
   */
  private String getVendorUserPreference() {
    if (isCEDStore()) {
      return "GROUP_BY_VENDOR";
    } else {
      return "GROUP_BY_VENDOR_BOARD";
    }
  }

  private String getCategoryUserPreference() {
    if (isCEDStore()) {
      return "GROUP_BY_CATEGORY";
    } else {
      return "GROUP_BY_CATEGORY_BOARD";
    }
  }

  private String getCategoryName() {
    if (m_store.getName().equalsIgnoreCase(Xhub.CED_STORE)) {
      return "Design Type";
    } else {
      return "Device Family";
    }
  }

  /**
   * Replaces the default left side with a SearchableView holding the toolbar and the tree table,
   * and filters the list through a TocFilter bound to the list's filter field.
   */
  private class StoreFilteringTOC extends HFilteringTOC {
    private SearchableView m_searchableView;
    private TocFilter m_tocFilter;

    private StoreFilteringTOC(Filterable toc, boolean showBorder, HResource resource) {
      super(toc, showBorder, resource);
    }

    /**
     * Reads m_treeTable through SearchableView.initContent, so the tree table must exist before
     * this TOC is built.
     */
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
      m_tocFilter = new TocFilter(m_list.getFilterField());
      return m_tocFilter;
    }

    /**
     * Reinstalls the filter made by createDefaultTocFilter.
     */
    public void resetFilter() {
      super.setFilter(m_tocFilter);
    }

    private class SearchableView extends AbstractSearchablePanel {
      private HToolBar m_toolbar;
      private HPanel m_mainPanel;
      private HPanel m_searchpanel;

      private SearchableView(HResource resource) {
        super(resource);
      }

      /**
       * The tree table sits in nested BorderLayout panels inside a scroll pane whose unit
       * increment is one line height of the panel font.
       */
      public void initContent() {
        createToolbar();
        m_mainPanel = new HPanel(new BorderLayout());
        m_mainPanel.add(m_treeTable, BorderLayout.CENTER);
        HPanel optionsPanel = new HPanel();
        optionsPanel.setLayout(new BorderLayout());
        optionsPanel.add(m_mainPanel, BorderLayout.CENTER);
        HScrollPane scrollPane = new HScrollPane(optionsPanel);
        scrollPane.getVerticalScrollBar()
            .setUnitIncrement(optionsPanel.getFontMetrics(optionsPanel.getFont()).getHeight());
        add(scrollPane);
      }

      private void createToolbar() {
        m_toolbar = new HToolBar("Store", null, m_baseTab, 0) {
          public void updateToolbar() {
            super.updateToolbar();
            // With both groupings off the tree is flat, so expand and collapse are disabled.
            if (!m_groupByCategory && !m_groupByVendor) {
              enableButton("collapse_all", false);
              enableButton("expand_all", false);
            } else {
              enableButton("collapse_all", true);
              enableButton("expand_all", true);
            }
          }
        };

        HToggleButton searchButton = createSearchButton(m_toolbar, this, "_store_dialog", true);
        registerSearchPanel((searchButton), this);
        HToolBarButton collapse =
            m_toolbar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", PAResourceTtoZ.XhubStoreListTab_COLLAPSE_ALL);
        collapse.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_treeTable.collapseAll();
          }
        });
        HToolBarButton expand =
            m_toolbar.createButton("expand_all", HIcon.EXPAND, "Expand All", PAResourceTtoZ.XhubStoreListTab_EXPAND_ALL);
        expand.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_treeTable.expandAll();
          }
        });
        // Sets the same initial state that updateToolbar keeps afterwards.
        if (!m_groupByVendor && !m_groupByCategory) {
          m_toolbar.enableButton("expand_all", false);
          m_toolbar.enableButton("collapse_all", false);
        }
        HToolBarButton install =
            m_toolbar.createButton("install", HIcon.DOWNLOADS_FOLDER, "Install",
                PAResourceTtoZ.XhubStoreListTab_INSTALL);
        install.setRequiresTcl(false);
        install.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ArrayList<XHubItem> items = getSelectedItems();
            if (items.size() > 0) {
              Xhub.installApps(m_baseTab.getPlanAheadTab(), items);
              // The buttons are refreshed at once; Tcl install events refresh them again later.
              updateToolBar();
            }
          }
        });
        HToolBarButton uninstall =
            m_toolbar.createButton("uninstall", HIcon.XITEM_UNINSTALL, "Uninstall", PAResourceTtoZ.XhubStoreListTab_UNINSTALL);
        uninstall.setRequiresTcl(false);
        uninstall.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ArrayList<XHubItem> items = getSelectedItems();
            if (items.size() > 0) {
              Xhub.uninstallApps(m_baseTab.getPlanAheadTab(), items, getAppType(), getTypeTitle());
              updateToolBar();
            }
          }
        });

        String tip = "Show group by";
        // The group-by button and the status filter split button each open a popup near the mouse
        // pointer.
        m_toolbar.createButton(new FilterList("groupby"), PAResourceTtoZ.XhubStoreListTab_SHOW_GROUP_BY);
        m_toolbar.createSplitComboButton(new ShowMessagesAction(),
            PAResourceTtoZ.XhubStoreListTab_FILTER_APPLICATION_BY_STATUS);
        m_toolbar.updateSeparators();
      }

      /**
       * Action behind the group-by button; it opens the group popup and then refreshes the
       * toolbar's expand and collapse state.
       */
      private class FilterList extends AbstractAction {
        private String m_actionCommand;

        public FilterList(String actionCommand) {
          m_actionCommand = actionCommand;
          putValue(AbstractAction.SMALL_ICON, HIcon.createCornerArrowOverlayIcon(HIcon.GROUP_BY_TYPE.getIcon()));
          putValue(Action.LONG_DESCRIPTION, getGroupByCategoryTooltipText());
          putValue(Action.SHORT_DESCRIPTION, isCEDStore() ? "Group by vendor or design type" : "Group by vendor or device family");
        }

        private String getGroupByCategoryTooltipText() {
          return isCEDStore() ? "Group by vendor or design type" : "Group by vendor or device family";
        }

        public void actionPerformed(ActionEvent e) {
          showGroupPopup(m_toolbar);
          m_toolbar.updateToolbar();
        }
      }

      /**
       * Opens the popup 5 pixels up and to the left of the pointer. Each checkbox is created with
       * the same preference key the constructor reads; toggling one sets its flag, rebuilds the
       * tree and refreshes the toolbar.
       */
      public void showGroupPopup(HToolBar toolBar) {
        Point pt = MouseInfo.getPointerInfo().getLocation();
        pt.x -= 5;
        pt.y -= 5;
        final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));
        final HPopup popup = new HPopup(new HPopup.HPopupContent() {
          public Component getComponent() {
            return topPanel;
          }

          public String getTitle() {
            return ("Group by");
          }
        }, toolBar) {
        };
        GridPanel gp = new GridPanel();
        int gridy = 0;
        String tip = "Groupby Category";
        final HCheckBox groupByVendor = gp.createCheckBox(0, gridy++, "Vendor", PAResourceTtoZ.XhubStoreListTab_VENDOR,
            getVendorUserPreference(), true, true);
        final HCheckBox groupByCategory = gp.createCheckBox(0, gridy++, getCategoryName(),
            PAResourceTtoZ.XhubStoreListTab_GROUPBY_CATEGORY, getCategoryUserPreference(), true, true);
        groupByVendor.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_groupByVendor = groupByVendor.isSelected();
            updateTreeModelAndSelection();
            m_toolbar.updateToolbar();
          }
        });
        groupByCategory.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_groupByCategory = groupByCategory.isSelected();
            updateTreeModelAndSelection();
            m_toolbar.updateToolbar();
          }
        });
        topPanel.add(gp, BorderLayout.CENTER);
        topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
        popup.show(pt.x, pt.y);
      }

      @Override
      public Filterable getFilterable() {
        return m_list;
      }

      @Override
      protected JComponent createSearchPanel() {
        m_searchpanel = new HPanel(new BorderLayout());
        JPanel panel = SwingUtils.createPanelWithToolBar(m_toolbar, getFilterField());
        panel.setBorder(null);
        panel.setBorder(HBorderUtils.createThickBorder(true, true, false, true));
        m_searchpanel.add(panel, BorderLayout.CENTER);
        m_searchpanel.setBorder(null);
        return m_searchpanel;
      }

      /**
       * Action behind the status filter split button; it opens showFilterPopup.
       */
      private class ShowMessagesAction extends AbstractAction {
        private ShowMessagesAction() {
          putValue(Action.ACTION_COMMAND_KEY, "filterApplications");
          putValue(Action.SHORT_DESCRIPTION, "Filter Applications");
          String tip = "Filter application by status";
          putValue(Action.LONG_DESCRIPTION, tip);
          putValue(Action.LARGE_ICON_KEY, HIcon.FILTER.getIcon());
        }

        public void actionPerformed(ActionEvent e) {
          showFilterPopup();
        }
      }

      /**
       * Offers the four AppTitle pages as one radio group, preselecting the active page. Choosing
       * one sets ms_activePageTitle, clears all caches and runs updateTab, so the chosen page's
       * list is fetched again.
       */
      public void showFilterPopup() {
        HToolBar toolBar = m_toolbar;
        Point pt = MouseInfo.getPointerInfo().getLocation();
        pt.x -= 5;
        pt.y -= 5;
        final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));
        final HPopup popup = new HPopup(new HPopup.HPopupContent() {
          public Component getComponent() {
            return topPanel;
          }

          public String getTitle() {
            return ("Filter Applications");
          }
        }, toolBar);
        GridPanel gp = new GridPanel();
        int gridy = 0;
        GridPanel suppressionPanel = new GridPanel(false);
        gp.addComponent(0, 0, suppressionPanel, true);
        ButtonGroup rg = new ButtonGroup();
        boolean select = ms_activePageTitle.equals(AppTitle.ALL.getName());
        String tip = AppTitle.ALL.getName();
        HRadioButton suppressedRB =
            suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg,
                true, select, true);
        suppressedRB.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ms_activePageTitle = AppTitle.ALL.getName();
            // Clearing comes first because the callbacks refill a cache only when it is empty.
            clearAppLists();
            updateTab();
          }
        });
        select = ms_activePageTitle.equals(AppTitle.INSTALLED.getName());
        tip = AppTitle.INSTALLED.getName();
        HRadioButton unsuppressedRB =
            suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg,
                true, select, true);
        unsuppressedRB.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ms_activePageTitle = AppTitle.INSTALLED.getName();
            clearAppLists();
            updateTab();
          }
        });
        select = ms_activePageTitle.equals(AppTitle.UPDATES.getName());
        tip = AppTitle.UPDATES.getName();
        HRadioButton showAllSupdRB =
            suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg,
                true, select, true);
        showAllSupdRB.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ms_activePageTitle = AppTitle.UPDATES.getName();
            clearAppLists();
            updateTab();
          }
        });
        select = ms_activePageTitle.equals(AppTitle.NOT_INSTALLED.getName());
        tip = AppTitle.NOT_INSTALLED.getName();
        HRadioButton notInstalledRB =
            suppressionPanel.createRadioButton(0, gridy++, tip, (HResource) null, rg,
                true, select, true);
        notInstalledRB.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ms_activePageTitle = AppTitle.NOT_INSTALLED.getName();
            clearAppLists();
            updateTab();
          }
        });


        topPanel.add(gp, BorderLayout.CENTER);
        topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
        popup.show(pt.x, pt.y);
      }

      /**
       * The outer search panel stays visible; only the filter field returned by getSearchPanel is
       * shown or hidden.
       */
      public void setSearchPanelShowing(boolean b) {
        super.setSearchPanelShowing(b);
        m_searchpanel.setVisible(true);
        getSearchPanel().setVisible(b);
      }

      public JComponent getSearchPanel() {
        return (JComponent) getFilterField();
      }
    }
  }

  /**
   * Supplies the list for one status page; the implementations in init return a cached list and
   * fill it when it is empty.
   */
  public static interface AppListCallback {
    public ArrayList<XHubItem> getAppList();
  }

  /**
   * One column only; the row value is the whole wrapped object, which the renderer shows with its
   * icon.
   */
  class XhubTreeTableModel extends HTreeTableModel<XhubTreeRow> {
    public XhubTreeTableModel(ArrayList<XhubTreeRow> rows) {
      super(rows);
    }

    public int getColumnCount() {
      return 1;
    }

    public int getRowCount() {
      return super.getRowCount();
    }
  }

  /**
   * m_object is a String for group rows and an XhubItemWrapper for app rows; callers tell them
   * apart with instanceof.
   */
  class XhubTreeRow extends HTreeTableRow {
    Object m_object;

    public XhubTreeRow(Object o) {
      m_object = o;
    }

    /**
     * App rows show the item's display name, group rows their text, and a null object an empty
     * string; showCount is not used.
     */
    @Override
    public String getName(boolean showCount) {
      if (m_object != null && m_object instanceof XhubItemWrapper) {
        return ((XhubItemWrapper) m_object).getDisplayName();
      }
      return m_object != null ? m_object.toString() : "";
    }

    @Override
    public Object getRowValueAt(int col) {
      return m_object;
    }
  }
}
