/*
 * Gson model holding the list of clients returned by client registration.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;

public class ClientRegistrationResponse {
    public List<RegistrationClient> clients;
}
