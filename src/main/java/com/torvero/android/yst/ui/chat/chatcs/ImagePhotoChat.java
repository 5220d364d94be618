package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.torvero.yst.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks a picture, takes a photo or records a video, then shows it (onBeforeSend) and uploads it.
 */
public class ImagePhotoChat extends ImagePhotoUpload {
	private static final int REQ_IMAGE = 7101, REQ_PHOTO = 7102, REQ_VIDEO = 7103;
	private File captureFile;

	public ImagePhotoChat(Activity activity, ICallbackChat callback) {
		super(activity, callback);
	}

	private File newFile(String ext) {
		return new File(FileUtils.getLocalFileName(activity, "yst_" + System.currentTimeMillis() + ext));
	}

	public void selectImage() {
		Intent it = new Intent(Intent.ACTION_GET_CONTENT);
		it.setType("image/*");
		activity.startActivityForResult(it, REQ_IMAGE);
	}

	public void takePhoto() {
		captureFile = newFile(".jpg");
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile));
		it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(it, REQ_PHOTO);
	}

	public void takeVideo() {
		Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		it.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
		activity.startActivityForResult(it, REQ_VIDEO);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
		File f;
		if (requestCode == REQ_PHOTO) {
			f = captureFile;
		} else if (requestCode == REQ_IMAGE || requestCode == REQ_VIDEO) {
			Uri uri = data.getData();
			f = newFile(requestCode == REQ_VIDEO ? ".mp4" : ".jpg");
			FileUtils.copy(activity.getContentResolver().openInputStream(uri), new FileOutputStream(f));
			if (requestCode == REQ_VIDEO) {
				Bitmap bmp = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
				if (bmp != null) {
					FileOutputStream out = new FileOutputStream(thumbOf(f));
					bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
					out.close();
				}
			}
		} else {
			return;
		}
		if (f == null || !f.exists()) return;
		String msgId = System.currentTimeMillis() + "";
		callback.onBeforeSend(msgId, localMsg(f), f.getAbsolutePath(), f);
		upload(msgId, f);
	}
}
