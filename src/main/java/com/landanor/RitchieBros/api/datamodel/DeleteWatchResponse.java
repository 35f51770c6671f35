/*
 * Delete-watch result: the user id and the equipment ids, named as the JSON keys.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

public class DeleteWatchResponse extends AuthenticatedApiResponse {
    public String user_id;
    public List<Long> equip_ids;
}
