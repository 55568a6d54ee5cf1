package com.amazon.coral.service.http;

import com.amazon.coral.util.http.uri.QueryStringParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Similar to ServletRequest.getParameter[s]Map, it allows the name, values pair sharing the same name
 * to be retrieved.
 *
 * The query string is parsed following the
 * <a href='http://www.w3.org/TR/1999/REC-html401-19991224/appendix/notes.html#h-B.2.1'>
 * convention of HTML form processing</a> that the query string parameter
 * names and values are separated by equal sign '=' and the pairs are separated by ampersand '&amp;'.
 */
public class QueryStringMap {
    private final Map <String, List <String>> map;
    private final String queryString;

    public QueryStringMap(CharSequence url) {
        // A null URL or a URL without a query gives an empty query string and an empty immutable
        // map, never null.
        if (url == null) {
            this.queryString = "";
            this.map = Collections.emptyMap();
        } else {
            CharSequence query = QueryStringParser.getQuery(url);
            if (query == null) {
                this.queryString = "";
                this.map = Collections.emptyMap();
            } else {
                this.queryString = query.toString();
                // A name repeated in the query shares one key whose list holds all of its values.
                this.map = QueryStringParser.toMapOfLists(query);
            }
        }
    }

    /**
     * Return an immutable set of read only keys.
     *
     * @return an immutable set of read only keys.
     */
    public Set <String> getKeys(){
        // Read-only view over the map's keys.
        return Collections.unmodifiableSet(map.keySet());
    }

    /**
     * Returns the raw query string, or an empty string if there is none.
     *
     * @return the query string
     */
    public CharSequence getQueryString() {
        return queryString;
    }

    /**
     * Returns the first value based on the key, or null if none.
     *
     * @param key the key to extract the first value
     * @return the first value for corresponding key, or null if key does not exist
     */
    public String getValue(String key) {
        List<String> list = map.get(key);
        // A key present with an empty list also returns null, the same as an absent key.
        return  (list == null || list.size() == 0) ? null : map.get(key).get(0);
    }

    /**
     * Returns the unmodifiable list of values based on the key.
     * If the key does not exist, an unmodifiable empty list will be returned.
     *
     * @param key the key to extract the list of values
     * @return the unmodifiable list of values for corresponding key.
     */
    public List <String> getValues(String key) {
        List <String> list = map.get(key);
        // The read-only view wraps the map's own list rather than a copy.
        return (list == null) ? Collections.<String> emptyList() : Collections.unmodifiableList(map.get(key));
    }

    /*
     * Returns whether the key exists.
     *
     * @return whether the key exists
     */
    public boolean hasValue(String key) {
        // True even when the key's list is empty, so this can be true while getValue returns null.
        return map.containsKey(key);
    }
}
