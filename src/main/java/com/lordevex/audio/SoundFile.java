/*
 * Loads a whole audio file into memory, recognises PCM WAV or MPEG Layer III from its bytes, and
 * splits it into frames with a byte offset and a gain each. create reads the bytes with progress,
 * then tries readWav and, failing that, readMp3; both fill the shared format fields and frame
 * arrays. saveSegment copies a run of frames straight out of data, adding a fresh header for WAV,
 * so it relies on the offsets set by whichever parser succeeded.
 */
package com.lordevex.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A PCM WAV or MP3 file, told apart by its content, cut into frames with one gain each. A range of
 * frames can be written back as a file of the same kind.
 */
public class SoundFile {

    public interface ProgressListener {
        /**
         * Returns false to stop the load.
         */
        boolean onProgress(double fractionComplete);
    }

    public static final int KIND_WAV = 1;
    public static final int KIND_MP3 = 2;

    private static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private byte[] data;
    private int kind;
    private int sampleRate;
    private int samplesPerFrame;
    private int channels;
    private int bitsPerSample;
    private int numFrames;
    private int[] frameGains;
    /**
     * Byte offset of each frame in data, and one more entry for the end of the last frame.
     */
    private int[] frameOffsets;

    /**
     * Returns null when the listener cancels or the content is neither PCM WAV nor MP3.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        long length = file.length();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                // The fraction is bytes read over file length, so 16384 of 65536 gives 0.25; a
                // zero length reports 0.
                if (!listener.onProgress(length > 0 ? (double) out.size() / length : 0)) {
                    return null;
                }
            }
        } finally {
            in.close();
        }
        SoundFile soundFile = new SoundFile();
        soundFile.data = out.toByteArray();
        return soundFile.readWav() || soundFile.readMp3() ? soundFile : null;
    }

    private boolean readWav() {
        if (data.length < 12 || !tag(0, "RIFF") || !tag(8, "WAVE")) {
            return false;
        }
        int pos = 12;
        int dataStart = -1;
        int dataLength = 0;
        // Walks chunks until the data chunk. A fmt chunk counts only with format code 1 (PCM). One
        // placed after data is never reached, which leaves channels at 0, so the file is rejected.
        while (pos + 8 <= data.length && dataStart < 0) {
            int size = le(pos + 4, 4);
            if (tag(pos, "fmt ") && le(pos + 8, 2) == 1) {
                channels = le(pos + 10, 2);
                sampleRate = le(pos + 12, 4);
                bitsPerSample = le(pos + 22, 2);
            } else if (tag(pos, "data")) {
                dataStart = pos + 8;
                // Clipped to the bytes present, so a truncated file still parses.
                dataLength = Math.min(size, data.length - dataStart);
            }
            // Chunks are padded to even length: a 7-byte chunk moves pos by 8 + 7 + 1 = 16.
            pos += 8 + size + (size & 1);
        }
        int sampleBytes = bitsPerSample / 8;
        if (dataStart < 0 || channels < 1 || sampleRate < 1 || (sampleBytes != 1 && sampleBytes != 2)) {
            return false;
        }
        kind = KIND_WAV;
        samplesPerFrame = 1024;
        int frameBytes = samplesPerFrame * channels * sampleBytes;
        // Rounds up so a partial last frame counts: stereo 16-bit frames are 4096 bytes, so 10000
        // data bytes make 3 frames, the last of 1808 bytes.
        numFrames = (dataLength + frameBytes - 1) / frameBytes;
        frameGains = new int[numFrames];
        frameOffsets = new int[numFrames + 1];
        int end = dataStart + dataLength;
        for (int i = 0; i < numFrames; i++) {
            frameOffsets[i] = dataStart + i * frameBytes;
            // the gain is the frame's peak sample magnitude, on a 16-bit scale
            for (int p = frameOffsets[i]; p + sampleBytes <= Math.min(frameOffsets[i] + frameBytes, end); p += sampleBytes) {
                // 8-bit samples are unsigned around 128 and shifted to the 16-bit scale, so byte 0
                // gives -32768 and 255 gives 32512.
                int sample = sampleBytes == 2 ? (short) le(p, 2) : ((data[p] & 0xff) - 128) << 8;
                frameGains[i] = Math.max(frameGains[i], Math.abs(sample));
            }
        }
        frameOffsets[numFrames] = end;
        return true;
    }

    private boolean readMp3() {
        int pos = 0;
        if (data.length >= 10 && tag(0, "ID3")) {
            // The ID3v2 size has 7 bits per byte and excludes the 10-byte header: size bytes 00 00
            // 02 01 give 257, so frames start at 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | data[9] & 0x7f);
        }
        // the content must start with a frame; after that, bytes between frames are skipped
        if (frameSize(pos) <= 0) {
            return false;
        }
        kind = KIND_MP3;
        // The smallest frame frameSize accepts is 24 bytes (MPEG-2, 8 kbps, 24000 Hz), so
        // data.length/24 frames plus the end entry always fit.
        int[] offsets = new int[data.length / 24 + 2];
        int[] gains = new int[offsets.length];
        int end = pos;
        while (pos + 4 <= data.length) {
            int size = frameSize(pos);
            // A bad header, or a frame running past the data, is skipped one byte at a time.
            if (size <= 0 || pos + size > data.length) {
                pos++;
                continue;
            }
            offsets[numFrames] = pos;
            gains[numFrames++] = globalGain(pos);
            pos += size;
            // end moves only past accepted frames, so trailing bytes after the last one belong to
            // no segment.
            end = pos;
        }
        offsets[numFrames] = end;
        frameOffsets = offsets;
        frameGains = new int[numFrames];
        System.arraycopy(gains, 0, frameGains, 0, numFrames);
        return numFrames > 0;
    }

    /**
     * Size of the MPEG-1/2/2.5 Layer III frame whose header is at pos, or 0 when there is none.
     * Sets the sample rate, channels and samples per frame from that header.
     */
    private int frameSize(int pos) {
        if (pos + 4 > data.length || (data[pos] & 0xff) != 0xff || (data[pos + 1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = data[pos + 1] >> 3 & 3;
        int bitrateIndex = data[pos + 2] >> 4 & 15;
        int rateIndex = data[pos + 2] >> 2 & 3;
        // Rejects version 01, any layer but III, bitrate indexes 0 and 15, and rate index 3.
        if (version == 1 || (data[pos + 1] >> 1 & 3) != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        // MPEG-2 halves and MPEG-2.5 quarters the rate, so rate index 0 gives 44100, 22050 or
        // 11025.
        sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        samplesPerFrame = mpeg1 ? 1152 : 576;
        channels = (data[pos + 3] >> 6 & 3) == 3 ? 1 : 2;
        int bitrate = (mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex] * 1000;
        // For MPEG-1 at bitrate index 9 (128 kbps) and 44100 Hz: 144*128000/44100 = 417 bytes, or
        // 418 with the padding bit.
        return (mpeg1 ? 144 : 72) * bitrate / sampleRate + (data[pos + 2] >> 1 & 1);
    }

    /**
     * global_gain of the first granule's first channel, read from the side information.
     */
    private int globalGain(int pos) {
        boolean mpeg1 = (data[pos + 1] >> 3 & 3) == 3;
        boolean mono = (data[pos + 3] >> 6 & 3) == 3;
        // side information follows the header and the CRC; skip main_data_begin, private bits,
        // scfsi, part2_3_length and big_values
        int bit = (pos + ((data[pos + 1] & 1) == 0 ? 6 : 4)) * 8
                + (mpeg1 ? (mono ? 18 : 20) : (mono ? 9 : 10)) + 21;
        // For MPEG-1 stereo without CRC, the side information starts at pos+4 and global_gain
        // starts at its bit 20 + 21 = 41.
        int gain = 0;
        for (int i = 0; i < 8; i++, bit++) {
            // Reads eight bits most significant first across byte boundaries; sign extension of
            // the byte never reaches the masked bit.
            gain = gain << 1 | data[bit >> 3] >> (7 - (bit & 7)) & 1;
        }
        return gain;
    }

    public void saveSegment(File outFile, int startFrame, int numFrames) throws IOException {
        // The end index may equal the frame count because of the extra end offset, so the last
        // frame saves like any other.
        int start = frameOffsets[startFrame];
        int length = frameOffsets[startFrame + numFrames] - start;
        OutputStream out = new FileOutputStream(outFile);
        try {
            if (kind == KIND_WAV) {
                int blockAlign = channels * bitsPerSample / 8;
                // A 44-byte PCM header: the RIFF size is the 36 remaining header bytes plus the
                // samples; stereo 16-bit at 44100 Hz gives blockAlign 4 and byte rate 176400.
                out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                        .put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                        .putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                        .putShort((short) bitsPerSample).put("data".getBytes()).putInt(length).array());
            }
            out.write(data, start, length);
        } finally {
            out.close();
        }
    }

    private boolean tag(int pos, String tag) {
        return pos + tag.length() <= data.length && new String(data, pos, tag.length()).equals(tag);
    }

    private int le(int pos, int bytes) {
        int value = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            // Little-endian: builds from the last byte back, so bytes 10 27 read as 0x2710 =
            // 10000.
            value = value << 8 | data[pos + i] & 0xff;
        }
        return value;
    }

    public int getFileKind() {
        return kind;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
