/*
 * Builds and runs the tabbed property panels for a Pblock: a General tab with name, parent, flag
 * and grid range controls, plus cell, crossing-net, rectangle, footprint, statistics and Tcl tabs.
 * The constructors pick one of three modes: editing a selected Pblock, creating a new one, or
 * setting an existing one's size. In edit mode initPropertyPanels loads the Pblock and fills the
 * General tab at once, deferring the slower tabs. onApply then turns widget changes into
 * PblockSwigCommands and PblockUcfAdjuster calls. In the other modes createObject validates the
 * dialog and creates or resizes the Pblock. m_initializing and m_performingUpdate silence
 * listeners and modified checks while the code itself changes widgets.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.BitSetUtil;
import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.common.TaskStatus;
import ui.data.common.XMLElement;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntList;
import ui.data.common.collection.IntVector;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.pblock.PblockChangeRequest;
import ui.data.pblock.PblockGridMultRect;
import ui.data.pblock.PblockMoveAgent;
import ui.data.pblock.PblockMultiRange;
import ui.data.pblock.PblockResizingRect;
import ui.data.pblock.PblockUcfAdjuster;
import ui.data.pblock.PblockUcfEditor;
import ui.data.rpm.RPM;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.view.floorplan.RectConsumer;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockRectTablePanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.resource.HResource;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Each panel index constant is the key that getPanel, getPanelTitle, getPanelResource, isModified,
 * onApply and updateToolbar switch on. An index with no local case, such as the Tcl properties
 * index, falls through to the superclass in each of them.
 */
public class PblockPropPanels extends PAPropertyPanels {
  // Panels
  public static final int GENERAL_PANEL = 0;
  /**
   * The Tcl panel index is passed to createTclPropertiesPanel, and getPanel resolves it through
   * the superclass because it has no local case.
   */
  public static final int TCL_PROPERTIES_PANEL = 1;
  public static final int STATISTICS_PANEL = 2;
  public static final int INSTANCES_PANEL = 3;
  public static final int CROSSING_NETS_PANEL = 4;
  public static final int RECTS_PANEL = 5;
  public static final int PLACEMENT_FOOTPRINT_PANEL = 6;
  public static final int ROUTING_ONLY_FOOTPRINT_PANEL = 7;

  // Mode
  public static final int EDIT_PROPERTIES_MODE = 0;
  /**
   * The mode decides which widgets _createGeneralPanel builds. Edit mode gets the range panel and
   * the secondary tabs, new mode gets the assign-cells check box and no parent row, and size mode
   * gets the parent row and grid selection but no range panel.
   */
  public static final int NEW_PBLOCK_MODE = 1;
  public static final int SET_PBLOCK_SIZE_MODE = 2;

  // Total Panels
  public static int NUM_OF_PANELS = 6;

  /**
   * Caption text for saving statistics to a file; the shown code of this class does not read it.
   */
  private static String SAVE_CAPTION = "Save Pblock statistics to file";

  /**
   * General tab layout: m_generalPanel holds the name row in the north and this scroller in the
   * center, with the assign check box in the south in new mode.
   */
  private ScrollableGridPanel m_sgp; // scroller for _generalPanel
  private JPanel m_generalPanel;
  private InstanceTablePanel m_instancesPanel;
  private PblockRectTablePanel m_rectsPanel;
  private TileTablePanel m_placementFootprintPanel;
  private TileTablePanel m_routingOnlyFootprintPanel;
  /**
   * Built only in new and size modes when a rectangle exists, and only from a multi-range or a
   * grid rectangle; otherwise it stays null, and the creation paths test it before filtering
   * ranges.
   */
  private GridSelectionPanel m_gridSelPanel;
  private NetTablePanel m_crossingNetsTablePanel;

  /**
   * Fixed by the constructor: the one-argument form always gives EDIT_PROPERTIES_MODE, while the
   * full form gives NEW_PBLOCK_MODE for a null Pblock and SET_PBLOCK_SIZE_MODE otherwise.
   */
  private int m_mode;

  TclDataProvider m_tclDataProvider;

  private Pblock m_pblock;
  /**
   * True when the Pblock has no parent; the root's parent combo is disabled or hidden, its name is
   * read-only, and _saveProperties sends nothing for it.
   */
  private boolean m_isRootPblock;
  private PblockMultiRange m_multiRange;
  private PblockGridMultRect m_gridMultRect;
  private RectConsumer m_rectConsumer;
  /**
   * Rectangle edges as ints: left and right are the low and high X, top and bottom the low and
   * high Y, as loaded from the bounding box in initPropertyPanels. createObject treats negative
   * values as cleared coordinates.
   */
  private int m_left, m_top, m_right, m_bottom;

  // For the general panel
  private HTextField m_nameTF;
  private HComboBox m_parentCB;
  /**
   * Set while _initGeneralPanel repopulates widgets so the parent combo listener does not call
   * doApply for selections the code makes itself.
   */
  private boolean m_initializing;
  private HCheckBox m_assignInstancesCB;
  private HCheckBox m_isSoftCB;
  private HCheckBox m_isContainsRoutingCB;
  private HCheckBox m_isExcludePlacementCB;

  //Top row coordinates
  private boolean m_hasRectangle = false;
  /**
   * Set by _checkInitialRect from the user's Yes answer on clearing location constraints outside a
   * new rectangle; Cancel leaves it unchanged.
   */
  private boolean m_clearLocs = false;
  private PblockCoordsPanel m_coordsPanel;

  // The GridPanel for the ranges panel.
  private GridPanel m_gridRangesPanel;

  // The checkboxes for selecting/deselecting grid types.
  private HCheckBox m_gridTypeCBs[] = new HCheckBox[PblockRectUtils.NUM_GRID_TYPES];

  // These two checkboxes are not for modifying string constraints.
  // They are to select between combining clock region and
  // site ranges.
  private HCheckBox m_clockRegionCB;
  private HCheckBox m_slrCB;
  /**
   * Snapshot of the clock region and SLR check boxes as built by _initRangePanel from the Pblock's
   * current state. onApply and _isGeneralModified compare the live check boxes against these to
   * detect a toggle.
   */
  private boolean m_clockRegionExistingValue;
  private boolean m_slrExistingValue;

  private HPanel m_rangePanel;

  private HLabel m_parentLB;

  /**
   * True only inside the apply block of onApply, so _isGeneralModified reports no change while
   * commands are rewriting the Pblock and refreshing widgets.
   */
  private boolean m_performingUpdate;

  private HTextField m_numInstancesTF;
  private HTextField m_numInstTermsTF;
  private HTextField m_numTerminalsTF;
  private HTextField m_numNetsTF;

  /**
   * Report element produced by the construct step of initStatsPanel and read by its finished step
   * to fill the statistics tab.
   */
  private XMLElement m_element;
  /**
   * False until the statistics report is requested for the current Pblock; processTabSelected uses
   * it to build the report lazily the first time the statistics tab is shown.
   */
  private boolean m_hasInitStatsPanel;

  /**
   * Edit-mode constructor: m_pblock and m_floorplan are set later, when initPropertyPanels
   * receives the selected object.
   */
  public PblockPropPanels(ProjectTab projTab, Component parent) {
    super(projTab, parent);
    m_mode = EDIT_PROPERTIES_MODE;
    m_performingUpdate = false;
    m_multiRange = null;
  }

  public PblockPropPanels(ProjectTab projTab, Component parent, Pblock pblock/*may be null*/, PAFloorplan floorplan, PblockMultiRange multiRange/*may be null*/, PblockGridMultRect gridMultRect/*may be null*/, RectConsumer rectConsumer/*may be null*/, int left, int top, int right, int bottom) {
    super(projTab, parent);
    // A null Pblock means a new one is being created; a given Pblock means its size is being set.
    m_mode = (pblock == null) ? NEW_PBLOCK_MODE : SET_PBLOCK_SIZE_MODE;
    // A rectangle is assumed in edit and size modes. In new mode any nonzero edge counts, so a new
    // Pblock with all four edges 0 has no rectangle and gets no grid selection panel.
    m_hasRectangle = m_mode != NEW_PBLOCK_MODE || left != 0 || top != 0 || right != 0 || bottom != 0;
    m_pblock = pblock;
    m_floorplan = floorplan;
    m_isRootPblock = false;
    m_multiRange = multiRange;
    m_gridMultRect = gridMultRect;
    m_rectConsumer = rectConsumer;
    m_left = left;
    m_right = right;
    m_top = top;
    m_bottom = bottom;
    m_clockRegionExistingValue = false;
    m_slrExistingValue = false;
    m_performingUpdate = false;
  }

  public static int getDefaultPanel() {
    return GENERAL_PANEL;
  }

  @Override
  public void createPropertyPanels() {
    // The general panel is built in every mode; the table, statistics and Tcl tabs exist only when
    // editing an existing Pblock.
    _createGeneralPanel();
    if (m_mode == EDIT_PROPERTIES_MODE) {
      _createInstancesPanel();
      _createCrossingNetsPanel();
      _createRectsPanel();
      createStatsPanel();
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }
  }

  @Override
  public void initPropertyPanels(Selectable object) {
    m_floorplan = m_projTab.getFloorplan();
    // Resolves the given selectable to its Pblock through the floorplan; the cast assumes the
    // resolved object is a Pblock.
    m_pblock = (Pblock) m_floorplan.getOneTrueSelectable(object);
    m_isRootPblock = m_pblock.getParent() == null;

    // Tcl data
    m_tclDataProvider = new TclDataProvider(m_projTab.getDesign());

    // Rectangle parameters
    ShortIntRectangle bb = m_pblock.getShortIntBoundingBox();
    // Copies the bounding box into the edge fields: low X to left, high X to right, low Y to top
    // and high Y to bottom.
    m_left = bb.getLowX();
    m_right = bb.getHighX();
    m_top = bb.getLowY();
    m_bottom = bb.getHighY();

    // Recreate the panels for the new Pblock
    createPanels();

    // Filled right away because it holds the fields a user edits first; the table tabs follow.
    _initGeneralPanel();

    if (HSystem.isRegressionMode()) {
      // Regression mode builds the statistics report eagerly instead of waiting for the statistics
      // tab to be selected.
      initStatsPanel();
    }

    // In non-robot regression mode initialize the secondary tabs right away,
    // otherwise defer it to the event thread.
    if (HSystem.isRegressionNonRobotMode()) {
      _initSecondaryPanels();
    } else {
      // Deferred filling runs on the event thread later; the null check skips it if clear()
      // dropped the Pblock before the task ran.
      SwingUtilities.invokeLater(() -> {
        if (m_pblock != null) {
          _initSecondaryPanels();
        }
      });
    }
  }

