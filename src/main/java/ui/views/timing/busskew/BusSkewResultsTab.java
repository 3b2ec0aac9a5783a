/*
 * Builds and drives the bus-skew report tab. init() turns a bus-skew TimingResults into a
 * navigation tree with one Summary node and, when there are results, a "Set Bus Skew" group
 * holding one node per constraint position. Each node's section name keys a panel in
 * m_sectionNameToDisplayPanel, and every panel in that map is then registered with
 * m_sectionsHolder. Pressing the mouse on a constraint node finds the set_bus_skew constraint
 * whose ID equals the node's position in the floorplan's XDC register and shows it in the XDC
 * editor. The inner holder builds the toolbar, and saving is handed to the BusSkewResults object.
 */
package ui.views.timing.busskew;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

import ui.data.timing.BusSkewPositionResults;
import ui.data.timing.BusSkewResults;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.frmwork.PACommandNames;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.NavigableTimingReportsView;
import ui.views.timing.TimingReportNavigationTreeNode;

public class BusSkewResultsTab extends NavigableTimingReportTab {
    
    /**
     * m_navigatorTree is used as soon as super(...) returns, so it must exist by then.
     */
    public BusSkewResultsTab(Object source, NavigableTimingReportsView parentView, boolean closeable) {
        super(source, parentView, closeable);
        m_navigatorTree.addMouseListener(createMouseListener());
    }
    
    @Override
    protected String getViewType() {
        // Key passed to the standard and save buttons in createToolbar().
        return "_bus_skew_view";
    }
    
    /**
     * Only nodes built with a non-null position react; the Summary node and the "Set Bus Skew"
     * group carry none, so presses on them do nothing. The scan covers every constraint in the
     * register, so if several set_bus_skew constraints share the ID, the last one found is shown.
     * With no register, no match or no open XDC editor, nothing happens.
     */
    protected MouseListener createMouseListener() {
        return (new MouseAdapter() {
            @Override
                public void mousePressed(MouseEvent e) {
                ReportNavigationTreeNode treeNode = m_navigatorTree.getCurrentNode();
                if (treeNode instanceof BusSkewReportNavigationTreeNode) {
                    BusSkewReportNavigationTreeNode node = (BusSkewReportNavigationTreeNode)treeNode;
                    if (node.getPosition() != null) {
                        XdcConstrRegister cr = getFloorplanTab().getFloorplan().getXdcConstrRegister();
                        SdcSetBusSkewConstr foundConstraint = null ;
                        if (cr != null) {
                            ArrayList<SdcConstrI> constrs = cr.getConstrs();
                            for (SdcConstrI sdcConstr : constrs) {
                                if (sdcConstr instanceof SdcSetBusSkewConstr) {
                                    SdcSetBusSkewConstr constr = (SdcSetBusSkewConstr)sdcConstr;
                                    if (constr.getConstrID() == node.getPosition().longValue()) {
                                        foundConstraint = constr;
                                    }
                                }
                            }
                        }
                        if (foundConstraint != null) {
                            XdcEditorView editor = getFloorplanTab().getWorkspace().getXdcEditorView();
                            if (editor != null) {
                                editor.showConstr(foundConstraint, true);
                            }
                        }
                    }
                }
            }
        });
    }
    
