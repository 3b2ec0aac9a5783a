/*
 * Collects a project name and location in a grid and keeps a label showing the combined path
 * current as the user types or picks a folder. It also checks both values before the project is
 * made. getProjectName and getProjectLocation trim their fields, so the preview and the checks use
 * the same trimmed text. Closing the dialog is not blocked here; the caller must call
 * checkProjectNameAndLocation and act on its result.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;

/**
 * Name and location of the temporary project in which an IP definition is edited, with a preview
 * of the project directory (location/name).
 */
public class EditIPProjectNameChooser extends HPanel {
    private final Component m_parent;
    private final HTextField m_nameTF;
    private final HFileChooserPanel m_locationChooser;
    private final JLabel m_previewLB = new JLabel();

    /**
     * The preview label stays empty until the first key release or folder choice; since
     * updatePreview is public, a caller can fill it at once.
     */
    public EditIPProjectNameChooser(Component parent, String defaultLocation, String defaultName) {
        super(new BorderLayout());
        m_parent = parent;
        GridPanel gp = new GridPanel(false);
        int gridy = 0;
        m_nameTF = gp.createTextField(0, gridy++, "Project name:", defaultName,
            PAResourceOtoP.ProjectNameChooser_PROJECT_NAME, true, true);
        m_locationChooser = new HFileChooserPanel(parent, "Project location", defaultLocation, true, true,
            PAResourceOtoP.ProjectNameChooser_CHOOSE_PROJECT_LOCATION);
        gp.createLabel(0, gridy, "Project location:", false);
        gp.addComponent(1, gridy++, m_locationChooser, true);
        gp.createLabel(0, gridy, "Project will be created at:", false);
        gp.addComponent(1, gridy, m_previewLB, true);
        add(gp, BorderLayout.CENTER);

        // keyReleased is used so that the field already contains the typed character when the
        // preview is rebuilt.
        KeyAdapter preview = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                updatePreview();
            }
        };
        m_nameTF.addKeyListener(preview);
        m_locationChooser.getTextField().addKeyListener(preview);
        m_locationChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
            // Only a completed selection changes the path, so a request needs no preview update.
            public void itemSelectionRequested(ChooserPanel chooser) {
            }

            public void itemSelected(ChooserPanel chooser) {
                updatePreview();
            }
        });
    }

    public String getProjectName() {
        return m_nameTF.getText().trim();
    }

    public String getProjectLocation() {
        return m_locationChooser.getFileNameText().trim();
    }

    /** Shows the directory the project will be made in. */
    public void updatePreview() {
        // For the location "work" and the name "ip1", the label shows "work/ip1" with forward
        // slashes on every platform.
        m_previewLB.setText(HFileUtils.getOSIndependentPath(new File(getProjectLocation(), getProjectName()).getPath()));
    }

    /**
     * True when the name is a legal project name, the location can be written and the project
     * directory does not exist yet; otherwise the user is told what is wrong.
     */
    public boolean checkProjectNameAndLocation() {
        String name = getProjectName();
        String location = getProjectLocation();
        String error = null;
        // The checks run in order, and only the first failure is reported; for example, an illegal
        // name hides a missing location.
        if (!Strings.isValid(name) || !Strings.isLegalObjectName(name)) {
            error = "Please enter a valid project name.";
        } else if (!Strings.isValid(location)) {
            error = "Please enter a project location.";
        } else if (new File(location).exists() && !HFileUtils.isWritable(location)) {
            error = "The project location '" + location + "' is not writable.";
        } else if (new File(location, name).exists()) {
            error = "The directory '" + new File(location, name).getPath() + "' already exists. "
                + "Please choose another project name or location.";
        }
        if (error == null) {
            return true;
        }
        HOptionPane.showMessageDialog(m_parent, error, "Edit IP Project", JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
