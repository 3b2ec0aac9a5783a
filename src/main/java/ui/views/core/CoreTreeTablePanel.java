/*
 * Builds and shows the IP catalog as a JIDE tree table, or as a flat list when the panel sits
 * inside a popup. The constructor reads user preferences into the compatibility flags and into a
 * BitSet of grouping modes. It then creates an empty model and calls initTreeTable, whose
 * createRows walks either the project repositories or the IP manager, skipping hidden or filtered
 * IP. Kept IP become CoreTreeRow nodes under repository rows and taxonomy folder rows, and a
 * folderMap keyed by path lets repeated folders be shared. updateView and updateCatalog clear the
 * rows and rebuild them, then restore the expansion state and scroll to the selection. The context
 * menu and the double-click handler pass user actions to command handlers looked up on the project
 * tab.
 */
package ui.views.core;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.TableCellRenderer;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataIter;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFolder;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.IPRepositoryVector;
import ui.data.systembuilder.RSBSystem;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.PABaseMenu;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HFocusableLabel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.packager.IPPackagerHandler;
import ui.views.common.CoreAndInterfacesBaseTreeTablePanel;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;
import ui.views.task.ip.AddIPTask;

public class CoreTreeTablePanel extends CoreAndInterfacesBaseTreeTablePanel {
  // Constants used for internal bitset.
  static final int GROUP_IP_BY_TAXONOMY = 0;
  /**
   * Bit indices into m_displayView, which sets each bit independently. With bit 1 alone, IP sit
   * directly under repository rows; with bit 0 alone, under taxonomy folders; with both, taxonomy
   * folders sit below each repository row; with neither, the list is flat.
   */
  static final int GROUP_IP_BY_REPOSITORY = 1;

  /**
   * Created once in the constructor and added to the tree table. It reacts only to double clicks
   * and does nothing while the panel is inside a popup.
   */
  protected final transient MouseListener m_defaultMouseListener;
  /**
   * When true, any IP whose isCompatibleIP reason is non-empty is left out while rows are built.
   * The value is persisted under SHOW_COMPATIBLE_IP_ONLY.
   */
  protected boolean m_showCompatibleOnly;

  /**
   * Supplies the IP iterator used by createIPDataForAnyCatalog, for popup and sub-core lists,
   * instead of walking repositories.
   */
  private transient IPMgr m_IPMgr;
  /**
   * Read from and written to SHOW_PRODUCTION_IP_ONLY. Within this class it is touched only by the
   * constructor and its two accessors.
   */
  private boolean m_showProductionOnly;
  /**
   * Drives most popup behaviour: a flat list, no context menu, search on name and VLNV only,
   * automatic selection of a single match, and a different set of default hidden columns.
   */
  private boolean m_isInsidePopup;
  /**
   * Together with m_isInsidePopup it makes createRows use the IP manager list instead of the
   * repository walk. A change takes effect on the next rebuild.
   */
  private boolean m_isSubCoreList = false;
  /**
   * May be null. When filterIPData returns true, the IP is counted in the before-filter total but
   * gets no row.
   */
  private CatalogFilterPanel m_filterPanel;
  /**
   * Totals from the last rebuild. createIPCatalogData resets both to zero and adds each
   * repository's counts, while createIPDataForAnyCatalog assigns them directly.
   */
  private int m_totalRowsBeforeFilter = 0;
  private int m_totalRowsAfterFilter = 0;
  // BitSet of the views
  private BitSet m_displayView = new BitSet(0);

  /**
   * Both maps are keyed by repository path and rebuilt by updateCatalog. The user map decides
   * whether a repository gets the repository menu items, and the backbone map picks the label
   * drawn for a repository row.
   */
  private transient HashMap<String, IPRepository> m_backboneRepositoryHashMap;
  /**
   * getIPRepository looks in the user map first and falls back to this map, so a path present in
   * both resolves to the user entry.
   */
  private transient HashMap<String, IPRepository> m_userRepositoryHashMap;

  /**
   * Extra exclusion used only by createIPDataForAnyCatalog: an IP for which test returns true is
   * skipped. Null applies no extra filter.
   */
  private Predicate<IPDataWrapper> m_filterIP;

  /**
   * Catalog form: selection handling is on, neither popup flag is set, and no extra IP predicate
   * is used.
   */
  public CoreTreeTablePanel(ProjectTab tab, CatalogFilterPanel catalogFilterPanel) {
    this(tab, catalogFilterPanel, true, false, false, null);
  }

  /**
   * Popup form: one flag sets both popup flags and turns selection handling off whenever the panel
   * is a popup.
   */
  public CoreTreeTablePanel(ProjectTab tab, CatalogFilterPanel catalogFilterPanel,
      boolean isPopup, Predicate<IPDataWrapper> filterIP) {
    this(tab, catalogFilterPanel, !isPopup, isPopup, isPopup, filterIP);
  }