  /**
   * Initializes the "secondary" tabs that may take longer to initialize.
   */
  private void _initSecondaryPanels() {
    // Resetting the flag makes the statistics report rebuild on the next visit to the statistics
    // tab for this Pblock.
    m_hasInitStatsPanel = false;
    _initInstancesPanel();
    _initCrossingNetsPanel();
    // The rectangle table and Tcl properties are filled only inside a floorplan tab.
    if (isFloorplanTab()) {
      _initRectsPanel();
      initTclPropertiesPanel(m_pblock);
    }
  }

  //
  // Accessor methods
  //
  public JTextField getNameTextField() {
    return m_nameTF;
  }

  public ScrollableGridPanel getScrollableGridPanel() {
    return m_sgp;
  }

  //
  // General Panel
  //
  private void _createGeneralPanel() {
    m_generalPanel = new JPanel(new BorderLayout());
    m_generalPanel.setName("General");

    // get properties
    // name and parent
    GridPanel nameGridPanel = new GridPanel();
    String tip = "Name";
    // Property index 0 is the name and index 1 the parent. With no Pblock yet (new mode) the
    // floorplan generates a default name.
    String propName = Pblock.getPropertyName(0) + ": ";
    String propValue = m_pblock != null ? m_pblock.getPropertyValue(0) : m_floorplan.genPblockName();

    m_nameTF = createGridPanelTextField(nameGridPanel, 0, 0, 0, propName, propValue, null,
        PAResourceOtoP.PblockPropPanels_NAME, true, false);
    m_nameTF.setColumns(15);
    // Add a space to the right of the text field
    nameGridPanel.createLabel(1, 0, "", true);

    m_generalPanel.add(nameGridPanel, BorderLayout.NORTH);

    HColorUtils.setBackground(m_generalPanel, HColorUtils.getDefaultPanelBackground());

    // create the scrollable general panel under the name and parent combo box
    m_sgp = new ScrollableGridPanel();
    m_generalPanel.add(m_sgp);
    GridPanel gp = m_sgp.getGridPanel();

    // parent
    int gridx = 0;
    int gridy = 0;
    m_parentLB = null;
    m_parentCB = null;

    // Do not use the parent coords panel in New Pblock mode
    if (m_mode != NEW_PBLOCK_MODE) {
      propName = Pblock.getPropertyName(1) + ": ";
      HPanel panel = new HPanel(new BorderLayout());
      m_parentLB = new HLabel(propName);
      panel.add(m_parentLB, BorderLayout.WEST);
      tip = "Parent";
      m_parentCB = new HComboBox("Combo Box", PAResourceOtoP.PblockPropPanels_PARENT);
      panel.add(m_parentCB, BorderLayout.CENTER);
      m_parentLB.setLabelFor(m_parentCB);

      gp.addComponent(gridx, gridy++, panel, false);

      if (m_isRootPblock) {
        m_parentCB.setEnabled(false);
      } else {
        // get a set of other pblocks so we can put them on a menu
        ArrayList<Pblock> pblockList;
        if (m_mode == EDIT_PROPERTIES_MODE) {
          // Edit mode asks for valid parents of the Pblock itself; size mode asks for parents
          // whose area can hold the current edge rectangle.
          pblockList = m_floorplan.getValidParentsForBlock(m_pblock);
        } else {
          // Arguments go in the order right, bottom, left, top, high X and Y before low, matching
          // every other ShortIntRectangle built in this class. Each int edge is narrowed to short,
          // so values outside the short range wrap.
          ShortIntRectangle rectangle = new ShortIntRectangle((short) m_right, (short) m_bottom, (short) m_left,
              (short) m_top);
          pblockList = m_floorplan.getValidParentsForBlockRect(rectangle, null/*ignorePblock*/, m_pblock/*ignoreHierarchy*/);
        }
        _initParentComboBox(pblockList);
      }

      // Add a listener
      m_parentCB.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          _updateGeneralToolbar();
          // in case we are initializing, don't apply the parent changes
          // (which could happen if selection changes)
          if (!m_initializing) {
            m_parentCB.setCursor(SwingUtils.WAIT_CURSOR);
            doApply();
            m_parentCB.setCursor(SwingUtils.DEFAULT_CURSOR);
          }
        }
      });
    }

    // The cell counts and the three flag check boxes exist only when hosted in a PropertiesView,
    // and they read m_pblock immediately, so that host needs a Pblock here.
    if (m_parent instanceof PropertiesView) {
      m_numInstancesTF = gp.createPropertyField(0, gridy++, "Number of assigned cells: ", "", false);
      m_numInstTermsTF = gp.createPropertyField(0, gridy++, "Number of assigned cell pins: ", "", false);
      m_isSoftCB = gp.createCheckBox(0, gridy++, "IS_SOFT", m_pblock.isSoft(), (HResource) null, true, true);
      m_isExcludePlacementCB = gp.createCheckBox(0, gridy++, "EXCLUDE_PLACEMENT", m_pblock.isExcludePlacement(), (HResource) null, true, true);
      m_isContainsRoutingCB = gp.createCheckBox(0, gridy++, "CONTAIN_ROUTING", m_pblock.isContainsRouting(), (HResource) null, true, true);

      m_isSoftCB.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Deferred to the event thread. When the box is being turned on, a non-empty message
          // from canSetIsSoftMsg is shown as a warning, the box is unchecked and nothing is sent;
          // otherwise the new state goes to PblockSwigCommands one event later.
          SwingUtilities.invokeLater(() -> {
            boolean isSelected = m_isSoftCB.isSelected();
            if (isSelected) {
              String canSetIsSoftMsg = m_pblock.canSetIsSoftMsg();
              if (Strings.isValid(canSetIsSoftMsg)) {
                HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), 
                  canSetIsSoftMsg, "Pblock Properties", HOptionPane.WARNING_MESSAGE, true);
                m_isSoftCB.setSelected(false);
                return;
              }
            }
            SwingUtilities.invokeLater(() -> {
              PblockSwigCommands.setIsSoft(m_pblock, isSelected);
            });
          });
        }
      });
      
      m_isExcludePlacementCB.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Same pattern as the IS_SOFT box: turning the flag on first asks the Pblock for a
          // blocking message, which reverts the box, and only a clear answer sends the command.
          SwingUtilities.invokeLater(() -> {
            boolean isSelected = m_isExcludePlacementCB.isSelected();
            if (isSelected) {
              String canSetExcludePlacementMsg = m_pblock.canSetExcludePlacementMsg();
              if (Strings.isValid(canSetExcludePlacementMsg)) {
                HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), 
                  canSetExcludePlacementMsg, "Pblock Properties", HOptionPane.WARNING_MESSAGE, true);
                m_isExcludePlacementCB.setSelected(false);
                return;
              }
            }
            PblockSwigCommands.setIsExcludePlamement(m_pblock, isSelected, false);
          });
        }
      });
      
      m_isContainsRoutingCB.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Same pattern for CONTAIN_ROUTING: a non-empty message from canSetContainRoutingMsg
          // reverts the box and skips the command.
          SwingUtilities.invokeLater(() -> {
            boolean isSelected = m_isContainsRoutingCB.isSelected();
            if (isSelected) {
              String canSetContainRoutingMsg = m_pblock.canSetContainRoutingMsg();
              if (Strings.isValid(canSetContainRoutingMsg)) {
                HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), 
                  canSetContainRoutingMsg, "Pblock Properties", HOptionPane.WARNING_MESSAGE, true);
                m_isContainsRoutingCB.setSelected(false);
                return;
              }
            }
            PblockSwigCommands.setIsContainRouting(m_pblock, isSelected, false);
          });
        }
      });
    }

    m_gridSelPanel = null;
    if (m_hasRectangle && (m_mode != EDIT_PROPERTIES_MODE)) {
      // A multi-range source gets site counts, a default selection of every grid except those the
      // floorplan marks off by default, and SLR or clock region options when the range exactly
      // matches one.
      if (m_multiRange != null) {
        m_gridSelPanel = new GridSelectionPanel();
        m_gridSelPanel.setShowSiteCounts(m_floorplan, m_multiRange);
        m_gridSelPanel.setGrids(m_multiRange.getGrids());

        // Set the grids not enabled by default turned off.
        BitSet offByDefaultBM = m_floorplan.getNotEnabledByDefaultSiteGridTypeSetBM();
        m_gridSelPanel.setDefaultGridSelection(BitSetUtil.not(offByDefaultBM));

        // Enable the SLR option if the range matches an SLR region
        if (m_multiRange.isSLRRegion()) {
          m_gridSelPanel.enableSLR(m_multiRange.getSlrAsString());
          // When an SLR option is offered, the set of grids enabled while a region option is
          // selected is emptied; the clock region case below does the same.
          m_gridSelPanel.setGridsEnabledWhenClockRegionSelected(new BitSet());
        }

        // Enable the clock region option if the range matches a clock
        // region
        StringBuilder crLabel = new StringBuilder();
        // isClockRegion fills crLabel with the region's text when it returns true, and that text
        // labels the clock region option.
        if (m_multiRange.isClockRegion(crLabel)) {
          m_gridSelPanel.enableClockRegion(new String(crLabel),
              PAResourceOtoP.PblockPropPanels_GRIDS);
          m_gridSelPanel.setGridsEnabledWhenClockRegionSelected(new BitSet());
        }

        tip = "Grids";
        gp.addComponent(gridx, gridy, m_gridSelPanel.constructPanel("Grids", false), true);
        gridy++;
      } else if (m_gridMultRect != null) {
        m_gridSelPanel = new GridSelectionPanel();
        m_gridSelPanel.setFloorplan(m_floorplan);
        BitSet grids;

        // A grid rectangle source offers just the site grid types it covers, without counts or
        // region options.
        grids = m_gridMultRect.getSiteGridTypeSet(m_floorplan);
        m_gridSelPanel.setGrids(grids);

        gp.addComponent(gridx, gridy, m_gridSelPanel.constructPanel("Grids", false), true);
        gridy++;
      }
    }

    // for general pblock view, create a panel for rectangles.
    if (m_mode == EDIT_PROPERTIES_MODE) {
      m_rangePanel = _createRangePanel();
      gp.addComponent(0, gridy, m_rangePanel, true);
    }

    // Add the pblock modification checkbox at the bottom
    if (m_mode == NEW_PBLOCK_MODE) {
      JPanel assignPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      // The caption tip is set on the static field just before the check box is built.
      HResourceUtils.ms_tipUseCaption = "Assign selected cells to the newly-created Pblock";
      m_assignInstancesCB = new HCheckBox("Assign selected cells", true,
          PAResourceOtoP.PblockPropPanels_ASSIGN_SELECTED_CELLS);
      m_assignInstancesCB.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Toggling assignment regenerates the suggested name, since _setPblockName derives it
          // from the selected cell only when assignment is on.
          _setPblockName();
        }
      });
      assignPanel.add(m_assignInstancesCB);

      m_generalPanel.add(assignPanel, BorderLayout.SOUTH);
    }
  }

  private void _initGeneralPanel() {
    // Raised first so that repopulating the parent combo does not trigger an apply; it is lowered
    // again only at the end of this method.
    m_initializing = true;
    if (m_pblock == null)
      return;

    // reset name and parent
    String propValue = m_pblock.getPropertyValue(0);
    m_nameTF.setText(propValue);

    if (m_numInstancesTF != null)
      m_numInstancesTF.setText(Integer.valueOf(m_pblock.getNumInstances()), true);

    if (m_numInstTermsTF != null)
      m_numInstTermsTF.setText(Integer.valueOf(m_pblock.getNumInstTerms()), true);

    if (m_isRootPblock) {
      // The root Pblock shows no parent row and its name cannot be edited.
      m_parentCB.removeAllItems();
      m_parentCB.setVisible(false);
      m_parentLB.setVisible(false);
      m_nameTF.setEditable(false);
    } else {
      m_parentCB.setVisible(true);
      m_parentCB.setEnabled(true);
      m_parentLB.setVisible(true);

      // get a set of other pblocks so we can put them on a menu
      ArrayList<Pblock> pblockList;
      // The valid parent list is refetched each time, since moves and renames elsewhere can change
      // which Pblocks may contain this one.
      pblockList = m_floorplan.getValidParentsForBlock(m_pblock);
      _initParentComboBox(pblockList);
      m_nameTF.setEditable(true);
    }

    // The grid range panel is shown only for a non-root Pblock that has a rectangle.
    if (!m_isRootPblock && m_pblock.hasRectangle()) {
      m_rangePanel.setVisible(true);
    } else {
      m_rangePanel.setVisible(false);
    }

    if (m_isSoftCB != null)
      m_isSoftCB.setSelected(m_pblock.isSoft());

    if (m_isExcludePlacementCB != null)
      m_isExcludePlacementCB.setSelected(m_pblock.isExcludePlacement());

    if (m_isContainsRoutingCB != null)
      m_isContainsRoutingCB.setSelected(m_pblock.isContainsRouting());

    if (m_mode == EDIT_PROPERTIES_MODE)
      _initRangePanel();

    m_initializing = false;
  }

  //
  // Instances Panel
  //
  private void _createInstancesPanel() {
    m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
    m_instancesPanel.setParentComponent(m_parent);
  }

  private void _initInstancesPanel() {
    // Lists the cells assigned to the Pblock, drawn from the netlist.
    m_instancesPanel.initTable(getNetlist(), null, m_pblock.getInstances().iterator());
  }

  //
  // Crossing Nets Panel
  //
  private void _createCrossingNetsPanel() {
    m_crossingNetsTablePanel = new NetTablePanel(m_projTab, false, false, true, true);
    m_crossingNetsTablePanel.setName("Connectivity");
    m_crossingNetsTablePanel.setParentComponent(m_parent);
  }

  private void _initCrossingNetsPanel() {
    // Nets crossing the Pblock boundary, computed by the Pblock against the floorplan, are loaded
    // into the connectivity table.
    ArrayList<AHNet> nets = m_pblock.getCrossingNets(m_floorplan);
    m_crossingNetsTablePanel.initTable(m_ahNetlist, null, nets.iterator());
  }

  //
  // Statistics Panel
  //
  @Override
  protected void createStatsPanel() {
    super.createStatsPanel();
  }

  /**
   * Builds the statistics report in the background and fills the Stats tab when done.
   */
  protected void initStatsPanel() {
    // With no Pblock there is nothing to report, and the flag stays false so a later tab visit
    // retries.
    if (m_pblock == null) {
      return;
    }

    m_hasInitStatsPanel = true;
    Floorplan.PblockStats stats = new Floorplan.PblockStats(m_floorplan, m_pblock);
    // The construct step builds the report element; the finished step fills the tab only if the
    // same Pblock is still shown, so a report for a Pblock the user has since left is dropped.
    Runnable construct = new Runnable() {
      @Override
      public void run() {
        if (m_pblock == null)
          return;
        m_element = m_floorplan.getPblockReportElement(m_pblock, stats);
      }
    };

    // Captures the Pblock the report is for; if m_pblock changes or becomes null before
    // completion, the equality test fails and the tab is left alone.
    final Pblock p = m_pblock;
    Runnable finished = new Runnable() {
      @Override
      public void run() {
        if (p.equals(m_pblock) && m_element != null) {
          m_statsPanel.removeAll();
          initStatsPanel(m_element);
          m_statsPanel.revalidate();
          m_statsPanel.repaint();
        }
      }
    };

    initLater(m_statsPanel, stats, construct, finished);
  }

  @Override
  public void setStatsTableRenderer(HTable table) {
    javax.swing.table.TableModel innerModel = TableModelWrapperUtils.getActualTableModel(table.getModel());
    if (innerModel != null) {
      String title = innerModel.toString();
      // Only the resource estimate table, matched by title ignoring case, gets this renderer;
      // every other table takes the superclass renderer.
      if (title.equalsIgnoreCase("Physical Resource Estimates")) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
          @Override
          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            boolean validRowData = true;
            if (innerModel instanceof XMLElement.XMLTable) {
              ArrayList<String>data = ((XMLElement.XMLTable)innerModel).getRowData(row);
              // Column 0 is skipped; a row is flagged invalid if any later cell reads "NA" or
              // "-NA-".
              for (int i = 1; i < data.size(); i++) {
                if (data.get(i).equals("NA") || data.get(i).equals("-NA-")) {
                  validRowData= false;
                  break;
                }
              }
            }
            if (comp instanceof JLabel && value != null) {
              // Text that parses as a float is right-aligned and anything else left-aligned. For
              // example "12.5" goes right and "LUT" goes left. Every cell of an invalid row is
              // drawn in red.
              try {
                Float.valueOf(value.toString());
                ((JLabel)comp).setHorizontalAlignment(JLabel.RIGHT);
              }
              catch (NumberFormatException e) {
                ((JLabel)comp).setHorizontalAlignment(JLabel.LEFT);
              }
              if (!validRowData) {
                comp.setForeground(Color.RED);
              } else {
                comp.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
              }
            }
            return comp;
          }
        };
        table.setDefaultCellRenderer(renderer);
        return;
      }
    }
    super.setStatsTableRenderer(table);
  }

  // --------------------------------------------------------------------
  // end of stats panel code
  //

  @Override
  public void clear() {
    // Each table is tested for null because footprint tables exist only in floorplan tabs and
    // table tabs only in edit mode.
    if (m_crossingNetsTablePanel != null) {
      m_crossingNetsTablePanel.clearTable();
    }

    if (m_instancesPanel != null) {
      m_instancesPanel.clearTable();
    }

    if (m_rectsPanel != null) {
      m_rectsPanel.clearTable();
    }

    if (m_placementFootprintPanel != null) {
      m_placementFootprintPanel.clearTable();
    }

    if (m_routingOnlyFootprintPanel != null) {
      m_routingOnlyFootprintPanel.clearTable();
    }

    // Dropping the Pblock makes deferred work, such as the secondary panel fill and the statistics
    // finished step, skip this no-longer-shown Pblock.
    m_pblock = null;

    super.clear();
  }

  //
  // Rectangles Panel
  //
  private void _createRectsPanel() {
    m_rectsPanel = new PblockRectTablePanel(m_floorplan, m_projTab) {
      @Override
      public void pblockRectSizeNotification(PblockRect pRect, short lowX, short lowY, short highX, short highY) {
        // A drag resize of one rectangle row is routed through a PblockUcfEditor, moving from the
        // row's current rectangle to the new one given as high X, high Y, low X, low Y.
        PblockResizingRect pblockResizingRect = new PblockResizingRect(m_floorplan, m_pblock, 0);
        PblockUcfEditor ucfEditor = new PblockUcfEditor();
        ShortIntRectangle origShortRect = pRect.getShortIntRectangle();
        ShortIntRectangle newShortRect = new ShortIntRectangle(highX, highY, lowX, lowY);
        ucfEditor.resize( /*source*/null, m_mainWindow, m_floorplan, m_pblock, origShortRect, newShortRect, pblockResizingRect);
      }
    };
    m_rectsPanel.setParentComponent(m_parent);
  }

  private void _createPlacementFootprintPanel() {
    if (!isFloorplanTab()) {
      return;
    }
    // Footprint tables take a FloorplanTab, so outside a floorplan tab the panel stays null and
    // its init and clear calls skip it.
    m_placementFootprintPanel = new TileTablePanel((FloorplanTab) m_projTab) {
      @Override
      public String getName() {
        return "Placement Footprint";
      }
    };
    m_placementFootprintPanel.setName("Placement Footprint");
    m_placementFootprintPanel.setParentComponent(m_parent);
  }

  private void _createRoutingOnlyFootprintPanel() {
    if (!isFloorplanTab()) {
      return;
    }
    m_routingOnlyFootprintPanel = new TileTablePanel((FloorplanTab) m_projTab) {
      @Override
      public String getName() {
        return "Routing-Only Footprint";
      }
    };
    m_routingOnlyFootprintPanel.setName("Routing-Only Footprint");
    m_routingOnlyFootprintPanel.setParentComponent(m_parent);
  }

  private void _initRectsPanel() {
    m_rectsPanel.initTable(m_pblock.createRectIter());
  }

  private void _initPlacementFootprintPanel() {
    if (m_placementFootprintPanel == null) {
      return;
    }
    List<Tile> footprintTiles = m_floorplan.getHDManager().getPblockPlacementFootprintTiles(m_pblock);
    // When the tile list is not valid, the table is emptied rather than left showing a previous
    // Pblock's tiles.
    if (!HCollectionUtils.isValid(footprintTiles)) {
      m_placementFootprintPanel.clearTable();
      return;
    }
    m_placementFootprintPanel.initTable(footprintTiles.iterator());
  }

  private void _initRoutingOnlyFootprintPanel() {
    if (m_routingOnlyFootprintPanel == null) {
      return;
    }
    List<Tile> footprintTiles = m_floorplan.getHDManager().getPblockRoutingOnlyFootprintTiles(m_pblock);
    if (!HCollectionUtils.isValid(footprintTiles)) {
      m_routingOnlyFootprintPanel.clearTable();
      return;
    }
    m_routingOnlyFootprintPanel.initTable(footprintTiles.iterator());
  }

  //
  // general methods
  //
  @Override
  public void initPanels() {
    // In new mode the assign check box text comes from the current selection; the box is enabled
    // and checked only when there is something to assign, and then a name is suggested.
    if (m_mode == NEW_PBLOCK_MODE) {
      StringBuilder buf = new StringBuilder();
      boolean enabled = PrimitivesMenu.createAssignString(m_floorplan, buf);
      m_assignInstancesCB.setText(buf.toString());
      m_assignInstancesCB.setEnabled(enabled);
      m_assignInstancesCB.setSelected(enabled);
      _setPblockName();
    }

    // Without an existing Pblock the name is the first thing to edit, so it is selected and
    // focused for typing over.
    if (m_pblock == null) {
      m_nameTF.selectAll();
      m_nameTF.requestFocus();
    }

  }

  @Override
  protected void processTabSelected(int tabIndex) {
    super.processTabSelected(tabIndex);
    // The statistics report is costly, so it is built on the first selection of the statistics tab
    // after the flag is reset.
    if (tabIndex == STATISTICS_PANEL && m_statsPanel != null) {
      if (!m_hasInitStatsPanel) {
        initStatsPanel();
        return;
      }
    }
  }

  /**
   * Must re-initialize the panel if generic property set
   */
  @Override
  protected void processPropertySetEvent(HTclEvent event) {
    super.processPropertySetEvent(event);
    // A property changed by a Tcl set command can alter name, parent, flags or ranges, so the
    // whole General tab is reloaded.
    _initGeneralPanel();
  }

  // Set the name of the Pblock, base on the name of the selected instance
  // if reasonable.
  private void _setPblockName() {
    SelectionMgr selection = m_floorplan.getSelection();
    // Starts from a generated name, then, if assignment is on and exactly one cell is selected,
    // tries "pblock_" plus the cell's legalized name. For a cell named u_core that gives
    // pblock_u_core, made unique, and it is used only if it is at most 32 characters.
    m_nameTF.setText(m_floorplan.genPblockName());
    if (m_assignInstancesCB.isSelected() && selection.isTypeSelected(RDISelectableType.INSTANCE)) {
      Collection<Selectable> instances = selection.findObjects(RDISelectableType.INSTANCE);
      if (instances.size() == 1) {
        Selectable s = instances.iterator().next();
        String instName = Pblock.legalizeName(s.getName());
        String pblockName = "pblock_" + instName;

        // guaranteed to be unique within hierarchy
        pblockName = m_floorplan.uniquifyPblockName(pblockName);

        if (pblockName.length() <= 32) {
          m_nameTF.setText(pblockName);
        }
      }
    }
  }

  @Override
  public void onApply(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL: {
      // save out the name and parent
      boolean clockRegionSelectionValue = m_clockRegionCB.isSelected();
      boolean slrSelected = m_slrCB.isSelected();

      // Each flag compares the live check box with the state it was built from. With a clock
      // region box that was off and is now on, goingToCombineToClockRegions is true and the toggle
      // must be handled.
      boolean goingToCombineToClockRegions = clockRegionSelectionValue && !m_clockRegionExistingValue;
      boolean goingToExplodeClockRegions = !clockRegionSelectionValue && m_clockRegionExistingValue;
      boolean goingToCombineToSLR = slrSelected && !m_slrExistingValue;
      boolean goingToExplodeSLR = !slrSelected && m_slrExistingValue;

      boolean mustHandleClockRegionToggle = (m_clockRegionExistingValue != clockRegionSelectionValue)
          || (m_slrExistingValue != slrSelected);
      boolean gridTypesModified = _isGridTypesModified();
      boolean otherPropertiesModified = _isNameOrParentModified(false/*verbose*/);
      boolean needsAtLeastOneGridSelected = true;
      // A toggle combined with a name, parent or grid change is wrapped in one command group so
      // the saved properties and the region rewrite are sent together.
      boolean compositeChange = mustHandleClockRegionToggle
          && (gridTypesModified || otherPropertiesModified);
      // The mask is taken before any command runs, because saving can rebuild the range panel and
      // its check boxes.
      BitSet newGridSelectionMask = _getGridSelectionAsMask();

      PACommandsProcessor commandsProcessor = (PACommandsProcessor) CommandsProcessor.sharedInstance();

      try {
        // Report the panel as unmodified while the update is in progress.
        m_performingUpdate = true;

        // Decide whether at least one grid type must stay selected: when
        // combining into clock or SLR regions, only if some rectangle is not
        // equivalent to a clock region; otherwise only if the Pblock has a
        // grid-specific constraint.

        PblockUcfAdjuster ucfAdjuster = new PblockUcfAdjuster(m_floorplan);
        if (goingToCombineToClockRegions || goingToCombineToSLR) {
          needsAtLeastOneGridSelected = ucfAdjuster.hasAnyRectangleNotEquivToClockRegion(m_pblock);
        } else if (!goingToExplodeClockRegions || !goingToExplodeSLR) {
          // If both clock region and SLR are being exploded at once, neither branch runs and at
          // least one grid stays required.
          needsAtLeastOneGridSelected = m_pblock.hasGridSpecificConstraint();
        }

        // Check to ensure selected grids area provided only if needed
        if (needsAtLeastOneGridSelected) {
          IntList chGridTypes = _getSetGridTypes();
          if (chGridTypes.size() == 0) {
            String msg = "Please specify at least one grid type";
            HOptionPane.showMessageDialog(m_mainWindow, msg, "Save Pblock Properties on apply", HOptionPane.ERROR_MESSAGE);
            // Reloading resets the check boxes to the Pblock's real state after the error.
            _initGeneralPanel();
            return;
          }
        }

        if (compositeChange) {
          commandsProcessor.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
        }

        boolean bailEarly = false;
        if (gridTypesModified || otherPropertiesModified) {
          // A failed save, such as an illegal or duplicate name, skips the region rewrite.
          bailEarly = !_saveProperties();
        }

        if (!bailEarly && mustHandleClockRegionToggle) {
          _handleClockRegionToggle(slrSelected, clockRegionSelectionValue, newGridSelectionMask, null);
        }

        if (compositeChange) {
          commandsProcessor.finishCommandGroup();
        }

        // The range panel is rebuilt from the updated Pblock, which also refreshes the
        // existing-value snapshots used by the next apply.
        _initRangePanel();
        _updateGeneralToolbar();
      } finally {
        m_performingUpdate = false;
      }
    }
    break;
    default:
      break;
    }
    super.onApply(panelIdx);
  }

  @Override
  public void onCancel(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:
      if (m_mode == EDIT_PROPERTIES_MODE) {
        // Cancel discards edits by reloading the General tab from the Pblock; other modes keep
        // what was typed.
        _initGeneralPanel();
      }
      break;
    }
    super.onCancel(panelIdx);
  }

  @Override
  public void updateToolbar(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:
      _updateGeneralToolbar();
      break;
    case STATISTICS_PANEL:
      updateStatsToolbar();
      break;
    default:
      break;
    }
    super.updateToolbar(panelIdx);
  }

  // construct a panel that allows a user to modify grid ranges
  private HPanel _createRangePanel() {
    m_gridRangesPanel = new GridPanel();
    m_gridRangesPanel.setBorder(SwingUtils.addTopPadding(new HTitledBorder("Grid Range")));
    // The placeholder label is removed by clearAll the first time _initRangePanel fills the panel.
    m_gridRangesPanel.createLabel(0, 0, "EMPTY");

    return m_gridRangesPanel;
  }

  // return a string version of this particular range for UI strings
  public String getRangeStr(int gridType, short lowX, short lowY, short highX, short highY) {
    // Builds text such as T_X2Y0:T_X5Y9 from the grid type name T and the given corners lowX 2,
    // lowY 0, highX 5, highY 9. The site rectangle read into siteRect does not enter the result.
    PblockRectUtils utils = new PblockRectUtils();
    ShortIntRectangle siteRect = new ShortIntRectangle(-1, -1, -1, -1);
    m_pblock.getSiteRect(gridType, /*constraintNum*/0, siteRect);
    String gridName = utils.getGridTypeName(gridType);
    return gridName + "_X" + lowX + "Y" + lowY + ":" + gridName + "_X" + highX + "Y" + highY;
  }

  /**
   * Handle SLR or clock region checkbox go on/off
   * @param slrIsSelected
   * @param clockRegionCheckBoxIsSelected
   * @param newGridSelectionMask
   * @param afterRun
   */
  private void _handleClockRegionToggle(boolean slrIsSelected, boolean clockRegionCheckBoxIsSelected, 
      BitSet newGridSelectionMask, Runnable afterRun) {

    PblockUcfAdjuster ucfAdjuster = new PblockUcfAdjuster(m_floorplan);
    PblockChangeRequest changeRequest = new PblockChangeRequest(m_floorplan, m_pblock);
    // The change request keeps all location constraints while the Pblock's ranges are rewritten.
    changeRequest.setLocMode(PblockChangeRequest.KeepAll);

    // Neither option selected: explode the regions into grid ranges
    if (!slrIsSelected && !clockRegionCheckBoxIsSelected) {
      ucfAdjuster.explodeClockRegions(m_pblock, newGridSelectionMask, changeRequest);
    } else if (slrIsSelected) {
      if (clockRegionCheckBoxIsSelected) {
        if (m_clockRegionExistingValue) {
          // From CR to SLR ranges
          ucfAdjuster.combineClockRegionRangesIntoSlrRegions(m_pblock, changeRequest);
        } else {
          // From site ranges to clock regions
          ucfAdjuster.combineSiteRangesIntoClockRegions(m_pblock, changeRequest);
        }
      } else {
        ucfAdjuster.combineSiteRangesIntoSlrRegions(m_pblock, changeRequest);
      }
    } else {
      if (m_slrExistingValue) {
        // From SLR ranges to CR ranges
        ucfAdjuster.splitSlrRegionsIntoClockRegions(m_pblock, changeRequest);
      } else {
        // From site ranges to clock regions
        ucfAdjuster.combineSiteRangesIntoClockRegions(m_pblock, changeRequest);
      }
    }

    // The computed change request is applied as a resize of the Pblock, with afterRun passed along
    // to it.
    PblockMoveAgent.PblockResizeTask.resizePblock(m_parent, m_floorplan, m_pblock, changeRequest, afterRun);
  }

  // Add a set of grid ranges to the panel for the checkboxes.
  private void _initRangePanel() {
    if (m_gridRangesPanel == null) {
      return;
    }

    // Clearing the array along with the panel keeps check boxes from a previous Pblock, or from
    // grid types no longer available, from being read by the modified and selection helpers.
    m_gridRangesPanel.clearAll();
    Arrays.fill(m_gridTypeCBs, null);
    if (m_pblock == null) {
      return;
    }

    PblockRectUtils utils = new PblockRectUtils();
    IntVector selectedGridTypes = utils.getSelectedGridTypes(m_pblock, m_floorplan);
    IntVector gridTypes = utils.getAvailableGridTypes(m_pblock, m_floorplan);

    int gridy = 0;
    int gridx = 0;
    int grid = PblockRectUtils.GRID_CLOCKREGION;
    int rangeCount = m_pblock.getSiteRectCount(grid);

    // Determine if the SLR checkbox needs to be enabled
    PblockUcfAdjuster ucfAdjuster = new PblockUcfAdjuster(m_floorplan);
    boolean enableSlr = ucfAdjuster.hasRectangleEquivToSlrRegion(m_pblock);
    // The SLR box is enabled when some rectangle matches an SLR region, and starts checked only if
    // the Pblock also already has an SLR region. The clock region box below follows the same rule.
    m_slrExistingValue = enableSlr && ucfAdjuster.hasSlrRegion(m_pblock);

    int slrRangesGridY = gridy;
    grid = PblockRectUtils.GRID_SLR;
    m_slrCB = m_gridRangesPanel.createCheckBox(gridx, gridy++, utils.getGridTypeName(grid),
        m_slrExistingValue, PAResourceOtoP.PblockPropPanels_SLR, enableSlr, false);

    // Determine if the checkbox for displaying combined clock region should be enabled.
    boolean enableCrCheckbox = ucfAdjuster.hasRectangleEquivToClockRegion(m_pblock);
    m_clockRegionExistingValue = enableCrCheckbox && ucfAdjuster.hasClockRegion(m_pblock);
    String tip = "Clockregion";
    // ----
    // The SLR checkbox takes the first row, the clock region checkbox
    // and its range labels the second row.
    // ----
    int clockRegionRangesGridY = gridy;
    grid = PblockRectUtils.GRID_CLOCKREGION;
    m_clockRegionCB = m_gridRangesPanel.createCheckBox(gridx++, gridy, utils.getGridTypeName(grid),
        m_clockRegionExistingValue, PAResourceOtoP.PblockPropPanels_CLOCKREGION, enableCrCheckbox, false);

    // Shared by both region boxes. A box newly checked unchecks the other, so only one region form
    // is requested. When both end up off, every available grid box is re-enabled, and if the
    // Pblock had no selected grid types all are checked so the apply has a grid. The change is
    // then applied immediately.
    ActionListener listener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        PblockRectUtils utils = new PblockRectUtils();
        IntVector selectedGridTypes = utils.getSelectedGridTypes(m_pblock, m_floorplan);
        IntVector gridTypes = utils.getAvailableGridTypes(m_pblock, m_floorplan);

        // Only SLR or clock region option is allowed
        if (!m_clockRegionExistingValue && m_clockRegionCB.isSelected()) {
          m_slrCB.setSelected(false);
        }
        if (!m_slrExistingValue && m_slrCB.isSelected()) {
          m_clockRegionCB.setSelected(false);
        }

        if (!m_slrCB.isSelected() && !m_clockRegionCB.isSelected()) {
          // activate back again all types of grid
          boolean isNothingSelected = (selectedGridTypes.size() == 0);
          IntIter it = gridTypes.createIter();
          while (it.hasNext()) {
            int grid = it.next();
            m_gridTypeCBs[grid].setEnabled(true);
            if (isNothingSelected) {
              m_gridTypeCBs[grid].setSelected(true);
            }
          }
        }

        m_clockRegionCB.setCursor(SwingUtils.WAIT_CURSOR);
        doApply();
        m_clockRegionCB.setCursor(SwingUtils.DEFAULT_CURSOR);
      }
    };

    m_slrCB.addActionListener(listener);
    m_clockRegionCB.addActionListener(listener);
    ShortIntRectangle siteRect = new ShortIntRectangle(-1, -1, -1, -1);

    // GRID_RANGES text from Tcl is laid out in the row of whichever region box is checked,
    // starting in the column after the clock region box.
    if (m_slrCB.isSelected() || m_clockRegionCB.isSelected()) {
      int rangesGridY = m_slrCB.isSelected() ? slrRangesGridY : clockRegionRangesGridY;
      String[] ranges = (String[]) m_tclDataProvider.getValue(m_pblock, "GRID_RANGES");
      if (HCollectionUtils.isValid(ranges)) {
        for (String s : ranges) {
          m_gridRangesPanel.createLabel(gridx++, rangesGridY, s);
        }
      }
    }

    // ----
    // End of the clock region row of the shared grid panel
    // ----

    // Make a gap between the clock grid panel and the individual grid area panel.
    m_gridRangesPanel.addGap(gridx, gridy); // Adds a gap
    gridy++;

    // The grid type checkboxes are only editable when the Pblock has a
    // grid-specific constraint.
    boolean enabled = m_pblock.hasGridSpecificConstraint();
    

    IntIter it = gridTypes.createIter();
    while (it.hasNext()) {
      grid = it.next();
      String name = utils.getGridTypeName(grid);
      boolean selected = selectedGridTypes.contains(grid);

      // Create the grid type checkbox
      HCheckBox cb = m_gridRangesPanel.createCheckBox(/*x*/0, gridy, name, selected,
          (HResource) null, enabled, false);
      // The array is indexed by grid type. Slots for types not available to this Pblock stay null,
      // so readers must check for null.
      m_gridTypeCBs[grid] = cb;
      // Each grid type box applies on click, deferred to the event thread with a wait cursor until
      // doApply returns.
      cb.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          HCheckBox cb = (HCheckBox) e.getSource();
          cb.setCursor(SwingUtils.WAIT_CURSOR);
          SwingUtilities.invokeLater(() -> {
            doApply();
            cb.setCursor(SwingUtils.DEFAULT_CURSOR);
          });
        }
      });
      // ----
      // Add the site ranges of this grid type next to its checkbox;
      // ranges of unselected grid types are struck through.
      // ----
      rangeCount = m_pblock.getSiteRectCount(grid);
      // Column 0 holds the check box, so range labels start at column 1.
      gridx = 0;
      gridx++; // grid selection chkbox
      siteRect = new ShortIntRectangle(-1, -1, -1, -1);
      for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
        m_pblock.getSiteRect(grid, rangeIndex, siteRect);
        String labelText;
        if (selected) {
          labelText = name + "_X" + siteRect.getLowX() + "Y" + siteRect.getLowY() + ":" + name
              + "_X" + siteRect.getHighX() + "Y" + siteRect.getHighY();
        } else {
          // A grid type that is not selected still lists its ranges, struck through in HTML.
          labelText = "<html><S>" + name + "_X" + siteRect.getLowX() + "Y"
              + siteRect.getLowY() + ":" + name + "_X" + siteRect.getHighX() + "Y"
              + siteRect.getHighY() + "</S></html>";
        }
        m_gridRangesPanel.createLabel(gridx++, gridy, labelText, false);
      }

      // Make a gap between this grid type type and the next grid type.
      m_gridRangesPanel.addGap(gridx, gridy); // Adds a gap
      gridy++;

    } // End for each grid type

    m_gridRangesPanel.reLayout();
  }

  private void _initParentComboBox(ArrayList<Pblock> pblockList) {
    Pblock rootPBlock = m_floorplan.getRootPblock();
    // The root Pblock is moved or inserted at index 0, so it always appears exactly once at the
    // top and is the fallback selection when the wanted parent is not listed.
    if (pblockList.contains(rootPBlock)) {
      pblockList.remove(rootPBlock);
      pblockList.add(0, rootPBlock);
    } else {
      pblockList.add(0, rootPBlock);
    }

    m_parentCB.removeAllItems();
    for (Pblock pblock : pblockList) {
      m_parentCB.addItem(pblock);
    }

    if (m_pblock != null) {
      Pblock parent = m_pblock.getParent();
      if (pblockList.contains(parent)) {
        m_parentCB.setSelectedItem(parent);
      } else if (pblockList.size() > 0) {
        m_parentCB.setSelectedIndex(0);
      }
    } else {
      // if m_pblock is null, try the selection
      SelectionMgr selection = m_projTab.getSelection();
      Selectable object = selection.getActiveSelectedObject();
      if (pblockList.contains(object)) {
        m_parentCB.setSelectedItem(object);
      } else if (pblockList.size() > 0) {
        m_parentCB.setSelectedIndex(0);
      }
    }
  }

  protected HTable createStatsTable(javax.swing.table.TableModel model) {
    String tip = "Physical Resource Estimates";

    HTable table = super.createStatsTable(model, PAResourceOtoP.PblockPropPanels_PHYSICAL_RESOURCE_ESTIMATES);
    String title = model.toString();
    int numColumns = table.getColumnCount();
    // Only the four-column resource estimate table, matched by exact title, gets the percent
    // renderer on its fourth column (index 3).
    if (title.equals("Physical Resource Estimates") && numColumns == 4) {
      int columnNumber = 3;
      TableColumn tc = HTableUtils.getTableColumn(table, columnNumber);
      if (tc != null)
        tc.setCellRenderer(new PercentCellRenderer());
    }
    return table;
  }

  @Override
  public int getNumOfPanels() {
    if (isFloorplanTab()) {
      return NUM_OF_PANELS;
    }
    // Outside a floorplan tab three fewer panels are reported: 3 instead of 6.
    return NUM_OF_PANELS - 3;
  }

  @Override
  public JPanel getPanel(int panelIdx) {
    JPanel panel = null;

    switch (panelIdx) {
    case GENERAL_PANEL:
      panel = m_generalPanel;
      break;
    case STATISTICS_PANEL:
      panel = m_statsPanel;
      break;
    case INSTANCES_PANEL:
      panel = m_instancesPanel;
      break;
    case CROSSING_NETS_PANEL:
      panel = m_crossingNetsTablePanel;
      break;
    case RECTS_PANEL:
      panel = m_rectsPanel;
      break;
    case PLACEMENT_FOOTPRINT_PANEL:
      panel = m_placementFootprintPanel;
      break;
    case ROUTING_ONLY_FOOTPRINT_PANEL:
      panel = m_routingOnlyFootprintPanel;
      break;
    }
    // A null local panel, such as a footprint table outside a floorplan tab or the Tcl index,
    // defers to the superclass.
    return panel == null ? super.getPanel(panelIdx) : panel;
  }

  @Override
  public boolean isModified(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:
      return _isGeneralModified();
    }

    return super.isModified(panelIdx);
  }

  @Override
  public String getPanelTitle(int panelIdx) {
    String title = null;

    switch (panelIdx) {
    case GENERAL_PANEL:
      title = m_generalPanel.getName();
      break;
    case STATISTICS_PANEL:
      title = m_statsPanel.getName();
      break;
    case INSTANCES_PANEL:
      title = m_instancesPanel.getName();
      break;
    case CROSSING_NETS_PANEL:
      title = m_crossingNetsTablePanel.getName();
      break;
    case RECTS_PANEL:
      title = m_rectsPanel.getName();
      break;
    case PLACEMENT_FOOTPRINT_PANEL:
      title = (m_placementFootprintPanel != null) ? m_placementFootprintPanel.getName() : null;
      break;
    case ROUTING_ONLY_FOOTPRINT_PANEL:
      title = (m_routingOnlyFootprintPanel != null) ? m_routingOnlyFootprintPanel.getName() : null;
      break;
    }
    return title == null ? super.getPanelTitle(panelIdx) : title;
  }

  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    String tip = "";
    switch (panelIdx) {
    case GENERAL_PANEL:
      tip = "General";
      resource = PAResourceOtoP.PblockPropPanels_GENERAL;
      break;
    case STATISTICS_PANEL:
      tip = "Statistics";
      resource = PAResourceOtoP.PblockPropPanels_STATISTICS;
      break;
    case INSTANCES_PANEL:
      tip = "Cells";
      resource = PAResourceOtoP.PblockPropPanels_CELLS;
      break;
    case CROSSING_NETS_PANEL:
      tip = "Connectivity";
      resource = PAResourceOtoP.PblockPropPanels_CONNECTIVITY;
      break;
    case RECTS_PANEL:
      tip = "Rectangles";
      resource = PAResourceOtoP.PblockPropPanels_RECTANGLES;
      break;
    case PLACEMENT_FOOTPRINT_PANEL:
      tip = "Placement Footprint";
      resource = PAResourceOtoP.PblockPropPanels_PLACEMENT_FOOTPRINT;
      break;
    case ROUTING_ONLY_FOOTPRINT_PANEL:
      tip = "Routing-Only Footprint";
      resource = PAResourceOtoP.PblockPropPanels_ROUTING_ONLY_FOOTPRINT;
      break;
    }
    return resource == null ? super.getPanelResource(panelIdx) : resource;
  }

  public boolean checkLocationAndSize() {
    // Returns true unconditionally, so the calls in _saveProperties and createObject that gate on
    // it never stop there.
    return true;
  }

  private boolean _checkInitialRect(int left, int top, int right, int bottom) {
    // A Pblock that already has a rectangle needs no check. Otherwise the user is asked only if
    // existing location constraints fall outside the proposed rectangle. Yes sets m_clearLocs, No
    // leaves them, and Cancel returns false.
    if (m_pblock.hasRectangle()) {
      return true;
    }
    ShortIntRectangle newRect = new ShortIntRectangle((short) right, (short) bottom, (short) left, (short) top);
    boolean locsOutside = m_floorplan.getConstraintsHandler().hasLocOutside(m_pblock, newRect);
    if (!locsOutside) {
      return true;
    }

    String msg = "Also clear the location constraints that fall outside of the specified rectangle?";
    int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Set Pblock Size", HOptionPane.YES_NO_CANCEL_OPTION);
    m_clearLocs = reply == HOptionPane.YES_OPTION;
    return (reply == HOptionPane.CANCEL_OPTION) ? false : true;
  }

  private void _updateGeneralToolbar() {
    if (m_initializing)
      return;
    if (m_mode == NEW_PBLOCK_MODE)
      return;
  }

  private boolean _isGeneralModified() {
    // Reported as unmodified while onApply is running its commands, so listeners do not see
    // transient differences.
    if (m_performingUpdate) {
      return false;
    }

    boolean modified = false;

    if (!m_nameTF.getText().equals(m_pblock.getName())) {
      modified = true;
    }

    if (!m_isRootPblock) {
      // A non-root Pblock must always have a selected parent, because _initParentComboBox always
      // inserts the root; a null selection raises an exception through HSystem.
      Pblock parentPBlock = (Pblock) m_parentCB.getSelectedItem();
      if (parentPBlock == null) {
        HSystem.throwException("null parent in pblock properties", true);
      } else if (!parentPBlock.equals(m_pblock.getParent())) {
        modified = true;
      }
    }

    if (m_coordsPanel != null) {
      if (m_coordsPanel.isModified()) {
        modified = true;
      }
    }

    if (m_mode == EDIT_PROPERTIES_MODE) {
      if (_isGridTypesModified()) {
        modified = true;
      }

      // If the clock region gets selected or unselected, it needs to be saved.
      boolean newClockRegionSelection = m_clockRegionCB.isSelected();
      if (m_clockRegionExistingValue != newClockRegionSelection) {
        modified = true;
      }

      // If the SLR rectangle gets selected or unselected, save the need update
      boolean newSlrRegionSelection = m_slrCB.isSelected();
      if (m_slrExistingValue != newSlrRegionSelection) {
        modified = true;
      }
    }

    return modified;
  }
  
  private boolean _isNameOrParentModified(boolean verbose) {
    boolean result = false;
    if (!m_nameTF.getText().equals(m_pblock.getName())) {
      if (verbose) HSystem.out("Name is changed");
      result = true;
    }
    if (!m_isRootPblock) {
      Pblock parentPBlock = (Pblock) m_parentCB.getSelectedItem();
      // Unlike _isGeneralModified, a null parent selection here is just treated as unchanged.
      if (parentPBlock != null && !parentPBlock.equals(m_pblock.getParent())) {
        if (verbose) HSystem.out("Parent is changed");
        result = true;
      }
    }
    return result;
  }

  public GridSelectionPanel getGridSelectionPanel() {
    return m_gridSelPanel;
  }

  // Retrieve the list of selected grid types
  private IntList _getSetGridTypes() {
    IntList setTypes = new IntList();

    for (int i = 0; i < PblockRectUtils.NUM_GRID_TYPES; i++) {
      if (m_gridTypeCBs[i] != null) {
        boolean isSelected = m_gridTypeCBs[i].isSelected();
        if (isSelected) {
          // pushFront reverses the order: boxes checked for grid types 1 and 4 give the list [4,
          // 1].
          setTypes.pushFront(i);
        }
      }
    }

    return setTypes;
  }

  // Return the mask for the grids selected in the grid panel
  private BitSet _getGridSelectionAsMask() {
    BitSet result = new BitSet();
    for (int i = 0; i < PblockRectUtils.NUM_GRID_TYPES; i++) {
      if (m_gridTypeCBs[i] != null && m_gridTypeCBs[i].isSelected()) {
        // Each selected type adds the floorplan's own bit pattern for that site grid type, so the
        // mask uses floorplan bit positions rather than the check box indices.
        result.or(m_floorplan.getBitValueOfSiteGridType(i));
      }
    }
    return result;
  }

  // Check if the grids selected in the GridPanel differ from the grid types
  // currently selected for the Pblock.
  private boolean _isGridTypesModified() {
    PblockRectUtils utils = new PblockRectUtils();
    IntVector origSetTypes = utils.getSelectedGridTypes(m_pblock, m_floorplan);
    for (int i = 0; i < PblockRectUtils.NUM_GRID_TYPES; i++) {
      // Only grid types with a check box are compared, so a type the Pblock selects but the panel
      // does not offer is never reported as changed.
      if (m_gridTypeCBs[i] != null) {
        boolean isSelected = m_gridTypeCBs[i].isSelected();
        boolean wasSelected = origSetTypes.contains(i);
        if (isSelected && !wasSelected) {
          return true;
        } else if (wasSelected && !isSelected) {
          return true;
        }
      }
    }

    return false;
  }

  // save general property changes to the pblock object
  private boolean _saveProperties() {
    boolean ok = true;

    String name = m_pblock.getName();
    String newName = m_nameTF.getText();

    // An empty name is rejected silently by restoring the current name; the root's name skips the
    // legality check.
    if (newName.length() == 0) {
      m_nameTF.setText(name);
      newName = name;
    } else if (!m_isRootPblock) {
      ok = _checkLegalName(m_pblock, newName, m_parent, HSystem.getAppName());
    }

    if (newName.equals(name)) {
      // A null name tells setPblock not to rename; likewise a null grid list below means the grid
      // types are unchanged.
      newName = null;
    }

    Pblock parentPBlock = null;
    if (!m_isRootPblock) {
      parentPBlock = (Pblock) m_parentCB.getSelectedItem();
    }

    if (ok && !m_isRootPblock) {
      ok = checkLocationAndSize();
    }

    IntList gridTypes = null;
    if (_isGridTypesModified()) {
      gridTypes = _getSetGridTypes();
    }

    if (ok && !m_isRootPblock) {
      try {
        PblockSwigCommands.setPblock(m_floorplan, m_pblock, gridTypes, newName, parentPBlock, true /*placerReady*/);
      } catch (CommandFailedException exp) {
        // not likely unless we have a dll error
        ok = false;
        HOptionPane.showMessageDialog(m_parent, exp, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
      }
    }
    return ok;
  }

  // create a new pblock
  @Override
  public boolean createObject() {
    return createObject(null);
  }

  @Override
  public boolean createObject(HCallBackInterface callBackInterface) {
    boolean ok = true;

    if (m_mode == SET_PBLOCK_SIZE_MODE) {
      // Verify that at least one grid has been selected
      IntList chGridTypes = _getSetGridTypes();
      if (chGridTypes.size() == 0) {
        String msg = "Please specify at least one grid type";
        HOptionPane.showMessageDialog(m_mainWindow, msg, "Save Pblock Properties", HOptionPane.ERROR_MESSAGE);
        ok = false;
      }

      if (ok) {
        ok = _saveProperties();
      }
      // Refresh the grid range panel.
      _initRangePanel();
    } else {
      // Verify that the name doesn't already exist
      String name = m_nameTF.getText();

      if (name.length() == 0) {
        String msg = "Please specify a Pblock name";
        HOptionPane.showMessageDialog(m_parent, msg, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
        ok = false;
      }

      // The name may be at most 32 characters long
      if (name.length() > 32) {
        String errMsg = "'Pblock name '" + name + "' length is more than 32 characters. Please enter another name. ";
        HOptionPane.showMessageDialog(m_parent, errMsg, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
        ok = false;
      }

      if (ok) {
        Pblock existingPblock = m_floorplan.getPblock(name);
        if (existingPblock != null) {
          String errMsg = "A Pblock named '" + name + "' already exists. Please choose another name.";
          HOptionPane.showMessageDialog(m_parent, errMsg, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
          ok = false;
        }
      }

      if (ok) {
        ok = checkLocationAndSize();
      }

      if (ok) {
        // some or all of the coordinates may have been cleared.
        // if cleared, require user to create them by resizing
        boolean sizeSpecified = (m_left >= 0 || m_top >= 0 || m_right >= 0 || m_bottom >= 0);
        if (sizeSpecified && (m_left < 0 || m_top < 0 || m_right < 0 || m_bottom < 0)) {
          ok = false;
          String msg = "Please specify all pblock coordinates or none of them";
          HOptionPane.showMessageDialog(m_parent, msg, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
        }
      }
      Pblock parentPBlock = null;
      if (m_parentCB != null) {
        parentPBlock = (Pblock) m_parentCB.getSelectedItem();

        if (ok) {
          // make sure size still fits in the parent we have selected
          ShortIntRectangle rectangle = new ShortIntRectangle((short) m_right, (short) m_bottom, (short) m_left, (short) m_top);
          ArrayList<Pblock> pblockList = m_floorplan.getValidParentsForBlockRect(rectangle, null/*ignorePblock*/, m_pblock/*ignoreHierarchy*/);
          if (pblockList.size() > 0 && !pblockList.contains(parentPBlock)) {
            ok = false;
            _initParentComboBox(pblockList);
            String msg = "Please re-select parent Pblock";
            HOptionPane.showMessageDialog(m_parent, msg, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
          }
        }
      }

      if (ok) {
        ok = _checkLegalName(null, name, m_parent, HSystem.getAppName());
      }

      // Assignment happens only in new mode, when the box is enabled and checked, and when
      // primitives, cells or a path are selected.
      boolean isAssignInstances = (m_mode == NEW_PBLOCK_MODE) && m_assignInstancesCB.isEnabledAndSelected();
      SelectionMgr selection = m_projTab.getSelection();
      boolean isSelectionValid = selection.isTypeSelected(RDISelectableType.PRIMITIVES)
          || selection.isTypeSelected(RDISelectableType.INSTANCE)
          || selection.isTypeSelected(RDISelectableType.PATH);

      if (isAssignInstances && isSelectionValid) {
        PrimitivesMenu.createPblockAssignables(selection.getAllSelectedObjects(), getFloorplan(), true /*forceRefresh*/);
      }

      if (!ok)
        return false;

      // On success the creation runs in the background; the boolean result returned to callers
      // reflects validation, not the final creation.
      _createPBlockInThread(parentPBlock, name, isAssignInstances, callBackInterface);
    }

    return ok;
  }

  /**
   * Creates the Pblock in a thread so it appears in a progress dialog.
   */
  private boolean _createPBlockInThread(Pblock parentPBlock, String name, boolean isAssignInstances,
      HCallBackInterface callBackInterface) {
    PACommandsProcessor commandsProcessor = (PACommandsProcessor) CommandsProcessor.sharedInstance();

    if (isAssignInstances) {
      commandsProcessor.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
    }

    Pblock pblock = null; // may still be null if an error occurs

    // Save off the selection if it will be lost
    boolean ok = true;
    try {
      SelectionMgr sel = m_floorplan.getSelection();
      // RPM names are kept because assigning replaces selected RPMs with their cells and pins. If
      // any RPM is selected, the saved list is emptied and rebuilt from the names after creation.
      ArrayList<Selectable> saveSelectionList = sel.getActiveSelectionAndAllOfItsType();
      // Preassign RC changes selection.  We need to maintain the selection
      // if it contains preassigns.  The list will be recreated before
      // the call to assignSelectedObjectsToPblock.
      ArrayList<String> rpmsList = new ArrayList<String>();
      for (Selectable rpm : saveSelectionList) {
        if (rpm instanceof RPM) {
          rpmsList.add(rpm.getName());
        }
      }
      if (rpmsList.size() > 0) {
        // Clear the selection if there are rpms selected (before "assign" removes all rpms
        // and adds cells and pins)
        saveSelectionList.clear();
      }
      // If type was filtered out based on checkboxes, make sure it is filtered out
      // before doing this.
      if (m_gridSelPanel != null && m_multiRange != null &&
          !m_gridSelPanel.isClockRegionOptionSelected()) {
        m_multiRange.clearClockRegion();
      }
      if (m_gridSelPanel != null && m_multiRange != null &&
          !m_gridSelPanel.isSlrOptionSelected()) {
        m_multiRange.clearSLRRegion();
      }

      // Without a rectangle consumer, unselected grid types are filtered out and creation moves to
      // a progress dialog task. That task's endTask finishes any command group opened above, which
      // is why this path returns before the finishCommandGroup at the end.
      if (m_rectConsumer == null) {
        if (m_multiRange != null && m_gridSelPanel != null) {
          m_multiRange.filterUnselectedRanges(m_gridSelPanel);
        }

        if (m_gridMultRect != null && m_gridSelPanel != null) {
          m_gridMultRect.filterUnselectedRanges(m_gridSelPanel, m_floorplan);
        }
        _createPBlockInLongTask(name, parentPBlock, isAssignInstances, rpmsList, saveSelectionList, callBackInterface);
        return true;
      }
      // consume or filter out grid types unselected
      if (!m_rectConsumer.doIt(parentPBlock, name, m_gridSelPanel.getSelectedGrids())) {
        ok = false;
        HOptionPane.showMessageDialog(m_parent, "Unable to create Pblock", "Create Pblock", HOptionPane.ERROR_MESSAGE);
      }
      if (ok && isAssignInstances) {
        // Recreate the selection of RPMs because it may have been disturbed.
        for (String str : rpmsList) {
          RPM rpm = (m_floorplan.getRPMMgr() != null) ? m_floorplan.getRPMMgr().getRPMByName(str) : null;
          if (rpm != null) {
            saveSelectionList.add(rpm);
          }
        }
        sel.replace(saveSelectionList.iterator(), this);
        PrimitivesMenu.assignSelectedObjectsToPblock(m_floorplan, pblock, (MainWindow) m_mainWindow, true);
      }
    } catch (CommandFailedException exp) {
      // not likely unless we have a dll exception
      ok = false;
      HOptionPane.showMessageDialog(m_parent, exp, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
    }
    if (isAssignInstances) {
      commandsProcessor.finishCommandGroup();
    }
    
    // Replace temp with sel
    m_floorplan.getSelection().replace(pblock, this);
    return ok;
  }

  /**
   * Synchronous form of the same creation: it creates the Pblock in place, looks it up by name,
   * sets its declined grid types, assigns the selection, closes the command group, and selects the
   * new Pblock only if it was found.
   */
  private boolean _createPBlock(Pblock parentPBlock, String name, boolean isAssignInstances) {
    PACommandsProcessor commandsProcessor = (PACommandsProcessor) CommandsProcessor.sharedInstance();

    if (isAssignInstances) {
      commandsProcessor.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
    }

    Pblock pblock = null; // may still be null if an error occurs

    // Save off the selection if it will be lost
    boolean ok = true;
    try {
      SelectionMgr sel = m_floorplan.getSelection();
      ArrayList<Selectable> saveSelectionList = sel.getActiveSelectionAndAllOfItsType();

      // Preassign RC changes selection.  We need to maintain the selection
      // if it contains preassigns.  The list will be recreated before
      // the call to assignSelectedObjectsToPblock.
      ArrayList<String> rpmsList = new ArrayList<String>();
      for (Selectable rpm : saveSelectionList) {
        if (rpm instanceof RPM) {
          rpmsList.add(rpm.getName());
        }
      }
      if (rpmsList.size() > 0) {
        // Clear the selection if there are rpms selected (before "assign" removes all rpms
        // and adds cells and pins)
        saveSelectionList.clear();
      }

      // If type was filtered out based on checkboxes, make sure it is filtered out
      // before doing this.
      if (m_gridSelPanel != null && m_multiRange != null &&
          !m_gridSelPanel.isClockRegionOptionSelected()) {
        m_multiRange.clearClockRegion();
      }
      if (m_gridSelPanel != null && m_multiRange != null &&
          !m_gridSelPanel.isSlrOptionSelected()) {
        m_multiRange.clearSLRRegion();
      }

      if (m_rectConsumer != null) {
        // consume or filter out grid types unselected
        if (!m_rectConsumer.doIt(parentPBlock, name, m_gridSelPanel.getSelectedGrids())) {
          ok = false;
          HOptionPane.showMessageDialog(m_parent, "Unable to create Pblock", "Create Pblock", HOptionPane.ERROR_MESSAGE);
        }
      } else {
        // Filter out the unselected grid types before creating the Pblock.
        if (m_multiRange != null && m_gridSelPanel != null) {
          m_multiRange.filterUnselectedRanges(m_gridSelPanel);
        }
        if (m_gridMultRect != null && m_gridSelPanel != null) {
          m_gridMultRect.filterUnselectedRanges(m_gridSelPanel, m_floorplan);
        }
        PblockSwigCommands.createPblock(m_floorplan, name, parentPBlock, m_multiRange, m_left, m_top, m_right, m_bottom,
            true /*placerReady*/);
        pblock = m_floorplan.findPblock(name);

        if (pblock == null) {
          ok = false;
          HOptionPane.showMessageDialog(m_parent, "Unable to create Pblock", "Create Pblock", HOptionPane.ERROR_MESSAGE);
        } else if (m_gridSelPanel != null) {
          // Then clear the decline ranges based on what the UI indicates.
          BitSet availableGrids = m_gridSelPanel.getGrids();
          BitSet selectedGrids = m_gridSelPanel.getSelectedGrids();
          if (!availableGrids.intersects(selectedGrids)) {
            pblock.resetDeclinedSiteGridTypeMask(m_floorplan);
          } else {
            // The available grids that are not selected are the
            // remaining declined ranges.

            pblock.setDeclinedSiteGridTypeMask(m_floorplan, BitSetUtil.and(BitSetUtil.not(selectedGrids), availableGrids));
          }
        }
      }
      if (ok && isAssignInstances) {
        // Recreate the selection of RPMs because it may have been disturbed.
        for (String str : rpmsList) {
          RPM rpm = (m_floorplan.getRPMMgr() != null) ? m_floorplan.getRPMMgr().getRPMByName(str) : null;
          if (rpm != null) {
            saveSelectionList.add(rpm);
          }
        }
        sel.replace(saveSelectionList.iterator(), this);
        PrimitivesMenu.assignSelectedObjectsToPblock(m_floorplan, pblock, (MainWindow) m_mainWindow, true);
      }
    } catch (CommandFailedException exp) {
      // not likely unless we have a dll exception
      ok = false;
      HOptionPane.showMessageDialog(m_parent, exp, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
    }
    if (isAssignInstances) {
      commandsProcessor.finishCommandGroup();
    }
    // Select the newly-created pblock.
    if (pblock != null) {
      m_floorplan.getSelection().replace(pblock, this);
    }
    return ok;
  }

  private boolean _checkLegalName(Pblock pblock, String name, Component parent, String title) {
    if (!Strings.isLegalObjectName(name)) {
      String msg = "Illegal character(s) in Pblock name: \"" + name + "\"";
      HOptionPane.showMessageDialog(parent, msg, title, HOptionPane.ERROR_MESSAGE);
      return false;
    }
    // A name already in use is accepted only when it belongs to the Pblock being renamed; new
    // Pblocks pass null, so any existing match fails.
    Pblock existing = m_floorplan.findPblock(name);
    if (existing == null) {
      return true;
    }
    if (pblock != null && pblock.equals(existing)) {
      return true;
    }
    String msg = "Pblock '" + name + "' already exists. Please choose another name.";
    HOptionPane.showMessageDialog(parent, msg, title, HOptionPane.ERROR_MESSAGE);
    return false;
  }

  private LongTask _createPBlockInLongTask(String name, Pblock parentPBlock, boolean isAssignInstances, ArrayList<String> rpmsList,
      ArrayList<Selectable> saveSelectionList, HCallBackInterface callBackInterface) {

    // The task cannot be cancelled and shows an indeterminate bar from the start; runTask only
    // issues the create command, and all follow-up work happens in endTask.
    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return (m_mode == NEW_PBLOCK_MODE ? "New Pblock" : "Resize Pblock");
      }

      @Override
      public String getTaskInitialMessage() {
        return m_mode == NEW_PBLOCK_MODE ? "Creating Pblock..." : "Resizing Pblock...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        PblockSwigCommands.createPblock(m_floorplan, name, parentPBlock, m_multiRange, m_left, m_top, m_right, m_bottom, true /*placerReady*/);
      }

      @Override
      public void endTask(int state) {
        // On failure, remove the temporary Pblock drawn by the floorplan editor.
        Object source = CommandsProcessor.sharedInstance().getSource();
        // On failure the temporary Pblock drawn by the editor is erased and the command source is
        // cleared before returning. A group opened for assigning cells is finished on this path.
        if (state == TaskStatus.FAILED) {
          if (isAssignInstances) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
          }
          if (source instanceof FloorplanEditor) {
            ((FloorplanEditor) source).eraseTemporaryPblock();
          }
          CommandsProcessor.sharedInstance().setSource(null);
          return;
        }
        boolean ok = true;
        Pblock pblock = m_floorplan.findPblock(name);
        if (pblock == null) {
          ok = false;
          HOptionPane.showMessageDialog(m_parent, "Unable to create Pblock", "Create Pblock", HOptionPane.ERROR_MESSAGE);
        } else if (m_gridSelPanel != null) {
          // Then clear the decline ranges based on what the UI indicates.
          BitSet availableGrids = m_gridSelPanel.getGrids();
          BitSet selectedGrids = m_gridSelPanel.getSelectedGrids();
          // Same declined-mask rule as the synchronous creation: available grids not selected
          // become declined, or the mask is reset when none of the available grids are selected.
          if (!availableGrids.intersects(selectedGrids)) {
            pblock.resetDeclinedSiteGridTypeMask(m_floorplan);
          } else {
            // The available grids that are not selected are the
            // remaining declined ranges.

            pblock.setDeclinedSiteGridTypeMask(m_floorplan, BitSetUtil.and(BitSetUtil.not(selectedGrids), availableGrids));
          }
        }
        if (ok && isAssignInstances) {
          // Recreate the selection of RPMs because it may have been disturbed.
          for (String str : rpmsList) {
            RPM rpm = (m_floorplan.getRPMMgr() != null) ? m_floorplan.getRPMMgr().getRPMByName(str) : null;
            if (rpm != null) {
              saveSelectionList.add(rpm);
            }
          }
          // The rebuilt selection, including RPMs found again by name, is restored before
          // assigning it to the new Pblock.
          m_floorplan.getSelection().replace(saveSelectionList.iterator(), this);
          try {
            PrimitivesMenu.assignSelectedObjectsToPblock(m_floorplan, pblock, (MainWindow) m_mainWindow, true);
          } catch (CommandFailedException exp) {
            // not likely unless we have a dll exception
            ok = false;
            HOptionPane.showMessageDialog(m_parent, exp, HSystem.getAppName(), HOptionPane.ERROR_MESSAGE);
          }
        }
        if (isAssignInstances) {
          CommandsProcessor.sharedInstance().finishCommandGroup();
        }
        // Replace temp with sel
        if (pblock != null) {
          m_floorplan.getSelection().replace(pblock, this);
        }
        if (source instanceof FloorplanEditor) {
          ((FloorplanEditor) source).eraseTemporaryPblock();
        }
        if (callBackInterface != null) {
          // The callback gets the created Pblock, or null if lookup failed, on a later
          // event-thread turn after selection and cleanup are done.
          SwingUtilities.invokeLater(() -> {
            callBackInterface.methodCallBack(pblock);
          });
        }

        CommandsProcessor.sharedInstance().setSource(null);
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

    };
    ProgressDialog dlg = new ProgressDialog(m_parent, task);
    dlg.startLongTask();
    return task;
  }

  @Override
  protected boolean isDesignObject() {
    return true;
  }

  /**
   * custom cell renderer for percentage values
   */
  protected static class PercentCellRenderer extends DefaultTableCellRenderer {
    public PercentCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // Focus is cleared so the focus border is never drawn on percent cells.
      hasFocus = false;
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Integer text is padded to four characters, for example 85 becomes "  85", and drawn in the
      // table's foreground color when at most 100. Larger values such as 120 and any non-integer
      // text are drawn in red; non-integer text is shown unchanged. A non-null value is expected,
      // since toString is called on it.
      String txt = value.toString();
      Color fg = Color.RED;
      try {
        Integer intval = Integer.valueOf(txt);
        if (intval.intValue() <= 100) {
          fg = table.getForeground();
        }
        super.setValue(String.format("%4d", intval));
      } catch (NumberFormatException exc) {
        super.setValue(value);
      }
      setForeground(fg);
      setHorizontalAlignment(JLabel.RIGHT);
      return this;
    }
  }
}
