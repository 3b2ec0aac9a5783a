/*
 * Selection model whose item-selection callback only passes changes through to the yFiles base
 * class.
 */
package ui.utils.yfiles.view;

import com.yworks.yfiles.view.DefaultSelectionModel;

public class HyFilesDefaultSelectionModel<T> extends DefaultSelectionModel
{

    @Override
    protected void onItemSelectionChanged(Object o, boolean selected)
    {
        super.onItemSelectionChanged(o, selected);
    }
    
}
