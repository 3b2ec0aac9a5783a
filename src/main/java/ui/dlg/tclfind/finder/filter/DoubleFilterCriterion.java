/*
 * Filters design elements by comparing one numeric attribute against a number the user types.
 * createFilterComponent builds a right-aligned text field that rolls back any edit that will not
 * parse as a double, and tells the finder about a change when the field loses focus. filter parses
 * that field once and keeps each valid element whose attribute value, or the spec's default when
 * the attribute is absent, is equal to, above or below it. The same field text also feeds the
 * readable and Tcl presentations, which join the attribute name, an operator and the value.
 */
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
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * 
 * Defines a filter criterion that operates on numeric attributes
 */
public class DoubleFilterCriterion extends FilterCriterion {
  /** 
   * Create from another FilterCriterion
   */ 
  public DoubleFilterCriterion(Finder finder, FilterCriterion fc) {
    super(finder);
    // The spec and its name are always copied from the source criterion; the raw type and
    // user-defined flag are copied only when there is no spec to describe the attribute.
    m_attrSpec = fc.m_attrSpec;
    if (m_attrSpec == null) {
      m_type = fc.m_type;
      m_userDefined = fc.m_userDefined;
    }
    m_attrSpecName = fc.m_attrSpecName;
    m_proxy = null;
  }

  private enum Condition {
    GREATER_THAN ("is greater than"),
    EQUALS       ("equals"),
    LESS_THAN    ("is less than");

    private String m_caption;
    Condition(String caption) { m_caption = caption; }
    public String toString() { return m_caption; }
  };

  /**
   * Creates the right-side filter component and returns it.
   */
  public Component createFilterComponent(GridPanel owner, String name) {
    String tip = "Dummy Combobox";

    tip = "dummy TextField";
    HComboBox dummy = new HComboBox("dummy",PAResourceAtoD.DoubleFilterCriterion_DUMMY_COMBOBOX);
    // The height of a throwaway combo box is borrowed so that this text field, through its
    // overridden getPreferredSize, matches the row height of combo boxes in the same grid.
    int h = dummy.getPreferredSize().height;

    final HTextField tf = new HTextField("*",PAResourceAtoD.DoubleFilterCriterion_DUMMY_TEXTFIELD) {
      public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        return new Dimension(sz.width, h);
      }
    };

    tf.setName(name);
    tf.setHorizontalAlignment(JTextField.RIGHT);
    tf.setText("0.0");
    
    tf.addKeyListener(new KeyAdapter() {
      // Holds the last text that parsed, starting from the field's initial 0.0. Typing 'x' after
      // '1.5' turns '1.5x' back into '1.5'. Clearing the field, or typing a lone '-', also
      // reverts, because neither an empty string nor '-' parses.
      String m_prevVal = "0.0";

      public void keyReleased(KeyEvent e) {
        String str = tf.getText();
        try {
          Double.parseDouble(str);
          m_prevVal = str;
        }
        catch (NumberFormatException ex) {
          tf.setText(m_prevVal);
        }
        // The grid is laid out again after every key release, whether or not the text was rolled
        // back.
        owner.reLayout();
      }
    });

    tf.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
      }

      public void focusLost(FocusEvent e) {
        // The finder hears about a new value only when focus leaves the field, not on each
        // keystroke.
        m_finder.fireValueChanged(new HEvent(270, e.getSource()));
      }
    });

    return tf;
  }

  public void initFilterComponent(GridPanel owner, Object filterComp, Object filter) {
    if (filterComp instanceof HTextField) {
      HTextField tf = (HTextField)filterComp;
      // The value is written as given; the key listener runs only on key release, so this text is
      // not checked for being numeric.
      tf.setText(filter.toString());
    }
  }

  /**
   * Filter objects from <code>objects</code> and deposit matches into <code>filtered</code>
   * using the given condition specified by <code>condition</code>
   * and with the filter value provided by <code>filterComponent</code>.
   */
  public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component filterComponent) {
    JTextField tf = (JTextField)filterComponent;
    // Spaces are stripped before parsing. Nothing here catches a NumberFormatException, so text
    // that does not parse makes the whole call fail before any element is added.
    String str = Strings.stripSpaces(tf.getText());
    double filterVal = Double.parseDouble(str);

    for (Selectable s : objects) {
      if (!isValid(s)) {
        continue;
      }

      double val = getValue(s);
      // This is an exact double comparison: a stored 0.1+0.2, which is 0.30000000000000004, does
      // not equal a typed 0.3.
      if (condition.equals(NumberCondition.EQUALS)) {
        if (val == filterVal) {
          filtered.add(s);
        }
      }
      else if (condition.equals(NumberCondition.GREATER_THAN)) {
        if (val > filterVal) {
          filtered.add(s);
        }
      }
      else { // LESS_THAN
        // Any condition other than EQUALS and GREATER_THAN lands in this less-than branch.
        if (val < filterVal) {
          filtered.add(s);
        }
      }
    }
  }

  /**
   * Obtain a list of conditions appropriate for this filter type and return it.
   */
  public Enum[] getConditions() {
    return NumberCondition.values();
  }

  /**
   * Get the value of the numeric attribute 
   */
  protected double getValue(Selectable s) {
    AHElement elem = (AHElement)s;
    // The attribute is looked up by name on the finder's design. When the element lacks it, the
    // spec's double default stands in, so m_attrSpec must be set in that case.
    AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
    Attr attr = attrMap.getAttr(m_attrSpecName);

    if (attr != null) {
      return attr.getDoubleVal();
    }

    return m_attrSpec.getDoubleDefault();
  }

  public String getTclCaption() {
     return m_attrSpecName;
  }


  public String getShortName(){
   return m_attrSpecName;  
  }

  /**
   * Get the presentation name
   */
  public String getPresentationName(Enum condition, Component comp) {
    NumberCondition cond = (NumberCondition)condition;
    String presentationName = getCaption();

    // DEFINED and NOTDEFINED return the caption and the condition text with no value. The three
    // comparisons append an operator and the stripped field text; for example, caption DELAY with
    // GREATER_THAN and ' 2.5 ' gives 'DELAY > 2.5'.
    switch (cond) {
      case DEFINED:
      case NOTDEFINED:
        presentationName += (" " + cond.toString());
        return presentationName;
      case EQUALS:
        presentationName += " == ";
        break;
      case GREATER_THAN:
        presentationName += " > ";
        break;
      case LESS_THAN:
        presentationName += " < ";
        break;
    }

    JTextField tf = (JTextField)comp;
    String filterVal = Strings.stripSpaces(tf.getText());

    presentationName += filterVal;
    return presentationName;
  }

  /**
   * Get the presentation name in Tcl
   */
  public String getTclPresentation(Enum condition, Component comp) {
    // A condition that is not a NumberCondition yields an empty string rather than a failed cast.
    if (!(condition instanceof NumberCondition)) {
      return "";
    }
    NumberCondition cond = (NumberCondition)condition;
    String presentationName = getTclCaption();

    switch (cond) {
      case DEFINED:
      case NOTDEFINED:
        presentationName += (" " + cond.toString());
        return presentationName;
      case EQUALS:
        presentationName += " == ";
        break;
      case GREATER_THAN:
        presentationName += " > ";
        break;
      case LESS_THAN:
        presentationName += " < ";
        break;
    }
    
    // With no component, only the name and operator come back, for example 'DELAY == '.
    if (comp == null){
      return presentationName;
    }
    JTextField tf = (JTextField)comp;
    String filterVal = Strings.stripSpaces(tf.getText());

    presentationName += filterVal;
    return presentationName;
  }
}
