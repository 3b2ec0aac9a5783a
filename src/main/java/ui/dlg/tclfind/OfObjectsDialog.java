/*
 * Builds a Tcl find command whose target types can be limited to those related to a parent object
 * type, optionally appending an -of_objects clause. With m_parentFindType null the superclass
 * decides which types are valid; otherwise isValidType and addTypeValuesToTypeCombo apply fixed
 * per-parent lists. createTopPanel fills the type combo, createFilterPanel builds a card panel of
 * per-type finders plus option checks and an of-objects chooser, and showFilter swaps cards and
 * refreshes the command preview. When stored of-objects text is restored, showFilter re-targets
 * the chooser's nested OfObjectsDialog with setParentType followed by updateTypeCombo.
 * getFinalCommand joins the finder's Tcl text with the chooser's text.
 */
package ui.dlg.tclfind;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Finder cards are keyed by each type's caption in a CardLayout, so captions must be distinct per
 * type for showFilter to display the right card.
 */
@SuppressWarnings("SameReturnValue")
public class OfObjectsDialog extends TclFindDialog {

    /**
     * No parent type is given, so the offered types fall back to the superclass's isValidType.
     */
    public OfObjectsDialog(ProjectTab projTab, Dialog parent) {
        this(projTab, null, TITLE, parent);
    }

    /**
     * The type is applied through setParentType after the superclass constructor returns rather
     * than being passed up, and modality is forced on whatever the caller wants.
     */
    public OfObjectsDialog(ProjectTab projTab, TclFindType type, String title,
            Dialog parent) {
        super(projTab, null, title, parent);
        m_projTab = projTab;
        setParentType(type);
        setModal(true);
    }

    /**
     * Only stores the type and retitles; the combo and cards are not rebuilt here, so callers
     * follow with updateTypeCombo, as showFilter does. A null type keeps the current title but
     * lifts the restriction.
     */
    public void setParentType(TclFindType type) {
        m_parentFindType = type;
        if (null != type) {
            setTitle("Of Objects " + type);
        }
    }

    @Override
    public String getHelpKey() {
        return "of_objects_find";
    }

    @Override
    protected boolean isValidType(TclFindType type) {
        // Without a parent the superclass's rule applies unchanged.
        if (m_parentFindType == null) {
            return super.isValidType(type);
        }
        // Each case lists the types reachable from that parent; CLOCK and DATAFLOW_PATH accept
        // only themselves, and any parent not listed accepts nothing.
        switch (m_parentFindType) {
            case NET:
                return (type == TclFindType.INSTANCE
                        || type == TclFindType.INSTANCE_PIN
                        || type == TclFindType.PORT
                        || type == TclFindType.BEL
                        || type == TclFindType.NODE
                        || type == TclFindType.SITE
                        || type == TclFindType.SITE_PIN
                );
            case INSTANCE:
                return (type == TclFindType.NET
                        || type == TclFindType.INSTANCE_PIN
                        || type == TclFindType.PBLOCK
                        || type == TclFindType.BEL
                        || type == TclFindType.CLOCK_REGIONS
                        || type == TclFindType.SITE

                );
            case PORT:
                return (type == TclFindType.INSTANCE
                        || type == TclFindType.NET
                        || type == TclFindType.IO_BANKS
                );
            case INSTANCE_PIN:
                return (type == TclFindType.INSTANCE
                        || type == TclFindType.NET
                        || type == TclFindType.BEL_PIN
                );
            case PBLOCK:
                return (type == TclFindType.INSTANCE);
            case ARC:
                return (type == TclFindType.SITE
                        || type == TclFindType.TILE
                        || type == TclFindType.NET
                        || type == TclFindType.NODE
                        || type == TclFindType.ARC
                );
            case NODE:
                return (type == TclFindType.SITE_PIN
                        || type == TclFindType.TILE
                        || type == TclFindType.NET
                        || type == TclFindType.ARC
                );
            case BEL_PIN:
                return (type == TclFindType.BEL
                        || type == TclFindType.INSTANCE_PIN
                        || type == TclFindType.SITE
                );
            case BEL:
                return (type == TclFindType.SITE
                        || type == TclFindType.INSTANCE
                );
            case SITE_PIN:
                return (type == TclFindType.SITE);
            case SITE:
                return (type == TclFindType.BEL
                        || type == TclFindType.TILE
                        || type == TclFindType.BEL_PIN
                        || type == TclFindType.INSTANCE
                        || type == TclFindType.PORT
                );
            case TILE:
                return (type == TclFindType.NET
                        || type == TclFindType.NODE
                        || type == TclFindType.ARC
                        || type == TclFindType.BEL_PIN
                        || type == TclFindType.BEL
                        || type == TclFindType.SITE_PIN
                        || type == TclFindType.SITE
                        || type == TclFindType.CLOCK_REGIONS
                );
            case IO_BANKS:
                return (type == TclFindType.PACKAGE_PINS
                        || type == TclFindType.PORT
                        || type == TclFindType.SITE
                );
            case CLOCK:
                return (type == TclFindType.CLOCK);
            case DATAFLOW_PATH:
                return (type == TclFindType.DATAFLOW_PATH);
            case CLOCK_REGIONS:
                return (type == TclFindType.SITE
                        || type == TclFindType.INSTANCE
                );
            case PACKAGE_PINS:
                return (type == TclFindType.IO_BANKS
                        || type == TclFindType.PORT
                        || type == TclFindType.SITE
                );
            case BD_CELL:
                return (type == TclFindType.BD_NET
                        || type == TclFindType.BD_PIN
                        || type == TclFindType.BD_INTF_PIN
                );
            case BD_NET:
                return (type == TclFindType.BD_CELL
                        || type == TclFindType.BD_PIN
                        || type == TclFindType.BD_PORT
                );
            case BD_INTF_NET:
                return (type == TclFindType.BD_CELL
                        || type == TclFindType.BD_PIN
                        || type == TclFindType.BD_INTF_PORT
                );
            case BD_PIN:
                return (type == TclFindType.BD_CELL
                        || type == TclFindType.BD_NET
                        || type == TclFindType.BD_INTF_PIN
                );
            case BD_PORT:
                return (type == TclFindType.BD_NET
                        || type == TclFindType.BD_INTF_PORT
                );
            case BD_INTF_PIN:
                return (type == TclFindType.BD_CELL
                        || type == TclFindType.BD_PIN
                        || type == TclFindType.BD_INTF_NET
                );
            case BD_INTF_PORT:
                return (type == TclFindType.BD_PORT
                        || type == TclFindType.BD_INTF_NET
                );
            default:
                return false;
        }
    }

