package ui.dlg.common;

import java.awt.Component;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;

// This dialog implements a confirmation dialog
// that shows a checkbox labelled "don't show this again".
// It allows you to check the checkbox to "never see this again!"

public class DontShowThisAgainDialog extends MessageWithOptionDialog {
    private String m_pref;
    private boolean m_saveOnCancel;

    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref,
            String title, boolean saveOnCancel, HResource resource)
    {
        this(parent, msgType, info, pref, title, Strings.getDefaultLineLength(), saveOnCancel, true, resource);
    }
    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref, String title,
            boolean saveOnCancel, boolean isModal, HResource res)
    {
        this(parent, msgType, info, pref, title, Strings.getDefaultLineLength(), saveOnCancel, isModal, res);
    }

    // options dialog constructors

    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref,
            String title, boolean saveOnCancel, BaseDialog.OptionType type, HResource resource)
    {
        this(parent, msgType, info, pref, title, Strings.getDefaultLineLength(), saveOnCancel, true, type, resource);
    }
    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref, String title,
            boolean saveOnCancel, boolean isModal, BaseDialog.OptionType type, HResource res)
    {
        this(parent, msgType, info, pref, title, Strings.getDefaultLineLength(), saveOnCancel, isModal, type, res);
    }
    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref, String title,
            int charCount, boolean saveOnCancel, boolean isModal, HResource res)
    {
        this(parent, msgType, info, pref, title, charCount, saveOnCancel, isModal, BaseDialog.OptionType.DEFAULT_OPTION, res);
    }
    public DontShowThisAgainDialog(Component parent, int msgType, String info, String pref, String title,
            int charCount, boolean saveOnCancel, boolean isModal, BaseDialog.OptionType type, HResource res)
    {
        super(parent, msgType, info, title, charCount, isModal, type, res);
        m_pref = pref;
        m_saveOnCancel = saveOnCancel;
    }
    // This function is useful for confirmation dialogs or other cases where you don't get as far as the
    // OK button, but still need to update the preferences.
    protected void updatePreference() {
        // Choosing "don't show" saves false under m_pref. showDialog reads that preference with a
        // default of true, so a missing preference still shows the dialog.
        if (m_dontShowBox.isVisible() && m_dontShowBox.isSelected()) {
            UserPreferences.sharedInstance().setPreference(m_pref, false);
        }
    }

    // Override MessageWithOptionDialog
    @Override
    public void onOK() {
        updatePreference();
        super.onOK();
    }

    // Override MessageWithOptionDialog
    @Override
    protected void onYes() {
        updatePreference();
        super.onYes();
    }

    // Override MessageWithOptionDialog
    @Override
    protected void onNo() {
        updatePreference();
        super.onNo();
    }

    // Override MessageWithOptionDialog
    @Override
    public void onCancel() {
        // The preference is saved on cancel only when the constructor asked for it, so by default
        // cancelling does not suppress later showings.
        if (m_saveOnCancel) {
            updatePreference();
        }
        super.onCancel();
    }
    // This lets you hide the message for the dialog if you don't want the user to be able to choose
    // to suppress the dialog
    @Override
    public void hideCheckBox() {
        m_dontShowBox.setVisible(false);
    }

    // This lets you set the text that goes into the "Do not show this again" message
    @Override
    public void setCheckBoxCaption(String caption) {
        m_dontShowBox.setText(caption);
    }


    // Removes the cancel button from the dialog.
    public void hideCancelButton() {
        if (getCancelButton() == null)
            return;

        // This removes the button from its container rather than hiding it. getCancelButton()
        // still returns it afterwards.
        getCancelButton().getParent().remove(getCancelButton());
    }

    protected String getPrefName() {
        return m_pref;
    }
    @Override
    public void showDialog() {
        // The dialog is skipped in regression non-robot mode or when the user suppressed it. In
        // either case it reports OK, so callers proceed as though it was confirmed.
        if (!HSystem.isRegressionNonRobotMode() &&
                UserPreferences.sharedInstance().getPreference(m_pref, true))
        {
            super.showDialog();
        } else {
            // set the return value to OK, so that the operations on OK
            // will still be able to proceed.
            setOK(true);
        }
    }

    // Shows the dialog without a cancel button.
    public void showConfirmDialog() {

        if (getCancelButton() != null)
            getCancelButton().setVisible(false);

        showDialog();
    }

    /*
     * Checks to see if progress bar (background window) for long running tasks is
     * active/busy normally, except for Debug Wizard run, where the statusbar is
     * being used for other purposes.  So, in the Debug Wizard case, we need to ask
     * if a background process is really running or not.
     */
    @Override
    public boolean checkBackgroundProgressBar() {
        // During debug wizard setup the status bar is busy for other reasons, so the busy flag
        // alone does not mean a long task is running.
        if ( HSystem.isGuiBusy() && HSystem.getReasonGuiIsBusy().equals(HSystem.ReasonGuiIsBusy.SET_UP_DEBUG_WIZARD)) {
            return HSystem.isLongTaskReallyRunning();
        } else {
            return super.checkBackgroundProgressBar();
        }
    }

}
