/*
 * Collects a new cell's name, parent hierarchy, cell type, optional LUT equation or black-box
 * reference, and placement, then creates the cells in a background task. createActionContent
 * builds the form and takes its defaults from the floorplan selection. Its listeners keep the OK
 * button and the enabled state of dependent controls current through updateOK. onOK checks the
 * input, builds the final names, the placement location and the fixed flag, then hands them to
 * ECOCommands.createCells through a ProgressDialog. When the task ends, the new cells are added to
 * the selection.
 */
package ui.dlg.eco;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.data.place.PlaceApi;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.netlist.equation.EditLUTEquationDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.eco.NetlistHierarchyChooser;
import ui.views.workspace.FloorplanWorkspace;

/**
 * Dialog box for creating a cell or an array of cells at a chosen level of
 * hierarchy, optionally as a hierarchical cell referencing a black box cellview.
 * A selected BEL or site is used as the placement location of the new cell.
 */
public class CreateCellsDialog extends BaseMsgDialog {
    private static final String TITLE = "Create Cell";
    private FloorplanTab m_fpTab;
    private NetlistHierarchyChooser m_chooser;
    private HTextField m_cellNameTF;
    private HCheckBox m_busCB;
    private JLabel m_fromCaption;
    private HSpinner m_fromTF;
    private JLabel m_toCaption;
    private HSpinner m_toTF;

    private HCheckBox m_blackBoxCB;
    private HTextField m_blackBoxTF;

    private HList m_cellTypesList;
    private HTextField m_locationTF;
    private HTextField m_lutEqnTF;
    private AbstractButton m_lutEqnMoreBtn;
    private HCheckBox m_isFixedCB;
    /**
     * BEL chosen from the selection in createActionContent. m_site is only looked for when this
     * stays null, so at most one of the two is set; both stay null when nothing placeable is
     * selected.
     */
    private PlaceLoc m_loc;
    private Site m_site;

    public CreateCellsDialog(Component parent, FloorplanTab fpTab) {
        super(parent, TITLE);

        m_fpTab = fpTab;
        init();
    }

