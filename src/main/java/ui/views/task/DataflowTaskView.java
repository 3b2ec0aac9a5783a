/*
 * Task view for RTL dataflow designs: a design belongs here when isDataflowDesign() is true and
 * its name does not contain "impl", the one rule shared by getDesigns and isValid. createContent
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
 * DataflowTaskView.
 *
 */
public class DataflowTaskView extends NetlistTaskView {

    public DataflowTaskView(Project p, PlanAheadTab tab) {
        super(p, DesignTask.RTL_DATAFLOW, tab);
    }

    Collection<Design> getDesigns() {
        // RTL dataflow designs, i.e. those without "impl" in the name
        ArrayList<Design> arr = new ArrayList<Design>();
        for (Design d: m_project.getDesigns()) {
            // The complement of DataflowImplTaskView's rule, so each dataflow design lands in
            // exactly one of the two views; "impl" anywhere in the name, even inside a word, moves
            // it to the other view.
            if (d.isDataflowDesign() && !d.getName().contains("impl")) {
                arr.add(d);
            }
        }
        return arr;
    }

    protected boolean isValid(Design d) {
        return d.isDataflowDesign() && !d.getName().contains("impl");
    }

    protected void newDesign(Design d) {
        DesignTask task = DesignTask.RTL_DATAFLOW;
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
