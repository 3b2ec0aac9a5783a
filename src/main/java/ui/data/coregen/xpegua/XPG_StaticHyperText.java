/*
 * Displays a read-only HTML text block built from the GUI text, with newlines turned into line
 * breaks and styled with the pane's font, and opens clicked hyperlinks through the environment's
 * HTML opener. The constructor sets the content and flags, runs update once, registers with the
 * model and listens for hyperlinks. update re-renders the text and sets the color and border from
 * the enabled and locked state.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Font;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.data.PAEnvUtils;
import ui.frmwork.resource.HResource;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HEditorPane;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_JModel;

/**
 * 
 * The component is used to represent a static description to the IP.
 * 
 * 
 * @see XPG_JModel
 * @see XPG_Control
 */

@SuppressWarnings("serial")
public class XPG_StaticHyperText extends HEditorPane implements XPG_Control, HyperlinkListener {
	XPG_GuiText  _guiComponent;
	XPG_JModel	 _model;




	/*!
	 * \brief Constructor to create an instance of this class
	 * 
	 * */
	public XPG_StaticHyperText(XPG_JModel model, XPG_GuiText guiComponent,HResource resource) {
		super(resource);
		_model = model;
		_guiComponent = guiComponent;
		initialize();
		update(model);
		_model.addListener(this);

		addHyperlinkListener(this);
	}



	/**
	 * getter
	 *  @return the parameter
	 */
	protected XPG_GuiText getGuiComponent() {
		return _guiComponent;
	}


	/**
	 * Initializes everything visual etc.
	 */
	protected void initialize() {
		setFormattedText();
		setContentType("text/html");
		// Transparent so the parent's background shows through.
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * updates the tooltip from the gui component
	 */
	@Override
	public void updateToolTip(XPG_JModel model) {
		if (getGuiComponent().isTooltipUpdated()) {
			setToolTipText("<html> " + XPG_JUtils.formatedStr(this,getGuiComponent().getTooltip()) + " </html>");
			getGuiComponent().setTooltipUpdated(false);
		}
	}

	/**
	 * update the gui from the model
	 */
	@Override
	public void update(XPG_JModel model) {

		boolean visible = getGuiComponent().getVisible();
		setVisible(visible);
		// Hidden text is neither re-rendered nor restyled until it becomes visible again.
		if (visible == false)
			return;

		setFormattedText();

		// Enabled and unlocked text uses the label color and a black border; otherwise both are
		// light gray.
		if ((getGuiComponent().getEnabled() == true) && (getGuiComponent().getLocked() == false)) {
			setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		} else {
			this.setForeground(HColorUtils.getDisabledForeground(Color.LIGHT_GRAY));
		}
		if (getGuiComponent().isBorderDisplayed()) {
			if ((getGuiComponent().getEnabled() == true) && (getGuiComponent().getLocked() == false)) {				
				setBorder(SwingUtils.createLineBorder(Color.BLACK));
			} else {				
				setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
			}
		} else {
			setBorder(null);
		}
	}

	/**
	 * sets the Formated text so that it can be displayed in the GUI.
	 */
	public void setFormattedText() {
		Font fontUsed = this.getFont();
		if (fontUsed == null) {
			fontUsed = HLookAndFeelUtils.createDefaultFont();
		}

        String text = getGuiComponent().getText();
		if (text == null)
			text = "";

		// Each newline becomes an HTML break, so "a\nb" renders as "a <br> b".
		text= text.replaceAll("(\n)", " <br> ");


		// The span carries the pane's font size and family, falling back to the default font when
		// the pane has none.
		setText("<html> <span style =\"font-size:"
				+ fontUsed.getSize()
				+ " ; font-family:"
				+ fontUsed.getFamily()
				+ "\">" + text + "</span>");


	}

	/**
	 * add the component to the vector of component to be displayed
	 */
	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical,boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
		String szText = getGuiComponent().getText();
		if (szText == null)
			szText = "";
		boolean z = row || vertical;
		// Text longer than 35 characters or with a border sets the last value to 1, otherwise 0.
		vInnerComps.add(new XPG_GuiComponent(this, z, false, indent ? 1 : 0, (szText.length() > 35 || getGuiComponent()
				.isBorderDisplayed()) ? 1 : 0));
	}
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// Only ACTIVATED events, a click on the link, open it; entered and exited events are
			// ignored.
			PAEnvUtils.sharedInstance().openHTML(null, e.getURL().toString());
		}

	}



	@Override
	public String getUUID() {
		// The text's name serves as the UUID; null only when no text component is set.
		return (_guiComponent != null) ? _guiComponent.getName() : null;
	}



}
