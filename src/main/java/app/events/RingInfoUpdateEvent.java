package app.events;

/**
 * Posted on the bidding bus when a ring's state message (askState, soldState, ...) changes.
 */
public class RingInfoUpdateEvent {
    private String eventId;
    private String message;

    public RingInfoUpdateEvent(String eventId, String message) {
        this.eventId = eventId;
        this.message = message;
    }

    public String getEventId() {
        return eventId;
    }

    public String getMessage() {
        return message;
    }
}
