/*
 * Tests two copies of ADInfoGetUtils, one in com.talretia.game.mpsdk.utils and one in this
 * package. They run against hand-built objects that copy the field layout each ad network's parser
 * reads by reflection. Each parser must yield the same JSON record of package name, description,
 * app name, platform and icon, must fall through from one layout to the next, and must give null
 * when nothing matches. The report tests point BaseUrl of both copies at a local HttpServer on a
 * free port and read each decoded query back from a queue.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talretia.game.mpsdk.utils.ADInfoGetUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/** Ad objects are built with the field layouts that the parsers read. */
@RunWith(RobolectricTestRunner.class)
public class ADInfoGetUtilsTest {

    // CSJ 3300: b -> {c -> {a: icon}, l: desc, ah: developer json}
    static class CsjAd { Object b; CsjAd(Object b) { this.b = b; } }
    /**
     * c holds the icon object, l the description and ah the developer JSON; package_name and
     * app_name in that JSON become packagename and appname. developer_name is present but does not
     * appear in the expected record.
     */
    static class CsjData { Object c = new CsjIcon(); String l = "csj desc";
        String ah = "{\"package_name\":\"com.csj\",\"app_name\":\"Csj\",\"developer_name\":\"dev\"}"; }
    static class CsjIcon { String a = "csj.png"; }

    // GDT 43321202: c -> a -> g, whose superclass holds the JSON in E
    static class GdtAd { Object c = new GdtHolder(); }
    static class GdtHolder { Object a = new GdtData(); }
    static class GdtData { Object g = new GdtInfo(); }
    /**
     * E sits on GdtInfo's superclass, so the parser has to read it from the parent class, not from
     * the runtime class.
     */
    static class GdtInfoBase { JSONObject E; }
    static class GdtInfo extends GdtInfoBase { GdtInfo() {
        try {
            // Maps to the record as desc to desc, txt to appname, corporate_logo to appicon and
            // ext.pkg_name to packagename.
            E = new JSONObject("{\"desc\":\"gdt desc\",\"txt\":\"Gdt\",\"corporate_logo\":\"gdt.png\","
                    + "\"ext\":{\"pkg_name\":\"com.gdt\"}}");
        } catch (Exception e) { throw new IllegalStateException(e); }
    } }

    // GDT 42941164 keeps the JSON as a string in h; in that build g's E is not a JSONObject
    static class Gdt42941164Ad { Object c = new Gdt42941164Holder(); }
    static class Gdt42941164Holder { Object a = new Gdt42941164Data(); }
    /**
     * h holds the same JSON as text while g's E is a plain String, so reading E as a JSONObject
     * fails and parsing falls through to h.
     */
    static class Gdt42941164Data { Object g = new GdtOtherInfo(); String[] h = {new GdtInfo().E.toString()}; }
    static class GdtOtherInfoBase { Object E = "not a JSONObject"; }
    static class GdtOtherInfo extends GdtOtherInfoBase { }

    // KS 330 keeps the ad info in b, 336 in mAdInfo
    static class KsAd330 { Object b = new KsInfo(); }
    static class KsAd336 { Object mAdInfo = new KsInfo(); }
    static class KsInfo { Object adBaseInfo = new KsBaseInfo(); }
    /**
     * The expected appname "Ks" comes from productName, not from the empty appName.
     */
    static class KsBaseInfo { String adDescription = "ks desc"; String appPackageName = "com.ks";
        String appName = ""; String appIconUrl = "ks.png"; String productName = "Ks"; }

    // TopOn: getNetworkFirmId() picks the network; 5711 keeps a CSJ ad in f, 571 in e
    static class ToponAd { int id; Object mBaseAdapter;
        ToponAd(int id, Object adapter) { this.id = id; mBaseAdapter = adapter; }
        int getNetworkFirmId() { return id; } }
    /**
     * One adapter holds ads from all three networks, so the firm id alone decides which field gets
     * parsed: id 28 yields the KS record from b.
     */
    static class Topon5711Adapter { Object a = new GdtAd(); Object f = new CsjAd(new CsjData()); Object b = new KsAd330(); }
    /**
     * Only e exists here, so with id 15 the f layout finds nothing and parsing falls through to e,
     * which gives the CSJ record.
     */
    static class Topon571Adapter { Object e = new CsjAd(new CsjData()); }

