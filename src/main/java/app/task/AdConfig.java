/*
 * Holds one process-wide ad configuration that parse fills from a server JSON response and the
 * lookup methods read. parse walks the cfg object and its adtype_ctrl section. It turns
 * comma-separated key:value strings into maps through parseKeyValues and rule arrays into
 * AdTaskItem lists, passes the campaign and push sections to other managers, and asks for a
 * template download when the stored version differs or the folder is missing. resolveBoost,
 * resolveSplit and pickWeighted all work the same way: they keep the items whose condition matches
 * and whose adType equals the request or "default", take the highest priority, then read that
 * item's "first:second" weight.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Created eagerly, so getInstance never returns null and every caller shares and mutates this
     * one object.
     */
    private static AdConfig instance = new AdConfig();

    /**
     * parse always overwrites this; optInt yields 0 when exit_button_distance is absent, so the 24
     * lasts only until the first successful parse.
     */
    public  int                        exitButtonDistance = 24;
    public  int                        backPressedCtrl    = 0;

    /**
     * Left unchanged by parse when banner_style is absent, so a value from an earlier parse
     * survives.
     */
    public  int                        bannerStyle;

    public  int                        launcherStyle;

    // ad type source gap
    public  Map<String, String>        adGapMap           = new HashMap<String, String>();

    // ad weight
    public  List<WeightedRule>         adWeightList       = new ArrayList<WeightedRule>();


    // boost ctrl
    public  List<WeightedRule>         boostCtrlList      = new ArrayList<WeightedRule>();

    // offer template size control
    public  Map<String, String>        offerTemplateMap   = new HashMap<String, String>();

    public  String                     nativeBtnColor;
    public  String                     templateUrl;
    public  String                     templateVersion;
    public  int                        followTaskInterval;

    public  Map<String, String>        appMap                    = new HashMap<String, String>();
    /**
     * parse assigns null here when showstyle is missing or any of its values is not an array,
     * which is why getShowStyle checks for null.
     */
    public  Map<String, List<AdLayoutConfig>> showStyleMap =
            new HashMap<String, List<AdLayoutConfig>>();
    /**
     * These two maps are cleared and refilled in place, and only when a followtask object is
     * present; otherwise earlier contents remain.
     */
    public  Map<String, Integer>       followTaskCountMap = new HashMap<String, Integer>();
    public  Map<String, Integer>       followTaskTimeMap  = new HashMap<String, Integer>();
    public  int                        bannerNativeMutex;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * parse config json
     */
    public static void parse(String response) {
        // Every step works on the shared singleton. Any exception below is caught by the outer
        // catch, leaving fields set before the failure updated and later ones unchanged.
        AdConfig adConfig = AdConfig.getInstance();
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // The top-level campaign field is handled before cfg is read, so it is processed
                // even when cfg is missing and the next lines throw.
                CampaignTracker.parseCampaign(jsonObject.optString("campaign"));
                // From here on jsonObject is the cfg object; if cfg is absent it is null and the
                // has call throws into the outer catch.
                jsonObject = jsonObject.optJSONObject("cfg");
                if (jsonObject.has("push")) {
                    CampaignTracker.parsePushCampaigns(jsonObject.optJSONObject("push").optJSONArray("campaign"));
                }
                CampaignTracker.parseCampaigns(jsonObject.optJSONArray("campaign"));

                // appMap is replaced only when an app object exists, so a response without one
                // keeps the previous values.
                JSONObject appObject = jsonObject.optJSONObject("app");
                if (appObject != null) {
                    Map<String, String> appMap = new HashMap<String, String>();
                    for (Iterator iter = appObject.keys(); iter.hasNext(); ) {
                        String key = ((String) iter.next()).trim();
                        appMap.put(key, appObject.optString(key));
                    }
                    adConfig.appMap = appMap;
                }

                // ad type source gap value
                JSONObject adTypeObt = jsonObject.optJSONObject("adtype_ctrl");
                // adtype_ctrl is required: if it is absent adTypeObt is null and this line throws,
                // skipping all remaining settings and the template check.
                adConfig.adGapMap = parseKeyValues(adTypeObt.optString("ad_gap"), ",");
                // ad weight info
                adConfig.adWeightList = adConfig.parseBoosts(adTypeObt.optJSONArray("ad_weight"));
                // offer controller data
                adConfig.offerTemplateMap = parseKeyValues(adTypeObt.optString("offer_template"), ",");

                // exit button distance
                adConfig.exitButtonDistance = adTypeObt.optInt("exit_button_distance");

                // native ad button color
                adConfig.nativeBtnColor = adTypeObt.optString("native_btn_color");

                // ad boost ctrl info
                adConfig.boostCtrlList = adConfig.parseWeights(adTypeObt.optJSONArray("boost_ctrl"));

                // banner template, values above 1 fall back to 0
                if (adTypeObt.has("banner_style")) {
                    adConfig.bannerStyle = adTypeObt.optInt("banner_style");
                    if (adConfig.bannerStyle > 1) {
                        adConfig.bannerStyle = 0;
                    }
                }

                if (adTypeObt.has("banner_native_mutex")) {
                    adConfig.bannerNativeMutex = adTypeObt.optInt("banner_native_mutex");
                }

                // A missing key gives 0 through optInt, so the value is reset on every parse
                // rather than kept.
                adConfig.backPressedCtrl = adTypeObt.optInt("backpressed_ctrl");

                // launcher style, values above 3 fall back to 0
                if (adTypeObt.has("launcher_style")) {
                    adConfig.launcherStyle = adTypeObt.optInt("launcher_style");
                    if (adConfig.launcherStyle > 3) {
                        adConfig.launcherStyle = 0;
                    }
                }

                // offer page template url
                adConfig.templateUrl = adTypeObt.optString("page_template_url");

                adConfig.templateVersion = adTypeObt.optString("page_template_version");

                // follow task interval
                adConfig.followTaskInterval =
                        adTypeObt.optInt("followtask_interval");

                // if server not set default is 3 day
                if (adConfig.followTaskInterval <= 0) {
                    // 3 * 24 * 3600 = 259200, applied whenever the server value is missing, zero
                    // or negative.
                    adConfig.followTaskInterval = 3 * 24 * 3600;
                }

                JSONObject followTaskObt = adTypeObt.optJSONObject("followtask");
                if (followTaskObt != null) {
                    // Both strings use the same "key:value,key:value" format as ad_gap, e.g.
                    // "a:2,b:5" gives {a=2, b=5} before integer conversion.
                    Map<String, String> followTaskCountMap = parseKeyValues(followTaskObt.optString("followtask_count"), ",");
                    Map<String, String> followTaskTimeMap = parseKeyValues(followTaskObt.optString("followtask_time"), ",");
                    // values may not be numbers
                    try {
                        // Clearing happens before conversion. If a value such as "x" fails
                        // Integer.valueOf, the entries put before it stay, the time map loop is
                        // skipped when the count map fails, and the catch only logs.
                        adConfig.followTaskCountMap.clear();
                        adConfig.followTaskTimeMap.clear();
                        // store follow task data
                        for (Map.Entry<String, String> entry : followTaskCountMap.entrySet()) {
                            adConfig.followTaskCountMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                        }

                        for (Map.Entry<String, String> entry : followTaskTimeMap.entrySet()) {
                            adConfig.followTaskTimeMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                        }
                    } catch (Exception e) {
                        TaskLog.error("task map parse exception", e);
                    }
                }

                OptPushManager.getInstance().parseConfig(adTypeObt.optString("optpush_cfg"));

                // May set showStyleMap to null; see parseShowStyles.
                adConfig.showStyleMap = adConfig.parseShowStyles(adTypeObt.optJSONObject("showstyle"));

                // template file
                AdDebug.templateRoot = AdSwitch.storagePath + File.separator + AdSwitch.appDirName + File.separator;
                // These static paths must be set before the version check below and before
                // requestTemplate, because TemplateDownloadCallback writes into
                // AdDebug.templateRoot and templateDir.
                AdDebug.templateDir = AdDebug.templateRoot + "template" + File.separator;

                // download template again when version changed or folder is missing
                String tempVersion = AppContext.prefs.getString("page_template_version");
                // A download is requested on the first run (no stored version), after any version
                // change, or when the template folder has been deleted. An empty server version
                // never equals a stored one, since the stored one must be non-empty to get here.
                if (TextUtils.isEmpty(tempVersion) || !tempVersion.equals(adConfig.templateVersion)
                        || !(new File(AdDebug.templateDir)).exists()) {
                    TaskLog.debug("update template version==>" + adConfig.templateVersion + " url==>" + adConfig.templateUrl);
                    requestTemplate();
                }
                // Saved after every parse, even when no download was requested, so the next parse
                // compares against this value.
                AppContext.prefs.put("page_template_version", adConfig.templateVersion);

                // parse native ad push config data
                PushManager.getInstance().parseConfig(jsonObject.optString("push"));
            }
        } catch (Exception e) {
            TaskLog.error("json parse exception!", e);
        }
    }

    /**
     * Makes one AdTaskItem per comma-separated adtype, each copying the same weight, priority and
     * condition. For example, adtype "a,b" with weight "3:1" gives two items. Entries with an
     * empty adtype are skipped, and a non-object element throws JSONException, which ends parsing
     * but keeps the items already added.
     */
    private List<WeightedRule> parseWeights(JSONArray jsonArray) {
        List<WeightedRule> list = new ArrayList<WeightedRule>();

        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String adType = jsonObject.optString("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    String[] adTypes = adType.split(",");
                    String weight = jsonObject.optString("weight");
                    int priority = jsonObject.optInt("priority");
                    String condition = jsonObject.optString("condition");
                    for (String adTypeStr : adTypes) {
                        AdTaskItem item = new AdTaskItem();
                        item.adType = adTypeStr;
                        item.weight = weight;
                        item.priority = priority;
                        item.condition = condition;
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            TaskLog.logException(e);
        }

        return list;
    }

    /**
     * @return -1 when no boost rule matches, otherwise a value from 1 to 4
     */
    public int resolveBoost(String channel, String pkg) {
        // Possible results: -1 when nothing matches; 3 when the offer condition is met or
        // boostMode is not 1; otherwise a value chosen from the signs of the two weight parts.
        int split = -1;

        if (boostCtrlList == null || boostCtrlList.size() == 0) {
            return split;
        }

        List<AdTaskItem> itemList = new ArrayList<AdTaskItem>();
        for (int i = 0; i < boostCtrlList.size(); i++) {
            AdTaskItem item = (AdTaskItem) boostCtrlList.get(i);
            if (item != null
                    && ConditionMatcher.matches(item.condition, channel, pkg, null)) {
                // channel is used both for the condition check and as the adType to match, so
                // rules keyed by channel name or "default" qualify.
                if (channel.equals(item.adType) || "default".equals(item.adType)) {
                    itemList.add(item);
                }
            }
        }

        // Starting at -1 with a strict greater-than means the first rule among equal priorities
        // wins, and rules with a negative priority are never picked.
        int priority = -1;
        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).priority > priority) {
                priority = itemList.get(i).priority;
                index = i;
            }
        }

        if (index != -1) {
            String weight = itemList.get(index).weight;
            if (ConditionMatcher.isMet(AdConstants.OFFER_CONDITION, null, null)) {
                split = 3;
            } else if (AdSwitch.boostMode == 1) {
                // Both parts must be integers, or parseInt throws to the caller. Traces: "2:3"
                // gives 1, "0:5" gives 2, "2:0" gives 3, "0:0" gives 4. Any shape other than two
                // parts leaves -1.
                String[] wStrArr = weight.split(":");
                if (wStrArr != null && wStrArr.length == 2) {
                    int adboost = Integer.parseInt(wStrArr[0]);
                    int admob = Integer.parseInt(wStrArr[1]);
                    if (adboost > 0 && admob > 0) {
                        split = 1;
                    } else if (admob > 0 && adboost <= 0) {
                        split = 2;
                    } else if (admob <= 0 && adboost > 0) {
                        split = 3;
                    } else if (admob <= 0 && adboost <= 0) {
                        split = 4;
                    }
                }
            } else {
                split = 3;
            }
        }

        return split;
    }

    /**
     * picks 1 or 2 at random by the weights of the matching boost rule, -1 when there is none
     */
    public int resolveSplit(String adType, String pkg) {
        int split = -1;

        if (boostCtrlList == null || boostCtrlList.size() == 0) {
            return split;
        }

        // Same filtering as resolveBoost, but the request string is the adType and pkg is the
        // second condition argument.
        List<AdTaskItem> itemList = new ArrayList<AdTaskItem>();
        // 1.filter ctrl list by adType,channel,pkg
        for (int i = 0; i < boostCtrlList.size(); i++) {
            AdTaskItem item = (AdTaskItem) boostCtrlList.get(i);
            if (item != null && ConditionMatcher.matches(item.condition, adType, pkg, null)) {
                if (adType.equals(item.adType) || "default".equals(item.adType)) {
                    itemList.add(item);
                }
            }
        }

        // 2. compare priority value
        int priority = -1;
        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).priority > priority) {
                priority = itemList.get(i).priority;
                index = i;
            }
        }

        if (index == -1) {
            return split;
        }

        // 3. take the weight of the highest priority rule
        String weight = itemList.get(index).weight;

        // Both parts must parse as integers. With "3:1" the sum is 4, and a draw below 3 gives 1
        // while any other draw gives 2. Without exactly two parts the result stays -1.
        String[] wStrArr = weight.split(":");
        if (wStrArr != null && wStrArr.length == 2) {
            int adboost = Integer.parseInt(wStrArr[0]);
            int admob = Integer.parseInt(wStrArr[1]);
            int sum = adboost + admob;
            int randomValue = RandomUtils.nextInt(sum);

            if (randomValue < adboost) {
                split = 1;
            } else {
                split = 2;
            }
        }

        return split;
    }

    /**
     * Same per-adtype expansion as parseWeights; parse stores its result in adWeightList, which
     * pickWeighted reads.
     */
    private List<WeightedRule> parseBoosts(JSONArray jsonArray) {
        List<WeightedRule> list = new ArrayList<WeightedRule>();

        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String adType = jsonObject.optString("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    String[] adTypes = adType.split(",");
                    String weight = jsonObject.optString("weight");
                    String condition = jsonObject.optString("condition");
                    int priority = jsonObject.optInt("priority");
                    for (String adTypeStr : adTypes) {
                        AdTaskItem item = new AdTaskItem();
                        item.adType = adTypeStr;
                        item.weight = weight;
                        item.condition = condition;
                        item.priority = priority;
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            TaskLog.logException(e);
        }

        return list;
    }

    /**
     * Returns false without evaluating any rule while the network is unavailable; otherwise asks
     * pickWeighted in its isForHas mode.
     */
    public boolean hasAd(String adType, String channel) {
        boolean hasAd = false;
        if (AdSwitch.networkAvailable) {
            hasAd = pickWeighted(adType, channel, true) != -1;
        }

        return hasAd;
    }

    /**
     * @return -1: not show any, 1: show admob ad, 0: show adboost ad
     */
    public int pickWeighted(String adType, String channel, boolean isForHas) {
        // Call it with isForHas false to choose a source. With true it only answers whether
        // anything can show, and the two modes read the random draw the opposite way.
        int split = -1;
        if (adWeightList == null || adWeightList.size() == 0) {
            return split;
        }

        List<AdTaskItem> itemList = new ArrayList<AdTaskItem>();
        // 1.filter ad weight list by adType,channel,pkg
        for (int i = 0; i < adWeightList.size(); i++) {
            AdTaskItem item = (AdTaskItem) adWeightList.get(i);
            if (item != null && ConditionMatcher.matches(item.condition, adType, channel, null)) {
                if (adType.equals(item.adType)
                        || "default".equals(item.adType)) {
                    itemList.add(item);
                }
            }
        }

        // 2. compare priority value
        int index = -1;
        int priority = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).priority > priority) {
                priority = itemList.get(i).priority;
                index = i;
            }
        }

        // 3. take the weight of the highest priority rule
        String weight = null;
        if (index != -1) {
            weight = itemList.get(index).weight;
        }
        if (!TextUtils.isEmpty(weight)) {
            Random r = new Random();
            String[] wStrArr = weight.split(":");
            if (wStrArr != null && wStrArr.length == 2) {
                int adboost = Integer.parseInt(wStrArr[0]);
                int admob = Integer.parseInt(wStrArr[1]);

                // In the isForHas mode, a non-positive second part gives -1 and a non-positive
                // first part gives 1. In the other mode, a non-positive first part gives -1 and a
                // non-positive second part gives 1. Only when both parts are positive does the
                // random branch run.
                if (isForHas && admob <= 0) {
                    // should not show any banner
                    // do nothing
                } else if (isForHas && adboost <= 0) {
                    split = 1;
                } else if (!isForHas && adboost <= 0) {
                    // leave split at -1
                } else if (!isForHas && admob <= 0) {
                    split = 1;
                } else {
                    // admob:adboost
                    int sum = adboost + admob;
                    // random value in 1..sum
                    int curRdmValue = r.nextInt(sum) + 1;

                    if (isForHas) {
                        if (curRdmValue > adboost) {
                            split = 1;
                        } else {
                            split = 0;
                        }
                    } else {
                        if (curRdmValue > adboost) {
                            split = 0;
                        } else {
                            split = 1;
                        }
                    }
                }
            }
        }
        return split;
    }

    /**
     * Builds a list of AdLayoutConfig per key of the showstyle object. Priority defaults to 1 when
     * absent, and the title prefers a title_<language> field over plain title. A JSONException
     * inside one key skips only that key.
     */
    private Map<String, List<AdLayoutConfig>> parseShowStyles(JSONObject jsonObject) {
        String language = AdSwitch.language;
        if (jsonObject != null) {
            Map<String, List<AdLayoutConfig>> showStyleMap = new HashMap<String, List<AdLayoutConfig>>();
            for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
                try {
                    String key = ((String) iter.next());
                    JSONArray styles = jsonObject.optJSONArray(key);
                    if (styles == null) {
                        // A single non-array value discards every key parsed so far, and the whole
                        // map becomes null.
                        return null;
                    }

                    List<AdLayoutConfig> styleList = new ArrayList<AdLayoutConfig>();
                    for (int i = 0; i < styles.length(); i++) {
                        JSONObject style = (JSONObject) styles.get(i);
                        AdLayoutConfig adLayoutConfig = new AdLayoutConfig();
                        adLayoutConfig.condition = style.optString("condition");
                        adLayoutConfig.priority = style.optInt("priority", 1);
                        adLayoutConfig.weight = style.optString("weight");
                        adLayoutConfig.closePosition = style.optInt("closepos");
                        adLayoutConfig.closeDelay = style.optInt("closedelay");

                        // title_en title_ko
                        if (style.has("title_" + language)) {
                            adLayoutConfig.title = style.optString("title_" + language);
                        } else {
                            adLayoutConfig.title = style.optString("title");
                        }

                        adLayoutConfig.showDecorate = style.optString("showdecorate");

                        styleList.add(adLayoutConfig);
                    }

                    showStyleMap.put(key, styleList);
                } catch (JSONException e) {
                    TaskLog.logException(e);
                }
            }
            return showStyleMap;
        }
        return null;
    }

    /**
     * Keeps only styles whose condition matches. A style with an empty condition is taken only
     * while nothing is selected, and any conditioned style with a higher priority replaces the
     * current choice. For example, [common, conditioned p2] returns the conditioned style, and
     * [conditioned p0, common] returns the first. Returns null when the type is unknown or nothing
     * matches.
     */
    public AdLayoutConfig getShowStyle(String adType) {

        if (showStyleMap != null && showStyleMap.containsKey(adType)) {
            List<AdLayoutConfig> styles = showStyleMap.get(adType);
            List<AdLayoutConfig> selectedStyles = new ArrayList<AdLayoutConfig>();
            for (AdLayoutConfig style : styles) {
                if (ConditionMatcher.matches(style.condition, null, null, null)) {
                    selectedStyles.add(style);
                }
            }

            int selectedIndex = -1;
            int priority = -1;
            for (int i = 0; i < selectedStyles.size(); i++) {
                // common style
                if (TextUtils.isEmpty(selectedStyles.get(i).condition)) {
                    if (selectedIndex == -1) {
                        selectedIndex = i;
                    }
                } else if (selectedStyles.get(i).priority > priority) {
                    priority = selectedStyles.get(i).priority;
                    selectedIndex = i;
                }
            }

            if (selectedStyles.size() > 0 && selectedIndex >= 0 && selectedIndex < selectedStyles.size()) {
                return selectedStyles.get(selectedIndex);
            }
        }

        return null;
    }

    /**
     * Splits on splitStr, then at the first colon of each piece. "a:1,b:2:3,c" gives {a=1, b=2:3}:
     * "c" has no colon, and pieces with an empty key or value are dropped. An empty input gives an
     * empty map.
     */
    private static Map<String, String> parseKeyValues(String adGapStr, String splitStr) {

        String[] adGapArr = adGapStr.split(splitStr);
        Map<String, String> sourceGapMap = new HashMap<String, String>();
        for (String iAdGapArr : adGapArr) {
            int posi = iAdGapArr.indexOf(":");

            if (posi != -1) {
                String adType = iAdGapArr.substring(0, posi);
                String gap = iAdGapArr.substring(posi + 1);
                if (!TextUtils.isEmpty(adType) && !TextUtils.isEmpty(gap)) {
                    sourceGapMap.put(adType, gap);
                }
            }

        }

        return sourceGapMap;
    }

    /**
     * Returns 0 for a type with no entry. A stored value must be an integer, or parseInt throws.
     */
    public int getCount(String adType) {
        if (offerTemplateMap != null && offerTemplateMap.size() > 0) {
            if (offerTemplateMap.containsKey(adType)) {
                return Integer.parseInt(offerTemplateMap.get(adType));
            }
        }

        return 0;
    }

    public int getGap(String adType) {

        // Tries the exact type first, then "default", then clamps to at least 1. For example,
        // {default=0} gives 1, and LONG_GAP_AD_TYPE is raised to at least 30.
        int gap = 0;
        if (adGapMap != null && adGapMap.size() > 0) {
            if (adGapMap.containsKey(adType)) {
                gap = Integer.parseInt(adGapMap.get(adType));
            } else if (adGapMap.containsKey("default")) {
                gap = Integer.parseInt(adGapMap.get("default"));
            }
        }

        if (gap < 1) {
            gap = 1;
        }

        // this ad type keeps a gap of at least 30
        if (AdConstants.LONG_GAP_AD_TYPE.equals(adType)) {
            if (gap < 30) {
                gap = 30;
            }
        }
        TaskLog.debug("[AdType]=" + adType + " [gap]=" + gap);

        return gap;
    }

    /**
     * Returns an empty string, never null, for unknown keys or an empty map.
     */
    public String getAppValue(String key) {
        if (appMap != null && appMap.size() > 0) {
            if (appMap.containsKey(key)) {
                return appMap.get(key);
            }
        }

        return "";
    }

    // download the page template
    public static void requestTemplate() {
        // The URL joins AdSwitch.baseUrl with the parsed templateUrl, so parse must have run first
        // for templateUrl to be set.
        Downloader.download(new DownloadRequest(AdSwitch.joinUrl(AdSwitch.baseUrl, getInstance().templateUrl)),
                new TemplateDownloadCallback());
    }

}
