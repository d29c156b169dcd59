package com.evnonex.subscription.Subscription;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.belrolor.storymaker.R;
import com.evnonex.subscription.BillingLifecyle.BillingClientLifecycle;

/**
 * The subscription page: a preview video, a monthly and a yearly plan and a close control.
 * The page is inflated once; the caller adds getView() to its layout, and closing takes it off
 * again, so it can be added anew.
 */
public class Subscription implements View.OnClickListener {
    public VideoView videoView;
    private final Activity activity;
    private final View view;

    public Subscription(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.subscription_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = view.findViewById(R.id.sub_video);
        view.findViewById(R.id.sub_monthly).setOnClickListener(this);
        view.findViewById(R.id.sub_yearly).setOnClickListener(this);
        view.findViewById(R.id.sub_close).setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void closePurchase() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        BillingClientLifecycle billingClientLifecycle = BillingClientLifecycle.getInstance(activity.getApplication());
        if (v.getId() == R.id.sub_monthly) {
            billingClientLifecycle.buy(activity, 0);
        } else if (v.getId() == R.id.sub_yearly) {
            billingClientLifecycle.buy(activity, 1);
        } else {
            closePurchase();
        }
    }
}
