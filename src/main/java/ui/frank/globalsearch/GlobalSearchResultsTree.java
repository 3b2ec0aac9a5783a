/*
 * Builds a Swing tree of global-search results, grouped as report holder, then report or
 * source-file node, then an optional container node for a file or grouping parent, then one leaf
 * per matching line, and opens the matching component when a node is selected. The constructor
 * copies the match options and calls _init, which builds the model with _createTreeModel before
 * anything else reads the node maps. The selection listener defers to _processTreeSelection, which
 * looks nodes up in m_nodesMap, hides the popup unless it is pinned, and hands off to
 * _processSelection. The inner renderer reads the same maps to choose icons, and it highlights
 * occurrences of the search text in each label.
 */
package ui.frank.globalsearch;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchResultsItem;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.globalsearch.helper.IGlobalSearchComponent;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.helper.ICommonTable;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.time.HSwingTimer;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.texteditor.PACodeEditor;

public class GlobalSearchResultsTree extends HTree {
    private DefaultTreeModel                                            m_treeModel;
    private DefaultMutableTreeNode                                      m_rootNode;

    /**
     * One entry per holder node created so far; _createHolderNode searches it so that all items
     * sharing a holder end up under a single node.
     */
    private List<Pair<IFrankReportHolder, DefaultMutableTreeNode> >     m_rootNodesList;

    /**
     * Holder, report and source maps record what each non-leaf node stands for; _getMatchesCount,
     * _updatePopupTitle and the renderer classify nodes by membership in them.
     */
    private Map<DefaultMutableTreeNode, IFrankReportHolder>             m_holderNodesMap;
    private Map<DefaultMutableTreeNode, Object>                         m_reportNodesMap;
    private Map<DefaultMutableTreeNode, Object>                         m_sourceNodesMap;

    /**
     * Maps report nodes (with a null text) and leaf nodes (with their full label) to the component
     * to open when that node, or its parent, is selected.
     */
    private Map<DefaultMutableTreeNode, Pair<IGlobalSearchComponent, String>> m_nodesMap;
    private List<GlobalSearchResultsItem>                               m_resultsList;

    private String                                                      m_searchFor;
    private GlobalSearchResultsPopup                                    m_popup;

    private boolean                                                     m_isMatchCase;
    private boolean                                                     m_isMatchWords;
    private boolean                                                     m_isMatchRegex;

    /**
     * When true, selection changes are dropped without opening anything, so the caller can change
     * the selection from code without triggering navigation.
     */
    private boolean                                                     m_isIgnoreTreeSelectionEvent;

    public GlobalSearchResultsTree(GlobalSearchResultsPopup popup, String searchFor,
            List<GlobalSearchResultsItem> resultsList) {
        super( (TreeModel) null, FrankResource.GlobalSearchResultsTree_SEARCH_RESULTS_TREE);

        // The match options are copied once here, and the renderer highlights with these copies
        // rather than reading the global settings again.
        m_isMatchCase  = GlobalSearchUtils.isMatchCase();
        m_isMatchWords = GlobalSearchUtils.isMatchWords();
        m_isMatchRegex = GlobalSearchUtils.isMatchRegex();

        m_resultsList  = resultsList;
        m_searchFor    = searchFor;
        m_popup        = popup;

        _init();
    }

    public void setIgnoreTreeSelectionEvent(boolean isIgnoreTreeSelectionEvent) {
        m_isIgnoreTreeSelectionEvent = isIgnoreTreeSelectionEvent;
    }

