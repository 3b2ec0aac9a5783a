/*
 * Shows one model parameter as a titled group: an optional read-only description, then either a
 * radio button for each allowed value or, when only one value is allowed, a labelled combo box
 * holding that value. The constructor builds the fixed frame and calls update. Update runs redraw,
 * which rebuilds the value controls from the parameter's range and then calls updateButtons to
 * sync enabled state, selection and colour with the current value. Clicking a button reaches
 * actionPerformed, which writes the selected value back through the model. isInRange is the shared
 * check that decides whether each button may be enabled.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.DefaultCaret;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * @brief A GUI control to be used with the Mig Layout.
 *
 */
public class HACGCRadioGroup extends HACGCBasePanel implements HACGCControl, ActionListener {
	/**
	 * Holds the radio buttons now shown. It is created by the first redraw and reused afterwards,
	 * so updateButtons and actionPerformed need redraw to have run first.
	 */
	ButtonGroup _buttonGroup;
	private JTextArea textLabel;

	/**
	 * The combo box and its label exist only while the parameter allows exactly one value;
	 * otherwise both are null, and redraw clears them before rebuilding.
	 */
	private HComboBox _comboBox = null;
	private HLabel _comboBoxLabel = null;
	/**
	 * Inner container for the value controls, so redraw can empty and refill it without touching
	 * the description text area.
	 */
	private JPanel _panel = new JPanel();
	
	/**
	 * MigLayout constraint used for the panel and each value control: 'grow, wrap' puts each on
	 * its own row, while 'grow' (chosen when the GUI parameter's layout flag is false) lets them
	 * flow along one row.
	 */
	String _migconstraint;

	public HACGCRadioGroup(HACGCJModel model, HACGCGuiParam guiComponent) {
			super(model, guiComponent);


		// Create a layout manager
		setLayout(new MigLayout());
		_migconstraint = "grow, wrap";

		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		// A text area is made only when the description has non-whitespace content. It is
		// read-only and transparent, and its caret never follows text changes, so refreshing the
		// text in updateButtons does not scroll it.
		if ((!xmlparam.getDescription().isEmpty()) && ((!xmlparam.getDescription().trim().isEmpty()))) {
		    textLabel = new JTextArea();
		    textLabel.setEditable(false);
		    textLabel.setBackground(null);
		    DefaultCaret caret = (DefaultCaret)textLabel.getCaret();
		    caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		    add(textLabel, _migconstraint);
		}
		
       	// The switch comes after the description is added, so the description still wraps to its
       	// own row while the panel and values follow the layout flag.
       	if (!getGuiComponent().getLayout()) _migconstraint = "grow";

		_panel.setLayout(new MigLayout());
		add(_panel, _migconstraint);

		// Draw the GUI components
		update(model);
	}

	@Override
	public HACGCGuiParam getGuiComponent() { return (HACGCGuiParam)super.getGuiComponent();	}

	@Override
	protected void initialize() {}

	protected Border getTitledBorder(String title) {
		Border border = null;
		border = new HTitledBorder(title);
		return border;
	}

