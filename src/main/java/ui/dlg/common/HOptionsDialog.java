/*
 * Builds a multi-page options dialog from the pages a subclass supplies, and drives the apply and
 * cancel steps of those pages from the OK, Cancel and Apply buttons. A subclass calls init() to
 * load its pages, lay out the dialog and register with the STR framework, then calls showDialog()
 * to display it. Each press of a dialog button or page icon button is stored in
 * m_lastButtonSelected and reported through the STR runnable, and getRobotCommand turns the stored
 * press into a robot command once. A custom root pane gives the current page's key bindings
 * priority, and releasing Enter clicks OK.
 */
package ui.dlg.common;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobot;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

public abstract class HOptionsDialog extends MultiplePageDialog implements iSTRComponent {
  private PageList m_pageModel;

  private boolean m_isAssignMnemonics = true;
  /**
   * Both regression flags default to false and take effect in showDialog only when
   * HSystem.isRegressionNonRobotMode() is true; if both are set, auto OK wins over auto dismiss.
   */
  private boolean m_isRegressionModeAutoOK;
  private boolean m_isRegressionModeAutoDismiss;
  private boolean m_isAutoEnterEvent = true;
  private boolean m_isAutoSmartFocus = true;

  private ArrayList<AbstractButton> m_pageButtons = new ArrayList<>(4);

  /**
   * Set through initSTRComponentListener and passed to HSTRUtils.processSTREvent on every button
   * press, so it is null until that call is made.
   */
  private Runnable m_strRunnable;

  /**
   * Holds the most recently pressed button; every press handler sets it and getRobotCommand clears
   * it, so each press yields at most one robot command.
   */
  private AbstractButton m_lastButtonSelected;

  public HOptionsDialog(Component owner, String title, boolean isModal) {
    // The owner component is resolved to its enclosing frame through JideSwingUtilities.getFrame.
    super(JideSwingUtilities.getFrame(owner), title, isModal);
  }
  
  public HOptionsDialog(Dialog owner, String title, boolean isModal) {
    super(owner, title, isModal);
  }
  
  /**
   * Must be called by the subclass after construction, since neither constructor calls it;
   * getPages() is read only here, so the page set is fixed at this point. Every page must be an
   * HOptionsPage, because the apply, cancel and background-task loops cast each entry to that
   * type.
   */
  protected void init() {
    setStyle(3);
    m_pageModel = new PageList();
    
    // Add the active pages in
    for (HOptionsPage page : getPages())
      m_pageModel.append(page);
    
    setPageList(m_pageModel);
    // Packs after the page list is set, so the dialog is sized to its pages.
    pack();
    
    // Installs listeners specific to this dialog.
    _installListeners();
    
    // Register ourselves with the STR framework.
    HSTRUtils.registerComponent(this);
  }
  
