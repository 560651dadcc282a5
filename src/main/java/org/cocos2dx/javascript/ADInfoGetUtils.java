/*
 * Pulls advertiser details (package name, app name, description, icon URL) out of reward-video ad
 * objects by reading their private fields through ReflectionUtils, and sends them to a logging
 * endpoint. GetAdInfo picks a channel parser by the ad object's exact class name. Each channel
 * parser tries its version readers newest-first and returns the first non-null result. The TOPON
 * and MOBRAIN readers unwrap a nested ad object from a wrapper and feed it back into the CSJ, GDT
 * or KS parsers. Readers turn a missing field or failed reflection into null, and createPkgInfo
 * builds the JSON shape that Report reads by key.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfoGetUtils {
    private static String TAG = "QMOSDK::ADInfoGetUtils";

    /**
     * Endpoint that Report sends its GET request to. It is public and non-final, so callers can
     * repoint it before reporting.
     */
    public static String BaseUrl = "https://log-ad.example/MiniGameLog/log/adContentCensus.action";
    /**
     * Holds the value GameDef.GAME_ID had when this class was initialized, and USERID does the
     * same for GameDef.USER_ID. Report refuses to send while either is null. Both are public, so
     * callers can assign them directly.
     */
    public static String GAMEID = GameDef.GAME_ID;
    public static String USERID = GameDef.USER_ID;

    /**
     * 按广告对象的类名分发到对应平台的解析方法
     */
    public static JSONObject GetAdInfo(Object object){
        // A null argument returns here, before getClass, which would otherwise throw a
        // NullPointerException.
        if(object == null){
            Log.e(TAG, "解析对象不能为null");
            return null;
        }
        // Matching compares the exact runtime class name. A subclass or proxy of one of these ad
        // types falls through to the unmatched branch and yields null, even if its fields would
        // parse.
        String classname = object.getClass().getName();


        // Each branch hands the object to a channel-level fallback chain, not straight to a single
        // version reader.
        if(classname.equals("com.bytedance.msdk.api.reward.TTRewardAd")){
            return GetAdInfo_MOBRAIN(object);
        }else if(classname.equals("com.anythink.rewardvideo.api.ATRewardVideoAd")){
            return GetAdInfo_TOPON(object);
        }else if(classname.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            return GetAdInfo_CSJ(object);
        }else if(classname.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            return GetAdInfo_GDT(object);
        }else if(classname.equals("com.kwad.sdk.api.KsRewardVideoAd")){
            return GetAdInfo_KS(object);
        }else{
            Log.e(TAG, "解析对象没有适配:" + classname);
            return null;
        }
    }

    /**
     * Builds the one JSON shape that every reader returns and Report consumes. With org.json,
     * putting a null value removes the key. Report then sends an empty string for that key, or
     * refuses the whole report when packagename is the one missing.
     */
    private static JSONObject createPkgInfo(String platform,String packagename, String desc, String app_name, String appicon) throws JSONException {
        JSONObject pkgJson = new JSONObject();
        pkgJson.put("packagename", packagename);
        pkgJson.put("desc", desc);
        pkgJson.put("appname", app_name);
        pkgJson.put("platform",platform);
        pkgJson.put("appicon",appicon);
        return pkgJson;
    }


    /**
     * Tries 2600, then 2500, then 2411, and returns the first non-null JSON. If all three fail,
     * the final null is returned and the last failure is logged at error level rather than info.
     * Each reader re-dispatches to GetAdInfo_CSJ, GetAdInfo_GDT or GetAdInfo_KS, so one call here
     * can run several nested fallback chains.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object object){
        JSONObject jsonObject;
        jsonObject = GetAdInfo_MOBRAIN_2600(object);
        if(jsonObject != null)return jsonObject;
        Log.i(TAG, "Mobrain2600版本解析失败");

        jsonObject = GetAdInfo_MOBRAIN_2500(object);
        if(jsonObject != null)return jsonObject;
        Log.i(TAG, "Mobrain2500版本解析失败");

        jsonObject = GetAdInfo_MOBRAIN_2411(object);
        if(jsonObject != null)return jsonObject;
        Log.e(TAG, "Mobrain2411广告解析失败");
        return jsonObject;
    }

    /**
     * Tries the 5711 reader, then 571, and returns the first non-null result. The two differ only
     * in the adapter field read for firm id 15. For ids 8 and 28, a failure in 5711 therefore
     * reruns the same nested GDT or KS chain a second time.
     */
    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object object){
        JSONObject jsonObject;

        jsonObject = GetAdInfo_TOPON_5711(object);
        if(jsonObject != null)return jsonObject;
        Log.i(TAG, "Topon5711版本解析失败");

        jsonObject = GetAdInfo_TOPON_571(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "Topon571版本解析失败");

        return jsonObject;
    }

    /**
     * 3300 can succeed with empty strings, because it tolerates a null developer string. So 3251,
     * which demands every string field, is reached only when 3300 returns null: when b is null, or
     * a field lookup or the JSON parse fails.
     */
    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object object){
        JSONObject jsonObject;


        jsonObject = GetAdInfo_CSJ_3300(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "穿山甲3300版本解析失败");

        jsonObject = GetAdInfo_CSJ_3251(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "穿山甲3251版本解析失败");

        return jsonObject;
    }

    /**
     * Only a null result moves on to the next reader. A reader that succeeds with mostly empty
     * values stops the chain.
     */
    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object object){
        JSONObject jsonObject;

        // The order here is 43321202, 42941164, 42511121, 42701140. Each parser returns null on a
        // missing field, a field of another type or a JSON type mismatch, so the next is tried.
        jsonObject = GetAdInfo_GDT_43321202(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "广点通43321202版本解析失败");

        jsonObject = GetAdInfo_GDT_42941164(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "广点通42941164版本解析失败");

        jsonObject = GetAdInfo_GDT_42511121(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "广点通42511121版本解析失败");

        jsonObject = GetAdInfo_GDT_42701140(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "广点通42701140版本解析失败");

        return jsonObject;
    }

    /**
     * There is a single reader, so its null result goes back unchanged to GetAdInfo or to the
     * TOPON and MOBRAIN unwrappers.
     */
    @Deprecated
    public static JSONObject GetAdInfo_KS(Object object){
        JSONObject jsonObject;


        jsonObject = GetAdInfo_KS_330(object);
        if(jsonObject != null)return  jsonObject;
        Log.i(TAG, "快手330版本解析失败");

        return  jsonObject;
    }

    /**
     * 穿山甲3251
     */
    private static  JSONObject GetAdInfo_CSJ_3251(Object object){
        // Walks b, then b.V. It reads the description from b.k and the company, package and app
        // name from the b.V fields b, e and f. Each must be a non-null String or the reader
        // returns null. An empty string is accepted, and only app_name gets fallbacks.
        Log.i(TAG, "穿山甲3251版本开始解析");

        if(object == null)return null;
        String packagename = "";
        String desc = "";
        String app_name = "";
        String companyName = "";

        // appIcon is never assigned in this reader, so the result always carries an empty appicon.
        String appIcon = "";

        try {
            Object pAdObject = ReflectionUtils.getPrivateField(object, "b");
            if(pAdObject == null)return  null;

            Object pcallbackObject = ReflectionUtils.getPrivateField(pAdObject, "V");
            if(pcallbackObject == null)return  null;

            Object pdesc = ReflectionUtils.getPrivateField(pAdObject, "k");
            if(pdesc != null && pdesc instanceof  String){
                desc = (String)pdesc;
            }else{
                return  null;
            }

            Object data1 = ReflectionUtils.getPrivateField(pcallbackObject, "b");
            if(data1 != null && data1 instanceof  String){
                companyName = (String)data1;
            }else{
                return  null;
            }
            Object data2 = ReflectionUtils.getPrivateField(pcallbackObject, "e");
            if(data2 != null && data2 instanceof  String){
                packagename = (String)data2;
            }else{
                return  null;
            }
            Object data3 = ReflectionUtils.getPrivateField(pcallbackObject, "f");

            if(data3 != null && data3 instanceof  String){
                app_name = (String)data3;
            }else{
                return  null;
            }

            // app_name cannot be null here because f was already checked as a String, so this test
            // only catches the empty case. Example: f = "" and l = "Game" gives app_name "Game",
            // and r is never read. If l is not a String, the whole read fails even though every
            // other field was found.
            if(app_name== null || app_name.equals("")){
                Object data4 = ReflectionUtils.getPrivateField(pAdObject, "l");
                if(data4 != null && data4 instanceof  String){
                    app_name = (String)data4;
                }else{
                    return  null;
                }
            }

            // This second fallback is reached only when b.l was also an empty string. If b.r is
            // empty too, the empty name is kept and still returned.
            if(app_name== null || app_name.equals("")){
                Object data5 = ReflectionUtils.getPrivateField(pAdObject, "r");
                if(data5 != null && data5 instanceof  String){
                    app_name = (String)data5;
                }else{
                    return  null;
                }
            }


            // companyName is logged but not passed to createPkgInfo, so it never reaches the
            // report.
            Log.i(TAG, "type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name + " companyname:" + companyName);

            return createPkgInfo(ADChannelDef.CSJ, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 穿山甲3300
     */
    private static  JSONObject GetAdInfo_CSJ_3300(Object object){
        // Reads b, its image holder b.c and the description b.l. It then parses b.ah as a JSON
        // string holding developer_name, package_name and app_name. Missing keys become empty
        // strings, and a null b.ah leaves all three empty. So this reader can return JSON with
        // only desc and appicon filled.
        Log.i(TAG, "穿山甲3300版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";
        String companyName = "";
        String appIcon = "";

        try {
            // Only a null b stops this reader early. The other fields are read without null
            // checks.
            Object mAdObject = ReflectionUtils.getPrivateField(object, "b");
            if(mAdObject == null)return null;

            Object mAdObject_appImage = ReflectionUtils.getPrivateField(mAdObject, "c");
            // desc is cast straight from b.l with no type check. If it is null, createPkgInfo
            // drops the desc key.
            desc = (String)ReflectionUtils.getPrivateField(mAdObject, "l");


            JSONObject developerJson;
            String developerStr = (String)ReflectionUtils.getPrivateField(mAdObject, "ah");
            if(developerStr != null){
                // A malformed ah string throws JSONException here. It is caught below and makes
                // the reader return null, so GetAdInfo_CSJ falls back to 3251.
                developerJson = new JSONObject(developerStr);
                companyName = developerJson.has("developer_name") ? developerJson.getString("developer_name") : "";
                packagename = developerJson.has("package_name") ? developerJson.getString("package_name") : "";
                app_name = developerJson.has("app_name") ? developerJson.getString("app_name") : "";
            }

            // The icon is optional. A null holder, or a null or empty c.a, keeps appIcon as an
            // empty string.
            if(mAdObject_appImage != null){

                String appIconSrc = (String) ReflectionUtils.getPrivateField(mAdObject_appImage,"a");
                if(appIconSrc != null && !"".equals(appIconSrc))
                    appIcon = appIconSrc;
            }

            Log.i(TAG, "type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name + " companyname:" + companyName);

            return createPkgInfo(ADChannelDef.CSJ, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 腾讯广点通42511121
     */
    private static  JSONObject GetAdInfo_GDT_42511121(Object object){
        // Walks c, c.a and c.a.u. It reads the app info object r and the description b from fields
        // on the superclass of u's runtime class. From r it takes the package name a and the app
        // name h. No icon is read, so appicon stays empty.
        Log.i(TAG, "广点通42511121版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";

        String appicon = "";
        try {
            Object mAdObject = ReflectionUtils.getPrivateField(object, "c");
            if(mAdObject == null)return null;

            Object mAdObject_D = ReflectionUtils.getPrivateField(mAdObject, "a");
            if(mAdObject_D == null)return null;

            Object mAdObject_DataPathcer = ReflectionUtils.getPrivateField(mAdObject_D, "u");
            if(mAdObject_DataPathcer == null)return null;

            Class dp_class = mAdObject_DataPathcer.getClass();
            if(dp_class == null)return null;
            Class dp_class_father = dp_class.getSuperclass();
            if(dp_class_father == null) return null;

            // The superclass of u is passed explicitly to ReflectionUtils for r and b. If either
            // field is absent, NoSuchFieldException leads to a null return and GetAdInfo_GDT falls
            // through to 42701140.
            Object mAdObject_DataPathcer_appInfo = ReflectionUtils.getPrivateField(mAdObject_DataPathcer, dp_class_father,"r");
            if(mAdObject_DataPathcer_appInfo == null)return null;

            // desc, packagename and app_name may be null here. A null value is left out of the
            // JSON by createPkgInfo.
            desc = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer, dp_class_father, "b");

            packagename = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer_appInfo,"a");
            app_name = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer_appInfo,"h");


            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name);

            return createPkgInfo(ADChannelDef.GDT, packagename, desc, app_name, appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 腾讯广点通43321202
     */
    private static  JSONObject GetAdInfo_GDT_43321202(Object object){
        // Walks c, c.a and c.a.g, then reads a JSONObject held in field E on the superclass of g's
        // runtime class. Values are layered: top-level desc, txt, corporation_name and
        // corporate_logo first, then non-empty endcard_info values, then non-empty ext values.
        // Each later layer overrides the earlier ones.
        Log.i(TAG, "广点通43321202版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";
        String companyName = "";

        String appIcon = "";
        try {
            Object mAdObject = ReflectionUtils.getPrivateField(object, "c");
            if(mAdObject == null)return null;

            Object mAdObject_D = ReflectionUtils.getPrivateField(mAdObject, "a");
            if(mAdObject_D == null)return null;

            Object mAdObject_re = ReflectionUtils.getPrivateField(mAdObject_D, "g");
            if(mAdObject_re == null)return null;

            Class dp_class = mAdObject_re.getClass();
            if(dp_class == null)return null;
            Class dp_class_father = dp_class.getSuperclass();
            if(dp_class_father == null) return null;

            // A value in E that is not a JSONObject throws ClassCastException, which is caught
            // below. This reader then returns null instead of reading another layout as if it were
            // this one.
            JSONObject mAdObject_re_jsonobj = (JSONObject)ReflectionUtils.getPrivateField(mAdObject_re, dp_class_father, "E");
            if(mAdObject_re_jsonobj == null)return null;

            desc = mAdObject_re_jsonobj.has("desc") ? mAdObject_re_jsonobj.getString("desc") : "";
            app_name = mAdObject_re_jsonobj.has("txt") ? mAdObject_re_jsonobj.getString("txt") : "";
            companyName = mAdObject_re_jsonobj.has("corporation_name") ? mAdObject_re_jsonobj.getString("corporation_name") : "";
            // A missing corporate_logo gives null, which createPkgInfo omits, unless endcard_info
            // supplies img2 below.
            appIcon = mAdObject_re_jsonobj.has("corporate_logo") ? mAdObject_re_jsonobj.getString("corporate_logo") : null;
            // getJSONObject throws JSONException when endcard_info exists but is not an object.
            // That aborts the whole reader with null rather than skipping this layer; the same
            // holds for ext below.
            JSONObject mAdObject_re_json_endcard = mAdObject_re_jsonobj.has("endcard_info") ?
                    mAdObject_re_jsonobj.getJSONObject("endcard_info") : null;

            if(mAdObject_re_json_endcard != null){
                String __app_name = mAdObject_re_json_endcard.has("appname") ? mAdObject_re_json_endcard.getString("appname") : null;
                String __desc_name = mAdObject_re_json_endcard.has("desc") ? mAdObject_re_json_endcard.getString("desc") : null;
                String __appIcon = mAdObject_re_json_endcard.has("img2") ? mAdObject_re_json_endcard.getString("img2") : null;

                // Empty strings never override. Example: txt "A" with endcard appname "" keeps
                // "A". Endcard appname "B" gives "B", and an ext appname "C" further down would
                // then win with "C".
                if(__app_name != null && !"".equals(__app_name))
                    app_name = __app_name;
                if(__desc_name != null && !"".equals(__desc_name))
                    desc = __desc_name;
                if(__appIcon != null && !"".equals(__appIcon))
                    appIcon = __appIcon;
            }

            // ext is the only source of the package name in this reader. Without it, packagename
            // stays an empty string, which Report still accepts and sends.
            JSONObject mAdObject_re_json_ext = mAdObject_re_jsonobj.has("ext") ? mAdObject_re_jsonobj.getJSONObject("ext") : null;
            if(mAdObject_re_json_ext != null){
                String __app_name = mAdObject_re_json_ext.has("appname") ? mAdObject_re_json_ext.getString("appname") : null;
                String __package_name = mAdObject_re_json_ext.has("packagename") ? mAdObject_re_json_ext.getString("packagename") : null;
                String __pkg_name = mAdObject_re_json_ext.has("pkg_name") ? mAdObject_re_json_ext.getString("pkg_name") : null;

                if(__app_name != null && !"".equals(__app_name))
                    app_name = __app_name;
                if(__package_name != null && !"".equals(__package_name))
                    packagename = __package_name;
                // pkg_name is only a fallback. Example: ext {"packagename":"","pkg_name":"p.q"}
                // leaves packagename empty after the line above, so this line sets it to "p.q". If
                // packagename were already "a.b", pkg_name would be ignored.
                if((packagename == null || "".equals(packagename)) && __pkg_name != null && !"".equals(__pkg_name))
                    packagename = __pkg_name;
            }

            // companyName, taken from corporation_name, is only logged. createPkgInfo has no
            // parameter for it.
            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name + " companyname:" + companyName);

            return createPkgInfo(ADChannelDef.GDT, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 腾讯广点通42941164
     */
    private static  JSONObject GetAdInfo_GDT_42941164(Object object){
        // Walks c, c.a and c.a.h. h must be an array whose first element is a JSON string; later
        // elements are ignored. The parsed JSON goes through the same base, endcard_info and ext
        // layering as 43321202, except that there is no corporation_name.
        Log.i(TAG, "广点通42941164版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";

        String appIcon = "";

        try {
            Object mAdObject = ReflectionUtils.getPrivateField(object, "c");
            if(mAdObject == null)return null;

            Object mAdObject_D = ReflectionUtils.getPrivateField(mAdObject, "a");
            if(mAdObject_D == null)return null;

            Object mAdObject_re = ReflectionUtils.getPrivateField(mAdObject_D, "h");
            if(mAdObject_re == null)return null;

            // Returns null here for a non-array h. Otherwise Array.getLength would throw
            // IllegalArgumentException, which is not among the caught exceptions.
            if(!mAdObject_re.getClass().isArray())return null;

            int mAdObject_re_array_length = Array.getLength(mAdObject_re);
            if(mAdObject_re_array_length < 1)return null;

            Object mAdObject_re_array_data = Array.get(mAdObject_re, 0);
            // equals("") only catches an empty String element. A non-String element fails the cast
            // below with ClassCastException, and unparsable text fails with JSONException; both
            // are caught and give null.
            if (mAdObject_re_array_data == null || mAdObject_re_array_data.equals(""))
                return null;

            JSONObject mAdObject_re_jsonobj = new JSONObject((String) mAdObject_re_array_data);
            // Unlike 43321202, missing keys give null here, and createPkgInfo then leaves those
            // keys out.
            desc = mAdObject_re_jsonobj.has("desc") ? mAdObject_re_jsonobj.getString("desc") : null;
            app_name = mAdObject_re_jsonobj.has("txt") ? mAdObject_re_jsonobj.getString("txt") : null;
            appIcon = mAdObject_re_jsonobj.has("corporate_logo") ? mAdObject_re_jsonobj.getString("corporate_logo") : null;

            JSONObject mAdObject_re_json_endcard = mAdObject_re_jsonobj.has("endcard_info") ?
                    mAdObject_re_jsonobj.getJSONObject("endcard_info") : null;
            if(mAdObject_re_json_endcard != null){
                String __app_name = mAdObject_re_json_endcard.has("appname") ? mAdObject_re_json_endcard.getString("appname") : null;
                String __desc_name = mAdObject_re_json_endcard.has("desc") ? mAdObject_re_json_endcard.getString("desc") : null;
                String __appIcon = mAdObject_re_json_endcard.has("img2") ? mAdObject_re_json_endcard.getString("img2") : null;

                if(__app_name != null && !"".equals(__app_name))
                    app_name = __app_name;
                if(__desc_name != null && !"".equals(__desc_name))
                    desc = __desc_name;
                if(__appIcon != null && !"".equals(__appIcon))
                    appIcon = __appIcon;
            }

            JSONObject mAdObject_re_json_ext = mAdObject_re_jsonobj.has("ext") ? mAdObject_re_jsonobj.getJSONObject("ext") : null;
            if(mAdObject_re_json_ext != null){
                String __app_name = mAdObject_re_json_ext.has("appname") ? mAdObject_re_json_ext.getString("appname") : null;
                String __package_name = mAdObject_re_json_ext.has("packagename") ? mAdObject_re_json_ext.getString("packagename") : null;
                String __pkg_name = mAdObject_re_json_ext.has("pkg_name") ? mAdObject_re_json_ext.getString("pkg_name") : null;

                if(__app_name != null && !"".equals(__app_name))
                    app_name = __app_name;
                if(__package_name != null && !"".equals(__package_name))
                    packagename = __package_name;
                if((packagename == null || "".equals(packagename)) && __pkg_name != null && !"".equals(__pkg_name))
                    packagename = __pkg_name;
            }

            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name);

            return createPkgInfo(ADChannelDef.GDT, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 腾讯广点通42701140
     */
    private static  JSONObject GetAdInfo_GDT_42701140(Object object){
        // Follows the same walk as 42511121 through c, c.a and c.a.u. The app info comes from
        // superclass field q instead of r, and the description from c instead of b. This is the
        // last GDT reader, so its null ends GetAdInfo_GDT with null.
        Log.i(TAG, "广点通42701140版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";

        String appIcon = "";

        try {
            Object mAdObject = ReflectionUtils.getPrivateField(object, "c");
            if(mAdObject == null)return null;

            Object mAdObject_D = ReflectionUtils.getPrivateField(mAdObject, "a");
            if(mAdObject_D == null)return null;

            Object mAdObject_DataPathcer = ReflectionUtils.getPrivateField(mAdObject_D, "u");
            if(mAdObject_DataPathcer == null)return null;

            Class dp_class = mAdObject_DataPathcer.getClass();
            if(dp_class == null)return null;
            Class dp_class_father = dp_class.getSuperclass();
            if(dp_class_father == null) return null;

            Object mAdObject_DataPathcer_appInfo = ReflectionUtils.getPrivateField(mAdObject_DataPathcer, dp_class_father,"q");
            if(mAdObject_DataPathcer_appInfo == null)return null;

            // desc, packagename and app_name may all end up null here, and each null is then
            // absent from the result.
            desc = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer, dp_class_father, "c");

            packagename = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer_appInfo,"a");
            app_name = (String) ReflectionUtils.getPrivateField(mAdObject_DataPathcer_appInfo,"h");


            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name);

            return createPkgInfo(ADChannelDef.GDT, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 快手330
     */
    private static  JSONObject GetAdInfo_KS_330(Object object){
        // Reads b.adBaseInfo and takes the description, package name, app name and icon URL
        // straight from its fields. productName is the only fallback, used for the app name.
        Log.i(TAG, "快手330版本开始解析");

        if(object == null)return null;

        String packagename = "";
        String desc = "";
        String app_name = "";

        String appIcon = "";

        try {
            Object mAdObject = ReflectionUtils.getPrivateField(object, "b");
            if(mAdObject == null)return null;

            Object mAdObject_mAdBaseInfo = ReflectionUtils.getPrivateField(mAdObject, "adBaseInfo");
            if(mAdObject_mAdBaseInfo == null)return null;
            desc = (String)ReflectionUtils.getPrivateField(mAdObject_mAdBaseInfo, "adDescription");
            packagename = (String)ReflectionUtils.getPrivateField(mAdObject_mAdBaseInfo, "appPackageName");
            app_name = (String)ReflectionUtils.getPrivateField(mAdObject_mAdBaseInfo, "appName");
            // appIconUrl is this channel's only icon source. A null value drops appicon from the
            // result.
            appIcon = (String)ReflectionUtils.getPrivateField(mAdObject_mAdBaseInfo, "appIconUrl");

            // Example: appName "" and productName "Game" gives app_name "Game". If productName is
            // null too, app_name becomes null and the appname key is dropped.
            if(app_name == null || app_name.equals("")){
                app_name = (String)ReflectionUtils.getPrivateField(mAdObject_mAdBaseInfo, "productName");
            }

            Log.i(TAG, "type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + app_name);
            return createPkgInfo(ADChannelDef.KS, packagename, desc, app_name, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 中介5711
     */
    private static JSONObject GetAdInfo_TOPON_5711(Object object){
        // Routes by the integer from the wrapper's getNetworkFirmId. 8 sends mBaseAdapter.a into
        // the GDT chain, 15 sends mBaseAdapter.f into the CSJ chain, and 28 sends mBaseAdapter.b
        // into the KS chain. Any other id returns null, which sends GetAdInfo_TOPON on to the 571
        // reader.
        if(object == null)return null;

        try {
            // A missing getNetworkFirmId surfaces as NoSuchMethodException, and an exception
            // thrown inside it as InvocationTargetException. Both are caught below and yield null.
            int re = (int)ReflectionUtils.invokePrivateMethod(object, "getNetworkFirmId", null);
            if(re == 8){
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;

                Object gdt_ad_object = ReflectionUtils.getPrivateField(child_object, "a");
                if(gdt_ad_object == null)return null;

                // A null from the nested chain is passed straight up. GetAdInfo_TOPON then still
                // tries 571, even though 571 reads the same a field for this id.
                return  GetAdInfo_GDT(gdt_ad_object);

            }else if(re == 15) {
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;

                Object csj_ad_object = ReflectionUtils.getPrivateField(child_object, "f");
                if(csj_ad_object == null)return null;

                return GetAdInfo_CSJ(csj_ad_object);
            }else if (re == 28){
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;
                Object ks_ad_object = ReflectionUtils.getPrivateField(child_object, "b");
                if(ks_ad_object == null) return null;
                return GetAdInfo_KS(ks_ad_object);
            }
            return  null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return  null;
    }

    /**
     * 中介571
     */
    private static JSONObject GetAdInfo_TOPON_571(Object object){
        // Identical to 5711, except that firm id 15 reads the CSJ ad from mBaseAdapter.e instead
        // of f.
        if(object == null)return null;

        try {
            int re = (int)ReflectionUtils.invokePrivateMethod(object, "getNetworkFirmId", null);
            if(re == 8){
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;

                Object gdt_ad_object = ReflectionUtils.getPrivateField(child_object, "a");
                if(gdt_ad_object == null)return null;

                return GetAdInfo_GDT(gdt_ad_object);
            }else if(re == 15){
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;

                Object csj_ad_object = ReflectionUtils.getPrivateField(child_object, "e");
                if(csj_ad_object == null)return null;

                return GetAdInfo_CSJ(csj_ad_object);
            }else if(re == 28){
                Object child_object = ReflectionUtils.getPrivateField(object, "mBaseAdapter");
                if(child_object == null) return null;
                Object ks_ad_object = ReflectionUtils.getPrivateField(child_object, "b");
                if(ks_ad_object == null) return null;
                return GetAdInfo_KS(ks_ad_object);
            }
            // Any other firm id has no route. Because this is the last TOPON reader,
            // GetAdInfo_TOPON then returns null.
            return  null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return  null;
    }



    /**
     * Mobrain SDK 2411
     */
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object object){

        // Routes by getAdNetworkPlatformId: 1 goes to the CSJ chain, 3 to GDT and 7 to KS. Each
        // branch takes field a and climbs two superclass levels from its runtime class. It reads
        // creator field B on that grandparent class, then hands the creator's field b to the
        // channel parser. Any other id returns null at once.
        JSONObject json = null;

        if(object == null)return json;

        try {
            int iplatformId = (int)ReflectionUtils.invokePrivateMethod(object, "getAdNetworkPlatformId", null);

         if(iplatformId == 1){
             Object mineObject = ReflectionUtils.getPrivateField(object, "a");
             if(mineObject == null)return null;

             Class class_D = mineObject.getClass();
             if(class_D == null)return null;

             Class father_class = class_D.getSuperclass();
             if(father_class == null)return null;

             // B is read on the grandparent of a's class. If the hierarchy is shallower than that,
             // this becomes null and the reader gives up.
             father_class =  father_class.getSuperclass();
             if(father_class == null)return null;

             Object csjADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "B");
             if(csjADCreatorObject == null)return null;

             Object rewardADObject = ReflectionUtils.getPrivateField(csjADCreatorObject, "b");
             // rewardADObject is not null-checked here. Every channel reader returns null for a
             // null object, so this yields null and GetAdInfo_MOBRAIN logs the 2411 failure.
             json = GetAdInfo_CSJ(rewardADObject);
         }else if(iplatformId == 3){
             Object mineObject = ReflectionUtils.getPrivateField(object, "a");
             if(mineObject == null)return null;

             Class class_D = mineObject.getClass();
             if(class_D == null)return null;

             Class father_class = class_D.getSuperclass();
             if(father_class == null)return null;
             father_class =  father_class.getSuperclass();
             if(father_class == null)return null;

             Object gdtADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "B");
             if(gdtADCreatorObject == null)return null;

             Object rewardADObject = ReflectionUtils.getPrivateField(gdtADCreatorObject, "b");
             json = GetAdInfo_GDT(rewardADObject);
         }else if(iplatformId == 7) {
             Object mineObject = ReflectionUtils.getPrivateField(object, "a");
             if(mineObject == null)return null;

             Class class_D = mineObject.getClass();
             if(class_D == null)return null;

             Class father_class = class_D.getSuperclass();
             if(father_class == null)return null;
             father_class =  father_class.getSuperclass();
             if(father_class == null)return null;

             Object ksADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "B");
             if(ksADCreatorObject == null)return null;

             Object rewardADObject = ReflectionUtils.getPrivateField(ksADCreatorObject, "b");
             json = GetAdInfo_KS(rewardADObject);
         }else{
             return  null;
         }

            return json;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Mobrain SDK 2500
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object object){

        // Follows the same walk as 2411, but the creator is field C on the grandparent class. The
        // CSJ branch then reads the creator's field a, while GDT and KS read b. An unknown
        // platform id leaves json null, and that null is returned.
        JSONObject json = null;

        if(object == null)return json;

        try {
            int iplatformId = (int)ReflectionUtils.invokePrivateMethod(object, "getAdNetworkPlatformId", null);

            if(iplatformId == 1){
                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object csjADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(csjADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(csjADCreatorObject, "a");
                json = GetAdInfo_CSJ(pAdDataObject);
            }else if(iplatformId == 3){
                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object gdtADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(gdtADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(gdtADCreatorObject, "b");
                json = GetAdInfo_GDT(pAdDataObject);
            }else if(iplatformId == 7){
                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object ksADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(ksADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(ksADCreatorObject, "b");
                json = GetAdInfo_KS(pAdDataObject);
            }

            return json;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached only through a caught reflection failure. The null lets GetAdInfo_MOBRAIN move
        // on to 2411.
        return null;
    }

    /**
     * Mobrain SDK 2600
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object object){

        // Like 2500, this reads creator field C on the grandparent class, but all three branches
        // read the creator's field a. For id 1, 2500 repeats this exact walk, so a CSJ failure
        // here is followed by an identical second attempt before 2411. For ids 3 and 7, a missing
        // a is retried by 2500 with field b.
        JSONObject json = null;

        if(object == null)return json;

        try {

            int iplatformId = (int)ReflectionUtils.invokePrivateMethod(object, "getAdNetworkPlatformId", null);

            if(iplatformId == 1){

                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object csjADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(csjADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(csjADCreatorObject, "a");
                json = GetAdInfo_CSJ(pAdDataObject);
            }else if(iplatformId == 3)
            {
                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object gdtADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(gdtADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(gdtADCreatorObject, "a");
                json = GetAdInfo_GDT(pAdDataObject);
            }else if(iplatformId == 7){
                Object mineObject = ReflectionUtils.getPrivateField(object, "a");
                if(mineObject == null)return null;

                Class class_D = mineObject.getClass();
                if(class_D == null)return null;
                Class father_class = class_D.getSuperclass();
                if(father_class == null)return null;
                father_class =  father_class.getSuperclass();
                if(father_class == null)return null;

                Object ksADCreatorObject = ReflectionUtils.getPrivateField(mineObject, father_class, "C");
                if(ksADCreatorObject == null)return null;

                Object pAdDataObject = ReflectionUtils.getPrivateField(ksADCreatorObject, "a");
                json = GetAdInfo_KS(pAdDataObject);
            }
            return json;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Sends one record as a GET to BaseUrl with the game and user ids, the pkgInfo fields, the
     * caller's mainid and subid, and isclickad as "1" or "0". Nothing is returned. The request
     * runs with a callback that only logs success or failure, so callers cannot learn the outcome.
     */
    public static void Report(String mainid, String subid, JSONObject pkgInfo, boolean clickad){
        if(GAMEID == null || USERID == null){
            Log.e(TAG, "请先赋值变量后再上报");

            return;
        }

        // pkgInfo must hold a non-null packagename. An empty-string packagename, which several
        // readers produce, still passes and is sent.
        if (pkgInfo == null || !pkgInfo.has("packagename") || pkgInfo.isNull("packagename")) {
            Log.e(TAG, "应用信息不全,无法提交");

            return;
        }

        try {
            // Optional keys fall back to an empty string, and companyname is always sent empty.
            // The appicon value built by createPkgInfo is not among the parameters sent.
            OkHttpUtils
                    .get()
                    .url(BaseUrl)
                    .addParams("gameid", GAMEID)
                    .addParams("userid", USERID)
                    .addParams("platform", pkgInfo.has("platform") ? pkgInfo.getString("platform") : "")
                    .addParams("appname", pkgInfo.has("appname") ? pkgInfo.getString("appname") : "")
                    .addParams("mainid", mainid)
                    .addParams("subid", subid)
                    .addParams("packagename", pkgInfo.has("packagename") ? pkgInfo.getString("packagename") : "")
                    .addParams("desc", pkgInfo.has("desc") ? pkgInfo.getString("desc") : "")
                    .addParams("companyname", "")
                    .addParams("isclickad", clickad ? "1" : "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failure is only logged at debug level. The request is not retried.
                            Log.d(TAG, "上报失败:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG, "上报成功");
                        }
                    });

        } catch (JSONException e) {
            // A JSONException from getString while the parameters are built is printed, and no
            // request is sent.
            e.printStackTrace();
        }
    }
}
