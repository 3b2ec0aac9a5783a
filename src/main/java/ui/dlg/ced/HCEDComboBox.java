package ui.dlg.ced;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDPairStrStr;
import ui.frmwork.HCEDParameter;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HCEDUtils;
import ui.frmwork.HCEDVectorPairStrStr;
import ui.frmwork.HCEDVectorPairStrStrItr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;

/**
 * Combo-box for the Dynamic Content Builder panel.
 */
public class HCEDComboBox extends HComboBox implements HCEDControl, ActionListener, HTclEventListener, HEventListener {

    /** Information regarding the selected combo box. */
    HCEDGuiParam _param;

    /** The child widget label. */
    HLabel _label;

    /** Static button to allow locking this button. */
    HToggleButton _autoButton = null;

    /** Panel to place this combo box and button */
    JPanel _autoPanel = null;

    /** Icon representing the manual state (unlocked) */
    ImageIcon manualIcon = null;

    /** Icon representing the auto state (lock) */
    ImageIcon autoIcon = null;

    /** Default border */
    Border defaultBorder = null;

    /** Pointer to current template associated with this control (to facilitate updates) */
    HCEDTemplate m_template;

    /**
     * Constructor.
     *
     * @param template template associated with this control
     * @param guiComponent information for the selected combo box
     * @param resource resource for the combo box
     */
    public HCEDComboBox(HCEDTemplate template, HCEDGuiParam guiComponent, HResource resource) {
        super(resource);
        _param = guiComponent;
        m_template = template;

        // The parameter is read before any label handling because it supplies the fallback name
        // when the display name is null or empty.
        HCEDParameter xmlparam = getGuiComponent().getParameter();

        String disname = _param.getDisplayName();
        if (disname == null || disname.length() == 0) {
            disname = xmlparam.getName();
        }

        if (getGuiComponent().isLabelDisplayed()) {
            _label = new HLabel(disname);
            _label.setLabelFor(this);

            // The accessible name only gets the UUID suffix when a name already exists, e.g.
            // "Gain" with UUID "g1" becomes "Gain (g1)".
            String name = getName();
            if (Strings.isValid(name) && Strings.isValid(getUUID()))
            {
                setName(name + " (" + getUUID() + ")");
            }
        }
        else if (Strings.isValid(disname))
        {
            // With no visible label, the display name is still attached for accessibility and the
            // UUID is appended to the resulting name.
            HLabelUtils.processSetLabelFor(this, disname);
            if (Strings.isValid(getUUID()))
            {
                setName(getName()+ " (" + getUUID() + ")");
            }
        }
        else if (Strings.isValid(getUUID()))
        {
            // Neither label nor display name: the UUID alone becomes the component name.
            setName(getUUID());
        }

        // Captured once before any update so the original border can be restored later.
        defaultBorder = getBorder();

        // Registered before the first update; removal happens on reset in handleTclEvent or on
        // dispose in handleEvent.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
        UserPreferences.sharedInstance().addEventListener(this);

        update();
    }

    /**
     * Called when Tcl event occurs
     *
     * @param event incoming event.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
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
     * get the higher level gui component for this compound.
     *
     * @return the higher level gui component
     */
    protected HCEDGuiParam getGuiComponent() {
        return _param;
    }

    /**
     * get the unique id
     */
    @Override
    public String getUUID()
    {
        // Null-tolerant so the constructor's UUID checks work even if no parameter object was
        // given.
        return getGuiComponent() != null? getGuiComponent().getName():null;
    }

    /**
     * get gets the label for the combo box.
     *
     * @return the label for the data that the combo box is connected to.
     */
    public HLabel getLabel() {
        return _label;
    }

    /**
     * Hides the label for the combo box and text field.
     */
    public void hideLabel() {
        // Only valid when the label was created, i.e. when isLabelDisplayed was true at
        // construction; otherwise _label is null.
        _label.setVisible(false);
    }

