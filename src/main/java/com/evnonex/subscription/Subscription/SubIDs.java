package com.evnonex.subscription.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription product ids. BillingClientLifecycle reads index 0 as the monthly id and
 * index 1 as the yearly id.
 */
public class SubIDs {
    public static List<String> skuList = new ArrayList<>();

    public static void initSubsIds(String monthly, String yearly) {
        skuList.clear();
        skuList.add(monthly);
        skuList.add(yearly);
    }
}
