package ui.utils.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

/**
 * File helpers of the analyzer.
 */
public class FileHelper {

    /** A buffered stream of the file; a gzip file ("*.gz") is read unpacked. */
    public static InputStream getFileInputStream(File f) throws IOException {
        InputStream in = new BufferedInputStream(Files.newInputStream(f.toPath()));
        // Only the lowercase ".gz" suffix counts. GZIPInputStream reads the header at once, so a
        // non-gzip file named like one fails here with an IOException.
        return f.getName().endsWith(".gz") ? new GZIPInputStream(in) : in;
    }
}
