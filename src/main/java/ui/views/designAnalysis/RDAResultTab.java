/*
 * Shows design-analysis results as a navigable report: init and updateResults both call
 * buildPanels. buildPanels reads one RDAData object and adds a tree node and a section panel for
 * each section that has data, has an info message, or was asked for by the executed Tcl command.
 * Panels are stored in m_sectionNameToDisplayPanel under their section name, and getSection, the
 * toolbar setup, hideUnused and clearAllSections all read that map. A "Hide Unused" checkbox calls
 * hideUnused, which hides unused table columns and adds or removes a named JIDE tree filter that
 * drops empty leaf sections. Rerunning closes this tab and runs the stored Tcl command again in a
 * progress dialog.
 */
package ui.views.designAnalysis;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.tree.FilterableTreeModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.reports.protobuf.RDA;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.StaleAction;
import ui.views.message.cmd.MsgLongTask;

/**
 * Report tab whose tree nodes and panels are rebuilt from the current RDAData each time
 * buildPanels runs.
 */
public class RDAResultTab extends NavigableReportTab {
    /**
     * The display names serve three purposes: tree captions, keys in m_sectionNameToDisplayPanel,
     * and search names for findNodeWithSectionName, so each one has to be distinct.
     * INITIALESTIMATEDCONGESTION differs from INITIALROUTERMAXIMUM only by a trailing space, which
     * keeps their map keys apart while both show the same caption.
     */
    private enum DesignAnalysisSections {
        GENERAL("General Information"),
        SETUPPATHS("Setup Path Characteristics"),
        HOLDPATHS("Hold Path Characteristics"),
        SETUPEXTEND("Extended Setup Path Characteristics"),
        HOLDEXTEND("Extended Hold Path Characteristics"),
        LLDISTRIBUTION("Logic Level Distribution"),
        ROUTES_DISTRIBUTION("Routes Distribution"),
        COMPLEXITY("Complexity Characteristics"),
        CONGESTION("Congestion"),
        PLACEDMAXIMUM("Placer Final"),
        SLRNETCROSSING("SLR Net Crossing"),
        PLACEDTILEVERTICAL("Placed Tile Based (V)"),
        PLACEDTILEHORIZONTAL("Placed Tile Based (H)"),
        INITIALROUTERMAXIMUM("Initial Estimated Router Congestion"),
        INITIALESTIMATEDCONGESTION("Initial Estimated Router Congestion "),
        EFFECTIVEROUTERCONGESTION("Router Initial Congestion"),
        ROUTERMAXIMUM("Router Final"),;

        private String m_name;

        DesignAnalysisSections(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }
    }

    /**
     * Maps a section display name to its panel. buildPanels clears and refills it, and
     * clearAllSections empties it. If a name is registered twice, the later panel replaces the
     * earlier one in the map, but both tree nodes remain.
     */
    protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;

    /**
     * Created once in init and passed to buildPanels again by updateResults, so a rebuild replaces
     * the children of the same root instead of swapping roots.
     */
    private ReportNavigationTreeNode m_rootNode;

    /**
     * Name given to every hide-empty filter, so that hideEmptySections(false) can find those
     * filters and remove them from the filter model.
     */
    private static String USED_ONLY = "usedOnly";
    /**
     * Replaced with a new checkbox each time addToolbarSettingsButtonForPanels runs;
     * HideUnusedAction reads its selection state.
     */
    private HCheckBox m_hideUnused;

    @SuppressWarnings("this-escape")
	public RDAResultTab(RDAData reportObject, ReportDesignAnalysisView view, boolean isClosable) {
        // m_navigatorTree is used immediately after this call, so the superclass constructor must
        // already have created it.
        super(reportObject, view, isClosable, false);

        // expand the tree, otherwise you won't see any subnodes at start
        m_navigatorTree.expandAll();
        m_navigatorTree.setShowItemCount(false);
        // Selects the preferred section first. hideEmptySections then adds the filter, and it
        // saves and restores the selection path around that change.
        this.selectSectionWithData(reportObject);
        this.hideEmptySections(true);
    }

    /**
     * Searches from the navigator root for a node with this exact section name. If no node
     * matches, for example because the section was never built, the current selection stays as it
     * is.
     */
    private void selectSection(String name) {
        // get the node to be selected
        ReportNavigationTreeNode node = (ReportNavigationTreeNode) m_navigatorTree.findNodeWithSectionName((ReportNavigationTreeNode) m_navigatorTree.getRootNode(), name);

        if (node != null) {
            m_navigatorTree.selectSection(node);
        }
    }

    public String getTabName() {
        return getResultName();
    }

    public String getReportName() {
        return this.getResultName();
    }

    public String getReportType() {
        return "DesignAnalysis";
    }

    /**
     * The caption is simply the result name, or an empty string when there is no result data.
     */
    public String getTabCaption() {
        StringBuilder builder = new StringBuilder();
        String result = getResultName();
        builder.append(result);
        return builder.toString();
    }

    /* (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#init()
     */
    protected ReportNavigationTreeNode init() {
        // Creates the map only on the first call. Later calls reuse it, and buildPanels clears it
        // before refilling.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<>();
        }