	private void redraw() {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		String disname = getGuiComponent().getDisplayName();
		// A missing or empty display name falls back to the parameter's own name for the border
		// caption.
		if ((disname==null) || (disname.length()==0)) disname = xmlparam.getName();
		setBorder(getTitledBorder(disname));
		
		// Remove previous items
		if (_comboBox!=null) {
			_panel.remove(_comboBoxLabel); 
			_panel.remove(_comboBox);
			_comboBoxLabel = null;
			_comboBox=null;
		}
		if (_buttonGroup!=null) {
			// Each pass asks the group for a fresh enumeration because the body removes the
			// element it just read. Buttons built here are one of the two handled types, so each
			// pass removes one and the loop stops once the group is empty. Listeners are detached
			// so that discarded buttons stop writing to the model.
			for (Enumeration<AbstractButton> buttons = _buttonGroup.getElements(); buttons.hasMoreElements(); buttons = _buttonGroup.getElements()) {
				JRadioButton button = (JRadioButton)buttons.nextElement();
				if (button instanceof HACGCRadioButton) {
					HACGCRadioButton hacgcButton = (HACGCRadioButton)button;
					_buttonGroup.remove(hacgcButton);
					_panel.remove(hacgcButton);
					hacgcButton.removeActionListener(this);
				} else if (button instanceof HRadioButton) {
					HRadioButton hRadioButton = (HRadioButton)button;
					_buttonGroup.remove(hRadioButton);
					_panel.remove(hRadioButton);
					hRadioButton.removeActionListener(this);
				}
			}
		} else {
			_buttonGroup = new ButtonGroup();
		}
		
		// With a range of NONE, no value controls are added; only the border and the description
		// remain.
		if (xmlparam.getRangeType() != HACGCParameter.HACGCParamRange.NONE) {

			if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE) {
		        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
		        xmlparam.getChoicesList(choices);
		        HACGCVectorPairStrStrItr choiceIter = choices.createIter();
		        
		       	String tip =  "Choice Combobox";
		        
		        // A single discrete choice becomes a one-item combo box with a label instead of a
		        // lone radio button. The combo's name gets the UUID appended, as in 'name (uuid)',
		        // when both strings are valid.
		        if (choices.size()==1) {
					_comboBox = new HComboBox(PAResourceEtoH.HACGCRadioGroup_CHOICE_COMBOBOX);
					_comboBoxLabel = new HLabel();
					
					// Only one item - create matching wrapper
			       	HACGCPairStrStr choiceItem = choiceIter.next();

			       	HACGCPairStrStr pairElem = new HACGCPairStrStr();
			       	pairElem.setSecond(choiceItem.getSecond());
			       	pairElem.setFirst(choiceItem.getFirst());
			       	_comboBox.addItem(new HACGCPairStrStrWrapper(pairElem));
			       	
			       	_comboBoxLabel.setText(disname);
			       	_comboBoxLabel.setLabelFor(_comboBox);
			       	String name = _comboBox.getName();
					if(Strings.isValid(name)  && Strings.isValid(getUUID())) _comboBox.setName(name + " (" + getUUID() + ")");
	       			_panel.add(_comboBoxLabel, "grow");
	       			_panel.add(_comboBox, _migconstraint);
		        } else {
			        while (choiceIter.hasNext()) {
				       	HACGCPairStrStr choiceItem = choiceIter.next();
				       	
				       	// Each button wraps a new pair filled from the choice; updateButtons and
				       	// actionPerformed use its first element as the button's value.
				       	HACGCPairStrStr pairElem = new HACGCPairStrStr();
				       	pairElem.setSecond(choiceItem.getSecond());
				       	pairElem.setFirst(choiceItem.getFirst());
			
				       	HACGCRadioButton button = new HACGCRadioButton(new HACGCPairStrStrWrapper(pairElem), (HResource)null);
		       			_panel.add(button, _migconstraint);
				       	_buttonGroup.add(button);		     
			       		button.addActionListener(this);
			        }
		        }
			} else {
		       	String tip =  "Minimum Value Combobox";
			    // Any other range type is read as minimum and maximum bounds. Equal bounds
			    // (compared as strings) leave one value, which is shown like a single discrete
			    // choice.
			    if (Objects.equals(xmlparam.getMinimumValue(), xmlparam.getMaximumValue())) {
			    	
					_comboBox = new HComboBox(PAResourceEtoH.HACGCRadioGroup_MINIMUM_VALUE_COMBOBOX);
					_comboBoxLabel = new HLabel();
		       		String elem = xmlparam.getMinimumValue();
		       	
		       		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		       		pairElem.setSecond(elem);
		       		pairElem.setFirst(elem);
	
		       		_comboBox.addItem(new HACGCPairStrStrWrapper(pairElem));
		       	
		       	
			       	_comboBoxLabel.setText(disname);
			       	_comboBoxLabel.setLabelFor(_comboBox);
			       	String name = _comboBox.getName();
					if(Strings.isValid(name)  && Strings.isValid(getUUID())) _comboBox.setName(name + " (" + getUUID() + ")");
	       			_panel.add(_comboBoxLabel, "grow");
	       			_panel.add(_comboBox, _migconstraint);
			    } else {
					long minValue = HACGCUtils.convertStringToLong(xmlparam.getMinimumValue());
					long maxValue = HACGCUtils.convertStringToLong(xmlparam.getMaximumValue());
					// Otherwise there is one button per integer in the inclusive range, labelled
					// with its decimal text; bounds '2' and '4' give buttons '2', '3' and '4'.
					for (long i=minValue; i<=maxValue; i++) {
						HRadioButton button = new HRadioButton(i+"", (HResource)null);
						_panel.add(button, _migconstraint);
						_buttonGroup.add(button);		     
						button.addActionListener(this);
					}
			    }
			} 
			add(_panel);
		}
		// New buttons start unselected; updateButtons then applies the current value, range and
		// lock state to them.
		updateButtons();
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		// While the parameter is invalid, the tooltip shows its error message and the updated flag
		// is set. Once the parameter is valid again, the flag triggers one rewrite with the normal
		// tooltip and is then cleared.
		if (!xmlparam.isValidState()) {
			this.setToolTipText("<html> "+ HACGCJUtils.formatedStr(this, xmlparam.getComponent().getStringErrorMessage(xmlparam)) + " </html>");
			getGuiComponent().setTooltipUpdated(true);
		} else if (getGuiComponent().isTooltipUpdated()) {
			this.setToolTipText("<html> "+ HACGCJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
			getGuiComponent().setTooltipUpdated(false);
		}
	}

