/*
 * Builds the title bar that HPopup uses: a centered title with a left decoration, and a
 * right-aligned row holding an optional right decoration, an optional pin toggle and an optional
 * close button. Every constructor leads into the seven-argument one. It stores the parts, installs
 * an empty zero-size content panel so only the bar takes space, and calls init to lay them out.
 * Clicking the pin flips its selection and then calls processPinToggleButtonSelectionEvent, which
 * HPopup overrides to forward the event.
 */
package ui.utils.jide.popup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.painter.Painter;

import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.lnf.HFontUtils;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.titled.HTitledPanel;

public class HPopupTitle extends HTitledPanel {

	private final JComponent m_leftDecoration;
	private final JComponent m_rightDecoration;

	private final boolean m_isAddPinPopupToggleButton;
	/**
	 * When null, no close button is made and getCloseButton returns null.
	 */
	private final ActionListener m_closePopupAction;

	private final HIcon m_icon;
	private final JCheckBox m_checkBox;

	private HJideButton m_closePopupButton;

	/**
	 * Null unless a pin button was requested.
	 */
	private HToggleButton m_pinToggleButton;

	public HPopupTitle(HIcon icon, String title, ActionListener closePopupAction) {
		this(null, icon, title, null, false, closePopupAction);
	}

	public HPopupTitle(String title, ActionListener closePopupAction) {
		this(title, null, closePopupAction);
	}

	public HPopupTitle(String title, JComponent rightDecoration,
			ActionListener closePopupAction) {
		this(null, null, title, rightDecoration, false, closePopupAction);
	}

	public HPopupTitle(String title, JComponent rightDecoration,
			boolean isAddPinPopupToggleButton, ActionListener closePopupAction) {
		this(null, null, title, rightDecoration, isAddPinPopupToggleButton,
				closePopupAction);
	}

	public HPopupTitle(JCheckBox checkBox, String title,
			JComponent rightDecoration, ActionListener closePopupAction) {
		this(checkBox, null, title, rightDecoration, false, closePopupAction);
	}

	public HPopupTitle(JCheckBox checkBox, HIcon icon, String title,
			JComponent rightDecoration, boolean isAddPinPopupToggleButton,
			ActionListener closePopupAction) {
		this(checkBox, icon, title, null, rightDecoration,
				isAddPinPopupToggleButton, closePopupAction);
	}

	public HPopupTitle(JCheckBox checkBox, HIcon icon, String title,
			JComponent leftDecoration, JComponent rightDecoration,
			boolean isAddPinPopupToggleButton, ActionListener closePopupAction) {
		super(title, false, true);
		setOpaque(false);
		m_checkBox = checkBox;
		m_icon = icon;

		m_centeredTitleMarginFudge = 25;

		m_leftDecoration = leftDecoration;
		m_rightDecoration = rightDecoration;

		m_isAddPinPopupToggleButton = isAddPinPopupToggleButton;
		m_closePopupAction = closePopupAction;

		JPanel contentPanel = new JPanel();
		contentPanel.setPreferredSize(new Dimension(0, 0));

		setContentContainer(contentPanel);

		init();
	}

	/**
	 * Picks the title background painter by look-and-feel generation and resets the title
	 * foreground; updateUI calls it again after each look-and-feel change.
	 */
	@Override
	protected void updatePainter() {
		if (HSystem.upgradeLookAndFeel()) {
			Painter painter = HColorUtils
					.createRootPaneTitlePaneBackgroundPainter();
			setTitlePainter(painter);
		} else {
			Painter painter = HColorUtils.createBackgroundPainter();
			setTitlePainter(painter);
		}
		setTitleForeground(HColorUtils.getRootPaneTitlePaneForeground());
	}

