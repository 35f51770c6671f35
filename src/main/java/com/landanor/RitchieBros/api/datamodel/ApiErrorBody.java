/*
 * Gson model of an API error payload: a top-level code, message, description, request id and an
 * array of per-field errors. fromException turns a Retrofit HttpException into this model and logs
 * its first error code, while getFirstErrorCode and formatMessage read the errors array to report
 * it. The EC_ constants name numeric error codes the body may carry.
 */
package com.landanor.RitchieBros.api.datamodel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landanor.RitchieBros.network.ExtendedHttpException;

import java.io.IOException;

import retrofit2.HttpException;

public class ApiErrorBody {
    public int code;
    public String message;
    public String description;
    public ErrorDetail[] errors;
    public String requestId;

    public static final int EC_1401_SERVER_EXCEPTION = 1401;
    public static final int EC_1402_INVALID_SCOPE = 1402;
    public static final int EC_1403_INVALID_USERID = 1403;
    public static final int EC_1404_INVALID_APPID = 1404;
    public static final int EC_1405_ITEM_NOT_ADDED = 1405;
    public static final int EC_1406_ITEM_NOT_REMOVED = 1406;
    public static final int EC_1407_ITEM_FROM_PAST = 1407;
    public static final int EC_1408_OVER_ITEM_LIMIT = 1408;
    public static final int EC_1409_INVALID_EQUIPMENT_ID = 1409;

    public static final int EC_1495_INVALID_CONTENT_TYPE = 1495;
    public static final int EC_1496_INVALID_REQUEST_MEHTOD = 1496;
    public static final int EC_1497_INVALID_MEDIA_TYPE = 1497;
    public static final int EC_1498_INVALID_HEADER = 1498;

    public static final int EC_1499_INVALID_REQUEST = 1499;
    public static final int EC_205_INVALID_TOKEN = 205;

    /**
     * Returns null when the body cannot be read or is not valid JSON for this class, and Gson also
     * yields null for an empty body, so callers must handle null.
     */
    public static ApiErrorBody fromException(HttpException ex){
        ApiErrorBody result = null;
        try {
            String errorBody;
            // An ExtendedHttpException supplies its body through getErrorBody, so the response
            // body is not read here.
            if (ex instanceof ExtendedHttpException) {
                errorBody = ((ExtendedHttpException) ex).getErrorBody();
            } else {
                // string() consumes the OkHttp response body, which can be read only once.
                errorBody = ex.response().errorBody().string();
            }
            result = new Gson().fromJson(errorBody, ApiErrorBody.class);
            // Logging is skipped on a null parse; when errors is empty the logged code is 0.
            if (result != null) {
                OauthErrorCodeKt.logOauthError(result.getFirstErrorCode());
            }
        } catch (IOException | JsonSyntaxException e) {
//          Ignore
        }
        return result;
    }

    /**
     * Example: code 1405 with one error gives "Code: 1405, Message: m, Description: d, Field (0:
     * f, Message (0: x"; nulls print as "null".
     */
    public String formatMessage(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Code: ");
        stringBuilder.append(getFirstErrorCode());
        stringBuilder.append(", Message: ");
        stringBuilder.append(message);
        stringBuilder.append(", Description: ");
        stringBuilder.append(description);
        // A null errors array ends the text after the description.
        if (errors != null) {
            for(int i = 0; i < errors.length; i++){
                stringBuilder.append(", Field (" + i + ": ");
                stringBuilder.append(errors[i].field);
                stringBuilder.append(", Message (" + i + ": ");
                stringBuilder.append(errors[i].message);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Uses only the first entry's code and ignores the top-level code field; returns 0 when errors
     * is null or empty.
     */
    public int getFirstErrorCode(){
        if (errors != null && errors.length > 0) {
            return this.errors[0].code;
        }
        return 0;
    }
}
