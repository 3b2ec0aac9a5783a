/*
 * Hosts a packager editor panel in a message dialog and drives its OK and Cancel buttons from
 * enablement events that the panel's editors fire. The constructor and showDialog both call
 * init(). showDialog also clears cached enablement and reloads the editors from the view's current
 * component. onOK validates the editors and pushes their values to the model with a FINISH
 * transition before closing. Enablement is recorded per transition type and per editor, so a
 * button turns on only when no editor of that transition still reports disabled.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.EditComponentInterface;
import ui.dlg.packager.utils.TransitionEnablementProperty;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.packager.IpPackagerView;

public abstract class PackagerDialog extends BaseMsgDialog implements PropertyChangeListener {

    private ComponentEditorPanel m_content;
    final IpPackagerView m_parent;

    private boolean m_showInfoArea;

    protected abstract String getDialogTitle();

    /**
     * For each transition type, the last enabled state each editor reported; cleared on show and
     * on cancel so reports from an earlier session cannot keep a button disabled.
     */
    private final HashMap<WizardPageHelper.EnablementTransitionType, HashMap<EditComponentInterface, Boolean>> m_enablementMap;

    public PackagerDialog(IpPackagerView parent) {
        super(parent.getProjectTab().getTopLevelFrame(), "Packager Dialog");
        // This runs inside the superclass-to-subclass construction chain before subclass fields
        // are initialized, so getDialogTitle must not rely on subclass instance fields.
        setTitle(getDialogTitle());

        m_parent = parent;
        m_showInfoArea = false;
        m_enablementMap = new HashMap<WizardPageHelper.EnablementTransitionType, HashMap<EditComponentInterface, Boolean>>();

        // Called after m_parent and the map are assigned, so any overridden hook it reaches can
        // use them.
        init();
    }

    @Override
    protected void createPanels() {
        //Info panel
        JPanel content = new JPanel(new BorderLayout());
        JPanel infoPanel = null;
        // The default createInfoContent returns null, so the info panel appears only after
        // setShowInfo(true) or when a subclass supplies info content.
        if (m_showInfoArea || createInfoContent() != null) {
            infoPanel = createInfoPanel();
            content.add(infoPanel, BorderLayout.NORTH);
        }

        //Action panel
        content.add(createActionContent(), BorderLayout.CENTER);

        //Reply panel
        content.add(createReplyPanel(), BorderLayout.SOUTH);
        setContentPane(content);

        // With the upgraded look and feel the info panel is made transparent; otherwise it is made
        // opaque, except on Windows 10.
        if (HSystem.upgradeLookAndFeel()) {
            SwingUtils.setOpaquePanels(infoPanel, false);
        } else if (infoPanel != null && !HSystem.isWindows10()) {
            SwingUtils.setOpaquePanels(infoPanel, true);
        }

    }

    @Override
    protected Component createActionContent() {
        m_content = getPackagerContent();
        // Registering here routes every editor's enablement event to propertyChange.
        m_content.addPropertyChangeListener(this);
        // Seeds the whole editor tree with the view's current component before it is shown.
        WizardPageHelper.setCoreDataRecursive((Container) m_content, m_parent.getCurrentComponent());
        return m_content;
    }

    void setShowInfo(boolean showInfo) {
        m_showInfoArea = showInfo;
    }

    @Override
    protected String getInfoText() {
        return null;
    }

    @Override
    protected JComponent createInfoContent() {
        return null;
    }

    protected abstract ComponentEditorPanel getPackagerContent();

    @Override
    public void showDialog() {
        init();
        // Cleared before the reload so the editors' fresh reports start from an empty map.
        clearEnablementInfo();
        WizardPageHelper.updateFromCoreRecursive((Container) m_content, m_parent.getCurrentComponent());
        super.showDialog();
    }

    @Override
    public void onOK() {

        //Validate the inputs that were typed
        if (!m_content.validateBeforeTransition()) {
            // Invalid input leaves the dialog open and the model untouched.
            return;
        }

        //Transition the model to use the new values
        WizardPageHelper.transitionRecursive((Container) m_content, WizardPageHelper.TransitionType.FINISH);
        super.onOK();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        clearEnablementInfo();
    }

    void clearEnablementInfo() {
        m_enablementMap.clear();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt == null) {
            return;
        }

        //We only care about "TransitionEnablementProperty"
        if (!(evt instanceof TransitionEnablementProperty)) {
            return;
        }

        WizardPageHelper.EnablementTransitionType transitionType = ((TransitionEnablementProperty) evt).getTransitionType();
        // The new value is read through toString and Boolean.valueOf, so anything other than
        // "true" (any case) counts as disabled.
        Boolean actualIsEnabled = getTransitionEnablementValue(((TransitionEnablementProperty) evt).getCastSource(), transitionType, Boolean.valueOf(evt.getNewValue().toString()));

        //If the actual isEnabled is null, it's not time to set the button visibility
        if (actualIsEnabled == null) {
            return;
        }

        // Forward transitions drive OK and cancel transitions drive Cancel; any other type is
        // recorded but changes no button.
        if (WizardPageHelper.EnablementTransitionType.isForward(transitionType)) {
            m_okButton.setEnabled(actualIsEnabled);
        } else if (WizardPageHelper.EnablementTransitionType.isCancel(transitionType)) {
            m_cancelButton.setEnabled(actualIsEnabled);
        }
    }

    /**
     * Returns the combined state for one transition, or null when nothing changed. Example with
     * editors A and B on a forward transition: A reports false, so false is stored and returned. B
     * then reports true, but A is still false, so false is returned. A reports true, every entry
     * is now true, so true is returned. A reports true again, which matches its stored value, so
     * null is returned and the button is left alone.
     */
    private Boolean getTransitionEnablementValue(EditComponentInterface owner, WizardPageHelper.EnablementTransitionType transition, boolean isEnabled) {

        //We can't accept null keys
        if (owner == null || transition == null) {
            // A null owner or transition bypasses the map, and the raw value is returned.
            return isEnabled;
        }

        HashMap<EditComponentInterface, Boolean> transitionMap = m_enablementMap.get(transition);

        if (transitionMap == null) {
            transitionMap = new HashMap<EditComponentInterface, Boolean>();
            m_enablementMap.put(transition, transitionMap);
        }

        Boolean oldIsEnabled = transitionMap.get(owner);

        //If they have the same value return null to indicate it shouldn't be set at this time
        if (oldIsEnabled != null && oldIsEnabled == isEnabled) {
            return null;
        }

        //Put it into the map
        transitionMap.put(owner, isEnabled);

        //If we were just told it was disabled, just return false
        if (!isEnabled) {
            return false;
        }

        //If we were told it is enabled, we have to check the other items
        for (Map.Entry<EditComponentInterface, Boolean> parent : transitionMap.entrySet()) {
            Boolean enabled = parent.getValue();
            if (enabled != null && !enabled) {
                return false;
            }
        }

        return true;
    }
}
