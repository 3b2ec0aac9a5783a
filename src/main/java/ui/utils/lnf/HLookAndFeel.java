/*
 * Configures Swing defaults and selects one of three Synthetica-based look and feels for the
 * application. Constructing the shared instance writes tooltip timing, system properties, button
 * and dialog texts, and docking title-pane icons into UIManager, then reads several of those icons
 * back into public static fields. initLookAndFeel(listener) does its work once: it picks a variant
 * from HSystem and UserPreferences, applies it through setLookAndFeel, then registers the listener
 * on the shared instance. updateLookAndFeel later notifies those listeners through the instance's
 * event manager, and the isXxxLNF queries read the static current variant.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.utils.SystemInfo;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.basic.BasicToolTipUI;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.help.HHelpContentViewerUI;
import ui.utils.help.HHelpTOCNavigatorUI;
import ui.utils.help.HHelpUI;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.SwingUtils;

/**
 * Static members carry the global state; the instance built by sharedInstance runs installDefaults
 * and owns the listener list.
 */
public class HLookAndFeel {

    /**
     * Set by initLookAndFeel(HEventListener) before it initializes, so any later call returns at
     * once without registering its listener.
     */
    private static boolean ms_isLookAndFeelInitialized = false;

    /**
     * Filled only by installDefaults, so these stay null until an instance has been constructed.
     */
    public static Icon MAXIMIZE_ICON;
    public static Icon MINIMIZE_ICON;
    public static Icon RESTORE_ICON;
    public static Icon FLOAT_ICON;
    public static Icon DOCK_ICON;
    public static Icon CLOSE_ICON;
    public static Icon HELP_ICON;
    public static Icon SPLIT_HORIZONTALLY_ICON;
    public static Icon SPLIT_VERTICALLY_ICON;
    public static Icon CHANGE_ORIENTATION_ICON;
    public static Icon UNSPLIT_ICON;

    /**
     * Null until setLookAndFeel first assigns it; isWindowsLNF and isSyntheticaLNF both answer
     * false for null.
     */
    private static LNF ms_currentLNF;     /** the current look and feel */

    /**
     * Each instance has its own manager, so only listeners added to the shared instance hear
     * updateLookAndFeel.
     */
    private HEventMgr m_eventMgr = new HEventMgr();


    /**
     * Each constant pairs a look-and-feel class name, passed to that class's setLookAndFeel, with
     * a caption that toString returns for display.
     */
    public enum LNF {
        SYNTHETICA(SyntheticaCustomLookAndFeel.class.getName(), "Synthetica"),
        SYNTHETICA_LIGHT(SyntheticaLightCustomLookAndFeel.class.getName(), "SyntheticaLight"),
        SYNTHETICA_DARK(SyntheticaDarkCustomLookAndFeel.class.getName(), "SyntheticaDark");

        private String m_name;
        private String m_caption;
        LNF(String name, String caption) { m_name=name; m_caption=caption;}
        public String getCaption() { return m_caption; }
        public String getName() { return m_name; }
        public String toString() { return getCaption(); }
    }

    /**
     * sharedInstance creates it lazily, with no locking.
     */
    private static HLookAndFeel ms_global;        /** the singleton of HLookAndFeel */

    public HLookAndFeel() {
        installDefaults();
    }

