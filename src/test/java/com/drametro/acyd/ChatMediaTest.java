/*
 * Drives the agent chat screen through media messages: picked and captured images and video, a
 * recorded voice clip, emoji faces and a location row. Each test first calls agentOnline, then
 * opens the chat with the robot off and, for sending, waits for the XMPP login. Views are looked
 * up by resource name, and clicks act on them. The result helper answers the chat's pending picker
 * or camera intent with a file of zero bytes. waitForUpload checks the newest row's JSON prefix
 * and finished, successful send state, then counts the files in the server's upload folder, which
 * it reads by reflection. got waits for a body in the agent's XMPP inbox.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ChatMsgBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The chat with an agent online: images, photos, videos, voice, emoji, location. */
public class ChatMediaTest extends ChatTestBase {
    /** Hands a file of n bytes back as the picker's or camera's result. */
    private static void result(ActivityChat chat, String action, int n, String ext) throws Exception {
        // Takes the intent the chat started for a result, so the click just before must have
        // launched the picker or camera, or this line throws.
        Intent it = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(action, it.getAction());
        // A camera intent names its output file in EXTRA_OUTPUT; a picker intent has none and gets
        // its file back as the result's data instead.
        Uri out = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            // the camera writes where the FileProvider's "external_cache" root points
            assertEquals("external_cache", out.getPathSegments().get(0));
            // Drops the root segment and writes the bytes at the rest of the path under the
            // external cache dir, so /external_cache/a.jpg becomes a.jpg in that dir, where the
            // chat asked the camera to write.
            Files.write(new File(chat.getExternalCacheDir(), out.getPath().substring("/external_cache/".length())).toPath(), new byte[n]);
            // The camera result carries no data, so the chat has to read the file it named itself.
            shadowOf(chat).receiveResult(it, Activity.RESULT_OK, new Intent());
        } else {
            // The picked file goes to the default temp dir and is handed back as a file URI with
            // the given suffix.
            File f = File.createTempFile("pick", ext);
            Files.write(f.toPath(), new byte[n]);
            shadowOf(chat).receiveResult(it, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
    }

    /**
     * Reads the private field store of the server object: the folder where uploads land, counted
     * by uploaded and read for the voice clip.
     */
    private Path store() throws Exception {
        Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        return (Path) f.get(server);
    }

    private long uploaded() throws Exception {
        // Files.list keeps the directory open until try-with-resources closes it; only direct
        // entries count, one per stored upload.
        try (Stream<Path> s = Files.list(store())) {
            return s.count();
        }
    }

    /**
     * files is a running total across the test, not the count for this send.
     */
    private void waitForUpload(ActivityChat chat, String type, int files) throws Exception {
        ChatMsgBean row = last(chat);
        assertTrue(row.message.startsWith("{\"" + type + "\""));
        // The wait reads the bean captured above, not whatever row is last by then.
        waitFor("the upload", () -> row.isDoing == 0);
        assertEquals(1, row.sendOK);
        assertTrue(row.doPercent > 0);
        assertEquals(files, uploaded());
    }

    @Test
    public void imagesPhotosAndVideosUploadAndAFailedUploadCanBeResent() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yst_chatnew_btn_more");
        click(chat, "yst_layout_img");
        // Upload order fixes the expected totals: the picked PNG is 1, the photo 2, the video 3.
        result(chat, Intent.ACTION_GET_CONTENT, 20000, ".png");
        waitForUpload(chat, "image", 1);
        click(chat, "yst_layout_pho");
        result(chat, MediaStore.ACTION_IMAGE_CAPTURE, 30000, null);
        waitForUpload(chat, "image", 2);
        // This button starts a video capture, as the expected action shows.
        click(chat, "yst_layout_sound");
        result(chat, MediaStore.ACTION_VIDEO_CAPTURE, 40000, ".mp4");
        waitForUpload(chat, "video", 3);
        assertTrue(got("{\"image\"").contains("http://api.chatdesk.example/upload/"));
        assertTrue(got("{\"video\"").contains("http://api.chatdesk.example/upload/"));
        // Lets every sent row settle before the upload that is meant to fail.
        waitFor("the sent rows", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);

        // The old value is kept for restoring. Port 1 makes the next HTTP upload fail, as the
        // sendOK 0 check below requires.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        click(chat, "yst_layout_img");
        result(chat, Intent.ACTION_GET_CONTENT, 1000, ".png");
        ChatMsgBean row = last(chat);
        waitFor("the failed upload", () -> row.isDoing == 0);
        // isDoing 0 with sendOK 0 marks a send that ended without success.
        assertEquals(0, row.sendOK);
        System.setProperty("http.proxyPort", port);
        // The resend button sits in the failed row's own view, built fresh by the adapter.
        lastView(chat).findViewById(id(chat, "yst_btn_send")).performClick();
        waitFor("the resent upload", () -> row.sendOK == 1 && row.isDoing == 0);
        // Four files: the three earlier ones plus the resent image. The failed try stored none.
        assertEquals(4, uploaded());
    }

