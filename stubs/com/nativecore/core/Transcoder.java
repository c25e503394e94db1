// Stand-in for the native transcoder (com.nativecore, a JNI library) behind DecodeFormal.GetTrasInputInfo and
// EncodeFormal.SetTrasInputInfo: feeds each decoder the H.264 Annex-B file that -Dmedia.file names, one sample a frame
// with pts from the frame rate -Dmedia.fps (25 when not set), and keeps what the encoder hands it.
package com.nativecore.core;

import com.hw.filter.DecodeFormal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Transcoder {
    /** One packet from the encoder: flags (1 extradata, 8 video, 0x10 key frame), pts in ms, its bytes. */
    public static class Packet {
        public final int flags;
        public final long pts;
        public final byte[] data;

        Packet(int flags, long pts, byte[] data) {
            this.flags = flags;
            this.pts = pts;
            this.data = data;
        }
    }

    /** What the encoders handed over, in order. */
    public static final List<Packet> packets = Collections.synchronizedList(new ArrayList<>());

    private static final Map<DecodeFormal, Input> s_inputs = new WeakHashMap<>();

    /** The file's SPS, PPS and frames (each with its start codes) and the next frame to hand out. */
    private static class Input {
        byte[] sps;
        byte[] pps;
        final List<byte[]> frames = new ArrayList<>();
        int next;
    }

    /**
     * GetTrasInputInfo: type 2 writes the SPS, 4 the PPS, 8 the next frame (its size and pts go to
     * tras_set_mdat); 0 when written, 1 at the end of the file, -1 when the file can't be read or
     * the buffer is too small.
     */
    public static int input(DecodeFormal decoder, int type, ByteBuffer buffer) {
        Input in;
        synchronized (s_inputs) {
            in = s_inputs.get(decoder);
            if (in == null) {
                in = read(System.getProperty("media.file"));
                if (in == null) {
                    return -1;
                }
                s_inputs.put(decoder, in);
            }
        }
        byte[] data;
        if (type == 2 || type == 4) {
            data = type == 2 ? in.sps : in.pps;
        } else if (in.next < in.frames.size()) {
            data = in.frames.get(in.next);
        } else {
            return 1;
        }
        if (data == null || buffer.remaining() < data.length) {
            return -1;
        }
        buffer.duplicate().put(data);
        if (type == 8) {
            decoder.tras_set_mdat(data.length, in.next * 1000L / Integer.getInteger("media.fps", 25));
            in.next++;
        }
        return 0;
    }

    /** The stream info: size of the file's SPS (type 2) or PPS (type 4), 0 when it has none or can't be read. */
    public static int size(int type) {
        Input in = read(System.getProperty("media.file"));
        byte[] data = in == null ? null : type == 2 ? in.sps : in.pps;
        return data == null ? 0 : data.length;
    }

    /** SetTrasInputInfo: keeps the packet. */
    public static int output(int flags, ByteBuffer buf, int length, long pts, long time) {
        byte[] data = new byte[length];
        buf.duplicate().get(data);
        packets.add(new Packet(flags, pts, data));
        return 0;
    }

    /** Splits the file at its start codes; a frame starts at a slice (NAL 1 or 5) whose first macroblock is 0. */
    private static Input read(String path) {
        byte[] file;
        try {
            file = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        Input in = new Input();
        List<byte[]> pending = new ArrayList<>();
        int start = nextStartCode(file, 0);
        while (start >= 0) {
            int end = nextStartCode(file, start + 3);
            byte[] nal = Arrays.copyOfRange(file, start, end < 0 ? file.length : end);
            int header = start + (file[start + 2] == 1 ? 3 : 4);
            int type = header < file.length ? file[header] & 0x1F : 0;
            boolean slice = type == 1 || type == 5;
            if (type == 7) {
                in.sps = nal;
            } else if (type == 8) {
                in.pps = nal;
            } else if (slice && pending.isEmpty() && !in.frames.isEmpty() && header + 1 < file.length && (file[header + 1] & 0x80) == 0) {
                // a further slice of the frame before it (its first macroblock isn't 0)
                in.frames.set(in.frames.size() - 1, concat(Arrays.asList(in.frames.get(in.frames.size() - 1), nal)));
            } else {
                pending.add(nal);
                if (slice) {
                    in.frames.add(concat(pending));
                    pending.clear();
                }
            }
            start = end;
        }
        return in;
    }

    /** Index of the next 00 00 01 or 00 00 00 01 at or after from, or -1. */
    private static int nextStartCode(byte[] b, int from) {
        for (int i = from; i + 2 < b.length; i++) {
            if (b[i] == 0 && b[i + 1] == 0) {
                if (b[i + 2] == 1) {
                    return i;
                }
                if (i + 3 < b.length && b[i + 2] == 0 && b[i + 3] == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static byte[] concat(List<byte[]> parts) {
        int size = 0;
        for (byte[] p : parts) {
            size += p.length;
        }
        ByteBuffer out = ByteBuffer.allocate(size);
        for (byte[] p : parts) {
            out.put(p);
        }
        return out.array();
    }
}
