/*
 * Builds a report tab that pairs a navigation tree with a holder of section panels, and shows the
 * section that matches each tree selection. The constructor creates the tree, its holder and the
 * sections holder through overridable factory methods and lays them out in split panes. It then
 * asks the subclass's init() for the tree root and selects the first section. Each selection
 * change shows the chosen section and, unless an undo is being applied, records the node being
 * left through an UndoSupport delegate, so undo and redo move the tree selection back and forth.
 * m_previousNode and m_processingUndo are shared between the selection listener and the undo
 * callbacks.
 */
package ui.utils.swing.navigablereport;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoSupport;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.views.BaseTab;

/**
* Used to report the Navigator tree panel and content contained in the report
*/
@SuppressWarnings("serial")
public abstract class NavigableReportTab extends BaseReportTab implements TreeSelectionListener, Undoable  
{
    /**
     * When true, updateToolbars returns without touching either holder.
     */
    protected boolean m_isCleaningUp;
    protected ReportNavigationTree m_navigatorTree;
    protected ReportNavigationHolder m_navigatorHolder;
    /**
     * Node for the next undo snapshot; createUndoInfoForCurrentState wraps whatever this holds at
     * the moment it is called.
     */
    protected ReportNavigationTreeNode m_previousNode = null;
    /**
     * True only while applyUndoInfo changes the selection, so the selection event this causes is
     * not recorded as a new undo step.
     */
    protected boolean m_processingUndo = false;
    protected Object m_reportObject;
    protected NavigableReportsView m_reportsView;
    protected ReportSectionsHolder m_sectionsHolder;
    private JideSplitPane m_sectionsHolderSplitPane;
    /**
     * Fixed at construction; when true, setupUI nests the sections holder inside an extra vertical
     * split pane.
     */
    private boolean m_isAddSectionsHolderSplitPane;    
    protected UndoSupport m_undoDelegate;
    private JideSplitPane m_navigatorSectionsSplitPane;
    
    /**
     * Creates a tab with no owning reports view and no extra sections split pane.
     */
    public NavigableReportTab(Object reportObject, boolean isClosable)
    {
        this(reportObject, null, isClosable, false);
    }

    /**
     * The tab belongs to reportView, is always closable, and has no extra split pane.
     */
    public NavigableReportTab(Object reportObject, NavigableReportsView reportView)
    {
        this(reportObject, reportView, true, false);
    }

    /**
     * The order matters: the tree and its holder must exist before updateToolbar and setupUI,
     * which places both holders and the stale banner. init() runs only after the UI is built. The
     * selection listener is added after the model is set, and selecting the first section then
     * fires valueChanged, which shows that section.
     */
    public NavigableReportTab(Object reportObject, NavigableReportsView reportView, boolean isClosable, boolean isAddSectionsHolderSplitPane)
    {
        super(isClosable);
        
        setLayout(new BorderLayout());

        m_reportObject = reportObject;
        m_reportsView = reportView;
        m_isCleaningUp = false;
        m_isAddSectionsHolderSplitPane = isAddSectionsHolderSplitPane;
        
        // getTabName is called during construction, before any subclass field initializers have
        // run.
        setName(getTabName());

        setIsFrozen();
    
        m_undoDelegate = new UndoSupport(this, Integer.MAX_VALUE);

        m_navigatorTree = createReportSectionNavigator();
        m_navigatorHolder = createReportNavigationHolder(m_navigatorTree);

        m_sectionsHolder = createReportSectionsHolder();

        m_navigatorHolder.updateToolbar();

        setupUI();
    
        // If init() returns null, the tree keeps the model it was created with.
        ReportNavigationTreeNode navigationRoot = init();

        if (navigationRoot != null) {
            m_navigatorTree.setModel(new ReportNavigationTreeModel(navigationRoot, true));
        }
      
        m_navigatorTree.addTreeSelectionListener(this);
        m_navigatorTree.selectSectionByName(m_navigatorTree.getFirstSectionName());

    }

    /**
     * Undo snapshot holding only the selected tree node; two states are equal only when they refer
     * to the same node object.
     */
    private static class _UndoState implements UndoInfo
    {
        public ReportNavigationTreeNode m_selectedNode;

