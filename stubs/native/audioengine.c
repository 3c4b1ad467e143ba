/* Stand-in for the native audio engine behind AudioEngine: keeps the state Java sets and reads it back; handle 0 = default engine. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
  jboolean recording, playing, in_game, record_mute, playback_mute, auto_adjust, aec, hw_encoder;
  jboolean apm_aec, apm_ns, apm_agc;
  jint sample_rate, channels, api, preset, aec_type, ns_level;
  jfloat mic_weight, agc_offset;
} engine;

static engine default_engine = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 48000, 1, 0, 0, 0, 0, 1.0f, 0.0f};

static engine *E(jlong h) { return h ? (engine *)(intptr_t)h : &default_engine; }

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_jaldarix_live_audioengine_AudioEngine_##name

FN(jlong, create)(JNIEnv *env, jobject self) {
  engine *e = malloc(sizeof(engine));
  *e = default_engine;
  return (jlong)(intptr_t)e;
}
FN(void, delete)(JNIEnv *env, jobject self, jlong h) { if (h) free(E(h)); }
FN(void, startRecord)(JNIEnv *env, jobject self, jlong h) { E(h)->recording = 1; }
FN(void, stopRecord)(JNIEnv *env, jobject self, jlong h) { E(h)->recording = 0; }
FN(void, onInGameRecord)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->in_game = b; }
FN(void, startPlay)(JNIEnv *env, jobject self, jlong h) { E(h)->playing = 1; }
FN(void, stopPlay)(JNIEnv *env, jobject self, jlong h) { E(h)->playing = 0; }
FN(void, onInGameAudioCapture)(JNIEnv *env, jobject self, jlong h, jint session, jint delay, jbyteArray data, jint len) {}
FN(void, setPlaybackMute)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->playback_mute = b; }
FN(jboolean, isRecording)(JNIEnv *env, jobject self, jlong h) { return E(h)->recording || E(h)->in_game; }
FN(jboolean, isPlaying)(JNIEnv *env, jobject self, jlong h) { return E(h)->playing; }
FN(void, setRecordMute)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->record_mute = b; }
FN(void, setRecordSampleRate)(JNIEnv *env, jobject self, jlong h, jint v) { E(h)->sample_rate = v; }
FN(void, setRecordChannels)(JNIEnv *env, jobject self, jlong h, jint v) { E(h)->channels = v; }
FN(void, setApmConfig)(JNIEnv *env, jobject self, jlong h, jboolean aec, jboolean ns, jint level, jboolean agc, jfloat offset) {
  engine *e = E(h);
  e->apm_aec = aec; e->apm_ns = ns; e->ns_level = level; e->apm_agc = agc; e->agc_offset = offset;
}
FN(void, setAudioApi)(JNIEnv *env, jobject self, jlong h, jint v) { E(h)->api = v; }
FN(void, setAudioInputPreset)(JNIEnv *env, jobject self, jlong h, jint v) { E(h)->preset = v; }
FN(jboolean, isAAudioSupported)(JNIEnv *env, jobject self) { return 0; }
FN(void, setAudioWeightAutoAdjust)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->auto_adjust = b; }
FN(jboolean, getAudioWeightAutoAdjust)(JNIEnv *env, jobject self, jlong h) { return E(h)->auto_adjust; }
FN(void, setMicWeight)(JNIEnv *env, jobject self, jlong h, jfloat v) { E(h)->mic_weight = v; }
FN(jfloat, getMicWeight)(JNIEnv *env, jobject self, jlong h) { return E(h)->mic_weight; }
FN(void, setAECEnable)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->aec = b; }
FN(void, setAECType)(JNIEnv *env, jobject self, jlong h, jint v) { E(h)->aec_type = v; }
FN(void, enableHWEncoder)(JNIEnv *env, jobject self, jlong h, jboolean b) { E(h)->hw_encoder = b; }
