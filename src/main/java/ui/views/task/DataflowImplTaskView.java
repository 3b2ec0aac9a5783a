/*
 * Task view for implemented dataflow designs: a design belongs here when isDataflowDesign() is
 * true and its name contains "impl", the one rule shared by getDesigns and isValid. createContent
 * opens a tab for each such design, or, when there are none, starts an OpenDesignTask and creates
 * tabs once it ends without failing.
 */
package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.TaskStatus;
import ui.frmwork.LongTask;
import ui.project.Design;
import ui.project.Project;
import ui.views.FloorplanTab;

/**
 * DataflowImplTaskView.
 *
 */
public class DataflowImplTaskView extends NetlistTaskView {

    public DataflowImplTaskView(Project p, PlanAheadTab tab) {
        super(p, DesignTask.IMPL_DATAFLOW, tab);
    }

    Collection<Design> getDesigns() {
        // Implemented dataflow designs, recognized by "impl" in the name
        ArrayList<Design> arr = new ArrayList<Design>();
        for (Design d: m_project.getDesigns()) {
            // The match is case-sensitive, so a dataflow design whose name has "Impl" but no
            // lowercase "impl" belongs to DataflowTaskView instead.
            if (d.isDataflowDesign() && d.getName().contains("impl")) {
                arr.add(d);
            }
        }
        return arr;
    }

    protected boolean isValid(Design d) {
        return d.isDataflowDesign() && d.getName().contains("impl");
    }

    protected void newDesign(Design d) {
        DesignTask task = DesignTask.IMPL_DATAFLOW;
        m_activeTab = (FloorplanTab)getOrCreateTab(d);
        m_planAheadTab.viewTask(task);
    }

    protected void createContent() {
        // In a scoped block-design window no tabs are created.
        if (m_mainWindow.isScopedBDWindow()) {
            return;
        }

        Collection<Design> designs = getDesigns();
        if (designs.size() == 0) {

            new OpenDesignTask(m_planAheadTab, m_task, new LongTask.TaskListener() {
                public void taskEnded(int state) {
                    // Designs are queried again after the open task, since the list read above was
                    // empty; on failure no tab is opened.
                    if (state == TaskStatus.FAILED) {
                        // do nothing
                    } else {
                        for(Design d: getDesigns()) {
                            getOrCreateTab(d);
                        }
                    }
                }
            },false);

        } else {
            for(Design d: designs) {
                getOrCreateTab(d);
            }
        }
    }


}
