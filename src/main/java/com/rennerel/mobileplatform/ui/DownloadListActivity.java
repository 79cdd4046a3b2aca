package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.rennerel.mobileplatform.databinding.ActivityDownloadListBinding;
import com.rennerel.mobileplatform.market.Bean;
import com.rennerel.mobileplatform.market.DownData;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.App;

import java.util.ArrayList;

/**
 * The app-market downloads still waiting or running (DownData), one line each with the app's
 * name and progress; opened from the download icon of PlatformActivity and SearchView.
 */
public class DownloadListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDownloadListBinding binding = ActivityDownloadListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.downloadBtnBack.setOnClickListener(v -> finish());

        ArrayList<String> lines = new ArrayList<>();
        for (App app : DownData.Instance().GetDownloadList(WebServiceUtils.getPlatformApps())) {
            Bean bean = app.getBean();
            lines.add(app.getName() + "  " + (bean.IsWaiting() ? "等待中" : bean.getPercent() + "%"));
        }
        binding.downloadAppList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        binding.downloadResultText.setText(lines.isEmpty() ? "没有下载任务" : "下载任务：" + lines.size());
        binding.downloadResultText.setVisibility(View.VISIBLE);
    }
}
