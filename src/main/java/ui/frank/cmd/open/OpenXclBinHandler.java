package ui.frank.cmd.open;

import ui.frank.cmd.helper.FrankCommand;
import ui.views.BaseTab;

/**
 * The Class OpenXclBinHandler.
 */
public class OpenXclBinHandler extends FrankOpenFileHandler {

	/**
	 * Instantiates a new open xcl bin handler.
	 *
	 * @param activeViewObject the active view object
	 * @param cmd              the cmd
	 * @param title            the title
	 * @param description      the description
	 * @param fileTypeDesc     the file type desc
	 * @param extensions       the extensions
	 */
	public OpenXclBinHandler(BaseTab activeViewObject, FrankCommand cmd, String title, String description,
			String fileTypeDesc, String... extensions) {
		super(activeViewObject, cmd, title, description, fileTypeDesc, extensions);
	}

	@Override
	public String getHandlerName() {
		return "OpenXclBinFileHandler";
	}

}
