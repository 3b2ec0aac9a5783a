/*
 * Connects the application to JIDE and Swing through static helpers. One group resolves, and where
 * needed creates, the layout, shortcut and command directories under the app data dir and the
 * application roots, returning null when a file or directory is missing. init installs
 * process-wide JIDE comparators, converters, cell editors and renderers, wizard UIDefaults and
 * UIManager keys, and the register methods add context-specific entries to the same global
 * managers. registerFileCellEditor and registerFileRenderer work as a pair: the editor reads the
 * renderer's painted button icon to tell whether a click hit it. createEnumConverter builds an
 * HEnumConverter from an AttrSpec, which registerEnumEditor registers together with a matching
 * renderer and HJEnumEditor. The remaining methods build small info, warning and wizard logo
 * panels.
 */
package ui.utils.jide;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.jidesoft.action.Chevron;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.FileChooserPanel;
import com.jidesoft.combobox.FileNameChooserExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.EnumConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.ColorCellRenderer;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ExComboBoxCellEditor;
import com.jidesoft.grid.FileNameCellEditor;
import com.jidesoft.grid.NumberCellEditor;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.PropertyPane;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.wizard.AbstractWizardPage;
import com.jidesoft.wizard.WizardStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableCellRenderer;

import org.apache.batik.gvt.GraphicsNode;

import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.EnvUtils;
import ui.data.common.collection.DoubleIter;
import ui.data.common.collection.IntIter;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HFontUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.lnf.HSyntheticaChevronUI;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.views.propeditor.CellHelpers;

public class HJideUtils {
    
    /**
     * Subdirectory of the app data dir that holds shortcuts.xml; createShortcutDir creates it and
     * getShortcutFileName builds paths inside it.
     */
    public static final String SHORTCUTS_DIR = "shortcuts";
    /**
     * Relative layouts path, used under the app data dir for user layouts and under the
     * application roots for predefined layouts, always followed by a subdirectory or file name.
     */
    public static final String LAYOUTS_DIR = "data/layouts";
    /**
     * Subdirectory of the app data dir that holds commands.paini; createCustomCommandsDir creates
     * it on demand.
     */
    public static final String COMMANDS_DIR = "commands";

    /**
     * Appended to a tab title by tabAdded to form the new name of tab-close components, e.g. title
     * "Log" gives "Log_TAB_CLOSE".
     */
    private static final String TAB_SUFFIX = "_TAB_CLOSE";

    /**
     * Initialize one of our layout directories for use. Creates the directory
     * if necessary, and configures the LayoutPersistence object's settings to
     * work with it.
     *
     * @param lp The LayoutPersistence instance to configure.
     * @param subDirName The subdirname under LAYOUTS_DIR.
     */
    public static void initLayoutDirectory(LayoutPersistence lp, String subDirName) {
        EnvUtils env = HSystem.getEnvUtils();
        // Builds <app data dir>, LAYOUTS_DIR and subDirName joined with
        // HFileUtils.LINUX_FILE_SEPARATOR_STR, e.g. subDirName "design" ends in
        // data/layouts/design.
        String dirName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + LAYOUTS_DIR +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + subDirName;

        // only create the dir if it doesn't exist, this lets this call
        // be idempotent.
        File directory = new File(dirName);
        if (!directory.exists()) {
            // When mkdirs fails, lp keeps its previous settings and only a message is printed, so
            // layouts will not be stored in this directory.
            boolean ok = directory.mkdirs();
            if (ok) {
                // Turns off preference-based storage so JIDE reads and writes layouts as files in
                // the directory set next; HSystem is given the same directory so the rest of the
                // application agrees with lp.
                lp.setUsePref(false);
                lp.setLayoutDirectory(dirName);
                HSystem.setLayoutDirectory(dirName);
            }
            else {
                HSystem.out("Failed to create the layout directory: '" + dirName + "'");
            }
        }
        else {
            // An existing directory needs no creation and gets the same three settings as after a
            // successful mkdirs, which is what makes repeated calls give the same result.
            lp.setUsePref(false);
            lp.setLayoutDirectory(dirName);
            HSystem.setLayoutDirectory(dirName);
        }
    }

    /**
     * A sanity check on the version of a possibly invalid layout file
     * Simply checks that first two byte have the correct version.
     *
     * @param fileName the name of the file to check.
     * @param requiredVersion the required version to allow the check to succeed.
     * @return true if the file had the required version,
     * false otherwise
     */
    public static boolean checkLayoutVersion(String fileName, int requiredVersion) {
        // Null or invalid names, as judged by Strings.isValid, fail the check without touching the
        // file system.
        if (!Strings.isValid(fileName)) {
            return false;
        }

        File f = new File(fileName);
        String msg = "Invalid window layout file";
        InputStream is = null;

        try {
            is = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            HFileUtils.closeQuietly(is);
            // A missing or unopenable file counts as a failed check and is reported through
            // HSystem.err.
            HSystem.err(msg);
            return false;
        }

        // the .layout files are read as UTF-8
        InputStreamReader reader = new InputStreamReader(is, Charset.forName("UTF-8"));
        // Only the first two characters are read; they carry the version.
        char[] buf = new char[2];

        try {
            // Both the reader and the underlying stream are closed in finally, on success and on
            // read failure alike.
            reader.read(buf, 0, 2);
        } catch (IOException e) {
            HSystem.err(msg);
            return false;
        }finally {
            HFileUtils.closeQuietly(is);
            HFileUtils.closeQuietly(reader);
        }

        // Combines the two chars into a big-endian 16-bit value, first char as the high byte and
        // second as the low byte, e.g. chars 0x0001 and 0x0002 give (1 << 8) + 2 = 258. The result
        // matches the raw file bytes where each byte decodes to one char of the same value, as
        // UTF-8 bytes below 0x80 do.
        short version = (short)((buf[0] << 8) + buf[1]); // big-endian

        // The short is widened to int for the comparison, so requiredVersion must lie in the short
        // range to ever match.
        return (version == requiredVersion);
    }

    /**
     * If there are any known pre-defined layouts, get them. Predefined
     * layouts are all instances of *.layout in the configured layouts
     * directory.
     *
     * @return A Collection of File objects that point to the known predefined
     * layout files. The File list will be sorted such that
     * default.layout (if present) will be first, followed by any other
     * layouts in alphabetical order. If the layouts directory does not
     * exist, null is returned.
     */
    public static Collection<File> getPredefinedLayouts(String subDirName) {

        // get list of pre-defined layouts
        EnvUtils env = HSystem.getEnvUtils();
        // Predefined layouts come from getHDIAppRoot, not from the app data dir that holds user
        // layouts.
        String dirName = env.getHDIAppRoot() + HFileUtils.LINUX_FILE_SEPARATOR_STR + LAYOUTS_DIR +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + subDirName;

        File layoutDir = new File(dirName);

        // A missing path or a plain file yields null rather than an empty collection, so callers
        // must check for null.
        if (layoutDir.exists() && layoutDir.isDirectory()) {
            // Accepts files by the "layout" extension, per the javadoc the *.layout files.
            HFileFilter ff = new HFileFilter("layout");

            File[] layoutFiles = layoutDir.listFiles(ff);

            ArrayList<File> sortedFiles = new ArrayList<File>();
            sortedFiles.addAll(Arrays.asList(layoutFiles));
            // File's natural ordering compares pathnames, and all entries share one directory, so
            // this is name order. E.g. zeta.layout, default.layout, alpha.layout sort to alpha,
            // default, zeta, and the loop below then yields default, alpha, zeta.
            Collections.sort(sortedFiles);

            // find default.layout, if any, and move to the front.
            for (File f : sortedFiles) {
                if (f.getName().equalsIgnoreCase("default.layout")) {
                    // The list is changed inside the for-each, so the break must follow at once;
                    // advancing the iterator after this remove and add would throw
                    // ConcurrentModificationException. The match ignores case, so DEFAULT.LAYOUT
                    // also moves to the front.
                    sortedFiles.remove(f); // don't need to resort the rest of the list.
                    sortedFiles.add(0, f);
                    break;
                }
            }

            return sortedFiles;
        }

        return null;
    }

