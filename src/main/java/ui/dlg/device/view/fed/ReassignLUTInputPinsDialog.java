/*
 * Edits a text assignment that maps the logical input pins (InstTerms) of one instance to physical
 * placement location pins, then applies it. Two sorted single-select lists feed an Add button,
 * which is enabled only while both lists have a selection. Add asks the FED commands to merge the
 * chosen pair into the current text and writes the result back into the field. The field starts
 * with the instance's locked pins from the place API. _validate enables OK only for text longer
 * than four characters that contains a colon. On OK the text is sent to reassignLUTInputs in a
 * long task.
 */
package ui.dlg.device.view.fed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Instance;
import ui.data.device.bel.PlaceLocPin;
import ui.data.netlist.InstTerm;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class ReassignLUTInputPinsDialog extends BaseMsgDialog
{
	public ReassignLUTInputPinsDialog(FloorplanTab fpTab, Instance instance)
	{
		super(fpTab.getTopLevelFrame(), TITLE);
		
		m_fpTab = fpTab;
		m_instance = instance;
		
		_init();
	}
	
	private void _init()
	{
		setPreferredWidth(SwingUtils.scaleSize(400.0F));
		init();
		// OK starts disabled; only _validate enables it again.
		getOkButton().setEnabled(false);
		setAutoProcessEnterEvent(true);
		// The text field is assigned only in createActionContent, so this setText depends on
		// init() having built the content first.
		m_reassignedPinsTF.setText(m_fpTab.getPlaceApi().getLockedPinsForInstance(m_instance));
	}
	
	protected String getInfoText()
	{
		return "Select one from each table and click 'Add' to add them to the 'Reassigned pins' field.";
	}
	
	protected Component createActionContent()
	{
        JPanel mainPanel = new JPanel(new BorderLayout(10,20));
        
        GridPanel gp = new GridPanel();
        m_reassignedPinsTF = gp.createTextField(0, 0, "Reassigned pins:", "", PAResourceQtoS.ReassignLUTInputPinsDialog_REASSIGNED_PINS, true, true);
        // Any property change on the field runs validation again and updates OK.
        m_reassignedPinsTF.addPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt) 
			{
				_validate();
			}
		});
        
        // Listens on keyReleased, which fires after the keystroke has changed the field's text.
        m_reassignedPinsTF.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				_validate();
			}
		});
		
        JPanel centerPanel = new JPanel(new BorderLayout());
        JPanel addButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

        HButton addButton = new HButton("Add", PAResourceQtoS.ReassignLUTInputPinsDialog_ADD);
        addButtonPanel.add(addButton);
        addButton.setEnabled(false);
        
        
        JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        // Both lists come from the place API for this one instance; only their names are shown.
        ArrayList<InstTerm> instTerms = m_fpTab.getPlaceApi().getAllInstTermsForInstance(m_instance);
        ArrayList<PlaceLocPin> locPins = m_fpTab.getPlaceApi().getAllPlaceLocPinsForInstance(m_instance);
        
        ArrayList<String> instTermNames = new ArrayList<String>(instTerms.size());
        ArrayList<String> locPinNames = new ArrayList<String>(locPins.size());
        
        for (InstTerm instTerm : instTerms)
        {
        	instTermNames.add(instTerm.getName());
        }
        
        for (PlaceLocPin locPin : locPins)
        {
        	locPinNames.add(locPin.getName());
        }
        
        // sort them alphabetically
        Collections.sort(instTermNames);
        Collections.sort(locPinNames);
        
        String tip = "Reassign LUT input pins inst terms list";
        tip = "Reassign LUT input pins loc pins list";

        JList instTermsList = new HList(instTermNames.toArray(), PAResourceQtoS.ReassignLUTInputPinsDialog_REASSIGN_LUT_INPUT_PINS_INST_TERMS_LIST);
        JList locPinsList = new HList(locPinNames.toArray(), PAResourceQtoS.ReassignLUTInputPinsDialog_REASSIGN_LUT_INPUT_PINS_LOC_PINS_LIST);
        
        // Single selection lets Add act on exactly one logical and physical pair.
        instTermsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        locPinsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        instTermsList.addListSelectionListener(new ListSelectionListener()
        {
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				// getSelectedIndex returns -1 when nothing is selected. Both listeners test the
				// same condition, so the order in which the user picks from the lists does not
				// matter.
				addButton.setEnabled(instTermsList.getSelectedIndex() != -1 && locPinsList.getSelectedIndex() != -1);
			}
        });
        
        locPinsList.addListSelectionListener(new ListSelectionListener()
        {
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				addButton.setEnabled(instTermsList.getSelectedIndex() != -1 && locPinsList.getSelectedIndex() != -1);
			}
        });
        
        addButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Deferred with invokeLater so it runs on the event thread after the click has
				// been handled. The current text is normalised with stripExtraSpaces before the
				// merge.
				SwingUtilities.invokeLater(() -> 
				{
					String currAssignment = Strings.stripExtraSpaces(m_reassignedPinsTF.getText());
					String instTermSelected = (String) instTermsList.getSelectedValue();
					String locPinSelected = (String) locPinsList.getSelectedValue();
					
					String pinAssignment = m_fpTab.getFedCmds().addLUTInputPinAssignment(currAssignment, instTermSelected, locPinSelected);
					// If the command returns a string that Strings.isValid rejects, the field
					// keeps its text, but validation still runs.
					if (Strings.isValid(pinAssignment)) 
					{
						m_reassignedPinsTF.setText(Strings.stripExtraSpaces(pinAssignment));
					}
					_validate();
				});
				
			}
		});
        
        HTitledPanel instTermsTP = new HTitledPanel("Logical Pins", new HScrollPane(instTermsList));
        HTitledPanel locPinsTP = new HTitledPanel("Physical Pins", new HScrollPane(locPinsList));
        
        instTermsTP.setPreferredHeight(200);
        locPinsTP.setPreferredHeight(200);
        listPanel.add(instTermsTP);
        listPanel.add(locPinsTP);

        centerPanel.add(listPanel, BorderLayout.CENTER);
        centerPanel.add(addButtonPanel, BorderLayout.SOUTH);
        
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        mainPanel.add(gp, BorderLayout.SOUTH);
        
		return mainPanel;
	}
	
	public void showDialog()
	{
		// Only delegates to the base dialog.
		super.showDialog();
	}
	
	public void onOK()
	{
		// _run is queued before super.onOK, so it starts after onOK returns and reads the field's
		// text at that later point.
		SwingUtilities.invokeLater(() -> _run());
		super.onOK();
	}
	
	private boolean _validate()
	{
		String txt = Strings.stripExtraSpaces(m_reassignedPinsTF.getText());
		
		// Measured after extra spaces are stripped. Example: "A1:B" has length 4 and fails;
		// "A1:B2" has length 5 and a colon, so it passes.
		boolean isValid = Strings.isValid(txt) && txt.length() > 4 && txt.contains(":");
		getOkButton().setEnabled(isValid);
		
		return isValid;
	}
	
	private void _run()
	{
        LongTask task = new LongTask()
        {
            public String getTaskTitle()
            {
                return TITLE;
            }
            public String getTaskInitialMessage()
            {
                return "Reassigning LUT input cell pins...";
            }
            public boolean canCancelTask()
            {
                return false;
            }
            public void runTask() throws CommandFailedException
            {
            	// The text is read and normalised when the task runs, not when OK was pressed.
            	m_fpTab.getFedCmds().reassignLUTInputs(m_instance, Strings.stripExtraSpaces(m_reassignedPinsTF.getText()));
            }
            public void endTask(int state)
            {
            }
            public boolean isIndeterminate()
            {
                return true;
            }    
            public boolean showProgressBarImmediately()
            {
            	// The progress bar shows at once, while the fix and unfix routing tasks wait
            	// before showing theirs.
            	return true;
            }        
        };
    
       	ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
	}
	
	private FloorplanTab m_fpTab;
	private Instance m_instance;
	private HTextField m_reassignedPinsTF;
	private static String TITLE = "Reassign LUT Input Cell Pins";
}
