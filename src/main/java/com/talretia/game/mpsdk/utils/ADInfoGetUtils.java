/*
 * Pulls the advertised app's package name, description, app name and icon out of the private
 * fields of rewarded-video ad objects, and sends them with a game id and user id to a logging
 * endpoint as a GET query. GetAdInfo picks a handler by the ad object's exact class name. Each
 * public per-network handler tries a fixed chain of field-layout variants and returns the first
 * non-null record. The MOBRAIN and TOPON handlers first read a network id, dig out the wrapped ad,
 * and run the CSJ, GDT or KS chain on it. Every variant prints the failures it catches and returns
 * null, so callers only ever see a record or null; the record then goes to Report, which needs
 * GAMEID and USERID assigned first.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.cocos2dx.javascript.ADChannelDef;
import org.cocos2dx.javascript.ReflectionUtils;

/**
 * Only static state and methods; GAMEID, USERID and BaseUrl are shared by every Report call in the
 * process, and nothing in this class assigns the two ids.
 */
public class ADInfoGetUtils {
    /**
     * Report appends "?" and the parameters directly to this value, so it must be a bare endpoint
     * without a query string of its own. It is public and writable, so reassigning it redirects
     * every later report.
     */
    public static String BaseUrl = "https://ad-log.example/MiniGameLog/log/adContentCensus.action";
    /**
     * Must be assigned before Report is called; while it is null, Report logs an error and sends
     * nothing.
     */
    public static String GAMEID;
    /**
     * Same precondition as GAMEID; both values are URL-encoded into every report.
     */
    public static String USERID;
    private static String TAG = "QMOSDK::ADInfoGetUtils";

    /**
     *
     * @param RwObj 第三方的广告对象
     * @return json对象, 包含下载包基础信息
     */
    public static JSONObject GetAdInfo(Object RwObj){
        // Rejecting null here comes before getClass, which would otherwise throw.
        if(RwObj == null){
            Log.e(TAG, "解析对象不能为null");
            return null;
        }
        // getName gives the runtime class's binary name and the comparisons below use equals, so
        // matching is exact: a subclass or wrapper of a supported type falls into the unsupported
        // branch and yields null.
        String clsName = RwObj.getClass().getName();

        // This first branch is the only route into the MOBRAIN chain. The MOBRAIN and TOPON chains
        // reach the CSJ, GDT and KS chains by calling them directly, not by coming back through
        // this method.
        if(clsName.equals("com.bytedance.msdk.api.reward.TTRewardAd")){
            return GetAdInfo_MOBRAIN(RwObj);
        }else if(clsName.equals("com.anythink.rewardvideo.api.ATRewardVideoAd")){
            return GetAdInfo_TOPON(RwObj);
        }else if(clsName.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            return GetAdInfo_CSJ(RwObj);
        }else if(clsName.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            return GetAdInfo_GDT(RwObj);
        }else if(clsName.equals("com.kwad.sdk.api.KsRewardVideoAd")){
            return GetAdInfo_KS(RwObj);
        }else{
            // The logged class name is what a maintainer needs to add a new branch; the caller
            // just receives null.
            Log.e(TAG, "解析对象没有适配:" + clsName);
            return null;
        }
    }

    /**
     * Builds the flat record that every parser returns and Report reads. The type argument is
     * stored under "platform", and the icon is stored but never read by Report. A null packagename
     * produces a record that Report refuses, because Report requires that key to be present and
     * not JSON null.
     */
    private static  JSONObject createPkgInfo(String type, String packagename, String desc, String appname, String appicon) throws  JSONException {
        JSONObject result = new JSONObject();

        result.put("packagename", packagename);
        result.put("desc", desc);
        result.put("appname", appname);
        result.put("platform", type);
        result.put("appicon", appicon);

        return result;
    }

