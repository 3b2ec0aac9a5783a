/*
 * Shows a parameter's text as read-only HTML in an editor pane framed by a black line, and hides
 * itself when the parameter is not visible. The model calls update on each notification to refresh
 * the text.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HEditorPane;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_JModel;

/*
 * Descriptive text shown as HTML in a read-only editor pane
 */
public class XPG_EditableText extends HPanel implements XPG_Control {

	XPG_JModel _model;

	XPG_GuiText _param;

	HEditorPane _editorPane;

	public XPG_EditableText(XPG_JModel model, XPG_GuiText param) {
		super(new BorderLayout(5, 5));

		_model = model;
		_param = param;

		_editorPane = new HEditorPane(null);
		
		setBorder(SwingUtils.createLineBorder(Color.BLACK));
		add(_editorPane, BorderLayout.WEST);

		if (!HSystem.upgradeLookAndFeel()) {
			setBackground(Color.WHITE);
		}

		initialize();

		/*
		 * Register for model notifications
		 */
		_model.addListener(this);
	}

	protected XPG_GuiText getXPGGuiComponent() {
		return (XPG_GuiText) _param;
	}

	// Calls update(XPG_JModel model)
	protected void initialize() {

		/*
		 * Disable editing and use html content type
		 */
		getEditorPane().setEditable(false);
		// The content type is set before update puts text in, so the markup from getFormattedText
		// is rendered rather than shown literally.
		getEditorPane().setContentType("text/html");

		/*
		 * Set the text in the editor
		 */
		update(_model);
	}

	@Override
	public void updateToolTip(XPG_JModel model) {
	}

	public HEditorPane getEditorPane() {
		return _editorPane;
	}

	@Override
	public void update(XPG_JModel model) {

		boolean visible = getXPGGuiComponent().getVisible();

		setVisible(visible);

		if (!visible) {
			return; // EARLY EXIT -->
		}

		if (getEditorPane() != null) {
			getEditorPane().setText(getFormattedText());
		}

	}

	/**
	 * Newlines become <br>, and the text is wrapped in a span carrying the panel's font, or a
	 * default font when none is set; e.g. a 12-point Dialog font gives font-size:12 ;
	 * font-family:Dialog.
	 */
	public String getFormattedText() {
		Font fontUsed = getFont();
		if (fontUsed == null) {
			fontUsed = HLookAndFeelUtils.createDefaultFont();
		}

		String text = getXPGGuiComponent().getText();
		text = text.replaceAll("(\n)", " <br> ");

		return "<html> <span style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily() + "\">" + text + "</span>";
	}

	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,

			String constraints, String szVerticalConstraints, String szIndentConstraints) {

		// The pane stretches only in row or vertical layouts.
		boolean expand = row || vertical;

		vInnerComps.add(new XPG_GuiComponent(this, expand, false, 0, 1));
	}

	@Override
	public String getUUID() {
		return _param != null ? _param.getName() : null;
	}
}
