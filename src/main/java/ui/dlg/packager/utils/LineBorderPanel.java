/*
 * Component editor panel that puts a line border from SwingUtils on itself, whichever constructor
 * is used.
 */
package ui.dlg.packager.utils;

import java.awt.LayoutManager;

import ui.utils.swing.SwingUtils;

public class LineBorderPanel extends ComponentEditorPanel 
{
    protected LineBorderPanel()
    {
        super();
        setLineBorder();
    }
    
    public LineBorderPanel(LayoutManager layout) 
    {
        super(layout);
        setLineBorder();
    }

    /**
     * Set a line border to this panel.
     */
    private void setLineBorder()
    {
        setBorder(SwingUtils.createLineBorder());
    }
}
