/*
 * Popup content that lists the MsgString messages passed in by the planner dialog. Each message is
 * drawn with an icon for its type and wrapped as HTML to fit the list's width. Right-clicking the
 * list offers a copy of the selected messages to the system clipboard. The list, its model and its
 * scroll pane are built anew on each getComponent call.
 */
package ui.dlg.mig.nibblePlanner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgUtils;

public class NibblePlannerErrorPopup implements HPopup.HPopupContent, ClipboardOwner {

	private HList m_msgList;
	private NibblePlannerDialog m_parent;
	private MsgListModel m_msgListModel;
	private HScrollPane m_scrollPane1;
	/**
	 * Used to skip renderer resets when a resize leaves the width unchanged; it is compared with
	 * the component's width but stored from the parent dialog's width.
	 */
	private int m_lastWidth;
	private List<MsgString> m_msgStringList;
	private String m_title;

	public NibblePlannerErrorPopup(NibblePlannerDialog parent, List<MsgString> msgList, String title) {

		m_parent = parent;
		m_msgStringList = msgList;
		m_title = title;
	}

	@Override
	public String getTitle() {
		return m_title;
	}

	@Override
	public Component getComponent() {
		JComponent component = createDetailsPanel();

		component.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent evt) {
				if (m_lastWidth == evt.getComponent().getWidth()) {
					return;
				}
				if (m_msgList != null) {
					// Installing a new renderer makes the list lay out its cells again, so the
					// wrapping is recomputed for the new width.
					m_msgList.setCellRenderer(new MultiLineListRenderer());
				}

				m_lastWidth = m_parent.getWidth();
			}
		});

		return component;
	}

	public JComponent createDetailsPanel() {
		m_msgListModel = new MsgListModel(m_msgStringList);
		String tip = "MIG List";
		m_msgList = new HList(m_msgListModel,PAResourceItoN.NibblePlannerErrorPopup_MIG_LIST) {
			@Override
			protected void setColors() {
				// With the upgraded look and feel the list keeps that look's colors; otherwise
				// popup background and window foreground colors are applied.
				if (HSystem.upgradeLookAndFeel()) {
					return;
				}
				Color bg = HColorUtils.getPopupBackgroundColor();
				Color fg = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
				setBackground(bg);
				setForeground(fg);
			}
		};
		m_msgList.setCellRenderer(new MultiLineListRenderer());

		m_msgList.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					JPopupMenu p = new HPopupMenu();
					JMenuItem item = new HMenuItem("Copy Message", PAResourceItoN.NibblePlannerErrorPopup_COPY_MESSAGE);
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							_copyContent();
						}

					});
					p.add(item);
					SwingUtils.showPopup(p, m_msgList, e);
				}

			}
		});

		JPanel panel = new HPanel(new BorderLayout(6, 6));
		m_scrollPane1 = new HScrollPane(m_msgList);
		panel.add(m_scrollPane1, BorderLayout.CENTER);
		panel.setPreferredSize(SwingUtils.scaleSize(400, 200));
		return panel;
	}

	private void _copyContent() {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringBuilder sb = new StringBuilder();
		// Joins the toString of each selected value with no separator; an empty selection copies
		// an empty string.
		for (Object o : m_msgList.getSelectedValuesList()) {
			sb.append(o.toString());
		}
		StringSelection ss = new StringSelection(sb.toString());
		cb.setContents(ss, this);
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// nothing
	}

	private class MultiLineListRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(final JList list, final Object value, final int index,
				final boolean isSelected, final boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (!(value instanceof MsgString)) {
				return this;
			}

			MsgString msg = (MsgString) value;
			MsgType type = msg.getType();
			// Error, critical warning, warning and advisory each get their own icon; any other
			// type falls back to the information icon.
			Icon icon = type == MsgType.error ? HIcon.ERROR.getSmallIcon()
					: type == MsgType.critical_warning ? HIcon.CRITICAL_WARNING.getSmallIcon()
							: type == MsgType.warning ? HIcon.WARNING.getSmallIcon()
									: type == MsgType.advisory ? HIcon.ADVISORY.getSmallIcon()
											: HIcon.INFORMATION.getSmallIcon();
			setBorder(SwingUtils.createEmptyBorder(2, 3, 2, 3));

			double charWidth = Strings.getAveCharWidth(this);
			// On Linux the average character width is increased by one, so the estimated
			// characters per line drop.
			if (HSystem.isLinux()) {
				charWidth++;
			}
			setIcon(icon);

			String s = msg.getMessage();

			// Embedded newlines are removed before HTML wrapping; the line breaks are then
			// inserted by insertNewLines at the computed width.
			s = Strings.removeChars(s, "\n"); // these will be a problem for
                                              // html
			if (Strings.isValid(s)) {
				// Overlong messages are cut at MsgUtils.MSG_LINE_LIMIT and given the truncation
				// suffix.
				if (s.length() > MsgUtils.MSG_LINE_LIMIT) {
					s = s.substring(0, MsgUtils.MSG_LINE_LIMIT) + MsgUtils.TRUNCATE_MSG_SINGLE_LINE;
				}
				// Characters per line come from the parent's width minus the icon width. E.g. 400
				// - 16 = 384 pixels; off Linux 384 * 1.22 = 468.48, and at 7 pixels per character
				// that gives 66.
				int listWidth = list.getParent().getWidth() - icon.getIconWidth();
				// non-Linux platforms use a scaled-up width estimate
				int width = (int) ((HSystem.isLinux() ? listWidth : listWidth * 1.22) / charWidth);
				list.getParent().setBackground(HColorUtils.getPopupBackgroundColor());
				list.getParent().setForeground(HColorUtils.getPopupBackgroundColor());

				s = Strings.insertNewLines(s, width, 5, "/");
				s = HtmlUtils.createHtmlString(s);
				setText(s);
			}
			setVerticalTextPosition(JLabel.TOP);
			return this;
		}
	}

	/**
	 * Raw DefaultListModel filled in the order of the given list, so messages are shown in the
	 * order the dialog collected them.
	 */
	private class MsgListModel extends DefaultListModel {
		private MsgListModel(List<MsgString> msgStringList) {
			int i = 0;
			for (MsgString msgString : msgStringList) {
				this.add(i++, msgString);
			}
		}
	}

}
