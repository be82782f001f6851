package com.amazon.intellij.bp.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Helpers shared by the tests: write the files of a temporary project, and capture what the host prints. */
public final class TestSupport {
    public interface Body {
        void run() throws Exception;
    }

    private TestSupport() {
    }

    /** Writes {@code content} to {@code root/relativePath}, creating the folders on the way. */
    public static File write(File root, String relativePath, String content) throws IOException {
        File file = new File(root, relativePath);
        // The result of mkdirs is ignored; if the folder is still missing, Files.write throws.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs {@code body} and returns everything printed to System.out meanwhile (it is still printed too). */
    public static String captureOut(Body body) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer before body returns; the encoding
        // matches the decoding below.
        System.setOut(new PrintStream(new TeeStream(original, captured), true, "UTF-8"));
        try {
            body.run();
        } finally {
            // Restored even when body throws, so later tests print to the real stream again.
            System.setOut(original);
        }
        return new String(captured.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Sends every byte both to the original stream and to the buffer, so output stays visible
     * while captured.
     */
    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream first;
        private final ByteArrayOutputStream second;

        TeeStream(PrintStream first, ByteArrayOutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public synchronized void write(int b) {
            first.write(b);
            second.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            first.write(b, off, len);
            second.write(b, off, len);
        }
    }
}
