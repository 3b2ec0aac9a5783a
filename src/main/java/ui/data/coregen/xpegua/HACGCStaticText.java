/*
 * Shows an HACGCGuiText element in a line-wrapping styled label whose error, warning or info icon
 * is set as the label's own icon rather than as HTML. The constructor enables wrapping, runs
 * initialize and update, then listens to the model, which later drives update and updateToolTip.
 * setFormattedText reads the element text under a wait cursor on the model's top panel, caches it
 * in _text, and sets the label's HTML. addControl sizes its layout entry from that cached text.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.data.PAEnvUtils;
import ui.icon.HIcon;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HStyledLabel;

public class HACGCStaticText extends HStyledLabel implements HACGCControl,
		HyperlinkListener {
	HACGCGuiText _guiComponent;

	HACGCJModel _model;

	/**
	 * Holds the raw text last read by setFormattedText; because update returns before formatting
	 * when the element is invisible, this field stays null until the element has been visible
	 * once, and addControl then measures it as empty.
	 */
	String _text;

	public HACGCStaticText(HACGCJModel vmodel, HACGCGuiText vguiComponent) {
		super();
		_model = vmodel;
		_guiComponent = vguiComponent;
		// Wrapping is switched on before the first update so that the initial text is laid out
		// wrapped.
		setLineWrap(true);
		initialize();
		update(vmodel);
		_model.addListener(this);
	}

	protected HACGCGuiText getGuiComponent() {
		return _guiComponent;
	}

	protected void initialize() {
		this.setOpaque(false);

	}

	public void updateToolTip(HACGCJModel model) {
		if (getGuiComponent().isTooltipUpdated()) {
			String ftip = HACGCJUtils
					.formatedStr(this, getGuiComponent().getTooltip());
			this.setToolTipText("<html> " + ftip + " </html>");
			getGuiComponent().setTooltipUpdated(false);
		}
	}

	public void update(HACGCJModel model) {
		// Update visibility
		boolean flag = getGuiComponent().getVisible();
		this.setVisible(flag);

		// Do not need to further update if invisible
		if (!flag)
			return;

		// If visible, determine other properties as necessary
		this.setFormattedText();

		// The icon is refreshed on every visible update; setIconForText passes null for NONE,
		// which removes any earlier icon.
		setIconForText();

		if (getGuiComponent().getEnabled() && !getGuiComponent().getLocked()) {
			this.setForeground(HColorUtils
					.getLabelForegroundColor(Color.BLACK));
		} else {
			this.setForeground(Color.LIGHT_GRAY);
		}

		if (getGuiComponent().isBorderDisplayed()) {
			if (getGuiComponent().getEnabled()
					&& !getGuiComponent().getLocked()) {
				this.setBorder(SwingUtils.createLineBorder(Color.BLACK));
			} else {
				this.setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
			}
		} else {
			this.setBorder((javax.swing.border.Border) null);
		}
	}

	private void setIconForText() {
		Icon icon = null;
		if (getGuiComponent().getTextIcon() != HACGCGuiText.textIconEnum.NONE) {
			switch (getGuiComponent().getTextIcon()) {
			case ERROR:
				icon = HIcon.ERROR.getIcon();
				break;
			case WARNING:
				icon = HIcon.WARNING.getIcon();
				break;
			case INFO:
				icon = HIcon.INFORMATION.getIcon();
				break;
			}
		}
		setIcon(icon);
	}

	public void setFormattedText() {
		Font fontUsed = getFont();
		if (fontUsed == null) {
			fontUsed = HLookAndFeelUtils.createDefaultFont();
		}
		// The wait cursor covers only the getText call on the element; the default cursor is
		// restored right after it.
		SwingUtils.setWaitCursor(_model.getTopPanel());
		_text = getGuiComponent().getText();
		SwingUtils.setDefaultCursor(_model.getTopPanel());

		String text = _text;
		if (text == null)
			text = "";
		text = text.replaceAll("(\n)"," <br> "); // Add spaces to ensure that html tags
						// are not interpreted as part of the text
		this.setText("<html> <span style =\"font-size:" + fontUsed.getSize()
				+ " ; font-family:" + fontUsed.getFamily() + "\">" + text
				+ "</span>");
	}

	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
		String szText = _text;
		if (szText == null)
			szText = "";
		boolean rowOrVertical = row ? true : vertical;
		// The last argument is 1 when the cached text exceeds 35 characters or a border is
		// displayed, else 0.
		vInnerComps.add (new HACGCGuiComponent(this, // _component
				rowOrVertical, //
				false, // snapLeft
				indent ? 1 : 0, // indent
				(szText.length() > 35 || getGuiComponent().isBorderDisplayed()) ? 1
						: 0));
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// Activated links are opened through the shared PAEnvUtils instance.
			PAEnvUtils.sharedInstance().openHTML(null, e.getURL().toString());
		}
	}

	/**
	 * Returns the element name, or null without an element.
	 */
	public String getUUID() {
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

}
