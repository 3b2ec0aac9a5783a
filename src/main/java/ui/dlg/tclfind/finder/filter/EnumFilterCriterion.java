/*
 * Filters design elements on an attribute whose value comes from a fixed set: the spec's enum
 * ranges, or true and false for a boolean. createFilterComponent fills a combo box with those
 * values and notifies the finder on each selection; createFilterComponent2 builds a free-text
 * field that notifies it on focus loss. filter reads the current value from whichever of the two
 * it is given, then keeps elements that match it, that do not match it, or whose attribute text
 * contains it, depending on the condition. The same value also feeds readable and Tcl renderings
 * of the criterion.
 */
package ui.dlg.tclfind.finder.filter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import ui.cmd.PropertyCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.EnumRange;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * 
 * Defines a filter criterion that operates on attributes that can take on any value 
 * in a set of legal values.
 */
public class EnumFilterCriterion extends FilterCriterion {
  
	/** 
   * Create from a FilterCriterion
   */ 
  public EnumFilterCriterion(Finder finder, FilterCriterion fc) {
    super(finder);
    // As with other criteria, the spec and name are always taken from the source, while the raw
    // type and user-defined flag are taken only when there is no spec.
    m_attrSpec = fc.m_attrSpec;
  	if (m_attrSpec == null) {
      m_type = fc.m_type;
      m_userDefined = fc.m_userDefined;
    }
    m_attrSpecName = fc.m_attrSpecName;
    m_proxy = null;
  }
  
  public String getShortName(){
    return m_attrSpecName;  	
  }
  
  public boolean isSpecialEnum(){
    // Only SITE_TYPE and TILE_TYPE receive the full condition list.
    return m_attrSpecName.compareTo("SITE_TYPE") == 0 || m_attrSpecName.compareTo("TILE_TYPE") == 0;  	
  }
  
  public Enum[] getConditions() {
	  if(isSpecialEnum()){
	  	  return EnumCondition.values();
	  }else{
    // Every other attribute receives all conditions but the last one declared, in declaration
    // order: if EnumCondition declares n constants, the first n-1 are returned.
    int size = EnumCondition.values().length - 1; // exclude the last condition in the EnumCondition enum set
    Enum[] retArray = new Enum[size];
    int i = 0;
		
    for (Enum e : EnumCondition.values()) {
        if (i < size){
    	     retArray[i++] = e;
        }
    }
    return retArray;
	  }
  }