    /**
     * Tries the _2600, _2500 and _2411 layouts in that order and returns the first non-null
     * record. When all three miss, the final return hands back the _2411 result, which is null at
     * that point. Each layout re-reads the network id, so an id other than 1, 3 or 7 makes all
     * three return null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object RwObj){
        //获取2600版本
        JSONObject Mob2600Result = GetAdInfo_MOBRAIN_2600(RwObj);
        if(Mob2600Result != null){
            return Mob2600Result;
        }else{
            Log.i(TAG, "Mobrain2600版本解析失败");
        }

        //获取2500版本
        JSONObject Mob2500Result = GetAdInfo_MOBRAIN_2500(RwObj);
        if(Mob2500Result != null){
            return Mob2500Result;
        }else{
            Log.i(TAG, "Mobrain2500版本解析失败");
        }

        //获取2411版本
        JSONObject Mob2411Result = GetAdInfo_MOBRAIN_2411(RwObj);
        if(Mob2411Result != null){
            return Mob2411Result;
        }else{
            Log.e(TAG, "Mobrain2411广告解析失败");
        }

        return Mob2411Result;
    }

    /**
     * Tries _5711, then _571. Each variant runs a full nested CSJ, GDT or KS chain, so when the
     * nested chain misses, _571 repeats the id call and runs the same chain again. Example: id 8
     * with no matching GDT layout gives four GDT parses in _5711, four more in _571, and then
     * null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object RwObj) {
        //获取5711版本
        JSONObject Top5711Result = GetAdInfo_TOPON_5711(RwObj);
        if(Top5711Result != null){
            return Top5711Result;
        }else{
            Log.i(TAG, "Topon5711版本解析失败");
        }

        //获取571版本
        JSONObject Top571Result = GetAdInfo_TOPON_571(RwObj);
        if(Top571Result != null){
            return Top571Result;
        }else{
            Log.i(TAG, "Topon571版本解析失败");
        }

        return Top571Result;
    }

    /**
     * Tries _3300, then _3251, and returns the first non-null record or null. Any failure inside
     * _3300, including malformed text in its "ah" field, is caught there, so the _3251 fallback
     * still runs.
     */
    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object RwObj) {
        //3300版本
        JSONObject CSJ3300 = GetAdInfo_CSJ_3300(RwObj);
        if(CSJ3300 != null){
            return CSJ3300;
        }else{
            Log.i(TAG, "穿山甲3300版本解析失败");
        }

        //3251版本
        JSONObject CSJ3251 = GetAdInfo_CSJ_3251(RwObj);
        if(CSJ3251 != null){
            return CSJ3251;
        }else{
            Log.i(TAG, "穿山甲3251版本解析失败");
        }

        return CSJ3251;
    }

    /**
     * Walks RwObj "b" and then that object's "V", and reads four strings. Each read is guarded by
     * an instanceof String check, which is false for null, so any missing or null field makes the
     * whole parse return null instead of producing a partial record.
     */
    private static JSONObject GetAdInfo_CSJ_3251(Object RwObj){
        Log.i(TAG, "穿山甲3251版本开始解析");
        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "b");
            if(innerObj == null){
                return null;
            }

            // "V" is read from innerObj, not RwObj; desc below is also taken from innerObj, while
            // package name, company and app name come from the object read here.
            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "V");
            if(myInnerObj == null){
                return null;
            }

            Object objTmp = ReflectionUtils.getPrivateField(innerObj, "k");
            if(!(objTmp instanceof String)){
                return null;
            }
            String desc = (String)objTmp;

            objTmp = ReflectionUtils.getPrivateField(myInnerObj, "b");
            if(!(objTmp instanceof String)){
                return null;
            }
            // company is only logged, since createPkgInfo has no slot for it.
            String company = (String)objTmp;

            objTmp = ReflectionUtils.getPrivateField(myInnerObj, "e");
            if(!(objTmp instanceof String)){
                return null;
            }
            String packagename = (String)objTmp;

            objTmp =ReflectionUtils.getPrivateField(myInnerObj, "f");
            if(!(objTmp instanceof String)){
                return null;
            }
            String appname = (String)objTmp;
            // Only non-null strings reach this check, since the instanceof test above already
            // returned null for a null "f"; an empty "f" triggers the fallbacks. Example: f = "",
            // l = "", r = "Demo" gives appname "Demo", while f = "" with a null "l" returns null
            // for the whole parse.
            if(appname == null || appname.equals("")){
                objTmp =ReflectionUtils.getPrivateField(innerObj, "l");
                if(!(objTmp instanceof String)){
                    return null;
                }
                appname = (String)objTmp;
            }

            if(appname == null || appname.equals("")){
                objTmp =ReflectionUtils.getPrivateField(innerObj, "r");
                if(!(objTmp instanceof String)){
                    return null;
                }
                appname = (String)objTmp;
            }

            Log.i(TAG, "type = " + ADChannelDef.CSJ  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname + " companyname:" + company);
            // This layout never supplies an icon, so the record's appicon is always empty.
            return createPkgInfo(ADChannelDef.CSJ,packagename, desc, appname, "");
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads desc from field "l" of RwObj's "b", takes package name, app name and developer from a
     * JSON string in "ah", and takes an optional icon from the object in "c". Unlike _3251,
     * missing pieces leave empty strings instead of failing the parse.
     */
    private static JSONObject GetAdInfo_CSJ_3300(Object RwObj)  {
        Log.i(TAG, "穿山甲3300版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "b");
            if(innerObj == null){
                return null;
            }

            // A null result is allowed here; it only means the icon stays empty further down.
            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "c");
            // A non-String value throws ClassCastException, which is caught below and turns the
            // whole parse into null. A null desc is left out of the record by createPkgInfo.
            String desc =(String) ReflectionUtils.getPrivateField(innerObj, "l");

            String packagename = "";
            String appname = "";
            String company = "";
            // A null "ah" leaves packagename, appname and company as empty strings, and the record
            // is still returned. Because packagename is then "" rather than null, Report accepts
            // and sends it.
            String json_str =(String) ReflectionUtils.getPrivateField(innerObj, "ah");
            if(json_str != null){
                // Malformed text throws JSONException, which is caught below; this layout then
                // returns null and the chain falls back to _3251.
                JSONObject json = new JSONObject(json_str);
                //开发者
                if(json.has("developer_name")){
                    // developer_name feeds only the log line; the record built below has no
                    // company key.
                    company = json.getString("developer_name");
                }
                //app包名
                if(json.has("package_name")){
                    packagename = json.getString("package_name");
                }
                //app应用名称
                if(json.has("app_name")){
                    appname = json.getString("app_name");
                }
            }

            String appicon = "";
            // The cast runs only when "c" was non-null. A null or empty "a" keeps the icon as the
            // empty string.
            if(myInnerObj != null) {
                String objTmp = (String) ReflectionUtils.getPrivateField(myInnerObj, "a");
                if(objTmp != null && !"".equals(objTmp)) {
                    appicon = objTmp;
                }
            }

            Log.i(TAG, "type = " + ADChannelDef.CSJ  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname + " companyname:" + company);
            return createPkgInfo(ADChannelDef.CSJ,packagename, desc, appname, appicon);

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Tries four layouts in the fixed order _43321202, _42941164, _42511121, _42701140, and the
     * first non-null record wins, so this order decides the result when more than one layout could
     * match. The final return yields null when all four miss.
     */
    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object RwObj) {
        //43321202版本
        JSONObject GDT43321202 = GetAdInfo_GDT_43321202(RwObj);
        if(GDT43321202 != null){
            return GDT43321202;
        }else{
            Log.i(TAG, "广点通43321202版本解析失败");
        }

        //42941164版本
        JSONObject GDT42941164 = GetAdInfo_GDT_42941164(RwObj);
        if(GDT42941164 != null){
            return GDT42941164;
        }else{
            Log.i(TAG, "广点通42941164版本解析失败");
        }

        //42511121版本
        JSONObject GDT42511121 = GetAdInfo_GDT_42511121(RwObj);
        if(GDT42511121 != null){
            return GDT42511121;
        }else{
            Log.i(TAG, "广点通42511121版本解析失败");
        }

        //42701140版本
        JSONObject GDT42701140 = GetAdInfo_GDT_42701140(RwObj);
        if(GDT42701140 != null){
            return GDT42701140;
        }else{
            Log.i(TAG, "广点通42701140版本解析失败");
        }

        return GDT42701140;
    }


    /**
     * Walks RwObj "c", then "a", then "h". It expects "h" to be an array whose first element is a
     * JSON string, and merges fields from that JSON and from its "endcard_info" and "ext" objects.
     */
    private static JSONObject GetAdInfo_GDT_42941164(Object RwObj) {
        Log.i(TAG, "广点通42941164版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "c");
            if(innerObj == null){
                return null;
            }

            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "a");
            if(myInnerObj == null){
                return null;
            }

            Object myInnerObj1 = ReflectionUtils.getPrivateField(myInnerObj, "h");
            if(myInnerObj1 == null){
                return null;
            }

            // The check goes through getClass().isArray() and java.lang.reflect.Array, so an array
            // of any element type passes; only element 0 is read.
            if(!(myInnerObj1.getClass().isArray())){
                return null;
            }

            // An empty array ends the parse with null before Array.get could throw.
            if(0 >= Array.getLength(myInnerObj1)){
                return null;
            }

            Object myInnerObj2 = Array.get(myInnerObj1,0);
            // A non-String element is not equal to "", so it gets past this check, but the cast
            // below then throws ClassCastException; that is caught, and the parse returns null.
            if(myInnerObj2 == null || myInnerObj2.equals("")){
                return null;
            }

            JSONObject json = new JSONObject((String)myInnerObj2);

            //广告详情
            String desc = null;
            // The top-level object supplies the base values: desc, the "txt" title that seeds
            // appname, and "corporate_logo" as the icon. The later sections overwrite these only
            // with non-empty values.
            if(json.has("desc")){
                desc = json.getString("desc");
            }

            //广告标题
            String title = null;
            if(json.has("txt")){
                title = json.getString("txt");
            }

            //包名
            String packagename = "";

            //app应用名字
            String appname = title;

            //图标
            String icon = null;
            if(json.has("corporate_logo")){
                icon = json.getString("corporate_logo");
            }

            //其他信息
            JSONObject json_detail = null;
            if(json.has("endcard_info")){
                // getJSONObject throws JSONException when "endcard_info" is present but is not an
                // object. That makes the whole parse null rather than skipping just this section.
                json_detail = json.getJSONObject("endcard_info");
            }

            if(json_detail != null){
                String appname_  = null;
                if(json_detail.has("appname")){
                    appname_ = json_detail.getString("appname");
                }

                String desc_ = null;
                if(json_detail.has("desc")){
                    desc_ = json_detail.getString("desc");
                }

                String icon_ = null;
                if(json_detail.has("img2")){
                    icon_ = json_detail.getString("img2");
                }

                // An override applies only when the key exists and its value is non-empty, so an
                // endcard_info with "appname": "" keeps the title.
                if(appname_ != null && !"".equals(appname_)){
                    appname = appname_;
                }

                if(desc_ != null && !"".equals(desc_)){
                    desc = desc_;
                }

                if(icon_ != null && !"".equals(icon_)){
                    icon = icon_;
                }
            }

            // Reset so that the ext section below runs only when the "ext" key itself is present,
            // never on the leftover endcard_info object.
            json_detail = null;
            if(json.has("ext")){
                json_detail = json.getJSONObject("ext");
            }

            if(json_detail != null){
                String appname_  = null;
                if(json_detail.has("appname")){
                    appname_ = json_detail.getString("appname");
                }

                String packagename_ = null;
                if(json_detail.has("packagename")){
                    packagename_ = json_detail.getString("packagename");
                }

                String packagename_1 = null;
                if(json_detail.has("pkg_name")){
                    packagename_1 = json_detail.getString("pkg_name");
                }

                // ext is applied after endcard_info, so its appname wins. Example: txt "Alpha",
                // endcard_info appname "Beta" and ext appname "Gamma" give "Gamma"; with an empty
                // ext appname the result stays "Beta".
                if(appname_ != null && !"".equals(appname_)){
                    appname = appname_;
                }

                if(packagename_ != null && !"".equals(packagename_)){
                    packagename = packagename_;
                }

                // packagename is still "" here unless the "packagename" key gave a non-empty
                // value, so "pkg_name" only fills the gap. Example: packagename "" and pkg_name
                // "com.demo.app" give "com.demo.app".
                if((packagename == null || "".equals(packagename)) && (packagename_1 != null && !"".equals(packagename_1))){
                    packagename = packagename_1;
                }
            }

            // desc and icon can still be null here, and createPkgInfo then leaves those keys out.
            // packagename defaults to empty, so Report accepts the record even when "ext" is
            // absent.
            Log.i(TAG, "type = " + ADChannelDef.GDT  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname);
            return createPkgInfo(ADChannelDef.GDT,packagename, desc, appname, icon);

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Walks RwObj "c", then "a", then "u". It then reads two fields through the parent class of
     * u's runtime type: "r", whose "a" and "h" become package name and app name, and "b", which
     * becomes desc.
     */
    private static JSONObject GetAdInfo_GDT_42511121(Object RwObj) {
        Log.i(TAG, "广点通42511121版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "c");
            if(innerObj == null){
                return null;
            }

            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "a");
            if(myInnerObj == null){
                return null;
            }

            Object myInnerObj1 =ReflectionUtils.getPrivateField(myInnerObj, "u");
            if(myInnerObj1 == null){
                return null;
            }

            Class myInnerCls = myInnerObj1.getClass();
            if(myInnerCls == null){
                return null;
            }

            // The parent class, not u's runtime class, is what the three-argument getPrivateField
            // calls below receive along with each field name.
            myInnerCls = myInnerCls.getSuperclass();
            if(myInnerCls == null){
                return null;
            }

            //广告发布者包名与应用名称
            Object objTmp = ReflectionUtils.getPrivateField(myInnerObj1, myInnerCls, "r");
            // Only this intermediate object is null-checked. desc, package name and app name may
            // each come back null, and a null package name yields a record that Report refuses.
            if(objTmp == null){
                return null;
            }

            // A non-String value in any of these three fields throws ClassCastException, which is
            // caught, and the parse returns null.
            String desc =(String) ReflectionUtils.getPrivateField(myInnerObj1, myInnerCls, "b");

            String packagename =(String) ReflectionUtils.getPrivateField(objTmp, "a");

            String appname =(String) ReflectionUtils.getPrivateField(objTmp, "h");

            Log.i(TAG, "type = " + ADChannelDef.GDT  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname);
            // Neither this layout nor _42701140 reads an icon.
            return createPkgInfo(ADChannelDef.GDT,packagename, desc, appname, "");

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same walk as _42511121, differing only in the two field names read through the parent class:
     * "q" for the object carrying package and app name, and "c" for desc.
     */
    private static JSONObject GetAdInfo_GDT_42701140(Object RwObj) {
        Log.i(TAG, "广点通42701140版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "c");
            if(innerObj == null){
                return null;
            }

            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "a");
            if(myInnerObj == null){
                return null;
            }

            Object myInnerObj1 =ReflectionUtils.getPrivateField(myInnerObj, "u");
            if(myInnerObj1 == null){
                return null;
            }

            Class myInnerCls = myInnerObj1.getClass();
            if(myInnerCls == null){
                return null;
            }

            myInnerCls = myInnerCls.getSuperclass();
            if(myInnerCls == null){
                return null;
            }

            //广告发布者包名与应用名称
            Object objTmp = ReflectionUtils.getPrivateField(myInnerObj1, myInnerCls, "q");
            if(objTmp == null){
                return null;
            }

            // Package name and app name come from fields "a" and "h" of the object read from "q",
            // exactly as in _42511121.
            String desc =(String) ReflectionUtils.getPrivateField(myInnerObj1, myInnerCls, "c");
            String packagename =(String) ReflectionUtils.getPrivateField(objTmp, "a");
            String appname =(String) ReflectionUtils.getPrivateField(objTmp, "h");

            Log.i(TAG, "type = " + ADChannelDef.GDT  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname);
            return createPkgInfo(ADChannelDef.GDT,packagename, desc, appname, "");

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Walks RwObj "c", then "a", then "g", reads a JSONObject from "E" through the parent class of
     * g's runtime type, and applies the same endcard_info and ext merge as _42941164.
     */
    private static JSONObject GetAdInfo_GDT_43321202(Object RwObj){
        Log.i(TAG, "广点通43321202版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "c");
            if(innerObj == null){
                return null;
            }

            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "a");
            if(myInnerObj == null){
                return null;
            }

            Object myInnerObj1 =ReflectionUtils.getPrivateField(myInnerObj, "g");
            if(myInnerObj1 == null){
                return null;
            }

            Class myInnerCls = myInnerObj1.getClass();
            if(myInnerCls == null){
                return null;
            }

            myInnerCls = myInnerCls.getSuperclass();
            if(myInnerCls == null){
                return null;
            }

            // A value that is not a JSONObject throws ClassCastException, which is caught, so the
            // parse returns null.
            JSONObject json = (JSONObject) ReflectionUtils.getPrivateField(myInnerObj1, myInnerCls,"E");
            if(json == null){
                return null;
            }

            //广告详情
            String desc = "";
            // Unlike _42941164, desc and title start as "" rather than null. A missing "desc"
            // therefore yields an empty desc in the record instead of an absent key.
            if(json.has("desc")){
                desc = json.getString("desc");
            }

            //广告标题
            String title = "";
            if(json.has("txt")){
                title = json.getString("txt");
            }

            //标题下方描述
            String company = "";
            // corporation_name reaches only the log line, as the record has no company key.
            if(json.has("corporation_name")){
                company = json.getString("corporation_name");
            }

            //包名
            String packagename = "";

            //app应用名字
            String appname = title;

            //图标
            String icon = null;
            if(json.has("corporate_logo")){
                icon = json.getString("corporate_logo");
            }

            //其他信息
            JSONObject json_detail = null;
            if(json.has("endcard_info")){
                json_detail = json.getJSONObject("endcard_info");
            }

            if(json_detail != null){
                String appname_  = null;
                if(json_detail.has("appname")){
                    appname_ = json_detail.getString("appname");
                }

                String desc_ = null;
                if(json_detail.has("desc")){
                    desc_ = json_detail.getString("desc");
                }

                String icon_ = null;
                if(json_detail.has("img2")){
                    icon_ = json_detail.getString("img2");
                }

                if(appname_ != null && !"".equals(appname_)){
                    appname = appname_;
                }

                if(desc_ != null && !"".equals(desc_)){
                    desc = desc_;
                }

                if(icon_ != null && !"".equals(icon_)){
                    icon = icon_;
                }
            }

            json_detail = null;
            if(json.has("ext")){
                json_detail = json.getJSONObject("ext");
            }

            if(json_detail != null){
                String appname_  = null;
                if(json_detail.has("appname")){
                    appname_ = json_detail.getString("appname");
                }

                String packagename_ = null;
                if(json_detail.has("packagename")){
                    packagename_ = json_detail.getString("packagename");
                }

                String packagename_1 = null;
                if(json_detail.has("pkg_name")){
                    packagename_1 = json_detail.getString("pkg_name");
                }

                if(appname_ != null && !"".equals(appname_)){
                    appname = appname_;
                }

                if(packagename_ != null && !"".equals(packagename_)){
                    packagename = packagename_;
                }

                if((packagename == null || "".equals(packagename)) && (packagename_1 != null && !"".equals(packagename_1))){
                    packagename = packagename_1;
                }
            }

            Log.i(TAG, "type = " + ADChannelDef.GDT  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname + " companyname:" + company);
            return createPkgInfo(ADChannelDef.GDT,packagename, desc, appname, icon);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Tries _330, which reaches the ad data through field "b", then _336, which reaches it through
     * "mAdInfo"; both read the same adBaseInfo fields. The final return is null when both miss.
     */
    @Deprecated
    public static JSONObject GetAdInfo_KS(Object RwObj) {
        JSONObject KS_330 = GetAdInfo_KS_330(RwObj);
        if(KS_330 != null){
            return KS_330;
        }else{
            Log.i(TAG, "快手330版本解析失败");
        }

        JSONObject KS_336 = GetAdInfo_KS_336(RwObj);
        if(KS_336 != null){
            return KS_336;
        }else{
            Log.i(TAG, "快手336版本解析失败");
        }

        return KS_336;
    }

    private static JSONObject GetAdInfo_KS_330(Object RwObj) {
        Log.i(TAG, "快手330版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "b");
            if(innerObj == null){
                return null;
            }

            // The adBaseInfo fields are read by name, so a missing field throws
            // NoSuchFieldException. That is caught, this layout returns null, and _336 runs.
            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "adBaseInfo");
            if(myInnerObj == null){
                return null;
            }

            // Casting null is legal, so null strings pass through unchanged. A null appPackageName
            // produces a record that Report refuses; a null desc or icon simply drops that key.
            String desc = (String)ReflectionUtils.getPrivateField(myInnerObj, "adDescription");
            String packagename = (String)ReflectionUtils.getPrivateField(myInnerObj, "appPackageName");
            String appname = (String)ReflectionUtils.getPrivateField(myInnerObj, "appName");
            String appicon = (String)ReflectionUtils.getPrivateField(myInnerObj, "appIconUrl");

            // productName is read only when appName is null or empty. It may itself be null, in
            // which case the record has no appname key.
            if(appname == null || appname.equals("")){
                appname = (String)ReflectionUtils.getPrivateField(myInnerObj, "productName");
            }

            Log.i(TAG, "type = " + ADChannelDef.KS  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname);
            return createPkgInfo(ADChannelDef.KS,packagename, desc, appname, appicon);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    private static JSONObject GetAdInfo_KS_336(Object RwObj) {
        Log.i(TAG, "快手336版本开始解析");

        if(null == RwObj){
            return null;
        }

        try{
            // Only this first hop differs from _330; every field read after it is the same.
            Object innerObj = ReflectionUtils.getPrivateField(RwObj, "mAdInfo");
            if(innerObj == null){
                return null;
            }

            Object myInnerObj = ReflectionUtils.getPrivateField(innerObj, "adBaseInfo");
            if(myInnerObj == null){
                return null;
            }

            String desc = (String)ReflectionUtils.getPrivateField(myInnerObj, "adDescription");
            String packagename = (String)ReflectionUtils.getPrivateField(myInnerObj, "appPackageName");
            String appname = (String)ReflectionUtils.getPrivateField(myInnerObj, "appName");
            String appicon = (String)ReflectionUtils.getPrivateField(myInnerObj, "appIconUrl");

            if(appname == null || appname.equals("")){
                appname = (String)ReflectionUtils.getPrivateField(myInnerObj, "productName");
            }

            Log.i(TAG, "type = " + ADChannelDef.KS  + " desc = " + desc +  " packagename:" + packagename + " appname:" + appname);
            return createPkgInfo(ADChannelDef.KS,packagename, desc, appname, appicon);

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch(JSONException e){
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calls getNetworkFirmId reflectively to learn which network served the ad. It then takes
     * mBaseAdapter and, by that id, the network's own ad object, and returns whatever the matching
     * nested chain returns.
     */
    private static JSONObject GetAdInfo_TOPON_5711(Object RwObj) {
        if(null == RwObj){
            return null;
        }

        try {
            //获取信息对象类型
            Class[] values = null;
            // The Object result is unboxed to int. A null result throws NullPointerException and a
            // non-Integer result throws ClassCastException; both are caught below.
            int id = (int)ReflectionUtils.invokePrivateMethod(RwObj,"getNetworkFirmId", values);

            //广点通
            if(id == 8){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                Object innerAd = ReflectionUtils.getPrivateField(base, "a");
                if(innerAd == null) {
                    return null;
                }
                return GetAdInfo_GDT(innerAd);
            //穿山甲
            }else if(id == 15){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                // The CSJ ad is read from "f" here and from "e" in _571; that field name is the
                // only difference between the two variants.
                Object innerAd = ReflectionUtils.getPrivateField(base, "f");
                if(innerAd == null) {
                    return null;
                }
                // The nested chain has its own fallbacks and returns null on failure, and that
                // null is passed straight up.
                return GetAdInfo_CSJ(innerAd);
            //快手
            }else if(id == 28){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                Object innerAd = ReflectionUtils.getPrivateField(base, "b");
                if(innerAd == null) {
                    return null;
                }
                return GetAdInfo_KS(innerAd);
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ClassCastException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors _5711 step for step, differing only in the field name read for the CSJ ad.
     */
    private static JSONObject GetAdInfo_TOPON_571(Object RwObj) {
        if(null == RwObj){
            return null;
        }

        try {
            //获取信息对象类型
            Class[] values = null;
            // Same unboxing rules as in _5711: a null or non-Integer result is caught and gives
            // null.
            int id = (int)ReflectionUtils.invokePrivateMethod(RwObj,"getNetworkFirmId", values);

            //广点通
            if(id == 8){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                Object innerAd = ReflectionUtils.getPrivateField(base, "a");
                if(innerAd == null) {
                    return null;
                }
                return GetAdInfo_GDT(innerAd);
            //穿山甲
            }else if(id == 15){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                // Reads "e" where _5711 reads "f"; the GDT and KS branches use the same fields in
                // both variants.
                Object innerAd = ReflectionUtils.getPrivateField(base, "e");
                if(innerAd == null) {
                    return null;
                }
                return GetAdInfo_CSJ(innerAd);
            //快手
            }else if(id == 28){
                Object base = ReflectionUtils.getPrivateField(RwObj, "mBaseAdapter");
                if(base == null) {
                    return null;
                }
                Object innerAd = ReflectionUtils.getPrivateField(base, "b");
                if(innerAd == null) {
                    return null;
                }
                return GetAdInfo_KS(innerAd);
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ClassCastException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls getAdNetworkPlatformId reflectively and takes RwObj's "a". It then reads "B" through
     * the class two levels above a's runtime type and passes that object's "b" to the chain for
     * the network: 1 goes to CSJ, 3 to GDT and 7 to KS. Any other id reaches the final null.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object RwObj){
        if(null == RwObj){
            return null;
        }

        try {
            //获取信息对象类型
            Class[] values = null;
            // The result is unboxed as in the TOPON variants; a null or non-Integer value is
            // caught and yields null.
            int id = (int)ReflectionUtils.invokePrivateMethod(RwObj,"getAdNetworkPlatformId", values);

            //穿山甲
            if(id == 1){
                // All three branches repeat the same walk and differ only in which chain receives
                // the inner ad.
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                // getSuperclass returns null above java.lang.Object, so a runtime class that
                // extends Object directly ends the parse here with null on the second step.
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                // The grandparent class is passed along with the field name; this layout reads
                // "B", while _2500 and _2600 read "C".
                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "B");
                if(middle == null) {
                    return null;
                }

                // The inner value is not null-checked; each leaf parser returns null for a null
                // argument, so a null here just yields null.
                return GetAdInfo_CSJ(ReflectionUtils.getPrivateField(middle, "b"));
                //广点通
            }else if(id == 3){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "B");
                if(middle == null) {
                    return null;
                }

                return GetAdInfo_GDT(ReflectionUtils.getPrivateField(middle, "b"));
            }else if(id == 7){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "B");
                if(middle == null) {
                    return null;
                }

                return GetAdInfo_KS(ReflectionUtils.getPrivateField(middle, "b"));
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ClassCastException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same walk as _2411, but reads "C" through the grandparent class. The ad is then taken from
     * that object's "a" for CSJ and from its "b" for GDT and KS.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object RwObj){
        if(null == RwObj){
            return null;
        }

        try {
            //获取信息对象类型
            Class[] values = null;
            int id = (int)ReflectionUtils.invokePrivateMethod(RwObj,"getAdNetworkPlatformId", values);

            //穿山甲
            if(id == 1){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                // Only this field name differs from _2411 in the CSJ branch, along with the inner
                // field read on the next step.
                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                // The CSJ branch reads "a" while the GDT and KS branches below read "b".
                return GetAdInfo_CSJ(ReflectionUtils.getPrivateField(middle, "a"));
            //广点通
            }else if(id == 3){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                // Here "b" is read, whereas _2600 reads "a" for GDT.
                return GetAdInfo_GDT(ReflectionUtils.getPrivateField(middle, "b"));
            }else if(id == 7){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                return GetAdInfo_KS(ReflectionUtils.getPrivateField(middle, "b"));
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ClassCastException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same walk as _2500, except that every network's ad is read from "a" of the "C" object. As
     * the first layout tried by the MOBRAIN chain, it decides the result whenever its walk
     * succeeds.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object RwObj){
        if(null == RwObj){
            return null;
        }

        try {
            //获取信息对象类型
            Class[] values = null;
            int id = (int)ReflectionUtils.invokePrivateMethod(RwObj,"getAdNetworkPlatformId", values);

            //穿山甲
            if(id == 1){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                // Identical in the three branches; only the chain called at the end of each branch
                // differs.
                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                return GetAdInfo_CSJ(ReflectionUtils.getPrivateField(middle, "a"));
                //广点通
            }else if(id == 3){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                // In this layout GDT uses "a", matching the CSJ and KS branches.
                return GetAdInfo_GDT(ReflectionUtils.getPrivateField(middle, "a"));
            }else if(id == 7){
                Object base = ReflectionUtils.getPrivateField(RwObj, "a");
                if(base == null) {
                    return null;
                }
                Class ObjCls = base.getClass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }
                ObjCls = ObjCls.getSuperclass();
                if(ObjCls == null) {
                    return null;
                }

                Object middle = ReflectionUtils.getPrivateField(base, ObjCls, "C");
                if(middle == null) {
                    return null;
                }

                return GetAdInfo_KS(ReflectionUtils.getPrivateField(middle, "a"));
            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ClassCastException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }

        return null;
    }

    // Percent-encodes a query parameter value
    private static String encodeParam(String value){
        // String.valueOf turns null into the text "null", so a null mainid or subid is sent as
        // that word rather than left empty. URLEncoder uses form encoding: "My App" becomes
        // "My+App" and "a&b" becomes "a%26b".
        String text = String.valueOf(value);
        try{
            return URLEncoder.encode(text, "UTF-8");
        }catch(UnsupportedEncodingException e){
            // UTF-8 is a charset every Java platform must support, so this branch, which would
            // send the text unencoded, is not expected to run.
            return text;
        }
    }

    /**
     * 上报广告信息
     * @param mainid 主id
     * @param subid 子id
     * @param jobj 包含下载包基础信息（appname, desc, packagename, platform）的json对象
     * @param isClick 是否是点击上报
     */
    public static void Report(String mainid, String subid, JSONObject jobj, boolean isClick){
        // Report sends one GET per call. Both ids are checked on every call because nothing here
        // assigns them; a missing one drops the report, with only the log line as a trace.
        if(GAMEID == null || USERID == null){
            Log.e(TAG, "请先赋值变量后再上报");
            return;
        }

        // The key must exist and must not be JSON null, but an empty string passes. So records
        // with packagename "" from _3300, or from the GDT JSON layouts without ext, are still
        // sent.
        if(jobj == null || !jobj.has("packagename") || jobj.isNull("packagename")){
            Log.e(TAG, "应用信息不全,无法提交");
            return;
        }

        try{
            String platform = "";
            String appname = "";
            String packagename = "";
            String desc =  "";
            String companyname = "";
            String isclickad = "0";

            // The other keys are optional and default to "", so a record holding only packagename
            // still produces a full query with empty values.
            if(jobj.has("platform")){
                platform = jobj.getString("platform");
            }

            if(jobj.has("appname")){
                appname = jobj.getString("appname");
            }

            if(jobj.has("packagename")){
                packagename = jobj.getString("packagename");
            }

            if(jobj.has("desc")){
                desc = jobj.getString("desc");
            }

            // Overwrites the initial "0", so isclickad always ends up "1" or "0" depending only on
            // isClick.
            isclickad = isClick ? "1" : "0";

            // Every value goes through encodeParam except companyname, which is always "", and
            // isclickad, which is "0" or "1", so both are already URL-safe. Example: appname "My
            // App" with isClick true produces "...&appname=My+App&...&companyname=&isclickad=1".
            StringBuffer sb = new StringBuffer(BaseUrl).append("?")
                    .append("gameid=").append(encodeParam(GAMEID)).append("&")
                    .append("userid=").append(encodeParam(USERID)).append("&")
                    .append("platform=").append(encodeParam(platform)).append("&")
                    .append("appname=").append(encodeParam(appname)).append("&")
                    .append("mainid=").append(encodeParam(mainid)).append("&")
                    .append("subid=").append(encodeParam(subid)).append("&")
                    .append("packagename=").append(encodeParam(packagename)).append("&")
                    .append("desc=").append(encodeParam(desc)).append("&")
                    .append("companyname=").append(companyname).append("&")
                    .append("isclickad=").append(isclickad);

            // Logs the raw, unencoded values, and prints isClick as true or false rather than the
            // "0"/"1" that is sent.
            Log.i(TAG, "mpsdk--report---gameid: " + GAMEID
                    + ", userid = " + USERID
                    + ", platform = " + platform
                    + ", appname = " + appname
                    + ", mainid = " + mainid
                    + " , subid=" + subid
                    + ",packagename=" +packagename
                    + ",desc="+desc
                    + ",isclickad="+isClick
            );

            // Report does not wait for or return the outcome, and neither callback retries;
            // success and failure are only logged.
            HttpUtil.get(sb.toString(), new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "上报成功");
                }

                @Override
                public void onError(String error) {
                    Log.d(TAG, "上报失败:" + error);
                }
            });
        }catch(JSONException e){
            // Any caught failure while building the query is printed, and no request is sent for
            // that call.
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(java.lang.IllegalStateException e){
            e.printStackTrace();
        } catch(SecurityException e){
            e.printStackTrace();
        }
    }
}
