/*
 * Shows a dialog with a Download button that hands the dialog to Xhub.downloadExampleProjects and
 * then hides it. Below the button is a note naming the target folder. The same folder, from
 * Xhub.getCedDownloadDir, also appears in the info text. No reply buttons are added, and the
 * preferred size is set to a scaled 420 by 250.
 */
package ui.dlg;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Xhub;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;

/**
 * Unlike XhubDialog, this dialog adds no reply buttons at all.
 */
public class XhubProjectDownloadDialog extends BaseMsgDialog {

    private final static String TITLE = "Download Latest Example Projects";

    /** The project the dialog is associated with. */
    private Project m_project;

    public XhubProjectDownloadDialog(Component parent, Project project) {
        super(parent, TITLE);
        m_project = project;
        // init() runs after m_project is assigned, and the fixed preferred size is applied after
        // the content exists.
        init();

        //set fixed dialog size
        setPreferredSize(SwingUtils.scaleSize(420, 250));     
    }

    @Override
    protected String getInfoText() {
        // The folder is read again on each call rather than cached, so it reflects the current
        // Xhub setting.
        String downloadCEDPath = Xhub.getCedDownloadDir();
        return "Download location for example projects from " +
               HSystem.getAppName() +
               " Store is \"" +
               downloadCEDPath +"\".";
    }
    
    @Override
    protected Component createActionContent() {

        Action action = new AbstractAction() {
            {
                putValue(Action.NAME,"Download");
            }

            /**
             * Invoked when the control panel button is pressed.
             */
            public void actionPerformed(ActionEvent e) {
                Xhub.downloadExampleProjects(XhubProjectDownloadDialog.this);
                // The dialog is hidden only after downloadExampleProjects returns.
                XhubProjectDownloadDialog.this.setVisible(false);
            }
        };

        GridPanel gridPanel = new GridPanel(false);

        // Notifies default project download directory being used.
        String downloadCEDPath = Xhub.getCedDownloadDir();

        // Holds the same folder as the info text, shown as an info label under the button.
        JComponent notePanel = HJideUtils.createInfoLabel("Download location : \"" + downloadCEDPath + "\".");
        HButton button = new HButton(action, PAResourceTtoZ.XhubProjectDownloadDialog_DOWNLOAD);
        button.setMaximumSize(button.getPreferredSize());
        HPanel panel = new HPanel();
        // FlowLayout centres its row, so the button sits in the middle between the two empty
        // boxes.
        panel.setLayout(new FlowLayout());
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        panel.add(Box.createHorizontalBox());
        panel.add(button);
        panel.add(Box.createHorizontalBox());

        // The button row sits at grid row 0 and the folder note at row 1.
        gridPanel.addComponent(0, 0, panel, true);
        gridPanel.addComponent(0, 1, notePanel, true);

        return gridPanel;
    }

    /**
     * Leaving this empty, without calling super, means no OK or Cancel buttons are added to the
     * reply panel.
     */
    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
    }

}
