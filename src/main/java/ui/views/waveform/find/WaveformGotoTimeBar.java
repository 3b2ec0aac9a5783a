/*
 * Builds a horizontal bar with a label, a restricted-input text field and a close button for
 * moving the waveform view to a typed time. Pressing Enter in a non-empty field passes its text to
 * the view executive's onGotoTime. A non-empty returned string is shown in an error dialog, and in
 * either case the field regains focus with its text selected. The close button only notifies the
 * CloseListener, which is the search panel given to the constructor, so the panel decides how the
 * bar is hidden.
 */
package ui.views.waveform.find;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.icon.HIcon;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.waveform.WaveformView;

/**
 *
 * The go to time bar
 *
 */
public class WaveformGotoTimeBar extends JPanel {
    private HTextField m_gotoTimeTF;
    private CloseListener m_closeListener;
    /**
     * Pixel width forced onto the text field, overriding the width its column count would produce.
     */
    private final int  m_preferredWidth = 142;
    private WaveformView m_view;
    private WaveformSearchPanel m_searchPanel;

    /**
     * constructor
     */
     public  WaveformGotoTimeBar(WaveformView view, WaveformSearchPanel searchPanel) {
    	 m_view = view;
    	 m_searchPanel=searchPanel;
    	 // The search panel both owns this bar and receives its close notification.
    	 m_closeListener=searchPanel;
         _init();
    }

    public void _init() {
    	 // createPanel later replaces this layout with a BorderLayout, so the flow layout applies
    	 // only until then.
    	 setLayout(new FlowLayout(FlowLayout.LEFT));
         createPanel();
    }

    private void createPanel()  {
        HIcon.DELETE.getSmallIcon();
        HResource tip = RDIResource.WaveformGotoTimeBar_CLOSE_GOTO_TIME_BAR;
        HJideButton closeButton = new HJideButton(HIcon.CLOSE_WORKSPACE.getSmallIcon(), "Close", tip);

        // Makes the button square from its own preferred height; a height of 24 gives a 24 by 24
        // button.
        int sz = closeButton.getPreferredSize().height;
        closeButton.setPreferredSize(new Dimension(sz, sz));

        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_closeListener != null) {
                    m_closeListener.gotoTimeBarClosed();
                }
            }

        });

        
        tip = RDIResource.WaveformGotoTimeBar_GOTO_TIME;
        // Keeps the height computed by the superclass but always reports a width of 142, so the 15
        // columns do not set the width.
        m_gotoTimeTF = new HTextField(15, tip) {
            @Override
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                dim.width = m_preferredWidth;

                return dim;
            }
        };

        JLabel label = new HLabel(" Go To Time: ");

        setBorder(SwingUtils.createEmptyBorder());
        setOpaque(true);
        // The bar and its inner panel share this light gray, so they appear as a single strip.
        Color bg = new Color(237, 237, 237);
        setBackground(bg);

        setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setBackground(bg);
        // FIX components keep their preferred size, and the empty VARY label takes up the spare
        // width, which pushes the close button toward the right end.
        panel.setLayout(new JideBoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
        panel.add(JideSwingUtilities.createCenterPanel(label), JideBoxLayout.FIX);
        panel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
        m_gotoTimeTF.setOpaque(true);
        panel.add(JideSwingUtilities.createCenterPanel(m_gotoTimeTF), JideBoxLayout.FIX);
        panel.add(Box.createHorizontalStrut(6), JideBoxLayout.FIX);
        panel.add(new JLabel(""), JideBoxLayout.VARY);

        panel.add(closeButton);
        panel.add(Box.createHorizontalStrut(3));

        add(panel, BorderLayout.CENTER);

        // Links the label to the field, so the G mnemonic moves focus to the text field.
        label.setLabelFor(m_gotoTimeTF);
        label.setDisplayedMnemonic('G');

        m_gotoTimeTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty field sends nothing to the executive.
                if (isEmpty()) {
                    return;
                }

                String errorStr ="";
                // An empty returned string means the time was accepted; any other text is the
                // message to show.
                errorStr = m_view.m_executive.onGotoTime(getGotoTimeText());
                if (!errorStr.isEmpty()) {
                    _displayError(errorStr);
                    return;
                }

                // On success, focus returns to the field with its text selected, ready for the
                // next entry.
                _requestFocus();
            }
        });

        //
        // allow only letters, digits, dots, parentheses and spaces
        //
        m_gotoTimeTF.setMask(".abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789() ", true);
        // Caps input at 30 characters; the 15 columns affect only the display.
        m_gotoTimeTF.setMaxBufferSize(30);

        m_gotoTimeTF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent fe) {
                // select the text once the focus change has been processed
                SwingUtilities.invokeLater(() -> ((JTextField)fe.getSource()).selectAll());
            }
        });
    }

    public boolean isEmpty() {
        return m_gotoTimeTF.getText().isEmpty();
    }
    public String getGotoTimeText() {
        return m_gotoTimeTF.getText();
    }

    
    /**
     * Deferred to the event queue so it runs after the current event has been handled, such as the
     * bar being shown or the error dialog closing.
     */
    protected void _requestFocus() {
        SwingUtilities.invokeLater(() -> {
            m_gotoTimeTF.requestFocus();
            m_gotoTimeTF.selectAll();
        });
    }
    private void _displayError(String errorStr) {
    	// The dialog is parented on the view's top-level frame, and focus is requested back to the
    	// field afterwards.
    	HOptionPane.showMessageDialog(m_view.getTopLevelFrame(), errorStr, "Go To Time Error",
                JOptionPane.ERROR_MESSAGE);
    	_requestFocus();
    }



    /**
     * Implemented by WaveformSearchPanel, which hides the bar when the close button is pressed.
     */
    public interface CloseListener {

        /**
         *  Called when the go to time bar is closed.
         */
        void gotoTimeBarClosed();
    }

}