    /**
     * Get the file name of predefined default layout, or null if one does not
     * exist
     *
     * @return String containing the full path of the predefined default
     * layout, or null if it doesn't exist.
     */
    public static String getPredefinedDefaultFileName(String subDirName) {
        EnvUtils env = HSystem.getEnvUtils();
        // The relative path is passed to getRDIAppRoot, which picks the root for that specific
        // file, and the same relative path is appended to it, e.g. subDirName "debug" gives
        // <root>/data/layouts/debug/default.layout.
        String layoutFile = LAYOUTS_DIR + HFileUtils.LINUX_FILE_SEPARATOR_STR + subDirName +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + "default.layout";
        String fileName = env.getRDIAppRoot(layoutFile) +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutFile;
        File f = new File(fileName);

        // Null when the file is absent, so callers can fall back to another layout.
        if (!f.exists()) {
            return null;
        }

        return fileName;
    }

    /**
     * Get the file name of predefined IO planning layout, or null if it does not exist.
     *
     * @return file name of layout file, or null if one does not exist.
     */
    public static String getIOLayoutFileName() {
        EnvUtils env = HSystem.getEnvUtils();
        // Fixed location data/layouts/design/ioplanning.layout, resolved the same way as
        // getPredefinedDefaultFileName.
        String layoutFile = LAYOUTS_DIR + HFileUtils.LINUX_FILE_SEPARATOR_STR + "design" +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + "ioplanning.layout";
        String fileName = env.getRDIAppRoot(layoutFile) +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutFile;
        File f = new File(fileName);

        if (!f.exists()) {
            return null;
        }
        return fileName;
    }

    /**
     * Get the file name of a predefined layout, or null if none exists.
     *
     * @return the file name of one of the predefined layouts, or null if one
     * does not exist
     */
    public static String getPredefinedLayoutFileName(String file) {
        EnvUtils env = HSystem.getEnvUtils();

        // Null when no EnvUtils is available, before any call on it below.
        if (env == null) {
            return null;
        }

        // file is appended as given after data/layouts, so it can carry a subdirectory, e.g.
        // "design/default.layout".
        String layoutFile = LAYOUTS_DIR + HFileUtils.LINUX_FILE_SEPARATOR_STR + file;

        // some environments don't provide a valid app root for layoutFile
        if (!Strings.isValid (env.getRDIAppRoot(layoutFile))) {
            return null;
        }

        String fileName = env.getRDIAppRoot(layoutFile) +
                HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutFile;
        File f = new File(fileName);

        if (!f.exists()) {
            return null;
        }

        return fileName;
    }

    /**
     * Get the custom layout directory, if it exists. Returns {@code null}
     * if the directory does not exist.
     *
     * @return the custom layout directory
     */
    public static File getCustomLayoutDir() {
        EnvUtils env = HSystem.getEnvUtils();
        // The parent of all per-mode user layout directories, the same directory
        // initLayoutDirectory creates subdirectories in; this method never creates it.
        File dir = new File(env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR
                + LAYOUTS_DIR);

        // isDirectory is false both when the path is missing and when it is a regular file, and
        // either case yields null.
        if (dir.isDirectory()) {
            return dir;
        } else {
            return null;
        }
    }

    /**
     * Creates <app data dir>/commands if missing and returns it, or null when it is still not a
     * directory afterwards, either because mkdirs failed or because the path is a regular file.
     */
    private static File createCustomCommandsDir() {
        EnvUtils env = HSystem.getEnvUtils();
        String dirName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR
                + COMMANDS_DIR;

        File dir = new File(dirName);
        if (!dir.exists()) {
            boolean ok = dir.mkdirs();
            if (!ok) {
                HSystem.out("Failed to create the commands directory: '" + dirName + "'");
            }
        }

        if (dir.isDirectory()) {
            return dir;
        }
        return null;
    }

    /**
     * Get the file name of the commands.paini file. Will create the custom commands directory
     * if it doesn't exist.
     *
     * @param checkExists whether or not to check if the file exists.
     * @return the user's customized command file, or null if it doesn't exist
     * and checkExists is true. If checkExists is false, the method will
     * return the string name for where the commands file should be found.
     */
    public static String getCustomCommandsFileName(boolean checkExists) {
        // Called only for its side effect of creating the directory; the path is rebuilt below
        // rather than taken from the returned File.
        createCustomCommandsDir(); // make sure the directories exist

        EnvUtils env = HSystem.getEnvUtils();
        String fileName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR +
             COMMANDS_DIR +  HFileUtils.LINUX_FILE_SEPARATOR_STR + "commands.paini";

        // With checkExists false the path is returned even when the file is missing, which suits
        // callers that are about to write the file.
        if (checkExists) {
            File f = new File(fileName);
            if (!f.exists()) {
                return null;
            }
        }

        // Canonicalized only on return; the existence check above uses the raw concatenated path.
        return HFileUtils.getCanonicalPath(fileName);
    }

    /**
     * Get the file name of a user's customized layout for the current mode, or null if none exists.
     *
     * @return the user's customized layout, or null if it doesn't exist
     */
    public static String getUserDefaultFileName(String subDirName) {
        EnvUtils env = HSystem.getEnvUtils();
        // Same directory that initLayoutDirectory configures for subDirName, so this finds the
        // default.layout saved there.
        String fileName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR +
             LAYOUTS_DIR +  HFileUtils.LINUX_FILE_SEPARATOR_STR +
             subDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + "default.layout";
        File f = new File(fileName);

        if (!f.exists()) {
            return null;
        }

        return fileName;
    }

    /**
     * Handles the "tabAdded" event and renames the tab close components
     * of the pane after the tab title.
     *
     * @param pane - the tabbed pane
     * @param title - the tab title
     */

    public static void tabAdded(final JideTabbedPane pane, final String title){
        // Visits each direct child of the pane; setRecursively then descends through that child's
        // subtree.
        for (Component kid : pane.getComponents())
        {
             JideSwingUtilities.setRecursively(kid, new JideSwingUtilities.Handler()
             {
                 public boolean condition(Component c)
                 {
                     // Every component is accepted here; the filtering happens in action.
                     return true;
                 }

                 public void action(Component c)
                 {
                     String name = c.getName();

                     // Renames only components other than the pane whose name ends in "TabClose",
                     // and only when the pane itself is named. Every match under the pane gets the
                     // same new name, e.g. title "Console" gives "Console_TAB_CLOSE"; since that
                     // ends in "TAB_CLOSE" rather than "TabClose", a component renamed once is
                     // skipped on later calls.
                     if (!c.equals(pane) && pane.getName()!=null && name!=null && name.endsWith("TabClose"))
                     {
                         // create a "unique" name
                         name=title+TAB_SUFFIX;
                         c.setName(name);
                     }
                 }

                 public void postAction(Component c)
                 {
                     // Nothing is needed after a subtree has been visited.
                     return;
                 }
             });
        } // for components
    } // tabAdded


