/*
 * Panel that stacks HCheckBox buttons vertically, with a strut of GAP pixels between neighbours.
 * Call addButton for each box in order, then finishAdding once so the trailing glue takes up the
 * leftover space.
 */
package ui.utils.jide.checkbox;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.Box;
import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;

public class HCheckBoxPanel extends JPanel {
    /**
     * Count of buttons added, used to put a strut before every button after the first.
     */
    private int m_buttons = 0;

    /**
     * Shared by all instances, and read each time a button is added.
     */
    public static int GAP = 3;

    public HCheckBoxPanel() {
        setLayout( new JideBoxLayout( this, 3 ) );
        setBorder( new HEmptyBorder( GridPanel.DEFAULT_INSETS ) );
    }

    public HCheckBox addButton( String caption, boolean selected, HResource resource ) {
        if ( m_buttons++ > 0 ) {
            add( Box.createVerticalStrut( GAP ) );
        }
        HCheckBox b = new HCheckBox( caption, selected, resource );
        add( b );
        return b;
    }

    public HCheckBox addButton( String caption, HResource resource ) {
        return addButton( caption, false, resource );
    }

    public void finishAdding() {
        // VARY lets the glue stretch, which keeps the boxes packed at the top.
        add( Box.createGlue(), JideBoxLayout.VARY );
    }

}
