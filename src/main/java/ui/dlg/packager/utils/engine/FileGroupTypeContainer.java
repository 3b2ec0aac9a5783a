/*
 * Lists FileGroupType values and treats two entries as the same when their view names are equal,
 * so contains finds an equivalent type even if it is a different object.
 */
package ui.dlg.packager.utils.engine;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.coregen.FileGroupType;

public class FileGroupTypeContainer extends ArrayList<FileGroupType>
{
	public FileGroupTypeContainer(FileGroupType... objList) {
		for ( FileGroupType item : objList ) {
			this.add(item);
		}
	}

	public FileGroupTypeContainer( Collection<? extends FileGroupType> c ) {
		super( c );
	}

	public void addAll( FileGroupType... objList )  {
		for ( FileGroupType item : objList ) {
			this.add(item);
		}
	}

	/**
	 * Only contains compares by view name; indexOf and remove still use the inherited equality.
	 */
	@Override
	public boolean contains( Object o ) {
		//Two FileGroupTypes are treated as equal when their view names match.
		if ( o instanceof FileGroupType ) {				
			FileGroupType obj = (FileGroupType) o;
			for ( FileGroupType item : this ) {
				if ( item.getViewName().equals( obj.getViewName() ) ) {
					return true;
				}
			}
		}  
		return false;
	}
}
