package com.aliyun.iot.ilop.demo.page.adapter;

import static com.aliyun.iot.ilop.demo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.demo.ipcview.utils.SpUtil;
import com.aliyun.iot.demo.ipcview.utils.Utils;
import com.aliyun.iot.ilop.demo.page.ilopmain.MainActivity;
import com.philips.ipcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RecyclerView startHome(String devicesFile, int count) {
        System.setProperty(IoTAPIClient.DEVICES_FILE, devicesFile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_device);
        assertTrue(idleUntil(() -> rv.getChildCount() == count));
        return rv;
    }

    private static View card(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForLayoutPosition(position).itemView.findViewById(id);
    }

    private static int resId(View view, boolean background) {
        Drawable drawable = background ? view.getBackground() : ((ImageView) view).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void homePageShowsEachDeviceAsItsCard() {
        RecyclerView rv = startHome("devices.json", 5);

        // Online, owned, alarm on, cloud paid.
        assertEquals(R.drawable.oval_green, resId(card(rv, 0, R.id.iv_line), false));
        assertEquals("Online", ((TextView) card(rv, 0, R.id.tv_line)).getText().toString());
        assertEquals("Front door", ((TextView) card(rv, 0, R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.ivn_monitor_s, resId(card(rv, 0, R.id.tab_alarm), true));
        assertEquals(View.VISIBLE, card(rv, 0, R.id.tab_yun_service).getVisibility());
        assertEquals(View.GONE, card(rv, 0, R.id.fl_offline).getVisibility());
        assertEquals(View.GONE, card(rv, 0, R.id.tv_yun_show).getVisibility());
        assertNull(((TextView) card(rv, 0, R.id.tv_name)).getCompoundDrawables()[2]);
        assertEquals(R.drawable.iv_online_bg, resId(card(rv, 0, R.id.iv_img), false));

        // Offline, alarm off, cloud unpaid.
        assertEquals(R.drawable.oval_gray, resId(card(rv, 1, R.id.iv_line), false));
        assertEquals("Offline", ((TextView) card(rv, 1, R.id.tv_line)).getText().toString());
        assertEquals(R.drawable.ivn_monitor, resId(card(rv, 1, R.id.tab_alarm), true));
        assertEquals(View.VISIBLE, card(rv, 1, R.id.fl_offline).getVisibility());
        assertEquals(View.VISIBLE, card(rv, 1, R.id.ll_offline_pic).getVisibility());
        assertEquals(View.VISIBLE, card(rv, 1, R.id.tv_yun_show).getVisibility());

        // Shared: no alarm or cloud tab whatever the alarm, a share icon after the name.
        assertEquals(View.GONE, card(rv, 2, R.id.tab_alarm).getVisibility());
        assertEquals(View.GONE, card(rv, 2, R.id.tab_yun_service).getVisibility());
        assertNotNull(((TextView) card(rv, 2, R.id.tv_name)).getCompoundDrawables()[2]);

        // Pending receive.
        assertEquals(View.VISIBLE, card(rv, 3, R.id.tv_to_receive).getVisibility());
        assertTrue(card(rv, 3, R.id.tv_to_receive).isClickable());
        assertEquals(View.INVISIBLE, card(rv, 3, R.id.tab_playback).getVisibility());
        assertEquals(View.GONE, card(rv, 3, R.id.fl_offline).getVisibility());
        assertEquals(View.GONE, card(rv, 3, R.id.ll_online_pic).getVisibility());
        assertEquals(View.GONE, card(rv, 0, R.id.tv_to_receive).getVisibility());

        // Alarm -1 hides the tab of an owned device.
        assertEquals(View.GONE, card(rv, 4, R.id.tab_alarm).getVisibility());
    }

    @Test
    public void coverIsDownloadedSavedAndReadBackFromItsFile() throws Exception {
        MockWebServer server = new MockWebServer();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/iv_online_bg.png"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        File devices = tmp.newFile();
        Files.write(devices.toPath(), ("[{\"iotId\":\"cam1\",\"name\":\"Door\",\"status\":1,\"owned\":1,\"imgUrl\":\""
                + server.url("/snap.png") + "\"}]").getBytes(StandardCharsets.UTF_8));

        RecyclerView rv = startHome(devices.getPath(), 1);
        ImageView cover = (ImageView) card(rv, 0, R.id.iv_img);
        assertTrue(idleUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.iv_online_bg));
        server.shutdown();
        String saved = SpUtil.getString(rv.getContext(), Utils.getDevSnapKey("cam1"), "");
        assertEquals(new File(Utils.getDevSnapDir(rv.getContext(), "cam1"), "home_cover.png").getAbsolutePath(), saved);
        assertTrue(new File(saved).length() > 0);

        // A new home page has an empty memory cache: the cover comes from the saved file.
        Files.write(devices.toPath(), "[{\"iotId\":\"cam1\",\"name\":\"Door\",\"status\":1,\"owned\":1}]".getBytes(StandardCharsets.UTF_8));
        rv = startHome(devices.getPath(), 1);
        assertEquals(64, ((BitmapDrawable) ((ImageView) card(rv, 0, R.id.iv_img)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, card(rv, 0, R.id.iv_phone).getVisibility());
    }

    @Test
    public void refreshTabAlarmUpdatesOnlyThatRowsAlarmTab() {
        RecyclerView rv = startHome("devices.json", 5);
        DeviceAdapter adapter = (DeviceAdapter) rv.getAdapter();

        adapter.getData().get(1).setAlarm(1);
        adapter.refreshTabAlarm(1);
        assertEquals(R.drawable.ivn_monitor_s, resId(card(rv, 1, R.id.tab_alarm), true));
        assertEquals(View.VISIBLE, card(rv, 1, R.id.tab_alarm).getVisibility());

        adapter.getData().get(0).setAlarm(0);
        adapter.refreshTabAlarm(0);
        assertEquals(R.drawable.ivn_monitor, resId(card(rv, 0, R.id.tab_alarm), true));

        adapter.getData().get(0).setAlarm(-1);
        adapter.refreshTabAlarm(0);
        assertEquals(View.GONE, card(rv, 0, R.id.tab_alarm).getVisibility());

        // A shared device keeps it hidden.
        adapter.getData().get(2).setAlarm(0);
        adapter.refreshTabAlarm(2);
        assertEquals(View.GONE, card(rv, 2, R.id.tab_alarm).getVisibility());
    }
}
