package ui.dlg.tclfind.finder.filter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.JTextField;

import ui.cmd.PropertyCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.Regex;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * An implementation of this class filters the string criterion for any property
 * that requires string to be entered as an input value. It uses the regular
 * expression package to help in matching a pattern of text in a given string. 
 * 
 */

public class StringFilterCriterion extends FilterCriterion
{
	/** Stores the string used for filtering. */
	protected String m_filterString;
	
	/** Wildcard pattern used when regular expressions are enabled. */
	private static String DEFAULT_REG_EXP_PATTERN = ".*"; 
	
	/** Regular expression pattern matching object. */
	protected Regex m_regex;

	/**
	 * This method setups the regular expression for usage when
	 * performing pattern matching operations.
	 */
	protected void setupFilter() {
		m_regex = new Regex(m_filterString, isCaseSensitive());
	}
		
	/**
	 * This method cleans up any resources used when setting up
	 * the regular expression for usage. 	 
	 */
	protected void cleanupFilter() {
		m_regex = null;
	}
	
	/**
	 * Creates a string criterion for the attribute of the given criterion.
	 * 
	 * @param finder The finder dialog object that owns this.
	 * @param criterion The criterion whose attribute is filtered.
	 */
	public StringFilterCriterion(Finder finder, FilterCriterion criterion)
	{
		super(finder);
		m_attrSpec = criterion.m_attrSpec;
		if (m_attrSpec == null){
			m_type = criterion.m_type;
			m_userDefined = criterion.m_userDefined;
		}
		m_attrSpecName = criterion.m_attrSpecName;
		m_proxy = null;
	}	

	public Component createFilterComponent(final GridPanel owner, String name)
	{
		HComboBox dummy = new HComboBox("dummy",(HResource)null);
		int h = dummy.getPreferredSize().height;
		HTextField tf = new HTextField("*",((HResource)null)){
			@Override
			public Dimension getPreferredSize() {
				 return super.getPreferredSize();
			}
		};
		tf.setName(name);
		tf.addKeyListener(new KeyAdapter(){
			@Override
			public void keyReleased(KeyEvent e) {
				owner.reLayout();
			}
		});
		tf.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				
			}

