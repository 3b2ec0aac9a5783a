/*
 * Shows the properties of the active selected object. canRun enables the command only when that
 * object maps to something in the properties view that is not an HFolder. run loads the selected
 * object into the view and then shows the view later on the Swing event thread.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

/**
 * Command Handler to show the properties of the active selected object.
 */
public class EditProperties extends CommandHandler
{
    public EditProperties(BaseTab m_projTab) {
        super(m_projTab);
    }

    @Override
    public boolean canRun() {
        Selectable activeSelectedObject;
        SelectionMgr selection = m_baseTab.getSelection();
        activeSelectedObject = selection.getActiveSelectedObject();
        if (activeSelectedObject == null) return false;

        // The properties view may map the selection to another object or to null, and null
        // disables the command.
        activeSelectedObject = m_baseTab.getPropertiesView().mapObject(activeSelectedObject);
        if (activeSelectedObject == null) return false;

        // skip the HFolder type
        if (activeSelectedObject instanceof HFolder) return false;

        return true;
    }

    @Override
    public void run() {
        editProperties();
    }

    @Override
    public boolean requiresTcl() {
        return false;
    }
    @Override
    public String getHandlerName() {
        return "EditProperties";
    }

    private void editProperties()
    {
        Selectable activeSelectedObject = null;
        // A null tab or selection ends the call without doing anything.
        SelectionMgr selection = m_baseTab != null ? m_baseTab.getSelection() : null;
        activeSelectedObject = selection != null ? selection.getActiveSelectedObject() : null;
        if (activeSelectedObject == null) return;

        m_baseTab.getPropertiesView().showObjectProperties(activeSelectedObject);
        final Runnable showProp = new Runnable()
        {
            @Override
            public void run()
            {
                if (!m_baseTab.isDead()) m_baseTab.showPropertiesView();
            }
        };

        // Showing the view is deferred with invokeLater; the deferred runnable checks isDead
        // first, so no view is shown for a tab that is marked dead by then.
        SwingUtilities.invokeLater(showProp);
    }

}
