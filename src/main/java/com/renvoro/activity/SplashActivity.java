package com.renvoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renvoro.R;
import com.renvoro.util.AppUtils;
import com.ironsource.mediationsdk.IronSource;

/**
 * Splash screen shown for three seconds before opening TipsActivity. While it shows, the ad unit
 * ids are fetched.
 */
public class SplashActivity extends AppCompatActivity {

    public static String interstitialPlacement = "DefaultInterstitial";
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeFromPreferences(this);
        super.onCreate(savedInstanceState);
        // The request is queued before the layout is set and runs asynchronously, alongside the
        // splash delay below.
        loadAdsConfig();
        setContentView(R.layout.activity_splash);


        final LottieAnimationView logoAnimView = findViewById(R.id.animationView);
        logoAnimView.playAnimation();

        // After 3000 ms it opens TipsActivity and finishes this activity, so Back does not return
        // to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, TipsActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start when the splash is left or recreated before the 3000 ms pass.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * These hold their defaults until a config response arrives. Only the two ad unit ids are
     * overwritten; the app key is not.
     */
    public static String ironSourceAppKey = "YOUR_IRONSOURCE_APP_KEY";
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /** Where loadAdsConfig fetches the config text; a run may point it at a server on this machine. */
    public static String adsConfigUrl = "https://ads-config.example/ads.txt";


    private void loadAdsConfig() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // url
        String url = adsConfigUrl;
        // request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // first entry holds "<banner id>@<interstitial id>" without the "ca-app-pub-" prefix
                String[] val = response.split(",");
                // Example: a response "AAA@BBB,CCC" gives banner "ca-app-pub-AAA" and interstitial
                // "ca-app-pub-BBB". Entries after the first comma are ignored. Without "@" the
                // interstitial id keeps its value.
                String[] item = val[0].split("@");
                SplashActivity.bannerAdUnitId = "ca-app-pub-" + item[0].trim();
                if (item.length > 1) {
                    SplashActivity.interstitialAdUnitId = "ca-app-pub-" + item[1].trim();
                }



                // IronSource.init runs only from the success listener. The error listener does
                // nothing, so after a failed request the default ids remain.
                initIronSource();

            }

        },   new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(stringRequest);
    }


    private void initIronSource(){
        IronSource.init(this, ironSourceAppKey);
    }

}
