package ui.dlg.common;

// This dynamic interface is used to provide a command updater which can update a command of
// various panels in the dialog.
public interface CommandUpdatable {
    /**
     * This is called by CommandUpdater on every caret, item, change and list-selection event it
     * receives.
     */
    public void updateCommand();
}
