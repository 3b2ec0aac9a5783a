/*
 * Applies re-customization changes to an IP outside the system builder. runTask can first reset
 * the IP's parameters by module name. It then appends the hierarchical change lists to the
 * ordinary ones and hands both to setParams in one call.
 */
package ui.views.task.customizer;

import ui.cmd.DesignCommands;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstrItr;

/**
 * Task that applies the re-customization parameter changes to an IP.
 */
public class ReCustomizeGenerateCoreTask extends BaseGenerateCoreTask {
    /**
     * Comes from the dialog; the reset runs before any change, so the changes are applied on top
     * of the reset values.
     */
    private boolean m_customizationReset = false;

    public ReCustomizeGenerateCoreTask(LongTask.EndTask endTask,
        GenerateCoreTaskParameters parameters, ProjectTab projectTab, boolean customizationReset) {
        super(endTask, parameters, projectTab);
        m_customizationReset = customizationReset;
    }

    public String getTaskInitialMessage() {
        return "Re-customizing IP...";
    }

    public String getTaskTitle() {
        return "Re-customize IP";
    }


    public void runTask() throws CommandFailedException {
        if (m_customizationReset) {
            DesignCommands.resetIPParam(m_parameters.m_moduleName);
        }
        // Entries are appended after those already in m_changes, not put in their place; the
        // property list below works the same way.
        VectorOfVectorPairStrStrItr changeItr = m_parameters.m_HIPChanges.createIter();
        while(changeItr.hasNext()) {
            m_parameters.m_changes.push_back(changeItr.next());
        }

        VectorPairstrstrItr changePropItr = m_parameters.m_HIPPropChanges.createIter();
        while(changePropItr.hasNext()) {
            m_parameters.m_propChanges.push_back(changePropItr.next());
        }

        setParams(m_parameters.m_moduleName, m_parameters.m_changes, m_parameters.m_propChanges);
    }
}
