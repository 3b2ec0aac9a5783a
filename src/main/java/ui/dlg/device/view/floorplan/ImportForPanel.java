/*
 * A panel that picks what an import applies to: the whole netlist, one cell instance or, when
 * enabled, a Pblock. It also builds a separate description panel for the caller to place. All
 * target radio buttons share one group, and every change goes through updateButton. updateButton
 * enables the caller's OK button only when the chosen target has a value, enables just the
 * matching chooser field, and rebuilds the description text. Each chooser's listener stores the
 * picked object and selects its radio button. init then preselects a target from a given
 * selectable.
 */
package ui.dlg.device.view.floorplan;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.view.floorplan.pblock.panel.PblockChooserPanel;
import ui.dlg.netlist.InstanceChooserPanel;
import ui.resource.PAResourceItoN;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

/**
 * Panel to choose for netlist/pblock/instance
 */
public class ImportForPanel extends GridPanel {
    private HRadioButton m_forNetlistRB;
    private Floorplan m_floorplan;
    private Selectable m_object;
    private HRadioButton m_forInstanceRB;
    /**
     * When this is false, the Pblock radio button and chooser are never created and stay null.
     * Every use of them is guarded by this flag.
     */
    private boolean m_includePblock;
    private Dialog m_parentDialog;
    private InstanceChooserPanel m_instanceChooser;
    private HRadioButton m_forPblockRB;
    private PblockChooserPanel m_pblockChooser;
    private Instance m_forInstance;
    private Pblock m_forPblock;
    /**
     * This may be null, in which case only the panel's own controls are updated.
     */
    private AbstractButton m_okButton;
    private GridPanel m_descrPanel;
    private String m_importName;
    private ProjectTab m_projTab;

    public ImportForPanel(ProjectTab projTab, Floorplan floorplan, Dialog parent, AbstractButton okButton, String importName, Selectable object, boolean includePblock) {
        super(true);
        m_parentDialog = parent;
        m_floorplan = floorplan;
        m_projTab = projTab;
        m_includePblock = includePblock;
        m_okButton = okButton;
        m_importName = importName;
        // The description panel must exist before createPanel runs, because createPanel ends with
        // updateButton, which clears and refills m_descrPanel.
        createDescriptionPanel();
        createPanel();
        init(object);
    }

    private void createDescriptionPanel() {
        m_descrPanel = new GridPanel();
        // A fixed preferred size, scaled for the display, keeps the dialog layout steady while the
        // number of description lines changes.
        m_descrPanel.setPreferredSize(SwingUtils.scaleSize(380, 140));
        m_descrPanel.setBorder(new HTitledBorder("Description"));
    }

    /**
     * The caller adds this panel wherever it wants. Its content is rebuilt on each updateButton
     * call.
     */
    public JPanel getDescriptionPanel() {
        return m_descrPanel;
    }

