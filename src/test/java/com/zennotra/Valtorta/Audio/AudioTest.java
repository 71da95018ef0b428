/*
 * Drives the audio screen through MainActivity. Audio_Fragment.openWithSource loads the
 * Valtorta_MP3 folder or a server list, Audio_List holds the resulting tracks, and AudioPlayer
 * plays the chosen one. Each fake mp3 file carries a key on its first line. mp3 registers tags for
 * that key with ShadowMediaMetadataRetriever, and media registers a duration with
 * ShadowMediaPlayer, so tag reading and playback work without real audio. Each test gets a new
 * activity, and afterwards the player and the descriptor transform are released.
 */
package com.zennotra.Valtorta.Audio;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennotra.AudioPlayer;
import com.zennotra.TestSupport;
import com.zennotra.Track;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio screen lists the local folder or a server list and plays through AudioPlayer. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    MainActivity activity;
    File folder;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void start() {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        folder = new File(Environment.getExternalStorageDirectory(), "Valtorta_MP3");
        folder.mkdirs();
        // As a device reads a file's tags from its bytes, the shadow retriever finds them here
        // under the file's first line.
        DataSource.setFileDescriptorTransform((fd, offset) -> firstLine(fd));
    }

    @After
    public void stop() {
        // Releases the player so the next test starts with nothing playing.
        AudioPlayer.release();
        // Removes the descriptor transform installed in start.
        DataSource.reset();
    }

    @Test
    public void localFolderListsItsMp3FilesByNameAndPlaysATappedOne() throws IOException {
        // b is written before a, yet the list is expected to be sorted by name.
        mp3("b.mp3", "tags-b", 3670016, "Beta", "Bob", null, 3725000, "128000");
        mp3("a.mp3", "tags-a", 1048576, "Alpha", "Ann", "1", 61000, "64000");
        // An upper-case extension, a bare ".mp3" name and a .txt file are all expected to stay out
        // of the list.
        for (String other : new String[]{"c.MP3", ".mp3", "a.txt"}) mp3(other, "tags-a", 10, null, null, null, 0, null);

        Audio_Fragment.openWithSource("LOCAL");
        TestSupport.waitUntil(() -> Audio_List.tracks.size() == 2);
        Audio_Fragment f = Audio_Fragment.instance;
        // 1,048,576 bytes shows as 1.0 M, 61,000 ms as 00:01:01 and bitrate 64000 as 64K.
        assertEquals("Alpha|Ann|1|00:01:01|1.0 M|64K", row(Audio_List.tracks.get(0)));
        // 3,670,016 bytes shows as 3.5 M and 3,725,000 ms as 01:02:05. The missing track number
        // leaves an empty field.
        assertEquals("Beta|Bob||01:02:05|3.5 M|128K", row(Audio_List.tracks.get(1)));
        assertEquals(View.GONE, f.loadingPanel.getVisibility());
        // Play/pause stays disabled until a track is playing.
        assertFalse(f.btn_play_pause.isEnabled());

        Track beta = Audio_List.tracks.get(1);
        // Registers a duration for beta's path so that the shadow player can prepare it.
        media(beta.file, 3725000);
        // Taps the second row, position 1.
        f.list.performItemClick(f.list.getAdapter().getView(1, null, f.list), 1, 1);
        TestSupport.waitUntil(() -> AudioPlayer.isPlaying() && f.btn_play_pause.isEnabled());
        assertEquals(1, Audio_List.playingIndex);
        assertEquals(beta.file, AudioPlayer.currentFile);
        assertEquals("Beta", AudioPlayer.title);
    }

    @Test
    public void localTagsWithQuotesOrWithoutDurationOrBitrateListAndUnreadableFilesAreSkipped() throws IOException {
        // Quotes and a backslash in the tags are expected to reach the track unchanged.
        mp3("a.mp3", "tags-a", 100, "Say \"hi\"", "Ann\\Bob", null, 61000, "64000");
        mp3("b.mp3", "tags-b", 100, "Beta", "Bob", null, 0, null);
        mp3("c.mp3", "tags-c", 100, null, null, null, 0, null);
        // Makes the retriever throw for c's key, so c is skipped and the list holds two tracks.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("tags-c"), new RuntimeException("setDataSource failed"));

        Audio_Fragment.openWithSource("LOCAL");
        TestSupport.waitUntil(() -> Audio_List.tracks.size() == 2);
        assertEquals("Say \"hi\"|Ann\\Bob||00:01:01|0.0 M|64K", row(Audio_List.tracks.get(0)));
        // With no duration the time reads 00:00:00, and with no bitrate that field is empty. 100
        // bytes rounds to 0.0 M.
        assertEquals("Beta|Bob||00:00:00|0.0 M|", row(Audio_List.tracks.get(1)));
    }

    @Test
    public void serverSourceListsItsTracksAndPlaysTheFirstAnEmptyOneOffersRetry() {
        // The first server track's URL, registered with the shadow player so that it can be
        // prepared.
        String first = TestSupport.startServer() + "/api/v5/mp3/101_1.mp3";
        media(first, 200000);
        // "101" is treated as a server source, and the first of its two tracks starts playing
        // without a tap.
        Audio_Fragment.openWithSource("101");
        TestSupport.waitUntil(AudioPlayer::isPlaying);
        assertEquals(2, Audio_List.tracks.size());
        assertEquals(0, Audio_List.playingIndex);
        assertEquals(first, AudioPlayer.currentFile);
        // The calendar's audio bar follows the player's broadcast.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.audioLayout).getVisibility() == View.VISIBLE);
        assertEquals("The wedding at Cana, part 1 - Readers of the work", text(activity.findViewById(R.id.audioTitle)));

        // Going back closes the screen before source "999" is opened.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Audio_Fragment.openWithSource("999");
        TestSupport.waitUntil(() -> Audio_Fragment.instance != null && Audio_Fragment.instance.loadingBtnRetry.getVisibility() == View.VISIBLE);
        Audio_Fragment f = Audio_Fragment.instance;
        String none = activity.getString(R.string.err_204);
        // An empty answer shows err_204 and the retry button, and nothing plays.
        assertEquals(none, text(f.loadingText));
        assertFalse(AudioPlayer.isPlaying());
        f.loadingBtnRetry.performClick();
        // Retrying shows the downloading text at once, and the empty answer then brings err_204
        // back.
        assertEquals(activity.getString(R.string.net_downloading), text(f.loadingText));
        TestSupport.waitUntil(() -> none.equals(text(f.loadingText)));
    }

    @Test
    public void controlsFollowThePlayerAndSeekMovesIt() throws IOException {
        mp3("a.mp3", "tags-a", 100, "Alpha", "Ann", "1", 3725000, "64000");
        Audio_Fragment.openWithSource("LOCAL");
        TestSupport.waitUntil(() -> Audio_List.tracks.size() == 1);
        Audio_Fragment f = Audio_Fragment.instance;
        media(Audio_List.tracks.get(0).file, 3725000);
        // Passing a null view is enough to start the first row.
        f.list.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> f.btn_play_pause.isEnabled());

        // mm:ss: the hour of 3,725,000 ms is not shown.
        assertEquals("02:05", text(f.txt_duration));
        // The seek bar's max is the duration in milliseconds.
        assertEquals(3725000, f.seekBar.getMax());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(f.btn_play_pause.getDrawable()).getCreatedFromResId());

        f.btn_play_pause.performClick();
        // Idling lets the pause take effect before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AudioPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(f.btn_play_pause.getDrawable()).getCreatedFromResId());

        // A user move (fromUser true) seeks the player to 65,000 ms, and the progress text reads
        // 01:05.
        shadowOf(f.seekBar).getOnSeekBarChangeListener().onProgressChanged(f.seekBar, 65000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(65000, AudioPlayer.getPlayer().getCurrentPosition());
        assertEquals("01:05", text(f.txt_progress));
        // The poller's own moves (not from the user) do not seek.
        shadowOf(f.seekBar).getOnSeekBarChangeListener().onProgressChanged(f.seekBar, 1000, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(65000, AudioPlayer.getPlayer().getCurrentPosition());

        // Resuming is checked without idling, so the click resumes playback and switches the icon
        // at once.
        f.btn_play_pause.performClick();
        assertTrue(AudioPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(f.btn_play_pause.getDrawable()).getCreatedFromResId());
    }

    /** A file of the given size whose first line keys the tags given (none for null title, no duration for 0). */
    void mp3(String name, String key, long size, String title, String artist, String number, long ms, String bitrate) throws IOException {
        // The key line is written first, and setLength then fixes the file size that the list
        // shows in M.
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, name), "rw")) {
            file.write((key + "\n").getBytes());
            file.setLength(size);
        }
        // A null title registers no tags at all for the key.
        if (title == null) return;
        DataSource source = DataSource.toDataSource(key);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_ARTIST, artist);
        if (number != null) ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_CD_TRACK_NUMBER, number);
        if (ms > 0) ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "" + ms);
        // The bitrate is registered even when it is null.
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_BITRATE, bitrate);
    }

    static void media(String path, int ms) {
        // The second MediaInfo value, 0, is the preparation delay, so preparing takes no simulated
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static String firstLine(FileDescriptor fd) {
        try {
            // Reads at most 16 bytes at offset 0 through a positioned read. A key line longer than
            // that leaves no newline in the buffer, and then substring throws on indexOf's -1.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            new FileInputStream(fd).getChannel().read(buffer, 0);
            // buffer.position() is the number of bytes actually read.
            String head = new String(buffer.array(), 0, buffer.position());
            return head.substring(0, head.indexOf('\n'));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String row(Track t) {
        // A missing track number has to show as an empty field, so Track keeps an empty string
        // there, not null.
        return t.title + "|" + t.artist + "|" + t.trackNumber + "|" + t.duration + "|" + t.size + "|" + t.bitrate;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
