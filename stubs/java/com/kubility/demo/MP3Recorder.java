// Stand-in for the unserved MP3Recorder library (com.kubility.demo): only the members this app calls, written
// from its callers. Records 16-bit mono PCM from the microphone with AudioRecord on its own thread and encodes
// it to an MP3 file with jump3r (a pure-Java LAME); stop() returns once the file is complete.
package com.kubility.demo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    /** Messages sent to the handler set with setHandle. */
    public static final int MSG_REC_STARTED = 1;
    public static final int MSG_REC_STOPPED = 2;
    public static final int MSG_ERROR = -1;

    private final File file;
    private final int sampleRate;
    private Handler handler;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file, int sampleRate, Context context) {
        this.file = file;
        this.sampleRate = sampleRate;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "MP3Recorder");
        thread.start();
    }

    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void record() {
        int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        short[] pcm = new short[Math.max(minBytes / 2, sampleRate / 10)];
        int[] left = new int[pcm.length];
        int[] right = new int[pcm.length];
        byte[] mp3 = new byte[pcm.length * 5 / 4 + 7200];
        AudioRecord audioRecord = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("AudioRecord could not be initialised");
            }
            Lame lame = new Lame();
            LameGlobalFlags flags = initEncoder(lame);
            out = new FileOutputStream(file);
            audioRecord.startRecording();
            send(MSG_REC_STARTED);
            while (recording) {
                int n = audioRecord.read(pcm, 0, pcm.length);
                if (n < 0) {
                    throw new IOException("AudioRecord read error " + n);
                }
                for (int i = 0; i < n; i++) {
                    left[i] = pcm[i] << 16;
                }
                out.write(mp3, 0, check(lame.lame_encode_buffer_int(flags, left, right, n, mp3, 0, mp3.length)));
            }
            out.write(mp3, 0, check(lame.lame_encode_flush(flags, mp3, 0, mp3.length)));
            lame.lame_close(flags);
            ok = true;
        } catch (Exception e) {
            recording = false;
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ok = false;
            }
        }
        send(ok ? MSG_REC_STOPPED : MSG_ERROR);
    }

    /** Wires jump3r's encoder modules together, then sets up mono MP3 at the recording's sample rate. */
    private LameGlobalFlags initEncoder(Lame lame) throws IOException {
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = sampleRate;
        flags.out_samplerate = sampleRate;
        flags.mode = MPEGMode.MONO;
        flags.brate = 32;
        flags.quality = 5;
        id3.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        check(lame.lame_init_params(flags));
        return flags;
    }

    private static int check(int result) throws IOException {
        if (result < 0) {
            throw new IOException("MP3 encoder error " + result);
        }
        return result;
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
