/*
 * Builds a Swing dialog from a GenericDialog protobuf message and sends user actions back as
 * one-entry GenericDialogPacket messages. The constructor registers the dialog by uid with
 * HGenericDialogMgr. init() clears the content pane and lets the base class rebuild its panels
 * through the hooks overridden here: an info panel with an optional toolbar, action content (a
 * single scrollable content panel or a TOC-driven section panel) and reply buttons. It then
 * applies title, modality, size, placement and focus. Value changes and button presses run as an
 * HGenericDialogHandshakeTask inside a ProgressDialog. Replies arrive through
 * processIncomingProtobuf(), which replaces m_dialogData and may rebuild the whole GUI;
 * m_isInitializing guards that rebuild and m_processOKButtonTimer defers OK processing while a
 * long task runs.
 */
package ui.generic.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.generic.HGenericDialogMgr;
import ui.generic.button.HGenericButton;
import ui.generic.button.HGenericToolBarButton;
import ui.generic.iGenericGuiComponent;
import ui.generic.panel.HGenericContentPanel;
import ui.generic.panel.HGenericGridPanel;
import ui.generic.protobuf.HGenericGui;
import ui.generic.task.HGenericDialogHandshakeTask;
import ui.generic.textfield.HGenericTextField;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.utils.toc.HFilteringTOC;

public class HGenericDialog extends BaseMsgDialog
{
  /**
   * Default preferred size, used when auto-pack is off and the dialog data has no preferred size;
   * scaled once at class load by SwingUtils.scaleSize.
   */
  private static final int DIALOG_PREFERRED_WIDTH = SwingUtils.scaleSize(800.0F);
  private static final int DIALOG_PREFERRED_HEIGHT = SwingUtils.scaleSize(650.0F);

  /**
   * Both act as floors in setSizeAttributes(): each is compared with the scaled preferred width or
   * height from the data, and the larger value is kept.
   */
  private static final int DIALOG_MINIMUM_WIDTH = SwingUtils.scaleSize(400.0F);
  private static final int DIALOG_MAXIMUM_HEIGHT = SwingUtils.scaleSize(300.0F);

  /**
   * Replaced wholesale by processIncomingProtobuf() and read by the builder methods, so a rebuild
   * reflects the packet stored most recently.
   */
  private HGenericGui.GenericDialog m_dialogData;   // Dialog data
  /**
   * Created only when the dialog data has a section panel; its elements are HScrollPane pages
   * whose views are FilterablePage instances.
   */
  private HList m_tocList;              // Table of contents (TOC) list
  /**
   * Shown in the TOC content area whenever the selected value is not a Component, including when
   * nothing is selected.
   */
  private HLabel m_emptyPage;
  private HToolBar m_toolBar;

  /**
   * True only while init() runs; it makes nested init() calls return at once and makes
   * processIncomingProtobuf() post its rebuild to the event queue.
   */
  private boolean m_isInitializing;
  /**
   * Uid of the component whose value updateValue() last handled; after each rebuild _init()
   * requests focus for the component with this uid.
   */
  private String m_focusOwnerUid;

  /**
   * Captured at the start of each init(), before the content is rebuilt; m_currentPreferredSize is
   * the baseline _centerDialog() compares against when deciding whether to re-center.
   */
  private Dimension m_currentSize;
  private Dimension m_currentPreferredSize;

  /**
   * Non-null from a deferred _processOKButton() call until the call that sends the packet, or
   * until closeDialog(), onClose() or cleanup() stops it.
   */
  private HSwingTimer m_processOKButtonTimer;

  //---------------------------------------------------------------------------
  public HGenericDialog(Component parent, HGenericGui.GenericDialog genericDialogData)
  {
    // The title starts empty; _init() sets it from the dialog data only when a title is present.
    super(parent, "");
    m_dialogData = genericDialogData;
    // closeDialog() removes this same uid entry from the manager.
    HGenericDialogMgr.addGenericDialog(m_dialogData.getUid(), this);
  }   // HGenericDialog()

  @Override
  public void closeDialog()
  {
    // Stopping the pending OK retry first keeps it from calling _processOKButton() after the
    // dialog is closed.
    if (m_processOKButtonTimer != null)
    {
      m_processOKButtonTimer.stop();
      m_processOKButtonTimer = null;
    }

    HGenericDialogMgr.removeGenericDialog(m_dialogData.getUid());

    // Invoke cancel button when dialog is closed
    if (isCancel() && m_dialogData.hasCancelButtonUid())
    {
      // When _createCancelButton() wired this button, doClick() runs its listener, which queues
      // updateValue() for the cancel uid with an empty value.
      getCancelButton().doClick();
    }

    super.closeDialog();
  }   // closeDialog()

