/*
 * A Swing split pane for browsing AIE compiler constraints: a constraints tree table on the left
 * and a details area on the right, which an overlay prompt covers until a constraint is shown. The
 * pane listens to the table's selection, and handleEvent sends each newly selected constraint to
 * the load method for its type. Every load method first calls setupHeaderArea to reset
 * per-constraint state and rebuild the header. It then fills m_detailsPanel with a grid of labels
 * plus any nested tree tables, hides the overlay and revalidates the view. Port constraints also
 * install resize listeners that resize filler panels so the nested tables stay compact. cleanup
 * releases every nested table once the pane is discarded.
 */
package ui.frank.report.build.aie.aieconstr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.data.Selectable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieAreaGroupConstraint;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieIsomorphicConstraint;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNodeConstraint;
import ui.frank.model.aiengine.AiePortConstraint;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;

/**
 * Registered as an HEventListener on the constraints table's selection, so selecting a row in the
 * left table drives what the right side shows.
 */
public class AieConstraintsPane extends JPanel implements HEventListener {
  private HSplitPane          m_splitPane;
  private AieCompilerSolution m_sol;
  private AieConstraintsTreeTable m_constrTable;
  private JPanel  m_constrTablePanel;
  private FrankReportView     m_view;
  /**
   * Constraint currently displayed, or null before the first selection; handleEvent compares it by
   * identity to avoid rebuilding the same details twice.
   */
  private Selectable          m_constraint;
  /**
   * Wraps m_detailsPanel and shows a prompt text over it whenever no constraint is loaded.
   */
  private HDefaultOverlayable m_overlay;
  private JPanel              m_detailsPanel;
  /**
   * Nested tables exist only for constraint types that need them; setupHeaderArea nulls them and
   * cleanup releases whichever are non-null.
   */
  private AieBufferConstraintTable    m_bufConstrTable;
  private AieColocationNodesTreeTable m_colocationConstrTable;
  private AieColocationNodesTreeTable m_areaGroupNodesTable;
  private AieColocationNodesTreeTable m_stampedGraphsTable;
  /**
   * Empty panels whose preferred sizes are recomputed on resize, padding to the right of and below
   * the tables in the port layout.
   */
  private JPanel              m_bufTableFiller;
  private JPanel              m_colocateTableFiller;
  private JPanel              m_bottomPanelFiller;
  /**
   * Label/value grid of the current port, areagroup or isomorphic constraint; its height is
   * subtracted in the resize arithmetic.
   */
  private GridPanel           m_gridPanel;
  private JPanel      m_infoPanel;
  private AieTileRangeListPanel m_tileRangePanel;

  /**
   * The solution and view are stored before createPanel because the constraints tree table is
   * built from both.
   */
  public AieConstraintsPane (FrankReportView view,
                             AieCompilerSolution sol) {
    m_sol  = sol;
    m_view = view;
    setLayout (new BorderLayout ());
    createPanel ();
  }

  public FrankReportView getReportViee () {
    return m_view;
  }

  public AieCompilerSolution getCompileSol () {
    return m_sol;
  }

