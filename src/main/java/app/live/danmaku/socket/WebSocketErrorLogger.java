/*
 * Logs an error from the web socket message stream at error level. It joins the throwable's string
 * form and a CRLF with the full stack trace captured through a StringWriter.
 */
package app.live.danmaku.socket;

import com.tencent.mars.xlog.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class WebSocketErrorLogger implements io.reactivex.functions.Consumer<Object> {
    public static final WebSocketErrorLogger INSTANCE = new WebSocketErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        String msg = "onMessage error=" + e;
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        String msgWithBreak = msg + "\r\n";
        String buffer = sw.getBuffer().toString();
        Log.e("LiveDanmakuSourceWebSocket", msgWithBreak + buffer);
    }
}