    // Mobrain: a's class two levels up holds C (2500, 2600) or B (2411)
    static class MobAd { int id; Object a;
        MobAd(int id, Object a) { this.id = id; this.a = a; }
        int getAdNetworkPlatformId() { return id; } }
    /**
     * C holds an Inner whose a is the CSJ ad; a MobAd with id 1 over this layout yields the CSJ
     * record.
     */
    static class MobRoot2600 { Object C = new Inner(new CsjAd(new CsjData())); }
    static class MobBase2600 extends MobRoot2600 { }
    /**
     * Sits two levels below the class that declares C, matching the parser's climb of two
     * superclasses.
     */
    static class Mob2600 extends MobBase2600 { }
    static class MobRoot2411 { Object B = new Inner2411(); }
    static class MobBase2411 extends MobRoot2411 { }
    /**
     * Same two-level shape, with B declared at the top; id 7 reaches the KS ad through
     * Inner2411.b.
     */
    static class Mob2411 extends MobBase2411 { }
    static class Inner { Object a; Inner(Object a) { this.a = a; } }
    static class Inner2411 { Object b = new KsAd330(); }

    /**
     * Builds the expected record as JSON text; assertRecord re-serializes it with JSONObject so
     * that escaping and spacing match the actual object's toString.
     */
    private static String record(String platform, String packagename, String desc, String appname, String icon) {
        return "{\"packagename\":\"" + packagename + "\",\"desc\":\"" + desc + "\",\"appname\":\"" + appname
                + "\",\"platform\":\"" + platform + "\",\"appicon\":\"" + icon + "\"}";
    }

    private static final String CSJ = record("csj", "com.csj", "csj desc", "Csj", "csj.png");
    private static final String GDT = record("gdt", "com.gdt", "gdt desc", "Gdt", "gdt.png");
    private static final String KS = record("kwai", "com.ks", "ks desc", "Ks", "ks.png");

    private static void assertRecord(String expected, JSONObject actual) throws Exception {
        assertEquals(new JSONObject(expected).toString(), actual.toString());
    }

    @Test
    public void eachPlatformsLayoutGivesTheAdvertisedAppRecordInBothCopies() throws Exception {
        // Runs the same five checks over the method references of both copies; each row lists one
        // copy's parsers in the order CSJ, GDT, KS, TOPON, MOBRAIN.
        for (Function<Object, JSONObject>[] copy : new Function[][]{
                {ADInfoGetUtils::GetAdInfo_CSJ, ADInfoGetUtils::GetAdInfo_GDT, ADInfoGetUtils::GetAdInfo_KS,
                        ADInfoGetUtils::GetAdInfo_TOPON, ADInfoGetUtils::GetAdInfo_MOBRAIN},
                {org.cocos2dx.javascript.ADInfoGetUtils::GetAdInfo_CSJ, org.cocos2dx.javascript.ADInfoGetUtils::GetAdInfo_GDT,
                        org.cocos2dx.javascript.ADInfoGetUtils::GetAdInfo_KS, org.cocos2dx.javascript.ADInfoGetUtils::GetAdInfo_TOPON,
                        org.cocos2dx.javascript.ADInfoGetUtils::GetAdInfo_MOBRAIN}}) {
            assertRecord(CSJ, copy[0].apply(new CsjAd(new CsjData())));
            assertRecord(GDT, copy[1].apply(new GdtAd()));
            assertRecord(KS, copy[2].apply(new KsAd330()));
            assertRecord(KS, copy[3].apply(new ToponAd(28, new Topon5711Adapter())));
            assertRecord(CSJ, copy[4].apply(new MobAd(1, new Mob2600())));
        }
    }

