/*
 * Shows the text of an HACGCGuiText element as read-only HTML, optionally led by a 14x14 error,
 * warning or info image, and opens activated links through PAEnvUtils. The constructor runs
 * initialize, then update, then registers with the model, so later model notifications call update
 * and updateToolTip. update hides the pane and stops when the element is invisible; otherwise it
 * rebuilds the HTML and picks foreground and border colours from the enabled and locked flags.
 * addControl puts the pane into the caller's layout list.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Font;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultCaret;

import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.data.PAEnvUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HEditorPane;

public class HACGCStaticHyperText extends HEditorPane implements HACGCControl,
		HyperlinkListener {
	HACGCGuiText _guiComponent;

	HACGCJModel _model;

	public HACGCStaticHyperText(HACGCJModel vmodel,
			HACGCGuiText vguiComponent, HResource res) {
		super(res);
		_model = vmodel;
		_guiComponent = vguiComponent;
		initialize();
		// update runs after initialize has set the content type to text/html, so the text is
		// formatted again under that type, but only when the element is visible.
		update(vmodel);
		_model.addListener(this);
		this.addHyperlinkListener(this);
	}

	protected HACGCGuiText getGuiComponent() {
		return _guiComponent;
	}

	protected void initialize() {
		// need to change the default caret update policy so that the caret does
		// not scroll the text
		DefaultCaret caret = (DefaultCaret) getCaret();
		caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		
		setFormattedText();
		setContentType("text/html");
		this.setOpaque(false);
		setEditable(false);
	}

	public void updateToolTip(HACGCJModel model) {
		// The tooltip is rebuilt only when the element flags a change, and the flag is cleared
		// afterwards so that repeated notifications do no extra work.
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
		// Visibility is applied before the early return so that a hidden element really
		// disappears; its text and colours then stay as they were until it becomes visible again.
		this.setVisible(flag);

		// Do not need to further update if invisible
		if (!flag)
			return;

		// If visible, determine other properties as necessary
		this.setFormattedText();

		// Disabled or locked both give light gray; only an enabled, unlocked element gets the
		// label colour derived from black.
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

	public void setFormattedText() {
		Font fontUsed = getFont();
		if (fontUsed == null) {
			fontUsed = HLookAndFeelUtils.createDefaultFont();
		}
	
		String text = getGuiComponent().getText();
		if (text == null)
			text = "";
		text = text.replaceAll("(\n)"," <br> "); // Add spaces to ensure that html tags
						// are not interpreted as part of the text
		int i = 0;
		// Skips leading literal "<br/>" tokens five characters at a time so that the icon lands
		// after them; for "<br/><br/>Done", i ends at 10 and the image goes before "Done", while
		// for empty text i stays 0 and the image is prepended.
		while (i < text.length() && text.startsWith("<br/>", i)) {
			i=i+5;
		}
		if(! getIconForText().isEmpty()) {
			text = text.substring(0, i) + getIconForText()
					+ text.substring(i);
		}
		// The span carries the component font's size and family, or the look-and-feel default when
		// there is no font.
		this.setText("<html> <span style =\"font-size:" + fontUsed.getSize()
				+ " ; font-family:" + fontUsed.getFamily() + "\">" + text
				+ "</span>");
	}

	private String getIconForText() {
		HIcon icon = null;
		// NONE, or any value without a case, leaves icon null, so an empty string is returned and
		// no image is inserted.
		if (getGuiComponent().getTextIcon() != HACGCGuiText.textIconEnum.NONE) {
			switch (getGuiComponent().getTextIcon()) {
			case ERROR:
				icon = HIcon.ERROR;
				break;
			case WARNING:
				icon = HIcon.WARNING;
				break;
			case INFO:
				icon = HIcon.INFORMATION;
				break;
			}
		}
		if (icon != null)
			return "<img width=\"14\" height=\"14\" src=\"" + icon.getURL("png")
					+ "\">";
		return "";
	}

	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
		String szText = getGuiComponent().getText();
		if (szText == null)
			szText = "";
		boolean rowOrVertical = row ? true : vertical;
		// The last argument is 1 when the text is over 35 characters or a border is shown,
		// otherwise 0; a 40-character text gives 1.
		vInnerComps.add (new HACGCGuiComponent(this, // _component
				rowOrVertical, //
				false, // snapLeft
				indent ? 1 : 0, // indent
				(szText.length() > 35 || getGuiComponent().isBorderDisplayed()) ? 1
						: 0));
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// Activations that carry no URL are ignored.
			if(e.getURL()!=null) {
				PAEnvUtils.sharedInstance().openHTML(null, e.getURL().toString());
			}
		}
	}


	public String getUUID() {
		// The element's name serves as the identifier, and it is null when there is no element.
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}
}
