/*
 * Builds a modeless dialog that searches the current design's netlist and constraints for timing
 * objects (cells, clocks, nets, pins, ports, pblocks, path groups) and lets the user move results
 * into a selected list. It shows exactly one of two search styles. The "Old" tab uses per-type
 * OptionsContainer panels built here. The "New" tab reuses the inherited Tcl finder cards, type
 * combo and -of_objects chooser. Option containers and result panels sit in two maps keyed by the
 * type's string. Choosing a type swaps both, and every widget change calls updateCommand, which
 * rebuilds a get_* command in constructCommand and shows it in that type's command line. A Find
 * click starts an SdcGetObjectsTask under a ProgressDialog, and taskEnded installs the task's
 * result model in the current result panel.
 */
package ui.dlg.timing;

import com.jidesoft.list.DualListModel;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Instance;
import ui.data.ahier.AHNetlist;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.timing.constr.Direction;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindDialog;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDualList;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HCardPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.task.SdcGetObjectsTask;
import ui.views.timing.TimingReportUtils;

// ----------------------------------------------------------------------------------------
/// <summary>
/// This dialog provides options to search for design objects (e.g. cells, nets, pins, etc) in
/// the current design's netlist. This version relies on the tcl find functionality in the
/// tclfind package and provides some customized replacement for the find dialog.
/// </summary>
public class GetObjectsDialog extends TclFindDialog implements FocusListener, SdcGetObjectsTask.SdcObjectFinder
{
   // ---------------------------------------------------------------------------------------
   protected static final String DEFAULT_PATTERN = "*";

   /**
    * Titles of the single tab in m_tabbedOptionsPane; getCurrentType, getCurrentTypeName,
    * constructCommand and findNames compare the selected title with OLD to choose between the
    * options-container path and the inherited Tcl finder path.
    */
   public static final String OLD = "Old";
   public static final String NEW = "New";

   /**
    * Initial text for each OptionsContainer pattern field; it is read when the containers are
    * built in createOptions, so changing it later does not affect existing fields.
    */
   protected String m_defaultPattern = DEFAULT_PATTERN;

   /**
    * Shared listener for both Find buttons, both type combos, dual-list model and selection
    * changes and find-task completion; it is created at the start of setupUi because
    * addEventListeners and createFindTask hand it out.
    */
   protected EventHandler m_eventHandler;

   /**
    * Types offered by the dialog, in the caller's order; the old-style combo, the results pages
    * and the options containers are all built from this list.
    */
   protected List<TclFindType> m_types;
   /**
    * Built lazily by getResultsPageNames from m_types and cached, so later changes to m_types are
    * not reflected.
    */
   protected ArrayList<String> m_resultsPageNames;   // one per valid TclFindType
   /**
    * Gates the listener-driven command rebuilds and the visibility of each result panel's command
    * line.
    */
   protected boolean m_allowCommands;
   /**
    * Set to false by the constructor, so each type gets its own results card; when true, one
    * ResultPanel would serve every type.
    */
   protected boolean m_shareResultsPage;

   // options panel
   protected JPanel m_oldTypePanel;
   protected JLabel m_oldTypeComboLabel;
   protected HComboBox m_oldTypeCombo;
   protected Component m_oldTypePanelSpacer;
   /**
    * Holds exactly one tab, OLD or NEW, and setHideOneTab hides the tab strip; its selected title
    * is how the rest of the class knows which style is in use.
    */
   HTabbedPane m_tabbedOptionsPane;
   protected JPanel m_optionsPanel;
   /**
    * Options container currently placed in m_optionsPanel; null hides that panel.
    */
   protected Container m_optionsContainer;

   protected HButton m_oldFindBtn;     // old style find
   protected HButton m_findBtn;        // new style find

   /**
    * Decides which Find button becomes the root pane's default in showDialog and in
    * OptionsContainer.focusGained.
    */
   private boolean m_useOldStyle;

   /**
    * Card panel with one ResultPanel per results page name, switched by typeSelected.
    */
   protected HCardPanel m_resultsCardPanel;
   /**
    * Maps results page names (the type's toString) to result panels; with a shared page every name
    * maps to the same panel, and cleanup empties it.
    */
   protected Map<String, ResultPanel> m_resultsPanelMap;

   /**
    * True only when showDialog itself set the GUI busy flag, so closeDialog clears only a busy
    * state this dialog caused.
    */
   private boolean m_needToResetBusy;

   /**
    * Default pattern swapped in for "*" when the regular-expression check is turned on, and
    * swapped back to "*" when it is turned off.
    */
   protected static String DEFAULT_REG_EXP_PATTERN = ".*";

   private Design m_design;
   private Map<String, OptionsContainer> m_optionsCompMap;  // maps results page names to options containers

   /**
    * Stays false until createOptions finishes; constructCommand returns an empty string before
    * then, because widget listeners fire updateCommand while the options map is still being built.
    */
   private boolean m_initialized = false;
   private HResource m_infoResource;
   private String m_infoText;

   // ---------------------------------------------------------------------------------------
   public GetObjectsDialog(Component parent, ProjectTab projTab, List<TclFindType> objectTypes,
         TclFindType defaultObjectType, boolean singleSelectionOnly, String title, String infoText,
         HResource infoResource, boolean useOldStyle)
   {
      // A single-selection dialog gets OK/Cancel, otherwise Yes/No/Cancel; onOK and onNo below
      // both route to onYes.
      super(parent, projTab, title, false, objectTypes,
            singleSelectionOnly ? BaseDialog.OptionType.OK_CANCEL_OPTION
                  : BaseDialog.OptionType.YES_NO_CANCEL_OPTION);
      m_infoText = infoText;
      m_infoResource = infoResource;

      m_design = projTab.getDesign();
      // Design, netlist and at least one type are required; these asserts run only with assertions
      // enabled, and a null design fails earlier in getDesign's caller chain only if that call
      // throws.
      assert m_design != null && m_design.getNetlist() != null;
      assert objectTypes != null && objectTypes.size() > 0;

      // These fields must be set before _init, because setupUi reads m_types, m_shareResultsPage
      // and m_allowCommands while building the combos and result panels.
      m_types = objectTypes;
      m_shareResultsPage = false;
      m_allowCommands = true;
      m_defaultPattern = DEFAULT_PATTERN;
      m_useOldStyle = useOldStyle;

      // Construction order in _init is UI first, then listeners, then options containers, then
      // default selection; the later steps depend on the fields the earlier ones create.
      _init(defaultObjectType, singleSelectionOnly, useOldStyle);
   }

   // ---------------------------------------------------------------------------------------
   private void _init(TclFindType defaultObjectType, boolean singleSelectionOnly, final boolean useOldStyle)
   {
      // initialize GUI components
      setupUi(singleSelectionOnly, useOldStyle);

      // add listeners
      addEventListeners();

      // Starts modeless; showDialog may switch to application-modal when another modal dialog is
      // already visible, and closeDialog resets this.
      setModalityType(Dialog.ModalityType.MODELESS);

      // create the options containers for each type
      createOptions(m_types);

      // select the default object type
      if (Strings.isValid(defaultObjectType)) {
         // Listeners are already attached, so setting either combo fires actionPerformed, which
         // calls typeSelected and updateCommand; createOptions has run by now, so the options map
         // exists and m_initialized is true.
         m_oldTypeCombo.setSelectedItem(defaultObjectType);
         m_typeCombo.setSelectedItem(defaultObjectType);
      }
      // set the current options panel
      if (m_types.size() > 0) {
         // Places the current type's container in the old-style options panel; in the new style
         // that panel is not on screen, but the container still feeds constructCommand.
         String pageName = getResultsPageName(getCurrentType());
         setOptionsContainer(m_optionsCompMap.get(pageName));
      }

      // initialize the buttons states (e.g. Yes/OK)
      updateReplyButtons();

      // Both Find buttons may act as the root pane's default; showDialog and the focus handlers
      // choose which one.
      m_oldFindBtn.setDefaultCapable(true);
      m_findBtn.setDefaultCapable(true);
   }

   // ---------------------------------------------------------------------------------------
   /**
    * Creates an options container for each of the given types.
    * 
    * @param tclFindTypes
    */
   protected void createOptions(List<TclFindType> tclFindTypes)
   {
      // TreeMap keyed by results page name, the same key scheme as m_resultsPanelMap, so
      // getOptionsContainer and getDualList resolve one type to matching widgets.
      m_optionsCompMap = new TreeMap<>();
      for (TclFindType tclFindType : tclFindTypes) {
         String pageName = getResultsPageName(tclFindType);

         OptionsContainer options;
         // Pins and ports get the subclass that adds a direction filter with an expression
         // alternative; every other type uses the base container.
         if (tclFindType == TclFindType.INSTANCE_PIN || tclFindType == TclFindType.PORT) {
            options = new PinPortOptionsContainer(m_design.getNetlist(), tclFindType);
         } else {
            options = new OptionsContainer(m_design.getNetlist(), tclFindType);
         }

         // Without the upgraded look and feel the default panel background is applied; with it,
         // the dedicated options-container colour is applied.
         if (!HSystem.upgradeLookAndFeel()) {
            HLookAndFeelUtils.adjustPanelBackground(options);
         } else {
            HLookAndFeelUtils.adjustPanelBackground(options,
                  HColorUtils.getOptionsContainerBackground());
         }

         m_optionsCompMap.put(pageName, options);
      }

      // From here on constructCommand builds real commands instead of returning an empty string.
      m_initialized = true;
   }

   // -----------------------------------------------------------------------------
   protected void addEventListeners()
   {
      m_findBtn.addActionListener(m_eventHandler);
      m_oldFindBtn.addActionListener(m_eventHandler);
      m_oldTypeCombo.addActionListener(m_eventHandler);
      m_typeCombo.addActionListener(m_eventHandler);
      // Only the property-change listener is attached here; the selection listener is added to
      // each new model in EventHandler.propertyChange when the dual list's "model" property
      // changes.
      for (ResultPanel resultPanel : m_resultsPanelMap.values()) {
         resultPanel.getDualList().addPropertyChangeListener(m_eventHandler);
      }
   }

   // -----------------------------------------------------------------------------
   protected void updateReplyButtons()
   {
      // The reply buttons follow the size of the current type's selected list; for example, 0
      // selected items disables Yes, No and OK, and 3 enables whichever of them exist.
      int size = getDualList(getCurrentType()).getSelectedList().getModel().getSize();

      // set reply buttons states
      if (hasNoButton()) {
         getNoButton().setEnabled(size != 0);
      }
      if (hasYesButton()) {
         getYesButton().setEnabled(size != 0);
      }
      if (hasOKButton()) {
         getOKButton().setEnabled(size != 0);
      }
   }