  @Override
  protected JideButton createIconButton(final String title, Icon icon) {
    // The superclass calls this for the icon button of each page; the added press listener records
    // the button and reports the press to the STR framework.
    final JideButton btn = super.createIconButton(title, icon);

    m_pageButtons.add(btn);
    
    btn.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        m_lastButtonSelected = btn;
        HSTRUtils.processSTREvent(m_strRunnable, false);
      }});
    
    return btn;
  }

  /**
   * Customize button panel.
   */
  @Override
  public ButtonPanel createButtonPanel() {
    final ButtonPanel buttonPanel = super.createButtonPanel();

    String tip = "OK";
    final JButton okButton = (JButton) buttonPanel.getButtonByName("OK");
    HToolTipUtils.setToolTipText(okButton, RDIResource.HOptionsDialog_OK);

    // OK - Use the default UIManager.getString text, but our tooltip.
    AbstractAction okAction = new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
      // Order matters: the press is recorded and reported, the onOK hook runs, the result is set
      // to affirmed, and then pages are applied; if applyPages returns false the dialog stays open
      // with the result already set to affirmed.
      public void actionPerformed(final ActionEvent e) {
        m_lastButtonSelected = okButton;
        HSTRUtils.processSTREvent(m_strRunnable, false);
        onOK();
        setDialogResult(RESULT_AFFIRMED);
        if (!applyPages())
          return;
        closeDialog();
      }
    };
    okButton.setAction(okAction);

    tip = "Cancel";
    final JButton cancelButton = (JButton) buttonPanel.getButtonByName("CANCEL");
    HToolTipUtils.setToolTipText(cancelButton, RDIResource.HOptionsDialog_CANCEL);

    // Cancel - Use the default UIManager.getString text, but our tooltip.
    AbstractAction cancelAction = new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
      public void actionPerformed(final ActionEvent e) {
        // When a page needs Tcl on cancel and a long task is running, the press is ignored:
        // nothing is recorded, reported or cancelled, and the dialog stays open.
        if (checkBackgroundTaskOnCancel())
          return;
        m_lastButtonSelected = cancelButton;
        HSTRUtils.processSTREvent(m_strRunnable, false);
        onCancel(); // Before we cancel the Pages, call the Dialog's onCancel.
        setDialogResult(RESULT_CANCELLED);
        // Pages are cancelled after the dialog's own onCancel hook and before the window closes.
        cancelPages();
        closeDialog();
      }
    };
    cancelButton.setAction(cancelAction);

    final JButton applyButton = (JButton) buttonPanel.getButtonByName("APPLY");
    applyButton.addActionListener(new ActionListener() {
      // Applies the pages without closing; on success Apply is disabled again until a page calls
      // enableApplyButton.
      public void actionPerformed(ActionEvent e) {
        m_lastButtonSelected = applyButton;
        HSTRUtils.processSTREvent(m_strRunnable, false);
        applyPages();
      }
    });

    // The default action is OK; the default cancel action is Cancel.
    setDefaultCancelAction(cancelAction);
    // With these set, the dialog's default and cancel actions run the same handlers as the OK and
    // Cancel buttons.
    setDefaultAction(okAction);

    // At start, nothing changed, so disable the Apply button.
    applyButton.setEnabled(false);

    return buttonPanel;
  }
  
  protected void closeDialog() {
    // Close all child windows before closing this dialog.
    SwingUtils.closeChildWindows(this);
    setVisible(false);
    // dispose triggers windowClosed, where the robot dismiss command is logged.
    dispose();
  }

  protected abstract Collection<HOptionsPage> getPages();

  public void onOK() {
    // Hook for sub-classes
  }
  
  public boolean checkBackgroundTaskOnCancel() {
    // Only pages whose requiresTclOnCancel returns true trigger the check; the method returns true
    // at the first such page for which HSystem.checkLongTaskRunning is true, and false otherwise,
    // including for an empty page list.
    int nPages = m_pageModel.getPageCount();
    for (int ii = 0; ii < nPages; ii++) {
      final HOptionsPage page = (HOptionsPage) m_pageModel.getPage(ii);
      if (page.requiresTclOnCancel())
        if (HSystem.checkLongTaskRunning(this))
          return true;
    }
    return false;
  }
  
  public void onCancel() {
    // Hook for sub-classes
  }
  
  private boolean applyPages() {
    // Starts as true, so with no initialized pages the result is true and Apply is disabled.
    boolean ok = true;
    int nPages = m_pageModel.getPageCount();
    // A running long task stops the method before any page is applied, so the dialog stays open
    // and Apply keeps its state.
    if (HSystem.checkLongTaskRunning(this))
      return false;
    try {
      // Do Pages' onApply().
      for (int ii = 0; ii < nPages; ii++) {
        final HOptionsPage page = (HOptionsPage) m_pageModel.getPage(ii);
        // Pages whose initComponents has not run are skipped for both apply and focus.
        if (page.isInitialized()) {
          ok = page.onApply();
          // Focus moves to the applied page after the current event finishes; once OK has closed
          // the dialog, isVisible() is false and the focus step is skipped.
          SwingUtilities.invokeLater(
              () -> {
                try
                {
                  if (m_isAutoSmartFocus && isVisible())
                    SwingUtils.smartFocus(page);
                }
                catch (Exception ex) { /* Focus errors are ignored */ }
              });
          // Stops at the first page that returns false, so later pages are not applied. Example:
          // with three initialized pages where the second returns false, only the first two run
          // onApply, Apply stays enabled, and OK keeps the dialog open.
          if (!ok) {
            break;
          }
        }
      }
    } catch (CommandFailedException e) {
      // The exception flag is set unless a robot run allows Tcl errors; the error message is shown
      // in either case, and the result is failure.
      if (!HSystem.isRobotRunningMode() || !HRobot.isAllowTclErrors())
        HDebugUtils.setHasExceptionEncountered(true);
      HOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
      ok = false;
    }
    if (ok)
      disableApplyButton();
    return ok;
  }

  /**
   * Overrides this for various UI tweaks
   */
  @Override
  protected void initComponents() {
    super.initComponents();
    getContentPanel().setBorder(SwingUtils.createEmptyBorder(7, 7, 0, 7));  // gap between dialog edge and Pages

    if (!HSystem.upgradeLookAndFeel())  // only do if regular LAF
      getIndexPanel().setBackground(Color.WHITE);  // restore white background

    getIndexPanel().setBorder(SwingUtils.createLineBorder());

    getButtonPanel().setBorder(SwingUtils.createEmptyBorder(13, 7, 7, 7));

    // Let the page's own border do the work, so the pages panel gets an empty border.
    getPagesPanel().setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));  // cancels other border
  }
  
  /**
   * Calls onCancel only on initialized pages, then disables Apply.
   */
  private void cancelPages() {
    int nPages = m_pageModel.getPageCount();
    for (int ii = 0; ii < nPages; ii++) {
      final HOptionsPage page = (HOptionsPage) m_pageModel.getPage(ii);
      if (page.isInitialized())
        page.onCancel();
    }
    disableApplyButton();
  }

  private void disableApplyButton() {
    getApplyButton().setEnabled(false);
  }

  protected JRootPane createRootPane() {
    JRootPane rp = new JRootPane() {
      // On a key press under the ancestor-of-focused-component condition, the current page's own
      // input and action maps are checked first, and a bound action found there runs and its
      // result is returned. Otherwise, and for every release or other condition, the normal root
      // pane lookup runs.
      protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e,
          final int condition, final boolean pressed) {
        // Give the current page's key bindings priority.
        if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT &&
            pressed) {
          final AbstractDialogPage page = getCurrentPage();
          if (page != null && page.isVisible() && page.isEnabled()) {
            final InputMap map = page.getInputMap(condition);
            final ActionMap am = page.getActionMap();
            if (map != null && am != null) {
              final Object binding = map.get(ks);
              final Action action = (binding == null) ? null : am.get(binding);
              if (action != null) {
                return SwingUtilities.notifyAction(action, ks, e, this, e.getModifiers());
              }
            }
          }
        }
        return super.processKeyBinding(ks, e, condition, pressed);
      }
    };
    rp.setOpaque(true);
    return rp;
  }

  public void showDialog() {
    JideSwingUtilities.globalCenterWindow(this);
    // OK gets the initial focus; smartFocus below may move it when enabled.
    getOkButton().requestFocusInWindow(); // default focus
    
    if (m_isAssignMnemonics) {
      SwingUtils.assignMnemonics(getRootPane());
      
      // Assign mnemonics ONCE!
      setAssignMnemonics(false);
    }
    
    if (m_isAutoSmartFocus)
      SwingUtils.smartFocus(getRootPane());
    
    // The click or dismiss is queued with invokeLater so it runs after setVisible(true) has shown
    // the dialog; for a modal dialog it runs inside the modal event loop.
    if (m_isRegressionModeAutoOK && HSystem.isRegressionNonRobotMode())
      SwingUtilities.invokeLater(
          () -> {
            if (getOkButton() != null)
              getOkButton().doClick();
          });
    else if (m_isRegressionModeAutoDismiss && HSystem.isRegressionNonRobotMode())
      SwingUtilities.invokeLater(() -> closeDialog());
    
    setLocationRelativeTo(getParent());
    setVisible(true);
    // For a modal dialog this runs only after the dialog is hidden, because setVisible(true)
    // blocks until then.
    HSystem.updateGui();
  }
  
  /**
   * Allows the caller to enable/disable mnemonic assignments for the dialog.
   * @param isAssignMnemonics
   */
  public void setAssignMnemonics(boolean isAssignMnemonics) {
    m_isAssignMnemonics = isAssignMnemonics;
  }
  
  /**
   * Allows the caller to enable/disable automatically clicking the OK button.
   * @param isRegressionModeAutoOK
   */
  public void setRegressionModeAutoOK(boolean isRegressionModeAutoOK) {
    m_isRegressionModeAutoOK = isRegressionModeAutoOK;
  }
  
  /**
   * Allows the caller to enable/disable dismissing the dialog.
   * @param isRegressionModeAutoDismiss
   */
  public void setRegressionModeAutoDismiss(boolean isRegressionModeAutoDismiss) {
    m_isRegressionModeAutoDismiss = isRegressionModeAutoDismiss;
  }
  
  public void onEnter() {
    // Hook for sub-classes for customization
  }  
  
  /**
   * Allows the caller to enable/disable processing of VK_ENTER key events.
   * @param isAutoEnterEvent
   */
  public void setAutoProcessEnterEvent(boolean isAutoEnterEvent) {
    m_isAutoEnterEvent = isAutoEnterEvent;
  }
  
  /**
   * Allows the caller to query automatically processing the VK_ENTER key event.
   * @return true if the VK_ENTER key event is processed automatically
   */
  public boolean isAutoProcessEnterEvent() {
    return m_isAutoEnterEvent;
  }
  
  /**
   * Allows the caller to enable/disable smart focus on a component.
   * @param isAutoSmartFocus
   */
  public void setAutoSmartFocus(boolean isAutoSmartFocus) {
    m_isAutoSmartFocus = isAutoSmartFocus;
  }
  
  private void _installListeners() {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing from the window frame goes through closeDialog, which closes child windows and
        // disposes the dialog without setting a dialog result or cancelling the pages.
        super.windowClosing(e);
        closeDialog();
      }
      
      public void windowClosed(WindowEvent event) {
        HSTRUtils.processFocusOwner();
        // Generate a dismiss dialog command for Robot.
        StringBuilder robotSB = HRobotUtils.construct(HRobotUtils.generateDismissDialog(HOptionsDialog.this), null);
        SwingUtilities.invokeLater(() -> HSTRUtils.log(robotSB));
      }
    });
    _listenForEnter();    
  }
  
  private void _listenForEnter() {
    // The true argument makes the keystroke fire on key release, and WHEN_IN_FOCUSED_WINDOW makes
    // it apply wherever focus is inside the dialog.
    KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
    ActionListener anAction = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent ae) {
        // The onEnter hook runs on every Enter release, even when automatic processing is off.
        onEnter();
        if (!isAutoProcessEnterEvent())
          return;
        // The OK click is deferred until after the key event and goes through the OK action, which
        // applies the pages and closes the dialog when they succeed.
        SwingUtilities.invokeLater(
          () -> {
            AbstractButton btn = getOkButton();
            if (btn != null)
              btn.doClick();
          });
      }};
      getRootPane().registerKeyboardAction(anAction, "OKAction", ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
  }
  
  @Override
  public void addNotify() {
    super.addNotify();
  }
  
  @Override
  public void removeNotify() {
    super.removeNotify();
  }

  /**
   * DPI Support
   * @param preferredSize
   */
  @Override
  public void setPreferredSize(Dimension preferredSize) {
    // Sizes are scaled for DPI on the way in, so callers pass unscaled sizes; a size that is
    // already scaled gets scaled twice.
    super.setPreferredSize(SwingUtils.scaleSize(preferredSize));
  }

  /**
   * DPI Support
   * @param minimumSize
   */
  @Override
  public void setMinimumSize(Dimension minimumSize) {
    super.setMinimumSize(SwingUtils.scaleSize(minimumSize));
  }

  /**
   * DPI Support
   * @param maximumSize
   */
  @Override
  public void setMaximumSize(Dimension maximumSize) {
    super.setMaximumSize(SwingUtils.scaleSize(maximumSize));
  }
  
  /* (non-Javadoc)
   * @see ui.frmwork.str.iSTRComponent#initSTRComponentListener(java.lang.Runnable)
   */
  @Override
  public void initSTRComponentListener(Runnable r) {
    m_strRunnable = r;
  }
  
  /* (non-Javadoc)
   * @see ui.frmwork.str.iSTRComponent#getRobotCommand()
   */
  @Override
  public String getRobotCommand() {
    // Returns null when no button was pressed since the last call; otherwise it builds the command
    // and clears the stored button, so each press is reported once.
    if (m_lastButtonSelected == null)
      return null;
    String cmd = HRobotUtils.generateSelectButtonCommand(m_lastButtonSelected);
    m_lastButtonSelected = null;
    return cmd;
  }
}
