/*
 * Adds equipment name, id, category, subcategory, lot and industry to the inherited auction
 * fields. Each is a private string with a matching getter and setter. The setters do no checks, so
 * any value, including null, is stored as given and returned as is.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

/**
 * Object created to store equipment information, such as category/subcategory/industry/lot#,
 * to associate with a bid on an equipment.
 */
public class MapForEquipment extends MapForAuction {


    private String equipmentName;
    private String equipmentId;

    private String category;
    private String subCategory;
    /**
     * The lot is kept as a string, so lot labels pass through unparsed and no numeric range
     * applies.
     */
    private String lot;
    private String industry;



    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }




    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }





}
