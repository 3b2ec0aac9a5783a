/*
 * A single cell component that both draws and edits a long text property: a read-only text field
 * with a small "more" button at the right edge. Editing starts only from a click in a square at
 * the cell's right end. The button opens a dialog holding the full text, editable or read-only
 * according to m_editable. Accepting the dialog copies its text into the field and stops editing,
 * so getCellEditorValue returns it; otherwise editing is cancelled.
 * createTableCellEditorRendererComponent must run before configure or getCellEditorValue, since it
 * creates m_textField, and m_data carries the last configured value into the dialog.
 */
package ui.views.properties.tcl;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;

import ui.PlanAhead;
import ui.dlg.common.BaseDialog;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextArea;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class LargeTextEditorRenderer extends
AbstractTableCellEditorRenderer {
  
  /**
   * Replaced on each createTableCellEditorRendererComponent call, so reads go to the most recently
   * built field.
   */
  private HTextField m_textField;
  private Object m_object;
  private String m_propName;
  private boolean m_editable;
  /**
   * Full, untruncated text of the last non-null configured value; it seeds the dialog even when
   * the field shows a shortened form.
   */
  private String m_data = "";
  /**
   * False means renderer use, where the field shows at most 200 characters.
   */
  private boolean isEditor = false;
  
  public LargeTextEditorRenderer(Object object, String propName,
      boolean editable, boolean isEditor) {
    m_object = object;
    m_propName = propName;
    m_editable = editable;        
    this.isEditor = isEditor;
  }
  
  /**
   * After an accepted dialog this is the dialog's text, because changeProperty writes it into the
   * field before firing editing stopped.
   */
  public Object getCellEditorValue() {
    return m_textField.getText();
  }
  
  public boolean isCellEditable(EventObject anEvent) {
    boolean editable = super.isCellEditable(anEvent);
    if (editable) {
      if (anEvent instanceof MouseEvent) {
        MouseEvent me = (MouseEvent)anEvent;
        assert anEvent.getSource() instanceof JTable;
        JTable table = (JTable)anEvent.getSource();
        Point p = me.getPoint();
        int row = table.rowAtPoint(p);
        int column = table.columnAtPoint(p);
        // Worked example: a cell at x=100, width 150, height 20 gives a 20x20 square from x=230 to
        // x=250, so a click at x=200 leaves the cell not editable.
        Rectangle r = table.getCellRect(row, column, true);
        // Only clicks on the square button area at the right edge start editing
        int len = r.height;
        Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);
        if (!innerR.contains(p)) {
          editable = false;
        }
      }
    }
    return editable;
  }
  public Component createTableCellEditorRendererComponent(JTable table,
      int row, int column) {
    String tip = "Text field";
    tip = "More button";
    JPanel panel = new JPanel(new BorderLayout(2, 2));
    m_textField = new HTextField(
        PAResourceItoN.LargeTextEditorRenderer_TEXT_FIELD);
    panel.add(m_textField, BorderLayout.CENTER);
    HMoreButton moreButton = new HMoreButton(
        PAResourceItoN.LargeTextEditorRenderer_MORE_BUTTON);
    if (m_editable) {
      moreButton.setIcon(HIcon.PENCIL.getSmallIcon());
    }
    moreButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeProperty(m_propName);
      }
    });
    // A field 25 pixels high gives a 20x20 button, keeping it square and inside the row.
    int dim = m_textField.getPreferredSize().height - 5;
    moreButton.setPreferredSize(new Dimension(dim, dim));
    panel.add(moreButton, BorderLayout.EAST);
    // The field is never typed into; the only way to change the text is the dialog.
    m_textField.setEditable(false);
    return (panel);
  }
  
  public void configureTableCellEditorRendererComponent(JTable table,
      Component editorRendererComponent, boolean forRenderer, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // A null value leaves both the field text and m_data as they were.
    if (value != null) {
      m_data = value.toString();
      // A 250-character value is drawn as its first 200 characters; the editor shows all of it.
      if(!isEditor){
        m_textField.setText((m_data.length() > 200)? 
            m_data.substring(0,200): m_data);
      }else{
        m_textField.setText(m_data);
      }
    }
  }
  
  /**
   * With no active project tab nothing happens, and editing is neither stopped nor cancelled.
   */
  private void changeProperty(String name) {
    ProjectTab projTab = PlanAhead.sharedInstance().getActiveProjectTab();
    String data = m_data;
    if (projTab != null) {
      // Editable properties get OK and Cancel buttons; read-only ones get only Close.
      LargeTextDisplayDialog largeTextDisplayDialog = new LargeTextDisplayDialog(
          projTab, name, m_editable ?
          BaseDialog.OptionType.OK_CANCEL_OPTION :
            BaseDialog.OptionType.CLOSE_OPTION, data, m_editable);
      largeTextDisplayDialog.showDialog();
      // The dialog is disposed on both paths, and the field is updated before fireEditingStopped
      // so the table reads the new text.
      if (largeTextDisplayDialog.isOK()) {
        m_textField.setText(largeTextDisplayDialog.getData());
        largeTextDisplayDialog.dispose();
        fireEditingStopped();
      } else {
        largeTextDisplayDialog.dispose();
        fireEditingCanceled();
      }
    }
  }
  
  /**
   * Keeps its own copy of the text, refreshed from the text area whenever a dialog button is
   * pressed.
   */
  private class LargeTextDisplayDialog extends BaseDialog {
    protected ProjectTab m_projTab;
    private JPanel m_mainPanel;
    private HTextArea view;
    private String m_data;
    private boolean m_editable;
    private int DEFAULT_ROWS = 10;
    private int DEFAULT_COLUMNS = 40;
    
    public String getData() {
      return m_data;
    }
    
    public void setData(String data) {
      m_data = data;
    }
    
    public boolean isEditable() {
      return m_editable;
    }
    public LargeTextDisplayDialog(ProjectTab projTab, String title,
        OptionType optionType, String dataText, boolean isEditable) {
      super(projTab.getTopLevelFrame(), title, optionType);
      m_projTab = projTab;
      m_data = dataText;
      m_editable = isEditable;
      init();
    }
    
    protected void init() {
      createPanels();
    }
    
    protected void createPanels() {
      HPanel content = new HPanel(new BorderLayout());
      HPanel actionPanel = createActionPanel();
      content.add(actionPanel, BorderLayout.CENTER);
      JPanel replyPanel = createReplyPanel();
      content.add(replyPanel, BorderLayout.SOUTH);
      setContentPane(content);
    }
    
    protected HPanel createActionPanel() {
      HPanel panel = new HPanel(new BorderLayout());
      Border border = (Border)SwingUtils.createEmptyBorder(10, 10, 10, 10);
      panel.setBorder(border);
      Component content = createActionContent();
      if (content != null) {
        panel.add(content, BorderLayout.CENTER);
      }
      return panel;
    }
    
    protected Component createActionContent() {
      String tip = "Text area";
      if (m_mainPanel == null) {
        m_mainPanel = new JPanel(new BorderLayout());
        view = new HTextArea(m_data, false, true, (HResource)null);
        // Text longer than 300 characters gets 10 visible rows, shorter text 5.
        view.setRows((m_data.length() > 300) ? DEFAULT_ROWS
            : (DEFAULT_ROWS / 2));
        view.setColumns(DEFAULT_COLUMNS);
        view.setLineWrap(true);
        view.setEditable(m_editable);
        HScrollPane scrollPane = new HScrollPane(view);
        m_mainPanel.add(scrollPane);
      }
      return m_mainPanel;
    }
    
    public void actionPerformed(ActionEvent event) {
      // Copied before the base class handles the button, so getData reflects the text area once
      // showDialog returns.
      m_data = view.getText();
      super.actionPerformed(event);
    }
  }
  
}