        // The root has a null item count, and the hide filter only removes nodes whose count is
        // non-null and zero, so the root is never filtered.
        m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);

        // Panels have to exist in the map before the toolbar checkbox is handed out and before
        // hideUnused runs, because both loop over the map.
        buildPanels(m_rootNode);
        addToolbarSettingsButtonForPanels();

        // The panels were just rebuilt, so apply hide unused to all of them directly.
        hideUnused(true);

        return m_rootNode;
    }

    /**
     * Rebuilds the tree under rootNode in this order: General, then the timing group, complexity,
     * and the congestion group with its subsections. Each group is added only when its data, its
     * info messages or the Tcl command keyword calls for it. Every leaf goes through addNode,
     * which records the panel. At the end, all panels are copied into the sections holder, the
     * tree model is notified, and the preferred section is selected.
     */
    private void buildPanels(ReportNavigationTreeNode rootNode) {
        // Empties the tree children, the panel map and the sections holder before rebuilding, so
        // nodes and panels from the previous data don't stay alongside the new ones.
        rootNode.removeAllChildren();
        m_sectionNameToDisplayPanel.clear();
        m_sectionsHolder.cleanup();


        RDAData result = this.getResultData();
        // With no result data the root keeps no children, and the model notification and
        // reselection at the end are skipped.
        if (result == null) {
            return;
        }

        // The congestion color map is built from the place metric list before any panel is
        // created.
        result.createCongestionColorMap(result.getPlaceMetricCharacteristics());

        String sectionName = DesignAnalysisSections.GENERAL.getName();

        // General is always added, with a null item count, so the hide filter never removes it.
        ReportSectionPanel settingPanel = new RDAGeneralPanel(this.getFloorplanTab(), sectionName, sectionName, result);

        this.addNode(rootNode, sectionName, settingPanel, null);

        // Stored on the tab. The group tests below look for keywords such as "timing",
        // "complexity" and "congestion" in it, so a requested group appears even when its lists
        // are empty.
        m_tclCommand = result.getExecutedTclCommand();

        // if user is interested in timing
        if ((result.getSetupPaths().size() > 0) || (result.getHoldPaths().size() > 0) || (result.getLLDistributionChars().size() > 0) || m_tclCommand.contains("timing")) {
            // Setup Paths
            if (result.getSetupPaths().size() > 0) {
                // Only the first path's hasPrePath is checked, and it decides the layout of the
                // whole setup list: Extended tree table if true, flat table if false. Elements are
                // cast to PB_RDAPathWrapper.
                if (((RDA.PB_RDAPathWrapper) result.getSetupPaths().get(0)).hasPrePath()) {
                    sectionName = DesignAnalysisSections.SETUPEXTEND.getName();

                    // The anonymous subclass creates the tree-table content in buildPanel. It
                    // registers the content with the result through addSection and stores it with
                    // setBuildPanel, so createToolbar and hideUnused can reach it later. The true
                    // flag marks setup; the hold variants pass false.
                    ReportSectionPanel extendSetupPathsPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            RDAPathTreeTablePanel panel = new RDAPathTreeTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.SETUPEXTEND.getName(), true);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }

                        protected HToolBar createToolbar() {
                            HPanel panel = this.getBuildPanel();
                            if (panel instanceof RDAPathTreeTablePanel) {
                                return ((RDAPathTreeTablePanel) panel).createToolBar();
                            }
                            return null;
                        }
                    };


                    // The item count equals the number of setup paths, which keeps the node
                    // visible under the hide-empty filter.
                    this.addNode(rootNode, sectionName, extendSetupPathsPanel, result.getSetupPaths().size());
                } else {
                    sectionName = DesignAnalysisSections.SETUPPATHS.getName();

                    // Same pattern as the extended case, but it creates a flat RDAPathTablePanel
                    // and only returns that panel's toolbar when the built panel is of that type.
                    ReportSectionPanel setupPathsPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            RDAPathTablePanel panel = new RDAPathTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.SETUPPATHS.getName(), true);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }

                        protected HToolBar createToolbar() {
                            HPanel panel = this.getBuildPanel();
                            if (panel instanceof RDAPathTablePanel) {
                                return ((RDAPathTablePanel) panel).createToolBar();
                            }
                            return null;
                        }
                    };


                    this.addNode(rootNode, sectionName, setupPathsPanel, result.getSetupPaths().size());
                }
            } else {
                // The timing group was requested but there are no setup paths. An info panel with
                // an empty message is added instead.
                sectionName = DesignAnalysisSections.SETUPPATHS.getName();
                String infoMessage = "";

                ReportSectionPanel setupPathsPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                // Count 0 with no info message, so this node disappears while hide-unused is on.
                this.addNode(rootNode, sectionName, setupPathsPanel, 0);
            }

            // Hold Paths
            if (result.getHoldPaths().size() > 0) {
                // Hold paths follow the same rule as setup: the first element's hasPrePath chooses
                // between the Extended tree table and the flat table.
                if (((RDA.PB_RDAPathWrapper) result.getHoldPaths().get(0)).hasPrePath()) {
                    sectionName = DesignAnalysisSections.HOLDEXTEND.getName();

                    ReportSectionPanel extendHoldPathsPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            // false selects hold rather than setup in the path tree-table panel.
                            RDAPathTreeTablePanel panel = new RDAPathTreeTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.HOLDEXTEND.getName(), false);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }

                        protected HToolBar createToolbar() {
                            HPanel panel = this.getBuildPanel();
                            if (panel instanceof RDAPathTreeTablePanel) {
                                return ((RDAPathTreeTablePanel) panel).createToolBar();
                            }
                            return null;
                        }
                    };


                    this.addNode(rootNode, sectionName, extendHoldPathsPanel, result.getHoldPaths().size());
                } else {
                    sectionName = DesignAnalysisSections.HOLDPATHS.getName();

                    ReportSectionPanel holdPathsPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            // false selects hold in the flat path table, matching the hold
                            // tree-table variant.
                            RDAPathTablePanel panel = new RDAPathTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.HOLDPATHS.getName(), false);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }

                        protected HToolBar createToolbar() {
                            HPanel panel = this.getBuildPanel();
                            if (panel instanceof RDAPathTablePanel) {
                                return ((RDAPathTablePanel) panel).createToolBar();
                            }
                            return null;
                        }
                    };


                    this.addNode(rootNode, sectionName, holdPathsPanel, result.getHoldPaths().size());
                }
            } else {
                sectionName = DesignAnalysisSections.HOLDPATHS.getName();
                String infoMessage = "";

                // An empty message means this placeholder counts as unused and is hidden when
                // hide-unused is on.
                ReportSectionPanel holdPathsPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(rootNode, sectionName, holdPathsPanel, 0);
            }


            /* Logic Level / Routes Distribution */

            boolean isRouteDist = result.getExecutedTclCommand().contains("-routes");
            // A "-routes" option in the executed command switches the caption to Routes
            // Distribution. The panel class is the same in both cases.
            sectionName = isRouteDist ?  DesignAnalysisSections.ROUTES_DISTRIBUTION.getName() : DesignAnalysisSections.LLDISTRIBUTION.getName();

            if (result.getLLDistributionChars().size() > 0) {
                // Builds the distribution table only when the logic-level list has entries; the
                // count shown is that list's size.
                ReportSectionPanel llDistPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDALogicLevelDistTablePanel panel = new RDALogicLevelDistTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.LLDISTRIBUTION.getName());
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDALogicLevelDistTablePanel) {
                            return ((RDALogicLevelDistTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                this.addNode(rootNode, sectionName, llDistPanel, result.getLLDistributionChars().size());
            } else {
                String infoMessage = "";

                // The distribution group was requested but has no rows, so a placeholder with an
                // empty message is added with count 0.
                ReportSectionPanel llDistPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(rootNode, sectionName, llDistPanel, 0);
            }
        }

        // if user is interested in complexity characteristics
        if (result.getComplexityCharacteristics().size() > 0 || result.getWindowComplexityCharacteristics().size() > 0 || Strings.isValid(result.getComplexityCharsInfoMessage()) ||
            m_tclCommand.contains("complexity")) {
            // Complexity Characteristics
            sectionName = DesignAnalysisSections.COMPLEXITY.getName();

            // Complexity rows take precedence over window-complexity rows. Only one of the two
            // tables is built, and both use the Complexity section name.
            if (result.getComplexityCharacteristics().size() > 0) {
                ReportSectionPanel complexityPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAComplexityTreeTablePanel panel = new RDAComplexityTreeTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.COMPLEXITY.getName());
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDAComplexityTreeTablePanel) {
                            return ((RDAComplexityTreeTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                this.addNode(rootNode, sectionName, complexityPanel, result.getComplexityCharacteristics().size());
            } else if (result.getWindowComplexityCharacteristics().size() > 0) {

                // Window Complexity Characteristics
                ReportSectionPanel windowComplexityPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAWindowComplexityTablePanel panel = new RDAWindowComplexityTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.COMPLEXITY.getName());
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDAWindowComplexityTablePanel) {
                            return ((RDAWindowComplexityTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                this.addNode(rootNode, sectionName, windowComplexityPanel, result.getWindowComplexityCharacteristics().size());
            } else {
                // Neither list has rows. The result's info message, if any, is shown instead.
                String infoMessage = result.getComplexityCharsInfoMessage();

                ReportSectionPanel complexityPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                // The flag is true when the message is valid, and that keeps this zero-count node
                // visible under the hide filter.
                this.addNode(rootNode, sectionName, complexityPanel, 0, Strings.isValid(infoMessage));
            }
        }

        // if user is interested in congestion
        if ((result.getPlaceCongestionCharacteristics().size() > 0) || Strings.isValid(result.getPlaceCongestionInfoMessage()) || (result.getSlrCharacteristics().size() > 0) ||
            Strings.isValid(result.getSlrCharsInfoMessage()) || (result.getPlaceMetricCharacteristics().size() > 0) || Strings.isValid(result.getPlaceMetricInfoMessage()) ||
            (result.getInitialRouteCongestionCharacteristics().size() > 0) || Strings.isValid(result.getInitialRouteCongestionInfoMessage()) ||
            (result.getInitialEstimatedCongestionCharacteristics().size() > 0) || Strings.isValid(result.getInitialEstimatedCongestionInfoMessage()) ||
            (result.getEffectiveRouteCongestionCharacteristics().size() > 0) || Strings.isValid(result.getEffectiveRouteCongestionInfoMessage()) ||
            (result.getRouteCongestionCharacteristics().size() > 0) || Strings.isValid(result.getRouteCongestionInfoMessage()) ||
            m_tclCommand.contains("congestion")) {

            // Sums only four lists: place, SLR, place metric and route; the initial, estimated and
            // effective router lists are left out. For example, 3 + 0 + 5 + 2 gives a group count
            // of 10.
            int congestionCount = result.getPlaceCongestionCharacteristics().size() + result.getSlrCharacteristics().size() + result.getPlaceMetricCharacteristics().size() + result.getRouteCongestionCharacteristics().size();

            sectionName = DesignAnalysisSections.CONGESTION.getName();
            // Group node with no panel of its own. It is added directly rather than through
            // addNode, so it never enters the panel map or the sections holder.
            ReportNavigationTreeNode congestionNode = new RDANavigationNode(new ReportSectionInfo(sectionName, congestionCount), false);
            rootNode.add(congestionNode);


            // Placed Max
            sectionName = DesignAnalysisSections.PLACEDMAXIMUM.getName();

            if (result.getPlaceCongestionCharacteristics().size() > 0) {
                // The congestion section panel doesn't override createToolbar here. Only
                // buildPanel is supplied, with a CongestionType that tells the shared table class
                // which table to build.
                ReportSectionPanel placeMaxPanel = new RDACongestionSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAPlacedMaxTablePanel panel = new RDAPlacedMaxTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.PLACEDMAXIMUM.getName(), RDAPlacedMaxTablePanel.CongestionType.PLACEDMAXIMUM);
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }
                };


                // Added under the congestion group node, not the root; the same applies to every
                // congestion subsection below.
                this.addNode(congestionNode, sectionName, placeMaxPanel, result.getPlaceCongestionCharacteristics().size());
            } else {
                String infoMessage = result.getPlaceCongestionInfoMessage();

                ReportSectionPanel placeMaxPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(congestionNode, sectionName, placeMaxPanel, 0, Strings.isValid(infoMessage));
            }


            // SLR Net Crossing
            sectionName = DesignAnalysisSections.SLRNETCROSSING.getName();

            if (result.getSlrCharacteristics().size() > 0) {
                ReportSectionPanel slrNetCrossing = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDASlrNetTablePanel panel = new RDASlrNetTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.SLRNETCROSSING.getName());
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDASlrNetTablePanel) {
                            return ((RDASlrNetTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                this.addNode(congestionNode, sectionName, slrNetCrossing, result.getSlrCharacteristics().size());
            } else {
                // no SLR section for devices that are not SSI
                if (!result.getSlrCharsInfoMessage().equals("Current device/part is not a SSI device")) {
                    String infoMessage = result.getSlrCharsInfoMessage();

                    ReportSectionPanel slrNetCrossing = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                    this.addNode(congestionNode, sectionName, slrNetCrossing, 0, Strings.isValid(infoMessage));
                }
            }

            // Placed Tile Based
            if (result.getPlaceMetricCharacteristics().size() > 0) {
                // Vertical
                sectionName = DesignAnalysisSections.PLACEDTILEVERTICAL.getName();

                // Vertical and horizontal views share the RDAPlacedMetricTablePanel class. The
                // boolean passed is true for vertical and false for horizontal.
                ReportSectionPanel placeVerticalPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAPlacedMetricTablePanel panel = new RDAPlacedMetricTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.PLACEDTILEVERTICAL.getName(), true);
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDAPlacedMetricTablePanel) {
                            return ((RDAPlacedMetricTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                // Both orientations show the same item count, the size of the place metric list.
                this.addNode(congestionNode, sectionName, placeVerticalPanel, result.getPlaceMetricCharacteristics().size());


                // Horizontal
                sectionName = DesignAnalysisSections.PLACEDTILEHORIZONTAL.getName();


                ReportSectionPanel placeHorizontalPanel = new RDAResultBasePanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAPlacedMetricTablePanel panel = new RDAPlacedMetricTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.PLACEDTILEHORIZONTAL.getName(), false);
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }

                    protected HToolBar createToolbar() {
                        HPanel panel = this.getBuildPanel();
                        if (panel instanceof RDAPlacedMetricTablePanel) {
                            return ((RDAPlacedMetricTablePanel) panel).createToolBar();
                        }
                        return null;
                    }
                };


                this.addNode(congestionNode, sectionName, placeHorizontalPanel, result.getPlaceMetricCharacteristics().size());
            } else {

                // Vertical
                sectionName = DesignAnalysisSections.PLACEDTILEVERTICAL.getName();


                // One info message feeds both the vertical and the horizontal placeholder, so both
                // show it and both are visible or hidden together.
                String infoMessage = result.getPlaceMetricInfoMessage();
                ReportSectionPanel placeVerticalPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(congestionNode, sectionName, placeVerticalPanel, 0, Strings.isValid(infoMessage));

                // Horizontal
                sectionName = DesignAnalysisSections.PLACEDTILEHORIZONTAL.getName();

                ReportSectionPanel placeHorizontalPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(congestionNode, sectionName, placeHorizontalPanel, 0, Strings.isValid(infoMessage));
            }

            // Initial Router Max
            if ((result.getInitialRouteCongestionCharacteristics().size() > 0) || ((result.getInitialEstimatedCongestionCharacteristics().size() > 0))) {
                // This block runs only when at least one of the two initial-router lists has rows.
                // Initial route rows take precedence over initial estimated rows.
                sectionName = DesignAnalysisSections.INITIALROUTERMAXIMUM.getName();

                if (result.getInitialRouteCongestionCharacteristics().size() > 0) {
                    ReportSectionPanel routeMaxPanel = new RDACongestionSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            RDAPlacedMaxTablePanel panel = new RDAPlacedMaxTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.INITIALROUTERMAXIMUM.getName(), RDAPlacedMaxTablePanel.CongestionType.INITIALROUTERMAXIMUM);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }
                    };


                    this.addNode(congestionNode, sectionName, routeMaxPanel, result.getInitialRouteCongestionCharacteristics().size());
                } else if (result.getInitialEstimatedCongestionCharacteristics().size() > 0){
                    // Switches to the trailing-space key, so the estimated panel gets its own map
                    // entry while showing the same caption.
                    sectionName = DesignAnalysisSections.INITIALESTIMATEDCONGESTION.getName();

                    ReportSectionPanel routeMaxPanel = new RDACongestionSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                        protected Component buildPanel() {
                            // Reuses the placed-max table class with the estimated CongestionType.
                            RDAPlacedMaxTablePanel panel = new RDAPlacedMaxTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.INITIALESTIMATEDCONGESTION.getName(), RDAPlacedMaxTablePanel.CongestionType.INITIALESTIMATEDCONGESTION);
                            panel.initComponent();
                            setBuildPanel(panel);
                            result.addSection(panel);
                            return panel;
                        }
                    };


                    this.addNode(congestionNode, sectionName, routeMaxPanel, result.getInitialEstimatedCongestionCharacteristics().size());
                } else {
                    String infoMessage = result.getInitialEstimatedCongestionInfoMessage();
                    if (! Strings.isValid(infoMessage)) {
                        infoMessage = result.getInitialRouteCongestionInfoMessage();
                    }

                    ReportSectionPanel routeMaxPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                    this.addNode(congestionNode, sectionName, routeMaxPanel, 0, Strings.isValid(infoMessage));
                }
            }

            // Effective Router Congestion
            sectionName = DesignAnalysisSections.EFFECTIVEROUTERCONGESTION.getName();

            // Effective router congestion is always added inside the congestion group: a table
            // when it has rows, otherwise a placeholder that carries the effective-route info
            // message.
            if (result.getEffectiveRouteCongestionCharacteristics().size() > 0) {
                ReportSectionPanel effectiveRoutePanel = new RDACongestionSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAPlacedMaxTablePanel panel = new RDAPlacedMaxTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.EFFECTIVEROUTERCONGESTION.getName(), RDAPlacedMaxTablePanel.CongestionType.EFFECTIVEROUTERCONGESTION);
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }
                };


                this.addNode(congestionNode, sectionName, effectiveRoutePanel, result.getEffectiveRouteCongestionCharacteristics().size());
            } else {
                String infoMessage = result.getEffectiveRouteCongestionInfoMessage();

                ReportSectionPanel routeMaxPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(congestionNode, sectionName, routeMaxPanel, 0, Strings.isValid(infoMessage));
            }

           // Router Final follows the same table-or-placeholder rule, using the route congestion
           // list and its message.
           sectionName = DesignAnalysisSections.ROUTERMAXIMUM.getName();

            if (result.getRouteCongestionCharacteristics().size() > 0) {
                ReportSectionPanel routeMaxPanel = new RDACongestionSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result) {
                    protected Component buildPanel() {
                        RDAPlacedMaxTablePanel panel = new RDAPlacedMaxTablePanel(RDAResultTab.this.getFloorplanTab(), result, DesignAnalysisSections.ROUTERMAXIMUM.getName(), RDAPlacedMaxTablePanel.CongestionType.ROUTERMAXIMUM);
                        panel.initComponent();
                        setBuildPanel(panel);
                        result.addSection(panel);
                        return panel;
                    }
                };


                this.addNode(congestionNode, sectionName, routeMaxPanel, result.getRouteCongestionCharacteristics().size());
            } else {
                String infoMessage = result.getRouteCongestionInfoMessage();

                ReportSectionPanel routeMaxPanel = new RDAInfoSectionPanel(this.getFloorplanTab(), sectionName, sectionName, result, infoMessage);

                this.addNode(congestionNode, sectionName, routeMaxPanel, 0, Strings.isValid(infoMessage));
            }
        }

        // Add all panels obtained from m_sectionNameToDisplayPanel to the sectionsHolder
        // This is necessary so property changers work across all panels (getSectionsHolder().getSections()).
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
            // The map is a HashMap, so panels enter the sections holder in hash order, not in tree
            // order.
            m_sectionsHolder.addSection(entry.getValue());
        }

        // Tells the tree that the root's children were replaced, so the view shows the rebuilt
        // structure. This is skipped when the tree has no model yet.
        ReportNavigationTreeModel model = (ReportNavigationTreeModel) m_navigatorTree.getNavigationTreeModel();
        if (model != null) {
            model.nodeStructureChanged(rootNode);
        }

        // After every rebuild, selection goes back to the highest-priority section that has data.
        selectSectionWithData(result);
    }

    /**
     * Checks in fixed priority order: setup, hold, logic level, complexity, place congestion, SLR,
     * place metric, and finally General. For example, with no setup paths and four hold paths
     * whose first has a pre-path, Extended Hold is selected. The router lists are never chosen
     * here.
     */
    private void selectSectionWithData(RDAData result) {
        if (result.getSetupPaths().size() > 0) {
            if (((RDA.PB_RDAPathWrapper) result.getSetupPaths().get(0)).hasPrePath()) {
                this.selectSection(DesignAnalysisSections.SETUPEXTEND.getName());
            } else {
                this.selectSection(DesignAnalysisSections.SETUPPATHS.getName());
            }
        } else if (result.getHoldPaths().size() > 0) {
            if (((RDA.PB_RDAPathWrapper) result.getHoldPaths().get(0)).hasPrePath()) {
                this.selectSection(DesignAnalysisSections.HOLDEXTEND.getName());
            } else {
                this.selectSection(DesignAnalysisSections.HOLDPATHS.getName());
            }
        } else if (result.getLLDistributionChars().size() > 0) {
            this.selectSection(DesignAnalysisSections.LLDISTRIBUTION.getName());
        } else if (result.getComplexityCharacteristics().size() > 0) {
            this.selectSection(DesignAnalysisSections.COMPLEXITY.getName());
        } else if (result.getPlaceCongestionCharacteristics().size() > 0) {
            this.selectSection(DesignAnalysisSections.PLACEDMAXIMUM.getName());
        } else if (result.getSlrCharacteristics().size() > 0) {
            this.selectSection(DesignAnalysisSections.SLRNETCROSSING.getName());
        }  else if (result.getPlaceMetricCharacteristics().size() > 0) {
            this.selectSection(DesignAnalysisSections.PLACEDTILEVERTICAL.getName());
        } else {
            this.selectSection(DesignAnalysisSections.GENERAL.getName());
        }
    }


    /**
     * Convenience overload for sections without an info message; it passes false.
     */
    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName, ReportSectionPanel settingPanel, Integer itemCount) {
        return addNode(parent, sectionName, settingPanel, itemCount, false);
    }

    /**
     * Registers the panel under the section name and adds a leaf under parent. The node carries
     * the item count and the info flag that the hide filter reads.
     */
    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName, ReportSectionPanel settingPanel, Integer itemCount, boolean hasInfoMessage) {
        m_sectionNameToDisplayPanel.put(sectionName, settingPanel);

        ReportNavigationTreeNode node = new RDANavigationNode(new ReportSectionInfo(sectionName, itemCount), hasInfoMessage);

        parent.add(node);

        return node;
    }

    /* (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#getSection(java.lang.String)
     */
    public ReportSectionPanel getSection(String sectionName) {
        // Returns null for an unknown name and for every name after clearAllSections has emptied
        // the map.
        return m_sectionNameToDisplayPanel.get(sectionName);
    }

    /**
     * Clears the floorplan congestion metric and the metric button before the superclass handles
     * the new selection.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // Deselect the associated floorplan congestion metric when the selected section changes
        HEvent event = new HEvent(135, this, null);
        ((RDAData) m_reportObject).getFloorPlanTab().getProject().fireEvent(event);

        ((RDAData) m_reportObject).deselectMetricButton();

        // The superclass runs the normal section switch only after the deselection above.
        super.valueChanged(e);

    }

    /**
     * Creates one new checkbox, initially marked selected in its constructor, and gives every
     * registered panel a list containing that same checkbox, so all panel toolbars share one
     * state. Because it runs after each rebuild, older checkboxes are no longer referenced by
     * m_hideUnused.
     */
    private void addToolbarSettingsButtonForPanels() {
        m_hideUnused = new HCheckBox("Hide Unused", true, PAResourceQtoS.RDAResultTab_HIDE_UNUSED);
        m_hideUnused.addActionListener(new HideUnusedAction());
        ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox> ();
        checkBoxList.add(m_hideUnused);

        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
            ReportSectionPanel panel = entry.getValue();
            panel.createToolbarSettings(checkBoxList);
        }
    }

    /**
     * Maps the shared checkbox state directly onto hideUnused: checked hides, unchecked shows.
     */
    private class HideUnusedAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            if (m_hideUnused.isSelected()) {
                hideUnused(true);
            } else {
                hideUnused(false);
            }
        }
    }

    /**
     * Toggles unused columns only in panels that are RDAResultBasePanel and whose built panel is
     * an RDATablePanel or RDATreeTablePanel. A panel with no built content yet fails both checks
     * and is skipped. It then applies the same flag to the tree filter.
     */
    private void hideUnused(boolean hide) {
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
            ReportSectionPanel panel = entry.getValue();
            if (panel instanceof RDAResultBasePanel) {
                RDAResultBasePanel basePanel = (RDAResultBasePanel) panel;
                HPanel buildPanel = basePanel.getBuildPanel();
                if (buildPanel instanceof RDATablePanel) {
                    ((RDATablePanel) buildPanel).hideUnusedColumns(hide);
                }
                if (buildPanel instanceof RDATreeTablePanel) {
                    ((RDATreeTablePanel) buildPanel).hideUnusedColumns(hide);
                }
            }
        }

        // The tree filter follows the column setting, so hiding columns also hides empty sections.
        hideEmptySections(hide);
    }

    public FloorplanTab getFloorplanTab() {
        // Returns null when the view is missing or isn't a ReportDesignAnalysisView. The panels
        // built in buildPanels receive this value.
        return (m_reportsView != null && m_reportsView instanceof ReportDesignAnalysisView) ? ((ReportDesignAnalysisView) m_reportsView).getFloorplanTab() : null;
    }

    public RDAData getResultData() {
        // Returns null unless the report object is an RDAData.
        return (m_reportObject != null && m_reportObject instanceof RDAData) ? (RDAData) m_reportObject : null;
    }

    public String getResultName() {
        // Falls back to an empty string when there is no result data, which also affects the tab
        // name and caption.
        return (getResultData() != null) ? getResultData().getResultName() : "";
    }

    /**
     * Merges the new protobuf results into the existing RDAData, then repeats init's steps on the
     * same root: rebuild, new checkbox, hide. It finishes by repainting and expanding all nodes,
     * so hiding is switched back on after every update whatever the old checkbox state was.
     */
    public void updateResults(RDA.PB_RDAResultsObj resultsObj) {
        this.getResultData().updateData(this.getFloorplanTab(), resultsObj);

        // regenerate the Tree
        buildPanels(m_rootNode);
        addToolbarSettingsButtonForPanels();

        hideUnused(true);

        this.repaint();

        m_navigatorTree.expandAll();
    }

    protected void clearAllSections() {
        // The root is null if init never ran. Clearing its children removes every section node.
        if (m_rootNode != null) {
            m_rootNode.removeAllChildren();
        }

        // Only RDAResultBasePanel panels are cleaned up here; other panel types are just dropped
        // from the map.
        for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values()) {
            if (reportSectionPanel instanceof RDAResultBasePanel) {
                reportSectionPanel.cleanup();
            }
        }

        m_sectionNameToDisplayPanel.clear();
        // Clears the navigator tree itself as well as the root's children.
        m_navigatorTree.clear();
    }

    /**
     * Asks for confirmation only when the report isn't stale; any answer other than 0 cancels. The
     * task is then created and started in a ProgressDialog.
     */
    public void rerunRDAReport(RDAResultTab tab) {
        if (! tab.isStale()) {
            String msg = "The report '" + tab.getReportName() + "' is up to date. Rerun anyway?";
            int answer = HOptionPane.showConfirmDialog(this.getFloorplanTab().getTopLevelFrame(), msg, "Rerun Report", 2);
            if (answer != 0) {
                return;
            }
        }


        // The Tcl command is read from this tab's data and passed in, because constructing the
        // task already closes the tab.
        RerunRDAReportTask task = new RerunRDAReportTask(tab, this.getResultData().getExecutedTclCommand());
        ProgressDialog dlg = new ProgressDialog(this.getFloorplanTab().getTopLevelFrame(), task);

        // Runs the task through the progress dialog; runTask executes the command and sets the
        // final status.
        dlg.startLongTask();
    }

    public void rerunReport() {
        this.rerunRDAReport(this);
    }

    /**
     * The tooltip text here matches the label passed to StaleAction.
     */
    protected StaleAction createStaleAction() {
        String tip = "Report is out of date because timing data has been modified.";
        return new StaleAction("Report is out of date because timing data has been modified.", PAResourceQtoS.RDAResultTab_REPORT_OUT_OF_DATE_BECAUSE_TIMING);
    }

    /**
     * Returns early when the report object is already null, so a second call does nothing.
     * Otherwise the order is: sections, then the data's own cleanup, then the superclass.
     */
    public void cleanup() {
        if (m_reportObject == null) {
            return;
        }

        // destroy all subpanes
        clearAllSections();

        if (m_reportObject instanceof RDAData) {
            ((RDAData) m_reportObject).cleanup();
        }

        // Setting this to null is what makes later cleanup calls return early.
        m_reportObject = null;

        super.cleanup();
    }

    /**
     * Passed to addStandardButtons when the navigation toolbar is built.
     */
    protected String getViewType() {
        return "_design_analysis_view";
    }
    
    /**
     * Create and return the strategy to handle side-effects of navigating among the sections of this report.
     * @return A design analysis navigation holder.
     */
    protected ReportNavigationHolder createReportNavigationHolder (ReportNavigationTree reportNavigationTree)
    {
       // Supplies the holder that builds this report's navigation toolbar and handles its actions.
       return new DesignAnalysisNavigationHolder(this, reportNavigationTree);
    }
    
    /**
     * Builds a horizontal toolbar with the standard buttons for this view type. It handles the
     * resourceutilizationhideunused action itself and forwards all other actions to the
     * superclass.
     */
    class DesignAnalysisNavigationHolder extends ReportNavigationHolder implements ActionListener  {
       public DesignAnalysisNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
          super(navigableReportTab, reportNavigationTree);
       }
       
       /**
        * Create and return the horizontal toolbar with the standard buttons.
        * 
        * @return the created toolbar.
        */
       @Override
       protected HToolBar createToolbar() {
          // The toolbar is tied to the design-analysis results view and the base tab of the owning
          // report.
          m_toolBar = new HToolBar(PAViews.DESIGN_ANALYSIS_RESULTS, getNavigableReportTab().getBaseTab());
          m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
          // Uses the outer tab's view type, so the standard buttons match "_design_analysis_view".
          addStandardButtons(RDAResultTab.this.getViewType());

          return m_toolBar;
       }
       
       /**
        * Invoked when an action occurs.
        */
       public void actionPerformed (ActionEvent e)
       {
          String cmd = e.getActionCommand ();
          // The action command must equal the toolbar button's name. This path toggles only the
          // tree filter, not the table columns.
          if (cmd.equals ("resourceutilizationhideunused")) {
             AbstractButton b = m_toolBar.getButton ("resourceutilizationhideunused");
             RDAResultTab.this.hideEmptySections(b.isSelected());
          } else {
             super.actionPerformed(e);
          }
       }
    }

    /*
     * hideEmptySections - hide or show leaf nodes with zero items 
     */
    public void hideEmptySections(boolean hide) {
        // The selection path and expanded state are saved before the filters change and restored
        // afterward, so the user keeps the same selection and open nodes.
        FilterableTreeModel filterModel = (FilterableTreeModel) m_navigatorTree.getFilterableTreeModel();
        TreePath selectedPath = m_navigatorTree.getSelectionPath();
        m_navigatorTree.saveExpandedState();

        // Showing: every filter named USED_ONLY is collected first and removed afterward, so the
        // filter collection is never changed while it is being iterated.
        if (!hide) {
            // Remove the USED_ONLY filters:
            ArrayList<Filter<TreeNode>> usedOnlyFilters = new ArrayList<>();
            for (Filter<TreeNode> filter : filterModel.getFilters()) {
                if (Strings.isEqual(filter.getName(), USED_ONLY)) {
                    usedOnlyFilters.add(filter);
                }
            }
            for (Filter<TreeNode> usedOnlyFilter : usedOnlyFilters) {
                filterModel.removeFilter(usedOnlyFilter);
            }

            // Keeps all children and switches to OR mode once the USED_ONLY filters are gone.
            filterModel.setKeepAllChildren(true);
            filterModel.setAndMode(false);
            filterModel.setFiltersApplied(true);
        } else {
            // Each call with hide set adds a fresh USED_ONLY filter; the removal branch takes out
            // every one whose name matches.
            AbstractFilter<TreeNode> filter = new AbstractFilter<TreeNode>(USED_ONLY) {
                @Override
                public boolean isValueFiltered(TreeNode node) {
                    // A node is filtered out only when its item count is non-null and zero and it
                    // has no info message. A zero-count Hold Paths placeholder with an empty
                    // message is hidden. A zero-count Complexity node with a valid message stays.
                    // General, with a null count, always stays.
                    if (node instanceof ReportNavigationTreeNode) {
                        boolean hasInfoMessage = false;
                        Long itemCount = ((ReportNavigationTreeNode) node).getSectionItemCount();
                        if (node instanceof RDANavigationNode) {
                            hasInfoMessage = ((RDANavigationNode) node).hasInfoMessage();
                        }
                        return (itemCount != null && itemCount == 0 && ! hasInfoMessage);

                    }
                    return false;
                }
            };

            // The null check applies only on the hiding path; the showing path uses filterModel
            // without checking.
            if (filterModel != null) {
                // AND mode requires a node to pass every filter. Several identical USED_ONLY
                // filters therefore act as one.
                filterModel.setKeepAllChildren(false);
                filterModel.addFilter(filter);
                filterModel.setAndMode(true);
                filterModel.setFiltersApplied(true);
            }
        }

        // Reapplies the saved expansion and selection after the filtered tree has been recomputed.
        m_navigatorTree.restoreExpandedState();
        m_navigatorTree.setSelectionPath(selectedPath);
    }


    /**
     * Long task that reruns the stored Tcl command. It cannot be cancelled and shows an
     * indeterminate progress display.
     */
    private class RerunRDAReportTask extends MsgLongTask {
        private String m_tclCommand;

        /**
         * Closes the given tab while the task is being constructed, before the dialog runs it.
         */
        RerunRDAReportTask(RDAResultTab tab, String tclCommand) {
            super();
            m_tclCommand = tclCommand;
            ((ReportDesignAnalysisView) m_reportsView).executeCloseTab(tab);
        }

        public boolean canCancelTask() {
            return false;
        }

        public void endTask(int state) {
            // Only a FAILED state calls issueMessageBox.
            if (state == TaskStatus.FAILED) {
                issueMessageBox();
            }
        }

        public String getTaskInitialMessage() {
            return "Rerunning report design analysis...";
        }

        public String getTaskTitle() {
            return "Rerun Report Design Analysis";
        }

        public boolean isIndeterminate() {
            return true;
        }

        public void runTask() throws CommandFailedException {
            // The return code starts at 0, so a blank or invalid command skips execution and
            // finishes as DONE.
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;

            if (Strings.isValid(m_tclCommand)) {
                // Sets the current design to this tab's floorplan before running the command.
                SdcCommands.setCurrentDesign(RDAResultTab.this.getFloorplanTab().getFloorplan());
                returnCode = SdcCommands.executeCommand(m_tclCommand);
            }

            // A nonzero return code marks the status FAILED, which endTask then checks.
            status.setState((returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE));
        }

        public boolean showProgressBarImmediately() {
            return false;
        }

        public void issueMessageBox() {
        }
     }
}
