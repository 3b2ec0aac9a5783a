/*
 * A customizer widget holding one button that opens ImportGTSettingsDialog for the widget's bound
 * parameter. When the bound name resolves to a GUI parameter, the button's enabled state follows
 * it. Once that parameter is propagated, the button is enabled only while the parameter is
 * overridden, and update reapplies this on each model refresh.
 */
package ui.data.coregen.xpegua.ipwidgets.gt_settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;

public class ImportGTSettingsWidget extends CustomWidget implements HACGCControl, ActionListener
{
    private String       m_boundParam;
    protected HACGCGuiParam   m_propagationParam;
    private HButton          m_import;

    public ImportGTSettingsWidget(HACGCJModel model, final HACGCGuiCustomWidget custWid)
    {
        super(model, custWid);

        this.setLayout(new MigLayout());

        m_boundParam = custWid.getBoundParamName();

        // Uses the widget's configured name as the button label when it is valid, otherwise a
        // fixed default.
        String title = Strings.isValid(getCustomizerGuiComponent().getCustomWidgetName())
                ? getCustomizerGuiComponent().getCustomWidgetName() : "Import Interface Settings";
        String tip = "Import Interface Settings";

        m_import = new HButton(title, (HResource)null);
        m_import.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The wait cursor covers building the dialog, which queries the IP manager for
                // peer IPs. The default cursor is restored before the dialog is shown.
                SwingUtils.setWaitCursor(ImportGTSettingsWidget.this);
                ImportGTSettingsDialog dlg = new ImportGTSettingsDialog(ImportGTSettingsWidget.this, m_customizermodel, custWid);
                SwingUtils.setDefaultCursor(ImportGTSettingsWidget.this);
                dlg.showDialog();
            }
        });

        if(Strings.isValid(m_boundParam))
        {
            setPropagateParam(m_boundParam);
        }
        this.add(m_import);
    }

    private void setPropagateParam(String param)
    {
        HACGCGuiData guiData = this.m_customizermodel.getCustomizer().getGuiData();
        // Looks the name up as a GUI parameter element. A null result leaves m_propagationParam
        // null, so updateImportButtonState never changes the button.
        HACGCGuiCommon common = guiData.getGuiElement(param, HACGC_GuiElemType.HACGC_GUI_PARAM);

        if (common != null)
        {
            m_propagationParam = (HACGCGuiParam)HACGCJModel.HACGCGuiCommon_downcast(common);
            updateImportButtonState();
        }
    }

    @Override
    public void update(HACGCJModel model)
    {
        updateImportButtonState();
    }

    private void updateImportButtonState()
    {
        // When the parameter is not propagated, the button keeps whatever enabled state it last
        // had.
        if (m_propagationParam != null && m_propagationParam.getXMLParam().isPropagated())
            m_import.setEnabled(m_propagationParam.getXMLParam().isOverridden());
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
    }
}
