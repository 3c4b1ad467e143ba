/*
 * Wraps a list of DanmakuMessage items, starting out empty.
 */
package app.danmaku.model;

import java.util.ArrayList;
import java.util.List;

public class DanmakuList {

    public List<DanmakuMessage> danmakus = new ArrayList<>();

}
