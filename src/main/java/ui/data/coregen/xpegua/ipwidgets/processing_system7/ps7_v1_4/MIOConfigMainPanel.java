/*
 * Builds the MIO configuration page on demand: the first time it is shown, it creates an inner
 * internal frame and installs it as the page's main content. That frame stacks a voltage combo
 * panel, a toolbar and a split pane that holds the MIO tree table. Requests to jump to a
 * peripheral arrive as short node keys. getTreeNodeName turns each key into a tree label, mostly
 * the "name" attribute of that peripheral's enable parameter in the model's parameter map. The
 * toolbar actions switch between grouped and flat views, expand or collapse the tree, and swap in
 * a filtered model that shows only rows whose data reports invalid. expandNode needs
 * setVisible(true) to have run first, because mainPanel is only created there.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JideSplitPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class MIOConfigMainPanel extends ZynqPagePanel {

  /**
   * Stays null until the page is first shown; setVisible checks for null so the display panel is
   * built only once and reused on later shows.
   */
  private MIODisplayPanel mainPanel = null;

  HButton ok;

  /**
   * Customizer model passed to the display panel on first show and used by getParamName to reach
   * the parameter data.
   */
  HACGCJModel m_model;

  public MIOConfigMainPanel(HACGCJModel model,
      String title) {
    super(title);
    m_model = model;

  }

  /**
   * Must run after mainPanel has been assigned, because it hands mainPanel to setMainPage as the
   * page content.
   */
  private void createLayout() {

    initComponents();
    setMainPage(mainPanel);
  }

  /**
   * Keys that translate to null, such as an empty string or a peripheral whose parameter is
   * missing from the map, are silently ignored; any other key dereferences mainPanel.
   */
  @Override
  public void expandNode(String nodeName) {
    if (getTreeNodeName(nodeName) != null) {
      mainPanel.expandTreeNode(getTreeNodeName(nodeName));
    }
  }

  /**
   * A wait cursor is shown while the display panel is built. Hiding the page never builds it, and
   * showing it again reuses the panel created the first time.
   */
  @Override
  public void setVisible(boolean aFlag) {
    setCursor(SwingUtils.WAIT_CURSOR);


    if ((mainPanel == null) && aFlag) {
      mainPanel = new MIODisplayPanel(m_model);
      createLayout();
    }

    setCursor(SwingUtils.DEFAULT_CURSOR);
    super.setVisible(aFlag);
  }

  /**
   * Fixed keys map to the "name" attribute of a peripheral enable parameter, and "gpio" maps to a
   * literal label. Any other non-empty key is split before its last character and upper-cased, so
   * "i2c1" becomes "I2C 1". An empty key, or a fixed key whose parameter is absent, yields null.
   */
  private String getTreeNodeName(String nodeName) {
    if (nodeName.equals("sram")) {
      return getParamName(ParamNames.NOR_PERIPHERAL_ENABLE);
    }
    else if (nodeName.equals("nand")) {
      return getParamName(ParamNames.NAND_PERIPHERAL_ENABLE);
    }
    else if (nodeName.equals("qspi")) {
      return getParamName(ParamNames.QSPI_PERIPHERAL_ENABLE);
    }
    else if (nodeName.equals("gpio")) {
      return "GPIO";
    }
    else if (nodeName.equals("swdt")) {
      return getParamName(ParamNames.WDT_PERIPHERAL_ENABLE);
    }
    else if (nodeName.equals("trace")) {
      return getParamName(ParamNames.TRACE_PERIPHERAL_ENABLE);
    }
    else if (nodeName.equals("ttc")) {
      // The key "ttc" always resolves to the first timer's enable parameter.
      return getParamName(ParamNames.TTC0_PERIPHERAL_ENABLE);
    }
    else if (!nodeName.isEmpty()) {
      // e.g. "uart0" becomes "UART 0"
      String name = nodeName.substring(0, nodeName.length() - 1) + " " +
          nodeName.substring(nodeName.length() - 1, nodeName.length());
      return name.toUpperCase();
    }
    return null;

  }

  /**
   * Looks the id up in the model's parameter map and returns the GUI parameter's "name" attribute,
   * or null when the id is not in the map.
   */
  private String getParamName(String paramId) {
    HashMap<String, Parameter> paramMap = ParamData.getParamData(m_model).getParamMap();
    Parameter param = paramMap.get(paramId);
    if (param != null) {
      return param.getGuiParam().getAttributeValue("name");
    }
    return null;
  }

  /**
   * Internal frame with the tree table and its toolbar. It refreshes the toolbar on one event type
   * and passes reset, listener and expand requests straight through to the tree table panel.
   */
  private class MIODisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener {

    MIOConfigTreeTablePanel m_treeTablePanel;
    private static final String SHORTCUT_SUFFIX = "_mio_browser_view";
    private static final String GROUP_VIEW = "groupView";

    private boolean showIOBank;
    private JComponent m_searchPanel;


    public MIODisplayPanel(HACGCJModel model) {
      super(PAViews.CORE_VIEW, null);
      // Must be created before buildToolBar, because the search button, the actions and
      // ConflictFilter all use this panel or its tree table.
      m_treeTablePanel = new MIOConfigTreeTablePanel(model, true);

      System.currentTimeMillis();
      showIOBank = true;
      buildToolBar();

      // Rows are stacked in column 0 of a GridBagLayout: the voltage combo, a line-border
      // separator, the toolbar and then the split pane. Only the last row gets weight, so it takes
      // all the remaining space.
      JPanel content = new JPanel(new GridBagLayout());
      GridBagConstraints gc = new GridBagConstraints();
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.gridx = 0;
      gc.gridy = 0;
      content.add(m_treeTablePanel.createVoltageComboPanel(), gc);
      gc.gridy++;

      HPanel borderPanel = new HPanel();
      borderPanel.setBorder(HBorderUtils.createLineBorder(false));
      content.add(borderPanel, gc);
      gc.gridy++;

      content.add(m_toolBar, gc);
      gc.gridy++;

      gc.weightx = 1.0;
      gc.weighty = 1.0;
      gc.fill = GridBagConstraints.BOTH;

      JideSplitPane split = new HSplitPane(0);
      split.add(m_treeTablePanel);
      split.setShowGripper(true);
      split.setProportionalLayout(true);
      content.add(split, gc);

      add(content);
    }


    /**
     * Every shortcut button gets SHORTCUT_SUFFIX so its shortcut belongs to this view.
     */
    private void buildToolBar() {
      m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
      m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

      // Home action
      m_toolBar.createShortcutButton("previousview",
          "Switch to block design page",
          PAResourceItoN.MIOConfigMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE, this, new GoToHomeAction(),
          SHORTCUT_SUFFIX);
      AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this,
          SHORTCUT_SUFFIX, true);

      // One action instance serves both buttons; actionPerformed tells them apart by comparing the
      // event's action command with "expand_all".
      ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
      m_toolBar.createShortcutButton("collapse_all",
          "Collapse All", PAResourceItoN.MIOConfigMainPanel_COLLAPSE_ALL,
          this, expandCollapse, SHORTCUT_SUFFIX);
      m_toolBar.createShortcutButton("expand_all",
          "Expand All", PAResourceItoN.MIOConfigMainPanel_EXPAND_ALL,
          this, expandCollapse, SHORTCUT_SUFFIX);

      m_toolBar.addSeparator();

      // The view toggle starts in the selected state when the tree table is already in flat view.
      m_toolBar.createShortcutBooleanButton(new FilterList(GROUP_VIEW), this, SHORTCUT_SUFFIX).setSelected(m_treeTablePanel.isShowFlatView());

      // ConflictFilter records the tree table's model at this moment and restores it when
      // filtering is switched off.
      m_toolBar.createShortcutBooleanButton(new ConflictFilter(GROUP_VIEW,m_treeTablePanel.getTreeTable()), this,
          SHORTCUT_SUFFIX);

      // Sets the initial button enablement to match the current flat or grouped view.
      updateToolbar();
    }

    @Override
    public void updateToolbar() {

      // Expand and collapse are disabled while the flat view is shown and enabled in the grouped
      // view.
      m_toolBar.enableButton("collapse_all", !m_treeTablePanel.isShowFlatView());
      m_toolBar.enableButton("expand_all", !m_treeTablePanel.isShowFlatView());
      m_toolBar.updateToolbar();
    }

    private class ExpandCollapseAction extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Any command other than "expand_all" collapses the tree.
        boolean expandAll = "expand_all".equals(e.getActionCommand());
        if (expandAll) {
          m_treeTablePanel.expandAll();
        }
        else {
          m_treeTablePanel.collapseAll();
        }

      }

    }

    private void showLocalPanel(boolean show) {
      m_treeTablePanel.setLocalPanelVisible(show);
      showIOBank = !showIOBank;
    }

    @Override
    public void handleEvent(HEvent event) {
      int eventType = event.getType();

      // Only events of type 7 refresh the toolbar; every other event is ignored.
      if (eventType == 7) {
        updateToolbar();
      }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
    }

    public void resetAllParamValue() {
      m_treeTablePanel.resetAllParamValue();

    }

    /**
     * The constructor argument sets the button's look. Null gives the generic "Filter List"
     * command and text, while GROUP_VIEW gives the group icon and the MIO view descriptions.
     */
    private class FilterList extends AbstractAction {

      private String m_actionCommand;


      public FilterList(String actionCommand) {
        m_actionCommand = actionCommand;
        String tip = "Display only assigned MIO Pins";
        if (m_actionCommand == null) {
          putValue(ACTION_COMMAND_KEY, "MIODisplayPanel.filterListAction");
          putValue(SHORT_DESCRIPTION, "Filter List");
          putValue(LONG_DESCRIPTION,
              HResourceUtils.getDescription(PAResourceItoN.MIOConfigMainPanel_FILTER_LIST));
        }
        else {
          putValue(ACTION_COMMAND_KEY, actionCommand);
          switch (m_actionCommand) {
          case GROUP_VIEW:
            putValue(SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
            putValue(SHORT_DESCRIPTION, "MIO View");
            putValue(LONG_DESCRIPTION,
                HResourceUtils.getDescription(PAResourceItoN.MIOConfigMainPanel_MIO_VIEW));
          default:
            break;
          }
        }

      }

      @Override
      public void actionPerformed(ActionEvent e) {

        boolean switchedFlat = false;
        // Only the GROUP_VIEW command flips between flat and grouped view. updateView is told
        // whether the mode changed, and the toolbar refresh then matches the expand and collapse
        // buttons to the new mode.
        if (e.getActionCommand().equals(GROUP_VIEW)) {
          switchedFlat = true;
          m_treeTablePanel.setShowFlatView(!m_treeTablePanel.isShowFlatView());
        }
        m_treeTablePanel.updateView(switchedFlat);
        updateToolbar();
      }

    }


    public void addListener(ZynqModelListener listener) {
      m_treeTablePanel.addListener(listener);
    }

    public void expandTreeNode(String nodeName) {
      m_treeTablePanel.expandNode(nodeName);
    }

    /**
     * Switches the tree table between its original model and the quick filter field's display
     * model, whose compare method matches only invalid data rows.
     */
    private class ConflictFilter extends AbstractAction {

      HTreeTableQuickFilterField quickFilterField;
      boolean toggle = false;
      private String m_actionCommand;
      HTreeTable m_table;
      /**
       * Model captured at construction and put back when filtering is turned off.
       */
      HTreeTableModel oldModel;

      public ConflictFilter(String actionCommand, HTreeTable table) {
        m_table = table;
        oldModel = m_table.getTreeTableModel();
        // The filter field wraps the table's model as it was at construction; its display model is
        // the one swapped in.
        quickFilterField = new HTreeTableQuickFilterField(table, table.getTreeTableModel());
        m_actionCommand = actionCommand;
        String tip = "Display Elements under conflict";
        if (m_actionCommand == null) {
          putValue(ACTION_COMMAND_KEY, "MIODisplayPanel.filterConflictAction");
          putValue(SHORT_DESCRIPTION, "Filter List");
          putValue(LONG_DESCRIPTION,
              HResourceUtils.getDescription(PAResourceItoN.MIOConfigMainPanel_FILTER_LIST));
        }
        else {
          putValue(ACTION_COMMAND_KEY, m_actionCommand);
          putValue(SMALL_ICON, HIcon.ERROR.getIcon());
          putValue(SHORT_DESCRIPTION, "Conflict View");
          putValue(LONG_DESCRIPTION,
              HResourceUtils.getDescription(PAResourceItoN.MIOConfigMainPanel_CONFLICT_VIEW));

        }
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // toggle starts false, so the first click turns filtering on and the next click turns it
        // off.
        toggle = !toggle;
        if (toggle) {
          m_table.setModel(quickFilterField.getDisplayTableModel());
          // compare ignores this text, so any non-empty value gives the same matches; clearing it
          // on the way back removes the filter.
          quickFilterField.setText("search");
          // The tree is expanded so that matching rows inside folders are visible.
          m_table.expandAll();
        }
        else {
          quickFilterField.setText("");
          m_table.setModel(oldModel);
        }

        // Runs after either swap: columns are resized to the new content and the model now on the
        // table is refreshed.
        m_table.sizeAllColumns();
        m_table.getTreeTableModel().refresh();

      }

      /**
       * Quick filter field bound to the tree table; its compare method decides which rows the
       * filtered model keeps.
       */
      public class HTreeTableQuickFilterField extends QuickTableFilterField {

        public HTreeTableQuickFilterField(HTreeTable table, TableModel model) {
          super(model);
          setTable(table);
          // filtering only works once filters are applied on the table
          table.setFiltersApplied(true);
          setObjectConverterManagerEnabled(true);

        }

        /**
         * Folder rows and elements that are not MIOConfigTreeTableRow never match. The cast
         * assumes each data row holds an MIOData, whose isValid then decides.
         */
        @Override
        protected boolean compare(Object element, String searchingText, int rowIndex,
            int columnIndex) {
          // match data rows whose value is invalid, regardless of the searching text
          if (element instanceof MIOConfigTreeTableRow) {
            MIOConfigTreeTableRow row = (MIOConfigTreeTableRow) element;
            if (!row.isFolder() && !((MIOData) row.getSelectable()).isValid()) {
              return true;
            }
          }
          return false;
        }

      }

    }


  }

}
