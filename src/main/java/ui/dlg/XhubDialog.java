/*
 * Shows a dialog whose only control is a centred Download button. The button hands the dialog to
 * Xhub.downloadBoards and then hides it. The base dialog's OK and Cancel buttons are hidden, and
 * the content width is fixed at a scaled 380.
 */
package ui.dlg;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ui.dlg.common.BaseMsgDialog;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Xhub;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * Dialog for Download Boards
 */
public class XhubDialog extends BaseMsgDialog {

    /**
     * Passed to the base dialog as its title.
     */
    private final static String TITLE = "Download Latest Boards";

    /** The project the dialog is associated with. */
    private Project m_project;

    public XhubDialog(Component parent, Project project) {
        super(parent, TITLE);
        m_project = project;
        // init() runs after m_project is set, and the preferred width is applied after init() has
        // built the content.
        init();

        //set fixed dialog width
        SwingUtils.setPreferredWidth(getContentPane(),
                                     SwingUtils.scaleSize(380.0F));
    }

    @Override
    protected String getInfoText() {
        return "Download boards from the " +
               HSystem.getAppName() +
               " Store online repository.";
    }

    /**
     * @return the action button component.
     */
    @Override
    protected Component createActionContent() {

        Action action = new AbstractAction() {

            {
                // Sets the button's caption in the anonymous action's instance initializer, before
                // the HButton is built from it.
                putValue(Action.NAME,"Download");
            }

            /**
             * Invoked when the control panel button is pressed.
             */
            public void actionPerformed(ActionEvent e) {
                Xhub.downloadBoards(XhubDialog.this);
                // The dialog is hidden only after downloadBoards returns.
                XhubDialog.this.setVisible(false);
            }

        };

        HButton button = new HButton(action, PAResourceTtoZ.XhubDialog_DOWNLOAD);
        // Capping the maximum at the preferred size stops BoxLayout from stretching the button
        // across the row.
        button.setMaximumSize(button.getPreferredSize());
        HPanel panel = new HPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Equal glue on both sides keeps the button centred horizontally.
        panel.add(Box.createHorizontalGlue());
        panel.add(button);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        // The base buttons are added first and then hidden. This leaves the Download button as the
        // only action, and the blank label keeps a component in the reply panel.
        super.addReplyPanelButtons(replyPanel);
        m_okButton.setVisible(false);
        m_cancelButton.setVisible(false);
        replyPanel.add(new HLabel(" "));
    }

}
