package ui.data.util;

import com.jidesoft.utils.BasicTransferable;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import ui.data.Selectable;
import ui.data.common.TclObject;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.HTopLevelWindow;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.HStatusBar;
import ui.views.propeditor.IDataProvider;

/**
 * Container for various data transfer classes.
 */
public class DataTransferUtils {

    /**
     * Supported actions for RDI transfer handler
     */
    public static final int SUPPORTED_ACTIONS = TransferHandler.COPY_OR_MOVE | TransferHandler.LINK;

    /**
     * Display the status in the parent HTopLevelWindow's status bar
     *
     * @param str          Status message
     * @param isStripHTML  If true, remove all HTML tags before displaying
     * @param c            Component
     */
    public static void displayStatus(String str, boolean isStripHTML, Component c) {

        // Walks up the Swing hierarchy from c, so the message is dropped quietly when c is not
        // inside an HTopLevelWindow or that window has no status bar.
        HTopLevelWindow window = (HTopLevelWindow) SwingUtilities.getAncestorOfClass(HTopLevelWindow.class, c);
        HStatusBar statusBar = (window != null) ? window.getStatusBar() : null;

        if (statusBar != null) {
            statusBar.displayAndHoldStatus(str, isStripHTML);
        }
    }

    /**
     * A generic selectable class transfer handler.
     * Note: Transfer handlers are per JComponent.  Only use one transfer handler per component.
     * Multiple transfer handlers per component do not work.
     *
     */
    public static class SelectableTransferHandler extends TransferHandler {
        /**
         * Every drag or clipboard export from this handler hands out this same instance, so any
         * change made through setTransferable applies to all later transfers.
         */
        Transferable m_transferable;

        /**
         * Constructor
         */
        public SelectableTransferHandler() {
            m_transferable = new DataTransferUtils.SelectableCollectionTransferable();
        }

        /**
         * Constructor
         *
         * @param selectableToTransfer Selectable to transfer
         */
        public SelectableTransferHandler(Selectable selectableToTransfer) throws IllegalArgumentException {
            // Arrays.asList gives a fixed-size list holding one element, so code that receives
            // this collection cannot add to it or remove from it.
            m_transferable = new DataTransferUtils.SelectableCollectionTransferable(Arrays.asList(selectableToTransfer));
        }

        /**
         * Constructor
         *
         * @param selectables Selectables to transfer
         */
        public SelectableTransferHandler(Collection<Selectable> selectables) {
            m_transferable = new DataTransferUtils.SelectableCollectionTransferable(selectables);
        }

        /**
         * Returns the type of transfer actions supported by the source node as an int.
         * This will be one of: COPY, MOVE, COPY_OR_MOVE, LINK, or NONE.
         *
         * @param c The component holding the data to be transfered.
         *          This will always be the component associated with this TransferHandler.
         * @return Supported actions
         */
        public int getSourceActions(JComponent c) {
            return SUPPORTED_ACTIONS;
        }

        /**
         * Derive a visual representation of the transferable for dragging.
         *
         * @param t Transferable to get the visual representation for.  Assumes that t is not null.
         * @return Suitable icon to represent the {@link Transferable}
         */
        @Override
        public Icon getVisualRepresentation(Transferable t) {
            try {
                // Throws UnsupportedFlavorException when t does not offer the selectable
                // collection flavor; that case is caught below and ends with no drag icon.
                Object transferData = t.getTransferData(SELECTABLE_COLLECTION_DATA_FLAVOR);

                // Get the Icon of the most significant object type and return that as the transfer icon.
                // (All objects in the group are assumed to be of the same general family (tree object, group name, etc.)
                if ((transferData instanceof Collection<?>) &&
                        (!((Collection<Selectable>) transferData).isEmpty()) &&
                        ((((Collection<Selectable>) transferData).iterator().next() instanceof Selectable))) {
                    for (Object eachObj : ((Collection<Selectable>) transferData)) {
                        if (((Selectable) eachObj).getObjectType().getIcon() != null) {

                            // The cast assumes that every object type icon is an HIcon; any other
                            // Icon implementation would throw ClassCastException.
                            HIcon icon = (HIcon) ((Selectable) eachObj).getObjectType().getIcon();
                            if ((icon != null) && (icon.getLargeIcon() != null)) {
                                return icon.getLargeIcon();
                            }
                        }
                    }
                }
            } catch (UnsupportedFlavorException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null result lets Swing drag with no image, whether the data was empty, the flavor
            // was missing or no type had a large icon.
            return null;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            // The component is ignored. The transferable set at construction or through
            // setTransferable is exported no matter which component starts the transfer.
            return m_transferable;
        }

        /**
         * @return Transferable
         */
        public Transferable getTransferable() {
            return m_transferable;
        }

        /**
         * Set the transferable.
         *
         * @param t Transferable to set
         */
        public void setTransferable(Transferable t) {
            m_transferable = t;
        }
    }

