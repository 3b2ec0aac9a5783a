/*
 * Supplies the Tcl-specific pieces a language style page needs: its style token type, a Tcl token
 * marker, a sample script and the default style schema to preview with. The superclass is expected
 * to render the sample through the marker using the schema. The sample packs comments, a proc,
 * brackets, braces, variable substitution and an unterminated string into a few lines so most
 * style categories show up.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;
import ui.views.workspace.texteditor.TclTokenMarker;

/**
 * Settings page for the Tcl syntax styles of the text editor.
 */
@SuppressWarnings("serial")
public class SettingsEditorTclPage extends SettingsEditorLanguagePage {

    public static final String TITLE = "Tcl";

    /**
     * Constructs the Tcl style settings page.
     * 
     * @param parent the parent settings dialog
     */
    public SettingsEditorTclPage(SettingsDialog parent) {
        super(parent, TITLE);
        // Assigned only after the superclass constructor returns, so it selects which style set
        // this page edits from then on.
        m_styleTokenType = StyleUtils.StyleTokenType.Tcl;
    }


    @Override
    protected String getPageInfoText() {
        return "Specify Tcl language styles for " + HSystem.getAppName() + " text editor.";
    }

    @Override
    protected TokenMarker getPreviewTokenMarker() {
        // A fresh marker is returned on each call, so no tokenizing state is shared between
        // previews.
        return new TclTokenMarker();
    }

    @Override
    protected String getPreviewText() {
        // The unterminated quote on the "set something" line shows how an open string is colored,
        // with the "#" inside it treated as string text rather than a comment.
        String previewText =
                "# this code is only to demonstrate the syntax coloring for Tcl\n"
                        + "proc xsplit [list str [list regexp \"\\[\\t \\r\\n\\]+\"]] {\n"
                        + "    true false # true false\n"
                        + "    open_project # Examplecorp tcl command\n"
                        + "    set something \"a_string # invalid string\n"
                        + "    puts $a_string \n"
                        + "    set list  {}\n"
                        + "    while {[regexp -indices -- $regexp $str match submatch]} {\n"
                        + "       lappend list [string range $str 0 [expr [lindex $match 0] -1]]\n"
                        + "       set str [string range $str [expr [lindex $match 1]+1] end] \n"
                        + "    }\n" + "    return $list\n" + "}";
        return previewText;
    }

    @Override
    protected SyntaxStyleSchema getPreviewStyles() {
        // Previews against the editor's default style schema.
        return HCodeEditorDefaultSettings.getCodeStyleDefaults().getStyles();
    }
}