    /**
     * Create the shortcut directory, if it doesn't exist.
     */
    private static void createShortcutDir() {
        EnvUtils env = HSystem.getEnvUtils();
        // Builds <app data dir>/shortcuts; a mkdirs failure is only reported, and
        // getShortcutFileName still goes on to return a path.
        String dirName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + SHORTCUTS_DIR;
        File directory = new File(dirName);

        // only create the dir if it doesn't exist, this lets this call
        // be idempotent.
        if (!directory.exists()) {
            boolean ok = directory.mkdirs();
            if (!ok) {
                HSystem.out("Failed to create the shortcut directory: '" +
                        dirName + "'");
            }
        }
    }

    /**
     * Get the file name of the shortcuts.xml file. Will also create the
     * shortcuts/ directory if it doesn't exist.
     *
     * @return the customized shortcuts.xml, or null if it doesn't exist and checkExists is true.
     * if checkExists is false, the method will return the string name for where the shortcuts
     * file should be found.
     */
    public static String getShortcutFileName(boolean checkExists) {
        // Ensures the parent directory exists, so a caller writing shortcuts.xml to the returned
        // path has a directory to write into.
        createShortcutDir(); // make sure the directories exist

        EnvUtils env = HSystem.getEnvUtils();
        String fileName = env.getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + SHORTCUTS_DIR +
            HFileUtils.LINUX_FILE_SEPARATOR_STR + "shortcuts.xml";
        // With checkExists false the path is returned whether or not the file exists yet.
        if (checkExists) {
            File f = new File(fileName);

            if (!f.exists()) {
                return null;
            }
        }

        // The canonical form is returned in both cases, while the existence check used the raw
        // concatenated path.
        return HFileUtils.getCanonicalPath(fileName);
    }

    /**
     * Sets process-wide state for comparators, converters, renderers, editors, wizard defaults and
     * UIManager keys, so it affects every JIDE table and wizard created afterwards.
     */
    public static void init() {
        // Every String comparison made through JIDE's ObjectComparatorManager uses
        // Strings.getNaturalComparator instead of the library's default.
        ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator());

        // JIDE defaults are installed first; registerEditors and registerRenderers then register
        // entries for the same types, replacing those defaults.
        ObjectConverterManager.initDefaultConverter();
        CellRendererManager.initDefaultRenderer();
        CellEditorManager.initDefaultEditor();

        registerEditors();
        registerRenderers();

        // Must run before scaleJide below, which reads and scales the left pane width that
        // configureWizards stores.
        configureWizards();

        UIManager.put("DocumentPane.newHorizontalGroupIcon", HIcon.NEW_HORIZONTAL_GROUP.getSmallIcon());
        UIManager.put("DocumentPane.newVerticalGroupIcon", HIcon.NEW_VERTICAL_GROUP.getSmallIcon());

        if (HSystem.isFrankMode()) {
            // Overrides the two group icons put just above; the later put for a key wins.
            UIManager.put("DocumentPane.newHorizontalGroupIcon", HIcon.FRANK_SPLIT_HORIZONTALLY.getSmallIcon());
            UIManager.put("DocumentPane.newVerticalGroupIcon", HIcon.FRANK_SPLIT_VERTICALLY.getSmallIcon());
        }

        // Stored under the key as the Color returned by the provider at this moment, not as the
        // provider itself.
        UIManager.put("JideScrollPane.border", HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor());

        // turns off JIDE's notification beep
        System.setProperty("jide.beepNotifyUser", "false");

        // chevrons
        UIManager.put("ChevronUI", HSyntheticaChevronUI.class.getName());
        // The same UI class name is also registered under a Chevron instance as key, besides the
        // string key above.
        UIManager.put(new Chevron(), HSyntheticaChevronUI.class.getName());

