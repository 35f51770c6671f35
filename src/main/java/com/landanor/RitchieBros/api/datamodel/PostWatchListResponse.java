/*
 * Watch-list post result: user id and equipment ids, mapped from snake_case JSON keys to camelCase
 * fields.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PostWatchListResponse extends AuthenticatedApiResponse {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("equip_ids")
    public List<Long> equipIds;
}
