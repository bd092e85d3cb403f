/*
 * Collects the .json files found in the phase8 subdirectory of each given directory and returns
 * them as one array, in directory order.
 */
package org.ixverex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FilterJsonFiles {

    public static File[] finder(String[] dirsName) {
        final List<File> path = new ArrayList<>();
        for (String folderPath : dirsName) {

            // A slash joins the subdirectory, so "corpus" becomes "corpus/phase8"; GlawiCLI later
            // swaps "phase8" in these paths to reach sibling phase folders.
            File dir = new File(folderPath + "/phase8");

            path.addAll(Arrays.asList(dir.listFiles((dir1, filename) -> filename.endsWith(".json"))));
        }
        return path.toArray(new File[path.size()]);
    }
}
