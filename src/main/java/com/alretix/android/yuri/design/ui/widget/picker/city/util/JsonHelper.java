/*
 * Reads a text asset into a single string, either from a plain asset file or from the first entry
 * in a zipped asset whose name contains ".json". Lines are joined with no separator, so line
 * breaks are dropped; JSON parsing does not need them. On an IOException the error is logged and
 * the method returns a string instead of throwing.
 */
package com.alretix.android.yuri.design.ui.widget.picker.city.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.ErrorLogger;

public class JsonHelper {

    /**
     * Uses the platform default charset. If reading fails partway, the lines read so far are
     * returned; if the open itself fails, the result is "".
     */
    public static String getJson(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Directories are skipped, and the first file whose name contains ".json" anywhere is read in
     * full. data is assigned only after the whole entry has been read, so a failure during the
     * read, or no matching entry, returns "".
     */
    public static String getJsonFromZip(Context context, String zipFileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        ZipInputStream zipInputStream = null;
        String data = "";
        try {
            InputStream inputStream = context.getAssets().open(zipFileName);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                if (!zipEntry.isDirectory()) {
                    String fileName = zipEntry.getName();
                    if (fileName.contains(".json")) {
                        // Reading the ZipInputStream after getNextEntry yields only the current
                        // entry's bytes, so the loop ends at the end of that entry.
                        reader = new BufferedReader(new InputStreamReader(zipInputStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        data = sb.toString();
                        break;
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return data;
    }
}
