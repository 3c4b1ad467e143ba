/*
 * A danmaku chat message that adds display state to MessageEntity: gift color, alpha, queue,
 * manual and repeat flags, chat text, a scene value, and a BadgeDetail cached on first use that is
 * derived from the inherited ext map.
 */
package app.danmaku.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import richtext.element.message.MessageEntity;

public class DanmakuMessage extends MessageEntity implements Serializable {

    /**
     * A packed opaque color int built from three RGB components.
     */
    public int giftColor = Color.rgb(0xff, 0xcb, 0x59);
    /**
     * Ranges from 0 to 255; the default 255 is fully opaque.
     */
    public int alpha = 255;
    public BadgeDetail extDetail;
    public boolean isAddQueue = false;

    public boolean isManual = false;

    public CharSequence chatContent;

    public long scene;

    public boolean isRepeated = false;


    /**
     * Lazily collects the badge entries of the ext map, keyed without the badge prefix.
     */
    @Override
    public BadgeDetail build() {
        // The result is cached after the first call, so entries added to extMap later are not
        // picked up.
        if (extDetail == null) {
            Map<String, String> extRaw = extMap;
            BadgeDetail detail = new BadgeDetail();
            // An empty ext map still yields a cached BadgeDetail with no badges.
            if (extRaw.size() != 0) {
                Set<Map.Entry<String, String>> set = extRaw.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String value = entry.getValue();
                    String key = entry.getKey();
                    // Keys without the prefix are ignored; for example "KEY_BADGE_START_vip" is
                    // stored as "vip" and "nick" is skipped.
                    if (key.startsWith("KEY_BADGE_START_")) {
                        int start = "KEY_BADGE_START_".length();
                        key = key.substring(start);
                        detail.badges.put(key, value);
                    }
                }
            }
            extDetail = detail;
        }
        return extDetail;
    }


    @Override
    public String toString() {
        // Only the inherited identifiers and a few display fields are printed; chatContent and the
        // badges are left out.
        return "VideoDanmaku{" +
                "extMap=" + extMap +
                ", uid=" + uid +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", msgType=" + msgType +
                ", giftColor=" + giftColor +
                ", scene=" + scene +
                '}';
    }
}
