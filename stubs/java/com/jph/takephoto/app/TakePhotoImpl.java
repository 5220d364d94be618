// Stand-in for the unserved TakePhoto library (com.jph.takephoto): only the members this app calls,
// written from its callers.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system picker or camera for an Activity or a support Fragment. In onActivityResult it
 * copies each picked image into a file (cache dir "takephoto"), crops it into the output file when
 * asked, writes a compressed JPEG copy when compression is on, and then calls the listener on the
 * main thread. Camera output to a file:// Uri goes through the FileProvider
 * "&lt;package&gt;.fileprovider" on API 24+.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_MULTIPLE = 1991, PICK_GALLERY = 1992, CAPTURE = 1993, DOCUMENTS_CROP = 1994, CAPTURE_CROP = 1995;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    private Context context() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有可以选择图片的应用");
        }
    }

    private void pick(int count, Uri output, CropOptions crop, int requestCode) {
        limit = count;
        outPutUri = output;
        cropOptions = crop;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, requestCode);
    }

    private void capture(Uri output, CropOptions crop, int requestCode) {
        limit = 1;
        outPutUri = output;
        cropOptions = crop;
        Uri target = output;
        if ("file".equals(output.getScheme()) && Build.VERSION.SDK_INT >= 24) {
            target = FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", new File(output.getPath()));
        }
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(limit, null, null, PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        pick(1, null, null, PICK_GALLERY);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        pick(1, outPutUri, options, DOCUMENTS_CROP);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null, CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options, CAPTURE_CROP);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // In this stub the showCompressDialog flag is ignored and no progress dialog ever appears.
        // The TakePhoto library shows a dialog while it compresses when this flag is true.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takePhoto_outPutUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takePhoto_crop");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takePhoto_compress");
        options = (TakePhotoOptions) savedInstanceState.getSerializable("takePhoto_options");
        limit = savedInstanceState.getInt("takePhoto_limit", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takePhoto_outPutUri", outPutUri);
        outState.putSerializable("takePhoto_crop", cropOptions);
        outState.putSerializable("takePhoto_compress", compressConfig);
        outState.putSerializable("takePhoto_options", options);
        outState.putInt("takePhoto_limit", limit);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode < PICK_MULTIPLE || requestCode > CAPTURE_CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        final boolean camera = requestCode == CAPTURE || requestCode == CAPTURE_CROP;
        if (camera) {
            uris.add(outPutUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount() && i < limit; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        final Context ctx = context().getApplicationContext();
        final CropOptions crop = cropOptions;
        final CompressConfig compress = compressConfig;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    for (Uri uri : uris) {
                        File original = camera ? new File(uri.getPath()) : copy(ctx, uri, images.size());
                        // In this stub, cropping takes the largest centre area with the
                        // outputX:outputY aspect and scales it with no user interaction. The
                        // TakePhoto library instead opens a crop screen, its own or the system's,
                        // where the user picks the area.
                        if (crop != null) {
                            File out = new File(outPutUri.getPath());
                            write(crop(load(original, Math.max(crop.getOutputX(), crop.getOutputY())), crop), out, 90);
                            original = out;
                        }
                        TImage image = new TImage(original.getPath());
                        if (compress != null) image.setCompressPath(compress(ctx, original, compress).getPath());
                        images.add(image);
                    }
                    if (images.isEmpty()) error = "没有选择图片";
                } catch (IOException e) {
                    error = e.toString();
                }
                final String msg = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) listener.takeSuccess(new TResult(images));
                        else listener.takeFail(new TResult(images), msg);
                    }
                });
            }
        }).start();
    }

    private static File cacheDir(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private static File copy(Context ctx, Uri uri, int index) throws IOException {
        File file = new File(cacheDir(ctx), System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("无法读取 " + uri);
        try (InputStream is = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file;
    }

    /** Decodes at least minSide pixels on the longer side (sampled down from there), upright if asked. */
    private Bitmap load(File file, int minSide) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= minSide) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
        if (bitmap == null) throw new IOException("无法读取图片 " + file);
        if (options != null && options.isCorrectImage()) {
            int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int degrees = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static Bitmap crop(Bitmap b, CropOptions o) {
        int w = b.getWidth(), h = b.getHeight();
        int cw = w, ch = w * o.getOutputY() / o.getOutputX();
        if (ch > h) {
            ch = h;
            cw = h * o.getOutputX() / o.getOutputY();
        }
        Bitmap c = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(c, o.getOutputX(), o.getOutputY(), true);
    }

    private File compress(Context ctx, File file, CompressConfig config) throws IOException {
        Bitmap b = load(file, config.getMaxPixel());
        float scale = Math.min(1f, (float) config.getMaxPixel() / Math.max(b.getWidth(), b.getHeight()));
        if (scale < 1f) b = Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > config.getMaxSize() && quality >= 10);
        File out = new File(cacheDir(ctx), "compress_" + System.currentTimeMillis() + "_" + file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }

    private static void write(Bitmap b, File file, int quality) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
    }
}
