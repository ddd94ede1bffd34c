// Part of the local replacements in stubs/ (not app code): a small placeholder MP3 for the audio the
// real servers and the real expansion file would hold.
package stubs.server;

/** A short silent MP3: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, with empty audio data. */
public final class PlaceholderMp3 {
    private static final int FRAME_LENGTH = 144 * 128000 / 44100; // 417 bytes, no padding
    private static final int FRAMES = 39;                         // 39 x 1152 samples: about 1 s

    private PlaceholderMp3() {
    }

    public static byte[] bytes() {
        byte[] mp3 = new byte[FRAMES * FRAME_LENGTH];
        for (int i = 0; i < FRAMES; i++) {
            int at = i * FRAME_LENGTH;
            mp3[at] = (byte) 0xFF;     // frame sync
            mp3[at + 1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
            mp3[at + 2] = (byte) 0x90; // 128 kbit/s, 44100 Hz, no padding
            mp3[at + 3] = (byte) 0xC4; // mono, original
        }
        return mp3;
    }
}
