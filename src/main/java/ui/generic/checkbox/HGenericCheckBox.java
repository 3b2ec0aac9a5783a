package ui.generic.checkbox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.generic.iGenericGuiComponent;
import ui.generic.protobuf.HGenericGui;
import ui.generic.util.HGenericGuiUtils;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Check box built from generic GUI data that reports changes of its selection as "true" or "false"
 * strings.
 */
public class HGenericCheckBox extends HCheckBox implements iGenericGuiComponent
{
    /**********************************************************************
     * Class Fields
     **********************************************************************/
    private String m_uid;
    /**
     * Holds the last known state as SELECTED or UNSELECTED; it stays null until the data supplies
     * a checked flag, and null counts as not selected.
     */
    private String m_value;
    private final String SELECTED = "selected";
    private final String UNSELECTED = "unselected";
    private  boolean m_isRequiresGuiUpdateOnChange;

    /**********************************************************************
     * Constructors
     **********************************************************************/
    public HGenericCheckBox(HResource resource)
    {
        super(resource);
    }


    public HGenericCheckBox(HGenericGui.GenericCheckBox checkBoxData)
    {
        super((HResource)null);

        if(checkBoxData.hasUid()) {
            m_uid = checkBoxData.getUid();
        }

        // set the attributes
        setAttributes(checkBoxData);

        // A check box without a caption takes its uid as component name so that it can still be
        // identified.
        if(!checkBoxData.hasCaption() && m_uid != null) {
            setName(m_uid);
        }

        m_isRequiresGuiUpdateOnChange = checkBoxData.getIsRequiresUpdateOnChange();
    }




    /***********************************************************************
     * set the attributes of the GenericCheckBox object
     ***********************************************************************/
    @Override
    public void setAttributes(Object data)
    {
        HGenericGui.GenericCheckBox checkBoxData = (HGenericGui.GenericCheckBox)data;

        if(checkBoxData.hasCaption()) {
            setText(checkBoxData.getCaption());
        }

        if(checkBoxData.hasTooltip()) {
            setToolTipText(checkBoxData.getTooltip());
        }

        if(checkBoxData.hasIsChecked()) {
            // The stored value is updated together with the selection so that the item event fired
            // by setSelected finds the two equal and reports no change.
            m_value = checkBoxData.getIsChecked() ? SELECTED : UNSELECTED;
            setSelected(checkBoxData.getIsChecked()) ;
        }

        if(checkBoxData.hasIsDisabled()) {
            setEnabled(!checkBoxData.getIsDisabled());
        }
    }


    /***********************************************************************
     * get the uid of this object
     *
     * @return      uid
     **********************************************************************/
    @Override
    public String getUid()
    {
        return m_uid;
    }


    /**********************************************************************
     * we got the updated value and will have to save it
     **********************************************************************/
    @Override
    public void updateValue()
    {
        // get the two values from the compared elements
        Boolean oldVal = (m_value != null
                            && m_value.equalsIgnoreCase(SELECTED));
        // Compares the stored value with the live selection and reports only real changes. m_value
        // is updated on each reported change, so later calls compare against the last reported
        // state.
        Boolean newVal = isSelected();

        // check if value need to be updated
        if(HGenericGuiUtils.boolsMatch(oldVal, newVal)) {
            // no update done - stop
            return;
        }
        // value has changed
        else {
            // set the new value
            m_value = newVal ? SELECTED : UNSELECTED;
            setNewValue(Boolean.toString(newVal), m_isRequiresGuiUpdateOnChange, true);
        }
    }


    /*****************************************************************
     * registers all necessary listeners
     ****************************************************************/
    @Override
    protected void installListeners()
    {
        // call the normal install listeners method in the top class
        super.installListeners();

        addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Deferred to the end of the event queue so that the comparison runs after the
                // selection change has been fully applied.
                SwingUtilities.invokeLater(() -> updateValue());
            }
        });
    }
}
