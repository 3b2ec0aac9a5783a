/*
 * Binds a check box to a template parameter. The initial state comes from the parameter's value.
 * Each click writes "true" or "false" back through the template, keyed by the parameter's value
 * config id. update refreshes visibility, label, selection, border colour and enabled state.
 * updateToolTip shows the parameter's tooltip, or its error message when the parameter is invalid.
 * Like CEDCustomWidget, it listens for Tcl update and reset events and for UserPreferences event
 * 297, and it stops listening on a reset.
 */
package ui.dlg.ced;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ToolTipManager;
import javax.swing.border.Border;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDParameter;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class HCEDCheckBox  extends HCEDCustomizedCheckBox implements HCEDControl, ActionListener, HTclEventListener, HEventListener {
    private HCEDGuiParam _param;
    private Border defaultBorder;
    private HCEDTemplate m_template;

    /**
     * Returns the wrapped checkbox component.
     */
    @Override
    public HCheckBox getCheckBox() {
        return super.getCheckBox();
    }

    public HCEDCheckBox(HCEDTemplate template, HCEDGuiParam guiComponent, HResource resource) {
        super(resource);
        _param = guiComponent;
        m_template = template;
        // The inner check box must be created here, before any getCheckBox() call below.
        createCustomizedCheckBox(_param.isLabelDisplayed());
        String currentval = _param.getParameter().getValue();
        // Case-insensitive "true" or "1" selects the box, while any other text, such as "yes",
        // leaves it clear.
        boolean bSelected = (Boolean.parseBoolean(currentval) || currentval.equals("1"));
        getCheckBox().setSelected(bSelected);
        getCheckBox().addActionListener(this);
        // The border is captured before initialize(), because update() replaces it with a grey or
        // red line.
        defaultBorder = getBorder();

        initialize();
        // Listeners are added after the first update, so the initial state is in place before any
        // event handling.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
        UserPreferences.sharedInstance().addEventListener(this);
    }

    protected HCEDGuiParam getGuiComponent() {
        return _param;
    }


    public void handleTclEvent(HTclEvent event) {
        RDITclEventType type = (RDITclEventType) event.getType();
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT:
                update();
                updateToolTip();
                break;
            case CED_RESET_GUI_ELEMENT:
                HTclEventBroker.sharedInstance().removeAllListeners(this);
                UserPreferences.sharedInstance().removeEventListener(this);
        }

    }

    public void handleEvent(HEvent event) {
        // 297: reset-all event, stop listening
        if (event.getType() == 297) {
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            UserPreferences.sharedInstance().removeEventListener(this);
        }
    }

    protected void initialize() {
        update();
    }

    /**
     * Does nothing when there is no parameter. When the parameter is valid, an empty tooltip
     * clears the text and unregisters from ToolTipManager, and any other tooltip is set as HTML on
     * both the panel and the inner box. When it is invalid, the error message is shown the same
     * way, but an empty error leaves the previous tooltip in place.
     */
    public void updateToolTip() {
        HCEDParameter xmlparam = getGuiComponent().getParameter();
        if (xmlparam != null) {
            if (xmlparam.isValid()) {
                if (getGuiComponent().getTooltip().isEmpty()) {
                    setToolTipText(null);
                    ToolTipManager.sharedInstance().unregisterComponent(this);
                    return;
                } else {
                    ToolTipManager.sharedInstance().registerComponent(this);
                }
                setToolTipText("<html> " +HCEDJUtils.formatedStr(this,getGuiComponent().getTooltip())+ " </html>");
                getCheckBox().setToolTipText("<html> " + HCEDJUtils.formatedStr(this,getGuiComponent().getTooltip()) +" </html>");
            } else {
                String szError = xmlparam.getErrorMessage();
                if (szError != null && szError.length() > 0) {
                    ToolTipManager.sharedInstance().registerComponent(this);
                    setToolTipText("<html> " + HCEDJUtils.formatedStr(this,szError) + " </html>");
                    getCheckBox().setToolTipText("<html> " + HCEDJUtils.formatedStr(this,szError) + " </html>");
                }
            }
        }
    }

    public void update() {
        HCEDParameter xmlparam = getGuiComponent().getParameter();
        if (xmlparam != null) {
            boolean isVisible = getGuiComponent().isVisible();
            setVisible(isVisible);
            // A hidden control returns at once, so its label, selection, border and enabled state
            // are left as they were.
            if (!isVisible)
                return;
            String disname = getGuiComponent().getDisplayName();
            // Falls back to the parameter's own name when no display name is set.
            if (disname == null || disname.length() == 0) {
                disname = xmlparam.getName();
            }
            getCheckBox().setText(disname);
            if(xmlparam.isValid()) {
                String currentval = xmlparam.getValue();
                boolean bSelected = (Boolean.parseBoolean(currentval) || currentval.equals("1"));
                // Detaching the listener around setSelected guarantees that this programmatic
                // refresh cannot reach actionPerformed and be written back to the template.
                getCheckBox().removeActionListener(this);
                getCheckBox().setSelected(bSelected);
                getCheckBox().addActionListener(this);
                // Grey marks a valid parameter and red an invalid one. When invalid, the selection
                // is not refreshed.
                setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
            } else {
                setBorder(SwingUtils.createLineBorder(Color.RED));
            }
            String tip = "Check box";
            // isVisible() is already true at this point, so only isLabelDisplayed decides between
            // the display name and the resource-based text.
            if (getGuiComponent().isVisible() && getGuiComponent().isLabelDisplayed()) {
                getCheckBox().setText(disname);
            } else {
                getCheckBox().setText(null, PAResourceEtoH.HCEDCheckBox_CHECK_BOX);
            }
            boolean enabled = getGuiComponent().getEnabled();
            getCheckBox().setEnabled(enabled);
        }
    }

    @Override
    public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String szConstraints, String szVerticalConstraints, String szIndentConstraints) {
        boolean z  =  (row || vertical);
        // Adds one entry, passing true as the second argument when the layout is a row or
        // vertical, and an indent of 1 when indent is set.
        vInnerComps.add(new HCEDGuiComponent(this, z, false, indent ? 1 : 0, 1));
    }

    public void actionPerformed(ActionEvent e) {
        String configId = getGuiComponent().getParameter().getValueConfigId();
        // Writes Boolean.toString, so the stored value is "true" or "false", never "1".
        m_template.setValue(configId,  Boolean.toString(getCheckBox().isSelected()));
    }

    public String getUUID() {
        return getGuiComponent() != null? getGuiComponent().getName() : null;
    }
}
