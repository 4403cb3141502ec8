/*
 * Wraps one private preferences file. Plain values go straight through, while objects are
 * serialized, Base64-encoded and kept as strings, so getObject and putObject must share one
 * encoding. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SDK's stored settings (AppContext.prefs), kept in SharedPreferences; objects are stored
 * Java-serialized as Base64 text.
 */
public class PrefsHelper {

    private static final String NAME = "sdk_prefs";

    private final SharedPreferences sp;

    public PrefsHelper(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Stores the value as text; read it back with getString.
     */
    public void put(String key, Object value) {
        // A null value stores null, which SharedPreferences treats as removing the key.
        saveString(key, value == null ? null : value.toString());
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0; a key stored under another type, such as a String, makes
        // SharedPreferences throw ClassCastException.
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * @return the stored object, or null when there is none or it can't be read back
     */
    public Object getObject(String key) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        // Base64.DEFAULT must match putObject's encoding; bad Base64, a missing class or a changed
        // type all land in the catch and read as null.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            TaskLog.error("PrefsHelper getObject " + key, e);
            return null;
        }
    }

    public void putObject(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the object stream before toByteArray flushes its buffered bytes, so the
            // stored text holds the whole object.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            saveString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // A value that is not Serializable fails here; nothing is written, and any earlier
            // value under the key stays.
            TaskLog.error("PrefsHelper putObject " + key, e);
        }
    }
}
