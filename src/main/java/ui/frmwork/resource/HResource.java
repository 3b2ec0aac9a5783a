package ui.frmwork.resource;

/**
 * One localized UI text: a key into the locale properties (e.g. "pa.AddSrcWizard.add_sources")
 * and the enum name that identifies it in scripts and logs. The PAResource* and RDIResource*
 * enums implement it; HResourceUtils reads the text for a key.
 */
public interface HResource
{
	/**
	 * The key of the text in the locale properties.
	 */
	public String getKey();

	/**
	 * The text for the key, as loaded from the locale properties.
	 */
	public String getDescription();

	/**
	 * The qualified name, e.g. "PAResourceAtoD.AddSrcWizard_ADD_SOURCES".
	 */
	public String getEnumName();
}
