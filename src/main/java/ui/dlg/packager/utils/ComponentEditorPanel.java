package ui.dlg.packager.utils;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.coregen.IPComponentDefinition;

/**
 * A panel that edits an IP component in the packager dialogs and wizards. It keeps the component
 * being edited, passes transition-enablement events up to the enclosing editor and to its own
 * property listeners, and tells its page-change listeners when it asks the wizard to move on.
 */
public class ComponentEditorPanel extends JPanel implements EditComponentInterface {
    /**
     * Null until setComponent is called.
     */
    private IPComponentDefinition m_component;
    private final ArrayList<PageChangerListener> m_pageChangeListeners = new ArrayList<PageChangerListener>();

    public ComponentEditorPanel() {
        this(new FlowLayout());
    }

    public ComponentEditorPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public IPComponentDefinition getComponentObj() {
        return m_component;
    }

    @Override
    public void setComponent(IPComponentDefinition component) {
        m_component = component;
    }

    /**
     * Nothing to load here; editors with fields override this.
     */
    @Override
    public void updateFromCore(IPComponentDefinition component) {
    }

    /**
     * Nothing to write back here; editors with fields override this.
     */
    @Override
    public void transition(WizardPageHelper.TransitionType transition) {
    }

    @Override
    public boolean validateBeforeTransition() {
        return true;
    }

    @Override
    public void fireTransitionPropertyChange(EditComponentInterface source, boolean value) {
        // The enclosing editor is told first, then this panel's own listeners.
        if (getParent() instanceof EditComponentInterface) {
            ((EditComponentInterface) getParent()).fireTransitionPropertyChange(source, value);
        }
        // Each enclosing editor fires its listeners before this panel fires its own, so the
        // outermost panel hears the event first.
        firePropertyChange(new TransitionEnablementProperty(source, value));
    }

    @Override
    public void fireTransitionPropertyChange(EditComponentInterface source, WizardPageHelper.EnablementTransitionType type, boolean value) {
        if (getParent() instanceof EditComponentInterface) {
            ((EditComponentInterface) getParent()).fireTransitionPropertyChange(source, type, value);
        }
        firePropertyChange(new TransitionEnablementProperty(source, type, value));
    }

    /**
     * Hands the event to the listeners of all properties and to those of its property name.
     */
    private void firePropertyChange(PropertyChangeEvent event) {
        for (PropertyChangeListener listener : getPropertyChangeListeners()) {
            // A proxy wraps a listener registered for a single property name. Its propertyChange
            // forwards any event, so the name has to be matched here first.
            if (listener instanceof PropertyChangeListenerProxy) {
                PropertyChangeListenerProxy proxy = (PropertyChangeListenerProxy) listener;
                if (proxy.getPropertyName().equals(event.getPropertyName())) {
                    proxy.propertyChange(event);
                }
            } else {
                listener.propertyChange(event);
            }
        }
    }

    public void addPageChangeListener(PageChangerListener listener) {
        // A listener is registered at most once, so it is called once per page change.
        if (!m_pageChangeListeners.contains(listener)) {
            m_pageChangeListeners.add(listener);
        }
    }

    public void removePageChangeListener(PageChangerListener listener) {
        m_pageChangeListeners.remove(listener);
    }

    /**
     * Asks the page-change listeners to move forward; the value tells them where (a page or
     * group name, or true for the next page).
     */
    public void firePageChange(Object value) {
        // The loop iterates over a copy, so a listener may add or remove page-change listeners
        // inside goForward without breaking the loop.
        for (PageChangerListener listener : new ArrayList<PageChangerListener>(m_pageChangeListeners)) {
            listener.goForward(value);
        }
    }
}
