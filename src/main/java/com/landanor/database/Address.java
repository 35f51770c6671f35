/*
 * Describes one postal address row for the local database. Its public fields are read and written
 * directly by the table adapter. Equality is string-based and covers every address field except
 * the row id and the account link. The owning Account is set through associate. The nested
 * Migration adds five columns to an existing table, and AddressType maps the free-form addressType
 * text to a small enum.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;

public class Address extends BaseModel {

    /**
     * Shared placeholder whose zip, country, province, state, city and first address line are
     * empty strings and which counts as primary. Its addressId, other lines, county, countryName
     * and addressType stay null and its numeric ids stay zero, so it equals only an address with
     * exactly those values.
     */
    public static Address INVALID = new Address();

    static {
        INVALID.zipPostalCode = "";
        INVALID.country = "";
        INVALID.province = "";
        INVALID.state = "";
        INVALID.city = "";
        INVALID.addressLine1 = "";
        INVALID.isPrimaryAddress = true;
    }

    /**
     * Adds the county, countryName, addressType, locationId and partySiteUseId columns to an
     * existing Address table through ALTER TABLE, bringing it in line with the creation query,
     * which already lists them.
     */
    public static class Migration extends AlterTableMigration<Address> {

        public Migration() {
            super(Address.class);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "county");
            addColumn(SQLiteType.TEXT, "countryName");
            addColumn(SQLiteType.TEXT, "addressType");
            addColumn(SQLiteType.INTEGER, "locationId");
            addColumn(SQLiteType.INTEGER, "partySiteUseId");
        }
    }

    public enum AddressType {
        Location("LOCATION"),
        MarketAddress("MARKET_ADDRESS"),
        Other("");

        public final String value;

        AddressType(final String typeValue) {
            this.value = typeValue;
        }

        /**
         * Matches the trimmed input against each constant's value, ignoring case, and falls back
         * to Other on null or no match. For example " location " gives Location, while "HOME"
         * gives Other.
         */
        public static AddressType getAddressTypeEnum(String type) {
            AddressType addressType = Other;

            if (type != null) {
                for (AddressType addressType1 : AddressType.values()) {
                    if (addressType1.value.equalsIgnoreCase(type.trim())) {
                        addressType = addressType1;
                        break;
                    }
                }
            }

            return addressType;
        }
    }

    /**
     * Auto-incremented row key, zero until an insert writes the new row id back through the
     * adapter; left out of equals and hashCode.
     */
    long id;
    public String addressId;
    public String addressLine1;
    public String addressLine2;
    public String addressLine3;
    public String addressLine4;
    public String city;
    public String state;
    public String province;
    public String county;
    public String country;
    public String countryName;
    public String zipPostalCode;
    public boolean isPrimaryAddress;
    public long locationId;
    public long partySiteUseId;
    public String addressType;

    /**
     * Link to the owning Account that holds only its index key; it is transient and plays no part
     * in equals.
     */
    transient ForeignKeyContainer<Account> accountForeignKeyContainer;

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * Parses addressType on every call, so a null or unknown stored value reads as Other instead
     * of failing.
     */
    public AddressType getAddressTypeEnum() {
        return AddressType.getAddressTypeEnum(addressType);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCounty() {
        return county;
    }

    public long getLocationId() {
        return locationId;
    }

    public long getPartySiteUseId() {
        return partySiteUseId;
    }

    public String getProvince() {
        return province;
    }

    public String getState() {
        return state;
    }

    public String getZipPostalCode() {
        return zipPostalCode;
    }

    public boolean isPrimaryAddress() {
        return isPrimaryAddress;
    }

    /**
     * Compares sixteen fields, using null-safe StringUtils.compare for the strings. Two nulls
     * match, but null and an empty string do not. The id and account link are ignored, so a saved
     * copy and an unsaved copy with the same values are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;

        if(!(obj instanceof Address))
            return false;

        Address address = (Address)obj;

        return StringUtils.compare(address.getAddressId(), getAddressId()) == 0 &&
                StringUtils.compare(address.getAddressLine1(), getAddressLine1()) == 0 &&
                StringUtils.compare(address.getAddressLine2(), getAddressLine2()) == 0 &&
                StringUtils.compare(address.getAddressLine3(), getAddressLine3()) == 0 &&
                StringUtils.compare(address.getAddressLine4(), getAddressLine4()) == 0 &&
                StringUtils.compare(address.getCity(), getCity()) == 0 &&
                StringUtils.compare(address.getState(), getState()) == 0 &&
                StringUtils.compare(address.getProvince(), getProvince()) == 0 &&
                StringUtils.compare(address.getCounty(), getCounty()) == 0 &&
                StringUtils.compare(address.getCountry(), getCountry()) == 0 &&
                StringUtils.compare(address.getCountryName(), getCountryName()) == 0 &&
                StringUtils.compare(address.getZipPostalCode(), getZipPostalCode()) == 0 &&
                address.isPrimaryAddress() == isPrimaryAddress() &&
                address.getLocationId() == getLocationId() &&
                address.getPartySiteUseId() == getPartySiteUseId() &&
                StringUtils.compare(address.getAddressType(), getAddressType()) == 0;
    }

    /**
     * Hashes the same sixteen values that equals checks, so equal addresses get equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                getAddressId(), getAddressLine1(), getAddressLine2(), getAddressLine3(),
                getAddressLine4(), getCity(), getState(), getProvince(), getCounty(),
                getCountry(), getCountryName(), getZipPostalCode(), isPrimaryAddress(),
                getLocationId(), getPartySiteUseId(), getAddressType()});
    }

    public Address() {
    }

    /**
     * Replaces any earlier account link with a container built from the given Account and returns
     * this for chaining; the adapter writes its index value when the row is bound.
     */
    public Address associate(Account account) {
        accountForeignKeyContainer = FlowManager.getContainerAdapter(Account.class).toForeignKeyContainer(account);
        return this;
    }
}
