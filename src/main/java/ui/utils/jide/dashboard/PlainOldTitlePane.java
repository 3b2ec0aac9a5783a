/*
 * Builds a title strip whose buttons sit in an inner horizontal box layout. The background color
 * is read from HColorUtils at construction. While the panel is attached, it listens to application
 * events and rereads that color when one of type 247 arrives. Listening is added when the panel is
 * attached and removed when it is detached, so a detached panel is not kept by the shared event
 * source.
 */
package ui.utils.jide.dashboard;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.NullPanel;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * Used for creating plain old Title panel holding a row of buttons.
 * The background color is refreshed from HColorUtils when the
 * corresponding application event arrives.
 */
public class PlainOldTitlePane extends NullPanel implements HEventListener{

    private JPanel _buttonPanel;

    public PlainOldTitlePane() {
        setLayout(new BorderLayout());
        _buttonPanel = new NullPanel();
        // Axis 0 lays the buttons out in a row, with a 3-pixel gap between them.
        _buttonPanel.setLayout(new JideBoxLayout(_buttonPanel, 0,3));
        // The glue is added first and marked VARY, so it takes all spare width; buttons appended
        // after it are pushed to the right edge.
        _buttonPanel.add(Box.createGlue(), JideBoxLayout.VARY);
        add(_buttonPanel, BorderLayout.CENTER);
        setBackground(HColorUtils.getGadgetTitlePanelBackground());

        setBorder(SwingUtils.createEmptyBorder(5,7,5,0));
        
        if (HSystem.upgradeLookAndFeel()) {
            PlanAhead.sharedInstance().addEventListener(this);
        }
    }
    
    public void addButton(AbstractButton button) {
        _buttonPanel.add(button);
    }

    /**
     * Index 0 puts the button before the glue, so it goes to the left of the spare space.
     */
    public void addButton(AbstractButton button, int index) {
        _buttonPanel.add(button, index);
    }

    public void removeButton(AbstractButton button) {
        _buttonPanel.remove(button);
    }

    public void removeButton(int index) {
        _buttonPanel.remove(index);
    }
    
    @Override
    public void handleEvent(HEvent e) {
    	// Only events of type 247 cause a refresh; all others are ignored.
    	if (e.getType() == 247) {
    		// Swing components must be changed on the event dispatch thread, so events that come
    		// from other threads are queued there.
    		if (SwingUtilities.isEventDispatchThread()) {
    			run();
    		} else {
    			SwingUtilities.invokeLater(this::run);
    		}
    	}
    }
    
    @Override
    public void removeNotify() {
    	PlanAhead.sharedInstance().removeEventListener(this);
    	super.removeNotify();
    }
    
    @Override
    public void addNotify() {
    	super.addNotify();
    	// This runs on every attach, whatever upgradeLookAndFeel returns, and removeNotify undoes
    	// it on detach.
    	PlanAhead.sharedInstance().addEventListener(this);
    }
    
    private void run() {
    	this.setBackground(HColorUtils.getGadgetTitlePanelBackground());
    }
}
