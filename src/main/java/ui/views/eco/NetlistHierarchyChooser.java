/*
 * Lets the user choose a non-primitive netlist instance, either by typing its hierarchical name
 * into a text field or through a browse button that opens a SelectInstanceDialog. The text field
 * doubles as the editor of a history combo box. get keeps at most 10 choosers, one per
 * FloorplanTab, in a static map, and registers each new one with DesignLifetimeMgr through the
 * ObjectProvider methods. A static list shared by all choosers holds up to 20 recently chosen
 * names, most recent first, and each new chooser fills its combo from it. getInstance resolves the
 * field text against the floorplan on every call, so the text always decides the result.
 */
package ui.views.eco;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

import ui.data.DesignLifetimeMgr;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.netlist.SelectInstanceDialog;
import ui.project.Design;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PropertiesView;

public class NetlistHierarchyChooser extends HPanel implements DesignLifetimeMgr.ObjectProvider {
  /**
   * Shared by every chooser and rewritten in place by updateNetlistHierarchyHistory.
   */
  private static List<String>  ms_netlistHierarchyHistory         = new ArrayList<String>();
  private static final int CACHE_MAX = 10;  // maximum number of cached NetlistHierarchyChoosers
  /**
   * HashMap key order is unspecified, so pruning in get removes an arbitrary tab's chooser, not
   * the oldest one.
   */
  private static Map<FloorplanTab, NetlistHierarchyChooser> ms_instanceMap = new HashMap<FloorplanTab, NetlistHierarchyChooser>();
  private SelectInstanceDialog m_dialog;
  private HTextField           m_parentTF;
  private AHInstance           m_parent;
  private FloorplanTab         m_fpTab;

  //===========================================================================================================
  public static NetlistHierarchyChooser get(FloorplanTab tab) {
  	NetlistHierarchyChooser chooser = ms_instanceMap.get(tab);
  	if (chooser == null) {
  	  // Prune cache.
  	  while (ms_instanceMap.size() >= CACHE_MAX) {
  	  	ms_instanceMap.remove(ms_instanceMap.keySet().iterator().next());
  	  }
  	  ms_instanceMap.put(tab, chooser = new NetlistHierarchyChooser(tab));
      DesignLifetimeMgr.register(chooser);
  	}
  	return chooser;
  }
  //===========================================================================================================
  private NetlistHierarchyChooser(FloorplanTab tab) {
    super(new BorderLayout());
    
    m_fpTab = tab;
    Component parentTextField = createParentTextFieldContainer();
    add(parentTextField);
    String tip =
      "Select Cell";
    AbstractButton button = new HMoreButton(PAResourceItoN.NetlistHierarchyChooser_SELECT_CELL);
    // Sized square to match the text field container's height. With the upgraded look and feel it
    // is replaced by a "Browse" hyperlink button, and the sized one goes unused.
    int height = parentTextField.getPreferredSize().height;
    button.setPreferredSize(new Dimension(height, height));
    if (HSystem.upgradeLookAndFeel()) {
      button = new HHyperLinkButton("Browse", PAResourceItoN.NetlistHierarchyChooser_SELECT_CELL);
    }
    add(button, BorderLayout.EAST);
    
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Reuses the dialog while isValidParent accepts it and otherwise builds a new one.
        // clearAll nulls m_dialog, which forces a rebuild here.
        if (!BaseDialogUtils.isValidParent(m_dialog)) {
          m_dialog =
            new SelectInstanceDialog(
              null, m_fpTab, null,
              true, false,
              false, false, false, null) {
                protected String getInfoText() {
                  return "Select level of hierarchy from the list.";
                }
              };
        }
        
        // Preselects the current instance so the dialog opens on it.
        m_dialog.selectInstance(m_parent);
        
        m_dialog.showDialog();
        if (m_dialog.isOK()) {
        	m_parent = m_dialog.getInstance();
          Floorplan fp = m_fpTab.getFloorplan();
          // A null selection blanks the field; otherwise the field shows the instance's name from
          // getHierNameLH before it is recorded in the history.
          m_parentTF.setText(m_parent != null ? fp.getHierNameLH(m_parent) : null);
          updateNetlistHierarchyHistory();
        }
      }
    });
  }

  @Override
  public void cleanup() {
    DesignLifetimeMgr.unregister(this);  	
    // Dropping the map entry makes the next get for this tab build a fresh chooser.
    ms_instanceMap.remove(m_fpTab);
  }
  
  //===========================================================================================================
  public AHInstance getInstance() {
    String name = m_parentTF.getText();
    // Also overwrites m_parent, so a name typed after a browse replaces the browsed instance.
    AHInstance instance = (name != null) ? m_fpTab.getFloorplan().findInstanceLH(name) : null;
    m_parent = instance;
    return instance;
  }
  
  //===========================================================================================================
  public void setInstance(AHInstance instance) {
  	// Primitive instances are not set.
    String level = null;
    // Null and primitive instances both clear m_parent and blank the field.
    if (instance != null && !instance.isPrimitive()) {
      level = m_fpTab.getNetlist().getHierName(instance);
      m_parent = instance;
    }
    else {
      m_parent = null;
    }
  	m_parentTF.setText(level);
  }
  
  //===========================================================================================================
  public boolean isInputValid() {
    // Valid when the text resolves to an instance, or when it is blank, meaning no instance is
    // chosen. A non-blank name that does not resolve is invalid.
    return getInstance() != null
      || !Strings.isValid(m_parentTF.getText());
  }

  //===========================================================================================================
  public void addDocumentListener(DocumentListener l) {
    m_parentTF.getDocument().addDocumentListener(l);
  }

  //===========================================================================================================
  public void removeDocumentListener(DocumentListener l) {
  	m_parentTF.getDocument().removeDocumentListener(l);
  }

  //===========================================================================================================
  private List<String> getNetlistHierarchyHistory() {
    // Strips blank entries from the shared list in place before handing it back.
    ms_netlistHierarchyHistory.removeIf(new Predicate<String>() {
      @Override
      public boolean test(String s) {
        return !Strings.isValid(s);
      }
    });
    return ms_netlistHierarchyHistory;
  }

