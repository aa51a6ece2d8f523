/*
 * Keeps the http client's cookies in memory and on disk at the same time. The map answers each
 * request, and every change is copied into the SharedPreferences file under the same key, with one
 * Base64 string of a serialized cookie per entry. The single instance is built on first use from
 * the application context and reloads the stored cookies that have not expired. The instance
 * callbacks and the static getCookies and clear all lock that one instance, so the map is never
 * read while it is being changed.
 */
package co.welvonix.httpmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import co.welvonix.welvonix.WelvonixApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the http client. Every cookie the server sets is kept in the SharedPreferences
 * "CookiePrefsFile" (serialized with SerializableOkHttpCookies), so a login survives a restart.
 * The login cookie is "llid".
 */
public class PersistentCookieStore implements CookieJar {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private static PersistentCookieStore instance;

    private final SharedPreferences cookiePrefs;
    // keyed by name, domain and path, like a browser
    private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

    private PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // The file's keys are the same cookieKey strings the map uses, so a reloaded cookie keeps
        // its identity. A value that fails to decode comes back null and is skipped, as is an
        // expired cookie.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            Cookie cookie = decodeCookie((String) entry.getValue());
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    public static synchronized PersistentCookieStore getInstance() {
        if (instance == null) {
            instance = new PersistentCookieStore(WelvonixApplication.getContext());
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
        // All changes from one response share one editor and one apply; the map changes at once
        // while the file is written in the background.
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : responseCookies) {
            String key = cookieKey(cookie);
            // A cookie set with a past expiry is the server deleting it.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                // A cookie with the same name, domain and path replaces the earlier one and keeps
                // its place in the linked map.
                cookies.put(key, cookie);
                editor.putString(key, encodeCookie(cookie));
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Expiry is checked again because a cookie that was live when stored may have run out
            // since; matches applies OkHttp's domain, path and secure rules.
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * All stored cookies that have not expired.
     */
    public static List<Cookie> getCookies() {
        PersistentCookieStore store = getInstance();
        // Locks the same object as the synchronized callbacks, so a response that is saving
        // cookies cannot change the map during the copy.
        synchronized (store) {
            List<Cookie> result = new ArrayList<Cookie>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : store.cookies.values()) {
                if (cookie.expiresAt() > now) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }

    /**
     * Forgets every cookie, which logs the user out.
     */
    public static void clear() {
        PersistentCookieStore store = getInstance();
        synchronized (store) {
            store.cookies.clear();
            // The file is wiped along with the map, so the logout still holds after a restart.
            store.cookiePrefs.edit().clear().apply();
        }
    }

    private static String cookieKey(Cookie cookie) {
        // A cookie named llid on domain d with path / gives the key llid@d/. A cookie with the
        // same name on another path gets its own entry.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * The cookie is wrapped in SerializableOkHttpCookies, written with Java serialization and
     * turned into Base64 without line breaks so it fits in a preference string. Returns null on
     * IOException.
     */
    private static String encodeCookie(Cookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(new SerializableOkHttpCookies(cookie));
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Reverses encodeCookie. Bad Base64 (IllegalArgumentException), an unreadable stream or an
     * unknown class each give null, which the constructor skips.
     */
    private static Cookie decodeCookie(String cookieString) {
        if (cookieString == null) {
            return null;
        }
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(cookieString, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
