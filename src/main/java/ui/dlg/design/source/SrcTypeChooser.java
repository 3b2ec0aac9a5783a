/*
 * A combo box of source file types, filled from the caller's list or, when none is given, from
 * every enum value that passes a display filter, with each item drawn using that type's own icon.
 */
package ui.dlg.design.source;

import java.util.Arrays;
import java.util.Collection;

import ui.data.design.SrcFileType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HUtils;
import ui.utils.swing.combobox.HComboBox;

public class SrcTypeChooser extends HComboBox
{

	public SrcTypeChooser(HResource resource)
	{
		this(null,resource);
	}

	public SrcTypeChooser(Collection<SrcFileType> typesToList, HResource resource)
	{
		super(resource);
		// A null list selects the filtered default set, while an empty list leaves the box with no
		// items.
		if (typesToList == null)
			typesToList = getDisplayableSrcFileTypes();
		assert (typesToList != null);
		for (SrcFileType type : typesToList)
			addItem(type);
	}
	
	public SrcFileType getSelectedFileType()
	{
		return (SrcFileType) getSelectedItem();
	}
	
	public void setSelectedFileType(SrcFileType type)
	{
		setSelectedItem(type);
	}
	
	private Collection<SrcFileType> getDisplayableSrcFileTypes()
	{
		return HUtils.filter(Arrays.asList(SrcFileType.values()), new HUtils.Predicate<SrcFileType>()
		{
			@Override
			public Boolean f(SrcFileType srcFileType)
			{
				// A type is kept only if it is RTL or MEM and is also both viewable and
				// user-settable, so an RTL type that is viewable but not user-settable is dropped.
				if (!srcFileType.isRTLType() && !srcFileType.isMEMType())
					return false;
				return srcFileType.isViewable() && srcFileType.isUserSettable();
			}
		});
	}
	
	
	@Override
	public HIcon getIconForObject(Object value) 
	{
		if (value instanceof SrcFileType)
			return ((SrcFileType) value).getHIcon();
		return null;
	}

	@Override
	public String getCaption(Object value) 
	{
		return super.getCaption(value);
	}

	
}
