package ui.utils.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * BufferedReader Extension that filters the lines as they are read
 */

public class HGrepReader extends BufferedReader
{
    private String m_pattern;

    public HGrepReader( Reader in, String pattern )
    {
        super(in);
        m_pattern = pattern;
    }


    /**
     * We override BufferedReader's readline method
     */
    public final String readLine() throws IOException
    {
        String line;
        // Only lines containing the pattern, as a plain substring, are returned. A return of null
        // means end of stream.
        do {                                // skip all lines not matching m_pattern
            line = super.readLine();
        } while (line != null && !line.contains(m_pattern) );

        return line;
    }


    //########################################################################
    //### STATIC METHODS


    //************************************************************************
    /// Returns if the file contains the m_pattern
    ///
    /// @param file  File      the file to search
    /// @param match String    the String to search for
    public static boolean contains( File file, String match )
    {
        HGrepReader grepReader = null;
        try {
            grepReader = new HGrepReader(new FileReader(file), match);

            // Stops at the first matching line. Any failure, including a missing file, gives
            // false.
            return (grepReader.readLine() != null);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (grepReader != null) {
                    grepReader.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
