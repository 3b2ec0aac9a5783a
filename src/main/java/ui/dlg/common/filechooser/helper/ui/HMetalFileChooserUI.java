package ui.dlg.common.filechooser.helper.ui;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class HMetalFileChooserUI extends MetalFileChooserUI {

    /**
     * Static, so one model is shared by every instance of this UI; the latest createModel call
     * replaces it for all of them.
     */
    private static HBasicDirectoryModel ms_model;

    public HMetalFileChooserUI(JFileChooser filechooser) { super(filechooser); }

    public static ComponentUI createUI(JComponent c) { return new HMetalFileChooserUI((JFileChooser)c); }

    @Override
    public void createModel() { ms_model = new HBasicDirectoryModel(getFileChooser()); }

    @Override
    public BasicDirectoryModel getModel() {
        // Before createModel has run, fall back to the model of the superclass.
        if (ms_model == null) {
            return super.getModel();
        } else {
            return ms_model;
        }
    }

    /**
     * Notifies listeners of the shared model only; throws NullPointerException if createModel has
     * not yet run.
     */
    public void fireContentsChanged() { ms_model.fireContentsChanged(); }
}