  public Component createFilterComponent(GridPanel owner, String name) {
    String tip = "Filter Component Combobox";

    final HComboBox cb = new HComboBox(getCaption(),PAResourceEtoH.EnumFilterCriterion_FILTER_COMPONENT_COMBOBOX);
    cb.setName(name);
    // Items keep the order that getEnumValues returns; initFilterComponent later matches against
    // each item's toString.
    for (Object val : getEnumValues()) {
      cb.addItem(val);
    }
    cb.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
        // A new selection notifies the finder at once, unlike the text fields, which notify only
        // when focus is lost.
        m_finder.fireValueChanged(new HEvent(7, e.getSource()));
    	}
    });

    return cb;
  }

   public Component createFilterComponent2(GridPanel owner, String name) {
     String tip = "Dummy Combobox";
     
     tip = "Dummy Textfield";
      HComboBox dummy = new HComboBox("dummy",PAResourceEtoH.EnumFilterCriterion_DUMMY_COMBOBOX);
      // The text field takes its height from a throwaway combo box so that its rows line up with
      // combo rows.
      int h = dummy.getPreferredSize().height;
     
      final HTextField tf = new HTextField("*",PAResourceEtoH.EnumFilterCriterion_DUMMY_TEXTFIELD) {
        public Dimension getPreferredSize() {
          Dimension sz = super.getPreferredSize();
          return new Dimension(sz.width, h);
        }
      };
     
      tf.setName(name);
     
      tf.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          // Any text is accepted, so a key release only lays out the grid again and does no
          // validation.
          owner.reLayout();
        }
      });
     
      tf.addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent e) {
        }
     
        public void focusLost(FocusEvent e) {
          m_finder.fireValueChanged(new HEvent(270, e.getSource()));
        }
      });
     
      // The width in columns depends on the platform: 25 on Windows and 23 elsewhere.
      tf.setColumns(HSystem.isWindows() ? 25 : 23);
     
      return tf;
  }

  public void initFilterComponent(GridPanel owner, Object filterComp, Object filter) {
    if (filterComp instanceof HComboBox) {
      HComboBox filterCB = (HComboBox)filterComp;
      int count = filterCB.getItemCount();
      for (int i = 0; i < count; ++i) {
        // The first item whose text equals the filter is selected. If none matches, the selection
        // stays as it was; any component other than a combo box is left untouched.
        if (filterCB.getItemAt(i).toString().equals(filter)) {
          filterCB.setSelectedIndex(i);
          break;
        }
      }
      return;
    }
  }

  /**
   * Apply a filter to select a set of objects from a collection of objects and store the result.
   * Filter objects from <code>objects</code> and deposit matches into <code>filtered</code>
   * using the given condition specified by <code>condition</code>
   * and with the filter value provided by <code>comp</code>.
   */
  public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component comp) {
    for (Selectable s : objects) {
      if (!isValid(s)) {
        continue;
      }

      // The match against the current selection is computed for every element, even under
      // CONTAINS, which then applies its own text test instead.
      boolean match = isMatch(s, getSelectedItem(comp));
      // The condition is compared by its text; CONTAINS tests the attribute text, and any other
      // condition than IS counts as a negation, so non-matches are kept.
      String sCond = condition.toString();
      if (sCond.equals(EnumCondition.IS.toString())) {
        if (match) {
          filtered.add(s);  
        }
      }
      else if (sCond.equals(EnumCondition.CONTAINS.toString())) {
        String text = getAttrText(s);
        Object sel = getSelectedItem(comp);
        // A null selection counts as the empty string, which every string contains, so every
        // element whose attribute text is non-null passes; an element whose text is null never
        // does.
        if (text != null && text.contains(sel == null ? "" : sel.toString())) {
          filtered.add(s);
        }
      }
      else {
        if (!match) {
          filtered.add(s);
        }
      }
    }
  }

  /**
   * Returns the combo box's selected item or the text field's text. Any other component, including
   * null, gives null.
   */
  protected Object getSelectedItem(Component comp) {
    if (comp instanceof HComboBox) {
      HComboBox cb = (HComboBox)comp;
      return cb.getSelectedItem();
    } 
    else if (comp instanceof HTextField) {
      return ((HTextField)comp).getText();
    }
    return null;
  }

  /**
   * Only the IS caption maps to ==; every other condition text maps to !=.
   */
  public String getTclCondition(String sCond){
    if (sCond.equals(EnumCondition.IS.toString())){
  	  return " == ";
    }else{
  	  return " != ";
    }	
  }

  /**
   * Get the Tcl presentation of this enum filter criterion and return it.
   */
  public String getTclPresentation(Enum condition, Component comp) {
    String sTclCond = getShortName();
    String sFilterVal = "";
    if (comp instanceof HComboBox) {
      // A combo value is quoted and upper-cased, so 'true' becomes "TRUE". A text-field value is
      // used as typed, without quotes.
      sFilterVal = "\"" + ((HComboBox)comp).getSelectedValue().toUpperCase() + "\"";
    }
    else if (comp instanceof HTextField)  {
      sFilterVal = ((HTextField)comp).getText();
    }

    if (condition instanceof EnumCondition) {
       EnumCondition cond = (EnumCondition)condition;   
       // DEFINED and NOTDEFINED compare against an empty string and ignore the value. CONTAINS
       // builds a =~ pattern: text LUT gives SITE_TYPE =~ "*LUT*", and empty text gives SITE_TYPE
       // =~ "*".
       switch (cond) {
         case DEFINED:
           sTclCond += " != \"\"";
           return sTclCond;
         case NOTDEFINED:
           sTclCond += " == \"\"";
           return sTclCond;
         case IS:
           sTclCond += " == ";
           break;
         case IS_NOT:
           sTclCond += " != ";
           break;
         case CONTAINS:
           sTclCond += " =~ \"*";
           if (Strings.isEmpty(sFilterVal)) {
             sTclCond += "\"";
           }
           else {
             sTclCond += sFilterVal + "*\"";
           }
           return sTclCond;
      }
     }
    
    // IS, IS_NOT and any condition that is not an EnumCondition end here; for that last kind no
    // operator is added, so the name and value are joined directly.
    sTclCond += sFilterVal;

    return sTclCond;
  }
  
  /**
   * Get the presentation name of this enum filter criterion and return it.
   */
  public String getPresentationName(Enum condition, Component comp) {
    // Returns empty for a null condition or component, for a caption that Strings.isValid rejects,
    // or when there is no selection. Otherwise it yields, for example, NAME is 'FF'.
    if (condition == null || comp == null) return "";

    String presentationName = getCaption();

    if (!Strings.isValid(presentationName)) return "";

    Object selectedItem = getSelectedItem(comp);

    // Nothing selected, or the component is neither a combo box nor a text field.
    if (selectedItem == null) return "";

    return presentationName + " " + condition.toString() + " '" + selectedItem.toString() + "'";
  }

  private boolean isBoolCondition(String s) {
    if (s == null) return false;
    return s.equals("TRUE") || s.equals("FALSE");
  }

  public String getTclCmdString(Enum condition, Component comp){
  	String presentationName = getShortName();
    // Needs a combo box or text field holding a value, since toString is called on the selected
    // item directly.
    return presentationName + " " + condition.toString() + " '" + getSelectedItem(comp).toString() + "'" ;
  }
  
  protected boolean isValid(Selectable s) {
    // Every element is accepted, so filter weighs all objects.
    return true;
  }  	

  /**
   * Gives the enum or boolean value as text for the CONTAINS test. It returns null when the
   * attribute is missing, is of another type, or holds no value.
   */
  private String getAttrText(Selectable s) {
    AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), (AHElement)s, m_attrSpecName);
    Attr attr = attrMap.getAttr(m_attrSpecName);
    if (attr == null) {
      return null;
    }
    if (attr.getAttrType() == Attr.ENUM) {
      return (attr.getEnumVal() == null) ? null : attr.getEnumVal().toString();
    }
    if (attr.getAttrType() == Attr.BOOLEAN) {
      return (attr.getBooleanVal() == null) ? null : attr.getBooleanVal().toString();
    }
    return null;
  }

  protected boolean isMatch(Selectable s, Object enumValue) {
    AHElement elem = (AHElement)s;
    AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
    Attr attr = attrMap.getAttr(m_attrSpecName);

    if (attr == null) {
      return false;
    }

    int type = attr.getAttrType();

    if (type == Attr.ENUM) {
      return attr.getEnumVal().equals(enumValue);
    }

    if (type == Attr.BOOLEAN) {
      Boolean bool = attr.getBooleanVal();
      // A null boolean counts as false, so it matches the 'false' entry; the combo's boolean items
      // are the lower-case 'true' and 'false' used here.
      String compareStr = (bool != null && bool.booleanValue()) ? "true" : "false";
      return compareStr.equals(enumValue);
    }

    return false;
  }

  protected Object[] getEnumValues() {
    // The spec's type wins, and m_type is used only when there is no spec. The ENUM branch still
    // reads ranges from m_attrSpec, so it needs a spec.
    int type = (m_attrSpec != null) ? m_attrSpec.getAttrType() : m_type;
    ArrayList<String> strList = new ArrayList<String>();
    if (type == Attr.ENUM) {
      Iterator<EnumRange> iter = m_attrSpec.createEnumRangeIter();
      while (iter.hasNext()) {
        EnumRange val = iter.next();
        strList.add(val.getVal());
      }
      // sort by natural order
      Collections.sort(strList, new NaturalOrderComparator());
    }
    else if (type == Attr.BOOLEAN) { 
      strList.add("true"); 
      strList.add("false"); 
    }
    // Any type other than ENUM or BOOLEAN gives an empty array, leaving the combo box with no
    // items.
    return strList.toArray();
  }

}
