/*
 * Loads a whole asset file into one String by reading UTF-8 characters in chunks until the end of
 * the stream. The instance holds no state, so one object can be reused for several files.
 */
package com.example.dxmarketaide.bean;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets (used by CitySelector for "province.json").
 */
public class GetJsonDataUtil {

    public GetJsonDataUtil() {
    }

    /**
     * Returns the whole asset file as UTF-8 text. If the file cannot be read, whatever was read
     * so far (usually "") is returned.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        // Try-with-resources closes both the reader and the stream, even when a read throws.
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                // Appends only the n characters just read: a 10,000-char file is read as 4096,
                // then 4096, then 1808.
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
