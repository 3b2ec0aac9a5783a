/*
 * Builds a modal dialog for configuring several sub-core IPs that belong to one hierarchical
 * parent IP, with one card and one customizer panel per sub core. The constructor splits a
 * comma-separated "subCore:vlnv" parameter into two parallel arrays and builds the panels. It then
 * runs a CreateIPInstTask under a progress dialog: the task makes a temporary IP for each sub core
 * whose parent parameter holds a value, seeds it from that value, and adds its card and list
 * entry. The list panel's Add/Remove, the Presets and Defaults toolbars, reset and OK all read and
 * change the shared m_ipToIpInstMap and m_defaultIPNames, and they assume list position i matches
 * m_totalSubCoresList[i]. On OK, each sub core's parameters are encoded as "name value" text and
 * written back into the parent customizer, optionally through an accept_ Tcl procedure.
 */
package ui.data.coregen.xpegua.ipwidgets;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.customizerjni.HACGCComponent;
import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCPreset;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorOfVectorPairStrStr;
import ui.customizerjni.HACGCVectorOfVectorPairStrStrItr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HSTVectorHACGCPreset;
import ui.customizerjni.HSTVectorHACGCPresetItr;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPDesignContext;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.VersionedIdentifier;
import ui.data.coregen.xpegua.HACGCApplyUserPreset;
import ui.data.coregen.xpegua.HACGCCheckBox;
import ui.data.coregen.xpegua.HACGCComboBox;
import ui.data.coregen.xpegua.HACGCSavePresetDialog;
import ui.data.coregen.xpegua.HACGCTextField;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.core.CustomizeErrorDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HJidePopupMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.helper.ICancelCallback;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HListPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * A modal BaseDialog with the default option set; it overrides actionPerformed, onOK and onCancel
 * so that the OK path validates and writes back sub-core values before closing.
 */
public class CustomizeMultipleCoresDialog extends BaseDialog {

    /**
     * Key of a meta parameter read from the parent customizer; the constructor only checks whether
     * the title occurs as a substring of its value.
     */
    private final String DISABLE_SUBCORE = "DISABLE_SUBCORE";
    /**
     * Separates sub-core entries in the hierarchy parameter, for example "A:v1,B:v2" gives two
     * entries.
     */
    private static final String COMMA_DELIMITER = ",";
    /**
     * Only the first colon of an entry splits it, so the VLNV part may itself contain colons:
     * "A:lib:name:1.0" gives sub core "A" and VLNV "lib:name:1.0".
     */
    private static final String COLON_DELIMITER = ":";
    private static final String SPACE_DELIMITER = " ";
    /**
     * Splits flat value strings on runs of whitespace, so "A  1 B 2" yields the four tokens A, 1,
     * B, 2.
     */
    private static final String regEXPattern = "\\s+";

    /**
     * Braces mark a nested value: the parser keeps a brace-delimited block as a single token, and
     * the Tcl dict encoder wraps each value in these characters.
     */
    private static final String START_DICT = "{";
    private static final String END_DICT = "}";
    
    private JPanel m_content;
    private JPanel m_customizerPanel;
    /**
     * Parallel to m_totalSubCoresList: index i holds the VLNV used to look up the IP data for sub
     * core i.
     */
    private String[] m_vlnvNames;
    /**
     * Sub-core parameter names in hierarchy-parameter order; the visible list is kept as a prefix
     * of this array, so list position i stands for entry i.
     */
    protected String[] m_totalSubCoresList;
    private SubCoresList m_subCoreListPanel;
    /**
     * Names of the temporary IPs in creation order; used to keep new names unique, and indexed by
     * list position in updateSubCore and removeElements.
     */
    private ArrayList<String> m_defaultIPNames = new ArrayList<>();

    protected final ProjectTab m_projTab;
    protected Project m_project;
    /**
     * Model of the parent IP; its parameters, named after the sub cores, hold each sub core's
     * "name value" string.
     */
    protected HACGCJModel m_customizermodel = null;

    /**
     * Cards in m_mainPanel are keyed by the sub core's display name, the same string shown in the
     * list, so the two must stay equal.
     */
    protected CardLayout m_cardLayout;
    
    protected JPanel m_mainPanel;
    
    protected String m_widgetClass;
    /**
     * The widget name with its whitespace removed forms the Tcl procedure names accept_<name> and
     * default_GTSubcoreValues_<name>.
     */
    protected String m_widgetName;
    
    /**
     * True while an Add task is running; it blocks further adds and keeps the Add button disabled
     * until endAddTask clears it.
     */
    protected boolean m_addTaskRunning = false;
    
    /**
     * Maps a sub-core parameter name to its temporary IP instance; sub cores without an instance
     * are absent.
     */
    protected HashMap<String, IPInst> m_ipToIpInstMap = new HashMap<String, IPInst>();
    
    /**
     * Set by any failed IP creation or panel build; onAddButton clears it before each add.
     */
    protected boolean m_ipCreationFailed;
    
    /**
     * Set from the progress dialog's cancel callback; CreateIPInstTask.endTask checks it to
     * discard the IPs it created.
     */
    protected boolean m_ipCreationTaskCancelled;
        
    /**
     * Controls whether Add/Remove buttons exist; when false, the constructor task keeps the first
     * sub core only if its parent value is set.
     */
    protected boolean m_showToolBar = true;
    
    protected boolean m_onlyOneConfig = false;

    /**
     * Pulls the project tab, model and widget name and class from the custom widget; the model's
     * parent dialog must be a CustomizeCoreDialog or the cast throws.
     */
    public CustomizeMultipleCoresDialog(CustomWidget customWidget, String title, String hierParam) {
			this(((CustomizeCoreDialog)customWidget.getCustomizerModel().getParentDialog()).getProjectTab(), customWidget.getCustomizerModel(), title, hierParam, customWidget.getCustomizerGuiComponent().getCustomWidgetName(), customWidget.getCustomizerGuiComponent().getCustomWidgetClass(), true, false);
    }

    public CustomizeMultipleCoresDialog(CustomWidget customWidget, String title, String hierParam, boolean showToolBar, boolean onlyOneConfig) {
			this(((CustomizeCoreDialog)customWidget.getCustomizerModel().getParentDialog()).getProjectTab(), customWidget.getCustomizerModel(), title, hierParam, customWidget.getCustomizerGuiComponent().getCustomWidgetName(), customWidget.getCustomizerGuiComponent().getCustomWidgetClass(), showToolBar, onlyOneConfig);
    }
    
    public CustomizeMultipleCoresDialog(ProjectTab projectTab, HACGCJModel model, String title, String hierParam, String widgetName, String widgetClass) {
    	this(projectTab, model, title, hierParam, widgetName, widgetClass, true, false);
    }
    
    /**
     * The order of steps matters: parseHierParam must fill the arrays before init reads their
     * length, and init must create m_subCoreListPanel before the task that fills it is created.
     */
    public CustomizeMultipleCoresDialog(ProjectTab projectTab, HACGCJModel model, String title, String hierParam, String widgetName, String widgetClass, boolean showToolBar, boolean onlyOneConfig) {
        super(model.getParentDialog(), title, true, OptionType.DEFAULT_OPTION);
        m_customizermodel = model;
        m_widgetName = widgetName;
        m_widgetClass = widgetClass;
        m_projTab = projectTab;
        m_project = m_projTab.getProject();
        m_showToolBar = showToolBar;
        m_onlyOneConfig = onlyOneConfig;
        parseHierParam(hierParam);
        init();
        CreateIPInstTask task = createTask(m_subCoreListPanel, m_totalSubCoresList);
        ProgressDialog dialog = new ProgressDialog(task, false);
        // The task doubles as the cancel callback, so cancelling the progress dialog sets
        // m_ipCreationTaskCancelled.
        dialog.setCancelCallback(task);
        dialog.startLongTask();
        // Errors are gathered by getCustomizerOptionsPanel while the task's endTask builds the
        // panels, so they are only known after startLongTask returns.
        if (task.getErrors().size() > 0) {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					showIpCreationFailureAlert(task.getErrors());
        }
        // With no default button on the root pane, pressing Enter in a customizer field does not
        // press OK; invokeLater runs this after the current event handling has finished.
        SwingUtilities.invokeLater(() -> getRootPane().setDefaultButton(null));
        setPreferredSize(SwingUtils.scaleSize(1050, 800));
        
        //disable the OK button if this dialog's title is listed in the DISABLE_SUBCORE meta parameter.
        String disableSubCoreParam = m_customizermodel.getCustomizer().getMetaParamValue(DISABLE_SUBCORE, false);
        if (disableSubCoreParam.contains(title)) {
        	getOkButton().setEnabled(false);
        }
    }
    
    /**
     * Fills both arrays entry by entry: "GT0:lib:a:1.0,GT1:lib:b:1.0" gives sub cores [GT0, GT1]
     * and VLNVs [lib:a:1.0, lib:b:1.0]. Every entry must contain a colon, otherwise substring(0,
     * -1) throws.
     */
    private void parseHierParam (String hierParam) {
    	String[] subCoreAndVlnvs = hierParam.split(COMMA_DELIMITER);
    	m_totalSubCoresList = new String[subCoreAndVlnvs.length];
    	m_vlnvNames = new String[subCoreAndVlnvs.length];
    	int i =0;
    	for (String subCoreVlnvPair : subCoreAndVlnvs) {
    		int firstColon = subCoreVlnvPair.indexOf(COLON_DELIMITER);
    		m_totalSubCoresList[i] = subCoreVlnvPair.substring(0, firstColon);
    		m_vlnvNames[i] = subCoreVlnvPair.substring(firstColon + 1);
    		i++;
    	}
    }
		
    /**
     * Uses the map size as the slot, so when the map is empty it creates the IP for sub core 0.
     */
    protected IPInst createIPInstance() {    	
      return createIPInstance(m_ipToIpInstMap.size());
    }

