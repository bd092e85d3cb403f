// Stand-in for the com.weldarix tagging library: the file and text helpers that org.ixverex uses.
package com.weldarix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Tools {

    /**
     * The whole file as a UTF-8 String.
     */
    public static String Read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /**
     * Escapes a text for an XML attribute value.
     */
    public static String Replace(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