    /**
     * Return an Action to cut to the clipboard.
     *
     * @return Action to cut
     */
    public static Action getTransferCutAction() {
        return new AbstractAction() {
            {
                // The name is taken from Swing's own cut action so the menu label matches the
                // standard one, with only its first letter capitalized.
                String actionName = (String) TransferHandler.getCutAction().getValue("Name");

                putValue("Name", Strings.capitalizeFirstChar(actionName));
                putValue("ShortDescription", RDICommands.CUT.getCaption());
                putValue("LongDescription", RDICommands.CUT.getDescription());
                putValue("SmallIcon", RDICommands.CUT.getHIcon().getSmallIcon());

                String actionKey = RDICommands.CUT.getKey();
                KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                // getAccelerator may return no binding for this key, in which case the action is
                // shown without a shortcut.
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                // Delegates to Swing's shared cut action, which acts on the focused component
                // through that component's own TransferHandler.
                TransferHandler.getCutAction().actionPerformed(ev);
            }

        };
    }


    /**
     * @return Action to copy
     */
    public static Action getTransferCopyAction() {
        return new AbstractAction() {
            {
                String actionName = (String) TransferHandler.getCopyAction().getValue("Name");

                putValue("Name", Strings.capitalizeFirstChar(actionName));
                putValue("ShortDescription", RDICommands.COPY.getCaption());
                putValue("LongDescription", RDICommands.COPY.getDescription());
                putValue("SmallIcon", RDICommands.COPY.getHIcon().getSmallIcon());

                String actionKey = RDICommands.COPY.getKey();
                KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                // Delegates to Swing's shared copy action, so the copy goes through the focused
                // component's own TransferHandler.
                TransferHandler.getCopyAction().actionPerformed(ev);
            }

        };
    }

    /**
     * @return Action to paste
     */
    public static Action getTransferPasteAction() {
        return new AbstractAction() {
            {
                String actionName = (String) TransferHandler.getPasteAction().getValue("Name");

                putValue("Name", Strings.capitalizeFirstChar(actionName));
                putValue("ShortDescription", RDICommands.PASTE.getCaption());
                putValue("LongDescription", RDICommands.PASTE.getDescription());
                putValue("SmallIcon", RDICommands.PASTE.getHIcon().getSmallIcon());

                String actionKey = RDICommands.PASTE.getKey();
                KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                // Delegates to Swing's shared paste action, which imports through the focused
                // component's TransferHandler.
                TransferHandler.getPasteAction().actionPerformed(ev);
            }

        };
    }


    /**
     * Overriding transfer handler for a source file drop action
     */
    public static abstract class SrcFileDropHandler extends TransferHandler {

        private static final DataFlavor URI_LIST_FLAVOR;

        static {
            DataFlavor df = null;
            try {
                // text/uri-list is the MIME type that some platforms use for file drops instead of
                // javaFileListFlavor.
                df = new DataFlavor("text/uri-list;class=java.lang.String");
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } finally {
                // Assigning in finally makes sure the final field is set exactly once. If the
                // flavor cannot be built, it stays null and only the file-list flavor can be
                // accepted.
                URI_LIST_FLAVOR = df;
            }
        }

