/*
 * Provides one button that opens a dialog for configuring multiple cores under the hierarchical
 * parameter named by the custom widget. The button takes the widget's name as its caption when
 * that name is non-blank and falls back to a default otherwise. It is enabled only when a
 * hierarchical parameter name is present.
 */
package ui.data.coregen.xpegua.ipwidgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;

public class ConfigureSubCoreWidget extends CustomWidget implements HACGCControl
{
  protected String m_hierParam;

  private HButton m_configure;

  public ConfigureSubCoreWidget(HACGCJModel model, HACGCGuiCustomWidget custWid)
  {
    super(model, custWid);
    setLayout(new MigLayout());
    m_hierParam = custWid.getHierParamName();
    String title = Strings.isValid(getCustomWidgetName()) ? getCustomizerGuiComponent().getCustomWidgetName() : "Configure Multiple Cores";
    String tip = "Configure Cores";
    m_configure = new HButton(title, PAResourceAtoD.ConfigureSubCoreWidget_CONFIGURE_CORES);
    m_configure.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        configureSubCores(title);
      }
    });
    m_configure.setEnabled(Strings.isValid(m_hierParam));
    add(m_configure);
  }

  /**
   * Returns the trimmed custom widget name, or an empty string when none is set.
   */
  public String getCustomWidgetName()
  {
    if (getCustomizerGuiComponent().getCustomWidgetName() != null) {
      return getCustomizerGuiComponent().getCustomWidgetName().trim();
    } else {
      return "";
    }
  }

  public void configureSubCores(String title)
  {
    // Clicks are ignored while a long task is running.
    if (HSystem.isLongTaskReallyRunning()) {
      return;
    }
    SwingUtils.setWaitCursor(this);
    // The wait cursor covers the dialog's construction. Its outcome is checked right after with
    // isIpCreationFailed and isIpCreationCancelled, and the dialog is shown only if neither is
    // true.
    CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(this, title, m_hierParam);
    SwingUtils.setDefaultCursor(this);
    if (dlg.isIpCreationFailed() || dlg.isIpCreationCancelled()) return;
    else dlg.showDialog();
  }
}
