/*
 * Base page for the packager wizards: it turns wizard button presses into transitions handed to
 * the current page through WizardPageHelper, and it drives the enable state of the NEXT, FINISH,
 * BACK and CANCEL buttons. A page listener, wrapped by WaitCursorController, reacts to two page
 * event IDs. On 3200 it maps the pressed button to a transition type. On 3199 it pushes the
 * wizard's component into the current page and syncs the page list. The page also listens for
 * TransitionEnablementProperty changes and records each editor's enable value per transition type
 * in m_enablementMap, so a button is enabled only when no editor holds it at false.
 * setupWizardButtons resets the buttons, clears those values and then refreshes the editors from
 * the component.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.wizard.AbstractWizardPage;
import com.jidesoft.wizard.DefaultWizardPage;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.EditComponentInterface;
import ui.dlg.packager.utils.TransitionEnablementProperty;
import ui.dlg.packager.utils.WaitCursorController;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWizardDialog;

/**
 * Reusable page component for the PAR dialog classes
 */

class PackagerWizardPage extends DefaultWizardPage implements PropertyChangeListener {

    /**
     * Owning dialog; supplies the button panel, current page, page list and banner, and through
     * PackagerWizardInterface the component being edited.
     */
    final HWizardDialog m_Wizard;
    /**
     * Built by createPageListener, which the constructor must call before addPageListener, or a
     * null listener would be registered.
     */
    private PageListener m_Listener;
    /**
     * For each transition type, the last enable value reported by each editor; setupWizardButtons
     * clears it so values from an earlier visit are dropped.
     */
    private final HashMap<WizardPageHelper.EnablementTransitionType, HashMap<EditComponentInterface, Boolean>> m_enablementMap;

    private void createPageListener() {
        // The handler is wrapped by WaitCursorController rather than registered directly.
        m_Listener = WaitCursorController.createPageListener(m_Wizard, new PageListener() {
            public void pageEventFired(PageEvent e) {
                if (e.getID() == 3200) {
                    // see which button was pressed.
                    WizardPageHelper.TransitionType transitionType = null;
                    // The source is compared by identity with the named buttons; CANCEL or any
                    // other source leaves transitionType null, so nothing is transitioned.
                    if (e.getSource() instanceof AbstractButton) {
                        AbstractButton mySource = (AbstractButton)e.getSource();
                        if (mySource == m_Wizard.getButtonPanel().getButtonByName("NEXT")) {
                            transitionType = WizardPageHelper.TransitionType.NEXT;
                        }
                        if (mySource == m_Wizard.getButtonPanel().getButtonByName("BACK")) {
                            transitionType = WizardPageHelper.TransitionType.PREV;
                        }
                        if (mySource == m_Wizard.getButtonPanel().getButtonByName("FINISH")) {
                            transitionType = WizardPageHelper.TransitionType.FINISH;
                        }
                        // NEXT and BACK presses transition only while the NEXT button is enabled;
                        // a FINISH press transitions regardless.
                        if ((transitionType != null) &&
                                ((m_Wizard.getButtonPanel().getButtonByName("NEXT").isEnabled()) ||
                                        (transitionType == WizardPageHelper.TransitionType.FINISH))) {
                            // The transition goes to the wizard's current page, which need not be
                            // this page.
                            WizardPageHelper.transitionRecursive(m_Wizard.getCurrentPage(), transitionType);
                        }
                    }
                }
                if (e.getID() == 3199) {
                    // Core data is pushed only when both the current page is a packager page and
                    // the wizard can supply a component.
                    if (m_Wizard.getCurrentPage() instanceof PackagerWizardPage) {
                        if (m_Wizard instanceof PackagerWizardInterface) {
                            WizardPageHelper.setCoreDataRecursive(m_Wizard.getCurrentPage(),
                                    ((PackagerWizardInterface)m_Wizard).getComponentObj());
                        }
                    }
                    // The page list selection follows the current page for every page type, not
                    // only packager pages.
                    m_Wizard.getPageList().setSelectedItem(m_Wizard.getCurrentPage());
                }
            }
        });
    }

    public PackagerWizardPage(String title, String description, HWizardDialog wizard) {
        // No title icon is passed when HSystem.upgradeLookAndFeel() returns true.
        super(title, description, HSystem.upgradeLookAndFeel() ? null : HWizardDialog.getTitleIcon());
        setInvokeCondition(INVOKE_ON_PAINT | INVOKE_ON_UPDATE);
        this.m_Wizard = wizard;
        createPageListener();
        m_enablementMap = new HashMap<>();
        addPageListener(m_Listener);
        // Called last, after the listener is registered; the page may not be showing yet, which is
        // why the helper can defer its work.
        preventMultilineCutoff(this);
    }

