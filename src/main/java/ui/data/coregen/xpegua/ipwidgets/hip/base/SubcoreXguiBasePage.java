/*
 * A page whose parameters and widgets are created on demand, by name, from the customizer model.
 * buildContent returns null here. A parameter is created only when its name exists in the
 * customizer model, and it is then stored in m_paramMap. Its widget is built through
 * SubcoreXguiComponent and stored in m_paramComponentMap. A name that cannot be resolved gets a
 * label in its place.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.label.HLabel;

public class SubcoreXguiBasePage extends SubcoreBasePage{

	public SubcoreXguiBasePage (String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
		initContent();
	}
	
	@Override
	protected JComponent buildContent() {
		return null;
	}
	
	@Override
	protected SubcoreGuiParameter getParam(String paramName, SubcoreGuiParameter.ParamType paramType, SubcoreGuiParameter.SubcoreIPType subcoreIPType) {
		// The base class lookup runs first, and a new parameter is created only when it returns
		// null.
		SubcoreGuiParameter parameter = super.getParam(paramName, paramType);
		if (parameter == null) {
			boolean paramExists = isParamExists(paramName, m_subcoreCustomizerModel);
			if (paramExists) { //if it exists in the customizer model
				parameter = new SubcoreXguiParameter(m_subcoreCustomizerModel, paramName, paramType, subcoreIPType, m_hipModel);
				m_paramMap.put(paramName, parameter);
			}
		}
	
		return parameter;
	}
	
	@Override
	protected JComponent getComponent(String paramName, SubcoreGuiParameter.ParamType paramType, HResource resource, SubcoreGuiParameter.SubcoreIPType subcoreIPType) {
		JComponent actualComponent = super.getComponent(paramName, paramType, resource);
		if (actualComponent == null) {
			SubcoreGuiParameter parameter = getParam(paramName, paramType, subcoreIPType);
			if (parameter != null) {
				// The component is kept in m_paramComponentMap while only its Swing widget is
				// returned to the caller.
				SubcoreXguiComponent guiComponent = new SubcoreXguiComponent(paramName, parameter, resource, m_hipModel);
				m_paramComponentMap.put(paramName, guiComponent);
				actualComponent = guiComponent.getActualComponent();
			} else {
				// The placeholder label names the parameter, so the page still shows an entry for
				// it.
				actualComponent = new HLabel(paramName + " doesn't exist on IP");
			}
		}
		return actualComponent;
	}
}
