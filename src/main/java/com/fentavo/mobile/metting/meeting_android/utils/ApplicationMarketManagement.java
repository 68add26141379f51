/*
 * Opens this app's listing in a phone maker's or third-party app store, or opens a download URL in
 * a browser. A manufacturer or channel name is first mapped to a store package name by
 * getMarketPkgName. launchAppDetail then checks that the package resolves an activity and sends a
 * market details intent restricted to it, with a separate explicit-component route for Samsung.
 * getBrand and brandToChannel translate between those names and integer brand codes. Every
 * launching path adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it, and reports
 * success as a boolean.
 */
package com.fentavo.mobile.metting.meeting_android.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.fentavo.mobile.metting.meeting_android.base.Constants;

import java.util.List;

/**
 * Description：应用市场管理
 */

public class ApplicationMarketManagement {
    /**
     * Package names of the supported stores; getMarketPkgName is where names are mapped onto them.
     */
    public static final String XIAOMI = "com.xiaomi.market";//小米应用商店
    public static final String HUAWEI = "com.huawei.appmarket";//华为应用市场
    public static final String OPPO = "com.heytap.market";//OPPO应用市场
    public static final String ANZHI = "cn.goapk.market";//安智应用商店
    public static final String VIVO = "com.bbk.appstore";//VIVO 手机助手
    public static final String TENCENT = "com.tencent.android.qqdownloader";//应用宝
    public static final String SANXING = "com.sec.android.app.samsungapps";//三星应用商店
    public static final String LIANXIANG = "com.lenovo.leos.appstore";//联想应用商店
    public static final String MEIZU = "com.meizu.mstore";//魅族应用商店
    public static final String QIHOO = "com.qihoo.appstore";//360应用商店
    public static final String WANDOUJIA = "com.wandoujia.phoenix2";//豌豆荚
    public static final String BAIDU = "com.baidu.appsearch";//百度市场

    /**
     * 判断是否已安装该ManufacturerName对应的应用市场
     *
     * @param context
     * @param manufacturerName
     * @return
     */
    @SuppressLint("WrongConstant")
    public static boolean isPackageExist(Context context, String manufacturerName) {
            // An intent carrying only a package name matches activities in that package, so a
            // non-empty result means the store app is installed and exposes at least one activity.
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent().setPackage(getMarketPkgName(manufacturerName));
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            return resolveInfo != null && resolveInfo.size() >= 1;
    }

