/*
 * Exercises GameDownloader against a local GameServer and records each GameListener event as text.
 * This lets background loads be awaited with Host.idleUntil. The tests cover loading a zip
 * directly or through a JSON config, the error codes for HTTP failures, broken archives and bad
 * arguments, and password-coded archives. They also cover update checks that skip an unchanged
 * code_url and the timed progress that ends in game start. tearDown resets the static retry count
 * and the shared password option, because both outlive a single test.
 */
package org.egret.android.gameloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.egret.egretframeworknative.engine.EgretNativeUI;
import org.egret.egretframeworknative.engine.GameOptions;
import org.egret.java.hongyouApp.yixu.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A copy-on-write list, because listener callbacks arrive on download threads while the test
     * thread reads the events.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private GameServer server;
    private String root;
    private String zipUrl;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        // This is only a path at first; the tests later find it as a directory, even after a
        // failed load.
        root = new File(folder.getRoot(), "game").getPath();
        // A zip with two entries, main.js and res/a.json, so a successful unzip reports 2/2.
        zipUrl = server.serve("/game.zip", 200, GameServer.zip("main.js", "run()", "res/a.json", "{}"));
    }

    @After
    public void tearDown() {
        server.stop();
        GameDownloader.retryCount = 0;
        // GameOptions is a singleton, so a password left set would decode the next test's archive.
        GameOptions.getInstance().setOption("egret.runtime.password", null);
    }

    private GameDownloader downloader() {
        GameDownloader downloader = new GameDownloader();
        downloader.setListener(new GameListener() {
            public void onStart() { events.add("start"); }
            public void onProgress(String url, int current, int total) { events.add("download " + current + "/" + total); }
            public void onUnzipProgress(long current, long total) { events.add("unzip " + current + "/" + total); }
            public void onSuccess() { events.add("success"); }
            public void onError(int code) { events.add("error " + code); }
            public void onGameStart() { events.add("game start"); }
            public void updateOptions() { events.add("options"); }
        });
        return downloader;
    }

    private void await(String event) throws Exception {
        // The failure message lists the events seen, which shows how far the load got.
        assertTrue(event + " in " + events, Host.idleUntil(() -> events.contains(event)));
    }

    private String text(String name) throws Exception {
        return new String(Files.readAllBytes(new File(root, name).toPath()), "UTF-8");
    }

    @Test
    public void loadZipUnpacksAndRecordsVersion() throws Exception {
        downloader().load(zipUrl, root);
        await("success");
        assertTrue(events.contains("start") && events.contains("unzip 2/2"));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("download ")));
        assertEquals("run()", text("main.js"));
        // The version file holds the URL the code came from; a repeat load of that URL then makes
        // no new request, as the second half of this test checks.
        assertEquals(zipUrl, text("game_code_version"));
        // Only the version file and the unpacked entries remain, and no archive is left in the
        // root.
        assertEquals(Arrays.asList("game_code_version", "main.js", "res"), Arrays.asList(new File(root).list()).stream().sorted().toList());

        events.clear();
        downloader().load(zipUrl, root);
        await("success");
        assertEquals(1, server.hits("/game.zip"));
    }

    @Test
    public void loadZipErrors() throws Exception {
        // A 404 ends in error 10.
        downloader().load(server.serve("/missing.zip", 404, new byte[0]), root);
        await("error 10");
        // A 200 whose body is not a zip ends in error 20, and the root is left empty.
        downloader().load(server.serve("/broken.zip", 200, "not a zip".getBytes()), root);
        await("error 20");
        assertArrayEquals(new String[0], new File(root).list());
    }

    @Test
    public void passwordDecodesArchiveBeforeUnpacking() throws Exception {
        GameOptions.getInstance().setOption("egret.runtime.password", "key");
        byte[] coded = GameServer.zip("main.js", "secret()");
        // XORs byte i with key character i mod 3. For example, byte 4 is coded with 'e'. The
        // downloader has to undo this using the password option.
        for (int i = 0; i < coded.length; i++) {
            coded[i] ^= "key".charAt(i % 3);
        }
        downloader().load(server.serve("/coded.zip", 200, coded), root);
        await("success");
        assertEquals("secret()", text("main.js"));

        File archive = folder.newFile("local.zip");
        // With the password still set, an empty local file fails with error 20, and the source
        // archive is not deleted.
        downloader().startDownloadGame(archive.getPath(), new File(folder.getRoot(), "new").getPath());
        await("error 20");
        assertTrue(archive.exists());
    }

    @Test
    public void loadConfigAppliesIt() throws Exception {
        String config = "{\"code_url\":\"" + zipUrl + "\",\"update_url\":\"http://127.0.0.1/update\","
                + "\"password\":\"pw\",\"customParams\":{\"egret.custom\":\"7\"}}";
        downloader().load(server.serve("/config", 200, config.getBytes()), root);
        await("success");
        // The config request carries the hashed device id as its only query string.
        assertEquals("egretDeviceId=" + EgretNativeUI.getHashDeviceId(), server.queries.get(0));
        GameOptions options = GameOptions.getInstance();
        // code_url, update_url and password map to the egret.runtime loaderUrl, updateUrl and
        // password options, and customParams keys are set as given.
        assertEquals(zipUrl, options.getStringOption("egret.runtime.loaderUrl"));
        assertEquals("http://127.0.0.1/update", options.getStringOption("egret.runtime.updateUrl"));
        assertEquals("pw", options.getStringOption("egret.runtime.password"));
        assertEquals("7", options.getStringOption("egret.custom"));
        assertTrue(events.contains("options"));
    }

    @Test
    public void loadConfigErrors() throws Exception {
        // A config without code_url fails with error 1.
        downloader().load(server.serve("/nocode", 200, "{\"update_url\":\"\"}".getBytes()), root);
        await("error 1");
        events.clear();
        // With two retries, a config answered with 500 is requested three times before error 0 is
        // reported.
        GameDownloader.retryCount = 2;
        downloader().load(server.serve("/down", 500, new byte[0]), root);
        await("error 0");
        assertEquals(3, server.hits("/down"));
        events.clear();
        // An empty URL or a null root fails synchronously with error 1, which is why the events
        // are checked without awaiting.
        downloader().load("", root);
        downloader().load(zipUrl, null);
        assertEquals(Arrays.asList("error 1", "error 1"), events);
    }

    @Test
    public void fetchConfigUpdatesOnlyANewVersion() throws Exception {
        GameDownloader downloader = downloader();
        downloader.load(zipUrl, root);
        await("success");
        String same = server.serve("/same", 200, ("{\"code_url\":\"" + zipUrl + "\"}").getBytes());
        String next = server.serve("/next", 200, "{\"code_url\":\"http://127.0.0.1/v2.zip\"}".getBytes());
        downloader.setGameRoot(root);

        events.clear();
        downloader.setConfigUrl(same);
        // The config names the code_url already recorded, so there is one config request and
        // success without a new download.
        downloader.fetchConfig(same, 0);
        await("success");
        assertEquals(1, server.hits("/same"));

        events.clear();
        downloader.setConfigUrl(next);
        // A different code_url leads to a second request of the same config and sets loaderUrl to
        // the new zip.
        downloader.fetchConfig(next, 0);
        await("success");
        assertEquals(2, server.hits("/next"));
        assertEquals("http://127.0.0.1/v2.zip", GameOptions.getInstance().getStringOption("egret.runtime.loaderUrl"));
    }

    @Test
    public void startsTheGame() throws Exception {
        File archive = folder.newFile("local.zip");
        Files.write(archive.toPath(), GameServer.zip("main.js", "local()"));
        // startDownloadGame unpacks an archive from a local path directly, with no HTTP involved.
        downloader().startDownloadGame(archive.getPath(), root);
        await("unzip 1/1");
        assertEquals("local()", text("main.js"));

        events.clear();
        // progressSeconds is a static timer length. A value of 0.4 yields a total of 400 in steps
        // of 200, so unzip 0/400 and 200/400 come before game start.
        GameDownloader.progressSeconds = 0.4F;
        downloader().startProgressTimer();
        await("game start");
        assertEquals(Arrays.asList("start", "unzip 0/400", "unzip 200/400", "game start"), events);

        events.clear();
        // startGame reports only game start, with no start or progress events.
        downloader().startGame();
        assertEquals(Arrays.asList("game start"), events);
    }
}
