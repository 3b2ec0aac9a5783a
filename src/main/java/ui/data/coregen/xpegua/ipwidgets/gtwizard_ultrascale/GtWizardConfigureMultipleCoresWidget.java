/*
 * A widget with a button that opens `CustomizeMultipleCoresDialog` for the widget's hierarchical
 * parameter. When a linked parameter is marked propagated, it also adds an auto/manual toggle. The
 * linked parameter is the bound parameter if `Strings.isValid` accepts it; otherwise it is the
 * part of the hierarchical name before its first colon. Clicking the toggle records the user
 * override, notifies the customizer and posts a GUI update. When the dialog opens for a propagated
 * parameter, its OK button and customization are allowed only while that parameter can be
 * overridden and is overridden.
 */
package ui.data.coregen.xpegua.ipwidgets.gtwizard_ultrascale;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.CustomizeMultipleCoresDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;

public class GtWizardConfigureMultipleCoresWidget extends CustomWidget implements HACGCControl, ActionListener{

	private String m_hierParam;
	private String m_boundParam;
	/**
	 * Set only by `setPropagateParam`, and stays null when no linked parameter is found. It is
	 * read by both the dialog listener and the toggle handler.
	 */
	protected HACGCGuiParam m_propagationParam;

	/**
	 * The toggle and its icons are created only for a propagated linked parameter; otherwise they
	 * stay null.
	 */
	HToggleButton m_autoButton = null;
	Icon m_manualIcon = null;
	Icon m_autoIcon = null;
	private HButton m_configure;

	public GtWizardConfigureMultipleCoresWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		super(model, custWid);

		setLayout(new MigLayout());
		m_hierParam = custWid.getHierParamName();
		m_boundParam = custWid.getBoundParamName();
		// Uses the custom widget name as the button title when `Strings.isValid` accepts it,
		// otherwise a default title.
		final String title = Strings.isValid(getCustomizerGuiComponent().getCustomWidgetName()) ? getCustomizerGuiComponent().getCustomWidgetName() : "Configure Multiple Cores";
		String tip = "Configure Cores";
		m_configure = new HButton(title, PAResourceEtoH.GtWizardConfigureMultipleCoresWidget_CONFIGURE_CORES);

		m_configure.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
                // The wait cursor covers building the dialog, and the default cursor is restored
                // before the dialog is shown.
                SwingUtils.setWaitCursor(GtWizardConfigureMultipleCoresWidget.this);
				CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(GtWizardConfigureMultipleCoresWidget.this, title, m_hierParam);
				if(m_propagationParam != null && m_propagationParam.getXMLParam().isPropagated()) {
					boolean isEnable = m_propagationParam.canOverrideByBDOrXgui() && m_propagationParam.getXMLParam().isOverridden();
					dlg.getOKButton().setEnabled(isEnable);
					if(!isEnable) dlg.disableCustomization();
				}
                SwingUtils.setDefaultCursor(GtWizardConfigureMultipleCoresWidget.this);
				// The dialog is shown only if its construction did not mark IP creation as
				// cancelled.
				if(!dlg.isIpCreationCancelled()) {
					dlg.showDialog();
				}
			}
		});

		m_configure.setEnabled(Strings.isValid(m_hierParam));
		// Must run after the fields are read, since it uses `m_boundParam` and `m_hierParam`.
		addParamPropagationComponent();
		add(m_configure);
	}


	private void setPropagateParam(String param) {
		HACGCGuiData guiData = this.m_customizermodel.getCustomizer().getGuiData();
		// If no GUI parameter element has this name, no toggle is added and `m_propagationParam`
		// keeps its previous value.
		HACGCGuiCommon common = guiData.getGuiElement(param, HACGC_GuiElemType.HACGC_GUI_PARAM);
		if(common != null){
			m_propagationParam = (HACGCGuiParam)HACGCJModel.HACGCGuiCommon_downcast(common);
			if(m_propagationParam != null && m_propagationParam.getXMLParam().isPropagated()) {
				m_manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
				m_autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
				// The toggle starts selected and shows the manual icon when the parameter is
				// overridden; otherwise it shows the auto icon.
				Icon imgIcon = !m_propagationParam.getXMLParam().isOverridden() ? m_autoIcon : m_manualIcon;
				String tip = "Auto Button";
				m_autoButton = new HToggleButton(imgIcon, null, m_propagationParam.getXMLParam().isOverridden(), PAResourceEtoH.GtWizardConfigureMultipleCoresWidget_AUTO_BUTTON);
				m_autoButton.setBorder(SwingUtils.createEmptyBorder());
				m_autoButton.setBorderPainted(false);
				m_autoButton.addActionListener(this);
				m_autoButton.setFocusPainted(false);
				m_autoButton.setContentAreaFilled(false);
				m_autoButton.setEnabled(m_propagationParam.getEnabled());
				// Docked on the west side, ahead of the configure button.
				add(m_autoButton, "West");
			}
		}        
	}

	private void addParamPropagationComponent() {
		if (Strings.isValid(m_boundParam))
			setPropagateParam(m_boundParam);
		else if ( m_hierParam.indexOf(':') > 0 ) {		
			String firstSubCoreParam = m_hierParam.substring(0, m_hierParam.indexOf(':'));
			setPropagateParam(firstSubCoreParam);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {        

		//take an action when the auto button is clicked
		if ( e.getSource() instanceof HToggleButton && m_autoButton != null ) {
			m_propagationParam.getXMLParam().setOverriddenByUser(m_autoButton.isSelected());
			m_customizermodel.getCustomizer().setChangedPropParam(m_propagationParam.getXMLParam());
			m_customizermodel.postGUIUpdate();

			// The icon is chosen after the update: even when the toggle is selected, it shows auto
			// unless the parameter can be overridden.
			if ( m_propagationParam.canOverrideByBDOrXgui()  && m_propagationParam.getXMLParam().isOverridden() )
				m_autoButton.setIcon( m_manualIcon );
			else
				m_autoButton.setIcon( m_autoIcon );
		}
	}  
}
