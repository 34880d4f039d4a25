/*
 * Binds DeviceInfoBean items to camera cards in a RecyclerView. Each bind sets the online dot and
 * label, the alarm and cloud-service tabs, the sharing marker and a cover image. The cover comes
 * from an in-memory LruCache keyed by iotId; failing that, from a snapshot file whose path is kept
 * in SpUtil; failing that, from a placeholder. When an item has an image URL, getSnapPicture
 * downloads it, saves it as the device's home_cover.png and records the path. It then posts back
 * through handler to show and cache the image only if the recycled ImageView's tag still matches
 * the item. refreshTabAlarm re-applies the alarm-tab rules to one visible row.
 */
package com.aliyun.iot.ilop.demo.page.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.demo.ipcview.beans.DeviceInfoBean;
import com.aliyun.iot.demo.ipcview.utils.LogEx;
import com.aliyun.iot.demo.ipcview.utils.ScreenUtil;
import com.aliyun.iot.demo.ipcview.utils.SpUtil;
import com.aliyun.iot.demo.ipcview.utils.Utils;
import com.aliyun.iot.ilop.demo.view.AdaptiveImageView;
import com.aliyun.iot.ilop.demo.view.TabView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.philips.ipcamera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceAdapter extends BaseQuickAdapter<DeviceInfoBean, BaseViewHolder> {
    /**
     * Tied to the looper of the thread that builds the adapter; getSnapPicture posts decoded
     * covers through it.
     */
    private Handler handler = new Handler();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss  yyyy-MM-dd");
    /**
     * Keyed by iotId and filled only when a finished download still matches its ImageView.
     */
    private LruCache<String, Bitmap> mLruCache;


    public DeviceAdapter(int layoutResId) {
        super(layoutResId);

        // The budget is one eighth of the VM heap limit, counted in bytes. For example, a 256 MiB
        // limit gives 32 MiB, which holds about nine 1280x720 ARGB_8888 covers of 3,686,400 bytes
        // each.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int cacheSize = (int) (maxMemory / 8);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measures each entry in bytes, the same unit as the budget, rather than counting
                // entries.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfoBean item) {
        AdaptiveImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_phone = helper.getView(R.id.iv_phone);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        LinearLayout llOnlinePic = helper.getView(R.id.ll_online_pic);
        LinearLayout llOfflinePic = helper.getView(R.id.ll_offline_pic);
        ImageView ivPlayIcon = helper.getView(R.id.iv_play_icon);

        ImageView iv_line = helper.getView(R.id.iv_line);
        TextView tv_line = helper.getView(R.id.tv_line);
        FrameLayout fl_img = helper.getView(R.id.fl_img);
        // Status 1 means online; any other value shows the gray dot and the offline text.
        int resDra = R.drawable.oval_green;
        if (item.getStatus() != 1) {
            resDra = R.drawable.oval_gray;
        }
        iv_line.setImageResource(resDra);
        int stResId = R.string.online;
        if (item.getStatus() != 1) {
            stResId = R.string.offline;
        }
        tv_line.setText(stResId);

        ImageView tab_alarm = helper.getView(R.id.tab_alarm);
        // Alarm 1 shows the selected icon, -1 hides the tab, and any other value shows the plain
        // icon.
        if (item.getAlarm() == 1) {
            tab_alarm.setBackgroundResource(R.drawable.ivn_monitor_s);
            tab_alarm.setVisibility(View.VISIBLE);
        } else if (item.getAlarm() == -1) {
            tab_alarm.setVisibility(View.GONE);
        } else {
            tab_alarm.setBackgroundResource(R.drawable.ivn_monitor);
            tab_alarm.setVisibility(View.VISIBLE);
        }

        TabView tab_yun_service = helper.getView(R.id.tab_yun_service);
        // Cards with owned not equal to 1 hide both the alarm and cloud tabs, overriding the alarm
        // choice above.
        if (item.getOwned() != 1) {
            tab_alarm.setVisibility(View.GONE);
            tab_yun_service.setVisibility(View.GONE);
        } else {
            tab_yun_service.setVisibility(View.VISIBLE);
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        if (item.getReceiverStatus() == -1) {
            // setGone(id, true) makes a view visible and false makes it gone. Here only
            // tv_to_receive is shown and clickable, and the card keeps the offline background.
            helper.setGone(R.id.tv_to_receive, true)
                    .setGone(R.id.fl_offline, false)
                    .setGone(R.id.tv_center_offline, false)
                    .setVisible(R.id.tab_playback, false)
                    .setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.tv_to_receive)
                    .setGone(R.id.tv_time_show, false)
                    .setGone(R.id.ll_online_pic, false)
                    .setGone(R.id.ll_offline_pic, false);
            // The tag is set in both branches, so a pending download from an earlier binding of
            // this view fails the tag check.
            iv_img.setTag(item);
            iv_img.setImageResource(R.drawable.iv_offline_bg);
            tv_name.setCompoundDrawablePadding(0);
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // The offline overlay fl_offline is visible whenever status is not 1, and the tabs and
            // image become clickable.
            helper.setText(R.id.tv_name, item.getName())
                    .setGone(R.id.fl_offline, item.getStatus() != 1)
                    .setGone(R.id.tv_center_offline, false)
                    .setGone(R.id.tv_to_receive, false)
                    .setVisible(R.id.tab_playback, true)
                    .setGone(R.id.tv_time_show, false)
                    .addOnClickListener(R.id.iv_img)
                    .addOnClickListener(R.id.tab_yun_service)
                    .addOnClickListener(R.id.tab_alarm)
                    .addOnClickListener(R.id.tab_setting)
                    .addOnClickListener(R.id.tab_playback);
            // Owned cards show no end drawable; shared cards get the share icon with 5 dp padding.
            if (item.getOwned() == 1) {
                tv_name.setCompoundDrawablePadding(0);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tv_name.setCompoundDrawablePadding(ScreenUtil.dp2Px(mContext, 5));
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_share_pl), null);
            }
            iv_img.setTag(item);
            if (item.getStatus() == 1) {
                llOnlinePic.setVisibility(View.VISIBLE);
                llOfflinePic.setVisibility(View.GONE);
                // A recycled bitmap counts as a cache miss, because it can no longer be drawn.
                Bitmap bmp = mLruCache.get(item.getIotId());
                if (bmp == null || bmp.isRecycled()) {
                    // With no saved path the lookup returns its default, and getLocalBitmap then
                    // yields null, which falls through to the placeholder.
                    String localImgPath = SpUtil.getString(mContext, Utils.getDevSnapKey(item.getIotId()), "");
                    Bitmap bmpLocal = getLocalBitmap(localImgPath);
                    if (bmpLocal == null) {
                        // The placeholder keeps the phone and play overlays; a real snapshot below
                        // hides them.
                        iv_img.setImageResource(R.drawable.iv_online_bg);
                        iv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        iv_img.setImageBitmap(bmpLocal);
                        llOnlinePic.setVisibility(View.GONE);
                        iv_phone.setVisibility(View.GONE);
                        tv_phone.setVisibility(View.GONE);
                        ivPlayIcon.setVisibility(View.GONE);
                    }
                } else {
                    iv_img.setImageBitmap(bmp);
                    llOnlinePic.setVisibility(View.GONE);
                    iv_phone.setVisibility(View.GONE);
                    tv_phone.setVisibility(View.GONE);
                    ivPlayIcon.setVisibility(View.GONE);
                }
                // The download runs on every bind of an online card that has a URL, even after a
                // cache hit, so the cover is refreshed each time the row is rebound.
                if (item.getImgUrl() != null) {
                    getSnapPicture(item, iv_img);
                }
            } else {
                // Offline cards always show the offline background and never use the cache or
                // start a download.
                llOnlinePic.setVisibility(View.GONE);
                llOfflinePic.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                iv_phone.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
                iv_img.setImageResource(R.drawable.iv_offline_bg);
            }
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fl_img.getLayoutParams();
        // The image frame height is forced to 185 dp on every bind, whatever the layout file sets.
        layoutParams.height = ScreenUtil.dp2Px(mContext, 185);
        fl_img.setLayoutParams(layoutParams);

        // Only the exact string "1" hides tv_yun_show; null or any other value shows it.
        if ("1".equals(item.getAiCloudPayStatus())) {
            helper.getView(R.id.tv_yun_show).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_yun_show).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Decodes on the calling thread, here during bind. Any exception, such as a file that cannot
     * be opened, is logged and null is returned, and decodeStream also returns null for data it
     * cannot decode.
     */
    private Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 更新家页面的最近截图
     */
    private void getSnapPicture(DeviceInfoBean item, final ImageView imageView) {
        // A new OkHttpClient is built for each request.
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(item.getImgUrl())
                .get()
                .build();
        // OkHttp runs these callbacks on its own worker thread; a failed request leaves the
        // current image unchanged.
        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) {

                //保存路径
                String devSnapDir = Utils.getDevSnapDir(mContext, item.getIotId());
                // Creates the device's snapshot directory on first use, so the files below can be
                // written into it.
                File file = new File(devSnapDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The fixed name means each successful download replaces the previous cover for
                // that device.
                File bmpFile = new File(devSnapDir, "home_cover.png");
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    // decodeStream returns null for an undecodable body: nothing is saved or shown.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        return;
                    }
                    // Written aside, then renamed over the cover.
                    File tmpFile = File.createTempFile("home_cover", ".png", file);
                    FileOutputStream out = new FileOutputStream(tmpFile);
                    // PNG is lossless, so compress ignores the quality value 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    tmpFile.renameTo(bmpFile);
                    LogEx.e(true, TAG, "图片保存地址: " + bmpFile.getAbsolutePath());
                    // The path is stored even when the view has since moved to another item, so
                    // the next bind can load the cover from disk.
                    SpUtil.putValue(mContext, Utils.getDevSnapKey(item.getIotId()), bmpFile.getAbsolutePath());

                    // Moves the view update to the handler's thread, because the network callback
                    // must not set the bitmap itself.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            DeviceInfoBean tag = null;
                            // A tag of another type throws here, which leaves tag null so nothing
                            // is applied.
                            try {
                                tag = (DeviceInfoBean) imageView.getTag();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // only apply if the view still shows the same device in the same state
                            if (tag != null && item.getIotId().equals(tag.getIotId())
                                    && item.getStatus() == tag.getStatus()
                                    && item.getReceiverStatus() == tag.getReceiverStatus()
                            ) {
                                imageView.setImageBitmap(bitmap);
                                // The cache is filled only after a match, so a download whose view
                                // was rebound lands on disk but not in memory.
                                mLruCache.put(tag.getIotId(), bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit, including the early return when decoding yields null.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    public void refreshTabAlarm(int position) {
        // Treats position as both the layout position and the index into getData().
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForLayoutPosition(position);
        // Null when the row is not laid out; its next convert applies the same rules.
        if (viewHolder == null) {
            return;
        }
        ImageView tab_alarm = viewHolder.itemView.findViewById(R.id.tab_alarm);
        DeviceInfoBean bean = getData().get(position);
        if (bean.getAlarm() == 1) {
            tab_alarm.setBackgroundResource(R.drawable.ivn_monitor_s);
            tab_alarm.setVisibility(View.VISIBLE);
        } else if (bean.getAlarm() == -1) {
            tab_alarm.setVisibility(View.GONE);
        } else {
            tab_alarm.setBackgroundResource(R.drawable.ivn_monitor);
            tab_alarm.setVisibility(View.VISIBLE);
        }
        // As in convert, a card with owned not equal to 1 hides the alarm tab whatever the alarm
        // value is.
        if (bean.getOwned() != 1) {
            tab_alarm.setVisibility(View.GONE);
        }
    }

}
