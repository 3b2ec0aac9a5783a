package ui.views.cmdhandler.labtools.vio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vio.VioLEDItem;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsBaseDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;

/**
 * LED Low High Color dialog.
 *
 */
public class LEDLowHighColorDialog extends LabtoolsBaseDialog {
  
  private static final String TITLE = "Select LED Colors"; //$NON-NLS-1$
  private HComboBox m_lowValueColorBox;
  private HComboBox m_highValueColorBox;

  public LEDLowHighColorDialog(ProjectTab projTab, HardwareTarget target) {
    
    super(projTab.getTopLevelFrame(), target, TITLE);
    
    createPanels();
  }
  
  /**
   * The action panel must be built here so both combo boxes exist before any getter or setter is
   * called.
   */
  private void createPanels() {
    
     JPanel replyPanel = createReplyPanel();
     JPanel contentPane = new JPanel();
     
     // Create the main content pane
     contentPane.setLayout(new BorderLayout());
     contentPane.add(createActionPanel(), BorderLayout.CENTER);
     
     contentPane.add(replyPanel, BorderLayout.SOUTH);
     setContentPane(contentPane);
  
  }
  
  protected JPanel createActionPanel() {
    GridPanel panel = new GridPanel(false, new Insets(10,10,10,10));
    
    // Each box lists VioLEDItem.values() in declaration order, so a box index maps straight back
    // to that enum.
    m_lowValueColorBox = new VioLedComboBox("Low Value Color", PAResourceItoN.LEDLowHighColorDialog_LOW_VALUE_COLOR); //$NON-NLS-1$
    int gridy = 0;
    panel.createLabel(0, gridy, "Low Value Color:", m_lowValueColorBox, null); //$NON-NLS-1$
    // gridy is incremented after the first row so the high-value box lands on row 1.
    panel.addComponent(1, gridy++, m_lowValueColorBox, true);
    
    m_highValueColorBox = new VioLedComboBox("High Value Color", PAResourceItoN.LEDLowHighColorDialog_HIGH_VALUE_COLOR); //$NON-NLS-1$
    panel.createLabel(0, gridy, "High Value Color:", m_highValueColorBox, null); //$NON-NLS-1$
    panel.addComponent(1, gridy, m_highValueColorBox, true); 
    
    return panel;
  }

  /**
   * ms_tipUseCaption is a shared static, so it is set just before each createButton call to give
   * each button its own tooltip.
   */
  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    // Create the OK and Cancel buttons
    HResourceUtils.ms_tipUseCaption = "Assign LED color settings"; //$NON-NLS-1$
    m_okButton = createButton("OK", PAResourceItoN.LEDLowHighColorDialog_OK); //$NON-NLS-1$
    m_okButton.setActionCommand("ok"); //$NON-NLS-1$
    
    HResourceUtils.ms_tipUseCaption = "Cancel LED color settings"; //$NON-NLS-1$
    m_cancelButton = createButton("Cancel", PAResourceItoN.LEDLowHighColorDialog_CANCEL); //$NON-NLS-1$    
    m_cancelButton.setActionCommand("cancel"); //$NON-NLS-1$

    // Add button action listeners
    m_okButton.addActionListener(this);
    m_okButton.setDefaultCapable(true);
    m_cancelButton.addActionListener(this);
    
    // Assemble reply panel
    replyPanel.add(m_okButton);
    replyPanel.add(m_cancelButton);
    
    // Makes Enter trigger OK.
    getRootPane().setDefaultButton(m_okButton);
  }
  
  /**
   * Get the selected LED low color.
   * @return the selected color.
   */
  public VioLEDItem getSelectedLowColor() {
    // Relies on the box holding exactly VioLEDItem.values() in order; with no selection the index
    // is -1 and the array access throws.
    return VioLEDItem.values()[m_lowValueColorBox.getSelectedIndex()];
  }
  
  /**
   * Set the selected LED low color at the specified index.
   * @param idx   the index to select.
   */
  public void setSelectedLowColorAt(int idx) {
    // Out-of-range indexes are ignored and the current selection is kept.
    if (idx >= 0 && idx < m_lowValueColorBox.getItemCount()) {
      m_lowValueColorBox.setSelectedIndex(idx);
    }
  }
  
  /**
   * Get the selected LED high color.
   * @return  the selected color.
   */
  public VioLEDItem getSelectedHighColor() {
    // Same index-to-enum mapping as the low color, and the same failure with no selection.
    return VioLEDItem.values()[m_highValueColorBox.getSelectedIndex()];
  }
  
  /**
   * Set the selected LED high color at the specified index.
   * @param idx   the index to select.
   */
  public void setSelectedHighColorAt(int idx) {
    // Out-of-range indexes are ignored and the current selection is kept.
    if (idx >= 0 && idx < m_highValueColorBox.getItemCount()) {
      m_highValueColorBox.setSelectedIndex(idx);
    }
  }
  
  /*******************************************************************************
   * ui.data.labtools.vio.VioLEDItem combo box.
   */
  private static class VioLedComboBox extends HComboBox {
    public VioLedComboBox(String name, HResource resource) {
      super(name, VioLEDItem.values(), resource);
      setRenderer(new VioLedComboRenderer());
    }
    
    /**
     * VioLEDItem combo box renderer.
     */
    private class VioLedComboRenderer extends HComboRenderer {
      @Override
      public Component getListCellRendererComponent(JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus) {

        Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        // The cast assumes every list value is a VioLEDItem, which holds because the box is filled
        // only from VioLEDItem.values().
        if (comp instanceof JLabel) {
          ((JLabel) comp).setIcon(((VioLEDItem) value).getHIcon().getIcon());
        }
        return comp;
      }
    }
    
  }
  
}