  protected void createPanel () {
    // Must run first: it creates m_overlay, which becomes the right-hand component of the split
    // pane.
    createOverlayPanel ();
    m_splitPane = new HSplitPane (JSplitPane.HORIZONTAL_SPLIT);

    String tip = "Aie Constraints Tree Table";
    m_constrTable = new AieConstraintsTreeTable (m_view,
                                                 m_sol,
                                                 FrankResource.AieConstraintsPane_AIE_CONSTRAINTS_TREE_TABLE);
    m_constrTablePanel = new JPanel (new BorderLayout ());
    m_constrTablePanel.add (m_constrTable, BorderLayout.CENTER);
    m_constrTablePanel.add (m_constrTable.getToolbar (), BorderLayout.NORTH);
    m_constrTablePanel.setBorder (SwingUtils.createMatteBorder (0, 0, 0, 1,
                                    HColorUtils.getSyntheticaThinBorderColor ()));

    // Subscribing here routes every selection change in the constraints table into handleEvent.
    m_constrTable.getSelection ().addEventListener (this);
    m_splitPane.add (m_constrTablePanel);
    m_splitPane.add (m_overlay);

    m_splitPane.setShowGripper (true);
    m_splitPane.setProportionalLayout (true);
    // With proportional layout on, the constraints table gets 20% of the width and the details
    // side the rest.
    double[] proportions = new double[] { 0.2 };
    m_splitPane.setProportions (proportions);

    add (m_splitPane, BorderLayout.CENTER);
    m_overlay.setOverlayVisible (true);
  }
  private JPanel createOverlayPanel () {
    m_detailsPanel = new JPanel (new BorderLayout (5, 5));
    // Width goes through scaleSize so the 700 px preference grows with the display scaling.
    SwingUtils.setPreferredWidth (m_detailsPanel, SwingUtils.scaleSize (700.0F));

    m_overlay = new HDefaultOverlayable (m_detailsPanel);
    m_overlay.setBackground (HColorUtils.getDefaultPanelBackground ());
    String label = "Select a constraint from the constraints table";

    m_overlay.setOverlayText (label);
    m_overlay.setOverlayVisible (true);

    Border border = HBorderUtils.createScrollPaneBorder ();

    m_overlay.setBorder (BorderFactory.createCompoundBorder (border,
                           SwingUtils.createEmptyBorder (10, 10, 10, 10)));
    return m_overlay;
  }
  /**
   * Called first by every load method. Clearing the per-constraint fields keeps the resize code
   * and cleanup from touching components of the previous constraint.
   */
  private void setupHeaderArea (Selectable constr) {
    m_gridPanel = null;
    m_bottomPanelFiller   = null;
    m_colocateTableFiller = null;
    m_bufTableFiller = null;
    m_bufConstrTable = null;
    m_colocationConstrTable = null;
    m_areaGroupNodesTable = null;
    // Must be set before createInfoPanel, since the header title and text are read from
    // m_constraint.
    m_constraint = constr;
    // Drops the previous constraint's header and body before new content is added.
    m_detailsPanel.removeAll ();
    m_infoPanel = createInfoPanel ();
    m_detailsPanel.add (m_infoPanel, BorderLayout.NORTH);
    new ScrollableGridPanel (false, new Insets (20, 0, 3, 3));
  }
  public Selectable getConstraint () {
    return m_constraint;
  }
  /**
   * Builds a label bound to a selectable that links into the report view; a non-null srcInfo adds
   * a source-navigation entry to its popup.
   */
  private SelectableLabel getSelectableLabel (Selectable sel, SrcInfoDef srcInfo) {
    SelectableLabel label = new SelectableLabel ((FrankTab) m_view.getBaseTab (), m_view, sel) {
      protected String getSelectableName () {
        Selectable sel = getSelectable ();

        // A single space rather than an empty string keeps the label's height when nothing is
        // bound.
        if (sel == null)  {
          return " ";
        }

        if (sel instanceof AieBlockInstance) {
          return ((AieBlockInstance) sel).getFullName ();
        } else if (sel instanceof AieBlockInstancePort) {
          // Ports are shown qualified by their instance, e.g. an instance with full name g.k and
          // port in displays as g.k/in.
          return ((AieBlockInstancePort) sel).getInstance ().getFullName () + "/" + sel.getName ();
        }
        return super.getSelectableName ();
      }
      protected void initPopup (JPopupMenu popup) {
        if (srcInfo != null) {
          // The source entry is added before the default items, so it appears at the top of the
          // popup.
          addConstraintMenu  (popup, srcInfo);
        }
        super.initPopup (popup);
      }
    };
    label.init (sel);
    return label;
  }
  /**
   * The file is resolved through the solution's include paths only when the item is clicked. If no
   * file is found, a dialog names the path and nothing is opened; otherwise the file opens at the
   * recorded line.
   */
  private void addConstraintMenu (JPopupMenu popup, final SrcInfoDef src) {
    HMenuItem item = new HMenuItem ("Goto Constraint Source", (HResource) null);

    item.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        File file = m_sol.findInIncludePaths (src.getFile ());

        if (file == null) {
          String msg = "Unable to locate file '" + src.getFile () + "'";
          HOptionPane.showMessageDialog (m_view, msg,
                                         "Missing Source",
                                         2);
          return;
        }
        FrankUtils.openSourceFile (m_detailsPanel, file, src.getLine ());
      }
    });
    popup.add (item);
  }
  /**
   * Rows are Node, then Location, Shim Channel and Reserved Memory when present; gridy advances
   * after each row so rows stack. The grid here is local, and this layout installs no resize
   * listeners.
   */
  public void loadNodeConstraints (AieNodeConstraint constr) {
    int gridx = 0, gridy = 0;
    setupHeaderArea (constr);

    JPanel nodePanel = new JPanel (new BorderLayout ());
    GridPanel gridPanel = new GridPanel (false, new Insets (10, 3, 3, 3));

    AieBlockInstance    inst      = constr.getNode (m_sol);
    SelectableLabel     nodeLabel = getSelectableLabel (inst, null);

    gridPanel.createLabel (gridx, gridy, "Node:");
    JPanel panel = new JPanel (new BorderLayout ());
    panel.add (nodeLabel, BorderLayout.WEST);
    gridPanel.addComponent (1, gridy++, panel, true);

    AieCoordInfo       tile   = constr.getTile ();
    SelectableLabel    tileLabel;

    if (tile != null) {
      // An array tile links to the tile source info; any other coordinate kind links to the shim
      // source info.
      tileLabel = getSelectableLabel ((Selectable) tile,
                                      (tile instanceof AieArrayTile)
                                      ? constr.getTileSrcInfo () : constr.getShimSrcInfo ());
      gridPanel.createLabel (gridx, gridy, "Location:");
      panel = new JPanel (new BorderLayout ());
      panel.add (tileLabel, BorderLayout.WEST);
      gridPanel.addComponent (1, gridy++, panel, true);
    }

    if (constr.getShimChannel () != null) {
      gridPanel.createTextField (gridx, gridy++, "Shim Channel:",
                                 constr.getShimChannel ().toString (),
                                 FrankResource.AieConstraintsPane_SHIM_CHANNEL, false, false);
    }

    AieMemoryBuffer     reservedMem = constr.getReservedMem (m_sol);

    if (reservedMem != null) {
      SelectableLabel selLabel = getSelectableLabel (reservedMem, constr.getReserveMemSrcInfo ());

      selLabel.init (reservedMem);
      gridPanel.createLabel (gridx, gridy, "Reserved Memory:");
      gridPanel.addComponent (1, gridy++, selLabel, false);
    }

    // When colocated nodes exist, their table takes the centre and the grid moves north; otherwise
    // the grid alone fills the centre.
    if (constr.hasColocationNodes ()) {
      String tip = "Nodes Tree Table";

      AieColocationNodesTreeTable table =
        new AieColocationNodesTreeTable (m_view, this, m_sol, constr,
                                         FrankResource.AieConstraintsPane_NODES_TREE_TABLE);

      JPanel colocatePanel = new JPanel (new BorderLayout (0, 0));
      colocatePanel.add (table, BorderLayout.CENTER);
      colocatePanel.add (table.getToolbar (), BorderLayout.NORTH);
      Border emptyBorder = BorderFactory.createEmptyBorder (10, 0, 2, 0);
      Border matteBorder = SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.getSyntheticaThinBorderColor());
      colocatePanel.setBorder (BorderFactory.createCompoundBorder(emptyBorder, matteBorder));
      nodePanel.add (colocatePanel, BorderLayout.CENTER);
    }

    nodePanel.add (gridPanel, constr.hasColocationNodes () ? BorderLayout.NORTH
                                                           : BorderLayout.CENTER);
    m_detailsPanel.add (nodePanel, BorderLayout.CENTER);
    // Hiding the overlay reveals the new content; validate lays out the freshly added components.
    m_overlay.setOverlayVisible (false);
    m_view.validate ();
  }
  /**
   * Layout: grid at the top, buffer table in the centre when buffers exist, and the colocation
   * table in the centre if there are no buffers or at the bottom otherwise. Filler panels beside
   * and below the tables take the leftover space.
   */
  public void loadPortConstraints (AiePortConstraint constr) {
    JPanel panel;
    int gridx = 0, gridy = 0;

    setupHeaderArea (constr);

    JPanel portPanel = new JPanel (new BorderLayout ());
    m_gridPanel = new GridPanel (false, new Insets (10, 3, 3, 3));

    AieBlockInstancePort    port      = constr.getPort ();
    SelectableLabel         portLabel = getSelectableLabel (port, null);

    m_gridPanel.createLabel (gridx, gridy, "Port:");
    panel = new JPanel (new BorderLayout ());
    panel.add (portLabel, BorderLayout.WEST);
    m_gridPanel.addComponent (1, gridy++, panel, true);

    ArrayList<AieMemoryBuffer> buffers = constr.getBuffers ();

    // add grid panel at the top
    portPanel.add (m_gridPanel, BorderLayout.NORTH);

    if (buffers.isEmpty () == false) {
      JPanel bufPanel = new JPanel (new BorderLayout ());
      m_bufTableFiller = new JPanel ();

      m_gridPanel.createLabel (gridx, gridy, "Buffers:", true);

      m_bufConstrTable = new AieBufferConstraintTable (this, constr);

      bufPanel.add (m_bufConstrTable, BorderLayout.CENTER);
      // The east filler absorbs width beyond the buffer table's columns so the table doesn't
      // stretch.
      bufPanel.add (m_bufTableFiller, BorderLayout.EAST);

      // add buffers panel at the center
      portPanel.add (bufPanel, BorderLayout.CENTER);
    }

    if (constr.hasColocationNodes ()) {
      panel = new JPanel (new BorderLayout ());

      JPanel colocationPanel = new JPanel (new BorderLayout ());

      m_colocateTableFiller = new JPanel ();

      String tip = "Constraints Tree Table";

      m_colocationConstrTable =
        new AieColocationNodesTreeTable (m_view, this, m_sol, constr,
                                         FrankResource.AieConstraintsPane_CONSTRAINTS_TREE_TABLE);
      colocationPanel.add (m_colocationConstrTable.getToolbar (), BorderLayout.NORTH);
      colocationPanel.add (m_colocationConstrTable, BorderLayout.CENTER);

      panel.add (m_colocateTableFiller, BorderLayout.EAST);
      panel.add (colocationPanel, BorderLayout.CENTER);

      // With both tables present, the bottom filler sits under the colocation table inside the
      // same panel.
      if (buffers.isEmpty () == false) {
        m_bottomPanelFiller = new JPanel (new BorderLayout ());
        panel.add (m_bottomPanelFiller, BorderLayout.SOUTH);
      }

      Border emptyBorder = BorderFactory.createEmptyBorder (10, 0, 2, 0);
      Border matteBorder = SwingUtils.createMatteBorder (1, 1, 1, 1, HColorUtils.getSyntheticaThinBorderColor ());
      colocationPanel.setBorder (BorderFactory.createCompoundBorder (emptyBorder, matteBorder));

      portPanel.add (panel, (buffers.isEmpty () == true) ? BorderLayout.CENTER : BorderLayout.SOUTH);
    }

    // After this block m_bottomPanelFiller is non-null in every case, which both resize methods
    // rely on.
    if (m_bottomPanelFiller == null) {
      m_bottomPanelFiller = new JPanel (new BorderLayout ());
      portPanel.add (m_bottomPanelFiller, BorderLayout.SOUTH);
    }

    // Resizing either the buffer table or the details panel recomputes the filler sizes.
    if (m_bufConstrTable != null) {
      ComponentAdapter updateSize = new ComponentAdapter () {
        public void componentResized (ComponentEvent e) {
          updateBufferTableSize ();
        }
      };
      m_bufConstrTable.addComponentListener (updateSize);
      m_detailsPanel.addComponentListener (updateSize);
    }

    if (m_colocationConstrTable != null) {
      ComponentAdapter updateSize = new ComponentAdapter () {
        public void componentResized (ComponentEvent e) {
          updateColocatedConstrTableSize ();
        }
      };
      // The listener goes on the inner tree table, so a change in its rows or size updates the
      // colocation filler.
      m_colocationConstrTable.getTreeTable ().addComponentListener (updateSize);
    }
    m_detailsPanel.add (portPanel, BorderLayout.CENTER);
    m_overlay.setOverlayVisible (false);
    m_view.validate ();
  }
  /**
   * Filler width is the details width minus the table's column width plus 50, plus 2: details 900
   * and columns 400 give 900 - 450 + 2 = 452.
   */
  private void updateBufferTableSize () {
    if (m_bufTableFiller != null) {
      int colSize = m_bufConstrTable.getTableColumnWidth () + 50;
      int size    = m_detailsPanel.getWidth ();

      m_bufTableFiller.setPreferredSize (new Dimension (size - colSize + 2, 20));

      // Estimated table height is the header plus one row of (row height + 1) per row and one
      // more: header 24, row height 20, 5 rows gives 24 + 21 * 6 = 150.
      int bufHeight = m_bufConstrTable.getTable ().getTableHeader ().getHeight () +
                      (m_bufConstrTable.getTable ().getRowHeight () + 1) *
                        (m_bufConstrTable.getTable ().getRowCount () + 1);
      // Without a colocation table, the bottom filler takes the height left after the grid,
      // header, 7 px and the buffer table.
      if (m_colocateTableFiller == null) {
        size = m_detailsPanel.getHeight () - m_gridPanel.getHeight () - m_infoPanel.getHeight () - 7;
        m_bottomPanelFiller.setPreferredSize (new Dimension (20, size - bufHeight));
      } else {
        // With a colocation table, that table's preferred height becomes (row height + 1) times
        // its row count, e.g. 3 rows of 20 give 63.
        int height = (m_colocationConstrTable.getTable ().getRowHeight () + 1) *
                       m_colocationConstrTable.getTable ().getRowCount ();
        size = m_detailsPanel.getHeight () - m_gridPanel.getHeight () - m_infoPanel.getHeight () - bufHeight -
               m_colocationConstrTable.getToolbar ().getHeight () - 7;
        m_colocationConstrTable.setPreferredHeight (height);
        if (m_bufConstrTable != null) {
          height = m_bufConstrTable.getTable ().getRowHeight () * (m_bufConstrTable.getTable ().getRowCount () + 2);
        }
      }
    }
  }
  /**
   * Package-private so the nested tables in this package can call it. The filler's width is the
   * details width minus the first column's preferred width: 900 and 300 give 600.
   */
  void updateColocatedConstrTableSize () {
    if (m_colocationConstrTable != null) {
      int colSize = m_colocationConstrTable.getTreeTable ().getTableColumn (0).getPreferredWidth ();
      int size = m_detailsPanel.getWidth ();
      m_colocateTableFiller.setPreferredSize (new Dimension (size - colSize, 20));

      // Height is toolbar plus header plus (row height + 1) times (rows + 1): toolbar 30, header
      // 24, 4 rows of 20 gives 30 + 24 + 21 * 5 = 159.
      int colocateTableHeight = m_colocationConstrTable.getToolbar ().getHeight () +
                                m_colocationConstrTable.getTable ().getTableHeader ().getHeight () +
                               (m_colocationConstrTable.getTable ().getRowHeight () + 1) *
                               (m_colocationConstrTable.getTable ().getRowCount () + 1);

      // Without buffers, the bottom filler takes the remaining height after the grid, header, 7 px
      // and the colocation table.
      if (m_bufTableFiller == null) {
        size = m_detailsPanel.getHeight () - m_gridPanel.getHeight () - m_infoPanel.getHeight () - 7;
        m_bottomPanelFiller.setPreferredSize (new Dimension (20, size - colocateTableHeight));
      } else {
        int bufHeight = m_bufConstrTable.getTable ().getTableHeader ().getHeight () +
                        (m_bufConstrTable.getTable ().getRowHeight () + 1) *
                        (m_bufConstrTable.getTable ().getRowCount () + 1);
        // With buffers, the buffer table's estimated height is also subtracted, and it becomes
        // that table's preferred height.
        size = m_detailsPanel.getHeight () - m_gridPanel.getHeight () - m_infoPanel.getHeight () - bufHeight - 7;
        m_bottomPanelFiller.setPreferredSize (new Dimension (20, size - colocateTableHeight));
        m_bufConstrTable.setPreferredHeight (bufHeight);
      }
      m_colocationConstrTable.repaint();
    }
    repaint();
  }
  /**
   * Shows the areagroup name, its tiles and a table of its group nodes.
   */
  public void loadAreaGroupConstraints (AieAreaGroupConstraint constr) {
    int gridx = 0, gridy  = 0;

    setupHeaderArea (constr);

    JPanel layoutPanel = new JPanel (new BorderLayout ());
    m_gridPanel = new GridPanel (false, new Insets (10, 3, 3, 3));

    m_gridPanel.createTextField (gridx, gridy,
                                "Areagroup:", constr.getName (),
                                 FrankResource.AieConstraintsPane_AREAGROUP,
                                 false, false);
    // An empty panel in column 2 soaks up extra width so the name field keeps its size.
    m_gridPanel.addComponent (2, gridy++, new JPanel (), true);

    if (constr.hasTileConstraint ()) {
      String tip = "Aie Tile Range List Panel";
      m_tileRangePanel =
        new AieTileRangeListPanel (constr, FrankResource.AieConstraintsPane_AIE_TILE_RANGE_LIST_PANEL);

      m_gridPanel.createLabel (gridx, gridy,  "Tiles:");
      // Fewer than 5 tiles are shown as one selectable label per row, e.g. 3 tiles give three
      // rows; 5 or more use the range list panel in a single row.
      if (m_tileRangePanel.getItems ().size () < 5) {
        SelectableLabel label;
        for (Selectable sel : m_tileRangePanel.getItems ()) {
          label = getSelectableLabel (sel, constr.getSrcInfo ());
          m_gridPanel.addComponent (1, gridy++, label, false);
        }
      } else  {
        m_gridPanel.addComponent (1, gridy, m_tileRangePanel, false);
      }
    }

    // group nodes tree table
    Collection<AieBlockInstance> blks = constr.getNodeGroup ();

    // The group nodes table is created only for a non-null, non-empty node group.
    if (blks != null && blks.size () > 0) {
      JPanel colocationPanel = new JPanel (new BorderLayout ());
      String tip = "Group Nodes Tree Table";

      m_areaGroupNodesTable =
        new AieColocationNodesTreeTable (m_view, this, m_sol, constr,
                          FrankResource.AieConstraintsPane_GROUP_NODES_TREE_TABLE);

      colocationPanel.add (m_areaGroupNodesTable.getToolbar (), BorderLayout.NORTH);
      colocationPanel.add (m_areaGroupNodesTable, BorderLayout.CENTER);
      layoutPanel.add (colocationPanel, BorderLayout.CENTER);
    }
    layoutPanel.add (m_gridPanel, BorderLayout.NORTH);
    m_detailsPanel.add (layoutPanel, BorderLayout.CENTER);
    m_overlay.setOverlayVisible (false);
    m_view.validate ();
  }
  /**
   * Shows the name, the reference graph linked to its source and a table of the stamped graphs,
   * which is always created.
   */
  public void loadIsomorphicConstraint (AieIsomorphicConstraint constr) {
    int gridx = 0, gridy = 0;

    setupHeaderArea (constr);

    JPanel layoutPanel = new JPanel (new BorderLayout ());
    m_gridPanel = new GridPanel (false, new Insets (10, 3, 3, 3));

    // name constraint
    m_gridPanel.createTextField (gridx, gridy,
                                "Name:", constr.getName (),
                                 FrankResource.AieConstraintsPane_NAME,
                                 false, false);
    m_gridPanel.addComponent (2, gridy++, new JPanel (), true);

    // reference graph
    m_gridPanel.createLabel (gridx, gridy,  "Reference Graph:");
    m_gridPanel.addComponent (1, gridy++,
                              getSelectableLabel (constr.getRefGraph (), constr.getSrcInfo ()),
                              false);

    // stamped graphs tree table
    JPanel graphPanel  = new JPanel (new BorderLayout ());
    JPanel borderPanel = new JPanel (new BorderLayout ());
    String tip = "Stamped Graphs Tree Table";

    m_stampedGraphsTable =
      new AieColocationNodesTreeTable (m_view, this, m_sol, constr,
                        FrankResource.AieConstraintsPane_STAMPED_GRAPHS_TREE_TABLE);
    borderPanel.add (m_stampedGraphsTable.getToolbar (), BorderLayout.NORTH);
    borderPanel.add (m_stampedGraphsTable, BorderLayout.CENTER);

    Border emptyBorder = BorderFactory.createEmptyBorder (10, 0, 2, 0);
    Border matteBorder = SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.getSyntheticaThinBorderColor());
    borderPanel.setBorder (BorderFactory.createCompoundBorder (emptyBorder, matteBorder));

    JPanel fillerPanel = new JPanel (new BorderLayout ());
    // Estimated space is the toolbar, (rows + 1) row heights and 250 px: toolbar 30, 4 rows of 20
    // gives 30 + 100 + 250 = 380.
    int size = m_stampedGraphsTable.getToolbar ().getHeight () +
               (m_stampedGraphsTable.getTreeTable ().getRowCount () + 1) * m_stampedGraphsTable.getTreeTable ().getRowHeight () +
               250;

    // The filler gets a height only if the details panel exceeds the estimate by more than 10 px,
    // e.g. 600 - 380 = 220.
    if (m_detailsPanel.getHeight () - size > 10) {
      fillerPanel.setPreferredSize (new Dimension (20, m_detailsPanel.getHeight () - size));
    }

    graphPanel.add (borderPanel, BorderLayout.CENTER);

    m_gridPanel.addComponent (gridx, gridy++, graphPanel, true, true);
    layoutPanel.add (m_gridPanel, BorderLayout.NORTH);
    // A Swing component has one parent, so this add moves graphPanel out of the grid and the table
    // ends up filling the centre.
    layoutPanel.add (graphPanel, BorderLayout.CENTER);

    m_detailsPanel.add (layoutPanel, BorderLayout.CENTER);
    m_overlay.setOverlayVisible (false);
    m_view.validate ();
  }
  /**
   * Title for the header; "None" is returned for any other type or a null constraint.
   */
  private String getPageTitle () {
    if (m_constraint instanceof AieNodeConstraint) {
      return "Node Constraint";
    } else if (m_constraint instanceof AiePortConstraint) {
      return "Port Constraint";
    } else if (m_constraint instanceof AieAreaGroupConstraint) {
      return "Areagroup Constraint";
    } else if (m_constraint instanceof AieIsomorphicConstraint) {
      return "Isomorphic Constraint";
    }
    return "None";
  }
  /**
   * Needs m_constraint set, which setupHeaderArea does before building the header.
   */
  private String getPageInfoText () {
    return "Display '" + m_constraint.getName () + "' constraint details";
  }

  /**
   * White header with a dashed bottom rule, a bold title above the wrapped info text.
   */
  private JPanel createInfoPanel () {
    String title = getPageTitle ();
    JPanel panel = new JPanel (new BorderLayout ());

    CompoundBorder border = BorderFactory.createCompoundBorder (new HDashedBorder (0, 0, 1, 0),
                                               SwingUtils.createEmptyBorder (12, 15, 15, 12));
    panel.setBorder (border);
    panel.setBackground (Color.white);

    JPanel infoPanel = new JPanel (new BorderLayout ());

    infoPanel.setOpaque (false);

    HMultilinePanel infoText = new HMultilinePanel (getPageInfoText ());
    SwingUtils.setOpaque (infoText, false);

    infoPanel.add (infoText, BorderLayout.CENTER);
    infoPanel.setBorder (SwingUtils.createEmptyBorder (0, 0, 0, 0));
    title = "<html><b>" + title + "</b></html>";
    infoPanel.add (new HLabel (title, 10), BorderLayout.NORTH);
    panel.add (infoPanel, BorderLayout.CENTER);

    JPanel iconPanel = new JPanel (new BorderLayout ());
    iconPanel.setOpaque (false);

    iconPanel.add (new HLabel (HIcon.LOGO_FLAT.get32Icon ()), BorderLayout.CENTER);
    iconPanel.setBorder (SwingUtils.createEmptyBorder (0, 7, 0, 0));
    return panel;
  }
  /**
   * Only events of type 7 are acted on. A constraint is loaded only when its type matches a loader
   * and it differs from the one shown, so reselecting the current row keeps the layout. Any other
   * selection leaves m_constraint unchanged.
   */
  public void handleEvent (HEvent event) {
    if (event.getType () == 7) {
      Selectable activeSel = m_constrTable.getSelection ().getActiveSelectedObject ();
      if (activeSel instanceof AieNodeConstraint && activeSel != m_constraint) {
        loadNodeConstraints ((AieNodeConstraint) activeSel);
      } else if (activeSel instanceof AiePortConstraint && activeSel != m_constraint) {
        loadPortConstraints ((AiePortConstraint) activeSel);
      } else if (activeSel instanceof AieAreaGroupConstraint && activeSel != m_constraint) {
        loadAreaGroupConstraints ((AieAreaGroupConstraint) activeSel);
      } else if (activeSel instanceof AieIsomorphicConstraint && activeSel != m_constraint) {
        loadIsomorphicConstraint ((AieIsomorphicConstraint) activeSel);
      }
      // Mirrors the displayed constraint into the base tab's selection, naming the tree table as
      // the source, unless it is already selected there.
      if (m_view.getBaseTab ().getSelection ().isSelected (m_constraint) == false) {
        m_view.getBaseTab ().getSelection ().replace (m_constraint, m_constrTable.getTreeTable ());
      }
    }
  }
  /**
   * Releases every nested table and the constraints table, then empties and nulls the panels. The
   * load methods need m_detailsPanel, so none may be called after this.
   */
  public void cleanup () {
    if (m_bufConstrTable != null) {
      m_bufConstrTable.cleanup ();
    }
    if (m_colocationConstrTable != null) {
      m_colocationConstrTable.cleanup ();
    }
    if (m_areaGroupNodesTable != null) {
      m_areaGroupNodesTable.cleanup ();
    }
    if (m_stampedGraphsTable != null) {
      m_stampedGraphsTable.cleanup ();
    }
    m_constrTable.cleanup ();

    if (m_infoPanel != null) {
      m_infoPanel.removeAll ();
    }
    if (m_detailsPanel != null) {
      m_detailsPanel.removeAll ();
    }

    m_bufConstrTable = null;
    m_colocationConstrTable = null;
    m_areaGroupNodesTable = null;
    m_stampedGraphsTable = null;
    m_infoPanel = null;
    m_detailsPanel = null;
  }
}
