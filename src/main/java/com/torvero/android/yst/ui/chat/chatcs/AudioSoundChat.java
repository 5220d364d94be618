/*
 * Records and uploads voice messages for a chat activity. The first instance for an activity
 * claims the hold-to-talk button by tagging it, so later instances do not wire it again and serve
 * only sendFileToServer. Pressing the button starts a recording to a new file, and releasing it
 * stops the recording and asks the recorder to finish. The recorder's success callback reports the
 * message through onBeforeSend and then uploads it. Uploads run on their own thread and report
 * progress and the result on the UI thread under one msgId.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.audio.AudioRecordUtils;
import com.torvero.yst.xmpp.ChatProtocol;

import java.io.File;

/**
 * Voice messages. The first instance for an activity wires the hold-to-talk button
 * (yst_btn_audio_record in the audio panel): press records, release shows (onBeforeSend) and
 * uploads. sendFileToServer uploads an existing recording.
 */
public class AudioSoundChat {
	/**
	 * All three callbacks carry the same msgId for one message, so the screen can match progress
	 * and result to the row it added in onBeforeSend.
	 */
	public interface ICallbackAudio {
		void onAfterSend(String msgId, String msg, File f, int playTimes, boolean res);

		void onBeforeSend(String msgId, String msg, File f, int playTimes);

		void onUploadProcess(String msgId, String imageFile, File f, int percent);
	}

	private final Activity activity;
	private final ICallbackAudio callback;
	private AudioRecordUtils recorder;
	private long startTime;

	public AudioSoundChat(Activity activity, ICallbackAudio callback) {
		this.activity = activity;
		this.callback = callback;
		int id = ResUtils.getId(activity, "yst_btn_audio_record");
		View btn = activity.findViewById(id);
		// The tag holds this instance under the button's own ID; when it is already set, or the
		// button is missing, recorder stays null.
		if (btn != null && btn.getTag(id) == null) {
			btn.setTag(id, this);
			wire((TextView) btn);
		}
	}

	private void wire(final TextView btn) {
		// Kept so the label can go back from the release text once recording ends.
		final CharSequence idle = btn.getText();
		recorder = new AudioRecordUtils(activity, new AudioRecordUtils.AudioCallback() {
			@Override
			public void onSucess(String fileName, String fileLocal, int recordTime) {
				String msgId = System.currentTimeMillis() + "";
				File f = new File(fileLocal);
				// The message first names the local file so the screen can show and play it before
				// the upload ends; upload later reports the message with the server URL.
				callback.onBeforeSend(msgId, String.format(ChatProtocol.CHAT_PRO_AUDIO, fileLocal, recordTime), f, recordTime);
				upload(msgId, fileLocal, recordTime);
			}

			@Override
			public void onStart() {
				btn.setText(ResUtils.getStringId(activity, "yst_audio_release"));
			}

			@Override
			public void onFailed() {
				ToastUtils.show(activity, activity.getString(ResUtils.getStringId(activity, "yst_audio_short")));
			}
		});
		btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// Each press records to a new file named by the current time, so recordings do
					// not overwrite each other.
					recorder.setAudiFile(new File(FileUtils.getLocalFileName(activity, "yst_" + System.currentTimeMillis() + ".mp3")));
					startTime = System.currentTimeMillis();
					recorder.beginRecord();
				} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
					recorder.stopRecord();
					btn.setText(idle);
					// onSend reports playCnt - 1, so this gives the whole seconds recorded
					recorder.onSend((int) ((System.currentTimeMillis() - startTime) / 1000) + 1);
				}
				// Consuming every event keeps the button receiving the moves and the final up or
				// cancel of the gesture.
				return true;
			}
		});
	}

	public void sendFileToServer(String path, int secs) {
		upload(System.currentTimeMillis() + "", path, secs);
	}

	/**
	 * postFile runs on a new thread; each progress value and the final result are passed back on
	 * the UI thread.
	 */
	private void upload(final String msgId, final String path, final int secs) {
		final File f = new File(path);
		new Thread() {
			@Override
			public void run() {
				String url = null;
				try {
					// If the upload throws, the exception is logged and url stays null.
					url = ImagePhotoUpload.postFile(f, new ImagePhotoUpload.IProgress() {
						@Override
						public void onProgress(final int percent) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onUploadProcess(msgId, path, f, percent);
								}
							});
						}
					});
				} catch (Exception e) {
					Lg.error(e);
				}
				// A failed upload keeps the local path in the message and reports false, so the
				// screen can mark the message as not sent.
				final String msg = String.format(ChatProtocol.CHAT_PRO_AUDIO, url == null ? path : url, secs);
				final boolean ok = url != null;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onAfterSend(msgId, msg, f, secs, ok);
					}
				});
			}
		}.start();
	}
}
