// Replacement of the soundboard backend for local runs and tests: makes the placeholder image and
// sound files it serves.
package com.jalbevex.bastapp2.stubs.api;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /**
     * A 64x64 PNG of one colour, taken from the path so each image looks different.
     */
    static byte[] png(String path) throws IOException {
        int rgb = (path.hashCode() & 0x7F7F7F) | 0x404040;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A 0.3 s mono 8-bit PCM WAV of a sine tone whose pitch is taken from the path.
     */
    static byte[] wav(String path) {
        int rate = 8000;
        int samples = rate * 3 / 10;
        double frequency = 330 + Math.floorMod(path.hashCode(), 8) * 55;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(ascii("RIFF")).putInt(36 + samples).put(ascii("WAVE"));
        buffer.put(ascii("fmt ")).putInt(16)
                .putShort((short) 1)   // PCM
                .putShort((short) 1)   // mono
                .putInt(rate)
                .putInt(rate)          // bytes per second
                .putShort((short) 1)   // block align
                .putShort((short) 8);  // bits per sample
        buffer.put(ascii("data")).putInt(samples);
        for (int i = 0; i < samples; i++) {
            double value = 128 + 60 * Math.sin(2 * Math.PI * frequency * i / rate);
            buffer.put((byte) (int) Math.round(value));
        }
        return buffer.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
