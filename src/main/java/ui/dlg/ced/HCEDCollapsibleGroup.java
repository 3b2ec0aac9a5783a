package ui.dlg.ced;

import com.jidesoft.pane.CollapsiblePane;

import javax.swing.ToolTipManager;

import net.miginfocom.swing.MigLayout;

import ui.frmwork.HCEDGuiCommonParent;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.panel.HPanel;

/**
 * Contains and controls the elements of a compound object in the gui.
 * Upon start up it decides which components to display.
 */
public class HCEDCollapsibleGroup extends HPanel implements HTclEventListener, HEventListener {
    /** Information regarding the selected compound object. */
    private HCEDGuiCommonParent _guiComponent;

    /**  Panel to load the inner widgets in */
    private HCEDBasePanel _content;

    /** collapsible pane */
    private CollapsiblePane _pane;

    /** Pointer to current template associated with this control (to facilitate updates) */
    HCEDTemplate m_template;

    /**
     * Constructor.
     *
     * @param guiComponent information for the selected container
     * @throws HCEDGuiException error creating compunds
     */
    public HCEDCollapsibleGroup(HCEDTemplate template, HCEDGuiCommonParent guiComponent, boolean startCollapsed)
            throws HCEDGuiException {
        _guiComponent = guiComponent;
        _pane = new CollapsiblePane();

        m_template = template;

        // create the controller to display the inner elements of the compound object.
        _content = new HCEDBasePanel(template, guiComponent);
        _pane.setContentPane(_content);
        _pane.setStyle(0);
        _pane.setFocusable(true);
        _pane.setRequestFocusEnabled(true);
        _pane.setFocusPainted(false);
        _pane.setShowExpandButton(true);
        _pane.setCollapsible(true);
        // The caller decides the initial state; later updates change visibility and title but
        // never collapse or expand the pane again.
        _pane.collapse(startCollapsed);

        // Registers for update and reset broadcasts from the shared broker; the matching removal
        // happens in handleTclEvent on reset and in handleEvent on dispose, so every path that
        // drops this group must pass through one of them or the singletons keep it reachable.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
        UserPreferences.sharedInstance().addEventListener(this);

        // Runs before the layout is set and the pane is added, so visibility, title and inner
        // widgets are already correct when the group is first shown.
        this.update();

        // place collapsible pane panel
        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
        this.add(_pane, "span,growx");
    }


    //! retrieve the rhs panel
    public HCEDBasePanel getBasePanel(){
        return _content;
    }

    /**
     * get the higher level gui component for this compound.
     *
     * @return the higher level gui component
     */
    protected HCEDGuiCommonParent getGuiComponent() {
        return _guiComponent;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast assumes the broker only delivers RDITclEventType events to this listener, which
        // holds for the two types registered in the constructor.
        RDITclEventType type = (RDITclEventType) event.getType();
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT:
                update();
                updateToolTip();
                break;

            case CED_RESET_GUI_ELEMENT:
                /** Unregister from the event sources */
                HTclEventBroker.sharedInstance().removeAllListeners(this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
        }
    }

    /**
     * Called when event occurs
     *
     * @param event incoming event.
     */
    @Override
    public void handleEvent(HEvent event) {
        // 297: dispose notification
        if (event.getType() == 297)
        {
            /** Unregister from the event sources */
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            UserPreferences.sharedInstance().removeEventListener(this);
        }
    }

    /**
     * Update the components in the panel.
     */
    public void update() {

        // Visibility is applied before the content update so a hidden group still refreshes its
        // inner panel and is correct when shown again.
        _pane.setVisible(_guiComponent.isVisible());
        _pane.setTitle(_guiComponent.getDisplayName());
        _content.update();
    }

    /**
     * Tool tip update.
     */
    public void updateToolTip()
    {
        // The tooltip is assumed non-null; an empty string clears the tooltip on both this panel
        // and the pane and drops the tooltip manager registration.
        if (getGuiComponent().getTooltip().isEmpty())
        {
            setToolTipText(null);
            _pane.setToolTipText(null);
            ToolTipManager.sharedInstance().unregisterComponent(this);
            return;
        }
        // Registration is on this panel while the text goes on the pane, whose own setToolTipText
        // registers it as well.
        ToolTipManager.sharedInstance().registerComponent(this);

        _pane.setToolTipText(getGuiComponent().getTooltip());
    }

}
