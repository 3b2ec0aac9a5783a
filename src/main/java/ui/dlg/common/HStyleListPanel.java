/*
 * Shows a list of style names on the left and, on the right, an HStylePanel that edits the
 * selected style of a SyntaxStyleSchema. Callers set the names, an optional ID-to-name map, the
 * syntax style names and the schema, then call loadStyleNameList, which selects the first entry.
 * Each change of selection first saves the panel's edits for the previously selected index. It
 * then looks up the new style, by ID through the map when the name is in it and by list position
 * otherwise, marks whether it is a syntax style, and loads it into the panel.
 */
package ui.dlg.common;

import com.jidesoft.editor.SyntaxStyleSchema;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;

/**
 * This panel has a style list panel and a style panel used to configure style.
 *
 */
public class HStyleListPanel extends JPanel
{
  private HList m_styleNamesList;
  private HStylePanel m_stylePanel;
  private SyntaxStyleSchema m_styleSchema;
  private String[] m_styleNames;
  private String[] m_syntaxStyleNames;
  /**
   * Map of style IDs against their names.
   */
  HashMap<Integer, String> m_nameIdMap;
  /**
   * Index of the entry that was selected before the current change, used by saveStyle; it is -1
   * until a selection is made.
   */
  private int m_previousStyleIndex = -1;
  
  public HStyleListPanel()
  {
    super();
    createComponents();
    addListeners();
  }

  public JList getStyleList()
  {
    return m_styleNamesList;
  }
  
  protected void createComponents()
  {
    String tip = "List of style names";
    m_styleNamesList = new HList(RDIResource.HStyleListPanel_LIST_OF_STYLE_NAMES) {
      public Dimension getPreferredScrollableViewportSize() {
        final Dimension preferredScrollableViewportSize = super.
            getPreferredScrollableViewportSize();
        // The width is fixed at 150 scaled for DPI, while the height still comes from the visible
        // row count.
        preferredScrollableViewportSize.width = SwingUtils.scaleSize(150.0F);  // fixed list width

        return preferredScrollableViewportSize;
      }
    };
    m_styleNamesList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    m_stylePanel = new HStylePanel();
    
    setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
    setLayout(new BorderLayout(10, 10));
    add(new JScrollPane(m_styleNamesList), BorderLayout.WEST);
    add(m_stylePanel, BorderLayout.CENTER);
  }
  
  protected void addListeners()
  {
    m_styleNamesList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Saves edits for the previously selected style before m_previousStyleIndex moves to the
        // new selection.
        saveStyle();
        int index = m_styleNamesList.getSelectedIndex();
        m_previousStyleIndex = index;
        // A cleared selection gives index -1; that case, a missing schema, or an index past the
        // schema's style count all clear the style panel.
        if (getStyles() != null && index >= 0 && index < getStyles().getStyleCount()) {
          boolean isSyntaxStyle = false;
          Integer id = -1;
          Object value = m_styleNamesList.getSelectedValue();
          
          // Prefer looking the style up by its ID when a name map is present.
          if (value instanceof String && m_nameIdMap != null) {
            // The first map entry whose name equals the selected value supplies the ID; the style
            // is fetched by that ID and the listener returns before the loadStyle call at its end.
            for (Map.Entry<Integer, String> entry : m_nameIdMap.entrySet()) {
              if (value.equals(entry.getValue())) {
                id = entry.getKey();
                if (getSyntaxStyleNames() != null) {
                  for (String syntaxStyleName : getSyntaxStyleNames()) {
                    if (value.equals(syntaxStyleName)) {
                      isSyntaxStyle = true;
                      break;
                    }
                  }
                }
                m_stylePanel.setStyleForSyntaxChecking(isSyntaxStyle);
                m_stylePanel.setStyle(getStyles().getStyle(id));
                return;
              }
            }
          }
          if (getSyntaxStyleNames() != null) {
            for (String syntaxStyleName : getSyntaxStyleNames()) {
              // Without a match in the map, the name at the same list position decides the syntax
              // flag, and the style is taken by index.
              if (m_styleNames[index].equals(syntaxStyleName)) {
                isSyntaxStyle = true;
                break;
              }
            }
          }
          m_stylePanel.setStyleForSyntaxChecking(isSyntaxStyle);
          m_stylePanel.setStyle(getStyles().getStyleByIndex(index));
        }
        else {
          m_stylePanel.setStyle(null);
        }
        m_stylePanel.loadStyle();
      }
    });
  }

  public String[] getNames()
  {
    return m_styleNames;
  }
  
  // Sets the map of style IDs to their names.
  public void setIDNameMap(HashMap<Integer, String> nameIdMap) {
    m_nameIdMap = nameIdMap;
  }
  public HashMap<Integer, String> getIDNameMap() {
    return m_nameIdMap;
  }
  
  public void setNames(String[] names)
  {
    this.m_styleNames = names;
    // Shrinks the visible row count to the number of names so the list is no taller than its
    // content; names must not be null.
    if (m_styleNamesList.getVisibleRowCount() > m_styleNames.length)
      m_styleNamesList.setVisibleRowCount(m_styleNames.length);
  }
  
  public String[] getSyntaxStyleNames() {
    return m_syntaxStyleNames;
  }
  
  public void setSyntaxStyleNames(String[] names)
  {
    this.m_syntaxStyleNames = names;
  }

  public SyntaxStyleSchema getStyles()
  {
    return m_styleSchema;
  }
  
  public void setStyles(SyntaxStyleSchema styles)
  {
    this.m_styleSchema = styles;
  }
  
  public void saveStyle()
  {
    m_stylePanel.saveStyle();
    // Writes the panel's style into the schema only when the previous index holds no style yet; an
    // existing style there is not replaced.
    if (m_previousStyleIndex != -1 && getStyles() != null){
      if (getStyles().getStyleByIndex(m_previousStyleIndex) == null) {
        getStyles().setStyleByIndex(m_previousStyleIndex, m_stylePanel.getStyle());
      }
    }
  }
  
  public void loadStyleNameList() {
    if (m_styleNamesList == null)
      return;
    // The model calls getNames() on every access, so it reads whatever array is set at the time of
    // each call.
    m_styleNamesList.setModel(new AbstractListModel()
    {
      public Object getElementAt(int index)
      {
        return getNames()[index];
      }
      
      public int getSize()
      {
        return getNames().length;
      }
    });
    // Selecting the first entry fires the selection listener, which loads that style into the
    // panel; with no names the call selects nothing.
    m_styleNamesList.setSelectedIndex(0);
  }
}
