/*
 * Reads the plug-in's data-link settings from the host's cached string on every getter call, so a
 * later call sees any settings written to the cache since the last one. Each getter falls back to
 * its own default when its key is absent or when the whole string fails to parse as JSON.
 */
package jaldalix.optional.datalink;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data-link settings that the host keeps for the plug-in, read again on each call. An absent
 * value takes its default: init and business status 1, data source 0, every event, any custom
 * event name.
 */
public final class DataLinkConfig {
    public static final DataLinkConfig INSTANCE = new DataLinkConfig();
    private static final String SETTINGS_KEY = "data_link_settings";

    private DataLinkConfig() {
    }

    public int getDataFrom() {
        return settings().optInt("data_from", 0);
    }

    public int getInitStatus() {
        return settings().optInt("init_status", 1);
    }

    public int getDataLinkStatus() {
        return settings().optInt("data_link_status", 1);
    }

    /** The custom event names in scope; empty allows every name. */
    public List<String> getCustomEventList() {
        List<String> names = new ArrayList<>();
        JSONArray array = settings().optJSONArray("custom_event_list");
        // A missing array leaves the list empty, which allows every custom name.
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.optString(i));
        }
        return names;
    }

    /** The numbers of the DataLinkMethodItems in scope. */
    public List<Integer> getEventList() {
        JSONArray array = settings().optJSONArray("event_list");
        if (array == null) {
            // An absent list means all eight items, 1 to 8. An empty array instead returns an
            // empty list.
            return Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
        }
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not an integer becomes -1, the number of
            // DataLinkMethodItem.Unknown.
            values.add(array.optInt(i, -1));
        }
        return values;
    }

    private JSONObject settings() {
        try {
            // A new JSONObject is built per call, and "{}" is used when nothing is cached.
            return new JSONObject(CachedDataUtils.getString(SETTINGS_KEY, "{}"));
        } catch (JSONException e) {
            // Unreadable settings count as absent.
            return new JSONObject();
        }
    }
}