    @Test
    public void voiceIsRecordedAsMp3UploadedAndSentAndAReceivedVoicePlays() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yk_btn_sound");
        View key = chat.findViewById(id(chat, "yst_btn_audio_record"));
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_layout_audio")).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Press, wait about 2.2 s of real time, then release; the clip's times must come out as 2,
        // as the body check below requires.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2200);
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the voice row", () -> last(chat) != null && last(chat).message.startsWith("{\"audio\""));
        ChatMsgBean row = last(chat);
        waitFor("the upload", () -> row.isDoing == 0);
        String body = got("{\"audio\"");
        // The body must be exactly the audio JSON, with an .mp3 name on the upload path and times
        // 2, with or without a space after the colon.
        assertTrue(body, body.matches("\\{\"audio\":\\{\"fileName\":\"http://api.chatdesk.example/upload/\\w+\\.mp3\",\"times\": ?2}}"));
        // The regex drops everything up to /upload/ and from the closing quote on, leaving the
        // file name to resolve in the store folder.
        byte[] mp3 = Files.readAllBytes(store().resolve(body.replaceAll(".*/upload/|\",.*", "")));
        // The first byte all ones and the top three bits of the second set are the MPEG frame
        // sync.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0); // an MPEG audio frame

        String url = body.replaceAll(".*\"fileName\":\"|\",.*", ""); // the agent sends the same file back
        // Registers a 3000 ms duration with no preparation delay for that URL, so the shadow
        // player has media info when the chat plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        server.xmpp().send(AGENT, Const.sta_userNo, "{\"audio\":{\"fileName\":\"" + url + "\",\"times\":3}}");
        // direction 2 marks a received row.
        waitFor("the agent's voice", () -> last(chat).direction == 2);
        View v = lastView(chat);
        assertEquals("▶ 3\"", rowText(chat).getText().toString());
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener is set before the click so it catches the player the click creates; the
        // one-slot array lets the lambda hand it out.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        v.findViewById(id(chat, "yst_item_bubble")).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void emojiKeysAppendFacesAndDeleteRemovesAWholeFace() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yk_btn_imgbq");
        View panel = chat.findViewById(id(chat, "yst_layout_foot_emoj"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Each face key appends its bracketed name to the input, drawn as an image span.
        panel.findViewWithTag("emoji_1").performClick();
        panel.findViewWithTag("emoji_2").performClick();
        EditText ed = chat.findViewById(id(chat, "yst_ed_msg"));
        assertEquals("[哈哈][微笑]", ed.getText().toString());
        assertEquals(2, images(ed.getText()));
        // Delete removes the whole last face, bracket to bracket, not just its final character.
        panel.findViewById(id(chat, "yst_keyboard_del_01")).performClick();
        assertEquals("[哈哈]", ed.getText().toString());
        click(chat, "yst_btn_send");
        waitFor("the sent face", () -> "[哈哈]".equals(last(chat).message));
        assertEquals(1, images(rowText(chat).getText()));
        got("[哈哈]");
        waitFor("the sent state", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);
        // Plain words plus two faces; only the faces become image spans in the received row.
        server.xmpp().send(AGENT, Const.sta_userNo, "好的[微笑][OK]");
        waitFor("the agent's faces", () -> last(chat).direction == 2);
        assertEquals(2, images(rowText(chat).getText()));
    }

    @Test
    public void locationNeedsTheHostsListenerAndSendsAMapRow() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yst_chatnew_btn_more");
        click(chat, "yst_layout_pos");
        // With no location listener set on BaseApi, the tap only toasts and sends nothing.
        assertEquals("获取位置失败,请定义好api定位方法[setListenerLocal]。", toast());
        // onExec answers at once through the listener it is handed, with fixed coordinates; this
        // listener's own onSucess does nothing.
        BaseApi.instance.setListenerLocal(new BaseApi.LocalListener() {
            @Override
            public void onExec(BaseApi.LocalListener l) {
                l.onSucess(30.27, 120.15, "杭州");
            }

            @Override
            public void onSucess(double lat, double lng, String addr) {
            }
        });
        click(chat, "yst_layout_pos");
        // The stored message is the bare coordinate text, while the row shows it with a location
        // label.
        waitFor("the map row", () -> "{lat:30.27,lng:120.15}".equals(last(chat).message));
        assertEquals("[位置] 30.27,120.15", rowText(chat).getText().toString());
        got("{lat:30.27,lng:120.15}");
    }
}
