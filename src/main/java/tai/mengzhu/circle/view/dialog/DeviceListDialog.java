/*
 * Shows the devices held in the App's shared list as a bottom popup, with a tick icon on the row
 * whose name matches the App's selected device. Tapping a row makes it the App's selected device,
 * tells the host activity through onDeviceSelected and closes the popup. On opening, it also reads
 * the current Wi-Fi connection and writes its name into a label, or shows a toast when there is
 * none. The adapter and wifiText are only assigned in onCreate, so onItemClick and refreshWifi
 * rely on onCreate having run first.
 */
package tai.mengzhu.circle.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.rgndf.nsdet.dsrfhy.R;
import com.toupin.lib.screening.model.DeviceInfo;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.base.BaseActivity;

public class DeviceListDialog extends BottomPopupView {
    private BaseActivity activity;
    private BaseQuickAdapter<DeviceInfo, BaseViewHolder> adapter;
    private TextView wifiText;

    public DeviceListDialog(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns null when no WifiManager is available, and looks the service up through the
     * application context rather than the popup's own context.
     */
    private WifiInfo getWifiInfo(Context context) {
        WifiInfo wifiInfo = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * i is the adapter position, and the adapter reads from the App's devices list. The selection
     * is stored before the activity callback runs, so onDeviceSelected can already read the new
     * device.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        App.getContext().setSelectedDevice(adapter.getItem(i));
        activity.onDeviceSelected();
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void refreshWifi(Context context) {
        WifiInfo info = getWifiInfo(context);

        // A missing WifiManager yields null, and a phone on no network has network id -1; both
        // show a toast and leave the label unchanged.
        if (info != null && info.getNetworkId() != -1) {
            String ssid = info.getSSID();
            String mac = info.getBSSID();
            int ipAddress = info.getIpAddress();
            int speed = info.getLinkSpeed();
            int ip = info.getNetworkId();

            String ipStr = String.format("%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));

            // getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so
            // "\"Home\"" is shown as Home.
            wifiText.setText("wiFi：" + ssid.replace("\"", ""));

        } else {
            Toast.makeText(context, "未连接到任何Wi-Fi网络", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_device_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView rv = findViewById(R.id.recycler_view);
        // refreshWifi writes to this field, so it must be found before the call at the end of
        // onCreate.
        wifiText = findViewById(R.id.tv_wifi);

        (adapter = new BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_device_info, App.getContext().devices) {
            @Override
            protected void convert(BaseViewHolder holder, DeviceInfo info) {
                holder.setText(R.id.tv_name, info.getName());

                // With no selection every tick is hidden. Otherwise rows are matched by name, so
                // two devices that share a name both show the tick.
                if (App.getContext().selectedDevice == null) {
                    holder.setGone(R.id.iv_select, true);
                } else {
                    holder.setGone(R.id.iv_select, !info.getName().equals(App.getContext().selectedDevice.getName()));
                }
            }
        }).setOnItemClickListener(this::onItemClick);

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that changes to its items never change its own size.
        rv.setHasFixedSize(true);

        refreshWifi(getContext());
    }
}
