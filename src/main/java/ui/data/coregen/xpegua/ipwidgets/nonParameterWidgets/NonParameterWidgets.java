/*
 * Builds a Swing panel of collapsible groups from one brace-nested parameter of the customizer
 * model, and writes edits back into that parameter. The constructor and update read the parameter
 * string and parse it with parseString at three levels into keyValueMap (group, then param, then
 * property). Then one CollapsiblePane is rebuilt per group, holding a text field, combo box or
 * checkbox per param. Each widget carries a "group&param" tag; its listener stores the new VALUE
 * in keyValueMap, serializes the whole map with getValueOfHierParam and sets it on the model.
 * update replaces keyValueMap wholesale and keeps each group's collapsed state across rebuilds
 * through panesCollapsed and groupPanes.
 */
package ui.data.coregen.xpegua.ipwidgets.nonParameterWidgets;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;

// The hierarchy parameter value is a brace-nested list parsed into keyValueMap:
//		GROUP {
//			PARAM_NAME {
//				PROPERTY value
//				PROPERTY {value with spaces}
//			}
//		}
// Properties used: TYPE, RANGE_TYPE, RANGE, VALUE, VISIBLE, ENABLED, DISPLAY_NAME, TOOLTIP
public class NonParameterWidgets extends CustomWidget
		implements HACGCControl {

	/**
	 * Name of the model parameter whose string value this panel both reads and rewrites.
	 */
	private String hierParam;
	private String hierParamValue;
	/**
	 * Group name to param name to property name to raw value; LinkedHashMap keeps the parsed order
	 * so rebuilt widgets and the serialized string follow the input order.
	 */
	private LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>> keyValueMap;
	/**
	 * Collapsed flag per group name, captured from the old panes before each rebuild and applied
	 * to the new ones.
	 */
	private HashMap<String,Boolean> panesCollapsed;
	/**
	 * Panes created by the latest update, keyed by group name, so the next update can read their
	 * current collapse state.
	 */
	private HashMap<String,CollapsiblePane> groupPanes;
	
	public NonParameterWidgets( HACGCJModel       model,
								HACGCGuiCustomWidget	custwid ) {
		
		super( model, custwid );
		hierParam = custwid.getHierParamName();
		hierParamValue = getCustomizerIPModel().getParamValue(hierParam);
		keyValueMap = new LinkedHashMap<>();
		fillKeyValueMapFromHierParam(hierParamValue);
		setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
		// Both maps must exist before update(model) below, which reads and clears them.
		panesCollapsed = new HashMap<>();
		groupPanes = new HashMap<>();
		update(model);
		model.addListener(this);
		
	}
	
	/**
	 * Commits on focus loss rather than per keystroke, so the model parameter is rewritten once
	 * per edit of the field.
	 */
	public void addFocusListenerForComponent(final JTextField tf) {
		
		tf.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				// Component names are "group&param"; a group or param name holding '&' would shift
				// the split.
				String names[] = tf.getName().split("&");
				String text = tf.getText();
				// Braces delimit the stored value and cannot be escaped, so unbalanced ones are
				// dropped; balanced ones are kept inside the value's own braces.
				if(!bracesBalanced(text))
					text = text.replaceAll("[{}]", "");
				updateKeyValueMap(names[0],names[1],text);
				// The whole map is serialized, so the model receives every group and param, not
				// just the edited one.
				String currValue = getValueOfHierParam();
				getCustomizerModel().setParamValue(hierParam, currValue);	
				
			}

			@Override
			public void focusGained(FocusEvent e) {
				
			}
		});
		
	}
	
	/**
	 * The stored value is always "1" or "0", so a param first read as TRUE or true is written back
	 * as 1 after any click.
	 */
	public void addActionListenerForComponent(final JCheckBox tf) {
		
		tf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String names[] = tf.getActionCommand().split("&");
				String value;
				if(tf.isSelected())
					value = "1";
				else
					value = "0";
				updateKeyValueMap(names[0],names[1],value);
				String currValue = getValueOfHierParam();
				getCustomizerModel().setParamValue(hierParam, currValue);
				
			}
		});
		
	}
	
	/**
	 * A JComboBox fires one event for the deselected and one for the selected item; both paths
	 * write the current selection, so the same value may be set twice.
	 */
	public void addItemListenerForComponent(final JComboBox combo) {
		
		combo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				String names[] = combo.getName().split("&");
				updateKeyValueMap(names[0],names[1],combo.getSelectedItem().toString());
				String currValue = getValueOfHierParam();
				getCustomizerModel().setParamValue(hierParam, currValue);
				
			}
		});
		
	}
	
	/**
	 * True when every '}' closes an earlier '{' and no '{' stays open.
	 */
	private static boolean bracesBalanced(String text) {
		// Counts open braces left to right; for example "}{" drops to -1 at the first character
		// and returns false, and "{{}" ends at depth 1 and also returns false.
		int depth = 0;
		for(char c : text.toCharArray()) {
			if(c == '{')
				depth++;
			else if(c == '}' && --depth < 0)
				return false;
		}
		return depth == 0;
	}
	
	void updateKeyValueMap(String groupName, String paramName, String value) {
		
		// Both names must already be keys, since only existing entries are updated; a missing
		// group or param makes the chained get return null.
		keyValueMap.get(groupName).get(paramName).put("VALUE",value);
		
	}
	
	/**
	 * Serializes keyValueMap back to the brace form; empty values and values with a space or brace
	 * are re-wrapped in braces so parseString reads them as one token. Insertion order of the
	 * LinkedHashMaps keeps group, param and property order stable across round trips.
	 */
	String getValueOfHierParam() {
		
		// For group G, param P with TYPE STRING and VALUE "a b", the result is "G {P {TYPE STRING
		// VALUE {a b} } } ", with no braces around the whole string.
		String value = "";
		for(Map.Entry<String,LinkedHashMap<String,LinkedHashMap<String,String>>> outerEntry : keyValueMap.entrySet()) {
			
			String outerKey = outerEntry.getKey();
			value += outerKey + " {";
			
			LinkedHashMap<String,LinkedHashMap<String,String>> middleMap = outerEntry.getValue();
			for(Map.Entry<String,LinkedHashMap<String,String>> middleEntry : middleMap.entrySet()) {
				
				String middleKey = middleEntry.getKey();
				value += middleKey + " {";
				LinkedHashMap<String,String> innerMap = middleEntry.getValue();
				for(Map.Entry<String,String> innerEntry : innerMap.entrySet()) {
					
					String innerKey = innerEntry.getKey();
					String innerValue = innerEntry.getValue();
					value += innerKey + " ";
					// A non-empty value with no space or brace is written bare; an empty value is
					// written as {} so the pair parses back.
					if(innerValue.contains(" ") || innerValue.contains("{") || innerValue.contains("}") || innerValue.isEmpty()) {
						value += "{";
						value += innerValue;
						value += "} ";
					}
					else
						value += innerValue + " ";
					
				}
				value += "} ";
				
			}
			value += "} ";
			
		}
		
		return value;
	}
	
	void fillKeyValueMapFromHierParam(String input) {
		
		// First pass splits the top level into group name and its braced body; the body is parsed
		// again below for params, then once more for properties.
		LinkedHashMap<String,String> keyVMap = parseString(input);
		// at this stage we have :
		// GROUP1 <someString>
		// GROUP2 <someString>
		for(Map.Entry<String,String> outerEntry : keyVMap.entrySet()) {
			
			String outerKey,outerValue;
			outerKey = outerEntry.getKey();
			outerValue = outerEntry.getValue();
			LinkedHashMap<String,LinkedHashMap<String,String>> level1Map = new LinkedHashMap<>();
			LinkedHashMap<String,String> tempLevel2Map = parseString(outerValue);
			// at this stage we have :
			// PARAM1 <someString>
			// PARAM2 <someString>
			for(Map.Entry<String,String> middleEntry : tempLevel2Map.entrySet()) {
				
				String middleKey,middleValue;
				middleKey = middleEntry.getKey();
				middleValue = middleEntry.getValue();			
				// each param holds property/value pairs, e.g.
				// VALUE 		<someString>
				// TYPE 		STRING/INTEGER/BOOL
				// RANGE_TYPE	NONE/CONTINUOUS/DISCRETE
				// RANGE 		1 27 (continuous) or yes no None (discrete)
				// ENABLED 		TRUE/FALSE
				// VISIBLE		TRUE/FALSE
				level1Map.put(middleKey,parseString(middleValue));
				
			}
			keyValueMap.put(outerKey,level1Map);
			
		}
		
	}
	
	/**
	 * Reads alternating key and value tokens at brace depth zero; a braced token becomes one value
	 * with one outer brace pair removed, and a key left without a value at the end is dropped. A
	 * repeated key overwrites the earlier value but keeps its first position.
	 */
	LinkedHashMap<String,String> parseString(String input) {
	
		String token = "";
		String key = "";
		String value = "";
		Stack s = new Stack();
		LinkedHashMap<String,String> map;
		map = new LinkedHashMap<>();
		// The input must hold at least one non-space character, because charAt(0) is read right
		// after trimming.
		input=input.trim();
		// remove the starting and ending braces 
		if(input.charAt(0) == '{' && input.charAt(input.length()-1) == '}')
			input = input.substring(1,input.length()-1);
		// split into alternating key/value tokens; braces group tokens containing spaces
		for(int i=0; i<input.length(); i++) {
			
			// The stack depth tracks nesting so spaces and braces inside a braced token stay in
			// that token.
			if(input.charAt(i) == '{') {
				
				s.push(input.charAt(i));
				token += input.charAt(i);
				
			}
			else if(i == input.length()-1) {
				
				token += input.charAt(i);
				if(key.isEmpty())
					key = token.trim();
				else {
					
					value = token.trim();
					if(value.charAt(0) == '{' && value.charAt(value.length()-1) == '}')
					value = value.substring(1,value.length()-1);
					map.put(key,value);
					key = "";
					value = "";
					
				}
				if(!key.isEmpty() && !value.isEmpty()) {	
					map.put(key,value);
					key = "";
					value = "";
				}
				
			}
			else if(input.charAt(i) == ' ') {
				
				if(s.size() == 0) {
					if(key.isEmpty()) {
						key = token.trim();
					}
					else {
						value = token.trim();
					}
					token = "";
					if(!key.isEmpty() && !value.isEmpty()) {	
						map.put(key,value);
						key = "";
						value = "";
					}
				}
				else
					token += input.charAt(i);
				
			}
			else if(input.charAt(i) == '}') {
				
				// A '}' with no open '{' before it empties the stack and pop throws, which is why
				// focusLost removes unbalanced braces before they reach this parser.
				s.pop();
				token += input.charAt(i);
				if(s.size() == 0) {
					
					if(key.isEmpty()) {
						key = token.trim();
					}
					else {
						value = token.trim();
						// An empty braced value "{}" becomes "" here and is still stored, matching
						// how getValueOfHierParam writes empty values.
						if(value.charAt(0) == '{' && value.charAt(value.length()-1) == '}')
						value = value.substring(1,value.length()-1);
						map.put(key,value);
						key = "";
						value = "";
					}
					token = "";
					if(!key.isEmpty() && !value.isEmpty()) {	
						map.put(key,value);
						key = "";
						value = "";
					}
					
				}
			}
			else
				token += input.charAt(i);
			
		}
		
	return map;
	}

	@Override
	public void update(HACGCJModel model) {
		
		// The parameter is re-read and the map rebuilt from scratch, so any edit only lives on
		// through the model value.
		hierParamValue = getCustomizerIPModel().getParamValue(hierParam);
		keyValueMap = new LinkedHashMap<>();
		fillKeyValueMapFromHierParam(hierParamValue);
		// Groups already shown keep their current collapse state; groups seen for the first time
		// start collapsed.
		for(Map.Entry<String,LinkedHashMap<String,LinkedHashMap<String,String>>> entry : keyValueMap.entrySet()) {
			
			String key = entry.getKey();	
			if(groupPanes.containsKey(key)) {			
				panesCollapsed.put(key, groupPanes.get(key).isCollapsed());
			}
			else {

				panesCollapsed.put(key, true);
			}
		}
		// All old widgets are removed and recreated, so any state not stored in keyValueMap or
		// panesCollapsed is lost on each update.
		removeAll();
		setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
		// Cleared only after the collapse states were read above, so it then holds just the panes
		// of this rebuild.
		groupPanes.clear();
		for(Map.Entry<String,LinkedHashMap<String,LinkedHashMap<String,String>>> groupEntry : keyValueMap.entrySet()) {
			
			String groupName = groupEntry.getKey();
			CollapsiblePane pane = new CollapsiblePane(groupName);
			pane.setStyle(0);
			pane.setFocusable(true);
			pane.setRequestFocusEnabled(true);
			pane.setFocusPainted(false);
			pane.setShowExpandButton(true);
			pane.setCollapsible(true);
			pane.collapse(panesCollapsed.get(groupName));
			pane.setContentPane(new HPanel(new MigLayout("gap rel 0", "grow")));
			groupPanes.put(groupName, pane);
			for(Map.Entry<String,LinkedHashMap<String,String>> paramEntry : groupEntry.getValue().entrySet()) {
				
				String paramName = paramEntry.getKey();
				LinkedHashMap<String,String> propertyMap = paramEntry.getValue();
				// Branch choice reads TYPE, RANGE_TYPE and VISIBLE; since && short-circuits, a
				// BOOL param needs no RANGE_TYPE, while a STRING param needs one or equals throws
				// on null.
				if(propertyMap.get("TYPE").equals("STRING") && propertyMap.get("RANGE_TYPE").equals("NONE") && propertyMap.get("VISIBLE").equals("TRUE")) {
					
					JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
					JTextField tf = new JTextField();
					tf.setText(propertyMap.get("VALUE"));
					tf.setToolTipText(propertyMap.get("TOOLTIP"));
					
					if(propertyMap.get("ENABLED").equals("FALSE"))
						tf.setEnabled(false);
					else
						tf.setEnabled(true);
					
					
					if(propertyMap.get("VISIBLE").equals("FALSE"))
						tf.setVisible(false);
					else
						tf.setVisible(true);
					
					tf.setName(groupName + "&" + paramName);
					addFocusListenerForComponent(tf);
					pane.getContentPane().add(label,"growx 0");
					pane.getContentPane().add(tf,"push,growx,wrap");		
				}
				else if(propertyMap.get("TYPE").equals("STRING") && propertyMap.get("RANGE_TYPE").equals("DISCRETE") && propertyMap.get("VISIBLE").equals("TRUE")) {
					
					JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
					String range = propertyMap.get("RANGE");
					// Options are split on single spaces, so "yes no None" gives three items and
					// no option can contain a space.
					String rangeList[] = range.trim().split(" ");
					JComboBox cb = new JComboBox<>(rangeList);
					String value = propertyMap.get("VALUE");
					// A VALUE not among the options leaves the combo's default selection.
					cb.setSelectedItem(value);
					cb.setName(groupName + "&" + paramName);
					cb.setToolTipText(propertyMap.get("TOOLTIP"));
					if(propertyMap.get("ENABLED").equals("FALSE"))
						cb.setEnabled(false);
					else
						cb.setEnabled(true);
					// The listener is added after setSelectedItem, so setting the initial value
					// does not write the parameter back.
					addItemListenerForComponent(cb);
					pane.getContentPane().add(label,"growx 0");
					pane.getContentPane().add(cb,"push,growx,wrap");
				}
				else if(propertyMap.get("TYPE").equals("BOOL") && propertyMap.get("VISIBLE").equals("TRUE")) {
					
					JCheckBox cb = new JCheckBox(propertyMap.get("DISPLAY_NAME"));
					// Values other than false, 0, true or 1 leave the checkbox in its default
					// unselected state.
					if(propertyMap.get("VALUE").equalsIgnoreCase("false") || propertyMap.get("VALUE").equals("0"))
						cb.setSelected(false);
					else if(propertyMap.get("VALUE").equalsIgnoreCase("true") || propertyMap.get("VALUE").equals("1"))
						cb.setSelected(true);
					
					if(propertyMap.get("ENABLED").equals("FALSE"))
						cb.setEnabled(false);
					else
						cb.setEnabled(true);							
					
					if(propertyMap.get("VISIBLE").equals("FALSE"))
						cb.setVisible(false);
					else
						cb.setVisible(true);			
					
					// Checkboxes carry group&param in the action command, not the name, matching
					// addActionListenerForComponent.
					cb.setActionCommand(groupName + "&" + paramName);
					cb.setToolTipText(propertyMap.get("TOOLTIP"));
					addActionListenerForComponent(cb);
					pane.getContentPane().add(cb,"span,growx,wrap");
					
				}
				else if(propertyMap.get("TYPE").equals("INTEGER") && propertyMap.get("RANGE_TYPE").equals("CONTINUOUS") && propertyMap.get("VISIBLE").equals("TRUE")) {
					
					JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
					JTextField tf = new JTextField();
					tf.setText(propertyMap.get("VALUE"));
					if(propertyMap.get("ENABLED").equals("FALSE"))
						tf.setEnabled(false);
					else
						tf.setEnabled(true);
					
					
					if(propertyMap.get("VISIBLE").equals("FALSE"))
						tf.setVisible(false);
					else
						tf.setVisible(true);
					String rangeList[];
					// RANGE must hold at least two space-separated tokens; "1 27" yields the label
					// "[1..27]", which only displays the bounds.
					rangeList = propertyMap.get("RANGE").trim().split(" ");
					JLabel rangeLabel = new JLabel("[" + rangeList[0] + ".." + rangeList[1] + "]");
					tf.setName(groupName + "&" + paramName);
					tf.setToolTipText(propertyMap.get("TOOLTIP"));
					addFocusListenerForComponent(tf);
					pane.getContentPane().add(label,"growx 0");
					pane.getContentPane().add(tf,"growx");
					pane.getContentPane().add(rangeLabel,"push,wrap");
					
				}
				else {
					
					HSystem.out("ERROR : Invalid properties added for param: " + paramName + " of " + groupName);
					
				}
				
			}
			
			add(pane,"wrap,span,growx");
			
		}
		
		// Needed after removeAll and add so Swing lays out and paints the rebuilt panes.
		revalidate();
		repaint();
		
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
		
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
		
	}

}
