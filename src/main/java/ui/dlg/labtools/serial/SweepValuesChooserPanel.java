/*
 * Popup panel for picking sweep values in a dual list. For enumerated attributes the available
 * side is filled from the attribute's enum ranges; for other attributes it starts empty. The
 * constructor builds the UI only when a SweepAttrInfo is given, and it preloads the selected side
 * from that info's comma-separated values. getSweepValues joins the selected side back into one
 * comma-separated string and stores it in the same info object. prepareSelectedObject runs that
 * step before handing the info to the base popup.
 */
package ui.dlg.labtools.serial;

import com.jidesoft.combobox.ButtonPopupPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.utils.Strings;
import ui.utils.jide.HDualList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.views.labtools.datamodels.SweepAttrInfo;

/**
 * <p>Panel that allows to choose values (for non-enumerated attributes or a
 * subset of values for enumerated attributes)
 *  DUAL LIST mode
 */
public class SweepValuesChooserPanel extends ButtonPopupPanel {

  private SweepAttrInfo m_sweepAttrInfo; 

  private HDualList m_dualList;

  public SweepValuesChooserPanel(SweepAttrInfo sweepAttrInfo,
                                         boolean fullCustom, 
                                         Action okAction, Action cancelAction) {
    super(okAction, cancelAction);

    setLayout(new BorderLayout());

    m_sweepAttrInfo = sweepAttrInfo;

    // With a null info, no components are built and the panel stays empty.
    if (m_sweepAttrInfo != null) {
      // Create the UI
      initComponents(fullCustom);
      // The stored selection is split on commas to preload the targets, so "1,2,4" shows 1, 2 and
      // 4 as already selected.
      m_dualList.setTargets(Strings.tokenizeString(sweepAttrInfo.getSelectedValues(), ",", false));
    }
  }

  /**
   *  Creates UI components and lays them out using BorderLayout
   */
  protected void initComponents(boolean fullCustom) {

    ArrayList<String> values = new ArrayList<String>();
    AttrSpec attrSpec = m_sweepAttrInfo.getAttrSpec();
    setTitle("Select Values for " + attrSpec.getName() + (fullCustom ? " (duplicates are allowed) " : ""));
    // Only enum attributes contribute choices, one entry per EnumRange value in iterator order.
    if (attrSpec.getAttrType() == Attr.ENUM) {
      Iterator<EnumRange> iter = attrSpec.createEnumRangeIter();
      while(iter.hasNext()) {
        EnumRange val = iter.next();
        values.add(val.getVal());
      }
    }
    m_dualList = new HDualList(values) {
      @Override
      public Dimension getPreferredSize() {
        return new Dimension(SwingUtils.scaleSize(400, 250));
      }
    };
    m_dualList.setOriginalListLabelPrefix("Available values");
    m_dualList.setSelectedListLabelPrefix("Selected values");
    
    // Full-custom mode allows multi-interval selection and lets one value be picked more than
    // once, as the title says.
    if (fullCustom) {
      m_dualList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      m_dualList.setAllowDuplicates(true);
    }
    add(m_dualList, BorderLayout.CENTER);
    Component buttonPanel = createButtonPanel(4);
    setDefaultFocusComponent(getOkButton());
    if (buttonPanel instanceof JPanel) {
      ((JPanel) buttonPanel).setBorder(new HEmptyBorder(6, 0, 0, 0));
    }
    add(buttonPanel, BorderLayout.SOUTH);
    
    setResizable(true);
    setResizableCorners(16);
  }

  public String getSweepValues() {

    StringBuilder builder = new StringBuilder();
    Object[] values = m_dualList.getSelectedValues();

    // A comma is added only before a String value and only once the builder is non-empty, so A, B,
    // C gives "A,B,C" with no leading separator.
    for (Object value : values) {
      if ((value instanceof String) && (builder.length() > 0)) {
        builder.append(",");
      }
      builder.append((String) value);
    }
    // The joined string is written back into the shared info, and the returned value is read back
    // from it.
    m_sweepAttrInfo.setSelectedValues(builder.toString());
    return m_sweepAttrInfo.getSelectedValues();
  }

  @Override
  public Object getSelectedObject() {
    return m_sweepAttrInfo;
  }

  /**
   * Values must be synced into the info before it is passed to setSelectedObject, or the base
   * panel would get the old selection.
   */
  public void prepareSelectedObject() {
    getSweepValues();
    super.setSelectedObject(m_sweepAttrInfo);
  }

  public boolean isResetButtonVisible() {
    return false;
  }

  public boolean needsButtons() {
    return false;
  }
}
