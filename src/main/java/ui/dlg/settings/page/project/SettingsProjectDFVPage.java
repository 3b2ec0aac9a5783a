/*
 * Shows one spinner for the minimum width of wide buses, seeded from the current source set's
 * dataflow viewer settings and written back through DesignCommands when Apply is clicked. The page
 * keeps its own modified flag next to a snapshot of the dialog's Apply button state taken when the
 * page is shown. updateApplyButton combines the two, so showing this page or finishing with it
 * does not switch off an Apply button that was already enabled.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.designcmds;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.views.task.PlanAheadTab;

public class SettingsProjectDFVPage extends SettingsProjectPage {

  public static final String TITLE = "Dataflow";
  protected HSpinner m_minBusWidth;

  private boolean m_isDFVModeModified = false;
  private boolean m_defaultApplyButtonState = false;

  /**
   * Fallback width of 16, used when the stored settings text does not split into a name and a
   * value, and also the value that cancel puts back in the spinner.
   */
  private int defaultMinWidth() {
    return 16;
  }

  public SettingsProjectDFVPage(SettingsDialog dialog, Project project) {
    super(dialog, project, TITLE);

    addAncestorListener(new AncestorListener() {
      @Override
      public void ancestorAdded(AncestorEvent event) {
        // The snapshot is taken only while this page has no pending change; otherwise it would
        // record the enabling this page caused and keep Apply lit after apply or cancel.
        if (!m_isDFVModeModified)
          m_defaultApplyButtonState = m_parent.getApplyButton().isEnabled();

        updateApplyButton();
      }

      public void ancestorRemoved(AncestorEvent event) {
      }

      public void ancestorMoved(AncestorEvent event) {
      }
    });
  }

  /**
   * Lays the widgets out in one row or column; any other orientation is rejected through
   * HDebugUtils, and a row gets trailing horizontal glue so its widgets stay packed at the left.
   */
  private JPanel createPanel(Component widgets[], int orientation) {
    if ((orientation != BoxLayout.X_AXIS) && (orientation != BoxLayout.Y_AXIS))
      HDebugUtils.throwIllegalArgumentException("need x_axis or y_axis", true);
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, orientation));
    for (Component comp : widgets) {
      p.add(comp);
    }
    if (orientation == BoxLayout.X_AXIS)
      p.add(Box.createHorizontalGlue());
    return p;
  }

  @Override
  protected void buildSettingsPanel() {
    GridPanel gp = new GridPanel();

    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    String dfv_settings = designcmds.HTCDesignCommands_dataflowViewerSettings(srcSet.getCPtr());
    // The settings text is expected as name=value, so min_width=32 splits into two tokens and
    // gives 32, while text with no '=' or with several leaves the default of 16; a non-numeric
    // value makes parseInt throw NumberFormatException.
    StringTokenizer st = new StringTokenizer(dfv_settings, "=");
    int min_width = defaultMinWidth();
    if (st.countTokens() == 2) {
      st.nextToken();
      min_width = Integer.parseInt(st.nextToken());
    }

    GridPanel newRunOptionsPanel = new GridPanel(false);
    String tip = "Minimum width of wide buses:";
    m_minBusWidth = newRunOptionsPanel.createSpinner(1,
                                                     6,
                                                     tip,
                                                     null,
                                                     PAResourceQtoS.SettingsProjectDFVPage_MINIMUM_WIDTH_OF_WIDE_BUSES,
                                                     0,
                                                     Integer.MAX_VALUE,
                                                     min_width,
                                                     true,
                                                     false);
    // A spinner change enables Apply directly and leaves m_isDFVModeModified false, so the next
    // updateApplyButton call decides from the snapshot alone.
    m_minBusWidth.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        enableApplyButton();
      }
    });

    TitledHPanel newRunSettingsTitlePanel = new TitledHPanel("Settings that affect creation of new Dataflow Viewer designs", new BorderLayout(0, 0));
    newRunSettingsTitlePanel.add(newRunOptionsPanel, BorderLayout.WEST);

    gp.addComponent(0, 0, newRunSettingsTitlePanel, true);

    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_isDFVModeModified = true;
        updateApplyButton();
      }
    };

    m_settingsPanel = gp;
  }

  @Override
  protected String getPageInfoText() {
    return "Specify various settings associated to creation of Dataflow designs";
  }

  @Override
  public void refresh(SettingsDialog dialog, Project project, PlanAheadTab planAheadTab) {

  }

  public void reset() {
    onCancel();
  }

  @Override
  protected boolean onApply() {
    ArrayList<String> ddList = new ArrayList<String>();
    // Properties are joined with ';' into one string; with the single min_width entry and a
    // spinner value of 24 the result is min_width=24.
    ddList.add("min_width=" + m_minBusWidth.getValue().toString());

    String propList = "";
    for (String prop : ddList) {
      if (propList == "") {
        propList = prop;
      } else {
        propList += ";" + prop;
      }
    }

    DesignCommands.setDataflowViewerSettings(m_project, propList);

    m_isDFVModeModified = false;
    updateApplyButton();
    return true;
  }

  @Override
  protected void onCancel() {
    m_isDFVModeModified = false;
    // Cancel resets the spinner to the default width of 16, not to the value read when the panel
    // was built.
    m_minBusWidth.setValue(Integer.valueOf(defaultMinWidth()));
    updateApplyButton();
  }

  private void updateApplyButton() {
    // Apply stays enabled if it was enabled when the page was shown or if this page has a pending
    // change, and is disabled only when both are false.
    if (!m_defaultApplyButtonState && !m_isDFVModeModified) {
      disableApplyButton();
    } else {
      enableApplyButton();
    }
  }
}