        /**
         * Perform the actual drop after files have been dropped. Return true
         * if everything went well.
         *
         * @param fileList List of dropped files
         * @return True if the drop was allowed
         */
        public abstract boolean dropFiles(List<File> fileList);

        public boolean canImport(TransferHandler.TransferSupport support) {
            if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
                    || support.isDataFlavorSupported(URI_LIST_FLAVOR)) {
                return true;
            } else {
                return false;
            }
        }

        public boolean importData(TransferHandler.TransferSupport support) {
            if (!canImport(support)) {
                return false;
            }
            Transferable t = support.getTransferable();
            // The Java file list is preferred. The URI list is parsed only when the file list
            // flavor is not offered.
            if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                try {
                    @SuppressWarnings("unchecked")
                    List<File> fileList = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                    return dropFiles(fileList);
                } catch (UnsupportedFlavorException ex) {
                    return false;
                } catch (IOException ex) {
                    return false;
                }
            } else { // try URI list
                try {
                    List<File> fileList = new ArrayList<File>();
                    String fileNameList = (String) t.getTransferData(URI_LIST_FLAVOR);
                    // Removing carriage returns makes CRLF line endings split cleanly on newline.
                    // Removing '#' drops the marker of text/uri-list comment lines, but the rest
                    // of such a line is still tried as a URI.
                    fileNameList = fileNameList.replaceAll("[\r#]", "");
                    for (String fileName : fileNameList.split("\n")) {
                        fileName = fileName.trim();
                        if (!fileName.isEmpty()) {
                            try {
                                // new File(URI) throws IllegalArgumentException for URIs that are
                                // not absolute, hierarchical "file:" URIs, so entries like http
                                // links are skipped.
                                URI uri = new URI(fileName);
                                fileList.add(new File(uri));
                            } catch (URISyntaxException | IllegalArgumentException ex) {
                                // skip entries that are not valid file URIs
                                continue;
                            }
                        }
                    }
                    // dropFiles is called even when every entry was skipped, and it then receives
                    // an empty list.
                    return dropFiles(fileList);
                } catch (UnsupportedFlavorException ex) {
                    return false;
                } catch (IOException ex) {
                    return false;
                }
            }
        }
    }

    //Setup the data flavor for the RDI object
    private static DataFlavor createFlavor(String mimeType, String humanReadableName) {
        try {
            return new DataFlavor(mimeType, humanReadableName);
        } catch (Exception exc) {
            // A flavor whose class cannot be loaded becomes null, so the public flavor constants
            // below can be null.
            return null;
        }
    }

    /**
     * ui.data.Selectable collection data flavor
     */
    public static final DataFlavor SELECTABLE_COLLECTION_DATA_FLAVOR =
            createFlavor("application/x-java-serialized-object-Selectable; class=java.util.Collection",
                    "collection of selectable objects");

    /**
     * ui.data.Selectable data flavor is alias for the ui.data.Selectable collection data flavor.
     */
    public static final DataFlavor SELECTABLES_FLAVOR = SELECTABLE_COLLECTION_DATA_FLAVOR;

    /**
     * TreePath collection data flavor
     */
    public static final DataFlavor TREEPATH_COLLECTION_DATA_FLAVOR =
            createFlavor("application/x-java-serialized-object-TreePath; class=java.util.Collection",
                    "collection of tree path objects");

    /**
     * "TCL Object And Properties" data transfer flavor.
     * Used to export / import a "tcl object and list of properties" object to / from somewhere.
     */
    public static final DataFlavor TCL_OBJECT_AND_PROPERTIES_DATA_FLAVOR =
            createFlavor("application/x-java-serialized-object-TclObjectAndProperties; class=java.util.Collection",
                    "tcl object with associated property name lists");


    /**
     * Transferable is the basic interface for data transfer.
     * More information about this is available in {@link Transferable}.
     */
    public static class SelectableCollectionTransferable implements Transferable, ClipboardOwner {
        /**
         * These indexes must match the order of the entries in m_flavors.
         */
        private static final int OBJECT_COLLECTION = 0,
                STRING = 1,
                UNICODE_TEXT = 2,
                PLAIN_TEXT = 3;
        /**
         * Shared by all instances and never written after initialization; getTransferDataFlavors
         * hands out a clone so callers cannot change it.
         */
        private static final DataFlavor[] m_flavors = {SELECTABLE_COLLECTION_DATA_FLAVOR, DataFlavor.stringFlavor,
                DataFlavor.getTextPlainUnicodeFlavor(), DataFlavor.plainTextFlavor};

        private Collection<Selectable> m_objects;
        private String m_text;

        /**
         * Constructor
         */
        public SelectableCollectionTransferable() {
            this(null);
        }

        /**
         * Constructor
         *
         * @param objects Selectables to transfer
         */
        public SelectableCollectionTransferable(Collection<Selectable> objects) {
            // The text is taken at construction time and taken again on each later setSelectables.
            this(toString(objects), objects);
        }

        /**
         * Constructor
         *
         * @param text    The text of the objects
         * @param objects Objects
         */
        public SelectableCollectionTransferable(String text, Collection<Selectable> objects) {
            this.m_text = text;
            this.m_objects = objects;
        }

        /**
         * Set new selectables (as opposed to constructing a whole new SelectableCollectionTransferable
         *
         * @param objects Objects
         */
        public void setSelectables(Collection<Selectable> objects) {
            this.m_objects = objects;
            this.m_text = toString(objects);
        }

        /**
         * @return Array of available data flavors
         */
        public DataFlavor[] getTransferDataFlavors() {
            return this.m_flavors.clone();
        }

        /**
         * Returns whether or not the specified data flavor is supported for
         * this object.
         *
         * @param flavor data flavor to test for compatibility
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            for (DataFlavor eachFlavor : m_flavors) {
                // Calling equals on the argument means a null flavor throws NullPointerException
                // instead of returning false.
                if (flavor.equals(eachFlavor)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns an object which represents the data to be transferred.  The
         * class of the object returned is defined by the representation class
         * of the flavor.
         *
         * @param flavor the requested flavor for the data
         * @see DataFlavor#getRepresentationClass
         * @throws IOException                if the data is no longer available in the
         *                                    requested flavor
         * @throws UnsupportedFlavorException if the requested data flavor is
         *                                    not supported.
         */
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            if (flavor.equals(m_flavors[OBJECT_COLLECTION])) {
                // May return null when the transferable was built with no objects.
                return m_objects;
            } else if (flavor.equals(m_flavors[STRING])) {
                return m_text;
            } else if (flavor.equals(m_flavors[UNICODE_TEXT]) || flavor.equals(m_flavors[PLAIN_TEXT])) {
                // A fresh stream is made on each call so every consumer reads from the start. Null
                // text becomes an empty stream. A flavor without a known charset (the unicode
                // flavor has "null" when there is no display) gets the default one.
                String charset = flavor.getParameter("charset");
                if (charset == null || !Charset.isSupported(charset)) {
                    charset = Charset.defaultCharset().name();
                }
                return new ByteArrayInputStream(((m_text == null) ? "" : m_text).getBytes(charset));
            } else {
                throw new UnsupportedFlavorException(flavor);
            }

        }

        /**
         * Called when this object is no longer the owner of the clipboard contents.
         *
         * @param clipboard Clipboard for which ownership has been lost
         * @param contents  Contents
         */
        public void lostOwnership(Clipboard clipboard, Transferable contents) {
            //nothing
        }

        /**
         * @return toString() from all objects in imc
         */
        public String toString() {
            return toString(m_objects);
        }

        /**
         * @return toString() from all objects in imc
         *
         * @param imc  Selectables to convert to a single string
         */
        public static String toString(Collection<Selectable> imc) {
            String text = "";
            if (imc != null) {
                for (Selectable iObj : imc) {
                    // Each object is followed by a newline, including the last. For example,
                    // objects "a" and "b" give "a\nb\n", and null or empty input gives "".
                    text += iObj.toString() + "\n";
                }
            }
            return text;
        }
    }

    /**
     * Run {@link TransferHandler#exportToClipboard}
     *
     * @param th                    TransferHandler
     * @param comp                  Component
     * @param transferHandlerAction Action ({@link TransferHandler#COPY}, {@link TransferHandler#MOVE}, etc.)
     */
    public static void exportToClipboard(TransferHandler th, JComponent comp, int transferHandlerAction) {

        try {
            // exportToClipboard throws IllegalStateException when the system clipboard is
            // unavailable, for example while another application holds it. The copy is then
            // skipped.
            th.exportToClipboard(comp, DataTransferUtils.getClipboard(comp), transferHandlerAction);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Run {@link TransferHandler#importData}
     *
     * @param th   TransferHandler
     * @param comp Component
     */
    public static void importFromClipboard(TransferHandler th, JComponent comp) {
        // Uses the component's current handler without a null check, so a component with no
        // TransferHandler throws NullPointerException.
        th.importData(comp, getClipboard(comp).getContents(comp));
    }

    /**
     * @return The system clipboard
     *
     * @param c  Component
     */
    public static Clipboard getClipboard(JComponent c) {
        return c.getToolkit().getSystemClipboard();
    }

    /**
     * @return An Action to copy the current selection to the clipboard
     *
     * @param comp  JComponent
     */
    public static Action getClipboardCopy(final JComponent comp) {
        return new AbstractAction() {
            {
                putValue("Name", RDICommands.COPY.getCaption());
                putValue("ShortDescription", RDICommands.COPY.getCaption());
                putValue("LongDescription", RDICommands.COPY.getDescription());
                putValue("SmallIcon", RDICommands.COPY.getHIcon().getMenuIcon());

                String actionKey = RDICommands.COPY.getKey();
                KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                DataTransferUtils.exportToClipboard(comp.getTransferHandler(), comp, TransferHandler.COPY);
            }
        };
    }

    /**
     * @return An Action to copy all table content from selected rows to the clipboard
     *
     * @param table  JTable
     */
    public static Action getClipboardCopySelectedRows(JTable table) {

        return new AbstractAction() {
            {
                String tip = "Copy all content from selected rows";

                putValue("Name", "Copy Rows");
                putValue("ShortDescription", "Copy");
                putValue("LongDescription", HResourceUtils.getDescription(RDIResource.DataTransferUtils_COPY_ALL_CONTENT_FROM_SELECTED_ROWS));
                putValue("SmallIcon", RDICommands.COPY.getHIcon().getMenuIcon());

                String actionKey = "copy_selected_rows";
                KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                StringBuilder str = new StringBuilder();

                // Produces tab-separated rows with one line separator per row. For example, two
                // selected rows of a two-column table give "a\tb" + sep + "c\td" + sep. Null cells
                // are written as "null".
                for (int rowIndex : table.getSelectedRows()) {
                    for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {

                        if (columnIndex > 0) {
                            str.append('\t');
                        }
                        str.append(table.getValueAt(rowIndex, columnIndex));
                    }
                    str.append(System.lineSeparator());
                }

                // The same text is also offered wrapped in html tags, without escaping, for
                // targets that prefer an HTML flavor.
                BasicTransferable transferable = new BasicTransferable(str.toString(), "<html>" + str.toString() + "</html>");
                Clipboard clip = getClipboard(table);
                // A null owner means this code is not notified when another application replaces
                // the contents.
                clip.setContents(transferable, null);
            }
        };
    }


    /**
     * @return An Action to paste the clipboard contents into the component
     *
     * @param comp  JComponent
     */
    public static Action getClipboardPaste(final JComponent comp) {
        return new AbstractAction() {
            {
                putValue("Name", RDICommands.PASTE.getCaption());
                putValue("ShortDescription", RDICommands.PASTE.getCaption());
                putValue("LongDescription", RDICommands.PASTE.getDescription());
                putValue("SmallIcon", RDICommands.PASTE.getHIcon().getSmallIcon());

                final String actionKey = RDICommands.PASTE.getKey();
                final KeyStroke shortcut = HShortcutManager.sharedInstance().getAccelerator(actionKey);
                putValue("AcceleratorKey", shortcut);
            }

            public void actionPerformed(ActionEvent ev) {
                DataTransferUtils.importFromClipboard(comp.getTransferHandler(), comp);
            }
        };
    }

    /**
     * Transferable for simple TclObject and list of property names.
     */
    public static class TclObjectTransferable implements Transferable {
        private IDataProvider m_data;
        private TclObject m_object;
        private String[] m_properties;

        /**
         * Constructor
         *
         * @param data       IDataProvider
         * @param object     TclObject
         * @param properties Properties to send
         */
        public TclObjectTransferable(IDataProvider data, TclObject object, String[] properties) {
            m_data = data;
            m_object = object;
            m_properties = properties;
        }

        /**
         * @return DataFlavors
         */
        public DataFlavor[] getTransferDataFlavors() {
            List<DataFlavor> flavors = new ArrayList<DataFlavor>();
            if (m_object != null) {
                // The flavors offered depend on which fields are set, and the string flavor is
                // always offered.
                flavors.add(ms_tclObjectFlavor);
            }
            if (m_properties != null) {
                flavors.add(ms_stringArrayFlavor);
            }
            flavors.add(DataFlavor.stringFlavor);
            return flavors.toArray(new DataFlavor[flavors.size()]);
        }

        /**
         * @return true if flavor is supported
         *
         * @param flavor DataFlavor
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            for (DataFlavor df : getTransferDataFlavors()) {
                if (df.equals(flavor)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return TclObject or String[] depending on the flavor
         *
         * @param flavor DataFlavor
         * @throws UnsupportedFlavorException if the flavor is not supported
         * @throws IOException none
         */
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            // Flavors are compared by identity, so only these exact constants match. An equal but
            // different DataFlavor instance falls through to UnsupportedFlavorException.
            if (flavor == ms_tclObjectFlavor) {
                return m_object;
            } else if (flavor == ms_stringArrayFlavor) {
                return m_properties;
            } else if (flavor == DataFlavor.stringFlavor) {
                String s = "";
                if ((m_data != null) && (m_object != null)) {

                    // Named properties take precedence. Without them, every property that the
                    // provider reports for the object is written.
                    List<String> props = (m_properties != null) ? Arrays.asList(m_properties) : m_data.getProperties(m_object);
                    for (String pname : props) {
                        s += "\n" + pname + "\t";
                        Object o = m_data.getValue(m_object, pname);
                        if (o instanceof Object[]) {
                            o = HCollectionUtils.toString((Object[]) o);
                        }
                        if (o != null) {
                            s += o.toString();
                        }
                    }
                    if (s.length() > 0) {
                        // Removes the leading newline added before the first entry. For example,
                        // properties p and q give "p\tv1\nq\tv2".
                        s = s.substring(1);
                    }
                } else if (m_properties != null) {

                    for (String pname : m_properties) {
                        s += "\n" + pname;
                    }
                    if (s.length() > 0) {
                        s = s.substring(1);
                    }
                } else if (m_object != null) {
                    s += m_object;
                }
                return s;
            }
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Data flavor for local String arrays
     */
    private static DataFlavor createStringArrayFlavor() {
        try {
            // The jvm-local-objectref type passes the array by reference within this JVM only,
            // without serializing it.
            return new DataFlavor("application/x-java-jvm-local-objectref;class=\"" +
                    String[].class.getName() + "\"", "String Array");
        } catch (Exception e) {
            return null;
        }
    }

    private static DataFlavor createTclObjectFlavor() {
        try {
            return new DataFlavor("application/x-java-jvm-local-objectref;class=\"" +
                    TclObject.class.getName() + "\"", "Tcl Object");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * These are declared after the flavor constants used above. They are fine there because
     * getTransferData reads them only when it runs, by which time static initialization has
     * finished.
     */
    public static final DataFlavor ms_stringArrayFlavor = createStringArrayFlavor();
    public static final DataFlavor ms_tclObjectFlavor = createTclObjectFlavor();
}