    private void createPanel() {
        String title = "Import " + m_importName + " for";
        setBorder(SwingUtils.createTitledBorder(title));
        int gridy = 0;
        ButtonGroup buttonGroup = new ButtonGroup();
        // One shared listener sends every radio-button change through updateButton.
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateButton();
            }
        };

        // netlist
        m_forNetlistRB = new HRadioButton("Netlist '" + m_floorplan.getNetlist().toString() + "'", PAResourceItoN.ImportForPanel_NETLIST);
        m_forNetlistRB.addActionListener(listener);
        // The netlist is the default target until init chooses otherwise.
        m_forNetlistRB.setSelected(true);
        buttonGroup.add(m_forNetlistRB);
        addComponent(0, gridy, m_forNetlistRB, false);
        gridy++;

        // instance
        m_forInstanceRB = new HRadioButton("Cell: ", PAResourceItoN.ImportForPanel_CELL);
        m_forInstanceRB.addActionListener(listener);
        buttonGroup.add(m_forInstanceRB);
        addComponent(0, gridy, m_forInstanceRB, false);

        String tip = "Import for cell";
        // m_forInstance is still null here, since init runs after createPanel, so the chooser
        // starts empty.
        m_instanceChooser = new InstanceChooserPanel(m_projTab, m_parentDialog, PAResourceItoN.ImportForPanel_IMPORT_FOR_CELL, m_forInstance, false, false);
        m_instanceChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
            @Override
            public void itemSelectionRequested(ChooserPanel panel) {
                // no action needed
            }

            @Override
            public void itemSelected(ChooserPanel cp) {
                // Picking a cell in the chooser also switches the radio button to Cell. That way a
                // selection is never left unused.
                m_forInstance = (Instance) m_instanceChooser.getSelectedInstance();
                m_forInstanceRB.setSelected(true);
                updateButton();
            }
        });

        addComponent(1, gridy, m_instanceChooser, true);
        gridy++;

        if (m_includePblock) {
            // pblock
            String pblockStr = "Pblock: ";
            m_forPblockRB = new HRadioButton(pblockStr, PAResourceItoN.ImportForPanel_IMPORT_FOR_PBLOCK);
            m_forPblockRB.addActionListener(listener);
            buttonGroup.add(m_forPblockRB);
            addComponent(0, gridy, m_forPblockRB, false);

            tip = "Import for pblock";
            // m_forPblock is still null at this point. init later passes the real Pblock to the
            // chooser.
            m_pblockChooser = new PblockChooserPanel(m_projTab, m_parentDialog, PAResourceItoN.ImportForPanel_IMPORT_FOR_PBLOCK, Collections.singleton(m_forPblock), true, false);
            m_pblockChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
                @Override
                public void itemSelectionRequested(ChooserPanel panel) {
                    // no action needed
                }

                @Override
                public void itemSelected(ChooserPanel panel) {
                    m_forPblock = m_pblockChooser.getSelectedPblock();
                    m_forPblockRB.setSelected(true);
                    updateButton();
                }
            });

            addComponent(1, gridy, m_pblockChooser, true);

            gridy++;
        }
        // This first call uses the empty state. init calls updateButton again once the initial
        // object is applied.
        updateButton();
    }

    public boolean isForNetlist() {
        return m_forNetlistRB.isSelected();
    }

    public boolean isForPblock() {
        // The flag is checked first because m_forPblockRB is null when Pblocks are excluded.
        return m_includePblock && m_forPblockRB.isSelected();
    }

    public boolean isForInstance() {
        return m_forInstanceRB.isSelected();
    }

    public Instance getInstance() {
        return m_forInstance;
    }

    public Pblock getPblock() {
        return m_forPblock;
    }

    /**
     * Example: with Cell chosen and no instance picked, OK is disabled. Switching to Netlist
     * enables it, because the netlist target needs no value.
     */
    private void updateButton() {
        boolean enabled = true;
        if (isForInstance() && getInstance() == null) {
            enabled = false;
        }
        if (isForPblock() && getPblock() == null) {
            enabled = false;
        }
        if (m_okButton != null) {
            m_okButton.setEnabled(enabled);
        }

        // update
        m_instanceChooser.getTextField().setEnabled(isForInstance());
        if (m_includePblock) {
            m_pblockChooser.getTextField().setEnabled(isForPblock());
        }
        initDescriptionText();
    }

    public void initDescriptionText() {
        // The panel is cleared and refilled from row 0, then laid out again, so stale lines never
        // remain.
        m_descrPanel.clearAll();
        int gridy = 0;
        JPanel panel;
        if (isForInstance()) {
            String instName = "the selected cell";
            Instance inst = getInstance();
            if (inst != null) {
                // Example: for import name "constraints" and a picked instance, the second line
                // reads "Names in the constraints file are relative to instance '<hierarchical
                // name>'". Without a picked instance it falls back to "the selected cell".
                instName = "instance '" + m_floorplan.getNetlist().getHierName(inst) + "'";
            }
            panel = HJideUtils.createInfoLabel("The " + m_importName + " is based on the logical hierarchy");
            m_descrPanel.addComponent(0, gridy++, panel, true);
            panel = HJideUtils.createInfoLabel("Names in the " + m_importName + " file are relative to " + instName);
            m_descrPanel.addComponent(0, gridy++, panel, true);
        } else if (isForPblock()) {
            String pblockName = "the selected Pblock";
            Pblock pb = getPblock();
            if (pb != null) {
                pblockName = "Pblock '" + pb.getName() + "'";
            }
            panel = HJideUtils.createInfoLabel("The " + m_importName + " is based on the physical hierarchy");
            m_descrPanel.addComponent(0, gridy++, panel, true);
            panel = HJideUtils.createInfoLabel("Names in the " + m_importName + " file are relative to " + pblockName);
            m_descrPanel.addComponent(0, gridy++, panel, true);
        } else {
            panel = HJideUtils.createInfoLabel("Names in the " + m_importName + " file are fully hierarchical");
            m_descrPanel.addComponent(0, gridy++, panel, true);
        }
        m_descrPanel.reLayout();
    }

    /**
     * An Instance selects Cell. A Pblock selects Pblock, but only when Pblocks are included, and
     * otherwise falls through to Netlist. Any other object, or null, clears both stored targets
     * and selects Netlist.
     */
    public void init(Selectable object) {
        m_object = object;
        if (m_object instanceof Instance) {
            m_forInstance = (Instance) m_object;

            m_forInstanceRB.setSelected(true);
            m_instanceChooser.init(m_forInstance);
        } else if (m_object instanceof Pblock && m_includePblock) {
            m_forPblock = (Pblock) m_object;
            m_forPblockRB.setSelected(true);

            // The Pblock chooser is re-initialised with the project tab's floorplan and the given
            // Pblock, so it shows that Pblock.
            m_pblockChooser.init(m_projTab, m_projTab.getFloorplan(), Collections.singleton(m_forPblock), true, false);
        } else {
            // nothing selected
            m_forInstance = null;
            m_forPblock = null;
            m_forNetlistRB.setSelected(true);
        }
        // The OK button, the chooser fields and the description are refreshed for the newly
        // applied target.
        updateButton();
    }
}
