/*
 * Task view for I/O designs, those for which isIO() is true; getDesigns and isValid share that one
 * test. createContent opens a tab per I/O design or, when there are none, starts an OpenDesignTask
 * and opens tabs for the designs found once it ends without failing. newDesign makes the new
 * design's tab active and switches to I/O planning.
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
 * IO Planner Task view.
 *
 */
public class IOTaskView extends NetlistTaskView {

    public IOTaskView(Project p, PlanAheadTab tab) {
        super(p, DesignTask.IO_EMPTY_PLANNING, tab);
    }

    Collection<Design> getDesigns() {
        // IO designs
        ArrayList<Design> arr = new ArrayList<Design>();
        for (Design d: m_project.getDesigns()) {
            if (d.isIO()) {
                arr.add(d);
            }
        }
        return arr;
    }

    protected boolean isValid(Design d) {
        return d.isIO();
    }

    protected void newDesign(Design d) {
        m_activeTab = (FloorplanTab)getOrCreateTab(d);
        m_planAheadTab.viewTask(DesignTask.IO_EMPTY_PLANNING);
    }

    @Override
    public void checkDesign(Design d) {
        checkFloorplan(d);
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
