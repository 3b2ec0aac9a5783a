/*
 * Saves the current IPI view as a named custom view in user preferences. onOK rejects names that
 * are not legal file names or that match a factory view, and asks before replacing an existing
 * custom view. It then makes the new name the active view, seeds its settings from the previously
 * active view, and fires a save-as event through the shared UserPreferences. Only after all that
 * does it call super.onOK. getAvailableNames supplies the existing custom view names from the same
 * preference set.
 */
package ui.views.systembuilder;

import java.util.Collection;
import java.util.Set;

import ui.dlg.save.AbstractSaveAsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;

public class SaveEmotionalViewAsDialog extends AbstractSaveAsDialog {

    private BaseTab m_baseTab;
    private SystemBuilderView m_systemBuilderView;
    private SystemBuilderLayersView m_layersView;

    public SaveEmotionalViewAsDialog(BaseTab baseTab, SystemBuilderView systemBuilderView) {
        super(baseTab.getTopLevelFrame(), "View");
        m_baseTab = baseTab;
        m_systemBuilderView = systemBuilderView;
        m_layersView = m_systemBuilderView.getLayersView();
        init();
    }

    @Override
    protected String getInfoText() {
        return "Save the current IPI view as custom view.";
    }

    /**
     * Each early return leaves the dialog open; only a completed save reaches super.onOK.
     */
    public void onOK() {
        String viewName = m_nameTF.getText();
        if (!TclTaskHelpers.isLegalFileName(viewName, null)) {
            String msg = "Invalid name '" + viewName + "'. View name should be a valid file name.";
            HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, "Save View As", HOptionPane.WARNING_MESSAGE);
            return;
        }
        
        if (m_systemBuilderView.isFactoryEmotionalView(viewName)) {
            HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(),
                    "Factory view '" + viewName + "' already exists. Please choose a different name.", "Save View As",
                    HOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        Set<String> existingViews = UserPreferences.sharedInstance().getIPIViews();
        if (existingViews.contains(viewName)) {
            int result = HOptionPane.showConfirmDialog(m_baseTab.getTopLevelFrame(),
                "'" + viewName + "' already exists. Would you like to replace the view?", "Save View As",
                HOptionPane.YES_NO_OPTION,
                HOptionPane.QUESTION_MESSAGE);
            
            // Only an explicit Yes goes on to replace the view; No or closing the prompt cancels.
            if (result != HOptionPane.YES_OPTION) {
                return;
            }
        }
        
        // The previous view is read before setActiveViewInPreferences overwrites it, so the new
        // view's default settings can be taken from it.
        String previousView = m_systemBuilderView.getActiveViewFromPreferences();
        m_systemBuilderView.setActiveViewInPreferences(viewName);
        m_systemBuilderView.addEmotionalViewDefaultSettings(viewName, previousView);

        // The view name travels as the event's payload with the SAVE_VIEW_AS tag, and the event is
        // fired through the same preferences object that stores the view list.
        HEvent event = new HEvent(260, SystemBuilderView.SAVE_VIEW_AS, viewName);
        UserPreferences.sharedInstance().fireEvent(event);

        super.onOK();
    }

    protected Collection<String> getAvailableNames() {
        return UserPreferences.sharedInstance().getIPIViews();
    }
}