//===========================================================================================================
  public void updateNetlistHierarchyHistory() {
    String name = m_parentTF.getText();
    if (Strings.isValid(name)) {
      List<String> hierarchyHistory = new ArrayList<String>(getNetlistHierarchyHistory());
      // A name already in the history only moves to the front of the shared list. A new name is
      // also inserted and selected at the top of this chooser's combo, which is found as the
      // field's JComboBox ancestor.
      if (!hierarchyHistory.remove(name)) {
        JComboBox comboBox = (JComboBox) SwingUtilities.getAncestorOfClass(JComboBox.class, m_parentTF);
        comboBox.insertItemAt(name, 0);
        comboBox.setSelectedItem(name);
      }
      // Most recent first: history [a, b] becomes [b, a] after choosing b, and [c, b, a] after
      // then choosing c.
      hierarchyHistory.add(0, name);

      // enforce size limit
      final int historyLimit = 20;
      if (hierarchyHistory.size() > historyLimit) {
        // Keeps the 20 newest entries and drops the oldest.
        hierarchyHistory = hierarchyHistory.subList(0, historyLimit);
      }
      // Refilling from the copy is needed because clearing the shared list first would lose
      // entries still being read from it.
      ms_netlistHierarchyHistory.clear();
      ms_netlistHierarchyHistory.addAll(hierarchyHistory);
    }
  }
  
  //===========================================================================================================
  private Component createParentTextFieldContainer() {
    String tip =
      "Text field";
    m_parentTF = new HTextField(PAResourceItoN.NetlistHierarchyChooser_TEXT_FIELD);
    m_parentTF.setBorder(SwingUtils.createEmptyBorder());
    
    JComboBox history = new JComboBox();
    Dimension dim = m_parentTF.getPreferredSize();
    // The combo is 10 pixels wider than the field's preferred width and as tall as a plain combo.
    dim.setSize(dim.width+10, history.getPreferredSize().height);
    history.setPreferredSize(dim);
    history.setMaximumSize(dim);
    history.setEditable(true);
    // Makes m_parentTF the combo's editing component. getItem returns null and action listeners
    // are ignored, so the combo never reads text back. Choosing an entry only reaches setItem,
    // which copies non-blank items into the field.
    history.setEditor(new ComboBoxEditor() {
      public void selectAll() {}
      public Object getItem() { return null; }
      public void addActionListener(ActionListener l) {}
      public void removeActionListener(ActionListener l) {}
      public Component getEditorComponent() { return m_parentTF; }
      public void setItem(Object anObject) {
        // Set the text, but not the history.
        if (Strings.isValid(anObject)) {
          m_parentTF.setText(anObject.toString());
        }
      }
    });

    for (String s : getNetlistHierarchyHistory()) {
      history.addItem(s);
    }
    
    // The field starts empty even though the combo already holds the history items.
    m_parentTF.setText("");
    return history;
  }

  //===========================================================================================================
  @Override
  public Design getDesign() {
    return m_fpTab.getDesign();
  }

  //===========================================================================================================
  @Override
  public Collection<Selectable> getObjects() {
    // Contains null when no instance is set.
    return Collections.<Selectable>singleton(m_parent);
  }

  //===========================================================================================================
  @Override
  public boolean canHandleEvents() {
    return true;
  }

  //===========================================================================================================
  @Override
  public void removeType(PropertiesView.DeletableCheck check) {
    // Clears the dialog's tree and drops the dialog, so the next browse builds a new one.
    clearAll();
  }

  //===========================================================================================================
  @Override
  public void removeDeleted(Object o) {
    // Handled the same way as removeType.
    clearAll();
  }

  //===========================================================================================================
  @Override
  public void clearAll() {
    if (m_dialog != null) {
      m_dialog.clearTree();
    }
    m_dialog = null;
  }
  //===========================================================================================================
}
