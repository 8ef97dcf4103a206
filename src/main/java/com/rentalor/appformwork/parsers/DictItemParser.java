/*
 * Maps a compact dictionary item, whose fields use one- or two-letter keys, onto a CfgCommonType.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.CfgCommonType;

import org.json.JSONException;
import org.json.JSONObject;

public class DictItemParser extends AbstractParser<CfgCommonType> {

    @Override
    public CfgCommonType parse(JSONObject json) throws JSONException {
        CfgCommonType dictItem = new CfgCommonType();
        // Every key is optional and every value is read with getString, so order, ids and parent
        // ids all reach the item as strings. The keys map as follows: i to id, n to name, o to
        // display order, p to pid, t to type, f to full name, v to append value, and r1 and r2 to
        // the reserved fields.
        if (json.has("i")) {
            dictItem.setId(json.getString("i"));
        }
        if (json.has("n")) {
            dictItem.setName(json.getString("n"));
        }
        if (json.has("o")) {
            dictItem.setDisplayOrder(json.getString("o"));
        }
        if (json.has("p")) {
            dictItem.setPid(json.getString("p"));
        }
        if (json.has("pk_id")) {
            dictItem.setPkId(json.getString("pk_id"));
        }
        if (json.has("t")) {
            dictItem.setType(json.getString("t"));
        }
        if (json.has("f")) {
            dictItem.setFullName(json.getString("f"));
        }
        if (json.has("v")) {
            dictItem.setItemAppendValue(json.getString("v"));
        }
        if (json.has("r1")) {
            dictItem.setReserved1(json.getString("r1"));
        }
        if (json.has("r2")) {
            dictItem.setReserved2(json.getString("r2"));
        }

        return dictItem;
    }

}
