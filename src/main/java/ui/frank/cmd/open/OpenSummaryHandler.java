package ui.frank.cmd.open;

import java.io.File;
import java.util.List;

import ui.frank.cmd.helper.FrankCommand;
import ui.utils.file.HFileFilter;
import ui.views.BaseTab;

/**
 * The Class OpenSummaryHandler.
 */
public class OpenSummaryHandler extends FrankOpenFileHandler {

	/**
	 * Instantiates a new open summary handler.
	 *
	 * @param activeViewObject the active view object
	 * @param cmd              the cmd
	 * @param title            the title
	 * @param description      the description
	 * @param fileTypeDesc     the file type desc
	 * @param extensions       the extensions
	 */
	public OpenSummaryHandler(BaseTab activeViewObject, FrankCommand cmd, String title, String description,
			String fileTypeDesc, String... extensions) {
		super(activeViewObject, cmd, title, description, fileTypeDesc, extensions);
	}

	/**
	 * Instantiates a new open summary handler.
	 *
	 * @param activeViewObject the active view object
	 * @param cmd              the cmd
	 * @param title            the title
	 * @param description      the description
	 * @param defaultDir       the default dir
	 * @param fileTypeDesc     the file type desc
	 * @param extensions       the extensions
	 */
	public OpenSummaryHandler(BaseTab activeViewObject, FrankCommand cmd, String title, String description,
			File defaultDir, String fileTypeDesc, String... extensions) {
		super(activeViewObject, cmd, title, description, defaultDir, fileTypeDesc, extensions);
	}

	/**
	 * Instantiates a new open summary handler.
	 *
	 * @param activeViewObject the active view object
	 * @param cmd              the cmd
	 * @param title            the title
	 * @param description      the description
	 * @param filters          the filters
	 */
	public OpenSummaryHandler(BaseTab activeViewObject, FrankCommand cmd, String title, String description,
			List<HFileFilter> filters) {
		super(activeViewObject, cmd, title, description, filters);
	}

	@Override
	public String getHandlerName() {
		return "OpenSummaryFileHandler";
	}
}
