/*
 * Builds a packager page with three icon sections (customization GUI icon, catalog icon and
 * disabled catalog icon), each with a read-only caption, a location field and a Browse button. The
 * constructor lays out the widgets, then gives each field a text listener. Its getTextFromCore
 * fills the field with the absolute path of the first file in the matching file group of the IP
 * component, and its transition writes the field back into that group through transitionIconView.
 * Two validators check typed paths: the customization one caps the image at 100x100, and the
 * catalog one, shared by both catalog fields, demands exactly 16x16.
 */
package ui.dlg.packager.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.FileTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.RelativePath;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HAutoResizingTextArea;

/**
 * getComponentObj(), inherited from LineBorderPanel, supplies the IP component whose root
 * directory the validators, listeners and browse dialog all work against.
 */
public class SetCoregenIconPanel extends LineBorderPanel {

	/**
	 * Validator for the customization GUI icon. Its checks run in a fixed order and stop at the
	 * first failure, which sets the field's tooltip to the reason. Empty text is accepted as the
	 * default icon; otherwise the path must exist, be a regular file, lie inside the component's
	 * root directory, carry an image extension, and measure at most 100 pixels on each side. As a
	 * field initializer it exists before the constructor body runs initComponents, which attaches
	 * it.
	 */
	private final ValidatingTextFieldEditorPanel.TextFieldDocumentValidator m_customizationGuiValidator = new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
		@Override
		public boolean isStringValid(String value, ValidatingTextFieldEditorPanel aTextField) {
			if (value.isEmpty()) {
				String tip = "By leaving this empty you accept the default icon.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_BY_LEAVING_THIS_EMPTY_YOU_ACCEPT.getDescription());
				return true;
			}

			File imageFile = new File(value);

			if (!imageFile.exists()) {
				String tip = "The file does not exist. Please select a file that exists.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_FILE_DOES_NOT_EXIST_PLEASE_SELECT.getDescription());
				return false;
			}

			if (!imageFile.isFile()) {
				String tip = "The location entered is not a file. Please enter a file location.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_LOCATION_ENTERED_NOT_FILE.getDescription());
				return false;
			}

			// The root directory is read from the component each time validation runs, and
			// transitionIconView later stores the path relative to this same root.
			if (!HFileUtils.isFileInDir(getComponentObj().getRootDirectory(), imageFile.getPath())) {
				String tip = "The file selected is not relative to the IP's root directory.<br> All files must be within the IP Root Directory.";
				HToolTipUtils.setToolTipText(aTextField, PAResourceQtoS.SetCoregenIconPanel_FILE_SELECTED_NOT_RELATIVE);
				return false;
			}

			String extension = HFileUtils.getExtension(value.toLowerCase(Locale.ENGLISH));

			if (!FileTypes.getIMAGE().hasFileExt(extension)) {
				String tip = "The file entered does not match a valid extension. Please choose another file.<br> Supported Extension: .png, .bmp";
				HToolTipUtils.setToolTipText(aTextField, PAResourceQtoS.SetCoregenIconPanel_FILE_ENTERED_DOES_NOT_MATCH_VALID);
				return false;
			}

			// Both start at -1, and that is the value the size test below sees when no size is
			// read.
			int iconHeight = -1, iconWidth = -1;

			// BMP is read through ImageIO because the AWT Toolkit image loader handles GIF, JPEG
			// and PNG but not BMP. A read that throws is logged, and the sizes stay at -1.
			if (HFileUtils.getExtension(value).equalsIgnoreCase("bmp")) {
				try {
					BufferedImage image = ImageIO.read(imageFile);

					iconWidth = image.getWidth();
					iconHeight = image.getHeight();
				} catch (IOException e) {
					HSystem.debug(e, true);
				}
			} else {
				// ImageIcon waits for the Toolkit image to finish loading, so the width and height
				// read next are final; a failed load reports -1 for both.
				ImageIcon iconImage = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imageFile.getPath()));
				iconHeight = iconImage.getIconHeight();
				iconWidth = iconImage.getIconWidth();
			}

			// Either side over 100 fails. For example, a 120x40 file fails with a tooltip reading
			// (120x40), width first, while an 80x40 file passes and clears the tooltip.
			if (iconHeight > 100 || iconWidth > 100) {
				aTextField.setToolTipText(String.format(
						"The image size (%sx%s) is too large. Please re-size or select another image smaller than (100x100).",
						iconWidth,
						iconHeight));
				return false;
			} else {
				aTextField.setToolTipText("");
				return true;
			}

		}
	};

	/**
	 * Validator shared by the catalog and disabled catalog fields. It runs the same checks in the
	 * same order as the customization validator, but the final size test demands exactly 16x16
	 * instead of a 100-pixel cap.
	 */
	private final ValidatingTextFieldEditorPanel.TextFieldDocumentValidator m_catalogIconValidator = new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator() {
		@Override
		public boolean isStringValid(String value, ValidatingTextFieldEditorPanel aTextField) {
			if (value.isEmpty()) {
				String tip = "By leaving this empty you accept the default icon.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_BY_LEAVING_THIS_EMPTY_YOU_ACCEPT.getDescription());
				return true;
			}

			File imageFile = new File(value);

			if (!imageFile.exists()) {
				String tip = "The file does not exist. Please select a file that exists.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_FILE_DOES_NOT_EXIST_PLEASE_SELECT.getDescription());
				return false;
			}

			if (!imageFile.isFile()) {
				String tip = "The location entered is not a file. Please enter a file location.";
				aTextField.setToolTipText(PAResourceQtoS.SetCoregenIconPanel_LOCATION_ENTERED_NOT_FILE.getDescription());
				return false;
			}

			if (!HFileUtils.isFileInDir(getComponentObj().getRootDirectory(), imageFile.getPath())) {
				HToolTipUtils.setToolTipText(
						aTextField,
						PAResourceQtoS.SetCoregenIconPanel_FILE_SELECTED_NOT_RELATIVE);
				return false;
			}

			String extension = HFileUtils.getExtension(value.toLowerCase(Locale.ENGLISH));

			if (!FileTypes.getIMAGE().hasFileExt(extension)) {
				HToolTipUtils.setToolTipText(aTextField, PAResourceQtoS.SetCoregenIconPanel_FILE_ENTERED_DOES_NOT_MATCH_VALID);
				return false;
			}

			int iconHeight = -1, iconWidth = -1;

			if (HFileUtils.getExtension(value).equalsIgnoreCase("bmp")) {
				try {
					BufferedImage image = ImageIO.read(imageFile);

					iconWidth = image.getWidth();
					iconHeight = image.getHeight();
				} catch (IOException e) {
					HSystem.debug(e, true);
				}
			} else {
				ImageIcon iconImage = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imageFile.getPath()));
				iconHeight = iconImage.getIconHeight();
				iconWidth = iconImage.getIconWidth();
			}

			// Both sides must equal 16: a 16x16 file passes, while 32x32 or 16x15 fails and
			// reports the measured width, then the height.
			if (iconHeight != 16 || iconWidth != 16) {
				aTextField.setToolTipText(String.format(
						"The image size (%sx%s) does not match the required size (16x16).",
						iconWidth,
						iconHeight));
				return false;
			} else {
				aTextField.setToolTipText("");
				return true;
			}

		}
	};

	/**
	 * initComponents has to run first, because it creates the three location fields that
	 * initTextListeners attaches listeners to.
	 */
	public SetCoregenIconPanel() {
		initComponents();
		initTextListeners();
	}

	/**
	 * Links each location field to one file group of the component: getTextFromCore reads the
	 * field's text from the group, and transition writes it back. The three listeners differ only
	 * in the FileGroupType they use.
	 */
	private void initTextListeners() {
		m_customizationIconLocation.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
			@Override
			public String getTextFromCore(IPComponentDefinition core) {
				if (core == null) {
					return "";
				}

				// Only the first file of the group is shown. The field holds an absolute path
				// built from the root directory and the stored relative name, so root /ip with
				// stored icons/gui.png gives /ip/icons/gui.png.
				FileGroup customizationIconView = core.getFileGroup(FileGroupTypes.GUIICON().getViewName());

				if ((customizationIconView != null) && (customizationIconView.getAllFile().size() > 0)) {
					String relativeFile = (String) GetterUtils.getAllFileNamesInGroup(customizationIconView).get(0);
					return new File(core.getRootDirectory(), relativeFile).getPath();
				} else {
					return "";
				}
			}

			@Override
			public void transition(
					WizardPageHelper.TransitionType transition,
					IPComponentDefinition component,
					String text) {
				// Cancel or exit leaves the component untouched; any other transition writes the
				// field text into the GUIICON group.
				if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
					return;
				}

				if (component == null) {
					return;
				}

				transitionIconView(text, component, FileGroupTypes.GUIICON());
			}
		});

		m_catalogIconLocation.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
			@Override
			public String getTextFromCore(IPComponentDefinition core) {
				if (core == null) {
					return "";
				}

				FileGroup catalogIconView = core.getFileGroup(FileGroupTypes.CATALOGICON().getViewName());

				if ((catalogIconView != null) && (catalogIconView.getAllFile().size() > 0)) {
					String relativeFile = (String) GetterUtils.getAllFileNamesInGroup(catalogIconView).get(0);
					return new File(core.getRootDirectory(), relativeFile).getPath();
				} else {
					return "";
				}
			}

			@Override
			public void transition(
					WizardPageHelper.TransitionType transition,
					IPComponentDefinition component,
					String text) {
				// Same handling as the customization listener, applied to the CATALOGICON group.
				if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
					return;
				}

				if (component == null) {
					return;
				}

				transitionIconView(text, component, FileGroupTypes.CATALOGICON());
			}
		});

		m_disabledCatalogIconLocation.setTextListener(new ValidatingTextFieldEditorPanel.TextListener() {
			@Override
			public String getTextFromCore(IPComponentDefinition core) {
				if (core == null) {
					return "";
				}

				FileGroup disabledIconView = core.getFileGroup(FileGroupTypes.CATALOGDISABLEDICON().getViewName());

				if ((disabledIconView != null) && (disabledIconView.getAllFile().size() > 0)) {
					String relativeFile = (String) GetterUtils.getAllFileNamesInGroup(disabledIconView).get(0);
					return new File(core.getRootDirectory(), relativeFile).getPath();
				} else {
					return "";
				}
			}

			@Override
			public void transition(
					WizardPageHelper.TransitionType transition,
					IPComponentDefinition component,
					String text) {
				// Same handling again, applied to the CATALOGDISABLEDICON group.
				if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
					return;
				}

				if (component == null) {
					return;
				}

				transitionIconView(text, component, FileGroupTypes.CATALOGDISABLEDICON());
			}
		});
	}

	/**
	 * A generic version of the transition.
	 * 
	 * @param text
	 *            The text of the new icon.
	 * @param component
	 *            The core.
	 * @param viewEnum
	 *            The view enum.
	 */
	private void transitionIconView(String text, IPComponentDefinition component, FileGroupType viewEnum) {
		// Syncs one icon group with the field text. Empty text removes the group. Otherwise the
		// group is created if missing, and its files are replaced by the single new relative path
		// unless that path already matches the stored one.
		FileGroup iconView = component.getFileGroup(viewEnum.getViewName());

		// A group is created only when there is a path to store, so an empty field does not leave
		// an empty group behind.
		if ((iconView == null) && (!text.isEmpty())) {
			iconView = FileGroupUtils.addFileGroup(component, viewEnum);
		}

		if (text.isEmpty()) {
			if (iconView != null) {
				PackagerTasks.removeFileGroup(component, viewEnum.getViewName());
			}
			return;
		}

		File rootDirectoryHandle = new File(component.getRootDirectory());

		String oldFilePath = "";

		// An existing group with no files gives an empty old path, so the new path is written
		// unless it is empty too.
		if ((iconView != null) && (iconView.getAllFile().size() > 0)) {
			oldFilePath = (String) GetterUtils.getAllFileNamesInGroup(iconView).get(0);
		}

		// The chosen file is made relative to the root directory and then passed through
		// HFileUtils.getCanonicalPath, which gives the form that is compared against the stored
		// name.
		String newFilePath = HFileUtils.getCanonicalPath(RelativePath.getRelativePath(rootDirectoryHandle, new File(text)));

		// The comparison ignores case, so a path that differs from the stored one only in letter
		// case leaves the group unchanged. Otherwise every file is removed before the new one is
		// added, so the group keeps a single file.
		if (!oldFilePath.equalsIgnoreCase(newFilePath)) {
			PackagerTasks.removeAllFile(iconView);
			PackagerTasks.addFile(iconView, newFilePath);
		}
	}

	/**
	 * Opens a file chooser filtered to the image extensions. It starts at the field's current text
	 * or, when that is empty, at the component's root directory. A cancelled or empty choice
	 * leaves the field unchanged; any other choice replaces the field text.
	 */
	private void openBrowseDialog(ValidatingTextFieldEditorPanel textField) {
		IPComponentDefinition core = getComponentObj();
		String currentLocation = textField.getText();

		// The FileTypes extension list is converted to a list and then to an array, because
		// selectFile takes a String array.
		ArrayList<String> extList = TransformUtils.vectorToList(FileTypes.getIMAGE().getFileExts());

		String newLocation = HFileChooser.selectFile(
				this,
				"Browse for Icon Image",
				extList.toArray(new String[extList.size()]),
				FileTypes.getIMAGE().getDisplayName(),
				!currentLocation.isEmpty() ? currentLocation : core.getRootDirectory(),
				false);

		if (newLocation == null || newLocation.isEmpty()) {
			return;
		}

		textField.setText(newLocation);
	}

	/**
	 * Each button handler passes its own location field to the shared browse logic.
	 */
	private void m_customizationIconButtonActionPerformed() {
		openBrowseDialog(m_customizationIconLocation);
	}

	private void m_catalogIconButtonActionPerformed() {
		openBrowseDialog(m_catalogIconLocation);
	}

	private void m_disabledCatalogIconButtonActionPerformed() {
		openBrowseDialog(m_disabledCatalogIconLocation);
	}

	// Refreshes the overlays of the three location fields.
	private void contentWindowMouseEntered() {
		// Called from the mouse listener added in initComponents each time the pointer enters this
		// panel.
		m_customizationIconLocation.updateOverlayable();
		m_catalogIconLocation.updateOverlayable();
		m_disabledCatalogIconLocation.updateOverlayable();
	}

	/**
	 * Builds the three icon sections. Panels, captions and buttons are local variables; only the
	 * location fields are kept as members, because the listeners, validators and browse handlers
	 * use them after construction.
	 */
	private void initComponents() {
		JPanel m_customizationIconPanel = new HPanel();
		HAutoResizingTextArea m_customizationIconText = new HAutoResizingTextArea((HResource) null);
		m_customizationIconLocation = new ValidatingTextFieldEditorPanel(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_IN_CUSTOMIZATION);
		HButton m_customizationIconButton = new HButton(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_IN_CUSTOMIZATION);
		JPanel m_catalogIconPanel = new HPanel();
		HAutoResizingTextArea m_catalogIconText = new HAutoResizingTextArea((HResource) null);
		m_catalogIconLocation = new ValidatingTextFieldEditorPanel(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME);
		HButton m_catalogIconButton = new HButton(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME);
		JPanel m_disabledCatalogIconPanel = new HPanel();
		HAutoResizingTextArea m_disabledCatalogIconText = new HAutoResizingTextArea((HResource) null);
		m_disabledCatalogIconLocation = new ValidatingTextFieldEditorPanel(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME_OF_YOUR);
		HButton m_disabledCatalogIconButton = new HButton(PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME_OF_YOUR);

		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				contentWindowMouseEntered();
			}
		});
		// The outer grid has one column. Rows 0, 2 and 4 hold the sections, rows 1 and 3 are
		// 5-pixel gaps, and the last row, with a tiny weight, takes any extra height so the
		// sections stay at the top.
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) getLayout()).rowHeights = new int[] { 0, 5, 0, 5, 0, 0 };
		((GridBagLayout) getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4 };

		//======== m_customizationIconPanel ========
		{
			m_customizationIconPanel.setBorder(new CompoundBorder(
					new HTitledBorder(" Customization GUI Icon "),
					new HEmptyBorder(5, 5, 5, 5)));
			// Each section uses the same inner grid. The caption spans all three columns on row 0
			// and row 1 is a 5-pixel gap. On row 2, the stretching location field sits in column
			// 0, column 1 is a 5-pixel gap, and the Browse button sits in column 2.
			m_customizationIconPanel.setLayout(new GridBagLayout());
			((GridBagLayout) m_customizationIconPanel.getLayout()).columnWidths = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_customizationIconPanel.getLayout()).rowHeights = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_customizationIconPanel.getLayout()).columnWeights = new double[] { 1.0, 0.0, 0.0, 1.0E-4 };
			((GridBagLayout) m_customizationIconPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };

			//---- m_customizationIconText ----
			m_customizationIconText.setEditable(false);
			// The caption is read-only and painted with the inactive text field background taken
			// from UIManager.
			m_customizationIconText.setBackground(UIManager.getColor("TextField.inactiveBackground"));
			HResourceUtils.ms_tipUseCaption =
					"This icon will appear in the customization GUI next to the name of your IP. Recommended image size: 80x40 pixels";
			m_customizationIconText
					.setText(
							"This icon will appear in the customization GUI next to the name of your IP.\nRecommended image size: 80x40 pixels",
							PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_IN_CUSTOMIZATION);
			m_customizationIconText.setLineWrap(true);
			m_customizationIconText.setWrapStyleWord(true);
			m_customizationIconPanel.add(m_customizationIconText, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_customizationIconLocation ----
			m_customizationIconLocation.setDocumentValidator(m_customizationGuiValidator);
			m_customizationIconPanel.add(m_customizationIconLocation, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_customizationIconButton ----
			m_customizationIconButton.setText("Browse", PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			HToolTipUtils.setToolTipText(m_customizationIconButton, PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			m_customizationIconButton.setIcon(HIcon.OPENED_FOLDER.getIcon());
			// The listener forwards to the named handler, which opens the browse dialog for this
			// section's field.
			m_customizationIconButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					m_customizationIconButtonActionPerformed();
				}
			});
			m_customizationIconPanel.add(m_customizationIconButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		add(m_customizationIconPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		//======== m_catalogIconPanel ========
		{
			m_catalogIconPanel.setBorder(new CompoundBorder(
					new HTitledBorder(" Catalog Icon"),
					new HEmptyBorder(5, 5, 5, 5)));
			m_catalogIconPanel.setLayout(new GridBagLayout());
			((GridBagLayout) m_catalogIconPanel.getLayout()).columnWidths = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_catalogIconPanel.getLayout()).rowHeights = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_catalogIconPanel.getLayout()).columnWeights = new double[] { 1.0, 0.0, 0.0, 1.0E-4 };
			((GridBagLayout) m_catalogIconPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };

			//---- m_catalogIconText ----
			m_catalogIconText.setEditable(false);
			m_catalogIconText.setBackground(UIManager.getColor("TextField.inactiveBackground"));
			HResourceUtils.ms_tipUseCaption =
					"This icon will appear next to the name of your IP in the catalog list. Image size must be: 16x16";
			m_catalogIconText
					.setText("This icon will appear next to the name of your IP in the catalog list.\nImage size must be: 16x16",
							PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME);
			m_catalogIconText.setWrapStyleWord(true);
			m_catalogIconText.setLineWrap(true);
			m_catalogIconPanel.add(m_catalogIconText, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_catalogIconLocation ----
			m_catalogIconLocation.setDocumentValidator(m_catalogIconValidator);
			m_catalogIconPanel.add(m_catalogIconLocation, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_catalogIconButton ----
			m_catalogIconButton.setText("Browse", PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			HToolTipUtils.setToolTipText(m_catalogIconButton, PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			m_catalogIconButton.setIcon(HIcon.OPENED_FOLDER.getIcon());
			m_catalogIconButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					m_catalogIconButtonActionPerformed();
				}
			});
			m_catalogIconPanel.add(m_catalogIconButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		add(m_catalogIconPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		//======== m_disabledCatalogIconPanel ========
		{
			m_disabledCatalogIconPanel.setBorder(new CompoundBorder(
					new HTitledBorder(" Catalog Disabled Icon "),
					new HEmptyBorder(5, 5, 5, 5)));
			m_disabledCatalogIconPanel.setLayout(new GridBagLayout());
			((GridBagLayout) m_disabledCatalogIconPanel.getLayout()).columnWidths = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_disabledCatalogIconPanel.getLayout()).rowHeights = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_disabledCatalogIconPanel.getLayout()).columnWeights = new double[] { 1.0, 0.0, 0.0, 1.0E-4 };
			((GridBagLayout) m_disabledCatalogIconPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };

			//---- m_disabledCatalogIconText ----
			m_disabledCatalogIconText.setEditable(false);
			m_disabledCatalogIconText.setBackground(UIManager.getColor("TextField.inactiveBackground"));
			HResourceUtils.ms_tipUseCaption =
					"This icon will appear next to the name of your IP in the catalog list when it is unavailable for customization. "
							+
							"Image size must be: 16x16";
			m_disabledCatalogIconText
					.setText(
							"This icon will appear next to the name of your IP in the catalog list when it is unavailable for customization."
									+
									"\nImage size must be: 16x16",
							PAResourceQtoS.SetCoregenIconPanel_THIS_ICON_WILL_APPEAR_NEXT_TO_NAME_OF_YOUR);
			m_disabledCatalogIconText.setWrapStyleWord(true);
			m_disabledCatalogIconText.setLineWrap(true);
			m_disabledCatalogIconPanel.add(m_disabledCatalogIconText, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_disabledCatalogIconLocation ----
			m_disabledCatalogIconLocation.setDocumentValidator(m_catalogIconValidator);
			// This field was given m_catalogIconValidator just above, the same validator as the
			// catalog field, so disabled icons must also be exactly 16x16.
			m_disabledCatalogIconPanel.add(m_disabledCatalogIconLocation, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			//---- m_disabledCatalogIconButton ----
			m_disabledCatalogIconButton.setText("Browse", PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			HToolTipUtils.setToolTipText(m_disabledCatalogIconButton, PAResourceQtoS.SetCoregenIconPanel_BROWSE);
			m_disabledCatalogIconButton.setIcon(HIcon.OPENED_FOLDER.getIcon());
			m_disabledCatalogIconButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					m_disabledCatalogIconButtonActionPerformed();
				}
			});
			m_disabledCatalogIconPanel.add(m_disabledCatalogIconButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		add(m_disabledCatalogIconPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The three location fields are assigned in initComponents rather than at declaration, so they
	 * stay null until the constructor has called it.
	 */
	private ValidatingTextFieldEditorPanel m_customizationIconLocation;
	private ValidatingTextFieldEditorPanel m_catalogIconLocation;
	private ValidatingTextFieldEditorPanel m_disabledCatalogIconLocation;

}