    /**
     * Looks up the IP data by the slot's VLNV, picks a unique temporary name and asks the IP
     * manager for a temporary HDL-context IP; callers treat a null result as a failed creation.
     */
    private IPInst createIPInstance(int slot) {
      // create a new temporary IP
      IPData ipData = m_project.getIPMgr().findIpDataByVlnv(m_vlnvNames[slot]);
      IPDataWrapper ipDataWrapper = IPDataWrapper.processIPData(ipData);
        
      String defaultIPName = getDefaultIPName(ipDataWrapper);
      
      IPDesignContext context = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
      return m_project.getIPMgr().createTmpIP(defaultIPName, ipDataWrapper, context, new StringVector(), new TaskStatus("Customizing IP..."));
    }

	/**
	 * Prefixes the manager's suggested name, makes it unique against earlier names and records it,
	 * so m_defaultIPNames grows in call order. Example: a suggestion of "core_0" becomes
	 * "multiCore_gui_temp_hierIP_core_0", or "..._core_1" if that name is already taken.
	 */
	protected String getDefaultIPName(IPDataWrapper ipDataWrapper) {
		IPMgr mgr = m_project.getIPMgr();
        String defaultName = mgr.getDefaultIPName(ipDataWrapper, m_project.getFileMgr().getCurrSrcSet());      
        defaultName = "multiCore_gui_temp_hierIP_" + defaultName;
        defaultName = getDefaultIPName(defaultName);
        m_defaultIPNames.add(defaultName);
		return defaultName;
	}
	
	/**
	 * Recursively raises a numeric suffix until the name is unused: with "x_3" taken and "x_4"
	 * free it returns "x_4". A name that is taken but has no numeric part after its last
	 * underscore comes back unchanged.
	 */
	private String getDefaultIPName(String defaultName) {
		if (!m_defaultIPNames.contains(defaultName)) {
			return defaultName;
		}
		String lastDefalutName = defaultName;
		int index = lastDefalutName.lastIndexOf("_");
		if (index > 0) {
			String num = lastDefalutName.substring(index+1);
			try {
				int number = Integer.parseInt(num);
				defaultName = lastDefalutName.substring(0, index + 1) + (number + 1);
				return getDefaultIPName(defaultName);
			} catch(NumberFormatException e) {
				return defaultName;
			}
		}
		return defaultName;
	}

    /**
     * Replaces the whole content pane with a title header, the list-and-cards area and the reply
     * buttons; reset and apply-preset call it again, which builds a new list panel and card
     * layout.
     */
    private void init() {
        m_content = new JPanel(new BorderLayout());
        Component infoPanel = createInfoContent();
        m_content.add(infoPanel, BorderLayout.NORTH);
        Component actionPanel = createActionContent();
        m_content.add(actionPanel, BorderLayout.CENTER);
        m_content.add(createReplyPanel(), BorderLayout.SOUTH);
        setContentPane(m_content);
    }

