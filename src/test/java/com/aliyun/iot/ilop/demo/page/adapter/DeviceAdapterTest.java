/*
 * Robolectric tests for how DeviceAdapter renders home-page cards. Each device in devices.json
 * gives a fixed one-line card description. A cover is downloaded from a local MockWebServer, saved
 * in the device's snapshot directory, and read back from file on a new page. refreshTabAlarm
 * redraws a row's alarm tab after setAlarm.
 */
package com.aliyun.iot.ilop.demo.page.adapter;

import static com.aliyun.iot.ilop.demo.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.demo.ipcview.beans.DeviceInfoBean;
import com.aliyun.iot.demo.ipcview.utils.SpUtil;
import com.aliyun.iot.demo.ipcview.utils.Utils;
import com.philips.ipcamera.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static RecyclerView cards(String devicesFile, int count) {
        return startHome(devicesFile, count).findViewById(R.id.rv_device);
    }

    private static View card(RecyclerView rv, int position) {
        // findViewHolderForLayoutPosition gives null for a card that is not laid out; the tall
        // screen in @Config leaves room for all five.
        return rv.findViewHolderForLayoutPosition(position).itemView;
    }

    @Test
    public void homePageShowsEachDeviceAsItsCard() {
        RecyclerView rv = cards("devices.json", 5);
        // Each line gives name, status and dot, visible tabs, cover, and visible overlays; for
        // example, card 1 is offline, so it gets the offline cover and fl_offline.
        assertEquals("Front door | Online oval_green | tabs: Playback ivn_monitor_s Cloud Settings | cover iv_online_bg", describe(card(rv, 0)));
        assertEquals("Garage | Offline oval_gray | tabs: Playback ivn_monitor Cloud Settings | cover iv_offline_bg | fl_offline | tv_yun_show", describe(card(rv, 1)));
        assertEquals("Neighbour (shared) | Online oval_green | tabs: Playback Settings | cover iv_online_bg | tv_yun_show", describe(card(rv, 2)));
        assertEquals("Gift camera | Online oval_green | tabs: Settings | cover iv_offline_bg | tv_yun_show | tv_to_receive", describe(card(rv, 3)));
        assertEquals("Porch | Online oval_green | tabs: Playback Cloud Settings | cover iv_online_bg", describe(card(rv, 4)));
    }

    @Test
    public void coverIsDownloadedSavedAndReadBackFromItsFile() throws Exception {
        MockWebServer server = new MockWebServer();
        Buffer png = new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/iv_online_bg.png")));
        // The first reply serves the first page's download at once; the second is delayed one
        // second, so that download is still pending when the card is rebound.
        server.enqueue(new MockResponse().setBody(png.clone()));
        server.enqueue(new MockResponse().setBody(png).setHeadersDelay(1, TimeUnit.SECONDS));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        File devices = tmp.newFile();
        // The object is left unclosed so this prefix can be reused later with extra fields.
        String device = "[{\"iotId\":\"cam1\",\"name\":\"Door\",\"status\":1,\"owned\":1";
        Files.write(devices.toPath(), (device + ",\"imgUrl\":\"" + server.url("/snap.png") + "\"}]").getBytes());

        RecyclerView rv = cards(devices.getPath(), 1);
        assertTrue(idleUntil(() -> describe(card(rv, 0)).contains("cover snapshot")));
        Context context = rv.getContext();
        String saved = SpUtil.getString(context, Utils.getDevSnapKey("cam1"), "");
        // The saved value is the path of home_cover.png in the device's snapshot directory.
        assertEquals(new File(Utils.getDevSnapDir(context, "cam1"), "home_cover.png").getPath(), saved);

        // A new home page has an empty memory cache: the cover comes from the saved file.
        RecyclerView again = cards(devices.getPath(), 1);
        assertTrue(describe(card(again, 0)).contains("cover snapshot"));
        // Rebound as a pending card before its download ends, the card keeps the pending cover.
        ((DeviceAdapter) again.getAdapter()).setNewData(Collections.singletonList(new DeviceInfoBean(new JSONObject(device.substring(1) + ",\"receiverStatus\":-1}"))));
        assertFalse(idleUntil(() -> describe(card(again, 0)).contains("cover snapshot")));
        server.shutdown();
    }

    @Test
    public void refreshTabAlarmUpdatesThatRowsAlarmTab() {
        RecyclerView rv = cards("devices.json", 5);
        DeviceAdapter adapter = (DeviceAdapter) rv.getAdapter();
        // Each pair is {row, alarm}: alarm 1 on row 1 shows ivn_monitor_s, alarm 0 on row 0 shows
        // ivn_monitor, and -1 hides the tab. Row 2, a shared device, shows no alarm tab even with
        // alarm 0.
        int[][] changes = {{1, 1}, {0, 0}, {0, -1}, {2, 0}};
        String[] tabs = {"Playback ivn_monitor_s Cloud", "Playback ivn_monitor Cloud", "Playback Cloud", "Playback Settings"};
        for (int i = 0; i < changes.length; i++) {
            adapter.getData().get(changes[i][0]).setAlarm(changes[i][1]);
            adapter.refreshTabAlarm(changes[i][0]);
            assertTrue(describe(card(rv, changes[i][0])).contains("tabs: " + tabs[i]));
        }
    }
}