        _UndoState(ReportNavigationTreeNode selectedNode)
        {
            m_selectedNode = selectedNode;
        }

        @Override
        public boolean equals(Object obj)
        {
            return (obj instanceof _UndoState)
                        && (m_selectedNode == ((_UndoState) obj).m_selectedNode);
        }

        @Override
        public int getSize() { return 1; }

        @Override
        public int hashCode()
        {
            // Equal states hold the same node, so they also get the same hash.
            int result = 17;
            result = 31 * result + m_selectedNode.hashCode();
            return result;
        }
    }

    /**
     * Restores a recorded selection. The flag is raised around selectSection so that saveUndoInfo,
     * reached through valueChanged, records nothing; the toolbar is refreshed afterwards. A null
     * info is ignored.
     */
    @Override
    public void applyUndoInfo(UndoInfo info)
    {
        if (info == null)
        {
            return;
        }

        // The cast expects info to come from createUndoInfoForCurrentState.
        _UndoState state = (_UndoState) info;

        m_processingUndo = true;
        
        m_navigatorTree.selectSection(state.m_selectedNode);
        
        m_processingUndo = false;

        if (m_navigatorHolder != null) {
            m_navigatorHolder.updateToolbar();
        }
    }

    public boolean canRedo()
    {
        return m_undoDelegate.canRedo();
    }

    public boolean canUndo()
    {
        return m_undoDelegate.canUndo();
    }

    /**
     * Releases the children and then drops the references, so isEmpty reports true, updateToolbars
     * skips both holders, and getAllSectionPanels returns an empty list.
     */
    public void cleanup()
    {
        super.cleanup();

        if (m_navigatorTree != null) {
            m_navigatorTree.cleanup();
            m_navigatorTree.setModel(null);
        }

        if (m_sectionsHolder != null)
            m_sectionsHolder.cleanup();

        if (m_navigatorHolder != null)
            m_navigatorHolder.cleanup();

        m_navigatorHolder = null;
        m_navigatorTree = null;
        m_sectionsHolder = null;
        if(m_reportsView != null)
            m_reportsView.resetFocus();
    }

