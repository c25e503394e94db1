package com.bralefen.sdk.imchat.push.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a gift behaves on one platform: combo sending, full-screen effects, world broadcast.
 * Flags are 1 for yes.
 */
public class GiftPropertyAndroid {
    public int repeatGift;
    public int effectGift;
    public int effectPngGift;
    public int world;
    public String worldDesc;
    public String worldIcon;
    public String animPic;

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("repeatGift", repeatGift);
        json.put("effectGift", effectGift);
        json.put("effectPngGift", effectPngGift);
        json.put("world", world);
        json.putOpt("worldDesc", worldDesc);
        json.putOpt("worldIcon", worldIcon);
        json.putOpt("animPic", animPic);
        return json;
    }
}
