// Stand-in for the Firebase Realtime Database client: the database. This replacement serves
// one JSON document read from the file named by the system property firebase.database.file; without
// the property the database is empty.
package com.google.firebase.database;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Works without an initialized FirebaseApp, unlike Firebase, whose getInstance throws when no
     * default app has been set up.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    DataSnapshot read(String path) throws IOException, org.json.JSONException {
        String file = System.getProperty("firebase.database.file");
        Object value = null;
        if (file != null) {
            value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (String key : path.split("/")) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
        }
        return new DataSnapshot(path, value);
    }
}