        if (HSystem.hasOsFontScalingOptions()) {
            // Scaling runs only when HSystem reports OS font scaling options.
            scaleJide();
        }
    }

    private static void scaleJide() {
        // Replaces the QuickFilterField search and reset icons for every field created afterwards.
        QuickFilterField.setDefaultFilterIcon(HIcon.SEARCH_FIELD.getIcon());
        QuickFilterField.setDefaultResetIcon(HIcon.CLEAR.getIcon());

        // discover how wide the original left panel was and scale it.
        String id = "Wizard.standardLeftPaneWidth";
        // Reads the width configureWizards stored (160) and writes back the scaled size; each call
        // scales the current value again, so a second call would scale twice.
        int width = WizardStyle.getDefaults().getInt(id);
        WizardStyle.getDefaults().put(id, SwingUtils.scaleSize(width));
    }

    private static void configureWizards() {
        // Style 0 is selected before its defaults table is fetched and filled in.
        WizardStyle.setStyle(0);
        UIDefaults defaults = WizardStyle.getDefaults();

        // Two visual variants: the upgraded look uses wide padding, bold header fonts and a plain
        // banner; otherwise the banner has a line border and the button panel a top separator
        // line.
        if (HSystem.upgradeLookAndFeel()) {
            Border bannerBorder = SwingUtils.createEmptyBorder(0, 15, 0, 15);
            defaults.put("Wizard.bannerBorder", bannerBorder);
            defaults.put("Wizard.titleFont", HFontUtils.getHeaderStrong());
            defaults.put("Wizard.bannerTitleFont", HFontUtils.getHeaderStrong());
            defaults.put("Wizard.bannerBackground", HColorUtils.getDialogPanelBackground());
            // keep page border to dictate horizontal whitespace
            defaults.put("Wizard.pageBorder", new BorderUIResource(SwingUtils.createEmptyBorder(10, 35, 10, 35)));
            defaults.put("Wizard.buttonPanelBorder", new BorderUIResource(SwingUtils.createEmptyBorder(25, 35, 25, 35)));
            defaults.put("Wizard.buttonGap", 10);
            defaults.put("Wizard.buttonGroupGap", 10);
            defaults.put("Wizard.buttonOrder", "OA");
            defaults.put("Wizard.buttonOppositeOrder", "HC");
        }
        else {
            // A line border outside and 11/5/15/9 pixels of empty padding inside.
            Border bannerBorder = BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(false),
                  SwingUtils.createEmptyBorder(11, 5, 15, 9));

            if (HSystem.isWindows10()) {
                // On Windows 10 the line border is dropped, leaving only the padding, and the
                // banner takes the dialog panel background.
                bannerBorder = SwingUtils.createEmptyBorder(11, 5, 15, 9);
                defaults.put("Wizard.bannerBackground", HColorUtils.getDialogPanelBackground());
            }

            defaults.put("Wizard.bannerBorder", bannerBorder);
            // One derived bold 14-point font object is shared by the page title and the banner
            // title.
            Object titleFont = HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 14.0F);
            defaults.put("Wizard.titleFont", titleFont);
            defaults.put("Wizard.bannerTitleFont", titleFont);

            defaults.put("Wizard.pageBorder", new BorderUIResource(SwingUtils.createEmptyBorder(17, 28, 16, 28)));
            // A 1-pixel top line in the thick border color separates the buttons from the page,
            // inside which 19 pixels of padding surround the buttons.
            defaults.put("Wizard.buttonPanelBorder", new BorderUIResource(
                  BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(1, 0, 0, 0, HColorUtils.getSyntheticaThickBorderColor()),
                        SwingUtils.createEmptyBorder(19, 19, 19, 19))));
            defaults.put("Wizard.buttonGap", 24);
            defaults.put("Wizard.buttonGroupGap", 24);
        }

        // Sizes common to both variants; the standardLeftPaneWidth of 160 is the value scaleJide
        // later scales.
        defaults.put("Wizard.bannerHeight", 80);
        defaults.put("Wizard.minButtonWidth", 77);
        defaults.put("Wizard.standardSize", new Dimension(800, 550));
        defaults.put("Wizard.standardLeftPaneWidth", 160);
        defaults.put("Wizard.largerSize", new Dimension(900, 650));
        defaults.put("Wizard.largerLeftPaneWidth", 160);

        // empty borders so pages of a nested wizard are not indented
        defaults.put("Wizard.thinPageBorder", new BorderUIResource(SwingUtils.createEmptyBorder()));
        defaults.put("Wizard.thickPageBorder", new BorderUIResource(SwingUtils.createEmptyBorder()));
    }

    /**
     * Registers, for String cells in context, a factory that builds a new
     * CellHelpers.ProjectFileEditor on every create call.
     */
    public static void registerProjectFileCellEditor(final HFileFilter filter, final String description, EditorContext context) {
        CellEditorFactory factory = new CellEditorFactory() {
            @Override
            public CellEditor create() {
                CellHelpers.ProjectFileEditor editor = new CellHelpers.ProjectFileEditor();
                return editor;
            }
        };
        // Keyed by both String.class and context, so only String cells carrying this context get
        // this editor.
        CellEditorManager.registerEditor(String.class, factory, context);
    }

    /**
     * Same pattern as registerProjectFileCellEditor, building a CellHelpers.NcrFileEditor for
     * String cells in context.
     */
    public static void registerNcrFileCellEditor(final HFileFilter filter, final String description, EditorContext context) {
        CellEditorFactory factory = new CellEditorFactory() {
            @Override
            public CellEditor create() {
                CellHelpers.NcrFileEditor editor = new CellHelpers.NcrFileEditor();
                return editor;
            }
        };
        CellEditorManager.registerEditor(String.class, factory, context);
    }

    /**
     * Registers a file-name editor for String cells in context: a non-null filter gives a file
     * chooser, a null filter a folder chooser titled with description. It pairs with
     * FileCellRenderer from registerFileRenderer, whose icon width tells the editor whether a
     * click landed on the painted button.
     */
    public static void registerFileCellEditor(final HFileFilter filter, final String description, EditorContext context) {
        CellEditorFactory factory = new CellEditorFactory() {
            @Override
            public CellEditor create() {
                FileNameCellEditor fce = new FileNameCellEditor() {

                    @Override
                    public boolean isCellEditable(EventObject anEvent) {
                        // The extra handling runs only when JIDE would start editing anyway; other
                        // events still return false.
                        if (super.isCellEditable(anEvent)) {
                            // Looks up the renderer for the same context so the hit area matches
                            // what was painted; any other renderer type, or a non-mouse event, or
                            // a non-table source skips the button logic.
                            TableCellRenderer renderer = CellRendererManager.getRenderer(String.class, getEditorContext());
                            if (anEvent instanceof MouseEvent && renderer instanceof FileCellRenderer && anEvent.getSource() instanceof JTable) {
                                final JTable table = (JTable) anEvent.getSource();
                                MouseEvent me = (MouseEvent) anEvent;
                                Point point = me.getPoint();
                                int row = table.rowAtPoint(point);
                                int col = table.columnAtPoint(point);
                                final Rectangle cellRect = table.getCellRect(row, col, false);
                                Icon icon = ((FileCellRenderer) renderer).m_icon;
                                // A renderer that has not painted yet has no icon, giving a
                                // zero-width area that no click can hit.
                                int iconWidth = icon != null ? icon.getIconWidth() : 0;
                                // The icon area is the rightmost iconWidth pixels of the cell at
                                // full height, e.g. a cell at x 100 and width 200 with a 16-pixel
                                // icon gives x 284 to 300, so a click at x 290 is a hit.
                                Rectangle iconRect = new Rectangle(cellRect.x + cellRect.width - iconWidth, cellRect.y, iconWidth, cellRect.height);
                                boolean hitButton = iconRect.contains(point);

                                // A click on the icon area makes the combo box text uneditable; a
                                // click elsewhere keeps it editable for typing.
                                _comboBox.setEditable(!hitButton);

                                // turn arrow button into more button

                                JButton arrowButton = (JButton) Iterables.find(Arrays.asList(_comboBox.getComponents()), new Predicate<Component>() {
                                    @Override
                                    public boolean apply(Component c) {
                                        return c instanceof JButton;
                                    }
                                }, null);

                                // no need to re-organize button panel again
                                if (!hitButton && arrowButton != null) {
                                    final Container parent = arrowButton.getParent();
                                    assert parent != null;

                                    // Paints the standard more button and then a black outline
                                    // inset by one pixel.
                                    HMoreButton moreButton = new HMoreButton((HResource) null) {
                                        @Override
                                        public void paint(Graphics g) {
                                            super.paint(g);
                                            g.setColor(Color.BLACK);
                                            Rectangle r = new Rectangle(1, 1, getWidth() - 3, getHeight() - 3);
                                            ((Graphics2D) g).draw(r);
                                        }

                                        @Override
                                        public void reshape(int x, int y, int width, int height) {
                                            // Ignores the x, width and height from layout: x is
                                            // pinned at cellRect.width - iconRect.width, e.g. 200
                                            // - 16 = 184, so the button sits where the renderer
                                            // painted its icon, and the size is the preferred size
                                            // set further down.
                                            x = cellRect.width - iconRect.width;
                                            Dimension d = getPreferredSize();
                                            width = d.width;
                                            height = d.height;
                                            super.reshape(x, y, width, height);
                                        }
                                    };

                                    moreButton.addActionListener(new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            assert table.getCellEditor() instanceof ExComboBoxCellEditor;
                                            ExComboBoxCellEditor cellEditor = (ExComboBoxCellEditor) table.getCellEditor();
                                            // Auto-stop is off while the popup runs, so a choice
                                            // in the popup does not end editing before the before
                                            // and after texts are compared; it is switched back on
                                            // right after.
                                            cellEditor.setAutoStopCellEditing(false);
                                            assert cellEditor.getComboBox() != null;
                                            ExComboBox comboBox = cellEditor.getComboBox();
                                            assert comboBox.getEditor().getEditorComponent() instanceof JTextField;
                                            JTextField textField = (JTextField) comboBox.getEditor().getEditorComponent();
                                            String before = textField.getText();
                                            comboBox.showPopup();
                                            // must get text after popup since popup may change the text
                                            String after = textField.getText();
                                            cellEditor.setAutoStopCellEditing(true);

                                            // to automatically stop editing if the value is different
                                            if (Strings.isValid(before) ? !before.equals(after) : Strings.isValid(after)) {
                                                stopCellEditing();
                                            }
                                        }
                                    });

                                    // Added to the arrow's parent and moved to z-order 0, the
                                    // front, so it paints over and takes clicks ahead of its
                                    // siblings; the arrow is hidden rather than removed.
                                    parent.add(moreButton);
                                    moreButton.validate();
                                    // The button side is the smaller of the icon area's width and
                                    // height, e.g. a 16 by 20 area gives a 16 by 16 button.
                                    int w = Math.min(iconRect.width, iconRect.height);
                                    moreButton.setPreferredSize(new Dimension(w, w));
                                    parent.setComponentZOrder(moreButton, 0);
                                    arrowButton.setVisible(false);
                                }

                                // workaround in PropertyPane to get row edit info
                                PropertyPane pp = (PropertyPane) SwingUtilities.getAncestorOfClass(PropertyPane.class, table);
                                // Tables outside a PropertyPane skip this; inside one, the clicked
                                // row is selected and the pane gets a matching selection event for
                                // that single row.
                                if (pp != null) {
                                    table.setRowSelectionInterval(row, row);
                                    ListSelectionEvent ev = new ListSelectionEvent(me.getSource(), row, row, false);
                                    pp.valueChanged(ev);
                                }
                            }
                            // Returns true whenever the superclass allowed editing, whatever the
                            // hit test found.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected FileNameChooserExComboBox createFileNameChooserComboBox() {
                        FileNameChooserExComboBox cb = new FileNameChooserExComboBox() {
                            @Override
                            public PopupPanel createPopupComponent() {
                                FileChooserPanel panel = new FileChooserPanel() {
                                    @Override
                                    protected JFileChooser createFileChooser() {
                                        // A non-null filter selects a file chooser; the null case
                                        // below selects folders instead.
                                        if (filter != null) {
                                            JFileChooser fileChooser = HFileChooser.getFileChooser(true);
                                            // select our specific filter so it is used by default,
                                            // unless it only accepts all files.
                                            if (!filter.isAcceptAllFileFilterOnly()) {
                                                fileChooser.setFileFilter(filter);
                                            }

                                            return fileChooser;
                                        } else {
                                            // With no filter only folders are chosen, and
                                            // description becomes the dialog title.
                                            JFileChooser dirChooser = HFileChooser.getFolderChooser(true);
                                            dirChooser.setDialogTitle(description);
                                            return dirChooser;
                                        }
                                    }

                                    @Override
                                    public void setSelectedObject(Object selectedObject) {
                                        // A chosen File is stored as its canonical path string, so
                                        // the cell value stays a String; all other values, null
                                        // included, pass through unchanged.
                                        if (selectedObject != null && selectedObject instanceof File) {
                                            selectedObject = HFileUtils.getCanonicalPath((File) selectedObject);
                                            super.setSelectedObject(selectedObject);
                                        } else {
                                            super.setSelectedObject(selectedObject);
                                        }
                                    }
                                };

                                // description also titles the popup panel, whichever chooser it
                                // holds.
                                panel.setTitle(description);

                                return panel;
                            }
                        };

                        return cb;
                    }
                };
                return fce;
            }
        };

        CellEditorManager.registerEditor(String.class, factory, context);
    }

    /**
     * Each numeric type gets its own factory so the editor is built for that exact class, and each
     * create call builds a new editor rather than sharing one.
     */
    private static void registerEditors() {
        // editors
        CellEditorManager.registerEditor(Number.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor();
            }
        });

        CellEditorManager.registerEditor(Integer.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor(Integer.class);
            }
        });

        CellEditorManager.registerEditor(Double.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor(Double.class);
            }
        });

        CellEditorManager.registerEditor(Float.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor(Float.class);
            }
        });

        CellEditorManager.registerEditor(Short.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor(Short.class);
            }
        });

        CellEditorManager.registerEditor(Long.class, new CellEditorFactory() {
            public CellEditor create() {
                return new HNumberCellEditor(Long.class);
            }
        });

        // Boolean cells are edited with a checkbox.
        CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
            public CellEditor create() {
                return new BooleanCheckBoxCellEditor();
            }
        });
    }

    /**
     * Each numeric type gets its own renderer instance, while Boolean and primitive boolean share
     * one left-aligned checkbox renderer.
     */
    private static void registerRenderers() {
        // renderers
        CellRendererManager.registerRenderer(Number.class, new HNumberCellRenderer());
        CellRendererManager.registerRenderer(Integer.class, new HNumberCellRenderer());
        CellRendererManager.registerRenderer(Double.class, new HNumberCellRenderer());
        CellRendererManager.registerRenderer(Float.class, new HNumberCellRenderer());
        CellRendererManager.registerRenderer(Short.class, new HNumberCellRenderer());
        CellRendererManager.registerRenderer(Long.class, new HNumberCellRenderer());
        // Colors render as the square swatch drawn by HSyntheticaColorCellRenderer.
        CellRendererManager.registerRenderer(Color.class, new HSyntheticaColorCellRenderer());

        BooleanCheckBoxCellRenderer booleanRenderer = new BooleanCheckBoxCellRenderer();
        booleanRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        CellRendererManager.registerRenderer(Boolean.class, booleanRenderer);
        CellRendererManager.registerRenderer(Boolean.TYPE, booleanRenderer);
    }

    /**
     * Registers FileCellRenderer for String cells only in ctx; it should share a context with
     * registerFileCellEditor so the editor's click test finds this renderer.
     */
    public static void registerFileRenderer(EditorContext ctx) {
        CellRendererManager.registerRenderer(String.class, new FileCellRenderer(), ctx);
    }
    
    /**
     * Same as the three-argument form with hideHidden false, so hidden enum entries are included.
     */
    public static EnumConverter createEnumConverter(String converterName, AttrSpec spec) {
        return createEnumConverter( converterName, spec, false );
    }

    /**
     * Builds parallel object and display-string lists from spec, choosing the source by the kind
     * of spec: discrete int, then discrete double, otherwise enum ranges.
     */
    public static EnumConverter createEnumConverter(String converterName, AttrSpec spec, boolean hideHidden) {
        assert spec != null;
        
        Vector<Integer> objectList = new Vector<Integer>();
        Vector<String> stringList = new Vector<String>();
        
        // E.g. discrete ints 5, 2, 9 become objects [2, 5, 9] and strings ["2", "5", "9"].
        if (spec.isDiscreteInt()) {
            // tcl discrete int
            IntIter iter = spec.createDiscreteIntRangeIter();

            while (iter.hasNext()) {
                objectList.add(iter.next());
            }

            // Sorted before the strings are built, so both lists share one order.
            Collections.sort(objectList);

            for (Integer obj : objectList) {
                stringList.add(obj.toString());
            }
        } else if (spec.isDiscreteDouble()) {
            // tcl discrete double
            Vector<Double> dlist = new Vector<Double>();
            DoubleIter iter = spec.createDiscreteDoubleRangeIter();

            while (iter.hasNext()) {
                dlist.add(iter.next());
            }

            // Doubles are sorted and shown through Double.toString, e.g. 0.5 becomes "0.5".
            Collections.sort(dlist);

            for (Double obj: dlist) {
                stringList.add(obj.toString());
            }
        } else {
            // tcl enums
            Iterator<EnumRange> erIt = spec.createEnumRangeIter();

            while (erIt.hasNext()) {
                EnumRange enumInfo = erIt.next();
                // Null entries are always skipped, hidden ones only when hideHidden is set. Id and
                // value are appended together in iterator order without sorting, so index i names
                // the same entry in both lists, e.g. (3, "fast") and (1, "slow") give [3, 1] and
                // ["fast", "slow"].
                if (enumInfo != null && (!hideHidden || !enumInfo.isHidden())) {
                    objectList.add(enumInfo.getId());
                    stringList.add(enumInfo.getVal());
                }
            }
        }

        // define a default object
        Integer firstObj;

        // The default is the first object, the smallest for sorted ints or the first kept enum
        // entry, or null when nothing was collected.
        if (objectList.size() > 0) {
            firstObj = objectList.get(0);
        }else {
            firstObj = null;
        }

        // Objects keep their order from the list; the loop below copies the strings in the same
        // order.
        Object[] intArray = objectList.toArray();
        String[] strArray = new String[ stringList.size() ];
        for ( int i = 0; i < stringList.size(); i++ ) {
            strArray[i] = stringList.get(i);
        }

        // The objects are typed as Integer; HEnumConverter adds case-insensitive parsing on top of
        // EnumConverter.
        return new HEnumConverter(converterName, Integer.class, intArray, strArray, firstObj);
    }

    public static void registerEnumEditor(final EnumConverter conv) {
        // The converter is registered under its own type and context before the renderer and
        // editor that use it.
        ObjectConverterManager.registerConverter(conv.getType(), conv, conv.getContext());

        CellHelpers.ArrayRenderer renderer = new CellHelpers.ArrayRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus, int row, int column) {
                // Converts the stored object to its display string before the array renderer draws
                // it, e.g. 3 shows as "fast".
                value = conv.toString(value, conv.getContext());
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };
        
        renderer.setArrowStyle();
        
        // The renderer and the editor are each registered under an EditorContext named after conv.
        EditorContext context = new EditorContext(conv.getName());
        CellRendererManager.registerRenderer(conv.getType(), renderer, context);

        EditorContext ctx = new EditorContext(conv.getName());
        CellEditorFactory factory = new CellEditorFactory() {
            public CellEditor create() {
                // Each create call builds a new editor, all of them sharing conv.
                return new HJEnumEditor(conv);
            }
        };
        
        CellEditorManager.registerEditor(conv.getType(), factory, ctx);
    }

    /**
     * Creates a warning panel made with an icon and a label.
     *
     * @param text The text of the label for the warning.
     * @return The warning panel.
     */
    public static JPanel createWarningLabel(String text) {
        // Menu-sized warning icon beside wrapping text.
        Icon icon = HIcon.WARNING.getMenuIcon();
        return new HIconMultilinePanel(icon, text);
    }

    /**
     * Returns a panel with the information icon and the passed in text.
     * This method is used to add label in <code>standard</code> fashion.
     */
    public static JPanel createInfoLabel(String text) {
        // Same layout as createWarningLabel with the information icon.
        Icon icon = HIcon.INFORMATION.getIcon();
        return new HIconMultilinePanel(icon, text);
    }

    /**
     * Returns a panel with information icon and passed in object as value.
     * This method is used to add a label in <code>standard</code> fashion.
     * This method will check the type of the object, if it is a String, it
     * creates a HMultilineLabel. If it is a JComponent, it just uses the
     * component.
     */
    public static JPanel createInfo(Object o) {
        JPanel p = new JPanel();
        Icon icon = HIcon.INFORMATION.getIcon();
        HLabel iconLabel = new HLabel(icon);
        // Top alignment keeps the icon level with the first line of wrapped text.
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        iconLabel.setOpaque(false);

        // The upgraded look adds a 7-pixel gap to the icon's right; both variants keep 2 pixels
        // above it.
        if (HSystem.upgradeLookAndFeel()) {
            iconLabel.setBorder(SwingUtils.createEmptyBorder(2, 0, 0, 7));
        }
        else {
            iconLabel.setBorder(SwingUtils.createEmptyBorder(2, 0, 0, 0));
        }

        JComponent container;

        // Strings become a transparent multiline label and components are used as given; anything
        // else goes to the debug helper, and null is returned if that helper does not throw.
        if (o instanceof String) {
            container = new HMultilineLabel(o.toString());
            container.setOpaque(false);
        }
        else {
            if (o instanceof JComponent) {
                container = (JComponent) o;
            }
            else {
                HDebugUtils.throwIllegalArgumentException("don't know how to turn arg into info message", true);
                return null;
            }
        }

        // 3-pixel horizontal and 5-pixel vertical gaps; BEFORE_LINE_BEGINS puts the icon at the
        // leading edge, the left in left-to-right layouts.
        p.setLayout(new BorderLayout(3, 5));
        p.add(iconLabel, BorderLayout.BEFORE_LINE_BEGINS);
        p.add(container, BorderLayout.CENTER);
        p.setOpaque(false);

        return p;
    }

    /**
     * Returns a HMultilineLabel colored like titled border titles, for use
     * in a dialog or toolbox.
     */
    public static JComponent createNoteLabel(String text) {
        HMultilineLabel label = new HMultilineLabel(text);
        // Takes the color the look and feel gives titled border titles.
        Color color = UIManager.getColor("TitledBorder.titleColor");
        label.setForeground(color);

        return label;
    }

    /**
     * Creates a info bullet panel made with an icon and a label which is used to
     * display extra information in <code>standard</code> dialog fashion.
     */
    public static JPanel createBulletLabel(String text) {
        // Bullet icon beside wrapping text in the same panel type as the info and warning labels.
        ImageIcon icon = HIcon.REFERENCED_SOURCE_MINI.get10Icon();
        return new HIconMultilinePanel(icon, text);
    }

    /**
     * Prevents multiline html text on a JIDE wizard page from being cutoff.
     * Only works if text is contained in a JLabel! Only do this AFER all
     * components have been created and added to the page.
     * 
     * NOTE: Why this works: The issue is that Java Swing does not layout text in a JLabel
     *       unless it is on the screen and visible. So when using multiline HMultilineLabel
     *       the preferred size is never used when showing the dialog and thus does not
     *       show all of its text.
     * 
     * @param wizardPage - The page to prevent multiline labels from being cutoff.
     */
    public static void preventMultilineCutoff(final AbstractWizardPage wizardPage) {
        // The assert is checked only when assertions are enabled; otherwise a null page fails at
        // the next line.
        assert wizardPage != null : "Wizard page arg must not be null";

        JComponent wizardContent = wizardPage.getWizardContent();

        // Content already on screen needs only one revalidate now; otherwise a listener waits
        // until the page shows.
        if (wizardContent != null && wizardContent.isShowing()) {
            wizardContent.revalidate();
        }
        else {
            wizardPage.addHierarchyListener(new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                    JComponent wizardContent = wizardPage.getWizardContent();

                    // Reacts only to SHOWING_CHANGED events and only once content exists and is on
                    // screen; earlier hierarchy events leave the listener in place.
                    if (((HierarchyEvent.SHOWING_CHANGED & e.getChangeFlags()) != 0) && wizardContent != null &&
                        wizardContent.isShowing()) {
                        // Removed before doing the work, so the relayout happens once even if
                        // showing changes again later.
                        wizardPage.removeHierarchyListener(this);

                        for (Component comp : wizardContent.getComponents()) {
                            // Each child is invalidated so its cached size is recomputed now that
                            // text can be laid out, then one revalidate on the container lays them
                            // out again.
                            comp.invalidate();
                        }

                        wizardContent.revalidate();
                    }
                }
            });
        }
    }

    /**
     * Builds the side graphic pane for wizards, or null in system view mode. An SVG-drawing panel
     * is used when a graphics node is available; otherwise, or when loading it throws IOException,
     * a panel drawing raster images is used.
     */
    public static JComponent getWizardLogoPane() {
        if (HSystem.isSystemViewMode()) {
            return null;
        }

        JPanel panel = null;

        try {
            if (HIcon.WIZARD_GRAPHIC.getGraphicsNode() != null) {
                panel = new JPanel() {
                    @Override
                    protected void paintComponent(Graphics graphics) {
                        super.paintComponent(graphics);
                        // 20-pixel margins on every side, scaled for display scaling.
                        Insets insets = SwingUtils.scaleSize(new Insets(20, 20, 20, 20));

                        // top graphic -----
                        Rectangle2D r = drawIcon(graphics, HIcon.WIZARD_GRAPHIC, SwingConstants.NORTH, null, insets);
                        Rectangle2D clip = new Rectangle2D.Double(0, r.getMaxY(), getVisibleRect().getWidth(), getHeight() - r.getMaxY());
                        // ----------------

                        // bottom graphic ---
                        drawIcon(graphics, HIcon.WIZARD_GRAPHIC_BOTTOM, SwingConstants.SOUTH, clip, insets);
                    }

                    private Rectangle2D drawIcon(Graphics graphics, HIcon icon, int side, Shape clip, Insets insets) {
                        // Only NORTH and SOUTH are handled; any other side goes to the debug
                        // helper, and null is returned if it does not throw.
                        if (side != SwingConstants.NORTH && side != SwingConstants.SOUTH) {
                            HDebugUtils.throwIllegalArgumentException("side must be either NORTH or SOUTH", true);
                            return null;
                        }

                        Rectangle2D viewRect;

                        try {
                            Graphics2D g = (Graphics2D) graphics;

                            // Insets come from the argument, then the "HToolBar.insets" default,
                            // then zero.
                            if (insets == null) {
                                insets = UIDefaultsLookup.getInsets("HToolBar.insets");
                            }

                            if (insets == null) {
                                insets = new Insets(0, 0, 0, 0);
                            }

                            // The target box is the panel minus insets.
                            Rectangle2D bbox = new Rectangle(insets.left, insets.top, getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
                            AffineTransform at = new AffineTransform();
                            GraphicsNode svg = icon.getGraphicsNode();
                            Rectangle2D r = svg.getBounds().getBounds2D();    // bounds of the whole drawing.
                            // Scaled to fill the box width, with the same factor on both axes so
                            // proportions hold, e.g. a 200-pixel panel with 20-pixel insets gives
                            // a 160 box, and a drawing 80 wide scales by 2.
                            double scale = bbox.getWidth() / r.getWidth();

                            at.translate(r.getX(), r.getY());
                            at.scale(scale, scale);
                            // preConcatenate applies the box offset after scaling, so the insets
                            // themselves are not scaled.
                            at.preConcatenate(AffineTransform.getTranslateInstance(bbox.getX(), bbox.getY()));

                            if (side == SwingConstants.SOUTH) {
                                // For SOUTH the drawing is moved down by the box height and back
                                // up by its own height, that second shift being applied before
                                // scaling, which anchors it to the bottom of the box instead of
                                // the top.
                                at.preConcatenate(AffineTransform.getTranslateInstance(0, bbox.getHeight()));
                                at.translate(0, -r.getHeight());
                            }

                            // The transformed bounds are the area the SVG is rendered into, and
                            // for the top drawing they also set where the bottom clip begins.
                            viewRect = at.createTransformedShape(r).getBounds2D();

                            if (clip != null) {
                                // The clip stays set on the passed Graphics after drawing.
                                g.setClip(clip); // get a tight bounds before drawing
                            }

                            icon.renderSvgInRectangle(g, viewRect);
                        }
                        catch (IOException e) {
                            // A rendering IOException makes the method return null.
                            viewRect = null;
                        }

                        return viewRect;
                    }
                };
            }
        }
        catch (IOException e) {
            // fall though
        }

        // Raster fallback, used when no SVG panel was built.
        if (panel == null) {
            panel = new JPanel(new BorderLayout()) {
                @Override
                protected void paintComponent(Graphics graphics) {
                    // top graphic ----
                    Image topImage = HIcon.WIZARD_GRAPHIC.getImage();
                    // ----------------

                    // bottom gradient ----
                    Image bottomImage = HIcon.WIZARD_GRAPHIC_BOTTOM.getImage();
                    // ----------------

                    Graphics2D g = (Graphics2D) graphics;

                    // Background is the dialog panel color on Windows 10 and white elsewhere.
                    Color color = HSystem.isWindows10() ? HColorUtils.getDialogPanelBackground() : Color.WHITE;

                    g.setColor(color);
                    g.fill(getBounds());

                    // bottomy puts the bottom image flush with the panel bottom. y equals bottomy
                    // except when bottomy is negative and a top image exists, then 0: e.g. height
                    // 500 with a 200-tall bottom image gives y 300, while height 150 gives bottomy
                    // -50 and y 0.
                    int bottomy = (bottomImage != null) ? getHeight() - bottomImage.getHeight(null) : 0;
                    int y = (topImage != null) ? ((topImage.getHeight(null) > bottomy) ? Math.max(bottomy, 0) : bottomy) : 0;

                    if (bottomImage != null) {
                        g.drawImage(bottomImage, 0, y, null);
                    }

                    // The top image is drawn last, so it stays visible where the two overlap.
                    if (topImage != null) {
                        g.drawImage(topImage, 0, 0, null);
                    }
                }
            };
        }

        // Both variants border only the right edge: on Windows 10 a 1-pixel line in the thick
        // border color plus 1 pixel of padding, otherwise two adjacent 1-pixel lines in the
        // controlLtHighlight and control colors.
        if (HSystem.isWindows10()) {
            panel.setBorder(BorderFactory.createCompoundBorder(
                  SwingUtils.createMatteBorder(0, 0, 0, 1, HColorUtils.getSyntheticaThickBorderColor()),
                  SwingUtils.createEmptyBorder(0, 0, 0, 1)));
        }
        else {
            panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 0, 0, 1, UIDefaultsLookup.getColor("controlLtHighlight")),
                  SwingUtils.createMatteBorder(0, 0, 0, 1, UIDefaultsLookup.getColor("control"))));
        }

        return panel;
    }

    /**
     * Renders String cells with an image of a more button at the right end; registerFileCellEditor
     * reads m_icon to locate that button.
     */
    private static class FileCellRenderer extends ContextSensitiveCellRenderer {
        /**
         * Built once, on the first render, from that table's row height, and then reused for every
         * later cell.
         */
        private Icon m_icon;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (m_icon == null) {
                // The button is added only long enough to be laid out and painted into an image,
                // then removed again.
                HMoreButton more = new HMoreButton((HResource) null);
                add(more);
                Dimension dim = more.getPreferredSize();
                // E.g. row height 20 gives a 16-pixel height and a width of the smaller of
                // preferred width minus 4 and 16.
                dim.height = table.getRowHeight() - 4;
                dim.width = Math.min(dim.width - 4, dim.height);
                more.setBounds(0, 0, dim.width, dim.height);
                more.validate();
                BufferedImage img = Images.createCompatibleImage(dim.width, dim.height);
                Graphics2D g = img.createGraphics();
                more.paint(g);
                g.dispose();
                remove(more);
                m_icon = new ImageIcon(img);
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Paints the icon at the right end, then narrows the bounds so the superclass paints
            // text only in the remaining width, e.g. width 200 with a 16-pixel icon puts the icon
            // at x 184 and text in the first 184 pixels.
            if (m_icon != null) {
                Rectangle r = getBounds();
                int iconWidth = m_icon.getIconWidth();
                int w = Math.max(0, r.width - iconWidth);
                g.setColor(getBackground());
                // The background is filled under the icon first so the selection color shows
                // around the button image.
                g.fillRect(w, 0, iconWidth, r.height);
                m_icon.paintIcon(this, g, w, 0);
                // The narrowed bounds are put back right after painting; otherwise the renderer
                // would keep the smaller width.
                setBounds(r.x, r.y, w, r.height);
                super.paintComponent(g);
                setBounds(r);
            } else {
                super.paintComponent(g);
            }
        }
    }

    /**
     * Our own jide combo box editor that uses the h-enum converter with our
     * renderer, and which displays all the items in the enum each time its
     * model is refreshed, so that new enums can be added to the list of options
     * dynamically.
     */
    private static class HJEnumEditor extends CellHelpers.ComboEditor {
        private EnumConverter m_conv;

        /**
         * The combo box model holds converter objects while this renderer shows their display
         * strings.
         */
        private HJEnumEditor(EnumConverter conv) {
            m_conv = conv;
            ((JComboBox) editorComponent).setRenderer(new HJComboRenderer(m_conv));
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            
            List list = new ArrayList();
            // The model is rebuilt from conv.getObjects each time editing starts, so objects added
            // to the converter since the last edit appear; the cell's value is preselected.
            Collections.addAll(list, m_conv.getObjects());

            DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
            m.setSelectedItem(value);
            setModel(m);

            return c;
        }
    }

    /**
     * List cell renderer for HJEnumEditor that shows each object as conv's display string; it is
     * opaque so the background colors set below are painted.
     */
    private static class HJComboRenderer extends StyledLabel implements ListCellRenderer {
        private EnumConverter m_conv;

        private HJComboRenderer(EnumConverter conv) {
            setOpaque(true);
            m_conv = conv;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            // E.g. object 3 shows as "fast" when the converter pairs them.
            setText(m_conv.toString(value, m_conv.getContext()));
            // Colors follow the list's selection colors, so the selected row stands out.
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());

            return this;
        }
    }

    private static class HNumberCellRenderer extends NumberCellRenderer {
        public HNumberCellRenderer() {
            // LEADING puts numbers at the start of the cell, the same side as text.
            setHorizontalAlignment(LEADING);
        }

        public HNumberCellRenderer(Class c) {
            super(c);
            setHorizontalAlignment(LEADING);
        }
    }

    private static class HNumberCellEditor extends NumberCellEditor {
        private HNumberCellEditor() {
            // The edit field is LEADING too, matching HNumberCellRenderer so values stay on the
            // same side when editing starts.
            _textField.setHorizontalAlignment(SwingConstants.LEADING);
        }

        private HNumberCellEditor(Class c) {
            super(c);
            _textField.setHorizontalAlignment(SwingConstants.LEADING);
        }
    }

    /**
     * Converter built by createEnumConverter; only parsing differs from EnumConverter.
     */
    private static class HEnumConverter extends EnumConverter {
        private HEnumConverter(String name, Class<?> type, Object[] objects, String[] strings, Object defaultValue) {
            super(name, type, objects, strings, defaultValue);
        }

        @Override
        public Object fromString(String string, ConverterContext context) {
            // case insensitive compare
            String[] _strings = getStrings();
            Object[] _objects = getObjects();

            // First match in index order wins, ignoring case, e.g. "FAST" or "Fast" gives 3 when
            // the strings hold "fast"; the index check stops at the shorter of the two arrays.
            for (int i = 0; i < _strings.length; i++) {
                if (_strings[i].equalsIgnoreCase(string) && i < _objects.length) {
                    return _objects[i];
                }
            }

            // With no match, a strict converter returns its default (the first object from
            // createEnumConverter) and a non-strict one returns the input string.
            return isStrict() ? getDefault() : string;
        }
    }

    private static class HSyntheticaColorCellRenderer extends ColorCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass prepares the label; its icon, icon gap and text are then adjusted
            // below.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (c instanceof JLabel) {
                // A new swatch icon is made on every call; only Color values set its color, so
                // other values get just the background and border.
                ColorIcon icon = new HColorIcon();

                if (value instanceof Color) {
                    icon.setColor((Color) value);
                }

                // isColorIconVisible decides between the swatch and no icon at all.
                if (isColorIconVisible()) {
                    ((JLabel) c).setIcon(icon);
                }
                else {
                    ((JLabel) c).setIcon(null);
                }

                ((JLabel) c).setIconTextGap(UIManager.getInt("HLabel.iconTextGap"));

                // With color values hidden, only the swatch remains.
                if (!isColorValueVisible()) {
                    ((JLabel) c).setText("");
                }
            }

            // Tags itself with JIDE's table renderer client property and returns the renderer
            // itself.
            putClientProperty("AbstractComboBox.isTableCellRenderer", this);

            return this;
        }

        public class HColorIcon extends ColorIcon {
            /**
             * Recomputed on every paint from the component height.
             */
            private int _margin;

            public HColorIcon() {
                super();
            }

            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                if (!isColorIconVisible()) {
                    return;
                }

                int height = getIconHeight();
                int width = height;
                // Centers the square vertically and uses the same margin horizontally, e.g. height
                // 20 with a 14-pixel square gives a margin of 3 and the square at (3, 3); a
                // component shorter than the square gives a negative margin.
                _margin = (c.getHeight() - height) / 2;

                Rectangle rect = new Rectangle(_margin, _margin, width, height);

                if (isCrossBackGroundStyle()) {
                    // Cross style draws the two diagonals instead of the checkerboard.
                    g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
                    g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y);
                }
                else {
                    // fill the checkered backgound -----
                    // Fill the rectangle with an alternate colour every [pace]
                    // pixels:
                    g.setColor(new Color(0xCCCCCC));

                    // Checkerboard: light gray cells of 4 by 4 pixels on alternate squares.
                    int endX = rect.x + rect.width;
                    int endY = rect.y + rect.height;
                    int paceWidth = 4;
                    int paceHeight = 4;

                    boolean evenRow = false;

                    // Rows start one pixel inside and step 4 down; each row starts 1 or 5 pixels
                    // in, alternating, and fills every other cell, with Math.min trimming cells at
                    // the right and bottom edges. E.g. rect.x 3 gives first-row cells at x 8 and
                    // 16, second-row cells at x 4 and 12.
                    for (int thisRowY = rect.y + 1; thisRowY <= endY; thisRowY += paceHeight) {
                        int thisRowX = evenRow ? rect.x + 1 : rect.x + 1 + paceWidth;
                        evenRow = !evenRow;

                        for (; thisRowX <= endX; thisRowX += (2 * paceWidth)) {
                            g.fillRect(thisRowX, thisRowY,
                                    Math.min(paceWidth, endX - thisRowX + 1), Math.min(paceHeight, endY - thisRowY + 1));
                        }
                    }
                    // ----
                }

                // Fill the rectangle with the colour, now that we've drawn the checkered background of it ------
                if (getColor() != null) {
                    // An opaque color hides the checkerboard entirely; a translucent one lets it
                    // show through.
                    g.setColor(getColor());
                    g.fillRect(rect.x, rect.y, rect.width, rect.height);
                }
                // --------

                // then draw the border.
                g.setColor(HColorUtils.getColorSwatchBorderColor());
                // drawRect covers width + 1 by height + 1 pixels, so the border lies along the
                // square's outer edge.
                g.drawRect(rect.x, rect.y, rect.width, rect.height);
            }

            @Override
            public int getIconWidth() {
                // Width equals height, keeping the swatch square.
                return getIconHeight();
            }

            @Override
            public int getIconHeight() {
                // A 14-pixel base size passed through icon scaling.
                return SwingUtils.scaleIconSize(14);
            }
        }
    }
}
