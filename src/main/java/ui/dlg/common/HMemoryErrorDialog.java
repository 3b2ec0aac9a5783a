/*
 * Reports that the GUI or the engine has run out of memory, or warns that the GUI is running low,
 * in a JIDE StandardDialog. Each constructor logs a console banner, captures memory and system
 * statistics, builds the message text and turns it into HTML. The StandardDialog base then asks
 * the create* methods for the content, the buttons and the pane layout. The statistics fill a
 * hidden read-only details area that the Details button shows and hides, with a right-click item
 * that copies it to the system clipboard. showDialog packs, centres and shows the window.
 */
package ui.dlg.common;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.system.memory.HMemoryUtils;

/**
 * Out Of Memory Error Dialog.
 *
 */
public class HMemoryErrorDialog extends StandardDialog implements ClipboardOwner {

    /**
     * Message for the content label. The init methods build it as plain text, and the constructors
     * then line-wrap it and convert it to HTML before createContentPanel reads it.
     */
    private String m_errorStr;

    // Resource describing the error string.
    private HResource m_errorStrResource;

    // Whether the GUI (rather than the engine) ran out of memory.
    private boolean m_isGUI;

    /**
     * Read once when the dialog is created. In _initErrorString it picks the advice: on a 64-bit
     * Windows OS with this false, the user is told to run in 64-bit mode.
     */
    private boolean m_is64bitMode = HSystem.is64bitMode();

    /**
     * Created in _createDetailsPanel and read by copyContent, so copying works only after
     * layoutComponents has built the details panel.
     */
    private JTextArea m_textArea;

    /**
     * Added below the buttons in layoutComponents and hidden at first. The Details action turns
     * its visibility on and off.
     */
    private JComponent m_detailsPanel;

    // Holds stats string.
    private String m_stats;

    /**
     * Create an HMemoryErrorDialog for a GUI/Engine OOM error.
     *
     * @param parent component.
     * @throws HeadlessException
     */
    public HMemoryErrorDialog(Component parent, boolean isGUI, boolean needToSave)
            throws HeadlessException {
        // The title comes from isGUI, and the frame that holds the parent becomes the dialog's
        // owner.
        super(JideSwingUtilities.getFrame(parent), isGUI ? "GUI Out of Memory" : "Engine Out of Memory");


        // Runs before any dialog content is built, together with the logged banner below.
        SwingUtils.takeScreenCapture();

        HSTRUtils.log("/*", false, false);
        HSystem.out("", true, true, true);
        HSystem.out("===================================================================================", true, true, true);
        HSystem.out(isGUI ? "GUI Out of Memory!" : "Engine Out of Memory!", true, true, true);
        HSystem.out("===================================================================================", true, true, true);
        HSTRUtils.log("*/", true, true);

        // layoutComponents passes this text to _createDetailsPanel, so it must be set before the
        // pane is laid out.
        m_stats = HMemoryUtils.dumpMemoryAndSystemStats();

        // Must be assigned before _initErrorString, which branches on it.
        m_isGUI = isGUI;

        _initErrorString();

        // Appended after the platform advice, so this sentence always ends the message.
        if (needToSave) {
            m_errorStr += " You will have an opportunity to save your work.";
        }

        // Wrapping is done on the plain text, before the text becomes HTML for the label.
        m_errorStr = Strings.insertNewLines(m_errorStr, Strings.getDefaultLineLength());
        m_errorStr = HtmlUtils.createHtmlString(m_errorStr);

        SwingUtils.bringWindowToFront(JideSwingUtilities.getFrame(parent), true, false);

        // Honor regression/robot mode and quit right away.
        if (HSystem.isRegressionOrRobotMode()) {
            // In regression or robot mode, HSystem.tclExit(-1, ...) is called before the
            // constructor returns.
            HSystem.tclExit(-1, true, false, false);
        }
    }

