/*
 * Base data for one equipment listing: serial, price, lot, meter reading, links and flags, with
 * subclasses supplying the equipment id and auction. The meter text is built by appending a unit
 * suffix chosen from deiUsageUnit, whose localized names are looked up once and cached in static
 * fields shared by all instances. The hasValid checks treat a blank or zero lot or meter as
 * absent.
 */
package com.landanor.RitchieBros.api.datamodel;

import com.landanor.RitchieBros.RBApp;

import app.facet.MeasureUnit;

public abstract class AbstractEquipmentItem {

    /**
     * Cached localized short unit names, filled together by getMeterUnit while unitHours is null
     * and shared by every instance.
     */
    public static String unitHours;
    public static String unitMiles;
    public static String unitKilometers;

    protected String sn;
    protected String salePriceValue;
    protected String cw;
    protected String notes;

    protected boolean warranty;
    protected boolean inYard;

    protected String name;
    protected String lot;
    protected String meter;
    protected String deiUsageUnit;
    protected String url;
    protected String img;
    protected boolean dei;

    protected int photoCount;

    public String getCw() { return cw; }

    public String getImg() { return img; }

    public String getLot() { return lot; }

    /**
     * Appends the unit suffix to the raw reading, e.g. meter "1200" with unit "H" gives "1200", a
     * space and the hour short name; with no matching unit the reading comes back as is.
     */
    public String getMeter() {
        return meter + getMeterUnit();
    }

    public String getMeterUnit() {
        // Only unitHours is tested, so all three names load in one pass on first use;
        // RBApp.context must be set before that first call.
        if (unitHours == null) {
            unitHours = RBApp.context.getString(MeasureUnit.HOUR.getShortNameId());
            unitMiles = RBApp.context.getString(MeasureUnit.DISTANCE_MILE.getShortNameId());
            unitKilometers = RBApp.context.getString(MeasureUnit.DISTANCE_KM.getShortNameId());
        }

        String unit = "";
        // A missing unit code gives an empty suffix instead of failing.
        if (deiUsageUnit == null)
            return unit;

        // Codes match exactly and case-sensitively ("H", "M", "Km"); any other value, such as
        // "KM", leaves the suffix empty.
        if (deiUsageUnit.equals("H"))
            unit = " " + unitHours;
        else if (deiUsageUnit.equals("M"))
            unit = " " + unitMiles;
        else if (deiUsageUnit.equals("Km"))
            unit = " " + unitKilometers;
        return unit;
    }

    public String getName() { return name; }

    public int getPhotoCount() { return photoCount; }

    public String getSalePriceValue() { return salePriceValue; }

    public String getSn() { return sn; }

    public String getUrl() { return url; }

    public abstract String getEquipmentId();

    /**
     * Valid means non-null and, after trimming, neither empty nor "0", so " 0 " and "" are invalid
     * while "00" is valid.
     */
    protected boolean hasValid(String field) {
        return field != null && !field.trim().equals("") && !field.trim().equals("0");
    }

    public boolean hasValidLot() {
        return hasValid(lot);
    }

    public boolean hasValidMeter() {
        return hasValid(meter);
    }

    public boolean hasWarranty() { return warranty; }

    public boolean isDei() { return dei; }

    public boolean isInYard() {
        return inYard;
    }

    public void setImg(String img) { this.img = img; }

    public void setLot(String lot) { this.lot = lot; }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract AbstractAuction getAuction();
}
