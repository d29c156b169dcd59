package com;

import android.app.Application;

import com.bramerel.sharekit.AppOpenAdImp;
import com.evnonex.subscription.BillingLifecyle.BillingClientLifecycle;

/**
 * The application: holds the billing client shared by the screens and registers the app-open ad
 * shown when the app returns to the foreground.
 */
public class MakerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenAdImp(this);
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }
}