    /**
     * Creates the low-memory warning. It takes no screen capture, does not bring the window to
     * front and has no regression-mode exit. m_isGUI stays false here, so the content panel shows
     * no link button.
     */
    public HMemoryErrorDialog(Component parent)
            throws HeadlessException {
        // createContentPanel looks for "warning" in this title to choose the warning icon.
        super(JideSwingUtilities.getFrame(parent), "WARNING: GUI is Running Out of Memory");

        HSTRUtils.log("/*", false, false);
        HSystem.out("", true, true, true);
        HSystem.out("===================================================================================", true, true, true);
        HSystem.out("WARNING: GUI is Running Out of Memory!", true, true, true);
        HSystem.out("===================================================================================", true, true, true);
        HSTRUtils.log("*/", true, true);

        m_stats = HMemoryUtils.dumpMemoryAndSystemStats();

        _initWarningString();

        // The warning text has no trailing space, so this sentence supplies its own leading space.
        m_errorStr += " You will have an opportunity to save your work.";

        m_errorStr = Strings.insertNewLines(m_errorStr, Strings.getDefaultLineLength());
        m_errorStr = HtmlUtils.createHtmlString(m_errorStr);
    }

    /**
     * Builds the exit message and its resource from m_isGUI, the OS and m_is64bitMode. For
     * example, the engine on a 32-bit non-Windows OS in 32-bit mode gets "...must exit. Try
     * running on 64-bit Linux instead..." with the matching TRY_RUNNING resource.
     */
    private void _initErrorString() {
        String appName = HSystem.getAppName();

        if (m_isGUI) {
            m_errorStr = "The " + appName + " GUI has run out of memory and must exit. ";
        } else {
            m_errorStr = "The " + appName + " engine has run out of memory and must exit. ";
        }

        // The Windows checks run in order: XP first, then a 32-bit OS, then a 64-bit OS running in
        // 32-bit mode. Anything else falls through to the support-contact advice.
        if (HSystem.isWindows()) {
            if (HSystem.isWindowsXP()) {
                m_errorStr += "Try running on Linux (64-bit) or Windows (64-bit) instead, or else look at AR 14932 to enable the Windows XP /3GB switch. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY_AND_MUST;
            } else if (HSystem.is32BitOS()) {
                m_errorStr += "Try running on Windows (64-bit) or Linux (64-bit) instead. Note: please use the '-m64' switch to enable the 64-bit mode. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT_TRY
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT;
            } else if (HSystem.is64BitOS() && !m_is64bitMode) {
                m_errorStr += "Try running " + appName + " in 64-bit mode. Note: please use the '-m64' switch to enable the 64-bit mode. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT_TRY_RUNNING
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT_TRY;
            } else {
                m_errorStr += "Please contact technical support. ";
            }

            // This assignment runs after every Windows branch, so the resource it sets is the one
            // left in the field.
            m_errorStrResource
                    = m_isGUI
                    ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST
                    : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY;
        } else {
            // Non-Windows

            if (m_is64bitMode) {
                // On non-Windows systems the 64-bit mode check comes first, so a 64-bit process
                // gets the support note whatever the OS reports.
                m_errorStr += "Please contact technical support. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY;
            } else if (HSystem.is32BitOS()) {
                m_errorStr += "Try running on 64-bit Linux instead. Note: please use the '-m64' switch to enable the 64-bit mode. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT_TRY_RUNNING_ON_64_BIT
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY_AND_MUST_EXIT_TRY_RUNNING;
            } else {
                m_errorStr += "Please contact technical support. ";
                m_errorStrResource
                        = m_isGUI
                        ? RDIResource.HMemoryErrorDialog_GUI_HAS_RUN_OUT_OF_MEMORY_AND_MUST
                        : RDIResource.HMemoryErrorDialog_ENGINE_HAS_RUN_OUT_OF_MEMORY;
            }
        }
    }

    /**
     * Used only by the warning constructor, which then appends the save sentence.
     */
    private void _initWarningString() {
        String appName = HSystem.getAppName();

        m_errorStr = "The " + appName + " GUI is running out of memory.";
    }

    /**
     * Returning null leaves out the banner; layoutComponents skips a null banner.
     */
    public JComponent createBannerPanel() {
        return null;
    }


    /**
     * Places the icon on the west side and the HTML message in the centre, with a help link button
     * on the south side for GUI errors only.
     */
    public JComponent createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

        JLabel label = new HLabel(m_errorStr);

        label.setHorizontalAlignment(SwingConstants.CENTER);

        // Only the warning constructor's title contains "warning". Both error titles therefore get
        // the error icon.
        boolean isWarning = Strings.isValid(getTitle()) && getTitle().toLowerCase().contains("warning");