    private void _init() {
        // The model has to be built first, because _updatePopupTitle counts the maps and leaves
        // that _createTreeModel fills.
        setModel(_createTreeModel());
        _updatePopupTitle();

        setRootVisible(false);
        setShowsRootHandles(true);
        // Single selection keeps getSelectionPath the only path _processTreeSelection has to
        // handle.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new _TreeCellRenderer());

        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (m_isIgnoreTreeSelectionEvent)
                    return;

                // Processing is deferred with invokeLater so that the selection event finishes
                // before reports are opened or the popup is hidden.
                SwingUtilities.invokeLater(() -> _processTreeSelection(e));
            }
        });
    }

    private void _processTreeSelection(TreeSelectionEvent e) {
        TreePath path = getSelectionPath();
        if (path == null)
            return;

        DefaultMutableTreeNode node = HTreeUtils.getNode(path);
        if (node == null)
            return;

        IGlobalSearchComponent comp = null;
        // The list is sized for the case of one entry per child plus one for the node's own text.
        List<String> textLists = new ArrayList<String>(node.getChildCount() + 1);

        Pair<IGlobalSearchComponent, String> nodePair = m_nodesMap.get(node);
        // Nodes not in m_nodesMap are holder or container nodes; a childless one has nothing to
        // open, so it is ignored.
        if ( (nodePair == null) && (node.getChildCount() == 0)) {
            return;
        }

        if (nodePair != null) {
            // For a leaf, the label is passed through stripParensFromFront, which matches the
            // "(line N) ", "(row N) " and "(header) " prefixes that _createTreeModel puts in front
            // of leaf text. A report node has a null text, so only its component is taken.
            if (Strings.isValid(nodePair.getObj2())) {
                comp = nodePair.getObj1();
                textLists.add(Strings.stripParensFromFront(nodePair.getObj2()));
            }
            else {
                comp = nodePair.getObj1();
            }
        }
        else {
            // For a container or holder node, the component comes from the first mapped child, and
            // every mapped child contributes a text. For example, a container with three leaves
            // yields three strings to select.
            for (int ii = 0; ii < node.getChildCount(); ii++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(ii);
                nodePair = m_nodesMap.get(childNode);
                if (nodePair != null) {
                    if (comp == null)
                        comp = nodePair.getObj1();
                    textLists.add(Strings.stripParensFromFront(nodePair.getObj2()));
                }
            }
        }

        if (comp == null)
            return;

        // A pinned popup stays open, so the user can go through several results one after another.
        if (!m_popup.isPinToggleButtonSelected())
            m_popup.hide();

        _processSelection(comp, HCollectionUtils.toStringArray(textLists));
    }

    private DefaultTreeModel _createTreeModel() {
        // Every call replaces all lookup maps, so no node from an earlier model stays registered.
        m_rootNodesList  = new ArrayList<Pair<IFrankReportHolder, DefaultMutableTreeNode> >(10);
        m_holderNodesMap = new HashMap<DefaultMutableTreeNode, IFrankReportHolder>(20);
        m_reportNodesMap = new HashMap<DefaultMutableTreeNode, Object>(50);
        m_sourceNodesMap = new HashMap<DefaultMutableTreeNode, Object>(20);
        m_nodesMap       = new HashMap<DefaultMutableTreeNode, Pair<IGlobalSearchComponent, String>>(500);

        m_rootNode = new DefaultMutableTreeNode("Search Results", true);
        // asksAllowsChildren is true, so a node counts as a leaf by its allowsChildren flag:
        // leaves are created with false, and every grouping node with true.
        m_treeModel = new DefaultTreeModel(m_rootNode, true);

        // Per holder, the Triplet holds total match-list entries, the number of report items, and
        // the number of source files for items without a report.
        HashMap<IFrankReportHolder, Triplet<Integer, Integer, Integer> > numMatchesMap =
                new HashMap<IFrankReportHolder, Triplet<Integer, Integer, Integer> >();

        Map<DefaultMutableTreeNode, Object> containerNodesMap = new HashMap<DefaultMutableTreeNode, Object>(20);

        for (GlobalSearchResultsItem item : m_resultsList) {
            FrankReport report = item.getReport();
            IFrankReportHolder holder = item.getReportHolder();
            // An item without an explicit holder falls back to the holder of its report.
            holder = (holder == null) ? report.getReportHolder() : holder;
            List<File> srcFiles = item.getAllSourceFiles();

            Triplet<Integer, Integer, Integer> numMatchesTriplet = numMatchesMap.get(holder);
            if (numMatchesTriplet == null) {
                numMatchesTriplet = new Triplet<Integer, Integer, Integer>(0, 0, 0);
            }

            // For example, two report items under holder H with 4 and 3 match entries give (7, 2,
            // 0).
            numMatchesTriplet.setObj1(numMatchesTriplet.getObj1() + item.getMatchesList().size());
            if (report != null)
                numMatchesTriplet.setObj2(numMatchesTriplet.getObj2() + 1);
            else
                numMatchesTriplet.setObj3(numMatchesTriplet.getObj3() + srcFiles.size());
            numMatchesMap.put(holder, numMatchesTriplet);
        }

        // The second pass builds the nodes, now that the per-holder totals are known.
        for (GlobalSearchResultsItem item : m_resultsList) {
            FrankReport report = item.getReport();
            IFrankReportHolder holder = item.getReportHolder();
            holder = (holder == null) ? report.getReportHolder() : holder;
            List<File> srcFiles = item.getAllSourceFiles();

            int numMatches = item.getNumMatches();
            String name;
            // Report items are titled with the report's pretty name. A source-only item takes the
            // file name if it has exactly one file, and "Source Files" otherwise.
            if (report != null)
                 name = report.getPrettyName(numMatches == 0, false);
            else
                 name = (srcFiles.size() == 1) ? HFileUtils.getName(srcFiles.get(0)) : "Source Files";

            String title = name;
            DefaultMutableTreeNode rootNode = m_rootNode;
            if (holder != null) {
                Triplet<Integer, Integer, Integer> numMatchesTriplet = numMatchesMap.get(holder);
                int totalMatches = numMatchesTriplet != null ? numMatchesTriplet.getObj1() : -1;
                int totalReports = numMatchesTriplet != null ? numMatchesTriplet.getObj2() : -1;
                int totalSrcFiles = numMatchesTriplet != null ? numMatchesTriplet.getObj3() : -1;
                // _createHolderNode returns the existing node when the holder was already seen, so
                // put simply re-registers the same node.
                rootNode = _createHolderNode(m_rootNode, holder, totalReports, totalSrcFiles, totalMatches);
                m_holderNodesMap.put(rootNode, holder);
            }

            DefaultMutableTreeNode reportNode = new DefaultMutableTreeNode(title, true);
            // The node is registered as a report node or as a source node. For the renderer and
            // the count suffix, this decides whether it counts as a report or a source file.
            if (report != null)
                m_reportNodesMap.put(reportNode, report);
            else
                m_sourceNodesMap.put(reportNode, srcFiles.get(0));
            rootNode.add(reportNode);
            m_nodesMap.put(reportNode, new Pair<IGlobalSearchComponent, String>(item.getComponent(), null));

            DefaultMutableTreeNode containerNode = null;

            Container lastContainer = null;
            File lastFile           = null;

            // Each line of each match item becomes one leaf, with a location prefix taken from
            // getLineNumber when the text model resolves the line.
            for (FrankTextItem textItem : item.getMatchesList()) {
                for (String line : textItem.getLinesList()) {
                    Pair<Object, Integer> lineNumPair = item.getTextModel().getLineNumber(textItem.getSource(), line);
                    if (lineNumPair != null) {
                        Object source = lineNumPair.getFirst();
                        if ( (source instanceof File) || (source instanceof PACodeEditor) ) {
                            File file = (source instanceof File) ? (File) source : ((PACodeEditor) source).getFile();

                            // A new file container is opened only for items with more than one
                            // match (getCount), and only when the file object and its name both
                            // differ from the previous file's. Matches in a.c, a.c, b.c therefore
                            // produce the containers a.c and b.c, each holding its own lines.
                            if ( (item.getCount() > 1) && (file != null) &&
                                 ( (containerNode == null) || (lastFile != file) ) &&
                                 ( (lastFile == null) || !lastFile.getName().equals(file.getName())) ) {
                                containerNode = new DefaultMutableTreeNode(HFileUtils.getName(file), true);
                                containerNodesMap.put(containerNode, file);
                                lastFile = file;
                                reportNode.add(containerNode);
                            }

                            line = "(line " + lineNumPair.getSecond() + ") " + line;
                        }
                        else if (source instanceof ICommonTable) {
                            // For table sources, a container is made for each table that reports a
                            // grouping parent, labelled with the parent's text. A table with no
                            // grouping parent resets containerNode, so its lines go directly under
                            // the report node.
                            Pair<Object, String> groupingParent = _getGroupingParent(source);
                            if ( (groupingParent != null) &&
                                 ( (containerNode == null) ||
                                   (lastContainer != source) ) ) {
                                containerNode = new DefaultMutableTreeNode(groupingParent.getSecond(), true);
                                containerNodesMap.put(containerNode, groupingParent.getFirst());
                                lastContainer = (Container) source;
                                reportNode.add(containerNode);
                            }
                            else if (groupingParent == null)
                                containerNode = null;

                            int lineNumber = lineNumPair.getSecond();
                            // Row 0 of a table is labelled as the header. Other rows keep their
                            // row number, for example "(row 5) text".
                            if (lineNumber == 0)
                                line = "(header) " + line;

                            else
                                line = "(row " + lineNumPair.getSecond() + ") " + line;
                        }
                        else if (lineNumPair.getFirst() instanceof HTree)
                           line = "(row " + lineNumPair.getSecond() + ") " + line;
                    }

                    DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(line, false);
                    if (containerNode != null) {
                        // A leaf whose label already exists under the same parent is skipped and
                        // not mapped, so identical lines from one location appear once.
                        if (HTreeUtils.contains(containerNode, line))
                            continue;

                        containerNode.add(leaf);
                    }
                    else {
                        if (HTreeUtils.contains(reportNode, line))
                            continue;

                        reportNode.add(leaf);
                    }

                    m_nodesMap.put(leaf, new Pair<IGlobalSearchComponent, String>(item.getComponent(), line));
                }
            }
        }

        // Count suffixes are appended only after the whole tree exists, because _getMatchesCount
        // walks the finished structure rather than the titles.
        _assignMatchesCount(m_holderNodesMap.keySet());
        _assignMatchesCount(m_reportNodesMap.keySet());
        _assignMatchesCount(m_sourceNodesMap.keySet());
        _assignMatchesCount(containerNodesMap.keySet());

        return m_treeModel;
    }

    private void _assignMatchesCount(Collection<DefaultMutableTreeNode> nodes) {
        if (!HCollectionUtils.isValid(nodes))
          return;

        for (DefaultMutableTreeNode node : nodes) {
            // Childless nodes get no suffix, so an item with no leaves keeps its plain name.
            if (node.getChildCount() == 0)
                continue;

            String title = (String) node.getUserObject();
            // The suffix is appended to the node's existing title. For example, a report node with
            // 3 leaves becomes "Name  (3 matches)".
            title += ( " " + _getMatchesCountString(node) );
            node.setUserObject(title);
        }
    }

    private String _getMatchesCountString(DefaultMutableTreeNode node) {
        int numReports  = 0;
        int numSrcFiles = 0;
        int numMatches  = 0;

        Triplet<Integer, Integer, Integer> triplet = _getMatchesCount(node);
        // The Triplet from _getMatchesCount is read as (reports, source files, matches), in that
        // order.
        numReports  = triplet.getFirst();
        numSrcFiles = triplet.getSecond();
        numMatches  = triplet.getThird();

        String reportsStr = (numReports > 1) ? "reports" : "report";
        String matchesStr = (numMatches > 1) ? "matches" : "match";
        String srcFileStr = (numSrcFiles > 1) ? "source files" : "source file";

        if (numMatches == 0)
            return "";

        // A count equal to the per-report cap is shown with a trailing "+", for example "200+" if
        // the cap is 200, because the search stopped collecting at that limit.
        String numMatchesStr = (numMatches == FrankConstant.MAX_NUMBER_GLOBAL_SEARCH_MATCHES_PER_REPORT) ? (numMatches + "+") : Integer.toString(numMatches);

        // When no report or source child is counted below the node, as for report and container
        // nodes, only the match count is shown.
        if ( (numReports == 0) && (numSrcFiles == 0) )
            return (" (" + numMatchesStr + " " + matchesStr + ")");

        String name =  " (" + numMatchesStr + " " + matchesStr + " in ";
        // For example, (2, 1, 9) gives " (9 matches in 2 reports and 1 source file)".
        if ( (numReports > 0) && (numSrcFiles == 0) )
            name += (numReports + " " + reportsStr + ")");
        else if ( (numReports > 0) && (numSrcFiles > 0) )
            name += (numReports + " " + reportsStr + " and " +
                     numSrcFiles + " " + srcFileStr + ")");
        else
            name += (numSrcFiles + " " + srcFileStr + ")");

        return name;
    }

    /**
     * The count works by recursion: each childless node counts as one match, and each child found
     * in the report or source map adds one to the matching count before its subtree is added.
     */
    private Triplet<Integer, Integer, Integer> _getMatchesCount(DefaultMutableTreeNode node) {
        int reportsCount  = 0;
        int srcFilesCount = 0;
        int matchesCount  = 0;

        // A node without children is a single match
        if (node.getChildCount() == 0) {
            // A childless node adds one match and nothing else. For example, a holder with two
            // report children of 3 leaves each totals (2, 0, 6).
            return new Triplet<Integer, Integer, Integer>(reportsCount, srcFilesCount, 1);
        }

        for (int ii = 0; ii < node.getChildCount(); ii++) {
            if (node.isLeaf())
                matchesCount++;
            else {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(ii);
                if (m_reportNodesMap.containsKey(childNode)) {
                    reportsCount += 1;
                }
                else if (m_sourceNodesMap.containsKey(childNode)) {
                    srcFilesCount += 1;
                }

                Triplet<Integer, Integer, Integer> childTriplet =
                        _getMatchesCount(childNode);
                reportsCount  += childTriplet.getFirst();
                srcFilesCount += childTriplet.getSecond();
                matchesCount  += childTriplet.getThird();
            }
        }

        return new Triplet<Integer, Integer, Integer>(reportsCount, srcFilesCount, matchesCount);
    }

    private DefaultMutableTreeNode _createHolderNode(DefaultMutableTreeNode parentNode,
                                                     IFrankReportHolder holder,
                                                     int numReports,
                                                     int numSrcFiles,
                                                     int numMatches) {

        // Holders are compared with equals, so equal holders from different items share one node
        // under parentNode.
        for (Pair<IFrankReportHolder, DefaultMutableTreeNode> node : m_rootNodesList) {
            if (node.getObj1().equals(holder))
                return node.getObj2();
        }

        // The node is labelled with the holder's caption only; the counts are appended later by
        // _assignMatchesCount.
        String name = holder.getCaption();

        DefaultMutableTreeNode node = new DefaultMutableTreeNode(name, true);
        m_rootNodesList.add(new Pair<IFrankReportHolder, DefaultMutableTreeNode>(holder, node));
        parentNode.add(node);
        return node;
    }

    /**
     * The requested component is opened, and after a delay the requested text is selected in it;
     * doing nothing is the result when comp is null or of an unhandled type.
     */
    private void _processSelection(IGlobalSearchComponent comp, String... textArray) {
        if (comp == null)
            return;

        if (comp instanceof FrankReport) {
            FrankReport report = (FrankReport) comp;
            // The report is opened right away and again when the 500 ms timer fires, before its
            // text is selected.
            report.open();

            new HSwingTimer(500, true, false, "Global Search Popup Timer") {
                public void timerActionPerformed() {
                    report.open();

                    if (!HCollectionUtils.isValid(textArray))
                        return;

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            report.selectText(textArray);
                            // The search string is recorded as a recent search only when some text
                            // was actually selected in a report.
                            GlobalSearchUtils.addRecentSearch(m_searchFor, true);
                        }
                    });
                }
            };
        }
        else if (comp instanceof SummaryFile) {
            SummaryFile summaryFile = (SummaryFile) comp;

            List<File> srcFiles = summaryFile.getSourceFiles();
            // A summary file without source files is not opened at all.
            if (!HCollectionUtils.isValid(srcFiles))
                return;

            summaryFile.open();

            new HSwingTimer(1000, true, false, "Global Search Popup Timer") {
                public void timerActionPerformed() {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ICodeViewWithUI uicodeViewWithUI =
                                    FrankUtils.openSourceFile(null, srcFiles.get(0), 0);
                            if (uicodeViewWithUI != null) {
                                if (HCollectionUtils.isValid(textArray))
                                    uicodeViewWithUI.getCodeEditor().selectText(textArray[0]);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Each supported component type is asked for its grouping parent (an object and its label);
     * any other source gets null, which means no container.
     */
    private Pair<Object, String> _getGroupingParent(Object src) {
        if (src instanceof HTable) {
            HTable table = (HTable) src;
            return table.getGroupingParent();
        }
        else if (src instanceof HTreeTable) {
            HTreeTable table = (HTreeTable) src;
            return table.getGroupingParent();
        }
        else if (src instanceof HTree) {
            HTree tree = (HTree) src;
            return tree.getGroupingParent();
        }

        return null;
    }

    /**
     * The popup title is built from the map sizes and the leaf count. For example, 12 leaves, 2
     * holders and 3 reports give "12 matches in 2 summaries and 3 reports".
     */
    private void _updatePopupTitle() {
        // Holder nodes are reported as "summaries" in the title.
        int numHolders     = m_holderNodesMap.size();
        int numReports     = m_reportNodesMap.size();
        int numSrcFiles    = m_sourceNodesMap.size();
        int numMatches     = HTreeUtils.getLeafCount(m_treeModel);

        String summaryFilesStr = (numHolders > 1)    ? "summaries"    : "summary";
        String reportsStr      = (numReports > 1)    ? "reports"      : "report";
        String matchesStr      = (numMatches > 1)    ? "matches"      : "match";
        String srcFileStr      = (numSrcFiles > 1)   ? "source files" : "source file";

        String title = "";
        if (numMatches > 0)
            title = ( numMatches + " " + matchesStr);

        if (numHolders > 0)
            title += (" in " + numHolders + " " + summaryFilesStr);

        if (numReports > 0) {
            if (numHolders > 0)
                title += (" and " + numReports + " " + reportsStr);
            else
                title += (" in " + numReports + " " + reportsStr);
        }

        if (numSrcFiles > 0) {
            if ( (numHolders > 0) || (numReports > 0) )
                title += (" and " + numSrcFiles + " " + srcFileStr);
            else
                title += (" in " + numSrcFiles + " " + srcFileStr);
        }

        if (Strings.isValid(title))
            m_popup.setTitle(title);
    }

    private class _TreeCellRenderer extends HTreeUtils.CellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                                               Object value,
                                               boolean sel,
                                               boolean expanded,
                                               boolean leaf,
                                               int row,
                                               boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            // The icon is cleared first, so a reused renderer never carries an icon over from a
            // previous row; leaves always render without one.
            setIcon(null);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (!node.isLeaf()) {
                Object obj = m_reportNodesMap.get(node);
                if (obj == null) {
                    obj = m_sourceNodesMap.get(node);
                }

                IFrankReportHolder holder = m_holderNodesMap.get(node);
                // Holder nodes take the holder's icon; report nodes take the report icon; source
                // and container nodes keep none.
                if (holder != null) {
                    if (holder.getIcon() != null)
                        setIcon(holder.getIcon().getIcon());
                }
                else if (obj instanceof FrankReport) {
                    FrankReport report = (FrankReport) obj;

                    setIcon(FrankReportUtils.getIcon(report, true));
                }

                return this;
            }

            return this;
        }

        @Override
        protected void customizeStyledLabel(JTree tree,
                                            Object value,
                                            boolean sel,
                                            boolean expanded,
                                            boolean leaf,
                                            int row,
                                            boolean hasFocus) {

            // Styles are cleared before the text is set, so ranges from the previously rendered
            // row are not applied to this label.
            clearStyleRanges();

            String line = value.toString();
            // The match indices are computed on the text after extra spaces are stripped, so they
            // line up with the text that is actually displayed.
            line = Strings.stripExtraSpaces(line);
            setText(line);

            List<Pair<Integer, Integer> > indicesList =
                    GlobalSearchUtils.getMatchIndices(line,
                                              m_searchFor,
                                              m_isMatchCase,
                                              m_isMatchWords,
                                              m_isMatchRegex);
            // Styles are cleared a second time, just before the new ranges are added.
            clearStyleRanges();

            if (HCollectionUtils.isValid(indicesList)) {
                for (Pair<Integer, Integer> indicesPair : indicesList) {
                    int length = indicesPair.getSecond() - indicesPair.getFirst();
                    // Each match span [start, end) is drawn in bold blue; empty spans from
                    // zero-width matches are skipped.
                    if (length > 0)
                        addStyleRange(new StyleRange(indicesPair.getFirst(),
                                                    length,
                                                    java.awt.Font.BOLD,
                                                    Color.blue));
                }
            }

            // The trailing count suffix, for example "(3 matches)", is greyed from its last "(" to
            // the end; an index of 1 or less is not greyed.
            if (line.endsWith(")") && line.contains("match")) {
                int startIndex = line.lastIndexOf('(');
                if (startIndex > 1) {
                    addStyleRange(new StyleRange(startIndex,
                                                 line.length() - startIndex,
                                                 Color.gray));
                }
            }

            if (line.startsWith("(")) {
                int endIndex = line.indexOf(")");
                if (endIndex > 0) {
                    addStyleRange(new StyleRange(0, endIndex + 1, Color.gray));
                }
            }
        }
    }
}
