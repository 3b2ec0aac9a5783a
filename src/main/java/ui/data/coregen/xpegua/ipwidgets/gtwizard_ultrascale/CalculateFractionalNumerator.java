/*
 * A widget for entering a requested reference clock frequency in MHz, checking it against the
 * range in the `GCLK_RANGE` meta parameter, and computing a fractional numerator on "Calc". On
 * click, the text is stored as meta parameter `REQUESTED_<name>_REFERENCE_CLOCK`. The Tcl
 * procedure `Calculate_<param>` is then evaluated, and a single-token result is written into the
 * hierarchical parameter. The constructor registers the widget with the model and calls `update`,
 * which enables the field and button from `ALLOW_REQ_<name>_REFCLK`. Errors are reported by
 * turning the field or button red and setting its tooltip, not by throwing.
 */
package ui.data.coregen.xpegua.ipwidgets.gtwizard_ultrascale;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HOverlayableTextField;

public class CalculateFractionalNumerator extends CustomWidget implements ActionListener{
    /**
     * Hierarchical parameter name: it is both the suffix of the Tcl procedure name and the
     * parameter that receives the result.
     */
    private String m_param;
    /**
     * The widget's name, embedded in the meta parameter names this widget reads and writes.
     */
    private String m_type;
    private HLabel m_label;
    private HOverlayableTextField m_textField;
    private HButton m_button;

    public CalculateFractionalNumerator(HACGCJModel model, HACGCGuiCustomWidget custwid){
        super(model, custwid); 
        	this.m_type = custwid.getName();
        	this.m_param = custwid.getHierParamName();

        	setLayout(new MigLayout());            
            model.addListener(this);  

            String tip = "Requested reference clock (MHz)";
            String msg = "<html>Requested reference<br>clock (MHz)</html>";

            m_label = new HLabel(msg);
            m_textField = new HOverlayableTextField(PAResourceAtoD.CalculateFractionalNumerator_REQUESTED_REFERENCE_CLOCK);
            m_textField.getTextField().setText("156.25");
            // The field's width comes from the preferred width of a label holding a long sample
            // number, so values with many digits stay visible.
            JLabel label = new HLabel("156.252345656565");
            int preferredWidth = (int)label.getPreferredSize().getWidth();
            m_textField.setPreferredSize(new Dimension(preferredWidth,m_textField.getPreferredSize().height));
            // `validateReqClk` already sets the tooltip, colour and button state; the validator
            // only adds the attention overlay icon when the value is rejected.
            m_textField.setTextValidator(new HOverlayableTextField.TextValidator() {
              @Override
              public boolean isStringValid(String string, HOverlayableTextField textField) {
                if (!validateReqClk(string)) {
                  textField.getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                  return false;
                }
                                  return true;
              }
            });
            
            // Returns the inner text field's tooltip, which `validateReqClk` rewrites on every
            // check, so the overlay shows the latest validation message.
            m_textField.setToolTipProvider(new HOverlayableTextField.ToolTipProvider()
            {
              @Override
              public String getToolTipText()
              {
                return(m_textField.getTextField().getToolTipText());
              }
            });
            
            m_button = new HButton("Calc", PAResourceAtoD.CalculateFractionalNumerator_CALC);
            m_button.addActionListener(this);
            
            // `split 3` lets the label, field and button share one cell, `sg a` puts the label in
            // a size group, and `wrap` ends the row after the button.
            add(m_label,"split 3, sg a");
            add(m_textField,"spanx");
            add(m_button,"wrap");            
            
            // Called here so the enabled state matches the model as soon as the widget is built.
            update(model);
      
    }

