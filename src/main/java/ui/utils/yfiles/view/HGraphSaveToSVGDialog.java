/*
 * Lays out a file field with a browse button, a content choice and Save/Cancel buttons, then
 * paints the graph component into a Batik SVGGraphics2D and streams the result as UTF-8. Save
 * closes the dialog only when save returns true, so a missing path or a write error leaves the
 * dialog open for another try. For the whole-graph choice, the view is fitted to its content for
 * painting, and its zoom and view point are put back afterwards, even when painting throws.
 */
package ui.utils.yfiles.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

import ui.resource.RDIResource;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

/**
 * Dialog that saves the graph view as an SVG file: the visible area, or the whole graph fitted
 * into the view.
 */
public class HGraphSaveToSVGDialog extends JDialog {

    private static final String VISIBLE = "Visible area";
    private static final String WHOLE = "Whole graph";

    private final HGraphComponent m_graphComponent;
    private final HTextField m_file = new HTextField(30, RDIResource.HGraphSaveToSVGDialog_FILE);
    /**
     * The displayed strings are also the choice values; save compares the selected item with
     * WHOLE.
     */
    private final JComboBox<String> m_content = new JComboBox<>(new String[] { VISIBLE, WHOLE });

    public HGraphSaveToSVGDialog(Window owner, HGraphComponent graphComponent) {
        super(owner, "Save to SVG File", ModalityType.APPLICATION_MODAL);
        m_graphComponent = graphComponent;
        m_content.setName(RDIResource.HGraphSaveToSVGDialog_CONTENT.getKey());

        HButton browse = new HButton("...", RDIResource.HGraphSaveToSVGDialog_CHOOSE_SVG_FILE_TO_SAVE);
        browse.addActionListener(e -> chooseFile());
        JPanel filePanel = new JPanel(new BorderLayout(5, 0));
        filePanel.add(new HLabel("File:"), BorderLayout.WEST);
        filePanel.add(m_file, BorderLayout.CENTER);
        filePanel.add(browse, BorderLayout.EAST);

        JPanel contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        contentPanel.add(new HLabel("Content:"));
        contentPanel.add(m_content);

        JPanel center = new JPanel(new BorderLayout(0, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(filePanel, BorderLayout.NORTH);
        center.add(contentPanel, BorderLayout.CENTER);

        HButton save = new HButton("Save", RDIResource.HGraphSaveToSVGDialog_SAVE_TO_SVG_FILE);
        // When save returns false the dialog stays open and keeps the typed path.
        save.addActionListener(e -> {
            if (save())
                dispose();
        });
        javax.swing.JButton cancel = new javax.swing.JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(save);
        buttons.add(cancel);

        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter triggers Save.
        getRootPane().setDefaultButton(save);
    }

    public void showDialog() {
        // pack runs before centring, so the position is computed from the final size.
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void chooseFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Choose SVG File to Save");
        chooser.setFileFilter(new FileNameExtensionFilter("SVG files (*.svg)", "svg"));
        // The chooser opens on the typed path when there is one.
        if (!m_file.getText().trim().isEmpty())
            chooser.setSelectedFile(new File(m_file.getText().trim()));
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            // Appends .svg unless the path already ends with it in any letter case: "graph"
            // becomes "graph.svg", while "a.SVG" is kept as it is.
            m_file.setText(path.toLowerCase().endsWith(".svg") ? path : path + ".svg");
        }
    }

    /** Writes the file; false (and a message) when no file is given or writing fails. */
    private boolean save() {
        // Trimmed, so a path of only spaces counts as empty.
        String path = m_file.getText().trim();
        if (path.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please choose a file.", getTitle(), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        try {
            // Only the WHOLE choice fits the content; any other choice exports the area currently
            // visible.
            write(new File(path), WHOLE.equals(m_content.getSelectedItem()));
            return true;
        } catch (IOException ex) {
            // Only an IOException is turned into this message; other exceptions are not caught
            // here.
            JOptionPane.showMessageDialog(this, "Cannot write " + path + ": " + ex.getMessage(), getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private void write(File file, boolean wholeGraph) throws IOException {
        // An SVG-namespace DOM document backs the Batik graphics, which records each drawing call
        // as SVG elements.
        Document doc = GenericDOMImplementation.getDOMImplementation().createDocument("http://www.w3.org/2000/svg", "svg", null);
        SVGGraphics2D g = new SVGGraphics2D(doc);
        // Zoom and view point are saved before fitContent changes them, so the finally block can
        // restore them.
        double zoom = m_graphComponent.getZoom();
        com.yworks.yfiles.geometry.PointD viewPoint = m_graphComponent.getViewPoint();
        if (wholeGraph)
            m_graphComponent.fitContent();
        try {
            // The canvas size is the component's current size, so the SVG has the view's
            // dimensions whether the visible area or the fitted graph is exported.
            g.setSVGCanvasSize(m_graphComponent.getSize());
            // printAll paints the component and its children into the SVG graphics instead of onto
            // the screen.
            m_graphComponent.printAll(g);
        } finally {
            // Restored even when painting throws, so a failed export leaves the view as it was.
            if (wholeGraph) {
                m_graphComponent.setZoom(zoom);
                m_graphComponent.setViewPoint(viewPoint);
            }
        }
        // The file is written only after painting succeeds, and try-with-resources closes it even
        // on error; the true argument makes Batik write styles as CSS style attributes.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            g.stream(out, true);
        }
    }
}
