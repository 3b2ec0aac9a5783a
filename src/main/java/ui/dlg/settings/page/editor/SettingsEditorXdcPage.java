/*
 * Builds the Xdc settings page's style preview from one fixed constraint sample, a new
 * XDCTokenMarker and the default style schema. Unlike the VHDL and Verilog pages it never checks
 * the dialog's isLsp flag, so the same sample and marker serve both modes.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;
import ui.views.workspace.texteditor.XDCTokenMarker;

public class SettingsEditorXdcPage extends SettingsEditorLanguagePage
{
	public static final String TITLE = "Xdc";

	public SettingsEditorXdcPage(SettingsDialog parent)
	{
		super(parent, TITLE);
		m_styleTokenType = StyleUtils.StyleTokenType.XDC;
	}

	@Override
	protected String getPageInfoText()
	{
		return "Specify Xdc language styles for " + HSystem.getAppName() + " text editor.";
	}

	@Override
	protected TokenMarker getPreviewTokenMarker()
	{
		// A new marker on each call, with no position-specific overrides.
		return new XDCTokenMarker();
    }

	@Override
	protected String getPreviewText()
	{
		// The second set line has no closing quote and puts is followed by a blank line, so the
		// preview also shows how an unterminated string and an empty line render.
		String previewText =
				"# this code is only to demonstrate the syntax coloring for XDC\n" +
				" set variable \"something\"\n" +
				" set another \"something\n" +
				" puts $variable\n\n" +
				"true\n" +
				"false\n" +
				"set_property IOSTANDARD LVCMOS33 [get_ports led]\n" +
				"set_property IOSTANDARD LVCMOS25 [get_ports switch]\n" +
				"set_property PACKAGE_PIN T22 [get_ports led]\n" +
				"set_property PACKAGE_PIN F22 [get_ports switch]\n" ;
		return previewText;
	}

	@Override
	protected SyntaxStyleSchema getPreviewStyles()
	{
		// Same default schema as the other language pages.
		return HCodeEditorDefaultSettings.getCodeStyleDefaults().getStyles();
	}

}
