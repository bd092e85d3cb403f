/*
 * Gathers into one list the files whose names end with the given extension, taken from each listed
 * directory in turn.
 */
package org.ixverex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FilesFilter {

    static List<File> finder(String[] _dirsName, String _extension) {
        final List<File> path = new ArrayList<>();
        for (String folderPath : _dirsName) {

            File dir = new File(folderPath);

            // Each path must name a readable directory, because listFiles otherwise returns null.
            path.addAll(Arrays.asList(dir.listFiles((dir1, filename) -> filename.endsWith(_extension))));
        }
        return path;
    }


}
