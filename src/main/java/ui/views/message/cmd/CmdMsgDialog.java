/*
 * Shows a modal dialog listing the error, critical warning, warning and info messages gathered by
 * a CmdMsgListener, above a summary string that each subclass sets in initErrorString, often built
 * with getErrorPreamble. The superclass constructor runs first, then _initMsgDialog registers for
 * project-close events, builds the message list from the listener and picks a wrapping or
 * single-line cell renderer from the WRAP_CRITICAL_WARNINGS preference. The reply panel has OK,
 * Cancel and optionally an "Open Messages View" button; OK and the messages-view path record a
 * result code before the dialog is dismissed. closeDialog runs cleanup, which nulls the fields and
 * unregisters from the event broker, so code deferred with invokeLater must not assume the fields
 * still exist.
 */
package ui.views.message.cmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgView;
import ui.views.task.PlanAheadTab;

/**
 * Implements ClipboardOwner so _copyContent can pass the dialog as the clipboard owner, and
 * HTclEventListener so a PROJECT_CLOSE event closes it.
 */
public abstract class CmdMsgDialog extends DontShowThisAgainDialog implements ClipboardOwner,
		HTclEventListener {

	/**
	 * Result codes reported by getDialogResult: OK records RESULT_CONTINUE and the messages-view
	 * path records RESULT_MSG_VIEW.
	 */
	public static int RESULT_CANCEL = 0;
	public static int RESULT_CONTINUE = 1;
	/**
	 * Starts as RESULT_CONTINUE, so a caller sees continue unless some path calls setDialogResult
	 * with another code.
	 */
	private int m_result = RESULT_CONTINUE;
	public static int RESULT_MSG_VIEW = 2;
	public JComponent m_detailsPanel;
	protected String m_errorStr;
	protected CmdMsgListener m_msgListener;
	private HScrollPane m_scrollPane;
	private HList m_msgList;
	private _MsgListModel m_msgListModel;
	private PlanAheadTab m_pTab;
	private JPanel m_topPanel;
	/**
	 * Starts at the font size, then _initMsgDialog replaces it with the measured average character
	 * width. insertNewLines divides by it to estimate how many characters fit on a line.
	 */
	private double m_charWidth = SwingUtils.getDefaultFont().getSize();
	/**
	 * A new check box is built each time the popup opens; _Wrap reads its selected state when
	 * toggled.
	 */
	private HCheckBoxMenuItem m_wrapcb;//Part of context menu
	private HButton m_msgViewButton;
	/**
	 * Set to -1 so the first resize event never matches and always reinstalls the wrapping
	 * renderer.
	 */
	private int m_lastWidth = -1;
	
	/**=====================================================================||
	 *  METHOD: CmdMsgDialog()
	 *=====================================================================*/
	public CmdMsgDialog(Component parent, String title, PlanAheadTab tab,
				String userPreference, CmdMsgListener listener, HResource res)
							throws HeadlessException {
		// The icon code is computed before any field exists, so _getIcon is static and reads only
		// the listener.
		super(parent,
				_getIcon(listener),
				"", userPreference, title, true/*Ok Cancel*/, false/*resize*/, res);
		_initMsgDialog(listener, userPreference, tab);
	}
	/**=====================================================================||
	 *  METHOD: CmdMsgDialog()
	 *=====================================================================*/
	public CmdMsgDialog(Dialog parent, String title, PlanAheadTab tab,
				String userPreference, CmdMsgListener listener, HResource res)
							throws HeadlessException {
		super(parent, 
				_getIcon(listener),
				"", userPreference, title, true/*Ok Cancel*/, false/*resize*/, res);
		_initMsgDialog(listener, userPreference, tab);
	}
	/**=====================================================================||
	 *  METHOD: _getIcon ()
	 *=====================================================================*/
	private static int _getIcon(CmdMsgListener listener) {
		// Errors take precedence: any error gives 0, otherwise any critical warning or plain
		// warning gives 2, and only info-level content gives 1. For example, one error plus three
		// warnings gives 0.
		return listener.hasErrorMessages() ? 0 : 
			listener.hasCriticalWarningMessages() || listener.hasWarningMessages() ? 2 : 1;
	}

	/**=====================================================================||
	 *  METHOD: _initMsgDialog ()
	 *=====================================================================*/
	private void _initMsgDialog(CmdMsgListener listener, String userPreference, PlanAheadTab tab) {
		// Kept so _XprobeToMsgView can find the active project tab and run the messages-window
		// command.
		m_pTab = tab;
		// register to receive application events
		m_msgListener = listener;
		// Registered so a project close reaches handleTclEvent and closes the dialog; cleanup
		// removes the registration.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CLOSE, null, this);
		setResizable(true);
		// Must run after the listener is stored, because subclasses build m_errorStr from its
		// message counts.
		initErrorString();
		_initMainPanel();
		// A non-empty summary is broken at the default line length and turned into HTML so the
		// message area shows the breaks.
		if (Strings.isValid(m_errorStr)) {
			m_errorStr = Strings.insertNewLines(m_errorStr, Strings.getDefaultLineLength());
			m_errorStr = HtmlUtils.createHtmlString(m_errorStr); 
		}

		setMessage(m_errorStr);
		// CmdMsgHelper.showMessages passes this key, and for it the "don't show this again" check
		// box is hidden.
		if (userPreference.equals("SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW")) {
			hideCheckBox();
		}
		// Measured only after the panels are built. On Linux one pixel is added, so insertNewLines
		// estimates fewer characters per line there.
		m_charWidth = Strings.getAveCharWidth(this);
		if (HSystem.isLinux()) {
			m_charWidth += 1;
		}
		// Runs on the event thread after construction finishes. It returns early when cleanup has
		// already nulled the list because the dialog closed first.
		SwingUtilities.invokeLater(() -> {
			if (m_msgList == null) {
				return;
			}
			boolean wrap = _getWrapDefaultValue();
			if (wrap) {
				m_msgList.setCellRenderer(new MultiLineListRenderer());
				if (m_scrollPane != null) {
					m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				}

			} else {
				m_msgList.setCellRenderer(new _SingleLineListRenderer());
				m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			}
		});
		setAutoProcessEnterEvent(true);
	}//end of _initMsgDialog()

	/**------------------------------------------------------------------------
	 *				METHOD: initErrorString ()
	 *------------------------------------------------------------------------*/
	protected abstract void initErrorString();
	/**=====================================================================||
	 *  METHOD: getErrorPreamble ()
	 *=====================================================================*/
	/**
	 * @param includeWarnings if true, include warnings in the count.
	 * @return a preamble to an error message for the dialog
	 */
	protected String getErrorPreamble(boolean includeCriticalWarnings, boolean includeWarnings) {
		// Warnings and critical warnings are counted only when requested; errors are always
		// counted.
		int wCount = includeWarnings ? m_msgListener.getWarningMessages().size() : 0;
		int cwCount = includeCriticalWarnings ? m_msgListener.getCriticalWarningMessages().size() : 0;
		int eCount = m_msgListener.getErrorMessages().size();
		StringBuilder sb = new StringBuilder();
		// Plural wording is chosen from the combined total, so one error plus one warning gives
		// "There were".
		sb.append("There").append(wCount + cwCount + eCount > 1 ? " were " : " was ");
		if (eCount > 0) {
			sb.append(Strings.wordifyNumber(eCount, false)).append(" error");
		}
		// When all three kinds are present the first gap is a comma and the last is " and ". With
		// only errors and warnings, neither of these branches fires and the later check inserts "
		// and " between them.
		if (eCount > 0 && cwCount > 0 && wCount > 0) {
			sb.append(", ");
		}
		else if (eCount > 0 && cwCount > 0) {
			sb.append(" and ");
		}
		if (cwCount > 0) {
			sb.append(Strings.wordifyNumber(cwCount, false)).append(" critical warning");
		}
		if ((eCount > 0 || cwCount > 0) && wCount > 0) {
			sb.append(" and ");
		}
		if (wCount > 0) {
			sb.append(Strings.wordifyNumber(wCount, false)).append(" warning");
		}
		sb.append(wCount + cwCount + eCount > 1 ? " messages" : " message");
		// If all counts are zero, the builder holds "There was  message" with a doubled space.
		// Once duplicate spaces are removed, it matches the fallback check below.
		String preamble = Strings.removeDuplicateSpaces(sb.toString());
		if (preamble.equals("There was message")) {
			// The fallback reports only info messages; with no info messages either, the builder
			// stays empty and the method returns "".
			sb = new StringBuilder();
			int iCount = m_msgListener.getInfoMessages().size();
			if (iCount > 0) {
				sb.append("There").append(iCount > 1 ? " were " : " was ");
				sb.append(Strings.wordifyNumber(iCount, false)).append(" info");
				sb.append(iCount > 1 ? " messages" : " message");
			}

		}
		return sb.toString();
	}/*------------------------------------------------------------------------
	 * END OF METHOD: getErrorPreamble ()
	 *------------------------------------------------------------------------*/	
	/*=====================================================================||
	 * METHOD: createDetailsPanel  ()
	 *=====================================================================*/
	public JComponent createDetailsPanel() {
		// The model copies the listener's lists once, at creation, so messages the listener
		// collects afterwards do not appear.
		m_msgListModel = new _MsgListModel();
		String tip = "Messages";
		m_msgList = new HList(m_msgListModel, PAResourceAtoD.CmdMsgDialog_MESSAGES) {

			@Override
			public String getToolTipText(MouseEvent event) {
				// Wrapped rows already show the whole text, so no tooltip is offered.
				if (_getWrapDefaultValue()) {
					return null;//No tooltip if we're wrapping messages
				}
				String tip = super.getToolTipText(event);
				if (Strings.isValid(tip)) {
					if (HtmlUtils.isHtml(tip)) {
						return tip;//The message is already in html format
					}
					// Plain tooltip text is wrapped at 100 characters and converted to HTML so
					// Swing renders the line breaks.
					String s = Strings.wordWrap(tip, 100);
					return HtmlUtils.createHtmlString(s);
				}
				return tip;
			}
		};

		// Only queues the renderer choice; the list is installed in the scroll pane below before
		// that queued call runs.
		_initCellRenderer();


		m_msgList.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Right click pops up context menu
				if (SwingUtilities.isRightMouseButton(e)) {
					// The popup is rebuilt on every right press, so the wrap check box always
					// reflects the current preference.
					JPopupMenu p = new HPopupMenu();
					JMenuItem item = new HMenuItem("Copy Message", PAResourceAtoD.CmdMsgDialog_COPY_MESSAGE);
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							_copyContent();
						}
					});
					p.add(item);
					String tip = "Wrap Messages";
					m_wrapcb = new HCheckBoxMenuItem(new _Wrap(), PAResourceAtoD.CmdMsgDialog_WRAP_MESSAGES);
					m_wrapcb.setSelected(_getWrapDefaultValue());
					p.add(m_wrapcb);
					SwingUtils.showPopup(p, m_msgList, e);
				} 
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Double-clicking opens the messages view only when that button exists and is
				// visible, so setXprobeToMessages(false) disables this too.
				if (SwingUtils.isDoubleClick(e) && m_msgViewButton != null && m_msgViewButton.isVisible()) {
					_XprobeToMsgView();
				}
			}
		});
		JPanel panel = new HPanel(new BorderLayout(6, 6));
		panel.setOpaque(false);
		// The list sits inside this panel, which is the viewport's view. MultiLineListRenderer
		// relies on that nesting when it takes the viewport width from the list's grandparent.
		JPanel c = new HScrollablePanel();
		c.setLayout(new BorderLayout(0, 0));
		c.setOpaque(false);
		c.add(m_msgList, BorderLayout.CENTER);
		m_scrollPane = new HScrollPane(c);
		// The viewport is painted white only when the upgraded look and feel is not in use.
		if (!HSystem.upgradeLookAndFeel()) {
			m_scrollPane.getViewport().setBackground(Color.WHITE);
		}
		// With wrapping on, horizontal scrolling is turned off so rows take the viewport width
		// rather than growing sideways.
		if (_getWrapDefaultValue()) {
			m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		panel.add(m_scrollPane, BorderLayout.CENTER);
		panel.setPreferredSize(SwingUtils.scaleSize(500, 200));
		panel.setBorder(BorderFactory.createCompoundBorder(
				SwingUtils.createEmptyBorder(),
				SwingUtils.createTitledBorderNoIndent("Messages")));
		return panel;
	}/*------------------------------------------------------------------------
	 * END OF METHOD: createDetailsPanel  ()
	 *------------------------------------------------------------------------*/
	/**=====================================================================||
	 *  METHOD: _initCellRenderer()
	 *=====================================================================*/
	private void _initCellRenderer() {
		// The preference is read now, but applying it is deferred to the event thread. Note that
		// _setWrapMessages also writes the value back to the preferences.
		boolean wrap = _getWrapDefaultValue();
		SwingUtilities.invokeLater(() -> _setWrapMessages(wrap));
	}/*------------------------------------------------------------------------
	 * END OF METHOD: _initCellRenderer()
	 *------------------------------------------------------------------------*/

	/**=====================================================================||
	 *  METHOD: _getWrapDefaultValue ()
	 *=====================================================================*/
	private boolean _getWrapDefaultValue() {
		// Defaults to true, so wrapping is on until the user turns it off.
		boolean b = UserPreferences.sharedInstance().getPreference("WRAP_CRITICAL_WARNINGS", true);
		return b;
	}/*------------------------------------------------------------------------
	 * END OF METHOD: _getWrapDefaultValue ()
	 *------------------------------------------------------------------------*/

	/**=====================================================================||
	 *  METHOD: _setWrapMessages ()
	 *=====================================================================*/
	private void _setWrapMessages(boolean enable) {
		if (enable) {
			// When wrapping is turned on, a resize listener is added alongside the new renderer.
			// Each call that enables wrapping adds another such listener.
			m_msgList.setCellRenderer(new MultiLineListRenderer());
			this.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(ComponentEvent evt) {
					// A height-only resize keeps the width, so no work is needed. Otherwise a
					// fresh renderer is installed, which makes JList recompute its row heights for
					// the new viewport width.
					if (m_lastWidth == getWidth()) {
						return;
					}
					if (m_msgList != null) {
						m_msgList.setCellRenderer(new MultiLineListRenderer());
					}
					m_lastWidth = getWidth();

				}
			});
			if (m_scrollPane != null) {
				m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			}
		} else {
			m_msgList.setCellRenderer(new _SingleLineListRenderer());
			m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		// Persisting the choice makes later dialogs open in the same wrap mode.
		UserPreferences.sharedInstance().setPreference("WRAP_CRITICAL_WARNINGS", enable);
	}//end of _setWrapMessages(enable)

	/*=====================================================================||
	 * METHOD: createInsertToMainPanel  ()
	 *=====================================================================*/
	@Override
	protected JPanel createInsertToMainPanel() {
		// The superclass is expected to call this before _initMainPanel, because _initMainPanel
		// adds the details panel to m_topPanel.
		m_topPanel = new JPanel();
		m_topPanel.setLayout(new BorderLayout());
		return m_topPanel;
	}/*------------------------------------------------------------------------
	 * END OF METHOD: createInsertToMainPanel  ()
	 *------------------------------------------------------------------------*/
	/*=====================================================================||
	 * METHOD: _initMainPanel  ()
	 *=====================================================================*/
	private void _initMainPanel() {
		// If m_topPanel has not been created yet by createInsertToMainPanel, this add throws
		// NullPointerException.
		m_detailsPanel = createDetailsPanel();
		m_topPanel.add(m_detailsPanel, BorderLayout.CENTER);
	}/*------------------------------------------------------------------------
	 * END OF METHOD: _initMainPanel  ()
	 *------------------------------------------------------------------------*/
	/*=====================================================================||
	 * METHOD: setXprobeToMessages ()
	 *=====================================================================*/
	public void setXprobeToMessages(boolean enable) {
		// The button exists only when addMsgViewButton returned true while the reply panel was
		// built.
		if (m_msgViewButton != null) {
			m_msgViewButton.setVisible(enable);
		}
	}/*------------------------------------------------------------------------
	 * END OF METHOD: setXprobeToMessages ()
	 *------------------------------------------------------------------------*/
	
	/**=====================================================================||
	 *  METHOD: createOKButton ()
	 *=====================================================================*/
	protected HButton createOKButton() {
		HButton continueButton = new HButton("OK",
				PAResourceAtoD.CmdMsgDialog_OK) {
			@Override
			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				// Next to the wider "Open Messages View" button, OK is given a width of at least
				// 100 pixels.
				if (m_msgViewButton != null) {
					dim.width = Math.max(100, dim.width);
				}
				return dim;
			}
		};
		continueButton.setAction(
				new AbstractAction("OK") {


					@Override
					public void actionPerformed(ActionEvent evt) {
						// The result is set before onOK, so a caller reading getDialogResult after
						// the dialog closes sees RESULT_CONTINUE.
						setDialogResult(RESULT_CONTINUE);
						onOK();
					}
				}, PAResourceAtoD.CmdMsgDialog_OK);
		return continueButton;
	}/*------------------------------------------------------------------------
	 * END OF METHOD: createOKButton()
	 *------------------------------------------------------------------------*/
	protected abstract void updateCancelButton();
	
	/**=====================================================================||
	 * METHOD: _getMsgViewButton ()
	 *=====================================================================*/
	private HButton _getMsgViewButton() {
		HButton msgViewBtn = new HButton("Open Messages View",
				PAResourceAtoD.CmdMsgDialog_OPEN_MESSAGES_VIEW);
		msgViewBtn.setAction(
				new AbstractAction("Open Messages View") {
					@Override
					public void actionPerformed(ActionEvent evt) {
						_XprobeToMsgView();
					}
				}, PAResourceAtoD.CmdMsgDialog_OPEN_MESSAGES_VIEW);
		return msgViewBtn;
	}/*------------------------------------------------------------------------
	 * END OF METHOD: _getMsgViewButton ()
	 *------------------------------------------------------------------------*/
	/**=====================================================================||
	 *  METHOD: XprobeToMsgView ()
	 *=====================================================================*/
	private void _XprobeToMsgView() {
		// The result is recorded first so callers can tell the user chose the messages view.
		setDialogResult(RESULT_MSG_VIEW);
		// These values are copied into locals before onOK, because closing the dialog runs
		// cleanup, which nulls m_pTab and m_msgListener. The deferred lambda uses only the copies.
		PlanAheadTab tab = m_pTab;
		boolean hasTclCommand = m_msgListener.hasTclCommand();
		String tclCommand = m_msgListener.getTclCommand();
		boolean showError = m_msgListener.isCollectingError();
		boolean showCWarning = m_msgListener.isCollectingCWarning();
		boolean showAdvisory = m_msgListener.isCollectingAdvisory();
		boolean showWarning = m_msgListener.isCollectingWarning();
		boolean showInfo = m_msgListener.isCollectingInfo();
		onOK();
		// Deferred so the messages-window command runs after the dialog has been dismissed.
		SwingUtilities.invokeLater(() -> {
			// With no tab or no active project tab, the handler is null and nothing further
			// happens.
			CommandHandler ch = tab == null || tab.getActiveProjectTab() == null ? null : tab.getActiveProjectTab().findCommand(PACommandNames.MESSAGE_WINDOW);
			if (ch != null && ch.canRunCommand()) {
				ch.runCommand();
				MsgView mw = tab.getMainWindow().getPlanAheadTab().getMsgView();
				if (mw != null) {
					// Filters the view to the same message kinds this listener collected, then
					// expands either the node for the Tcl command or the whole tree.
					mw.toggleMessages(showError, showCWarning, showWarning, showAdvisory, showInfo, false);
					if (hasTclCommand) {
						mw.expandNodeRecursive(tclCommand);
					} else {
						mw.expandAll();
					}
				}
			}
		});
	}/*------------------------------------------------------------------------
	 * END OF METHOD: XprobeToMsgView ()
	 *------------------------------------------------------------------------*/
	/**=====================================================================||
	 *  METHOD: addReplyPanelButtons()
	 *=====================================================================*/
	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
		//Create OK Button
		m_okButton = createOKButton();
		//Create cancel Button
		m_cancelButton = new HButton("Cancel", PAResourceAtoD.CmdMsgDialog_CANCEL);

		replyPanel.add(m_okButton);
		if (m_cancelButton != null) {
			m_cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					onCancel();
				}
			});
			replyPanel.add(m_cancelButton);
		}
		// Subclasses return false from addMsgViewButton to leave this button out; m_msgViewButton
		// then stays null.
		if (addMsgViewButton()) {
			//Create open msg view button
			m_msgViewButton = _getMsgViewButton();
			replyPanel.add(m_msgViewButton);
		}
		// Makes Enter press OK.
		getRootPane().setDefaultButton(m_okButton);
	}/*------------------------------------------------------------------------
	 * END OF METHOD: addReplyPanelButtons()
	 *------------------------------------------------------------------------*/
	protected boolean addMsgViewButton() {
		return true;
	}

	private void _copyContent() {
		final Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringBuilder sb = new StringBuilder();
		StringSelection ss;
		// Selected rows are joined in list order with nothing between them; with no selection, an
		// empty string is placed on the clipboard.
		for (Object o: m_msgList.getSelectedValuesList()) {
			sb.append(o.toString());
		}

		ss = new StringSelection(sb.toString());
		cb.setContents(ss, this);
	}//end of _copyContent()

	
	/**-------------------------------------------------------||
	 * METHOD: lostOwnership () 
	 *-------------------------------------------------------*/
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// Losing clipboard ownership needs no action, because the dialog keeps no copy of what it
		// placed there.
		return;
	}/*-------------------------------------------------------
	 * END OF METHOD: lostOwnership () 
	 *-------------------------------------------------------*/
	

	/**-------------------------------------------------------||
	 * @return Integer value defaulted to RESULT_CONTINUE.
	 * Result should use the static members and will be set based
	 * on how the user exited the dialog.
	 * @see #setDialogResult(int)
	 *-------------------------------------------------------*/
	public int getDialogResult() { return m_result; }
	/**-------------------------------------------------------
	 * END OF METHOD: getDialogResult
	 *-------------------------------------------------------*/
	/**-------------------------------------------------------||
	 * @param result Integer will use the static members.
	 *-------------------------------------------------------*/
	public void setDialogResult(int result) { m_result= result; }
	/**-------------------------------------------------------
	 * END OF METHOD: setDialogResult
	 *-------------------------------------------------------*/
	@Override
	public void handleTclEvent(HTclEvent event) {
		// The only event registered is PROJECT_CLOSE, so any delivered event closes the dialog.
		closeDialog();
	}

	@Override
	public void closeDialog() {
		// Cleanup runs before the superclass closes, so the fields are nulled and the broker
		// registration is removed first.
		cleanup();
		super.closeDialog();
	}

	@Override
	public void cleanup() {
		m_detailsPanel = null;
		m_errorStr = null;
		m_msgList = null;
		m_msgListModel = null;
		m_pTab = null;
		m_topPanel=  null;
		m_msgListener = null;
		// The scroll pane gets its own cleanup before the reference is dropped.
		if (m_scrollPane != null) {
			m_scrollPane.cleanup();
		}
		m_scrollPane = null;
		// Unregistering stops later events reaching a dialog that is already closed.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		super.cleanup();
	}
	/**
	 * Keeps the default label text and only replaces the icon according to message type. Values
	 * that are not MsgString render with the default label unchanged.
	 */
	private static class _SingleLineListRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof MsgString) {
				final MsgString msg = (MsgString) value;
				// Types are tested in order; any type not listed, including info, gets the
				// information icon.
				final Icon i = msg.getType() == MsgType.error ? HIcon.ERROR.getSmallIcon() : 
					msg.getType() == MsgType.critical_warning ? HIcon.CRITICAL_WARNING.getSmallIcon()
						: msg.getType() == MsgType.warning ? HIcon.WARNING.getSmallIcon()
								: msg.getType() == MsgType.advisory ?HIcon.ADVISORY.getSmallIcon()
										: HIcon.INFORMATION.getSmallIcon();
										setIcon(i);
			}
			return this;
		}
	};//end of inner class _SingleLineListRenderer

	private class _Wrap extends AbstractAction {
		private _Wrap() {
			putValue(NAME, "Wrap Messages");
			putValue(SHORT_DESCRIPTION, "Wrap Messages");
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.CmdMsgDialog_WRAP_MESSAGES));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// m_wrapcb is created with this action in the popup, so it is non-null whenever the
			// action fires.
			_setWrapMessages(m_wrapcb.isSelected());
		}
	}//end of inner class _Wrap
	
	/**
	 * Rows are ordered errors, then critical warnings, then warnings, then info, with the index
	 * counting up across all four lists.
	 */
	private class _MsgListModel extends DefaultListModel {
		private _MsgListModel() {
			int i = 0;
			for (MsgString msg : m_msgListener.getErrorMessages()) {
				add(i++, msg);
			}
			for (MsgString msg : m_msgListener.getCriticalWarningMessages()) {
				add(i++, msg);
			}
			for (MsgString msg : m_msgListener.getWarningMessages()) {
				add(i++, msg);
			}
			for (MsgString msg : m_msgListener.getInfoMessages()) {
				add(i++, msg);
			}
		}
	}
	
	private class MultiLineListRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The superclass call is made, but a MsgString value gets a fresh HStyledLabel as its
			// component, so each call builds a new label.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (!(value instanceof MsgString)) {
				return this;
			}
			final MsgString msg = (MsgString) value;
			final MsgType type = msg.getType();
			final Icon i = 
				type == MsgType.error ? HIcon.ERROR.getSmallIcon() : 
					type == MsgType.critical_warning ? HIcon.CRITICAL_WARNING.getSmallIcon() :
						type == MsgType.warning ? HIcon.WARNING.getSmallIcon()
								: type == MsgType.advisory ? HIcon.ADVISORY.getSmallIcon() : HIcon.INFORMATION.getSmallIcon();
			// The list's grandparent is the scroll pane's viewport, since the list sits in the
			// scrollable panel that is the viewport's view. For example, a viewport 500 pixels
			// wide with a 16-pixel icon and a gap of 4 gives a preferred width of 500 - 16 - 4 - 9
			// = 471.
			final int listWidth = list.getParent().getParent().getWidth() - i.getIconWidth();
			HStyledLabel label = new HStyledLabel(msg.getMessage().trim(), i);
			label.setPreferredWidth(listWidth - label.getIconTextGap() - 9);
			label.setLineWrap(true);
			label.setOpaque(true);
			final int iconPosition = SwingConstants.TOP;
			// The icon stays beside the first line of a wrapped message rather than centred on the
			// whole block.
			label.setVerticalTextPosition(iconPosition);
			// Selected rows draw a line border in the tree selection colour around the same
			// 1,1,0,5 inset used for unselected rows.
			if (isSelected) {
				label.setBackground(list.getSelectionBackground());
				label.setForeground(list.getSelectionForeground());
				Color lineColor = UIManager.getColor("Tree.selectionBorderColor");
				label.setBorder(BorderFactory.createCompoundBorder(
						SwingUtils.createLineBorder(lineColor), SwingUtils.createEmptyBorder(1,1,0,5)));
			} else {
				label.setBackground(list.getBackground());
				label.setBorder(SwingUtils.createEmptyBorder(1,1,0,5));
			}
			return label;
		}

	};//end of inner class MultiLineListRenderer
	
	protected String insertNewLines(int listWidth, String s, FontMetrics fm) {
		// Estimate the number of characters that fit in the list width from the average char width
		int width = (int) ((HSystem.isLinux() ? listWidth : listWidth * 1.22)/m_charWidth);
		return Strings.insertNewLines(s, width, 5, "/");
	}

}// END OF CLASS CmdMsgDialog