   // ---------------------------------------------------------------------------------------
   protected void setupUi(boolean singleSelectionOnly, boolean useOldStyle)
   {
      // The handler must exist before addEventListeners runs, and the results map must exist
      // before createResultsPanel fills it.
      m_eventHandler = new EventHandler();
      m_resultsPanelMap = new TreeMap<>();

      m_oldTypePanel = createTypePanel();
      m_optionsPanel = createOptionsPanel();

      // The old-style Find button is widened by 21 pixels and centred between two glues.
      m_oldFindBtn = new HButton("Find", PAResourceEtoH.GetObjectsDialog_FIND);
      SwingUtils.setPreferredWidth(m_oldFindBtn, m_oldFindBtn.getPreferredSize().width + 21);
      Box findBtnPanel = Box.createHorizontalBox();
      findBtnPanel.setBorder(SwingUtils.createEmptyBorder(3, 3, 0, 3));
      findBtnPanel.add(Box.createHorizontalGlue());
      findBtnPanel.add(m_oldFindBtn);
      findBtnPanel.add(Box.createHorizontalGlue());

      // Result panels are created before the tab content because addEventListeners later walks
      // m_resultsPanelMap.
      m_resultsCardPanel = createResultsPanel(singleSelectionOnly);

      JPanel replyPanel = createReplyPanel();

      // Old-style layout: type row, options panel and Find button stacked with fixed heights and
      // 6-pixel gaps.
      JPanel findPanel = new JPanel();
      findPanel.setBorder(SwingUtils.createEmptyBorder(0, 6, 6, 6));
      findPanel.setLayout(new JideBoxLayout(findPanel, JideBoxLayout.PAGE_AXIS, 6));
      findPanel.add(m_oldTypePanel, JideBoxLayout.FIX);
      findPanel.add(m_optionsPanel, JideBoxLayout.FIX);
      findPanel.add(findBtnPanel, JideBoxLayout.FIX);

      HLookAndFeelUtils.adjustPanelBackground(findPanel);

      // New-style layout from the inherited type and filter panels (m_typePanel and m_filterPanel
      // are not declared in this class) plus the lower panel with the new Find button.
      JPanel tclFindPanel = new JPanel(new BorderLayout(0, 0));
      tclFindPanel.setBorder(SwingUtils.createEmptyBorder(0, 6, 6, 6));
      tclFindPanel.add(m_typePanel, BorderLayout.NORTH);
      tclFindPanel.add(m_filterPanel, BorderLayout.CENTER);
      // Called in both styles, so m_findBtn and m_cmdPanel always exist even when the NEW tab is
      // not added; addEventListeners and the focus handlers rely on m_findBtn.
      tclFindPanel.add(getOrCreateLowerPanel(), BorderLayout.SOUTH);

      HLookAndFeelUtils.adjustPanelBackground(tclFindPanel);

      // Only the tab for the chosen style is added, which makes the selected title a fixed marker
      // of the style for the dialog's lifetime.
      m_tabbedOptionsPane = new HTabbedPane(null, SwingConstants.TOP, false, false, null);
      m_tabbedOptionsPane.setHideOneTab(true);
      if (useOldStyle) {
         m_tabbedOptionsPane.add(OLD, findPanel);
      } else {
         m_tabbedOptionsPane.add(NEW, tclFindPanel);
      }

      JPanel topPanel = new JPanel(new BorderLayout());

      JPanel contentsPanel = new JPanel();
      contentsPanel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
      contentsPanel.setLayout(new JideBoxLayout(contentsPanel, JideBoxLayout.PAGE_AXIS, 6));
      JPanel infoPanel = null;
      // The info panel is built only when an info resource was passed to the constructor.
      if (m_infoResource != null) {
         infoPanel = createInfoPanel();
         topPanel.add(infoPanel, BorderLayout.NORTH);
      }
      contentsPanel.add(m_tabbedOptionsPane, JideBoxLayout.FIX);
      // The options tab keeps its fixed height while the results card panel takes the remaining
      // vertical space.
      contentsPanel.add(m_resultsCardPanel, JideBoxLayout.FLEXIBLE);

      topPanel.add(contentsPanel, BorderLayout.CENTER);
      topPanel.add(replyPanel, BorderLayout.SOUTH);
      setContentPane(topPanel);
      if (infoPanel != null) {
         SwingUtils.setOpaquePanels(infoPanel, !HSystem.upgradeLookAndFeel());
      }
      // No container has been set yet at this point, so the options panel starts hidden until
      // setOptionsContainer supplies one.
      if (m_optionsContainer == null) {
         m_optionsPanel.setVisible(false);
      }

      // Keeps the computed preferred width and fixes the preferred height at 760 scaled units.
      setPreferredSize(new Dimension(getPreferredSize().width, SwingUtils.scaleSize(760.0F)));
   }

   /**
    * Builds the new-style command text from the inherited finder for the current type, after
    * pushing the check states into it.
    */
   protected String getCommand()
   {
      Finder finder = getFinder();
      if (finder == null) {
         return "";
      }

      // The hierarchical option counts only while its check is enabled, and no-case only together
      // with regular expressions, so stale check states of disabled boxes are ignored.
      finder.setHierOpt(m_hierSearchCheck.isEnabled() && m_hierSearchCheck.isSelected());
      finder.setRegExp(m_regExpCheck.isSelected());
      finder.setNoCase(m_regExpCheck.isSelected() && m_noCaseCheck.isSelected());
      return finder.getTclDescription();
   }

   @Override
   public String getFinalCommand()
   {
      String finalCommand = "";
      // Appends the -of_objects text when the chooser has any; for example, a finder description D
      // and chooser text X give "D -of_objects X", and an empty chooser gives just D.
      String sOf = m_ofCP.getText();
      if (Strings.isValid(sOf)) {
         StringBuilder builder = new StringBuilder();
         builder.append(getCommand()).append(" -of_objects ").append(sOf);
         finalCommand = builder.toString();
      } else {
         finalCommand = getCommand();
      }
      return finalCommand;
   }

   /**
    * Returns false when m_findTypes is empty so createTopPanel falls back to every TclFindType
    * that isValidType accepts.
    */
   protected boolean addTypeValuesToTypeCombo()
   {
      if (m_findTypes.isEmpty())
         return false;

      for (TclFindType tclFindType : m_findTypes) {
         m_typeCombo.addItem(tclFindType);
      }

      return true;
   }

