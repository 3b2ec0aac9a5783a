package ui.dlg.labtools.ilabusplot;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProgramDebugTab;
import ui.views.labtools.ilabusplot.IlaBusPlotPanel;

/**
 * Dialog that lists the plots of one bus plot panel as check boxes and returns the checked ones
 * for removal; the caller applies the removal.
 */
public class RemoveBusPlotDialog extends LabtoolsMsgDialog {
  // statics ------------------------------------------------------------------
  private static final String UNKNOWN_PLOT = "Unknown Plot";

  // data members -------------------------------------------------------------
  /** Program and debug tab */
  protected ProgramDebugTab m_debugTab;
  /**  Available legend data used for plots */  
  protected ArrayList<IlaBusLegendData> m_legendData;
  /** List model */
  private DefaultListModel m_model;
  /** Checkbox list */
  private HCheckBoxList m_list;

  // constructors -------------------------------------------------------------
  public RemoveBusPlotDialog(ProgramDebugTab tab, IlaBusPlotPanel plotsPanel) {
    super(tab.getTopLevelFrame(), null, "Remove bus plots");
    m_debugTab = tab;
    
    // The model is filled from this list in load(), so the dialog shows the plots present when it
    // was opened.
    m_legendData = plotsPanel.getLegendData();
    m_model = new DefaultListModel();
    final String tip = "ILA Bus Legend List";
    m_list = new HCheckBoxList(m_model, PAResourceQtoS.RemoveBusPlotDialog_ILA_BUS_LEGEND_LIST);
    m_list.setCellRenderer(new LegendDataRenderer());
        
    // Order matters: the list must be in the model before initCheckboxes() can find rows to check,
    // and the listener is installed last so the OK state is computed once from the final
    // pre-checked state.
    init();
    load();
    initCheckboxes();
    installListener();
    setPreferredSize(SwingUtils.scaleSize(500, 350));
  }

  //--------------------------------------------------------------------------
  private void installListener() {
    // enable ok button only when some, but not all, check boxes are selected
    m_list.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        m_okButton.setEnabled(hasSelectedCheckboxes());
      }
    });
    // Sets the initial OK state, since pre-checking in initCheckboxes() ran before the listener
    // existed.
    m_okButton.setEnabled(hasSelectedCheckboxes());
  }
  
  //--------------------------------------------------------------------------
  /**
   * @return true if at least one checkbox, but not every checkbox, is selected in the list
   */
  private boolean hasSelectedCheckboxes() {
    List selObjs = m_list.getSelectedCheckBoxValues();
    // Strictly fewer than the model size keeps at least one plot; with 3 plots, checking 1 or 2
    // enables OK, 0 or 3 disables it.
    return !selObjs.isEmpty() && selObjs.size() < m_model.size();
  }
  
  // private methods ----------------------------------------------------------
  /**
   * Load list model content
   */
  private void load() {
    m_model.clear();
    for (IlaBusLegendData data : m_legendData) {
      m_model.addElement(data);
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Select check box for given ILA Bus Legend data
   * @param data
   */
  private void selectCheckboxAt(IlaBusLegendData data) {
    if (m_model != null) {
      for (int i = 0; i < m_model.size(); i++) {
        // Only the first equal row is checked; a duplicate entry later in the model stays
        // unchecked.
        if (m_model.get(i).equals(data)) {
          m_list.getCheckBoxListSelectionModel().addSelectionInterval(i, i);
          return;
        }
      }
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Select checkboxes for selected data objects
   */
  private void initCheckboxes() {
    PASelectionMgr selection = m_debugTab.getSelection();
    if (selection != null) {
      // Every selected legend object in the tab is preselected, but only those present in this
      // panel's model get checked; others match no row and are ignored.
      ArrayList<Selectable> objects = selection.findObjects(RDISelectableType.HW_ILA_BUS_PLOT_LEGEND);
      for (Selectable sel : objects) {
        selectCheckboxAt((IlaBusLegendData) sel);
      }
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Get index corresponding to given user data
   * @param data
   * @return index corresponding to given user data
   */
  private int getPlotIdx(IlaBusLegendData data) {
    if(m_model != null && data != null) {
      // Returns -1 when the data is not in the model, which getPlotName() treats as "no index".
      return m_model.indexOf(data);
    }
    return -1;
  }

  //--------------------------------------------------------------------------
  /**
   * @param data ILA Bus Legend data
   * @return display name for given ILA Bus Legend data
   */
  private String getPlotName(IlaBusLegendData data) {
    if (data == null) {
      return UNKNOWN_PLOT;
    }
    int idx = getPlotIdx(data);
    if (idx < 0) {
      return data.getName();
    }
    // Index is zero-based model position, e.g. the second row reads "Plot 1 : name".
    return "Plot " + idx + " : "+ data.getName();
  }

  // info text ----------------------------------------------------------------
  /** @return info text */
  protected String getInfoText() {
    return "Remove bus plot(s) from current plots view. Won't allow removing all plots.";
  }
  
  // action content -----------------------------------------------------------
  /** @return action content component */
  protected Component createActionContent() {
    JPanel panel = getJPanel();

    // create scrollable list panel
    JScrollPane sp = new HScrollPane(m_list);
    panel.add(sp, BorderLayout.CENTER);
    
    return panel;
  }

  // action -------------------------------------------------------------------
  /** @return list of ILA bus legend data to be removed */
  public ArrayList<IlaBusLegendData> getToBeRemovedLegendData() {
    ArrayList<IlaBusLegendData> toBeRemoved = new ArrayList<IlaBusLegendData>();
    List selectedObjs = m_list.getSelectedCheckBoxValues();
    // Values come back in the list's own order; the instanceof check drops anything that is not
    // legend data.
    for (Object obj : selectedObjs) {
      if (obj instanceof IlaBusLegendData) {
        toBeRemoved.add((IlaBusLegendData) obj);
      }
    }
    return toBeRemoved;
  }

  //****************************************************************************
  // inner class : LegendDataRenderer
  //****************************************************************************
  private class LegendDataRenderer extends DefaultListCellRenderer {
    
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The model only ever holds IlaBusLegendData from load(); a null value keeps the default
      // text set by super.
      IlaBusLegendData data = (IlaBusLegendData) value;
      if (data != null) {
        setText(getPlotName(data));
      }
      return this;
    }
  } // end private class LegendDataRenderer

}
