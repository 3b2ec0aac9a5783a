/*
 * Represents a folder node in the template tree; createIter walks its children, and each child is
 * wrapped by AbstractTemplate.create as a folder or a template.
 */
package ui.data.rtl;

public class TemplateFolder extends AbstractTemplate {

	public TemplateFolder(long cPtr) {
		super(cPtr);
	}
	public TemplateIter createIter() {
		long cPtr = templatei.HDTPFolder_createTemplateIter(m_cPtr);
		return new TemplateIter(cPtr, null);
	}
	
	public int getNumElements() {
		return templatei.HDTPFolder_numElements(m_cPtr);
	}
	public String getName() {
		return templatei.HDTPTemplate_getName(m_cPtr);
	}

	@Override
	public Type getType() {
		return Type.FOLDER;
	}
	@Override
	public String toString() {
		return getName();
	}

}
