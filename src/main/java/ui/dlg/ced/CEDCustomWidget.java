/*
 * Wraps a custom GUI element from a template as a panel that listens for template updates and
 * resets. The constructor registers the panel with the Tcl event broker for both event types, and
 * also with UserPreferences. An update event calls update and then updateToolTip, which are empty
 * here for subclasses to fill. A reset event, or a UserPreferences event of type 297, removes the
 * panel from both sources, after which it gets no more updates.
 */
package ui.dlg.ced;

import ui.frmwork.HCEDGuiCommonParent;
import ui.frmwork.HCEDGuiCustomWidget;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.panel.HPanel;

public class CEDCustomWidget extends HPanel implements HCEDControl, HTclEventListener, HEventListener {

    private HCEDGuiCustomWidget m_custWidget;
    private HCEDTemplate m_template;

    /**
     * Registration happens in the constructor, so every instance receives events until a reset
     * removes it.
     */
    public CEDCustomWidget(HCEDTemplate template, String widgetName, HCEDGuiCustomWidget guiComponent) {
        m_custWidget = guiComponent;
        m_template = template;
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
        UserPreferences.sharedInstance().addEventListener(this);
    }

    protected HCEDTemplate getTemplate() {
        return m_template;
    }

    @Override
    public void update() {
    }

    @Override
    public void updateToolTip() {
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType type = (RDITclEventType) event.getType();
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT:
                // Content is refreshed before the tooltip, so a subclass tooltip can rely on the
                // updated state.
                update();
                updateToolTip();
                break;
            case CED_RESET_GUI_ELEMENT:
                // The panel detaches from both sources, and the same two calls appear in
                // handleEvent.
                HTclEventBroker.sharedInstance().removeAllListeners(this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
        }
    }

    @Override
    public void handleEvent(HEvent event) {
        // 297: reset-all event, stop listening
        if (event.getType() == 297) {
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            UserPreferences.sharedInstance().removeEventListener(this);
        }
    }

    protected HCEDGuiCommonParent getGuiComponent() {
        return m_custWidget;
    }

    /**
     * Adds nothing to vInnerComps, so this widget contributes no entry to the caller's layout
     * list.
     */
    @Override
    public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String szConstraints, String szVerticalConstraints, String szIndentConstraints) {
    }

    @Override
    public String getUUID() {
        // Null when no GUI component was supplied, otherwise that component's name.
        return getGuiComponent() != null? getGuiComponent().getName() : null;
    }
}
