/*
 * Has no fields, so parsing a response into it keeps none of its data.
 */
package com.landanor.RitchieBros.api.datamodel;

public class EventRegistrationResponse {
}