  @Override
  public void onOK()
  {
    super.onOK();
  }   // onOK()

  /**
   * Sends the OK button's uid with an empty value as a thread-ending handshake task. While a long
   * task is running it sends nothing; instead it makes sure a single HSwingTimer exists that calls
   * back into this method with the same uid. The send then happens on a later call, once no long
   * task is running.
   */
  private void _processOKButton(String uid)
  {
    if (HSystem.isLongTaskRunning())
    {
      // An already running retry timer is left alone, so repeated calls never start a second retry
      // loop.
      if (m_processOKButtonTimer != null && m_processOKButtonTimer.isRunning())
      {
        return;
      }
      // A leftover timer that is no longer running is stopped again and replaced by a fresh one.
      if (m_processOKButtonTimer != null) m_processOKButtonTimer.stop();
      m_processOKButtonTimer = new HSwingTimer(100, // every tenth of a second
              new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          _processOKButton(uid);
        }
      }, true, true,
              "HGenericDialog Process OK Button Timer"
      );
      return;
    }

    // Reached only when no long task is running. Any retry timer is stopped and cleared and the
    // packet is sent now.
    if (m_processOKButtonTimer != null)
    {
      m_processOKButtonTimer.stop();
      m_processOKButtonTimer = null;
    }

    // The value is empty: the uid alone marks the OK press.
    final HGenericGui.GenericDialogPacket packet = _createOutgoingProtobuf(uid, "");

    // Passes true for both isRequiresGuiUpdate and isThreadEndTask; updateValue() passes false for
    // the latter.
    SwingUtilities.invokeLater(() -> {
      HGenericDialogHandshakeTask task = createGenericHandshakeTask(packet, uid, true, true);
      ProgressDialog dlg = new ProgressDialog(PAUtils.getTopLevelFrame(), task);
      dlg.startLongTask();
    });
  }   // _processOKButton()

  /**
   * Sends one uid/value pair to the handler through a handshake task shown in a ProgressDialog.
   * With isInvokeLater set, both the long-task check and the send run later on the event thread;
   * otherwise they run on the calling thread. In either case the send is skipped while a long task
   * runs, unless HSystem.isIgnoreNonEDTThreadException() is true. A skipped value is not retried.
   */
  public void updateValue(String uid, String newVal, final boolean isRequiresGuiUpdate, final boolean isInvokeLater)
  {
    // This is recorded even when the send below is skipped, so the next rebuild still restores
    // focus to this uid.
    m_focusOwnerUid = uid; // Set focus owner before updating the value

    // The packet is built now, so a deferred send still carries the value passed in at this call.
    final HGenericGui.GenericDialogPacket packet = _createOutgoingProtobuf(uid, newVal);

    if (isInvokeLater)
    {
      SwingUtilities.invokeLater(() ->
      {
        if (HSystem.isLongTaskRunning() && !HSystem.isIgnoreNonEDTThreadException())
        {
          return;
        }
        final HGenericDialogHandshakeTask task = createGenericHandshakeTask(packet, uid, isRequiresGuiUpdate, false);
        ProgressDialog dlg = new ProgressDialog(PAUtils.getTopLevelFrame(), task);
        dlg.startLongTask();
      });
    }
    else
    {
      if (HSystem.isLongTaskRunning() && !HSystem.isIgnoreNonEDTThreadException())
      {
        return;
      }
      final HGenericDialogHandshakeTask task = createGenericHandshakeTask(packet, uid, isRequiresGuiUpdate, false);
      ProgressDialog dlg = new ProgressDialog(PAUtils.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }   // updateValue()

  public String getFocusOwnerUid()
  {
    return m_focusOwnerUid;
  }

  /**
   * An overridable factory for the handshake task. Within this class, isThreadEndTask is true only
   * for calls from _processOKButton().
   */
  protected HGenericDialogHandshakeTask createGenericHandshakeTask(HGenericGui.GenericDialogPacket packet, String uid, boolean isRequiresGuiUpdate, boolean isThreadEndTask)
  {
    return new HGenericDialogHandshakeTask(packet, uid, isRequiresGuiUpdate, isThreadEndTask, this);
  }   // createGenericHandshakeTask()

  /**
   * Each outgoing packet holds exactly one IdValue entry. For example, uid "name" with value "Bob"
   * gives a packet with the single entry {uid: name, value: Bob}.
   */
  private HGenericGui.GenericDialogPacket _createOutgoingProtobuf(String uid, String value)
  {
    HGenericGui.GenericDialogPacket.Builder builder = HGenericGui.GenericDialogPacket.newBuilder();
    builder.addIdValuesBuilder().setUid(uid).setValue(value);
    return builder.build();
  }   // _createOutgoingProtobuf()

  /**
   * Stores the new dialog data, then rebuilds the whole GUI only when isRequiresGuiUpdate is true.
   * During a rebuild already in progress, init() is posted to the event queue instead, because a
   * direct call would return at once on the m_isInitializing guard and the new data would not be
   * shown.
   */
  public void processIncomingProtobuf(HGenericGui.GenericDialog dialogData, boolean isRequiresGuiUpdate)
  {
    m_dialogData = dialogData;

    if (!isRequiresGuiUpdate) return;
    if (m_isInitializing)
    {
      SwingUtilities.invokeLater(() -> init());
      return;
    }

    init();
  }   // processIncomingProtobuf()

  /**
   * Returns without effect when the uids differ. Otherwise it walks the content panels of
   * m_dialogData, either the single content panel or each section's content panel, and copies text
   * field attributes into the existing components without a rebuild.
   */
  public void importIncomingProtobuf_bkup(HGenericGui.GenericDialog dialogData)
  {
    if (!dialogData.getUid().equals(m_dialogData.getUid()))
    {
      return;
    }

    // Get list of dialog components, and import data into each component
    if (m_dialogData.hasContentPanel())
    {
      // Import content panel
      HGenericGui.GenericContentPanel contentPanelData = m_dialogData.getContentPanel();
      _importContentPanelProtobuf(contentPanelData);
    }
    else if (m_dialogData.hasSectionPanel())
    {
      HGenericGui.GenericSectionPanel sectionPanelData = m_dialogData.getSectionPanel();
      for (int ii = 0; ii < sectionPanelData.getSectionsCount(); ii++)
      {
        HGenericGui.GenericSection section = sectionPanelData.getSections(ii);
        if (section.hasContentPanel())
        {
          HGenericGui.GenericContentPanel contentPanelData = section.getContentPanel();
          _importContentPanelProtobuf(contentPanelData);
        }
        for (int jj = 0; jj < section.getSectionsCount(); jj++)
        {
          // TO DO
        }
      }
    }
  }   // importIncomingProtobuf_bkup()

  /**
   * Applies each grid panel of the content panel in order.
   */
  private void _importContentPanelProtobuf(HGenericGui.GenericContentPanel contentPanelData)
  {
    for (int ii = 0; ii < contentPanelData.getGridPanelsCount(); ii++)
    {
      HGenericGui.GenericGridPanel gridPanelData = contentPanelData.getGridPanels(ii);
      _importGridPanelProtobuf(gridPanelData);
    }
  }   // _importContentPanelProtobuf()

  /**
   * Only TEXTFIELD entries are handled. For each one, every HGenericTextField under the dialog is
   * scanned, and each field whose uid matches gets the new attributes, so duplicate uids all
   * update. Other component kinds are ignored.
   */
  private void _importGridPanelProtobuf(HGenericGui.GenericGridPanel gridPanelData)
  {
    for (int ii = 0; ii < gridPanelData.getComponentsCount(); ii++)
    {
      HGenericGui.GenericGuiComponent componentData = gridPanelData.getComponents(ii);
      switch (componentData.getComponentCase())
      {
        case TEXTFIELD:
          HGenericGui.GenericTextField textFieldData = componentData.getTextField();
          ArrayList<Component> textFields = ui.utils.swing.ComponentFinder.getAllDescendantsOfType((BaseMsgDialog) this, HGenericTextField.class);
          for (Component tf : textFields)
          {
            HGenericTextField textField = (HGenericTextField) tf;
            if (textFieldData.getUid().equals(textField.getUid()))
            {
              textField.setAttributes(textFieldData);
            }
          }
          break;

        default:
          break;
      }
    }
  }   // _importGridPanelProtobuf()

  /**
   * Runs after super.init() has built the panels: applies the title when present, modality, size
   * and placement, then opens any child dialog, restores focus and assigns mnemonics.
   */
  protected void _init()
  {
    if (m_dialogData.hasTitle()) setTitle(m_dialogData.getTitle());

    this.setModal(m_dialogData.getIsModal());

    setSizeAttributes();

    // Invoke child dialog
    if (m_dialogData.hasChildDialog())
    {
      // The child dialog opens later on the event thread, after this dialog's init() has returned;
      // it uses this dialog as parent and registers itself under its own uid.
      SwingUtilities.invokeLater(() ->
      {
        HGenericDialog dlg = new HGenericDialog(HGenericDialog.this, m_dialogData.getChildDialog());
        dlg.init();
        dlg.showDialog();
      });
    }

    // Set focus owner
    _setFocusOwner(m_focusOwnerUid);

    // Assign mnemonics
    SwingUtilities.invokeLater(() -> assignMnemonics());
  }   // _init()

  /**
   * Builds m_toolBar only when the toolbar data has at least one button. Only buttons flagged as
   * tool buttons are added, so the bar can end up with no buttons.
   */
  protected void createToolBar()
  {
    if (m_dialogData.hasToolbar() && m_dialogData.getToolbar().getButtonsCount() > 0)
    {
      HGenericGui.GenericToolbar toolbarData = m_dialogData.getToolbar();

      // Create tool bar and set it
      String name = "Generic Gui";

      m_toolBar = new HToolBar(name);

      // Add tool buttons to tool bar
      for (int ii = 0; ii < toolbarData.getButtonsCount(); ii++)
      {
        HGenericGui.GenericButton buttonData = toolbarData.getButtons(ii);
        // hasIsToolButton() is checked first, so an unset flag counts as not a tool button; such
        // buttons are placed in the reply panel instead.
        if (buttonData.hasIsToolButton() && buttonData.getIsToolButton())
        {
          _createToolButton(buttonData);
        }
      }
    }   // if (m_dialogData.hasToolbar())
  }   // createToolBar()

  /**
   * Looks up the component now but requests focus on the event thread, after events already queued
   * have run. A uid that is null, invalid or unmatched does nothing.
   */
  private void _setFocusOwner(String uid)
  {
    final iGenericGuiComponent comp = (iGenericGuiComponent) getComponent(uid);
    if (comp == null) return;
    SwingUtilities.invokeLater(() ->
    {
      ((Component) comp).requestFocus();
    });
  }   // _setFocusOwner()

  /**
   * Linear search over all iGenericGuiComponent descendants of the content pane. It returns the
   * first one with an equal uid, and null when Strings.isValid(uid) is false or nothing matches.
   */
  public iGenericGuiComponent getComponent(String uid)
  {
    if (!Strings.isValid(uid)) return null;
    List<Component> compsList = ui.utils.swing.ComponentFinder.getAllDescendantsOfType(getContentPane(), iGenericGuiComponent.class);
    for (Component comp : compsList)
    {
      // This guard comes before the cast because the finder returns its results typed only as
      // Component.
      if (!(comp instanceof iGenericGuiComponent)) continue;
      iGenericGuiComponent genericComp = (iGenericGuiComponent) comp;
      if (!genericComp.getUid().equals(uid)) continue;
      return genericComp;
    }
    return null;
  }   // getComponent()

  /**
   * Applies resizability when set. It then either packs (auto-pack) or sets a preferred size, and
   * centers the dialog in both cases. The scaled minimum size from the data is applied last.
   */
  protected void setSizeAttributes()
  {
    if (m_dialogData.hasIsResizeable()) this.setResizable(m_dialogData.getIsResizeable());

    boolean isAutoPack = m_dialogData.hasIsAutoPack() && m_dialogData.getIsAutoPack();
    if (!isAutoPack)
    {
      int width = -1;
      int height = -1;
      if (m_dialogData.hasPreferredSize())
      {
        // Adds 25 to each dimension before scaling, then applies the floors. For example, if
        // scaling leaves values unchanged, 300 x 200 becomes 325 x 225, which the floors raise to
        // 400 x 300.
        width = SwingUtils.scaleSize(m_dialogData.getPreferredSize().getWidth() + 25);
        height = SwingUtils.scaleSize(m_dialogData.getPreferredSize().getHeight() + 25);

        // Ensure that width and height are at least their respective minimum values
        width = Math.max(DIALOG_MINIMUM_WIDTH, width);
        height = Math.max(DIALOG_MAXIMUM_HEIGHT, height);

        setPreferredSize(width, height);
      }
      else
      {
        width = DIALOG_PREFERRED_WIDTH;
        height = DIALOG_PREFERRED_HEIGHT;
        // The default constants are already scaled and are used as they are, like width and
        // height above.
        setPreferredSize(
                new Dimension(DIALOG_PREFERRED_WIDTH, DIALOG_PREFERRED_HEIGHT));
      }
      // setPreferredSize alone does not resize a window that is already visible, so a showing
      // dialog is resized explicitly.
      if (isShowing())
      {
        Dimension newSize = new Dimension(width, height);
        setSize(newSize);
      }
      // With true, a showing dialog moves only on a large preferred-size change; a dialog not yet
      // showing is centered without that check.
      _centerDialog(true);
    }
    else
    {
      pack();
      _centerDialog(true);
    }

    if (m_dialogData.hasMinSize())
    {
      setMinimumSize(
              SwingUtils.scaleSize(new Dimension(m_dialogData.getMinSize().getWidth(),
              m_dialogData.getMinSize().getHeight())));
    }
  }   // setSizeAttributes()

  /**
   * Centers on the parent, or on the active top-level window when there is no parent. A showing
   * dialog with a recorded baseline moves only if its preferred width or height changed by more
   * than 20 percent; in every other case it is centered.
   */
  private void _centerDialog(boolean isCheckIfNeedCentering)
  {
    Component parent = getParent();
    if (parent == null) parent = HSystem.getActiveTopLevelWindow();

    // Re-center the dialog only if its preferred size changed enough
    if (isCheckIfNeedCentering && isShowing() && m_currentPreferredSize != null)
    {
      getSize();
      Dimension newPreferredSize = getPreferredSize();

      // If the size change is large enough, then recenter
      int percentChangedHeight = (int) Math.abs((newPreferredSize.getHeight() - m_currentPreferredSize.getHeight())
              / m_currentPreferredSize.getHeight() * 100.0);
      int percentChangedWidth = (int) Math.abs((newPreferredSize.getWidth() - m_currentPreferredSize.getWidth())
              / m_currentPreferredSize.getWidth() * 100.0);

      // Example: a baseline of 800 x 650 and a new size of 800 x 800 give 0 and (150/650)*100 = 23
      // after truncation, so the dialog moves; 800 x 760 gives 16, so it stays. A zero baseline
      // dimension yields Infinity, which casts to Integer.MAX_VALUE and moves the dialog, or NaN,
      // which casts to 0.
      if (percentChangedWidth > 20 || percentChangedHeight > 20)
      {
        setLocationRelativeTo(parent);
        // Re-apply the location computed by setLocationRelativeTo()
        Rectangle bounds = getBounds();
        setLocation(bounds.x, bounds.y);
      }

      // Returning here skips the unconditional centering below for a showing dialog.
      return;
    }

    setLocationRelativeTo(parent);
    // Re-apply the location computed by setLocationRelativeTo()
    Rectangle bounds = getBounds();
    setLocation(bounds.x, bounds.y);
  }   // _centerDialog()

  @Override
  protected void init()
  {
    // Re-entry returns at once; processIncomingProtobuf() posts its rebuild instead of calling
    // init() during one.
    if (m_isInitializing) return;

    m_isInitializing = true;

    // The baselines are taken before rebuilding, so _centerDialog() compares the new preferred
    // size with the one the old content produced.
    m_currentSize = getSize();
    m_currentPreferredSize = getPreferredSize();

    // Old components are removed before super.init() rebuilds, so uid lookups find only the new
    // content.
    getContentPane().removeAll();

    super.init();

    _init();

    m_isInitializing = false;
  }   // init()

  public boolean isInitializing()
  {
    return m_isInitializing;
  }

  @Override
  protected JPanel createInfoPanel()
  {
    // When a toolbar is built, it is placed along the bottom edge of the base class's info panel.
    JPanel infoPanel = super.createInfoPanel();

    // Create tool bar
    createToolBar();

    if (m_toolBar != null)
    {
      infoPanel.add(m_toolBar, BorderLayout.SOUTH);
    }

    return infoPanel;
  }   // createInfoPanel()

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel)
  {
    super.addReplyPanelButtons(replyPanel);

    // Collected in the order OK, custom, Cancel only so their preferred sizes can be equalized;
    // _createCustomReplyButtons() has already inserted the custom buttons into the panel.
    List<AbstractButton> buttonsList = new ArrayList<AbstractButton>();

    HButton okButton = _createOKButton();
    if (okButton != null) buttonsList.add(okButton);

    buttonsList.addAll(_createCustomReplyButtons(replyPanel));

    HButton cancelButton = _createCancelButton();
    if (cancelButton != null) buttonsList.add(cancelButton);

    processReplyButtonsPreferredSize(buttonsList);
  }   // addReplyPanelButtons()

  //---------------------------------------------------------------------------
  @Override
  protected String getInfoText()
  {
    // A missing description and an invalid one both yield an empty string.
    String description = (m_dialogData.hasDescription()) ? m_dialogData.getDescription() : "";
    if (!Strings.isValid(description)) return "";
    return description;
  }   // getInfoText()
  //---------------------------------------------------------------------------

  @Override
  protected GridPanel getGridPanel()
  {
    // Makes the base class build its grid panels as HGenericGridPanel, and bordered ones with
    // 3-pixel insets below.
    return new HGenericGridPanel();
  }   // getGridPanel()
  //---------------------------------------------------------------------------

  @Override
  protected GridPanel getBorderedPanel(String title)
  {
    return new HGenericGridPanel(SwingUtils.createTitledBorder(title), new Insets(3, 3, 3, 3));
  }   // getBorderedPanel()
  //---------------------------------------------------------------------------

  @Override
  public void onClose()
  {
    // The same timer shutdown as in closeDialog(), for the path that goes through onClose().
    if (m_processOKButtonTimer != null)
    {
      m_processOKButtonTimer.stop();
      m_processOKButtonTimer = null;
    }

    super.onClose();
  }   // onClose()

  @Override
  public void cleanup()
  {
    if (m_processOKButtonTimer != null)
    {
      m_processOKButtonTimer.stop();
      m_processOKButtonTimer = null;
    }

    super.cleanup();
  }   // cleanup()

  @Override
  protected Component createActionContent()
  {
    // A content panel takes precedence over a section panel when both are set; with neither, null
    // is returned to the base class.
    if (m_dialogData.hasContentPanel())
    {
      return _createContentPanel(m_dialogData.getContentPanel());
    }
    else if (m_dialogData.hasSectionPanel())
    {
      return _createSectionPanel(m_dialogData.getSectionPanel());
    }

    return null;
  }   // createActionContent()

  @Override
  protected Component createInfoContent()
  {
    return super.createInfoContent();
  }

  @Override
  protected JPanel createActionPanel()
  {
    return super.createActionPanel();
  }

  @Override
  protected void createPanels()
  {
    try
    {
      // Any exception while building panels is reported through HDebugUtils and does not propagate
      // to the caller.
      super.createPanels();
    }
    catch (Exception eee)
    {
      HDebugUtils.debug(eee, true);
    }
  }   // createPanels()

  private void _createToolButton(HGenericGui.GenericButton buttonData)
  {
    HGenericToolBarButton button = new HGenericToolBarButton(buttonData);
    m_toolBar.add(button);
  }   // _createToolButton()

  /**
   * Reuses the base class OK button instead of creating one. Without an OK uid the button is
   * hidden. If the uid matches no button, or matches a tool button, null is returned and the
   * button is left as the base class made it. When several buttons share the uid, the last one
   * wins.
   */
  private HButton _createOKButton()
  {
    if (!m_dialogData.hasOkButtonUid())
    {
      getOkButton().setVisible(false);
      return null;
    }

    HGenericGui.GenericButton buttonData = null;
    for (HGenericGui.GenericButton button : m_dialogData.getButtonsList())
    {
      if (button.getUid().equals(m_dialogData.getOkButtonUid()))
      {
        buttonData = button;
      }
    }

    if (buttonData == null) return null;

    if (buttonData.getIsToolButton()) return null;

    final String title = buttonData.getCaption();
    final String tooltip = buttonData.getTooltip();
    final String uid = buttonData.getUid();

    ActionListener listener = new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Disable OK button
        if (m_okButton != null) m_okButton.setEnabled(false);
        // The button is disabled before the deferred send, so repeated clicks cannot queue several
        // OK sends; nothing here enables it again.
        SwingUtilities.invokeLater(() -> _processOKButton(uid));
      }
    };

    HButton okButton = getOkButton();
    if (title != null) okButton.setText(title);
    // An empty tooltip leaves any existing tooltip in place.
    if (!(tooltip == null || tooltip.isEmpty())) okButton.setToolTipText(tooltip);
    okButton.setVisible(true);
    okButton.setDefaultCapable(true);
    okButton.addActionListener(listener);

    // As the root pane's default button, it is triggered by Enter and runs the OK listener.
    getRootPane().setDefaultButton(okButton);

    // Clearing the fixed preferred size lets the caption set the width before
    // processReplyButtonsPreferredSize() evens the buttons out.
    okButton.setPreferredSize(null);
    okButton.revalidate();
    okButton.repaint();

    return okButton;
  }   // _createOKButton()

  private HButton _createCancelButton()
  {
    // Uses the same lookup as _createOKButton(), but without a cancel uid the button is left
    // untouched rather than hidden.
    if (!m_dialogData.hasCancelButtonUid()) return null;

    HGenericGui.GenericButton buttonData = null;
    for (HGenericGui.GenericButton button : m_dialogData.getButtonsList())
    {
      if (button.getUid().equals(m_dialogData.getCancelButtonUid()))
      {
        buttonData = button;
      }
    }

    if (buttonData == null) return null;

    if (buttonData.getIsToolButton()) return null;

    final String title = buttonData.getCaption();
    final String tooltip = buttonData.getTooltip();
    final String uid = buttonData.getUid();

    ActionListener listener = new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Cancel is sent like any value change: empty value, GUI update requested, deferred send.
        // Unlike OK, it is skipped rather than retried while a long task runs.
        SwingUtilities.invokeLater(() -> updateValue(uid, "", true, true));
      }
    };

    HButton cancelButton = getCancelButton();
    if (title != null) cancelButton.setText(title);
    if (!(tooltip == null || tooltip.isEmpty())) cancelButton.setToolTipText(tooltip);
    cancelButton.setVisible(true);
    cancelButton.addActionListener(listener);

    cancelButton.setPreferredSize(null);
    cancelButton.revalidate();
    cancelButton.repaint();

    return cancelButton;
  }   // _createCancelButton()

  /**
   * Creates an HGenericButton for each dialog button that is not the OK button, not the Cancel
   * button and not a tool button, and inserts it into the reply panel with the ALTERNATIVE
   * constraint.
   */
  private List<HButton> _createCustomReplyButtons(JPanel replyPanel)
  {
    List<HButton> buttonsList = new ArrayList<HButton>();

    // Buttons
    for (int ii = 0; ii < m_dialogData.getButtonsCount(); ii++)
    {
      HGenericGui.GenericButton buttonData = m_dialogData.getButtons(ii);

      if (m_dialogData.hasOkButtonUid()
              && m_dialogData.getOkButtonUid().equals(buttonData.getUid()))
      {
        // Skip over OK button, since it already exists
        continue;
      }
      if (m_dialogData.hasCancelButtonUid()
              && m_dialogData.getCancelButtonUid().equals(buttonData.getUid()))
      {
        // Skip over cancel button, since it already exists
        continue;
      }

      if (buttonData.getIsToolButton()) continue;

      // Button is not OK or Cancel button
      HGenericButton button = new HGenericButton(buttonData);

      // Insert position depends on which of the OK and Cancel buttons exist
      if (m_dialogData.hasOkButtonUid()
              && m_dialogData.hasCancelButtonUid())
      {
        // The index is 2 with both OK and Cancel, 0 with neither and 1 with one. Every new button
        // goes to the same index, so later buttons come first in the component order. Example:
        // with OK and Cancel, A goes in at 2, then B goes in at 2 and pushes A to 3.
        replyPanel.add(button, "ALTERNATIVE", 2);
      }
      else if (!m_dialogData.hasOkButtonUid()
              && !m_dialogData.hasCancelButtonUid())
      {
        replyPanel.add(button, "ALTERNATIVE", 0);
      }
      else
      {
        replyPanel.add(button, "ALTERNATIVE", 1);
      }

      buttonsList.add(button);
    }   // for

    return buttonsList;
  }   // _createCustomReplyButtons()

  /**
   * Wraps a content panel in a FilterablePage inside a scroll pane named by title; the TOC
   * renderer shows that name. Section pages get an empty scroll pane border.
   */
  private HScrollPane _createFilterablePage(HGenericGui.GenericContentPanel contentPanelData, String title, boolean isSectionPanel)
  {
    // Build search panel
    HFilteringTOC.FilterablePage page = new HFilteringTOC.FilterablePage();
    page.setLayout(new BorderLayout());
    page.setBorder(SwingUtils.createEmptyBorder(8, 8, 8, 8));

    // Create page scroll panel
    HScrollPane scrollPane = new HScrollPane(page);
    scrollPane.setName(title);
    if (isSectionPanel) scrollPane.setBorder(SwingUtils.createEmptyBorder());

    // Add generic content panel
    HGenericContentPanel contentPanel = new HGenericContentPanel(this, contentPanelData);
    // In the WEST position, the content keeps its preferred width instead of stretching across the
    // page.
    page.add(contentPanel, BorderLayout.WEST);

    return scrollPane;
  }   // _createFilterablePage()

  private Component _createContentPanel(HGenericGui.GenericContentPanel contentPanelData)
  {
    // Build search panel
    HScrollPane scrollPane = _createFilterablePage(contentPanelData, contentPanelData.getTitle(), false);

    return scrollPane;
  }   // _createContentPanel()

  /**
   * Builds the TOC list and its HFilteringTOC. The model is set and the renderer configured before
   * the selection listener is installed, and the initial selection is made after, so the listener
   * shows the first page.
   */
  private Component _createSectionPanel(HGenericGui.GenericSectionPanel sectionPanelData)
  {
    String tip = "Toc List";
    m_tocList = new HList(RDIResource.HGenericDialog_TOC_LIST)
    {
      @Override
      public String getToolTipText(MouseEvent event)
      {
        return null;
      }   // getToolTipText()

      @Override
      public Insets getInsets()
      {
        return new Insets(3, 3, 3, 3);
      }   // getInsets()
    };

    m_tocList.setModel(_createTocModel(sectionPanelData));
    _configureTOCList();

    // Build TOC list panel
    HFilteringTOC filterPanels = new HFilteringTOC(m_tocList, m_tocList.getResource());
    filterPanels.setTOCPreferredSize(SwingUtils.scaleSize(150, 700));
    filterPanels.setContentContainerPreferredSize(SwingUtils.scaleSize(new Dimension(600, 600)));
    _addFilterPanelsToTOCList(filterPanels);

    m_emptyPage = new HLabel("Select item in left panel");
    m_emptyPage.setHorizontalAlignment(HLabel.CENTER);

    int selectedIndex = 0;
    if (sectionPanelData.hasSelectedSection())
    {
      selectedIndex = sectionPanelData.getSelectedSection();
    }
    // The index comes from the data or defaults to 0. Because JList ignores an index at or past
    // the model size, such an index leaves nothing selected and no page is shown.
    m_tocList.setSelectedIndex(selectedIndex);

    return filterPanels;
  }   // _createSectionPanel()

  /**
   * A section without a content panel adds no element, so a list index counts only the sections
   * that have one.
   */
  private ListModel _createTocModel(HGenericGui.GenericSectionPanel sectionPanelData)
  {
    DefaultListModel model = new DefaultListModel();

    for (int ii = 0; ii < sectionPanelData.getSectionsCount(); ii++)
    {
      HGenericGui.GenericSection section = sectionPanelData.getSections(ii);

      if (section.hasContentPanel())
      {
        HScrollPane scrollPane = _createFilterablePage(section.getContentPanel(), section.getTitle(), true);
        model.addElement(scrollPane);
      }

      for (int jj = 0; jj < section.getSectionsCount(); jj++)
      {
        // TO DO
      }
    }   // for

    return model;
  }   // _createTocModel()

  /**
   * On every selection event, all pages recompute their matches against the filter field. Only
   * once the selection settles is the selected page shown and scrolled to its first match.
   */
  private void _addFilterPanelsToTOCList(final HFilteringTOC filterPanels)
  {
    m_tocList.addListSelectionListener(new ListSelectionListener()
    {
      @Override
      public void valueChanged(ListSelectionEvent e)
      {
        // Update matches on all pages
        for (Object o : m_tocList.getAllElements())
        {
          if (o instanceof HScrollPane)
          {
            o = ((HScrollPane) o).getViewport().getView();
          }

          // Model elements are scroll panes, so the code unwraps each one to its FilterablePage
          // view before the cast.
          HFilteringTOC.FilterablePage page = (HFilteringTOC.FilterablePage) o;
          page.updateMatches(m_tocList.getFilterField());
        }

        if (!e.getValueIsAdjusting())
        {
          Object value = m_tocList.getSelectedValue();
          // A null selection shows m_emptyPage.
          Component comp = value instanceof Component ? (Component) value : m_emptyPage;
          filterPanels.setContent(comp);

          // Get matches and attempt to scroll to the first match.
          if (comp instanceof HFilteringTOC.FilterablePage
                  || (comp instanceof HScrollPane
                  && ((HScrollPane) comp).getViewport().getView() instanceof HFilteringTOC.FilterablePage))
          {
            HFilteringTOC.FilterablePage page = (HFilteringTOC.FilterablePage) (comp instanceof HFilteringTOC.FilterablePage ? comp : ((HScrollPane) comp).getViewport().getView());
            if (!page.getMatches().isEmpty())
            {
              Component match = (Component) page.getMatches().get(0);
              // The match bounds are converted into page coordinates because scrollRectToVisible
              // works in the coordinates of the component it is called on.
              Rectangle bounds = SwingUtilities.convertRectangle(match,
                      match.getBounds(),
                      page);

              page.scrollRectToVisible(bounds);
            }
          }
        }   // if (!e.getValueIsAdjusting())
      }   // valueChanged()
    });
  }   // _addFilterPanelsToTOCList()

  private void _configureTOCList()
  {
    m_tocList.setCellRenderer(new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Each element is a scroll pane named after its section title, so that name becomes the
        // row text.
        setText(((Component) value).getName());
        return this;
      }
    });

    m_tocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    m_tocList.getFilterField().addPropertyChangeListener(new PropertyChangeListener()
    {
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        // On a search text change, the first page is selected when nothing is selected, which also
        // fires the selection listener. Then matches are recomputed on all pages.
        if ("searchText".equals(evt.getPropertyName()))
        {
          if (m_tocList.getSelectedValue() == null && !m_tocList.getAllElements().isEmpty())
          {
            m_tocList.setSelectedIndex(0);
          }

          // Set the matches for all pages
          for (Object o : m_tocList.getAllElements())
          {
            if (o instanceof HScrollPane)
            {
              o = ((HScrollPane) o).getViewport().getView();
            }

            HFilteringTOC.FilterablePage page = (HFilteringTOC.FilterablePage) o;
            page.updateMatches(m_tocList.getFilterField());
          }
        }
      }
    });
  }   // _configureTOCList()
}   // class HGenericDialog
