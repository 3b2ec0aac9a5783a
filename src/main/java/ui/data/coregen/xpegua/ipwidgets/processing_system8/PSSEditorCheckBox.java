/*
 * A check box bound to one model parameter. update reads the parameter's current value, validity
 * and enabled state into the box; it runs at construction and again on each model notification.
 * When the user clicks, actionPerformed asks for confirmation if a message is set, then writes "1"
 * or "0" back through setParamValue. The action listener is detached whenever the code changes the
 * selection itself. The tooltip shows the configured text, or the parameter's error message while
 * it is invalid.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class PSSEditorCheckBox extends HCheckBox implements HACGCJModel.HACGCJCustomizerListener, ActionListener
{
    HACGCJModel _model;
    HACGCGuiParam _param;
    /**
     * An empty string means no confirmation dialog for that direction. setConfirmMsg sets both
     * messages.
     */
    String m_enableConfirmMsg;
    String m_disableConfirmMsg;
    /**
     * Base tooltip text, assigned only by the four-argument constructor. The three-argument
     * constructor leaves it unset.
     */
    String m_tooltip;

    /**
     * Constructs a new instance of PSSEditorCheckBox.
     * 
     * @param model
     * @param guiComponent
     */

    public PSSEditorCheckBox(HACGCJModel model, HACGCGuiParam guiComponent, String tooltip, HResource resource)
    {
        super(resource);
        _model = model;
        _param = guiComponent;
        addActionListener(this);
        m_disableConfirmMsg = "";
        m_enableConfirmMsg = "";
        // m_tooltip is assigned before initialize, because update and the tooltip methods read it.
        m_tooltip = tooltip;
        initialize();
        _model.addListener(this);
    }

    public PSSEditorCheckBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource)
    {
        super(resource);
        _model = model;
        _param = guiComponent;
        addActionListener(this);
        m_disableConfirmMsg = "";
        m_enableConfirmMsg = "";
        initialize();
        _model.addListener(this);
    }

    /**
     * 
     * @return the component returning the value that is edited by this editor
     */
    public HACGCGuiParam getGuiComponent()
    {
        return _param;
    }

    /**
     * performs any necessary initialization after an editor has just be created.
     */

    protected void initialize()
    {
        update(_model);
    }

    public void updateToolTip(HACGCJModel model)
    {
        HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if (xmlparam != null) {
            // While valid, the tooltip is rebuilt from m_tooltip only if the flag was set earlier,
            // and the flag is then cleared. While invalid, a non-empty error message replaces the
            // tooltip and the flag is set. As a result, the next valid state restores the normal
            // text once.
            if (xmlparam.isValidState()) {
                if (_param.isTooltipUpdated()) {
                  setToolTipText("<html> " + PSSJUtils.formatedStr(this, m_tooltip) + " </html>");
                  setToolTipText("<html> " + PSSJUtils.formatedStr(this, m_tooltip) + " </html>");

                    _param.setTooltipUpdated(false);
                }
            } else {
                String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);

                if ((szError != null) && (szError.length() > 0)) {
                  setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
                  setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
                }

                _param.setTooltipUpdated(true);
            }
        }
    }

    public void setConfirmMsg(String enableMsg, String disableMsg)
    {
        m_enableConfirmMsg = enableMsg;
        m_disableConfirmMsg = disableMsg;
    }

    /*
     * Update this component to reflect any changes in the model
     */
    @Override
    public void update(HACGCJModel model)
    {
        HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if (xmlparam != null) {
            // update value
            String currentval = xmlparam.getCurrentValue();
            // Checked when the value parses as boolean true (case-insensitive) or is exactly "1".
            // For example, "true" or "1" checks the box, and "0" unchecks it.
            boolean bSelected = (Boolean.parseBoolean(currentval) || currentval.equals("1") ? true : false);
            // The listener is detached during this model-driven change, so actionPerformed cannot
            // run and write the value back.
            removeActionListener(this);
            setSelected(bSelected);
            addActionListener(this);

            // update foreground color
            if (xmlparam.isValidState()) {
                setForeground(new Color(0, 0, 0)); // black;
            } else {
                setForeground(new Color(255, 0, 0)); // red;
            }

            boolean enabled = true;

            // A propagated parameter needs two extra conditions beyond being enabled and unlocked:
            // it must allow overriding and must actually be overridden.
            if (_param.getXMLParam().isPropagated()) {
                enabled = (getGuiComponent().getEnabled() && !getGuiComponent().getLocked()
                        && _param.getXMLParam().canOverride() && _param.getXMLParam().isOverridden());
            } else {
                enabled = (getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
            }
            setEnabled(enabled);

            if (!enabled) {
                // Gray replaces the black or red set above whenever the box is disabled.
                setForeground(Color.GRAY);
            }

            setVisible(getGuiComponent().getVisible());
        }
    }

    /**
     * Set the tool tip text for this component
     * 
     * @param tip
     */

    @Override
    public void setToolTipText(String tip)
    {
        // A null or empty tip falls back to m_tooltip. The result is then passed through
        // HToolTipUtils together with the box text and resource.
        if((tip==null)||tip.isEmpty())
            tip=m_tooltip;
        super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), getResource()));
    }

    /**
     * Report on an action event originating from the editor.
     * 
     * @param e - The event being reported.
     */
    public void actionPerformed(ActionEvent e)
    {
        // isSelected already shows the new state when the click fires, so val is the value to
        // store. If the user refuses, the box is switched back with the listener detached, and the
        // model is left unchanged.
        int val = (isSelected() ? 1 : 0);
        if (!confirmAction()) {
            removeActionListener(this);
            setSelected(!isSelected());
            addActionListener(this);
            return;
        }

        _model.setParamValue(getGuiComponent().getName(), Integer.toString(val));
    }

    private boolean confirmAction()
    {
        // Only the message for the direction just chosen is used: unchecking asks with the disable
        // message, and checking asks with the enable message. An empty message skips the dialog
        // and allows the change. Any answer other than YES, including closing the dialog, cancels
        // it.
        boolean continueAction = true;

        if (!isSelected() && (!m_disableConfirmMsg.isEmpty())) {
            if (HOptionPane.showConfirmDialog(_model.getParentDialog(), m_disableConfirmMsg, "Select an Option",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                continueAction = true;
            else
                continueAction = false;
        }

        if (isSelected() && (!m_enableConfirmMsg.isEmpty())) {
            if (HOptionPane.showConfirmDialog(_model.getParentDialog(), m_enableConfirmMsg, "Select an Option",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                continueAction = true;
            else
                continueAction = false;

        }

        return continueAction;
    }

    public void updateButtonToolTip()
    {
    }
}
