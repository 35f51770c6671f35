/*
 * Base response with a single message field, extended by watch-list responses.
 */
package com.landanor.RitchieBros.api.datamodel;

public class AuthenticatedApiResponse {
    public String message;
}
