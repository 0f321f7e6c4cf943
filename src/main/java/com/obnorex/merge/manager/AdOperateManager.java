/*
 * Counts fills, shows and clicks per sid in three in-memory maps held by one shared instance, and
 * logs each new total at error level. The position name goes only into the log line and not into
 * the key, so shows of one sid at different positions add up together.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/** Counts fills, shows and clicks per ad sid, in memory, and logs each count. */
public class AdOperateManager {
    private static final AdOperateManager instance = new AdOperateManager();
    private final Map<String, Integer> fills = new HashMap<>();
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    public static AdOperateManager getInstance() {
        return instance;
    }

    public void countFill(String adSid) {
        LogInfo.error("countFill adSid=" + adSid + " fills=" + increment(fills, adSid));
    }

    public void countShow(String positionName, String adSid) {
        LogInfo.error("countShow position=" + positionName + " adSid=" + adSid + " shows=" + increment(shows, adSid));
    }

    public void countClick(String positionName, String adSid) {
        LogInfo.error("countClick position=" + positionName + " adSid=" + adSid + " clicks=" + increment(clicks, adSid));
    }

    /**
     * Synchronized so that counts from several threads lose no updates to the plain HashMaps;
     * merge stores 1 for a new sid and otherwise adds 1, so a third click on one sid returns 3.
     */
    private synchronized int increment(Map<String, Integer> counts, String adSid) {
        return counts.merge(adSid, 1, Integer::sum);
    }
}
