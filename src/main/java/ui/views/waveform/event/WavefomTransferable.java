/*
 * Snapshots the waveform view's clipboard content at construction, once as XML and once as plain
 * text. It offers that content in three data flavors: the executive's waveform flavor, the string
 * flavor and the selectable-collection flavor. The two text forms are fixed when the object is
 * built, while the selectable flavor is read from the view each time it is requested. Losing
 * clipboard ownership is ignored.
 */
package ui.views.waveform.event;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

import ui.data.util.DataTransferUtils;
import ui.views.waveform.WaveformView;

/**
 * A Wavefom Transferable class
 *
 */
public class WavefomTransferable implements Transferable, ClipboardOwner {

    private WaveformView m_view;
    /**
     * Holds the same flavors in the same order as m_flavorList; getTransferDataFlavors returns
     * this array itself, so changes a caller makes to it are seen by later callers.
     */
    private final DataFlavor[] m_flavors;

    /**
     * Sized for the three flavors the constructor adds.
     */
    private final ArrayList<DataFlavor> m_flavorList = new ArrayList<>(3);
    private final String m_clipboardContentXML, m_clipboardContentText;


    /**
     * Creates a new WavefomTransferable holding the view's clipboard content
     * as XML and as plain text.
     * @param view
     */
    public WavefomTransferable(WaveformView view) {
        m_view = view;
        // The boolean picks the form: false fills the XML field and true the text field.
        m_clipboardContentXML = m_view.m_executive.getClipboardContent(false);
        m_clipboardContentText = m_view.m_executive.getClipboardContent(true);

        // Order matters: index 0 must be the waveform flavor, because getTransferData compares
        // against m_flavorList.get(0).
        m_flavorList.add(m_view.m_executive.createWaveformDataFlavor());
        m_flavorList.add(DataFlavor.stringFlavor);
        m_flavorList.add(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);

        // Built after the list is filled, so it holds all three flavors in insertion order.
        m_flavors = new DataFlavor[m_flavorList.size()];
        m_flavorList.toArray(m_flavors);
    }

    // Transferable

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // The waveform flavor stored at construction is used for the comparison, and matching
        // relies on DataFlavor equality, not identity.
        if (m_flavorList.get(0).equals(flavor)) {
            return m_clipboardContentXML;
        }

        if (DataFlavor.stringFlavor.equals(flavor)) {
            return m_clipboardContentText;
        }

        if (DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR.equals(flavor)) {
            return m_view.getSelectables();
        }

        // Any flavor outside the three, including null, ends here.
        throw new UnsupportedFlavorException(flavor);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return m_flavors;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return m_flavorList.contains(flavor);
    }

    /**
     * Returns true only if every flavor in the array is supported; null gives false, while an
     * empty array gives true because the loop never rejects.
     */
    public boolean isDataFlavorsSupported(DataFlavor[] flavors) {
        if (flavors == null) {
            return false;
        }

        for (DataFlavor df : flavors) {
            if (!isDataFlavorSupported(df)) {
                return false;
            }
        }

        return true;
    }

    // ClipboardOwner

    @Override
    public void lostOwnership(final Clipboard clipboard, final Transferable contents) {
        // NOP
    }

    public void cleanup() {
        // After cleanup, getTransferData fails for the selectable flavor.
        m_view = null;
    }
}
