package smoke;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void appName() {
    Context c = RuntimeEnvironment.getApplication();
    assertEquals("Universal Live", c.getString(com.jaldarix.universallive.R.string.app_name));
  }
}
