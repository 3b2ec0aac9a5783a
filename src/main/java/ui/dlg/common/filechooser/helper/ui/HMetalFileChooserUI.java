package ui.dlg.common.filechooser.helper.ui;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class HMetalFileChooserUI extends MetalFileChooserUI {

    /**
     * The model of this UI instance; each createModel call replaces it for this instance only.
     */
    private HBasicDirectoryModel m_model;

    public HMetalFileChooserUI(JFileChooser filechooser) { super(filechooser); }

    public static ComponentUI createUI(JComponent c) { return new HMetalFileChooserUI((JFileChooser)c); }

    @Override
    public void createModel() { m_model = new HBasicDirectoryModel(getFileChooser()); }

    @Override
    public BasicDirectoryModel getModel() {
        // Before createModel has run, fall back to the model of the superclass.
        if (m_model == null) {
            return super.getModel();
        } else {
            return m_model;
        }
    }

    /**
     * Notifies listeners of this UI's model only; throws NullPointerException if createModel has
     * not yet run.
     */
    public void fireContentsChanged() { m_model.fireContentsChanged(); }
}
