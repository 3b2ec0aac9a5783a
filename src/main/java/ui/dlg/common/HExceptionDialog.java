/*
 * Shows a dialog reporting an internal exception, letting the user exit or continue, view the
 * stack trace, copy it, and, when enabled, send it by email. The constructor builds the message
 * text and flags in init; the StandardDialog framework then asks for the content, button and
 * dialog panes. The custom pane stacks the message, the buttons and a hidden details panel holding
 * the stack trace. The Details button toggles that panel, the Copy button and the Email button
 * together. Exit and Continue record a result code and dispose the dialog.
 */
package ui.dlg.common;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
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
import java.io.PrintWriter;
import java.io.StringWriter;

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

import ui.data.common.ParamMgr;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.debug.HCindyUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Also acts as the clipboard owner for copied trace text. It has no reaction when ownership is
 * lost.
 */
public class HExceptionDialog extends StandardDialog implements ClipboardOwner {

  /**
   * Created inside the pane's layoutComponents, so it is null until the dialog pane has been laid
   * out. The Details action reads it only at click time.
   */
  public JComponent m_detailsPanel;
  private Exception m_exception;
  private String m_errorStr;
  private HResource m_errorStrResource = null;
  private HButton m_exitButton;
  private HButton m_continueButton;
  private HButton m_detailsButton;
  private HButton m_copyButton;
  private HButton m_emailButton;
  private boolean m_isShowEmail;

  /**
   * Codes passed to setDialogResult by the Exit and Continue actions, for the caller to read after
   * the dialog closes.
   */
  public static int RESULT_EXIT = 0;
  public static int RESULT_CONTINUE = 1;

  private JTextArea m_textArea;

  public HExceptionDialog(Frame parent, Exception e, int exceptionCount, boolean isNeedToSave)
      throws HeadlessException {
    super(parent, HSystem.getAppName() + " Internal Exception");
    String tip = "Internal Exception";
    // createContentPanel reads m_errorStr and createButtonPanel reads m_isShowEmail, both set in
    // init. Those panels must be built after this call.
    init(parent, e, exceptionCount, isNeedToSave);
  }

  private void init(Frame parent, Exception e, int exceptionCount, boolean isNeedToSave) {
    // With no owner frame to take an icon from, the dialog is given the logo as its own window
    // icon.
    if (parent == null) {
      setIconImage(HIcon.LOGO32.getImage());
    }
    m_exception = e;
    initErrorString(HUtils.getApplicationTitle(parent), exceptionCount);
    if (isNeedToSave) {
      m_errorStr = m_errorStr + " (You will have an opportunity to save your work)";
    }
    // Wrapping runs on the plain text before it is turned into HTML, so markup added afterwards
    // does not count toward the line length.
    m_errorStr = Strings.insertNewLines(m_errorStr, Strings.getDefaultLineLength());
    m_errorStr = HtmlUtils.createHtmlString(m_errorStr);

    switch (HUtils.getApplicationTitle(parent)) {
      case "Vivado":
        m_errorStrResource = isNeedToSave ? RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED
                                          : RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED_VIVADO;
        break;
      case "Vitis":
        m_errorStrResource = isNeedToSave ? RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED_SDX_MAY
                                          : RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED_SDX_MAY_BE;
        break;
      default:
        m_errorStrResource = isNeedToSave ? RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED_TOOL_MAY
                                          : RDIResource.HExceptionDialog_INTERNAL_EXCEPTION_HAS_BEEN_DETECTED_TOOL;
        break;
    }
    // Because && binds tighter than ||, the force flag alone turns on email. Otherwise all three
    // of the other conditions must hold.
    m_isShowEmail = ParamMgr.isIEPhoneHome() && !HSystem.isDebugLicensed() && !HCindyUtils.hasGuiResultsDatabaseDirectory()
                    || ParamMgr.isForceIEPhoneHome();

  }

  private void initErrorString(String appTitle, int exceptionCount) {
    // A count of 0 or any negative value also gets the singular wording. For example, a count of 3
    // gives "A total of " plus the wordified number plus " internal exceptions have been
    // detected...".
    if (exceptionCount <= 1) {
      m_errorStr = "An internal exception has";
    } else {
      m_errorStr = "A total of " + Strings.wordifyNumber(exceptionCount, false) + " internal exceptions have";
    }
    m_errorStr = m_errorStr +
                 " been detected. " + appTitle + " may be in an unstable state. Would you like to exit now?";
  }

  /**
   * Returning null makes the custom layoutComponents skip the banner entirely.
   */
  public JComponent createBannerPanel() {
    return null;
  }