    /**
     * Has an effect only when the tab belongs to a view, which also ignores tabs that are not
     * closable.
     */
    public void closeTab()
    {
        if (m_reportsView != null) 
            m_reportsView.closeTab(this);
    }
    
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree)
    {
        return new ReportNavigationHolder(this, reportNavigationTree);
    }

    protected ReportNavigationTree createReportSectionNavigator()
    {
        String tip = "Report Navigation Tree";
        return new ReportNavigationTree(this, null, RDIResource.NavigableReportTab_REPORT_NAVIGATION_TREE);
    }

    protected ReportSectionsHolder createReportSectionsHolder()
    {
        return new ReportSectionsHolder(this);
    }

    /**
     * saveUndoInfo sets m_previousNode to the node being left just before it asks the delegate to
     * save.
     */
    @Override
    public UndoInfo createUndoInfoForCurrentState()
    {
        return new _UndoState(m_previousNode);
    }

    /**
     * Delegates to the owning reports view, so it needs a view passed at construction.
     */
    public BaseTab getBaseTab()
    {
        return m_reportsView.getBaseTab();
    }

    public ReportNavigationTree getNavigatorTree()
    {
        return m_navigatorTree;
    }

    public Object getReportObject()
    {
        return m_reportObject;
    }

    public ReportSectionPanel getSection(String sectionName)
    {
        return m_sectionsHolder.getSection(sectionName);
    }

    /**
     * Share of the split width given to the navigator; 0.16 of a 1000-pixel tab is a 160-pixel
     * tree.
     */
    protected double getSplitPaneProportions()
    {
        return 0.16;
    }

    public String getTabCaption()
    {
        // subclasses may override this use a different caption
        return getTabName();
    }

    public HIcon getTabIcon()
    {
        return null;
    }

    public abstract String getTabName();

    public UndoSupport getUndoDelegate()
    {
        return m_undoDelegate;
    }

    public NavigableReportsView getView()
    {
        return m_reportsView;
    }

    protected abstract ReportNavigationTreeNode init();

    @Override
    public boolean isEmpty()
    {
        // A tab whose tree has been dropped by cleanup counts as empty.
        return ((m_navigatorTree == null) || m_navigatorTree.isEmpty());
    }

    public boolean isLeafSection(String sectionName)
    {
        return m_navigatorTree.isLeafSectionName(sectionName);
    }

    /**
     * m_previousNode starts as the current node. Outside an undo, it is replaced by the last node
     * of the old lead path, so a snapshot taken now holds the node being left, and it is reset to
     * the current node at the end. Example: moving from A to B saves a state for A, and undoing it
     * selects A with m_processingUndo set. The first selection has no old path and records
     * nothing.
     */
    public void saveUndoInfo(TreeSelectionEvent e)
    {
        m_previousNode = m_navigatorTree.getCurrentNode();
        
        if (m_processingUndo) {
            return;
        }

        TreePath oldPath = e.getOldLeadSelectionPath();

        if (oldPath != null) {
            m_previousNode = (ReportNavigationTreeNode) oldPath.getLastPathComponent();

            if (m_previousNode != null) {
                m_undoDelegate.saveUndoInfo();

                if (m_navigatorHolder != null) {
                    m_navigatorHolder.updateToolbar();
                }
            }
        }
        
        m_previousNode = m_navigatorTree.getCurrentNode();
    }

    /**
     * The navigator holder goes on the left and the sections holder on the right.
     * createStaleContent must run before the banner is added because it creates m_staleBanner; the
     * banner sits above the panes and stays hidden until the tab is stale.
     */
    protected void setupUI()
    {
        m_navigatorSectionsSplitPane = new ReportSplitPane();
        
        m_navigatorSectionsSplitPane.add(m_navigatorHolder);
        
        if( m_isAddSectionsHolderSplitPane)
        {
            m_sectionsHolderSplitPane = new ReportSplitPane( JSplitPane.VERTICAL_SPLIT);
            m_sectionsHolderSplitPane.setOneTouchExpandable( false);
            m_sectionsHolderSplitPane.add( m_sectionsHolder);
           
            m_navigatorSectionsSplitPane.add( m_sectionsHolderSplitPane);
            
        }
        else
        {
            m_navigatorSectionsSplitPane.add( m_sectionsHolder);

        }
        m_navigatorSectionsSplitPane.setProportions(new double[] {getSplitPaneProportions()});
        
        setLayout(new BorderLayout());
        add(m_navigatorSectionsSplitPane, BorderLayout.CENTER);
        createStaleContent();        
        add(m_staleBanner, BorderLayout.NORTH);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public void updateToolbars()
    {
        if (m_isCleaningUp)
            return;

        if (m_navigatorHolder != null)
            m_navigatorHolder.updateToolbar();

        if (m_sectionsHolder != null)
            m_sectionsHolder.updateToolbars();
    }

    /**
     * Shows the newly selected section and then records undo; a selection with no section name
     * still reaches saveUndoInfo. Does nothing once cleanup has dropped the tree.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        if (m_navigatorTree != null)
        {
            String currSectionName = m_navigatorTree.getCurrentSectionName();

            if (currSectionName != null) {
                m_sectionsHolder.showSection(currSectionName);
            }
            
            saveUndoInfo(e);
        }
    }
    
    public ReportSectionsHolder getSectionsHolder()
    {
        return( m_sectionsHolder);
    }
    public List<ReportSectionPanel> getAllSectionPanels()
    {
        // After cleanup this returns a new empty list instead of null.
        return( m_sectionsHolder != null ? m_sectionsHolder.getAllSectionPanels() : new ArrayList<ReportSectionPanel>());
    }
    
    public JideSplitPane getNavigatorSectionsSplitPane()
    {
        return(m_navigatorSectionsSplitPane);
    }
    
    public JideSplitPane getSectionsHolderSplitPane()
    {
        return( m_sectionsHolderSplitPane);
        
    }
}
