package com.norlanex.mycancercoach.utils;

import android.content.res.Resources;

import com.google.gson.Gson;

import java.util.Scanner;

/**
 * Reads a raw resource as JSON text and parses it with Gson.
 */
public class JSONResourceReader {

    private final String jsonString;

    public JSONResourceReader(Resources resources, int id) {
        // "\\A" (start of input) as the delimiter makes the whole stream a single token
        try (Scanner scanner = new Scanner(resources.openRawResource(id), "UTF-8")) {
            jsonString = scanner.useDelimiter("\\A").next();
        }
    }

    public String returnJsonString() {
        return jsonString;
    }

    public <T> T constructUsingGson(Class<T> type) {
        return new Gson().fromJson(jsonString, type);
    }
}
