/*
 * Provides static helpers for the settings panels: one builds a proportional two-pane split
 * wrapped in a panel, one finds a combo popup listener by its class name, and the rest collect
 * components of one type from a container tree. All the type-specific finders delegate to the
 * recursive findWidget and return hash sets, so duplicates collapse and order is unspecified.
 */
package ui.dlg.settings;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.PopupMenuListener;

import ui.utils.jide.HSplitPane;

public class SettingsUtils
{
  /**
   * The single proportion x is the share given to the first pane, so 0.3 gives it about 30%.
   * Orientation decides whether "upper" is actually top or left.
   */
  public static JPanel createSplitPanel(JPanel upperPanel, JPanel lowerPanel, 
    int orientation, double x)
  {
    JideSplitPane split = new HSplitPane(orientation);
    split.add(upperPanel);
    split.add(lowerPanel);
    split.setShowGripper(true);
    split.setProportionalLayout(true);
    double props[] = new double[1];
    props[0] = x;
    split.setProportions(props);
    JPanel contentPanel = new JPanel(new java.awt.BorderLayout());
    contentPanel.add(split, java.awt.BorderLayout.CENTER);
    return contentPanel;
  }
  
  /**
   * Finds the popup menu listener whose class is nested in a class named FontPanel.
   */
  public static PopupMenuListener findFontPanelPopupMenuListener(JComboBox comboBox) 
  {
    for (PopupMenuListener l : comboBox.getPopupMenuListeners()) 
    {
      String className = l.getClass().getName();
      // Example: "a.b.FontPanel$1" gives the text between the last '.' and the last '$', which is
      // "FontPanel". A listener nested two levels, such as "FontPanel$Inner$1", yields
      // "FontPanel$Inner" and does not match. Returns null when nothing matches.
      int index1 = className.lastIndexOf('.');
      int index2 = className.lastIndexOf('$');
      if (index1 > -1 && index2 > index1 && index2 < className.length()) 
      {
        String enclosingClass = className.substring(index1 + 1, index2);
        if ("FontPanel".equals(enclosingClass)) 
        {
          return l;
        }
      }
    }
    return null;
  }
  
  public static Collection<ColorComboBox> findColorComboBoxes(Container c)
  {
    HashSet<ColorComboBox> combos = new HashSet<ColorComboBox>();
    findWidget(ColorComboBox.class, combos, c);
    return combos;
  }
  
  public static Collection<JComboBox> findComboBoxes(Container c)
  {
    HashSet<JComboBox> combos = new HashSet<JComboBox>();
    findWidget(JComboBox.class, combos, c);
    return combos;
  }
  
  public static Collection<JSpinner> findSpinners(Container c)
  {
    HashSet<JSpinner> spinners = new HashSet<JSpinner>();
    findWidget(JSpinner.class, spinners, c);
    return spinners;
  }
  
  public static Collection<JCheckBox> findCheckBoxes(Container c)
  {
    HashSet<JCheckBox> checkBoxes = new HashSet<JCheckBox>();
    findWidget(JCheckBox.class, checkBoxes, c);
    return checkBoxes;
  }
  
  /**
   * Collects components of the given type, searching the container tree
   * recursively; a matching container's children are not searched.
   */
  public static <T> void findWidget(Class<T> widgetType, Collection<T> widgets, 
      Container c)
  {
    // A null container adds nothing. A matching container is collected without searching its
    // children, so components inside a match are never returned.
    if (widgetType.isInstance(c))
    {
      widgets.add(widgetType.cast(c));
    }
    else if (c != null)
    {
      for (Component comp : c.getComponents())
      {
        if (comp instanceof Container)
        {
          findWidget(widgetType, widgets, (Container)comp);
        }
      }
    }
  }
}
