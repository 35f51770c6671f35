/*
 * Has no fields, so parsing a registration response into it keeps none of its data.
 */
package com.landanor.RitchieBros.api.datamodel;

public class RegistrationResponse {
}
