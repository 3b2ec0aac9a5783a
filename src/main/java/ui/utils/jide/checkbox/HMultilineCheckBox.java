/*
 * Check box paired with a wrapping JIDE multiline label, placed in a BorderLayout panel so that
 * long captions wrap beside the box. Clicking the label toggles the box, or clears a button group
 * when the box is already checked and grouped. Enabled, focusable, background and margin are
 * passed on to both parts once the constructor has created them, and the enabled state is read
 * back from the check box. The label draws its own underline under the first occurrence of the
 * mnemonic character.
 */
package ui.utils.jide.checkbox;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class HMultilineCheckBox extends JPanel {
    private HCheckBox m_checkBox;
    private _MultilineLabel m_label;
    /**
     * Null until setMnemonic is called; while null, no underline is drawn.
     */
    private Character m_mnemonic;
    /**
     * Group shared with other boxes; null when the box is ungrouped.
     */
    private final ButtonGroup m_grp;

    /**
     * JPanel's constructor can call overridden setters such as setBackground before the child
     * fields exist; this flag makes those calls skip the children.
     */
    private boolean m_initialized = false;

    public HMultilineCheckBox( String caption, HResource resource, boolean selected ) {
        this( caption, resource, selected, null );
    }

    public HMultilineCheckBox( String caption, HResource resource, boolean selected, ButtonGroup grp ) {

        m_checkBox = new HCheckBox( resource );
        m_checkBox.setVerticalAlignment( SwingConstants.TOP );
        setSelected( selected );
        m_label = new _MultilineLabel( caption );

        setLayout( new BorderLayout( 5, 5 ) );
        add( m_checkBox, BorderLayout.BEFORE_LINE_BEGINS );
        add( m_label, BorderLayout.CENTER );

        m_label.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent e ) {
                // A grouped box that is already checked can only be cleared through
                // clearSelection, because a ButtonGroup keeps its selected member checked when
                // setSelected(false) is called.
                if ( HMultilineCheckBox.this.isEnabled() ) {
                    if ( m_checkBox.isSelected() && m_grp != null )
                        m_grp.clearSelection();
                    else
                        m_checkBox.setSelected( !m_checkBox.isSelected() );
                }
            }
        } );

        // Set only after both children exist, so the overrides below can reach them from this
        // point on.
        m_initialized = true;

        if ( grp != null ) {
            m_grp = grp;
            grp.add( m_checkBox );
        }
        else
            m_grp = null;
    }

    @Override
    public void setBackground( Color bg ) {
        super.setBackground( bg );

        if ( m_initialized ) {
            m_checkBox.setBackground( bg );
            m_label.setBackground( bg );
        }
    }

    @Override
    public void setFocusable( boolean focusable ) {
        super.setFocusable( focusable );

        if ( m_initialized ) {
            m_checkBox.setFocusable( focusable );
            m_label.setFocusable( focusable );
        }
    }

    public void setSelected( boolean selected ) {
        m_checkBox.setSelected( selected );
    }

    public boolean isSelected() {
        return m_checkBox.isSelected();
    }

    @Override
    public void setEnabled( boolean enabled ) {
        super.setEnabled( enabled );

        if ( m_initialized ) {
            m_checkBox.setEnabled( enabled );
            m_label.setEnabled( enabled );
        }
    }

    public void setMargin( Insets insets ) {
        if ( m_initialized ) {
            m_checkBox.setMargin( insets );
            m_label.setMargin( insets );
        }
    }

    /**
     * The state comes from the check box and not from the panel, so the label click handler
     * follows the check box.
     */
    @Override
    public boolean isEnabled() {
        return m_checkBox.isEnabled();
    }

    @Override
    public void setToolTipText( String tip ) {
        // The same processed tip goes on the box, the label and the panel, so hovering over any
        // part shows it.
        tip = HToolTipUtils.processToolTipText( tip );
        m_checkBox.setToolTipText( tip );
        m_label.setToolTipText( tip );
        super.setToolTipText( tip );
    }

    public void setMnemonic( char mnemonic ) {
        m_checkBox.setMnemonic( mnemonic );
        m_mnemonic = mnemonic;
    }

    public JCheckBox getCheckBox() {
        return m_checkBox;
    }

    public void addChangeListener( ChangeListener listener ) {
        m_checkBox.addChangeListener( listener );
    }

    public void addItemListener( ItemListener listener ) {
        m_checkBox.addItemListener( listener );
    }

    public void addActionListener( ActionListener l ) {
        m_checkBox.addActionListener( l );
    }

    private class _MultilineLabel extends MultilineLabel {
        private Line2D.Double m_line;

        public _MultilineLabel( String s ) {
            super( s );
        }

        @Override
        protected void paintComponent( Graphics g ) {
            super.paintComponent( g );
            if ( m_line == null ) {
                m_line = _createMnemonicShape( (Graphics2D)g );
            }
            if ( m_line != null ) {
                ( (Graphics2D)g ).draw( m_line );
            }
        }

        // Underline for the mnemonic character within the label text
        private Line2D.Double _createMnemonicShape( Graphics2D g ) {
            // Example: text "Save" with mnemonic 'a' gives index 1. The line then runs from
            // width("S")+0.5 to width("Sa")-0.5, at a y of the average character height plus 1, so
            // it stays under that character. Matching is case-sensitive and uses only the first
            // occurrence.
            if ( m_mnemonic != null && getText().indexOf( m_mnemonic ) != -1 ) {
                FontMetrics fm = getFontMetrics( getFont() );
                int index = getText().indexOf( m_mnemonic );
                Rectangle2D rect = fm.getStringBounds( getText(), 0, index + 1, g );
                double charWidth = rect.getWidth() - fm.getStringBounds( getText(), 0, index, g ).getWidth();
                int charHeight = Strings.getAveCharHeight( fm ) + 1;
                Line2D.Double line = new Line2D.Double();
                line.setLine( rect.getWidth() - charWidth + 0.5, charHeight, rect.getWidth() - 0.5, charHeight );
                return line;
            }

            return null;
        }
    }

}
