/*
 * One entry in ApiErrorBody.errors: a numeric code, its message and the field concerned.
 */
package com.landanor.RitchieBros.api.datamodel;

public class ErrorDetail {
    public int code;
    public String message;
    public String field;
}
