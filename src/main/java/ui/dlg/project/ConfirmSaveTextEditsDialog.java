package ui.dlg.project;

import java.awt.Component;
import java.awt.Window;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/**
 * Asks whether to save the edits of text editors before they are closed or used: Yes saves, No
 * drops the edits, Cancel stops what was going on.
 */
public class ConfirmSaveTextEditsDialog extends BaseMsgDialog {
    private final String m_message;

    /**
     * Asks about all edited files.
     */
    public ConfirmSaveTextEditsDialog(Window parent) {
        // With null message and file name, this asks about all edited files.
        this(parent, null, null, null);
    }

    /**
     * Asks about one file.
     * @param message the question; empty or null for the usual one
     * @param fileName the file with the edits, null for all edited files
     * @param resource the resource of the question, may be null
     */
    public ConfirmSaveTextEditsDialog(Window parent, String message, String fileName, HResource resource) {
        super(parent, "Save Modified Files", BaseDialog.OptionType.YES_NO_CANCEL_OPTION);
        // An explicit message wins over the file name, and a file name over the general question.
        if (Strings.isValid(message)) {
            m_message = message;
        } else if (Strings.isValid(fileName)) {
            m_message = "'" + fileName + "' has been modified. Save changes?";
        } else {
            m_message = "Some text editors have unsaved changes. Save changes?";
        }
        // Called only after m_message is set, since getInfoText returns it.
        init();
    }

    @Override
    protected String getInfoText() {
        return m_message;
    }

    @Override
    protected Component createActionContent() {
        // The message is the only content.
        return null;
    }
}
