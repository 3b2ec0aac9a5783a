package ui.dlg.packager.widgets;

import com.jidesoft.swing.DefaultOverlayable;

import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.EditComponentInterface;
import ui.dlg.packager.utils.TransitionEnablementProperty;
import ui.dlg.packager.utils.WizardPageHelper;

/**
 * Editor panel that can show overlay components; it keeps the component being edited and passes
 * transition-enablement events up to the parent.
 */
public class OverlayableEditorPanel extends DefaultOverlayable implements EditComponentInterface {
    private IPComponentDefinition m_component;

    //default insets for overlay components
    final Insets DEFAULT_OVERLAY_INSETS = new Insets(0, 0, 5, 5);

    OverlayableEditorPanel() {
    }

    /**
     * {@InheritDoc}
     */
    @Override
    public final IPComponentDefinition getComponentObj() {
        return m_component;
    }

    /**
     * {@InheritDoc}
     */
    public void setComponent(final IPComponentDefinition component) {
        m_component = component;
    }

    /**
     * {@InheritDoc}
     */
    public void updateFromCore(final IPComponentDefinition component) {
    }

    /**
     * {@InheritDoc}
     */
    @Override
    public void transition(final WizardPageHelper.TransitionType transition) {

    }

    /**
     * Notifies listeners so the transition buttons get updated.
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener pcl) {
        // Listeners can be added from the superclass constructor before pcs is set, which is why
        // it is checked for null here.
        if (pcs != null) {
            pcs.addPropertyChangeListener(pcl);
        }
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }

    /**
     * {@InheritDoc}
     * The event fired is a TransitionEnablementProperty and used to update the wizard buttons, when enablement of a transition changes
     */
    public void fireTransitionPropertyChange(final EditComponentInterface source, final boolean value) {
        // The parent is told first, so enclosing editors see the change before this panel's own
        // listeners do.
        if (getParent() instanceof EditComponentInterface) {
            ((EditComponentInterface) getParent()).fireTransitionPropertyChange(source, value);
        }
        pcs.firePropertyChange(new TransitionEnablementProperty(source, value));
    }

    /**
     * {@InheritDoc}
     * The event fired is a TransitionEnablementProperty and used to update the wizard buttons, when enablement of a transition changes
     */
    public void fireTransitionPropertyChange(final EditComponentInterface source, final WizardPageHelper.EnablementTransitionType type, final boolean value) {
        // Same order as the two-argument form: parent first, then this panel's listeners.
        if (getParent() instanceof EditComponentInterface) {
            ((EditComponentInterface) getParent()).fireTransitionPropertyChange(source, type, value);
        }
        pcs.firePropertyChange(new TransitionEnablementProperty(source, type, value));
    }

    /**
     * {@InheritDoc}
     */
    public boolean validateBeforeTransition() {
        // This panel has nothing to check, so it never blocks a transition.
        return true;
    }

}
