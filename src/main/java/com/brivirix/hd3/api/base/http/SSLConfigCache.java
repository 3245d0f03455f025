/*
 * Remembers one SSLProtocolConfig per host, port and autoClose combination in a static concurrent
 * map, so every SSLConfigCache instance reads and writes the same entries. put and remove key
 * entries from the config's own final fields, while get expects a key the caller builds with
 * buildCacheKey(host, port, autoClose).
 */
package com.brivirix.hd3.api.base.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SSLConfigCache {
    /**
     * protocol, cipher, sni and discover can still change after the config is cached; only host,
     * port and autoClose, which form the key, are final.
     */
    public static class SSLProtocolConfig {
        public String[] protocol = null;
        public String[] cipher = null;
        public boolean sni = false;
        public int discover;

        public final String host;
        public final int port;
        public final boolean autoClose;

        public SSLProtocolConfig(final String host, final int port, final boolean autoClose) {
            this.host = host;
            this.port = port;
            this.autoClose = autoClose;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SSLProtocolConfig [");
            sb.append("discover:" + discover + ",");
            // The first protocol and cipher are printed only when discover is 0; otherwise a dash
            // is printed.
            sb.append((discover == 0 && protocol != null) ? protocol[0] : "-").append(",");
            sb.append((discover == 0 && cipher != null) ? cipher[0] : "-").append(",");
            sb.append("sni:" + sni + ",");
            sb.append("host:" + host + ",");
            sb.append("port:" + port + ",");
            sb.append("autoClose:" + autoClose);
            sb.append("]");
            return sb.toString();
        }
    }


    private static ConcurrentHashMap<String, SSLProtocolConfig> sConfigCache = new ConcurrentHashMap<String, SSLProtocolConfig>();

    public SSLProtocolConfig get(final String key) {
        return sConfigCache.get(key);
    }

    public void put(final SSLProtocolConfig config) {
        sConfigCache.put(buildCacheKey(config), config);
    }

    public void remove(final SSLProtocolConfig config) {
        sConfigCache.remove(buildCacheKey(config));
    }

    public static String buildCacheKey(final String host, final int port, final boolean autoClose) {
        // Example: host "api.test", port 443, autoClose true gives "api.test:443:true"; a null
        // host gives "null:443:true".
        String key = host + ":" + port + ":" + autoClose;
        return key;
    }

    public static String buildCacheKey(final SSLProtocolConfig config) {
        return buildCacheKey(config.host, config.port, config.autoClose);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SSLConfigCache {");
        sb.append("\n");

        for (Map.Entry<String, SSLProtocolConfig> cache : sConfigCache.entrySet()) {
            sb.append("[").append(cache.getKey()).append(" : ").append(cache.getValue()).append("]");
            sb.append("\n");
        }
        sb.append("}");
        return sb.toString();
    }
}
