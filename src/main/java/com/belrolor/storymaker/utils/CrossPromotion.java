/*
 * Builds the editor screen's cross-promotion header: a collapsing toolbar over a 3-column grid of
 * promoted apps, shown either from a server fetch or from a JSON copy cached in the "user"
 * preferences. crossPromotion() is the only entry point; it sizes the header for offline or
 * online, then compares two stored version numbers to choose between LoadCross() (network) and
 * getSavedCrossPrmtList() (cache). Both paths drop the running app's own package from the list and
 * bind the adapter with the shared layoutManager. A failed or unsuccessful fetch falls back to the
 * cache, and an empty cache restores the full-height, drag-locked offline header.
 */
package com.belrolor.storymaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrolor.storymaker.Activity.MainActivityEditor;
import com.belrolor.storymaker.ApiTemplates.RetrofitTemplate;
import com.belrolor.storymaker.R;
import com.belrolor.storymaker.adapters.FirstScreenCrossPromoAdapterApp;
import com.belrolor.storymaker.crosspromotion.AppsList;
import com.belrolor.storymaker.crosspromotion.CrossPromotionList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrossPromotion {
    /**
     * Must be a MainActivityEditor, since every view lookup and the connectivity check cast it to
     * that type.
     */
    private Context context;
    private RecyclerView recycler_view_crosspromtionl;
    private RecyclerView.LayoutManager layoutManager;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Typeface typeface;
    /**
     * Filled by either the network response or the cached JSON, then filtered in place before
     * being handed to the adapter.
     */
    private List<AppsList> appsLists;
    /**
     * Read from preferences in crossPromotion() and re-read in LoadCross() just before its version
     * comparison.
     */
    private int fbphotoVersion;
    private View toolbarView;

    public CrossPromotion(Context context) {
        this.context = context;
    }

    /**
     * Must run after the activity's layout is inflated, since all views are looked up by id here.
     * With no connection, the header fills the whole screen height and is locked against dragging,
     * unless a cached list is shown.
     */
    public void crossPromotion() {
        // Loaded first because the offset listener in viewWhenInternetConnected() applies it to
        // both title states.
        typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/gilroy_medium.ttf");
        appBarLayout = ((MainActivityEditor) context).findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = ((MainActivityEditor) context).findViewById(R.id.collapsingLayout);

        recycler_view_crosspromtionl = ((MainActivityEditor) context).findViewById(R.id.recycler_view_crosspromtion);

        // The fetch-or-cache choice below runs whether or not this check passes, so an offline
        // start can still end up showing a cached list.
        if (!((MainActivityEditor) context).isConnectedToInternet()) {
            recycler_view_crosspromtionl.setVisibility(View.GONE);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.bg);
            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
            // Making the header as tall as the display leaves no room for the grid below it.
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
            collapsingToolbarLayout.setLayoutParams(layoutParams);
            collapsingToolbarLayout.setTitleEnabled(false);
            CoordinatorLayout.LayoutParams appBarParams=(CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            // A fresh Behavior replaces whatever the layout had, so the drag callback below
            // attaches to a known AppBarLayout.Behavior.
            appBarParams.setBehavior(new AppBarLayout.Behavior());
            AppBarLayout.Behavior behavior=(AppBarLayout.Behavior)appBarParams.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });

        } else {
            viewWhenInternetConnected();
        }
        // Created here, before either loading path runs, because both set it on the RecyclerView
        // after binding the adapter.
        layoutManager = new GridLayoutManager(context, 3);
        SharedPreferences pref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int version = pref.getInt("server_version_photo", 0);
        fbphotoVersion = pref.getInt("fbPhotVersion", 0);
        // A stored 0 means no version was ever recorded. For example, stored 3 with fbPhotVersion
        // 5 triggers a fetch, while 5 and 5 use the cache.
        if (version == 0 || version < fbphotoVersion) {
            Log.w("AppVersion", "Load Cross");
            LoadCross();
        } else {
            Log.w("AppVersion", "Load Already Done");
            getSavedCrossPrmtList();
        }
    }

    private void viewWhenInternetConnected(){
        recycler_view_crosspromtionl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
        // For example, a 1920-pixel-tall display gives 1920 / 1.7 = 1129.41, truncated to 1129.
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels/ 1.7f);
        collapsingToolbarLayout.setLayoutParams(layoutParams);
        collapsingToolbarLayout.setBackgroundResource(R.drawable.half);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setTitleEnabled(true);
        // Undoes the offline branch's drag lock, when it set one, so the header collapses again.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setDragCallback(null);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is captured on the first callback and reused afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed when the offset cancels the range, such as range 600 with offset
                // -600; isShow then flips between the two branches while the title text stays the
                // same.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Try our new Apps");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("Try our new Apps");
                    isShow = false;
                }
                collapsingToolbarLayout.setExpandedTitleColor(context.getResources().getColor(R.color.black));
                collapsingToolbarLayout.setCollapsedTitleTextColor(context.getResources().getColor(R.color.black));
                collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
                collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
            }
        });

    }
    //Load version and json file
    private void LoadCross() {
        RetrofitTemplate.getApiService().getMyJSON().enqueue(new Callback<CrossPromotionList>() {
            @Override
            public void onResponse(Call<CrossPromotionList> call, Response<CrossPromotionList> response) {
                // An unsuccessful response, like a failure, falls back to the cached list.
                if (response.isSuccessful()) {
                    int version = response.body().getVersionPhoto();
                    final String item_name = response.body().getItemName();
                    appsLists = response.body().getItemArray();

                    Gson gson = new Gson();
                    String json = gson.toJson(appsLists);

                    //save on shared preference
                    SharedPreferences sharedPref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("json_string", json);
                    editor.putString("item_name", item_name);

                    Log.w("AppVersion outside", "version: " + version + " fbphotoVersion: " + fbphotoVersion);
                    // The comparison uses the stored value rather than the field. Server 5 with
                    // stored 5 records 5, so the next launch reads from the cache. Server 6 with
                    // stored 5 records nothing, so the next launch fetches again.
                    fbphotoVersion = sharedPref.getInt("fbPhotVersion", 0);
                    if (version <= fbphotoVersion) {
                        Log.w("AppVersion inside", "version: " + version + " fbphotoVersion: " + fbphotoVersion);
                        editor.putInt("server_version_photo", fbphotoVersion);
                    }
                    // commit() writes synchronously, so the JSON is on disk before the list is
                    // shown.
                    editor.commit();
                    recycler_view_crosspromtionl.setVisibility(View.VISIBLE);


                    try {
                        // Runs before the adapter is built, so the app never promotes itself.
                        RemoveExistingAppsListPkgName(appsLists);
                        FirstScreenCrossPromoAdapterApp adapter = new FirstScreenCrossPromoAdapterApp(context, appsLists);
                        recycler_view_crosspromtionl.setAdapter(adapter);
                        recycler_view_crosspromtionl.setLayoutManager(layoutManager);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    getSavedCrossPrmtList();
                }

            }

            @Override
            public void onFailure(Call<CrossPromotionList> call, Throwable t) {
                Log.w("AppVersion", "Failure Photo");
                getSavedCrossPrmtList();
            }
        });
    }

    //Load saved cross promotion list
    private void getSavedCrossPrmtList() {
        SharedPreferences sharedPref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An empty string is treated as "never cached" and leads to the offline layout.
        String json = sharedPref.getString("json_string", "");
        try {
            if (!json.isEmpty()) {
                // A cached list counts as content, so the header switches to the half-height
                // online layout even when there is no connection.
                viewWhenInternetConnected();
                appsLists = gson.fromJson(json, new TypeToken<List<AppsList>>() {
                }.getType());
                try {
                    RemoveExistingAppsListPkgName(appsLists);
                    FirstScreenCrossPromoAdapterApp adapter = new FirstScreenCrossPromoAdapterApp(context, appsLists);
                    recycler_view_crosspromtionl.setAdapter(adapter);
                    recycler_view_crosspromtionl.setLayoutManager(layoutManager);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                // Same full-screen, non-draggable header as the offline branch of
                // crossPromotion().
                recycler_view_crosspromtionl.setVisibility(View.GONE);
                collapsingToolbarLayout.setBackgroundResource(R.drawable.bg);
                ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
                layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
                collapsingToolbarLayout.setLayoutParams(layoutParams);
                collapsingToolbarLayout.setTitleEnabled(false);
                CoordinatorLayout.LayoutParams appBarParams=(CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
                appBarParams.setBehavior(new AppBarLayout.Behavior());
                AppBarLayout.Behavior behavior=(AppBarLayout.Behavior)appBarParams.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void RemoveExistingAppsListPkgName(List<AppsList> appsLists) {

        // Matching compares each entry's package to the running app's package, ignoring case.
        for (int i = 0; i < appsLists.size(); i++) {
            if (appsLists.get(i).getAppPackage().equalsIgnoreCase(context.getPackageName())) {
                appsLists.remove(i);
                // Stepping back after a removal rechecks the element that shifted into index i.
                // For example, [own, own, other] loses both own entries.
                i--;
            }
        }
    }


}
