/*
 * Directory model for a JFileChooser that orders each file listing with HWindowsExplorerComparator
 * instead of the default sort.
 */
package ui.dlg.common.filechooser.helper.ui;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicDirectoryModel;

import ui.utils.comparator.HWindowsExplorerComparator;

public class HBasicDirectoryModel extends BasicDirectoryModel {

    public HBasicDirectoryModel(JFileChooser filechooser) {
        super(filechooser);
    }

    /**
     * Sorts the given vector in place, so listings appear in that comparator's order.
     */
    @Override
    protected void sort(Vector<? extends File> v) { Collections.sort(v, new HWindowsExplorerComparator()); }
}
