/*
 * Shows one template parameter as a titled group of radio buttons, or as a labelled one-item combo
 * box when only one value is allowed. Tcl update events rebuild the controls from the parameter's
 * range in redraw. updateButtons then syncs selection, enablement and colour with the parameter's
 * value. A click writes the chosen value back to the template in actionPerformed. Reset events and
 * event 297 detach the panel from the broker and the preferences.
 */
package ui.dlg.ced;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

import ui.frmwork.HCEDGuiCommon;
import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDPairStrStr;
import ui.frmwork.HCEDParameter;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HCEDUtils;
import ui.frmwork.HCEDVectorPairStrStr;
import ui.frmwork.HCEDVectorPairStrStrItr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cedcmdi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;

@SuppressWarnings("serial")
public class HCEDRadioGroup extends HCEDBasePanel implements HCEDControl,  ActionListener, HTclEventListener, HEventListener
{
	/**
	 * Created on the first redraw and reused afterwards; updateButtons and actionPerformed read
	 * it, so they rely on redraw having run.
	 */
	ButtonGroup _buttonGroup;
	/**
	 * Set only when the parameter allows exactly one value; redraw clears it and its label before
	 * rebuilding, and updateButtons treats a non-null value as the sign that the combo box is
	 * showing.
	 */
	private HComboBox _comboBox =  null;
	private HLabel    _comboBoxLabel = null;
	private JPanel _panel = new JPanel();
	/**
	 * MigLayout constraint shared by every button and the combo box: with "wrap" each control ends
	 * its row so they stack vertically, and the gui component's layout flag set to false drops
	 * "wrap" so they line up in one row.
	 */
	String _migconstraint; 
	
	protected HCEDGuiCommon getGuiComponent(){
		return super.getGuiComponent();
	}
	
