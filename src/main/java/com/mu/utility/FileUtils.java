/*
 * Helpers for reading a whole text reader into one string, writing a string to a file path, and
 * draining an input stream into a byte array. The three methods share no state and can be called
 * in any order.
 */
package com.mu.utility;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /** All the text of the reader, "" for an empty file; the reader is closed. */
    public static String LoadJson(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and nothing adds them back, so lines are joined
                // with no separator: a file holding the lines "a" and "b" gives "ab".
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /** Creates or overwrites the file with the text. */
    public static void WriteJson(String content, String path) throws IOException, JSONException {
        File file = new File(path);
        // Missing parent folders are made first; getParentFile is null for a bare name such as
        // "a.json", which is written relative to the working directory.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // false means overwrite, not append; try-with-resources closes and flushes the writer even
        // when write throws.
        try (FileWriter writer = new FileWriter(file, false)) {
            writer.write(content);
        }
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and n may be smaller than the buffer, so only the
        // first n bytes of each read are copied; the stream is not closed here.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
