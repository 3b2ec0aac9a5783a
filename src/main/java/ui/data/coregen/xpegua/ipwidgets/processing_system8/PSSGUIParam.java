/*
 * Describes one parameter widget: its id, display name, widget type and description, plus the
 * editor and label built from them. createComponents must run before the editor, the label or the
 * parameter value can be used; it picks a combo box, a check box or a text field editor from the
 * widget type and stores the bound HACGCGuiParam. getMyDuplicate uses that stored parameter to
 * build an independent copy with its own components.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;

public class PSSGUIParam {

	protected String m_paramId;
	protected String name;
	protected String rw;
	protected String widType;
	protected String paramType;
	protected String order;
	protected String desc;
	protected JComponent editor = null;
	protected HLabel label = null;
	protected boolean enabled;
	protected String m_description;

	
	protected HACGCGuiParam m_xmlParam = null;
	
	public PSSGUIParam(String _paramId, String _name, String _widType, String _desc) { 
		// Ids are upper-cased, for example "ddr_size" becomes "DDR_SIZE"; a null id throws
		// NullPointerException here.
		m_paramId = _paramId.toUpperCase();
		name = _name;
		widType = _widType;
		desc = _desc;
		enabled = true;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public JComponent getEditor() {
		return this.editor;
	}

	public HLabel getLabel() {
		return this.label;
	}

	public String getDescription() {
		return this.desc;
	}

	/**
	 * Returns null until createComponents has bound a parameter, or when the model has no data for
	 * it.
	 */
	public String getParamValue() {
		if ( m_xmlParam==null ) return null;
		
		HACGCUserParameter p = m_xmlParam.getXmlData( m_xmlParam.getName() );
		if ( p!=null)
			return p.getCurrentValue();
		
		return null;
	}
	
	public String getName()	{ return this.name;	}
	public String getWidType() { return this.widType; }
	public String getParamtype() { return this.paramType; }
	public String getParamId() { return m_paramId; }
	
	/**
	 * Only the keys "param", "name", "widgetType" and "desc" are recognised; any other key returns
	 * null.
	 */
	public String getAttributeValue(String attr)	{
		 if (attr.equals("param")) {
		 	return m_paramId;
		 }
		 else if (attr.equals("name")) {
		 	return this.name;
		 }
		 else if (attr.equals("widgetType")) {
		 	return this.widType;
		 }
		 else if (attr.equals("desc")) {
		 	return this.desc;
		 }
		 else {
			 return null;
		 }
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("Param Details - ");
		sb.append("Param Id: " + m_paramId);
		sb.append(", ");
		sb.append("name: " + name);
		sb.append(", ");
		sb.append("widType: " + widType);
		sb.append(", ");
		sb.append("desc: " + desc);
		sb.append(".");
		
		return sb.toString();
	}
	
	/**
	 * Returns null before createComponents has run, since there is no parameter to build the
	 * copy's editors from.
	 */
	public PSSGUIParam getMyDuplicate(HACGCJModel model) {
		if ( m_xmlParam != null) {
			PSSGUIParam dupParam = new PSSGUIParam(m_paramId, name, widType, desc );
			dupParam.createComponents(model, m_xmlParam);
			return dupParam;
		} else
			return null;
	}

	public void createComponents(final HACGCJModel model, final HACGCGuiParam guiComponent) {
		// Components are built at most once; later calls keep the first editor and label.
		if ( this.label !=null || this.editor !=null) {
			return;
		}
		
		m_xmlParam = guiComponent;
		
		// A widget type that matches none of the three choices leaves editor null, but enabled and
		// label are still set below.
		if (getAttributeValue("widgetType").equals("comboBox")) {
			editor = new PSSEditorComboBox(model, guiComponent, desc, (HResource)null);
            ((PSSEditorComboBox)editor).updateToolTip(model);
		}
		else if (getAttributeValue("widgetType").equals("checkBox")) {
            PSSEditorCheckBox chk = new PSSEditorCheckBox(model, guiComponent, desc, (HResource)null);
            String name = getAttributeValue("name");
            chk.setText(name);
            // A check box with no usable name is identified by its parameter id instead.
            if (!Strings.isValid(name)) {
            	String param = getAttributeValue("param");
                if (Strings.isValid(param)) {
                	chk.setName(param);
                }
            }
            editor = chk;
		}
		else if (getAttributeValue("widgetType").equals("textEdit")){
            // The input verifier wraps this descriptor, so focus can be held on the field while
            // its text is rejected.
            editor = new PSSEditorTextField(model, guiComponent, desc, (HResource)null);
            ((PSSEditorTextField)editor).updateToolTip(model);
            ((PSSEditorTextField)editor).getTextField().setInputVerifier(new TextInputVerifier(this));
		}
		
		enabled = guiComponent.getEnabled();
		label = new HLabel(getAttributeValue("name"));
	}
	
	/**
	 * Returns an empty string, not null, when no editor was created.
	 */
	public String getEditorToolTip() {
		if (editor != null)
			return editor.getToolTipText();
		return "";
	}
	
	/**
	 * Valid only when the model's flag is set and the error message is empty; callers must have
	 * run createComponents first.
	 */
	public boolean hasValidState(){
		HACGCUserParameter xmlparam = m_xmlParam.getXmlData(m_xmlParam.getName());
		if (xmlparam.isValidState() && xmlparam.getComponent().getStringErrorMessage(xmlparam).isEmpty())
			return true;
		else
			return false;
	}
}
