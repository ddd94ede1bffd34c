// Stand-in for the APK expansion zip_file library under its OLD package name
// (com.android.vending.expansion.zipfile; never published to a Maven registry). Only the members the
// app uses. Reads a real zip: the central directory gives the entries, each local header gives the
// offset of the entry's data, so a STORED entry can be handed out as an AssetFileDescriptor.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ZipResourceFile {
    static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
    static final int CENTRAL_HEADER_SIGNATURE = 0x02014b50;
    static final int END_SIGNATURE = 0x06054b50;
    static final int LOCAL_HEADER_LENGTH = 30;
    static final int CENTRAL_HEADER_LENGTH = 46;
    static final int END_LENGTH = 22;
    static final int MAX_COMMENT_LENGTH = 65535;
    static final int STORED = 0;

    /** One entry of the zip, as its central directory describes it. */
    public static final class ZipEntryRO {
        public final File mFile;
        public final String mFileName;
        public final String mZipFileName;
        public long mLocalHdrOffset;
        public int mMethod;
        public long mCRC32;
        public long mCompressedLength;
        public long mUncompressedLength;
        /** Where the entry's data starts in the file. */
        public long mOffset;

        ZipEntryRO(String zipFileName, File file, String fileName) {
            mZipFileName = zipFileName;
            mFile = file;
            mFileName = fileName;
        }

        public String getZipFileName() {
            return mZipFileName;
        }

        public boolean isUncompressed() {
            return mMethod == STORED;
        }

        public long getOffset() {
            return mOffset;
        }

        /** The entry's bytes in the zip; only for a STORED entry (else null). */
        public AssetFileDescriptor getAssetFileDescriptor() {
            if (!isUncompressed()) {
                return null;
            }
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                return new AssetFileDescriptor(pfd, mOffset, mUncompressedLength);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private final LinkedHashMap<String, ZipEntryRO> mHashMap = new LinkedHashMap<>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    /** Adds the entries of another zip; an entry of the same name replaces the earlier one. */
    void addPatchFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            long fileLength = f.length();
            if (fileLength < END_LENGTH) {
                throw new IOException("Not a zip: " + zipFileName);
            }
            // the end record is in the last 22..22+65535 bytes
            int readAmount = (int) Math.min(fileLength, END_LENGTH + MAX_COMMENT_LENGTH);
            byte[] tail = new byte[readAmount];
            f.seek(fileLength - readAmount);
            f.readFully(tail);
            ByteBuffer end = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int endPos = -1;
            for (int i = readAmount - END_LENGTH; i >= 0; i--) {
                if (end.getInt(i) == END_SIGNATURE) {
                    endPos = i;
                    break;
                }
            }
            if (endPos < 0) {
                throw new IOException("No zip end record in " + zipFileName);
            }
            int numEntries = end.getShort(endPos + 10) & 0xffff;
            long dirSize = end.getInt(endPos + 12) & 0xffffffffL;
            long dirOffset = end.getInt(endPos + 16) & 0xffffffffL;
            if (dirOffset + dirSize > fileLength) {
                throw new IOException("Bad central directory in " + zipFileName);
            }

            byte[] dirBytes = new byte[(int) dirSize];
            f.seek(dirOffset);
            f.readFully(dirBytes);
            ByteBuffer dir = ByteBuffer.wrap(dirBytes).order(ByteOrder.LITTLE_ENDIAN);
            byte[] local = new byte[LOCAL_HEADER_LENGTH];
            ByteBuffer localBuf = ByteBuffer.wrap(local).order(ByteOrder.LITTLE_ENDIAN);
            int pos = 0;
            for (int i = 0; i < numEntries; i++) {
                if (dir.getInt(pos) != CENTRAL_HEADER_SIGNATURE) {
                    throw new IOException("Bad central directory entry " + i + " in " + zipFileName);
                }
                int nameLength = dir.getShort(pos + 28) & 0xffff;
                int extraLength = dir.getShort(pos + 30) & 0xffff;
                int commentLength = dir.getShort(pos + 32) & 0xffff;
                String name = new String(dirBytes, pos + CENTRAL_HEADER_LENGTH, nameLength, StandardCharsets.UTF_8);
                ZipEntryRO entry = new ZipEntryRO(zipFileName, file, name);
                entry.mMethod = dir.getShort(pos + 10) & 0xffff;
                entry.mCRC32 = dir.getInt(pos + 16) & 0xffffffffL;
                entry.mCompressedLength = dir.getInt(pos + 20) & 0xffffffffL;
                entry.mUncompressedLength = dir.getInt(pos + 24) & 0xffffffffL;
                entry.mLocalHdrOffset = dir.getInt(pos + 42) & 0xffffffffL;

                // the data follows the local header, whose name and extra lengths may differ
                f.seek(entry.mLocalHdrOffset);
                f.readFully(local);
                if (localBuf.getInt(0) != LOCAL_HEADER_SIGNATURE) {
                    throw new IOException("Bad local header of " + name + " in " + zipFileName);
                }
                entry.mOffset = entry.mLocalHdrOffset + LOCAL_HEADER_LENGTH
                        + (localBuf.getShort(26) & 0xffff) + (localBuf.getShort(28) & 0xffff);

                mHashMap.put(name, entry);
                pos += CENTRAL_HEADER_LENGTH + nameLength + extraLength + commentLength;
            }
        }
    }

    public ZipEntryRO[] getAllEntries() {
        return mHashMap.values().toArray(new ZipEntryRO[0]);
    }

    /** The entry's uncompressed bytes, or null when there is no such entry. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntryRO entry = mHashMap.get(assetPath);
        if (entry == null) {
            return null;
        }
        InputStream raw = new EntryInputStream(entry.mFile, entry.mOffset, entry.mCompressedLength);
        return entry.isUncompressed() ? raw : new InflaterInputStream(raw, new Inflater(true));
    }

    /** A STORED entry as a slice of the zip file, or null. */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipEntryRO entry = mHashMap.get(assetPath);
        return entry == null ? null : entry.getAssetFileDescriptor();
    }

    /** Reads length bytes of a file from offset on. */
    private static final class EntryInputStream extends InputStream {
        private final RandomAccessFile mFile;
        private long mRemaining;

        EntryInputStream(File file, long offset, long length) throws IOException {
            mFile = new RandomAccessFile(file, "r");
            mFile.seek(offset);
            mRemaining = length;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (mRemaining <= 0) {
                return -1;
            }
            int n = mFile.read(b, off, (int) Math.min(len, mRemaining));
            if (n > 0) {
                mRemaining -= n;
            }
            return n;
        }

        @Override
        public int available() {
            return (int) Math.min(mRemaining, Integer.MAX_VALUE);
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }
    }
}
