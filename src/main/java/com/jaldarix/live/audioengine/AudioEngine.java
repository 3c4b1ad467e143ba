/*
 * Wraps a native audio recording engine behind one shared instance. Record controls and setters
 * forward to native methods keyed by a handle, and the native side calls back with encoded audio
 * and errors, which go to the registered callback. The handle stays 0 until ensureCreated runs,
 * directly or through setApmConfig, so that call should come first.
 */
package com.jaldarix.live.audioengine;

import android.util.Log;

import androidx.annotation.Keep;

import lib.media.audio.record.RecordCallback;
import media.stream.sdk.audio.record.engine.RecordState;
import lib.media.audio.util.loader.NativeLoader;

public class AudioEngine {
    static {
        // Loading the library in the static initializer makes the native methods linkable before
        // any instance, including the shared one, is built.
        NativeLoader.loadLibrary();
    }

    /**
     * Zero means no native engine yet; volatile lets other threads see the handle written by
     * ensureCreated.
     */
    public volatile long nativeHandle = 0;
    public RecordCallback callback;
    public static AudioEngine instance = new AudioEngine();
    public RecordState dataProcessor = new RecordState();

    /**
     * Synchronized so that concurrent first calls create only one native engine; later calls
     * return without touching it.
     */
    public synchronized void ensureCreated() {
        if (nativeHandle == 0) {
            nativeHandle = create();
        }
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // Passes the handle unchanged, which is still 0 if ensureCreated has not run; the other
        // forwarding methods behave the same way.
        startRecord(nativeHandle);
    }

    /**
     * 结束录制
     */
    public void stopRecording() {
        stopRecord(nativeHandle);
    }

    public boolean isRecordingActive() {
        return isRecording(nativeHandle);
    }

    public void setRecordMute(boolean mute) {
        setRecordMute(nativeHandle, mute);
    }

    public void setRecordSampleRate(int sampleRate) {
        setRecordSampleRate(nativeHandle, sampleRate);
    }

    public void setRecordChannels(int channels) {
        setRecordChannels(nativeHandle, channels);
    }

    public void setMicWeight(float weight) {
        // The weight is forwarded without any range check.
        setMicWeight(nativeHandle, weight);
    }

    public void setInGameRecord(boolean record) {
        onInGameRecord(nativeHandle, record);
    }

    public void setAudioApi(int eApi) {
        Log.d("AudioEngine:AudioEngine", "setAudioApi = " + eApi);
        // Only API values 0 and 1 reach native code; any other value is logged and otherwise
        // ignored.
        if(0 == eApi || 1 == eApi) {
            setAudioApi(nativeHandle, eApi);
        }
    }

    public void setAudioInputPreset(int preset) {
        // Unlike setAudioApi, every preset value is forwarded after logging.
        Log.d("AudioEngine:AudioEngine", "setAudioInputPreset = " + preset);
        setAudioInputPreset(nativeHandle, preset);
    }

    /*Caller=>Native*/
    private native long create();
    private native void delete(long handle);
    private native void startRecord(long handle);
    private native void stopRecord(long handle);
    private native void onInGameRecord(long handle, boolean bRecord);
    private native void startPlay(long handle);
    private native void stopPlay(long handle);
    private native void onInGameAudioCapture(long handle, int nAudioSessionId, int nDelayMs, byte[] pData, int len);
    private native void setPlaybackMute(long handle, boolean mute);
    private native boolean isRecording(long handle);
    private native boolean isPlaying(long handle);
    private native void setRecordMute(long handle, boolean mute);
    private native void setRecordSampleRate(long handle, int nSampleRate);
    private native void setRecordChannels(long handle, int nChannels);
    private native void setApmConfig(long handle, boolean bAecEnable, boolean bNsEnable, int eNsLevel, boolean bAGCEnable, float fAGCDBOffset);
    private native void setAudioApi(long handle, int eApi);
    private native void setAudioInputPreset(long handle, int nPreset);
    private native boolean isAAudioSupported();
    private native void setAudioWeightAutoAdjust(long handle, boolean enable);
    private native boolean getAudioWeightAutoAdjust(long handle);
    private native void setMicWeight(long handle, float fMicWeight);
    private native float getMicWeight(long handle);
    private native void setAECEnable(long handle, boolean enable);
    private native void setAECType(long handle, int eType);
    private native void enableHWEncoder(long handle, boolean enable);

    /*Native=>Caller*/
    @Keep
    public void OnRecordEncData(byte[] data, long timeStamp, int dataSize, int bitrate, int sampleRate){
        // Invoked from the native side with encoded audio; when no callback is set, the data is
        // discarded.
        if(null != callback) {
            callback.onEncData(data, timeStamp, dataSize, bitrate, sampleRate);
        }
    }

    @Keep
    public void OnRecordError(int errNo, String errInfo){
        Log.d("AudioEngine:AudioEngine", "OnRecordError errNo = " + errNo + ", errInfo = " + errInfo);

        if(null != callback) {
            callback.onError(errNo, errInfo);
        }
    }

    public void setApmConfig(boolean aecEnabled,boolean nsEnabled, int nsLevel, boolean  agcEnabled, float agcTargetDbfs){
        // Creating the engine here lets audio-processing settings be applied before any other
        // setup; this is the only setter that does so.
        ensureCreated();
        setApmConfig(nativeHandle, aecEnabled, nsEnabled, nsLevel, agcEnabled, agcTargetDbfs);
    }

    public void setAudioWeightAutoAdjustEnabled(boolean enable) {
        setAudioWeightAutoAdjust(nativeHandle, enable);
    }

    public void setAecEnabled(boolean enable) {
        setAECEnable(nativeHandle, enable);
    }

    public void setAecType(int type) {
        setAECType(nativeHandle, type);
    }
}
