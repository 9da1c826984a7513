// Stand-in for Walle channel reader (com.meituan.android.walle): reads the channel JSON that
// Walle writes into the APK Signing Block (id 0x71777777) of the installed APK. An APK without
// that block (or no APK file at all, as under a JVM host) gives null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            // A channel JSON without a "channel" key yields an empty channel here, whereas Walle's
            // reader leaves the channel null; the other keys, which Walle returns as extra info,
            // are dropped by this stub.
            return new ChannelInfo(object.optString("channel", ""));
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(File apk, int id) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            // Find the End of Central Directory record (it may be followed by a comment of up to 64 KiB).
            int tail = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
            byte[] buf = new byte[tail];
            file.seek(length - tail);
            file.readFully(buf);
            ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
                if (bb.getInt(i) == EOCD_SIGNATURE && (bb.getShort(i + 20) & 0xffff) == tail - EOCD_MIN_SIZE - i) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = bb.getInt(eocd + 16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The APK Signing Block ends right before the central directory with its size and magic.
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - 24);
            file.readFully(footer.array());
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            if (blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            ByteBuffer block = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(blockStart + 8);
            file.readFully(block.array());
            while (block.remaining() >= 12) {
                long pairLength = block.getLong();
                if (pairLength < 4 || pairLength > block.remaining()) {
                    return null;
                }
                int pairId = block.getInt();
                int valueLength = (int) (pairLength - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                block.position(block.position() + valueLength);
            }
            return null;
        }
    }
}
