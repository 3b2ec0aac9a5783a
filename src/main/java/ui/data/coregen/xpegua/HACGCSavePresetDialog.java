/*
 * Modal dialog that asks for a preset name and a .tcl file path, then saves the current
 * configuration through the customizer controller's saveUserPreset. createActionContent builds the
 * name field and the file chooser and ties both to one check that enables OK. When sub-presets are
 * displayed, it also fetches the modified parameters under a progress dialog and lists them as
 * checkboxes. The checked names, kept in modifiedParams, are passed to the save. Cancel hides the
 * dialog, and so does a successful save.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;

import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCJModel;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Dialog that saves the current configuration as a user preset file.
 *
 */
public class HACGCSavePresetDialog extends BaseMsgDialog {
    private String _title;
    private HFileChooserPanel _fcp;
    private HACGCPresetNameField _nameField;
    private Dialog _parent;
    private HACGCJModel _model;
    /**
     * Names of the modified parameters that are currently checked; createActionContent fills it
     * with every fetched name, and the checkbox listeners edit it.
     */
    private HashSet<String> modifiedParams = new HashSet<String>();
    
    /**
     * @param model 
     * @param parent 
     * @param title 
     */
    public HACGCSavePresetDialog(final HACGCJModel model, Dialog parent, final String title) {
        super(parent,title);
        _model = model;
        _title = title;
        _parent = parent;
        setModal(true);
        setTitle(title);
        
        init();
        setCheckBackgroundProgressBar(false);
        getCancelButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
        // OK starts disabled; only the listeners added in createActionContent enable it.
        getOkButton().setEnabled(false);
        getOkButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (_model != null) {
                    // The typed name is passed as all three preset text arguments. The dialog
                    // closes only when saveUserPreset returns true, so a failed save leaves it
                    // open. In sub-preset mode the checked parameter names are passed too.
                    if (ParamMgr.isDisplaySubPreset()) {
                        StringVector s = new StringVector(
								HCollectionUtils.toStringArray(modifiedParams, false));
                        if (_model.getCustomizer().getController().saveUserPreset(getFilePath(), _nameField.getText(), _nameField.getText(), _nameField.getText(), s))
                            setVisible(false);

                    } else {
                        if (_model.getCustomizer().getController().saveUserPreset(getFilePath(), _nameField.getText(), _nameField.getText(), _nameField.getText()))
                            setVisible(false);
                    }
                }
            }
        });
    }
    
    public String getFilePath() {
        String path = _fcp.getFileNameText(true);
        // Appends '.tcl' unless the path already contains it anywhere, ignoring case: 'out'
        // becomes 'out.tcl', while 'A.TCL' and 'x.tcl.bak' stay as they are.
        if (!path.toLowerCase().contains(".tcl")) path += ".tcl";
        return path;
    }

    @Override
    protected String getInfoText() {
        return "Save the current configuration to a file on disk.";
    }

    @Override
    protected Component createActionContent()
    {
        HPanel panel = new HPanel();
        HLabel nameLabel = new HLabel("Preset Name:");
        // _nameField and _fcp are created here and later read by the OK listener and getFilePath.
        _nameField = new HACGCPresetNameField(_model);
        _nameField.updateOverlayState();
        
        
        panel.setLayout(new MigLayout("","",""));

        // 'sg a' puts both labels in one size group, so the name field and the chooser start at
        // the same column.
        panel.add(nameLabel, "split 2, sg a");
        panel.add(_nameField, "wrap, pushx, growx");
        
        _fcp = new HFileChooserPanel(_parent, "Choose the preset file name to save", "", "tcl", true, 
                                     HACGCJUtils.createFileFilters("tcl",
                                     "Preset Tcl Files (*.tcl)"),PAResourceEtoH.HACGCSavePresetDialog_CHOOSE_PRESET_FILE_NAME_TO_SAVE);
        String tip =  "Preset File Name";

        _fcp.setExtensions(new String[] {"tcl"});
        // itemSelected and keyReleased apply the same check: OK is enabled only when the chooser
        // text and the name are both non-empty and isPresetAvailable is false for the typed name.
        _fcp.addSelectionListener(new ChooserPanel.SelectionListener() {
            public void itemSelectionRequested(ChooserPanel panel){
                
            }

            public void itemSelected(ChooserPanel panel) {
                String filepath = _fcp.getFileNameText();
                String presetName = _nameField.getText();
                if (filepath.isEmpty() || _nameField.getTextField().isEmpty() || _model.getCustomizer().isPresetAvailable(presetName))
                    getOkButton().setEnabled(false);
                else getOkButton().setEnabled(true);
            }
        });
       
        _nameField.getTextField().addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) { }

            public void keyPressed(KeyEvent e) { }

            public void keyReleased(KeyEvent e) {
                String filepath = _fcp.getFileNameText();
                String presetName = _nameField.getText();
                if (filepath.isEmpty() || _nameField.getTextField().isEmpty() || _model.getCustomizer().isPresetAvailable(presetName))
                    getOkButton().setEnabled(false);
                else getOkButton().setEnabled(true);
            }         
        });

        panel.add(new HLabel("File name:"), "split 2, sg a");
        // In sub-preset mode the chooser wraps so the parameter list gets its own row; otherwise
        // it stretches across the remaining width.
        panel.add(_fcp, ParamMgr.isDisplaySubPreset() ? "wrap, " : "pushx,growx");
        
        if (ParamMgr.isDisplaySubPreset()) {
            final StringVector modParams = new StringVector();
            // runTask fills modParams from the controller. The task cannot be cancelled and shows
            // a determinate progress bar at once.
            LongTask task = new LongTask() {
                public String getTaskTitle() {
                    return "Extracting IP Information";
                }
                public String getTaskInitialMessage() {
                    return "Extracting IP Information";
                }
                public boolean canCancelTask() {
                    return false;
                }
                public void runTask() throws CommandFailedException {
                    _model.getCustomizer().getController().getModifiedParametersForPreset(modParams);
                }
                public void endTask(int state) {}
                public boolean isIndeterminate() { return false; }
                public boolean showProgressBarImmediately() { return true; }
            };

            
            ProgressDialog dlg = new ProgressDialog(task);
            dlg.startLongTask();
            // modParams is read as soon as startLongTask returns.
            if (modParams.size() > 0) {
                CollapsiblePane params = new CollapsiblePane("Modified Parameters");
                // One grid row per parameter, in two columns.
                params.setLayout(new GridLayout(modParams.size(), 2));
                for (final String s : modParams) {
                    final HCheckBox cBox = new HCheckBox(s, (HResource)null);
                    // Each checkbox starts checked and its name is added to modifiedParams up
                    // front, so an untouched list saves every fetched parameter; toggling a box
                    // adds or removes its name.
                    cBox.setSelected(true);
                    cBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            if (cBox.isSelected()) modifiedParams.add(s);
                            else modifiedParams.remove(s);
                        }
                    });
                    modifiedParams.add(s);
                    params.add(cBox);
                }
                try {
                    // An exception from collapsing is ignored, and the pane is still added.
                    params.setCollapsed(true);
                } catch (Exception ex) {}
                panel.add(params, "pushx, growx");
            }
            else
                panel.add(new HLabel("No modified parameters"), "pushx, growx");
        }
        
        // Scroll bars appear only when needed, so a long parameter list stays reachable.
        HScrollPane scrollPane = new HScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       
        return scrollPane;
    }
}
