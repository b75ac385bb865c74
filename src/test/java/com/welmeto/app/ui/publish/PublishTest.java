package com.welmeto.app.ui.publish;

import static com.welmeto.app.app.TestApp.ANCHOR;
import static com.welmeto.app.app.TestApp.next;
import static com.welmeto.app.app.TestApp.toast;
import static com.welmeto.app.app.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.welmeto.app.R;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.ui.HomeActivity;
import com.welmeto.app.ui.activity.WorkActivity;
import com.welmeto.record.TCRecordPreviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** Home → 发布 (permissions granted) → WorkActivity's publish tab. */
    private static PublishFragment publishTab() throws Exception {
        // The login comes first, so the home screen is built with an anchor session in place.
        TestApp.login(ANCHOR);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The three permissions are granted before the click that leads to WorkActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        home.binding.btPublish.performClick();
        WorkActivity work = next(WorkActivity.class);
        // Idling the main looper lets WorkActivity's fragment transactions run; without it,
        // findFragmentByTag can still return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is found only by the tag its host gave it, so every test using publishTab
        // depends on that tag.
        return (PublishFragment) work.getSupportFragmentManager().findFragmentByTag("短视频");
    }

    /** Opens the gallery from the tab and answers it with a video of that length, size and path. */
    private static void pick(PublishFragment tab, long durationMs, long size, String path) {
        // Resetting the guard lets one test call pick twice in a row, as the duration test does;
        // otherwise the second click would fall inside the window and be ignored.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the gallery's 800 ms guard
        tab.requireView().findViewById(R.id.iv_select).performClick();
        // getNextStartedActivity consumes the intent, so later checks of started activities see
        // only what comes after the gallery.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setDuration(durationMs);
        media.setSize(size);
        media.setPath(path);
        media.setRealPath(path);
        // Answers the gallery by invoking its result listener directly with this one item; the
        // tab's duration and size checks run against these fields, not the file itself.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** The gallery's content:// URIs, as Android 10+ gives them: files of the app's files dir. */
    public static class Gallery extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as video/mp4, whatever file it names.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a file of the given length filled with the byte 7, then registers an 8x8 frame at
     * time 0 for its exact absolute path; code that asks for a frame under any other path string
     * gets nothing.
     */
    private static File video(String name, int bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] data = new byte[bytes];
        Arrays.fill(data, (byte) 7);
        Files.write(file.toPath(), data);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(file.getAbsolutePath()), 0,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return file;
    }

    /**
     * Opens PublishActivity directly, with the path in the extra key_video_editer_path, skipping
     * the gallery and the preview.
     */
    private static PublishActivity publishScreen(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("key_video_editer_path", path);
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    @Test
    public void pickedVideoIsPreviewedAndPublished() throws Exception {
        // A 300,000-byte file and 10 s lie inside the limits the next test checks (5 to 60 s, not
        // over 50 MB), so the pick is expected to lead straight to the preview.
        File clip = video("clip.mp4", 300_000);
        pick(publishTab(), 10_000, clip.length(), clip.getAbsolutePath());
        TCRecordPreviewActivity preview = next(TCRecordPreviewActivity.class);
        preview.findViewById(R.id.tv_next).performClick();
        PublishActivity publish = next(PublishActivity.class);
        File cover = new File(publish.getExternalFilesDir(null), "cover.jpg");
        // Waits until the cover appears in the external files dir, derived from the frame that
        // video() registered, before the title is filled in.
        waitFor(cover::isFile);
        publish.binding.etTitle.setText("新品试穿");
        publish.binding.tvPublish.performClick();
        waitFor(publish::isFinishing);
        assertEquals("已提交审核", toast());
        // Two files are expected in ugc_publish: the copy of the clip, named with the prefix
        // 20001_ and ending in the title plus .mp4, and one other.
        File[] uploaded = new File(publish.getFilesDir(), "ugc_publish").listFiles();
        assertEquals(2, uploaded.length);
        // listFiles gives no fixed order, so the copy is picked by its name suffix rather than its
        // position.
        File copy = uploaded[0].getName().endsWith("新品试穿.mp4") ? uploaded[0] : uploaded[1];
        assertTrue(copy.getName(), copy.getName().startsWith("20001_") && copy.getName().endsWith("新品试穿.mp4"));
        // Byte equality shows the clip was copied unchanged, not re-encoded.
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void galleryVideoMustLast5To60SecondsAndOver50MbIsCompressed() throws Exception {
        PublishFragment tab = publishTab();
        // Both durations fall just outside the range named in the toast: 4 s is under 5 s and 61 s
        // is over 60 s.
        File clip = video("clip.mp4", 1000);
        pick(tab, 4_000, clip.length(), clip.getAbsolutePath());
        assertEquals("视频时长必须在5秒~60秒之间", toast());
        pick(tab, 61_000, clip.length(), clip.getAbsolutePath());
        assertEquals("视频时长必须在5秒~60秒之间", toast());
        // Neither refused pick may start a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // 60 × 1024 × 1024 = 62,914,560 bytes is over 50 MB (52,428,800 bytes), so the compression
        // branch is taken. Only the reported size is large; the file itself is still 1000 bytes.
        pick(tab, 10_000, 60L * 1024 * 1024, "content://gallery/clip.mp4");
        FragmentManager fragments = tab.requireActivity().getSupportFragmentManager();
        // Runs the pending transactions so the progress dialog is added before it is looked up.
        fragments.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("progress_dialog");
        assertEquals("处理中...", ((TextView) ((ViewGroup) dialog.requireView()).getChildAt(0)).getText().toString());
        // peekNextStartedActivity leaves the intent in place, so next() below can still consume
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(dialog.isAdded());
        String compressed = next(TCRecordPreviewActivity.class).getIntent().getStringExtra("key_video_editer_path");
        // Compression has to produce a new .mp4 path, distinct from the source file.
        assertTrue(compressed, compressed.endsWith(".mp4") && !compressed.equals(clip.getAbsolutePath()));
        // The output's bytes still equal the 1000-byte source.
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(compressed).toPath())));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        PublishActivity publish = publishScreen(video("clip.mp4", 1000).getAbsolutePath());
        // A title of only spaces counts as empty.
        publish.binding.etTitle.setText("  ");
        publish.binding.tvPublish.performClick();
        assertEquals("标题不能为空", toast());
        // No dialog is added, so the refusal happens before any request starts.
        assertNull(publish.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }

    @Test
    public void refusedSignatureDismissesTheDialog() throws Exception {
        // No session: the server refuses the signature with 401.
        PublishActivity publish = publishScreen(video("clip.mp4", 1000).getAbsolutePath());
        publish.binding.etTitle.setText("新品试穿");
        publish.binding.tvPublish.performClick();
        // Runs the pending transactions so the dialog is added before the assertion reads isAdded.
        publish.getSupportFragmentManager().executePendingTransactions();
        assertTrue(publish.getSupportFragmentManager().findFragmentByTag("progress_dialog").isAdded());
        waitFor(() -> "err code = 401".equals(toast()));
        assertNull(publish.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
        // After the failure the screen stays open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void stopBeforeTheSignatureArrivesUploadsNothing() throws Exception {
        // Unlike the previous test, there is a session here, so the signature request is answered.
        TestApp.login(ANCHOR);
        PublishActivity publish = publishScreen(video("clip.mp4", 1000).getAbsolutePath());
        publish.binding.etTitle.setText("新品试穿");
        publish.binding.tvPublish.performClick();
        publish.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("progress_dialog");
        ViewGroup content = (ViewGroup) dialog.requireView();
        content.getChildAt(content.getChildCount() - 1).performClick(); // 停止
        // The stop click comes first; this waits until mSignature has been set, meaning the
        // signature arrived after the stop.
        waitFor(() -> ReflectionHelpers.getField(publish, "mSignature") != null);
        // Joins every thread named TXUGCPublish, so any upload it started has ended before the
        // directory is checked.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("TXUGCPublish")) thread.join();
        }
        // File.list returns null when the path is not a directory, so not even ugc_publish was
        // created.
        assertNull(new File(publish.getFilesDir(), "ugc_publish").list());
    }

    @Test
    public void holdingRecordIsRefusedByTheLicenceCheck() throws Exception {
        // The record button is fl_progress. A 100 ms tap followed by 500 ms of idle must log no
        // refusal; a press held for 300 ms must log one.
        View button = publishTab().requireView().findViewById(R.id.fl_progress);
        press(button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(refused());
        press(button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(refused());
        press(button, MotionEvent.ACTION_UP);
        // After the refusal, the tab has to be back in its idle layout: the select button and
        // progress visible, progress2 gone, and the record progress view invisible.
        View root = button.getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.progress2).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.record_progress_view).getVisibility());
    }

    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at (10, 10) with no meta state and dispatches it straight
        // to the view; the down time and the event time are the same value.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static boolean refused() {
        // Scans every ShadowLog entry captured so far in the test for the refusal text.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("验证失败"));
    }
}
