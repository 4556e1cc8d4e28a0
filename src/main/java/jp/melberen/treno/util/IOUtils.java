/*
 * Stream helpers: closing a Closeable while swallowing its IOException, and copying one stream
 * into another through a fixed buffer.
 */
package jp.melberen.treno.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * False for null or when closing fails.
     */
    public static boolean closeSilently(Closeable closeable) {
        if (closeable == null) {
            return false;
        }
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies all of in to out, then flushes out.
     */
    public static void writeAndFlush(OutputStream out, InputStream in) throws IOException {
        // Each read may fill only part of the buffer, so only the first length bytes are written.
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        // Neither stream is closed here; the caller keeps ownership of both.
        out.flush();
    }
}
