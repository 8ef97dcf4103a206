/*
 * Fills a ClientVersion from a version-check response. Several response keys can write the same
 * field, and the key read last wins.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.ClientVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClientVersionParser extends AbstractParser<ClientVersion> {

    @Override
    public ClientVersion parse(JSONObject json) throws JSONException {
        ClientVersion obj = new ClientVersion();
        if (json.has("edition_id")) {
            obj.setEditionId(json.getString("edition_id"));
        }
        if (json.has("app_id")) {
            obj.setAppId(json.getString("app_id"));
        }
        if (json.has("bef_client_build")) {
            obj.setBefClientBuild(json.getString("bef_client_build"));
        }
        // "version" goes through the same setter as bef_client_build and is read after it. For
        // example, {"bef_client_build":"a","version":"b"} leaves "b".
        if (json.has("version")) {
            obj.setBefClientBuild(json.getString("version"));
        }
        if (json.has("bef_version_build")) {
            obj.setBefVersionBuild(json.getString("bef_version_build"));
        }
        if (json.has("bef_version_build")) {
            obj.setBefVersionBuild(json.getString("bef_version_build"));
        }
        // inter_style, button_number, os and update are all kept as strings, so any numeric
        // meaning is left to the caller.
        if (json.has("inter_style")) {
            obj.setInterStyle(json.getString("inter_style"));
        }
        if (json.has("button_number")) {
            obj.setButtonNumber(json.getString("button_number"));
        }
        if (json.has("download_url")) {
            obj.setDownloadUrl(json.getString("download_url"));
        }
        if (json.has("introduction")) {
            obj.setIntroduction(json.getString("introduction"));
        }
        // "url" writes the same field as download_url and comes later, so it wins when a response
        // carries both keys.
        if (json.has("url")) {
            obj.setDownloadUrl(json.getString("url"));
        }
        if (json.has("os")) {
            obj.setOs(json.getString("os"));
        }
        if (json.has("update")) {
            obj.setUpdate(json.getString("update"));
        }

        return obj;
    }


}