    /**
     * Initializes model with data.
     */
    protected void initialize() {

        // The listener is removed while items are rebuilt and the selection is set, otherwise each
        // addItem/setSelectedItem would fire actionPerformed and write the value back to the
        // template.
        removeActionListener(this);

        HCEDParameter xmlparam = getGuiComponent().getParameter();

        int ptype = getGuiComponent().getWidget();

        if (ptype == HCEDGuiParam.HCED_GUI_COMBO_BOX || ptype == HCEDGuiParam.HCED_GUI_RADIO_GROUP) {
            // With range type NONE the existing items are kept and only the fallback below may add
            // the current value.
            if (xmlparam.getRangeType() != HCEDParameter.NONE) {
                removeAllItems();

                if (xmlparam.getRangeType() == HCEDParameter.DISCRETE) {
                    HCEDVectorPairStrStr choices = new HCEDVectorPairStrStr();

                    choices = xmlparam.getRange();
                    HCEDVectorPairStrStrItr choiceIter = choices.createIter();

                    while (choiceIter.hasNext()) {
                        HCEDPairStrStr choiceItem = choiceIter.next();
                        HCEDPairStrStr pairElem = new HCEDPairStrStr();
                        pairElem.setSecond(choiceItem.getSecond());
                        pairElem.setFirst(choiceItem.getFirst());
                        HCEDPairStrStrWrapper item = new HCEDPairStrStrWrapper(pairElem);
                        addItem(item);
                        /**
                         * Set selected item
                         */
                        if (item.getPair().getFirst().equals(xmlparam.getValue())) {
                            setSelectedItem(item);
                        }

                    }
                } else if (xmlparam.getParamType() == HCEDParameter.DOUBLE) {
                    double minValue = HCEDUtils.convertStringToDouble(xmlparam.getMinValue());
                    double maxValue = HCEDUtils.convertStringToDouble(xmlparam.getMaxValue());
                    double current = HCEDUtils.convertStringToDouble(xmlparam.getValue());
                    // Steps by one from min to max inclusive, e.g. min 1.0 and max 3.0 give
                    // 1.000000, 2.000000 and 3.000000; the step equal to the parameter value keeps
                    // the value's own text, so it is selected. If min is greater than max nothing
                    // is added.
                    for (double i = minValue; i <= maxValue; i = i + 1) {
                        String elem = (i == current) ? xmlparam.getValue() : String.format(Locale.ROOT, "%f", i);
                        HCEDPairStrStr pairElem = new HCEDPairStrStr();
                        pairElem.setSecond(elem);
                        pairElem.setFirst(elem);
                        HCEDPairStrStrWrapper item = new HCEDPairStrStrWrapper(pairElem);
                        addItem(item);
                        /**
                         * Set selected item
                         */
                        if (item.getPair().getFirst().equals(xmlparam.getValue())) {
                            setSelectedItem(item);
                        }

                    }
                } else {
                    long minValue = HCEDUtils.convertStringToLong(xmlparam.getMinValue());
                    long maxValue = HCEDUtils.convertStringToLong(xmlparam.getMaxValue());
                    // Inclusive integer range, e.g. min 2 and max 4 give "2", "3", "4"; a wide
                    // range adds one item per value.
                    for (long i = minValue; i <= maxValue; i++) {
                        String elem = String.format("%d", i);
                        HCEDPairStrStr pairElem = new HCEDPairStrStr();
                        pairElem.setSecond(elem);
                        pairElem.setFirst(elem);
                        HCEDPairStrStrWrapper item = new HCEDPairStrStrWrapper(pairElem);
                        addItem(item);

                        /**
                         * Set selected item
                         */
                        if (item.getPair().getFirst().equals(xmlparam.getValue())) {
                            setSelectedItem(item);
                        }

                    }
                }

            }
            /**
             * Fill in the current value if no items were added
             */
            if (getItemCount() < 1) {
                HCEDPairStrStr pairElem = new HCEDPairStrStr();
                pairElem.setSecond(xmlparam.getValue());
                pairElem.setFirst(xmlparam.getValue());
                addItem(new HCEDPairStrStrWrapper(pairElem));
            }
        } else if (ptype == HCEDGuiParam.HCED_GUI_CHECK_BOX) {
            // Check box mode always offers exactly "true" and "false" and selects the value only
            // when it matches one of these strings.
            removeAllItems();
            addItem("true");
            addItem("false");
            setSelectedItem(xmlparam.getValue());
        }
        // Re-attached last so user selections are reported only after the model is fully rebuilt.
        addActionListener(this);
    }

    /**
     * Updates and creates the tool tip on the widget instance.
     */
    @Override
    public void updateToolTip()
    {
        HCEDParameter xmlparam = getGuiComponent().getParameter();
        if (xmlparam != null)
        {
            // A valid parameter shows its tooltip, an invalid one shows its error message instead;
            // an invalid parameter with no message keeps the previous tooltip.
            if (xmlparam.isValid())
            {
                // The tooltip is assumed non-null; empty clears the text and unregisters so no
                // empty popup appears.
                if (getGuiComponent().getTooltip().isEmpty())
                {
                    setToolTipText(null);

                    // we only add the registry when we have a tooltip
                    ToolTipManager.sharedInstance().unregisterComponent(this);

                    return;
                }
                // we only add the registry when we have a tooltip
                ToolTipManager.sharedInstance().registerComponent(this);

                String tooltiptext = getGuiComponent().getTooltip();
                // Wrapped in html so the formatted text can span several lines; the label gets the
                // same text so hovering either shows it.
                setToolTipText("<html> " + HCEDJUtils.formatedStr(this, tooltiptext) + " </html>");

                if (getLabel() != null)
                {
                    getLabel().setToolTipText("<html> " + HCEDJUtils.formatedStr(this, tooltiptext) + " </html>");
                }

            }
            else
            {
                String szError = xmlparam.getErrorMessage();
                if (szError != null && szError.length() > 0)
                {
                    // we only add the registry when we have a tooltip
                    ToolTipManager.sharedInstance().registerComponent(this);

                    setToolTipText("<html> " + HCEDJUtils.formatedStr(this, szError) + " </html>");
                    if (getLabel() != null)
                    {
                        getLabel().setToolTipText("<html> " + HCEDJUtils.formatedStr(this, szError) + " </html>");
                    }
                }
            }
        }
    }

