/*
 * Renders an HACGCGuiText element's text as HTML in an HtmlSwingViewer, with the same icon,
 * colour, border and layout rules as the hyper-text control but with no link handling. The
 * constructor formats the text, applies update, and then listens to the model. update hides the
 * viewer when the element is invisible, and otherwise reformats the text and recolours it.
 * setFormattedText leaves the viewer untouched when the new text already matches what the report
 * pane shows.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Font;

import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.html.swing.HtmlSwingViewer;

public class HACGCStaticLargeText extends HtmlSwingViewer implements HACGCControl {
	HACGCGuiText _guiComponent;
	HACGCJModel _model;

	public HACGCStaticLargeText(HACGCJModel model, HACGCGuiText vguiComponent, HResource res) {
		super(res,false);
		
		_model = model;
		_guiComponent = vguiComponent;
	
		initialize();
		// update runs once in the constructor so that visibility, colours and border hold before
		// the first model notification arrives.
		update(model);
		_model.addListener(this);
	}

	protected HACGCGuiText getGuiComponent() {
		return _guiComponent;
	}

	protected void initialize() {
		setFormattedText();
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
		if (!flag) {
			return;
		}
		// If visible, determine other properties as necessary
		this.setFormattedText();

		if (getGuiComponent().getEnabled() && !getGuiComponent().getLocked()) {
			this.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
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
		// Each newline becomes " <br> ", so "a\nb" becomes "a <br> b".
		text = text.replaceAll("(\n)"," <br> ");
		int i = 0;
		// Only literal leading "<br/>" tokens are skipped; the " <br> " produced above does not
		// match, so the icon goes in front of such text.
		while (i < text.length() && text.startsWith("<br/>", i)) {
			i=i+5;
		}		
		if(! getIconForText().isEmpty()) {
			text = text.substring(0, i) + getIconForText()
					+ text.substring(i);
		}
		
		// The inner text, without the span wrapper, is compared with the report pane's current
		// text by this Strings helper, and setText runs only when they differ, so an unchanged
		// text is not re-rendered.
		if(!(Strings.equalsIgnoreCaseTrailingSpacesHTMLTags(text,getReportPane().getText())))
		{
		this.setText("<html> <span style =\"font-size:" + fontUsed.getSize()
				+ " ; font-family:" + fontUsed.getFamily() + "\">" + text
				+ "</span>");
		}
	}

	private String getIconForText() {
		HIcon icon = null;
		// When the value is NONE or has no case, no image markup is returned and the text is left
		// unchanged.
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
			boolean vertical, boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
		String szText = getGuiComponent().getText();
		if (szText == null)
			szText = "";
		boolean rowOrVertical = row ? true : vertical;
		// The last argument is 1 for text over 35 characters or a displayed border, else 0.
		vInnerComps.add (new HACGCGuiComponent(this, // _component
				rowOrVertical, //
				false, // snapLeft
				indent ? 1 : 0, // indent
				(szText.length() > 35 || getGuiComponent().isBorderDisplayed()) ? 1
						: 0));
	}

	/**
	 * Returns the element name, or null when there is no element.
	 */
	public String getUUID() {
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

}
