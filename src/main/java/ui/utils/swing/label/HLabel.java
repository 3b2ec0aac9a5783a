/*
 * JLabel that names itself after its text, shows tooltips only on request, and can report mouse
 * presses to the STR recording utilities. Every constructor reaches _init, which registers the
 * label with HSTRUtils and sets the icon gap. Under the older look and feel, _init also sets the
 * label foreground. initSTRComponentListener adds a mouse listener that stores each press in
 * m_lastStrMouseEvent while recording is on, and getRobotCommand later builds a select-label
 * command from that event. setLabelFor links the label to supported form fields, which can then
 * take its text as their name.
 */
package ui.utils.swing.label;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.frmwork.TextObject;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * HLabel extends JLabel with the feature to set name from its text, optional tooltip display and robot recording.
 * Tooltips are not displayed unless enabled with setShowToolTip(true).
 */
public class HLabel extends JLabel implements iSTRComponent, TextObject {
	/**
	 * False by default, so setToolTipText discards every tooltip until setShowToolTip(true) is
	 * called.
	 */
	private boolean m_isShowToolTip = false;
	/**
	 * The last press seen while recording, read by getRobotCommand. It stays null until the first
	 * recorded press.
	 */
	public MouseEvent m_lastStrMouseEvent;
	/**
	 * Gates recording in the mouse listener. While it is false, presses still reach
	 * processMousePressedEvent but are not stored.
	 */
	private boolean m_isRecordable = false;

	public HLabel(String text, Icon icon) {
		super(text, icon, SwingConstants.LEADING);
		_init();
	}

	public HLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		_init();
	}

	public HLabel(String text, int horizontalAlignment) {
		this(text, null, horizontalAlignment);
	}

	public HLabel(String text) {
		this(text, null, SwingConstants.LEADING);
	}

	public HLabel(Icon image, int horizontalAlignment) {
		this(null, image, horizontalAlignment);
	}

	public HLabel(Icon image) {
		this(null, image, SwingConstants.CENTER);
	}

	public HLabel() {
		this("", null, SwingConstants.LEADING);
	}

	// make label center aligned
	public void centerLabel() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public List<String> getTextAsList() {
		String txt = getText();
		if (!Strings.isValid(txt))
			return new ArrayList<>();
		// The text is trimmed, and HTML markup is stripped when present, before it is split into
		// lines. An invalid text gives an empty list, never null.
		txt = txt.trim();
		return Strings.getAllLinesAsList((Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt), true, true);
	}

	public List<String> getTextAsList(boolean isIncludeSiblings) {
		String txt = getText();
		if (!Strings.isValid(txt))
			return new ArrayList<>();
		txt = txt.trim();
		// The text of each GridBag sibling that is a TextObject is appended after a space. For
		// example, the label "Name" next to a field reading "Bob" becomes "Name Bob" before it is
		// split.
		if (isIncludeSiblings) {
			List<Component> siblings = SwingUtils.getAllGridBagSiblings(this);
			for (Component sib : siblings)
				if (sib instanceof TextObject)
					txt += " " + ((TextObject) sib).getText();
		}

		return Strings.getAllLinesAsList((Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt), true, true);
	}

	/*
	 * use the text as component name if no name is set yet.
	 */
	@Override
	public void setText(String text) {
		super.setText(text);
		// Only the first valid text becomes the name. A label first set to "Host" keeps the name
		// "Host" after later text changes.
		if (!Strings.isValid(getName()))
			setName(text);
	}

	/*
	 * For HLabel, default disable tooltip. setShowTooltip(true), if tooltip is needed.
	 */
	public void setShowToolTip(boolean show) {
		// The tooltip is reset right after the flag changes, which clears any earlier tooltip.
		// Callers that enable tooltips must then set the tooltip again.
		this.m_isShowToolTip = show;
		setToolTipText(null);
	}

	public boolean isShowTooltip() {
		return m_isShowToolTip;
	}

	@Override
	public void setToolTipText(String tooltips) {
		if (m_isShowToolTip) {
			if (Strings.isValid(tooltips)) {
				// A valid tooltip is applied only in a supported non-English locale, when the
				// label has no text, or when
				// Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations finds it differs from
				// the label text.
				if (HLocaleUtils.isNonEnglishSupportedLocale() || getText() == null
						|| !Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(tooltips, getText()))
					super.setToolTipText(HToolTipUtils.processToolTipText(tooltips));
			}
			else
				super.setToolTipText(null);
		}
		else
			super.setToolTipText(null);
	}

	@Override
	public void setLabelFor(Component forComp) {
		super.setLabelFor(forComp);
		// The link is made only for iResourceComponent targets while this label has valid text.
		// The first matching field type receives this label as its shared component.
		if (forComp instanceof iResourceComponent && Strings.isValid(getText())) {
			if (forComp instanceof HTextField) {
				((HTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HOverlayableTextField) {
				((HOverlayableTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HFormattedTextField) {
				((HFormattedTextField) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HComboBox) {
				((HComboBox) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HSpinner) {
				((HSpinner) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HToggleButton) {
				((HToggleButton) forComp).setSharedComponent(this);
			}
			else if (forComp instanceof HMultilineLabel) {
				((HMultilineLabel) forComp).setSharedComponent(this);
			}
		}
	}

	/*
	 * general for STR
	 */
	public void setRecordable(boolean isRecordable) {
		m_isRecordable = isRecordable;
	}

	@Override
	public void initSTRComponentListener(Runnable r) {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// This subclass hook runs on every press, before the recording check.
				processMousePressedEvent();
				if (!m_isRecordable)
					return;
				// The press is stored before r is handed to HSTRUtils.processSTREvent, so a
				// command built during that call can read this event.
				m_lastStrMouseEvent = e;
				HSTRUtils.processSTREvent(r, false);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				processMouseReleasedEvent();
			}
		});
	}

	/*
	 * Child can override
	 */
	public void processMouseReleasedEvent() {
	}

	/*
	 * Child can override
	 */
	public void processMousePressedEvent() {
	}

	@Override
	public String getRobotCommand() {
		// Uses the stored press, which may still be null if no press was recorded.
		return HRobotUtils.generateSelectLabelCommand(this, m_lastStrMouseEvent);
	}

	@Override
	public Color getForeground() {
		return super.getForeground();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	@Override
	public void addNotify() {
		super.addNotify();
	}

	private void _init() {
		// Registration happens for every instance, because every constructor reaches _init.
		HSTRUtils.registerComponent(this);
		// UIManager.getInt returns 0 when the key holds no Integer, which leaves no gap between
		// icon and text.
		setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));
		// The explicit foreground is set only when HSystem.upgradeLookAndFeel() is false;
		// otherwise the look and feel's default stays.
		if (!HSystem.upgradeLookAndFeel()) {
			setForeground(HColorUtils.getLabelForeground());
		}
	}
}
