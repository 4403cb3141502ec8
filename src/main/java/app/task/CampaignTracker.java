/*
 * Static store for the campaign data of the server config. The setters only assign, with no
 * parsing or copying, so callers share the arrays they pass in. track is the same as
 * parseCampaign.
 */
package app.task;

import org.json.JSONArray;

/**
 * The campaign the server assigns this install and the campaign lists of its config.
 */
public class CampaignTracker {

    public static String campaign;

    public static JSONArray campaigns;

    public static JSONArray pushCampaigns;

    public static void parseCampaign(String campaign) {
        CampaignTracker.campaign = campaign;
    }

    public static void parseCampaigns(JSONArray campaigns) {
        CampaignTracker.campaigns = campaigns;
    }

    public static void parsePushCampaigns(JSONArray campaigns) {
        pushCampaigns = campaigns;
    }

    /**
     * The saved config's campaign, taken up again at start-up.
     */
    public static void track(String campaign) {
        parseCampaign(campaign);
    }
}
