// Stand-in for the JDK's Windows look and feel, which JDKs on other systems lack: the served
// jide-oss refers to it when it paints (an instanceof test of the installed look and feel, then
// isMnemonicHidden). This stand-in is never installed; it only has the member jide-oss calls.
package com.sun.java.swing.plaf.windows;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLookAndFeel;

/** The Windows look and feel: only whether mnemonics are hidden. */
public abstract class WindowsLookAndFeel extends BasicLookAndFeel {

    /** Mnemonics are hidden unless "Button.showMnemonics" is set. */
    public static boolean isMnemonicHidden() {
        // Unlike the JDK's version, this stub keeps no hidden-state flag that setMnemonicHidden
        // toggles.
        return !UIManager.getBoolean("Button.showMnemonics");
    }
}