        Icon icon = UIManager.getIcon(isWarning ? "OptionPane.warningIcon" : "OptionPane.errorIcon");

        JLabel iconLabel = new HLabel(icon);

        panel.add(iconLabel, BorderLayout.WEST);
        panel.add(label, BorderLayout.CENTER);

        if (m_isGUI) {
            String url = "http://support.example/answers/51659.htm";

            HHyperLinkButton linkButton =
                    new HHyperLinkButton(
                    "Search for 'Answer Record' on how to increase allocated memory",
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            if (Strings.isValid(url)) {
                                // Opens the page through the environment utilities, with the
                                // dialog's parent as the owner component.
                                HSystem.getEnvUtils().openHTML(getParent(), url);
                            }
                        }
                    },
                    RDIResource.HMemoryErrorDialog_SEARCH_FOR_ANSWER_RECORD_ON_HOW);

            panel.add(linkButton, BorderLayout.SOUTH);
        }

        return panel;
    }

    protected StandardDialogPane createStandardDialogPane() {
        // Replaces the default layout with a vertical box holding the banner, content, buttons and
        // then the details panel.
        return new DefaultStandardDialogPane() {

            protected void layoutComponents(Component bannerPanel, Component contentPanel, ButtonPanel buttonPanel) {
                setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
                if (bannerPanel != null) {
                    add(bannerPanel);
                }

                if (contentPanel != null) {
                    add(contentPanel);
                }
                // FIX keeps the button row at its own size, and VARY lets the details panel take
                // the space left when the dialog is resized.
                add(buttonPanel, JideBoxLayout.FIX);

                // m_detailsPanel is built while the pane is laid out, so it stays null until then
                // and the Details action depends on this having run.
                m_detailsPanel = _createDetailsPanel(m_stats);
                add(m_detailsPanel, JideBoxLayout.VARY);

                // Hidden before the first pack, so the first size does not include the details.
                m_detailsPanel.setVisible(false);
            }
        };
    }

    /**
     * Builds a "Details:" label over a scrolled, monospaced, read-only text area holding the given
     * text, with an empty border on three sides.
     */
    private JComponent _createDetailsPanel(String details) {
        // View panel
        m_textArea = new JTextArea(details) {

            // The width follows the viewport, and the height stays at the text's own size, so tall
            // content scrolls vertically.
            public boolean getScrollableTracksViewportWidth() {
                return true;
            }

            public boolean getScrollableTracksViewportHeight() {
                return false;
            }
        };

        // Twenty rows sets the area's preferred height inside the scroll pane.
        m_textArea.setRows(20);
        m_textArea.setFont(HLookAndFeelUtils.createFont("Monospaced"));
        m_textArea.setEditable(false);

        // The white background is applied only when the upgraded look and feel is off; otherwise
        // the look and feel's colours stay.
        if (!HSystem.upgradeLookAndFeel()) {
            m_textArea.setBackground(Color.WHITE);
        }

        // Right-click pop-up to copy text.
        m_textArea.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // A new popup with a single Copy Content item is built on each right-button press.
                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu p = new HPopupMenu();

                    JMenuItem item = new HMenuItem(
                            "Copy Content",
                            RDIResource.HMemoryErrorDialog_COPY_CONTENT);

                    item.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            copyContent();
                        }
                    });
                    p.add(item);

                    SwingUtils.showPopup(p, m_textArea, e);
                }
            }
        });

        HLabel label = new HLabel("Details:");

        JPanel panel = new JPanel(new BorderLayout(6, 6));

        JScrollPane sp = new HScrollPane(m_textArea);

        // A fake area to minimize the gray space.
        if (!HSystem.upgradeLookAndFeel()) {
            // Matches the viewport to the white text area, so space below short text is not grey.
            sp.getViewport().setBackground(Color.WHITE);
        }

        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        panel.add(sp);
        panel.add(label, BorderLayout.PAGE_START);

        label.setLabelFor(m_textArea);

        // Set default view size.
        panel.setPreferredSize(SwingUtils.scaleSize(new Dimension(50, 300)));

        // Set border.
        panel.setBorder(SwingUtils.createEmptyBorder(0, 10, 10, 10));

        return panel;
    }

    /**
     * Copies the whole details text, not just the selection, and registers this dialog as the
     * clipboard owner.
     */
    private void copyContent() {
        // Copy the details text.
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

        StringSelection ss = new StringSelection(m_textArea.getText());

        cb.setContents(ss, this);
    }

    /**
     * The caption reads Continue in GUI developer mode and Exit otherwise. Either way its action
     * only hides and disposes the dialog.
     */
    public ButtonPanel createButtonPanel() {
        String caption = HSystem.isGuiDeveloperMode() ? "Continue" : "Exit";
        String tip = "Continue";

        tip = "Exit";

        ButtonPanel buttonPanel = new ButtonPanel();

        // Exit button.
        HButton exitButton = new HButton(
                caption,
                HSystem.isGuiDeveloperMode()
                ? RDIResource.HMemoryErrorDialog_CONTINUE
                : RDIResource.HMemoryErrorDialog_EXIT);
        buttonPanel.addButton(exitButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        exitButton.setAction(
                new AbstractAction(caption) {

                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }
        );

        // Show details button.
        HButton detailsButton = new HButton(
                (HResource) null);
        // Created with no resource; its caption and tooltip come from the action set next.
        buttonPanel.addButton(detailsButton, ButtonPanel.OTHER_BUTTON);
        tip = "Details";
        detailsButton.setAction(
                new AbstractAction("Details >>") {

                    public void actionPerformed(ActionEvent e) {
                        // Switches the details panel and the button text between "Details >>" and
                        // "Details <<". pack() after each switch resizes the dialog to add or
                        // remove the panel.
                        if (m_detailsPanel.isVisible()) {
                            m_detailsPanel.setVisible(false);

                            putValue(Action.NAME, "Details >>");
                            putValue(Action.SHORT_DESCRIPTION, "Details >>");
                            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HMemoryErrorDialog_DETAILS));

                            pack();
                        } else {
                            m_detailsPanel.setVisible(true);

                            putValue(Action.NAME, "Details <<");
                            putValue(Action.SHORT_DESCRIPTION, "Details <<");
                            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HMemoryErrorDialog_DETAILS));

                            pack();
                        }

                    }
                }
        );

        // The dialog's default action and cancel action both go to the exit button's action, and
        // that button is the root pane default.
        setDefaultCancelAction(exitButton.getAction());
        setDefaultAction(exitButton.getAction());
        getRootPane().setDefaultButton(exitButton);

        buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

        buttonPanel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);

        return buttonPanel;
    }

    /**
     * pack() sizes the dialog before it is placed. A null reference centres it on the screen.
     */
    public void showDialog() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Required by ClipboardOwner. Losing clipboard ownership needs no cleanup here.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    private void errStringTooltips() {
        String tip = "The GUI has run out of memory and must exit. Please contact technical support.";

        tip = "The Engine has run out of memory and must exit. Please contact technical support.";

        tip = "The GUI has run out of memory and must exit. Try running on Linux (64-bit) or Windows (64-bit) instead, or else look at AR 14932 to enable the Windows XP /3GB switch.";

        tip = "The Engine has run out of memory and must exit. Try running on Linux (64-bit) or Windows (64-bit) instead, or else look at AR 14932 to enable the Windows XP /3GB switch.";

        tip = "The GUI has run out of memory and must exit. Try running on Windows (64-bit) or Linux (64-bit) instead. Note: please use the '-m64' switch to enable the 64-bit mode.";

        tip = "The Engine has run out of memory and must exit. Try running on Windows (64-bit) or Linux (64-bit) instead. Note: please use the '-m64' switch to enable the 64-bit mode.";

        tip = "The GUI has run out of memory and must exit. Try running in 64-bit mode. Note: please use the '-m64' switch to enable the 64-bit mode.";

        tip = "The Engine has run out of memory and must exit. Try running in 64-bit mode. Note: please use the '-m64' switch to enable the 64-bit mode.";

        tip = "The GUI has run out of memory and must exit. Try running on 64-bit Linux instead. Note: please use the '-m64' switch to enable the 64-bit mode.";

        tip = "The Engine has run out of memory and must exit. Try running on 64-bit Linux instead. Note: please use the '-m64' switch to enable the 64-bit mode.";
    }
}
