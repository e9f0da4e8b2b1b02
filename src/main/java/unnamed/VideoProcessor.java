/*
 * Rebuilds MP4 files from existing tracks with MediaExtractor and MediaMuxer, copying samples as
 * they are without decoding. The three public entry points all call remux. They differ only in
 * which video track and which audio track they ask for and in the time limit. remux takes the
 * first video track and the first audio track it finds and writes all video samples before any
 * audio samples. copy is a plain byte copy: process falls back on it when the rename fails, and
 * the exporter uses it directly.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Remuxing of the self-made call show videos (no re-encoding): the picture without its sound, and
 * the picture with a music track laid under it. Output is MP4.
 */
public class VideoProcessor {

    /**
     * One shared buffer holds one sample at a time, so each sample must fit in 1024 * 1024 =
     * 1,048,576 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * Writes the picture of videoPath without its sound to name; tempPath takes the output first
     * and is moved to name when done.
     */
    public static boolean process(String videoPath, String tempPath, String name) {
        File temp = new File(tempPath);
        // Passing no audio source gives an output with only the video track, and Long.MAX_VALUE
        // means the video is not cut.
        boolean ok = remux(videoPath, true, null, tempPath, Long.MAX_VALUE);
        if (!ok) {
            temp.delete();
            return false;
        }
        File target = new File(name);
        // The old target is removed first so the rename can take its place; if the rename still
        // fails, the bytes are copied instead.
        target.delete();
        return temp.renameTo(target) || copy(temp, target);
    }

    /**
     * Lays the audio of audioPath under the silent picture videoOnlyPath, cut to durationMs (the
     * whole audio when 0), and writes it to outPath.
     */
    public static boolean mergeAudio(String audioPath, String videoOnlyPath, String outPath, long durationMs) {
        if (videoOnlyPath == null || !new File(videoOnlyPath).exists()) {
            return false;
        }
        // Converts milliseconds to microseconds, for example 15000 ms becomes 15,000,000 µs; zero
        // or a negative value means no cut. The limit applies to both tracks.
        long maxUs = durationMs > 0 ? durationMs * 1000L : Long.MAX_VALUE;
        return remux(videoOnlyPath, true, audioPath, outPath, maxUs);
    }

    /** The sound track of a video alone, as an MP4 audio file. */
    public static boolean extractAudio(String videoPath, String outPath) {
        // Here the video file is given as the audio source and takeVideo is false, so only its
        // audio track is written.
        return remux(null, false, videoPath, outPath, Long.MAX_VALUE);
    }

    /**
     * Copies the video track of videoSource (when takeVideo) and the audio track of audioSource
     * (when given) into one MP4, each up to maxUs.
     */
    static boolean remux(String videoSource, boolean takeVideo, String audioSource, String outPath, long maxUs) {
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            int videoTrack = -1;
            int audioTrack = -1;
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (takeVideo && videoSource != null) {
                videoExtractor = new MediaExtractor();
                videoExtractor.setDataSource(videoSource);
                int index = findTrack(videoExtractor, "video/");
                // Returns false when there is no video track. Because the muxer has not started,
                // the finally block only releases it.
                if (index < 0) {
                    return false;
                }
                videoExtractor.selectTrack(index);
                MediaFormat format = videoExtractor.getTrackFormat(index);
                videoTrack = muxer.addTrack(format);
                // Carries the source rotation over, so the output is shown upright the same way.
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
            }
            if (audioSource != null) {
                audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(audioSource);
                int index = findTrack(audioExtractor, "audio/");
                if (index >= 0) {
                    audioExtractor.selectTrack(index);
                    audioTrack = muxer.addTrack(audioExtractor.getTrackFormat(index));
                } else if (videoTrack < 0) {
                    return false;
                }
            }
            // MediaMuxer needs every addTrack call to come before start, so both tracks are
            // registered above first.
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The tracks are written one after the other, not interleaved, and each reads from its
            // own extractor.
            if (videoTrack >= 0) {
                copySamples(videoExtractor, muxer, videoTrack, buffer, info, maxUs);
            }
            if (audioTrack >= 0) {
                copySamples(audioExtractor, muxer, audioTrack, buffer, info, maxUs);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                try {
                    // Stopping a muxer that never started would throw, so stop is called only
                    // after a successful start.
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception ignored) {
                    // already stopped
                }
            }
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track,
                                    ByteBuffer buffer, MediaCodec.BufferInfo info, long maxUs) {
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            // A negative size means the track has no more samples.
            if (size < 0) {
                break;
            }
            long time = extractor.getSampleTime();
            // The time test is inclusive. With maxUs 15,000,000, a sample at 15,000,000 is kept
            // and one at 15,033,333 ends the track.
            if (time > maxUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = time;
            // The extractor's sync flag becomes the muxer's key-frame flag, and all other flags
            // are dropped.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            // Moves to the next sample only after this one is written, because the buffer is
            // reused on the next pass.
            extractor.advance();
        }
    }

    static boolean copy(File from, File to) {
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] bytes = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. try-with-resources
            // closes both streams, and any exception gives false.
            while ((n = in.read(bytes)) > 0) {
                out.write(bytes, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
