package ui.views.cmdhandler;

import ui.frmwork.event.HEvent;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public abstract class AddressEditorCmdHandler extends ProjectCommandHandler {

    public AddressEditorCmdHandler(ProjectTab tab) {
        super(tab);
    }

    // Notifies listeners that an address editor command is about to run
    public void before() {
        // Event ids 1008 and 1009 mark the start and end of a command, so the two calls are meant
        // to be used as a pair.
        m_project.fireEvent(new HEvent(1008, this));
    }

    // Notifies listeners that an address editor command has finished
    public void after() {
        m_project.fireEvent(new HEvent(1009, this));
    }
}
