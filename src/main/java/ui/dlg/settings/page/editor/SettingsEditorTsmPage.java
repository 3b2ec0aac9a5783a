/*
 * Provides the trigger state machine language page: its style token type, a matching token marker,
 * a short sample and the default styles for the preview. The sample exercises a comment,
 * if/else/endif, goto, a bit literal, a variable and a state label.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;
import ui.views.workspace.texteditor.TsmTokenMarker;

/**
 * Settings page for the trigger state machine syntax styles of the text editor.
 */
@SuppressWarnings("serial")
public class SettingsEditorTsmPage extends SettingsEditorLanguagePage {

    public static final String TITLE = "Trigger State Machine";

    /**
     * Constructs the trigger state machine style settings page.
     * 
     * @param parent the parent settings dialog
     */
    public SettingsEditorTsmPage(SettingsDialog parent) {
        super(parent, TITLE);
        // Set after the superclass constructor, choosing the TSM style set for this page.
        m_styleTokenType = StyleUtils.StyleTokenType.TSM;
    }


    @Override
    protected String getPageInfoText() {
        return "Specify TSM language styles for " + HSystem.getAppName() + " text editor.";
    }

    @Override
    protected TokenMarker getPreviewTokenMarker() {
        // A new marker per call, as on the Tcl page.
        return new TsmTokenMarker();
    }


    @Override
    protected String getPreviewText() {
        // Lines start with a space and the text ends with a blank line, so the preview shows
        // indentation and an empty final line.
        String previewText =
                "# this code is only to demonstrate the syntax coloring for TSM\n"
                        + " if (axi_arvalid == 1'b1) then\n"
                        + " goto wait_for_rready;\n"
                        + " else\n" +
                        " goto wait_for_arvalid;\n"
                        + " endif\n"
                        + " reset_counter $counter0 \n"
                        + " state wait_for_rready: \n"
                        + " \n";
        return previewText;
    }

    @Override
    protected SyntaxStyleSchema getPreviewStyles() {
        // Uses the same default schema as the other language pages.
        return HCodeEditorDefaultSettings.getCodeStyleDefaults().getStyles();
    }
}
