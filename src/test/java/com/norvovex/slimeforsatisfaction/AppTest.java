/*
 * Robolectric tests that run the app's screens against a local HTTP server started once per class
 * by SlimeServer.start. That call sets the JVM's HTTP proxy, so the app's own URLs reach the
 * server. Replies come back on network threads, so waitFor alternates idling the main looper with
 * real sleeps until a condition holds. Helpers launch Activity_Home and wait for its full list,
 * switch to playlists, read each row's text through the adapter, fire the swipe-refresh listener
 * by reflection and find the SearchView. The tests check list contents, search, refresh,
 * navigation intents, interstitial logging and the offline path.
 */
package com.norvovex.slimeforsatisfaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.norvovex.slimeforsatisfaction.Class.Fragment_Hm;
import com.norvovex.slimeforsatisfaction.Class.Fragment_Plst;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import slimehost.SlimeServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Video titles in the order the home list must show them; the size, 4, is the full count
     * home() waits for.
     */
    static final List<String> VIDEOS = Arrays.asList("Glitter Slime Stretch", "Crunchy Foam Slime", "Cloud SLIME Poking", "Clear Jelly Cube");
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests; the proxy properties it sets stay in force for the whole
        // class.
        server = SlimeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once, giving open exchanges no delay.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each advancing the main looper 50 ms and sleeping 20 ms so network
        // threads can deliver: at least 4 s of real sleep before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked again after the loop, so a condition still false after the last round fails the
        // test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    static Activity_Home home() throws InterruptedException {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // Needs laid-out rows and an adapter count of 4, so both the fetch and the first layout
        // have finished.
        waitFor(() -> list(home).getChildCount() > 0 && list(home).getCount() == VIDEOS.size());
        return home;
    }

    static void showPlaylists(Activity_Home home) throws InterruptedException {
        home.findViewById(R.id.home_playlists).performClick();
        // Two rows means both playlists from the server are shown in the playlist fragment.
        waitFor(() -> shows(home, Fragment_Plst.class) && list(home).getChildCount() == 2);
    }

    static boolean shows(Activity_Home home, Class<?> fragment) {
        // isInstance is false for a null fragment, so an empty container counts as neither screen.
        return fragment.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.home_container));
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.listview_videos);
    }

    /** The text that each row of the list shows in the view with the given id. */
    static List<String> shown(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView inflates a fresh row per position, so items beyond
            // the visible rows are read too and no row is recycled.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void pullDown(Activity activity) throws Exception {
        // SwipeRefreshLayout keeps its listener in this private field; calling onRefresh directly
        // runs the app's refresh without a gesture, and if the field is renamed, getDeclaredField
        // throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeuprefresh))).onRefresh();
    }

    static SearchView search(View view) {
        // Depth-first: returns the first SearchView met, or null when neither this view nor any
        // descendant is one.
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = search(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnVideosAndSwitchesToPlaylistsAndBack() throws Exception {
        // No waiting here: the videos fragment must be in the container as soon as setup returns.
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        assertTrue(shows(home, Fragment_Hm.class));
        showPlaylists(home);
        home.findViewById(R.id.home_videos).performClick();
        waitFor(() -> shows(home, Fragment_Hm.class));
    }

    @Test
    public void videoListShowsEachCompleteEntry() throws Exception {
        // img.youtube.com can't be reached here, so its thumbnails load from the stub's thumb1.png.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                ModelLoader<GlideUrl, InputStream> http = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<String, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(String url, int width, int height, Options options) {
                        // The original URL becomes the query, keeping each thumbnail a distinct
                        // request; the server picks the file by path only, so every such thumbnail
                        // is thumb1.png.
                        return http.buildLoadData(new GlideUrl("http://slimehost.example/thumb1.png?" + url), width, height, options);
                    }

                    @Override
                    public boolean handles(String url) {
                        // Other strings return false and fall through to the loaders registered
                        // after this prepended one.
                        return url.startsWith("https://img.youtube.com/");
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        ListView list = list(home());
        // Each row's spinner goes once its own thumbnail has loaded.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            waitFor(() -> row.findViewById(R.id.list_prgsingle).getVisibility() == View.GONE);
        }
        assertEquals(VIDEOS, shown(list, R.id.list_txtttl));
        assertEquals(Arrays.asList("1", "2", "3", "5"), shown(list, R.id.list_txtid));
        assertEquals(Arrays.asList("3:12", "5:40", "2:05", "1:58"), shown(list, R.id.list_txttime));
        assertEquals("Slow stretches of a glitter slime.", shown(list, R.id.list_txtdtl).get(0));
        assertEquals("eeeeeeeeee5", shown(list, R.id.list_txtyid).get(3));
    }

    @Test
    public void searchNarrowsByTitleIgnoringCaseAndClearingShowsAll() throws Exception {
        Activity_Home home = home();
        search(home.getWindow().getDecorView()).setQuery("slime", false);
        // Matching ignores case: "slime" is in "Glitter Slime Stretch", "Crunchy Foam Slime" and
        // "Cloud SLIME Poking" but not "Clear Jelly Cube", so 3 rows remain.
        waitFor(() -> list(home).getCount() == 3);
        assertEquals(VIDEOS.subList(0, 3), shown(list(home), R.id.list_txtttl));
        search(home.getWindow().getDecorView()).setQuery("", false);
        // An empty query must bring back all 4 titles.
        waitFor(() -> list(home).getCount() == VIDEOS.size());
    }

    @Test
    public void refreshKeepsTheSameVideosAndDropsTheSearch() throws Exception {
        Activity_Home home = home();
        search(home.getWindow().getDecorView()).setQuery("jelly", false);
        // "jelly" matches only "Clear Jelly Cube".
        waitFor(() -> list(home).getCount() == 1);
        pullDown(home);
        // Compared as sets, so the refreshed list must hold all four titles again, but their order
        // is not checked.
        assertEquals(new HashSet<>(VIDEOS), new HashSet<>(shown(list(home), R.id.list_txtttl)));
    }

    @Test
    public void tappingAVideoOpensItAndPlayStartsIt() throws Exception {
        Activity_Home home = home();
        // Row 1 is "Crunchy Foam Slime"; the intent home started is replayed to build the
        // description screen with the same extras.
        list(home).getChildAt(1).performClick();
        Activity_Videodsc video = Robolectric.buildActivity(Activity_Videodsc.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Crunchy Foam Slime", text(video, R.id.vd_title));
        assertEquals("Foam beads crunched by hand.", text(video, R.id.vd_desc));
        video.findViewById(R.id.vd_play).performClick();
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The watch URL carries that video's YouTube id from the intent's extras.
        assertEquals("https://www.youtube.com/watch?v=bbbbbbbbbb2", play.getDataString());
    }

    @Test
    public void openingAVideoShowsTheAdOnceAndLoadsTheNext() throws Exception {
        Activity_Home home = home();
        // Cleared so the InterstitialAd log count starts at 0.
        ShadowLog.clear();
        for (int shown = 1; shown <= 2; shown++) {
            list(home).getChildAt(0).performClick();
            Robolectric.buildActivity(Activity_Videodsc.class, shadowOf(home).getNextStartedActivity()).setup();
            // Runs callbacks posted to the main looper, such as an ad load finishing, before the
            // count is read.
            shadowOf(Looper.getMainLooper()).idle();
            // One log line per opening: after opening n the count must be n, so an ad must be
            // ready again for the second opening.
            assertEquals(shown, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
        // The shown ad's log line must name the ad unit id Activity_Home.slmaintr.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains(Activity_Home.slmaintr));
    }

    @Test
    public void playlistsLoadWithThumbnailsAndRefreshKeepsThemAll() throws Exception {
        Activity_Home home = home();
        showPlaylists(home);
        for (int i = 0; i < 2; i++) {
            View row = list(home).getChildAt(i);
            // Each playlist row's spinner must be gone and its image must hold a drawable.
            waitFor(() -> row.findViewById(R.id.plst_prgsingle).getVisibility() == View.GONE);
            assertNotNull(((ImageView) row.findViewById(R.id.plst_imgingle)).getDrawable());
        }
        List<String> playlists = Arrays.asList("Crunchy and Glitter", "Soft Slimes");
        assertEquals(playlists, shown(list(home), R.id.plst_txtttl));
        pullDown(home);
        // After refresh both playlists remain, in any order.
        assertEquals(new HashSet<>(playlists), new HashSet<>(shown(list(home), R.id.plst_txtttl)));
    }

    @Test
    public void tappingAPlaylistOpensItsVideos() throws Exception {
        Activity_Home home = home();
        showPlaylists(home);
        // Row 1 is "Soft Slimes"; the intent it starts must give the playlist screen its title and
        // the id used to fetch its videos.
        list(home).getChildAt(1).performClick();
        Activity playlist = Robolectric.buildActivity(Activity_Selectplylst.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Soft Slimes", playlist.getTitle().toString());
        // Two rows appear once that playlist's videos have arrived.
        waitFor(() -> list(playlist).getChildCount() == 2);
        assertEquals(Arrays.asList("Cloud SLIME Poking", "Clear Jelly Cube"), shown(list(playlist), R.id.list_txtttl));
        list(playlist).getChildAt(1).performClick();
        // Tapping a video here starts an intent whose "Title" extra is that row's title.
        assertEquals("Clear Jelly Cube", shadowOf(playlist).getNextStartedActivity().getStringExtra("Title"));
    }

    @Test
    public void noConnectionShowsTheAlertAndLeavesTheListEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, isNetworkAvailable returns false for every screen created after
        // this.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(context.getString(R.string.no_internet), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        Activity playlist = Robolectric.buildActivity(Activity_Selectplylst.class, new Intent().putExtra("Plst_Id", "1")).setup().get();
        // The playlist screen must raise its own, newer alert, not leave home's as the latest.
        assertTrue(ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog().isShowing());
        // A second of looper time lets posted work run; both lists must still be empty, so neither
        // screen loaded anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list(home).getCount() + list(playlist).getCount());
    }
}