  @SuppressWarnings("serial")
  private JComponent _createDetailsPanel() {
    // The report is a header written by HDebugUtils followed by the full stack trace, all captured
    // into one string for the text area.
    final StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    HDebugUtils.writeExceptionHeader(pw, "report");
    m_exception.printStackTrace(pw);

    // Returning false from both tracking methods lets the text area keep its natural size inside
    // the scroll pane. Long trace lines then scroll horizontally instead of being squeezed to the
    // viewport width.
    m_textArea = new JTextArea(sw.toString()) {
      @Override
      public boolean getScrollableTracksViewportWidth() {
        return false;
      }

      @Override
      public boolean getScrollableTracksViewportHeight() {
        return false;
      }
    };

    m_textArea.setRows(20);
    m_textArea.setFont(HLookAndFeelUtils.createFont(Font.MONOSPACED));
    m_textArea.setEditable(false);
    m_textArea.setBackground(HColorUtils.getDefaultPanelBackground());
    m_textArea.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // A fresh one-item popup is built on every right-click. Its only action copies the whole
        // text, not a selection.
        if (SwingUtilities.isRightMouseButton(e)) {
          JPopupMenu p = new HPopupMenu();
          JMenuItem item = new HMenuItem("Copy Content", RDIResource.HExceptionDialog_COPY_CONTENT);
          item.addActionListener(new ActionListener() {
            @Override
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
    sp.getViewport().setBackground(HColorUtils.getDefaultPanelBackground());
    sp.setHorizontalScrollBarPolicy(HScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    sp.setVerticalScrollBarPolicy(HScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    panel.add(sp);
    panel.add(label, BorderLayout.BEFORE_FIRST_LINE);
    label.setLabelFor(m_textArea);
    // The small preferred width leaves the dialog's width to the message and buttons. The height
    // sets how tall the details area opens.
    panel.setPreferredSize(SwingUtils.scaleSize(50, 300));
    panel.setBorder(SwingUtils.createEmptyBorder(0, 10, 10, 10));

    return panel;
  }

  @Override
  protected StandardDialogPane createStandardDialogPane() {
    return new DefaultStandardDialogPane() {
      @Override
      protected void layoutComponents(Component bannerPanel, Component contentPanel, ButtonPanel buttonPanel) {
        // Components stack vertically in order: banner, message, buttons, then details. The
        // details therefore appear below the buttons.
        setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));

        if (bannerPanel != null) {
          add(bannerPanel);
        }

        if (contentPanel != null) {
          add(contentPanel);
        }

        // FIX keeps the button row at its preferred height, while VARY gives any extra height to
        // the details panel when the dialog is resized.
        add(buttonPanel, JideBoxLayout.FIX);
        m_detailsPanel = _createDetailsPanel();
        add(m_detailsPanel, JideBoxLayout.VARY);
        // The panel starts hidden so that the first click on Details shows it.
        m_detailsPanel.setVisible(false);
      }
    };
  }

  public JComponent createContentPanel() {
    JPanel panel = new JPanel(new BorderLayout(10, 10));
    panel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
    JLabel label = new HLabel(m_errorStr);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    Icon icon = UIManager.getIcon("OptionPane.errorIcon");
    JLabel iconLabel = new HLabel(icon);
    panel.add(iconLabel, BorderLayout.WEST);
    panel.add(label, BorderLayout.CENTER);
    return panel;
  }

  public ButtonPanel createButtonPanel() {
    ButtonPanel buttonPanel = new ButtonPanel();
    m_exitButton = new HButton("Exit", RDIResource.HExceptionDialog_EXIT);
    m_continueButton = new HButton("Continue", RDIResource.HExceptionDialog_CONTINUE);
    m_detailsButton = new HButton((Icon) null, "Details", RDIResource.HExceptionDialog_DETAILS);
    m_copyButton = new HButton("Copy", RDIResource.HExceptionDialog_COPY);
    // Exit is the affirmative button, so it is also the default and cancel target set at the end
    // of this method.
    buttonPanel.addButton(m_exitButton, ButtonPanel.AFFIRMATIVE_BUTTON);
    buttonPanel.addButton(m_continueButton, ButtonPanel.CANCEL_BUTTON);
    buttonPanel.addButton(m_detailsButton, ButtonPanel.OTHER_BUTTON);
    buttonPanel.addButton(m_copyButton, ButtonPanel.OTHER_BUTTON);

    // The Email button exists only when the flag computed in init is true. Every later use of
    // m_emailButton is guarded by the same flag.
    if (m_isShowEmail) {
      m_emailButton = new HButton("Email", RDIResource.HExceptionDialog_EMAIL);
      buttonPanel.addButton(m_emailButton, ButtonPanel.OTHER_BUTTON);
    }

    m_exitButton.setAction(new AbstractAction("Exit") {
        public void actionPerformed(ActionEvent e) {
          setDialogResult(RESULT_EXIT);
          setVisible(false);
          dispose();
        }
      }, RDIResource.HExceptionDialog_EXIT);
    m_continueButton.setAction(new AbstractAction("Continue") {
        public void actionPerformed(ActionEvent e) {
          setDialogResult(RESULT_CONTINUE);
          setVisible(false);
          dispose();
        }
      }, RDIResource.HExceptionDialog_CONTINUE);

    String tip = "Details";
    m_detailsButton.setAction(new AbstractAction("Details >>") {
        public void actionPerformed(ActionEvent e) {
          // Each branch flips the details panel, Copy and Email together, updates the button label
          // arrow, and calls pack so the window resizes to the new content.
          if (m_detailsPanel.isVisible()) {
            m_copyButton.setVisible(false);
            m_detailsPanel.setVisible(false);

            if (m_isShowEmail) {
              m_emailButton.setVisible(false);
            }

            putValue(Action.NAME, "Details >>");
            putValue(Action.SHORT_DESCRIPTION, "Details >>");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HExceptionDialog_DETAILS));
            pack();
          } else {
            m_copyButton.setVisible(true);
            m_detailsPanel.setVisible(true);

            if (m_isShowEmail) {
              m_emailButton.setVisible(true);
            }

            putValue(Action.NAME, "Details <<");
            putValue(Action.SHORT_DESCRIPTION, "Details <<");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HExceptionDialog_DETAILS));
            pack();
          }
        }
      });
    m_copyButton.setAction(new AbstractAction("Copy") {
        public void actionPerformed(ActionEvent e) {
          copyContent();
        }
      });
    tip = "Copy to Clipboard";
    HToolTipUtils.setToolTipText(m_copyButton, HResourceUtils.getDescription(RDIResource.HExceptionDialog_COPY_TO_CLIPBOARD));
    if (m_isShowEmail) {
      m_emailButton.setAction(new AbstractAction("Email") {
          public void actionPerformed(ActionEvent e) {
            phoneHome();
          }
        });
      tip = "Email Vendor Exception";
      HToolTipUtils.setToolTipText(m_emailButton, HResourceUtils.getDescription(RDIResource.HExceptionDialog_EMAIL_XILINX_EXCEPTION));
    }
    // Both the cancel binding and the default action run Exit, so dismissing the dialog by
    // keyboard ends with RESULT_EXIT rather than RESULT_CONTINUE.
    setDefaultCancelAction(m_exitButton.getAction());
    setDefaultAction(m_exitButton.getAction());
    getRootPane().setDefaultButton(m_exitButton);
    buttonPanel.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
    // Passes a size-constraint code to JIDE's ButtonPanel, which controls how the buttons in the
    // row are sized relative to each other.
    buttonPanel.setSizeConstraint(1);
    return buttonPanel;
  }

  private void copyContent() {
    // Copies the whole trace text, header included, to the system clipboard, with this dialog
    // registered as owner.
    Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
    StringSelection ss = new StringSelection(m_textArea.getText());
    cb.setContents(ss, this);
  }

  private void phoneHome() {
    // Opens a mail message whose subject names the application and whose body is the full report
    // text from the details area.
    HDebugUtils.mailto("donotreply@company.example", String.format("%s Encountered an IE", HSystem.getAppName()), m_textArea.getText());
  }

  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  @Override
  public void setVisible(boolean isVisible) {
    // Toggle the details button once the dialog is shown
    if (isVisible && (m_detailsButton != null)) {
      SwingUtilities.invokeLater(() -> m_detailsButton.doClick());
    }
    super.setVisible(isVisible);
  }

  private void _errStrTooltips() {
    String tip =
      "An internal exception has been detected. Vivado may be in an unstable state. Would you like to exit now?";
    tip =
      "An internal exception has been detected. The tool may be in an unstable state. Would you like to exit now?";
    tip =
      "An internal exception has been detected. Vivado may be in an unstable state. Would you like to exit now? (You will have an opportunity to save your work)";
    tip =
      "An internal exception has been detected. The tool may be in an unstable state. Would you like to exit now? (You will have an opportunity to save your work)";
  }
}
