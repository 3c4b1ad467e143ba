/*
 * Serializable data holder for one video rate option: text fields des and detail plus eight int
 * settings with preset defaults, such as res 720, fr 20, vrmin 500 and vrmax 2000.
 */
package app.live.model;

import java.io.Serializable;

public class VideoRateDescription implements Serializable {

    public String des = "";
    public String detail = "";
    public int id = 0;
    public int res = 720;
    public int vrn = 1250;
    public int vr = 1600;
    public int vrmax = 2000;
    public int vrmin = 500;
    public int fr = 20;
    public int strategy = 0;

    @Override
    public String toString() {
        // Lists every field under the label LiveVideoRateCtDes.
        return "LiveVideoRateCtDes{" +
                "des='" + des + '\'' +
                ", detail='" + detail + '\'' +
                ", id=" + id +
                ", res=" + res +
                ", vrn=" + vrn +
                ", vr=" + vr +
                ", vrmax=" + vrmax +
                ", vrmin=" + vrmin +
                ", fr=" + fr +
                ", strategy=" + strategy +
                '}';
    }
}
