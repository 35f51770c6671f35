/*
 * Holds a phone number tied to an Account through a foreign-key container, with a shared INVALID
 * instance standing for unusable input. checkPhone returns that instance for a null phone, or for
 * one where lacksText holds for countryCode or number, and isValid tells the two cases apart by
 * identity. equals compares the four text parts and the contact point id.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.landanor.RitchieBros.util.EmptinessChecksKt;

import org.apache.commons.lang3.StringUtils;

import com.google.gson.annotations.SerializedName;

public class Phone extends BaseModel {
    /**
     * isValid compares by reference, so only this one instance counts as invalid; a separately
     * built empty Phone still reports valid.
     */
    public static final Phone INVALID = new Phone();

    public static Phone checkPhone(Phone phone) {
        // Only countryCode and number are checked; areaCode and ext may be empty in a phone that
        // passes.
        if (phone == null || EmptinessChecksKt.lacksText(phone.countryCode) || EmptinessChecksKt.lacksText(phone.number)) {
            return Phone.INVALID;
        }
        return phone;
    }

    public long contactPointId;

    /**
     * Gson reads the country code from either the "countryCode" or the "country_code" JSON key.
     */
    @SerializedName(value = "countryCode", alternate = {"country_code"})
    public String countryCode;
    public String areaCode;
    public String number;
    public String ext;

    /**
     * Being transient keeps the container out of Java serialization and, by Gson's default, out of
     * JSON.
     */
    transient ForeignKeyContainer<Account> accountForeignKeyContainer;

    public Phone associate(Account account) {
        // Replaces any earlier association and returns this phone so calls can be chained.
        accountForeignKeyContainer = FlowManager.getContainerAdapter(Account.class).toForeignKeyContainer(account);
        return this;
    }

    @Override
    public boolean equals(Object object){
        if (object == null) return false;
        if (!(object instanceof Phone)) return false;
        // StringUtils.compare treats two nulls as equal, so two phones with null area codes still
        // match on that part.
        return StringUtils.compare(((Phone)object).getCountryCode(), this.getCountryCode()) == 0 &&
                StringUtils.compare(((Phone)object).getAreaCode(), this.getAreaCode()) == 0 &&
                StringUtils.compare(((Phone)object).getNumber(), this.getNumber()) == 0 &&
                StringUtils.compare(((Phone)object).getExt(), this.getExt()) == 0 &&
                ((Phone)object).getContactPointId() == this.getContactPointId();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public long getContactPointId() {
        return contactPointId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExt() {
        return ext;
    }

    public String getNumber() {
        return number;
    }

    public boolean isValid() {
        return this != Phone.INVALID;
    }
}
