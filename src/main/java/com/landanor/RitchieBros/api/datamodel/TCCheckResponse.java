/*
 * Authenticated API response carrying a single public boolean, accepted.
 */
package com.landanor.RitchieBros.api.datamodel;

public class TCCheckResponse extends AuthenticatedApiResponse {
    public boolean accepted;
}
