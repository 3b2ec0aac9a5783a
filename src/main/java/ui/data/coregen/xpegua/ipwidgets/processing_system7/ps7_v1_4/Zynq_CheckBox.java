/*
 * Binds one boolean GUI parameter of the model to a check box and registers the box with the model
 * through addListener. update reads the parameter's current value into the box and sets its
 * colour, enabled state and visibility from the parameter. A user click reaches actionPerformed,
 * which can ask for confirmation using the messages from setConfirmMsg. If the user agrees it
 * writes "1" or "0" back to the model, and if not it flips the box back.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiComponent;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;

class Zynq_CheckBox extends  HCheckBox implements HACGCControl, ActionListener
{
    HACGCJModel _model;
    HACGCGuiParam _param;
    /**
     * An empty message means no confirmation dialog is shown for that direction.
     */
    String m_enableConfirmMsg;
    String m_disableConfirmMsg;

    public Zynq_CheckBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {

        super(  resource );
        _model = model;
        _param = guiComponent;
        this.addActionListener(this);
        // Set before initialize, so confirmAction never sees a null message.
        m_disableConfirmMsg = "";
        m_enableConfirmMsg = "";
        initialize();
        _model.addListener(this);

    }

    protected HACGCGuiParam getGuiComponent() {

        return _param;
    }

    protected void initialize()
    {

        update(_model);
    }

    /**
     * In a valid state, the parameter's tooltip is applied only when the updated flag is set, and
     * the flag is then cleared. In an invalid state, the parser error is shown and the flag is
     * set, so the next valid state puts the normal tooltip back.
     */
    public void updateToolTip(HACGCJModel model) {

        HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
        if(xmlparam != null) {
            if(xmlparam.isValidState()) {
                if (_param.isTooltipUpdated()) {
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
                    _param.setTooltipUpdated(false);
                }
            }
            else {
                //Param is invalid; show parser error
                String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
                if(szError != null && szError.length() > 0){
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this,szError ) + " </html>");
                    setToolTipText("<html> " + HACGCJUtils.formatedStr(this, szError) + " </html>");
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

    public    void update(HACGCJModel model)
  {

      HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
      if( xmlparam != null) {
          if( xmlparam.isValidState() ) {
              String currentval = xmlparam.getCurrentValue();
              // "true" in any letter case, or "1", checks the box; "0", "false" and any other text
              // clear it.
              boolean bSelected = Boolean.parseBoolean(currentval) || currentval.equals("1");
              this.removeActionListener(this);
              setSelected(bSelected);
              this.addActionListener(this);
              // Black text marks a valid state; red text marks an invalid one.
              setForeground(new java.awt.Color(0, 0, 0));
          }
          else {
              setForeground(new java.awt.Color(255, 0, 0));
          }
          // A propagated parameter is editable only if it is enabled, not locked, can be
          // overridden and is currently overridden.
          if( _param.getXMLParam().isPropagated() ) {
              setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked() && _param.getXMLParam().canOverride() && _param.getXMLParam().isOverridden());
          }
          else {
              setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
          }
          setVisible(getGuiComponent().getVisible());
      }
  }

    public    void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical,boolean row, boolean indent,
                              String constraints, String szVerticalConstraints, String szIndentConstraints)
  {
      // The flag passed on is true when either row or vertical is set; indent is passed as 1 or 0.
      boolean z = row || vertical;
      vInnerComps.add(new HACGCGuiComponent( this, z, false, indent ? 1 : 0, 1 ));
  }

   public void    actionPerformed(ActionEvent  e)
    {
        // Taken from the state just after the click, before any dialog is shown.
        int val = isSelected() ? 1 : 0;

        // When the user refuses, the box goes back to its previous state and the model is not
        // written.
        if( !confirmAction() ) {
            //Revert checkbox to the original state
            this.removeActionListener(this);
            setSelected( !isSelected() );
            this.addActionListener(this);
            return;
        }

        _model.setParamValue( getGuiComponent().getName(), Integer.toString(val));
    }

    /**
     * Checking the box uses the enable message and clearing it uses the disable message; an empty
     * message skips the dialog and returns true. Only YES continues. For example, with a disable
     * message set, clearing the box and answering No returns false, so the box is checked again.
     */
    private boolean confirmAction() {
        boolean continueAction = true;

        if (!isSelected() && !m_disableConfirmMsg.isEmpty()) {
            if (HOptionPane.showConfirmDialog(_model.getParentDialog(),
                    m_disableConfirmMsg) ==
                    JOptionPane.YES_OPTION)
                continueAction = true;
            else {
                continueAction = false;
            }
        }

        if (isSelected() && !m_enableConfirmMsg.isEmpty()) {
            if (HOptionPane.showConfirmDialog(_model.getParentDialog(),
                    m_enableConfirmMsg) ==
                    JOptionPane.YES_OPTION)
                continueAction = true;
            else {
                continueAction = false;
            }
        }

        return continueAction;
    }
    public  void updateButtonToolTip() {}
    /**
     * The GUI param's name serves as the id, or null when there is no GUI param.
     */
    public  String getUUID() {return  getGuiComponent() != null ? getGuiComponent().getName() : null;}

}
