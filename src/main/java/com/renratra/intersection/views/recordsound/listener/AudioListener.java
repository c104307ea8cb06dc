package com.renratra.intersection.views.recordsound.listener;

/**
 * What an AudioRecorderButton asks and tells its owner.
 */
public interface AudioListener {

    /**
     * The recorder has started.
     */
    void wellPrepared();

    /**
     * A recording was kept.
     *
     * @param seconds  its length
     * @param FilePath the audio file (AAC in MPEG-4, .m4a)
     */
    void onFinish(float seconds, String FilePath);

    /**
     * Whether the app may use the microphone; without it a press records nothing.
     */
    boolean hasPermission();
}
