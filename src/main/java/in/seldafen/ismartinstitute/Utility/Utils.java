/*
 * Exposes the institute's ID and resource URL from the build config, and keeps four JSON objects
 * in static fields that any caller in the process can set and read.
 */
package in.seldafen.ismartinstitute.Utility;

import in.seldafen.ismartinstitute.BuildConfig;

import org.json.JSONObject;

/**
 * The institute's settings, and the people of the last login until one of them is chosen.
 */
public class Utils {

    /**
     * Both constants come from build fields, so they differ per build rather than at run time.
     */
    public static final String InstituteID = BuildConfig.InstituteID;
    public static final String weburl = BuildConfig.RESOURCE_URL;

    /**
     * Each of these is null until its setter runs. They live only in memory and are shared by
     * every caller in the process, and a later set replaces the earlier object.
     */
    private static JSONObject jstuudent, jfather, jmother, jstudeclassdetail;

    public static JSONObject getJstuudent() {
        return jstuudent;
    }

    public static void setJstuudent(JSONObject jstuudent) {
        Utils.jstuudent = jstuudent;
    }

    public static JSONObject getJfather() {
        return jfather;
    }

    public static void setJfather(JSONObject jfather) {
        Utils.jfather = jfather;
    }

    public static JSONObject getJmother() {
        return jmother;
    }

    public static void setJmother(JSONObject jmother) {
        Utils.jmother = jmother;
    }

    public static JSONObject getJstudeclassdetail() {
        return jstudeclassdetail;
    }

    public static void setJstudeclassdetail(JSONObject jstudeclassdetail) {
        Utils.jstudeclassdetail = jstudeclassdetail;
    }
}
