/*
 * Adapts Swing actions for the code editor: newInstance wraps any Action in an anonymous subclass
 * that forwards execution and the Tcl requirement query to it. The wrapped action's properties and
 * enabled state are copied onto the wrapper at creation and again after each editor configuration.
 * Subclasses inherit a default that enables the action only when an editor is present, and a
 * shortcut-text lookup keyed by the action command.
 */
package ui.views.workspace.texteditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import ui.frmwork.shortcut.HShortcutManager;
import ui.menu.iRequiresTcl;

public abstract class HCodeEditorActionDelegate extends AbstractAction implements iRequiresTcl {

    public static HCodeEditorActionDelegate newInstance(final Action action) {
        HCodeEditorActionDelegate newAction = new HCodeEditorActionDelegate() {

            @Override
            public void actionPerformed(ActionEvent e) {
                action.actionPerformed(e);
            }

            // Only a wrapped delegate is reconfigured, and its refreshed properties are then
            // copied back so the wrapper mirrors its enabled state; for any other action the
            // wrapper is left as is and the null-editor check never runs.
            @Override
            public void configureFromEditor(HCodeEditor codeEditor) {
                if (action instanceof HCodeEditorActionDelegate) {
                    ((HCodeEditorActionDelegate) action).configureFromEditor(codeEditor);
                    HCodeEditorActionDelegate.copyProperties(action, this);
                }
            }

            @Override
            public boolean requiresTcl() {
                if (action instanceof iRequiresTcl)
                    return ((iRequiresTcl) action).requiresTcl();
                return false;
            }
        };
        copyProperties(action, newAction);
        return newAction;
    }

    @Override
    public boolean requiresTcl() {
        return false;
    }

    /**
     * The answer is fixed by requiresTcl, so the setter ignores its argument.
     */
    @Override
    public void setRequiresTcl(boolean requiresTcl) {
        // do nothing
    }

    public void configureFromEditor(HCodeEditor codeEditor) {
        setEnabled(codeEditor != null);
    }

    public String getAcceleratorText() {
        // A missing or non-String command key yields null; otherwise the shortcut stored for that
        // command is formatted as text.
        Object key = getValue(ACTION_COMMAND_KEY);
        if (key instanceof String) {
            HShortcutManager scm = HShortcutManager.sharedInstance();
            KeyStroke accelerator = scm.getAccelerator((String) key);
            return HShortcutManager.getAcceleratorText(accelerator);
        }
        return null;
    }

    /**
     * Copies only from an AbstractAction, writing each key under its string form; enabled state is
     * copied separately because it is not stored among the keys.
     */
    private static void copyProperties(Action source, Action target) {
        if (source instanceof AbstractAction) {
            Object[] keys = ((AbstractAction) source).getKeys();
            if (keys != null) {
                for (Object key : keys) {
                    target.putValue(key.toString(), source.getValue(key.toString()));
                }
            }
            target.setEnabled(source.isEnabled());
        }
    }

}
