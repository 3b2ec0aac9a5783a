package ui.dlg.labtools;

import java.awt.Component;

import ui.utils.jide.tip.HBalloonTip;
import ui.views.ProjectTab;

/**
 * A labtools panel that hosts in-place value editors: the editors show their validation messages
 * in the panel's balloon tip, under the panel's current editor component.
 */
public interface LabtoolsPanelI {
    /**
     * Shared tip in which the in-place editors show their validation messages, placed under
     * getEditorComponent().
     */
    public HBalloonTip getBalloonTip();

    public void hideBalloonTip();

    /** The component of the cell editor in use, null when no cell is edited. */
    public Component getEditorComponent();

    /** Stops editing and drops the cell editor. */
    public void removeEditor();

    /**
     * The tab this panel belongs to.
     */
    public ProjectTab getProjectTab();
}
