// Stand-in for the outside grid library: the dialog of a find and replace.
package com.jidesoft.search;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;

/** A dialog with a {@link FindAndReplacePanel} and Find / Replace All / Close buttons. */
public class FindAndReplaceDialog extends StandardDialog {
    /** The find and replace the dialog works on. */
    protected FindAndReplace _findAndReplace;
    /** The panel of the fields (made by {@link #createContentPanel()}). */
    protected FindAndReplacePanel _findAndReplacePanel;

    public FindAndReplaceDialog(Frame owner, String title, FindAndReplace findAndReplace) {
        super(owner, title);
        _findAndReplace = findAndReplace;
    }

    /** Sets the text to find. */
    public void setFindText(String text) {
        _findAndReplace.setFindText(text);
    }

    public JComponent createBannerPanel() {
        return null;
    }

    public JComponent createContentPanel() {
        _findAndReplacePanel = new FindAndReplacePanel(_findAndReplace);
        return _findAndReplacePanel;
    }

    public ButtonPanel createButtonPanel() {
        ButtonPanel panel = new ButtonPanel();
        JButton find = new JButton(new AbstractAction("Find") {
            public void actionPerformed(ActionEvent e) {
                _findAndReplacePanel.saveData();
                _findAndReplace.find();
            }
        });
        panel.addButton(find, ButtonPanel.AFFIRMATIVE_BUTTON);
        if (_findAndReplace.isReplace()) {
            panel.addButton(new JButton(new AbstractAction("Replace All") {
                public void actionPerformed(ActionEvent e) {
                    _findAndReplacePanel.saveData();
                    _findAndReplace.replaceAll();
                }
            }), ButtonPanel.OTHER_BUTTON);
        }
        JButton close = new JButton(new AbstractAction("Close") {
            public void actionPerformed(ActionEvent e) {
                setDialogResult(RESULT_CANCELLED);
                setVisible(false);
            }
        });
        panel.addButton(close, ButtonPanel.CANCEL_BUTTON);
        setDefaultAction(find.getAction());
        setDefaultCancelAction(close.getAction());
        return panel;
    }
}
