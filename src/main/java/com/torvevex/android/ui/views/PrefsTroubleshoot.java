package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.torvevex.android.apk.R;

import app.binding.PreferencesIssuesBinding;
import app.core.SmsMessageManager;

/**
 * Troubleshooting page: a row that writes to support, a button to the system's
 * battery-optimization exceptions, and per-vendor issues whose answer opens under their header.
 */
public class PrefsTroubleshoot extends FrameLayout {

    public interface TroubleshootListener {
        void onCategorySelected(int category);
    }

    private PreferencesIssuesBinding binding;
    private TroubleshootListener listener;
    private final List<View> bodies = new ArrayList<>();
    private final List<TextView> signs = new ArrayList<>();

    public PrefsTroubleshoot(Context context) {
        super(context);
        init();
    }

    public PrefsTroubleshoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = PreferencesIssuesBinding.inflate(LayoutInflater.from(getContext()), this, true);
        addIssue(binding.issueAsusHeader, binding.issueAsusBody, binding.issueAsusSign);
        addIssue(binding.issueCommonHeader, binding.issueCommonBody, binding.issueCommonSign);
        addIssue(binding.issueComplaintHeader, binding.issueComplaintBody, binding.issueComplaintSign);
        addIssue(binding.issueConflictHeader, binding.issueConflictBody, binding.issueConflictSign);
        addIssue(binding.issueConnectionHeader, binding.issueConnectionBody, binding.issueConnectionSign);
        addIssue(binding.issueFlyHeader, binding.issueFlyBody, binding.issueFlySign);
        addIssue(binding.issueFunctionsHeader, binding.issueFunctionsBody, binding.issueFunctionsSign);
        addIssue(binding.issueHighscreenHeader, binding.issueHighscreenBody, binding.issueHighscreenSign);
        addIssue(binding.issueHuaweiHeader, binding.issueHuaweiBody, binding.issueHuaweiSign);
        addIssue(binding.issueHuaweiEmuiHeader, binding.issueHuaweiEmuiBody, binding.issueHuaweiEmuiSign);
        addIssue(binding.issueIconsHeader, binding.issueIconsBody, binding.issueIconsSign);
        addIssue(binding.issueLenovoHeader, binding.issueLenovoBody, binding.issueLenovoSign);
        addIssue(binding.issueMeizuHeader, binding.issueMeizuBody, binding.issueMeizuSign);
        addIssue(binding.issueMiuiHeader, binding.issueMiuiBody, binding.issueMiuiSign);
        addIssue(binding.issueXiaomiHeader, binding.issueXiaomiBody, binding.issueXiaomiSign);
        addIssue(binding.issueXiaomiRedmiHeader, binding.issueXiaomiRedmiBody, binding.issueXiaomiRedmiSign);
        addIssue(binding.issueZenfoneHeader, binding.issueZenfoneBody, binding.issueZenfoneSign);
        binding.exceptionsButton.setOnClickListener(v -> openBatteryExceptions());
        findViewById(R.id.supportRow).setOnClickListener(v -> SmsMessageManager.sendSupportEmail(activity()));
        reset();
    }

    private void addIssue(View header, View body, TextView sign) {
        bodies.add(body);
        signs.add(sign);
        header.setOnClickListener(v -> {
            boolean open = body.getVisibility() != VISIBLE;
            body.setVisibility(open ? VISIBLE : GONE);
            sign.setText(open ? "\u2212" : "+");
        });
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void openBatteryExceptions() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(TroubleshootListener listener) {
        this.listener = listener;
    }

    /**
     * Closes every answer and scrolls back to the top.
     */
    public void reset() {
        for (View body : bodies) body.setVisibility(GONE);
        for (TextView sign : signs) sign.setText("+");
        binding.scrollLayout.scrollTo(0, 0);
    }

    public void release() {
        listener = null;
    }
}
