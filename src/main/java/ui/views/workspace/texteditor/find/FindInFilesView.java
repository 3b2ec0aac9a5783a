package ui.views.workspace.texteditor.find;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResultIntepreter;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.fileset.OpenFileAction;
import ui.views.task.PlanAheadTab;

/**
 * The "Find in Files" view: one closable tab per search, holding the matches grouped by file in a
 * tree. The matches of a replace are replaced, in their files' editors, as they are added.
 * Double-clicking a match opens its file at the match's line.
 */
public class FindInFilesView extends HInternalFrame {
    /**
     * Tabs get a close button, so users can close a tab without going through removeTab;
     * getPrevTab allows for that.
     */
    private final JideTabbedPane m_tabbedPane = new JideTabbedPane();
    /** The tab the last results were added to. */
    private Component m_prevTab;

    public FindInFilesView(PlanAheadTab tab) {
        super(PAViews.FIND_IN_FILES, tab);
        setLayout(new BorderLayout());
        m_tabbedPane.setShowCloseButtonOnTab(true);
        add(m_tabbedPane, BorderLayout.CENTER);
    }

    /** Empty until a search adds its results. */
    @Override
    public boolean isEmpty() {
        return m_tabbedPane.getTabCount() == 0;
    }

    /** The tab of the last search, or null when it was closed. */
    public Component getPrevTab() {
        // A tab closed by its own close button leaves m_prevTab set, so it counts only while the
        // pane still holds it.
        return (m_prevTab != null && m_tabbedPane.indexOfComponent(m_prevTab) >= 0) ? m_prevTab : null;
    }

    public void removeTab(Component tab) {
        m_tabbedPane.remove(tab);
        // Cleared so that addSkippedFiles never adds to a tab that was removed.
        if (tab == m_prevTab) {
            m_prevTab = null;
        }
    }

    /** Adds a tab with the results of a find. */
    public void addResults(FindAndReplace findAndReplace, List<FindResults> results) {
        addResults(findAndReplace, results, false);
    }