    @SuppressWarnings("SameParameterValue")
    private void preventMultilineCutoff(final AbstractWizardPage wizardPage) {
        // If the content is already showing, it is revalidated at once; otherwise a hierarchy
        // listener waits for the first SHOWING_CHANGED event with visible content.
        assert (wizardPage != null) : "Wizard page arg must not be null";

        final JComponent wizardContent = wizardPage.getWizardContent();
        if ((wizardContent != null) && wizardContent.isShowing()) {
            wizardContent.revalidate();
        } else {
            wizardPage.addHierarchyListener(new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                    // The content is read again at event time because it may not have existed when
                    // the listener was added.
                    final JComponent wizardContent = wizardPage.getWizardContent();
                    if (((HierarchyEvent.SHOWING_CHANGED & e.getChangeFlags()) != 0) && (wizardContent != null) &&
                            wizardContent.isShowing()) {
                        // The listener removes itself before revalidating, so the revalidation
                        // happens once per page.
                        wizardPage.removeHierarchyListener(this);
                        wizardContent.revalidate();
                    }
                }
            });
        }
    }

    /**
     * Returns null when the owning dialog does not implement PackagerWizardInterface.
     */
    public final IPComponentDefinition getComponentObj() {
        if (m_Wizard instanceof PackagerWizardInterface) {
            return ((PackagerWizardInterface)m_Wizard).getComponentObj();
        } else {
            return null;
        }
    }

    public void setupWizardButtons() {
        // Order matters: first the header tooltip, then the button events, then clearing the
        // enable values, then refreshing the editors, so values left from earlier visits cannot
        // keep a button disabled.
        updateHeaderPanel(m_Wizard.getBannerPanel(), this);

        fireButtonEvent(3299, "NEXT");
        fireButtonEvent(3299, "BACK");
        fireButtonEvent(3299, "CANCEL");
        fireButtonEvent(3299, "FINISH");
        // By the mapping in propertyChange, this disables FINISH and the following 3301 events
        // enable NEXT, BACK and CANCEL; the completion page re-enables FINISH after calling this
        // method.
        fireButtonEvent(3302, "FINISH");
        fireButtonEvent(3301, "NEXT");
        fireButtonEvent(3301, "BACK");
        fireButtonEvent(3301, "CANCEL");
        fireButtonEvent(3307, "NEXT");
        clearEnablementInfo();
        if (m_Wizard.getCurrentPage() instanceof PackagerWizardPage) {
            // The refresh targets the wizard's current page; getComponentObj may be null here.
            WizardPageHelper.updateFromCoreRecursive(m_Wizard.getCurrentPage(), getComponentObj());
        }
    }

    protected void updateHeaderPanel(JComponent headerPanel, AbstractDialogPage page) {
        // Only a BannerPanel header gets the page description as its tooltip; other header types
        // are left unchanged.
        if (headerPanel instanceof BannerPanel) {
            BannerPanel bp = (BannerPanel)headerPanel;
            bp.setToolTipText(page.getDescription());
        }
    }

    void clearEnablementInfo() {
        m_enablementMap.clear();
    }

    /**
     * Combines enable values from several editors for one transition. It returns null when this
     * owner's value is unchanged, false when any recorded owner is false, and true otherwise.
     * Example: A reports false, then B reports true, giving {A:false, B:true} and a result of
     * false; A then reports true, all are true and the result is true; A reporting true again
     * returns null.
     */
    private Boolean getTransitionEnablementValue(EditComponentInterface owner,
                                                 WizardPageHelper.EnablementTransitionType transition,
                                                 boolean isEnabled) {
        if ((owner != null) && (transition != null)) {
            // Get or create the mapping from edit component objects to enable values
            HashMap<EditComponentInterface, Boolean> transitionMap = m_enablementMap.get(transition);
            if (transitionMap == null) {
                transitionMap = new HashMap<>();
                m_enablementMap.put(transition, transitionMap);
            }
            // If it is in the map then get the isEnabled value.
            Boolean oldIsEnabled = transitionMap.get(owner);
            // Unboxed comparison; a first report from an owner never counts as unchanged.
            if ((oldIsEnabled != null) && (oldIsEnabled == isEnabled)) {
                // If it was found and the last known value is the same, nothing has changed
                return null;
            } else {
                // Either it was not found or it has changed.  Either way, update the map
                transitionMap.put(owner, isEnabled);
                // If the new value is "false" then that's the value we must return.
                if (!isEnabled) {
                    // A false value wins at once, without checking the other owners.
                    return false;
                }
                // We are changing to true.
                // Verify nobody else is false
                for (Map.Entry<EditComponentInterface, Boolean> parent : transitionMap.entrySet()) {
                    Boolean enabled = parent.getValue();
                    if (enabled != null) {
                        if (!enabled) {
                            return false;
                        }
                    }
                }
                // No other object says that it should be false.
                return true;
            }
        } else {
            // With a null owner or transition the map is bypassed and the raw value passes
            // through.
            return isEnabled;
        }
    }

    /**
     * This method handles transactions using TransitionEnablementProperty.
     *
     * @param evt A PropertyChangeEvent object describing the event source
     *            and the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Error case that should not happen
        if (evt == null) {
            return;
        }
        // This method receives several types of enablement changes.  If this
        // event is not a transition type, then return now.
        if (!(evt instanceof TransitionEnablementProperty)) {
            return;
        }
        WizardPageHelper.EnablementTransitionType transitionType =
                ((TransitionEnablementProperty)evt).getTransitionType();
        Boolean actualIsEnabled = getTransitionEnablementValue(((TransitionEnablementProperty)evt).getCastSource(),
                transitionType, evt.getNewValue().toString().equalsIgnoreCase("true"));
        if (actualIsEnabled == null) {
            // This event did not change the enablement
            return;
        }
        // 3301 enables the button, 3302 disables it
        int myEventID = (actualIsEnabled) ? 3301 : 3302;
        // A forward transition targets FINISH on the completion page and NEXT on any other page.
        if (WizardPageHelper.EnablementTransitionType.isForward(transitionType)) {
            if (m_Wizard.getCurrentPage() instanceof HCompletionWizardPage) {
                fireButtonEvent(myEventID, "FINISH");
            } else {
                fireButtonEvent(myEventID, "NEXT");
            }
        } else if (WizardPageHelper.EnablementTransitionType.isBackward(transitionType)) {
            fireButtonEvent(myEventID, "BACK");
        } else if (WizardPageHelper.EnablementTransitionType.isCancel(transitionType)) {
            fireButtonEvent(myEventID, "CANCEL");
        }
        // Revalidation is queued on the event thread, so it runs after the button events above
        // have been handled.
        SwingUtilities.invokeLater(() -> m_Wizard.getButtonPanel().revalidate());
    }

}