    // Adds the types valid for the parent type; returns false if there is no such list
    protected boolean addTypeValuesToTypeCombo() {
        // A null parent means there is no fixed list, so callers fall back to scanning every
        // TclFindType through isValidType.
        if (m_parentFindType == null) {
            return false;
        }
        // Insertion order sets the combo order and hence what index 0 picks in updateTypeCombo;
        // e.g. with parent NET the fallback selection is INSTANCE. This list is kept separately
        // from isValidType and need not match it: for an ARC parent, ARC is not added here though
        // isValidType accepts it.
        switch (m_parentFindType) {
            case NET:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.PORT);
                m_typeCombo.addItem(TclFindType.INSTANCE_PIN);
                m_typeCombo.addItem(TclFindType.NODE);
                m_typeCombo.addItem(TclFindType.BEL);
                m_typeCombo.addItem(TclFindType.SITE_PIN);
                m_typeCombo.addItem(TclFindType.SITE);
                break;
            case INSTANCE:
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.INSTANCE_PIN);
                m_typeCombo.addItem(TclFindType.PBLOCK);
                m_typeCombo.addItem(TclFindType.BEL);
                m_typeCombo.addItem(TclFindType.SITE);
                m_typeCombo.addItem(TclFindType.CLOCK_REGIONS);
                break;
            case PORT:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.IO_BANKS);
                break;
            case INSTANCE_PIN:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.BEL_PIN);
                break;
            case PBLOCK:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                break;
            case ARC:
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.NODE);
                m_typeCombo.addItem(TclFindType.SITE);
                m_typeCombo.addItem(TclFindType.TILE);
                break;
            case NODE:
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.ARC);
                m_typeCombo.addItem(TclFindType.SITE_PIN);
                m_typeCombo.addItem(TclFindType.TILE);
                break;
            case BEL_PIN:
                m_typeCombo.addItem(TclFindType.INSTANCE_PIN);
                m_typeCombo.addItem(TclFindType.BEL);
                m_typeCombo.addItem(TclFindType.SITE);
                break;
            case BEL:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.SITE);
                break;
            case SITE_PIN:
                m_typeCombo.addItem(TclFindType.SITE);
                break;
            case SITE:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.PORT);
                m_typeCombo.addItem(TclFindType.BEL_PIN);
                m_typeCombo.addItem(TclFindType.BEL);
                m_typeCombo.addItem(TclFindType.TILE);
                break;
            case TILE:
                m_typeCombo.addItem(TclFindType.NET);
                m_typeCombo.addItem(TclFindType.ARC);
                m_typeCombo.addItem(TclFindType.NODE);
                m_typeCombo.addItem(TclFindType.BEL_PIN);
                m_typeCombo.addItem(TclFindType.BEL);
                m_typeCombo.addItem(TclFindType.SITE_PIN);
                m_typeCombo.addItem(TclFindType.SITE);
                m_typeCombo.addItem(TclFindType.CLOCK_REGIONS);
                break;
            case IO_BANKS:
                m_typeCombo.addItem(TclFindType.PORT);
                m_typeCombo.addItem(TclFindType.SITE);
                m_typeCombo.addItem(TclFindType.PACKAGE_PINS);
                break;
            case CLOCK_REGIONS:
                m_typeCombo.addItem(TclFindType.INSTANCE);
                m_typeCombo.addItem(TclFindType.SITE);
                break;
            case PACKAGE_PINS:
                m_typeCombo.addItem(TclFindType.PORT);
                m_typeCombo.addItem(TclFindType.SITE);
                m_typeCombo.addItem(TclFindType.IO_BANKS);
                break;
            case BD_CELL:
                m_typeCombo.addItem(TclFindType.BD_PIN);
                m_typeCombo.addItem(TclFindType.BD_INTF_PIN);
                m_typeCombo.addItem(TclFindType.BD_NET);
                break;
            case BD_NET:
                m_typeCombo.addItem(TclFindType.BD_CELL);
                m_typeCombo.addItem(TclFindType.BD_PIN);
                m_typeCombo.addItem(TclFindType.BD_PORT);
                break;
            case BD_INTF_NET:
                m_typeCombo.addItem(TclFindType.BD_CELL);
                m_typeCombo.addItem(TclFindType.BD_PIN);
                m_typeCombo.addItem(TclFindType.BD_INTF_PORT);
                break;
            case BD_PIN:
                m_typeCombo.addItem(TclFindType.BD_CELL);
                m_typeCombo.addItem(TclFindType.BD_INTF_PIN);
                m_typeCombo.addItem(TclFindType.BD_NET);
                break;
            case BD_PORT:
                m_typeCombo.addItem(TclFindType.BD_INTF_PORT);
                m_typeCombo.addItem(TclFindType.BD_NET);
                break;
            case BD_INTF_PIN:
                m_typeCombo.addItem(TclFindType.BD_CELL);
                m_typeCombo.addItem(TclFindType.BD_PIN);
                m_typeCombo.addItem(TclFindType.BD_INTF_NET);
                break;
            case BD_INTF_PORT:
                m_typeCombo.addItem(TclFindType.BD_PORT);
                m_typeCombo.addItem(TclFindType.BD_INTF_NET);
                break;
            // CLOCK, DATAFLOW_PATH and unlisted parents land here; for CLOCK the caller's fallback
            // scan then adds only CLOCK, the sole type isValidType accepts for it.
            default:
                return false;
        }
        return true;
    }

    @Override
    protected JPanel createTopPanel() {
        HPanel contentPane = new HPanel(new FlowLayout(FlowLayout.LEADING, 3 ,3));
        contentPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 5, 0));

        m_typeCombo = new HComboBox("Find", PAResourceOtoP.OfObjectsDialog_FIND);
        // Fifteen visible rows cover the longest per-parent list here, the eight types under TILE,
        // without scrolling.
        m_typeCombo.setMaximumRowCount(15);

        // Same fill logic as updateTypeCombo: the fixed list first, otherwise every enum constant
        // that isValidType accepts, in declaration order.
        if (!addTypeValuesToTypeCombo()) {
            for (TclFindType type : TclFindType.values()) {
                if (isValidType(type)) {
                    m_typeCombo.addItem(type);
                }
            }
        }
        contentPane.add(m_typeCombo.getLabelForComboBox("Find:", 10));
        contentPane.add(m_typeCombo);

        // Registered only after the items are added, so the listener is not told about the combo
        // being filled.
        addTypeComboActionListener();
        return contentPane;
    }

    @Override
    protected JPanel createFilterPanel() {
        JPanel container = new JPanel(new BorderLayout());

        // The CardLayout reference is kept in m_cardLayout because showFilter needs it to switch
        // cards by caption.
        m_cardPanel = new JPanel(m_cardLayout = new CardLayout());
        m_cardPanel.setPreferredSize(SwingUtils.scaleSize(650, 200));

        Border b = SwingUtils.createTitledBorderNoIndent("Criteria");
        m_cardPanel.setBorder(b);
        // Create cards
        m_finderMap = new HashMap<>(TclFindType.values().length);

        // Only one card is built up front; cards for the other types are created on demand in
        // showFilter and updateTypeCombo.
        if (m_findType == null) {
            // create the first type, if it is valid
            TclFindType[] types = TclFindType.values();
            if (isValidType(types[0])) {
                Finder finder = createFinder(types[0]);
                m_cardPanel.add(finder.getPanel(), types[0].getCaption());
            }
        } else {
            // create the type specified
            Finder finder = createFinder(m_findType);
            m_cardPanel.add(finder.getPanel(), m_findType.getCaption());
        }

        container.add(m_cardPanel, BorderLayout.CENTER);

        JPanel lowerPanel = new JPanel(new BorderLayout());

        String tip = "Enter value";
        // The preferred height of a throwaway text field serves as the reference height passed to
        // the three option checks.
        int refHeight = new HTextField(PAResourceOtoP.OfObjectsDialog_ENTER_VALUE).getPreferredSize().height;

        // getCommand and showFilter later read m_regExpCheck, m_noCaseCheck and m_hierSearchCheck,
        // so these must exist before either runs.
        createRegExpCheck(refHeight);
        createNoCaseCheck(refHeight);
        createHierCheck(refHeight);

        lowerPanel.add(createOptionPanel(), BorderLayout.WEST);

        GridPanel objPanel = new GridPanel(false, new Insets(3, 3, 3, 3));

        tip = "Specify -of_objects option.";
        // The chooser is built through the overridable factory with this dialog as parent and not
        // editable; its text becomes the -of_objects argument in getFinalCommand.
        m_ofCP = createOfObjectsPanel(this, PAResourceOtoP.OfObjectsDialog_SPECIFY_OF_OBJECTS_OPTION, false);

        // Both callbacks are empty, so a choice in the chooser does not by itself change the
        // command preview.
        m_ofCP.addSelectionListener(new ChooserPanel.SelectionListener() {

            @Override
            public void itemSelectionRequested(ChooserPanel chooserpanel) {
            }

            @Override
            public void itemSelected(ChooserPanel chooserpanel) {
            }
        });
        // The chooser goes in column 1 and its label in column 0 of row 0; setLabelFor points the
        // label at the open button so the label's mnemonic focuses it.
        objPanel.addComponent(1, 0, m_ofCP, true);

        JLabel label = objPanel.createLabel(0, 0, "Of objects:");
        label.setLabelFor(m_ofCP.getOpenButton());

        lowerPanel.add(objPanel, BorderLayout.SOUTH);
        container.add(lowerPanel, BorderLayout.SOUTH);

        return container;
    }

    /**
     * Overridable factory; each chooser it makes gets this dialog's m_projTab as its project
     * context.
     */
    protected OfObjectsPanel createOfObjectsPanel(Dialog parent, HResource resource,
            boolean editable) {
        return new OfObjectsPanel(m_projTab, parent, resource, editable);
    }

    @Override
    public JPanel getOrCreateLowerPanel() {
        // Builds a fresh panel and replaces m_cmdPanel on every call; showFilter only updates the
        // preview once m_cmdPanel is set.
        JPanel lowerPanel = new JPanel(new BorderLayout());
        m_cmdPanel = createCommandPanel();
        lowerPanel.add(m_cmdPanel, BorderLayout.CENTER);
        return lowerPanel;
    }

    public void updateTypeCombo() {
        // The selection is saved first because removeAllItems clears it.
        TclFindType selectedType = (TclFindType) m_typeCombo.getSelectedItem();
        // All action listeners are detached so clearing and refilling do not fire type-change
        // handling on a half-built list; addTypeComboActionListener puts the dialog's listener
        // back afterwards.
        for (ActionListener l : m_typeCombo.getActionListeners()) {
            m_typeCombo.removeActionListener(l);
        }
        m_typeCombo.removeAllItems();
        if (!addTypeValuesToTypeCombo()) {
            for (TclFindType type : TclFindType.values()) {
                if (isValidType(type)) {
                    m_typeCombo.addItem(type);
                }
            }
        }
        // Create cards
        for (TclFindType type : TclFindType.values()) {
            // Builds a card for each valid type not yet in m_finderMap, so showFilter finds a
            // panel for any valid selection; cards of types that stopped being valid stay in the
            // panel.
            if (isValidType(type) && !m_finderMap.containsKey(type)) {
                Finder finder = createFinder(type);
                m_cardPanel.add(finder.getPanel(), type.getCaption());
            }
        }
        addTypeComboActionListener();
        // The selection is restored after the listener is back, so the change reaches it; if the
        // old type is no longer offered the first item is chosen, e.g. INSTANCE for parent NET.
        if (m_typeCombo.containsItem(selectedType)) {
            m_typeCombo.setSelectedItem(selectedType);
        } else {
            m_typeCombo.setSelectedIndex(0);
        }
    }

    @Override
    protected void showFilter() {
        TclFindType type = (TclFindType) m_typeCombo.getSelectedItem();
        // A null selection, as with an empty combo, leaves every panel unchanged.
        if (type != null) {
            Finder finder = m_finderMap.get(type);
            // A missing finder is created lazily for a valid type; for an invalid type finder
            // stays null, which skips both the chooser update and the command update below.
            if (null == finder && isValidType(type)) {
                finder = createFinder(type);
                m_cardPanel.add(finder.getPanel(), type.getCaption());
            }
            if (m_ofCP != null && finder != null) {
                // The chooser is enabled only for finders that accept an -of_objects argument.
                if (finder.doesSupportOfObj()) {
                    m_ofCP.setEnabled(true);
                    // m_objs holds the of-objects text last used for each type, so switching types
                    // brings it back.
                    String sOf = m_objs.get(type);
                    if (Strings.isEmpty(sOf)) {
                        m_ofCP.setText("");
                        m_ofCP.setHasOfObjects(false);
                    } else {
                        m_ofCP.setText(sOf);
                        m_ofCP.setHasOfObjects(true);
                        // When text is restored, the nested dialog is re-rooted at the current
                        // type, its combo rebuilt for that parent, and the chooser's selected type
                        // set from the finder type that getFinderType derives from the text.
                        OfObjectsDialog dialog = m_ofCP.getOfObjectDialog();
                        if (dialog != null) {
                            dialog.setParentType(type);
                            dialog.updateTypeCombo();
                            m_ofCP.setSelectedType(m_ofCP.getFinderType(sOf));
                        }
                    }
                } else {
                    m_ofCP.setEnabled(false);
                }
            }
            // Cards are addressed by caption, the same key used when each finder panel was added.
            m_cardLayout.show(m_cardPanel, type.getCaption());
            if (m_cmdPanel != null && finder != null) {
                // Only the hierarchy flag is pushed before previewing, and it counts only when the
                // check is both enabled and selected; regexp and no-case settings are applied in
                // getCommand.
                finder.setHierOpt(m_hierSearchCheck.isEnabled() && m_hierSearchCheck.isSelected());
                String sTcl = finder.getTclDescription();
                m_cmdPanel.setCommand(sTcl);
            }
        }
    }

    @Override
    public void showDialog() {
        // Delegates to the positioned overload with fixed arguments.
        showDialog(30,30);
    }

    protected String getCommand() {
        Finder finder = getFinder();
        // Without a current finder the command is empty, and getFinalCommand then yields only "
        // -of_objects " plus the chooser text, or an empty string.
        if (null == finder) {
            return "";
        }
        finder.setHierOpt(m_hierSearchCheck.isEnabled() && m_hierSearchCheck.isSelected());
        finder.setRegExp(m_regExpCheck.isSelected());
        // No-case applies only together with regexp: regexp off and no-case checked gives
        // setNoCase(false).
        finder.setNoCase(m_regExpCheck.isSelected() && m_noCaseCheck.isSelected());
        return finder.getTclDescription();
    }

    @Override
    public String getFinalCommand() {
        String finalCommand = "";
        // m_ofCP is used without the null check that showFilter applies, so createFilterPanel must
        // have run before this is called.
        String sOf = m_ofCP.getText();
        // With chooser text S and finder command C the result is "C -of_objects S"; text that
        // Strings.isValid rejects leaves just C.
        if (Strings.isValid(sOf)) {
            StringBuilder builder = new StringBuilder();
            builder.append(getCommand()).append(" -of_objects ").append(sOf);
            finalCommand = builder.toString();
        } else {
            finalCommand = getCommand();
        }
        return finalCommand;
    }
    
    @Override
    public void onOK() {
       // OK is routed to the base class's yes handling.
       super.onYes();
    }

    /**
     * Null means unrestricted; read by isValidType and addTypeValuesToTypeCombo and changed only
     * through setParentType.
     */
    protected TclFindType m_parentFindType;
}
