/*
 * Splits a full path string into directory, base name and extension, using separator characters
 * given at construction. Each method searches from the last separator, so "/a/b.txt" with '/' and
 * '.' gives path "/a", filename "b" and extension "txt".
 */
package com.norlanex.mycancercoach.utils;

class FilePathFinder {
    private String fullPath;
    private char pathSeparator,
            extensionSeparator;

    public FilePathFinder(String str, char sep, char ext) {
        fullPath = str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    public String extension() {
        // With no extension separator, lastIndexOf returns -1 and the whole string is returned.
        int dot = fullPath.lastIndexOf(extensionSeparator);
        return fullPath.substring(dot + 1);
    }

    public String filename() { // gets filename without extension
        int dot = fullPath.lastIndexOf(extensionSeparator);
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(sep + 1, dot);
    }

    public String path() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(0, sep);
    }

}
