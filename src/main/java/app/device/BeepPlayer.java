package app.device;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays a short beep sound using a tone generator.
 * The class is a functional implementation of {@link Runnable},
 * so it can be passed directly to handlers, executors or threads.
 */
public final class BeepPlayer implements Runnable {
    /**
     * Shared instance.
     */
    public static final BeepPlayer INSTANCE = new BeepPlayer();

    /**
     * Creates a tone generator, starts the tone, waits for it to play
     * and then frees its resources.
     */
    @Override
    public final void run() {
        // Blocks the calling thread for about 300 ms; the sleep outlasts the 125 ms tone so
        // release does not cut it short.
        final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM,
                ToneGenerator.MAX_VOLUME);
        tone.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 125);
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        tone.release();
    }
}