	@Override
	public void update(HACGCJModel model) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		// Nothing is rebuilt when the model has no data for this parameter name.
		if (xmlparam!=null) redraw();
	}

	/**
	 * For a discrete range, a value matches either element of any choice pair. For a numeric
	 * range, it must equal the decimal text of an integer between the bounds: bounds 0 and 3
	 * accept '2' but not '02'. A range of NONE accepts nothing.
	 */
	protected boolean isInRange(String strValue) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam.getRangeType() != HACGCParameter.HACGCParamRange.NONE) {

			if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE) {
		        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
		        xmlparam.getChoicesList(choices);
		        HACGCVectorPairStrStrItr choiceIter = choices.createIter();
		        
		        if (choices.size()>=1) {
			        while (choiceIter.hasNext()) {
				       	HACGCPairStrStr elem = choiceIter.next();
				       	if (elem.getFirst().equals(strValue) || elem.getSecond().equals(strValue)) return true;
			        }
		        }
			} else {
				long minValue = HACGCUtils.convertStringToLong(xmlparam.getMinimumValue());
				long maxValue = HACGCUtils.convertStringToLong(xmlparam.getMaximumValue());
				for (long i=minValue; i<=maxValue; i++) {
					if (((i+"")).equals(strValue)) return true;

				}
			}
		}
		return false;
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
		// Registers this group as one entry in vInnerComps, merging the row and vertical flags
		// into one value and turning indent into 1 or 0.
		boolean rowOrVertical = row || vertical;
		vInnerComps.add( new HACGCGuiComponent( this, 
												rowOrVertical,
												false, 
												// indent
												indent ? 1 : 0, 
												1 ));
	}

       /**
       * UpDate the value for the radio buttons
       */
	public void updateButtons() {
		// Needs the current value to be non-null. A button is enabled only when the component is
		// enabled and unlocked and its value passes isInRange, and it is selected only when its
		// value equals the current value. Choice buttons compare the first element of their pair;
		// numeric buttons compare their text.
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		Enumeration<AbstractButton> buttons = _buttonGroup.getElements();
		String szCurrentValue = xmlparam.getCurrentValue();

		while (buttons.hasMoreElements()) {
			JRadioButton button = (JRadioButton)buttons.nextElement();
			if (button instanceof HACGCRadioButton) {
			    HACGCRadioButton hacgcButton = (HACGCRadioButton)button;
				boolean enable = getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()) && isInRange(hacgcButton.getPairStrStr().getFirst());
				hacgcButton.setEnabled(enable);
				if (szCurrentValue.equals(hacgcButton.getPairStrStr().getFirst())) {
					hacgcButton.setSelected(true);
				} else {
					hacgcButton.setSelected(false);
				}
				
			} else {
				button.setEnabled(getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()) && isInRange(button.getText()));
				if (szCurrentValue.equals(button.getText())) {
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
			}
			// Show the selected value in red while the parameter is in an invalid state
			if (button.isSelected() && (!xmlparam.isValidState())) {
				button.setForeground(Color.red);		
			} else if (button.getForeground().equals(Color.red)) { 	
  				button.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));			
			}
			XPG_JUtils.disableComponentsForLockedIP(_model.getParentDialog(), button);
		}

		setVisible(getGuiComponent().getVisible());
		setEnabled(getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()));
		if (textLabel != null) {
		    // The description is refreshed on every sync and hidden when it becomes blank; the
		    // text area exists only if the description was non-blank at construction.
		    if ((!xmlparam.getDescription().isEmpty()) && (!xmlparam.getDescription().trim().isEmpty())) {
		        textLabel.setText(xmlparam.getDescription());
		        textLabel.setVisible(true);
		    }
		    else textLabel.setVisible(false);          
		    textLabel.setEnabled(getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()));
		}
		
		// The single-value combo box and its label follow the same visibility and enabled rules;
		// no selection is applied because the combo holds only one item.
		if (_comboBox!=null) {
			_comboBox.setVisible(getGuiComponent().getVisible());
			_comboBox.setEnabled(getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()));
			_comboBoxLabel.setVisible(getGuiComponent().getVisible());
			_comboBoxLabel.setEnabled(getGuiComponent().getEnabled() && (!getGuiComponent().getLocked()));
			XPG_JUtils.disableComponentsForLockedIP(_model.getParentDialog(), _comboBox);
		}
		validate();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A ButtonGroup allows at most one selected button, so at most one pair of (parameter
		// name, value) is sent. The value is the choice's first element for choice buttons and the
		// label text for numeric buttons.
		Enumeration<AbstractButton> buttons = _buttonGroup.getElements();
		HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();

		while (buttons.hasMoreElements()) {
			HRadioButton button = (HRadioButton)buttons.nextElement();
			if (button.isSelected()) {
				HACGCPairStrStr kv = new HACGCPairStrStr();
				if (button instanceof HACGCRadioButton) {
					HACGCRadioButton hacgcButton = (HACGCRadioButton) button;
					kv.setFirst(getGuiComponent().getName());
					kv.setSecond(hacgcButton.getPairStrStr().getFirst());
				} else {
					kv.setFirst(getGuiComponent().getName());
					kv.setSecond(button.getText());
				}
				paramValues.push_back(kv);
			}
		}
		getModel().setParamValues(paramValues, true);

	}

	@Override
	public String getUUID() {
		return super.getUUID();
	}
}
