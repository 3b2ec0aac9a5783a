/*
 * Makes the tristate check box icons that trees use by painting a configured JIDE TristateCheckBox
 * into an image for each state. initUIDefaults registers twelve such icons under
 * "TristateCheckBox.*" keys, covering the checked, unchecked and partial states, each in a plain,
 * rollover, pressed and disabled form. getIcon maps a TriState and the button flags to one of
 * those keys and reads the icon back from UIManager. For that lookup to find the icons,
 * initUIDefaults must first run on the defaults table that UIManager reads.
 */
package ui.utils.swing.tree;

import com.jidesoft.swing.TristateCheckBox;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import ui.utils.collection.couples.TriState;
import ui.utils.lnf.HLookAndFeelUtils;

/**
* Creates and looks up the tristate check box icons used by trees.
*/
public class HTreeImageFactory {
	
	/**
	 * Disabled ignores the other flags, and pressed wins over rollover. For example, Partial with
	 * pressed false, rollover true and enabled true gives "TristateCheckBox.meta.rollover.icon". A
	 * null viewable makes the switch throw a NullPointerException.
	 */
	public static Icon getIcon(TriState viewable, boolean pressed, boolean rollover, boolean enabled) {
		String id = null;
		switch(viewable) {
		case True:
			if(enabled)
				id = pressed ? "TristateCheckBox.selected.pressed.icon" : 
					rollover ? "TristateCheckBox.selected.rollover.icon" : 
						"TristateCheckBox.selected.icon";
			else
				id = "TristateCheckBox.selected.disabled.icon";
			break;
		case False:
			if(enabled)
				id = pressed ? "TristateCheckBox.pressed.icon" : 
					rollover ? "TristateCheckBox.rollover.icon" : 
						"TristateCheckBox.plain.icon";
			else
				id = "TristateCheckBox.disabled.icon";
			break;
		case Partial:
			if(enabled)
				id = pressed ? "TristateCheckBox.meta.pressed.icon" : 
					rollover ? "TristateCheckBox.meta.rollover.icon" : 
						"TristateCheckBox.meta.icon";
			else
				id = "TristateCheckBox.meta.disabled.icon";
			break;
		default:
			assert false: "could not find icon";      
		}
		
		return UIManager.getIcon(id);
	}
	
    /**
     * The array alternates key and value. Each icon is painted once here, so it shows the look and
     * feel that is current at the time of the call.
     */
    public static void initUIDefaults(UIDefaults table) {
        Object[] uiDefaults = {
        		"TristateCheckBox.disabled.icon", createTristateCheckBoxIcon(false, false, false, false, false, false, "tristate.disabled"),
        		"TristateCheckBox.plain.icon", createTristateCheckBoxIcon(false, false, false, false, false, true, "tristate"),
        		"TristateCheckBox.selected.disabled.icon", createTristateCheckBoxIcon(false, true, false, false, false, false, "tristate.selected.disabled"),
        		"TristateCheckBox.selected.icon", createTristateCheckBoxIcon(false, true, false, false, false, true, "tristate.selected"),
        		"TristateCheckBox.rollover.icon", createTristateCheckBoxIcon(false, false, false, false, true, true, "tristate.rollover"),
        		"TristateCheckBox.selected.rollover.icon", createTristateCheckBoxIcon(false, true, false, false, true, true, "tristate.selected.rollover"),
        		"TristateCheckBox.pressed.icon", createTristateCheckBoxIcon(false, false, true, true, false, true, "tristate.pressed"),
        		"TristateCheckBox.selected.pressed.icon", createTristateCheckBoxIcon(false, true, true, true, false, true, "tristate.selected.pressed"),
        		"TristateCheckBox.meta.disabled.icon", createTristateCheckBoxIcon(true, false, false, false, false, false, "tristate.meta.disabled"),
        		"TristateCheckBox.meta.icon", createTristateCheckBoxIcon(true, false, false, false, false, true, "tristate.meta"),
        		"TristateCheckBox.meta.rollover.icon", createTristateCheckBoxIcon(true, false, false, false, true, true, "tristate.meta.rollover"),
        		"TristateCheckBox.meta.pressed.icon", createTristateCheckBoxIcon(true, false, true, true, false, true, "tristate.meta.pressed")
        };

        table.putDefaults(uiDefaults);
    }
    
    private static Icon createTristateCheckBoxIcon(boolean metaState, boolean isSelected, boolean isPressed, boolean isArmed, boolean isRollover, boolean isEnabled, String description) {
    	JCheckBox c = createIconOnlyCheckBox(metaState, isSelected, isPressed, isArmed, isRollover, isEnabled);
    	return createIconFromComponent(c, description);
    }

    /**
     * The image takes the component's current size, so the component must already be sized, as
     * createIconOnlyCheckBox does.
     */
    private static Icon createIconFromComponent(Component c, String description) {
    	BufferedImage img = createEmptyImage(c.getWidth(), c.getHeight());
    	Graphics2D g = img.createGraphics();
    	c.paint(g);
    	g.dispose();
    	return new ImageIcon(img, description);
    }
    
	/**
	 * A zero size becomes 16, because BufferedImage rejects a zero width or height. The
	 * premultiplied ARGB type leaves unpainted pixels transparent.
	 */
	private static BufferedImage createEmptyImage(int width, int height) {
		if(width==0) width = 16;
		if(height==0) height =16;
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
	}    
    
	/**
	 * Pressed icons are built with armed set as well.
	 */
	private static JCheckBox createIconOnlyCheckBox(boolean metaState, boolean isSelected, boolean isPressed, boolean isArmed, boolean isRollover, boolean isEnabled) {
		final TristateCheckBox c = createIconOnlyCheckBox();
		c.getModel().setSelected(isSelected);
		c.getModel().setRollover(isRollover);
		c.getModel().setArmed(isArmed);
		c.getModel().setPressed(isPressed);
		c.getModel().setEnabled(isEnabled);

		// state 2 is the partial (meta) state
		if(metaState)
			c.setState(2);

		return c;
	}
	
	private static TristateCheckBox createIconOnlyCheckBox() {
		TristateCheckBox checkBox =  new TristateCheckBox();
		
		// no border and no margin, so only the check box button is painted
		checkBox.setBorder(null);
		checkBox.setMargin(null);
		
		checkBox.setIconTextGap(HLookAndFeelUtils.getScaledCheckBoxIconTextGap());

        // Without this size, getWidth and getHeight would be 0, and the icon would fall back to a
        // blank 16 by 16 image.
        checkBox.setSize(checkBox.getPreferredSize());
        return checkBox;
	}    	
	
	/**
	 * Not instantiable; all members are static.
	 */
	private HTreeImageFactory() {
		
	}	
}