    /**
     * Updates and creates the tool tip on the button.
     */
    public void updateButtonToolTip()
    {
    }

    //! Retrieve the lock button from the combo-box panel
    public HToggleButton getAutoButton()
    {
        return _autoButton;
    }

    /**
     * Update the components in the panel.
     */
    @Override
    public void update() {
        HCEDParameter xmlparam = getGuiComponent().getParameter();
        if (xmlparam != null) {
            boolean visible = getGuiComponent().isVisible();
            setVisible(visible);
            if (_label != null) {
                _label.setVisible(visible && getGuiComponent().isLabelDisplayed());
            }

            // Hidden controls skip initialize, so their items stay stale until they become visible
            // and the next update runs.
            if ( !visible) {
                return;
            }
            initialize();
            if (xmlparam.isValid())
            {
                setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
            }
            else {
                // Invalid parameters show red text while staying editable when enabled.
                setForeground(Color.red);
            }
            boolean enabled = false;
            enabled = getGuiComponent().getEnabled();

            if (_label != null) {
                String disname = getGuiComponent().getDisplayName();
                if (disname == null || disname.length() == 0) {
                    disname = xmlparam.getName();
                }
                _label.setText(disname);
            }
            setEnabled(enabled);

            // A white background is forced only on the older look and feel and only when enabled,
            // so disabled combos keep the look and feel's disabled colour.
            if ( !HSystem.upgradeLookAndFeel() && enabled) {
                setBackground(Color.WHITE);
            }
        }
    }

    /**
     * Arranges the control in a migLayout.
     * @param vInnerComps All the inner components
     * @param vertical true if we stay in the same column
     * @param row true if the row should end after this control
     * @param indent true if we should indent the control
     * @param szVerticalConstraints constraints to apply to the vertical element placement
     * @param szIndentConstraints constraints to apply to the indent element placement
     */
    @Override
    public void addControl(HCEDGuiParamComponents vInnerComps,
                            boolean vertical,
                            boolean row,
                            boolean indent,
                            String constraints,
                            String szVerticalConstraints,
                            String szIndentConstraints)
    {
        // With a lock button and a label, the auto panel takes the label's cell and the combo
        // follows; without a label the combo goes inside the auto panel so both occupy one cell.
        if (_autoButton != null)
        {
            // Add combo and lock button on the button panel
            if (getLabel() != null)
            {
                vInnerComps.add(new HCEDGuiComponent(_autoPanel, false, false, indent?1:0, 1));
                vInnerComps.add(new HCEDGuiComponent(this, (row || vertical)?true:false, false, 0, 1));
            }
            else
            {
                _autoPanel.add(this);
                vInnerComps.add(new HCEDGuiComponent(_autoPanel, (row || vertical)?true:false, false, 0, 1));
            }
        }
        else
        {
            if (getLabel() != null)
            {
                vInnerComps.add(new HCEDGuiComponent(getLabel(), false, false, indent?1:0, 0));
            }
            // Row ends after the combo when either a new row or vertical stacking was requested.
            vInnerComps.add(new HCEDGuiComponent(this, (row || vertical)?true:false, false, 0, 1));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HCEDParameter xmlparam = getGuiComponent().getParameter();
        String val = getValue();
        // Writes back only when the selection differs from the stored value, so setting the same
        // value again does not reach the template.
        if (val.compareTo(xmlparam.getValue()) != 0) {
            // submit this item to be loaded.
            String configId = xmlparam.getValueConfigId();

            m_template.setValue(configId, val);
        }
    }

    /**
     * Return the combo box's current selected item
     */
    public String getValue() {

        int ptype = getGuiComponent().getWidget();

        if ((ptype == HCEDGuiParam.HCED_GUI_COMBO_BOX) || (ptype == HCEDGuiParam.HCED_GUI_RADIO_GROUP)) {
            HCEDPairStrStrWrapper currentItem = (HCEDPairStrStrWrapper)getSelectedItem();
            if (currentItem != null) {
                // Returns the stored value (first element), not the shown text; an empty string
                // when nothing is selected or the widget type is unknown.
                return currentItem.getPair().getFirst();
            }
        } else if (ptype == HCEDGuiParam.HCED_GUI_CHECK_BOX) {
            return (String)getSelectedItem();
        }

        return "";
    }
}
