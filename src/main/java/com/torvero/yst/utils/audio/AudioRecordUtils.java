/*
 * Records audio into a caller-chosen file with MP3Recorder and reports the outcome through
 * AudioCallback. setAudiFile must come first, because both the recorder constructor and onSend
 * read mf_FileName. beginRecord builds and starts the recorder, then posts a message to a Handler,
 * which vibrates and calls onStart, or shows a toast and calls onFailed. stopRecord stops the
 * recorder, and onSend then judges the file by its size, deleting it and failing, or passing its
 * path to onSucess.
 */
package com.torvero.yst.utils.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.kubility.demo.MP3Recorder;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ToastUtils;

import java.io.File;

public class AudioRecordUtils implements IAudioRecord {
	public static final Object lock1 = new Object();

	public interface AudioCallback {
		void onSucess(String fileName, String fileLocal, int recordTime);

		void onStart();

		void onFailed(); 
	}

	MediaRecorder mRecorder = null;
	Context context;
	MP3Recorder recorder;
	AudioCallback mAudioCallback;
	String mFileName;
	File mf_FileName;

	public AudioRecordUtils(Activity context, AudioCallback callback) {
		this.context = context;
		this.mAudioCallback = callback;
	}

	@Override
	public void setAudiFile(File file) {
		// A null file throws here at getAbsolutePath.
		mf_FileName = file;
		mFileName = mf_FileName.getAbsolutePath();
	}

	@Override
	public void beginRecord() {
		debug("录制声音...");
		startAudio();
	}

	@Override
	public void stopRecord() {
		// recorder is cleared only when stop succeeds; if stop throws, the error is logged and the
		// reference stays.
		if (recorder != null) {
			try {
				recorder.stop();
				recorder = null;
			} catch (IllegalStateException e) {
				error(e);
			} catch (RuntimeException e) {
				error(e);
			} catch (Exception e) {
				error(e);
			}
		}
	}

	@Override
	public void onSend(int playCnt) {
		// 录音文件过小视为失败
		try {
			// File.length returns 0 for a missing file, so a missing recording takes the too-small
			// branch.
			long size = mf_FileName.length();
			double minSize = 1126.4;
			// For example, 1000 bytes is below 1126.4, so the file is deleted and onFailed fires.
			// At 2048 bytes onSucess gets a null name, the absolute path and playCnt - 1 as the
			// record time.
			if (size < minSize) {
				debug("file is too small, size<" + minSize);
				mf_FileName.delete();
				if (mAudioCallback != null) {
					mAudioCallback.onFailed();
				}
			} else {
				// 提交录音文件
				mAudioCallback.onSucess(null, mFileName, playCnt - 1);
			}
		} catch (Exception e) {
			// Any exception here, including a null mf_FileName, is only logged, so neither
			// callback fires.
			error(e);
		}
	}

	public void playVibrator() {
		playVibrator(200);
	}

	public void playVibrator(int millis) {
		// context is the Activity given to the constructor.
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(millis);
	}

	private void startAudio() {
		// A no-argument Handler binds to the calling thread's Looper, so onStart and onFailed run
		// later on that thread, after startAudio returns; beginRecord must be called on a thread
		// with a Looper.
		final Handler btnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					playVibrator();
					if (mAudioCallback != null) {
						mAudioCallback.onStart();
					}
				} else {
					showMsg("录音失败,请重新打开程序!");
					if (mAudioCallback != null) {
						mAudioCallback.onFailed();
					}
				}
			};
		};
		newMediaRec();
		// What 1 (the failure branch) is sent when no recorder could be made.
		if (recorder == null) {
			btnHandler.sendMessage(btnHandler.obtainMessage(1, null));
			return;
		}
		// start runs only once the constructor has succeeded; what 0 then triggers the vibration
		// and onStart.
		recorder.start();
		btnHandler.sendMessage(btnHandler.obtainMessage(0, null));
	}

	protected void newMediaRec() {
		try {
			// If construction throws, a toast is shown and recorder is cleared.
			recorder = new MP3Recorder(mf_FileName, 8000, context);
			// The installed handler ignores every message it receives.
			recorder.setHandle(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					default:
						break;
					}
				};
			});
		} catch (Exception e) {
			recorder = null;
			ToastUtils.show(context, "文件缺失，请联系程序猿哥哥");
		}
	}

	protected void showMsg(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void error(final Exception e) {
		Lg.error(e);
	}

}
