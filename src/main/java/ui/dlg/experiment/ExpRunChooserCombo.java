/*
 * Lists a project's synthesis or implementation runs in a combo box, optionally only those whose
 * task state equals a given status, and draws an icon beside each entry. The run that is current
 * for the chosen kind gets an " (active)" suffix in its caption. The preferred width is widened by
 * the width of that suffix so the longer caption still fits.
 */
package ui.dlg.experiment;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;

import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.frmwork.Annotations;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.PAUtils;
import ui.utils.swing.combobox.HComboBox;

public class ExpRunChooserCombo extends HComboBox {
    private static final String ACTIVE = " (active)";

    public enum Type {SYNTHESIS, IMPLEMENTATION};

    private Project m_project;
    private Type m_type;

    @Annotations.IgnoreMethod public ExpRunChooserCombo(Project project, Type type, HResource resource) {
        // A status of -1 turns the status filter off, so every run of the chosen kind is listed.
        this(project, type, -1, resource);
    }

    public ExpRunChooserCombo(Project project, Type type, int runStatus, HResource resource) {
        super(resource);

        m_project = project;
        m_type = type;

        ExpMgr mgr = ExpMgr.sharedInstance();
        // The kind picks which manager list is read here, and getCaption uses the same kind to
        // pick the matching current run.
        ArrayList<ExpRun> runs = m_type.equals(Type.SYNTHESIS) ? mgr.getSynthRuns(project) : mgr.getImplRuns(project);
        for (ExpRun run : runs) {
            // Only add to the list runs that have the specified status
            if (((runStatus >= 0) && (run.getTaskStatus().getState() == runStatus)) ||
                (runStatus < 0))
                addItem(run);
        }
    }

    @Override
    protected boolean showIcon() {
        return true;
    }

    @Override
    public HIcon getIconForObject(Object value) {
        if (value instanceof ExpRun)
            return PAUtils.getActiveProjectTab().getHIconForObject((ExpRun)value);
        // Values that are not runs fall back to the successful-run icon.
        return HIcon.RUN_SUCCESSFUL;
    }

    @Override
    public String getCaption(Object value) {
        if (value instanceof ExpRun) {
            ExpRun run = (ExpRun)value;
            // Compares against the project's current run at paint time, so the suffix follows
            // whichever run is current when the caption is drawn.
            ExpRun currentRun = (m_type.equals(Type.SYNTHESIS) ? m_project.getCurrSynthRun() : m_project.getCurrImplRun());
            if (run.equals(currentRun))
                return run.getName() + ACTIVE;
        }
        return super.getCaption(value);
    }

    @Override
    public Dimension getPreferredSize() {
        Font f = getFont();
        FontMetrics fm = getFontMetrics(f);
        // Measured with the combo's own font, so the extra width matches how the suffix is
        // rendered.
        int aw = fm.stringWidth(ACTIVE);
        return new Dimension(super.getPreferredSize().width + aw, super.getPreferredSize().height);
    }
}