    /**
     * Adds a tab with the results, titled after the searched text; usages are the places found by
     * a find usages.
     */
    public void addResults(FindAndReplace findAndReplace, List<FindResults> results, boolean usages) {
        // With no findAndReplace the title quotes an empty text and nothing is replaced.
        String text = (findAndReplace != null) ? findAndReplace.getFindText() : "";
        boolean replace = findAndReplace != null && findAndReplace.isReplace();
        // Matches are replaced before the tree is built, so the tab opens only after every file
        // was edited.
        if (replace) {
            replace(findAndReplace, results);
        }
        int count = 0;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (FindResults fileResults : results) {
            // The count sums all top-level entries; entries with 3 and 2 matches give a title
            // ending ": 5".
            count += fileResults.getNumberOfFindResults();
            root.add(createNode(fileResults));
        }
        // replace is only true when findAndReplace is non-null, so getReplaceText is reached only
        // then. Example: Occurrences of "a" replaced with "b": 5.
        root.setUserObject((usages ? "Usages of \"" : "Occurrences of \"") + text + "\""
                + (replace ? " replaced with \"" + findAndReplace.getReplaceText() + "\"" : "") + ": " + count);
        final JTree tree = new JTree(new DefaultTreeModel(root));
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // A click outside any row gives a null path, and single clicks are ignored.
                if (e.getClickCount() == 2 && path != null) {
                    openResult(path);
                }
            }
        });
        // getRowCount grows as rows expand, so this loop also reaches the nested rows and leaves
        // the whole tree expanded.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        // The scroll pane is the tab component; addSkippedFiles reaches the tree through its
        // viewport.
        JScrollPane tab = new JScrollPane(tree);
        m_tabbedPane.addTab("\"" + text + "\"", tab);
        m_tabbedPane.setSelectedComponent(tab);
        m_prevTab = tab;
    }

    /** Lists, in the last results tab, the files that were too big to search. */
    public void addSkippedFiles(List<String> files) {
        // Nothing is added for an empty list, or once the last results tab was closed or the view
        // was cleared.
        if (files == null || files.isEmpty() || getPrevTab() == null) {
            return;
        }
        JTree tree = (JTree) ((JScrollPane) m_prevTab).getViewport().getView();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        DefaultMutableTreeNode skipped = new DefaultMutableTreeNode("Files not searched: " + files.size());
        for (String file : files) {
            skipped.add(new DefaultMutableTreeNode(file));
        }
        // The node goes straight into the tree, so the model is reloaded afterwards to show it.
        root.add(skipped);
        ((DefaultTreeModel) tree.getModel()).reload();
    }

    /** Called once the view's frame was closed: the results are dropped. */
    @Override
    public void viewClosed() {
        m_tabbedPane.removeAll();
        m_prevTab = null;
    }

    @Override
    public void updateDockableFrame(DockableFrame frame) {
        super.updateDockableFrame(frame);
        if (frame != null) {
            // With no frame there is nothing to attach the close action to.
            frame.setCloseAction(new FindInFilesViewClosure2(this, frame));
        }
    }

    /**
     * Replaces the matches, file by file, through the replace's target: the file is shown in its
     * editor (so the edit is saved with it) and its matches are replaced there.
     */
    private static void replace(FindAndReplace findAndReplace, List<FindResults> results) {
        // The target must be a FindInAllFilesTarget; any other target throws ClassCastException.
        FindInAllFilesTarget target = (FindInAllFilesTarget) findAndReplace.getTarget();
        for (FindResults all : results) {
            for (int i = 0; i < all.getElementCount(); i++) {
                // Each top-level entry holds per-file FindResults as its elements; an element of
                // any other type throws.
                FindResults fileResults = (FindResults) all.getElementAt(i);
                FindResult first = fileResults.getFirstFindResult(null);
                // Files without a match, or files goTo could not show, are left unchanged.
                if (first != null && target.goTo(new File(fileResults.getName()))) {
                    target.highlight(first.getStart(), first.getEnd());
                    findAndReplace.replaceAll();
                }
            }
        }
    }

    /**
     * Recursive: nested FindResults become branch nodes and every other element becomes a leaf.
     * The false keeps match leaves from ever taking children.
     */
    private static DefaultMutableTreeNode createNode(FindResults results) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(results);
        for (int i = 0; i < results.getElementCount(); i++) {
            Object element = results.getElementAt(i);
            node.add(element instanceof FindResults ? createNode((FindResults) element)
                    : new DefaultMutableTreeNode(element, false));
        }
        return node;
    }

    /** Opens the file of a match at the match's line. */
    private void openResult(TreePath path) {
        Object leaf = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        // Only match leaves are opened. A path of one node is the root alone and has no file.
        if (!(leaf instanceof FindResult) || path.getPathCount() < 2) {
            return;
        }
        FindResult result = (FindResult) leaf;
        Object parent = ((DefaultMutableTreeNode) path.getParentPath().getLastPathComponent()).getUserObject();
        File file = null;
        // The file named by the interpreter comes first; failing that, the parent node's name is
        // used as the path.
        if (result.getIntepreter() instanceof HFindResultsInterpreter) {
            file = ((HFindResultsInterpreter) result.getIntepreter()).getFile();
        } else if (parent instanceof FindResults) {
            file = new File(((FindResults) parent).getName());
        }
        int line = (result.getIntepreter() instanceof FindResultIntepreter)
                ? ((FindResultIntepreter) result.getIntepreter()).getLineNumber(result.getStart()) + 1 : 1;
        // m_baseTab is the PlanAheadTab given to the constructor. Nothing opens while no project
        // tab is active.
        ProjectTab projectTab = ((PlanAheadTab) m_baseTab).getActiveProjectTab();
        if (file != null && projectTab != null) {
            new OpenFileAction(projectTab).openFile(file, true, line);
        }
    }
}