	private void init() {
		m_centeredTitleMarginFudge = 25;

		setTitleCentered(true);

		// The upgraded look and feel has its own title font; otherwise the current title font is
		// only made bold.
		if (HSystem.upgradeLookAndFeel()) {
			setTitleFont(HFontUtils.getBodyMediumStrong());
		} else {
			int font = Font.BOLD;
			setTitleFont(getTitleFont().deriveFont(font));
		}

		JPanel rightPanel = new JPanel(
				new FlowLayout(FlowLayout.RIGHT, 2, 1));
		rightPanel.setOpaque(false);

		// Only one left decoration is used: a checkbox wins over the icon and the left component,
		// and an icon wins over the left component.
		if (m_checkBox != null) {
			m_checkBox.setBorder(SwingUtils.createEmptyBorder(2, 3, 2, 3));
			setLeftDecoration(m_checkBox);
		} else if (m_icon != null) {
			JLabel decoration = new JLabel(m_icon.getScaledIcon(78, 16));
			decoration.setBorder(SwingUtils.createEmptyBorder(2, 3, 2, 3));
			setLeftDecoration(decoration);
		} else if (m_leftDecoration != null) {
			// The caller's component is made transparent before it is placed on the painted bar.
			m_leftDecoration.setOpaque(false);
			setLeftDecoration(m_leftDecoration);
		}

		if (m_rightDecoration != null) {
			rightPanel.add(m_rightDecoration);
		}

		if (m_isAddPinPopupToggleButton) {
			String tip = "Pin";
			m_pinToggleButton = new HToggleButton(HIcon.PIN_BLUE.getIcon(), tip, RDIResource.HPopupTitle_PIN);
			m_pinToggleButton
					.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
			// Selection is toggled by hand in mouseClicked, and the hook is queued with
			// invokeLater so it runs after the current mouse event has been fully dispatched.
			m_pinToggleButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);
					m_pinToggleButton.setSelected(!m_pinToggleButton
							.isSelected());
					SwingUtilities
							.invokeLater(() -> {
								processPinToggleButtonSelectionEvent(e);
							});
				}
			});
			rightPanel.add(m_pinToggleButton);
		}

		if (m_closePopupAction != null) {
			String tip = "Close";
			m_closePopupButton = new HJideButton(
					HLookAndFeel.CLOSE_ICON, tip,
					RDIResource.HPopupTitle_CLOSE);
			// The close button does not take focus, so clicking it leaves focus where it was.
			m_closePopupButton.setFocusable(false);
			m_closePopupButton
					.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
			m_closePopupButton.addActionListener(m_closePopupAction);
			rightPanel.add(m_closePopupButton);
		}

		setRightDecoration(rightPanel);
	}

	/**
	 * Applies the painter, border and close icon again on each look-and-feel change; the button is
	 * null when no close action was given.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		updatePainter();
		setBorder(null);

		if (m_closePopupButton != null) {
			m_closePopupButton.setIcon(HLookAndFeel.CLOSE_ICON);
		}
	}

	/**
	 * Adds the preferred widths of the right decoration, pin and close button to the superclass
	 * width. Example: base 200 with a decoration 40 wide and two buttons 26 wide gives 292.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension preferredSize = super.getPreferredSize();
		int adjW = 0;

		if (m_rightDecoration != null) {
			adjW += m_rightDecoration.getPreferredSize().width;
		}
		if (m_pinToggleButton != null) {
			adjW += m_pinToggleButton.getPreferredSize().width;
		}
		if (m_closePopupButton != null) {
			adjW += m_closePopupButton.getPreferredSize().width;
		}

		return new Dimension(preferredSize.width + adjW, preferredSize.height);
	}

	public HToggleButton getPinToggleButton() {
		return m_pinToggleButton;
	}

	public HJideButton getCloseButton() {
		return m_closePopupButton;
	}

	/**
	 * Hook called after a pin click; empty here, and HPopup overrides it to forward to its own
	 * hook.
	 */
	protected void processPinToggleButtonSelectionEvent(MouseEvent e) {
	}
}
