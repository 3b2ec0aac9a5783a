package ui.dlg.packager.utils;

import java.beans.PropertyChangeListener;

import ui.data.coregen.IPComponentDefinition;

/**
 * An editor of an IP component in the packager dialogs and wizards. WizardPageHelper walks the
 * component tree and calls these on every editor: setComponent and updateFromCore load the
 * component, transition writes the edits back. Editors report whether a transition is allowed
 * with TransitionEnablementProperty events, which travel up through the enclosing editors.
 */
public interface EditComponentInterface {

    /** The component being edited. */
    public IPComponentDefinition getComponentObj();

    /**
     * Gives the editor its component. Together with updateFromCore this loads the component before
     * any transition writes the edits back.
     */
    public void setComponent(IPComponentDefinition component);

    /** Loads the editor's fields from the component. */
    public void updateFromCore(IPComponentDefinition component);

    /** Called when the dialog or wizard leaves the page the given way; FINISH and NEXT apply the edits. */
    public void transition(WizardPageHelper.TransitionType transition);

    /** Tells the listeners whether the FORWARD transition is allowed. */
    public void fireTransitionPropertyChange(EditComponentInterface source, boolean value);

    /**
     * Like the form above, but for the given kind of transition rather than FORWARD only.
     */
    public void fireTransitionPropertyChange(EditComponentInterface source, WizardPageHelper.EnablementTransitionType type, boolean value);

    /** False keeps the dialog or wizard on the page (the editor has told the user why). */
    public boolean validateBeforeTransition();

    /**
     * Listeners added here receive the TransitionEnablementProperty events, which is how they
     * travel up to the enclosing editors.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
}
