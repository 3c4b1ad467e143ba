package zzres;
import android.app.Activity; import android.graphics.*; import android.view.*;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.Robolectric; import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class) @GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzResShotTmpTest {
  void shot(Class<? extends Activity> c, String name) throws Exception {
    try {
    Activity a = Robolectric.buildActivity(c).setup().get();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    View v = a.getWindow().getDecorView();
    v.measure(View.MeasureSpec.makeMeasureSpec(360*2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640*2, View.MeasureSpec.EXACTLY));
    v.layout(0,0,720,1280);
    Bitmap b = Bitmap.createBitmap(720,1280,Bitmap.Config.ARGB_8888); v.draw(new Canvas(b));
    try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/res-work/"+name+".png")) { b.compress(Bitmap.CompressFormat.PNG,100,o); }
    } catch (Throwable t) { System.out.println("SHOTFAIL " + name + " " + t); }
  }
  @Test public void shots() throws Exception {
    shot(com.jaldarix.universallive.activity.MainActivity.class, "main");
    shot(com.jaldarix.universallive.activity.LiveScreenActivity.class, "screen");
    shot(com.jaldarix.universallive.activity.PersonalActivity.class, "personal");
    shot(com.jaldarix.universallive.activity.LiveCameraActivity.class, "camera");
    shot(com.jaldarix.universallive.activity.Settings2Activity.class, "settings2");
  }
}
