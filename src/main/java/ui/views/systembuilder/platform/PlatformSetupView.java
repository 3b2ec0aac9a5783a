/*
 * Shows and edits a system's platform setup in a Swing internal frame. A left list offers the
 * platform interface types plus a trailing "Platform Name" entry. On the right, a card panel
 * switches between an interfaces table and four name fields, with a message list below them. A
 * PlatformValidator sits at the centre: listeners registered on it repaint the list icons,
 * re-evaluate the export button and reload the messages for the current type. Edits to the name
 * fields are written to the system through RSBCommands when a field loses focus or Enter is
 * pressed. System update events reload the fields and the table. Listeners registered on the
 * shared event broker and on the system are undone through cleanupTasks when cleanup runs.
 */
package ui.views.systembuilder.platform;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.RSBCommands;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBPlatformIntfType;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.platformexport.ExportPlatformDocumentListener;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.list.HRolloverHighlighter;
import ui.utils.swing.list.HRolloverListCellRenderer;
import ui.utils.swing.list.HXList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.systembuilder.SystemTab;

public class PlatformSetupView extends HInternalFrame {
	private static final String SHORTCUT_SUFFIX = "_platform_setup_view";
	    private SystemTab m_tab;
	    /**
	     * Checks the system's interfaces and the platform name; the list renderer, the export
	     * button and the message list all read its results.
	     */
	    private final PlatformValidator m_validator;
	    /**
	     * Backing list shared with m_messagesModel, which wraps this same instance;
	     * updateValidationMessages refills it in place and then fires a change, so it must never
	     * be replaced.
	     */
	    private final List<String> m_messageList;
	    private final MessagesListModel<String> m_messagesModel;
	    /**
	     * Read once per view; when false, createPanels leaves MEMSS out of the type list, so
	     * changing the setting only affects views created afterwards.
	     */
	    private boolean enableAdvancedPlatformSettings = ParamMgr.isEnableAdvancedPlatformSettings();	
	    /**
	     * Removal actions for listeners this view registers on shared objects; cleanup runs them
	     * in insertion order.
	     */
	    private List<Runnable> cleanupTasks = new ArrayList<>();
	   
	   

	    /**
	     * The validator and message model are built before createPanels because the panels
	     * register listeners on both. The first validation is deferred with invokeLater so it runs
	     * after construction, once every listener is in place.
	     */
	    public PlatformSetupView(SystemTab tab) {
	        super(PAViews.PLATFORM_SETUP, tab);
	        this.m_tab = tab;
	        this.setLayout(new BorderLayout());
	        this.m_validator = new PlatformValidator(tab.getSystem());
	        this.m_messageList = new ArrayList();
	        this.m_messagesModel = new MessagesListModel(this.m_messageList);
	        this.createPanels();
	        // Acts only on post-change notifications (isAfter) and closes this view once the
	        // project is no longer DSA extensible.
	        HTclEventListener tclPropertyListener = (event) -> {
				 if (event.isAfter() && !m_tab.getProject().isDSAExtensible()) {
					 m_tab.getWorkspace().closeView(this);
				 }
	        };
			
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CHANGE, m_tab.getProject(), tclPropertyListener);

