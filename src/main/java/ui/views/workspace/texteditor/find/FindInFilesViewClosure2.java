/*
 * Closes a dockable frame through its inherited close action, then tells the given view it was
 * closed.
 */
package ui.views.workspace.texteditor.find;

import com.jidesoft.docking.DockableFrame;

import java.awt.event.ActionEvent;

class FindInFilesViewClosure2 extends DockableFrame.CloseAction {
    final FindInFilesView view;

    FindInFilesViewClosure2(final FindInFilesView view, DockableFrame dockableFrame) {
        // The frame becomes this inner close action's enclosing instance.
        dockableFrame.super();
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        view.viewClosed();
    }

}
