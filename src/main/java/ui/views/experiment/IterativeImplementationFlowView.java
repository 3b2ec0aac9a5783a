/*
 * Fills an IterativeImplTreePanel once when built, then reloads it each time the shared
 * HTclEventBroker reports that a run of this project was added, deleted, modified or reset. The
 * broker calls handleTclEvent, which reloads only on the after-notification. cleanup first
 * unregisters from the broker and then frees and nulls the panel. From then on isEmpty reports
 * true, and handleTclEvent and cleanupTree do nothing.
 */
package ui.views.experiment;

import java.awt.BorderLayout;

import ui.dlg.experiment.IterativeImplTreePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;

/**
 * Docked view of the runs of the iterative implementation flow, as a tree of runs and their
 * steps; it reloads when the project's runs change.
 */
public class IterativeImplementationFlowView extends HInternalFrame implements HTclEventListener
{
    private final PlanAheadTab m_planAheadTab;
    private final Project m_project;
    private IterativeImplTreePanel m_treePanel;

    public IterativeImplementationFlowView(PlanAheadTab planAheadTab)
    {
        super(PAViews.ITERATIVE_IMPL_FLOW, planAheadTab);
        m_planAheadTab = planAheadTab;
        m_project = planAheadTab.getProject();
        m_treePanel = new IterativeImplTreePanel(this, false);
        add(m_treePanel, BorderLayout.CENTER);
        // The tree is filled before the listeners are added, so the first view does not wait for
        // an event.
        m_treePanel.loadAll();

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // The listeners are keyed to m_project, so run events of other projects do not reload this
        // tree.
        broker.addListener(RDITclEventType.RUN_ADD, m_project, this);
        broker.addListener(RDITclEventType.RUN_DELETE, m_project, this);
        broker.addListener(RDITclEventType.RUN_MODIFY, m_project, this);
        broker.addListener(RDITclEventType.RUN_RESET, m_project, this);
    }

    /** The project tab the tree's selection belongs to. */
    public ProjectTab getProjectTab()
    {
        // Read on each call rather than stored, so it follows whichever project tab is active at
        // that moment.
        return m_planAheadTab.getActiveProjectTab();
    }

    public IterativeImplTreePanel getTreePanel()
    {
        return m_treePanel;
    }

    /** Empties the tree; the next reload fills it again. */
    public void cleanupTree()
    {
        if (m_treePanel != null)
        {
            m_treePanel.removeAllTreeRows();
        }
    }

    @Override
    public boolean isEmpty()
    {
        return m_treePanel == null || m_treePanel.isEmpty();
    }

    @Override
    public void handleTclEvent(HTclEvent event)
    {
        // Each event reaches the listener around its change; reloading only after it means the
        // tree reads the runs as they are once changed.
        if (m_treePanel != null && event.isAfter())
        {
            m_treePanel.loadAll();
        }
    }

    @Override
    public void cleanup()
    {
        // Unregistered before the panel is freed, so no event can call loadAll on a panel being
        // torn down.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        if (m_treePanel != null)
        {
            m_treePanel.cleanup();
            m_treePanel = null;
        }
        super.cleanup();
    }
}