  /**
   * Field setup must come before createModel and initTreeTable at the end. createRows reads
   * m_displayView, m_isInsidePopup, m_showCompatibleOnly, the filter panel and the repository maps
   * while it creates the rows.
   */
  public CoreTreeTablePanel(ProjectTab tab, CatalogFilterPanel catalogFilterPanel,
      boolean implementSelection, boolean isparentPopup, boolean isPopup, Predicate<IPDataWrapper> filterIP) {
    super(tab, implementSelection, isparentPopup, PAResourceAtoD.CoreTreeTablePanel_CORE_TREE_TABLE);

    final String tip = "Core tree table";

    // The IP manager, the predicate and both repository maps come from the project held by the tab
    // passed to super.
    m_IPMgr = m_projTab.getProject().getIPMgr();
    m_filterIP = filterIP;
    m_userRepositoryHashMap = IPRepositoryUtils.getAllRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());
    m_backboneRepositoryHashMap = IPRepositoryUtils.getAllBackBoneRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());
    m_filterPanel = catalogFilterPanel;
    // Defaults to true when no preference is stored.
    m_showProductionOnly = UserPreferences.sharedInstance().getPreference("SHOW_PRODUCTION_IP_ONLY", true);
    // If the project is IPONLY, the UI will show both compatible and incompatible by default.
    m_showCompatibleOnly =
        UserPreferences.sharedInstance().getPreference("SHOW_COMPATIBLE_IP_ONLY", !m_projTab.getProject().isIPOnly());
    // The tree table will always default to the grouped repo/taxonmy view.
    // In the core popup is it always a flat list.
    if (!UserPreferences.sharedInstance().getPreference("SHOW_FLAT_IP_LIST", false) && !isPopup) {
      // Each grouping bit comes from its own preference, and both default to true. With no stored
      // preferences, both bits end up set, so repository rows hold taxonomy folders.
      m_displayView.clear();
      // Grouped repo view is by default on.
      if (UserPreferences.sharedInstance().getPreference("GROUP_IP_BY_REPOSITORY", true)) {
        m_displayView.set(GROUP_IP_BY_REPOSITORY);
      }
      // Grouped taxonomy is by default on.
      if (UserPreferences.sharedInstance().getPreference("GROUP_IP_BY_TAXONOMY", true)) {
        m_displayView.set(GROUP_IP_BY_TAXONOMY);
      }
      // By default the root handles are show if the flat view is off.
    } else {
      // Otherwise display view is empty. So true can be returned from the getter.
      m_displayView.clear();
    }
    // Set before createModel and initTreeTable, because createRows uses it to choose the IP
    // manager list.
    m_isInsidePopup = isPopup;

    // In Popup mode, hide the table columns header and use the table background for all rows
    if (m_isInsidePopup && ParamMgr.isIPIPR824820()) {
      // The header is hidden and given a zero preferred size so that it takes no space. A stripe
      // provider with one colour, the table background, makes every row the same colour.
      m_treeTable.getTableHeader().setVisible(false);
      m_treeTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
      m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] {m_treeTable.getBackground()}));
    }

    // Restricts selection to one contiguous block of rows.
    m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

    // If the flat view is showing then the root handles should not be displayed otherwise they should.
    m_treeTable.setShowsRootHandles(!m_displayView.isEmpty());
    // Dragging exports only; CoreTransferHandler refuses imports.
    m_treeTable.setDragEnabled(true);

    // On a double click over a selected row, it either explains why the IP cannot be customized or
    // runs the customize-core command.
    m_defaultMouseListener = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (m_isInsidePopup) {
          return;
        }

        // Acts only when the row under the pointer is already part of the selection, so a double
        // click on an unselected row does nothing.
        if (SwingUtils.isDoubleClick(e)) {
          SelectionMgr sel = m_projTab.getSelection();
          Selectable onRow = getDropTarget(e.getPoint());

          if ((onRow != null) && (sel.isSelected(onRow))) {
            // The handler may be null. In that case the advertisement and incompatibility dialogs
            // still appear, but nothing runs.
            CommandHandler handler = m_projTab.findCommand(PACommandNames.CUSTOMIZE_CORE);

            // When the handler exists and checkBackgroundProgressBar returns true, the click is
            // dropped before any dialog is shown.
            if ((handler != null) && m_projTab.checkBackgroundProgressBar()) {
              return;
            }

            // The branches below test the active selected object, not necessarily the row that was
            // clicked.
            Selectable obj = sel.getActiveSelectedObject();

            if (obj instanceof IPDataWrapper) {
              // An advertisement IP gets an information dialog that carries a clickable link to
              // its advertisement URL, and no command runs.
              if (((IPDataWrapper) obj).isAdvertisementIP()) {
                String tip = "Core is available for purchase.";
                String url = HtmlUtils.createHyperLink((((IPDataWrapper) obj).getAdvertisementURL()),
                    ((IPDataWrapper) obj).getAdvertisementURL());
                String msg = (((IPDataWrapper) obj).getName())
                    + " is not yet installed. To find out more about this core, or to purchase, follow the link: ";
                // The text is wrapped to the default line length before the link is appended, so
                // the hyperlink markup itself is never split.
                msg = Strings.insertNewLines(msg, Strings.getDefaultLineLength());
                msg += url;

                HFocusableLabel note =
                    new HFocusableLabel(msg, PAResourceAtoD.CoreTreeTablePanel_CORE_AVAILABLE_FOR_PURCHASE);
                note.addHyperlinkListener(new HyperlinkListener() {
                  public void hyperlinkUpdate(HyperlinkEvent e) {
                    HyperlinkEvent.EventType type = e.getEventType();

                    if (type == HyperlinkEvent.EventType.ACTIVATED) {
                      URL url1 = e.getURL();

                      if (url1 == null) {
                        String description = e.getDescription();
                        if (!HUtils.isURL(description)) {
                          description = "http://" + e.getDescription();
                        }
                        try {
                          url1 = new URL(description);
                        } catch (MalformedURLException ex) { // Bad URL
                          // ignore
                        }
                      }

                      if (url1 != null) {
                        String url = url1.toString();

                        if (Strings.isValid(url)) {
                          HSystem.getEnvUtils().openHTML(m_projTab.getTopLevelFrame(), url);
                        }
                      }
                    }
                  }
                });

                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), note,
                    PACommandNames.CUSTOMIZE_CORE.getCaption(true), JOptionPane.INFORMATION_MESSAGE);
              } else if (Strings.isValid(isCompatibleIP((IPDataWrapper) obj, getPart()))) {
                String isCompatibleIP = isCompatibleIP((IPDataWrapper) obj, getPart());

                String msg = "Cannot run " + PACommandNames.CUSTOMIZE_CORE.getCaption(true)
                    + " on the selected IP.\n" + isCompatibleIP.replaceFirst("IP", obj.getName());

                HOptionPane.showMessageDialog(CoreTreeTablePanel.this, msg,
                    PACommandNames.CUSTOMIZE_CORE.getCaption(true), JOptionPane.ERROR_MESSAGE);
              } else if (!supportsPartAndNotHidden((IPDataWrapper) obj)) {
                String msg = "Cannot run " + PACommandNames.CUSTOMIZE_CORE.getCaption(true)
                    + " on the selected IP.\n" + obj.getName() + " is not compatible with the chosen part.";

                HOptionPane.showMessageDialog(CoreTreeTablePanel.this, msg,
                    PACommandNames.CUSTOMIZE_CORE.getCaption(true), JOptionPane.ERROR_MESSAGE);
              } else {
                // Only this branch runs the command for IP, and only when the handler allows it.
                if ((handler != null) && handler.canRunCommand()) {
                  handler.runCommand();
                }
              }
            } else {
              // if the selected object is not an ipData object, then
              // we can check if the command can run itself, and if so
              // we try to execute it.
              if ((handler != null) && handler.canRunCommand()) {
                handler.runCommand();
              }
            }
          }
        }
      }
    };
    // Added after the table exists and before the rows are built.
    m_treeTable.addMouseListener(m_defaultMouseListener);

    // The model must exist before initTreeTable, because createRows adds rows to m_treeTableModel.
    createModel();

    int[] nameCol = {0};
    // Column 0, the name column, stays fixed while the other columns scroll horizontally.
    setFixedColumns(nameCol);

    initTreeTable();

    // Columns are sized with the rows as built, and only then is every node expanded.
    sizeAllColumns();

    expandAll();

    // need to add a custom cell renderer because the catalog may need graying out
    HTableUtils.getTableColumn(m_treeTable, CoreTreeModel.Column.NAME.columnIndex())
        .setCellRenderer(new CoreCellRenderer(this));
  }

  /**
   *
   * @param data
   * @param part
   * @return STR shows reason why IP is incompatible.
   */

  public static String isCompatibleIP(IPDataWrapper data, IPPart part) {

    // Returns getHiddenReason with the given part. An invalid or empty result means the IP is
    // compatible, which is why every caller tests it with Strings.isValid rather than comparing it
    // with a boolean.
    String tip = data.getHiddenReason(part, true);
    return tip;
  }



  /**
   * The anonymous HTreeTable reads this panel's popup flag and grouping bits on every call.
   * Changing those fields therefore changes search, column and expansion behaviour without
   * recreating the table.
   */
  @Override
  protected SortableTable createTable() {
    m_treeTable = new HTreeTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        // Delegates to getTableColumnPrefKey, so a subclass can store its column layout under
        // another key.
        return CoreTreeTablePanel.this.getTableColumnPrefKey();
      }

      @Override
      protected HTableColumnPreferenceKeeper createTableColumnPreferenceKeeper() {
        // Applies the stored layout only when both the key and the stored string are valid, and
        // otherwise returns false. Column-change tracking is switched off while TableUtils applies
        // the layout by column name and switched back on afterwards.
        return (new HTableColumnPreferenceKeeper(this, getTableColumnPreferenceKey()) {
          @Override
          public boolean loadTableColumnPreference() {
            boolean ret = false;

            // See if we have a valid key
            if (Strings.isValid(m_prefKey)) {
              UserPreferences userPrefs = UserPreferences.sharedInstance();

              // Get the stored preferences
              String storedPrefStr = userPrefs.getPreference(m_prefKey, (String) null);

              // The stored string is valid
              if (Strings.isValid(storedPrefStr)) {
                ignoreColumnChanges(true);

                // Now set the table based on this preference info
                ret = TableUtils.setTablePreferenceByName(m_table, storedPrefStr, true, true);

                ignoreColumnChanges(false);
              }
            }

            return ret;
          }
        });
      }

      // Override to show the reason for repositories that are not valid
      @Override
      public String getToolTipText(MouseEvent e) {
        // For a repository row in the NAME column, returns the not-valid reason of an invalid
        // repository unless its scope is OUTPUTREPO. Every other cell gets the default tooltip.
        int column = columnAtPoint(e.getPoint());
        int row = rowAtPoint(e.getPoint());
        Row treeRow = getRowAt(row);
        if (treeRow instanceof CoreTreeRow) {
          CoreTreeRow obj = (CoreTreeRow) treeRow;
          Selectable sel = obj.getSelectable();
          if (sel instanceof IPRepository) {
            if (CoreTreeModel.Column.getColumns().get(column) == CoreTreeModel.Column.NAME) {
              IPRepository repository = (IPRepository) sel;
              IPRepositoryUtils.RepositoryScope repoScope =
                  IPRepositoryUtils.RepositoryScope.getEnum(repository.getScope());
              // Output repositories that are not valid get no reason tooltip here; the renderer
              // only grays them.
              if (!repository.isValid() && (repoScope != IPRepositoryUtils.RepositoryScope.OUTPUTREPO)) {
                return repository.getNotValidReason();
              }
            }
          }
        }
        return super.getToolTipText(e);
      }

      // Override the table columns renderer to initialize it with the appropriate
      // background and foreground color based on if the ip is currently usable
      // in the current project or not
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int column) {
        // Are we in an AbstractSelectableTablePanel column?
        boolean inRange = (column >= 0) && (column < CoreTreeModel.Column.getColumns().size());

        // Columns inside the model's column list get CoreCellRenderer. Any index outside that
        // range falls back to the base selectable-panel renderer.
        if (inRange) {
          return new CoreCellRenderer(CoreTreeTablePanel.this);
        } else {
          return new AbstractSelectableTablePanel.CellRenderer(CoreTreeTablePanel.this);
        }
      }

      // Override to handle special case of dialog such that if a single match,
      // then we select it.
      @Override
      public int getMatchCount() {
        // In a popup, every visible row counts as a match, so the match count equals the current
        // row count.
        if (m_isInsidePopup) {
          return getRowCount();
        }

        return super.getMatchCount();
      }

      // Override so we can select the matched row when only one match.
      @Override
      public void searchTextChanged(PropertyChangeEvent evt) {
        // The default filter handling runs first, so the row counts checked below already reflect
        // the new search text.
        super.searchTextChanged(evt);

        // With exactly one row left in a popup, that row is selected so the user can accept it at
        // once.
        if (m_isInsidePopup && (m_treeTable.getRowCount() == 1)) {
          m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
        }
        // If Menu or combo Filter based search
        QuickTableFilterField filterField = (QuickTableFilterField) getFilterField();
        // Non-empty search text expands every node so that matches inside folders are visible.
        if (filterField != null &&  Strings.isValid(filterField.getTextField().getText())) {
            m_treeTableModel.expandAll();
        }
        // Clearing the text in repository grouping returns the tree to its resting shape: all
        // collapsed, then the repository level expanded.
        if ((filterField != null) && !Strings.isValid(filterField.getTextField().getText()) && isGroupedByRepoView()) {
          m_treeTableModel.collapseAll();
          m_treeTableModel.expandFirstLevel();
        }
      }

      // Limit the columns used to search on when the tree table is in a popup.
      @Override
      protected boolean shouldColumnBeIncludedForFilter(boolean defaultVal, int column) {
        // Outside a popup, the default decision of the table stands.
        if (m_isInsidePopup) {
          // When in a popup, only search on name and VLNV
          return ((column == CoreTreeModel.Column.NAME.columnIndex()) || (column == CoreTreeModel.Column.VLNV
              .columnIndex()));
        }

        return defaultVal;
      }

      @Override
      public int[] getDefaultHiddenColumns() {
        // In a popup, the flagged layout also hides VLNV, repository and description, leaving
        // mainly the name column visible. The catalog hides only version, vendor, repository and
        // description.
        if (m_isInsidePopup) {
          if (ParamMgr.isIPIPR824820()) {
            return new int[] {CoreTreeModel.Column.AXI.columnIndex(), CoreTreeModel.Column.STATUS.columnIndex(),
                CoreTreeModel.Column.LICENSE.columnIndex(), CoreTreeModel.Column.VENDOR.columnIndex(),
                CoreTreeModel.Column.VERSION.columnIndex(), CoreTreeModel.Column.VLNV.columnIndex(),
                CoreTreeModel.Column.REPOSITORY.columnIndex(), CoreTreeModel.Column.DESCIPTION.columnIndex()};
          } else {
            return new int[] {CoreTreeModel.Column.AXI.columnIndex(), CoreTreeModel.Column.STATUS.columnIndex(),
                CoreTreeModel.Column.LICENSE.columnIndex(), CoreTreeModel.Column.VENDOR.columnIndex(),
                CoreTreeModel.Column.VERSION.columnIndex()};
          }
        } else {
          // Only show a few columns by default, since there are so many...
          return new int[] {CoreTreeModel.Column.VERSION.columnIndex(), CoreTreeModel.Column.VENDOR.columnIndex(),
              CoreTreeModel.Column.REPOSITORY.columnIndex(), CoreTreeModel.Column.DESCIPTION.columnIndex()};
        }
      }

      @Override
      public void autoResized() {
        // After an automatic resize the tree is collapsed. Repository grouping then reopens the
        // first level so that each repository shows its children.
        m_treeTable.collapseAll();
        if (isGroupedByRepoView()) {
          m_treeTableModel.expandFirstLevel();
        }
      }
    };
    m_treeTable.setDragEnabled(true);

    // Create the transfer handle for our implementation of <code>AbstractSelectableTablePanel</code>
    m_treeTable.setTransferHandler(new CoreTransferHandler());

    // Registers the standard copy action under its own name in the action map, so the copy key
    // binding reaches CoreTransferHandler.createTransferable.
    ActionMap map = m_treeTable.getActionMap();
    map.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());

    return m_treeTable;
  }

  /**
   * Subclasses can override this to keep their column layout apart from the catalog's.
   */
  protected String getTableColumnPrefKey() {
    // preference key used to remember the columns of this tree
    return "IP_TREE_COLUMNS_NEW";
  }

  /**
   * Gets the string value for the specified cell by applying the column rules (if any).
   *
   * @param row the row
   * @param column the column
   *
   * @return the string value
   */
  public Object getValueAtForStr(int row, int column) {
    // Cells holding a CoreTreeRow are converted to that row's text for the column; any other value
    // is returned unchanged.
    Object value = m_treeTable.getValueAt(row, column);

    if (value instanceof CoreTreeRow) {
      return ((CoreTreeRow) value).getTextAtColumn(column);
    }

    return value;
  }

  @Override
  public void setSearchPanelShowing(boolean b) {
    // Persists the visibility of the search panel so it is restored the next time.
    super.setSearchPanelShowing(b);
    // save this to a user preference
    UserPreferences.sharedInstance().setPreference("IP_CATALOG_CORES_SEARCH", b);
  }

  /**
   * Starts with an empty row list. createRows fills it later through addRow, which is why the
   * constructor calls this before initTreeTable.
   */
  private void createModel() {
    ArrayList<CoreTreeRow> rows = new ArrayList<>();
    m_treeTableModel = new CoreTreeModel(rows);
    setModel(m_treeTableModel);
  }

  @Override
  public boolean hasPopup() {
    // Popup instances never show a context menu.
    return !m_isInsidePopup;
  }

  /**
   * Returns the total count of Cores present in the repository before filtering.
   *
   * @return m_totalRowsBeforeFilter
   */
  public int getTotalIPCountBeforeFilter() {
    // Both counts describe the last rebuild and exclude IP hidden by the built-in rules before
    // counting.
    return m_totalRowsBeforeFilter;
  }

  /**
   * Returns the total count of Cores present in the repository after filtering.
   *
   * @return m_totalRowsAfterFilter
   */
  public int getTotalIPCountAfterFilter() {
    return m_totalRowsAfterFilter;
  }

  /**
   * Initializes the popup menu shown.
   *
   * @param p the popup menu.
   */
  @Override
  protected void initPopup(JPopupMenu p) {
    // The first CORE object in the selection drives the IP items, and the first CORE_IP_REPOSITORY
    // object drives the repository items. Both sections can appear in one menu.
    HMenuItem mi;

    boolean bAdvertisementIP = false;
    boolean bManuallyDisabled = false;

    // A null or non-IP selection skips the whole IP section, leaving only the general items.
    Selectable selectable = m_selection.findFirstObject(RDISelectableType.CORE);

    if (selectable instanceof IPDataWrapper && ((IPDataWrapper) selectable).isAdvertisementIP()) {
      bAdvertisementIP = true;
    }

    if (selectable instanceof IPDataWrapper && ((IPDataWrapper) selectable).isManuallyDisabled()) {
      bManuallyDisabled = true;
    }

    // True only when the hidden reason for the current part is empty.
    boolean compatibleIP = false;
    if (selectable instanceof IPDataWrapper) {
      compatibleIP = !Strings.isValid(isCompatibleIP((IPDataWrapper) selectable, getPart()));
    }

    // Properties, IP settings, add repository and refresh repositories are added whatever is
    // selected.
    mi = createMenuItem(RDICommands.PROPERTIES);
    mi.setMnemonic('P');
    p.add(mi);

    p.addSeparator();

    mi = createMenuItem(PACommandNames.IP_SETTINGS);
    mi.setMnemonic('S');
    mi.setIcon(null);
    p.add(mi);

    mi = getAddRepositoryMenuItem(m_projTab);
    mi.setMnemonic('A');
    mi.setIcon(null);
    p.add(mi);

    mi = getRefreshRepositoriesMenuItem(m_projTab);
    mi.setIcon(null);
    mi.setMnemonic('R');
    p.add(mi);

    p.addSeparator();

    if (selectable instanceof IPDataWrapper) {
      mi = createMenuItem(PACommandNames.CUSTOMIZE_CORE);
      mi.setMnemonic('C');
      // This replaces the enabled state that createMenuItem derived from canRun with the
      // advertisement, disabled and compatibility test.
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.EDIT_IN_IP_PACKAGER);
      // Here isEnabled still holds the canRun result from createMenuItem, so the packager item is
      // added only when its command can run. Its enabled state is then narrowed further.
      if (mi.isEnabled()) {
        mi.setMnemonic('E');
        mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled);
        p.add(mi);
      }

      // The meta-data item passes the component XML path to the packager handler and then runs the
      // packager if the handler allows it. The cast assumes the IP_PACKAGER handler is an
      // IPPackagerHandler.
      if (ParamMgr.isIpsGuiAdvanced()) {
        final IPDataWrapper selectedObject = (IPDataWrapper) selectable;

        mi = new HMenuItem(new AbstractAction("Edit IP Meta Data") {
          public void actionPerformed(ActionEvent e) {
            String xmlFileName = selectedObject.getComponentXMLPath();

            CommandHandler packagerCommand = m_projTab.findCommand(PACommandNames.IP_PACKAGER);

            // When no packager handler is found, clicking the item does nothing.
            if (packagerCommand != null) {
              ((IPPackagerHandler) packagerCommand).setXmlFileToOpen(xmlFileName);

              if (packagerCommand.canRunCommand()) {
                packagerCommand.runCommand();
              }
            }
          }
        }, PAResourceAtoD.CoreTreeTablePanel_EDIT_IP_META_DATA);
        mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
        mi.setMnemonic('M');
        p.add(mi);
      }

      // create disable/enable menu items

      if (!((IPDataWrapper) selectable).isRepositoryBackbone()) {
        final IPDataWrapper selectedObject = (IPDataWrapper) (selectable);

        if (selectedObject.isManuallyDisabled()) {
          mi = new HMenuItem(new AbstractAction("Enable IP") {
            public void actionPerformed(ActionEvent e) {
              EnableIPTask longTask = new EnableIPTask(m_projTab,
                  HFileUtils.getCanonicalPath(selectedObject.getComponentXMLPath()), selectedObject.getRepoPath(),
                  m_projTab.getProject(), true);
              ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask, true, true);
              dialog.startLongTask();
            }
          }, PAResourceAtoD.CoreTreeTablePanel_ENABLE_IP);
          mi.setEnabled(!bAdvertisementIP);
          mi.setMnemonic('E');

          p.add(mi);
        } else {
          mi = new HMenuItem(new AbstractAction("Disable IP") {
            public void actionPerformed(ActionEvent e) {
              EnableIPTask longTask = new EnableIPTask(m_projTab,
                  HFileUtils.getCanonicalPath(selectedObject.getComponentXMLPath()), selectedObject.getRepoPath(),
                  m_projTab.getProject(), false);
              ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask, true, true);
              dialog.startLongTask();
            }
          }, PAResourceAtoD.CoreTreeTablePanel_DISABLE_IP);
          // Disabling also requires compatibility, whereas enabling is blocked only for
          // advertisement IP.
          mi.setEnabled(!bAdvertisementIP && compatibleIP);
          mi.setMnemonic('E');
          p.add(mi);
        }
      }

      // The delete option is not offered for advertisement or incompatible IP

      if (ParamMgr.isIpsGuiAdvanced() || !((IPDataWrapper) selectable).isRepositoryBackbone()) {
        final IPDataWrapper selectedObject = (IPDataWrapper) (selectable);

        // Delete is added only for IP that is neither an advertisement nor incompatible with the
        // current part.
        if (!selectedObject.isAdvertisementIP() && !Strings.isValid(isCompatibleIP((IPDataWrapper) selectable, getPart()))) {
          // Reuses the shared delete item from PABaseMenu and changes only its label.
          mi = (new PABaseMenu(m_projTab)).getDelete();
          mi.setText("Delete IP",PAResourceAtoD.CoreTreeTablePanel_DELETE_IP);
          p.add(mi);
        }
      }

      p.addSeparator();

      mi = createMenuItem(PACommandNames.SHOW_LICENSE_STATUS);
      mi.setMnemonic('L');
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_COMPATIBLE_FAMILIES);
      mi.setMnemonic('F');
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_COMPATIBLE_SIMULATORS);
      mi.setMnemonic('S');
      p.add(mi);

      p.addSeparator();

      mi = createMenuItem(PACommandNames.SHOW_DATA_SHEET);
      mi.setMnemonic('D');
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_PRODUCT_GUIDE);
      mi.setMnemonic('G');
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_CHANGE_LOG);
      mi.setMnemonic('V');
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_PRODUCT_WEBPAGE);
      mi.setMnemonic('W');
      // Unlike its neighbours, the webpage item stays enabled for advertisement IP.
      mi.setEnabled(!bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_ANSWER_RECORD);
      mi.setMnemonic('A');
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);

      mi = createMenuItem(PACommandNames.SHOW_READ_ME);
      mi.setMnemonic('R');
      mi.setEnabled(!bAdvertisementIP && !bManuallyDisabled && (compatibleIP));
      p.add(mi);
    }

    // Repository items depend on their own selection lookup, independent of the IP found above.
    selectable = m_selection.findFirstObject(RDISelectableType.CORE_IP_REPOSITORY);

    if (selectable instanceof IPRepository) {
      // Only repositories found in the user map get these items; backbone repositories get none.
      if (m_userRepositoryHashMap.containsKey(((IPRepository) selectable).getRepositoryPath())) {
        final IPRepository repository = (IPRepository) selectable;

        p.addSeparator();

        mi = new HMenuItem(new AbstractAction("Add IP to Repository...") {

          public void actionPerformed(ActionEvent e) {
            String fileName = HFileChooser.selectFile(m_projTab.getTopLevelFrame(), "Select IP to Add to Repository",
                new String[] {"xml", "zip"}, "IP Packages", false);

            // The add task starts only when a file was chosen and checkBackgroundProgressBar
            // returns false.
            if (Strings.isValid(fileName) && (repository != null) && !m_projTab.checkBackgroundProgressBar()) {
              AddIPTask longTask = new AddIPTask(m_projTab, repository.getRepositoryPath(), fileName,
                  m_projTab.getProject());
              ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask);
              dialog.startLongTask();
            }
          }
        }, PAResourceAtoD.CoreTreeTablePanel_ADD_IP_TO_REPOSITORY);

        mi.setMnemonic('I');
        p.add(mi);

        // The delete and refresh items come from helpers that receive the project tab; the refresh
        // item is also given this repository.
        mi = getDeleteRepositoryMenuItem(m_projTab);
        p.add(mi);

        mi = getRefreshRepositoryMenuItem(m_projTab, repository);
        mi.setMnemonic('f');
        p.add(mi);
      }
    }
  }

  /**
   * Enabled and visible states come from the handler found at menu-build time, so a missing
   * handler gives a disabled, hidden item. The listener looks the handler up again when the item
   * is clicked.
   */
  private HMenuItem createMenuItem(CommandName cmd) {
    HMenuItem mi = new HMenuItem(cmd);
    mi.addActionListener(new PopUpActionListener(cmd));
    mi.setEnabled(canRun(cmd));
    mi.setVisible(canShow(cmd));

    return mi;
  }

  private boolean canRun(CommandName cmd) {
    CommandHandler handler = m_projTab.findCommand(cmd);

    return ((handler != null) && handler.canRunCommand());
  }

  private boolean canShow(CommandName cmd) {
    CommandHandler handler = m_projTab.findCommand(cmd);

    return ((handler != null) && handler.canShow());
  }

  public boolean isShowProductionOnly() {
    return m_showProductionOnly;
  }

  /**
   * The setters store the preference immediately, but rows are filtered only while they are
   * created, so the change shows after the next updateView or updateCatalog.
   */
  public void setShowProductionOnly(boolean enable) {
    m_showProductionOnly = enable;
    UserPreferences.sharedInstance().setPreference("SHOW_PRODUCTION_IP_ONLY", m_showProductionOnly);
  }

  public boolean isShowCompatibleOnly() {
    return m_showCompatibleOnly;
  }

  /**
   * For example, turning this off keeps incompatible IP on the next rebuild, where the renderer
   * grays it and marks it with the incompatible icon.
   */
  public void setShowCompatibleOnly(boolean enable) {
    m_showCompatibleOnly = enable;
    UserPreferences.sharedInstance().setPreference("SHOW_COMPATIBLE_IP_ONLY", m_showCompatibleOnly);
  }

  public boolean isShowFlatView() {
    // Flat means that no grouping bit is set.
    return m_displayView.isEmpty();
  }

  public void setShowFlatView(boolean enable) {
    // Disabling the flat view restores the bits from the grouping preferences. With
    // GROUP_IP_BY_REPOSITORY stored false and GROUP_IP_BY_TAXONOMY true, only bit 0 is set, and
    // the next rebuild puts taxonomy folders at the root.
    if (enable) {
      m_displayView.clear();
    } else {
      // Clear all bits.
      m_displayView.clear();
      // Keep the settings consistent with user defined preferences.
      if (UserPreferences.sharedInstance().getPreference("GROUP_IP_BY_REPOSITORY", true)) {
        m_displayView.set(GROUP_IP_BY_REPOSITORY);
      }
      // Grouped taxonomy is by default on.
      if (UserPreferences.sharedInstance().getPreference("GROUP_IP_BY_TAXONOMY", true)) {
        m_displayView.set(GROUP_IP_BY_TAXONOMY);
      }
    }
    UserPreferences.sharedInstance().setPreference("SHOW_FLAT_IP_LIST", enable);
  }

  public boolean isGroupedByRepoView() {
    return m_displayView.get(GROUP_IP_BY_REPOSITORY);
  }

  public void setGroupByTaxonomyView(boolean enable) {
    // Clearing both grouping bits through these setters leaves the bit set empty, which
    // isShowFlatView and createRows then treat as the flat view.
    m_displayView.set(GROUP_IP_BY_TAXONOMY, enable);
    UserPreferences.sharedInstance().setPreference("GROUP_IP_BY_TAXONOMY", enable);
    UserPreferences.sharedInstance().setPreference("SHOW_FLAT_IP_LIST", false);
  }

  public void setGroupByRepoView(boolean enable) {
    m_displayView.set(GROUP_IP_BY_REPOSITORY, enable);
    UserPreferences.sharedInstance().setPreference("GROUP_IP_BY_REPOSITORY", enable);
    UserPreferences.sharedInstance().setPreference("SHOW_FLAT_IP_LIST", false);
  }

  public void setIsSubCoreList(boolean enable) {
    // Read only by createRows, so a change takes effect on the next rebuild.
    m_isSubCoreList = enable;
  }


  /**
   * Rebuild order: column tracking is paused and the model set to adjusting, the rows are created
   * and sorted, and tracking resumes. Stored column and sorting preferences are then applied
   * before the model is released and refreshed.
   */
  protected void initTreeTable() {
    // Ignore column changes when rebuilding the table
    HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();

    if (keeper != null) {
      keeper.ignoreColumnChanges(true);
    }

    // suspend model updates while the rows are rebuilt
    getTreeTable().getTreeTableModel().setAdjusting(true);
    // Let's build the tree, tree model as well as the row. However, the
    // table model itself will not be built, because it uses getValueAt()
    // to determine the value for a row/column entry
    createRows();
    // Sorting here runs before the stored sorting preference is applied, so a stored preference
    // overrides this order.
    sort();

    if (keeper != null) {
      keeper.ignoreColumnChanges(false);
    }

    // apply the preference column info to the table
    if (m_treeTable.hasTableColumnPreference()) {
      // Loaded after tracking resumes, so the keeper records the restored layout as the current
      // one.
      m_treeTable.loadTableColumnPreference();
    }

    // Now apply sorting chain
    m_treeTable.applySortingPreference();
    // Adjusting must end before refresh; the refresh then publishes every row added during the
    // rebuild at once.
    getTreeTable().getTreeTableModel().setAdjusting(false);
    // Now that we finished loading up the items in the table
    // Lets refresh the table model to update the table model
    getTreeTable().getTreeTableModel().refresh();
  }


  /*
   * Sort by column 0 first (Name/Repo Name), and then sort the column 1.
   */
  private void sort() {
    // Column 0 becomes the primary sort. The second call adds column 1 as an ascending secondary
    // key without resetting the first.
    m_treeTable.sortColumn(0);
    m_treeTable.sortColumn(1, false, false);
  }

  /**
   * Used after a display-mode change: it sets the root handles for the new mode, rebuilds the
   * rows, and then restores the expansion and scroll position.
   */
  public void updateView() {
    m_treeTable.setShowsRootHandles(!m_displayView.isEmpty());
    // clearTable saves the expanded rows before clearing them, and restoreExpandedState below
    // reapplies them to the new rows.
    clearTable();
    initTreeTable();
    expandAll();
    // Widths are computed with everything expanded, so nested rows fit, and the tree is collapsed
    // only afterwards.
    TableUtils.autoResizeAllColumns(m_treeTable);
    // Let's collapse all to get only one level expanded...
    collapseAll();

    // When the table is a grouped repo view.
    if (isGroupedByRepoView()) {
      m_treeTableModel.expandFirstLevel();
    }

    // Restored after the first-level expansion, so previously open folders open again on top of
    // the default shape.
    restoreExpandedState();

    // If Menu or combo Filter based search
    QuickTableFilterField filterField = (QuickTableFilterField) getFilterField();
    if (filterField != null &&  Strings.isValid(filterField.getTextField().getText())) {
        m_treeTableModel.expandAll();
    }

    scrollToFirstSelected();
  }

  public void updateCatalog() {
    // Used when the repositories may have changed. The table is emptied first, and when there is
    // no project the method returns leaving it empty.
    clearTable();

    // Both maps must be rebuilt before initTreeTable, because repository rows look up their
    // repository by path through getIPRepository.
    m_userRepositoryHashMap.clear();

    if ((m_projTab == null) || m_projTab.getProject() == null) {
      return;
    }

    // rebuild the user hashtable
    m_userRepositoryHashMap = IPRepositoryUtils
        .getAllRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());

    // rebuild the backbone hashtable
    m_backboneRepositoryHashMap.clear();
    // Unlike updateView, this does not update the root handles and does not expand the repository
    // level.
    m_backboneRepositoryHashMap = IPRepositoryUtils
        .getAllBackBoneRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());

    initTreeTable();
    expandAll();
    TableUtils.autoResizeAllColumns(m_treeTable);
    // Let's collapse all to get only one level expanded...
    collapseAll();
    restoreExpandedState();

    // If Menu or combo Filter based search
    QuickTableFilterField filterField = (QuickTableFilterField) getFilterField();
    if (filterField != null &&  Strings.isValid(filterField.getTextField().getText())) {
        m_treeTableModel.expandAll();
    }

    scrollToFirstSelected();
  }

  /**
   * Scrolls to the smallest row index among the selected IP objects. If rows 12 and 5 are
   * selected, it scrolls to 5. When none is found, the MAX_VALUE sentinel remains and nothing
   * scrolls.
   */
  void scrollToFirstSelected() {
    if (!isAutoExpand()) {
      return;
    }

    // makeVisible runs before getRowIndex so that rows inside collapsed folders have an index; -1
    // results are ignored.
    int row = Integer.MAX_VALUE;

    for (Selectable obj : getSelectedModelObjects()) {
      if (obj != null) {
        if (obj instanceof IPDataWrapper) {
          makeVisible(obj);

          int tr = getRowIndex(obj);

          if ((tr < row) && (tr > -1)) {
            row = tr;
          }
        }
      }
    }

    if (row < Integer.MAX_VALUE) {
      scrollToRow(row);
    }
  }

  @Override
  public ArrayList<Selectable> getSelectedModelObjects() {
    // Returns only the selected objects that have a row in this table. The loop iterates a copy,
    // so removing from the selection inside it does not affect the iteration.
    ArrayList<Selectable> selectedItems = new ArrayList<>();
    Collection<Selectable> currentlySelected = new ArrayList<>(getSelection().getAllSelectedObjects());

    // Go through all the selected objects
    for (Selectable selectable : currentlySelected) {
      // If we have a row in this table, then we are ok
      if (getRow(selectable) != null) {
        // An IPData with no row is dropped from the selection. Other object types without a row
        // stay selected but are not returned.
        selectedItems.add(selectable);
      } else if (selectable instanceof IPData) {
        // Now if the object is an IPData, but we don't have a row for it,
        // remove it from the selection
        getSelection().remove(selectable, this);
      }
    }

    return (selectedItems);

  }

  /**
   * Handles IP and folder objects only, and returns true only when a row was found and scrolled
   * to.
   */
  boolean scrollToVisible(Selectable obj) {
    if (!isAutoExpand()) {
      return false;
    }

    if (obj != null) {
      if ((obj instanceof IPDataWrapper) || (obj instanceof IPFolder)) {
        makeVisible(obj);

        int firstrow = getRowIndex(obj);

        if (firstrow > -1) {
          scrollToRow(firstrow);

          return true;
        }
      }
    }

    return false;
  }

  private IPRepository getIPRepository(String repoPath) {
    // Returns null when the path is in neither map, so a repository row may hold a null
    // repository.
    if ((m_userRepositoryHashMap.size() != 0) && m_userRepositoryHashMap.containsKey(repoPath)) {
      return m_userRepositoryHashMap.get(repoPath);
    } else if ((m_backboneRepositoryHashMap.size() != 0) && m_backboneRepositoryHashMap.containsKey(repoPath)) {
      return m_backboneRepositoryHashMap.get(repoPath);
    }

    return null;
  }

  /**
   * Popup and sub-core lists use the IP manager without repository rows; the catalog walks each
   * repository.
   */
  private void createRows() {
    if (m_isSubCoreList || m_isInsidePopup) {
      createIPDataForAnyCatalog();
    } else {
      createIPCatalogData();
    }
  }

  private void addRepoNode(HashMap<String, CoreTreeRow> folderMap, String repoPath) {
    // At most one root row per repository path; a later call with the same path reuses the row
    // registered in folderMap.
    if (!folderMap.containsKey(repoPath)) {
      // Create a row for repo node.
      CoreTreeRow repoNode = new CoreTreeRow(getIPRepository(repoPath), m_treeTableModel, m_projTab);
      addRow(null, repoNode);
      folderMap.put(repoPath, repoNode);
    }
  }

  /**
   * User repositories are walked before backbone ones, reusing the vector after clearing it. Each
   * repository row is added before that repository's IP, so addRowswithIPData finds it in
   * folderMap.
   */
  private void createIPCatalogData() {
    m_totalRowsAfterFilter = 0;
    m_totalRowsBeforeFilter = 0;

    HashMap<String, CoreTreeRow> folderMap = new HashMap<>();
    IPRepositoryConfiguration repositoryConfiguration = m_projTab.getProject().getRepositoryConfiguration();

    // tranverses the catalog
    IPRepositoryVector ipRepositoryVector = new IPRepositoryVector();

    // get repostiroies
    repositoryConfiguration.getRepositories(ipRepositoryVector);
    // Null entries in the vector are skipped.
    for (IPRepository repository : ipRepositoryVector) {
      if (repository == null) {
        continue;
      }
      if (m_displayView.get(GROUP_IP_BY_REPOSITORY)) {
        addRepoNode(folderMap, repository.getRepositoryPath());
      }
      IPDataIter ipDataIter = repository.createIPDataIterator();
      addRowswithIPData(ipDataIter, folderMap, repository.getRepositoryPath());
    }

    ipRepositoryVector.clear();
    // The backbone pass adds its counts on top of those from the user pass.
    repositoryConfiguration.getBackboneRepositories(ipRepositoryVector);
    for (IPRepository repository : ipRepositoryVector) {
      if (repository == null) {
        continue;
      }
      if (m_displayView.get(GROUP_IP_BY_REPOSITORY)) {
        addRepoNode(folderMap, repository.getRepositoryPath());
      }
      IPDataIter ipDataIter = repository.createIPDataIterator();
      addRowswithIPData(ipDataIter, folderMap, repository.getRepositoryPath());
    }
  }

  /**
   * Each IP goes through the built-in hide rules (not counted), then the count, the filter panel,
   * the filtered count, and finally placement for the current grouping bits. An IP with several
   * taxonomy entries gets one row per entry.
   */
  private void addRowswithIPData(IPDataIter iter, HashMap<String, CoreTreeRow> folderMap,
      String repoPath) {
    int totalIPCount = 0;
    int totalFilteredIPCount = 0;
    while (iter.hasNext()) {
      IPDataWrapper data = new IPDataWrapper(iter.next());

      // The prefix and suffix tests compare against the VLNV name, not the display name.
      String vlvnName = data.getVLNV().getName();
      // Hide memory PHY sub-cores, IP suppressed in the GUI, IP not supported on this platform,
      // hidden advertisement IP, backbone IP that is not the latest version and, if requested,
      // incompatible IP.
      if ((vlvnName.startsWith("mig") && vlvnName.endsWith("phy")) ||
          (vlvnName.startsWith("ddr") && vlvnName.endsWith("phy")) || vlvnName.contentEquals("qdriip_phy") ||
          vlvnName.contentEquals("rld3_phy") || vlvnName.contentEquals("lpddr3_phy") ||
          vlvnName.contentEquals("qdriv_phy") || data.isSuppressedInGui(getPart()) ||
          !data.supportsCurrentPlatform() || data.isHiddenAdvertisementIP() ||
          ((data.isHiddenNotLatestVersion(getPart())) && data.isRepositoryBackbone()) ||
          (m_showCompatibleOnly && Strings.isValid(isCompatibleIP(data, getPart())))) {
        continue;
      }

      // Counted after the built-in hide rules but before the filter panel, so the filter panel
      // never changes this total.
      totalIPCount++;

      // filterIPData returning true means the filter panel excludes this IP.
      if ((m_filterPanel != null) && m_filterPanel.filterIPData(data)) {
        continue;
      }

      totalFilteredIPCount++;

      // An empty bit set places every IP at the root.
      if (m_displayView.isEmpty()) {
        addRow(null, new CoreTreeRow(data, m_treeTableModel, m_projTab));
      } else if (m_displayView.get(GROUP_IP_BY_TAXONOMY) && m_displayView.get(GROUP_IP_BY_REPOSITORY)) {
        StringVector tax = new StringVector();
        CoreTreeRow fnode;
        CoreTreeRow repoNode = null;
        if (folderMap.containsKey(repoPath)) {
          repoNode = folderMap.get(repoPath);
        }
        // The repository row is expected because createIPCatalogData adds it whenever repository
        // grouping is on.
        assert (repoNode != null);
        data.getTaxonomy(tax);
        // IP without a taxonomy sits directly under its repository row.
        if (!Strings.isValid(tax)) {
          addRow(repoNode, new CoreTreeRow(data, m_treeTableModel, m_projTab));
        } else {
          // Underscores become spaces before the folder text is used as a key and a name. With
          // repository R and an entry such as /A/B, the key is R/A/B, and createFolders with
          // parentPath R registers R/A and R/A/B.
          for (String folder : tax) {
            folder = folder.replace("_", " ");
            if (folderMap.containsKey(repoPath + folder)) {
              fnode = folderMap.get(repoPath + folder);
            } else {
              fnode = createFolders(folder, repoNode, repoPath, folderMap);
            }
            if (fnode != null) {
              addRow(fnode, new CoreTreeRow(data, m_treeTableModel, m_projTab));
            }
          }
        }
      } else if (m_displayView.get(GROUP_IP_BY_TAXONOMY)) {
        // Group by taxonomy only.
        StringVector tax = new StringVector();
        CoreTreeRow fnode;

        data.getTaxonomy(tax);

        // With taxonomy grouping only, IP without a taxonomy goes to the root.
        if (!Strings.isValid(tax)) {
          addRow(null, new CoreTreeRow(data, m_treeTableModel, m_projTab));
        } else {
          for (String folder : tax) {
            folder = folder.replace("_", " ");
            if (folderMap.containsKey(folder)) {
              fnode = folderMap.get(folder);
            } else {
              fnode = createFolders(folder, null, folderMap);
            }
            if (fnode != null) {
              addRow(fnode, new CoreTreeRow(data, m_treeTableModel, m_projTab));
            }
          }
        }
      } else {
        // If the values come here then the display view will be GROUP_IP_BY_REPOSITORY only.
        CoreTreeRow repoNode = null;
        if (folderMap.containsKey(repoPath)) {
          repoNode = folderMap.get(repoPath);
        }
        assert (repoNode != null);
        // Repository grouping alone puts each IP directly under its repository row, with no
        // folders.
        if (repoNode != null) {
          addRow(repoNode, new CoreTreeRow(data, m_treeTableModel, m_projTab));
        }
      }
    }

    // Added, not assigned, so the totals accumulate across all repositories in one rebuild.
    m_totalRowsBeforeFilter += totalIPCount;
    m_totalRowsAfterFilter += totalFilteredIPCount;
  }

  /**
   * Builds rows from every IP the IP manager iterates, with taxonomy folders but no repository
   * rows, and with the popup, sub-core and predicate rules applied.
   */
  private void createIPDataForAnyCatalog() {
    HashMap<String, CoreTreeRow> folderMap = new HashMap<>();
    IPDataIter iter = m_IPMgr.createIPDataIterator();
    int totalIPCount = 0;
    int totalFilteredIPCount = 0;
    while (iter.hasNext()) {
      IPDataWrapper data = new IPDataWrapper(iter.next());

      // Beyond the name patterns, the condition skips manually disabled IP, module references, and
      // hidden older versions. Outside sub-core lists it also skips IP that supports no parts.
      // With compatible-only on, the IP must support the part, and the m_filterIP predicate must
      // not exclude it.
      String vlvnName = data.getVLNV().getName();
      // Hide the user DDR3_PHY / QDRIIP_PHY IP for sub core list projects
      if (!(vlvnName.startsWith("mig") && vlvnName.endsWith("phy")) &&
          !(vlvnName.startsWith("ddr") && vlvnName.endsWith("phy")) && !vlvnName.contentEquals("qdriip_phy") &&
          !vlvnName.contentEquals("rld3_phy") && !vlvnName.contentEquals("qdriv_phy") &&
          data.supportsCurrentPlatform() && !data.isHiddenAdvertisementIP() && !data.isManuallyDisabled() &&
          !data.isModuleRef() &&
          !(!m_isSubCoreList && data.supportsNoParts() && !data.isHiddenNotLatestVersion(getPart())) &&
          !data.isHiddenNotLatestVersion(getPart()) && (!m_showCompatibleOnly ||
          (supportsPartAndNotHidden(data) || data.isHiddenNotLatestVersion(getPart()))) &&
          (m_filterIP == null || !m_filterIP.test(data))) {

        // In a system tab popup, only list IP supported by the current system
        if ((m_projTab instanceof SystemTab) && m_isInsidePopup) {
          RSBSystem sys = ((SystemTab) m_projTab).getSystem();

          // if not this is not a supported ip for the current backplane then continue
          if (!sys.isSupportedIP(data)) {
            continue;
          }
        }

        // Outside a popup, IP that supports neither an app core nor IPI-only is kept; inside a
        // popup, IP with an IPI tool context is kept. Hidden helper IP with an app-core sub-core
        // context is dropped in a popup.
        if ((!m_isInsidePopup && !data.supportsAppCore() && !data.supportsIPIonly()) ||
            (m_isInsidePopup && data.hasIPIToolContext())) {
          if (m_isInsidePopup && data.isHiddenHelperIP() && data.hasAppcoreSubcoreToolContext()) {
            // skip hidden helper IP.
          } else {
            totalIPCount++;

            if ((m_filterPanel != null) && m_filterPanel.filterIPData(data)) {
              continue;
            }
            totalFilteredIPCount++;
            // Grouped mode has no fallback row for an empty taxonomy, unlike addRowswithIPData.
            if (isShowFlatView()) {
              addRow(null, new CoreTreeRow(data, m_treeTableModel, m_projTab));
            } else {
              StringVector tax = new StringVector();
              CoreTreeRow fnode;

              data.getTaxonomy(tax);

              for (String folder : tax) {
                folder = folder.replace("_", " ");
                if (folderMap.containsKey(folder)) {
                  fnode = folderMap.get(folder);
                } else {
                  fnode = createFolders(folder, null, folderMap);
                }
                if (fnode != null) {
                  addRow(fnode, new CoreTreeRow(data, m_treeTableModel, m_projTab));
                }
              }
            }
          }
        }
      }
    }
    // Assigned directly, because this path builds the whole list in one pass.
    m_totalRowsBeforeFilter = totalIPCount;
    m_totalRowsAfterFilter = totalFilteredIPCount;
  }

  private CoreTreeRow createFolders(String folderPath, CoreTreeRow parent,
      HashMap<String, CoreTreeRow> folderMap) {
    // With an empty parent path, folder keys begin at the separator, for example /A and /A/B.
    return createFolders(folderPath, parent, "", folderMap);
  }

  private CoreTreeRow createFolders(String folderPath, CoreTreeRow parent, String parentPath,
      HashMap<String, CoreTreeRow> folderMap) {
    // Walks the path one token at a time and builds the cumulative key. Missing levels are created
    // as IPFolder rows under the previous level, and the deepest node is returned. A path without
    // tokens returns the parent, which may be null.
    CoreTreeRow pNode = parent;
    String sep = "/";
    StringTokenizer st = new StringTokenizer(folderPath, sep);
    String path = parentPath;
    while (st.hasMoreTokens()) {
      String folder = st.nextToken();
      path = path + sep + folder;
      // An existing level is reused, so IP sharing a folder prefix end up in the same subtree.
      if (folderMap.containsKey(path)) {
        pNode = folderMap.get(path);
      } else {
        CoreTreeRow fnode = new CoreTreeRow(new IPFolder(folder), m_treeTableModel, m_projTab);
        addRow(pNode, fnode);
        folderMap.put(path, fnode);
        pNode = fnode;
      }
    }

    return pNode;
  }

  protected IPPart getPart() {
    // A new IPPart is built from the project's part on every call, so a part change is seen at
    // once.
    return new IPPart(m_projTab.getProject().getPart());
  }

  protected boolean supportsPartAndNotHidden(IPDataWrapper data) {
    return data.supportsPartAndNotHidden(getPart());
  }

  @Override
  public void clearTable() {
    // An empty model is left alone, which keeps the previously saved expanded rows intact.
    // Otherwise the expansion state is saved before the rows and object map are cleared.
    if (m_treeTableModel.getRowCount() > 0) {
      m_treeTableModel.saveExpandedRows();
      m_treeTableModel.clear();
      clearObjectMap();
    }
  }

  /**
   * A long task that enables or disables one IP in a repository through
   * DesignCommands.enableIPFromRepo. The title and the first message follow the enable flag, and
   * the task cannot be cancelled.
   */
  public static class EnableIPTask extends MsgLongTask {
    private final String m_pathToIP;
    private final String m_repositoryPath;
    private Project m_project;
    private boolean m_enable;

    public EnableIPTask(ProjectTab projecttab, String newIPPath, String repositoryPath,
        Project project, boolean enablement) {
      super(projecttab);

      m_pathToIP = newIPPath;
      m_repositoryPath = repositoryPath;
      m_project = project;
      m_enable = enablement;
    }

    public String getTaskTitle() {
      if (m_enable) {
        return "Enable IP";
      } else {
        return "Disable IP";
      }
    }

    public String getTaskInitialMessage() {
      if (m_enable) {
        return ("Enabling IP (" + m_pathToIP + ")...");
      } else {
        return ("Disabling IP (" + m_pathToIP + ")...");
      }
    }

    public boolean canCancelTask() {
      return false;
    }

    public void runTask() throws CommandFailedException {
      // The base task work runs first, and then the enable or disable call; a failure propagates
      // as CommandFailedException.
      super.runTask();

      DesignCommands.enableIPFromRepo(m_project, m_pathToIP, m_repositoryPath, m_enable);
    }

    public void endTask(int state) {
      super.endTask(state);
    }
  }

  /**
   * Attached to each item made by createMenuItem.
   */
  private class PopUpActionListener implements ActionListener {
    // The command for which this is a listener
    private CommandName m_name;

    /**
     * default constructor.
     *
     * @param name the command for which this is a context popup listener
     */
    PopUpActionListener(CommandName name) {
      m_name = name;
    }

    /**
     * Looks the handler up again when the item is clicked and runs it without another
     * canRunCommand check; the item's enabled state is the gate.
     */
    public void actionPerformed(ActionEvent e) {
      CommandHandler handler = m_projTab.findCommand(m_name);

      if (handler != null) {
        handler.runCommand();
      }
    }
  }

  /**
   * Grays IP that cannot be used with the current part, colours repository rows by validity, and
   * replaces a repository row's text with a user or backbone label.
   */
  private class CoreCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
    /**
     * Constructor
     *
     * @param parent The AbstractSelectableTablePanel that will manage this panel
     */
    public CoreCellRenderer(AbstractSelectableTablePanel parent) {
      super(parent);
    }

    /**
     * Overriden so we can customize the appearance of the styledlabel provided by the superclass
     */
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
        int column) {
      // The base styling is applied first; the code below replaces its style ranges only when a
      // row must be grayed.
      super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

      if (value instanceof CoreTreeRow) {
        CoreTreeRow obj = (CoreTreeRow) value;
        Selectable sel = obj.getSelectable();

        if (sel instanceof IPDataWrapper) {
          IPDataWrapper data = (IPDataWrapper) obj.getSelectable();

          // Applies when incompatible IP is being shown, that is, with compatible-only off, and
          // the IP fails supportsPartAndNotHidden without being a hidden advertisement, disabled,
          // or a hidden older version.
          if (!isShowCompatibleOnly() && !supportsPartAndNotHidden(data) && !data.isHiddenAdvertisementIP() &&
              !data.isManuallyDisabled() && !data.isHiddenNotLatestVersion(getPart())) {
            clearStyleRanges();
            addStyleRange(new StyleRange(0, Color.gray));
          }

          // Outside a popup, a non-empty reason also grays the name, and the reason becomes the
          // cell tooltip.
          if (!m_isInsidePopup && Strings.isValid(isCompatibleIP(data, getPart()))) {
            clearStyleRanges();
            addStyleRange(new StyleRange(0, Color.gray));
            setToolTipText(isCompatibleIP(data, getPart()));
          }
        } else if (sel instanceof IPFolder) {
          if (CoreTreeModel.Column.getColumns().get(column) == CoreTreeModel.Column.NAME) {
            setForeground(HColorUtils.getLabelForeground());
          }
        } else if (sel instanceof IPRepository) {
          if (CoreTreeModel.Column.getColumns().get(column) == CoreTreeModel.Column.NAME) {
            IPRepository repository = (IPRepository) sel;
            IPRepositoryUtils.RepositoryScope repoScope =
                IPRepositoryUtils.RepositoryScope.getEnum(repository.getScope());
            // Valid repositories use the normal label colour. Invalid ones are gray when their
            // scope is OUTPUTREPO and red, with the reason as tooltip, otherwise.
            if (repository.isValid()) {
              setForeground(HColorUtils.getLabelForeground());
            } else {
              // Gray out output repositories that are not valid, show the others in red
              if (repoScope == IPRepositoryUtils.RepositoryScope.OUTPUTREPO) {
                setForeground(Color.GRAY);
              } else {
                setForeground(Color.RED);
                setToolTipText(repository.getNotValidReason());
              }
            }
            // Backbone repositories are labelled with the application name. User repositories show
            // their path in parentheses, which setTextInParensGray then draws in gray.
            if (m_backboneRepositoryHashMap.containsKey(repository.getRepositoryPath())) {
              setText(HSystem.getAppName() + " Repository");
            } else {
              setText("User Repository (" + repository.getRepositoryPath() + ")");
            }
            SwingUtils.setTextInParensGray(this);
          }
        }
      } else if (table.getValueAt(row, 0) instanceof CoreTreeRow) {
        // Other columns of the row are grayed if the IP is incompatible.
        CoreTreeRow parentObj = (CoreTreeRow) table.getValueAt(row, 0);
        // Cells other than the row object check column 0 of the same row and apply the same two
        // gray rules, so the whole row reads as disabled.
        boolean isEnabled = true;
        if (parentObj.isIPData() && parentObj.getSelectable() instanceof IPDataWrapper) {
          IPDataWrapper data = (IPDataWrapper) parentObj.getSelectable();
          if (!isShowCompatibleOnly() && !supportsPartAndNotHidden(data) && !data.isHiddenAdvertisementIP() &&
              !data.isManuallyDisabled() && !data.isHiddenNotLatestVersion(getPart())) {
            isEnabled = false;
          }
          if (!m_isInsidePopup && Strings.isValid(isCompatibleIP(data, getPart()))) {
            isEnabled = false;
          }
        }
        if (!isEnabled) {
          clearStyleRanges();
          addStyleRange(new StyleRange(0, Color.gray));
        }
      }
    }

    /**
     * Uses the incompatible IP icon in the name column for incompatible IP and no icon in other columns.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // The base renderer configures this component first. Only the icon is changed here, and the
      // component is returned as the rendered cell.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      // Handle IP Components
      if (value instanceof CoreTreeRow) {
        if (CoreTreeModel.Column.getColumns().get(column) == CoreTreeModel.Column.NAME) {
          CoreTreeRow obj = (CoreTreeRow) value;

          // Add icon
          Selectable sel = obj.getSelectable();

          // The incompatible icon replaces the normal icon only when the tab has an icon for the
          // object. Both checks can apply, and either one sets the same icon.
          if ((sel instanceof IPDataWrapper) && !isShowCompatibleOnly() &&
              !supportsPartAndNotHidden((IPDataWrapper) sel)) {
            HIcon icon = m_projTab.getHIconForObject(sel);

            if (icon != null) {
              setIcon(HIcon.IP_INCOMPATIBLE.getSmallIcon());
            }
          }

          if (!m_isInsidePopup && ((sel instanceof IPDataWrapper) &&
              Strings.isValid(isCompatibleIP((IPDataWrapper) sel, getPart())))) {
            HIcon icon = m_projTab.getHIconForObject(sel);

            if (icon != null) {
              setIcon(HIcon.IP_INCOMPATIBLE.getSmallIcon());
            }
          }
        } else {
          // Cells outside the name column carry no icon.
          setIcon(null);
        }
      }
      return this;
    }
  }

  /**
   * Exports the panel's selected objects as a SelectableCollectionTransferable for drag and copy
   * operations.
   */
  private class CoreTransferHandler extends DataTransferUtils.SelectableTransferHandler {

    @Override
    protected Transferable createTransferable(JComponent c) {
      return (new DataTransferUtils.SelectableCollectionTransferable(CoreTreeTablePanel.this.getSelectedObjects()));
    }

    /**
     * Any import offered to the table is refused.
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
      // We don't support importing, just export
      return false;
    }

  }
}