    /**
     * Returns whether the value is acceptable. An empty string is rejected. If `GCLK_RANGE` does
     * not split into exactly two space-separated tokens, any value is accepted, and the tooltip,
     * colour and button are left untouched.
     */
    private boolean validateReqClk(String value)
    {
      if(value.isEmpty()) {
        String tip = "Requested Clock Frequency value can't be empty";
        m_textField.getTextField().setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_REQUESTED_CLOCK_FREQUENCY_VALUE_CANT));
        m_textField.getTextField().setForeground(Color.RED);
        return false;
      } else {
        String gclk_range = getCustomizerIPModel().getMetaParamValue("GCLK_RANGE", true);
        String[] range = gclk_range.split(" ");
        if(range.length != 2)
          return true;  //gclk_range not found, allow user to submit value

        // Example: with `GCLK_RANGE` "100 300", "156.25" is in range (black text, button enabled),
        // "350" is out of range (red, button disabled), and "abc" fails parsing (red, button state
        // unchanged).
        Double min = Double.parseDouble(range[0]);
        Double max = Double.parseDouble(range[1]);
        Double dvalue;

        try {
          dvalue = Double.parseDouble(value);
        } catch(NumberFormatException e) {
          String tip = "Requested Clock Frequency has invalid value";
          m_textField.getTextField().setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_REQUESTED_CLOCK_FREQUENCY_HAS_INVALID));
          m_textField.getTextField().setForeground(Color.RED);
          return false;
        }

        // Both bounds are inclusive, so a value equal to min or max passes.
        if(dvalue >= min && dvalue <= max) {
          String tip = "<html>For transceiver types and line rates where the QPLL fractional-N<br>feature is supported and its use is desired, enter the requested<br>transmitter reference clock frequency in MHz, then click 'Calculate'.<br>The fractional part of the QPLL feedback divider will be shown; nonzero<br>results indicate fractional-N usage. Based on the requested frequency, <br>choose an available actual reference clock frequency from the 'Actual<br>reference clock (MHz)' combo box</html>";
          m_textField.getTextField().setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_FOR_TRANSCEIVER_TYPES_AND_LINE));
          m_textField.getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
          m_button.setEnabled(true);
          return true;
        } else {
          String tip = "<html>The requested reference clock frequency is not available for transmitter<br>operation with the selected line rate and PLL type</html>";
          m_textField.getTextField().setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_REQUESTED_REFERENCE_CLOCK));
          m_textField.getTextField().setForeground(Color.RED);
          m_button.setEnabled(false);
          return false;
        }
      }
    }

	@Override
	public void update(HACGCJModel model){                
            // Only the exact string "1" enables input; any other value disables both the field and
            // the Calc button.
            String allow = getCustomizerIPModel().getMetaParamValue("ALLOW_REQ_"+m_type+"_REFCLK", true);
            if(allow.equals("1")) {
                m_textField.setEnabled(true);
                m_button.setEnabled(true);
            } else {
                m_textField.setEnabled(false);
                m_button.setEnabled(false);
            }
            m_textField.getTextField().setUpdateNonEditablLandF(false);      
        }
   
     
    
	@Override
	public void actionPerformed(ActionEvent e){    
		// The meta parameter is set before the procedure is evaluated, and a failed set stops the
		// calculation. For name T and param P, this writes `REQUESTED_T_REFERENCE_CLOCK` and runs
		// `Calculate_P`.
		String value = m_textField.getTextField().getText();
		String metaParamName = "REQUESTED_" + m_type + "_REFERENCE_CLOCK";					
        Boolean b = getCustomizerIPModel().setMetaParamValue(metaParamName,value);
        
        if(!b){
        	m_button.setForeground(Color.RED);
            String tip = "Error in setting the MetaParam";
            m_button.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_ERROR_IN_SETTING_METAPARAM) + ": " + metaParamName);
        }else{
            String tclProc = "Calculate_" + m_param;               
            // If the procedure is missing, the button turns red with a tooltip naming the
            // procedure, and nothing further runs.
            if(!getCustomizerIPModel().getController().procExists(tclProc)){
              m_button.setForeground(Color.RED);
                String tip = "Tcl Procedure doesn't exist";
                m_button.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_TCL_PROCEDURE_DOESNT_EXIST) + ": " + tclProc);
                return;
            }
            String fractional_num = getCustomizerIPModel().evaluateTclProcedure(tclProc);
            // An empty result means no value was found. A result holding a space is treated as a
            // Tcl error: for example "12345" is stored, while "bad value" is shown in the tooltip.
            if(!fractional_num.isEmpty()){
                String[] values = fractional_num.split(" ");
                if(values.length != 1){
                  m_button.setForeground(Color.RED);
                    String tip = "Tcl error found in procedure";
                    m_button.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_TCL_ERROR_FOUND_IN_PROCEDURE) + ": " + tclProc + " ." + fractional_num);
                }else{
                getCustomizerModel().setParamValue(m_param, fractional_num);     
                // On success, the normal colour and the default tooltip are restored, clearing any
                // earlier error marking.
                m_button.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                String tip = "Calculate the value of Fractional Numerator";
                m_button.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CalculateFractionalNumerator_CALCULATE_VALUE_OF_FRACTIONAL_NUMERATOR));
                }
            }else{
              m_button.setForeground(Color.RED);
                String tip = "No possible values found with requested clock frequency";
                m_button.setToolTipText("No possible values found for " +  m_param + " with requested clock frequency " + value);
            }
        }                                                              
    }
    
}