			@Override
			public void focusLost(FocusEvent e) {
				m_finder.fireValueChanged(new HEvent(270, e.getSource()));
				
			}});
		tf.setColumns(HSystem.isWindows() ? 25 : 23);
		return tf;

	}
	
	public void initFilterComponent(GridPanel owner, Object filterComp, Object filter)
	{
		if (filterComp instanceof HTextField)
		{
			HTextField tf = (HTextField)filterComp;
			tf.setText(filter.toString());
			owner.reLayout();
		}
	}
	
	/**
	 * Filters the given list of objects based on the input data
	 * in the component and adds the matching objects to the filtered list.
	 * 
	 * @param objects The list of objects to filter.
	 * @param filtered The list of objects that result from filtering operation.
	 * @param condition The operator used in comparison.
	 * @param comp The component containing data to get expected value for filter.
	 */
	public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component comp)
	{
		JTextField tf = (JTextField)comp;
		
		// Setup filter string.
		updateFilterString(tf);
		_filter(objects, filtered, condition);
	}
	
	/*
	 * Takes a user input string and filters the objects based on the given operator.
	 */
	public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, String filterString)
	{
		updateFilterString(filterString);
		_filter(objects, filtered, condition);
	}
	
	/** 
	 * Helper function to  filtering.
	 * 
	 * @param objects The list of objects to filter.
	 * @param filtered The list of objects that result from the filtered objects.
	 * @param condition The operator used in comparison.
	 */
	private void _filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition)
	{	
	    if ((condition.toString().equals(StringCondition.CONTAINS.toString()) || 
	    		condition.toString().equals(StringCondition.DOESNT_CONTAIN.toString())) && 
	    		!Strings.isWildcard(m_filterString)) {
	    	// A plain value is wrapped in wildcards so that CONTAINS and DOESNT_CONTAIN search for
	    	// it anywhere in the value. A value that already holds a wildcard is left as typed.
	    	m_filterString = "*" + m_filterString + "*";
	    }
	    
	    // m_regex is only valid between setupFilter and cleanupFilter. If isMatch throws,
	    // cleanupFilter is skipped.
	    setupFilter();
		for (Selectable s : objects)
		{
			// filter invalid data (e.g. folders pasted to the same location).
			if (!isValid(s))
			{
				continue;
			}
			
			boolean match = isMatch(m_filterString, s);
			// MATCHES and CONTAINS keep matching objects; every other condition keeps the rest.
			if (condition.toString().equals(StringCondition.MATCHES.toString()) ||
				condition.toString().equals(StringCondition.CONTAINS.toString()))
			{
				if (match) {
					filtered.add(s);
				}
			}
			else
			{
				if (!match) {
					filtered.add(s);
				}
			}
		}
		cleanupFilter();		
	}
	
	/**
	 * Updates component information and extracts expected
	 * data from the component.
	 * 
	 * @param tf The component containing user data.
	 */
	private void updateFilterString(JTextField tf)
	{
		updateFilterString(tf.getText());		
	}
	
	/**
	 * Updates the filter string.
	 * 
	 * @param filterString The input filter string.
	 */
	private void updateFilterString(String filterString)
	{
		m_filterString = Strings.stripSpaces(filterString);
		// An empty or blank entry becomes "*", so a blank field matches every value.
		if (!Strings.isValid(m_filterString))
		{
			m_filterString = "*";
		}
	}
	
	/**
	 * Returns the filter string stripped of any leading or trailing spaces
	 * from the given component.
	 * 
	 * @param tf The given component containing user data.
	 */
	public String getFilterString(JTextField tf)
	{
		return Strings.stripSpaces(tf.getText());
	}
	
	/**
	 * Return the presentation name generated from the value
	 * entered by the user in the text field.
	 * 
	 * @param condition The condition used in filtering data.
	 * @param comp The component containing the filter value.
	 * 
	 * @return The string presentation of the filter criterion.
	 */
	public String getPresentationName(Enum condition, Component comp)
	{
		JTextField tf = (JTextField)comp;
		updateFilterString(tf);
		String presentationName = getCaption();
		return presentationName + " " + condition.toString() + " \"" + m_filterString + "\"";
	}
	
	@Override
	public String getTclPresentation(Enum condition, Component comp)
	{
		JTextField tf = null;
		String sTclCond, sTclVal;  	
		
		if(comp instanceof JTextField){			
			tf = (JTextField)comp;
			// This call also overwrites m_filterString, the field that filtering reads.
			updateFilterString(tf);

			if (condition.toString().equals(StringCondition.MATCHES.toString()) || 
					condition.toString().equals(StringCondition.CONTAINS.toString())){	
				sTclCond = getTclCaption().toUpperCase() + " =~ ";
			}
			else{
				sTclCond = getTclCaption().toUpperCase() + " !~ ";
			}
			
			if (condition.toString().equals(StringCondition.CONTAINS.toString()) ||
				condition.toString().equals(StringCondition.DOESNT_CONTAIN.toString()))
			{
				String sWild = "*";
				if (m_finder.isRegExp()){
					sWild = DEFAULT_REG_EXP_PATTERN;
				}
				if (!m_filterString.startsWith(sWild)){
					if (m_finder.isRegExp()){
						// In regex mode a leading "*" from the glob form is turned into ".*"
						// rather than given a second star. For example "*x" becomes ".*x".
						if (m_filterString.charAt(0) == '*')
						{
							m_filterString = "." + m_filterString;
						} else
						{
							m_filterString = sWild + m_filterString;
						}	
					}else{
						m_filterString = sWild + m_filterString;
					}
				}
				
				if (!m_filterString.endsWith(sWild)){
					if (m_finder.isRegExp()){
						// A trailing "*" gets a dot inserted before it, so "x*" becomes "x.*"
						// rather than "x*.*".
						if (m_filterString.endsWith("*")){
							m_filterString = (new StringBuilder(m_filterString)).insert(m_filterString.length() - 1, '.').toString();
						}
						else{
							m_filterString += sWild;					
						}
					}else{
						m_filterString += sWild;					
					}
				}				
			}
			
			sTclVal = "\"" + m_filterString + "\"";
			
			return sTclCond + " " + sTclVal;
		}
		return "";
	}
	
	/**
	 * Returns the list of enumerated value strings that can be used in combobox to 
	 * define the operation used in performing filtering.
	 */
	public Enum[] getConditions()
	{
		return StringCondition.values();
	}
	
	/**
	 * This method evaluates a matching based on the given 
	 * string pattern and the object selected to perform pattern matching
	 * on.
	 * 
	 * @param filterString The expression pattern string used in pattern matching.
	 * @param s The selectable object used for pattern matching.
	 */	
	protected boolean isMatch(String filterString, Selectable s)
	{
		if (s instanceof AHElement)
		{
			AHElement elem = (AHElement)s;
			AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
			Attr attr = attrMap.getAttr(m_attrSpecName);
			if (attr != null)
			{
				// This builds its own Regex from the field and uses isMatchCase, not m_regex or
				// isCaseSensitive, so the filterString parameter is not read here.
				Regex rx = new Regex(m_filterString, m_finder.isMatchCase());
				String val = attr.getString(null);
				return (rx.matches(val));
			}
		}
		return false;
	}
	
	/**
	 * Returns true unless the find dialog is set to ignore case.
	 */
	protected boolean isCaseSensitive()
	{
		return !m_finder.isNoCase();
	}
	
	/**
	 * Returns the short name of the attribute used for filtering. This is the name
	 * of the attribute which is similar to the attribute name used in TCL find
	 * command formation.
	 * 
	 * @return the short name of the attribute being queried, e.g. PATH.
	 */
	public String getShortName()
	{
		return m_attrSpecName;
	}
	
}