    /**
     * Each check below returns before super.onOK() is reached and shows a balloon tip on the field
     * at fault. Only input that passes every check reaches the creation task.
     */
    @Override
    public void onOK() {
        final Floorplan fp = m_fpTab.getFloorplan();

        // When the array box is unchecked, from and to are passed as -1 and the spinner values are
        // ignored. With the spinner defaults, an array runs from 0 to 31.
        boolean isArray = m_busCB.isSelected();
        int from = isArray ? m_fromTF.getIntValue() : -1;
        int to = isArray ? m_toTF.getIntValue() : -1;

        String names = m_cellNameTF.getText();

        // create the names of the cell, accounting for whether it's an array
        final List<String> newCellNames = ECOCommands.getAllNames(names, isArray, from, to);

        // make sure it is a valid name
        if (!validateNames(newCellNames)) {
            return;
        }

        // The instance is read before isInputValid is checked, but it is only used once that check
        // has passed.
        final AHInstance parent = m_chooser.getInstance();

        if (!m_chooser.isInputValid()) {
            String txt = "Hierarchy instance was not found.";
            HBalloonTip.showDefaultBalloonTip(m_chooser, txt);
            return;
        }

        // A null parent means the cells go to the top level, and the duplicate lookup then gets a
        // null cellview.
        AHCellview cv = (parent != null) ? parent.getCellview() : null;

        // check if cell already exists
        for (String cellName : newCellNames) {
            if (fp.findInstanceLH(cellName, cv) != null) {
                String msg = "'" + cellName + "' already exists. Please enter another cell name.";
                HBalloonTip.showDefaultBalloonTip(m_cellNameTF, msg);
                return;
            }
        }

        // The list is single-selection, so at most one type is read; with nothing selected the
        // type is null.
        Object typeVal = m_cellTypesList.getSelectedValue();
        final String type = typeVal != null ? typeVal.toString() : null;

        String lutEqn = m_lutEqnTF.getText();
        // A LUT equation is only used for a typed cell that is not a black box and has non-blank
        // equation text. Otherwise initString stays null and no INIT value is passed on.
        boolean hasLutEquation = !m_blackBoxCB.isSelected() && Strings.isValid(type) && Strings.isValid(lutEqn);
        final String initString = hasLutEquation ? PlaceApi.computeInitString(lutEqn, type) : null;
        // computeInitString reports failure as text starting with "error" (in any case), so that
        // text is shown as the message rather than used as an INIT value.
        if (initString != null && initString.toLowerCase().startsWith("error")) {
            HBalloonTip.showDefaultBalloonTip(m_lutEqnTF, initString);
            return;
        }

        // Each local name gets the parent's hierarchical name and the floorplan separator in front
        // of it. For a parent named h and separator s, cell c becomes h + s + c. When the parent's
        // hierarchical name is not valid, the names stay local.
        if (parent != null) {
            // then we're adding the cells inside the hierarchy of AHInstance "parent"

            // make the fully qualified names
            String hierName = fp.getHierNameLH(parent);
            if (Strings.isValid(hierName)) {
                newCellNames.replaceAll(s -> hierName + fp.getHierarchySeparator() + s);
            }
        }

        // The reference name is only passed when the hierarchical-cell box is checked; otherwise
        // null tells createCells to use the chosen type.
        final String blackBoxRef = m_blackBoxCB.isSelected() ? m_blackBoxTF.getText() : null;

        // A selected BEL takes precedence. For a selected site, its first PlaceLoc in the device
        // model is used. With neither, loc is null and the cells are created unplaced.
        final PlaceLoc loc = (m_loc != null) ? m_loc : (m_site != null ? m_site.getFirstPlaceLoc(fp.getDeviceModel()) : null);
        // The Fixed box is only enabled when a location is shown, so fix is false whenever there
        // is no location.
        final boolean fix = m_isFixedCB.isEnabledAndSelected();

        // Every value the task needs has been copied into finals above, so the task does not read
        // the dialog's fields after this point.
        super.onOK();

        // The task is indeterminate and cannot be cancelled. The created instances are kept in
        // m_cells so that endTask can select them.
        LongTask task = new LongTask() {

            private List<AHInstance> m_cells;

            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Creating cells...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                m_cells = ECOCommands.createCells(fp, newCellNames, type, blackBoxRef, initString, loc, fix);
            }

            // Runs whatever the end state is. The selection is only extended when createCells
            // returned at least one cell, and the route-storage update is always queued on the
            // event thread.
            @Override
            public void endTask(int state) {
                if (m_cells != null && !m_cells.isEmpty()) {
                    m_fpTab.getFloorplan().getSelection().addAll(m_cells, m_fpTab);
                }

                SwingUtilities.invokeLater(()->FedUtils.updateRouteStorage(m_fpTab));
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

        };

        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();

        m_chooser.updateNetlistHierarchyHistory();
    }

    @Override
    protected String getInfoText() {
        return "Create a cell or an array of cells at a specified level of hierarchy.";
    }

    /**
     * Builds the form from top to bottom: hierarchy and name, array range, searchable cell-type
     * list, LUT equation, location with the Fixed box, then the hierarchical-cell option. The
     * listeners wired here are what keep OK and the dependent controls in step.
     */
    @Override
    protected Component createActionContent() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        GridPanel gp = new GridPanel();

        int gridy = 0;

        String tip = "Hierarchy";
        gp.createLabel(0, gridy, "Hierarchy:");
        // m_chooser is created inside this call; updateOK and the selection code below depend on
        // it being set here.
        gp.addComponent(1, gridy++, m_chooser = NetlistHierarchyChooser.get(m_fpTab), true);

        tip = "Please choose the hierarchy above. Hierarchical separators are not allowed.";

