// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the library is not served
// by any registry. Only what the app calls is here.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存在 SharedPreferences 里的 cookie 库。
 * 每个 cookie 存成一行：name=value;domain;path;过期时刻(毫秒，-1 表示会话 cookie)。
 */
public class PreferencesCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences prefs;
    /** cookie -> 过期时刻(System.currentTimeMillis 毫秒)，-1 表示不过期 */
    private final Map<HttpCookie, Long> cookies = new LinkedHashMap<>();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    /** 清空全部 cookie(内存和 SharedPreferences)。 */
    public void clear() {
        removeAll();
    }

    /**
     * xUtils' own PreferencesCookieStore implements Apache's org.apache.http.client.CookieStore
     * and takes cookies through addCookie; this one implements java.net.CookieStore instead, so
     * cookies come in as HttpCookie through add(URI, HttpCookie).
     */
    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null && uri != null && uri.getHost() != null) {
            cookie.setDomain(uri.getHost());
        }
        if (cookie.getPath() == null) {
            cookie.setPath("/");
        }
        cookies.remove(cookie);
        long maxAge = cookie.getMaxAge();
        if (maxAge != 0) {
            // maxAge 为 0 表示服务器要删除这个 cookie
            long expiresAt = maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000L;
            cookies.put(cookie, expiresAt);
        }
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        removeExpired();
        List<HttpCookie> result = new ArrayList<>();
        String host = uri.getHost();
        if (host == null) {
            return result;
        }
        String path = uri.getPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        for (HttpCookie cookie : cookies.keySet()) {
            if (domainMatches(cookie.getDomain(), host) && path.startsWith(cookie.getPath())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        removeExpired();
        return new ArrayList<>(cookies.keySet());
    }

    @Override
    public synchronized List<URI> getURIs() {
        removeExpired();
        List<URI> uris = new ArrayList<>();
        for (HttpCookie cookie : cookies.keySet()) {
            String domain = cookie.getDomain();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            try {
                URI uri = new URI("http", domain, cookie.getPath(), null);
                if (!uris.contains(uri)) {
                    uris.add(uri);
                }
            } catch (URISyntaxException e) {
                // 无法组成地址的域名不列出
            }
        }
        return uris;
    }

    /**
     * The URI is ignored here: any stored cookie equal to the given one (same name, domain and
     * path) is removed. java.net.CookieStore instead ties the removal to the URI the cookie was
     * added with.
     */
    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = cookies.remove(cookie) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        prefs.edit().remove(KEY_COOKIES).commit();
        return had;
    }

    private static boolean domainMatches(String domain, String host) {
        String d = domain.toLowerCase();
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        String h = host.toLowerCase();
        return h.equals(d) || h.endsWith("." + d);
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        boolean changed = false;
        Iterator<Map.Entry<HttpCookie, Long>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            long expiresAt = it.next().getValue();
            if (expiresAt != -1 && expiresAt <= now) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<HttpCookie, Long> e : cookies.entrySet()) {
            HttpCookie c = e.getKey();
            sb.append(c.getName()).append('=').append(c.getValue()).append(';')
                    .append(c.getDomain()).append(';')
                    .append(c.getPath()).append(';')
                    .append(e.getValue()).append('\n');
        }
        prefs.edit().putString(KEY_COOKIES, sb.toString()).commit();
    }

    private void load() {
        String stored = prefs.getString(KEY_COOKIES, "");
        long now = System.currentTimeMillis();
        for (String line : stored.split("\n")) {
            String[] parts = line.split(";", -1);
            if (parts.length != 4) {
                continue;
            }
            int eq = parts[0].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            long expiresAt;
            try {
                expiresAt = Long.parseLong(parts[3]);
            } catch (NumberFormatException e) {
                continue;
            }
            if (expiresAt != -1 && expiresAt <= now) {
                continue;
            }
            HttpCookie cookie = new HttpCookie(parts[0].substring(0, eq), parts[0].substring(eq + 1));
            cookie.setDomain(parts[1]);
            cookie.setPath(parts[2]);
            cookie.setMaxAge(expiresAt == -1 ? -1 : (expiresAt - now) / 1000);
            cookies.put(cookie, expiresAt);
        }
    }
}
