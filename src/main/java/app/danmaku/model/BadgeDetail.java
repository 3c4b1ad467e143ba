/*
 * Holds a message's badge entries as string pairs, filled by DanmakuMessage.build().
 */
package app.danmaku.model;

import java.util.HashMap;
import java.util.Map;

public class BadgeDetail {

    public Map<String, String> badges = new HashMap<>();

    public BadgeDetail() {
    }

}
