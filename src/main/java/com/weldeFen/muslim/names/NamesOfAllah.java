/*
 * Shows a swipeable gallery of 99 name images, one page per drawable, after applying the saved
 * language preference. When the launching intent carries extras, it reads an ip string, starts the
 * Mobile Ads SDK and requests an interstitial ad that is shown as soon as it loads. The inner
 * pager adapter builds each page's ImageView on demand and removes it when the pager discards that
 * page, using the activity's context field that onCreate sets before attaching the adapter.
 */
package com.weldeFen.muslim.names;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.weldeFen.muslim.GlobalFunctions;
import com.weldeFen.muslim.GlobalValue;
import com.muslimsGate.R;

public class NamesOfAllah extends AppCompatActivity {

	/**
	 * Set to this activity in onCreate before the adapter is attached; instantiateItem reads it to
	 * build views and resolve dimensions.
	 */
	Context context;
    /**
     * Holds the loaded interstitial; assigned in the load callback and set back to null when
     * loading fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read from the launch extras under the key "ip" and only logged here.
     */
    String ip;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language is applied before setContentView so the layout is inflated after
        // changeLang has run; on a first run the empty value is replaced with "en" and no change
        // is applied in this pass.
        if (!GlobalValue.prefs.getStringValue("language").isEmpty()) {
            GlobalFunctions.changeLang(NamesOfAllah.this, GlobalValue.prefs.getStringValue("language"));
        } else {
            GlobalValue.prefs.putStringValue("language", "en");
        }

        setContentView(R.layout.namesofallah);

        // Must come before setAdapter, because instantiateItem uses this field to create page
        // views.
        context = this;
        ViewPager viewPager = findViewById(R.id.view_pager);
        
        viewPager.setAdapter(new ImagePagerAdapter());

