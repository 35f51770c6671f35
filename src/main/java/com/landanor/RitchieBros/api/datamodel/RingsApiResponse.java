/*
 * Models the rings response as a list of events; each event carries equipment either directly or
 * split across rings. getEquipmentForId gathers an event's equipment from whichever of the two
 * holds it, and getEventByAuctionId finds an event from a numeric auction id. Urls, Equipment and
 * Ring are plain holders filled by setters or by parsing.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of the response from the "Rings" API. This allows the app to associate live rings
 * with the equipment seen in sales search results.
 */

public class RingsApiResponse {
    /**
     * Must be set before either lookup, as both iterate over it without a null check.
     */
    private List<Event> events;
    private boolean isSuccess;

    public RingsApiResponse(){}

    /**
     * Returns a new list holding the equipment of every event whose id equals id; no match gives
     * an empty list, and two matching events are concatenated in event order.
     */
    public List<Equipment> getEquipmentForId(String id){

        List<Equipment> items = new ArrayList<>();
       for(Event event : getEvents()){
           // Matching calls equals on the event id, so an event with a null id cannot be compared
           // this way.
           if (!event.getEventId().equals(id))
               continue;

           // A null equipment list means the event's items live in its rings, e.g. rings of 2 and
           // 3 items yield 5; an empty but non-null list skips the rings.
           if(event.getEquipments() == null)
           {
               for(Ring ring : event.getRings()){
                   items.addAll(ring.getEquipments());
               }
           }
           else{
               // The event's own list wins, so its rings are not read in this branch.
               items.addAll(event.getEquipments());
           }

       }

       return items;

    }
    /**
     * Compares the decimal text of aid with each event id: aid 42 matches "42" but not "042"; the
     * first match is returned, and null means none.
     */
    public Event getEventByAuctionId(int aid){
        for(Event event : events){
            if(event.getEventId().equals(String.valueOf(aid))){
                return event;
            }
        }
        return null;
    }

    public List<Event> getEvents() { return events; }

    public boolean isSuccess() { return isSuccess; }

    public void setEvents(List<Event> events) { this.events = events; }

    public void setSuccess(boolean success) { isSuccess = success; }

    /**
     * Static, unlike Urls, Equipment and Ring, which are inner classes tied to an enclosing
     * response.
     */
    public static class Event {
        private String broadcast;
        private List<Equipment> equipments;
        private String eventId;
        private List<Ring> rings;
        private Urls urls;

        public Event() { }

        public String getBroadcast() { return broadcast; }

        public List<Equipment> getEquipments() { return equipments; }

        public String getEventId() { return eventId; }

        public List<Ring> getRings() { return rings; }

        public Urls getUrls() { return urls; }

        public void setBroadcast(String broadcast) { this.broadcast = broadcast; }

        public void setEquipments(List<Equipment> equipments) { this.equipments = equipments; }

        public void setEventId(String eventId) { this.eventId = eventId; }

        public void setRings(List<Ring> rings) { this.rings = rings; }

        public void setUrls(Urls urls) { this.urls = urls; }
    }

    public class Urls {
        private String catalog;
        private String home;
        private String search;

        public Urls() { }

        public String getCatalog() { return catalog; }

        public String getHome() { return home; }

        public String getSearch() { return search; }

        public void setCatalog(String catalog) { this.catalog = catalog; }

        public void setHome(String home) { this.home = home; }

        public void setSearch(String search) { this.search = search; }
    }

    public class Equipment {
        private String currency;
        private String image;
        private String lotNumber;
        private String model;
        private String name;
        private String soldPrice;
        private String url;

        public Equipment() { }

        public String getCurrency() { return currency; }

        public String getImage() { return image; }

        public String getLotNumber() { return lotNumber; }

        public String getModel() { return model; }

        public String getName() { return name; }

        public String getSoldPrice() { return soldPrice; }

        public String getUrl() { return url; }

        public void setCurrency(String currency) { this.currency = currency; }

        public void setImage(String image) { this.image = image; }

        public void setLotNumber(String lotNumber) { this.lotNumber = lotNumber; }

        public void setModel(String model) { this.model = model; }

        public void setName(String name) { this.name = name; }

        public void setSoldPrice(String soldPrice) { this.soldPrice = soldPrice; }

        public void setUrl(String url) { this.url = url; }
    }

    /**
     * A numbered ring with a status and its own equipment list, read by getEquipmentForId when the
     * event has no list of its own.
     */
    public class Ring {
        private List<Equipment> equipments;
        private String number;
        private String status;

        public Ring() { }

        public List<Equipment> getEquipments() { return equipments; }

        public String getNumber() { return number; }

        public String getStatus() { return status; }

        public void setEquipments(List<Equipment> equipments) { this.equipments = equipments; }

        public void setNumber(String number) { this.number = number; }

        public void setStatus(String status) { this.status = status; }
    }
}
