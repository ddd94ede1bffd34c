// Part of the local replacements in stubs/ (not app code): writes the APK expansion file that Google
// Play would deliver with the app, for the start command and the tests.
package stubs.expansion;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import stubs.server.PlaceholderMp3;

/**
 * Writes main.63.com.belvevio.relaxandletgo.obb: a zip of STORED entries (the background music, the
 * suggestibility tests and the free sessions, each a placeholder MP3) with a STORED padding entry of
 * zeros, so that the file has exactly the size ExpansionFileController checks (187797342 bytes).
 * The zeros are not written but left as a hole of the file, so this takes well under a second.
 */
public final class ExpansionFileWriter {
    public static final String FILE_NAME = "main.63.com.belvevio.relaxandletgo.obb";
    public static final long FILE_SIZE = 187797342L;
    static final String PADDING_NAME = "padding.bin";

    private ExpansionFileWriter() {
    }

    /** Writes the expansion file into obbDir (Context.getObbDir()) and returns it. */
    public static File write(File obbDir) throws IOException {
        List<String> names = new ArrayList<>();
        names.add("Background/serenity.mp3");
        for (String test : new String[]{"about_suggestibility", "eye_closure_test", "hand_tingling_test",
                "swallowing_test", "arms_rising_and_falling_test"}) {
            names.add("TestPodcasts/" + test + ".mp3");
        }
        for (String free : freeSessionAudioNames()) {
            names.add("FreePodcasts/" + free + ".mp3");
        }
        byte[] mp3 = PlaceholderMp3.bytes();
        CRC32 crc = new CRC32();
        crc.update(mp3, 0, mp3.length);
        long mp3Crc = crc.getValue();

        // everything but the padding's data: local headers, data, central directory, end record
        int dirSize = 46 + PADDING_NAME.length();
        long fixed = 30 + PADDING_NAME.length() + 22;
        for (String name : names) {
            int n = name.getBytes(StandardCharsets.UTF_8).length;
            dirSize += 46 + n;
            fixed += 30 + n + mp3.length;
        }
        long paddingLength = FILE_SIZE - fixed - dirSize;
        long paddingCrc = zerosCrc(paddingLength);

        obbDir.mkdirs();
        File file = new File(obbDir, FILE_NAME);
        file.delete();
        ByteBuffer dir = ByteBuffer.allocate(dirSize).order(ByteOrder.LITTLE_ENDIAN);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            for (String name : names) {
                long offset = out.getFilePointer();
                out.write(header(name, mp3Crc, mp3.length, -1));
                out.write(mp3);
                dir.put(header(name, mp3Crc, mp3.length, offset));
            }
            long offset = out.getFilePointer();
            out.write(header(PADDING_NAME, paddingCrc, paddingLength, -1));
            out.seek(out.getFilePointer() + paddingLength);
            dir.put(header(PADDING_NAME, paddingCrc, paddingLength, offset));

            long dirOffset = out.getFilePointer();
            ByteBuffer end = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
            end.putInt(0x06054b50).putShort((short) 0).putShort((short) 0)
                    .putShort((short) (names.size() + 1)).putShort((short) (names.size() + 1))
                    .putInt(dir.position()).putInt((int) dirOffset).putShort((short) 0);
            out.write(dir.array(), 0, dir.position());
            out.write(end.array());
            if (out.length() != FILE_SIZE) {
                throw new IOException("expansion file has " + out.length() + " bytes, not " + FILE_SIZE);
            }
        }
        return file;
    }

    /** A local header (localHeaderOffset &lt; 0) or a central directory header of a STORED entry. */
    private static byte[] header(String name, long crc, long size, long localHeaderOffset) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        boolean local = localHeaderOffset < 0;
        ByteBuffer b = ByteBuffer.allocate((local ? 30 : 46) + n.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(local ? 0x04034b50 : 0x02014b50);
        if (!local) {
            b.putShort((short) 20);        // made by
        }
        b.putShort((short) 10)             // needed to extract
                .putShort((short) 0x0800)  // names in UTF-8
                .putShort((short) 0)       // STORED
                .putShort((short) 0)       // time
                .putShort((short) 0x21)    // date: 1980-01-01
                .putInt((int) crc).putInt((int) size).putInt((int) size)
                .putShort((short) n.length).putShort((short) 0);
        if (!local) {
            b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putInt(0).putInt((int) localHeaderOffset);
        }
        b.put(n);
        return b.array();
    }

    private static long zerosCrc(long length) {
        CRC32 crc = new CRC32();
        byte[] zeros = new byte[1 << 20];
        for (long left = length; left > 0; left -= zeros.length) {
            crc.update(zeros, 0, (int) Math.min(left, zeros.length));
        }
        return crc.getValue();
    }

    /** JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST of the app (an array or a collection of names). */
    private static List<String> freeSessionAudioNames() throws IOException {
        try {
            Object value = Class.forName("com.belvevio.relaxandletgo.base.JavaConstants", true,
                    ExpansionFileWriter.class.getClassLoader()).getField("FREE_SESSIONS_AUDIO_NAME_LIST").get(null);
            List<String> names = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object name : (Iterable<?>) value) {
                    names.add(String.valueOf(name));
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    names.add(String.valueOf(Array.get(value, i)));
                }
            }
            return names;
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot read JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST", e);
        }
    }
}
