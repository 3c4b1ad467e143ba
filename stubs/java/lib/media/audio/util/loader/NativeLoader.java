// Stand-in for the audio SDK's loader of the native audio engine (libaudioengine, built from stubs/native).
package lib.media.audio.util.loader;

public final class NativeLoader {
  public static void loadLibrary() {
    System.loadLibrary("audioengine");
  }
}
