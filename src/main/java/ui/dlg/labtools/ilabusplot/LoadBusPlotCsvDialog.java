/*
 * Lets the user choose an ILA bus plot data file, either .csv or .ila. OK is enabled only while
 * the entered path has a bus plot data extension and exists on disk; key releases and chooser
 * selections recheck this. The path starts at the project's last backup directory.
 * setSelectedIlaName can point it at an ILA's archive, and showDialog falls back to the backup
 * directory if the current path would leave OK disabled. On OK, a .csv file is checked by
 * HardwareManager, while other extensions pass on the extension check alone; the accepted path is
 * then available from getIlaBusPlotDataFilePath.
 */
package ui.dlg.labtools.ilabusplot;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * Dialog for loading select ILA bus plot CSV.
 * 
 */
@SuppressWarnings( "serial" )
public class LoadBusPlotCsvDialog extends LabtoolsMsgDialog
{
	private ProjectTab m_projectTab;
	private static final int DIALOG_WIDTH  = 600;
	private static final int DIALOG_HEIGHT = 250;

	private HFileChooserPanel m_ilaDataFileChooserPanel;
	private String m_ilaDataFile;

	/**
	 * Constructor
	 * @param tab project tab
	 * @param device ILA Hardware device
	 */
	public LoadBusPlotCsvDialog( ProjectTab tab, HardwareDevice device )
	{
		// A null device gives the dialog a null target.
		super( tab.getTopLevelFrame(), (device == null) ? null : device.getTarget(), 
				PACommandNames.SHOW_BUS_PLOT.getCaption() );
		m_projectTab = tab;
		init();
		// updateButtons reads the chooser panel built during init(), so it has to follow init().
		updateButtons();
		setPreferredSize( SwingUtils.scaleSize( DIALOG_WIDTH, DIALOG_HEIGHT ) );
	}

	@Override
	protected String getInfoText()
	{
		String str = "Select an ILA bus plot data file (.csv or .ila).\n" +
			" NOTE: 'Run Trigger' at least once to get .ila bus plot data file";
		
		return str;
	}

	@Override
	protected Component createActionContent()
	{
		final JPanel panel = getJPanel();

		final GridPanel gp = new GridPanel( true, new Insets( 3, 3, 3, 3 ) );
		int gridy = 0;

		// Stays empty when there is no project, so the chooser opens with no path.
		String csvFile = "";
		if ( m_projectTab != null && m_projectTab.getProject() != null )
		{
			csvFile = LabtoolsUtils.getLastBackupDir( m_projectTab.getProject() );
		}

		m_ilaDataFileChooserPanel = new HFileChooserPanel( this, "Specify ILA bus plot data file", csvFile,
				"ILA bus plot data file", false,
				PAResourceItoN.LoadBusPlotCsvDialog_SPECIFY_ILA_BUS_PLOT_DATA_FILE, HFileView.getIlaBusPlotDataExtension() );		
		m_ilaDataFileChooserPanel.setPath( csvFile );
				
		final JLabel labelCsvFile = gp.createLabel( 0, gridy, "ILA bus plot data file:", m_ilaDataFileChooserPanel.getTextField(), null );
		labelCsvFile.setDisplayedMnemonic( 'v' );
		gp.addComponent(1, gridy++, m_ilaDataFileChooserPanel, true );
		addListeners();
		panel.add( gp );

		return panel;
	}

	private void addListeners()
	{       
		final HTextField directoryTF = m_ilaDataFileChooserPanel.getTextField();				
		directoryTF.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyReleased( KeyEvent e )
			{
				// Deferred so the check runs after the key event has finished updating the text
				// field.
				SwingUtilities.invokeLater( () -> updateButtons() );
			}
		} );

		m_ilaDataFileChooserPanel.addSelectionListener( new ChooserPanel.SelectionListener() 
		{ 
			// A request alone is ignored; only a completed selection triggers the recheck.
			@Override
			public void itemSelectionRequested( ChooserPanel panel ) 
			{ 
			}

			@Override
			public void itemSelected(ChooserPanel panel) 
			{
				SwingUtilities.invokeLater( () -> updateButtons() );
			}
		} );
	}

	// set the data file path to the archive of the given ILA explicitly
	public void setSelectedIlaName( String ilaName )
	{
		// The path changes only if both the ILA name and its resolved archive path are valid;
		// otherwise the current path is kept.
		if ( Strings.isValid( ilaName ) )
		{
			String zipArchivePath = LabtoolsUtils.getZipArchivePathofIla( m_projectTab.getProject(), ilaName );
			if ( Strings.isValid( zipArchivePath ) )
			{
				m_ilaDataFileChooserPanel.setPath( zipArchivePath );
			}
		}	
	}
	
	// falls back to the last backup directory when the current path is not usable
	@Override
	public void showDialog(int dx, int dy, boolean canDefer, Component c)
	{		
		updateButtons();
		// A disabled OK means the current path is empty, has the wrong extension or does not
		// exist.
		if ( !m_okButton.isEnabled() )
		{
			m_ilaDataFileChooserPanel.setPath( LabtoolsUtils.getLastBackupDir(m_projectTab.getProject()) );
		}
		
		super.showDialog(dx, dy, canDefer, c);
	}
	
	private void updateButtons()
	{
		boolean enabled = false;
		String csvFile = m_ilaDataFileChooserPanel.getFileNameText();
		if ( Strings.isValid( csvFile ) )
		{
			// The extension test comes first, so a name with the wrong extension never reaches the
			// disk check.
			enabled =   HFileView.isIlaBusPlotDataExtension( HFileUtils.getExtension( csvFile ) ) && new File( csvFile ).exists();
		}
		m_okButton.setEnabled( enabled );
	}

	private boolean isValidIlaDataFile()
	{
		if ( Strings.isValid( m_ilaDataFile ) )
		{
			String fileExt = HFileUtils.getExtension(m_ilaDataFile);            
			if ( Strings.isValid( fileExt ) )
			{
				// Only .csv files get a content check; any other extension passes if it is the
				// .ila extension.
				if ( HFileView.isCsvExtension( fileExt ) )
				{
					return HardwareManager.isValidBusPlotCsvFile( m_ilaDataFile );
				}
				else
				{
					return HFileView.isIlaExtension(fileExt);
				}
			}
		}
		return false;
	}

	@Override
	public void onOK()
	{
		// The text is captured before validation, so the error message and the getter both see it,
		// even when it is rejected.
		m_ilaDataFile = m_ilaDataFileChooserPanel.getFileNameText();

		if ( isValidIlaDataFile() )
		{
			super.onOK();
		}
		else
		{
			// Validation failed, so the dialog stays open.
			HOptionPane.showMessageDialog(this, "File " + m_ilaDataFile + " is not a valid csv file for bus plot.", 
					"Invalid Bus Plot CSV file", 1 );
		}
	}

	/**
	 * Get csv file name entered in the dialog
	 * @return csv file
	 */
	public String getIlaBusPlotDataFilePath() 
	{
		// Null until onOK has run; after a rejected OK it holds the rejected path.
		return m_ilaDataFile;
	}
}