        // Ads are set up only when the intent has extras; an intent without extras shows the
        // images with no ad request.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            ip=bundle.getString("ip");
            Log.d("ip",ip);
            // The ad load starts right after initialize returns, without waiting for the
            // completion callback.
            initialize();
            intershow();
        }

    }

    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Page order follows this array: position 0 shows the first drawable, and getCount returns
         * its length, 99.
         */
        private int[] mImages = new int[] {
                R.drawable.name_01_ar_rahman,
                R.drawable.name_02_ar_rahim,
                R.drawable.name_03_al_malik,
                R.drawable.name_04_al_quddus,
                R.drawable.name_05_as_salam,
                R.drawable.name_06_al_mumin,
                R.drawable.name_07_al_muhaymin,
                R.drawable.name_08_al_aziz,
                R.drawable.name_09_al_jabbar,
                R.drawable.name_10_al_mutakabbir,
                R.drawable.name_11_al_khaliq,
                R.drawable.name_12_al_bari,
                R.drawable.name_13_al_musawwir,
                R.drawable.name_14_al_ghaffar,
                R.drawable.name_15_al_qahhar,
                R.drawable.name_16_al_wahhab,
                R.drawable.name_17_ar_razzaq,
                R.drawable.name_18_al_fattah,
                R.drawable.name_19_al_aleem,
                R.drawable.name_20_al_qabid,
                R.drawable.name_21_al_basit,
                R.drawable.name_22_al_khafid,
                R.drawable.name_23_ar_rafi,
                R.drawable.name_24_al_muizz,
                R.drawable.name_25_al_mudhill,
                R.drawable.name_26_as_sami,
                R.drawable.name_27_al_basir,
                R.drawable.name_28_al_hakam,
                R.drawable.name_29_al_adl,
                R.drawable.name_30_al_latif,
                R.drawable.name_31_al_khabeer,
                R.drawable.name_32_al_haleem,
                R.drawable.name_33_al_azeem,
                R.drawable.name_34_al_ghafur,
                R.drawable.name_35_ash_shakur,
                R.drawable.name_36_al_aliy,
                R.drawable.name_37_al_kabir,
                R.drawable.name_38_al_hafeez,
                R.drawable.name_39_al_muqeet,
                R.drawable.name_40_al_haseeb,
                R.drawable.name_41_al_jalil,
                R.drawable.name_42_al_karim,
                R.drawable.name_43_ar_raqib,
                R.drawable.name_44_al_mujib,
                R.drawable.name_45_al_wasi,
                R.drawable.name_46_al_hakim,
                R.drawable.name_47_al_wadud,
                R.drawable.name_48_al_majid,
                R.drawable.name_49_al_baith,
                R.drawable.name_50_ash_shahid,
                R.drawable.name_51_al_haqq,
                R.drawable.name_52_al_wakil,
                R.drawable.name_53_al_qawwiy,
                R.drawable.name_54_al_matin,
                R.drawable.name_55_al_waliy,
                R.drawable.name_56_al_hamid,
                R.drawable.name_57_al_muhsiy,
                R.drawable.name_58_al_mubdi,
                R.drawable.name_59_al_muid,
                R.drawable.name_60_al_muhyiy,
                R.drawable.name_61_al_mumit,
                R.drawable.name_62_al_hayy,
                R.drawable.name_63_al_qayyum,
                R.drawable.name_64_al_wajid,
                R.drawable.name_65_al_majid,
                R.drawable.name_66_al_wahid,
                R.drawable.name_67_al_ahad,
                R.drawable.name_68_as_samad,
                R.drawable.name_69_al_qadir,
                R.drawable.name_70_al_muqtadir,
                R.drawable.name_71_al_muqaddim,
                R.drawable.name_72_al_muakhkhir,
                R.drawable.name_73_al_awwal,
                R.drawable.name_74_al_akhir,
                R.drawable.name_75_az_zahir,
                R.drawable.name_76_al_batin,
                R.drawable.name_77_al_waliy,
                R.drawable.name_78_al_mutaaliy,
                R.drawable.name_79_al_barr,
                R.drawable.name_80_at_tawwab,
                R.drawable.name_81_al_muntaqim,
                R.drawable.name_82_al_afuw,
                R.drawable.name_83_ar_rauf,
                R.drawable.name_84_malik_ul_mulk,
                R.drawable.name_85_dhu_l_jalali_wa_l_ikram,
                R.drawable.name_86_al_muqsit,
                R.drawable.name_87_al_jami,
                R.drawable.name_88_al_ghaniy,
                R.drawable.name_89_al_mughniy,
                R.drawable.name_90_al_mani,
                R.drawable.name_91_ad_darr,
                R.drawable.name_92_an_nafi,
                R.drawable.name_93_an_nur,
                R.drawable.name_94_al_hadiy,
                R.drawable.name_95_al_badi,
                R.drawable.name_96_al_baqiy,
                R.drawable.name_97_al_warith,
                R.drawable.name_98_ar_rashid,
                R.drawable.name_99_as_sabur
        };

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its ImageView, because instantiateItem returns the view itself
            // as the page object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the activity's context field rather than the container's, so it depends on
            // onCreate having set it.
            Context context = NamesOfAllah.this.context;
            ImageView imageView = new ImageView(context);
            // The dimension resource is converted to pixels for the current screen density, and
            // that one value pads all four sides.
            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.padding_small);
            imageView.setPadding(padding, padding, padding, padding);
            // CENTER_INSIDE scales a larger image down to fit the page but never scales a smaller
            // one up.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(mImages[position]);
            // The adapter must add the view to the container itself; returning it alone would
            // leave the page empty.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast matches the ImageView returned by instantiateItem; removing it lets the
            // pager drop pages it no longer keeps.
            container.removeView((ImageView) object);
        }
    }

    public void initialize(){
        // The completion listener is empty, so nothing in this class reacts to initialization
        // finishing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    public void intershow() {
        // A default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the ad unit id comes from string resources, and one of the two
        // callbacks runs later against this activity.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The ad is shown the moment it loads, over the gallery and without any user
                // action.
                mInterstitialAd.show(NamesOfAllah.this);
                Log.i("TAGLOADED", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failure only logs the message and clears the field; no retry is attempted.
                Log.i("TAGERROR", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes the activity.
        super.onBackPressed();

    }

}
