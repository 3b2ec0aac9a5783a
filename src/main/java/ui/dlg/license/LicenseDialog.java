/*
 * Shows a blocking dialog when no license is found, with Retry, Get License and Exit buttons.
 * Retry refreshes the shared license manager and closes the dialog through the base OK handling
 * only once a license is held. Get License launches an external license utility. Exit ends the
 * process. The window close button is disabled and cancel is overridden to do nothing, so the
 * close button and the cancel path leave the dialog open.
 */
package ui.dlg.license;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.data.license.LicenseMgr;
import ui.data.license.license;
import ui.dlg.common.BaseDialog;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;

public class LicenseDialog extends BaseDialog
{
    /**
     * Built once, when the class loads, from the application name; used as both the dialog title
     * and the title of every message box.
     */
    private final static  String TITLE = HSystem.getAppName() + " License";

    public LicenseDialog(Component parent)
    {
        super(parent, TITLE);
        createPanels();
        // Together with the empty onCancel override, this keeps the window from being dismissed
        // without choosing one of the three buttons.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);  // disable the close button
    }

    private void createPanels()
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new HEmptyBorder(2, 2, 2, 2));
 
        String txt = "No " + HSystem.getAppName() + " early access license found. " +
                     "Contact your local Acme Field Application Engineer for more license information.";
        // The message is wrapped at the default line length and then turned into HTML, because a
        // Swing label shows a plain string on a single line.
        txt = Strings.insertNewLines(txt, Strings.getDefaultLineLength());
        txt = HtmlUtils.createHtmlString(txt);
        JLabel label = new HLabel(txt);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setBorder(new HEmptyBorder(10, 10, 10, 10));

        // The look-and-feel's standard warning icon, so the dialog matches normal option-pane
        // warnings.
        Icon icon = UIManager.getIcon("OptionPane.warningIcon");
        JLabel iconLabel = new HLabel(icon);

        JPanel upperPanel = new JPanel(new BorderLayout());
        upperPanel.add(iconLabel, BorderLayout.WEST);
        upperPanel.add(label, BorderLayout.CENTER);

        // A one-row, three-column grid gives the buttons equal widths; the right-aligned flow
        // panel built below holds this grid so the buttons keep their preferred height and sit at
        // the right edge.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 3));

        // ms_tipUseCaption is a shared static that is set just before each button is built, so
        // each assignment must stay directly above its own button's construction.
        HResourceUtils.ms_tipUseCaption = "Try again to connect to the license server";
        HButton retry = new HButton("Retry", PAResourceItoN.LicenseDialog_RETRY);

        HResourceUtils.ms_tipUseCaption = "Launch the Acme License utility";
        HButton get = new HButton("Get License...", PAResourceItoN.LicenseDialog_GET_LICENSE);

        HResourceUtils.ms_tipUseCaption = "Quit";
        HButton bail = new HButton("Exit", PAResourceItoN.LicenseDialog_EXIT);

        buttonPanel.add(retry);
        buttonPanel.add(get);
        buttonPanel.add(bail);

        retry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                retry();
            }
        });

        get.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                get();
            }
        });

        bail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                bail();
            }
        });

        panel.add(upperPanel, BorderLayout.CENTER);

        JPanel lowerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));        
        lowerPanel.add(buttonPanel);

        panel.add(lowerPanel, BorderLayout.SOUTH);
        setContentPane(panel);
    }

    private void retry()
    {
        // The refresh must come before the isLicensed check, or the check would see the state from
        // before the retry.
        LicenseMgr.sharedInstance().refreshAll();
        if(LicenseMgr.sharedInstance().isLicensed()) {
            HOptionPane.showMessageDialog(this, "License acquired successfully!", TITLE, JOptionPane.INFORMATION_MESSAGE);
            // On success the base-class OK handling is used. On failure the dialog stays open so
            // the user can try again or choose another button.
            super.onOK();
        }
        else {
            HOptionPane.showMessageDialog(this, "Unable to get a license", TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Empty on purpose, so base-class cancel handling never dismisses the dialog.
     */
    public void onCancel()
    {
      // do nothing
    }

    protected void get()
    {
        // A new manager object is created for every click. A false result only produces an error
        // message, and the dialog stays open.
        boolean launched = license.HLXLCMgr_launch(license.new_HLXLCMgr(), false);
        if(!launched) {
            String msg = "Unable to launch Acme License Utility: could not find 'xlcm' in your path";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    protected void bail()
    {
        HSystem.out("Exiting " + HSystem.getAppName() + "...");
        // Exits with status 0 straight from the button handler, without closing the dialog first.
        System.exit(0);
    }
}
