/*
 * Authenticated API response carrying a single public string, content.
 */
package com.landanor.RitchieBros.api.datamodel;

public class TCFetchResponse extends AuthenticatedApiResponse {
    public String content;
}