    /**
     * Icon keys are put before the lookups further down, so those lookups read back the values
     * chosen here.
     */
    private void installDefaults() {
        // Tooltips stay shown for 10000 ms, ten seconds, before being dismissed.
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        System.setProperty("docking.floatingContainerType", "frame");

        UIManager.put("Tree.openIcon", HIcon.OPENED_FOLDER.getSmallIcon());
        UIManager.put("Tree.closedIcon", HIcon.CLOSED_FOLDER.getSmallIcon());

        UIManager.put("MenuItem.acceleratorDelimiter", "+");
        UIManager.put("Button.showMnemonics", Boolean.TRUE);

        // texts of the file chooser buttons and labels
        UIManager.put("FileChooser.saveButtonText", "Save");
        UIManager.put("FileChooser.openButtonText", "OK");
        UIManager.put("FileChooser.directoryOpenButtonText", "Open");
        UIManager.put("FileChooser.cancelButtonText", "Cancel");
        UIManager.put("FileChooser.saveDialogTitleText", "Save");
        UIManager.put("FileChooser.openDialogTitleText", "Open");
        UIManager.put("FileChooser.fileNameLabelText", "File name:");
        UIManager.put("FileChooser.filesOfTypeLabelText", "Files of type:");
        UIManager.put("FileChooser.lookInLabelText", "Look in:");

        // these are for JOptionPane
        UIManager.put("OptionPane.openButtonText", "OK");
        UIManager.put("OptionPane.okButtonText", "OK");
        UIManager.put("OptionPane.cancelButtonText", "Cancel");
        UIManager.put("OptionPane.yesButtonText", "Yes");
        UIManager.put("OptionPane.noButtonText", "No");

        UIManager.put("AbstractUndoableEdit.redoText", "Redo");
        UIManager.put("AbstractUndoableEdit.undoText", "Undo");

        // Starts as the get10Icon variant; the two special modes swap in the small icon, and
        // whichever results is reused for all five autohide keys below.
        Icon minimizeIcon = HIcon.MINIMIZE_WINDOW.get10Icon();

        // Frank mode and Pdm mode install the same FRANK_* small icons; every other mode uses the
        // get10Icon set.
        if (HSystem.isFrankMode()) {
            minimizeIcon = HIcon.FRANK_MINIMIZE_WINDOW.getSmallIcon();
            UIManager.put("DockableFrameTitlePane.floatIcon", HIcon.FRANK_FLOAT_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.unfloatIcon", HIcon.FRANK_DOCK_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.maximizeIcon", HIcon.FRANK_MAXIMIZE_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.restoreIcon", HIcon.FRANK_RESTORE_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.closeIcon", HIcon.FRANK_CLOSE_WORKSPACE.getSmallIcon());
        } else
            if (HSystem.isPdmMode()) {
            minimizeIcon = HIcon.FRANK_MINIMIZE_WINDOW.getSmallIcon();
            UIManager.put("DockableFrameTitlePane.floatIcon", HIcon.FRANK_FLOAT_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.unfloatIcon", HIcon.FRANK_DOCK_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.maximizeIcon", HIcon.FRANK_MAXIMIZE_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.restoreIcon", HIcon.FRANK_RESTORE_WINDOW.getSmallIcon());
            UIManager.put("DockableFrameTitlePane.closeIcon", HIcon.FRANK_CLOSE_WORKSPACE.getSmallIcon());
        } else {
            UIManager.put("DockableFrameTitlePane.floatIcon", HIcon.FLOAT_WINDOW.get10Icon());
            UIManager.put("DockableFrameTitlePane.unfloatIcon", HIcon.DOCK_WINDOW.get10Icon());
            UIManager.put("DockableFrameTitlePane.maximizeIcon", HIcon.MAXIMIZE_WINDOW.get10Icon());
            UIManager.put("DockableFrameTitlePane.restoreIcon", HIcon.RESTORE_WINDOW.get10Icon());
            UIManager.put("DockableFrameTitlePane.closeIcon", HIcon.CLOSE_WORKSPACE.get10Icon());
        }

        UIManager.put("DockableFrameTitlePane.autohideIcon", minimizeIcon);
        UIManager.put("DockableFrameTitlePane.autohideActiveIcon", minimizeIcon);
        UIManager.put("DockableFrameTitlePane.autohideRolloverIcon", minimizeIcon);
        UIManager.put("DockableFrameTitlePane.autohideRolloverActiveIcon", minimizeIcon);
        UIManager.put("DockableFrameTitlePane.stopAutohideIcon", minimizeIcon);

        // Only regression or robot runs change the preferences sync interval.
        if( HSystem.isRegressionOrRobotMode())
            System.setProperty("java.util.prefs.syncInterval", "2000000");

        // Read back through UIDefaultsLookup, so for example MINIMIZE_ICON receives the autohide
        // icon, which is minimizeIcon from above.
        MAXIMIZE_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.maximizeIcon");
        MINIMIZE_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.autohideIcon");
        RESTORE_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.restoreIcon");
        FLOAT_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.floatIcon");
        DOCK_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.unfloatIcon");
        CLOSE_ICON = UIDefaultsLookup.getIcon("DockableFrameTitlePane.closeIcon");
        // Only Frank mode switches the help icon; Pdm mode keeps HELP_MINI, unlike the title-pane
        // icons above.
        HELP_ICON = HSystem.isFrankMode() ? HIcon.FRANK_HELP_MINI.getSmallIcon() : HIcon.HELP_MINI.get10Icon();

        // These two keys are never set in this method, so they hold whatever the defaults already
        // contain; the next two are always FRANK_* icons regardless of mode.
        SPLIT_HORIZONTALLY_ICON = UIDefaultsLookup.getIcon("DocumentPane.newHorizontalGroupIcon");
        SPLIT_VERTICALLY_ICON = UIDefaultsLookup.getIcon("DocumentPane.newVerticalGroupIcon");
        CHANGE_ORIENTATION_ICON = HIcon.FRANK_CHANGE_SPLIT_ORIENTATION.getSmallIcon();
        UNSPLIT_ICON = HIcon.FRANK_UNSPLIT.getSmallIcon();

        // radio button menu items use the same font as check box menu items
        UIManager.put("RadioButtonMenuItem.font", UIManager.get("CheckBoxMenuItem.font"));

        // Maps the help UI IDs to the application's own help UI classes by class name.
        UIManager.put("HelpTOCNavigatorUI", HHelpTOCNavigatorUI.class.getName());
        UIManager.put("HelpUI", HHelpUI.class.getName());
        UIManager.put("HelpContentViewerUI", HHelpContentViewerUI.class.getName());
        
        // Only in a CJK locale is Swing told to use the system font settings.
        if( SystemInfo.isCJKLocale())
            System.setProperty("swing.useSystemFontSettings", "true");

        // Keeps open popups posted when their window is deactivated.
        System.setProperty("sun.swing.unpostPopupsOnWindowDeactivation", "false");

        // so our appropriate tool tip UI can be used
        UIManager.put("HOverlapToolTipUI", BasicToolTipUI.class.getName());
    }

    /**
     * The first call constructs the instance, which runs installDefaults; later calls return that
     * same object.
     */
    public static HLookAndFeel sharedInstance() {
        if (ms_global != null)
            return ms_global;

        ms_global =  new HLookAndFeel();
        return ms_global;
    }

    /**
     * Null listeners are ignored.
     */
    public void addEventListener( HEventListener l) {
        if(l != null)
            m_eventMgr.addListener( l);
    }

    /**
     * Builds an event with id 200 and this instance as source, then hands it to the listeners
     * registered on this instance's manager.
     */
    private void fireUpdate() {
        HEvent event = new HEvent(200, this);
        m_eventMgr.fireEvent( event);
    }

    /**
     * Does not change the look and feel; it only notifies listeners, constructing the shared
     * instance and running installDefaults first if none exists yet.
     */
    public static void updateLookAndFeel() {
        sharedInstance().fireUpdate();
    }

    private static LNF getCurrentLookAndFeel() {
        return ms_currentLNF;
    }

    /**
     * Null gives false, any of the three Synthetica variants gives false, and only another value
     * would defer to whether the OS is Windows.
     */
    public static boolean isWindowsLNF() {
        // if current LNF is SYNTHETICA, it's NOT windowsLNF
        LNF lnf = getCurrentLookAndFeel();
        if( lnf == null)
            return false;

        if( lnf.equals(LNF.SYNTHETICA) || lnf.equals(LNF.SYNTHETICA_DARK) || lnf.equals(LNF.SYNTHETICA_LIGHT))
            return false;

        return HSystem.isWindows();
    }

    /**
     * True only for plain SYNTHETICA; the light and dark variants return false.
     */
    public static boolean isSyntheticaLNF() {
        return getCurrentLookAndFeel() != null && getCurrentLookAndFeel().equals( LNF.SYNTHETICA);
    }

    /**
     * The look and feel is applied before the listener is added, and sharedInstance may first be
     * reached here, so installDefaults can run after the new look and feel is installed.
     */
    public static void initLookAndFeel( HEventListener l) {
        if( ms_isLookAndFeelInitialized)
            return;

        ms_isLookAndFeelInitialized = true;
        initLookAndFeel();
        sharedInstance().addEventListener( l);
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(true);
        System.setProperty("org.apache.batik.warn_destination", "false");
    }

    /**
     * When HSystem.upgradeLookAndFeel is true the dark or light variant is chosen from the dark
     * theme preference, otherwise plain SYNTHETICA. Any exception goes to HSystem.debug and leaves
     * success false, which leads to HSystem.exit(-1, false).
     */
    private static void initLookAndFeel() {
        boolean success = false;
        try {
            if( HSystem.upgradeLookAndFeel()) {
                if( UserPreferences.isVivadoDarkTheme())
                    setLookAndFeel( HLookAndFeel.LNF.SYNTHETICA_DARK);
                else
                    setLookAndFeel( HLookAndFeel.LNF.SYNTHETICA_LIGHT);

                success = true;
            } else {
                setLookAndFeel(HLookAndFeel.LNF.SYNTHETICA);
                success = true;
            }
        } catch (Exception e) {
            HSystem.debug(e);
        }

        if (!success)
            HSystem.exit(-1, false);
    }

    /**
     * Returns at once when the requested variant is already current. Each variant runs
     * initSynthetica before its look-and-feel class installs, then installs the JIDE extension,
     * and HJideUtils.init follows. ms_currentLNF is assigned before installation, so it names the
     * requested variant even if installation throws.
     */
    public static void setLookAndFeel(LNF lnf) throws IllegalAccessException, UnsupportedLookAndFeelException, InstantiationException, ClassNotFoundException {
        if( ms_currentLNF == lnf)  // already set
            return;

        ms_currentLNF = lnf;
        // Built up front but thrown only when lnf matches none of the three variants.
        UnsupportedLookAndFeelException exception = new UnsupportedLookAndFeelException(lnf.getName());
        if(lnf.equals(LNF.SYNTHETICA)) {
            initSynthetica();

            SyntheticaCustomLookAndFeel.setLookAndFeel(LNF.SYNTHETICA.getName());
            LookAndFeelFactory.installJideExtension(4);

        } else
            if( lnf.equals(LNF.SYNTHETICA_LIGHT)) {
                initSynthetica();

                SyntheticaLightCustomLookAndFeel.setLookAndFeel(LNF.SYNTHETICA_LIGHT.getName());
                LookAndFeelFactory.installJideExtension(4);
            } else
                if( lnf.equals(LNF.SYNTHETICA_DARK)) {
                    initSynthetica();

                    SyntheticaDarkCustomLookAndFeel.setLookAndFeel(LNF.SYNTHETICA_DARK.getName());
                    LookAndFeelFactory.installJideExtension(4);
                } else
                    throw exception;

        HJideUtils.init();

        // When debugging is enabled, the whole defaults table is dumped after the new look and
        // feel is in place.
        if( isDebug())
            printUIDefaults();
    }

    /**
     * Requires a debug license plus either LNF logging or one particular user name.
     */
    private static boolean isDebug() {
        return HSystem.isDebugLicensed() && (HSystem.isLogLNF() || HSystem.getUserName().equals("devuser"));
    }

    /**
     * Called before each look-and-feel install in setLookAndFeel. scaleFactor stays 100 unless the
     * OS has font scaling options; then scaling type 2 takes the OS scaling, type 3 the user's
     * getScaleBy value, and any other type keeps 100.
     */
    private static void initSynthetica() {
        UIManager.put("Synthetica.font.respectSystemDPI", false);
        UIManager.put("Synthetica.popupRobot.enabled", false);
        int scaleFactor = 100;
        if( HSystem.hasOsFontScalingOptions()) {
            int scalingType = UserPreferences.getScalingType();
            if( scalingType == 2) {
                scaleFactor = SwingUtils.getOSScaling();
            } else if( scalingType == 3) {
                scaleFactor = UserPreferences.getScaleBy();
            }
        }
        UIManager.put("Synthetica.scaleFactor", scaleFactor);
    }

    /**
     * Compares the density preference with the exact, case-sensitive string Comfortable; a null
     * preference would throw a NullPointerException.
     */
    public static boolean isComfortable() {
        return UserPreferences.getDisplayDensity().equals( "Comfortable");
    }

    /**
     * Collects every key as a string, sorts them, and prints each key with its value, an empty
     * string standing in for null, then logs the VM version.
     */
    public static void printUIDefaults() {
        UIDefaults defaults = UIManager.getDefaults();
        Enumeration<Object> keys = defaults.keys();
        java.util.List<String> keyList = new ArrayList<String>();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            keyList.add(key.toString());
        }
        // UIDefaults is a Hashtable, whose enumeration order is arbitrary, so sorting gives a
        // stable, readable listing.
        Collections.sort(keyList);
        for (String key : keyList) {
            Object value = defaults.get(key);
            String valueStr = value != null ? value.toString() : "";
            HSystem.out(key + "                       " + valueStr);
        }
        HSystem.yak("******  VM Version: "+ ManagementFactory.getRuntimeMXBean().getVmVersion());
    }

}
