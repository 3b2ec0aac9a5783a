package ui.views.texteditor.monaco.internal.project;

import com.sigasi.hdt.project.marshalling.Marshalling;
import com.sigasi.hdt.project.schema.Project;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Loading objects from an input file.
 */
public final class Load {
    private Load() {}

	/** 
	 * Loads data from a file and parses it into a {@link Project} object.
	 *
	 * @param path
	 *            path of data source
	 * 
	 * @return root {@link Project} object parsed from the specified file
	 * 
	 * @throws IOException if an IO error occurs reading the file
	 */

    public static Project project(Path path) throws IOException {
    	// The whole file is read into memory in the platform's default-free UTF-8 decoding of
    	// Files.readString; malformed bytes raise an IOException rather than being replaced.
    	String code = Files.readString(path);
    	// Parsing is left entirely to Marshalling; nothing here validates or post-processes the
    	// returned Project.
    	return Marshalling.readProject(code);
    }

}