    /**
     * Builds a bold "Configure" header with the logo on the right; on Windows 10 it uses empty
     * bottom padding, elsewhere a 3-pixel matte line.
     */
    protected Component createInfoContent() {
        String str = "Configure";
        StyledLabel ipnametext = new StyledLabel(str);
        ipnametext.addStyleRange(new StyleRange(Font.BOLD));
        JPanel titlepanel = new HPanel(new BorderLayout());
        titlepanel.add(ipnametext, BorderLayout.WEST);
        add(titlepanel, BorderLayout.NORTH);
        JPanel aTop = new JPanel(new BorderLayout());
        aTop.setOpaque(false);
        aTop.add(new JLabel(HIcon.LOGO_FLAT.get32Icon()), BorderLayout.EAST);
        titlepanel.add(aTop, BorderLayout.EAST);
        JPanel parent = new JPanel(new BorderLayout());
        // Adding titlepanel here moves it out of the dialog it was added to above, since a Swing
        // component has only one parent.
        parent.add(titlepanel, BorderLayout.NORTH);
        ipnametext.setFont(HLookAndFeelUtils.deriveFont(ipnametext.getFont(), 14f));
        Border border = HSystem.isWindows10() ? SwingUtils.createEmptyBorder(0, 0, 3, 0) : SwingUtils.createMatteBorder(0, 0, 3, 0, HColorUtils.getSyntheticaThickBorderColor());
        titlepanel.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(14, 15, 14, 15)));
        aTop.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
        return parent;
    }

    /**
     * The card panel always fills the centre; the sub-core list sits to its west only when there
     * is more than one sub core.
     */
    protected JComponent createActionContent() throws XPG_XguiException {    	
        JPanel top = new JPanel(new BorderLayout());
        top.setBorder(SwingUtils.createEmptyBorder(3, 7, 3, 7));
        m_cardLayout = new CardLayout();
        m_mainPanel = new JPanel(m_cardLayout);
        HListPanel listPanel = getSubCoresListPanel();       
        listPanel.getList().setSelectedIndex(0);
        listPanel.setPreferredWidth(SwingUtils.scaleSize(100.0F));
        // Add the sub core list only if there are more than 1 sub cores.
        if (m_totalSubCoresList.length > 1) {
            top.add(listPanel, BorderLayout.WEST);
        }
        top.add(m_mainPanel, BorderLayout.CENTER);
        setAssignMnemonics(false);
        return top;
    }

    /**
     * Rebuilds one sub core's temporary IP: it adds and shows an empty card for the selected
     * entry, saves the component-name value, deletes the old IP, and creates a new one under the
     * same temporary name. It then fills the card with a toolbar and options panel and restores
     * the component name. coreName must already be in the map, or the first getCustomizer call
     * throws.
     */
    private void updateSubCore(String coreName) {
    	HPanel panel = new HPanel(new BorderLayout());
    	String selectedCoreDisplayName = m_subCoreListPanel.getList().getSelectedValue().toString();
    	m_mainPanel.add(panel, selectedCoreDisplayName);
        m_cardLayout.show(m_mainPanel, selectedCoreDisplayName);
    	
        IPInst oldIpInst = m_ipToIpInstMap.get(coreName);
        
        // The component name is read before the old IP is deleted so that it can be put back on
        // the replacement IP.
        String componentParamName = oldIpInst.getCustomizer().getIPComponentName();
        String componentParamValue = oldIpInst.getCustomizer().getParamValue(componentParamName);
        
        m_project.getIPMgr().deleteTmpIP(oldIpInst);
        
        IPData ipData = m_project.getIPMgr().findIpDataByVlnv(m_vlnvNames[m_subCoreListPanel.getList().getSelectedIndex()]);
        IPDataWrapper ipDataWrapper = IPDataWrapper.processIPData(ipData);
        // Reusing the stored name works because the old IP with that name was deleted just above;
        // the list selection index picks both the VLNV and the name.
        String defaultIPName = m_defaultIPNames.get(m_subCoreListPanel.getList().getSelectedIndex());
        
        IPDesignContext context = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
        IPInst ipInst = m_project.getIPMgr().createTmpIP(defaultIPName, ipDataWrapper, context, new StringVector(), new TaskStatus("Customizing IP..."));
        
        // On failure the sub core is dropped from the map, and the empty card stays visible.
        if (ipInst == null) {
          m_ipToIpInstMap.remove(coreName);
          m_ipCreationFailed = true;
          return;
        }
        m_ipToIpInstMap.put(coreName, ipInst);
        
        JPanel optionsPanel = getCustomizerOptionsPanel(ipInst);
    		if (optionsPanel == null) {
                m_ipCreationFailed = true;
                return;
          }
        HToolBar toolBar = createToolbar(ipInst);
        panel.add(toolBar, BorderLayout.NORTH);
        
        panel.add(optionsPanel, BorderLayout.CENTER);
        
        m_mainPanel.revalidate();
        m_mainPanel.repaint();
        
        // The component name is restored only after the new panel exists.
        HACGCUserParameter compParam = ipInst.getCustomizer().getComponent().getUserParam(componentParamName);
        compParam.setCurrentValue(componentParamValue);	
		
	}
    
    /**
     * Tracks brace depth from index and returns the position where the depth first drops back to
     * zero, or -1 if it never does. Example: "{a {b}} c" from 0 returns 6. index must point at an
     * opening brace, since a closing brace at depth zero pops an empty stack.
     */
    private static int getClosingBrace(String input, int index) {
    	Stack<Integer> st = new Stack<>();
    	
    	for (int i=index ; i<input.length() ; i++) {
    		if (input.charAt(i) == START_DICT.charAt(0)) {
    			st.push((int)input.charAt(i));
    		} else if (input.charAt(i) == END_DICT.charAt(0)) {
    			st.pop();
    			if (st.empty()) {
    				return i;
    			}
    		}
    	}
    	return -1;
    }

    /**
     * Splits on single spaces but keeps each brace block, braces included, as one token: "A {x 1}
     * B 2" gives [A, {x 1}, B, 2]. An opening brace with no match is dropped and scanning goes on.
     */
    private static String[] parseParamValueDictWithBraces(String paramValuePairs) {
    	ArrayList<String> paramValueList = new ArrayList<String>();
    	StringBuilder key = new StringBuilder();
    	for (int i=0 ; i < paramValuePairs.length() ; i++) {
    		char ch = paramValuePairs.charAt(i);
    		if (ch == SPACE_DELIMITER.charAt(0)) {
 	    		if (key.length() != 0) {
 	 				paramValueList.add(key.toString());
 	 				key.setLength(0);
 	 			}
    		} else if (ch == START_DICT.charAt(0)) {
 	    		int closingBraceIndex = getClosingBrace(paramValuePairs, i);
 	    		if (closingBraceIndex != -1) {
 	 				paramValueList.add(paramValuePairs.substring(i, closingBraceIndex + 1));
 	 				i = closingBraceIndex;
 	    		}
    		} else { 
    			key.append(ch);    			
    		}
    	}    			
		if (key.length() != 0) {
			paramValueList.add(key.toString());
			key.setLength(0);
		}
		return paramValueList.toArray(new String[0]);
	}
    
    /**
     * Seeds a sub core's IP with no progress dialog of its own; CreateIPInstTask.runTask calls it
     * while its own progress dialog is showing. Empty values and the unset sentinel are ignored,
     * and an unmapped sub core is skipped by initParamValues.
     */
    protected void applySubCoreParamValuesWithoutTask(String subCore, String paramValuePairs) {
      if (Strings.isValid(paramValuePairs) 
           && !ignoreStringForSubcore().equalsIgnoreCase(paramValuePairs)) {
			  
     	  HACGCVectorPairStrStr pairVector = convertIntoPairVector(paramValuePairs);
       	  initParamValues(m_ipToIpInstMap.get(subCore), pairVector);
	}
		
    }
    
	/**
	 * Turns a value string into name/value pairs by taking tokens two at a time: "A 1 B {x y}"
	 * gives (A,1) and (B,{x y}). With an odd token count the last pair has only a name. It returns
	 * null for empty or unset input.
	 */
	private HACGCVectorPairStrStr convertIntoPairVector(String paramValuePairs) {
		if (!Strings.isValid(paramValuePairs) || ignoreStringForSubcore().equalsIgnoreCase(paramValuePairs)) {
			  return null;
		}
		paramValuePairs = paramValuePairs.trim();
		String[] paramValues = null;
		// Values containing braces need the brace-aware tokenizer; plain values are simply split
		// on whitespace.
		if (paramValuePairs.contains(START_DICT)) {
        	paramValues = parseParamValueDictWithBraces(paramValuePairs);
        } else {
        	paramValues = paramValuePairs.split(regEXPattern);
        }
        HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
        for (int i=0 ; i < paramValues.length ; i = i+2) {
        	HACGCPairStrStr kv = new HACGCPairStrStr();
            kv.setFirst(paramValues[i]);
            if (i + 1 < paramValues.length) {
            	kv.setSecond(paramValues[i+1]);
            }
            pairVector.push_back(kv);
        }
		return pairVector;
	}
    
    /**
     * Same seeding as the task-free version but under its own modal progress dialog, followed by
     * postGUIUpdate on that sub core's customizer; subCore must be in the map.
     */
    protected void applySubCoreParamValues(String subCore, String paramValuePairs) {
		if (!Strings.isValid(paramValuePairs) || ignoreStringForSubcore().equalsIgnoreCase(paramValuePairs)) {
		  return;
		}
		
    	HACGCVectorPairStrStr pairVector = convertIntoPairVector(paramValuePairs);
		final MsgLongTask longTask = new MsgLongTask() {
			@Override
            public String getTaskTitle() {
                return "Initialize Parameters";
            }
            @Override
            public String getTaskInitialMessage() {
                return "Initializing parameters...";
            }
            @Override
            public boolean showProgressBarImmediately() {
            	return true;
            }
            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                initParamValues(m_ipToIpInstMap.get(subCore), pairVector);
            }
        };
        
        ProgressDialog dlg = new ProgressDialog(HSystem.getActiveTopLevelWindow(), longTask, true, false);
        dlg.startLongTask();
        m_ipToIpInstMap.get(subCore).getCustomizer().postGUIUpdate();
	}
	
    private HListPanel getSubCoresListPanel() {
        m_subCoreListPanel = createSubCoreList();
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so exactly one sub core is edited at a
        // time.
        m_subCoreListPanel.getList().setSelectionMode(0);
        // Switching cards on a left-button release uses the list's display string as the card key,
        // which works because cards are added under the same display name.
        m_subCoreListPanel.getList().addMouseListener(new MouseAdapter() {
	      @Override
	      public void mouseReleased(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
	  	      	String selectedCore = m_subCoreListPanel.getList().getSelectedValue().toString();
	        	m_cardLayout.show(m_mainPanel, selectedCore);
			}
	      }
	    });
        return m_subCoreListPanel;
    }

    /**
     * Overridable factory for the list panel; the caption and resource name the list "Protocols".
     */
    protected SubCoresList createSubCoreList() {
    	String tip = "Protocols";
        return new SubCoresList("Protocols", PAResourceAtoD.CustomizeMultipleCoresDialog_PROTOCOLS);
    }
    
	/**
	 * Returns the parent parameter's display name for a sub core, falling back to the raw
	 * parameter name; both the card keys and the list entries come from here.
	 */
	protected String getDisplayName(String paramName) {
		HACGCComponent comp = m_customizermodel.getCustomizer().getComponent();
		if (comp != null && comp.getUserParam(paramName) != null)
		{
			String displayName = comp.getUserParam(paramName).getDisplayName();
			return displayName;
		}
		return paramName;
	}
	
	/**
	 * Sentinel that marks a sub core as unset in the parent: "NA NA" when the parent IP passes one
	 * of the three GT checks or has the prbs_generator_checker name, otherwise a single space.
	 * Values equal to it, ignoring case, count as unset.
	 */
	private String ignoreStringForSubcore() {
		IPInst hipCoreInst = m_customizermodel.getIPInst();
		if (isGtWizardIP(hipCoreInst) || isGtQuadBaseIP(hipCoreInst) || isGtBridgeIP(hipCoreInst)) {
			return "NA NA";
		}
		if (hipCoreInst != null && hipCoreInst.getVersionedIdentifier() != null) {
			String ipName = hipCoreInst.getVersionedIdentifier().getName();
			if(ipName.equalsIgnoreCase("prbs_generator_checker")){
				return "NA NA";
			}
		}
		return SPACE_DELIMITER;
	}
	
	/**
	 * Only for the GT wizard and quad base parents does applyParameterChanges set each parent
	 * parameter's overridden-by-user flag.
	 */
	private boolean isEnableOverrideByUser() {
		 IPInst hipCoreInst = m_customizermodel.getIPInst();
		 return isGtWizardIP(hipCoreInst) || isGtQuadBaseIP(hipCoreInst);
	}

    /**
     * List panel whose entries are the display names of sub cores that have an instance; it adds
     * and removes only at the end, which keeps it a prefix of m_totalSubCoresList.
     */
    protected class SubCoresList extends HListPanel {
        public SubCoresList(String caption, HResource resource) {
            super(caption, resource);
            init();
            setPreferredWidth(SwingUtils.scaleSize(200.0F));
            if(m_showToolBar) {
                getAddButton().setRequiresTcl(false);
                getRemoveButton().setRequiresTcl(false);
            }
        }

        @Override
        protected boolean showMoveButtons() {
        	return false;
        }

        /**
         * Clearing the menu leaves the list with an empty context menu.
         */
        @Override
        protected void addPopupMenuItems(JPopupMenu menu) {
           menu.removeAll();
        }
        
        /**
         * Remove is enabled only when more than one entry exists and the last one is selected; Add
         * only while fewer entries than sub cores exist and no add is running. Example: 4 sub
         * cores with 2 listed and index 1 selected enables both.
         */
        @Override
		protected void updateButtons() {
        	super.updateButtons();
			int listSize = getListModel().getSize();
			if(m_showToolBar) {
                getRemoveButton().setEnabled(listSize != 1 && getSelectedIndex() == listSize - 1);
                getAddButton().setEnabled(listSize < m_totalSubCoresList.length && !m_addTaskRunning);
            }
		}
        
        @Override
		public HToolBarButton getAddButton() {
			return super.getAddButton();
		}
        
    	@Override
    	protected boolean showAddButton() {
    		return m_showToolBar;
    	}

		@Override
		protected boolean showRemoveButton() {
			return m_showToolBar;
		}
		
		/**
		 * Removes the selected (always last) entry together with its temporary IP, name record and
		 * map entry, writes the unset sentinel into the parent, then selects and shows the
		 * previous entry. Because Remove needs at least two entries, index - 1 is never negative.
		 */
		@Override
		protected void removeElements() {
			// Moving focus to OK first lets any focus-out handling of a field being edited run
			// before the IP is deleted.
			forceFocusGrab();
            int index = getSelectedIndex();
            IPInst ipInst = m_ipToIpInstMap.get(m_totalSubCoresList[index]);
            // Any customizer panel bound to the IP being removed stops reacting to focus-out
            // events, so a later focus change does not act on a deleted IP.
            Enumeration<HACGCTopPanel> e = SwingUtils.getDescendantEnum(HACGCTopPanel.class, m_mainPanel);
				while (e.hasMoreElements()) {
					HACGCTopPanel m = e.nextElement();
					if (ipInst != null && m != null && m.getModel() != null && m.getModel().getIPInst() != null) {
						if (ipInst.equals(m.getModel().getIPInst())) {
							m.getModel().disableHandleFocusOutEvents();
						}
					}
				}
            super.removeElements();
            m_customizermodel.getCustomizer().setParamValue(m_totalSubCoresList[index], ignoreStringForSubcore());
            m_project.getIPMgr().deleteTmpIP(ipInst);
            m_ipToIpInstMap.remove(m_totalSubCoresList[index]);
            // This removes by position, which lines up because names are recorded in list order.
            m_defaultIPNames.remove(index);
            getList().setSelectedIndex(index - 1);
            String selectedCoreDisplayName = m_subCoreListPanel.getList().getSelectedValue().toString();
            m_cardLayout.show(m_mainPanel, selectedCoreDisplayName);
		}
		
		@Override
		public DefaultListModel getListModel() {
			return super.getListModel();
		}

        /**
         * Adds the next sub core in order by running a single-add task for slot listSize on the
         * event thread.
         */
        @Override
        protected void onAddButton() {
        	forceFocusGrab();

        	SwingUtilities.invokeLater(()-> {

        		int listSize = getListModel().getSize(); 
        		// The guard is checked again inside the deferred runnable because two quick clicks
        		// can queue two runnables before the first starts.
        		if (m_addTaskRunning || listSize >= m_totalSubCoresList.length) {
        			return;
        		}
        		SwingUtils.setWaitCursor(CustomizeMultipleCoresDialog.this);
        		m_addTaskRunning = true;
        		if(m_showToolBar)
        			getAddButton().setEnabled(false);
        		// Cleared so that endTask reports only a failure from this add.
        		m_ipCreationFailed = false;
        		CreateIPInstTask task = createTask(this);
        		ProgressDialog dialog = new ProgressDialog(task, false);
        		dialog.startLongTask();
        		// we are not setting the default cursor as it will be done when task ends.
			});
        }

        /**
         * Adds the display string straight to the model; the caller has already added the matching
         * card.
         */
        @Override
        public void addElement(String element) {
            getListModel().addElement(element);
        }
    }

    /**
     * Wraps the IP's native customizer and instance pointers in a new model whose parent is this
     * dialog. Initialization errors are appended to errors and null is returned. Otherwise the
     * component-name parameter is hidden and the top panel is built.
     */
    protected JPanel getCustomizerOptionsPanel(IPInst ipInst, ArrayList<String> errors) {
    	HACGCJModel customizermodel = new HACGCJModel(HACGCCustomizer.getCPtr(ipInst.getCustomizer()), 
                IPInst.getCPtr(ipInst)
                );
        customizermodel.setParentDialog(this);

        if (customizermodel.getInitializationErrors().size() > 0) {
          errors.addAll(customizermodel.getInitializationErrors().toList());
          return null;
        }

        customizermodel.setParamVisible(customizermodel.getCustomizer().getIPComponentName(), false);

    	return getContentPanel(customizermodel);
    }
    
    /**
     * Same as the error-collecting overload, but initialization errors only produce a null return.
     */
    protected JPanel getCustomizerOptionsPanel(IPInst ipInst) {
        HACGCJModel customizermodel = new HACGCJModel(HACGCCustomizer.getCPtr(ipInst.getCustomizer()), 
                IPInst.getCPtr(ipInst)
                );
        customizermodel.setParentDialog(this);

        if (customizermodel.getInitializationErrors().size() > 0) {
          return null;
        }

        customizermodel.setParamVisible(customizermodel.getCustomizer().getIPComponentName(), false);

    	return getContentPanel(customizermodel);
    }

	/**
	 * Builds the customizer top panel without the IP symbol view or the resource estimation tab,
	 * and keeps the latest one in m_customizerPanel, which also parents the failure alerts.
	 */
	protected JPanel getContentPanel(HACGCJModel customizermodel) {
		m_customizerPanel = new HACGCTopPanel(customizermodel, false) {
    		
    		@Override
    		protected void addIPSymbolToLeftViewPanel() {
            }

    		@Override
    		protected void addResourcesEstimationTab() {
    		}
        };
		return m_customizerPanel;
	}
    
    /**
     * The Presets button is shown only when the customizer has a preset parameter; the Switch to
     * Defaults button is left out for RSBIPInst instances and in start-IP-GUI mode.
     */
    protected HToolBar createToolbar(IPInst ipInst) {
        HToolBar toolBar = new HToolBar("IP Dialog", null, m_projTab, 0);
        HToolBarButton presetsButton = toolBar.createButton(new PresetsButtonAction(), PAResourceAtoD.CustomizeMultipleCoresDialog_PRESETS);
        presetsButton.setText("Presets");
        presetsButton.setRequiresTcl(false);
        if (ipInst.getCustomizer() != null && ipInst.getCustomizer().presetParamExists()) {
            presetsButton.setVisible(true);
        } else {
            presetsButton.setVisible(false);
        }
        toolBar.add(presetsButton);
        if (!(ipInst instanceof RSBIPInst) && !HSystem.isStartIPGuiMode()) {
            DefaultsButtonAction action = new DefaultsButtonAction();
            HToolBarButton defaultsButton = toolBar.createButton(action, PAResourceAtoD.CustomizeMultipleCoresDialog_DEFAULT);
            defaultsButton.setText("Switch to Defaults");
            defaultsButton.setRequiresTcl(false);
            // The action keeps a reference to its button so that _reset can disable it while a
            // reset runs.
            action.setDefaultButon(defaultsButton);
            toolBar.add(defaultsButton);
        }
        return toolBar;
    }
    
	/**
	 * Builds and shows the preset popup for the sub core selected in the list.
	 */
	private class PresetsButtonAction extends AbstractAction {
        private PresetsButtonAction() {
            putValue(AbstractAction.ACTION_COMMAND_KEY, "ipPresets");
            String tip = "Presets";
            putValue(AbstractAction.SHORT_DESCRIPTION, tip);
            putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.CustomizeMultipleCoresDialog_PRESETS));
            putValue(AbstractAction.LARGE_ICON_KEY, HIcon.PROJECT_SETTINGS.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The selected list index picks the sub core, relying on list position i matching
            // m_totalSubCoresList[i].
            IPInst ipInst = m_ipToIpInstMap.get(m_totalSubCoresList[m_subCoreListPanel.getSelectedIndex()]);
            HSTVectorHACGCPreset presets = ipInst.getCustomizer().getPresets();
            JPopupMenu presetMenu;
            // With more than 25 presets a scrollable menu with a 500-pixel-high viewport is used
            // instead of a plain popup.
            if (presets.size() > 25) {
                presetMenu = new HJidePopupMenu() {
                    @Override
                    public Dimension getPreferredScrollableViewportSize() {
                        Dimension dim = super.getPreferredScrollableViewportSize();
                        dim.height = 500;
                        return dim;
                    }
                };
            } else {
                presetMenu = new HPopupMenu();
            }
            String presetName;
            HResource resource;
            // The header names the current preset, with "*" added when it was modified, and is
            // added to the menu only when presets exist.
            if (ipInst.getCustomizer().getCurrentPreset() != null) {
              presetName = "Current Preset: " + ipInst.getCustomizer().getCurrentPreset().getDisplayName();
              if (ipInst.getCustomizer().isPresetModified()) {
                  presetName = presetName + "*";
              }
              String tip = "Current Preset";
              resource = PAResourceAtoD.CustomizeMultipleCoresDialog_CURRENT_PRESET;
            } else {
              presetName = "Current Preset: None";
              String tip = "Current Preset: None";
              resource = PAResourceAtoD.CustomizeMultipleCoresDialog_CURRENT_PRESET_NONE;
            }
            HMenuItem cPreset = new HMenuItem(presetName, resource);
            cPreset.setRequiresTcl(false);
            cPreset.setFocusable(false);
            if (presets.size() > 0) {
                presetMenu.add(cPreset);
                presetMenu.add(new JSeparator());
            }
            // Save and Apply Configuration entries are offered only for IPs whose VLNV name is one
            // of the four listed names.
            if (ipInst.getIPData() != null && (ipInst.getIPData().getVLNV().getName().equals("processing_system7") ||
            		ipInst.getIPData().getVLNV().getName().equals("high_speed_selectio_wiz") || 
            		ipInst.getIPData().getVLNV().getName().equals("usp_rf_data_converter") ||
            		ipInst.getIPData().getVLNV().getName().equals("zynq_ultra_ps_e"))) {
              HMenuItem saveAs = new HMenuItem("Save Configuration...", PAResourceAtoD.CustomizeMultipleCoresDialog_SAVE_CONFIGURATION);
              
              // Saving is disabled while the component is in an invalid state.
              if (!ipInst.getCustomizer().getComponent().getComponentValidState()) {
            	  saveAs.setRequiresTcl(true);
            	  saveAs.setEnabled(false);
              } else {
            	  saveAs.setRequiresTcl(false);
            	  saveAs.setEnabled(true);
            	  saveAs.addActionListener(new AbstractAction() { 

            		  @Override
            		  public void actionPerformed(ActionEvent e) {
            			  HACGCSavePresetDialog saveDialog = new HACGCSavePresetDialog(m_customizermodel, CustomizeMultipleCoresDialog.this, "Save Current Configuration...");
            			  // The save dialog is at least 400 wide and at least 400 high when sub
            			  // presets are displayed, 250 otherwise.
            			  int width = Math.max(400, saveDialog.getPreferredSize().width);
            			  int height = Math.max(ParamMgr.isDisplaySubPreset() ? 400 : 250, saveDialog.getPreferredSize().height);	
            			  saveDialog.setSize(width, height);
            			  saveDialog.setLocationRelativeTo(CustomizeMultipleCoresDialog.this);
            			  saveDialog.show();
            		  }
            	  });
              }
              presetMenu.add(saveAs);

              HMenuItem importPreset = new HMenuItem("Apply Configuration...", PAResourceAtoD.CustomizeMultipleCoresDialog_APPLY_CONFIGURATION);
              importPreset.setRequiresTcl(false);
              importPreset.addActionListener(new AbstractAction() {
          
                  @Override
                  public void actionPerformed(ActionEvent e) {
                        HACGCApplyUserPreset userPreset = new HACGCApplyUserPreset(); 
                        if (userPreset.validateUserPreset(ipInst, CustomizeMultipleCoresDialog.this)) {  
                            // With the reset-on-preset setting, the panels are rebuilt around the
                            // applied configuration later on the event thread; otherwise the
                            // configuration goes straight onto the existing IP.
                            if (ParamMgr.sharedInstance().getValueAsBool("ipgui.enableResetonPreset")) {
                        	    SwingUtilities.invokeLater(()-> _resetAndApplyPreset(userPreset, "", false));
                            } else { 
                        	    userPreset.applyUserPreset(ipInst);
                            }
                        }
                  }
              });
              presetMenu.add(importPreset);
              presetMenu.add(new JSeparator());
            }
            if (presets.size() != 0) {
                HSTVectorHACGCPresetItr presetIter = presets.createIter();
                while (presetIter.hasNext()) {
                    HACGCPreset preset = presetIter.next();
                    // Invalid presets are skipped; each item's action command carries the preset
                    // name while the label shows its display name, and choosing one calls
                    // setPreset.
                    if (!preset.isValid()) {
                      continue;
                    }
                    HMenuItem presetItem = new HMenuItem(preset.getName(), (HResource) null);
                    presetItem.setRequiresTcl(false);
                    presetItem.setActionCommand(preset.getName());
                    String label = preset.getDisplayName();
                    presetItem.setLabel(label);
                    presetItem.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                          String actionCommand = e.getActionCommand();
                          CustomizeMultipleCoresDialog.this.setPreset(actionCommand);
                        }
                    });
                    presetMenu.add(presetItem);
                }
            }
            SwingUtils.showPopup(presetMenu, (Component) e.getSource(), 25, 30);
        }
    }
	
	/**
	 * Resets every sub core to defaults after confirmation.
	 */
	private class DefaultsButtonAction extends AbstractAction {	
		HToolBarButton m_defaultsButton;

		private DefaultsButtonAction() {	
            putValue(AbstractAction.ACTION_COMMAND_KEY, "setDefaults");
            String tip = "Switch to Default Configuration";
            putValue(AbstractAction.SHORT_DESCRIPTION, "Default");
            putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.CustomizeMultipleCoresDialog_SWITCH_TO_DEFAULT_CONFIGURATION));
            putValue(AbstractAction.LARGE_ICON_KEY, HIcon.RELOAD.getIcon());
        }
		
		public void setDefaultButon(HToolBarButton defaultButon) {
			m_defaultsButton = defaultButon;
		}

        @Override
        public void actionPerformed(ActionEvent e) {
            String msg = "This will reset the customization information to its defaults. Do you want to continue?";
            int result = HOptionPane.showConfirmDialog(getParent(), msg, "Switch to Defaults", 0);
            // A result of 0 is the confirming answer.
            if (result == 0) {
              SwingUtilities.invokeLater(() -> {
                // Every sub-core parameter in the parent is first set to the unset sentinel, then
                // _reset rebuilds the dialog and writes the fresh default values back.
                for (int i=0; i < m_totalSubCoresList.length; i++) {
                    m_customizermodel.getCustomizer().setParamValue(m_totalSubCoresList[i], ignoreStringForSubcore());
                }
                _reset(m_defaultsButton, true);
        		});
	              
	        }
	    }
    }
    
	/**
	 * The five GT checks below work the same way: a vendor check plus a case-insensitive VLNV name
	 * match, with false for a null instance.
	 */
	private boolean isGtWizardIP(IPInst ipInst) {
		if (ipInst == null) {
			return false;
		}
		VersionedIdentifier vlnv = ipInst.getVersionedIdentifier();
		return vlnv.isVendorXilinx() && vlnv.getName().equalsIgnoreCase("gtwiz_versal");
	}

	private boolean isGtQuadBaseIP(IPInst ipInst) {
		if (ipInst == null) {
			return false;
		}
		VersionedIdentifier vlnv = ipInst.getVersionedIdentifier();
		return vlnv.isVendorXilinx() && vlnv.getName().equalsIgnoreCase("gt_quad_base");
	}
	
	private boolean isGtBridgeIP(IPInst ipInst) {
		if (ipInst == null) {
			return false;
		}
		VersionedIdentifier vlnv = ipInst.getVersionedIdentifier();
		return vlnv.isVendorXilinx() && vlnv.getName().equalsIgnoreCase("gt_bridge_ip");
	}

	private boolean isGtSubcoreIP(IPInst ipInst) {
		if (ipInst == null) {
			return false;
		}
		VersionedIdentifier vlnv = ipInst.getVersionedIdentifier();
		return vlnv.isVendorXilinx() && vlnv.getName().equalsIgnoreCase("gt_subcore_ip");
	}
	
	private boolean isGtOptPortIP(IPInst ipInst) {
		if (ipInst == null) {
			return false;
		}
		VersionedIdentifier vlnv = ipInst.getVersionedIdentifier();
		return vlnv.isVendorXilinx() && vlnv.getName().equalsIgnoreCase("gt_optport_ip");
	}
	
	/**
	 * Sub cores named with this suffix contribute only their changed parameters in
	 * getHipCoreParamValues.
	 */
	private boolean isInternalParamName(String paramName) {
		return paramName.endsWith("_INTERNAL");
	}
	
	private String getExternalParamName(String paramName) {
		if (isInternalParamName(paramName)) {
			// Nine is the length of "_INTERNAL", so "GT0_INTERNAL" maps to the parent parameter
			// "GT0".
			return paramName.substring(0, paramName.length() - 9);
		}
		return paramName;
	}
	
	/**
	 * Joins pairs as "name value" with single spaces and leaves out COMPONENT_NAME and any
	 * ASSOCIATED_BUSIF parameter. Example: (A,1), (COMPONENT_NAME,x), (B,2) gives "A 1 B 2".
	 */
	private String encodeDictParamValue(HACGCVectorPairStrStr listParamValues) {
		String dictParamValue = "";
			
		HACGCVectorPairStrStrItr kvItr = listParamValues.createIter();
		while (kvItr.hasNext()) {
			HACGCPairStrStr kv = kvItr.next();
			String paramName = kv.getFirst();
			String paramValue = kv.getSecond();
			if (paramName.equalsIgnoreCase("COMPONENT_NAME") || paramName.contains("ASSOCIATED_BUSIF")) {
				continue;
			}
			if (!dictParamValue.isEmpty()) {
				dictParamValue += " ";
			}
			dictParamValue +=  paramName + " " + paramValue;
		}	
		return dictParamValue;
	}	
	
	/**
	 * Reads one "name {value}" entry: the name is the text before the space that precedes the
	 * first brace, and the value is everything between that brace and the final character.
	 * Example: "GT0 {A 1}" gives (GT0, "A 1"). Empty input gives an empty vector; input with no
	 * brace logs an error and also gives an empty vector.
	 */
	private HACGCVectorPairStrStr decodeFromTclDict(String tclDict) 
	{
		HACGCVectorPairStrStr hipParams = new HACGCVectorPairStrStr();
		if(Strings.isEmpty(tclDict)) {
			return hipParams;
		}	
		
		int startIndex = 0;
		int indexOpenDict = tclDict.indexOf("{");

		if(indexOpenDict < 0) {
			HSystem.err("There are no param value pairs");
			return hipParams;
		}
		
		// The first brace must not be at position 0, since substring(0, -1) would throw.
		String paramName = tclDict.substring(startIndex, indexOpenDict-1).trim();
		String paramValue = tclDict.substring(indexOpenDict+1, tclDict.length() - 1);
		
		HACGCPairStrStr kv = new HACGCPairStrStr();
		kv.setFirst(paramName);
		kv.setSecond(paramValue);
		hipParams.push_back(kv);
		
		return hipParams;
	}
	
	/**
	 * Encodes pairs as a Tcl dict with each value in braces: (GT0,"A 1"), (GT1,"B 2") gives "GT0
	 * {A 1} GT1 {B 2}".
	 */
	private String encodeToTCLDict(HACGCVectorPairStrStr listParamValues)
	{
		StringBuilder tclDict = new StringBuilder();
			
		HACGCVectorPairStrStrItr kvItr = listParamValues.createIter();
		while (kvItr.hasNext()) {
			HACGCPairStrStr kv = kvItr.next();
			String paramName = kv.getFirst();
			String paramValue = kv.getSecond();
			if (tclDict.length() > 0) {
				tclDict.append(" ");
			}
			tclDict.append(paramName).append(" ").append(START_DICT).append(paramValue).append(END_DICT);
		}	
		return tclDict.toString();
	}
	
	/**
	 * Joins names into a Tcl list; each name is preceded by a space and separated by another, so
	 * [a, b] gives " a  b".
	 */
	private String encodeToTCLFlat(StdStringVector listParams)
	{
		StringBuilder tclList = new StringBuilder();
			
	    Iterator<String> strItr = listParams.iterator();
	    while (strItr.hasNext()) {
	        String paramName = strItr.next();
			if (tclList.length() > 0) {
				tclList.append(" ");
			}
			tclList.append(" ").append(paramName);
		}	
		return tclList.toString();
	}
	
	/**
	 * Reinitialises the IP from the pairs, then clears the component's recorded user actions;
	 * applyParamValues does the same reinitialisation without the clear. Null input does nothing.
	 */
	private void initParamValues(IPInst ipInst, HACGCVectorPairStrStr listParamValues) {
		if (ipInst == null || listParamValues == null) {
			return;
		}
		ipInst.getCustomizer().reinitialiseWithHierParam(listParamValues);
		ipInst.getCustomizer().getComponent().clearUserActions();
	}
	
	private void applyParamValues(IPInst ipInst, HACGCVectorPairStrStr listParamValues) {
		if (ipInst == null || listParamValues == null) {
			return;
		}
		ipInst.getCustomizer().reinitialiseWithHierParam(listParamValues);
	}
	
	/**
	 * With changed_params it flattens the customizer's nested lists of changed user parameters
	 * into one vector; otherwise it takes the full user parameter list of the component.
	 */
	private HACGCVectorPairStrStr getSubCoreParamValues(IPInst subCoreInst, boolean changed_params) {
		HACGCVectorPairStrStr subCoreParamValues = new HACGCVectorPairStrStr();
		if (changed_params) {
			HACGCVectorOfVectorPairStrStr subParamChanges = new HACGCVectorOfVectorPairStrStr();
			subCoreInst.getCustomizer().getChangedUserParamList(subParamChanges);
			HACGCVectorOfVectorPairStrStrItr changeItr = subParamChanges.createIter();                     
			while (changeItr.hasNext()) { 
				HACGCVectorPairStrStrItr vectorChangesItr = changeItr.next().createIter();
				while (vectorChangesItr.hasNext()) { 
					subCoreParamValues.push_back(vectorChangesItr.next());
				}
			}
		} else {
		    subCoreInst.getCustomizer().getComponent().getAllUserParamList(subCoreParamValues, false);
		}
		return subCoreParamValues;
	}
				
	/**
	 * Produces one parent pair per mapped sub core: the external parameter name and the encoded
	 * "name value" string. A reset takes all parameters. Otherwise internal sub cores, and GT
	 * subcore or optport children of a GT wizard parent, send only changed parameters, and the
	 * rest send all. HashMap order means the pairs are not in sub-core index order.
	 */
	private HACGCVectorPairStrStr getHipCoreParamValues(IPInst hipCoreInst, boolean reset_params)
	{
		HACGCVectorPairStrStr hipCoreParamValues = new HACGCVectorPairStrStr();
			
		for (Map.Entry entry : m_ipToIpInstMap.entrySet()) {
			String subCoreName = (String) entry.getKey();
			IPInst subCoreInst = (IPInst) entry.getValue();

			String hipParamName = getExternalParamName(subCoreName);
			
			HACGCVectorPairStrStr subParamValues = new HACGCVectorPairStrStr();
			
			if (reset_params) {
				subParamValues = getSubCoreParamValues(subCoreInst, false);
			} else if (isInternalParamName(subCoreName)) {
				subParamValues = getSubCoreParamValues(subCoreInst, true);
			} else if ((isGtWizardIP(hipCoreInst)) && (isGtSubcoreIP(subCoreInst) || (isGtOptPortIP(subCoreInst)))) {
				subParamValues = getSubCoreParamValues(subCoreInst, true);
			} else {
				subParamValues = getSubCoreParamValues(subCoreInst, false);
			}
			String hipParamValue = encodeDictParamValue(subParamValues);
		
			HACGCPairStrStr kv = new HACGCPairStrStr();
			kv.setFirst(hipParamName); 
			kv.setSecond(hipParamValue);
			hipCoreParamValues.push_back(kv);
		}	
		return hipCoreParamValues;
	}
	
	/**
	 * Builds one entry per sub core of the form "name { a  b} ", listing the dependent user
	 * parameters that changed, for the three-argument accept procedure.
	 */
	private StdStringVector getDependentHipCoreParamValues(IPInst hipCoreInst)
	{
		StdStringVector hipCoreParamValues = new StdStringVector();
		
		for (Map.Entry entry : m_ipToIpInstMap.entrySet()) {
			String subCoreName = (String) entry.getKey();
			IPInst subCoreInst = (IPInst) entry.getValue();

			getExternalParamName(subCoreName);
			
			StdStringVector subParamNames = subCoreInst.getCustomizer().getDependentChangedUserParamList();
			String subParamNamesList = encodeToTCLFlat(subParamNames);
		
			hipCoreParamValues.pushBack(subCoreName.concat(" ").concat("{").concat(subParamNamesList).concat("}").concat(" "));
		}	
		return hipCoreParamValues;
	}
		
    /**
     * Rebuilds the dialog around a freshly created first sub core and writes its default values
     * into the parent. The defaults button and OK state are restored afterwards, and the task
     * cannot be cancelled.
     */
    public void _reset(HToolBarButton defaultsButton, boolean isRecordResetCommand) {
    	if (defaultsButton != null) {
    		defaultsButton.setEnabled(false);
    	}
    	disableHandleFocusOutEvents();
    	// The OK state is saved before init replaces the reply panel and is restored when the
    	// reset task ends.
    	boolean okButtonStatus = m_okButton.isEnabled(); 
        m_content.removeAll();
        getOKButton().removeActionListener(this);
        getCancelButton().removeActionListener(this);          
        HSystem.setGuiBusy(false);
        m_customizermodel.getInitializationErrors();                     
        init();
        // The single-add form is used, and the list is empty after init, so the rebuilt dialog
        // holds only sub core 0.
        final CreateIPInstTask task = createTask(m_subCoreListPanel);
        MsgLongTask longTask =  new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Reset Configuration";
            }
            @Override
            public String getTaskInitialMessage() {
                return "Resetting the Configuration of IP...";
            }
            @Override
            public boolean canCancelTask() {
            	return false;
            }
            @Override
            public void runTask() throws CommandFailedException {
            	// All temporary IPs and names are dropped before the task runs, so the new IP gets
            	// slot 0 and a name recorded afresh.
            	for (IPInst ipInst : m_ipToIpInstMap.values()) {
            		m_project.getIPMgr().deleteTmpIP(ipInst);
            	}
            	m_ipToIpInstMap.clear();
            	m_defaultIPNames.clear();
                task.runTask();
            }
            
            @Override
            public void endTask(int state) {
            	// The create task's endTask builds the card and list entry before the reset values
            	// are read from the map.
            	task.endTask(0);
        	    IPInst hipCoreInst = m_customizermodel.getIPInst();
        	    // With reset true, every mapped sub core sends its full parameter list to the
        	    // parent.
        	    HACGCVectorPairStrStr hipParamValues = getHipCoreParamValues(hipCoreInst, true);
        	    applyParamValues(hipCoreInst, hipParamValues);
        	    enableOKButton(okButtonStatus);
        	    if (defaultsButton != null) {
    	    		defaultsButton.setEnabled(true);
    	    	}
        	    validate();
        	    repaint();
            }
            
            @Override
            public boolean isIndeterminate() {
            	return false;
            }
            
            @Override
            public boolean showProgressBarImmediately() {
            	return true;
            }
        };      
        ProgressDialog dlg = new ProgressDialog(this, longTask, true, false);
        if (dlg.getCancelButton() != null) {
            dlg.getCancelButton().setVisible(false);
        }
        dlg.startLongTask();
    }
    
    public void disableHandleFocusOutEvents() {
    	if (m_customizermodel!= null) {
    		m_customizermodel.disableHandleFocusOutEvents();
    	}
	}
    
    protected void showIpCreationFailureAlert() {
    	String msg = "Creating IP instance failed.";
		HOptionPane.showMessageDialog(m_customizerPanel, msg, "Create IP Instance", JOptionPane.WARNING_MESSAGE);
    }
    
    protected void showIpCreationFailureAlert(ArrayList<String> messages) {
		StringBuilder sb = new StringBuilder();
      sb.append("Creation of IP Instance failed with below errors.\n\n");
      for (String error : messages) {
        sb.append(error);
        sb.append("\n");
      }
      HOptionPane.showMessageDialog(m_customizerPanel, sb.toString(), "Create IP Instance", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Collects parameter error messages from every temporary IP into one vector.
     */
    private StringVector getErrorMessages() 
    {
        StringVector errors = new StringVector();
        for (IPInst ipInst : m_ipToIpInstMap.values()) {
        	ipInst.getCustomizer().getAllParamErrorMessages(errors);
        }
        return errors;
    }
    
    private void clearTempIPs() {
    	for (IPInst ipInst : m_ipToIpInstMap.values()) {
        	m_project.getIPMgr().deleteTmpIP(ipInst);
        }
    }
    
    private void clearTempIPs(Collection<IPInst> ipInsts) {
    	for (IPInst ipInst : ipInsts) {
        	m_project.getIPMgr().deleteTmpIP(ipInst);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
    	if (event.getActionCommand().equals("ok")) {
    		// The OK button stays disabled while onOK runs, so a second click does not start it
    		// again.
    		m_okButton.setEnabled(false);
            onOK();
            m_okButton.setEnabled(true);
        } else if (event.getActionCommand().equals("yes")) {
        	m_yesButton.setEnabled(false);
            onYes();
            // When the dialog has no OK button, the Yes button also completes the OK path.
            if (m_okButton == null) {
                onOK();
            }
            m_yesButton.setEnabled(true);
        } else
        	super.actionPerformed(event);
    }

	/**
	 * Moves focus onto the OK button between sync calls, so a field being edited loses focus and
	 * its focus-out handling runs before values are read.
	 */
	private void forceFocusGrab() {
		Thread.yield();
		SwingUtils.sync();
		getOkButton().grabFocus();
		getOkButton().requestFocusInWindow();
		SwingUtils.sync();
	}

    /**
     * On parameter errors it shows an error dialog and stays open. Otherwise it writes the unset
     * sentinel for unlisted sub cores and applies all changes in a background task, which closes
     * the dialog only on success.
     */
    @Override
    public void onOK() 
    {
        forceFocusGrab();
        
        StringVector errors = getErrorMessages();     
        if (errors.size() > 0) {
            CustomizeErrorDialog dlg = new CustomizeErrorDialog(m_customizermodel.getParentDialog(), errors, "Customizing") {
            	@Override
            	public void actionPerformed(ActionEvent event) {
    	        	if (event.getActionCommand().equals("ok")) {
    	        		m_okButton.setEnabled(false);
    	                onOK();
    	                m_okButton.setEnabled(true);
    	            } else if (event.getActionCommand().equals("yes")) {
    	            	m_yesButton.setEnabled(false);
    	                onYes();
    	                if (m_okButton == null) {
    	                    onOK();
    	                }
    	                m_yesButton.setEnabled(true);
    	            } else
    	            	super.actionPerformed(event);
    	        }
            };
            dlg.showDialog();
            return;
        }
        
        // Set the sub cores that are not in the list to the unset value.
        for (int i=m_subCoreListPanel.getList().getNumItems(); i < m_totalSubCoresList.length; i++) {
            // Since the list is a prefix of the sub-core array, the unlisted ones are the trailing
            // entries: with 4 sub cores and 2 listed, entries 2 and 3 are set to the sentinel.
            m_customizermodel.getCustomizer().setParamValue(m_totalSubCoresList[i], ignoreStringForSubcore());
        }
        
        MsgLongTask task = new MsgLongTask() {
            String m_error;
            
            @Override
            public String getTaskTitle() {
                return "Apply Parameter Changes";
            }
            @Override
            public String getTaskInitialMessage() {
                return "Applying subcore parameters";
            }
            @Override
            public boolean canCancelTask() {
            	return false;
            }
            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                m_error = applyParameterChanges();
            }
            
            @Override
            public void endTask(int state) {
                super.endTask(state);
                // An error from the accept procedure is shown and the dialog stays open with its
                // temporary IPs intact.
                if (!Strings.isEmpty(m_error)) {
                	String acceptParamsProc = "accept_" + m_widgetName.replaceAll("\\s+", "");
                    CustomizeErrorDialog dlg = new CustomizeErrorDialog(m_customizermodel.getParentDialog(), new StringVector(new String[] {m_error}), "evaluating " + acceptParamsProc + " on"); 
                    dlg.showDialog();
                    return;
                }
                // Temporary IPs are deleted before the base onOK closes the dialog, then the
                // parent model is told to refresh its GUI.
                clearTempIPs();
                CustomizeMultipleCoresDialog.super.onOK();
    	        m_customizermodel.postGUIUpdate();
            }
        };

        // If another long task is already running, nothing is applied and the dialog stays as it
        // is.
        if (HSystem.isLongTaskReallyRunning()) {
            return;
        }
        ProgressDialog dlg = new ProgressDialog(this, task, false, false);
        dlg.startLongTask();
    }

    @Override
    public void onCancel() {
        getCancelButton().requestFocus();
        // Deleting the temporary IPs and closing run later on the event thread, after focus has
        // moved to Cancel.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            	clearTempIPs();
                CustomizeMultipleCoresDialog.super.onCancel();
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }
    
    /**
     * Rebuilds the selected sub core's IP and then sets the preset on the new instance; if the
     * rebuild failed, the sub core is no longer mapped and the preset is skipped.
     */
    public void setPreset(String presetName) {
    	String subCore = m_totalSubCoresList[m_subCoreListPanel.getSelectedIndex()];
    	SwingUtils.setWaitCursor(this);
    	
    	updateSubCore(subCore);
    	IPInst ipInst = m_ipToIpInstMap.get(subCore);        
    	if (ipInst != null) {
    		ipInst.getCustomizer().setCurrentPreset(presetName);
    	}
    	SwingUtils.setDefaultCursor(this);
    }
    
    /**
     * Resets the selected sub core's IP and applies a system preset or a user configuration to it,
     * then rebuilds the panels with a single-add task. Any error is shown when the task ends.
     */
    public void _resetAndApplyPreset(HACGCApplyUserPreset userPreset, String presetName, Boolean isSystemPreset) {
    	boolean okButtonStatus = m_okButton.isEnabled(); 
        getOKButton().removeActionListener(this);
        getCancelButton().removeActionListener(this);
    	// The IP is taken from the current selection before init replaces the list, since the new
    	// list has no selection.
    	IPInst ipInst = m_ipToIpInstMap.get(m_totalSubCoresList[m_subCoreListPanel.getSelectedIndex()]);        
        init();
        final CreateIPInstTask task = createTask(m_subCoreListPanel);
        HSystem.setGuiBusy(false);
        MsgLongTask longTask = new MsgLongTask() {
        	private String error = "";
            @Override
            public String getTaskTitle() {
                return "Apply Configuration";
            }
            @Override
            public String getTaskInitialMessage() {
                if (isSystemPreset)
                  return "Applying Preset Configuration on IP...";
                else 
                    return "Applying User Configuration on IP...";	
            }
            @Override
            public boolean canCancelTask() {
            	return false;
            }
            @Override
            public void runTask() throws CommandFailedException {
            	StringVector reasons = m_customizermodel.getInitializationErrors();
            	// For a system preset, the component name is saved across resetCustomizationData
            	// and put back before the preset is set.
            	if (isSystemPreset) {
            	    	String componentParamName = ipInst.getCustomizer().getIPComponentName();
        	    	String componentParamValue = ipInst.getCustomizer().getParamValue(componentParamName);
            		ipInst.resetCustomizationData(reasons, new TaskStatus("Applying Preset Configuration on IP..."));
        	        HACGCUserParameter compParam = ipInst.getCustomizer().getComponent().getUserParam(componentParamName);
        	        compParam.setCurrentValue(componentParamValue);
            		error = ipInst.getCustomizer().setCurrentPreset(presetName);
            	} else {
            		ipInst.resetCustomizationData(reasons, new TaskStatus("Applying User Configuration on IP..."));
            		error = userPreset.applyUserPreset(ipInst);
            	}
            	// The map is cleared without deleting IPs, and the single-add task then creates
            	// the slot-0 instance from an empty list.
            	m_ipToIpInstMap.clear();
                task.runTask();
            }
            
			@Override
			public void endTask(int state) {
            	task.endTask(0);
            	enableOKButton(okButtonStatus);
        	       	
            	// When OK was enabled and robot mode is running, the robot is told it no longer
            	// has to wait.
            	if (okButtonStatus && HSystem.isRobotRunningMode()) {
            	HSystem.setRobotShouldWait(false);
            }
            	if (error.isEmpty())
            		return;
            	StringVector errors = new StringVector();
            	errors.pushBack(error);
            	CustomizeErrorDialog customizeErrorDialog = new CustomizeErrorDialog(CustomizeMultipleCoresDialog.this, errors, "applying a Preset " + presetName + "to ");
            	customizeErrorDialog.setCheckBackgroundProgressBar(false);
				customizeErrorDialog.showDialog(); 					
			}

            @Override
            public boolean isIndeterminate() {
            	return false;
            }
            @Override
            public boolean showProgressBarImmediately() {
            	return true;
            }
        };      
        ProgressDialog dlg = new ProgressDialog(this, longTask, true, false);
        if (dlg.getCancelButton() != null) {
            dlg.getCancelButton().setVisible(false);
        }
        dlg.startLongTask();
    }
    
    /**
     * Restores the OK button; in regression non-robot mode, enabling it also clicks it at once.
     */
    public void enableOKButton(boolean value) {
    	m_okButton.setEnabled(value);
	    if (value && HSystem.isRegressionNonRobotMode()) {
	    	m_okButton.doClick();
	    }
    }
    
    /**
     * Single-add form: the task creates only the IP for the slot equal to the current list size.
     */
    protected CreateIPInstTask createTask(SubCoresList subCoresList) {
		return new CreateIPInstTask(subCoresList);
	}
    
    /**
     * Full form: the task creates IPs for every sub core in the array whose parent value is set.
     */
    protected CreateIPInstTask createTask(SubCoresList subCoresList, String[] subCores) {
		return new CreateIPInstTask(subCoresList, subCores);
	}
    
    /**
     * Builds the parent values from the sub-core IPs and applies them to the parent IP. When the
     * accept procedure exists, it goes through that procedure and returns its error text on
     * failure. It returns an empty string on success.
     */
    private String applyParameterChanges()
    {
		String res = "";
	
        IPInst hipCoreInst = m_customizermodel.getIPInst();
        String hipUnsetValue = ignoreStringForSubcore();
		
		String acceptParamsProc = "accept_" + m_widgetName.replaceAll("\\s+", "");
		// The procedure is named accept_ plus the widget name without whitespace, and it is used
		// only if the customizer's controller has it.
		boolean supportsAccept = m_customizermodel.getCustomizer().getController().procExists(acceptParamsProc);
		StdStringVector dependentParams = new StdStringVector();
		if (supportsAccept) {
			dependentParams = getDependentHipCoreParamValues(hipCoreInst);
		}
		HACGCVectorPairStrStr hipParamValues = getHipCoreParamValues(hipCoreInst, false);
		
		if (supportsAccept) {
			// The procedure always gets IPINST and the Tcl dict of sub-core values; a
			// three-argument procedure also gets the flat list of dependent changed parameters.
			int acceptedParams = m_customizermodel.getCustomizer().getController().findProcArgs(acceptParamsProc, new StringVector());
	        StringVector args = new StringVector(new String[] {"IPINST", encodeToTCLDict(hipParamValues)});
			if (acceptedParams == 3) {
				args.pushBack(encodeToTCLFlat(dependentParams));
			}
			HACGCPairStrStr retval = m_customizermodel.getCustomizer().evaluateTclProcedureWithArgs(acceptParamsProc, args);
			String result = retval.getFirst();
			String error = retval.getSecond();
			if (!error.isEmpty()) {
				return error;
			}
			// The procedure's result replaces the values to apply and is read as a single "name
			// {value}" entry.
			hipParamValues = decodeFromTclDict(result);
		} else {  
			// The number of created names counts the listed sub cores; with 2 of 4 created, sub
			// cores 2 and 3 get the sentinel if their parent value is still set.
			for (int i=m_defaultIPNames.size(); i < m_totalSubCoresList.length; i++) {
				String subCoreName = m_totalSubCoresList[i];
		            String hipParamName = getExternalParamName(subCoreName);
	            String hipParamValue = hipCoreInst.getCustomizer().getParamValue(hipParamName).trim();
	            if (Strings.isValid(hipParamValue) && !hipParamValue.equalsIgnoreCase(hipUnsetValue)) {
	                HACGCPairStrStr kv = new HACGCPairStrStr();
	                kv.setFirst(hipParamName); 
	                kv.setSecond(hipUnsetValue);      
	                hipParamValues.push_back(kv);
	            }
		    }
		}
       
	    // Each parent parameter is marked as user-overridden exactly when its new value differs
	    // from the sentinel; names with no user parameter are skipped.
	    if (isEnableOverrideByUser()) {
            HACGCVectorPairStrStrItr kvItr = hipParamValues.createIter();
			while (kvItr.hasNext()) {
				HACGCPairStrStr kv = kvItr.next();
				String hipParamName = kv.getFirst(); 
				String hipParamValue = kv.getSecond();
				
				HACGCUserParameter hipParam = hipCoreInst.getCustomizer().getComponent().getUserParam(hipParamName);
				if (hipParam == null) {
					continue;
				}
				boolean overridden = !hipParamValue.equalsIgnoreCase(hipUnsetValue);
				hipParam.setOverriddenByUser(overridden);
			}
	    }
				
		applyParamValues(hipCoreInst, hipParamValues);

		return res;
    } 
  
    /**
     * Long task with two modes. The full mode (m_custom) creates IPs for every set sub core in
     * order and keeps them in m_ipInsts. The single-add mode creates the IP for the next list
     * slot. endTask then turns the created IPs into cards and list entries.
     */
    public class CreateIPInstTask extends MsgLongTask implements ICancelCallback {
    	
		protected SubCoresList m_subCoresList;
		protected IPInst m_ipInst;
		protected boolean m_custom; 
		protected String[] m_subCore;
		protected LinkedHashMap<String, IPInst> m_ipInsts;
    	
		private ArrayList<String> m_errors = new ArrayList<String>();

    	public CreateIPInstTask(SubCoresList subCoresList) {
			m_subCoresList = subCoresList;
    	}
    	
    	public CreateIPInstTask(SubCoresList subCoresList, String[] subCores, boolean custom) {
    		m_subCoresList = subCoresList;
        	m_subCore = subCores;
    		m_custom = custom;
            m_ipInsts = new LinkedHashMap<String, IPInst>();
		}
    	
    	public CreateIPInstTask(SubCoresList subCoresList, String[] subCores) {
    		this(subCoresList, subCores, true);
		}
	

        @Override
        public boolean showProgressBarImmediately() {
            return true;
        }
        
        @Override
            public String getTaskTitle() {
                return "Create Configuration";
            }
            @Override
            public String getTaskInitialMessage() {
                return "Creating configuration...";
            }
        
        @Override
        public void runTask() throws CommandFailedException {
        	
        	// The first sub core's IP is always created from map-size slot 0, which relies on an
        	// empty map at this point.
        	if (m_custom) {
        	    m_ipInst = createIPInstance();
        		if (m_ipInst == null) {
            	    m_ipCreationFailed = true;
            	    return;
            	}
        		String subCoreParamValues = m_customizermodel.getParamValue(m_subCore[0]);
        		// Without a toolbar the first sub core is kept only if its parent value is set;
        		// with a toolbar it is always kept so the list is never empty.
        		if(!m_showToolBar) {
        			if (Strings.isValid(subCoreParamValues)) {
        				m_ipInsts.put(m_subCore[0], m_ipInst);
                		m_ipToIpInstMap.put(m_subCore[0], m_ipInst);
                	}
        		} else {
        			m_ipInsts.put(m_subCore[0], m_ipInst);
            		m_ipToIpInstMap.put(m_subCore[0], m_ipInst);
        		}
        		// Sub cores with an unset value are skipped. The IP is created for slot i, so its
        		// VLNV comes from the same array index.
        		for (int i=1;i < m_subCore.length; i++) {
        			// A sub core after the first needs a parent value that is neither empty nor
        			// the sentinel to get an IP.
        			subCoreParamValues = m_customizermodel.getParamValue(m_subCore[i]);
        			if (Strings.isValid(subCoreParamValues) && !ignoreStringForSubcore().equalsIgnoreCase(subCoreParamValues)) {
        				m_ipInst = createIPInstance(i);
        			    if (m_ipInst == null) {
                	        m_ipCreationFailed = true;
                	        return;
                	    }
        				m_ipInsts.put(m_subCore[i], m_ipInst);
                		m_ipToIpInstMap.put(m_subCore[i], m_ipInst);
        			}
        		} 
        	} else {
        	    // The next sub core is the one at the current list size; for example, with 2
        	    // entries listed the task creates sub core 2.
        	    int listSize = m_subCoresList.getListModel().getSize(); 
        	    m_ipInst = createIPInstance(listSize);
        	    String subCoreName = m_totalSubCoresList[listSize];
        	    if (m_ipInst != null) {
        	        m_ipToIpInstMap.put(subCoreName, m_ipInst);
        	    }
        	    
        	}
        	
        	// Each kept IP is seeded from its parent value string; a newly added GT wizard sub
        	// core is instead seeded from the default values procedure, if that procedure exists.
        	if (m_custom) {
        		for (Map.Entry entry : m_ipInsts.entrySet()) {
        			String subCore = entry.getKey().toString();
        			String paramValuePairs = m_customizermodel.getParamValue(subCore);
        			applySubCoreParamValuesWithoutTask(subCore, paramValuePairs.trim());
                }
        	} else {
        		int listSize = m_subCoresList.getListModel().getSize(); 
        		String subCoreName = m_totalSubCoresList[listSize];
        		
        		if (m_widgetClass.equalsIgnoreCase("GtWizardConfigureMultipleCores")) {
        			String defaultGTValuesProcName = "default_GTSubcoreValues_" + m_widgetName.replaceAll("\\s+", "");
        			if (m_customizermodel.getCustomizer().getController().procExists(defaultGTValuesProcName)) {
        				String defaultParamValues = m_customizermodel.getCustomizer().evaluateTclProcedure(defaultGTValuesProcName);

        				applySubCoreParamValuesWithoutTask(subCoreName, defaultParamValues.trim());
        			}
        		} 
        	}
        	// The base runTask runs last, after all IPs have been created and seeded.
        	super.runTask();
        }
        
        @Override
        public void endTask(int state) {
        	// After a cancel, the IPs this task created are deleted and no cards are built.
        	if (m_ipCreationTaskCancelled) {
        		clearTempIPs(m_ipInsts.values());
        		return;
        	}
        	// The wait cursor stays on until endAddTask restores the default cursor.
        	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    		if (m_custom) {
	    		// A creation failure during runTask is reported before any cards are built.
	    		if (m_ipCreationFailed) {
	                showIpCreationFailureAlert();
	                endAddTask(state);
	                return;
	    		}
	    		JPanel optionsPanel;  	    		
	    		HPanel panel;
	    		HToolBar toolBar;
	    		for (Map.Entry entry : m_ipInsts.entrySet()) {
	    			IPInst ipInst = (IPInst) entry.getValue(); 
	    			String subCore = entry.getKey().toString();
	    			optionsPanel = getCustomizerOptionsPanel(ipInst, m_errors);
	    			// A panel that cannot be built stops the loop, with its initialization errors
	    			// already in m_errors for the caller to show.
	    			if (optionsPanel == null) { 
	    	            m_ipCreationFailed = true;
	    	            endAddTask(state);
	    	            return;
	    	    	}
	            	panel = new HPanel(new BorderLayout());
	    	    	toolBar = createToolbar(ipInst);
	    		    panel.add(toolBar, BorderLayout.NORTH);
	    		    panel.add(optionsPanel, BorderLayout.CENTER);
	            	String displayName = getDisplayName(subCore);
	            	m_mainPanel.add(panel, displayName);
	                m_cardLayout.show(m_mainPanel, displayName);
	                m_ipToIpInstMap.put(subCore, ipInst);
	                m_subCoresList.addElement(displayName);
	    		}	    		
	    		// The first entry is selected and its card shown, which assumes at least one IP
	    		// was created.
	    		m_subCoresList.getList().setSelectedIndex(0);
	        	String selectedCoreDisplayName = m_subCoreListPanel.getList().getSelectedValue().toString();
	            m_cardLayout.show(m_mainPanel, selectedCoreDisplayName);
    		} else {
    			if (m_ipInst == null) {
        			showIpCreationFailureAlert();
        			endAddTask(state);
            		return;
            	}

        		HToolBar toolBar = createToolbar(m_ipInst);
        		
            	HPanel hPanel = new HPanel(new BorderLayout());
            	hPanel.add(toolBar, BorderLayout.NORTH);
            	JPanel panel = getCustomizerOptionsPanel(m_ipInst);
            	// When the panel cannot be built, the new IP is removed from the map and deleted,
            	// so the list and map stay in step.
            	if (panel == null) {
            		m_ipToIpInstMap.remove(m_totalSubCoresList[m_subCoresList.getListModel().getSize()]);
            		m_project.getIPMgr().deleteTmpIP(m_ipInst);
            		showIpCreationFailureAlert();
            		endAddTask(state);
            		return;
            	}
            	hPanel.add(panel, BorderLayout.CENTER);
            	int listSize = m_subCoresList.getListModel().getSize(); 
                String subCoreName = m_totalSubCoresList[listSize];
        		String displayName = getDisplayName(subCoreName);
                m_mainPanel.add(hPanel, displayName);
                m_cardLayout.show(m_mainPanel, displayName);
                m_ipToIpInstMap.put(subCoreName, m_ipInst);
                m_subCoresList.addElement(displayName);
                // The new entry is the last one, so selecting it lets updateButtons enable Remove
                // for it.
                m_subCoresList.getList().setSelectedIndex(listSize);
            }
        	
        	endAddTask(state);
        }
        
        /**
         * Lets subclasses run the base MsgLongTask runTask without this class's override.
         */
        protected void callSuperRunTask() throws CommandFailedException {
        	super.runTask();
        }
		
		protected void callSuperEndTask(int state) {
            super.endTask(state);
		}
		
		public ArrayList<String> getErrors() {
			return m_errors;
		}

		/** Every way out of endTask but a cancel resets the cursor and the Add button, then ends the task. */
		private void endAddTask(int state) {
			SwingUtils.setDefaultCursor(CustomizeMultipleCoresDialog.this);
			m_addTaskRunning = false;
			if(m_showToolBar)
				m_subCoresList.getAddButton().setEnabled(true);
			super.endTask(state);
		}

		/**
		 * Called from the progress dialog's cancel action; endTask reads the flag that this sets.
		 */
		@Override
		public void cancelPerformed() {
			m_ipCreationTaskCancelled = true;
		}
    }
    
    public boolean isIpCreationCancelled() {
    	return m_ipCreationTaskCancelled;
    }
    
    public boolean isIpCreationFailed() {
        return m_ipCreationFailed;
	}
    
    /**
     * Later on the event thread, disables the check boxes, text fields, combo boxes and toolbar
     * buttons found under the content pane at that moment; other components stay enabled.
     */
    public void disableCustomization() 
    {
    	SwingUtilities.invokeLater(()-> {
    		
			ArrayList<Component> jComponentA = ComponentFinder.getAllDescendantsOfType(m_content, javax.swing.JComponent.class);
 
			for (Component component: jComponentA) {
				if (component instanceof HACGCCheckBox) {  
					HCheckBox chk = ((HACGCCheckBox)component).getCheckBox(); 
					chk.setEnabled(false);
				} else if ((component instanceof HACGCTextField) || (component instanceof HACGCComboBox) || (component instanceof HToolBarButton)) { 
					component.setEnabled(false);
				} 
			}
    	});
    }
    
}
