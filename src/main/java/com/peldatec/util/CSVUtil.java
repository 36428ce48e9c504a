/*
 * Reads a CSV file line by line into rows of string fields, splitting each line with a small
 * quote-aware scanner.
 */
package com.peldatec.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads comma-separated files: a field may be quoted, with "" for a quote inside it.
 */
public class CSVUtil
{
    /**
     * The file's rows, blank lines left out.
     *
     * @throws java.io.FileNotFoundException when there is no such file
     */
    public static ArrayList<StringRowData> readCSVData(File file) throws IOException
    {
        ArrayList<StringRowData> rows = new ArrayList<>();
        try(BufferedReader reader = new BufferedReader(new FileReader(file)))
        {
            for(String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // Each line is split on its own, so a quoted field cannot run onto the next line.
                if(!line.isBlank())
                    rows.add(new StringRowData(split(line)));
            }
        }
        return rows;
    }

    private static String[] split(String line)
    {
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for(int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            // Inside quotes a doubled quote adds one quote and skips the second, so "a""b" gives
            // a"b.
            if(c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"')
                field.append(line.charAt(++i));
            else if(c == '"')
                quoted = !quoted;
            else if(c == ',' && !quoted)
            {
                // Fields are trimmed, so spaces around a value are dropped, even inside quotes: "
                // a " gives a.
                fields.add(field.toString().trim());
                field.setLength(0);
            }
            else
                field.append(c);
        }
        // The last field has no comma after it, so it is added here; a line "a," gives two fields,
        // the second empty.
        fields.add(field.toString().trim());
        return fields.toArray(new String[0]);
    }
}