   @Override
   protected JPanel createTopPanel()
   {
      HPanel contentPane = new HPanel(new FlowLayout(FlowLayout.LEADING, 3, 3));
      contentPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 5, 0));

      m_typeCombo = new HComboBox("Find", PAResourceEtoH.GetObjectsDialog_FIND); //$NON-NLS-1$
      // Shows up to 15 types before the drop-down scrolls.
      m_typeCombo.setMaximumRowCount(15);

      if (!addTypeValuesToTypeCombo()) {
         for (TclFindType type : TclFindType.values()) {
            if (isValidType(type)) {
               m_typeCombo.addItem(type);
            }
         }
      }

      contentPane.add(m_typeCombo.getLabelForComboBox("Find names of type:", 10));
      contentPane.add(m_typeCombo);

      // Registers the inherited type-combo listener.
      addTypeComboActionListener();

      return contentPane;
   }

   @Override
   protected JPanel createFilterPanel()
   {
      JPanel container = new JPanel(new BorderLayout());

      // Each finder panel is a card named by its type's toString; showFilter switches cards with
      // the same name.
      m_cardPanel = new JPanel(m_cardLayout = new CardLayout());

      m_cardPanel.setPreferredSize(SwingUtils.scaleSize(700, 200));
      if (!HSystem.upgradeLookAndFeel()) {
         Border b = SwingUtils.createTitledBorderNoIndent("Options");
         m_cardPanel.setBorder(b);
      }
      // Sized to the number of TclFindType constants, the most finders it can hold.
      m_finderMap = new HashMap<TclFindType, Finder>(TclFindType.values().length);

      // Only one finder is created eagerly: the preset type, or the first enum constant if it is
      // valid; showFilter creates the others on demand.
      if (m_findType == null) {
         TclFindType[] types = TclFindType.values();
         if (isValidType(types[0])) {
            Finder finder = createFinder(types[0]);
            m_cardPanel.add(finder.getPanel(), types[0].toString());
         }
      } else {
         Finder finder = createFinder(m_findType);
         m_cardPanel.add(finder.getPanel(), m_findType.toString());
      }

      container.add(m_cardPanel, BorderLayout.CENTER);

      JPanel lowerPanel = new JPanel(new BorderLayout());

      String tip = "Enter value"; //$NON-NLS-1$ 
      // The height of a plain text field is the reference for the regexp, no-case and hierarchical
      // checks.
      int refHeight = new HTextField(PAResourceEtoH.GetObjectsDialog_ENTER_VALUE).getPreferredSize().height;
      createRegExpCheck(refHeight);
      createNoCaseCheck(refHeight);
      createHierCheck(refHeight);

      lowerPanel.add(createOptionPanel(), BorderLayout.WEST);

      GridPanel objPanel = new GridPanel(false, new Insets(3, 3, 3, 3));

      tip = "Specify -of_objects option."; //$NON-NLS-1$
      // Chooser for the -of_objects option; its selection callbacks do nothing, and
      // getFinalCommand reads its text directly.
      m_ofCP = new OfTimingObjectsPanel(m_projTab, this, PAResourceEtoH.GetObjectsDialog_SPECIFY_OF_OBJECTS_OPTION,
            true);
      m_ofCP.addSelectionListener(new ChooserPanel.SelectionListener()
      {

         @Override
         public void itemSelectionRequested(ChooserPanel chooserpanel)
         {}

         @Override
         public void itemSelected(ChooserPanel chooserpanel)
         {}

      });
      // Chooser in column 1 and its label in column 0; the label is bound to the chooser's open
      // button for mnemonic focus.
      objPanel.addComponent(1, 0, m_ofCP, true);

      tip = "Click Browse button to open Find dialog to specify -of_objects option."; //$NON-NLS-1$
      JLabel label = objPanel.createLabel(0, 0, "Of Objects:");
      label.setLabelFor(m_ofCP.getOpenButton());

      lowerPanel.add(objPanel, BorderLayout.SOUTH);

      container.add(lowerPanel, BorderLayout.SOUTH);
      return container;
   }

   // ---------------------------------------------------------------------------------------
   protected OfTimingObjectsDialog getOfObjectsDialog()
   {
      // Only an OfTimingObjectsPanel chooser owns an of-objects dialog; any other chooser yields
      // null.
      if (m_ofCP instanceof OfTimingObjectsPanel) {
         return ((OfTimingObjectsPanel) m_ofCP).getOfTimingObjectDialog();
      }
      return null;
   }

   @Override
   public JPanel getOrCreateLowerPanel()
   {
      // Each call builds a new panel and replaces m_cmdPanel and m_findBtn, so listeners must be
      // added after the final call, as _init does.
      JPanel lowerPanel = new JPanel(new BorderLayout(6, 6));
      lowerPanel.setBorder(SwingUtils.createEmptyBorder(6, 3, 0, 3));

      m_cmdPanel = createCommandPanel();

      m_findBtn = createButton("Find", PAResourceEtoH.GetObjectsDialog_FIND); //$NON-NLS-1$
      Box findBtnPanel = Box.createHorizontalBox();
      findBtnPanel.add(Box.createHorizontalGlue());
      findBtnPanel.add(m_findBtn);
      findBtnPanel.add(Box.createHorizontalGlue());
      lowerPanel.add(findBtnPanel, BorderLayout.CENTER);

      return lowerPanel;
   }

   // ---------------------------------------------------------------------------------------
   @Override
   protected void showFilter()
   {
      // Switches the new-style filter card to the selected type and syncs the -of_objects chooser
      // and the command line.
      TclFindType type = (TclFindType) m_typeCombo.getSelectedItem();
      if (type != null) {
         Finder finder = m_finderMap.get(type);
         // Finders are created lazily on first selection of a valid type and added as a card under
         // the type's name.
         if (finder == null && isValidType(type)) {
            finder = createFinder(type);
            m_cardPanel.add(finder.getPanel(), type.toString());
         }
         // The chooser is enabled only for finders that support -of_objects; otherwise it is
         // disabled and keeps its text.
         if (m_ofCP != null && finder != null) {
            if (finder.doesSupportOfObj()) {
               m_ofCP.setEnabled(true);
               // Restores the per-type -of_objects text from the inherited map; an empty entry
               // clears the chooser and marks it as having no objects.
               String sOf = m_objs.get(type);
               if (Strings.isEmpty(sOf)) {
                  m_ofCP.setText("");
                  m_ofCP.setHasOfObjects(false);
               } else {
                  m_ofCP.setText(sOf);
                  m_ofCP.setHasOfObjects(true);
                  OfTimingObjectsDialog dialog = getOfObjectsDialog();
                  if (dialog != null) {
                     dialog.setParentType(type);
                     dialog.updateTypeCombo();

                     // Reselects the chooser's type to the type derived from the restored text.
                     m_ofCP.setSelectedType(m_ofCP.getFinderType(sOf));
                  }
               }
            } else {
               m_ofCP.setEnabled(false);
            }
         }
         // With no finder for the type, no card has that name and CardLayout leaves the current
         // card showing.
         m_cardLayout.show(m_cardPanel, type.toString());
         // The command line shows the finder's Tcl description, with hierarchy only while that
         // check is enabled and selected.
         if (m_cmdPanel != null && finder != null) {
            finder.setHierOpt(m_hierSearchCheck.isEnabled() && m_hierSearchCheck.isSelected());
            String sTcl = finder.getTclDescription();
            m_cmdPanel.setCommand(sTcl);
         }
      }
   }

   @Override
   protected String getInfoText()
   {
      // Ensures a trailing period; for example, "Select clocks" becomes "Select clocks.", and a
      // null or empty text stays "".
      String text = Strings.isValid(m_infoText) ? m_infoText : "";
      if (!text.isEmpty() && !text.endsWith("."))
         text += ".";

      return text;
   }

   // -----------------------------------------------------------------------------
   protected JPanel createTypePanel()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.LINE_AXIS, 4));
      // The height of a text field holding "Ay" is the reference height for the combo.
      int referenceHeight = new HTextField("Ay", PAResourceEtoH.GetObjectsDialog_AY).getPreferredSize().height;

      m_oldTypeComboLabel = new HLabel("Find names of type:", 10);
      m_oldTypeComboLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

      m_oldTypeCombo = new HComboBox("ObjectTypes", m_types.toArray(), PAResourceEtoH.GetObjectsDialog_OBJECTTYPES); //$NON-NLS-1$
      m_oldTypeCombo.setEditable(false);
      SwingUtils.setPreferredHeight(m_oldTypeCombo, referenceHeight);

      // Glue that would push the row left; it is added but hidden.
      m_oldTypePanelSpacer = Box.createHorizontalGlue();

      panel.add(m_oldTypeComboLabel, JideBoxLayout.FIX);
      m_oldTypeCombo.setPreferredSize(new Dimension(100, m_oldTypeCombo.getHeight()));
      panel.add(m_oldTypeCombo, JideBoxLayout.FIX);
      panel.add(m_oldTypePanelSpacer, JideBoxLayout.VARY);

      m_oldTypePanelSpacer.setVisible(false);
      // The row's height is the larger of the label's and the combo's preferred heights.
      int panelHeight = m_oldTypeComboLabel.getPreferredSize().height;
      panelHeight = Math.max(panelHeight, m_oldTypeCombo.getPreferredSize().height);
      SwingUtils.setPreferredHeight(panel, panelHeight);

      // hide the type selection if only path groups can be searched
      if (m_types.size() == 1 && m_types.get(0).equals(TclFindType.PATH_GROUP)) {
         // With path groups as the only type there is nothing to choose, so the label, combo and
         // whole row are hidden.
         m_oldTypeCombo.setVisible(false);
         m_oldTypeComboLabel.setVisible(false);
         panel.setVisible(false);
      }

      return panel;
   }

   // ---------------------------------------------------------------------------------------
   private JPanel createOptionsPanel()
   {
      // Transparent holder whose centre is replaced by setOptionsContainer.
      JPanel panel = new HPanel();
      panel.setOpaque(false);
      panel.setLayout(new BorderLayout());
      return panel;
   }

   // ---------------------------------------------------------------------------------------
   private HCardPanel createResultsPanel(boolean singleSelectionOnly)
   {
      // Assigns the field and also returns it; setupUi stores the same object again.
      m_resultsCardPanel = new HCardPanel();

      m_resultsCardPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 7));

      // Shared mode: one panel in a card named "", and every page name maps to it, so typeSelected
      // does not switch cards.
      if (isShareResultsPage()) {
         ResultPanel resultPanel = new ResultPanel(m_allowCommands, singleSelectionOnly);
         resultPanel.getCommandPanel().getTextField().addFocusListener(this);
         m_resultsCardPanel.addCard(resultPanel, "");
         Collection<String> pageNames = getResultsPageNames();
         for (String pageName : pageNames) {
            m_resultsPanelMap.put(pageName, resultPanel);
         }
      } else {
         // Separate mode: one panel and card per page name, in m_types order.
         Collection<String> pageNames = getResultsPageNames();
         for (String pageName : pageNames) {
            ResultPanel resultPanel = new ResultPanel(m_allowCommands, singleSelectionOnly);
            // The dialog listens to each command field so its focus handlers can make Yes or OK
            // the default button there.
            resultPanel.getCommandPanel().getTextField().addFocusListener(this);
            m_resultsCardPanel.addCard(resultPanel, pageName);
            m_resultsPanelMap.put(pageName, resultPanel);
         }
      }

      return m_resultsCardPanel;
   }

   // ---------------------------------------------------------------------------------------
   protected Collection<String> getResultsPageNames()
   {
      // One name per entry of m_types, computed once; a type listed twice gives a repeated name,
      // and the map keeps only the later panel.
      if (m_resultsPageNames == null) {
         m_resultsPageNames = new ArrayList<String>(m_types.size());
         for (TclFindType tclFindType : m_types) {
            m_resultsPageNames.add(tclFindType.toString());
         }
      }
      return m_resultsPageNames;
   }

   // ---------------------------------------------------------------------------------------
   protected String getResultsPageName(String typeName)
   {
      // Identity mapping; it must match the TclFindType overload, because getCurrentResultPanel
      // looks pages up by type name while getDualList looks them up by type.
      return typeName;
   }

   // ---------------------------------------------------------------------------------------
   protected String getResultsPageName(TclFindType type)
   {
      // Page names are the type's toString, the same key used for options containers and result
      // cards.
      return type.toString();
   }

   // ---------------------------------------------------------------------------------------
   public boolean isShareResultsPage()
   {
      return m_shareResultsPage;
   }

   // ---------------------------------------------------------------------------------------
   @Override
   public boolean isAllowCommands()
   {
      return m_allowCommands;
   }

   public void setAllowCommands(boolean allow)
   {
      // Also changes each result panel's command-line visibility; listeners check isAllowCommands
      // before rebuilding commands.
      m_allowCommands = allow;

      Collection<ResultPanel> resultsPanels = m_resultsPanelMap.values();
      for (ResultPanel panel : resultsPanels) {
         panel.setAllowCommands(allow);
      }
   }

   public void setShowTypes(boolean show)
   {
      // Hides only the label and combo; the row panel keeps its height.
      m_oldTypeComboLabel.setVisible(show);
      m_oldTypeCombo.setVisible(show);
   }

   // ---------------------------------------------------------------------------------------
   public String getCurrentTypeName()
   {
      // Reads the combo that belongs to the visible style and requires a selected item, since
      // toString is called on it directly.
      if (m_tabbedOptionsPane.getSelectedTitle().equals(OLD)) {
         return m_oldTypeCombo.getSelectedItem().toString();
      } else {
         return m_typeCombo.getSelectedItem().toString();
      }
   }

   // ---------------------------------------------------------------------------------------
   public TclFindType getCurrentType()
   {
      // Returns null when the style's combo has no selection; callers such as getDualList then
      // fail on the null type.
      if (m_tabbedOptionsPane.getSelectedTitle().equals(OLD)) {
         return (TclFindType) m_oldTypeCombo.getSelectedItem();
      } else {
         return (TclFindType) m_typeCombo.getSelectedItem();
      }
   }

   // ---------------------------------------------------------------------------------------
   public String getPattern(@SuppressWarnings("unused")
   TclFindType type)
   {
      // Returns an empty string for every type.
      return ""; //$NON-NLS-1$
   }

   // ---------------------------------------------------------------------------------------
   public void setOptionsContainer(Container options)
   {
      // Clears the holder first so at most one container is shown; null hides the holder.
      m_optionsPanel.removeAll();

      m_optionsContainer = options;

      if (m_optionsContainer != null) {
         m_optionsPanel.add(m_optionsContainer, BorderLayout.CENTER);
         m_optionsPanel.setVisible(true);
      } else {
         m_optionsPanel.setVisible(false);
      }

      // Marks the layout invalid so the new container is sized on the next validation.
      invalidate();

      // The command line follows the newly shown options at once.
      updateCommand(getCurrentType());
   }

   // ---------------------------------------------------------------------------------------
   public ResultPanel getCurrentResultPanel()
   {
      // Returns null when the page is absent, for example after cleanup has cleared the map.
      String pageName = getResultsPageName(getCurrentTypeName());
      return m_resultsPanelMap.get(pageName);
   }

   public CommandLinePanel getCommandPanel(TclFindType type)
   {
      String pageName = getResultsPageName(type);
      // The type must have a results page; a missing page throws NullPointerException here instead
      // of returning null.
      return m_resultsPanelMap.get(pageName).getCommandPanel();
   }

   public HDualList getDualList(TclFindType type)
   {
      String pageName = getResultsPageName(type);
      // Same lookup as getCommandPanel, with the same requirement that the page exists.
      return m_resultsPanelMap.get(pageName).getDualList();
   }

   public String getCommand(TclFindType type)
   {
      // Returns the text currently shown in the type's command line, not a freshly built command.
      CommandLinePanel panel = getCommandPanel(type);
      if (panel != null) {
         return panel.getCommand();
      }
      return "";
   }

   // returns the command shown for the current type
   public String getFinalFindCommand()
   {
      // Because this reads the command line, it reflects the last updateCommand for the current
      // type.
      String finalCommand = getCommand(getCurrentType());
      return finalCommand;
   }

   public String getSelectedAsString(TclFindType type)
   {
      // Joins the selected objects' toString values with single spaces; for example, [n1, n2]
      // gives "n1 n2", and an empty selection gives "".
      HDualList dualList = getDualList(type);
      if (dualList != null) {
         StringBuilder builder = new StringBuilder();
         Object[] selected = dualList.getSelectedValues();
         for (Object obj : selected) {
            builder.append(obj.toString());
            builder.append(" ");
         }

         // Trimming removes the space appended after the last name.
         return builder.toString().trim();
      }
      return "";
   }

   public String getSelectedAsString()
   {
      StringBuilder builder = new StringBuilder();
      // Concatenates the non-empty selections of all types in m_types order, separated by spaces.
      for (TclFindType type : m_types) {
         String selectedNames = getSelectedAsString(type);
         if (Strings.isValid(selectedNames)) {
            builder.append(selectedNames);
            builder.append(" ");
         }
      }

      return builder.toString().trim();
   }

   // ---------------------------------------------------------------------------------------
   // returns the associated options widget (Container)
   public OptionsContainer getOptionsContainer(TclFindType tclFindType)
   {
      // Null before createOptions has run or when the type has no container.
      if (m_optionsCompMap != null) {
         String pageName = getResultsPageName(tclFindType);
         return m_optionsCompMap.get(pageName);
      }
      return null;
   }

   // ---------------------------------------------------------------------------------------
   public OptionsContainer getCurrentOptions()
   {
      return getOptionsContainer(getCurrentType());
   }

   // ---------------------------------------------------------------------------------------
   protected void typeSelected(TclFindType tclFindType)
   {
      // Shows the type's options container and, unless pages are shared, the type's results card,
      // so both panes always refer to the same type.
      setOptionsContainer(getOptionsContainer(tclFindType));

      if (!isShareResultsPage()) {
         String pageName = getResultsPageName(tclFindType);
         m_resultsCardPanel.showCard(pageName);
      }
   }

   // ---------------------------------------------------------------------------------------
   /**
    * called when something in the dialog is modified by the user (e.g. hier search check
    * changes).
    * 
    * @param tclFindType
    */
   protected void updateCommand(TclFindType tclFindType)
   {
      // Rebuilds the command for the type and shows it in that type's command line with a
      // line-wrapped tooltip.
      String command = constructCommand(tclFindType);

      CommandLinePanel cmdLinePanel = getCommandPanel(tclFindType);
      if (cmdLinePanel != null) {
         cmdLinePanel.setCommand(command);
         // The tooltip text is the command broken at HToolTipUtils.TOOLTIP_LINE_LENGTH characters
         // per line.
         cmdLinePanel.getTextField().setToolTipText(
               Strings.insertNewLines(command, HToolTipUtils.TOOLTIP_LINE_LENGTH, 0, true));
         // The tooltip is suppressed while the command is empty.
         cmdLinePanel.getTextField().setDisplayToolTip(!command.isEmpty());
      }
   }

   // ---------------------------------------------------------------------------------------
   public String constructCommand(TclFindType tclFindType)
   {
      // The default form takes the current dual-list selection into account.
      return constructCommand(tclFindType, false);
   }

   /**
    * Builds the get_* command for a type from its persistent options and then either the search
    * criteria or the selected results; with ignoreDualList the selection is skipped and the
    * command always describes the search itself.
    */
   public String constructCommand(TclFindType tclFindType, boolean ignoreDualList)
   {
      // this function will be called multiple times when the widgets are being created, so
      // ensure all the widgets are created before constructing the command
      if (!m_initialized) {
         // An empty string until createOptions has finished.
         return "";
      }

      String command = "";
      // Each supported type maps to one Tcl getter; any other type gives an empty command at once.
      if (tclFindType.equals(TclFindType.TIMING_CELL)) {
         command = "get_cells";
      } else if (tclFindType.equals(TclFindType.CLOCK)) {
         command = "get_clocks";
      } else if (tclFindType.equals(TclFindType.NET)) {
         command = "get_nets";
      } else if (tclFindType.equals(TclFindType.INSTANCE_PIN)) {
         command = "get_pins";
      } else if (tclFindType.equals(TclFindType.PORT)) {
         command = "get_ports";
      } else if (tclFindType.equals(TclFindType.PBLOCK)) {
         command = "get_pblocks";
      } else if (tclFindType.equals(TclFindType.PATH_GROUP)) {
         command = "get_path_groups";
      } else {
         return "";
      }

      StringBuilder builder = new StringBuilder();
      builder.append(command);

      // Persistent options (currently only -include_generated_clocks) come right after the command
      // name, before criteria or names.
      OptionsContainer options = getOptionsContainer(tclFindType);
      if (options != null) {
         String optionsStr = options.getPersistentOptionsString();
         if (Strings.isValid(optionsStr)) {
            builder.append(optionsStr);
         }
      }

      // findNames passes ignoreDualList so the search command never depends on earlier results.
      HDualList dualList = ignoreDualList ? null : getDualList(tclFindType);

      // determine whether the object to be searched for is on the search branch
      String currentInstName = null;
      // Points SdcCommands at this design and, when the current instance is not the top, builds
      // its name plus the netlist's hierarchy separator as a prefix to strip.
      SdcCommands.setCurrentDesign(m_projTab.getDesign());
      if (!SdcCommands.isCurrentInstTopInst()) {
         // search branch is not top so get cell name
         currentInstName = SdcCommands.getCurrentInst().getName()
               + m_design.getNetlist().getHierarchySeparator();
      }

      // Enumerate is offered only while every found object is selected; it is applied to the
      // current type's result panel.
      if (dualList != null) {
         // enable/disable the enumerate option
         getCurrentResultPanel().enableEnumerateResults(dualList.isAllSelected());
      }

      // With nothing selected the whole command is cleared, persistent options included, so the
      // command line is empty.
      if (dualList != null && dualList.isSelectionEmpty()) {
         builder.setLength(0);
      } else if (dualList == null || dualList.isAllSelected() && !getCurrentResultPanel().enumerateResults()) {
         // Old style appends the container's criteria after the persistent options; new style
         // replaces everything with the inherited Tcl command.
         if (m_tabbedOptionsPane.getSelectedTitle().equals(OLD)) {
            options = getOptionsContainer(tclFindType);
            if (options != null) {
               String optionsStr = options.getString();
               if (Strings.isValid(optionsStr)) {
                  builder.append(optionsStr);
               }
            }
         } else {
            builder.setLength(0);
            builder.append(getTclCommand());
         }
      } else {
         // Otherwise the selected names are listed, with clocks that need -of_objects kept apart
         // as their own commands.
         StringBuilder sbObjects = new StringBuilder();
         StringBuilder sbOfObjects = new StringBuilder();
         Object[] values = dualList.getSelectedValues();
         for (Object value : values) {
            if (sbObjects.length() > 0) {
               sbObjects.append(" ");
            }

            // Names under the current instance become relative; for example, prefix "u1/" turns
            // "u1/n5" into "n5", while names without the prefix are kept as they are.
            String name = value.toString();
            if (currentInstName != null && name.startsWith(currentInstName)) {
               // remove the current instance name from the object name if present
               name = name.substring(currentInstName.length());
            }

            // Only the clock type can fill sbOfObjects; such clocks contribute the command that
            // TimingReportUtils returns for them.
            if (tclFindType.equals(TclFindType.CLOCK) && TimingReportUtils.doesClockNeedOfObjects(m_projTab, name)) {
               // use a clock command for clocks that need -of_objects
               if (sbOfObjects.length() > 0) {
                  sbOfObjects.append(" ");
               }

               String clockCmd = TimingReportUtils.getClockCommand(m_projTab, name, true);
               sbOfObjects.append(clockCmd);
            } else {
               // With several selections each name is braced separately; a single name is braced
               // once at the end instead.
               sbObjects.append(values.length > 1 ? TclTaskHelpers.brace(name) : name);
            }
         }

         // Several selections become a Tcl list of braced names. For example, names a and b with no
         // special clocks give "get_clocks [list {a} {b} ]".
         if (values.length > 1) {
            // The space check keeps the list's plain names and clock commands separated; the list
            // closes with "]".
            builder.append(" [list ");
            builder.append(sbObjects);
            if (!sbObjects.toString().endsWith(" "))
               builder.append(" ");
            builder.append(sbOfObjects);
            builder.append("]");
         } else if (sbOfObjects.length() > 0) {
            // a single clock is returned as its clock command
            if (tclFindType.equals(TclFindType.CLOCK)) {
               // A single clock that needs -of_objects becomes just its clock command, without
               // "get_clocks" or any persistent options.
               return sbOfObjects.toString();
            }

            if (!sbObjects.toString().endsWith(" "))
               builder.append(" ");
            builder.append(sbOfObjects);
         } else {
            // A single plain name is braced and appended; for example, net n1 gives "get_nets "
            // followed by the braced "n1".
            builder.append(" ").append(TclTaskHelpers.brace(sbObjects.toString()));
         }
      }

      command = builder.toString();
      return command;
   }

   // ---------------------------------------------------------------------------------------
   @Override
   public Vector<Object> findNames()
   {
      // Produces the found objects for the current type by running the style's search command
      // through SdcCommands.
      TclFindType tclFindType = getCurrentType();
      String tclCommand;

      // In the old style the command is constructed from the options, otherwise the tcl
      // find command is used.
      if (m_tabbedOptionsPane.getSelectedTitle().equals(OLD)) {
         // Old style builds the command from the options alone, ignoring the current dual-list
         // selection.
         tclCommand = constructCommand(tclFindType, true);
      } else {
         tclCommand = getTclCommand();
      }
      
      // Each type has its own converter; an unsupported type yields an empty vector.
      switch (tclFindType) {
         case TIMING_CELL : {
            return findCells(tclCommand);
         }
         case CLOCK : {
            return findClocks(tclCommand);
         }
         case NET : {
            return findNets(tclCommand);
         }
         case INSTANCE_PIN  : {
            return findPins(tclCommand);
         }
         case PORT : {
            return findPorts(tclCommand);
         }
         case PBLOCK : {
            return findPBlocks(tclCommand);
         }
         case PATH_GROUP : {
            return findPathGroups(tclCommand);
         }
         default :
            return new Vector<Object>();
      }
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findCells(String command)
   {
      // Runs the command into an InstanceVector and copies the cells, skipping any that the
      // netlist marks as hidden secure elements.
      InstanceVector cellVector = new InstanceVector();
      SdcCommands.findCells(m_design, command, cellVector);

      int count = cellVector.size();
      Vector<Object> cells = new Vector<>();
      // Capacity is reserved only for a non-empty result; an empty result returns a new empty
      // vector.
      if (count > 0) {
         cells.ensureCapacity(count);
         InstanceIter itr = cellVector.createIter();
         while (itr.hasNext()) {
            Instance cell = itr.next();
            if (!m_design.getNetlist().isHideSecureElement(cell)) {
               cells.add(cell);
            }
         }
      }
      return cells;
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findNets(String command)
   {
      // Same pattern as findCells, for nets, including the hidden-secure filter.
      NetVector netVector = new NetVector();
      SdcCommands.findNets(m_design, command, netVector);

      int count = netVector.size();
      Vector<Object> nets = new Vector<>();
      if (count > 0) {
         nets.ensureCapacity(count);
         NetIter itr = netVector.createIter();
         while (itr.hasNext()) {
            Net net = itr.next();
            if (!m_design.getNetlist().isHideSecureElement(net)) {
               nets.add(net);
            }
         }
      }
      return nets;
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findPins(String command)
   {
      // Same pattern for pins, including the hidden-secure filter.
      InstTermVector pinVector = new InstTermVector();
      SdcCommands.findPins(m_design, command, pinVector);

      int count = pinVector.size();
      Vector<Object> pins = new Vector<>();
      if (count > 0) {
         pins.ensureCapacity(count);
         InstTermIter itr = pinVector.createIter();
         while (itr.hasNext()) {
            InstTerm pin = itr.next();
            if (!m_design.getNetlist().isHideSecureElement(pin)) {
               pins.add(pin);
            }
         }
      }
      return pins;
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findPorts(String command)
   {
      // Ports are copied without the hidden-secure filter used for cells, nets and pins.
      TerminalVector portVector = new TerminalVector();
      SdcCommands.findPorts(m_design, command, portVector);

      int count = portVector.size();
      Vector<Object> ports = new Vector<>();
      if (count > 0) {
         ports.ensureCapacity(count);
         TerminalIter itr = portVector.createIter();
         while (itr.hasNext()) {
            Terminal port = itr.next();
            ports.add(port);
         }
      }
      return ports;
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findClocks(String command)
   {
      // Clock results arrive as names and are wrapped in SdcObjectStr by getObjectsFromVector.
      StringVector clockVector = new StringVector();
      SdcCommands.findClocks(m_design, command, clockVector);

      Vector<Object> clocks = new Vector<>();
      getObjectsFromVector(clockVector, clocks);
      return clocks;
   }

   // ---------------------------------------------------------------------------------------
   /**
    * Finds clocks in the given design using a pattern.
    * 
    * @param design the design to search
    * @param pattern is the pattern used to find the names of clocks
    * @param isNoCase when true, case is ignored
    * @param isRegExp when true, the pattern is a regular expression
    * @param includeGeneratedClocks when true, generated clocks are included
    * @param quiet quiet option of the search
    * @param matchStyle match style to use
    * @param filter filter expression
    * @return a vector of matching clocks
    * 
    */
   public static Vector<Object> findClocks(Design design, String pattern, boolean isNoCase, boolean isRegExp,
         boolean includeGeneratedClocks, boolean quiet, String matchStyle, String filter)
   {
      // Static search by pattern and flags, usable without a dialog; all arguments are passed
      // straight to SdcCommands.getClocks.
      StringVector clockVector = new StringVector();
      SdcCommands.getClocks(clockVector, design, pattern, isNoCase, isRegExp, includeGeneratedClocks, quiet,
            matchStyle, filter);

      Vector<Object> clocks = new Vector<>();
      getObjectsFromVector(clockVector, clocks);
      return clocks;
   }

   // ---------------------------------------------------------------------------------------
   protected static void getObjectsFromVector(StringVector vector, Vector<Object> objects)
   {
      // Appends one SdcObjectStr per string to objects, keeping order; it does not clear objects
      // first.
      int count = vector.size();
      if (count > 0) {
         objects.ensureCapacity(count);
         StringIter itr = vector.createIter();
         while (itr.hasNext()) {
            String clock = itr.next();
            objects.add(new SdcObjectStr(clock));
         }
      }
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findPBlocks(String command)
   {
      // Pblocks are copied as they are, without the hidden-secure filter.
      PblockVector pblockVector = new PblockVector();
      SdcCommands.findPblocks(m_design, command, pblockVector);

      int count = pblockVector.size();
      Vector<Object> pblocks = new Vector<>();
      if (count > 0) {
         pblocks.ensureCapacity(count);
         PblockIter itr = pblockVector.createIter();
         while (itr.hasNext()) {
            Pblock pblock = itr.next();
            pblocks.add(pblock);
         }
      }
      return pblocks;
   }

   // ---------------------------------------------------------------------------------------
   protected Vector<Object> findPathGroups(String command)
   {
      // Path groups arrive as names and are wrapped in the same way as clocks.
      StringVector pathGrpVector = new StringVector();
      SdcCommands.findPathGroups(m_design, command, pathGrpVector);

      Vector<Object> pathGrps = new Vector<>();
      getObjectsFromVector(pathGrpVector, pathGrps);
      return pathGrps;
   }

   // ---------------------------------------------------------------------------------------
   @Override
   public AHNetlist getNetlist()
   {
      return m_design.getNetlist();
   }

   // ---------------------------------------------------------------------------------------
   public SdcGetObjectsTask createFindTask()
   {
      // A new task per Find click, handed the event handler, which implements
      // LongTask.TaskListener.
      return new SdcGetObjectsTask(this, m_eventHandler);
   }

   // -----------------------------------------------------------------------------
   @Override
   public boolean checkBackgroundProgressBar()
   {
      // Returns false unconditionally.
      return false;
   }

   @Override
   public void showDialog(int dx, int dy)
   {
      // Checks the other windows before this dialog is shown, so this dialog itself is not counted
      // as the modal one.
      if (isModalDialogDisplayed()) {
         // Set modal as we can't show a modeless dialog on top of a modal one.
         setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      } else if (!HSystem.isGuiBusy() && !HSystem.isRobotRunningMode()) {
         // If no modal dialog is open already, mark the GUI as busy while this dialog is open.
         HSystem.setGuiBusy(true, HSystem.ReasonGuiIsBusy.GET_OBJECTS_DIALOG);
         // Recorded so closeDialog clears the busy flag only when this dialog set it; nothing is
         // set when the GUI is already busy or robot mode is running.
         m_needToResetBusy = true;
      }

      // Deferred to the event queue so the default button is set after super.showDialog has run.
      SwingUtilities.invokeLater(() ->
      {
         // When opening this dialog, set the default button to Find.
         if (m_useOldStyle) {
            getRootPane().setDefaultButton(m_oldFindBtn);
         } else {
            getRootPane().setDefaultButton(m_findBtn);
         }
      });

      // Shows the dialog at the given offsets only after the modality and busy state have been
      // decided.
      super.showDialog(dx, dy);
   }

   // -----------------------------------------------------------------------------
   /**
    * Returns true if any visible dialog is modal.
    */
   private boolean isModalDialogDisplayed()
   {
      // Walks every window of the application and stops at the first visible modal Dialog.
      for (Window window : Window.getWindows()) {
         if (window.isVisible()) {
            if (window instanceof Dialog) {
               if (((Dialog) window).isModal()) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   // -----------------------------------------------------------------------------
   /**
    * Adds a direction search criterion to the finder of the given type.
    * 
    * @param tclFindType
    * @param dir
    */
   public void setIODirection(TclFindType tclFindType, Direction dir)
   {
      // Adds a DIRECTION criterion, named by the enum constant, to the type's inherited finder and
      // refreshes the command through the inherited no-argument updateCommand.
      Finder finder = find(tclFindType);
      if (finder != null && finder.getLineCount() >= 0) {
         finder.addNewCriterion("DIRECTION", dir.name());

         updateCommand();
      }
   }

   // -----------------------------------------------------------------------------
   /**
    * Adds a virtual search criterion to the finder of the given type.
    * 
    * @param tclFindType
    * @param value
    */
   public void setIncludeVirtual(TclFindType tclFindType, boolean value)
   {
      // Adds an IS_VIRTUAL criterion with the text "true" or "false", then refreshes the command.
      Finder finder = find(tclFindType);
      if (finder != null && finder.getLineCount() >= 0) {
         finder.addNewCriterion("IS_VIRTUAL", value ? "true" : "false");

         updateCommand();
      }
   }

   // -----------------------------------------------------------------------------
   @Override
   public void onOK()
   {
      // OK is handled as Yes.
      super.onYes();
   }

   @Override
   protected void onNo()
   {
      // No is handled as Yes as well, so every accepting reply goes through onYes.
      super.onYes();
   }

   // -----------------------------------------------------------------------------
   @Override
   public void closeDialog()
   {
      // Returns to modeless so the next showDialog decides modality again from the windows open at
      // that time.
      setModalityType(Dialog.ModalityType.MODELESS);

      if (m_needToResetBusy) {
         HSystem.setGuiBusy(false);
         m_needToResetBusy = false;
      }
      super.closeDialog();
   }

   // -----------------------------------------------------------------------------
   @Override
   public void cleanup()
   {
      if (m_resultsPanelMap != null) {
         // Each panel is detached from the handler and given the shared empty model so it drops
         // its found objects; null panels are skipped.
         for (Map.Entry<String, ResultPanel> entry : m_resultsPanelMap.entrySet()) {
            ResultPanel resultPanel = entry.getValue();
            if (resultPanel == null)
               continue;

            resultPanel.getDualList().removeListeners();
            resultPanel.getDualList().removePropertyChangeListener(m_eventHandler);
            resultPanel.setDualListModel(SdcGetObjectsTask.EMPTY_DUALLIST_MODEL);
         }
         // After this, page lookups such as getCurrentResultPanel return null.
         m_resultsPanelMap.clear();
      }
      // The task's results are cleared and the handler released only when a find has run at least
      // once.
      if (m_eventHandler != null && m_eventHandler.m_findTask != null) {
         m_eventHandler.m_findTask.clearFindResults();
         m_eventHandler = null;
      }

      super.cleanup();
   }

   // ---------------------------------------------------------------------------------------
   @Override
   public void focusGained(FocusEvent e)
   {
      // In the results list or a command field, Yes becomes the default when enabled (deferred to
      // the event queue), otherwise OK when enabled; anywhere else, the new-style Find button is
      // the default.
      boolean hasFocus = getDualList(getCurrentType()).hasFocus();
      Object source = e.getSource();
      if (hasFocus || source == getCurrentResultPanel().getCommandPanel().getTextField()) {
         if (m_yesButton != null && m_yesButton.isEnabled()) {
            SwingUtilities.invokeLater(() -> getRootPane().setDefaultButton(m_yesButton));
         } else if (m_okButton != null && m_okButton.isEnabled()) {
            getRootPane().setDefaultButton(m_okButton);
         }
      } else {
         // outside the dual list and the command line field, Find is the default button
         getRootPane().setDefaultButton(m_findBtn);
      }
   }

   // ---------------------------------------------------------------------------------------
   @Override
   public void focusLost(FocusEvent e)
   {
      // Leaving the results area with both lists empty makes Find the default again; otherwise Yes
      // or OK, whichever is enabled first.
      boolean hasFocus = getDualList(getCurrentType()).hasFocus();
      Object source = e.getSource();
      if (hasFocus || source == getCurrentResultPanel().getCommandPanel().getTextField()) {
         if (getDualList(getCurrentType()).getSelectedList().getModel().getSize() == 0 &&
             getDualList(getCurrentType()).getOriginalList().getModel().getSize() == 0) {
               getRootPane().setDefaultButton(m_findBtn);
         } else if (m_yesButton != null && m_yesButton.isEnabled()) {
            getRootPane().setDefaultButton(m_yesButton);
         } else if (m_okButton != null && m_okButton.isEnabled()) {
            getRootPane().setDefaultButton(m_okButton);
         }
      } else {
         // outside the dual list and the command line field, Find is the default button
         getRootPane().setDefaultButton(m_findBtn);
      }
   }

   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   public class OptionsContainer extends JPanel implements FocusListener
   {
      /**
       * Decides which widgets exist: of-objects for cells, nets, pins and ports; hierarchical
       * search for cells, nets and pins; generated clocks for clocks; a filter for all but pblocks
       * and path groups.
       */
      protected TclFindType m_tclFindType;

      /**
       * Inside this class these check and field names refer to the container's own widgets, not
       * the dialog's inherited checks of the same names used by getCommand and showFilter.
       */
      private HTextField m_patternTextField;
      private HCheckBox m_regExpCheck;
      private HCheckBox m_noCaseCheck;
      private HCheckBox m_hierSearchCheck;

      /**
       * Null for types without of-objects; isFindByOfObjects and getOfObjects rely on that.
       */
      private GetObjectsPanel m_ofObjectsChooser;

      /**
       * Created only for pins, and enabled only while of-objects text is present.
       */
      private HCheckBox m_leafCheck;
      private HCheckBox m_generatedClocksCheck;
      protected JPanel m_filterPanel;
      protected HLabel m_textFilterLabel;
      protected HTextField m_textFilterField;
      private HRadioButton m_patternRadio;
      private HRadioButton m_ofObjectsRadio;

      // ---------------------------------------------------------------------------------------
      /**
       * 
       * @param tclFindType tclFindType used for determining which options to build
       */
      OptionsContainer(AHNetlist netlist, TclFindType tclFindType)
      {
         // The type is set before setupUI because every create method reads it; subclass overrides
         // run inside this constructor, so subclass fields must not carry initializers that would
         // overwrite widgets built here.
         m_tclFindType = tclFindType;
         setupUI(netlist);
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public void updateUI()
      {
         // Reapplies the options background after a look-and-feel refresh, which would otherwise
         // reset it.
         super.updateUI();

         if (HSystem.upgradeLookAndFeel()) {
            setBackground(HColorUtils.getOptionsContainerBackground());
         }
      }

      // ---------------------------------------------------------------------------------------
      void setupUI(AHNetlist netlist)
      {
         // The upgraded look and feel uses an opaque coloured background; the older one uses a
         // titled "Options" border.
         if (HSystem.upgradeLookAndFeel()) {
            setBackground(HColorUtils.getOptionsContainerBackground());
            setOpaque(true);
         } else {
            Border border = SwingUtils.createTitledBorder("Options");
            setBorder(border);
         }

         // Widgets must exist before the layout panels below place them.
         createComponents(netlist);

         setLayout(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         int y = 0;

         // add search pattern and options panel
         JPanel patternPanel = createPatternPanel();
         // Rows stack by y; the of-objects and filter rows are skipped, with no gap, when their
         // panels are null.
         SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1);
         c.insets.set(0, 0, 0, 0);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.weightx = 1;
         add(patternPanel, c);

         // add of objects panel
         JPanel ofObjectsPanel = createOfObjectsPanel();
         if (ofObjectsPanel != null) {
            SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1);
            c.insets.set(4, 4, 0, 4);
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            add(ofObjectsPanel, c);
         }

         // add filter panel
         m_filterPanel = createFilterPanel();
         if (m_filterPanel != null) {
            SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.HORIZONTAL);
            c.insets.set(4, 0, 0, 0);
            c.weightx = 1;
            add(m_filterPanel, c);
         }
      }

      // ---------------------------------------------------------------------------------------
      private JPanel createPatternPanel()
      {
         GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));

         int gridy = 0;

         // The pattern radio is widened to the width of an "Of these objects:" radio so both text
         // fields start in the same column; types without of-objects show a plain "Pattern:" label
         // instead.
         if (m_patternRadio != null) {
            int width = new HRadioButton("Of these objects:", PAResourceEtoH.GetObjectsDialog_OF_THESE_OBJECTS)
                  .getPreferredSize().width;
            SwingUtils.setPreferredWidth(m_patternRadio, width);
            panel.addComponent(0, gridy, m_patternRadio, false);
         } else {
            HLabel label = new HLabel("Pattern:");
            panel.addComponent(0, gridy, label, false);
         }
         // The container listens for focus on the pattern field to make Find the default button.
         panel.addComponent(1, gridy, m_patternTextField, true);
         m_patternTextField.addFocusListener(this);
         gridy++;

         // options panel
         JPanel cbPanel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         int x = 0;
         SwingUtils.resetGridBagConstraints(c, x, 1, 1, 1, GridBagConstraints.LINE_START);
         c.insets.set(4, 0, 0, 0);
         cbPanel.add(m_regExpCheck, c);
         x++;
         // With neither a hierarchical nor a generated-clocks check, no-case takes the remaining
         // width; otherwise the third check does, and it sits in column 2.
         if (m_hierSearchCheck == null && m_generatedClocksCheck == null) {
            SwingUtils.resetGridBagConstraints(c, x, 1, 0, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.HORIZONTAL);
            c.weightx = 1;
            c.insets.set(4, 4, 0, 0);
            cbPanel.add(m_noCaseCheck, c);
         } else {
            // either the hierarchical or the generated clocks check is present
            SwingUtils.resetGridBagConstraints(c, x, 1, 1, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE);
            c.insets.set(4, 4, 0, 0);
            cbPanel.add(m_noCaseCheck, c);
            x++;
            if (m_hierSearchCheck != null) {
               SwingUtils.resetGridBagConstraints(c, x, 1, 0, 1, GridBagConstraints.LINE_START,
                     GridBagConstraints.HORIZONTAL);
               c.insets.set(4, 4, 0, 0);
               c.weightx = 1;
               cbPanel.add(m_hierSearchCheck, c);
            }
            if (m_generatedClocksCheck != null) {
               SwingUtils.resetGridBagConstraints(c, x, 1, 0, 1, GridBagConstraints.LINE_START,
                     GridBagConstraints.HORIZONTAL);
               c.insets.set(4, 4, 0, 0);
               c.weightx = 1;
               cbPanel.add(m_generatedClocksCheck, c);
            }
         }
         panel.addComponent(0, gridy, 2, 17, 0, 1.0, cbPanel);

         return panel;
      }

      // ---------------------------------------------------------------------------------------
      private JPanel createOfObjectsPanel()
      {
         // Only of-objects types get this row; a null return drops it from setupUI.
         if (m_tclFindType != null && !canHaveOfObjects(m_tclFindType)) {
            return null;
         }

         JPanel panel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         SwingUtils.resetGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.LINE_START);
         c.insets.set(4, 0, 0, 0);

         // The radio, when present, is grouped with the pattern radio so only one search mode is
         // active.
         if (m_ofObjectsRadio != null) {
            panel.add(m_ofObjectsRadio, c);
         } else {
            panel.add(new HLabel("Of these objects:"), c);
         }

         SwingUtils.resetGridBagConstraints(c, 1, 0, 0, 1);
         c.insets.set(4, 4, 0, 0);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.weightx = 1;
         panel.add(m_ofObjectsChooser, c);
         m_ofObjectsChooser.getTextField().addFocusListener(this);
         // The leaf-pin check sits under the chooser in column 1.
         if (m_leafCheck != null) {
            SwingUtils.resetGridBagConstraints(c, 1, 1, 0, 1);
            c.insets.set(4, 4, 0, 0);
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            panel.add(m_leafCheck, c);
         }

         return panel;
      }

      // ---------------------------------------------------------------------------------------
      protected JPanel createFilterPanel()
      {
         // Pblocks and path groups get no filter row.
         if (m_tclFindType != null && !canHaveFilter(m_tclFindType)) {
            return null;
         }

         JPanel panel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();

         // add filter expression 
         int y = 0;
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
         c.insets.set(4, 0, 0, 0);
         panel.add(m_textFilterLabel, c);
         SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL);
         c.insets.set(4, 4, 0, 4);
         c.weightx = 1;
         panel.add(m_textFilterField, c);

         return panel;
      }

      // ---------------------------------------------------------------------------------------
      protected void createComponents(AHNetlist netlist)
      {
         String tip = "Reference Height";
         // A plain text field's height is the common reference height for all checks and fields.
         int refHeight = new HTextField(PAResourceEtoH.GetObjectsDialog_REFERENCE_HEIGHT).getPreferredSize().height;

         // Order matters: the no-case check reads the regexp check's state, so regexp is created
         // first.
         createOfObjectsComps(netlist, refHeight);
         createPatternComps(refHeight);
         createRegExpCheck(refHeight);
         createNoCaseCheck(refHeight);
         createHierSearchCheck(refHeight);
         createExtraComps(refHeight);
         createFilterComps(refHeight);

         // group pattern and of objects radio buttons
         if (m_patternRadio != null && m_ofObjectsRadio != null) {
            // Grouping makes the two search modes exclusive; the pattern radio starts selected and
            // the of-objects radio unselected.
            ButtonGroup group = new ButtonGroup();
            group.add(m_ofObjectsRadio);
            group.add(m_patternRadio);
         }
      }

      // ---------------------------------------------------------------------------------------
      private void createExtraComps(int refHeight)
      {
         // Only clocks get the generated-clocks check; it feeds getPersistentOptionsString.
         if (m_tclFindType == TclFindType.CLOCK) {
            m_generatedClocksCheck = new HCheckBox("Include generated clocks", false, //$NON-NLS-1$
                  PAResourceEtoH.GetObjectsDialog_INCLUDE_GENERATED_CLOCKS);
            SwingUtils.setFixedHeight(m_generatedClocksCheck, refHeight);

            m_generatedClocksCheck.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });
         }
      }
      // ---------------------------------------------------------------------------------------
      public ArrayList<TclFindType> getOfObjectTypes(TclFindType tclFindType)
      {
         // Lists the types whose objects may be given to -of_objects for each searched type, and
         // the first entry is the chooser's default; for example, a pin search offers cells then
         // nets, with cells preselected.
         ArrayList<TclFindType> ofObjectTypes = new ArrayList<TclFindType>();
         if (tclFindType == TclFindType.TIMING_CELL) {
            ofObjectTypes.add(TclFindType.NET);
            ofObjectTypes.add(TclFindType.INSTANCE_PIN);
            ofObjectTypes.add(TclFindType.PBLOCK);
         } else if (tclFindType == TclFindType.NET) {
            ofObjectTypes.add(TclFindType.TIMING_CELL);
            ofObjectTypes.add(TclFindType.INSTANCE_PIN);
            ofObjectTypes.add(TclFindType.PORT);
         } else if (tclFindType == TclFindType.INSTANCE_PIN) {
            ofObjectTypes.add(TclFindType.TIMING_CELL);
            ofObjectTypes.add(TclFindType.NET);
         } else if (tclFindType == TclFindType.PORT) {
            ofObjectTypes.add(TclFindType.NET);
         }
         return ofObjectTypes;
      }

      // ---------------------------------------------------------------------------------------
      private void createOfObjectsComps(AHNetlist netlist, int refHeight)
      {
         // Types without of-objects get no radio, chooser or leaf check, leaving all three null.
         boolean canHaveOfObjects = canHaveOfObjects(m_tclFindType);
         if (!canHaveOfObjects)
            return;

         m_ofObjectsRadio = new HRadioButton("Of these objects:", false,
               PAResourceEtoH.GetObjectsDialog_OF_THESE_OBJECTS);

         m_ofObjectsRadio.addItemListener(new ItemListener()
         {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
               // The chooser is enabled only while its radio is selected, which makes getOfObjects
               // return null in pattern mode.
               m_ofObjectsChooser.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });

         String title = "Select Objects";//$NON-NLS-1$
         String tip = "Select objects"; //$NON-NLS-1$
         HResource resource = PAResourceEtoH.GetObjectsDialog_SELECT_OBJECTS;
         // The chooser's resource names the object kinds the type accepts, matching
         // getOfObjectTypes.
         if (m_tclFindType == TclFindType.PORT) {
            tip = "Select nets"; //$NON-NLS-1$
            resource = PAResourceEtoH.GetObjectsDialog_SELECT_NETS;
         } else if (m_tclFindType == TclFindType.TIMING_CELL) {
            tip = "Select nets, pins or pblocks";//$NON-NLS-1$
            resource = PAResourceEtoH.GetObjectsDialog_SELECT_NETS_PINS_OR_PBLOCKS;
         } else if (m_tclFindType == TclFindType.NET) {
            tip = "Select cells, pins or ports"; //$NON-NLS-1$
            resource = PAResourceEtoH.GetObjectsDialog_SELECT_CELLS_PINS_OR_PORTS;
         } else if (m_tclFindType == TclFindType.INSTANCE_PIN) {
            tip = "Select cells or nets"; //$NON-NLS-1$
            resource = PAResourceEtoH.GetObjectsDialog_SELECT_CELLS_OR_NETS;

            // leaf pin option only for pins
            m_leafCheck = new HCheckBox("Include leaf pins of these objects only", false, //$NON-NLS-1$
                  PAResourceEtoH.GetObjectsDialog_INCLUDE_LEAF_PINS_OF_THESE_OBJECTS_ONLY);
            // The leaf check is built only in the pin branch.
            SwingUtils.setFixedHeight(m_leafCheck, refHeight);

            m_leafCheck.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });
         }

         ArrayList<TclFindType> ofObjTypes = getOfObjectTypes(m_tclFindType);
         // Every type that reaches this point has at least one entry in getOfObjectTypes, so index
         // 0 exists.
         TclFindType defaultObjType = ofObjTypes.get(0);
         m_ofObjectsChooser = new GetObjectsPanel(m_projTab, ofObjTypes, defaultObjType, false,
               title, GetObjectsDialog.this, resource, null, null, true);

         // Every edit of the chooser text re-enables or disables the leaf check and rebuilds the
         // command.
         m_ofObjectsChooser.getTextField().addCaretListener(new CaretListener()
         {
            @Override
            public void caretUpdate(@SuppressWarnings("unused") CaretEvent e)
            {
               if (m_leafCheck != null) {
                  // getOfObjects is null while the chooser is disabled, so the leaf check stays
                  // disabled in pattern mode.
                  m_leafCheck.setEnabled(Strings.isValid(getOfObjects()));
               }
               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });

         // Initial state: chooser disabled because the radio starts unselected, and leaf check
         // disabled.
         if (m_ofObjectsRadio != null) {
            m_ofObjectsChooser.setEnabled(m_ofObjectsRadio.isSelected());
         }
         if (m_leafCheck != null) {
            m_leafCheck.setEnabled(false);
         }
      }

      // ---------------------------------------------------------------------------------------
      private boolean canHaveOfObjects(TclFindType tclFindType)
      {
         // Cells, nets, pins and ports support of-objects; clocks, pblocks and path groups do not.
         return tclFindType == TclFindType.TIMING_CELL //
               || tclFindType == TclFindType.NET //
               || tclFindType == TclFindType.INSTANCE_PIN //
               || tclFindType == TclFindType.PORT;
      }

      // ---------------------------------------------------------------------------------------
      private void createPatternComps(int refHeight)
      {
         // with pattern radio
         boolean canHaveOfObjects = canHaveOfObjects(m_tclFindType);
         if (canHaveOfObjects) {
            m_patternRadio = new HRadioButton("With pattern:", true, //$NON-NLS-1$
                  PAResourceEtoH.GetObjectsDialog_WITH_PATTERN);
            SwingUtils.setPreferredHeight(m_patternRadio, refHeight);
            m_patternRadio.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(ItemEvent e)
               {
                  // Selecting pattern mode enables the pattern field, regexp and hierarchical
                  // checks; leaving it disables them.
                  boolean checked = (e.getStateChange() == ItemEvent.SELECTED);

                  // enable pattern input components
                  m_patternTextField.setEnabled(checked);
                  m_regExpCheck.setEnabled(checked);
                  if (m_hierSearchCheck != null) {
                     m_hierSearchCheck.setEnabled(checked);
                  }
                  if (checked) {
                     // No-case follows regexp: enabled only when regexp is enabled and selected,
                     // and always disabled outside pattern mode.
                     m_noCaseCheck.setEnabled(m_regExpCheck.isEnabledAndSelected());
                  } else {
                     m_noCaseCheck.setEnabled(false);
                  }
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });
         }

         // pattern field
         m_patternTextField = new HTextField(m_defaultPattern, PAResourceEtoH.GetObjectsDialog_WITH_PATTERN);
         SwingUtils.setPreferredHeight(m_patternTextField, refHeight);
         // Every caret move in the pattern field rebuilds the command.
         m_patternTextField.addCaretListener(new CaretListener()
         {
            @Override
            public void caretUpdate(@SuppressWarnings("unused") CaretEvent e)
            {
               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });
      }

      // ---------------------------------------------------------------------------------------
      private void createRegExpCheck(int refHeight)
      {
         // Toggling regexp also toggles no-case and swaps the default pattern between "*" and
         // ".*".
         m_regExpCheck = new HCheckBox("Regular expression", false, //$NON-NLS-1$
               PAResourceEtoH.GetObjectsDialog_REGULAR_EXPRESSION);
         SwingUtils.setFixedHeight(m_regExpCheck, refHeight);

         m_regExpCheck.addItemListener(new ItemListener()
         {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
               boolean checked = (e.getStateChange() == ItemEvent.SELECTED);

               // enable/disable ignore case check
               m_noCaseCheck.setEnabled(checked);
               // Unchecking regexp also clears no-case so no hidden selection is left behind.
               if (!checked) {
                  m_noCaseCheck.setSelected(false);
               }
               String patternText = m_patternTextField.getText().trim();

               // change the default pattern based on regexp check
               if (!Strings.isValid(patternText)) {
                  // An empty pattern is filled with the default for the new mode; "*" becomes ".*"
                  // when checked and ".*" becomes "*" when unchecked; any other text is kept.
                  m_patternTextField.setText(checked ? DEFAULT_REG_EXP_PATTERN : "*"); //$NON-NLS-1$
               } else if (checked && patternText.equals("*")) {
                  m_patternTextField.setText(DEFAULT_REG_EXP_PATTERN);
               } else if (!checked && patternText.equals(DEFAULT_REG_EXP_PATTERN)) {
                  m_patternTextField.setText("*");
               }

               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });
      }

      // ---------------------------------------------------------------------------------------
      private void createNoCaseCheck(int refHeight)
      {
         m_noCaseCheck = new HCheckBox("Ignore case", false, //$NON-NLS-1$
               PAResourceEtoH.GetObjectsDialog_IGNORE_CASE);
         SwingUtils.setFixedHeight(m_noCaseCheck, refHeight);
         // Starts disabled because regexp starts unchecked.
         m_noCaseCheck.setEnabled(m_regExpCheck.isEnabledAndSelected());

         m_noCaseCheck.addItemListener(new ItemListener()
         {
            @Override
            public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
            {
               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });
      }

      // ---------------------------------------------------------------------------------------
      private boolean canSearchHierarchically(TclFindType tclFindType)
      {
         // Cells, nets and pins may be searched hierarchically; for other types the check stays
         // null and isHierarchical returns false.
         return tclFindType == TclFindType.TIMING_CELL //
               || tclFindType == TclFindType.NET //
               || tclFindType == TclFindType.INSTANCE_PIN;
      }

      // ---------------------------------------------------------------------------------------
      private void createHierSearchCheck(int refHeight)
      {
         if (canSearchHierarchically(m_tclFindType)) {
            m_hierSearchCheck = new HCheckBox("Search hierarchically", false,
                  PAResourceEtoH.GetObjectsDialog_SEARCH_HIERARCHICALLY);
            SwingUtils.setFixedHeight(m_hierSearchCheck, refHeight);

            m_hierSearchCheck.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });
         }
      }

      // ---------------------------------------------------------------------------------------
      protected boolean canHaveFilter(TclFindType tclFindType)
      {
         // Every type except pblocks and path groups gets a filter expression.
         return tclFindType != TclFindType.PBLOCK && tclFindType != TclFindType.PATH_GROUP;
      }

      // ---------------------------------------------------------------------------------------
      protected void createFilterComps(int refHeight)
      {
         // Base version: a label and a free-text filter field; PinPortOptionsContainer overrides
         // it with direction and expression radios.
         if (canHaveFilter(m_tclFindType)) {
            m_textFilterLabel = new HLabel("Filter expression: ");

            createTextFieldField(refHeight);
         }
      }

      // ---------------------------------------------------------------------------------------
      protected void createTextFieldField(int refHeight)
      {
         String tip = "Filter Expression";
         // Shared with the subclass; each edit of the filter field rebuilds the command.
         m_textFilterField = new HTextField(PAResourceEtoH.GetObjectsDialog_FILTER_EXPRESSION);
         SwingUtils.setFixedHeight(m_textFilterField, refHeight);
         m_textFilterField.addCaretListener(new CaretListener()
         {
            @Override
            public void caretUpdate(@SuppressWarnings("unused") CaretEvent e)
            {
               if (isAllowCommands()) {
                  updateCommand(m_tclFindType);
               }
            }
         });
      }
      // ---------------------------------------------------------------------------------------
      public boolean isFindByPattern()
      {
         // Pattern mode is simply the opposite of of-objects mode.
         return !isFindByOfObjects();
      }

      // ---------------------------------------------------------------------------------------
      public boolean isFindByOfObjects()
      {
         // The radio and chooser are created together, so without a radio there is no chooser and
         // this returns false.
         if (m_ofObjectsRadio != null) {
            return m_ofObjectsRadio.isSelected();
         }
         return m_ofObjectsChooser != null;
      }

      // ---------------------------------------------------------------------------------------
      public String getPattern()
      {
         // An empty string in of-objects mode, so getString never mixes a pattern into an
         // of-objects search.
         if (m_patternRadio != null && !m_patternRadio.isSelected())
            return "";

         return m_patternTextField.getText();
      }

      // ---------------------------------------------------------------------------------------
      public boolean isRegExp()
      {
         // A check counts only when both enabled and selected, so a box disabled by the mode
         // radios is ignored.
         return m_regExpCheck != null && m_regExpCheck.isEnabledAndSelected();
      }

      // ---------------------------------------------------------------------------------------
      public boolean isNoCase()
      {
         return m_noCaseCheck != null && m_noCaseCheck.isEnabledAndSelected();
      }

      // ---------------------------------------------------------------------------------------
      public boolean isHierarchical()
      {
         if (m_hierSearchCheck != null) {
            return m_hierSearchCheck.isEnabledAndSelected();
         }
         return false;
      }

      // ---------------------------------------------------------------------------------------
      public String getOfObjects()
      {
         // Null when the chooser is missing or disabled; getString then adds no -of_objects.
         if (m_ofObjectsChooser != null && m_ofObjectsChooser.isEnabled()) {
            return m_ofObjectsChooser.getObjectsAsString();
         }
         return null;
      }

      // ---------------------------------------------------------------------------------------
      public boolean isLeafPinOnly()
      {
         return m_leafCheck != null && m_leafCheck.isEnabledAndSelected();
      }

      // ---------------------------------------------------------------------------------------
      public boolean isIncludeGeneratedClocks()
      {
         return m_generatedClocksCheck != null && m_generatedClocksCheck.isEnabledAndSelected();
      }

      public String getFilterString()
      {
         if (m_textFilterField != null) {
            return m_textFilterField.getText().trim();
         }
         return "";
      }

      // ---------------------------------------------------------------------------------------
      public void setFilterText(String filter)
      {
         if (m_textFilterField != null) {
            m_textFilterField.setText(filter);
         }
      }

      // ---------------------------------------------------------------------------------------
      /**
       * Construct the persistent options strings corresponding to the current state of the
       * widget. Currently this is only the include generated clocks option.
       * 
       * @return persistent options string
       */
      public String getPersistentOptionsString()
      {
         // Returns " -include_generated_clocks" only when that clock check is enabled and
         // selected, otherwise "".
         StringBuilder builder = new StringBuilder();

         // generated clocks option
         if (isIncludeGeneratedClocks()) {
            builder.append(" -include_generated_clocks");
         }
         return builder.toString();
      }

      // ---------------------------------------------------------------------------------------
      /**
       * Construct the options strings corresponding to the current state of the widget.
       * The returned string is a combination of all options (pattern, ofobjects,
       * hierarchical, filter expression, etc).
       * 
       * @return options string
       */
      public String getString()
      {
         // Every piece starts with a space so the result can follow the command name directly; for
         // example, pattern p with hierarchical on and filter f gives a space, the braced p, "
         // -hierarchical -filter {f}".
         StringBuilder builder = new StringBuilder();

         if (isFindByOfObjects()) {
            // of objects option
            String ofObjects = getOfObjects();
            // Of-objects mode appends nothing when the chooser text is empty, and -leaf only
            // follows actual of-objects text.
            if (Strings.isValid(ofObjects)) {
               builder.append(" -of_objects ");
               builder.append(ofObjects);

               // leaf pin option
               if (isLeafPinOnly()) {
                  builder.append(" -leaf");
               }
            }
         } else {
            // In pattern mode -nocase appears only after -regexp, matching how the checks enable
            // each other.
            String pattern = getPattern();
            if (Strings.isValid(pattern)) {
               builder.append(" ").append(TclTaskHelpers.brace(pattern));
            }
            if (isRegExp()) {
               builder.append(" -regexp");
               if (isNoCase()) {
                  builder.append(" -nocase");
               }
            }
            if (isHierarchical()) {
               builder.append(" -hierarchical");
            }
         }

         // filter expression
         String filter = getFilterString();
         // The filter is added in both modes, wrapped in braces as typed.
         if (Strings.isValid(filter)) {
            builder.append(" -filter {");
            builder.append(filter);
            builder.append("}");
         }

         return builder.toString();
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public void focusGained(FocusEvent e)
      {
         // Focus in the pattern, chooser or filter field makes the style's Find button the
         // default; any other source makes OK the default.
         Object source = e.getSource();
         if (source == m_patternTextField
               || source == m_ofObjectsChooser.getTextField()
               || source == m_textFilterField) {
            if (m_useOldStyle) {
               // Set Find as default button
               getRootPane().setDefaultButton(m_oldFindBtn);
            } else {
               // Set Find as default button
               getRootPane().setDefaultButton(m_findBtn);
            }
         } else {
            getRootPane().setDefaultButton(m_okButton);
         }
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public void focusLost(FocusEvent e)
      {
         // Leaving any watched field restores OK as the default when OK exists and the container
         // is in a root pane.
         if (m_okButton != null && getRootPane() != null) {
            getRootPane().setDefaultButton(m_okButton);
         }
      }

   }

   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   // ---------------------------------------------------------------------------------------
   public class PinPortOptionsContainer extends OptionsContainer
   {
      /**
       * Direction and expression radios share a group; direction starts selected and the
       * expression field starts disabled.
       */
      private HRadioButton m_directionRadio;
      private HComboBox m_directionCombo;
      private HRadioButton m_textFilterRadio;

      PinPortOptionsContainer(AHNetlist netlist, TclFindType tclFindType)
      {
         super(netlist, tclFindType);
      }

      // ---------------------------------------------------------------------------------------
      @Override
      protected void createFilterComps(int refHeight)
      {
         // Pins and ports always pass this check; the guard keeps the method consistent with the
         // base class.
         if (canHaveFilter(m_tclFindType)) {
            // direction radio
            m_directionRadio = new HRadioButton("With direction: ",
                  PAResourceEtoH.GetObjectsDialog_WITH_DIRECTION);

            m_directionRadio.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  // The combo is enabled only while its radio is selected.
                  m_directionCombo.setEnabled(m_directionRadio.isSelected());
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });

            // direction combo
            m_directionCombo = Direction.createComboBox(PAResourceEtoH.GetObjectsDialog_WITH_DIRECTION);
            // The combo's items come from Direction.createComboBox and use the reference height.
            SwingUtils.setFixedHeight(m_directionCombo, refHeight);
            m_directionCombo.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });

            // text expression radio 
            m_textFilterRadio = new HRadioButton("With expression: ",
                  PAResourceEtoH.GetObjectsDialog_WITH_EXPRESSION);
            m_textFilterRadio.addItemListener(new ItemListener()
            {
               @Override
               public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e)
               {
                  // The expression field is enabled only while its radio is selected.
                  m_textFilterField.setEnabled(m_textFilterRadio.isSelected());
                  if (isAllowCommands()) {
                     updateCommand(m_tclFindType);
                  }
               }
            });

            // text expression field
            super.createTextFieldField(refHeight);

            // button group
            ButtonGroup buttonGroup = new ButtonGroup();
            // Grouped so exactly one filter source is active at a time.
            buttonGroup.add(m_directionRadio);
            buttonGroup.add(m_textFilterRadio);

            // defaults
            m_directionRadio.setSelected(true);
            // Selecting the direction radio above already fired its item listener;
            // constructCommand returned "" then because m_initialized was still false.
            m_textFilterField.setEnabled(false);
            m_textFilterField.addFocusListener(this);
         }
      }

      // ---------------------------------------------------------------------------------------
      @Override
      protected JPanel createFilterPanel()
      {
         // Only pins and ports reach this override, so this check does not drop the panel for
         // them.
         if (!canHaveFilter(m_tclFindType))
            return null;

         JPanel panel = new HPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         int y = 0;

         // Both filter alternatives sit under a titled border in one panel.
         panel.setBorder(new HTitledBorder("Filter Matching Names"));

         // direction
         if (m_directionRadio != null && m_directionCombo != null) {
            // The direction radio and combo form row 0, and the expression row follows when
            // present.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
            c.insets.set(0, 0, 0, 0);
            panel.add(m_directionRadio, c);
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE);
            c.insets.set(0, 4, 0, 4);
            panel.add(m_directionCombo, c);
            y++;
         }

         // expression
         if (m_textFilterRadio != null && m_textFilterField != null) {
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
            c.insets.set(4, 0, 0, 0);
            panel.add(m_textFilterRadio, c);
            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START,
                  GridBagConstraints.HORIZONTAL);
            c.insets.set(4, 4, 0, 4);
            c.weightx = 1;
            panel.add(m_textFilterField, c);
         }

         return panel;
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public String getFilterString()
      {
         // The expression radio wins and returns the trimmed text; in direction mode, any
         // direction other than ANY gives "direction==" followed by its toString, and ANY gives no
         // filter.
         if (m_textFilterRadio != null && m_textFilterField != null && m_textFilterRadio.isSelected()) {
            return m_textFilterField.getText().trim();
         }
         if (m_directionRadio != null && m_directionCombo != null && m_directionRadio.isSelected()) {
            Direction dir = (Direction) m_directionCombo.getSelectedItem();
            if (dir != null && dir != Direction.ANY) {
               return "direction==" + dir.toString();
            }
         }
         return "";
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public void setFilterText(String filter)
      {
         // Setting filter text also switches to expression mode so the text is used.
         if (m_textFilterField != null && m_textFilterRadio != null) {
            m_textFilterRadio.setSelected(true);
            m_textFilterField.setText(filter);
         }
      }

      // ---------------------------------------------------------------------------------------
      public void setIODirection(Direction dir)
      {
         if (m_directionCombo != null) {
            // A null direction selects ANY, which removes the direction filter.
            m_directionCombo.setSelectedItem(dir == null ? Direction.ANY : dir);
         }
      }
   }

   // --------------------------------------------------------------------------------------
   // --------------------------------------------------------------------------------------
   // --------------------------------------------------------------------------------------
   protected class ResultPanel extends JPanel
   {
      /**
       * Lists found objects on one side and selected ones on the other; its selected list drives
       * the reply buttons and constructCommand.
       */
      private HDualList m_dualList;
      private CommandLinePanel m_cmdPanel;
      /**
       * Starts disabled; constructCommand enables it only while every found object is selected.
       */
      private final HCheckBox m_enumerate;

      // --------------------------------------------------------------------------------------
      public ResultPanel(boolean allowCommands, boolean singleSelectionOnly)
      {
         if (!HSystem.upgradeLookAndFeel()) {
            Border border = SwingUtils.createTitledBorderNoIndent("Results", true);
            setBorder(border);
         }

         setLayout(new BorderLayout(0, 4));
         m_dualList = new HDualList(!singleSelectionOnly);
         if (HSystem.upgradeLookAndFeel()) {
            m_dualList.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(15, 0, 0, 0),
                  HBorderUtils.createThickBorder()));
            m_dualList.setOpaque(false);
         }
         m_dualList.addFocusListener(GetObjectsDialog.this);
         // The overlay prompts the user until a search fills the list; taskEnded swaps in the
         // default overlay text.
         m_dualList.setSourceOverlayText("Click the Find button to populate this list.");
         m_dualList.setOriginalListLabelPrefix("Found");
         m_dualList.setSelectedListLabelPrefix("Selected");
         add(m_dualList, BorderLayout.CENTER);

         m_cmdPanel = new CommandLinePanel();
         // Toggling the check rebuilds the command after the normal action listeners have run,
         // switching between listing every name and re-expressing the search.
         m_enumerate = new HCheckBox("Enumerate", false,
               PAResourceEtoH.GetObjectsDialog_ENUMERATE) {
            @Override
            protected void fireActionPerformed(ActionEvent event)
            {
               // ensure that if the enumerate check is toggled then the command is regenerated
               super.fireActionPerformed(event);
               updateCommand(getCurrentType());
            }
         };
         if (HSystem.upgradeLookAndFeel()) {
            m_enumerate.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
         }
         m_enumerate.setEnabled(false);

         JPanel panel = new JPanel(new BorderLayout());
         panel.add(m_cmdPanel, BorderLayout.CENTER);
         panel.add(m_enumerate, BorderLayout.EAST);
         add(panel, BorderLayout.PAGE_END);

         // Without commands the command line is hidden, but the Enumerate check stays in the
         // panel.
         if (!allowCommands) {
            m_cmdPanel.setVisible(false);
         }
      }

      // --------------------------------------------------------------------------------------
      public HDualList getDualList()
      {
         return m_dualList;
      }

      // --------------------------------------------------------------------------------------
      public CommandLinePanel getCommandPanel()
      {
         return m_cmdPanel;
      }

      // --------------------------------------------------------------------------------------
      public void setDualListModel(DualListModel model)
      {
         // Replacing the model fires the "model" property change that EventHandler uses to attach
         // its selection listener.
         m_dualList.setModel(model);
      }

      // --------------------------------------------------------------------------------------
      public String getCommand()
      {
         return m_cmdPanel.getCommand();
      }

      // --------------------------------------------------------------------------------------
      /**
       * Enable the enumerate option. The option is disabled if not all of the search
       * output are selected
       * 
       * @param enumerate
       */
      public void enableEnumerateResults(boolean enumerate)
      {
         // Called from constructCommand with whether all results are selected.
         m_enumerate.setEnabled(enumerate);
      }

      public boolean enumerateResults()
      {
         // A check left selected while disabled is ignored, so enumerate applies only when every
         // result is selected.
         return m_enumerate.isEnabled() && m_enumerate.isSelected();
      }

      // --------------------------------------------------------------------------------------
      public void setAllowCommands(boolean allow)
      {
         m_cmdPanel.setVisible(allow);
      }

   }

   // --------------------------------------------------------------------------------------
   // --------------------------------------------------------------------------------------
   // --------------------------------------------------------------------------------------
   protected class EventHandler extends FocusAdapter implements CaretListener,
         ActionListener, PropertyChangeListener, ListSelectionListener, LongTask.TaskListener
   {
      /**
       * The most recent find task; taskEnded reads its results and cleanup clears them.
       */
      private SdcGetObjectsTask m_findTask;

      // --------------------------------------------------------------------------------------
      @Override
      public void focusLost(FocusEvent e)
      {}

      @Override
      public void caretUpdate(CaretEvent e)
      {
         // Rebuilds the current type's command when commands are shown.
         if (isAllowCommands()) {
            updateCommand(getCurrentType());
         }
      }

      // --------------------------------------------------------------------------------------
      @Override
      public void propertyChange(PropertyChangeEvent e)
      {
         // Reacts only to "model" changes from an HDualList: the new model gets this selection
         // listener and the command is rebuilt.
         Object source = e.getSource();
         String propertyName = e.getPropertyName();
         boolean modelChanged = "model".equals(propertyName) && source instanceof HDualList;
         if (modelChanged) {
            HDualList dualList = (HDualList) source;
            DualListModel model = dualList.getModel();
            if (model != null) {
               model.addListSelectionListener(this);
            }

            updateCommand(getCurrentType());
         }
      }

      // --------------------------------------------------------------------------------------
      @Override
      public void valueChanged(ListSelectionEvent e)
      {
         // Ignores intermediate adjusting events; the reply buttons are updated later on the event
         // queue, after the selection change has settled.
         Object source = e.getSource();
         if (source instanceof DualListModel) {
            DualListModel model = (DualListModel) source;
            if (!model.getValueIsAdjusting()) {
               updateCommand(getCurrentType());
               // update the reply buttons after the selection change has been handled
               SwingUtilities.invokeLater(() -> updateReplyButtons());
            }
         }
      }

      // ---------------------------------------------------------------------------------------
      @Override
      public void actionPerformed(ActionEvent e)
      {
         Object source = e.getSource();
         // Both Find buttons stay disabled until taskEnded, so only one search runs at a time;
         // nothing starts when there is no current result panel.
         if (source == m_findBtn || source == m_oldFindBtn) {
            ResultPanel resultPanel = getCurrentResultPanel();
            if (resultPanel != null) {
               // disable the find buttons while the search is in progress
               m_oldFindBtn.setEnabled(false);
               m_findBtn.setEnabled(false);

               // A new task is created on each click and run under a progress dialog.
               m_findTask = createFindTask();
               ProgressDialog dlg = new ProgressDialog(GetObjectsDialog.this, m_findTask);
               dlg.startLongTask();
            }
         } else if (source == m_oldTypeCombo || source == m_typeCombo) {
            // A type change swaps the options and results card through typeSelected, then rebuilds
            // the command when commands are allowed.
            TclFindType type = getCurrentType();

            typeSelected(type);

            if (isAllowCommands()) {
               updateCommand(type);
            }
         }
      }

      // ---------------------------------------------------------------------------------------
      // called when the find task has ended; shows the results unless the task failed
      @Override
      public void taskEnded(int state)
      {
         // enable the find buttons
         m_oldFindBtn.setEnabled(true);
         // The buttons are re-enabled whatever the outcome.
         m_findBtn.setEnabled(true);

         // A failed search leaves the previous results in place.
         if (state != TaskStatus.FAILED) {
            ResultPanel resultPanel = getCurrentResultPanel();
            if (resultPanel != null) {
               // Installing the task's model fires the model property change, which attaches the
               // selection listener and rebuilds the command.
               resultPanel.setDualListModel(m_findTask.createResultsDualListModel());
               resultPanel.getDualList().setSourceOverlayText(
                     resultPanel.getDualList().getDefaultSourceOverlayText());
               resultPanel.getDualList().updateOverlays();

               // After the new list is laid out, it scrolls back to the top and the reply buttons
               // are recomputed.
               SwingUtilities.invokeLater(() ->
               {
                  if (resultPanel.getDualList().getOriginalList().getModel().getSize() > 0) {
                     resultPanel.getDualList().getOriginalList().scrollRectToVisible(new Rectangle(0, 0));
                  }

                  updateReplyButtons();
               });
            }
         }
      }
   }
}
