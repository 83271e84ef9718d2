// Stand-in for Mobile Vision's TextRecognizer: reads the text of a frame with Tesseract's command line (tesseract-ocr, English).
package com.google.android.gms.vision.text;

import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class TextRecognizer extends Detector<TextBlock> {

    @Override
    public SparseArray<TextBlock> detect(ByteBuffer nv21, int width, int height) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            // The luminance plane (the first width*height bytes of NV21) as a grey PGM image.
            File image = File.createTempFile("ocr", ".pgm");
            try {
                try (OutputStream out = new FileOutputStream(image)) {
                    out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(nv21.array(), 0, width * height);
                }
                Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "eng", "quiet").start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                tesseract.waitFor();
                // Tesseract separates blocks with blank lines.
                for (String block : text.trim().split("\n\\s*\n")) {
                    if (!block.trim().isEmpty()) {
                        blocks.append(blocks.size(), new TextBlock(block.trim().split("\n")));
                    }
                }
            } finally {
                image.delete();
            }
        } catch (IOException | InterruptedException e) {
            Log.e("TextRecognizer", "Text recognition failed: " + e);
        }
        return blocks;
    }
}