			// Removes the broker listener at cleanup; without this, the shared broker would keep
			// calling into a closed view.
			cleanupTasks.add(() -> {
				HTclEventBroker.sharedInstance().removeAllListeners(tclPropertyListener);
			});
	        SwingUtilities.invokeLater(this::validateInterfaces);
	        
	    }

	    
	    

		/**
		 * Enables the platform interfaces of the system when they are disabled but at least
		 * one interface is enabled.
		 */
		private void ensurePfmName() {
			RSBSystem system = m_tab.getSystem();
			// For example, with platform interfaces disabled on the system but two interfaces
			// individually enabled, the count is 2, so one command turns platform interfaces on;
			// if they are already on, nothing is issued.
			if (!system.isPlatformInterfacesEnabled() && system.getPlatformInterfaces().stream()
					  .filter(intf -> intf.isEnabled())
					  .count() > 0) {
				RSBCommands.enableDisablePlatformIntfs(m_tab.getProject(), system, system.getFileName(), true);
			}
		}



		@Override
		public void frameActivated() {
			super.frameActivated();
			// nothing do do
		}
	    @Override
		public void cleanup() {
			super.cleanup();
			// Runs after the superclass cleanup and removes both the project-change broker
			// listener and the system update listener.
			cleanupTasks.forEach(Runnable::run);
		}

		private void createPanels() {
	        // Starts from every enum value, drops UNKNOWN (and MEMSS unless advanced settings are
	        // on), then sorts by display name; the null appended afterwards stands for the
	        // Platform Name entry and so always stays last.
	        Vector<RSBPlatformIntfType> types = new Vector<>(Arrays.asList(RSBPlatformIntfType.values()));
	        types.remove(RSBPlatformIntfType.UNKNOWN);
	        //add the below block of code  to hide the memory Interface based on the enabledfeature 
	        if (!enableAdvancedPlatformSettings) {
	        	types.remove(RSBPlatformIntfType.MEMSS);  
	        } 
	        types.sort(Comparator.comparing(RSBPlatformIntfType::getName)); 
	        //add a place holder for the Platform Name
	        types.add(null);

	        String tip = "Type List";
	        HXList typeList = new HXList(types, PAResourceOtoP.PlatformSetupView_TYPE_LIST);
	        typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        // Index 0 is the first type in name order; the card panel below starts on the table
	        // card to match.
	        typeList.setSelectedIndex(0);
	        typeList.setCellRenderer(new HRolloverListCellRenderer() {
	            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	                this.setVerticalAlignment(0);
	                return comp;
	            }

	            protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	                super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
	                // Each type shows an error icon or a green checkmark from the validator, and
	                // is drawn disabled when the validator reports the type as unavailable.
	                if (value instanceof RSBPlatformIntfType) {
	                    RSBPlatformIntfType type = (RSBPlatformIntfType)value;
	                    if (PlatformSetupView.this.m_validator.hasErrors(type)) {
	                        this.setIcon(HIcon.ERROR.getSmallIcon());
	                    } else {
	                        this.setIcon(HIcon.CHECKMARK_GREEN.getSmallIcon());
	                    }

	                    this.setText(type.getName());
	                    boolean avail = PlatformSetupView.this.m_validator.isTypeAvailable(type);
	                    this.setEnabled(avail);
	                }
	                
	                // The null placeholder is labelled "Platform Name" and gets its icon by asking
	                // the validator about errors for a null type.
	                if(value == null) {
	                	this.setText("Platform Name");
	                	 if (PlatformSetupView.this.m_validator.hasErrors((RSBPlatformIntfType)((Object)null))) {
	                	        this.setIcon(HIcon.ERROR.getSmallIcon());
	                	    } else {
	                	        this.setIcon(HIcon.CHECKMARK_GREEN.getSmallIcon());
	                	    }
	                }
	                
	            }

	            // Fixed pixel indent and icon-to-text gap for every row.
	            protected int getXIndent() {
	                return 13;
	            }

	            public int getIconTextGap() {
	                return 15;
	            }
	        });
	        typeList.setRolloverEnabled(true);
	        typeList.addHighlighter(new HRolloverHighlighter());
	        // Repaints so the per-row icons pick up the newest validation results.
	        this.m_validator.addValidationListener(() -> {
	            typeList.repaint();
	        });
	        HPanel titledTypesPanel = new HPanel(new BorderLayout());
	        Border border = HBorderUtils.createThickBorder(true, false, true, true);
	        titledTypesPanel.setBorder(border);
	        JScrollPane typePanel = new HScrollPane(typeList);
	        titledTypesPanel.add(new HDashTitle("Settings"), "North");
	        titledTypesPanel.add(typePanel, "Center");
	        typePanel.setBorder(SwingUtils.createEmptyBorder());
	        HPanel leftPanel = new HPanel(new BorderLayout());
	        leftPanel.add(titledTypesPanel, "Center");
	        CommandHandler cmd = this.m_tab.findCommand(PACommandNames.EXPORT_PLATFORM_PRE_SYNTH);
	        HButton exportButton = new HButton("Export Platform...", PAResourceOtoP.PlatformSetupView_EXPORT_PLATFORM);
	        // Runs the export command only when it was found and currently reports that it can
	        // run.
	        exportButton.addActionListener((x) -> {
	        	if (cmd != null && cmd.canRunCommand()) {
	        		cmd.runCommand();
	        	}
	        });
	        leftPanel.add(exportButton, "South");
	        
	        exportButton.setEnabled(cmd.canRunCommand());
	        // Export is allowed only when the validator has no errors at all and the command can
	        // run. The check is repeated after every validation and whenever the view is added to,
	        // or moved within, a component hierarchy.
	        Runnable updateExportButton = () -> exportButton.setEnabled(!this.m_validator.hasErrors() && cmd.canRunCommand());
	        this.m_validator.addValidationListener(updateExportButton::run);
	        this.addAncestorListener(new AncestorListener() {
	            public void ancestorAdded(AncestorEvent event) {
	            	updateExportButton.run();
	            }

	            public void ancestorRemoved(AncestorEvent event) {
	            }

	            public void ancestorMoved(AncestorEvent event) {
	            	updateExportButton.run();
	            }
	        });
	        HDashTitle settingsTitle = new HDashTitle("");
	        // Keeps the title above the toolbar in step with the selection; a null selection means
	        // the Platform Name entry.
	        ListSelectionListener typeListener = (e) -> {
	            RSBPlatformIntfType type = (RSBPlatformIntfType)typeList.getSelectedValue();
	            String title = type == null ? "Platform Name" : type.getName();
	            settingsTitle.setText(title);
	        };
	        typeList.addListSelectionListener(typeListener);
	        //platform name fields
	        GridPanel nameFields = new GridPanel();
	        int y = 0;
	        // Each call takes the next row (y goes 0 to 3). Initial values come from splitting the
	        // system's platform name, and the Character argument supplies the mnemonic letter.
	        HTextField name = nameFields.createTextField(0, y++, "Name:", getPlatformName(), Character.valueOf('N'), PAResourceOtoP.PlatformSetupView_NAME, true, true);
	        HTextField board = nameFields.createTextField(0, y++, "Board:", getDsaBoard(), Character.valueOf('B'), PAResourceOtoP.PlatformSetupView_BOARD, true, true);
	        HTextField vendor = nameFields.createTextField(0, y++, "Vendor:", getDsaVendor(), Character.valueOf('V'), PAResourceOtoP.PlatformSetupView_VENDOR, true, true);
	        HTextField version = nameFields.createTextField(0, y++, "Version:", getDsaVersion(), Character.valueOf('e'), PAResourceOtoP.PlatformSetupView_VERSION, true, true);
	        HPanel platformNamePanel = new HPanel(new BorderLayout());
	        platformNamePanel.add(new HDashTitle("Platform Name"), "North");
	        platformNamePanel.add(nameFields, "Center");
	        platformNamePanel.setBorder(HBorderUtils.createThickBorder(true, true, true, false));
	        // Registers the name check with the validator, reading the four fields shown here.
	        this.m_validator.addValidator(new PlatformNameValidator(vendor, board, name, version));
	       
	        // Every keystroke in any name field re-runs the whole validation, but the system model
	        // itself changes only on focus loss or Enter, through setPlatformName.
	        DocumentListener docListener = new ExportPlatformDocumentListener((l) ->  {
	          validateInterfaces();
	        });
	        name.getDocument().addDocumentListener(docListener);
	        board.getDocument().addDocumentListener(docListener);
	        vendor.getDocument().addDocumentListener(docListener);
	        version.getDocument().addDocumentListener(docListener);
	        // Commits all four fields together whenever any one of them loses focus.
	        FocusListener focusListener = new FocusAdapter() {
	            public void focusLost(FocusEvent e) {	           	          
					 setPlatformName(vendor.getText(),board.getText(),name.getText(),version.getText());

	            }
	        };
	        name.addFocusListener(focusListener);
	        board.addFocusListener(focusListener);
	        vendor.addFocusListener(focusListener);
	        version.addFocusListener(focusListener);
	        // Pressing Enter in any of the fields commits the same way as losing focus.
	        ActionListener actionListener = (e) -> {
            	setPlatformName(vendor.getText(),board.getText(),name.getText(),version.getText());
	        };
	        name.addActionListener(actionListener);
	        board.addActionListener(actionListener);
	        vendor.addActionListener(actionListener);
	        version.addActionListener(actionListener);
	        
	        
	        border = HBorderUtils.createThickBorder(true, true, true, false);
	        HPanel tablePanel = new HPanel(border, new BorderLayout());
	        PlatformInterfacesTablePanel table = new PlatformInterfacesTablePanel(this.m_tab);
	        tablePanel.add(table, "Center");
	        HToolBar toolbar = new HToolBar(PAViews.PLATFORM_SETUP, this.m_tab);
	        // Collapse and expand act on the interfaces table; the suffix keeps these shortcut
	        // keys specific to this view.
	        toolbar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PlatformSetupView_COLLAPSE_ALL, this, (e) -> {
	            table.collapseAll();
	        }, "_platform_setup_view");
	        toolbar.createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PlatformSetupView_EXPAND_ALL, this, (e) -> {
	            table.expandAll();
	        }, "_platform_setup_view");
	        //toggle for showing enabled interfaces only
	        toolbar.addSeparator();
	        // Toggles whether the table lists only enabled interfaces.
	        toolbar.createShortcutBooleanButton(new ToggleShowEnabledInterfaces(table), this, "_platform_setup_view");
	        HPanel settingsNorth = new HPanel();
	        settingsNorth.setLayout(new BoxLayout(settingsNorth, 1));
	        settingsNorth.add(settingsTitle);
	        settingsNorth.add(toolbar);
	        tablePanel.add(settingsNorth, "North");
	        
	        
	        HSplitPane rightPanel = new HSplitPane(0);
	        CardLayout cardLayout = new CardLayout();
	        JPanel cardPanel = new JPanel(cardLayout);
	        cardPanel.add(tablePanel, "TABLE");
	        cardPanel.add(platformNamePanel, "NAME");
	        // first() shows TABLE, the first card added, matching the initial selection of a real
	        // interface type.
	        cardLayout.first(cardPanel);
	        rightPanel.add(cardPanel);
	        tip = "Messages List";
	        HList messages = new HList(this.m_messagesModel, PAResourceOtoP.PlatformSetupView_MESSAGES_LIST);
	        messages.setCellRenderer(this.getMessageListRenderer());
	        HScrollPane messagesScroll = new HScrollPane(messages);
	        rightPanel.add(messagesScroll, (Object)null);
	        HSplitPane mainSplit = new HSplitPane(1);
	        mainSplit.add(leftPanel);
	        mainSplit.add(rightPanel);
	        mainSplit.setBorder(new EmptyBorder(10, 0, 0, 0));
	        // Selecting a type points the table at it, reloads the messages for it and shows the
	        // table card; selecting the null entry shows the NAME card instead.
	        typeList.addListSelectionListener((e) -> {
	            RSBPlatformIntfType selectedType = (RSBPlatformIntfType)typeList.getSelectedValue();
	            table.setInterfaceType(selectedType);
	            this.updateValidationMessages(selectedType);
	            cardLayout.show(cardPanel, selectedType != null ? "TABLE" : "NAME");
	        });
	        // Calls the title listener directly to set the initial title; the event argument is
	        // ignored, so null is acceptable here.
	        typeListener.valueChanged((ListSelectionEvent)null);
	        // After each validation, messages are reloaded for the type the table currently shows.
	        this.m_validator.addValidationListener(() -> {
	            this.updateValidationMessages(table.getInterfaceType());
	        });
	        // Acts only on after-update notifications. It revalidates, refreshes the name fields
	        // and the table from the system, and re-evaluates the export button.
	        RSBSystem.UpdateListener updateListener = (isBefore) -> {
	            if (!isBefore) {
	                this.validateInterfaces();
	                this.loadPlatformName(vendor,board,name,version);
	                table.loadAll();
	                updateExportButton.run();
	            }
	        };
	        getSystemTab().getSystem().addListener(updateListener);

	        cleanupTasks.add(() -> {
				getSystemTab().getSystem().removeListener(updateListener);				
			});
	        
	        table.loadAll();
	        this.add(mainSplit, "Center");
	        
	    }
	    
	    /**
	     * Position of each part in the colon-separated platform name vendor:board:name:version.
	     */
	    private enum PfmNameFields {
			 VENDOR(0),
			 BOARD(1),
			 NAME(2),
			 VERSION(3);

			private final int index;

			PfmNameFields(int index) {
				this.index = index;
			}

			public int index() {
				return index;
			}
		}
	    
	    /**
	     * Splits the system's platform name on ':' and picks the part at the field's index,
	     * falling back to defaultValue when the part is missing or blank. For "acme:b1:plat:2.0",
	     * BOARD gives "b1". For "a:b", NAME and VERSION fall back to the default. With a single
	     * token and no colon, NAME returns that token.
	     */
	    private String extractFromPfmName(PfmNameFields field, String defaultValue) {
			String pfmname = m_tab.getSystem().getPlatformName();
			String[] fields = pfmname.split(":");
			boolean nameOnly = fields.length == 1; // in some cases the name is not set yet, just set the Name with no vendor, version etc
			String value = "";
			if (nameOnly && field == PfmNameFields.NAME) {
				value = fields[0];
			}
			else if (field.index() < fields.length) {
				value = fields[field.index()];
			}
			if (value.isBlank()) {
				value = defaultValue;
			}
			return value;
		}
	    
	  //get the NameOnly from the PfmName
		private String getPlatformName() {
			return extractFromPfmName(PfmNameFields.NAME, "");
		}
		
		//get the Vendor from the PfmName
		private String getDsaVendor() {
			return extractFromPfmName(PfmNameFields.VENDOR, "");
		}
		
		//get the Board from PfmName
		private String getDsaBoard() {
			return extractFromPfmName(PfmNameFields.BOARD, "");
		}
		
		//get the version from PfmName
		private String getDsaVersion() {
			return extractFromPfmName(PfmNameFields.VERSION, "");
		}
	    //load the platform name into the fields after the system has changed
		
		private void loadPlatformName(HTextField vendor,HTextField board,HTextField name,HTextField version) {
			// Each field is refreshed only when its text differs, because setText fires document
			// events that re-run validation through the document listener.
			loadField(vendor,getDsaVendor());
			loadField(board,getDsaBoard());
			loadField(name,getPlatformName());
			loadField(version,getDsaVersion());
		}
		
		private void loadField(HTextField field,String value) {
			if(!value.equals(field.getText())) {
				field.setText(value);
				field.revalidate();
			}
		}
		//set the Vendor, Board, Name and version to the System Model
		private void setPlatformName(String vendor,String board,String name,String version) {
			// If any one field holds a full four-part colon string, that string replaces all four
			// values. For example, typing "v:b:n:1" into Name sets vendor v, board b, name n and
			// version 1; when several fields match, the last one checked wins.
			String[] fields = { vendor, board, name, version };
			for (String field : fields) {
				String regex = "([^:]+):([^:]+):([^:]+):([^:]+)";
				 if (field.matches(regex)) {
					 String newfields[] = field.split(":");
					 vendor = newfields[0];
					 board = newfields[1];
					 name = newfields[2];
					 version = newfields[3];
				 }
			}
			
			// The new values are compared with both the system's current name parts and the
			// project's DSA values. The command is issued when any part differs from either, so
			// re-committing unchanged text issues nothing.
			String bdDsaVendor = getDsaVendor();
			String bdDsaBoard = getDsaBoard();
			String bdDsaName = getPlatformName();
			String bdDsaVersion = getDsaVersion();
			
			Project p = m_tab.getProject();
			String projectDsaVendor = p.getDSAVendor();
			String projectDsaBoard = p.getDSABoardId();
			String projectDsaName = p.getDSAName();
			String projectDsaVersion = p.getDSAVersion();
			
			if (
					   !vendor.equals(projectDsaVendor)
					|| !board.equals(projectDsaBoard)
					|| !name.equals(projectDsaName)
					|| !version.equals(projectDsaVersion)
					
					|| !vendor.equals(bdDsaVendor)
					|| !board.equals(bdDsaBoard)
					|| !name.equals(bdDsaName)
					|| !version.equals(bdDsaVersion)
					
					) {
				RSBCommands.setPfmName(m_tab.getProject(), m_tab.getSystem().getFileName(), vendor,board,name,version);
			}
		}

	    /**
	     * Replaces the list contents in place for the given type (null for the Platform Name
	     * entry) and then notifies the list.
	     */
	    private void updateValidationMessages(RSBPlatformIntfType type) {
	        this.m_messageList.clear();
	        List<String> list = this.m_validator.getMessages(type);
	        this.m_messageList.addAll(list);
	        this.m_messagesModel.fireChanges();
	    }

	    private ListCellRenderer getMessageListRenderer() {
	        return new MultiLineListRenderer();
	    }

	    private void validateInterfaces() {
	        this.m_validator.validate();
	    }

	    private class MessagesListModel<T> extends AbstractListModel<T> {
	        List<T> list;

	        MessagesListModel(List<T> list) {
	            this.list = list;
	        }

	        public int getSize() {
	            return this.list.size();
	        }

	        public T getElementAt(int index) {
	            return this.list.get(index);
	        }

	        /**
	         * Reports the whole range 0..size as changed to every registered listener, since the
	         * backing list is refilled wholesale rather than edited item by item.
	         */
	        public void fireChanges() {
	            ListDataListener[] listeners = (ListDataListener[])this.listenerList.getListeners(ListDataListener.class);
	            int count = listeners.length;

	            for(int i = 0; i < count; ++i) {
	                ListDataListener listener = listeners[i];
	                listener.contentsChanged(new ListDataEvent(this.list, 0, 0, this.list.size()));
	            }

	        }
	    }
	    /**
	     * Flips the table's show-enabled-only flag and then calls updateToolbar on the enclosing
	     * view.
	     */
	    private class ToggleShowEnabledInterfaces extends AbstractAction {
	        private final PlatformInterfacesTablePanel panel;

	        public ToggleShowEnabledInterfaces(PlatformInterfacesTablePanel panel) {
	            String tip = "Show enabled platform interfaces only";
	            this.putValue("ActionCommandKey", "PlatformInterfaceView.ToggleShowEnabledInterfaces");
	            this.putValue("ShortDescription", "Show enabled platform interfaces only");
	            this.putValue("LongDescription", HResourceUtils.getDescription(PAResourceOtoP.PlatformSetupView_SHOW_ENABLED_PLATFORM_INTERFACES_ONLY));
	            this.putValue("SmallIcon", HIcon.RSB_PLATFORM_INTF_ENABLE.getIcon());
	            this.panel = panel;
	        }

	       public void actionPerformed(ActionEvent e) {
	        	this.panel.setShowEnabledOnly(!this.panel.isShowEnabledOnly());
	        	 PlatformSetupView.this.updateToolbar();
	       }
	    }
	    public SystemTab getSystemTab() {
	        return this.m_tab;
	    }
	}