        m_cellNameTF = gp.createTextField(0, gridy++,
                                           "Cell name:",
                                           "",
                                           PAResourceAtoD.CreateCellsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL,
                                           true, true);
        ((JLabel)m_cellNameTF.getLabelForComponent()).setDisplayedMnemonic('n');
        Dimension labelDim = m_cellNameTF.getLabelForComponent().getPreferredSize();
        Insets insets = gp.getInsets();
        // Pulls the grid's left inset in by a scaled 3 pixels and keeps the other insets.
        gp.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left - SwingUtils.scaleSize(3.0f), insets.bottom, insets.right));

        requestFocusOn(m_cellNameTF);

        Floorplan fp = m_fpTab.getFloorplan();
        Collection<Selectable> o = m_fpTab.getSelection().getAllSelectedObjects();
        Collection<AHInstance> instances = Floorplan.filterByType(fp, o, AHInstance.class);
        // The first selected non-primitive instance, in selection order, becomes the default
        // hierarchy. Iterables.find returns the null default when every selected instance is
        // primitive or none is selected.
        AHInstance firstNonPrimitive = Iterables.find(instances, new Predicate<AHInstance>() {
            @Override
            public boolean apply(AHInstance ahInstance) {
                return !ahInstance.isPrimitive();
            }
        }, null);

        if (firstNonPrimitive != null) {
            m_chooser.setInstance(firstNonPrimitive);
        }

        if (m_chooser.getInstance() != null) {
            requestFocusOn(m_cellNameTF);
        }

        // Shared by the hierarchy chooser, the name field and the reference-name field, so any
        // text change in them recomputes the OK state.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateOK();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateOK();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateOK();
            }
        };

        m_chooser.addDocumentListener(documentListener);
        m_cellNameTF.getDocument().addDocumentListener(documentListener);

        mainPanel.add(gp);
        // The array row holds the checkbox and From/To spinners in columns 1 to 4, with a gap in
        // column 5. The spinners allow -9999 to 9999 and start disabled.
        m_busCB = gp.createCheckBox(0, gridy,"Create array: ",false,PAResourceAtoD.CreateCellsDialog_CREATE_ARRAY,true,false);

        m_fromCaption = gp.createLabel(1, gridy, "From ");
        m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);

        tip = "From";
        m_fromTF = gp.createSpinner(2, gridy, null, null, PAResourceAtoD.CreateCellsDialog_FROM, -9999,9999, 0, false, false);

        m_fromCaption.setLabelFor(m_fromTF);

        m_fromTF.setEnabled(false);
        m_fromCaption.setEnabled(false);

        m_toCaption = gp.createLabel(3, gridy, "To ");
        m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);

        tip = "To";
        m_toTF = gp.createSpinner(4, gridy, null, null, PAResourceAtoD.CreateCellsDialog_TO, -9999,9999, 31, false, false);

        m_toCaption.setLabelFor(m_toTF);

        m_toTF.setEnabled(false);
        m_toCaption.setEnabled(false);

        gp.addGap(5, gridy);

        gridy++;

        // Enables both spinners and their captions together whenever the array box is toggled.
        m_busCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean enabled = m_busCB.isSelected();
                m_fromCaption.setEnabled(enabled);
                m_fromTF.setEnabled(enabled);

                m_toCaption.setEnabled(enabled);
                m_toTF.setEnabled(enabled);
            }
        });

        tip = "More";
        // The More button is held to a preferred width of 20 pixels, whatever the look and feel
        // reports.
        m_lutEqnMoreBtn = new HMoreButton(PAResourceAtoD.CreateCellsDialog_MORE) {
            @Override
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                dim.width = 20;
                return dim;
            }
        };

        // With the upgraded look and feel, a "Browse" hyperlink button replaces the More button.
        // The listener is attached below, so it goes to whichever button is kept.
        if (HSystem.upgradeLookAndFeel()) {
            m_lutEqnMoreBtn = new HHyperLinkButton("Browse", PAResourceAtoD.CreateCellsDialog_MORE);
        }

        // Opens the LUT equation editor seeded with the current text, and writes the edited
        // equation back only when that dialog was not cancelled.
        m_lutEqnMoreBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EditLUTEquationDialog dlg = new EditLUTEquationDialog(m_fpTab, null,
                         m_lutEqnTF.getText());

                dlg.showDialog();

                if (!dlg.isCancel()) {
                    m_lutEqnTF.setText(dlg.getLUTEqn());
                }
            }
        });

        // Takes the selection in list order to find a placement target.
        SelectionMgr selection = m_fpTab.getSelection();
        List<Selectable> selectables = selection.getSelectionList();
        List<PlaceLoc> locs = Floorplan.filterByType(fp, selectables, PlaceLoc.class);

        // Every selected PlaceLoc that accepts a new cell is assigned in turn, so the last one
        // wins; the assert expects at most one to qualify.
        for (PlaceLoc l : locs) {
            if (m_fpTab.getFedCmds().canAddCellForBel(l)) {
                assert (m_loc == null);
                m_loc = l;
            }
        }

        // Sites are only considered when no usable BEL was found. A missing device view counts as
        // having no routing resources.
        if (m_loc == null) {
            FloorplanWorkspace workspace = m_fpTab.getWorkspace();
            DeviceView deviceView = (DeviceView)workspace.findView(PAViews.DEVICE);
            boolean hasRouting = deviceView != null && deviceView.hasRoutingResources();

            // site placement is only offered while the device view has no routing resources
            if (!hasRouting) {
                List<Site> sites = Floorplan.filterByType(fp, selectables, Site.class);
                for (Site site : sites) {
                    if (m_fpTab.getFedCmds().canAddCellForSite(site)) {
                        assert (m_site == null);
                        m_site = site;
                    }
                }
            }
        }

        // The offered types narrow with the target: the BEL's sitemap types, otherwise the site's,
        // otherwise every cell type of the part.
        List<String> cellTypes;
        if (m_loc != null) {
            cellTypes = m_loc.getAllSitemapCellTypes(m_fpTab.getDeviceModel());
        } else if (m_site != null) {
            cellTypes = m_site.getAllSitemapCellTypes(m_fpTab.getDeviceModel());
        } else {
            cellTypes = Lists.newArrayList(fp.getPart().getCellTypes());
        }

        final JPanel cellPanel = new JPanel(new BorderLayout());
        tip = "Cell Type List";
        m_cellTypesList = new HList(cellTypes.toArray(),
                                     PAResourceAtoD.CreateCellsDialog_CELL_TYPE_LIST);

        m_cellTypesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The initializer hands the list's original model to the filter field and makes the list
        // show the filter's display model, so typing in the search field narrows what is shown.
        // The first entry is preselected when the list is not empty.
        AbstractSearchablePanel searchable =
                new AbstractSearchablePanel(m_cellTypesList.getResource()) {{
            m_cellTypesList.getFilterField().setListModel(m_cellTypesList.getModel());
            m_cellTypesList.setModel(m_cellTypesList.getFilterField().getDisplayListModel());
            add(new HScrollPane(m_cellTypesList));
            if (!m_cellTypesList.getAllElements().isEmpty())
                m_cellTypesList.setSelectedIndex(0);
        }
        @Override public Filterable getFilterable() { return m_cellTypesList; }};
        searchable.setSearchPanelShowing(true);
        searchable.setPreferredSize(new Dimension(200,150));
        cellPanel.add(searchable);
        cellPanel.setBorder(BorderFactory.createCompoundBorder(
                SwingUtils.createEmptyBorder(3,1,3,0),
                SwingUtils.createTitledBorderNoIndent("Cell type")));
        mainPanel.add(cellPanel);

        JLabel lutLabel = new HLabel("LUT Equation:",  null, SwingConstants.LEADING);

        final JPanel lutPanel;
        JPanel lutEqnPanel = new JPanel(new BorderLayout());

        tip = "LUT Equation";
        m_lutEqnTF = new HTextField(PAResourceAtoD.CreateCellsDialog_LUT_EQUATION);
        lutEqnPanel.add(m_lutEqnTF, BorderLayout.CENTER);
        lutEqnPanel.add(m_lutEqnMoreBtn, BorderLayout.EAST);


        lutPanel = new JPanel();
        lutPanel.setBorder(SwingUtils.createEmptyBorder(3,3,3,3));
        lutPanel.setLayout(new BoxLayout(lutPanel, BoxLayout.X_AXIS));
        lutPanel.add(lutLabel);
        lutPanel.add(lutEqnPanel);
        m_lutEqnTF.setEnabled(_isLUTCellType());
        m_lutEqnMoreBtn.setEnabled(_isLUTCellType());

        // The LUT label takes the cell-name label's width, or its own width plus 3 if that is
        // wider, so the label column lines up.
        if (lutLabel.getPreferredSize().width + 3 > labelDim.width) {
            labelDim.setSize(lutLabel.getPreferredSize().width + 3, labelDim.height);
        }

        lutLabel.setMinimumSize(labelDim);
        lutLabel.setPreferredSize(labelDim);
        lutLabel.setMaximumSize(labelDim);

        lutPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, lutPanel.getPreferredSize().height));
        lutPanel.setBorder(SwingUtils.createEmptyBorder(3,3,3,3));

        mainPanel.add(lutPanel);

        JLabel locLabel = new HLabel("Location:", null, SwingConstants.LEADING);

        tip = "Location:";
        m_locationTF = new HTextField(6, PAResourceAtoD.CreateCellsDialog_LOCATION);
        m_locationTF.setEditable(false);

        // A site shows its device name; a BEL shows as "site/bel". With neither, the field stays
        // empty, which also disables the Fixed box below.
        if (m_site != null) {
            m_locationTF.setText(m_site.getName(m_fpTab.getDeviceInfo()));
        } else if (m_loc != null) {
            m_locationTF.setText(m_loc.getSite().getName() + "/" + m_loc.getName());
        }

        JPanel locPanel = new JPanel(new BorderLayout());

        locPanel.add(m_locationTF, BorderLayout.CENTER);

        // Checked by default, so a placed cell is fixed unless the user unchecks it.
        m_isFixedCB = new HCheckBox("Fixed", true, PAResourceAtoD.CreateCellsDialog_FIXED);
        m_isFixedCB.setEnabled(Strings.isValid(m_locationTF.getText()));

        locPanel.add(m_isFixedCB, BorderLayout.EAST);

        // The location panel is at least 175 pixels wide and widens to the text width plus 60. For
        // example, text 150 pixels wide gives 210.
        int w = 175;
        if (Strings.isValid(m_locationTF.getText())) {
            FontMetrics fm = m_locationTF.getFontMetrics(m_locationTF.getFont());
            int i = SwingUtilities.computeStringWidth(fm, m_locationTF.getText());
            w = Math.max(w, i + 60);
        }

        if (locLabel.getPreferredSize().width + 3 > labelDim.width) {
            labelDim.setSize(locLabel.getPreferredSize().width + 3, labelDim.height);
        }

        locLabel.setMinimumSize(labelDim);
        locLabel.setPreferredSize(labelDim);
        locLabel.setMaximumSize(labelDim);

        locPanel.setPreferredSize(new Dimension(w, locPanel.getPreferredSize().height));
        locPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, locPanel.getPreferredSize().height));

        final JPanel placementPanel = new JPanel();
        placementPanel.setLayout(new BoxLayout(placementPanel, BoxLayout.X_AXIS));

        placementPanel.add(locLabel);
        placementPanel.add(locPanel);
        placementPanel.setBorder(SwingUtils.createEmptyBorder(3,3,3,3));

        mainPanel.add(placementPanel);

        // On a type change, OK is first set from the name and the selection; updateOK then applies
        // the full rule. The LUT controls stay disabled for black boxes and for types without
        // "LUT" in their name.
        m_cellTypesList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                getOkButton().setEnabled(!m_cellNameTF.getText().isEmpty() &&
                                         m_cellTypesList.getSelectedIndex() >= 0);
                m_lutEqnTF.setEnabled(!m_blackBoxCB.isSelected() && _isLUTCellType());
                m_lutEqnMoreBtn.setEnabled(!m_blackBoxCB.isSelected() && _isLUTCellType());
                updateOK();
            }
        });

        GridPanel blackBoxPane = new GridPanel();
        blackBoxPane.setBorder(SwingUtils.createEmptyBorder(0,-2,0,0));

        tip = "Create hierarchical cell";
        boolean isBlackBox = false;
        // The box is created checked (!isBlackBox) and only unchecked at the end, after its
        // listener is attached. That change of state runs itemStateChanged once, so the reference
        // field, the type list, the LUT controls and the placement panel start in the
        // non-black-box state.
        m_blackBoxCB = blackBoxPane.createCheckBox(0, 0, tip, !isBlackBox, PAResourceAtoD.CreateCellsDialog_CREATE_HIERARCHICAL_CELL, true, true);

        tip = "Cell reference name:";
        m_blackBoxTF = blackBoxPane.createTextField(0, 1, tip, null, PAResourceAtoD.CreateCellsDialog_CELL_REFERENCE_NAME, true, true);

        m_blackBoxTF.getDocument().addDocumentListener(documentListener);

        mainPanel.add(blackBoxPane);

        // Checking the box enables the reference field and disables the type, LUT and placement
        // controls; unchecking reverses this. OK is then recomputed.
        m_blackBoxCB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                boolean isBlackBox = m_blackBoxCB.isSelected();

                m_blackBoxTF.setEnabled(isBlackBox);

                cellPanel.setEnabled(!isBlackBox);
                m_cellTypesList.setEnabled(!isBlackBox);

                lutPanel.setEnabled(!isBlackBox);
                m_lutEqnTF.setEnabled(!isBlackBox && _isLUTCellType());
                m_lutEqnMoreBtn.setEnabled(!isBlackBox && _isLUTCellType());

                placementPanel.setEnabled(!isBlackBox);

                updateOK();
            }
        });

        m_blackBoxCB.setSelected(isBlackBox);
        return mainPanel;
    }

    /**
     * Sets an initial OK state once the button exists, from the name text and the type selection;
     * updateOK does nothing until then.
     */
    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        super.addReplyPanelButtons(replyPanel);
        getOkButton().setEnabled(!m_cellNameTF.getText().isEmpty() &&
                                 m_cellTypesList.getSelectedIndex() >= 0);
    }

    /**
     * Checks each name in turn for validity, ASCII-only text, no Tcl special characters, and no
     * floorplan hierarchy separator. The first failure shows its message and returns false. An
     * empty list passes.
     */
    private boolean validateNames(List<String> cellNames) {

        for (String cellName : cellNames) {
            if (!Strings.isValid(cellName)) {
                String msg = "Please enter a valid name for the new cell '" + cellName + "'";
                HBalloonTip.showDefaultBalloonTip(m_cellNameTF, msg);
                return false;
            }

            if (!Strings.isStringEnglishLanguage(cellName)) {
                String msg = "Non-ASCII characters found: " + cellName;
                HBalloonTip.showDefaultBalloonTip(m_cellNameTF, msg);
                return false;
            }

            if (!Strings.areLegalObjectNames(cellName)) {
                String txt = "New object names may not contain tcl special characters \'\"\\{};$#?*";
                HBalloonTip.showDefaultBalloonTip(m_cellNameTF, txt);
                return false;
            }

            String hierSeparator = m_fpTab.getFloorplan().getHierarchySeparator();
            if (cellName.contains(hierSeparator)) {
                String msg = "New object names may not contain tcl hierarchy separator \"" + hierSeparator + "\"";
                HBalloonTip.showDefaultBalloonTip(m_cellNameTF, msg);
                return false;
            }
        }

        return true;
    }

    /**
     * A type counts as a LUT when its name contains "LUT" (case-sensitive). No selection counts as
     * not a LUT.
     */
    private boolean _isLUTCellType() {
        String value = (String)m_cellTypesList.getSelectedValue();
        return value != null && value.contains("LUT");
    }

    /**
     * OK needs a valid name and a parent that is either absent (top level) or not primitive. On
     * top of that, it needs either a selected type with the black-box box unchecked, or the box
     * checked with a valid reference name.
     */
    private void updateOK() {

        if (getOkButton() == null) {
            // not yet initialized, cannot call updateOK
            return;
        }

        Floorplan fp = m_fpTab.getFloorplan();
        String name = m_cellNameTF.getText();

        boolean nameOK = Strings.isValid(name);

        AHInstance instance = m_chooser.getInstance();
        boolean parentOK = instance == null || !instance.isPrimitive();

        boolean typeOK = !m_blackBoxCB.isSelected() && m_cellTypesList.getSelectedIndex() >= 0;

        String blackBoxName = m_blackBoxTF.getText();
        // Besides a valid reference name, the black-box route requires that the cell name contain
        // neither the floorplan separator nor "/".
        boolean blackBoxNameOK = Strings.isValid(blackBoxName)
                                 && !name.contains(fp.getHierarchySeparator())
                                 && !name.contains("/");

        boolean blackBoxOK = m_blackBoxCB.isSelected() && blackBoxNameOK;

        getOKButton().setEnabled(nameOK && parentOK && (typeOK || blackBoxOK));
    }
}
