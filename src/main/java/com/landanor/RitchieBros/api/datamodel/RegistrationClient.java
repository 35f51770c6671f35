/*
 * One registered client's id, secret and role, named as the JSON keys.
 */
package com.landanor.RitchieBros.api.datamodel;

public class RegistrationClient {
    public String client_id;
    public String client_secret;
    public String client_role;
}
