/*
 * Lays out one checkbox per grid-type bit offset that is set in m_grids. The checkboxes may be
 * preceded by SLR, clock-region and Site Types radio buttons in one ButtonGroup, and followed by
 * Select All/None buttons. Callers configure state through the setters and enable methods before
 * constructPanel, which reads that state. The query and enable methods afterwards walk the
 * checkbox list that constructPanel built. While the clock-region or SLR radio is selected,
 * checkboxes outside m_gridsEnabledWhenClockRegionSelected are disabled, and disabled boxes count
 * as neither selected nor deselected.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.BitSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.Floorplan;
import ui.data.device.archi;
import ui.data.pblock.PblockMultiRange;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;

public class GridSelectionPanel {
  public static final int GRID_SLICE = archi.get_SiteGridType_GRID_SLICE();

  /**
   * Holds a null entry for each offset not in m_grids, so a list position always equals the bit
   * offset.
   */
  private ArrayList<HCheckBox> m_checkBoxesList; // indexed by GridType BitSet offset
  private HRadioButton m_siteTypesRB;
  private HRadioButton m_clockRegionRB;
  private HRadioButton m_slrRB;

  private boolean m_showSiteCount = false;
  
  private boolean m_askAboutClockRegion = false;
  private String m_clockRegionLabelText;
  private HResource m_clockRegionLabelResource;
  
  private boolean m_askAboutSLR;
  private String m_slrLabelText;
  
  private BitSet m_grids; 
  private BitSet m_defaultGridSelection;
  private BitSet m_gridsEnabledWhenClockRegionSelected;
  
  private Floorplan m_floorplan;
    private PblockMultiRange m_multiRange;
    private HButton m_selectAll;
    private HButton m_selectNone;
    private HPanel m_panel;
    private GridPanel m_gridPanel;
  
  
  /**
   * With all 128 bits set by default, every grid type gets a checkbox, starts checked and stays
   * enabled in every mode, unless the setters replace these sets.
   */
  public GridSelectionPanel() {
    m_grids = new BitSet();
    m_grids.set(0,128);  // note that this may include more grid types than the current device has
    m_defaultGridSelection = new BitSet();
    m_defaultGridSelection.set(0,128);  // note that this may include more grid types than the current device has
    m_gridsEnabledWhenClockRegionSelected = new BitSet();
    m_gridsEnabledWhenClockRegionSelected.set(0,128);  // note that this may include more grid types than the current device has
    
    m_floorplan = null;
    m_multiRange = null;
  }
  
  public BitSet getGrids() {
    return m_grids;
  }
  
  /**
   * Stores the caller's BitSet reference rather than a copy.
   */
  public void setGrids(BitSet g) {
    m_grids = g;
  }
  
  public void setDefaultGridSelection(BitSet g) {
    m_defaultGridSelection = g;
  }
  
  public void setGridsEnabledWhenClockRegionSelected(BitSet g) {
    m_gridsEnabledWhenClockRegionSelected = g;
  }
  
  /**
   * Site counts are later read from multiRange, so it must be non-null whenever this is called.
   */
  public void setShowSiteCounts(Floorplan floorplan, PblockMultiRange multiRange) {
    
    m_floorplan = floorplan;
        m_multiRange = multiRange;
    m_showSiteCount = true;
    
  }
  
  public void enableClockRegion(String labelText, HResource labelResource) {
    m_askAboutClockRegion = true;
    m_clockRegionLabelText = labelText;
    m_clockRegionLabelResource = labelResource;
  }

  public void enableSLR(String labelText) {
    m_askAboutSLR = true;
    m_slrLabelText = labelText;
  }

  public void setFloorplan(Floorplan floorplan) {
    m_floorplan = floorplan;
  }
  
  /**
   * Requires setFloorplan first, because the checkbox loop dereferences m_floorplan. Returns the
   * outer m_panel in scroll mode, otherwise m_gridPanel. Each call rebuilds the checkbox list and
   * the buttons.
   */
  public HPanel constructPanel(String title, boolean isScroll) {
       HTitledBorder titledBorder = Strings.isValid(title) ? new HTitledBorder(title) : null;
       m_panel = new HPanel(new BorderLayout());

       m_gridPanel = new GridPanel();
       
       // add select all/none if this is a scroll panel
       if (isScroll) {
       JScrollPane scrollPanel = new HScrollPane(m_gridPanel);
       scrollPanel.getViewport().setOpaque(false);
       m_panel.add(scrollPanel, BorderLayout.CENTER);
       // The buttons are created here, before the radio block further down, so in scroll mode they
       // already exist when that block disables them.
       m_panel.add(createSetPanel(), BorderLayout.SOUTH);
         m_panel.setPreferredSize(SwingUtils.scaleSize(200, 180));
       if (titledBorder != null)
         m_panel.setBorder(titledBorder);
       } else if (titledBorder != null) {
         m_gridPanel.setBorder(titledBorder);
       }

       m_checkBoxesList = new ArrayList<HCheckBox>();
      HCheckBox checkBox;
      BitSet selectionMask = new BitSet();

      int siteGridType;
      int siteGridTypeBitNo = 0;
      int bitIndex = 0;
      int GridY = 0;
      ButtonGroup group = new ButtonGroup();
      
      // Checkboxes and select buttons are usable only when neither the clock-region nor the SLR
      // radio is selected; a radio that was never built counts as unselected.
      ActionListener listener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          boolean gridboxEnable = (m_clockRegionRB == null || !m_clockRegionRB.isSelected()) 
              && (m_slrRB == null || !m_slrRB.isSelected());
          
          if(m_selectAll!=null) m_selectAll.setEnabled(gridboxEnable);
          if(m_selectNone!=null) m_selectNone.setEnabled(gridboxEnable);
          
          enableSpecificGrids(gridboxEnable);
        }
      };
    
      // Reset so that a rebuild without this option does not keep a button from an earlier call.
      m_slrRB = null;
      if (m_askAboutSLR) { 
        m_slrRB = m_gridPanel.createRadioButton(0, GridY, m_slrLabelText, null, group, true, m_askAboutSLR, true);
        m_gridPanel.addGap(1, GridY);
        GridY++;
        m_slrRB.addActionListener(listener);
      }
      
      m_clockRegionRB = null;
      if (m_askAboutClockRegion) {
        // When the SLR radio also exists, !m_askAboutSLR passes false here, while the SLR call
        // above passes true.
        m_clockRegionRB = m_gridPanel.createRadioButton(0, GridY, m_clockRegionLabelText, null, group, true, !m_askAboutSLR, true);
        m_gridPanel.addGap(1, GridY);
        GridY++;
        m_clockRegionRB.addActionListener(listener);
      }

      // The Site Types radio is added only when there is another option to switch from, and the
      // select buttons start disabled in that case.
      if (m_askAboutClockRegion || m_askAboutSLR) {
        // Now add site types radio button
        m_siteTypesRB = m_gridPanel.createRadioButton(0, GridY, "Site Types", PAResourceEtoH.GridSelectionPanel_SITE_TYPES, group, true, false, true);
        m_gridPanel.addGap(1, GridY);
        GridY++;
        m_siteTypesRB.addActionListener(listener);

        if (m_selectAll!=null) m_selectAll.setEnabled(false);
        if (m_selectNone!=null) m_selectNone.setEnabled(false);
      }
      // siteGridTypeBitNo and bitIndex advance together from 0 to the floorplan's grid-type count.
      // For example, a count of 5 with m_grids {0,2} yields the list [box, null, box, null, null].
      int siteGridBitLim = m_floorplan.getSiteGridTypeCount();
      while (siteGridTypeBitNo < siteGridBitLim) {
        if (m_grids.get(bitIndex)) {
          selectionMask.set(bitIndex);
          // The bit offset is mapped to the floorplan's grid type, because the site-count lookup
          // uses the type rather than the offset.
          siteGridType = m_floorplan.getSiteGridTypeForBitOffset(siteGridTypeBitNo); 
          String label;
          if (m_showSiteCount) {
            label = m_floorplan.getSiteGridTypeNameForBitOffset(siteGridTypeBitNo) + " (" + m_multiRange.getSiteCountPerLimits(siteGridType) + ")";
          } else {
            label = m_floorplan.getSiteGridTypeNameForBitOffset(siteGridTypeBitNo);
          }
          // A box starts enabled only if its bit is set here. With GridChoice's empty set, all
          // boxes start disabled until Site Types is clicked.
          boolean enableThisCheckbox = m_gridsEnabledWhenClockRegionSelected.get(bitIndex);
          m_gridPanel.addComponent(0, GridY, new JLabel("    "), false); // indent
          checkBox = m_gridPanel.createCheckBox(1, GridY, label, m_defaultGridSelection.get(bitIndex), (HResource) null, enableThisCheckbox, true);
          m_checkBoxesList.add(checkBox);
          GridY++;
        } else
          m_checkBoxesList.add(null);
        ++siteGridTypeBitNo;
        ++bitIndex;
      }
      if (isScroll) return m_panel;

       // The pre-increment leaves one empty row between the last checkbox and the buttons.
       m_gridPanel.addComponent(0, ++GridY, createSetPanel(), true);
       
       return m_gridPanel;
  }

    public HPanel getPanel() {
        return m_panel;
    }

    public GridPanel getGridPanel() {
        return m_gridPanel;
    }

  /**
   * Both panel fields are null until constructPanel runs, so this and removeTitledBorder need it
   * to have been called.
   */
  public HTitledBorder getTitledBorder() {
    if (m_panel.getBorder() instanceof HTitledBorder)
      return (HTitledBorder) m_panel.getBorder();
    if (m_gridPanel.getBorder() instanceof HTitledBorder)
      return (HTitledBorder) m_gridPanel.getBorder();
    
    return null;
  }

  public void removeTitledBorder() {
      if (m_panel.getBorder() instanceof HTitledBorder)
          m_panel.setBorder(null);
    if (m_gridPanel.getBorder() instanceof HTitledBorder)
      m_gridPanel.setBorder(null);
  }

  /**
   * Each call replaces m_selectAll and m_selectNone with new buttons. Both buttons set every
   * non-null checkbox, including disabled ones.
   */
  private JPanel createSetPanel() {
    JPanel setPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    m_selectAll = new HButton("Select All", PAResourceEtoH.GridSelectionPanel_SELECT_ALL);
    m_selectNone = new HButton("Select None", PAResourceEtoH.GridSelectionPanel_SELECT_NONE);
    setPanel.add(m_selectAll);
    setPanel.add(m_selectNone);

    m_selectAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        for (HCheckBox cb : m_checkBoxesList) {
            if(cb!=null) {
                cb.setSelected(true);
        }
        }
      }
    });

    m_selectNone.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        for (HCheckBox cb : m_checkBoxesList) {
            if (cb!=null) {
                cb.setSelected(false);
        }
        }
      }
    });
    
    return setPanel;
    }
    
    /**
     * Only the checkboxes get this listener, so the OK button's state is recomputed on checkbox
     * actions alone.
     */
    public void disableEmptySelection(final JButton okButton) {
        ActionListener listener = new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              okButton.setEnabled(countOfSelectedGrids() != 0);
        }
      };

        for (HCheckBox checkBox : m_checkBoxesList) {
            if (checkBox!=null) {
            checkBox.addActionListener(listener);
          }
        }
      }
      
    /**
     * Only boxes whose bit is clear in m_gridsEnabledWhenClockRegionSelected are changed; the
     * others keep their state. bitIndex also advances past null entries so that it stays aligned
     * with the offsets.
     */
    public void enableSpecificGrids(boolean yesOrNo) {
        int bitIndex = 0;
        for (HCheckBox checkBox : m_checkBoxesList) {
            if (checkBox!=null) {   
              if (!m_gridsEnabledWhenClockRegionSelected.get(bitIndex)) {
                checkBox.setEnabled(yesOrNo);
              }
            }
            ++bitIndex;
        }
      }

    /**
     * Counts boxes that are both enabled and selected, matching what getSelectedGrids reports.
     */
    public int countOfSelectedGrids() {
        int count = 0;
        for (HCheckBox checkBox : m_checkBoxesList) {
            if (checkBox==null)
                continue;
          if (checkBox.isEnabledAndSelected()) {
            ++count;
          }
        }
        return count;
      }

    /**
     * doClick fires the radio's action listener, so checkbox and button enablement is updated too.
     * This does nothing when the option was not built.
     */
    public void selectClockRegionOption() {
      if (m_clockRegionRB != null) m_clockRegionRB.doClick();
    }

    public void selectSiteTypesOption() {
      if (m_siteTypesRB != null) m_siteTypesRB.doClick();
    }

    public boolean isClockRegionOptionSelected() {
      return m_clockRegionRB != null && m_clockRegionRB.isSelected();
    }

    public void selectSlrOption() {
      if (m_slrRB != null) m_slrRB.doClick();
    }

    public boolean isSlrOptionSelected() {
      return m_slrRB != null && m_slrRB.isSelected();
    }

    /**
     * Example: box 0 checked and enabled, box 2 unchecked and enabled, box 3 checked but disabled
     * gives {0} here and {2} from getDeselectedGrids; offset 3 appears in neither set.
     */
    public BitSet getSelectedGrids() {
        BitSet result = new BitSet();
        int bitIndex = 0;
        for (HCheckBox checkBox : m_checkBoxesList) {
            if (checkBox!=null) {
                if(checkBox.isEnabledAndSelected()) {
                    result.set(bitIndex);
                }
            }
          ++bitIndex;
        }
        return result;
      }
      
      public BitSet getDeselectedGrids() {
        BitSet result = new BitSet();
        int bitIndex = 0;
        for (HCheckBox checkBox : m_checkBoxesList) {
            if (checkBox != null) {
                if (checkBox.isEnabled() && !checkBox.isSelected()) {
                    result.set(bitIndex);
                }
            }
          ++bitIndex;
            }
        return result;
        }
    }
