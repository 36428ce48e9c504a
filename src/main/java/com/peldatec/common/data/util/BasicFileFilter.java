/*
 * Filters a file chooser's list: folders always pass, so the user can browse, and files pass on a
 * case-insensitive match of their name's ending.
 */
package com.peldatec.common.data.util;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders and the files with one extension in a file chooser.
 */
public class BasicFileFilter extends FileFilter
{
    private String extension;
    private String description;

    public BasicFileFilter(String extension, String description)
    {
        // Give the extension without its dot: "CSV" becomes ".csv", which then accepts
        // "Report.CSV".
        this.extension = "." + extension.toLowerCase(Locale.US);
        this.description = description;
    }

    public boolean accept(File file)
    {
        return file.isDirectory() || file.getName().toLowerCase(Locale.US).endsWith(extension);
    }

    public String getDescription()
    {
        return description;
    }
}