	public HCEDRadioGroup( HCEDTemplate template,HCEDGuiParam guiComponent){
		super(template, guiComponent);
		
		setLayout( new MigLayout());
		_migconstraint = "grow, wrap";
		if( !getGuiComponent().getLayout())
		{
			_migconstraint = "grow";
		}
		_panel.setLayout(new MigLayout());
		add(_panel, _migconstraint);

		// Registering before the first update means the panel is already listening when it builds;
		// the reset event and event 297 undo all three registrations.
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
		HTclEventBroker.sharedInstance().addListener( RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
		UserPreferences.sharedInstance().addEventListener(this);
		
		this.update();
	}	

	protected void initialize()
	{
	}
	
	/**
	 * An update event rebuilds the controls before refreshing the tooltip, so the tooltip reflects
	 * the parameter's new validity; a reset event detaches the panel.
	 */
	public void handleTclEvent( HTclEvent event )
    {
        RDITclEventType type = (RDITclEventType)event.getType();
        
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT:
                this.update();       
                this.updateToolTip();
                break;
                
            case CED_RESET_GUI_ELEMENT:
                HTclEventBroker.sharedInstance().removeAllListeners( this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Only event type 297 is handled, detaching the panel the same way a Tcl reset event does;
     * other types are ignored.
     */
    public void handleEvent( HEvent event ) {
        switch( event.getType() ) {
            case 297:
                HTclEventBroker.sharedInstance().removeAllListeners( this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;
        }
    }
	
	protected Border getTitledBorder( String title)
	{
		Border border = null;
	    border =  new HTitledBorder( title);
		return border;
	}	
	
	private HCEDParameter getParameter() {
		// The gui component is held as the common type and downcast through cedcmdi to reach the
		// parameter it edits.
		HCEDGuiParam param = (HCEDGuiParam)(cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(getGuiComponent())));
		return param.getParameter();
	}
	
	private void redraw() {
		HCEDParameter xmlparam = getParameter();
		String disname = getGuiComponent().getDisplayName();
		// A null or empty display name falls back to the parameter's own name for the border
		// title.
		if(disname==null || disname.length()==0){
			disname = xmlparam.getName();
		}
		this.setBorder( getTitledBorder( disname));
		// Removes whatever the previous build added so repeated update events do not pile up
		// controls.
		if( _comboBox != null) {
			_panel.remove( _comboBoxLabel);
			_panel.remove( _comboBox);
			_comboBoxLabel = null;
			_comboBox = null;
		}
		if( _buttonGroup != null) {
			for (Enumeration<AbstractButton> buttons = _buttonGroup.getElements() ; buttons.hasMoreElements() ;)
			{
				JRadioButton button = (JRadioButton)buttons.nextElement();
				if(button instanceof HCEDRadioButton){
					HCEDRadioButton cedButton = (HCEDRadioButton)button;
					_buttonGroup.remove( cedButton);
					_panel.remove( cedButton);
					cedButton.removeActionListener( this);
				}
				else if(button instanceof  HRadioButton){
					HRadioButton hButton = (HRadioButton)button;
					_buttonGroup.remove( hButton);
					_panel.remove( hButton);
					hButton.removeActionListener( this);
				}				
				// The enumeration is fetched again after each removal instead of being continued,
				// so the loop walks the group as it now stands and ends once it is empty.
				buttons = _buttonGroup.getElements();
			}
		}
		else {
			_buttonGroup = new ButtonGroup();
		}

		// A NONE range builds nothing and leaves the group empty; a DISCRETE range builds from its
		// choice pairs, and any other range type is read as numeric minimum and maximum strings.
		if( xmlparam.getRangeType() != HCEDParameter.NONE) {
			if( xmlparam.getRangeType() == HCEDParameter.DISCRETE) {
				HCEDVectorPairStrStr choices = xmlparam.getRange();
				HCEDVectorPairStrStrItr choiceIter = choices.createIter();
				// A single choice is shown as a one-item combo box with a label rather than a lone
				// radio button.
				if( choices.size() == 1) {
					String tip = "Choice Combobox";
					_comboBox = new HComboBox(PAResourceEtoH.HCEDRadioGroup_CHOICE_COMBOBOX);
					_comboBoxLabel = new HLabel();
					HCEDPairStrStr choiceItem = (HCEDPairStrStr)choiceIter.next();
					HCEDPairStrStr pairElem = new HCEDPairStrStr();
					pairElem.setSecond( choiceItem.getSecond());
					pairElem.setFirst( choiceItem.getFirst());
					_comboBox.addItem(new HCEDPairStrStrWrapper(pairElem));
					_comboBoxLabel.setText( disname);
					_comboBoxLabel.setLabelFor( _comboBox);
					String name = _comboBox.getName();
					// When both the combo box name and this panel's UUID are valid, the UUID is
					// appended in parentheses, so name N and UUID U give "N (U)".
					if(Strings.isValid(name) && Strings.isValid(this.getUUID())){
						_comboBox.setName(name + " (" + this.getUUID() + ")");
					}					
					
					_panel.add(_comboBoxLabel,"grow");
					_panel.add(_comboBox, _migconstraint);					
				}
				else {
					// Each choice becomes an HCEDRadioButton holding a copy of its pair; the
					// pair's first string is the value updateButtons compares and actionPerformed
					// stores.
					for (; choiceIter.hasNext() ; ) {
						HCEDPairStrStr choiceItem = (HCEDPairStrStr) choiceIter.next();
						HCEDPairStrStr pairElem = new HCEDPairStrStr();
						pairElem.setSecond( choiceItem.getSecond());
						pairElem.setFirst( choiceItem.getFirst());
						HCEDRadioButton button = new HCEDRadioButton(new HCEDPairStrStrWrapper(pairElem), (HResource) null);
						_panel.add(button, _migconstraint);
						_buttonGroup.add(button);
						button.addActionListener(this);
					}
				}
			}
			else {
				// Equal minimum and maximum strings mean a single value, shown as a one-item combo
				// box whose pair holds that value as both first and second.
				if( xmlparam.getMinValue().equals( xmlparam.getMaxValue())) {
					String tip = "Minimum Value Combobox";
					_comboBox = new HComboBox( PAResourceEtoH.HCEDRadioGroup_MINIMUM_VALUE_COMBOBOX);
					_comboBoxLabel = new HLabel();
					String elem = xmlparam.getMinValue();
					HCEDPairStrStr pairElem = new HCEDPairStrStr();
					pairElem.setSecond( elem);
					pairElem.setFirst( elem);
					_comboBox.addItem(new HCEDPairStrStrWrapper(pairElem));
					_comboBoxLabel.setText( disname);
					_comboBoxLabel.setLabelFor( _comboBox);
					
					String name = _comboBox.getName();
					if(Strings.isValid(name) && Strings.isValid(this.getUUID())){
						_comboBox.setName(name + " (" + this.getUUID() + ")");
					}						
					
					_panel.add(_comboBoxLabel,"grow");
					_panel.add(_comboBox, _migconstraint);					
				}
				else {
					// Otherwise one HRadioButton per whole number from minimum to maximum
					// inclusive, labelled with its decimal text; min "2" and max "4" give buttons
					// "2", "3" and "4".
					long minValue = HCEDUtils.convertStringToLong( xmlparam.getMinValue());
					long maxValue = HCEDUtils.convertStringToLong( xmlparam.getMaxValue());
					for(long i = minValue ; i <= maxValue ; i++) {
						HRadioButton button = new HRadioButton(  ""+i, (HResource)null);
						_panel.add(button, _migconstraint);
						_buttonGroup.add(button);
						button.addActionListener(this);
					}
				}
			}
			this.add(_panel);
		}

		this.updateButtons();
	}
	
	/**
	 * An invalid parameter shows its error message; a valid one shows the gui component's tooltip,
	 * and an empty tooltip clears the text and unregisters the panel from the tooltip manager.
	 */
	public void updateToolTip() {
        HCEDParameter xmlparam = this.getParameter();
         if(!xmlparam.isValid()){
            ToolTipManager.sharedInstance().registerComponent(this);
            setToolTipText( "<html> " +
            		HCEDJUtils.formatedStr(this, xmlparam.getErrorMessage()) +
                    " </html>");
        }
        else {
        	if( getGuiComponent().getTooltip().isEmpty()) {
                setToolTipText( null);
                ToolTipManager.sharedInstance().unregisterComponent(this);
                return;
            }
            ToolTipManager.sharedInstance().registerComponent(this);
            setToolTipText( "<html> " +
            		HCEDJUtils.formatedStr(this,getGuiComponent().getTooltip()) +
                    " </html>");
        }
    }
    
	 public void update() {
		 HCEDParameter xmlparam = this.getParameter();
		 if( xmlparam != null) {
			 this.redraw();
		 }
	 }

	/**
	 * Matches a value by string against the range: any first or second string of a discrete
	 * choice, or the decimal text of any whole number from minimum to maximum. With min 1 and max
	 * 3, "2" passes but "02" does not. A NONE range, or a discrete range with no choices, gives
	 * false.
	 */
	protected boolean isInRange(String strValue) {
		HCEDParameter xmlparam = this.getParameter();
		if( xmlparam.getRangeType() != HCEDParameter.NONE) {
			if( xmlparam.getRangeType() == HCEDParameter.DISCRETE) {
				
				HCEDVectorPairStrStr choices = xmlparam.getRange();
				HCEDVectorPairStrStrItr choiceIter = choices.createIter();
				if( choices.size() >= 1) {
 					for (; choiceIter.hasNext() ; ) {
 						HCEDPairStrStr elem = choiceIter.next();
						if( elem.getFirst().equals( strValue)) {
							return true;
						}
						if( elem.getSecond().equals( strValue)) {
							return true;
						}		
					}
				}
			} else {
				long minValue = HCEDUtils.convertStringToLong( xmlparam.getMinValue());
				long maxValue = HCEDUtils.convertStringToLong( xmlparam.getMaxValue());
				for( long i = minValue ; i <= maxValue ; i++) {
					if( (""+i).equals( strValue))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	 public void addControl( HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints )
	    {
	        // Row and vertical placement merge into one flag; the component is added with indent 1
	        // or 0 and a final argument of 1.
	        boolean vRow_or_Vertical = row || vertical ? true : false;
	        vInnerComps.add( new HCEDGuiComponent( this, vRow_or_Vertical, false, indent ? 1 : 0 , 1 ));
	    }

	 /**
	  * A button is selected only when its value (pair first string for choice buttons, label text
	  * for numeric ones) equals the parameter's current value, and enabled only when the parameter
	  * is enabled and that value is in range.
	  */
	 public void updateButtons() {
		 HCEDParameter xmlparam = this.getParameter();
		 Enumeration<AbstractButton> buttons = _buttonGroup.getElements();
		 String szCurrentValue = xmlparam.getValue();
		 
	        while (buttons.hasMoreElements()) 
	        {
	            JRadioButton button = (JRadioButton)buttons.nextElement();
	            
	            if(button instanceof HCEDRadioButton){
	            	HCEDRadioButton cedButton = (HCEDRadioButton)button;
	            	boolean bEnable = xmlparam.getEnabled()  && this.isInRange( cedButton.getPairStrStr().getFirst());
	            	cedButton.setEnabled( bEnable);
	            	if( szCurrentValue.equals( cedButton.getPairStrStr().getFirst())) {
	    	        	cedButton.setSelected( true);
	    	        }
	    			else {
	    				cedButton.setSelected( false);
	    			}
	            }
	            else{
	            	button.setEnabled( getParameter().getEnabled()  && this.isInRange( button.getText()));
	            	if( szCurrentValue.equals( button.getText())) {
	    	        	button.setSelected( true);
	    	        }
	    			else {
	    				button.setSelected( false);
	    			}
	    			
	            }
	    		// The selected button turns red while the parameter is invalid, and continue keeps
	    		// that colour; a button left red from an earlier invalid state is reset to the
	    		// label foreground colour.
	    		if( button.isSelected() && !xmlparam.isValid()) {
					button.setForeground( Color.red);
					continue;
				}
				else if( button.getForeground().equals( Color.red)) {
					button.setForeground( HColorUtils.getLabelForegroundColor( Color.BLACK));
				}
	        }
	        
	        this.setVisible( getGuiComponent().isVisible());
	        this.setEnabled( getParameter().getEnabled());
	        
	        if( _comboBox != null) {
	        	_comboBox.setVisible( getGuiComponent().isVisible());
	        	_comboBox.setEnabled(  getParameter().getEnabled());
	        	_comboBoxLabel.setVisible( getGuiComponent().isVisible());
	        	_comboBoxLabel.setEnabled(  getParameter().getEnabled());
	        }
	        this.validate();
	 }
	
	/**
	 * Fires for a click on any button in the group and stores the selected button's value under
	 * the parameter's value config id: the pair's first string for choice buttons, or the number
	 * text for numeric ones.
	 */
	public void actionPerformed(ActionEvent e) {		
		for (Enumeration<AbstractButton> buttons = _buttonGroup.getElements(); buttons.hasMoreElements();)
        {
			HRadioButton button = (HRadioButton)buttons.nextElement();
			if( button.isSelected()) {
				if(button instanceof HCEDRadioButton){
					HCEDRadioButton cedButton = (HCEDRadioButton)button;
					String configId = getParameter().getValueConfigId();					
					m_template.setValue(configId, cedButton.getPairStrStr().getFirst());
				}
				else{
					String configId = getParameter().getValueConfigId();					
					m_template.setValue(configId, button.getText());					
				}
			}
        }
		
	}
	
	public String getUUID(){
		return super.getUUID();
	}
	

}