    @Test
    public void aLayoutThatDoesNotMatchFallsThroughToTheNext() throws Exception {
        assertRecord(KS, ADInfoGetUtils.GetAdInfo_KS(new KsAd336()));
        assertRecord(GDT, org.cocos2dx.javascript.ADInfoGetUtils.GetAdInfo_GDT(new Gdt42941164Ad()));
        assertRecord(CSJ, ADInfoGetUtils.GetAdInfo_TOPON(new ToponAd(15, new Topon571Adapter())));
        assertRecord(KS, ADInfoGetUtils.GetAdInfo_MOBRAIN(new MobAd(7, new Mob2411())));
        // An unknown firm id such as 99 gives null even though the adapter holds ads from all
        // three networks.
        assertNull(ADInfoGetUtils.GetAdInfo_TOPON(new ToponAd(99, new Topon5711Adapter())));
        // GetAdInfo yields null for a null ad and also for a CSJ object passed to it directly.
        assertNull(ADInfoGetUtils.GetAdInfo(null));
        assertNull(ADInfoGetUtils.GetAdInfo(new CsjAd(new CsjData())));
    }

    private HttpServer server;
    private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();

    @Before
    public void startLogServer() throws Exception {
        // Port 0 lets the OS choose a free port; the chosen one is read back from getAddress to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            Map<String, String> query = new HashMap<>();
            // Each pair is split on its first = and its value is URL-decoded as UTF-8, so the map
            // holds the original text; a pair without = maps to an empty value.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            requests.add(query);
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        // Both copies get the server URL, but GAMEID and USERID are set only on the talretia copy;
        // the other copy is expected to report GameDef.USER_ID.
        ADInfoGetUtils.BaseUrl = url;
        org.cocos2dx.javascript.ADInfoGetUtils.BaseUrl = url;
        ADInfoGetUtils.GAMEID = "7466";
        // The space in "user 1" checks that the user id is URL-encoded too.
        ADInfoGetUtils.USERID = "user 1";
    }

    @After
    public void stopLogServer() {
        server.stop(0);
    }

    private Map<String, String> nextRequest() throws InterruptedException {
        // Polls for up to ten seconds so that a report sent asynchronously still counts; if
        // nothing arrives in that time, the test fails.
        Map<String, String> request = requests.poll(10, TimeUnit.SECONDS);
        assertTrue("no report reached the server", request != null);
        return request;
    }

    /**
     * The expected query holds the record's fields plus mainid and subid from Report's first two
     * arguments, an empty companyname, and isclickad as "1" or "0".
     */
    private static Map<String, String> expectedReport(String userid, String isclickad) {
        Map<String, String> expected = new HashMap<>();
        expected.put("gameid", "7466");
        expected.put("userid", userid);
        expected.put("platform", "csj");
        expected.put("appname", "中文 名");
        expected.put("mainid", "945");
        expected.put("subid", "rit 1");
        expected.put("packagename", "com.csj");
        expected.put("desc", "a & b");
        expected.put("companyname", "");
        expected.put("isclickad", isclickad);
        return expected;
    }

    /**
     * The record carries &, spaces and non-ASCII text, so each value arrives intact only if Report
     * URL-encodes it.
     */
    private static JSONObject reportRecord() throws Exception {
        return new JSONObject(record("csj", "com.csj", "a & b", "中文 名", "i"));
    }

    @Test
    public void reportSendsTheRecordUrlEncodedToTheLogServer() throws Exception {
        ADInfoGetUtils.Report("945", "rit 1", reportRecord(), true);
        assertEquals(expectedReport("user 1", "1"), nextRequest());

        org.cocos2dx.javascript.ADInfoGetUtils.Report("945", "rit 1", reportRecord(), false);
        // This copy sends GameDef.USER_ID rather than "user 1", and false becomes isclickad "0".
        assertEquals(expectedReport(GameDef.USER_ID, "0"), nextRequest());
    }

    @Test
    public void reportWithoutGameIdOrPackagenameSendsNothing() throws Exception {
        // Three reports that must send nothing: one with GAMEID null, one whose record has no
        // packagename, and one with a null record.
        ADInfoGetUtils.GAMEID = null;
        ADInfoGetUtils.Report("945", "rit 1", reportRecord(), false);
        ADInfoGetUtils.GAMEID = "7466";
        ADInfoGetUtils.Report("945", "rit 1", new JSONObject().put("appname", "no package"), false);
        ADInfoGetUtils.Report("945", "rit 1", null, false);

        ADInfoGetUtils.Report("945", "rit 1", reportRecord(), false);
        // If any earlier report had been sent, it would be dequeued first and fail this equality;
        // isEmpty then confirms that nothing follows the valid one.
        assertEquals(expectedReport("user 1", "0"), nextRequest());
        assertTrue(requests.isEmpty());
    }
}
