/*
 * Provides an integer spinner for a delay value from 0 to 1250 in steps of 1, which turns its text
 * red and shows a range tooltip whenever typed text fails to parse or leaves that range.
 * resetFilter(ports) stores the selected ports and disables the spinner when the signal tree marks
 * the XPHY delay attribute unsupported for them. Otherwise it preselects a value from that
 * attribute and enables the spinner unless PackagePin reports the pins read-only.
 */
package ui.dlg.device.combobox;

import java.awt.Color;
import java.text.ParseException;
import java.util.Collection;

import javax.swing.SpinnerNumberModel;

import ui.data.Floorplan;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.spinner.HSpinner;

public class DelayValuesSpinner extends HSpinner {

    private static final int MIN = 0;
    private static final int MAX = 1250;

    private Floorplan m_floorplan;
    private Collection<Signal> m_ports;

    public DelayValuesSpinner(Floorplan floorplan) {
        super(new SpinnerNumberModel(MIN, MIN, MAX, 1), PAResourceAtoD.DelayValuesSpinner_CHOOSE_DELAY_VALUE);
        m_floorplan = floorplan;
      
        String tip = "Choose delay value";   
        
        // Validation runs on every text change, so the red colour and tooltip update while the
        // user types rather than only on commit.
        addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
			
			@Override
			public void textValueChanged() {
				validateValue();
			}
		});
    }

    @Override
    public void processFocusLostEvent() {

    }
    
    /*
     * Only allows an integer within the MIN..MAX range.
     */
    private boolean validateValue() {
		boolean valid = true;
    	
    	Integer value= null;
    
    	try {
			// Text the formatter rejects throws ParseException, and a parsed value whose string
			// form is not an integer throws NumberFormatException; both leave value null and mark
			// the text invalid.
			value =  Integer.valueOf(getTextField().getFormatter().stringToValue(getTextField().getText()).toString());
		} catch (NumberFormatException e) {  
			valid = false;
		} catch (ParseException e) {   
			valid = false;
		}
    	
    	// Text that parses but is out of range also fails, e.g. 1300 exceeds MAX 1250.
    	if (value != null && (value > MAX || value < MIN)) {   
			valid = false;
    	}
    	
 
		if (!valid) {
			getTextField().setForeground(Color.RED);
			setToolTipText("Please enter a value between " + MIN + " and " + MAX);
		} else {
			getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			setToolTipText(null);
			
		}

		return valid;
    	
    }

    public void resetFilter() {
        resetFilter(null);
    }
    
    /**
     * A null or empty port set counts as supported, so resetFilter() never disables the spinner on
     * this ground.
     */
    private boolean hasUnsupportedDelayValue() {
    	if (m_ports == null || m_ports.isEmpty())
    		return false;

    	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

        return !signalTree.isSupported(m_floorplan, m_ports, AttributeType.DELAY_VALUE_XPHY);
	}


	public void resetFilter(Collection<Signal> ports) {
        m_ports = ports;

        if (hasUnsupportedDelayValue()) {
            setEnabled(false);
            return;
        }
        
        if (m_ports != null && !m_ports.isEmpty()) {
	        // Sets value based on selected ports
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

			Collection values = signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.DELAY_VALUE_XPHY);
			boolean isCommon = signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.DELAY_VALUE_XPHY);
	        boolean isInferred = !signalTree.isDefined(m_floorplan, m_ports, AttributeType.DELAY_VALUE_XPHY);
	    	// If no port defines a delay, the result is 0; if all ports share one value, it is the
	    	// first defined value; differing values, e.g. 10 and 20, give the text "(Multiple)".
	    	Object selection = (isInferred) ? 0 : (isCommon) ? values.iterator().next() : "(Multiple)";
			selection = selection != null ? selection : getIntValue();
			setValue(selection);
		}
		
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));        
    }
}
