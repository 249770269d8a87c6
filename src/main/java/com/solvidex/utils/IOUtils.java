/*
 * Small file helpers: findExtensionName looks only at the last path segment, and readFileAsString
 * decodes as UTF-8 the bytes that readFileAsBytes loads in one piece.
 */
package com.solvidex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOUtils {

    /**
     * Extension without the dot ("epub" for "/a/b.epub"), or "" when the name has none.
     */
    public static String findExtensionName(String path) {
        String name = new File(path).getName();
        // lastIndexOf takes the final dot, so "a.tar.gz" gives "gz". Dots in directory names are
        // ignored because getName has already dropped them.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String readFileAsString(File file) throws IOException {
        return new String(readFileAsBytes(file), StandardCharsets.UTF_8);
    }

    public static byte[] readFileAsBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