    /**
     * Check if the intent can be resolved
     *
     * @param context context of application
     * @param intent intent
     * @return if resolved, return true; otherwise return false.
     */
    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Used as a guard so startActivity is called only when some activity can handle the
        // intent, since startActivity would otherwise throw ActivityNotFoundException.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return (list.size() > 0);
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        try {
            // Looks up this app's own package info; null is returned only when that lookup throws
            // NameNotFoundException.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.packageName;
        }catch (PackageManager.NameNotFoundException e){

        }
        return null;
    }

    /**
     * 根据ManufacturerName跳转
     * @param context
     * @param manufacturerName Application 名称
     * @return 跳转结果,true为跳转成功，flase为跳转失败
     */
    public static boolean launchAppDetail(Context context, String manufacturerName) {
        //是否安装了应用市场
        if (!isPackageExist(context, manufacturerName)) {
            return false;
        }
        // Only the exact name "三星" takes the Samsung route; "samsung" maps to the same store
        // package but goes through the market URI branch below.
        if (manufacturerName.equals("三星")) {
            return goToSamsungappsMarket(context,getPackageName(context));
        } else {
            // The details URI names this app's package, and setPackage limits resolution to the
            // chosen store so that no other store or chooser handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName(context)));
            intent.setPackage(getMarketPkgName(manufacturerName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!isIntentAvailable(context, intent)) {
                //不支持跳转
                return false;
            } else {
                context.startActivity(intent);
            }
            return true;
        }
    }

    /**
     * 调用系统浏览器下载APP
     */
    public static boolean goToBrowser(Context context,String downloadUrl){
        try {
            // A null or empty URL returns false without starting anything; any exception from
            // parsing or startActivity, such as having no browser, is caught and also gives false.
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转三星应用市场
     */
    public static boolean goToSamsungappsMarket(Context context,String packageName) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
        Intent goToMarket = new Intent();
        // Targets the store's main activity by explicit component without querying first, so a
        // missing store shows up as ActivityNotFoundException and returns false.
        goToMarket.setClassName("com.sec.android.app.samsungapps",
                                "com.sec.android.app.samsungapps.Main");
        goToMarket.setData(uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps a display or channel name, in Chinese or English spellings, to a store package; names
     * not listed return the empty string. Matching is exact and case-sensitive: "Huawei" and
     * "HUAWEI" are listed separately, "huawei" is not. A null argument throws
     * NullPointerException, because a switch on a String calls hashCode.
     */
    public static String getMarketPkgName(String manufacturerName){
        String pkgName = "";
        switch (manufacturerName){
            case "小米商城":
            case "Xiaomi":
                pkgName =XIAOMI ;
                break;
            case "华为":
            case "Huawei":
            case "HUAWEI":
                pkgName =HUAWEI ;
                break;
            case "OPPO":
                pkgName =OPPO ;
                break;
            case "安智":
                pkgName =ANZHI ;
                break;
            case "VIVO":
            case "vivo":
                pkgName =VIVO ;
                break;
            case "应用宝":
                pkgName =TENCENT ;
                break;
            case "三星":
            case "samsung":
                pkgName =SANXING ;
                break;
            case "联想":
            case "LENOVO":
                pkgName =LIANXIANG ;
                break;
            case "魅族":
            case "Meizu":
                pkgName =MEIZU ;
                break;
            case "360":
                pkgName =QIHOO ;
                break;
            case "豌豆荚":
                pkgName =WANDOUJIA ;
                break;
            case "百度":
                pkgName =BAIDU ;
                break;
        }
        return pkgName;
    }

    /**
     * Converts the same names to integer brand codes, e.g. "vivo" gives 3. A null or empty name
     * gives 99, while an unknown non-empty name gives Constants.PhoneType.TYPE_OTHER.
     */
    public static int getBrand(String manufacturerName){
        int pkgName = 99;
        if (!TextUtils.isEmpty(manufacturerName))
        {
            switch (manufacturerName){
                case "小米商城":
                case "Xiaomi":
                    pkgName =2 ;
                    break;
                case "华为":
                case "Huawei":
                case "HUAWEI":
                    pkgName =1 ;
                    break;
                case "OPPO":
                    pkgName =4 ;
                    break;
                case "VIVO":
                case "vivo":
                    pkgName =3 ;
                    break;
                case "三星":
                case "samsung":
                    pkgName =5 ;
                    break;
                case "联想":
                case "LENOVO":
                    pkgName =11 ;
                    break;
                case "魅族":
                case "Meizu":
                    pkgName =10 ;
                    break;
                case "360":
                    pkgName =7 ;
                    break;
                case "应用宝":
                    pkgName =8 ;
                    break;
                case "百度":
                    pkgName =9 ;
                    break;
                case "安智":
                    pkgName =12 ;
                    break;
                case "豌豆荚":
                    pkgName =13 ;
                    break;
                default:
                    pkgName =Constants.PhoneType.TYPE_OTHER ;
                    break;
            }
        }
        return pkgName;
    }

    /**
     * Inverse of getBrand's codes, returning one canonical name per code: "Xiaomi" gives 2, which
     * gives "小米商城", which getMarketPkgName maps to the same store. Codes with no case, including
     * 99, keep the default channel string.
     */
    public static String brandToChannel(int brand){
        String channel = "大学长";
        switch (brand){
            case 2:
                channel = "小米商城";
                break;
            case 1:
                channel = "华为";
                break;
            case 3:
                channel = "VIVO";
                break;
            case 4:
                channel = "OPPO";
                break;
            case 5:
                channel = "三星";
                break;
            case 10:
                channel = "魅族";
                break;
            case 11:
                channel = "联想";
                break;
            case 7:
                channel = "360";
                break;
            case 8:
                channel = "应用宝";
                break;
            case 9:
                channel = "百度";
                break;
            case 12:
                channel = "安智";
                break;
            case 13:
                channel = "豌豆荚";
                break;
        }
        return channel;
    }
}
