package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

import p6.c_2;

/**
 * Watch list post result carrying the user id and the equipment ids involved.
 */
public class PostWatchListResponse extends AuthenticatedApiResponse {

    @c_2("user_id")
    public String userId;

    @c_2("equip_ids")
    public List<Long> equipIds;
}
