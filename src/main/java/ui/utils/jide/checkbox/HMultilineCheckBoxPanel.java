/*
 * Panel that stacks HMultilineCheckBox items vertically, with a strut of GAP pixels between
 * neighbours and half the standard layout spacing as its border. When grouping is chosen, all
 * boxes added through addButton share one ButtonGroup, so at most one is checked; clicking the
 * label of the checked box clears the group. Call finishAdding after the last addButton.
 */
package ui.utils.jide.checkbox;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;

public class HMultilineCheckBoxPanel extends JPanel {
    /**
     * Stays null unless the constructor is asked to group the buttons.
     */
    private ButtonGroup m_grp = null;
    private int m_buttons = 0;

    public static int GAP = 14;

    /**
     * Half of the standard vertical and horizontal spacing on each side.
     */
    private final Insets DEFAULT_INSETS = new Insets( SwingUtils.LAYOUT_VERTICAL_SPACING / 2, SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2, SwingUtils.LAYOUT_VERTICAL_SPACING / 2, SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2 );

    public HMultilineCheckBoxPanel() {
        this( false );
    }

    public HMultilineCheckBoxPanel( boolean groupButtons ) {
        setLayout( new JideBoxLayout( this, 3 ) );
        setBorder( new HEmptyBorder( DEFAULT_INSETS ) );

        if ( groupButtons )
            m_grp = new ButtonGroup();
    }

    public HMultilineCheckBox addButton( String caption, HResource resource, boolean selected ) {
        // The post-increment puts a strut before every button except the first.
        if ( m_buttons++ > 0 ) {
            add( Box.createVerticalStrut( GAP ) );
        }
        HMultilineCheckBox b;
        if ( m_grp != null )
            b = new HMultilineCheckBox( caption, resource, selected, m_grp );
        else
            b = new HMultilineCheckBox( caption, resource, selected );
        add( b );
        return b;
    }

    public HMultilineCheckBox addButton( String caption, HResource resource ) {
        return addButton( caption, resource, false );
    }

    public void finishAdding() {
        // The stretchable glue takes up leftover height, which keeps the boxes at the top.
        add( Box.createGlue(), JideBoxLayout.VARY );
    }

}
