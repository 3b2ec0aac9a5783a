/*
 * Marks objects in one color through the project tab's selection manager. It marks the handler's
 * own selectables if any were given, and otherwise the current selection.
 */
package ui.views.cmdhandler.graphicalview.mark;

import java.awt.Color;

import ui.frmwork.UserPreferences;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MarkSelection extends ProjectCommandHandler {
    protected Color m_color;

    public MarkSelection (ProjectTab projTab) {
        super (projTab);
    }

    public boolean canRun () {
        return m_projTab.getSelection().canMarkObjects (this.getSelectables());
    }

    public void run () {
        _run();
    }

    private void _run() {
        // If no color was set through setColor, the user's default mark color preference is used,
        // and it stays in m_color for later runs.
        if (m_color == null) {
            m_color = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT);
        }
        // A null or empty selectables list falls back to marking whatever is currently selected.
        if (getSelectables() != null && !getSelectables().isEmpty())
            m_projTab.getSelection().markObjects (this.getSelectables(), m_color, m_projTab);
        else
            m_projTab.getSelection().markSelected (m_projTab, m_color);
    }

    public String getHandlerName () {
        return "MarkSelection";
    }

    @Override
    public boolean requiresTcl() { return false; }

    public Color getColor() {
        return m_color;
    }

    public void setColor (Color color) {
        m_color = color;
    }
}