    @Override
    protected ReportNavigationTreeNode init() {
        TimingResults timingResult = getTimingResult();
        if (timingResult == null || timingResult.getType() != TimingResults.Type.BUS_SKEW_RESULTS) {
            return null;
        }
        BusSkewResults busSkewRes = timingResult.busSkewResulsts();
        if (busSkewRes == null) {
            return null;
        }
        m_tclCommand = busSkewRes.getCmdStr();
        
        // create the section panels map
        if (m_sectionNameToDisplayPanel == null) {
            // The map is created only once, so a later init() call adds entries to the existing
            // map and replaces any that have the same name.
            m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
        }
        // create the root
        TimingReportNavigationTreeNode rootNode = new TimingReportNavigationTreeNode(new ReportSectionInfo("Root", (Integer) null), true, false, true);
        
        // add header
        boolean hasHeader = busSkewRes.hasHeader();
        if (hasHeader) {
        	addInfoPanel(rootNode, busSkewRes);
        }
        
        List<BusSkewPositionResults> bsprs = busSkewRes.getPositionResultList();
        // The Summary node and its panel are created even when the list is empty;
        // BusSkewSummaryPanel then shows a message instead of a table.
        BusSkewReportNavigationTreeNode summaryNode = new BusSkewReportNavigationTreeNode(new ReportSectionInfo("Summary", (Integer) null), false, false, true);
        rootNode.add(summaryNode);
        BusSkewSummaryPanel summaryPanel = new BusSkewSummaryPanel(getFloorplanTab(), this, timingResult, summaryNode.getSectionName(), bsprs);
        m_sectionNameToDisplayPanel.put(summaryPanel.getSectionName(), summaryPanel);

        // The group node and the per-constraint nodes exist only when at least one position result
        // is present.
        if (bsprs.size() > 0) {
            BusSkewReportNavigationTreeNode constraintPathsNode = new BusSkewReportNavigationTreeNode(new ReportSectionInfo("Set Bus Skew", (Integer) null), true, null);
            rootNode.add(constraintPathsNode);
            for (BusSkewPositionResults br : bsprs) {
                List<Pair<Path, Path>> paths = br.getDetailedPaths();
                // Each node is labelled by position and given the number of detailed path pairs.
                // For example, position 3 with 5 pairs gives the label "Constraint 3" with count
                // 5. The position is also stored in the node for the mouse lookup.
                BusSkewReportNavigationTreeNode pathNode = new BusSkewReportNavigationTreeNode(new ReportSectionInfo("Constraint " + br.getPosition(), paths.size()), true, br.getPosition());
                constraintPathsNode.add(pathNode);
                BusSkewPathSectionPanel pathSectionPanel = new BusSkewPathSectionPanel(getFloorplanTab(), timingResult, pathNode.getSectionName(), br.getPosition(), paths);            
                m_sectionNameToDisplayPanel.put(pathSectionPanel.getSectionName(), pathSectionPanel);
            }
        }
        // Panels reach the holder in HashMap iteration order, not tree order. The map was filled
        // above, so it is non-null here.
        if (m_sectionNameToDisplayPanel != null) {
            for (Map.Entry<String, ReportSectionPanel> e : m_sectionNameToDisplayPanel.entrySet()) {
                m_sectionsHolder.addSection(e.getValue());
            }
        }
        
        return rootNode;
    }

    /**
     * Selects the tree node first, then asks that section's panel to select its first path. A name
     * with no panel in the map gets only the tree selection.
     */
    public void selectSectionByName(String name) {
        m_navigatorTree.selectSectionByName(name);
        BusSkewPathSectionPanel pathSectionPanel = (BusSkewPathSectionPanel)m_sectionNameToDisplayPanel.get(name);
        if (pathSectionPanel != null) {
            pathSectionPanel.selectFirstPath();
        }
    }

    @Override
    protected String getReportType() {
        return PACommandNames.REPORT_BUS_SKEW.getCaption(true);
    }

    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
        // Hands the tree to the inner holder, whose createToolbar() builds this tab's toolbar.
        return new BusSkewNavigationHolder(this, reportNavigationTree);
    }
    
    private class BusSkewNavigationHolder extends ReportNavigationHolder {
        
        public BusSkewNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
            super(navigableReportTab, reportNavigationTree);
        }

        @Override
        protected HToolBar createToolbar() {
            // Stored in the inherited m_toolBar field before the button calls, which receive this
            // tab's view type.
            m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            addStandardButtons(BusSkewResultsTab.this.getViewType());
            addSaveButton(BusSkewResultsTab.this.getViewType());
            return m_toolBar;
        }
    }

    @Override
    public void saveReportToFile(String reportFileName) {
        // The writing is done by BusSkewResults; when the result holds no bus-skew data, no file
        // is written.
        BusSkewResults results = getTimingResult().busSkewResulsts();
        if (results != null) {
            results.saveResults(reportFileName);
        }
    }
    
    /**
     * Tree node that can carry a constraint position. Only the (info, allowsChildren, Long)
     * constructor sets it; the other two leave it null.
     */
    private class BusSkewReportNavigationTreeNode extends TimingReportNavigationTreeNode {
        
        private Long m_position;

        public BusSkewReportNavigationTreeNode(ReportSectionInfo ri, boolean allowsChildren, Long position) {
            super(ri, allowsChildren);
            m_position = position;
        }

        public BusSkewReportNavigationTreeNode(ReportSectionInfo ri, boolean allowsChildren, boolean isTiming) {
            super(ri, allowsChildren, isTiming);
        }

        public BusSkewReportNavigationTreeNode(ReportSectionInfo item, boolean isTiming, boolean isSummary, boolean allowsChildren) {
            super(item, isTiming, isSummary, allowsChildren);
        }
        
        public Long getPosition() {
            return m_position;
        }
    }
}
